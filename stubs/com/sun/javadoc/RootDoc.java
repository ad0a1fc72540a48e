/*
 * Ersatz fuer die Doclet-Schnittstelle von JDK 8 (com.sun.javadoc), die es
 * ab JDK 9 nicht mehr gibt; nur mit den Mitgliedern, die die Doclets in revers
 * aufrufen. Gefuellt wird sie von DocletStarter ueber die Compiler-API des JDK.
 */
package com.sun.javadoc;

/**
 * Das, was ein Doclet beim Start erhaelt.
 */
public interface RootDoc {

	/**
	 * @return die Klassen und Interfaces der uebergebenen Quelltexte
	 */
	ClassDoc[] classes();
}
