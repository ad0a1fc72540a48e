package controller;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream, der jedes geschriebene Zeichen an ein
 * Fehlerausgabe-Fenster weitergibt.
 */
public class StringOutputStream extends OutputStream {

  private Fehlerausgabe fa;
  
  public StringOutputStream(Fehlerausgabe pfa){
	  fa=pfa;
  }
  
  @Override
  public void write(int b) throws IOException {
    fa.ergaenzeFehlermeldungen((char) (b & 0xFF));
  }

}
