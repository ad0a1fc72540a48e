/*
 * Modal Swing dialog that reads an attribute's name, data type, visibility, static/final flags and
 * optional get/set method names, and on OK turns them into an Attribut plus up to two Methode
 * objects. The OK handler calls setAttributMitGetUndSet, which first fires vetoable
 * "neuesAttribut"/"neueMethode" events and only then the matching property-change events, so
 * listeners may reject before anything is announced. The constructor registers the central
 * controller for both kinds of event and ends by showing the modal dialog, so it blocks until OK
 * or Abbruch hides it. Afterwards the caller reads isAttributOK.
 */
package view.dialoge;

import controller.UMLMain;
import controller.ZentralController;
import controller.propertyInfos.AttributMitGetUndSet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.AbstractButton;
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

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Parameter;

/**
 * dieser Dialog liest ein Attribut ein und meldet es - gegebenenfalls
 * mit Hole- und Setze-Methode - an die angemeldeten Listener
 */
public class AttributEingabe extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tAttrBezeichner;
	private JTextField tHoleMethode;
	private JTextField tSetzeMethode;
	private JCheckBox chckbxHolemethode;
	private JCheckBox chckbxSetzemethode;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	protected int felddimension;
	private JRadioButton rdbtnPrivate;
	private AbstractButton rdbtnProtected;
	private JRadioButton rdbtnPublic;
	private JCheckBox chckbxStatic;
	private JCheckBox chckbxFinal;
	/**
	 * True only after OK completed with no veto. Abbruch and a vetoed OK both reset it to false.
	 */
	private boolean attributOK = false;
	private Klasse klasse;
	/**
	 * Type picked through DatentypDialog. It is reconciled with the direct-entry field when OK is
	 * pressed.
	 */
	private Datentyp datentypDesAttributs = null;
	private JRadioButton rdbtnPackage;
	private DatentypDirekteingabe datentypDirekteingabe;
	private boolean istEntwurf;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			AttributEingabe dialog = new AttributEingabe(100,100, null,false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public AttributEingabe(int x, int y, Klasse kenntKlasse, boolean istEntwurfsdiagramm) {
		setModal(true);
		this.klasse = kenntKlasse;
		this.istEntwurf = istEntwurfsdiagramm;
		// The controller is registered as both vetoable and property listener, so it can reject
		// the attribute or methods and later receives the accepted ones. The support objects
		// declared further down already exist here, because field initializers run before the
		// constructor body.
		ZentralController zc = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zc);
		addVetoableChangeListener(zc);
		setTitle("Attributeingabe");
		setBounds(x, y, 405, 344);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every component is placed by the absolute bounds given below.
		contentPanel.setLayout(null);
		
		JLabel lblBezeichner = new JLabel("Bezeichner");
		lblBezeichner.setBounds(8, 13, 88, 16);
		contentPanel.add(lblBezeichner);
		
		tAttrBezeichner = new JTextField();
		tAttrBezeichner.setBounds(123, 10, 253, 22);
		contentPanel.add(tAttrBezeichner);
		tAttrBezeichner.setColumns(10);
		
		chckbxHolemethode = new JCheckBox("Hole-Methode");
		chckbxHolemethode.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Pre-fills the getter name from the current identifier with its first letter
				// capitalised, e.g. "alter" gives "gibAlter" and an empty name gives "gib".
				// Unchecking only disables the field, and its text stays.
				if (chckbxHolemethode.isSelected()){
					String bez=tAttrBezeichner.getText();
					if (bez!=null && bez.length()>0){
						bez=String.valueOf(bez.charAt(0)).toUpperCase() + 
							(bez.length()>1 ? bez.substring(1,bez.length()):"");
					}
					else{
						bez="";
					}
					tHoleMethode.setText("gib"+bez);
					tHoleMethode.setEnabled(true);
					tHoleMethode.requestFocus();
				}else{
					tHoleMethode.setEnabled(false);
				}
			}
		});
		chckbxHolemethode.setBounds(8, 198, 164, 25);
		contentPanel.add(chckbxHolemethode);
		
		tHoleMethode = new JTextField();
		tHoleMethode.setBounds(178, 199, 198, 22);
		contentPanel.add(tHoleMethode);
		tHoleMethode.setColumns(10);
		
		chckbxSetzemethode = new JCheckBox("Setze-Methode");
		chckbxSetzemethode.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Same derivation as the getter, with prefix "setze", e.g. "alter" gives
				// "setzeAlter".
				if (chckbxSetzemethode.isSelected()){
					String bez=tAttrBezeichner.getText();
					if (bez!=null && bez.length()>0){
						bez=String.valueOf(bez.charAt(0)).toUpperCase() + 
							(bez.length()>1 ? bez.substring(1,bez.length()):"");
					}
					else{
						bez="";
					}
					tSetzeMethode.setText("setze"+bez);
					tSetzeMethode.setEnabled(true);
					tSetzeMethode.requestFocus();
				}else{
					tSetzeMethode.setEnabled(false);
				}
			}
		});
		chckbxSetzemethode.setBounds(8, 228, 164, 25);
		contentPanel.add(chckbxSetzemethode);
		
		tSetzeMethode = new JTextField();
		tSetzeMethode.setBounds(178, 229, 198, 22);
		contentPanel.add(tSetzeMethode);
		tSetzeMethode.setColumns(10);
		
		panel = new JPanel();
		panel.setBounds(8, 138, 368, 25);
		contentPanel.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		rdbtnPrivate = new JRadioButton("private");
		panel.add(rdbtnPrivate);
		buttonGroup_1.add(rdbtnPrivate);
		// Private is preselected and the group keeps the four visibility buttons exclusive, so
		// exactly one is chosen.
		rdbtnPrivate.setSelected(true);
		
		rdbtnProtected = new JRadioButton("protected");
		panel.add(rdbtnProtected);
		buttonGroup_1.add(rdbtnProtected);
		
		rdbtnPublic = new JRadioButton("public");
		panel.add(rdbtnPublic);
		buttonGroup_1.add(rdbtnPublic);
		
		rdbtnPackage = new JRadioButton("package");
		panel.add(rdbtnPackage);
		buttonGroup_1.add(rdbtnPackage);
		
		chckbxStatic = new JCheckBox("static");
		chckbxStatic.setBounds(8, 168, 59, 25);
		contentPanel.add(chckbxStatic);
		
		chckbxFinal = new JCheckBox("final");
		chckbxFinal.setBounds(90, 168, 53, 25);
		contentPanel.add(chckbxFinal);
		
		JButton btnDatentyp = new JButton("Datentyp \u00fcber Dialog festlegen");
		btnDatentyp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				datentypDesAttributs = DatentypDialog.getDatentypUeberDialog(
						AttributEingabe.this.getLocationOnScreen().x, 
						AttributEingabe.this.getLocationOnScreen().y,
						istEntwurf);
				// The text field is only overwritten when the dialog returns a type. Otherwise the
				// previous entry stays.
				if (datentypDesAttributs != null){
					datentypDirekteingabe.setTextinTextFeld(
							datentypDesAttributs.getDatenTypAlsString(istEntwurf) );
				}
			}
		});
		btnDatentyp.setBounds(8, 80, 260, 25);
		contentPanel.add(btnDatentyp);
		
		datentypDirekteingabe = new DatentypDirekteingabe(istEntwurf);
		datentypDirekteingabe.setBounds(8, 45, 368, 22);
		contentPanel.add(datentypDirekteingabe);
			
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// A veto raised inside setAttributMitGetUndSet skips the two lines after it,
					// so the dialog stays open and the veto message is shown.
					AttributEingabe.this.setAttributMitGetUndSet();
					setAttributOK(true);
					AttributEingabe.this.setVisible(false); 
				} catch (PropertyVetoException e1) {
					setAttributOK(false);
					zeigeFehlermeldung(e1.getMessage());
					
				}
			}
		});
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton("Abbruch");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAttributOK(false);
				AttributEingabe.this.setVisible(false); 
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);
		
		// Because the dialog is modal, this call returns only once the dialog is hidden, so the
		// constructor finishes after the user's decision.
		setVisible(true);
		
	}
	/**
	 * Shows a veto reason in a message box centred on this dialog.
	 */
	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private AttributMitGetUndSet attributMitGetUndSet = null;
	/**
	 * Groups the visibility radio buttons placed on panel.
	 */
	private final ButtonGroup buttonGroup_1 = new ButtonGroup();
	private JPanel panel;

	/**
	 * erzeugt ein attribut mit allen einstellungen und 
	 * gegebenenfalls zwei methoden (hole und setze) und meldet
	 * sie an die listener
	 */
	public void setAttributMitGetUndSet() throws PropertyVetoException {
		// Visibility and flags are OR-ed into java.lang.reflect.Modifier bits, e.g. public plus
		// static gives 1 | 8 = 9. "package" adds no visibility bit, so package visibility with no
		// flags yields 0.
		int modifier=0;
		if (rdbtnPrivate.isSelected()){
			modifier|=java.lang.reflect.Modifier.PRIVATE;
		}else if (rdbtnProtected.isSelected()){
			modifier|=java.lang.reflect.Modifier.PROTECTED;
		}else if (rdbtnPublic.isSelected()){
			modifier|=java.lang.reflect.Modifier.PUBLIC;
		}
		if (chckbxFinal.isSelected()){
			modifier|=java.lang.reflect.Modifier.FINAL;
		}
		if (chckbxStatic.isSelected()){
			modifier|=java.lang.reflect.Modifier.STATIC;
		}
		
		// wenn der Dialog (direkteingabe) geaendert wurde
		if (this.datentypDesAttributs==null ||
				!this.datentypDesAttributs.getDatenTypAlsString(istEntwurf).equals(
						this.datentypDirekteingabe.getText())){
			// The direct-entry field wins when no dialog type exists or its text no longer matches
			// the dialog type's string, i.e. the user edited it by hand.
			this.datentypDesAttributs=this.datentypDirekteingabe.getDatentyp();
		}
		
		Attribut amk = new Attribut(klasse, tAttrBezeichner.getText(),
				datentypDesAttributs, modifier);
		// die listener koennen gegen das neue attribut ein veto einlegen
		vetos.fireVetoableChange("neuesAttribut", null, amk);

		Methode getter=null;
		Methode setter=null;

		// Generated getters and setters are always public, whatever visibility the attribute has.
		int gsmodifier = java.lang.reflect.Modifier.PUBLIC;

		if (chckbxHolemethode.isSelected()) {
			getter = new Methode(klasse, this.tHoleMethode.getText(),
					gsmodifier, datentypDesAttributs, null, false);
		}
		String pbezeichner ="";
		if (chckbxSetzemethode.isSelected()) {
			Parameter[] p = new Parameter[1];
			// The setter parameter is "p" plus the identifier with a capitalised first letter,
			// e.g. "alter" gives "pAlter". The same name is used in the setter body below.
			pbezeichner="p"+amk.getBezeichner().substring(0, 1).toUpperCase() +
			amk.getBezeichner().substring(1);

			p[0] = new Parameter(pbezeichner ,datentypDesAttributs);
			setter = new Methode(klasse, tSetzeMethode.getText(),
					gsmodifier, new Datentyp("void"), p, false);
		}
		// All vetoable events are fired before the first property change, so a veto against either
		// method also prevents the attribute from being announced.
		if (getter!=null){
			vetos.fireVetoableChange("neueMethode",null,getter);
		}
		if (setter!=null){
			vetos.fireVetoableChange("neueMethode",null,setter);
		}
		changes.firePropertyChange("neuesAttribut",null,amk);
		
		
		
		if (getter!=null){
			// Comment and source are attached after the vetoes, so listeners veto the bare method
			// but receive the finished one.
			getter.setKommentar("/** @return liefert "+tAttrBezeichner.getText()+" \n"
					+"*/");
			String todost = "";
			if (UMLMain.JAVA_TODO_BEI_GETSET) todost = "//TODO gegebenenfalls ueberarbeiten\n    ";
			getter.setQuelltext(todost
					+ "return this."+
					tAttrBezeichner.getText()+";");
			
			changes.firePropertyChange("neueMethode",null,getter);
		}
		
		if (setter!=null){
			setter.setKommentar("/** setzt "+tAttrBezeichner.getText()+" \n"
					+"*/");
			String todost = "";
			if (UMLMain.JAVA_TODO_BEI_GETSET) todost = "//TODO gegebenenfalls ueberarbeiten\n    ";
			// Produces an assignment such as "this.alter = pAlter;".
			setter.setQuelltext(todost
					+ "this."+
					tAttrBezeichner.getText()+" = "+pbezeichner+";");

			changes.firePropertyChange("neueMethode",null,setter);
		}
		
	}
	
	/**
	 * Listeners are kept only in this class's own support object, so they receive exactly the
	 * events fired through changes.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}
	/**
	 * Vetoable listeners registered here are the ones consulted by the fireVetoableChange calls
	 * above.
	 */
	public void addVetoableChangeListener(VetoableChangeListener l){
		vetos.addVetoableChangeListener(l);
	}
	public void removeVetoableChangeListener(VetoableChangeListener l){
		vetos.removeVetoableChangeListener(l);
	}
	/**
	 * hat der Benutzer auf Ok geklickt und wurde dabei
	 * kein Veto eingelegt?
	 */
	public boolean isAttributOK() {
		return attributOK;
	}
	public void setAttributOK(boolean attributOK) {
		this.attributOK = attributOK;
	}
}
