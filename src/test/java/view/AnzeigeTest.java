/*
 * Tests that drive the UML editor's Swing interface the way a user would, through the main
 * window's menus, the tools and popups of a package viewer, and the dialogs those open. Each test
 * starts from a new empty model. The global display defaults are copied before each test and put
 * back afterwards, because they outlive a model change. Helpers create classes and their displays,
 * simulate mouse drags in screen-relative offsets, and turn every viewer's layout into text, so a
 * save and load round trip can be checked by comparing two strings. A dialog handler is always
 * passed to beiFenster before the action that makes that dialog appear.
 */
package view;

import static hilfe.Fensterhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import model.Attribut;
import model.Datentyp;
import model.Klasse;
import view.dialoge.AnzeigeEinstellungsDialog;
import view.dialoge.AssoziationsPfadKontextDialog;
import view.dialoge.DatentypDialog;
import view.dialoge.FontAuswahlDialog;
import view.dialoge.KlassenEingabeDialog;
import view.dialoge.MultiplizitaetenDialog;
import view.dialoge.PackageViewerPopup;
import view.dialoge.PaketAuswahlDialog;
import view.dialoge.VererbungsAenderungDialog;
import view.pfad.AssoziationsPfad;
import view.pfad.VererbungsPfad;

/** Die Anzeige-Aufgaben im Paketfenster und im Hauptfenster, wie ein Benutzer sie ausfuehrt. */
class AnzeigeTest {

	/**
	 * Defaults as they were when the test began, put back in vorgabenZurueck so one test's changes
	 * to them cannot leak into the next.
	 */
	private KlassenanzeigeEinstellungenData vorgabenVorher;

	@BeforeEach
	void neuesModell() {
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
		// Read only after the new model is set, so the snapshot reflects the state every test
		// starts from.
		vorgabenVorher = UMLMain.getUML().getModellAnzeige().getGlobaleEinstellungen().kopie();
	}

	/**
	 * JUnit runs this after every test, including failed ones, so the defaults are restored even
	 * when an assertion stops a test early.
	 */
	@AfterEach
	void vorgabenZurueck() {
		// die Vorgaben gehoeren zum Hauptfenster und ueberleben ein neues Modell
		imEdt(() -> UMLMain.getUML().getModellAnzeige().setGlobaleEinstellungen(vorgabenVorher));
	}

	private static PackageViewer standard() {
		// The viewer for the default package, looked up by the empty package name.
		return UMLMain.getUML().getViewVerwalter().getPackageViewer("");
	}

	private static Klasse klasse(String langname) {
		// A dotted name also creates its packages, for example "p.D" yields a package p, which a
		// later test selects in the package dialog.
		return UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner(langname);
	}

	private static Klassenanzeige zeige(PackageViewer pv, Klasse k, int x, int y) {
		// The display is created on the event thread and then fetched by its class, which lets
		// callers use it directly.
		imEdt(() -> pv.erzeugeKlassenanzeigeFuer(k, x, y));
		return pv.getKlassenanzeige(k);
	}

