package revers;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.ParameterizedType;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;

import controller.Bezeichnertester;
import controller.Klassenbearbeiter;
import controller.UMLMain;

import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;

/**
 * Doclet, das die von javadoc gelieferten Klassen in das Modell importiert.
 * 
 * Methoden werden nur importiert, wenn der Rückgabetyp über Doclet gelesen
 * werden kann.
 */
public class KlasseAusJavaQuelltextDoclet {

	/**
	 * Shared by start and the helper methods: holds the class being processed, so after the loop
	 * it is the class handled last. It is never reset between runs.
	 */
	public static Klasse aktuelleKlasse;

	/*
	 * Einstiegspunkt für javadoc: alle übergebenen Klassen werden bearbeitet,
	 * die zuletzt bearbeitete Klasse wird an den Lader weitergegeben.
	 */
	public static boolean start(RootDoc root) {
		ClassDoc[] classes = root.classes();
		for (int i = 0; i < classes.length; i++) {
			ClassDoc classesi = classes[i]; // ClassDoc entspricht
											// klasse im Sinne des
											// Quelltextes
			boolean ok = bearbeiteKlasse(classesi);
			// The first class that fails stops the run without calling the loader. Classes
			// imported before it stay in the model.
			if (!ok)
				return false;
		}
		// The loader receives the class handled last. If javadoc delivers no classes, it receives
		// whatever the field held before.
		JavaSourceUeberDocletLader.setImportierteKlasse(aktuelleKlasse);
		return true;
	}

