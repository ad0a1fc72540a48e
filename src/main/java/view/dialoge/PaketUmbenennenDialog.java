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

import model.Paket;

/**
 * Dialog zum Umbenennen eines Pakets. Geändert wird der Kurzname,
 * das Paket bleibt unter seinem übergeordneten Paket.
 * Die Änderung im Modell und in den Views übernimmt der ZentralController.
 */
public class PaketUmbenennenDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tAlterName;
	private JTextField tNeuerName;
	private Paket paket;
	private boolean umbenennungOK = false;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Benennt ein Paket über den Dialog um.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param p das umzubenennende Paket
	 * @return das umbenannte Paket oder null bei Abbruch
	 */
	public static Paket aenderePaketPerDialog(int x, int y, Paket p) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		PaketUmbenennenDialog pud = new PaketUmbenennenDialog(x, y, p);
		Paket ergebnis = null;
		if (pud.isUmbenennungOK()) {
			ergebnis = p;
		}
		pud.dispose();
		return ergebnis;
	}

	/**
	 * Das Paket erhält über den ZentralController einen neuen Kurznamen.
	 * Geprüft wird der neue volle Paketname (ist er schon vergeben?),
	 * ausgeführt wird die Änderung mit dem Kurznamen.
	 * @param neuerKurzname der neue Bezeichner des Pakets ohne übergeordnete Pakete
	 */
	public void aenderePaket(String neuerKurzname) throws PropertyVetoException {
		vetos.fireVetoableChange("aenderePaket", paket, getLangname(neuerKurzname));   // zur vorherigen Prüfung
		changes.firePropertyChange("aenderePaket", paket, neuerKurzname);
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
	public PaketUmbenennenDialog(int x, int y, Paket p) {
		setModal(true);
		setResizable(false);
		paket = p;

		// Beobachtermuster - anmelden
		ZentralController zk = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);

		setTitle("Paket umbenennen");
		setBounds(x, y, 476, 160);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JLabel lblAlterName = new JLabel("Paket");
			lblAlterName.setBounds(12, 13, 200, 16);
			contentPanel.add(lblAlterName);
		}
		{
			tAlterName = new JTextField();
			tAlterName.setEditable(false);
			tAlterName.setText(p.getPaketLangname());
			tAlterName.setBounds(212, 10, 246, 22);
			contentPanel.add(tAlterName);
			tAlterName.setColumns(10);
		}
		{
			JLabel lblNeuerName = new JLabel("Neuer Bezeichner (ohne Pakete)");
			lblNeuerName.setBounds(12, 48, 200, 16);
			contentPanel.add(lblNeuerName);
		}
		{
			tNeuerName = new JTextField();
			tNeuerName.setText(p.getPaketKurzname());
			tNeuerName.setBounds(212, 45, 246, 22);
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
						if (name.equals(paket.getPaketKurzname())) {
							// nichts geändert
							setVisible(false);
							return;
						}
						if (name.equals("")) {
							zeigeFehlermeldung("Bitte einen Paketbezeichner eingeben");
							return;
						}
						if (!Bezeichnertester.bezeichnerOK(name)) {
							zeigeFehlermeldung("Der Paketbezeichner ist unzulässig");
							return;
						}
						try {
							aenderePaket(name);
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

	/**
	 * Setzt den vollen Paketnamen aus dem übergeordneten Paket und dem neuen Kurznamen zusammen.
	 */
	protected String getLangname(String kurzname) {
		Paket uebergeordnet = paket.getUebergeordnetesPaket();
		if (uebergeordnet == null || uebergeordnet.getPaketLangname().equals("")) {
			return kurzname;
		}
		return uebergeordnet.getPaketLangname() + "." + kurzname;
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
}
