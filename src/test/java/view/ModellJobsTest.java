/*
 * Runs the model tasks through menus, class popups and dialogs, then checks the model and its
 * displays: adding classes, attributes and methods, inheritance, changing and deleting, showing a
 * package, and saving and loading. Each test starts from an empty model. Dialog handlers are set
 * up before the click that opens the dialog, and nested handlers cover dialogs opened from inside
 * another dialog. Each test runs in a separate thread with a 60-second limit, and afterwards any
 * modal dialog still showing is hidden. beschreibe turns the model into sorted text, so a
 * save-and-load round trip compares as one string.
 */
package view;

import static hilfe.Fensterhilfe.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.junit.jupiter.api.io.TempDir;

import controller.Klassenbearbeiter;
import controller.UMLMain;
import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Modell;
import model.Parameter;
import view.dialoge.AttributEingabe;
import view.dialoge.DatentypDirekteingabe;
import view.dialoge.EditorDialog;
import view.dialoge.KlassenAuswahlDialog;
import view.dialoge.KlassenEingabeMitPaketAuswahl;
import view.dialoge.MethodenAenderungEingabeDialog;
import view.dialoge.MethodenEingabe;
import view.dialoge.MethodenauswahlDialog;
import view.dialoge.PackageViewerPopup;
import view.dialoge.PaketAuswahlDialog;
import view.dialoge.VererbungsAenderungDialog;

/** Die Modell-Aufgaben, wie ein Benutzer sie ueber Menues, Popups und Dialoge ausfuehrt. */
@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
class ModellJobsTest {

	@BeforeEach
	void neuesModell() {
		imEdt(() -> UMLMain.getUML().setzeNeuesLeeresModell());
	}

