/*
 * Builds the right-click menu for a tree that shows one class and binds it to that tree. The
 * constructor creates fifteen items, each delegating to the shared Klassenbearbeiter with the
 * tree's class or with the object of the selected node, and adds them in a fixed order.
 * addPopupKlassenbaum must then be called to attach the mouse listener. On each popup trigger the
 * listener selects the node under the cursor, disables every item except expand and collapse, and
 * re-enables items by component index according to the node's kind and whether the class is
 * external, so those indices depend on the add order here.
 */
package view.dialoge;

import controller.Klassenbearbeiter;
import controller.ZentralController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import model.Attribut;
import model.Klasse;
import model.Methode;

import view.KlassenBaum;

public class PopupKlassenBaum extends JPopupMenu {
	/**
	 * Alias for this, used by the anonymous listeners and showMenu to add items and reach them by
	 * index.
	 */
	final PopupKlassenBaum popup = this;
	KlassenBaum klassenbaum;
	Klassenbearbeiter klb;

	/**
	 * 
	 * Popup-Menü, das bei einem Klick mit der rechten Maustaste auf den KlassenBaum erscheint
	 * 
	 * @param kbaum Klassenbaum, an das das Popup-Menu gebunden ist
	 * @param zk Die ZentralController-Instanz
	 * @param istEntwurf true, wenn das Repository der Entwurfsspeicher sein soll
	 */
	public PopupKlassenBaum(final KlassenBaum kbaum,
			ZentralController zk, final boolean istEntwurf) {
		klassenbaum = kbaum;
		klb = Klassenbearbeiter.getKlassenbearbeiter(zk);
		
		// Created first but added at index 11; it acts only on an Attribut selection and passes
		// null and false to the editor, while the method items pass istEntwurf.
		JMenuItem mntmAttributndern = new JMenuItem("Attribut ändern");
		mntmAttributndern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected=klassenbaum.getSelectedObject();
				if (selected!=null && selected instanceof Attribut)
					klb.aendereAttribut(klassenbaum, (Attribut)selected, null, false);
				
			}
		});
		
		JMenuItem mntmBaumAufklappen = new JMenuItem("Baum aufklappen");
		mntmBaumAufklappen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenbaum.expandAll(true);
			}
		});
		// Index 0; indices 0 and 1 lie outside the reset loop in showMenu, so expand and collapse
		// are always enabled.
		add(mntmBaumAufklappen);
		JMenuItem mntmKlassennamenndern = new JMenuItem("Klassennamen ändern");
		mntmKlassennamenndern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.benenneKlasseUm(klassenbaum, klassenbaum.getKlasse());
			}
		});
		
		JMenuItem mntmBaumZuklappen = new JMenuItem("Baum zuklappen");
		mntmBaumZuklappen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klassenbaum.expandAll(false);
				
			}
		});
		add(mntmBaumZuklappen);
		// Index 2, the rename item; showMenu enables it only on the root of a non-external class.
		popup.add(mntmKlassennamenndern);
		
		JMenuItem mntmKlasseLschen = new JMenuItem("Klasse löschen");
		mntmKlasseLschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					klb.loescheKlasse(klassenbaum, klassenbaum.getKlasse());
			}
		});
		
		JMenuItem mntmKlasseUmwandelnAbstrakt = new JMenuItem("Klasse umwandeln abstrakt <-> konkret");
		mntmKlasseUmwandelnAbstrakt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					klb.wandleUmAbstraktKonkret(klassenbaum.getKlasse());
				} catch (PropertyVetoException e1) {
					// A vetoed abstract/concrete change is reported to the user as a dialog
					// holding the exception message.
					JOptionPane.showMessageDialog(PopupKlassenBaum.this, e1
							.getMessage());
				}
			}
		});
		// Index 3; indices 4, 5 and 6 follow below for internal to external, external to internal
		// and delete.
		add(mntmKlasseUmwandelnAbstrakt);

		JMenuItem mntmInterneKlasseZuEx = new JMenuItem(
				"Interne Klasse zu externer wandeln");
		mntmInterneKlasseZuEx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.wandleUmInternNachExtern(klassenbaum.getKlasse());
			}
		});
		popup.add(mntmInterneKlasseZuEx);
		
		JMenuItem mntmExterneKlasseZuIn = new JMenuItem(
				"Externe Klasse zu interner wandeln");
		mntmExterneKlasseZuIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.wandleUmExternNachIntern(klassenbaum.getKlasse());
			}
		});
		popup.add(mntmExterneKlasseZuIn);
		
		popup.add(mntmKlasseLschen);

		JMenuItem mntmOberklassendern = new JMenuItem(
				"Oberklasse ändern oder Interface implementieren");
		mntmOberklassendern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes the tree's screen position to aendereOberklasse along with the class.
				if (klassenbaum.getKlasse() != null)
					klb.aendereOberklasse(
							klassenbaum.getLocationOnScreen().x, klassenbaum
									.getLocationOnScreen().y, klassenbaum
									.getKlasse());
			}
		});
		// Index 7, starts disabled; showMenu enables it on an "Interfaces" or "Oberklasse" node or
		// on a class leaf under one of those two labels.
		mntmOberklassendern.setEnabled(false);
		add(mntmOberklassendern);

		JMenuItem mntmInterfaceEntfernen = new JMenuItem("Interface entfernen");
		mntmInterfaceEntfernen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (klassenbaum.getKlasse() != null) {
					// The cast to Klasse holds because index 8 is enabled only when the selected
					// node is a Klasse leaf under an "Interfaces" node.
					klb.entferneImplementiertesInterface(klassenbaum
							.getKlasse(), (Klasse) klassenbaum
							.getSelectedObject());
				}
			}
		});
		mntmInterfaceEntfernen.setEnabled(false);
		add(mntmInterfaceEntfernen);

		JMenuItem mntmAttributHinzufgen = new JMenuItem("Attribut hinzufügen");
		mntmAttributHinzufgen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (klassenbaum.getKlasse() != null)
						klb.fuegeAttributPerDialogHinzu(klassenbaum,
								klassenbaum.getKlasse(), false);
			}
		});
		// Index 9, enabled on the class root or on the attributes node.
		popup.add(mntmAttributHinzufgen);

		JMenuItem mntmAttributLschen = new JMenuItem("Attribut löschen");
		mntmAttributLschen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object selected=klassenbaum.getSelectedObject();
				if (selected!=null && selected instanceof Attribut)
					klb.loescheAttribut((Attribut)selected);
				
				}
		});
		
		// Indices 10 and 11 are enabled together when an Attribut leaf is selected.
		mntmAttributLschen.setEnabled(false);
		popup.add(mntmAttributLschen);

		mntmAttributndern.setEnabled(false);
		popup.add(mntmAttributndern);
		
		JMenuItem mntmMethodendern = new JMenuItem("Methode ändern");
		mntmMethodendern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected=klassenbaum.getSelectedObject();
				if (selected!=null && selected instanceof Methode)
					klb.aendereMethode(klassenbaum, (Methode)selected, istEntwurf);
			}
		});

		JMenuItem mntmMethodeHinzufgen = new JMenuItem("Methode hinzufügen");
		mntmMethodeHinzufgen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				klb.fuegeMethodeHinzu(klassenbaum, klassenbaum.getKlasse(), istEntwurf);
			}
		});
		// Index 12, enabled on the class root or on the methods node.
		popup.add(mntmMethodeHinzufgen);

		JMenuItem mntmMethodeLschen = new JMenuItem("Methode löschen");
		mntmMethodeLschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected=klassenbaum.getSelectedObject();
				if (selected!=null && selected instanceof Methode)
					klb.loescheMethode((Methode)selected);
			}
		});
		mntmMethodeLschen.setEnabled(false);
		// Indices 13 and 14 are enabled together when a Methode leaf is selected.
		popup.add(mntmMethodeLschen);
		mntmMethodendern.setEnabled(false);
		popup.add(mntmMethodendern);
		
	}

	/**
	 * Attaches the mouse listener that opens this menu; call it once after construction, since
	 * each call registers another listener.
	 */
	public void addPopupKlassenbaum() {
		klassenbaum.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Both press and release are checked because platforms differ in which of the two
				// events reports the popup trigger.
				if (e.isPopupTrigger())
					showMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					showMenu(e);
			}

			private void showMenu(MouseEvent e) {
				
				// A click on empty space yields a null path, which clears the selection, so only
				// expand and collapse stay enabled.
				TreePath selPath = klassenbaum.getPathForLocation(e.getX(), e
						.getY());
				klassenbaum.setSelectionPath(selPath);
				TreePath selectionPath = klassenbaum.getSelectionPath();
				// Resets items 2 to 14 so no state from the previous opening carries over before
				// the rules below enable items again.
				for(int i = 2; i < 15; i++)
					((JMenuItem) popup.getComponent(i)).setEnabled(false);
				
				if (selectionPath != null) {
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectionPath
							.getLastPathComponent();
					// On the root of an internal class: rename, abstract/concrete, to external,
					// delete, add attribute and add method.
					if (selectedNode.isRoot() && !klassenbaum.getKlasse().isExtern()) {
						((JMenuItem) popup.getComponent(2)).setEnabled(true);
						((JMenuItem) popup.getComponent(3)).setEnabled(true);
						((JMenuItem) popup.getComponent(4)).setEnabled(true);
						((JMenuItem) popup.getComponent(6)).setEnabled(true);
						((JMenuItem) popup.getComponent(9)).setEnabled(true);
						((JMenuItem) popup.getComponent(12)).setEnabled(true);
					}
					// An external class only gets the option to become internal; all the node
					// rules below apply to internal classes only.
					if (klassenbaum.getKlasse().isExtern()) {
						((JMenuItem) popup.getComponent(5)).setEnabled(true); // extern zu intern
					}
					if (!klassenbaum.getKlasse().isExtern()) {
						if (selectedNode == klassenbaum.getNodeAttribute()) {
							((JMenuItem) popup.getComponent(9)).setEnabled(true); // addAttribute
						}
						if (selectedNode == klassenbaum.getNodeMethoden()) {
							((JMenuItem) popup.getComponent(12)).setEnabled(true); // addMethod
						}
						// Node labels are compared as text, so these rules depend on the labels
						// KlassenBaum gives its nodes.
						if (selectedNode.toString().equals("Interfaces") || selectedNode.toString().equals("Oberklasse")) {
							((JMenuItem) popup.getComponent(7)).setEnabled(true); // neue oberklasse
						}
						if (selectedNode.isLeaf()) {
							if (selectedNode.getUserObject() instanceof Klasse) {
								if (selectedNode.getParent().toString().startsWith("Oberklasse"))
									((JMenuItem) popup.getComponent(7)).setEnabled(true); // neue oberklasse
								if (selectedNode.getParent().toString().startsWith("Interfaces"))
									((JMenuItem) popup.getComponent(8)).setEnabled(true); // interface löschen
							}
							if (selectedNode.getUserObject() instanceof Attribut) {
								((JMenuItem) popup.getComponent(10)).setEnabled(true); // delete att 
								((JMenuItem) popup.getComponent(11)).setEnabled(true); // update att	
							}
							if (selectedNode.getUserObject() instanceof Methode) {
								((JMenuItem) popup.getComponent(13)).setEnabled(true); // delete me 
								((JMenuItem) popup.getComponent(14)).setEnabled(true); // update me
							}
						} 
					}
				} 
				// Without a class in the tree the menu is not shown at all.
				if (klassenbaum.getKlasse() != null)
					popup.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}
}
