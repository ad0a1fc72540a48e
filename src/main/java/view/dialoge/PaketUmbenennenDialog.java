package view.dialoge;

import controller.Bezeichnertester;

import java.beans.PropertyVetoException;

import model.Paket;

/**
 * Dialog zum Umbenennen eines Pakets. Geändert wird der Kurzname,
 * das Paket bleibt unter seinem übergeordneten Paket.
 * Die Änderung im Modell und in den Views übernimmt der ZentralController.
 */
public class PaketUmbenennenDialog extends NamenEingabeDialog {

	private Paket paket;

	/**
	 * Benennt ein Paket über den Dialog um.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param p das umzubenennende Paket
	 * @return das umbenannte Paket oder null bei Abbruch
	 */
	public static Paket aenderePaketPerDialog(int x, int y, Paket p) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		PaketUmbenennenDialog pud = new PaketUmbenennenDialog(x, y, p);
		Paket ergebnis = null;
		if (pud.isUmbenennungOK()) {
			ergebnis = p;
		}
		pud.dispose();
		return ergebnis;
	}

	/**
	 * Das Paket erhält über den ZentralController einen neuen Kurznamen.
	 * Geprüft wird der neue volle Paketname (ist er schon vergeben?),
	 * ausgeführt wird die Änderung mit dem Kurznamen.
	 * @param neuerKurzname der neue Bezeichner des Pakets ohne übergeordnete Pakete
	 */
	public void aenderePaket(String neuerKurzname) throws PropertyVetoException {
		vetos.fireVetoableChange("aenderePaket", paket, getLangname(neuerKurzname));   // zur vorherigen Prüfung
		changes.firePropertyChange("aenderePaket", paket, neuerKurzname);
	}

	public boolean isUmbenennungOK() {
		return isEingabeOK();
	}

	/**
	 * Create the dialog.
	 */
	public PaketUmbenennenDialog(int x, int y, Paket p) {
		super(x, y, "Paket umbenennen", 200, "Paket", p.getPaketLangname(),
				"Neuer Bezeichner (ohne Pakete)", p.getPaketKurzname(), "Paketbezeichner");
		paket = p;
		setVisible(true);
	}

	@Override
	protected boolean istUnveraendert(String name) {
		return name.equals(paket.getPaketKurzname());
	}

	@Override
	protected boolean istZulaessig(String name) {
		return Bezeichnertester.bezeichnerOK(name);
	}

	@Override
	protected void fuehreAus(String name) throws PropertyVetoException {
		aenderePaket(name);
	}

	/**
	 * Setzt den vollen Paketnamen aus dem übergeordneten Paket und dem neuen Kurznamen zusammen.
	 */
	protected String getLangname(String kurzname) {
		Paket uebergeordnet = paket.getUebergeordnetesPaket();
		if (uebergeordnet == null || uebergeordnet.getPaketLangname().equals("")) {
			return kurzname;
		}
		return uebergeordnet.getPaketLangname() + "." + kurzname;
	}
}
