/*
 * Draws one model class as a UML-style box: a bold name header with a small toggle button, above a
 * vertical split pane with attribute lines on top and method lines below, all inside a scroll
 * pane. The box keeps a list of paths that start at it (association, inheritance, collection type)
 * and creates or removes them on request. When an association path is created or removed,
 * attributes move between the box and the path. A KlassenanzeigeEinstellungen object decides which
 * members are visible, the fonts and the size mode; aktualisiereAnzeige pushes it to every child,
 * and paintComponent and darstellungsgroesseBestimmen recompute the size from the contents while
 * the mode is ANGEPASST. Many of the model callbacks compare the affected class with the shown
 * class before acting.
 */
package view;

import controller.Klassenbearbeiter;
import controller.UMLMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;

import view.dialoge.AnzeigeEinstellungsDialog;
import view.dialoge.AssoziationsPfadKontextDialog;
import view.dialoge.DatentypDialog;
import view.dialoge.KlassenanzeigePopup;
import view.pfad.AssoziationsPfad;
import view.pfad.Pfad;
import view.pfad.SammlungstypPfad;
import view.pfad.VererbungsPfad;

public class Klassenanzeige extends BewegPanelFuerKlassenanzeige implements KlassenView
{
	   // Konstanten für die Rahmendarstellen der Anzeige an Pfaden
	   // (siehe setzeTransparenzschichtEigenschaft())
	   public final static int STANDARD            = 0;
	   public final static int ASSOZIATIONSTART    = 1;
	   public final static int ASSOZIATIONENDE     = 2;
	   public final static int ASSOZIATIONSTARTUNDENDE = 3;

	   public final static int VERERBUNGSTART       = 4;
	   public final static int VERERBUNGENDE        = 5;
	   public final static int VERERBUNGSTARTUNDENDE = 6;

	   /**
	    * AKTIVIERT gets a two-pixel magenta border, while the six path-end states get three-pixel
	    * borders in their own colours; STANDARD removes the border entirely.
	    */
	   public final static int AKTIVIERT = 7;
	

	
	/**
	 * Line container for attributes shown inside the box; it is the upper half of the split pane,
	 * and attributes that an association path shows are taken out of it.
	 */
	private AnzeigezeilenContainer attributAnzeige;
	/**
	 * Line container for methods; it is the lower half of the split pane and is filtered by
	 * visibility in zeigeMethodenNachSichtbarkeit.
	 */
	private AnzeigezeilenContainer methodenAnzeige;
	

	/**
	 * Column header of the scroll pane holding both name labels and the toggle button; its current
	 * height feeds getMinHoehe and getMaxHoehe.
	 */
	private JPanel klassenAnzeigePanel;
	/**
	 * Bold top label: the class name for ordinary classes, or the interface stereotype text when
	 * the class is an interface.
	 */
	private JLabel klassenAnzeigezeile1;
	/**
	 * Label under the name: the centred interface name for interfaces, right-aligned "{abstrakt}"
	 * for abstract classes, otherwise empty.
	 */
	private JLabel klassenAnzeigezeile2;
	private JScrollPane scrollPane;
	private JSplitPane splitPane;
	/**
	 * Label laid over the box in the layered pane; its border colour marks the box's role while
	 * relationships are edited.
	 */
	private JLabel transparenzSchichtBeziehung;
	/**
	 * The model class shown; zeigeKlassenname, zeigeMethodenNachSichtbarkeit and the inheritance
	 * methods read it without a null check, so setKlasse or setKenntKlasseOhneAttribute must run
	 * first.
	 */
	private Klasse kenntKlasse = null;
	private PackageViewer packageViewer;
	
	/**
	 * Every path starting at this box; the set...Pfad methods skip duplicates, and the
	 * entferne...Pfad methods both drop the entry and call entferneAlles on the path.
	 */
	private ArrayList<Pfad> pfade = new ArrayList<Pfad>();
	
	/**
	 * One datatype shared by the collection-type display and the generic-type display;
	 * setSammlungsTyp and setContentType both write it, and entferneSammlungsTypPfad may clear it.
	 */
	private Datentyp inhaltsTyp = null;
	/**
	 * Separate box for the collection type, linked to this box by a SammlungstypPfad; null while
	 * no collection type is shown.
	 */
	private SammlungstypAnzeige sammlungstypAnzeige = null;
	/**
	 * Separate box for the generic content type; unlike the collection display, no path object is
	 * created for it.
	 */
	private GenerischertypAnzeige generischerTypAnzeige = null;
	/**
	 * When true, aktualisiereAnzeige gives the name label twice the font height and aligns the
	 * text to the bottom.
	 */
	private boolean groesseFuerGenerischeTypAnzeigeAnpassen = false;
	
	/**
	 * Replaced by a new instance in the constructor, so the field initializer has no lasting
	 * effect.
	 */
	private KlassenanzeigeEinstellungen anzeigeEinstellungen = new KlassenanzeigeEinstellungen();
	private KlassenanzeigePopup popupMenu;
		
	/**
	 * Selected means the size is fixed; clicking it switches between ABSOLUTFIXIERT and ANGEPASST,
	 * and size-mode changes elsewhere set it back to match the mode.
	 */
	private JToggleButton tglbtnNewToggleButton;
	
	public KlassenanzeigeEinstellungen getAnzeigeEinstellungen()
	{
		return this.anzeigeEinstellungen;
	}
	
	/**
	 * Swaps the settings object and pushes its font to both containers; the other settings reach
	 * the children only after aktualisiereAnzeige.
	 */
	public void setAnzeigeEinstellungen(KlassenanzeigeEinstellungen anzeigeEinstellungen)
	{
		this.anzeigeEinstellungen = anzeigeEinstellungen;
		this.attributAnzeige.setzeFont(anzeigeEinstellungen.getAktuelleEinstellungen().getStandardfont());
		this.methodenAnzeige.setzeFont(anzeigeEinstellungen.getAktuelleEinstellungen().getStandardfont());
	}

	
	/**
	 * Returns the list field itself, so callers see later additions and removals.
	 */
	public ArrayList<Pfad> getPfade()
	{
		return pfade;
	}
	
	
	/**
	 * Because the field is already set when setSammlungsTyp runs, that call updates this display
	 * instead of building a new one, and no extra SammlungstypPfad is added.
	 */
	public void setSammlungstypAnzeige(SammlungstypAnzeige gta)
	{
		
		this.sammlungstypAnzeige = gta;
		setSammlungsTyp(gta.getDatentyp());
	}
	
	public SammlungstypAnzeige getSammlungstypAnzeige()
	{
		return this.sammlungstypAnzeige;
	}
	
	
	/**
	 * With the field set first, setContentType updates this display in place instead of creating a
	 * second one.
	 */
	public void setGenerischerTypAnzeige(GenerischertypAnzeige gta)
	{
		
		this.generischerTypAnzeige = gta;
		
		// notwendiges update der Datentypen auch an den Pfadobjekten
		setContentType(gta.getDatentyp());
		
	}
	
	public GenerischertypAnzeige getGenerischertypAnzeige()
	{
		return this.generischerTypAnzeige;
	}
	
	
	@Override
	public Datentyp getInhaltsTyp()
	{
		return this.inhaltsTyp;
	}
	
	
	/**
	 * Collection and generic displays exclude each other: if a generic display is present,
	 * everything is removed first. Null removes the displays and clears the type. Otherwise the
	 * existing collection display is updated or a new one is built with its path. Finally, every
	 * association path that ends at this box gets the new generic type on its visible attributes.
	 */
	@Override
	public void setSammlungsTyp(Datentyp sammlungsTyp)
	{
		
		// entferneSammlungsTypPfad(true, false) removes both displays and clears inhaltsTyp, so
		// the branch below always builds a fresh collection display in this case.
		if (this.inhaltsTyp != null && this.generischerTypAnzeige != null)
		{
			entferneSammlungsTypPfad(true, false);
		}
		
		// For null the loop at the end still runs and passes null to aendereGenerischenTyp for
		// each attribute on incoming association paths.
		if (sammlungsTyp == null)
		{
			entferneSammlungsTypPfad(true, false);
		}
		else
		{
			
			if (sammlungstypAnzeige != null)
			{
				sammlungstypAnzeige.setDatentyp(sammlungsTyp);
				this.inhaltsTyp = sammlungsTyp; 
			}
			else
			{
				// The new display goes into the path drawer at z-order 0, which puts it in front
				// of the other components there.
				sammlungstypAnzeige = new SammlungstypAnzeige(packageViewer, this);
				sammlungstypAnzeige.setDatentyp(sammlungsTyp);
				packageViewer.getPfadzeichner().add(sammlungstypAnzeige);
				packageViewer.getPfadzeichner().setComponentZOrder(sammlungstypAnzeige, 0);
				this.inhaltsTyp = sammlungsTyp; 
				// Registering the path in pfade lets entferneSammlungsTypPfad and entfernePfad
				// find and remove it later.
				SammlungstypPfad gtp = new SammlungstypPfad(this, sammlungstypAnzeige, packageViewer);
				pfade.add(gtp);
				
				
			}
		}
			
			
		
		// Generierung der Pfade updaten, die zu dieser Klasse führen
		
		ArrayList<AssoziationsPfad> apfade = packageViewer.getAssoziationsPfade();
		
		
		// Only paths from other boxes that end at this box are touched; their visible attributes
		// get this type as their generic type through the central controller.
		for (AssoziationsPfad apf: apfade)
		{
			
			if (apf.getZielKlasse() == this)
			{
				// generischen Typ der sichtbaren Attribute am Pfad anpassen
				ArrayList<Attribut> attl = apf.getAttributAnzeige().getAnzeigezeilenContainer().getSichtbareAttribute();
				Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
				
				for (Attribut att: attl)
				{
					klb.aendereGenerischenTyp(att, sammlungsTyp);
				}
			}
			
		}
		
		
			    
	}
	
