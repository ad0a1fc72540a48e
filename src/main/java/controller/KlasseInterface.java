package controller;

import model.Klasse;

/**
 * Paar aus einer Klasse und einem Interface, das sie implementiert;
 * wird in einem PropertyChangeEvent an den ZentralController uebergeben.
 */
public class KlasseInterface {
	private Klasse klasse;
	private Klasse iface;

	public KlasseInterface(Klasse klasse, Klasse iface) {
		this.klasse = klasse;
		this.iface = iface;
	}
	public Klasse getKlasse() {
		return klasse;
	}
	public Klasse getIface() {
		return iface;
	}
}
