package et.bazeni.book.core;

public interface PageCallback
{

	/**
	 * Receives the title of the table-of-contents section that was picked.
	 */
	public void onSectionSelected(String title);
	
}
