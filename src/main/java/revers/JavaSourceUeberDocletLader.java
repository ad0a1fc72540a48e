package revers;

import com.sun.javadoc.DocletStarter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.Klasse;

/**
 * Importiert Klassen aus Java-Quelltext, indem das Doclet
 * KlasseAusJavaQuelltextDoclet über die Quelltexte läuft.
 */
public class JavaSourceUeberDocletLader {

	/**
	 * die zuletzt vom Doclet importierte Klasse
	 */
	private static Klasse importierteKlasse;

	public static Klasse getImportierteKlasse() {
		return importierteKlasse;
	}

	public static void setImportierteKlasse(Klasse klasse) {
		importierteKlasse = klasse;
	}

	/**
	 * Lässt das Doclet über die gewählte Datei, alle Dateien ihres Pakets oder
	 * alle Dateien der von der Wurzel ihres Pakets erreichbaren Pakete laufen.
	 * 
	 * @param dateipfad
	 *            die gewählte .java-Datei
	 * @param klassenpfade
	 *            zusätzliche Verzeichnisse und Jar-Dateien
	 * @param encoding
	 *            Zeichensatz der Quelltexte
	 * @param nurEineDatei
	 *            nur die gewählte Datei importieren
	 * @param nurDasPaket
	 *            alle Dateien aus dem Verzeichnis der gewählten Datei
	 *            importieren
	 */
	public static void ladeJavaSourcePerDoclet(String dateipfad,
			String[] klassenpfade, String encoding, boolean nurEineDatei,
			boolean nurDasPaket) {
		importierteKlasse = null;
		File datei = new File(dateipfad).getAbsoluteFile();
		ArrayList<File> dateien = new ArrayList<File>();
		dateien.add(datei);

		// das Paket der Datei bestimmt die Wurzel der Paketverzeichnisse
		KlassenameUndPaketAusJavaQuelltextDoclet.nameAktuelleKlasse = null;
		if (!DocletStarter.starte(KlassenameUndPaketAusJavaQuelltextDoclet::start,
				dateien, klassenpfade, null, encoding))
			return;
		String name = KlassenameUndPaketAusJavaQuelltextDoclet.nameAktuelleKlasse;
		if (name == null) // keine Klasse in der Datei
			return;
		File wurzel = datei.getParentFile();
		if (name.contains(".")) {
			String paket = name.substring(0, name.lastIndexOf('.'));
			for (int i = 0; i < paket.split("\\.").length; i++)
				wurzel = wurzel.getParentFile();
		}

		if (nurDasPaket) {
			dateien = new ArrayList<File>();
			sammleJavaDateien(datei.getParentFile(), dateien, false);
		} else if (!nurEineDatei) {
			dateien = new ArrayList<File>();
			sammleJavaDateien(wurzel, dateien, true);
		}
		DocletStarter.starte(KlasseAusJavaQuelltextDoclet::start, dateien,
				klassenpfade, wurzel, encoding);
	}

	/**
	 * Sammelt die .java-Dateien eines Verzeichnisses, auf Wunsch auch die der
	 * Unterverzeichnisse.
	 */
	private static void sammleJavaDateien(File verzeichnis,
			ArrayList<File> dateien, boolean mitUnterverzeichnissen) {
		File[] eintraege = verzeichnis.listFiles();
		Arrays.sort(eintraege);
		for (File f : eintraege) {
			if (f.isFile() && f.getName().endsWith(".java"))
				dateien.add(f);
			else if (mitUnterverzeichnissen && f.isDirectory())
				sammleJavaDateien(f, dateien, true);
		}
	}
}
