/*
 * Holds one book's title, author, id, saved page and description as values fixed at construction
 * and only read afterwards through getters.
 */
package et.bazeni.book.reader;

public class BookEntry {

    private String title;

    private String author;

    private int bookId;

    private int page;

    private String description;

    /**
     * The page argument comes before bookId, the reverse of the field order, so callers must pass
     * them in this order.
     */
    public BookEntry(String title, String author, int page, int bookId, String description) {
        this.title = title;
        this.author = author;
        this.bookId = bookId;
        this.page = page;
        this.description = description;
    }

    public int getPage() {
        return page;
    }

    public int getBookId() {
        return bookId;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }


    public String getDescription() {
        return description;
    }
}
