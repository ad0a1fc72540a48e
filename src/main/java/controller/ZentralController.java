package controller;

import controller.propertyInfos.AttributMitAnzeigen;
import controller.propertyInfos.KlassenAnzeigenBeziehung;
import controller.propertyInfos.UnterklasseOberklasse;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import model.Attribut;
import model.Klasse;
import model.Methode;
import model.Modell;
import model.Paket;

import view.KlassenView;
import view.Klassenanzeige;
import view.ModellView;
import view.PackagePanel;
import view.PackageViewer;

/**
 * Ein ZentralController prüft als VetoableChangeListener Änderungswünsche
 * an Modell und Anzeigen und führt sie als PropertyChangeListener im Modell
 * und in allen registrierten Views aus.
 */
public class ZentralController implements PropertyChangeListener, VetoableChangeListener{
	public static boolean debugModus=false;
	UMLMain umlmain;
	/**
	 * Ein ZentralController hält ein Mainobjekt, um die Komponenten der
	 * Mehrfachmodellierung zu verdrahten
	 */
	public ZentralController( UMLMain uml){
		umlmain=uml;
	}
	public void registrierePackageViewer (PackageViewer pneu){
		// Uses the main object given to the constructor, while the other methods reach it through
		// UMLMain.getUML().
		umlmain.getViewVerwalter().registrierePackageViewer(pneu);
	}
	public static void debugMessage (Component parent, String message){
		// Dialogs only appear when debugModus is set.
		if (debugModus){
			JOptionPane.showMessageDialog(parent,message);
		}
	}
	
