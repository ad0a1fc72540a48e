/*
 * Captures the state of the diagram views as info objects that refer to models and views by id
 * numbers. erzeugeGesamtInfo is the entry point. It takes the model, the current model and view id
 * counters, and the global display settings from the instance returned by UMLMain.getUML(). It
 * then converts each package viewer through erzeugePackageViewerInfo. That method in turn converts
 * each class display, each package panel and the three kinds of path the viewer holds.
 */
package TalvoRio;

import TalvoRio.alt.ModellUndView;

import controller.UMLMain;

import java.util.ArrayList;

import model.Attribut;
import model.Methode;
import model.ModellElement;

import view.GenerischertypAnzeige;
import view.Klassenanzeige;
import view.KlassenanzeigeInfo;
import view.ModellAnzeige;
import view.ModellAnzeigeInfo;
import view.PackagePanel;
import view.PackagePanelInfo;
import view.PackageViewer;
import view.PackageViewerInfo;
import view.SammlungstypAnzeige;
import view.SammlungstypAnzeigeInfo;
import view.pfad.AssoziationsPfad;
import view.pfad.AssoziationsPfadInfo;
import view.pfad.SammlungstypPfad;
import view.pfad.SammlungstypPfadInfo;
import view.pfad.VererbungsPfad;
import view.pfad.VererbungsPfadInfo;

public class Infoersteller
{

	/**
	 * Visible attributes and methods are stored as arrays of their model ids, in the order of the
	 * display's lists. An empty list yields an empty array rather than null.
	 */
	public static KlassenanzeigeInfo erstelleKlassenanzeigeInfo(Klassenanzeige ka)
	{
		KlassenanzeigeInfo info = new KlassenanzeigeInfo();
		info.setViewId(ka.getId());
		info.setKlassenid(ka.getKlasse().getId());
		info.setAnzeigeEinstellungen(ka.getAnzeigeEinstellungen());
		ArrayList<Attribut> sichtbareAttribute = ka.getSichtbareAttribute();
		int[] attributeid = new int[sichtbareAttribute.size()];
		for(int i = 0; i < sichtbareAttribute.size(); i++)
			attributeid[i] = sichtbareAttribute.get(i).getId();
		info.setAttributeid(attributeid);

		ArrayList<Methode> sichtbareMethoden = ka.getSichtbareMethoden();
		int[] methodenid = new int[sichtbareMethoden.size()];
		for(int i = 0; i < sichtbareMethoden.size(); i++)
			methodenid[i] = sichtbareMethoden.get(i).getId();
		info.setMethodenid(methodenid);

		info.setBounds(ka.getBounds());
		info.setSammlungstyp(ka.getInhaltsTyp());

		// A collection-type display takes precedence, and the generic-type display is only checked
		// when it is null. With neither, staInfo is left null. Both kinds become a
		// SammlungstypAnzeigeInfo and differ only in the istGenerisch flag.
		if(ka.getSammlungstypAnzeige() == null)
			if(ka.getGenerischertypAnzeige() == null)
				info.setStaInfo(null);
			else
				info.setStaInfo(erstelleGTAInfo(ka.getGenerischertypAnzeige()));
		else
			info.setStaInfo(erstelleSTAInfo(ka.getSammlungstypAnzeige()));

		// The occupied state is copied last, after the optional type display.
		info.setBesetzt(ka.getBesetzt());
		return info;
	}

