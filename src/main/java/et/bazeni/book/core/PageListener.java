/*
 * Callback interface with two events: a title change carrying a name, and a reset.
 */
package et.bazeni.book.core;

public interface PageListener {
	public void onTitleChanged(String name);
	public void onReset();
}
