/*
 * Callbacks through which a view learns that packages were added, removed or replaced.
 */
package view;

import model.Paket;

public interface PackageView{
	public void setPaket(Paket paket);
	public void removePaket(Paket paket);
	public void changePaket(Paket altesPaket, Paket neuesPaket);
}
