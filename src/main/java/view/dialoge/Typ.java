/*
 * Pairs a primitive type name with a model class reference; both start null and the constructor
 * and setters store their arguments without checks.
 */
package view.dialoge;

import model.Klasse;

public class Typ {

	String primitiverTyp = null;
	Klasse klasse = null;

	public Typ(String primitiverTyp, Klasse klasse) {
		this.primitiverTyp = primitiverTyp;
		this.klasse = klasse;
	}

	
	public String getPrimitiverTyp() {
		return primitiverTyp;
	}

	public void setPrimitiverTyp(String primitiverTyp) {
		this.primitiverTyp = primitiverTyp;
	}

	public Klasse getKlasse() {
		return klasse;
	}

	public void setKlasse(Klasse klasse) {
		this.klasse = klasse;
	}
}
