/*
 * Keeps a list of BookEntry records in memory alongside an SQLite table, reached through one
 * shared instance from getInstance. saveBook writes a row and appends to the list. The list and
 * table only stay in step if callers pair removeBook, which deletes the row, with removeEntry,
 * which drops the list item. reload clears the list and refills it from the table, sorted by page
 * and then bookId. Each database step opens the writable database through the helper and closes it
 * with closeDatabase, sharing the db field; the table, database and column names and the SQL text
 * all come from decode.
 */
package et.bazeni.book.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import et.bazeni.book.App;
import et.bazeni.book.reader.BookEntry;

import java.util.ArrayList;

public class BookDb {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BookDb instance;
    private static final String tableName = decode(165);
    /**
     * Index order matters: insertRow puts title, text, page, bookId and note at indexes 0 to 4,
     * and reload reads them back by the same positions.
     */
    private String[] columns;
    /**
     * Public and mutable, so other code can change it directly; entries mirror table rows only
     * through the paired save and remove calls.
     */
    public ArrayList<BookEntry> books;
    /**
     * Set only between opening the database and closeDatabase, and null whenever it is closed.
     */
    private SQLiteDatabase db;
    private DbHelper helper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Database file name from decode(500), the default cursor factory (null) and schema
            // version 1.
            super(context, BookDb.decode(500), null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            // Nine decoded pieces are joined in this exact order into one statement, which runs
            // only when the database file is first created.
            database.execSQL(BookDb.decode(569) + BookDb.decode(573) + BookDb.decode(597) + BookDb.decode(621) + BookDb.decode(645) + BookDb.decode(669) + BookDb.decode(693) + BookDb.decode(702) + BookDb.decode(726));
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    private BookDb() {
        // Built here rather than as a constant because decode supplies each name at construction
        // time.
        this.columns = new String[]{decode(202), decode(205), decode(220), decode(223), decode(226)};
        this.books = new ArrayList<>();
        this.books = new ArrayList<>();
        if (this.helper == null) {
            // Uses the application context from App, so the helper does not hold any shorter-lived
            // context.
            this.helper = new DbHelper(App.getAppContext());
        }
    }

    /**
     * Adds to the list only; the table is not touched.
     */
    private void appendBook(String title, String text, int page, int bookId, String note) {
        this.books.add(new BookEntry(title, text, page, bookId, note));
    }

    /**
     * Runs the same sorted query as queryBooks and returns its row count; reload uses that count
     * as its loop bound.
     */
    private int countRows() {
        this.db = this.helper.getWritableDatabase();
        String firstColumn = this.columns[2];
        String delimiter = decode(976);
        // Sorts by columns[2] (page) and then columns[3] (bookId), with the two names joined by
        // the string from decode(976).
        Cursor query = this.db.query(tableName, this.columns, null, null, null, null, firstColumn + delimiter + this.columns[3]);
        int count = query.getCount();
        query.close();
        closeDatabase();
        return count;
    }

    /**
     * Deletes by the where clause from decode(1599), binding page first and then bookId, so the
     * placeholders must appear in that order.
     */
    private boolean deleteRow(int page, int bookId) {
        boolean success = false;
        try {
            String[] whereArgs = {String.valueOf(page), String.valueOf(bookId)};
            this.db = this.helper.getWritableDatabase();
            long delete = this.db.delete(tableName, decode(1599), whereArgs);
            closeDatabase();
            // SQLiteDatabase.delete returns the number of rows removed, so deleting zero rows
            // still gives true.
            if (delete > -1) {
                success = true;
            }
            return success;
        } catch (Exception unused) {
            return false;
        }
    }

    public static BookDb getInstance() {
        if (instance == null) {
            instance = new BookDb();
        }
        return instance;
    }

    /**
     * Returns false when the insert reports -1 or when any step throws, for example if opening the
     * database fails.
     */
    private boolean insertRow(String title, String text, int page, int bookId, String note) {
        boolean success = false;
        try {
            this.db = this.helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.columns[0], title);
            contentValues.put(this.columns[1], text);
            contentValues.put(this.columns[2], Integer.valueOf(page));
            contentValues.put(this.columns[3], Integer.valueOf(bookId));
            contentValues.put(this.columns[4], note);
            // SQLiteDatabase.insert returns the new row ID, or -1 on error, which the check below
            // relies on.
            long insert = this.db.insert(tableName, null, contentValues);
            closeDatabase();
            if (insert > -1) {
                success = true;
            }
            return success;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns a cursor sorted like countRows, or null when the table is empty; in that case the
     * cursor is closed before returning.
     */
    private Cursor queryBooks() {
        this.db = this.helper.getWritableDatabase();
        Cursor query = this.db.query(tableName, this.columns, null, null, null, null, this.columns[2] + decode(1789) + this.columns[3]);
        if (query.getCount() == 0) {
            query.close();
            closeDatabase();
            return null;
        }
        closeDatabase();
        return query;
    }

    /**
     * The list gains the entry whatever insertRow returns.
     */
    public void saveBook(String title, String text, int page, int bookId, String note) {
        insertRow(title, text, page, bookId, note);
        this.books.add(new BookEntry(title, text, page, bookId, note));
    }

    /**
     * A second call does nothing, because db is reset to null after closing.
     */
    public void closeDatabase() {
        if (this.db != null) {
            this.db.close();
            this.db = null;
        }
    }

    /**
     * Deletes only the table row; the matching list entry stays until removeEntry is called.
     */
    public void removeBook(int page, int bookId) {
        getInstance().deleteRow(page, bookId);
    }

    /**
     * Works on the list only and removes at most one entry, matching on both page and bookId.
     */
    public void removeEntry(int page, int bookId) {
        int found = -1;
        // With several matches the last one wins. With no match, found stays -1 and nothing is
        // removed.
        for (int index = 0; index < this.books.size(); index++) {
            int entryBookId = this.books.get(index).getBookId();
            int entryPage = this.books.get(index).getPage();
            if (entryBookId == bookId && entryPage == page) {
                found = index;
            }
        }
        if (found >= 0) {
            this.books.remove(found);
        }
    }

    /**
     * Searches the in-memory list, not the table, and returns true at the first entry with the
     * same page and bookId.
     */
    public boolean containsBook(int page, int bookId) {
        for (BookEntry bookEntry : this.books) {
            if (bookEntry.getPage() == page && bookEntry.getBookId() == bookId) {
                return true;
            }
        }
        return false;
    }

    // Each string is stored XOR-masked with its selector value.
    static String decode(int seed) {
        // One counter is shared by all branches; each branch counts it from 0 up to the length of
        // its own array.
        int n = 0;
        try {
            if (seed == 165) {
                byte[] data = {-25, -54, -54, -50, -24, -60, -41, -50};
                for (; n < 8; n++) {
                    // The compound ^= on a byte casts the result back to byte, so only the low 8
                    // bits of seed take effect; for seed 500 (0x1F4), each byte is XORed with
                    // 0xF4.
                    data[n] ^= seed;
                }
                // Naming the charset as a string can throw a checked UnsupportedEncodingException,
                // which the catch below turns into null.
                return new String(data, "UTF-8");
            } else if (seed == 202) {
                byte[] data = {-120, -123, -123, -127, -121, -117, -104, -127, -107, -98, -125, -98, -122, -113};
                for (; n < 14; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 205) {
                byte[] data = {-113, -126, -126, -122, -128, -116, -97, -122, -110, -114, -126, -125, -103, -120, -125,
                        -103};
                for (; n < 16; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 220) {
                byte[] data = {-98, -109, -109, -105, -111, -99, -114, -105, -125, -97, -108, -99, -116, -120, -103, -114};
                for (; n < 16; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 223) {
                byte[] data = {-99, -112, -112, -108, -110, -98, -115, -108, -128, -106, -111, -101, -102, -121};
                for (; n < 14; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 226) {
                byte[] data = {-82, -93, -84, -91, -73, -93, -91, -89};
                for (; n < 8; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 500) {
                byte[] data = {-74, -101, -101, -97, -71, -107, -122, -97, -38, -112, -106};
                for (; n < 11; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 569) {
                byte[] data = {90, 75, 92, 88, 77, 92, 25, 77, 88, 91, 85, 92, 25, 123, 86, 86, 82, 116, 88, 75, 82};
                for (; n < 21; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 573) {
                byte[] data = {21};
                for (; n < 1; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 597) {
                byte[] data = {23, 26, 26, 30, 24, 20, 7, 30, 10, 1, 28, 1, 25, 16, 117, 117, 117, 117, 117, 117, 117,
                        117, 117, 117, 117, 117, 117, 117, 35, 52, 39, 54, 61, 52, 39, 117, 117, 117, 117, 117, 117,
                        117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 59,
                        58, 33, 117, 59, 32, 57, 57, 121};
                for (; n < 68; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 621) {
                byte[] data = {47, 34, 34, 38, 32, 44, 63, 38, 50, 46, 34, 35, 57, 40, 35, 57, 77, 77, 77, 77, 77, 77, 77,
                        77, 77, 77, 77, 77, 27, 12, 31, 14, 5, 12, 31, 77, 77, 77, 77, 77, 77, 77, 77, 77, 77, 77, 77,
                        77, 77, 77, 77, 77, 77, 77, 77, 77, 77, 77, 77, 3, 24, 1, 1, 65};
                for (; n < 64; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 645) {
                byte[] data = {-57, -54, -54, -50, -56, -60, -41, -50, -38, -58, -51, -60, -43, -47, -64, -41, -91, -91,
                        -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -20, -21, -15, -32, -30, -32, -9, -91, -91,
                        -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91, -91,
                        -91, -91, -91, -21, -16, -23, -23, -87};
                for (; n < 64; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 669) {
                byte[] data = {-33, -46, -46, -42, -48, -36, -49, -42, -62, -44, -45, -39, -40, -59, -67, -67, -67, -67,
                        -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -12, -13, -23, -8, -6, -8, -17, -67, -67, -67,
                        -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67, -67,
                        -67, -67, -13, -24, -15, -15, -79};
                for (; n < 64; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 693) {
                byte[] data = {-7, -12, -5, -14, -32, -12, -14, -16, -107, -107, -107, -107, -107, -107, -107, -107, -107,
                        -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -61, -44, -57, -42, -35, -44,
                        -57, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107, -107,
                        -107, -107, -107, -107, -107, -107, -107, -107, -107, -37, -64, -39, -39, -103};
                for (; n < 64; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 702) {
                byte[] data = {-35, -47, -48, -51, -54, -52, -33, -41, -48, -54, -98, -18, -11, -31, -4, -15, -15, -11,
                        -3, -15, -16, -8, -9, -7, -98, -50, -52, -41, -45, -33, -52, -57, -98, -43, -37, -57, -106, -4,
                        -15, -15, -11, -13, -1, -20, -11, -31, -22, -9, -22, -14, -5, -105};
                for (; n < 52; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 726) {
                byte[] data = {-1, -19};
                for (; n < 2; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 976) {
                byte[] data = {-4};
                for (; n < 1; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 1599) {
                byte[] data = {125, 112, 112, 116, 114, 126, 109, 116, 96, 124, 119, 126, 111, 107, 122, 109, 31, 2, 31,
                        0, 31, 94, 81, 91, 31, 125, 112, 112, 116, 114, 126, 109, 116, 96, 118, 113, 123, 122, 103, 2,
                        0};
                for (; n < 41; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else if (seed == 1789) {
                byte[] data = {-47};
                for (; n < 1; n++) {
                    data[n] ^= seed;
                }
                return new String(data, "UTF-8");
            } else {
                // Any seed without a branch gives null, so a mistyped seed at a call site shows up
                // later as a null name or SQL fragment.
                return null;
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Clearing first means an empty table leaves the list empty instead of keeping stale entries.
     */
    public void reload() {
        this.books.clear();
        Cursor queryBooks = queryBooks();
        if (queryBooks != null) {
            if (queryBooks.moveToFirst()) {
                // countRows opens the database and runs the query again, so the loop bound comes
                // from a second query rather than from this cursor.
                int countRows = countRows();
                for (int i = 0; i < countRows; i++) {
                    queryBooks.moveToPosition(i);
                    // Reads values by column position, so 0 to 4 must follow the order of the
                    // columns array used in both queries.
                    appendBook(queryBooks.getString(0), queryBooks.getString(1), queryBooks.getInt(2), queryBooks.getInt(3), queryBooks.getString(4));
                }
            }
            // Closed only after the loop, because appendBook has already copied every value it
            // needs out of the cursor.
            queryBooks.close();
        }
    }
}
