/*
 * Models one method of a class for diagram and source output: it keeps the owning class as a model
 * ID, a name, a java.lang.reflect.Modifier bit set, a return type, parameters and source text. The
 * owner is looked up through the model on each use, so a constructor's name follows the class
 * name. The flag setters change single bits in that set, and the string builders read it to
 * produce UML or Java-like signatures.
 */
package model;

import java.lang.reflect.Modifier;

public class Methode extends ModellElement {

	/**
	 * Stays -1 with the no-argument constructor until setKlassenID is called.
	 */
	private int klassenID=-1; // ID der Klasse, die die Methode besitzt.
	private String bezeichner;
	/**
	 * Bits from java.lang.reflect.Modifier, e.g. PUBLIC 1, PRIVATE 2, PROTECTED 4, STATIC 8, FINAL
	 * 16, ABSTRACT 1024.
	 */
	private int modifier=0;
	// Modifier über Modifier klasse
	private Datentyp rueckgabe;
	private Parameter[] parameter;
	private boolean istKonstruktor;
	private String quelltext="";
	/**
	 * Passed by toString as the entwurfsdiagramm option.
	 */
	private boolean darstellungFuerEntwurfsdiagramm=false;
	
	
	public boolean isDarstellungFuerEntwurfsdiagramm() {
		return darstellungFuerEntwurfsdiagramm;
	}

	public void setDarstellungFuerEntwurfsdiagramm(
			boolean darstellungFuerEntwurfsdiagramm) {
		this.darstellungFuerEntwurfsdiagramm = darstellungFuerEntwurfsdiagramm;
	}

	public String getQuelltext() {
		return quelltext;
	}
	
	public void setQuelltext(String quelltext) {
		this.quelltext = quelltext;
	}

