/*
 * Displays one row of a class display, showing an attribute, a method or free text. setAttribut,
 * setMethode and setAnzeigeText each store their source, set the row type and pass formatted text
 * through the overridden setText. setText keeps the raw text in merkeText, so the dots-only mode
 * can be switched off again, and it picks the font for method rows. A control-click moves the row
 * out of its AnzeigezeilenContainer into the component given by setzeUmwelt. Until that happens,
 * each position change re-sorts the row in the container by its y value. The context menu depends
 * on which model object is set.
 */
package view;

import dragndrop.Mover;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import model.Attribut;
import model.Methode;

import view.dialoge.PopupAnzeigezeileAttribut;
import view.dialoge.PopupAnzeigezeileMethode;

/**
 * Repräsentiert eine Zeile in der Klassenanzeige des KlassenFeldes
 * 
 * 
 */
public class Anzeigezeile extends Mover {

    /**
     * Type codes held in anzeigezeilenTyp; within this class KLASSENANZEIGEZEILE can only arrive
     * through setAnzeigezeilenTyp.
     */
    public final static int KLASSENANZEIGEZEILE = 0;
    public final static int ATTRIBUTANZEIGEZEILE = 1;
    public final static int METHODENANZEIGEZEILE = 2;
    public final static int TEXTANZEIGE = 3;
    /**
     * -1 means none of the setters that choose a type has run yet.
     */
    private int anzeigezeilenTyp = -1;
    /**
     * Only attribute popups check this flag; getPopup still builds method popups when it is false.
     */
    private boolean popuperlaubt = true;
    public void setPopuperlaubt(boolean popuperlaubt) {
        this.popuperlaubt = popuperlaubt;
    }

    private Attribut attribut = null;
    private Methode methode = null;
    private String anzeigeText = null;

    public String getAnzeigeText() {
        return anzeigeText;
    }

    public void setAnzeigeText(String anzeigeText) {
        this.anzeigeText = anzeigeText;
        anzeigezeilenTyp = TEXTANZEIGE;
        setText(anzeigeText);
    }

    /**
     * Default settings until setEinstellungen replaces them and re-renders the row.
     */
    private KlassenanzeigeEinstellungenData einstellungen = new KlassenanzeigeEinstellungenData();

    /**
     * Only read when attribute text is built, so a change shows after the next setAttribut or
     * updateAnzeige.
     */
    private boolean istAmPfeil = false;

    private boolean zeigeNurPunkte = false;

    public boolean isZeigeNurPunkte() {
        return zeigeNurPunkte;
    }

    /**
     * Re-applies the remembered text, so switching the mode off restores the full row instead of
     * the dots.
     */
    public void setZeigeNurPunkte(boolean zeigeNurPunkte) {
        this.zeigeNurPunkte = zeigeNurPunkte;
        setText(merkeText);
    }

    public boolean isAmPfeil() {
        return istAmPfeil;
    }

    public void setIstAmPfeil(boolean istAmPfeil) {
        this.istAmPfeil = istAmPfeil;
    }

    public Attribut getAttribut() {
        return attribut;
    }

    public void setAttribut(Attribut attribut) {
        this.attribut = attribut;
        // The visibility argument is the negation of the symbol setting.
        setText(attribut.getAttributAlsString(einstellungen.isUmlNotation(),
                einstellungen.isFinalAnzeigen(),
                einstellungen.isStaticAnzeigen(),
                einstellungen.isDatenTypenMitPaketnamen(),
                !einstellungen.isSymboleFuerSichtbarkeit(),
                einstellungen.isMultiplizitaetenAnzeigen(), istAmPfeil,
                einstellungen.isEntwurfsDiagramm(),
            einstellungen.isSichtbarkeitImEntwurfsdiagrammZeigen()));
        anzeigezeilenTyp = ATTRIBUTANZEIGEZEILE;
    }

    public Methode getMethode() {
        return methode;
    }

    public void setMethode(Methode methode) {
        this.methode = methode;
        setText(methode.getMethodeAlsString(
                einstellungen.isUmlNotation(),
                einstellungen.isFinalAnzeigen(),
                einstellungen.isStaticAnzeigen(),
                einstellungen.isDatenTypenMitPaketnamen(),
                !einstellungen.isAbstrakteMethodenKursiv(),
                !einstellungen.isSymboleFuerSichtbarkeit(),
                einstellungen.isParameterAnzeigen(),
                einstellungen.isParameterNamenAnzeigen(),
                einstellungen.isRueckgabetypAnzeigen(),
                einstellungen.isAuftraegeUndAnfragenDurchSymbole(),
                einstellungen.isKonstruktorDurchC(),
                einstellungen.isEntwurfsDiagramm(),
            einstellungen.isSichtbarkeitImEntwurfsdiagrammZeigen()));
        anzeigezeilenTyp = METHODENANZEIGEZEILE;
    }

    /**
     * Last text as received, without the leading space or the dots placeholder, so it can be shown
     * again after dots-only mode ends.
     */
    String merkeText = "";

