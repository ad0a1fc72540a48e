/*
 * Holds one attribute of a model class: owner id, name, Datentyp, a java.lang.reflect.Modifier bit
 * set, multiplicity bounds and a start value. Visibility, final and static are read and written by
 * masking bits of the single modifier int. Array, dimension and element-type accessors delegate to
 * the held Datentyp and need it to be non-null. Text output comes from the nine-flag
 * getAttributAlsString, and both the one-flag overload and toString are presets of it. Equality,
 * class-reference checks and copying rely on the matching Datentyp methods.
 */
package model;

import java.lang.reflect.Modifier;

/**
 * Klasse, die ein Attribut aus einem Klassenverbund repräsentiert.
 */
public class Attribut extends ModellElement {

    /**
     * The owner is stored as a model id rather than a reference, and getBesitzer resolves it
     * through the model on every call.
     */
    private int                 klassenID;
    private String              bezeichner;
    /**
     * Null after the no-argument constructor until setDatentyp runs; toString tolerates that, but
     * the type-delegating accessors dereference it.
     */
    private Datentyp            datentyp         = null;
    /**
     * Bit set in java.lang.reflect.Modifier encoding; visibility, final and static all live here,
     * so the setters change single bits instead of overwriting the value.
     */
    private int                 modifier         = 0;
    /**
     * Bounds are kept as text so that values such as "*" fit; both default to "1", which the
     * formatter prints as a single "1".
     */
    private String              multmin          = "1";
    private String              multmax          = "1";
    private String              startwert;
    private boolean             darstellungFuerEntwurfsdiagramm = false;

    public int getKlassenID() {
        return this.klassenID;
    }

    public boolean isDarstellungFuerEntwurfsdiagramm() {
        return this.darstellungFuerEntwurfsdiagramm;
    }

    public void setDarstellungFuerEntwurfsdiagramm(boolean darstellungFuerEntwurfsdiagramm) {
        this.darstellungFuerEntwurfsdiagramm = darstellungFuerEntwurfsdiagramm;
    }

    public Klasse getBesitzer() {
        return (Klasse) getModell().getObjectZuId(klassenID);
    }

    public void setBesitzer(Klasse besitzer) {
        this.klassenID = besitzer.getId();
    }

    public int getModifier() {
        return modifier;
    }

    public void setModifier(int modifier) {
        this.modifier = modifier;
    }

    public String getMultmin() {
        return multmin;
    }

    public void setMultmin(String multmin) {
        this.multmin = multmin;
    }

    public String getMultmax() {
        return multmax;
    }

    public void setMultmax(String multmax) {
        this.multmax = multmax;
    }

    public Attribut(Klasse besitzer, String bezeichner, Datentyp datentyp, int modifier) {
        this.klassenID = besitzer.getId();
        this.bezeichner = bezeichner;
        this.datentyp = datentyp;
        this.modifier = modifier;
    }

    /**
     * The nested Datentyp built from datentypDerSammlung becomes the first generic argument;
     * building either type may look up classes in the model.
     */
    public Attribut(Klasse besitzer, String bezeichner, String datentypbezeichner, boolean istArray,
            int arrayDimension, int modifier, boolean istDatensammlung, boolean istGenerisch,
            String datentypDerSammlung) {
        this.klassenID = besitzer.getId();
        this.bezeichner = bezeichner;
        this.datentyp = new Datentyp(datentypbezeichner, istArray, arrayDimension, istDatensammlung, istGenerisch,
                new Datentyp(datentypDerSammlung));
        this.modifier = modifier;
    }

    /**
     * Variant without the collection and generic flags; the element type name again becomes the
     * single generic argument.
     */
    public Attribut(Klasse besitzer, String bezeichner, String datentypbezeichner, boolean istArray,
            int arrayDimension, int modifier, String datentypDerSammlung) {
        this.klassenID = besitzer.getId();
        this.bezeichner = bezeichner;
        this.datentyp = new Datentyp(datentypbezeichner, istArray, arrayDimension, new Datentyp(datentypDerSammlung));
        this.modifier = modifier;
    }

    /**
     * Leaves the owner id at 0 and the name and type null; setBezeichner, setKlassenID and
     * setDatentyp must run before any accessor that uses the type.
     */
    public Attribut() {

    }

    /**
     * Returns the first generic argument's long name in implementation naming and expects such an
     * argument to exist.
     */
    public String getDatentypDerSammlung() {
        return datentyp.getGenerischerTyp().getLangname(false);
    }

    public void setDatentypDerSammlung(String datentypDerSammlung) {
        // setGenerischerTyp replaces the whole argument array, so any further arguments are
        // dropped.
        datentyp.setGenerischerTyp(new Datentyp(datentypDerSammlung));
    }

