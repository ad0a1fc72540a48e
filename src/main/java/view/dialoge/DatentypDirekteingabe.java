package view.dialoge;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.Datentyp;

/**
 * dient der Erzeugung eines Panels zur Direkteingabe eines Datentyps
 *
 */
public class DatentypDirekteingabe extends JPanel {
	private JTextField tDirekteingabe;
	private JLabel lblDatentypeingabe;
	private boolean istEntwurf;
	
	/**
	 * Konstruktor erzeugt Panel zur Direkteingabe
	 */
	public DatentypDirekteingabe(boolean istEntwurf) {
		this.istEntwurf = istEntwurf;
		setLayout(null);
		
		lblDatentypeingabe = new JLabel("Datentypeingabe");
		lblDatentypeingabe.setBounds(0, 3, 116, 16);
		add(lblDatentypeingabe);
		
		tDirekteingabe = new JTextField();
		tDirekteingabe.setBounds(116, 0, 275, 23);
		add(tDirekteingabe);
		tDirekteingabe.setColumns(10);
	}
	
	/**
	 * parst den im Direkteingabefeld vorhandenen Text und
	 * liefert auf dieser Grundlage einen Datentyp-Rückgabeparameter
	 * @return liefert Rückgabedatentyp des Parsers oder null, wenn Eingabe fehlerhaft
	 */
	public Datentyp getDatentyp() {
		try {
			Datentyp datentyp = Parser.erzeugeDatentyp(tDirekteingabe.getText(), istEntwurf);
			return datentyp;
		}catch(ParserFehler pf) { //wenn Parser-Ausnahme, dann Errormeldung
			JOptionPane.showMessageDialog(this, pf.getError());
			tDirekteingabe.requestFocus();
			return null;
		}
	}
	
	/**
	 * setzt die bounds des Labels, das verschoben werden kann
	 * @param bounds
	 */
	public void setLabelBounds(Rectangle bounds) {
		lblDatentypeingabe.setBounds(bounds);
	}
	
	/**
	 * setzt die bounds des Textfeldes, das verschoben werden kann
	 * @param bounds
	 */
	public void setTextFieldBounds(Rectangle bounds) {
		tDirekteingabe.setBounds(bounds);
	}
	
	/**
	 * setzt den übergebenen Term in das textfeld
	 * @param term
	 */
	public void setTextinTextFeld(String term) {
		tDirekteingabe.setText(term);
	}
	
	/**
	 * liefert den Text des direkteingabefeldes als String
	 * @return
	 */
	public String getText() {
		return tDirekteingabe.getText();
	}
}
