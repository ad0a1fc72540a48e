/*
 * Turns edit requests on the UML model (classes, methods, attributes, packages, inheritance) into
 * bean events or dialogs. Most model changes follow one pattern: a vetoable change is fired first
 * and, only if no listener throws PropertyVetoException, the matching property change with the
 * same name follows. The ZentralController given at creation is registered for both kinds of
 * event. Dialog methods place their dialog relative to the owner component on screen. Package
 * creation and class renaming instead work directly on the Modell held by UMLMain.
 */
package controller;

import controller.propertyInfos.UnterklasseOberklasse;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Modell;
import model.Paket;

import view.ModellView;
import view.dialoge.AttributAenderungEingabe2;
import view.dialoge.AttributEingabe;
import view.dialoge.KlassenkopieEingabeDialog;
import view.dialoge.KlassennamenAenderungDialog;
import view.dialoge.MethodenAenderungEingabeDialog;
import view.dialoge.MethodenEingabe;
import view.dialoge.PaketUmbenennenDialog;
import view.dialoge.VererbungsAenderungDialog;

public class Klassenbearbeiter {
    
    /**
     * Every event here passes null as the old value and a non-null new value, so
     * PropertyChangeSupport never drops it as an unchanged property.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private VetoableChangeSupport vetos   = new VetoableChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
    
    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetos.addVetoableChangeListener(l);
    }
    
    public void removeVetoableChangeListener(VetoableChangeListener l) {
        vetos.removeVetoableChangeListener(l);
    }

    /**
     * Lazily created single instance shared by every caller of getKlassenbearbeiter.
     */
    private static Klassenbearbeiter klassenbearbeiter;
    
    /**
     * The controller argument is used only on the first call; later calls return the existing
     * instance with its original listeners and ignore zk.
     */
    public static Klassenbearbeiter getKlassenbearbeiter(ZentralController zk){
        if (klassenbearbeiter == null) {
            klassenbearbeiter = new Klassenbearbeiter(zk);
        }
        return klassenbearbeiter;
    }
    
    /**
     * Registers the central controller as listener for both kinds of event, so it can refuse
     * changes as well as act on them.
     */
    private Klassenbearbeiter(ZentralController zk){
        changes.addPropertyChangeListener(zk);
        vetos  .addVetoableChangeListener(zk);
    }
    
	/**
	 * A veto is shown to the user in a message box over owner, and the method returns without
	 * firing the change, so listeners never see a refused deletion.
	 */
	public void loescheKlasse(Component owner, Klasse weg) {
		
        try {
            vetos.fireVetoableChange("loescheKlasse", null, weg);
        }
        catch (PropertyVetoException e) {
            JOptionPane.showMessageDialog(
                    owner,
                    e.getMessage()
            );
            return;
        }
        changes.firePropertyChange("loescheKlasse", null, weg);
	}
    
	
    /**
     * Opens the method change dialog 10 pixels right of the owner; dispose releases the dialog
     * once setVisible returns.
     */
    public void aendereMethode(Component owner, Methode methode, boolean istEntwurfsdiagramm) {
        MethodenAenderungEingabeDialog aae =
            new MethodenAenderungEingabeDialog(
                owner.getLocationOnScreen().x + 10,
                owner.getLocationOnScreen().y       ,
                methode,
                istEntwurfsdiagramm            
            );
        aae.setVisible(true);
        aae.dispose();
        
    }
    
    /**
     * Fires the deletion event with no veto step, so listeners cannot refuse it.
     */
    public void loescheMethode(Methode methode) {
        changes.firePropertyChange("loescheMethode", null, methode);
    }
    
    /**
     * The owner is repainted after the dialog closes so that methods added through the dialog
     * appear.
     */
    public void fuegeMethodeHinzu(Component owner, Klasse klasse, boolean istEntwurfsdiagramm) {
        MethodenEingabe me = 
            new MethodenEingabe(
                owner.getLocationOnScreen().x + 20,
                owner.getLocationOnScreen().y,
                klasse,
                istEntwurfsdiagramm
            );
        
        me.setVisible(true);
        me.dispose();

        owner.repaint();
    }
    
    public void benenneKlasseUm(Component owner, Klasse klasse) {
        KlassennamenAenderungDialog.aenderKlassennameUeberDialog(
            owner.getLocationOnScreen().x + 20,
            owner.getLocationOnScreen().y,
            klasse
        );
    }

    public void aendereAttribut(Component owner, Attribut attribut, String zielKlasse, boolean istEntwurfsdiagramm) {
    	AttributAenderungEingabe2 aae =
    		new AttributAenderungEingabe2(
                owner.getLocationOnScreen().x + 10,
                owner.getLocationOnScreen().y     ,
                attribut.getBesitzer(),
                zielKlasse,
                attribut,
                istEntwurfsdiagramm
            );
    	aae.dispose();
    }
    
