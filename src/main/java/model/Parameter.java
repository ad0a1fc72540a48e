package model;

import java.io.Serializable;

/**
 * In dieser Klasse werden Methoden-Parameter abgespeichert.
 * Ein Parameter besteht aus einem Bezeichner und einem Datentyp.
 */
public class Parameter implements Serializable{

	/**
	 * Bezeichner des Parameters.
	 */
	private String bezeichner;
	
	/**
	 * Datentyp des Parameters, enthält Informationen über den Typ des Parameters.
	 */
	private Datentyp datentyp;
	
	/**
	 * Konstruktor; ein Parameter braucht immer einen Bezeichner und einen Datentyp;
	 * beide werden im Konstruktor festgelegt.
	 * 
	 * @param bezeichner: Bezeichner des Parameters
	 * @param datentyp: Typ des Parameters
	 */
	public Parameter(String bezeichner, Datentyp datentyp){
		this.bezeichner = bezeichner;
		this.datentyp = datentyp;
	}
	
	/**
	 * Standard-Konstruktor für den Parameter.
	 * Sonst sollte der Konstruktor mit Werten versorgt werden (s.o.).
	 */
	public Parameter(){}
	
	/**
	 * Methode getBezeichner(), sie gibt den Bezeichner
	 * des Parameters zurück.
	 * 
	 * @return Bezeichner
	 */
	public String getBezeichner() {
		return bezeichner;
	}

	/**
	 * Methode setzte Bezeichner, sie setzt den Wert
	 * des Bezeichners des Parameter
	 * auf den im Parameter übermittelten Wert.
	 * 
	 * @param bezeichner
	 */
	public void setBezeichner(String bezeichner) {
		this.bezeichner = bezeichner;
	}

	/**
	 * Methode getDatentyp(), gibt den Datentyp des Parameters (Objekt
	 * der Klasse Datentyp) zurück
	 * 
	 * @return Datentyp
	 */
	public Datentyp getDatentyp() {
		return datentyp;
	}

	/**
	 * Methode setzte Datentyp, sie setzt den Datentyp auf den
	 * im Parameter übermittelten Datentyp
	 * 
	 * @param datentyp
	 */
	public void setDatentyp(Datentyp datentyp) {
		this.datentyp = datentyp;
	}
	
	/**
	 * Methode getParameterAlsString(); erzeugt einen String,
	 * der den Parameter beschreibt, in UML-Notation mit Bezeichner
	 * und langem Datentypnamen.
	 * 
	 * @param entwurfsdiagramm; wird an die Darstellung des Datentyps weitergegeben
	 * 
	 * @return String, der Parameter in String-Darstellung in UML-Notation
	 */
	public String getParameterAlsString(boolean entwurfsdiagramm){
		return getParameterAlsString(true, true,true, entwurfsdiagramm);
	}

	public String getParameterAlsString(boolean umlNotation, boolean parNamenAnzeigen, boolean langname, boolean entwurfsdiagramm){
		if (!parNamenAnzeigen)
			// nur Datentyp des Parameters wird dargestellt
			return datentyp.getDatenTypAlsString(langname, entwurfsdiagramm);
		else{
			if (umlNotation)
				// UML-Notation
				return this.bezeichner + ": " + datentyp.getDatenTypAlsString(langname, entwurfsdiagramm);
			else
				// herkömmliche Java-Notation
				return datentyp.getDatenTypAlsString(langname, entwurfsdiagramm) + " " + this.bezeichner;
		}
	}
	
	/**
	 * Methode istGleich, sie prüft, ob der in übergeben
	 * Parameter dem Objekt, auf dem die Methode aufgerufen wird,
	 * entspricht, d.h. ob die Existenz des Objektes wegen
	 * der Definition zum Überladen überflüssig wäre.
	 * Der Bezeichner des
	 * Parameters wird beim Vergleichen nicht betrachtet, sondern nur der
	 * Datentyp.
	 * 
	 * @param par: Parameter, welcher mit diesem verglichen werden soll
	 * @return true, falls die Parameter übereinstimmen, andernfalls false
	 */
	public boolean istGleich(Parameter par) {
		return this.datentyp.istGleich(par.getDatentyp());
	}
	
	/**
	 * Methode hatVerweisAufKlasse, sie prüft, ob der Parameter eine Abhängigkeit
	 * zur übergebenen Klasse aufweist bzw. wird diese in einer Referenz verwendet.
	 * 
	 * @param k: Klasse, für die nachgesehen werden soll, ob zu dieser eine
	 * Abhängigkeit besteht
	 * @return true, falls Abhängikeit besteht, andernfalls false
	 */
	public boolean hatVerweisAufKlasse(Klasse k){
		return this.datentyp.hatVerweisAufKlasse(k);
	}
	
	/**
	 * Methode getKopie, sie gibt eine Kopie des aktuellen Parameters zurück. 
	 * 
	 * @return Parameter; Kopie des aktuellen Parameters.
	 */
	public Parameter getKopie(){
		return new Parameter(new String(this.getBezeichner()), this.getDatentyp().getKopie());
	}
	
}