    @Override
    public void setText(String t) {
        // Stored before the dots check so the real text survives while only dots are shown.
        merkeText = t;
        if (zeigeNurPunkte) {
            super.setText("... ");
            return;
        }
        // Fonts change only for method rows; an abstract method with italics enabled derives an
        // italic variant of the current font, otherwise the standard font is restored if one is
        // configured.
        if (methode != null) {
            if (methode.isAbstrakt()
                    && einstellungen.isAbstrakteMethodenKursiv()) {
                setFont(getFont().deriveFont(getFont().getStyle() | Font.ITALIC));
            } else if (einstellungen.getStandardfont() != null) {
                setFont(einstellungen.getStandardfont());
            }
        }
        // The leading space becomes part of getText and so counts toward getMaxBreite.
        super.setText(" " + t);
    }

    public int getAnzeigezeilenTyp() {
        return anzeigezeilenTyp;
    }

    public void setAnzeigezeilenTyp(int anzeigezeilenTyp) {
        this.anzeigezeilenTyp = anzeigezeilenTyp;
    }

    private JComponent umwelt = null;

    /**
     * Becomes true after detaching; from then on further control-clicks, position changes and
     * re-sorting are ignored.
     */
    private boolean inUmwelt = false;

    AnzeigezeilenContainer anzcont;

    public Anzeigezeile() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.isControlDown() && !inUmwelt) {
                    loeseAnzeigezeileAusUmgebung();
                }
            }
        });
    }

    public void setzeUmwelt(JComponent um) {
        umwelt = um;
    }

    /**
     * Does nothing without a surrounding component; anzcont must be set, otherwise the removal
     * call fails.
     */
    protected void loeseAnzeigezeileAusUmgebung() {
        if (umwelt == null) {
            return;
        }
        inUmwelt = true;
        anzcont.entferneAnzeigezeile(this);
        umwelt.add(this);
    }

    /**
     * Moves the row and then re-sorts it among its siblings, unless it has been detached.
     */
    public void bearbeitePositionsveränderung(int x, int y) {
        if (inUmwelt) {
            return;
        }
        setLocation(x, y);
        firePosAenderung();
    }

    public AnzeigezeilenContainer getAnzcont() {
        return anzcont;
    }

    public void setAnzcont(AnzeigezeilenContainer anzcont) {
        this.anzcont = anzcont;
    }

    private void firePosAenderung() {
        if (inUmwelt) {
            return;
        }
        // Requires anzcont to be set; the container reorders this row according to its new y
        // value.
        anzcont.sortiereEinNachY(this);
    }

    /**
     * Rebuilds the text from the current settings; if both an attribute and a method are set, the
     * method text wins because it is applied last.
     */
    public void updateAnzeige() {
        if (attribut != null) {
            setText(attribut.getAttributAlsString(
                    einstellungen.isUmlNotation(),
                    einstellungen.isFinalAnzeigen(),
                    einstellungen.isStaticAnzeigen(),
                    einstellungen.isDatenTypenMitPaketnamen(),
                    !einstellungen.isSymboleFuerSichtbarkeit(),
                    einstellungen.isMultiplizitaetenAnzeigen(), istAmPfeil,
                    einstellungen.isEntwurfsDiagramm(),
                    einstellungen.isSichtbarkeitImEntwurfsdiagrammZeigen()));
        }
        if (methode != null) {
            setText(methode.getMethodeAlsString(
                    einstellungen.isUmlNotation(),
                    einstellungen.isFinalAnzeigen(),
                    einstellungen.isStaticAnzeigen(),
                    einstellungen.isDatenTypenMitPaketnamen(),
                    !einstellungen.isAbstrakteMethodenKursiv(),
                    !einstellungen.isSymboleFuerSichtbarkeit(),
                    einstellungen.isParameterAnzeigen(),
                    einstellungen.isParameterNamenAnzeigen(),
                    einstellungen.isRueckgabetypAnzeigen(),
                    einstellungen.isAuftraegeUndAnfragenDurchSymbole(),
                    einstellungen.isKonstruktorDurchC(),
                    einstellungen.isEntwurfsDiagramm(),
                    einstellungen.isSichtbarkeitImEntwurfsdiagrammZeigen()));
        }
    }

    /**
     * Pixel width of the shown text plus a margin of 4, for example a text measuring 96 gives 100.
     */
    public int getMaxBreite() {
        return getFontMetrics(getFont()).stringWidth(getText()) + 4;
    }

    public void setEinstellungen(KlassenanzeigeEinstellungenData anzeigeEinstellungen) {
        einstellungen = anzeigeEinstellungen;
        // The font is set before re-rendering because setText changes fonts only for method rows,
        // and an italic abstract method derives its italics from this font.
        if (anzeigeEinstellungen.getStandardfont() != null) {
            setFont(anzeigeEinstellungen.getStandardfont());
        }
        updateAnzeige();
    }

    @Override
    public JPopupMenu getPopup() {
        // An attribute row whose popups are disallowed falls through to the method branch; rows
        // whose owning class is external get no menu.
        if (attribut != null && popuperlaubt) {
            if (attribut.getBesitzer().isExtern()) {
                return null;
            }
            return new PopupAnzeigezeileAttribut(this, attribut);
        } else if (methode != null) {
            if (methode.getBesitzer().isExtern()) {
                return null;
            }
            return new PopupAnzeigezeileMethode(this, methode,
                    einstellungen.isEntwurfsDiagramm());
        }
        return null;
    }

    public boolean istImEntwurfsmodus() {
        return einstellungen.isEntwurfsDiagramm();
    }
}