	/**
	 * Copies position, data type, the id of the owning package viewer and the offset from the
	 * owner. The parameter is a collection-type display despite its name, and istGenerisch is
	 * false. getPackageViewer() must not be null here.
	 */
	private static SammlungstypAnzeigeInfo erstelleSTAInfo(SammlungstypAnzeige gta)
	{
		SammlungstypAnzeigeInfo gtainfo = new SammlungstypAnzeigeInfo();

		gtainfo.setBounds(gta.getBounds());
		gtainfo.setDatentyp(gta.getDatentyp());
		gtainfo.setPackageViewerId(gta.getPackageViewer().getId());
		gtainfo.setEntfernungZuOwnerX(gta.getEntfernungZuOwnerX());
		gtainfo.setEntfernungZuOwnerY(gta.getEntfernungZuOwnerY());
		gtainfo.setOwnerLiegt(gta.getOwnerLiegt());
		gtainfo.setViewId(gta.getId());
		gtainfo.setIstGenerisch(false);

		return gtainfo;
	}

	/**
	 * Copies the same fields as erstelleSTAInfo but sets istGenerisch to true, so a reader of the
	 * info can tell which display kind it came from.
	 */
	private static SammlungstypAnzeigeInfo erstelleGTAInfo(GenerischertypAnzeige gta)
	{
		SammlungstypAnzeigeInfo gtainfo = new SammlungstypAnzeigeInfo();

		gtainfo.setBounds(gta.getBounds());
		gtainfo.setDatentyp(gta.getDatentyp());
		gtainfo.setPackageViewerId(gta.getPackageViewer().getId());
		gtainfo.setEntfernungZuOwnerX(gta.getEntfernungZuOwnerX());
		gtainfo.setEntfernungZuOwnerY(gta.getEntfernungZuOwnerY());
		gtainfo.setOwnerLiegt(gta.getOwnerLiegt());
		gtainfo.setViewId(gta.getId());
		gtainfo.setIstGenerisch(true);

		return gtainfo;
	}

	/**
	 * Both path ends are stored as the ids of their class displays. Bounds and offset come from
	 * the attribute label shown on the path. That label's attributes become an id array; for
	 * example, attributes with ids 4 and 9 give {4, 9}.
	 */
	public static AssoziationsPfadInfo erzeugePfadbearbeiterInfo(AssoziationsPfad pf)
	{
		AssoziationsPfadInfo info = new AssoziationsPfadInfo();
		info.setStartanzeigeId(pf.getStartKlasse().getId());
		info.setZielanzeigeId(pf.getZielKlasse().getId());
		info.setBounds(pf.getAttributAnzeige().getBounds());
		info.setVersatz(pf.getAttributAnzeige().getVersatz());
		info.setPfadDynamik(pf.getPfadLayoutVorgabe());
		info.setStartPunkt(pf.getStartPunkt());
		info.setZielPunkt(pf.getZielPunkt());
		info.setGroesse(pf.getGroesse());
		info.setPfadroute(pf.getPfadRoute());

		ArrayList<Attribut> attribute = pf.getAttributAnzeige().getAttribute();
		int[] attributID = new int[attribute.size()];
		for(int i = 0; i < attribute.size(); i++)
			attributID[i] = attribute.get(i).getId();
		info.setAttributID(attributID);

		info.setMultiplizitaet(pf.getAttributAnzeige().getMultiplizitaet());
		return info;
	}

	/**
	 * Inheritance paths carry no attribute label, so only end ids, layout preset, end points, size
	 * and route are copied.
	 */
	public static VererbungsPfadInfo erzeugePfadbearbeiterVererbungInfo(VererbungsPfad pf)
	{
		VererbungsPfadInfo info = new VererbungsPfadInfo();
		info.setStartanzeigeId(pf.getStartKlasse().getId());
		info.setZielanzeigeId(pf.getZielKlasse().getId());
		info.setPfadDynamik(pf.getPfadLayoutVorgabe());
		info.setStartPunkt(pf.getStartPunkt());
		info.setZielPunkt(pf.getZielPunkt());
		info.setGroesse(pf.getGroesse());
		info.setPfadroute(pf.getPfadRoute());
		return info;
	}

