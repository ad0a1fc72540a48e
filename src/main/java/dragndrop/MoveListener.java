/*
 * Callback notified after a movable label is moved and then released.
 */
package dragndrop;

public interface MoveListener
{
	public void bearbeiteMoveEnde (Mover m);
}
