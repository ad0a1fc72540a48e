/*
 * Modal Swing dialog that edits an existing Methode in place. The constructor copies the method's
 * name, access modifier, flags, kind, return type, parameters, comment and source into widgets and
 * working fields, and the buttons change those copies through sub-dialogs. Parameters live in two
 * parallel lists, paras for the objects and listData1 for their display strings, and every add,
 * move and delete updates both. On OK, methodeErzeugen packs the widget state into a new Methode,
 * and setMethode offers it to the vetoable listeners before copying it onto the original and
 * announcing the change.
 */
package view.dialoge;

import controller.UMLMain;
import controller.ZentralController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Parameter;

import org.eclipse.wb.swing.FocusTraversalOnArray;

public class MethodenAenderungEingabeDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField tMethBezeichner;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JList cbParameter;
	/**
	 * Becomes true only after setMethode succeeds; because the dialog is modal, the caller can
	 * read it once setVisible(true) returns.
	 */
	private boolean methodeOK = false;
	private Klasse klasse;
	private JRadioButton rdbtnKonstruktor;
	private JCheckBox chckbxStatic;
	private JCheckBox chckbxFinal;
	private JRadioButton rdbtnPrivate;
	private JRadioButton rdbtnProtected;
	private JRadioButton rdbtnPublic;
	private JCheckBox chckbxAbstract;
	

	public boolean isMethodeOK() {
		return methodeOK;
	}

	public void setMethodeOK(boolean methodeOK) {
		this.methodeOK = methodeOK;
	}

	/**
	 * Parallel to listData1: paras.get(i) is the parameter shown at row i of the list, so both
	 * must always be changed at the same index.
	 */
	private ArrayList<Parameter> paras = new ArrayList<Parameter>();
	/**
	 * Starts as the edited method's return type and is replaced only by a successful return-type
	 * dialog or by methodeErzeugen for constructors and Auftrag.
	 */
	protected Datentyp rueckgabe = null;
	private JRadioButton rdbtnAuftrag;
	private JRadioButton rdbtnAnfrage;
	private JPanel panel_3;
	private JPanel panel_1;
	/**
	 * Passed to the sub-dialogs and to the string renderers, so it decides how types and
	 * parameters are displayed.
	 */
	private boolean isEntwurf;
	/**
	 * Working copies of the comment and source text; they reach the method only through
	 * methodeErzeugen on OK.
	 */
	private String kommentar = "";
	private String quelltext = "";

	/**
	 * Create the dialog.
	 */
	public MethodenAenderungEingabeDialog(int x, int y, Methode alt, boolean istEntwurf) {
		setResizable(false);
		// Modal, so setVisible(true) blocks the caller until OK or Abbruch hides the dialog.
		setModal(true);
		rueckgabe = alt.getRueckgabe();
		klasse = alt.getBesitzer();
		kommentar = alt.getKommentar();
		quelltext = alt.getQuelltext();
		isEntwurf = istEntwurf;
		ZentralController zc = UMLMain.getUML().getZentralController();
		// The central controller receives both the veto check and the change notifications fired
		// from setMethode.
		addPropertyChangeListener(zc);
		addVetoableChangeListener(zc);
		setTitle("Methodenbearbeitung");
		setBounds(x, y, 452, 533);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		JLabel lblBezeichner = new JLabel("Bezeichner");
		lblBezeichner.setBounds(12, 13, 87, 16);
		contentPanel.add(lblBezeichner);
		
		tMethBezeichner = new JTextField();
		tMethBezeichner.setBounds(111, 10, 326, 22);
		contentPanel.add(tMethBezeichner);
		tMethBezeichner.setColumns(10);
		tMethBezeichner.setText(alt.getBezeichner());
		
		panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Sichtbarkeit", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, new Color(0, 0, 0)));
		panel.setBounds(12, 42, 97, 159);
		contentPanel.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
		
		rdbtnPublic = new JRadioButton("public");
		buttonGroup.add(rdbtnPublic);
		panel.add(rdbtnPublic);
		rdbtnPublic.setSelected(Modifier.isPublic(alt.getModifier()));
		
		rdbtnPrivate = new JRadioButton("private");
		buttonGroup.add(rdbtnPrivate);
		panel.add(rdbtnPrivate);
		rdbtnPrivate.setSelected(Modifier.isPrivate(alt.getModifier()));
		
		rdbtnProtected = new JRadioButton("protected");
		buttonGroup.add(rdbtnProtected);
		panel.add(rdbtnProtected);
		rdbtnProtected.setSelected(Modifier.isProtected(alt.getModifier()));
		
		rdbtnPackage = new JRadioButton("package");
		buttonGroup.add(rdbtnPackage);
		panel.add(rdbtnPackage);
		// Package is the case with none of the three access bits set, so exactly one button of the
		// group starts selected.
		rdbtnPackage.setSelected(!(Modifier.isPublic(alt.getModifier()))&&!(Modifier.isPrivate(alt.getModifier()))&&!(Modifier.isProtected(alt.getModifier())));

		panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Modifikatoren", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, new Color(0, 0, 0)));
		panel_2.setBounds(111, 42, 97, 159);
		contentPanel.add(panel_2);
		panel_2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
		
		chckbxAbstract = new JCheckBox("abstract");
		panel_2.add(chckbxAbstract);
		chckbxAbstract.setSelected(alt.isAbstrakt());
		
		chckbxStatic = new JCheckBox("static");
		panel_2.add(chckbxStatic);
		chckbxStatic.setSelected(alt.isIststatisch());

		chckbxFinal = new JCheckBox("final");
		panel_2.add(chckbxFinal);
		chckbxFinal.setSelected(alt.isIstfinal());

		JLabel lblParameter = new JLabel("Parameter");
		lblParameter.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblParameter.setBounds(12, 237, 88, 22);
		contentPanel.add(lblParameter);
		
		JButton btnHinzufgen = new JButton("Hinzuf\u00FCgen");
		btnHinzufgen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The existing names are passed to the parameter dialog; pnamen stays null when
				// the list is empty.
				String[] pnamen = null;
				if (paras.size() > 0){
					pnamen = new String[paras.size()];
					for (int i = 0; i<paras.size();i++){
						pnamen[i] = paras.get(i).getBezeichner();
					}
				}
				Parameter par = ParameterDialog.getDatentypUeberDialog(pnamen, getLocationOnScreen().x + 10, getLocationOnScreen().y, isEntwurf);
				if (par != null){
					listData1.add(par.getParameterAlsString(false));
					paras.add(par);
				}
				// The list is refreshed even when the dialog was cancelled and par is null; that
				// case leaves the data unchanged.
				cbParameter.setListData(listData1);
			}
		});
		btnHinzufgen.setBounds(325, 292, 112, 25);
		contentPanel.add(btnHinzufgen);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(12, 272, 301, 178);
		contentPanel.add(scrollPane);

		cbParameter = new JList();
		if (alt.getParameter() != null){
		for (Parameter par : alt.getParameter()){
			// Fills both parallel lists in the same order as the method's parameters; a null
			// parameter array leaves them empty.
			listData1.add(par.getParameterAlsString(istEntwurf));
			paras.add(par);
		}}
		cbParameter.setListData(listData1);
		scrollPane.setViewportView(cbParameter);
		cbParameter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		panel_1 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_1.getLayout();
		flowLayout.setHgap(0);
		flowLayout.setAlignment(FlowLayout.LEFT);
		panel_1.setBounds(213, 42, 110, 159);
		contentPanel.add(panel_1);
		panel_1.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Methodentyp", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, new Color(0, 0, 0)));
		
		rdbtnKonstruktor = new JRadioButton("Konstruktor");
		rdbtnKonstruktor.setSelected(alt.isIstKonstruktor());
		rdbtnKonstruktor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selecting Konstruktor hides the return-type row and locks the name to the owning
				// class's name.
				if (rdbtnKonstruktor.isSelected()){
					panel_3.setVisible(false);
					tMethBezeichner.setText(klasse.getBezeichner());
					tMethBezeichner.setEditable(false);
				}
			}
		});
		buttonGroup_1.add(rdbtnKonstruktor);
		panel_1.add(rdbtnKonstruktor);
		
		rdbtnAuftrag = new JRadioButton("Auftrag");
		// Auftrag means a non-constructor returning void, and Anfrage any other non-constructor;
		// the constructor check comes first, so getRueckgabe is only read when it is not a
		// constructor.
		rdbtnAuftrag.setSelected(!alt.isIstKonstruktor()&&alt.getRueckgabe().getKurzname(false).equals("void"));
		rdbtnAuftrag.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (rdbtnAuftrag.isSelected()){
					panel_3.setVisible(false);
					tMethBezeichner.setEditable(true);
				}
			}
		});
		buttonGroup_1.add(rdbtnAuftrag);
		panel_1.add(rdbtnAuftrag);
		
		rdbtnAnfrage = new JRadioButton("Anfrage");
		rdbtnAnfrage.setSelected(!alt.isIstKonstruktor()&&!alt.getRueckgabe().getKurzname(false).equals("void"));
		rdbtnAnfrage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (rdbtnAnfrage.isSelected()){
					panel_3.setVisible(true);
					tMethBezeichner.setEditable(true);
				}
			}
		});
		buttonGroup_1.add(rdbtnAnfrage);
		panel_1.add(rdbtnAnfrage);
		
		panel_3 = new JPanel();
		// The return-type row is shown only for Anfrage, matching what the three radio-button
		// listeners do later.
		panel_3.setVisible(rdbtnAnfrage.isSelected());
		panel_3.setBounds(12, 202, 425, 25);
		contentPanel.add(panel_3);
		panel_3.setLayout(null);
		
		JButton btnRueTyp = new JButton("R\u00FCckgabetyp festlegen");
		btnRueTyp.setBounds(0, 0, 192, 25);
		panel_3.add(btnRueTyp);
		
		textField = new JTextField();
		textField.setBounds(190, 1, 235, 22);
		if (rdbtnAnfrage.isSelected()){
			textField.setText(alt.getRueckgabe().getDatenTypAlsString(true, istEntwurf));
		}
		panel_3.add(textField);
		// Read-only; the return type changes only through the button next to it.
		textField.setEditable(false);
		textField.setColumns(10);
		
		btnNachOben = new JButton("Nach oben");
		btnNachOben.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (listData1.isEmpty())
					return;
				if (cbParameter.getSelectedValue() == null)
					return;
				// Index 0 is already at the top. Example: for [a, b, c] with c selected at index
				// 2, c is taken out, giving [a, b], reinserted at 1, giving [a, c, b], and row 1
				// is selected so the user can keep moving it.
				if (cbParameter.getSelectedIndex()>0){
					int index = cbParameter.getSelectedIndex();
					Parameter p = paras.get(index);
					paras.remove(index);
					listData1.remove(index);
					paras.add(index - 1, p);
					listData1.add(index - 1, p.getParameterAlsString(isEntwurf));
					cbParameter.setListData(listData1);
					cbParameter.setSelectedIndex(index-1);
				}
			}
		});
		btnNachOben.setBounds(325, 330, 112, 25);
		contentPanel.add(btnNachOben);
		
		btnNachUnten = new JButton("Nach unten");
		btnNachUnten.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (listData1.isEmpty())
					return;
				if (cbParameter.getSelectedValue() == null)
					return;
				// The last row cannot move down; otherwise the element is taken out and reinserted
				// one place later in both lists, e.g. [a, b, c] with a selected becomes [b, a, c].
				if (cbParameter.getSelectedIndex()<listData1.size()-1){
					int index = cbParameter.getSelectedIndex();
					Parameter p = paras.get(index);
					paras.remove(index);
					listData1.remove(index);
					paras.add(index + 1, p);
					listData1.add(index + 1, p.getParameterAlsString(isEntwurf));
					cbParameter.setListData(listData1);
					cbParameter.setSelectedIndex(index+1);
				}
			}
		});
		btnNachUnten.setBounds(325, 368, 112, 25);
		contentPanel.add(btnNachUnten);
		
		btnLschen = new JButton("L\u00F6schen");
		btnLschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (listData1.isEmpty())
					return;
				if (cbParameter.getSelectedValue() == null)
					return;
				// Both removals use getSelectedIndex before setListData refreshes the JList, so
				// the selection still points at the same row for each list.
				if (loesche((String) cbParameter.getSelectedValue())){
					listData1.remove(cbParameter.getSelectedIndex());
					paras.remove(cbParameter.getSelectedIndex());
					cbParameter.setListData(listData1);
				}
			}
		});
		btnLschen.setBounds(325, 406, 112, 25);
		contentPanel.add(btnLschen);
		
		btnRueTyp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A null result means the sub-dialog was cancelled, and the previous return type
				// and text are kept.
				Datentyp neurueckgabe = DatentypDialog.getDatentypUeberDialog(getLocationOnScreen().x, getLocationOnScreen().y, isEntwurf);
				if (neurueckgabe != null){
					rueckgabe = neurueckgabe;
					textField.setText(rueckgabe.getDatenTypAlsString(true, isEntwurf));
				}
			}
		});
		
		JButton btnKommentar = new JButton("Kommentar");
		btnKommentar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// An empty working comment falls back to the method's stored comment as the
				// editor's starting text; otherwise the working copy is edited again.
				if (kommentar.equals("")){
					kommentar = EditorDialog.getTextUeberDialog(getLocationOnScreen().x, getLocationOnScreen().y, alt.getKommentar());
				} 
				else {
					kommentar = EditorDialog.getTextUeberDialog(getLocationOnScreen().x, getLocationOnScreen().y, kommentar);
				}
			}
		});
		btnKommentar.setBounds(325, 62, 112, 23);
		contentPanel.add(btnKommentar);
		
		JButton btnQuelltext = new JButton("Quelltext");
		btnQuelltext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Same fallback as for the comment: an empty working source opens the editor with
				// the method's stored source.
				if (quelltext.equals("")){
					quelltext = EditorDialog.getTextUeberDialog(getLocationOnScreen().x, getLocationOnScreen().y, alt.getQuelltext());
				} 
				else {
					quelltext = EditorDialog.getTextUeberDialog(getLocationOnScreen().x, getLocationOnScreen().y, quelltext);
				}
			}
		});
		btnQuelltext.setBounds(325, 118, 112, 23);
		contentPanel.add(btnQuelltext);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog closes only if methodeErzeugen succeeds; on a missing return type or
				// a veto it stays open.
				methodeErzeugen(alt);
			}
		});
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton("Abbruch");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setMethodeOK(false);
				setVisible(false);
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);

		// Sets the keyboard focus order for Tab navigation through the form fields and buttons.
		setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{tMethBezeichner, rdbtnPublic, rdbtnPrivate, rdbtnProtected, rdbtnPackage, chckbxAbstract, chckbxStatic, chckbxFinal, rdbtnKonstruktor, rdbtnAuftrag, rdbtnAnfrage, btnRueTyp, cbParameter, btnHinzufgen, btnNachOben, btnNachUnten, btnLschen, okButton, cancelButton}));
	}

	public void methodeErzeugen(Methode alt){
		// Builds the bits with java.lang.reflect.Modifier constants; for example private, static
		// and final give 2 | 8 | 16 = 26, and package visibility adds no access bit.
		int modifier = 0;
		if (rdbtnPrivate.isSelected()){
			modifier |= Modifier.PRIVATE;
		}
		else
		if (rdbtnProtected.isSelected()){
			modifier |= Modifier.PROTECTED;
		}
		else
		if (rdbtnPublic.isSelected()){
			modifier |= Modifier.PUBLIC;
		}
		if (chckbxFinal.isSelected()){
			modifier |= Modifier.FINAL;
		}
		if (chckbxStatic.isSelected()){
			modifier |= Modifier.STATIC;
		}
		if (chckbxAbstract.isSelected()){
			modifier |= Modifier.ABSTRACT;
		}
		// The method kind fixes the return type: null for constructors and a fresh void type for
		// Auftrag, and Anfrage keeps the chosen one.
		if (rdbtnKonstruktor.isSelected()){
			rueckgabe = null;
		}
		else
		if (rdbtnAuftrag.isSelected()){
			rueckgabe = new Datentyp("void");
		}
		else
		if (rdbtnAnfrage.isSelected()){
			// rueckgabe is null here when the edited method had none and no type was picked, or
			// after an earlier OK attempt with Konstruktor selected set it to null.
			if (rueckgabe == null){
				setMethodeOK(false);
				zeigeFehlermeldung("Rückgabetyp für die Anfrage fehlt");
				return;
			}
		}
		// An empty parameter list becomes a null array rather than a zero-length one, matching the
		// null check when the dialog is filled.
		Parameter[] parameter = null;
		if (paras.size()>0){
			parameter = new Parameter[paras.size()];
			for (int i = 0; i<paras.size();i++){
				parameter[i] = paras.get(i);
			}			
		}
		// A new Methode carries the edited values; setMethode then copies them onto the original,
		// so references to alt elsewhere stay valid.
		Methode methode = new Methode(klasse, tMethBezeichner.getText(), modifier, rueckgabe, parameter, rdbtnKonstruktor.isSelected());
		methode.setKommentar(kommentar);
		methode.setQuelltext(quelltext);
		try {
			setMethode(alt, methode);
			setMethodeOK(true);
			setVisible(false);
		} catch (PropertyVetoException e1) {
			setMethodeOK(false);
			zeigeFehlermeldung(e1.getMessage());
		}
	}

	protected void zeigeFehlermeldung(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	public boolean loesche(String selected) {
		int n = JOptionPane.showOptionDialog(this, selected + " löschen?", "Parameter löschen",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, JOptionPane.YES_OPTION);
		// Only an explicit Yes counts; No or closing the option dialog returns false, and nothing
		// is deleted.
		if (n == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	/**
	 * Display strings for cbParameter; the JList is re-given this Vector after every change so it
	 * shows the new contents.
	 */
	Vector<String> listData1 = new Vector<String>();
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	/**
	 * Only read by getMethode; the methods shown here do not assign it.
	 */
	private Methode methode = null;
	private JRadioButton rdbtnPackage;
	private JPanel panel;
	private JPanel panel_2;
	private final ButtonGroup buttonGroup_1 = new ButtonGroup();
	private JTextField textField;
	private JButton btnNachOben;
	private JButton btnNachUnten;
	private JButton btnLschen;
	public Methode getMethode() {
		return methode;
	}

	/**
	 * The veto is fired first so a rejecting listener stops the update before alt is modified;
	 * every field is then copied onto alt.
	 */
	public void setMethode(Methode alt, Methode methode) throws PropertyVetoException {
		vetos.fireVetoableChange("aendereMethode", alt, methode);
		alt.setBezeichner(methode.getBezeichner());
		alt.setIstAbstrakt(methode.isAbstrakt());
		alt.setIstfinal(methode.isIstfinal());
		alt.setIstKonstruktor(methode.isIstKonstruktor());
		alt.setIststatisch(methode.isIststatisch());
		alt.setKommentar(methode.getKommentar());
		alt.setQuelltext(methode.getQuelltext());
		alt.setModifier(methode.getModifier());
		alt.setParameter(methode.getParameter());
		alt.setRueckgabe(methode.getRueckgabe());		
		// Passing null as the old value makes PropertyChangeSupport always deliver the event,
		// since it skips events only when old and new values are equal and non-null.
		changes.firePropertyChange("aendereMethode", null, alt);
		// An abstract method forces its class to become abstract, and that change gets its own
		// event; a class that is already abstract is left alone.
		if (methode.isAbstrakt()&&!klasse.isAbstrakt()){
			klasse.setAbstrakt(true);
			changes.firePropertyChange("aendereKlassenAttributAbstrakt", null, klasse);
		}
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
}
