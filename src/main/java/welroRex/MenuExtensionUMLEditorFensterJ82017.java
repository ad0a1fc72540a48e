/*
 * BlueJ extension entry point: startup registers a MenueUMLEditorFensterJ82017 as the menu
 * generator, and main starts the UML editor on the Swing event thread outside BlueJ.
 */
package welroRex;

import bluej.extensions.BlueJ;
import bluej.extensions.Extension;

import controller.UMLMain;

import java.awt.EventQueue;

public class MenuExtensionUMLEditorFensterJ82017 extends Extension {

	public MenuExtensionUMLEditorFensterJ82017() {
		super();
	}

	public String getName() {
		return "UMLEDiTORJ82017";
	}

	public String getVersion() {
		return "V2";
	}

	/**
	 * Accepts every BlueJ version.
	 */
	public boolean isCompatible() {
		return true;
	}

	public void startup(BlueJ bluej) {
		MenueUMLEditorFensterJ82017 myMenus = new MenueUMLEditorFensterJ82017(
				bluej);
		bluej.setMenuGenerator(myMenus);
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					UMLMain.getUML();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
