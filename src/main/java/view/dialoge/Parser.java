package view.dialoge;

import controller.Bezeichnertester;
import controller.Klassenbearbeiter;
import controller.UMLMain;
import controller.ZentralController;

import java.beans.PropertyVetoException;
import java.util.ArrayList;

import model.Datentyp;

/**
 * Parst einen Datentyp (mit <Generischen Typen>)
 */
public class Parser {
	public static int aktpos=0;

	/**
	 * Ein Bestandteil eines geparsten Typs
	 * @typ: 0 Typname, 1 Feld, 2 generischer Typ
	 * 		enthält die generischen Typen, falls Feld, die Dimension
	 */
	static class Token {
		int typ;
		String typname;
		int dimension;
		ArrayList<Token> innererTyp;


		public ArrayList<Token> getInnererTyp() {
			return innererTyp;
		}

		public Token (int dimension) {
			typ=1;
			this.dimension=dimension;

		}

		public Token (String typname) { // Konstruktor bei Token -typ 0 (newKlassenbezeichner)
			typ=0;
			this.typname= typname;
		}

		public Token (ArrayList<Token> innererTyp) { // Konstruktor bei Token -typ 2 (generischem typ)
			typ=2;
			this.innererTyp=innererTyp;
		}

		public int getTyp() {
			return typ;
		}

		public String getTypname() {
			return typname;
		}

		public int getDimension() {
			return dimension;
		}

		@Override
		public String toString() {
			switch (typ) {
			case 0:
				return typname;	
			case 1:
				return " " + dimension + " ";
			case 2:
				String aus = "<";
				for (Token t: innererTyp) aus += t.toString();
				aus += ">";
				return aus;
			default: return "";
			}
		}
	}

	/**
	 * Aus einem String werden Tokens gefiltert
	 * @param dt: gibt den verbleibenden String an
	 * @param original: gesamter String, auf dem gearbeitet wird
	 * 
	 * @return Es wird eine ArrayList mit allen Typen zurückgegeben
	 * <p>
	 * Wenn nach letztem Typ ein '<' folgt, dann muss zweites Token
	 * ein generischer Typ sein. Ist ein generischer Typ vorhanden, muss das letzte 
	 * '>' das Ende des generischen Bereichs sein.
	 * <p>
	 * Wenn nach dem Typ (ggf. nach Leerzeichen) ein '[' folgt,
	 * muss ein passendes ']' folgen, z.B:  '[  ]'  
	 */
	public static ArrayList<Token> datenTyp(String dt, String original) throws ParserFehler
	{
		ArrayList<Token> token = new ArrayList<Token>();
		String message = "";
		String typ = "";
		int endegenerischerTyp;
		int feldDimension = 0;

		dt = entferneFuehrendeLeerstellen(dt);

		// ########## erster Typ ##########

		while (dt.length() >= 1 && dt.charAt(0) != '<' && dt.charAt(0) != '['  && dt.charAt(0) != ' ') {
			aktpos++;
			typ += dt.charAt(0);
			dt = dt.substring(1);
		}

		// ########## erster Typ fertig ##########

		if (teste(typ)) token.add(new Token(typ));
		else {
			// Fehlerbehandlung für ungültigen oder leeren Typ
			if (typ!=null && !typ.equals("")) message = typ + " ist kein korrekter Bezeichner";
			else message = "Typangabe fehlt";
			throw new ParserFehler(message); 
		}

		dt = entferneFuehrendeLeerstellen(dt);
		if (dt.length() == 0) return token;

		if (dt.charAt(0) == '<') { // erster Typ bereits geparst, nun möglicher generischer Typ aus token[]

			endegenerischerTyp = dt.lastIndexOf('>');
			if ( endegenerischerTyp == -1 ) { // letztes '>' nicht gefunden
				String anfang = original.substring(0, Math.min(aktpos, original.length()));

				String ende;
				if (aktpos < original.length()) ende = original.substring(aktpos);
				else ende = "";

				message = "\'>\' fehlt: " + anfang + "^" + ende;
				throw new ParserFehler(message); 
			} 

			else { // '>' gefunden, zweiter Typ := generischer Typ (rekursiver Aufruf)
				String gtyp = dt.substring(1, dt.lastIndexOf('>'));
				token.add(new Token(datenTyp(gtyp, original)));
				dt = dt.substring(endegenerischerTyp+1); // restlicher String ohne behandelten generischen Typ
			}
		}

		dt = entferneFuehrendeLeerstellen(dt);
		if (dt.length() == 0) return token;


		while (dt.length() >0 && dt.charAt(0) == '[') {
			dt = dt.substring(1);
			aktpos++;
			dt = entferneFuehrendeLeerstellen(dt);
			if (dt.length() == 0 || dt.charAt(0) != ']') { // nun muss ']' folgen
				String anfang = original.substring(0, Math.min(aktpos, original.length()));
				String ende;
				if (aktpos < original.length()) ende = original.substring(aktpos);
				else ende = "";
				message = "\']\' erwartet: " + anfang + "^" + ende;
				throw new ParserFehler(message);
			}

			dt = dt.substring(1);
			aktpos ++;
			feldDimension ++; // Anzahl '[]'
			dt = entferneFuehrendeLeerstellen(dt);
		}


		token.add(new Token(feldDimension));

		dt = entferneFuehrendeLeerstellen(dt);
		if (dt.length() > 0) { // nach dem Typ dürfen keine weiteren Zeichen folgen
			String anfang;
			String ende;
			if (feldDimension > 0) {
				anfang = original.substring(0, Math.min(aktpos, original.length()));
				if (aktpos < original.length()) ende = original.substring(aktpos);
				else ende = "";
				message = "\'[\' erwartet: " + anfang + "^" + ende;
			} else {
				anfang = original.substring(0, Math.min(aktpos, original.length()));
				if (aktpos < original.length()) ende = original.substring(aktpos);
				else ende = "";
				message = "\'<\' oder \'[\' erwartet: " + anfang + "^" + ende;
			}
			throw new ParserFehler(message);
		}
		return token;
	} // datenTyp



