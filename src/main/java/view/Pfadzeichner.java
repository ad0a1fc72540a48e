/*
 * Draws association, inheritance and collection-type paths into an off-screen ARGB image, then
 * paints that image onto the panel at 0.9 alpha. Paths enter through setzePfad, which sorts them
 * by type into three lists and subscribes the panel to each route, so route changes trigger a
 * repaint; deregistrierePfad takes them out again. paintComponent draws associations with an open
 * arrowhead, then inheritance paths through zeichneVPfade with a hollow triangle, then dashed
 * collection-type lines, and last a blue dashed preview of a new association. As a drag target,
 * istDrin selects the paths under the pointer and fuegeEin places a dropped mover at the selected
 * association's label position.
 */
package view;

import dragndrop.DragListener;
import dragndrop.DragSourceTarget;
import dragndrop.Mover;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import view.pfad.AssoziationsPfad;
import view.pfad.Pfad;
import view.pfad.Pfadroute;
import view.pfad.PfadroutenListener;
import view.pfad.SammlungstypPfad;
import view.pfad.VererbungsPfad;

/**
 * Das Zeichenpanel, welches die Pfade auftraegt
 */
public class Pfadzeichner extends JPanel 
implements
DragSourceTarget,
DragListener,
PfadroutenListener
{

  /**
   * The getters return these lists themselves, so a caller that changes a list changes what is
   * painted and hit-tested.
   */
  private ArrayList<AssoziationsPfad> pfadbearbeiter = new ArrayList<AssoziationsPfad>();

  public ArrayList<AssoziationsPfad> getAssoziationsPfade() {
	return pfadbearbeiter;
}

public ArrayList<VererbungsPfad> getVererbungsPfade() {
	return vpfadbearbeiter;
}

private ArrayList<VererbungsPfad> vpfadbearbeiter = new ArrayList<VererbungsPfad>();

  public ArrayList<SammlungstypPfad> getGpfadbearbeiter() {
	return gpfadbearbeiter;
}

private ArrayList<SammlungstypPfad> gpfadbearbeiter = new ArrayList<SammlungstypPfad>();
  
  /**
   * Kept between paints and replaced only when the panel grows past its size.
   */
  private BufferedImage visibleImg;
  protected Toolkit toolkit;

  /**
   * The blue preview line is drawn only while both points are non-null.
   */
  private Point startNeuAss = null;
  private Point endeNeuAss = null;
  
/**
 * The type checks are separate ifs, so an object matching several types is removed from every
 * matching list.
 */
public void deregistrierePfad(Pfad weg) {
	if (weg instanceof AssoziationsPfad)
		deregistrierePfadbearbeiter((AssoziationsPfad) weg);
	if (weg instanceof VererbungsPfad)
		deregistriereVererbungsPfadbearbeiter((VererbungsPfad) weg);
	if (weg instanceof SammlungstypPfad)
		deregistriereGenerischerTypPfad((SammlungstypPfad) weg);
	
}

/**
 * remove(Object) drops only the first occurrence, so a path that was added twice is still listed
 * once afterwards.
 */
private void deregistriereGenerischerTypPfad(SammlungstypPfad weg) {
	if (gpfadbearbeiter.contains(weg)) {
		gpfadbearbeiter.remove(weg);
	}
	
}

public void deregistrierePfadbearbeiter(AssoziationsPfad weg) {
	if (pfadbearbeiter.contains(weg)) {
		pfadbearbeiter.remove(weg);
	}
}

public void deregistriereVererbungsPfadbearbeiter(VererbungsPfad weg) {
	if (vpfadbearbeiter.contains(weg)) {
		vpfadbearbeiter.remove(weg);
	}
}

public Point getEndeNeuAss() {
	return endeNeuAss;
}

public void setEndeNeuAss(Point endeNeuAss) {
	this.endeNeuAss = endeNeuAss;
}

public Point getStartNeuAss() {
	return startNeuAss;
}

public void setStartNeuAss(Point startNeuAss) {
	this.startNeuAss = startNeuAss;
}

public Pfadzeichner() {
	super();
	start();
  }

  public Pfadzeichner(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	start();
  }

  public Pfadzeichner(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	start();
  }

  public Pfadzeichner(LayoutManager layout) {
	super(layout);
	start();
  }
  
  /**
   * Each constructor calls this, so every instance gets a null layout and is non-opaque and
   * focusable; with the null layout, movers keep the location fuegeEin gives them.
   */
  public void start() {
	  setLayout(null);
	  setOpaque(false);
	  setFocusable(true);
  }
  
  
  @Override
public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (visibleImg == null || getWidth() > visibleImg.getWidth()
                     || getHeight() > visibleImg.getHeight()) {
    	// Bild wird nur bei Vergroesserung neu angelegt
    	visibleImg = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
    	setPreferredSize(new Dimension(Math.max(getWidth(), visibleImg.getWidth()), 
    			Math.max(getHeight(), visibleImg.getHeight())));
    }
    Graphics gh = visibleImg.getGraphics();
    gh.setColor(getBackground());
    // The buffer is reused across paints, so it must be cleared here or old routes would stay
    // visible.
    gh.fillRect(0,0,getWidth(),getHeight());
    for (AssoziationsPfad pf : pfadbearbeiter) {
    	ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();
    	int[] xPoints = new int[punkte.size()];
    	int[] yPoints = new int[punkte.size()];
    	for (int i = 0; i < punkte.size(); i++) {
    		xPoints[i]=punkte.get(i).x;
    		yPoints[i]=punkte.get(i).y;
		}
        // Selected routes are drawn 3 px wide, all others 1 px.
        int lb = (pf.getPfadRoute().isSelected()?3:1);
    	Stroke stroke = new BasicStroke((float)lb);
        ((Graphics2D)gh).setStroke(stroke);
        gh.setColor(Color.black);
    	gh.drawPolyline(xPoints, yPoints, punkte.size());
    	
    	// Pfeil an letzter Kante konstruieren
    	double seitenlaenge = 15;
        // Height of an equilateral triangle with side 15, about 12.99.
        double hoehe = seitenlaenge/2*Math.sqrt(3);

    	// The route needs at least two points, because the last edge runs from point anz-1 to
    	// point anz.
    	int anz=punkte.size()-1;
    	double stiftx=punkte.get(anz).x;
    	double stifty=punkte.get(anz).y;
        // These are screen deltas, with y growing downward.
        double dx=stiftx-punkte.get(anz-1).x;
    	double dy=stifty-punkte.get(anz-1).y;
        
    	// Richtungswinkel der letzten Kante
    	double w=0;
    	
    	// 0 - pi/2   -> rechts oben beginnend bis oben
    	// 
    	// pi/2 - pi  -> oben rechts beginnend bis links
    	// pi - 3pi/2 -> links beginnend bis unten
    	// 3pi/2 - 0  -> unten beginnend bis rechts
    	
    	if ((dx>0)&(dy>0)) {
    		// The angle is measured counterclockwise with y pointing up, so dx=10, dy=10
    		// (down-right on screen) gives 2π-π/4 = 7π/4.
    		w=2*Math.PI-Math.atan(dy/dx);
		} else if ((dx>0)&(dy<0)) {
	    	// For example, dx=10, dy=-10 (up-right) gives π/4.
	    	w= Math.atan(-dy/dx);
		} else if ((dx<0)) {
	    	// Also covers dy=0, which gives π; dx=-10, dy=10 gives π+π/4 = 5π/4. When dx>0 and
	    	// dy=0, no branch matches and w stays 0, pointing right.
	    	w=Math.PI-Math.atan(dy/dx);
		} else if ((dx==0)&(dy<0)) {
	    	w=Math.PI/2*1;
		} else if ((dx==0)&(dy>0)) {
	    	w=Math.PI/2*3;
		}

    	// Gegenrichtung der Kante
		w -= Math.PI;
		// With w reversed, this steps back from the tip by the triangle height to the middle of
		// the base; y is subtracted because screen y points down. For a rightward edge ending at
		// (100,50), this gives (87.01,50).
		double x=stiftx+hoehe*Math.cos(w);
    	double y=stifty-hoehe*Math.sin(w);

    	// Turning by 3π/2 makes w perpendicular to the edge, and half a side reaches one base
    	// corner, here (87.01,42.5).
    	w += 3*Math.PI/2;
		x+=seitenlaenge/2*Math.cos(w);
    	y-=seitenlaenge/2*Math.sin(w);

        gh.drawLine((int) Math.round(x), (int) Math.round(y), (int) Math.round(stiftx), (int) Math.round(stifty));
        
		// Reversing w and moving a full side reaches the other corner, (87.01,57.5); only the two
		// legs are drawn, so the head stays open.
		w -= Math.PI;
		x+=seitenlaenge*Math.cos(w);
    	y-=seitenlaenge*Math.sin(w);
    	
        gh.drawLine((int) Math.round(x), (int) Math.round(y), (int) Math.round(stiftx), (int) Math.round(stifty));
        
    }
    
    // Inheritance paths are drawn after associations, so they lie on top of them.
    zeichneVPfade(gh);
    	float[] dashGenTypPfad = {10,3};

    for (SammlungstypPfad pf : gpfadbearbeiter) {
	    	ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();
	    	int[] xPoints = new int[punkte.size()];
	    	int[] yPoints = new int[punkte.size()];
	    	for (int i = 0; i < punkte.size(); i++) {
	    		xPoints[i]=punkte.get(i).x;
	    		yPoints[i]=punkte.get(i).y;
			}
	        int lb = (pf.getPfadRoute().isSelected()?3:1);
	    	// Dashed 10 on, 3 off; these paths get no arrowhead.
	    	Stroke stroke = new BasicStroke((float)lb,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1,dashGenTypPfad,0);
	        ((Graphics2D)gh).setStroke(stroke);
	        gh.setColor(Color.black);
	    	gh.drawPolyline(xPoints, yPoints, punkte.size());    	    
    }
    
    
    
    gh.setColor(Color.blue);
    if (startNeuAss!=null && endeNeuAss != null) {

    	float[] dashEntwurf = {5,2};
    	Stroke stroke = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1,dashEntwurf,0);
        ((Graphics2D)gh).setStroke(stroke);
        gh.drawLine(startNeuAss.x, startNeuAss.y, endeNeuAss.x, endeNeuAss.y);
    }
    
    // set composite (from here on only) to get transparency 
    Composite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f); 
    ((Graphics2D) g).setComposite(alpha); 
    // now painting again on 'g' will blend with whatever is already there
    // according to the alpha value

    g.drawImage(visibleImg, 0, 0, this);
  }

  /**
   * Draws each inheritance path as a line ending at the base of a hollow triangle whose tip sits
   * on the last route point. Implementation paths, from a non-interface to an interface, get a
   * dashed line.
   */
  public void zeichneVPfade(Graphics gh) {
      boolean implementierungspfad;
     
      for (VererbungsPfad pf : vpfadbearbeiter) {
    	// True only when the start is not an interface and the target is.
    	if (!pf.getStartKlasse().getKlasse().isInterface() && pf.getZielKlasse().getKlasse().isInterface()) { 
        	implementierungspfad	= true;
    	} else {
    		implementierungspfad	= false;	
    	}

    	float[] dashVImplTypPfad = {8,4};
		ArrayList<Point> punkte = pf.getPfadRoute().getPunkte();
    	int[] xPoints = new int[punkte.size()];
    	int[] yPoints = new int[punkte.size()];
    	// The last slot is left out here and filled at 307 with the triangle's base midpoint, so
    	// the line stops at the triangle instead of running through it to the tip.
    	for (int i = 0; i < (punkte.size()-1); i++) {
    		xPoints[i]=punkte.get(i).x;
    		yPoints[i]=punkte.get(i).y;
		}

    	// Pfeil an letzter Kante konstruieren
    	double seitenlaenge = 15;
        double hoehe = seitenlaenge/2*Math.sqrt(3);

    	int anz=punkte.size()-1;
        double stiftx=punkte.get(anz).x;
    	double stifty=punkte.get(anz).y;
        double dx=stiftx-punkte.get(anz-1).x;
    	double dy=stifty-punkte.get(anz-1).y;
        
    	// Richtungswinkel der letzten Kante
    	double w=0;
    	
    	
    	// 0 - pi/2   -> rechts oben beginnend bis oben
    	// 
    	// pi/2 - pi  -> oben rechts beginnend bis links
    	// pi - 3pi/2 -> links beginnend bis unten
    	// 3pi/2 - 0  -> unten beginnend bis rechts
    	
    	if ((dx>0)&(dy>0)) {
    		w=2*Math.PI-Math.atan(dy/dx);
		} else if ((dx>0)&(dy<0)) {
	    	w= Math.atan(-dy/dx);
		} else if ((dx<0)) {
	    	w=Math.PI-Math.atan(dy/dx);
		} else if ((dx==0)&(dy<0)) {
	    	w=Math.PI/2*1;
		} else if ((dx==0)&(dy>0)) {
	    	w=Math.PI/2*3;
		}

		w -= Math.PI;
		double x=stiftx+hoehe*Math.cos(w);
    	double y=stifty-hoehe*Math.sin(w);
    	anz=punkte.size()-1;
	    xPoints[anz]=(int)Math.round(x);
	    yPoints[anz]=(int)Math.round(y);

        int lb = (pf.getPfadRoute().isSelected()?3:1);
	    Stroke stroke = null;
	    if (implementierungspfad) {
	    	stroke = new BasicStroke((float)lb,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1,dashVImplTypPfad,0);
	    } else {
	    	stroke = new BasicStroke((float)lb);
	    }
        ((Graphics2D)gh).setStroke(stroke);
        gh.setColor(Color.black);
    	// Implementation paths use the dashed stroke here.
    	gh.drawPolyline(xPoints, yPoints, xPoints.length);
    	
    	
    	// Outline points: base midpoint, one base corner, then three moves of one side each with a
    	// 120° turn, giving tip, second corner and the first corner again. For a rightward edge
    	// ending at (100,50), the points are (87,50), (87,43), (100,50), (87,58), (87,43).
    	int danz = 0;
        int xDPoints[] = new int[5];
        int yDPoints[] = new int[5];
        xDPoints[danz]=(int)Math.round(x);
	    yDPoints[danz]=(int)Math.round(y);
	    danz++;
	    stiftx = x;
	    stifty = y; 
		w += 3*Math.PI/2;
		x = stiftx + seitenlaenge/2*Math.cos(w);
    	y = stifty - seitenlaenge/2*Math.sin(w);
	    stiftx = x;
	    stifty = y; 
	    xDPoints[danz]=(int)Math.round(x);
	    yDPoints[danz]=(int)Math.round(y);
	    danz++;
		for (int j = 0; j < 3; j++) {
			w -= 2*Math.PI/3;
			x = stiftx + seitenlaenge*Math.cos(w);
			y = stifty - seitenlaenge*Math.sin(w);
		    stiftx = x;
		    stifty = y; 
		    xDPoints[danz]=(int)Math.round(x);
		    yDPoints[danz]=(int)Math.round(y);
		    danz++;
		}

		

		// The triangle of an implementation path is drawn solid; other paths keep the solid stroke
		// they already have.
		if (implementierungspfad) {
		    stroke = new BasicStroke((float)lb);
		}
	    ((Graphics2D)gh).setStroke(stroke);
	    gh.drawPolyline(xDPoints, yDPoints, xDPoints.length);
    }
  }

  /**
   * Gets the default toolkit on first use and then flushes its pending graphics state.
   */
  public void sync() {
    if (toolkit == null) {
      toolkit = Toolkit.getDefaultToolkit();
    }
    toolkit.sync();
  }

