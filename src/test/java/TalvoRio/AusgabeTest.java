/*
 * Drives the running UML editor through its menus and dialogs to check Java source export and
 * bitmap output. Each test starts from an empty model, builds classes through the central
 * controller on the event thread, and arms a dialog waiter with beiFenster before clicking the
 * menu item. The waiter has to come first because the click runs on the event thread, and a modal
 * dialog it opens holds that click until the dialog is answered. Exported files and the saved PNG
 * go into a fresh temporary folder per test, where they are compiled, read back or listed.
 */
package TalvoRio;

import static hilfe.Fensterhilfe.beiFenster;
import static hilfe.Fensterhilfe.finde;
import static hilfe.Fensterhilfe.imEdt;
import static hilfe.Fensterhilfe.klicke;
import static hilfe.Fensterhilfe.menuepunkt;
import static hilfe.Fensterhilfe.warteAufFenster;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import controller.UMLMain;
import controller.Klassenbearbeiter;
import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Parameter;
import view.AuswahlBaumKlassen;
import view.PackageViewer;
import view.dialoge.ExportDialogWennQuelltextVorhanden;
import view.dialoge.ExportzielWaehlenDialog;
import welroRex.ExportDialog;

/** Datei > Export von Java-Quelltext und Ausgabe > Ausgabe als Bitmap. */
class AusgabeTest {

	/**
	 * JUnit supplies a new empty directory for each test; it is the export target and the place
	 * for the saved PNG.
	 */
	@TempDir
	Path ordner;

	@BeforeEach
	void neuesModell() {
		// The model is reached through the static UMLMain.getUML(), so without this reset the
		// classes of an earlier test would still be there.
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
	}

	/** Legt die Klassen so an, wie der Dialog "neue Klasse" sie dem Controller meldet. */
	private static Klasse klasse(String langname) {
		// imEdt waits until the event thread has run the call, so the AtomicReference carries the
		// created class back to the test thread. A dotted name such as "zoo.haus.Hund" ends up as
		// zoo/haus/Hund.java in the export below.
		AtomicReference<Klasse> k = new AtomicReference<>();
		imEdt(() -> k.set(UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner(langname)));
		return k.get();
	}

	/** Datei > Export von Java-Quelltext: alle Knoten ankreuzen, Ziel eintragen. */
	private void exportiere() {
		// The outer waiter serves ExportDialog once the menu click below opens it. Inside, the
		// target-dialog waiter is armed before "Export ausführen" is clicked, for the same
		// blocking reason as the outer one.
		beiFenster(ExportDialog.class, d -> {
			AuswahlBaumKlassen baum = finde(d.getContentPane(), AuswahlBaumKlassen.class, b -> true);
			// jede Zeile anklicken; ein angekreuztes Paket klappt auf und zeigt weitere Zeilen
			for (int zeile = 0; zeile < baum.getRowCount(); zeile++) {
				// getRowCount is read again on every pass, so rows that appear when a checked
				// package expands are clicked in the same loop. For row bounds (20, 18, 80, 18)
				// the click lands at (25, 27).
				Rectangle r = baum.getRowBounds(zeile);
				baum.dispatchEvent(new MouseEvent(baum, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + r.height / 2, 1, false));
			}
			beiFenster(ExportzielWaehlenDialog.class, z -> {
				finde(z.getContentPane(), JTextField.class, t -> true).setText(ordner.toString());
				klicke(z.getContentPane(), "OK");
			});
			klicke(d.getContentPane(), "Export ausführen");
		});
		// Comes last: this click blocks until the dialogs armed above have been answered.
		imEdt(() -> menuepunkt(UMLMain.getUML().getModellAnzeige().getJMenuBar(), "Datei", "Export von Java-Quelltext").doClick());
	}

