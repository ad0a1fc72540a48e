/*
 * A null-layout panel that can hold Movers. istDrin tests a screen point against the panel's
 * on-screen bounds. Inserting a Mover or ending its move re-parents it to this panel at the
 * top-left corner. The drag callbacks do nothing.
 */
package dragndrop;

import java.awt.Point;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DragSrcTgt extends JPanel implements DragSourceTarget, DragListener, MoveListener
{

	/**
	 * Create the panel.
	 */
	public DragSrcTgt()
	{
		setLayout (null);

	}

	@Override
	public boolean istDrin (int x, int y)
	{
		// All four edges count as inside, so a point exactly width pixels right of the left edge
		// still matches; getLocationOnScreen needs the panel to be showing.
		if (this.getLocationOnScreen ().x <= x && this.getLocationOnScreen ().y <= y
			&& x <= this.getLocationOnScreen ().x + this.getWidth ()
			&& y <= this.getLocationOnScreen ().y + this.getHeight ())
			return true;
		else
			return false;
	}

	public void fuegeEin (Mover m)
	{
		// The Mover stays hidden while add moves it from its old parent and setLocation resets it
		// to (0, 0).
		m.setVisible (false);
		this.add (m);
		m.setLocation (0, 0);
		m.setVisible (true);
	}
	@Override
	public void bearbeiteMoveEnde (Mover m)
	{
		m.setVisible (false);
		this.add (m);
		m.setLocation (0, 0);
		m.setVisible (true);
	}

	@Override
	public void bearbeiteDragStart (Mover m, DragSourceTarget dragtarget)
	{
	}

	@Override
	public void bearbeiteDragging (Mover m, Point location)
	{
	}

	@Override
	public void bearbeiteDragEnde (Mover m, DragSourceTarget dragtarget, DragSourceTarget newTarget)
	{
	}

}
