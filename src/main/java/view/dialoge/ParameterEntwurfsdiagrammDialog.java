/*
 * Shows a modal dialog that builds a Parameter from a name and a Datentyp, and hands it back
 * through the static helper getDatentypUeberDialog. The type can be entered in two ways. The upper
 * OK button parses the typed text with Parser. The lower OK button assembles the type from a base
 * type, an array flag with a dimension, and a collection flag whose element type comes from a
 * nested DatentypEntwurfsdiagrammDialog. Both handlers first check the name with Bezeichnertester
 * and against parnamen, then store the result in parameter, datentyp and parameterOK before hiding
 * the dialog. Base types not yet in the model are reported to the ZentralController through
 * vetoable and plain property change events.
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

/** Eingabe des Parametertyps im Entwurfsdiagramm.
 * Man hat die Möglichkeit zwischen der Eingabe des Datentyps-Namensals String 
 * und dessen Zusammensetzen durch Dialogelementeauszuwahlen. 
 * Der Datentyp wird mit den Bestandteilen festgelegt, die ein Typ besitzt.
 */
public class ParameterEntwurfsdiagrammDialog extends JDialog {

	
	/** Hilfsmethode: erzeugt ein Parameter-Objekt per Dialog.
	 * @return null wenn kein gültiger Parameter eingegeben wurde, sonst das erzeugte Objekt
	 */
	public static Parameter getDatentypUeberDialog(String[] pnamen, int x, int y){
		// pnamen may be null, and x and y are the screen position of the dialog.
		ParameterEntwurfsdiagrammDialog kad = new ParameterEntwurfsdiagrammDialog(pnamen, x, y); 
		// Since the dialog is modal, this call blocks until an OK handler or Abbruch calls
		// setVisible(false); only after that are the flag and the result read.
		kad.setVisible(true);
		Parameter par = null;
		// parameterOK becomes true only right before a successful OK hides the dialog, so closing
		// through the window frame or Abbruch makes this method return null.
		if (kad.isAuswahlOK()) {
			par =  kad.parameter;
		}
		// The dialog is released after the result has been copied into a local variable, and the
		// Parameter object stays usable.
		kad.dispose();
		return par;
	}
	
	/** Gibt an, ob der Dialog mit einer gültigen Eingabe abgeschlossen wurde.
	 * @return true bei erfolgreichem Dialogabschluss, sonst false
	 */
	boolean isAuswahlOK() {	
		// It is true only after one of the two OK handlers has passed all its checks.
		return parameterOK;	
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
	private JCheckBox chckbxDatensammlung;
	/** Dimension (Anzahl Feldebenen) eines Datentyp-Feldes. */
	protected int felddimension = 0;
	/** Datentyp der Ansammlungsobjekte der Datenansammlung.
	 * Soll der Grundtyp eine Datansammlung sein, wird hier die Festlegung des Sammlungstyps
	 * in einem ca. äquivalenten Dialog (@see view.dialoge.DatentypEntwurfsdiagrammDialog) erzeugt.
	 * Null, wenn der Grundtyp keine Datensammlung ist oder wenn er noch nicht festgelegt ist.
	 */
	protected Datentyp sammlungstyp = null;
	/** Feld zum Datentyp-Ergebnis. Null, bis zur OK-Eingabe innerhalb des Dialogs, 
	 * ansonsten entweder Verweis auf ein neues Objekt oder null. */ 
	protected Datentyp datentyp   = null; 
	/** Flag für die Prüfung nach OK-Aktion.
	 */
	protected boolean parameterOK = false;
	/** Namen von bereits vorhandenen Parametern, um Dopplungen zu verhindern.
	 * null bedeutet, dass keine Parameter definiert sind.*/
	private String[] parnamen = null;
	/** Feld zum Parameter-Ergebnis. Null, bis zur OK-Eingabe innerhalb des Dialogs, 
	 * ansonsten entweder Verweis auf ein neues Objekt oder null. */
	private Parameter parameter = null;
	/**
	 * Holds the whole type as text, which only the upper OK button (btnOk) passes to
	 * Parser.erzeugeDatentyp.
	 */
	private JTextField tDirekt;
	private JButton btnAusListe;
	private JButton btnDatentypDerDatensammlung;
	
	/** Liefert den Parameter nach Beendigung des Dialogs.
	 */
	public Parameter getParameter() {
		// It stays null until an OK handler succeeds; getDatentypUeberDialog returns it only when
		// parameterOK is set.
		return parameter;
	}

	/**
	 * Start für Entwurfstest.
	 */
	public static void main(String[] args) {
		try {
			// A null name list turns off the duplicate check; the constructor still needs
			// UMLMain.getUML() to deliver a ZentralController.
			ParameterEntwurfsdiagrammDialog dialog = new ParameterEntwurfsdiagrammDialog(null, 100, 100);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Erzeugt den Dialog.
	 */
	public ParameterEntwurfsdiagrammDialog(String[] parnamen, int x, int y) {
		setTitle("Parametereingabe");
		setResizable(false);
		// Modality is what lets getDatentypUeberDialog wait at setVisible(true) for the user's
		// decision.
		setModal(true);
		// A null array means there are no existing names to compare against.
		this.parnamen = parnamen;
		setBounds(x, y, 431, 373);
		
		// PropertyChange-Hörer setzen für Mitteilung der neuen Klasse
		ZentralController zk = UMLMain.getUML().getZentralController();
		// The controller receives both kinds of events, so it can veto a new external class in
		// setKlasse and is told about every class that is accepted.
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);
		
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every component keeps the fixed position and size given by its
		// setBounds call.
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
		
		btnAusListe = new JButton("Aus Liste wählen");
		btnAusListe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the type selection dialog 10 pixels to the right of this dialog; a null
				// result (nothing chosen) leaves the base type field unchanged.
				Typ gewaehlt = TypenAuswahlDialog.getTypUeberAuswahlDialog(ParameterEntwurfsdiagrammDialog.this.getLocationOnScreen().x + 10, 
													ParameterEntwurfsdiagrammDialog.this.getLocationOnScreen().y, true);
				if (gewaehlt != null) {
					// A primitive type is written in its design notation, and otherwise the long
					// name of the chosen class is used.
					if (gewaehlt.getPrimitiverTyp() != null) 
						tGrundTyp.setText(Datentyp.primitivImplementationNachEntwurf(gewaehlt.getPrimitiverTyp())); 
					else // Klasse
						tGrundTyp.setText(gewaehlt.getKlasse().getLangname());
				}
			}
		});
		btnAusListe.setBounds(250, 135, 170, 25);
		contentPanel.add(btnAusListe);
		
