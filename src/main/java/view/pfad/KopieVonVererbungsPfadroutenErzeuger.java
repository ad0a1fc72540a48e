/*
 * Builds orthogonal polyline routes (Pfadroute) between two BewegPanel rectangles, choosing which
 * sides of each panel the route attaches to from how the two bounds lie. The public erstellePfad
 * overloads record the panels in the inherited vonklasse/nachklasse fields and then branch.
 * Separated panels get a short four-point route from setzeAnfangUndEnde. Overlapping, nested or
 * identical panels get a five- or six-point detour from one of the wegVon… helpers. Every helper
 * writes its anchor points into the shared pfad object and reads them back, so pfad always holds
 * the anchors of the most recent call.
 */
package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;

import view.BewegPanel;
import view.hilf.Lage;

public class KopieVonVererbungsPfadroutenErzeuger extends Routenerzeuger implements Lage {

	/**
	 * The given Pfad is handed to the superclass. Each route method below overwrites its start and
	 * target anchor points.
	 */
	public KopieVonVererbungsPfadroutenErzeuger(Pfad pfad) {
		super(pfad);
	}

	/**
	 * 
	 * @param start
	 *            Ausgangspanel
	 * @param ziel
	 *            Zielpanel
	 * @return Pfad, der Start- und Zielpanels verbindet
	 */
	public Pfadroute erstellePfad(BewegPanel start, BewegPanel ziel) {

		// These fields must be set first, because setzeAnfangUndEnde(int) takes its panels from
		// vonklasse and nachklasse rather than from parameters.
		vonklasse = start;
		nachklasse = ziel;

		Pfadroute rohroute;

		// Bounds that merely touch do not intersect, so they take the first branch and may still
		// end in the overlap handling further down.
		if (!start.getBounds().intersects(ziel.getBounds())) {
			rohroute = erzeugePfadFallsPanelNichtUeberschneiden(start, ziel);
		} else {
			rohroute = erzeugePfadBeiUeberschneidung(start, ziel);
		}
		return rohroute;
	}

	/**
	 * 
	 * @param start
	 *            Ausgangspanel
	 * @param ziel
	 *            ZielPanel
	 * @param startpunkt
	 *            Anschlusspunkt am Startpanel, an welchem Pfad anliegen soll
	 * @param zielpunkt
	 *            Anschlusspunkt am Zielpanel, an welchem Pfad anliegen soll
	 * @return Pfad zwischen den vorgegebenen Anschlusspunkten
	 */
	public Pfadroute erstellePfad(BewegPanel start, BewegPanel ziel, AnschlussPunkt startpunkt,
			AnschlussPunkt zielpunkt) {

		// Keeps vonklasse and nachklasse in step with the panels of this call, as the other
		// overloads do.
		vonklasse = start;
		nachklasse = ziel;
		return erzeugePfadBeiVorgegebenenEndpunkten(start, ziel, startpunkt, zielpunkt);

	}

	/**
	 * Re-anchors an existing route. Its panels come from the old route, new anchor points are
	 * placed on the sides given by the two AnschlussPunkt values, and every inner bend is kept
	 * unchanged.
	 */
	public Pfadroute erstellePfad(Pfadroute pfadRoute, AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {
		vonklasse = pfadRoute.getStartPanel();
		nachklasse = pfadRoute.getZielPanel();
		Pfadroute neu;
		neu = new Pfadroute();
		int randstart = startpunkt.getLage();
		int randende = zielpunkt.getLage();
		// The fourth argument passes the requested AnschlussPunkt along, while the side number
		// comes from its own getLage().
		pfad.setStartPunkt(
				getAnschlusspunkt(vonklasse, randstart, 1, startpunkt));
		pfad.setZielPunkt(getAnschlusspunkt(nachklasse, randende, 1, zielpunkt));
		Point von = pfad.getStartPunkt().getPunkt();
		Point nach = pfad.getZielPunkt().getPunkt();
		neu.setStartPanel(vonklasse);
		neu.setZielPanel(nachklasse);
		neu.fuegePunktHintenAn(von);
		// innere Punkte der alten Route übernehmen, Endpunkte ersetzen
		for (int i = 1; i < pfadRoute.getPunkte().size() - 1; i++) {
			neu.fuegePunktHintenAn(pfadRoute.getPunkte().get(i));
		}
		neu.fuegePunktHintenAn(nach);
		return neu;
	}

	/**
	 * Classifies the panels with the same four strict comparisons as the unconstrained case, but
	 * passes the caller's fixed anchor points together with a code from 0 to 3. The side numbers
	 * are then recorded from the anchors themselves.
	 */
	private Pfadroute erzeugePfadBeiVorgegebenenEndpunkten(BewegPanel start, BewegPanel ziel,
			AnschlussPunkt startpunkt, AnschlussPunkt zielpunkt) {

		Pfadroute neu = null;

		// The vertical tests come before the horizontal ones, so panels that are separated
		// diagonally are always treated as lying above or below each other.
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
			// Code -1 is reached when no strict separation holds, for example for overlapping or
			// edge-touching bounds.
			neu = setzeAnfangUndEnde(startpunkt, zielpunkt, -1);
			neu.setzeLagen(startpunkt.getLage(), zielpunkt.getLage());
			return neu;
		}
	}

