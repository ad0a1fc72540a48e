/*
 * Context menu for one method row, with change and delete items. Both forward the method to the
 * Klassenbearbeiter taken from the central controller at construction.
 */
package view.dialoge;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import controller.ZentralController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import model.Methode;

import view.Anzeigezeile;

public class PopupAnzeigezeileMethode extends JPopupMenu {
	private Methode methode;
	Klassenbearbeiter klb;
	Anzeigezeile anzeigezeile;

	/**
	 * istEntwurf is fixed when the menu is built, so a mode change on the row afterwards is not
	 * seen by the change action.
	 */
	public PopupAnzeigezeileMethode(final Anzeigezeile az, Methode meth, final boolean istEntwurf) {
		this.methode = meth;
		this.anzeigezeile = az;
		ZentralController zk = UMLMain.getUML().getZentralController();

		this.klb  = Klassenbearbeiter.getKlassenbearbeiter(zk);

		JMenuItem mntmAttributnamenndern = new JMenuItem("Methode ändern");
		mntmAttributnamenndern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.aendereMethode(anzeigezeile, methode, istEntwurf);
			}
		});
		add(mntmAttributnamenndern);
		JMenuItem mntmAttributLschen = new JMenuItem("Methode löschen");
		mntmAttributLschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deletion passes only the method, not the row it was shown in.
				klb.loescheMethode(methode);
			}
		});
		add(mntmAttributLschen);
	}
}
