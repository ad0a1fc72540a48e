/*
 * Serializable snapshot of one package viewer. It holds the package name and id, the view id, the
 * bounds and the design-diagram flag. It also holds lists of KlassenanzeigeInfo, PackagePanelInfo,
 * AssoziationsPfadInfo, VererbungsPfadInfo and SammlungstypPfadInfo records. Every list starts
 * empty. Setters and getters pass the list objects themselves, so changes to a returned list
 * change this snapshot.
 */
package view;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

import view.pfad.AssoziationsPfadInfo;
import view.pfad.SammlungstypPfadInfo;
import view.pfad.VererbungsPfadInfo;

public class PackageViewerInfo implements Serializable {

	/**
	 * Created empty in the constructor rather than by a field initializer.
	 */
	private ArrayList<KlassenanzeigeInfo> klassenanzeigeninfo;
	public ArrayList<PackagePanelInfo> getPackagepanelinfo() {
		return packagepanelinfo;
	}

	public ArrayList<KlassenanzeigeInfo> getKlassenanzeigeninfo() {
		return klassenanzeigeninfo;
	}

	public void setKlassenanzeigeninfo(
			ArrayList<KlassenanzeigeInfo> klassenanzeigeninfo) {
		this.klassenanzeigeninfo = klassenanzeigeninfo;
	}

	public void setPackagepanelinfo(ArrayList<PackagePanelInfo> packagepanelinfo) {
		this.packagepanelinfo = packagepanelinfo;
	}

	public PackageViewerInfo() {
		klassenanzeigeninfo = new ArrayList<KlassenanzeigeInfo>();
		packagepanelinfo = new ArrayList<PackagePanelInfo>();
		
	}
	
	/**
	 * Declared after the constructor but still assigned there. The initializers on the path lists
	 * below run before the constructor body.
	 */
	private ArrayList<PackagePanelInfo> packagepanelinfo;
	private ArrayList<AssoziationsPfadInfo> pfadbearbeiterInfo = new ArrayList<AssoziationsPfadInfo>();

	public void setPfadbearbeiterInfo(
			ArrayList<AssoziationsPfadInfo> pfadbearbeiterInfo) {
		this.pfadbearbeiterInfo = pfadbearbeiterInfo;
	}

	public void setgTypPfadInfo(ArrayList<SammlungstypPfadInfo> gTypPfadInfo) {
		this.gTypPfadInfo = gTypPfadInfo;
	}

	private ArrayList<VererbungsPfadInfo> vpfadbearbeiterInfo = new ArrayList<VererbungsPfadInfo>();
	private ArrayList<SammlungstypPfadInfo> gTypPfadInfo = new ArrayList<SammlungstypPfadInfo>();	
	
	public ArrayList<AssoziationsPfadInfo> getPfadbearbeiterInfo() {
		return pfadbearbeiterInfo;
	}

	public ArrayList<VererbungsPfadInfo> getVpfadbearbeiterInfo() {
		return vpfadbearbeiterInfo;
	}

	

	private String packagename;
	private int viewID;
	/**
	 * Null until setBounds is called. The stored Rectangle is shared with the caller, not copied.
	 */
	private Rectangle bounds;
	private int paketID;
	/**
	 * False for a new instance until setIstEntwurfsDiagramm is called.
	 */
	private boolean istEntwurfsDiagramm;
	public boolean isEntwurfsDiagramm(){
		return istEntwurfsDiagramm;
	}
	public void setIstEntwurfsDiagramm(boolean istEntwurfsDiagramm) {
		this.istEntwurfsDiagramm = istEntwurfsDiagramm;
	}
	
	
	public void setVpfadbearbeiterInfo(
			ArrayList<VererbungsPfadInfo> vpfadbearbeiterInfo) {
		this.vpfadbearbeiterInfo = vpfadbearbeiterInfo;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public int getViewID() {
		return viewID;
	}

	public void setViewID(int viewID) {
		this.viewID = viewID;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public int getPaketID() {
		return paketID;
	}

	public void setPaketID(int paketID) {
		this.paketID = paketID;
	}

	public ArrayList<SammlungstypPfadInfo> getgTypPfadInfo() {
		return gTypPfadInfo;
	}

}
