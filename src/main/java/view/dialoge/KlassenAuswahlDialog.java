/*
 * Shows a modal dialog listing the classes of the model reached through UMLMain, from which the
 * user confirms one. The list rows and the klassen list are filled in the same order, so the OK
 * button turns the selected row index straight into a Klasse. The button for a new class opens
 * KlassenEingabeMitPaketAuswahl; if that was accepted, setKlasse reloads both lists from the model
 * and selects the new class. getKlasseUeberAuswahlDialog shows the dialog, waits, reads the
 * outcome and disposes it.
 */
package view.dialoge;

import controller.UMLMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import model.Klasse;
import model.Modell;

/**
 * Dialog zur Auswahl/Eingabe von Klassen
 *
 */
public class KlassenAuswahlDialog extends JDialog {

	/**
	 * Zeigt den Dialog an und liefert die ausgewaehlte Klasse,
	 * oder null, wenn keine Auswahl bestaetigt wurde.
	 * @return
	 */
	public static Klasse getKlasseUeberAuswahlDialog(int x, int y) {
		// Modal, so setVisible blocks until OK, Abbruch or the window's close hides the dialog.
		// Closing leaves auswahlOK false, which yields null.
		KlassenAuswahlDialog kad = new KlassenAuswahlDialog(x,y);
		kad.setVisible(true);
		Klasse auswahl = null;
		if (kad.isAuswahlOK()) {
			auswahl = kad.ausgewaehlteKlasse;
		} 
		kad.dispose();
		return auswahl;
	}
	
	private final JPanel contentPanel = new JPanel();
	private DefaultListModel<String> listModel;
	/**
	 * Kept in the same order as the rows of listModel, so row i is klassen.get(i).
	 */
	private ArrayList<Klasse> klassen;
	private JList<String> lVorhandeneKlassen;
	/** Ergebnis. Wenn auf Abbruch geklickt wird, ist es null */
	private Klasse ausgewaehlteKlasse = null;
	/**
	 * True only after OK with a row selected.
	 */
	protected boolean auswahlOK;

	public Klasse getAusgewaehlteKlasse() {
		return this.ausgewaehlteKlasse;
	}


	/**
	 * Launch the application.
	 * nur fuer Testzwecke
	 */
	public static void main(String[] args) {
		try {
			KlassenAuswahlDialog dialog = new KlassenAuswahlDialog(100,100);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public KlassenAuswahlDialog(int x, int y) {
		setModal(true);
		setBounds(x ,y ,450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		
		JLabel lblVorhandeneKlassen = new JLabel("Vorhandene Klassen");
		scrollPane.setColumnHeaderView(lblVorhandeneKlassen);
		listModel = new DefaultListModel<String>();
		lVorhandeneKlassen = new JList<String>();
		lVorhandeneKlassen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Rows are labelled with getBezeichner here, while setKlasse later fills them with
		// getLangname.
		Modell m = UMLMain.getUML().getModell();
		klassen = m.getKlassen();
		for (Klasse k: klassen) {
			listModel.addElement(k.getBezeichner());
		}
		lVorhandeneKlassen.setModel(listModel);
		
		scrollPane.setViewportView(lVorhandeneKlassen);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton btnNeueKlasse = new JButton("Neue Klasse");
				btnNeueKlasse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// Placed 20 pixels right of this dialog. isKlasseOK is read right after
						// construction, and the input dialog is disposed either way.
						KlassenEingabeMitPaketAuswahl ke = 
								new KlassenEingabeMitPaketAuswahl(getLocationOnScreen().x + 20,
										getLocationOnScreen().y, false);
						if (ke.isKlasseOK()) {
							setKlasse(ke.getKlasse());
						}
						ke.dispose();
					}
				});
				buttonPane.add(btnNeueKlasse);
			}
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// nur wenn eine Klasse ausgewaehlt wurde, hat dies
						// eine Bedeutung
						int index = lVorhandeneKlassen.getSelectedIndex();
						if (index == -1) {
							ausgewaehlteKlasse = null;
							auswahlOK = false;
							setVisible(false);
							return;
						}
						// This lookup holds because klassen and the rows were filled together in
						// the same order.
						ausgewaehlteKlasse = klassen.get(index);
						auswahlOK = true;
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
					public void actionPerformed(ActionEvent arg0) {
						ausgewaehlteKlasse = null;
						auswahlOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	public boolean isAuswahlOK() {
		return auswahlOK;
	}

	/**
	 * Initialisiert die Liste mit den gueltigen Modell-Klassen
	 * und selektiert die uebergebene Klasse.
	 * @param klasse
	 */
	public void setKlasse(Klasse klasse) {
		// Fetches the class list afresh, so a class added meanwhile appears and klassen still
		// matches the rows. The match is by identity (==), and when several entries are the same
		// object the last one wins. If none matches, index stays -1.
		Modell m = UMLMain.getUML().getModell();
		klassen = m.getKlassen();
		listModel = new DefaultListModel<String>();
		int index = -1;
		for (int i = 0; i < klassen.size(); ++i) {
			listModel.addElement(klassen.get(i).getLangname());
			if (klassen.get(i) == klasse) {
				index = i;
			}
		}
		lVorhandeneKlassen.setModel(listModel);
		lVorhandeneKlassen.setSelectedIndex(index);
		lVorhandeneKlassen.ensureIndexIsVisible(index);
	}



}
