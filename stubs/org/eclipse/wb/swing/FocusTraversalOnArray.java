/*
 * Stellvertreter (stand-in) für org.eclipse.wb.swing.FocusTraversalOnArray aus
 * Eclipse WindowBuilder (Hilfsklasse, die WindowBuilder in generierten Code
 * einbindet; über kein Paketregister zu haben). Eigener Code.
 */
package org.eclipse.wb.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Fokusreihenfolge in der Reihenfolge des übergebenen Feldes von Komponenten.
 * Übersprungen wird, was keinen Fokus nehmen kann (unsichtbar, gesperrt,
 * Beschriftungen, Panels; das Urteil darüber fällt Swings eigene Politik).
 */
public class FocusTraversalOnArray extends LayoutFocusTraversalPolicy {
	private final Component[] komponenten;

	public FocusTraversalOnArray(Component[] komponenten) {
		this.komponenten = komponenten;
	}

	// Stelle der Komponente im Feld (oder eines ihrer Container), sonst -1
	private int index(Component aktuell) {
		for (Component c = aktuell; c != null; c = c.getParent()) {
			for (int i = 0; i < komponenten.length; i++) {
				if (komponenten[i] == c) {
					return i;
				}
			}
		}
		return -1;
	}

	// die nächste fokussierbare Komponente in Richtung schritt, im Kreis
	private Component naechste(int start, int schritt) {
		int n = komponenten.length;
		for (int k = 1; k <= n; k++) {
			Component c = komponenten[((start + k * schritt) % n + n) % n];
			if (accept(c)) {
				return c;
			}
		}
		return null;
	}

	@Override
	public Component getComponentAfter(Container container, Component aktuell) {
		return naechste(index(aktuell), 1);
	}

	@Override
	public Component getComponentBefore(Container container, Component aktuell) {
		int i = index(aktuell);
		return naechste(i < 0 ? komponenten.length : i, -1);
	}

	@Override
	public Component getFirstComponent(Container container) {
		return naechste(-1, 1);
	}

	@Override
	public Component getLastComponent(Container container) {
		return naechste(komponenten.length, -1);
	}

	@Override
	public Component getDefaultComponent(Container container) {
		return getFirstComponent(container);
	}
}
