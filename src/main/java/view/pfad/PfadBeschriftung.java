/*
 * Declares an empty public class in the pfad package, with no members.
 */
package view.pfad;

public class PfadBeschriftung {
}
