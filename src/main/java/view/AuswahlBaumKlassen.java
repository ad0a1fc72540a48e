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
 * ein JTree mit Checkboxen, zum Auswählen der Kassen und Paketnamen, die diese
 * enthalten
 *
 */
public class AuswahlBaumKlassen extends JTree {
	private DefaultTreeModel modellTreeDaten;

	private CheckBoxTreeNode wurzel;

	/**
	 * Standardkonstruktor
	 * @param w Wurzelknoten
	 */
	public AuswahlBaumKlassen(CheckBoxTreeNode w) {
		super(w);
		wurzel = w;
		modellTreeDaten = (DefaultTreeModel) getModel();

		this.setCellRenderer(new CheckBoxRenderer());
		// A row height of zero or less lets the renderer decide each row's height, so the check
		// boxes are not clipped.
		setRowHeight(0);
		// Only one row can hold the Swing selection. The check marks are stored in the nodes and
		// do not depend on it.
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		addMouseListener(new NodeSelectionListener(this));
	}

	/**
	 * Standardkonstruktor
	 */
	public AuswahlBaumKlassen() {
		super(new CheckBoxTreeNode());

		this.setCellRenderer(new CheckBoxRenderer());
		setRowHeight(0);
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		addMouseListener(new NodeSelectionListener(this));
		setModel(modellTreeDaten);
	}

	/**
	 * legt einen Wurzelknoten für Baum fest
	 * @param wurzelPaket das Paket, das als Wurzel gesetzt werden soll
	 */
	public void setzeWurzel(Paket wurzelPaket) {
		// Root node and model are replaced together, because getNode searches from wurzel while
		// fuegeEin inserts through modellTreeDaten. All earlier check marks are dropped.
		wurzel = new CheckBoxTreeNode(wurzelPaket);
		modellTreeDaten = new DefaultTreeModel(wurzel);
		setModel(modellTreeDaten);
	}

	/**
	 * füllt den BaumAnzeiger mit Modelldaten
	 * @param modell das Modell, aus dem die Daten entnommen werden
	 */
	public void setzeModell(Modell modell) {
		// The package with the empty long name becomes the root. setPaket skips it, so its classes
		// hang directly under the root.
		setzeWurzel(modell.getPaketUeberLangname(""));
		for (Paket p : modell.getPakete()) {
			setPaket(p);
			for (Klasse k : p.getKlassen()) {
				setKlasse(k);
			}
		}
	}

	/**
	 * fügt eine neue Klasse in den Baum ein
	 * @param klasse die neue Klasse
	 */
	public void setKlasse(Klasse klasse) {

		// Builds the package chain first, so the following lookup finds a node to insert under.
		setPaket(klasse.getPaket());

		CheckBoxTreeNode aktuell = getNode(klasse.getPaket());

		// Lookups compare by identity, so calling this again with the same instance adds no
		// duplicate.
		if (getNode(aktuell, klasse) == null) {
			this.fuegeEin(aktuell, klasse);
		}

	}

	/**
	 * fügt ein neues Paket in den Baum ein
	 * @param paket das neue paket
	 */
	public void setPaket(Paket paket) {
		if (paket == null || paket.getPaketLangname().equals("")) {
			return;
		}

		// Parents are inserted before children. For a.b.c the recursion adds a under the root,
		// then b under a, then c under b.
		if (!paket.getUebergeordnetesPaket().getPaketLangname().equals("")) {
			setPaket(paket.getUebergeordnetesPaket());
			CheckBoxTreeNode aktuell = getNode(paket.getUebergeordnetesPaket());

			if (getNode(aktuell, paket) == null) {
				this.fuegeEin(aktuell, paket);
			}
		} else if (getNode(paket) == null) {
			this.fuegeEin(wurzel, paket);
		}
	}

	/**
	 * fügt ein Modellelement in den baum ein
	 * @param aktuell der vaterknoten
	 * @param inhalt der inhalt des neuen nachfolgeknotens
	 */
	public void fuegeEin(CheckBoxTreeNode aktuell, Object inhalt) {
		CheckBoxTreeNode vaterKnoten = aktuell;
		CheckBoxTreeNode nachfolgeKnoten = new CheckBoxTreeNode(inhalt);

		// Inserting through the model notifies the view. The new node is appended as the last
		// child.
		modellTreeDaten.insertNodeInto(nachfolgeKnoten, vaterKnoten,
				vaterKnoten.getChildCount());

		// Expands all ancestors so the new node is shown.
		this.scrollPathToVisible(new TreePath(nachfolgeKnoten.getPath()));
	}

	/**
	 * liefert einen CheckBoxTreeNode, in dem ein bestimmtes ModellElement
	 * gespeichert wird
	 *
	 * @param objekt das gesuchte Nutzerobjekt (Vergleich auf Identität)
	 * @return der gefundene TreeNode (oder null)
	 */
	private CheckBoxTreeNode getNode(Object objekt) {
		return this.getNode(wurzel, objekt);
	}

