/*
 * Draws an association path from a class display to a target panel and keeps a panel of the
 * relationship's attributes beside the path's last point. Each constructor lets the superclass
 * build or adopt the route, then places the attribute panel and adds it to the package viewer's
 * path drawer. Mouse clicks select or deselect the path, and a popup menu changes the layout mode,
 * adds points or removes the path. After any route change, bearbeitePfadAenderung rebuilds the
 * route and moves the attribute panel to follow its end.
 */
package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import view.AttributAnBeziehungAnzeige;
import view.BewegPanelFuerKlassenanzeige;
import view.Klassenanzeige;
import view.PackageViewer;
import view.Pfadzeichner;
import view.dialoge.AssoziationsPfadKontextDialog;
import view.hilf.Lage;

/**
 * 
 * Pfad einer Assoziation zwischen einer Klassenanzeige und einem Ziel-Panel.
 * Am Pfadende wird eine Anzeige der Attribute der Beziehung eingeblendet.
 * Die Pfadverwaltung erfolgt in der Superklasse Pfad.
 */
@SuppressWarnings("serial")
public class AssoziationsPfad extends Pfad implements Lage {

	/**
	 * One attribute panel exists per path, with this path as its owner; every constructor adds it
	 * to the path drawer and entferneAlles removes it again.
	 */
	private AttributAnBeziehungAnzeige attributAnzeige = new AttributAnBeziehungAnzeige(this);

