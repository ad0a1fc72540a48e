package view;

import java.io.Serializable;

/**
 * Enthält die Informationen des Hauptfensters, die mit dem Modell
 * gespeichert werden (bisher die globalen Anzeigeeinstellungen).
 */
public class ModellAnzeigeInfo implements Serializable {
	private KlassenanzeigeEinstellungenData globaleEinstellungen;

	public KlassenanzeigeEinstellungenData getGlobaleEinstellungen() {
		return globaleEinstellungen;
	}

	public void setGlobaleEinstellungen(KlassenanzeigeEinstellungenData globaleEinstellungen) {
		this.globaleEinstellungen = globaleEinstellungen;
	}

}
