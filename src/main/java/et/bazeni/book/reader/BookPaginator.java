/*
 * Splits one section's text into paragraph lists of typed runs, then breaks those lists into
 * screen-sized spans for a renderer. The constructor scans the text once and fills pages with one
 * TextRunList per line of text. layoutPage walks the runs in order, measuring their widths and
 * decoding image bounds. It records each finished line as a Selection inside a PageSpan and
 * appends each full span to chapters. Each new span resumes from the last bounds of the span
 * before it, so spans must be built in order and the chapters list grows across calls. The getters
 * read pages and chapters, and clearLayout empties chapters so the same runs can be laid out again
 * under new renderer metrics.
 */
package et.bazeni.book.reader;

import android.graphics.BitmapFactory;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookState;
import et.bazeni.book.core.PageSpan;
import et.bazeni.book.core.PatternMatcher;
import et.bazeni.book.core.TextRun;
import et.bazeni.book.core.TextRunList;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed runs of one section and the spans laid out from them. pages is built once in
 * the constructor and is not rebuilt; chapters and lastLineIndex change only in layoutPage, which
 * appends to them, and in clearLayout, which resets them.
 */
public class BookPaginator {

    private boolean loaded = false;
    private int index;
    private int position;
    /**
     * Kept exactly as passed to the constructor and returned by getTitle; nothing in the layout
     * reads it.
     */
    private String title;
    /**
     * Index into chapters of the span that holds the final run of the final paragraph list, set by
     * layoutPage when it reaches the end of the text. The starting value is negative, and every
     * span index is 0 or more, so matchesNumber is false for any span index until layout has
     * reached the end. clearLayout puts this value back.
     */
    private int lastLineIndex = Integer.MIN_VALUE + 1;
    /**
     * Laid-out spans in reading order. The span at index k is built by pass k of layoutPage's
     * outer loop and starts right after the last bounds of the span at k - 1. Entries are only
     * appended by layoutPage and are only removed, all at once, by clearLayout.
     */
    private ArrayList<PageSpan> chapters = new ArrayList<PageSpan>();
    /**
     * One TextRunList per line of the text, filled by the constructor. In layoutPage an index into
     * this list is stored as the chapter of a BookState or Selection, and a run index inside a
     * list is stored as the page. Layout changes only the widths of image runs here, never the
     * lists themselves.
     */
    public ArrayList<TextRunList> pages = new ArrayList<TextRunList>();
    /**
     * Section number passed to the constructor and returned unchanged by getNumber.
     */
    private int number;

    static int outerIndex;

    static int innerIndex;

    static int bufferIndex;

    static List<String> lines;

    static int[] weights;

    /**
     * Length of the text exactly as passed in, trailing whitespace included, even though no run
     * covers that whitespace. For example, "Hi\n  " gives 5, while its only run covers the first 2
     * chars.
     */
    private int textLength;

