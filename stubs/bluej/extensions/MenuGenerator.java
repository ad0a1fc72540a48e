/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

import javax.swing.JMenuItem;

/**
 * Liefert dem Host die Menüeinträge einer Erweiterung. Ohne Überschreiben
 * trägt die Erweiterung nichts ins Tools-Menü ein.
 */
public class MenuGenerator {

	/**
	 * @return der Eintrag für das Tools-Menü des Hosts oder null
	 */
	public JMenuItem getToolsMenuItem(BPackage bp) {
		return null;
	}

	/**
	 * Wird vom Host aufgerufen, bevor das Tools-Menü gezeigt wird.
	 */
	public void notifyPostToolsMenu(BPackage bp, JMenuItem jmi) {
	}
}
