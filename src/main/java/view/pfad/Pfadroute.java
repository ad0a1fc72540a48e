/*
 * Holds one connection route as an ordered list of corner points between a start panel and a
 * target panel. It hit-tests mouse positions against the route, edits points, tells registered
 * listeners about changes and exports the route as SVG. Hit tests move and rotate each segment
 * onto the x axis and then compare the point against the tolerance seldist. The panels and the
 * listener list are transient, so after deserialization the list is rebuilt lazily by
 * erstellePfadListener, which every listener access calls first.
 */
package view.pfad;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

import view.BewegPanel;
import view.hilf.Lage;

public class Pfadroute implements Lage, Serializable {
	private transient BewegPanel startPanel = null;
	private transient BewegPanel zielPanel = null;
	/**
	 * Consecutive entries form the segments; getPunkte hands out this live list and setPunkte
	 * replaces the reference.
	 */
	private ArrayList<Point> punkte = new ArrayList<Point>();
	private Point startPunkt = null;
	private Point zielPunkt = null;
	private int startLage;
	private int zielLage;
	/**
	 * Hit tolerance in pixels, passed as dist to the segment tests.
	 */
	private int seldist = 5;
	private boolean selected;
	private transient ArrayList<PfadroutenListener> pfadListener = new ArrayList<PfadroutenListener>();

	// nach dem Deserialisieren ist die transiente Liste null
	private void erstellePfadListener() {
		if (pfadListener != null) {
			return;
		}
		pfadListener = new ArrayList<PfadroutenListener>();
	}

	public void setzeLagen(int sl, int zl) {
		this.startLage = sl;
		this.zielLage = zl;
	}

	public int getSeldist() {
		return seldist;
	}

	public void setSeldist(int seldist) {
		this.seldist = seldist;
	}

	public BewegPanel getStartPanel() {
		return startPanel;
	}

	public void setStartPanel(BewegPanel startPanel) {
		this.startPanel = startPanel;
	}

	public BewegPanel getZielPanel() {
		return zielPanel;
	}

	public void setZielPanel(BewegPanel zielPanel) {
		this.zielPanel = zielPanel;
	}

	public int getStartLage() {
		return startLage;
	}

	public void setStartLage(int startLage) {
		this.startLage = startLage;
	}

	public int getZielLage() {
		return zielLage;
	}

	public void setZielLage(int zielLage) {
		this.zielLage = zielLage;
	}

	/**
	 * Appends ten random points with x in 0..299 and y in 0..199 without clearing the existing
	 * points.
	 */
	public void erzeugeTestpfad() {
		int x = (int) (Math.random() * 300);
		int y = (int) (Math.random() * 200);

		for (int i = 0; i < 10; i++) {
			punkte.add(new Point(x, y));
			x = (int) (Math.random() * 300);
			y = (int) (Math.random() * 200);
		}
	}

