/*
 * Shows a single model class as a Swing tree. The root holds the class and has four fixed group
 * nodes (superclass, interfaces, attributes, methods), each with one child per related model
 * object. setzeWurzel builds a new tree model and registers this view with the view manager. Later
 * change notifications either rebuild through setzeWurzel, edit nodes through the model, or reload
 * it. They act only when they concern the class currently shown in kWurzel. Node lookup compares
 * user objects by identity, so callers must pass the same instances the tree was built from.
 */
package view;

import controller.UMLMain;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Paket;

/**
 * Tree view of one class that serves both the class-view and model-view notification interfaces.
 */
public class KlassenBaum extends JTree implements KlassenView,ModellView {

	private DefaultTreeModel klassenTreeDaten;
	private DefaultMutableTreeNode wurzel;
	private DefaultMutableTreeNode nodeOberklasse;
	private DefaultMutableTreeNode nodeInterfaces;
	private DefaultMutableTreeNode nodeAttribute;
	private DefaultMutableTreeNode nodeMethoden;
	/**
	 * Scratch reference reused by setzeWurzel; after a build it points at the last child created,
	 * not at any particular group.
	 */
	private DefaultMutableTreeNode node;
	private Klasse kWurzel;
	
	 /**
	  * Copied into each Attribut and Methode only while setzeWurzel runs, so a changed value
	  * reaches those objects on the next rebuild.
	  */
	 private boolean darstellungFuerEntwurfsdiagramm=false;

	  
	public boolean isDarstellungFuerEntwurfsdiagramm() {
		return darstellungFuerEntwurfsdiagramm;
	}

	public void setDarstellungFuerEntwurfsdiagramm(
			boolean darstellungFuerEntwurfsdiagramm) {
		this.darstellungFuerEntwurfsdiagramm = darstellungFuerEntwurfsdiagramm;
	}

	public DefaultTreeModel getKlassenTreeDaten() {
		return klassenTreeDaten;
	}

	public DefaultMutableTreeNode getWurzel() {
		return wurzel;
	}

	public DefaultMutableTreeNode getNodeOberklasse() {
		return nodeOberklasse;
	}

	public DefaultMutableTreeNode getNodeInterfaces() {
		return nodeInterfaces;
	}

	public DefaultMutableTreeNode getNodeAttribute() {
		return nodeAttribute;
	}

	public DefaultMutableTreeNode getNodeMethoden() {
		return nodeMethoden;
	}

	public DefaultMutableTreeNode getNode() {
		return node;
	}

	public Klasse getkWurzel() {
		return kWurzel;
	}

	/**
	 * Discards any previous model and builds a new one from the class, then registers this view
	 * again on each call.
	 */
	public void setzeWurzel(Klasse kwurzel) {
		this.kWurzel = kwurzel;
		wurzel = new DefaultMutableTreeNode(kwurzel);
		klassenTreeDaten = new DefaultTreeModel(wurzel);
		nodeOberklasse = new DefaultMutableTreeNode("Oberklasse");
		wurzel.add(nodeOberklasse);
		nodeInterfaces = new DefaultMutableTreeNode("Interfaces");
		wurzel.add(nodeInterfaces);
		nodeAttribute = new DefaultMutableTreeNode("Attribute");
		wurzel.add(nodeAttribute);
		nodeMethoden = new DefaultMutableTreeNode("Methoden");
		wurzel.add(nodeMethoden);

		// A class without a superclass leaves the superclass group empty.
		if (kwurzel.getOberklasse() != null) {
			node = new DefaultMutableTreeNode(kwurzel.getOberklasse());
			nodeOberklasse.add(node);
		}
		for (Klasse i : kwurzel.getInterfaces()) {
			node = new DefaultMutableTreeNode(i);
			nodeInterfaces.add(node);
		}
		for (Attribut a : kwurzel.getAttribute()) {
			// The display flag is pushed into the model object before it is wrapped, so the node
			// shows it in the chosen notation.
			a.setDarstellungFuerEntwurfsdiagramm(darstellungFuerEntwurfsdiagramm);
			node = new DefaultMutableTreeNode(a);
			nodeAttribute.add(node);
		}
		for (Methode m : kwurzel.getMethoden()) {
			m.setDarstellungFuerEntwurfsdiagramm(darstellungFuerEntwurfsdiagramm);
			node = new DefaultMutableTreeNode(m);
			nodeMethoden.add(node);
		}

		
		// Installing the new model makes the tree drop its previous expansion state.
		this.setModel(klassenTreeDaten);
		UMLMain.getUML().getViewVerwalter().registriereKlassenView(this);
	}


