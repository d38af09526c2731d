package et.bazeni.book.reader;

/**
 * Reader callbacks. Link taps pass the URL string, and page turns carry no arguments.
 */
public interface ReaderListener {
	
	void onLinkClicked(String url);

	void onNextPage();

	void onPageTapped();
}
