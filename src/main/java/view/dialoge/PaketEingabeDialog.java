package view.dialoge;

import controller.UMLMain;

import java.beans.PropertyVetoException;

import model.Paket;

/**
 * Dialog zur Eingabe eines neuen Pakets unterhalb eines übergeordneten Pakets.
 * Der Bezeichner darf selbst Punkte enthalten, fehlende Zwischenpakete
 * werden dann mit angelegt. Das Anlegen im Modell und in den Views
 * übernimmt der ZentralController.
 * Der Dialog ist modal und wird im Konstruktor angezeigt.
 */
public class PaketEingabeDialog extends NamenEingabeDialog {

	private Paket uebergeordnetesPaket;
	private Paket paket = null;

	/**
	 * Legt über den Dialog ein neues Paket an.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param uebergeordnet das Paket, unter dem das neue Paket angelegt wird
	 * @return das neue Paket oder null bei Abbruch
	 */
	public static Paket getPaketPerDialog(int x, int y, Paket uebergeordnet) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		PaketEingabeDialog ped = new PaketEingabeDialog(x, y, uebergeordnet);
		Paket paket = null;
		if (ped.isPaketOK()) {
			paket = ped.getPaket();
		}
		ped.dispose();
		return paket;
	}

	/**
	 * Das neue Paket wird geprüft und über den ZentralController angelegt.
	 * @param paketLangname der volle Name des neuen Pakets
	 */
	public void setPaket(String paketLangname) throws PropertyVetoException {
		vetos.fireVetoableChange("neuesPaket", null, paketLangname);   // zur vorherigen Prüfung
		changes.firePropertyChange("neuesPaket", null, paketLangname);
		paket = UMLMain.getUML().getModell().getPaketUeberLangname(paketLangname);
	}

	/**
	 * @return das angelegte Paket, null wenn keines angelegt wurde
	 */
	public Paket getPaket() {
		return paket;
	}

	public boolean isPaketOK() {
		return isEingabeOK();
	}

	/**
	 * Create the dialog.
	 */
	public PaketEingabeDialog(int x, int y, Paket uebergeordnet) {
		super(x, y, "Paketeingabe", 200, "Übergeordnetes Paket", uebergeordnet.getPaketLangname().equals("")
				? "<Standardpaket>" : uebergeordnet.getPaketLangname(), "Paketbezeichner", "", "Paketbezeichner");
		uebergeordnetesPaket = uebergeordnet;
		setVisible(true);
	}

	@Override
	protected void fuehreAus(String name) throws PropertyVetoException {
		setPaket(getLangname(name));
	}

	/**
	 * Setzt den vollen Paketnamen aus dem übergeordneten Paket und dem eingegebenen Bezeichner zusammen.
	 */
	protected String getLangname(String name) {
		String vorsatz = uebergeordnetesPaket.getPaketLangname();
		if (vorsatz.equals("")) {
			return name;
		}
		return vorsatz + "." + name;
	}
}
