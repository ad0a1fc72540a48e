package view;

import java.awt.Graphics;

import javax.swing.JLabel;

public class ModellBaumLabel extends JLabel {

	public ModellBaumLabel() {
	}
	 public ModellBaumLabel(String text) {
		super(text);
	}

    public void paintComponent(Graphics g)
    {
      
      getFontMetrics(getFont()).stringWidth(getText());

      // Call JLabel paintComponent to paint the label text
      //
      super.paintComponent(g);
    }
	
}
