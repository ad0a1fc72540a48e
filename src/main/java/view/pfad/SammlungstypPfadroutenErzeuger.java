/*
 * Builds orthogonal point routes (Pfadroute) between two panels and writes the resolved start and
 * target anchors back into the shared Pfad. The public erstellePfad overloads store the two panels
 * in vonklasse and nachklasse first, because the routing helpers read those fields. The helpers
 * then choose a case from how the panel bounds relate to each other. Separated panels get a
 * three-segment Z route from setzeAnfangUndEnde. Overlapping, identical or nested panels get a
 * detour from one of the wegVon helpers. In those helpers side 0 steps left, 1 up, 2 right and 3
 * down by DISTANZ.
 */
package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;

import view.BewegPanel;
import view.hilf.Lage;

public class SammlungstypPfadroutenErzeuger extends Routenerzeuger implements Lage {
    public SammlungstypPfadroutenErzeuger(Pfad pfad) {
        super(pfad);
    }

    /**
     * Automatic routing: the panels are stored before routing because setzeAnfangUndEnde(int)
     * resolves its anchors from vonklasse and nachklasse rather than from parameters.
     */
    public Pfadroute erstellePfad(BewegPanel start, BewegPanel ziel) {
        this.vonklasse = start;
        this.nachklasse = ziel;
        Pfadroute neu;
        // Rectangle.intersects is false for panels that only touch at an edge, so those take the
        // non-overlap branch even though none of its strict gap tests may hold.
        if (!start.getBounds().intersects(ziel.getBounds())) {
            neu = erzeugePfadFallsPanelNichtUeberschneiden(start, ziel);
        } else {
            neu = erzeugePfadBeiUeberschneidung(start, ziel);
        }
        return neu;
    }

    /**
     * Routing with caller-chosen anchor points; only the panels' relative position is still
     * decided here.
     */
    public Pfadroute erstellePfad(BewegPanel start, BewegPanel ziel, AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
        this.vonklasse = start;
        this.nachklasse = ziel;
        Pfadroute neu;

        neu = erzeugePfadBeiVorgegebenenEndpunkten(start, ziel, startpunkt, zielpunkt);

        return neu;
    }

    /**
     * Rebuilds a route that keeps every interior bend of pfadRoute and only replaces its two end
     * points with anchors freshly resolved on the sides the given points report through getLage.
     * The old route's first and last points are dropped rather than reused.
     */
    public Pfadroute erstellePfad(Pfadroute pfadRoute, AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
        this.vonklasse = pfadRoute.getStartPanel();
        this.nachklasse = pfadRoute.getZielPanel();
        Pfadroute neu = new Pfadroute();

        int randstart = startpunkt.getLage();
        int randende = zielpunkt.getLage();
        // The resolved anchors are written into the shared Pfad before the route is assembled, so
        // later reads of getStartPunkt and getZielPunkt see the same points the route starts and
        // ends with.
        this.pfad.setStartPunkt(this.getAnschlusspunkt(this.vonklasse, randstart,
                1,
                startpunkt));
        this.pfad.setZielPunkt(this.getAnschlusspunkt(this.nachklasse, randende,
                1,
                zielpunkt));

        Point von = pfad.getStartPunkt().getPunkt();
        Point nach = pfad.getZielPunkt().getPunkt();

        neu.setStartPanel(vonklasse);
        neu.setZielPanel(nachklasse);
        neu.fuegePunktHintenAn(von);

        // Copies indices 1 to size-2. A five-point route contributes its points 1, 2 and 3. A
        // route with two or fewer points contributes nothing, which leaves a straight two-point
        // route.
        for (int i = 1; i < pfadRoute.getPunkte().size() - 1; i++) {
            neu.fuegePunktHintenAn(pfadRoute.getPunkte().get(i));
        }

        neu.fuegePunktHintenAn(nach);
        return neu;
    }

