/*
 * Collects the data for a new class through a modal Swing dialog in which the user picks the
 * target package with a separate package chooser. The package starts as an initial model lookup
 * and changes only when the chooser reports a confirmed selection. On OK the typed superclass name
 * is resolved against the model, and unknown names go through a vetoable "neueExterneKlasse"
 * event. A superclass with the same simple name in the chosen package is rejected, and the built
 * Klasse goes to setKlasse, which fires the vetoable and then the plain "neueKlasse" event to the
 * central controller. A veto keeps the dialog open; OK or cancel set klasseOK.
 */
package view.dialoge;

import controller.UMLMain;
import controller.ZentralController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import model.Klasse;
import model.Paket;

import org.eclipse.wb.swing.FocusTraversalOnArray;

public class KlassenEingabeMitPaketAuswahl extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tKlassenName;
	private JTextField tOberklasse;
	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Class accepted by setKlasse; stays null until a setKlasse call has passed the veto.
	 */
	private Klasse klasse = null;
	/**
	 * Superclass resolved in the OK handler before erzeugeKlasse reads it.
	 */
	private Klasse oberklasse = null;

	private JRadioButton rdbtnPrivate;
	private JRadioButton rdbtnPublic;
	private JCheckBox chckbxAbstrakt;
	private JCheckBox chckbxIstInterface;
	/**
	 * True only after setKlasse finished without a veto; the caller reads it through isKlasseOK
	 * once the modal dialog is hidden.
	 */
	private boolean klasseOK = false;
	private JTextField tFPaket;
	/**
	 * Target package for the new class; only a confirmed choice in bearbeitePaketAuswahl replaces
	 * it, and the circular check compares it by reference.
	 */
	private Paket paket;
	/**
	 * The dialog is the source of every "neueKlasse" and "neueExterneKlasse" event fired through
	 * these two supports.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private JButton btnPaketAuswhlen;
	private boolean isEntwurf;
	private JPanel panel;

	public void setKlasse(Klasse neu) throws PropertyVetoException {

		// Veto
		vetos.fireVetoableChange("neueKlasse", null, neu.getLangname());

		// Only reached when no vetoable listener threw; the veto got the long name, the later
		// property event gets the Klasse itself.
		klasse = neu;

		// Oberklasse setzen und kontrollieren.
		if (neu.isInterface()
				&& neu.getOberklasse() != null
				&& !neu.getOberklasse().isInterface()) {

			// For an interface, a superclass that is not an interface is removed.
			neu.setOberklasse(null);
		}
		if (!neu.isInterface()
				&& neu.getOberklasse() != null
				&& neu.getOberklasse().isInterface()) {

			// A non-interface class with an interface as superclass gets the model's
			// java.lang.Object entry instead; this happens after the veto but before the property
			// event.
			neu.setOberklasse(UMLMain.getUML().getModell().getKlasseUeberLangname("java.lang.Object"));
		}

		// benachrichtigen
		changes.firePropertyChange("neueKlasse", null, neu);
	}

	public void setOberKlasse(String neu) throws PropertyVetoException {

		// Veto
		vetos.fireVetoableChange("neueExterneKlasse", null, neu);

		// benachrichtigen
		changes.firePropertyChange("neueExterneKlasse", null, neu);

		// The lookup follows both events, so a class that a listener puts into the model under
		// this name in response is what gets stored.
		oberklasse = UMLMain.getUML().getModell().getKlasseUeberLangname(neu);
	}

	public Klasse getKlasse() {

		return klasse;
	}

	/*
	 * Controller fungiert als Listener, damit keine Anhängigkeit zum ZK
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {

		changes.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {

		changes.removePropertyChangeListener(l);
	}

	/*
	 * Controller fungiert als Listener, damit keine Anhängigkeit zum ZK
	 */
	public void addVetoableChangeListener(VetoableChangeListener l) {

		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l) {

		vetos.removeVetoableChangeListener(l);
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			KlassenEingabeMitPaketAuswahl dialog = new KlassenEingabeMitPaketAuswahl(100, 100, false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public KlassenEingabeMitPaketAuswahl(int x, int y, boolean istEntwurf) {
		// Modal and fixed size; the caller's x and y set the position through setBounds below.
		this.setModal(true);
		this.setResizable(false);

		isEntwurf = istEntwurf;

		// Standartpaket auswählen
		paket = UMLMain.getUML().getModell().getPaketUeberLangname("");

		/*
		 * hier wird der "Controller-Service" verfügbar gemacht.
		 */
		ZentralController zk = UMLMain.getUML().getZentralController();
		// The central controller becomes the listener for both event kinds and can reject a class
		// or an external superclass by throwing PropertyVetoException.
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);

		setTitle("Klasseneingabe");
		setBounds(x, y, 517, 298);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout: all components use absolute setBounds coordinates.
		contentPanel.setLayout(null);

		tFPaket = new JTextField();
		// Placeholder text until a package is chosen; the field is read-only, so only the chooser
		// button changes the package.
		tFPaket.setText("<Standardpaket>");
		tFPaket.setEditable(false);
		tFPaket.setBounds(233, 10, 257, 22);
		contentPanel.add(tFPaket);
		tFPaket.setColumns(10);

		JLabel lblBezeichner = new JLabel("Bezeichner (ohne Paketangaben)");
		lblBezeichner.setBounds(12, 48, 209, 16);
		contentPanel.add(lblBezeichner);

		tKlassenName = new JTextField();
		tKlassenName.setBounds(233, 43, 257, 22);
		contentPanel.add(tKlassenName);
		tKlassenName.setColumns(10);

		JLabel lblOberklasse = new JLabel("Oberklasse (mit Paketangaben)");
		lblOberklasse.setBounds(12, 77, 209, 16);
		contentPanel.add(lblOberklasse);

		tOberklasse = new JTextField();
		// Default superclass name, resolved against the model when OK is pressed.
		tOberklasse.setText("java.lang.Object");
		tOberklasse.setBounds(233, 74, 145, 22);
		contentPanel.add(tOberklasse);
		tOberklasse.setColumns(10);

		panel = new JPanel();
		panel.setBounds(8, 118, 434, 34);
		contentPanel.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		rdbtnPrivate = new JRadioButton("private");
		panel.add(rdbtnPrivate);
		buttonGroup.add(rdbtnPrivate);

		rdbtnPublic = new JRadioButton("public");
		panel.add(rdbtnPublic);
		// Public starts selected; the ButtonGroup keeps private and public mutually exclusive.
		rdbtnPublic.setSelected(true);
		buttonGroup.add(rdbtnPublic);

		chckbxAbstrakt = new JCheckBox("abstract");
		panel.add(chckbxAbstrakt);

		chckbxIstInterface = new JCheckBox("ist Interface");
		chckbxIstInterface.setBounds(12, 159, 113, 25);
		contentPanel.add(chckbxIstInterface);

		JButton btnAuswahl = new JButton("Auswahl");
		btnAuswahl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Class chooser opens 20 pixels right of this dialog; a null result keeps the
				// current superclass text.
				Klasse oklasse = KlassenAuswahlDialog.getKlasseUeberAuswahlDialog(getLocationOnScreen().x + 20, getLocationOnScreen().y);
				if (oklasse != null) {
					tOberklasse.setText(oklasse.getLangname());
				}
			}
		});
		btnAuswahl.setBounds(393, 73, 97, 25);
		contentPanel.add(btnAuswahl);

		btnPaketAuswhlen = new JButton("Paket auswählen");
		btnPaketAuswhlen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				bearbeitePaketAuswahl();
			}
		});
		btnPaketAuswhlen.setBounds(12, 9, 192, 25);

		contentPanel.add(btnPaketAuswhlen);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// bei externer Klasse Vetorprüfung durchführen
					Klasse oklasse = UMLMain.getUML().getModell().getKlasseUeberLangname(tOberklasse.getText());
					// An unknown name counts as an external class; setOberKlasse fires its veto,
					// which ends this handler in the catch block.
					if (oklasse == null) {
						setOberKlasse(tOberklasse.getText());
					} else {
						oberklasse = oklasse;
					}

					// wenn beabsichtigte Klasse mit dem Paket der
					// externen Klasse identisch ist ...
					if (oberklasse.getBezeichner().equals(tKlassenName.getText())
							&& oberklasse.getPaket() == paket) {
						// Example: superclass text resolving to class Foo in package P, new name
						// Foo, and P chosen here as the same package object; the message appears
						// and the dialog stays open.
						zeigeFehlermeldung("Zirkuläre Oberklassenbeziehung");
						return;
					}

					// setKlasse throws on a veto, so the flag and hiding follow only a normal
					// return.
					setKlasse(erzeugeKlasse());
					klasseOK = true;
					setVisible(false);
				} catch (PropertyVetoException e1) {
					// Any veto keeps the dialog open and shows the listener's message.
					klasseOK = false;
					zeigeFehlermeldung(e1.getMessage());
				}
			}
		});

		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton("Abbruch");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel fires no event and leaves isKlasseOK false for the caller.
				klasseOK = false;
				setVisible(false);
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);

		// Tab-Reihenfolge
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[] { tKlassenName, tOberklasse, btnAuswahl,
				btnPaketAuswhlen, rdbtnPrivate, rdbtnPublic, chckbxAbstrakt, chckbxIstInterface, okButton,
				cancelButton }));

		// Modal, so this blocks until OK or Abbruch hides the dialog; the constructor returns only
		// then.
		setVisible(true);
	}

	/**
	 * Methode erzeugt den Auswahldialog für Pakete.
	 */
	protected void bearbeitePaketAuswahl() {

		// Package chooser opens at this dialog's screen position; when it reports no confirmed
		// choice, the previous package and its displayed name stay.
		PaketAuswahlDialog pad = new PaketAuswahlDialog(getLocationOnScreen().x, getLocationOnScreen().y);
		pad.setVisible(true);

		if (pad.isAuswahlOK()) {

			paket = pad.getAusgewaehltesPaket();
			tFPaket.setText(paket.getPaketLangname());
		}
		// Disposed in both cases, after the selection has been read from it.
		pad.dispose();
	}

	protected Klasse erzeugeKlasse() {

		// New Klasse built from the current inputs, the chosen package and the superclass the OK
		// handler resolved just before.
		Klasse klasse = new Klasse();
		klasse.setBezeichner(tKlassenName.getText());
		klasse.setPaket(paket);
		klasse.setAbstrakt(istAbstrakt());
		klasse.setIstInterface(chckbxIstInterface.isSelected());
		klasse.setOberklasse(oberklasse);
		return klasse;
	}

	public boolean istAbstrakt() {

		return chckbxAbstrakt.isSelected();
	}

	public boolean istPublic() {

		return rdbtnPublic.isSelected();
	}

	public boolean istPrivate() {

		return rdbtnPrivate.isSelected();
	}

	public boolean istInterface() {

		return chckbxIstInterface.isSelected();
	}

	protected void zeigeFehlermeldung(String message) {

		// Modal message over this dialog, used for the circular-superclass error and for veto
		// messages.
		JOptionPane.showMessageDialog(this, message);
	}

	public boolean isKlasseOK() {
		return klasseOK;
	}
}
