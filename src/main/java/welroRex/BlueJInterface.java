package welroRex;

import bluej.extensions.BProject;
import bluej.extensions.BlueJ;

/**
 * Definiert das Interface für den UML-Editor unter BlueJ
 */
public interface BlueJInterface {
	/**
	 * 
	 * @return true, wenn die Aktion erfolgversprechend ist
	 */
	public boolean erzeugeProjekt();

	/**
	 * Testet, ob die klasse existiert, ansonsten wird sie erzeugt
	 * 
	 * @param text
	 *            Klassenname
	 */
	public boolean erzeugeKlasse(String text);

	/**
	 * schreibt den String in den Editor rein
	 * 
	 * @param text
	 */
	public void schreibeTextInEditor(String text);

	/**
	 * 
	 * @return true, wenn die Aktion erfolgversprechend ist
	 */
	public boolean oeffneProjekt();

	/**
	 * 
	 * @return eine Liste aller BLueJProjekte
	 */
	public BProject[] getBlueJProjekte();

	public BlueJ getBlueJ();
}
