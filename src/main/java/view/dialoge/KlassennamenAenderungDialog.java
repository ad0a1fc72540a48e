package view.dialoge;

import controller.UMLMain;

import java.beans.PropertyVetoException;

import model.Klasse;

/**
 * Dialog zum Umbenennen einer Klasse. Der neue Bezeichner wird mit Paketangaben
 * eingegeben, so kann die Klasse auch in ein anderes Paket wandern.
 * Die Änderung im Modell und in den Views übernimmt der ZentralController.
 */
public class KlassennamenAenderungDialog extends NamenEingabeDialog {

	private Klasse klasse;

	/**
	 * Benennt eine Klasse über den Dialog um.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param k die umzubenennende Klasse
	 * @return die umbenannte Klasse oder null bei Abbruch
	 */
	public static Klasse aenderKlassennameUeberDialog(int x, int y, Klasse k) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		KlassennamenAenderungDialog kad = new KlassennamenAenderungDialog(x, y, k);
		Klasse ergebnis = null;
		if (kad.isUmbenennungOK()) {
			ergebnis = k;
		}
		kad.dispose();
		return ergebnis;
	}

	/**
	 * Die Klasse wird über den ZentralController umbenannt,
	 * danach werden die Views benachrichtigt.
	 * @param neuerLangname der neue Klassenbezeichner mit Paketangaben
	 */
	public void aendereKlassennamen(String neuerLangname) throws PropertyVetoException {
		vetos.fireVetoableChange("aendereKlassennamen", null, neuerLangname);   // zur vorherigen Prüfung
		UMLMain.getUML().getZentralController().nenneKlasseUm(klasse.getLangname(), neuerLangname);
		changes.firePropertyChange("aendereKlassennamen", null, klasse);
	}

	public boolean isUmbenennungOK() {
		return isEingabeOK();
	}

	/**
	 * Create the dialog.
	 */
	public KlassennamenAenderungDialog(int x, int y, Klasse k) {
		super(x, y, "Klasse umbenennen", 220, "Klasse", k.getLangname(),
				"Neuer Bezeichner (mit Paketangaben)", k.getLangname(), "Klassenbezeichner");
		klasse = k;
		setVisible(true);
	}

	@Override
	protected boolean istUnveraendert(String name) {
		return name.equals(klasse.getLangname());
	}

	@Override
	protected void fuehreAus(String name) throws PropertyVetoException {
		aendereKlassennamen(name);
	}
}
