/*
 * Receives drag callbacks for a Mover: once when the drag starts, repeatedly with a point while it
 * moves, and once when it ends.
 */
package dragndrop;

import java.awt.Point;

public interface DragListener
{
	public void bearbeiteDragStart (Mover m, DragSourceTarget dragsource);
	public void bearbeiteDragging (Mover m, Point location);
	public void bearbeiteDragEnde (Mover m, DragSourceTarget dragtarget, DragSourceTarget newTarget);
}
