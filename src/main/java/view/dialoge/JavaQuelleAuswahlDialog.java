/*
 * Builds a fixed-size modal dialog in which the user picks one Java source file, a character
 * encoding, one of three import scopes and an optional list of class path entries (directories or
 * jars). getKlassenpfadeUeberDialog shows it and blocks until OK or Abbruch hides it. It then
 * reads the choices through getQuelltextPfadEncodingUmgebung and getKlassenPfade and disposes the
 * dialog. The file choosers for sources and class path entries sit in static fields, so all
 * instances of the dialog share them. When a BlueJ reference is given, the jar and zip files from
 * its userlib folder prefill the class path list.
 */
package view.dialoge;

import bluej.extensions.BlueJ;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog, in dem Quelltexte importiert werden können.
 */

public class JavaQuelleAuswahlDialog extends JDialog { //NO_UCD

	private JTextField tQuelle;
	/**
	 * Static, so every dialog instance shares this chooser and it keeps its last directory, filter
	 * and selection mode between openings. getJar and getPfad each set the selection mode before
	 * showing it.
	 */
	private static JFileChooser klassenPfadSucher = new JFileChooser();
	private final JPanel contentPanel = new JPanel();
	private JList<String> list;
	/**
	 * Holds the class path entries in display order, and getKlassenPfade copies it. The add button
	 * refuses an entry equal to one already present.
	 */
	private DefaultListModel<String> model = new DefaultListModel<String>();
	/**
	 * Set true only by the OK button, after the source check passes. Abbruch sets it false, and
	 * closing the window leaves it false.
	 */
	private boolean ok;
	private JComboBox comboBox;
	private JCheckBox chckbxQuelltexteAusDem;
	private JCheckBox chckbxImportAufGewhlte;
	private JCheckBox chckbxQuellenAusGleichem;

	/**
	 * Menuepunkt: Quelltexte importieren.
	 * x: x-Position auf dem Bildschirm des Aufrufers
	 * y: y-Position auf dem Bildschirm des Aufrufers
	 * bluej: BlueJ-Referenz
	 * @return Liste der Quelltextpfade
	 */
	public static String[][] getKlassenpfadeUeberDialog(int x, int y, BlueJ bluej) { //NO_UCD
		// The dialog is modal, so setVisible(true) blocks until OK, Abbruch or the window's close
		// hides it, and only then are the fields read. The result is null when not confirmed.
		// Otherwise row 0 holds the four strings of getQuelltextPfadEncodingUmgebung and row 1 the
		// class path entries, which may be an empty array.
		JavaQuelleAuswahlDialog kpd = 
				new JavaQuelleAuswahlDialog(x, y ,bluej);

		kpd.setVisible(true);
		String[][] ergebnis = null;
		if (kpd.ok) { // ok gedrueckt
			ergebnis = new String[2][];
			// hierhin schreibt der Dialog seine Quelltexte
			ergebnis[0] = kpd.getQuelltextPfadEncodingUmgebung();
			ergebnis[1] = kpd.getKlassenPfade();
		}
		// Disposed only after both getters have read the components.
		kpd.dispose();
		return ergebnis;
	}
	
	/**
	 * Zuerst stehen Pfadangabe, dann Zeichensatz und bei erfolgreichem Import im selben Paket 
	 * bzw. bei verwendeten Klassen aus vorhandenen Paketen die obere Grenze des
	 * Imports in der Paketstruktur.
	 * @return
	 */
	public String[] getQuelltextPfadEncodingUmgebung() { //NO_UCD
		// Index 0 is the chosen path and 1 the encoding from the editable combo box, returned as
		// typed. Indexes 2 and 3 are "true" or "false". The three scope boxes share one
		// ButtonGroup and one starts selected, so exactly one is on; both entries "false" means
		// the box for reachable packages was chosen.
		String[] pfad = new String[4];
		pfad[0] = tQuelle.getText();
		pfad[1] = (String) this.comboBox.getSelectedItem();
		pfad[2] = "" + this.chckbxImportAufGewhlte.isSelected();
		pfad[3] = "" + this.chckbxQuellenAusGleichem.isSelected();
		return pfad;
	}

