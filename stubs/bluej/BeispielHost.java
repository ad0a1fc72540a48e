/*
 * Stellvertreter (stand-in) für den BlueJ-Host: ein kleines Beispiel, das nur
 * den Teil des Hosts übernimmt, den die Erweiterung braucht. Es erzeugt die
 * Erweiterungsklasse, ruft startup(BlueJ) auf und setzt den Eintrag des
 * registrierten MenuGenerators in das Menü "Tools" eines kleinen Fensters;
 * die Wahl des Eintrags startet die Erweiterung wie in BlueJ.
 */
package bluej;

import bluej.extensions.BlueJ;
import bluej.extensions.Extension;
import bluej.extensions.MenuGenerator;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class BeispielHost {

	public static final String ERWEITERUNG = "welroRex.MenuExtensionUMLEditorFensterJ82017";

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					starte();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Startet die Erweiterung im Host und zeigt das Host-Fenster.
	 * 
	 * @return das Host-Fenster mit dem Menü "Tools"
	 */
	public static JFrame starte() throws Exception {
		final BlueJ bluej = new BlueJ(new File("lib").getAbsoluteFile());
		Extension erweiterung = (Extension) Class.forName(ERWEITERUNG)
				.getDeclaredConstructor().newInstance();
		erweiterung.startup(bluej);

		JFrame fenster = new JFrame("BlueJ (Stand-in)");
		fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		fenster.setJMenuBar(menuBar);
		JMenu mnTools = new JMenu("Tools");
		menuBar.add(mnTools);

		final MenuGenerator generator = bluej.getMenuGenerator();
		if (generator != null) {
			final JMenuItem eintrag = generator.getToolsMenuItem(bluej.getCurrentPackage());
			if (eintrag != null) {
				mnTools.add(eintrag);
				mnTools.addMenuListener(new MenuListener() {
					public void menuSelected(MenuEvent e) {
						generator.notifyPostToolsMenu(bluej.getCurrentPackage(), eintrag);
					}

					public void menuDeselected(MenuEvent e) {
					}

					public void menuCanceled(MenuEvent e) {
					}
				});
			}
		}
		fenster.setSize(300, 150);
		fenster.setVisible(true);
		return fenster;
	}
}
