/*
 * Shows one package as an editable UML diagram inside an internal frame: class displays
 * (Klassenanzeige) and sub-package panels (PackagePanel) sit on a 3000×3000 Pfadzeichner canvas
 * inside a scroll pane. Toolbar toggle buttons set bearbeitungsModus, and the mouse callbacks of
 * this class switch on that mode to create classes or packages on a click, select paths, or draw a
 * new association or inheritance by pressing, dragging and releasing over class overlays. A new
 * relationship is first offered to the ZentralController as a vetoable property change, and a veto
 * is shown as a message. Each finished or aborted action must end in setzeElementeAufStartzustand,
 * which clears the mode, the toggles and the selection. The menus resize every class display at
 * once or export the canvas through PaintGenerator.
 */
package view;

import TalvoRio.Bildanzeige;
import TalvoRio.Postscriptanzeige;

import controller.UMLMain;
import controller.ZentralController;
import controller.propertyInfos.KlassenAnzeigenBeziehung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import model.Attribut;
import model.Klasse;
import model.Methode;
import model.Paket;

import view.dialoge.JavaQuelleAuswahl;
import view.dialoge.KlassenAuswahlDialog;
import view.dialoge.KlassenEingabeDialog;
import view.dialoge.KlassenFuerAnzeigeAuswahlDialog;
import view.dialoge.MaximaleBreiteUndHoeheDialog;
import view.dialoge.PackageViewerPopup;
import view.dialoge.PaketAuswahlDialog;
import view.dialoge.PaketEingabeDialog;
import view.pfad.AssoziationsPfad;
import view.pfad.Pfad;
import view.pfad.SammlungstypPfad;
import view.pfad.VererbungsPfad;