	/** Ein Dialog, den ein gescheiterter Test offen liess, wird geschlossen, damit der Lauf weitergeht. */
	@AfterEach
	void offeneDialogeSchliessen() {
		imEdt(() -> {
			for (Window w : Window.getWindows()) {
				// Only modal dialogs that are showing are affected; hidden windows and frames are
				// left alone.
				if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
					// Hiding a modal dialog ends its blocking show, so the stuck call can return.
					w.setVisible(false);
				}
			}
		});
	}

	private static void menue(String... pfad) {
		imEdt(() -> menuepunkt(UMLMain.getUML().getModellAnzeige().getJMenuBar(), pfad).doClick());
	}

	private static Klasse klasse(String langname) {
		return UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner(langname);
	}

	private static Klassenbearbeiter klb() {
		// Class editor used for direct changes that bypass the dialogs.
		return Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
	}

	/** Zeigt k im Fenster des Standardpakets und liefert die Klassenanzeige. */
	private static Klassenanzeige anzeige(Klasse k) {
		PackageViewer pv = UMLMain.getUML().getViewVerwalter().getPackageViewer("");
		// Places the display at (10,10) in the default package window.
		imEdt(() -> pv.erzeugeKlassenanzeigeFuer(k, 10, 10));
		return pv.getKlassenanzeige(k);
	}

	/** Schreibt den Text der naechsten Meldung (JOptionPane) mit und bestaetigt sie. */
	private static void meldungMitschreiben(List<String> meldungen) {
		// Matches any JDialog that holds an option pane; setting the value closes the dialog built
		// by JOptionPane, just like pressing OK.
		beiFenster(JDialog.class, m -> finde(m, JOptionPane.class, o -> true) != null, m -> {
			JOptionPane op = finde(m, JOptionPane.class, o -> true);
			meldungen.add(String.valueOf(op.getMessage()));
			op.setValue(JOptionPane.OK_OPTION);
		});
	}

	private static JTextField typfeld(JDialog d) {
		// The text field inside the type entry component of the dialog.
		return finde(finde(d, DatentypDirekteingabe.class, x -> true), JTextField.class, x -> true);
	}

	@Test
	void klasseHinzufuegenInGewaehltesPaket() {
		// Package fahr.zeug has to exist before it can be chosen in the list.
		imEdt(() -> UMLMain.getUML().getZentralController().bearbeiteNeuesPaket("fahr.zeug"));
		beiFenster(KlassenEingabeMitPaketAuswahl.class, d -> {
			// Nested handler, because the package dialog opens from the class dialog's Paket
			// auswählen button.
			beiFenster(PaketAuswahlDialog.class, p -> {
				finde(p, JList.class, l -> true).setSelectedValue("fahr.zeug", false);
				klicke(p, "OK");
			});
			klicke(d, "Paket auswählen");
			finde(d, JTextField.class, JTextField::isEditable).setText("Auto");
			klicke(d, "OK");
		});
		menue("Klassen", "Klasse hinzufügen");
		Klasse k = UMLMain.getUML().getModell().getKlasseUeberLangname("fahr.zeug.Auto");
		assertNotNull(k);
		// The class has to be listed in its package as well as being found by its full name.
		assertTrue(UMLMain.getUML().getModell().getPaketUeberLangname("fahr.zeug").getKlassen().contains(k));
	}

	@Test
	void ungueltigerKlassennameWirdAbgelehnt() {
		List<String> meldungen = new ArrayList<>();
		beiFenster(KlassenEingabeMitPaketAuswahl.class, d -> {
			// 1a starts with a digit and class is a keyword; each attempt registers its own
			// message handler before OK.
			for (String name : new String[] { "1a", "class" }) {
				meldungMitschreiben(meldungen);
				finde(d, JTextField.class, JTextField::isEditable).setText(name);
				klicke(d, "OK");
			}
			// After both rejections, the same dialog is cancelled.
			klicke(d, "Abbruch");
		});
		menue("Klassen", "Klasse hinzufügen");
		assertEquals(List.of("Klassenbezeichner ist unzulässig", "Klassenbezeichner ist unzulässig"), meldungen);
		// Neither name reached the model.
		assertNull(UMLMain.getUML().getModell().getKlasseUeberLangname("1a"));
		assertNull(UMLMain.getUML().getModell().getKlasseUeberLangname("class"));
	}

	@Test
	void attributUndMethodeUeberKlassenpopup() {
		Klasse k = klasse("Auto");
		beiFenster(KlassenAuswahlDialog.class, d -> {
			finde(d, JList.class, l -> true).setSelectedValue("Auto", false);
			klicke(d, "OK");
		});
		menue("Klassen", "Klasse zeigen");
		Klassenanzeige ka = UMLMain.getUML().getViewVerwalter().getPackageViewer("").getKlassenanzeige(k);
		assertNotNull(ka);
		beiFenster(AttributEingabe.class, d -> {
			finde(d, JTextField.class, JTextField::isEditable).setText("tempo");
			// The type is entered in a separate component, which typfeld finds.
			typfeld(d).setText("int");
			klicke(d, "OK");
		});
		imEdt(() -> klicke(ka.getPopup(), "Attribut hinzufügen"));
		beiFenster(MethodenEingabe.class, d -> {
			finde(d, JTextField.class, JTextField::isEditable).setText("fahre");
			klicke(d, "OK");
		});
		imEdt(() -> klicke(ka.getPopup(), "Methode hinzufügen"));
		Attribut a = k.getAttribut("tempo");
		assertEquals("int", a.getDatentyp().getPrimitiverGrundTyp());
		assertEquals(1, k.getMethoden().size());
		Methode m = k.getMethoden().get(0);
		assertEquals("fahre", m.getBezeichner());
		// The display lines are matched by identity with the new attribute and method.
		assertNotNull(finde(ka, Anzeigezeile.class, z -> z.getAttribut() == a && z.getText().contains("tempo")));
		assertNotNull(finde(ka, Anzeigezeile.class, z -> z.getMethode() == m && z.getText().contains("fahre")));
	}

	@Test
	void oberklasseInterfaceUndGeerbteMethodeUeberKlassenpopup() throws Exception {
		Klasse fahrzeug = klasse("fahr.Fahrzeug");
		Klasse lenkbar = klasse("Lenkbar");
		lenkbar.setIstInterface(true);
		Klasse auto = klasse("Auto");
		// Methods are given to the superclass and the interface directly; bremse has no return
		// type and lenke returns int.
		klb().fuegeMethodeHinzu(new Methode(fahrzeug, "bremse", Modifier.PUBLIC, null, null, false));
		klb().fuegeMethodeHinzu(new Methode(lenkbar, "lenke", Modifier.PUBLIC, new Datentyp("int"), null, false));
		Klassenanzeige ka = anzeige(auto);
		for (String ober : new String[] { "fahr.Fahrzeug", "Lenkbar" }) {
			beiFenster(VererbungsAenderungDialog.class, d -> {
				finde(d, JTextField.class, JTextField::isEditable).setText(ober);
				klicke(d, "OK");
			});
			// The handler is registered again for each popup click inside the loop.
			imEdt(() -> klicke(ka.getPopup(), "Oberklasse ändern oder Interface implementieren"));
		}
		assertSame(fahrzeug, auto.getOberklasse());
		assertEquals(List.of(lenkbar), auto.getInterfaces());
		for (int i = 0; i < 2; i++) { // beim zweiten Mal gibt es die Methoden schon
			beiFenster(MethodenauswahlDialog.class, d -> {
				// Both boxes are ticked in each pass, and the second pass must not add duplicates.
				finde(d, JCheckBox.class, c -> c.getText().contains("bremse")).setSelected(true);
				finde(d, JCheckBox.class, c -> c.getText().contains("lenke")).setSelected(true);
				klicke(d, "OK");
			});
			imEdt(() -> klicke(ka.getPopup(), "Methode aus Oberklasse oder Interface hinzufügen"));
		}
		// Exactly two methods, in this order.
		assertEquals("[public void bremse(), public int lenke()]", auto.getMethoden().toString());
		// Owned by auto, so they are not the methods of Fahrzeug and Lenkbar themselves.
		assertTrue(auto.getMethoden().stream().allMatch(m -> m.getBesitzer() == auto));
	}

	@Test
	void methodeAendernBehaeltKommentarUndUebernimmtQuelltext() throws Exception {
		Klasse auto = klasse("Auto");
		Methode m = new Methode(auto, "fahre", Modifier.PUBLIC, null, null, false);
		m.setKommentar("/** faehrt */");
		m.setQuelltext("starte();");
		klb().fuegeMethodeHinzu(m);
		Anzeigezeile zeile = finde(anzeige(auto), Anzeigezeile.class, z -> z.getMethode() == m);
		beiFenster(MethodenAenderungEingabeDialog.class, d -> {
			beiFenster(EditorDialog.class, e -> {
				finde(e, JTextArea.class, t -> true).setText("halte();");
				klicke(e, "OK");
			});
			// Quelltext opens the editor handled above; the name is changed after that, and OK
			// comes last.
			klicke(d, "Quelltext");
			finde(d, JTextField.class, JTextField::isEditable).setText("halte");
			klicke(d, "OK");
		});
		imEdt(() -> klicke(zeile.getPopup(), "Methode ändern"));
		assertEquals("halte", m.getBezeichner());
		// The comment survives even though the dialog never touched it.
		assertEquals("/** faehrt */", m.getKommentar());
		assertEquals("halte();", m.getQuelltext());
		// The same line object shows the new name.
		assertTrue(zeile.getText().contains("halte"));
	}

	@Test
	void klasseLoeschenNurWennUnbenutzt() {
		Klasse lenkbar = klasse("Lenkbar");
		Klasse auto = klasse("Auto");
		// Auto implements Lenkbar, so Lenkbar is in use.
		auto.addInterface(lenkbar);
		Klassenanzeige kaLenkbar = anzeige(lenkbar);
		List<String> meldungen = new ArrayList<>();
		// The handler for the refusal message is registered before the popup click.
		meldungMitschreiben(meldungen);
		imEdt(() -> klicke(kaLenkbar.getPopup(), "Klasse aus dem Modell löschen"));
		assertEquals(List.of("Die Klasse wird im Modell verwendet und kann nicht gelöscht werden"), meldungen);
		assertSame(lenkbar, UMLMain.getUML().getModell().getKlasseUeberLangname("Lenkbar"));

		Klassenanzeige kaAuto = anzeige(auto);
		// Nothing refers to Auto, so it is deleted without a message.
		imEdt(() -> klicke(kaAuto.getPopup(), "Klasse aus dem Modell löschen"));
		assertNull(UMLMain.getUML().getModell().getKlasseUeberLangname("Auto"));
		// Its display is gone from the window as well.
		assertNull(UMLMain.getUML().getViewVerwalter().getPackageViewer("").getKlassenanzeige(auto));
	}

	@Test
	void paketAnzeigenZeigtAlleKlassenDesPakets() {
		Klasse auto = klasse("fahr.Auto");
		Klasse bus = klasse("fahr.Bus");
		PackageViewer standard = UMLMain.getUML().getViewVerwalter().getPackageViewer("");
		beiFenster(PaketAuswahlDialog.class, d -> {
			finde(d, JList.class, l -> true).setSelectedValue("fahr", false);
			klicke(d, "OK");
		});
		// The popup item opens a window for the package chosen in the handler above.
		imEdt(() -> klicke(new PackageViewerPopup(standard, 20, 20), "Paket anzeigen"));
		PackageViewer pv = UMLMain.getUML().getViewVerwalter().getPackageViewer("fahr");
		assertNotNull(pv);
		assertNotNull(pv.getKlassenanzeige(auto));
		assertNotNull(pv.getKlassenanzeige(bus));
	}

	@Test
	void speichernUndLadenGibtDasModellZurueck(@TempDir File ordner) throws Exception {
		// The model covers an abstract class, an interface, a superclass plus an interface,
		// generic attribute types with one and with two type arguments, parameters, a comment, a
		// method body and a method named after its class.
		Klasse fahrzeug = klasse("fahr.Fahrzeug");
		Klasse auto = klasse("fahr.zeug.Auto");
		Klasse lenkbar = klasse("Lenkbar");
		lenkbar.setIstInterface(true);
		fahrzeug.setAbstrakt(true);
		klb().erzeugeNeueVererbung(auto, fahrzeug);
		klb().erzeugeNeueVererbung(auto, lenkbar);
		klb().fuegeAttributHinzu(new Attribut(auto, "tempo", new Datentyp("int"), Modifier.PRIVATE));
		klb().fuegeAttributHinzu(new Attribut(auto, "halter", new Datentyp("java.util.ArrayList", false, 0,
				new Datentyp("fahr.Fahrzeug")), Modifier.PROTECTED));
		klb().fuegeAttributHinzu(new Attribut(auto, "fahrer", new Datentyp("java.util.HashMap", false, 0,
				new Datentyp[] { new Datentyp("String"), new Datentyp("fahr.Fahrzeug") }), Modifier.PRIVATE));
		Methode fahre = new Methode(auto, "fahre", Modifier.PUBLIC, new Datentyp("double", true, 2, (Datentyp) null),
				new Parameter[] { new Parameter("km", new Datentyp("int")), new Parameter("ziel", new Datentyp("Lenkbar")) },
				false);
		fahre.setKommentar("/** fährt */");
		fahre.setQuelltext("return null;");
		klb().fuegeMethodeHinzu(fahre);
		klb().fuegeMethodeHinzu(new Methode(auto, "Auto", Modifier.PUBLIC, null, null, true));
		// Described before saving and compared with the description taken after loading.
		String vorher = beschreibe(UMLMain.getUML().getModell());

		File datei = new File(ordner, "modell.xuml");
		waehleDatei(datei);
		menue("Datei", "Modell speichern");
		assertTrue(datei.isFile());

		// Any question box that appears is answered with No.
		beiFenster(JDialog.class, d -> finde(d, JOptionPane.class, o -> true) != null,
				d -> finde(d, JOptionPane.class, o -> true).setValue(JOptionPane.NO_OPTION));
		menue("Datei", "Neues Modell erstellen");
		// The model has to be empty before loading, so the comparison shows that the file restored
		// it.
		assertTrue(UMLMain.getUML().getModell().getKlassen().isEmpty());

		waehleDatei(datei);
		menue("Datei", "Modell laden");
		assertEquals(vorher, beschreibe(UMLMain.getUML().getModell()));
	}

	private static void waehleDatei(File datei) {
		beiFenster(JDialog.class, d -> finde(d, JFileChooser.class, f -> true) != null, d -> {
			JFileChooser fc = finde(d, JFileChooser.class, f -> true);
			fc.setSelectedFile(datei);
			fc.approveSelection();
		});
	}

	/** Pakete und Klassen mit Art, Oberklasse, Interfaces, Attributen und Methoden als Text. */
	private static String beschreibe(Modell m) {
		// TreeMap orders the lines by key, so the model's iteration order does not matter; the P
		// and K prefixes keep packages and classes apart.
		TreeMap<String, String> zeilen = new TreeMap<>();
		m.getPakete().forEach(p -> zeilen.put("P " + p.getPaketLangname(), ""));
		for (Klasse k : m.getKlassen()) {
			StringBuilder b = new StringBuilder(k.getModifier() + " " + k.isExtern() + " extends "
					+ (k.getOberklasse() == null ? "-" : k.getOberklasse().getLangname()));
			k.getInterfaces().forEach(i -> b.append(" implements " + i.getLangname()));
			k.getAttribute().forEach(a -> b.append("\n  " + a.getAttributAlsString(false, true, true, true, true, true,
					false, false, true)));
			// Methods are described by their toString together with their comment and body text.
			k.getMethoden().forEach(me -> b.append("\n  " + me + " " + me.getKommentar() + " " + me.getQuelltext()));
			zeilen.put("K " + k.getLangname(), b.toString());
		}
		// TreeMap.toString gives {key=value, ...} in key order.
		return zeilen.toString();
	}
}