    /**
     * Chooses the case number for the three-argument setzeAnfangUndEnde with the same four gap
     * tests as the automatic path. The tests run in a fixed order: start below target, start
     * above, target to the right, target to the left. Unlike automatic routing, overlapping panels
     * do not get a detour here; they fall through to case -1. The sides recorded on the route are
     * those of the supplied points, not sides derived from the case.
     */
    private Pfadroute erzeugePfadBeiVorgegebenenEndpunkten(BewegPanel start, BewegPanel ziel,
                                                           AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
        Pfadroute neu = null;

        // Start's top edge lies strictly below the target's bottom edge (screen y grows downward),
        // for example start y 300 against target y 100 with height 150, since 300 > 250.
        if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) {
            neu = setzeAnfangUndEnde(startpunkt,
                    zielpunkt,
                    0);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) {
            neu = setzeAnfangUndEnde(startpunkt,
                    zielpunkt,
                    1);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        if (start.getLocation().x + start.getWidth() < ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(startpunkt,
                    zielpunkt,
                    2);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(startpunkt,
                    zielpunkt,
                    3);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }

        // Reached when no strict gap exists on either axis, that is, when the panels touch or
        // overlap.
        neu = setzeAnfangUndEnde(startpunkt,
                zielpunkt,
                -1);
        neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
        return neu;

    }

