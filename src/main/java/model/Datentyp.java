/*
 * Represents a Java type in the model either as a primitive name or as a model class referenced by
 * id, plus an array flag with its dimension and a list of generic arguments. Constructors classify
 * the given name with istPrimitiv; other names are resolved by long name in the model held by
 * controller.UMLMain.getUML(), falling back to the central controller. Base classes are held only
 * as ids, and getGrundTyp resolves the id on each call. Both getDatenTypAlsString variants,
 * istGleich, hatVerweisAufKlasse and getKopie walk the generic arguments recursively. The static
 * helpers translate primitive names between implementation and design-diagram wording.
 */
package model;

import java.io.Serializable;

/**
 * Klasse, die einen Datentyp aus Java repräsentiert. Datentypen sind auch Typen für eine Methode oder einer Variable
 * und natürlich der Attribute.
 */
public class Datentyp implements Serializable {
    /**
     * -1 means no base class, which is the state for primitive types.
     */
    private int         grundTypKlasseID = -1;
    /**
     * Set only when the constructor's name is in primitiveTypen; it stays null for class types,
     * and both fields stay unset if no class comes back.
     */
    private String      primitiverGrundTyp = null;
    private boolean     istFeld;
    private int         feldDimension;
    /**
     * Slot 0 decides whether the type has generic arguments: null there means none. Constructors
     * and setters keep at least one slot.
     */
    private Datentyp[]  generischeTypen = new Datentyp[1];

    public int getGrundTypKlasseID() {
        return this.grundTypKlasseID;
    }

    public void setGrundTypKlasseID(int grundTypKlasseID) {
        this.grundTypKlasseID = grundTypKlasseID;
    }

    public void setIstFeld(boolean istFeld) {
        this.istFeld = istFeld;
    }

    /**
     * "String" and "void" count as primitive here, so they never resolve to a model class.
     */
    public static String[] primitiveTypen = {"void", "int", "double", "float", "boolean", "char", "String", "short", "long", "byte"};
    public static String[] speziellePrimitiveTypen = {"void", "Zahl", "Wahrheitswert", "Text"};