	@Override
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		System.out.println(evt.getPropertyName());
		// Dispatches by property name; unknown names are ignored.
		if (evt.getPropertyName().equals("neuesPaket")){
			this.bearbeiteNeuesPaket(evt.getNewValue());
		}else if (evt.getPropertyName().equals("neueKlasse")){
			// A new class arrives either as a finished Klasse or as a long name to be created
			// together with its packages.
			if (evt.getNewValue() instanceof Klasse) {
				this.bearbeiteNeueKlasse((Klasse)evt.getNewValue());
			} else if (evt.getNewValue() instanceof String) {
				this.erzeugeKlasseUndPaketeAusBezeichner((String)evt.getNewValue());								
			}
		}else if (evt.getPropertyName().equals("neueExterneKlasse")){
			if (evt.getNewValue() instanceof Klasse) {
				this.bearbeiteNeueKlasse((Klasse)evt.getNewValue());
			} else if (evt.getNewValue() instanceof String) {
				this.erzeugeExterneKlasseUndPaketeAusBezeichner((String)evt.getNewValue());								
			}
		}else if (evt.getPropertyName().equals("neuesExternesInterface")){
			this.bearbeiteNeuesExternesInterface(evt);
		}else if (evt.getPropertyName().equals("aendereInternNachExtern")){
			this.bearbeiteAendereInternNachExtern(evt);
		}else if (evt.getPropertyName().equals("aendereExternNachIntern")){
			this.bearbeiteAendereExternNachIntern(evt);
		}else if (evt.getPropertyName().equals("neuesAttribut")){
			this.bearbeiteNeuesAttribut(evt);
		}else if (evt.getPropertyName().equals("neueMethode")){
			this.bearbeiteNeueMethode(evt);
		}else if (evt.getPropertyName().equals("neueVererbung")){
			this.bearbeiteNeueVererbung(evt);
		}else if (evt.getPropertyName().equals("loeschePaket")){
			this.bearbeiteLoeschePaket(evt);
		}else if (evt.getPropertyName().equals("loescheKlasse")){
			this.bearbeiteLoescheKlasse(evt);
		}else if (evt.getPropertyName().equals("loescheAttribut")){
			this.bearbeiteLoescheAttribut(evt);
		}else if (evt.getPropertyName().equals("loescheMethode")){
			this.bearbeiteLoescheMethode(evt);
		}else if (evt.getPropertyName().equals("loescheVererbung")){
			this.bearbeiteLoescheVererbung(evt);
		}else if (evt.getPropertyName().equals("aenderePaket")){
			this.bearbeiteAenderePaket(evt);
		}else if (evt.getPropertyName().equals("aendereKlassennamen")){
			this.bearbeiteAendereKlassennamen(evt);
		}else if (evt.getPropertyName().equals("aendereAttribut")){
			this.bearbeiteAendereAttribut(evt);
		}else if (evt.getPropertyName().equals("aendereMethode")){
			this.bearbeiteAendereMethode(evt);
		}else if (evt.getPropertyName().equals("aendereVererbung")){
			this.bearbeiteAendereVererbung(evt);
		}else if (evt.getPropertyName().equals("neueAssoziation")){
			KlassenAnzeigenBeziehung beziehung = (KlassenAnzeigenBeziehung)evt.getNewValue();
			// Associations are drawn directly on the start display; duplicates are vetoed
			// beforehand.
			beziehung.getStart().erzeugeAssoziationsPfad(beziehung.getZiel(),true,false,false);
		}else if (evt.getPropertyName().equals("setzeGenerischenTyp")){
			this.bearbeiteSetzeGenerischenTyp(evt);
		}else if (evt.getPropertyName().equals("entferneGenerischenTyp")){
			this.bearbeiteEntferneGenerischenTyp(evt);
		}else if (evt.getPropertyName().equals("aendereGenerischenTyp")){
			this.bearbeiteAendereGenerischenTyp(evt);
		}else if (evt.getPropertyName().equals("aendereKlassenAttributAbstrakt")){
			this.bearbeiteAendereKlassenAttributAbstrakt(evt);
		}else if (evt.getPropertyName().equals("aendereKlassenAttributBezeichner")){
			this.bearbeiteAendereKlassenAttributBezeichner(evt);
		//Änderung Klasse/Klassenanzeige
		}else if (evt.getPropertyName().equals("aendereAbstraktKonkret")){
			this.bearbeiteAendereKlasseAbstraktKonkret(evt);
		}else if (evt.getPropertyName().equals("entferneImplementiertesInterface")){
			this.bearbeiteEntferneImplementiertesInterface(evt);			
		}
	}


	

	/*
	 * Entfernen einer tatsächlichen Implementierungs-Beziehung zwischen Klasse und Interface.
	 * @param evt enthält ein KlasseInterface
	 */
	private void bearbeiteEntferneImplementiertesInterface(PropertyChangeEvent evt) {
		KlasseInterface ki = ( KlasseInterface) evt.getNewValue();
		Klasse klasse = ki.getKlasse();
		Klasse iface= ki.getIface();
		// Nothing happens unless both ends are set and the class really implements the interface.
		// The model is changed before the views.
		if ( klasse == null || iface == null ||! klasse.implementiert(iface)) return;
		klasse.removeInterface(iface);
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.removeImplementiertesInterface(klasse, iface);
		}
				
		
	}

	private void bearbeiteAendereExternNachIntern(PropertyChangeEvent evt) {
		// Same calls as the opposite direction; the views receive only the class.
		Klasse k = (Klasse)evt.getNewValue();
		// Neu im Modell
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.changeKlassenattributExtern(k);
		}
		// Neu in der Klasse
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.changeKlassenattributExtern(k);
		}		
		
	}

	private void bearbeiteAendereInternNachExtern(PropertyChangeEvent evt) {
		// Same calls as the opposite direction; the views receive only the class.
		Klasse k = (Klasse)evt.getNewValue();
		// Neu im Modell
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.changeKlassenattributExtern(k);
		}
		// Neu in der Klasse
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.changeKlassenattributExtern(k);
		}		
	}

	private void bearbeiteAendereKlassenAttributBezeichner(PropertyChangeEvent evt) {
	}

	/**
	 * Nachdem die Klasse abstrakt/konkret gesetzt wurden,
	 * sind Anpassungen in den Klassenanzeigen vorzunehmen.
	 * Änderungen an der Klasse hat das Modell schon vorgenommen.
	 * @param evt
	 */
	private void bearbeiteAendereKlassenAttributAbstrakt(PropertyChangeEvent evt) {
		Klasse geaendert = (Klasse)evt.getNewValue();
		geaendert.isAbstrakt();
		// Neu in der Klasse
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.changeKlassenattributAbstrakt(geaendert);
		}
		
	}

	private void bearbeiteAendereGenerischenTyp(PropertyChangeEvent evt) {
		
	}

	private void bearbeiteEntferneGenerischenTyp(PropertyChangeEvent evt) {
		
	}

	private void bearbeiteSetzeGenerischenTyp(PropertyChangeEvent evt) {
		
	}

	private void bearbeiteAendereVererbung(PropertyChangeEvent evt) {
		
	}

	private void bearbeiteAendereMethode(PropertyChangeEvent evt) {
		
		Methode meth = (Methode)evt.getNewValue();
		Klasse k = meth.getBesitzer();
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			// The same object is passed as old and new entry, so each view replaces the entry by
			// itself.
			kv.ersetzeMethode(meth,meth);
		}
	}

	private void bearbeiteAendereAttribut(PropertyChangeEvent evt) {
		
		Attribut att = (Attribut)evt.getNewValue();
		Klasse k = att.getBesitzer();
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			// The same object is passed as old and new entry, so each view replaces the entry by
			// itself.
			kv.ersetzeAttribut(att, att);
		}
	}

	private void bearbeiteAendereKlassennamen(PropertyChangeEvent evt) {
		Klasse k = (Klasse)evt.getNewValue();
		// zuerst Modell
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.changeKlassenname(k);
		}
		//dann Klassenanzeigen
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.changeKlassenname(k);
		}
	}

	private void bearbeiteAendereKlasseAbstraktKonkret(
			PropertyChangeEvent evt) {
		Klasse k = (Klasse)evt.getNewValue();
		// zuerst Modell
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.changeKlassenattributAbstrakt(k);
		}
		//dann Klassenanzeigen
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.changeKlassenattributAbstrakt(k);
		}
	}

	private void bearbeiteAenderePaket(java.beans.PropertyChangeEvent evt) {
		//Bei Änderung sind alle darzustellen,
		//es wird die untere Ebene manipuliert,
		//von dort muß die obere angeordnet werden
		Paket paket = (Paket)evt.getOldValue();
		String neuerBezeichner = (String)evt.getNewValue(); 
		paket.setPaketKurzname(neuerBezeichner);
		// das umbenannte Paket wird in den ModellViews aktualisiert
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.changePaketname(paket);
		}
		// auch bei Klassenansichten geht es um die Paketanzeige
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			if (kv instanceof Klassenanzeige)
			((Klassenanzeige)kv).aktualisiereAnzeige();
		}	
		// das Paket kann auch Anzeigekopf sein
		for (PackageViewer pv:UMLMain.getUML().getViewVerwalter().getPackageviewer()){
			System.out.println(pv.getPaket());
			// A package with empty long name is titled "Standardpackage".
			pv.setTitle(pv.getPaket().getPaketLangname().equals("") ? "Standardpackage" : pv.getPaket().getPaketLangname());
			for (PackagePanel pview:pv.getPackagepanel()){
				System.out.println(pview.getPaket());
				// Panels are matched by identity with the renamed package object.
				if (pview.getPaket()==paket){					
					pview.setPaket(paket);
					pview.revalidate();
				}
			}
		}
	}



	private void bearbeiteLoescheVererbung(PropertyChangeEvent evt) {
	}

	private void bearbeiteLoescheMethode(PropertyChangeEvent evt) {
		// Views drop the method before it is removed from its owning class.
		Methode weg = (Methode)evt.getNewValue();
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.removeMethode(weg);
		}
		Klasse k = weg.getBesitzer();
		k.removeMethode(weg);
	}

	private void bearbeiteLoescheAttribut(PropertyChangeEvent evt) {
		// Views drop the attribute before it is removed from its owning class.
		Attribut weg = (Attribut)evt.getNewValue();
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.removeAttribut(weg);
		}
		Klasse k = weg.getBesitzer();
		k.removeAttribut(weg);
	}

	private void bearbeiteLoescheKlasse(PropertyChangeEvent evt) {
		Klasse weg = (Klasse)evt.getNewValue();
		// Iterates over a copy, so the loop is not disturbed if a view's removeKlasse changes the
		// registered KlassenView list while it runs.
		for (KlassenView kv:new ArrayList<KlassenView>(UMLMain.getUML().getViewVerwalter().getKlassenViews())){
			kv.removeKlasse(weg);
		}
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.removeKlasse(weg);
		}
		// The class leaves the model only after every KlassenView and ModellView has dropped it.
		UMLMain.getUML().getModell().entferneKlasse(weg);	
	}

	private void bearbeiteLoeschePaket(PropertyChangeEvent evt) {
		Paket lPaket = (Paket)evt.getNewValue();
		// ModellViews and PackageViewers release the package before the model removes it.
		for (ModellView kv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			kv.removePaket(lPaket);
		}
		for ( PackageViewer pv:UMLMain.getUML().getViewVerwalter().getPackageviewer()){
			if (pv.packagePanelFuerPaketExistiert(lPaket)){
				pv.entfernePackagePanelFuer(lPaket);
			}
		}
		UMLMain.getUML().getModell().entfernePaket(lPaket);		
	}

	/**
	 * Eine neue Vererbungsbeziehung bewirkt die Zuweisung der Oberklasse bzw.
	 * des implementierten Interfaces an die Startklasse der Vererbungsbeziehung.
	 * Die Klassenanzeigen werden dann im Anschluß an die Zuweisung
	 * mit setOberklasse() bzw. setImplementiertesInterface() informiert,
	 * eine alte Oberklasse wird zuvor mit removeOberklasse() entfernt.
	 */
	private void bearbeiteNeueVererbung(java.beans.PropertyChangeEvent evt) {
		Klasse start=null;
		Klasse ziel=null;
		// The inheritance can come from a drawn connection between two class displays or from an
		// explicit subclass/superclass pair.
		if (evt.getNewValue() instanceof KlassenAnzeigenBeziehung){
			KlassenAnzeigenBeziehung kab = (KlassenAnzeigenBeziehung) evt.getNewValue();
			start=kab.getStart().getKlasse();
			ziel=kab.getZiel().getKlasse();
		}else if (evt.getNewValue() instanceof UnterklasseOberklasse){
			UnterklasseOberklasse uok = (UnterklasseOberklasse)evt.getNewValue();
			start=uok.getUnterklasse();
			ziel=uok.getOberklasse();
		}
		
		// Zunächst wird für Klassen überprüft, ob es sich um eine Super-/Subklassenbezeihung handelt 		
		if( ! start.isInterface() ){
			if( ! ziel.isInterface() ){				
				// Replacing an existing different superclass: every view first removes the arrow
				// to the old superclass, then draws the new one.
				if (start.getOberklasse()!=null
				&&start.getOberklasse()!=ziel){
					// Änderung der Oberklasse
					Klasse alteOKlasse = start.getOberklasse();
					start.setOberklasse(ziel);
					for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
						kv.removeOberklasse( start,alteOKlasse);
						kv.setOberklasse(start,ziel);						
					}
				}else{
					// Erstmalige Zuweisung der Oberklasse
					// Überprüfungen wurden schon vorgenommen
					start.setOberklasse(ziel);
					for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
						kv.setOberklasse(start,ziel);						
					}
				}
				// Class-to-class inheritance ends here; the following code handles implements.
				return;
			}		
			// Implementierung eines Interface 
			if(start.implementiert(ziel)) return;
			// Implements-beziehung noch nicht vorhanden, 
			// Arbeite Änderung am Modell ein
			// und gebe der Klasse den Auftrag, das Interface zu setzen.
			start.addInterface(ziel);
			for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
				kv.setImplementiertesInterface(start,ziel);						
			}
		}
	//    Die Bearbeitung für Interfaces erfolgt immer genau so wie für Klassen 
	//    Vererbungsbeziehung	
		if (start.isInterface()&&ziel.isInterface()){
			// Interface kann nur abgeleitet werden.
			if (start.getOberklasse()!=null
					&&start.getOberklasse()!=ziel){
					// Änderung der Oberklasse
					Klasse alteOKlasse = start.getOberklasse();
					start.setOberklasse(ziel);
					for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
						kv.removeOberklasse( start,alteOKlasse);
						kv.setOberklasse(start,ziel);						
					}
				}else{
					// Erstmalige Zuweisung der Oberklasse
					// Überprüfungen wurden schon vorgenommen
					start.setOberklasse(ziel);
					for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
						kv.setOberklasse(start,ziel);						
					}
				}
				return;
			}
		}

	private void bearbeiteNeueMethode(java.beans.PropertyChangeEvent evt) {
		Methode meth = (Methode) evt.getNewValue();
		Klasse k = meth.getBesitzer();
		// The model gets the method first, so the views already see it in the class.
		k.addMethode(meth);
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.setMethode(k,meth);		
		}
	}

	private void bearbeiteNeuesAttribut(java.beans.PropertyChangeEvent evt) {
		Attribut att = (Attribut) evt.getNewValue();
		Klasse k = att.getBesitzer();
		// The model gets the attribute first, so the views already see it in the class.
		k.addAttribut(att);
		for (KlassenView kv:UMLMain.getUML().getViewVerwalter().getKlassenViews()){
			kv.setAttribut(k,att);		
		}
	}
	/**

	 * Wenn eine neue Klasse erzeugt wird, wird diese in das Modell und in
	 * die bestehenden ModellViews eingesetzt
	 * @param neueKlasse
	 */
	public void bearbeiteNeueKlasse(Klasse neueKlasse){
		Modell modell = UMLMain.getUML().getModell();

		Klasse klasse = neueKlasse;
		// Only ModellViews are informed about a new class; KlassenViews are not.
		modell.fuegeKlasseEin(klasse);
		for (ModellView mv:UMLMain.getUML().getViewVerwalter().getModellviews()){
			mv.setKlasse(klasse);		
		}

	}

	
	/**
	 * Zu einem Paketlangnamen werden alle noch fehlenden Pakete angelegt,
	 * das muß auch für die ModellView behandelt werden
	 * @param daten
	 */
	public void bearbeiteNeuesPaket(Object daten){
		// Data that is not a String is ignored.
		if( daten instanceof String ){
			String paketLangname = (String) daten;
			Modell modell = UMLMain.getUML().getModell();
			Paket aktuellesPaket=null;
			Paket uebergeordnetesPaket = modell.getPaketUeberLangname("");
			// The dot is escaped because split takes a regular expression. Example "a.b.c": teile
			// = [a, b, c], and the long names looked up are "a", "a.b" and "a.b.c" in that order.
			String [] teile = paketLangname.split("\\.");
			String paketname = teile[0];
			//Pakete die neu im Modell angelegt werden, sind diese
			ArrayList<Paket> neuePakete = new ArrayList<Paket>();
			// Hole Paket für den ersten Teil des Namens
			if(modell.getPaketUeberLangname(paketname) == null ){
				// A first-level package hangs below the package with long name "", the short name
				// being the first part of the name.
				aktuellesPaket = new Paket(uebergeordnetesPaket,paketname);
				modell.fuegePaketEin(aktuellesPaket);
				neuePakete.add(aktuellesPaket);
			}else{
				aktuellesPaket = modell.getPaketUeberLangname(paketname);
			}
			// Übernahme die Pakete für alle weiteren Teile
			for(int i = 1 ; i < teile.length ; i++ ){
				uebergeordnetesPaket = aktuellesPaket;
				paketname += "." + teile[i];
				// Hole Paket für den nächsten Teil des Namens
				if(modell.getPaketUeberLangname(paketname) == null ){
					// Each new package gets the previous level as parent and only its own part as
					// short name, e.g. "c" under "a.b".
					aktuellesPaket = new Paket(uebergeordnetesPaket,teile[i]);
					modell.fuegePaketEin(aktuellesPaket);
					neuePakete.add(aktuellesPaket);
				}else{
					aktuellesPaket = modell.getPaketUeberLangname(paketname);
				}
			} // for
			// Only packages created in this call reach the ModellViews, parents before children,
			// so existing packages are not announced twice.
			for (Paket p:neuePakete){
				for (ModellView mv:UMLMain.getUML().getViewVerwalter().getModellviews()){
					mv.setPaket(p);		
				}//for modellviews		
			}//for neuepakete
			
		}

	}



	// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone
	// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone
	// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone		// Prüfe-Zone
	
	@Override
	public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		
		// Each change is checked by name before it is carried out; a thrown PropertyVetoException
		// stops it. Unknown names pass.
		if (evt.getPropertyName().equals("neuesPaket")){
			this.bearbeiteVetoNeuesPaket(evt);
		}else if (evt.getPropertyName().equals("neueKlasse")){
			this.bearbeiteVetoNeueKlasse(evt);
		}else if (evt.getPropertyName().equals("neueExterneKlasse")){
			this.bearbeiteVetoNeueExterneKlasse(evt);
		}else if (evt.getPropertyName().equals("neuesExternesInterface")){
			this.bearbeiteVetoNeuesExternesInterface(evt);
		}else if (evt.getPropertyName().equals("neuesAttribut")){
			this.bearbeiteVetoNeuesAttribut(evt);
		}else if (evt.getPropertyName().equals("neueMethode")){
			this.bearbeiteVetoNeueMethode(evt);
		}else if (evt.getPropertyName().equals("neueVererbung")){
			this.bearbeiteVetoNeueVererbung(evt);
		}else if (evt.getPropertyName().equals("loeschePaket")){
			this.bearbeiteVetoLoeschePaket(evt);
		}else if (evt.getPropertyName().equals("loescheKlasse")){
			this.bearbeiteVetoLoescheKlasse(evt);
		}else if (evt.getPropertyName().equals("loescheAttribut")){
			this.bearbeiteVetoLoescheAttribut(evt);
		}else if (evt.getPropertyName().equals("loescheMethode")){
			this.bearbeiteVetoLoescheMethode(evt);
		}else if (evt.getPropertyName().equals("loescheVererbung")){
			this.bearbeiteVetoLoescheVererbung(evt);
		}else if (evt.getPropertyName().equals("aenderePaket")){
			this.bearbeiteVetoAenderePaket(evt);
		}else if (evt.getPropertyName().equals("aendereKlassennamen")){
			this.bearbeiteVetoAendereKlassennamen(evt);
		}else if (evt.getPropertyName().equals("aendereAttribut")){
			this.bearbeiteVetoAendereAttribut(evt);
		}else if (evt.getPropertyName().equals("aendereMethode")){
			this.bearbeiteVetoAendereMethode(evt);
		}else if (evt.getPropertyName().equals("aendereVererbung")){
			this.bearbeiteVetoAendereVererbung(evt);
		}else if (evt.getPropertyName().equals("neueAssoziation")){
			KlassenAnzeigenBeziehung beziehung = (KlassenAnzeigenBeziehung)evt.getNewValue();
			// Veto wenn es schon eine solche Assoziation gibt
			if (beziehung.getStart().assoziationsPfeilVorhanden(beziehung.getZiel())){
					throw new PropertyVetoException("Pfeil für diese Assoziation ist bereits vorhanden",evt);
			}
		}else if (evt.getPropertyName().equals("neueVererbung")){
			KlassenAnzeigenBeziehung beziehung = (KlassenAnzeigenBeziehung)evt.getNewValue();
			System.out.println("Überprüfen, ob diese  oder bereits andere Beziehung vorhanden ist");
		}else if (evt.getPropertyName().equals("attributFuerAssoziation")){
			this.checkAttributFuerAssoziation(evt);
		}else if (evt.getPropertyName().equals("setzeGenerischenTyp")){
			this.checkSetzeGenerischenTyp(evt);
		}else if (evt.getPropertyName().equals("entferneGenerischenTyp")){
			this.checkEntferneGenerischenTyp(evt);
		}else if (evt.getPropertyName().equals("aendereGenerischenTyp")){
			this.checkAendereGenerischenTyp(evt);
		}else if (evt.getPropertyName().equals("aendereAbstraktKonkret")){
			this.checkAendereAbstraktKonkret(evt);
		}

	}

	private void checkAendereAbstraktKonkret(PropertyChangeEvent evt) throws PropertyVetoException {
		Klasse klasse = (Klasse)evt.getNewValue();
		// Only a class that is abstract at check time can be vetoed here; the veto fires as soon
		// as any of its methods is abstract. A null method list passes.
		if(!klasse.isAbstrakt()) return;
		if(klasse.getMethoden() == null) return;
		for (Methode met:klasse.getMethoden()){
			if (met.isAbstrakt()) throw new PropertyVetoException("Die Klasse enthält abstrakte Methoden\nund muss abstrakt sein",evt);
		}
		return;
	}
	private void bearbeiteVetoAendereVererbung(PropertyChangeEvent evt) throws PropertyVetoException {
		
		
	}
	private void bearbeiteVetoAendereMethode(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkGeaenderteMethodeFuerKlasse(evt);
		
	}
	private void bearbeiteVetoAendereAttribut(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkGeaendertesAttributFuerKlasse(evt);
		
	}
	private void bearbeiteVetoAendereKlassennamen(PropertyChangeEvent evt) throws PropertyVetoException {
		String neuerLangName = (String)evt.getNewValue();
		// The new name is the full long name with packages; it is rejected if invalid or if any
		// class already has that long name.
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(neuerLangName, false)) 
			throw new PropertyVetoException("Der Klassenbezeichner ist unzulässig",evt);
		if (UMLMain.getUML().getModell().getKlasseUeberLangname(neuerLangName)!=null) 
			throw new PropertyVetoException("Der Klassenbezeichner gehört bereits zu einer anderen Klasse",evt);
		
		
		
		
	}
	private void bearbeiteVetoAenderePaket(PropertyChangeEvent evt) throws PropertyVetoException {
		//    ist das Paket schon vorhanden?
		if (UMLMain.getUML().getModell().getPaketUeberLangname(evt.getNewValue()+"")!=null) 
			throw new PropertyVetoException("Der Paketbezeichner ist bereits vorhanden",evt);
		// Both the uniqueness check and the validity check use the full long name of the package.
		if (!Bezeichnertester.bezeichnerMitPaketenOK(evt.getNewValue()+"")) 
			throw new PropertyVetoException("Der Paketbezeichner ist unzulässig",evt);
		
	}
	private void bearbeiteVetoLoescheVererbung(PropertyChangeEvent evt) throws PropertyVetoException {
		

		
		
	}
	private void bearbeiteVetoLoescheAttribut(PropertyChangeEvent evt) throws PropertyVetoException {
	}
	private void bearbeiteVetoLoescheMethode(PropertyChangeEvent evt) throws PropertyVetoException {


		
		
	}
	private void bearbeiteVetoLoescheKlasse(PropertyChangeEvent evt) throws PropertyVetoException {
		// wird die Klasse im Modell verwendet?
		if (UMLMain.getUML().getModell().hatVerweisAufKlasse((Klasse)evt.getNewValue())) 
			throw new PropertyVetoException("Die Klasse wird im Modell verwendet und kann nicht gelöscht werden",evt);
		
		
		
	}
	private void bearbeiteVetoLoeschePaket(PropertyChangeEvent evt) throws PropertyVetoException {
		Paket lPaket = (Paket)evt.getNewValue();
		// A package is kept while the model references it or while a PackageViewer shows it under
		// its long name.
		if (UMLMain.getUML().getModell().esGibtVerweisAufPaket(lPaket)==true) 
			throw new PropertyVetoException("Das Paket wird im Modell verwendet und kann nicht gelöscht werden",evt);
		if (UMLMain.getUML().getViewVerwalter().getPackageViewer(lPaket.getPaketLangname())!=null) 
			throw new PropertyVetoException("Das Paket wird im Modell angezeigt und kann nicht gelöscht werden",evt);
		
		
	}
	/**
	 * Prüfet die Vererbungsbeziehungen eines Klassendiagramm
	 * 
	 * @param evt
	 * @throws java.beans.PropertyVetoException
	 */
	private void bearbeiteVetoNeueVererbung(PropertyChangeEvent evt) throws PropertyVetoException {
		Klasse start=null;
		Klasse ziel=null;
		if (evt.getNewValue() instanceof KlassenAnzeigenBeziehung){
			KlassenAnzeigenBeziehung kab = (KlassenAnzeigenBeziehung) evt.getNewValue();
			start=kab.getStart().getKlasse();
			ziel=kab.getZiel().getKlasse();
		}else if (evt.getNewValue() instanceof UnterklasseOberklasse){
			UnterklasseOberklasse uok = (UnterklasseOberklasse)evt.getNewValue();
			start=uok.getUnterklasse();
			ziel=uok.getOberklasse();
		}
		// bin ich mein Vorgesetzter?
		if (start==ziel) throw new PropertyVetoException("Eine Klasse kann nicht aus sich selbst abgeleitet sein",evt);
			// ist der Vorgesetzte von ziel meine Ausgangsklasse?
			Klasse hilf=ziel.getOberklasse();
			// Walks up the superclass chain of ziel and vetoes if start appears in it. Example: B
			// extends C and A extends B; a new edge from C to A starts with hilf = B, then C,
			// which equals start.
			while (hilf!=null){
				// habe ich mich unter meinen Chefs wiedergefunden?
				if (hilf==start) throw new PropertyVetoException("Es liegt eine zyklische Vererbungsbeziehung vor",evt);
				hilf = hilf.getOberklasse();
			}
			// falls das Ziel kein Interface ist
			if (start.isInterface()&&(!ziel.isInterface()))
				throw new PropertyVetoException("Ein Interface kann keine Klasse implementieren oder aus einer Klasse abgeleitet werden",evt);
			
	}
	private void bearbeiteVetoNeueMethode(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkNeueMethodeFuerKlasse(evt);

		
		
	}
	private void bearbeiteVetoNeuesAttribut(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkNeuesAttributFuerKlasse(evt);
		
		
	}
	private void bearbeiteVetoNeueKlasse(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkKlassenLangname((String)evt.getNewValue());

		
		
	}
	private void bearbeiteVetoNeueExterneKlasse(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkKlassenLangname((String)evt.getNewValue());

		
		
	}
	private void bearbeiteVetoNeuesExternesInterface(PropertyChangeEvent evt) throws PropertyVetoException {
		this.checkKlassenLangname((String)evt.getNewValue());
		
		
	}
	private void bearbeiteVetoNeuesPaket(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		this.checkPaketname( evt);
	}     
	
	private void checkAendereGenerischenTyp(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		
	}
	private void checkEntferneGenerischenTyp(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		
		
	}
	private void checkSetzeGenerischenTyp(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		
	}
	private void checkGeaenderteMethodeFuerKlasse(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		Methode mmk = (Methode)evt.getNewValue();
		Methode alt = (Methode)evt.getOldValue();
		String message = mmk!=null?
						 MethodenController.methodeOK(mmk):
						"";
		if (!message.equals("")) throw new PropertyVetoException(message,evt);
		Klasse klasse = mmk.getBesitzer();
		// A duplicate signature only counts if the signature actually changed; a method compared
		// equal to its old version may keep matching itself.
		if (!alt.istGleich(mmk) 	//	passen die Methoden überein, kann alles so bleiben	
			&&klasse.methodeExistiert(mmk)) throw new PropertyVetoException("Methode mit dieser Signatur existiert bereits",evt);
		else
			return;
		
	}		
	private void checkNeueMethodeFuerKlasse(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		Methode mmk = (Methode)evt.getNewValue();
		String message = mmk!=null?
						 MethodenController.methodeOK(mmk):
						"";
		if (!message.equals("")) {
			System.out.println(message);
			throw 
				new PropertyVetoException(message,evt);
		}
		
		Klasse klasse = mmk.getBesitzer();		
		// Method signatures must be unique within the owning class.
		if (klasse.methodeExistiert(mmk))
			throw 
			new PropertyVetoException("Methode mit dieser Signatur existiert bereits",evt);
		
	}
	private void checkAttributFuerAssoziation(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		 AttributMitAnzeigen attGS = (AttributMitAnzeigen)evt.getNewValue();
		 
		// Verwende AttributController
		String fehlermeldung = AttributController.attributOK(attGS.getAttribut());
		 if (!fehlermeldung.equals("")) throw new PropertyVetoException(fehlermeldung, evt);
		 
		 Klasse klasse = attGS.getAttribut().getBesitzer();
		 // An attribute for an association must be valid and its name must not exist yet in the
		 // owning class.
		 if (klasse.getAttribut(attGS.getAttribut().getBezeichner())!=null)
			 throw new PropertyVetoException("Attribut mit diesem Namen ist schon vorhanden", evt);
	}
	private void checkNeuesAttributFuerKlasse(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		Attribut att = (Attribut)evt.getNewValue();
		String fehlermeldung = AttributController.attributOK(att);
		if (!fehlermeldung.equals("")) throw new PropertyVetoException(fehlermeldung, evt);
		// Attribute names must be unique within the owning class.
		if (att.getBesitzer().getAttribut(att.getBezeichner())!=null)
			throw new PropertyVetoException("Attribut mit diesem Namen ist schon vorhanden", evt);
	}
	private void checkGeaendertesAttributFuerKlasse(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		Attribut att = (Attribut)evt.getNewValue();
		String fehlermeldung = AttributController.attributOK(att);
		if (!fehlermeldung.equals("")) throw new PropertyVetoException(fehlermeldung, evt);
		Attribut vergleich = att.getBesitzer().getAttribut(att.getBezeichner());
		// A name clash counts only with a different attribute object, so an attribute that keeps
		// its name is not vetoed against itself.
		if (vergleich!=null&&vergleich!=(Attribut)evt.getOldValue())
			throw new PropertyVetoException("Attribut mit diesem Namen ist schon vorhanden", evt);
	}	
	public void checkKlassenname(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		// Checks the short name only; uniqueness is checked together with the class's package long
		// name.
		String neu = ((Klasse)evt.getNewValue()).getBezeichner();
		if (!Bezeichnertester.bezeichnerOK(neu)) 
			throw new PropertyVetoException("Klassenbezeichner ist unzulässig",evt);
		if (klassenBezeichnerVorhanden(neu,((Klasse)evt.getNewValue()).getPaketLangname())) 
			throw new PropertyVetoException("Klassenbezeichner ist bereits vorhanden",evt);
	}
	public void checkKlassenLangname(String langname) throws java.beans.PropertyVetoException {
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(langname, false)) 
			throw new PropertyVetoException("Klassenbezeichner ist unzulässig",null);
		String klassenname,paketname;
		// Splits at the last dot. Example "a.b.K" gives klassenname "K" and paketname "a.b";
		// without a dot the class is looked up in package "".
		int i = langname.lastIndexOf('.');
		if (i==-1){
			klassenname=langname;
			paketname="";
		}else{
			klassenname=langname.substring(i+1);
			paketname=langname.substring(0,i);
		}
		if (klassenBezeichnerVorhanden(klassenname,paketname)) 
			throw new PropertyVetoException("Klassenbezeichner ist bereits vorhanden",null);
	}
	public void checkPaketname(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		String neu=(String)evt.getNewValue();
		// Package names use the same validator as class long names.
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(neu, false)) 
			throw new PropertyVetoException("Paketbezeichner ist unzulässig",evt);
		if (paketBezeichnerVorhanden(neu)) 
			throw new PropertyVetoException("Paket ist bereits vorhanden",evt);
	}
	
	/**
	 * Prüfe, ob das Paket mit dem entsprechenden Paketbezeichner im Modell vorhanden ist
	 * @param paketname - der Paketbezeichner
	 */	
	private boolean paketBezeichnerVorhanden (String paketname){
		Modell m = UMLMain.getUML().getModell();
		if (m.getPaketUeberLangname(paketname)==null) return false;
		return true;
		
	}
	/**
	 * Prüfe, ob es schon eine Klasse mit diesem Klassenbezeichner und diesem
	 * Paketbezeichner im Modell gibt
	 * @param klassenname
	 * @param paketname
	 * 
	 */
	private boolean klassenBezeichnerVorhanden (String klassenname,String paketname){
		Modell m = UMLMain.getUML().getModell();
		if (m.getKlasse(klassenname,paketname)==null) return false;
		return true;
	}
	/**
	 * In das Modell wird ein neues externes Interface eingesetzt,
	 * und in den bekannten Modellviews wird das Interface auch angezeigt!
	 * Der Paketbezeichner wird analysiert, ob er schon vorhanden ist,
	 * falls nicht, wird er neu angelegt.
	 * @param evt
	 */
	private void bearbeiteNeuesExternesInterface(PropertyChangeEvent evt) {
		String bezeichner = (String)evt.getNewValue();
		// Prüful
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(bezeichner, false)) return;
		
		Modell modell = UMLMain.getUML().getModell();
		
		
		
		String paketbezeichner,klassenname;
		int letzterPunktBei = bezeichner.lastIndexOf('.');
		if (letzterPunktBei==-1){
		// klasse im defaultpaket
			// hole klasse
			if (modell.getKlasse(bezeichner, "")!=null){
			// Klasse vorhanden!
				modell.getKlasse(bezeichner, "");					
			}else{
				//neue Klasse
				Klasse klasse = new Klasse();
				klasse.setBezeichner(bezeichner);
				klasse.setPaket(modell.getPaketUeberLangname(""));
				klasse.setIstInterface(true);
				klasse.setExtern(true);
				// Bestätigen und in die zugehörigen ModellViews
				this.bearbeiteNeueKlasse(klasse);
			}
		}else{
		// ein Paketname ist enthalten
			
			paketbezeichner = bezeichner.substring(0,letzterPunktBei);
			klassenname  = bezeichner.substring(letzterPunktBei+1);
			// hole Klasse
			if (modell.getKlasse(klassenname, paketbezeichner)!=null){
				// Klasse vorhanden!
				modell.getKlasse(klassenname, paketbezeichner);					
			}else{
				// Klasse ist nicht bekannt, Paket vorhanden?
				Paket paket = modell.getPaketUeberLangname(paketbezeichner);
				if (paket==null){
					// Paket nicht gefunden und fehlt!
					bearbeiteNeuesPaket(paketbezeichner);
				}
				// jetzt ist das Paket vorhanden!
				paket = modell.getPaketUeberLangname(paketbezeichner);
				// neue Klasse
				Klasse klasse = new Klasse();
				klasse.setBezeichner(klassenname);
				klasse.setPaket(paket);
				klasse.setIstInterface(true);
				klasse.setExtern(true);
				// Bestätigen und in die zugehörigen ModellView
				this.bearbeiteNeueKlasse(klasse);
			}
		
			return;
		}
		
	}
	/**
	 * Benennt die angegebene Klasse um
	 * 
	 * @param alterBezeichner der Klassenbezeichner mit Paketen der umzubenennenden Klasse
	 * @param bezeichnerMitPaketen der neue Klassenbezeichner mit Paketen
	 * @return die umbenannte Klasse, oder null bei unzulässigem Bezeichner
	 */
	public Klasse nenneKlasseUm(String alterBezeichner, String bezeichnerMitPaketen){
		// Prüful
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(bezeichnerMitPaketen, false)) return null;

		// Main neu
		UMLMain umlmain = UMLMain.getUML();		
		// ändern
		Klasse klasse = umlmain.getModell().getKlasseUeberLangname(alterBezeichner);
		Modell modell = umlmain.getModell();
		// entferne die Klasse aus dem Modell
		modell.entferneKlasse(klasse);
		String paketbezeichner,klassenname;
		int letzterPunktBei = bezeichnerMitPaketen.lastIndexOf('.');
		if (letzterPunktBei==-1){
		// klasse im defaultpaket
			klasse.setBezeichner(bezeichnerMitPaketen);
			klasse.setPaket(modell.getPaketUeberLangname(""));
		}else{
		// ein Paketname ist enthalten
			paketbezeichner = bezeichnerMitPaketen.substring(0,letzterPunktBei);
			klassenname  = bezeichnerMitPaketen.substring(letzterPunktBei+1);
			Paket paket = modell.getPaketUeberLangname(paketbezeichner);
			// A missing package chain is created through bearbeiteNeuesPaket, which also announces
			// it to the ModellViews; the lookup is repeated afterwards.
			if (paket==null){
				// Paket nicht gefunden und fehlt!
				bearbeiteNeuesPaket(paketbezeichner);
			}
			// jetzt ist das Paket vorhanden!
			paket = modell.getPaketUeberLangname(paketbezeichner);
			klasse.setBezeichner(klassenname);
			klasse.setPaket(paket);
		}
		// klasse muß ins Modell wieder eingefügt werden
		modell.fuegeKlasseEin(klasse);
		return klasse;
	}

	/**
	 * Erzeugt eine neue Klasse und legt das Paket an
	 * @param bezeichner des Paketes inkl. der Klasse
	 * @return die Klasse als Referenz
	 */
	public Klasse erzeugeKlasseUndPaketeAusBezeichner(String bezeichner){
		// Prüful
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(bezeichner, false)) return null;

		Modell modell = UMLMain.getUML().getModell();
		String paketbezeichner,klassenname;
		Klasse klasse;
		int letzterPunktBei = bezeichner.lastIndexOf('.');
		Paket paket; 
		if (letzterPunktBei==-1){
		// klasse im defaultpaket
			// hole klasse
			if (modell.getKlasse(bezeichner, "")!=null){
			// Klasse vorhanden!
				klasse = modell.getKlasse(bezeichner, "");					
			}else{
				//neue Klasse
				klasse = new Klasse();
				klasse.setBezeichner(bezeichner);
				klasse.setPaket(modell.getPaketUeberLangname(""));
				// Bestätigen und in die zugehörigen ModellViews
				this.bearbeiteNeueKlasse(klasse);						
			}
		}else{
		// ein Paketname ist enthalten
			
			paketbezeichner = bezeichner.substring(0,letzterPunktBei);
			klassenname  = bezeichner.substring(letzterPunktBei+1);
			// hole Klasse
			if (modell.getKlasse(klassenname, paketbezeichner)!=null){
				// Klasse vorhanden!
				klasse = modell.getKlasse(klassenname, paketbezeichner);					
			}else{
				// Klasse ist nicht bekannt, Paket vorhanden?
				paket = modell.getPaketUeberLangname(paketbezeichner);
				if (paket==null){
					// Paket nicht gefunden und fehlt!
					bearbeiteNeuesPaket(paketbezeichner);
				}
				// jetzt ist das Paket vorhanden!
				paket = modell.getPaketUeberLangname(paketbezeichner);
				// neue Klasse
				klasse = new Klasse();
				klasse.setBezeichner(klassenname);
				klasse.setPaket(paket);
				// Bestätigen und in die zugehörigen ModellView
				this.bearbeiteNeueKlasse(klasse);
			}
		
		}
		return klasse;

	}
	/**
	 * Erzeugt eine externe Klasse aus dem Klassenbezeichner 
	 * 
	 * @param bezeichner mit Paketdeklaration der Klasse
	 * @return die Klasse
	 */
	public Klasse erzeugeExterneKlasseUndPaketeAusBezeichner(String bezeichner ){
		// Prüful
		if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(bezeichner, false)) return null;

		Modell modell = UMLMain.getUML().getModell();
		String paketbezeichner,klassenname;
		Klasse klasse;
		int letzterPunktBei = bezeichner.lastIndexOf('.');
		Paket paket; 
		if (letzterPunktBei==-1){
		// klasse im defaultpaket
			// hole klasse
			if (modell.getKlasse(bezeichner, "")!=null){
			// Klasse vorhanden!
				klasse = modell.getKlasse(bezeichner, "");					
			}else{
				//neue Klasse
				klasse = new Klasse();
				klasse.setBezeichner(bezeichner);
				klasse.setPaket(modell.getPaketUeberLangname(""));
				klasse.setExtern(true);
				// Bestätigen und in die zugehörigen ModellViews
				this.bearbeiteNeueKlasse(klasse);						
			}
		}else{
		// ein Paketname ist enthalten
			
			paketbezeichner = bezeichner.substring(0,letzterPunktBei);
			klassenname  = bezeichner.substring(letzterPunktBei+1);
			// hole Klasse
			if (modell.getKlasse(klassenname, paketbezeichner)!=null){
				// Klasse vorhanden!
				klasse = modell.getKlasse(klassenname, paketbezeichner);					
			}else{
				// Klasse ist nicht bekannt, Paket vorhanden?
				paket = modell.getPaketUeberLangname(paketbezeichner);
				if (paket==null){
					// Paket nicht gefunden und fehlt!
					bearbeiteNeuesPaket(paketbezeichner);
				}
				// jetzt ist das Paket vorhanden!
				paket = modell.getPaketUeberLangname(paketbezeichner);
				// neue Klasse
				klasse = new Klasse();
				klasse.setBezeichner(klassenname);
				klasse.setPaket(paket);
				klasse.setExtern(true);
				// Bestätigen und in die zugehörigen ModellView
				this.bearbeiteNeueKlasse(klasse);
			}
		
			return klasse;
		}
		
		return klasse;

	}
	
}
