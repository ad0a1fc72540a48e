/*
 * Holds a model class or interface whose package, superclass, interfaces, attributes and methods
 * are stored only as integer IDs and resolved to objects on every read through
 * getModell().getObjectZuId. The list getters without ID in their name build a fresh list on each
 * call, while the ...ID getters return the live lists themselves. The abstract and interface flags
 * share one int built from java.lang.reflect.Modifier bits, and -1 marks a missing package or
 * superclass.
 */
package model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Eine Klasse (oder ein Interface) des Modells. Paket, Oberklasse, Interfaces,
 * Attribute und Methoden werden ueber ihre ID gehalten und ueber das Modell aufgeloest.
 */
public class Klasse extends ModellElement {
	private String bezeichner="";
	/**
	 * -1 stands for no package, the value setPaket(null) writes.
	 */
	private int paketID=-1;
	/**
	 * ABSTRACT is bit 1024 and INTERFACE is bit 512; the flag setters below change only their own
	 * bit and keep any other bits set via setModifier.
	 */
	private int modifier=0; // Modifier ueber java.lang.reflect.Modifier (abstract, interface)
	/**
	 * -1 stands for no superclass, the value setOberklasse(null) writes.
	 */
	private int oberklasseID=-1;
	private boolean istExtern=false;
	/**
	 * The ID lists keep insertion order, and that order carries over into getAttribute(),
	 * getMethoden() and getInterfaces().
	 */
	private ArrayList<Integer> attributeID=new ArrayList<Integer>();
	private ArrayList<Integer> methodenID=new ArrayList<Integer>();
	private ArrayList<Integer> interfacesID=new ArrayList<Integer>();
	private ArrayList<Integer> generischerTypParameterID=new ArrayList<Integer>();

	public Klasse() {
	}

	public String getBezeichner() {
		return bezeichner;
	}
	public void setBezeichner(String bezeichner) {
		this.bezeichner = bezeichner;
	}

	// Paket
	public int getPaketID() {
		return paketID;
	}
	public void setPaketID(int paketID) {
		this.paketID = paketID;
	}
	public Paket getPaket() {
		return (Paket) getModell().getObjectZuId(paketID);
	}
	public void setPaket(Paket paket) {
		this.paketID = paket!=null?paket.getId():-1;
	}
	/**
	 * Returns "" rather than null when no package is found, so getLangname can test it with
	 * equals.
	 */
	public String getPaketLangname() {
		Paket p=getPaket();
		if (p==null) {
			return "";
		}
		return p.getPaketLangname();
	}
	/**
	 * Example: package a.b and name K give "a.b.K"; with no package the plain name K is returned.
	 */
	public String getLangname() {
		String paketLangname=getPaketLangname();
		if (paketLangname.equals("")) {
			return bezeichner;
		} else {
			return paketLangname+"."+bezeichner;
		}
	}

	// Modifier
	public int getModifier() {
		return modifier;
	}
	public void setModifier(int modifier) {
		this.modifier = modifier;
	}
	public boolean isAbstrakt() {
		return Modifier.isAbstract(modifier);
	}
	public void setAbstrakt(boolean abstrakt) {
		if (abstrakt) {
			modifier|=Modifier.ABSTRACT;
		} else {
			// Setting the bit first makes the subtraction remove exactly that bit: 1024 gives
			// (1024|1024)-1024 = 0, and 0 gives (0|1024)-1024 = 0, so no other bit is touched.
			modifier=(modifier|Modifier.ABSTRACT)-Modifier.ABSTRACT; // Loeschen
		}
	}
	public boolean isInterface() {
		return Modifier.isInterface(modifier);
	}
	public void setIstInterface(boolean istInterface) {
		if (istInterface) {
			modifier|=Modifier.INTERFACE;
		} else {
			modifier=(modifier|Modifier.INTERFACE)-Modifier.INTERFACE; // Loeschen
		}
	}
	public boolean isExtern() {
		return istExtern;
	}
	public void setExtern(boolean extern) {
		this.istExtern = extern;
	}

	// Oberklasse
	public int getOberklasseID() {
		return oberklasseID;
	}
	public void setOberklasseID(int oberklasseID) {
		this.oberklasseID = oberklasseID;
	}
	public Klasse getOberklasse() {
		return (Klasse) getModell().getObjectZuId(oberklasseID);
	}
	public void setOberklasse(Klasse oberklasse) {
		this.oberklasseID = oberklasse!=null?oberklasse.getId():-1; // null entfernt die Oberklasse
	}

