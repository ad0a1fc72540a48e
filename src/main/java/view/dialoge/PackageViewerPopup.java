/*
 * Context menu for the package view that turns each chosen item into a call on the PackageViewer
 * it was built for. The mouse position given to the constructor is stored once and passed to the
 * viewer methods that create or show classes and packages, so each popup instance belongs to one
 * click position. One listener, this object, serves every item and tells them apart by comparing
 * the event source with the stored item references. Most branches end with
 * setzeElementeAufStartzustand on the viewer; the two class-display branches and a cancelled
 * options dialog do not call it.
 */
package view.dialoge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import view.PackageViewer;

public class PackageViewerPopup extends JPopupMenu implements ActionListener {
	private JMenuItem mntmKlasseErstellen;
	private JMenuItem mntmKlasseAnzeigen;
	private JMenuItem mntmPaketErstellen;
	private JMenuItem mntmPaketAnzeigen;
	private JMenuItem mntmVererbungenAnzeigen;
	/**
	 * Mouse coordinates captured at construction and never updated, so a different position needs
	 * a new popup.
	 */
	private int mauspopupx,mauspopupy;
	private JMenuItem mntmKlasseImportierenUndAnzeigen;
	private JMenuItem mntmKlassenAuswaehlenUndAnzeigen;
	private JMenuItem mntmAssoziationenAnzeigen;
	private JMenuItem mntmAssoziationenAnzeigenMitOptionen;
	private JMenuItem mntmVererbungenVerbergen;
	private JMenuItem mntmAssoziationenVerbergen;
	/**
	 * Receives every action; all menu behaviour is delegated to it.
	 */
	private PackageViewer pviewer;
	private JMenuItem mntmVererbungsUndImplementationsbeziehungen;
	
