package et.bazeni.book.core;

public interface PageCallback
{

	/**
	 * Receives the text of a single page as a string.
	 */
	public void onPageText(String pageText);
	
}