	// Interfaces
	public ArrayList<Integer> getInterfacesID() {
		return interfacesID;
	}
	/**
	 * Appends without checking for a duplicate, unlike addInterface.
	 */
	public void fuegeInterfaceIDHinzu(int id) {
		interfacesID.add(id);
	}
	/**
	 * Each call makes one model lookup per ID; changing the returned list does not change this
	 * class.
	 */
	public ArrayList<Klasse> getInterfaces() {
		ArrayList<Klasse> alleInterfaces=new ArrayList<Klasse>();
		Modell m=getModell();
		for (Integer iID:interfacesID) {
			alleInterfaces.add((Klasse) m.getObjectZuId(iID));
		}
		return alleInterfaces;
	}
	public void addInterface(Klasse iface) {
		if (!interfacesID.contains(iface.getId())) {
			interfacesID.add(iface.getId());
		}
	}
	public void removeInterface(Klasse iface) {
		// Integer.valueOf makes ArrayList pick remove(Object); a plain int would be taken as an
		// index. Only the first matching entry is removed.
		interfacesID.remove(Integer.valueOf(iface.getId()));
	}
	/**
	 * Compares by ID only, not by object identity.
	 */
	public boolean implementiert(Klasse iface) {
		return interfacesID.contains(iface.getId());
	}

	// Attribute
	public ArrayList<Integer> getAttributeID() {
		return attributeID;
	}
	public void fuegeAttributIDHinzu(int id) {
		attributeID.add(id);
	}
	public ArrayList<Attribut> getAttribute() {
		ArrayList<Attribut> alleAttribute=new ArrayList<Attribut>();
		Modell m=getModell();
		for (Integer aID:attributeID) {
			alleAttribute.add((Attribut) m.getObjectZuId(aID));
		}
		return alleAttribute;
	}
	/**
	 * Linear scan over the resolved attributes; the first one with an equal name wins, and null
	 * means none.
	 */
	public Attribut getAttribut(String attributname) {
		for (Attribut a:getAttribute()) {
			if (a.getBezeichner().equals(attributname)) {
				return a;
			}
		}
		return null;
	}
	/**
	 * The element is added to the model's modellElemente list on every call, even when its ID was
	 * already listed.
	 */
	public void addAttribut(Attribut att) {
		if (!attributeID.contains(att.getId())) {
			attributeID.add(att.getId());
		}
		getModell().modellElemente.add(att); // in der Liste der Modellelemente anmelden.
	}
	/**
	 * Removes the ID from this class and also removes the element from the model.
	 */
	public void removeAttribut(Attribut att) {
		attributeID.remove(Integer.valueOf(att.getId()));
		getModell().entferneElement(att);
	}

	// Methoden
	public ArrayList<Integer> getMethodenID() {
		return methodenID;
	}
	public void fuegeMethodenIDHinzu(int id) {
		methodenID.add(id);
	}
	public ArrayList<Methode> getMethoden() {
		ArrayList<Methode> alleMethoden=new ArrayList<Methode>();
		Modell m=getModell();
		for (Integer mID:methodenID) {
			alleMethoden.add((Methode) m.getObjectZuId(mID));
		}
		return alleMethoden;
	}
	public void addMethode(Methode meth) {
		if (!methodenID.contains(meth.getId())) {
			methodenID.add(meth.getId());
		}
		getModell().modellElemente.add(meth); // in der Liste der Modellelemente anmelden.
	}
	public void removeMethode(Methode meth) {
		methodenID.remove(Integer.valueOf(meth.getId()));
		getModell().entferneElement(meth);
	}
	/**
	 * Gibt es in der Klasse schon eine Methode mit der Signatur von meth?
	 */
	public boolean methodeExistiert(Methode meth) {
		// Whether two methods count as equal is decided entirely by Methode.istGleich.
		for (Methode m:getMethoden()) {
			if (m.istGleich(meth)) {
				return true;
			}
		}
		return false;
	}

	// generische Typparameter
	public ArrayList<Integer> getGenerischerTypParameterID() {
		return generischerTypParameterID;
	}
	public void fuegeGenerischerTypParameterIDHinzu(int id) {
		generischerTypParameterID.add(id);
	}

	/**
	 * Keine Attribute und keine Methoden vorhanden.
	 */
	public boolean istLeer() {
		// Superclass, interfaces and type parameters are not considered.
		return attributeID.isEmpty() && methodenID.isEmpty();
	}

