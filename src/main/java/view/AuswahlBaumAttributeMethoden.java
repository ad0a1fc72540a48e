/*
 * Shows one class as a check-box tree: the class is the root, and it has four group nodes for
 * superclass, interfaces, attributes and methods, with one node per model object. setzeWurzel
 * builds a fresh model from the class. The set and change methods act only when the given class is
 * the one shown, and then rebuild the tree or add, select or remove single nodes. A click toggles
 * a node's check mark through NodeSelectionListener, and getGewaehlteElemente walks the tree to
 * return the checked model elements. Nodes are found through the recursive getNode, which compares
 * user objects by identity.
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
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import model.Attribut;
import model.Klasse;
import model.Methode;
import model.ModellElement;

public class AuswahlBaumAttributeMethoden extends JTree {
	/**
	 * Root of the current model; getNode searches from here.
	 */
	private CheckBoxTreeNode wurzel;

	private DefaultTreeModel klassenTreeDaten;
    private CheckBoxTreeNode nodeOberklasse;
    private CheckBoxTreeNode nodeInterfaces;
    private CheckBoxTreeNode nodeAttribute;
    private CheckBoxTreeNode nodeMethoden;
    /**
     * Scratch variable reused while setzeWurzel fills the groups; it holds no lasting state.
     */
    private CheckBoxTreeNode node;
	private Klasse kWurzel;
	
    public void setzeWurzel(Klasse kwurzel) {
    	// A new model replaces the old one, so check marks and expansion of the previous tree are
    	// lost; the superclass group stays empty when the class has none.
    	kWurzel = kwurzel;
		wurzel = new CheckBoxTreeNode(kwurzel);
		klassenTreeDaten = new DefaultTreeModel(wurzel);
		
		nodeOberklasse = new CheckBoxTreeNode("Oberklasse");
		wurzel.add(nodeOberklasse);
	
		nodeInterfaces = new CheckBoxTreeNode("Interfaces");
		wurzel.add(nodeInterfaces);
		
		nodeAttribute = new CheckBoxTreeNode("Attribute");
		wurzel.add(nodeAttribute);
		
		nodeMethoden = new CheckBoxTreeNode("Methoden");
		wurzel.add(nodeMethoden);
		
		if(kwurzel.getOberklasse() != null){
			node = new CheckBoxTreeNode(kwurzel.getOberklasse());
			nodeOberklasse.add(node);
		}
		
		for(Klasse i : kwurzel.getInterfaces()){
			node = new CheckBoxTreeNode(i);
			nodeInterfaces.add(node);
		}
	
		for(Attribut a : kwurzel.getAttribute()){
			node = new CheckBoxTreeNode(a);
			nodeAttribute.add(node);
		}
		
		for(Methode m : kwurzel.getMethoden()){
			node = new CheckBoxTreeNode(m);
			nodeMethoden.add(node);
		}
		
	    setModel(klassenTreeDaten);

    }
	
    public AuswahlBaumAttributeMethoden(CheckBoxTreeNode wurzel) {
    	super(wurzel);
    	this.wurzel = wurzel;
    	// JTree wraps a TreeNode root in a DefaultTreeModel, so insert and remove calls below fire
    	// events on it.
    	klassenTreeDaten = (DefaultTreeModel) getModel();
		setCellRenderer(new CheckBoxRenderer());
		// A row height of 0 lets each row take the renderer's preferred height.
		setRowHeight(0);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		addMouseListener(new NodeSelectionListener(this));
	}
    
    
    public AuswahlBaumAttributeMethoden() {
    	super(new CheckBoxTreeNode());
		setCellRenderer(new CheckBoxRenderer());
		setRowHeight(0);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		addMouseListener(new NodeSelectionListener(this));
	    // klassenTreeDaten is still null here, so the tree holds no data until setzeWurzel or
	    // setKlasse installs a model.
	    setModel(klassenTreeDaten);
    }
	
	public void setKlasse(Klasse klasse) {
		setzeWurzel(klasse);
		

	}
	
	public void setAttribut(Klasse klasse, Attribut attribut) {
		// Attributes and methods are not patched in; any change to the shown class rebuilds the
		// whole tree and drops check marks.
		if (kWurzel == klasse) {
			setzeWurzel(klasse);
		}
	}
	
	public void setMethode(Klasse klasse, Methode methode) {
		if (kWurzel == klasse) {
			setzeWurzel(klasse);
		}
	}
	public void changeAttribut(Klasse klasse, Attribut alt, Attribut neu) {
		
		if (klasse == kWurzel) {
			// Only selects and scrolls to the node holding the old attribute; neither the node nor
			// its user object is changed here.
			setSelectionPath(new TreePath(getNode(alt).getPath()));
			scrollPathToVisible(getSelectionPath());

		}
		
	}
	
	public void setOberklasse(Klasse klasse, Klasse oberklasse) {
		if (kWurzel == klasse) {
			// Adds beside any superclass node already present, since removeOberklasse takes an old
			// one out separately; reload is needed because add on the node itself fires no model
			// event.
			nodeOberklasse.add(new CheckBoxTreeNode(oberklasse));
			klassenTreeDaten.reload();
		}
	}
	
	public void setImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse) {
		if (kWurzel == klasse) {
			nodeInterfaces.add(new CheckBoxTreeNode(interfaceKlasse));
			klassenTreeDaten.reload();
		}
	}
	
	public Klasse getKlasse(){
		
		return kWurzel;
	}
	
	public Object getSelectedObject() {
		TreePath selectionPath = getSelectionPath();
		if (selectionPath != null) {

			DefaultMutableTreeNode  selectedNode =
				(DefaultMutableTreeNode ) selectionPath.getLastPathComponent();
			// The result is a Klasse, Attribut, Methode or a group label string, or null when
			// nothing is selected.
			return selectedNode.getUserObject();
		}
		return null;
	}
	
	public void entferneKnoten(Object o) {
		// The node is selected first and removed through that selection path; removeNodeFromParent
		// notifies the view, while the parentless root is never removed and the model is only
		// reloaded.
		setSelectionPath(new TreePath(getNode(o).getPath()));
		TreePath gewaehlt = getSelectionPath();
		if (gewaehlt != null) {

			DefaultMutableTreeNode  aktuellerKnoten =
				(DefaultMutableTreeNode ) gewaehlt.getLastPathComponent();
			

			     
			MutableTreeNode vaterKnoten = (MutableTreeNode) aktuellerKnoten
										.getParent();

			if (vaterKnoten != null) {
				klassenTreeDaten.removeNodeFromParent(aktuellerKnoten);
				return;
			}
		}
		klassenTreeDaten.reload();
	}
	
	public void removeOberklasse(Klasse start, Klasse alteOKlasse) {
		if(kWurzel == start) {
			entferneKnoten(alteOKlasse);
		}		
	
	}
    
	/*
	 * Fuege einen neuen Knoten in den ausgewaehlten Knoten ein
	 */
	public void fuegeEin(CheckBoxTreeNode aktuell, Object inhalt) {
		CheckBoxTreeNode vaterKnoten = aktuell;
		CheckBoxTreeNode nachfolgeKnoten = new CheckBoxTreeNode(inhalt);
		// Inserting at index getChildCount appends the node as the last child and notifies the
		// view, unlike a plain add.
		klassenTreeDaten.insertNodeInto(nachfolgeKnoten, vaterKnoten, vaterKnoten.getChildCount());
		//	scroll nach unten
		scrollPathToVisible(new TreePath(
				nachfolgeKnoten.getPath()));
	}

	private CheckBoxTreeNode getNode(Object objekt) {
		return getNode(wurzel, objekt);
	}

	private CheckBoxTreeNode getNode(CheckBoxTreeNode w, Object objekt) {
		// Depth-first search comparing user objects with ==, not equals; it returns the first
		// match in child order or null.
		if (w.getUserObject() == objekt) {
			//			Treffer!
			return w;
		}
		CheckBoxTreeNode merke = null;
		for (int i = 0; i < w.getChildCount(); i++) {
			CheckBoxTreeNode child = (CheckBoxTreeNode) w.getChildAt(i);
			if (child.getUserObject() == objekt) {
				//				Treffer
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
	
	class NodeSelectionListener extends MouseAdapter {
		JTree tree;

		NodeSelectionListener(JTree tree) {
			this.tree = tree;
		}

		@Override
		public void mouseClicked(MouseEvent e) {

			int x = e.getX();
			int y = e.getY();
			// getRowForLocation yields -1 outside any row, and the path for row -1 is null, so
			// clicks on empty space do nothing.
			int row = tree.getRowForLocation(x, y);
			TreePath path = tree.getPathForRow(row);
			if (path != null) {
				CheckBoxTreeNode node = (CheckBoxTreeNode) path.getLastPathComponent();
				// The check mark lives in the node, apart from the JTree selection; checking
				// expands the node, unchecking collapses it, and nodeChanged repaints the row.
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
			// One check box is reused for every cell, so each call sets its text, check state and
			// colour afresh, or a red from one row would carry over to the next.
			check = new JCheckBox();
			check.setBackground(UIManager.getColor("Tree.textBackground"));
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			String stringValue = tree.convertValueToText(value, isSelected,
					expanded, leaf, row, hasFocus);
			AuswahlBaumAttributeMethoden.this.setEnabled(tree.isEnabled());
			check.setSelected(((CheckBoxTreeNode) value).isSelected());
			if (value instanceof DefaultMutableTreeNode){
				Object inhalt = ((DefaultMutableTreeNode) value).getUserObject();
				if (inhalt instanceof Klasse && ((Klasse)inhalt).isExtern()){
					check.setForeground(Color.RED);
				}
				else{
					check.setForeground(Color.BLACK);
				}
			}
			check.setText(stringValue);
			return check;
		}
	}
	
    public ArrayList<ModellElement> getGewaehlteElemente() {
        // Starts at the model's root, which is itself never included.
        return getGewaehlteElemente((CheckBoxTreeNode) klassenTreeDaten
                .getRoot());

    }

    public ArrayList<ModellElement> getGewaehlteElemente(
            CheckBoxTreeNode wurzel) {
        ArrayList<ModellElement> kp = new ArrayList<ModellElement>();
        Enumeration e = wurzel.children();
        while (e.hasMoreElements()) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) e.nextElement();
            // Group nodes hold label strings, so the instanceof test leaves them out even when
            // checked; the recursion still descends into them, so the results come in pre-order.
            if (node.isSelected() && node.getUserObject() instanceof ModellElement)
                kp.add((ModellElement) node.getUserObject());
            kp.addAll(getGewaehlteElemente(node));
        }

        return kp;
    }
}
