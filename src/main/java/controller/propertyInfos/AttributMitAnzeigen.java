/*
 * Bundles one attribute with the class display and the display-line container it appears in, so
 * the three travel together as one value; all three are set once by the constructor and only read
 * afterwards.
 */
package controller.propertyInfos;

import model.Attribut;

import view.AnzeigezeilenContainer;
import view.Klassenanzeige;

/*
 * Hilfsklasse fuer Containerklasse
 */
public class AttributMitAnzeigen {

	private Attribut attribut;
	private AnzeigezeilenContainer anzeigeContainer;
	private Klassenanzeige klassenanzeige;

	public AttributMitAnzeigen(Attribut attribut, Klassenanzeige ka, AnzeigezeilenContainer ac) {
		super();
		this.attribut = attribut;
		this.anzeigeContainer = ac;
		this.klassenanzeige = ka;
	}

	public AnzeigezeilenContainer getAnzeigeContainer() {
		return anzeigeContainer;
	}

	public Klassenanzeige getKlassenanzeige() {
		return klassenanzeige;
	}

	public Attribut getAttribut() {
		return attribut;
	}

}