	/**
	 * Verweist die Oberklasse, ein Interface, ein Attribut, eine Methode oder ein Parameter dieser Klasse auf k?
	 */
	public boolean hatVerweisAufKlasse(Klasse k) {
		// The direct ID checks are cheap, so they run before any attributes or methods are
		// resolved.
		if (oberklasseID==k.getId() || interfacesID.contains(k.getId())) {
			return true;
		}
		for (Attribut a:getAttribute()) {
			if (a.hatVerweisAufKlasse(k)) {
				return true;
			}
		}
		for (Methode m:getMethoden()) {
			if (m.hatVerweisAufKlasse(k)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ist diese Klasse k selbst, oder ist k eine Oberklasse oder ein implementiertes
	 * Interface dieser Klasse (ueber die ganze Vererbungskette)?
	 */
	public boolean kompatibelZu(Klasse k) {
		// Compares by identity, then searches depth-first: the whole superclass chain first, then
		// each interface together with the interfaces it extends.
		if (k==this) {
			return true;
		}
		Klasse ober=getOberklasse();
		if (ober!=null && ober.kompatibelZu(k)) {
			return true;
		}
		for (Klasse i:getInterfaces()) {
			if (i.kompatibelZu(k)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Die Klassen, auf die sich die Attribute beziehen, auch ueber Felder und Sammlungen.
	 */
	public ArrayList<Klasse> getAssoziierteKlassenInklusiveFelder(boolean entwurfsdiagramm) {
		return getAssoziierteKlassen(true, entwurfsdiagramm);
	}
	/**
	 * Die Klassen, auf die sich die Attribute beziehen, ohne Felder und Sammlungen.
	 */
	public ArrayList<Klasse> getAssoziierteKlassenOhneFelder(boolean entwurfsdiagramm) {
		return getAssoziierteKlassen(false, entwurfsdiagramm);
	}
	/**
	 * Each target class appears at most once, in the order the attributes list it first.
	 */
	private ArrayList<Klasse> getAssoziierteKlassen(boolean mitFeldern, boolean entwurfsdiagramm) {
		ArrayList<Klasse> ziele=new ArrayList<Klasse>();
		for (Attribut a:getAttribute()) {
			Datentyp dt=a.getDatentyp();
			// Attributes without a type or without a model class as base type, for example int,
			// add no target.
			if (dt==null || dt.getGrundTyp()==null) {
				continue; // primitiver Typ
			}
			boolean istSammlung=dt.getGenerischerTyp()!=null;
			// Example: with mitFeldern false, both an array attribute and an attribute with a
			// generic type are skipped.
			if (!mitFeldern && (a.isArray() || istSammlung)) {
				continue;
			}
			Klasse ziel;
			if (entwurfsdiagramm && istSammlung) {
				// im Entwurfsdiagramm zeigt die Sammlung auf ihren Inhaltstyp
				ziel=dt.getGenerischerTyp().getGrundTyp();
			} else {
				ziel=dt.getGrundTyp();
			}
			// contains prevents duplicates when several attributes point to the same class.
			if (ziel!=null && !ziele.contains(ziel)) {
				ziele.add(ziel);
			}
		}
		return ziele;
	}

	/**
	 * Kopie der Klasse mit neuer ID; Attribute und Methoden werden fuer die Kopie kopiert.
	 */
	@Override
	public Klasse getKopie() {
		// Package, superclass, interface and type-parameter IDs are copied as plain numbers, so
		// the copy refers to the same objects, while every attribute and method gets its own copy
		// bound to neu via getKopie(neu).
		Klasse neu=new Klasse();
		neu.setKommentar(new String(getKommentar()));
		neu.setBezeichner(new String(bezeichner));
		neu.setPaketID(paketID);
		neu.setModifier(modifier);
		neu.setOberklasseID(oberklasseID);
		neu.setExtern(istExtern);
		for (Integer i:interfacesID) {
			neu.fuegeInterfaceIDHinzu(i);
		}
		for (Integer i:generischerTypParameterID) {
			neu.fuegeGenerischerTypParameterIDHinzu(i);
		}
		for (Attribut a:getAttribute()) {
			Attribut ak=a.getKopie(neu);
			// Comment, start value and multiplicities are copied explicitly onto each attribute
			// copy.
			ak.setKommentar(a.getKommentar());
			ak.setStartwert(a.getStartwert());
			ak.setKardinalitaeten(a.getMultmin(), a.getMultmax());
			neu.addAttribut(ak);
		}
		for (Methode m:getMethoden()) {
			Methode mk=m.getKopie(neu);
			mk.setKommentar(m.getKommentar());
			mk.setQuelltext(m.getQuelltext());
			neu.addMethode(mk);
		}
		return neu;
	}

	public void gibKlassenProtokollinKonsole() {
		// Output example: "Klasse a.b.K (ID 7) abstrakt", followed by one indented line for each
		// superclass, interface, attribute and method.
		System.out.println((isInterface()?"Interface ":"Klasse ")+getLangname()+" (ID "+getId()+")"
				+(isAbstrakt()?" abstrakt":"")+(istExtern?" extern":""));
		Klasse ober=getOberklasse();
		System.out.println("  Oberklasse: "+(ober!=null?ober.getLangname():"-"));
		for (Klasse i:getInterfaces()) {
			System.out.println("  Interface: "+(i!=null?i.getLangname():"-"));
		}
		for (Attribut a:getAttribute()) {
			System.out.println("  Attribut: "+a);
		}
		for (Methode m:getMethoden()) {
			System.out.println("  Methode: "+m);
		}
	}

	@Override
	public String toString() {
		// Falls back to the inherited text only when the name is null; an empty name gives "".
		if (bezeichner==null) {
			return super.toString();
		}
		return bezeichner;
	}
}
