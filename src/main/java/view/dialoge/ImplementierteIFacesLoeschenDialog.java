/*
 * Modal dialog that shows one checkbox for each interface a Klasse implements and removes the
 * ticked ones through the Klassenbearbeiter. The constructor fills the interface list and the
 * checkbox list in the same order, so index i in one belongs to index i in the other. The static
 * entry method checks for an empty list first, then shows the dialog, and reads the selection only
 * if OK set auswahlOK.
 */
package view.dialoge;

import controller.Klassenbearbeiter;
import controller.UMLMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import model.Klasse;

/**
 * Dialog, in dem die von einer Klasse implementierten Interfaces angekreuzt werden,
 * die aus der Klasse entfernt werden sollen. Das Entfernen im Modell und
 * in den Klassenanzeigen übernimmt der ZentralController über den Klassenbearbeiter.
 */
public class ImplementierteIFacesLoeschenDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private Klasse klasse;
	/**
	 * Parallel to auswahl: both lists are filled in the same loop order and must stay the same
	 * length.
	 */
	private ArrayList<Klasse> interfaces = new ArrayList<Klasse>();
	private ArrayList<JCheckBox> auswahl = new ArrayList<JCheckBox>();
	private boolean auswahlOK = false;

	/**
	 * Entfernt die im Dialog angekreuzten Interfaces aus der Klasse.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param k die Klasse, deren implementierte Interfaces angeboten werden
	 * @return die entfernten Interfaces oder null bei Abbruch
	 */
	public static ArrayList<Klasse> loescheImplementierteInterfacesUeberDialog(int x, int y, Klasse k) {
		// The constructor only builds the dialog and does not show it, so the empty check below
		// runs before anything appears.
		ImplementierteIFacesLoeschenDialog iild = new ImplementierteIFacesLoeschenDialog(x, y, k);
		if (iild.interfaces.isEmpty()) {
			JOptionPane.showMessageDialog(iild, "Die Klasse " + k.getBezeichner() + " implementiert kein Interface");
			iild.dispose();
			return null;
		}
		// This call blocks until OK or Abbruch hides the dialog. Closing the window hides it too
		// and leaves auswahlOK false, so null is returned.
		iild.setVisible(true);
		ArrayList<Klasse> entfernt = null;
		// If OK is pressed with nothing ticked, an empty list is returned rather than null.
		if (iild.isAuswahlOK()) {
			entfernt = iild.getAusgewaehlteInterfaces();
			Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
			// The list being iterated is a fresh copy, so removing interfaces from the class does
			// not disturb the loop.
			for (Klasse iface : entfernt) {
				klb.entferneImplementiertesInterface(k, iface);
			}
		}
		iild.dispose();
		return entfernt;
	}

	public boolean isAuswahlOK() {
		return auswahlOK;
	}

	/**
	 * @return die angekreuzten Interfaces
	 */
	public ArrayList<Klasse> getAusgewaehlteInterfaces() {
		ArrayList<Klasse> gewaehlt = new ArrayList<Klasse>();
		// For example, with three interfaces and the second and third ticked, the result holds
		// interfaces at indexes 1 and 2, in that order.
		for (int i = 0; i < auswahl.size(); i++) {
			if (auswahl.get(i).isSelected()) {
				gewaehlt.add(interfaces.get(i));
			}
		}
		return gewaehlt;
	}

	/**
	 * Create the dialog.
	 */
	public ImplementierteIFacesLoeschenDialog(int x, int y, Klasse k) {
		setModal(true);
		klasse = k;
		// The interfaces are copied into a separate list, so the checkbox indexes stay valid even
		// if the class's interfaces change while the dialog is open.
		for (Klasse iface : k.getInterfaces()) {
			interfaces.add(iface);
		}

		setTitle("Implementierte Interfaces entfernen");
		setBounds(x, y, 400, 260);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			JLabel lblKlasse = new JLabel("Zu entfernende Interfaces der Klasse " + klasse.getLangname());
			contentPanel.add(lblKlasse, BorderLayout.NORTH);
		}
		{
			JPanel panelAuswahl = new JPanel();
			// Zero rows and one column: any number of checkboxes stack in a single column.
			panelAuswahl.setLayout(new GridLayout(0, 1, 0, 0));
			for (Klasse iface : interfaces) {
				JCheckBox chckbxInterface = new JCheckBox(iface.getLangname());
				auswahl.add(chckbxInterface);
				panelAuswahl.add(chckbxInterface);
			}
			JPanel panelOben = new JPanel(new BorderLayout());
			// At NORTH of a BorderLayout, the grid keeps its preferred height instead of being
			// stretched across the scroll view.
			panelOben.add(panelAuswahl, BorderLayout.NORTH);
			JScrollPane scrollPane = new JScrollPane(panelOben);
			contentPanel.add(scrollPane, BorderLayout.CENTER);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						auswahlOK = true;
						setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter triggers OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						auswahlOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
}
