/*
 * Holds every model element in one set sorted by ID and provides lookup, insertion and removal on
 * it. Packages and classes share that set, and packages point to their classes and parent only by
 * ID, which getObjectZuId resolves. Class lookups go through package long names, so a package is
 * only found once its whole parent chain is registered.
 */
package model;

import controller.ZentralController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class Modell implements Serializable {
			
	/**
	 * Sorted by descending ID via compareTo, and elements with equal IDs count as the same, so
	 * adding one with an existing ID changes nothing.
	 */
	TreeSet<ModellElement> modellElemente= new TreeSet<ModellElement>();
		
	public TreeSet<ModellElement> getModellElemente() {
		return modellElemente;
	}
	/**
	 * Search key for getObjectZuId; each lookup overwrites its ID.
	 */
	ModellElement vergleich = new ModellElement(-1);
	public Modell() {
		this(false);
	}
	/**
	 * Resets the global ID counter, so with counting enabled the default package, the one with an
	 * empty short name, receives ID 0.
	 */
	public Modell(boolean leer) {			
		// Standardpaket anlegen
		ModellElement.setLaufendeNummer(0);
		if (!leer) {
			Paket ps= new Paket(null,"");
			modellElemente.add(ps);			
		}
	}
	
	public Paket getPaketUeberLangname(String paketLangname) {
		// Langname wird voll genommen, klappt nur wenn Unterpakete und Vaterpakete angelegt sind.
		for (ModellElement p:modellElemente) {
			if (p instanceof Paket) {
				if (((Paket) p).getPaketLangname().equals(paketLangname)) {
					return (Paket) p;
				}
			}
		}
		return null;
	}
	public Paket getPaket(Paket uebergeordnet,String paketKurzname) {		
		for (ModellElement p:modellElemente) {
			if (p instanceof Paket) {
				if (((Paket) p).getPaketKurzname().equals(paketKurzname) 
				    && ((Paket) p).getUebergeordnetesPaket()==uebergeordnet) {
					return (Paket) p;
				}
			}
		}
		return null;
	}
	/**
	 * Splits at the last dot: "a.b.C" looks up class "C" in package "a.b", a name without a dot
	 * searches the default package, whose long name is "", and a name ending in a dot yields null.
	 */
	public Klasse getKlasseUeberLangname(String klassenLangname) {
		// Paket im Namen?
		int index=klassenLangname.lastIndexOf('.');
		if (index==-1) { // kein Paketname im Namen enthalten? - nur die Klasse
			return getKlasse(klassenLangname, "");
		} else {
			String pn=klassenLangname.substring(0,index);
			if (!klassenLangname.endsWith(".")) {
				return getKlasse(klassenLangname.substring(index+1), pn);
			} else {
				return null;
			}
		}		
	}
	public Klasse getKlasse(String klassenname, String paketname) {
		
		Paket p=getPaketUeberLangname(paketname);
		if (p==null) {
			return null;
		}
		return p.getKlasse(klassenname);
		
	}
	/**
	 * The class's package must already be registered, otherwise only a debug message is written.
	 * On success the class goes into the set and its ID into the package.
	 */
	public void fuegeKlasseEin(Klasse klasse) {
		if (klasse==null) {
			return;
		}
		// Paket holen
		Paket p=getPaketUeberLangname(klasse.getPaketLangname());
		if (p==null) {
			ZentralController.debugMessage(null, "Paket "+klasse.getPaketLangname()+" ist nicht vorhanden. Klasse wurde nicht hinzugefügt."+this);
		} else {
			// Klasse einfuegen			
			modellElemente.add(klasse);
			p.fuegeKlasseHinzu(klasse);
			
		}
	}
		public Object getObjectZuId(int id) {
			// Suche ueber eine Vergleichsinstanz mit der gesuchten ID
			vergleich.setId(id);
			// floor returns the nearest element at or before the key in descending ID order, which
			// for a missing ID is the next higher one, so the ID check is needed; with IDs 5 and
			// 3, searching 4 yields 5 and then null.
			ModellElement kandidat=modellElemente.floor(vergleich);
			if (kandidat!=null) {
				if (kandidat.getId()==id) {
					return kandidat;
				}
			}
			return null;
				
		}
		public void fuegePaketEin(Paket paket) {
			if (paket==null) {
				return;
			}
			if (!modellElemente.contains(paket)) {
				modellElemente.add(paket); // Paket anmelden
			}
		}
		
		public ArrayList<Klasse> getKlassen() {
			ArrayList<Klasse> alleKlassen=new ArrayList<Klasse>();
			for (ModellElement k:modellElemente) {
				if (k instanceof Klasse) {
					alleKlassen.add((Klasse) k);					
				}
			}
			return alleKlassen;
		}
		public ArrayList<Paket> getPakete() {
			ArrayList<Paket> allePakete=new ArrayList<Paket>();
			for (ModellElement k:modellElemente) {
				if (k instanceof Paket) {
					allePakete.add((Paket) k);					
				}
			}
			return allePakete;
		}
		public boolean hatVerweisAufKlasse(Klasse k) {
			for (Paket pak:getPakete()){
				if (pak.hatVerweisAufKlasse(k)) {
					return true;
				}
			}
			return false;
		}
		/**
		 * Any other package counts as used when some class carries its ID as package ID or some
		 * package names it as parent.
		 */
		public boolean esGibtVerweisAufPaket(Paket p) {
			// Standard-Paket gilt immer als verwendet.
			if (p.getPaketKurzname().equals("")){
				return true;
			}
			for (ModellElement me:modellElemente) {
				if (me instanceof Klasse){
					if (((Klasse)me).getPaketID()==p.getId()){
						return true;
					}
				} else if (me instanceof Paket){
					if (((Paket)me).getUebergeordnetesPaketID()==p.getId()){
						return true;
					}
				}
			}
			return false;
		}
		/**
		 * Removes only the package element; classes and subpackages that refer to it stay in the
		 * set.
		 */
		public void entfernePaket(Paket weg) {
			if (weg.getPaketKurzname().equals("")){
				// Standardpaket nicht loeschen
				return;
			}
			modellElemente.remove(weg);
		}
		public void entferneKlasse(Klasse weg) {
			Paket p =weg.getPaket();
			p.entferneKlasse(weg);
			modellElemente.remove(weg);
		}
		public String getVersion() {
			return "2.1";
		}
		public int getKlassenIDUeberLangname(String klassenLangname) {
			Klasse k=getKlasseUeberLangname(klassenLangname);
			if (k==null) {
				return -1;
			} else {			
				return k.getId();
			}
		}
		public void entferneElement(ModellElement weg) {
			modellElemente.remove(weg);
		}
		/**
		 * Turns off automatic ID assignment in ModellElement for all elements created afterwards;
		 * b is not read.
		 */
		public void setzeIDFesthalten(boolean b) {
			ModellElement.halteIDZaehlenAn();			
		}
		public void fuegeModellElementEin(ModellElement item) {
			modellElemente.add(item);			
		}

}
