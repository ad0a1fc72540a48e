/*
 * Carries an association path editor together with two attribute lists, those of the path and
 * those of the class. The constructor stores the list references as given and the getters return
 * those same lists, so changes made by callers show through.
 */
package controller.propertyInfos;

import java.util.ArrayList;

import model.Attribut;

import view.pfad.AssoziationsPfad;

public class AttributeFuerNeueAssoziation {
	
	/**
	 * Package-visible, unlike the other two fields, so classes in this package can reach it
	 * without the getter.
	 */
	AssoziationsPfad pfadbearbeiter;
	private ArrayList<Attribut> pfadAttribute;
	private ArrayList<Attribut> klassenAttribute;
	
	public AttributeFuerNeueAssoziation(AssoziationsPfad pfadbearbeiter,ArrayList<Attribut> pfadAttribute, ArrayList<Attribut> klassenAttribute) {
		super();
		this.pfadbearbeiter = pfadbearbeiter;
		this.pfadAttribute = pfadAttribute;
		this.klassenAttribute = klassenAttribute;
	}

	public AssoziationsPfad getPfadbearbeiter() {
		return pfadbearbeiter;
	}

	public ArrayList<Attribut> getPfadAttribute() {
		return pfadAttribute;
	}

	public ArrayList<Attribut> getKlassenAttribute() {
		return klassenAttribute;
	}

	

}
