/*
 * Builds a check-box tree of packages and the external classes in them, for choosing among them.
 * setzeModell installs the root package, then inserts every package of the model with its chain of
 * parent packages, then every external class under its package's node. setPaket and setKlasse add
 * only nodes that are still missing. Clicks toggle check marks, one shared check box renders every
 * node, and getGewaehlteElemente collects the user objects of all checked nodes, which are matched
 * to model objects by identity.
 */
package view;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import model.Klasse;
import model.Modell;
import model.ModellElement;
import model.Paket;

/**
 * AuswahlBaum dient zur Auswahl externer Klassen
 * und ihrer Pakete.
 * 
 * Die Zuordnung der Elemente zu den checkboxen ist ueber 
 * die userobjects der tree-Knoten realisiert
 */

public class AuswahlBaumExterneKlassen extends JTree {
	private DefaultTreeModel modellTreeDaten;
	private CheckBoxTreeNodeKlassenauswahl wurzel;

	public AuswahlBaumExterneKlassen(CheckBoxTreeNodeKlassenauswahl wurzel) {
		super(wurzel);
		this.wurzel = wurzel;
		// Takes the DefaultTreeModel that JTree creates for the root, so insertNodeInto below
		// notifies the view.
		modellTreeDaten = (DefaultTreeModel) getModel();
		setCellRenderer(new CheckBoxRenderer());
		setRowHeight(0);
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		addMouseListener(new NodeSelectionListener(this));
	}

	public AuswahlBaumExterneKlassen() {
		super(new CheckBoxTreeNodeKlassenauswahl());
		setCellRenderer(new CheckBoxRenderer());
		setRowHeight(0);
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		addMouseListener(new NodeSelectionListener(this));
		// modellTreeDaten is still null here, so the tree stays empty until setzeWurzel or
		// setzeModell installs a model.
		setModel(modellTreeDaten);
	}

	public void setzeWurzel(Paket wurzelPaket) {
		// The new model drops every existing node and check mark.
		wurzel = new CheckBoxTreeNodeKlassenauswahl(wurzelPaket);
		modellTreeDaten = new DefaultTreeModel(wurzel);
		setModel(modellTreeDaten);
	}

	public void setzeModell(Modell modell) {
		// zunaechst modell initialisieren
		setzeWurzel(modell.getPaketUeberLangname(""));

		// jedes Paket im Modell umlaufen
		for (Paket p : modell.getPakete()) {
			// Every package is inserted, even one without external classes; only classes whose
			// isExtern is true get nodes.
			setPaket(p);
			for (Klasse k : p.getKlassen()) {
				if (k.isExtern()) {
					setKlasse(k);
				}
			}
		}

	}

	public void setKlasse(Klasse klasse) {
		// The package chain is created first so that the package node exists; the duplicate check
		// then searches only that package's subtree.
		setPaket(klasse.getPaket());
		CheckBoxTreeNodeKlassenauswahl aktuell = getNode(klasse.getPaket());
		if (getNode(aktuell, klasse) == null) {
			fuegeEin(aktuell, klasse);
		}
	}

	public void setPaket(Paket paket) {
		// Null and the root package need no node of their own; the tree's root already stands for
		// the root package.
		if (paket == null || paket.getPaketLangname().equals(""))
			return;

		if (!(paket.getUebergeordnetesPaket().getPaketLangname().equals(""))) {
			// Parents are inserted first by recursion, top down: for P1 containing P2 containing
			// P3, a call on P3 adds P1 under the root, then P2 under P1, then P3 under P2.
			setPaket(paket.getUebergeordnetesPaket());
			CheckBoxTreeNodeKlassenauswahl aktuell = getNode(paket
					.getUebergeordnetesPaket());
			if (getNode(aktuell, paket) == null) {
				fuegeEin(aktuell, paket);
			}
		}

		else if (getNode(paket) == null) {
			fuegeEin(wurzel, paket);

		}
	}

	/*
	 * Fuege einen neuen Knoten in den ausgewaehlten Knoten ein
	 */
	public void fuegeEin(CheckBoxTreeNodeKlassenauswahl aktuell, Object inhalt) {
		CheckBoxTreeNodeKlassenauswahl vaterKnoten = aktuell;
		CheckBoxTreeNodeKlassenauswahl nachfolgeKnoten = new CheckBoxTreeNodeKlassenauswahl(
				inhalt);
		modellTreeDaten.insertNodeInto(nachfolgeKnoten, vaterKnoten,
				vaterKnoten.getChildCount());
		// scroll nach unten
		scrollPathToVisible(new TreePath(nachfolgeKnoten.getPath()));
	}

