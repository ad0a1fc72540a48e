/*
 * Builds the right-click menu for one class box in a diagram and routes each choice to that box,
 * its model class, the shared Klassenbearbeiter or a dialog. The constructor creates every item
 * and its listener once, and adds them in an order that differs from the order they are created.
 * Each time the menu opens, show first enables or disables ten stored items from the class's
 * extern flag. Association display is the only action with its own logic: it reads options from a
 * dialog, picks target classes, optionally creates their boxes, and then draws only the arrows
 * that are still missing.
 */
package view.dialoge;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import controller.ZentralController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import model.Klasse;
import model.Methode;

import view.Klassenanzeige;
import view.PackageViewer;

public class KlassenanzeigePopup extends JPopupMenu {
	/**
	 * Same object as this popup. Inside the anonymous listeners, this means the listener, so this
	 * alias serves as the dialog parent when asking whether to show a copy.
	 */
	final JPopupMenu popupMenu = this;
	Klassenanzeige klassenanzeige;
	Klassenbearbeiter klb;
	/**
	 * Cached extern state of the displayed class, read again each time the menu is shown because
	 * the two conversion items below can change it.
	 */
	private boolean extern;
	/**
	 * The ten items held in fields are the ones whose enabled state depends on extern; items kept
	 * only as locals stay enabled at all times.
	 */
	private JMenuItem mntmExterneKlasseIn;
	private JMenuItem mntmKlasseAlsExterne;
	private JMenuItem mntmAttributHinzufgen;
	private JMenuItem mntmMethodeHinzufgen;
	private JMenuItem mntmMethodeAusOberklasseHinzufgen;
	private JMenuItem mntmKlasseUmbenennen;
	private JMenuItem mntmKlassenumwandlungAbstraktkonkret;
	private JMenuItem mntmOberklassendern;
	private JMenuItem mntmImplementiertesInterfaceEntfernen;
	private JMenuItem mntmKommentarBearbeiten;
	
	/**
	 * The enabled states are refreshed before super.show, so the menu always matches the class's
	 * current extern state and not the state it had when the popup was built.
	 */
	public void show(Component invoker, int x, int y) {
		this.popupAnzeigeAnExternAnpassen();
		super.show(invoker, x, y);
	}
	
