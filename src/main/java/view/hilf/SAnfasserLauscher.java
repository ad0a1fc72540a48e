/*
 * Callback interface for a handle set: one method reports a change with click and mouse points,
 * the other reports rest.
 */
package view.hilf;

import java.awt.Point;
import java.util.EventListener;

import javax.swing.JComponent;

public interface SAnfasserLauscher extends EventListener {
   
    public void bearbeiteAnfasserVeraenderung(SAnfasserSatz quelle, JComponent bewArtQuelle, Point klickpunktQuelle, Point mausPunktQuelle);

    public void bearbeiteAnfasserRuht(SAnfasserSatz quelle, JComponent bewArtQuelle);
}