    /**
     * Each mask keeps zero or one visibility bit, and Modifier.toString(0) yields the empty
     * string, so modifier 10 (PRIVATE|STATIC) gives "private" + "" + "" = "private"; package
     * visibility gives "".
     */
    public String getSichtbarkeit() {
        return Modifier.toString(Modifier.PRIVATE & modifier) + Modifier.toString(Modifier.PUBLIC & modifier)
                + Modifier.toString(Modifier.PROTECTED & modifier);
    }

    public void setSichtbarkeit(int sichtbarkeit) {
        // PUBLIC, PRIVATE and PROTECTED are 1, 2 and 4, so OR-ing them in and subtracting 7 clears
        // exactly those bits. Example: 9 (PUBLIC|STATIC) becomes 15, then 8, and passing PRIVATE
        // (2) yields 10.
        modifier = (modifier | Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE) - 7;
        modifier |= sichtbarkeit;
    }

    public boolean isIstfinal() {
        return Modifier.isFinal(modifier);
    }

    public void setIstfinal(boolean istfinal) {
        if (istfinal) {
            modifier |= Modifier.FINAL;
        } else {
            // OR first, then subtract: this clears FINAL (16) whether or not it was set, whereas
            // subtracting alone would corrupt the value when the bit was absent. The static setter
            // uses the same idiom with 8.
            modifier = (modifier | Modifier.FINAL) - Modifier.FINAL;
        }
    }

    public boolean isIststatisch() {
        return Modifier.isStatic(modifier);
    }

    public void setIststatisch(boolean iststatisch) {
        if (iststatisch) {
            modifier |= Modifier.STATIC;
        } else {
            modifier = (modifier | Modifier.STATIC) - Modifier.STATIC;
        }
    }

    public String getBezeichner() {
        return bezeichner;
    }

    public void setBezeichner(String bezeichner) {
        this.bezeichner = bezeichner;
    }

    public Datentyp getDatentyp() {
        return datentyp;
    }

    public void setDatentypBezeichner(String datentypBezeichner) {
        // Only the primitive name changes and grundTypKlasseID is kept, so a type that refers to a
        // class keeps rendering that class.
        datentyp.setPrimitiverGrundTyp(datentypBezeichner);
    }

    public boolean isArray() {
        return datentyp.isFeld();
    }

    public void setIstArray(boolean istArray) {
        datentyp.setFeld(istArray);
    }

    public int getArrayDimension() {
        return datentyp.getFeldDimension();
    }

    public void setArrayDimension(int arrayDimension) {
        datentyp.setFeldDimension(arrayDimension);
    }

    /**
     * Liefert eine String-Darstellung des Attributs.
     */
    public String getAttributAlsString(boolean entwurfsdiagramm) {
        // Preset for Java notation with visibility words, final, static and long type names;
        // multiplicities are requested but only print when isAnPfeil is set, which is false here.
        // Example: "private static int zaehler".
        return getAttributAlsString(false, true, true, true, true, true, false, entwurfsdiagramm, true);
    }