@SuppressWarnings("serial")
public class PackageViewer extends JInternalFrame implements ViewElement,
	MouseListener, MouseMotionListener {
    /**
     * Every class display of this frame. Several entries may show the same Klasse; lookups by
     * Klasse compare by identity, and fuegeKlassenanzeigeEin keeps the same display object from
     * being listed twice.
     */
    private ArrayList<Klassenanzeige> klassenanzeigen = new ArrayList<Klassenanzeige>();

    /**
     * Sub-package panels. bearbeiteNeuesPaket and bearbeitePaketZeigen consult
     * packagePanelFuerPaketExistiert first, so through them each Paket gets at most one panel.
     */
    private ArrayList<PackagePanel> packagepanel = new ArrayList<PackagePanel>();

    private JCheckBox chckbxEntwurfsdiagramm;
    /**
     * Position of the latest mouse event, relative to the component that sent it; showMenu uses it
     * to place the popup.
     */
    private int mauspopupx;
    private int mauspopupy;

    public ArrayList<PackagePanel> getPackagepanel() {
        return packagepanel;
    }

    public void setPackagepanel(ArrayList<PackagePanel> packagepanel) {
        this.packagepanel = packagepanel;
    }

    private Vector<PackageViewerListener> packageViewerListener = new Vector<PackageViewerListener>();

    private Paket paket = null;
    private JPanel contentPane;
    /**
     * Path being edited. The PFADBEARBEITUNG branch of mouseClicked dereferences it without a null
     * check, so any code that clears it must also leave that mode, as bearbeitePfadWurdeEntfernt
     * and setzeElementeAufStartzustand do.
     */
    private Pfad selektierterPfad = null;

    /**
     * Editing modes held in bearbeitungsModus. Clicks act on KLASSENENTWURF and PAKETENTWURF;
     * press, drag and release act on the two BEZIEHUNGSENTWURF modes; IDLE and PFADBEARBEITUNG
     * handle path selection and popups.
     */
    public static final int IDLE = 0;
    public static final int KLASSENENTWURF = 1;
    public static final int BEZIEHUNGSENTWURFASSOZIATION = 2;
    public static final int BEZIEHUNGSENTWURFVERERBUNG = 3;
    public static final int PAKETENTWURF = 4;
    public static final int PFADBEARBEITUNG = 5;

    private int bearbeitungsModus = IDLE;
    /**
     * Passed to the model when it looks up associated classes and pushed to every display by
     * setIstEntwurfsdiagramm.
     */
    private boolean istEntwurfsdiagramm;
    private Pfadzeichner pfadzeichner;
    private JToggleButton tglbtnNeueKlasse;
    private JToggleButton tglbtnVererbung;
    private JToggleButton tglbtnAssoziation;
    private JToggleButton tglbtnNeuesPaket;

    /**
     * Start and current target of the relationship being dragged. A press on a class overlay sets
     * the start, dragging updates the target, and setzeElementeAufStartzustand clears both.
     */
    private Klassenanzeige startNeueBeziehung;
    private Klassenanzeige endeNeueBeziehung;
    private ModellAnzeige modellAnzeige;
    private JMenu mnDarstellung;

    public boolean isEntwurfsdiagramm() {
	return istEntwurfsdiagramm;
    }

    /**
     * Updates only the displays; the checkbox is changed separately through
     * setCHKBoxEntwurfSelected, so callers wanting both in step must call both.
     */
    public void setIstEntwurfsdiagramm(boolean istEntwurfsdiagramm) {
	this.istEntwurfsdiagramm = istEntwurfsdiagramm;

	for (Klassenanzeige ka : klassenanzeigen) {
	    ka.zeigeAlsEntwurfsdiagramm(istEntwurfsdiagramm);
	}
    }

    /**
     * Opens a viewer for an empty top-level package without a ModellAnzeige; the constructor still
     * fetches the central controller and a view id from UMLMain.getUML().
     */
    public static void main(String[] args) {
	EventQueue.invokeLater(new Runnable() {
	    public void run() {
		try {
		    PackageViewer frame = new PackageViewer(new Paket(null, ""), null);
		    frame.setVisible(true);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	});
    }

    public Pfadzeichner getPfadzeichner() {
	return pfadzeichner;
    }

    /**
     * Sets up the frame, registers it with the central controller and builds the toolbar, the
     * menus and the canvas. Nothing about the diagram is loaded here: displays are added later
     * through the creation methods.
     */
    public PackageViewer(Paket paket, ModellAnzeige ma) {
	super("PackageViewer");
	// The listener reads the modellAnzeige field when the frame closes, so it sees the value
	// assigned further down even though it is installed first.
	addInternalFrameListener(new InternalFrameAdapter() {
	    @Override
	    public void internalFrameClosing(InternalFrameEvent arg0) {
		modellAnzeige.entfernePackageViewer(PackageViewer.this);
	    }
	});
	this.setClosable(true);
	this.setPreferredSize(new Dimension(500, 400));
	this.setIconifiable(true);
	this.setResizable(true);
	this.setMaximizable(true);
	modellAnzeige = ma;
	setId();

	this.paket = paket;

	// The controller listens to both kinds of change: the vetoable event lets it reject a new
	// relationship before neueBeziehung is set, and the property change reports an accepted one.
	ZentralController zk = UMLMain.getUML().getZentralController();
	zk.registrierePackageViewer(this);
	this.addVetoableChangeListener(zk);
	this.addPropertyChangeListener(zk);

	// A package with an empty long name is titled "Standardpackage".
	this.setTitle(paket.getPaketLangname().equals("") ? "Standardpackage"
		: paket.getPaketLangname());
	setBounds(100, 100, 748, 534);

	contentPane = new JPanel();
	contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
	contentPane.setLayout(new BorderLayout(0, 0));
	setContentPane(contentPane);

	JPanel buttonpanel = new JPanel();
	buttonpanel.setBorder(null);
	buttonpanel.setBackground(SystemColor.control);
	contentPane.add(buttonpanel, BorderLayout.NORTH);

	// Each toggle button calls a bearbeite… method that enters its mode when the button becomes
	// selected and returns to IDLE when it is deselected.
	tglbtnVererbung = new JToggleButton("");
	tglbtnVererbung.setToolTipText("Vererbung");
	tglbtnVererbung.setIcon(new ImageIcon(PackageViewer.class
		.getResource("/view/images/Vererbungspfeil.gif")));
	tglbtnVererbung.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bearbeiteNeueVererbung();
	    }
	});

	tglbtnNeueKlasse = new JToggleButton("");
	tglbtnNeueKlasse.setIcon(new ImageIcon(PackageViewer.class
		.getResource("/view/images/NeueKlasseIconklein.jpg")));
	tglbtnNeueKlasse.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bearbeiteNeueKlasse();
	    }
	});
	tglbtnNeueKlasse.setToolTipText("Neue Klasse");
	buttonpanel.add(tglbtnNeueKlasse);
	buttonpanel.add(tglbtnVererbung);

	tglbtnAssoziation = new JToggleButton("");
	tglbtnAssoziation.setToolTipText("Assoziation");
	tglbtnAssoziation.setIcon(new ImageIcon(PackageViewer.class
		.getResource("/view/images/AssoziationsPfeil.gif")));
	tglbtnAssoziation.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bearbeiteNeueBeziehung();
	    }
	});
	buttonpanel.add(tglbtnAssoziation);

	tglbtnNeuesPaket = new JToggleButton("");
	tglbtnNeuesPaket.setToolTipText("Neues Paket");
	tglbtnNeuesPaket.setIcon(new ImageIcon(PackageViewer.class
		.getResource("/view/images/NeuesPaketIcon.gif")));
	tglbtnNeuesPaket.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		bearbeiteNeuesPaket();
	    }
	});

	buttonpanel.add(tglbtnNeuesPaket);

	JSeparator separator = new JSeparator();
	separator.setPreferredSize(new Dimension(3, 25));
	separator.setOrientation(SwingConstants.VERTICAL);
	buttonpanel.add(separator);

	chckbxEntwurfsdiagramm = new JCheckBox("Entwurfsdiagramm");
	chckbxEntwurfsdiagramm.setOpaque(false);
	chckbxEntwurfsdiagramm.setBorder(null);
	chckbxEntwurfsdiagramm.setAlignmentY(0.0f);
	// Applies the checkbox state to every display at once through setIstEntwurfsdiagramm.
	chckbxEntwurfsdiagramm.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setIstEntwurfsdiagramm(chckbxEntwurfsdiagramm.isSelected());
	    }
	});

	JMenuBar menuBar = new JMenuBar();
	menuBar.setAlignmentY(0.5f);
	menuBar.setBorderPainted(false);
	menuBar.setOpaque(false);
	buttonpanel.add(menuBar);

	mnDarstellung = new JMenu("Darstellung");
	mnDarstellung.setOpaque(false);
	menuBar.add(mnDarstellung);
	mnDarstellung.addMouseListener(new MouseAdapter() {
	});

	mnDarstellung.setVerticalTextPosition(SwingConstants.BOTTOM);

	// Minimizes only displays whose size setting is not ANGEPASST; ANGEPASST displays keep their
	// size. Handles are switched off first so none remain on a resized display.
	JMenuItem mntmMinimiert = new JMenuItem("Fixierte minimieren");
	mntmMinimiert.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setzeElementeAufStartzustand();
		for (Klassenanzeige k : klassenanzeigen) {
		    if (k.getAnzeigeEinstellungen().getDarstellungsgroesse() != KlassenanzeigeEinstellungen.ANGEPASST) {
			k.deaktiviereAnfasser();
			k.darstellungMinimieren();
		    }

		}
	    }
	});

	JMenuItem mntmEinstellungenDerKlassenanzeigen = new JMenuItem(
		"Einstellungen der Klassenanzeigen");
	mntmEinstellungenDerKlassenanzeigen.setHideActionText(true);
	mntmEinstellungenDerKlassenanzeigen.setForeground(Color.BLACK);
	mntmEinstellungenDerKlassenanzeigen.setFont(new Font("Segoe UI",
		Font.BOLD | Font.ITALIC, 15));
	mnDarstellung.add(mntmEinstellungenDerKlassenanzeigen);
	// Sets every display to ABSOLUTFIXIERT, regardless of its current size setting.
	JMenuItem mntmAlleFixieren = new JMenuItem("Gr\u00F6\u00DFe fixieren");
	mntmAlleFixieren.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setzeElementeAufStartzustand();
		for (Klassenanzeige k : klassenanzeigen) {
		    k.deaktiviereAnfasser();
		    k.setDarstellungsAnpassung(KlassenanzeigeEinstellungen.ABSOLUTFIXIERT);
		}
	    }
	});
	mnDarstellung.add(mntmAlleFixieren);

	mnDarstellung.add(mntmMinimiert);

	JMenuItem mntmBreiteUndHhe = new JMenuItem(
		"Von Fixierten Breite und H\u00F6he beschr\u00E4nken");
	// The dialog returns null when cancelled, and then nothing changes. Otherwise each display
	// that is not ANGEPASST first fits its content and is then capped at the chosen width and
	// height.
	mntmBreiteUndHhe.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setzeElementeAufStartzustand();
		Dimension d = MaximaleBreiteUndHoeheDialog
			.DimensionFuerKlassenanzeigenFestlegen(
				getLocationOnScreen().x,
				getLocationOnScreen().y);
		if (d == null) {
		    return;
		}
		for (Klassenanzeige k : klassenanzeigen) {
		    if (k.getAnzeigeEinstellungen().getDarstellungsgroesse() != KlassenanzeigeEinstellungen.ANGEPASST) {
			k.deaktiviereAnfasser();
			k.darstellungAnGroesseAnpassen();
			k.darstellungsGroesseBeschraenken(d.width, d.height);
		    }

		}
	    }
	});
	JMenuItem mntmAlleMinimieren = new JMenuItem("Alle minimieren");
	mntmAlleMinimieren.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setzeElementeAufStartzustand();
		for (Klassenanzeige k : klassenanzeigen) {
		    k.deaktiviereAnfasser();
		    k.darstellungMinimieren();
		}
	    }
	});
	mnDarstellung.add(mntmAlleMinimieren);

	mnDarstellung.add(mntmBreiteUndHhe);
	JMenuItem mntmAnzeigevorgabenbernehmen = new JMenuItem(
		"Globale Anzeigeeinstellungen \u00FCbernehmen");
	// Each display receives its own copy of the global settings, so later changes to one display's
	// settings leave the global settings and the other displays alone. The design-diagram flag is
	// taken from this frame's checkbox rather than from the global copy.
	mntmAnzeigevorgabenbernehmen.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		for (Klassenanzeige ka : klassenanzeigen) {
		    KlassenanzeigeEinstellungenData neu = modellAnzeige
			    .getGlobaleEinstellungen().kopie();
		    neu.setIstEntwurfsDiagramm(chckbxEntwurfsdiagramm
			    .isSelected());
		    ka.getAnzeigeEinstellungen().setLokaleEinstellungen(neu);
		    ka.aktualisiereAnzeige();
		}

	    }
	});
	// Makes every display fit its content, whatever its previous size setting.
	JMenuItem mntmMaximiert = new JMenuItem("Dynamisch an Inhalt anpassen");
	mntmMaximiert.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setzeElementeAufStartzustand();
		for (Klassenanzeige k : klassenanzeigen) {
		    k.deaktiviereAnfasser();
		    k.darstellungAnGroesseAnpassen();
		}
	    }
	});
	JMenuItem mntmAlleInBreite = new JMenuItem(
		"Alle in Breite und H\u00F6he einschr\u00E4nken");
	// Like the capped fitting above, but applied to every display, including ANGEPASST ones.
	mntmAlleInBreite.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setzeElementeAufStartzustand();
		Dimension d = MaximaleBreiteUndHoeheDialog
			.DimensionFuerKlassenanzeigenFestlegen(
				getLocationOnScreen().x,
				getLocationOnScreen().y);
		if (d == null) {
		    return;
		}
		for (Klassenanzeige k : klassenanzeigen) {
		    k.deaktiviereAnfasser();
		    k.darstellungAnGroesseAnpassen();
		    k.darstellungsGroesseBeschraenken(d.width, d.height);
		}
	    }
	});
	mnDarstellung.add(mntmAlleInBreite);
	mnDarstellung.add(mntmMaximiert);

	mnDarstellung.add(mntmAnzeigevorgabenbernehmen);

	JMenu mnAusgabe = new JMenu("Ausgabe");
	mnAusgabe.setOpaque(false);
	menuBar.add(mnAusgabe);
	mnAusgabe.setBorder(null);

	JMenuItem mntmNewMenuItem = new JMenuItem("Ausgabe als Bitmap");
	// The bitmap covers the canvas's preferred size, 3000×3000 as set below unless changed
	// elsewhere, and the result opens in a new frame registered with UMLMain.
	mntmNewMenuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Bildanzeige frame = new Bildanzeige(getLocationOnScreen());
		UMLMain.getUML().registriereBildanzeige(frame);
		frame.setVisible(true);
		frame.setzeBild(PaintGenerator.erzeugePaketAnzeige(
			PackageViewer.this, pfadzeichner
				.getPreferredSize().width,
			pfadzeichner.getPreferredSize().height, true));
	    }
	});
	mnAusgabe.add(mntmNewMenuItem);

	JMenuItem mntmNewMenuItem_1 = new JMenuItem(
		"Postscript-Ausgabe (rudiment\u00E4r)");
	// The PostScript text is generated at a fixed 500 by 800, independent of the canvas size.
	mntmNewMenuItem_1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Postscriptanzeige frame = new Postscriptanzeige(
			getLocationOnScreen());
		UMLMain.getUML().registriereBildanzeige(frame);
		frame.setVisible(true);
		frame.setzeText(PaintGenerator.erzeugePaketAnzeigeEPS(
			PackageViewer.this, 500, 800));
	    }
	});

	JMenuItem mntmAusgabeAlsBitmap = new JMenuItem(
		"Ausgabe als Bitmap mit Punkten f\u00FCr fehlende Zeilen");
	// Differs from the first bitmap item only in the final argument to erzeugePaketAnzeige, which
	// is false here.
	mntmAusgabeAlsBitmap.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Bildanzeige frame = new Bildanzeige(getLocationOnScreen());
		UMLMain.getUML().registriereBildanzeige(frame);
		frame.setVisible(true);
		frame.setzeBild(PaintGenerator.erzeugePaketAnzeige(
			PackageViewer.this, pfadzeichner
				.getPreferredSize().width,
			pfadzeichner.getPreferredSize().height, false));
	    }
	});
	mnAusgabe.add(mntmAusgabeAlsBitmap);
	mnAusgabe.add(mntmNewMenuItem_1);

	JSeparator separator_1 = new JSeparator();
	separator_1.setPreferredSize(new Dimension(3, 25));
	separator_1.setOrientation(SwingConstants.VERTICAL);
	buttonpanel.add(separator_1);

	buttonpanel.add(chckbxEntwurfsdiagramm);
	JScrollPane scrollPane = new JScrollPane();
	contentPane.add(scrollPane, BorderLayout.CENTER);

	// Only a mouse listener is attached to the canvas. Drag events reach this viewer only from
	// class overlays, which macheKlassenKlickbar wires up, so a rubber band can be drawn only from
	// a class.
	pfadzeichner = new Pfadzeichner();
	pfadzeichner.setPreferredSize(new Dimension(3000, 3000));
	scrollPane.setViewportView(pfadzeichner);
	pfadzeichner.setBorder(null);

	pfadzeichner.setBackground(Color.WHITE);
	pfadzeichner.addMouseListener(this);
    }

    /**
     * Places an 80×60 placeholder panel at the click point before asking for the package. If the
     * dialog is cancelled, or a panel for the resulting child package already exists, the
     * placeholder is removed again; otherwise it is kept, listed and bound to that child.
     */
    public void bearbeiteNeuesPaket(int mx, int my) {
	tglbtnNeuesPaket.setSelected(false);
	PackagePanel packageanzeige = new PackagePanel(paket, modellAnzeige);
	packageanzeige.setBounds(mx, my, 80, 60);
	pfadzeichner.add(packageanzeige);
	packageanzeige.setVisible(true);
	pfadzeichner.validate();
	pfadzeichner.repaint();
	PaketEingabeDialog paketeingabe = new PaketEingabeDialog(
		getLocationOnScreen().x, getLocationOnScreen().y, paket);
	// The dialog result is read right after the dialog is constructed.
	if (paketeingabe.isPaketOK()) {
	    // bis zum direkt untergeordneten Paket dieses Pakets aufsteigen
	    Paket p = paketeingabe.getPaket();
	    // The entered package may be nested several levels deep. For example, entering a.b.c while
	    // viewing a walks up from c to b, the direct child of this package, and the panel shows
	    // that child.
	    while (p.getUebergeordnetesPaket() != paket) {
		p = p.getUebergeordnetesPaket();
	    }
	    if (packagePanelFuerPaketExistiert(p)) {
		JOptionPane.showMessageDialog(this,
			"F\u00FCr das Paket " + p.getPaketLangname()
				+ "gibt es schon eine Anzeige. "
				+ "Untergeordnete Pakete wurden angelegt");
		pfadzeichner.remove(packageanzeige);
		packageanzeige = null;
		pfadzeichner.repaint();
	    } else {
		packagepanel.add(packageanzeige);
		packageanzeige.setPaket(p);
	    }
	} else {
	    pfadzeichner.remove(packageanzeige);
	    packageanzeige = null;
	    pfadzeichner.repaint();
	}
	paketeingabe.dispose();
	pfadzeichner.validate();
	pfadzeichner.repaint();
    }

    /**
     * Compares by identity, so only the same Paket object counts as a match.
     */
    public boolean packagePanelFuerPaketExistiert(Paket paket) {
	for (PackagePanel pp : packagepanel) {
	    if (pp.getPaket() == paket) {
		return true;
	    }
	}
	return false;
    }

    /**
     * With true, lays an activated transparent overlay over each display and registers this viewer
     * on it for clicks and motion, so presses, drags and releases over a class reach the
     * relationship handlers. With false, it restores the STANDARD overlay and removes the
     * listeners; removing a listener that was never added has no effect in Swing.
     * bearbeiteNeueVererbung and bearbeiteNeueBeziehung reset first, which removes the listeners,
     * so each overlay carries this viewer at most once.
     */
    private void macheKlassenKlickbar(boolean klickbar) {
	if (klickbar) {
	    for (Klassenanzeige ka : klassenanzeigen) {
		ka.ueberdeckeMitTransparenzschichtFuerAssoziation(true);
		ka.setzeTransparenzschichtEigenschaft(Klassenanzeige.AKTIVIERT);
		JLabel trschicht = ka.getTransparenzSchicht();
		trschicht.addMouseListener(this);
		trschicht.addMouseMotionListener(this);
	    }
	} else {
	    for (Klassenanzeige ka : klassenanzeigen) {
		ka.setzeTransparenzschichtEigenschaft(Klassenanzeige.STANDARD);
		ka.ueberdeckeMitTransparenzschichtFuerAssoziation(false);
		JLabel trschicht = ka.getTransparenzSchicht();
		trschicht.removeMouseListener(this);
		trschicht.removeMouseMotionListener(this);
	    }
	}
	repaint();
    }

    public String getPackageName() {
	return paket.getPaketLangname();
    }

    /**
     * Snaps the click point and the default 100×150 size to the raster, then shows the display as
     * a placeholder while the class dialog runs. Only on OK is the display listed, registered with
     * the view manager and bound to the new class; on cancel it is removed from the canvas again.
     */
    public void neueKlasse(int mx, int my) {
	tglbtnNeueKlasse.setSelected(false);
	Klassenanzeige bp = new Klassenanzeige(this);
	mx = PackageViewerEinstellungen.getRasterPosX(mx);
	my = PackageViewerEinstellungen.getRasterPosY(my);
	bp.setBounds(mx, my, PackageViewerEinstellungen.getRasterPosX(100),
		PackageViewerEinstellungen.getRasterPosY(150));
	pfadzeichner.add(bp);
	bp.setVisible(true);
	pfadzeichner.validate();
	pfadzeichner.repaint();

	KlassenEingabeDialog ke = new KlassenEingabeDialog(modellAnzeige, paket);

	if (ke.isKlasseOK()) {
	    fuegeKlassenanzeigeEin(bp);
	    UMLMain.getUML().getViewVerwalter().registriereKlassenView(bp);
	    bp.setKlasse(ke.getKlasse());
	} else {
	    pfadzeichner.remove(bp);
	    bp = null;
	    pfadzeichner.repaint();
	}
	ke.dispose();
	pfadzeichner.validate();
	pfadzeichner.repaint();
    }

    /**
     * Imports a class from Java source, passing the BlueJ handle when a BlueJ interface exists. A
     * null result means the import produced nothing, and nothing is placed.
     */
    public void neueKlasseImportierenUndAnzeigen(int x, int y) {
	Klasse kauswahl = null;
	if (modellAnzeige.getBlueJInterface() != null) {
	    kauswahl = JavaQuelleAuswahl.importiereKlasse(this,
		    modellAnzeige.getBlueJInterface().getBlueJ());
	} else {
	    kauswahl = JavaQuelleAuswahl.importiereKlasse(this, null);
	}

	if (kauswahl == null) {
	    return;
	}
	// An existing display is made visible first. showConfirmDialog offers yes, no and cancel;
	// YES_OPTION and OK_OPTION are both 0, so answering yes adds a second display for the same
	// class.
	if (getKlassenanzeige(kauswahl) != null) {
	    getKlassenanzeige(kauswahl).setVisible(true);
	    if (JOptionPane
		    .showConfirmDialog(
			    this,
			    "Eine Klassenanzeige f\u00FCr diese Klasse ist bereits "
				    + "vorhanden. Soll eine weitere eingef\u00FCgt werden?") == JOptionPane.OK_OPTION) {
		erzeugeKlassenanzeigeFuer(kauswahl, x, y);
	    }
	} else {
	    erzeugeKlassenanzeigeFuer(kauswahl, x, y);
	}
    }

    /**
     * contains uses equals, so adding an already listed display changes nothing.
     */
    public void fuegeKlassenanzeigeEin(Klassenanzeige ka) {
	if (!klassenanzeigen.contains(ka)) {
	    klassenanzeigen.add(ka);
	}
    }

    /**
     * Each click first switches off the handles on every element. With the left button in IDLE, a
     * hit on a path selects it and enters PFADBEARBEITUNG. In PFADBEARBEITUNG, a click on the
     * selected path is ignored here; a click elsewhere is passed to the old path and then the hit
     * test runs again, returning to IDLE when no path is hit. The right button is forwarded only
     * to a selected path.
     */
    public void mouseClicked(MouseEvent e) {
	zustandDerViewsNormalisieren();
	mauspopupx = e.getX();
	mauspopupy = e.getY();
	if (e.getButton() == MouseEvent.BUTTON1) {
	    switch (bearbeitungsModus) {
	    case IDLE: {
		selektierterPfad = waehlePfad(e.getX(), e.getY());
		if (selektierterPfad != null) {
		    bearbeitungsModus = PackageViewer.PFADBEARBEITUNG;
		    selektierterPfad.bearbeiteMausklick(e);
		}
		break;
	    }
	    case KLASSENENTWURF: {
		neueKlasse(e.getX(), e.getY());
		// Creation modes last for one placement: after one class or package is created, the viewer
		// returns to IDLE and the toggle is cleared.
		setzeElementeAufStartzustand();
		break;
	    }
	    case PAKETENTWURF: {
		bearbeiteNeuesPaket(e.getX(), e.getY());
		setzeElementeAufStartzustand();
		break;
	    }
	    case PFADBEARBEITUNG: {
		if (!selektierterPfad.liegtAufPfad(e.getX(), e.getY())) {
		    selektierterPfad.bearbeiteMausklick(e);
		    selektierterPfad = waehlePfad(e.getX(), e.getY());
		    if (selektierterPfad != null) {
			bearbeitungsModus = PackageViewer.PFADBEARBEITUNG;
			selektierterPfad.bearbeiteMausklick(e);
		    } else {
			bearbeitungsModus = PackageViewer.IDLE;
		    }
		}
		break;
	    }

	    }
	}
	if (e.getButton() == MouseEvent.BUTTON3) {
	    switch (bearbeitungsModus) {
	    case PFADBEARBEITUNG: {
		if (selektierterPfad != null) {
		    bearbeitungsModus = PackageViewer.PFADBEARBEITUNG;
		    selektierterPfad.bearbeiteMausklick(e);
		}
	    }
	    }
	}
    }

    /**
     * Switches off the handles on every class display, on the attribute display of each
     * association path, on the target display of each collection-type path, and on each package
     * panel. It also removes the class overlays through macheKlassenKlickbar(false).
     */
    private void zustandDerViewsNormalisieren() {
	macheKlassenKlickbar(false);
	for (Klassenanzeige ka : klassenanzeigen) {
	    ka.deaktiviereAnfasser();
	    for (Pfad pf : ka.getPfade()) {
		if (pf instanceof AssoziationsPfad) {
		    AssoziationsPfad assPfad = (AssoziationsPfad) pf;
		    assPfad.getAttributAnzeige().deaktiviereAnfasser();
		}
		if (pf instanceof SammlungstypPfad) {
		    SammlungstypPfad gPfad = (SammlungstypPfad) pf;
		    gPfad.getZielKlasse().deaktiviereAnfasser();
		}
	    }
	}
	for (PackagePanel pp : packagepanel) {
	    pp.deaktiviereAnfasser();
	}
    }

    /**
     * Returns the first path under the point, testing association paths, then inheritance paths,
     * then generic-type paths, so an association wins where paths overlap; returns null when
     * nothing is hit.
     */
    private Pfad waehlePfad(int mx, int my) {
	for (Pfad p : getAssoziationsPfade()) {
	    if (p.liegtAufPfad(mx, my)) {
		return p;
	    }
	}
	for (Pfad p : getVererbungsPfade()) {
	    if (p.liegtAufPfad(mx, my)) {
		return p;
	    }
	}
	for (Pfad p : getGenerischerTypPfade()) {
	    if (p.liegtAufPfad(mx, my)) {
		return p;
	    }
	}
	return null;
    }

    /**
     * Popup triggers are checked on both press and release because platforms differ in which event
     * carries the trigger; bearbeitePopup on the selected path is reached the same way.
     */
    public void mousePressed(MouseEvent e) {
	mauspopupx = e.getX();
	mauspopupy = e.getY();
	switch (bearbeitungsModus) {
	case IDLE: {
	    if (e.isPopupTrigger()) {
		showMenu(e);
	    }
	    break;
	}
	case BEZIEHUNGSENTWURFASSOZIATION: {
	    bearbeiteNeueBeziehungStart(e);
	    break;
	}
	case BEZIEHUNGSENTWURFVERERBUNG: {
	    bearbeiteNeueBeziehungStart(e);
	    break;
	}
	case PFADBEARBEITUNG: {
	    if (e.isPopupTrigger() && selektierterPfad != null) {
		selektierterPfad.bearbeitePopup(e);
	    }
	    break;
	}
	}
    }

    /**
     * Only a press whose source is a class overlay starts a relationship. A press on the bare
     * canvas leaves startNeueBeziehung null, so the following release just resets. The rubber band
     * starts at the centre of the display in canvas coordinates; for example, a display at (40,60)
     * sized 100×150 gives (90,135).
     */
    public void bearbeiteNeueBeziehungStart(MouseEvent e) {
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (e.getSource() == ka.getTransparenzSchicht()) {
		wechsleStartUndEnde(startNeueBeziehung, endeNeueBeziehung, ka,
			null);
		startNeueBeziehung = ka;
		endeNeueBeziehung = null;
		pfadzeichner.setStartNeuAss(new Point(ka.getX()
			+ ka.getWidth() / 2, ka.getY() + ka.getHeight() / 2));
	    }
	}
    }

    /**
     * Sets the overlay markers for a changed start or target. The association toggle, not
     * bearbeitungsModus, picks association or inheritance markers. A class that is both start and
     * target gets the combined marker, and an old start or target that is no longer used goes back
     * to AKTIVIERT. For example, with start A and old target B, moving to C leaves A as start,
     * marks C as end and turns B back to AKTIVIERT.
     */
    public void wechsleStartUndEnde(Klassenanzeige altstart,
	    Klassenanzeige altziel, Klassenanzeige neustart,
	    Klassenanzeige neuziel) {
	if (tglbtnAssoziation.isSelected()) {
	    if (neustart != null && neustart != neuziel) {
		neustart.setzeTransparenzschichtEigenschaft(Klassenanzeige.ASSOZIATIONSTART);
	    } else if (neustart != null && neustart == neuziel) {
		neustart.setzeTransparenzschichtEigenschaft(Klassenanzeige.ASSOZIATIONSTARTUNDENDE);
	    }
	    if (neuziel != null && neuziel != neustart) {
		neuziel.setzeTransparenzschichtEigenschaft(Klassenanzeige.ASSOZIATIONENDE);
	    }
	    if (altstart != null && altstart != neustart && altstart != neuziel) {
		altstart.setzeTransparenzschichtEigenschaft(Klassenanzeige.AKTIVIERT);
	    }
	    if (altziel != null && altziel != neustart && altziel != neuziel) {
		altziel.setzeTransparenzschichtEigenschaft(Klassenanzeige.AKTIVIERT);
	    }
	    repaint();
	} else {
	    if (neustart != null && neustart != neuziel) {
		neustart.setzeTransparenzschichtEigenschaft(Klassenanzeige.VERERBUNGSTART);
	    } else if (neustart != null && neustart == neuziel) {
		neustart.setzeTransparenzschichtEigenschaft(Klassenanzeige.VERERBUNGSTARTUNDENDE);
	    }
	    if (neuziel != null && neuziel != neustart) {
		neuziel.setzeTransparenzschichtEigenschaft(Klassenanzeige.VERERBUNGENDE);
	    }
	    if (altstart != null && altstart != neustart && altstart != neuziel) {
		altstart.setzeTransparenzschichtEigenschaft(Klassenanzeige.AKTIVIERT);
	    }
	    if (altziel != null && altziel != neustart && altziel != neuziel) {
		altziel.setzeTransparenzschichtEigenschaft(Klassenanzeige.AKTIVIERT);
	    }
	    repaint();
	}
    }

    /**
     * Mirrors mousePressed: a release in a relationship mode completes the relationship, and in
     * IDLE or PFADBEARBEITUNG a popup trigger opens the matching menu.
     */
    public void mouseReleased(MouseEvent e) {
	mauspopupx = e.getX();
	mauspopupy = e.getY();
	switch (bearbeitungsModus) {
	case IDLE: {
	    if (e.isPopupTrigger()) {
		showMenu(e);
	    }
	    break;
	}
	case BEZIEHUNGSENTWURFASSOZIATION: {
	    bearbeiteNeueBeziehungEnde(e);
	    break;
	}
	case BEZIEHUNGSENTWURFVERERBUNG: {
	    bearbeiteNeueBeziehungEnde(e);
	    break;
	}
	case PFADBEARBEITUNG: {
	    if (e.isPopupTrigger() && selektierterPfad != null) {
		selektierterPfad.bearbeitePopup(e);
	    }
	    break;
	}
	}
    }

    /**
     * Clears the rubber band, then converts the release point to canvas coordinates through screen
     * positions, because the event is relative to the overlay it came from. For example, a release
     * at screen (500,400) over a canvas at screen (200,150) tests (300,250) against display
     * bounds. The first display containing the point becomes the target, which may be the start
     * itself. Every path through the method ends in setzeElementeAufStartzustand, so a release
     * outside all displays discards the relationship.
     */
    public void bearbeiteNeueBeziehungEnde(MouseEvent e) {
	pfadzeichner.setEndeNeuAss(null);
	pfadzeichner.setStartNeuAss(null);
	if (startNeueBeziehung == null) {
	    setzeElementeAufStartzustand();
	    return;
	}
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (ka.getBounds().contains(
		    e.getLocationOnScreen().x
			    - pfadzeichner.getLocationOnScreen().x,
			    e.getLocationOnScreen().y
			    - pfadzeichner.getLocationOnScreen().y)) {
		wechsleStartUndEnde(startNeueBeziehung, endeNeueBeziehung,
			startNeueBeziehung, ka);
		endeNeueBeziehung = ka;

		if (bearbeitungsModus == BEZIEHUNGSENTWURFASSOZIATION) {
		    setNeueAssoziation(startNeueBeziehung, endeNeueBeziehung);
		    setzeElementeAufStartzustand();
		}
		if (bearbeitungsModus == BEZIEHUNGSENTWURFVERERBUNG) {
		    setNeueVererbung(startNeueBeziehung, endeNeueBeziehung);
		    setzeElementeAufStartzustand();
		}
		return;
	    }
	}
	setzeElementeAufStartzustand();
    }

    /**
     * Only the vetoable and property change events are fired here; unlike setNeueVererbung, no
     * path is drawn by this method, so any association path has to come from listeners of the
     * change.
     */
    private void setNeueAssoziation(Klassenanzeige start, Klassenanzeige ziel) {
	try {
	    setNeueAssoziation(new KlassenAnzeigenBeziehung(start, ziel));
	} catch (PropertyVetoException ex) {
	    zeigeFehlermeldung(ex.getMessage());

	}
    }

    /**
     * The inheritance path is drawn only when no listener vetoed, because the exception skips
     * erzeugeVererbungsPfad.
     */
    private void setNeueVererbung(Klassenanzeige start, Klassenanzeige ziel) {
	try {
	    setNeueVererbung(new KlassenAnzeigenBeziehung(start, ziel));
	    start.erzeugeVererbungsPfad(ziel);
	} catch (PropertyVetoException ex) {
	    zeigeFehlermeldung(ex.getMessage());
	}
    }

    protected void zeigeFehlermeldung(String message) {
	JOptionPane.showMessageDialog(this, message);

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    /**
     * Only class overlays deliver drags, and only in relationship modes do they have an effect.
     */
    public void mouseDragged(MouseEvent e) {
	mauspopupx = e.getX();
	mauspopupy = e.getY();
	switch (bearbeitungsModus) {
	case BEZIEHUNGSENTWURFASSOZIATION: {
	    bearbeiteNeueBeziehungWirdErstellt(e);
	    break;
	}
	case BEZIEHUNGSENTWURFVERERBUNG: {
	    bearbeiteNeueBeziehungWirdErstellt(e);
	    break;
	}
	}

    }

    /**
     * The rubber band end follows the mouse in canvas coordinates. The first display under the
     * pointer becomes the target, so with overlapping displays the earlier one in klassenanzeigen
     * wins. Leaving all displays clears the target and restores its marker.
     */
    public void bearbeiteNeueBeziehungWirdErstellt(MouseEvent e) {
	boolean gefunden = false;
	pfadzeichner.setEndeNeuAss(new Point(e.getLocationOnScreen().x
		- pfadzeichner.getLocationOnScreen().x,
		e.getLocationOnScreen().y - pfadzeichner.getLocationOnScreen().y));
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (ka.getBounds().contains(
		    e.getLocationOnScreen().x
			    - pfadzeichner.getLocationOnScreen().x,
			    e.getLocationOnScreen().y
			    - pfadzeichner.getLocationOnScreen().y)) {
		wechsleStartUndEnde(startNeueBeziehung, endeNeueBeziehung,
			startNeueBeziehung, ka);
		endeNeueBeziehung = ka;
		gefunden = true;
		break;
	    }
	}
	if (!gefunden && endeNeueBeziehung != null) {
	    wechsleStartUndEnde(startNeueBeziehung, endeNeueBeziehung,
		    startNeueBeziehung, null);
	    endeNeueBeziehung = null;
	}
	pfadzeichner.repaint();
    }

    public void mouseMoved(MouseEvent e) {

    }

    /**
     * Last relationship that got past the vetoable check; both setters overwrite it.
     */
    private KlassenAnzeigenBeziehung neueBeziehung = null;
    private int viewid;

    /**
     * The vetoable event fires first. A veto throws before neueBeziehung changes, so a rejected
     * relationship leaves the old value in place and no property change is fired.
     */
    private void setNeueAssoziation(
	    KlassenAnzeigenBeziehung neuAssoziation)
		    throws PropertyVetoException {
	KlassenAnzeigenBeziehung old = neueBeziehung;
	fireVetoableChange("neueAssoziation", old, neuAssoziation);

	neueBeziehung = neuAssoziation;
	firePropertyChange("neueAssoziation", old, neueBeziehung);
    }

    private void setNeueVererbung(KlassenAnzeigenBeziehung neuBeziehung)
	    throws PropertyVetoException {
	// The old value sent to listeners is always null here, whatever neueBeziehung held before.
	KlassenAnzeigenBeziehung old = null;
	fireVetoableChange("neueVererbung", old, neuBeziehung);

	this.neueBeziehung = neuBeziehung;
	firePropertyChange("neueVererbung", old, neueBeziehung);
    }

    public void popupPackageviewerMenu() {
    }

    public int getId() {
	return viewid;
    }

    /**
     * Takes a fresh id from the view manager; the constructor calls this before registering with
     * the controller. changeId overwrites it directly.
     */
    public void setId() {
	viewid = UMLMain.getUML().getViewVerwalter().getViewId();
    }

    public void changeId(int id) {
	viewid = id;
    }

    /**
     * Searches only the class displays; ids of package panels or paths are not matched, and null
     * is returned when nothing matches.
     */
    public Object getObjectZuId(int id) {
	for (Klassenanzeige p : klassenanzeigen) {
	    if (p.getId() == id) {
		return p;
	    }
	}
	return null;
    }

    public ArrayList<Klassenanzeige> getKlassenanzeigen() {
	return klassenanzeigen;
    }

    /**
     * These three getters return the canvas's own lists, so changes made by callers affect what
     * the canvas holds.
     */
    public ArrayList<AssoziationsPfad> getAssoziationsPfade() {
	return pfadzeichner.getAssoziationsPfade();
    }

    public ArrayList<SammlungstypPfad> getGenerischerTypPfade() {
	return pfadzeichner.getGpfadbearbeiter();
    }

    public ArrayList<VererbungsPfad> getVererbungsPfade() {
	return pfadzeichner.getVererbungsPfade();
    }

    public Paket getPaket() {
	return paket;
    }

    /**
     * Returns the first display whose class is the same object, or null; the overload below
     * collects all such displays, possibly an empty list.
     */
    public Klassenanzeige getKlassenanzeige(Klasse kauswahl) {
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (ka.getKlasse() == kauswahl) {
		return ka;
	    }
	}
	return null;
    }

    public ArrayList<Klassenanzeige> getKlassenanzeigen(Klasse kauswahl) {
	ArrayList<Klassenanzeige> tkaz = new ArrayList<Klassenanzeige>();
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (ka.getKlasse() == kauswahl) {
		tkaz.add(ka);
	    }
	}
	return tkaz;
    }

    /**
     * Unlike neueKlasse, this uses the given position without raster snapping, a fixed 100×150
     * size, no dialog and no duplicate check; callers check for duplicates where needed.
     */
    public void erzeugeKlassenanzeigeFuer(Klasse kauswahl, int x, int y) {
	Klassenanzeige bp = new Klassenanzeige(this);
	bp.setBounds(x, y, 100, 150);
	pfadzeichner.add(bp);
	bp.setVisible(true);
	pfadzeichner.validate();
	pfadzeichner.repaint();
	bp.setKlasse(kauswahl);
	UMLMain.getUML().getViewVerwalter().registriereKlassenView(bp);
	fuegeKlassenanzeigeEin(bp);
	pfadzeichner.validate();
	pfadzeichner.repaint();
    }

    /**
     * Marks the display as knowing the class without attributes, then adds one attribute display
     * and one method display for each member of the class. The display becomes visible only after
     * it is filled.
     */
    public Klassenanzeige erzeugeKlassenanzeigeMitAttUndMet(Klasse kauswahl,
	    int x, int y) {
	Klassenanzeige bp = new Klassenanzeige(this);
	bp.setBounds(x, y, 100, 150);
	pfadzeichner.add(bp);
	bp.setKlasse(kauswahl);
	UMLMain.getUML().getViewVerwalter().registriereKlassenView(bp);
	fuegeKlassenanzeigeEin(bp);
	bp.setKenntKlasseOhneAttribute(kauswahl);
	for (Attribut a : kauswahl.getAttribute()) {
	    bp.ergaenzeAttributAnzeige(a);
	}
	for (Methode m : kauswahl.getMethoden()) {
	    bp.ergaenzeMethodenAnzeige(m);
	}
	bp.setVisible(true);
	pfadzeichner.validate();
	pfadzeichner.repaint();
	return bp;
    }

    /**
     * The absolute coordinates place the selection dialog on screen; the relative ones place the
     * new display on the canvas. Duplicates are handled as in neueKlasseImportierenUndAnzeigen.
     */
    public void bearbeiteKlasseZeigen(int absx, int absy, int relx, int rely) {
	Klasse kauswahl = KlassenAuswahlDialog
		.getKlasseUeberAuswahlDialog(absx, absy);
	if (kauswahl == null) {
	    return;
	}
	if (getKlassenanzeige(kauswahl) != null) {
	    getKlassenanzeige(kauswahl).setVisible(true);
	    if (JOptionPane
		    .showConfirmDialog(
			    this,
			    "Eine Klassenanzeige f\u00FCr diese Klasse "
				    + "ist bereits vorhanden. Soll eine weitere eingef\u00FCgt werden?") == JOptionPane.OK_OPTION) {
		erzeugeKlassenanzeigeFuer(kauswahl, relx, rely);
	    }
	} else {
	    erzeugeKlassenanzeigeFuer(kauswahl, relx, rely);
	}
    }

    /**
     * A panel is created only for a direct child of this package that has none yet, at 80×60 on
     * the click point. modellAnzeige.bearbeitePaketeZeigen is called for any chosen package,
     * including ones that are not children.
     */
    public void bearbeitePaketZeigen(int mx, int my) {
	Paket auswahl = PaketAuswahlDialog.getAuswahlPerDialog(
		getLocationOnScreen().x + 10, getLocationOnScreen().y + 10);
	if (auswahl != null) {
	    if (auswahl.getUebergeordnetesPaket() == paket) {
		if (!packagePanelFuerPaketExistiert(auswahl)) {
		    PackagePanel packageanzeige = new PackagePanel(
			    auswahl.getUebergeordnetesPaket(), modellAnzeige);
		    packageanzeige.setPaket(auswahl);
		    packageanzeige.setBounds(mx, my, 80, 60);
		    pfadzeichner.add(packageanzeige);
		    packageanzeige.setVisible(true);
		    pfadzeichner.validate();
		    pfadzeichner.repaint();
		    packagepanel.add(packageanzeige);
		}
	    }
	    modellAnzeige.bearbeitePaketeZeigen(auswahl, true);
	}
    }

    /**
     * Only the canvas reports to this viewer in IDLE, so the coordinates are relative to the
     * canvas; they are handed to the popup and used again to show it on this frame.
     */
    private void showMenu(MouseEvent e) {
	mauspopupx = e.getX();
	mauspopupy = e.getY();
	new PackageViewerPopup(this, mauspopupx, mauspopupy).show(this,
		mauspopupx, mauspopupy);
    }

    /**
     * Returns to IDLE: removes the class overlays, deactivates and drops the selected path, clears
     * all four toggles and forgets the relationship in progress. The toggle handlers call this
     * before entering a mode, so modes never mix.
     */
    public void setzeElementeAufStartzustand() {
	macheKlassenKlickbar(false);
	if (selektierterPfad != null) {
	    selektierterPfad.deaktiviere();
	}
	selektierterPfad = null;
	tglbtnNeueKlasse.setSelected(false);
	tglbtnVererbung.setSelected(false);
	tglbtnAssoziation.setSelected(false);
	tglbtnNeuesPaket.setSelected(false);
	startNeueBeziehung = null;
	endeNeueBeziehung = null;
	bearbeitungsModus = IDLE;
    }

    /**
     * These two remove the association paths and the inheritance paths on every display; the model
     * is not touched here.
     */
    public void verbergeAssoziationen() {
	for (Klassenanzeige ka : klassenanzeigen) {
	    ka.entferneAlleAssoziationsPfade();
	}
    }

    public void verbergeVererbungsbeziehungen() {
	for (Klassenanzeige ka : klassenanzeigen) {
	    ka.entferneAlleVererbungsPfade();
	}
    }

    /**
     * The reset clears every toggle, including the one just pressed, so it is selected again
     * before the mode is set; the other three bearbeite… handlers follow the same order.
     */
    private void bearbeiteNeueKlasse() {
	if (tglbtnNeueKlasse.isSelected()) {
	    setzeElementeAufStartzustand();
	    tglbtnNeueKlasse.setSelected(true);
	    bearbeitungsModus = KLASSENENTWURF;
	} else {
	    setzeElementeAufStartzustand();
	}
    }

    public void bearbeiteNeueVererbung() {
	if (tglbtnVererbung.isSelected()) {
	    setzeElementeAufStartzustand();
	    tglbtnVererbung.setSelected(true);
	    bearbeitungsModus = BEZIEHUNGSENTWURFVERERBUNG;
	    macheKlassenKlickbar(true);
	} else {
	    setzeElementeAufStartzustand();
	}

    }

    public void bearbeiteNeueBeziehung() {
	if (tglbtnAssoziation.isSelected()) {
	    setzeElementeAufStartzustand();
	    tglbtnAssoziation.setSelected(true);
	    bearbeitungsModus = BEZIEHUNGSENTWURFASSOZIATION;
	    macheKlassenKlickbar(true);
	} else {
	    setzeElementeAufStartzustand();
	}
    }

    public void bearbeiteNeuesPaket() {
	if (tglbtnNeuesPaket.isSelected()) {
	    setzeElementeAufStartzustand();
	    tglbtnNeuesPaket.setSelected(true);
	    bearbeitungsModus = PAKETENTWURF;
	} else {
	    setzeElementeAufStartzustand();
	}
    }

    /**
     * Drops the selection when the removed path is the selected one, keeping PFADBEARBEITUNG from
     * pointing at a removed path.
     */
    public void bearbeitePfadWurdeEntfernt(Pfad pfad) {
	if (selektierterPfad == pfad) {
	    selektierterPfad = null;
	    bearbeitungsModus = IDLE;
	}
    }

    /**
     * Removes the paths that other displays draw to the given display; paths starting at the
     * display itself are left unchanged.
     */
    public void entfernePfadeMitZiel(Klassenanzeige klassenanzeige) {
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (ka != klassenanzeige) {
		ka.entfernePfadeZu(klassenanzeige);
	    }
	}

    }

    public void setCHKBoxEntwurfSelected(boolean entwurfsDiagramm) {
	chckbxEntwurfsdiagramm.setSelected(entwurfsDiagramm);
    }

    /**
     * Existing displays are only made visible and keep their place. New ones are minimized and
     * laid out in rows from (10,10): x grows by 100, and after the display at 510 x reaches 610 >
     * 600, so each row holds six displays and the next row starts 100 lower.
     */
    public void bearbeiteKlassenauswahl() {
	int x = 10;
	int y = 10;
	ArrayList<Klasse> anzeigen = KlassenFuerAnzeigeAuswahlDialog
		.getGewaehlteKlassenPerDialog(getLocationOnScreen().x,
			getLocationOnScreen().y);
	if (anzeigen != null && anzeigen.size() > 0) {
	    for (Klasse kauswahl : anzeigen) {
		if (getKlassenanzeige(kauswahl) != null) {
		    getKlassenanzeige(kauswahl).setVisible(true);
		} else {
		    erzeugeKlassenanzeigeFuer(kauswahl, x, y);
		    getKlassenanzeige(kauswahl)
			    .setDarstellungsAnpassung(KlassenanzeigeEinstellungen.MINIMIERT);
		    x = x + 100;
		    if (x > 600) {
			y = y + 100;
			x = 10;
		    }

		}
	    }

	}
    }

    /**
     * Iterating copies lets the called methods add displays to klassenanzeigen without breaking
     * the loop. The first pass runs only when not restricted to displayed classes; the second pass
     * always links displays to supertypes that are already shown.
     */
    public void zeigeVererbungsBeziehungen(boolean aufAngezeigteBeschraenken) {
	if (!aufAngezeigteBeschraenken) {
	    ArrayList<Klassenanzeige> temp = new ArrayList<Klassenanzeige>();
	    temp.addAll(klassenanzeigen);
	    for (Klassenanzeige p : temp) {
		p.zeigeBeziehungenZuInterfaces();
		p.zeigeVererbungAn();
	    }
	}
	ArrayList<Klassenanzeige> temp = new ArrayList<Klassenanzeige>();
	temp.addAll(klassenanzeigen);
	for (Klassenanzeige p : temp) {
	    p.zeigeBeziehungenZuDargestelltenInterfacesAn();
	    p.zeigeVererbungZuDargestellterKlassenanzeigeAn();
	}
    }

    /**
     * For each display, asks its class for associated classes, with or without fields and
     * honouring the design flag, and draws a path to every display of each target unless one
     * already exists. Only classes that already have displays get paths.
     */
    public void zeigeAssoziationenZwischenAngezeigtenKlassen(boolean mitAttributauswahl, boolean mitFeldern,
	    boolean automatischeAuswahl) {
	ArrayList<Klassenanzeige> temp = new ArrayList<Klassenanzeige>();
	temp.addAll(klassenanzeigen);

	for (Klassenanzeige p : temp) {
	    ArrayList<Klasse> ziele;
	    if (mitFeldern) {
		ziele = p.getKlasse().getAssoziierteKlassenInklusiveFelder(
			istEntwurfsdiagramm);
	    } else {
		ziele = p.getKlasse().getAssoziierteKlassenOhneFelder(
			istEntwurfsdiagramm);
	    }
	    for (Klasse k : ziele) {
		ArrayList<Klassenanzeige> kanz = getKlassenanzeigen(k);
		for (Klassenanzeige zielanzeige : kanz) {

		    if (!p.assoziationsPfeilVorhanden(zielanzeige)) {
			p.erzeugeAssoziationsPfad(zielanzeige,
				mitAttributauswahl, automatischeAuswahl,
				mitFeldern);
		    }
		}
	    }
	}

    }

    /**
     * First creates displays for all associated classes that lack one, then draws the paths
     * between everything displayed.
     */
    public void zeigeAssoziationenFuerDieAngezeigtenKlassen(
	    boolean mitAttributauswahl, boolean mitFeldern,
	    boolean automatischeAuswahl) {
	ArrayList<Klassenanzeige> temp = new ArrayList<Klassenanzeige>();
	temp.addAll(klassenanzeigen);

	for (Klassenanzeige p : temp) {
	    ArrayList<Klasse> ziele;
	    if (mitFeldern) {
		ziele = p.getKlasse()
			.getAssoziierteKlassenInklusiveFelder(
				isEntwurfsdiagramm());
	    } else {
		ziele = p.getKlasse().getAssoziierteKlassenOhneFelder(
			isEntwurfsdiagramm());
	    }
	    // Each call starts its layout at (10,10), so displays from separate calls can be placed on
	    // top of each other.
	    erzeugeKlassenanzeigen(ziele);
	}
	zeigeAssoziationenZwischenAngezeigtenKlassen(mitAttributauswahl,
		mitFeldern, automatischeAuswahl);
    }

    /**
     * Creates minimized displays only for classes without one, in rows from (10,10): x grows by
     * 110, and after 450 it reaches 560 > 500, so each row holds five displays and the next starts
     * 100 lower.
     */
    public void erzeugeKlassenanzeigen(ArrayList<Klasse> ziele) {
	int x = 10;
	int y = 10;
	for (Klasse k : ziele) {
	    if (getKlassenanzeige(k) == null) {
		erzeugeKlassenanzeigeFuer(k, x, y);
		getKlassenanzeige(k).setDarstellungsAnpassung(KlassenanzeigeEinstellungen.MINIMIERT);
		x = x + 110;
		if (x > 500) {
		    y = y + 100;
		    x = 10;
		}
	    }
	}
	this.revalidate();
    }

    /**
     * Each class appears once; contains compares with equals.
     */
    public ArrayList<Klasse> getAngezeigteKlassen() {
	ArrayList<Klasse> angezeigt = new ArrayList<Klasse>();
	for (Klassenanzeige ka : klassenanzeigen) {
	    if (!angezeigt.contains(ka.getKlasse())) {
		angezeigt.add(ka.getKlasse());
	    }
	}

	return angezeigt;
    }

    /**
     * Adds minimized displays for the package's classes that are not shown yet; classes already
     * shown are left as they are.
     */
    public void zeigeAlleKlassenDesPakets() {
	ArrayList<Klasse> angezeigt = getAngezeigteKlassen();
	ArrayList<Klasse> neu = new ArrayList<Klasse>();
	for (Klasse k : paket.getKlassen()) {
	    if (!angezeigt.contains(k)) {
		neu.add(k);
	    }
	}
	erzeugeKlassenanzeigen(neu);
    }

    /**
     * Collecting matches first and removing them afterwards avoids changing packagepanel while
     * looping over it. The panels are hidden but stay children of the canvas.
     */
    public void entfernePackagePanelFuer(Paket lPaket) {
	ArrayList<PackagePanel> ald = new ArrayList<PackagePanel>();
	for (PackagePanel pp : packagepanel) {
	    if (pp.getPaket() == lPaket) {
		pp.setVisible(false);
		ald.add(pp);
	    }
	}
	for (PackagePanel pp : ald) {
	    packagepanel.remove(pp);
	}
    }
}
