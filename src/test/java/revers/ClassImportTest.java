/*
 * Drives the class-file import of the running application through its own menu and dialogs, then
 * checks what ends up in the model. Each test starts from an empty model. The helper importiere
 * sets up handlers for the selection dialog, its file chooser and any message box, then clicks the
 * menu item and returns the text of the message, if one appeared. One test compiles small sources
 * into a temporary folder and imports the result, checking superclass, interface, attributes and
 * parameter names. The other feeds in a file that is not a class file and expects a message and an
 * unchanged model.
 */
package revers;

import static hilfe.Fensterhilfe.beiFenster;
import static hilfe.Fensterhilfe.finde;
import static hilfe.Fensterhilfe.imEdt;
import static hilfe.Fensterhilfe.klicke;
import static hilfe.Fensterhilfe.menuepunkt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import controller.UMLMain;
import model.Attribut;
import model.Klasse;
import model.Methode;
import model.Parameter;
import view.dialoge.JavaClassAuswahlDialog;

/** Datei > Import von Klassen aus class-Dateien. */
class ClassImportTest {

	/**
	 * Fresh folder for each test, holding the generated sources, the compiled classes and the
	 * broken file.
	 */
	@TempDir
	Path ordner;

	@BeforeEach
	void neuesModell() {
		// Runs on the event thread, because the model and its windows are Swing objects.
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
	}

	/**
	 * Waehlt im Importdialog die Datei und klickt OK; erscheint dabei eine
	 * Meldung, wird ihr Text gemerkt, sie geschlossen und der Dialog abgebrochen.
	 */
	private String importiere(File datei) {
		// Written from the dialog handlers and read after the menu click returns; it stays null
		// when no message box was shown.
		AtomicReference<String> meldung = new AtomicReference<>();
		// Set once the menu click has returned, so the message handler stops accepting option
		// panes that belong to later steps.
		AtomicBoolean fertig = new AtomicBoolean();
		// Every handler is registered before the menu click at the end of the method, and that
		// click is what opens the selection dialog.
		beiFenster(JavaClassAuswahlDialog.class, d -> {
			// The chooser window is a plain JDialog, so it is recognised only by the JFileChooser
			// inside it.
			beiFenster(JDialog.class, f -> finde(f.getContentPane(), JFileChooser.class, c -> true) != null, f -> {
				JFileChooser fc = finde(f.getContentPane(), JFileChooser.class, c -> true);
				fc.setSelectedFile(datei);
				// approveSelection accepts the file as if the user had pressed the chooser's
				// approve button.
				fc.approveSelection();
			});
			klicke(d.getContentPane(), "Class-Datei wählen");
			// eine Meldung, auch eine unerwartete nach dem Schliessen des Dialogs
			beiFenster(JDialog.class, f -> !fertig.get() && finde(f.getContentPane(), JOptionPane.class, o -> true) != null, f -> {
				// String.valueOf turns the message object into text, giving "null" for a null
				// message instead of throwing.
				meldung.set(String.valueOf(finde(f.getContentPane(), JOptionPane.class, o -> true).getMessage()));
				klicke(f.getContentPane(), "OK");
			});
			klicke(d.getContentPane(), "OK");
			// If the dialog is still open after OK, Abbruch closes it so that the menu action can
			// finish.
			if (d.isVisible()) {
				klicke(d.getContentPane(), "Abbruch");
			}
		});
		imEdt(() -> menuepunkt(UMLMain.getUML().getModellAnzeige().getJMenuBar(), "Datei",
				"Import von Klassen aus class-Dateien").doClick());
		fertig.set(true);
		// Null when the import raised no message box.
		return meldung.get();
	}

