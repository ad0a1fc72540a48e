/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

import java.io.File;

/**
 * Ein Projekt ist ein Ordner auf der Platte; es ist offen, solange der Host es
 * geöffnet hat und der Ordner besteht.
 */
public class BProject {
	private final File verzeichnis;

	BProject(File verzeichnis) {
		this.verzeichnis = verzeichnis;
	}

	public String getName() throws ProjectNotOpenException {
		return getDir().getName();
	}

	public File getDir() throws ProjectNotOpenException {
		if (!verzeichnis.isDirectory()) {
			throw new ProjectNotOpenException("Projekt nicht offen: " + verzeichnis);
		}
		return verzeichnis;
	}

	/**
	 * @param paketname
	 *            voller Paketname, "" für das Standardpaket
	 * @return das Paket, wenn sein Ordner besteht, sonst null
	 */
	public BPackage getPackage(String paketname) throws ProjectNotOpenException {
		if (new File(getDir(), paketname.replace('.', File.separatorChar)).isDirectory()) {
			return new BPackage(this, paketname);
		}
		return null;
	}

	/**
	 * Legt den Ordner des Pakets (mit den übergeordneten) an.
	 */
	public BPackage newPackage(String paketname) throws ProjectNotOpenException {
		new File(getDir(), paketname.replace('.', File.separatorChar)).mkdirs();
		return getPackage(paketname);
	}
}
