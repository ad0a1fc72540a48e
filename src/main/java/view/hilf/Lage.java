/*
 * Four int constants naming the sides, numbered 0 to 3 clockwise from left.
 */
package view.hilf;

public interface Lage
{
	public static final int LINKS = 0;

	public static final int OBEN = 1;

	public static final int RECHTS = 2;

	public static final int UNTEN = 3;
}
