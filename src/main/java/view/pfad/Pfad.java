/*
 * Abstract base for a drawn relationship path between a start class display and a target panel: it
 * holds a Pfadroute of points, puts a small red draggable PointMover handle on each point, and
 * reacts to handle drags and to moves or resizes of either class. Subclasses build the route in
 * getPfad and recompute it in bearbeitePfadAenderung, which this class calls when a drag ends,
 * when a class component moves or resizes, and from some popup entries. Dragging the first or last
 * handle snaps it to the nearest AnschlussPunkt of its class and re-registers the anchor through
 * Routenerzeuger, while an inner handle moves its point freely. The layout mode records how much
 * of the route the user has fixed; it rises as handles are dragged, and the context popup can set
 * it directly.
 */
package view.pfad;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import view.BewegPanelFuerKlassenanzeige;
import view.Klassenanzeige;
import view.PackageViewer;
import view.Pfadzeichner;

/**
 * Pfade geben den Weg einer Beziehung an. Pfade haben einen Start- und einen Zielpunkt,
 * der Startpunkt ist am Rand der Klasse, bei der die Beziehung anfängt.
 */
public abstract class Pfad implements ComponentListener, PointMoverListener {
    /**
     * Values stored in pfadLayoutVorgabe; dragging end handles moves AUTOROUTING to
     * START_UND_ZIEL_FEST, and dragging an inner handle or removing a point sets ALLE_PUNKTE_FEST.
     */
    public static final int AUTOROUTING = 0;
    public static final int START_UND_ZIEL_FEST = 1;
    public static final int ALLE_PUNKTE_FEST = 3;
    private Pfadroute pfadRoute = null;

    private Pfadzeichner pfadzeichner;
    /**
     * Handles are kept in route order: index 0 is the start handle and the last index is the
     * target handle, which entferneAnfasser, punktaenderungOK and getStartMover/getZielMover rely
     * on.
     */
    private ArrayList<PointMover> punktpanel = new ArrayList<PointMover>();

    private PointMover startMover = null; // bewegliches Panel am Startpunkt
    private PointMover zielMover = null; // bewegliches Panel am Zielpunkt

    
    /**
     * Handle bounds are a square of side 2 * groesse centred on its point, e.g. with 4 a point at
     * (50,20) gets bounds (46,16,8,8); changing it only affects handles created afterwards.
     */
    private int groesse = 4; // 1/2 Breite und Höhe der Sensitivitätsfläche
    private Klassenanzeige startKlasse;
    private BewegPanelFuerKlassenanzeige zielKlasse;

    public int getGroesse() {
        return groesse;
    }

    public void setGroesse(int groesse) {
        this.groesse = groesse;
    }

    private AnschlussPunkt startPunkt = null;
    private AnschlussPunkt zielPunkt = null;
    private PackageViewer packageViewer;
    /**
     * New paths start fully auto-routed.
     */
    private int pfadLayoutVorgabe = AUTOROUTING;

    public int getPfadLayoutVorgabe() {
        return pfadLayoutVorgabe;
    }

    public void setPfadLayoutVorgabe(int pfadLayoutVorgabe) {
        this.pfadLayoutVorgabe = pfadLayoutVorgabe;
    }

    @Override
    public void bearbeitePunktAenderung(PointMover pointmover, Point alt, Point neu) {
        if (pointmover == startMover) {
            AnschlussPunkt startneu = startKlasse.getNaechstenAnschlussPunkt(neu.x,  neu.y); 
            // Places the handle's top-left 3 pixels up and left of the snapped anchor, e.g. an
            // anchor at (100,40) puts the handle at (97,37).
            Point p = new Point(startneu.getPunkt().x - 3, startneu.getPunkt().y - 3);
            pointmover.setLocation(p);
            pfadRoute.aenderePunkt(pointmover.getMovingPoint(), startneu.getPunkt());
            // Must run before setStartPunkt, because getStartPunkt still returns the old anchor
            // that Routenerzeuger has to release; swapping the two lines would pass the new anchor
            // twice.
            Routenerzeuger.wechsleAnschlussPunkt(startKlasse, getStartPunkt(), startneu);
            setStartPunkt(startneu);
            if (getPfadLayoutVorgabe() == AUTOROUTING) {
                setPfadLayoutVorgabe(START_UND_ZIEL_FEST);
            }
        }
        else if (pointmover == zielMover) {
            AnschlussPunkt zielneu = zielKlasse.getNaechstenAnschlussPunkt(neu.x, neu.y); 
            Point p = new Point(zielneu.getPunkt().x - 3, zielneu.getPunkt().y - 3);
            pointmover.setLocation(p);
            pfadRoute.aenderePunkt(pointmover.getMovingPoint(), zielneu.getPunkt());
            Routenerzeuger.wechsleAnschlussPunkt(zielKlasse, getZielPunkt(), zielneu);
            setZielPunkt(zielneu);
            // Only the target branch revalidates and repaints during the drag.
            pfadzeichner.validate();
            pfadzeichner.repaint();
            if (getPfadLayoutVorgabe() == AUTOROUTING) {
                setPfadLayoutVorgabe(START_UND_ZIEL_FEST);
            }
        }
        else {
            pfadRoute.aenderePunkt(pointmover.getMovingPoint(), neu);
        }
    }

