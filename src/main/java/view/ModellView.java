/*
 * Declares the notifications a view element receives when classes or packages are added, removed,
 * renamed, or have their abstract or extern flag changed.
 */
package view;

import model.Klasse;
import model.Paket;

public interface ModellView extends ViewElement {
	void setKlasse(Klasse klasse);
	void setPaket(Paket paket);
	void removeKlasse(Klasse klasse);
	void removePaket(Paket paket);
	void changePaketname(Paket paket);
	void changeKlassenname(Klasse k);
	void changeKlassenattributAbstrakt(Klasse k);
	void changeKlassenattributExtern(Klasse k);
}
