/*
 * Shows a fixed HTML notice in a modal message dialog. The notice names the author, states the GNU
 * GPL version 3 or later terms and the lack of warranty, and lists the licenses of the bundled
 * libraries.
 */
package view;

import java.awt.Container;

import javax.swing.JOptionPane;

public class CopyrightFrame{
	/**
	 * The text starts with an html tag, so Swing renders it as HTML inside the dialog. The br tags
	 * break the lines, and entities such as &uuml; stand in for the German umlauts and sharp s.
	 */
	static String cpstring="<html><h3>Autor Copyright(C) 2013 Max Beispiel  <br></h3" +
			">Die Software wird vom Autor unentgeldlich zur Verf&uuml;gung gestellt." +
			"<br>Das Programm ist freie Software, es kann weitergegeben und ver&auml;nde" +
			"rt werden,<br>gem&auml;&szlig; den Bedingungen der GNU General Publ" +
			"ic License, Version 3 oder neuer.<br>Das Programm wird in der Hoffnung zur Verf" +
			"&uuml;gung gestellt, dass es n&uuml;tzlich ist,<br> aber ohne jegliche Garant" +
			"ie (s. GNU General Public License f&uuml;r mehr Details.)<br>Es" +
			" werden Bibliotheken von <em>Oracle</em> (GNU General Public License version 2 )<br" +
			">und <em>The Apache Software Foundation</em> (Apache License, " +
			"Version 2.0) verwendet,<br>(max.beispiel_at_mail.example)"
			+"<br> This program is free software: you can redistribute it and/or modify" +
			"<br> it under the terms of the GNU General Public License as published by" +
			"<br> the Free Software Foundation, either version 3 of the License, or" +
			"<br> (at your option) any later version." +
			"<br> This program is distributed in the hope that it will be useful," +
			"<br> but WITHOUT ANY WARRANTY; without even the implied warranty of" +
			"<br> MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the" +
			"<br> GNU General Public License for more details." +
			"<br> You should have received a copy of the GNU General Public License" +
			"<br> along with this program.  If not, see &lt;http://www.gnu.org/licenses/&gt;." +
			"</HTML>";

	/**
	 * parent sets where the dialog is placed; with null, JOptionPane falls back to a default
	 * frame. The call blocks until the user closes the dialog.
	 */
	public  static void showCopyrightFrame(Container parent){
						JOptionPane.showMessageDialog(parent, cpstring);
	}
}