	/**
	 * @param classesi
	 * @return Erfolg
	 */
	public static boolean bearbeiteKlasse(ClassDoc classesi) {

		System.out.println("Klasse " + classesi.typeName() + " ist "
				+ classesi.simpleTypeName() + " "
				+ classesi.qualifiedTypeName());

		Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(UMLMain
				.getUML().getZentralController());
		aktuelleKlasse = UMLMain.getUML().getModell()
				.getKlasseUeberLangname(classesi.qualifiedTypeName());
		// wenn Klasse bereits existiert bearbeiteErweiterungKlasse (meth, attr)
		// sonst neueKlasse
		if (aktuelleKlasse != null) {
			// falls Klasse bereits vorhanden und vorliegende klasse nicht leer
			// ist, soll man entscheiden können, ob bestehende Klasse ersetzt
			// werden soll oder ob Attribute und Methoden ergänzt werden sollen
			if (!aktuelleKlasse.istLeer()) {
				// The order of the options matters: the dialog returns the index, so 0 is
				// YES_OPTION (Ersetzen), 1 is NO_OPTION (Ergänzen) and 2 is CANCEL_OPTION
				// (Ignorieren).
				Object[] options = { "Ersetzen", "Ergänzen", "Ignorieren" };
				int n = JOptionPane
						.showOptionDialog(
								null,
								"Die Klasse "
										+ classesi.toString()
										+ " gehört bereits zum Modell.\n"
										+ "Sie kann durch die importierte Klasse ersetzt werden,\n"
										+ "alternativ können die Attribute und Methoden der importierten Klasse zu den\n"
										+ "bestehenden hinzugefügt werden.",
								"Art des Klassenimports festlegen",
								JOptionPane.YES_NO_CANCEL_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options,
								options[0]);
				// Closing the dialog returns CLOSED_OPTION, which matches neither YES nor CANCEL
				// and is therefore handled like Ergänzen.
				if (n == JOptionPane.YES_OPTION) {
					// entferne alle Methoden und Attribute, da neu gesetzt
					// erzeugt werden sollen:
					ArrayList<Methode> met = aktuelleKlasse.getMethoden();
					if (met != null) {
						// The list is read again after every deletion, so the loop always works on
						// the model's current state and ends only when nothing is left.
						while (!met.isEmpty()) {
							klb.loescheMethode(met.get(0));
							met = aktuelleKlasse.getMethoden();
						}
					}
					// Attribute
					ArrayList<Attribut> att = aktuelleKlasse.getAttribute();
					if (att != null) {
						while (!att.isEmpty()) {
							klb.loescheAttribut(att.get(0));
							att = aktuelleKlasse.getAttribute();
						}
					}
				}
				// Ignorieren?
				if (n == JOptionPane.CANCEL_OPTION)
					return false;
				// Ergänzen soll einfach passieren, da bei vorliegenden
				// Attributen
				// und Methoden Exceptions für die Neuanlage abgefangen werden
			}
		} else {// erzeuge neue Klasse, importiere als externe Klasse
			try {
				if (classesi.isInterface())
					klb.setExternesInterface(classesi.qualifiedTypeName());
				else
					klb.setExterneKlasse(classesi.qualifiedTypeName());
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return false;
			}
		}
		// Referenz setzen
		aktuelleKlasse = UMLMain.getUML().getModell()
				.getKlasseUeberLangname(classesi.qualifiedTypeName());

		// The reference is read again here because a class created above exists only inside the
		// model. From here on aktuelleKlasse is expected to be non-null.
		aktuelleKlasse.setKommentar(classesi.getRawCommentText());
		// Abstract and interface flags are only ever set to true, so an existing class keeps them
		// even if the imported source lacks them.
		if (classesi.isAbstract())
			aktuelleKlasse.setAbstrakt(true);
		// auch wenn sie zuvor nur als Typ angelegt wurde
		if (classesi.isInterface())
			aktuelleKlasse.setIstInterface(true);
		// Vererbungsbeziehungen erzeugen
		Type oklassetyp = classesi.superclassType();
		// javadoc gives no superclass for interfaces and java.lang.Object, so no inheritance is
		// created for them.
		if (oklassetyp != null) {
			if (UMLMain.getUML().getModell()
					.getKlasseUeberLangname(oklassetyp.qualifiedTypeName()) == null) { // bereits
																						// vorhandene
																						// fügen
																						// nicht
																						// hinzu
				try {
					// Any veto while creating the superclass aborts this class. Unlike interfaces,
					// the already-present message is not tolerated here.
					klb.setExterneKlasse(oklassetyp.qualifiedTypeName());
				} catch (PropertyVetoException e1) {
					return false;
				}
			}
			Klasse oberklasse = UMLMain.getUML().getModell()
					.getKlasseUeberLangname(oklassetyp.qualifiedTypeName());
			try {
				klb.erzeugeNeueVererbung(aktuelleKlasse, oberklasse);
			} catch (PropertyVetoException e2) {
				e2.printStackTrace();
				return false;
			}
		}

		Type[] interfaceTypes = classesi.interfaceTypes();
		for (int j = 0; j < interfaceTypes.length; j++) {
			if (UMLMain
					.getUML()
					.getModell()
					.getKlasseUeberLangname(interfaceTypes[j].qualifiedTypeName()) == null) { // bereits
																								// vorhandene
																								// fügen
																								// nicht
																								// hinzu
				try {
					// nutze entsprechende Methode, wenn interface importiert
					// werden soll
					klb.setExternesInterface(interfaceTypes[j]
							.qualifiedTypeName());
				} catch (PropertyVetoException e1) {
					// The message is compared literally, so it must match the text thrown by
					// Klassenbearbeiter exactly, or the import stops.
					if (!e1.getMessage().equals(
							"Klassenbezeichner ist bereits vorhanden"))
						return false;
				}
			}
			Klasse implInterface = UMLMain
					.getUML()
					.getModell()
					.getKlasseUeberLangname(interfaceTypes[j].qualifiedTypeName());
			try {
				klb.erzeugeNeueVererbung(aktuelleKlasse, implInterface);
			} catch (PropertyVetoException e2) {
				if (!e2.getMessage().equals(
						"Klassenbezeichner ist bereits vorhanden"))
					return false;
			}
		}
		// Attribute
		erzeugeAttribute(classesi, klb);

		// Konstruktoren importieren
		erzeugeKonstruktoren(classesi, klb);

		// Methoden
		MethodDoc[] methods = classesi.methods();
		for (int j = 0; j < methods.length; j++) {
			Datentyp rueckgabe = null;
			MethodDoc m = methods[j];
			int metModifier = m.modifierSpecifier();

			Type returnType = m.returnType();
			rueckgabe = extrahiereDatentyp(klb, returnType);
			// Methods with an unreadable return type are skipped. The remaining methods are still
			// imported.
			if (rueckgabe == null) {
				System
						.out
						.println("Rückgabe der Methode konnte nicht gelesen werden");
				continue;
			}

			Parameter[] parameters = m.parameters();
			model.Parameter[] parameter = null;
			// For a parameterless method the array stays null, and Methode receives null rather
			// than an empty array.
			if (parameters.length > 0)
				parameter = new model.Parameter[parameters.length];
			for (int k = 0; k < parameters.length; k++) {
				Parameter p = parameters[k];
				Datentyp datentyp = extrahiereDatentyp(klb, p.type());

				if (datentyp == null) { // Ausstiegsmarke
					parameter = null;
					System.out
							.println("Parameter in Methode konnte nicht gelesen werden");
					break;
				}

				parameter[k] = new model.Parameter(p.name(), datentyp);
			}

			// Null together with a non-zero parameter count means a parameter type failed. A null
			// array alone just means there are no parameters.
			if (parameter == null && parameters.length > 0)
				continue;
			Methode methode = new Methode(aktuelleKlasse, m.name(),
					metModifier, rueckgabe, parameter, false);
			methode.setKommentar(m.getRawCommentText());
			// Every veto is swallowed here: the method is simply not added and the import
			// continues.
			try {
				klb.fuegeMethodeHinzu(methode);
			} catch (PropertyVetoException e) {
				// Methode bereits bekannt, nichts zu tun
				if (e.getMessage().equals(
						"Methode mit dieser Signatur existiert bereits")) {
					// Abbruch des Imports wird vom Nutzer nicht erwünscht
				}
			}
		}
		return true;
	}

