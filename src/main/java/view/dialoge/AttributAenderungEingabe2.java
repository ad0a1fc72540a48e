/*
 * A modal Swing dialog that edits an existing attribute of a class: its name, data type,
 * visibility, static/final flags and, when a target class is given, its multiplicities. The
 * constructor fills every control from the old attribute and shows itself, blocking until OK or
 * Abbruch hides it, so the caller can read isAttributOK as soon as the constructor returns. On OK,
 * setAttribut builds the modifier bits and a candidate attribute and asks the vetoable listeners
 * to approve it. Only after approval does it copy the values into the old attribute and fire a
 * property change, with the central controller registered for both events.
 */
package view.dialoge;

import controller.UMLMain;
import controller.ZentralController;
import controller.propertyInfos.AttributMitGetUndSet;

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

public class AttributAenderungEingabe2 extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tAttrBezeichner;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	protected int felddimension;
	private JRadioButton rdbtnPrivate;
	private AbstractButton rdbtnProtected;
	private JRadioButton rdbtnPublic;
	private JCheckBox chckbxStatic;
	private JCheckBox chckbxFinal;
	private boolean attributOK = false;
	private Klasse klasse;
	/**
	 * Stays null until the type dialog returns a type; setAttribut then compares it with the typed
	 * text.
	 */
	private Datentyp datentypDesAttributs = null;
	private JRadioButton rdbtnPackage;
	private DatentypDirekteingabe datentypDirekteingabe;
	private Attribut altAtt;
	/**
	 * Start from the old attribute and are replaced only when the multiplicity dialog is
	 * confirmed; setAttribut writes them back unchanged otherwise.
	 */
	protected String multmax;
	protected String multmin;
	private JLabel lblMin;
	private String zielKlasse;
	private boolean istEntwurf;

	public static void main(String[] args) {
		try {
			AttributAenderungEingabe2 dialog = new AttributAenderungEingabe2(
					100, 100, null, null, null, false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AttributAenderungEingabe2(int x, int y, Klasse kenntKlasse,
			String zielklasseBezeichner, Attribut alt,
			boolean istEntwurfsdiagramm) {
		setModal(true);
		this.altAtt = alt;
		multmin = altAtt.getMultmin();
		multmax = altAtt.getMultmax();
		klasse = kenntKlasse;
		zielKlasse = zielklasseBezeichner;
		istEntwurf = istEntwurfsdiagramm;
		ZentralController zc = UMLMain.getUML().getZentralController();
		// Listeners are added before anything can fire. The support objects used by these
		// overrides are field initializers, so they already exist here even though they are
		// declared further down.
		this.addPropertyChangeListener(zc);
		this.addVetoableChangeListener(zc);
		setTitle("Attributbearbeitung");
		setBounds(x, y, 405, 337);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);

		{
			JLabel lblBezeichner = new JLabel("Bezeichner");
			lblBezeichner.setBounds(8, 13, 105, 16);
			contentPanel.add(lblBezeichner);
		}
		{
			tAttrBezeichner = new JTextField();
			tAttrBezeichner.setBounds(123, 10, 253, 22);
			contentPanel.add(tAttrBezeichner);
			tAttrBezeichner.setColumns(10);
			tAttrBezeichner.setText(alt.getBezeichner());
		}

		panel = new JPanel();
		panel.setBounds(8, 114, 368, 25);
		contentPanel.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		rdbtnPrivate = new JRadioButton("private");
		panel.add(rdbtnPrivate);
		buttonGroup_1.add(rdbtnPrivate);
		// The four access buttons share one ButtonGroup, so at most one stays selected. Each is
		// preset from the old modifier bits.
		rdbtnPrivate.setSelected(Modifier.isPrivate(alt.getModifier()));

		rdbtnProtected = new JRadioButton("protected");
		panel.add(rdbtnProtected);
		buttonGroup_1.add(rdbtnProtected);
		rdbtnProtected.setSelected(Modifier.isProtected(alt.getModifier()));

		rdbtnPublic = new JRadioButton("public");
		panel.add(rdbtnPublic);
		buttonGroup_1.add(rdbtnPublic);
		rdbtnPublic.setSelected(Modifier.isPublic(alt.getModifier()));

		rdbtnPackage = new JRadioButton("package");
		panel.add(rdbtnPackage);
		buttonGroup_1.add(rdbtnPackage);
		// package visibility only when no other access modifier is set
		rdbtnPackage.setSelected(!Modifier.isPrivate(alt.getModifier())
				&& !Modifier.isProtected(alt.getModifier())
				&& !Modifier.isPublic(alt.getModifier()));

		chckbxStatic = new JCheckBox("static");
		chckbxStatic.setBounds(8, 144, 59, 25);
		contentPanel.add(chckbxStatic);
		if (alt.isIststatisch()) {
			chckbxStatic.setSelected(true);
		}

		chckbxFinal = new JCheckBox("final");
		chckbxFinal.setBounds(90, 144, 53, 25);
		contentPanel.add(chckbxFinal);
		if (alt.isIstfinal()) {
			chckbxFinal.setSelected(true);
		}

		{
			JButton btnDatentyp = new JButton(
					"Datentyp alternativ über Dialog festlegen");
			btnDatentyp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					datentypDesAttributs = DatentypDialog
							.getDatentypUeberDialog(
									getLocationOnScreen().x,
									AttributAenderungEingabe2.this
											.getLocationOnScreen().y,
									istEntwurf);

					// A cancelled type dialog returns null, which leaves the text field as it was.
					if (datentypDesAttributs != null) {
						datentypDirekteingabe
								.setTextinTextFeld(datentypDesAttributs
										.getDatenTypAlsString(istEntwurf));
					}
				}
			});
			btnDatentyp.setBounds(8, 80, 368, 25);
			contentPanel.add(btnDatentyp);
		}
		datentypDirekteingabe = new DatentypDirekteingabe(istEntwurf);
		datentypDirekteingabe.setBounds(8, 45, 368, 22);
		datentypDirekteingabe.setTextinTextFeld(alt.getDatentyp()
				.getDatenTypAlsString(istEntwurf));
		contentPanel.add(datentypDirekteingabe);
		// The multiplicity button and its label only exist when a non-empty target class name was
		// passed in.
		if (zielKlasse != null && !zielKlasse.equals("")) {
			JButton btnNewButton = new JButton(
					"Multiplizitäten festlegen (optional) ");
			btnNewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MultiplizitaetenDialog kd = new MultiplizitaetenDialog(
							AttributAenderungEingabe2.this, klasse
									.getBezeichner(), zielKlasse,
							altAtt.getMultmin(), altAtt.getMultmax());
					kd.setVisible(true);
					// Only a confirmed multiplicity dialog overwrites the pending values.
					if (kd.isMultiplizitaetenOK()) {
						multmin = kd.getMultipmin();
						multmax = kd.getMultipmax();
					}
				}
			});
			btnNewButton.setBounds(8, 217, 240, 25);
			contentPanel.add(btnNewButton);

			lblMin = new JLabel("min:1..max:1");
			lblMin.setBounds(254, 221, 122, 16);
			contentPanel.add(lblMin);
		}

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// setAttribut throws before touching the old attribute when a listener
						// vetoes. The dialog then stays open with the error shown, so the user can
						// correct the input.
						try {
							setAttribut();
							setAttributOK(true);
							AttributAenderungEingabe2.this.setVisible(false);
						} catch (PropertyVetoException e1) {
							setAttributOK(false);
							zeigeFehlermeldung(e1.getMessage());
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
						AttributAenderungEingabe2.this.setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		// The dialog is modal, so this call blocks the constructor until one of the buttons hides
		// the dialog.
		this.setVisible(true);
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private AttributMitGetUndSet attributMitGetUndSet = null;
	private final ButtonGroup buttonGroup_1 = new ButtonGroup();
	private JPanel panel;

	/**
	 * Collects the inputs, lets the vetoable listeners check them, then mutates the old attribute
	 * in place and announces it. The candidate Attribut only carries the values for the veto check
	 * and the copy.
	 */
	public void setAttribut() throws PropertyVetoException {
		// Only one access bit is set, because the branches are exclusive. Package visibility sets
		// none. For example, private plus static gives PRIVATE (2) | STATIC (8) = 10.
		int modifier = 0;
		if (rdbtnPrivate.isSelected()) {
			modifier = modifier | Modifier.PRIVATE;
		} else if (rdbtnProtected.isSelected()) {
			modifier = modifier | Modifier.PROTECTED;
		} else if (rdbtnPublic.isSelected()) {
			modifier = modifier | Modifier.PUBLIC;
		}
		if (chckbxFinal.isSelected()) {
			modifier = modifier | Modifier.FINAL;
		}
		if (chckbxStatic.isSelected()) {
			modifier = modifier | Modifier.STATIC;
		}
		// the typed text wins when it differs from the type chosen in the dialog
		if (datentypDesAttributs == null
				|| !datentypDesAttributs.getDatenTypAlsString(istEntwurf)
						.equals(datentypDirekteingabe.getText())) {
			datentypDesAttributs = datentypDirekteingabe.getDatentyp();
		}
		Attribut amk = new Attribut(klasse, tAttrBezeichner.getText(),
				datentypDesAttributs, modifier);
		// A listener may throw PropertyVetoException here, and nothing below runs. The old
		// attribute therefore stays unchanged on rejection.
		vetos.fireVetoableChange("aendereAttribut", altAtt, amk);
		altAtt.setBezeichner(amk.getBezeichner());
		altAtt.setDatentyp(amk.getDatentyp());
		altAtt.setModifier(amk.getModifier());
		// Multiplicities are not part of the vetoed candidate. They go straight from the dialog's
		// pending values onto the old attribute.
		altAtt.setKardinalitaeten(multmin, multmax);
		// The old value is null, so the support treats old and new as different and notifies
		// listeners with the updated attribute.
		changes.firePropertyChange("aendereAttribut", null, altAtt);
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

	/**
	 * Reflects the last button pressed: true only after a successful OK, false after Abbruch or a
	 * veto.
	 */
	public boolean isAttributOK() {
		return attributOK;
	}

	public void setAttributOK(boolean attributOK) {
		this.attributOK = attributOK;
	}
}
