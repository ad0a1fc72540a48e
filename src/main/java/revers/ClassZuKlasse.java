package revers;

import controller.Klassenbearbeiter;
import controller.UMLMain;

import java.beans.PropertyVetoException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Parameter;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;
import sun.reflect.generics.reflectiveObjects.TypeVariableImpl;

/**
 * In dieser Klasse wird aus Java-Objekten der Klasse Class Objekte der Klasse model.Klasse
 * erzeugt. Auch die Attribute und Methoden werden direkt in die Klasse übernommen.
 */
public class ClassZuKlasse {
	private Class<?> quelle = null;
	Klassenbearbeiter klb;
	
	/**
	 * Konstruktor, mit dem das Klassen-Objekt erzeugt wird
	 * @param c: das Class-Objekt, aus dem eine Klasse erzeugt werden soll
	 */
	public ClassZuKlasse(Class<?> c){
		this.quelle = c;	
	}	
	
	/**
	 * Methode zur Erzeugung der Klasse
	 * @return null, falls das Erzeugen abgebrochen wurde, ansonsten die Klasse mit allen ihren
	 * Elementen (Attribute, Methoden, Vererbung usw.)
	 */
	public Klasse erzeugeKlasse(){
		Klasse aktuelleKlasse = new Klasse();
		klb = Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController());
		
