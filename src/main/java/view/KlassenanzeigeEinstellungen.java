/*
 * Holds the display settings of one class display: a size mode from the four constants, a
 * design-diagram flag and a local settings object. Unless built for restore, the local settings
 * start as kopie() of the global settings reached through UMLMain; getAktuelleEinstellungen then
 * returns that local object.
 */
package view;

import controller.UMLMain;

import java.io.Serializable;

public class KlassenanzeigeEinstellungen implements Serializable {

  /**
   * Values for darstellungsgroesse; the field starts at ANGEPASST and its setter accepts any int.
   */
  public static final int VORUEBERGEHENDFIXIERT = 0;
  public static final int MINIMIERT = 1;
  public static final int ANGEPASST = 2;
  public static final int ABSOLUTFIXIERT = 3;

  private int darstellungsgroesse = ANGEPASST;

  private boolean entwurfsdiagrammDarstellung=false;
  
  
  public boolean isEntwurfsdiagrammDarstellung() {
	return entwurfsdiagrammDarstellung;
}

public void setEntwurfsdiagrammDarstellung(boolean entwurfsdiagrammDarstellung) {
	this.entwurfsdiagrammDarstellung = entwurfsdiagrammDarstellung;
}

  private KlassenanzeigeEinstellungenData lokaleEinstellungen;


  /**
   * With fuerRestore true, lokaleEinstellungen stays null, so getAktuelleEinstellungen returns
   * null and getKopieAktuelleEinstellungen throws until setLokaleEinstellungen is called.
   */
  public KlassenanzeigeEinstellungen(boolean fuerRestore) {
    if (!fuerRestore) {
      lokaleEinstellungen = UMLMain.getUML().getModellAnzeige().getGlobaleEinstellungen().kopie();
    }
  }

  public KlassenanzeigeEinstellungen() {
    this(false);
  }

  /**
   * Reads the global object on every call instead of storing it.
   */
  public KlassenanzeigeEinstellungenData getGlobaleEinstellungen() {
    return UMLMain.getUML().getModellAnzeige().getGlobaleEinstellungen();
  }

  public KlassenanzeigeEinstellungenData getLokaleEinstellungen() {
    return lokaleEinstellungen;
  }

  public void setLokaleEinstellungen(KlassenanzeigeEinstellungenData lokaleEinstellungen) {
    this.lokaleEinstellungen = lokaleEinstellungen;
  }

  /**
   * Returns the local object only; the global settings are never used as a fallback.
   */
  public KlassenanzeigeEinstellungenData getAktuelleEinstellungen() {
    return lokaleEinstellungen;
  }

  public KlassenanzeigeEinstellungenData getKopieAktuelleEinstellungen() {
    return getAktuelleEinstellungen().kopie();
  }

  public int getDarstellungsgroesse() {
    return darstellungsgroesse;
  }

  public void setDarstellungsgroesse(int darstellungsgroesse) {
    this.darstellungsgroesse = darstellungsgroesse;
  }

}
