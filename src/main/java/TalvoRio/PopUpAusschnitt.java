/*
 * Builds a right-click menu for an image display, with every item forwarding its click to one
 * method of the Bildanzeige given to the constructor. The show method decides which items appear
 * and then opens the menu at the mouse position. Five items act on a selection and are shown only
 * when one exists. The remaining three act on the whole image and always stay visible.
 */
package TalvoRio;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * this class creates a popup 
 */
public class PopUpAusschnitt extends JPopupMenu {
	/**
	 * The display every listener calls into; it is set once in the constructor and read by the
	 * listeners only when an item is clicked.
	 */
	Bildanzeige anzeige;
	private JMenuItem mntmAuswahlSpeichern;
	private JMenuItem mntmAuswahlInZwischenablage;
	private JMenuItem mntmAuswahlDrucken;
	private JMenuItem mntmAuswahlEntfernen;
	private JMenuItem mntmBildBeschneiden;
	private JMenuItem mntmBildSpeichern;
	private JMenuItem mntmInDieZwischenablage;
	private JMenuItem mntmDrucken;


	/**
	 * generates a popup
	 * @param b
	 */
	public PopUpAusschnitt(Bildanzeige b){
		anzeige=b;
	
		// The first five items added depend on a selection, and show hides or reveals them as one
		// group.
		mntmAuswahlSpeichern = new JMenuItem("Auswahl speichern");
		mntmAuswahlSpeichern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				anzeige.auswahlSaveByDialog();
			}
		});
		add(mntmAuswahlSpeichern);
		
		mntmAuswahlInZwischenablage = new JMenuItem("Auswahl in die Zwischenablage kopieren");
		mntmAuswahlInZwischenablage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				anzeige.auswahlInZwischenablage();
			}
		});
		add(mntmAuswahlInZwischenablage);
		
		mntmAuswahlDrucken = new JMenuItem("Auswahl drucken");
		mntmAuswahlDrucken.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				anzeige.auswahlDrucken();
			}
		});
		add(mntmAuswahlDrucken);
		
		mntmAuswahlEntfernen = new JMenuItem("Auswahl aufheben");
		mntmAuswahlEntfernen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				anzeige.auswahlAufheben();
			}
		});
		add(mntmAuswahlEntfernen);
		
		mntmBildBeschneiden = new JMenuItem("Bild zuschneiden ");
		// Ctrl+Y is the only accelerator in this menu, and it is displayed beside the item's
		// label.
		mntmBildBeschneiden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Event.CTRL_MASK));
		mntmBildBeschneiden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				anzeige.bildZuschneiden();
			}
		});
		add(mntmBildBeschneiden);
		
		// From here on the items act on the whole image, and show never changes their visibility.
		mntmBildSpeichern = new JMenuItem("Bild speichern");
		mntmBildSpeichern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				anzeige.saveByDialog();
			}
		});
		add(mntmBildSpeichern);
		
		mntmInDieZwischenablage = new JMenuItem("Bild in die Zwischenablage kopieren");
		mntmInDieZwischenablage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				anzeige.bildInZwischenablage();
			}
		});
		add(mntmInDieZwischenablage);
		
		mntmDrucken = new JMenuItem("Bild drucken");
		mntmDrucken.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				anzeige.bildDrucken();
			}
		});
		add(mntmDrucken);
	
	}

	/** show the right popup
	 * 
	 * @param mitAuswahl
	 * @param e
	 */
	public void show(boolean mitAuswahl, MouseEvent e){
		// Visibility is set before the menu opens so it is laid out with only the fitting items;
		// with mitAuswahl false, just the three whole-image items remain.
		if(mitAuswahl){
			mntmAuswahlSpeichern.setVisible(true);
			mntmAuswahlInZwischenablage.setVisible(true);
			mntmAuswahlDrucken.setVisible(true);
			mntmAuswahlEntfernen.setVisible(true);
			mntmBildBeschneiden.setVisible(true);
			
		}
		else{
			mntmAuswahlSpeichern.setVisible(false);
			mntmAuswahlInZwischenablage.setVisible(false);
			mntmAuswahlDrucken.setVisible(false);
			mntmAuswahlEntfernen.setVisible(false);
			mntmBildBeschneiden.setVisible(false);
		}
		// This calls the inherited JPopupMenu.show overload; the coordinates are relative to the
		// component that received the mouse event.
		show(e.getComponent(), e.getX(), e.getY());
	}

}