	/**
	 * Results are appended to lists obtained from the new info object, so its getters must return
	 * non-null, modifiable lists. Each list keeps the order of the matching list in the viewer.
	 */
	public static PackageViewerInfo erzeugePackageViewerInfo(PackageViewer pv)
	{
		PackageViewerInfo info = new PackageViewerInfo();
		info.setViewID(pv.getId());
		info.setPaketID(pv.getPaket().getId());
		info.setBounds(pv.getBounds());
		info.setIstEntwurfsDiagramm(pv.isEntwurfsdiagramm());

		for(Klassenanzeige ka : pv.getKlassenanzeigen())
			info.getKlassenanzeigeninfo().add(erstelleKlassenanzeigeInfo(ka));

		for(PackagePanel pp : pv.getPackagepanel())
			info.getPackagepanelinfo().add(erstellePackagepanelInfo(pp));

		for(AssoziationsPfad pa : pv.getAssoziationsPfade())
			info.getPfadbearbeiterInfo().add(erzeugePfadbearbeiterInfo(pa));

		for(VererbungsPfad pa : pv.getVererbungsPfade())
			info.getVpfadbearbeiterInfo().add(erzeugePfadbearbeiterVererbungInfo(pa));

		// Paths from getGenerischerTypPfade are typed as SammlungstypPfad and stored in the
		// gTypPfad list.
		for(SammlungstypPfad pa : pv.getGenerischerTypPfade())
			info.getgTypPfadInfo().add(erzeugePfadbearbeiterGenerischerTypInfo(pa));

		return info;
	}

	/**
	 * Copies the same path fields as erzeugePfadbearbeiterVererbungInfo, taken from a
	 * SammlungstypPfad.
	 */
	private static SammlungstypPfadInfo erzeugePfadbearbeiterGenerischerTypInfo(SammlungstypPfad pf)
	{
		SammlungstypPfadInfo info = new SammlungstypPfadInfo();
		info.setStartanzeigeId(pf.getStartKlasse().getId());
		info.setZielanzeigeId(pf.getZielKlasse().getId());
		info.setPfadDynamik(pf.getPfadLayoutVorgabe());
		info.setStartPunkt(pf.getStartPunkt());
		info.setZielPunkt(pf.getZielPunkt());
		info.setGroesse(pf.getGroesse());
		info.setPfadroute(pf.getPfadRoute());
		return info;
	}

	/**
	 * A package panel is reduced to its bounds and the id of the package it shows.
	 */
	public static PackagePanelInfo erstellePackagepanelInfo(PackagePanel pp)
	{
		PackagePanelInfo ppi = new PackagePanelInfo();

		ppi.setBounds(pp.getBounds());
		ppi.setPaketid(pp.getPaket().getId());

		return ppi;
	}

	/**
	 * Besides the model, the highest ids are recorded: the running number of ModellElement and the
	 * view id counter of the view manager. UMLMain.getUML() must already be set up.
	 */
	public static ModellUndView erzeugeGesamtInfo()
	{
		ModellUndView muv = new ModellUndView();
		muv.setModell(UMLMain.getUML().getModell());
		muv.setModellidmax(ModellElement.getLaufendeNummer());
		muv.setViewidmax(UMLMain.getUML().getViewVerwalter().getViewId());
		muv.setModellAnzeigeInfo(erzeugeModellAnzeigeInfo(UMLMain.getUML().getModellAnzeige()));

		ArrayList<PackageViewerInfo> pvi = new ArrayList<>();

		for(PackageViewer pv : UMLMain.getUML().getViewVerwalter().getPackageviewer())
			pvi.add(erzeugePackageViewerInfo(pv));

		muv.setPvinfo(pvi);

		return muv;
	}

	/**
	 * Only the global settings of the model display are carried over.
	 */
	public static ModellAnzeigeInfo erzeugeModellAnzeigeInfo(ModellAnzeige modellAnzeige)
	{
		ModellAnzeigeInfo mai = new ModellAnzeigeInfo();
		mai.setGlobaleEinstellungen(modellAnzeige.getGlobaleEinstellungen());
		return mai;
	}

}
