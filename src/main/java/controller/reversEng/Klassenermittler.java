package controller.reversEng;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
* Ermittelt alle Klassennamen, die sich im aktuellen Klassenpfad befinden.
*/

public class Klassenermittler {

	private Vector<String> klassennamen;
	private Vector<String> klassenpfade = new Vector<String>();
	private Vector<String> absoluteKlassenpfade;
	private String klassenpfad;

	public Klassenermittler() {
		this(true);
	}
	
	/**
	 * Sucht alle Klassen, die wegen des uebergebenen Pfads vorhanden sind
	 */
	public Klassenermittler(String pfad) {
		this.klassennamen = new Vector<String>();
		this.absoluteKlassenpfade = new Vector<String>();
		// Appending ";" guarantees indexOf finds a separator, so only the first entry of a
		// ';'-separated list is kept, e.g. "a;b" gives "a".
		pfad += ";";
		pfad = pfad.substring(0,pfad.indexOf(';'));
		klassenpfad = pfad;
		File f = new File(pfad);
		extrahierePfadeZuKlassen(f);
	}

	/**
	 * @param automatischeWahlDesPfads
	 * 
	 *            Wenn false, kann man sich den Pfad aussuchen
	 */
	public Klassenermittler(boolean automatischeWahlDesPfads) {
		this.klassennamen = new Vector<String>();
		this.absoluteKlassenpfade = new Vector<String>();
		String pfad = System.getProperty("java.class.path");

		// Same trick with the platform separator: only the first class path entry is searched; an
		// empty class path yields "".
		pfad += File.pathSeparator;
		pfad = pfad.substring(0, pfad.indexOf(File.pathSeparator));
		if (!automatischeWahlDesPfads) {

			String neu = JOptionPane.showInputDialog(null,
					"Klassenpfad: " + pfad);

			// A cancelled dialog (null) or empty input falls back to the first class path entry.
			if (neu == null) {
				neu = pfad;
			}
			if (neu.equals("")) {
				neu = pfad;
			}
			pfad = neu;
		}
		klassenpfad = pfad;
		File f = new File(pfad);
		extrahierePfadeZuKlassen(f);
	}

	/**
	 * @return Array von Strings -
	 *         dessen Strings die Dateinamen der gefundenen Klassendateien enthalten
	 */
	public String[] klassen() {
		String[] k = new String[klassenpfade.size()];
		for (int i = 0; i < klassenpfade.size(); i++) {
			k[i] = klassenpfade.elementAt(i);
		}
		return k;
	}
	
	public String[] klassennamen(){
		String[] k = new String[klassennamen.size()];
		for (int i = 0; i < klassennamen.size(); i++) {
			k[i] = klassennamen.elementAt(i);
		}
		return k;
	}


	/**
	 * Gib den aktuellen Klassenpfad
	 */
	public String getKlassenpfad() {
		return klassenpfad;
	}

	/**
	 * The three vectors grow together, so index i refers to the same class file in each; langPfad
	 * relies on that.
	 */
	private void fuegeEin(String kurzpfad, String langpfad) {
		klassenpfade.add(kurzpfad);
		absoluteKlassenpfade.add(langpfad);
		KlassennamenExtraktorAusClassDatei kne = new KlassennamenExtraktorAusClassDatei(
				langpfad);
		klassennamen.add( kne.getKlassenname() );
	}

	/**
	 * Durchsucht rekursiv das aktuelle Klassenpfad und die Unterverzeichnisse, ob eine Klasse vorhanden ist
	 */
	private void extrahierePfadeZuKlassen(File dir) {

		File[] files = dir.listFiles();
		// listFiles returns null for plain files and unreadable directories, which ends the
		// recursion there.
		if (files != null)
			for (int i = 0; i < files.length; i++) {
				String h = files[i].getName();
				// Names containing "$" (inner and anonymous class files) are skipped.
				if (h.endsWith("class") && !h.contains("$")) {
					try {
						// A failed getCanonicalPath skips only this file; the scan goes on.
						fuegeEin(h, files[i].getCanonicalPath());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (files[i].isDirectory()) {
					extrahierePfadeZuKlassen(files[i]);
				}
			}
	}

	public String langPfad(int index) {
		return absoluteKlassenpfade.elementAt(index);
	}


}
