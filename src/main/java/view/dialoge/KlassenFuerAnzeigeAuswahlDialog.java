package view.dialoge;

import controller.UMLMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import model.Klasse;
import model.Modell;
import model.ModellElement;

import view.AuswahlBaumKlassenAnzeige;

/**
 * Ein Dialog, welcher Klassen zur Auswahl anzeigt, die angezeigt werden sollen
 */

public class KlassenFuerAnzeigeAuswahlDialog extends JDialog {

	/**
	 * Der angezeigte Baum, welcher die Klassen eines Modells angezeigt bekommt
	 */
	private AuswahlBaumKlassenAnzeige tree;
	/**
	 * Ein Bool, welches angibt, ob der Dialog bestätigt oder abgebrochen wurde
	 */
	protected boolean export;

	/**
	 * Zum einfachen Testen extra eine main welche das Fenster anzeigt
	 *
	 * @param args Irrelevant
	 */
	public static void main(String[] args) {
		try {
			KlassenFuerAnzeigeAuswahlDialog dialog = new KlassenFuerAnzeigeAuswahlDialog(100, 100);
			// The result is not read here, so the window is disposed on close.
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public KlassenFuerAnzeigeAuswahlDialog(int x, int y) {
		// Modell des aktuellen UMLs holen
		Modell modell = UMLMain.getUML().getModell();

		// Grundlegende Fenstereinstellungen
		setTitle("Auswahl externer Klassen");
		setResizable(false);
		// Modal, so setVisible(true) in getGewaehlteKlassenPerDialog blocks until the dialog is
		// hidden again; only then is export evaluated.
		setModal(true);
		setBounds(x, y, 450, 300);

		// Layout vorgeben
		getContentPane().setLayout(new BorderLayout());

		tree = new AuswahlBaumKlassenAnzeige();
		tree.setzeModell(modell);
		JScrollPane sp = new JScrollPane(tree);
		getContentPane().add(sp, BorderLayout.CENTER);

		JLabel lblKlassenAuswaehlen = new JLabel("Klassen ausw\u00e4hlen");
		sp.setColumnHeaderView(lblKlassenAuswaehlen);

		// Rechtsbündige Button-Leiste am unteren Rand
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		// Bestätigen: Auswahl übernehmen und Dialog schließen
		final JButton btnExportAusfhren = new JButton("Klassen anzeigen");
		btnExportAusfhren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export = true;
				// Hiding instead of disposing keeps the tree and its selection readable for the
				// caller.
				KlassenFuerAnzeigeAuswahlDialog.this.setVisible(false);
			}
		});
		buttonPane.add(btnExportAusfhren);

		// Abbruch: Auswahl verwerfen und Dialog schließen
		final JButton cancelButton = new JButton("Abbruch");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export = false;
				KlassenFuerAnzeigeAuswahlDialog.this.setVisible(false);
			}
		});
		buttonPane.add(cancelButton);
	}

	/**
	 * Erstellt einen {@link KlassenFuerAnzeigeAuswahlDialog} Dialog
	 * und gibt die gewählten Klassen zurück, wenn der Dialog bestätigt wurde.
	 *
	 * @param x X Postion an welcher der Dialog erstellt wird
	 * @param y Y Position an welcher der Dialog erstellt wird
	 * @return Liste der gewählten Klassen oder {@code null} bei Abbruch
	 */
	public static ArrayList<Klasse> getGewaehlteKlassenPerDialog(int x, int y) {
		// Erstelle einen neuen Dialog an der gegebenen Position
		KlassenFuerAnzeigeAuswahlDialog kfaad = new KlassenFuerAnzeigeAuswahlDialog(x, y);
		// Returns once a button or the window frame hides the dialog; the frame leaves export
		// false, so the result is null.
		kfaad.setVisible(true);

		if (kfaad.export) {
			// Confirming without a selection returns an empty list, never null; null always means
			// cancelled.
			ArrayList<Klasse> gewaehlteKlassen = new ArrayList<>();
			for (ModellElement mel : kfaad.tree.getGewaehlteElemente()) {
				// Only Klasse instances are kept; other selected model elements are ignored.
				if (mel instanceof Klasse) {
					gewaehlteKlassen.add((Klasse) mel);
				}
			}
			return gewaehlteKlassen;
		} else {
			// Der Dialog wurde nicht bestätigt, daher keine Auswahl
			return null;
		}
	}
}
