/*
 * Ersatz fuer die Doclet-Schnittstelle von JDK 8 (com.sun.javadoc), die es
 * ab JDK 9 nicht mehr gibt; nur mit den Mitgliedern, die die Doclets in revers
 * aufrufen. Gefuellt wird sie von DocletStarter ueber die Compiler-API des JDK.
 */
package com.sun.javadoc;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Startet ein Doclet ueber Java-Quelltexte, wie es das javadoc-Werkzeug von
 * JDK 8 tat: die Quelltexte werden vom Compiler des JDK gelesen und aufgeloest
 * (javax.tools, com.sun.source, javax.lang.model), das Doclet erhaelt ihre
 * Klassen als RootDoc in seiner statischen Methode start(RootDoc).
 */
public class DocletStarter {

	/**
	 * Liest die Quelltexte und uebergibt ihre Klassen dem Doclet.
	 * 
	 * @param doclet
	 *            die start-Methode des Doclets, z. B. MeinDoclet::start
	 * @param quelldateien
	 *            die zu lesenden .java-Dateien
	 * @param klassenpfade
	 *            Verzeichnisse und Jar-Dateien, ueber die verwendete Typen
	 *            aufgeloest werden
	 * @param quellpfad
	 *            Wurzel der Paketverzeichnisse weiterer Quelltexte oder null
	 * @param encoding
	 *            Zeichensatz der Quelltexte
	 * @return das Ergebnis des Doclets; false, wenn die Quelltexte nicht
	 *         gelesen werden konnten (die Fehler stehen dann in System.err)
	 */
	public static boolean starte(Predicate<RootDoc> doclet,
			List<File> quelldateien, String[] klassenpfade, File quellpfad,
			String encoding) {
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> meldungen = new DiagnosticCollector<JavaFileObject>();
		StandardJavaFileManager dateiverwalter = compiler
				.getStandardFileManager(null, null, null);

		List<String> optionen = new ArrayList<String>();
		optionen.add("-classpath");
		optionen.add(String.join(File.pathSeparator, klassenpfade));
		if (quellpfad != null) {
			optionen.add("-sourcepath");
			optionen.add(quellpfad.getPath());
		}
		optionen.add("-encoding");
		optionen.add(encoding);
		optionen.add("-proc:none");

		JavacTask aufgabe = (JavacTask) compiler.getTask(null, dateiverwalter,
				meldungen, optionen, null,
				dateiverwalter.getJavaFileObjectsFromFiles(quelldateien));
		try {
			Iterable<? extends CompilationUnitTree> einheiten = aufgabe
					.parse();
			// wie javadoc: wer nicht gelesen werden kann, wird nicht
			// dokumentiert
			boolean lesbar = true;
			for (Diagnostic<? extends JavaFileObject> d : meldungen
					.getDiagnostics()) {
				if (d.getKind() == Diagnostic.Kind.ERROR) {
					System.err.println(d);
					lesbar = false;
				}
			}
			if (!lesbar)
				return false;
			// nicht aufloesbare Typen behalten ihren Namen aus dem Quelltext
			aufgabe.analyze();

			Trees baeume = Trees.instance(aufgabe);
			Elements elemente = aufgabe.getElements();
			List<ClassDoc> klassen = new ArrayList<ClassDoc>();
			for (CompilationUnitTree einheit : einheiten) {
				for (Tree deklaration : einheit.getTypeDecls()) {
					Element e = baeume.getElement(new TreePath(new TreePath(
							einheit), deklaration));
					if (e instanceof TypeElement)
						klassen.add(new QuellKlasse((TypeElement) e, elemente));
				}
			}
			ClassDoc[] klassenfeld = klassen.toArray(new ClassDoc[0]);
			return doclet.test(() -> klassenfeld);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				dateiverwalter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wandelt die Modifizierer in die Bitmaske von java.lang.reflect.Modifier.
	 */
	private static int modifizierer(Set<Modifier> menge) {
		int m = 0;
		for (Modifier mod : menge) {
			switch (mod) {
			case PUBLIC:
				m |= java.lang.reflect.Modifier.PUBLIC;
				break;
			case PROTECTED:
				m |= java.lang.reflect.Modifier.PROTECTED;
				break;
			case PRIVATE:
				m |= java.lang.reflect.Modifier.PRIVATE;
				break;
			case ABSTRACT:
				m |= java.lang.reflect.Modifier.ABSTRACT;
				break;
			case STATIC:
				m |= java.lang.reflect.Modifier.STATIC;
				break;
			case FINAL:
				m |= java.lang.reflect.Modifier.FINAL;
				break;
			case TRANSIENT:
				m |= java.lang.reflect.Modifier.TRANSIENT;
				break;
			case VOLATILE:
				m |= java.lang.reflect.Modifier.VOLATILE;
				break;
			case SYNCHRONIZED:
				m |= java.lang.reflect.Modifier.SYNCHRONIZED;
				break;
			case NATIVE:
				m |= java.lang.reflect.Modifier.NATIVE;
				break;
			case STRICTFP:
				m |= java.lang.reflect.Modifier.STRICT;
				break;
			default:
				break;
			}
		}
		return m;
	}

	/**
	 * Liefert den Kommentar wie getRawCommentText in JDK 8: "" statt null.
	 */
	private static String kommentar(Element e, Elements elemente) {
		String text = elemente.getDocComment(e);
		return text == null ? "" : text;
	}

	/**
	 * Der Name einer Klasse ohne Paket, bei inneren Klassen mit den
	 * umgebenden, z. B. "Map.Entry".
	 */
	private static String nameOhnePaket(TypeElement klasse) {
		String name = klasse.getSimpleName().toString();
		Element aussen = klasse.getEnclosingElement();
		while (aussen instanceof TypeElement) {
			name = aussen.getSimpleName() + "." + name;
			aussen = aussen.getEnclosingElement();
		}
		return name;
	}

	/**
	 * Erzeugt den Typ zu einem Typ des Compilers. Wie in JDK 8 ist ein Feld
	 * nie ein ParameterizedType, seine Namen sind die seines Elementtyps.
	 */
	private static Type typ(TypeMirror typ) {
		String text = typ.toString();
		String dimension = "";
		while (typ.getKind() == TypeKind.ARRAY) {
			dimension += "[]";
			typ = ((ArrayType) typ).getComponentType();
		}
		TypeKind art = typ.getKind();
		if (art.isPrimitive() || art == TypeKind.VOID) {
			return new Typ(typ.toString(), typ.toString(), dimension, true, text);
		}
		if (art == TypeKind.DECLARED || art == TypeKind.ERROR) {
			DeclaredType dt = (DeclaredType) typ;
			TypeElement klasse = (TypeElement) dt.asElement();
			String name = nameOhnePaket(klasse);
			String langname = klasse.getQualifiedName().toString();
			if (dimension.isEmpty() && !dt.getTypeArguments().isEmpty()) {
				List<? extends TypeMirror> argumente = dt.getTypeArguments();
				Type[] typargumente = new Type[argumente.size()];
				for (int i = 0; i < typargumente.length; i++)
					typargumente[i] = typ(argumente.get(i));
				return new ParametrisierterTyp(name, langname, typargumente,
						text);
			}
			return new Typ(name, langname, dimension, false, text);
		}
		if (art == TypeKind.TYPEVAR) {
			String name = ((TypeVariable) typ).asElement().getSimpleName()
					.toString();
			return new Typ(name, name, dimension, false, text);
		}
		if (art == TypeKind.WILDCARD) {
			return new Typ("?", "?", dimension, false, text);
		}
		return new Typ(typ.toString(), typ.toString(), dimension, false, text);
	}

	private static Parameter[] parameter(ExecutableElement methode) {
		List<? extends VariableElement> liste = methode.getParameters();
		Parameter[] parameter = new Parameter[liste.size()];
		for (int i = 0; i < parameter.length; i++) {
			VariableElement p = liste.get(i);
			parameter[i] = new QuellParameter(p.getSimpleName().toString(),
					typ(p.asType()));
		}
		return parameter;
	}

	/**
	 * Ein Typ ohne Typargumente.
	 */
	private static class Typ implements Type {
		private String name;
		private String langname;
		private String dimension;
		private boolean primitiv;
		private String text;

		Typ(String name, String langname, String dimension, boolean primitiv,
				String text) {
			this.name = name;
			this.langname = langname;
			this.dimension = dimension;
			this.primitiv = primitiv;
			this.text = text;
		}

		public String typeName() {
			return name;
		}

		public String qualifiedTypeName() {
			return langname;
		}

		public String dimension() {
			return dimension;
		}

		public boolean isPrimitive() {
			return primitiv;
		}

		public String toString() {
			return text;
		}
	}

	/**
	 * Ein generischer Typ mit seinen Typargumenten.
	 */
	private static class ParametrisierterTyp extends Typ implements
			ParameterizedType {
		private Type[] argumente;

		ParametrisierterTyp(String name, String langname, Type[] argumente,
				String text) {
			super(name, langname, "", false, text);
			this.argumente = argumente;
		}

		public Type[] typeArguments() {
			return argumente;
		}
	}

	private static class QuellParameter implements Parameter {
		private String name;
		private Type typ;

		QuellParameter(String name, Type typ) {
			this.name = name;
			this.typ = typ;
		}

		public String name() {
			return name;
		}

		public Type type() {
			return typ;
		}
	}

	private static class QuellFeld implements FieldDoc {
		private VariableElement feld;

		QuellFeld(VariableElement feld) {
			this.feld = feld;
		}

		public String name() {
			return feld.getSimpleName().toString();
		}

		public int modifierSpecifier() {
			return modifizierer(feld.getModifiers());
		}

		public Type type() {
			return typ(feld.asType());
		}
	}

	/**
	 * Eine Methode oder ein Konstruktor.
	 */
	private static class QuellMethode implements MethodDoc, ConstructorDoc {
		private ExecutableElement methode;
		private Elements elemente;

		QuellMethode(ExecutableElement methode, Elements elemente) {
			this.methode = methode;
			this.elemente = elemente;
		}

		public String name() {
			if (methode.getKind() == ElementKind.CONSTRUCTOR)
				return methode.getEnclosingElement().getSimpleName().toString();
			return methode.getSimpleName().toString();
		}

		public int modifierSpecifier() {
			int m = modifizierer(methode.getModifiers());
			// wie in JDK 8 ohne das implizite abstract der Interface-Methoden
			if (methode.getEnclosingElement().getKind() == ElementKind.INTERFACE)
				m &= ~java.lang.reflect.Modifier.ABSTRACT;
			return m;
		}

		public Type returnType() {
			return typ(methode.getReturnType());
		}

		public Parameter[] parameters() {
			return parameter(methode);
		}

		public String getRawCommentText() {
			return kommentar(methode, elemente);
		}
	}

	private static class QuellKlasse implements ClassDoc {
		private TypeElement klasse;
		private Elements elemente;

		QuellKlasse(TypeElement klasse, Elements elemente) {
			this.klasse = klasse;
			this.elemente = elemente;
		}

		public String typeName() {
			return nameOhnePaket(klasse);
		}

		public String qualifiedTypeName() {
			return klasse.getQualifiedName().toString();
		}

		public String simpleTypeName() {
			return klasse.getSimpleName().toString();
		}

		public String dimension() {
			return "";
		}

		public boolean isPrimitive() {
			return false;
		}

		public boolean isInterface() {
			return klasse.getKind() == ElementKind.INTERFACE;
		}

		public boolean isAbstract() {
			return klasse.getModifiers().contains(Modifier.ABSTRACT);
		}

		public String getRawCommentText() {
			return kommentar(klasse, elemente);
		}

		public Type superclassType() {
			TypeMirror oberklasse = klasse.getSuperclass();
			if (oberklasse.getKind() == TypeKind.NONE)
				return null;
			return typ(oberklasse);
		}

		public Type[] interfaceTypes() {
			List<? extends TypeMirror> liste = klasse.getInterfaces();
			Type[] typen = new Type[liste.size()];
			for (int i = 0; i < typen.length; i++)
				typen[i] = typ(liste.get(i));
			return typen;
		}

		public FieldDoc[] fields() {
			List<FieldDoc> felder = new ArrayList<FieldDoc>();
			for (VariableElement feld : ElementFilter.fieldsIn(klasse
					.getEnclosedElements())) {
				// Aufzaehlungskonstanten sind wie in JDK 8 keine Felder
				if (feld.getKind() == ElementKind.FIELD)
					felder.add(new QuellFeld(feld));
			}
			return felder.toArray(new FieldDoc[0]);
		}

		public ConstructorDoc[] constructors() {
			List<ConstructorDoc> konstruktoren = new ArrayList<ConstructorDoc>();
			for (ExecutableElement k : ElementFilter.constructorsIn(klasse
					.getEnclosedElements()))
				konstruktoren.add(new QuellMethode(k, elemente));
			return konstruktoren.toArray(new ConstructorDoc[0]);
		}

		public MethodDoc[] methods() {
			List<MethodDoc> methoden = new ArrayList<MethodDoc>();
			for (ExecutableElement m : ElementFilter.methodsIn(klasse
					.getEnclosedElements()))
				methoden.add(new QuellMethode(m, elemente));
			return methoden.toArray(new MethodDoc[0]);
		}

		public String toString() {
			return qualifiedTypeName();
		}
	}
}
