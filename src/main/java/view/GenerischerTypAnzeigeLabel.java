/*
 * Panel that shows one line reading "ContentType: " plus a settable text, inside a dashed black
 * border. setText stores the text and repaints. getMaxBreite and getMaxHoehe measure that line
 * with the current font so callers can size the panel.
 */
package view;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Stroke;

import javax.swing.JPanel;

public class GenerischerTypAnzeigeLabel extends JPanel{
	private String meinText = "";

	public GenerischerTypAnzeigeLabel() {
	}

	public GenerischerTypAnzeigeLabel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public GenerischerTypAnzeigeLabel(LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public GenerischerTypAnzeigeLabel(LayoutManager layout) {
		super(layout);
	}
	
	  @Override
	  public void paintComponent(Graphics g){

	    super.paintComponent(g);

	    Graphics2D gh=(Graphics2D)g;

	    // The Src composite makes the white fill replace the old pixels instead of blending with
	    // them.
	    gh.setComposite(AlphaComposite.Src);
        gh.setColor(new Color(0xffffffff));
        gh.fillRect(0, 0, getWidth(), getHeight());

	    // The baseline sits at font size plus 2, so a 12pt font draws at y=14.
	    int schrifty=2+getFont().getSize();
	    gh.setColor(Color.black);
	    gh.drawString("ContentType: "+ meinText, 4, schrifty);
	    float[] dashGenTypPfad=new float[]{2,2};
	    Stroke stroke=new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1,dashGenTypPfad , 0);
	    ((Graphics2D)g).setStroke(stroke);
	    g.setColor(Color.black);
	    int b=this.getWidth();
	    int h=this.getHeight();
	    // The border is inset one pixel: for a 100x30 panel, the sides sit at x=1 and x=99 and the
	    // top at y=1.
	    g.drawLine(1, 1, 1 ,h-1);
	    g.drawLine(1, 1, b-1 ,1);
	    g.drawLine(b-1, 1, b-1 ,h-1);
	    g.drawLine(1, h-1, b  ,h-1);
	  }

	  public void setText(String string) {
	    this.meinText=string;
	    repaint();
	  }
	  
	  public int getMaxBreite(){
		  // Measures the prefix too, so the width matches what paintComponent draws.
		  return getFontMetrics(getFont()).stringWidth("ContentType: "+ meinText);
	  }
	  public String getText(){
		  return meinText;
	  }
	  public int getMaxHoehe(){
		  return getFontMetrics(getFont()).getHeight();
	  }
}
