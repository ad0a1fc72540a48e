package revers;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Collects all class files below one directory. The three vectors are filled together, so one
 * index refers to the same class in each.
 */
public class Klassenermittler {

	private Vector<String> klassennamen;

	// klassenpfade speichert die Namen der Klassendateien
	// ohne Angabe des Verzeichnisses
	// pro Zelle ein Klassenname,
	// die Anordnung muss dabei der der Klassennamen entsprechen
	private Vector<String> klassenpfade;
	private Vector<String> absoluteKlassenpfade;

	private String klassenpfad;

	// get absolute Pfade to classes
	// e.g., e:\\host-program\\classes\\internal\\ModellErzeuger.class
	public Vector<String> getAbsoluteKlassenpfade() {
		return absoluteKlassenpfade;
	}

	public Klassenermittler() {
		this(true);
	}

	public Klassenermittler(String pfad) {
		klassennamen = new Vector<String>();
		klassenpfade = new Vector<String>();
		absoluteKlassenpfade = new Vector<String>();

		// The appended separator guarantees that indexOf finds one, so a path without ';' is kept
		// whole. For example, "a;b" becomes "a".
		pfad += ";";
		pfad = pfad.substring(0, pfad.indexOf(';'));
		klassenpfad = pfad;
		File f = new File(pfad);
		this.extrahierePfadeZuKlassen(f);
	}

	public Klassenermittler(boolean automatischeWahlDesPfads) {
		klassennamen = new Vector<String>();
		klassenpfade = new Vector<String>();
		absoluteKlassenpfade = new Vector<String>();
		String pfad = System.getProperty("java.class.path");
		// Ermittlung klappt nur, wenn der Quelltext ausgepackt ist und die
		// Klassen im Klassenpfad liegen.

		// mehrere Klassenpfade werden mit dem Pfadtrenner des Systems getrennt, genutzt wird der erste
		pfad += File.pathSeparator;
		// Same technique as above, but with the platform's separator instead of ';'.
		pfad = pfad.substring(0, pfad.indexOf(File.pathSeparator));
		if (!automatischeWahlDesPfads) {
			String neu = JOptionPane.showInputDialog(null, "Klassenpfad: "
					+ pfad);
			// wenn Escape oder X angeklickt wird, null geht auf alten Pfad
			if (neu == null)
				neu = pfad;
			// An empty input falls back to the first class path entry, just like cancelling.
			if (neu.equals("")) {
				neu = pfad;
			}
			pfad = neu;
		}
		klassenpfad = pfad;
		File f = new File(pfad);
		this.extrahierePfadeZuKlassen(f);
	}

	/**
	 * liefert die Klassendateinamen
	 * 
	 * @return String[]
	 */
	public String[] klassen() {
		String[] k = new String[klassenpfade.size()];
		for (int i = 0; i < klassenpfade.size(); i++)
			k[i] = klassenpfade.elementAt(i);
		return k;
	}

	/**
	 * liefert die Klassennamen
	 * 
	 * @return String[]
	 */
	public String[] klassennamen() {
		String[] k = new String[klassennamen.size()];

		for (int i = 0; i < klassennamen.size(); i++)
			k[i] = klassennamen.elementAt(i);
		return k;
	}

	/**
	 * liefert den ausgewaehlten Klassenpfad
	 * 
	 * @return String
	 */
	public String getKlassenpfad() {
		return this.klassenpfad;
	}

	private void fuegeEin(String kurzpfad, String langpfad) {
		klassenpfade.add(kurzpfad);
		absoluteKlassenpfade.add(langpfad);
		klassennamen.add(new KlassennamenExtraktor(langpfad).getKlassenname());
	}

	private void extrahierePfadeZuKlassen(File dir) {
		// listFiles gives null for a non-directory or an unreadable one, and then nothing is
		// added.
		File[] files = dir.listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++) {
				String h = files[i].getName();
				if (h.endsWith("class")) {
					// javac names nested and anonymous classes with '$', so only top-level class
					// files are collected.
					if (!h.contains("$")) {
						try {
							// A failing path skips only this file, which keeps the three vectors
							// aligned.
							fuegeEin(h, files[i].getCanonicalPath());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (files[i].isDirectory())
					this.extrahierePfadeZuKlassen(files[i]);
			}
	}

	/**
	 * The index follows the order of klassen() and klassennamen().
	 */
	public String langPfad(int index) {
		return absoluteKlassenpfade.elementAt(index);
	}
}
