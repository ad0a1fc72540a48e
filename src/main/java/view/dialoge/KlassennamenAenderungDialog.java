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

import model.Klasse;

/**
 * Dialog zum Umbenennen einer Klasse. Der neue Bezeichner wird mit Paketangaben
 * eingegeben, so kann die Klasse auch in ein anderes Paket wandern.
 * Die Änderung im Modell und in den Views übernimmt der ZentralController.
 */
public class KlassennamenAenderungDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tAlterName;
	private JTextField tNeuerName;
	private Klasse klasse;
	private boolean umbenennungOK = false;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Benennt eine Klasse über den Dialog um.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param k die umzubenennende Klasse
	 * @return die umbenannte Klasse oder null bei Abbruch
	 */
	public static Klasse aenderKlassennameUeberDialog(int x, int y, Klasse k) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		KlassennamenAenderungDialog kad = new KlassennamenAenderungDialog(x, y, k);
		Klasse ergebnis = null;
		if (kad.isUmbenennungOK()) {
			ergebnis = k;
		}
		kad.dispose();
		return ergebnis;
	}

	/**
	 * Die Klasse wird über den ZentralController umbenannt,
	 * danach werden die Views benachrichtigt.
	 * @param neuerLangname der neue Klassenbezeichner mit Paketangaben
	 */
	public void aendereKlassennamen(String neuerLangname) throws PropertyVetoException {
		vetos.fireVetoableChange("aendereKlassennamen", null, neuerLangname);   // zur vorherigen Prüfung
		UMLMain.getUML().getZentralController().nenneKlasseUm(klasse.getLangname(), neuerLangname);
		changes.firePropertyChange("aendereKlassennamen", null, klasse);
	}

	public boolean isUmbenennungOK() {
		return umbenennungOK;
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

	/**
	 * Create the dialog.
	 */
	public KlassennamenAenderungDialog(int x, int y, Klasse k) {
		setModal(true);
		setResizable(false);
		klasse = k;

		// Beobachtermuster - anmelden
		ZentralController zk = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);

		setTitle("Klasse umbenennen");
		setBounds(x, y, 476, 160);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JLabel lblAlterName = new JLabel("Klasse");
			lblAlterName.setBounds(12, 13, 220, 16);
			contentPanel.add(lblAlterName);
		}
		{
			tAlterName = new JTextField();
			tAlterName.setEditable(false);
			tAlterName.setText(k.getLangname());
			tAlterName.setBounds(232, 10, 226, 22);
			contentPanel.add(tAlterName);
			tAlterName.setColumns(10);
		}
		{
			JLabel lblNeuerName = new JLabel("Neuer Bezeichner (mit Paketangaben)");
			lblNeuerName.setBounds(12, 48, 220, 16);
			contentPanel.add(lblNeuerName);
		}
		{
			tNeuerName = new JTextField();
			tNeuerName.setText(k.getLangname());
			tNeuerName.setBounds(232, 45, 226, 22);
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
						umbenennungOK = false;
						String name = tNeuerName.getText();
						if (name.equals(klasse.getLangname())) {
							// nichts geändert
							setVisible(false);
							return;
						}
						if (name.equals("")) {
							zeigeFehlermeldung("Bitte einen Klassenbezeichner eingeben");
							return;
						}
						if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(name, false)) {
							zeigeFehlermeldung("Der Klassenbezeichner ist unzulässig");
							return;
						}
						try {
							aendereKlassennamen(name);
							umbenennungOK = true;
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
						umbenennungOK = false;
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
}
