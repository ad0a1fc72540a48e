/*
 * Builds Java source text for a model class as one string: getQuelltext writes the class comment,
 * package line and header with extends and implements, then attributes, constructors and other
 * methods, and closes with an end marker. Each member goes through its own helper, and every type
 * name goes through getQuelltextVonDatentyp. The static field enter is set only by getQuelltext
 * and read by getQuelltextVonMethode, so method output follows the brace setting of the last
 * getQuelltext call.
 */
package TalvoRio;

import controller.UMLMain;
import controller.ZentralController;

import model.Attribut;
import model.Datentyp;
import model.Klasse;
import model.Methode;
import model.Parameter;

public class KlassenAusgabe
{

	/**
	 * Text between a method signature and its opening brace: empty keeps the brace on the
	 * signature line, "\n  " puts it on the next line indented.
	 */
	public static String enter;

	/**
	 * generiert den Quellcode der Klasse.
	 */
	public static String getQuelltext(Klasse k)
	{
		enter = "\n  ";
		if(UMLMain.JAVAKLAMMERAUFANSZEILENENDE)
			enter = "";
		String ausgabe = "";

		// Klassenkommentar.
		String komm = k.getKommentar();
		if((komm != null) && (!komm.equals("")))
		{
			if(komm.startsWith("/**")
					&& (komm.endsWith("*/") || komm.endsWith("*/\n")))
			{
				ausgabe += komm;
			}
			else
			{
				ausgabe += "/**\n" + komm + " */\n";
			}
		}
		else
		{
			ausgabe += "/**\n*\n*/\n";
		}

		if(!k.getPaketLangname().equals(""))
		{
			ausgabe += "package " + k.getPaketLangname() + ";" + "\n";
		}
		ausgabe += "public ";
		if(k.isAbstrakt())
			ausgabe += "abstract ";

		if(k.isInterface())
			ausgabe += "interface ";
		else
			ausgabe += "class ";
		ausgabe += k.getBezeichner() + " ";

		// Object is left out because every class extends it implicitly.
		if(k.getOberklasse() != null
				&& !k.getOberklasse().getLangname().equals("java.lang.Object"))
		{
			ausgabe += "extends " + k.getOberklasse().getLangname() + " ";
		}
		// Interfaces get no implements clause; for interfaces A and B the loop writes "implements
		// A,B " with a space only after the last.
		if(!k.isInterface() && k.getInterfaces().size() > 0)
		{
			ausgabe += "implements ";
			Klasse kl;
			for(int i = 0; i < k.getInterfaces().size(); i++)
			{
				kl = k.getInterfaces().get(i);
				ausgabe += kl.getLangname();
				if(i < k.getInterfaces().size() - 1)
					ausgabe += ",";
				else
					ausgabe += " ";
			}
		}
		if(!UMLMain.JAVAKLAMMERAUFANSZEILENENDE)
			ausgabe += "\n";
		ausgabe += "{\n";
		// Schreibe Attribute.
		if(k.getAttribute().size() > 0)
		{
			ausgabe += "  /* Attribute */\n";
			for(Attribut att : k.getAttribute())
			{
				ausgabe += getQuelltextVonAttribut(att);
			}
		}
		// Schreibe Konstruktoren.
		boolean kvorhanden = false;
		// Constructors are written in this first pass and skipped in the second, so they come
		// before the other methods whatever the list order.
		for(Methode met : k.getMethoden())
		{
			if(met.isIstKonstruktor())
			{
				if(!kvorhanden)
				{
					ausgabe += "  /* Konstruktoren */\n";
					kvorhanden = true;
				}
				ausgabe += getQuelltextVonMethode(met, false);
			}
		}

		// Schreibe Methoden.
		boolean mvorhanden = false;
		for(Methode met : k.getMethoden())
		{
			if(!mvorhanden)
			{
				ausgabe += "  /* Methoden */\n";
				mvorhanden = true;
			}
			if(!met.isIstKonstruktor())
				ausgabe += getQuelltextVonMethode(met, k.isInterface());
		}

		if(k.isInterface())
			ausgabe += "}//Ende Interface: " + k.getBezeichner() + "\n";
		else
			ausgabe += "}//Ende Klasse: " + k.getBezeichner() + "\n";

		ZentralController.debugMessage(null, ausgabe);
		return ausgabe;
	}

