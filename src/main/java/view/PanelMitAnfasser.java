/*
 * Implements a panel that the user can drag around its parent or switch into a handle mode with a
 * single left click. A layered pane stacks a display panel and a transparent label, and handle
 * mode brings the label to the front and shows an SAnfasserSatz that reports back to this panel as
 * its listener. Both plain drags and handle changes add their movement to versatz, the running
 * offset. On entering handle mode the display-adjustment value and size are saved and switched to
 * VORUEBERGEHENDFIXIERT, and they are restored when the mode ends.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import view.hilf.SAnfasserLauscher;
import view.hilf.SAnfasserSatz;

public class PanelMitAnfasser extends JPanel implements SAnfasserLauscher {

	// anfasser
	SAnfasserSatz anfs = null;

	
	private boolean anfasseraktiv = false;
	// ein Label zum Bedecken des Elternpanels 
	private JLabel transparenzSchichtBewegung;
	
	/**
	 * der Layeredpane mit Anzeigepanel und Transparenzschicht
	 */
	private JLayeredPane layeredPane;
	
	private JPanel anzeigepanel;

	/**
	 * Running offset: the sum of every completed move of this panel; the setter keeps the given
	 * Point itself.
	 */
	private Point versatz = new Point(0,0); 
	public Point getVersatz() {
		return versatz;
	}

	public void setVersatz(Point versatz) {
		this.versatz = versatz;
	}

	public PanelMitAnfasser() {
		super();
		layeredPane =  new JLayeredPane();
		// The outer panel uses BorderLayout so the layered pane fills it.
		setLayout(new BorderLayout(0, 0));
		add(layeredPane,BorderLayout.CENTER);

		anzeigepanel = new JPanel();
		anzeigepanel.setLayout(new BorderLayout(0, 0));
		layeredPane.add(anzeigepanel,10);


		transparenzSchichtBewegung = new JLabel();
		transparenzSchichtBewegung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				reagiereAufMausClickedAufBewegungsSchicht(e);
			}
		});

		// Both children sit in the layered pane's default layer, so which one receives the mouse
		// depends only on their order within that layer.
		layeredPane.add(transparenzSchichtBewegung);

		addMouseListener(mouseReaktion);
		addMouseMotionListener(mouseReaktion);

	}

	public JLabel getTransparenzSchichtBewegung() {
		return transparenzSchichtBewegung;
	}
	
	/**
	 * die Transparenzschicht vor das Element schieben
	 * @param ueberdecken true -> vorn Transparenzschicht einblenden
	 */
	public void ueberdeckeMitTransparenzschichtFuerBewegung(boolean ueberdecken) {
		// moveToFront only reorders within the layer, so the label either covers the display panel
		// and catches clicks or lies behind it.
		if (ueberdecken)
			layeredPane.moveToFront(transparenzSchichtBewegung);
		else
			layeredPane.moveToFront(anzeigepanel);
	}
	
	public boolean isAnfasseraktiv() {
		return anfasseraktiv;
	}
	
	public JLayeredPane getLayeredPane() {
		return layeredPane;
	}

	public JPanel getAnzeigepanel() {
		return anzeigepanel;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// JLayeredPane has no layout manager, so both children are stretched to its full size on
		// every paint.
		anzeigepanel.setBounds(0,0,layeredPane.getWidth(),layeredPane.getHeight());
		transparenzSchichtBewegung.setBounds(0,0,layeredPane.getWidth(),layeredPane.getHeight());
	}

	public void aktiviereAnfasser() {
		anfasseraktiv = true;
		if (anfs == null) {
			anfs = new SAnfasserSatz(this,transparenzSchichtBewegung);
		}
		anfs.setzeSichtbar(true);
		ueberdeckeMitTransparenzschichtFuerBewegung(true);
		// Registering as listener makes the handle set call bearbeiteAnfasserVeraenderung as it
		// changes.
		anfs.setzeAnfasserLauscher(this);
	}

	/**
	 * Deaktiviert die Anfasser
	 */
	public void deaktiviereAnfasser() {
		if (anfasseraktiv) {
			anfs.entferneAnfasserLauscher(this);
			ueberdeckeMitTransparenzschichtFuerBewegung(false);
			if (anfs != null) {
				anfs.setzeSichtbar(false);
			}
			anfasseraktiv = false;
			// Resets any cursor left over from handle mode.
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}
	}

	public void wechsleAnfasserAktivitaet() {
		if (isAnfasseraktiv()) {
			deaktiviereAnfasser();
		} else {
			aktiviereAnfasser();	
		}
	}

	@Override
	public void bearbeiteAnfasserVeraenderung(SAnfasserSatz anf, JComponent k,	Point alt, Point neu) {
		// Only changes to this panel count; for example, alt (10,10) and neu (15,8) add (+5,-2) to
		// versatz.
		if (k==this) {
			versatz = new Point((int) (versatz.getX()+neu.getX()-alt.getX()), (int) (versatz.getY()+neu.getY()-alt.getY()));
		}
	}

	@Override
	public void bearbeiteAnfasserRuht(SAnfasserSatz anf, JComponent k) {
		
	}	

	/**
	 * A single shared adapter, also handed out by getMouseListener so other components can forward
	 * their events here.
	 */
	MouseAdapter mouseReaktion = new MouseAdapter() {
		@Override
		public void mouseReleased(MouseEvent e) {
			reagiereAufMausReleased(e);
		}
	
		@Override
		public void mousePressed(MouseEvent e) {
			reagiereAufMausPressed(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			reagiereAufMausClicked(e);
		}
		@Override
		public void mouseDragged(MouseEvent e) {
			reagiereAufMausDragged(e);
		}
	};
	
	public void reagiereAufMausReleased(MouseEvent e) {
		// The popup trigger is checked on both press and release because platforms signal it on
		// different ones.
		if ( e.isPopupTrigger() ) {
			// Popup aufklappen
			if (isAnfasseraktiv()) {
				restoreAlteGroessenEinstellung();
			}
			deaktiviereAnfasser();
			getPopup().show( e.getComponent(),e.getX(), e.getY());
		} else if (e.getButton() == MouseEvent.BUTTON1 && !e.isMetaDown()) {
			// Komponente verschieben -> Position speichern
			unten = false;
			// Ends a plain drag: the distance moved since the press (alt) is added to versatz.
			Point neu = this.getLocation();
			versatz = new Point((int) (versatz.getX()+neu.getX()-alt.getX()), (int) (versatz.getY()+neu.getY()-alt.getY()));
		}
			
	}
	
	/**
	 * Size and adjustment value saved on entering handle mode; null means nothing is saved.
	 */
	private Dimension merkeGroesse = null;
	private int merkeDarstellungsGroessenAnpassung = 0;
	private Point alt;
	
	protected void restoreAlteGroessenEinstellung() {
		if (merkeGroesse != null) {
			// If the size is unchanged, the old adjustment value returns; if the panel was
			// resized, it stays VORUEBERGEHENDFIXIERT.
			if ((merkeGroesse.height == this.getHeight()) && (merkeGroesse.width == this.getWidth())) {
				this.setDarstellungsAnpassung(merkeDarstellungsGroessenAnpassung);
			} else {
				this.setDarstellungsAnpassung(KlassenanzeigeEinstellungen.VORUEBERGEHENDFIXIERT);
				
			}
		}
		merkeGroesse = null;
	}

	public JPopupMenu getPopup() {
		return null;
	}

	protected void merkeAlteGroessenEinstellung() {
		merkeDarstellungsGroessenAnpassung = this.getDarstellungsAnpassung();
		this.setDarstellungsAnpassung(KlassenanzeigeEinstellungen.VORUEBERGEHENDFIXIERT);
		merkeGroesse = this.getSize();
	}

	
	public int getDarstellungsAnpassung() {
		return darstellungsAnpassung;
	}

	public void setDarstellungsAnpassung(int darstellungsAnpassung) {
		this.darstellungsAnpassung = darstellungsAnpassung;
		repaint();
	}

	private int darstellungsAnpassung = 0;

	public MouseAdapter getMouseListener() {
		return mouseReaktion;
	}
	
	public void reagiereAufMausPressed(MouseEvent e) {
		if ( e.isPopupTrigger() ) {

			if (isAnfasseraktiv()) {
				restoreAlteGroessenEinstellung();
			}
			deaktiviereAnfasser();
			getPopup().show( e.getComponent(),e.getX(), e.getY());
		} else if (e.getButton() == MouseEvent.BUTTON1 && !e.isMetaDown()) {
			
			if (!isAnfasseraktiv()) {
				// Stores the start location and the pointer position relative to the parent's
				// screen origin, the reference frame the drag uses.
				alt = this.getLocation();
				unten = true;
				mp = this.getParent().getLocationOnScreen();
				altx=e.getXOnScreen()-mp.x;
				alty=e.getYOnScreen()-mp.y;
			}			
		}
	}

	private boolean unten = false;
	private int aktx;
	private int akty;
	
	private int altx=0;
	private int alty=0;
	private Point mp;
	
	public void reagiereAufMausClicked(MouseEvent e) {
		// Saves the settings before activating and restores them before deactivating, so the save
		// and restore calls always come in pairs.
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
			if (isAnfasseraktiv()) {
				restoreAlteGroessenEinstellung();
			} else {
				merkeAlteGroessenEinstellung();
			}
			wechsleAnfasserAktivitaet();
			
			
			
		}
	}

	/**
	 * A click on the covering label can only happen in handle mode, so it always ends that mode.
	 */
	public void reagiereAufMausClickedAufBewegungsSchicht(MouseEvent e) {
		//in diesem Fall immer deaktiviere Anfasser
		restoreAlteGroessenEinstellung();
		deaktiviereAnfasser();
	}

	public int getFeinRasterPosX(int pos) {
		int rasterx = PackageViewerEinstellungen.getFeinRasterX();
		// Rounds toward zero onto the raster, e.g. raster 10: 37 gives 30 and -37 gives -30; a
		// raster of 0 returns pos unchanged.
		return (rasterx==0?pos:pos-(pos%rasterx));
	}

	public int getFeinRasterPosY(int pos) {
		int rastery = PackageViewerEinstellungen.getFeinRasterY();
		return (rastery==0?pos:pos-(pos%rastery));
	}

	
	public void reagiereAufMausDragged(MouseEvent e) {
		if (!isAnfasseraktiv()) {
			if (unten) {
				mp = this.getParent().getLocationOnScreen();
				aktx=e.getXOnScreen()-mp.x;
				akty=e.getYOnScreen()-mp.y;
				if ((altx!=aktx)||(alty!=akty)) {
					int merkex =getLocation().x + (aktx-altx);
					int merkey =getLocation().y + (akty-alty);
					// The raster calls may move the target away from the raw position
					// (merkex/merkey).
					int neux =PackageViewerEinstellungen.getFeinRasterPosX(getLocation().x + (aktx-altx));
					int neuy =PackageViewerEinstellungen.getFeinRasterPosY(getLocation().y + (akty-alty));
					// The anchor is shifted by that difference so it carries into the next event:
					// if x is 100, the pointer moved 7 and the raster returns 100, altx becomes
					// aktx-7, and the 7 pixels keep adding up until they pass a raster step.
					altx=neux-merkex+aktx;
					alty=neuy-merkey+akty;					
					this.setLocation(neux,neuy);
				}
			}
		} else {
			// In handle mode the handles do the moving, so the plain-drag state is dropped.
			unten = false;
		}
	}
}
