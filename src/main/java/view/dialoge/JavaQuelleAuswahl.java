/*
 * Asks through a dialog for a Java source file, its encoding, extra class-path entries and whether
 * to import one file or the whole package, then runs the doclet-based loader and returns the model
 * class it produced. The constructor does the loading and puts the result into the static field
 * importKlasse. importiereKlasse creates an instance and reads that field straight afterwards.
 */
package view.dialoge;

import bluej.extensions.BlueJ;

import java.awt.Component;

import javax.swing.JFileChooser;

import model.Klasse;

import revers.JavaSourceUeberDocletLader;

public class JavaQuelleAuswahl {

    /**
     * Das ermittelte Klassenobjekt
     */
    private static Klasse importKlasse;
        
    /**
     * Hauptprogramm
     */
    public static void main(String[] args) {
        try {
            new JavaQuelleAuswahl(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Konstruktor - speichert die BlueJ-Umgebung und uebergibt zum Laden die Informationen
     */
    public JavaQuelleAuswahl(Component parent, BlueJ bluej) {
        this.bluej = bluej;
        /* Ermittelt aus einem Dialog heraus den Quelltext */
        if (parent != null)
            importKlasse = ladeKlasse(parent.getLocationOnScreen().x, parent.getLocationOnScreen().y, bluej);    
        else
            importKlasse = ladeKlasse(100, 100, bluej);
    }

    /**
     * Importiert eine Klasse
     */
    public static Klasse importiereKlasse(Component parent, BlueJ bluej) {
        try {
            new JavaQuelleAuswahl(parent,bluej);
            // Returns whatever the constructor just stored; if an exception is thrown, null is
            // returned and the static field keeps its earlier value.
            return importKlasse;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Ein Verweis auf die Blue-J-Umgebung
     */
    private BlueJ bluej=null;
    
    /**
     * Dient der Auswahl der Quelltext-Datei
     */
    private static final JFileChooser fc = new JFileChooser();

    /**
     * Laedt nur eine Klasse
     */
    public Klasse ladeKlasse(int x, int y, BlueJ bluej) {
    	Klasse importierteKlasse = null;
        // When the dialog returns null, nothing is loaded and null is returned.
        String[][] ergebnis = JavaQuelleAuswahlDialog.getKlassenpfadeUeberDialog(x, y, bluej);
        if (ergebnis != null) {

            String dateipfad = ergebnis[0][0];
            String encoding = ergebnis[0][1];

            boolean nurEineDatei = ergebnis[0][2].equals("true");
            boolean nurDasPaket = ergebnis[0][3].equals("true");            
            
            String[] klassenpfade = ergebnis[1];

            // The loader keeps its result in its own static state, so it is read straight after
            // this call.
            JavaSourceUeberDocletLader.ladeJavaSourcePerDoclet(dateipfad, klassenpfade, encoding, nurEineDatei,nurDasPaket);
            /* Muss als Klassenattribut abgelegt sein */
            importierteKlasse = JavaSourceUeberDocletLader.getImportierteKlasse();            
        }
     
        return importierteKlasse;        
    }
    
    
}
