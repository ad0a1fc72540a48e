/*
 * Shows a modal dialog listing the methods of the given classes that are neither final, static nor
 * constructors, one checkbox each, and returns the ones the user ticked. waehleMethodenPerDialog
 * builds the dialog and shows it, then reads the result once the dialog is hidden. The OK handler
 * copies the ticked methods into ausgewaehlteMethoden before hiding; Cancel hides without copying.
 * MethodenCheckbox pairs each method with its box so the OK handler can map selections back to
 * methods.
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import model.Klasse;
import model.Methode;

public class MethodenauswahlDialog extends JDialog {
	private final JPanel contentPanel = new JPanel();
	/**
	 * One entry per offered method, in the order classes and their methods were iterated; each
	 * entry receives its box in zeigeMethoden.
	 */
	private ArrayList<MethodenCheckbox> methodenCheckBox = new ArrayList<MethodenCheckbox>();
	private JPanel panel;
	/**
	 * Filled only by the OK handler, so it stays empty after Cancel or after closing the window.
	 */
	private ArrayList<Methode> ausgewaehlteMethoden = new ArrayList<Methode>();
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// With null classes the dialog shows only the no-methods message.
			MethodenauswahlDialog dialog = new MethodenauswahlDialog(0,0,null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static ArrayList<Methode> waehleMethodenPerDialog(int x,int y,ArrayList<Klasse> klassen) {
		MethodenauswahlDialog dialog = new MethodenauswahlDialog(x,y,klassen);
		// Because the dialog is modal, this call returns only after OK or Cancel has hidden it, so
		// the list read next is final.
		dialog.setVisible(true);
		ArrayList<Methode> am = dialog.ausgewaehlteMethoden;
		dialog.dispose();
		return am;
	}
	
	
	/**
	 * Create the dialog.
	 */
	public MethodenauswahlDialog(int x, int y, ArrayList<Klasse> klassen) {
		setModal(true);
		setTitle("Methodenauswahl");
		setBounds(x, y, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane);
		
		panel = new JPanel();
		scrollPane.setViewportView(panel);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Only entries whose box is ticked are collected, in list order.
						for(MethodenCheckbox mcb : methodenCheckBox) {
							if(mcb.getCbox().isSelected()) {
								ausgewaehlteMethoden.add(mcb.getMethode());
							}
						}
						setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		if(klassen != null)zeigeMethoden(klassen);
		// With nothing to choose, the box layout is swapped for a BorderLayout so one read-only
		// text field fills the scroll area.
		if(methodenCheckBox.size()==0) {
			panel.setLayout(new BorderLayout());
			JTextField tf = new JTextField();
			tf.setEditable(false);
			panel.add(tf,BorderLayout.CENTER);
			tf.setText("Es stehen keine Methoden zur Auswahl.");
		}
	}
	public void zeigeMethoden(ArrayList<Klasse> klassen) {
		for (Klasse k : klassen) {
			for (Methode m : k.getMethoden()) {
				// Final, static and constructor methods are skipped; a class with one constructor
				// and one plain instance method yields one entry.
				if (!m.isIstfinal() && !m.isIststatisch() && !m.isIstKonstruktor()) {
					fuegeMethodeAn(m);	
				}
			}
		}
		// Boxes are built in a second pass over the collected entries, so box i belongs to entry
		// i.
		for(int i = 0 ; i<methodenCheckBox.size();i++) {
			JCheckBox box = new JCheckBox(methodenCheckBox.get(i).getMethode().getMethodeAlsString(false, true, true, true, true, true, true, true, true, false, true, false, true));
			panel.add(box);
			methodenCheckBox.get(i).setCbox(box);
		}
	}
	public void fuegeMethodeAn(Methode m) {
		methodenCheckBox.add(new MethodenCheckbox(m));
	}
	class MethodenCheckbox {
		/**
		 * Stays null until zeigeMethoden assigns it.
		 */
		JCheckBox cbox;
		Methode methode;
		public MethodenCheckbox(Methode methode) {
			this.methode = methode;
		}
		public JCheckBox getCbox() {
			return cbox;
		}
		public void setCbox(JCheckBox cbox) {
			this.cbox = cbox;
		}
		public Methode getMethode() {
			return methode;
		}
		public void setMethode(Methode methode) {
			this.methode = methode;
		}
		
		
	}

}
