/*
 * Callbacks a point mover fires for position changes, point removal, and a finished move.
 */
package view.pfad;

import java.awt.Point;

public interface PointMoverListener {
	void bearbeitePunktAenderung(PointMover pm, Point alt, Point neu);
	void bearbeitePunktEntfernen(Point movingPoint);	
	void bearbeitePunktAenderungEnde(PointMover pm, Point neu);
}