	/**
	 * Mirror of setSammlungsTyp for the generic content type: an existing collection display is
	 * removed first, null removes everything, and no path object is created for the generic
	 * display.
	 */
	public void setContentType(Datentyp contentTyp)
	{
		
		// Clearing with entferneTyp true also drops an existing generic display, so the branch
		// below rebuilds it and sets inhaltsTyp again.
		if (this.inhaltsTyp != null && this.sammlungstypAnzeige != null)
		{
			entferneSammlungsTypPfad(true, false);
		}
		
		if (contentTyp == null)
		{
			entferneSammlungsTypPfad(true, false);
		}
		else
		{
			
			if (generischerTypAnzeige != null)
			{
				generischerTypAnzeige.setDatentyp(contentTyp);
				this.inhaltsTyp = contentTyp; 
			}
			else
			{
				// Placed at z-order 0 in the path drawer, which puts it in front of the other
				// components there.
				generischerTypAnzeige = new GenerischertypAnzeige(packageViewer, this);
				generischerTypAnzeige.setDatentyp(contentTyp);
				packageViewer.getPfadzeichner().add(generischerTypAnzeige);
				packageViewer.getPfadzeichner().setComponentZOrder(generischerTypAnzeige, 0);
				this.inhaltsTyp = contentTyp;
				
			}
		}
		
		
		// Generierung der Pfade updaten, die zu dieser Klasse führen
		
		ArrayList<AssoziationsPfad> apfade = packageViewer.getAssoziationsPfade();
		
		
		for (AssoziationsPfad apf: apfade)
		{
			
			if (apf.getZielKlasse() == this)
			{
				// generischen Typ der sichtbaren Attribute am Pfad anpassen
				ArrayList<Attribut> attl = apf.getAttributAnzeige().getAnzeigezeilenContainer().getSichtbareAttribute();
				Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
				
				for (Attribut att: attl)
				{
					klb.aendereGenerischenTyp(att, contentTyp);
				}
			}
			
		}
	   
	}
	
	public JLabel getTransparenzSchicht()
	{
		return transparenzSchichtBeziehung;
	}
	
	
	/**
	 * Maps one of the constants to a border colour on the overlay label; a value outside 0 to 7
	 * leaves the current border as it is but still repaints.
	 */
	public void setzeTransparenzschichtEigenschaft(int eigenschaft)
	{
		switch (eigenschaft)
		{
		   case STANDARD:
			   transparenzSchichtBeziehung.setBorder(null);
			   break;
		   case ASSOZIATIONSTART:
			   transparenzSchichtBeziehung.setBorder(new LineBorder(new Color(0,255,0),3));
			   break;
		   case ASSOZIATIONENDE:
			   transparenzSchichtBeziehung.setBorder(new LineBorder(new Color(255,0,0),3));
			   break;
		   case ASSOZIATIONSTARTUNDENDE:
			   transparenzSchichtBeziehung.setBorder(new LineBorder(new Color(255,255,0),3));
			   break;
		   case VERERBUNGSTART:
			   transparenzSchichtBeziehung.setBorder(new LineBorder(new Color(255,255,255),3));
			   break;
		   case VERERBUNGENDE:
			   transparenzSchichtBeziehung.setBorder(new LineBorder(new Color(100,100,100),3));
			   break;
		   case VERERBUNGSTARTUNDENDE:
			   transparenzSchichtBeziehung.setBorder(new LineBorder(new Color(150,150,150),3));
			   break;
		   case AKTIVIERT:
			   Border border = new LineBorder(new Color(255,0,255),2);
			   transparenzSchichtBeziehung.setBorder(border);
		}
		
		repaint();
	}
	
	
	/**
	 * When covering, the box's handles are deactivated before the overlay moves to the front, so
	 * it receives the clicks during relationship editing; uncovering brings the content panel
	 * forward again but does not reactivate the handles.
	 */
	public void ueberdeckeMitTransparenzschichtFuerAssoziation(boolean ueberdecken)
	{
		if (ueberdecken)
		{
			deaktiviereAnfasser();
			getLayeredPane().moveToFront(transparenzSchichtBeziehung);
		}
		else
		{
			getLayeredPane().moveToFront(getAnzeigepanel());
		}
			
	}
	

	// gibt den AnzeigezeilenContainer für Attribute zurück
	public AnzeigezeilenContainer getAttributAnzeige()
	{
		return attributAnzeige;
	}
	
	
	// gibt den AnzeigezeilenContainer für Methoden zurück
	public AnzeigezeilenContainer getMethodenAnzeige()
	{
		return methodenAnzeige;
	}
	
	
	// gibt das Label für den Klassennamen zurück
	public JLabel getKlassenAnzeigezeile()
	{
		return klassenAnzeigezeile1;
	}
	
	public PackageViewer getPackageViewer()
	{
		return packageViewer;
	}
	
	/**
	 * Sets the model class and the header only; the attribute and method containers keep their
	 * current lines.
	 */
	public  void setKenntKlasseOhneAttribute(Klasse kenntKlasse)
	{
		this.kenntKlasse = kenntKlasse;
		zeigeKlassenname(kenntKlasse);
	}
	
	
	   /**
	    *  Die Klassenanzeige ähnelt im Aufbau den Anzeigen in UML-Diagrammen.
	    *  Sie zeigt den Namen der Klasse, deren Attribute und Methoden an.
	    *  von JPanel erben, damit diese in dem Anzeigepanel angezeigt werden kann.
	    */
		public  Klassenanzeige(PackageViewer paketviewer)
		{
			super();
			getAnzeigepanel().setOpaque(false);
			this.packageViewer = paketviewer;
			// Replaces the field's initial settings object, so the containers below are set up
			// with this instance.
			anzeigeEinstellungen = new KlassenanzeigeEinstellungen();
			
			// UIManager defaults are global, so this width applies to every scroll bar created
			// after this point, not just this box.
			UIManager.put("ScrollBar.width", new Integer(15));
			
			scrollPane = new JScrollPane();
			scrollPane.setOpaque(false);
			
			
				
			// A weight of 0.5 splits extra height evenly between the two halves; the 5-pixel
			// divider is the same 5 added to the height in paintComponent and
			// darstellungsgroesseBestimmen.
			splitPane = new JSplitPane();
			splitPane.setResizeWeight(0.5);
			splitPane.setDividerSize(5);
			splitPane.setOneTouchExpandable(true);
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			
			// The split pane is the scrolled view, so content larger than the box can be reached
			// with the scroll bars.
			scrollPane.setViewportView(splitPane);
			
			attributAnzeige = new AnzeigezeilenContainer();
			attributAnzeige.setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
			attributAnzeige.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			
			// The standard mouse listener is attached to each child that covers the box, so
			// dragging on a container or label still moves the box.
			attributAnzeige.addMouseListener(getStandardMouseListener());
			attributAnzeige.addMouseMotionListener(getStandardMouseListener());
			//Farbe ändern für Test
			attributAnzeige.setBackground(java.awt.Color.YELLOW);
			
			// In a vertical split the "left" component is the top one.
			splitPane.setLeftComponent(attributAnzeige);

			
			methodenAnzeige = new AnzeigezeilenContainer();
		    methodenAnzeige.setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
		    
		    methodenAnzeige.addMouseListener(getStandardMouseListener());
		    methodenAnzeige.addMouseMotionListener(getStandardMouseListener());
		    //Farbe ändern für Test
		    methodenAnzeige.setBackground(java.awt.Color.ORANGE);

			// In a vertical split the "right" component is the bottom one.
			splitPane.setRightComponent(methodenAnzeige);
			
			getAnzeigepanel().add(scrollPane, BorderLayout.CENTER);
			

			klassenAnzeigePanel = new JPanel();
			// As the column header of the scroll pane, the name area stays visible when the lines
			// are scrolled vertically.
			scrollPane.setColumnHeaderView(klassenAnzeigePanel);
			klassenAnzeigePanel.setLayout(new BorderLayout(0, 0));
		
			JPanel bedienpanel = new JPanel();
			bedienpanel.setLayout(new BorderLayout(0, 0));
			
			klassenAnzeigezeile1 = new JLabel();
			klassenAnzeigezeile1.setFont(anzeigeEinstellungen.getAktuelleEinstellungen().getStandardfont().deriveFont(Font.BOLD));
			
			klassenAnzeigePanel.add(klassenAnzeigezeile1);
			klassenAnzeigePanel.add(bedienpanel, BorderLayout.EAST);
			
			klassenAnzeigezeile1.addMouseListener(getStandardMouseListener());
			klassenAnzeigezeile1.addMouseMotionListener(getStandardMouseListener());
			
			
		    klassenAnzeigezeile1.setHorizontalAlignment(SwingConstants.CENTER);
		    klassenAnzeigezeile1.setText("Klassenname");
		    
		    klassenAnzeigezeile2 = new JLabel("");
		    klassenAnzeigezeile2.setFont(anzeigeEinstellungen.getAktuelleEinstellungen().getStandardfont().deriveFont(Font.BOLD));
			
		    klassenAnzeigezeile2.addMouseListener(getStandardMouseListener());
		    klassenAnzeigezeile2.addMouseMotionListener(getStandardMouseListener());
		    
		    tglbtnNewToggleButton = new JToggleButton("F");
		    // Selected fixes the current size as ABSOLUTFIXIERT; deselected returns to ANGEPASST
		    // and recomputes the size from the contents.
		    tglbtnNewToggleButton.addActionListener(new ActionListener()
		    {
		    	
			      public void actionPerformed(ActionEvent arg0)
			      {
				        if (tglbtnNewToggleButton.isSelected())
				        {
				          darstellungAbsolutFixieren();
				        }
				        else
				        {
				          darstellungAnGroesseAnpassen();
				        }
				        
			      }
		    	
		    });
		    
	
		    tglbtnNewToggleButton.setMargin(new Insets(0, 0, 0, 0));
		    // A fixed 15 by 23 size keeps the button narrow so it takes little width next to the
		    // class name.
		    tglbtnNewToggleButton.setMaximumSize(new Dimension(15, 23));
		    tglbtnNewToggleButton.setMinimumSize(new Dimension(15, 23));
		    tglbtnNewToggleButton.setIconTextGap(0);
		    bedienpanel.add(tglbtnNewToggleButton);
		    
		    klassenAnzeigePanel.add(klassenAnzeigezeile2, BorderLayout.SOUTH);
		    
		    
		    klassenAnzeigezeile2.setHorizontalAlignment(SwingConstants.RIGHT);
		    
		    // transparente Schicht zur Hervorhebung der Anzeige bei Beziehungen
		    transparenzSchichtBeziehung = new JLabel();
		    // The overlay label is only brought to the front by
		    // ueberdeckeMitTransparenzschichtFuerAssoziation.
		    getLayeredPane().add(transparenzSchichtBeziehung, 2);
		    
		    
		    // A box created in a design diagram switches its own settings to design mode right
		    // away.
		    if (paketviewer.isEntwurfsdiagramm())
		    {
		    	zeigeAlsEntwurfsdiagramm(true);
		    }
		    
		}
		
		
		/**
		 * Enlarges the name area, for example while a generic type display sits on the box, and
		 * redraws everything.
		 */
		public void setGroesseFuerGenerischenTypAnzeigeAn()
		{
			this.groesseFuerGenerischeTypAnzeigeAnpassen = true;
			aktualisiereAnzeige();
		}

		/**
		 * Returns the name label to one font height; entferneSammlungsTypPfad calls this when it
		 * removes the generic display.
		 */
		public void resetGroesseFuerGenerischenTypAnzeigeAn()
		{
			this.groesseFuerGenerischeTypAnzeigeAnpassen = false;
			aktualisiereAnzeige();
		}
		
	
		
