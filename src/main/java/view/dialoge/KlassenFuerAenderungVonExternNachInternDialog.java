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

import view.AuswahlBaumExterneKlassen;

/**
 * Ein Dialog, welcher externe Klassen zur Auswahl anzeigt, die in interne Klassen umgewandelt werden sollen
 */
@SuppressWarnings("serial")
public class KlassenFuerAenderungVonExternNachInternDialog extends JDialog {

	/**
	 * Der angezeigte Baum, welcher die externen Klassen eines Modells angezeigt bekommt
	 */
	private AuswahlBaumExterneKlassen tree;
	/**
	 * Ein Bool, welches angibt, ob der Dialog bestätigt oder abgebrochen wurde
	 */
	protected boolean export;

	/**
	 * Zum einfachen Testen extra eine main welche das Fenster anzeigt
	 * @param args Irrelevant
	 */
	public static void main(String[] args) {
		try {
			KlassenFuerAenderungVonExternNachInternDialog dialog = new KlassenFuerAenderungVonExternNachInternDialog(100, 100);
			// The test main reads no result, so the window can be disposed on close.
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public KlassenFuerAenderungVonExternNachInternDialog(int x, int y) {
		// Modell des aktuellen UMLs holen
		Modell modell = UMLMain.getUML().getModell();

		// Grundlegende Fenstereinstellungen
		setTitle("Auswahl von Klassen f\u00fcr die Anzeige");
		setResizable(false);
		// Modal, so setVisible(true) in getGewaehlteKlassenPerDialog waits until a button hides
		// the dialog; export is read only after that.
		setModal(true);
		setBounds(x, y, 450, 300);

		// Layout vorgeben
		getContentPane().setLayout(new BorderLayout());

		tree = new AuswahlBaumExterneKlassen();
		tree.setzeModell(modell);
		JScrollPane sp = new JScrollPane(tree);
		getContentPane().add(sp, BorderLayout.CENTER);

		JLabel lblKlassenAuswaehlen = new JLabel("Klassen ausw\u00e4hlen");
		// As column header the label stays fixed while the tree scrolls.
		sp.setColumnHeaderView(lblKlassenAuswaehlen);

		// Rechtsbündige Button-Leiste am unteren Rand
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		// Bestätigen: Auswahl übernehmen und Dialog schließen
		final JButton btnExportAusfhren = new JButton("Klassen umwandeln");
		btnExportAusfhren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export = true;
				// Only hides, without dispose, so the caller can still read export and the tree's
				// selection afterwards.
				KlassenFuerAenderungVonExternNachInternDialog.this.setVisible(false);
			}
		});
		buttonPane.add(btnExportAusfhren);

		// Abbruch: Auswahl verwerfen und Dialog schließen
		final JButton cancelButton = new JButton("Abbruch");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				export = false;
				KlassenFuerAenderungVonExternNachInternDialog.this.setVisible(false);
			}
		});
		buttonPane.add(cancelButton);
	}

	/**
	 * Erstellt einen {@link KlassenFuerAenderungVonExternNachInternDialog} Dialog
	 * und gibt die gewählten Klassen zurück, wenn der Dialog bestätigt wurde.
	 *
	 * @param x	X Postion an welcher der Dialog erstellt wird
	 * @param y Y Position an welcher der Dialog erstellt wird
	 * @return Liste der gewählten Klassen oder {@code null} bei Abbruch
	 */
	public static ArrayList<Klasse> getGewaehlteKlassenPerDialog(int x, int y) {
		// Erstelle einen neuen Dialog an der gegebenen Position
		KlassenFuerAenderungVonExternNachInternDialog kfaad = new KlassenFuerAenderungVonExternNachInternDialog(x, y);
		// Blocks until the dialog is hidden. Closing via the window frame also returns here;
		// export then keeps its default false, which yields null.
		kfaad.setVisible(true);

		if(kfaad.export) {
			// An empty selection gives an empty list, not null, so callers can tell "confirmed
			// with nothing chosen" from "cancelled".
			ArrayList<Klasse> gewaehlteKlassen = new ArrayList<>();
			for (ModellElement mel : kfaad.tree.getGewaehlteElemente()) {
				// Selected elements that are not Klasse are dropped from the result.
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
