package view;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Kleine Markierung eines möglichen Anschlusspunktes für Pfade
 * am Rand einer Klassenanzeige (siehe BewegPanel.zeigeAnschluesse()).
 */
public class AnschlussPunktLabel extends JLabel {

	public AnschlussPunktLabel() {
		setOpaque(true);
		setBackground(Color.BLUE);
	}

}
