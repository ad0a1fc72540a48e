/*
 * Loads the manual HTML page from the class path into a read-only editor pane and shows it in its
 * own scrollable window. If loading fails, a message appears instead and no window is opened.
 */
package view;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Zeigt die Anleitung (Hilfe > Anleitung), eine HTML-Seite, die über den
 * Klassenpfad geladen wird.
 */
public class ManualViewer {

	static final String ANLEITUNG = "view/hilfe/Anleitung.html";

	public static void showHelp(ClassLoader loader) {
		JEditorPane anzeige = new JEditorPane();
		anzeige.setEditable(false);
		try {
			// A missing resource yields a null URL, which setPage rejects with an IOException, so
			// it takes the message path too.
			anzeige.setPage(loader.getResource(ANLEITUNG));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,
					"Die Anleitung konnte nicht geladen werden.\n" + e.getMessage());
			return;
		}
		JFrame frame = new JFrame("Anleitung");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setBounds(120, 80, 700, 600);
		frame.getContentPane().add(new JScrollPane(anzeige));
		frame.setVisible(true);
	}
}
