package controller.propertyInfos;

import model.Klasse;

/**
* Eine Hilfsklasse die Assoziationen über Vererbung darstellt.
*/

public class UnterklasseOberklasse {

	private Klasse unterklasse;
	private Klasse oberklasse;
	
	/**
	 * @param unterklasse
	 *            Die Klasse, die von oberklasse erbt.
	 * @param oberklasse
	 *            Die Oberklasse, von der unterklasse erbt.
	 */
	public UnterklasseOberklasse(Klasse unterklasse, Klasse oberklasse) {
		super();
		this.unterklasse = unterklasse;
		this.oberklasse = oberklasse;
	}

	/** Getter für Unterklasse
	 * @return Unterklasse
	 */
	public Klasse getUnterklasse() {
		return unterklasse;
	}

	/** Getter für Oberklasse
	 * @return Oberklasse
	 */
	public Klasse getOberklasse() {
		return oberklasse;
	}




}
