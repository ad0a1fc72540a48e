/*
 * Shows the attributes attached to an association path as a box with a translucent gray header
 * over a container of rows, or in multiplicity mode shows a single text row instead. Every add,
 * remove or sync of rows ends in darstellungAnGroesseAnpassen, which sizes the box from the
 * container's content plus the header and insets. Mode changes go through
 * setNurMultiplizitaetenAnzeigen, which clears text rows, so it has to run before any new row is
 * added.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

import model.Attribut;

import view.dialoge.AssoziationsPfadKontextDialog;
import view.dialoge.FontAuswahlDialog;
import view.dialoge.PopUpAssoziationAnBeziehung;
import view.pfad.AssoziationsPfad;

/**
 * Zeigt die an einer Assoziationsbeziehung angehaengten
 * Attribute an
 */
public class AttributAnBeziehungAnzeige extends PanelMitAnfasser {

	/**
	 * True while only a multiplicity text is shown; it is stored last in
	 * setNurMultiplizitaetenAnzeigen, after the rows have been rebuilt.
	 */
	private boolean nurMultiplizitaetenAnzeigen = false;

	public boolean isNurMultiplizitaetenAnzeigen() {
		return nurMultiplizitaetenAnzeigen;
	}

	/**
	 * Entering the mode passes the visible attributes to the start class's zeigeAuch, deletes
	 * their rows and any text row, then resizes and revalidates the start class's package viewer;
	 * leaving it drops text rows and forgets the stored multiplicity.
	 */
	public void setNurMultiplizitaetenAnzeigen(boolean nurMultiplizitaetenAnzeigen) {
		if (nurMultiplizitaetenAnzeigen) {
			meinPfadbearbeiter.getStartKlasse().zeigeAuch(getAttribute());
			ArrayList<Attribut> weg = getAttribute();
			for (Attribut a : weg) {

				anzeigezeilenContainer.entferneAnzeigezeileFuerAttribut(a);
			}
			anzeigezeilenContainer.entferneTextAnzeigen();
			darstellungAnGroesseAnpassen();
			meinPfadbearbeiter.getStartKlasse().getPackageViewer().revalidate();
		} else {
			anzeigezeilenContainer.entferneTextAnzeigen();
			darstellungAnGroesseAnpassen();
			multiplizitaet = null;
		}
		this.nurMultiplizitaetenAnzeigen = nurMultiplizitaetenAnzeigen;

	}

	/**
	 * falls die Attribute eine spezielle Multiplizitaet haben muss diese gesetzt werden
	 */
	private String multiplizitaet = null;

	public String getMultiplizitaet() {
		return multiplizitaet;
	}

	public void setMultiplizitaet(String multiplizitaet) {
		// The mode switch comes before the new row is added because the switch removes text rows
		// and would delete it again; null leaves the mode, which also nulls the stored string.
		if (multiplizitaet != null) {
			setNurMultiplizitaetenAnzeigen(true);
			anzeigezeilenContainer.erzeugeAnzeigezeileUndfuegeSieAn(multiplizitaet);
			this.multiplizitaet = multiplizitaet;
		} else {
			setNurMultiplizitaetenAnzeigen(false);
		}
	}

	/*
	 * Anzeigezone des Attributblocks
	 */
	private AnzeigezeilenContainer anzeigezeilenContainer;

	/*
	 * Assoziations-pfad, an dem der AttributBlock haengt
	 */
	private AssoziationsPfad meinPfadbearbeiter;

	
	/*
	 * Popup-Menu dieser Anzeige
	 */
	private PopUpAssoziationAnBeziehung popupAssoAnBez;
	
	private boolean fontIstIndividuell = false;

	public AttributAnBeziehungAnzeige(AssoziationsPfad pa) {
		setOpaque(false);
		getAnzeigepanel().setOpaque(false);
		getAnzeigepanel().setBorder( new LineBorder(Color.LIGHT_GRAY,1));
		meinPfadbearbeiter = pa;
		setPreferredSize(new Dimension(68, 34));
		setSize(getPreferredSize());
		setBorder(null);
		anzeigezeilenContainer = new AnzeigezeilenContainer(true);
		anzeigezeilenContainer.setBackground( Color.WHITE );
		getAnzeigepanel().add(anzeigezeilenContainer, BorderLayout.CENTER);

		// Kopfzeile
		kopfPanel = new JPanel();
		kopfPanel.setBackground(new Color(150, 150, 150, 100)); //transparent
		getAnzeigepanel().add(kopfPanel, BorderLayout.NORTH);

		// Listener auf eine aktive Flaeche
		kopfPanel.addMouseListener(getMouseListener());
		kopfPanel.addMouseMotionListener(getMouseListener());
		anzeigezeilenContainer.addMouseListener(getMouseListener());

       popupAssoAnBez = new PopUpAssoziationAnBeziehung(this);
	}
	
	/**
	 * fuegt ein Attribut in die Anzeige ein
	 */
	public void fuegeAttributInAnzeigeEin(Attribut a) {
		setNurMultiplizitaetenAnzeigen(false);
		anzeigezeilenContainer.erzeugeAnzeigezeileUndfuegeSieAn(a);
		darstellungAnGroesseAnpassen();
	}
	
	public void entferneAttributAusAnzeige(Attribut a) {
		anzeigezeilenContainer.entferneAnzeigezeileFuerAttribut(a);
		darstellungAnGroesseAnpassen();
	}

