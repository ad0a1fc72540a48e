/*
 * Collects a method parameter, a name plus a data type, in a modal dialog and hands it back
 * through the static getDatentypUeberDialog. For the design diagram that method delegates to
 * ParameterEntwurfsdiagrammDialog; otherwise it shows this dialog, waits until it is hidden, and
 * returns the parameter only if the parameterOK flag was set. The type comes either from a direct
 * text entry parsed by Parser or from the interactive controls (base type, array dimension,
 * generic collection type), which are combined into a Datentyp. Both OK buttons first check the
 * identifier and reject names already in the supplied list. A base type that is neither primitive
 * nor a model class fires a vetoable "neueExterneKlasse" event to the central controller, and a
 * veto cancels the OK.
 */
package view.dialoge;

import controller.Bezeichnertester;
import controller.UMLMain;
import controller.ZentralController;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import model.Datentyp;
import model.Parameter;

import org.eclipse.wb.swing.FocusTraversalOnArray;

/**
 * The button handlers leave their results in the fields parameterOK, datentyp and parameter, and
 * the caller reads these after the dialog has been hidden.
 */
@SuppressWarnings("serial")
/**
 * 
 * Kleiner Dialog zur Bereitstellung eines Parameters für einen Methodenaufruf
 *
 */
public class ParameterDialog extends JDialog {

	/**
	 * Erzeugt eine Parameter auf dem entsprechenden Entwurfsdiagramm bzw. Einsatzdiagramm
	 * @param pnamen Array der bisher schon vorhandenen Paramter
	 * @param x Position der linken oberen Ecke in Bildschirmkoordinaten
	 * @param y Position der linken oberen Ecke in Bildschirmkoordinaten
	 * @param istEntwurf gibt an, ob das Entwurfsdiagramm (true) oder das Einsatzdiagramm (false) gemeint ist
	 * @return neuer Parameter - null, wenn keine gültige Eingabe bestätigt wurde
	 */
	public static Parameter getDatentypUeberDialog (String[] pnamen, int x, int y, boolean istEntwurf) {
		
		// The design-diagram case is handled entirely by another dialog class, so the istEntwurf
		// flag this dialog receives in the other branch is always false when it is reached through
		// this method.
		if (istEntwurf) {
			ParameterEntwurfsdiagrammDialog kad = new ParameterEntwurfsdiagrammDialog(pnamen, x, y);
			kad.setVisible(true);
			Parameter par = null;
			if (kad.isAuswahlOK()) par = kad.getParameter();
			kad.dispose();
			return par;
		}
		else {
			// The constructor makes the dialog modal, so setVisible(true) returns only after an OK
			// handler or Abbruch has hidden it, or after the window is closed; the fields are then
			// read, and dispose is called only afterwards.
			ParameterDialog kad =  new ParameterDialog(pnamen, x, y, istEntwurf);
			kad.setVisible(true);
			Parameter par = null;
			if (kad.isAuswahlOK()) par = kad.parameter;
			kad.dispose();
			return par;
		}
	}
	
	/**
	 * Read by the static factory after the modal dialog returns; it is true only if the last
	 * button action was a successful OK.
	 */
	private boolean isAuswahlOK() {
		return this.parameterOK;
	}

	private final JPanel contentPanel = new JPanel();
	private JTextField tGrundTyp;
	private JTextField tDimension;
	private JTextField tSammlungstyp;
	private JPanel buttonPane;
	private JButton btnHilfe;
	private JButton okButton;
	private JButton cancelButton;
		
	
	private JCheckBox chckbxIstFeld;
	private JCheckBox chckbxDatentypIstGenerisch; 
	/**
	 * Read only when the field checkbox is ticked; otherwise it keeps its last value, 0 at the
	 * start.
	 */
	protected int felddimension = 0;
	/**
	 * Set by the collection-type button; a null result from that sub-dialog clears it, so a
	 * generic OK fails until a type is chosen again.
	 */
	protected Datentyp sammlungstyp = null; // für den Fall, dass der Datentyp generisch ist
	protected Datentyp datentyp = null; // der vollständige, vom Nutzer angegebene Datentyp
	protected boolean parameterOK = false; // gibt an, ob der Datentyp korrekt festgelegt ist
	private String[] parnamen = null; // Liste der bisher vorhandenen Parameter (um Dopplungen zu vermeiden)
	private Parameter parameter = null; // der Parameter, der vom Nutzer erzeugt wurde
	private JTextField tDirekt;
	protected boolean istEntwurf;

