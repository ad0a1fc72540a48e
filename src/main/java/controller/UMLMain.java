/*
 * Starts the UML editor and holds the one instance that owns the model, the view manager, the
 * central controller and the windows. main asks for that instance on the Swing event thread, and
 * the constructor builds everything in order: look and feel, the error window that System.err is
 * redirected to, model, view manager, controller, the tree window and the main display with its
 * package viewer. setzeNeuesModell and setzeNeuesLeeresModell replace the model and rebuild the
 * controller, view manager and tree window around it. setzeAufNull disposes the windows and clears
 * the instance, so the next getUML starts afresh.
 */
package controller;

import welroRex.BlueJInterface;

import java.awt.EventQueue;
import java.beans.PropertyVetoException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import model.Modell;

import view.ModellAnzeige;
import view.ModellAnzeigeUeberBaum;
import view.PackageViewer;
import view.ViewVerwalter;

public final class UMLMain {
    
	//Zu Steuerzwecken bei der Code-Generierung
	
	public static boolean JAVAKLAMMERAUFANSZEILENENDE = true;
	public static boolean JAVA_TODO_BEI_GETSET = true;
	
    /**
     * Single instance, created by getUML and cleared by setzeAufNull.
     */
    private static UMLMain uml = null;
    private PackageViewer pframe ;
    private ZentralController zentralController;
    private Modell modell;
    private ViewVerwalter viewVerwalter;
    private ModellAnzeigeUeberBaum modAnzBaum;
    /**
     * Extra picture windows; they are disposed together when the application is torn down.
     */
    private ArrayList<JFrame> bildanzeigen = new ArrayList<JFrame>();
    private BlueJInterface blueJInterface;
    private Fehlerausgabe fehlerFenster;
    
    /**
     * A frame already in the list is not added twice.
     */
    public void registriereBildanzeige(JFrame bframe){
    	if (!bildanzeigen.contains(bframe)){
    		bildanzeigen.add(bframe);
    	}
    }
    /**
     * After disposing, the list itself is set to null.
     */
    public void disposeAlleBildanzeigen(){
    	for(JFrame jf : bildanzeigen){
    		if (jf != null){
    			jf.dispose();
    		}
    	}
    	bildanzeigen = null;
    }
    public ModellAnzeigeUeberBaum getModAnzBaum() {
        return modAnzBaum;
    }

    ModellAnzeige maz;
    
    /**
     * Disposes the windows and drops the instance; the next getUML call builds a new application.
     */
    public static void setzeAufNull(){
    	if (uml != null){
	    	uml.modAnzBaum.dispose();
	    	uml.pframe = null;
	    	uml.maz.dispose();
	    	uml.viewVerwalter = null;
	    	uml.zentralController = null;
	    	uml.getFehlerFenster().dispose();
	    	uml.getModellAnzeige().dispose();
	    	uml.disposeAlleBildanzeigen();
	    	uml = null;
    	}
    }
    public Fehlerausgabe getFehlerFenster() {
		return fehlerFenster;
	}


	private UMLMain(){
        // Set before anything else is built, so any getUML call made while the constructor is
        // still running returns this instance instead of constructing a second one.
        uml = this;
        
        try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
		} catch (InstantiationException e1) {
				e1.printStackTrace();
		} catch (IllegalAccessException e1) {
				e1.printStackTrace();
		} catch (UnsupportedLookAndFeelException e1) {
				e1.printStackTrace();
		}
        
        this.fehlerFenster = new Fehlerausgabe();
        // ISO-8859-1 writes each character as one byte, and StringOutputStream turns each byte
        // back into a char with b & 0xFF, so characters of that charset reach the window
        // unchanged; autoflush is on.
        System.setErr(new PrintStream(new StringOutputStream(fehlerFenster), true, StandardCharsets.ISO_8859_1));
        
        modell = new Modell();
        viewVerwalter = new ViewVerwalter();
        zentralController = new ZentralController(this);
        modAnzBaum = new ModellAnzeigeUeberBaum(zentralController);
        // The model tree is rooted at the root package, which has the empty long name.
        modAnzBaum.getModellbaum().setzeWurzel(modell.getPaketUeberLangname(""));
        viewVerwalter.registriereModellView(modAnzBaum.getModellbaum());
        viewVerwalter.registriereModellView(modAnzBaum.getKlassenbaum());
        
    	int xpos = 0;
    	
