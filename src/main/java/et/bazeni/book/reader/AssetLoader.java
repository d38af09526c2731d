/*
 * Parses the book asset once into parallel lists that share the section number as their index
 * (titles, texts, chapters), plus a flat node list for the table of contents. The lookup methods,
 * the progress weights and the search all index into these lists. findMatches runs PatternSearch
 * over each section's text and turns every hit into a map keyed by StringTable constants, with a
 * bold excerpt built by snippet.
 */
package et.bazeni.book.reader;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import et.bazeni.book.App;
import et.bazeni.book.core.PatternSearch;
import et.bazeni.book.core.PrefsStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The book of the current language, read from the plain UTF-8 asset books/LANGUAGE.txt. A line
 * "# Heading" starts a chapter (a TOC root with no text of its own), a line "## Title" starts a
 * section under it, and the lines after that are the section's text, one paragraph a line (blank
 * lines are kept as breaks). Everything is loaded once, in the constructor, and only read after
 * that, so the reader's background threads may share the instance.
 */
public class AssetLoader {
    /**
     * Public and non-final: once it is set to null, the next getInstance builds a fresh loader
     * from the language stored at that moment.
     */
    public static AssetLoader instance;

    /** section titles; the index is the section number */
    public List<String> titles = new ArrayList<String>();
    private List<String> texts = new ArrayList<String>();
    /** heading of the chapter each section belongs to ("" when none) */
    private List<String> chapters = new ArrayList<String>();
    /** every TOC node in book order: chapter headings (roots) and the sections under them */
    private List<TreeNode> nodes = new ArrayList<TreeNode>();

    /**
     * Synchronized, so two threads racing on the first call still parse the asset only once.
     */
    public static synchronized AssetLoader getInstance() {
        if (instance == null) instance = new AssetLoader();
        return instance;
    }

    private AssetLoader() {
        // the value AssetHelper.reloadLanguage() has just taken over before it resets instance
        String language = PrefsStore.getInstance().getLanguage();
        // as in AssetHelper.buildAssetPath, a language without a book of its own gets the "am" one
        if (!language.equals("ti") && !language.equals("en")) language = "am";
        String path = "books/" + language + ".txt";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(App.getAppContext().getAssets().open(path), "UTF-8"))) {
            StringBuilder text = null;
            // Index in nodes of the current chapter heading, -1 before the first one; sections
            // that come before any heading get parent index -1 and level 0 and are no node's
            // child.
            int root = -1;
            String chapter = "";
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines starting with exactly "# " or "## " are headings; "###…" or "#Title"
                // lines count as text.
                boolean section = line.startsWith("## ");
                if (!section && !line.startsWith("# ")) {
                    // text before the first section title has no section to go to
                    if (text != null) text.append(line).append('\n');
                    continue;
                }
                // A heading closes the open section. Trim drops leading and trailing blank lines,
                // so lines "", "Art 1", "" give "Art 1". Setting text to null also drops any lines
                // between a chapter heading and its first section.
                if (text != null) texts.add(text.toString().trim());
                text = null;
                TreeNode node = new TreeNode();
                // "## Preamble" becomes "Preamble" and "# Part One" becomes "Part One".
                node.setKey(line.substring(section ? 3 : 2).trim());
                if (section) {
                    // the parent index is set before anything asks isRoot()
                    node.setParentIndex(root);
                    node.setLevel(root == -1 ? 0 : 1);
                    if (root != -1) nodes.get(root).addChild(node);
                    titles.add(node.getKey());
                    chapters.add(chapter);
                    text = new StringBuilder();
                } else {
                    // Taken before the add below, so root is the index the heading is about to
                    // get.
                    root = nodes.size();
                    chapter = node.getKey();
                }
                nodes.add(node);
            }
            // Flushes the last section at end of file; each section adds one title when it opens
            // and one text when it closes, so titles and texts stay the same length.
            if (text != null) texts.add(text.toString().trim());
        } catch (IOException e) {
            // The constructor throws, so instance is never assigned and the next getInstance tries
            // the asset again.
            throw new IllegalStateException("cannot read the book asset " + path, e);
        }
    }

    public List<String> getTitles() {
        return titles;
    }

    /** the TOC nodes that TreeLoader walks */
    public List<TreeNode> getNodes() {
        return nodes;
    }

    /** section number of a title, -1 for a chapter heading or an unknown title */
    public int indexOfTitle(String title) {
        // indexOf returns the first match, so of two sections with the same title only the earlier
        // one is found by title.
        return titles.indexOf(title);
    }

    /** the text of section i; search offsets count characters in this string */
    public String readText(int i) {
        return texts.get(i);
    }

    public int size() {
        return titles.size();
    }

    /** the length of each section's text, as its weight in the reading progress */
    public long[] getSectionLengths() {
        long[] values = new long[texts.size()];
        for (int i = 0; i < values.length; i++) values[i] = texts.get(i).length();
        return values;
    }

    /** the chapter heading above the section with this title */
    public String chapterOf(String title) {
        // An unknown title gives indexOf -1, and get(-1) throws IndexOutOfBoundsException.
        return chapters.get(titles.indexOf(title));
    }

    /**
     * One map per place where query occurs (as given, case-sensitive): the section title, a snippet
     * with the hit in bold, the section number and the offset of the hit in readText(section).
     */
    public ArrayList<HashMap<String, Object>> findMatches(String query) {
        ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            PatternSearch search = new PatternSearch(text, query);
            search.search();
            for (int m = 0; m < search.matchCount; m++) {
                int offset = search.getMatches()[m];
                HashMap<String, Object> hit = new HashMap<String, Object>();
                hit.put(StringTable.titleKey, titles.get(i));
                hit.put(StringTable.textKey, snippet(text, offset, query.length()));
                hit.put(StringTable.sectionIndexKey, i);
                hit.put(StringTable.offsetKey, offset);
                results.add(hit);
            }
        }
        return results;
    }

    /** the hit in bold with up to 40 characters of its text on either side, on one line */
    private static Spanned snippet(String text, int offset, int length) {
        // Example: in a 200-character text, a 5-character hit at offset 100 gives start 60 and end
        // 145, an ellipsis at both ends, and bold from 1 + 100 - 60 = 41 to 46.
        int start = Math.max(0, offset - 40);
        int end = Math.min(text.length(), offset + length + 40);
        String before = start > 0 ? "\u2026" : "";
        // Replacing newlines with spaces keeps the length, so offsets computed on text still fit
        // the snippet.
        SpannableString snippet = new SpannableString(before + text.substring(start, end).replace('\n', ' ')
                + (end < text.length() ? "\u2026" : ""));
        int from = before.length() + offset - start;
        snippet.setSpan(new StyleSpan(Typeface.BOLD), from, from + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return snippet;
    }
}