	/**
	 * With fewer than two points the loop never runs and the result is false.
	 */
	public boolean liegtPunktAufPfad(int x, int y) {
		for (int i = 0; i < punkte.size() - 1; i++) {
			if (istPunktAufStrecke(punkte.get(i).x, punkte.get(i).y,
					punkte.get(i + 1).x, punkte.get(i + 1).y, x, y,
					seldist)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first hit segment as {segment start, projected point, segment end}, or null if
	 * no segment lies within seldist.
	 */
	public Point[] naechsterPunkt(int x, int y) {
		Point p = null;
		for (int i = 0; i < punkte.size() - 1; i++) {

			p = punktAufStrecke(punkte.get(i).x, punkte.get(i).y,
					punkte.get(i + 1).x, punkte.get(i + 1).y, x, y,
					seldist);
			if (p != null) {
				Point[] parr = new Point[3];
				parr[0] = punkte.get(i);
				parr[1] = p;
				parr[2] = punkte.get(i + 1);
				return parr;
			}
		}
		return null;
	}

	/**
	 * Swaps the ends so x1 <= x2, moves the start to the origin and rotates by -alpha so the
	 * segment lies on the positive x axis with length xd. A hit needs a perpendicular offset
	 * strictly under dist and an along-axis value in [-dist, xd+dist]; e.g. segment (0,0)-(10,0)
	 * with dist 5 accepts (5,3) (px2=5, py2=3) and rejects (5,6).
	 */
	public boolean istPunktAufStrecke(double x1, double y1, double x2,
			double y2, double px, double py, double dist) {
		if (x1 > x2) {
			double h = x2;
			x2 = x1;
			x1 = h;
			h = y2;
			y2 = y1;
			y1 = h;
		}
		double dx = x1;
		double dy = y1;
		x1 = 0;
		y1 = 0;
		x2 = x2 - dx;
		y2 = y2 - dy;
		px = px - dx;
		py = py - dy;

		double alpha = Math.atan2(y2, x2);
		double cos = Math.cos(-alpha);
		double sin = Math.sin(-alpha);
		double xd = cos * x2 - sin * y2;
		double px2 = cos * px - sin * py;
		double py2 = sin * px + cos * py;

		boolean drauf = (Math.abs(py2) < dist && px2 >= -dist && px2 <= xd
				+ dist);
		return drauf;
	}

	/**
	 * Runs the same test as istPunktAufStrecke but returns the matching point on the segment
	 * instead of a boolean.
	 */
	public Point punktAufStrecke(double x1, double y1, double x2, double y2,
			double px, double py, double dist) {
		if (x1 > x2) {
			double h = x2;
			x2 = x1;
			x1 = h;
			h = y2;
			y2 = y1;
			y1 = h;
		}
		double dx = x1;
		double dy = y1;
		x1 = 0;
		y1 = 0;
		x2 = x2 - dx;
		y2 = y2 - dy;
		px = px - dx;
		py = py - dy;

		double alpha = Math.atan2(y2, x2);
		double cos = Math.cos(-alpha);
		double sin = Math.sin(-alpha);
		double xd = cos * x2 - sin * y2;
		double px2 = cos * px - sin * py;
		double py2 = sin * px + cos * py;

		boolean drauf = (Math.abs(py2) < dist && px2 >= -dist && px2 <= xd
				+ dist);

		double pxh;
		// A point within dist of the segment start snaps to the start (pxh 0); otherwise it keeps
		// its along-axis position, e.g. segment (0,0)-(10,0), dist 5: (3,2) gives 0 and (7,2)
		// gives 7.
		pxh = Math.abs(px2) < dist ? 0 : Math.abs(px2) > xd + dist ? xd : px2;

		if (drauf) {
			// Undoes the rotation (sin holds sin(-alpha)) and the shift; the int casts truncate,
			// so (7,2) on the example segment yields (7,0).
			return new Point((int) (cos * pxh + dx), (int) (-sin * pxh + dy));
		} else {
			return null;
		}
	}

	public ArrayList<Point> getPunkte() {
		return punkte;
	}

	public void selektiere() {
		selected = true;
	}

	public void deselektiere() {
		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

	private void fireAenderung() {
		erstellePfadListener();
		for (PfadroutenListener pl : pfadListener) {
			pl.bearbeitePfadAenderung(this);
		}
	}

	private void firePunktWurdeEntfernt(int i) {
		erstellePfadListener();
		for (PfadroutenListener pl : pfadListener) {
			pl.bearbeitePunktWurdeEntfernt(i);
		}
	}

	/**
	 * Duplicate registrations are ignored.
	 */
	public void addPfadListener(PfadroutenListener dl) {
		erstellePfadListener();
		if (pfadListener.contains(dl)) {
			return;
		}
		pfadListener.add(dl);
	}

	public void removePfadListener(PfadroutenListener dl) {
		erstellePfadListener();
		pfadListener.remove(dl);
	}

	/**
	 * Changes the given Point object in place, so a point held in punkte moves without being
	 * replaced; listeners are then told the whole route changed.
	 */
	public void aenderePunkt(Point alt, Point neu) {
		alt.setLocation(neu.getLocation().x, neu.getLocation().y);
		
		fireAenderung();
	}

	/**
	 * lastIndexOf matches by Point equality, i.e. by coordinates; the first and last points are
	 * never removed, and an unknown point (-1) changes nothing.
	 */
	public void entfernePunkt(Point movingPoint) {
		int i = punkte.lastIndexOf(movingPoint);
		if (i > 0 && i < punkte.size() - 1) {
			punkte.remove(i);
			firePunktWurdeEntfernt(i);
		}
	}

	public void fuegePunktHintenAn(Point np) {
		punkte.add(np);
	}

	public void fuegePunktNeuNachVorgaengerEin(Point neu, Point vorgaenger) {
		// If vorgaenger is not in the list, i is -1 and the new point goes to index 0; no listener
		// is notified here.
		int i = punkte.lastIndexOf(vorgaenger);
		punkte.add(i + 1, neu);
	}

	public String getPfadAlsSVG() {
		// The canvas is fixed at 700x400 and the points are written unscaled as a polygon, which
		// closes back to the first point.
		String anfang = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<svg xmlns=\"http://www.w3.org/2000/svg\"\n"
				+ "xmlns:xlink=\"http://www.w3.org/1999/xlink\"\n"
				+ "xmlns:ev=\"http://www.w3.org/2001/xml-events\"\n"
				+ "version=\"1.1\" baseProfile=\"full\"\n"
				+ "width=\"700px\" height=\"400px\" viewBox=\"0 0 700 400\">";
		String ende = "</svg>";
		String pfstring = "<polygon points=\"";
		for (Point p : punkte) {
			pfstring += p.x + " " + p.y + " ";
		}
		pfstring += "\n\" />";
		return anfang + pfstring + ende;
	}

	public void setPunkte(ArrayList<Point> punkte) {
		this.punkte = punkte;
	}

	public void setSelektiert(boolean sel) {
		this.selected = sel;
	}
}
