/*
 * Modal dialog in which the user picks packages and classes of a model for export. A selection
 * tree is built from the given model. Both buttons only set the export flag and hide the dialog,
 * so a caller's setVisible(true) returns once one is pressed. The caller then reads the choice
 * with getGewaehlteElemente.
 */
package welroRex;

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

import model.Modell;
import model.ModellElement;

import view.AuswahlBaumKlassen;

/**
 * Dialog zum Auswählen der Pakete, die exportiert werden sollen. Auch können
 * Klassen einzelnd selektiert werden
 */
public class ExportDialog extends JDialog {
	private AuswahlBaumKlassen tree;
	/**
	 * Written by the two buttons and read by getGewaehlteElemente; it starts as false until the
	 * export button is pressed.
	 */
	protected boolean export;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			ExportDialog dialog = new ExportDialog(null, 100, 100);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 * 
	 * @param x
	 *            x-Position des Dialogs
	 * @param y
	 *            y-Position des Dialogs
	 */
	public ExportDialog(final Modell modell, int x, int y) {
		setTitle("Exportdialog");
		setResizable(false);
		// Modal, so setVisible(true) blocks the caller until a button hides the dialog again.
		setModal(true);
		setBounds(x, y, 450, 300);
		getContentPane().setLayout(new BorderLayout());

		tree = new AuswahlBaumKlassen();
		tree.setzeModell(modell);
		JScrollPane sp = new JScrollPane(tree);
		getContentPane().add(sp, BorderLayout.CENTER);
		{
			JLabel lblZuExportierendePakete = new JLabel(
					"Pakete und Klassen für den Export wählen");
			sp.setColumnHeaderView(lblZuExportierendePakete);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton btnExportAusfhren = new JButton("Export ausführen");
				btnExportAusfhren.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						export = true;
						// The dialog is hidden, not disposed, so the tree and its selection can
						// still be read afterwards.
						ExportDialog.this.setVisible(false);
					}
				});
				buttonPane.add(btnExportAusfhren);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						export = false;
						ExportDialog.this.setVisible(false);
					}
				});
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Returns null unless the last button pressed was the export button; otherwise it returns the
	 * tree's current selection.
	 */
	public ArrayList<ModellElement> getGewaehlteElemente() {
		if (export)
			return tree.getGewaehlteElemente();
		return null;
	}

}
