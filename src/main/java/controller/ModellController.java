/*
 * Holds the application's single current Modell, reachable from any code through
 * getModellController, which creates the instance lazily.
 */
package controller;

import model.Modell;

public class ModellController  {

	static ModellController mc = null;
	private Modell modell = new Modell();
	
	public Modell getModell() {
		return modell;
	}

	public void setModell(Modell modell) {
		this.modell = modell;
	}

	private ModellController(){
		
	}

	/**
	 * The first call creates the instance and later calls return that same one.
	 */
	public static ModellController getModellController(){
		if (mc == null){
			mc = new ModellController();
		}
		return mc;
	}


}
