/*
 * Checks a data type recursively and collects every problem found as newline-separated text, or
 * returns "" if there is none.
 */
package controller;

import model.Datentyp;

public class DatentypController {

    /**
     * Prueft einen Datentyp; liefert die Fehlermeldung oder "", wenn nichts einzuwenden ist.
     */
    public static String datentypOK(Datentyp dt) {
        // A missing type ends the check at once with a single message.
        if (dt == null) {
            return "Datentyp fehlt";
        }
        String message = "";
        if (dt.getGrundTyp() == null && dt.getPrimitiverGrundTyp() == null) {
            message += "Der Datentyp ist weder ein primitiver Typ noch eine Klasse des Modells";
        }
        if (dt.isFeld() && dt.getFeldDimension() < 1) {
            if (!message.equals("")) {
                message += "\n";
            }
            message += "Ein Feld braucht mindestens die Dimension 1";
        }
        // Each generic type argument is checked by the same method, so nested types such as a list
        // of lists are walked to any depth. A newline is added only between two non-empty texts,
        // so an error-free argument adds nothing.
        if (dt.getGenerischerTyp() != null) {
            for (Datentyp gen : dt.getGenerischeTypen()) {
                String message2 = datentypOK(gen);
                if (!message2.equals("") && !message.equals("")) {
                    message = message + "\n" + message2;
                }
                else {
                    message += message2;
                }
            }
        }
        return message;
    }
}
