package view.dialoge;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import view.ModellAnzeige;

/**
 * Dialog zur Wahl des Verzeichnisses, in das der Java-Quelltext exportiert wird.
 */
public class ExportzielWaehlenDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tVerzeichnis;
	private boolean zielOK = false;

	/**
	 * Lässt das Zielverzeichnis des Exports wählen.
	 * @param vorher das zuletzt gewählte Verzeichnis (Vorgabe, darf null sein)
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param modellAnzeige das Hauptfenster als Besitzer des Dialogs
	 * @return der Pfad des gewählten Verzeichnisses oder null bei Abbruch
	 */
	public static String getExportzielDurchDialog(String vorher, int x, int y, ModellAnzeige modellAnzeige) {
		// The dialog is modal, so setVisible(true) returns only after OK or Abbruch has hidden it.
		ExportzielWaehlenDialog ezd = new ExportzielWaehlenDialog(vorher, x, y, modellAnzeige);
		ezd.setVisible(true);
		String ziel = null;
		if (ezd.isZielOK()) {
			ziel = ezd.getVerzeichnis();
		}
		// Dispose only after the text has been read. Closing the window leaves zielOK false, so
		// the result is null.
		ezd.dispose();
		return ziel;
	}

	public boolean isZielOK() {
		return zielOK;
	}

	public String getVerzeichnis() {
		return tVerzeichnis.getText();
	}

	/**
	 * Create the dialog.
	 */
	public ExportzielWaehlenDialog(String vorher, int x, int y, ModellAnzeige modellAnzeige) {
		super(modellAnzeige);
		// Modality makes getExportzielDurchDialog wait here for the user's choice.
		setModal(true);
		setResizable(false);
		setTitle("Zielverzeichnis für den Export");
		setBounds(x, y, 476, 150);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JLabel lblVerzeichnis = new JLabel("Verzeichnis, in das die Pakete und Klassen geschrieben werden");
			lblVerzeichnis.setBounds(12, 11, 446, 16);
			contentPanel.add(lblVerzeichnis);
		}
		{
			tVerzeichnis = new JTextField();
			tVerzeichnis.setText(vorher == null ? "" : vorher);
			tVerzeichnis.setBounds(12, 37, 322, 22);
			contentPanel.add(tVerzeichnis);
			tVerzeichnis.setColumns(10);
		}
		{
			JButton btnAuswahl = new JButton("Auswahl");
			btnAuswahl.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String dir = waehleVerzeichnis();
					if (dir != null) {
						tVerzeichnis.setText(dir);
					}
				}
			});
			btnAuswahl.setBounds(347, 36, 111, 25);
			contentPanel.add(btnAuswahl);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// OK accepts only a path that exists as a directory. Otherwise the dialog
						// stays open with the text unchanged.
						if (!new File(tVerzeichnis.getText()).isDirectory()) {
							zeigeFehlermeldung("Bitte ein vorhandenes Verzeichnis wählen");
							return;
						}
						// Set before hiding, so isZielOK already reports true when the caller
						// resumes.
						zielOK = true;
						setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						zielOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Lässt ein Verzeichnis auswählen, beginnend beim eingetragenen Verzeichnis.
	 * @return der Pfad des Verzeichnisses oder null, wenn keines gewählt wurde
	 */
	public String waehleVerzeichnis() {
		String dir = null;
		// An empty field passes null, so the chooser starts in its default directory.
		JFileChooser fc = new JFileChooser(tVerzeichnis.getText().equals("") ? null : tVerzeichnis.getText());
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// The canonical path is entered. If it cannot be resolved, null is returned and
				// the field keeps its old text.
				dir = fc.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dir;
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
}
