/*
 * Checks one Parameter and returns its error messages, empty when valid: the identifier goes
 * through Bezeichnertester and the data type through DatentypController.
 */
package controller;

import model.Parameter;

public class ParameterController {
	
    public static String parameterOK(Parameter par) {
        String message = "";
        if (!Bezeichnertester.bezeichnerOK(par.getBezeichner())) {
            message += (par.getBezeichner() + " ist kein korrekter Bezeichner");
        }
        String message2 = DatentypController.datentypOK(par.getDatentyp());
        // A newline joins the two messages only when both exist, so a single error stands without
        // a separator.
        if (!message2.equals("") && !message.equals("")) {
            message = message + "\n" + message2;
        }
        else {
            message += message2;
        }
        return message;
    }
}
