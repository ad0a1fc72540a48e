/*
 * Serializable data holder for what is needed to restore one class display: the view and class
 * ids, the display settings, the attribute, method and pfadInfoID id arrays, the besetzt table,
 * the bounds Rectangle, a Datentyp and its SammlungstypAnzeigeInfo. Each getter returns the stored
 * reference and each setter replaces it, with no checks.
 */
package view;

import java.awt.Rectangle;
import java.io.Serializable;

import model.Datentyp;

/**
 * Enthält die Informationen, die zum Nachladen einer Klassenanzeige
 * notwendig sind.
 */
public class KlassenanzeigeInfo implements Serializable {
	private int viewId;
	private int klassenid;
	private KlassenanzeigeEinstellungen anzeigeEinstellungen;
	/**
	 * Arrays are kept by reference, so a caller that changes an array after passing it in or
	 * reading it out also changes this object and what gets serialized.
	 */
	private int[] attributeid;
	private int[] methodenid;
	private int[] pfadInfoID;
	private int[][] besetzt;
	/**
	 * Rectangle is mutable and also kept by reference, so later changes by a caller show up here.
	 */
	private Rectangle bounds;
	/**
	 * For serialization to succeed, the objects referenced here and in staInfo and
	 * anzeigeEinstellungen must themselves be serializable.
	 */
	private Datentyp sammlungstyp;
	private SammlungstypAnzeigeInfo staInfo;

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public int getKlassenid() {
		return klassenid;
	}

	public void setKlassenid(int klassenid) {
		this.klassenid = klassenid;
	}

	public KlassenanzeigeEinstellungen getAnzeigeEinstellungen() {
		return anzeigeEinstellungen;
	}

	public void setAnzeigeEinstellungen(KlassenanzeigeEinstellungen anzeigeEinstellungen) {
		this.anzeigeEinstellungen = anzeigeEinstellungen;
	}

	public int[] getAttributeid() {
		return attributeid;
	}

	public void setAttributeid(int[] attributeid) {
		this.attributeid = attributeid;
	}

	public int[] getMethodenid() {
		return methodenid;
	}

	public void setMethodenid(int[] methodenid) {
		this.methodenid = methodenid;
	}

	public int[] getPfadInfoID() {
		return pfadInfoID;
	}

	public void setPfadInfoID(int[] pfadInfoID) {
		this.pfadInfoID = pfadInfoID;
	}

	public int[][] getBesetzt() {
		return besetzt;
	}

	public void setBesetzt(int[][] besetzt) {
		this.besetzt = besetzt;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public Datentyp getSammlungstyp() {
		return sammlungstyp;
	}

	public void setSammlungstyp(Datentyp sammlungstyp) {
		this.sammlungstyp = sammlungstyp;
	}

	public SammlungstypAnzeigeInfo getStaInfo() {
		return staInfo;
	}

	public void setStaInfo(SammlungstypAnzeigeInfo staInfo) {
		this.staInfo = staInfo;
	}

}
