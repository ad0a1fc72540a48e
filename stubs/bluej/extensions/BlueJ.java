/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft, und was der Host selbst dazu braucht.
 */
package bluej.extensions;

import java.io.File;
import java.util.ArrayList;

/**
 * Der Zugang einer Erweiterung zum Host: offene Projekte, das aktuelle Paket,
 * das lib-Verzeichnis und der registrierte MenuGenerator.
 */
public class BlueJ {
	private final File systemLibDir;
	private final ArrayList<BProject> offeneProjekte = new ArrayList<BProject>();
	private BPackage aktuellesPaket = new BPackage(null, "");
	private MenuGenerator menuGenerator;

	/**
	 * Für den Host.
	 * 
	 * @param systemLibDir
	 *            das lib-Verzeichnis des Hosts (mit dem Ordner userlib)
	 */
	public BlueJ(File systemLibDir) {
		this.systemLibDir = systemLibDir;
	}

	public File getSystemLibDir() {
		return systemLibDir;
	}

	public void setMenuGenerator(MenuGenerator menuGenerator) {
		this.menuGenerator = menuGenerator;
	}

	/**
	 * Für den Host: der von der Erweiterung registrierte MenuGenerator.
	 */
	public MenuGenerator getMenuGenerator() {
		return menuGenerator;
	}

	/**
	 * @return das Paket des vordersten Paketfensters; ist kein Projekt offen,
	 *         eines, das zu keinem Projekt gehört
	 */
	public BPackage getCurrentPackage() {
		return aktuellesPaket;
	}

	public BProject[] getOpenProjects() {
		return offeneProjekte.toArray(new BProject[offeneProjekte.size()]);
	}

	/**
	 * Legt den Ordner als neues Projekt an und öffnet es.
	 * 
	 * @return das Projekt oder null, wenn der Ordner schon existiert oder nicht
	 *         angelegt werden kann
	 */
	public BProject newProject(File verzeichnis) {
		if (verzeichnis.exists() || !verzeichnis.mkdirs()) {
			return null;
		}
		return openProject(verzeichnis);
	}

	/**
	 * Öffnet den Ordner als Projekt; ist er schon offen, wird dieses Projekt
	 * geliefert.
	 * 
	 * @return das Projekt oder null, wenn es den Ordner nicht gibt
	 */
	public BProject openProject(File verzeichnis) {
		if (!verzeichnis.isDirectory()) {
			return null;
		}
		File ordner = verzeichnis.getAbsoluteFile().toPath().normalize().toFile();
		BProject projekt = null;
		for (BProject offen : offeneProjekte) {
			try {
				if (offen.getDir().equals(ordner)) {
					projekt = offen;
				}
			} catch (ProjectNotOpenException e) {
				// Ordner nicht mehr da: dieses Projekt ist es nicht
			}
		}
		if (projekt == null) {
			projekt = new BProject(ordner);
			offeneProjekte.add(projekt);
		}
		aktuellesPaket = new BPackage(projekt, "");
		return projekt;
	}
}
