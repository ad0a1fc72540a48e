/*
 * Drives the model overview, the error window and the manual through menus and popups as a user
 * would, and checks what they show against the model. The setup resets to an empty model on the
 * Swing event thread. The helper zeilen opens every tree row and reads the user objects in row
 * order, so tree contents can be compared as strings. The helper zeile turns such an object into
 * the row rectangle used for popup clicks. Work that touches Swing components runs inside imEdt.
 */
package view;

import static hilfe.Fensterhilfe.finde;
import static hilfe.Fensterhilfe.imEdt;
import static hilfe.Fensterhilfe.menuepunkt;
import static hilfe.Fensterhilfe.popupPunkt;
import static hilfe.Fensterhilfe.warteAufFenster;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controller.Klassenbearbeiter;
import controller.UMLMain;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

import model.Attribut;
import model.Datentyp;
import model.Klasse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Modellübersicht, Fehleranzeige und Anleitung, bedient wie vom Benutzer. */
class UebersichtTest {

	/**
	 * Fetched after setzeNeuesLeeresModell in the setup, so it reflects the state after the reset.
	 */
	private UMLMain uml;

	@BeforeEach
	void neuesModell() {
		imEdt(() -> {
			UMLMain.getUML().setzeNeuesLeeresModell();
			uml = UMLMain.getUML();
		});
	}

	/** Die Benutzerobjekte der Knoten des Baums, aufgeklappt, in Zeilenfolge. */
	private static List<Object> zeilen(JTree baum) {
		// Expanding row i can add rows below it. getRowCount is read again on every pass, so those
		// new rows are expanded too and the whole tree ends up open.
		for (int i = 0; i < baum.getRowCount(); i++) {
			baum.expandRow(i);
		}
		List<Object> inhalt = new ArrayList<>();
		// Each row's path ends in a DefaultMutableTreeNode, and its user object is what the
		// assertions compare. For example, the class A itself is stored, not a label, and its
		// toString gives A.
		for (int i = 0; i < baum.getRowCount(); i++) {
			inhalt.add(((DefaultMutableTreeNode) baum.getPathForRow(i).getLastPathComponent()).getUserObject());
		}
		return inhalt;
	}

	private static Rectangle zeile(JTree baum, Object objekt) {
		// The object must be a node of the tree. The index is looked up only after zeilen has
		// expanded every row.
		return baum.getRowBounds(zeilen(baum).indexOf(objekt));
	}

