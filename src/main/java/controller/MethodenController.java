/*
 * Checks a Methode and returns its error messages as one string, empty when nothing is wrong.
 * Name, constructor rules, return type (through DatentypController) and each parameter (through
 * ParameterController) are checked in that order, and messages are appended to the result.
 */
package controller;

import model.Methode;
import model.Parameter;

public class MethodenController {
    
    public static String methodeOK(Methode meth) {
        String message = "";
        if (!Bezeichnertester.bezeichnerOK(meth.getBezeichner())) {
            message += (meth.getBezeichner() + " ist kein korrekter Methodenbezeichner");
        }
        if (meth.isIstKonstruktor() && meth.getRueckgabe() != null) {
            message += "Konstruktoren haben keine R\u00fcckgabe";
        }
        // This check runs only when there is no return type, so a constructor reports at most one
        // of the two constructor messages.
        if (meth.isIstKonstruktor() && 
                meth.getRueckgabe() == null &&
                !(meth.getBezeichner().equals(meth.getBesitzer().getBezeichner()))) 
        {
            message += "Konstruktoren m\u00fcssen den Klassennnamen tragen";
        }
        
        if (!meth.isIstKonstruktor()) {
            String message2 = "";
            // A normal method with a null return type reports the missing return here instead of
            // passing null to DatentypController.
            if (meth.getRueckgabe() == null) {
                message2 = "R\u00fcckgabe fehlt";
            }
            else {
                message2 = DatentypController.datentypOK(meth.getRueckgabe());
            }
            // A newline separator is added only when both parts are non-empty, so blank parts add
            // no extra lines.
            if (!message2.equals("") && !message.equals("")) {
                message = message + "\n" + message2;
            }
            else {
                message += message2;
            }
        }
        if (meth.hatParameter()) {
            String message2 = "";
            for (Parameter p : meth.getParameter()) {
                message2 = ParameterController.parameterOK(p);
                if (!message2.equals("") && !message.equals("")) {
                    message = message + "\n" + message2;
                }
                else {
                    message += message2;
                }
            }
            return message;
            
        }
        return message;
    }
}