	/**
	 * For an external class, only taking it into the model is enabled among these ten items. For
	 * an internal class, every item except that one is enabled. Example: after "Klasse als externe
	 * Klasse betrachten", the next opening greys out renaming, attribute and method editing, and
	 * the comment item.
	 */
	private void popupAnzeigeAnExternAnpassen() {
		extern = this.klassenanzeige.getKlasse().isExtern();
		this.mntmAttributHinzufgen.setEnabled(!this.extern);
		this.mntmMethodeHinzufgen.setEnabled(!this.extern);
		this.mntmMethodeAusOberklasseHinzufgen.setEnabled(!this.extern);
		this.mntmKlasseUmbenennen.setEnabled(!this.extern);
		this.mntmKlassenumwandlungAbstraktkonkret.setEnabled(!this.extern);
		this.mntmExterneKlasseIn.setEnabled(extern);
		this.mntmKlasseAlsExterne.setEnabled(!extern);
		this.mntmOberklassendern.setEnabled(!extern);
		this.mntmImplementiertesInterfaceEntfernen.setEnabled(!extern);
		this.mntmKommentarBearbeiten.setEnabled(!extern);
	}
	
	
	/**
	 * Every action acts on the class box passed in and on the class it shows. Model changes go
	 * through the Klassenbearbeiter taken from the central controller of the running application.
	 */
	public KlassenanzeigePopup(Klassenanzeige ka) {
		
		klassenanzeige = ka;
		
		extern = ka.getKlasse().isExtern();
		// Logs the extern state at construction time; show computes it again later.
		ZentralController.debugMessage(ka, "Klasse ist extern:" + extern);

		ZentralController zk = UMLMain.getUML().getZentralController();
		this.klb = Klassenbearbeiter.getKlassenbearbeiter(zk);
		
		JMenuItem mntmSammlungstypBestimmen = new JMenuItem("Sammlungstyp bestimmen");
		mntmSammlungstypBestimmen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.bearbeiteBestimmeSammlungsTyp();
			}
		});
		popupMenu.add(mntmSammlungstypBestimmen);
		
		JMenuItem mntmContenttypBestimmen = new JMenuItem("ContentType festlegen");
		mntmContenttypBestimmen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.bearbeiteBestimmeContentType();
			}
		});
		popupMenu.add(mntmContenttypBestimmen);
		
		// Created here, but added to the menu only after the second separator, next to the other
		// size items.
		JMenuItem mntmDarstellungsgreAnInhalt = new JMenuItem("Darstellungsgröße dynamisch an Inhalt anpassen");
		mntmDarstellungsgreAnInhalt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.darstellungAnGroesseAnpassen();
			}
		});
		
		
		JSeparator separator_2 = new JSeparator();
		popupMenu.add(separator_2);
		
		mntmAttributHinzufgen = new JMenuItem("Attribut hinzufügen");
		mntmAttributHinzufgen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.fuegeAttributPerDialogHinzu(klassenanzeige, klassenanzeige.getKlasse(),
						klassenanzeige.getAnzeigeEinstellungen().getAktuelleEinstellungen().isEntwurfsDiagramm());
			}
		});
		
		// Added to the menu before the attribute item even though it is created after it.
		mntmKommentarBearbeiten = new JMenuItem("Kommentar bearbeiten");
		mntmKommentarBearbeiten.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String comment = klassenanzeige.getKlasse().getKommentar();
				// The editor dialog opens at the box's screen position, prefilled with the current
				// comment; whatever it returns is written back to the class without a check.
				comment = EditorDialog.getTextUeberDialog(klassenanzeige.getLocationOnScreen().x, klassenanzeige.getLocationOnScreen().y, comment);
				klassenanzeige.getKlasse().setKommentar(comment);
			}
		});
		this.add(mntmKommentarBearbeiten);
		popupMenu.add(mntmAttributHinzufgen);
		
		mntmMethodeHinzufgen = new JMenuItem("Methode hinzufügen");
		mntmMethodeHinzufgen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.fuegeMethodeHinzu(klassenanzeige, klassenanzeige.getKlasse(), 
						klassenanzeige.getAnzeigeEinstellungen().getAktuelleEinstellungen().isEntwurfsDiagramm());
			}
		});
		// Only this item gets an enabled state in the constructor; show sets it again, along with
		// the other nine, before every display.
		mntmMethodeHinzufgen.setEnabled(!extern);
		popupMenu.add(mntmMethodeHinzufgen);

		mntmMethodeAusOberklasseHinzufgen = new JMenuItem("Methode aus Oberklasse oder Interface hinzufügen");
		mntmMethodeAusOberklasseHinzufgen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Offered source classes are the superclass, when one exists, followed by all
				// implemented interfaces. Example: superclass A and interfaces I1, I2 give [A, I1,
				// I2]; a class with neither passes an empty list to the dialog.
				ArrayList<Klasse> klassen = new ArrayList<>();
				if (klassenanzeige.getKlasse().getOberklasse() != null)
					klassen.add(klassenanzeige.getKlasse().getOberklasse());
				klassen.addAll(klassenanzeige.getKlasse().getInterfaces());
				
				int x = klassenanzeige.getLocationOnScreen().x;
				int y = klassenanzeige.getLocationOnScreen().y;
				// The dialog opens at the box's screen position, and the methods the user picks
				// are passed unchanged to the Klassenbearbeiter.
				ArrayList<Methode> ausgewaehlt = MethodenauswahlDialog.waehleMethodenPerDialog(x, y, klassen);
				klb.fuegeMethodenAusOberklassenHinzu(klassenanzeige.getKlasse(), ausgewaehlt);
			}
		});
		popupMenu.add(mntmMethodeAusOberklasseHinzufgen);
		
		mntmOberklassendern = new JMenuItem("Oberklasse ändern oder Interface implementieren");
		mntmOberklassendern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int x = klassenanzeige.getLocationOnScreen().x;
				int y = klassenanzeige.getLocationOnScreen().y;
				// Changing the superclass and adding interfaces are done entirely inside this
				// dialog, placed at the box.
				VererbungsAenderungDialog.aenderOberklasseUeberDialog(x,y, klassenanzeige.getKlasse());
			}
		});
		this.add(mntmOberklassendern);
		
		mntmImplementiertesInterfaceEntfernen = new JMenuItem("Implementiertes Interface entfernen");
		mntmImplementiertesInterfaceEntfernen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int x = klassenanzeige.getLocationOnScreen().x;
				int y = klassenanzeige.getLocationOnScreen().y;
				ImplementierteIFacesLoeschenDialog.loescheImplementierteInterfacesUeberDialog(x,y, klassenanzeige.getKlasse());
			}
		});
		this.add(mntmImplementiertesInterfaceEntfernen);
		
		JSeparator separator_4 = new JSeparator();
		popupMenu.add(separator_4);
		
		popupMenu.add(mntmDarstellungsgreAnInhalt);

		
		JMenuItem mntmDarstellungMinimieren = new JMenuItem("Darstellungsgröße minimieren");
		mntmDarstellungMinimieren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.darstellungMinimieren();
			}
		});
		
		JMenuItem mntmDarstellungsgreFixieren = new JMenuItem("Darstellungsgröße fixieren");
		mntmDarstellungsgreFixieren.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.darstellungAbsolutFixieren();
			}
		});
		this.add(mntmDarstellungsgreFixieren);
		popupMenu.add(mntmDarstellungMinimieren);
		
		JMenuItem mntmSichtbareEigenschaftenBestimmen = new JMenuItem("Anzeigeeigenschaften bestimmen");
		mntmSichtbareEigenschaftenBestimmen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.bearbeiteBestimmeSichtbareEigenschaften();
			}
		});
		popupMenu.add(mntmSichtbareEigenschaftenBestimmen);

		JSeparator separator = new JSeparator();
		popupMenu.add(separator);
		
		JMenuItem mntmVererbungsbeziehungAnzeigenverbergen = new JMenuItem("Vererbungsbeziehung anzeigen/verbergen");
		mntmVererbungsbeziehungAnzeigenverbergen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.bearbeiteVererbungAnzeigenOderVerbergen();
			}
		});
		popupMenu.add(mntmVererbungsbeziehungAnzeigenverbergen);
		
		JMenuItem mntmBeziehungenZuImplementiertenAnzeigen = new JMenuItem("Beziehungen zu implementierten Interfaces anzeigen");
		mntmBeziehungenZuImplementiertenAnzeigen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.zeigeBeziehungenZuInterfaces();
			}
		});
		popupMenu.add(mntmBeziehungenZuImplementiertenAnzeigen);
		
		JMenuItem mntmBeziehungenZuImplementiertenVerbergen = new JMenuItem("Beziehungen zu implementierten Interfaces verbergen");
		mntmBeziehungenZuImplementiertenVerbergen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.verbergeBeziehungenZuImplementiertenInterfaces();
			}
		});
		popupMenu.add(mntmBeziehungenZuImplementiertenVerbergen);
		
		JMenuItem mntmAlleBeziehungenVerbergen = new JMenuItem("Alle Beziehungen verbergen");
		mntmAlleBeziehungenVerbergen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.entferneAllePfade();
			}
		});
		
		JMenuItem mntmAssoziationenAnzeigen = new JMenuItem("Assoziationen anzeigen");
		mntmAssoziationenAnzeigen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The options dialog opens 10 pixels right of and below the box's top-left screen
				// corner.
				bearbeiteAssoziationenAnzeigen(klassenanzeige.getLocationOnScreen().x + 10, klassenanzeige.getLocationOnScreen().y + 10);
			}
		});
		this.add(mntmAssoziationenAnzeigen);
		
		popupMenu.add(mntmAlleBeziehungenVerbergen);

		JSeparator separator_1 = new JSeparator();
		popupMenu.add(separator_1);
		
		mntmKlasseUmbenennen = new JMenuItem("Klasse umbenennen");
		mntmKlasseUmbenennen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.benenneKlasseUm(klassenanzeige,klassenanzeige.getKlasse());
			}
		});
		popupMenu.add(mntmKlasseUmbenennen);

		JMenuItem mntmKlassenanzeigeVerbergen = new JMenuItem("Klassenanzeige verbergen");
		mntmKlassenanzeigeVerbergen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenanzeige.verbergeKlassenanzeige();
			}
		});
		popupMenu.add(mntmKlassenanzeigeVerbergen);

		JMenuItem mntmKlasseAusDem = new JMenuItem("Klasse aus dem Modell löschen");
		mntmKlasseAusDem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.loescheKlasse(klassenanzeige,klassenanzeige.getKlasse());
			}
		});
		popupMenu.add(mntmKlasseAusDem);
		
		JMenuItem mntmKlasseKopieren = new JMenuItem("Klasse kopieren");
		mntmKlasseKopieren.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A null copy means nothing was created, so there is nothing to offer for display.
				Klasse kopie = klb.kopiereKlasse(klassenanzeige,klassenanzeige.getKlasse());
				if (kopie != null) {
					int wahl = JOptionPane.showConfirmDialog(popupMenu, "Kopie anzeigen?");
					if (wahl == JOptionPane.YES_OPTION) {
						PackageViewer pv = klassenanzeige.getPackageViewer();
						// The copy's box goes 20 pixels right of the original's right edge and 20
						// pixels lower. Example: x 100, width 150, y 50 place it at (270, 70).
						pv.erzeugeKlassenanzeigeFuer(kopie, klassenanzeige.getX()+klassenanzeige.getWidth()+20, klassenanzeige.getY() + 20);
					}
				}
			}
		});
		popupMenu.add(mntmKlasseKopieren);

		mntmKlassenumwandlungAbstraktkonkret = new JMenuItem("Klassenumwandlung abstrakt <-> konkret ");
		mntmKlassenumwandlungAbstraktkonkret.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A PropertyVetoException from the conversion is not passed on; its message is
				// shown in a dialog owned by this popup, and the class is left as the
				// Klassenbearbeiter left it.
				try {
					klb.wandleUmAbstraktKonkret(klassenanzeige.getKlasse());
				} catch (PropertyVetoException e1) {
					JOptionPane.showMessageDialog(KlassenanzeigePopup.this, e1.getMessage());
				}
			}
		});
		this.add(mntmKlassenumwandlungAbstraktkonkret);
		
		JSeparator separator_3 = new JSeparator();
		popupMenu.add(separator_3);
		
		// Only enabled for external classes; the other conversion item is its exact opposite in
		// the enabling scheme.
		mntmExterneKlasseIn = new JMenuItem("Externe Klasse in das Modell übernehmen");
		mntmExterneKlasseIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.wandleUmExternNachIntern(klassenanzeige.getKlasse());
			}
		});
		popupMenu.add(mntmExterneKlasseIn);
	
		mntmKlasseAlsExterne = new JMenuItem("Klasse als externe Klasse betrachten");
		mntmKlasseAlsExterne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.wandleUmInternNachExtern(klassenanzeige.getKlasse());
			}
		});
		popupMenu.add(mntmKlasseAlsExterne);
	
	}

	/**
	 * Draws association arrows from this box to the boxes of associated classes. A negative dialog
	 * result ends the method with no change; otherwise the four option flags are decoded from that
	 * single int.
	 */
	protected void bearbeiteAssoziationenAnzeigen(int x, int y) {
		int op = AssoziationsAnzeigeOptionenDialog.getAssoziationsOptionenUeberDialog(x,y,true,false,false,false);
		if (op < 0)
			return;
		boolean nurVorhandeneAnzeigenNutzen = AssoziationsAnzeigeOptionenDialog.isAufAngezeigteKlassenBeschraenkt(op);
		boolean auswahlDialog = AssoziationsAnzeigeOptionenDialog.isAuswahldialogGewuenscht(op); 
		boolean felder = AssoziationsAnzeigeOptionenDialog.isFelderBeruecksichtigen(op);
		boolean automatischeAttr = AssoziationsAnzeigeOptionenDialog.isAutomatischeAttributauswahl(op);
		PackageViewer pv = klassenanzeige.getPackageViewer();
		Klasse kl = klassenanzeige.getKlasse();
		ArrayList<Klasse> ziele;
		// With fields included, the target set also covers classes reached through fields; in both
		// cases the choice also depends on whether the viewer shows a design diagram.
		if (felder)
			ziele = kl.getAssoziierteKlassenInklusiveFelder(pv.isEntwurfsdiagramm());
		else
			ziele = kl.getAssoziierteKlassenOhneFelder(pv.isEntwurfsdiagramm());
		// Unless the options restrict the display to boxes that already exist, boxes are created
		// for all targets first, so the loop below can find them.
		if (!nurVorhandeneAnzeigenNutzen)
			pv.erzeugeKlassenanzeigen(ziele);		
		for (Klasse k : ziele) {
			// Targets that still have no box are skipped, which is what limits the result to shown
			// classes in the restricted case.
			if (pv.getKlassenanzeige(k) != null) {
				Klassenanzeige zielanzeige = pv.getKlassenanzeige(k);
				// An arrow is created only when none to that box exists yet, so running the action
				// twice does not produce duplicate arrows; the selection dialog and automatic
				// attribute choice flags are passed through.
				if (!klassenanzeige.assoziationsPfeilVorhanden(zielanzeige)) {
					klassenanzeige.erzeugeAssoziationsPfad(zielanzeige, auswahlDialog, automatischeAttr, felder);
				}
			}
		}
	}

}