	private static void attribut(Klasse k, String name) {
		imEdt(() -> {
			try {
				Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController())
						.fuegeAttributHinzu(new Attribut(k, name, new Datentyp("int"), Modifier.PRIVATE));
			} catch (Exception e) {
				// Checked exceptions are wrapped so the lambda passed to imEdt compiles and a
				// failure still ends the test.
				throw new RuntimeException(e);
			}
		});
	}

	private static String zeile(Klassenanzeige ka) {
		// The text of the first attribute line found, which is the attribute's line when a class
		// has exactly one attribute.
		return finde(ka.getAttributAnzeige(), Anzeigezeile.class, z -> true).getText();
	}

	private static void menue(String... pfad) {
		imEdt(() -> menuepunkt(UMLMain.getUML().getModellAnzeige().getJMenuBar(), pfad).doClick());
	}

	private static void werkzeug(PackageViewer pv, String tooltip) {
		// Tools are told apart only by their tooltip text, so that text must match exactly.
		imEdt(() -> finde(pv, JToggleButton.class, b -> tooltip.equals(b.getToolTipText())).doClick());
	}

	/** Das Menue Darstellung des Paketfensters pv. */
	private static JPopupMenu darstellung(PackageViewer pv) {
		return finde(pv, JMenu.class, m -> "Darstellung".equals(m.getText())).getPopupMenu();
	}

	/** Drueckt bei (x, y) auf c, zieht um (dx, dy) und laesst los. */
	private static void ziehe(Component c, int x, int y, int dx, int dy) {
		// The drag and the release both go to the same end point, so a single drag step stands for
		// the whole movement; for example ziehe(c, 3, 3, 40, 30) presses at (3, 3) and releases at
		// (43, 33).
		maus(c, MouseEvent.MOUSE_PRESSED, x, y);
		maus(c, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
		maus(c, MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
	}

	/** Zieht mit dem Beziehungswerkzeug von der Klassenanzeige von auf die Klassenanzeige auf. */
	private static void zieheAuf(Klassenanzeige von, Klassenanzeige auf) {
		// An array lets the lambda below store the screen positions while the local variable
		// itself stays effectively final.
		Point[] p = new Point[2];
		imEdt(() -> {
			p[0] = von.getTransparenzSchicht().getLocationOnScreen();
			p[1] = auf.getLocationOnScreen();
		});
		// Presses 5 px inside the source layer and releases 10 px inside the target's top-left
		// corner; with the source at (100, 100) and the target at (400, 100) the offset is (305,
		// 5).
		ziehe(von.getTransparenzSchicht(), 5, 5, p[1].x + 10 - p[0].x - 5, p[1].y + 10 - p[0].y - 5);
	}

	/** Der Anfasser rechts unten, nachdem ein Klick auf die Kopfzeile die Anfasser von ka gezeigt hat. */
	private static Component anfasserRechtsUnten(Klassenanzeige ka) {
		// Clicking the header line makes the resize handles appear; hidden children of the
		// movement layer are ignored below.
		maus(ka.getKlassenAnzeigezeile(), MouseEvent.MOUSE_CLICKED, 5, 5);
		List<Component> anfasser = new ArrayList<>();
		imEdt(() -> {
			for (Component c : ka.getTransparenzSchichtBewegung().getComponents()) {
				if (c.isVisible()) {
					anfasser.add(c);
				}
			}
		});
		// Exactly eight visible handles are expected; any other count means the click did not
		// select the display.
		assertEquals(8, anfasser.size());
		// The handle farthest down and right has the largest x + y sum.
		return anfasser.stream().max(Comparator.comparingInt(c -> c.getX() + c.getY())).get();
	}

	@Test
	void neueKlasseMitAnfassernVergroessern() {
		PackageViewer pv = standard();
		werkzeug(pv, "Neue Klasse");
		// The dialog handler is in place before the click at (40, 40), which places the new class.
		beiFenster(KlassenEingabeDialog.class, d -> {
			finde(d, JTextField.class, f -> f.isEditable() && f.getText().isEmpty()).setText("A");
			klicke(d, "OK");
		});
		maus(pv.getPfadzeichner(), MouseEvent.MOUSE_CLICKED, 40, 40);
		Klassenanzeige ka = pv.getKlassenanzeige(UMLMain.getUML().getModell().getKlasse("A", ""));
		assertNotNull(ka);

		Component rechtsUnten = anfasserRechtsUnten(ka);
		Dimension vorher = ka.getSize();
		ziehe(rechtsUnten, 3, 3, 40, 30);
		// Dragging the bottom-right handle by (40, 30) has to grow the display by exactly that
		// amount.
		assertEquals(new Dimension(vorher.width + 40, vorher.height + 30), ka.getSize());
	}

	@Test
	void vorgabenBestimmenDieAnzeigeNeuerUndUebernehmenderKlassen() {
		PackageViewer pv = standard();
		Klasse a = klasse("A");
		attribut(a, "x");
		Klassenanzeige ka = zeige(pv, a, 10, 10);
		// Without UML notation the attribute line reads "x: int".
		assertTrue(zeile(ka).contains("x: int"), zeile(ka));

		// Ticks UML notation in the defaults dialog that the following menu item opens.
		beiFenster(AnzeigeEinstellungsDialog.class, d -> {
			finde(d, JCheckBox.class, c -> c.getText().startsWith("UML-Notation")).doClick();
			klicke(d, "OK");
		});
		menue("Optionen", "Vorgaben für die Anzeigeeinstellungen für Klassen");
		Klasse b = klasse("B");
		attribut(b, "y");
		Klassenanzeige kb = zeige(pv, b, 200, 10);
		assertTrue(zeile(kb).contains("int y"), zeile(kb));
		// Changing the defaults affects only the newly shown display B; the existing display A
		// keeps its old form until the defaults are applied.
		assertTrue(zeile(ka).contains("x: int"), zeile(ka));

		imEdt(() -> klicke(darstellung(pv), "Globale Anzeigeeinstellungen übernehmen"));
		assertTrue(zeile(ka).contains("int x"), zeile(ka));

		// mit Entwurfsdiagramm uebernommen: jede Anzeige bekommt eine Kopie, die Vorgaben bleiben
		imEdt(() -> {
			// The design diagram is switched on only in this viewer, just before applying the
			// defaults to it.
			finde(pv, JCheckBox.class, c -> "Entwurfsdiagramm".equals(c.getText())).doClick();
			klicke(darstellung(pv), "Globale Anzeigeeinstellungen übernehmen");
		});
		// Applying the defaults in design mode must not write that flag back into the global
		// defaults, and the two displays must not share one settings object.
		assertFalse(UMLMain.getUML().getModellAnzeige().getGlobaleEinstellungen().isIstEntwurfsDiagramm());
		assertNotSame(ka.getAnzeigeEinstellungen().getAktuelleEinstellungen(), kb.getAnzeigeEinstellungen().getAktuelleEinstellungen());
	}

	@Test
	void schriftAendernGiltFuerVorhandeneKlassenanzeigen() {
		Klasse a = klasse("A");
		attribut(a, "x");
		Klassenanzeige ka = zeige(standard(), a, 10, 10);
		beiFenster(FontAuswahlDialog.class, d -> {
			// The editable combo box is the size box; its value 20 must reach both the attribute
			// lines and the header line.
			finde(d, JComboBox.class, JComboBox::isEditable).setSelectedItem("20");
			klicke(d, "OK");
		});
		menue("Optionen", "Schrift ändern");
		assertEquals(20, finde(ka.getAttributAnzeige(), Anzeigezeile.class, z -> true).getFont().getSize());
		assertEquals(20, ka.getKlassenAnzeigezeile().getFont().getSize());

		// eine Schrift mit Stil und einer Größe außerhalb der Liste bleibt, wenn der Dialog nur bestätigt wird
		beiFenster(FontAuswahlDialog.class, d -> {
			// The style box is recognised by having four entries.
			finde(d, JComboBox.class, c -> c.getItemCount() == 4).setSelectedItem("Bold");
			finde(d, JComboBox.class, JComboBox::isEditable).setSelectedItem("15");
			klicke(d, "OK");
		});
		menue("Optionen", "Schrift ändern");
		// The dialog is opened again and only confirmed, which must keep bold 15 even though 15 is
		// not one of the listed sizes.
		beiFenster(FontAuswahlDialog.class, d -> klicke(d, "OK"));
		menue("Optionen", "Schrift ändern");
		Font schrift = UMLMain.getUML().getModellAnzeige().getGlobaleEinstellungen().getStandardfont();
		assertEquals(15, schrift.getSize());
		assertTrue(schrift.isBold());
	}

	/** Fenster, Klassenanzeigen, Einstellungen und Pfeile eines Modells als Text. */
	private static String layout() {
		StringBuilder sb = new StringBuilder();
		imEdt(() -> {
			List<PackageViewer> fenster = new ArrayList<>(UMLMain.getUML().getViewVerwalter().getPackageviewer());
			// Sorting by title makes the text independent of the order in which viewers are kept.
			fenster.sort(Comparator.comparing(PackageViewer::getTitle));
			for (PackageViewer pv : fenster) {
				// Per viewer this records bounds and design flag, then displays with settings,
				// package panels, association paths with route points and multiplicity, and
				// inheritance paths.
				sb.append(pv.getTitle()).append(pv.getBounds()).append(pv.isEntwurfsdiagramm()).append('\n');
				for (Klassenanzeige ka : pv.getKlassenanzeigen()) {
					KlassenanzeigeEinstellungenData e = ka.getAnzeigeEinstellungen().getAktuelleEinstellungen();
					sb.append(ka.getKlasse().getLangname()).append(ka.getBounds())
							.append(ka.getAnzeigeEinstellungen().getDarstellungsgroesse())
							.append(e.isUmlNotation()).append(e.isEntwurfsDiagramm()).append('\n');
				}
				for (PackagePanel pp : pv.getPackagepanel()) {
					sb.append(pp.getPaket()).append(pp.getBounds()).append('\n');
				}
				for (AssoziationsPfad p : pv.getAssoziationsPfade()) {
					sb.append(p.getStartKlasse().getKlasse()).append("->").append(p.getZielKlasse().getKlasse())
							.append(p.getPfadRoute().getPunkte()).append(p.getAttributAnzeige().getMultiplizitaet()).append('\n');
				}
				for (VererbungsPfad p : pv.getVererbungsPfade()) {
					sb.append(p.getStartKlasse().getKlasse()).append("-|>").append(p.getZielKlasse().getKlasse())
							.append(p.getPfadRoute().getPunkte()).append('\n');
				}
			}
		});
		return sb.toString();
	}

	private static void dateiWaehlen(File datei) {
		// Matches any dialog that contains a file chooser, so the same helper serves both saving
		// and loading.
		beiFenster(JDialog.class, d -> finde(d, JFileChooser.class, f -> true) != null, d -> {
			JFileChooser fc = finde(d, JFileChooser.class, f -> true);
			fc.setSelectedFile(datei);
			// Selecting the file and approving it stands for the user picking it in the chooser.
			fc.approveSelection();
		});
	}

	@Test
	void speichernUndLadenStelltFensterAnzeigenUndPfeileWiederHer(@TempDir Path ordner) {
		PackageViewer pv = standard();
		Klassenanzeige ka = zeige(pv, klasse("A"), 10, 10);
		Klassenanzeige kb = zeige(pv, klasse("B"), 300, 10);
		Klassenanzeige kc = zeige(pv, klasse("C"), 10, 200);
		klasse("p.D");

		// Moves B by dragging its header, then resizes C by (30, 20), then clicks empty drawing
		// space.
		ziehe(kb.getKlassenAnzeigezeile(), 5, 5, 40, 60);
		ziehe(anfasserRechtsUnten(kc), 3, 3, 30, 20);
		maus(pv.getPfadzeichner(), MouseEvent.MOUSE_CLICKED, 500, 300);

		werkzeug(pv, "Assoziation");
		// Both association dialogs are handled before the tool is chosen: defaults for
		// multiplicities, and the option to show only multiplicities.
		beiFenster(MultiplizitaetenDialog.class, d -> klicke(d, "OK"));
		beiFenster(AssoziationsPfadKontextDialog.class, d -> klicke(d, "<HTML>Nur Multiplizit&auml;ten anzeigen</HTML>"));
		zieheAuf(ka, kb);
		werkzeug(pv, "Vererbung");
		zieheAuf(kc, kb);

		beiFenster(AnzeigeEinstellungsDialog.class, d -> {
			finde(d, JCheckBox.class, c -> c.getText().startsWith("UML-Notation")).doClick();
			klicke(d, "OK");
		});
		// UML notation is set only for A, through its own popup.
		imEdt(() -> klicke(ka.getPopup(), "Anzeigeeigenschaften bestimmen"));

		beiFenster(PaketAuswahlDialog.class, d -> {
			finde(d, JList.class, l -> true).setSelectedValue("p", false);
			klicke(d, "OK");
		});
		// Package p is shown through the viewer popup at (400, 250); its new viewer then gets
		// fixed bounds, design mode and dynamic sizing.
		imEdt(() -> klicke(new PackageViewerPopup(pv, 400, 250), "Paket anzeigen"));
		PackageViewer pvp = UMLMain.getUML().getViewVerwalter().getPackageViewer("p");
		imEdt(() -> {
			pvp.setBounds(200, 150, 400, 300);
			finde(pvp, JCheckBox.class, c -> "Entwurfsdiagramm".equals(c.getText())).doClick();
			klicke(darstellung(pvp), "Dynamisch an Inhalt anpassen");
		});

		String vorher = layout();
		// Checks that the layout really contains both arrows, the multiplicity and the class in p,
		// so the later equality is not a comparison of near-empty text.
		assertTrue(vorher.contains("A->B") && vorher.contains("0..*") && vorher.contains("C-|>B") && vorher.contains("p.D"),
				vorher);

		File datei = ordner.resolve("modell.xuml").toFile();
		dateiWaehlen(datei);
		menue("Datei", "Modell speichern");
		assertTrue(datei.length() > 0);
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
		dateiWaehlen(datei);
		menue("Datei", "Modell laden");
		// After resetting the model and loading the file, every recorded bound, setting and path
		// point must match exactly.
		assertEquals(vorher, layout());
	}

	@Test
	void geladeneTypanzeigenLoeschenMeldetSieAb(@TempDir Path ordner) {
		PackageViewer pv = standard();
		Klassenanzeige ka = zeige(pv, klasse("A"), 10, 10);
		Klassenanzeige kb = zeige(pv, klasse("B"), 300, 10);
		// A gets a collection type display and B a content type display, both with
		// java.util.ArrayList; the popup is chosen by the item's first letter.
		for (String punkt : new String[] { "Sammlungstyp bestimmen", "ContentType festlegen" }) {
			beiFenster(DatentypDialog.class, d -> {
				// The direct input field is found by its y position of 30; postActionEvent fires
				// its action listeners as if Enter had been pressed.
				JTextField direkt = finde(d, JTextField.class, f -> f.getY() == 30);
				direkt.setText("java.util.ArrayList");
				direkt.postActionEvent();
			});
			imEdt(() -> klicke((punkt.startsWith("S") ? ka : kb).getPopup(), punkt));
		}
		File datei = ordner.resolve("modell.xuml").toFile();
		dateiWaehlen(datei);
		menue("Datei", "Modell speichern");
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
		dateiWaehlen(datei);
		menue("Datei", "Modell laden");

		Klassenanzeige geladen = standard().getKlassenanzeige(UMLMain.getUML().getModell().getKlasseUeberLangname("A"));
		SammlungstypAnzeige sta = geladen.getSammlungstypAnzeige();
		GenerischertypAnzeige gta = standard().getKlassenanzeige(UMLMain.getUML().getModell().getKlasseUeberLangname("B"))
				.getGenerischertypAnzeige();
		List<KlassenView> views = UMLMain.getUML().getViewVerwalter().getKlassenViews();
		// Both displays that were loaded from the file must be registered as class views before
		// they are deleted.
		assertTrue(views.contains(sta) && views.contains(gta));
		imEdt(() -> klicke(sta.getPopup(), "Anzeige löschen"));
		imEdt(() -> klicke(gta.getPopup(), "Anzeige löschen"));
		// Deleting must remove them from the registry and detach the collection type display as a
		// component listener of A's display.
		assertFalse(views.contains(sta) || views.contains(gta));
		assertFalse(List.of(geladen.getComponentListeners()).contains(sta));
	}

	@Test
	void attributAnDenAssoziationspfeilZiehenFragtMultiplizitaeten() {
		PackageViewer pv = standard();
		Klasse a = klasse("A");
		Klassenanzeige kb = zeige(pv, klasse("B"), 300, 10);
		// The attribute of type B exists before A's display is created.
		imEdt(() -> a.addAttribut(new Attribut(a, "feind", new Datentyp("B"), Modifier.PRIVATE)));
		Klassenanzeige ka = zeige(pv, a, 10, 10);
		// Multiplizitaeten am Pfeil zeigt das Entwurfsdiagramm
		imEdt(() -> finde(pv, JCheckBox.class, c -> "Entwurfsdiagramm".equals(c.getText())).doClick());

		werkzeug(pv, "Assoziation");
		beiFenster(AssoziationsPfadKontextDialog.class, d -> {
			// The multiplicities dialog is expected while the context dialog is still open,
			// triggered by dragging the attribute line onto the empty container that stands for
			// the arrow.
			beiFenster(MultiplizitaetenDialog.class, m -> {
				finde(m, JTextField.class, t -> true).setText("0");
				// The first field gets "0", so the first field whose text is not "0" is the other
				// one, which gets "*".
				finde(m, JTextField.class, t -> !t.getText().equals("0")).setText("*");
				klicke(m, "OK");
			});
			Anzeigezeile zeile = finde(d, Anzeigezeile.class, z -> true);
			AnzeigezeilenContainer pfeil = finde(d, AnzeigezeilenContainer.class, c -> c.getAnzeigen().isEmpty());
			Point von = zeile.getLocationOnScreen();
			Point nach = pfeil.getLocationOnScreen();
			ziehe(zeile, 5, 5, nach.x + 10 - von.x, nach.y + 10 - von.y);
			klicke(d, "OK");
		});
		zieheAuf(ka, kb);
		// The model attribute must hold 0 as minimum and * as maximum.
		assertEquals("0..*", a.getAttribut("feind").getMultmin() + ".." + a.getAttribut("feind").getMultmax());
		String pfeiltext = finde(pv.getAssoziationsPfade().get(0).getAttributAnzeige(), Anzeigezeile.class, z -> true).getText();
		assertTrue(pfeiltext.contains("0..*"), pfeiltext);
	}

	@Test
	void vererbungZiehenNebenDenKlassenLegtNichtsAn() {
		PackageViewer pv = standard();
		Klasse a = klasse("A"), b = klasse("B");
		Klassenanzeige ka = zeige(pv, a, 10, 10);
		Klassenanzeige kb = zeige(pv, b, 300, 10);
		Klassenanzeige kc = zeige(pv, klasse("C"), 300, 200);
		werkzeug(pv, "Vererbung");
		// The first drag creates the only valid arrow, A to B.
		zieheAuf(ka, kb);
		// ein Zug, der neben den Klassen beginnt, hat keine Startklasse
		werkzeug(pv, "Vererbung");
		Point[] p = new Point[2];
		imEdt(() -> {
			p[0] = pv.getPfadzeichner().getLocationOnScreen();
			p[1] = kc.getLocationOnScreen();
		});
		// Starts at (150, 300) in the drawing area, away from every display, and ends 10 px inside
		// C.
		ziehe(pv.getPfadzeichner(), 150, 300, p[1].x + 10 - p[0].x - 150, p[1].y + 10 - p[0].y - 300);
		// A's superclass stays B and no second path appears.
		assertSame(b, a.getOberklasse());
		assertEquals(1, pv.getVererbungsPfade().size());
	}

	@Test
	void vererbungspfeileNachOberklasseUndInterfaceUeberDialog() {
		PackageViewer pv = standard();
		Klasse i = klasse("I");
		i.setIstInterface(true);
		Klassenanzeige ka = zeige(pv, klasse("A"), 10, 10);
		zeige(pv, klasse("B"), 300, 10);
		zeige(pv, i, 300, 200);
		for (String ober : new String[] { "B", "I" }) {
			beiFenster(VererbungsAenderungDialog.class, d -> {
				finde(d, JTextField.class, JTextField::isEditable).setText(ober);
				klicke(d, "OK");
			});
			imEdt(() -> klicke(ka.getPopup(), "Oberklasse ändern oder Interface implementieren"));
		}
		List<String> pfeile = new ArrayList<>();
		for (VererbungsPfad p : pv.getVererbungsPfade()) {
			pfeile.add(p.getStartKlasse().getKlasse() + "-|>" + p.getZielKlasse().getKlasse());
		}
		// Both arrows are expected, in the order they were added.
		assertEquals(List.of("A-|>B", "A-|>I"), pfeile);
	}
}
