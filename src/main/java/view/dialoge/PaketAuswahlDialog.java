/*
 * Lets the user pick one package of the current model from a list, or create one first, in a modal
 * dialog. getAuswahlPerDialog is the usual entry: it shows the dialog, blocks until OK or Abbruch
 * hides it, reads the result and disposes it. The list model and the pakete field are always
 * rebuilt together from the model's getPakete, so a list index is also the index of that package
 * in pakete, which the OK handler relies on.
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
import javax.swing.border.EmptyBorder;

import model.Modell;
import model.Paket;

/**
 * Ein Dialog zum Auswählen eines vorhandenen Pakets aus dem Modell.
 */
public class PaketAuswahlDialog extends JDialog {

	/**
	 * Returns the chosen package, or null when the dialog was cancelled or closed without a
	 * successful OK; x and y give the dialog's top-left corner.
	 */
	public static Paket getAuswahlPerDialog(int x,int y){
		PaketAuswahlDialog pad = new PaketAuswahlDialog(x,y);
		pad.setVisible(true);
		Paket paket = null;
		if (pad.isAuswahlOK()){
			paket = pad.getAusgewaehltesPaket();
		}
		// Disposed here because the buttons only hide the dialog.
		pad.dispose();
		return paket;
	}

	private final JPanel contentPanel = new JPanel();

	private DefaultListModel<String> listModel;
	private ArrayList<Paket> pakete;
	private JList<String> lVorhandenePakete;
	private Paket ausgewaehltesPaket = null;
	/**
	 * Stays false unless OK is pressed with a selection, so closing the window makes
	 * getAuswahlPerDialog return null.
	 */
	private boolean auswahlOK = false;
	public boolean isAuswahlOK() {
		return auswahlOK;
	}

	public Paket getAusgewaehltesPaket() {
		return ausgewaehltesPaket;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			PaketAuswahlDialog dialog = new PaketAuswahlDialog(100,100);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public PaketAuswahlDialog(int x,int y) {
		setModal(true);
		setBounds(x, y, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0,0));
		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		JLabel lblVorhandenePakete = new JLabel("Vorhandene Pakete");
		scrollPane.setColumnHeaderView(lblVorhandenePakete);
		listModel = new DefaultListModel<String>();
		lVorhandenePakete = new JList<String>();
		Modell m = UMLMain.getUML().getModell();
		pakete = m.getPakete();
		for (Paket p : pakete){
			// The package with an empty long name is listed as "<Standardpackage>"; setPakete and
			// waehlePaket repeat the same rule.
			if (p.getPaketLangname().equals("")) listModel.addElement("<Standardpackage>");
			else listModel.addElement(p.getPaketLangname());
		}
		lVorhandenePakete.setModel(listModel);
		scrollPane.setViewportView(lVorhandenePakete);
		{
			
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton btnNeueKlasse = new JButton("Neues Paket");
				btnNeueKlasse.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						PaketEingabeDialog pe = new PaketEingabeDialog(
								getBounds().x + 10, getBounds().y + 10,
								UMLMain.getUML().getModell().getPaketUeberLangname(""));

						Paket paket = pe.getPaket();
						// Rebuilds the list so the new package appears and selects it, but this
						// dialog stays open until OK or Abbruch.
						waehlePaket(paket);
						pe.dispose();
					}
				});
				buttonPane.add(btnNeueKlasse);
			}
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Paket gewählt?
						int index = lVorhandenePakete.getSelectedIndex();
						// Without a selection OK only resets the result; the dialog stays open.
						if (index == -1) {
							ausgewaehltesPaket = null;
							auswahlOK = false;
							return;
						} else {
							auswahlOK = true;
							// Valid because pakete and the list were filled in the same loop
							// order.
							ausgewaehltesPaket = pakete.get(index); 
							setVisible(false);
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
					@Override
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
	
	/**
	 * Reloads the list from the current model without selecting anything; setting a new model on
	 * the JList drops the earlier selection.
	 */
	public void setPakete() {
		Modell m = UMLMain.getUML().getModell();
		pakete = m.getPakete();
		listModel = new DefaultListModel<String>();
		for (int i = 0;i<pakete.size();i++){
			if (pakete.get(i).getPaketLangname().equals("")) listModel.addElement("<Standardpackage>");
			else listModel.addElement(pakete.get(i).getPaketLangname());
		}
		lVorhandenePakete.setModel(listModel);
	}
	
	public void waehlePaket(Paket paket){
		Modell m = UMLMain.getUML().getModell();
		pakete = m.getPakete();
		
		int index = -1;
		listModel = new DefaultListModel<String>();
		for (int i = 0;i<pakete.size();i++){
			if (pakete.get(i).getPaketLangname().equals("")) listModel.addElement("<Standardpackage>");
			else listModel.addElement(pakete.get(i).getPaketLangname());
			// Identity check, so only the exact instance held by the model is found; if none
			// matches, index stays -1.
			if (pakete.get(i) == paket){
				index = i;
			}
		}
		
		lVorhandenePakete.setModel(listModel);
		lVorhandenePakete.setSelectedIndex(index);
		lVorhandenePakete.ensureIndexIsVisible(index);		
	}

}
