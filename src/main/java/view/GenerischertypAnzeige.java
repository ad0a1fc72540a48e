/*
 * Shows a data type as a small movable label panel attached to an owning class display
 * (Klassenanzeige) and keeps it at a fixed offset from that owner. setDatentyp stores the type and
 * calls updateAnzeige, which takes the font and package-name option from the owner's current
 * settings, sets the label text and then resizes through darstellungsgroesseBestimmen. As a
 * ComponentListener on both the owner and itself, componentMoved either drags this panel after the
 * owner or records a new offset after this panel is moved. The popup menu's actions all delegate
 * to the owner.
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

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;

import view.hilf.Lage;

public class GenerischertypAnzeige extends BewegPanelFuerKlassenanzeige implements KlassenView, Lage, ComponentListener {
  private GenerischerTypAnzeigeLabel klassenAnzeigezeile;
  /**
   * Stays null until setDatentyp gets a non-null type; updateAnzeige, getKlasse and
   * changeKlassenname's refresh dereference it, so they need a type to have been set first.
   */
  private Datentyp kenntDatentyp = null;

  private PackageViewer packageViewer;
  private Klassenanzeige owner;
  /**
   * Read once in the constructor for the initial placement only; later positions come from the
   * owner's live location in componentMoved.
   */
  private Rectangle ownerBounds;
  private int ownerLiegt;
  /**
   * Offsets of this panel's top-left corner from the owner's top-left corner, e.g. owner at
   * (100,200) with the initial 20 and -10 puts this panel at (120,190).
   */
  private int entfernungZuOwnerX;
  private int entfernungZuOwnerY;


  public GenerischertypAnzeige(PackageViewer paketviewer, Klassenanzeige owner) {
    setOpaque(false);
    getAnzeigepanel().setOpaque(false);
    this.owner = owner;
    // Called before getBounds, so the starting position is computed from the owner's bounds after
    // that call.
    owner.setGroesseFuerGenerischenTypAnzeigeAn();
    this.ownerBounds = owner.getBounds();
    ownerLiegt = 3;
    entfernungZuOwnerX = 20;
    entfernungZuOwnerY = -10;
    setBounds((int) (ownerBounds.getX() + entfernungZuOwnerX), (int) (ownerBounds.getY() + entfernungZuOwnerY), 120, 90);

    packageViewer = paketviewer;



    setBorder(null);

    klassenAnzeigezeile = new GenerischerTypAnzeigeLabel();
    klassenAnzeigezeile.setText("ContentType:");
    klassenAnzeigezeile.addMouseListener(getStandardMouseListener());
    klassenAnzeigezeile.addMouseMotionListener(getStandardMouseListener());
    getAnzeigepanel().add(klassenAnzeigezeile, BorderLayout.CENTER);
    // Replaces the 120x90 from setBounds above; the size is recalculated from the label once a
    // type is set.
    setSize(85, 45);
    setVisible(true);
    packageViewer.repaint();
    // Registered on both components; componentMoved tells the two cases apart by event source.
    owner.addComponentListener(this);
    this.addComponentListener(this);
  }

  public void setDatentyp(Datentyp datenTyp) {
    if (datenTyp != null) {
      this.kenntDatentyp = datenTyp;
      updateAnzeige();
    }
  }

  public void updateAnzeige() {
    KlassenanzeigeEinstellungenData kaed = owner.getAnzeigeEinstellungen().getAktuelleEinstellungen();
    klassenAnzeigezeile.setFont(kaed.getStandardfont());

    // The first flag comes from the owner's settings, so the text shows or omits package names to
    // match the owner.
    String anzeigetext = kenntDatentyp.getDatenTypAlsString(kaed.isPaketnamenAnKlassenNamen(), false);
    klassenAnzeigezeile.setText(anzeigetext);
    darstellungsgroesseBestimmen();
  }

  public Datentyp getDatentyp() {
    return kenntDatentyp;
  }

  public Klasse getKlasse() {
    return kenntDatentyp.getGrundTyp();
  }

  public void setKlassenAnzeigezeile(GenerischerTypAnzeigeLabel klassenAnzeigezeile) {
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

  public GenerischerTypAnzeigeLabel getKlassenAnzeigezeile() {
    return klassenAnzeigezeile;
  }

  public PackageViewer getPackageViewer() {
    return packageViewer;
  }

  public void paintComponent(Graphics g) {
    // Revalidate.revalidate is a shared static switch; when set, the inner panel's layout is
    // redone before each paint.
    if (Revalidate.revalidate) {
      getAnzeigepanel().revalidate();
    }
    super.paintComponent(g);
  }

  public void setKlasse(Klasse kenntKlasse) {
  }

  public void removeKlasse(Klasse klasse) {
  }

  public void ersetzeAttribut(Attribut alt, Attribut neu) {
  }

  public void ersetzeMethode(Methode alt, Methode neu) {
  }

  /**
   * Refreshes the shown text by passing the current type back through setDatentyp; with no type
   * set, nothing happens.
   */
  public void changeKlassenname(Klasse klasse) {
    this.setDatentyp(kenntDatentyp);
  }


  public void setOberklasse(Klasse klasse, Klasse oberklasse) {
  }

  public void setImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse) {
  }

  public void removeImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse) {
  }

  public void removeAttribut(Attribut attribut) {
  }

  public void removeMethode(Methode methode) {
  }

  public void setAttribut(Klasse klasse, Attribut attribut) {
  }

  public void setMethode(Klasse klasse, Methode methode) {
  }

  public void removeSammlungsTyp() {
  }

  public void setSammlungsTyp(Datentyp genTyp) {
  }

  public void changeSammlungsTyp(Datentyp genAlt, Datentyp GenNeu) {
  }

  public Datentyp getInhaltsTyp() {
    return null;
  }

  public void removeOberklasse(Klasse start, Klasse alteOKlasse) {
  }

  /**
   * Builds a new menu on every call; the bold first item has no listener and serves as a heading.
   */
  public JPopupMenu getPopup() {
    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem mntmSammlungstyp = new JMenuItem("ContentType");
    mntmSammlungstyp.setFont(new Font("Segoe UI", Font.BOLD, 15));
    popupMenu.add(mntmSammlungstyp);

    JSeparator separator = new JSeparator();
    popupMenu.add(separator);

    JMenuItem mntmSammlungstypndern = new JMenuItem("ContentType ändern");
    mntmSammlungstypndern.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        owner.bearbeiteBestimmeContentType();
      }
    });
    popupMenu.add(mntmSammlungstypndern);

    JMenuItem mntmSammlungstypLschen = new JMenuItem("ContentType löschen");
    mntmSammlungstypLschen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Passing null to the owner's setSammlungsTyp clears the content type through the owner.
        owner.setSammlungsTyp(null);
      }
    });
    popupMenu.add(mntmSammlungstypLschen);

    JMenuItem mntmAnzeigeLschen = new JMenuItem("Anzeige löschen");
    mntmAnzeigeLschen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        owner.entferneSammlungsTypPfad(false, false);
      }
    });
    popupMenu.add(mntmAnzeigeLschen);

    return popupMenu;
  }


  public void darstellungsgroesseBestimmen() {
    int amaxb = klassenAnzeigezeile.getMaxBreite();
    int amaxh = klassenAnzeigezeile.getMaxHoehe();
    // Applies the previous preferred size first; the final size is set from the new preferred size
    // two lines below.
    setSize(getPreferredSize());
    klassenAnzeigezeile.setPreferredSize(new Dimension(amaxb, amaxh));
    // Width is at least 100 and height at least 20, e.g. label width 80 gives 100, width 95 gives
    // 95+9=104; label height 10 gives 20, height 30 gives 36.
    setPreferredSize(new Dimension(amaxb + 6 < 100 ? 100 : amaxb + 9, amaxh + 6 < 20 ? 20 : amaxh + 6));
    setSize(getPreferredSize());
    revalidate();
  }


	public void changeKlassenattributAbstrakt(Klasse klasse) {
	}

	public void changeKlassenattributExtern(Klasse klasse) {
	}

	public void componentHidden(ComponentEvent arg0) {

	}

	// Moving the owner drags this display along; moving this display stores the new offset to the owner.
	public void componentMoved(ComponentEvent arg0) {
		if(arg0.getSource()==this.owner){
			// Even if a move event for this panel is still handled, the offsets the second branch
			// recomputes equal the stored ones, because the location was just set from them.
			this.removeComponentListener(this);
			this.deaktiviereAnfasser();
			this.setLocation(this.owner.getLocation().x+this.entfernungZuOwnerX, this.owner.getLocation().y+this.entfernungZuOwnerY);
			this.addComponentListener(this);
		}
		if(arg0.getSource()==this){
			// e.g. this panel dragged to (150,170) with the owner at (100,200) stores offsets 50
			// and -30, which later owner moves keep.
			this.entfernungZuOwnerX=this.getLocation().x-this.owner.getLocation().x;
			this.entfernungZuOwnerY=this.getLocation().y-this.owner.getLocation().y;
		}
	}

	public void componentResized(ComponentEvent arg0) {

	}

	public void componentShown(ComponentEvent arg0) {

	}

  public void changeEntwurfsdiagrammanzeige(
  		Klasse klasse, boolean entwurfsdiagramm) {
  	
  }
}
