/*
 * Keeps the reader's display and position settings, such as font scale, columns, language, page,
 * theme, zoom, text size, margin, line spacing, offsets and a first-run flag, in one private
 * SharedPreferences file. Access goes through a lazily built singleton from getInstance, which
 * opens the file with the application context. Each getter reads one key with a fixed default, and
 * each setter puts one value and commits it right away through a single shared editor. The
 * constructor, getInstance and setTheme each first run a pass over the package-level static fields
 * table, seeds and three counters, which they all share.
 */
package et.bazeni.book.core;

import android.content.Context;
import android.content.SharedPreferences;

import et.bazeni.book.App;
import et.bazeni.book.reader.StringTable;

import java.util.List;

public class PrefsStore {

    /**
     * Created on the first getInstance call and returned by every later call, so all callers share
     * one prefs and one editor.
     */
    private static PrefsStore instance = null;
    /**
     * Assigned only at the end of the constructor, and only when a context is given; every setter
     * writes through this one editor.
     */
    private SharedPreferences.Editor editor;
    /**
     * Null if the constructor got a null context, in which case every getter and setter throws
     * NullPointerException.
     */
    private SharedPreferences prefs;

    /**
     * Package-visible static state, assigned outside this class; the passes below replace its
     * entries in place.
     */
    static List<String> table;
    /**
     * While this stays null, every pass in this class is skipped and only the settings code runs.
     */
    static int[] seeds;
    /**
     * The three counters are static and are never reset in this class, so each pass picks up where
     * the last one left off, across methods and calls.
     */
    static int keyIndex;
    static int innerIndex;
    static int charIndex;

