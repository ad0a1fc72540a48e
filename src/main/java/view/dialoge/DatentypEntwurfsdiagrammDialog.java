/*
 * Implements a modal dialog that asks the user for a data type in one of two ways: by typing the
 * whole type as a string, which is parsed, or by building it from a base type, an optional array
 * dimension and an optional collection element type. The static helper shows the dialog, blocks
 * until one of the buttons hides it, and then reads the result fields. While validating a class
 * name, the dialog fires vetoable and property change events to the central controller, which can
 * reject the name. The element type of a collection is chosen by opening a nested instance of the
 * same dialog.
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

public class DatentypEntwurfsdiagrammDialog extends JDialog {

	/**
	 * Because the dialog is modal, setVisible blocks until an OK or cancel handler hides it; the
	 * result is returned only when datentypOK was set, otherwise null, and the dialog is disposed
	 * in both cases.
	 */
	public static Datentyp getDatentypUeberDialog(int x, int y) {
		DatentypEntwurfsdiagrammDialog kad = new DatentypEntwurfsdiagrammDialog(x, y);
		kad.setVisible(true);
		Datentyp auswahl = null;
		if (kad.isDatentypOK()) {
			auswahl = kad.datentyp;
		}
		kad.dispose();
		return auswahl;
	}

	public boolean isDatentypOK() {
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
	private JCheckBox chckbxDatenansammlung;
	/**
	 * Keeps the last successfully parsed dimension; if the array checkbox is not ticked, this
	 * value (initially 0) is passed unchanged to the Datentyp constructor.
	 */
	protected int felddimension = 0;
	/**
	 * Element type of a collection, set only through the nested dialog; the OK handler requires it
	 * to be non-null whenever the collection checkbox is ticked.
	 */
	protected Datentyp sammlungstyp = null;
	protected Datentyp datentyp = null;
	protected boolean datentypOK = false;
	private JButton btnDatentypDerDatensammlung;
	private JButton btnAusListe;

	public Datentyp getDatentyp() {
		return datentyp;
	}

	
	/**
	 * Opens the dialog standalone at screen position 100,100; the constructor still fetches the
	 * controller through UMLMain.
	 */
	public static void main(String[] args) {
		try {
			DatentypEntwurfsdiagrammDialog dialog = new DatentypEntwurfsdiagrammDialog(100, 100);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public DatentypEntwurfsdiagrammDialog(int x, int y) {
		setTitle("Datentypeingabe");
		setResizable(false);
		setModal(true);
		// Offsetting by 10 pixels lets a nested dialog opened from this one appear slightly
		// shifted instead of covering it exactly.
		setBounds(x + 10, y + 10, 450, 326);
		ZentralController zk = UMLMain.getUML().getZentralController();
		// The controller is registered both as an ordinary listener and as a vetoing listener, so
		// it sees the class-name events fired by setKlasse and setInterneKlasse.
		this.addPropertyChangeListener(zk);
		this.addVetoableChangeListener(zk);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		JLabel lblGrundtyp = new JLabel("Grundtyp");
		lblGrundtyp.setBounds(12, 94, 64, 16);
		contentPanel.add(lblGrundtyp);
		
		tGrundTyp = new JTextField();
		tGrundTyp.setBounds(75, 91, 167, 22);
		contentPanel.add(tGrundTyp);
		tGrundTyp.setColumns(10);
		
		btnAusListe = new JButton("Aus Liste wählen");
		btnAusListe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Typ gewaehlt = TypenAuswahlDialog.getTypUeberAuswahlDialog(
						  DatentypEntwurfsdiagrammDialog.this.getLocationOnScreen().x + 10,
						  DatentypEntwurfsdiagrammDialog.this.getLocationOnScreen().y, true);
				if (gewaehlt != null) {
					if (gewaehlt.getPrimitiverTyp() != null) {
						// A chosen primitive is shown under its design-diagram name; otherwise the
						// class's long name is shown.
						tGrundTyp.setText(Datentyp.primitivImplementationNachEntwurf(gewaehlt.getPrimitiverTyp()));
					}
					else {
						tGrundTyp.setText(gewaehlt.getKlasse().getLangname());
					}
				}
				
			}
		});
		btnAusListe.setBounds(250, 90, 170, 25);
		contentPanel.add(btnAusListe);
		
		chckbxIstFeld = new JCheckBox("Datentyp ist ein Feld");
		chckbxIstFeld.setBounds(12, 122, 167, 25);
		contentPanel.add(chckbxIstFeld);
		
		tDimension = new JTextField();
		tDimension.setText("1");
		tDimension.setBounds(298, 123, 31, 22);
		contentPanel.add(tDimension);
		tDimension.setColumns(10);
		
		JLabel lblFelddimension = new JLabel("Felddimension:");
		lblFelddimension.setBounds(187, 126, 107, 16);
		contentPanel.add(lblFelddimension);
		
		chckbxDatenansammlung = new JCheckBox("Grundtyp ist eine Datenansammlung");
		chckbxDatenansammlung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ticking the box fixes the base type to the literal "Datenansammlung", locks the
				// field and the list button, and enables choosing the element type; unticking
				// clears the field and reverses this.
				boolean sel = chckbxDatenansammlung.isSelected();
				btnDatentypDerDatensammlung.setEnabled(sel);
				btnAusListe.setEnabled(!sel);
				tGrundTyp.setText(sel?"Datenansammlung":"");
				tGrundTyp.setEditable(!sel);
			}
		});
		chckbxDatenansammlung.setBounds(12, 152, 317, 25);
		contentPanel.add(chckbxDatenansammlung);
		
		btnDatentypDerDatensammlung = new JButton("Datentyp der Ansammlungsobjekte festlegen");
		btnDatentypDerDatensammlung.setEnabled(false);
		btnDatentypDerDatensammlung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens a nested dialog at this dialog's position; cancelling it returns null,
				// which also resets a previously chosen element type.
				sammlungstyp =   DatentypEntwurfsdiagrammDialog.getDatentypUeberDialog(DatentypEntwurfsdiagrammDialog.this.getBounds().x,DatentypEntwurfsdiagrammDialog.this.getBounds().y);
		        if (sammlungstyp!=null) {
		        	tSammlungstyp.setText(sammlungstyp.getDatenTypAlsString(true));
		        }
			}
		});
		btnDatentypDerDatensammlung.setBounds(12, 186, 347, 25);
		contentPanel.add(btnDatentypDerDatensammlung);
		
		tSammlungstyp = new JTextField();
		tSammlungstyp.setEditable(false);
		tSammlungstyp.setBounds(177, 224, 182, 22);
		contentPanel.add(tSammlungstyp);
		tSammlungstyp.setColumns(10);
		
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
					public void actionPerformed(ActionEvent e) {
						// Cleared first so that a ParserFehler leaves the dialog open with no
						// accepted result.
						datentypOK =false;
						try {
							datentyp = Parser.erzeugeDatentyp(tDirekt.getText(),true);
				    		datentypOK =true;
							setVisible(false);
						}
						catch (ParserFehler pf) {
							JOptionPane.showMessageDialog(DatentypEntwurfsdiagrammDialog.this, pf.getError());
						}
					}
		});
		btnOk.setBounds(371, 29, 64, 25);
		contentPanel.add(btnOk);
		// Pressing Enter in the direct-entry field triggers the upper OK button, since the root
		// pane's default button is the lower one.
		tDirekt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOk.doClick();
			}
		});

		okButton = new JButton("OK");
		okButton.setBounds(371, 223, 64, 25);
		contentPanel.add(okButton);
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						  // Validates in order: class name, array dimension, collection element
						  // type. Any failure shows a message and returns early, leaving
						  // datentypOK false and the dialog open.
						  datentypOK=false;
						  // An implementation-style primitive typed by the user is first converted
						  // to its design name, so that the following check treats it as a
						  // primitive and skips the class lookup.
						  if (Datentyp.istPrimitiv(tGrundTyp.getText())) {
						    // Datentyp ist Implementationstyp ==>übersetze in Datentyp
							  tGrundTyp.setText(Datentyp.primitivImplementationNachEntwurf(tGrundTyp.getText()));
						  }
						  // Only a name that is neither a primitive design type nor the long name
						  // of a class already in the model goes on to be registered as a new
						  // class.
						  if (!Datentyp.istPrimitiverEntwurfstyp(tGrundTyp.getText()))
						  if (UMLMain.getUML().getModell().getKlasseUeberLangname(tGrundTyp.getText())==null) {
							  if (tGrundTyp.getText().equals("Datenansammlung")) {
								  // The collection placeholder is announced as an internal class
								  // through a plain property change, which cannot be vetoed.
								  DatentypEntwurfsdiagrammDialog.this.setInterneKlasse("Datenansammlung");  
							  }
							  else {
								  try {
								      // A controller veto surfaces here as PropertyVetoException;
								      // its message is shown and the whole OK action is aborted.
								      DatentypEntwurfsdiagrammDialog.this.setKlasse(tGrundTyp.getText());
								  }
								  catch (PropertyVetoException e1) {
									  DatentypEntwurfsdiagrammDialog.this.zeigeFehlermeldung(e1.getMessage());
									  return;
								  }
							  }
						  }
						  if (chckbxIstFeld.isSelected()) {
							  try {
							     // For example, "abc" throws while parsing and "0" parses but
							     // fails the next check; both produce the same message.
							     felddimension=Integer.parseInt(tDimension.getText());
							  }
							  catch (Exception jnfe) {
								  zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
								  return;
							  }
							  if (felddimension<1) {
								  zeigeFehlermeldung("Felddimension muss eine ganze Zahl größer Null sein");
								  return;
							  }
						  }
						  if (chckbxDatenansammlung.isSelected()) {
							  if (sammlungstyp==null) {
								  zeigeFehlermeldung("Der Typ für die Ansammlungsobjekte muss noch festgelegt werden");
								  return;
							  }
						  }
						  // Converts the design name back to its implementation form before
						  // building the Datentyp, the reverse of the earlier conversion, so the
						  // stored base type always uses the implementation spelling.
						  if (Datentyp.istPrimitiverEntwurfstyp(tGrundTyp.getText())) {
						    // Datentyp ist Entwurfstyp ==>übersetze in Implementationstyp
							  tGrundTyp.setText(Datentyp.primitivEntwurfNachImplementation(tGrundTyp.getText()));
						  }
				    	  // The collection flag is passed twice, for two separate constructor
				    	  // parameters.
				    	  datentyp =  new Datentyp(tGrundTyp.getText(), chckbxIstFeld.isSelected(), felddimension,
				    			         chckbxDatenansammlung.isSelected(), chckbxDatenansammlung.isSelected(),sammlungstyp );
				    	  datentypOK=true;
						  setVisible(false);
					}
				}	);			

		okButton.setActionCommand("OK");
		// Enter in any component other than the direct-entry field activates the component-based
		// OK path.
		getRootPane().setDefaultButton(okButton);

		buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		btnHilfe = new JButton("Hilfe");
		btnHilfe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(
						DatentypEntwurfsdiagrammDialog.this,
						"<HTML> Sie haben zwei Möglichkeiten den Datentyp einzugeben:<br>direkt als Zeichenkette oder durch Auswahl und Festlegung seiner Bestandteile<br>"
								+ "Beispiel: Direkteingabe eines zweidimensionalen int-Feldes: int[][]<br>"
								+ "Beispiel: Direkteingabe einer Liste mit generischem Datentyp: java.util.ArrayList&lt;String&gt;.<br>"
								+ "Generische Typen (Datenansammlungen) werden in spitze Klammern eingeschlossen.<br>"
								+ "Vorgehensweise bei Festlegung über die einzelnen Bestandteile:<br>"
								+ "Legen Sie den Grundtyp fest. Das kann<br>"
								+ "ein primtiver Typ (int, double..) oder eine Klasse sein.<br>Die Festlegung erfolgt entweder durch Eingabe des Typbezeichners<br>- bei Klassen sind zusätzliche Paketangaben erforderlich:<br><i>java.lang.Object</i> - oder durch Auswahl aus einer Liste,<br>die die bisher im Modell vorhandenen Klassen berücksichtigt.<br>"
								+ "Legen Sie anschließend fest, ob der Datentyp ein Feld ist und <br>"
								+ "ob er eine Datensammlung ist. </HTML>");
			}
		});
		buttonPane.add(btnHilfe);

		cancelButton = new JButton("Abbruch");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancelling only hides the dialog; the caller then sees datentypOK false and gets
				// null.
				datentypOK = false;
				setVisible(false);
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);
		// Sets the Tab order through the component-based controls, ending at the lower OK button.
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{tGrundTyp, btnAusListe, chckbxIstFeld, tDimension, chckbxDatenansammlung, btnDatentypDerDatensammlung, tSammlungstyp, lblDatentypAlsString, okButton}));
	}

	
	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	/**
	 * These support objects back the overridden listener methods below, so listeners added in the
	 * constructor are routed to them and not to the Swing component's own change support.
	 */
	private PropertyChangeSupport changes =new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private JTextField tDirekt;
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

	public void setKlasse(String klassenlangname) throws PropertyVetoException {
	   // The vetoable event is fired first; if a listener vetoes, fireVetoableChange throws before
	   // the ordinary change event is sent. Because the old value is null, both events are
	   // delivered for any non-null name.
	   vetos.fireVetoableChange("neueExterneKlasse", null, klassenlangname);	
	   changes.firePropertyChange("neueExterneKlasse", null, klassenlangname);	
	}

	public void setInterneKlasse(String klassenlangname) {
	   // Sent under a different property name than setKlasse and without a veto step, so listeners
	   // can tell internal classes apart from external ones.
	   changes.firePropertyChange("neueKlasse", null, klassenlangname);	
	}
}