	public Klasse getBesitzer() {
		// Resolved through the model on every call instead of holding a Klasse reference.
		return (Klasse) getModell().getObjectZuId(klassenID);
	}
	public int getKlassenID() {
		return klassenID;
	}
	public int getModifier() {
		return modifier;
	}
	public void setModifier(int modifier) {
		this.modifier = modifier;
	}
	public Methode(Klasse besitzer, String bezeichner, int modifier,
			Datentyp rueckgabe, Parameter[] parameter, boolean istKonstruktor) {
		super();
		this.klassenID = besitzer.getId();
		// Paketanteil aus dem Bezeichner entfernen
		if (bezeichner.lastIndexOf('.')>=0) {
			bezeichner=bezeichner.substring(bezeichner.lastIndexOf('.')+1);
		}
		this.bezeichner = bezeichner;
		this.modifier = modifier;
		// Non-constructors without a type get void; a constructor keeps whatever was passed, even
		// null.
		this.rueckgabe = rueckgabe==null && !istKonstruktor ?new Datentyp("void"):rueckgabe;
		this.parameter = parameter;
		this.istKonstruktor = istKonstruktor;
		if (istKonstruktor) {
			this.bezeichner = besitzer.getBezeichner(); // Konstruktor bekommt Name der Klasse
		}
	}
	public Methode() {
		super();
	}
	public Parameter[] getParameter() {
		return parameter;
	}
	public void setParameter(Parameter[] parameter) {
		this.parameter = parameter;
	}
	public boolean isIstKonstruktor() {
		return istKonstruktor;
	}
	public void setIstKonstruktor(boolean istKonstruktor) {		
		this.istKonstruktor = istKonstruktor;
		// Konstruktor erhält leeren Return datentyp
		if (this.istKonstruktor) {
			// Passing false leaves the current return type unchanged.
			this.rueckgabe=new Datentyp("");
		}
	}
	public void setIstAbstrakt(boolean istAbstrakt) {
		// Only sets the ABSTRACT bit; passing false leaves modifier as it is.
		if (istAbstrakt) {
			modifier|=Modifier.ABSTRACT;
		}		
	}
	public String getBezeichner() {
		// For constructors the owner's current name wins, so renaming the class renames its
		// constructors.
		if ((getBesitzer()!=null) && istKonstruktor) { // Nur wenn besitzer schon fertig angelegt ist.
			return getBesitzer().getBezeichner();
		} else {
			return bezeichner;
		}
	}
	public void setBezeichner(String bezeichner) {
        if ((getBesitzer()!=null) && istKonstruktor) { // Nur wenn besitzer schon fertig angelegt ist.
            this.bezeichner=getBesitzer().getBezeichner();
        }
		this.bezeichner = bezeichner;
	}
	public String getSichtbarkeit() {
		// Modifier.toString of a masked value yields "" when the bit is absent, so one set bit
		// gives e.g. "public".
		return (Modifier.toString(Modifier.PRIVATE&modifier)+
				Modifier.toString(Modifier.PUBLIC&modifier)+
				Modifier.toString(Modifier.PROTECTED&modifier));				
	}
	public void setSichtbarkeit(int sichtbarkeit){
		// OR then subtract clears the three visibility bits: PUBLIC|STATIC is 9, OR 7 gives 15,
		// minus 7 gives 8, keeping only STATIC.
		modifier=(modifier|Modifier.PRIVATE|Modifier.PROTECTED| Modifier.PUBLIC)-
			(Modifier.PRIVATE|Modifier.PROTECTED| Modifier.PUBLIC); // Löschen
		modifier|=sichtbarkeit;
	}
	public boolean isIstfinal() {
		return Modifier.isFinal(modifier);
	}
	public void setIstfinal(boolean istfinal) {
		if (istfinal) {
			modifier|=Modifier.FINAL;
		} else {
			// Same clearing trick for one bit: with FINAL already set, 16 minus 16 gives 0;
			// without it, adding then subtracting changes nothing.
			modifier=(modifier|Modifier.FINAL)-Modifier.FINAL; // Löschen
		}
	}
	public boolean isIststatisch() {
		return Modifier.isStatic(modifier);
	}
	public void setIststatisch(boolean iststatisch) {
		if (iststatisch) {
			modifier|=Modifier.STATIC;
		} else {
			modifier=(modifier|Modifier.STATIC)-Modifier.STATIC; // Löschen
		}
	}
	public Datentyp getRueckgabe() {
		return rueckgabe;
	}
	public void setRueckgabe(Datentyp rueckgabe) {
		this.rueckgabe = rueckgabe;
	}
	
	public boolean isAbstrakt() {
		return Modifier.isAbstract(modifier);
	}

	public String getMethodeAlsString(boolean entwurfsdiagramm) {
		String ausgabe="";
		// Sichtbarkeit
		if (Modifier.isPrivate(modifier)) {
			ausgabe=ausgabe+"-";
		} else if (Modifier.isPublic(modifier)) {
			ausgabe=ausgabe+"+";
		} else if (Modifier.isProtected(modifier)) {
			ausgabe=ausgabe+"#";
		} else {
			ausgabe=ausgabe+"#"; // default = protected
		}
		if (isIstfinal()) {
			ausgabe+=" final";
		}
		if (isIststatisch()) {
			ausgabe+=" static";
		}
		ausgabe+=" "+getBezeichner()+"(";
		// Parameter ggf. anhängen
		if (parameter!=null) {
			for (Parameter p:parameter) {
				ausgabe=ausgabe+p.getParameterAlsString(entwurfsdiagramm)+",";				
			}
		}
		// Drops the comma left after the last parameter.
		if (ausgabe.endsWith(",")) {
			ausgabe=ausgabe.substring(0,ausgabe.lastIndexOf(","));
		}		
		ausgabe=ausgabe+")";
		if (!istKonstruktor) {
			// Non-constructors need a non-null rueckgabe here.
			ausgabe+=": "+rueckgabe.getDatenTypAlsString(entwurfsdiagramm);
		}
		return ausgabe;
	}

