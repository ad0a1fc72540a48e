/*
 * Holds every display option for classes in one Serializable value object: a standard font plus
 * boolean switches for notation, visibility symbols, modifiers, attributes, methods and
 * parameters. A fresh instance takes its defaults from the field initialisers. kopie() returns a
 * separate instance that can be changed without affecting this one. The font setters never alter
 * the Font object in place but always replace it, so a Font shared between copies stays unchanged.
 * The design-diagram flag is readable under two getter names.
 */
package view;

import java.awt.Font;
import java.io.Serializable;

/**
 * Die Einstellungen, wie eine Klasse angezeigt wird: Standardschrift und
 * die Schalter für Notation, Sichtbarkeiten, Modifier, Methoden usw.
 * 
 * Die Vorgaben entsprechen der Anzeige eines neuen Diagramms
 * (Implementationsdiagramm in UML-Notation, alle Elemente sichtbar).
 */
public class KlassenanzeigeEinstellungenData implements Serializable {

	/**
	 * All font getters and setters read or replace this one Font; name, style and size are not
	 * stored separately.
	 */
	private Font standardfont = new Font("Tahoma", Font.PLAIN, 13);

	private boolean umlNotation = true;
	private boolean symboleFuerSichtbarkeit = true;
	/**
	 * Only takes effect together with istEntwurfsDiagramm, as its name says; the class itself does
	 * not link the two flags.
	 */
	private boolean sichtbarkeitImEntwurfsdiagrammZeigen = false;
	private boolean datenTypenMitPaketnamen = false;
	private boolean staticAnzeigen = true;
	private boolean finalAnzeigen = true;
	private boolean paketnamenAnKlassenNamen = true;

	private boolean alleAttributeAnzeigen = true;
	private boolean multiplizitaetenAnzeigen = false;

	private boolean konstruktorenAnzeigen = true;
	private boolean publicMethodenAnzeigen = true;
	private boolean privateMethodenAnzeigen = true;
	private boolean protectedMethodenAnzeigen = true;
	private boolean packageMethodenAnzeigen = true;
	private boolean abstrakteMethodenKursiv = true;
	private boolean rueckgabetypAnzeigen = true;
	private boolean auftraegeUndAnfragenDurchSymbole = false;
	private boolean konstruktorDurchC = false;
	private boolean parameterAnzeigen = true;
	private boolean parameterNamenAnzeigen = true;

	/**
	 * false means an implementation diagram, which the defaults above assume.
	 */
	private boolean istEntwurfsDiagramm = false;

	/**
	 * liefert eine unabhängige Kopie dieser Einstellungen
	 */
	public KlassenanzeigeEinstellungenData kopie() {
		// The Font reference is shared rather than duplicated, which holds only because the
		// setters below assign a new Font instead of modifying it. Every field must be listed
		// here, or a copy silently gets the default value for it.
		KlassenanzeigeEinstellungenData kopie = new KlassenanzeigeEinstellungenData();
		kopie.standardfont = standardfont;
		kopie.umlNotation = umlNotation;
		kopie.symboleFuerSichtbarkeit = symboleFuerSichtbarkeit;
		kopie.sichtbarkeitImEntwurfsdiagrammZeigen = sichtbarkeitImEntwurfsdiagrammZeigen;
		kopie.datenTypenMitPaketnamen = datenTypenMitPaketnamen;
		kopie.staticAnzeigen = staticAnzeigen;
		kopie.finalAnzeigen = finalAnzeigen;
		kopie.paketnamenAnKlassenNamen = paketnamenAnKlassenNamen;
		kopie.alleAttributeAnzeigen = alleAttributeAnzeigen;
		kopie.multiplizitaetenAnzeigen = multiplizitaetenAnzeigen;
		kopie.konstruktorenAnzeigen = konstruktorenAnzeigen;
		kopie.publicMethodenAnzeigen = publicMethodenAnzeigen;
		kopie.privateMethodenAnzeigen = privateMethodenAnzeigen;
		kopie.protectedMethodenAnzeigen = protectedMethodenAnzeigen;
		kopie.packageMethodenAnzeigen = packageMethodenAnzeigen;
		kopie.abstrakteMethodenKursiv = abstrakteMethodenKursiv;
		kopie.rueckgabetypAnzeigen = rueckgabetypAnzeigen;
		kopie.auftraegeUndAnfragenDurchSymbole = auftraegeUndAnfragenDurchSymbole;
		kopie.konstruktorDurchC = konstruktorDurchC;
		kopie.parameterAnzeigen = parameterAnzeigen;
		kopie.parameterNamenAnzeigen = parameterNamenAnzeigen;
		kopie.istEntwurfsDiagramm = istEntwurfsDiagramm;
		return kopie;
	}

