/*
 * Declares the callbacks a class display receives when the model changes a class: its attributes,
 * methods, name, abstract and extern flags, superclass, interfaces, content type and
 * design-diagram mode. Alongside these it declares the queries getKlasse and getInhaltsTyp.
 */
package view;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;


public interface KlassenView extends ViewElement{

	 public void setKlasse(Klasse klasse);
	 
	 public void setAttribut(Klasse klasse, Attribut attribut);
	    
	    public void setMethode(Klasse klasse, Methode methode);
	    
	    public void removeAttribut(Attribut attribut);
	    
	    public void removeMethode(Methode methode);
	    
	    public void removeKlasse(Klasse klasse);
	    
	    public void removeOberklasse(Klasse start, Klasse alteOKlasse);
	    
	    public void ersetzeAttribut(Attribut alt, Attribut neu);

	    public void ersetzeMethode(Methode alt, Methode neu);
	    
	    public void changeKlassenname(Klasse klasse);
	    
	    public void changeKlassenattributAbstrakt(Klasse klasse);
	    
	    public void changeKlassenattributExtern(Klasse klasse);

	    public void setOberklasse(Klasse klasse, Klasse oberklasse);
	  
	    public void setImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse);
	  
	    public void removeImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse);
	  
	    /**
	     * GenerischertypAnzeige answers this with the base type of its data type.
	     */
	    public Klasse getKlasse();
	    
	    public void setSammlungsTyp(Datentyp genTyp);
	  
	    /**
	     * GenerischertypAnzeige always returns null here.
	     */
	    public Datentyp getInhaltsTyp();
	    
	    public void changeSammlungsTyp(Datentyp genAlt,  Datentyp GenNeu);
	    
	    public void removeSammlungsTyp();
	    
	    public void changeEntwurfsdiagrammanzeige(Klasse klasse,boolean entwurfsdiagramm);
}