	/**
	 * generiert den Quelltext der Methode
	 */
	public static String getQuelltextVonMethode(Methode met, boolean istInterface)
	{
		String me = "  ";
		String kommentar = met.getKommentar();
		if(!met.getKommentar().startsWith("/*")
				&& !met.getKommentar().endsWith("*/"))
			kommentar = "/** " + kommentar + " */";
		me += kommentar + "\n";
		if(!met.getSichtbarkeit().equals("package"))
			me += "  " + met.getSichtbarkeit() + " ";
		if(met.isAbstrakt())
			me += "abstract ";
		if(met.isIststatisch())
			me += "static ";
		if(met.isIstfinal())
			me += "final ";
		if(!met.isIstKonstruktor())
		{
			// The type text ends with a space, so the name follows directly; constructors have no
			// return type.
			me += KlassenAusgabe.getQuelltextVonDatentyp(met.getRueckgabe());
			if(UMLMain.JAVA_TODO_BEI_GETSET == false)
			{
				me = me.replaceAll(
						"//TODO gegebenenfalls ueberarbeiten\n    ", "");
			}
		}

		me += met.getBezeichner() + "(";

		if(met.getParameter() != null && met.getParameter().length > 0)
		{
			for(Parameter p : met.getParameter())
				me += getQuelltextVonParameter(p) + ",";
			// Every parameter was followed by a comma, so the last comma is cut: int a and String
			// b give "(int a,String b)".
			if(me.endsWith(","))
				me = me.substring(0, me.length() - 1);
		}
		me += ")";

		// Abstract and interface methods end in a semicolon; the others get a body, an empty pair
		// of braces when the stored source is empty.
		if(!met.isAbstrakt() && !istInterface)
		{
			if(met.getQuelltext().equals(""))
				me += KlassenAusgabe.enter + "{\n  }\n";
			else
				me += KlassenAusgabe.enter + "{\n    " + met.getQuelltext()
						+ "\n  }\n";
		}
		else
			me += ";\n";

		me += "\n";
		return me;
	}

	/**
	 * generiert den Quelltext des Parameters
	 */
	public static String getQuelltextVonParameter(Parameter p)
	{
		String par = "";
		par += getQuelltextVonDatentyp(p.getDatentyp()) + " ";
		par += p.getBezeichner();
		return par;
	}

	/**
	 * generiert den Quelltext eines Attributs
	 */
	public static String getQuelltextVonAttribut(Attribut a)
	{
		String att = "\t";
		if(!a.getSichtbarkeit().equals("package"))
			att += a.getSichtbarkeit() + " ";
		if(a.isIststatisch())
			att += "static ";
		if(a.isIstfinal())
			att += "final ";
		att += getQuelltextVonDatentyp(a.getDatentyp());
		att += a.getBezeichner() + ";\n";

		return att;
	}

	/**
	 * generiert den Quelltext eines Datentyps (Generische Typen, Felder, etc...)
	 */
	public static String getQuelltextVonDatentyp(Datentyp d)
	{
		String dt = "";
		dt += d.getLangname(false);

		// Type arguments are rendered recursively and keep their trailing space, so a type List
		// with argument String gives "List<String > ".
		if(d.getGenerischerTyp() != null)
		{
			dt += "<";
			Datentyp[] gt = d.getGenerischeTypen();
			for(int i = 0; i < gt.length; i++)
			{
				dt += getQuelltextVonDatentyp(gt[i]);
				if(i < gt.length - 1)
					dt += ",";
			}
			dt += ">";
		}

		// One pair of brackets per dimension, so a two-dimensional int gives "int[][] ".
		if(d.isFeld())
		{
			for(int i = 1; i <= d.getFeldDimension(); i++)
				dt += "[]";
		}
		dt += " ";
		return dt;
	}

	public static void main(String[] args)
	{

	}

}
