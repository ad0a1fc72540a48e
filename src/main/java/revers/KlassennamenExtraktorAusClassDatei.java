package revers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javap.ClassData;

/**
 * <p>
 * Title: Reverse
 * </p>
 * <p>
 * Description: Ermittelt den Klassennamen aus dem binaeren .class File. <i>Im
 * Quellcode wird der Klassenname im allgemeinen mit dem Namen der Datei
 * identisch sein. Logisch ist das aber nicht zwingend, dass sich die Datei
 * KlasseA.class auf die Klasse abc.KlasseXYZ bezieht.
 * </i>
 * </p>
 */

@SuppressWarnings("deprecation")
public class KlassennamenExtraktorAusClassDatei {

  public final static int CONSTANT_UTF8 = 1;
  public final static int CONSTANT_UNICODE = 2;
  public final static int CONSTANT_INTEGER = 3;
  public final static int CONSTANT_FLOAT = 4;
  public final static int CONSTANT_LONG = 5;
  public final static int CONSTANT_DOUBLE = 6;
  public final static int CONSTANT_CLASS = 7;
  public final static int CONSTANT_STRING = 8;
  public final static int CONSTANT_FIELD = 9;
  public final static int CONSTANT_METHOD = 10;
  public final static int CONSTANT_INTERFACEMETHOD = 11;
  public final static int CONSTANT_NAMEANDTYPE = 12;

  private String klassenname;
  private String dateiname;

  /**
   *
   * @param filename String Relative oder absolute Datei
   */
  public KlassennamenExtraktorAusClassDatei(String filename) {
    this.dateiname = filename;
    this.extrahiere();
  }

  // liest den Klassennamen mit Hilfe von javap.ClassData aus der Datei
  private void extrahiere() {
    ClassData cd = new ClassData(getFileInputStream(dateiname));
    klassenname = cd.getClassName();
  }

  // erzeugt einen InputStreams auf eine übergebene Datei
  private InputStream getFileInputStream(String dateiname){
      File file = new File(dateiname);
          try {
              return new FileInputStream(file);
          }
          catch (FileNotFoundException e) {
              e.printStackTrace();
              return null;
          }
  }

  // liest den Konstantenpool ein und extrahiert den Klassennamen
  private void konstantenBereichAuswerten(DataInputStream in) throws IOException {

    boolean erster = false;
    klassenname = "";

    int anzahl = in.readUnsignedShort();
    // alle Elemente des Konstantenpools werden durchsucht.
    // Das erste utf8 Element wird den Klassennamen enthalten

    for (int i = 1; i < anzahl; i++) {

      byte tag = in.readByte(); switch (tag) {
        // UTF8 Klartext
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_UTF8): {
          if (!erster) { // Wenn es noch nicht bearbeitet wurde
            erster = true;
            this.klassenname = in.readUTF();
            // danach wird der Konstantenpool nicht mehr ausgewertet
            return;
          }
          break;
        }
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_STRING):
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_CLASS): {
          in.readUnsignedShort(); break;
        }
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_INTEGER): {
          in.readInt(); break;
        }
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_FLOAT): {
          in.readFloat(); break;
        }
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_LONG): {
          in.readLong(); break;
        }
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_DOUBLE): {
          in.readDouble(); break;
        }

        case (KlassennamenExtraktorAusClassDatei.CONSTANT_FIELD):
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_METHOD):
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_INTERFACEMETHOD):
        case (KlassennamenExtraktorAusClassDatei.CONSTANT_NAMEANDTYPE): {
          in.readUnsignedShort(); in.readUnsignedShort(); break;
        }
      } // switch
    }
  }

  // null, wenn die Datei keine lesbare Klassendatei ist
  public String getKlassenname() {
    if (this.klassenname == null) return null;
    String klname = this.klassenname.replace('/', '.');
    // Nur fuer Windows!!
    klname = klname.replace(File.separatorChar, '.');
    return klname;
  }

}