    public void fuegeAttributPerDialogHinzu(Component owner, Klasse klasse, boolean istEntwurfsdiagramm) {
        AttributEingabe ae = 
            new AttributEingabe(
                owner.getLocationOnScreen().x + 20,
                owner.getLocationOnScreen().y,
                klasse,
                istEntwurfsdiagramm
            );
        
        ae.dispose();

        owner.repaint();
    }
    
    /**
     * A veto propagates to the caller before the change event, so a refused attribute is never
     * announced.
     */
    public void fuegeAttributHinzu(Attribut att) throws PropertyVetoException {
        vetos  .fireVetoableChange("neuesAttribut", null, att);
        changes.firePropertyChange("neuesAttribut", null, att);
    }
    
    /**
     * A veto propagates before either event, so a refused method neither reaches listeners nor
     * makes its class abstract.
     */
    public void fuegeMethodeHinzu(Methode met) throws PropertyVetoException {
        vetos  .fireVetoableChange("neueMethode", null, met);
        changes.firePropertyChange("neueMethode", null, met);
        // Eine abstrakte Methode macht ihre Klasse abstrakt
        if (met.isAbstrakt() && !met.getBesitzer().isAbstrakt()) {
            met.getBesitzer().setAbstrakt(true);
            changes.firePropertyChange("aendereKlassenAttributAbstrakt", null, met.getBesitzer());
        }
    }
    
    public void loescheAttribut(Attribut attribut) {
        changes.firePropertyChange("loescheAttribut", null, attribut);
    }

	public Klasse kopiereKlasse(Component owner, Klasse vorlage) {
		return KlassenkopieEingabeDialog.getKlassenkopiePerDialog(owner, vorlage);
	}
	
    public void setExterneKlasse(String klassenlangname) throws PropertyVetoException {
        vetos  .fireVetoableChange("neueExterneKlasse", null, klassenlangname);
        changes.firePropertyChange("neueExterneKlasse", null, klassenlangname);
	}
    
	/**
	 * The veto is asked before the flag is flipped, so a refused change leaves the class as it
	 * was.
	 */
	public void wandleUmAbstraktKonkret(Klasse klasse) throws PropertyVetoException {
        vetos.fireVetoableChange("aendereAbstraktKonkret", null, klasse);
		// Toggles the flag: an abstract class becomes concrete and a concrete one becomes
		// abstract.
		klasse.setAbstrakt(!klasse.isAbstrakt());
        changes.firePropertyChange("aendereAbstraktKonkret", null, klasse);
	}
		
	/**
	 * No veto step here or in the reverse conversion; the flag is set before the event so
	 * listeners already see the new state.
	 */
	public void wandleUmExternNachIntern(Klasse klasse) {
		klasse.setExtern(false);
        changes.firePropertyChange("aendereExternNachIntern", null, klasse);
	}
	
	public void wandleUmInternNachExtern(Klasse klasse) {
		klasse.setExtern(true);
		changes.firePropertyChange("aendereInternNachExtern", null, klasse);
	}
	
    public void setExternesInterface(String klassenlangname) throws PropertyVetoException {
        vetos  .fireVetoableChange("neuesExternesInterface", null, klassenlangname);
        changes.firePropertyChange("neuesExternesInterface", null, klassenlangname);
    }

	/**
	 * The pair bundles subclass and superclass into the single value an event can carry.
	 */
	public void erzeugeNeueVererbung(Klasse unterklasse, Klasse oberklasse) throws PropertyVetoException {
        
		UnterklasseOberklasse uok = new UnterklasseOberklasse(unterklasse, oberklasse);
		
		// If the superclass is already this one, neither event fires, so listeners are not asked
		// to add an existing inheritance.
		if(unterklasse.getOberklasse() != oberklasse){
		
	        vetos.  fireVetoableChange("neueVererbung", null, uok);
	        changes.firePropertyChange("neueVererbung", null, uok);
		}
	}
		
	/**
	 * Each selected method is copied into klasse and added through the vetoable path; a copy that
	 * is vetoed is skipped and the loop continues with the next one.
	 */
	public void fuegeMethodenAusOberklassenHinzu(Klasse klasse, ArrayList<Methode> ausgewaehlt) {
	    
	    for (Methode m : ausgewaehlt) {
            Methode met = m.getKopie(klasse);
	        
            try {
                this.fuegeMethodeHinzu(met);
            } 
            catch (PropertyVetoException e) {
            }
	    }   
	}
	
