package revers;

import static hilfe.Fensterhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import controller.UMLMain;
import model.Attribut;
import model.Klasse;
import model.Methode;
import view.KlassenBaum;
import view.ModellBaum;
import view.dialoge.JavaQuelleAuswahlDialog;

/**
 * Datei > Import von Klassen aus Java-Quelltext: der Dialog, die Dateiauswahl
 * und der Import über das Doclet.
 */
class QuelltextImportTest {

	@TempDir
	Path ordner;

	@BeforeEach
	void neuesModell() {
		// setzeNeuesLeeresModell may leave a different System.err behind. Restoring the stream
		// saved before it keeps later output going where it went before the reset.
		PrintStream err = System.err;
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
		System.setErr(err);
	}

	/**
	 * The parent folders are created first, so paths like bsp/Auto.java can mirror the package
	 * layout. Returns the written path.
	 */
	private static Path schreibe(Path datei, String text) throws IOException {
		Files.createDirectories(datei.getParent());
		return Files.writeString(datei, text);
	}

	/** Wählt im Quelltextdialog die Datei über den Dateiwähler und drückt OK. */
	private static void waehleUndOk(JavaQuelleAuswahlDialog d, File datei) {
		// The handler is registered before the click that opens the file chooser. The chooser's
		// window is recognised as the JDialog that contains a JFileChooser.
		beiFenster(JDialog.class, f -> finde(f, JFileChooser.class, c -> true) != null, f -> {
			JFileChooser fc = finde(f, JFileChooser.class, c -> true);
			fc.setSelectedFile(datei);
			fc.approveSelection();
		});
		klicke(d, "Java Quelle w\u00e4hlen");
		klicke(d, "OK");
	}

	private static void importiereUeberMenue() {
		imEdt(() -> menuepunkt(UMLMain.getUML().getModellAnzeige().getJMenuBar(), "Datei",
				"Import von Klassen aus Java-Quelltext").doClick());
	}

	private static List<String> namen(List<?> elemente) {
		List<String> n = new ArrayList<>();
		for (Object o : elemente) {
			n.add(o instanceof Attribut ? ((Attribut) o).getBezeichner()
					: o instanceof Methode ? ((Methode) o).getBezeichner() : ((Klasse) o).getLangname());
		}
		Collections.sort(n);
		return n;
	}

