/*
 * Modal Swing dialog that lets the user pick a type: a list shows primitive type names followed by
 * the model's class long names, and the static helper opens it, waits until OK or Abbruch hides
 * it, reads the result and disposes it. The istEntwurf flag changes both the list contents and how
 * a selected row is mapped back to a Typ. In normal mode rows follow Datentyp.primitiveTypen and
 * the model's class order. In design mode a reduced primitive list is used, and classes whose long
 * name is a primitive design type are left out. The "Neue Klasse" button opens a class entry
 * dialog and, on success, rebuilds the list and selects the new class through setKlasse.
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

import model.Datentyp;
import model.Klasse;
import model.Modell;

public class TypenAuswahlDialog extends JDialog {

	/**
	 * Gibt den vom Benutzer gewählten Typ zurück
	 * @param x
	 * @param y
	 * @return der gewählte Typ oder null
	 */
	public static Typ getTypUeberAuswahlDialog(int x, int y, boolean istEntwurf) {
		TypenAuswahlDialog kad = new TypenAuswahlDialog(x, y, istEntwurf);
        // Because the constructor calls setModal(true), this call blocks until a button hides the
        // dialog; closing it with the window frame also hides it under JDialog's default close
        // operation, which leaves auswahlOK false, so null is returned.
        kad.setVisible(true);
        Typ auswahl = null;
        if (kad.isAuswahlOK())
        	auswahl = kad.ausgewaehlterTyp;
        kad.dispose();
        return auswahl;
	}

	private final JPanel contentPanel = new JPanel();
	/**
	 * Row names shown in the list; setKlasse replaces this model wholesale, so row indices match
	 * only the most recently built list.
	 */
	private DefaultListModel<String> listModel;
	/**
	 * Snapshot of the model's classes taken when the list is built; in normal mode row i from 9 on
	 * maps to klassen.get(i-9).
	 */
	private ArrayList<Klasse> klassen;
	private JList<String> lVorhandeneTypen;
	private Typ ausgewaehlterTyp = null;
	/**
	 * Set true only by the OK handler after a row was chosen; Abbruch and OK with no selection
	 * reset it to false.
	 */
	protected boolean auswahlOK;
	private boolean isEntwurf;
	
	/**
	 * @return the ausgewaehlterTyp
	 */
	public Typ getAusgewaehlterTyp() {
		return ausgewaehlterTyp;
	}
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			TypenAuswahlDialog dialog = new TypenAuswahlDialog(100, 100, false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TypenAuswahlDialog(int x, int y, boolean istEntwurf) {
		setResizable(false);
		setTitle("Typenauswahl");
		setModal(true);
		setBounds(x, y, 450, 300);
		isEntwurf = istEntwurf;
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			JScrollPane scrollPane = new JScrollPane();
			contentPanel.add(scrollPane, BorderLayout.CENTER);
			{
				JLabel lblVorhandeneKlassen = new JLabel("Vorhandene Typen");
				scrollPane.setColumnHeaderView(lblVorhandeneKlassen);
			}
			{
				listModel = new DefaultListModel<String>();
				lVorhandeneTypen = new JList<String>();
				lVorhandeneTypen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				Modell m = UMLMain.getUML().getModell();
				klassen = m.getKlassen();
				// Normal mode: every primitive name except void, then every class in model order,
				// so class rows start directly after the primitive rows.
				if (!istEntwurf) {
					for (String s : Datentyp.primitiveTypen)
						if (!s.equals("void"))
							listModel.addElement(s);
					for (Klasse k : klassen) {
						listModel.addElement(k.getLangname());
					}
				}
				else {
					// Design mode uses the special primitive list and skips classes whose long
					// name is itself a primitive design type, so row positions no longer line up
					// with klassen.
					for (String s : Datentyp.speziellePrimitiveTypen)
						if (!s.equals("void"))
							listModel.addElement(s);
					for (Klasse k : klassen) {
						if (!Datentyp.istPrimitiverEntwurfstyp(k.getLangname()))
							listModel.addElement(k.getLangname());
					}
				}
				lVorhandeneTypen.setModel(listModel);
				scrollPane.setViewportView(lVorhandeneTypen);
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton btnNeueKlasse = new JButton("Neue Klasse");
				btnNeueKlasse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The entry dialog is placed 20 pixels right of this one; its result is
						// read right after construction, and it is disposed here whether or not a
						// class was created.
						KlassenEingabeMitPaketAuswahl ke = new KlassenEingabeMitPaketAuswahl(TypenAuswahlDialog.this.getLocationOnScreen().x+20, TypenAuswahlDialog.this.getLocationOnScreen().y, isEntwurf);
						if (ke.isKlasseOK()) 
							setKlasse(ke.getKlasse());
						ke.dispose();
					}
				});
				buttonPane.add(btnNeueKlasse);
			}
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// With no row selected, OK behaves like Abbruch and the caller receives
						// null.
						int index = lVorhandeneTypen.getSelectedIndex();
						if (index == -1) { // nichts ausgewählt!
							ausgewaehlterTyp = null;
							auswahlOK = false;
							setVisible(false);
						}
						else {
							if (!isEntwurf) {
								// Rows 0 to 8 are taken as primitive names and wrapped without a
								// class; a later row maps by offset, e.g. row 11 becomes
								// klassen.get(2).
								if (index < 9) 
									ausgewaehlterTyp = new Typ(listModel.getElementAt(index), null);
								else 
									ausgewaehlterTyp = new Typ(null, klassen.get(index-9));
							}
							else {
								// In design mode the first 3 rows are primitive names translated
								// to their implementation name; other rows are resolved by long
								// name through the model, because filtered classes break the
								// offset mapping.
								if (index < 3) 
									ausgewaehlterTyp = new Typ(Datentyp.primitivEntwurfNachImplementation(listModel.getElementAt(index)), null);
								else 
									ausgewaehlterTyp = new Typ(null, UMLMain.getUML().getModell().getKlasseUeberLangname(listModel.getElementAt(index)));
							}
							auswahlOK = true;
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
					public void actionPerformed(ActionEvent e) {
						ausgewaehlterTyp = null;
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
	 * @return the auswahlOK
	 */
	public boolean isAuswahlOK() {
		return auswahlOK;
	}
	/**
	 * Selektiert die neu angelegte Klasse in der Liste
	 * @param klasse die neu angelegte Klasse
	 */
	public void setKlasse(Klasse klasse) {
		Modell m = UMLMain.getUML().getModell();
		klassen = m.getKlassen();
		// A fresh model is built from the current class list instead of appending, so rows are
		// derived in the same order as in the constructor.
		listModel = new DefaultListModel<String>();
		if (!isEntwurf) {
			for (String s : Datentyp.primitiveTypen)
				if (!s.equals("void"))
					listModel.addElement(s);
			int index = -1;
			for (int i = 0; i < klassen.size(); i++) {
				listModel.addElement(klassen.get(i).getLangname());
				if (klassen.get(i) == klasse) {
					// Normal mode: the class's row is its list position plus the 9 leading
					// primitive rows, e.g. i = 3 gives row 12; if the class is not in the list,
					// index stays -1.
					index = i+9;
				} 
			}
			lVorhandeneTypen.setModel(listModel);
			lVorhandeneTypen.setSelectedIndex(index);
			lVorhandeneTypen.ensureIndexIsVisible(index);
		}
		else {
			for (String s : Datentyp.speziellePrimitiveTypen)
				if (!s.equals("void"))
					listModel.addElement(s);
			int index = -1;
			for (int i = 0; i < klassen.size(); i++) {
				if (!Datentyp.istPrimitiverEntwurfstyp(klassen.get(i).getLangname())) {
					listModel.addElement(klassen.get(i).getLangname());
					if (klassen.get(i) == klasse) {
						// Design mode: the row is the entry just appended, because skipped classes
						// make a fixed offset wrong.
						index = listModel.getSize()-1;
					} 
				}
			}
			lVorhandeneTypen.setModel(listModel);
			lVorhandeneTypen.setSelectedIndex(index);
			lVorhandeneTypen.ensureIndexIsVisible(index);
		}
		
	}


}
