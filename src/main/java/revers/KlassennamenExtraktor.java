package revers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javap.ClassData;

/**
 * <p>
 * Title: Reverse
 * </p>
 * <p>
 * Description: Ermittelt den Klassennamen aus dem binaeren .class File. <i>Im
 * Quellcode wird der Klassenname im allgemeinen mit dem Namen der Datei
 * identisch sein. Logisch ist das aber nicht zwingend, dass sich die Datei
 * KlasseA.class auf die Klasse abc.KlasseXYZ bezieht.
 * </i>
 * </p>
 */

@SuppressWarnings("deprecation")
public class KlassennamenExtraktor {

	public final static int CONSTANT_UTF8 = 1;
	public final static int CONSTANT_UNICODE = 2;
	public final static int CONSTANT_INTEGER = 3;
	public final static int CONSTANT_FLOAT = 4;
	public final static int CONSTANT_LONG = 5;
	public final static int CONSTANT_DOUBLE = 6;
	public final static int CONSTANT_CLASS = 7;
	public final static int CONSTANT_STRING = 8;
	public final static int CONSTANT_FIELD = 9;
	public final static int CONSTANT_METHOD = 10;
	public final static int CONSTANT_INTERFACEMETHOD = 11;
	public final static int CONSTANT_NAMEANDTYPE = 12;

	private String klassenname;
	private String dateiname;

	/**
	 * 
	 * @param filename
	 *            String Relative oder absolute Datei
	 */
	public KlassennamenExtraktor(String filename) {
		this.dateiname = filename;
		extrahiere();
	}

	// liest den Klassennamen mit Hilfe von javap.ClassData aus der Datei
	private void extrahiere() {
		ClassData cd = new ClassData(getFileInputStream(dateiname));
		klassenname = cd.getClassName();
	}

	// erzeugt einen InputStreams auf eine übergebene Datei
	private InputStream getFileInputStream(String dateiname) {
		File file = new File(dateiname);
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	// liest den Konstantenpool ein und extrahiert den Klassennamen
	private void konstantenBereichAuswerten(DataInputStream in)
			throws IOException {

		boolean erster = false;
		klassenname = "";

		int anzahl = in.readUnsignedShort();
		// alle Elemente des Konstantenpools werden durchsucht.
		// Das erste utf8 Element wird den Klassennamen enthalten

		for (int i = 1; i < anzahl; i++) {

			byte tag = in.readByte();
			switch (tag) {
			// UTF8 Klartext
			case (CONSTANT_UTF8): {
				if (!erster) { // Wenn es noch nicht bearbeitet wurde
					erster = true;
					klassenname = in.readUTF();
					// danach wird der Konstantenpool nicht mehr ausgewertet
					return;
				}
				break;
			}
			case (CONSTANT_STRING):
			case (CONSTANT_CLASS): {
				in.readUnsignedShort();
				break;
			}
			case (CONSTANT_INTEGER): {
				in.readInt();
				break;
			}
			case (CONSTANT_FLOAT): {
				in.readFloat();
				break;
			}
			case (CONSTANT_LONG): {
				in.readLong();
				break;
			}
			case (CONSTANT_DOUBLE): {
				in.readDouble();
				break;
			}

			case (CONSTANT_FIELD):
			case (CONSTANT_METHOD):
			case (CONSTANT_INTERFACEMETHOD):
			case (CONSTANT_NAMEANDTYPE): {
				in.readUnsignedShort();
				in.readUnsignedShort();
				break;
			}
			} // switch
		}
	}

	public String getKlassenname() {
		String klname = klassenname.replace('/', '.');
		// Nur fuer Windows!!
		klname = klname.replace(File.separatorChar, '.');
		return klname;
	}

}
