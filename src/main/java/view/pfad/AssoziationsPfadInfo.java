/*
 * Adds association data to PfadInfo: attribute IDs, a multiplicity text, an offset and a bounds
 * rectangle. Each setter stores the given reference directly.
 */
package view.pfad;

import java.awt.Point;
import java.awt.Rectangle;

public class AssoziationsPfadInfo extends PfadInfo
{
	/**
	 * Starts as an empty array rather than null, until a setter replaces it.
	 */
	private int[] attributID = new int[0];

	/**
	 * Stays null until setMultiplizitaet is called.
	 */
	private String multiplizitaet = null;

	/**
	 * Like bounds, stays null until its setter runs, so readers must handle null.
	 */
	private Point versatz;
	
	private Rectangle bounds;

	public String getMultiplizitaet()
	{
		return multiplizitaet;
	}

	public void setMultiplizitaet(final String multiplizitaet)
	{
		this.multiplizitaet = multiplizitaet;
	}

	public Point getVersatz() {
		return this.versatz;
	}

	public AssoziationsPfadInfo() {
		super();
	}

	public void setVersatz(Point versatz) {
		this.versatz = versatz;
	}

	public int[] getAttributID()
	{
		return attributID;
	}

	public void setAttributID(final int[] attributID)
	{
		this.attributID = attributID;
	}

	public Rectangle getBounds() {
		return bounds;
	}
	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}
}
