/*
 * Shows one route corner point as a label that the user can drag with the mouse.
 * setMitMausVerschiebbar turns dragging on or off; while it is on, the inner Mausbewegung moves
 * the label in grid steps. The handle's snapped centre is reported to the single
 * PointMoverListener on every drag step and once more on release. A confirmed right click asks the
 * listener to drop the point and removes the handle from its Pfad. A listener must be set before
 * any mouse input, because the fire methods call it unchecked.
 */
package view.pfad;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import view.PackageViewerEinstellungen;

public class PointMover extends JLabel {
	private Point movingPoint;
	private Pfad pfad;
	private Mausbewegung mb;
	/**
	 * A single listener slot: setting one replaces the previous one, and removePointMoverListener
	 * clears it whatever argument is passed.
	 */
	private PointMoverListener pointMoverListenerO;

	public void setMovingPoint(Point movingPoint) {
		this.movingPoint = movingPoint;
	}

	public Point getMovingPoint() {
		return movingPoint;
	}

	public PointMover(Point p, Pfad pfad) {
		movingPoint = p;
		this.pfad = pfad;
	}

	private void bearbeitePositionsveraenderung(Point np) {
		// np is the label's top-left corner; adding half the size gives its centre, which is
		// snapped and reported as the new position of movingPoint.
		Point punktAufPfad = new Point(getRasterPosX(np.x + getWidth() / 2),
				getRasterPosY(np.y + getHeight() / 2));

		firePunktAenderung(movingPoint, punktAufPfad);
	}

	private void bearbeitePositionsveraenderungEnde(Point np) {
		Point punktAufPfad = new Point(getRasterPosX(np.x + getWidth() / 2),
				getRasterPosY(np.y + getHeight() / 2));

		firePunktAenderungEnde(punktAufPfad);
	}

	/**
	 * The Mausbewegung constructor registers its listeners, so repeated true calls keep one set,
	 * and false unregisters and drops it.
	 */
	public void setMitMausVerschiebbar(boolean mmv) {
		if (mb == null && mmv) {
			mb = new Mausbewegung();
		}
		if (mb != null && !mmv) {
			mb.entferneListener();
			mb = null;
		}
	}

	// Verschieben des Anfassers mit der Maus
	class Mausbewegung {
		/**
		 * unten is true between press and release; posveraendert records real movement so that a
		 * release without a drag reports nothing.
		 */
		private boolean unten = false;
		private boolean posveraendert = false;
		private int altx = 0;
		private int alty = 0;
		MouseAdapter mausLauscher;
		MouseAdapter mausBewegungsLauscher;
		private int aktx;
		private int akty;
		private int neux;
		private int neuy;
		private int startx = 0;
		private int starty = 0;

		Mausbewegung() {
			mausLauscher = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// isMetaDown is true for the right button, so right presses and releases
					// neither start nor end a move.
					if (!e.isMetaDown()) {
						startMove(e);
					}
				}

				private void startMove(MouseEvent e) {
					unten = true;
					posveraendert = false;
					aktx = PointMover.this.getX();
					akty = PointMover.this.getY();
					// Screen coordinates are used so the deltas stay correct while the label
					// itself moves under the cursor.
					altx = e.getXOnScreen();
					alty = e.getYOnScreen();
					startx = aktx;
					starty = akty;
				}

				public void mouseReleased(MouseEvent e) {
					if (!e.isMetaDown()) {
						endMove();
					}
				}

				private void endMove() {
					unten = false;
					if (posveraendert) {
						posveraendert = false;
						bearbeitePositionsveraenderungEnde(new Point(
								PointMover.this.getLocation().x,
								PointMover.this.getLocation().y));
					}
				}

				public void mouseClicked(MouseEvent e) {
					// Right-click removal: the listener is told first, then the path removes this
					// handle.
					if (e.getButton() == MouseEvent.BUTTON3) {
						if (JOptionPane.showConfirmDialog(PointMover.this,
								"Punkt entfernen?", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ) {
							firePunktEntfernen(movingPoint);
							pfad.entferneAnfasser(PointMover.this);
	
						}
					}
				}
			};

			mausBewegungsLauscher = new MouseAdapter() {
				public void mouseDragged(MouseEvent e) {

					neux = e.getXOnScreen();
					neuy = e.getYOnScreen();

					if (unten) {
						// aktx and akty accumulate the unsnapped position, so small moves are not
						// lost to snapping; e.g. raster 10, width 10, aktx 23: centre 28 snaps to
						// 20 and the label goes to x 15.
						aktx = neux - altx + aktx;
						akty = neuy - alty + akty;

						PointMover.this.setLocation(getRasterPosX(aktx
								+ PointMover.this.getWidth() / 2)
								- PointMover.this.getWidth() / 2,
								getRasterPosY(akty + PointMover.this.getHeight()
										/ 2)
										- PointMover.this.getHeight() / 2);

						altx = neux;
						alty = neuy;

						posveraendert = true;

						bearbeitePositionsveraenderung(new Point(
								PointMover.this.getLocation().x,
								PointMover.this.getLocation().y));
					}
				}
			};

			PointMover.this.addMouseListener(mausLauscher);
			PointMover.this.addMouseMotionListener(mausBewegungsLauscher);
		}

		public void entferneListener() {
			PointMover.this.removeMouseListener(mausLauscher);
			PointMover.this.removeMouseMotionListener(mausBewegungsLauscher);
		}

	};

	// Raster
	private int getRasterPosX(int pos) {
		int rasterx = PackageViewerEinstellungen.getRasterX();
		// A raster of 0 turns snapping off; otherwise the value is rounded toward zero to a
		// multiple, e.g. 37 becomes 30 with raster 10, and -7 becomes 0.
		return rasterx == 0 ? pos : pos - pos % rasterx;
	}

	private int getRasterPosY(int pos) {
		int rastery = PackageViewerEinstellungen.getRasterY();
		return rastery == 0 ? pos : pos - pos % rastery;
	}
	
	//PointMoverListener
	private void firePunktAenderung(Point alt, Point neu) {
		// Requires a listener set through setPointMoverListener; null is not checked.
		pointMoverListenerO.bearbeitePunktAenderung(this, alt, neu);
	}
	private void firePunktEntfernen(Point movingPoint) {
		pointMoverListenerO.bearbeitePunktEntfernen(movingPoint);
	}
	private void firePunktAenderungEnde(Point neu) {
		pointMoverListenerO.bearbeitePunktAenderungEnde(this, neu);
	}
	public void setPointMoverListener(PointMoverListener dl) {
		pointMoverListenerO = dl;
	}

	public void removePointMoverListener(PointMoverListener dl) {
		pointMoverListenerO  = null;
	}
}