		chckbxIstFeld = new JCheckBox("Datentyp ist ein Feld");
		chckbxIstFeld.setBounds(12, 169, 167, 25);
		contentPanel.add(chckbxIstFeld);
		
		tDimension = new JTextField();
		tDimension.setText("1");
		tDimension.setBounds(306, 170, 31, 22);
		contentPanel.add(tDimension);
		tDimension.setColumns(10);
		
		JLabel lblFelddimension = new JLabel("Felddimension:");
		lblFelddimension.setBounds(187, 173, 107, 16);
		contentPanel.add(lblFelddimension);
		
		chckbxDatensammlung = new JCheckBox("Grundtyp ist eine Datenansammlung");
		chckbxDatensammlung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ticking the box fixes the base type to "Datenansammlung", locks the field and
				// swaps which of the two buttons is usable; unticking clears the field and makes
				// it editable again.
				boolean sel = chckbxDatensammlung.isSelected();
				btnDatentypDerDatensammlung.setEnabled(sel);
				btnAusListe.setEnabled(!sel);
				ParameterEntwurfsdiagrammDialog.this.tGrundTyp.setText(sel ? "Datenansammlung" : "");
				ParameterEntwurfsdiagrammDialog.this.tGrundTyp.setEditable(!sel);
			}
		});
		chckbxDatensammlung.setBounds(12, 199, 301, 25);
		contentPanel.add(chckbxDatensammlung);
		
		btnDatentypDerDatensammlung = new JButton("Datentyp der Ansammlungsobjekte festlegen");
		btnDatentypDerDatensammlung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The nested dialog opens at this dialog's position. A null result overwrites any
				// earlier sammlungstyp while the display keeps its old text, so OK will ask again
				// for the element type.
				sammlungstyp = DatentypEntwurfsdiagrammDialog.getDatentypUeberDialog(ParameterEntwurfsdiagrammDialog.this.getLocationOnScreen().x, 
						ParameterEntwurfsdiagrammDialog.this.getLocationOnScreen().y);
				if (sammlungstyp != null) tSammlungstyp.setText(sammlungstyp.getDatenTypAlsString(false));
			}
		});
		btnDatentypDerDatensammlung.setBounds(12, 233, 345, 25);
		contentPanel.add(btnDatentypDerDatensammlung);
		
		tSammlungstyp = new JTextField();
		// It is read-only and is only filled by the element-type button.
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
		
		// Holds the parameter name that both OK handlers check.
		textField = new JTextField();
		textField.setBounds(156, 10, 264, 22);
		contentPanel.add(textField);
		textField.setColumns(10);
		
		JSeparator separator1 = new JSeparator();
		separator1.setBounds(-3, 42, 423, 2);
		contentPanel.add(separator1);
		
		okButton = new JButton("OK");
		okButton.setBounds(359, 270, 59, 25);
		contentPanel.add(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is reset first, so any early return leaves it false.
				ParameterEntwurfsdiagrammDialog.this.parameterOK = false;
				if (!Bezeichnertester.bezeichnerOK(textField.getText())){
					zeigeFehlermeldung("Parameterbezeichner ist unzulässig");		
					return;
				}
				// The duplicate check compares with String.equals, so it is case-sensitive: with
				// parnamen {"a","b"} the name "b" is rejected, but "B" passes.
				if (ParameterEntwurfsdiagrammDialog.this.parnamen != null && ParameterEntwurfsdiagrammDialog.this.parnamen.length > 0) {
					for (String pn : ParameterEntwurfsdiagrammDialog.this.parnamen) 
						if (pn.equals(textField.getText())) {
							zeigeFehlermeldung("Parameterbezeichner ist bereits vorhanden");		
							return;
						}
				}
				
				// Datentyp erzeugen. 
				// Ist die Klasse im Modell noch nicht vorhanden, wird sie den Hörern gemeldet.
				// Ein primitiver Typ wird zunächst in den primitiven Entwurfstyp umgesetzt.
				if (Datentyp.istPrimitiv(tGrundTyp.getText()))
					tGrundTyp.setText(Datentyp.primitivImplementationNachEntwurf(tGrundTyp.getText()));  
				// After normalisation, anything that is not a primitive design type is treated as
				// a class or as the collection placeholder.
				if (!Datentyp.istPrimitiverEntwurfstyp(tGrundTyp.getText())){
					// es ist eine Klasse oder die Datenansammlung
					if (UMLMain.getUML().getModell().getKlasseUeberLangname(tGrundTyp.getText()) == null){
						// Klasse ist in der Klassentabelle nicht vorhanden
						if (tGrundTyp.getText().equals("Datenansammlung"))
							setInterneKlasse("Datenansammlung");
						else 
							try {
								setKlasse(tGrundTyp.getText());
							} catch (PropertyVetoException e1) {
								zeigeFehlermeldung(e1.getMessage());
								return;
							}
					}
				}	
				// The dimension is parsed only when the array box is ticked; otherwise
				// felddimension keeps its earlier value (0 at first).
				if (chckbxIstFeld.isSelected()){
					try{
						// "2" gives 2, "0" or "-1" fail the range check below, and "x" throws
						// NumberFormatException, which is caught here.
						felddimension = Integer.parseInt(tDimension.getText());
					} catch (Exception jnfe){
						zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
						return;
					}
					if (felddimension < 1){
						zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
						return;
					}
				}
				// A collection cannot be built without its element type.
				if (chckbxDatensammlung.isSelected() && sammlungstyp == null) {
					zeigeFehlermeldung("Der Typ für die Ansammlungsobjekte muss noch festgelegt werden");
					return;
				}
				// Primitive design names are turned back into implementation names before the
				// Datentyp is built, and the new text also shows in the field.
				if (Datentyp.istPrimitiverEntwurfstyp(tGrundTyp.getText()))
					tGrundTyp.setText(Datentyp.primitivEntwurfNachImplementation(tGrundTyp.getText()));
				// The collection flag is passed twice, once for each of the two matching
				// constructor arguments, followed by the element type, which stays null for a
				// non-collection.
				datentyp = new Datentyp(tGrundTyp.getText(), 
										chckbxIstFeld.isSelected(), 
										felddimension, 
										chckbxDatensammlung.isSelected(),
										chckbxDatensammlung.isSelected(),
										sammlungstyp);
				parameter = new Parameter(textField.getText(), datentyp);
				parameterOK = true;
				// Hiding the dialog returns control to the blocked setVisible call in
				// getDatentypUeberDialog.
				setVisible(false);
			}
		});
		okButton.setActionCommand("OK");
		// Enter triggers the interactive OK button, not the button for direct input.
		getRootPane().setDefaultButton(okButton);
		
		// This button for direct input runs the same name checks but leaves the base type, array
		// and collection controls out.
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParameterEntwurfsdiagrammDialog.this.parameterOK = false;
				if (!Bezeichnertester.bezeichnerOK(textField.getText())){
					zeigeFehlermeldung("Parameterbezeichner ist unzulässig");		
					return;
				}
				if (ParameterEntwurfsdiagrammDialog.this.parnamen != null && ParameterEntwurfsdiagrammDialog.this.parnamen.length > 0) {
					for (String pn : ParameterEntwurfsdiagrammDialog.this.parnamen) 
						if (pn.equals(textField.getText())) {
							zeigeFehlermeldung("Parameterbezeichner ist bereits vorhanden");		
							return;
						}
				}
				try {
					// Datentyp aus der Direkteingabe erzeugen
					datentyp = Parser.erzeugeDatentyp(tDirekt.getText(), true);
					parameter = new Parameter(textField.getText(), datentyp);
					parameterOK = true;
					setVisible(false);
				}catch(ParserFehler pf){
					JOptionPane.showMessageDialog(ParameterEntwurfsdiagrammDialog.this, pf.getError());	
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
					public void actionPerformed(ActionEvent arg0) {
						// The text is HTML so that br tags break lines, and angle brackets in the
						// example are escaped as &lt; and &gt; so they are not read as tags.
						JOptionPane.showMessageDialog(ParameterEntwurfsdiagrammDialog.this, "<HTML> Sie haben zwei Möglichkeiten den Datentyp einzugeben:"
								+ "<br>direkt als Zeichenkette oder durch Auswahl und Festlegung seiner Bestandteile" 
								+ "<br>Beispiel: Direkteingabe eines zweidimensionalen int-Feldes: int[][]"
								+ "<br>Beispiel: Direkteingabe einer Liste mit generischem Datentyp: java.util.ArrayList&lt;String&gt;."
								+ "<br>Generische Typen (Datensammlungen) werden in spitze Klammern eingeschlossen."
								+ "<br>Vorgehensweise bei Festlegung über die einzelnen Bestandteile:"
								+ "<br>Legen Sie den Grundtyp fest. Das kann"
								+ "<br>ein primtiver Typ (int, double..) oder eine Klasse sein."
								+ "<br>Die Festlegung erfolgt entweder durch Eingabe des Typbezeichners" 
								+ "<br>- bei Klassen sind zusätzliche Paketangaben erforderlich:"
								+ "<br><i>java.lang.Object</i> - oder durch Auswahl aus einer Liste," 
								+ "<br>die die bisher im Modell vorhandenen Klassen berücksichtigt."
								+ "<br>Legen Sie anschließend fest, ob der Datentyp ein Feld ist und "
								+ "<br>ob er eine Datensammlung ist. </HTML>");
					}
				});
				buttonPane.add(btnHilfe);
			}
			{
				cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Cancel leaves parameterOK false, so the helper returns null.
						ParameterEntwurfsdiagrammDialog.this.parameterOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		// The Tab key follows the order of this array; components not listed in it are not reached
		// by Tab.
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{getContentPane(), contentPanel, lblGrundtyp, tGrundTyp, btnAusListe, chckbxIstFeld, tDimension, lblFelddimension, chckbxDatensammlung, btnDatentypDerDatensammlung, tSammlungstyp, lblDatentypAlsString, lblParameterbezeichner, textField, separator1, okButton}));
	}
	
	/** Übernimmt die Textausgabe für Eingabefehler.
	 * @param message Meldung
	 */
	protected void zeigeFehlermeldung(String message) {
		// The message box is modal and centred on this dialog.
		JOptionPane.showMessageDialog(this, message);
	}
	
	// Definitionen für PropertyChange-Mitteilungen an Aufrufer bzw. ZentralController
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	/**
	 * Field initialisers run before the constructor body, so both support objects already exist
	 * when the constructor registers the controller.
	 */
	private VetoableChangeSupport vetos   = new VetoableChangeSupport(this);
	private JTextField textField;
	
	// Abonnentenverwaltung
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {changes.addPropertyChangeListener(l);}
	
	/**
	 * Registrations go to the dialog's own support objects, so listeners added here receive the
	 * events fired through changes and vetos.
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {changes.removePropertyChangeListener(l);}
	public void addVetoableChangeListener(VetoableChangeListener l) {vetos.addVetoableChangeListener(l);}
	public void removeVetoableChangeListener(VetoableChangeListener l) {vetos.removeVetoableChangeListener(l);}
	// Mitteilung
	public void setKlasse(String klassenlangname) throws PropertyVetoException {
		// Vetoable listeners are asked first; a veto throws PropertyVetoException before the
		// property change fires, so the class is only announced when no listener objects.
		vetos.fireVetoableChange("neueExterneKlasse", null, klassenlangname);
		changes.firePropertyChange("neueExterneKlasse", null, klassenlangname);
	}
	
	/** Internen Typ setzen.
	 * Die Methode wird von der Ereignisbehandlung des Dialogs aufgerufen und reicht den Namen weiter.
	 * @param klassenlangname Langname der Klasse.
	 */
	public void setInterneKlasse(String klassenlangname) {
		// Because the old value is null, PropertyChangeSupport always delivers the event for a
		// non-null name, and listeners cannot veto it.
		changes.firePropertyChange("neueKlasse", null, klassenlangname);
	}
}
