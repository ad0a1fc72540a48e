/*
 * Renders each font name in the list in that very font, at the list's own font size.
 */
package view.dialoge;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer für die Schriftliste des FontAuswahlDialog:
 * jeder Schriftname wird in seiner eigenen Schrift angezeigt.
 */
public class ComboBoxFontAuswahlRenderer extends JLabel implements ListCellRenderer<String> {

	public ComboBoxFontAuswahlRenderer() {
		// JLabel is transparent by default; it must be opaque so the selection background set
		// below is painted.
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends String> list, String value,
			int index, boolean isSelected, boolean cellHasFocus) {
		if (value == null) {
			setText("");
			setFont(list.getFont());
		} else {
			setText(value);
			// For example, "Serif" in a list with size 12 is drawn in Serif plain 12. A name that
			// is not an installed font falls back to Font's default family.
			setFont(new Font(value, Font.PLAIN, list.getFont().getSize()));
		}
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// The same label is reused for every cell, so text, font and colours are reset on each
		// call.
		return this;
	}
}
