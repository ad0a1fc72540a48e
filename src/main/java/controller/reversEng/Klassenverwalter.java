/*
 * Collects path strings in insertion order and returns them as a newly filled array in that same
 * order.
 */
package controller.reversEng;

import java.util.Vector;

public class Klassenverwalter {

	private Vector<String> klassenpfade = new Vector<String>();

	public String[] klassen() {
		String[] k = new String[klassenpfade.size()];
		for (int i = 0; i < klassenpfade.size(); i++) {
			k[i] = klassenpfade.elementAt(i);
		}
		return k;
	}

	public void fuegeEin(String pfad) {
		klassenpfade.add(pfad);
	}

}