	// Schrift (auch einzeln als Name, Stil und Größe)

	public Font getStandardfont() {
		return standardfont;
	}

	public void setStandardfont(Font standardfont) {
		this.standardfont = standardfont;
	}

	public String getNameStandardfont() {
		return standardfont.getName();
	}

	public void setNameStandardfont(String nameStandardfont) {
		// Builds a new Font with the given name and the current style and size, for example
		// Tahoma, PLAIN, 13 becomes the new name, PLAIN, 13.
		standardfont = new Font(nameStandardfont, standardfont.getStyle(), standardfont.getSize());
	}

	public int getFontStil() {
		return standardfont.getStyle();
	}

	public void setFontStil(int fontStil) {
		// deriveFont(int) sets the style (for example Font.BOLD) and keeps name and size.
		standardfont = standardfont.deriveFont(fontStil);
	}

	public int getFontgroesse() {
		return standardfont.getSize();
	}

	public void setFontgroesse(int fontgroesse) {
		// The cast to float is essential: deriveFont(float) changes the size, whereas
		// deriveFont(int) would treat the number as a style. Example: 16 gives a 16-point font
		// with the same name and style.
		standardfont = standardfont.deriveFont((float) fontgroesse);
	}

	// Allgemeine Einstellungen

	public boolean isUmlNotation() {
		return umlNotation;
	}

	public void setUmlNotation(boolean umlNotation) {
		this.umlNotation = umlNotation;
	}

	/**
	 * Chooses visibility symbols when true; when false the options presumably use words, which
	 * this class leaves to its readers.
	 */
	public boolean isSymboleFuerSichtbarkeit() {
		return symboleFuerSichtbarkeit;
	}

	public void setSymboleFuerSichtbarkeit(boolean symboleFuerSichtbarkeit) {
		this.symboleFuerSichtbarkeit = symboleFuerSichtbarkeit;
	}

	public boolean isSichtbarkeitImEntwurfsdiagrammZeigen() {
		return sichtbarkeitImEntwurfsdiagrammZeigen;
	}

	public void setSichtbarkeitImEntwurfsdiagrammZeigen(boolean sichtbarkeitImEntwurfsdiagrammZeigen) {
		this.sichtbarkeitImEntwurfsdiagrammZeigen = sichtbarkeitImEntwurfsdiagrammZeigen;
	}

	public boolean isDatenTypenMitPaketnamen() {
		return datenTypenMitPaketnamen;
	}

	public void setDatenTypenMitPaketnamen(boolean datenTypenMitPaketnamen) {
		this.datenTypenMitPaketnamen = datenTypenMitPaketnamen;
	}

	public boolean isStaticAnzeigen() {
		return staticAnzeigen;
	}

	public void setStaticAnzeigen(boolean staticAnzeigen) {
		this.staticAnzeigen = staticAnzeigen;
	}

	public boolean isFinalAnzeigen() {
		return finalAnzeigen;
	}

	public void setFinalAnzeigen(boolean finalAnzeigen) {
		this.finalAnzeigen = finalAnzeigen;
	}

	public boolean isPaketnamenAnKlassenNamen() {
		return paketnamenAnKlassenNamen;
	}

	public void setPaketnamenAnKlassenNamen(boolean paketnamenAnKlassenNamen) {
		this.paketnamenAnKlassenNamen = paketnamenAnKlassenNamen;
	}

	// Attribute

	public boolean isAlleAttributeAnzeigen() {
		return alleAttributeAnzeigen;
	}

