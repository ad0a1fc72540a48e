/*
 * Tests type relations and lookups of Klasse on an empty model that is reset before each test.
 * Classes come from the central controller by full name. Methods come from a helper that names
 * parameters p0, p1 and so on from a list of type names.
 */
package model;

import static hilfe.Fensterhilfe.imEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.UMLMain;

class KlasseTest {

	@BeforeEach
	void neuesModell() {
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
	}

	private static Klasse klasse(String langname) {
		return UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner(langname);
	}

	private static Methode methode(Klasse k, String name, Datentyp rueckgabe, String... parametertypen) {
		Parameter[] p = new Parameter[parametertypen.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = new Parameter("p" + i, new Datentyp(parametertypen[i]));
		}
		// Without parameter types an empty array is not passed; null is passed instead. For
		// example, methode(k, "m", null, "int") yields one parameter p0 of type int.
		return new Methode(k, name, Modifier.PUBLIC, rueckgabe, p.length == 0 ? null : p, false);
	}

	@Test
	void kompatibelZuFolgtOberklassenUndInterfaces() {
		Klasse a = klasse("A"), b = klasse("p.B"), c = klasse("C"), d = klasse("D");
		Klasse i = klasse("I"), j = klasse("J");
		b.setOberklasse(a);
		c.setOberklasse(b);
		j.setOberklasse(i);
		c.addInterface(j);
		assertTrue(c.kompatibelZu(c));
		assertTrue(c.kompatibelZu(b));
		assertTrue(c.kompatibelZu(a));
		assertTrue(c.kompatibelZu(j));
		assertTrue(c.kompatibelZu(i));
		assertFalse(a.kompatibelZu(c));
		assertFalse(b.kompatibelZu(i));
		assertFalse(c.kompatibelZu(d));
	}

	@Test
	void methodeExistiertVergleichtBezeichnerUndParametertypen() {
		Klasse k = klasse("K");
		k.addMethode(methode(k, "m", new Datentyp("void"), "int", "String"));
		// The return type is ignored (void against double still matches). The name and the
		// parameter types in order must match, so a differing type, count or name gives false.
		assertTrue(k.methodeExistiert(methode(k, "m", new Datentyp("double"), "int", "String")));
		assertFalse(k.methodeExistiert(methode(k, "m", null, "int", "double")));
		assertFalse(k.methodeExistiert(methode(k, "m", null, "int")));
		assertFalse(k.methodeExistiert(methode(k, "m", null)));
		assertFalse(k.methodeExistiert(methode(k, "n", null, "int", "String")));
	}

	private static Set<String> namen(Iterable<Klasse> klassen) {
		// A sorted set of full names, so the assertions ignore order and duplicates.
		Set<String> s = new TreeSet<>();
		klassen.forEach(k -> s.add(k.getLangname()));
		return s;
	}

	@Test
	void assoziierteKlassenMitUndOhneFelder() {
		Klasse auto = klasse("Auto");
		klasse("Motor");
		klasse("Rad");
		klasse("leute.Person");
		auto.addAttribut(new Attribut(auto, "motor", new Datentyp("Motor"), 0));
		auto.addAttribut(new Attribut(auto, "raeder", new Datentyp("Rad", true, 1, (Datentyp) null), 0));
		auto.addAttribut(new Attribut(auto, "fahrer",
				new Datentyp("java.util.ArrayList", false, 0, new Datentyp("leute.Person")), 0));
		auto.addAttribut(new Attribut(auto, "tempo", new Datentyp("int"), 0));
		// Only the plain class-typed attribute Motor counts here, whatever the flag; int never
		// appears.
		assertEquals(Set.of("Motor"), namen(auto.getAssoziierteKlassenOhneFelder(false)));
		assertEquals(Set.of("Motor"), namen(auto.getAssoziierteKlassenOhneFelder(true)));
		assertEquals(Set.of("Motor", "Rad", "java.util.ArrayList"), namen(auto.getAssoziierteKlassenInklusiveFelder(false)));
		// The variant that also counts Rad gives the container java.util.ArrayList with false and
		// its type argument leute.Person with true.
		assertEquals(Set.of("Motor", "Rad", "leute.Person"), namen(auto.getAssoziierteKlassenInklusiveFelder(true)));
	}

	@Test
	void hatVerweisAufKlasseUeberTypenOberklasseUndInterfaces() {
		Klasse z = klasse("Z");
		Klasse attr = klasse("MitAttribut"), par = klasse("MitParameter"), rueck = klasse("MitRueckgabe");
		Klasse unter = klasse("Unter"), impl = klasse("Impl"), ohne = klasse("Ohne"), sammlung = klasse("MitSammlung");
		attr.addAttribut(new Attribut(attr, "z", new Datentyp("Z"), 0));
		sammlung.addAttribut(new Attribut(sammlung, "zs", new Datentyp("java.util.HashMap", false, 0,
				new Datentyp[] { new Datentyp("String"), new Datentyp("Z") }), 0));
		par.addMethode(methode(par, "m", null, "int", "Z"));
		rueck.addMethode(methode(rueck, "m", new Datentyp("Z")));
		unter.setOberklasse(z);
		impl.addInterface(z);
		ohne.addAttribut(new Attribut(ohne, "selbst", new Datentyp("Ohne"), 0));
		ohne.addMethode(methode(ohne, "m", new Datentyp("int"), "String"));
		// Each class refers to Z in one way: attribute type, type argument of a HashMap, parameter
		// type, return type, superclass or interface.
		for (Klasse k : new Klasse[] { attr, par, rueck, unter, impl, sammlung }) {
			assertTrue(k.hatVerweisAufKlasse(z), k.getBezeichner());
		}
		assertFalse(ohne.hatVerweisAufKlasse(z));
		// The attribute "selbst" of type Ohne does not count as a reference to Ohne itself.
		assertFalse(ohne.hatVerweisAufKlasse(ohne));
	}
}