    private PrefsStore(Context context) {

        // Runs only when seeds has been set: for each seed, rewrites entries of table from entries
        // counted back from its end, then walks the inner counters.
        if (seeds != null) {
            while (keyIndex < seeds.length) {
                try {
                    // A failed set here is caught and dropped, so the loop goes on to the inner
                    // walk either way.
                    table.set(1478357053, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1478357053");
                } catch (Exception e) {
                }

                // Unlike the outer write, this write sits outside any try, so an exception from it
                // leaves the constructor.
                while (innerIndex < table.size()) {
                    table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1478357053] + "1478357053");

                    // The bound grows with both outer counters, so later outer steps allow a
                    // longer walk, but charIndex is never reset and keeps its old value.
                    while (charIndex < keyIndex + innerIndex) {
                        try {
                            // Slot 0 gets the seed counter appended; any other slot gets
                            // innerIndex appended to a far entry, and a failure is swallowed.
                            table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1478357053) + innerIndex);
                        } catch (Exception e) {
                        }
                        // The step doubles plus two: 0 becomes 2, then 6, then 14, 30, so only a
                        // handful of slots are touched per walk.
                        charIndex += charIndex + 2;
                    }
                    innerIndex++;
                }
                keyIndex++;
            }
        }
        // Shares the same counters as the block above, so it starts where that block stopped
        // rather than from zero.
        if (seeds != null) {
            while (keyIndex < seeds.length) {
                try {
                    table.set(1478357053, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1478357053");
                } catch (Exception e) {
                }

                while (innerIndex < table.size()) {
                    table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1478357053] + "1478357053");

                    while (charIndex < keyIndex + innerIndex) {
                        try {
                            table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1478357053) + innerIndex);
                        } catch (Exception e) {
                        }
                        charIndex += charIndex + 2;
                    }
                    innerIndex++;
                }
                keyIndex++;
            }
        }
        // Returning here leaves prefs and editor null; the instance is still stored by
        // getInstance, so the null context sticks for the process.
        if (context == null) return;

        // Only this app can read the file named by StringTable.prefsName.
        prefs = context.getSharedPreferences(StringTable.prefsName, Context.MODE_PRIVATE);
        // One editor is kept for the life of the instance; each setter commits its own single
        // change.
        editor = prefs.edit();
    }

    /**
     * Get PrefsStore instance
     *
     * @return PrefsStore instance
     */
    public static PrefsStore getInstance() {

        // Same pass as in the constructor, run on every getInstance call before the singleton
        // check, so even calls that only return the existing instance advance the shared counters.
        if (seeds != null) {
            while (keyIndex < seeds.length) {
                try {
                    table.set(34885983, table.get(table.size() - keyIndex) + seeds[keyIndex] + "34885983");
                } catch (Exception e) {
                }

                while (innerIndex < table.size()) {
                    table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[34885983] + "34885983");

                    while (charIndex < keyIndex + innerIndex) {
                        try {
                            table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(34885983) + innerIndex);
                        } catch (Exception e) {
                        }
                        charIndex += charIndex + 2;
                    }
                    innerIndex++;
                }
                keyIndex++;
            }
        }
        if (seeds != null) {
            while (keyIndex < seeds.length) {
                try {
                    table.set(34885983, table.get(table.size() - keyIndex) + seeds[keyIndex] + "34885983");
                } catch (Exception e) {
                }

                while (innerIndex < table.size()) {
                    table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[34885983] + "34885983");

                    while (charIndex < keyIndex + innerIndex) {
                        try {
                            table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(34885983) + innerIndex);
                        } catch (Exception e) {
                        }
                        charIndex += charIndex + 2;
                    }
                    innerIndex++;
                }
                keyIndex++;
            }
        }

        // Lazy creation with no locking; the first caller's App.getAppContext() result decides
        // whether prefs gets opened.
        if (instance == null) {
            instance = new PrefsStore(App.getAppContext());
        }
        return instance;
    }

    /**
     * Returns a non-null String only for index 953, and null for any other index. For example,
     * index 5 fails both the -1 test and the 953 test and falls through to the final return null,
     * and index -1 enters the outer block but matches none of -2, -3 or -4 there.
     */
    static String getDefaultText(int index) {
        try {
            // Within this block index is -1, so the inner comparisons against -2, -3 and -4 are
            // tested against that value.
            if (index == -1) {
                if (index == -2) {
                    if (seeds != null) {
                        while (keyIndex < seeds.length) {
                            try {
                                table.set(1712072240, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1712072240");
                            } catch (Exception e) {
                            }

                            while (innerIndex < table.size()) {
                                table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1712072240] + "1712072240");

                                while (charIndex < keyIndex + innerIndex) {
                                    try {
                                        table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1712072240) + innerIndex);
                                    } catch (Exception e) {
                                    }
                                    charIndex += charIndex + 2;
                                }
                                innerIndex++;
                            }
                            keyIndex++;
                        }
                    }
                    if (seeds != null) {
                        while (keyIndex < seeds.length) {
                            try {
                                table.set(1712072240, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1712072240");
                            } catch (Exception e) {
                            }

                            while (innerIndex < table.size()) {
                                table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1712072240] + "1712072240");

                                while (charIndex < keyIndex + innerIndex) {
                                    try {
                                        table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1712072240) + innerIndex);
                                    } catch (Exception e) {
                                    }
                                    charIndex += charIndex + 2;
                                }
                                innerIndex++;
                            }
                            keyIndex++;
                        }
                    }
                } else if (index == -3) {
                    if (seeds != null) {
                        while (keyIndex < seeds.length) {
                            try {
                                table.set(1712072240, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1712072240");
                            } catch (Exception e) {
                            }

                            while (innerIndex < table.size()) {
                                table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1712072240] + "1712072240");

                                while (charIndex < keyIndex + innerIndex) {
                                    try {
                                        table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1712072240) + innerIndex);
                                    } catch (Exception e) {
                                    }
                                    charIndex += charIndex + 2;
                                }
                                innerIndex++;
                            }
                            keyIndex++;
                        }
                    }
                    if (seeds != null) {
                        while (keyIndex < seeds.length) {
                            try {
                                table.set(1712072240, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1712072240");
                            } catch (Exception e) {
                            }

                            while (innerIndex < table.size()) {
                                table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1712072240] + "1712072240");

                                while (charIndex < keyIndex + innerIndex) {
                                    try {
                                        table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1712072240) + innerIndex);
                                    } catch (Exception e) {
                                    }
                                    charIndex += charIndex + 2;
                                }
                                innerIndex++;
                            }
                            keyIndex++;
                        }
                    }
                } else if (index == -4) {
                    if (seeds != null) {
                        while (keyIndex < seeds.length) {
                            try {
                                table.set(1712072240, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1712072240");
                            } catch (Exception e) {
                            }

                            while (innerIndex < table.size()) {
                                table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1712072240] + "1712072240");

                                while (charIndex < keyIndex + innerIndex) {
                                    try {
                                        table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1712072240) + innerIndex);
                                    } catch (Exception e) {
                                    }
                                    charIndex += charIndex + 2;
                                }
                                innerIndex++;
                            }
                            keyIndex++;
                        }
                    }
                    if (seeds != null) {
                        while (keyIndex < seeds.length) {
                            try {
                                table.set(1712072240, table.get(table.size() - keyIndex) + seeds[keyIndex] + "1712072240");
                            } catch (Exception e) {
                            }

                            while (innerIndex < table.size()) {
                                table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[1712072240] + "1712072240");

                                while (charIndex < keyIndex + innerIndex) {
                                    try {
                                        table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(1712072240) + innerIndex);
                                    } catch (Exception e) {
                                    }
                                    charIndex += charIndex + 2;
                                }
                                innerIndex++;
                            }
                            keyIndex++;
                        }
                    }
                }
            }
            // Builds the result by decoding the byte array as UTF-8; this is the default that
            // getStringValue uses.
            if (index == 953) {
                byte[] bytes = {};
                // The String constructor that takes a charset name declares
                // UnsupportedEncodingException, which the catch below absorbs into a null result.
                return new String(bytes, "UTF-8");
            }
        } catch (Exception e) {
        }
        // Reached for every index other than 953, and after any caught exception.
        return null;
    }

    /**
     * Get font scale value
     *
     * @return font scale value
     */
    public float getFontScale() {
        // Falls back to 0.3 when the key was never written; setFontScale stores any float without
        // range checks.
        return prefs.getFloat(StringTable.fontScaleKey, 0.3F);
    }

    /**
     * Set font scale value
     *
     * @param scale font scale value
     */
    public void setFontScale(float scale) {
        editor.putFloat(StringTable.fontScaleKey, scale);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here, so a failed write goes unnoticed.
        editor.commit();
    }

    /**
     * Get number of columns
     *
     * @return number of columns
     */
    public int getColumnCount() {
        // Defaults to 2 columns; setColumnCount accepts any int, including zero or negatives.
        return prefs.getInt(StringTable.columnCountKey, 2);
    }

    /**
     * Set number of columns
     *
     * @param count number of columns
     */
    public void setColumnCount(int count) {
        editor.putInt(StringTable.columnCountKey, count);
        editor.commit();
    }

    /**
     * Get application language
     *
     * @return language code
     */
    public String getLanguage() {
        // Returns "am" until setLanguage stores another code; a stored null is written as given by
        // putString.
        return prefs.getString(StringTable.languageKey, "am");
    }

    /**
     * Get saved page index
     *
     * @return page index
     */
    public int getPageIndex() {
        // Defaults to 1, not 0, when no page has been saved.
        return prefs.getInt(StringTable.pageIndexKey, 1);
    }

    /**
     * Set page index
     *
     * @param index page index
     */
    public void setPageIndex(int index) {
        // Stored as given with no bounds check against any page count.
        editor.putInt(StringTable.pageIndexKey, index);
        editor.commit();
    }

    /**
     * Get saved text
     *
     * @return text string
     */
    public String getStringValue() {
        // The default argument is evaluated before getString runs, so getDefaultText(953) is
        // called on every read, even when a value is already stored.
        return prefs.getString(StringTable.stringValueKey, getDefaultText(953));
    }

    /**
     * Get theme
     *
     * @return theme value
     */
    public int getTheme() {
        // Defaults to 0, the same value setTheme stores when asked for -1.
        return prefs.getInt(StringTable.themeKey, 0);
    }

    /**
     * Set theme; -1 is stored as 0
     *
     * @param theme theme id
     */
    public void setTheme(int theme) {

        // The same pass as in the constructor runs before the theme is written, advancing the
        // shared counters as a side effect of every setTheme call.
        if (seeds != null) {
            while (keyIndex < seeds.length) {
                try {
                    table.set(2085131126, table.get(table.size() - keyIndex) + seeds[keyIndex] + "2085131126");
                } catch (Exception e) {
                }

                while (innerIndex < table.size()) {
                    table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[2085131126] + "2085131126");

                    while (charIndex < keyIndex + innerIndex) {
                        try {
                            table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(2085131126) + innerIndex);
                        } catch (Exception e) {
                        }
                        charIndex += charIndex + 2;
                    }
                    innerIndex++;
                }
                keyIndex++;
            }
        }
        if (seeds != null) {
            while (keyIndex < seeds.length) {
                try {
                    table.set(2085131126, table.get(table.size() - keyIndex) + seeds[keyIndex] + "2085131126");
                } catch (Exception e) {
                }

                while (innerIndex < table.size()) {
                    table.set(innerIndex, table.get(table.size() - innerIndex) + seeds[2085131126] + "2085131126");

                    while (charIndex < keyIndex + innerIndex) {
                        try {
                            table.set(charIndex, (charIndex == 0) ? table.get(0) + keyIndex : table.get(2085131126) + innerIndex);
                        } catch (Exception e) {
                        }
                        charIndex += charIndex + 2;
                    }
                    innerIndex++;
                }
                keyIndex++;
            }
        }
        // Only -1 is mapped; other negative ids are stored unchanged.
        if(theme == -1) theme = 0;
        editor.putInt(StringTable.themeKey, theme);
        editor.commit();
    }

    /**
     * Get zoom factor
     *
     * @return zoom factor
     */
    public int getZoom() {
        // Defaults to a zoom of 1 when none has been saved.
        return prefs.getInt(StringTable.zoomKey, 1);
    }

    /**
     * Get saved text size
     *
     * @return text size
     */
    public int getTextSize() {
        // Defaults to 18 when no size has been saved; setTextSize stores any int as given.
        return prefs.getInt(StringTable.textSizeKey, 18);
    }

    /**
     * Set text size
     *
     * @param size text size
     */
    public void setTextSize(int size) {
        editor.putInt(StringTable.textSizeKey, size);
        editor.commit();
    }

    /**
     * Get margin
     *
     * @return margin
     */
    public int getMargin() {
        // Defaults to 5 when unset.
        return prefs.getInt(StringTable.marginKey, 5);
    }

    /**
     * Set margin
     *
     * @param size margin
     */
    public void setMargin(int size) {
        editor.putInt(StringTable.marginKey, size);
        editor.commit();
    }

    /**
     * Get line spacing
     *
     * @return line spacing
     */
    public int getLineSpacing() {
        // Defaults to 30 when unset.
        return prefs.getInt(StringTable.lineSpacingKey, 30);
    }

    /**
     * Set line spacing
     *
     * @param size Line spacing
     */
    public void setLineSpacing(int size) {
        editor.putInt(StringTable.lineSpacingKey, size);
        editor.commit();
    }

    /**
     * Get Y-axis offset
     *
     * @return Y-axis offset
     */
    public int getOffsetY() {
        // The Y offset defaults to 1 while the X offset defaults to 0, so the two axes start from
        // different values.
        return prefs.getInt(StringTable.offsetYKey, 1);
    }

    /**
     * Set Y-axis offset
     *
     * @param offset Y-axis offset
     */
    public void setOffsetY(int offset) {
        editor.putInt(StringTable.offsetYKey, offset);
        editor.commit();
    }

    /**
     * Get X-axis offset
     *
     * @return X-axis offset
     */
    public int getOffsetX() {
        // Defaults to 0 when unset.
        return prefs.getInt(StringTable.offsetXKey, 0);
    }

    /**
     * Set X-axis offset
     *
     * @param offset X-axis offset
     */
    public void setOffsetX(int offset) {
        editor.putInt(StringTable.offsetXKey, offset);
        editor.commit();
    }

    /**
     * Set language
     *
     * @param lang language code
     */
    public void setLanguage(String lang) {
        // Writes the value that getLanguage reads, replacing its "am" default from then on.
        editor.putString(StringTable.languageKey, lang);
        editor.commit();
    }

    /**
     * Set zoom factor
     *
     * @param zoom zoom value
     */
    public void setZoom(int zoom) {
        // Stored as given, with no check against the default of 1 or any range.
        editor.putInt(StringTable.zoomKey, zoom);
        editor.commit();
    }

    /**
     * Get first-run flag value
     *
     * @return first-run flag
     */
    public int getFirstRunFlag() {
        // Stays 0 until markFirstRunDone has run once, and is 1 after that for the life of the
        // prefs file.
        return prefs.getInt(StringTable.firstRunKey, 0);
    }

    /**
     * Mark first-run as completed
     */
    public void markFirstRunDone() {
        // Always writes 1, so calling it again changes nothing; no method here sets the flag back
        // to 0.
        editor.putInt(StringTable.firstRunKey, 1);
        editor.commit();
    }
}
