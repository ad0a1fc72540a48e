/*
 * Shows a data type as a small note beside a class display (the owner), keeps it at a fixed offset
 * from that owner, and offers a popup for changing, clearing or removing it. The constructor
 * places the panel relative to the owner's bounds, builds the label and registers itself as a
 * ComponentListener on both the owner and itself. setDatentyp stores the type and calls
 * updateAnzeige, which takes font and package-name options from the owner's settings, sets the
 * label text and resizes through darstellungsgroesseBestimmen. kenntDatentyp starts as null, so
 * setDatentyp with a non-null type must come before updateAnzeige, getKlasse or changeKlassenname.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;

import view.hilf.Lage;
import view.pfad.Pfad;
import view.pfad.SammlungstypPfad;

/**
 * Of the KlassenView callbacks, only getKlasse and changeKlassenname act here; the others have
 * empty bodies, and getInhaltsTyp returns null.
 */
public class SammlungstypAnzeige extends
		BewegPanelFuerKlassenanzeige implements KlassenView, Lage,
		ComponentListener
{
	private SammlungstypAnzeigeLabel klassenAnzeigezeile;
		
	/**
	 * Stays null until setDatentyp receives a non-null type; updateAnzeige and getKlasse
	 * dereference it without a check.
	 */
	private Datentyp kenntDatentyp = null;
	
	private PackageViewer packageViewer;
	
	
	private Klassenanzeige owner;  	//Besitzer der Anzeige

	/**
	 * Read only in the constructor, to compute the first position.
	 */
	private Rectangle ownerBounds; 	//Bounds des Besitzers bei der Erzeugung der Anzeige
	
	
	/**
	 * Set to 3 in the constructor and exposed through accessors; the same name appears as a field
	 * in SammlungstypAnzeigeInfo.
	 */
	private int ownerLiegt;
	/**
	 * Offset of this panel's origin from the owner's origin; componentMoved rewrites it when this
	 * panel moves and applies it when the owner moves.
	 */
	private int entfernungZuOwnerX;			//Entfernung der Nullpunkte
	private int entfernungZuOwnerY;			//der Anzeigen
	
	
	public SammlungstypAnzeige(PackageViewer paketviewer, Klassenanzeige owner)	
	{
		//Umrisse werden selbst gezeichnet
		setOpaque(false);
		getAnzeigepanel().setOpaque(false);
		
		this.owner = owner;	
		this.owner.resetGroesseFuerGenerischenTypAnzeigeAn();
		
				
		ownerBounds = owner.getBounds();
		//Position oberhalb des Besitzers berechnen
		ownerLiegt = 3;
		entfernungZuOwnerX = 30;
		entfernungZuOwnerY = -80;
		// Example: an owner at (200,300) puts this panel at (230,220). The 120x90 size is replaced
		// by setSize(85,45) below and, once a type is set, by darstellungsgroesseBestimmen.
		setBounds((int)(ownerBounds.getX()+entfernungZuOwnerX),
				  (int)(ownerBounds.getY()+entfernungZuOwnerY), 
				   120, 90);
		
		//Setzen Sie die Referenz zum Package Viewer
		packageViewer = paketviewer;
		
		//Standardmässig ohne Rahmen
		setBorder(null);
		
		//Setzen Sie die Klassenanzeigenzeile
		klassenAnzeigezeile = new SammlungstypAnzeigeLabel();
		klassenAnzeigezeile.setText("Klassenname");
		// The label covers the center of the panel, so presses and drags on it are passed to the
		// same standard mouse listener as the panel.
		klassenAnzeigezeile.addMouseListener(getStandardMouseListener());
		klassenAnzeigezeile.addMouseMotionListener(getStandardMouseListener());
		getAnzeigepanel().add(klassenAnzeigezeile, BorderLayout.CENTER);
		
		
		//Setzen Sie die Breite und Höhe normal
		setSize(85,45);
	
		//Die Darstellung
		setVisible(true);
		packageViewer.repaint();
	
		//Registrieren Sie sich beim Besitzer
		owner.addComponentListener(this);
		addComponentListener(this);
	}

	//Setzen des Datentyps, der von der Anzeige dargestellt wird.
	public void setDatentyp(Datentyp datenTyp) 
	{
		// A null type is ignored, and the previous type and text remain.
		if(datenTyp != null)
		{
			kenntDatentyp = datenTyp;
			
			updateAnzeige();
		}
	}
		
	//Anzeigen setzen
	public void updateAnzeige()
	{
		// Settings are read from the owner on every update, so the text follows the owner's
		// current font and package-name option.
		KlassenanzeigeEinstellungenData kaed = owner.getAnzeigeEinstellungen().getAktuelleEinstellungen();
		
		//Schriftart setzen
		klassenAnzeigezeile.setFont(kaed.getStandardfont());
		
		//Text setzen
		String anzeigetext = kenntDatentyp.getDatenTypAlsString(kaed.isPaketnamenAnKlassenNamen(), false);
		klassenAnzeigezeile.setText(anzeigetext);
		
		//Die Darstellungsgröße des Boxeninhalts anpassen.
		darstellungsgroesseBestimmen();
	}
	
	public Datentyp getDatentyp()
	{
		return kenntDatentyp;
	}
	
	
	@Override
	public Klasse getKlasse() 
	{
		// Returns the base type of the shown data type; this throws if setDatentyp has not yet
		// stored a type.
		return kenntDatentyp.getGrundTyp();
	}

	@Override
	public void setKlasse(Klasse kenntKlasse) 
	{
		
	}


	@Override
	public void removeKlasse(Klasse klasse) 
	{
		
	}


	@Override
	public void ersetzeAttribut(Attribut alt, Attribut neu) 
	{
		
	}


	@Override
	public void ersetzeMethode(Methode alt, Methode neu) 
	{
	}

	@Override
	public void changeKlassenname(Klasse klasse) 
	{
		// Re-sets the same type only to rebuild the text with the new name; while no type is set,
		// setDatentyp does nothing.
		setDatentyp(kenntDatentyp);
	}
	
	@Override
	public void setOberklasse(Klasse klasse, Klasse oberklasse) 
	{
		
	}

	@Override
	public void setImplementiertesInterface(Klasse klasse,
			Klasse interfaceKlasse) 	{}

	@Override
	public void removeImplementiertesInterface(Klasse klasse,
			Klasse interfaceKlasse) {}

	@Override
	public void removeAttribut(Attribut attribut) 	{}

	@Override
	public void removeMethode(Methode methode) {}

	@Override
	public void setAttribut(Klasse klasse, Attribut attribut) {}

	@Override
	public void setMethode(Klasse klasse, Methode methode) {}

	@Override
	public void removeSammlungsTyp() {}
	
	public void setKlassenAnzeigezeile(SammlungstypAnzeigeLabel klassenAnzeigezeile) {
		this.klassenAnzeigezeile = klassenAnzeigezeile;
	}
	
	public void setOwnerLiegt(int ownerLiegt) {
		this.ownerLiegt = ownerLiegt;
	}
	
	public void setEntfernungZuOwnerX(int entfernungZuOwnerX) {
		this.entfernungZuOwnerX = entfernungZuOwnerX;
	}
	
	public void setEntfernungZuOwnerY(int entfernungZuOwnerY) {
		this.entfernungZuOwnerY = entfernungZuOwnerY;
	}

	public int getOwnerLiegt() {
		return ownerLiegt;
	}
	
	public int getEntfernungZuOwnerX() {
		return entfernungZuOwnerX;
	}
	
	public int getEntfernungZuOwnerY() {
		return entfernungZuOwnerY;
	}
	
	public SammlungstypAnzeigeLabel getKlassenAnzeigezeile() {
		return klassenAnzeigezeile;
	}

	@Override
	public void setSammlungsTyp(Datentyp genTyp) {}

	@Override
	public void changeSammlungsTyp(Datentyp genAlt, Datentyp GenNeu) {}

	@Override
	public Datentyp getInhaltsTyp() 
	{
		//Diese Methode kann in der Anzeige, die den Generischen Typ selbst anzeigt
		// niemals benötigt werden.
		return null;
	}

	public PackageViewer getPackageViewer() {
		return packageViewer;
	}
	
	
	@Override
	public void paintComponent(Graphics g)
	{
		// Revalidation of the inner panel before painting is switched by the static flag
		// Revalidate.revalidate.
		if(Revalidate.revalidate)
		{
			getAnzeigepanel().revalidate();
		}
		super.paintComponent(g);
	}	

	

	@Override
	public void changeKlassenattributAbstrakt(Klasse klasse) 	{}

	@Override
	public void changeKlassenattributExtern(Klasse klasse) 	{}

	@Override
	public void changeEntwurfsdiagrammanzeige(Klasse klasse,
			boolean entwurfsdiagramm) 	{}
	
	@Override
	public void removeOberklasse(Klasse start, Klasse alteOKlasse) {}
	
	@Override
	public JPopupMenu getPopup() 
	{
		// A new menu is built on every call. The bold first entry has no listener and works as a
		// heading; the other three entries delegate to the owner.
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem mntmSammlungstyp = new JMenuItem("Sammlungstyp");
		mntmSammlungstyp.setFont(new Font("Segoe UI", Font.BOLD, 15));
		popupMenu.add(mntmSammlungstyp);
		JSeparator separator = new JSeparator();
		popupMenu.add(separator);
		JMenuItem mntmSammlungstypndern = new JMenuItem("Sammlungstyp ändern");
		mntmSammlungstypndern.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) 
			{
				owner.bearbeiteBestimmeSammlungsTyp();
			}
		});
		popupMenu.add(mntmSammlungstypndern);
		
		JMenuItem mntmSammlungstypLschen = new JMenuItem("Sammlungstyp löschen");
		mntmSammlungstypLschen.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Passing null to the owner clears its collection type.
				owner.setSammlungsTyp(null);
			}
		});
		popupMenu.add(mntmSammlungstypLschen);
		
		JMenuItem mntmAnzeigeLschen = new JMenuItem("Anzeige löschen");
		mntmAnzeigeLschen.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) 
			{
				owner.entferneSammlungsTypPfad(false,false);
			}
		});
		popupMenu.add(mntmAnzeigeLschen);

		
		return popupMenu;
	}
	

	public void darstellungsgroesseBestimmen()
	{
		
		// The label's preferred size is its text width by one line height, and the panel adds 6 to
		// each side with a minimum of 100x53. Example: text 150 wide and 16 high gives a 156x53
		// panel, while text 80 wide gives 100x53.
		int amaxb = klassenAnzeigezeile.getMaxBreite();
		int amaxh = klassenAnzeigezeile.getMaxHoehe();
		setSize(getPreferredSize());
		klassenAnzeigezeile.setPreferredSize(new Dimension(amaxb,amaxh));
		//Mindestgröße 100 x 53
		setPreferredSize(new Dimension((amaxb+6)<100?100:amaxb+6,(amaxh+6)<53?53:amaxh+6));
		setSize(getPreferredSize());
		revalidate();

	}

	@Override
	public void componentHidden(ComponentEvent arg0) {
		
	}

	@Override
	public void componentMoved(ComponentEvent arg0) {
		//Bewegt sich der Owner, wird die KlassenViewAnzeige mitbewegt
		if(arg0.getSource() == owner)
		{	
			//Suche den Pfad zu dieser Anzeige und entferne ihn vorübergehend als ComponentListener
			Pfad p = null;
			// Searches the owner's paths for the SammlungstypPfad running from the owner to this
			// panel.
			ArrayList<Pfad> pf = owner.getPfade();
			for(Pfad pfad : pf)
			{
				if((pfad.getStartKlasse() == owner)&&(pfad.getZielKlasse() == this)&&(pfad instanceof SammlungstypPfad))
				{
					p = pfad;
					break;
				}
			}
			if(p != null)
			{
				// The path and this panel are removed as listeners of this panel around the
				// setLocation call and are added back afterwards.
				this.removeComponentListener(p);
			}
			this.removeComponentListener(this);

			deaktiviereAnfasser();
			
			// Example: the owner moves to (250,300) with offsets (30,-80), and this panel goes to
			// (280,220).
			setLocation(owner.getLocation().x + entfernungZuOwnerX, owner.getLocation().y + entfernungZuOwnerY);
			
			this.addComponentListener(this);
			//Den Pfad wieder als ComponentListener anmelden
			if(p != null)
			{
				this.addComponentListener(p);
			}
		}
		
		//Bewegt sich die KlassenView, wird die Entfernung zum Owner entsprechend neu
		//berechnet
		if(arg0.getSource() == this)
		{
			// Example: this panel dragged to (280,220) with the owner at (250,300) gives offsets
			// (30,-80), which later owner moves reuse.
			entfernungZuOwnerX = this.getLocation().x - owner.getLocation().x;
			entfernungZuOwnerY = this.getLocation().y - owner.getLocation().y;
		}
	}

	@Override
	public void componentResized(ComponentEvent arg0) {
		
	}

	@Override
	public void componentShown(ComponentEvent arg0) {
		
	}
	
	
}
