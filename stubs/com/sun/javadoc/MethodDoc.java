/*
 * Ersatz fuer die Doclet-Schnittstelle von JDK 8 (com.sun.javadoc), die es
 * ab JDK 9 nicht mehr gibt; nur mit den Mitgliedern, die die Doclets in revers
 * aufrufen. Gefuellt wird sie von DocletStarter ueber die Compiler-API des JDK.
 */
package com.sun.javadoc;

/**
 * Eine Methode einer Klasse.
 */
public interface MethodDoc {

	String name();

	/**
	 * @return die Modifizierer als Bitmaske von java.lang.reflect.Modifier
	 */
	int modifierSpecifier();

	Type returnType();

	Parameter[] parameters();

	String getRawCommentText();
}