	// Konstruktor mit neu erzeugter Pfadroute
	public AssoziationsPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv) {
		super(start, ziel, pv);
		// Only this constructor copies the start display's current display settings into the
		// attribute panel's line container.
		this.attributAnzeige.getAnzeigezeilenContainer().setAnzeigeEinstellungen(start.getAnzeigeEinstellungen().getAktuelleEinstellungen());
		// The label position depends on the panel's current size, so the panel must exist before
		// it is placed relative to the route's end.
		this.attributAnzeige.setLocation(this.getBeschriftungsposition(this.attributAnzeige.getBounds()));
		Pfadzeichner pz = pv.getPfadzeichner();
		pz.add(this.attributAnzeige);
		pz.validate();
		pz.repaint();
	}

	// Konstruktor mit vorhandener Pfadroute
	public AssoziationsPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv, Pfadroute pfadroute) {
		super(start, ziel, pv, pfadroute);
		this.attributAnzeige.setLocation(this.getBeschriftungsposition(this.attributAnzeige.getBounds()));
            Pfadzeichner pz = pv.getPfadzeichner();
            pz.add(this.attributAnzeige);
            pz.validate();
            pz.repaint();
	}

	// Konstruktor mit vorhandener Pfadroute und vorgegebenen Grenzen der Attributanzeige
	public AssoziationsPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv, Pfadroute pfadroute, Rectangle attrAnzeigeBounds) {
		super(start, ziel, pv, pfadroute);
		// The given bounds are used unchanged and are not recalculated from the route's end.
		this.attributAnzeige.setBounds(attrAnzeigeBounds);
            Pfadzeichner pz = pv.getPfadzeichner();
            pz.add(this.attributAnzeige);
            pz.validate();
            pz.repaint();
	}
        
        public void bearbeitePopup(MouseEvent e) {
		Pfadroute pfadRoute = this.getPfadRoute();
		if (pfadRoute.liegtPunktAufPfad(e.getX(), e.getY())) 
		{
			// The entries stay null unless the route is selected, and the popup skips null
			// entries.
			String[] popupEintraege = new String[6];
			// The nearest route points to the click are kept so that "Punkt zu Pfad hinzufügen"
			// can insert a point there.
			Point[] neu = pfadRoute.naechsterPunkt(e.getX(), e.getY());

			if (neu != null) 
			{
				if (pfadRoute.isSelected())
				{
					popupEintraege[0] = "Attribute hinzuf\u00fcgen oder entfernen";
					popupEintraege[1] = "Punkt zu Pfad hinzuf\u00fcgen";
					popupEintraege[2] = "Pfadlayout automatisch";
					popupEintraege[3] = "Pfadlayout nur f\u00fcr innere Punkte automatisch";
					popupEintraege[4] = "Pfadlayout manuell";
					popupEintraege[5] = "Pfad entfernen";
				}
				oeffnePfadKontextPopup(popupEintraege, neu, e);
			}
		}
        }

	public void bearbeiteMausklick(MouseEvent e) {
		Pfadroute pfadRoute = this.getPfadRoute();
		if (e.getButton() == MouseEvent.BUTTON1) {
			if (pfadRoute.liegtPunktAufPfad(e.getX(), e.getY())) {
				this.selektiere(); // Linksklick auf den Pfad selektiert ihn.
			} else {
				this.deselektiere();
			}
		}
	}

        
        public void bearbeitePfadAenderung(){
            // The selection state is read before the route is replaced so that it can be restored
            // at the end.
            boolean selektiert = this.isSelected();

		if (this.getPfadLayoutVorgabe() == AUTOROUTING) {
			this.setPfad(new AssoziationsPfadroutenErzeuger(this).erstellePfad(getPfadRoute().getStartPanel(), getPfadRoute().getZielPanel()));
		} else if (this.getPfadLayoutVorgabe() == START_UND_ZIEL_FEST) {
			this.setPfad(new AssoziationsPfadroutenErzeuger(this).erstellePfad(getPfadRoute().getStartPanel(), getPfadRoute().getZielPanel(), getStartPunkt(), getZielPunkt()));
		} else if (this.getPfadLayoutVorgabe() == ALLE_PUNKTE_FEST) {
			this.setPfad(new AssoziationsPfadroutenErzeuger(this).erstellePfad(getPfadRoute(), getStartPunkt(), getZielPunkt()));
		}

		// The path drawer is registered as a listener on the route that setPfad just installed.
		this.getPfadRoute().addPfadListener(this.getPackageViewer().getPfadzeichner());

		Point beschriftungsposition = this.getBeschriftungsposition(this.attributAnzeige.getBounds());

		this.attributAnzeige.deaktiviereAnfasser();
		// The user's offset (Versatz) is added to the computed anchor, so a dragged panel keeps
		// its relative place. For example, an anchor of (120,15) with an offset of (10,-5) puts
		// the panel at (130,10).
		this.attributAnzeige.setLocation(new Point((int) (beschriftungsposition.getX() + this.attributAnzeige.getVersatz().getX()),
				(int) (beschriftungsposition.getY() + this.attributAnzeige.getVersatz().getY())));
		if (selektiert) {
			this.selektiere();
			}
            
        }
        
        /**
         * Places a rectangle next to the route's last point, on the side given by the target
         * position. For an end point of (100,50) and an 80x30 rectangle, LINKS gives (0,15),
         * RECHTS gives (120,15), UNTEN gives (102,70) and OBEN gives (102,0).
         */
        public Point getBeschriftungsposition (Rectangle rect) {
		int lage = this.getPfadRoute().getZielLage();
		Point ende = this.getPfadRoute().getPunkte().get(this.getPfadRoute().getPunkte().size() - 1);

		Point pos = null;
		double x = 0.0;
		double y = 0.0;
		// Any other value of lage leaves x and y at 0, which yields (0,0).
		switch (lage) {
			case LINKS: {
				x = ende.x - 20 - rect.getWidth();
				y = ende.y - rect.getHeight() - 5;
			}
				break;
			case RECHTS: {
				x = ende.x + 20;
				y = ende.y - rect.getHeight() - 5;
			}
				break;
			case UNTEN: {
				x = ende.x + 2;
				y = ende.y + 20;
			}
				break;
			case OBEN: {
				x = ende.x + 2;
				y = ende.y - rect.getHeight() - 20;
			}
				break;
		}
		return new Point ((int) x, (int) y);
	}

	public AttributAnBeziehungAnzeige getAttributAnzeige() {
		return this.attributAnzeige;
	}

	public void entferneAlles() {
		super.entferneAlles();
		// The panel is hidden before it is removed from the drawer, and the drawer is then
		// repainted to clear its old area.
		this.attributAnzeige.setVisible(false);
		this.getPackageViewer().getPfadzeichner().remove(this.attributAnzeige);
		this.getPackageViewer().getPfadzeichner().repaint();
	}

	private void oeffnePfadKontextDialog(int x, int y) {
		AssoziationsPfadKontextDialog.oeffnePfadKontextDialog(x, y, this, false);
	}
        
    private void oeffnePfadKontextPopup(final String[] popupEintraege, final Point[] neu, MouseEvent e) {
		final JPopupMenu popupPfad = new JPopupMenu();

		JMenuItem ueberschrift = new JMenuItem("Beziehung bearbeiten");
		popupPfad.add(ueberschrift);

		popupPfad.addSeparator();

		for (String s : popupEintraege) {
			if (s == null) continue;
			JMenuItem neuerPunkt = new JMenuItem(s);
			popupPfad.add(neuerPunkt);

			neuerPunkt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals("Attribute hinzuf\u00fcgen oder entfernen")) {
						// The dialog opens at the popup's own coordinates, not at the mouse
						// event's position.
						oeffnePfadKontextDialog(popupPfad.getX(), popupPfad.getY());
					} else if (e.getActionCommand().equals("Punkt zu Pfad hinzuf\u00fcgen")) {
						fuegePunktZuPfadHinzu(neu);
					} else if (e.getActionCommand().equals("Pfad entfernen")) {
						// Removal goes through the start class, which is given this path object
						// itself.
						getStartKlasse().entferneAssoziationsPfad(AssoziationsPfad.this);
					} else if (e.getActionCommand().equals("Punkt zu Pfad hinzuf\u00fcgen")) {
						fuegePunktZuPfadHinzu(neu);
					} else if (e.getActionCommand().equals("Pfadlayout automatisch")) {
						// Setting the mode alone does not move anything, so bearbeitePfadAenderung
						// is called to rebuild the route at once.
						setPfadLayoutVorgabe(AUTOROUTING);
						bearbeitePfadAenderung();
					} else if (e.getActionCommand().equals("Pfadlayout nur f\u00fcr innere Punkte automatisch")) {
						setPfadLayoutVorgabe(START_UND_ZIEL_FEST);
						bearbeitePfadAenderung();
					}else if (e.getActionCommand().equals("Pfadlayout manuell")) {
						// Manual mode only records the setting; the current points stay as they
						// are until the next route change.
						setPfadLayoutVorgabe(ALLE_PUNKTE_FEST);
					}
				}
			});
		}
                // The popup is shown on the path drawer at the position of the original mouse
                // event.
                popupPfad.show(this.getPackageViewer().getPfadzeichner(), e.getX(), e.getY());
    }
    
        /**
         * Builds a fresh automatic route between the given panels without installing it on this
         * path.
         */
        public Pfadroute getPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel) {
		return new AssoziationsPfadroutenErzeuger(this).erstellePfad(start, ziel);
	}
}
