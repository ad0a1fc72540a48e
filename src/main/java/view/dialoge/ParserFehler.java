package view.dialoge;

public class ParserFehler extends Exception {
	private String error="";

	/**
	 * ParserFehler hat für Parser ein erweitertes Exceptionverhalten
	 * 
	 * @param string Nachricht
	 */
	public ParserFehler(String string) {
		error = string;
	}


	public String getError() {
		return error;
	}
}
