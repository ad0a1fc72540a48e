/*
 * Serializable snapshot of a collection-type display: the shown type, the integer ids of its
 * package viewer, class display and view, its bounds, its offset from the owner, the ownerLiegt
 * value and a generic flag. It has only plain getters and setters, with no checks, defaults or
 * copying of the Rectangle.
 */
package view;

import java.awt.Rectangle;
import java.io.Serializable;

import model.Datentyp;

public class SammlungstypAnzeigeInfo implements Serializable
{
	/**
	 * Java serialization needs this object to be serializable whenever it is non-null; otherwise
	 * writing the snapshot fails with NotSerializableException.
	 */
	private Datentyp datentyp;
	private int packageViewerId;
	private int klassenanzeigeId;
	private Rectangle bounds;
	/**
	 * The same offsets that SammlungstypAnzeige keeps between its origin and the owner's origin.
	 */
	private int entfernungZuOwnerX;
	private int entfernungZuOwnerY;
	private int ownerLiegt;	
	private int viewId;
	private boolean istGenerisch;

	
	public boolean isIstGenerisch() {
		return istGenerisch;
	}


	public void setIstGenerisch(boolean istGenerisch) {
		this.istGenerisch = istGenerisch;
	}


	public int getViewId() {
		return viewId;
	}


	public void setViewId(int viewId) {
		this.viewId = viewId;
	}




	public Datentyp getDatentyp() {
		return datentyp;
	}


	public void setDatentyp(Datentyp datentyp) {
		this.datentyp = datentyp;
	}


	public int getPackageViewerId() {
		return packageViewerId;
	}


	public void setPackageViewerId(int packageViewerId) {
		this.packageViewerId = packageViewerId;
	}


	public int getKlassenanzeigeId() {
		return klassenanzeigeId;
	}


	public void setKlassenanzeigeId(int klassenanzeigeId) {
		this.klassenanzeigeId = klassenanzeigeId;
	}


	public Rectangle getBounds() {
		return bounds;
	}


	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}


	public int getEntfernungZuOwnerX() {
		return entfernungZuOwnerX;
	}


	public void setEntfernungZuOwnerX(int entfernungZuOwnerX) {
		this.entfernungZuOwnerX = entfernungZuOwnerX;
	}


	public int getEntfernungZuOwnerY() {
		return entfernungZuOwnerY;
	}


	public void setEntfernungZuOwnerY(int entfernungZuOwnerY) {
		this.entfernungZuOwnerY = entfernungZuOwnerY;
	}


	public int getOwnerLiegt() {
		return ownerLiegt;
	}


	public void setOwnerLiegt(int ownerLiegt) {
		this.ownerLiegt = ownerLiegt;
	}

}
