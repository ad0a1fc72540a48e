package welroRex;

import bluej.extensions.BClass;
import bluej.extensions.BPackage;
import bluej.extensions.BProject;
import bluej.extensions.BlueJ;
import bluej.extensions.ProjectNotOpenException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Verwaltet die Projekte von BlueJ für den UML-Editor: legt Projekte an,
 * öffnet sie, liefert die offenen Projekte und erzeugt Klassen im aktuellen
 * Paket.
 */
public class BlueJProjektVerwalter implements BlueJInterface {
	private BlueJ bluej;
	private BClass aktuelleKlasse;

	public BlueJProjektVerwalter(BlueJ bluej) {
		this.bluej = bluej;
	}

	/**
	 * Lässt einen neuen Ordner wählen und legt ihn als Projekt an.
	 */
	public boolean erzeugeProjekt() {
		File ordner = waehleOrdner("Neues BlueJ-Projekt", true);
		if (ordner == null) {
			return false;
		}
		// newProject returns null on failure. The message names the folder-must-not-exist rule.
		if (bluej.newProject(ordner) == null) {
			JOptionPane.showMessageDialog(null, "Das Projekt konnte nicht angelegt werden: " + ordner
					+ "\n(Der Ordner darf noch nicht existieren.)");
			return false;
		}
		return true;
	}

	/**
	 * Lässt einen Projektordner wählen und öffnet ihn.
	 */
	public boolean oeffneProjekt() {
		File ordner = waehleOrdner("BlueJ-Projekt öffnen", false);
		if (ordner == null) {
			return false;
		}
		if (bluej.openProject(ordner) == null) {
			JOptionPane.showMessageDialog(null, "Das Projekt konnte nicht geöffnet werden: " + ordner);
			return false;
		}
		return true;
	}

	private File waehleOrdner(String titel, boolean neu) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(titel);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The save dialog lets the user type the name of a folder that does not exist yet.
		int antwort = neu ? fc.showSaveDialog(null) : fc.showOpenDialog(null);
		if (antwort != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return fc.getSelectedFile();
	}

	/**
	 * Sucht die Klasse im aktuellen Paket und erzeugt sie, wenn es sie dort
	 * noch nicht gibt; sie wird die Klasse, in deren Editor geschrieben wird.
	 */
	public boolean erzeugeKlasse(String text) {
		BPackage paket = bluej.getCurrentPackage();
		if (paket == null) {
			return false;
		}
		try {
			// A class already known in the package is reused without touching its file.
			aktuelleKlasse = paket.getBClass(text);
			if (aktuelleKlasse == null) {
				File datei = new File(paket.getDir(), text + ".java");
				// An existing .java file is never overwritten; newClass then registers it as it
				// is.
				if (!datei.exists()) {
					Files.write(datei.toPath(), ("public class " + text + " {\n}\n").getBytes(StandardCharsets.UTF_8));
				}
				aktuelleKlasse = paket.newClass(text);
			}
		} catch (ProjectNotOpenException | IOException e) {
			e.printStackTrace();
			// After a failure there is no current class, so schreibeTextInEditor does nothing.
			aktuelleKlasse = null;
		}
		return aktuelleKlasse != null;
	}

	/**
	 * Ersetzt den Quelltext der zuletzt erzeugten Klasse durch den Text.
	 */
	public void schreibeTextInEditor(String text) {
		if (aktuelleKlasse == null) {
			return;
		}
		try {
			// Replaces the whole file in UTF-8 and does not go through an editor buffer.
			Files.write(aktuelleKlasse.getJavaFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (ProjectNotOpenException | IOException e) {
			e.printStackTrace();
		}
	}

	public BProject[] getBlueJProjekte() {
		return bluej.getOpenProjects();
	}

	public BlueJ getBlueJ() {
		return bluej;
	}
}
