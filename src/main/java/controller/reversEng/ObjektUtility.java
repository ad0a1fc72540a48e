/*
 * Loads a class from a compiled class file below a classpath root and works with it by reflection.
 * The constructor derives the class name with KlassennamenExtraktorAusClassDatei, turns pfad into
 * a file URL and loads the class through getKlasse. Constructors and public methods are then read
 * from that class and cached in fields. The static helpers create instances and invoke methods,
 * printing failures and returning null.
 */
package controller.reversEng;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JOptionPane;

/** 
 * Erzeugt ein Objekt auf Basis einer Binaerdatei und ruft Methoden fuer andere Objekte auf
 */
public class ObjektUtility {
	private String klasse = null;
	private Constructor<?>[] constr = null;
	private Method[] mth = null;
	private URL url = null;
	private Class<?> meineKlasse = null;
	private URLClassLoader cl;

	public ObjektUtility(String klasse, String pfad) {
		this.setzeKlasse(klasse);

		this.url = null;
		
		try {
			// File.toURI marks an existing directory with a trailing slash, which URLClassLoader
			// needs to search it as a root; on failure url stays null.
			this.url = new File(pfad).toURI().toURL();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, e1.toString(), "Fehler ObjUtil", JOptionPane.ERROR_MESSAGE);
		}
		meineKlasse = getKlasse();
	}

	public void setzeKlasse(String klasse) {
		KlassennamenExtraktorAusClassDatei kne = new KlassennamenExtraktorAusClassDatei(
				klasse);

		this.klasse = kne.getKlassenname();
	}

	public Class<?> getKlasse() {

		if (meineKlasse == null) {
			URLClassLoader cl;
			try {
				cl = new URLClassLoader(new URL[] { url });
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
			try {
				return cl.loadClass(klasse);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.toString(), "Fehler ObjUtil getKlasse", JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		return meineKlasse;
	}

	/**
	 * Requires meineKlasse to be loaded; the public constructors are fetched once and reused by
	 * later calls.
	 */
	public Constructor<?>[] getKonstruktoren() {
		if (constr == null) {
			constr = meineKlasse.getConstructors();
		}
		return constr;
	}

	public Object erzeugeObjekt(String klasse, Constructor<?> con,
			Object[] parameter) {
		// Only the stored name changes; the new instance comes from con alone.
		this.setzeKlasse(klasse);
		return erzeugeObjekt(con, parameter);

	}

	public static Object erzeugeObjekt(Constructor<?> con, Object[] parameter) {

		Object obj = null;

		try {
			// A null or empty parameter array selects the no-argument call.
			if (parameter != null && parameter.length > 0) {
				obj = con.newInstance(parameter);
			} else {
				obj = con.newInstance();
			}
		}
		catch (Exception e) {
			// For InvocationTargetException the exception thrown inside the constructor is
			// printed; every failure leaves obj null.
			if (e instanceof java.lang.reflect.InvocationTargetException) {
				
				System.out
						.println("Fehler in Erzeuge Objekt: "
								+ ((java.lang.reflect.InvocationTargetException) e)
										.getTargetException());
			}
			e.printStackTrace();
		}
		return obj;
	}

	public Method[] getMethoden() {
		if (mth == null) {
			mth = meineKlasse.getMethods();
		}
		return mth;
	}

	public Method[] getStatischeMethoden() {
		Method[] statmeth = null;
		if (mth == null) {
			mth = meineKlasse.getMethods();
		}
		// Counting first sizes the result exactly: five public methods with two static give an
		// array of length two.
		int nr = 0;
		for (Method m : mth) {
			if (Modifier.isStatic(m.getModifiers())) {
				nr++;
			}
		}

		statmeth = new Method[nr];
		nr = 0;
		for (Method m : mth) {
			if (Modifier.isStatic(m.getModifiers())) {
				statmeth[nr++] = m;
			}
		}
		return statmeth;
	}

	// Fuer eine bestimmte Klasse
	public static Method[] getStatischeMethoden(Class<?> klasse) {
		Method[] statmeth = null;
		Method[] methoden = null;
		if (methoden == null) {
			methoden = klasse.getMethods();
		}
		int nr = 0;
		for (Method m : methoden) {
			if (Modifier.isStatic(m.getModifiers())) {
				nr++;
			}
		}

		statmeth = new Method[nr];
		nr = 0;
		for (Method m : methoden) {
			if (Modifier.isStatic(m.getModifiers())) {
				statmeth[nr++] = m;
			}
		}
		return statmeth;
	}

	/**
	 * For a static m, o may be null; any failure is printed and yields null, the same as a method
	 * returning null.
	 */
	public static Object rufeMethodeAuf(Object o, Method m, Object[] par) {
		try {

			return m.invoke(o, par);
		}

		catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

}