		/**
		 * Removes every inheritance path whose target is not the superclass, which leaves only the
		 * superclass link. The paths are copied into an array first because entfernePfad removes
		 * entries from pfade, and changing the list while iterating over it directly would break
		 * the loop.
		 */
		public void verbergeBeziehungenZuImplementiertenInterfaces()
		{
			
			if (pfade.size() > 0)
			{
				Pfad[] temp = new Pfad[pfade.size()];
				
				for (int i = 0; i < pfade.size(); i++)
				{
					temp[i] = pfade.get(i);
				}
				
				for (int i = 0; i < temp.length; i++)
				{
					if (temp[i] instanceof VererbungsPfad)
					{
						if (temp[i].getZielKlasse().getKlasse() != kenntKlasse.getOberklasse())
						{
							entfernePfad(temp[i]);
						}
						
					}
				}
			}
		}
		
		
		/**
		 * Acts only for a non-null interface; it removes each inheritance path from this box whose
		 * target box shows k.
		 */
		public void verbergeVererbungsBeziehungZuInterface(Klasse k)
		{
			if (k != null && k.isInterface())
			{
				if (pfade.size() > 0)
				{
					Pfad[] temp = new Pfad[pfade.size()];
					
					for (int i = 0; i < pfade.size(); i++)
					{
						temp[i] = pfade.get(i);
					}
					
					for (int i = 0; i < temp.length; i++)
					{
						if (temp[i] instanceof VererbungsPfad)
						{
							if (temp[i].getZielKlasse().getKlasse() == k)
							{
								entfernePfad(temp[i]);
							}
							
						}
					}
				}
			}
		}
		
		
		/**
		 * Places boxes for interfaces that are not yet shown on a diagonal starting 100 px right
		 * of this box. Example: a box at x = 200 with width 150 and y = 40 puts the first
		 * interface at (450, 40) and the second at (500, 90).
		 */
		public void zeigeBeziehungenZuInterfaces()
		{
			int x = this.getX() + this.getWidth() + 100;
			int y = this.getY();
			
			for(Klasse k: kenntKlasse.getInterfaces())
			{
				
				zeigeBeziehungZuInterface(k, x,y);
				x = x + 50;
				y = y + 50;
			}
		}
		
		
		/**
		 * Returns early if a path to the interface already exists. If the interface has no box
		 * yet, one is created at (x, y) and minimized before the inheritance path is added.
		 */
		protected void zeigeBeziehungZuInterface(Klasse iface, int x, int y)
		{
			VererbungsPfad vPfad = vererbungsPfadzuInterface (iface);
			if (vPfad != null) return;
				
			if (iface != null)
			{
				Klassenanzeige zielAnzeige = packageViewer.getKlassenanzeige(iface);
				
				if (zielAnzeige == null)
				{
					zielAnzeige = packageViewer.erzeugeKlassenanzeigeMitAttUndMet(iface, x, y);
					zielAnzeige.darstellungMinimieren();
				}
				erzeugeVererbungsPfad(zielAnzeige);
			}
		}
		
		/**
		 * Returns the last inheritance path whose target box shows iface, or null when iface is
		 * null, not an interface, or has no such path.
		 */
		private VererbungsPfad vererbungsPfadzuInterface(Klasse iface)
		{
			if (iface != null && iface.isInterface())
			{
				VererbungsPfad vp = null;
				
				for(Pfad p: pfade)
				{
					if (p instanceof VererbungsPfad)
					{
						if (p.getZielKlasse() instanceof Klassenanzeige)
						{
							if (((Klassenanzeige)p.getZielKlasse()).getKlasse() == iface)
							{
								vp = (VererbungsPfad) p;
							}
						}
						
					}
				}
				return vp;
			}

			return null;
		}
		
		
		
		/**
		 * Toggles the superclass link: an existing path is removed. Otherwise the superclass box
		 * is looked up, created 50 px to the right of this box if missing, and connected. Nothing
		 * happens for a class without a superclass.
		 */
		public void bearbeiteVererbungAnzeigenOderVerbergen()
		{
			VererbungsPfad vPfad = vererbungsPfadzuOberklasse ();
			if (vPfad != null)
			{
				entferneVererbungsPfad(vPfad);
			}
			else
			{
				if (kenntKlasse.getOberklasse() != null)
				{
					Klassenanzeige zielAnzeige = packageViewer.getKlassenanzeige(kenntKlasse.getOberklasse());
					
					if (zielAnzeige == null)
					{
						zielAnzeige = packageViewer.erzeugeKlassenanzeigeMitAttUndMet(kenntKlasse.getOberklasse(), this.getX()+this.getWidth()+50, this.getY());
						
					}
					erzeugeVererbungsPfad(zielAnzeige);
				}
			}
		}
		
		/**
		 * Like the toggle, but only ever adds the superclass path and returns at once if it
		 * already exists.
		 */
		public void zeigeVererbungAn()
		{
			VererbungsPfad vPfad = vererbungsPfadzuOberklasse ();
			if (vPfad != null) return;

			if (kenntKlasse.getOberklasse() != null)
			{
				Klassenanzeige zielAnzeige = packageViewer.getKlassenanzeige(kenntKlasse.getOberklasse());
				
				if (zielAnzeige == null)
				{
					zielAnzeige = packageViewer.erzeugeKlassenanzeigeMitAttUndMet(kenntKlasse.getOberklasse(), this.getX()+this.getWidth()+50, this.getY());
					
				}
				erzeugeVererbungsPfad(zielAnzeige);
			}

			
		}
		
		
		/**
		 * Removes the superclass path if there is one and does nothing otherwise.
		 */
		public void bearbeiteVererbungVerbergen()
		{
			VererbungsPfad vPfad = vererbungsPfadzuOberklasse ();
			if (vPfad != null)
			{
				entferneVererbungsPfad(vPfad);
			}
		
			
		}

		
		
		
		/**
		 * Scans all inheritance paths and keeps the last one whose target box shows the current
		 * superclass.
		 */
		private VererbungsPfad vererbungsPfadzuOberklasse()
		{	
				VererbungsPfad vp = null;
				
				for(Pfad p: pfade)
				{
					if (p instanceof VererbungsPfad)
					{
						if (p.getZielKlasse() instanceof Klassenanzeige)
						{
							if (((Klassenanzeige)p.getZielKlasse()).getKlasse() == this.getKlasse().getOberklasse())
							{
								vp = (VererbungsPfad) p;
							}
						}
						
					}
				}
				return vp;
			
		}
		
		
		
		
		/**
		 * Opens the settings dialog 30 px below and right of the box. New settings are applied
		 * only when the dialog returns a different object than the current one, and they keep the
		 * old design-diagram flag, so the dialog cannot switch the diagram type.
		 */
		public void bearbeiteBestimmeSichtbareEigenschaften()
		{
			boolean istEntwurf = this.anzeigeEinstellungen.getAktuelleEinstellungen().isEntwurfsDiagramm();
			KlassenanzeigeEinstellungenData neu = AnzeigeEinstellungsDialog.
			getAnzeigeEinstellungenDataUeberDialog(anzeigeEinstellungen.getAktuelleEinstellungen(), this.getLocationOnScreen().x+30 , this.getLocationOnScreen().y + 30);
			
			if (neu != anzeigeEinstellungen.getAktuelleEinstellungen())
			{
				neu.setIstEntwurfsDiagramm(istEntwurf);
				this.anzeigeEinstellungen.setLokaleEinstellungen(neu);
				aktualisiereAnzeige();
			}
		}
		
		/**
		 * The containers get the settings before members are shown or hidden, so the new lines are
		 * built with the current settings. Then the header, the association path labels and the
		 * type displays are refreshed, and the toggle is set to match the size mode.
		 */
		public void aktualisiereAnzeige()
		{
			attributAnzeige.setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
			methodenAnzeige.setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
			
			zeigeOderVerbergeAttribute(anzeigeEinstellungen.getAktuelleEinstellungen().isAlleAttributeAnzeigen());
			zeigeMethodenNachSichtbarkeit(anzeigeEinstellungen.getAktuelleEinstellungen().isKonstruktorenAnzeigen(),
										  anzeigeEinstellungen.getAktuelleEinstellungen().isPackageMethodenAnzeigen(),
										  anzeigeEinstellungen.getAktuelleEinstellungen().isPrivateMethodenAnzeigen(),
										  anzeigeEinstellungen.getAktuelleEinstellungen().isProtectedMethodenAnzeigen(),
										  anzeigeEinstellungen.getAktuelleEinstellungen().isPublicMethodenAnzeigen());
			
			klassenAnzeigezeile1.setFont(anzeigeEinstellungen.getAktuelleEinstellungen().getStandardfont().deriveFont(Font.BOLD));
			
			//Änderungen der Größe für generische Anzeige
			
			if (groesseFuerGenerischeTypAnzeigeAnpassen)
			{
			    // The width of 10 is only a placeholder, because the label fills the centre of a
			    // BorderLayout; the height is what counts. For example, a 12-point font gives 24
			    // px here and 12 px in the other branch.
			    Dimension dimGross = new Dimension(10, klassenAnzeigezeile1.getFont().getSize() * 2);
				klassenAnzeigezeile1.setVerticalAlignment(SwingConstants.BOTTOM);
				klassenAnzeigezeile1.setPreferredSize(dimGross);
			}
			else
			{
			    Dimension dimKlein = new Dimension(10, klassenAnzeigezeile1.getFont().getSize());
			    klassenAnzeigezeile1.setVerticalAlignment(SwingConstants.CENTER);
			    klassenAnzeigezeile1.setPreferredSize(dimKlein);
			}

				
			// External classes are drawn with a red name; zeigeKlassenname below sets the colour
			// again from the same rule.
			if (kenntKlasse != null && kenntKlasse.isExtern())
			{
				klassenAnzeigezeile1.setForeground(Color.RED);
			}
			else
			{
				klassenAnzeigezeile1.setForeground(Color.BLACK);
			}
			
			
			klassenAnzeigezeile2.setFont(anzeigeEinstellungen.getAktuelleEinstellungen().getStandardfont().deriveFont(Font.BOLD));
			zeigeKlassenname(kenntKlasse);
	
			
			// Attribute labels on this box's association paths use the same settings and show
			// multiplicities only in design diagrams.
			for (Pfad p: pfade)
			{
				if (p instanceof AssoziationsPfad)
				{
					((AssoziationsPfad) p).getAttributAnzeige().setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
					((AssoziationsPfad) p).getAttributAnzeige().  setMultiplizitaetenAnzeigen(anzeigeEinstellungen.getAktuelleEinstellungen().isEntwurfsDiagramm());
					
				}
			}
			
			// Änderungen der Darstellung für den Sammlungstyp
			
			if (sammlungstypAnzeige != null)
			{
				sammlungstypAnzeige.updateAnzeige();
			}
			
			
			if (generischerTypAnzeige != null)
			{
				generischerTypAnzeige.updateAnzeige();
			}
			
			// Revalidate.revalidate is a global switch that turns these extra revalidate calls on
			// or off.
			if (Revalidate.revalidate) revalidate();
			
			// The toggle is selected for every size mode except ANGEPASST.
			tglbtnNewToggleButton.setSelected(anzeigeEinstellungen.getDarstellungsgroesse() != KlassenanzeigeEinstellungen.ANGEPASST);
			
			repaint();
		}
		
		
	
