/*
 * Callback contract notified when a path route changes or a point is removed by index.
 */
package view.pfad;

public interface PfadroutenListener {
	void bearbeitePfadAenderung(Pfadroute pr);
	void bearbeitePunktWurdeEntfernt(int index);
}
