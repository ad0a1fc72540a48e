/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

import java.io.File;

/**
 * Eine Klasse eines Pakets: die Datei Name.java im Ordner des Pakets.
 */
public class BClass {
	private final BPackage paket;
	private final String name;

	BClass(BPackage paket, String name) {
		this.paket = paket;
		this.name = name;
	}

	public BPackage getPackage() throws ProjectNotOpenException {
		paket.getProject();
		return paket;
	}

	/**
	 * @return die Quelltextdatei der Klasse
	 */
	public File getJavaFile() throws ProjectNotOpenException {
		return new File(paket.getDir(), name + ".java");
	}
}
