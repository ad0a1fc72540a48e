package controller;

import model.Datentyp;

/**
 * Prueft Bezeichner auf Zulaessigkeit in Java.
 */
public class Bezeichnertester {

	private static String[] schluesselwoerter = {
		"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char",
		"class", "const", "continue", "default", "do", "double", "else", "enum",
		"extends", "final", "finally", "float", "for", "goto", "if", "implements",
		"import", "instanceof", "int", "interface", "long", "native", "new", "package",
		"private", "protected", "public", "return", "short", "static", "strictfp", "super",
		"switch", "synchronized", "this", "throw", "throws", "transient", "try", "void",
		"volatile", "while", "_", "true", "false", "null"};

	/**
	 * Ein Java-Bezeichner, der kein Schluesselwort ist.
	 */
	public static boolean bezeichnerOK(String bezeichner) {
		if (bezeichner == null || bezeichner.length() == 0) {
			return false;
		}
		if (!Character.isJavaIdentifierStart(bezeichner.charAt(0))) {
			return false;
		}
		for (int i = 1; i < bezeichner.length(); i++) {
			if (!Character.isJavaIdentifierPart(bezeichner.charAt(i))) {
				return false;
			}
		}
		for (String s : schluesselwoerter) {
			if (s.equals(bezeichner)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Durch Punkte getrennte Bezeichner (Paketname oder Klassenname mit Paketen)
	 * oder ein primitiver Typ.
	 */
	public static boolean bezeichnerMitPaketenOK(String bezeichner) {
		if (bezeichner == null) {
			return false;
		}
		if (Datentyp.istPrimitiv(bezeichner)) {
			return true;
		}
		for (String teil : bezeichner.split("\\.", -1)) {
			if (!bezeichnerOK(teil)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Wie bezeichnerMitPaketenOK, die primitiven Typen (samt String) sind aber
	 * als Bezeichner nicht erlaubt; im Entwurfsdiagramm auch nicht die
	 * Entwurfstypen (Zahl, Wahrheitswert, Text).
	 */
	public static boolean bezeichnerMitPaketenOhnePrimtypenOK(String bezeichner, boolean entwurfsdiagramm) {
		if (!bezeichnerMitPaketenOK(bezeichner)) {
			return false;
		}
		if (Datentyp.istPrimitiv(bezeichner)) {
			return false;
		}
		if (entwurfsdiagramm && Datentyp.istPrimitiverEntwurfstyp(bezeichner)) {
			return false;
		}
		return true;
	}
}
