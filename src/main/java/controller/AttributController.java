/*
 * Checks an attribute's name and its data type and merges both error texts into one string.
 */
package controller;

import model.Attribut;

public class AttributController {

    /**
     * Prueft ein Attribut; liefert die Fehlermeldung oder "", wenn nichts einzuwenden ist.
     */
    public static String attributOK(Attribut att) {
        String message = "";
        if (!Bezeichnertester.bezeichnerOK(att.getBezeichner())) {
            message += (att.getBezeichner() + " ist kein korrekter Attributbezeichner");
        }
        String message2 = DatentypController.datentypOK(att.getDatentyp());
        // The newline only joins two non-empty texts; with just one of them set, that one is
        // returned alone, and with none the result stays "".
        if (!message2.equals("") && !message.equals("")) {
            message = message + "\n" + message2;
        }
        else {
            message += message2;
        }
        return message;
    }
}
