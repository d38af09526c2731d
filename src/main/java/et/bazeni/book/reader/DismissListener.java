/*
 * Single-method callback contract that takes no arguments and returns nothing.
 */
package et.bazeni.book.reader;

public interface DismissListener {
	
	void onDismiss();
}
