/*
 * Pairs a BookPaginator with a PageSpan in one holder; the constructor sets both values and the
 * shown code only reads them back afterwards.
 */
package et.bazeni.book.reader;

import et.bazeni.book.core.PageSpan;

public class Anchor {
	
	private BookPaginator paginator;
	private PageSpan span;

	public Anchor(BookPaginator paginator, PageSpan span) {
		this.paginator = paginator;
		this.span = span;
	}
	
	public BookPaginator getPaginator() {
		return paginator;
	}
	
	public PageSpan getSpan() {
		return span;
	}
}
