/*
 * A modal font chooser with a family list from the local graphics environment, a style list and an
 * editable size list. Every selection change rebuilds beispielFont in zeigeBeispiel and shows it
 * in a sample label. The constructor builds all controls first and then preselects them from the
 * given font through bearbeiteVorgabe. getFontUeberDialog shows the dialog, waits until it is
 * hidden, and returns beispielFont after OK or the original font otherwise.
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class FontAuswahlDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JList fontList;
	private JComboBox comboBox;
	private JComboBox comboBoxStil;
	private JComboBox comboBoxGroesse;
	/**
	 * Font passed to the constructor, returned when the dialog ends without OK.
	 */
	private Font merkefont;
	/**
	 * Current sample font, rebuilt by zeigeBeispiel on each change and returned after OK.
	 */
	private Font beispielFont =null;
	private JLabel lblBeispiel;
	/**
	 * Set true only by the OK button; it keeps its default false when the window is closed, so the
	 * old font is returned.
	 */
	protected boolean dataOK;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			
			Font[] fonts = GraphicsEnvironment
                    .getLocalGraphicsEnvironment().getAllFonts();
			FontAuswahlDialog dialog = new FontAuswahlDialog(fonts[6]);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Font getFontUeberDialog(Font alterFont,int x,int y){
		FontAuswahlDialog fad = new FontAuswahlDialog(alterFont);
		fad.setLocation(x, y);
		// The modal dialog blocks here until OK, Abbruch or closing hides it.
		fad.setVisible(true);
		Font font = fad.getGewaehltenFont();
		fad.dispose();
		return font;
	}
	

	/**
	 * Create the dialog.
	 */
	public FontAuswahlDialog(Font vorgabe) {
		merkefont = vorgabe;
		beispielFont = vorgabe;
		setModal(true);
		setResizable(false);
		setTitle("Schriftauswahl");
		setSize(485, 272);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		String fontFam[];
		{
			JPanel panelInhalt = new JPanel();
			contentPanel.add(panelInhalt, BorderLayout.CENTER);
			panelInhalt.setLayout(null);
			{
				
				fontFam = GraphicsEnvironment
			                    .getLocalGraphicsEnvironment()
			                    .getAvailableFontFamilyNames();
				comboBox = new JComboBox();
				comboBox.setMaximumRowCount(12);
				// Changing the family rebuilds the sample through zeigeBeispiel.
				comboBox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						zeigeBeispiel();
					}
				});
				DefaultComboBoxModel cbmodel = new DefaultComboBoxModel(fontFam);
				comboBox.setModel(cbmodel);
				comboBox.setBounds(0, 30, 260, 25);
				ComboBoxFontAuswahlRenderer renderer = new ComboBoxFontAuswahlRenderer();
				renderer.setPreferredSize(new Dimension(200, 25));
				comboBox.setRenderer(renderer);
				
				panelInhalt.add(comboBox);
			}
			{
				comboBoxStil = new JComboBox();
				comboBoxStil.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						zeigeBeispiel();
					}
				});
				// The entry order matters: zeigeBeispiel maps indices 0 to 3 onto PLAIN, BOLD,
				// ITALIC and BOLD+ITALIC. bearbeiteVorgabe selects by the raw Font.getStyle()
				// value, which matches because those constants are 0, 1, 2 and 3.
				comboBoxStil.setModel(new DefaultComboBoxModel(new String[] {"Standard", "Bold", "Italic", "Bold und Italic"}));
				comboBoxStil.setBounds(270, 30, 100, 25);
				panelInhalt.add(comboBoxStil);
			}
			{
				comboBoxGroesse = new JComboBox();
				comboBoxGroesse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						zeigeBeispiel();					
					}
				});
				comboBoxGroesse.setMaximumRowCount(12);
				comboBoxGroesse.setModel(new DefaultComboBoxModel(new String[] {"10", "12", "13", "14", "16", "18", "20", "22", "24", "28"}));
				comboBoxGroesse.setBounds(380, 30, 85, 25);
				// Editable so that sizes missing from the list can be typed in; a typed value
				// gives a selected index of -1, which zeigeBeispiel handles.
				comboBoxGroesse.setEditable(true);
				panelInhalt.add(comboBoxGroesse);
			}
			{
				lblBeispiel = new JLabel("Beispiel");
				lblBeispiel.setHorizontalAlignment(SwingConstants.CENTER);
				lblBeispiel.setBackground(Color.WHITE);
				lblBeispiel.setOpaque(true);
				
				lblBeispiel.setBounds(0, 92, 465, 87);
				panelInhalt.add(lblBeispiel);
			}
			{
				JLabel lblSchrifttyp = new JLabel("Schrifttyp");
				lblSchrifttyp.setFont(new Font("Tahoma", Font.PLAIN, 14));
				lblSchrifttyp.setBounds(0, 0, 105, 27);
				panelInhalt.add(lblSchrifttyp);
			}
			{
				JLabel lblSchriftart = new JLabel("Schriftart");
				lblSchriftart.setFont(new Font("Tahoma", Font.PLAIN, 14));
				lblSchriftart.setBounds(270, 0, 79, 27);
				panelInhalt.add(lblSchriftart);
			}
			{
				JLabel lblSchriftgre = new JLabel("Schriftgröße");
				lblSchriftgre.setFont(new Font("Tahoma", Font.PLAIN, 14));
				lblSchriftgre.setBounds(380, 0, 82, 27);
				panelInhalt.add(lblSchriftgre);
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dataOK =true;
						setVisible(false);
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
						dataOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		// This runs last because bearbeiteVorgabe and zeigeBeispiel use all three combo boxes and
		// the sample label.
		bearbeiteVorgabe(vorgabe, fontFam);
	}

	/**
	 * Bearbeitet den Vorgabefont, um ihn in der ComboBox darstellen zu können
	 * @param vorgabe	der vorgabefont
	 */
	public void bearbeiteVorgabe(Font vorgabe, String fontFam[]){
		// With a null vorgabe, these defaults select the first family, the Standard style and the
		// first size ("10").
		int waehleindex =0;
		int indexSchriftAttribut =0;
		int indexSchriftgroesse = 0;
		if (vorgabe != null){
			String ffamily = vorgabe.getFamily();
			indexSchriftAttribut = vorgabe.getStyle();
			// The family is matched ignoring case. If several names match, the last one wins; if
			// none does, the first family stays selected.
			for (int i = 0; i < fontFam.length; i++) {
				if (ffamily.equalsIgnoreCase(fontFam[i]))
					waehleindex = i;
			}
			
			//Schriftgröße Auswahl
			int fontgroesse = vorgabe.getSize();
			
			// For example, size 14 is found at index 3, while size 15 is not in the list, so the
			// index stays -1 and 15 is written into the editable field.
			indexSchriftgroesse = -1;
			for (int i = 0; i < comboBoxGroesse.getModel().getSize(); i++) {
				if (((String)comboBoxGroesse.getModel().getElementAt(i)).equals(fontgroesse+""))
					indexSchriftgroesse =i;
			}
			//wenn es die Schriftgröße nicht gibt, so wird sie in dem editierbaren Feld eingetragen
			if(indexSchriftgroesse ==-1)
				comboBoxGroesse.setSelectedItem((fontgroesse)+"");
		}
		comboBox.setSelectedIndex(waehleindex);
		comboBoxStil.setSelectedIndex(indexSchriftAttribut);
		// This is skipped for a typed size so the value just placed in the editor is not replaced
		// by a list entry.
		if (indexSchriftgroesse != -1)
			comboBoxGroesse.setSelectedIndex(indexSchriftgroesse);
		
		zeigeBeispiel();
		
		
		
	}

	/**
	 * Liefert den gewählten Font zurück.
	 * Wenn die Auswahl ordnungsgemäß per OK - Button beendet wurde, 
	 * so wird der im Beispielfont verwahrte Font geliefert, anderenfalls
	 * der alte beim Call übergebene Font.
	 * @return der gewählte Font.
	 */
	public Font getGewaehltenFont() {
		
		if (dataOK)
			return beispielFont;
		else
			return merkefont;
	}
	
	/**
	 * 
	 * Ermittelt Fontnamen und Stil aus dem dialog und zeigt diesen im 
	 * Beispielfeld an
	 */
	protected void zeigeBeispiel() {
		String fontfam =(String)comboBox.getSelectedItem();
		int stil =0;
		// If no style is selected, stil stays 0, which is PLAIN.
		switch (comboBoxStil.getSelectedIndex()) {
		case 0:
			stil = Font.PLAIN;
			break;
		case 1:
			stil = Font.BOLD;
			break;
		case 2:
			stil = Font.ITALIC;
			break;
		case 3:
			stil = Font.BOLD+Font.ITALIC;
			break;
		}
		int groesse = 10;
		try {
			// Index -1 means the size was typed, so the editor's text is parsed instead of a list
			// entry.
			if (comboBoxGroesse.getSelectedIndex() ==-1)
				groesse =Integer.parseInt((String)comboBoxGroesse.getEditor().getItem());
			else
				groesse =Integer.parseInt((String)comboBoxGroesse.getSelectedItem());

		} catch (Exception e) {
			// A size that cannot be parsed, such as "abc", resets the selection to index 1 ("12")
			// and uses that value.
			comboBoxGroesse.setSelectedIndex(1);
			groesse =Integer.parseInt((String)comboBoxGroesse.getSelectedItem());
		}
		
		beispielFont = new Font(fontfam, stil, groesse);
		lblBeispiel.setFont(beispielFont);
		
		// For a typed size, getSelectedItem returns the typed text, so the label shows the size
		// actually used.
		lblBeispiel.setText("Beispiel für den Font: " + fontfam +" "+ comboBoxStil.getSelectedItem() +" "+ comboBoxGroesse.getSelectedItem());
		
	}
	
	
}
