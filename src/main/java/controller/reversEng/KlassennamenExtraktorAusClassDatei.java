/*
 * Reads a compiled class file from the path given to the constructor and keeps its class name,
 * which the getter returns with dots instead of slashes. The constructor opens the file right away
 * and hands the stream to ClassData, which does the parsing. If the file is missing, the stack
 * trace is printed and ClassData receives a null stream.
 */
package controller.reversEng;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javap.ClassData;

/**
 * Extrahiert aus einer angegebenen Binaerdatei einen Klassennamen Binaerdateien
 * sind normalerweise vom Typ *.class.
 */

public class KlassennamenExtraktorAusClassDatei {

	/**
	 * Constant-pool tag values; in the scanner below each one decides how many bytes of the
	 * entry's payload are skipped.
	 */
	public static final int CONSTANT_UTF8 = 1;
	public static final int CONSTANT_UNICODE = 2;
	public static final int CONSTANT_INTEGER = 3;
	public static final int CONSTANT_FLOAT = 4;
	public static final int CONSTANT_LONG = 5;
	public static final int CONSTANT_DOUBLE = 6;
	public static final int CONSTANT_CLASS = 7;
	public static final int CONSTANT_STRING = 8;
	public static final int CONSTANT_FIELD = 9;
	public static final int CONSTANT_METHOD = 10;
	public static final int CONSTANT_INTERFACEMETHOD = 11;
	public static final int CONSTANT_NAMEANDTYPE = 12;

	private String klassenname;
	private String dateiname;

	/**
	 * Parsing happens eagerly here, so getKlassenname can be called directly after construction.
	 */
	public KlassennamenExtraktorAusClassDatei(String filename) {
		this.dateiname = filename;
		extrahiere();
	}

	private void extrahiere() {
		ClassData cd = new ClassData(getFileInputStream(dateiname));
		klassenname = cd.getClassName();
	}

	private InputStream getFileInputStream(String dateiname) {
		File file = new File(dateiname);
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Reads the pool count, then skips entries by tag until the first UTF-8 entry, whose string
	 * becomes klassenname. Counting starts at 1 because in the class file format the count is one
	 * more than the number of entries.
	 */
	private void konstantenBereichAuswerten(DataInputStream in)
			throws IOException {

		byte tag;
		boolean erster = false;
		// Reset first so the name is empty rather than stale if no UTF-8 entry is found.
		klassenname = "";
		int anzahl = in.readUnsignedShort();
		for (int i = 1; i < anzahl; i++) {
			tag = in.readByte();
			switch (tag) {
			case CONSTANT_UTF8:
				if (!erster) {
					erster = true;
					klassenname = in.readUTF();
					return; // Abbruch
				}
				break;
			case CONSTANT_UNICODE:
				break;

			case CONSTANT_INTEGER:
				in.readInt();
				break;

			case CONSTANT_FLOAT:
				in.readFloat();
				break;

			case CONSTANT_LONG:
				in.readLong();
				break;

			case CONSTANT_DOUBLE:
				in.readDouble();
				break;

			case CONSTANT_CLASS:
			case CONSTANT_STRING:
				in.readUnsignedShort();
				break;

			case CONSTANT_FIELD:
			case CONSTANT_METHOD:
			case CONSTANT_INTERFACEMETHOD:
			case CONSTANT_NAMEANDTYPE:
				in.readUnsignedShort();
				in.readUnsignedShort();
				break;
			}
		}
	}

	/**
	 * Class files store names with slashes; for example, java/lang/String is returned as
	 * java.lang.String.
	 */
	public String getKlassenname() {
		return klassenname.replace('/', '.');
	}

}