    	// Baumanzeige nur links neben die Modellanzeige setzen, wenn sie
    	// dort noch eine positive x-Position hat
        maz = new ModellAnzeige();
        xpos = (maz.getLocation().x -  modAnzBaum.getWidth());
        modAnzBaum.setLocation((xpos>0 ? xpos : modAnzBaum.getLocation().x) , maz.getLocation().y );
        modAnzBaum.setVisible(true);
        // The package viewer shows the root package inside the main display, which uses a null
        // layout, so its bounds are set explicitly before it is maximized.
        pframe = new PackageViewer(modell.getPaketUeberLangname(""),maz);
        pframe.setClosable(false);
        pframe.setBounds(5,5,620,420);
		maz.getContentPane().setLayout(null);
        maz.getContentPane().add(pframe);
        maz.setVisible(true);
        pframe.setVisible(true);
        try {
            pframe.setMaximum(true);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a new view manager and controller, so nothing stays registered with the old ones; the
     * package viewer of the main display is kept.
     */
    public void setzeNeuesModell(Modell m) { 
        modell = m;
        viewVerwalter = new ViewVerwalter();
        zentralController = new ZentralController(this);
        modAnzBaum.setVisible(false);
        modAnzBaum.dispose();
        modAnzBaum = new ModellAnzeigeUeberBaum(zentralController);

        // Example: with the main display at x 300 and a tree window 250 wide, xpos is 50 and the
        // tree sits just left of it; at x 100, xpos is -150 and the tree keeps its own x.
        int xpos = (maz.getLocation().x - modAnzBaum.getWidth());
		modAnzBaum.setLocation((xpos>0 ? xpos : modAnzBaum.getLocation().x) , 
		    maz.getLocation().y );
		modAnzBaum.setVisible(true);
        modAnzBaum.getModellbaum().setzeWurzel(modell.getPaketUeberLangname(""));
        viewVerwalter.registriereModellView(modAnzBaum.getModellbaum());
        viewVerwalter.registriereModellView(modAnzBaum.getKlassenbaum());
        modAnzBaum.setzeModell(m);
        maz.setzeBlueJInterface(blueJInterface);

        
    }
    
	/**
	 * Unlike setzeNeuesModell, this also renews the desktop and puts a new, non-maximized package
	 * viewer on it.
	 */
	public void setzeNeuesLeeresModell() {
		modell = new Modell();
        viewVerwalter = new ViewVerwalter();
        zentralController = new ZentralController(this);
        
        modAnzBaum.setVisible(false);
        modAnzBaum = new ModellAnzeigeUeberBaum(zentralController);
        
        int xpos = (maz.getLocation().x - modAnzBaum.getWidth());
		modAnzBaum.setLocation((xpos>0 ? xpos : modAnzBaum.getLocation().x) , 
		    maz.getLocation().y );
    	modAnzBaum.setVisible(true);
    	
        modAnzBaum.getModellbaum().setzeWurzel(modell.getPaketUeberLangname(""));
        viewVerwalter.registriereModellView(modAnzBaum.getModellbaum());
        viewVerwalter.registriereModellView(modAnzBaum.getKlassenbaum());
        modAnzBaum.setzeModell(modell);
        maz.setzeBlueJInterface(blueJInterface);
        maz.erneuereDesktop();
        pframe = new PackageViewer(modell.getPaketUeberLangname(""),maz);
        pframe.setClosable(false);
        pframe.setBounds(5,5,500,350);
		maz.getContentPane().setLayout(null);
        maz.getContentPane().add(pframe);
        maz.setVisible(true);
        pframe.setVisible(true);
	}
    
    /**
     * Creates the application on first use; the constructor sets uml itself.
     */
    public static UMLMain getUML(){
        if (uml == null){
            uml = new UMLMain();
        }
        return uml;
    }
    
    
    /**
     * Kept so it can be handed again to the main display when the model is replaced.
     */
    public void setBlueJInterface(BlueJInterface b){
        blueJInterface = b;
        maz.setzeBlueJInterface(b);
    }
    
    public ZentralController getZentralController() {
        return zentralController;
    }
    
    public void setZentralController(ZentralController zentralController) {
        this.zentralController = zentralController;
    }
    
    
    public Modell getModell() {
        return modell;
    }
    
    public void setModell(Modell modell) {
        this.modell = modell;
    }
    
    public ViewVerwalter getViewVerwalter() {
        return viewVerwalter;
    }
    
    public void setViewVerwalter(ViewVerwalter viewVerwalter) {
        this.viewVerwalter = viewVerwalter;
    }
    
	/**
	 * Construction runs on the Swing event thread; exceptions are only printed.
	 */
	public static void main(final String[] args) {
	EventQueue.invokeLater(new Runnable() {
	    @Override
	    public void run() {
	        try {					
	        	UMLMain.getUML();

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	});
	}
	public ModellAnzeige getModellAnzeige() {
		return maz;
	}
    
    
}
