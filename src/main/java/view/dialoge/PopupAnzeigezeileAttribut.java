/*
 * Context menu for one attribute row, with two items, change and delete. Both items forward the
 * attribute to the Klassenbearbeiter fetched from the central controller when the menu is built.
 */
package view.dialoge;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import controller.ZentralController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import model.Attribut;

import view.Anzeigezeile;

public class PopupAnzeigezeileAttribut extends JPopupMenu {
	private Attribut attribut;
	Klassenbearbeiter klb;
	Anzeigezeile anzeigezeile;

	public PopupAnzeigezeileAttribut(Anzeigezeile az, Attribut att) {
		this.attribut = att;
		this.anzeigezeile = az;
		ZentralController zk = UMLMain.getUML().getZentralController();

		// Looked up once here; both listeners below close over this field.
		this.klb  = Klassenbearbeiter.getKlassenbearbeiter(zk);

		JMenuItem mntmAttributnamenndern = new JMenuItem("Attribut ändern");
		mntmAttributnamenndern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only rows shown at an arrow pass the owner's identifier; other rows pass null.
				// Design mode is read from the row at click time, not at construction.
				if (anzeigezeile.isAmPfeil()) {
					klb.aendereAttribut(anzeigezeile, attribut, attribut.getBesitzer().getBezeichner(), anzeigezeile.istImEntwurfsmodus());
				} else {
					klb.aendereAttribut(anzeigezeile, attribut, null, anzeigezeile.istImEntwurfsmodus());
				}
			}
		});
		add(mntmAttributnamenndern);
		JMenuItem mntmAttributLschen = new JMenuItem("Attribut löschen");
		mntmAttributLschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.loescheAttribut(attribut);
			}
		});
		add(mntmAttributLschen);
	}
}