	/**
	 * bezeichnerMitPaketen is a dotted full name; the part after the last dot becomes the class
	 * name and the part before it names the package.
	 */
	public void nenneKlasseUm(Klasse klasse, String bezeichnerMitPaketen) {
	    Modell modell = UMLMain.getUML().getModell();

        // The class is taken out of the model before its name and package change and is put back
        // in at the end.
        modell.entferneKlasse(klasse);
        
        // Example: for "a.b.Kunde" the last dot is at index 3, giving package "a.b" and class name
        // "Kunde"; a name without a dot puts the class in the root package, looked up by the empty
        // long name.
        int letzterPunktBei = bezeichnerMitPaketen.lastIndexOf('.');
        if (letzterPunktBei == -1) {
            klasse.setBezeichner(bezeichnerMitPaketen);
            klasse.setPaket(modell.getPaketUeberLangname(""));
        }
        else {
            String paketbezeichner = bezeichnerMitPaketen.substring(0, letzterPunktBei);
            String klassenname     = bezeichnerMitPaketen.substring(   letzterPunktBei+1);
            Paket paket = modell.getPaketUeberLangname(paketbezeichner);
            // A missing package is created together with any missing parents, then looked up again
            // so paket is not null.
            if (paket == null) {
                this.bearbeiteNeuesPaket(paketbezeichner);
            }
            paket = modell.getPaketUeberLangname(paketbezeichner);
            klasse.setBezeichner(klassenname);
            klasse.setPaket(paket);
        }
        modell.fuegeKlasseEin(klasse);
	}
	
	/**
	 * Arguments that are not strings are ignored; a string is a dotted package long name.
	 */
	public void bearbeiteNeuesPaket(Object daten) {
	    if (daten instanceof String) {
	        Modell modell = UMLMain.getUML().getModell();
	        String paketLangname = (String)daten;
            Paket aktuellesPaket = null;
	        // The walk starts at the root package, which has the empty long name.
	        Paket uebergeordnetesPaket = modell.getPaketUeberLangname("");
	        String[] teile = paketLangname.split("\\.");
	        String paketname = teile[0];
	        ArrayList<Paket> neuePakete = new ArrayList<Paket>();
	        if (modell.getPaketUeberLangname(paketname) == null) {
	            aktuellesPaket = new Paket(uebergeordnetesPaket, paketname);
	            modell.fuegePaketEin(aktuellesPaket);
                neuePakete.add(aktuellesPaket);
	        }
	        else {
	            aktuellesPaket = modell.getPaketUeberLangname(paketname);
	        }
	        // Each step extends the long name by one segment and uses the previous package as
	        // parent; for "a.b.c" it checks "a", "a.b" and "a.b.c", creating only the missing
	        // ones, each named by its last segment.
	        for (int i = 1; i < teile.length; i++) {
	            uebergeordnetesPaket = aktuellesPaket; 
	            paketname += "." + teile[i];
	            if (modell.getPaketUeberLangname(paketname) == null) {
                    aktuellesPaket = new Paket(uebergeordnetesPaket, teile[i]);
                    modell.fuegePaketEin(aktuellesPaket);
                    neuePakete.add(aktuellesPaket);
	            }
	            else {
	                aktuellesPaket = modell.getPaketUeberLangname(paketname);
	            }
	        }
	        // Only packages created in this call are handed to every model view; packages that
	        // already existed are not passed on again.
	        for (Paket p : neuePakete) {
			      for (ModellView mv : UMLMain.getUML().getViewVerwalter().getModellviews()) {
			            mv.setPaket(p);
			      }		    
	        }
	    }
	}
	
    /**
     * A veto propagates to the caller and the deletion event is not fired.
     */
    public void loeschePaket(Paket paket) throws PropertyVetoException {
        vetos.  fireVetoableChange("loeschePaket", null, paket);
        changes.firePropertyChange("loeschePaket", null, paket);
	}
	

	public void nennePaketUm(int x, int y, Paket ppaket) {
		PaketUmbenennenDialog.aenderePaketPerDialog(x, y ,ppaket);
	}

	/**
	 * Replaces only the generic parameter of the attribute's data type; a null generischNeu
	 * removes it.
	 */
	public void aendereGenerischenTyp(Attribut altAtt, Datentyp generischNeu) {
		int modifier = altAtt.getModifier();
		// The type is copied so the old attribute stays untouched until the veto check has passed.
		Datentyp neuTyp = altAtt.getDatentyp().getKopie();
		if (generischNeu != null) {
			neuTyp.setGenerischerTyp(generischNeu.getKopie());
		}
		else {
			neuTyp.setGenerischerTyp(null);
		}
		
		// A temporary attribute with the same owner, name and modifiers carries the proposed type
		// for the veto check.
		Attribut amk = new Attribut(altAtt.getBesitzer(), altAtt.getBezeichner(), neuTyp, modifier);
		
		try {
			this.vetos.fireVetoableChange("aendereAttribut", altAtt, amk);

			// Only the new type moves onto the existing attribute, so listeners receive the same
			// attribute object they already know.
			altAtt.setDatentyp(amk.getDatentyp());
			this.changes.firePropertyChange("aendereAttribut", null, altAtt);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}

	public void aendereOberklasse(int x, int y, Klasse klasse) {
		VererbungsAenderungDialog.aenderOberklasseUeberDialog(
	            x, y, klasse
	        );
	}

	/**
	 * Fires the removal with no veto step; the pair carries the class and the interface in one
	 * event value.
	 */
	public void entferneImplementiertesInterface(Klasse klasse, Klasse iface) {
		KlasseInterface kif = new KlasseInterface(klasse, iface);
	    changes.firePropertyChange("entferneImplementiertesInterface", null, kif);		
	}
    
}
