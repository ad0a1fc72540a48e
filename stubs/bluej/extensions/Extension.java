/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

/**
 * Oberklasse einer BlueJ-Erweiterung. Der Host erzeugt die Erweiterungsklasse
 * und ruft startup(BlueJ) auf.
 */
public abstract class Extension {

	public abstract boolean isCompatible();

	public abstract void startup(BlueJ bluej);

	public abstract String getVersion();

	public abstract String getName();
}