		// dient dem Setzen einer Sammlungsklasse
		public void bearbeiteBestimmeSammlungsTyp()
		{
			// If a type already exists the user may keep it. setSammlungsTyp gets the old object
			// as its argument, so the type survives even when that call first clears inhaltsTyp
			// while removing a generic display.
			if (this.inhaltsTyp != null)
			{
				int ja = JOptionPane.showConfirmDialog(
						this,
				        "Soll der vorhandene Typ: " + this.inhaltsTyp.getDatenTypAlsString(false) + " übernommen werden?",
				        "Sammlungstyp bestätigen",
				        JOptionPane.YES_NO_OPTION
				        );
				
				if (ja == JOptionPane.YES_OPTION)
				{
					this.setSammlungsTyp(inhaltsTyp);
					return;
				}
				
			}
			
			// The type dialog opens at the box's screen position; if it returns null, the type
			// stays unchanged.
			Datentyp auswahl = 
					DatentypDialog.getDatentypUeberDialog(this.getLocationOnScreen().x, 
						this.getLocationOnScreen().y, this.getAnzeigeEinstellungen().getAktuelleEinstellungen().isEntwurfsDiagramm());
			
			// Änderung an Ursprungsklasse vornehmen
			if (auswahl != null)
			{
				this.setSammlungsTyp(auswahl);
				
			}
		}

		
		// bestimmt einen Generischen Typ der InhaltsKlasse
		public void bearbeiteBestimmeContentType()
		{
			// Same reuse question as for the collection type, but the type is applied through
			// setContentType.
			if (this.inhaltsTyp != null)
			{
				int ja = JOptionPane.showConfirmDialog(
						this,
				        "Soll der vorhandene Typ: " + this.inhaltsTyp.getDatenTypAlsString(false) + " übernommen werden?",
				        "ContentType bestätigen",
				        JOptionPane.YES_NO_OPTION
				        );
				
				if (ja == JOptionPane.YES_OPTION)
				{
					this.setContentType(this.inhaltsTyp);
					return;
				}
				
			}
			
			// If the dialog returns null, the current content type stays as it is.
			Datentyp auswahl = 
					DatentypDialog.getDatentypUeberDialog(this.getLocationOnScreen().x, 
						this.getLocationOnScreen().y, this.getAnzeigeEinstellungen().getAktuelleEinstellungen().isEntwurfsDiagramm());
			
			if (auswahl != null)
			{
				this.setContentType(auswahl);
				
			}
		}
		
		
		
		public ArrayList<Attribut> getSichtbareAttribute() {
			
			return attributAnzeige.getSichtbareAttribute();
		}

		public ArrayList<Methode> getSichtbareMethoden() {
			
			return methodenAnzeige.getSichtbareMethoden();
		}
	  
		
		
		@Override
		public void paintComponent(Graphics g)
		{
			// In ANGEPASST mode the box resizes itself to its content on every paint, so adding or
			// removing lines changes the size the next time it is drawn.
			if (anzeigeEinstellungen.getDarstellungsgroesse() == KlassenanzeigeEinstellungen.ANGEPASST)
			{
				setPreferredSize(new Dimension(getMaxBreite(),getMaxHoehe()));
				setSize(getPreferredSize());
			}
				
			// Zero minimum sizes let the split pane divider move all the way, so either half can
			// be shrunk to nothing.
			attributAnzeige.setMinimumSize(new Dimension(0,0));
			methodenAnzeige.setMinimumSize(new Dimension(0,0));
			
			// Scroll pane and overlay both take the full size of the layered pane, so the overlay
			// covers exactly the visible box.
			scrollPane.setPreferredSize(new Dimension(getLayeredPane().getWidth(),getLayeredPane().getHeight()));

			transparenzSchichtBeziehung.setPreferredSize(new Dimension(getLayeredPane().getWidth(),getLayeredPane().getHeight()));
			
			
			scrollPane.setSize(scrollPane.getPreferredSize());
			
			transparenzSchichtBeziehung.setSize(transparenzSchichtBeziehung.getPreferredSize());

			// Der Klassenname hat automatisch die gewünschte Größe
			
			int amaxb = attributAnzeige.getMaxBreite();
			int amaxh = attributAnzeige.getMaxHoehe();
			
			int mmaxb = methodenAnzeige.getMaxBreite();
			int mmaxh = methodenAnzeige.getMaxHoehe();
			
			// The split pane gets the wider of the two containers and the sum of their heights
			// plus the 5-pixel divider. Example: attributes 120 by 60 and methods 180 by 90 give
			// 180 by 155.
			attributAnzeige.setPreferredSize(new Dimension(amaxb,amaxh));
			methodenAnzeige.setPreferredSize(new Dimension(mmaxb,mmaxh));
					
			
			
			// Die Höhe aufgrund der Breite des Trennbalkens wird durch die Korrektur angepasst

			
			splitPane.setPreferredSize(new Dimension((amaxb > mmaxb ? amaxb:mmaxb), amaxh + mmaxh + 5));
			
			
			// In ANGEPASST mode the divider sits exactly below the attribute lines; it is only
			// moved when it differs, which avoids a new layout on every paint.
			if (anzeigeEinstellungen.getDarstellungsgroesse() == KlassenanzeigeEinstellungen.ANGEPASST)
			{
				if (splitPane.getDividerLocation() != amaxh) splitPane.setDividerLocation(amaxh);
			}
			
			if (Revalidate.revalidate)
			{
				splitPane.revalidate();
				scrollPane.revalidate();
			}
			
			revalidate();

			super.paintComponent(g);
		}
		
		
		/**
		 * Adds the attribute line plus a line each for its getter and setter, then allows
		 * automatic resizing.
		 */
		public void ergaenzeAttributAnzeige(Attribut a, Methode get, Methode set)  
		{

			attributAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(a);
			methodenAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(get);
			methodenAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(set);
			
			passeWennErlaubtDarstellungAnGroessAn();

		}
		
		
		public void ergaenzeAttributAnzeige(Attribut a)  
		{
			
			
			attributAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(a);
			
			passeWennErlaubtDarstellungAnGroessAn();
			
			
			

		}
		
		
		/**
		 * Every mode except the two fixed modes is switched to ANGEPASST, so content changes grow
		 * or shrink the box. A minimized box is not affected, because darstellungsgroesseBestimmen
		 * turns MINIMIERT into ABSOLUTFIXIERT.
		 */
		public void passeWennErlaubtDarstellungAnGroessAn()
		{
			if (anzeigeEinstellungen.getDarstellungsgroesse() != KlassenanzeigeEinstellungen.ABSOLUTFIXIERT && anzeigeEinstellungen.getDarstellungsgroesse() != KlassenanzeigeEinstellungen.VORUEBERGEHENDFIXIERT)
			{
				anzeigeEinstellungen.setDarstellungsgroesse(KlassenanzeigeEinstellungen.ANGEPASST);
				if (Revalidate.revalidate) revalidate();
			}
		}

		
		public void ergaenzeMethodenAnzeige(Methode mneu)  
		{
			methodenAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(mneu);
			
			passeWennErlaubtDarstellungAnGroessAn();
			
		}
		

		
		/**
		 * Hiding runs before showing, so an attribute in both lists ends up visible unless an
		 * association path already shows it.
		 */
		public void aktualisiereAttributAnzeige (ArrayList<Attribut> verbergeAttribute, ArrayList<Attribut> zeigeAttribute)
		{
			verbergeAttribute(verbergeAttribute);
			zeigeAttribute(zeigeAttribute);
			
			passeWennErlaubtDarstellungAnGroessAn();
		}

		public void aktualisiereMethodenAnzeige(ArrayList<Methode> verbergeMethoden, ArrayList<Methode> zeigeMethoden)  
		{
			verbergeMethoden(verbergeMethoden);
			zeigeMethoden(zeigeMethoden);
			
			passeWennErlaubtDarstellungAnGroessAn();
		}

		// Zeigt alle noch nicht angezeigten Attribute an
		public void zeigeOderVerbergeAttribute (boolean zeigen)
		{	
			// true shows every class attribute that is neither in the box nor on an association
			// path; false takes every class attribute out of the box, while path labels stay
			// unchanged.
			if (zeigen == true)
			{
				zeigeAttribute(kenntKlasse.getAttribute());
			}
			else
			{
				verbergeAttribute(kenntKlasse.getAttribute());
			}
			
			passeWennErlaubtDarstellungAnGroessAn();
		}
		
