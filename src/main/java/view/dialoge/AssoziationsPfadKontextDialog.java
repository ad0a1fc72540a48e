/*
 * A modal Swing dialog that lets the user split the attributes of a path's start class between two
 * lists: those shown in the class rectangle (left) and those shown next to the association arrow
 * (right). Rows are moved between the lists by drag and drop. The constructor builds the layout
 * and fills the left list with start-class attributes whose type fits the target class. It fills
 * the right list from the path's attribute display and wires every row to the opposite list. OK
 * writes the split back to the start class and the path; a drop onto the right list first asks for
 * multiplicities.
 */
package view.dialoge;

import controller.UMLMain;

import dragndrop.DragListener;
import dragndrop.DragSourceTarget;
import dragndrop.Mover;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import model.Attribut;

import view.Anzeigezeile;
import view.AnzeigezeilenContainer;
import view.AttributAnBeziehungAnzeige;
import view.BewegPanelFuerKlassenanzeige;
import view.Klassenanzeige;
import view.pfad.AssoziationsPfad;

/**
 * Dialogfenster, das die Attribute anzeigt, die am Pfad zwischen zwei Klassen angezeigt werden sollen.
 *
 */
public class AssoziationsPfadKontextDialog extends JDialog implements DragListener {

	/**
	 * Erzeuge zum Testen in einem einfachen Fenster ein
	 * Assoziationspfadkontextfenster.
	 *
	 * @param args
	 *            Kommandozeilenparameter (unbenutzt)
	 */
	public static void main(String[] args) {
		try {

			AssoziationsPfadKontextDialog dialog = new AssoziationsPfadKontextDialog(100, 100, null, false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Erzeuge ein Dialogfenster zur Auswahl der am Pfad anzuzeigenden Attribute und zeige es an.
	 *
	 * @param x
	 *            Horizontale Position des Fensters auf dem Bildschirm
	 * @param y
	 *            Vertikale Position des Fensters auf dem Bildschirm
	 * @param pf
	 *            Pfad, fuer den die Auswahl getroffen werden soll
	 * @param felderErlauben
	 *            sollen auch Array-Attribute zur Auswahl angeboten werden?
	 * @return wurde der Dialog bestaetigt?
	 */
	public static boolean oeffnePfadKontextDialog(int x, int y, AssoziationsPfad pf,
			boolean felderErlauben) {
		// The constructor makes the dialog modal, so setVisible blocks until OK, Abbruch or the
		// multiplicity button hides it; only after that is the confirmation flag read.
		AssoziationsPfadKontextDialog pfkontDia = new AssoziationsPfadKontextDialog(x, y, pf, felderErlauben);
		pfkontDia.setVisible(true);
		// Only a confirmed dialog is disposed here, and true is returned; otherwise the method
		// returns false.
		if (pfkontDia.isAttributeAnPfadOK()) {
			pfkontDia.dispose();
			return true;
		}
		return false;
	}
	/**
	 * Inhaltsbereich des Dialogs
	 */
	private final JPanel contentPanel = new JPanel();
	/**
	 * Startklasse des Pfades
	 */
	private Klassenanzeige start = null;
	/**
	 * Zielklasse des Pfades
	 */
	private BewegPanelFuerKlassenanzeige ziel = null;
	/**
	 * Panel, das die im Klassenrechteck angezeigten Attribute darstellt
	 */
	private AnzeigezeilenContainer anzeigezeilenklasse;
	/**
	 * Panel, das alle Attribute, die als Assoziation am Beziehungspfeil angezeigt werden, darstellt
	 */
	private AnzeigezeilenContainer anzeigezeilenpfad;
	/**
	 * Attributanzeige am Pfad, an der die Attribute mit dargestellt werden sollen
	 */
	private AttributAnBeziehungAnzeige attributAnBeziehungAnzeige;
	/**
	 * Pfad, dessen Anzeige eingestellt wird
	 */
	private AssoziationsPfad pfadbearbeiter;
	/**
	 * Ist das Diagramm ein Entwurfsdiagramm?
	 */
	private boolean istEntwurf;

	/**
	 * Holds the same path as pfadbearbeiter; the "Neues Attribut" handler reads the display
	 * settings of the start class through it.
	 */
	AssoziationsPfad apf;

	/**
	 * Wurde der Dialog bestaetigt?
	 */
	private boolean attributeAnPfadOK;
	/**
	 * Erzeuge ein Dialogfenster zur Auswahl der am Pfad anzuzeigenden Attribute.
	 *
	 * @param x
	 *            Horizontale Position des Fensters auf dem Bildschirm
	 * @param y
	 *            Vertikale Position des Fensters auf dem Bildschirm
	 * @param pf
	 *            Pfad, fuer den die Auswahl getroffen werden soll
	 * @param felderErlauben
	 *            sollen auch Array-Attribute zur Auswahl angeboten werden?
	 */
	public AssoziationsPfadKontextDialog(int x, int y, AssoziationsPfad pf, boolean felderErlauben) {
		apf = pf;
		// Read once from the start class's current settings; in a design diagram the type filter
		// below also accepts attributes whose generic type argument matches the target class
		// (bed3, bed4).
		istEntwurf = pf.getStartKlasse().getAnzeigeEinstellungen().getAktuelleEinstellungen().isIstEntwurfsDiagramm();
		setModal(true);
		setTitle("Attributauswahl Assoziationen");
		// The changes and vetos field initializers run before this constructor body, so both
		// support objects exist here even though they are declared further down.
		vetos.addVetoableChangeListener(UMLMain.getUML().getZentralController());
		changes.addPropertyChangeListener(UMLMain.getUML().getZentralController());
		pfadbearbeiter = pf;
		attributAnBeziehungAnzeige = pf.getAttributAnzeige();
		start = pf.getStartKlasse();
		ziel = pf.getZielKlasse();
		Klassenanzeige zielanzeige = (Klassenanzeige)pf.getZielKlasse();
		// The window is placed at the given screen coordinates with a fixed size of 638 by 477
		// pixels.
		setBounds(x, y, 638, 477);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			JPanel panel = new JPanel();
			contentPanel.add(panel);
			panel.setLayout(new BorderLayout(0, 0));
			{
				JLabel lblNewLabel = new JLabel("<HTML>Ziehen Sie Attribute, die am Assoziationspfeil angezeigt werden sollen, mit der Maus nach rechts, "
				+ "die anderen nach links.</HTML>");
				panel.add(lblNewLabel, BorderLayout.SOUTH);
			}
			{
				JPanel panel_1 = new JPanel();
				panel.add(panel_1, BorderLayout.CENTER);
				{
					GridBagLayout gbl_panel_1 = new GridBagLayout();
					// Three columns in one row: the two lists take 0.45 of any extra width each
					// and the middle arrow label 0.1, so the lists stay equally wide when the
					// window is resized.
					gbl_panel_1.columnWidths = new int[]{106, 10, 106};
					gbl_panel_1.rowHeights = new int[]{144};
					gbl_panel_1.columnWeights = new double[]{0.45, 0.1, 0.45};
					gbl_panel_1.rowWeights = new double[]{1.0};
					panel_1.setLayout(gbl_panel_1);
				}
				{
					JPanel panelKlasse = new JPanel();
					GridBagConstraints gbc_panelKlasse = new GridBagConstraints();
					gbc_panelKlasse.fill = GridBagConstraints.BOTH;
					gbc_panelKlasse.insets = new Insets(0, 0, 0, 5);
					gbc_panelKlasse.gridx = 0;
					gbc_panelKlasse.gridy = 0;
					panel_1.add(panelKlasse, gbc_panelKlasse);
					panelKlasse.setLayout(new BorderLayout(0, 0));
					{
						JLabel lblImKlassenrechteckAngezeigte = new JLabel("<HTML>Attribute im Klassenrechteck</HTML>");
						panelKlasse.add(lblImKlassenrechteckAngezeigte, BorderLayout.NORTH);
						lblImKlassenrechteckAngezeigte.setVerticalAlignment(SwingConstants.TOP);
					}
					{
						JScrollPane scrollPaneKlasse = new JScrollPane();
						panelKlasse.add(scrollPaneKlasse, BorderLayout.CENTER);
						{
							anzeigezeilenklasse = new AnzeigezeilenContainer();
							anzeigezeilenklasse.setBackground(Color.WHITE);
							scrollPaneKlasse.setViewportView(anzeigezeilenklasse);
							// Both lists receive the same contentPanel, which encloses both of
							// them, as the area their rows may be moved in.
							anzeigezeilenklasse.setBewegungsbereichFuerAttributanzeigen(contentPanel);
						}
					}
				}
				{
					JLabel lblNewLabel_1 = new JLabel("<HTML>-&gt;<br>&lt;-</HTML>");
					GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
					gbc_lblNewLabel_1.fill = GridBagConstraints.VERTICAL;
					gbc_lblNewLabel_1.insets = new Insets(0, 0, 0, 5);
					gbc_lblNewLabel_1.gridx = 1;
					gbc_lblNewLabel_1.gridy = 0;
					panel_1.add(lblNewLabel_1, gbc_lblNewLabel_1);
				}
				{
					JPanel panelPfad = new JPanel();
					GridBagConstraints gbc_panelPfad = new GridBagConstraints();
					gbc_panelPfad.fill = GridBagConstraints.BOTH;
					gbc_panelPfad.gridx = 2;
					gbc_panelPfad.gridy = 0;
					panel_1.add(panelPfad, gbc_panelPfad);
					panelPfad.setLayout(new BorderLayout(0, 0));
					{
						JLabel lblnebenDemBeziehungspfeil = new JLabel("<HTML>Attribute neben dem Pfeil</HTML>");
						panelPfad.add(lblnebenDemBeziehungspfeil, BorderLayout.NORTH);
						lblnebenDemBeziehungspfeil.setVerticalAlignment(SwingConstants.TOP);
					}
					{
						JScrollPane scrollPanePfad = new JScrollPane();
						panelPfad.add(scrollPanePfad, BorderLayout.CENTER);
						{
							anzeigezeilenpfad = new AnzeigezeilenContainer();
							anzeigezeilenpfad.setBackground(Color.WHITE);
							anzeigezeilenpfad.setBewegungsbereichFuerAttributanzeigen(contentPanel);
							scrollPanePfad.setViewportView(anzeigezeilenpfad);
						}
					}
				}
			}
		}
		{
			JPanel panel = new JPanel();
			FlowLayout flowLayout = (FlowLayout) panel.getLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			contentPanel.add(panel, BorderLayout.SOUTH);
			{
				JButton btnNurMultiplizittAnzeigen = new JButton("<HTML>Nur Multiplizit&auml;ten anzeigen</HTML>");
				panel.add(btnNurMultiplizittAnzeigen);
				btnNurMultiplizittAnzeigen.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent arg0) {
						// Opens the multiplicity query with both class names and the defaults "0"
						// and "*".
						MultiplizitaetenDialog kd = new MultiplizitaetenDialog(AssoziationsPfadKontextDialog.this,
								start.getKlasse().getBezeichner(), ziel.getKlasse().getBezeichner(),"0","*");
						kd.setVisible(true);
						if (kd.isMultiplizitaetenOK()) {
							// Builds "min..max" and collapses it to one value when both are equal,
							// e.g. "0" and "*" give "0..*", while "1" and "1" give "1".
							String anzeige = kd.getMultipmin()+".."+kd.getMultipmax();
							if (kd.getMultipmin().equals(kd.getMultipmax())) anzeige = kd.getMultipmin();
							pfadbearbeiter.getAttributAnzeige().setMultiplizitaet(anzeige);
							// Confirms and closes the dialog without calling
							// setAttributeFuerAssoziation, so only the multiplicity text changes
							// and the attribute split in the lists is not applied.
							attributeAnPfadOK = true;
							AssoziationsPfadKontextDialog.this.setVisible(false);
						}
					}
				});
			}
			{
				JButton btnNeuesAttribut = new JButton("Neues Attribut");
				panel.add(btnNeuesAttribut);
				btnNeuesAttribut.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						Klassenanzeige zielka = (Klassenanzeige) ziel;
						// In a design diagram the type default is just the target class name;
						// otherwise the content type is appended in angle brackets, e.g. target
						// "Liste" with content type "Person" gives "Liste<Person>".
						if (zielka.getPackageViewer().isEntwurfsdiagramm()) {
							AssoziationAttributEingabe aae = new AssoziationAttributEingabe(
									getLocationOnScreen().x + 30, getLocationOnScreen().y + 20, start.getKlasse(), ziel.getKlasse().getBezeichner());
							aae.dispose();
						}
						else {
							String typvorgabe = ziel.getKlasse().getBezeichner();
							if (zielka.getInhaltsTyp() != null) typvorgabe += "<"+zielka.getInhaltsTyp().getLangname(false)+">";
							AssoziationAttributEingabe aae = new AssoziationAttributEingabe(
								getLocationOnScreen().x + 30, getLocationOnScreen().y + 20, start.getKlasse(), typvorgabe);
							aae.dispose();
						}
						// Picks up attributes the input dialog added to the start class, then
						// gives the rows of the right list the same wiring the constructor gives
						// them.
						ergaenzeAttributAnzeige();
						for (Anzeigezeile a: anzeigezeilenpfad.getAnzeigen()) {
							a.addTarget(anzeigezeilenklasse);
							a.addDragListener(anzeigezeilenklasse);
							a.addDragListener(anzeigezeilenpfad);
							a.addDragListener(AssoziationsPfadKontextDialog.this);
							a.setEinstellungen(apf.getStartKlasse().getAnzeigeEinstellungen().getAktuelleEinstellungen());
							a.setMoveGleichDrag(true);
						}
					}
				});
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// setAttributeFuerAssoziation ignores its argument and reads both lists
						// itself.
						setAttributeFuerAssoziation(anzeigezeilenpfad.getSichtbareAttribute());
						attributeAnPfadOK = true;
						AssoziationsPfadKontextDialog.this.setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Only the flag is reset; multiplicities already set on an attribute in
						// bearbeiteDragEnde stay changed.
						attributeAnPfadOK = false;
						AssoziationsPfadKontextDialog.this.setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		// An attribute of the start class goes into the left list only if its type passes at least
		// one of four checks. It must also be a non-array (unless felderErlauben), not already on
		// the path, and not reported by start.istAnPfeil.
		if (start != null && start.getKlasse() != null) {
			ArrayList<Attribut> vorhanden = attributAnBeziehungAnzeige.getAttribute();
			for (Attribut a: start.getKlasse().getAttribute()) {
				// bed1: the base type exists and is compatible with the target class; bed2: the
				// type's long name equals the target class name.
				boolean bed1 = (a.getDatentyp().getGrundTyp() != null) && a.getDatentyp().getGrundTyp().kompatibelZu(ziel.getKlasse());
				boolean bed2 = a.getDatentyp().getLangname(false).equals(ziel.getKlasse().getBezeichner());
				// bed3 and bed4 apply only in design diagrams: the generic type argument's base
				// type is compatible with the target class, or its long name equals the target
				// class name.
				boolean bed3 = istEntwurf && (a.getDatentyp().getGenerischerTyp() != null) &&
						(a.getDatentyp().getGenerischerTyp().getGrundTyp() != null) &&
						a.getDatentyp().getGenerischerTyp().getGrundTyp().kompatibelZu(ziel.getKlasse());
				boolean bed4 = istEntwurf && (a.getDatentyp().getGenerischerTyp() != null) &&
				(a.getDatentyp().getGenerischerTyp().getGrundTyp() != null) &&
				a.getDatentyp().getGenerischerTyp().getLangname(false).equals(ziel.getKlasse().getBezeichner());
				if ((bed1 || bed2 || bed3 || bed4) // Typpruefung
						&& (!a.isArray() || felderErlauben) && !vorhanden.contains(a)) {
					if (!start.istAnPfeil(a)) {
						anzeigezeilenklasse.erzeugeAnzeigezeileUndfuegeSieAn(a, false);
					}
				}
			}
		}
		// The right list shows exactly the attributes the path display currently holds; without a
		// path display it stays empty.
		if (attributAnBeziehungAnzeige != null) for (Attribut a: attributAnBeziehungAnzeige.getAttribute()) {
			anzeigezeilenpfad.erzeugeAnzeigezeileUndfuegeSieAn(a, false);
		}
		// Every left row gets the right list as drop target. Both lists and this dialog listen to
		// it, so bearbeiteDragEnde sees each drop, and the start class's current display settings
		// are applied.
		for (Anzeigezeile a: anzeigezeilenklasse.getAnzeigen()) {
			a.addTarget(anzeigezeilenpfad);
			a.addDragListener(anzeigezeilenklasse);
			a.addDragListener(anzeigezeilenpfad);
			a.addDragListener(this);
			a.setMoveGleichDrag(true);
			a.setEinstellungen(pf.getStartKlasse().getAnzeigeEinstellungen().getAktuelleEinstellungen());
		}
		// Mirror of the loop above: right rows target the left list and get the same listeners and
		// settings.
		for (Anzeigezeile a: anzeigezeilenpfad.getAnzeigen()) {
			a.addTarget(anzeigezeilenklasse);
			a.addDragListener(anzeigezeilenklasse);
			a.addDragListener(anzeigezeilenpfad);
			a.addDragListener(this);
			a.setMoveGleichDrag(true);
			a.setEinstellungen(pf.getStartKlasse().getAnzeigeEinstellungen().getAktuelleEinstellungen());
		}
	}

	/**
	 * True after OK or a confirmed multiplicity query, false after Abbruch or if neither button
	 * was used.
	 */
	public boolean isAttributeAnPfadOK() {
		return attributeAnPfadOK;
	}

	/**
	 * Ergaenze die Liste der angezeigten Attribute nach zwischenzeitlichen Aenderungen
	 */
	public void ergaenzeAttributAnzeige() {
		// Attributes already visible in either list are collected so none is added twice.
		ArrayList<Attribut> vorhanden = anzeigezeilenklasse.getSichtbareAttribute();
		for (Attribut a: anzeigezeilenpfad.getSichtbareAttribute()) vorhanden.add(a);
		// Stricter than the constructor's filter: only non-array attributes whose type name equals
		// the target class name qualify, and they go straight into the right list.
		for (Attribut a: start.getKlasse().getAttribute()) {
			if ((a.getDatentyp().getLangname(false).equals(ziel.getKlasse().getBezeichner())) && (!a.isArray()) && !vorhanden.contains(a)) {
				anzeigezeilenpfad.erzeugeAnzeigezeileUndfuegeSieAn(a, false);
			}
		}
		// Both lists are revalidated and repainted so rows added above appear at once.
		anzeigezeilenklasse.revalidate();
		anzeigezeilenklasse.repaint();
		anzeigezeilenpfad.revalidate();
		anzeigezeilenpfad.repaint();
	}
	/**
	 * Zeige eine Fehlermeldung
	 *
	 * @param message
	 *            Fehlermeldung
	 */
	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
	/**
	 * Getter fuer eine Liste mit den Assoziationsattributen
	 *
	 * @return Liste mit den Attributen fuer die Assoziationen
	 */
	public ArrayList<Attribut> getAttributeFuerAssoziation() {
		return attributeFuerAssoziation;
	}
	/**
	 * Returns the attributes currently in the left list, i.e. those meant for the class rectangle.
	 */
	public ArrayList<Attribut> getAttributeFuerKlasse() {
		return anzeigezeilenklasse.getSichtbareAttribute();
	}
	 private ArrayList<Attribut> attributeFuerAssoziation = null;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Uebernimm die Aufteilung der Attribute auf Klassenrechteck und Pfad in die Anzeige.
	 *
	 * @param arrayList
	 *            am Pfad sichtbare Attribute (unbenutzt, die Auswahl wird den Panels entnommen)
	 */
	 public void setAttributeFuerAssoziation(ArrayList<Attribut> arrayList) {
	    // Hides the right-list attributes in the class rectangle, shows the left-list attributes
	    // there, and hands the right list to the path display. The package view is then
	    // revalidated so the new layout is drawn.
	    pfadbearbeiter.getStartKlasse().verbergeAttribute(anzeigezeilenpfad.getSichtbareAttribute());
	    pfadbearbeiter.getStartKlasse().zeigeAuch(anzeigezeilenklasse.getSichtbareAttribute());
	    pfadbearbeiter.getAttributAnzeige().zeige(anzeigezeilenpfad.getSichtbareAttribute());
        pfadbearbeiter.getStartKlasse().getPackageViewer().revalidate();
  }
	/**
	 * Listeneranmeldung
	 *
	 * @param l
	 *            Listener, der benachrichtigt werden soll
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Overrides the Component method so property listeners go to this dialog's own support
		// object, the one the central controller was added to in the constructor.
		changes.addPropertyChangeListener(l);
	}
	/**
	 * Loesche Listener
	 *
	 * @param l
	 *            Listener, der nicht mehr benachrichtigt werden soll
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}
	/**
	 * Bei Vetoregistrierung wird diese VetoableChangeSupport benutzt.
	 *
	 * @param l
	 *            Listener, der benachrichtigt werden soll
	 */
	public void addVetoableChangeListener(VetoableChangeListener l) {
		// Registers veto listeners on the same support object the constructor uses for the central
		// controller.
		vetos.addVetoableChangeListener(l);
	}
	/**
	 * Loesche VetoListener
	 *
	 * @param l
	 *            Listener, der nicht mehr benachrichtigt werden soll
	 */
	public void removeVetoableChangeListener(VetoableChangeListener l) {
		vetos.removeVetoableChangeListener(l);
	}
	/**
	 * Drag start needs no reaction; only the end of a drag matters to this dialog.
	 */
	@Override
	public void bearbeiteDragStart(Mover m, DragSourceTarget dragsource) {
	}

	/**
	 * Intermediate drag positions are ignored.
	 */
	@Override
	public void bearbeiteDragging(Mover m, Point point) {
	}

	@Override
	public void bearbeiteDragEnde(Mover m, DragSourceTarget dragsource, DragSourceTarget newTarget) {
		// Beim Verschieben an den Pfad die Multiplizitaeten abfragen
		if ((newTarget != dragsource) && (newTarget == anzeigezeilenpfad) && (m instanceof Anzeigezeile)) {
			Anzeigezeile az = (Anzeigezeile) m;
			Attribut att = az.getAttribut();
			if (att != null) {
				// The attribute's current multiplicities are the defaults; if the query is not
				// confirmed the attribute keeps them.
				MultiplizitaetenDialog kd = new MultiplizitaetenDialog(this, start.getKlasse().getBezeichner(), ziel.getKlasse().getBezeichner(),
						att.getMultmin(), att.getMultmax());
				kd.setVisible(true);
				if (kd.isMultiplizitaetenOK()) {
					att.setKardinalitaeten(kd.getMultipmin(), kd.getMultipmax());
				}
			}

		}
	}

}