    @Override
    public void bearbeitePunktEntfernen(Point movingPoint) {
        pfadRoute.entfernePunkt(movingPoint);
        setPfadLayoutVorgabe(ALLE_PUNKTE_FEST);
    }

    
    @Override
    public void bearbeitePunktAenderungEnde(PointMover pointmover, Point neu) {
        if (pointmover == startMover) {
            AnschlussPunkt startneu = startKlasse.getNaechstenAnschlussPunkt(neu.x, neu.y); 
            Point p = new Point(startneu.getPunkt().x - 3, startneu.getPunkt().y - 3);
            pointmover.setLocation(p);
            pfadRoute.aenderePunkt(pointmover.getMovingPoint(), startneu.getPunkt());
            Routenerzeuger.wechsleAnschlussPunkt(startKlasse, getStartPunkt(), startneu);
            setStartPunkt(startneu);
            if (getPfadLayoutVorgabe() != ALLE_PUNKTE_FEST) {
                setPfadLayoutVorgabe(START_UND_ZIEL_FEST);
            }
            pfadzeichner.validate();
            pfadzeichner.repaint();
        }
        else if (pointmover == zielMover) {
            AnschlussPunkt zielneu = zielKlasse.getNaechstenAnschlussPunkt(neu.x, neu.y); 
            Point p = new Point(zielneu.getPunkt().x - 3, zielneu.getPunkt().y - 3);
            pointmover.setLocation(p);
            pfadRoute.aenderePunkt(pointmover.getMovingPoint(), zielneu.getPunkt());
            Routenerzeuger.wechsleAnschlussPunkt(zielKlasse, getZielPunkt(), zielneu);
            setZielPunkt(zielneu);
            if (getPfadLayoutVorgabe() != ALLE_PUNKTE_FEST) {
                setPfadLayoutVorgabe(START_UND_ZIEL_FEST);
            }
            pfadzeichner.validate();
            pfadzeichner.repaint();
        }
        else { // inneren Punkt verschoben
            pfadRoute.aenderePunkt(pointmover.getMovingPoint(), neu);
            setPfadLayoutVorgabe(ALLE_PUNKTE_FEST);
        }
        bearbeitePfadAenderung();
    }

    public AnschlussPunkt getStartPunkt() {
        return startPunkt;
    }

    public void setStartPunkt(AnschlussPunkt startPunkt) {
        this.startPunkt = startPunkt;
    }

    public AnschlussPunkt getZielPunkt() {
        return zielPunkt;
    }

    public void setZielPunkt(AnschlussPunkt zielPunkt) {
        this.zielPunkt = zielPunkt;
    }

    public void setZielKlasse(BewegPanelFuerKlassenanzeige zielKlasse) {
        this.zielKlasse = zielKlasse;
    }
    