	@Test
	void modellWirdAlsUebersetzbarerQuelltextExportiert() throws Exception {
		Klasse tier = klasse("zoo.Tier");
		Klasse hund = klasse("zoo.haus.Hund");
		Klasse katze = klasse("zoo.haus.Katze");
		imEdt(() -> {
			try {
				// The checked exceptions of the editing calls cannot leave the Runnable, so they
				// are rethrown unchecked and fail the test.
				Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
				klb.erzeugeNeueVererbung(hund, tier);
				klb.fuegeAttributHinzu(new Attribut(katze, "beute", new Datentyp("zoo.Tier"), Modifier.PRIVATE));
				klb.fuegeMethodeHinzu(new Methode(katze, "jage", Modifier.PUBLIC, null,
						new Parameter[] { new Parameter("ziel", new Datentyp("zoo.Tier")), new Parameter("dauer", new Datentyp("int")) }, false));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		exportiere();

		// One file per class, placed in folders that follow the dotted package names.
		List<String> dateien = List.of("zoo/Tier.java", "zoo/haus/Hund.java", "zoo/haus/Katze.java");
		for (String d : dateien) {
			assertTrue(Files.isRegularFile(ordner.resolve(d)), d);
		}
		// All three sources are compiled together into a separate bin folder. A result of 0 from
		// run means javac succeeded, so the superclass and the parameter and attribute types
		// across packages resolved.
		List<String> javac = new ArrayList<>(List.of("-d", ordner.resolve("bin").toString()));
		dateien.forEach(d -> javac.add(ordner.resolve(d).toString()));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
		assertTrue(Files.readString(ordner.resolve("zoo/haus/Hund.java")).contains("extends zoo.Tier"));
		assertTrue(Files.readString(ordner.resolve("zoo/haus/Katze.java")).contains("void jage(zoo.Tier"));
		// "{"-Klammer ans Zeilenende ist vorgegeben: auch im Klassenkopf
		assertTrue(Files.readString(ordner.resolve("zoo/haus/Katze.java")).contains("class Katze {\n"));
	}

	@Test
	void vorhandeneDateiWirdJeNachWahlUeberschriebenKopiertOderBehalten() throws Exception {
		klasse("zoo.Tier");
		Path datei = ordner.resolve("zoo/Tier.java");
		Files.createDirectories(datei.getParent());
		Path kopie = ordner.resolve("zoo/Tier.java.kopie");

		// Abbruch und Schliessen des Fensters lassen die Datei, wie sie ist
		Files.writeString(datei, "alt");
		// Each conflict-dialog waiter is armed before its own export run. The first run answers
		// with "Abbruch", the second closes the dialog window.
		beiFenster(ExportDialogWennQuelltextVorhanden.class, d -> klicke(d.getContentPane(), "Abbruch"));
		exportiere();
		beiFenster(ExportDialogWennQuelltextVorhanden.class, d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		exportiere();
		// Neither way out touched the file or created a copy.
		assertEquals("alt", Files.readString(datei));
		assertFalse(Files.exists(kopie));

		// kopieren: die alte Fassung bleibt als Kopie erhalten
		beiFenster(ExportDialogWennQuelltextVorhanden.class,
				d -> klicke(d.getContentPane(), "Klasse speichern und vorhandene Datei kopieren"));
		// The copy choice writes the new source and moves the old text "alt" into Tier.java.kopie.
		exportiere();
		assertTrue(Files.readString(datei).contains("class Tier"));
		assertEquals("alt", Files.readString(kopie));

		// ueberschreiben: keine weitere Kopie
		Files.writeString(datei, "alt2");
		beiFenster(ExportDialogWennQuelltextVorhanden.class,
				d -> klicke(d.getContentPane(), "Klasse speichern und vorhandene Datei überschreiben"));
		exportiere();
		assertTrue(Files.readString(datei).contains("class Tier"));
		// Overwriting adds no file: only the source and the copy left from the earlier step
		// remain.
		assertEquals(List.of("Tier.java", "Tier.java.kopie"),
				Files.list(datei.getParent()).map(f -> f.getFileName().toString()).sorted().toList());
	}

	@Test
	void paketfensterZeigtDiagrammAlsBitmapUndSpeichertEsAlsPng() throws Exception {
		Klasse punkt = klasse("Punkt");
		AtomicReference<PackageViewer> pv = new AtomicReference<>();
		imEdt(() -> {
			pv.set(UMLMain.getUML().getViewVerwalter().getPackageViewer(""));
			// The class display is placed at (40, 30); the pixel checks below depend on this
			// position.
			pv.get().erzeugeKlassenanzeigeFuer(punkt, 40, 30);
		});
		// The package viewer's menu bar is found inside its content pane. The click returns before
		// the Bildanzeige window is awaited, so no waiter is armed first.
		imEdt(() -> menuepunkt(finde(pv.get().getContentPane(), JMenuBar.class, m -> true), "Ausgabe", "Ausgabe als Bitmap").doClick());
		Bildanzeige anzeige = warteAufFenster(Bildanzeige.class, b -> true);

		AtomicReference<BufferedImage> gezeigt = new AtomicReference<>();
		imEdt(() -> gezeigt.set(finde(anzeige.getContentPane(), BildPanel.class, b -> true).getImage()));
		BufferedImage bild = gezeigt.get();
		// The bitmap must have exactly the preferred size of the path drawer.
		java.awt.Dimension groesse = pv.get().getPfadzeichner().getPreferredSize();
		assertEquals(groesse.width, bild.getWidth());
		assertEquals(groesse.height, bild.getHeight());
		// im Bereich der Klassenanzeige ist gezeichnet, ausserhalb ist es weiss
		assertTrue(zaehleDunklePunkte(bild, new Rectangle(40, 30, 100, 150)) > 50);
		assertEquals(0, zaehleDunklePunkte(bild, new Rectangle(0, 0, 35, groesse.height)));

		File png = ordner.resolve("diagramm.png").toFile();
		// The predicate picks the one JDialog that holds a file chooser; approveSelection confirms
		// the file as a user would.
		beiFenster(JDialog.class, d -> finde(d.getContentPane(), JFileChooser.class, f -> true) != null, d -> {
			JFileChooser fc = finde(d.getContentPane(), JFileChooser.class, f -> true);
			fc.setSelectedFile(png);
			fc.approveSelection();
		});
		imEdt(() -> menuepunkt(anzeige.getJMenuBar(), "Datei", "Bild speichern").doClick());
		// Reading the PNG back checks that it was written with the shown image's size.
		BufferedImage gelesen = ImageIO.read(png);
		assertEquals(bild.getWidth(), gelesen.getWidth());
		assertEquals(bild.getHeight(), gelesen.getHeight());
		imEdt(anzeige::dispose);
	}

	private static int zaehleDunklePunkte(BufferedImage bild, Rectangle r) {
		int n = 0;
		// Both loops stop at the image edge, so the rectangle may reach beyond the bitmap.
		for (int x = r.x; x < r.x + r.width && x < bild.getWidth(); x++) {
			for (int y = r.y; y < r.y + r.height && y < bild.getHeight(); y++) {
				// Only the lowest byte of the ARGB value (blue) is tested. White 0xFFFFFFFF gives
				// 255 and is not counted; black 0xFF000000 gives 0 and is counted; pure blue
				// 0xFF0000FF is not counted.
				if ((bild.getRGB(x, y) & 0xff) < 128) {
					n++;
				}
			}
		}
		return n;
	}
}