    /**
     * DIE GROßE METHODE ZUR VIELFÄLTIGEN AUSGABE EINES ATTRIBUTS!!!
     * 
     * boolean umlNotation: falls true, dann Ausgabe in UML-Notation, sonst in Java-Notation
     * boolean finalAnzeigen: falls true, dann wird "final" angezeigt, sonst nicht
     * boolean staticAnzeigen: falls true, dann wird "static" angezeigt, sonst nicht
     * boolean langname: falls true, dann werden eindeutige Klassennamen angezeigt, sonst nur der "normale" Klassennamen
     * boolean modifierAlsText: falls true, dann werden +,- und # als Wort ausgegeben
     * boolean multiplizitaetenAnzeigen: falls true, dann werden die Multiplizitäten angezeigt
     * boolean isAnPfeil: falls true, dann wird nur der Bezeichner (ggf. mit Multiplizitäten) ohne Datentyp ausgegeben
     * boolean entwurfsdiagramm: wenn das Attribut in einem Entwurfsdiagramm angezeigt werden soll
     * boolean sichtbarkeitImEntwurfsdiagrammAnzeigen: wenn die Sichtbarkeit im Entwurfsdiagramm angezeigt werden soll
     */
    public String getAttributAlsString(boolean umlNotation, boolean finalAnzeigen, boolean staticAnzeigen,
            boolean langname, boolean modifierAlsText, boolean multiplizitaetenAnzeigen, boolean isAnPfeil,
            boolean entwurfsdiagramm, boolean sichtbarkeitImEntwurfsdiagrammAnzeigen) {
        String ausgabe = "";
        // Visibility is skipped only in a design diagram with
        // sichtbarkeitImEntwurfsdiagrammAnzeigen false.
        if (!entwurfsdiagramm || (entwurfsdiagramm && sichtbarkeitImEntwurfsdiagrammAnzeigen)) {
            if (Modifier.isPrivate(modifier)) {
                if (modifierAlsText) {
                    ausgabe += "private ";
                } else {
                    ausgabe += "- ";
                }
            } else if (Modifier.isPublic(modifier)) {
                if (modifierAlsText) {
                    ausgabe += "public ";
                } else {
                    ausgabe += "+ ";
                }
            } else if (Modifier.isProtected(modifier)) {
                if (modifierAlsText) {
                    ausgabe += "protected ";
                } else {
                    ausgabe += "# ";
                }
            } else {
                // Package visibility (no visibility bit) prints nothing as text but "#" as a
                // symbol, the same sign as protected.
                if (modifierAlsText) {
                    ausgabe += "";
                } else {
                    ausgabe += "# ";
                }
            }
        }

        if (isIstfinal() && finalAnzeigen) {
            ausgabe += "final ";
        }
        if (isIststatisch() && staticAnzeigen) {
            ausgabe += "static ";
        }
        if (!isAnPfeil) {
            // UML puts the name first ("- name: String"); Java notation puts the type first
            // ("String name").
            if (umlNotation) {
                ausgabe += bezeichner + ": ";
                ausgabe += this.datentyp.getDatenTypAlsString(langname, entwurfsdiagramm);
            } else {
                ausgabe += this.datentyp.getDatenTypAlsString(langname, entwurfsdiagramm);
                ausgabe += " " + bezeichner;
            }
        } else {
            ausgabe += bezeichner;
        }
        if (multiplizitaetenAnzeigen && isAnPfeil) {
            // A 1..1 pair collapses to " 1"; any other pair prints as a range, e.g. "0" and "*"
            // give " 0..*".
            if (multmin.equals("1") && multmax.equals("1")) {
                ausgabe += " 1";
            } else {
                ausgabe += " " + multmin + ".." + multmax;
            }
        }

        return (ausgabe);
    }

    public void setDatentyp(Datentyp datentyp) {
        this.datentyp = datentyp;
    }

    /**
     * Methode, um zu prüfen, ob dieses Attribut dem gleichen Attribut att entspricht.
     */
    public boolean istGleich(Attribut att) {
        // Owners are compared by identity of the objects resolved from the model and names by
        // equals; multiplicities, start value and the diagram flag are not compared.
        if (getBesitzer() == att.getBesitzer() && bezeichner.equals(att.getBezeichner())) {
            // Types match when both are null, or when both exist and Datentyp.istGleich holds; the
            // modifier must then match bit for bit, so a differing final or static makes the
            // attributes unequal.
            if ((datentyp != null && att.getDatentyp() != null && this.datentyp.istGleich(att.getDatentyp()))
                    || (this.datentyp == null && att.getDatentyp() == null)) {
                if (modifier == att.getModifier()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setKardinalitaeten(String kardmin, String kardmax) {
        this.multmin = kardmin;
        this.multmax = kardmax;
    }

    @Override
    public String toString() {
        // Without a type the inherited representation is used, since the formatter dereferences
        // datentyp.
        if (datentyp == null) {
            return super.toString();
        } else {
            return getAttributAlsString(darstellungFuerEntwurfsdiagramm);
        }
    }

    /**
     * Methode, die entscheidet, ob dieses Attribut irgendeinen Verweis zu der übergebenen Klasse k hat.
     */
    public boolean hatVerweisAufKlasse(Klasse k) {
        // An attribute of k itself never counts as a reference to k, even when its type is k;
        // otherwise the type decides, including its generic arguments.
        if (this.getBesitzer() == k) {
            return false;
        } else {
            return this.getDatentyp().hatVerweisAufKlasse(k);
        }
    }

    public Attribut getKopie(Klasse neuerBesitzer) {
        // Copies only the name, a deep copy of the type, and the modifier. Multiplicities return
        // to "1", and the start value and diagram flag to their defaults.
        return new Attribut(neuerBesitzer, new String(this.bezeichner), this.datentyp.getKopie(), modifier);
    }

    public String getStartwert() {
        return this.startwert;
    }

    public void setStartwert(String startwert) {
        this.startwert = startwert;
    }

    public void setKlassenID(int id) {
        // Sets the owner id directly, without checking that the model holds a class with it.
        this.klassenID = id;
    }

}