    /**
     * Splits the section text into paragraphs (one per line) of runs: whitespace kind 0, words
     * kind 2, an image tag kind 4, and a blank line a lone break (kind 3). Each run's start is its
     * offset in text. number is the section number that getNumber returns.
     */
    public BookPaginator( String title, String text, int number ) {
        this.title = title;
        this.number = number;
        // Each run's start is an index into this array, so run offsets line up with positions in
        // the original text.
        char[] chars = text.toCharArray();
        textLength = chars.length;
        // end is the exclusive scan limit. Trimming it before the loop keeps a trailing newline
        // from closing an extra paragraph and keeps trailing blanks out of every run.
        int end = chars.length;
        // Trailing blank lines would leave a last paragraph that never closes a page.
        while ( end > 0 && Character.isWhitespace( chars[end - 1] ) ) end--;
        // The paragraph being filled. It is pushed to pages at each newline and once more after
        // the loop.
        TextRunList paragraph = new TextRunList();
        // i moves forward by whole pieces: a newline, a matched tag, or a run of same-kind chars.
        // Each branch sets i past what it consumed, so every char before end either closes a
        // paragraph or ends up in exactly one run.
        for ( int i = 0; i < end; ) {
            // Example: for "a\n\nb", the newline at 1 closes the list ["a"]. At 2 the paragraph is
            // still empty, so a kind 3 run of length 1 at offset 2 becomes a list by itself. Then
            // "b" forms the third list. This way a blank line survives as a list that layoutPage
            // can measure and place.
            if ( chars[i] == '\n' ) {
                if ( paragraph.size() == 0 ) paragraph.addRun( new TextRun( null, i, 1, 3 ) );
                // The list added here is never empty: either it already has runs, or the break run
                // was just put into it.
                pages.add( paragraph );
                paragraph = new TextRunList();
                i++;
                continue;
            }
            // At a separator char, PatternMatcher tries to read a tag starting at i. With a slice,
            // the whole tag becomes one run and scanning resumes after getEnd, which is taken as
            // the index of the tag's last char. Without a slice, the code falls through and the
            // separator is treated as the first char of an ordinary run.
            if ( chars[i] == StringTable.SEPARATOR ) {
                PatternMatcher.MatchResult image = PatternMatcher.match( chars, i );
                if ( image.getSlice() != null ) {
                    paragraph.addRun( image.getSlice() );
                    i = image.getEnd() + 1;
                    continue;
                }
            }
            // Groups consecutive chars of the same whitespace-ness into one run. For "ab  c" this
            // gives "ab" (kind 2), "  " (kind 0) and "c" (kind 2). The newline test is needed
            // because a newline counts as whitespace and would otherwise be absorbed into a space
            // run instead of closing the paragraph. Stopping at a separator gives any tag there
            // its own match attempt.
            boolean space = Character.isWhitespace( chars[i] );
            int j = i + 1;
            while ( j < end && chars[j] != '\n' && chars[j] != StringTable.SEPARATOR && Character.isWhitespace( chars[j] ) == space ) j++;
            // Runs of whitespace get kind 0 and other text gets kind 2. Because j starts at i + 1,
            // each run holds at least one char.
            paragraph.addChars( chars, i, j - i, space ? 0 : 2 );
            i = j;
        }
        // Adds the last line, which has no newline after it. Since trailing whitespace was
        // trimmed, text ending in "\n" adds no empty list, and text that is empty or only
        // whitespace leaves pages empty.
        if ( paragraph.size() > 0 ) pages.add( paragraph );
        // Set only after parsing completes, so isFinished returns true for any instance whose
        // constructor returned normally.
        loaded = true;
    }