	public void setAlleAttributeAnzeigen(boolean alleAttributeAnzeigen) {
		this.alleAttributeAnzeigen = alleAttributeAnzeigen;
	}

	public boolean isMultiplizitaetenAnzeigen() {
		return multiplizitaetenAnzeigen;
	}

	public void setMultiplizitaetenAnzeigen(boolean multiplizitaetenAnzeigen) {
		this.multiplizitaetenAnzeigen = multiplizitaetenAnzeigen;
	}

	// Methoden

	public boolean isKonstruktorenAnzeigen() {
		return konstruktorenAnzeigen;
	}

	public void setKonstruktorenAnzeigen(boolean konstruktorenAnzeigen) {
		this.konstruktorenAnzeigen = konstruktorenAnzeigen;
	}

	public boolean isPublicMethodenAnzeigen() {
		return publicMethodenAnzeigen;
	}

	public void setPublicMethodenAnzeigen(boolean publicMethodenAnzeigen) {
		this.publicMethodenAnzeigen = publicMethodenAnzeigen;
	}

	public boolean isPrivateMethodenAnzeigen() {
		return privateMethodenAnzeigen;
	}

	public void setPrivateMethodenAnzeigen(boolean privateMethodenAnzeigen) {
		this.privateMethodenAnzeigen = privateMethodenAnzeigen;
	}

	public boolean isProtectedMethodenAnzeigen() {
		return protectedMethodenAnzeigen;
	}

	public void setProtectedMethodenAnzeigen(boolean protectedMethodenAnzeigen) {
		this.protectedMethodenAnzeigen = protectedMethodenAnzeigen;
	}

	public boolean isPackageMethodenAnzeigen() {
		return packageMethodenAnzeigen;
	}

	public void setPackageMethodenAnzeigen(boolean packageMethodenAnzeigen) {
		this.packageMethodenAnzeigen = packageMethodenAnzeigen;
	}

	public boolean isAbstrakteMethodenKursiv() {
		return abstrakteMethodenKursiv;
	}

	public void setAbstrakteMethodenKursiv(boolean abstrakteMethodenKursiv) {
		this.abstrakteMethodenKursiv = abstrakteMethodenKursiv;
	}

	public boolean isRueckgabetypAnzeigen() {
		return rueckgabetypAnzeigen;
	}

	public void setRueckgabetypAnzeigen(boolean rueckgabetypAnzeigen) {
		this.rueckgabetypAnzeigen = rueckgabetypAnzeigen;
	}

	public boolean isAuftraegeUndAnfragenDurchSymbole() {
		return auftraegeUndAnfragenDurchSymbole;
	}

	public void setAuftraegeUndAnfragenDurchSymbole(boolean auftraegeUndAnfragenDurchSymbole) {
		this.auftraegeUndAnfragenDurchSymbole = auftraegeUndAnfragenDurchSymbole;
	}

	public boolean isKonstruktorDurchC() {
		return konstruktorDurchC;
	}

	public void setKonstruktorDurchC(boolean konstruktorDurchC) {
		this.konstruktorDurchC = konstruktorDurchC;
	}

	public boolean isParameterAnzeigen() {
		// parameterNamenAnzeigen is a separate flag and keeps its value even when this one is
		// false.
		return parameterAnzeigen;
	}

	public void setParameterAnzeigen(boolean parameterAnzeigen) {
		this.parameterAnzeigen = parameterAnzeigen;
	}

	public boolean isParameterNamenAnzeigen() {
		return parameterNamenAnzeigen;
	}

	public void setParameterNamenAnzeigen(boolean parameterNamenAnzeigen) {
		this.parameterNamenAnzeigen = parameterNamenAnzeigen;
	}

	// Entwurfsdiagramm (eine Einstellung, unter zwei Namen gelesen)

	public boolean isIstEntwurfsDiagramm() {
		// Both getters return the same field, so callers may use either name with the same result.
		return istEntwurfsDiagramm;
	}

	public boolean isEntwurfsDiagramm() {
		return istEntwurfsDiagramm;
	}

	public void setIstEntwurfsDiagramm(boolean istEntwurfsDiagramm) {
		this.istEntwurfsDiagramm = istEntwurfsDiagramm;
	}

}
