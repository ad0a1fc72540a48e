package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;

import view.BewegPanel;
import view.hilf.Lage;

/**
 * Builds orthogonal routes between two panels. Panels that are apart get a three-segment route
 * between facing sides. Overlapping or nested panels get a detour of five or six points around
 * them.
 */
public class VererbungsPfadroutenErzeuger extends Routenerzeuger implements Lage {
    /**
     * Konstruiert einen Pfadroutenerzeuger
     *
     * @param pfad der Pfad, für den die Route erzeugt werden soll.
     */
    public VererbungsPfadroutenErzeuger(Pfad pfad) {
        super(pfad);
    }

    public Pfadroute erstellePfad(BewegPanel start, BewegPanel ziel) {
        // setzeAnfangUndEnde(int) reads vonklasse and nachklasse, so both are set before any
        // routing starts.
        this.vonklasse = start;
        this.nachklasse = ziel;
        // Rectangle.intersects is false for panels that only share an edge, so these go through
        // the side-based routing.
        if (!start.getBounds().intersects(ziel.getBounds())) {
            // This call stores the chosen anchor points in pfad. The next line reads them back
            // from pfad, so the order of the two lines must stay.
            erzeugePfadFallsPanelNichtUeberschneiden(start, ziel);
            return erstellePfad(start, ziel, pfad.getStartPunkt(), pfad.getZielPunkt());
        } else {
            return erzeugePfadBeiUeberschneidung(start, ziel);
        }
    }

    public Pfadroute erstellePfad(BewegPanel start, BewegPanel ziel,
            AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
        vonklasse = start;
        nachklasse = ziel;
        return erzeugePfadBeiVorgegebenenEndpunkten(start, ziel, startpunkt, zielpunkt);

    }

    public Pfadroute erstellePfad(Pfadroute pfadRoute, AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
        this.vonklasse = pfadRoute.getStartPanel();
        this.nachklasse = pfadRoute.getZielPanel();
        Pfadroute neu = new Pfadroute();
        int randstart = startpunkt.getLage();
        int randende = zielpunkt.getLage();
        // Only AUTOROUTING derives the coordinates from the sides of the anchors. Otherwise the
        // layout preset is applied.
        if (pfad.getPfadLayoutVorgabe() == Pfad.AUTOROUTING) {
            setStartZielKoordinaten(this.vonklasse, this.nachklasse, startpunkt, zielpunkt,
                    randstart, randende);
        } else {
            setStartZielKoordinatenNachVorgabe(this.vonklasse, this.nachklasse, startpunkt, zielpunkt);
        }
        // The new end points are taken from pfad, not from the passed anchor objects.
        Point von = pfad.getStartPunkt().getPunkt();
        Point nach = pfad.getZielPunkt().getPunkt();
        neu.setStartPanel(this.vonklasse);
        neu.setZielPanel(this.nachklasse);
        neu.fuegePunktHintenAn(von);
        // Only the inner points of the old route are kept, and first and last are replaced by the
        // new anchors. A route with two points or fewer yields just von and nach.
        for (int i = 1; i < pfadRoute.getPunkte().size() - 1; i++) {
            neu.fuegePunktHintenAn(pfadRoute.getPunkte().get(i));
        }
        neu.fuegePunktHintenAn(nach);
        neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
        return neu;
    }

