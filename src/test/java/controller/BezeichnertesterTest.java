/*
 * Checks the three identifier tests of Bezeichnertester against lists of accepted and rejected
 * strings; each string is passed as the assertion message, so a failure names it.
 */
package controller;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BezeichnertesterTest {

	@Test
	void bezeichnerOKNurJavaBezeichnerOhneSchluesselwort() {
		// Underscore, dollar and non-ASCII letters are accepted. Keywords, the literals true and
		// null, the empty string and null are rejected.
		for (String s : new String[] { "a", "Auto1", "_x", "$y", "größe" }) {
			assertTrue(Bezeichnertester.bezeichnerOK(s), s);
		}
		for (String s : new String[] { "1a", "class", "int", "null", "true", "", "a b", "a-b", "a.b", null }) {
			assertFalse(Bezeichnertester.bezeichnerOK(s), s);
		}
	}

	@Test
	void bezeichnerMitPaketenOKPunktgetrenntOderPrimitiv() {
		for (String s : new String[] { "Auto", "java.util.List", "a.b.C", "int", "void", "String" }) {
			assertTrue(Bezeichnertester.bezeichnerMitPaketenOK(s), s);
		}
		// Rejected are empty segments, a segment starting with a digit, and a keyword or primitive
		// used as a package.
		for (String s : new String[] { "a..b", "a.", ".a", "a.1b", "java.class.X", "int.x", "", null }) {
			assertFalse(Bezeichnertester.bezeichnerMitPaketenOK(s), s);
		}
	}

	@Test
	void bezeichnerMitPaketenOhnePrimtypenOKLehntTypnamenAb() {
		for (String s : new String[] { "int", "void", "String", "boolean", "1a", "a..b" }) {
			assertFalse(Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(s, false), s);
			assertFalse(Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(s, true), s);
		}
		// With true, only qualified names such as "java.util.List" pass: "Zahl" and "Text" fail,
		// while "Zahl" passes with false.
		assertTrue(Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK("java.util.List", true));
		assertTrue(Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK("Zahl", false));
		assertFalse(Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK("Zahl", true));
		assertFalse(Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK("Text", true));
	}
}
