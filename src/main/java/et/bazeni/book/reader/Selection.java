package et.bazeni.book.reader;

import et.bazeni.book.core.BookState;

/**
 * Holds a start and end position plus a type (1 for an image line). Both ends stay null until set.
 */
public class Selection {
	
	private BookState start;
	private BookState end;
	private int type = 0;
	
	public BookState getStart() {
		return start;
	}
	
	public BookState getEnd() {
		return end;
	}

	public int getType() {
		return type;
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
	
	public void setType(int type) {
		this.type = type;
	}
}
