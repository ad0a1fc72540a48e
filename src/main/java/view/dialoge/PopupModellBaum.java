/*
 * Builds the right-click menu for the model tree of packages and classes and binds it to that
 * tree. The constructor adds nine items in fixed order: expand, collapse, rename class, delete
 * class, copy class, internal to external, external to internal, rename package and delete
 * package. Each item except the first two starts disabled and acts only when the selected object
 * has the expected type, delegating to the shared Klassenbearbeiter. addPopupModellBaum must then
 * be called to attach the mouse listener, which selects the clicked node, switches items on or off
 * by component index and shows the menu.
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

import model.Klasse;
import model.Paket;

import view.ModellBaum;

public class PopupModellBaum extends JPopupMenu {
	/**
	 * Alias for this, used by the listener to reach items by their component index.
	 */
	JPopupMenu popup = this;

	ModellBaum modellbaum;
	Klassenbearbeiter klb;

	/**
	 * 
	 * Popup-Menu, welches bei einem Klick mit der rechten Maustaste auf dem ModellBaum erscheint
	 * 
	 * @param mbaum Der Modell-Baum, an den das Popup-Menu gebunden ist
	 * @param zk Die ZentralController-Instanz
	 */
	public PopupModellBaum(final ModellBaum mbaum, ZentralController zk) {
		modellbaum = mbaum;
		klb = Klassenbearbeiter.getKlassenbearbeiter(zk);
		
		// Index 2, enabled only for a leaf holding an internal class.
		JMenuItem mntmKlasseUmbenennen = new JMenuItem("Klasse umbenennen");
		mntmKlasseUmbenennen.setEnabled(false);
		mntmKlasseUmbenennen.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Klasse)
					klb.benenneKlasseUm(modellbaum, (Klasse)selected);
			}
		});
		
		JMenuItem mntmBaumAufklappen = new JMenuItem("Baum aufklappen");
		mntmBaumAufklappen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modellbaum.expandAll(true);
				
			}
		});
		add(mntmBaumAufklappen);
		JMenuItem mntmBaumZuklappen = new JMenuItem("Baum zuklappen");
		mntmBaumZuklappen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modellbaum.expandAll(false);
			}
		});
		add(mntmBaumZuklappen);
		// Indices 0 and 1 are never touched by showMenu and stay enabled.
		popup.add(mntmKlasseUmbenennen);

		JMenuItem mntmKlasseLschen_1 = new JMenuItem("Klasse löschen");
		mntmKlasseLschen_1.setEnabled(false);
		mntmKlasseLschen_1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Klasse)
					klb.loescheKlasse(modellbaum, (Klasse)selected);
				
			}
		});
		
		// Index 3, enabled for any class leaf, internal or external.
		popup.add(mntmKlasseLschen_1);

		JMenuItem mntmKlasseKopieren = new JMenuItem("Klasse kopieren");

		mntmKlasseKopieren.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Klasse)
					klb.kopiereKlasse(modellbaum, (Klasse)selected);

			}
		});
		mntmKlasseKopieren.setEnabled(false);
		// Index 4, enabled like index 3 for any class leaf.
		add(mntmKlasseKopieren);
		JMenuItem mntmInterneKlasseZu = new JMenuItem(
				"Interne Klasse zu externer wandeln");
		mntmInterneKlasseZu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Klasse) {
					// After the conversion the whole tree is expanded again so the class stays
					// visible.
					klb.wandleUmInternNachExtern((Klasse)selected);
					modellbaum.expandAll(true);
				}
				
			}
		});
		mntmInterneKlasseZu.setEnabled(false);
		// Index 5, the internal to external item; index 6 below is its reverse.
		popup.add(mntmInterneKlasseZu);

		JMenuItem mntmExterneKlasseZu = new JMenuItem(
				"Externe Klasse zu interner wandeln");
		mntmExterneKlasseZu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Klasse) {
					klb.wandleUmExternNachIntern((Klasse)selected);
					modellbaum.expandAll(true);
				}
				
			}
		});
		mntmExterneKlasseZu.setEnabled(false);
		popup.add(mntmExterneKlasseZu);

		JMenuItem mntmPaketUmbenennen = new JMenuItem("Paket umbenennen");
		mntmPaketUmbenennen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Paket)
					klb.nennePaketUm(modellbaum.getLocationOnScreen().x,
						modellbaum.getLocationOnScreen().y, (Paket)selected);
			}
		});
		mntmPaketUmbenennen.setEnabled(false);
		popup.add(mntmPaketUmbenennen);

		JMenuItem mntmPaketLschen = new JMenuItem("Paket löschen");
		mntmPaketLschen.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent arg0) {
				Object selected=modellbaum.getSelectedObject();
				if (selected!=null && selected instanceof Paket) {
					try {
						klb.loeschePaket((Paket) selected);
					} catch (PropertyVetoException e) {
						// A vetoed package deletion is shown to the user as a dialog with the
						// exception message.
						JOptionPane.showMessageDialog(PopupModellBaum.this, e
								.getMessage());
					}					
				}
			}
		});
		mntmPaketLschen.setEnabled(false);
		popup.add(mntmPaketLschen);
		
	}

	/**
	 * Attaches the mouse listener that opens this menu; call it once after construction, since
	 * each call registers another listener.
	 */
	public void addPopupModellBaum() {
		modellbaum.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Press and release are both checked because platforms differ in which event is
				// the popup trigger.
				if (e.isPopupTrigger())
					showMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					showMenu(e);
			}

			private void showMenu(MouseEvent e) {
				TreePath selPath = modellbaum.getPathForLocation(e.getX(), e
						.getY());
				// A click on empty space gives a null path, which clears the selection; the menu
				// is still shown.
				modellbaum.setSelectionPath(selPath);
				TreePath selectionPath = modellbaum.getSelectionPath();
				// Nothing resets the items first, so when the clicked node is not a leaf or no
				// node is hit, the class items and package deletion keep their state from the
				// previous opening.
				if (selectionPath != null) {
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectionPath
							.getLastPathComponent();
					
					if (selectedNode.isLeaf()) {
						if (selectedNode.getUserObject() instanceof Klasse) {
							((JMenuItem) popup.getComponent(3)).setEnabled(true); // Klasse löschen	
							((JMenuItem) popup.getComponent(4)).setEnabled(true);
							// External classes may only become internal; internal ones may be
							// renamed or made external.
							if (((Klasse)selectedNode.getUserObject()).isExtern()) {
								((JMenuItem) popup.getComponent(2)).setEnabled(false); 
								((JMenuItem) popup.getComponent(6)).setEnabled(true); // extern zu intern
								((JMenuItem) popup.getComponent(5)).setEnabled(false); 
							} else {
								((JMenuItem) popup.getComponent(2)).setEnabled(true); // umbenennen
								((JMenuItem) popup.getComponent(5)).setEnabled(true);
								((JMenuItem) popup.getComponent(6)).setEnabled(false); // extern zu intern
							}
						} else {
							((JMenuItem) popup.getComponent(2)).setEnabled(false);
							((JMenuItem) popup.getComponent(3)).setEnabled(false);
							((JMenuItem) popup.getComponent(4)).setEnabled(false);
							((JMenuItem) popup.getComponent(5)).setEnabled(false); 
							((JMenuItem) popup.getComponent(6)).setEnabled(false); // extern zu intern
						}
						// A package without a parent package, such as the top one, can be neither
						// renamed nor deleted here.
						if (selectedNode.getUserObject() instanceof Paket &&
								((Paket) selectedNode.getUserObject()).getUebergeordnetesPaket() != null) {
							((JMenuItem) popup.getComponent(7)).setEnabled(true); // nennePaketUm	
							((JMenuItem) popup.getComponent(8)).setEnabled(true); // loeschePaket	
						} else {
							((JMenuItem) popup.getComponent(7)).setEnabled(false); // nennePaketUm	
							((JMenuItem) popup.getComponent(8)).setEnabled(false); // loeschePaket	
						}
					} 					
					// Applies to non-leaf packages too, so a package that still has children can
					// be renamed; the delete item is not changed by this check.
					if (selectedNode.getUserObject() instanceof Paket &&
							((Paket) selectedNode.getUserObject()).getUebergeordnetesPaket() != null) {
						((JMenuItem) popup.getComponent(7)).setEnabled(true); // nennePaketUm	
					} 
						
				} 
				// Unlike the class tree menu, this one is shown on every trigger, even with
				// nothing selected.
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}

	
}
