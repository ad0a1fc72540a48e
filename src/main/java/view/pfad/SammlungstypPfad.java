/*
 * A path kind from a class display to a target panel whose route is built by
 * SammlungstypPfadroutenErzeuger. Left clicks select or deselect the path by hit-testing its
 * Pfadroute. Resizing or moving a watched component rebuilds the route according to the layout
 * setting, keeps the selection and registers the path drawer as a listener on the route.
 */
package view.pfad;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import view.BewegPanelFuerKlassenanzeige;
import view.Klassenanzeige;
import view.PackageViewer;

public class SammlungstypPfad extends Pfad {

	public SammlungstypPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv) {
		super(start, ziel, pv);
	}

	public SammlungstypPfad(Klassenanzeige start,BewegPanelFuerKlassenanzeige ziel,	PackageViewer pv, Pfadroute pr) {
		super(start, ziel, pv,pr);
	}

	@Override
	public void bearbeiteMausklick(MouseEvent e) {
		Pfadroute pfadRoute = getPfadRoute();
		
		// Only the left button counts; a left click beside the route deselects it.
		if (e.getButton() == MouseEvent.BUTTON1) {
			if (pfadRoute.liegtPunktAufPfad(e.getX(), e.getY())) {
				selektiere();
			} else {
				deselektiere();
			}
		}
	}

	@Override
	public void bearbeitePfadAenderung() {
		// Read before the rebuild so the selection can be restored afterwards.
		boolean selektiert = isSelected();
		
		// The modes are full auto-routing from the panels, routing with fixed start and end
		// points, and rebuilding from the current route's points; any other value leaves the route
		// as it is.
		if (getPfadLayoutVorgabe() == AUTOROUTING) {
			setPfad(new SammlungstypPfadroutenErzeuger(this).erstellePfad(
					getPfadRoute().getStartPanel(), getPfadRoute().getZielPanel()));
		} 
		else if (getPfadLayoutVorgabe() == START_UND_ZIEL_FEST) {
			setPfad(new SammlungstypPfadroutenErzeuger(this).erstellePfad(
					getPfadRoute().getStartPanel(), getPfadRoute().getZielPanel(),
					getStartPunkt(), getZielPunkt()));
		} else if (getPfadLayoutVorgabe() == ALLE_PUNKTE_FEST) {
			setPfad(new SammlungstypPfadroutenErzeuger(this).erstellePfad(
					getPfadRoute(), getStartPunkt(), getZielPunkt()));
		}
		
		// addPfadListener ignores duplicates, so repeated rebuilds on the same route register the
		// drawer once.
		getPfadRoute().addPfadListener(getPackageViewer().getPfadzeichner());

		if (selektiert) {
			selektiere();
		}
	}

	@Override
	public void componentResized(ComponentEvent e) {
		bearbeitePfadAenderung();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		bearbeitePfadAenderung();
	}
	
	private void oeffnePfadKontextDialog() {

	}

	/**
	 * Erzeugt ein Popupmenu zum Bearbeiten des Pfades.
	 */
	private void oeffnePfadKontextPopup(String[] popupEintraege,final Point[] neu, MouseEvent e) {

		JPopupMenu popupPfad = new JPopupMenu();
		JMenuItem entryHead = new JMenuItem("Beziehung bearbeiten");
		popupPfad.add(entryHead);
		popupPfad.addSeparator();
		// Each entry dispatches on its own label text; labels other than the two matched do
		// nothing, and the header item has no action.
		for (String s : popupEintraege) {
			JMenuItem neuerPunkt = new JMenuItem(s);
			popupPfad.add(neuerPunkt);
			neuerPunkt.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals("Punkt zu Pfad hinzuf\u00fcgen")) {
						fuegePunktZuPfadHinzu(neu);
					} else if (e.getActionCommand().equals("Pfad entfernen")) {
						getStartKlasse().entferneSammlungsTypPfad(true,false);
					}
				}
	
			});
		}
		// The popup opens on the path drawer component at the click coordinates.
		popupPfad.show(getPackageViewer().getPfadzeichner(), e.getX(), e.getY());
	}

	/**
	 * Builds a new auto-routed route from the two panels without storing it on this path.
	 */
	@Override
	public Pfadroute getPfad(Klassenanzeige start,
			BewegPanelFuerKlassenanzeige ziel) {
		return new SammlungstypPfadroutenErzeuger(this).erstellePfad(start, ziel);
	}

}