		/**
		 * Each method goes into exactly one list. Constructors are shown only through
		 * zKonstruktor, and other methods match their visibility string exactly; any method with
		 * another visibility string is hidden. Example: a private method with zprivate false goes
		 * to weg. Hiding runs before showing.
		 */
		public void zeigeMethodenNachSichtbarkeit(boolean zKonstruktor, boolean zpackage, boolean zprivate, boolean zprotected, boolean zpublic)
		{
			ArrayList<Methode> ml = new ArrayList<Methode>();
			ArrayList<Methode> weg = new ArrayList<Methode>();
			
			for (Methode met: kenntKlasse.getMethoden())
			{
				if (zKonstruktor && met.isIstKonstruktor())
				{
					ml.add(met);
				}
				else // sichtbarkeit in diesem Fall nicht von Konstruktor zu verwechseln
				if (zpackage && met.getSichtbarkeit().equals("package") && !met.isIstKonstruktor())
				{
					ml.add(met);
				}
				else
				if (zprivate && met.getSichtbarkeit().equals("private") && !met.isIstKonstruktor())
				{
					ml.add(met);
				}
				else
				if (zprotected && met.getSichtbarkeit().equals("protected") && !met.isIstKonstruktor())
				{
					ml.add(met);
				}
				else
				if (zpublic && met.getSichtbarkeit().equals("public") && !met.isIstKonstruktor())
				{
					ml.add(met);
				}
				else weg.add(met);
			}

			verbergeMethoden(weg);
			zeigeMethoden(ml);
			
			passeWennErlaubtDarstellungAnGroessAn();
		}

		
		public void zeigeMethoden (ArrayList<Methode> zeigeMethoden)
		{
			// Only methods without a line get one, so repeated calls do not create duplicate
			// lines.
			ArrayList<Methode> vorhanden = methodenAnzeige.getSichtbareMethoden();
			
			ArrayList<Methode> neu = new ArrayList<Methode>();
			for (Methode a : zeigeMethoden)
			{
				if (!vorhanden.contains(a)) neu.add(a);
			}
			
			for (Methode a : neu)
			{
				methodenAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(a);
			}
			
			methodenAnzeige.repaint();
			
			

			

			passeWennErlaubtDarstellungAnGroessAn();
		}
		
		
		
		
		public void verbergeMethoden (ArrayList<Methode> verbergeMethoden)
		{
			// Only methods that currently have a line are removed; the rest of the list is
			// ignored.
			ArrayList<Methode> vorhanden = methodenAnzeige.getSichtbareMethoden();
			ArrayList<Methode> weg = new ArrayList<Methode>();
			
			for (Methode a: verbergeMethoden)
			{
				if (vorhanden.contains(a)) weg.add(a);
			}
			
			for (Methode a: weg)
			{
				methodenAnzeige.entferneAnzeigezeileFuerMethode(a);
			}
			
			methodenAnzeige.repaint();
			

			
			passeWennErlaubtDarstellungAnGroessAn();
		}

		
		// zeigt Attribute an, die weder in der Anzeige noch an einem Pfad dargestellt werden
		public void zeigeAttribute(ArrayList<Attribut> zeigeAttribute)
		{
			// Attributes already on association paths count as present, so they never get a second
			// line in the box.
			ArrayList<Attribut> vorhanden = attributAnzeige.getSichtbareAttribute();
			vorhanden.addAll(getAnPfadenAngezeigteAttribute());
			
			ArrayList<Attribut> neu = new ArrayList<Attribut>();
			for (Attribut a : zeigeAttribute)
			{
				if (!vorhanden.contains(a)) neu.add(a);
			}
			
			for (Attribut a : neu)
			{
				attributAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(a);
			}
			
			passeWennErlaubtDarstellungAnGroessAn();
			
			attributAnzeige.repaint();
		}
		
	
		 /**
		  * Collects the attributes labelled on every association path of this box, in path order.
		  */
		 public ArrayList<Attribut> getAnPfadenAngezeigteAttribute(){
			 ArrayList<Pfad> attrpfade = new ArrayList<Pfad>();
			 ArrayList<Attribut> vorhanden = new ArrayList<Attribut>();
			 for(Pfad p: pfade){
					if (p instanceof AssoziationsPfad) {
						attrpfade.add(p);
					}
				}

				for(Pfad p: attrpfade) {
					ArrayList<Attribut> attr = ((AssoziationsPfad) p).getAttributAnzeige().getAttribute();
					vorhanden.addAll(attr);
				}
			 return vorhanden;
		 }
		
		 
		 
		 /**
		  * Only attributes that are currently visible in the box are removed; attributes on paths
		  * stay unchanged.
		  */
		 public void verbergeAttribute(ArrayList<Attribut> attribute)
		{
			ArrayList<Attribut> vorhanden = attributAnzeige.getSichtbareAttribute();
			ArrayList<Attribut> weg = new ArrayList<Attribut>();
			
			for (Attribut a : attribute)
			{
				if (vorhanden.contains(a)) weg.add(a);
			}
			
			for (Attribut a: weg)
			{
				attributAnzeige.entferneAnzeigezeileFuerAttribut(a);
			}
			
			passeWennErlaubtDarstellungAnGroessAn();
			
			
			attributAnzeige.repaint();
		}
		 
		 
		 
		
		/**
		 * Used when an association path is removed: its attributes come back into the box only if
		 * the "show all attributes" setting is on; otherwise they stay hidden.
		 */
		public void zeigeAuch(ArrayList<Attribut> attribute)
		{	
			
			ArrayList<Attribut> vorhanden = attributAnzeige.getSichtbareAttribute();
			
			ArrayList<Attribut> neu = new ArrayList<Attribut>();
			for (Attribut a : attribute)
			{
				if (!vorhanden.contains(a)) neu.add(a);
			}
			
			if (getAnzeigeEinstellungen().getAktuelleEinstellungen().isAlleAttributeAnzeigen())
			{
				for (Attribut a : neu)
				{
					attributAnzeige.erzeugeAnzeigezeileUndfuegeSieAn(a);
				}
			}
		
			attributAnzeige.repaint();
			
			

			

			passeWennErlaubtDarstellungAnGroessAn();
			repaint();
			
		}
		
		/**
		 * Each attribute and method of the class gets a line here, without the visibility filters
		 * that aktualisiereAnzeige applies.
		 */
		@Override
		public void setKlasse(Klasse kenntKlasse)
		{
			// auf Null prüfen, wo die Methode aufgerufen wird
			
			if (kenntKlasse != null)
			{
				leereAttributanzeige();
				leereMethodenanzeige();
				entferneAlleBeziehungsPfeile();
				entferneAlleBeziehungsPfeile();
			}
			
			
			this.kenntKlasse = kenntKlasse;
		
			for(Attribut a: kenntKlasse.getAttribute())
			{
				ergaenzeAttributAnzeige(a);
			}
			
			for(Methode m: kenntKlasse.getMethoden())
			{
				ergaenzeMethodenAnzeige(m);
			}

			zeigeKlassenname(kenntKlasse);
			passeWennErlaubtDarstellungAnGroessAn();
			repaint();
		}
		
		/**
		 * The full name with package is used only when the class lives in a package other than the
		 * viewer's and the setting asks for package names. Interfaces show the stereotype on the
		 * top line and the coloured name, centred, below it. Classes show the coloured name on top
		 * and "{abstrakt}" or nothing below.
		 */
		public void zeigeKlassenname(Klasse kenntKlasse)
		{
			// Anzeige Klassenname mit Paketangabe
		      
			String anzeigetext;
			if (this.packageViewer.getPaket() != kenntKlasse.getPaket() && anzeigeEinstellungen.getAktuelleEinstellungen().isPaketnamenAnKlassenNamen())
			{
				anzeigetext = kenntKlasse.getLangname();
			}
			else
			{
				anzeigetext = kenntKlasse.getBezeichner();
			}
			
			
			
			if (kenntKlasse.isInterface())
		    {
		    	klassenAnzeigezeile2.setText(anzeigetext);
		    	if (kenntKlasse.isExtern())
		    	{
		    		klassenAnzeigezeile2.setForeground(Color.RED);
		    	}
		    	else
		    	{
		    		klassenAnzeigezeile2.setForeground(Color.BLACK);
		    	}
		    	klassenAnzeigezeile2.setHorizontalAlignment(SwingConstants.CENTER);
		    	
		    	klassenAnzeigezeile1.setText("<<interface>>");
		    	
		    }
		    else
		    {
		    	klassenAnzeigezeile1.setText(anzeigetext);
		    	if (kenntKlasse.isExtern())
		    	{
		    		klassenAnzeigezeile1.setForeground(Color.RED);
		    	}
		    	else
		    	{
		    		klassenAnzeigezeile1.setForeground(Color.BLACK);
		    	}
		    	klassenAnzeigezeile2.setHorizontalAlignment(SwingConstants.RIGHT);
		    	if(kenntKlasse.isAbstrakt())
		    	{
		    		klassenAnzeigezeile2.setText("{abstrakt}");
		    	}
		    	else
		    	{
		    		klassenAnzeigezeile2.setText("");
		    	}
		    }
		
			passeWennErlaubtDarstellungAnGroessAn();
		}
		
		

		
		
		private void entferneAlleBeziehungsPfeile()
		{
		}
			
		private void leereMethodenanzeige()
		{
		}



			
		private void leereAttributanzeige()
		{
		}
		
		
		
		
		
		/**
		 * The line is added only for the shown class, but the resize check runs for any class.
		 */
		@Override
		public void setAttribut(Klasse klasse, Attribut attribut) {
			
			if (klasse == kenntKlasse)
			{
				ergaenzeAttributAnzeige(attribut);
			}

			passeWennErlaubtDarstellungAnGroessAn();
			
		}

		
		
	

		@Override
		public void setMethode(Klasse klasse, Methode methode) {
			
			if (klasse == kenntKlasse)
			{
				ergaenzeMethodenAnzeige(methode);
			}

			passeWennErlaubtDarstellungAnGroessAn();
			
		}

		/**
		 * A removed class hides and unregisters the whole box through verbergeKlassenanzeige.
		 */
		@Override
		public void removeKlasse(Klasse klasse) {
			if (klasse == kenntKlasse)
			{
				verbergeKlassenanzeige();
			}
		}

		
		
		
		/**
		 * Adds the path unless it is already in the list, so creating it twice leaves one entry.
		 */
		public void setAssoziationsPfad(Pfad pfad)
		{
			if (pfade.contains(pfad)) return;
			
			pfade.add(pfad);
		}
		
		
		/**
		 * zeigeAuch may switch the size mode to ANGEPASST, so the mode is saved first and restored
		 * at the end. The path's attributes go back into the box before the path removes its own
		 * parts. Setting pfad to null only clears the local parameter.
		 */
		public void entferneAssoziationsPfad(AssoziationsPfad pfad)
		{
			int merke = getDarstellungsAnpassung();
			
			if (pfad != null && pfade.contains(pfad))
			{
				pfade.remove(pfad);
				
				ArrayList<Attribut> umsiedeln = pfad.getAttributAnzeige().getAttribute();
				zeigeAuch(umsiedeln);
	
				pfad.entferneAlles();
				pfad = null;
			}
			
			setDarstellungsAnpassung(merke);
		}
		
		
		
