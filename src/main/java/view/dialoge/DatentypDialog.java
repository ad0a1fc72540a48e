/*
 * Modal dialog that builds a Datentyp in one of two ways: by parsing a type written as text, or by
 * putting it together from a base type, an array dimension and a generic collection type.
 * getDatentypUeberDialog opens a dialog and waits, because the dialog is modal, until an OK or
 * cancel handler hides it. It then reads datentypOK and the result before disposing the dialog.
 * Each OK handler first clears datentypOK and sets it to true only once a Datentyp has been built.
 * When the base type is neither primitive nor a known model class, the dialog fires the
 * "neueExterneKlasse" events to the ZentralController, and a veto from it stops the OK.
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

import org.eclipse.wb.swing.FocusTraversalOnArray;

public class DatentypDialog extends JDialog {
	
	
	/**
	 * ruft je nach Diagrammart den passenden Datentyp-Dialog auf und
	 * liefert den eingegebenen Datentyp oder null
	 * 
	 * @param x
	 * @param y
	 * @param istEntwurfsdiagramm
	 * @return
	 */
	public static Datentyp getDatentypUeberDialog(int x, int y, boolean istEntwurfsdiagramm) {
		// Design diagrams use a separate dialog. Because both dialogs are modal, setVisible(true)
		// blocks until a handler hides the dialog, so the result can be read right afterwards and
		// before dispose.
		if(istEntwurfsdiagramm) {
			DatentypEntwurfsdiagrammDialog kad = new DatentypEntwurfsdiagrammDialog(x,y);
			kad.setVisible(true);
			Datentyp auswahl = null;
			// Cancelling, closing the window or failing validation leaves datentypOK false, so the
			// caller gets null.
			if (kad.isDatentypOK()) {
				auswahl = kad.datentyp;
			}
			kad.dispose();
			return auswahl;
		}
		else {
			DatentypDialog kad = new DatentypDialog(x,y,istEntwurfsdiagramm);
			kad.setVisible(true);
			Datentyp auswahl = null;
			if (kad.isDatentypOK()) {
				auswahl = kad.getDatentyp();
			}
			kad.dispose();
			return auswahl;
		}
	}
	
	/**
	 * liefert Wahrheitswert zurück, ob ein Datentyp erzeugt werden konnte
	 * 
	 * @return
	 */
	private boolean isDatentypOK() {
		return datentypOK;
	}
	
	private final JPanel contentPanel = new JPanel();
	private JTextField tGrundTyp;
	private JTextField tDimension;
	private JTextField tSammlungstyp;
	private JPanel buttonPane;
	private JLabel lblNewLabel;
	private JButton btnHilfe;
	private JButton okButton;
	private JButton cancelButton;
	private JCheckBox chckbxIstFeld;
	private JCheckBox chckbxDatentypIstGenerisch;
	/**
	 * Stays 0 unless the array checkbox is checked and a valid dimension is entered; the value
	 * goes to the Datentyp constructor in either case.
	 */
	protected int felddimension = 0;
	/**
	 * Filled by a nested dialog that returns null on cancel.
	 */
	protected Datentyp sammlungstyp = null;
	protected Datentyp datentyp = null;
	protected boolean datentypOK = false;
	private JButton btnDatentypDerDatensammlung;
	/**
	 * Decides whether primitive types from the type list are converted to design notation; it is
	 * also handed on to nested dialogs.
	 */
	private boolean entwurfstyp;

	public Datentyp getDatentyp() {
		return datentyp;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			DatentypDialog dialog = new DatentypDialog(100,100,false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Create the dialog.
	 */
	public DatentypDialog(int x, int y, boolean istentwurfstyp) {
		setTitle("Datentypeingabe");
		setResizable(false);
		setModal(true);
		// The window opens 10 pixels right of and below the given point and has a fixed size of
		// 450x326.
		setBounds(x + 10, y + 10, 450, 326);
		
		entwurfstyp = istentwurfstyp;
		
		// changes and vetos are set by their field initialisers before this constructor body runs,
		// so these registrations reach them even though the fields are declared further down.
		ZentralController zk = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);
		
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// A null layout means that every component below is placed by its absolute setBounds
		// values.
		contentPanel.setLayout(null);

		{
			JLabel lblGrundtyp = new JLabel("Grundtyp");
			lblGrundtyp.setBounds(12, 94, 66, 16);
			contentPanel.add(lblGrundtyp);
		}
		{
			tGrundTyp = new JTextField();
			tGrundTyp.setBounds(88, 91, 167, 22);
			contentPanel.add(tGrundTyp);
			tGrundTyp.setColumns(10);
		}
		JButton btnNewButton = new JButton("Aus Liste wählen");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Typ gewaehlt = TypenAuswahlDialog.getTypUeberAuswahlDialog(getLocationOnScreen().x + 10,
						getLocationOnScreen().y, entwurfstyp);
				if (gewaehlt != null) {
					// A primitive choice is written as its name, or in design notation when
					// entwurfstyp is set; a class choice is written as its long name.
					if (gewaehlt.getPrimitiverTyp() != null) {
						if (entwurfstyp) {
							tGrundTyp.setText(Datentyp.primitivImplementationNachEntwurf(
									gewaehlt.getPrimitiverTyp()));
						} else {
							tGrundTyp.setText(gewaehlt.getPrimitiverTyp());
						}
					} else {
						tGrundTyp.setText(gewaehlt.getKlasse().getLangname());
					}
				}
			}
		});
		btnNewButton.setBounds(265, 90, 170, 25);
		contentPanel.add(btnNewButton);
		{
			chckbxIstFeld = new JCheckBox("Datentyp ist ein Feld");
			chckbxIstFeld.setBounds(12, 122, 167, 25);
			contentPanel.add(chckbxIstFeld);
		}
		{
			tDimension = new JTextField();
			tDimension.setText("1");
			tDimension.setBounds(298, 123, 31, 22);
			contentPanel.add(tDimension);
			tDimension.setColumns(10);
		}
		{
			JLabel lblFelddimension = new JLabel("Felddimension:");
			lblFelddimension.setBounds(187, 126, 107, 16);
			contentPanel.add(lblFelddimension);
		}
		{
			chckbxDatentypIstGenerisch = new JCheckBox("Datentyp ist generisch");
			chckbxDatentypIstGenerisch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The collection button is enabled only while the generic checkbox is
					// selected.
					btnDatentypDerDatensammlung.setEnabled(chckbxDatentypIstGenerisch.isSelected());
				}
			});
			chckbxDatentypIstGenerisch.setBounds(12, 152, 170, 25);
			contentPanel.add(chckbxDatentypIstGenerisch);
		}
		{
			btnDatentypDerDatensammlung = new JButton("Datentyp der Datenansammlung festlegen");
			btnDatentypDerDatensammlung.setEnabled(false);
			btnDatentypDerDatensammlung.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens a nested dialog of the same kind for the element type, so generic
					// types can be nested to any depth. The text field changes only when that
					// dialog returns a type.
					sammlungstyp = DatentypDialog.getDatentypUeberDialog( getLocationOnScreen().x,
							getLocationOnScreen().y, entwurfstyp);
					if (sammlungstyp != null) {
						tSammlungstyp.setText(sammlungstyp.
								getDatenTypAlsString(false));
					}
				}
			});
			btnDatentypDerDatensammlung.setBounds(12, 186, 282, 25);
			contentPanel.add(btnDatentypDerDatensammlung);
		}
		{
			tSammlungstyp = new JTextField();
			tSammlungstyp.setEditable(false);
			tSammlungstyp.setBounds(177, 224, 182, 22);
			contentPanel.add(tSammlungstyp);
			tSammlungstyp.setColumns(10);
		}
		JLabel lblDatentypAlsString = new JLabel("Sammlungstyp als String");
		lblDatentypAlsString.setBounds(12, 227, 153, 16);
		contentPanel.add(lblDatentypAlsString);
		
		JLabel lblDirekteingabeDesDatentyps = new JLabel("Direkteingabe des Datentyps");
		lblDirekteingabeDesDatentyps.setBounds(12, 13, 195, 16);
		contentPanel.add(lblDirekteingabeDesDatentyps);
		
		tDirekt = new JTextField();
		tDirekt.setBounds(12, 30, 347, 22);
		contentPanel.add(tDirekt);
		tDirekt.setColumns(10);
		
		JSeparator separator = new JSeparator();
		separator.setBounds(12, 65, 423, 2);
		contentPanel.add(separator);
		
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { //Parser parsen
				// Cleared first so that a failed parse cannot leave an earlier true behind.
				datentypOK = false;
				try {
					// The text is parsed with false as the second argument. On ParserFehler the
					// message is shown and the dialog stays open for correction.
					datentyp = Parser.erzeugeDatentyp(tDirekt.getText(), false);
					datentypOK= true;
					setVisible(false);
				}catch(ParserFehler pf) { //wenn Parser-Ausnahme, dann Errormeldung
					JOptionPane.showMessageDialog(DatentypDialog.this, pf.getError());
				}
			}
		});
		btnOk.setBounds(371, 29, 64, 25);
		contentPanel.add(btnOk);
		tDirekt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Pressing Enter in the direct-entry field runs the same parse path as its OK
				// button.
				btnOk.doClick();
			}
		});
		
		okButton = new JButton("OK");
		okButton.setBounds(371, 223, 64, 25);
		contentPanel.add(okButton);

		{
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					datentypOK = false;
					// Only a base type that is neither primitive nor found by long name in the
					// model is announced as a new external class; a known class skips the events.
					if(!Datentyp.istPrimitiv(tGrundTyp.getText())&&UMLMain.
							getUML().getModell().getKlasseUeberLangname
							(tGrundTyp.getText())==null) {
						try {
							setKlasse(tGrundTyp.getText());
						} catch (PropertyVetoException e1) {
							zeigeFehlermeldung(e1.getMessage());
							return;
						}
					}
					
					if(chckbxIstFeld.isSelected()) {
						try {
							// For example, "2" gives a dimension of 2, "0" fails the check below,
							// and "x" throws and shows the same message.
							felddimension = Integer.parseInt(
									tDimension.getText());
						}
						catch(Exception jnfe) {
							zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
							return;
						}
						if(felddimension<1) {
							zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
							return;
						}
					}
					if(chckbxDatentypIstGenerisch.isSelected()) {
						// A generic type needs its collection type chosen first through the nested
						// dialog.
						if(sammlungstyp==null) {
							zeigeFehlermeldung("Der Typ für die "
									+ "Datensammlung muss noch festgelegt "
									+ "werden");
							return;
						}
					}
					// The state of the generic checkbox is passed as both the fourth and the fifth
					// constructor argument.
					datentyp = new Datentyp(tGrundTyp.getText(), chckbxIstFeld.isSelected(), felddimension, 
							chckbxDatentypIstGenerisch.isSelected(), chckbxDatentypIstGenerisch.isSelected(), 
							sammlungstyp);
					datentypOK = true;
					setVisible(false);
					
				}
			});
		}
		
		okButton.setActionCommand("OK");
		// Pressing Enter outside the direct-entry field triggers the component-based OK.
		getRootPane().setDefaultButton(okButton);
		{
			buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				btnHilfe = new JButton("Hilfe");
				btnHilfe.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						JOptionPane.showMessageDialog(DatentypDialog.this,
								"<HTML> Sie haben zwei Möglichkeiten den Datentyp einzugeben:<br>" + 
								"direkt als Zeichenkette oder durch Auswahl und Festlegung seiner Bestandteile<br>" + 
								"Beispiel: Direkteingabe eines zweidimensionalen int-Feldes: int[][]<br>" +
								"Beispiel: Direkteingabe einer Liste mit generischem Datentyp: java.util.ArrayList&lt;String&gt;.<br>" +
								"Generische Typen (Datensammlungen) werden in spitze Klammern eingeschlossen.<br>" + 
								"Vorgehensweise bei Festlegung über die einzelnen Bestandteile:<br>"
								+ "Legen Sie den "
								+ "Grundtyp fest. Das kann<br>" + 
								"ein primtiver Typ (int, double..) oder eine Klasse sein.<br>" + 
								"Die Festlegung erfolgt entweder durch Eingabe des Typbezeichners<br>" + 
								"- bei Klassen sind zusätzliche Paketangaben erforderlich:<br>" + 
								"<i>java.lang.Object</i> - oder durch Auswahl aus einer Liste,<br>" + 
								"die die bisher im Modell vorhandenen Klassen berücksichtigt.<br>" + 
								"Legen Sie anschließend fest, ob der Datentyp ein Feld ist und <br>" + 
								"ob er eine Datensammlung ist. </HTML>");
					}
				});
				buttonPane.add(btnHilfe);
			}
			cancelButton = new JButton("Abbruch");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hiding the dialog ends the blocking setVisible call in
					// getDatentypUeberDialog, which then returns null.
					datentypOK = false;
					setVisible(false);
				}
			});
			cancelButton.setActionCommand("Cancel");
			buttonPane.add(cancelButton);
		}
		// Tab order runs through the component-based inputs only; the direct-entry field and its
		// button are not in the array.
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{tGrundTyp, btnNewButton, chckbxIstFeld, tDimension, 
				chckbxDatentypIstGenerisch, btnDatentypDerDatensammlung, tSammlungstyp, lblDatentypAlsString, okButton}));
	}
	
	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
	
	/* ************************ Ereignismechanismus */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	
	private JTextField tDirekt;
	
	/**
	 * Property-Listener hinzufügen, Weiterleitung an changes.addPropertyChangeListener
	 * @param l: der anzumeldende Listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners go to this dialog's own support object, so only events fired through changes,
		// as in setKlasse, reach them.
		this.changes.addPropertyChangeListener(l);
	}
	/**
	 * Property-Listener entfernen, Weiterleitung an changes.removePropertyChangeListener
	 * @param l: der abzumeldende Listener
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changes.removePropertyChangeListener(l);
	}
	/**
	 * Vetoable-Listener hinzufügen, Weiterleitung an vetos.addVetoableChangeListener
	 * @param l: der anzumeldende Listener
	 */
	public void addVetoableChangeListener(VetoableChangeListener l) {
		this.vetos.addVetoableChangeListener(l);
	}
	public void removeVetoableChangeListener(VetoableChangeListener l) {
		this.vetos.removeVetoableChangeListener(l);
	}
	
	/**
	 *  startet das Vetoable- und das Property-Event "neueExterneKlasse"
	 * @param klassenlangname Langname der neuen externen Klasse
	 * @throws PropertyVetoException 
	 */
	public void setKlasse(String klassenlangname) throws PropertyVetoException {
		// The vetoable event is fired first. If a listener vetoes, the PropertyVetoException
		// leaves this method before the property change is fired. The old value is null because
		// the class did not exist before.
		this.vetos.fireVetoableChange("neueExterneKlasse", null,klassenlangname);
		this.changes.firePropertyChange("neueExterneKlasse", null, klassenlangname);
	}
}
