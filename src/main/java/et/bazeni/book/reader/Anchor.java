package et.bazeni.book.reader;

import et.bazeni.book.core.PageSpan;

/**
 * Pairs a paginator with a page span. Both fields are set once in the constructor and have no
 * setters.
 */
public class Anchor {
	
	private BookPaginator point;
	private PageSpan style;

	public Anchor(BookPaginator point, PageSpan style) {
		this.point = point;
		this.style = style;
	}
	
	public BookPaginator getPoint() {
		return point;
	}
	
	public PageSpan getStyle() {
		return style;
	}
}
