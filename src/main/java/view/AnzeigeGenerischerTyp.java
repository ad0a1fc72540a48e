/*
 * Declares an empty public class with no fields or methods.
 */
package view;

public class AnzeigeGenerischerTyp {

}
