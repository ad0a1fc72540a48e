package view;

/**
 * Globaler Schalter, ob Revalidate ausgefuehrt werden soll.
 */
public class Revalidate {
	

	public static boolean revalidate = true;

	/**
	 * @return true, wenn Revalidate ausgefuehrt werden soll
	 */	
	public static boolean isRevalidate() {
		return revalidate;
	}

	/**
	 * @param revalidate true, wenn Revalidate ausgefuehrt werden soll
	 */	
	public static void setRevalidate(boolean revalidate) {
		Revalidate.revalidate = revalidate;
	}


}
