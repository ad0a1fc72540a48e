/*
 * Ersatz fuer die Doclet-Schnittstelle von JDK 8 (com.sun.javadoc), die es
 * ab JDK 9 nicht mehr gibt; nur mit den Mitgliedern, die die Doclets in revers
 * aufrufen. Gefuellt wird sie von DocletStarter ueber die Compiler-API des JDK.
 */
package com.sun.javadoc;

/**
 * Eine Klasse oder ein Interface aus dem Quelltext; toString() liefert den
 * Namen mit Paket.
 */
public interface ClassDoc extends Type {

	String simpleTypeName();

	boolean isInterface();

	boolean isAbstract();

	/**
	 * @return der Kommentar, ohne die Kommentarzeichen, "" wenn keiner da ist
	 */
	String getRawCommentText();

	/**
	 * @return die Oberklasse; null bei Interfaces und bei java.lang.Object
	 */
	Type superclassType();

	Type[] interfaceTypes();

	FieldDoc[] fields();

	ConstructorDoc[] constructors();

	MethodDoc[] methods();
}
