package view.dialoge;

import controller.Bezeichnertester;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import model.Klasse;
import model.Modell;

/**
 * Dialog zum Kopieren einer Klasse unter einem neuen Bezeichner (mit Paketangaben).
 * Die Kopie übernimmt Eigenschaften, Oberklasse, Interfaces, Attribute und Methoden
 * der Vorlage und wird über den ZentralController in das Modell eingefügt.
 */
public class KlassenkopieEingabeDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tVorlage;
	private JTextField tKopie;
	private Klasse vorlage;
	private Klasse kopie = null;
	private boolean kopieOK = false;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

	/**
	 * Kopiert eine Klasse über den Dialog.
	 * @param owner die Komponente, neben der der Dialog erscheint
	 * @param vorlage die zu kopierende Klasse
	 * @return die in das Modell eingefügte Kopie oder null bei Abbruch
	 */
	public static Klasse getKlassenkopiePerDialog(Component owner, Klasse vorlage) {
		// der Dialog ist modal und wird im Konstruktor angezeigt
		KlassenkopieEingabeDialog kked = new KlassenkopieEingabeDialog(
				owner.getLocationOnScreen().x + 20, owner.getLocationOnScreen().y, vorlage);
		Klasse ergebnis = null;
		if (kked.isKopieOK()) {
			ergebnis = kked.getKopie();
		}
		kked.dispose();
		return ergebnis;
	}

	/**
	 * Die Kopie wird unter dem neuen Bezeichner geprüft, erzeugt
	 * und über den ZentralController in das Modell eingefügt.
	 * @param langname der Bezeichner der Kopie mit Paketangaben
	 */
	public void setKopie(String langname) throws PropertyVetoException {
		vetos.fireVetoableChange("neueKlasse", null, langname);   // zur vorherigen Prüfung
		kopie = erzeugeKopie(langname);
		changes.firePropertyChange("neueKlasse", null, kopie);
	}

	public Klasse getKopie() {
		return kopie;
	}

	public boolean isKopieOK() {
		return kopieOK;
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
	public KlassenkopieEingabeDialog(int x, int y, Klasse k) {
		setModal(true);
		setResizable(false);
		vorlage = k;

		// Beobachtermuster - anmelden
		ZentralController zk = UMLMain.getUML().getZentralController();
		addPropertyChangeListener(zk);
		addVetoableChangeListener(zk);

		setTitle("Klasse kopieren");
		setBounds(x, y, 476, 160);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		{
			JLabel lblVorlage = new JLabel("Vorlage");
			lblVorlage.setBounds(12, 13, 220, 16);
			contentPanel.add(lblVorlage);
		}
		{
			tVorlage = new JTextField();
			tVorlage.setEditable(false);
			tVorlage.setText(k.getLangname());
			tVorlage.setBounds(232, 10, 226, 22);
			contentPanel.add(tVorlage);
			tVorlage.setColumns(10);
		}
		{
			JLabel lblKopie = new JLabel("Bezeichner der Kopie (mit Paketangaben)");
			lblKopie.setBounds(12, 48, 220, 16);
			contentPanel.add(lblKopie);
		}
		{
			tKopie = new JTextField();
			tKopie.setText(k.getLangname());
			tKopie.setBounds(232, 45, 226, 22);
			contentPanel.add(tKopie);
			tKopie.setColumns(10);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						kopieOK = false;
						String name = tKopie.getText();
						if (name.equals("")) {
							zeigeFehlermeldung("Bitte einen Klassenbezeichner eingeben");
							return;
						}
						if (!Bezeichnertester.bezeichnerMitPaketenOhnePrimtypenOK(name, false)) {
							zeigeFehlermeldung("Der Klassenbezeichner ist unzulässig");
							return;
						}
						try {
							setKopie(name);
							kopieOK = true;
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
						kopieOK = false;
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
	 * Erzeugt die Kopie der Vorlage unter dem neuen Bezeichner.
	 * Ein noch fehlendes Paket wird über den ZentralController angelegt.
	 */
	protected Klasse erzeugeKopie(String langname) {
		Modell modell = UMLMain.getUML().getModell();
		String paketname = "";
		String klassenname = langname;
		int letzterPunktBei = langname.lastIndexOf('.');
		if (letzterPunktBei != -1) {
			paketname = langname.substring(0, letzterPunktBei);
			klassenname = langname.substring(letzterPunktBei + 1);
		}
		if (modell.getPaketUeberLangname(paketname) == null) {
			changes.firePropertyChange("neuesPaket", null, paketname);
		}

		Klasse k = vorlage.getKopie();
		k.setBezeichner(klassenname);
		k.setPaket(modell.getPaketUeberLangname(paketname));
		return k;
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
}
