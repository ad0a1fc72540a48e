/*
 * Declares an empty PfadInfo subclass; all its state and behaviour come from PfadInfo.
 */
package view.pfad;

public class VererbungsPfadInfo extends PfadInfo {


}