	public static Datentyp getDatentyp(ArrayList<Token> token, boolean istEntwurf) {
		Datentyp typ = null;
		Datentyp generischerTyp = null;
		ZentralController zk = UMLMain.getUML().getZentralController();
		Klassenbearbeiter klb = Klassenbearbeiter.getKlassenbearbeiter(zk);
		Token aktToken;

		if (token == null) return null;
		aktToken = token.get(0); 
		token.remove(0);

		if (aktToken.getTyp() == 0) {	// Hauptdatentyp
			String typname = aktToken.getTypname();
			if (istEntwurf && Datentyp.istPrimitiverEntwurfstyp(typname)) {
				typname = Datentyp.primitivEntwurfNachImplementation(typname);
			}
			if (erzeugeKlasse(klb, typname)) { // Klasse wird nur erzeugt, wenn nicht primitiv und noch nicht vorhanden
				typ = new Datentyp(typname);
			} else return null; // wenn erzeugeKlasse nicht erfolgreich war => null
		}
		else return null;

		if (token.size() == 0) return typ;
		aktToken = token.get(0);
		token.remove(0);

		if (aktToken.getTyp() == 2) { // Diamanten Typ
			generischerTyp = getDatentyp(aktToken.getInnererTyp(), istEntwurf);
			typ.setGenerischerTyp(generischerTyp);
			if (token.size() == 0) return typ;
			aktToken = token.get(0);
			token.remove(0);
		}
		if (aktToken.getTyp() == 1) { // Dimension
			typ.setFeldDimension(aktToken.getDimension());	
			typ.setFeld(true);

			if (token.size() == 0)
				return typ;
			return null;
		}
		else return null;

	}

	/**
	 * Entfernt führende Leerstellen und zählt dabei aktpos weiter
	 * @param s
	 * @return String ohne führende Leerstellen
	 */
	private static String entferneFuehrendeLeerstellen(String s) {
		while (s.length() > 0 && s.charAt(0) == ' ') {
			s = s.substring(1);
			aktpos++;
		}
		return s;
	}

	/**
	 * Nimmt einen kompletten Typbezeichner an und prüft mittels 
	 * {@link Bezeichnertester#bezeichnerMitPaketenOK(String)} die Korrektheit
	 * 
	 * @param typbezeichner
	 * @return true, wenn typbezeichner ein zulässiger Klassenbezeichner ist
	 */
	private static boolean teste(String typbezeichner) {
		return Bezeichnertester.bezeichnerMitPaketenOK(typbezeichner);
	}


	/**
	 * Erzeugt eine Klasse {@link Klassenbearbeiter#setExterneKlasse(String)}, falls nötig
	 * @param klb 
	 * @param typname
	 * @return <code>true</code>, falls Erzeugung erfolgreich oder nicht notwendig, sonst <code>false</code>
	 * */
	private static boolean erzeugeKlasse(Klassenbearbeiter klb, String typname) {
		try {
			if (!Datentyp.istPrimitiv(typname)) {
				if (UMLMain.getUML().getModell().getKlasseUeberLangname(typname)==null) klb.setExterneKlasse(typname);
			}
		} catch (PropertyVetoException e1) {
			ZentralController.debugMessage(null, e1.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Erzeugt aus String einen Datentypen - Fehler beim Parsen werden als
	 * ParserFehler geworfen
	 * 
	 * @param dt Text, der Datentyp beschreibt
	 * @param istEntwurf legt fest, ob String im Entwurf- oder Implementationsmodus aufgetreten ist
	 * @return einen Datentypen, der zu dem String passt
	 * @throws ParserFehler wenn der Text kein gültiger Datentyp ist
	 */
	public static Datentyp erzeugeDatentyp(String dt, boolean istEntwurf) throws ParserFehler {
		aktpos =1;
		ArrayList<Token> token;
		token = datenTyp(dt,dt);
		return getDatentyp(token, istEntwurf);
	}

	public static void main(String[] s) { 
		aktpos = 1;
		try {
			System.out.println(Parser.datenTyp("ade <otto << fritz    [][   ][]>[]>[][  ]",
					"ade <otto < fritz    [][   ][]>[]>[][  ]"));
		} catch (ParserFehler e3) {
			System.out.println(e3.getError());
		}
	}


} // Parser
