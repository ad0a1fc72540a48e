/*
 * Shows a modal Swing dialog with four checkboxes, preset from the caller's booleans, and packs
 * the user's choices into an int bit mask. The static test methods each read one bit of such a
 * mask. getAssoziationsOptionenUeberDialog builds the dialog, waits while it is visible, then
 * reads the checkboxes and disposes it. The ok field, set by the button listeners, decides whether
 * the mask or -1 comes back. Listeners on the two attribute checkboxes keep them from both being
 * selected.
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * In diesem Dialog können Optionen für die Anzeige der Assoziationen gewählt werden
 */
public class AssoziationsAnzeigeOptionenDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JCheckBox chckbxAssozAufAngezeigteKlassenBeschraenken;
	private JCheckBox chckbxAuswahldialogFrAttribute;
	private JCheckBox chckbxFelderBeiAssoziationen;
	private JCheckBox chckbxAttributeAutomatischAuswhlen;
	/**
	 * Stays false unless OK is pressed, so closing the window via its title bar also counts as
	 * cancel.
	 */
	private boolean ok;
	/**
	 * Each flag is a distinct power of two, so flags combine without overlap; restricting plus
	 * fields gives 1+4=5.
	 */
	public static final int AUFANGEZEIGTEKLASSENBESCHRAENKT=1;
	public static final int AUSWAHLDIALOG=2;
	public static final int FELDERBERUECKSICHTIGEN=4;
	public static final int AUTOMATISCHEATTRIBUTAUSWAHL=8;
	
	/**
	 * Masks out one bit: for op 5 this returns true, while isAuswahldialogGewuenscht(5) is false
	 * because 5&2 is 0; -1 has every bit set, so every test returns true on it and callers must
	 * check for -1 first.
	 */
	public static boolean isAufAngezeigteKlassenBeschraenkt(int op){
		if ((op&AUFANGEZEIGTEKLASSENBESCHRAENKT)==AUFANGEZEIGTEKLASSENBESCHRAENKT){
			return true;
		} else
		return false;
	}
	
	public static boolean isAuswahldialogGewuenscht(int op){
		if ((op&AUSWAHLDIALOG)==AUSWAHLDIALOG){
			return true;
		} else
		return false;
	}

	
	public static boolean isFelderBeruecksichtigen(int op){
		if ((op&FELDERBERUECKSICHTIGEN)==FELDERBERUECKSICHTIGEN){
			return true;
		} else
		return false;
	}

	public static boolean isAutomatischeAttributauswahl(int op){
		if ((op&AUTOMATISCHEATTRIBUTAUSWAHL)==AUTOMATISCHEATTRIBUTAUSWAHL){
			return true;
		} else
		return false;
	}
	
	/**
	 * Returns -1 if the user cancels, otherwise the selected flags as a mask; x and y give the
	 * dialog's top-left position.
	 */
	public static int getAssoziationsOptionenUeberDialog(
			int x, int y,
			boolean beschraenken,boolean mitDialog,
			boolean mitFeldern,boolean automatischeAuswahl){
		AssoziationsAnzeigeOptionenDialog aaod=new AssoziationsAnzeigeOptionenDialog(
				x,y,beschraenken,
				mitDialog,mitFeldern, automatischeAuswahl);
		// The dialog is modal, so this call blocks until a button listener hides it, and only then
		// are the checkbox states final.
		aaod.setVisible(true);
		if (!aaod.ok) return -1;
		// Adding acts like a bitwise OR here because each flag is added at most once.
		int optionen=0;
		if (aaod.chckbxAssozAufAngezeigteKlassenBeschraenken.isSelected())
			optionen+=AUFANGEZEIGTEKLASSENBESCHRAENKT;
		if (aaod.chckbxAuswahldialogFrAttribute.isSelected())
			optionen+=AUSWAHLDIALOG;
		if (aaod.chckbxFelderBeiAssoziationen.isSelected())
			optionen+=FELDERBERUECKSICHTIGEN;
		if (aaod.chckbxAttributeAutomatischAuswhlen.isSelected())
			optionen+=AUTOMATISCHEATTRIBUTAUSWAHL;
		aaod.dispose();
		return optionen;
	}
	
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// Standalone demo with only the restriction option preset; the result is never read.
			AssoziationsAnzeigeOptionenDialog dialog = new AssoziationsAnzeigeOptionenDialog(100,100,true,false,false,false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public AssoziationsAnzeigeOptionenDialog(int x,int y,boolean beschraenken,
			boolean mitDialog,boolean mitFeldern,boolean automatischeAuswahl) {
		setTitle("Optionen für Assoziationsanzeigen");
		setResizable(false);
		// Modality is what makes setVisible(true) in the static method wait for the user.
		setModal(true);
		setBounds(x, y, 396, 214);
		getContentPane().setLayout(new BorderLayout());
		FlowLayout fl_contentPanel = new FlowLayout();
		fl_contentPanel.setAlignment(FlowLayout.LEFT);
		contentPanel.setLayout(fl_contentPanel);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		chckbxAssozAufAngezeigteKlassenBeschraenken = new JCheckBox("Assoziationen auf bereits angezeigte Klassen beschränken");
		chckbxAssozAufAngezeigteKlassenBeschraenken.setSelected(beschraenken);
		contentPanel.add(chckbxAssozAufAngezeigteKlassenBeschraenken);

		chckbxAuswahldialogFrAttribute = new JCheckBox("Auswahldialog für Attribute einblenden");
		chckbxAuswahldialogFrAttribute.setSelected(mitDialog);
		// Selecting the dialog option clears automatic selection, keeping the two attribute
		// options mutually exclusive.
		chckbxAuswahldialogFrAttribute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (chckbxAuswahldialogFrAttribute.isSelected()){
					chckbxAttributeAutomatischAuswhlen.setSelected(false);
				}
			}
		});
		contentPanel.add(chckbxAuswahldialogFrAttribute);

		chckbxFelderBeiAssoziationen = new JCheckBox("Felder bei Assoziationen berücksichtigen");
		chckbxFelderBeiAssoziationen.setSelected(mitFeldern);
		contentPanel.add(chckbxFelderBeiAssoziationen);
		
		chckbxAttributeAutomatischAuswhlen = new JCheckBox("Attribute automatisch auswählen");
		// Automatic selection is preset only when the dialog option is not; with both true, only
		// the dialog box starts checked.
		chckbxAttributeAutomatischAuswhlen.setSelected(automatischeAuswahl && !mitDialog);
		chckbxAttributeAutomatischAuswhlen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (chckbxAttributeAutomatischAuswhlen.isSelected()){
					chckbxAuswahldialogFrAttribute.setSelected(false);
				}
			}
		});
		contentPanel.add(chckbxAttributeAutomatischAuswhlen);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Set before hiding so the waiting caller sees it as soon as setVisible
						// returns.
						ok=true;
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
						// Explicitly false so a cancel after an earlier OK still yields -1.
						ok=false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

}
