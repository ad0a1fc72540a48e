/*
 * Callback interface with one method that receives the MouseEvent of a mouse click.
 */
package view;

import java.awt.event.MouseEvent;

public interface PackageViewerListener {
	public void bearbeiteMausKlick(MouseEvent ereignis);
}
