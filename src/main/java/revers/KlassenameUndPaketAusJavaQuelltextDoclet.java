package revers;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;

/**
 * Doclet, das den vollständigen Namen der ersten von javadoc gelieferten
 * Klasse ermittelt.
 */
public class KlassenameUndPaketAusJavaQuelltextDoclet {

	public static String nameAktuelleKlasse;

	public static boolean start(RootDoc root) {
		ClassDoc[] classes = root.classes();
		if (classes != null && classes.length > 0) {
			nameAktuelleKlasse = classes[0].toString();
		}
		return true;
	}
}
