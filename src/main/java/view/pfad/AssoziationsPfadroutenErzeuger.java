/*
 * Computes orthogonal connector routes between two BewegPanel rectangles and stores the chosen
 * start and target anchors in the shared Pfad held by the superclass. The public erstellePfad
 * entry points first write the two panels into the inherited fields vonklasse and nachklasse,
 * which setzeAnfangUndEnde(int) later reads. Separated panels are classified by which side the
 * target lies on, and the route is a Z-shaped polyline through the midpoint between the anchors.
 * Overlapping, nested or identical panels get detour routes from the wegVon... methods, which
 * leave the panel edges by DISTANZ or go around the union of both bounds. Every route builder
 * overwrites the Pfad's start and target points as a side effect, so callers read those points
 * only after routing.
 */
package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;

import view.BewegPanel;
import view.hilf.Lage;

/**
 * Erzeuger für Assoziationspfade.
 */
public class AssoziationsPfadroutenErzeuger extends Routenerzeuger implements
        Lage
{

    // ####################################################################################
    /**
     * Erstellt eine neue Instanz von AssoziationsPfadroutenErzeuger.
     * 
     * @param pfad
     *            Pfad
     */
    public AssoziationsPfadroutenErzeuger(final Pfad pfad)
    {
        // The Pfad passed here is the shared object whose start and target anchors every routing
        // method in this class reads and overwrites.
        super(pfad);
    }



    // ####################################################################################
    public Pfadroute erstellePfad(final BewegPanel start, final BewegPanel ziel)
    {
        // These inherited fields must be set before any routing step, because
        // setzeAnfangUndEnde(int) takes its panels from them rather than from parameters.
        vonklasse = start;
        nachklasse = ziel;

        if (!start.getBounds().intersects(ziel.getBounds()))
        {
            // The returned route is not used; the call matters for its side effect of writing
            // fresh start and target anchors into the Pfad, which the next line reads back.
            erzeugePfadFallsPanelNichtUeberschneiden(start, ziel);
            // Re-enters routing through the four-argument overload with the anchors just placed,
            // so the final route is built from those anchors and classified again by panel
            // position.
            return erstellePfad(start, ziel, super.pfad.getStartPunkt(), super.pfad.getZielPunkt());
        }
        else
        {
            // Overlapping bounds cannot be routed straight between facing sides, so a detour route
            // is built instead.
            return erzeugePfadBeiUeberschneidung(start, ziel);
        }
    }



    // ####################################################################################
    public Pfadroute erstellePfad(
            final BewegPanel start, final BewegPanel ziel, final AnschlussPunkt startpunkt,
            final AnschlussPunkt zielpunkt)
    {
        vonklasse = start;
        nachklasse = ziel;

        // Only the panels are recorded here; the given anchors are handed on unchanged to the
        // direction classification.
        return erzeugePfadBeiVorgegebenenEndpunkten(start, ziel, startpunkt, zielpunkt);
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels mittels vollständig
     * vorgegebener Anschlusspunkte.
     * 
     * @param pfadRoute
     *            eine bestehende Route
     * @param startpunkt
     *            Anschlusspunkt für Quelle
     * @param zielpunkt
     *            Anschlusspunkt für Ziel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Pfadroute erstellePfad(
            final Pfadroute pfadRoute, final AnschlussPunkt startpunkt,
            final AnschlussPunkt zielpunkt)
    {
        // The panels come from the existing route, so this overload reshapes a route that is
        // already drawn without the caller naming the panels again.
        vonklasse = pfadRoute.getStartPanel();
        nachklasse = pfadRoute.getZielPanel();

        final Pfadroute neu = new Pfadroute();

        // The sides of the new anchors, passed on to the coordinate placement used in autorouting
        // mode.
        final int randstart = startpunkt.getLage();
        final int randende = zielpunkt.getLage();

        // In autorouting mode the anchor coordinates are computed from the sides, otherwise they
        // follow the layout stored for the path; both calls update the Pfad's start and target
        // points.
        if (super.pfad.getPfadLayoutVorgabe() == Pfad.AUTOROUTING)
        {
            setStartZielKoordinaten(
                    vonklasse, nachklasse, startpunkt, zielpunkt, randstart, randende);
        }
        else
        {
            setStartZielKoordinatenNachVorgabe(vonklasse, nachklasse, startpunkt, zielpunkt);
        }

        // Read only after the placement above, so the route begins and ends at the updated anchor
        // positions.
        final Point von = super.pfad.getStartPunkt().getPunkt();
        final Point nach = super.pfad.getZielPunkt().getPunkt();

        neu.setStartPanel(vonklasse);
        neu.setZielPanel(nachklasse);

        neu.fuegePunktHintenAn(von);

        // Copies only the interior bends of the old route, indices 1 to size minus 2, and drops
        // its old end points; a five-point route keeps its points 1, 2 and 3 between the new ends,
        // and a route with two or fewer points contributes nothing.
        for (int i = 1; i < pfadRoute.getPunkte().size() - 1; i++)
        {
            neu.fuegePunktHintenAn(pfadRoute.getPunkte().get(i));
        }

        neu.fuegePunktHintenAn(nach);
        // Records the sides of the two anchors on the new route.
        neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());

        return neu;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels mittels vorgegebener
     * Anschlusspunkte.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @param startpunkt
     *            Anschlusspunkt für Quelle
     * @param zielpunkt
     *            Anschlusspunkt für Ziel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    private Pfadroute erzeugePfadBeiVorgegebenenEndpunkten(
            final BewegPanel start, final BewegPanel ziel, final AnschlussPunkt startpunkt,
            final AnschlussPunkt zielpunkt)
    {
        Pfadroute neu = null;

        // Vertical separation is tested before horizontal, so a target that lies both above and to
        // the right gets code 0. Codes passed on: 0 target above, 1 below, 2 right, 3 left, -1
        // when the rectangles overlap on both axes. Example: start at y 300, target at y 100 with
        // height 80 gives 300 > 180, so code 0.
        if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) // ziel
                                                                             // oben
        {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 0);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        else if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) // ziel
                                                                                   // unten
        {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 1);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        else if (start.getLocation().x + start.getWidth() < ziel.getLocation().x)// ziel
                                                                                 // rechts
        {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 2);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        else if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x)// ziel
                                                                                // links
        {
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, 3);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
        else
        // Rechtecke überlappen
        {
            // Code -1 reaches the helper when neither a vertical nor a horizontal gap exists
            // between the two bounds.
            neu = setzeAnfangUndEnde(startpunkt, zielpunkt, -1);
            neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
            return neu;
        }
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, wenn die Panels nicht
     * überlappen.
     */
    private Pfadroute erzeugePfadFallsPanelNichtUeberschneiden(
            final BewegPanel start, final BewegPanel ziel)
    {
        Pfadroute neu = null;

        // Same ordered classification as in the method above, but the anchors are chosen by
        // setzeAnfangUndEnde(int). The side pairs given to setzeLagen follow the indices used by
        // the wegVon... methods (0 left, 1 top, 2 right, 3 bottom), e.g. target above gives start
        // top 1 and target bottom 3.
        if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) // ziel
                                                                             // oben
        {
            neu = setzeAnfangUndEnde(0);
            neu.setzeLagen(1, 3);
            return neu;
        }
        else if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) // ziel
                                                                                   // unten
        {
            neu = setzeAnfangUndEnde(1);
            neu.setzeLagen(3, 1);
            return neu;
        }
        else if (start.getLocation().x + start.getWidth() < ziel.getLocation().x) // ziel
                                                                                  // rechts
        {
            neu = setzeAnfangUndEnde(2);
            neu.setzeLagen(2, 0);
            return neu;
        }
        else if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x) // ziel
                                                                                 // links
        {
            neu = setzeAnfangUndEnde(3);
            neu.setzeLagen(0, 2);
            return neu;
        }
        else
        // Rechtecke überlappen
        {
            // Reached when the bounds leave no gap on either axis, for instance when edges only
            // touch.
            return erzeugePfadBeiUeberschneidung(start, ziel);
        }
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, wenn diese überlappen.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    private Pfadroute erzeugePfadBeiUeberschneidung(
            final BewegPanel start, final BewegPanel ziel)
    {
        final Rectangle rvon = start.getBounds();
        final Rectangle rnach = ziel.getBounds();
        Point[] weg = null;
        final Pfadroute neu = new Pfadroute();
        neu.setStartPanel(start);
        neu.setZielPanel(ziel);

        // A panel connected to itself gets a loop that leaves its left side and comes back into
        // its bottom side.
        if (start == ziel)
        {
            weg = wegVonLinksNachUnten(start, ziel);
            neu.setzeLagen(0, 3);
        }
        else if (rvon.contains(rnach))
        {
            weg = wegVonLinksNachOben(start, ziel);
            neu.setzeLagen(0, 1);
        }
        else if (rnach.contains(rvon))
        {
            weg = wegVonLinksNachOben(start, ziel);
            neu.setzeLagen(0, 1);
        }
        else
        // Rechtecke überlappen teilweise
        {
            // Each array holds one flag per side of a rectangle, indexed 0 left, 1 top, 2 right, 3
            // bottom.
            final boolean[] freieSeitenVonRVon = new boolean[4];
            final boolean[] freieSeitenVonRNach = new boolean[4];
            final Point[] punkte = new Point[4];

            // Corners are stored bottom-left, top-left, top-right, bottom-right, so the edge from
            // corner i to corner i+1 is side i of the start rectangle.
            punkte[0] = new Point(rvon.x, rvon.y + rvon.height);
            punkte[1] = new Point(rvon.x, rvon.y);
            punkte[2] = new Point(rvon.x + rvon.width, rvon.y);
            punkte[3] = new Point(rvon.x + rvon.width, rvon.y + rvon.height);

            // The modulo closes the outline: for i = 3 the edge runs from the bottom-right corner
            // back to corner 0, bottom-left, which is the bottom side. A start side counts as free
            // when the target rectangle does not touch that segment.
            for (int i = 0; i < 4; i++)
            {
                freieSeitenVonRVon[i] =
                        !rnach
                                .intersectsLine(punkte[i].x, punkte[i].y, punkte[(i + 1) % 4].x,
                                        punkte[(i + 1) % 4].y);
                freieSeitenVonRNach[i] = !freieSeitenVonRVon[i];
            }

            // Sides of the start panel are tried in the order left, top, right, bottom, and within
            // each the target sides in a fixed order; the first matching pair chooses both the
            // Lagen and the detour route.
            if (freieSeitenVonRVon[0])
            {
                if (freieSeitenVonRNach[1])
                {
                    weg = wegVonLinksNachOben(start, ziel);
                    neu.setzeLagen(0, 1);
                }
                else if (freieSeitenVonRNach[3])
                {
                    weg = wegVonLinksNachUnten(start, ziel);
                    neu.setzeLagen(0, 3);
                }
                else if (freieSeitenVonRNach[2])
                {
                    weg = wegVonLinksNachRechts(start, ziel);
                    neu.setzeLagen(0, 2);
                }
            }
            else if (freieSeitenVonRVon[1])
            {
                if (freieSeitenVonRNach[0])
                {
                    neu.setzeLagen(1, 0);
                    weg = wegVonObenNachLinks(start, ziel);
                }
                else if (freieSeitenVonRNach[2])
                {
                    neu.setzeLagen(1, 2);
                    weg = wegVonObenNachRechts(start, ziel);
                }
                else if (freieSeitenVonRNach[3])
                {
                    neu.setzeLagen(1, 3);
                    weg = wegVonObenNachUnten(start, ziel);
                }
            }
            else if (freieSeitenVonRVon[2])
            {
                if (freieSeitenVonRNach[1])
                {
                    neu.setzeLagen(2, 1);
                    weg = wegVonRechtsNachOben(start, ziel);
                }
                else if (freieSeitenVonRNach[3])
                {
                    neu.setzeLagen(2, 3);
                    weg = wegVonRechtsNachUnten(start, ziel);
                }
                else if (freieSeitenVonRNach[0])
                {
                    neu.setzeLagen(2, 0);
                    weg = wegVonRechtsNachLinks(start, ziel);
                }
            }
            else if (freieSeitenVonRVon[3])
            {
                if (freieSeitenVonRNach[2])
                {
                    neu.setzeLagen(3, 2);
                    weg = wegVonUntenNachRechts(start, ziel);
                }
                else if (freieSeitenVonRNach[0])
                {
                    neu.setzeLagen(3, 0);
                    weg = wegVonUntenNachLinks(start, ziel);
                }
                else if (freieSeitenVonRNach[0])
                {
                    neu.setzeLagen(3, 1);
                    weg = wegVonUntenNachOben(start, ziel);
                }
            }
        }

        // The route consists of exactly the points of the chosen detour, first to last.
        for (final Point p : weg)
        {
            neu.fuegePunktHintenAn(p);
        }

        return neu;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der Unterseite des
     * Anfangspanels zur linken Seite des Endpanels führt.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Point[] wegVonUntenNachLinks(final BewegPanel start, final BewegPanel ziel)
    {
        // Five points: the start anchor, a stub DISTANZ below it, a horizontal run to DISTANZ left
        // of the target anchor, a vertical run to the target's height, and the target anchor.
        // Example: start anchor (120,300) and target anchor (400,180) give (120,300+DISTANZ),
        // (400−DISTANZ,300+DISTANZ), (400−DISTANZ,180).
        final Point[] weg = new Point[5];

        // Writes the new anchors into the shared Pfad, the start on side 3 and the target on side
        // 0, so the Pfad and the returned points stay in step.
        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 3, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 0, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
        weg[2] = new Point(weg[4].x - DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);

        return weg;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der Unterseite des
     * Anfangspanels zur rechten Seite des Endpanels führt.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Point[] wegVonUntenNachRechts(final BewegPanel start, final BewegPanel ziel)
    {
        // Same shape as the bottom-to-left route, except that the vertical run lies DISTANZ to the
        // right of the target anchor, so the line enters the target's right side from outside.
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 3, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 2, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
        weg[2] = new Point(weg[4].x + DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);

        return weg;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der Oberseite des
     * Anfangspanels zur rechten Seite des Endpanels führt.
     */
    public Point[] wegVonObenNachRechts(final BewegPanel start, final BewegPanel ziel)
    {
        // The start stub goes DISTANZ upward, then across to DISTANZ right of the target anchor,
        // then vertically to the anchor's height before entering from the right.
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 1, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 2, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x, weg[0].y - DISTANZ);
        weg[2] = new Point(weg[4].x + DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);

        return weg;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der linken Seite
     * des Anfangspanels zur Unterseite des Endpanels führt.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Point[] wegVonLinksNachUnten(final BewegPanel start, final BewegPanel ziel)
    {
        // Leaves the start DISTANZ to the left, drops to DISTANZ below the target anchor, and
        // reaches the anchor from beneath; with start and target the same panel this forms the
        // loop around its lower-left corner.
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 0, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 3, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y + DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);

        return weg;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der linken Seite
     * des Anfangspanels zur Oberseite des Endpanels führt.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Point[] wegVonLinksNachOben(final BewegPanel start, final BewegPanel ziel)
    {
        // Leaves to the left by DISTANZ, rises to DISTANZ above the target anchor, then runs
        // horizontally to directly above it.
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 0, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 1, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y - DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);

        return weg;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der Oberseite des
     * Anfangspanels zur linken Seite des Endpanels führt.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Point[] wegVonObenNachLinks(final BewegPanel start, final BewegPanel ziel)
    {
        // Rises DISTANZ from the top anchor, runs to DISTANZ left of the target anchor, then drops
        // or rises to its height.
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 1, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 0, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x, weg[0].y - DISTANZ);
        weg[2] = new Point(weg[4].x - DISTANZ, weg[1].y);
        weg[3] = new Point(weg[2].x, weg[4].y);

        return weg;
    }



    // ####################################################################################
    /**
     * Erzeugt einen Pfad zwischen zwei BewegPanels, der von der rechten Seite
     * des Anfangspanels zur Oberseite des Endpanels führt.
     * 
     * @param start
     *            Anfangspanel
     * @param ziel
     *            Endpanel
     * @return Der berechnete Pfad vom Anfangs- ins Endpanel
     */
    public Point[] wegVonRechtsNachOben(final BewegPanel start, final BewegPanel ziel)
    {
        // Mirror of the left-to-top route: the first stub goes DISTANZ to the right, then
        // vertically to DISTANZ above the target anchor.
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 2, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 1, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y - DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);

        return weg;
    }



    /**
     * Leaves the start's right side by DISTANZ, runs vertically to DISTANZ below the target
     * anchor, then horizontally to directly beneath it and up into the target's bottom side.
     */
    public Point[] wegVonRechtsNachUnten(final BewegPanel start, final BewegPanel ziel)
    {
        final Point[] weg = new Point[5];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 2, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 3, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[4] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, weg[4].y + DISTANZ);
        weg[3] = new Point(weg[4].x, weg[2].y);

        return weg;
    }



    // Führt oberhalb der gemeinsamen Hülle beider Panels herum.
    public Point[] wegVonLinksNachRechts(final BewegPanel start, final BewegPanel ziel)
    {
        // Six points, because going from one left side to another panel's right side needs a
        // detour around both panels rather than a single bend.
        final Point[] weg = new Point[6];
        // The union is the smallest rectangle holding both panels, so lines placed DISTANZ outside
        // it clear both panels.
        final Rectangle union = start.getBounds().union(ziel.getBounds());

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 0, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 2, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[5] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
        // Climbs to DISTANZ above the union's top, then crosses to DISTANZ beyond its right edge
        // before descending to the target anchor's height.
        weg[2] = new Point(weg[1].x, (int) union.getY() - DISTANZ);
        weg[3] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ,
                weg[2].y);
        weg[4] = new Point(weg[3].x, weg[5].y);

        return weg;
    }



    // Führt oberhalb der gemeinsamen Hülle beider Panels herum.
    public Point[] wegVonRechtsNachLinks(final BewegPanel start, final BewegPanel ziel)
    {
        // Mirror of the left-to-right detour: out to the right, up above the union, across to
        // DISTANZ left of the union, then down to the target's height.
        final Point[] weg = new Point[6];
        final Rectangle union = start.getBounds().union(ziel.getBounds());

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 2, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 0, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[5] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
        weg[2] = new Point(weg[1].x, (int) union.getY() - DISTANZ);
        weg[3] = new Point((int) union.getX() - DISTANZ, weg[2].y);
        weg[4] = new Point(weg[3].x, weg[5].y);

        return weg;
    }



    // Führt rechts an der gemeinsamen Hülle beider Panels vorbei.
    private Point[] wegVonUntenNachOben(final BewegPanel start, final BewegPanel ziel)
    {
        // Drops DISTANZ below the start anchor, runs right to DISTANZ beyond the union's right
        // edge, then rises to union.y plus DISTANZ, which lies DISTANZ below the union's top,
        // before turning toward the target anchor's x.
        final Rectangle union = start.getBounds().union(ziel.getBounds());
        final Point[] weg = new Point[6];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 3, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 1, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[5] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
        weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ,
                weg[1].y);
        weg[3] = new Point(weg[2].x, (int) union.getY() + DISTANZ);
        weg[4] = new Point(weg[5].x, weg[3].y);

        return weg;
    }



    // Führt rechts an der gemeinsamen Hülle beider Panels vorbei.
    private Point[] wegVonObenNachUnten(final BewegPanel start, final BewegPanel ziel)
    {
        // Rises from the start's top to DISTANZ above the union, passes DISTANZ right of it,
        // descends to DISTANZ below the union's bottom, then turns to the target anchor's x and
        // meets its bottom side.
        final Rectangle union = start.getBounds().union(ziel.getBounds());
        final Point[] weg = new Point[6];

        super.pfad.setStartPunkt(getAnschlusspunkt(
                start, 1, 1, super.pfad.getStartPunkt()));
        super.pfad.setZielPunkt(getAnschlusspunkt(
                ziel, 3, 1, super.pfad.getZielPunkt()));

        weg[0] = super.pfad.getStartPunkt().getPunkt();
        weg[5] = super.pfad.getZielPunkt().getPunkt();

        weg[1] = new Point(weg[0].x, (int) union.getY() - DISTANZ);
        weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ,
                weg[1].y);
        weg[3] = new Point(weg[2].x, (int) (union.getY() + union.getHeight())
                + DISTANZ);
        weg[4] = new Point(weg[5].x, weg[3].y);

        return weg;
    }



    // ####################################################################################
    @Override
    public Pfadroute setzeAnfangUndEnde(final int lage)
    {
        // Both sides stay 0 when lage is outside 0 to 3, e.g. -1, because the switch has no
        // default branch.
        int randstart = 0;
        int randende = 0;

        switch (lage)
        {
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

        // The offset along the edge is derived from the edge and both panel bounds, with the own
        // panel first, and passed as the third argument of getAnschlusspunkt; the target side uses
        // the swapped order.
        int verschiebungstart = mittenBezug(randstart, vonklasse.getBounds(), nachklasse.getBounds());
        super.pfad.setStartPunkt(getAnschlusspunkt(vonklasse, randstart, verschiebungstart,
                super.pfad.getStartPunkt()));
        int verschiebungziel = mittenBezug(randende, nachklasse.getBounds(), vonklasse.getBounds());
        super.pfad.setZielPunkt(getAnschlusspunkt(nachklasse, randende, verschiebungziel,
                super.pfad.getZielPunkt()));

        // Read back after both setters so the route uses the anchors just stored in the Pfad.
        final Point von = super.pfad.getStartPunkt().getPunkt();
        final Point nach = super.pfad.getZielPunkt().getPunkt();

        final Pfadroute neu = new Pfadroute();

        neu.setStartPanel(vonklasse);
        neu.setZielPanel(nachklasse);
        neu.fuegePunktHintenAn(von);

        // Integer midpoint of the two anchors, truncated toward zero. Example: von (100,200) and
        // nach (300,50) give mittex 200 and mittey 125.
        final int mittex = (von.x + nach.x) / 2;
        final int mittey = (von.y + nach.y) / 2;

        // Vertical cases bend at the middle height: with the numbers above the points are
        // (100,200), (100,125), (300,125), (300,50). Horizontal cases bend at the middle x; any
        // other lage adds no bend and leaves a straight two-point route.
        switch (lage)
        {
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

        // The target anchor closes the route, so every route built here starts at the Pfad's start
        // point and ends at its target point.
        neu.fuegePunktHintenAn(nach);

        return neu;
    }
}
