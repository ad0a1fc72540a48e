/*
 * Modal dialog that collects the name, visibility and static/final flags of an attribute whose
 * type is fixed to the target class of an association. Pressing OK builds the modifier bits,
 * parses the type text and creates an Attribut. The veto listeners get a chance to reject it; then
 * a multiplicity dialog sets its bounds, and the property listeners are notified. The central
 * controller is registered for both kinds of event. Callers read isAttributOK() once the blocking
 * constructor returns.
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

import model.Attribut;
import model.Datentyp;
import model.Klasse;

/**
 * In diesem Fenster wird das Attribut erzeugt,
 * welches zu einer Assoziation gehört.
 */
public class AssoziationAttributEingabe extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tAttrBezeichner;
	private JTextField tAttrTyp;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Not read or written anywhere in this dialog.
	 */
	protected int felddimension;
	private JRadioButton rdbtnPrivate;
	private AbstractButton rdbtnProtected;
	private JRadioButton rdbtnPublic;
	private JCheckBox chckbxStatic;
	private JCheckBox chckbxFinal;
	/**
	 * Stays false unless OK completes without a parser error or veto, so closing the window leaves
	 * it false.
	 */
	private boolean attributOK=false;
	private Klasse klasse;
	private String zielKlasseBezeichner;

	/**
	 * Create the dialog.
	 */
	public AssoziationAttributEingabe(int x,int y,Klasse klasse,String zielklasseBezeichner) {
		super();
		// Modal, so the setVisible(true) at the end of the constructor blocks until OK or Abbruch
		// hides the dialog.
		setModal(true);
		this.klasse=klasse;
		zielKlasseBezeichner=zielklasseBezeichner;
		ZentralController zc=UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zc);
		addVetoableChangeListener(zc);
		setTitle("Attributeingabe für Assoziation");
		setBounds(x, y, 405, 203);

		setResizable(false);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Absolute layout: every child below is placed with setBounds, so moving or resizing one
		// needs its coordinates adjusted.
		contentPanel.setLayout(null);

		final JLabel lblBezeichner = new JLabel("Bezeichner");
		lblBezeichner.setBounds(8, 13, 124, 16);
		contentPanel.add(lblBezeichner);

		tAttrBezeichner = new JTextField();
		tAttrBezeichner.setBounds(142, 10, 234, 22);
		contentPanel.add(tAttrBezeichner);
		tAttrBezeichner.setColumns(10);

		final JLabel lblTyp = new JLabel("Typ mit Paketnamen");
		lblTyp.setToolTipText("z.B. java.awt.Color");
		lblTyp.setBounds(8, 42, 134, 16);
		contentPanel.add(lblTyp);

		tAttrTyp = new JTextField();
		// The type is preset to the target class name and locked, so the attribute always refers
		// to the associated class.
		tAttrTyp.setEditable(false);
		tAttrTyp.setText(zielklasseBezeichner);
		tAttrTyp.setBounds(142, 39, 234, 22);
		contentPanel.add(tAttrTyp);
		tAttrTyp.setColumns(10);
		
		panel = new JPanel();
		panel.setBounds(8, 86, 368, 25);
		contentPanel.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		rdbtnPrivate = new JRadioButton("private");
		panel.add(rdbtnPrivate);
		// Preselecting private within the ButtonGroup means one visibility button is always
		// selected.
		rdbtnPrivate.setSelected(true);
		buttonGroup.add(rdbtnPrivate);
		
		rdbtnProtected = new JRadioButton("protected");
		panel.add(rdbtnProtected);
		buttonGroup.add(rdbtnProtected);
		
		rdbtnPublic = new JRadioButton("public");
		panel.add(rdbtnPublic);
		buttonGroup.add(rdbtnPublic);
		
		chckbxStatic = new JCheckBox("static");
		panel.add(chckbxStatic);
		
		chckbxFinal = new JCheckBox("final");
		panel.add(chckbxFinal);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Eingabe mit Parser auswerten
						int modifier=0;
						if (rdbtnPrivate.isSelected()){
							modifier|=Modifier.PRIVATE;
						} else if (rdbtnProtected.isSelected()){
							modifier|=Modifier.PROTECTED;
						} else if (rdbtnPublic.isSelected()){
							modifier|=Modifier.PUBLIC;
						}
						if (chckbxFinal.isSelected()) {
							modifier|=Modifier.FINAL;
						}
						if (chckbxStatic.isSelected()) {
							modifier|=Modifier.STATIC;
						}
						Datentyp dt=null;
						try {
							dt=Parser.erzeugeDatentyp(tAttrTyp.getText(),false);
						
							Attribut neuatt=new Attribut(
									klasse,
									tAttrBezeichner.getText(),
									dt,
									modifier
								);
							// If a veto listener rejects the attribute, the PropertyVetoException
							// skips the next two lines, so the dialog stays open and shows the
							// message.
							setAttributFuerAssoziation(neuatt);
							setAttributOK(true);
							setVisible(false);
						} catch (ParserFehler pf){
							setAttributOK(false);
							zeigeFehlermeldung(pf.getMessage());
						} catch (PropertyVetoException ex) {
							setAttributOK(false);
							zeigeFehlermeldung(ex.getMessage());
						}
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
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
		JOptionPane.showMessageDialog(this, message);
	}

	/**
	 * Separate support objects; because the add/remove methods below override the Component ones,
	 * listeners registered on this dialog are attached to these objects.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Multiplicity bounds as text, taken from MultiplizitaetenDialog or set to 1 when that dialog
	 * is cancelled.
	 */
	private String kardmin;

	private String kardmax;
	private JPanel panel;

	/**
	 * Fires the veto check before anything else, so a rejected attribute never opens the
	 * multiplicity dialog or reaches the property listeners.
	 */
	public void setAttributFuerAssoziation(Attribut neuatt) throws PropertyVetoException{
		vetos.fireVetoableChange("neuesAttribut", null, neuatt);
		// Nun Dialog für Multiplizitäten aufrufen
		MultiplizitaetenDialog kd=new MultiplizitaetenDialog(
				this,
				klasse.getBezeichner(),
				zielKlasseBezeichner,
				neuatt.getMultmin(),neuatt.getMultmax());
		kd.setVisible(true);
		// Cancelling the multiplicity dialog does not cancel the attribute; it falls back to
		// exactly one (1..1).
		if (kd.isMultiplizitaetenOK()){
			kardmin=kd.getMultipmin();
			kardmax=kd.getMultipmax();
		} else {
			kardmin="1";
			kardmax="1";
		}
		neuatt.setKardinalitaeten(kardmin, kardmax);
		// The old value is null, and PropertyChangeSupport only skips firing when both values are
		// equal and non-null, so this event is always delivered.
		changes.firePropertyChange("neuesAttribut", null, neuatt);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l) {
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l) {
		vetos.removeVetoableChangeListener(l);
	}
	
	
	public boolean isAttributOK() {
		return attributOK;
	}

	public void setAttributOK(boolean attributOK) {
		this.attributOK = attributOK;
	}

}
