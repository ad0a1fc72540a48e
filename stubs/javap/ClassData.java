/*
 * Stellvertreter (stand-in) für javap.ClassData, den Klassendatei-Leser des
 * alten javap (JDK bis 6), der heute nicht mehr im JDK ist. Eigener Code: liest
 * den Konstantenpool und die eigene Klasse (this_class) einer .class-Datei.
 */
package javap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassData {
	private static final int MAGIC = 0xCAFEBABE;

	private static final int CONSTANT_UTF8 = 1;
	private static final int CONSTANT_INTEGER = 3;
	private static final int CONSTANT_FLOAT = 4;
	private static final int CONSTANT_LONG = 5;
	private static final int CONSTANT_DOUBLE = 6;
	private static final int CONSTANT_CLASS = 7;
	private static final int CONSTANT_STRING = 8;
	private static final int CONSTANT_FIELDREF = 9;
	private static final int CONSTANT_METHODREF = 10;
	private static final int CONSTANT_INTERFACEMETHODREF = 11;
	private static final int CONSTANT_NAMEANDTYPE = 12;
	private static final int CONSTANT_METHODHANDLE = 15;
	private static final int CONSTANT_METHODTYPE = 16;
	private static final int CONSTANT_DYNAMIC = 17;
	private static final int CONSTANT_INVOKEDYNAMIC = 18;
	private static final int CONSTANT_MODULE = 19;
	private static final int CONSTANT_PACKAGE = 20;

	// Texte der UTF8-Einträge und Namensverweise der Class-Einträge
	private String[] texte;
	private int[] klassenverweise;
	private int thisClass;

	/**
	 * Liest die Klassendatei aus dem Strom. Ist sie keine lesbare
	 * Klassendatei, wird das gemeldet und getClassName() liefert null.
	 */
	public ClassData(InputStream infile) {
		try (DataInputStream in = new DataInputStream(infile)) {
			lies(in);
		} catch (Exception e) {
			System.err.println("ERROR: keine lesbare Klassendatei: " + e);
		}
	}

	private void lies(DataInputStream in) throws IOException {
		if (in.readInt() != MAGIC) {
			throw new IOException("falsche magische Zahl");
		}
		in.readUnsignedShort(); // minor_version
		in.readUnsignedShort(); // major_version
		int anzahl = in.readUnsignedShort();
		String[] t = new String[anzahl];
		int[] k = new int[anzahl];
		for (int i = 1; i < anzahl; i++) {
			int tag = in.readUnsignedByte();
			switch (tag) {
			case CONSTANT_UTF8:
				t[i] = in.readUTF();
				break;
			case CONSTANT_CLASS:
				k[i] = in.readUnsignedShort();
				break;
			case CONSTANT_STRING:
			case CONSTANT_METHODTYPE:
			case CONSTANT_MODULE:
			case CONSTANT_PACKAGE:
				in.readUnsignedShort();
				break;
			case CONSTANT_METHODHANDLE:
				in.readUnsignedByte();
				in.readUnsignedShort();
				break;
			case CONSTANT_INTEGER:
			case CONSTANT_FLOAT:
			case CONSTANT_FIELDREF:
			case CONSTANT_METHODREF:
			case CONSTANT_INTERFACEMETHODREF:
			case CONSTANT_NAMEANDTYPE:
			case CONSTANT_DYNAMIC:
			case CONSTANT_INVOKEDYNAMIC:
				in.readInt();
				break;
			case CONSTANT_LONG:
			case CONSTANT_DOUBLE:
				in.readLong();
				i++; // belegt zwei Plätze im Konstantenpool
				break;
			default:
				throw new IOException("unbekannter Eintrag " + tag + " im Konstantenpool");
			}
		}
		in.readUnsignedShort(); // access_flags
		thisClass = in.readUnsignedShort();
		texte = t;
		klassenverweise = k;
	}

	/**
	 * @return der Name der Klasse mit Paket in der Form der Klassendatei
	 *         (Pakete durch '/' getrennt, z. B. "java/lang/String"), oder null
	 */
	public String getClassName() {
		if (texte == null) {
			return null;
		}
		return texte[klassenverweise[thisClass]];
	}
}