	/**
	 * The side pairs recorded here mirror the sides that setzeAnfangUndEnde picks for each lage.
	 */
	private Pfadroute erzeugePfadFallsPanelNichtUeberschneiden(BewegPanel start, BewegPanel ziel) {

		Pfadroute neu = null;

		// Example: start at (0,200) and target at (300,0), both 50×50. Here 200 > 0+50 holds, so
		// case 0 applies even though the panels are also side by side.
		if (start.getLocation().y > ziel.getLocation().y + ziel.getHeight()) {
			neu = setzeAnfangUndEnde(0);
			neu.setzeLagen(1, 3);
			return neu;
		} else if (start.getLocation().y + start.getHeight() < ziel.getLocation().y) {
			neu = setzeAnfangUndEnde(1);
			neu.setzeLagen(3, 1);
			return neu;
		} else if (start.getLocation().x + start.getWidth() < ziel.getLocation().x) {
			neu = setzeAnfangUndEnde(2);
			neu.setzeLagen(2, 0);
			return neu;
		} else if (start.getLocation().x > ziel.getWidth() + ziel.getLocation().x) {
			neu = setzeAnfangUndEnde(3);
			neu.setzeLagen(0, 2);
			return neu;
		} else {
			// Reached when the bounds share only an edge. For example, start.y == ziel.y +
			// ziel.height makes intersects false, yet every strict comparison above fails.
			return erzeugePfadBeiUeberschneidung(start, ziel);
		}
	}

