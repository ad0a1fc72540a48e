/*
 * Modal dialog that sets the superclass or interface of a given class: it shows the class name and
 * takes a qualified name, either typed in or picked via KlassenAuswahlDialog, then reports the
 * change to the central controller as bean events. The constructor registers the controller both
 * as a vetoable listener and as a plain property change listener. Each change is fired as a
 * vetoable event first, so a veto raises PropertyVetoException before the plain event goes out.
 * The constructor shows the dialog itself and returns only after OK or Abbruch hides it, so the
 * static helper just disposes it. A name not found in the model is first announced as a new
 * external class and then looked up again.
 */
package view.dialoge;

import controller.UMLMain;
import controller.ZentralController;
import controller.propertyInfos.UnterklasseOberklasse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import model.Klasse;
import model.Paket;

import org.eclipse.wb.swing.FocusTraversalOnArray;

public class VererbungsAenderungDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tKlassenName;
	private JTextField tOberklasse;
	private Klasse klasse = null;
	/**
	 * Chosen superclass; on OK it comes either from the model lookup or from makeOberKlasse after
	 * the external-class event.
	 */
	private Klasse oberklasse = null;
	/**
	 * Set true only after aendereOberklasse passed without a veto; reset on a veto and on Abbruch.
	 */
	private boolean oberklasseOK = false;
	/**
	 * Package of the edited class, compared by reference in the circularity check.
	 */
	private Paket paket;
	/**
	 * Both supports use this dialog as event source; the vetoable event is fired first, and the
	 * plain event only if no veto was raised.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);   
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);   
	
	public static void aenderOberklasseUeberDialog(int x, int y, Klasse k) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		VererbungsAenderungDialog okaed = new VererbungsAenderungDialog(x, y, k);
		okaed.dispose();
	}
	
	/**
	 * Unterklasse wird einer Klasse zugeordnet, bzw. die bestehende Zuordnung geändert
	 * @param unterklasse
	 * @param oberklasse
	 * @throws PropertyVetoException 
	 */
	public void aendereOberklasse(Klasse unterklasse, Klasse oberklasse) throws PropertyVetoException {
		// Both classes travel in one event value; because the old value is null,
		// PropertyChangeSupport fires even if an equal change was sent before.
		UnterklasseOberklasse uok = new UnterklasseOberklasse(unterklasse, oberklasse);
		vetos.fireVetoableChange("neueVererbung", null, uok);   // zur vorherigen Prüfung
		changes.firePropertyChange("neueVererbung", null, uok);
	}
	
	/**
	 * Wenn eine neue Oberklasse eingegeben wird, muss diese als ext. Klasse angelegt werden
	 * @param neu
	 * @throws PropertyVetoException 
	 */
	public void makeOberKlasse(String neu) throws PropertyVetoException
	{
		vetos.fireVetoableChange("neueExterneKlasse", null, neu);   // zur vorherigen Prüfung
		changes.firePropertyChange("neueExterneKlasse", null, neu);
		// The lookup by long name depends on the listeners having created the class during the
		// change event; a veto leaves before this line and keeps oberklasse unchanged.
		oberklasse = UMLMain.getUML().getModell().getKlasseUeberLangname(neu);
	}
	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}
	
	/**
	 * Anmeldung eines Beobachters, der Änderungen per Veto verhindern kann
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
			VererbungsAenderungDialog dialog = new VererbungsAenderungDialog(100, 100, null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public VererbungsAenderungDialog(int x, int y, Klasse k) {
		setModal(true);
		setResizable(false);
		klasse = k;
		// k must be non-null, since its package and name are read immediately.
		paket = k.getPaket();
		
		// Beobachtermuster - anmelden
		ZentralController zk = UMLMain.getUML().getZentralController();
		// The same controller instance receives both vetoable and plain events, so it can check a
		// change and then apply it.
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);
		
		setTitle("Festlegung einer Oberklasse oder eines zu implementierenden Interface");
		setBounds(x, y, 476, 192);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Absolute positioning: every component below is placed through setBounds.
		contentPanel.setLayout(null);
		JButton btnAuswahl;
		JButton okButton;
		JButton cancelButton;
		{
			JLabel lblBezeichner = new JLabel("Klasse");
			lblBezeichner.setFont(new Font("Tahoma", Font.PLAIN, 14));
			lblBezeichner.setBounds(12, 11, 91, 16);
			contentPanel.add(lblBezeichner);
		}
		{
			tKlassenName = new JTextField();
			tKlassenName.setEditable(false);
			tKlassenName.setBounds(113, 8, 347, 22);
			contentPanel.add(tKlassenName);
			tKlassenName.setColumns(10);
			tKlassenName.setText(k.getBezeichner());
		}
		{
			JLabel lblOberklasse = new JLabel("Eingabe einer Oberklasse oder eines Interface (mit Paketangaben)");
			lblOberklasse.setFont(new Font("Tahoma", Font.PLAIN, 12));
			lblOberklasse.setBounds(12, 51, 433, 16);
			contentPanel.add(lblOberklasse);
		}
		{
			tOberklasse = new JTextField();
			// Prefills the field with the current superclass's long name, so OK without edits
			// sends the existing relation again.
			if (k.getOberklasse() != null) tOberklasse.setText(k.getOberklasse().getLangname());
			tOberklasse.setBounds(12, 77, 322, 22);
			contentPanel.add(tOberklasse);
			tOberklasse.setColumns(10);
		}
		{
			btnAuswahl = new JButton("Auswahl");
			btnAuswahl.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the selection dialog 20 pixels right of this one and only copies the
					// chosen name into the field; resolving it happens on OK.
					Klasse oklasse = KlassenAuswahlDialog.getKlasseUeberAuswahlDialog(VererbungsAenderungDialog.this.getLocationOnScreen().x+20, VererbungsAenderungDialog.this.getLocationOnScreen().y);
					if (oklasse != null) 
						tOberklasse.setText(oklasse.getLangname());
				}
			});
			btnAuswahl.setBounds(349, 76, 111, 25);
			contentPanel.add(btnAuswahl);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							// The text is resolved as a long name; an unknown name goes through
							// makeOberKlasse, which fires the external-class events and then sets
							// oberklasse.
							Klasse oklasse = UMLMain.getUML().getModell().getKlasseUeberLangname(tOberklasse.getText());
							if (oklasse == null) { // neue ext. Klasse
								makeOberKlasse(tOberklasse.getText());
							}
							else {
								oberklasse = oklasse;
							}
							// Treated as circular only when the simple name equals the edited
							// class's name and the package is the same object; the dialog then
							// stays open.
							if (oberklasse.getBezeichner().equals(tKlassenName.getText())
									&& oberklasse.getPaket() == paket)
								zeigeFehlermeldung("Zirkuläre Oberklassenbeziehung");
							else {	// auch Interface-Beziehungen gehen zirkulär nicht
								aendereOberklasse(klasse, oberklasse);
								oberklasseOK = true;
								setVisible(false);
							}
						} catch (PropertyVetoException e1) {
							// A veto from either event keeps the dialog open and shows the veto's
							// message.
							oberklasseOK = false;
							zeigeFehlermeldung(e1.getMessage());
						}
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						oberklasseOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		// Tab order: class name, superclass field, Auswahl, OK, Abbruch.
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{tKlassenName, tOberklasse, btnAuswahl, okButton, cancelButton}));
		// Must remain the last step: the modal setVisible blocks the constructor until a button
		// hides the dialog, so every component and listener has to exist before it.
		setVisible(true);
	}
	protected void zeigeFehlermeldung(String message) {
		// Shows the message in a modal message box centred over this dialog.
		JOptionPane.showMessageDialog(this, message);
	}
}