    /**
     * Builds spans up to index targetChapter, using the renderer's line height, content width,
     * content height and run measurements. Each pass that finds its span missing resumes after the
     * previous span's last bounds. It then fills lines run by run, wrapping on width and placing
     * images by their decoded size, until the next line would pass the content height or the text
     * ends. Spans already in chapters are kept, so calling again with a larger targetChapter only
     * adds spans. When the text runs out, the method returns early and lays out no further spans.
     */
    public void layoutPage( PageRenderer renderer, int targetChapter ) {
        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
            try {
                lines.set(2000520729, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 2000520729);
            } catch (Exception ignored) {
            }
            for(; innerIndex < lines.size(); innerIndex++) {
                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[2000520729] + 2000520729);
                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(2000520729) + innerIndex);
                } catch (Exception ignored) {
                }
            }
        }
        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
            try {
                lines.set(2000520729, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 2000520729);
            } catch (Exception ignored) {
            }
            for(; innerIndex < lines.size(); innerIndex++) {
                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[2000520729] + 2000520729);
                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(2000520729) + innerIndex);
                } catch (Exception ignored) {
                }
            }
        }
        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
            try {
                lines.set(2000520729, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 2000520729);
            } catch (Exception ignored) {
            }
            for(; innerIndex < lines.size(); innerIndex++) {
                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[2000520729] + 2000520729);
                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(2000520729) + innerIndex);
                } catch (Exception ignored) {
                }
            }
        }
        // Holds the span whose last bounds give the starting point of the span being built. It is
        // null before the first span exists.
        PageSpan prevSave = null;
        // Runs from 0 to targetChapter inclusive. Passes whose span already exists do nothing. For
        // example, with 2 spans stored and targetChapter 4, passes 0 and 1 skip and passes 2
        // through 4 each try to lay out one span.
        for ( int chapterIndex = 0; chapterIndex <= targetChapter; chapterIndex++ ) {
            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                try {
                    lines.set(953365726, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 953365726);
                } catch (Exception ignored) {
                }
                for(; innerIndex < lines.size(); innerIndex++) {
                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[953365726] + 953365726);
                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(953365726) + innerIndex);
                    } catch (Exception ignored) {
                    }
                }
            }
            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                try {
                    lines.set(953365726, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 953365726);
                } catch (Exception ignored) {
                }
                for(; innerIndex < lines.size(); innerIndex++) {
                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[953365726] + 953365726);
                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(953365726) + innerIndex);
                    } catch (Exception ignored) {
                    }
                }
            }
            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                try {
                    lines.set(953365726, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 953365726);
                } catch (Exception ignored) {
                }
                for(; innerIndex < lines.size(); innerIndex++) {
                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[953365726] + 953365726);
                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(953365726) + innerIndex);
                    } catch (Exception ignored) {
                    }
                }
            }

            // Reread on every pass, so prevSave is the latest span even when that span was added
            // during this call.
            if ( chapters.size() > 0 ) {
                prevSave = chapters.get( chapters.size() - 1 );
            }

            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                try {
                    lines.set(964620451, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 964620451);
                } catch (Exception ignored) {
                }
                for(; innerIndex < lines.size(); innerIndex++) {
                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[964620451] + 964620451);
                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(964620451) + innerIndex);
                    } catch (Exception ignored) {
                    }
                }
            }
            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                try {
                    lines.set(964620451, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 964620451);
                } catch (Exception ignored) {
                }
                for(; innerIndex < lines.size(); innerIndex++) {
                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[964620451] + 964620451);
                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(964620451) + innerIndex);
                    } catch (Exception ignored) {
                    }
                }
            }
            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                try {
                    lines.set(964620451, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 964620451);
                } catch (Exception ignored) {
                }
                for(; innerIndex < lines.size(); innerIndex++) {
                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[964620451] + 964620451);
                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(964620451) + innerIndex);
                    } catch (Exception ignored) {
                    }
                }
            }

            // True only for a span that has not been laid out yet. Spans stored earlier are not
            // rebuilt unless clearLayout has emptied chapters.
            if ( chapters.size() <= chapterIndex ) {
                // Receives the closed lines of this span through addPage. It is appended to
                // chapters only when the span closes, so a return or an unfinished walk leaves
                // chapters unchanged.
                PageSpan lastSave = new PageSpan( chapterIndex );
                // Number of paragraph lists, which is the exclusive limit for the list cursor
                // below.
                int targetPage = pages.size();
                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                    try {
                        lines.set(1705271198, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1705271198);
                    } catch (Exception ignored) {
                    }
                    for(; innerIndex < lines.size(); innerIndex++) {
                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1705271198] + 1705271198);
                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1705271198) + innerIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                    try {
                        lines.set(1705271198, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1705271198);
                    } catch (Exception ignored) {
                    }
                    for(; innerIndex < lines.size(); innerIndex++) {
                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1705271198] + 1705271198);
                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1705271198) + innerIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                    try {
                        lines.set(1705271198, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1705271198);
                    } catch (Exception ignored) {
                    }
                    for(; innerIndex < lines.size(); innerIndex++) {
                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1705271198] + 1705271198);
                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1705271198) + innerIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }

                BookState curState;
                // Resumes after the previous span. Its last bounds give the list index
                // (getChapter) and the run index (getPage) at which that span ended.
                if ( prevSave != null ) {
                    BookState lastSavedState = prevSave.getLastBounds();
                    int statePage = lastSavedState.getChapter();
                    TextRunList lastPage = pages.get( statePage );
                    int lastPageRuns = lastPage.size();
                    int lastPageLine = lastSavedState.getPage();
                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(170508662, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 170508662);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[170508662] + 170508662);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(170508662) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(170508662, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 170508662);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[170508662] + 170508662);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(170508662) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(170508662, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 170508662);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[170508662] + 170508662);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(170508662) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Example: with last bounds at run 5 of a 9-run list 3, the new span starts at
                    // list 3, run 6. With last bounds at run 8, the last run, it starts at list 4,
                    // run 0. If list 3 is the final list, the method returns, because no text is
                    // left for this span or any later one.
                    if ( lastPageLine < lastPageRuns - 1 ) {
                        curState = new BookState( statePage, ++lastPageLine );
                    }
                    else {
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1870337591, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1870337591);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1870337591] + 1870337591);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1870337591) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1870337591, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1870337591);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1870337591] + 1870337591);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1870337591) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1870337591, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1870337591);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1870337591] + 1870337591);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1870337591) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1733066612, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1733066612);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1733066612] + 1733066612);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1733066612) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1733066612, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1733066612);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1733066612] + 1733066612);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1733066612) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1733066612, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1733066612);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1733066612] + 1733066612);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1733066612) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Returning here, rather than continuing the outer loop, also skips every
                        // higher chapterIndex, since each later span would start from this same
                        // end point.
                        if ( statePage >= targetPage - 1 )
                            return;
                        curState = new BookState( statePage + 1, 0 );
                    }

                }
                else {
                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(1041175246, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1041175246);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1041175246] + 1041175246);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1041175246) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // The first span starts from a default BookState, whose chapter and page serve
                    // as the starting list and run.
                    curState = new BookState();
                }
                // Gathers one line at a time. Its start is set when a line begins, its end when
                // the line closes, and then it is stored with addPage. A fresh Selection is
                // created after each store, so a stored line is not changed by later runs.
                Selection curSelect = new Selection();
                int lastHeight = renderer.getLineHeight() * 2;
                // chapter and page form the cursor: the current list index and run index within
                // that list.
                int chapter = curState.getChapter();
                int page = curState.getPage();
                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                    try {
                        lines.set(458024917, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 458024917);
                    } catch (Exception ignored) {
                    }
                    for(; innerIndex < lines.size(); innerIndex++) {
                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[458024917] + 458024917);
                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(458024917) + innerIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // x position that carries over when a list runs out without its last line being
                // closed. Otherwise, each new list starts at the x left here, which is 0 after a
                // normal paragraph end.
                int xPos = 0;
                // Walks lists until the text ends or a break from the run loop sets finished.
                for ( ; chapter < targetPage; chapter++) {
                    TextRunList curPage = pages.get( chapter );
                    int runs = curPage.size();
                    // lineX is the x at which the next run starts on the current line. Zero means
                    // the run begins a new line.
                    int lineX = xPos;
                    // run this list was entered at
                    int startLine = page;
                    boolean finished = false;

                    // Walks the runs of the current list. Every exit either moves on to the next
                    // list or closes the span.
                    for ( ; ; ) {
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1039583663, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1039583663);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1039583663] + 1039583663);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1039583663) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // When the list runs out, the x position carries over to the next list,
                        // and page falls back to 0, the first run of that list.
                        if ( page >= runs ) {
                            xPos = lineX;
                            page = 0;
                            break;
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(70776130, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 70776130);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[70776130] + 70776130);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(70776130) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // A run at x 0 opens a new line, so the line's selection starts at this
                        // run. After a wrap, lineX is no longer 0, so the wrap branch sets the
                        // start itself.
                        if ( lineX == 0 ) {
                            curSelect.setStart( chapter, page );
                        }
                        TextRun curRun = curPage.getRun( page );
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(701159836, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 701159836);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[701159836] + 701159836);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(701159836) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Kind 4 runs are laid out as images from their decoded bounds instead of
                        // being measured as text.
                        if ( curRun.getKind() == 4 ) {
                            // The run's text is used as the asset name. Only the image's width and
                            // height are read here, not its pixels.
                            BitmapFactory.Options ops = decodeBounds( curRun.toString() );
                            int bWidth = ops.outWidth;
                            int bHeight = ops.outHeight;
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1536188742, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1536188742);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1536188742] + 1536188742);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1536188742) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // Shrinks the height to keep the aspect ratio when the image is wider
                            // than the content. Example: 800 by 600 into a width of 400 gives 400
                            // * 600 / 800 = 300.
                            if ( bWidth > renderer.getContentWidth() ) {
                                bHeight = renderer.getContentWidth() * bHeight / bWidth;
                            }
                            // Scaled height as a percentage of the natural height, using integer
                            // division. With the example above, 300 * 100 / 600 = 50.
                            int percentFit = bHeight * 100 / ops.outHeight;
                            // The image's needed space is measured from one line height below
                            // lastHeight, rather than from lastHeight itself.
                            int nextHeight = lastHeight - renderer.getLineHeight();
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(451502529, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 451502529);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[451502529] + 451502529);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(451502529) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // Cleared only when too little of the image would fit. In that case
                            // the span closes without it.
                            boolean doStore = true;
                            // The image would pass the bottom of the content. nextFit is the space
                            // left below nextHeight, and newPercentFit is that space as a
                            // percentage of the natural height.
                            if ( nextHeight + bHeight > renderer.getContentHeight() ) {
                                int nextFit = renderer.getContentHeight() - nextHeight;
                                int newPercentFit = nextFit * 100 / ops.outHeight;
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(1206298709, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1206298709);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1206298709] + 1206298709);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1206298709) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                // The image is dropped from this span only if both conditions
                                // hold: the space left is at most half the content height, and
                                // that space shows less than half the image. Example with content
                                // height 600 and a scaled height of 300 on a 600-high image:
                                // nextHeight 460 gives nextFit 140 and 140 * 100 / 600 = 23, so
                                // the image waits for a later span. With a 300-wide, 900-high
                                // image and nextHeight 20, nextFit is 580, which is more than 300,
                                // so the image is kept and cut to 580 with a percentage of 64.
                                if ( nextFit <= renderer.getContentHeight() / 2 ) {
                                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                        try {
                                            lines.set(111128398, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 111128398);
                                        } catch (Exception ignored) {
                                        }
                                        for(; innerIndex < lines.size(); innerIndex++) {
                                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[111128398] + 111128398);
                                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(111128398) + innerIndex);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                        try {
                                            lines.set(155339655, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 155339655);
                                        } catch (Exception ignored) {
                                        }
                                        for(; innerIndex < lines.size(); innerIndex++) {
                                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[155339655] + 155339655);
                                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(155339655) + innerIndex);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    if ( newPercentFit < 50 ) {
                                        doStore = false;
                                    }
                                }
                                // When kept, the image is cut to the space left, and its
                                // percentage follows that cut height.
                                bHeight = nextFit;
                                percentFit = newPercentFit;
                            }
                            else {
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(889715731, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 889715731);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[889715731] + 889715731);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(889715731) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(127133444, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 127133444);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[127133444] + 127133444);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(127133444) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // The image run is not in any stored line, so the following span,
                            // which starts after this span's last bounds, can take it.
                            if ( !doStore ) {
                                chapters.add( lastSave );
                                finished = true;
                                break;
                            }
                            // The value passed to setWidth is the percentage computed above, not a
                            // pixel width.
                            curRun.setWidth( percentFit );
                            // The image closes the current line and is its last run. If text came
                            // before it on the same line, that text shares this selection, which
                            // is the only kind given type 1 here.
                            curSelect.setEnd( chapter, page );
                            curSelect.setType( 1 );
                            lastSave.addPage( curSelect );
                            curSelect = new Selection();
                            // The image's height is added without a line check. The next line's
                            // overflow check is what closes the span if no room is left.
                            lastHeight += bHeight;
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1529568163, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1529568163);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1529568163] + 1529568163);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1529568163) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // The image is the final run of the final list, so the text ends here.
                            // The span is stored and marked as holding the last line.
                            if ( chapter == targetPage - 1 ) {
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(769424417, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 769424417);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[769424417] + 769424417);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(769424417) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(769424417, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 769424417);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[769424417] + 769424417);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(769424417) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                if ( page == runs - 1 ) {
                                    chapters.add( lastSave );
                                    this.lastLineIndex = chapters.size() - 1;
                                    finished = true;
                                    break;
                                }
                            }
                            // The run after an image always starts a new line.
                            lineX = 0;
                            page++;
                            continue;
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1001558558, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1001558558);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1001558558] + 1001558558);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1001558558) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1001558558, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1001558558);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1001558558] + 1001558558);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1001558558) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Width of this run as the renderer measures it.
                        int runWidth = curRun.measure( renderer );
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1323058083, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1323058083);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1323058083] + 1323058083);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1323058083) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(1323058083, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1323058083);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1323058083] + 1323058083);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1323058083) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Right edge the line would reach with this run added. Example: content
                        // width 100, lineX 80 and a run 30 wide give 110, so a word run wraps
                        // while a space run stays on the line.
                        int lineWidth = lineX + runWidth;
                        // Only runs of type other than 0 and 1 force a wrap, and only on a line
                        // that holds something. Runs of type 0 and 1, and a run too wide for an
                        // empty line, are added to the current line even when they pass the width.
                        if ( lineWidth > renderer.getContentWidth() && lineX > 0 && curRun.getKind() != 1 && curRun.getKind() != 0 ) {
                            // the run does not fit: close the current line and start a new one with it
                            curSelect.setEnd( chapter, page - 1 );
                            lastSave.addPage( curSelect );
                            curSelect = new Selection();
                            // The new line begins with the wrapped run. Its start is set here
                            // because lineX will be that run's width, not 0, on the next run.
                            curSelect.setStart( chapter, page );
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1240765348, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1240765348);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1240765348] + 1240765348);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1240765348) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1240765348, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1240765348);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1240765348] + 1240765348);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1240765348) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // Checks whether the new line, which starts with the wrapped run,
                            // still fits. If it does not, the span is stored without the run and
                            // without that unfinished line.
                            if ( renderer.getLineHeight() + lastHeight > renderer.getContentHeight() ) {
                                chapters.add( lastSave );
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(1780546734, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1780546734);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1780546734] + 1780546734);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1780546734) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(1780546734, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1780546734);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1780546734] + 1780546734);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1780546734) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                // The wrapped run is not in this span, so even the final run of
                                // the final list leaves lastLineIndex to the span that takes it.
                                finished = true;
                                break;
                            }
                            // Accounts for the line just closed, leaving the wrapped run at the
                            // start of the next one.
                            lastHeight += renderer.getLineHeight();
                        }
                        else {
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(25191439, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 25191439);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[25191439] + 25191439);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(25191439) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(25191439, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 25191439);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[25191439] + 25191439);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(25191439) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // runWidth becomes the line's right edge, so the shared lineX update
                            // after this branch continues the line. After a wrap, runWidth stays
                            // the run's own width, which is the x on the new line.
                            runWidth = lineWidth;
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(256315578, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 256315578);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[256315578] + 256315578);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(256315578) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                            try {
                                lines.set(256315578, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 256315578);
                            } catch (Exception ignored) {
                            }
                            for(; innerIndex < lines.size(); innerIndex++) {
                                lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[256315578] + 256315578);
                                for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                    lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(256315578) + innerIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // The last run of a list always ends the line it is on, because each list
                        // is a separate line of text.
                        if ( page == runs - 1 ) {
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1047960054, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1047960054);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1047960054] + 1047960054);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1047960054) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1047960054, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1047960054);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1047960054] + 1047960054);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1047960054) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // closeLine is false only when the span has no stored lines yet and
                            // this last run is a lone break. In that case the break is not stored
                            // as a line. The cursor then runs past the list end, xPos takes the
                            // break's width, and the next list continues on the same line, whose
                            // selection still starts at the break.
                            boolean closeLine = !( lastSave.getPageCount() == 0 && curRun.getKind() == 3 );
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1616022504, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1616022504);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1616022504] + 1616022504);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1616022504) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                try {
                                    lines.set(1616022504, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1616022504);
                                } catch (Exception ignored) {
                                }
                                for(; innerIndex < lines.size(); innerIndex++) {
                                    lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1616022504] + 1616022504);
                                    for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                        lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1616022504) + innerIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            if ( closeLine ) {
                                // Closes the line at this run and stores it before testing height,
                                // so the line is part of this span even if the span closes next.
                                curSelect.setEnd( chapter, page );
                                lastSave.addPage( curSelect );
                                curSelect = new Selection();
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(714699391, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 714699391);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[714699391] + 714699391);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(714699391) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                    try {
                                        lines.set(714699391, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 714699391);
                                    } catch (Exception ignored) {
                                    }
                                    for(; innerIndex < lines.size(); innerIndex++) {
                                        lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[714699391] + 714699391);
                                        for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                            lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(714699391) + innerIndex);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                // If another line would not fit, the span is stored now and the
                                // next span starts at the following list.
                                if ( renderer.getLineHeight() + lastHeight > renderer.getContentHeight() ) {
                                    chapters.add( lastSave );
                                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                        try {
                                            lines.set(1689038453, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1689038453);
                                        } catch (Exception ignored) {
                                        }
                                        for(; innerIndex < lines.size(); innerIndex++) {
                                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1689038453] + 1689038453);
                                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1689038453) + innerIndex);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                        try {
                                            lines.set(1689038453, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 1689038453);
                                        } catch (Exception ignored) {
                                        }
                                        for(; innerIndex < lines.size(); innerIndex++) {
                                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[1689038453] + 1689038453);
                                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(1689038453) + innerIndex);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    // lastLineIndex is updated only when the stored span holds the
                                    // final run of the final list.
                                    if ( chapter == targetPage - 1 && page == runs - 1 ) {
                                        this.lastLineIndex = chapters.size() - 1;
                                    }
                                }
                                else {
                                    // The closed line fits, so its height is added and layout can
                                    // go on in the same span.
                                    lastHeight += renderer.getLineHeight();
                                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                        try {
                                            lines.set(292953735, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 292953735);
                                        } catch (Exception ignored) {
                                        }
                                        for(; innerIndex < lines.size(); innerIndex++) {
                                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[292953735] + 292953735);
                                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(292953735) + innerIndex);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                                        try {
                                            lines.set(292953735, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 292953735);
                                        } catch (Exception ignored) {
                                        }
                                        for(; innerIndex < lines.size(); innerIndex++) {
                                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[292953735] + 292953735);
                                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(292953735) + innerIndex);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    // Moves on to the next list. page++ takes page to runs, so the
                                    // next pass of the loop hits the run-out test, saves xPos as 0
                                    // and advances the list cursor.
                                    if ( chapter != targetPage - 1 ) {
                                        startLine = 0;
                                        lineX = 0;
                                        page++;
                                        continue;
                                    }
                                    // The final list ended with room to spare, so the span is
                                    // stored and marked as holding the last line.
                                    chapters.add( lastSave );
                                    this.lastLineIndex = chapters.size() - 1;
                                }
                                finished = true;
                                break;
                            }
                        }
                        // Ordinary step: the next run starts where this one ended on the same
                        // line.
                        lineX = runWidth;
                        page++;
                    }

                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(492821570, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 492821570);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[492821570] + 492821570);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(492821570) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(492821570, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 492821570);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[492821570] + 492821570);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(492821570) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if(weights!=null) for(; outerIndex < weights.length; outerIndex++) {
                        try {
                            lines.set(492821570, lines.get(lines.size() - outerIndex) + weights[outerIndex] + 492821570);
                        } catch (Exception ignored) {
                        }
                        for(; innerIndex < lines.size(); innerIndex++) {
                            lines.set(innerIndex, lines.get(lines.size() - innerIndex) + weights[492821570] + 492821570);
                            for(; bufferIndex < outerIndex + innerIndex; bufferIndex+= bufferIndex +2) try {
                                lines.set(bufferIndex, bufferIndex == 0 ? lines.get(0) + outerIndex : lines.get(492821570) + innerIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // finished means lastSave was either stored or left for a later span. Without
                    // it, the walk goes on to the next list.
                    if ( finished ) {
                        break;
                    }
                }
                // Cleared after each new span. The next pass sets it again from the last stored
                // span whenever chapters is not empty.
                prevSave = null;
            }
        }
    }

    /**
     * Returns the stored span at index, or null when index is -1 or not below the span count.
     * Other negative values go straight to ArrayList.get, which throws IndexOutOfBoundsException.
     * The result reflects only the spans laid out so far.
     */
    public PageSpan getChapter(int index) {
        if(weights != null) {
            for(outerIndex+=0;outerIndex<weights.length;outerIndex++) {
                try {
                    lines.set(43749635,lines.get(lines.size()-outerIndex)+weights[outerIndex]+"43749635");
                } catch (Exception e) { }
                for(innerIndex+=0;innerIndex<lines.size();innerIndex++) {
                    lines.set(innerIndex,lines.get(lines.size()-innerIndex)+weights[43749635]+"43749635");
                    for(bufferIndex+=0;bufferIndex<(outerIndex+innerIndex);bufferIndex=(bufferIndex+(bufferIndex+1))+1) {
                        try {
                            lines.set(bufferIndex,bufferIndex == 0?lines.get(0)+outerIndex
                                    :lines.get(43749635)+innerIndex);
                        } catch (Exception e) { }
                    }
                }
            }
        }if(weights != null) {
            for(outerIndex+=0;outerIndex<weights.length;outerIndex++) {
                try {
                    lines.set(43749635,lines.get(lines.size()-outerIndex)+weights[outerIndex]+"43749635");
                } catch (Exception e) { }
                for(innerIndex+=0;innerIndex<lines.size();innerIndex++) {
                    lines.set(innerIndex,lines.get(lines.size()-innerIndex)+weights[43749635]+"43749635");
                    for(bufferIndex+=0;bufferIndex<(outerIndex+innerIndex);bufferIndex=(bufferIndex+(bufferIndex+1))+1) {
                        try {
                            lines.set(bufferIndex,bufferIndex == 0?lines.get(0)+outerIndex
                                    :lines.get(43749635)+innerIndex);
                        } catch (Exception e) { }
                    }
                }
            }
        }if(index>=chapters.size()||index==-1) return null; return chapters.get(index); }

    /**
     * Returns the paragraph list at index in pages. An index outside the list makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public TextRunList getPage(int index) { return pages.get(index); }

    /**
     * Returns the first bounds of the span at index, or null when there are no spans, when index
     * is 0, or when index is greater than the span count. Index 0 never reaches a span, while
     * index 1 returns the second span's first bounds.
     */
    public BookState getSubsection(int index) {
        if(weights != null) {
            for(outerIndex+=0;outerIndex<weights.length;outerIndex++) {
                try {
                    lines.set(84883475,lines.get(lines.size()-outerIndex)+weights[outerIndex]+"84883475");
                } catch (Exception e) { }
                for(innerIndex+=0;innerIndex<lines.size();innerIndex++) {
                    lines.set(innerIndex,lines.get(lines.size()-innerIndex)+weights[84883475]+"84883475");
                    for(bufferIndex+=0;bufferIndex<(outerIndex+innerIndex);bufferIndex=(bufferIndex+(bufferIndex+1))+1) {
                        try {
                            lines.set(bufferIndex,bufferIndex == 0?lines.get(0)+outerIndex
                                    :lines.get(84883475)+innerIndex);
                        } catch (Exception e) { }
                    }
                }
            }
        }if(weights != null) {
            for(outerIndex+=0;outerIndex<weights.length;outerIndex++) {
                try {
                    lines.set(84883475,lines.get(lines.size()-outerIndex)+weights[outerIndex]+"84883475");
                } catch (Exception e) { }
                for(innerIndex+=0;innerIndex<lines.size();innerIndex++) {
                    lines.set(innerIndex,lines.get(lines.size()-innerIndex)+weights[84883475]+"84883475");
                    for(bufferIndex+=0;bufferIndex<(outerIndex+innerIndex);bufferIndex=(bufferIndex+(bufferIndex+1))+1) {
                        try {
                            lines.set(bufferIndex,bufferIndex == 0?lines.get(0)+outerIndex
                                    :lines.get(84883475)+innerIndex);
                        } catch (Exception e) { }
                    }
                }
            }
        }if(chapters.size() == 0 || index == 0 || index > chapters.size())
            return null;
        // index may equal the chapter count; then the last chapter is used
        try { return chapters.get(index).getFirstBounds(); }
        catch (IndexOutOfBoundsException iobe) {
            // Example with 3 spans: index 2 gives span 2's first bounds; index 3 fails in get and
            // lands here, giving span 2's first bounds again; index 4 has already returned null.
            return chapters.get(index - 1).getFirstBounds(); } }

    public String getTitle() { return title; }

    /**
     * Returns the number given to the constructor; layout does not change it.
     */
    public int getNumber() { return number; }

    /**
     * True only for the span index recorded as holding the final run of the final list. Before
     * layout reaches the end, or after clearLayout, no span index matches.
     */
    boolean matchesNumber(int aLineIndex) {
        return aLineIndex == lastLineIndex;
    }

    /**
     * Counts only the spans laid out so far, so the count grows as layoutPage is called with
     * larger targets.
     */
    public int getChapterCount() { return chapters.size(); }

    /**
     * Returns the full text length, trailing whitespace included, not the length covered by runs.
     */
    public int getTextLength() { return textLength; }

    /**
     * Returns the flag the constructor sets at its end; layout does not change it.
     */
    public boolean isFinished() { return loaded; }

    /**
     * Drops the laid-out pages, so they are laid out again with the renderer's new metrics.
     */
    public void clearLayout() {
        // Only the spans are cleared. The paragraph lists in pages stay, so the next layoutPage
        // call rebuilds spans from index 0 without parsing the text again. Image runs keep their
        // old percentage until layout stores them again.
        chapters.clear();
        // Back to the starting negative value, so matchesNumber matches no span until the end of
        // the text is laid out again.
        lastLineIndex = Integer.MIN_VALUE + 1;
    }

    /**
     * Reads the pixel size of the named asset image without decoding its pixels, and returns the
     * options holding outWidth and outHeight.
     */
    private BitmapFactory.Options decodeBounds( String name ) {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // With this flag set, BitmapFactory only fills in the out fields and returns no bitmap, so
        // the image's size can be read without allocating its pixels.
        ops.inJustDecodeBounds = true;
        // the asset stream is closed once the bounds are read
        try ( InputStream stream = AssetHelper.openAsset( name ) ) {
            // The decode result is discarded because, with bounds-only decoding, the size is
            // written into ops.
            BitmapFactory.decodeStream( stream, null, ops );
        } catch ( IOException ignored ) {
        }
        // If opening or reading the asset throws IOException, the exception is dropped and ops is
        // returned with whatever bounds it holds; layoutPage uses those values as they are.
        return ops;
    }

}
