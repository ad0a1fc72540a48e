/*
 * Shows PostScript text in an editable text area and saves it as a UTF-8 file ending in .eps. A
 * caller fills the area with setzeText. Saving starts from the menu item through saveByDialog, or
 * directly through the saveRecent overloads or resave. Every route ends in saveRecent(String),
 * which normalizes the extension, asks before overwriting and hands the current text to
 * erzeugeDatei. After a successful write erzeugeDatei records the path in a static field, so all
 * frames share one last-saved path that seeds the chooser's start directory and resave.
 */
package TalvoRio;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Anzeige und Speichern eines Postscript-Textes
 */
public class Postscriptanzeige extends JFrame {

	private JPanel contentPane;
	private JMenuBar menuBar;
	private JMenu mnDatei;
	/**
	 * Shared by every instance because it is static; set only by erzeugeDatei after a successful
	 * write.
	 */
	private static String path2SavedImage;
	private String pfad2Bild;
	/**
	 * Text as of the last saveRecent(String) call; null until then, which makes the typed
	 * saveRecent overload return false.
	 */
	private String aktuellesBild;
	private JScrollPane scrollPane;
	private JMenuItem mntmBildSpeichern;
	private JTextArea textArea;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds the frame on the Swing event thread; with the point (100, 100) the window opens
		// at x = 120, y = 100.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Postscriptanzeige frame = new Postscriptanzeige(
							new Point(100, 100));
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Postscriptanzeige(Point pos) {
		// Closing disposes only this window, so a host application keeps running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(pos.x + 20, pos.y, 450, 300);

		menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		mnDatei = new JMenu("Datei");
		menuBar.add(mnDatei);

		mntmBildSpeichern = new JMenuItem("Datei speichern");
		mntmBildSpeichern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				saveByDialog();
			}
		});
		mnDatei.add(mntmBildSpeichern);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		scrollPane = new JScrollPane();
		contentPane.add(scrollPane, BorderLayout.CENTER);

		textArea = new JTextArea();
		scrollPane.setViewportView(textArea);

	}

	/**
	 * Replaces the displayed text; nothing is written until one of the save methods runs.
	 */
	public void setzeText(String epsText) {
		textArea.setText(epsText);
	}

	/**
	 * Returns true only when the user approves the dialog and saveRecent writes; cancelling,
	 * declining the overwrite or any exception yields false.
	 */
	public boolean saveByDialog() {
		try {
			String start = "";
			if (this.getLastSavedPicturePath() != null
					&& !this.getLastSavedPicturePath().equals("")) {
				start = this.getLastSavedPicturePath();
			}

			// An empty start path becomes null so the chooser opens in its default directory
			// instead of the last saved location.
			JFileChooser fc = new JFileChooser(start.equals("") ? null : start);
			fc.setFileFilter(filefilter);

			int returnVal = fc.showSaveDialog(null);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return false;
			}

			File file = fc.getSelectedFile();
			if (!this.saveRecent(file.getPath()))
				return false;
			else
				return true;

		} catch (Exception e) {
			return false;
		}
	}

	public String getLastSavedPicturePath() {
		return this.path2SavedImage;
	}

	/**
	 * Appends the given type when the name lacks it, e.g. "bild" with "EPS" becomes "bild.eps";
	 * the one-argument overload still enforces the .eps ending afterwards.
	 */
	public boolean saveRecent(String dateiname, String typ) {
		typ = typ.toLowerCase();
		if (this.aktuellesBild == null)
			return false;

		if (dateiname.toLowerCase().endsWith(typ) == false) {
			dateiname += "." + typ;
		}
		return saveRecent(dateiname);
	}

	/**
	 * Saves again to the last written path if there is one, otherwise to pfad2Bild; returns false
	 * when both are null or empty.
	 */
	public boolean resave() {
		if (this.path2SavedImage != null && !this.path2SavedImage.equals("")) {
			return saveRecent(path2SavedImage);
		} else {
			if (this.pfad2Bild != null && !this.pfad2Bild.equals(""))
				return saveRecent(pfad2Bild);
		}
		return false;
	}

	/**
	 * The extension test ignores case, so "Bild.EPS" is kept while "Bild" becomes "Bild.eps".
	 */
	public boolean saveRecent(String dateiname) {
		if (dateiname.toLowerCase().endsWith(".eps") == false) {
			dateiname += ".eps";
		}

		// Any answer other than Yes, including closing the dialog, aborts without writing.
		if (new File(dateiname).exists()) {
			int ok = JOptionPane.showConfirmDialog(this,
					"Die Datei ist vorhanden.\nSoll sie überschrieben werden?",
					"Datei vorhanden", JOptionPane.YES_NO_OPTION);
			if (ok != JOptionPane.YES_OPTION)
				return false;
		}
		// The text is read at save time, so edits made in the area after setzeText are included.
		aktuellesBild = textArea.getText();
		erzeugeDatei(dateiname, aktuellesBild);
		return true;
	}

	/**
	 * Chooser filter showing directories and files whose name ends in .eps in any case.
	 */
	public static FileFilter filefilter = new FileFilter() {

		@Override
		public boolean accept(File f) {
			if ((f.isDirectory() == false)
					&& (f.getName().toLowerCase().endsWith(".eps") == false)) {
				return false;
			}
			return true;
		}

		@Override
		public String getDescription() {
			return "EPS";
		}
	};

	/**
	 * Erzeugt eine Datei mit dem absoluten Namen absPath. Mit Inhalt laut
	 * Parameter 2
	 * 
	 * @param absPath
	 *            absoluter Pfad zur abgespeicherten Datei
	 * @param inhalt
	 *            in die Datei zu schreibender Inhalt
	 * @return true, wenn erfolgreich, sonst false
	 */
	public boolean erzeugeDatei(String absPath, String inhalt) {

		Path path = Paths.get(absPath);
		Charset cs = StandardCharsets.UTF_8;

		List<String> ls = new ArrayList<String>();

		// Splitting drops trailing empty strings, so "a\nb\n\n" gives two lines; Files.write ends
		// each line with the platform line separator, and a "\r" before a "\n" stays in its line.
		String[] text = inhalt.split("\n");
		for (String line : text)
			ls.add(line);

		String p = "";

		try {
			// With no open options the file is created or truncated before writing.
			Files.write(path, ls, cs);
			p = absPath;
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the shared last-saved path keeps its old value.
			return false;
		}
		if (!p.equals("")) {
			this.path2SavedImage = p;
		}
		return true;
	}

}