	@Test
	void klasseWirdMitParameternamenAusClassDateiImportiert() throws Exception {
		// The sources sit under src/zoo to match package zoo, and javac writes the classes into
		// bin/zoo.
		Path quellen = Files.createDirectories(ordner.resolve("src/zoo"));
		Files.writeString(quellen.resolve("Tier.java"), "package zoo; public class Tier { protected String name; }");
		Files.writeString(quellen.resolve("Laeufer.java"), "package zoo; public interface Laeufer { void laufe(int meter); }");
		Files.writeString(quellen.resolve("Hund.java"), "package zoo; public class Hund extends Tier implements Laeufer {"
				+ " private int alter; public double[] gewichte;"
				+ " public void laufe(int meter) { }"
				+ " public String belle(int anzahl, String text) { return text; } }");
		// Katze kann Axis' ParamReader nicht lesen (invokedynamic der String-Verkettung)
		Files.writeString(quellen.resolve("Katze.java"), "package zoo; public class Katze extends Tier {"
				+ " public String miaue(int anzahl, String text) { return text + anzahl; } }");
		// Output folder for javac; the compiler's return value of 0 below means that all four
		// sources compiled.
		Path bin = ordner.resolve("bin");
		// Axis' ParamReader liest die Parameternamen aus der Tabelle der lokalen Variablen (-g)
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-d", bin.toString(),
				quellen.resolve("Tier.java").toString(), quellen.resolve("Laeufer.java").toString(),
				quellen.resolve("Hund.java").toString(), quellen.resolve("Katze.java").toString()));

		// A null result means the import showed no message; the asserts that follow check that
		// Tier and Laeufer are linked by their full names.
		assertNull(importiere(bin.resolve("zoo/Hund.class").toFile()));

		Klasse hund = UMLMain.getUML().getModell().getKlasseUeberLangname("zoo.Hund");
		assertNotNull(hund);
		assertEquals("zoo.Tier", hund.getOberklasse().getLangname());
		assertTrue(hund.getInterfaces().stream().anyMatch(i -> ((Klasse) i).getLangname().equals("zoo.Laeufer")));
		// Sorting makes the check independent of the order in which the attributes are stored.
		assertEquals("[alter, gewichte]",
				Arrays.toString(hund.getAttribute().stream().map(Attribut::getBezeichner).sorted().toArray()));
		// get() fails the test with NoSuchElementException if belle was not imported.
		Methode belle = hund.getMethoden().stream().filter(m -> m.getBezeichner().equals("belle")).findFirst().get();
		assertEquals("[anzahl, text]",
				Arrays.toString(Arrays.stream(belle.getParameter()).map(Parameter::getBezeichner).toArray()));

		// was der ParamReader nicht lesen kann, kommt mit Ersatznamen herein
		assertNull(importiere(bin.resolve("zoo/Katze.class").toFile()));
		// Same model as the Hund import, since nothing resets it between the two imports.
		Klasse katze = UMLMain.getUML().getModell().getKlasseUeberLangname("zoo.Katze");
		Methode miaue = katze.getMethoden().stream().filter(m -> m.getBezeichner().equals("miaue")).findFirst().get();
		// Each unreadable name becomes par followed by its zero-based position, so anzahl becomes
		// par0 and text becomes par1.
		assertEquals("[par0, par1]",
				Arrays.toString(Arrays.stream(miaue.getParameter()).map(Parameter::getBezeichner).toArray()));
	}

	@Test
	void dateiOhneKlasseWirdAbgelehnt() throws Exception {
		// Plain text instead of class-file bytes, under a .class name.
		File kaputt = Files.writeString(ordner.resolve("Kaputt.class"), "keine Klassendatei").toFile();
		// Counted before the import, so the check below catches any class that was added, whatever
		// its name.
		int vorher = UMLMain.getUML().getModell().getKlassen().size();

		String meldung = importiere(kaputt);

		// A rejection has to be reported through a message box.
		assertNotNull(meldung);
		assertEquals(vorher, UMLMain.getUML().getModell().getKlassen().size());
		assertFalse(UMLMain.getUML().getModell().getKlassen().stream().anyMatch(k -> k.getBezeichner().equals("Kaputt")));
	}
}
