/*
 * Rebuilds a package diagram view from stored info objects. erzeugePackageViewerZuInfo creates the
 * viewer for a model package, then adds class views, package panels, and finally association,
 * inheritance and collection-type paths between them. Model elements are looked up by id in the
 * Modell, while path endpoints are looked up by view id in the application's view registry, so
 * class and type views are registered before the path loops run. After all children are added, the
 * viewer gets its stored size, and its path layer is validated and repainted.
 */
package TalvoRio;

import controller.UMLMain;

import java.awt.Dimension;
import java.util.ArrayList;

import model.Attribut;
import model.Klasse;
import model.Methode;
import model.Modell;
import model.Paket;

import view.BewegPanelFuerKlassenanzeige;
import view.GenerischertypAnzeige;
import view.Klassenanzeige;
import view.KlassenanzeigeInfo;
import view.ModellAnzeige;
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

/**
 * this class creates view objects from their info descriptions
 */

public class ModellAusInfo {
	/**
	 * generates a PackageViewer from details
	 * @param ma
	 * @param m
	 * @param info
	 * @return pv, a packageviewer
	 */
	public static PackageViewer erzeugePackageViewerZuInfo(ModellAnzeige ma, Modell m, PackageViewerInfo info){
		final PackageViewer pv= new PackageViewer((Paket)m.getObjectZuId(info.getPaketID()),ma);

		// The stored view id replaces the fresh one, so ids saved elsewhere still refer to this
		// viewer.
		pv.changeId(info.getViewID());

		for(KlassenanzeigeInfo kai: info.getKlassenanzeigeninfo()){
			final Klassenanzeige neu=erzeugeKlassenanzeigeZuInfo(m,pv,kai);
			// Registration makes the class view findable by id when the path loops below resolve
			// their endpoints.
			UMLMain.getUML().getViewVerwalter().registriereKlassenView(neu);
		}
		for(PackagePanelInfo ppi: info.getPackagepanelinfo()){

			final PackagePanel pneu =erzeugePackagePanelZuInfo(m, pv, ppi,ma);
			pv.getPfadzeichner().add(pneu);
			pv.getPackagepanel().add(pneu);
			// The viewer's bounds set here are overwritten at the end by info.getBounds().
			pv.setBounds(ppi.getBounds());
			pneu.setVisible(true);	
		}

		for(AssoziationsPfadInfo api: info.getPfadbearbeiterInfo()){

			// Endpoints are resolved by view id; the start must be a Klassenanzeige, and the
			// target may be any BewegPanelFuerKlassenanzeige.
			final Klassenanzeige start= (Klassenanzeige) UMLMain.getUML().getViewVerwalter().getObjectZuId(api.getStartanzeigeId());

			final BewegPanelFuerKlassenanzeige ziel=(BewegPanelFuerKlassenanzeige) UMLMain.getUML().getViewVerwalter().getObjectZuId(api.getZielanzeigeId());

			// The route is bound to both panels before the path is built from it.
			api.getPfadroute().setStartPanel(start);
			api.getPfadroute().setZielPanel(ziel);

			final AssoziationsPfad pfadbearbeiter= new AssoziationsPfad(start, ziel, pv, api.getPfadroute(), api.getBounds()  );
			pfadbearbeiter.setPfadLayoutVorgabe(api.getPfadDynamik());
			pfadbearbeiter.setStartPunkt(api.getStartPunkt());
			pfadbearbeiter.setZielPunkt(api.getZielPunkt());
			pfadbearbeiter.setGroesse(api.getGroesse());
			pfadbearbeiter.getAttributAnzeige().setVersatz(api.getVersatz());
			// Attributes shown on the association label are collected and then hidden in the start
			// class view, so each appears on the path rather than in the class box; with no ids,
			// an empty list is passed.
			final ArrayList<Attribut> verbergen= new ArrayList<Attribut>();
			if(api.getAttributID()!=null)
				for(int id: api.getAttributID()){
					final Attribut atb= (Attribut) m.getObjectZuId(id);
					pfadbearbeiter.getAttributAnzeige().fuegeAttributInAnzeigeEin(atb);
					verbergen.add(atb);			
				}
			// Multiplicity is only set when one was stored.
			if(api.getMultiplizitaet()!=null)
				pfadbearbeiter.getAttributAnzeige().setMultiplizitaet(api.getMultiplizitaet());
			start.verbergeAttribute(verbergen);

			start.setAssoziationsPfad(pfadbearbeiter);
		}

		// Inheritance paths resolve endpoints the same way but carry no attribute label or stored
		// bounds.
		for(VererbungsPfadInfo vpi: info.getVpfadbearbeiterInfo()){

			final Klassenanzeige start= (Klassenanzeige) UMLMain.getUML().getViewVerwalter().getObjectZuId(vpi.getStartanzeigeId());

			final BewegPanelFuerKlassenanzeige ziel=(BewegPanelFuerKlassenanzeige) UMLMain.getUML().getViewVerwalter().getObjectZuId(vpi.getZielanzeigeId());

			vpi.getPfadroute().setStartPanel(start);
			vpi.getPfadroute().setZielPanel(ziel);

			final VererbungsPfad pfadbearbeiter= new VererbungsPfad(start, ziel, pv, vpi.getPfadroute()  );
			pfadbearbeiter.setPfadLayoutVorgabe(vpi.getPfadDynamik());
			pfadbearbeiter.setStartPunkt(vpi.getStartPunkt());
			pfadbearbeiter.setZielPunkt(vpi.getZielPunkt());
			pfadbearbeiter.setGroesse(vpi.getGroesse());

			start.setVererbungsPfad(pfadbearbeiter);
		}

		// Collection-type paths follow the same steps as inheritance paths and are attached to the
		// start class view.
		for(SammlungstypPfadInfo api: info.getgTypPfadInfo()){

			final Klassenanzeige start= (Klassenanzeige) UMLMain.getUML().getViewVerwalter().getObjectZuId(api.getStartanzeigeId());
			final BewegPanelFuerKlassenanzeige ziel= (BewegPanelFuerKlassenanzeige) UMLMain.getUML().getViewVerwalter().getObjectZuId(api.getZielanzeigeId());

			api.getPfadroute().setStartPanel(start);
			api.getPfadroute().setZielPanel(ziel);

			final SammlungstypPfad gpfad= new SammlungstypPfad(start, ziel, pv, api.getPfadroute() ) ;
			gpfad.setPfadLayoutVorgabe(api.getPfadDynamik());
			gpfad.setStartPunkt(api.getStartPunkt());
			gpfad.setZielPunkt(api.getZielPunkt() );
			gpfad.setGroesse(api.getGroesse());

			start.setSammlungstypPfad( gpfad   );

		}

		// Both the checkbox and the flag are restored so the control and the viewer state agree.
		pv.setCHKBoxEntwurfSelected(info.isEntwurfsDiagramm());
		pv.setIstEntwurfsdiagramm(info.isEntwurfsDiagramm());

		// Preferred size drives layout in an enclosing scroll pane; the bounds set position and
		// size directly.
		pv.setPreferredSize(new Dimension(info.getBounds().width, info.getBounds().height));
		pv.setBounds(info.getBounds());

		//Damit auch die Pfade alle gezeichnet werden :P
		pv.getPfadzeichner().validate();
		pv.getPfadzeichner().repaint();

		return pv;
	}

