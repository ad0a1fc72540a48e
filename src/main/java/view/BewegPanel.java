/*
 * Wraps a diagram element in a movable panel whose layered pane holds a display panel and a
 * transparent label. Bringing one or the other to the front switches between normal interaction
 * and resize-handle mode. Left presses and drags move the panel in grid-snapped steps. A single
 * left click toggles the handles and saves or restores the display-adjustment setting around that
 * mode. Each edge offers eleven connection points spread outward from its middle, and a counter
 * table records how many connections use each point; the counts only fall again through
 * entferneAnschlussPunkt.
 */
package view;

import controller.UMLMain;

import dragndrop.DragSourceTarget;
import dragndrop.Mover;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

import view.hilf.Lage;
import view.hilf.SAnfasserSatz;
import view.pfad.AnschlussPunkt;

/**
 *
 * Anfasser und Bewegbarkeit sind gekapselt. Die Anfasser liegen auf einer
 * transparenten Schicht ueber dem Anzeigepanel.
 */
public class BewegPanel extends JPanel implements ViewElement, Lage,
		DragSourceTarget {
	/**
	 * Connection counts per edge and position. The first index is the edge value (0 to 3 in the
	 * loops below) and the second is the position number 0 to positionenProRand-1. minPos reads it
	 * to pick the least used point.
	 */
	private int[][] besetzt;
	private int darstellungsAnpassung = 0;
	private SAnfasserSatz anfs;
	/**
	 * Positions per edge; it also sets the spacing, since each edge is divided into
	 * positionenProRand + 1 = 12 steps.
	 */
	private int positionenProRand = 11;
	private boolean anfasseraktiv = false;
	private JLabel transparenzSchichtBewegung;
	private JLayeredPane layeredPane;
	private JPanel anzeigepanel;

	public JLabel getTransparenzSchichtBewegung() {
		return transparenzSchichtBewegung;
	}

	/**
	 * Both children share the layered pane, and moveToFront decides which one sits on top and gets
	 * mouse events: the transparent label while handles are shown, the display panel otherwise.
	 */
	public void ueberdeckeMitTransparenzschichtFuerBewegung(boolean ueberdecken) {

		if (ueberdecken) {
			this.layeredPane
					.moveToFront(transparenzSchichtBewegung);
		} else {
			this.layeredPane.moveToFront(anzeigepanel);
		}
	}

	public boolean isAnfasseraktiv() {
		return anfasseraktiv;
	}

	public JLayeredPane getLayeredPane() {
		return layeredPane;
	}

	public JPanel getAnzeigepanel() {
		return anzeigepanel;
	}

	public BewegPanel() {
		setId();
		layeredPane= new JLayeredPane();
		setLayout(new BorderLayout(0, 0));
		add(layeredPane,BorderLayout.CENTER);

		anzeigepanel= new JPanel();
		anzeigepanel.setLayout(new BorderLayout(0, 0));
		// The display panel is added first and the transparent label after it; which one ends up
		// on top is decided later by ueberdeckeMitTransparenzschichtFuerBewegung.
		layeredPane.add(anzeigepanel,10);
		transparenzSchichtBewegung= new JLabel();
		// A click on the transparent layer, which is in front during handle mode, ends that mode.
		transparenzSchichtBewegung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				reagiereAufMausClickedAufBewegungsSchicht(e);
			}
		});
		layeredPane.add(transparenzSchichtBewegung);

		setBorder(new LineBorder(new Color(0, 0, 255), 3));


		// Drag offsets are measured in the coordinates of this component's parent until
		// setBeweglicheKomponente changes it.
		beweglicheKomponente=this;
		addMouseListener(mouseReaktion);
		addMouseMotionListener(mouseReaktion);
		besetzt = new int[4][positionenProRand];
		for (int rand = 0; rand < 4; rand++) {
			for (int i = 0; i < positionenProRand; i++) {
				besetzt[rand][i] = 0;
			}
		}
	}

	/**
	 * JLayeredPane has no layout manager by default, so both children are resized to the pane on
	 * every paint; without this they would keep size zero and show nothing.
	 */
	@Override
	public void paintComponent(Graphics g) {

		anzeigepanel.setSize(getLayeredPane().getWidth(),getLayeredPane().getHeight());
		transparenzSchichtBewegung.setSize(layeredPane.getWidth(),layeredPane.getHeight());
		super.paintComponent(g);
	}

	private void setzeRand() {

		setBorder(BorderFactory.createLineBorder(Color.blue, 4));
	}

	/**
	 * The handle set is created on first activation and reused after that. The transparent layer
	 * then moves to the front so clicks reach it instead of the display panel.
	 */
	public void aktiviereAnfasser() {
		anfasseraktiv = true;
		if (anfs == null) {
			anfs = new SAnfasserSatz(this,transparenzSchichtBewegung);
		}

		anfs.setzeSichtbar(true);

		ueberdeckeMitTransparenzschichtFuerBewegung(true);
	}

	/**
	 * Handles are hidden only if they were ever created, so this also works before the first
	 * activation.
	 */
	public void deaktiviereAnfasser() {

		ueberdeckeMitTransparenzschichtFuerBewegung(false);

		if (anfs != null) {
			anfs.setzeSichtbar(false);
		}
		anfasseraktiv = false;
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Snaps down to the grid from PackageViewerEinstellungen, and grid 0 turns snapping off. With
	 * grid 10, 57 gives 50. Because Java's % keeps the sign, negative values round toward zero: -7
	 * with grid 5 gives -5.
	 */
	public int getRasterPosX(int x) {
		int rasterx= PackageViewerEinstellungen.getRasterX();
		return (rasterx==0) ? x : x-x % rasterx;
	}

	public int getRasterPosY(int y) {
		int rastery= PackageViewerEinstellungen.getRasterY();
		return (rastery==0) ? y : y-y % rastery;
	}
	/**
	 * Liefert den zu einer Lage und einem Index korrespondierenden alten Punkt
	 */
	public AnschlussPunkt gibAltenPunktZu(int lage, int nummer) {
		int x = 0, y = 0;

		// Rebuilds the coordinates for a known edge and number without touching the occupancy
		// counts; an edge outside the four cases yields the point (0,0).
		switch (lage) {
		case Lage.LINKS:
			x = getX();
			y = getRasterPosY(getYPosNummer(nummer));
			break;
		case Lage.OBEN:
			y = getY();
			x = getRasterPosX(getXPosNummer(nummer));
			break;
		case Lage.RECHTS:
			x = getX() + getWidth();
			y = getRasterPosY(getYPosNummer(nummer));
			break;
		case Lage.UNTEN:
			y = getY() + getHeight();
			x = getRasterPosX(getXPosNummer(nummer));
			break;
		default:
			break;
		}

		return new AnschlussPunkt(lage, nummer, new Point(x, y));
	}

	/**
	 * Registers a point whose edge and number are already fixed. Both must be valid indexes of
	 * besetzt, or the array access throws.
	 */
	public void setzeAnschlussPunkt(AnschlussPunkt neuerPunkt) {
		int rand = neuerPunkt.getLage();
		int minI = neuerPunkt.getNummer();

		besetzt[rand][minI] = besetzt[rand][minI] + 1;
	}

	/**
	 * Liefert den am wenigsten besetzten AnschlussPunkt am angegebenen Rand
	 * und markiert ihn als besetzt.
	 */
	public AnschlussPunkt gibAnschlussPunkt(int rand, int mittig) {
		int x = 0, y = 0;
		int minI = 0;
		// Punkt relativ zum Klassendiagramm links oben zurückliefern.
		switch (rand) {
		case Lage.LINKS:
			x = getX();
			// The search side depends on mittig, see minPos; the chosen number then also fixes the
			// coordinate along the edge.
			minI = minPos(rand, mittig);
			y = getRasterPosY(getYPosNummer(minI));
			break;
		case Lage.OBEN:
			y = getY();
			minI = minPos(rand, mittig);
			x = getRasterPosX(getXPosNummer(minI));
			break;
		case Lage.RECHTS:
			x = getX() + getWidth();
			minI = minPos(rand, mittig);
			y = getRasterPosY(getYPosNummer(minI));
			break;
		case Lage.UNTEN:
			y = getY() + getHeight();
			minI = minPos(rand, mittig);
			x = getRasterPosX(getXPosNummer(minI));
			break;
		default:
			break;
		}
		// The count is raised after the switch, so rand must be a valid first index of besetzt
		// even when it matches no case.
		besetzt[rand][minI] = besetzt[rand][minI] + 1;
		AnschlussPunkt ap = new AnschlussPunkt(rand, minI, new Point(x, y));
		return ap;
	}

	/**
	 * null is ignored. The count has no lower bound, so removing a point twice drives it below
	 * zero, and minPos then prefers that point.
	 */
	public void entferneAnschlussPunkt(AnschlussPunkt pap) {
		if (pap != null) {
			besetzt[pap.getLage()][pap.getNummer()]--;
		}
	}

	public void zeigeAnschluesse() {

		// A new marker grid is built on each call and added to the parent rather than to this
		// panel, so a parent must exist. Each 6x6 label is shifted by 3 to centre it on its
		// position.
		anschlusspunktmarker = new AnschlussPunktLabel[4][positionenProRand];
		for (int i = 0; i < positionenProRand; i++) {
			// Linker Rand
			anschlusspunktmarker[0][i] = new AnschlussPunktLabel();
			anschlusspunktmarker[0][i].setBounds(getBounds().x - 3,
					getYPosNummer(i) - 3, 6, 6);
			getParent().add(anschlusspunktmarker[0][i]);
			// Oberer Rand
			anschlusspunktmarker[1][i] = new AnschlussPunktLabel();
			anschlusspunktmarker[1][i].setBounds(getXPosNummer(i) - 3,
					getBounds().y - 3, 6, 6);
			getParent().add(anschlusspunktmarker[1][i]);
			// Rechter Rand
			anschlusspunktmarker[2][i] = new AnschlussPunktLabel();
			anschlusspunktmarker[2][i].setBounds(getBounds().width
					+ getBounds().x - 3, getYPosNummer(i) - 3, 6, 6);
			getParent().add(anschlusspunktmarker[2][i]);
			// Unterer Rand
			anschlusspunktmarker[3][i] = new AnschlussPunktLabel();
			anschlusspunktmarker[3][i].setBounds(getXPosNummer(i) - 3,
					getBounds().height + getBounds().y - 3, 6, 6);
			getParent().add(anschlusspunktmarker[3][i]);
		}
	}

	public void verbergeAnschluesse() {
		// Anschlusspunkte verbergen
		for (int i = 0; i < positionenProRand; i++) {
			// Linker Rand
			getParent().remove(anschlusspunktmarker[0][i]);
			// Oberer Rand
			getParent().remove(anschlusspunktmarker[1][i]);
			// Rechter Rand
			getParent().remove(anschlusspunktmarker[2][i]);
			// Unterer Rand
			getParent().remove(anschlusspunktmarker[3][i]);
		}
		// With the array gone, verbergeAnschluesse may run only once per zeigeAnschluesse; a
		// second call fails on the null array.
		anschlusspunktmarker = null;
	}

	private AnschlussPunktLabel[][] anschlusspunktmarker;

	public AnschlussPunkt getNaechstenAnschlussPunkt(int x, int y) {
		// Squared distances are compared, so the start value 1E06 acts as a 1000-pixel cut-off. If
		// no point is closer, the edge and position stay -1 and the point is (0,0).
		double minabstand = 1E06;
		int rand = -1;
		int pos = -1;
		int minx = 0, miny = 0;
		// Checks 44 candidates, taking left, top, right and bottom for each number. Because the
		// test is strict, the earlier candidate wins when two are equally near.
		for (int i = 0; i < positionenProRand; i++) {
			// Linker Rand
			int ix = getBounds().x;
			int iy = getRasterPosY(getYPosNummer(i));
			double dist = (ix - x) * (ix - x) + (iy - y) * (iy - y);
			if (dist < minabstand) {
				minabstand = dist;
				rand = 0;
				pos = i;
				minx = ix;
				miny = iy;
			}
			// Oberer Rand
			ix = getRasterPosX(getXPosNummer(i));
			iy = getBounds().y;
			dist = (ix - x) * (ix - x) + (iy - y) * (iy - y);
			if (dist < minabstand) {
				minabstand = dist;
				rand = 1;
				pos = i;
				minx = ix;
				miny = iy;
			}
			// Rechter Rand
			ix = getBounds().width + getBounds().x;
			iy = getRasterPosY(getYPosNummer(i));
			dist = (ix - x) * (ix - x) + (iy - y) * (iy - y);
			if (dist < minabstand) {
				minabstand = dist;
				rand = 2;
				pos = i;
				minx = ix;
				miny = iy;
			}
			// Unterer Rand
			ix = getRasterPosX(getXPosNummer(i));
			iy = getBounds().height + getBounds().y;
			dist = (ix - x) * (ix - x) + (iy - y) * (iy - y);
			if (dist < minabstand) {
				minabstand = dist;
				rand = 3;
				pos = i;
				minx = ix;
				miny = iy;
			}
		}
		return new AnschlussPunkt(rand, pos, new Point(minx, miny));
	}

	/**
	 * Numbers alternate around the middle of the edge: 0 is the middle, odd numbers step right and
	 * even numbers step left. For x 0 and width 120, raster is 10 and start 60, so 0 gives 60, 1
	 * gives 70, 2 gives 50, 3 gives 80, 4 gives 40, 9 gives 110 and 10 gives 10.
	 */
	private int getXPosNummer(int i) {
		int raster = getWidth() / (positionenProRand + 1);
		int start = getX() + getWidth() / 2;
		if (i % 2 == 1) {
			// Nummer ungerade
			return start + ((i + 1) * raster / 2);
		} else {
			// Nummer gerade
			return start - (i * raster / 2);
		}
	}

	/**
	 * Same scheme vertically, with odd numbers below the middle and even numbers above it.
	 */
	private int getYPosNummer(int i) {
		int raster = getHeight() / (positionenProRand + 1);
		int start = getY() + getHeight() / 2;
		if (i % 2 == 1) {
			// Nummer ungerade
			return start + ((i + 1) * raster / 2);
		} else {
			// Nummer gerade
			return start - (i * raster / 2);
		}
	}

	/**
	 * mittig 0 searches only the even numbers 2 to 10 (before the middle), mittig 2 only the odd
	 * numbers 1 to 9 (after it), and any other value searches all numbers including 0. The strict
	 * comparison keeps the first minimum, which is the one nearest the middle, so with all counts
	 * 0 the result is 2, 1 or 0.
	 */
	private int minPos(int rand, int mittig) {
		int mini;
		switch (mittig) {
		case 0:
			mini = 2;
			int min = besetzt[rand][2];
			for (int i = 2; i < positionenProRand; i = i + 2) {
				if (besetzt[rand][i] < min) {
					min = besetzt[rand][i];
					mini = i;
				}
			}
			break;
		case 2:
			mini = 1;
			min = besetzt[rand][1];
			for (int i = 1; i < positionenProRand; i = i + 2) {
				if (besetzt[rand][i] < min) {
					min = besetzt[rand][i];
					mini = i;
				}
			}
			break;
		default:
			mini = 0;
			min = besetzt[rand][0];
			for (int i = 1; i < positionenProRand; i++) {
				if (besetzt[rand][i] < min) {
					min = besetzt[rand][i];
					mini = i;
				}
			}
		}

		return mini;
	}

	/**
	 * Same computation as gibAltenPunktZu, but it yields only the coordinate.
	 */
	private Point punktZuLageUndNummer(int lage, int position) {
		int x = 0, y = 0;
		// Punkt relativ zum Klassendiagramm links oben zurückliefern.
		switch (lage) {
		case Lage.LINKS:
			x = getX();
			y = getRasterPosY(getYPosNummer(position));
			break;
		case Lage.OBEN:
			y = getY();
			x = getRasterPosX(getXPosNummer(position));
			break;
		case Lage.RECHTS:
			x = getX() + getWidth();
			y = getRasterPosY(getYPosNummer(position));
			break;
		case Lage.UNTEN:
			y = getY() + getHeight();
			x = getRasterPosX(getXPosNummer(position));
			break;
		default:
			break;
		}

		return new Point(x, y);
	}

	/**
	 * Funktion um zu überprüfen, ob der Mauszeiger in diesem Panel liegt.
	 */
	@Override
	public boolean istDrin(int x, int y) {
		// x and y are screen coordinates, and points on the border count as inside.
		// getLocationOnScreen throws IllegalComponentStateException while the panel is not
		// showing.
		if (((getLocationOnScreen().x <= x) && (getLocationOnScreen().y <= y)
				&& (x <= getLocationOnScreen().x + getWidth()) && (y <= getLocationOnScreen().y
				+ getHeight()))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The mover stays hidden while it is added and placed at (0,0), so it only appears at that
	 * spot.
	 */
	public void fuegeEin(Mover mover) {
		mover.setVisible(false);
		add(mover);
		mover.setLocation(0, 0);
		mover.setVisible(true);
	}

	private int viewid;
	@Override
	public int getId() {
		return viewid;
	}

	@Override
	public void setId() {
		// Takes the id from the view manager reached through UMLMain; changeId can overwrite it
		// later.
		this.viewid=(UMLMain.getUML().getViewVerwalter().getViewId());
	}

	@Override
	public void changeId(int id) {
		this.viewid=id;
	}

	/**
	 * Returns the live table, not a copy, so a caller's changes alter the counts that minPos uses.
	 */
	public int[][] getBesetzt() {
		return besetzt;
	}

	/**
	 * The replacement needs at least 4 rows of positionenProRand entries, because every lookup
	 * indexes it that way.
	 */
	public void setBesetzt(int[][] besetzt) {
		this.besetzt = besetzt;
	}
	public void wechsleAnfasserAktivitaet() {
		if (isAnfasseraktiv()) {
			deaktiviereAnfasser();
		} else {
			aktiviereAnfasser();
		}
	}

	/**
	 * Registered on this panel by the constructor and handed out by getMouseListener and
	 * getStandardMouseListener, so other components can pass their events to the same handlers.
	 */
	MouseAdapter mouseReaktion=new MouseAdapter() {

		@Override
		public void mouseReleased(MouseEvent e) {
			reagiereAufMausReleased(e);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			reagiereAufMausPressed(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			reagiereAufMausClicked(e);
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			reagiereAufMausDragged(e);
		}
	};

	/**
	 * Drag state: unten marks a left press outside handle mode, altx/alty hold the pointer
	 * reference in the parent's coordinates, and mp holds the parent's screen origin.
	 */
	private boolean unten = false;
	private int aktx;
	private int akty;
	private int altx = 0;
	private int alty = 0;
	private Point mp;
	private Component beweglicheKomponente;

	/**
	 * Popup triggers are checked on release as well as on press, because platforms differ in which
	 * event reports them. A plain left release ends the drag.
	 */
	public void reagiereAufMausReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (isAnfasseraktiv()) {
				restoreAlteGroessenEinstellung();
			}
			deaktiviereAnfasser();
			getPopup().show(e.getComponent(), e.getX(), e.getY());
		} else {
			if ((e.getButton() == MouseEvent.BUTTON1) && (!e.isMetaDown())) {

				unten = false;
			}
		}
	}

	public MouseAdapter getMouseListener() {
		return mouseReaktion;
	}

	public void reagiereAufMausDragged(MouseEvent e) {
		if (!isAnfasseraktiv()) {
			if (unten) {
				mp = beweglicheKomponente.getParent().getLocationOnScreen();
				aktx = e.getXOnScreen() - mp.x;
				akty = e.getYOnScreen() - mp.y;
				if ((altx != aktx) || (alty != akty)) {
					int merkex = getLocation().x + (aktx - altx);
					int merkey = getLocation().y + (akty - alty);
					int neux = getRasterPosX((getLocation().x)
							+ ((aktx - altx)));
					int neuy = getRasterPosY((getLocation().y)
							+ ((akty - alty)));
					// The reference moves by the amount snapping dropped, so small moves add up.
					// Grid 10, location 50, press at 100: dragging to 107 gives merkex 57 and neux
					// 50, and altx stays 100; dragging on to 113 gives merkex 63 and neux 60, and
					// altx becomes 110.
					altx = neux - merkex + aktx;
					alty = neuy - merkey + akty;
					setLocation(neux, neuy);
				}
			}
		} else {
			// Dragging in handle mode clears unten, so the panel only moves again after a new
			// press.
			unten = false;
		}
	}

	/**
	 * Only a single left click toggles the handles. Before they are shown, the setting is saved
	 * and switched to VORUEBERGEHENDFIXIERT, and when they are hidden it is restored; this must
	 * happen before the toggle.
	 */
	public void reagiereAufMausClicked(MouseEvent e) {
		if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 1)) {
			if (isAnfasseraktiv()) {
				restoreAlteGroessenEinstellung();
			} else {
				merkeAlteGroessenEinstellung();
			}
			wechsleAnfasserAktivitaet();
		}
	}

	public void reagiereAufMausPressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (isAnfasseraktiv()) {
				restoreAlteGroessenEinstellung();
			}
			deaktiviereAnfasser();
			getPopup().show(e.getComponent(), e.getX(), e.getY());
		} else {
			// A drag starts only outside handle mode, with the pointer's position relative to the
			// parent of beweglicheKomponente as its reference.
			if ((e.getButton() == MouseEvent.BUTTON1) && (!e.isMetaDown())
					&& (!isAnfasseraktiv())) {
				unten = true;
				mp = beweglicheKomponente.getParent().getLocationOnScreen();
				altx = e.getXOnScreen() - mp.x;
				alty = e.getYOnScreen() - mp.y;
			}
		}

	}

	public void setBeweglicheKomponente(Component movable) {
		beweglicheKomponente=movable;
	}
	/**
	 * If the size is unchanged since merkeAlteGroessenEinstellung, the saved setting returns; if
	 * the panel was resized in between, it stays VORUEBERGEHENDFIXIERT. Clearing merkeGroesse
	 * leaves the setting untouched on later calls until the next save.
	 */
	public void restoreAlteGroessenEinstellung() {
		if (merkeGroesse != null) {
			if ((merkeGroesse.height == getHeight())
					&& (merkeGroesse.width == getWidth()))
				setDarstellungsAnpassung(merkeDarstellungsGroessenAnpassung);
			else {
				setDarstellungsAnpassung(KlassenanzeigeEinstellungen.VORUEBERGEHENDFIXIERT);
			}
		}
		merkeGroesse=null;
	}
	public JPopupMenu getPopup(){
		return null;
	}
	private Dimension merkeGroesse = null;
	private int merkeDarstellungsGroessenAnpassung = 0;

	/**
	 * The old setting is saved before it is overwritten, and the size recorded here is what
	 * restoreAlteGroessenEinstellung compares against.
	 */
	protected void merkeAlteGroessenEinstellung() {
		merkeDarstellungsGroessenAnpassung = getDarstellungsAnpassung();
		setDarstellungsAnpassung(KlassenanzeigeEinstellungen.VORUEBERGEHENDFIXIERT);
		merkeGroesse = getSize();
	}

	public int getDarstellungsAnpassung() {
		return darstellungsAnpassung;
	}

	public void setDarstellungsAnpassung(int darstellungsAnpassung) {
		this.darstellungsAnpassung = darstellungsAnpassung;
	}
	public MouseAdapter getStandardMouseListener(){
		return mouseReaktion;
	}

	/**
	 * A click on the front transparent layer hides the handles after the size setting is restored.
	 */
	public void reagiereAufMausClickedAufBewegungsSchicht(MouseEvent e) {
		// Entfernt die Anfasser, wenn auf die Bewegungsschicht geklickt wird
		restoreAlteGroessenEinstellung();
		deaktiviereAnfasser();
	}
	/**
	 * A separate drag handler with its own state, so it does not disturb mouseReaktion. It
	 * measures against this panel's parent rather than that of beweglicheKomponente. It starts a
	 * drag even in handle mode, but mouseDragged then cancels it.
	 */
	public MouseAdapter bewegung = new MouseAdapter() {
		private boolean unten = false;
		private int aktx;
		private int akty;
		private int altx = 0;
		private int alty = 0;
		private Point mp;

		@Override
		public void mouseReleased(MouseEvent e) {
			if ((e.getButton() == MouseEvent.BUTTON1) && (!e.isMetaDown())) {

				unten = false;
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if ((e.getButton() == MouseEvent.BUTTON1) && (!e.isMetaDown())) {
				unten = true;
				mp = getParent().getLocationOnScreen();
				altx = e.getXOnScreen() - mp.x;
				alty = e.getYOnScreen() - mp.y;
			}

		}
		@Override
		public void mouseDragged(MouseEvent e) {
			if (!isAnfasseraktiv()) {
				if (unten) {
					mp = getParent().getLocationOnScreen();
					aktx = e.getXOnScreen() - mp.x;
					akty = e.getYOnScreen() - mp.y;
					if ((altx != aktx) || (alty != akty)) {
						int merkex = getLocation().x + (aktx - altx);
						int merkey = getLocation().y + (akty - alty);
						int neux = getRasterPosX((getLocation().x)
								+ ((aktx - altx)));
						int neuy = getRasterPosY((getLocation().y)
								+ ((akty - alty)));
						altx = neux - merkex + aktx;
						alty = neuy - merkey + akty;
						setLocation(neux, neuy);
					}
				}
			} else {
				unten = false;
			}
		}
	};



}
