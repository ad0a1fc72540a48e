/*
 * Serializable holder for a connection point: a position, a number and a side, each readable and
 * settable.
 */
package view.pfad;

import java.awt.Point;
import java.io.Serializable;

public class AnschlussPunkt implements Serializable {

	private Point punkt;

	private int nummer, lage;

	public Point getPunkt() {
		return punkt;
	}

	public void setPunkt(Point p) {
		punkt = p;
	}

	public void setNummer(int i) {
		nummer = i;
	}

	public int getNummer() {
		return nummer;
	}

	public int getLage() {
		return lage;
	}

	public void setLage(int i) {
		lage = i;
	}

	/**
	 * The arguments run side, number, point: rand becomes lage and minI becomes nummer, so mixing
	 * up the two ints compiles silently.
	 */
	public AnschlussPunkt(int rand, int minI, Point point) {

		punkt = point;
		lage = rand;
		nummer = minI;
	}

}
