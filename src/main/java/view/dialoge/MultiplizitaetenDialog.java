/*
 * Asks the user for the lower and upper bound of how many objects of one class another class uses,
 * in a modal dialog placed over its owner. The caller builds it with the two class names and the
 * initial bounds, shows it, and after setVisible(true) returns reads isMultiplizitaetenOK and the
 * two getters. The OK handler checks both text fields and only then sets the flag and hides the
 * dialog, while Cancel clears the flag. Each bound is kept as text and is either a non-negative
 * integer or the string "*".
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class MultiplizitaetenDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField textField;
	private JTextField textField_1;
	private String start;
	private String ziel;
	/**
	 * These stay null until OK succeeds or a setter is called; the constructor only fills the text
	 * fields with min and max, not these fields.
	 */
	private String multipmin;
	private String multipmax;
	/**
	 * False until OK passes every check; Cancel sets it back to false, while closing the window
	 * leaves it unchanged.
	 */
	private boolean multiplizitaetenOK;
	
	public String getMultipmin() {
		return multipmin;
	}

	/**
	 * Writes both the field and the visible text, so the value is in the text field when the
	 * dialog is shown.
	 */
	public void setMultipmin(String multipmin) {
		this.multipmin = multipmin;
		textField.setText(multipmin);
	}

	public String getMultipmax() {
		return multipmax;
	}

	public void setMultipmax(String multipmax) {
		this.multipmax = multipmax;
		textField_1.setText(multipmax);
	}

	public boolean isMultiplizitaetenOK() {
		return multiplizitaetenOK;
	}
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			MultiplizitaetenDialog dialog = new MultiplizitaetenDialog(null,"A","B","0","1");
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public MultiplizitaetenDialog(JDialog owner,String start,String ziel,String min,String max) {
		// Modal, so setVisible(true) blocks the caller until one of the buttons hides the dialog.
		super(owner,true);
		this.start = start;
		this.ziel = ziel;
		if (owner != null) {
			// Aligns the dialog's top-left corner with the owner's; getLocationOnScreen requires
			// the owner to be showing on screen.
			setLocation(owner.getLocationOnScreen().x,owner.getLocationOnScreen().y);
		}
		setSize(new Dimension(310, 263));
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every component below is placed by absolute setBounds, which is why
		// the size is fixed and resizing is turned off.
		contentPanel.setLayout(null);
		
		JLabel lblUeberschrift = new JLabel("<HTML>"+start+" ----> "+ziel+"<br>" +
				"Geben Sie an, wieviele Objekte die Klasse "+start+" von der Klasse "+ziel+" mindestens bzw. h\u00f6chstens nutzt.</HTML>");
		lblUeberschrift.setBounds(10, 10, 280, 50);
		contentPanel.add(lblUeberschrift);
		
		JLabel lblErlaubtSindGanzahlige = new JLabel("<HTML>Erlaubt sind ganzahlige Werte gr\u00f6\u00dfer oder gleich Null, sowie das Zeichen * f\u00fcr eine beliebige Anzahl von Objekten</HTML>");
		lblErlaubtSindGanzahlige.setBounds(10, 60, 280, 59);
		contentPanel.add(lblErlaubtSindGanzahlige);
		
		JLabel lblMin = new JLabel("mindestens");
		lblMin.setBounds(10, 131, 71, 16);
		contentPanel.add(lblMin);
		
		textField = new JTextField();
		textField.setText(min);
		textField.setBounds(89, 128, 30, 22);
		contentPanel.add(textField);
		textField.setColumns(10);
		
		JLabel lblMax = new JLabel("h\u00f6chstens");
		lblMax.setBounds(131, 131, 71, 16);
		contentPanel.add(lblMax);
		
		textField_1 = new JTextField();
		textField_1.setText(max);
		textField_1.setBounds(197, 128, 36, 22);
		contentPanel.add(textField_1);
		textField_1.setColumns(10);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// von stays -1 when the minimum is "*", so the test nach < von below
						// cannot reject anything in that case; the multipmin test does that
						// instead.
						int von = -1;
						if (textField.getText().equals("*")) {
							multipmin = "*";
						} else {
							// min ok?
							try {
								von = Integer.parseInt(textField.getText());
							} catch (Exception jnfe) {
								zeigeFehlermeldung("Unzulässige Eingabe für die Minimalanzahl");
								textField.requestFocus();
								textField.selectAll();
								return;
							}
							if (von < 0) {
								zeigeFehlermeldung("Die Minimalanzahl darf nicht kleiner als Null sein");
								textField.requestFocus();
								textField.selectAll();
								return;
							}
							// multipmin is stored here before the maximum is checked, so if the
							// maximum is then rejected the new minimum is already in the field
							// while the flag is not set.
							multipmin = textField.getText();
						}
						
						// max ok?
						int nach = -1;
						if (textField_1.getText().equals("*")) {
							multipmax = "*";
						} else {
							try {
								nach = Integer.parseInt(textField_1.getText());
							} catch (Exception jnfe) {
								zeigeFehlermeldung("Unzulässige Eingabe für die Maximalanzahl");
								textField_1.requestFocus();
								textField_1.selectAll();
								return;
							}
							// Rejects a negative maximum, one below the minimum, and any numeric
							// maximum when the minimum is "*". Example: min 2, max 1 fails on nach
							// < von; min "*", max 5 fails on the last test; min 3, max "*" never
							// reaches this line and is accepted.
							if (nach < 0 || nach < von || multipmin.equals("*")) {
								zeigeFehlermeldung("Die Maximalanzahl darf nicht kleiner als die Minimalanzahl sein");
								textField_1.requestFocus();
								textField_1.selectAll();
								return;
							} 
							multipmax = textField_1.getText();
						}
						
						multiplizitaetenOK = true;
						setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter in either text field triggers the OK handler.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						multiplizitaetenOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
	
	/**
	 * Shows a plain message box centred on this dialog; being protected, a subclass may override
	 * it.
	 */
	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);		
	}

}
