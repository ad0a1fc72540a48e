/*
 * Stellvertreter (stand-in) für die Erweiterungs-API des BlueJ-Hosts (bluej.extensions):
 * nur die Teile, die das Projekt aufruft.
 */
package bluej.extensions;

import java.io.File;
import java.io.IOException;

/**
 * Ein Paket eines Projekts: ein Ordner unter dem Projektordner (das
 * Standardpaket "" ist der Projektordner selbst). Ohne Projekt steht es für
 * das leere Paketfenster des Hosts, wenn kein Projekt offen ist.
 */
public class BPackage {
	private final BProject projekt;
	private final String name;

	BPackage(BProject projekt, String name) {
		this.projekt = projekt;
		this.name = name;
	}

	public BProject getProject() throws ProjectNotOpenException {
		if (projekt == null) {
			throw new ProjectNotOpenException("Es ist kein Projekt offen");
		}
		projekt.getDir();
		return projekt;
	}

	public File getDir() throws ProjectNotOpenException {
		return new File(getProject().getDir(), name.replace('.', File.separatorChar));
	}

	/**
	 * @return die Klasse, wenn ihre Quelltextdatei im Paket liegt, sonst null
	 */
	public BClass getBClass(String klassenname) throws ProjectNotOpenException {
		if (new File(getDir(), klassenname + ".java").isFile()) {
			return new BClass(this, klassenname);
		}
		return null;
	}

	/**
	 * Nimmt die Klasse ins Paket auf; fehlt ihre Quelltextdatei, wird sie leer
	 * angelegt.
	 */
	public BClass newClass(String klassenname) throws ProjectNotOpenException {
		File datei = new File(getDir(), klassenname + ".java");
		try {
			datei.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new BClass(this, klassenname);
	}
}
