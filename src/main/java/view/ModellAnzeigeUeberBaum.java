package view;

import controller.ZentralController;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import model.Klasse;
import model.Modell;
import model.Paket;

import view.dialoge.PopupKlassenBaum;
import view.dialoge.PopupModellBaum;

/**
 * Fenster mit der Modellübersicht: oben der Baum mit Paketen und Klassen
 * des Modells, unten der Baum der im Modellbaum ausgewählten Klasse mit
 * Oberklasse, Interfaces, Attributen und Methoden.
 * Beide Bäume werden von UMLMain beim ViewVerwalter angemeldet und
 * folgen so den Änderungen am Modell.
 */
public class ModellAnzeigeUeberBaum extends JFrame {

	private ModellBaum modellbaum;
	private KlassenBaum klassenbaum;

	public ModellAnzeigeUeberBaum(ZentralController zk) {
		setTitle("Modellübersicht");
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(10, 10, 260, 500);

		modellbaum = new ModellBaum();
		new PopupModellBaum(modellbaum, zk).addPopupModellBaum();

		klassenbaum = new KlassenBaum();
		new PopupKlassenBaum(klassenbaum, zk, false).addPopupKlassenbaum();

		// Eine im Modellbaum ausgewählte Klasse im Klassenbaum zeigen
		modellbaum.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				Object selected = modellbaum.getSelectedObject();
				if (selected instanceof Klasse) {
					klassenbaum.setzeWurzel((Klasse) selected);
					klassenbaum.expandAll(true);
				}
			}
		});

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				new JScrollPane(modellbaum), new JScrollPane(klassenbaum));
		splitPane.setResizeWeight(0.5);
		getContentPane().add(splitPane);
	}

	public ModellBaum getModellbaum() {
		return modellbaum;
	}

	public KlassenBaum getKlassenbaum() {
		return klassenbaum;
	}

	// Trägt die Pakete und Klassen eines (geladenen) Modells in den
	// Modellbaum ein, dessen Wurzel schon das Standardpaket des Modells ist
	public void setzeModell(Modell modell) {
		for (Paket p : modell.getPakete()) {
			modellbaum.setPaket(p);
		}
		for (Klasse k : modell.getKlassen()) {
			modellbaum.setKlasse(k);
		}
		modellbaum.expandAll(true);
	}
}
