package view;

/**
 * Baumknoten mit einer Checkbox für die Auswahl von Klassen: wird ein
 * Knoten (z.B. ein Paket) angehakt oder abgewählt, so gilt dies auch für
 * alle Knoten darunter (seine Klassen und Unterpakete).
 */
public class CheckBoxTreeNodeKlassenauswahl extends CheckBoxTreeNode {

	public CheckBoxTreeNodeKlassenauswahl() {
		super();
	}

	public CheckBoxTreeNodeKlassenauswahl(Object userObject) {
		super(userObject);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		for (int i = 0; i < getChildCount(); i++) {
			((CheckBoxTreeNodeKlassenauswahl) getChildAt(i)).setSelected(selected);
		}
	}

}
