/*
 * Base type of every model element, giving each a numeric ID and a comment. IDs come from a static
 * counter shared by all instances, which can be paused, reset or set, and they also define the
 * order of the model's sorted set.
 */
package model;

import controller.UMLMain;

import java.io.Serializable;

public class ModellElement implements Serializable, Comparable<ModellElement> {
	private int id;	
	private String kommentar="";
	
	
	private static int laufendeNummer=0;
	private static boolean heraufzaehlenErlaubt=true;
	
	protected Modell getModell() {					
		return UMLMain.getUML().getModell();
	}
	public String getKommentar() {
		return kommentar;
	}
	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}
	public ModellElement() {
		super();
		// With counting paused the ID keeps its default of 0.
		if (heraufzaehlenErlaubt) {
			id = laufendeNummer++;
		}
	}
	public ModellElement(int pid) { // fuer zu suchende Objekte in Modell
		super();
		id=pid;
	}
	public static int getLaufendeNummer() {
		return laufendeNummer;
	}
	public static void setLaufendeNummer(int laufendeNummer) {
		ModellElement.laufendeNummer = laufendeNummer;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * The copy draws a fresh ID from the counter and takes over only the comment.
	 */
	public ModellElement getKopie() {
        ModellElement neu= new ModellElement();
		neu.setKommentar(new String(getKommentar()));
		return neu;
	}
	@Override
	public int compareTo(ModellElement o) {
		// Descending order: for IDs 3 and 7 the result is 7-3=4, so the element with ID 7 sorts
		// first.
		return (o).getId()-getId(); // Absteigend nach ID
			
	}
	public static void halteIDZaehlenAn() {
		heraufzaehlenErlaubt = false;	
	}
	public static void setzeIDZaehlenFort() {
		heraufzaehlenErlaubt = true;
	}
	public static void setZaehler(int z){
		laufendeNummer=z;
	}
	
}
