/*
 * Looks up the declared parameter names of a method or constructor by reading the class's bytecode
 * through ChainedParamReader. Both overloads build a new reader on each call and turn any
 * exception into a null result.
 */
package controller.reversEng;

import controller.apache.ChainedParamReader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Ermittelt aus dem Bytecode die Parameternamen fuer eine bestimmte
 * Methode oder einen bestimmten Konstruktor.
 */
public class ParameterNamenErmittler {

	/**
	 * A null return covers every failure, including a class whose bytecode cannot be read.
	 */
	public static String[] parameterNamen(Class<?> c, Method m) {
		ChainedParamReader pr;
		String[] paramNames;
		try {
			pr = new ChainedParamReader(c);
			paramNames = pr.getParameterNames(m);
		} catch (Exception e) {
			paramNames = null;
		}
		return paramNames;
	}

	public static String[] parameterNamen(Class<?> c, Constructor<?> con) {
		ChainedParamReader pr;
		String[] paramNames;
		try {
			pr = new ChainedParamReader(c);
			paramNames = pr.getParameterNames(con);
		} catch (Exception e) {
			paramNames = null;
		}
		return paramNames;
	}

}