	/**
	 * Items appear in the order they are added here, and each registers this popup as its
	 * listener, so a new item also needs a matching branch in actionPerformed.
	 */
	public PackageViewerPopup(PackageViewer pviewer, int mausx, int mausy){
		mauspopupx = mausx;
		mauspopupy = mausy;
		this.pviewer=pviewer;
		
		mntmKlasseErstellen = new JMenuItem("Klasse erstellen");
		mntmKlasseErstellen.addActionListener(this);
		this.add(mntmKlasseErstellen);
		
		mntmKlasseAnzeigen = new JMenuItem("Klasse auswählen und anzeigen");
		mntmKlasseAnzeigen.addActionListener(this);
		this.add(mntmKlasseAnzeigen);
		
		mntmKlassenAuswaehlenUndAnzeigen = new JMenuItem("Mehrere Klassen auswählen und anzeigen");
		mntmKlassenAuswaehlenUndAnzeigen.addActionListener(this);
		this.add(mntmKlassenAuswaehlenUndAnzeigen);
		
		mntmKlasseImportierenUndAnzeigen = new JMenuItem(
				"Klasse aus Java-Quelltext importieren und anzeigen");
		mntmKlasseImportierenUndAnzeigen.addActionListener(this);
		this.add(mntmKlasseImportierenUndAnzeigen);
		
		mntmPaketErstellen = new JMenuItem("Paket erstellen");
		mntmPaketErstellen.addActionListener(this);
		this.add(mntmPaketErstellen);
		
		mntmPaketAnzeigen = new JMenuItem("Paket anzeigen");
		mntmPaketAnzeigen.addActionListener(this);
		this.add(mntmPaketAnzeigen);
		
		mntmVererbungsUndImplementationsbeziehungen = new JMenuItem(
				"Vererbungs- und Implementationsbeziehungen zu angezeigten Klassen anzeigen");
		this.add(mntmVererbungsUndImplementationsbeziehungen);
		mntmVererbungsUndImplementationsbeziehungen.addActionListener(this);
		
		mntmVererbungenAnzeigen = new JMenuItem("Vererbungs- und Implementationsbeziehungen anzeigen");
		mntmVererbungenAnzeigen.addActionListener(this);
		this.add(mntmVererbungenAnzeigen);
		
		mntmVererbungenVerbergen = new JMenuItem("Vererbungs- und Implementationsbeziehungen verbergen");
		mntmVererbungenVerbergen.addActionListener(this);
		this.add(mntmVererbungenVerbergen);
		
		mntmAssoziationenAnzeigen = new JMenuItem(
				"Assoziationen zwischen angezeigten Klassen anzeigen");
		mntmAssoziationenAnzeigen.addActionListener(this);
		this.add(mntmAssoziationenAnzeigen);
		
		mntmAssoziationenAnzeigenMitOptionen = new JMenuItem(
				"Assoziationen anzeigen (Optionen)");
		mntmAssoziationenAnzeigenMitOptionen.addActionListener(this);
		this.add(mntmAssoziationenAnzeigenMitOptionen);
		
		mntmAssoziationenVerbergen = new JMenuItem("Assoziationen verbergen");
		mntmAssoziationenVerbergen.addActionListener(this);
		this.add(mntmAssoziationenVerbergen);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Compares by identity with the stored fields; an item without a matching branch falls
		// through and does nothing.
		if (e.getSource() == mntmKlasseAnzeigen) {
			// Passes both the viewer's current screen position and the stored popup coordinates;
			// this branch and the next do not call setzeElementeAufStartzustand afterwards.
			pviewer.bearbeiteKlasseZeigen(
					pviewer.getLocationOnScreen().x,pviewer.getLocationOnScreen().y,
					mauspopupx, mauspopupy);
		} else if (e.getSource() == mntmKlassenAuswaehlenUndAnzeigen) {
			pviewer.bearbeiteKlassenauswahl();
		} else if (e.getSource() == mntmKlasseErstellen) {
			pviewer.neueKlasse(mauspopupx, mauspopupy);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmKlasseImportierenUndAnzeigen) {
			pviewer.neueKlasseImportierenUndAnzeigen(mauspopupx, mauspopupy);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmPaketAnzeigen) {
			pviewer.bearbeitePaketZeigen(mauspopupx, mauspopupy);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmPaketErstellen) {
			pviewer.bearbeiteNeuesPaket(mauspopupx, mauspopupy);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmVererbungsUndImplementationsbeziehungen){
			// The argument true here versus false in the next branch is the only difference
			// between the two inheritance items.
			pviewer.zeigeVererbungsBeziehungen(true);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmVererbungenAnzeigen){
			pviewer.zeigeVererbungsBeziehungen(false);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmAssoziationenAnzeigen){
			// The plain item always uses the restricted variant with all three options false; the
			// options item below can choose either variant.
			pviewer.zeigeAssoziationenZwischenAngezeigtenKlassen(false,false,false);
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmAssoziationenAnzeigenMitOptionen){
			// The four flags go unchanged to the options dialog, which is positioned from the
			// viewer's screen location; its int result is decoded by the static predicates below.
			int op = AssoziationsAnzeigeOptionenDialog.getAssoziationsOptionenUeberDialog(
					pviewer.getLocationOnScreen().x, pviewer.getLocationOnScreen().y,
					false, false, false, true);
			// A negative result ends the action without any viewer call, including the reset.
			if (op < 0) return;

			boolean nurVorhandeneAnzeigenNutzen = 
					AssoziationsAnzeigeOptionenDialog.isAufAngezeigteKlassenBeschraenkt(op);
			boolean auswahlDialog = 
					AssoziationsAnzeigeOptionenDialog.isAuswahldialogGewuenscht(op);
			boolean felder = 
					AssoziationsAnzeigeOptionenDialog.isFelderBeruecksichtigen(op);
			boolean automatischeAttr = 
					AssoziationsAnzeigeOptionenDialog.isAutomatischeAttributauswahl(op);
			
			// The restriction flag picks one of the two viewer methods; the other three decoded
			// options are passed to either one unchanged.
			if (nurVorhandeneAnzeigenNutzen){
				pviewer.zeigeAssoziationenZwischenAngezeigtenKlassen(auswahlDialog, felder, automatischeAttr);
			} else {
				pviewer.zeigeAssoziationenFuerDieAngezeigtenKlassen(auswahlDialog, felder, automatischeAttr);
			}
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmVererbungenVerbergen){
			pviewer.verbergeVererbungsbeziehungen();
			pviewer.setzeElementeAufStartzustand();
		} else if (e.getSource() == mntmAssoziationenVerbergen){
			pviewer.verbergeAssoziationen();
			pviewer.setzeElementeAufStartzustand();
		}
	}
}
