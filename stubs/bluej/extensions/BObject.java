/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

/**
 * Ein Objekt auf der Objektleiste des Hosts, zu einer Klasse.
 */
public class BObject {
	private final BClass klasse;

	BObject(BClass klasse) {
		this.klasse = klasse;
	}

	public BClass getBClass() {
		return klasse;
	}
}