	/**
	 * generates a SammlungstypAnzeige from details
	 * @param gtaInfo
	 * @param paketviewer
	 * @param owner
	 * @return gtA
	 */
	private static SammlungstypAnzeige erzeugeSammlungstypAnzeigeZuInfo(SammlungstypAnzeigeInfo gtaInfo, PackageViewer paketviewer, Klassenanzeige owner){

		// The offsets and side stored in the info place the view relative to its owner class view.
		final SammlungstypAnzeige gtA= new SammlungstypAnzeige(paketviewer, owner);
		gtA.setBounds(gtaInfo.getBounds());
		gtA.changeId(gtaInfo.getViewId());
		gtA.setDatentyp(gtaInfo.getDatentyp());

		gtA.setEntfernungZuOwnerX(gtaInfo.getEntfernungZuOwnerX());
		gtA.setEntfernungZuOwnerY(gtaInfo.getEntfernungZuOwnerY());
		gtA.setOwnerLiegt(gtaInfo.getOwnerLiegt());
		// Registered by its own view id so that paths can use it as a target.
		UMLMain.getUML().getViewVerwalter().registriereKlassenView(gtA);
		return gtA;
	}

	/**
	 * generates a GenerischertypAnzeige from details
	 * @param gtaInfo
	 * @param paketviewer
	 * @param owner
	 * @return gtA
	 */
	private static GenerischertypAnzeige erzeugeGenerischerTypAnzeigeZuInfo(SammlungstypAnzeigeInfo gtaInfo, PackageViewer paketviewer, Klassenanzeige owner){

		// Same steps as for collection-type views; only the created view class differs.
		final GenerischertypAnzeige gtA= new GenerischertypAnzeige(paketviewer, owner);
		gtA.setBounds(gtaInfo.getBounds());
		gtA.changeId(gtaInfo.getViewId());
		gtA.setDatentyp(gtaInfo.getDatentyp());

		gtA.setEntfernungZuOwnerX(gtaInfo.getEntfernungZuOwnerX());
		gtA.setEntfernungZuOwnerY(gtaInfo.getEntfernungZuOwnerY());
		gtA.setOwnerLiegt(gtaInfo.getOwnerLiegt());
		UMLMain.getUML().getViewVerwalter().registriereKlassenView(gtA);

		return gtA;
	}

