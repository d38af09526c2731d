/*
 * A mutable pair of ints with no range checks: setIndex replaces chapter and setOffset replaces
 * page, each leaving the other unchanged.
 */
package et.bazeni.book.core;

/**
 * A reading position: section index (chapter) and screen page inside it (page).
 */
public class ReadingPosition {

	private int chapter;
	private int page;

	public ReadingPosition(int chapter, int page) {
		this.chapter = chapter;
		this.page = page;
	}

	public void setIndex(int chapter) {
		this.chapter = chapter;
	}

	public void setOffset(int page) {
		this.page = page;
	}

	public int getChapter() {
		return chapter;
	}

	public int getPage() {
		return page;
	}
}
