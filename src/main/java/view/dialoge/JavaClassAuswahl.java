/*
 * Asks through a dialog for a compiled class file and works out the class-path root from the
 * file's path and the class name stored in the file. It then loads that one class, or every class
 * in the file's directory, and passes each loaded Class to ClassZuKlasse, which builds the model
 * class. Each extra class-path entry from the dialog is wrapped in a new URLClassLoader chained
 * onto the thread's context class loader. ladeKlasse saves that loader first and sets it back once
 * the import finishes without an exception, so the added entries only last for one import.
 */
package view.dialoge;

import bluej.extensions.BlueJ;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import revers.ClassZuKlasse;
import revers.Klassenermittler;
import revers.KlassennamenExtraktorAusClassDatei;
import revers.ObjektUtility;

public class JavaClassAuswahl {

    /**
     * Set only when the whole package is imported; holds the directory scan used for the last such
     * import.
     */
    private Klassenermittler kerm = null;

    /**
     * Hauptprogramm
     */
    public static void main(String[] args) {
        try {
            new JavaClassAuswahl(null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Konstruktor
     */
    public JavaClassAuswahl(Component parent, BlueJ bluej) {
        // The dialog opens at the parent's screen position, or at the fixed point 100,100 when
        // there is no parent, as when started from main.
        if (parent!=null)
            ladeKlasse(parent.getLocationOnScreen().x, parent.getLocationOnScreen().y, bluej);
        else
            ladeKlasse(100,100, bluej);
    }

    /**
     * Fuegt eine fest vorgegebene Jar-Datei dem Klassenpfad hinzu
     */
    public void addJ() {
        addJarsToClassPath(Thread.currentThread().getContextClassLoader(), new File[] { new File("D:/stuff/google/guice/1.0/guice-1.0.jar") });
    }

    /**
     * Aus einem Klassenlader heraus wird der uebergebene Klassenpfad hinzugefuegt
     * 
     * @param classLoader
     * @param jars
     */
    private static void addJarsToClassPath(ClassLoader classLoader, File[] jars) {
        // Seit Java 9 ist der Klassenlader der Anwendung kein URLClassLoader und addURL nicht zugaenglich:
        // die Pfade kommen in einen neuen URLClassLoader, der zum Kontext-Klassenlader wird
        try {
            // Each file becomes a URL through toURI, so characters such as spaces are escaped
            // before the URL is built.
            URL[] urls = new URL[jars.length];
            for (int i = 0; i < jars.length; i++) {
                urls[i] = jars[i].toURI().toURL();
            }
            // Each call adds a new loader whose parent is the given loader, so repeated calls
            // build a chain in which the earlier entries stay visible.
            Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, classLoader));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Laedt den Dialog zum laden von Klassen ueber die Java Class-Datei
     */
    public void ladeKlasse(int x, int y, BlueJ bluej) {
        String[][] ergebnis = JavaClassAuswahlDialog.getKlassenpfadeUeberDialog(x, y, bluej);
        ClassLoader kontextKlassenlader = Thread.currentThread().getContextClassLoader();
        if (ergebnis != null) {

            // Row 0 holds the file path at index 0 and the two mode flags as the strings "true" or
            // otherwise at indexes 2 and 3; row 1 holds the extra class-path entries and may be
            // null.
            String dateipfad = ergebnis[0][0];
            String klassenpfad = "";
            
            String klassenname = new KlassennamenExtraktorAusClassDatei(dateipfad).getKlassenname();

            // For the class a.b.C this gives "a/b/C.class" with '/' as separator; for the path
            // /x/bin/a/b/C.class the match is at index 7, so the root becomes "/x/bin/".
            String klassennameZuPfadEnde = klassenname.replace(".", File.separator) + ".class";

            int index = dateipfad.lastIndexOf(klassennameZuPfadEnde);

            // A match at index 0 or no match at all uses the file's own directory instead, without
            // a trailing separator.
            if (index > 0) {
                klassenpfad = dateipfad.substring(0, index);
            } else {
                klassenpfad = dateipfad.substring(0, dateipfad.lastIndexOf(File.separator));
            }

            /* Zusaetzlicher Klassenpfad */
            String[] klassenpfade = ergebnis[1];
            if (klassenpfade != null && klassenpfade.length > 0) {
                for (String kp : klassenpfade) {
                    ergaenzeKlassenPfad(kp);
                }
            }

            // Both flags may be true; the selected class is then handled once on its own and again
            // during the directory scan.
            boolean nurEineDatei = ergebnis[0][2].equals("true");
            boolean nurDasPaket = ergebnis[0][3].equals("true");

            /* Reverse Engineering einer Java-Class-Datei */
            if (nurEineDatei) {
                ObjektUtility ou = new ObjektUtility(dateipfad, klassenpfad);
                Class<?> neu = ou.getKlasse();

                bearbeiteNeueKlasse(neu);
            }
            if (nurDasPaket) {
                // Every class file in the directory of the selected file is loaded against the
                // same class-path root.
                kerm = new Klassenermittler(new File(dateipfad).getParent());
                Vector<String> klassenpfadeListe = kerm.getAbsoluteKlassenpfade();
                for (String kl : klassenpfadeListe) {
                    ObjektUtility ou = new ObjektUtility(kl, klassenpfad);
                    Class<?> neu = ou.getKlasse();

                    bearbeiteNeueKlasse(neu);
                }
            }
            // Not reached when the dialog returns null, and skipped if a step above throws.
            Thread.currentThread().setContextClassLoader(kontextKlassenlader);
        }
    }

    private void bearbeiteNeueKlasse(Class<?> neu) {
        ClassZuKlasse czk = new ClassZuKlasse(neu);
        czk.erzeugeKlasse();
    }

    public void ergaenzeKlassenPfad(String jarpfad) {
        addJarsToClassPath(Thread.currentThread().getContextClassLoader(), new File[] { new File(jarpfad) });
    }

}