	/**
	 * Liefert den Parameter, den der Nutzer interaktiv erzeugt hat
	 * @return Parameter
	 */
	public Parameter getParameter() {
		// Null until one of the OK handlers has succeeded.
		return parameter;
	}

	/**
	 * Startet den Dialog eigenständig.
	 */
	public static void main(String[] args) {
		try {
			// Standalone start with a null name list, so the duplicate-name check in both OK
			// handlers is skipped.
			ParameterDialog dialog = new ParameterDialog(null, 100, 100, true);
			dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 * @param isEntwurf gibt an, ob das Entwurfsdiagramm gemeint ist
	 */
	public ParameterDialog(String[] parnamen, int x, int y, boolean isEntwurf) {
		setTitle("Parametereingabe");
		setResizable(false);
		setModal(true);
		istEntwurf = isEntwurf;
		this.parnamen = parnamen;
		setBounds(x, y, 431, 373);
		// The central controller listens for both property and vetoable events, so the events
		// fired by setKlasse reach it and it can reject a new external class.
		ZentralController zk = UMLMain.getUML().getZentralController();
		this.addPropertyChangeListener(zk);
		this.addVetoableChangeListener(zk);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout: every component below is placed with fixed pixel bounds inside the 431x373
		// dialog.
		contentPanel.setLayout(null);
		

		
		JLabel lblGrundtyp = new JLabel("Grundtyp");
		lblGrundtyp.setBounds(12, 144, 64, 16);
		contentPanel.add(lblGrundtyp);

		tGrundTyp = new JTextField();
		tGrundTyp.setBounds(71, 138, 167, 22);
		contentPanel.add(tGrundTyp);
		tGrundTyp.setColumns(10);
		
		JLabel lblDirekteingabeDesDatentyps = new JLabel("Direkteingabe des Datentyps");
		lblDirekteingabeDesDatentyps.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblDirekteingabeDesDatentyps.setBounds(12, 45, 195, 16);
		contentPanel.add(lblDirekteingabeDesDatentyps);
		
		tDirekt = new JTextField();
		tDirekt.setBounds(12, 71, 345, 22);
		contentPanel.add(tDirekt);
		tDirekt.setColumns(10);
		
		JSeparator separator = new JSeparator();
		separator.setBounds(-3, 106, 423, 2);
		contentPanel.add(separator);
		
		JButton btnNewButton = new JButton("Aus Liste wählen");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens 10 pixels to the right of this dialog; a primitive type name
				// takes precedence, otherwise the class's long name is written into the base-type
				// field.
				Typ gewaehlt = TypenAuswahlDialog.getTypUeberAuswahlDialog(ParameterDialog.this.getLocationOnScreen().x+10, ParameterDialog.this.getLocationOnScreen().y, false);
				if (gewaehlt != null) {
					if (gewaehlt.getPrimitiverTyp() != null) ParameterDialog.this.tGrundTyp.setText(gewaehlt.getPrimitiverTyp());
					else ParameterDialog.this.tGrundTyp.setText(gewaehlt.getKlasse().getLangname());
				}
			}
		});
		btnNewButton.setBounds(250, 135, 170, 25);
		contentPanel.add(btnNewButton);
				
		chckbxIstFeld = new JCheckBox("Datentyp ist ein Feld");
		chckbxIstFeld.setBounds(12, 169, 167, 25);
		contentPanel.add(chckbxIstFeld);
		
		tDimension = new JTextField();
		// Preset to 1 so that ticking the field checkbox alone gives a one-dimensional array.
		tDimension.setText("1");
		tDimension.setBounds(306, 170, 31, 22);
		contentPanel.add(tDimension);
		tDimension.setColumns(10);
		
		JLabel lblFelddimension = new JLabel("Felddimension:");
		lblFelddimension.setBounds(187, 173, 107, 16);
		contentPanel.add(lblFelddimension);
		
		chckbxDatentypIstGenerisch = new JCheckBox("Datentyp ist generisch");
		chckbxDatentypIstGenerisch.setBounds(12, 199, 170, 25);
		contentPanel.add(chckbxDatentypIstGenerisch);
		