	public ArrayList<Attribut> getAttribute() {
		return anzeigezeilenContainer.getSichtbareAttribute();
	}

	public void oeffnePfadKontextDialog() {
		// getLocationOnScreen requires the panel to be showing; the dialog opens 20 pixels right
		// of the panel's top-left corner.
		AssoziationsPfadKontextDialog.oeffnePfadKontextDialog(getLocationOnScreen().x + 20, getLocationOnScreen().y,
				meinPfadbearbeiter, false);
	}
	
    @Override
	public JPopupMenu getPopup(){
    	return popupAssoAnBez; 
	}

	/*
	 * Alle, die bleiben sollen in Attributblock vorhanden lassen
	 */
	public void zeige(ArrayList<Attribut> attributeFuerAssoziation) {
		// Any multiplicity text goes first; then the rows are synced by difference, so shown rows
		// stay in place: rows [a, b] and list [b, c] give weg [a] and neu [c], and b is kept.
		setNurMultiplizitaetenAnzeigen(false);
		ArrayList<Attribut> vorhanden = anzeigezeilenContainer.getSichtbareAttribute();
		ArrayList<Attribut> weg = new ArrayList<Attribut>();
		ArrayList<Attribut> neu = new ArrayList<Attribut>();
		for (Attribut a : attributeFuerAssoziation) {
			if (!vorhanden.contains(a))
				neu.add(a);
		}
		for (Attribut a : vorhanden) {
			if (!attributeFuerAssoziation.contains(a))
				weg.add(a);
		}
		for (Attribut a : weg) {
			anzeigezeilenContainer.entferneAnzeigezeileFuerAttribut(a);
		}

		for (Attribut a : neu) {
			anzeigezeilenContainer.erzeugeAnzeigezeileUndfuegeSieAn(a);
		}
		darstellungAnGroesseAnpassen();
	}

	@Override
	public void paintComponent(Graphics g) {

		// Groesse anpassen, falls angefordert
		if (getDarstellungsAnpassung() == KlassenanzeigeEinstellungen.ANGEPASST) {
			// In fitted mode the size is recomputed on each repaint, so a change such as
			// setMultiplizitaetenAnzeigen takes effect at the next paint.
			darstellungAnGroesseAnpassen();
		}
		super.paintComponent(g);
	}

	/*
	 * Gibt die maximal moegliche Breite dieses Paint-Panels zurueck
	 */
	public int getMaxBreite() {
		int max = 0;
		max = anzeigezeilenContainer.getMaxBreite();
		// The left inset counts for both sides and the result is floored at 40: a 30-pixel
		// container with 2-pixel insets gives 34, raised to 40.
		max += 2 * getInsets().left;
		if (max < 40)
			max = 40;
		return max;
	}

	public int getMaxHoehe() {
		int max = 0;
		// getHeight is the laid-out header height and is 0 before the first layout; the sum is
		// floored at 30.
		max += kopfPanel.getHeight();
		max += anzeigezeilenContainer.getMaxHoehe();
		max += getInsets().bottom;
		max += getInsets().top;
		if (max < 30)
			max = 30;
		return max;
	}

	public void darstellungAnGroesseAnpassen() {
		// Hoehe und Breite des gesamten Panels fuer jedes Element festlegen
		int amaxb = anzeigezeilenContainer.getMaxBreite();
		// The container's preferred height includes the header height as well as its own rows.
		int amaxh = anzeigezeilenContainer.getMaxHoehe() + kopfPanel.getHeight();
		anzeigezeilenContainer.setPreferredSize(new Dimension(amaxb, amaxh));

		setPreferredSize(new Dimension(getMaxBreite(), getMaxHoehe()));
		setSize(getPreferredSize());
	}

	private Font aktuellerFont;

	public void waehleSchrift() {
		Font neu = FontAuswahlDialog.getFontUeberDialog(aktuellerFont(), getX(), getY());
		// The comparison is by reference, so only a different Font object counts as a change and
		// marks the font as individual.
		if (neu != aktuellerFont()) {
			setzeAktuellenFont(neu, true);
		}
	}
	

	private void setzeAktuellenFont(Font neu, boolean fontIstIndividuell) {
		this.fontIstIndividuell = fontIstIndividuell;
		aktuellerFont = neu;
		anzeigezeilenContainer.getAnzeigeEinstellungen().setStandardfont(aktuellerFont);
	}

	private Font aktuellerFont() {
		return aktuellerFont;
	}

	public void setAnzeigeEinstellungen(KlassenanzeigeEinstellungenData aktuelleEinstellungen) {
		anzeigezeilenContainer.setAnzeigeEinstellungen(aktuelleEinstellungen);
	}

	public void setMultiplizitaetenAnzeigen(boolean anzeigen) {
		// Changes the container's own settings object, re-applies it, and switches to fitted
		// sizing so the next paint resizes the box.
		anzeigezeilenContainer.getAnzeigeEinstellungen().setMultiplizitaetenAnzeigen(anzeigen);
		setAnzeigeEinstellungen(anzeigezeilenContainer.getAnzeigeEinstellungen());
		setDarstellungsAnpassung(KlassenanzeigeEinstellungen.ANGEPASST);
	}

	private JPanel kopfPanel;
	public JPanel getKopfPanel() {
		return kopfPanel;
	}

	public AnzeigezeilenContainer getAnzeigezeilenContainer() {
		return anzeigezeilenContainer;
	}
}
