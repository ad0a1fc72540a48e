/*
 * A modal dialog tells the user that a source file already exists for the named class and asks how
 * to export: save and copy the existing file (1), save and overwrite it (0), or cancel (-1).
 * speicherAuswahlPerDialog builds the dialog, shows it, and waits while it is shown because it is
 * modal. It then reads the code that the buttons stored in auswahl and disposes the dialog.
 * Closing the window without pressing a button leaves the result at -1.
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ExportDialogWennQuelltextVorhanden extends JDialog {

	private final JPanel contentPanel = new JPanel();
	/**
	 * Choice code written by the buttons: 1 copy, 0 overwrite, -1 cancel; it also stays -1 when
	 * the window is closed by its frame.
	 */
	private int auswahl = -1;
	

	public static int speicherAuswahlPerDialog(String klasse, int x, int y){
		ExportDialogWennQuelltextVorhanden ed = new ExportDialogWennQuelltextVorhanden(klasse, x, y);
		// Because the dialog is modal, setVisible(true) returns only once a button hides it or the
		// window is closed, so auswahl is read after the user has decided.
		ed.setVisible(true);
		int result  = ed.getAuswahl();
		ed.dispose();
		return result;
		
	}
	
	
	/**
	 * @return the auswahl
	 */
	public int getAuswahl() {
		return auswahl;
	}


	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			ExportDialogWennQuelltextVorhanden dialog = new ExportDialogWennQuelltextVorhanden("Otto",100,100);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public ExportDialogWennQuelltextVorhanden(String klasse, int x, int y) {
		
		setResizable(false);
		setModal(true);
		// The dialog opens 10 pixels to the right of the given x; its fixed size fits the absolute
		// positions used below.
		setBounds(x+10, y, 424, 236);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every component must get explicit bounds via setBounds or it will not
		// show.
		contentPanel.setLayout(null);
		{
			JLabel lblZuDerKlasse = new JLabel("Zu der Klasse " + klasse + " gibt es bereits eine Quelltextdatei.");
			lblZuDerKlasse.setBounds(12, 13, 408, 16);
			contentPanel.add(lblZuDerKlasse);
		}
		{
			JButton btnSpeichernKopieren = new JButton("Klasse speichern und vorhandene Datei kopieren");
			btnSpeichernKopieren.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					auswahl = 1;
					// Hiding rather than disposing lets the waiting call in
					// speicherAuswahlPerDialog return and still read auswahl before it disposes
					// the dialog.
					setVisible(false);
				}
			});
			btnSpeichernKopieren.setBounds(12, 75, 390, 25);
			contentPanel.add(btnSpeichernKopieren);
		}
		{
			JLabel lblLegenSieFest = new JLabel("Legen Sie fest, wie mit dem Export verfahren werden soll.");
			lblLegenSieFest.setBounds(12, 42, 390, 16);
			contentPanel.add(lblLegenSieFest);
		}
		{
			JButton btnSpeichernUeberschreiben = new JButton("Klasse speichern und vorhandene Datei überschreiben");
			btnSpeichernUeberschreiben.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					auswahl = 0;
					setVisible(false);
				}
			});
			btnSpeichernUeberschreiben.setBounds(12, 113, 390, 25);
			contentPanel.add(btnSpeichernUeberschreiben);
		}
		{
			JButton cancelButton = new JButton("Abbruch");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					auswahl = -1;
					setVisible(false);
				}
			});
			cancelButton.setBounds(12, 151, 390, 25);
			contentPanel.add(cancelButton);
			cancelButton.setActionCommand("Cancel");
		}
	}
}
