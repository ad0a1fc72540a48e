package revers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 
 * Ermittelt die Namen der Parameter anhand der class Dateien
 */
public class ParameterNamenErmittler {

	/**
	 * ermittelt die Parameternamen einer Methode
	 * 
	 * @param c
	 * @param m
	 * @return null bedeutet, dass die Namen nicht erfolgreich ermittelt wurden
	 */
	public static String[] parameterNamen(Class<?> c, Method m) {
		try {
			ChainedParamReader pr = new ChainedParamReader(c);
			return pr.getParameterNames(m);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * ermittelt die Parameternamen eines Konstruktors
	 * 
	 * @param c
	 * @param con
	 * @return null bedeutet, dass die Namen nicht erfolgreich ermittelt wurden
	 */
	public static String[] parameterNamen(Class<?> c, Constructor<?> con) {
		try {
			ChainedParamReader pr = new ChainedParamReader(c);
			return pr.getParameterNames(con);
		} catch (Exception e) {
			return null;
		}

	}

}
