/*
 * Pairs a start class display with a target class display to describe one relation between two
 * shown classes; both ends can be replaced by setters.
 */
package controller.propertyInfos;

import view.Klassenanzeige;

public class KlassenAnzeigenBeziehung {

	Klassenanzeige start;
	Klassenanzeige ziel;
	public KlassenAnzeigenBeziehung(Klassenanzeige start, Klassenanzeige ziel) {
		super();
		this.start = start;
		this.ziel = ziel;
	}
	public Klassenanzeige getStart() {
		return start;
	}
	public void setStart(Klassenanzeige start) {
		this.start = start;
	}
	public Klassenanzeige getZiel() {
		return ziel;
	}
	public void setZiel(Klassenanzeige ziel) {
		this.ziel = ziel;
	}
	
	
}