	/**
	 * klassenTreeDaten is still null here, so the tree has no content until setzeWurzel is called.
	 */
	public KlassenBaum() {
		this.setModel(klassenTreeDaten);
	}

	public int getId() {
		
		return 0;
	}

	public void setId() {
		

	}

	public void changeId(int id) {

	}

	public void setKlasse(Klasse klasse) {
		
		 this.setzeWurzel(klasse);
	}

	/**
	 * Appends through the model so the tree is notified of the new child, then scrolls to it;
	 * needs a model from setzeWurzel.
	 */
	public void fuegeEin(DefaultMutableTreeNode aktuell, Object inhalt) {
		DefaultMutableTreeNode vaterKnoten;
		DefaultMutableTreeNode nachfolgeKnoten;
		vaterKnoten = aktuell;
		nachfolgeKnoten = new DefaultMutableTreeNode(inhalt);
		klassenTreeDaten.insertNodeInto(nachfolgeKnoten, vaterKnoten,
				vaterKnoten.getChildCount());
		this.scrollPathToVisible(new TreePath(nachfolgeKnoten.getPath()));
	}

	private DefaultMutableTreeNode getNode(Object objekt) {
		return getNode(wurzel, objekt);
	}

	/**
	 * Depth-first search by reference equality that returns the first match in tree order. If one
	 * Klasse is both superclass and interface, the superclass node wins because that group was
	 * added first. The method returns null when nothing matches.
	 */
	private DefaultMutableTreeNode getNode(DefaultMutableTreeNode w,
			Object objekt) {

		if (w.getUserObject() == objekt) {
			return w;
		}
		DefaultMutableTreeNode merke = null;
		for (int i = 0; i < w.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) (w
					.getChildAt(i));
			if (child.getUserObject() == objekt) {
				merke = child;
				break;
			}
			merke = getNode(child, objekt);
			if (merke != null) {
				break;
			}
		}
		return merke;
	}

	/**
	 * Only leaves are removed, so the root and group nodes that still have children stay. A leaf
	 * found here always has a parent, so the removal branch is the normal path.
	 */
	public void removeNode(Object weg) {
		DefaultMutableTreeNode node = getNode(weg);
		if (node != null && node.isLeaf()) {
			TreePath gewaehlt = new TreePath(node.getPath());
			if (gewaehlt != null) {
				DefaultMutableTreeNode aktuellerKnoten = (DefaultMutableTreeNode) gewaehlt
						.getLastPathComponent();
				MutableTreeNode vaterKnoten = (MutableTreeNode) (aktuellerKnoten
						.getParent());

				if (vaterKnoten != null) {
					klassenTreeDaten.removeNodeFromParent(aktuellerKnoten);
					return;
				}
			}
			klassenTreeDaten.reload();
		}
	}

	/**
	 * Rather than inserting one node, the whole tree is rebuilt from the class, so attribute order
	 * follows the model's list.
	 */
	public void setAttribut(Klasse klasse, Attribut attribut) {
		if (kWurzel == klasse) {
			setzeWurzel(klasse);
		}
		
	}

	public void setMethode(Klasse klasse, Methode methode) {
		if (kWurzel == klasse) {
			setzeWurzel(klasse);
		}
		
	}

	/**
	 * Ignores attributes owned by any other class; ownership is checked by reference.
	 */
	public void removeAttribut(Attribut attribut) {
		if(attribut.getBesitzer()!=kWurzel){
			return;
		}
		entferneKnoten(attribut);
		
	}

	public void removeMethode(Methode methode) {
		if(methode.getBesitzer()!=kWurzel){
			return;
		}
		entferneKnoten(methode);
		
	}

	/**
	 * Clears the model and the shown class, leaving the tree empty until setzeWurzel runs again.
	 */
	public void removeKlasse(Klasse klasse) {
		if (klasse==kWurzel){
			klassenTreeDaten=null;
			this.setModel(klassenTreeDaten);
			kWurzel=null;
		}
		
	}

	/**
	 * Does not swap nodes; it selects and scrolls to the node still holding the old attribute.
	 */
	public void ersetzeAttribut(Attribut alt, Attribut neu) {
		
		if(neu.getBesitzer()==kWurzel){
			this.setSelectionPath(new TreePath((getNode(alt)).getPath()));
			this.scrollPathToVisible(this.getSelectionPath());
		}
		
	}

	public void ersetzeMethode(Methode alt, Methode neu) {
		if(neu.getBesitzer()==kWurzel){
			this.setSelectionPath(new TreePath((getNode(alt)).getPath()));
			this.scrollPathToVisible(this.getSelectionPath());
		}
		
	}

	public void changeKlassenname(Klasse klasse) {
		if (klasse==kWurzel){
			klassenTreeDaten.reload();
		}
		
	}

	/**
	 * The group is edited directly on the node rather than through the model, so the reload is
	 * what makes the tree repaint.
	 */
	public void setOberklasse(Klasse klasse, Klasse oberklasse) {
		if (kWurzel==klasse){
			nodeOberklasse.removeAllChildren();
			nodeOberklasse.add(new DefaultMutableTreeNode(oberklasse));
			klassenTreeDaten.reload();
		}
		
	}

	/**
	 * Appends without checking for an existing entry, so adding the same interface twice shows it
	 * twice.
	 */
	public void setImplementiertesInterface(Klasse klasse,Klasse interfaceKlasse) {
		if (kWurzel==klasse){
			nodeInterfaces.add(new DefaultMutableTreeNode(interfaceKlasse));
			klassenTreeDaten.reload();
		}
		
	}

	/**
	 * Removes the first node holding this object, which is the superclass node if the same class
	 * also sits there.
	 */
	public void removeImplementiertesInterface(Klasse klasse, Klasse interfaceKlasse) {
		if (kWurzel==klasse){
			entferneKnoten(interfaceKlasse);
			klassenTreeDaten.reload();
		}
		
	}

	public Klasse getKlasse() {
		
		return kWurzel;
	}

	public void removeSammlungsTyp() {

	}

	public void setPaket(Paket paket) {

	}

	public Object getSelectedObject(){
		  TreePath selectionPath = this.getSelectionPath();
		  if (selectionPath != null) {
		        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
		        return selectedNode.getUserObject();
		  }
		  return null;
	  }

	public void setSammlungsTyp(Datentyp genTyp) {

	}

	public void changeSammlungsTyp(Datentyp genAlt, Datentyp GenNeu) {

	}

	public Datentyp getInhaltsTyp() {
		return null;
	}

	/**
	 * Selects the node before removing it through the model, so listeners see both the selection
	 * and the removal. Unknown objects are ignored.
	 */
	public void entferneKnoten(Object o) {
		if(getNode(o)==null){
			return;
		}
		this.setSelectionPath(new TreePath((getNode(o)).getPath()));
	  TreePath gewaehlt=this.getSelectionPath();
		if (gewaehlt != null) {
			DefaultMutableTreeNode aktuellerKnoten = (DefaultMutableTreeNode) gewaehlt
					.getLastPathComponent();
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
		if (kWurzel==start){
			entferneKnoten(alteOKlasse);
			klassenTreeDaten.reload();
		}
		
	}

	public void changeKlassenattributAbstrakt(Klasse klasse) {
		if(klasse==kWurzel){
			klassenTreeDaten.reload();
		}
		
	}

	public void changeKlassenattributExtern(Klasse klasse) {
		if(klasse==kWurzel){
			klassenTreeDaten.reload();
		}
		
	}

	public void removePaket(Paket paket) {
		
	}
	
	 /**
	  * Starts from the current model's root, so a model must be installed first.
	  */
	 public void expandAll(boolean expand) {
		    TreeNode root = (TreeNode) this.getModel().getRoot();
		 
		 expandAll(new TreePath(root), expand);
		  }
		 
		  /**
		   * Visits children before their parent, so each path is expanded or collapsed bottom-up.
		   */
		  private void expandAll(TreePath parent, boolean expand) {
		    TreeNode node = (TreeNode) parent.getLastPathComponent();
		    if (node.getChildCount() >= 0) {
		      for (Enumeration e = node.children(); e.hasMoreElements();) {
		        TreeNode n = (TreeNode) e.nextElement();
		        TreePath path = parent.pathByAddingChild(n);
		        expandAll(path, expand);
		      }
		    }
		 
		    if (expand) {
		      this.expandPath(parent);
		    } else {
		      this.collapsePath(parent);
		    }
		  }

		/**
		 * Stores the flag and repaints. Attributes and methods keep their own flag until the next
		 * rebuild.
		 */
		@Override
		public void changeEntwurfsdiagrammanzeige(Klasse klasse,
				boolean entwurfsdiagramm) {
			if(klasse==kWurzel){
				this.darstellungFuerEntwurfsdiagramm=entwurfsdiagramm;
				klassenTreeDaten.reload();
			}
			
		}

		/**
		 * Any package rename reloads the tree while a class is shown, because the package is not
		 * compared with the class.
		 */
		@Override
		public void changePaketname(Paket paket) {
			if(kWurzel!=null){
				klassenTreeDaten.reload();
			}
			
		}
}
