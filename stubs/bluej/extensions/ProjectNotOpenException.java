/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

/**
 * Wird geworfen, wenn ein Aufruf ein offenes Projekt braucht und keines da ist.
 */
public class ProjectNotOpenException extends Exception {

	public ProjectNotOpenException(String meldung) {
		super(meldung);
	}
}
