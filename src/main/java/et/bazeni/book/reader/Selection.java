package et.bazeni.book.reader;

import et.bazeni.book.core.BookState;

/**
 * Holds a start and end position plus an index. Both ends stay null until set.
 */
public class Selection {
	
	private BookState start;
	private BookState end;
	private int index = 0;
	
	public BookState getStart() {
		return start;
	}
	
	public BookState getEnd() {
		return end;
	}

	public int getIndex() {
		return index;
	}
	
	/**
	 * Each call replaces start with a new BookState. No ordering between start and end is
	 * enforced.
	 */
	public void setStart(int index, int offset) {
		start = new BookState(index, offset);
	}
	
	public void setEnd(int index, int offset) {
		end = new BookState(index, offset);
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
}
