/*
 * Shows a modal Swing dialog of checkboxes for the class display settings held in a
 * KlassenanzeigeEinstellungenData and returns the edited result. The constructor works on a copy
 * of the given settings and fills every checkbox from it. The UML-notation checkbox and the font
 * button write into that copy at once, while OK copies all other checkbox states in one pass and
 * marks the result as accepted. The static helpers show the dialog, block until it is hidden, then
 * read the result through getAnzeigeEinstellungenData, which gives the edited copy after OK and
 * the untouched original otherwise. The copy-global-settings button, built only in the per-class
 * variant, reloads the checkboxes and the working copy from the global settings.
 */
package view.dialoge;

import controller.UMLMain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import view.KlassenanzeigeEinstellungenData;

public class AnzeigeEinstellungsDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	/**
	 * Working copy that the dialog edits; setzeEinstellungen replaces it wholesale, so listeners
	 * read this field anew each time rather than holding an old reference.
	 */
	private KlassenanzeigeEinstellungenData tempanzeigeEinstellungen;
	/**
	 * The caller's object, never written here; it is returned unchanged whenever the dialog ends
	 * without OK.
	 */
	private KlassenanzeigeEinstellungenData original;
	private JCheckBox chckbxAlleAttributeAnzeigen;
	private JCheckBox chckbxPublicMethodenAnzeigen;
	private JCheckBox chckbxPrivateMethodenAnzeigen;
	private JCheckBox chckbxProtectedMethodenAnzeigen;
	private JCheckBox chckbxPackageMethodenAnzeigen;
	private JCheckBox chckbxDatentypenAnzeigen;
	private JCheckBox chckbxParameterAnzeigen;
	private JCheckBox chckbxParNamenAnzeigen;
	private JCheckBox chckbxSichtbarkeitDurchSymbole;
	private JCheckBox chckbxAuftrgeUndAnfragen;
	private JCheckBox chckbxUmlnotationbezeichnerTyp;
	private JCheckBox chckbxModifierStaticAnzeigen;
	private JCheckBox chckbxModifierFinalAnzeigen;
	private JCheckBox chckbxKonstruktorenDurchVorangestelltes;
	private JCheckBox chckbxAbstrakteMethodenKursiv;
	private JCheckBox chckbxDatentypenMitPaketnamen;
	private JLabel lblNewLabel;

	/**
	 * Per-class variant, which includes the copy-global-settings button. Because the dialog is
	 * modal, setVisible(true) returns only after OK, Abbruch or the window's close box hides it,
	 * so the result is read once the user is done; dispose then releases the window.
	 */
	public static KlassenanzeigeEinstellungenData  getAnzeigeEinstellungenDataUeberDialog(KlassenanzeigeEinstellungenData original, int x, int y) {
		AnzeigeEinstellungsDialog aad= new AnzeigeEinstellungsDialog(original, false);
		aad.setLocation(x,y);
		aad.setVisible(true);
		KlassenanzeigeEinstellungenData data=aad.getAnzeigeEinstellungenData();
		aad.dispose();
		return data;
	}

	/**
	 * Same flow as the per-class helper, but passes true, so the copy-global-settings button is
	 * not built.
	 */
	public static KlassenanzeigeEinstellungenData  getGlobaleAnzeigeEinstellungenDataUeberDialog(KlassenanzeigeEinstellungenData original, int x, int y) {
		AnzeigeEinstellungsDialog aad= new AnzeigeEinstellungsDialog(original, true);
		aad.setLocation(x,y);
		aad.setVisible(true);
		KlassenanzeigeEinstellungenData data=aad.getAnzeigeEinstellungenData();
		aad.dispose();
		return data;
	}
	
	/**
	 * Standalone launch with default settings; DISPOSE_ON_CLOSE replaces JDialog's default
	 * hide-on-close for this case.
	 */
	public static void main(String[] args) {
		try {
			AnzeigeEinstellungsDialog dialog = new AnzeigeEinstellungsDialog(new KlassenanzeigeEinstellungenData(), false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private JButton btnGlobaleEinstellungenKopieren;
	
	private JLabel lblKlassennamenanzeige;
	private JCheckBox chckbxPaketangabenAnzeigenWenn;
	private JCheckBox chckbxKonstruktorenAnzeigen;
	private JCheckBox chckbxMultiplizittenAnzeigen;
	/**
	 * Set true only by OK and false only by Abbruch; closing a fresh dialog by its frame leaves
	 * the default false, so the original is returned.
	 */
	private boolean dataOK;
	private JButton btnAlleMethodenVerbergen;
	private JButton btnAlleMethodenAnzeigen;
	private JCheckBox chckbxSichtbarkeitseigenschaftenInEntwurfsdiagrammen;
	/**
	 * Create the dialog.
	 */
	public AnzeigeEinstellungsDialog(KlassenanzeigeEinstellungenData vorgabeEinstellungen, boolean globaldialog) {
		// Edits go into a copy so that cancelling leaves the caller's object as it was.
		tempanzeigeEinstellungen=vorgabeEinstellungen.kopie();
		original=vorgabeEinstellungen;
		setTitle("Dialog für Anzeigeeinstellungen");
		setResizable( false );
		// Modality is what makes setVisible(true) in the static helpers block until the dialog is
		// hidden again.
		setModal(true);
		
		// The static helpers override this position with setLocation; the size stays fixed because
		// resizing is turned off.
		setBounds(100, 100, 489, 624);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			JPanel panel = new JPanel();
			contentPanel.add(panel);
			// One column with any number of rows: each component added below takes its own
			// equal-height row in the order of adding, so the add calls fix the on-screen order.
			panel.setLayout(new GridLayout(0, 1, 0, 0));
			{
				lblNewLabel = new JLabel("Allgemeine Einstellungen");
				lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
				panel.add(lblNewLabel);
			}
	// The copy button exists only in the per-class dialog; in the global dialog its field stays
	// null.
	if( ! globaldialog) {
		{
			btnGlobaleEinstellungenKopieren = new JButton("Globale Einstellungen kopieren");
			btnGlobaleEinstellungenKopieren.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Reloads every checkbox and the working copy from the current global
					// settings; nothing reaches the caller until OK.
					setzeEinstellungen(UMLMain.getUML().getModellAnzeige().getGlobaleEinstellungen());
				}
			});

			panel.add(btnGlobaleEinstellungenKopieren);
		}
	}
			{
				JButton btnSchriftFestlegen = new JButton("Schrift festlegen");
				btnSchriftFestlegen.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Font neu=FontAuswahlDialog.getFontUeberDialog(tempanzeigeEinstellungen.getStandardfont(),
								getX()+30,getY()+30);
						// Only a non-null font that is a different object from the current one is
						// stored, so a null result keeps the current font. The font goes into the
						// working copy at once, unlike the checkboxes.
						if(neu!=null && neu!=tempanzeigeEinstellungen.getStandardfont()) {
							tempanzeigeEinstellungen.setStandardfont(neu);
						}
					}
				});
				
				panel.add(btnSchriftFestlegen);
			}
			
			
				chckbxUmlnotationbezeichnerTyp = new JCheckBox("UML-Notation ('Bezeichner: Typ') an Stelle der Java-Notation");
				// This setting is written to the working copy on each click, which is why the OK
				// handler has no line for it.
				chckbxUmlnotationbezeichnerTyp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						tempanzeigeEinstellungen.setUmlNotation(chckbxUmlnotationbezeichnerTyp.isSelected());
					}
				});
				chckbxUmlnotationbezeichnerTyp.setSelected(tempanzeigeEinstellungen.isUmlNotation());
				panel.add(chckbxUmlnotationbezeichnerTyp);
			
			{
				chckbxSichtbarkeitseigenschaftenInEntwurfsdiagrammen = new JCheckBox("Sichtbarkeitseigenschaften in Entwurfsdiagrammen anzeigen");
				chckbxSichtbarkeitseigenschaftenInEntwurfsdiagrammen.setSelected(tempanzeigeEinstellungen.isSichtbarkeitImEntwurfsdiagrammZeigen());
				panel.add(chckbxSichtbarkeitseigenschaftenInEntwurfsdiagrammen);
			}
			{
				chckbxSichtbarkeitDurchSymbole = new JCheckBox("Sichtbarkeit durch Symbole(+,-,#) anzeigen und nicht durch Schlüsselwörter");
				chckbxSichtbarkeitDurchSymbole.setSelected(tempanzeigeEinstellungen.isSymboleFuerSichtbarkeit());
				panel.add(chckbxSichtbarkeitDurchSymbole);
			}
			
			{
				chckbxDatentypenMitPaketnamen = new JCheckBox("Datentypen mit Paketnamen anzeigen");
				chckbxDatentypenMitPaketnamen.setSelected(tempanzeigeEinstellungen.isDatenTypenMitPaketnamen());
				panel.add(chckbxDatentypenMitPaketnamen);
			}
			{
				chckbxModifierStaticAnzeigen = new JCheckBox("Modifier static anzeigen");
				chckbxModifierStaticAnzeigen.setSelected(tempanzeigeEinstellungen.isStaticAnzeigen());
				panel.add(chckbxModifierStaticAnzeigen);
			}
			{
				chckbxModifierFinalAnzeigen = new JCheckBox("Modifier final anzeigen");
				chckbxModifierFinalAnzeigen.setSelected(tempanzeigeEinstellungen.isFinalAnzeigen());
				panel.add(chckbxModifierFinalAnzeigen);
			}
			{
				lblKlassennamenanzeige = new JLabel("Klassennamenanzeige");
				lblKlassennamenanzeige.setFont(new Font("Tahoma", Font.BOLD, 13));
				panel.add(lblKlassennamenanzeige);
			}
			{
				chckbxPaketangabenAnzeigenWenn = new JCheckBox("Paketangaben anzeigen, wenn Klasse nicht zum aktuellen Paket gehört");
				chckbxPaketangabenAnzeigenWenn.setSelected(tempanzeigeEinstellungen.isPaketnamenAnKlassenNamen());

				panel.add(chckbxPaketangabenAnzeigenWenn);
			}
			{
				JLabel lblAttributanzeige = new JLabel("Attributanzeige");
				lblAttributanzeige.setHorizontalAlignment(SwingConstants.LEFT);
				lblAttributanzeige.setFont(new Font("Tahoma",  Font.BOLD, 13));
				panel.add(lblAttributanzeige);
			}
			{
				chckbxAlleAttributeAnzeigen = new JCheckBox("Attribute anzeigen");
				chckbxAlleAttributeAnzeigen.setSelected(tempanzeigeEinstellungen.isAlleAttributeAnzeigen());
				panel.add(chckbxAlleAttributeAnzeigen);
			}
			{
				chckbxMultiplizittenAnzeigen = new JCheckBox("Multiplizitäten anzeigen");
				chckbxMultiplizittenAnzeigen.setSelected(tempanzeigeEinstellungen.isMultiplizitaetenAnzeigen());
				panel.add(chckbxMultiplizittenAnzeigen);
			}
			{
				JLabel lblMethodenanzeige = new JLabel("Methodenanzeige");
				lblMethodenanzeige.setHorizontalAlignment(SwingConstants.LEFT);
				lblMethodenanzeige.setFont(new Font("Tahoma",  Font.BOLD, 13));
				panel.add(lblMethodenanzeige);
			}
			
			
			// Created ahead of the two all-methods buttons but added after them, so the buttons
			// appear above the checkboxes they switch.
			chckbxPublicMethodenAnzeigen = new JCheckBox("Public Methoden anzeigen");
			chckbxKonstruktorenAnzeigen = new JCheckBox("Konstruktoren anzeigen");
			{
				btnAlleMethodenVerbergen = new JButton("Alle Methoden verbergen");
				btnAlleMethodenVerbergen.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						bearbeiteAlleMethodenVerbergen();
					}
				});
				panel.add(btnAlleMethodenVerbergen);
			}
			{
				btnAlleMethodenAnzeigen = new JButton("Alle Methoden anzeigen");
				btnAlleMethodenAnzeigen.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						bearbeiteAlleMethodenZeigen();
					}
				});
				panel.add(btnAlleMethodenAnzeigen);
			}
			chckbxKonstruktorenAnzeigen.setSelected(tempanzeigeEinstellungen.isKonstruktorenAnzeigen());
			panel.add(chckbxKonstruktorenAnzeigen);
			chckbxPublicMethodenAnzeigen.setSelected(tempanzeigeEinstellungen.isPublicMethodenAnzeigen());
			panel.add(chckbxPublicMethodenAnzeigen);
			chckbxPrivateMethodenAnzeigen = new JCheckBox("Private Methoden anzeigen");
			chckbxPrivateMethodenAnzeigen.setSelected(tempanzeigeEinstellungen.isPrivateMethodenAnzeigen());
			panel.add(chckbxPrivateMethodenAnzeigen);
			chckbxProtectedMethodenAnzeigen = new JCheckBox("Protected Methoden anzeigen");
			chckbxProtectedMethodenAnzeigen.setSelected(tempanzeigeEinstellungen.isProtectedMethodenAnzeigen());
			panel.add(chckbxProtectedMethodenAnzeigen);
			chckbxPackageMethodenAnzeigen = new JCheckBox("Package Methoden anzeigen");
			chckbxPackageMethodenAnzeigen.setSelected(tempanzeigeEinstellungen.isPackageMethodenAnzeigen());
			panel.add(chckbxPackageMethodenAnzeigen);
			
			chckbxDatentypenAnzeigen = new JCheckBox("Rückgabetyp anzeigen");
			chckbxDatentypenAnzeigen.setSelected(tempanzeigeEinstellungen.isRueckgabetypAnzeigen());
			// Created after the return-type checkbox yet added before it, so it shows one row
			// higher.
			chckbxAbstrakteMethodenKursiv=new JCheckBox("Abstrakte Methoden kursiv darstellen");
			chckbxAbstrakteMethodenKursiv.setSelected(tempanzeigeEinstellungen.isAbstrakteMethodenKursiv());
			panel.add(chckbxAbstrakteMethodenKursiv);
			panel.add(chckbxDatentypenAnzeigen);
		
			{
				chckbxAuftrgeUndAnfragen = new JCheckBox("Aufträge und Anfragen über  '!' und '?' kennzeichnen");
				chckbxAuftrgeUndAnfragen.setSelected(tempanzeigeEinstellungen.isAuftraegeUndAnfragenDurchSymbole());
				panel.add(chckbxAuftrgeUndAnfragen);
			}
			{
				chckbxKonstruktorenDurchVorangestelltes = new JCheckBox("Konstruktoren durch vorangestelltes 'C' kennzeichnen");
				chckbxKonstruktorenDurchVorangestelltes.setSelected(tempanzeigeEinstellungen.isKonstruktorDurchC());
				panel.add(chckbxKonstruktorenDurchVorangestelltes);
			}
			chckbxParameterAnzeigen = new JCheckBox("Parameter anzeigen");
			// Greys out the parameter-names checkbox while parameters are hidden. The listener
			// refers to a field assigned a few lines further down; it only runs on a later user
			// click, by which time that field is set.
			chckbxParameterAnzeigen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				 chckbxParNamenAnzeigen.setEnabled( chckbxParameterAnzeigen.isSelected());
				}
			});
			chckbxParameterAnzeigen.setSelected(tempanzeigeEinstellungen.isParameterAnzeigen());
			panel.add(chckbxParameterAnzeigen);
			
			
			
			chckbxParNamenAnzeigen = new JCheckBox("Parameternamen anzeigen");
			chckbxParNamenAnzeigen.setSelected(tempanzeigeEinstellungen.isParameterNamenAnzeigen()); 
			// The setSelected call on the parameters checkbox fires no ActionEvent, so the enabled
			// state is copied here by hand; for example, parameters off gives a disabled names box
			// whose ticked state is still kept.
			chckbxParNamenAnzeigen.setEnabled( chckbxParameterAnzeigen.isSelected());
			panel.add(chckbxParNamenAnzeigen);
			
		
		
		
		
		
		
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// Copies each checkbox state into the working copy in one pass; a disabled
						// parameter-names box is still read, so its last ticked state is saved.
						tempanzeigeEinstellungen.setSichtbarkeitImEntwurfsdiagrammZeigen(chckbxSichtbarkeitseigenschaftenInEntwurfsdiagrammen.isSelected());
						tempanzeigeEinstellungen.setSymboleFuerSichtbarkeit(chckbxSichtbarkeitDurchSymbole.isSelected());
						tempanzeigeEinstellungen.setDatenTypenMitPaketnamen(chckbxDatentypenMitPaketnamen.isSelected() );
						tempanzeigeEinstellungen.setStaticAnzeigen(chckbxModifierStaticAnzeigen.isSelected());
						tempanzeigeEinstellungen.setFinalAnzeigen(chckbxModifierFinalAnzeigen.isSelected() );
						tempanzeigeEinstellungen.setPaketnamenAnKlassenNamen(chckbxPaketangabenAnzeigenWenn.isSelected());
						tempanzeigeEinstellungen.setAlleAttributeAnzeigen(chckbxAlleAttributeAnzeigen.isSelected());
						tempanzeigeEinstellungen.setMultiplizitaetenAnzeigen(chckbxMultiplizittenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setPublicMethodenAnzeigen( chckbxPublicMethodenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setKonstruktorenAnzeigen( chckbxKonstruktorenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setPrivateMethodenAnzeigen( chckbxPrivateMethodenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setProtectedMethodenAnzeigen(chckbxProtectedMethodenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setPackageMethodenAnzeigen(chckbxPackageMethodenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setRueckgabetypAnzeigen( chckbxDatentypenAnzeigen.isSelected());
						tempanzeigeEinstellungen.setAbstrakteMethodenKursiv(chckbxAbstrakteMethodenKursiv.isSelected());
						tempanzeigeEinstellungen.setParameterAnzeigen( chckbxParameterAnzeigen.isSelected());
						tempanzeigeEinstellungen.setAuftraegeUndAnfragenDurchSymbole(chckbxAuftrgeUndAnfragen.isSelected());
						tempanzeigeEinstellungen.setKonstruktorDurchC(chckbxKonstruktorenDurchVorangestelltes.isSelected());
						tempanzeigeEinstellungen.setParameterNamenAnzeigen(chckbxParNamenAnzeigen.isSelected());
						// Marks the result as accepted before hiding, so that
						// getAnzeigeEinstellungenData, called by the static helpers after
						// setVisible returns, hands back the working copy.
						dataOK=true;
						AnzeigeEinstellungsDialog.this.setVisible(false);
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
						// Hides without copying the checkboxes; a font or UML-notation change
						// already in the working copy is dropped, because the original is
						// returned.
						dataOK=false;
						AnzeigeEinstellungsDialog.this.setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
	/**
	 * Only ticks the public, private, protected, package and constructor boxes; the working copy
	 * changes only when OK copies them, and options such as return type or parameters stay as they
	 * are.
	 */
	protected void bearbeiteAlleMethodenZeigen() {
		
		chckbxPublicMethodenAnzeigen.setSelected( true);
		chckbxPrivateMethodenAnzeigen.setSelected(  true);
		chckbxProtectedMethodenAnzeigen.setSelected(  true);
		
		chckbxPackageMethodenAnzeigen.setSelected(  true);
		
		chckbxKonstruktorenAnzeigen.setSelected(   true);
		
		
	}
	/**
	 * Unticks the same five boxes as bearbeiteAlleMethodenZeigen and likewise leaves the working
	 * copy alone until OK.
	 */
	protected void bearbeiteAlleMethodenVerbergen() {
		chckbxPublicMethodenAnzeigen.setSelected( false);
		chckbxPrivateMethodenAnzeigen.setSelected(false);
		chckbxProtectedMethodenAnzeigen.setSelected(false);
		chckbxPackageMethodenAnzeigen.setSelected( false);
		chckbxKonstruktorenAnzeigen.setSelected( false);
		
		
	}
	/**
	 * Sets every checkbox from vorgabe, then replaces the working copy with a fresh copy of it, so
	 * the font and any setting without a checkbox also take vorgabe's values. setSelected fires no
	 * ActionEvent, so the UML-notation listener does not run here; the copy already carries that
	 * value.
	 */
	public void setzeEinstellungen(KlassenanzeigeEinstellungenData vorgabe) {
		chckbxUmlnotationbezeichnerTyp.setSelected(vorgabe.isUmlNotation());
		chckbxSichtbarkeitseigenschaftenInEntwurfsdiagrammen.setSelected(vorgabe.isSichtbarkeitImEntwurfsdiagrammZeigen());
		chckbxSichtbarkeitDurchSymbole.setSelected(vorgabe.isSymboleFuerSichtbarkeit());
		chckbxDatentypenMitPaketnamen.setSelected(vorgabe.isDatenTypenMitPaketnamen());
		chckbxModifierStaticAnzeigen.setSelected(vorgabe.isStaticAnzeigen());
		chckbxModifierFinalAnzeigen.setSelected(vorgabe.isFinalAnzeigen());
		chckbxAlleAttributeAnzeigen.setSelected(vorgabe.isAlleAttributeAnzeigen());
		chckbxMultiplizittenAnzeigen.setSelected(vorgabe.isMultiplizitaetenAnzeigen());
		chckbxPublicMethodenAnzeigen.setSelected(vorgabe.isPublicMethodenAnzeigen());
		chckbxPrivateMethodenAnzeigen.setSelected(vorgabe.isPrivateMethodenAnzeigen());
		chckbxProtectedMethodenAnzeigen.setSelected(vorgabe.isProtectedMethodenAnzeigen());
		chckbxPackageMethodenAnzeigen.setSelected(vorgabe.isPackageMethodenAnzeigen());
		chckbxAbstrakteMethodenKursiv.setSelected(vorgabe.isAbstrakteMethodenKursiv());
		chckbxDatentypenAnzeigen.setSelected(vorgabe.isRueckgabetypAnzeigen());
		chckbxAuftrgeUndAnfragen.setSelected(vorgabe.isAuftraegeUndAnfragenDurchSymbole());
		chckbxKonstruktorenDurchVorangestelltes.setSelected(vorgabe.isKonstruktorDurchC());
		chckbxParameterAnzeigen.setSelected(vorgabe.isParameterAnzeigen());
		chckbxParNamenAnzeigen.setSelected(vorgabe.isParameterNamenAnzeigen());
		chckbxPaketangabenAnzeigenWenn.setSelected(vorgabe.isPaketnamenAnKlassenNamen());
		chckbxKonstruktorenAnzeigen.setSelected(vorgabe.isKonstruktorenAnzeigen());
		
		// Working on a copy keeps the passed object from being changed by later edits in this
		// dialog.
		tempanzeigeEinstellungen=vorgabe.kopie();
		
	}
	/**
	 * @return the anzeigeEinstellungen
	 */
	public KlassenanzeigeEinstellungenData getAnzeigeEinstellungenData() {
		// Returns the working copy after OK, otherwise the caller's object unchanged; for example,
		// changing the font and then clicking Abbruch yields the original with its old font.
		if(dataOK) {
			return tempanzeigeEinstellungen;
		}
		return original;
	}

	
}