	/**
	 * @param classesi
	 * @param klb
	 * @return false, wenn ein Konstruktor nicht hinzugefügt werden konnte
	 */
	private static boolean erzeugeKonstruktoren(ClassDoc classesi,
			Klassenbearbeiter klb) {

		ConstructorDoc[] constructors = classesi.constructors();
		for (int j = 0; j < constructors.length; j++) {
			// Constructors keep a null return type. The last argument true marks the Methode as a
			// constructor.
			Datentyp rueckgabe = null;
			ConstructorDoc m = constructors[j];
			int metModifier = m.modifierSpecifier();

			Parameter[] parameters = m.parameters();
			model.Parameter[] parameter = null;
			if (parameters.length > 0)
				parameter = new model.Parameter[parameters.length];
			for (int k = 0; k < parameters.length; k++) {
				Parameter p = parameters[k];
				Datentyp datentyp = extrahiereDatentyp(klb, p.type());

				if (datentyp == null) { // Ausstiegsmarke
					parameter = null;
					System.out
							.println("Parameter in Konstruktor konnte nicht gelesen werden");
					break;
				}

				parameter[k] = new model.Parameter(p.name(), datentyp);
			}

			if (parameter == null && parameters.length > 0)
				continue;
			Methode methode = new Methode(aktuelleKlasse, m.name(),
					metModifier, rueckgabe, parameter, true);
			methode.setKommentar(m.getRawCommentText());
			try {
				klb.fuegeMethodeHinzu(methode);
			} catch (PropertyVetoException e) {
				if (!e
						.getMessage()
						.equals(
								"Methode mit dieser Signatur existiert bereits")) {
					// Duplicate constructors are tolerated. Any other veto stops the remaining
					// constructors.
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @param classesi
	 * @param klb
	 * @return false, wenn ein Attribut nicht hinzugefügt werden konnte
	 */
	private static boolean erzeugeAttribute(ClassDoc classesi,
			Klassenbearbeiter klb) {
		// Fields with unreadable types are skipped and duplicate names are tolerated. Any other
		// veto stops the remaining fields.
		FieldDoc[] attribute = classesi.fields();
		for (int j = 0; j < attribute.length; j++) {
			FieldDoc felda = attribute[j];
			int modifier = felda.modifierSpecifier();
			Type genType = felda.type();
			System.out.println("Attributname: " + felda.name());
			Datentyp datentyp = extrahiereDatentyp(klb, genType);
			if (datentyp == null) {
				System.out.println(felda.type() + "Attribut konnte nicht gelesen werden");
				continue;
			}
			Attribut neuatt = new Attribut(aktuelleKlasse, felda.name(), datentyp,
					modifier);

			try {
				klb.fuegeAttributHinzu(neuatt);
			} catch (PropertyVetoException e) {
				if (!e.getMessage().equals(
						"Attribut mit diesem Namen ist schon vorhanden"))
					return false;
			}
		}
		return true;
	}

	/**
	 * @param klb
	 * @param typ
	 * @return der Datentyp oder null, wenn er nicht angelegt werden konnte
	 */
	private static Datentyp extrahiereDatentyp(Klassenbearbeiter klb, Type typ) {
		boolean istGenerisch = false;
		Datentyp[] gentypen = null;
		int felddimension = 0;
		boolean istFeld = false;
		String datentypName = null;

		// erkenne generischen Typ, setze generische Informationen
		if (typ instanceof ParameterizedType) {
			ParameterizedType pti = (ParameterizedType) typ;
			Type[] par = pti.typeArguments();
			gentypen = new Datentyp[par.length];
			for (int jj = 0; jj < par.length; jj++) {
				String partypname = par[jj].qualifiedTypeName();
				// Mapped before the identifier test, because the model has no class named String
				// and must not register one.
				if (partypname.equals("java.lang.String"))
					partypname = "String";

				System.out.println(partypname);
				// Invalid names become Unerkannt, which is then registered as an external class
				// like any other name.
				if (!Bezeichnertester.bezeichnerMitPaketenOK(partypname))
					partypname = "Unerkannt";
				// String ist im Modell kein Klassenname (wie unten)
				if (!partypname.equals("String")
						&& UMLMain.getUML().getModell().getKlasseUeberLangname(
						partypname) == null) {
					// bereits vorhandene fügen nicht hinzu
					try {
						klb.setExterneKlasse(partypname);
					} catch (PropertyVetoException e1) {
						// In this branch any veto, including already-present, makes the whole type
						// unreadable.
						return null;
					}
				}
				// Type arguments keep only their name. Their array dimension and nested type
				// arguments are dropped.
				gentypen[jj] = new Datentyp(partypname, false, 0, false, false,
						(Datentyp) null);
			}
			datentypName = typ.qualifiedTypeName();
			if (UMLMain.getUML().getModell().getKlasseUeberLangname(
					datentypName) == null) {
				try {
					klb.setExterneKlasse(datentypName);
				} catch (PropertyVetoException e1) {
					return null;
				}
			}
			// The same flag fills both generic parameters of Datentyp.
			istGenerisch = true;
		} else {
			// importiere nicht generische Objekte
			datentypName = typ.qualifiedTypeName();
			if (!Bezeichnertester.bezeichnerMitPaketenOK(datentypName))
				datentypName = "Unerkannt";
			// UMLdiagramm unterstützt String nicht importiert wird aber
			// java.lang.String
			if (datentypName.equals("java.lang.String"))
				datentypName = "String";
			// hier wird nur nach nicht elementaren Typen gesucht
			if (!typ.isPrimitive() && !datentypName.equals("String")) {
				// Primitives and String are never registered as classes.
				if (UMLMain.getUML().getModell().getKlasseUeberLangname(
						datentypName) == null) {
					try {
						klb.setExterneKlasse(datentypName);
					} catch (PropertyVetoException e1) {
						if (!e1
								.getMessage()
								.equals(
										"Klassenbezeichner ist bereits vorhanden"))
							return null;
					}
				}
			}
		}
		// wenn Gitter, wie int[], dann Typ-Name nicht mit [] beschwert,
		// sondern Feldeigenschaft aktiviert
		if (typ.dimension() != null && typ.dimension().length() > 0) {
			// jedes [] belegt zwei Zeichen, int[][] ergibt also die
			// Dimension 2
			felddimension = typ.dimension().length() / 2;
			istFeld = true;
		}
		Datentyp datentyp = new Datentyp(datentypName, istFeld, felddimension,
				istGenerisch, istGenerisch, gentypen);
		return datentyp;
	}
}