	/**
	 * Erzeugt einen Pfad zwischen sich überschneidenden Panels; die Seiten
	 * werden nach den freien Seiten des Startrechtecks gewählt.
	 * 
	 * @param start
	 *            Ausgangspanel
	 * @param ziel
	 *            Zielpanel
	 * @return Pfad, der Start- und Zielpanels verbindet
	 */
	private Pfadroute erzeugePfadBeiUeberschneidung(BewegPanel start, BewegPanel ziel) {

		Rectangle rvon = start.getBounds();

		Rectangle rnach = ziel.getBounds();

		Point[] weg = null;

		Pfadroute neu = new Pfadroute();
		neu.setStartPanel(start);
		neu.setZielPanel(ziel);

		// The same panel as start and target is routed as a loop from one side of itself to
		// another.
		if (start == ziel) {

			weg = wegVonLinksNachUnten(start, ziel);
			neu.setzeLagen(0, 3);
		} else if (rvon.contains(rnach)) {

			// The target lies completely inside the start. The case where the start lies inside
			// the target falls through to the final else, which uses the same route.
			weg = wegVonLinksNachOben(start, ziel);
			neu.setzeLagen(0, 1);
		} else if (!rnach.contains(rvon)) {

			boolean[] freieSeitenVonRVon = new boolean[4];
			boolean[] freieSeitenVonRNach = new boolean[4];

			Point[] punkte = new Point[4];

			// The corners are ordered bottom-left, top-left, top-right, bottom-right. Edge i runs
			// from corner i to corner i+1 mod 4, giving left, top, right and bottom for i = 0 to
			// 3, the same index order the side numbers use below.
			punkte[0] = new Point(rvon.x, rvon.y + rvon.height);
			punkte[1] = new Point(rvon.x, rvon.y);
			punkte[2] = new Point(rvon.x + rvon.width, rvon.y);
			punkte[3] = new Point(rvon.x + rvon.width, rvon.y + rvon.height);

			for (int i = 0; i < 4; i++) {
				// An edge counts as free when the target rectangle does not cross it.
				freieSeitenVonRVon[i] = !rnach.intersectsLine(punkte[i].x, punkte[i].y, punkte[(i + 1) % 4].x,
						punkte[(i + 1) % 4].y);
				// This flag is simply the negation of the start flag, so it is true exactly where
				// the target crosses edge i of the start rectangle.
				freieSeitenVonRNach[i] = !freieSeitenVonRVon[i];
			}

			// Example: start (0,0,100,100) and target (50,50,100,100). The left edge at x=0 misses
			// the target, so it is free. The top edge at y=0 is also free, so the flag at index 1
			// is false. The bottom edge at y=100 crosses the target, which selects
			// wegVonLinksNachUnten with sides (0,3).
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

				} else if (freieSeitenVonRNach[0]) {
					neu.setzeLagen(3, 1);
					weg = wegVonUntenNachOben(start, ziel);

				}
			}
		} else {
			weg = wegVonLinksNachOben(start, ziel);
			neu.setzeLagen(0, 1);
		}

		// The chosen helper's points are appended in order, from the start anchor to the target
		// anchor.
		for (Point p : weg) {
			neu.fuegePunktHintenAn(p);
		}

		return neu;
	}

	/**
	 * The five-point helpers first place both anchors through getAnschlusspunkt and store them in
	 * pfad. They then build an L-shaped detour: one step of DISTANZ out from the start side, a run
	 * to DISTANZ beyond the target side, and a final leg in line with the target anchor.
	 */
	public Point[] wegVonUntenNachLinks(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 3, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 0, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		// Screen y grows downward, so +DISTANZ moves below the start panel's bottom anchor.
		weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
		weg[2] = new Point(weg[4].x - DISTANZ, weg[1].y);
		weg[3] = new Point(weg[2].x, weg[4].y);

		return weg;
	}

	public Point[] wegVonUntenNachRechts(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 3, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 2, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
		weg[2] = new Point(weg[4].x + DISTANZ, weg[1].y);
		weg[3] = new Point(weg[2].x, weg[4].y);

		return weg;
	}

	public Point[] wegVonObenNachRechts(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 1, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 2, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x, weg[0].y - DISTANZ);
		weg[2] = new Point(weg[4].x + DISTANZ, weg[1].y);
		weg[3] = new Point(weg[2].x, weg[4].y);

		return weg;
	}

	/**
	 * Also used when start and ziel are the same panel. The route leaves through side 0, drops
	 * below side 3 and rises back to it.
	 */
	public Point[] wegVonLinksNachUnten(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 0, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 3, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		// The first leg moves out horizontally, then a vertical leg reaches DISTANZ below the
		// target anchor's y, then a horizontal leg lines up with the target anchor's x.
		weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
		weg[2] = new Point(weg[1].x, weg[4].y + DISTANZ);
		weg[3] = new Point(weg[4].x, weg[2].y);

		return weg;
	}

	/**
	 * Used for nested panels, where it leaves through side 0 and enters through side 1 from above,
	 * with the vertical leg ending DISTANZ above the target anchor.
	 */
	public Point[] wegVonLinksNachOben(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 0, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 1, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
		weg[2] = new Point(weg[1].x, weg[4].y - DISTANZ);
		weg[3] = new Point(weg[4].x, weg[2].y);

		return weg;
	}

	public Point[] wegVonObenNachLinks(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 1, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 0, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x, weg[0].y - DISTANZ);
		weg[2] = new Point(weg[4].x - DISTANZ, weg[1].y);
		weg[3] = new Point(weg[2].x, weg[4].y);

		return weg;
	}

	public Point[] wegVonRechtsNachOben(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 2, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 1, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
		weg[2] = new Point(weg[1].x, weg[4].y - DISTANZ);
		weg[3] = new Point(weg[4].x, weg[2].y);

		return weg;
	}

	public Point[] wegVonRechtsNachUnten(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[5];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 2, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 3, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[4] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
		weg[2] = new Point(weg[1].x, weg[4].y + DISTANZ);
		weg[3] = new Point(weg[4].x, weg[2].y);

		return weg;
	}

	/**
	 * Both anchor sides face away from each other, so the six-point route goes around the union of
	 * both bounds. It runs out to the left, up over the union, across past its right edge, and
	 * down to the target anchor's height.
	 */
	public Point[] wegVonLinksNachRechts(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[6];

		Rectangle union = start.getBounds().union(ziel.getBounds());

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 0, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 2, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[5] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x - DISTANZ, weg[0].y);
		// The union's top minus DISTANZ keeps this horizontal leg clear of both panels.
		weg[2] = new Point(weg[1].x, (int) union.getY() - DISTANZ);
		// Example: a union spanning x 10 to 210 with a DISTANZ of 20 puts this corner at x=230.
		weg[3] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, weg[2].y);
		weg[4] = new Point(weg[3].x, weg[5].y);

		return weg;
	}

	/**
	 * Mirror of wegVonLinksNachRechts: the route goes out to the right, over the union, and back
	 * down on its left side.
	 */
	public Point[] wegVonRechtsNachLinks(BewegPanel start, BewegPanel ziel) {

		Point[] weg = new Point[6];

		Rectangle union = start.getBounds().union(ziel.getBounds());

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 2, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 0, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[5] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x + DISTANZ, weg[0].y);
		weg[2] = new Point(weg[1].x, (int) union.getY() - DISTANZ);
		weg[3] = new Point((int) union.getX() - DISTANZ, weg[2].y);
		weg[4] = new Point(weg[3].x, weg[5].y);

		return weg;
	}

	/**
	 * Six-point route that starts by stepping DISTANZ below the start's bottom anchor and then
	 * crosses to DISTANZ beyond the union's right edge.
	 */
	private Point[] wegVonUntenNachOben(BewegPanel start, BewegPanel ziel) {

		Rectangle union = start.getBounds().union(ziel.getBounds());

		Point[] weg = new Point[6];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 3, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 1, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[5] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x, weg[0].y + DISTANZ);
		weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, weg[1].y);
		weg[3] = new Point(weg[2].x, (int) union.getY() + DISTANZ);
		weg[4] = new Point(weg[5].x, weg[3].y);

		return weg;
	}

	/**
	 * Six-point route that climbs from the start's top anchor to DISTANZ above the union. It then
	 * runs past the union's right edge, drops to DISTANZ below its bottom, and turns back to the
	 * target anchor's x.
	 */
	private Point[] wegVonObenNachUnten(BewegPanel start, BewegPanel ziel) {

		Rectangle union = start.getBounds().union(ziel.getBounds());

		Point[] weg = new Point[6];

		pfad.setStartPunkt(
				getAnschlusspunkt(start, 1, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(ziel, 3, 1, pfad.getZielPunkt()));
		weg[0] = pfad.getStartPunkt().getPunkt();
		weg[5] = pfad.getZielPunkt().getPunkt();

		weg[1] = new Point(weg[0].x, (int) union.getY() - DISTANZ);
		weg[2] = new Point((int) (union.getX() + union.getWidth()) + DISTANZ, weg[1].y);
		weg[3] = new Point(weg[2].x, (int) (union.getY() + union.getHeight()) + DISTANZ);
		weg[4] = new Point(weg[5].x, weg[3].y);

		return weg;
	}

	/**
	 * 
	 * @param lage
	 *            Lage des Startpanels zum Zielpanel (0: unterhalb, 1:
	 *            oberhalb, 2: links, 3: rechts)
	 * @return Pfad vom Start- zum Zielpanel mit zwei Ecken auf halbem Weg
	 * @see AnschlussPunkt
	 */
	@Override
	public Pfadroute setzeAnfangUndEnde(int lage) {

		// For a lage outside 0 to 3, both sides stay 0 and the second switch adds no bend, so the
		// route is only the two anchors.
		int randstart = 0, randende = 0;

		switch (lage) {
		case 0: // Start unterhalb des Ziels: von oben nach unten
			randstart = Lage.OBEN;
			randende = Lage.UNTEN;
			break;
		case 1: // Start oberhalb des Ziels: von unten nach oben
			randstart = Lage.UNTEN;
			randende = Lage.OBEN;
			break;
		case 2: // Start links vom Ziel: von rechts nach links
			randstart = Lage.RECHTS;
			randende = Lage.LINKS;
			break;
		case 3: // Start rechts vom Ziel: von links nach rechts
			randstart = Lage.LINKS;
			randende = Lage.RECHTS;
			break;
		}

		// Reads the panels from the fields set by erstellePfad, so those fields must already be
		// set before this is called.
		pfad.setStartPunkt(
				getAnschlusspunkt(vonklasse, randstart, 1, pfad.getStartPunkt()));
		pfad.setZielPunkt(getAnschlusspunkt(nachklasse, randende, 1, pfad.getZielPunkt()));
		Point von = pfad.getStartPunkt().getPunkt();
		Point nach = pfad.getZielPunkt().getPunkt();
		Pfadroute neu;
		neu = new Pfadroute();
		neu.setStartPanel(vonklasse);
		neu.setZielPanel(nachklasse);
		neu.fuegePunktHintenAn(von);

		// Integer division rounds toward zero. Example: von (100,200) and nach (140,50) give
		// mittey 125, so case 0 adds the bends (100,125) and (140,125).
		int mittex = (von.x + nach.x) / 2;
		int mittey = (von.y + nach.y) / 2;

		switch (lage) {
		case 0: // senkrecht übereinander: Knick auf halber Höhe
		case 1:
			neu.fuegePunktHintenAn(new Point(von.x, mittey));
			neu.fuegePunktHintenAn(new Point(nach.x, mittey));
			break;
		case 2: // waagerecht nebeneinander: Knick auf halber Breite
		case 3:
			neu.fuegePunktHintenAn(new Point(mittex, von.y));
			neu.fuegePunktHintenAn(new Point(mittex, nach.y));
			break;
		}

		// The finished route has four points for lage 0 to 3: start anchor, two bends and target
		// anchor.
		neu.fuegePunktHintenAn(nach);
		return neu;
	}

}