    /**
     * Setzt den Start und den Zielpunkt auf die angegebenen AnschlusPukte und erzugt eine entsprechende Route.
     *
     * @param start      das Panel von dem der Pfad starten soll.
     * @param ziel       das Panel an dem der Pfad enden soll.
     * @param startpunkt der Startpunkt von wo die Verbindung starten soll.
     * @param zielpunkt  der Zielpunkt, an dem die Verbindung enden soll.
     * @return die erzeugte Route.
     */
    private Pfadroute erzeugePfadBeiVorgegebenenEndpunkten(BewegPanel start, BewegPanel ziel,
            AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
        Pfadroute neu = null;
        // Same test order as for disjoint panels: above/below is checked before left/right, so a
        // diagonal neighbour always counts as vertical. The comparisons are strict, so panels
        // whose edges touch fall through to -1.
        if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 0);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        } else if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 1);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        } else if (start.getLocation().x + start.getWidth() < ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 2);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        } else if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 3);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        } else {
            // -1 marks panels that overlap on both axes; none of the codes 0 to 3 apply.
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, -1);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
    }

    /**
     * Erzeugt einen Pfad zwischen zwei Panels.
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die erzeugte Route.
     */
    private Pfadroute erzeugePfadFallsPanelNichtUeberschneiden(BewegPanel start, BewegPanel ziel) {
        Pfadroute neu = null;
        // Vertical placement wins over horizontal. A panel lying diagonally below and to the right
        // leaves from its top, not from its left side.
        if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) {
            neu = setzeAnfangUndEnde(0);
            neu.setzeLagen(Lage.OBEN, Lage.UNTEN);
            return neu;
        } else if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) {
            neu = setzeAnfangUndEnde(1);
            neu.setzeLagen(Lage.UNTEN, Lage.OBEN);
            return neu;
        } else if (start.getLocation().x + start.getWidth() < ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(2);
            neu.setzeLagen(Lage.RECHTS, Lage.LINKS);
            return neu;
        } else if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(3);
            neu.setzeLagen(Lage.LINKS, Lage.RECHTS);
            return neu;
        }
        // Reached when no strict gap exists on either axis. Bounds that only touch do not
        // intersect, yet land here: start y=0, height 50 and target y=50 give 0+50 < 50, which is
        // false.
        return erzeugePfadBeiUeberschneidung(start, ziel);
    }

    /**
     * Erzeugt einen Pfad bei dem sich das Anfangs- und Ziel-Panel überschneiden
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die erzeugte Route.
     */
    private Pfadroute erzeugePfadBeiUeberschneidung(BewegPanel start, BewegPanel ziel) {
        Rectangle rvon = start.getBounds();
        Rectangle rnach = ziel.getBounds();
        Point[] weg = null;
        Pfadroute neu = new Pfadroute();
        neu.setStartPanel(start);
        neu.setZielPanel(ziel);
        // A panel linked to itself gets a loop from its left side to its own bottom.
        if (start == ziel) {
            weg = wegVonLinksNachUnten(start, ziel);
            neu.setzeLagen(Lage.LINKS, Lage.UNTEN);
        } else if (rvon.contains(rnach)) {
            weg = wegVonLinksNachOben(start, ziel);
            neu.setzeLagen(Lage.LINKS, Lage.OBEN);
        } else if (!rnach.contains(rvon)) {
            boolean freieSeitenVonRVon[] = new boolean[4];
            boolean freieSeitenVonRNach[] = new boolean[4];
            Point punkte[] = new Point[4];
            // Corners run bottom-left, top-left, top-right, bottom-right. Side i goes from
            // punkte[i] to punkte[(i+1) % 4], so index 0 is left, 1 top, 2 right and 3 bottom.
            // This matches the Lage pairs chosen below.
            punkte[0] = new Point(rvon.x, rvon.y + rvon.height);
            punkte[1] = new Point(rvon.x, rvon.y);
            punkte[2] = new Point(rvon.x + rvon.width, rvon.y);
            punkte[3] = new Point(rvon.x + rvon.width, rvon.y + rvon.height);
            for (int i = 0; i < 4; i++) {
                // A side of the start panel counts as free when the target rectangle does not
                // cross it.
                freieSeitenVonRVon[i] = !rnach.intersectsLine(punkte[i].x, punkte[i].y, punkte[(i + 1) % 4].x, punkte[(i + 1) % 4].y);
                // The target's sides are not tested separately. Index i here is true exactly when
                // side i of rvon is crossed by rnach.
                freieSeitenVonRNach[i] = !freieSeitenVonRVon[i];

            }
            // Start sides are tried in the order left, top, right, bottom. Within each, the first
            // matching target side decides both the Lage pair and the point list.
            if (freieSeitenVonRVon[0]) {
                if (freieSeitenVonRNach[1]) {
                    weg = wegVonLinksNachOben(start, ziel);
                    neu.setzeLagen(Lage.LINKS, Lage.OBEN);
                } else if (freieSeitenVonRNach[3]) {
                    weg = wegVonLinksNachUnten(start, ziel);
                    neu.setzeLagen(Lage.LINKS, Lage.UNTEN);
                } else if (freieSeitenVonRNach[2]) {
                    weg = wegVonLinksNachRechts(start, ziel);
                    neu.setzeLagen(Lage.LINKS, Lage.RECHTS);
                }
            } else if (freieSeitenVonRVon[1]) {
                if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(Lage.OBEN, Lage.LINKS);
                    weg = wegVonObenNachLinks(start, ziel);
                } else if (freieSeitenVonRNach[2]) {
                    neu.setzeLagen(Lage.OBEN, Lage.RECHTS);
                    weg = wegVonObenNachRechts(start, ziel);
                } else if (freieSeitenVonRNach[3]) {
                    neu.setzeLagen(Lage.OBEN, Lage.UNTEN);
                    weg = wegVonObenNachUnten(start, ziel);
                }
            } else if (freieSeitenVonRVon[2]) {
                if (freieSeitenVonRNach[1]) {
                    neu.setzeLagen(Lage.RECHTS, Lage.OBEN);
                    weg = wegVonRechtsNachOben(start, ziel);
                } else if (freieSeitenVonRNach[3]) {
                    neu.setzeLagen(Lage.RECHTS, Lage.UNTEN);
                    weg = wegVonRechtsNachUnten(start, ziel);
                } else if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(Lage.RECHTS, Lage.LINKS);
                    weg = wegVonRechtsNachLinks(start, ziel);
                }
            } else if (freieSeitenVonRVon[3]) {
                if (freieSeitenVonRNach[2]) {
                    neu.setzeLagen(Lage.UNTEN, Lage.RECHTS);
                    weg = wegVonUntenNachRechts(start, ziel);
                } else if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(Lage.UNTEN, Lage.LINKS);
                    weg = wegVonUntenNachLinks(start, ziel);
                } else if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(Lage.UNTEN, Lage.OBEN);
                    weg = wegVonUntenNachOben(start, ziel);
                }
            }
        } else {
            // Reached only when the target fully encloses the start panel.
            weg = wegVonLinksNachOben(start, ziel);
            neu.setzeLagen(Lage.LINKS, Lage.OBEN);
        }
        // The first and last entries of weg are the anchor points, so the route starts and ends on
        // the panels.
        for (Point p : weg) {
            neu.fuegePunktHintenAn(p);
        }
        return neu;
    }

    /**
     * Erzeugt einen Pfad der von Unten am Startpanel starten und links am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonUntenNachLinks(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        // Each anchor is written into pfad before its point is read. The current anchor is passed
        // along, together with the offset 1.
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.UNTEN, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.LINKS, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        // Every leg is axis-parallel. With start anchor (100,200) and target anchor (300,150):
        // (100,200+DISTANZ), (300-DISTANZ,200+DISTANZ), (300-DISTANZ,150), (300,150).
        weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
        weg[2] = new Point(weg[4].x - DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Unten am Startpanel starten und rechts am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonUntenNachRechts(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.UNTEN, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.RECHTS, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
        weg[2] = new Point(weg[4].x + DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Oben am Startpanel starten und rechts am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonObenNachRechts(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.OBEN, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.RECHTS, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x, weg[0].y - DISTANZ);
        weg[2] = new Point(weg[4].x + DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Links am Startpanel starten und unterhalb am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonLinksNachUnten(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.LINKS, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.UNTEN, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y + DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Links am Startpanel starten und oberhalb am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonLinksNachOben(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.LINKS, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.OBEN, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y - DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Oben am Startpanel starten und links am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonObenNachLinks(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.OBEN, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.LINKS, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x, weg[0].y - DISTANZ);
        weg[2] = new Point(weg[4].x - DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Rechts am Startpanel starten und oberhalb am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonRechtsNachOben(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.RECHTS, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.OBEN, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y - DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Rechts am Startpanel starten und unterhalb am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonRechtsNachUnten(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[5];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.RECHTS, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.UNTEN, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y + DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Links am Startpanel starten und rechts am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonLinksNachRechts(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[6];
        // The detour runs around the union of both panels, so it clears both even when they
        // overlap.
        Rectangle union = start.getBounds().union(ziel.getBounds());
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.LINKS, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.RECHTS, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
        // The detour passes DISTANZ above the union and then DISTANZ right of it. For a union at
        // x=50, y=20, width 300, this gives y=20-DISTANZ and x=350+DISTANZ.
        weg[2] = new Point(weg[1].x, (int) union.getY() - DISTANZ);
        weg[3] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, weg[2].y);
        weg[4] = new Point(weg[3].x, weg[5].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Rechts am Startpanel starten und links am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    public Point[] wegVonRechtsNachLinks(BewegPanel start, BewegPanel ziel) {
        Point[] weg = new Point[6];
        Rectangle union = start.getBounds().union(ziel.getBounds());
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.RECHTS, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.LINKS, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, (int) union.getY() - DISTANZ);
        // The detour passes DISTANZ left of the union's left edge before dropping to the target
        // height.
        weg[3] = new Point((int) union.getX() - DISTANZ, weg[2].y);
        weg[4] = new Point(weg[3].x, weg[5].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Unten am Startpanel starten und oberhalb am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    private Point[] wegVonUntenNachOben(BewegPanel start, BewegPanel ziel) {
        Rectangle union = start.getBounds().union(ziel.getBounds());
        Point[] weg = new Point[6];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.UNTEN, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.OBEN, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
        // The detour passes DISTANZ to the right of the union on its way up.
        weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, (int) union.getY() + DISTANZ);
        weg[4] = new Point(weg[5].x, weg[3].y);
        return weg;
    }

    /**
     * Erzeugt einen Pfad der von Oben am Startpanel starten und unten am Zielpanel enden soll
     *
     * @param start das Panel von dem der Pfad starten soll.
     * @param ziel  das Panel an dem der Pfad enden soll.
     * @return die Stützpunkte des Pfades.
     */
    private Point[] wegVonObenNachUnten(BewegPanel start, BewegPanel ziel) {
        Rectangle union = start.getBounds().union(ziel.getBounds());
        Point[] weg = new Point[6];
        pfad.setStartPunkt(getAnschlusspunkt(start, Lage.OBEN, 1, pfad.getStartPunkt()));
        pfad.setZielPunkt(getAnschlusspunkt(ziel, Lage.UNTEN, 1, pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        // The first leg climbs to DISTANZ above the union. It then passes right of the union and
        // comes back DISTANZ below its bottom edge.
        weg[1] = new Point(weg[0].x, (int) union.getY() - DISTANZ);
        weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, (int) (union.getY() + union.getHeight()) + DISTANZ);
        weg[4] = new Point(weg[5].x, weg[3].y);
        return weg;
    }

    /**
     * Erzeugt eine Route, welche sich an den Start- und den Zielpunkt anpasst.
     *
     * @param lage Lage des Startpanels zum Zielpanel: 0 darunter, 1 darüber, 2 links davon, 3 rechts davon
     * @return die neue Route
     */
    @Override
    public Pfadroute setzeAnfangUndEnde(int lage) {
        // For a lage outside 0 to 3, both sides stay 0 and no middle points are added, so the
        // route is a straight two-point line.
        int randstart = 0;
        int randende = 0;
        switch (lage) {
            case 0:
                randstart = Lage.OBEN;
                randende = Lage.UNTEN;
                break;
            case 1:
                randstart = Lage.UNTEN;
                randende = Lage.OBEN;
                break;
            case 2:
                randstart = Lage.RECHTS;
                randende = Lage.LINKS;
                break;
            case 3:
                randstart = Lage.LINKS;
                randende = Lage.RECHTS;
                break;
        }
        // The offset for each side is computed against the other panel. For the target end, the
        // arguments are passed in swapped order.
        int verschiebungstart = mittenBezug(randstart, vonklasse.getBounds(), nachklasse.getBounds());
        pfad.setStartPunkt(getAnschlusspunkt(vonklasse, randstart, verschiebungstart, pfad.getStartPunkt()));
        int verschiebungziel = mittenBezug(randende, nachklasse.getBounds(), vonklasse.getBounds());
        pfad.setZielPunkt(getAnschlusspunkt(nachklasse, randende, verschiebungziel, pfad.getZielPunkt()));
        Point von = pfad.getStartPunkt().getPunkt();
        Point nach = pfad.getZielPunkt().getPunkt();
        Pfadroute neu = new Pfadroute();
        neu.setStartPanel(this.vonklasse);
        neu.setZielPanel(this.nachklasse);
        neu.fuegePunktHintenAn(von);
        // Integer division truncates. With von (10,0) and nach (15,101), mittey is 50.
        int mittex = (von.x + nach.x) / 2;
        int mittey = (von.y + nach.y) / 2;
        // Vertical cases bend at mid height and horizontal cases at mid width. With von (40,100)
        // and nach (80,20), the route is (40,100), (40,60), (80,60), (80,20).
        switch (lage) {
            case 0:
            case 1:
                neu.fuegePunktHintenAn(new Point(von.x, mittey));
                neu.fuegePunktHintenAn(new Point(nach.x, mittey));
                break;
            case 2:
            case 3:
                neu.fuegePunktHintenAn(new Point(mittex, von.y));
                neu.fuegePunktHintenAn(new Point(mittex, nach.y));
                break;
        }
        neu.fuegePunktHintenAn(nach);
        return neu;
    }
}
