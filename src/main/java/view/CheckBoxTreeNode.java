package view;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Baumknoten mit einer Checkbox: neben dem Nutzerobjekt merkt er sich,
 * ob er angehakt ist. Das Anhaken betrifft nur diesen Knoten.
 */
public class CheckBoxTreeNode extends DefaultMutableTreeNode {

	private boolean selected = false;

	public CheckBoxTreeNode() {
		super();
	}

	public CheckBoxTreeNode(Object userObject) {
		super(userObject);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
