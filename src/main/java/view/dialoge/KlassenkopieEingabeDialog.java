package view.dialoge;

import controller.UMLMain;

import java.awt.Component;
import java.beans.PropertyVetoException;

import model.Klasse;
import model.Modell;

/**
 * Dialog zum Kopieren einer Klasse unter einem neuen Bezeichner (mit Paketangaben).
 * Die Kopie übernimmt Eigenschaften, Oberklasse, Interfaces, Attribute und Methoden
 * der Vorlage und wird über den ZentralController in das Modell eingefügt.
 */
public class KlassenkopieEingabeDialog extends NamenEingabeDialog {

	private Klasse vorlage;
	private Klasse kopie = null;

	/**
	 * Kopiert eine Klasse über den Dialog.
	 * @param owner die Komponente, neben der der Dialog erscheint
	 * @param vorlage die zu kopierende Klasse
	 * @return die in das Modell eingefügte Kopie oder null bei Abbruch
	 */
	public static Klasse getKlassenkopiePerDialog(Component owner, Klasse vorlage) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		KlassenkopieEingabeDialog kked = new KlassenkopieEingabeDialog(
				owner.getLocationOnScreen().x + 20, owner.getLocationOnScreen().y, vorlage);
		Klasse ergebnis = null;
		if (kked.isKopieOK()) {
			ergebnis = kked.getKopie();
		}
		kked.dispose();
		return ergebnis;
	}

	/**
	 * Die Kopie wird unter dem neuen Bezeichner geprüft, erzeugt
	 * und über den ZentralController in das Modell eingefügt.
	 * @param langname der Bezeichner der Kopie mit Paketangaben
	 */
	public void setKopie(String langname) throws PropertyVetoException {
		vetos.fireVetoableChange("neueKlasse", null, langname);   // zur vorherigen Prüfung
		kopie = erzeugeKopie(langname);
		changes.firePropertyChange("neueKlasse", null, kopie);
	}

	public Klasse getKopie() {
		return kopie;
	}

	public boolean isKopieOK() {
		return isEingabeOK();
	}

	/**
	 * Create the dialog.
	 */
	public KlassenkopieEingabeDialog(int x, int y, Klasse k) {
		super(x, y, "Klasse kopieren", 220, "Vorlage", k.getLangname(),
				"Bezeichner der Kopie (mit Paketangaben)", k.getLangname(), "Klassenbezeichner");
		vorlage = k;
		setVisible(true);
	}

	@Override
	protected void fuehreAus(String name) throws PropertyVetoException {
		setKopie(name);
	}

	/**
	 * Erzeugt die Kopie der Vorlage unter dem neuen Bezeichner.
	 * Ein noch fehlendes Paket wird über den ZentralController angelegt.
	 */
	protected Klasse erzeugeKopie(String langname) {
		Modell modell = UMLMain.getUML().getModell();
		String paketname = "";
		String klassenname = langname;
		int letzterPunktBei = langname.lastIndexOf('.');
		if (letzterPunktBei != -1) {
			paketname = langname.substring(0, letzterPunktBei);
			klassenname = langname.substring(letzterPunktBei + 1);
		}
		if (modell.getPaketUeberLangname(paketname) == null) {
			changes.firePropertyChange("neuesPaket", null, paketname);
		}

		Klasse k = vorlage.getKopie();
		k.setBezeichner(klassenname);
		k.setPaket(modell.getPaketUeberLangname(paketname));
		return k;
	}
}
