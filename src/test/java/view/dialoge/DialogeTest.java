/*
 * Checks the dialogs of the editor by answering them as a user would and then inspecting the
 * model. Each dialog is modal, so a test first arms a handler for the next window of the dialog
 * type and only then triggers the menu, popup or controller call that opens it. The handler is
 * armed with beiFenster, directly or through eingabe and abgelehnt. The setup resets to an empty
 * model and keeps the application, its controller and the model in fields. anzeige places a class
 * box in the default package window, and klassenpopup and baumpopup reach popup entries on that
 * box or on a model tree node.
 */
package view.dialoge;

import static hilfe.Fensterhilfe.beiFenster;
import static hilfe.Fensterhilfe.finde;
import static hilfe.Fensterhilfe.imEdt;
import static hilfe.Fensterhilfe.klicke;
import static hilfe.Fensterhilfe.menuepunkt;
import static hilfe.Fensterhilfe.popupPunkt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import controller.ZentralController;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.tree.DefaultMutableTreeNode;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Modell;
import model.Paket;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import view.Klassenanzeige;
import view.ModellBaum;
import view.PackageViewer;

/** Die Dialoge, geöffnet und bedient wie vom Benutzer, und was ihr Ergebnis am Modell ändert. */
class DialogeTest {

	/**
	 * All three fields are read after setzeNeuesLeeresModell, so they belong to the fresh model of
	 * the current test.
	 */
	private UMLMain uml;
	private ZentralController zk;
	private Modell modell;

	@BeforeEach
	void neuesModell() {
		imEdt(() -> {
			UMLMain.getUML().setzeNeuesLeeresModell();
			uml = UMLMain.getUML();
			zk = uml.getZentralController();
			modell = uml.getModell();
		});
	}

	/** Trägt in das erste editierbare Textfeld des nächsten Dialogs typ den Text ein und klickt knopf. */
	private static void eingabe(Class<? extends JDialog> typ, String text, String knopf) {
		beiFenster(typ, d -> {
			// Only editable fields are considered, so a read-only field in the dialog never
			// receives the text.
			finde(d, JTextField.class, JTextField::isEditable).setText(text);
			klicke(d, knopf);
		});
	}

	private PackageViewer paketfenster() {
		// The empty name selects the window of the default package.
		return uml.getViewVerwalter().getPackageViewer("");
	}

	private Klassenanzeige anzeige(Klasse k) {
		// Creates a box at 20,20 and returns the first of the boxes registered for k.
		paketfenster().erzeugeKlassenanzeigeFuer(k, 20, 20);
		return paketfenster().getKlassenanzeigen(k).get(0);
	}

	/** Wählt im Popup der Klassenanzeige den Punkt text. */
	private static void klassenpopup(Klassenanzeige ka, String text) {
		// Position 5,5 lies inside the box, so the popup opened there belongs to it.
		popupPunkt(ka, 5, 5, text).doClick();
	}

	/** Wählt im Popup der Modellübersicht zum Knoten von objekt den Punkt text. */
	private void baumpopup(Object objekt, String text) {
		ModellBaum baum = uml.getModAnzBaum().getModellbaum();
		// expandAll makes every node a visible row, so nodes nested in packages can be found. The
		// match below is by identity, not equals.
		baum.expandAll(true);
		for (int i = 0; i < baum.getRowCount(); i++) {
			if (((DefaultMutableTreeNode) baum.getPathForRow(i).getLastPathComponent()).getUserObject() == objekt) {
				Rectangle r = baum.getRowBounds(i);
				popupPunkt(baum, r.x + r.width / 2, r.y + r.height / 2, text).doClick();
				return;
			}
		}
		// An object without a row fails the test and names the object.
		throw new AssertionError("Nicht im Baum: " + objekt);
	}

	@Test
	void paketHinzufuegenUnterEinemUebergeordnetenPaket() {
		// The handler is armed before the menu click because the click opens the modal input
		// dialog and returns only after it closes. The name a is typed and confirmed with OK.
		eingabe(PaketEingabeDialog.class, "a", "OK");
		imEdt(() -> menuepunkt(uml.getModellAnzeige().getJMenuBar(), "Pakete", "Paket hinzufügen").doClick());
		Paket a = modell.getPaketUeberLangname("a");
		assertNotNull(a);

		// im Paketfenster von a: Knopf "Neues Paket", dann Klick in die Zeichenfläche
		eingabe(PaketEingabeDialog.class, "b", "OK");
		imEdt(() -> {
			PackageViewer pv = uml.getModellAnzeige().erzeugePackageViewerFuerPaket(a);
			finde(pv, JToggleButton.class, b -> "Neues Paket".equals(b.getToolTipText())).doClick();
			// A synthetic left click at 40,40 on the drawing surface places the new package while
			// the Neues Paket tool is selected. That opens the second armed dialog, which supplies
			// the name b.
			pv.getPfadzeichner().dispatchEvent(new MouseEvent(pv.getPfadzeichner(), MouseEvent.MOUSE_CLICKED,
					0, 0, 40, 40, 1, false, MouseEvent.BUTTON1));
			Paket b = modell.getPaketUeberLangname("a.b");
			// The package created in the window of a gets a as its parent, so its long name is
			// a.b.
			assertSame(a, b.getUebergeordnetesPaket());
			assertTrue(pv.packagePanelFuerPaketExistiert(b));
			// The extra package window is disposed so it does not outlive the test.
			pv.dispose();
		});
	}

