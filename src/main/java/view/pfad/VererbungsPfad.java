/*
 * Maintains one connection line between a class display and a target panel and keeps its route
 * current. A left click selects the line when the click lies on the route and deselects it
 * otherwise. Moving or resizing a panel rebuilds the route through VererbungsPfadroutenErzeuger in
 * the mode set by getPfadLayoutVorgabe: fully automatic, fixed end points, or all points kept.
 * After each rebuild the painter from the PackageViewer is registered on the new route and an
 * earlier selection is restored.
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

public class VererbungsPfad extends Pfad {
    public VererbungsPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel, PackageViewer pv) {
        super(start, ziel, pv);
    }

    public VererbungsPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel,
                          PackageViewer pv, Pfadroute pr) {
        super(start, ziel, pv, pr);
    }


    @Override
    public void bearbeiteMausklick(MouseEvent e) {
        Pfadroute pfadRoute = this.getPfadRoute();
        if (e.getButton() == MouseEvent.BUTTON1) {
            if (pfadRoute.liegtPunktAufPfad(e.getX(), e.getY())) {
                this.selektiere();
            } else {
                this.deselektiere();
            }
        }
    }

    @Override
    public void bearbeitePfadAenderung() {
        // The selection state is read before setPfad replaces the route so it can be reapplied to
        // the new one.
        boolean selektiert = this.isSelected();
        if (getPfadLayoutVorgabe() == AUTOROUTING) {
            setPfad(new VererbungsPfadroutenErzeuger(this).erstellePfad(getPfadRoute().getStartPanel(),
                    getPfadRoute().getZielPanel()));
        } else if (getPfadLayoutVorgabe() == START_UND_ZIEL_FEST) {
            setPfad(new VererbungsPfadroutenErzeuger(this).erstellePfad(getPfadRoute().getStartPanel(),
                    getPfadRoute().getZielPanel(), getStartPunkt(), getZielPunkt()));
        } else if (getPfadLayoutVorgabe() == ALLE_PUNKTE_FEST) {
            setPfad(new VererbungsPfadroutenErzeuger(this).erstellePfad(getPfadRoute(),
                    getStartPunkt(), getZielPunkt()));
        }
        // The listener is added after the route is replaced, so the painter observes the new route
        // object rather than the discarded one.
        getPfadRoute().addPfadListener(getPackageViewer().getPfadzeichner());
        if (selektiert) {
            this.selektiere();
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
     * Builds a context menu with a fixed heading entry, a separator and one item per given label,
     * then shows it at the mouse position over the painter.
     */
    private void oeffnePfadKontextPopup(String[] popupEintraege, Point[] neu, MouseEvent e) {
        JPopupMenu popupPfad = new JPopupMenu();
        JMenuItem entryHead = new JMenuItem("Beziehung bearbeiten");
        popupPfad.add(entryHead);
        popupPfad.addSeparator();

        for (String eintrag : popupEintraege) {
            JMenuItem neuerPunkt = new JMenuItem(eintrag);
            popupPfad.add(neuerPunkt);
            neuerPunkt.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A JMenuItem's action command defaults to its text, so only items labelled
                    // exactly with one of these two strings trigger an action; other labels do
                    // nothing.
                    if (e.getActionCommand().equals("Punkt zu Pfad hinzufügen")) {
                        fuegePunktZuPfadHinzu(neu);
                    } else if (e.getActionCommand().equals("Pfad entfernen")) {
                        // Removal is delegated to the start class display, which holds this line.
                        getStartKlasse().entferneVererbungsPfad(VererbungsPfad.this);
                    }
                }
            });
        }


        popupPfad.show(
                getPackageViewer().getPfadzeichner(),
                e.getX(), e.getY());
    }

    /**
     * Computes an automatic route for the given panels. Like every generator call, it also updates
     * this line's start and target anchors.
     */
    @Override
    public Pfadroute getPfad(Klassenanzeige start, BewegPanelFuerKlassenanzeige ziel) {
        return new VererbungsPfadroutenErzeuger(this).erstellePfad(start, ziel);
    }
}
