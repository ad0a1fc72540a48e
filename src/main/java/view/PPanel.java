/*
 * Paints the panel as a green tab-shaped area: a 30 by 20 strip at the top left above a full-width
 * body starting at y 20. The shape is first drawn into a reusable ARGB buffer, then copied onto
 * the panel at 90 percent opacity.
 */
package view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class PPanel extends JPanel {
	public PPanel() {

	}

	public PPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);

	}

	public PPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);

	}

	public PPanel(LayoutManager layout) {
		super(layout);

	}

	BufferedImage visibleImg = null;

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The buffer is reallocated only when the panel grows past it, so after shrinking, the
		// larger buffer is reused and clipped on drawing.
		if (visibleImg == null) {
			visibleImg = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_INT_ARGB);
		} else if (getWidth() > visibleImg.getWidth()
				|| getHeight() > visibleImg.getHeight()) {
			visibleImg = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_INT_ARGB);
		}

		// gh ist das Grafikobjekt des Puffers; wird gruen gefuellt
		Graphics gh = visibleImg.getGraphics();
		gh.setColor(Color.green);
		// In a fresh ARGB buffer, the area right of x 30 and above y 20 stays transparent, which
		// leaves the tab outline.
		gh.fillRect(0, 0, 30, 20);
		gh.fillRect(0, 20, getWidth(), getHeight());
		// SRC_OVER at 0.9 lets the background painted by super.paintComponent show through
		// slightly.
		Composite alpha = AlphaComposite.getInstance(
				 AlphaComposite.SRC_OVER, (float) 0.9);
		((Graphics2D) g).setComposite(alpha);
		g.drawImage(visibleImg, 0, 0, this);

	}

}
