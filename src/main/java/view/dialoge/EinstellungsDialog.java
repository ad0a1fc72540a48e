/*
 * Builds a fixed-size modal settings window with Swing: two grid sliders, four visibility rows
 * that each offer a symbol or a keyword, a choice of parameter display order, and OK and Cancel
 * buttons. The constructor creates and places every component itself, mostly with absolute
 * coordinates. The button groups are fields, so each pair of radio buttons stays mutually
 * exclusive. The main method only opens the dialog on its own.
 */
package view.dialoge;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;

public class EinstellungsDialog extends JDialog {

	/**
	 * Holds the three settings panels in the centre of the dialog; its layout is set to null in
	 * the constructor, so each child is placed only by its own setBounds call.
	 */
	private final JPanel contentPanel = new JPanel();
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Each visibility row has its own group, so choosing the symbol or the keyword clears the
	 * other option in that row only.
	 */
	private final ButtonGroup buttonGroupPublic = new ButtonGroup();
	private final ButtonGroup buttonGroupPrivate = new ButtonGroup();
	private final ButtonGroup buttonGroupProtected = new ButtonGroup();
	private final ButtonGroup buttonGroupPackage = new ButtonGroup();
	/**
	 * Makes the two display-order options exclusive.
	 */
	private final ButtonGroup buttonGroupReihenfolge = new ButtonGroup();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// The close operation must be set before setVisible, because the dialog is modal and
			// setVisible does not return until the window closes; DISPOSE_ON_CLOSE then releases
			// the window.
			EinstellungsDialog dialog = new EinstellungsDialog();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public EinstellungsDialog() {
		setTitle("Einstellungen");
		setResizable(false);
		// While the dialog is modal, other windows of the application are blocked, and any
		// caller's setVisible(true) returns only after the dialog closes.
		setModal(true);
		setBounds(100, 100, 450, 551);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every component added to contentPanel needs explicit bounds, or it
		// has zero size and does not show.
		contentPanel.setLayout(null);
		
		JPanel panelRaster = new JPanel();
		panelRaster.setBounds(174, 13, 258, 156);
		contentPanel.add(panelRaster);
		// Zero rows and one column make the grid stack the label and both sliders vertically in
		// equal-height rows, however many are added.
		panelRaster.setLayout(new GridLayout(0, 1, 0, 0));
		
		JLabel lblRaster = new JLabel("Raster");
		panelRaster.add(lblRaster);
		
		// The default minimum is 0 and the maximum is set to 30 below, so snapping to the 5-step
		// minor ticks limits the value to 0, 5, 10 and so on up to 30, with labels at 0, 10, 20
		// and 30. The value 10 fits both the default 0 to 100 range and the later 0 to 30 range,
		// so setting it first does not clamp it.
		JSlider slrasterx = new JSlider();
		slrasterx.setMajorTickSpacing(10);
		slrasterx.setMinorTickSpacing(5);
		slrasterx.setValue(10);
		slrasterx.setPaintTicks(true);
		slrasterx.setPaintLabels(true);
		slrasterx.setSnapToTicks(true);
		slrasterx.setMaximum(30);
		panelRaster.add(slrasterx);
		
		// Same range, ticks and snapping as the slider above, for the second axis.
		JSlider slrastery = new JSlider();
		slrastery.setMajorTickSpacing(10);
		slrastery.setMinorTickSpacing(5);
		slrastery.setValue(10);
		slrastery.setPaintTicks(true);
		slrastery.setPaintLabels(true);
		slrastery.setSnapToTicks(true);
		slrastery.setMaximum(30);
		panelRaster.add(slrastery);
		
		JPanel panelSichtbarkeit = new JPanel();
		panelSichtbarkeit.setBounds(12, 206, 232, 165);
		contentPanel.add(panelSichtbarkeit);
		// The layout is null here too, so the rows are stacked only by their y offsets 30, 63, 96
		// and 128, each 33 high, below the 29-pixel heading.
		panelSichtbarkeit.setLayout(null);
		
		JPanel panelPublic = new JPanel();
		panelPublic.setBounds(0, 30, 231, 33);
		panelSichtbarkeit.add(panelPublic);
		panelPublic.setLayout(null);
		
		JRadioButton radioPublicSymbol = new JRadioButton("+");
		// The button is selected before it joins its group. When the keyword button is added next,
		// ButtonGroup already has a selection and deselects the newcomer, so this symbol option is
		// the one shown as chosen.
		radioPublicSymbol.setSelected(true);
		buttonGroupPublic.add(radioPublicSymbol);
		radioPublicSymbol.setBounds(68, 0, 37, 33);
		panelPublic.add(radioPublicSymbol);
		
		JRadioButton rdbtnPublic = new JRadioButton("public");
		rdbtnPublic.setSelected(true);
		buttonGroupPublic.add(rdbtnPublic);
		rdbtnPublic.setBounds(109, 0, 75, 33);
		panelPublic.add(rdbtnPublic);
		
		JLabel lblPublic = new JLabel("public:");
		lblPublic.setBounds(5, 0, 77, 33);
		panelPublic.add(lblPublic);
		
		JPanel panelPrivate = new JPanel();
		panelPrivate.setBounds(0, 63, 231, 33);
		panelSichtbarkeit.add(panelPrivate);
		panelPrivate.setLayout(null);
		
		JRadioButton radioPrivateSymbol = new JRadioButton("-");
		radioPrivateSymbol.setSelected(true);
		buttonGroupPrivate.add(radioPrivateSymbol);
		radioPrivateSymbol.setBounds(68, 0, 37, 33);
		panelPrivate.add(radioPrivateSymbol);
		
		JRadioButton rdbtnPrivate = new JRadioButton("private");
		rdbtnPrivate.setSelected(true);
		buttonGroupPrivate.add(rdbtnPrivate);
		rdbtnPrivate.setBounds(109, 0, 75, 33);
		panelPrivate.add(rdbtnPrivate);
		
		JLabel lblPrivate = new JLabel("private:");
		lblPrivate.setBounds(5, 0, 77, 33);
		panelPrivate.add(lblPrivate);
		
		JPanel panelProtected = new JPanel();
		panelProtected.setBounds(0, 96, 231, 33);
		panelSichtbarkeit.add(panelProtected);
		panelProtected.setLayout(null);
		
		JRadioButton radioProtectedSymbol = new JRadioButton("#");
		radioProtectedSymbol.setSelected(true);
		buttonGroupProtected.add(radioProtectedSymbol);
		radioProtectedSymbol.setBounds(68, 0, 37, 33);
		panelProtected.add(radioProtectedSymbol);
		
		JRadioButton rdbtnProtected = new JRadioButton("protected");
		rdbtnProtected.setSelected(true);
		buttonGroupProtected.add(rdbtnProtected);
		rdbtnProtected.setBounds(109, 0, 93, 33);
		panelProtected.add(rdbtnProtected);
		
		JLabel lblProtected = new JLabel("protected:");
		lblProtected.setBounds(5, 0, 77, 33);
		panelProtected.add(lblProtected);
		
		JPanel panelPackage = new JPanel();
		panelPackage.setBounds(0, 128, 231, 33);
		panelSichtbarkeit.add(panelPackage);
		panelPackage.setLayout(null);
		
		JRadioButton radioPackageSymbol = new JRadioButton("#");
		radioPackageSymbol.setSelected(true);
		buttonGroupPackage.add(radioPackageSymbol);
		radioPackageSymbol.setBounds(68, 0, 37, 33);
		panelPackage.add(radioPackageSymbol);
		
		JRadioButton rdbtnOhneAngabe = new JRadioButton("ohne Angabe");
		rdbtnOhneAngabe.setSelected(true);
		buttonGroupPackage.add(rdbtnOhneAngabe);
		rdbtnOhneAngabe.setBounds(109, 0, 114, 33);
		rdbtnOhneAngabe.setFont(new Font("Tahoma", Font.ITALIC, 13));
		panelPackage.add(rdbtnOhneAngabe);
		
		JLabel lblPackage = new JLabel("package:");
		lblPackage.setBounds(5, 0, 77, 33);
		panelPackage.add(lblPackage);
		
		JLabel lblSichtbarkeit = new JLabel("Anzeige der Sichtbarkeit");
		lblSichtbarkeit.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblSichtbarkeit.setBounds(0, 0, 231, 29);
		panelSichtbarkeit.add(lblSichtbarkeit);
		
		JPanel panelReihenfolge = new JPanel();
		panelReihenfolge.setBounds(12, 384, 237, 97);
		contentPanel.add(panelReihenfolge);
		panelReihenfolge.setLayout(null);
		
		JLabel lblAnzeigeVonParametern = new JLabel("Anzeigereihenfolge");
		lblAnzeigeVonParametern.setFont(new Font("Tahoma", Font.BOLD, 13));
		lblAnzeigeVonParametern.setBounds(0, 0, 279, 33);
		panelReihenfolge.add(lblAnzeigeVonParametern);
		
		JRadioButton rdbtnBezeichnerVorTyp = new JRadioButton("Bezeichner:  Typ  (UML-Notation)");
		// Preselected so one order is active when the dialog opens; the Java-notation option below
		// starts unselected.
		rdbtnBezeichnerVorTyp.setSelected(true);
		buttonGroupReihenfolge.add(rdbtnBezeichnerVorTyp);
		rdbtnBezeichnerVorTyp.setBounds(0, 31, 236, 25);
		panelReihenfolge.add(rdbtnBezeichnerVorTyp);
		
		JRadioButton rdbtnTypBezeichner = new JRadioButton("Typ Bezeichner    (Java-Notation)");
		buttonGroupReihenfolge.add(rdbtnTypBezeichner);
		rdbtnTypBezeichner.setBounds(0, 61, 225, 25);
		panelReihenfolge.add(rdbtnTypBezeichner);
		{
			// The buttons go in the south region, outside contentPanel, and FlowLayout aligns them
			// right, so they stay below the absolutely placed settings.
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				// The action command is the string that ActionEvents from this button carry,
				// letting a shared listener tell OK from Cancel.
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes OK the root pane's default button, so pressing Enter in the dialog
				// activates it.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
}
