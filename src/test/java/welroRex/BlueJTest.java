/*
 * Starts the editor as a BlueJ extension inside BeispielHost, which creates the extension class by
 * reflection, calls startup and puts its Tools menu item into a small host window. Clicking that
 * item opens the editor. Each test then drives the BlueJ menu of the editor. File choosers are
 * answered by waehleOrdner, which is armed before the menu item that opens them, and exportziele
 * reads the entries of the export submenu. Files go into a temporary folder supplied by JUnit.
 * After each test the host window is disposed and the editor's BlueJ link is cleared.
 */
package welroRex;

import static hilfe.Fensterhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bluej.BeispielHost;
import controller.UMLMain;
import view.ModellAnzeige;

/**
 * Der Editor als BlueJ-Erweiterung im Stand-in-Host: Start über den Eintrag im
 * Menü Tools, dann das Menü BlueJ des Editors.
 */
class BlueJTest {

	/**
	 * JUnit creates a fresh temporary folder for each test and removes it afterwards.
	 */
	@TempDir
	Path ordner;

	private JFrame host;
	private ModellAnzeige editor;

	/** Startet die Erweiterung im Host und wählt ihren Eintrag unter Tools. */
	@BeforeEach
	void starteUeberHost() {
		// System.err is saved here and restored after the reset, so later output goes to the
		// original stream.
		PrintStream err = System.err;
		imEdt(() -> {
			UMLMain.getUML().setzeNeuesLeeresModell();
			// The BlueJ link is cleared before the host starts, so the wait below only matches a
			// window the extension has connected.
			UMLMain.getUML().setBlueJInterface(null);
		});
		System.setErr(err);
		imEdt(() -> {
			try {
				host = BeispielHost.starte();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			((JMenu) menuepunkt(host.getJMenuBar(), "Tools")).getItem(0).doClick();
		});
		// The editor counts as started once it has a BlueJ link and its BlueJ menu is visible.
		editor = warteAufFenster(ModellAnzeige.class,
				m -> m.getBlueJInterface() != null && menuepunkt(m.getJMenuBar(), "BlueJ").isVisible());
	}

	@AfterEach
	void ende() {
		imEdt(() -> {
			host.dispose();
			UMLMain.getUML().setBlueJInterface(null);
		});
	}

	/** Wählt im Dateiwähler, den der folgende Aufruf öffnet, den Ordner. */
	private static void waehleOrdner(File ordner) {
		// Matches only a dialog that contains a JFileChooser. Setting the folder and approving
		// hands it to the caller as the chosen directory.
		beiFenster(JDialog.class, d -> finde(d, JFileChooser.class, c -> true) != null, d -> {
			JFileChooser fc = finde(d, JFileChooser.class, c -> true);
			fc.setSelectedFile(ordner);
			fc.approveSelection();
		});
	}

	/** Die Einträge unter BlueJ > Modell in Projekt exportieren, wie beim Öffnen des Menüs. */
	private List<String> exportziele() {
		List<String> namen = new ArrayList<>();
		imEdt(() -> {
			((JMenu) menuepunkt(editor.getJMenuBar(), "BlueJ")).doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath();
			JMenu ziele = (JMenu) menuepunkt(editor.getJMenuBar(), "BlueJ", "Modell in Projekt exportieren");
			for (int i = 0; i < ziele.getItemCount(); i++) {
				namen.add(ziele.getItem(i).getText());
			}
		});
		return namen;
	}

	@Test
	void neuesProjektUndModellExport() throws IOException {
		imEdt(() -> {
			UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner("fahr.Auto");
			UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner("Start");
		});
		File projekt = ordner.resolve("projekt").toFile();
		waehleOrdner(projekt);
		imEdt(() -> menuepunkt(editor.getJMenuBar(), "BlueJ", "Neues Projekt").doClick());
		// The new project folder must exist and be offered as an export target after the fixed
		// entry Offene Projekte.
		assertTrue(projekt.isDirectory(), "Projektordner nicht angelegt");
		assertEquals(List.of("Offene Projekte", "projekt"), exportziele());

		// im Exportdialog alles anhaken, wie mit der Maus
		List<String> titel = new ArrayList<>();
		beiFenster(ExportDialog.class, d -> {
			titel.add(d.getTitle());
			JTree baum = finde(d, JTree.class, t -> true);
			// Row 0 is skipped, and every other row gets a click five pixels into the row, ticking
			// each entry.
			for (int r = 1; r < baum.getRowCount(); r++) {
				Rectangle z = baum.getRowBounds(r);
				baum.dispatchEvent(new MouseEvent(baum, MouseEvent.MOUSE_CLICKED, 0, 0, z.x + 5, z.y + z.height / 2, 1, false));
			}
			klicke(d, "Export ausf\u00fchren");
		});
		imEdt(() -> menuepunkt(editor.getJMenuBar(), "BlueJ", "Modell in Projekt exportieren", "projekt").doClick());

		// The dialog title names the target project. The exported sources land in package folders:
		// fahr/Auto.java with its package line, and Start.java in the project root.
		assertEquals(List.of("Export in Projekt: projekt"), titel);
		File auto = new File(projekt, "fahr/Auto.java");
		assertTrue(auto.isFile(), "fahr/Auto.java fehlt");
		assertTrue(Files.readString(auto.toPath()).contains("package fahr;"));
		assertTrue(Files.readString(auto.toPath()).contains("class Auto"));
		assertTrue(Files.readString(new File(projekt, "Start.java").toPath()).contains("class Start"));
	}

	@Test
	void geoeffnetesProjektWirdExportziel() throws IOException {
		File alt = Files.createDirectories(ordner.resolve("alt")).toFile();
		waehleOrdner(alt);
		imEdt(() -> menuepunkt(editor.getJMenuBar(), "BlueJ", "Projekt \u00f6ffnen").doClick());
		// An existing folder opened as a project must also appear as an export target.
		assertEquals(List.of("Offene Projekte", "alt"), exportziele());
	}
}
