/*
 * Serializable container that keeps a Modell together with its PackageViewerInfo list, a
 * ModellAnzeigeInfo and two highest-id counters, so they can be stored and restored as one object;
 * each field has a plain getter and setter.
 */
package TalvoRio.alt;

import java.io.Serializable;
import java.util.ArrayList;

import model.Modell;

import view.ModellAnzeigeInfo;
import view.PackageViewerInfo;

public class ModellUndView implements Serializable {
	private Modell modell;
	/**
	 * Starts as an empty list, so getPvinfo returns null only after setPvinfo(null); the getter
	 * returns this list itself, so changes by callers affect this object.
	 */
	private ArrayList<PackageViewerInfo> pvinfo = new ArrayList<PackageViewerInfo>();
	private int modellidmax, viewidmax;

	private ModellAnzeigeInfo modellAnzeigeInfo;

	public void setModell(Modell modell) {
		this.modell = modell;
	}

	public void setPvinfo(ArrayList<PackageViewerInfo> pvinfo) {
		this.pvinfo = pvinfo;
	}

	public void setModellidmax(int modellidmax) {
		this.modellidmax = modellidmax;
	}

	public void setViewidmax(int viewidmax) {
		this.viewidmax = viewidmax;
	}

	public ModellUndView() {
	}

	/**
	 * Leaves pvinfo as an empty list and modellAnzeigeInfo null.
	 */
	public ModellUndView(Modell modell, int modellidmax, int viewidmax) {
		this.modell = modell;
		this.modellidmax = modellidmax;
		this.viewidmax = viewidmax;
	}

	public ArrayList<PackageViewerInfo> getPvinfo() {
		return pvinfo;
	}

	public Modell getModell() {
		return modell;
	}

	public int getModellidmax() {
		return modellidmax;
	}

	public int getViewidmax() {
		return viewidmax;
	}

	public void setModellAnzeigeInfo(ModellAnzeigeInfo modellAnzeigeInfo) {
		this.modellAnzeigeInfo = modellAnzeigeInfo;
	}

	public ModellAnzeigeInfo getModellAnzeigeInfo() {
		return modellAnzeigeInfo;
	}

}
