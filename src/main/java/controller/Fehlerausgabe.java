package controller;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Fenster, das die Fehlermeldungen des Programms zeigt (Optionen >
 * Fehleranzeige). UMLMain leitet System.err über einen StringOutputStream
 * hierher, der jedes geschriebene Zeichen mit ergaenzeFehlermeldungen
 * anhängt.
 */
public class Fehlerausgabe extends JFrame {

	private JTextArea textArea;

	public Fehlerausgabe() {
		setTitle("Fehlermeldungen");
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(100, 100, 600, 400);

		textArea = new JTextArea();
		textArea.setEditable(false);
		getContentPane().add(new JScrollPane(textArea));
	}

	public void ergaenzeFehlermeldungen(char zeichen) {
		textArea.append(String.valueOf(zeichen));
	}
}
