/*
 * Contract for view objects that carry an integer id that can be assigned or changed.
 */
package view;

public interface ViewElement 
{
	public int getId();
	public void setId();
	public void changeId(int newId);
}
