/*
 * Checks two rules the selection dialogs rest on: that kopie() of the display settings yields an
 * independent object, and how ticking nodes in the selection trees decides what gets exported or
 * shown. Each test starts from a model with class A in the default package and classes D and E in
 * package p.
 */
package view;

import static hilfe.Fensterhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTree;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.UMLMain;
import model.Klasse;
import model.Modell;
import model.ModellElement;
import view.dialoge.ExportzielWaehlenDialog;
import view.dialoge.KlassenFuerAnzeigeAuswahlDialog;
import view.dialoge.PackageViewerPopup;
import welroRex.ExportDialog;

/** Die Regeln, auf denen die Anzeigeauswahl ruht: Kopie der Anzeigeeinstellungen und das Anhaken in den Baeumen. */
class AuswahlBaumTest {

	@BeforeEach
	void neuesModellMitPaket() {
		imEdt(() -> {
			UMLMain.getUML().setzeNeuesLeeresModell();
			for (String k : new String[] { "A", "p.D", "p.E" }) {
				UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner(k);
			}
		});
	}

	@Test
	void kopieDerAnzeigeeinstellungenIstUnabhaengig() throws Exception {
		// Every public boolean setter with a matching is-getter gets flipped, so the copy is
		// tested with non-default values and any new switch is covered without editing the test.
		KlassenanzeigeEinstellungenData original = new KlassenanzeigeEinstellungenData();
		List<Method[]> schalter = new ArrayList<>();
		for (Method setter : KlassenanzeigeEinstellungenData.class.getMethods()) {
			if (setter.getName().startsWith("set") && setter.getParameterTypes()[0] == boolean.class) {
				Method getter = KlassenanzeigeEinstellungenData.class.getMethod("is" + setter.getName().substring(3));
				setter.invoke(original, !(Boolean) getter.invoke(original));
				schalter.add(new Method[] { setter, getter });
			}
		}
		original.setStandardfont(new Font("Serif", Font.BOLD, 17));
		KlassenanzeigeEinstellungenData kopie = original.kopie();
		// For each switch, the copy must equal the original, and flipping the copy must leave the
		// original as it was.
		for (Method[] s : schalter) {
			boolean wert = (Boolean) s[1].invoke(original);
			assertEquals(wert, s[1].invoke(kopie), s[1].getName());
			s[0].invoke(kopie, !wert);
			assertEquals(wert, s[1].invoke(original), s[1].getName());
		}
		assertEquals(original.getStandardfont(), kopie.getStandardfont());
		// A size change on the copy must not reach the original's size of 17.
		kopie.setFontgroesse(30);
		assertEquals(17, original.getFontgroesse());
	}

	/** Klickt im Baum auf die Zeile, deren Knoten als text erscheint. */
	private static void hake(JTree baum, String text) {
		for (int r = 0; r < baum.getRowCount(); r++) {
			if (text.equals(baum.getPathForRow(r).getLastPathComponent().toString())) {
				Rectangle z = baum.getRowBounds(r);
				// Clicks 5 px into the row at half its height, near the row's left edge.
				maus(baum, MouseEvent.MOUSE_CLICKED, z.x + 5, z.y + z.height / 2);
				return;
			}
		}
		// Reached only when no visible row shows the text.
		fail("Keine Zeile " + text);
	}

	@Test
	void exportLiefertGenauDasAngehaktePaketUndDieAngehakteKlasse() {
		AtomicReference<ExportDialog> dialog = new AtomicReference<>();
		beiFenster(ExportDialog.class, d -> {
			dialog.set(d);
			JTree baum = finde(d, JTree.class, t -> true);
			// p and A are ticked, and the expected set holds the package p itself rather than D
			// and E one by one.
			hake(baum, "p");
			hake(baum, "A");
			klicke(d, "Export ausführen");
		});
		// The target choice is cancelled; the test reads the selection from the export dialog
		// after the menu returns.
		beiFenster(ExportzielWaehlenDialog.class, d -> klicke(d, "Abbruch"));
		imEdt(() -> menuepunkt(UMLMain.getUML().getModellAnzeige().getJMenuBar(), "Datei", "Export von Java-Quelltext")
				.doClick());
		Modell m = UMLMain.getUML().getModell();
		assertEquals(Set.of(m.getPaketUeberLangname("p"), m.getKlasse("A", "")),
				Set.<ModellElement>copyOf(dialog.get().getGewaehlteElemente()));
	}

	@Test
	void klassenauswahlHaktMitDemPaketSeineKlassenAn() {
		PackageViewer pv = UMLMain.getUML().getViewVerwalter().getPackageViewer("");
		beiFenster(KlassenFuerAnzeigeAuswahlDialog.class, d -> {
			JTree baum = finde(d, JTree.class, t -> true);
			// Ticking p ticks D and E along with it, and clicking E then unticks it again, so only
			// D is shown.
			hake(baum, "p");
			hake(baum, "E");
			klicke(d, "Klassen anzeigen");
		});
		imEdt(() -> klicke(new PackageViewerPopup(pv, 20, 20), "Mehrere Klassen auswählen und anzeigen"));
		List<Klasse> angezeigt = pv.getAngezeigteKlassen();
		assertEquals(List.of(UMLMain.getUML().getModell().getKlasse("D", "p")), angezeigt);
	}
}