    /**
     * getPfad is abstract and runs here before any subclass field initializers, so an
     * implementation must not depend on its own instance fields. pfadzeichner has to be assigned
     * before setzeAnfasserAnPunkte, because initAnfasser adds each handle to it; registering with
     * the Pfadzeichner comes last, once the handles exist.
     */
    public Pfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv) {
        Pfadzeichner pz = pv.getPfadzeichner();
        packageViewer = pv;
        startKlasse = start;
        zielKlasse = ziel;
        pfadRoute = getPfad(start, ziel);
        pfadzeichner = pz;
        groesse = 4;
        setzeAnfasserAnPunkte();
        start.addComponentListener(this);
        ziel.addComponentListener(this);
        pz.setzePfad(this);
        pz.validate();
        pz.repaint();
    }


    /**
     * Same setup as the other constructor, but with a ready-made route, so getPfad is not called.
     */
    public Pfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv, Pfadroute pr) {
        Pfadzeichner pz = pv.getPfadzeichner();
        packageViewer = pv;
        startKlasse = start;
        zielKlasse = ziel;
        pfadRoute = pr;
        pfadzeichner = pz;
        groesse = 4;
        setzeAnfasserAnPunkte();
        start.addComponentListener(this);
        ziel.addComponentListener(this);
        pz.setzePfad(this);
        pz.validate();
        pz.repaint();
    }


    /**
     * @return the startKlasse
     */
    public Klassenanzeige getStartKlasse() {
        return startKlasse;
    }


    /**
     * @return the zielKlasse
     */
    public BewegPanelFuerKlassenanzeige getZielKlasse() {
        return zielKlasse;
    }

    /**
     * Applies to every handle in punktpanel, including ones added later by point insertion.
     */
    public void setzeAnfasserSichtbar(boolean vis) {
        for (PointMover p : punktpanel) {
            p.setVisible(vis);
        }
        pfadzeichner.repaint();
    }

    public void selektiere() {
        pfadRoute.selektiere();
        setzeAnfasserSichtbar(true);
    }

    public void deselektiere() {
        pfadRoute.deselektiere();
        setzeAnfasserSichtbar(false);
    }

    
    public boolean isSelected() {
        return pfadRoute.isSelected();
    }

    /**
     * Erzeuge die Route des Pfades
     * 
     * @param start
     * @param ziel
     * @return die Route zwischen start und ziel
     */
    abstract public Pfadroute getPfad(Klassenanzeige start,BewegPanelFuerKlassenanzeige ziel);



    /**
     * Creates or re-places the handles for the current route; an empty route leaves everything
     * unchanged and startMover null. On first use one handle per point is created, e.g. four
     * points give four handles with startMover at index 0 and zielMover at index 3. When end
     * handles already exist, as after setPfad, they are re-pointed to the new first and last
     * points and re-added around fresh inner handles, so punktpanel again matches route order;
     * this branch expects punktpanel to have been emptied beforehand.
     */
    public void setzeAnfasserAnPunkte() {
        if (pfadRoute.getPunkte().size() == 0)
            return;
        // With a one-point route start and ziel are both 0, so on first use one handle serves as
        // both start and target handle.
        int start = 0;
        int ziel = pfadRoute.getPunkte().size() - 1;
        Point p;
        PointMover neu; // neuer Zeichner für Anfasser an Punkt
        if (startMover != null) { // Diese Zeichner existieren schon -> neue Punkte setzen
            p = pfadRoute.getPunkte().get(start);
            startMover.setMovingPoint(p);
            initAnfasser(p, startMover);
            // Alle übrigen in der Mitte liegenden Punkte:
            for (int i = start + 1; i <= ziel - 1; i++) {
                p = pfadRoute.getPunkte().get(i); // neue Zeichner generieren
                neu = new PointMover(p,this);
                initAnfasser(p, neu);
            }
            p = pfadRoute.getPunkte().get(ziel);
            zielMover.setMovingPoint(p);
            initAnfasser(p, zielMover);
        }
        else { // die Punkte wurden noch nicht erzeugt
            for (int i = start; i <= ziel; i++) {
                p = pfadRoute.getPunkte().get(i);// neue Zeichner generieren
                neu = new PointMover(p,this);
                initAnfasser(p, neu);
            }
            startMover = punktpanel.get(start);
            zielMover = punktpanel.get(ziel);
        }
        pfadzeichner.repaint();
    }


    /**
     * Richtet den Anfasser für den Punkt ein und registriert ihn
     * 
     * @param p
     * @param neu
     */
    private void initAnfasser(Point p, PointMover neu) {
        neu.setOpaque(true);
        neu.setBackground(Color.RED);
        neu.setMitMausVerschiebbar(true);
        neu.setBounds(p.x - groesse, p.y - groesse, 2 * groesse, 2 * groesse);
        neu.setVisible(false);
        pfadzeichner.add(neu);
        punktpanel.add(neu);
        neu.setPointMoverListener(this);
    }

    /**
     * Detaches and drops every handle but keeps startMover and zielMover, so a following
     * setzeAnfasserAnPunkte reuses those two objects.
     */
    public void entferneAlleAnfasser() {
        pfadzeichner.setVisible(false);
        for (PointMover pm:punktpanel) {
            pm.setVisible(false);
            pm.removePointMoverListener(this);
            pfadzeichner.remove(pm);}
        punktpanel = new ArrayList<PointMover>();
        pfadzeichner.setVisible(true);
    }


    /**
     * Only inner handles are removed: index 0, the last index and a handle not in the list (index
     * -1) are ignored, yet the drawing is repainted in every case.
     */
    public void entferneAnfasser(PointMover pm) {
        int i = punktpanel.lastIndexOf(pm);
        if (i > 0 && i <  (punktpanel.size() - 1)) {
            pm.setVisible(false);
            pm.removePointMoverListener(this);
            pfadzeichner.remove(pm);
            punktpanel.remove(pm);
        }
        pfadzeichner.repaint();
    }


    /**
     * Finds the handle whose point is the very same object as vorgaenger (identity, not equals)
     * and inserts the new handle right after it, keeping list order equal to route order. It is
     * shown at once, unlike handles from initAnfasser; if no handle matches, nothing is added.
     */
    public void fuegeAnfasserFuerPunktNeuHinterVorgaengerEin(Point neup, Point vorgaenger) {
        int i=0;
        while (i<punktpanel.size()) {
            if (punktpanel.get(i).getMovingPoint() == vorgaenger) {        	
        PointMover neu = new PointMover(neup, this);
        neu.setOpaque(true);
        neu.setBackground(Color.RED);
        neu.setMitMausVerschiebbar(true);
        neu.setBounds(neup.x - groesse, neup.y - groesse, 2 * groesse, 2 * groesse);
        pfadzeichner.add(neu);
        punktpanel.add(i+1, neu);
        neu.setPointMoverListener(this);
        neu.setVisible(true);
        break;
            }
            i++;
        }
        pfadzeichner.repaint();
    }


    /**
     * neu[0] is the predecessor and neu[1] the new point, as delivered by naechsterPunkt; the
     * route is updated first, then a handle is inserted at the matching position.
     */
    public void fuegePunktZuPfadHinzu(Point[] neu) {
        pfadRoute.fuegePunktNeuNachVorgaengerEin(neu[1],neu[0]);
        fuegeAnfasserFuerPunktNeuHinterVorgaengerEin(neu[1],neu[0]);
    }


    /**
     * Old handles must be removed before the route is replaced, otherwise setzeAnfasserAnPunkte
     * would append the new handles to the old ones.
     */
    public void setPfad(Pfadroute pfadRoute) {
        entferneAlleAnfasser();
        this.pfadRoute = pfadRoute;
        setzeAnfasserAnPunkte();
    }

    /**
     * A left click selects this path when it hits the route and deselects it otherwise; the right
     * button does nothing here, context menus go through bearbeitePopup.
     */
    public void bearbeiteMausklick(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) { // Bearbeiten des Pfades
            if (pfadRoute.liegtPunktAufPfad(e.getX(), e.getY())) {
//              selektiere diesen Pfad

                pfadRoute.selektiere();
                setzeAnfasserSichtbar(true);
            }
            else { // Klick lag nicht auf diesem Pfad, deaktiviere ihn
                pfadRoute.deselektiere();
                setzeAnfasserSichtbar(false);
            }
        }
        else if (e.getButton() == MouseEvent.BUTTON3) {
        }
    }

    
    public boolean liegtAufPfad(int x, int y) {
        return pfadRoute.liegtPunktAufPfad(x,y);
    }

    public abstract void bearbeitePfadAenderung();
    
    /**
     * Moving or resizing either class changes where the path must run, so the subclass recomputes
     * it.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        bearbeitePfadAenderung();
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        bearbeitePfadAenderung();
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * @return the packageViewer
     */
    public PackageViewer getPackageViewer() {
        return packageViewer;
    }

    /**
     * Full teardown: handles are detached, both anchors are released on their classes, the
     * component listeners are removed, the Pfadzeichner forgets the path and the viewer is
     * notified last. pfadRoute is null afterwards, so methods that use the route must not be
     * called on this object again.
     */
    public void entferneAlles() {
        for (PointMover pm:punktpanel) {
            pm.setVisible(false);
            pm.removePointMoverListener(this);
            pfadzeichner.remove(pm);}
        startMover = null;
        zielMover = null;
        startKlasse.entferneAnschlussPunkt(startPunkt);
        startKlasse.removeComponentListener(this);
        zielKlasse.entferneAnschlussPunkt(zielPunkt);
        zielKlasse.removeComponentListener(this);
        pfadzeichner.deregistrierePfad(this);
        pfadRoute = null;
        pfadzeichner.repaint();
        packageViewer.bearbeitePfadWurdeEntfernt(this);
    }

    /**
     * @return the pfadRoute
     */
    public Pfadroute getPfadRoute() {
        return pfadRoute;
    }

    /**
     * @return the startMover
     */
    public PointMover getStartMover() {
        // Read from the handle list rather than the startMover field, so after
        // entferneAlleAnfasser this returns null.
        if (punktpanel==null || punktpanel.isEmpty()) return null;
        else return punktpanel.get(0);
    }

    /**
     * @return the zielMover
     */
    public PointMover getZielMover() {
        // Same rule for the target handle: the last list entry, or null when there are no handles.
        if (punktpanel==null || punktpanel.isEmpty()) return null;
        return punktpanel.get(punktpanel.size()-1);
    }

    /**
     * True only for inner handles; end handles are refused. An empty handle list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public boolean punktaenderungOK(PointMover mp, Point np) {
        if (mp!=punktpanel.get(0) && mp != punktpanel.get(punktpanel.size()-1)) {
            return true;
        }
        else return false;
    }
 
	/**
	 * Deselects and hides handles only when the path is currently selected.
	 */
	public void deaktiviere() {
        if(pfadRoute.isSelected()) {
        	pfadRoute.deselektiere();
        	setzeAnfasserSichtbar(false);
        }
	}

	/**
	 * The menu opens only when the click lies on the route and naechsterPunkt finds a segment. For
	 * an unselected path all five entries stay null, so the menu then shows only the heading and
	 * separator.
	 */
	public void bearbeitePopup(MouseEvent e) {
		Pfadroute pfadRoute = getPfadRoute();
		if (pfadRoute.liegtPunktAufPfad(e.getX(), e.getY())) {
            String[] popupEintraege = new String[5];
			Point[] neu = pfadRoute.naechsterPunkt(e.getX(), e.getY());
            if (neu != null) { // nichtNull -> Klick lag auf dem Pfad
            	if (pfadRoute.isSelected()) {
            		popupEintraege[0]="Punkt zu Pfad hinzuf\u00fcgen";
            		popupEintraege[1]="Pfadlayout automatisch";
            		popupEintraege[2]="Pfadlayout nur f\u00fcr innere Punkte automatisch";
            		popupEintraege[3]="Pfadlayout manuell";
            		popupEintraege[4]="Pfad entfernen";
            	}
            	oeffnePfadKontextPopup(popupEintraege,neu,e);
            }
		}		

	}

	/**
	 * Null entries are skipped. Each listener compares the action command, which for a JMenuItem
	 * without an explicit command is its text, so labels here and the strings in actionPerformed
	 * must match exactly. The heading item has no listener.
	 */
	private void oeffnePfadKontextPopup(String[] popupEintraege, final Point[] neu, MouseEvent e) {
        final JPopupMenu popupPfad = new JPopupMenu();
        JMenuItem ueberschrift = new JMenuItem("Beziehung bearbeiten");
        popupPfad.add(ueberschrift);
        popupPfad.addSeparator();
        JMenuItem neuerPunkt;
        for (String s : popupEintraege) {
            if (s == null) continue;
            neuerPunkt = new JMenuItem(s);
            popupPfad.add(neuerPunkt);
            neuerPunkt.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (e.getActionCommand().equals("Punkt zu Pfad hinzuf\u00fcgen")) {
                        Pfad.this.fuegePunktZuPfadHinzu(neu);
                    }
                    else if (e.getActionCommand().equals("Pfad entfernen")) {
                        // Removal is handed to the start class, which receives this path.
                        Pfad.this.getStartKlasse().entfernePfad(Pfad.this);
                        
                    }
                    else if (e.getActionCommand().equals("Punkt zu Pfad hinzuf\u00fcgen")) {
                        Pfad.this.fuegePunktZuPfadHinzu(neu);
                    }
                    else if (e.getActionCommand().equals("Pfadlayout automatisch")) {
                        Pfad.this.setPfadLayoutVorgabe(Pfad.AUTOROUTING);
                        Pfad.this.bearbeitePfadAenderung();
                    }
                    else if (e.getActionCommand().equals("Pfadlayout nur f\u00fcr innere Punkte automatisch")) {
                        Pfad.this.setPfadLayoutVorgabe(Pfad.START_UND_ZIEL_FEST);
                        Pfad.this.bearbeitePfadAenderung();
                    }
                    else if (e.getActionCommand().equals("Pfadlayout manuell")) {
                        // Unlike the other layout entries this only changes the mode and triggers
                        // no recomputation.
                        Pfad.this.setPfadLayoutVorgabe(Pfad.ALLE_PUNKTE_FEST);
                    }
                }
            });
        }
        // The menu is positioned at the click coordinates on the viewer's Pfadzeichner.
        popupPfad.show(getPackageViewer().getPfadzeichner(), e.getX(), e.getY());
	}




}