		/**
		 * Compares target boxes by reference and looks only at association paths.
		 */
		public boolean assoziationsPfeilVorhanden(Klassenanzeige ziel)
		{
			for (Pfad p: pfade)
			{
				if (p instanceof AssoziationsPfad)
				{
					if (p.getZielKlasse() == ziel)
					{
						return true;
					}
				}
			}
			return false;
		}
		
		
	
		
		/**
		 * The path is registered before the dialog so the dialog can edit it; if the dialog
		 * returns false, the path is removed again and null is returned. Automatic selection
		 * applies only without a dialog: matching attributes leave the box and appear on the path.
		 * The saved size mode of this box is restored afterwards.
		 */
		public AssoziationsPfad erzeugeAssoziationsPfad(Klassenanzeige ziel, boolean mitAuswahlDialog, boolean mitAutomatischerAuswahl, boolean felderErlauben)
		{
			
			int merke = this.anzeigeEinstellungen.getDarstellungsgroesse();
			
			
			AssoziationsPfad pfadbearbeiter = new AssoziationsPfad (this, ziel ,packageViewer);
			setAssoziationsPfad(pfadbearbeiter);

			if (mitAuswahlDialog)
			{
				if (!AssoziationsPfadKontextDialog.oeffnePfadKontextDialog(this.getLocationOnScreen().x+this.getWidth() + 5,
						this.getLocationOnScreen().y, pfadbearbeiter, felderErlauben))
				{
					entferneAssoziationsPfad(pfadbearbeiter);
					return null;
				}
				
			}
			
			if (mitAutomatischerAuswahl && !mitAuswahlDialog)
			{
					// Die Anzuzeigene Attribute werden bestimmt
				ArrayList<Attribut> anzuzeigen =	getAssoziierteAttributeFuerAutomatischeAuswahl(ziel, felderErlauben);
				// und verbergen im darstellenden Objekt --> Anzeige-Instanz der Klasse
				verbergeAttribute(anzuzeigen);
				pfadbearbeiter.getAttributAnzeige().zeige(anzuzeigen);
				pfadbearbeiter.getAttributAnzeige().setDarstellungsAnpassung(KlassenanzeigeEinstellungen.ANGEPASST);
				setDarstellungsAnpassung(merke);
				getPackageViewer().revalidate();
			}	
			
			
				
			pfadbearbeiter.getAttributAnzeige().setAnzeigeEinstellungen(this.anzeigeEinstellungen.getAktuelleEinstellungen());
			pfadbearbeiter.getAttributAnzeige().setDarstellungsAnpassung(KlassenanzeigeEinstellungen.ANGEPASST);
			setDarstellungsAnpassung(merke);
			return pfadbearbeiter;
		}
		
		
		/**
		 * Adds the path unless it is already in the list, so a path cannot appear twice.
		 */
		public void setVererbungsPfad(Pfad pfad)
		{
			
			if (pfade.contains(pfad)) return;
			
			pfade.add(pfad);
		}
		
		/**
		 * Ignores null and paths that are not registered here; otherwise the path removes its
		 * drawn parts.
		 */
		public void entferneVererbungsPfad(VererbungsPfad pfad)
		{
			
			if (pfad != null && pfade.contains(pfad))
			{
				pfade.remove(pfad);
				pfad.entferneAlles();
				pfad = null;
			}
		}
		
		
		/**
		 * Adds the path unless it is already in the list, so a path cannot appear twice.
		 */
		public void setSammlungstypPfad(Pfad pfad)
		{
			if (pfade.contains(pfad)) return;
			pfade.add(pfad);
		}
		
		/**
		 * Removes the collection path and both type displays. inhaltsTyp is cleared after a
		 * confirmed question when nachfrage is true, or directly when only entferneTyp is true.
		 * Example: entfernePfad calls it with (false, false), which hides the displays but keeps
		 * the type.
		 */
		public void entferneSammlungsTypPfad(boolean entferneTyp, boolean nachfrage) {
			
			SammlungstypPfad pfad = null;
			
			
			// If several collection paths were registered, only the last one found is removed.
			for (Pfad p : this.getPfade()) {
				if (p instanceof SammlungstypPfad)
					pfad = (SammlungstypPfad) p;
			}
			
			if (pfad != null) {
						pfade.remove(pfad);
						pfad.entferneAlles();
						pfad = null;
			}
			
			
			if (sammlungstypAnzeige != null) {
				
				sammlungstypAnzeige.setVisible(false);
				sammlungstypAnzeige.deaktiviereAnfasser();
				this.removeComponentListener(sammlungstypAnzeige);
				packageViewer.getPfadzeichner().remove(sammlungstypAnzeige);
				UMLMain.getUML().getViewVerwalter().deregistriereKlassenView(sammlungstypAnzeige);
				this.sammlungstypAnzeige = null;
				
				// Der Datentyp wurde noch nicht entfernt
				// Bei Löschen den Typ entfernen
				
				if (nachfrage)
				{
					
					int ok = JOptionPane.showConfirmDialog(this, "Soll der Sammlungstyp ebenfalls gelöscht werden?", "Sammlungstyp", JOptionPane.YES_NO_OPTION);
					
					if (ok == JOptionPane.YES_OPTION)
					{
						this.inhaltsTyp = null;
					}
				}
				// steuert das explizite Löschen des Inhaltstypen (bei Löschen des Sammlungstypen 
				// wird dieser damit mit entfernt
				else if (entferneTyp)
				{
					this.inhaltsTyp = null;
				}
			}
			
			if (generischerTypAnzeige != null) {
				
				generischerTypAnzeige.setVisible(false);
				generischerTypAnzeige.deaktiviereAnfasser();
				this.removeComponentListener(generischerTypAnzeige);
				packageViewer.getPfadzeichner().remove(generischerTypAnzeige);
				
				UMLMain.getUML().getViewVerwalter().deregistriereKlassenView(generischerTypAnzeige);
				this.generischerTypAnzeige = null;
				
				// Der Datentyp wurde noch nicht entfernt
				// Bei Löschen den Typ entfernen
				
				if (nachfrage)
				{
					
					int ok = JOptionPane.showConfirmDialog(this, "Soll der ContentType ebenfalls gelöscht werden?", "ContentType", JOptionPane.YES_NO_OPTION);
					
					if (ok == JOptionPane.YES_OPTION)
					{
						this.inhaltsTyp = null;
					}
				}
				// steuert das explizite Löschen des Inhaltstypen (bei Löschen des Sammlungstypen 
				// wird dieser damit mit entfernt
				else if (entferneTyp)
				{
					this.inhaltsTyp = null;
				}
				
				// Without the generic display, the name area goes back to its normal height.
				this.resetGroesseFuerGenerischenTypAnzeigeAn();
	
			}
		}
		
		

		
		/**
		 * Compares target boxes by reference and looks only at inheritance paths.
		 */
		public boolean vererbungsPfeilVorhanden(Klassenanzeige ziel)
		{
			for (Pfad p: pfade)
			{
				if (p instanceof VererbungsPfad)
				{
					if (p.getZielKlasse() == ziel)
					{
						return true;
					}
				}
			}
			return false;
		}
		
		
		
		/**
		 * Returns without change if an inheritance path to the same target box already exists, so
		 * a box gets at most one link to each target.
		 */
		public void erzeugeVererbungsPfad(Klassenanzeige ziel)
		{
			for (Pfad p: pfade)
			{
				if (p instanceof VererbungsPfad)
				{
					if (((VererbungsPfad)p).getZielKlasse() == ziel)
					{
						return;
					}
				}
			}
			

			VererbungsPfad pfad = new VererbungsPfad (this, ziel ,packageViewer);
			
			setVererbungsPfad(pfad);
		}

		
		
		
		
		
		@Override
		public Klasse getKlasse() {

			
			return kenntKlasse;
		}
		
		
		
		// ändert das beinhaltete Attribut und passt es an das EntwurfsDiagramm an
		@Override
		public void ersetzeAttribut(Attribut alt, Attribut neu) {
			
            // Applies only to attributes of the shown class. The line is updated in the box and in
            // the attribute container of each association path, so the change shows wherever the
            // attribute is drawn.
            if (kenntKlasse != neu.getBesitzer()) return;
            
			attributAnzeige.aktualisiereAnzeigezeileFuerAttribut(neu);
			
			for (Pfad p: pfade)
			{
				
				if (p instanceof AssoziationsPfad)
				{
					AttributAnBeziehungAnzeige aa = ((AssoziationsPfad)p).getAttributAnzeige();
					if (aa != null)
					{
						if (aa.getAnzeigezeilenContainer() != null)
						{
							aa.getAnzeigezeilenContainer().aktualisiereAnzeigezeileFuerAttribut(neu);
						}
					}
				}
				
			}
            
			aktualisiereAnzeige();
			
		}

		@Override
		public void ersetzeMethode(Methode alt, Methode neu) {

            // Applies only to methods of the shown class; the settings are applied again
            // afterwards.
            if (kenntKlasse != neu.getBesitzer()) return;
            
            methodenAnzeige.aktualisiereAnzeigezeileFuerMethode(neu);
            
			aktualisiereAnzeige();
			
		}

		/**
		 * Draws the superclass link only for the shown class, and only if the superclass already
		 * has a box; no new box is created.
		 */
		@Override
		public void setOberklasse(Klasse klasse, Klasse oberklasse) 
		{
			klasse.gibKlassenProtokollinKonsole();
			if (klasse == kenntKlasse) zeigeVererbungZuDargestellterKlassenanzeigeAn();
		}


