/*
 * Main window of the modelling tool: a JFrame whose content pane is a JDesktopPane that holds
 * PackageViewer internal frames, with the whole menu bar built in the constructor. Most menu
 * handlers pass the work to dialogs, to the shared model and view manager reached through
 * UMLMain.getUML(), or to the optional BlueJ link set by setzeBlueJInterface. The BlueJ export
 * works in two steps. Opening the BlueJ menu runs setzeMenuetextFuerBluejExport, which stores the
 * open projects in aktuelleBlueJProjekte and adds one item per project with this frame as
 * listener. Clicking such an item reaches actionPerformed, which finds the project by its name and
 * calls exportiereModellNachBlueJ.
 */
package view;

import TalvoRio.Dateipfade;
import TalvoRio.KlassenAusgabe;

import welroRex.BlueJExporter;
import welroRex.BlueJInterface;
import welroRex.ExportDialog;

import bluej.extensions.BProject;
import bluej.extensions.BlueJ;
import bluej.extensions.ProjectNotOpenException;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import controller.ZentralController;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.xml.parsers.ParserConfigurationException;

import model.Klasse;
import model.ModellElement;
import model.ModellUndXML;
import model.Paket;

import view.dialoge.AnzeigeEinstellungsDialog;
import view.dialoge.ExportzielWaehlenDialog;
import view.dialoge.FontAuswahlDialog;
import view.dialoge.JavaClassAuswahl;
import view.dialoge.JavaQuelleAuswahl;
import view.dialoge.KlassenAuswahlDialog;
import view.dialoge.KlassenEingabeMitPaketAuswahl;
import view.dialoge.KlassenFuerAenderungVonExternNachInternDialog;
import view.dialoge.PaketAuswahlDialog;
import view.dialoge.PaketEingabeDialog;

/**
 * Diese Klasse bildet das Hauptfenster der Modellierungsanwendung
 * und bietet das Hauptmenü an.
 *
 */

public class ModellAnzeige extends JFrame implements ActionListener
{

	private JPanel contentPane;
	private JDesktopPane desktop;
    /**
     * Default display settings for class views. setGlobaleEinstellungen replaces this object as a
     * whole, and a class view may share the same instance, which bearbeiteSchriftAendern checks by
     * identity.
     */
    private KlassenanzeigeEinstellungenData globaleEinstellungen= new KlassenanzeigeEinstellungenData();
    private Dateipfade dateiops= new Dateipfade();
    /**
     * Last chosen export directory. It is handed to the target dialog as the starting point and is
     * overwritten by the dialog's result, so a cancelled dialog sets it to null for the next
     * export.
     */
    private String basisverzeichnis= "";
    private JCheckBoxMenuItem chckbxmntmDebugmodusnurFr;
    private JMenu mnBluej;  // Menü für BlueJ-Integration
    private JMenuItem mntmModellInProjekt_1;
    private JCheckBoxMenuItem chckbxmntmklammerAnsEnde;
    private JMenu mnModellInProjekt;
    private JMenuItem mntmOffeneProjekte;
    /**
     * Stays null until setzeBlueJInterface receives a non-null value. The "Neues Projekt" and
     * "Projekt öffnen" handlers use it without a check, but the BlueJ menu only becomes visible
     * once it is set.
     */
    private BlueJInterface blueJInterface;
    /**
     * Snapshot of the open BlueJ projects, taken each time the export submenu is rebuilt.
     * actionPerformed searches it, so it must be filled before any project item can be clicked.
     */
    BProject[] aktuelleBlueJProjekte;
    
    
	
   
    public KlassenanzeigeEinstellungenData getGlobaleEinstellungen()
    {
        return globaleEinstellungen;
    }

