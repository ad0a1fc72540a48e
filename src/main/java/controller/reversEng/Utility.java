package controller.reversEng;

import java.lang.reflect.Type;

public class Utility {

	
	public static String getKlassenNameOhnePackage(String n){
		
		String a = n;
		if(a.contains(".")){
			// "java.util.Map" gives "Map"; a name without a dot is returned unchanged.
			a = a.substring( a.lastIndexOf(".")+1, a.length());
		}
		return a;
	}
	
	/**
	 * Liefert den Typenname ohne Package Hierarchie.
	 * 
	 * Packages werden abgezogen, gilt auch für innere klassen.
	 * 
	 * Bei Arrays wird der Komponententyp mit je einem "[]" pro
	 * Dimension ausgegeben.
	 * 
	 * @param c der Typ
	 * @return Name des Typs
	 */
	public static String getKlassenNameOhnePackage(Type c){
		
		String n = c.toString();
		if (c instanceof Class<?> && ((Class<?>)c).isArray()){
			
			String neu = n;
			// For arrays toString is like "class [[Ljava.lang.String;", so counting '[' from here
			// gives the dimensions: 2, "[][]", result "String[][]".
			neu = neu.substring(neu.indexOf('['), neu.length() );
			// Dimensionen zaehlen
			String k = "";
			int dim=0;
			while( neu.charAt(dim) == '['){
				dim=dim+1;
				k = k + "[]";
			}
			Class<?> e = (Class<?>)c;
			while (e.isArray()) e = e.getComponentType();
			return getKlassenNameOhnePackage(e)+k;
		}
		
		
		// For a Class, everything up to the last dot goes, including the "class " prefix.
		String a = n;
		if(a.contains(".")){
			a = a.substring( a.lastIndexOf(".")+1, a.length());
		}
		return a;
	}
	
	
}