	private CheckBoxTreeNodeKlassenauswahl getNode(Object objekt) {
		return getNode(wurzel, objekt);
	}

	private CheckBoxTreeNodeKlassenauswahl getNode(
			CheckBoxTreeNodeKlassenauswahl w, Object objekt) {
		// Depth-first search comparing user objects with ==; it returns the first match or null.
		if (w.getUserObject() == objekt) {
			// Treffer!
			return w;
		}
		CheckBoxTreeNodeKlassenauswahl merke = null;
		for (int i = 0; i < w.getChildCount(); i++) {
			CheckBoxTreeNodeKlassenauswahl child = (CheckBoxTreeNodeKlassenauswahl) w
					.getChildAt(i);
			if (child.getUserObject() == objekt) {
				// Treffer
				merke = child;
				break;
			} else {
				merke = getNode(child, objekt);
				if (merke != null)
					break;
			}

		}
		return merke;

	}

	// /////////////////////////////////////////////////
	// inneren Klassen
	// /////////////////////////////////////////////////

	class NodeSelectionListener extends MouseAdapter {
		JTree tree;

		NodeSelectionListener(JTree tree) {
			this.tree = tree;
		}

		@Override
		public void mouseClicked(MouseEvent e) {

			int x = e.getX();
			int y = e.getY();
			int row = tree.getRowForLocation(x, y);
			TreePath path = tree.getPathForRow(row);
			if (path != null) {
				CheckBoxTreeNodeKlassenauswahl node = (CheckBoxTreeNodeKlassenauswahl) path
						.getLastPathComponent();

				// Toggles the node's own check mark, then expands or collapses its path and
				// repaints the row.
				boolean isSelected = !node.isSelected();

				node.setSelected(isSelected);

				if (isSelected) {
					tree.expandPath(path);
				} else {
					tree.collapsePath(path);
				}
				((DefaultTreeModel) tree.getModel()).nodeChanged(node);
				tree.revalidate();
				tree.repaint();
			}
		}
	}

	class CheckBoxRenderer implements TreeCellRenderer {
		protected JCheckBox check;

		public CheckBoxRenderer() {
			// The shared check box gets its text, state and colour set on each call, so nothing
			// carries over between rows.
			check = new JCheckBox();
			check.setBackground(UIManager.getColor("Tree.textBackground"));
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			String stringValue = tree.convertValueToText(value, isSelected,
					expanded, leaf, row, hasFocus);
			AuswahlBaumExterneKlassen.this.setEnabled(tree.isEnabled());
			check.setSelected(((CheckBoxTreeNodeKlassenauswahl) value)
					.isSelected());
			if (value instanceof DefaultMutableTreeNode) {
				Object inhalt = ((DefaultMutableTreeNode) value)
						.getUserObject();
				if (inhalt instanceof Klasse && ((Klasse) inhalt).isExtern()) {
					check.setForeground(Color.RED);
				} else {
					check.setForeground(Color.BLACK);
				}
			}
			check.setText(stringValue);
			return check;
		}
	}

	public ArrayList<ModellElement> getGewaehlteElemente() {
		// Starts at the model's root, which is itself never included.
		return getGewaehlteElemente((CheckBoxTreeNodeKlassenauswahl) modellTreeDaten
				.getRoot());

	}

	public ArrayList<ModellElement> getGewaehlteElemente(
			CheckBoxTreeNodeKlassenauswahl wurzel) {
		ArrayList<ModellElement> kp = new ArrayList<ModellElement>();
		Enumeration e = wurzel.children();
		while (e.hasMoreElements()) {
			CheckBoxTreeNodeKlassenauswahl node = (CheckBoxTreeNodeKlassenauswahl) e
					.nextElement();
			// Every checked node's user object is collected, packages and classes alike, in
			// pre-order.
			if (node.isSelected())
				kp.add((ModellElement) node.getUserObject());
			kp.addAll(getGewaehlteElemente(node));
		}

		return kp;
	}

}
