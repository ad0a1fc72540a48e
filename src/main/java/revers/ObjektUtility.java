/*
 * Finds a class by the name taken from a class file, first through the normal class lookup and
 * otherwise from a file-system path. The constructor stores the name and the path's URL and caches
 * the lookup result. getKlasse() returns that cached class, or, when the lookup gave null, loads
 * the class from the path.
 */
package revers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JOptionPane;

public class ObjektUtility {
  private String klasse = null;
  private URL url = null;
  private Class<?> meineKlasse = null;

  public ObjektUtility(String klasse, String pfad) {
      KlassennamenExtraktorAusClassDatei kne = new KlassennamenExtraktorAusClassDatei(klasse);
      this.klasse = kne.getKlassenname();
      url = null;
      try {
        url = new File(pfad).toURI().toURL();
      }
      catch (MalformedURLException e1) {
          e1.printStackTrace();
          JOptionPane.showMessageDialog(null, e1.toString(), "Fehler ObjUtil", JOptionPane.ERROR_MESSAGE);
      }
    // Class.forName only searches the loaders that already see this class, so a class present only
    // under pfad yields null here.
    meineKlasse = this.getKlasse(this.klasse);
  }

  public Class<?> getKlasse(String name) {
    try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
		return null;
	}
  }

  public Class<?> getKlasse() {
    if (meineKlasse == null) {
      URLClassLoader cl;
      try {
        // The context loader is the parent and is asked first, so a class it already knows wins
        // over the copy under pfad.
        cl = new URLClassLoader(new URL[] {url}, Thread.currentThread().getContextClassLoader());
      }
      catch (Exception e1) {
        e1.printStackTrace();
        return null;
      }
      try {
        // Neither the loader nor the result is cached, so each call builds a new loader and may
        // return a different Class object.
        return cl.loadClass(klasse);
      }
      catch (ClassNotFoundException e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, e.toString(), "Fehler ObjUtil getKlasse", JOptionPane.ERROR_MESSAGE);
        return null;
      }
    }
    else {
      return meineKlasse;
    }
  }
}