		aktuelleKlasse = UMLMain.getUML().getModell().getKlasseUeberLangname(quelle.getCanonicalName());
		if (aktuelleKlasse != null){
			// existiert schon eine Klasse mit gleichem Namen, wird nachgefragt,
			// wie mit ihr verfahren werden soll
			if (!aktuelleKlasse.istLeer()){
				Object[] options = {"Ersetzen", "Ergänzen", "Abbruch" };
				int n = JOptionPane.showOptionDialog(null, 
					"Die Klasse " + quelle.getCanonicalName()+ " gehört bereits zum Modell.\n" +
					"Sie kann durch die importierte Klasse ersetzt werden,\n" + 
					"alternativ können die Attribute und Methoden der importierten Klasse zu den\n" +
					"bestehenden hinzugefügt werden.",
					"Art des Klassenimports festlegen",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
				if (n == 0){
					// wenn Existierende Klasse ersetzt werden soll, dann werden zuerst
					// alle Attribute und Methoden (inkl. Parametern) gelöscht
					ArrayList<Methode> met = aktuelleKlasse.getMethoden();
					if (met != null)
						for (Methode method: met)
							klb.loescheMethode(method);
					ArrayList<Attribut> att = aktuelleKlasse.getAttribute();
					if (att != null)
						for (Attribut attribut: att)
							klb.loescheAttribut(attribut);
				}
				if (n == 2){
					// Abbrechen, d.h. nicht klassendetails übernehmen
					return null;
				}
				// bei "ergänzen" wird einfach gar nichts mehr mit der Klasse gemacht
				// und es werden später einfach alle zusätzlichen Elemente hinzugefügt.
			}
		}
		else{
			// Klasse existiert noch nicht im Klassenmodell -> es muss eine externe Klasse
			// erzeugt werden; falls es sich bei der Klasse hier um ein Interface handelt,
			// wird ein eigener Methodenaufruf benötigt
			try {
				if (quelle.isInterface())
					klb.setExternesInterface(quelle.getCanonicalName());
				else 
					klb.setExterneKlasse(quelle.getCanonicalName());
				aktuelleKlasse = UMLMain.getUML().getModell().getKlasseUeberLangname(quelle.getCanonicalName());
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		aktuelleKlasse = UMLMain.getUML().getModell().getKlasseUeberLangname(quelle.getCanonicalName());
		
		//Abstrakt ?
		if(Modifier.isAbstract(quelle.getModifiers())){ aktuelleKlasse.setAbstrakt(true);
		}	
		
		// Übernahme Vererbung im Einfachvererbungsmodell
		erzeugeOberklasse(aktuelleKlasse);		

		// Übernahme Interface im Einfachvererbungsmodell
		erzeugeInterfaces(aktuelleKlasse);	
		
		// Übernahme Attribute
		erzeugeAttribute(aktuelleKlasse);	
		
		// Übernahme Konstruktoren
		erzeugeKonstruktoren(aktuelleKlasse);
		
		// Übernahme Methoden
		erzeugeMethoden(aktuelleKlasse);	

		return aktuelleKlasse;
	}
	
	private boolean erzeugeOberklasse(Klasse aktuelleKlasse){
		Class<?> superquelle = quelle.getSuperclass();
		if (superquelle != null){
			if (UMLMain.getUML().getModell().getKlasseUeberLangname(superquelle.getCanonicalName()) == null){
				// Super-Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
				// mit diesem Namen erzeugt werden
				try {
					klb.setExterneKlasse(superquelle.getCanonicalName());
				} catch (PropertyVetoException e) {
					return false;
				}
			}
			Klasse oberklasse = UMLMain.getUML().getModell().getKlasseUeberLangname(superquelle.getCanonicalName());
			try {
				klb.erzeugeNeueVererbung(aktuelleKlasse, oberklasse);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return false;
			}						
		}
		return true;
	}
	
	private boolean erzeugeInterfaces(Klasse aktuelleKlasse){
		ArrayList<String> iface = new ArrayList<String>();
		for (Class<?> c : quelle.getInterfaces()) {
			// Interface wird als Name ausgewählt und in Ifaceliste gespeichert
			iface.add(c.getCanonicalName());
			// wenn Interface einer Klasse noch nicht im Modell ist,
			// wird es nachträglich ergänzt
			if (UMLMain.getUML().getModell().getKlasseUeberLangname(c.getCanonicalName()) == null){
				// Interface existiert noch nicht, deswegen muss eine neue externe Klasse
				// mit diesem Namen erzeugt werden
				try {
					klb.setExternesInterface(c.getCanonicalName());
				} catch (PropertyVetoException e) {
					return false;
				}
			}
			Klasse implInterface = UMLMain.getUML().getModell().getKlasseUeberLangname(c.getCanonicalName());
			try {
				klb.erzeugeNeueVererbung(aktuelleKlasse, implInterface);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return false;
			}	
		}
		return true;
	}
	
	private boolean erzeugeAttribute(Klasse k){
		Field[] felder = quelle.getDeclaredFields();
		String[] paramNames = new String[felder.length];
		for (int i = 0; i < paramNames.length; i++) {
			boolean istGenerisch = false;
			Datentyp[] gentypen = null;
			String datentypName = null;
			int felddimension = 0;
			boolean istFeld = false;			
			int modifier = felder[i].getModifiers();
			
 			java.lang.reflect.Type genType = felder[i].getGenericType();
			if (genType instanceof ParameterizedTypeImpl) {		
				ParameterizedTypeImpl pti = (ParameterizedTypeImpl) genType;
				java.lang.reflect.Type[] par = pti.getActualTypeArguments();
				gentypen = new Datentyp[par.length];
				for (int j = 0; j < par.length; j++) {	
					System.out.println(par[j].getTypeName());
					// Suche in UML-Modell nach den generischen Inhalten
					if (UMLMain.getUML().getModell().getKlasseUeberLangname(par[j].getTypeName()) == null){
						// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
						// mit diesem Namen erzeugt werden
						try {
							klb.setExterneKlasse(par[j].getTypeName());
						} catch (PropertyVetoException e) {
							return false;
						}
					}
					gentypen[j] = new Datentyp(par[j].getTypeName(), false, 0, false, false, (Datentyp) null);
				}
				// Suche in UML-Modell nach dem Attributtyp
				datentypName = pti.getRawType().getCanonicalName();
				if (UMLMain.getUML().getModell().getKlasseUeberLangname(datentypName) == null){
					// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
					// mit diesem Namen erzeugt werden
					try {
						klb.setExterneKlasse(datentypName);
					} catch (PropertyVetoException e) {
						return false;
					}
				}
				istGenerisch = true;
			}
			else {
				if (!grundtyp(felder[i].getType()).isPrimitive()){
					datentypName = grundtyp(felder[i].getType()).getCanonicalName();
					if (UMLMain.getUML().getModell().getKlasseUeberLangname(datentypName) == null){
						// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
						// mit diesem Namen erzeugt werden
						try {
							klb.setExterneKlasse(datentypName);
						} catch (PropertyVetoException e) {
							return false;
						}
					}
				}
				else {
					datentypName = grundtyp(felder[i].getType()).getCanonicalName();
				}					
			}		
			
			if (felder[i].getType().isArray()) { //Array ?
				istFeld = true;
				String neu = felder[i].getType().toString();
				neu = neu.substring(neu.indexOf('['), neu.length());
				while (neu.charAt(felddimension) == '[') {
					felddimension++;
				}
			}
			Datentyp datentyp = new Datentyp(datentypName, istFeld, felddimension, istGenerisch, istGenerisch, gentypen);
			// Erzeugen des neuen Attributes
			Attribut neuatt = new Attribut(k, felder[i].getName(), datentyp, modifier);
			// Hinzufügen zur Klasse
			try {
				klb.fuegeAttributHinzu(neuatt);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return false;
			}		
		}
		return true;
	}
	
	private boolean erzeugeKonstruktoren(Klasse klasse){
		Constructor[] constructors = quelle.getConstructors();
		for (Constructor meth: constructors) {
			Datentyp rueckgabe = null;
			// Methodenmodifier werden eingelesen
			int metModifier = meth.getModifiers();

			// Parameter suchen und abspeichern		
			String[] paramNames = ParameterNamenErmittler.parameterNamen(quelle, meth);				
			Class[] ptcs = meth.getParameterTypes();
			java.lang.reflect.Type[] t = meth.getGenericParameterTypes();
			Parameter[] parameter = null;
			parameter = t.length > 0 ? new Parameter[t.length] : null;
			for (int k = 0; k < t.length; k++) {	
				Datentyp datentyp = null;
				java.lang.reflect.Type ptype = t[k];
				Class<?> cstype = ptcs[k];
				if (ptype instanceof ParameterizedTypeImpl) {		
					boolean istGenerisch = false;
					Datentyp[] gentypen = null;
					ParameterizedTypeImpl pti = (ParameterizedTypeImpl) ptype;
					java.lang.reflect.Type[] par = pti.getActualTypeArguments();
					gentypen = new Datentyp[par.length];
					for (int j = 0; j < par.length; j++) {	
						System.out.println(par[j].getTypeName());
						// Suche in UML-Modell nach den generischen Inhalten
						if (UMLMain.getUML().getModell().getKlasseUeberLangname(par[j].getTypeName()) == null){
							// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
							// mit diesem Namen erzeugt werden
							try {
								klb.setExterneKlasse(par[j].getTypeName());
							} catch (PropertyVetoException e) {
								return false;
							}
						}
						gentypen[j] = new Datentyp(par[j].getTypeName(), false, 0, false, false, (Datentyp) null);
					}
					// Suche in UML-Modell nach dem Parametertyp
					String typname = pti.getRawType().getCanonicalName();
					if (UMLMain.getUML().getModell().getKlasseUeberLangname(typname) == null){
						// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
						// mit diesem Namen erzeugt werden
						try {
							klb.setExterneKlasse(typname);
						} catch (PropertyVetoException e) {
							return false;
						}
					}
					istGenerisch = true;
					datentyp = new Datentyp(typname, false, 0, false, istGenerisch, gentypen);
					if (paramNames == null)
						parameter[k] = new Parameter("par"+k, datentyp);
					else
						parameter[k] = new Parameter(paramNames[k], datentyp);
				}
				else if(ptype instanceof Class || ptype instanceof TypeVariableImpl || cstype != null) {
					if (ptype instanceof Class){
						datentyp = getDatentypTypUeberClass((Class) ptype);
					}
					else if(ptype instanceof TypeVariableImpl){
						datentyp = getDatentypTypUeberTypeVariableImpl((TypeVariableImpl) ptype);
					}
					else
						datentyp = getDatentypTypUeberClass(cstype);
					if (paramNames == null)
						parameter[k] = new Parameter("par"+k, datentyp);
					else
						parameter[k] = new Parameter(paramNames[k], datentyp);
				}
				else
					parameter = null;
			}
			// Parameterdaten in Methode übernehmen
			Methode methode = new Methode(klasse, meth.getName(), metModifier, rueckgabe, parameter, true);
			
			try {
				klb.fuegeMethodeHinzu(methode);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	private boolean erzeugeMethoden(Klasse klasse){
		Method[] mth = quelle.getDeclaredMethods();
		for (Method meth: mth) {
			Parameter parameter[] = null;
			Datentyp rueckgabe = null;
			// Methodenmodifier werden eingelesen
			int metModifier = meth.getModifiers();

			//Rückgabetyp
			java.lang.reflect.Type rType = meth.getGenericReturnType();
			Class<?> cs = meth.getReturnType();
			//Falls der Rückgabetyp generische Inhalte speichern kann
			if (rType instanceof ParameterizedTypeImpl) {		
				Datentyp[] gentypen = null;
				ParameterizedTypeImpl pti = (ParameterizedTypeImpl) rType;		
				java.lang.reflect.Type[] par = pti.getActualTypeArguments();
				gentypen = new Datentyp[par.length];//anzahl der generischen Typen in gentypen
				for (int j = 0; j < par.length; j++) {	
					String gentypname = par[j].getTypeName();
					System.out.println("Rückgabe generische Inhalte:" + gentypname);
					// Suche in UML-Modell nach den generischen Inhalten
					if (UMLMain.getUML().getModell().getKlasseUeberLangname(gentypname) == null){
						// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
						// mit diesem Namen erzeugt werden
						try {
							klb.setExterneKlasse(gentypname);
						} catch (PropertyVetoException e) {
							return false;
						}
					}
					gentypen[j] = new Datentyp(gentypname, false, 0, false, false, (Datentyp) null);
				}
				// Suche in UML-Modell nach dem Rückgabetyp
				String datentypname = pti.getRawType().getCanonicalName();
				if (UMLMain.getUML().getModell().getKlasseUeberLangname(datentypname) == null){
					// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
					// mit diesem Namen erzeugt werden
					try {
						klb.setExterneKlasse(datentypname);
					} catch (PropertyVetoException e) {
						return false;
					}
				}
				rueckgabe = new Datentyp(datentypname, false, 0, false, true, gentypen);
			}
			else if(rType instanceof Class || rType instanceof TypeVariableImpl || cs != null) {
				if (rType instanceof Class){
					rueckgabe = getDatentypTypUeberClass((Class) rType);
				}
				else if(rType instanceof TypeVariableImpl){
					rueckgabe = getDatentypTypUeberTypeVariableImpl((TypeVariableImpl) rType);
				}
				else
					rueckgabe = getDatentypTypUeberClass(cs);
			}
			if (rueckgabe == null)
				return false;// kein Rückgabetyp ermittelbar: Abbruch
				            	
			// Parameter suchen und abspeichern		
			String[] paramNames = ParameterNamenErmittler.parameterNamen(quelle, meth);				
			Class[] ptcs = meth.getParameterTypes();
			java.lang.reflect.Type[] t = meth.getGenericParameterTypes();
			parameter = t.length > 0 ? new Parameter[t.length] : null;
			for (int k = 0; k < t.length; k++) {	
				Datentyp datentyp = null;
				java.lang.reflect.Type ptype = t[k];
				Class<?> cstype = ptcs[k];
				if (ptype instanceof ParameterizedTypeImpl) {		
					Datentyp[] gentypen = null;
					ParameterizedTypeImpl pti = (ParameterizedTypeImpl) ptype;
					java.lang.reflect.Type[] par = pti.getActualTypeArguments();
					gentypen = new Datentyp[par.length];
					for (int j = 0; j < par.length; j++) {	
						System.out.println(par[j].getTypeName());
						// Suche in UML-Modell nach den generischen Inhalten
						if (UMLMain.getUML().getModell().getKlasseUeberLangname(par[j].getTypeName()) == null){
							// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
							// mit diesem Namen erzeugt werden
							try {
								klb.setExterneKlasse(par[j].getTypeName());
							} catch (PropertyVetoException e) {
								return false;
							}
						}
						gentypen[j] = new Datentyp(par[j].getTypeName(), false, 0, false, false, (Datentyp) null);
					}
					// Suche in UML-Modell nach dem Parametertyp
					String tpd = pti.getRawType().getTypeName();
					if (UMLMain.getUML().getModell().getKlasseUeberLangname(tpd) == null){
						// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
						// mit diesem Namen erzeugt werden
						try {
							klb.setExterneKlasse(tpd);
						} catch (PropertyVetoException e) {
							return false;
						}
					}
					datentyp = new Datentyp(tpd, false, 0, false, true, gentypen);
				}
				else if(ptype instanceof Class || ptype instanceof TypeVariableImpl || cstype != null) {
					if (ptype instanceof Class){
						datentyp = getDatentypTypUeberClass((Class) ptype);
					}
					else if(ptype instanceof TypeVariableImpl){
						datentyp = getDatentypTypUeberTypeVariableImpl((TypeVariableImpl) ptype);
					}
					else
						datentyp = getDatentypTypUeberClass(cstype);
				}
				if (paramNames == null)
					parameter[k] = new Parameter("par"+k, datentyp);
				else
					parameter[k] = new Parameter(paramNames[k], datentyp);
			}
			
			// Parameterdaten in Methode übernehmen
			Methode methode = new Methode(klasse, meth.getName(), metModifier, rueckgabe, parameter, false);
			try {
				klb.fuegeMethodeHinzu(methode);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	private Datentyp getDatentypTypUeberTypeVariableImpl(TypeVariableImpl rType) {
		Datentyp rueckgabe = null;

		// Überprüfe ob dieses Objekt eine extene Klasse ist
		if (UMLMain.getUML().getModell().getKlasseUeberLangname(rType.getTypeName()) == null){
				// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
				// mit diesem Namen erzeugt werden
				try {
					klb.setExterneKlasse(rType.getTypeName());
				} catch (PropertyVetoException e) {
					return rueckgabe;
				}
			}
			int felddimension = 0;
			boolean istFeld = false;
			boolean istGenerisch = false;
			rueckgabe = new Datentyp(rType.getTypeName(), istFeld, felddimension, istGenerisch, istGenerisch, (Datentyp) null);
		return rueckgabe;
	}
	private Datentyp getDatentypTypUeberClass(Class<?> rType) {
		Datentyp rueckgabe = null;

		if (!grundtyp(rType).isPrimitive()){
			if (UMLMain.getUML().getModell().getKlasseUeberLangname(grundtyp(rType).getCanonicalName()) == null){
				// Klasse existiert noch nicht, deswegen muss eine neue externe Klasse
				// mit diesem Namen erzeugt werden
				try {
					klb.setExterneKlasse(grundtyp(rType).getCanonicalName());
				} catch (PropertyVetoException e) {
					return rueckgabe;
				}
			}
			int felddimension = 0;
			boolean istFeld = false;
			if (rType.isArray()) { //Array ?
				istFeld = true;
				String neu = rType.toString();
				neu = neu.substring(neu.indexOf('['), neu.length());
				while (neu.charAt(felddimension) == '[') {
					felddimension++;
				}
			}
			boolean istGenerisch = false;
			rueckgabe = new Datentyp(grundtyp(rType).getCanonicalName(), istFeld, felddimension, 
					istGenerisch, istGenerisch, (Datentyp) null);
		}
		else{
			int felddimension = 0;
			boolean istFeld = false;
			if (rType.isArray()) { //Array ?
				istFeld = true;
				String neu = rType.toString();
				neu = neu.substring(neu.indexOf('['), neu.length());
				while (neu.charAt(felddimension) == '[') {
					felddimension++;
				}
			}
			boolean istGenerisch = false;
			rueckgabe = new Datentyp(grundtyp(rType).getCanonicalName(), istFeld, felddimension, 
					istGenerisch, istGenerisch, (Datentyp) null);
		}
		return rueckgabe;
	}

	// bei Feldern (Arrays) der Typ der Elemente, sonst der Typ selbst
	private static Class<?> grundtyp(Class<?> typ) {
		while (typ.isArray()) {
			typ = typ.getComponentType();
		}
		return typ;
	}

	private Method[] getStatischeMethoden() {
		Method[] statmeth = null;
		int nr = 0;
		Method [] mth = quelle.getMethods();
		for (Method m: mth) {
			if (Modifier.isStatic(m.getModifiers())) {
				nr++;
			}
		}
		statmeth = new Method[nr];
		nr = 0;
		for (Method m: mth) {
			if (Modifier.isStatic(m.getModifiers())) {
				statmeth[nr++] = m;
			}
		}		
		return statmeth;
	}
}
