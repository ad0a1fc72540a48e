/*
 * Builds and shows a window with two coloured panels and a Pfadzeichner between them, all placed
 * by absolute bounds. A Mover starts inside the orange right-hand panel, which is set as its owner
 * and gets its move-end callbacks. The yellow left panel is added as the Mover's target, and the
 * content pane is handed to it as its movement area.
 */
package dragndrop;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import view.Pfadzeichner;
import view.pfad.Pfadroute;

@SuppressWarnings("serial")
public class Rahmen extends JFrame
{

	private JPanel contentPane;
	private Pfadroute pf;

	/**
	 * Launch the application.
	 */
	public static void main (String[] args)
	{
		// The frame is built on the Swing event thread; any exception there is only printed.
		EventQueue.invokeLater (new Runnable()
		{
			@Override
			public void run ()
			{
				try
				{
					Rahmen frame = new Rahmen ();
					frame.setVisible (true);

				}
				catch (Exception e)
				{
					e.printStackTrace ();
				}
			}
		});

	}

	/**
	 * Create the frame.
	 */
	public Rahmen ()
	{
		setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		setBounds (100, 100, 659, 439);
		contentPane = new JPanel ();
		contentPane.setBorder (new EmptyBorder (5, 5, 5, 5));
		setContentPane (contentPane);
		// Null layout, so each child shows only with the bounds set by its own setBounds call.
		contentPane.setLayout (null);

		DragSrcTgt dragSrcTgt = new DragSrcTgt ();
		dragSrcTgt.setBackground (Color.YELLOW);
		dragSrcTgt.setBounds (23, 41, 126, 165);
		contentPane.add (dragSrcTgt);
		dragSrcTgt.setLayout (null);

		DragSrcTgt dragSrcTgt_1 = new DragSrcTgt ();
		dragSrcTgt_1.setBackground (Color.ORANGE);
		dragSrcTgt_1.setOpaque (true);
		dragSrcTgt_1.setBounds (513, 41, 116, 154);
		contentPane.add (dragSrcTgt_1);
		dragSrcTgt_1.setLayout (null);

		Mover mvrMover = new Mover ();
		mvrMover.setOpaque (true);
		mvrMover.setBackground (Color.CYAN);
		mvrMover.setBounds (25, 34, 49, 28);
		// The Mover's bounds are relative to the orange panel, not to the window.
		dragSrcTgt_1.add (mvrMover);
		mvrMover.setText ("Mover");
		mvrMover.setMitMausVerschiebbar (true);
		// The content pane covers both panels, so the Mover's area reaches from one to the other.
		mvrMover.setBewegungsBereich (contentPane);
		mvrMover.addTarget (dragSrcTgt);
		mvrMover.setOwner (dragSrcTgt_1);
		mvrMover.addMoveListener (dragSrcTgt_1);
		
		Pfadzeichner pfadzeichner = new Pfadzeichner();
		pfadzeichner.setBounds(177, 41, 291, 206);
		contentPane.add (pfadzeichner);

	}
}
