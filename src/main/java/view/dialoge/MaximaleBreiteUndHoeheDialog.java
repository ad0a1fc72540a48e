/*
 * Modal dialog with two spinners for a maximum width and height in pixels. Each starts at 200 and
 * runs from 20 to 5000 in steps of 10. The static method shows it, waits until OK or Abbruch hides
 * it, and builds a Dimension from the spinners only when OK set dimensionOK; otherwise it returns
 * null. The dialog is disposed in both cases.
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog zur Festlegung der maximalen Breite und Höhe, auf die die
 * Klassenanzeigen eines Paketfensters beschränkt werden.
 */
public class MaximaleBreiteUndHoeheDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JSpinner spinnerBreite;
	private JSpinner spinnerHoehe;
	/**
	 * Stays false unless OK is pressed, so closing the window also counts as a cancel.
	 */
	private boolean dimensionOK = false;

	/**
	 * Lässt maximale Breite und Höhe für Klassenanzeigen festlegen.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @return Breite und Höhe in Pixeln oder null bei Abbruch
	 */
	public static Dimension DimensionFuerKlassenanzeigenFestlegen(int x, int y) {
		MaximaleBreiteUndHoeheDialog mbhd = new MaximaleBreiteUndHoeheDialog(x, y);
		// Blocks because the dialog is modal, so the flag is read only after the user has
		// finished.
		mbhd.setVisible(true);
		Dimension d = null;
		if (mbhd.isDimensionOK()) {
			d = mbhd.getDimension();
		}
		mbhd.dispose();
		return d;
	}

	public boolean isDimensionOK() {
		return dimensionOK;
	}

	public Dimension getDimension() {
		// The models are built from int arguments and so hold Integer values, which makes the
		// casts valid. For example, spinners at 300 and 120 give Dimension(300, 120).
		return new Dimension((Integer) spinnerBreite.getValue(), (Integer) spinnerHoehe.getValue());
	}

	/**
	 * Create the dialog.
	 */
	public MaximaleBreiteUndHoeheDialog(int x, int y) {
		setModal(true);
		setResizable(false);
		setTitle("Maximale Breite und Höhe der Klassenanzeigen");
		setBounds(x, y, 340, 150);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// A null layout needs the absolute bounds set on each child below. The dialog is not
		// resizable, so these fixed positions keep fitting.
		contentPanel.setLayout(null);
		{
			JLabel lblBreite = new JLabel("Maximale Breite (Pixel)");
			lblBreite.setBounds(12, 13, 180, 16);
			contentPanel.add(lblBreite);
		}
		{
			// The arguments are start value 200, minimum 20, maximum 5000 and step 10.
			spinnerBreite = new JSpinner(new SpinnerNumberModel(200, 20, 5000, 10));
			spinnerBreite.setBounds(200, 10, 110, 22);
			contentPanel.add(spinnerBreite);
		}
		{
			JLabel lblHoehe = new JLabel("Maximale Höhe (Pixel)");
			lblHoehe.setBounds(12, 48, 180, 16);
			contentPanel.add(lblHoehe);
		}
		{
			spinnerHoehe = new JSpinner(new SpinnerNumberModel(200, 20, 5000, 10));
			spinnerHoehe.setBounds(200, 45, 110, 22);
			contentPanel.add(spinnerHoehe);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dimensionOK = true;
						setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter triggers OK and accepts the current spinner values.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dimensionOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
}