    /**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event dispatch thread. A failure during
		// construction is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ModellAnzeige frame = new ModellAnzeige();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	
	/**
	 * Create the frame.
	 */
	public ModellAnzeige() {
		
		    
        // The confirmation tests for OK_OPTION, which has the same value as YES_OPTION in
        // JOptionPane, so answering "Yes" matches. This listener does not hide or dispose the
        // frame itself.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                if (e.getSource() == ModellAnzeige.this)
                {
                    if (JOptionPane.showConfirmDialog(ModellAnzeige.this, "Beenden ?", "Programmende bestätigen", JOptionPane.YES_NO_OPTION)==JOptionPane.OK_OPTION)
                    {
                    	UMLMain.setzeAufNull();
                        ModellUndXML.fcxml= null;
                    }
                }
             }
        });
	      
        // Without this the frame would hide by default, even when the user answers "No" in the
        // confirmation above.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // Mittig positionieren
        int scw= Toolkit.getDefaultToolkit().getScreenSize().width;
        int sch= Toolkit.getDefaultToolkit().getScreenSize().height;
        
        // Centers a 650x500 window. On a 1920x1080 screen this gives x=(1920-650)/2=635 and
        // y=(1080-500)/2=290.
        setBounds((scw-650)/2, (sch-500)/2, 650, 500);
        
        desktop= new JDesktopPane();
        desktop.setBackground(Color.WHITE);
        // The desktop pane becomes the content pane, so the package viewers added later are
        // internal frames of this pane.
        setContentPane(desktop);
        
        
        
        // Hauptmenü
        
        JMenuBar menuBar= new JMenuBar();
        setJMenuBar(menuBar);
        
        // Datei
        JMenu mnDatei= new JMenu("Datei");
        mnDatei.setMnemonic('D');
        menuBar.add(mnDatei);
        
        JMenuItem mntmNeuesModellErstellen= new JMenuItem("Neues Modell erstellen");
        mntmNeuesModellErstellen.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e) 
			{
				erstelleNeuesModell();
				
			}        	
        });
        mnDatei.add(mntmNeuesModellErstellen);
        
        JMenuItem mntmModellInXml= new JMenuItem("Modell speichern");
        mntmModellInXml.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e) 
			{
				// Each save uses a new ModellUndXML instance and passes this frame as the dialog
				// parent.
				ModellUndXML mixml= new ModellUndXML();
				mixml.speichereEntwurf(ModellAnzeige.this);
			}        	
        });
        mnDatei.add(mntmModellInXml);
        
        JMenuItem mntmModellAusXml= new JMenuItem("Modell laden");
        mntmModellAusXml.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent arg0) 
			{
				ladeXML();
				// This prints after ladeXML returns, also when loading failed and an error dialog
				// was shown.
				System.out.println("Fertig");
			} 			
        });
        mnDatei.add(mntmModellAusXml);
        
        final JMenuItem mntmExport= new JMenuItem("Export von Java-Quelltext");
        mntmExport.addActionListener(new ActionListener()
		{
    		
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// The selection is read after setVisible and before dispose. A null list means
				// nothing is exported, and no target dialog is shown.
				ExportDialog ed= new ExportDialog(UMLMain.getUML().getModell(), ModellAnzeige.this.getLocationOnScreen().x+10, ModellAnzeige.this.getLocationOnScreen().y);
				
				ed.setVisible(true);
				ArrayList<ModellElement> exportieren= ed.getGewaehlteElemente();
				ed.dispose();
				
				if(exportieren== null)
				{
					return;
				}
				
				// The previous directory is the dialog's starting point. The result is stored
				// before the null check, so the next export starts from this choice.
				basisverzeichnis= ExportzielWaehlenDialog.getExportzielDurchDialog(basisverzeichnis, ModellAnzeige.this.getLocationOnScreen().x+10, ModellAnzeige.this.getLocationOnScreen().y, ModellAnzeige.this);

				if(basisverzeichnis== null)
				{
					// Export wurde abgebrochen
				}
				else
				{
					// Export des Verzeichnisbaumes
					
					for(ModellElement el: exportieren)
					{
						// Packages become directories named by their long name, and classes become
						// source files holding the generated text. Elements that are neither are
						// skipped, and the work follows the order of the selected list.
						if(el instanceof Paket)
						{
							dateiops.erzeugePaket(basisverzeichnis, ((Paket) el).getPaketLangname());
						}
						else if(el instanceof Klasse)
						{
							String text= KlassenAusgabe.getQuelltext((Klasse) el);
							dateiops.erzeugeKlassendatei(basisverzeichnis, (Klasse) el, text, true, true);
						}
					}
					
				}
					
			}
			
		});
        mnDatei.add(mntmExport);
        
        JMenuItem mntmImportVonKlassen= new JMenuItem("Import von Klassen aus Java-Quelltext");
        
        mntmImportVonKlassen.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The import dialog receives the BlueJ handle when the integration is active and
				// null otherwise. The dialog object is not kept.
				if(blueJInterface!= null)
				{
					new JavaQuelleAuswahl(ModellAnzeige.this, blueJInterface.getBlueJ());
				}
				else
				{
					new JavaQuelleAuswahl(ModellAnzeige.this, null);
				}
					
			} 			
        });
        mnDatei.add(mntmImportVonKlassen);
        
        JMenuItem mntmImportVonKlassen_1 = new JMenuItem("Import von Klassen aus class-Dateien");
        mntmImportVonKlassen_1.addActionListener(new ActionListener() 
        {
			public void actionPerformed(ActionEvent paramActionEvent) 
			{
				if (blueJInterface != null) 
				{
						new JavaClassAuswahl(ModellAnzeige.this, blueJInterface.getBlueJ());
				}
				else 
				{
					new JavaClassAuswahl(ModellAnzeige.this, null);
				}
				
			}
		});
	        mnDatei.add(mntmImportVonKlassen_1);
        
       
        

        // Modell
       JMenu mnModell= new JMenu("Modell");
       mnModell.setMnemonic('M');
       menuBar.add(mnModell);
       
       JMenuItem mntmModellbersicht= new JMenuItem("Modellübersicht anzeigen");
       mntmModellbersicht.addActionListener(new ActionListener()
       {
    	public void actionPerformed(ActionEvent e) 
    	{
    		UMLMain.getUML().getModAnzBaum().setVisible(true);
    		UMLMain.getUML().getModAnzBaum().setExtendedState(JFrame.NORMAL);
    	}   
       }); 
       // Alt+U opens the model overview. The overview is also restored from a minimized state.
       mntmModellbersicht.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK));

       mnModell.add(mntmModellbersicht);
       
       // Externe auf intern umschalten
       
       JMenuItem mntmExterneInInterne= new JMenuItem("Externe in interne Klassen wandeln");
       mntmExterneInInterne.addActionListener(new ActionListener()
  	   {
  		   public void actionPerformed(ActionEvent arg0) 
  		   {
  			  // The dialog returns null on cancel. An empty list also leads to no change, and only
  			  // a non-empty list fetches the class editor once and converts each chosen class.
  			  ArrayList<Klasse> extklassen= KlassenFuerAenderungVonExternNachInternDialog.getGewaehlteKlassenPerDialog(ModellAnzeige.this.getLocationOnScreen().x+10, ModellAnzeige.this.getLocationOnScreen().y+10);
  			  if(extklassen==null)
  			  {
  				  // Abgebrochen
  			  }
  			  else
  			  {
  				 if(extklassen.size()>0)
  				 {
  				 	Klassenbearbeiter klb= Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
  				 	for (Klasse klasse : extklassen)
  				 	{
  				 		   klb.wandleUmExternNachIntern(klasse);
  				 	}
  				 	
  				 }
  			  }
  		   }
  	   }); 
       mnModell.add(mntmExterneInInterne);
       
       // BlueJ
       
        mnBluej= new JMenu("BlueJ");
		// The project list under "Modell in Projekt exportieren" is rebuilt each time the BlueJ
		// menu opens, so it always shows the projects open at that moment.
		mnBluej.addMenuListener(new MenuListener()
		{    		
			@Override
			public void menuCanceled(MenuEvent e) 
			{				
			}
			@Override
			public void menuDeselected(MenuEvent e) 
			{			
			}
			@Override
			public void menuSelected(MenuEvent e) 
			{			
				setzeMenuetextFuerBluejExport(mnModellInProjekt);
			}			
		});
		// The menu stays hidden until setzeBlueJInterface is given a non-null interface.
		mnBluej.setVisible(false);
		
		menuBar.add(mnBluej);
		JMenuItem mntmNeuesProjekt = new JMenuItem("Neues Projekt");
		
		mntmNeuesProjekt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				blueJInterface.erzeugeProjekt();
			}
			
			
		});
		mnBluej.add(mntmNeuesProjekt);

		JMenuItem mntmProjektffnen = new JMenuItem("Projekt öffnen");
		mntmProjektffnen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				blueJInterface.oeffneProjekt();
			}
		});
		mnBluej.add(mntmProjektffnen);

		mnModellInProjekt = new JMenu("Modell in Projekt exportieren");
		mnModellInProjekt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				setzeMenuetextFuerBluejExport(mnModellInProjekt);
			}
		} ); 
		mnBluej.add(mnModellInProjekt );
		
		// Disabled header shown before the first rebuild. removeAll in
		// setzeMenuetextFuerBluejExport discards it.
		mntmOffeneProjekte= new JMenuItem("Offene Projekte");
		mntmOffeneProjekte.setEnabled(false);;
    	
		mnModellInProjekt.add(mntmOffeneProjekte);
		
		
        // Paket
		JMenu mnPakete= new JMenu("Pakete");
		mnPakete.setMnemonic('P');
    	menuBar.add(mnPakete);
    	
    	JMenuItem mntmPaketZeigen= new JMenuItem("Paket zeigen");
    	mntmPaketZeigen.addActionListener(new ActionListener()
      	   {
      		   public void actionPerformed(ActionEvent e) 
      		   {
      			    bearbeitePaketeZeigen();
	 					
      		   }
      	   }); 
    	mntmPaketZeigen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK));
    	mnPakete.add(mntmPaketZeigen);
    	
    	JMenuItem mntmNeuesPaket= new JMenuItem("Paket hinzufügen");
     	mntmNeuesPaket.addActionListener(new ActionListener()
       	   {
       		   public void actionPerformed(ActionEvent e) 
       		   {
       			PaketEingabeDialog.getPaketPerDialog(getLocationOnScreen().x, getLocationOnScreen().y, UMLMain.getUML().getModell().getPaketUeberLangname(""));
   	 					
       		   }
        }); 
        mntmNeuesPaket.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK));     	
    	mnPakete.add(mntmNeuesPaket);
        
    	// Klassen
    	JMenu mnKlassen= new JMenu("Klassen");
    	mnKlassen.setMnemonic('K');
    	menuBar.add(mnKlassen);
    	
    	JMenuItem mntmKlasseZeigen= new JMenuItem("Klasse zeigen");
      	mntmKlasseZeigen.addActionListener(new ActionListener()
        	   {
        		   public void actionPerformed(ActionEvent e) 
        		   {
        			  bearbeiteKlasseZeigen();
   	 					
        		   }
         }); 
        // Alt+K shows a class, and Alt+N below adds one.
        mntmKlasseZeigen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.ALT_MASK));     	
      	mnKlassen.add(mntmKlasseZeigen);
        
      	
      	JMenuItem mntmKlasseHinzufgen= new JMenuItem("Klasse hinzufügen");
      	mntmKlasseHinzufgen.addActionListener(new ActionListener()
        	   {
        		   public void actionPerformed(ActionEvent e) 
        		   {
        		    KlassenEingabeMitPaketAuswahl dialog= new KlassenEingabeMitPaketAuswahl(ModellAnzeige.this.getLocationOnScreen().x, ModellAnzeige.this.getLocationOnScreen().y, false);
        		    // The dialog is disposed as soon as its constructor returns, and nothing from
        		    // it is read here.
        		    dialog.dispose();	
        		   }
         });
        mntmKlasseHinzufgen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_MASK));     	
      	mnKlassen.add(mntmKlasseHinzufgen);
      	
      	// Optionen
      	
      	JMenu mnOptionen= new JMenu("Optionen");
    	mnOptionen.setMnemonic('O');
    	menuBar.add(mnOptionen);
    	
    	JMenuItem mntmSchriftndern= new JMenuItem("Schrift ändern");
    	mntmSchriftndern.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e) 
    		{
    			bearbeiteSchriftAendern();
    		}
    	});
    	mnOptionen.add(mntmSchriftndern);
    	
    	JMenuItem mntmEinstellungenFrKlassenanzeige= new JMenuItem("Vorgaben für die Anzeigeeinstellungen für Klassen");
    	mntmEinstellungenFrKlassenanzeige.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			bearbeiteAnzeigeEinstellungenAendern();   			
    		}
    	});
    	
    	mnOptionen.add(mntmEinstellungenFrKlassenanzeige);
    	
    	JMenu mnAusgabeoptionen= new JMenu("JAVA-Ausgabeoptionen");  	
    	mnOptionen.add(mnAusgabeoptionen);
    	
    	
    	chckbxmntmklammerAnsEnde= new JCheckBoxMenuItem("\"{\"-Klammer ans Ende der Zeile setzen");
    	chckbxmntmklammerAnsEnde.addActionListener(new ActionListener()
    		   {
    		     public void actionPerformed(ActionEvent paramActionEvent) 
    		     {
    		       // The static output flag changes only when the user clicks the item.
    		       UMLMain.JAVAKLAMMERAUFANSZEILENENDE= chckbxmntmklammerAnsEnde.getState();
    		     }
    	  });
    	
    	mnAusgabeoptionen.add(chckbxmntmklammerAnsEnde);
    	// setSelected does not fire an ActionEvent, so this line only sets the check mark. The
    	// UMLMain flag keeps its own initial value until the first click.
    	chckbxmntmklammerAnsEnde.setSelected(true);
    	
    	
    	JMenuItem mntmFehleranzeige= new JMenuItem("Fehleranzeige");
    	mntmFehleranzeige.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent arg0) 
    		{
    			UMLMain.getUML().getFehlerFenster().setVisible(true);				
    		}
    	});
    	mnOptionen.add(mntmFehleranzeige);
    	
    	chckbxmntmDebugmodusnurFr = new JCheckBoxMenuItem("Debugmodus (nur für interne Zwecke)");
    	chckbxmntmDebugmodusnurFr.setSelected(false);
    	chckbxmntmDebugmodusnurFr.addActionListener(new ActionListener()
      	   {
      		   public void actionPerformed(ActionEvent e) 
      		   {
      			  // Sets the static debug switch that ZentralController reads.
      			  ZentralController.debugModus= chckbxmntmDebugmodusnurFr.isSelected();	 					
      		   }
        }); 
    	
    	
    	// Fenster
	    JMenu mnFenster = new JMenu("Fenster");
	    mnFenster.setMnemonic('F');
	    menuBar.add(mnFenster);
	    
	    JMenuItem mntmStapeln = new JMenuItem("Stapeln");
	    mntmStapeln.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e) 
			{
				// Cascades all package viewers. Viewer i is placed at (i*15, i*15) and shrunk by
				// i*15, falling back to 20 when the remainder is not positive. On an 800x600
				// desktop, viewer 2 gets bounds (30,30,770,570).
				int anzahl= UMLMain.getUML().getViewVerwalter().getPackageviewer().size();
				
				for(int i= 0; i< anzahl; i++)
				{
					PackageViewer pv= UMLMain.getUML().getViewVerwalter().getPackageviewer().get(i);
					try 
                    {
						// Icons and maximized frames are restored first so the new bounds apply to
						// a normal frame. A veto is only printed and the viewer is still moved.
						pv.setIcon(false);
						pv.setMaximum(false);
					} catch (PropertyVetoException e1) 
					{
						e1.printStackTrace();
					}
					pv.setBounds(i*15, i*15, desktop.getWidth()-(i*15)>0?desktop.getWidth()-(i*15):20,desktop.getHeight()-(i*15)>0?desktop.getHeight()-(i*15):20);
				}
			}
			
		} );
	    mnFenster.add(mntmStapeln);
	    
	    JMenuItem mntmKacheln = new JMenuItem("Kacheln");
	    mntmKacheln.addActionListener(new ActionListener()
	    {
	    	@Override
			public void actionPerformed(ActionEvent e)
			{
	    		
	    		int anzahl= UMLMain.getUML().getViewVerwalter().getPackageviewer().size();
	    		// This check also prevents a division by zero, because d would be 0 for an empty
	    		// list.
	    		if (anzahl== 0)
	    		{
	    			// Keine Paketanzeigen vorhanden
	    			return;
	    		}
	    		// Grid sizing traced for 5 viewers: d=round(2.236)=2, spalten=5/2=2, zeilen=3
	    		// since 5%2!=0, and spaltenletztezeile=5%2=1.
	    		int d= Math.round((float) Math.sqrt(anzahl));

	    		int spalten= anzahl/d;
	    		int zeilen=anzahl%spalten==0? anzahl/spalten: (anzahl/spalten)+1;
	    		int spaltenletztezeile= anzahl%spalten==0? spalten: anzahl%spalten;
	    		
	    		int z=0, s=0;
	    		// Cell size comes from the current desktop size. With 5 viewers each row is a
	    		// third of the height and each column half the width.
	    		int zeilenhoehe=desktop.getHeight()/zeilen;
	    		int spaltenbreite= desktop.getWidth()/spalten;
	    		
	    		for(int i= 0; i< anzahl; i++)
				{
					PackageViewer pv= UMLMain.getUML().getViewVerwalter().getPackageviewer().get(i);
					
					try 
                    {
						pv.setIcon(false);
						pv.setMaximum(false);
					} catch (PropertyVetoException e1) 
					{
						e1.printStackTrace();
					}
					
					pv.setBounds(s*spaltenbreite, z*zeilenhoehe, spaltenbreite, zeilenhoehe);
					s++;
					
					// After each full row the column index resets and the row index grows. On
					// reaching the last row the width is divided by that row's column count, so
					// with 5 viewers the fifth spans the full width.
					if (s==spalten)
					{
						s= 0;
						z++;
						// With only one row this test is never true, which is harmless because no
						// further row follows.
						if (z==zeilen-1)
						{
							spaltenbreite= desktop.getWidth()/spaltenletztezeile;
						}
					}
				}
			}	    	
	    });
	    
	    
	    mnFenster.add(mntmKacheln);

	    
	    // Hilfe
	    
	    JMenu mnHilfe= new JMenu("Hilfe");
	    mnHilfe.setMnemonic('H');
	    menuBar.add(mnHilfe);
	    
	    JMenuItem mntmInfo= new JMenuItem("Info");
	    mntmInfo.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0)
			{
				CopyrightFrame.showCopyrightFrame(ModellAnzeige.this);
			}
	    });
	    
	    JMenuItem mntmAnleitung= new JMenuItem("Anleitung");
    	mntmAnleitung.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent arg0) 
    		{
    			ManualViewer.showHelp(ModellAnzeige.this.getClass().getClassLoader());				
    		}
    	});
    	// Items appear in the order they are added, so "Anleitung" comes before "Info".
    	mnHilfe.add(mntmAnleitung);
	    mnHilfe.add(mntmInfo);
	   
	}

	// XML-Laden
   
    public void ladeXML()
    {
        ModellUndXML modxml= new ModellUndXML();
        // Only ParserConfigurationException is caught and shown in a dialog. Any other exception
        // from ladeXMLEntwurf is unchecked and propagates to the menu handler.
        try 
        {
        	modxml.ladeXMLEntwurf(this);
        } 
        
        catch (ParserConfigurationException e1) 
        {
        	JOptionPane.showMessageDialog(this, "Laden des Entwurfs ist fehlgeschlagen.\n"+e1.getMessage());
			e1.printStackTrace();
		}	
        
    }
  //#######################################################################
  /**
   *  Neues Modell. Vorher Frage, ob Speichern
   */
    
    
    protected void erstelleNeuesModell()
    {
    	// A model with no classes and at most one package counts as empty and is replaced without
    	// asking. Answering "No" does not cancel, because the model is replaced in every case.
    	if((UMLMain.getUML().getModell().getKlassen().size()>0) || (UMLMain.getUML().getModell().getPakete().size()>1))
    	{
    		int janein= JOptionPane.showConfirmDialog(this, "Vorhandenes Modell vorher speichern?", "Modell-Sicherung", JOptionPane.YES_NO_OPTION);
            if(janein== JOptionPane.OK_OPTION)
            {
                ModellUndXML mixml= new ModellUndXML();
                mixml.speichereEntwurf(this);
            }
    	}

    	
        UMLMain.getUML().setzeNeuesLeeresModell();
    }
  //#######################################################################
    /**
     *  Einstellungen ändern
     */
    protected void bearbeiteAnzeigeEinstellungenAendern()
    {
        // The result is compared by identity. Only a different object replaces the field, and
        // class views holding the old object keep it.
        KlassenanzeigeEinstellungenData neu=  AnzeigeEinstellungsDialog.getGlobaleAnzeigeEinstellungenDataUeberDialog(globaleEinstellungen, getLocationOnScreen().x+10, getLocationOnScreen().y+10);
        if(neu!= globaleEinstellungen)
        {
            setGlobaleEinstellungen(neu);
        }
    }

    public void setGlobaleEinstellungen(KlassenanzeigeEinstellungenData globaleEinstellungen)
    {
        this.globaleEinstellungen= globaleEinstellungen;
    }
  //#######################################################################
    protected void bearbeiteSchriftAendern() 
    {
        // Same object or null means nothing changed. Otherwise the global settings get the new
        // font, and every class view whose current settings are a separate object gets it too.
        // Views sharing the global object already see the change through the first assignment, and
        // every view is then redrawn.
        Font standardFont= globaleEinstellungen.getStandardfont();
        Font neu= FontAuswahlDialog.getFontUeberDialog(standardFont, this.getX()+10, this.getY()+10);
        // Schrift in allen Anzeigeeinstellungen übernehmen
        if((neu== null)||(neu== standardFont))
        {
            return;
        }
        else
        {
            globaleEinstellungen.setStandardfont(neu);
            // Bei allen Anzeigeeinstellungen, 
            for(PackageViewer pv: UMLMain.getUML().getViewVerwalter().getPackageviewer())
            {
                for (Klassenanzeige ka: pv.getKlassenanzeigen())
                {
                   KlassenanzeigeEinstellungenData ae= ka.getAnzeigeEinstellungen().getAktuelleEinstellungen(); 
                   if(ae!= globaleEinstellungen) // bei den anderen Anzeigeeinstellungen nur, wenn nicht die globalen verwendet werden
                   {
                    ae.setStandardfont(neu);
                   }
                   ka.aktualisiereAnzeige(); 
                }
            }   
        }   
    }

    /**
     * With a null project, the project of BlueJ's current package is used, and the export stops
     * with a message if there is none. The project is reopened from its directory, the user picks
     * elements, and packages and classes go to BlueJExporter in list order.
     */
    public void exportiereModellNachBlueJ(BProject aktuellesBlueJProjekt)
	{
		ZentralController.debugMessage(this, "Es wird nach BlueJ exportiert");

		if (blueJInterface == null) 
		{
			JOptionPane.showMessageDialog(this,
					"Fehler: Es ist kein Zugriff auf BlueJ möglich");
		}
		else
		{
			BlueJ bluej1 = blueJInterface.getBlueJ();

			if (bluej1 == null)
			{
				JOptionPane.showMessageDialog(this,
						"Fehler: Es ist kein Zugriff auf BlueJ möglich");
			}
			else
			{
				// CurrentPackage beschaffen
				
				if(aktuellesBlueJProjekt== null)
				{
					if (bluej1.getCurrentPackage() == null)
					{
						JOptionPane.showMessageDialog(this,
								"Bitte erst ein BlueJ-Projekt auswählen und öffnen");
						return;
					}
					try 
					{
						// getProject can throw when the package's project is no longer open, which
						// is reported the same way as having no current package.
						aktuellesBlueJProjekt= bluej1.getCurrentPackage().getProject();
					} 
					catch (ProjectNotOpenException e) 
					{
						JOptionPane.showMessageDialog(this,
								"Bitte erst ein BlueJ-Projekt auswählen und öffnen");
						return;
					}
				}
		

				if (bluej1 != null)
				{
					
					// Das aktuelle Projekt aktualisieren
					
					try 
					{
						// Reopening the project by its directory makes the export work on BlueJ's
						// current state of that project.
						bluej1.openProject(aktuellesBlueJProjekt.getDir());
						
					} 
					catch (ProjectNotOpenException e) 
					{
						JOptionPane.showMessageDialog(this,
								"Bitte erst ein BlueJ-Projekt auswählen und öffnen");
						return;
					}
					
					ExportDialog ed = new ExportDialog(UMLMain.getUML().getModell(),
							getLocationOnScreen().x + 10,
							getLocationOnScreen().y);
					 
					try 
					{
						// A failure while reading the project name only leaves the default title,
						// and the export continues.
						ed.setTitle("Export in Projekt: "+aktuellesBlueJProjekt.getName());
					} 
					catch (ProjectNotOpenException e1) 
					{
						e1.printStackTrace();
					}

					ed.setVisible(true);
					ArrayList<ModellElement> exportieren = ed.getGewaehlteElemente();
					ed.dispose();
					

					// A null selection means the dialog was left without choosing, and nothing is
					// exported.
					if(exportieren!= null)
					{
						BlueJExporter bex = new BlueJExporter(aktuellesBlueJProjekt);
						for (ModellElement el : exportieren) 
						{
							if (el instanceof Paket)
							{
								bex.exportierePaket((Paket) el);
							} 
							else if (el instanceof Klasse) 
							{
								bex.exportiereKlasse((Klasse) el);
							}
						}
					}	
					
					
				}
			}
		}
	}
    
    public void bearbeitePaketeZeigen()
    {
    	// A null selection from the dialog means cancel, and the overload then returns at once.
    	Paket auswahl= PaketAuswahlDialog.getAuswahlPerDialog(getLocationOnScreen().x+10, getLocationOnScreen().y);
    	bearbeitePaketeZeigen( auswahl, false);
    
                

    }
    
    /**
     * There are three outcomes. A null package does nothing. An existing viewer for the same long
     * name leads to a question: OK creates a second viewer, while Cancel or closing the dialog
     * shows the existing one. With no viewer, a new one is created. Only newly created viewers
     * receive all package classes when alleKlassenAnzeigen is true.
     */
    public void bearbeitePaketeZeigen(Paket auswahl, boolean alleKlassenAnzeigen)
    {
    	if(auswahl== null)
    	{
    		// Abgebrochen, return
    		return;
    	}		
    	else
    	{	
    		// Prüfen vorsichtshalber, ob schon eine Anzeige dieses Paketes vorhanden ist
    		
    		if(UMLMain.getUML().getViewVerwalter().getPackageViewer(auswahl.getPaketLangname())!= null)
    		{
    			int ineu= JOptionPane.showConfirmDialog(this, "Für dieses Paket ist bereits eine Anzeige vorhanden. Soll eine weitere erstellt werden ?", "Paketanzeige", JOptionPane.OK_CANCEL_OPTION);
    			if (ineu== JOptionPane.OK_OPTION)
    			{
    				PackageViewer pv= erzeugePackageViewerFuerPaket(auswahl);
    				if(alleKlassenAnzeigen)
    				{
    					pv.zeigeAlleKlassenDesPakets();
    				}
    			}
    			
    			else
    			{
    				// existierende einblenden
    				UMLMain.getUML().getViewVerwalter().getPackageViewer(auswahl.getPaketLangname()).setVisible(true);
    			}
    		}
    		
    		else
    		{
    			// Noch keine zugehörige Paketanzeige vorhanden, also neu erzeugen
    			PackageViewer pv= erzeugePackageViewerFuerPaket(auswahl);
    			if(alleKlassenAnzeigen)
    			{
    				pv.zeigeAlleKlassenDesPakets();
    			}
    		}   		
    	}	
    }

	public PackageViewer erzeugePackageViewerFuerPaket(Paket auswahl)
	{
		// New viewers start at fixed bounds (85,13,335,171). The null layout keeps these absolute
		// bounds. Registration makes the viewer known to the lookups by long name and to "Stapeln"
		// and "Kacheln".
		PackageViewer pv= new PackageViewer(auswahl, this);
    	
    	pv.setBounds(85, 13, 335, 171);
    	getContentPane().setLayout(null);
    	getContentPane().add(pv);
    	pv.setVisible(true);
    	UMLMain.getUML().getViewVerwalter().registrierePackageViewer(pv);
    	return pv;
	}
	
	/**
	 * A viewer for the class's package is reused or created, and then the class view is shown or
	 * created at (10,10). The selection dialog is disposed whether or not a class was chosen.
	 */
	private void bearbeiteKlasseZeigen() 
	{
		KlassenAuswahlDialog kad= new KlassenAuswahlDialog(getLocationOnScreen().x+10, getLocationOnScreen().y);
		kad.setVisible(true);
		if(kad.isAuswahlOK())
		{
			Klasse kauswahl= kad.getAusgewaehlteKlasse();
			Paket auswahl= kauswahl.getPaket();
			
			PackageViewer pv;
								
			if((pv=UMLMain.getUML().getViewVerwalter().getPackageViewer(auswahl.getPaketLangname()))!= null)
			{
				pv.setVisible(true);
			}
			else
			{
				pv=	erzeugePackageViewerFuerPaket(auswahl);
			}
			
			if(pv.getKlassenanzeige(kauswahl)!= null)
			{
				pv.getKlassenanzeige(kauswahl).setVisible(true);
			}
			else
			{
				pv.erzeugeKlassenanzeigeFuer(kauswahl, 10, 10);
			}
		}
		kad.dispose();
	}
	
	public void erneuereDesktop()
	{
		// A fresh, empty desktop replaces the content pane, so the old internal frames leave the
		// window. Registrations in the view manager are not touched by this method.
		desktop= new JDesktopPane();
		setContentPane(desktop);
	}
	
	/**
	 * A null argument stores null but leaves the BlueJ menu's visibility as it was.
	 */
	public void setzeBlueJInterface(BlueJInterface bji)
	{
		blueJInterface= bji;	
		if(blueJInterface!= null)
		{
			mnBluej.setVisible(true);
		}
	}
	
	/**
	 * The submenu is emptied first. It stays empty when there is no BlueJ link or no open project;
	 * otherwise a disabled header is followed by one item per project, labelled with its name. The
	 * item text is what actionPerformed later matches.
	 */
	public void setzeMenuetextFuerBluejExport(JMenuItem oben)
	{
		oben.removeAll();
		
		if (blueJInterface!= null)
    	{
			aktuelleBlueJProjekte= blueJInterface.getBlueJProjekte();
    		if ((aktuelleBlueJProjekte!= null)&&(aktuelleBlueJProjekte.length!= 0))
    		{
    			JMenuItem erstes= new JMenuItem("Offene Projekte");;
    	    	erstes.setEnabled(false);
    	    	oben.add(erstes);
    	    	JMenuItem[] bjpitem= new JMenuItem[aktuelleBlueJProjekte.length];
    		 
    			for(int i= 0; i< aktuelleBlueJProjekte.length; i++)
    	    	{
    	    		try
    	    		{
    	    			
    	    			bjpitem[i]= new JMenuItem(aktuelleBlueJProjekte[i].getName());
    	    		}
    	    		catch(ProjectNotOpenException e)
    	    		{
    	    			e.printStackTrace();
    	    		}
    	    		
    	    		bjpitem[i].addActionListener(this);
    	    		oben.add(bjpitem[i]);
    	    	}
    		}
    	}
	}


	public BlueJInterface getBlueJInterface()
	{
		return blueJInterface;
	}
	
	public void entfernePackageViewer(PackageViewer pv)
	{
		// Both lists are walked over copies, because the second loop removes panels from
		// pv.getPackagepanel() while iterating. Panels are also taken off the path drawer before
		// the viewer is deregistered.
		ArrayList<Klassenanzeige> klasan= new ArrayList<Klassenanzeige>();
		klasan.addAll(pv.getKlassenanzeigen());
		for(Klassenanzeige ka: klasan)
		{
			ka.verbergeKlassenanzeige();	
		}
    	
		ArrayList<PackagePanel> papan= new ArrayList<PackagePanel>();
		papan.addAll(pv.getPackagepanel());
		
		for(PackagePanel pp:papan)
		{
    		pp.deaktiviereAnfasser();
			pp.setVisible(false);
			pv.getPfadzeichner().remove(pp);
			pv.getPackagepanel().remove(pp);	
		}
    			
    	UMLMain.getUML().getViewVerwalter().deregistrierePackageViewer(pv);
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		
		// Only the project items built in setzeMenuetextFuerBluejExport register this frame as
		// listener. The first project whose name equals the item text is chosen. With no match abp
		// stays null, and the export then falls back to BlueJ's current package.
		if(e.getSource() instanceof JMenuItem)
		{
			JMenuItem mi= (JMenuItem) e.getSource();
			BProject abp= null;
			for(BProject bp: aktuelleBlueJProjekte)
			{
				try
				{
					if(bp.getName().equals(mi.getText())==true)
					{
						abp= bp;
						break;
					}
				}
				catch(ProjectNotOpenException e1)
				{
					e1.printStackTrace();
				}
			}
			exportiereModellNachBlueJ(abp);
		}
	}


}