	@Test
	void klasseMitOberklasseInterfaceAttributenUndMethoden() throws IOException {
		// Fahrzeug is only written next to Auto, never chosen, yet the assertions expect it as the
		// superclass bsp.Fahrzeug.
		schreibe(ordner.resolve("bsp/Fahrzeug.java"), "package bsp;\npublic class Fahrzeug {\n}\n");
		Path auto = schreibe(ordner.resolve("bsp/Auto.java"), String.join("\n",
				"package bsp;",
				"/** Ein Auto */",
				"public class Auto extends Fahrzeug implements Runnable {",
				"	private int raeder;",
				"	protected String name;",
				"	public Auto(int raeder) { this.raeder = raeder; }",
				"	public int getRaeder() { return raeder; }",
				"	public void setName(String name) { this.name = name; }",
				"	public void run() { }",
				"}"));

		// The dialog handler must be waiting before the menu click that opens the dialog.
		beiFenster(JavaQuelleAuswahlDialog.class, d -> waehleUndOk(d, auto.toFile()));
		importiereUeberMenue();

		Klasse k = UMLMain.getUML().getModell().getKlasseUeberLangname("bsp.Auto");
		assertNotNull(k, "Klasse nicht importiert");
		assertEquals("bsp.Fahrzeug", k.getOberklasse().getLangname());
		// Runnable comes in under its full name and is marked as an interface.
		assertEquals(List.of("java.lang.Runnable"), namen(k.getInterfaces()));
		assertTrue(k.getInterfaces().get(0).isInterface());
		// namen sorts, so declaration order does not matter here.
		assertEquals(List.of("name", "raeder"), namen(k.getAttribute()));
		assertEquals("int", k.getAttribut("raeder").getDatentyp().getPrimitiverGrundTyp());
		// The constructor counts as a method named after the class, giving four methods.
		assertEquals(List.of("Auto", "getRaeder", "run", "setName"), namen(k.getMethoden()));

		// im Modellbaum unter seinem Paket; ausgewählt zeigt der Klassenbaum ihn
		imEdt(() -> {
			ModellBaum mb = UMLMain.getUML().getModAnzBaum().getModellbaum();
			DefaultMutableTreeNode knoten = null;
			for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode) mb.getModel().getRoot())
					.breadthFirstEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				// Found by identity, so only the node holding this very Klasse object matches.
				if (n.getUserObject() == k) {
					knoten = n;
				}
			}
			assertNotNull(knoten, "Klasse fehlt im Modellbaum");
			assertSame(k.getPaket(), ((DefaultMutableTreeNode) knoten.getParent()).getUserObject());
			mb.setSelectionPath(new TreePath(knoten.getPath()));
			KlassenBaum kb = UMLMain.getUML().getModAnzBaum().getKlassenbaum();
			assertSame(k, kb.getkWurzel());
			// The counts match the source: one superclass, one interface, two attributes and four
			// methods including the constructor.
			assertEquals(1, kb.getNodeOberklasse().getChildCount());
			assertEquals(1, kb.getNodeInterfaces().getChildCount());
			assertEquals(2, kb.getNodeAttribute().getChildCount());
			assertEquals(4, kb.getNodeMethoden().getChildCount());
		});
	}

	/** Ein Typparameter aus einem Paket wird mit seinem Paket gefunden, nicht ohne Paket neu angelegt. */
	@Test
	void typparameterAusEinemPaket() throws IOException {
		schreibe(ordner.resolve("bsp/Fahrzeug.java"), "package bsp;\npublic class Fahrzeug {\n}\n");
		Path flotte = schreibe(ordner.resolve("bsp/Flotte.java"),
				"package bsp;\npublic class Flotte {\n	java.util.List<Fahrzeug> fahrzeuge;\n}\n");
		beiFenster(JavaQuelleAuswahlDialog.class, d -> waehleUndOk(d, flotte.toFile()));
		importiereUeberMenue();
		Klasse k = UMLMain.getUML().getModell().getKlasseUeberLangname("bsp.Flotte");
		assertEquals("bsp.Fahrzeug", k.getAttribut("fahrzeuge").getDatentyp().getGenerischerTyp().getLangname(false));
		// The type argument must resolve to bsp.Fahrzeug, so no package-less Fahrzeug may appear
		// in the model.
		assertNull(UMLMain.getUML().getModell().getKlasseUeberLangname("Fahrzeug"));
	}

	@Test
	void keinJavaWirdNichtImportiert() throws IOException {
		File text = schreibe(ordner.resolve("notiz.txt"), "kein Java").toFile();
		File kaputt = schreibe(ordner.resolve("Kaputt.java"), "Dies ist kein Java-Quelltext.\n").toFile();
		List<String> meldungen = new ArrayList<>();
		// The message handler is registered before the .txt file is chosen. Only that file may
		// raise the message, because Kaputt.java ends in .java and gets past the dialog.
		beiFenster(JavaQuelleAuswahlDialog.class, d -> {
			// eine Datei, die nicht auf .java endet, wird nicht angenommen
			beiFenster(JDialog.class, m -> finde(m, JOptionPane.class, o -> true) != null, m -> {
				meldungen.add(String.valueOf(finde(m, JOptionPane.class, o -> true).getMessage()));
				klicke(m, "OK");
			});
			waehleUndOk(d, text);
			waehleUndOk(d, kaputt);
		});
		PrintStream err = System.err;
		ByteArrayOutputStream fehler = new ByteArrayOutputStream();
		// The compiler message is captured to check that it names Kaputt.java. finally restores
		// the stream even if the import throws.
		System.setErr(new PrintStream(fehler, true));
		try {
			importiereUeberMenue();
		} finally {
			System.setErr(err);
		}
		assertEquals(List.of("Bitte w\u00e4hlen Sie den Quelltext f\u00fcr den Import aus."), meldungen);
		assertTrue(fehler.toString().contains("Kaputt.java"), "keine Compilermeldung: " + fehler);
		assertTrue(UMLMain.getUML().getModell().getKlassen().isEmpty(), "etwas importiert");
		// A failed compile must leave no imported class behind.
		assertNull(JavaSourceUeberDocletLader.getImportierteKlasse());
	}

	/** Ein erneuter Import einer Klasse des Modells ersetzt sie auf Wunsch. */
	@Test
	void erneuterImportErsetzt() throws IOException {
		Path datei = ordner.resolve("Punkt.java");
		schreibe(datei, "public class Punkt { int x; int y; }");
		beiFenster(JavaQuelleAuswahlDialog.class, d -> waehleUndOk(d, datei.toFile()));
		importiereUeberMenue();
		schreibe(datei, "public class Punkt { int x; double z; public void m() { } }");
		List<String> antworten = new ArrayList<>();
		beiFenster(JavaQuelleAuswahlDialog.class, d -> {
			// Exactly one question is expected, and it is answered with Ersetzen.
			beiFenster(JDialog.class, m -> finde(m, JOptionPane.class, o -> true) != null, m -> {
				antworten.add(m.getTitle());
				klicke(m, "Ersetzen");
			});
			waehleUndOk(d, datei.toFile());
		});
		importiereUeberMenue();
		Klasse k = UMLMain.getUML().getModell().getKlasseUeberLangname("Punkt");
		assertEquals(List.of("Art des Klassenimports festlegen"), antworten);
		// y is gone and z and m are there, so the class was replaced rather than merged.
		assertEquals(List.of("x", "z"), namen(k.getAttribute()));
		assertEquals(List.of("Punkt", "m"), namen(k.getMethoden()));
	}
}
