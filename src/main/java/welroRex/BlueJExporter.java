package welroRex;

import TalvoRio.KlassenAusgabe;

import bluej.extensions.BPackage;
import bluej.extensions.BProject;
import bluej.extensions.ProjectNotOpenException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import model.Klasse;
import model.Paket;

/**
 * Exportiert Pakete und Klassen des Modells als Java-Quelltext in ein
 * BlueJ-Projekt und macht sie dem Projekt bekannt.
 */
public class BlueJExporter {
	private BProject projekt;

	public BlueJExporter(BProject projekt) {
		this.projekt = projekt;
	}

	/**
	 * Legt das Paket im Projekt an, wenn es dort noch nicht existiert.
	 */
	public void exportierePaket(Paket paket) {
		try {
			gibPaket(paket.getPaketLangname());
		} catch (ProjectNotOpenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schreibt den Quelltext der Klasse in ihr Paket im Projekt (eine
	 * vorhandene Datei wird ersetzt) und nimmt sie ins Paket auf.
	 */
	public void exportiereKlasse(Klasse klasse) {
		try {
			BPackage bp = gibPaket(klasse.getPaketLangname());
			boolean bekannt = bp.getBClass(klasse.getBezeichner()) != null;
			File datei = new File(bp.getDir(), klasse.getBezeichner() + ".java");
			Files.write(datei.toPath(), KlassenAusgabe.getQuelltext(klasse).getBytes(StandardCharsets.UTF_8));
			if (!bekannt) {
				bp.newClass(klasse.getBezeichner());
			}
		} catch (ProjectNotOpenException | IOException e) {
			e.printStackTrace();
		}
	}

	// das Paket des Projekts, nötigenfalls neu angelegt
	private BPackage gibPaket(String paketLangname) throws ProjectNotOpenException {
		BPackage bp = projekt.getPackage(paketLangname);
		if (bp == null) {
			bp = projekt.newPackage(paketLangname);
		}
		return bp;
	}
}