/**
 * Adding does not check for duplicates, so a path set twice is listed and drawn twice.
 */
public void setzePfad(Pfad pfad) {
	if (pfad instanceof AssoziationsPfad)
		setzePfadbearbeiter((AssoziationsPfad)pfad);
	if (pfad instanceof VererbungsPfad)
		setzeVererbungsPfad((VererbungsPfad)pfad);
	if (pfad instanceof SammlungstypPfad)
		setzeGenerischerTypPfad((SammlungstypPfad)pfad);
}


private void setzeGenerischerTypPfad(SammlungstypPfad pfad) {
	gpfadbearbeiter.add(pfad);
	// The panel listens to the route, so bearbeitePfadAenderung and bearbeitePunktWurdeEntfernt
	// repaint whenever the route changes.
	pfad.getPfadRoute().addPfadListener(this);
	this.repaint();
}

public void setzePfadbearbeiter(AssoziationsPfad pfad) {
	pfadbearbeiter.add(pfad);
	pfad.getPfadRoute().addPfadListener(this);
	this.repaint();
}

public void setzeVererbungsPfad(VererbungsPfad pfadbearbeiterVererbung) {
	vpfadbearbeiter.add(pfadbearbeiterVererbung);
	pfadbearbeiterVererbung.getPfadRoute().addPfadListener(this);
	repaint();
}