	/**
	 * Nur fuer Testzwecke
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// Passing null skips the userlib prefill, so the dialog opens without BlueJ.
			JavaQuelleAuswahlDialog dialog = new JavaQuelleAuswahlDialog(100,100,null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Die Klassenpfade holen (nachdem der Dialog beendet wurde).
	 * @return
	 */
	public String[] getKlassenPfade() { //NO_UCD
		// Copies the model in list order; an empty list yields a zero-length array, not null.
		String[] ergebnis = new String[model.getSize()];
		for (int i = 0; i < model.getSize(); i++) {
			ergebnis[i] = model.elementAt(i);
		}
		return ergebnis;
	}
	
/**
 * Konstruktor der Dialoge
 */
	public JavaQuelleAuswahlDialog(int x, int y, BlueJ bluej) {
		this.setResizable(false);
		setModal(true);
		setTitle("Quelltextauswahl");
		// The content panel below has no layout manager, so every child is placed by absolute
		// bounds inside this fixed 363 by 423 window.
		setBounds(x,y, 363, 423);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		JPanel panelDateiauswahl = new JPanel();
		panelDateiauswahl.setBounds(0, 0, 350, 160);
		contentPanel.add(panelDateiauswahl);
		panelDateiauswahl.setLayout(null);
		
		JPanel panel_2 = new JPanel();
		panel_2.setBounds(2, 0, 350, 58);
		panelDateiauswahl.add(panel_2);
		panel_2.setLayout(null);
		
		JButton btnJavaQuelleWhlen = new JButton("Java Quelle w\u00E4hlen");
		btnJavaQuelleWhlen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
					String pfad = bestimmeQuellpfad();
					if (pfad != null) {
						tQuelle.setText(pfad);
					}
			}
		});
		btnJavaQuelleWhlen.setBounds(5, 5, 177, 25);
		panel_2.add(btnJavaQuelleWhlen);
		
		btnJavaQuelleWhlen.setHorizontalAlignment(SwingConstants.LEFT);
		
		tQuelle = new JTextField();
		tQuelle.setBounds(5, 34, 339, 22);
		panel_2.add(tQuelle);
		
		tQuelle.setHorizontalAlignment(SwingConstants.LEFT);
		// Read-only, so the path can only come from the chooser behind the button above. That
		// button sets it only when bestimmeQuellpfad returns non-null.
		tQuelle.setEditable(false);
		tQuelle.setColumns(10);
		
		this.chckbxQuelltexteAusDem = new JCheckBox("Quellen aus erreichbaren Paketen mit importieren");
		// The three scope boxes join one ButtonGroup, which makes them behave like radio buttons.
		// buttonGroup is declared further down, but its initializer runs before this constructor
		// body.
		buttonGroup.add(this.chckbxQuelltexteAusDem);
		chckbxQuelltexteAusDem.setBounds(4, 118, 336, 25);
		panelDateiauswahl.add(this.chckbxQuelltexteAusDem);
		
		this.chckbxQuellenAusGleichem = new JCheckBox("Quellen aus gleichem Paket importieren");
		buttonGroup.add(this.chckbxQuellenAusGleichem);
		chckbxQuellenAusGleichem.setBounds(4, 92, 332, 25);
		panelDateiauswahl.add(this.chckbxQuellenAusGleichem);
		
		this.chckbxImportAufGewhlte = new JCheckBox("Import auf gew\u00E4hlte Quelle beschr\u00E4nken");
		buttonGroup.add(this.chckbxImportAufGewhlte);
		// Restricting the import to the chosen source is the preset scope.
		chckbxImportAufGewhlte.setSelected(true);
		chckbxImportAufGewhlte.setBounds(4, 66, 342, 25);
		panelDateiauswahl.add(this.chckbxImportAufGewhlte);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBounds(5, 200, 348, 151);
		contentPanel.add(panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane = new JScrollPane();
		panel_1.add(scrollPane);
		
		list = new JList<String>();
		scrollPane.setViewportView(list);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Without BlueJ, the list keeps its own empty model until the first added entry installs
		// model.
		if (bluej != null) { // Jar- und Zip-Dateien aus dem userlib-Ordner von BlueJ
			String[] userlibjars = getJarsAusUserlib(bluej);
			if (userlibjars != null) {
				for (String s : userlibjars) {
					model.addElement(s);
				}
			}
			list.setModel(model);
		}
		
		JLabel lblKlassenpfadoptional = new JLabel("Klassenpfad hinzuf\u00FCgen (optional) ");
		scrollPane.setColumnHeaderView(lblKlassenpfadoptional);
		
		JPanel panel = new JPanel();
		panel_1.add(panel, BorderLayout.SOUTH);
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JButton btnFgeJardateiHinzu = new JButton("F\u00FCge Pfad oder Jar-Datei hinzu");
		panel.add(btnFgeJardateiHinzu);
		
		btnFgeJardateiHinzu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String neu = getJar();
				if (neu != null) {
					// The comparison is on exact strings. getJar returns canonical paths, so the
					// same file reached by different routes still counts as a duplicate.
					for (int i = 0; i < model.getSize(); ++i) {
						if (neu.equals(model.get(i))) {
							return; // verhindert es, einen Pfad mehrmals zu erfassen
						}
					}
					model.addElement(neu);
					list.setModel(model);
				} 
			}
		});

		JButton btnEntfernePfad = new JButton("Entferne Eintrag");
		panel.add(btnEntfernePfad);
		
		btnEntfernePfad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Nothing happens when no row is selected (index -1).
				if (list.getSelectedIndex() >= 0) {
					model.remove(list.getSelectedIndex());
					list.setModel(model);
				}
			}
		});
		
		
		JPanel panel_3 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_3.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		panel_3.setBounds(3, 160, 351, 40);
		contentPanel.add(panel_3);
		
		JLabel lblCodierungDesQuelltextes = new JLabel("Codierung des Quelltextes: ");
		lblCodierungDesQuelltextes.setToolTipText("Gegebenenfalls bei Vorhandensein von Umlauten anpassen");
		panel_3.add(lblCodierungDesQuelltextes);
		
		this.comboBox = new JComboBox();
		this.comboBox.setModel(new DefaultComboBoxModel(new String[] {"UTF-8", "ISO-8859-1", "ISO-8859-2", "ISO-8859-4", "ISO-8859-5", "ISO-8859-7", "ISO-8859-9", "ISO-8859-13", "ISO-8859-15", "US-ASCII", "UTF-16", "UTF-16BE", "UTF-16LE", "windows-1250", "windows-1251", "windows-1252", "windows-1253", "windows-1254", "windows-1257"}));
		this.comboBox.setEditable(true);
		panel_3.add(this.comboBox);
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Accepts only a name ending in .java in any letter case, e.g. "A.JAVA". Otherwise
				// a message asks for the source and the dialog stays open.
				if (tQuelle.getText() != null && tQuelle.getText().toLowerCase().endsWith(".java")) {
					ok = true;
					setVisible(false);
				} else {
					JOptionPane.showMessageDialog(JavaQuelleAuswahlDialog.this, "Bitte w\u00e4hlen Sie den Quelltext f\u00fcr den Import aus.");
				}
			}
		});
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
		{
			JButton cancelButton = new JButton("Abbruch");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hides the dialog without confirming, so getKlassenpfadeUeberDialog returns
					// null.
					ok = false;
					setVisible(false);
				}
			});
			cancelButton.setActionCommand("Cancel");
			buttonPane.add(cancelButton);
		}
	}                                     

	/**
	 * Holt sich den Pfad eines Verzeichnisses.
	 * @return
	 */
	public String getPfad() { //NO_UCD
		// Shows the shared chooser for directories only. Returns the canonical path of the chosen
		// directory, or null on cancel or when the canonical path cannot be built.
		String dir = null;
		klassenPfadSucher.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = klassenPfadSucher.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				dir = klassenPfadSucher.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dir;
	}

	/**
	 * Laesst einen Pfad oder eine Jar-Datei auswaehlen und liefert den normalisierten Pfad.
	 * @return
	 */
	public String getJar() {
		String dir = null;
		// Installs a fresh filter on each call that lists directories and .jar files, in any case.
		// With FILES_AND_DIRECTORIES either kind may be chosen. The result is the canonical path,
		// or null on cancel or IOException.
		klassenPfadSucher.setFileFilter(new javax.swing.filechooser.FileFilter() {
			public boolean accept(File f) {
				if (f.isDirectory() || f.getName().toLowerCase().endsWith(".jar")) {
					return true;
				}
				return false;
			}

			public String getDescription() {
				return "Jar-Dateien";
			}
		});
		klassenPfadSucher.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		int returnVal = klassenPfadSucher.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				dir = klassenPfadSucher.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		return dir;
	}

	/**
	 * Holt sich alle Jar- und Zip-Dateien aus dem userlib-Verzeichnis.
	 */
	public String[] getJarsAusUserlib(BlueJ meinBlueJ) {
		// Looks up the userlib folder under BlueJ's system library directory. listFiles returns
		// null when that is not a readable directory, and this method then returns null too.
		File userLibDir = new File(meinBlueJ.getSystemLibDir(), "userlib");
		File files[] = userLibDir.listFiles();
		if (files == null) {
			return null;
		}
		ArrayList<String> jarUndZip = new ArrayList<String>();
		// Keeps canonical paths ending in .jar or .zip, in any case, and does not search
		// subfolders. A file whose canonical path fails is reported and skipped, and the loop
		// carries on with the rest.
		for (int index = 0; index < files.length; ++index) {
			try {
				if (files[index].getCanonicalPath().toLowerCase().endsWith(".jar")
						|| files[index].getCanonicalPath().toLowerCase().endsWith(".zip")) {
					jarUndZip.add(files[index].getCanonicalPath());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The order follows listFiles, which guarantees none.
		String jar[] = new String[jarUndZip.size()];
		for (int i = 0; i < jar.length; i++) {
			jar[i] = jarUndZip.get(i);
		}
		return jar;
	}

	/**
	 * A separate static chooser for sources, so its .java filter and last directory persist apart
	 * from klassenPfadSucher.
	 */
	private static final JFileChooser fc = new JFileChooser();
	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Ermittelt den Quellpfad.
	 * @return
	 */
	public String bestimmeQuellpfad() {
		String dateipfad = null;
		try {

			// Directories stay visible so the user can navigate; besides them only .java files are
			// listed.
			fc.setFileFilter(new javax.swing.filechooser.FileFilter() {
				public boolean accept(File f) {
					if (f.isDirectory() || f.getName().toLowerCase().endsWith(".java")) {
						return true;
					}
					return false;
				}

				public String getDescription() {
					return "*.java";
				}
			});
			int returnVal = fc.showOpenDialog(this);

			// On approval, the canonical path is returned when it ends in "java" in any case, e.g.
			// "/src/A.JAVA"; anything else gives null. Cancel gives null. An exception is printed
			// and leaves dateipfad as it was, which is null if getCanonicalPath failed.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				dateipfad = fc.getSelectedFile().getCanonicalPath();
				if (dateipfad.toLowerCase().endsWith("java")) {
					return dateipfad;
				}
				return null;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return dateipfad;
	}
	
}
