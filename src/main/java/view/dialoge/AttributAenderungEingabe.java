/*
 * Modal Swing dialog that edits an existing attribute of a class in place. The constructor builds
 * the form, fills it from the given attribute and then shows itself, blocking until OK or Abbruch
 * hides it. The central controller is registered as both veto and change listener. On OK the array
 * dimension is checked, then setAttribut resolves the type names against the model and asks the
 * listener for consent through vetoable events. If none is vetoed, it writes name, type and
 * modifiers into the old attribute and announces the change. Afterwards the caller reads
 * attributOK to learn whether the edit was applied.
 */
package view.dialoge;

import controller.UMLMain;
import controller.ZentralController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.lang.reflect.Modifier;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.Attribut;
import model.Datentyp;
import model.Klasse;

public class AttributAenderungEingabe extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tAttrBezeichner;
	private JTextField tAttrTyp;
	private JTextField tGenDatenTyp;
	private JCheckBox chckbxFeld ;
	private JCheckBox chckbxDatensammlung;
	private JCheckBox chckbxGenerischerTyp ;
	/**
	 * Last parsed array dimension; it is only updated when Feld is checked, otherwise it keeps its
	 * previous value (0 at first) and is still passed to Datentyp.
	 */
	protected int felddimension;
	private JRadioButton rdbtnPrivate;
	private AbstractButton rdbtnProtected;
	private JRadioButton rdbtnPublic;
	private JCheckBox chckbxStatic ;
	private JCheckBox chckbxFinal ;
	/**
	 * Stays false unless OK completed without a veto; read by the caller once the modal dialog has
	 * returned.
	 */
	private boolean attributOK = false;
	private Klasse klasse;
	private JRadioButton rdbtnPackage;
	/**
	 * The attribute being edited; setAttribut overwrites its fields directly instead of returning
	 * a new object.
	 */
	private Attribut alt;
	private JTextField tDimensionen;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			AttributAenderungEingabe dialog = new AttributAenderungEingabe(0, 0, null, null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public AttributAenderungEingabe(int x, int y, Klasse enthaltende, Attribut altAttribut) {
		setModal(true);
		this.alt = altAttribut;
		this.klasse = enthaltende;
		ZentralController zc = UMLMain.getUML().getZentralController();
		// The support objects used here are declared further down, but field initializers run
		// before the constructor body, so they already exist at this point.
		addPropertyChangeListener(zc);
		addVetoableChangeListener(zc);

		setTitle("Attributbearbeitung");
		setBounds(x, y, 405, 321);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		JLabel lblBezeichner = new JLabel("Bezeichner");
		lblBezeichner.setBounds(8, 13, 124, 16);
		contentPanel.add(lblBezeichner);
		
		tAttrBezeichner = new JTextField();
		tAttrBezeichner.setBounds(142, 10, 234, 22);
		contentPanel.add(tAttrBezeichner);
		tAttrBezeichner.setColumns(10);
		tAttrBezeichner.setText(altAttribut.getBezeichner());
		
		JLabel lblTyp = new JLabel("Typ mit Paketnamen");
		lblTyp.setToolTipText("z.B. java.awt.Color");
		lblTyp.setBounds(8, 42, 122, 16);
		contentPanel.add(lblTyp);
		
		tAttrTyp = new JTextField();
		tAttrTyp.setBounds(142, 39, 234, 22);
		contentPanel.add(tAttrTyp);
		tAttrTyp.setColumns(10);
		
		tAttrTyp.setText(altAttribut.getDatentyp().getLangname(false));
		
		panel_1 = new JPanel();
		panel_1.setBounds(8, 162, 368, 25);
		contentPanel.add(panel_1);
		panel_1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		rdbtnPrivate = new JRadioButton("private");
		panel_1.add(rdbtnPrivate);
		buttonGroup_1.add(rdbtnPrivate);
		rdbtnPrivate.setSelected(true);

		rdbtnProtected = new JRadioButton("protected");
		panel_1.add(rdbtnProtected);
		buttonGroup_1.add(rdbtnProtected);

		rdbtnPublic = new JRadioButton("public");
		panel_1.add(rdbtnPublic);
		buttonGroup_1.add(rdbtnPublic);
		
				rdbtnPackage = new JRadioButton("package");
				panel_1.add(rdbtnPackage);
				buttonGroup_1.add(rdbtnPackage);
		int altModifier = altAttribut.getModifier();
		// Maps the old modifier bits to one radio button, with private as the preselected default.
		// Example: modifier 0 has no access bit, so it is neither public, protected nor private
		// and selects package.
		if(Modifier.isPublic(altModifier))
			rdbtnPublic.setSelected(true);
		else if(Modifier.isProtected(altModifier))
			rdbtnProtected.setSelected(true);
		else if(!Modifier.isPrivate(altModifier))
			rdbtnPackage.setSelected(true);
		
		chckbxStatic = new JCheckBox("static");
		chckbxStatic.setBounds(8, 204, 59, 25);
		contentPanel.add(chckbxStatic);
		if(altAttribut.isIststatisch())
			chckbxStatic.setSelected(true);
		
		chckbxFinal = new JCheckBox("final");
		chckbxFinal.setBounds(79, 204, 53, 25);
		contentPanel.add(chckbxFinal);
		if(altAttribut.isIstfinal())
			chckbxFinal.setSelected(true);
		
		chckbxDatensammlung = new JCheckBox("Datensammlung");
		// Calling setSelected further down fires this listener before tGenDatenTyp has been
		// created, hence the null guard. The field's initial enabled state is set explicitly once
		// it exists.
		chckbxDatensammlung.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Textfeld wird erst weiter unten angelegt
				if(tGenDatenTyp == null)
					return;
				if(chckbxDatensammlung.isSelected()){
					tGenDatenTyp.setEnabled(true);
					tGenDatenTyp.selectAll();
				}
				else if (!chckbxGenerischerTyp.isSelected())	{
					tGenDatenTyp.setEnabled(false);
				}
			}
		});
		if(altAttribut.getDatentyp().getGenerischerTyp() != null)
			chckbxDatensammlung.setSelected(true);
		chckbxDatensammlung.setToolTipText("Liste, Schlange ...");
		chckbxDatensammlung.setBounds(8, 97, 135, 25);
		contentPanel.add(chckbxDatensammlung);
		
		chckbxGenerischerTyp = new JCheckBox("generischer Typ");
		chckbxGenerischerTyp.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Textfeld wird erst weiter unten angelegt
				if(tGenDatenTyp == null)
					return;
				if(chckbxGenerischerTyp.isSelected()){
					tGenDatenTyp.setEnabled(true);
					tGenDatenTyp.selectAll();
				}
				else if (!chckbxDatensammlung.isSelected())
					tGenDatenTyp.setEnabled(false);
			}
		});
		chckbxGenerischerTyp.setBounds(142, 97, 202, 25);
		contentPanel.add(chckbxGenerischerTyp);
		if(altAttribut.getDatentyp().getGenerischerTyp() != null)
			chckbxGenerischerTyp.setSelected(true);
		
		JLabel lblTypDerDaten = new JLabel("Typ mit Paketnamen");
		lblTypDerDaten.setBounds(8, 137, 124, 16);
		contentPanel.add(lblTypDerDaten);
		
		tGenDatenTyp = new JTextField();
		// Both listeners returned early during setup, so the field's state is computed here from
		// the two boxes instead.
		tGenDatenTyp.setEnabled(chckbxDatensammlung.isSelected() || chckbxGenerischerTyp.isSelected());
		tGenDatenTyp.setBounds(142, 131, 234, 22);
		if(altAttribut.getDatentyp().getGenerischerTyp() != null)
			tGenDatenTyp.setText(altAttribut.getDatentypDerSammlung());
		contentPanel.add(tGenDatenTyp);
		tGenDatenTyp.setColumns(10);	
		
		chckbxFeld = new JCheckBox("Feld");
		// Checking the box always resets the dimension to 1.
		chckbxFeld.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if(chckbxFeld.isSelected()){
					tDimensionen.setText("1");
					tDimensionen.setEnabled(true);
				}
				else
					tDimensionen.setEnabled(false);
			}
		});
		chckbxFeld.setBounds(8, 67, 77, 25);
		contentPanel.add(chckbxFeld);
		
		JPanel panel = new JPanel();
		panel.setBounds(99, 68, 190, 22);
		contentPanel.add(panel);
		panel.setLayout(null);
		
		JLabel lblDimension = new JLabel("Dimension");
		lblDimension.setBounds(0, 3, 88, 16);
		panel.add(lblDimension);
		
		tDimensionen = new JTextField();
		tDimensionen.setEnabled(false);
		tDimensionen.setBounds(100, 0, 86, 22);
		panel.add(tDimensionen);
		tDimensionen.setColumns(10);
		
		if(altAttribut.isArray()){
			// Selecting the box fires the listener above, which writes "1". The next line must
			// come after it so the real dimension overwrites that value.
			chckbxFeld.setSelected(true);
			tDimensionen.setText(altAttribut.getArrayDimension()+"");
		}
		
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						if(chckbxFeld.isSelected())
						{
							try
							{
								// Any parse failure, such as empty or non-numeric text, shows the
								// same message and keeps the dialog open with the field selected.
								felddimension = Integer.parseInt(tDimensionen.getText());
							}
							catch(Exception jnfe){
								zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
								tDimensionen.requestFocus();
								tDimensionen.selectAll();
								return;					
							}	
							// Zero and negative numbers are rejected the same way, so a successful
							// array edit always has a dimension of at least 1.
							if(felddimension < 1){
								zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
								tDimensionen.requestFocus();
								tDimensionen.selectAll();
								return;
							}	
							
						}
						// A veto from setAttribut leaves the dialog open with the veto's message.
						// The edited attribute is then untouched, because the veto fires before
						// any field is written.
						try {
							setAttribut(tAttrTyp.getText(), tGenDatenTyp.getText());
							setAttributOK(true);
							setVisible(false);
						}
						catch (PropertyVetoException e) {
							setAttributOK(false);
							zeigeFehlermeldung(e.getMessage());
						}

					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Enter in any text field triggers OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// The attribute is left unchanged; only the flag and visibility are set.
						setAttributOK(false);
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
			
		setVisible(true);
	}

	protected void zeigeFehlermeldung(String message) {
			// Shows a modal message box centred on this dialog.
			JOptionPane.showMessageDialog(this, message);		
	}
	
	private PropertyChangeSupport changes	= new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos		= new VetoableChangeSupport(this);
	private final ButtonGroup buttonGroup_1 = new ButtonGroup();
	private JPanel panel_1;
	public void setAttribut(String attTyp, String genTyp) throws PropertyVetoException {
		Klasse attrKlasse, genTypKlasse;
		// Primitive type names skip the model lookup; all other names are looked up by their fully
		// qualified name.
		if(Datentyp.istPrimitiv(attTyp))
		{
			// primitive Typen brauchen keine Klasse
		}
		else
		{
			attrKlasse = UMLMain.getUML().getModell().getKlasseUeberLangname(attTyp);
			if(attrKlasse == null){
				// A listener may refuse the new class with a PropertyVetoException, which ends
				// setAttribut before anything is created or changed.
				vetos.fireVetoableChange("neueKlasse",null, attTyp);
				
				// Neue Klasse
				attrKlasse = UMLMain.getUML().getZentralController().erzeugeExterneKlasseUndPaketeAusBezeichner(attTyp);
			}
		}
		// Generischen Typ prüfen
		genTypKlasse = null;
		if((chckbxDatensammlung.isSelected() || chckbxGenerischerTyp.isSelected()) && !Datentyp.istPrimitiv(genTyp))
		{
			genTypKlasse = UMLMain.getUML().getModell().getKlasseUeberLangname(genTyp);
			if(genTypKlasse == null){
				// Checked only when one of the two boxes is ticked and the name is not primitive.
				// Unlike the attribute type, a missing class here is created through
				// erzeugeKlasseUndPaketeAusBezeichner rather than the external variant.
				vetos.fireVetoableChange("neueKlasse",null, genTyp);
				
				// Neue Klasse
				genTypKlasse = UMLMain.getUML().getZentralController().erzeugeKlasseUndPaketeAusBezeichner(genTyp);
			}
		}
		
		// The ternary yields true when either box is checked. For example, Datensammlung on and
		// generischer Typ off gives true for the first flag and false for the second. A Datentyp
		// is built from genTyp even when neither box is ticked.
		Datentyp dt = new Datentyp(attTyp, chckbxFeld.isSelected(), felddimension, chckbxDatensammlung.isSelected() ? true : 
			chckbxGenerischerTyp.isSelected(), chckbxGenerischerTyp.isSelected(), new Datentyp(genTyp));

		int modifier = 0;
		// At most one access bit is set; package adds none. Example: package plus static gives
		// only Modifier.STATIC, i.e. 8.
		if(rdbtnPrivate.isSelected())
			modifier |= Modifier.PRIVATE;
		else if(rdbtnProtected.isSelected())
			modifier |= Modifier.PROTECTED;
		else if(rdbtnPublic.isSelected())
			modifier |= Modifier.PUBLIC;
		if(chckbxFinal.isSelected())
			modifier |= Modifier.FINAL;
		if(chckbxStatic.isSelected())
			modifier |= Modifier.STATIC;

		// Temporary attribute that carries the proposed values to the veto listeners next to the
		// old one.
		Attribut amk = new Attribut(this.klasse, tAttrBezeichner.getText(), dt, modifier);

		// The old attribute is overwritten only after this vetoable event passes.
		vetos.fireVetoableChange("aendereAttribut",alt, amk);
		
		alt.setBezeichner(amk.getBezeichner());
		alt.setDatentyp(amk.getDatentyp());
		alt.setModifier(amk.getModifier());

		// With null as the old value, PropertyChangeSupport never suppresses this event as
		// unchanged.
		changes.firePropertyChange("aendereAttribut",null,alt);
	}
	
	/**
	 * Overrides the Component methods so listeners go into this dialog's own support objects. They
	 * therefore get the events fired by setAttribut, not the dialog's own Swing property events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
    {
		changes.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changes.removePropertyChangeListener(l);
	}
	
	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.addVetoableChangeListener(l);
	}
	
	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}

	public boolean isAttributOK() {
		return attributOK;
	}

	public void setAttributOK(boolean attributOK) {
		this.attributOK = attributOK;
	}
	
}