    /**
     * Picks a Z route by the first gap test that holds and records the matching pair of sides on
     * the route.
     */
    private Pfadroute erzeugePfadFallsPanelNichtUeberschneiden(BewegPanel start, BewegPanel ziel) {
        Pfadroute neu = null;

        if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) {
            neu = setzeAnfangUndEnde(0);
            // Start below target: the route leaves start by side 1 and enters the target by side
            // 3.
            neu.setzeLagen(1, 3);
            return neu;
        }
        if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) {
            neu = setzeAnfangUndEnde(1);
            neu.setzeLagen(3, 1);
            return neu;
        }
        if (start.getLocation().x + start.getWidth() < ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(2);
            neu.setzeLagen(2, 0);
            return neu;
        }
        if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x) {
            neu = setzeAnfangUndEnde(3);
            neu.setzeLagen(0, 2);
            return neu;
        }

        // Panels whose bounds do not intersect but only touch, such as start x 0 to 100 and target
        // starting at x 100, fail every strict test and are routed as if they overlapped.
        neu = erzeugePfadBeiUeberschneidung(start, ziel);

        return neu;
    }

    /**
     * Routes between panels whose bounds meet by tracing a detour around them. A panel linked to
     * itself and a panel nested in the other are handled first with fixed loops. For partial
     * overlaps the code looks for a side of the start rectangle that the target does not cross and
     * picks a matching target side.
     */
    private Pfadroute erzeugePfadBeiUeberschneidung(BewegPanel start, BewegPanel ziel) {
        Rectangle rvon = start.getBounds();
        Rectangle rnach = ziel.getBounds();
        Point[] weg = null;
        Pfadroute neu = new Pfadroute();
        neu.setStartPanel(start);
        neu.setZielPanel(ziel);
        // Reference identity: a panel linked to itself gets a loop that leaves on the left and
        // returns from below.
        if (start == ziel) {
            weg = wegVonLinksNachUnten(start, ziel);
            neu.setzeLagen(0, 3);
        } else if (rvon.contains(rnach)) {
            weg = wegVonLinksNachOben(start, ziel);
            neu.setzeLagen(0, 1);
        } else if (rnach.contains(rvon)) {
            weg = wegVonLinksNachOben(start, ziel);
            neu.setzeLagen(0, 1);
        } else {
            boolean freieSeitenVonRVon[] = new boolean[4];
            boolean freieSeitenVonRNach[] = new boolean[4];

            // Corners of the start rectangle in the order bottom-left, top-left, top-right,
            // bottom-right. Edge i runs from corner i to corner i+1 modulo 4, which gives left,
            // top, right and bottom edges with indices 0 to 3.
            Point[] punkte = new Point[4];
            punkte[0] = new Point((int) rvon.getX(), (int) (rvon.getY() + rvon.getHeight()));
            punkte[1] = new Point((int) rvon.getX(), (int) rvon.getY());
            punkte[2] = new Point((int) (rvon.getX() + rvon.getWidth()), (int) rvon.getY());
            punkte[3] = new Point((int) (rvon.getX() + rvon.getWidth()), (int) (rvon.getY() + rvon.getHeight()));



            for (int i = 0; i < 4; i++) {
                // A start side counts as free when the target rectangle does not touch that edge
                // segment.
                freieSeitenVonRVon[i] = !rnach.intersectsLine((int) punkte[i].getX(), (int) punkte[i].getY(),
                        (int) punkte[(i + 1) % 4].getX(),
                        (int) punkte[(i + 1) % 4].getY());

                // The target side flags are the negation of the start side flags, so target side i
                // counts as usable exactly when the target crosses start edge i.
                freieSeitenVonRNach[i] = !freieSeitenVonRVon[i];
            }

            // Start sides are tried in the order 0, 1, 2, 3 and target sides in a fixed order per
            // start side. Example: start (0,0,100,50) and target (50,25,100,50). The left and top
            // edges of start are clear of the target; the right and bottom edges are crossed.
            // Start side 0 is free, target side 1 is not, and target side 3 is, so the route runs
            // from left to bottom.
            if (freieSeitenVonRVon[0]) {
                if (freieSeitenVonRNach[1]) {
                    weg = wegVonLinksNachOben(start, ziel);
                    neu.setzeLagen(0, 1);
                } else if (freieSeitenVonRNach[3]) {
                    weg = wegVonLinksNachUnten(start, ziel);
                    neu.setzeLagen(0, 3);
                } else if (freieSeitenVonRNach[2]) {
                    weg = wegVonLinksNachRechts(start, ziel);
                    neu.setzeLagen(0, 2);
                }
            } else if (freieSeitenVonRVon[1]) {
                if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(1, 0);
                    weg = wegVonObenNachLinks(start, ziel);
                } else if (freieSeitenVonRNach[2]) {
                    neu.setzeLagen(1, 2);
                    weg = wegVonObenNachRechts(start, ziel);
                } else if (freieSeitenVonRNach[3]) {
                    neu.setzeLagen(1, 3);
                    weg = wegVonObenNachUnten(start, ziel);
                }
            } else if (freieSeitenVonRVon[2]) {
                if (freieSeitenVonRNach[1]) {
                    neu.setzeLagen(2, 1);
                    weg = wegVonRechtsNachOben(start, ziel);
                } else if (freieSeitenVonRNach[3]) {
                    neu.setzeLagen(2, 3);
                    weg = wegVonRechtsNachUnten(start, ziel);
                } else if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(2, 0);
                    weg = wegVonRechtsNachLinks(start, ziel);
                }
            } else if (freieSeitenVonRVon[3]) {
                if (freieSeitenVonRNach[2]) {
                    neu.setzeLagen(3, 2);
                    weg = wegVonUntenNachRechts(start, ziel);
                } else if (freieSeitenVonRNach[0]) {
                    neu.setzeLagen(3, 0);
                    weg = wegVonUntenNachLinks(start, ziel);
                } else if (freieSeitenVonRNach[1]) {
                    neu.setzeLagen(3, 1);
                    weg = wegVonUntenNachOben(start, ziel);
                }
            }
        }

        // The point array from the chosen helper is appended in order, so its first element
        // becomes the route's start.
        for (Point p : weg) {
            neu.fuegePunktHintenAn(p);
        }

        return neu;
    }

    /**
     * Five-point route from start side 3 to target side 0. It steps DISTANZ below the start
     * anchor, runs horizontally to DISTANZ left of the target anchor, rises or falls to the
     * target's height, and ends at the anchor. Every wegVon helper also overwrites the shared
     * Pfad's start and target points, passing the current ones to getAnschlusspunkt.
     */
    public Point[] wegVonUntenNachLinks(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 3,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 0,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        // Example: start anchor (100,200) and target anchor (300,150) give (100,200+DISTANZ), then
        // (300-DISTANZ,200+DISTANZ), then (300-DISTANZ,150), then (300,150).
        weg[1] = new Point((int) weg[0].getX(), (int) weg[0].getY() + DISTANZ);
        weg[2] = new Point((int) weg[4].getX() - DISTANZ, (int) weg[1].getY());
        weg[3] = new Point((int) weg[2].getX(), (int) weg[4].getY());
        return weg;
    }

    /**
     * Same shape as the bottom-to-left route, but the vertical leg stands DISTANZ to the right of
     * the target anchor, because the target side is 2.
     */
    public Point[] wegVonUntenNachRechts(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 3,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 2,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX(), (int) weg[0].getY() + DISTANZ);
        weg[2] = new Point((int) weg[4].getX() + DISTANZ, (int) weg[1].getY());
        weg[3] = new Point((int) weg[2].getX(), (int) weg[4].getY());
        return weg;
    }

    /**
     * Leaves upward from start side 1 and approaches target side 2 from DISTANZ to the right of
     * its anchor.
     */
    public Point[] wegVonObenNachRechts(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 1,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 2,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX(), (int) weg[0].getY() - DISTANZ);
        weg[2] = new Point((int) weg[4].getX() + DISTANZ, (int) weg[1].getY());
        weg[3] = new Point((int) weg[2].getX(), (int) weg[4].getY());
        return weg;
    }

    /**
     * Leaves leftward from start side 0, drops or rises to DISTANZ below the target anchor, then
     * runs horizontally under it before the final vertical leg up to target side 3.
     */
    public Point[] wegVonLinksNachUnten(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 0,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 3,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX() - DISTANZ, (int) weg[0].getY());
        weg[2] = new Point((int) weg[1].getX(), (int) weg[4].getY() + DISTANZ);
        weg[3] = new Point((int) weg[4].getX(), (int) weg[2].getY());
        return weg;
    }

    /**
     * Leaves leftward from start side 0 and reaches target side 1 from DISTANZ above its anchor.
     * The self-link and nesting cases also use this shape.
     */
    public Point[] wegVonLinksNachOben(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 0,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 1,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX() - DISTANZ, (int) weg[0].getY());
        weg[2] = new Point((int) weg[1].getX(), (int) weg[4].getY() - DISTANZ);
        weg[3] = new Point((int) weg[4].getX(), (int) weg[2].getY());
        return weg;
    }

    /**
     * Leaves upward from start side 1 and approaches target side 0 from DISTANZ to its left.
     */
    public Point[] wegVonObenNachLinks(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 1,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 0,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX(), (int) weg[0].getY() - DISTANZ);
        weg[2] = new Point((int) weg[4].getX() - DISTANZ, (int) weg[1].getY());
        weg[3] = new Point((int) weg[2].getX(), (int) weg[4].getY());
        return weg;
    }

    /**
     * Leaves rightward from start side 2 and comes down onto target side 1 from DISTANZ above it.
     */
    public Point[] wegVonRechtsNachOben(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 2,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 1,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX() + DISTANZ, (int) weg[0].getY());
        weg[2] = new Point((int) weg[1].getX(), (int) weg[4].getY() - DISTANZ);
        weg[3] = new Point((int) weg[4].getX(), (int) weg[2].getY());
        return weg;
    }

    /**
     * Leaves rightward from start side 2 and comes up onto target side 3 from DISTANZ below it.
     */
    public Point[] wegVonRechtsNachUnten(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[5];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 2,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 3,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[4] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX() + DISTANZ, (int) weg[0].getY());
        weg[2] = new Point((int) weg[1].getX(), (int) weg[4].getY() + DISTANZ);
        weg[3] = new Point((int) weg[4].getX(), (int) weg[2].getY());
        return weg;
    }

    /**
     * Six-point route used when both anchors face apart (start side 0, target side 2). It goes
     * around the union of both bounds: left by DISTANZ, up to DISTANZ above the union, across to
     * DISTANZ beyond its right edge, then down or up to the target anchor's height.
     */
    public Point[] wegVonLinksNachRechts(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[6];

        Rectangle union = start.getBounds().union(ziel.getBounds());
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 0,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 2,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX() - DISTANZ, (int) weg[0].getY());
        weg[2] = new Point((int) weg[1].getX(), (int) union.getY() - DISTANZ);
        weg[3] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, (int) weg[2].getY());
        weg[4] = new Point((int) weg[3].getX(), (int) weg[5].getY());
        return weg;
    }

    /**
     * Mirror of the left-to-right detour: it leaves start side 2, crosses above the union and
     * comes back in from DISTANZ left of the union to reach target side 0.
     */
    public Point[] wegVonRechtsNachLinks(BewegPanel start, BewegPanel ziel) {
        Point weg[] = new Point[6];

        Rectangle union = start.getBounds().union(ziel.getBounds());
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 2,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 0,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX() + DISTANZ, (int) weg[0].getY());
        weg[2] = new Point((int) weg[1].getX(), (int) union.getY() - DISTANZ);
        weg[3] = new Point((int) (union.getX()) - DISTANZ, (int) weg[2].getY());
        weg[4] = new Point((int) weg[3].getX(), (int) weg[5].getY());
        return weg;
    }

    /**
     * Six-point route from start side 3 to target side 1. It steps below the start, moves to
     * DISTANZ right of the union, goes to the height union top plus DISTANZ, then runs
     * horizontally to the target anchor's x.
     */
    private Point[] wegVonUntenNachOben(BewegPanel start, BewegPanel ziel) {
        Rectangle union = start.getBounds().union(ziel.getBounds());
        Point[] weg = new Point[6];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 3,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 1,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX(), (int) weg[0].getY() + DISTANZ);
        weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, (int) weg[1].getY());
        weg[3] = new Point((int) weg[2].getX(), (int) union.getY() + DISTANZ);
        weg[4] = new Point((int) weg[5].getX(), (int) weg[3].getY());
        return weg;
    }

    /**
     * Six-point route from start side 1 to target side 3. It climbs to DISTANZ above the union,
     * goes around its right side past the union bottom plus DISTANZ, then runs horizontally to the
     * target anchor's x.
     */
    private Point[] wegVonObenNachUnten(BewegPanel start, BewegPanel ziel) {
        Rectangle union = start.getBounds().union(ziel.getBounds());
        Point[] weg = new Point[6];
        pfad.setStartPunkt(this.getAnschlusspunkt(start, 1,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(ziel, 3,
                1,
                pfad.getZielPunkt()));
        weg[0] = pfad.getStartPunkt().getPunkt();
        weg[5] = pfad.getZielPunkt().getPunkt();
        weg[1] = new Point((int) weg[0].getX(), (int) union.getY() - DISTANZ);
        weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, (int) weg[1].getY());
        weg[3] = new Point((int) weg[2].getX(), (int) (union.getY() + union.getHeight()) + DISTANZ);
        weg[4] = new Point((int) weg[5].getX(), (int) weg[3].getY());
        return weg;
    }

    /**
     * Builds the Z route for separated panels from the case numbers of
     * erzeugePfadFallsPanelNichtUeberschneiden. Cases 0 and 1 bend on the horizontal midline;
     * cases 2 and 3 bend on the vertical midline.
     */
    @Override
    public Pfadroute setzeAnfangUndEnde(int lage) {
        int randstart = 0;
        int randende = 0;
        // A value outside 0 to 3 leaves both sides at 0 and matches neither switch, which yields a
        // straight two-point route.
        switch (lage) {
        case 0: {
            randstart = Lage.OBEN;
            randende = Lage.UNTEN;
            break;
        }
        case 1: {
            randstart = Lage.UNTEN;
            randende = Lage.OBEN;
            break;
        }
        case 2: {
            randstart = Lage.RECHTS;
            randende = Lage.LINKS;
            break;
        }
        case 3: {
            randstart = Lage.LINKS;
            randende = Lage.RECHTS;
            break;
        }
        }

        pfad.setStartPunkt(this.getAnschlusspunkt(
                this.vonklasse, randstart,
                1,
                pfad.getStartPunkt()));
        pfad.setZielPunkt(this.getAnschlusspunkt(
                this.nachklasse, randende,
                1,
                pfad.getZielPunkt()));

        Point von = pfad.getStartPunkt().getPunkt();
        Point nach = pfad.getZielPunkt().getPunkt();

        Pfadroute neu = new Pfadroute();
        neu.setStartPanel(vonklasse);
        neu.setZielPanel(nachklasse);
        neu.fuegePunktHintenAn(von);
        // Example for case 0: anchors (100,200) and (300,50) give mittey 125, so the route is
        // (100,200), (100,125), (300,125), (300,50).
        int mittex = (von.x + nach.x) / 2;
        int mittey = (von.y + nach.y) / 2;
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


    /**
     * A null route gives null. Keeping start and target returns the same object unchanged.
     * Otherwise the route is recomputed by automatic routing between its stored panels, which also
     * replaces the shared Pfad's anchors.
     */
    public Pfadroute passePfadAnAenderungAn(Pfadroute alt, boolean startUndZielBehalten,
                                            AssoziationsPfad pfadbearbeiter) {
        if (alt != null) {
            if (startUndZielBehalten) {
                return alt;
            } else {
                return erstellePfad(alt.getStartPanel(),
                        alt.getZielPanel());
            }
        }
        return null;
    }
}
