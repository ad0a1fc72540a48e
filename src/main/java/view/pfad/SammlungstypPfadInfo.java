/*
 * Path info subtype adding nothing to PfadInfo, so it is distinguished only by type.
 */
package view.pfad;

public class SammlungstypPfadInfo extends PfadInfo {

}
