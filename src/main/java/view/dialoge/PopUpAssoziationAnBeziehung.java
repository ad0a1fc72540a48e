/*
 * Builds a context menu whose four items each forward one call to the given
 * AttributAnBeziehungAnzeige: two turn multiplicity display off or on, one opens the path context
 * dialog, and one sets the sizing mode to ANGEPASST. The menu keeps no state of its own.
 */
package view.dialoge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import view.AttributAnBeziehungAnzeige;
import view.KlassenanzeigeEinstellungen;

public class PopUpAssoziationAnBeziehung extends JPopupMenu {

	/**
	 * Each anonymous listener captures aaba, so the parameter must stay effectively final; items
	 * appear in the order they are added.
	 */
	public PopUpAssoziationAnBeziehung(AttributAnBeziehungAnzeige aaba) {
		JMenuItem mntmDarstellungOhneMult = new JMenuItem("Keine Multiplizitäten anzeigen");
		mntmDarstellungOhneMult.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aaba.setMultiplizitaetenAnzeigen(false);
			}
		});
		add(mntmDarstellungOhneMult);
		JMenuItem mntmDarstellungMitMult = new JMenuItem("Multiplizitäten anzeigen");
		mntmDarstellungMitMult.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aaba.setMultiplizitaetenAnzeigen(true);
			}
		});
		add(mntmDarstellungMitMult);

		JMenuItem mntmAttributauswahl = new JMenuItem("Attributauswahl");
		mntmAttributauswahl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    aaba.oeffnePfadKontextDialog();
			}
		});
		add(mntmAttributauswahl);
		JMenuItem mntmDarstellungAnInhalt = new JMenuItem("Darstellung an Inhalt anpassen");
		mntmDarstellungAnInhalt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the mode is set here; the display itself does any resizing.
				aaba.setDarstellungsAnpassung(KlassenanzeigeEinstellungen.ANGEPASST);
			}
		});
		
		add(mntmDarstellungAnInhalt);

	}
}
