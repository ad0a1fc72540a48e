/*
 * Serializable pairing of a package id with a panel's bounds rectangle. The getter returns the
 * stored Rectangle itself, not a copy.
 */
package view;

import java.awt.Rectangle;
import java.io.Serializable;

public class PackagePanelInfo implements Serializable {
	private int paketid;
	private Rectangle bounds;
	public int getPaketid() {
		return paketid;
	}
	public void setPaketid(int paketid) {
		this.paketid = paketid;
	}
	public Rectangle getBounds() {
		return bounds;
	}
	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}
	
	
}
