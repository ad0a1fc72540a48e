package view;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel that paints a white note with a folded top-right corner, a fixed heading line and one
 * line of text set through setText. getMaxBreite and getMaxHoehe measure that text for the
 * enclosing display's sizing.
 */
public class SammlungstypAnzeigeLabel extends JPanel {
	
	
	private String meinText = "";
	
	
	public SammlungstypAnzeigeLabel()
	{
		super();
	}
	public SammlungstypAnzeigeLabel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}
	public SammlungstypAnzeigeLabel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}
	public SammlungstypAnzeigeLabel(LayoutManager layout)
	{
		super(layout);
	}
	
	

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		int dx = 30;
		int dy = 10;
		
		
		// The fold starts 30 px from the right edge and 10 px down. Example: width 100 gives x=70.
		// For narrow panels x is clamped to at least 1, and y to at most height-1 for short ones.
		int x = getWidth()-dx;
		x=x<1?x=1:x;
		int y = dy;
		y=y>getHeight()-1?y=getHeight()-1:y; 
		
		
		
		
		Graphics2D gh = (Graphics2D)g;
		// Src composite overwrites destination pixels, alpha included, so the fill gives an opaque
		// white area even though the parent is not opaque.
		gh.setComposite(AlphaComposite.Src);
		gh.setColor(new Color(0xffffff));
		gh.fillRect(0,0, getWidth(), getHeight());
		gh.setStroke(new BasicStroke(2.0f));
		
		// Five-point outline whose top-right corner is cut diagonally from (x,1) to (width-1,y).
		int[] umrissx = new int[5];
		int[] umrissy = new int[5];
		
		umrissx[0] = 1;  	umrissy[0] = 1;
		umrissx[1] = x; 	umrissy[1] = 1;
		umrissx[2] = getWidth()-1; umrissy[2] =y; 
		umrissx[3] = getWidth()-1; umrissy[3] = getHeight() -1; 
		umrissx[4] = 1; 	umrissy[4] = getHeight()-1;
		
		gh.setColor(Color.WHITE);
		gh.fillPolygon(umrissx, umrissy, 5);	
		gh.setColor(Color.BLACK);
		
		gh.drawPolygon(umrissx,umrissy,5);
		
		
		//Falzung zeichnen
		gh.drawLine(x, 1, x, y);
		
		
		gh.drawLine(x, y, getWidth(), y);
		
		
		// Baselines follow the font size: with size 12 the heading sits at y=22 and the text at
		// y=36.
		int schrifty = dy + getFont().getSize();
		gh.drawString("Inhaltsobjekt",4, schrifty);
		schrifty = schrifty + getFont().getSize() + 2;
		gh.drawString(meinText, 4, schrifty);
	}
	
	public void setText(String string) 
	{
		meinText = string;
		repaint();
	}
	
	public int getMaxBreite()
	{
		// Measures only the set text; the width of the fixed heading is not included.
		return this.getFontMetrics(getFont()).stringWidth(meinText);
	}
	
	public String getText() {
		return meinText;
	}
	
	public int getMaxHoehe()
	{
		//Höhe einer Textzeile in der aktuellen Schrift
		return this.getFontMetrics(getFont()).getHeight();
	}
	
	
}
