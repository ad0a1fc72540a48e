package view.dialoge;

import controller.Bezeichnertester;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Gemeinsame Grundlage der modalen Dialoge, in denen ein Bezeichner für ein Paket
 * oder eine Klasse eingegeben wird: oben ein nicht änderbares Feld (übergeordnetes Paket,
 * alter Name oder Vorlage), darunter das Eingabefeld für den neuen Bezeichner, dazu OK und Abbruch.
 * Bei OK wird der Bezeichner geprüft und mit fuehreAus weitergegeben, Einwände
 * des ZentralControllers erscheinen als Meldung.
 * Die Unterklassen zeigen den Dialog am Ende ihres Konstruktors mit setVisible(true) an.
 */
public abstract class NamenEingabeDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tNeuerName;
	private boolean eingabeOK = false;
	protected PropertyChangeSupport changes = new PropertyChangeSupport(this);
	protected VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Baut den Dialog auf, ohne ihn anzuzeigen.
	 * @param titel der Titel des Dialogs
	 * @param labelbreite die Breite der Beschriftungen, die Textfelder stehen rechts daneben
	 * @param lblAlt, textAlt Beschriftung und Inhalt des nicht änderbaren Feldes
	 * @param lblNeu, textNeu Beschriftung und Anfangsinhalt des Eingabefeldes
	 * @param bezeichnerArt "Paketbezeichner" oder "Klassenbezeichner", für die Meldungen
	 */
	protected NamenEingabeDialog(int x, int y, String titel, int labelbreite, String lblAlt, String textAlt,
			String lblNeu, String textNeu, final String bezeichnerArt) {
		setModal(true);
		setResizable(false);

		// Beobachtermuster - anmelden
		ZentralController zk = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);

		setTitle(titel);
		setBounds(x, y, 476, 160);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JLabel lblAlterName = new JLabel(lblAlt);
			lblAlterName.setBounds(12, 13, labelbreite, 16);
			contentPanel.add(lblAlterName);
		}
		{
			JTextField tAlterName = new JTextField();
			tAlterName.setEditable(false);
			tAlterName.setText(textAlt);
			tAlterName.setBounds(12 + labelbreite, 10, 446 - labelbreite, 22);
			contentPanel.add(tAlterName);
			tAlterName.setColumns(10);
		}
		{
			JLabel lblNeuerName = new JLabel(lblNeu);
			lblNeuerName.setBounds(12, 48, labelbreite, 16);
			contentPanel.add(lblNeuerName);
		}
		{
			tNeuerName = new JTextField();
			tNeuerName.setText(textNeu);
			tNeuerName.setBounds(12 + labelbreite, 45, 446 - labelbreite, 22);
			contentPanel.add(tNeuerName);
			tNeuerName.setColumns(10);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						eingabeOK = false;
						String name = tNeuerName.getText();
						if (istUnveraendert(name)) {
							// nichts geändert
							setVisible(false);
							return;
						}
						if (name.equals("")) {
							zeigeFehlermeldung("Bitte einen " + bezeichnerArt + " eingeben");
							return;
						}
						if (!istZulaessig(name)) {
							zeigeFehlermeldung("Der " + bezeichnerArt + " ist unzulässig");
							return;
						}
						try {
							fuehreAus(name);
							eingabeOK = true;
							setVisible(false);
						} catch (PropertyVetoException e1) {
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
						eingabeOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Führt mit dem geprüften Bezeichner die Änderung aus.
	 * @throws PropertyVetoException wenn der ZentralController den Bezeichner ablehnt
	 */
	protected abstract void fuehreAus(String name) throws PropertyVetoException;

	/**
	 * @return true, wenn der Dialog ohne Änderung geschlossen werden soll
	 */
	protected boolean istUnveraendert(String name) {
		return false;
	}

	/**
	 * Prüft den Bezeichner, hier mit Paketangaben und ohne primitive Typen.
	 */
	protected boolean istZulaessig(String name) {
		return Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(name, false);
	}

	/**
	 * @return true, wenn die Änderung mit OK ausgeführt wurde
	 */
	protected boolean isEingabeOK() {
		return eingabeOK;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l) {
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l) {
		vetos.removeVetoableChangeListener(l);
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
}