/**
 * Takes screen coordinates and converts them to panel coordinates via getLocationOnScreen, so the
 * panel must be showing. Each association and inheritance route under the point is selected and
 * every other route is deselected, so overlapping routes can all end up selected. Handles are
 * hidden, and collection-type paths are not tested. Returns true if any route was hit.
 */
@Override
public boolean istDrin(int x, int y) {
    boolean drin = false;
	for (AssoziationsPfad pfb : pfadbearbeiter) {
		pfb.setzeAnfasserSichtbar(false);
		Pfadroute pf = pfb.getPfadRoute();
		if (pf.liegtPunktAufPfad(x - getLocationOnScreen().x, y - getLocationOnScreen().y)) {
			if (!pf.isSelected()) {
				pf.selektiere();
			}
			drin = true;
		} else {
			if (pf.isSelected()) {
				pf.deselektiere();
			}
		}
	}
	for (VererbungsPfad pfb : vpfadbearbeiter) {
		pfb.setzeAnfasserSichtbar(false);
		Pfadroute pf = pfb.getPfadRoute();
		if (pf.liegtPunktAufPfad(x - getLocationOnScreen().x, y - getLocationOnScreen().y)) {
			if (!pf.isSelected()) {
				pf.selektiere();
			}
			drin = true;
		} else {
			if (pf.isSelected()) {
				pf.deselektiere();
			}
		}
	}

	repaint();
	return drin;
}
	@Override
	public void bearbeiteDragging(Mover m, Point point) {
		istDrin((int)point.getX(), (int)point.getY());
	}
  
	@Override
	public void bearbeitePfadAenderung(Pfadroute p) {
		repaint();		
	}

	@Override
	public void bearbeitePunktWurdeEntfernt(int i) {
		repaint();	
	}


	@Override
	public void bearbeiteDragStart(Mover m, DragSourceTarget dragsource) {
		
	}

	@Override
	public void bearbeiteDragEnde(Mover m, DragSourceTarget dragSource,	DragSourceTarget dragtarget) {
		// Only a drop on this panel takes ownership of the mover.
		if (dragtarget == this) {
			m.setOwner(dragtarget);
			fuegeEin(m);
		}
	}

	/**
	 * If several routes are selected, the last one in the list decides the position; with none
	 * selected, the mover keeps its location.
	 */
	public void fuegeEin(Mover mover) {
		// Die Beschriftung muss auf den ausgewaehlten Pfad gesetzt werden.
		for (AssoziationsPfad pfb : pfadbearbeiter) {
	        if (pfb.getPfadRoute().isSelected()) {
	        	mover.setLocation(pfb.getBeschriftungsposition(mover.getBounds()));
	        	
			}
		}
		
		// Z-order index 0 puts the mover in front of the panel's other children; if it belongs to
		// another container, it is moved into this one.
		this.setComponentZOrder(mover, 0);
	}
	  
}