	public String getMethodeAlsString(
			boolean umlNotation,

			boolean finalAnzeigen,
			boolean staticAnzeigen,
			boolean abstractdarstellen,
			boolean langname,

			boolean modifierAlsText,
			boolean parameterAnzeigen,
			boolean parameternamenAnzeigen,
			boolean rueckgabetypAnzeigen,
			
			boolean auftraegeUndAnfragenKennzeichnen,
			boolean konstruktorKennzeichnen,
			boolean entwurfsdiagramm,
			boolean sichtbarkeitImEntwurfsdiagrammAnzeigen
			) {
		String ausgabe="";
		// Visibility is shown in every non-design diagram, and in design diagrams only when
		// sichtbarkeitImEntwurfsdiagrammAnzeigen is set.
		if ((!entwurfsdiagramm) || (entwurfsdiagramm && sichtbarkeitImEntwurfsdiagrammAnzeigen)) {
			// Sichtbarkeit
			if (Modifier.isPrivate(modifier)) {
				if (modifierAlsText) {
					ausgabe+="private ";
				} else {
					ausgabe=ausgabe+"- ";
				}
			} else if (Modifier.isPublic(modifier)) {
				if (modifierAlsText) {
					ausgabe+="public ";
				} else {
					ausgabe=ausgabe+"+ ";
				}
			} else if (Modifier.isProtected(modifier)) {
				if (modifierAlsText) {
					ausgabe+="protected ";
				} else {
					ausgabe=ausgabe+"# ";
				}
			} else {
				if (modifierAlsText) {
					ausgabe+="";
				} else {
					ausgabe=ausgabe+"# ";// default = protected
				}
			}
		}
		// Marks constructors "C " (only with konstruktorKennzeichnen), void or null return types
		// "! ", any other return type "? ".
		if (auftraegeUndAnfragenKennzeichnen) { // Ist Auftrag oder Anfrage?
			if (isIstKonstruktor()) {
				if (konstruktorKennzeichnen)
				ausgabe=ausgabe+"C ";
			} else if ((rueckgabe==null) || (rueckgabe.getDatenTypAlsString(entwurfsdiagramm).equals("void"))) {
				ausgabe=ausgabe+"! ";
			} else {
				ausgabe=ausgabe+"? ";
			}
		}
		if ((Modifier.isAbstract(modifier))&&abstractdarstellen) {
			ausgabe+="abstract ";
		}
		if (isIstfinal() && finalAnzeigen) {
			ausgabe+="final ";
		}
		if (isIststatisch() && staticAnzeigen) {
			ausgabe+="static ";
		}
		// Rückgabetyp vor dem Namen nur ohne UML-Notation
		if (rueckgabe!=null && (!umlNotation) && rueckgabetypAnzeigen && !istKonstruktor) {
			ausgabe+=""+rueckgabe.getDatenTypAlsString(langname,entwurfsdiagramm);
		}
		// Ensures exactly one blank before the name, since the return type text is appended
		// without one.
		if (ausgabe.length()>0 && !ausgabe.endsWith(" ")) {
			ausgabe+=" ";
		}
		ausgabe+=getBezeichner()+"(";
		// Parameter ggf. anhängen
		if (parameterAnzeigen) {
			if (parameter!=null) {
				for (Parameter p:parameter) {
					ausgabe=ausgabe+p.getParameterAlsString(umlNotation,parameternamenAnzeigen,langname,entwurfsdiagramm)+", ";				
				}
			}
			// Cuts the trailing ", " after the last parameter.
			if (ausgabe.endsWith(", ")) {
				ausgabe=ausgabe.substring(0,ausgabe.lastIndexOf(","));
			}
		}
		ausgabe+=")";
		// Return-Wert
		if (umlNotation && 
				rueckgabetypAnzeigen && 
				!istKonstruktor && 
				!rueckgabe.getDatenTypAlsString(entwurfsdiagramm).equals("void")) { // kein void anzeigen bei UML
			// E.g. public, symbols, UML, static shown, no parameters and a type rendered as int
			// gives "+ static getX(): int".
			ausgabe+=": "+rueckgabe.getDatenTypAlsString(langname,entwurfsdiagramm);
		}
		return ausgabe;
	}
	public boolean hatParameter() {
		// Null and empty parameter arrays both count as having none.
		if (parameter!=null && parameter.length>0) {
			return true;
		} else {
			return false;
		}
	}
	public boolean istGleich(Methode meth) {
		// Vergleicht Besitzer, Bezeichner und Parameter	
		Klasse besitzer= (Klasse) getModell().getObjectZuId(klassenID);
		boolean gleich;
		// Owners are compared by identity; return type and modifiers are not part of the
		// comparison.
		gleich=((besitzer==meth.getBesitzer())&&(getBezeichner().equals(meth.getBezeichner())));
		if (!gleich) {
			return false;
		}
		// Sind keine Paramaeter vorhanden, dann gleich
		if ((!hatParameter())&& (!meth.hatParameter())) {
			return true;
		}
		// Hat nur eine der beiden Parameter? Dann False.
		if (hatParameter() != meth.hatParameter()) {
			return false;
		}
		// Sonst Anzahl vergleichen
		if (parameter.length != meth.getParameter().length) {
			return false;
		} else {			
			for (int i=0;i<parameter.length;i++) {
				// Parameters must match pairwise in the same order.
				if (!(parameter[i].istGleich(meth.getParameter()[i]))) {
					return false;
				}
			}
		}
		// Wenn noch nicht false, dann true
		return true;
	}
	@Override
	public String toString() {
		// Builds a Java-like signature with visibility words, final, static and the return type
		// before the name.
		return getMethodeAlsString(false, // UML
				true, // Final
				true, // Static
				false, // Abstract
				true, // Langname
				true, // Modifier als Text statt Symbol
				true, // Parameter
				true, // Parameternamen
				true, // Rückgabetyp
				false, // Anfrage/Auftrag
				true,  // Konstruktor
				darstellungFuerEntwurfsdiagramm, // Entw.
				true // Sichtbarkeit im Entwurfsdiagramm					
				);
	}
	public boolean hatVerweisAufKlasse(Klasse k) {
		Klasse besitzer= (Klasse) getModell().getObjectZuId(klassenID);
		// A method never counts as referring to its own class, even if a parameter or the return
		// type names it.
		if (besitzer==k) {
			return false;
		}
		if (parameter!=null) {
			for (Parameter par:parameter) {
				if (par.hatVerweisAufKlasse(k)) {
					return true;
				}
			}
		}
		if (rueckgabe!=null) {
			// Checked only when no parameter referred to k.
			return rueckgabe.hatVerweisAufKlasse(k);
		}
		return false;
	}
	/**
	 * Erzeugt eine Kopie der Methode mit einem Verweis auf einen neuen Besitzer.
	 */
	public Methode getKopie(Klasse neuerBesitzer) {		
		// Stays null when the original has no parameter array, so the copy keeps that state.
		Parameter[] pkopie=null;
		if (parameter!=null) {
			pkopie=new Parameter[parameter.length];
			for (int i=0;i<parameter.length;i++) {
				pkopie[i]=parameter[i].getKopie();
			}
		}
		// The constructor strips any package part again and, for constructors, takes
		// neuerBesitzer's name; the owner ID comes from neuerBesitzer.
		return new Methode(neuerBesitzer,new String(getBezeichner()), 
				getModifier(), 
				rueckgabe==null?null:rueckgabe.getKopie(), 
				pkopie, 
				istKonstruktor);
		
	}
	public void setKlassenID(int id) {
		// Used with the no-argument constructor, which does not set an owner.
		klassenID=id;		
	}

}