		JButton btnDatentypDerDatensammlung = new JButton("Datentyp der Datenansammlung festlegen");
		btnDatentypDerDatensammlung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes this dialog's istEntwurf flag through to the nested type dialog.
				sammlungstyp = DatentypDialog.getDatentypUeberDialog(getLocationOnScreen().x, getLocationOnScreen().y, istEntwurf);
				if (sammlungstyp != null) tSammlungstyp.setText(sammlungstyp.getDatenTypAlsString(false));
			}
		});
		btnDatentypDerDatensammlung.setBounds(12, 233, 282, 25);
		contentPanel.add(btnDatentypDerDatensammlung);
		
		tSammlungstyp = new JTextField();
		// Read-only display; it is filled only by the collection-type button, and the OK handler
		// uses the sammlungstyp field, not this text.
		tSammlungstyp.setEditable(false);
		tSammlungstyp.setBounds(187, 271, 170, 22);
		contentPanel.add(tSammlungstyp);
		tSammlungstyp.setColumns(10);
		
		JLabel lblDatentypAlsString = new JLabel("Sammlungstyp als String");
		lblDatentypAlsString.setBounds(12, 274, 167, 16);
		contentPanel.add(lblDatentypAlsString);
		
		JLabel lblParameterbezeichner = new JLabel("Bezeichner");
		lblParameterbezeichner.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblParameterbezeichner.setBounds(12, 13, 132, 16);
		contentPanel.add(lblParameterbezeichner);
		
		textField = new JTextField();
		textField.setBounds(156, 10, 264, 22);
		contentPanel.add(textField);
		textField.setColumns(10);
		
		JSeparator separator_1 = new JSeparator();
		separator_1.setBounds(-3, 42, 423, 2);
		contentPanel.add(separator_1);
		
		okButton = new JButton("OK");
		okButton.setBounds(359, 270, 59, 25);
		contentPanel.add(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset first so that any validation failure below leaves the flag false even
				// after an earlier success.
				parameterOK = false;
				if (!Bezeichnertester.bezeichnerOK(textField.getText())) {
					zeigeFehlermeldung("Parameterbezeichner ist unzulässig"); return;
				}
				if (parnamen != null && parnamen.length > 0) {
					for (String pn : parnamen) {
						// Exact, case-sensitive comparison, so "Wert" and "wert" count as
						// different names.
						if (pn.equals(textField.getText())) {
							zeigeFehlermeldung("Parameterbezeichner ist bereits vorhanden"); return;
						}
					}
				}
				// Only an unknown non-primitive name such as "java.lang.Object", when absent from
				// the model, goes through setKlasse; a veto shows its message and cancels the OK.
				if (!Datentyp.istPrimitiv(tGrundTyp.getText()) && UMLMain.getUML().getModell().getKlasseUeberLangname(tGrundTyp.getText()) == null) {
					try {
						setKlasse(tGrundTyp.getText());
					} catch (PropertyVetoException e1) {
						zeigeFehlermeldung(e1.getMessage()); return;
					}
				}
				if (chckbxIstFeld.isSelected()) {
					try {
					// Input such as "abc" or "" throws here and shows the message; "0" or "-2"
					// parses but is rejected by the next check; "3" passes.
					felddimension = Integer.parseInt(tDimension.getText());
					} catch (Exception jnfe) {zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein"); return;}
					if (felddimension < 1) {
						zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein"); return;
					}
				}
				if (chckbxDatentypIstGenerisch.isSelected() && sammlungstyp == null) {
					zeigeFehlermeldung("Der Typ für die Datensammlung muss noch festgelegt werden"); return;
				}
				// jetzt wird der resultierende Datentyp zusammengesetzt
				datentyp = new Datentyp (tGrundTyp.getText(), chckbxIstFeld.isSelected(), felddimension, chckbxDatentypIstGenerisch.isSelected(), chckbxDatentypIstGenerisch.isSelected(), sammlungstyp);
				parameter = new Parameter (textField.getText(), datentyp);
				
				parameterOK = true;
				setVisible(false);
			}
		});
		okButton.setActionCommand("OK");
		// Enter triggers the interactive OK handler, not the OK next to the direct-entry field.
		getRootPane().setDefaultButton(okButton);
		
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parameterOK = false;
				if (!Bezeichnertester.bezeichnerOK(textField.getText())) {
					zeigeFehlermeldung("Parameterbezeichner ist unzulässig"); return;
				}
				if (parnamen != null && parnamen.length > 0) {
					for (String pn : parnamen) {
						if (pn.equals(textField.getText())) {
							zeigeFehlermeldung("Parameterbezeichner ist bereits vorhanden"); return;
						}
					}
				}
				try {
					// The direct path ignores all interactive controls; the parser alone builds
					// the type from the text, using the istEntwurf flag.
					datentyp = Parser.erzeugeDatentyp(tDirekt.getText(), istEntwurf);
					parameter = new Parameter(textField.getText(), datentyp);
					parameterOK = true;
					setVisible(false);
				} catch (ParserFehler pf) {
					// On a parse error the dialog stays open with parameterOK still false, so the
					// user can correct the text.
					JOptionPane.showMessageDialog(ParameterDialog.this, pf.getError());
				}				
			}
		});
		btnOk.setBounds(359, 70, 59, 25);
		contentPanel.add(btnOk);
		
		JLabel lblInteraktiveFestlegungDes = new JLabel("Interaktive Festlegung des Datentyps");
		lblInteraktiveFestlegungDes.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblInteraktiveFestlegungDes.setBounds(12, 110, 345, 16);
		contentPanel.add(lblInteraktiveFestlegungDes);
		{
			buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				btnHilfe = new JButton("Hilfe");
				btnHilfe.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Help text covering both ways to enter a type; the &lt; and &gt; entities
						// keep the angle brackets of the generic example visible in the HTML
						// label.
						JOptionPane.showMessageDialog(ParameterDialog.this, "<HTML> Sie haben zwei Möglichkeiten den Datentyp einzugeben:<br>direkt als Zeichenkette oder durch Auswahl und Festlegung seiner Bestandteile<br>Beispiel: Direkteingabe eines zweidimensionalen int-Feldes: int[][]<br>Beispiel: Direkteingabe einer Liste mit generischem Datentyp: java.util.ArrayList&lt;String&gt;.<br>Generische Typen (Datensammlungen) werden in spitze Klammern eingeschlossen.<br>Vorgehensweise bei Festlegung über die einzelnen Bestandteile:<br>Legen Sie den Grundtyp fest. Das kann<br>ein primtiver Typ (int, double..) oder eine Klasse sein.<br>Die Festlegung erfolgt entweder durch Eingabe des Typbezeichners<br>- bei Klassen sind zusätzliche Paketangaben erforderlich:<br><i>java.lang.Object</i> - oder durch Auswahl aus einer Liste,<br>die die bisher im Modell vorhandenen Klassen berücksichtigt.<br>Legen Sie anschließend fest, ob der Datentyp ein Feld ist und <br>ob er eine Datensammlung ist. </HTML>");
					}
				});
				buttonPane.add(btnHilfe);
			}
			{
				cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Only hides the dialog; with the flag false the factory method returns
						// null.
						parameterOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		// Tab focus moves through the components in the order of this array, using the
		// FocusTraversalOnArray policy.
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{getContentPane(), contentPanel, lblGrundtyp, tGrundTyp, btnNewButton, chckbxIstFeld, tDimension, lblFelddimension, chckbxDatentypIstGenerisch, btnDatentypDerDatensammlung, tSammlungstyp, lblDatentypAlsString, lblParameterbezeichner, textField, separator_1, okButton}));
	}

	/**
	 * Shows a modal message box centred on this dialog; the OK handlers return right after calling
	 * it, so the dialog stays open.
	 */
	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);		
	}
	
	/*************************
	 * Listener für Eigenschaftenänderungen
	 */
	
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	/**
	 * Both support objects are created before the constructor body runs, so registering the
	 * controller in the constructor already uses them.
	 */
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private JTextField textField;
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners go into this class's own support object, and within this class events are
		// fired on it only by setKlasse.
		changes.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}
	
	/**
	 * Registered listeners may veto the "neueExterneKlasse" event fired by setKlasse.
	 */
	public void addVetoableChangeListener(VetoableChangeListener l) {
		vetos.addVetoableChangeListener(l);
	}
	
	public void removeVetoableChangeListener(VetoableChangeListener l) {
		vetos.removeVetoableChangeListener(l);
	}
	
	/**
	 * Falls der Nutzer eine noch nicht im Modell vorhandene Klasse als Datentyp eingeben will, 
	 * wird ein Fire ausgelöst, das geprüft und abgearbeitet wird
	 * @param klassenlangname
	 * @throws PropertyVetoException
	 */
	public void setKlasse(String klassenlangname) throws PropertyVetoException {
		// The vetoable event comes first: if a listener throws PropertyVetoException, it
		// propagates to the OK handler and the plain property change is never fired. With null as
		// the old value, the notification is sent for any class name.
		vetos.fireVetoableChange("neueExterneKlasse", null, klassenlangname);
		changes.firePropertyChange("neueExterneKlasse", null, klassenlangname);
	}
}
