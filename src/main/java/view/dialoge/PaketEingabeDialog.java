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
 * Dialog zur Eingabe eines neuen Pakets unterhalb eines übergeordneten Pakets.
 * Der Bezeichner darf selbst Punkte enthalten, fehlende Zwischenpakete
 * werden dann mit angelegt. Das Anlegen im Modell und in den Views
 * übernimmt der ZentralController.
 * Der Dialog ist modal und wird im Konstruktor angezeigt.
 */
public class PaketEingabeDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tUebergeordnet;
	private JTextField tPaketName;
	private Paket uebergeordnetesPaket;
	private Paket paket = null;
	private boolean paketOK = false;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Legt über den Dialog ein neues Paket an.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param uebergeordnet das Paket, unter dem das neue Paket angelegt wird
	 * @return das neue Paket oder null bei Abbruch
	 */
	public static Paket getPaketPerDialog(int x, int y, Paket uebergeordnet) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		PaketEingabeDialog ped = new PaketEingabeDialog(x, y, uebergeordnet);
		Paket paket = null;
		if (ped.isPaketOK()) {
			paket = ped.getPaket();
		}
		ped.dispose();
		return paket;
	}

	/**
	 * Das neue Paket wird geprüft und über den ZentralController angelegt.
	 * @param paketLangname der volle Name des neuen Pakets
	 */
	public void setPaket(String paketLangname) throws PropertyVetoException {
		vetos.fireVetoableChange("neuesPaket", null, paketLangname);   // zur vorherigen Prüfung
		changes.firePropertyChange("neuesPaket", null, paketLangname);
		paket = UMLMain.getUML().getModell().getPaketUeberLangname(paketLangname);
	}

	/**
	 * @return das angelegte Paket, null wenn keines angelegt wurde
	 */
	public Paket getPaket() {
		return paket;
	}

	public boolean isPaketOK() {
		return paketOK;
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
	public PaketEingabeDialog(int x, int y, Paket uebergeordnet) {
		setModal(true);
		setResizable(false);
		uebergeordnetesPaket = uebergeordnet;

		// Beobachtermuster - anmelden
		ZentralController zk = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);

		setTitle("Paketeingabe");
		setBounds(x, y, 476, 160);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JLabel lblUebergeordnet = new JLabel("Übergeordnetes Paket");
			lblUebergeordnet.setBounds(12, 13, 200, 16);
			contentPanel.add(lblUebergeordnet);
		}
		{
			tUebergeordnet = new JTextField();
			tUebergeordnet.setEditable(false);
			tUebergeordnet.setText(uebergeordnet.getPaketLangname().equals("")
					? "<Standardpaket>" : uebergeordnet.getPaketLangname());
			tUebergeordnet.setBounds(212, 10, 246, 22);
			contentPanel.add(tUebergeordnet);
			tUebergeordnet.setColumns(10);
		}
		{
			JLabel lblPaketName = new JLabel("Paketbezeichner");
			lblPaketName.setBounds(12, 48, 200, 16);
			contentPanel.add(lblPaketName);
		}
		{
			tPaketName = new JTextField();
			tPaketName.setBounds(212, 45, 246, 22);
			contentPanel.add(tPaketName);
			tPaketName.setColumns(10);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						paketOK = false;
						String name = tPaketName.getText();
						if (name.equals("")) {
							zeigeFehlermeldung("Bitte einen Paketbezeichner eingeben");
							return;
						}
						if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(name, false)) {
							zeigeFehlermeldung("Der Paketbezeichner ist unzulässig");
							return;
						}
						try {
							setPaket(getLangname(name));
							paketOK = true;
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
						paketOK = false;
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
	 * Setzt den vollen Paketnamen aus dem übergeordneten Paket und dem eingegebenen Bezeichner zusammen.
	 */
	protected String getLangname(String name) {
		String vorsatz = uebergeordnetesPaket.getPaketLangname();
		if (vorsatz.equals("")) {
			return name;
		}
		return vorsatz + "." + name;
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
}
