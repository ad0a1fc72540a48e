/*
 * A package that knows its parent and its classes only by ID and resolves them through the model
 * held by UMLMain. Its long name is built by walking up the parent chain, and an empty short name
 * marks the default package, which is left out of long names.
 */
package model;

import controller.UMLMain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class Paket extends ModellElement {
	public void setUebergeordnetesPaketID(int uebergeordnetesPaketID) {
		this.uebergeordnetesPaketID = uebergeordnetesPaketID;
	}

	public Paket(){		
	}

	public int getUebergeordnetesPaketID() {
		return uebergeordnetesPaketID;
	}

	/**
	 * -1 means no parent.
	 */
	private int uebergeordnetesPaketID=-1;
	private String paketKurzname="";
	public HashSet<Integer> getKlassenID() {
		return klassenID;
	}

	private HashSet<Integer> klassenID= new HashSet<>();
	public Paket getUebergeordnetesPaket() {
		return (Paket) UMLMain.getUML().getModell().getObjectZuId(uebergeordnetesPaketID);
	}

	public void setUebergeordnetesPaket(Paket uebergeordnetesPaket) {
		this.uebergeordnetesPaketID = uebergeordnetesPaket.getId();
	}

	public String getPaketKurzname() {
		return paketKurzname;
	}
	/**
	 * Each ID is looked up in the model, and an ID not found there adds null to the list.
	 */
	public ArrayList<Klasse> getKlassen() {
		ArrayList<Klasse> alleKlassen=new ArrayList<Klasse>();
		Modell m=UMLMain.getUML().getModell();
		for (Integer kID:klassenID) {
			alleKlassen.add((Klasse) m.getObjectZuId(kID));
		}
		return alleKlassen;
	}
	/**
	 * Replaces the class IDs and also registers each class in the model's element set.
	 */
	public void setKlassen(ArrayList<Klasse> klassen) {
		klassenID=new HashSet<Integer>();
		for (Klasse k:klassen) {
			klassenID.add(k.getId());
			getModell().modellElemente.add(k); // in der Liste der Modellelemente anmelden.
		}
	}
	/**
	 * Recursive: a package "b" under "a" gives "a.b"; under the default package or with no
	 * resolvable parent it gives just "b".
	 */
	public String getPaketLangname() {
		Paket uebergeordnetesPaket=(Paket) UMLMain.getUML().getModell().getObjectZuId(uebergeordnetesPaketID);
		if (uebergeordnetesPaket!=null && !uebergeordnetesPaket.getPaketLangname().equals("")) {
			return uebergeordnetesPaket.getPaketLangname()+"."+paketKurzname;
		} else {
			return paketKurzname;
		}
	}
	public void setPaketKurzname(String paketname) {
		this.paketKurzname = paketname;
	}
	public Paket(Paket uebergeordnetesPaket, String kurzname) {
		super();
		this.uebergeordnetesPaketID = uebergeordnetesPaket!=null?uebergeordnetesPaket.getId(): -1;
		this.paketKurzname = kurzname;
	}
	public void fuegeKlasseHinzu(Klasse neu) {
		klassenID.add(neu.getId());
	}
	public void entferneKlasse(Klasse weg) {
		// Nur aus dem Paket austragen, nicht aus dem Modell loeschen
		klassenID.remove(weg.getId());
		
	}
	public Klasse getKlasse(String klassenname) {
		for (Klasse k:getKlassen()) {
			if (k.getBezeichner().equals(klassenname)) {
				return k;
			}
				
		}
		return null;
	}
	@Override
	public String toString() {
		if (paketKurzname==null) {
			return super.toString();
		} 
		if (paketKurzname.equals("")) {
			return "<Standardpaket>";
		} else {
			return paketKurzname;
		}
	}
	/**
	 * Asks every other class of this package, compared by identity, whether it refers to k.
	 */
	public boolean hatVerweisAufKlasse(Klasse k) {
		for (Klasse kl:getKlassen()) { // wird für alle anderen Klassen im Paket geprueft
			if (k!=kl) { 
				if (kl.hatVerweisAufKlasse(k)) {
					return true;
				}
			}
		}
		return false;
	}

	public void fuegeKlassenIDHinzu(int id) {
		this.klassenID.add(id);
	}
	
	
}
