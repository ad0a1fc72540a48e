/*
 * Shows a package as a labelled, movable panel inside the view of its parent package, with a
 * context menu to show, rename or delete it. setPaket works out the direct child package of the
 * parent from a long name and looks it up in the model. The menu actions hand that package to
 * ModellAnzeige or to the Klassenbearbeiter controller. paket stays null until setPaket finds a
 * match, and the menu must come from getPopup or kontextMenue before actionPerformed can recognise
 * its items.
 */
package view;

import controller.Klassenbearbeiter;
import controller.UMLMain;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import model.Paket;

public class PackagePanel extends BewegPanel implements ActionListener {
	private JLabel lblPackage;
	private Paket uebergeordnetesPaket;
	private Paket paket;
	private ModellAnzeige modellAnzeige;
	
	private JMenuItem mntmPaketAnzeigen;
	private JMenuItem mntmPaketUmbenennen;
	private JMenuItem mntmPaketLoeschen;
	public PackagePanel(Paket uebergeordnetesPaket, ModellAnzeige ma) {
		super();
		this.modellAnzeige = ma;
		this.uebergeordnetesPaket = uebergeordnetesPaket;
		
		getAnzeigepanel().setBounds(0, 0, 80, 60);

		PPanel panel = new PPanel();
		getAnzeigepanel().add(panel, BorderLayout.CENTER);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		lblPackage = new JLabel("Package");
		panel.add(lblPackage);
		
		// The inner panel covers the display area, so the mouse handler from BewegPanel is
		// attached to it as well as to the outer panel.
		panel.addMouseListener(super.getMouseListener());
		panel.addMouseMotionListener(super.getMouseListener());
		
		
	}

	public JPopupMenu getPopup() {
		return kontextMenue();
	}

	
	// Paket direkt unterhalb des uebergeordneten Pakets setzen
	//Muss Paketname longname sein!
	public void setPaket(Paket paket) {
		String pn = paket.getPaketLangname();
		// PAKET DIREKT UNTER DIESEM PAKET SUCHEN!!!!!
		String upn = uebergeordnetesPaket.getPaketLangname();
		// The parent name must be a whole dotted prefix: parent "a.b" accepts "a.b.c" but not
		// "a.bc". An empty parent accepts any name.
		if (pn.startsWith(upn) && (upn.isEmpty() || (pn.length() > upn.length() && pn.charAt(upn.length()) == '.'))) {
			String paketname = uebergeordnetesPaket.getPaketLangname();
			// Appends the separating dot, or the first character when the parent name is empty.
			// The loop then copies up to the next dot. Parent "a.b" with "a.b.c.d" gives "a.b.c",
			// and parent "" with "x.y" gives "x".
			paketname = paketname + pn.charAt(paketname.length());
			for (int i = paketname.length(); i < pn.length(); i++) {
				if (pn.charAt(i) != '.') {
					paketname = paketname + pn.charAt(i);
				} else
					break;
			}
			this.paket = UMLMain.getUML().getModell().getPaketUeberLangname(paketname);			
			// If no package is found, the label keeps its previous text.
			if (this.paket != null)  
				lblPackage.setText("Package " + this.paket.getPaketLangname());
		}
	}
	
	public Paket getPaket(){
		return paket;
	}

	/**
	 * Each call makes new menu items and overwrites the fields, so actionPerformed only matches
	 * items from the most recently built menu.
	 */
	public JPopupMenu kontextMenue() {
		JPopupMenu popupMenu = new JPopupMenu();

		// Paket anzeigen
		mntmPaketAnzeigen = new JMenuItem("Paket anzeigen");
		mntmPaketAnzeigen.addActionListener(this);
		popupMenu.add(mntmPaketAnzeigen);

		mntmPaketUmbenennen = new JMenuItem("Paket umbenennen");
		mntmPaketUmbenennen.addActionListener(this);
		popupMenu.add(mntmPaketUmbenennen);

		mntmPaketLoeschen = new JMenuItem("Paket l\u00f6schen");
		mntmPaketLoeschen.addActionListener(this);
		popupMenu.add(mntmPaketLoeschen);

		return popupMenu;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mntmPaketAnzeigen) {
			modellAnzeige.bearbeitePaketeZeigen(paket, true);
		}
		else if (e.getSource() == mntmPaketUmbenennen) {
				// The panel's screen position is passed so the rename dialog opens near the panel.
				Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController()).nennePaketUm(this.getLocationOnScreen().x, this.getLocationOnScreen().y, paket);
					
			} else if (e.getSource() == mntmPaketLoeschen) {
				try {
					Klassenbearbeiter.getKlassenbearbeiter(UMLMain.getUML().getZentralController()).loeschePaket(paket);
				} catch (PropertyVetoException exc) {
					this.zeigeFehlermeldung(exc.getMessage());
				} 
			}

	}
	protected void zeigeFehlermeldung(String message){
		JOptionPane.showMessageDialog(this, message);
	}

	public Paket getUebergeordnetesPaket() {
		return uebergeordnetesPaket;
	}


}
