/*
 * Shows class members as a vertical stack of display rows, each bound to an attribute, a method or
 * a plain text, and lets the user reorder rows by dragging or move them between such panels. The
 * list anzeigen mirrors the panel's children in display order, and the vertical BoxLayout makes
 * child order equal to screen order. Every row created here is registered back to this panel, so
 * drag and move endings arrive in bearbeiteDragEnde and bearbeiteMoveEnde, which resort the list
 * by y position or take over a row from another panel. Display settings and fonts are pushed from
 * here to every row.
 */
package view;

import dragndrop.DragListener;
import dragndrop.DragSourceTarget;
import dragndrop.MoveListener;
import dragndrop.Mover;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import model.Attribut;
import model.Methode;

/**
 * Ein Container für Klassenanzeigezeilen
 * 
 * 
 */
public class AnzeigezeilenContainer extends JPanel implements DragSourceTarget,
        DragListener, MoveListener {
    /**
     * Rows in display order; the add and remove methods keep it in step with the Swing children,
     * and sortiereEinNachY rebuilds the child order from it.
     */
    private ArrayList<Anzeigezeile> anzeigen;
    private Font standardFont = null;
    /**
     * @return the anzeigeEinstellungen
     */
    public KlassenanzeigeEinstellungenData getAnzeigeEinstellungen() {
        return anzeigeEinstellungen;
    }
    /**
     * Derives the row height from the standard font's metrics plus 2 pixels, sizes each row to the
     * panel width and places row i at starty + i * (height + abstand); for example a font height
     * of 14 gives hoehe 16, so the third row lands at y = 0 + 2 * 18 = 36.
     */
    public void setAnzeigeEinstellungen2(
            KlassenanzeigeEinstellungenData anzeigeEinstellungen) {
        this.anzeigeEinstellungen = anzeigeEinstellungen;
        FontMetrics fm = getFontMetrics(anzeigeEinstellungen
                .getStandardfont());
        hoehe = fm.getHeight() + 2;
        for (Anzeigezeile az : anzeigen) {
            az.setEinstellungen(anzeigeEinstellungen);
            az.setSize(getSize().width, hoehe);
        }
        for (int i = 0; i < anzeigen.size(); i++) {
            anzeigen
                    .get(i)
                    .setLocation(
                            startx,
                            starty
                                    + i
                                    * (anzeigen.get(i).getHeight() + abstand));
        }
        revalidate();
        repaint();
    }
    /**
     * Passes the settings to every row, but revalidates only when the global Revalidate.revalidate
     * flag is set; repaint happens either way.
     */
    public void setAnzeigeEinstellungen(
            KlassenanzeigeEinstellungenData anzeigeEinstellungen) {
        this.anzeigeEinstellungen = anzeigeEinstellungen;
        for (Anzeigezeile az : anzeigen) {
            az.setEinstellungen(anzeigeEinstellungen);
        }
        if (Revalidate.revalidate)
            revalidate();
        repaint();
    }

    /**
     * Default settings used until a setter replaces them.
     */
    private KlassenanzeigeEinstellungenData anzeigeEinstellungen = new KlassenanzeigeEinstellungenData();

    public ArrayList<Anzeigezeile> getAnzeigen() {

        return anzeigen;
    }

    /**
     * Applies the font to every current row; rows added later do not receive it from here.
     */
    public void setzeFont(Font standard) {
        standardFont = standard;
        for (Anzeigezeile az : anzeigen) {
            az.setFont(standardFont);
            az.setText(az.getText()); // Umsetzen in Superklasse
        }
        revalidate();
        repaint();
    }

    /**
     * Origin and gap used when rows are placed by hand in setAnzeigeEinstellungen2; hoehe is only
     * set there.
     */
    private int startx = 0;
    private int starty = 0;
    private int hoehe;
    private int abstand = 2;
    /**
     * Area in which rows may be dragged; defaults to this panel and is handed to attribute and
     * text rows when they are created.
     */
    private Container bewegungsBereich;

    /**
     * Passed to attribute and text rows via setIstAmPfeil; method rows do not receive it.
     */
    private boolean amPfeil = false;

    /**
     * The Y_AXIS BoxLayout is what makes the order of added children the vertical order on screen.
     */
    public AnzeigezeilenContainer(boolean amPfeil) {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.amPfeil = amPfeil;
        anzeigeEinstellungen = new KlassenanzeigeEinstellungenData();
        starte();
    }

    public AnzeigezeilenContainer() {
        this(false);
    }

    /**
     * Empties the row list and resets the drag area; calling it again leaves rows already added as
     * children on the panel while the list forgets them.
     */
    public void starte() {
        anzeigen = new ArrayList<Anzeigezeile>();
        bewegungsBereich = this;
    }

    /**
     * Only rows bound to an attribute get the new area; method and text rows keep theirs, while
     * attribute rows created afterwards pick it up from the field.
     */
    public void setBewegungsbereichFuerAttributanzeigen(
            Container bewegungsbereich) {
        bewegungsBereich = bewegungsbereich;
        for (Anzeigezeile a : anzeigen) {
            if (a.getAttribut() != null) {
                a.setBewegungsBereich(bewegungsBereich);
            }
        }
    }

    // Attribute, die gerade sichtbar sind, werden hier gelistet:
    public ArrayList<Attribut> getSichtbareAttribute() {
        // Collects attributes in display order, skipping method and text rows.
        ArrayList<Attribut> aatt = new ArrayList<Attribut>();
        for (Anzeigezeile a : anzeigen) {
            if (a.getAttribut() != null) {
                aatt.add(a.getAttribut());
            }
        }
        return aatt;
    }

    /**
     * Fuegt ein neues Attribut hinzu
     * 
     * @param a
     *            Das Attribut
     * @param popuperlaubt
     *            boolean, ob Popups erlaubt sind
     */
    public void erzeugeAnzeigezeileUndfuegeSieAn(Attribut a,
            boolean popuperlaubt) {
        // The row is added to both the list and the panel before being linked back to this panel
        // as container, owner, drag listener and move listener, so its drag and move endings are
        // reported here.
        Anzeigezeile neu = new Anzeigezeile();
        neu.setPopuperlaubt(popuperlaubt);
        neu.setIstAmPfeil(amPfeil);
        neu.setAttribut(a);
        neu.setEinstellungen(anzeigeEinstellungen);
        neu.setOpaque(false);
        neu.setBackground(new Color(240, 240, 240));
        neu.setMitMausVerschiebbar(true);
        anzeigen.add(neu);
        this.add(neu);
        neu.setAnzcont(this);
        neu.setBewegungsBereich(bewegungsBereich);
        neu.setOwner(this);
        neu.addDragListener(this);
        neu.addMoveListener(this);
        neu.setVisible(true);
        revalidate();
        repaint();
    }

    /**
     * Same as the variant above, except that the popup flag is not set, so the row keeps its own
     * default.
     */
    public void erzeugeAnzeigezeileUndfuegeSieAn(Attribut a) {
        Anzeigezeile neu = new Anzeigezeile();
        neu.setIstAmPfeil(amPfeil);
        neu.setAttribut(a);
        neu.setEinstellungen(anzeigeEinstellungen);
        neu.setOpaque(false);
        neu.setBackground(new Color(240, 240, 240));
        neu.setMitMausVerschiebbar(true);
        anzeigen.add(neu);
        this.add(neu);
        neu.setAnzcont(this);
        neu.setBewegungsBereich(bewegungsBereich);
        neu.setOwner(this);
        neu.addDragListener(this);
        neu.addMoveListener(this);
        neu.setVisible(true);
        revalidate();
        repaint();
    }

    /**
     * Finds the first row whose attribute is the identical object (==, not equals); when none
     * matches it returns without revalidating.
     */
    public void entferneAnzeigezeileFuerAttribut(Attribut a) {
        Anzeigezeile weg = null;
        if (!anzeigen.isEmpty()) {
            for (Anzeigezeile az : anzeigen) {
                if (az.getAttribut() == a) {
                    weg = az;
                    break;
                }
            }
        }
        if (weg == null) {
            return;
        }
        entferneAnzeigezeile(weg);
    }

    /**
     * Updates only the first row holding the identical attribute and repaints only when one was
     * found.
     */
    public void aktualisiereAnzeigezeileFuerAttribut(Attribut a) {
        if (!anzeigen.isEmpty()) {
            for (Anzeigezeile az : anzeigen) {
                if (az.getAttribut() == a) {
                    az.updateAnzeige();
                    repaint();
                    break;
                }
            }
        }
        // Falls Attribut nicht enthalten nichts zu tun.
    }

    /**
     * Method rows ignore null, get a translucent gray background (alpha 80), are always confined
     * to this panel and register only as move listener, so only move endings, not drag endings,
     * come back from them.
     */
    public void erzeugeAnzeigezeileUndfuegeSieAn(Methode m) {
        if (m == null)
            return;
        Anzeigezeile neu = new Anzeigezeile();
        neu.setEinstellungen(anzeigeEinstellungen);
        neu.setMethode(m);
        neu.setOpaque(false);
        neu.setBackground(new Color(200, 200, 200, 80));
        neu.setMitMausVerschiebbar(true);
        anzeigen.add(neu);
        neu.setVisible(true);
        this.add(neu);
        neu.setAnzcont(this);
        neu.setBewegungsBereich(this);
        neu.setOwner(this);
        neu.addMoveListener(this);
        revalidate();
        repaint();
    }

    /**
     * Text rows ignore null and are otherwise set up like attribute rows.
     */
    public void erzeugeAnzeigezeileUndfuegeSieAn(String a) {
        if (a == null) {
            return;
        }
        Anzeigezeile neu = new Anzeigezeile();
        neu.setIstAmPfeil(amPfeil);
        neu.setAnzeigeText(a);
        neu.setEinstellungen(anzeigeEinstellungen);
        neu.setOpaque(false);
        neu.setBackground(new Color(240, 240, 240));
        neu.setMitMausVerschiebbar(true);
        anzeigen.add(neu);
        this.add(neu);
        neu.setAnzcont(this);
        neu.setBewegungsBereich(bewegungsBereich);
        neu.setOwner(this);
        neu.addDragListener(this);
        neu.addMoveListener(this);
        neu.setVisible(true);
        revalidate();
        repaint();
    }

    /**
     * Hol dir eine Anzeigezeile von außen und integriere sie
     * 
     * @param neu
     *            in diesen Anzeigenbereich
     */
    public void fuegeAnzeigezeileAn(Anzeigezeile neu) {
        // Adopts a row that already exists; owner, drag area and listeners are not set here, so
        // the caller must set them, as bearbeiteDragEnde does before calling this.
        neu.setMitMausVerschiebbar(true);
        anzeigen.add(neu);
        neu.setVisible(true);
        this.add(neu);
        neu.setAnzcont(this);
        revalidate();
        repaint();
    }

    public void entferneTextAnzeigen() {
        // Matching rows are collected first because removing from anzeigen while iterating over it
        // would throw a ConcurrentModificationException.
        ArrayList<Anzeigezeile> weg = new ArrayList<Anzeigezeile>();
        for (Anzeigezeile w : anzeigen) {
            if (w.getAnzeigezeilenTyp() == Anzeigezeile.TEXTANZEIGE) {
                weg.add(w);
            }
        }
        for (Anzeigezeile w : weg) {
            entferneAnzeigezeile(w);
        }
    }

    /**
     * The row must currently have a parent, which may be another container than this one;
     * revalidate and repaint run even when nothing was removed.
     */
    public void entferneAnzeigezeile(Anzeigezeile weg) {
        if (!anzeigen.isEmpty() && weg != null) {
            weg.setVisible(false);
            weg.getParent().remove(weg);
            weg.removeAll();
            // Alle Listener entfernen:
            while (weg.getMouseListeners() != null
                    && weg.getMouseListeners().length > 0) {
                // getMouseListeners returns a fresh array each time, so the loop keeps removing
                // the first entry until none is left.
                weg.removeMouseListener(weg.getMouseListeners()[0]);
            }
            while (weg.getMouseMotionListeners() != null
                    && weg.getMouseMotionListeners().length > 0) {
                weg.removeMouseMotionListener(weg.getMouseMotionListeners()[0]);
            }
            anzeigen.remove(weg);
        }
        revalidate();
        repaint();
    }

    // Sortiert eine gegebene Anzeigezeile anhand ihres Y-Wertes ein
    public void sortiereEinNachY(Anzeigezeile moved) {
        // Removes the row, then inserts it before the first row lying lower on screen, else
        // appends it; for rows at y 0, 18 and 36, a row dropped at y 20 goes in at index 2.
        anzeigen.remove(moved);
        boolean eingefuegt = false;
        for (int i = 0; i < anzeigen.size(); i++) {
            if (anzeigen.get(i).getLocation().y > moved.getLocation().y) {
                anzeigen.add(i, moved);
                eingefuegt = true;
                break;
            }
        }
        if (!eingefuegt) {
            anzeigen.add(moved);
        }
        // All listed rows are taken off the panel and re-added in list order so that the BoxLayout
        // shows the new order.
        for (int i = 0; i < anzeigen.size(); i++) {
            remove(anzeigen.get(i));
        }
        for (int i = 0; i < anzeigen.size(); i++) {
            this.add(anzeigen.get(i));
        }
        revalidate();
        repaint();
    }

    @Override
    public boolean istDrin(int x, int y) {
        // Compares screen coordinates, with both edges counting as inside.
        if (this.getLocationOnScreen().x <= x
                && this.getLocationOnScreen().y <= y
                && x <= this.getLocationOnScreen().x + this.getWidth()
                && y <= this.getLocationOnScreen().y + this.getHeight())
            return true;
        else
            return false;
    }

    @Override
    public void paintComponent(Graphics g) {
        // Revalidates before every paint while the global flag is set.
        if (Revalidate.revalidate)
            revalidate();
        super.paintComponent(g);
    }

    /**
     * Location of the dragged row at drag start, restored when the row is dropped back on this
     * panel.
     */
    private Point startDrag = null;

    @Override
    public void bearbeiteDragStart(Mover m, DragSourceTarget dragsource) {
        startDrag = new Point(m.getLocation());
    }

    @Override
    public void bearbeiteDragging(Mover m, Point point) {
    }

    @Override
    public void bearbeiteDragEnde(Mover m, DragSourceTarget dragtarget,
            DragSourceTarget newTarget) {
        // Dropped where it started: the row is put back at its start location and resorted, so it
        // returns to its former place.
        if (dragtarget == newTarget && dragtarget == this) {
            m.setLocation(startDrag);
            this.add(m);
            sortiereEinNachY((Anzeigezeile) m);
        } else if (newTarget == this) {
            Anzeigezeile az = (Anzeigezeile) m;
            az.removeMoveListener((AnzeigezeilenContainer) dragtarget);
            ((AnzeigezeilenContainer) dragtarget).getAnzeigen().remove(az);
            az.setOwner(this);
            az.setBewegungsBereich(bewegungsBereich);
            fuegeAnzeigezeileAn(az);
        }
    }

    @Override
    public void bearbeiteMoveEnde(Mover mover) {
        // Only rows owned by this panel are re-added and resorted by the position where the move
        // ended.
        if (mover.getOwner() == this) {
            this.add(mover);
            sortiereEinNachY((Anzeigezeile) mover);
        }
    }

    public ArrayList<Methode> getSichtbareMethoden() {
        // Collects methods in display order, skipping attribute and text rows.
        ArrayList<Methode> sichtbareMethoden = new ArrayList<Methode>();
        for (Anzeigezeile a : anzeigen) {
            if (a.getMethode() != null) {
                sichtbareMethoden.add(a.getMethode());
            }
        }
        return sichtbareMethoden;
    }

    public int getMaxBreite() {
        // Widest row plus 2 pixels; an empty panel yields 2.
        int max = 0;
        for (Anzeigezeile a : anzeigen) {
            max = (a.getMaxBreite() > max) ? a.getMaxBreite() : max;
        }
        return max + 2;
    }

    public int getMaxHoehe() {
        // Assumes all rows are as high as the first; three rows of height 16 give 0 + 48 + 2 = 50,
        // while an empty panel gives 3.
        int y = starty;
        if (!anzeigen.isEmpty()) {
            y += anzeigen.size() * (anzeigen.get(0).getHeight()) + 2;
        } else {
            y = 3;
        }
        return y;
    }

    public void entferneAnzeigezeileFuerMethode(Methode a) {
        // Looks up the first row holding the identical method; nothing happens when none matches.
        Anzeigezeile weg = null;
        if (!anzeigen.isEmpty()) {
            for (Anzeigezeile az : anzeigen) {
                if (az.getMethode() == a) {
                    weg = az;
                    break;
                }
            }
        }
        if (weg == null) {
            return;
        }
        entferneAnzeigezeile(weg);
    }

    public void aktualisiereAnzeigezeileFuerMethode(Methode neu) {
        // Updates only the first row holding the identical method and repaints only when one was
        // found.
        if (!anzeigen.isEmpty()) {
            for (Anzeigezeile az : anzeigen) {
                if (az.getMethode() == neu) {
                    az.updateAnzeige();
                    repaint();
                    break;
                }
            }
        }
        // Falls Methode nicht enthalten nichts zu tun.
    }
}
