/*
 * A label that the user can reposition with the mouse, either as a plain move or as a drag between
 * targets. Enabling mouse handling installs a press/release listener and a motion listener from
 * the inner helper. A press starts a move, which suspends the movement container's layout, or a
 * drag, which raises the label to the top of that container and notifies drag listeners. Mouse
 * drags shift the label by the pointer's change relative to the parent's screen origin. On release
 * after actual movement, a move notifies move listeners, while a drag picks a target and notifies
 * drag listeners. The movement container must be set before the first press, because both start
 * paths read it.
 */
package dragndrop;

import java.awt.Color;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class Mover extends JLabel
{
	public DragSourceTarget getOwner()
	{
		return owner;
	}

	/**
	 * The owner also becomes a drop candidate, added once.
	 */
	public void setOwner(DragSourceTarget owner)
	{
		this.owner = owner;
		if (!this.targets.contains(owner))
			this.targets.add(owner);
	}

	/**
	 * Returns the live list, so changes by callers affect which targets a drop considers.
	 */
	public ArrayList<DragSourceTarget> getTargets()
	{
		return targets;
	}

	/**
	 * Order matters, because the first target that accepts the drop point wins.
	 */
	public void addTarget(DragSourceTarget target)
	{
		if (!this.targets.contains(target))
			this.targets.add(target);
	}
	private Container bewegungsBereich;

	private ArrayList<DragSourceTarget> targets = new ArrayList<DragSourceTarget>();
	
	private DragSourceTarget owner;
	
	/**
	 * True from a drag start until release, and selects the drag path in mouseReleased.
	 */
	private boolean dragging = false;

	/**
	 * When true, a plain press starts a drag as Shift does.
	 */
	private boolean moveGleichDrag = false;
	
	/**
	 * Non-null exactly while mouse handling is enabled.
	 */
	private Mausbewegung mb;

	public Mover ()
	{
		// A fully transparent 2-pixel border adds a margin without drawing anything.
		this.setBorder (new LineBorder (new Color (255, 255, 255, 0), 2));
	}

	/**
	 * Gets the label's top-left screen position, and falls back to the owner when no target
	 * accepts it, so listeners then receive the owner twice.
	 */
	private void bearbeiteTargetveränderung (int x, int y)
	{
		DragSourceTarget newTarget = owner;
		for (DragSourceTarget target : targets)
			if (target.istDrin (x, y))
			{
				newTarget = target;
				break;
			}
		this.fireDragEnde (owner, newTarget);
	}

	/**
	 * The coordinates go unused, since only move listeners are told.
	 */
	private void bearbeitePositionsveränderung (int x, int y)
	{
		this.fireMoveEnde ();
	}

	public Container getBewegungsBereich ()
	{
		return bewegungsBereich;
	}

	public void setBewegungsBereich (Container contentPane)
	{
		bewegungsBereich = contentPane;
	}

	public void setMoveGleichDrag (boolean mgd)
	{
		moveGleichDrag = mgd;
	}

	/**
	 * Repeating true keeps the existing helper, so listeners are never added twice.
	 */
	public void setMitMausVerschiebbar (boolean mmv)
	{
		if (mb == null && mmv)
			mb = new Mausbewegung ();
		if (mb != null && !mmv)
		{
			mb.entferneListener ();
			mb = null;
		}
	}

	class Mausbewegung
	{
		private boolean unten = false;
		/**
		 * Set only when a drag event actually changed the location, so a click without movement
		 * fires nothing.
		 */
		private boolean posveraendert = false;
		private int aktx, akty;
		private int altx = 0, alty = 0;
		private Point mp;
		MouseAdapter mausLauscher = new MouseAdapter()
		{

			// Saved by startMove and restored on a move release; it is not cleared afterwards.
			private LayoutManager merkeLayout = null;

			@Override
			public void mousePressed (MouseEvent e)
			{
				if (e.isPopupTrigger () && getPopup () != null)
					getPopup ().show (e.getComponent (), e.getX (), e.getY ());
				else
				{
					// AWT also reports the right mouse button as meta down, so such presses start
					// nothing.
					if (e.isMetaDown ())
						;
					else if (e.isShiftDown ())
						this.startDrag (e);
					else if (moveGleichDrag)
						this.startDrag (e);
					else
						this.startMove (e);
				}
			}

			private void startMove (MouseEvent e)
			{
				unten = true;
				posveraendert = false;
				mp = getParent ().getLocationOnScreen ();
				// For example, a parent at screen (100,50) and a pointer at (130,70) give altx=30,
				// alty=20.
				altx = e.getXOnScreen () - mp.x;
				alty = e.getYOnScreen () - mp.y;
				merkeLayout = bewegungsBereich.getLayout ();
				// A null layout stops a layout manager from undoing the setLocation calls made
				// while dragging.
				bewegungsBereich.setLayout (null);
			}

			private void startDrag (MouseEvent e)
			{
				dragging = true;
				unten = true;
				posveraendert = false;
				Point pos = getLocationOnScreen ();
				// setComponentZOrder below throws unless the label is a direct child of the
				// movement area.
				setLocation (pos.x - bewegungsBereich.getLocationOnScreen ().x, pos.y
					- bewegungsBereich.getLocationOnScreen ().y);
				bewegungsBereich.setComponentZOrder (Mover.this, 0);
				bewegungsBereich.repaint ();
				mp = getParent ().getLocationOnScreen ();
				altx = e.getXOnScreen () - mp.x;
				alty = e.getYOnScreen () - mp.y;
				fireDragStart (owner);
			}

			@Override
			public void mouseReleased (MouseEvent e)
			{
				if (e.isPopupTrigger () && getPopup () != null)
					getPopup ().show (e.getComponent (), e.getX (), e.getY ());
				else
				{
					if (e.isMetaDown ())
						;
					else if (dragging)
						this.endDrag ();
					else
					{
						this.endMove ();
						if (merkeLayout != null)
							bewegungsBereich.setLayout (merkeLayout);
					}
				}
			}

			private void endMove ()
			{
				unten = false;
				dragging = false;
				// No event is sent unless the label was actually moved.
				if (posveraendert)
				{
					posveraendert = false;
					Mover.this.bearbeitePositionsveränderung (getLocationOnScreen ().x,
						getLocationOnScreen ().y);
				}

			}

			private void endDrag ()
			{
				unten = false;
				dragging = false;
				if (posveraendert)
				{
					posveraendert = false;
					// Passes the label's top-left corner, not the pointer position.
					Mover.this.bearbeiteTargetveränderung (getLocationOnScreen ().x,
						getLocationOnScreen ().y);
				}

			}

		};
		MouseAdapter mausBewegungsLauscher = new MouseAdapter()
		{
			@Override
			public void mouseDragged (MouseEvent e)
			{
				if (unten)
				{
					// Shift drags report progress even after a move-mode press, while drags caused
					// by moveGleichDrag report none.
					if (e.isShiftDown ())
						Mover.this.fireDragging (e);

					mp = getParent ().getLocationOnScreen ();
					aktx = e.getXOnScreen () - mp.x;
					akty = e.getYOnScreen () - mp.y;
					if (altx != aktx || alty != akty)
					{
						// With the label at (10,10), altx=30 and aktx=35, the new x is 15.
						int neux = (int) getLocation ().getX () + (aktx - altx);
						int neuy = (int) getLocation ().getY () + (akty - alty);
						setLocation (neux, neuy);
						altx = aktx;
						alty = akty;
						posveraendert = true;
					}
				}
			}
		};

		Mausbewegung ()
		{
			Mover.this.addMouseListener (mausLauscher);
			Mover.this.addMouseMotionListener (mausBewegungsLauscher);
		}

		public void entferneListener ()
		{
			Mover.this.removeMouseListener (mausLauscher);
			Mover.this.removeMouseMotionListener (mausBewegungsLauscher);
		}

	}

	/**
	 * Returns null here, so the popup branches only act when a subclass supplies a menu.
	 */
	public JPopupMenu getPopup ()
	{
		return null;
	}
	
	private void fireDragStart (DragSourceTarget recentOwner)
	{
		for (DragListener dl : dragListener)
		{
			dl.bearbeiteDragStart (this, recentOwner);
		}		
	}

	private void fireDragEnde (DragSourceTarget recentOwner, DragSourceTarget newTarget)
	{
		for (DragListener dl : dragListener)
		{
			dl.bearbeiteDragEnde (this, recentOwner, newTarget);
		}		
	}

	private void fireDragging (MouseEvent e)
	{
		for (DragListener dl : dragListener)
		{
			// The event goes unused, and each listener gets its own copy of the label's screen
			// position.
			dl.bearbeiteDragging (this, new Point(this.getLocationOnScreen ()));
		}		
	}

	private ArrayList<DragListener> dragListener = new ArrayList<>();
	
	public void addDragListener (DragListener dl)
	{
		// Duplicates are ignored, and listeners run in the order they were added.
		if (dragListener.contains(dl)) return;
		dragListener.add (dl);
	}
	
	public void removeDragListener (DragListener dl)
	{
		dragListener.remove (dl);
	}

	private void fireMoveEnde ()
	{
		for (MoveListener dl : moveListener)
		{
			dl.bearbeiteMoveEnde (this);
		}		
	}
	
	private ArrayList<MoveListener> moveListener = new ArrayList<>();
	
	public void addMoveListener (MoveListener dl)
	{
		if (moveListener.contains(dl)) return;
		moveListener.add (dl);
	}
	
	public void removeMoveListener (MoveListener dl)
	{
		moveListener.remove (dl);
	}

}
