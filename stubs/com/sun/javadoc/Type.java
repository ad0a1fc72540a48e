/*
 * Ersatz fuer die Doclet-Schnittstelle von JDK 8 (com.sun.javadoc), die es
 * ab JDK 9 nicht mehr gibt; nur mit den Mitgliedern, die die Doclets in revers
 * aufrufen. Gefuellt wird sie von DocletStarter ueber die Compiler-API des JDK.
 */
package com.sun.javadoc;

/**
 * Ein Typ, wie er in einer Deklaration steht.
 */
public interface Type {

	/**
	 * @return der Name ohne Paket und ohne Felddimension, z. B. "String" oder
	 *         "Map.Entry"
	 */
	String typeName();

	/**
	 * @return der Name mit Paket, ohne Felddimension, z. B. "java.lang.String";
	 *         bei einer Typvariablen nur ihr Name
	 */
	String qualifiedTypeName();

	/**
	 * @return die Felddimension als Text, je Stufe "[]", sonst ""
	 */
	String dimension();

	/**
	 * @return true bei einem primitiven Typ (auch void)
	 */
	boolean isPrimitive();
}
