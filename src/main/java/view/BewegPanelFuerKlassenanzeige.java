/*
 * Subtype of BewegPanel whose concrete panels must supply a Klasse through getKlasse.
 */
package view;

import model.Klasse;

public abstract class BewegPanelFuerKlassenanzeige extends BewegPanel {

	public abstract Klasse getKlasse();

}
