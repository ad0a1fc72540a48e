/*
 * Lets a drag ask whether a screen point (x, y) lies inside a source or target.
 */
package dragndrop;

public interface DragSourceTarget
{
	public boolean istDrin (int x, int y);
}