	@Test
	void paketUmbenennen() {
		imEdt(() -> zk.bearbeiteNeuesPaket("a.b"));
		Paket b = modell.getPaketUeberLangname("a.b");
		eingabe(PaketUmbenennenDialog.class, "c", "OK");
		imEdt(() -> baumpopup(b, "Paket umbenennen"));
		// Renaming keeps the same package object and replaces only its last name part, so a.b
		// becomes a.c and a.b no longer resolves.
		assertSame(b, modell.getPaketUeberLangname("a.c"));
		assertNull(modell.getPaketUeberLangname("a.b"));
		// The title of the default package window is unaffected by renaming a nested package.
		assertEquals("Standardpackage", paketfenster().getTitle());
	}

	@Test
	void klasseUmbenennen() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("A");
			Klassenanzeige ka = anzeige(k);
			// The new name p.B contains a package part, so the class moves into p with the long
			// name p.B, and A no longer resolves.
			eingabe(KlassennamenAenderungDialog.class, "p.B", "OK");
			klassenpopup(ka, "Klasse umbenennen");
			assertSame(k, modell.getKlasseUeberLangname("p.B"));
			assertNull(modell.getKlasseUeberLangname("A"));
		});
	}

	@Test
	void klasseKopieren() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("A");
			Klasse i = zk.erzeugeKlasseUndPaketeAusBezeichner("I");
			k.addInterface(i);
			k.setKommentar("Vorlage");
			// The attribute carries a start value, multiplicities and a comment. The method is
			// named like the class and has source and a comment. This way the copy can be checked
			// field by field.
			Attribut x = new Attribut(k, "x", new Datentyp("int"), 0);
			x.setStartwert("3");
			x.setKardinalitaeten("0", "*");
			x.setKommentar("Zaehler");
			k.addAttribut(x);
			Methode m = new Methode(k, "A", 0, null, null, true);
			m.setQuelltext("x = 1;");
			m.setKommentar("baut");
			k.addMethode(m);
			eingabe(KlassenkopieEingabeDialog.class, "q.Kopie", "OK");
			baumpopup(k, "Klasse kopieren");

			Klasse kopie = modell.getKlasseUeberLangname("q.Kopie");
			// The copy must be a new class with its own attribute owned by the copy, and it shares
			// the interface I. Its method named like the class is renamed to Kopie, and the
			// original keeps its name A.
			assertNotSame(k, kopie);
			assertEquals("Vorlage", kopie.getKommentar());
			assertEquals(List.of(i), kopie.getInterfaces());
			assertNotSame(k.getAttribut("x"), kopie.getAttribut("x"));
			assertSame(kopie, kopie.getAttribut("x").getBesitzer());
			assertEquals("Kopie", kopie.getMethoden().get(0).getBezeichner());
			Attribut xk = kopie.getAttribut("x");
			assertEquals("3 0 * Zaehler", xk.getStartwert() + " " + xk.getMultmin() + " " + xk.getMultmax() + " " + xk.getKommentar());
			assertEquals("x = 1; baut", kopie.getMethoden().get(0).getQuelltext() + " " + kopie.getMethoden().get(0).getKommentar());
			assertEquals("A", k.getLangname());
		});
	}

	@Test
	void implementiertesInterfaceEntfernen() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("K");
			Klasse i = zk.erzeugeKlasseUndPaketeAusBezeichner("I");
			Klasse j = zk.erzeugeKlasseUndPaketeAusBezeichner("J");
			k.addInterface(i);
			k.addInterface(j);
			beiFenster(ImplementierteIFacesLoeschenDialog.class, d -> {
				finde(d, JCheckBox.class, c -> c.getText().equals("J")).setSelected(true);
				klicke(d, "OK");
			});
			klassenpopup(anzeige(k), "Implementiertes Interface entfernen");
			assertEquals(List.of(i), k.getInterfaces());
		});
	}

	@Test
	void kommentarBearbeiten() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("K");
			beiFenster(EditorDialog.class, d -> {
				finde(d, JTextArea.class, t -> true).setText("Neuer Kommentar");
				klicke(d, "OK");
			});
			klassenpopup(anzeige(k), "Kommentar bearbeiten");
			assertEquals("Neuer Kommentar", k.getKommentar());
		});
	}

	@Test
	void breiteUndHoeheBeschraenken() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("K");
			Klassenanzeige ka = anzeige(k);
			beiFenster(MaximaleBreiteUndHoeheDialog.class, d -> {
				List<JSpinner> spinner = new ArrayList<>();
				// finde is used only to visit the spinners. The predicate adds each one and
				// returns false, so every spinner is collected in order. The first sets the width
				// to 50 and the second the height to 30.
				finde(d, JSpinner.class, s -> spinner.add(s) && false);
				spinner.get(0).setValue(50);
				spinner.get(1).setValue(30);
				klicke(d, "OK");
			});
			// The limits take effect when the entry in the menu bar of the package window is
			// chosen. The box must then measure exactly 50 by 30.
			menuepunkt(finde(paketfenster(), JMenuBar.class, m -> true), "Darstellung", "Alle in Breite und Höhe einschränken").doClick();
			assertEquals(new Dimension(50, 30), ka.getSize());
		});
	}

	@Test
	void abbruchAendertNichts() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("A");
			k.setKommentar("alt");
			Klassenanzeige ka = anzeige(k);
			// The package count is taken before the four dialogs run. Each dialog is given input
			// and then cancelled.
			int pakete = modell.getPakete().size();

			eingabe(PaketEingabeDialog.class, "neu", "Abbruch");
			menuepunkt(uml.getModellAnzeige().getJMenuBar(), "Pakete", "Paket hinzufügen").doClick();
			eingabe(KlassennamenAenderungDialog.class, "B", "Abbruch");
			klassenpopup(ka, "Klasse umbenennen");
			eingabe(KlassenkopieEingabeDialog.class, "Kopie", "Abbruch");
			baumpopup(k, "Klasse kopieren");
			beiFenster(EditorDialog.class, d -> {
				finde(d, JTextArea.class, t -> true).setText("neu");
				klicke(d, "Abbruch");
			});
			klassenpopup(ka, "Kommentar bearbeiten");

			// Cancelling must leave the package count, the class list, the name and the comment as
			// they were.
			assertEquals(pakete, modell.getPakete().size());
			assertEquals(List.of(k), modell.getKlassen());
			assertEquals("A", k.getLangname());
			assertEquals("alt", k.getKommentar());
		});
	}

	@Test
	void leererOderUnzulaessigerNameWirdMitMeldungAbgelehnt() {
		imEdt(() -> {
			Klasse k = zk.erzeugeKlasseUndPaketeAusBezeichner("p.A");
			zk.erzeugeKlasseUndPaketeAusBezeichner("B");
			zk.bearbeiteNeuesPaket("p.c");
			// b is inserted directly as p.b next to the existing p.c, so renaming it to c collides
			// with p.c.
			Paket b = new Paket(modell.getPaketUeberLangname("p"), "b");
			modell.fuegePaketEin(b);
			Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(zk);
			List<String> meldungen = new ArrayList<>();

			// Each abgelehnt call arms the rejection before the action that opens the dialog runs.
			// The inputs are an empty package name, the duplicate c, a name starting with a digit,
			// and the existing class name B as copy name.
			abgelehnt(PaketEingabeDialog.class, "", meldungen);
			menuepunkt(uml.getModellAnzeige().getJMenuBar(), "Pakete", "Paket hinzufügen").doClick();
			abgelehnt(PaketUmbenennenDialog.class, "c", meldungen); // p.c gibt es schon
			klb.nennePaketUm(0, 0, b);
			abgelehnt(KlassennamenAenderungDialog.class, "1A", meldungen);
			klb.benenneKlasseUm(uml.getModellAnzeige(), k);
			abgelehnt(KlassenkopieEingabeDialog.class, "B", meldungen);
			klb.kopiereKlasse(uml.getModellAnzeige(), k);

			// The four messages must appear in this order, and nothing may change: b stays p.b, A
			// stays p.A, and the counts stay at two classes and four packages.
			assertEquals(List.of("Bitte einen Paketbezeichner eingeben", "Der Paketbezeichner ist bereits vorhanden",
					"Der Klassenbezeichner ist unzulässig", "Klassenbezeichner ist bereits vorhanden"), meldungen);
			assertEquals("p.b", b.getPaketLangname());
			assertEquals("p.A", k.getLangname());
			assertEquals(2, modell.getKlassen().size());
			assertEquals(4, modell.getPakete().size());
		});
	}

	/**
	 * Gibt im nächsten Dialog typ den Namen ein und klickt OK, merkt die Meldung,
	 * die darauf erscheint, schließt sie und bricht den Dialog ab.
	 */
	private static void abgelehnt(Class<? extends JDialog> typ, String name, List<String> meldungen) {
		beiFenster(typ, d -> {
			// This inner handler matches only a dialog containing a JOptionPane, which is the
			// message box opened by OK. It records the message and closes the box with OK.
			beiFenster(JDialog.class, m -> finde(m, JOptionPane.class, o -> true) != null, m -> {
				meldungen.add((String) finde(m, JOptionPane.class, o -> true).getMessage());
				klicke(m, "OK");
			});
			finde(d, JTextField.class, JTextField::isEditable).setText(name);
			// After OK the message is handled and the input dialog stays open, so Abbruch then
			// closes it without a change.
			klicke(d, "OK");
			klicke(d, "Abbruch");
		});
	}
}