	@Test
	void baeumeFolgenDemModell() {
		imEdt(() -> {
			uml.getModAnzBaum().setVisible(false); // vom Benutzer geschlossen
			// The window was hidden first, so isShowing confirms that this menu entry is what
			// brings it back.
			menuepunkt(uml.getModellAnzeige().getJMenuBar(), "Modell", "Modellübersicht anzeigen").doClick();
			assertTrue(uml.getModAnzBaum().isShowing());
			ModellBaum modellbaum = uml.getModAnzBaum().getModellbaum();
			KlassenBaum klassenbaum = uml.getModAnzBaum().getKlassenbaum();

			Klasse a = uml.getZentralController().erzeugeKlasseUndPaketeAusBezeichner("p.A");
			uml.getZentralController().erzeugeKlasseUndPaketeAusBezeichner("B");
			// Expected rows are the default package root, package p with class A inside it, then B
			// directly in the default package, as created from the dotted names.
			assertEquals("[<Standardpaket>, p, A, B]", zeilen(modellbaum).toString());

			// Selecting A in the model tree makes the class tree show A with its four fixed
			// sections. After x is added, the class tree must list that attribute object without a
			// new selection.
			modellbaum.setSelectionRow(zeilen(modellbaum).indexOf(a));
			assertEquals("[A, Oberklasse, Interfaces, Attribute, Methoden]", zeilen(klassenbaum).toString());
			Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(uml.getZentralController());
			// Checked exceptions of fuegeAttributHinzu are rethrown as AssertionError, so the test
			// fails with the cause from inside the lambda.
			try {
				klb.fuegeAttributHinzu(new Attribut(a, "x", new Datentyp("int"), 0));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			assertTrue(zeilen(klassenbaum).contains(a.getAttribut("x")));

			// Deleting the selected class must remove it from the model tree and clear the class
			// tree, while the emptied package p stays.
			klb.loescheKlasse(modellbaum, a);
			assertEquals("[<Standardpaket>, p, B]", zeilen(modellbaum).toString());
			assertNull(klassenbaum.getKlasse());
		});
	}

	@Test
	void interfaceUeberDenKlassenbaumEntfernen() {
		imEdt(() -> {
			Klasse k = uml.getZentralController().erzeugeKlasseUndPaketeAusBezeichner("K");
			Klasse i = uml.getZentralController().erzeugeKlasseUndPaketeAusBezeichner("I");
			i.setIstInterface(true);
			try {
				Klassenbearbeiter.getKlassenbearbeiter(uml.getZentralController()).erzeugeNeueVererbung(k, i);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			ModellBaum modellbaum = uml.getModAnzBaum().getModellbaum();
			KlassenBaum klassenbaum = uml.getModAnzBaum().getKlassenbaum();
			modellbaum.setSelectionRow(zeilen(modellbaum).indexOf(k));
			assertTrue(zeilen(klassenbaum).contains(i));

			// The popup opens at the centre of the row of I, so it belongs to that node. Choosing
			// Interface entfernen must empty the interface list of K and leave only the fixed
			// sections in the class tree.
			Rectangle r = zeile(klassenbaum, i);
			popupPunkt(klassenbaum, r.x + r.width / 2, r.y + r.height / 2, "Interface entfernen").doClick();
			assertEquals(List.of(), k.getInterfaces());
			assertEquals("[K, Oberklasse, Interfaces, Attribute, Methoden]", zeilen(klassenbaum).toString());
		});
	}

	@Test
	void fehlerErscheintInDerFehleranzeige() {
		// The exception is only printed, not thrown. Its printed message and the stack frame of
		// this method must both appear in the text area of the error window.
		new IllegalStateException("Testfehler 4711").printStackTrace();
		imEdt(() -> menuepunkt(uml.getModellAnzeige().getJMenuBar(), "Optionen", "Fehleranzeige").doClick());
		JFrame fenster = uml.getFehlerFenster();
		imEdt(() -> {
			assertTrue(fenster.isShowing());
			String text = finde(fenster, JTextArea.class, t -> true).getText();
			assertTrue(text.contains("java.lang.IllegalStateException: Testfehler 4711"), text);
			assertTrue(text.contains("at view.UebersichtTest.fehlerErscheintInDerFehleranzeige"), text);
			// The window is hidden again so it does not stay open for the following tests.
			fenster.setVisible(false);
		});
	}

	@Test
	void anleitungWirdGeladen() {
		// nicht abwarten: kann die Anleitung nicht geladen werden, meldet das ein modaler Dialog
		EventQueue.invokeLater(() -> menuepunkt(uml.getModellAnzeige().getJMenuBar(), "Hilfe", "Anleitung").doClick());
		// The window is recognised by its title Anleitung.
		JFrame anleitung = warteAufFenster(JFrame.class, f -> "Anleitung".equals(f.getTitle()));
		// The page may fill in after the window appears, so the editor's document is polled for up
		// to ten seconds until it contains the menu text Modellübersicht anzeigen.
		long ende = System.currentTimeMillis() + 10000;
		// A one-element array lets the lambda store the text, since locals captured by a lambda
		// must be effectively final.
		String[] text = { "" };
		while (!text[0].contains("Modellübersicht anzeigen") && System.currentTimeMillis() < ende) {
			imEdt(() -> {
				Document d = finde(anleitung, JEditorPane.class, p -> true).getDocument();
				try {
					text[0] = d.getText(0, d.getLength());
				} catch (BadLocationException e) {
					throw new AssertionError(e);
				}
			});
		}
		// The window is disposed before the assertion, so it is closed even when the text never
		// arrived.
		imEdt(anleitung::dispose);
		assertTrue(text[0].contains("Modellübersicht anzeigen"), text[0]);
	}
}