	/**
	 * generates a PackagePanel from details
	 * @param m
	 * @param pv
	 * @param ppi
	 * @param ma
	 * @return packageanzeige
	 */
	private static PackagePanel erzeugePackagePanelZuInfo(Modell m,PackageViewer pv, PackagePanelInfo ppi, ModellAnzeige ma){

		// The panel is constructed with the parent of the stored package and then given the
		// package itself.
		final Paket pak=(Paket)m.getObjectZuId(ppi.getPaketid());		

		final PackagePanel packageanzeige= new PackagePanel(pak.getUebergeordnetesPaket(), ma);

		packageanzeige.setPaket(pak);
		packageanzeige.setBounds(ppi.getBounds());

		return packageanzeige;

	}

	/**
	 * generates a Klassnanzeige from details
	 * @param m
	 * @param pv
	 * @param info
	 * @return ka
	 */
	public static Klassenanzeige erzeugeKlassenanzeigeZuInfo(Modell m,PackageViewer pv, KlassenanzeigeInfo info){

		// Bounds and id are restored first; the class is then attached without attributes, which
		// are added back one by one from the stored ids.
		final Klassenanzeige ka= new Klassenanzeige(pv);

		ka.setBounds(info.getBounds());
		ka.changeId(info.getViewId());
		final Object kl=m.getObjectZuId(info.getKlassenid());
		final Klasse klasse= (Klasse)kl;
		ka.setKenntKlasseOhneAttribute(klasse);
		ka.setAnzeigeEinstellungen(info.getAnzeigeEinstellungen());

		final int[] attributeid=info.getAttributeid();
		// Attributes and methods are added in stored order, each looked up by id in the model.
		for(int i=0;i<attributeid.length;i++){

			ka.ergaenzeAttributAnzeige((Attribut)m.getObjectZuId(attributeid[i]));

		}
		final int[] methodenid= info.getMethodenid();
		for(int i=0;i<methodenid.length;i++){

			ka.ergaenzeMethodenAnzeige((Methode)m.getObjectZuId(methodenid[i]));
		}
		ka.setBesetzt(info.getBesetzt());

		SammlungstypAnzeige sta=null;
		GenerischertypAnzeige gta=null;
		// isIstGenerisch decides which kind of type view is rebuilt, so at most one of sta and gta
		// is non-null.
		if(info.getStaInfo()!=null)
			if(!info.getStaInfo().isIstGenerisch()){

				sta= erzeugeSammlungstypAnzeigeZuInfo(info.getStaInfo(), pv, ka);
				pv.getPfadzeichner().add(sta);
				ka.setSammlungstypAnzeige(sta);
				sta.setVisible(true);	

			}
			else {
				gta= erzeugeGenerischerTypAnzeigeZuInfo(info.getStaInfo(), pv, ka);
				pv.getPfadzeichner().add(gta);
				ka.setGenerischerTypAnzeige(gta);
				gta.setVisible(true);
			}

		// aktualisiereAnzeige runs after all attributes and methods are added, so the display
		// reflects the full restored content.
		pv.fuegeKlassenanzeigeEin(ka);
		pv.getPfadzeichner().add(ka);
		ka.aktualisiereAnzeige();

		ka.setVisible(true);

		// Z-order 0 places the type view in front of its class view, which was added to the layer
		// after it.
		if(sta!=null)
			pv.getPfadzeichner().setComponentZOrder(sta, 0);
		if(gta!=null)
			pv.getPfadzeichner().setComponentZOrder(gta, 0);
		return ka;
	}
}
