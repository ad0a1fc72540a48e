package view.dialoge;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Ein einfacher Texteditor als Dialog, z.B. für Kommentare oder Methodenrümpfe.
 */
public class EditorDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextArea textArea;
	private String vorgabe;
	private boolean textOK = false;

	/**
	 * Lässt einen Text im Dialog bearbeiten.
	 * @param x x-Position des Dialogs auf dem Bildschirm
	 * @param y y-Position des Dialogs auf dem Bildschirm
	 * @param text der zu bearbeitende Text
	 * @return der bearbeitete Text, bei Abbruch der unveränderte übergebene Text
	 */
	public static String getTextUeberDialog(int x, int y, String text) {
		EditorDialog ed = new EditorDialog(x, y, text);
		ed.setVisible(true);
		String ergebnis = ed.getText();
		ed.dispose();
		return ergebnis;
	}

	/**
	 * Liefert den Text des Editors, wenn der Dialog mit OK beendet wurde,
	 * anderenfalls den beim Aufruf übergebenen Text.
	 */
	public String getText() {
		if (textOK)
			return textArea.getText();
		else
			return vorgabe;
	}

	/**
	 * Create the dialog.
	 */
	public EditorDialog(int x, int y, String text) {
		vorgabe = text;
		setModal(true);
		setTitle("Editor");
		setBounds(x, y, 500, 400);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			textArea = new JTextArea();
			textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
			textArea.setTabSize(4);
			textArea.setText(text);
			textArea.setCaretPosition(0);
			JScrollPane scrollPane = new JScrollPane(textArea);
			contentPanel.add(scrollPane, BorderLayout.CENTER);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						textOK = true;
						setVisible(false);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
			}
			{
				JButton cancelButton = new JButton("Abbruch");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						textOK = false;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
}
