package controller;

import java.awt.Container;

import view.Anzeigezeile;

public class MoveController {

    /**
     * Bewegungen von Anzeigezeilen werden derzeit nicht erlaubt.
     * @return immer null
     */
	public Container bewegungVonAnzeigezeileErlaubenUndZielAngeben(Anzeigezeile az, int zielx, int ziely) {
	    return null;	    
	}
}
