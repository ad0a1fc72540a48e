/*
 * Supplies the BlueJ Tools menu entry that opens the UML editor. getToolsMenuItem builds an item
 * backed by SimpleAction, and notifyPostToolsMenu records the current package. Selecting the item
 * hands the UML editor a BlueJProjektVerwalter wrapping the BlueJ handle kept from construction.
 */
package welroRex;

import bluej.extensions.BClass;
import bluej.extensions.BObject;
import bluej.extensions.BPackage;
import bluej.extensions.BlueJ;
import bluej.extensions.MenuGenerator;

import controller.UMLMain;
import controller.ZentralController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * Erzeugt den Menüeintrag für BlueJ
 */
public class MenueUMLEditorFensterJ82017 extends MenuGenerator {

	private BPackage curPackage;
	private BClass curClass;
	private BObject curObject;

	private BlueJ bluej;

	public MenueUMLEditorFensterJ82017(BlueJ bluej) {
		super();
		this.bluej = bluej;
	}

	public JMenuItem getToolsMenuItem(BPackage aPackage) {
		return new JMenuItem(new SimpleAction("UMLEditorJ82017"));
	}

	/**
	 * Resets class and object so the status text reflects only the package of the menu just shown.
	 */
	public void notifyPostToolsMenu(BPackage bp, JMenuItem jmi) {
		this.curPackage = bp;
		this.curClass = null;
		this.curObject = null;
	}

	/**
	 * Fills missing context upward from object to class to package before building the message;
	 * any exception is swallowed.
	 */
	private void showCurrentStatus(String header) {
		try {

			// In case we don't have any information put the package or class
			// values
			if (curObject != null)
				curClass = curObject.getBClass();
			if (curClass != null)
				curPackage = curClass.getPackage();

			String msg = header;
			if (curPackage != null)
				msg += "\nCurrent Package = " + curPackage;
			if (curClass != null)
				msg += "\nCurrent Class = " + curClass;
			if (curObject != null)
				msg += "\nCurrent Object = " + curObject;

			msg += "test";

			ZentralController.debugMessage(null, msg);
		} catch (Exception e) {
			// Fehler werden ignoriert
		}
	}

	class SimpleAction extends AbstractAction {
		private String msgHeader;

		public SimpleAction(final String menuName) {
			putValue(NAME, menuName);
		}

		public void actionPerformed(ActionEvent anEvent) {
			// The work runs on a new thread, so actionPerformed returns at once.
			new Thread() {
				public void run() {
					// Logs the class path before connecting the editor to the BlueJ project.
					ZentralController.debugMessage(null,
							System.getProperty("java.class.path"));

					UMLMain.getUML().setBlueJInterface(
							new BlueJProjektVerwalter(bluej));

				}
			}.start();

		}
	}
}
