/*
 * Groups an attribute with its getter and setter methods as one value; the constructor stores
 * whatever it receives, nulls included, and each of the three references can later be replaced
 * through its own setter.
 */
package controller.propertyInfos;

import model.Attribut;
import model.Methode;

/** Containerklasse um zusammengehörige Set, Get und Attribut unterzubringen.
 *
 */
public class AttributMitGetUndSet {


	private Attribut attribut;
	private Methode get;
	private Methode set;
	
	
	public AttributMitGetUndSet(Attribut attribut, Methode get, Methode set) {
		super();
		this.attribut = attribut;
		this.get = get;
		this.set = set;
	}

	
	public Attribut getAttribut() {
		return attribut;
	}
	public void setAttribut(Attribut attribut) {
		this.attribut = attribut;
	}
	public Methode getGet() {
		return get;
	}
	public void setGet(Methode get) {
		this.get = get;
	}
	public Methode getSet() {
		return set;
	}
	public void setSet(Methode set) {
		this.set = set;
	}




}
