/*
 * Holds a position as two ints fixed at construction; there are no setters, and the no-argument
 * constructor leaves both at 0.
 */
package et.bazeni.book.core;

/**
 * A position in a section: paragraph index (chapter) and run index inside it (page).
 */
public class BookState {

	private int chapter;
	private int page;

	public BookState() {
	}

	public BookState(int chapter, int page) {
		this.chapter = chapter;
		this.page = page;
	}

	public int getChapter() {
		return chapter;
	}

	public int getPage() {
		return page;
	}
}