    public static boolean istPrimitiverEntwurfstyp(String typname) {
        for (String s : speziellePrimitiveTypen) {
            if (typname.equals(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * "Zahl" maps to "int", "Wahrheitswert" to "boolean" and "Text" to "String"; other names
     * return unchanged. This is not a round trip: "double" becomes "Zahl" and comes back as "int".
     */
    public static String primitivEntwurfNachImplementation(String s) {
        if (s.equals("Zahl")) {
            return "int";
        } else if (s.equals("Wahrheitswert")) {
            return "boolean";
        } else if (s.equals("Text")) {
            return "String";
        }

        return s;
    }
    
    /**
     * All six numeric primitives become "Zahl", and both "char" and "String" become "Text"; "void"
     * and class names pass through.
     */
    public static String primitivImplementationNachEntwurf(String primTyp) {
        if (primTyp.equals("int") || primTyp.equals("double") || primTyp.equals("float") || primTyp.equals("short")
                || primTyp.equals("long") || primTyp.equals("byte")) {
            primTyp = "Zahl";
        } else if (primTyp.equals("boolean")) {
            primTyp = "Wahrheitswert";
        } else if (primTyp.equals("char")) {
            primTyp = "Text";
        } else if (primTyp.equals("String")) {
            primTyp = "Text";
        }

        return primTyp;
    }

    public String getPrimitiverGrundTyp() {
        return primitiverGrundTyp;
    }

    public Datentyp(String typBezeichner) {
        this(typBezeichner, false, 0, false, false, (Datentyp) null);
    }

    public String getKurzname(boolean entwurfsdiagramm) {
        // Class types use the simple class name; primitive names switch to design names when
        // entwurfsdiagramm is set, e.g. "boolean" to "Wahrheitswert".
        if (getGrundTyp() != null) {
            return getGrundTyp().getBezeichner();
        } else {
            String primTyp = getPrimitiverGrundTyp();
            if (entwurfsdiagramm) {
                primTyp = primitivImplementationNachEntwurf(primTyp);
            }

            return primTyp;
        }
    }

    /**
     * Methode, die entscheidet, ob dieser Datentyp einen Verweis auf die Klasse k hat.
     */
    public boolean hatVerweisAufKlasse(Klasse k) {
        // A type without a base class returns false at once, so generic arguments are searched
        // only when the base type is a class.
        if (grundTypKlasseID < 0) {
            return false;
        } else {
            // Verweis auf den eigentlichen Grundtyp des Attributs
            if (grundTypKlasseID == k.getId()) {
                return true;
            }
            // Verweis auf den Generizitäts-Typen
            if (getGenerischerTyp() != null) {
                for (Datentyp gt : getGenerischeTypen()) {
                    if (gt != null && gt.hatVerweisAufKlasse(k)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    public Datentyp(String typBezeichner, boolean istFeld, int feldDimension, boolean istDatensammlung,
            boolean istGenerisch, Datentyp generischerTyp) {
        Klasse grundklasse = null;
        // Lookup order is primitive name first, then a model class by long name, then the central
        // controller's erzeugeExterneKlasseUndPaketeAusBezeichner. This requires the global UML
        // instance to be set up.
        if (istPrimitiv(typBezeichner)) {
            primitiverGrundTyp = typBezeichner;
        } else {
            grundklasse = controller.UMLMain.getUML().getModell().getKlasseUeberLangname(typBezeichner);
            if (grundklasse == null) {
                controller.ZentralController zc = controller.UMLMain.getUML().getZentralController();
                grundklasse = zc.erzeugeExterneKlasseUndPaketeAusBezeichner(typBezeichner);
            }

            // If no class comes back, the id stays -1 and no primitive name is set.
            if (grundklasse != null) {
                grundTypKlasseID = grundklasse.getId();
            }
        }
        this.istFeld = istFeld;
        this.feldDimension = feldDimension;

        this.generischeTypen = new Datentyp[1];
        // The single argument is stored even when null, which gives the one-slot "no generics"
        // array.
        this.generischeTypen[0] = generischerTyp;
    }

    public Datentyp(String typBezeichner, boolean istFeld, int feldDimension, Datentyp generischerTyp) {
        Klasse grundklasse = null;
        if (istPrimitiv(typBezeichner)) {
            primitiverGrundTyp = typBezeichner;
        } else {
            grundklasse = controller.UMLMain.getUML().getModell().getKlasseUeberLangname(typBezeichner);
            if (grundklasse == null) {
                controller.ZentralController zc = controller.UMLMain.getUML().getZentralController();
                grundklasse = zc.erzeugeExterneKlasseUndPaketeAusBezeichner(typBezeichner);
            }

            if (grundklasse != null) {
                grundTypKlasseID = grundklasse.getId();
            }
        }
        this.istFeld = istFeld;
        this.feldDimension = feldDimension;

        this.generischeTypen = new Datentyp[1];
        this.generischeTypen[0] = generischerTyp;
    }

    public Datentyp(String typBezeichner, boolean istFeld, int feldDimension, Datentyp[] generischeTypen) {
        Klasse grundklasse = null;
        if (istPrimitiv(typBezeichner)) {
            primitiverGrundTyp = typBezeichner;
        } else {
            grundklasse = controller.UMLMain.getUML().getModell().getKlasseUeberLangname(typBezeichner);
            if (grundklasse == null) {
                controller.ZentralController zc = controller.UMLMain.getUML().getZentralController();
                grundklasse = zc.erzeugeExterneKlasseUndPaketeAusBezeichner(typBezeichner);
            }

            if (grundklasse != null) {
                grundTypKlasseID = grundklasse.getId();
            }
        }
        this.istFeld = istFeld;
        this.feldDimension = feldDimension;
        setGenerischeTypen(generischeTypen);
    }

    public void setGenerischeTypen(Datentyp[] generischeTypen) {
        // Non-empty arrays are stored as given, not copied, so later changes by the caller show
        // through; null or empty input becomes one null slot.
        if (generischeTypen != null && generischeTypen.length > 0) {
            this.generischeTypen = generischeTypen;
        } else {
            this.generischeTypen = new Datentyp[1];
            this.generischeTypen[0] = null;
        }
    }

    public Datentyp[] getGenerischeTypen() {
        // Repairs a null array before returning it, so callers can always index slot 0.
        if (generischeTypen == null) {
            generischeTypen = new Datentyp[1];
            generischeTypen[0] = null;
        }
        return generischeTypen;
    }

    public Datentyp() {
        setGenerischeTypen(null);
    }

    public Datentyp(String typBezeichner, boolean istFeld, int feldDimension, boolean istDatensammlung,
            boolean istGenerisch, Datentyp[] gentypen) {
        Klasse grundklasse = null;
        if (istPrimitiv(typBezeichner)) {
            primitiverGrundTyp = typBezeichner;
        } else {
            grundklasse = controller.UMLMain.getUML().getModell().getKlasseUeberLangname(typBezeichner);
            if (grundklasse == null) {
                controller.ZentralController zc = controller.UMLMain.getUML().getZentralController();
                grundklasse = zc.erzeugeExterneKlasseUndPaketeAusBezeichner(typBezeichner);
            }
            if (grundklasse != null) {
                grundTypKlasseID = grundklasse.getId();
            }
        }
        this.istFeld = istFeld;
        this.feldDimension = feldDimension;
        setGenerischeTypen(gentypen);
    }

    /**
     * Methode, um zu entscheiden, ob der Datentyp eine primitiver ist oder eine Klasse des Klassenverbunds.
     */
    public static boolean istPrimitiv(String typBezeichner) {
        for (String pr : primitiveTypen) {
            if (typBezeichner.equals(pr)) {
                return true;
            }
        }

        return false;
    }

    public boolean isFeld() {
        return istFeld;
    }

    public Klasse getGrundTyp() {
        return (Klasse) controller.UMLMain.getUML().getModell().getObjectZuId(grundTypKlasseID);
    }

    public void setGrundTyp(Klasse grundTyp) {
        // Requires a non-null class. The primitive name is left as is, but getLangname and
        // getKurzname check the class first.
        this.grundTypKlasseID = grundTyp.getId();
    }

    public String getLangname(boolean entwurfsdiagramm) {
        if (getGrundTyp() != null) {
            return getGrundTyp().getLangname();
        } else {
            String primTyp = getPrimitiverGrundTyp();
            if (entwurfsdiagramm) {
                primTyp = primitivImplementationNachEntwurf(primTyp);
            }

            return primTyp;
        }
    }

    public void setPrimitiverGrundTyp(String primitiverGrundTyp) {
        this.primitiverGrundTyp = primitiverGrundTyp;
    }

    public void setFeld(boolean istFeld) {
        this.istFeld = istFeld;
    }

    public int getFeldDimension() {
        return feldDimension;
    }

    public void setFeldDimension(int feldDimension) {
        this.feldDimension = feldDimension;
    }

    /**
     * Gibt den generischen Datentyp des Datentyps zurück. Wenn dieses Attribut keinen hat, so wird null zurückgegeben.
     */
    public Datentyp getGenerischerTyp() {
        // A null array yields null without repair, unlike getGenerischeTypen; an empty array is
        // replaced by one null slot.
        if (generischeTypen == null) {
            return null;
        }
        if (generischeTypen.length < 1) {
            this.generischeTypen = new Datentyp[1];
            this.generischeTypen[0] = null;
        }
        return generischeTypen[0];
    }

    public void setGenerischerTyp(Datentyp generischerTyp) {
        // Replaces the whole array, dropping any arguments beyond the first.
        this.generischeTypen = new Datentyp[1];
        this.generischeTypen[0] = generischerTyp;
    }

    public String getDatenTypAlsString(boolean entwurfsdiagramm) {
        String ausgabe;
        ausgabe = getLangname(entwurfsdiagramm);

        // Arguments are appended as "<a,b>" with no spaces, each in long form. Once slot 0 is set,
        // every slot must be non-null.
        if (generischeTypen[0] != null) { // generischer
            // datensammlungstyp
            ausgabe += "<";
            for (int i = 0; i < generischeTypen.length; i++) {
                ausgabe += generischeTypen[i].getDatenTypAlsString(entwurfsdiagramm);
                if (i < generischeTypen.length - 1) {
                    ausgabe += ",";
                }
            }
            ausgabe += ">";
        }

        if (istFeld) {
            // Appends one "[] " per dimension, trailing space included, so a two-dimensional int
            // array gives "int[] [] ". Nothing is added when istFeld is set but feldDimension is
            // 0.
            for (int i = 1; i <= feldDimension; i++) {
                ausgabe += "[] ";
            }
            return ausgabe;
        }

        return ausgabe;
    }

    /**
     * Methode, um für einen Datentyp einen geeigneten String zu erstellen. boolean langname soll zwischen Langname
     * (also den eindeutigen Klassennamen) und dem "normalen" Klassenname wählbar machen.
     */
    public String getDatenTypAlsString(boolean langname, boolean entwurfsdiagramm) {
        // With langname set, the whole tree, nested arguments included, is printed in long form.
        if (langname) {
            return getDatenTypAlsString(entwurfsdiagramm);
        }
        String ausgabe = getKurzname(entwurfsdiagramm);

        if (generischeTypen != null && generischeTypen[0] != null) { // generischer
            // datensammlungstyp
            if (entwurfsdiagramm) {
                // In design diagrams the base name of any generic type is replaced, so
                // ArrayList<String> becomes "Datenansammlung<Text>".
                ausgabe = "Datenansammlung";
            }

            ausgabe += "<";
            for (int i = 0; i < generischeTypen.length; i++) {
                ausgabe += generischeTypen[i].getDatenTypAlsString(false, entwurfsdiagramm);
                if (i < generischeTypen.length - 1) {
                    ausgabe += ",";
                }
            }
            ausgabe += ">";
        }

        if (istFeld) {
            for (int i = 1; i <= feldDimension; i++) {
                ausgabe += "[] ";
            }
            return ausgabe;
        }

        return ausgabe;
    }

    /**
     * Methode, die prüft, ob Langname, Feldeigenschaft, Felddimension und generische Typen beider Datentypen
     * übereinstimmen.
     */
    public boolean istGleich(Datentyp dt) {
        // Compares implementation long names, so design names never decide equality; then array
        // flag and dimension, then generic arguments.
        if (getLangname(false).equals(dt.getLangname(false)) == false) {
            return false;
        } else if (istFeld != dt.isFeld() || feldDimension != dt.getFeldDimension()) {
            return false;
        } else {
            return genTypenGleich(dt);
        }
    }

    /**
     * Methode, die für zwei Datentypen prüft, ob sie die gleichen generischen Typen haben.
     */
    private boolean genTypenGleich(Datentyp dt) {
        // Compares its own slot 0 against the other type's first argument; if both are null,
        // neither has arguments and they match.
        if (this.generischeTypen[0] == null && dt.getGenerischerTyp() == null) {
            // hat keine gentypen (also primitive typen, oder klassennamen)
            return true;
        }
        if (this.generischeTypen[0] == null || dt.getGenerischerTyp() == null) {
            // nur einer der beiden Datentypen hat generische Typen
            return false;
        }

        // Different argument counts never match; otherwise each pair is compared in order with
        // istGleich, recursively.
        if (generischeTypen.length != dt.generischeTypen.length) {
            // verschiedene Anzahl von GenerischenTypen.
            return false;
        } else {
            for (int i = 0; i < generischeTypen.length; i++) {
                if (this.generischeTypen[i].istGleich(dt.generischeTypen[i]) == false) {
                    // ein gentyp ist nicht gleich, dann ist die ganze methode false.
                    return false;
                }
            }
        }

        return true;
    }

    public Datentyp getKopie() {
        // Copies by rebuilding from the long name through the constructors, so a class base type
        // is looked up again by long name instead of copying the id. Generic arguments are copied
        // recursively.
        if (this.generischeTypen[0] == null) {
            return new Datentyp(new String(getLangname(false)), istFeld, feldDimension, (Datentyp) null);
        } else {
            Datentyp[] genTypenKopie = new Datentyp[this.generischeTypen.length];
            for (int i = 0; i < this.generischeTypen.length; i++) {
                genTypenKopie[i] = this.generischeTypen[i].getKopie();
            }

            return new Datentyp(new String(getLangname(false)), istFeld, feldDimension, genTypenKopie);
        }
    }

}