	/**
	 * liefert einen CheckBoxTreeNode, in dem ein bestimmtes ModellElement
	 * gespeichert wird
	 * @param w der Wurzelknoten zur Suche an dieser Stelle
	 * @param objekt das gesuchte Nutzerobjekt (Vergleich auf Identität)
	 * @return der gefundene TreeNode (oder null)
	 */
	private CheckBoxTreeNode getNode(CheckBoxTreeNode w, Object objekt) {

		// Comparison uses identity (==), not equals. The search is depth first and returns the
		// first match, or null when there is none.
		if (w.getUserObject() == objekt) {
			return w;
		}

		CheckBoxTreeNode merke = null;

		for (int i = 0; i < w.getChildCount(); i++) {
			CheckBoxTreeNode child = (CheckBoxTreeNode) w.getChildAt(i);
			if (child.getUserObject() == objekt) {
				merke = child;
				// merken des gefundenen knotens für nach der rekursion
				// es ist aber unbedingt noch nötig, die rekursion abzuschließen,
				// weil sonst die merke wieder dem ergebnis der rekursion
				// zugewiesen wird
				break;
			}

			// The recursive call checks the child's own user object again. Breaking on a hit keeps
			// a later sibling's null result from overwriting it.
			merke = this.getNode(child, objekt);
			if (merke != null) {
				break;
			}
		}

		return merke;
	}

	/**
	 * Zuständigkeit: Listener, der die Ausweahl über checkboxen abfragt. <br>
	 * Verantwortung: kümmert sich um (de)selektion von checkboxes
	 *
	 */
	class NodeSelectionListener extends MouseAdapter {
		JTree tree;

		/**
		 * Standardkonstruktor
		 *
		 * @param tree
		 */
		NodeSelectionListener(JTree tree) {
			this.tree = tree;
		}

		/**
		 * untersucht, ob es ein knoten ist, der eine Checkbox besitzt und diese
		 * bei anklicken togglet (aus selektiert oder deselektiert)
		 *
		 * @param e das auslösende MausEvent
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			int x = e.getX();
			int y = e.getY();
			// getRowForLocation gives -1 outside any row, getPathForRow then yields null and the
			// click is ignored. A click anywhere on the row toggles it, not only a click on the
			// box.
			int row = tree.getRowForLocation(x, y);
			TreePath path = tree.getPathForRow(row);
			if (path != null) {
				CheckBoxTreeNode node = (CheckBoxTreeNode) path
						.getLastPathComponent();
				boolean isSelected = !(node.isSelected());
				node.setSelected(isSelected);
				// Checking a node expands it and unchecking collapses it.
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

	/**
	 * Zuständigkeit: Renderer, der Checkboxen und ihre Beschriftung darstellt
	 * <br>
	 * Verantwortung: kümmert sich um die Anzeige von Checkboxen
	 *
	 */
	class CheckBoxRenderer implements TreeCellRenderer {
		protected JCheckBox check;

		public CheckBoxRenderer() {
			// This one check box is reused for every cell, so each property it shows must be set
			// again on every call.
			check = new JCheckBox();
			check.setBackground(UIManager.getColor("Tree.textBackground"));
		}

		/**
		 * gibt eine Komponente zurück, die dann üblicherweise gezeichnet wird
		 * @param tree der Tree, zu dem der Renderer gehört
		 * @param value der Wert des Baumknotens
		 * @param isSelected ob der Knoten selektiert ist
		 * @param expanded ob der Knoten sich in expandiertem Zustand befindet
		 * @param leaf ob der Knoten ohne Nachfolgerknoten ist
		 * @param row die Zeile, in der der Knoten liegt
		 * @param hasFocus ob der Knoten Fokus besitzt
		 * @return Komponente zum Zeichnen
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			String stringValue = tree.convertValueToText(value, isSelected,
					expanded, leaf, row, hasFocus);

			AuswahlBaumKlassen.this.setEnabled(tree.isEnabled());

			check.setSelected(((CheckBoxTreeNode) value).isSelected());

			if (value instanceof DefaultMutableTreeNode) {
				Object inhalt = ((DefaultMutableTreeNode) value)
						.getUserObject();
				// externe Klassen werden rot dargestellt
				if (inhalt instanceof Klasse && ((Klasse) inhalt).isExtern()) {
					// Both branches set the colour, otherwise the red of an earlier external class
					// would carry over to later rows.
					check.setForeground(Color.RED);
				} else {
					check.setForeground(Color.BLACK);
				}
			}
			check.setText(stringValue);

			return check;
		}
	}

	/**
	 * Checkbox-Treenodes enthalten als Userobjekte ModellElemente. Von diesem Baum werden
	 * nur Klassen und Pakete erwartet.
	 *
	 * @return die Pakete und Klassen aus den markierten Checkboxen
	 */
	public ArrayList<ModellElement> getGewaehlteElemente() {
		// The root itself is never part of the result, only its descendants.
		return getGewaehlteElemente((CheckBoxTreeNode) modellTreeDaten
				.getRoot());
	}

	/**
	 *
	 * @param wurzel
	 *            der Wurzelknoten vom Typ aus dem Klassendiagramm
	 * @return ArrayList mit Paketen und Klassen des Unterbaums der als Wurzel
	 *         gekennzeichnet wurde. (jeweils nur einmal)
	 */
	public ArrayList<ModellElement> getGewaehlteElemente(CheckBoxTreeNode wurzel) {

		ArrayList<ModellElement> kp = new ArrayList<ModellElement>();

		for (Enumeration e = wurzel.children(); e.hasMoreElements();) {

			CheckBoxTreeNode node = (CheckBoxTreeNode) e.nextElement();

			// Descendants are collected even when this node is unchecked. The order is depth
			// first, each parent before its children.
			if (node.isSelected()) {
				// A node whose user object is not a ModellElement makes this cast throw
				// ClassCastException.
				kp.add((ModellElement) node.getUserObject());
			}

			kp.addAll(getGewaehlteElemente(node));
		}
		return kp;
	}

}
