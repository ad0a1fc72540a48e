/*
 * Draws a rubber-band rectangle onto a transparent ARGB overlay image while the user drags with
 * the left button, and paints that overlay over the panel background. A press clears the overlay
 * and starts a rectangle. Each drag erases the previous outline and draws the new one. Release
 * stores the clamped rectangle as the selection. The mode chooses a dashed blue or a solid black
 * outline, disables all drawing at KEINMODUS, and cannot change while a drag is in progress;
 * setzeDimension sizes the panel, replaces the overlay and discards the selection.
 */
package TalvoRio;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * this class provides a panel on which a selection rectangle can be drawn
 */
public class MalPanel extends JPanel {

	/**
	 * Overlay holding only the outline; it starts at 5x5 in the constructor and is replaced by
	 * setzeDimension.
	 */
	BufferedImage image;
	private int startx;
	private int starty;
	protected Graphics2D g2d;
	protected int endx;
	protected int endy;
	protected int linksx;
	protected int linksy;

	/**
	 * Set only by a drag; a press resets it and release leaves it alone, so a click without a drag
	 * stores a selection rectangle while this stays false.
	 */
	protected boolean hasSelection= false;

	private Rectangle selection;

	private Rectangle bounds;
	private Dimension dimension;
	private int modus= Bildanzeige.KEINMODUS;
	/**
	 * False from a left press until release, so setModus calls made mid-drag are ignored rather
	 * than applied later.
	 */
	private  boolean modusWechselErlaubt= true;

	/**
	 * set the dimension of the panel
	 * @param breite
	 * @param hoehe
	 */
	public void setzeDimension(int breite, int hoehe){

		dimension= new Dimension(breite, hoehe);

		// A new ARGB image starts fully transparent, so outlines drawn on the old overlay
		// disappear.
		image= new BufferedImage(breite, hoehe, BufferedImage.TYPE_INT_ARGB);

		selection= null;
		hasSelection=false;

		setPreferredSize(dimension);

		repaint();


	}

	public MalPanel(){
		image= new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
		setAutoscrolls(true);

		// Dash pattern of 2 pixels on and 2 off, used only for the outline in AUSWAHLMODUS.
		float[] dash={2f,2f};

		final Stroke stroke2=new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, dash, 0f);



		addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e){

				// Only the left button starts a rectangle, and only in an active mode.
				if(e.getButton()!=MouseEvent.BUTTON1||modus==Bildanzeige.KEINMODUS)
					return;
				modusWechselErlaubt=false;

				hasSelection=false;

				startx=e.getX();
				endx=startx;
				starty=e.getY();
				endy=starty;

				//Wenns sein muss soll was gezeichnet werden
				g2d=(Graphics2D)image.getGraphics();
				// Src makes the alpha-0 colour replace pixels; with the default blending, painting
				// a transparent colour would leave the old outline in place.
				g2d.setComposite(AlphaComposite.Src);
				g2d.setColor(new Color(255, 255, 255, 0));
				g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
				if(modus==Bildanzeige.AUSWAHLMODUS){
					g2d.setColor(Color.blue);
					g2d.setStroke(stroke2);
				}
				else{
					g2d.setColor(Color.black);
				}
				int sx,sy,ex,ey;
				// At press time the start and end points are equal, so this draws a 0x0 rectangle,
				// a single pixel at the press point.
				sx=Math.min(startx, endx);
				ex=Math.max(startx, endx);
				sy=Math.min(starty, endy);
				ey=Math.max(starty, endy);

				//Jetzt solls gezeichnet werden
				g2d.drawRect(sx, sy, ex-sx, ey-sy);


				//Zeichnen fertig
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e){

				if(modus==Bildanzeige.KEINMODUS)
					return;
				int sx,sy,ex,ey;
				sx=Math.min(startx, endx);
				ex=Math.max(startx, endx);
				sy=Math.min(starty, endy);
				ey=Math.max(starty, endy);

				// Clamps to the image; a drag from (50,40) to (-10,300) on a 200x200 image gives
				// sx=0, ex=50, sy=40, ey=200, so the selection is (0,40,50,160).
				if(sx<0)
					sx=0;
				if(sy<0)
					sy=0;
				if(ex>image.getWidth())
					ex=image.getWidth();
				if(ey>image.getHeight())
					ey=image.getHeight();

				selection= new Rectangle(sx,sy,ex-sx,ey-sy);
				modusWechselErlaubt=true;
			}
		});

		addMouseMotionListener(new MouseMotionAdapter(){
			@Override
			public void mouseDragged(MouseEvent e){

				// Ignores drags unless the left button is held and a mode is active.
				if((e.getModifiers()&InputEvent.BUTTON1_MASK)<=0||modus==Bildanzeige.KEINMODUS)
					return;

				// With autoscrolls enabled, this scrolls an enclosing viewport so the pointer
				// stays visible when dragging past its edge.
				Rectangle r= new Rectangle(e.getX(), e.getY(), 1, 1);
				scrollRectToVisible(r);

				int sx,sy,ex,ey;


				//Wenns sein muss soll was gezeichnet werden
				g2d=(Graphics2D)image.getGraphics();
				g2d.setComposite(AlphaComposite.Src);
				g2d.setColor(new Color(255, 255, 255, 0));


				//Alten Rahmen transparent übermalen
				sx=Math.min(startx, endx);
				ex=Math.max(startx, endx);
				sy=Math.min(starty, endy);
				ey=Math.max(starty, endy);


				if(sx<0)
					sx=0;
				if(sy<0)
					sy=0;
				// Upper edges are clamped to width-1 and height-1 so the right and bottom lines of
				// the outline fall inside the image.
				if(ex>image.getWidth())
					ex=image.getWidth()-1;
				if(ey>image.getHeight())
					ey=image.getHeight()-1;

				g2d.drawRect(sx, sy, ex-sx, ey-sy);

				//Auf neue Größe der Auswahl einstellen
				endx=e.getX();
				endy=e.getY();

				sx=Math.min(startx, endx);
				ex=Math.max(startx, endx);
				sy=Math.min(starty, endy);
				ey=Math.max(starty, endy);

				if(sx<0)
					sx=0;
				if(sy<0)
					sy=0;
				if(ex>image.getWidth())
					ex=image.getWidth()-1;
				if(ey>image.getHeight())
					ey=image.getHeight()-1;

				if(modus==Bildanzeige.AUSWAHLMODUS){
					g2d.setColor(Color.blue);
					g2d.setStroke(stroke2);
				}
				else
					g2d.setColor(Color.black);

				g2d.drawRect(sx, sy, ex-sx, ey-sy);

				// Marks a real selection, which deleteSelection requires before it clears the
				// overlay.
				hasSelection=true;

				selection= new Rectangle(sx,sy,ex-sx,ey-sy);

				repaint();

			}
		});
	}

	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// The overlay is painted after the background at the origin, so its outline sits on top of
		// whatever the panel draws first.
		g.drawImage(image, 0, 0, this);
	}

	/**
	 * delete the current selection
	 */
	public void deleteSelection(){
		// Clears the whole overlay only after a drag; the stored selection rectangle is kept.
		if(hasSelection){
			g2d=(Graphics2D)image.getGraphics();
			g2d.setComposite(AlphaComposite.Src);
			g2d.setColor(new Color(255, 255, 255, 0));
			g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
			hasSelection=false;
			repaint();
		}
	}

	/**
	 * checks if there is a selection
	 * @return hasSelection
	 */
	public boolean hasSelection(){
		return hasSelection;
	}

	/**
	 * the current selection 
	 * @return selection
	 */
	public Rectangle getSelection(){

		// Null before the first release and after setzeDimension; deleteSelection and
		// vergissSelection do not clear it, so check hasSelection first.
		return selection;
	}
	/**
	 * forget the selection
	 */
	public void vergissSelection(){
		// Resets only the flag; the outline stays visible on the overlay.
		hasSelection=false;
	}

	/**
	 * switch between 0, 1, 2
	 * 0 = no selection
	 * 1 = blue dashed frame
	 * 2 = black frame
	 * @param modus
	 */
	public void setModus(int modus){

		// A change requested during a drag is dropped, not queued.
		if(modusWechselErlaubt)
			this.modus=modus;
	}
}
