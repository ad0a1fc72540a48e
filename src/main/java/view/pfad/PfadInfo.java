/*
 * Serializable holder pairing the start and target display ids with an optional route, anchor
 * points, change mode and size; each value has its own getter and setter that store or return it
 * unchecked.
 */
package view.pfad;

import java.io.Serializable;

/**
 * Enthält Informationen, die zum Nachladen eines Pfades notwendig sind.
 */
public class PfadInfo implements Serializable {

	private int startanzeigeId;
	private int zielanzeigeId;
	/**
	 * Stays null until setPfadroute is called; the route and both anchor points all start null, so
	 * readers must handle that.
	 */
	private Pfadroute pfadroute = null;
	private AnschlussPunkt startPunkt = null;
	private AnschlussPunkt zielPunkt = null;
	// Einstellung der Änderbarkeit des Pfades
	private int pfadDynamik = Pfad.AUTOROUTING;
    /**
     * Unless set, it stays 0, like both display ids.
     */
    private int groesse;

    public int getGroesse() {
        return groesse;
    }

    public void setGroesse(int groesse) {
        this.groesse = groesse;
    }

    public AnschlussPunkt getStartPunkt() {
		return startPunkt;
	}

	public void setStartPunkt(AnschlussPunkt startPunkt) {
		this.startPunkt = startPunkt;
	}

	public AnschlussPunkt getZielPunkt() {
		return zielPunkt;
	}

	public void setZielPunkt(AnschlussPunkt zielPunkt) {
		this.zielPunkt = zielPunkt;
	}

	public int getPfadDynamik() {
		return pfadDynamik;
	}

	public void setPfadDynamik(int pfadDynamik) {
		this.pfadDynamik = pfadDynamik;
	}

	public Pfadroute getPfadroute() {
		return pfadroute;
	}

	public void setPfadroute(Pfadroute pfadroute) {
		this.pfadroute = pfadroute;
	}

	public int getStartanzeigeId() {
		return startanzeigeId;
	}

	public void setStartanzeigeId(int startanzeigeId) {
		this.startanzeigeId = startanzeigeId;
	}

	public int getZielanzeigeId() {
		return zielanzeigeId;
	}

	public void setZielanzeigeId(int zielanzeigeId) {
		this.zielanzeigeId = zielanzeigeId;
	}
    
	
}
