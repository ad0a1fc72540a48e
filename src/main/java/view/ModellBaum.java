package view;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import model.Klasse;
import model.Paket;

/**
 * Tree view of the package hierarchy. Each node's user object is a model object (Paket or Klasse),
 * and nodes are found by object identity.
 */
public class ModellBaum extends JTree implements ModellView {
	private DefaultTreeModel modellTreeDaten; // Die Daten des Baums
	private DefaultMutableTreeNode wurzel; // Die Wurzel des Baums

	// Dies setzt eine neue Wurzel des Baums
	public void setzeWurzel(Paket wurzelPaket) {
		// Replaces the whole model, so every node inserted before is dropped. setzeWurzel must run
		// before any insert or removal, since those use wurzel and modellTreeDaten.
		wurzel = new DefaultMutableTreeNode(wurzelPaket);
		modellTreeDaten = new DefaultTreeModel(wurzel);
		super.setModel(modellTreeDaten);
	}

	public ModellBaum() {
		setCellRenderer(new JLabelRenderer()); // setze Eigenes CellRenderer
		setRowHeight(0); // Zeilenhoehe wird vom Renderer bestimmt
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION); // Es kann nur ein
															// Objekt gleichzeitig
															// ausgewählt werden.
		// Aussehen des Baums
		putClientProperty("JTree.lineStyle", "Angled"); // Ekig gezeichnet
		// modellTreeDaten is still null here, so the tree shows nothing until setzeWurzel is
		// called.
		setModel(modellTreeDaten);

	}

	// Diese Methode gibt das Objekt zurück(z.B. Klasse,Paket), deren
	// Eintrag im Baum aktuell ausgewählt ist. Ist kein Objekt ausgewählt, wird
	// NULL zurück gegeben.
	public Object getSelectedObject() {
		TreePath pfad = getSelectionPath(); // Position des ausgewählten
											// Objektes
		if (pfad != null) { // Das Objekt an der bestimmten Stelle wird in
							// einen Knoten umgewandelt und anschließend ein
							// Handle darauf geholt
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) pfad
					.getLastPathComponent();
			return selectedNode.getUserObject();
		} else { // Ist kein Objekt ausgewählt wird NULL zurück gegeben
			return null;
		}
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public void setId() {

	}

	@Override
	public void changeId(int id) {

	}

	@Override
	public void setKlasse(Klasse klasse) {
		// The package chain is built first so getNode finds the class's package node. The class is
		// added only if that node does not already hold this exact object.
		setPaket(klasse.getPaket());
		DefaultMutableTreeNode aktuell = getNode(klasse.getPaket());
		if(getNode(aktuell,klasse) == null)
			fuegeEin(aktuell, klasse);
	}

	@Override
	public void setPaket(Paket paket) {
		
		// Abbruchbedingungen
		if (paket != null) {
			// A package with an empty long name is never inserted as its own node; its subpackages
			// go directly under the root node.
			if (!paket.getPaketLangname().equals("")) {

				// Paket hat ein übergeordnetes Paket: dieses zuerst einfügen
				if (! paket.getUebergeordnetesPaket().getPaketLangname()
						.equals("")) {
					// The recursion inserts ancestors top-down, so the parent's node exists before
					// it is looked up.
					setPaket(paket.getUebergeordnetesPaket()); // Rekursion
					DefaultMutableTreeNode aktuell = getNode(paket.getUebergeordnetesPaket());
					if(getNode(aktuell,paket) == null)
						fuegeEin(aktuell, paket);
				} else { // Paket liegt direkt unterhalb der Wurzel
					// Searches the whole tree, not only the root's children, so a package is never
					// added twice.
					if(getNode(paket)==null)
						fuegeEin(wurzel, paket); // Füge das Paket der Wurzel bei

				}
			}
		}
	}

	// Fügt ein Objekt (z.B. Paket, Klasse) hinter einem (z.B. anderen Paket)
	// hinzu
	public void fuegeEin(DefaultMutableTreeNode aktuell, Object inhalt) {
		// hinter diesem aktuellen Eintrag wird das neue Objekt hinzugefügt

		// Den aktuellen Elternknoten und den neuen Knoten erzeugen
		DefaultMutableTreeNode vaterKnoten = aktuell;
		// The node is appended as the last child. insertNodeInto notifies the model's listeners,
		// so no reload is needed.
		DefaultMutableTreeNode nachfolgeKnoten 	= new DefaultMutableTreeNode(inhalt);
		
		// Den neuen Knoten in den Baum einfügen
		modellTreeDaten.insertNodeInto(nachfolgeKnoten, vaterKnoten,vaterKnoten.getChildCount());
			
		// Den neuen Knoten im Baum sichtbar machen
		this.scrollPathToVisible(new TreePath(nachfolgeKnoten.getPath()));
	}

	private DefaultMutableTreeNode getNode(Object objekt) {
		return getNode(wurzel, objekt);
	}

	private DefaultMutableTreeNode getNode(DefaultMutableTreeNode w,
			Object objekt) {
		// Compares with ==, so two distinct but equal objects get separate nodes.
		if (w.getUserObject() == objekt)
			return w;
		
		DefaultMutableTreeNode merke = null;
		DefaultMutableTreeNode child;
		// Depth-first search that returns the first match, or null if the object is not in the
		// subtree.
		for (int i = 0; i < w.getChildCount(); i++) {
			child = (DefaultMutableTreeNode) w.getChildAt(i);
			if (child.getUserObject() == objekt) {
				merke = child;
				break;
			} else {
				merke = getNode(child, objekt);
				if(merke != null)
					break;
			}
		}
		return merke;
	}

	// Festlegung des Aussehens der Labels des Diagramms
	class JLabelRenderer implements TreeCellRenderer {

		/**
		 * One label is reused for every row, so opacity, colours and text must be set again on
		 * each call.
		 */
		protected ModellBaumLabel label; // Label des
										// Diagramms
		// Konstruktor
		public JLabelRenderer() {
			label = new ModellBaumLabel("");
		
			
			label.setBackground(UIManager.getColor("Tree.textBackground")); // Hintergrundfarbe
																			// des
																			// Diagramms
		}

		// Aussehen des Objektes
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			String stringValue = tree.convertValueToText(value, isSelected,
					expanded, leaf, row, hasFocus);

			ModellBaum.this.setEnabled(tree.isEnabled()); // Aktiv?

			// Only the selected row is opaque; other rows let the tree background show through.
			label.setOpaque(true);
			if (isSelected) {
				label.setBackground(new Color(0xBBBBFF)); // hellblau
			} else {
				label.setOpaque(false);

			}

			// Falls die Klasse extern ist soll die dargestellte Klasse bzw der
			// darstellte Klassenname der Klasse rot sein, ansonste ist die
			// Schriftfarbe schwarz

			if (value instanceof DefaultMutableTreeNode) {
				Object inhalt = ((DefaultMutableTreeNode) value)
						.getUserObject();
				// Das Objekt ist eine Klasse und diese ist als extern
				// klassifiziert
				if (inhalt instanceof Klasse) {
					// alles rot machen hier
					if (((Klasse) inhalt).isExtern() == true)
						label.setForeground(Color.RED);
					else
						label.setForeground(Color.BLACK);

				} else
					label.setForeground(Color.BLACK);
			}

			label.setText(stringValue);
			return label;
		}
	}

	@Override
	public void removeKlasse(Klasse klasse) {
		// klasse must be in the tree. Otherwise getNode returns null and getParent fails.
		DefaultMutableTreeNode weg = getNode(klasse);
		DefaultMutableTreeNode vaterKnoten = (DefaultMutableTreeNode) weg.getParent();
		// The root has no parent, so it is never removed here.
		if(vaterKnoten != null)
			modellTreeDaten.removeNodeFromParent(weg);
		modellTreeDaten.reload();
		
	}

	@Override
	public void removePaket(Paket paket) {
		DefaultMutableTreeNode weg = getNode(paket);
		DefaultMutableTreeNode vaterKnoten = (DefaultMutableTreeNode) weg.getParent();
		if(vaterKnoten != null)
			modellTreeDaten.removeNodeFromParent(weg);
		modellTreeDaten.reload();
		
	}

	@Override
	public void changeKlassenname(Klasse k) {
		// Renaming is remove plus re-insert, so the class moves to the end of its package's
		// children.
		removeKlasse(k);
		setKlasse(k);
		modellTreeDaten.reload();
		// Looked up again because the old node was removed.
		DefaultMutableTreeNode node = getNode(k);
		this.scrollPathToVisible(new TreePath(node.getPath()));
		
	}
    public void expandAll(boolean expand) {
        TreeNode root = (TreeNode) getModel().getRoot();
        expandAll(new TreePath(root), expand);
    }

    private void expandAll(TreePath parent, boolean expand) {
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode)e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(path, expand);
            }
        }
        // Children are handled before their parent, so collapsing closes the deepest paths first.
        if (expand) {
            expandPath(parent);
        }
        else {
            collapsePath(parent);
        }
    }

	@Override
	public void changeKlassenattributAbstrakt(Klasse k) {
		// Only the rendering changes, for example the red colour for external classes; reload
		// repaints every row.
		modellTreeDaten.reload();
		
	}

	@Override
	public void changeKlassenattributExtern(Klasse k) {
		modellTreeDaten.reload();
	}
	@Override
	public void changePaketname(Paket paket) {
		// reload collapses the tree; expandAll opens it fully again.
		modellTreeDaten.reload();
		expandAll(true);
	}


}