		@Override
		public void setImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse) {
			
			// Only an interface that already has a box is linked, so the coordinates (0, 0) are
			// never used to place a box.
			if (klasse == kenntKlasse && packageViewer.getKlassenanzeige(interfaceKlasse) != null) zeigeBeziehungZuInterface(interfaceKlasse, 0, 0);
			
		}

		@Override
		public void removeImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse) {
			
			if (klasse != kenntKlasse) return;
			
			// Matching paths are collected first and removed afterwards, because
			// entferneVererbungsPfad changes pfade.
			ArrayList<VererbungsPfad> vp = new ArrayList<VererbungsPfad>();
			
			for(Pfad p: pfade)
			{
				if (p instanceof VererbungsPfad)
				{
					if (((VererbungsPfad) p).getZielKlasse().getKlasse() == interfaceKlasse)
					{
						vp.add((VererbungsPfad) p);
					}
				}
			}
			
			for(VererbungsPfad v: vp)
			{
				entferneVererbungsPfad(v);
			}
			
			vp = null;

			
		}

		@Override
		public void removeAttribut(Attribut attribut) {
			
			// The attribute's line is removed from the box and from every association path label
			// of this box.
			if (attribut.getBesitzer() != kenntKlasse) return;
			
			// aus der Anzeige entfernen
			attributAnzeige.entferneAnzeigezeileFuerAttribut(attribut);
			
			
			// und an den jeweiligen Pfaden
			for (Pfad p: pfade)
			{
				
				if (p instanceof AssoziationsPfad)
				{
					AttributAnBeziehungAnzeige aa = ((AssoziationsPfad)p).getAttributAnzeige();
					if (aa != null)
					{
						if (aa.getAnzeigezeilenContainer() != null)
						{
							aa.getAnzeigezeilenContainer().entferneAnzeigezeileFuerAttribut(attribut);
						}
					}
				}
				
				// Die Pfade für andrere Beziehungen werden nur über die jeweilige 
				// Klasse darstellt
				
			}

		}

		@Override
		public void removeMethode(Methode methode) {
			
			// Methods of other classes are ignored.
			if (methode.getBesitzer() != kenntKlasse) return;
			
			methodenAnzeige.entferneAnzeigezeileFuerMethode(methode);
			
		}

		@Override
		public void removeSammlungsTyp() {
			
			// Removes both type displays and the collection path and clears inhaltsTyp without
			// asking.
			entferneSammlungsTypPfad(true, false);
			
		}

		@Override
		public void changeSammlungsTyp(Datentyp genAlt, Datentyp GenNeu) {
			
		}

		@Override
		public void removeOberklasse(Klasse start, Klasse alteOKlasse) {
			
			if (start != kenntKlasse) return;
			
			// Matching paths are collected first and removed afterwards, because
			// entferneVererbungsPfad changes pfade.
			ArrayList<VererbungsPfad> vp = new ArrayList<VererbungsPfad>();
			
			for(Pfad p: pfade)
			{
				if (p instanceof VererbungsPfad)
				{
					if (((VererbungsPfad) p).getZielKlasse().getKlasse() == alteOKlasse)
					{
						vp.add((VererbungsPfad) p);
					}
				}
			}
			
			for(VererbungsPfad v: vp)
			{
				entferneVererbungsPfad(v);
			}
			
			vp = null;
			
		}

		
		public JPanel getKlassenanzeigePanel() {
		return klassenAnzeigePanel;
		}
		
		public JLabel getKlassenAnzeigezeile2() {
			return klassenAnzeigezeile2;
		}
		
		
		// bestimmt die maximale Breite der Klassenanzeige 
		//durch breitenermittlung beider Anzeigentypen
		public int getMaxBreite()
		{
			// Width is the widest of the two labels and both containers, plus twice the left
			// insets of the split pane and the box, at least 80, plus 10. Example: widest content
			// 150 with insets 1 and 2 gives 156 and then 166; content 40 gives 80 and then 90.
			int max = 0;

			if (klassenAnzeigezeile2.getText() != null)
			{
				max = getFontMetrics(klassenAnzeigezeile2.getFont()).stringWidth(klassenAnzeigezeile2.getText());
			}
			
			if (klassenAnzeigezeile1.getText() != null)
			{
				int max2 = getFontMetrics(klassenAnzeigezeile1.getFont()).stringWidth(klassenAnzeigezeile1.getText());
				max = (max2 > max) ? max2 : max;
			}
			
			int max2 = attributAnzeige.getMaxBreite();
			max = (max2 > max) ? max2 : max;
			
			max2 = methodenAnzeige.getMaxBreite();
			max = (max2 > max) ? max2 : max;
			
			max += 2 * splitPane.getInsets().left;
			
			max += 2 * getInsets().left;
			
			// minimale Größe in Anbetracht der ScrollPane
			if (max < 80) max = 80;
			
			//Korrektur
			return max + 10;
			
		}
		
		
		// minimale Breite
		public int getMinBreite()
		{
			// Only the two header labels count, so a minimized box is always at least 90 px wide.
			int min = 0;

			if (klassenAnzeigezeile2.getText() != null)
			{
				min = getFontMetrics(klassenAnzeigezeile2.getFont()).stringWidth(klassenAnzeigezeile2.getText());
			}
			
			if (klassenAnzeigezeile1.getText() != null)
			{
				int min2 = getFontMetrics(klassenAnzeigezeile1.getFont()).stringWidth(klassenAnzeigezeile1.getText());
				min = (min2 > min) ? min2 : min;
			}
			
			
			// minimale Größe in Anbetracht der ScrollPane
			if (min < 80) min = 80;
			
			//Korrektur
			return min + 10;
		}
		
		
		// minimale Höhe
		public int getMinHoehe()
		{
			// Minimum height is the current header height plus 30; the header must already have
			// been laid out for a real value.
			int min = klassenAnzeigePanel.getHeight();

			//Korrektur
			return min + 30;
		}
		

		
		// bestimmt die maximale Höhe der Klassenanzeige
		public int getMaxHoehe()
		{			
			// Height adds both containers, header, divider and split pane top and bottom insets,
			// plus 10. Example: 60 + 90 + 20 + 5 + 0 gives 175 and then 185.
			int max = 0;
			
			max += attributAnzeige.getMaxHoehe();
			
			max += methodenAnzeige.getMaxHoehe();
			
			max += klassenAnzeigePanel.getHeight();	
			
			max += splitPane.getDividerSize();
			
			max += splitPane.getInsets().bottom;
			
			max += splitPane.getInsets().top;
			
			//Korrektur
			return max +10;
		}
			


		
		@Override
		public JPopupMenu getPopup() {
			
			// The popup is created on first request and reused after that.
			if (popupMenu == null)
			{
				popupMenu = new KlassenanzeigePopup(this);
			}
			return popupMenu;
		}
		
		/**
		 * darstellungsgroesseBestimmen turns MINIMIERT into ABSOLUTFIXIERT, so the small size
		 * survives later content changes.
		 */
		public void darstellungMinimieren()
		{

			anzeigeEinstellungen.setDarstellungsgroesse(KlassenanzeigeEinstellungen.MINIMIERT);
			darstellungsgroesseBestimmen();
			tglbtnNewToggleButton.setSelected(true);
			
			revalidate();
			repaint();
		}
		
		/**
		 * Switches to ANGEPASST and resizes right away instead of waiting for the next paint.
		 */
		public void darstellungAnGroesseAnpassen()
		{
			
			anzeigeEinstellungen.setDarstellungsgroesse(KlassenanzeigeEinstellungen.ANGEPASST);
			tglbtnNewToggleButton.setSelected(false);
			darstellungsgroesseBestimmen();
			
			revalidate();
			repaint();
		}

		
		// beschränkt die Breite und die Höhe der Klassenanzeige auf die übergebenen Werte
		public void darstellungsGroesseBeschraenken(int maxbreite, int maxhoehe)
		{
			// VORUEBERGEHENDFIXIERT keeps passeWennErlaubtDarstellungAnGroessAn from enlarging the
			// box again. Each side is the smaller of the limit and the content size; for example,
			// limit 200 by 100 and content 250 by 80 give 200 by 80.
			anzeigeEinstellungen.setDarstellungsgroesse(KlassenanzeigeEinstellungen.VORUEBERGEHENDFIXIERT);
						   
			int breite = Math.min(maxbreite, getMaxBreite());
			int hoehe = Math.min(maxhoehe, getMaxHoehe());


			
			this.setPreferredSize(new Dimension(breite,hoehe));
			this.setSize(getPreferredSize());
			tglbtnNewToggleButton.setSelected(true);

			
			revalidate();
			repaint();
		}
		

		public void darstellungsgroesseBestimmen()
		{
			// Minimizing shrinks the box to the header size with a split pane 4 px narrower and 30
			// px high. The mode is stored as ABSOLUTFIXIERT, so
			// passeWennErlaubtDarstellungAnGroessAn leaves it alone.
			if ( anzeigeEinstellungen.getDarstellungsgroesse() == KlassenanzeigeEinstellungen.MINIMIERT)
			{
				   anzeigeEinstellungen.setDarstellungsgroesse(KlassenanzeigeEinstellungen.ABSOLUTFIXIERT);

				this.setPreferredSize(new Dimension(getMinBreite(),getMinHoehe()));
				this.setSize(getPreferredSize());
				
				splitPane.setPreferredSize(new Dimension(getMinBreite()-4,30));
				splitPane.resetToPreferredSizes();
				splitPane.setSize(getPreferredSize());
				if (Revalidate.revalidate)  revalidate();
			}
			
	        else if (anzeigeEinstellungen.getDarstellungsgroesse() == KlassenanzeigeEinstellungen.ANGEPASST)
			{

				int amaxb = attributAnzeige.getMaxBreite();
				int amaxh = attributAnzeige.getMaxHoehe();
				
				int mmaxb = methodenAnzeige.getMaxBreite();
				int mmaxh = methodenAnzeige.getMaxHoehe();
						
				Dimension aktuell = this.getPreferredSize();
				int mb = getMaxBreite();
				int mh = getMaxHoehe();
				
				// Sizes are set again only when the preferred size differs from the content size,
				// which avoids needless layout passes.
				if (((int)aktuell.getHeight() != mh) || ((int)aktuell.getWidth() != mb)) 
				{

					this.setPreferredSize(new Dimension(getMaxBreite(),getMaxHoehe()));
					this.setSize(getPreferredSize());
					attributAnzeige.setPreferredSize(new Dimension(amaxb,amaxh));
					methodenAnzeige.setPreferredSize(new Dimension(mmaxb,mmaxh));
					splitPane.setPreferredSize(new Dimension((amaxb > mmaxb ? amaxb:mmaxb), amaxh + mmaxh + 5));
					splitPane.resetToPreferredSizes();
					if (Revalidate.revalidate) revalidate();
				}
	        }
			attributAnzeige.setMinimumSize(new Dimension(0,0));
			methodenAnzeige.setMinimumSize(new Dimension(0,0));
		}


		/**
		 * Dispatches on the path type. Removing a collection path keeps the stored type, and path
		 * objects of any other type are ignored.
		 */
		public void entfernePfad(Pfad pfad) {
			
			if (pfad instanceof VererbungsPfad)
			{
				entferneVererbungsPfad((VererbungsPfad) pfad);
			}
			else if (pfad instanceof SammlungstypPfad)
			{
				// löscht nur den Pfad nicht den Sammlungstyp
				entferneSammlungsTypPfad(false, false);
			}
			else if (pfad instanceof AssoziationsPfad)
			{
				entferneAssoziationsPfad((AssoziationsPfad) pfad);
			}
		
			
		}

		/**
		 * Removes outgoing paths and paths from other boxes that end here, then hides the box,
		 * removes it from the drawer, unregisters it as a view and drops it from the viewer's
		 * list.
		 */
		public void verbergeKlassenanzeige()
		{
			entferneAllePfade();
			packageViewer.entfernePfadeMitZiel(this);
			
			setVisible(false);
			deaktiviereAnfasser();
			packageViewer.getPfadzeichner().remove(this);
			

			
			UMLMain.getUML().getViewVerwalter().deregistriereKlassenView(this);

			packageViewer.getKlassenanzeigen().remove(this);

		}
		
		
		public void entferneAllePfade()
		{

			if (pfade.size() > 0)
			{
				// Works on a copy because entfernePfad removes entries from pfade while the loop
				// runs.
				Pfad[] temp = new Pfad[pfade.size()];
				
				for (int i = 0; i < pfade.size(); i++)
				{
					temp[i] = pfade.get(i);
				}
				for (int i = 0; i < temp.length; i++)
				{
					entfernePfad(temp[i]);
				}
			}
			
			
		}
		
		public void entferneAlleAssoziationsPfade()
		{

			if (pfade.size() > 0)
			{
				// Works on a copy so entries can be removed during the loop; only association
				// paths are removed.
				Pfad[] temp = new Pfad[pfade.size()];
				
				for (int i = 0; i < pfade.size(); i++)
				{
					temp[i] = pfade.get(i);
				}
				for (int i = 0; i < temp.length; i++)
				{
					if (temp[i] instanceof AssoziationsPfad)
					{
						entfernePfad(temp[i]);
					}
				}
			}
			
			
		}
		
		
		public void entferneAlleVererbungsPfade()
		{

			if (pfade.size() > 0)
			{
				// Works on a copy so entries can be removed during the loop; only inheritance
				// paths are removed.
				Pfad[] temp = new Pfad[pfade.size()];
				
				for (int i = 0; i < pfade.size(); i++)
				{
					temp[i] = pfade.get(i);
				}
				for (int i = 0; i < temp.length; i++)
				{
					if (temp[i] instanceof VererbungsPfad)
					{
						entfernePfad(temp[i]);
					}
				}
			}
			
			
		}
		
		
		/**
		 * Removes every outgoing path whose target is the given box, compared by reference,
		 * working on a copy of the list.
		 */
		public void entfernePfadeZu(Klassenanzeige klassenanzeige)
		{
			
			if (pfade.size() > 0)
			{
				Pfad[] temp = new Pfad[pfade.size()];
				
				for (int i = 0; i < pfade.size(); i++)
				{
					temp[i] = pfade.get(i);
				}
				
				for (int i = 0; i < temp.length; i++)
				{
					if (temp[i].getZielKlasse() == klassenanzeige)
					{
						entfernePfad(temp[i]);
					}
				}
				
				
			}
			
		}

		
		
		@Override
		public void setDarstellungsAnpassung(int darstellungsAnpassung) {

			// The mode is written both to the base class and to the settings, so
			// getDarstellungsAnpassung and the size logic read the same value.
			super.setDarstellungsAnpassung(darstellungsAnpassung);
			anzeigeEinstellungen.setDarstellungsgroesse(darstellungsAnpassung);
			tglbtnNewToggleButton.setSelected(darstellungsAnpassung != 2);
		}

		@Override
		public int getDarstellungsAnpassung() {

			return anzeigeEinstellungen.getDarstellungsgroesse();
		}

		@Override
		public void changeKlassenattributExtern(Klasse klasse) {

			// The header is redrawn, so the external colour rule takes effect.
			if (klasse == kenntKlasse)
			{
				zeigeKlassenname(klasse);
			}
		}

		@Override
		public void changeKlassenname(Klasse klasse) {
			
			// Refreshes the whole box for any class, because the header may show the name of
			// another class's package.
			aktualisiereAnzeige();
		}

		@Override
		public void changeKlassenattributAbstrakt(Klasse k) {
			
			// The header is redrawn, so "{abstrakt}" is shown or removed.
			if (k == kenntKlasse)
			{
				zeigeKlassenname(k);
			}
			
		}

		@Override
		public void changeEntwurfsdiagrammanzeige(Klasse klasse,
				boolean entwurfsdiagramm) {
			System.out.println("changeEntwurfsdiagrammanzeige in Klassenanzeige implementieren");
			
		}
		
		public void zeigeAlsEntwurfsdiagramm(boolean istEntwurfsdiagramm)
		{
			//Alle Pfadanzeigen anpassen
			//Attributanzeige und alle anderen separaten Attributanzeigen anpassen
			//Methodenanzeige anpassen
			//Multiplizitäten anzeigen
	
			anzeigeEinstellungen.setLokaleEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen().kopie());
				
			
			anzeigeEinstellungen.getAktuelleEinstellungen().setIstEntwurfsDiagramm(istEntwurfsdiagramm);
			anzeigeEinstellungen.getAktuelleEinstellungen().setMultiplizitaetenAnzeigen(istEntwurfsdiagramm);
			
			attributAnzeige.setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
			methodenAnzeige.setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
			
			// Association path labels get the same settings and show multiplicities only in design
			// diagrams.
			for (Pfad pf: pfade)
			{
				if (pf instanceof AssoziationsPfad)
				{
					((AssoziationsPfad)pf).getAttributAnzeige().getAnzeigezeilenContainer().setAnzeigeEinstellungen(anzeigeEinstellungen.getAktuelleEinstellungen());
					((AssoziationsPfad)pf).getAttributAnzeige().setMultiplizitaetenAnzeigen(istEntwurfsdiagramm);
				}
			}
			
			// die Größe wird ggf. angepasst
			if (anzeigeEinstellungen.getDarstellungsgroesse() == KlassenanzeigeEinstellungen.ANGEPASST)
			{
				darstellungAnGroesseAnpassen();
			}
				
		}
		
		
		public void darstellungAbsolutFixieren()
		{
			// The toggle is selected here; the ActionListener calls this method when the user
			// selects it.
			anzeigeEinstellungen.setDarstellungsgroesse(KlassenanzeigeEinstellungen.ABSOLUTFIXIERT);
			tglbtnNewToggleButton.setSelected(true);
		}

		
		/**
		 * Zeigt die direkten Beziehungen der übergebenen Klasse zu bereits als Klassenanzeige dargestellten Interfaces
		 */
		public void zeigeBeziehungenZuDargestelltenInterfacesAn()
		{

			// Skips interfaces without a box; for the others zeigeBeziehungZuInterface finds the
			// box, so the coordinates (0, 0) are never used.
			for(Klasse k: kenntKlasse.getInterfaces())
			{
				if (packageViewer.getKlassenanzeige(k) == null) continue;
				else  zeigeBeziehungZuInterface(k, 0,0);
			}

		}
		
		
		public void zeigeVererbungZuDargestellterKlassenanzeigeAn()
		{
			// Unlike zeigeVererbungAn, no superclass box is created; without one, nothing happens.
			VererbungsPfad vPfad = vererbungsPfadzuOberklasse ();
			if (vPfad != null) return;
				
			if (kenntKlasse.getOberklasse() != null)
			{
				Klassenanzeige zielAnzeige = packageViewer.getKlassenanzeige(kenntKlasse.getOberklasse());
				
				if (zielAnzeige == null)
				{
					return;
				}
				erzeugeVererbungsPfad(zielAnzeige);
			}
		}
		
		
		/**
		 * gibt die Attribute zurück die an Assoziationspfaden dieser Klasse gezeichnet werden
		 */
		public ArrayList<Attribut> getAttributeDieAnPfadAngezeigtWerden()
		{
			// Concatenates the attribute labels of all association paths; an attribute on two
			// paths appears twice.
			ArrayList<Attribut> attribs = new ArrayList<Attribut>();
			
			for (Pfad p: pfade)
			{
				if (p instanceof AssoziationsPfad)
				{
					AssoziationsPfad ap = (AssoziationsPfad) p;
					ArrayList<Attribut> anpfadatt = ap.getAttributAnzeige().getAttribute();
					attribs.addAll(anpfadatt);
				}
			}
			
			return attribs;
		}
		
		
		/**
		 * gibt die Attribute zurück die nicht an Assoziationspfaden dieser Klasse gezeichnet werden
		 */
		public ArrayList<Attribut> getAttributeDieNichtAnPfadAngezeigtWerden()
		{
			
			// Starts from a copy of all class attributes and removes one occurrence per path
			// attribute, so the class's own list is not changed.
			ArrayList<Attribut> attribs = new ArrayList<Attribut>();
			ArrayList<Attribut> wegdamit = getAttributeDieAnPfadAngezeigtWerden();
			
			for (Attribut at: getKlasse().getAttribute())
			{
				attribs.add(at);
			}
			
			for (Attribut weg: wegdamit)
			{
				if (attribs.contains(weg))
				{
					attribs.remove(weg);
				}
			}
			
			return attribs;
		}

		
		
		/**
		 * Diese Methode liefert Attribute, die sich durch Datentyp auf die übergebene Zielklasse beziehen
		 * Attribute, die Felder sind, bei denen sich allerdings Elemente auf die Zielklasse beziehen sind mit drin, 
		 * die Logik bestimmt die Darstellung von [] am Pfeil selber
		 * @param zielanzeige
		 * @param mitFeldern 
		 */
		public ArrayList<Attribut> getAssoziierteAttributeFuerAutomatischeAuswahl(Klassenanzeige zielanzeige, boolean mitFeldern)
		{
			// In design diagrams an attribute with a generic type matches when the ID of that
			// type's class equals the target's ID; otherwise its base type must be the target
			// itself. In class diagrams the base type must be the target, and either both sides
			// have no content type or both have one and they are equal. Arrays count only when
			// mitFeldern is true; candidates already on a path are skipped.
			Klasse ziel = zielanzeige.getKlasse();
			
			
			ArrayList<Attribut> attribs = new ArrayList<Attribut>();
			
			for (Attribut a: getAttributeDieNichtAnPfadAngezeigtWerden())
			{
				if (packageViewer.isEntwurfsdiagramm())
				{
					if (a.getDatentyp().getGrundTyp() != null)
					{
							if (a.getDatentyp().getGenerischerTyp() != null) 
							{
								if (ziel.getId() == a.getDatentyp().getGenerischerTyp().getGrundTypKlasseID())
								{
									if (mitFeldern || !a.isArray()) attribs.add(a);
								}
							}
							else if (a.getDatentyp().getGrundTyp() == ziel)
							{
								if (mitFeldern || !a.isArray()) attribs.add(a);
							}
					}
				} // Klassendiagramm --> hier müssen generischer Typ und Sammlungstyp einbezogen werden
				else
				{
					if (a.getDatentyp().getGrundTyp() != null)
					{
						if (a.getDatentyp().getGrundTyp() == ziel)
						{
							if (mitFeldern || !a.isArray())
							{
								// Example: the target box holds content type X and the attribute's
								// generic type also equals X, so it matches; if only one side has
								// a type, it does not.
								if (zielanzeige.getInhaltsTyp() == null && a.getDatentyp().getGenerischerTyp() == null
										|| zielanzeige.getInhaltsTyp() != null && a.getDatentyp().getGenerischerTyp() != null
										&& zielanzeige.getInhaltsTyp().istGleich(a.getDatentyp().getGenerischerTyp()))
								{
									attribs.add(a);
								}
							}
						}
					}
				}
			}
			
			return attribs;
		}

		public boolean istAnPfeil(Attribut a)
		{
			// Looks for the exact attribute object, compared by reference, on any association path
			// of this box.
			for (Pfad pf: pfade)
				if (pf instanceof AssoziationsPfad)
				{
					ArrayList<Attribut> attr =((AssoziationsPfad)pf).getAttributAnzeige().getAttribute(); 
					for (Attribut att: attr)
					{
						if (att == a)
							return true;
					}
				}
			return false;
		}
		
		
}
