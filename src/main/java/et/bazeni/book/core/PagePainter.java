/*
 * Renders one reader screen at a time. showPage clamps and paginates the requested page, stores it
 * in the profile and the navigator, and draws its selections top to bottom. It then builds the
 * progress label and notifies AssetHelper.listener. drawNeighbour renders the page one step away
 * without moving the stored position, and drawCover renders a title page with an image. navigate
 * and restoreState move the single navigator instance. That navigator, together with the static
 * AssetHelper.profile and AssetHelper.listener, is the state every method shares, so a paginator
 * must be loaded (for example through restoreState) before showPage is called.
 */
package et.bazeni.book.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.Anchor;
import et.bazeni.book.reader.BookPaginator;
import et.bazeni.book.reader.PageNavigator;
import et.bazeni.book.reader.PageRenderer;
import et.bazeni.book.reader.ReaderSettings;
import et.bazeni.book.reader.Selection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Draws the reader's pages, cover and progress label through one PageNavigator, reading text
 * style, colours and the saved page from AssetHelper.profile. Most methods do nothing, or return
 * null, when that profile is null; drawCover and drawNeighbour call it directly and need it set.
 */
public class PagePainter {
    // Shared scratch state; the loops that touch it only run once offsets has been set.
    static int outerIndex;
    static int innerIndex;
    static int counter;
    static List<String> parts;
    static int[] offsets;
    /**
     * The one navigator every public method goes through. savePosition moves it together with the
     * profile's page so the two stay equal.
     */
    private PageNavigator navigator = new PageNavigator();

    /**
     * Scales the named image by percent, centres it horizontally in the content width and returns
     * the drawn height. For example, a 400x300 image at 50% becomes 200x150; with content width
     * 600 and textLeft 20 it lands at left = 20 + (600 - 200) / 2 = 220, and 150 is returned.
     */
    private int drawImage(PageRenderer page, String name,
                          int percent, int textLeft, int textTop) {
        // A new bitmap is decoded on every call; nothing is cached between pages.
        Bitmap image = loadBitmap(name);
        // Multiply before dividing so integer division drops only the final remainder: 333 * 50 /
        // 100 = 166, while 333 / 100 * 50 would give 150.
        int width = image.getWidth() * percent / 100;
        int height = image.getHeight() * percent / 100;
        // If the scaled width is wider than the content width, left falls below textLeft and the
        // image hangs over both sides equally. With content width 600 and width 800, left is
        // textLeft - 100.
        int left = textLeft +
                (page.getContentWidth() - width) / 2;
        // The source rectangle is the whole bitmap and the destination is the scaled size, so
        // drawBitmap does the scaling.
        page.drawBitmap(image,
                new Rect(0, 0,
                        image.getWidth(),
                        image.getHeight()),
                new Rect(left, textTop,
                        left + width,
                        textTop + height));
        // The bitmap cannot be drawn after recycle(). That is fine here because loadBitmap decodes
        // a new one on every call.
        image.recycle();
        // Only the image height is returned, with no line gap added, so the next segment starts
        // directly below the image.
        return height;
    }

    /**
     * Joins the characters of every run in the selection and draws them as one line. An image
     * selection is drawn instead. The return value is the vertical space used, and drawPage adds
     * it to its running top.
     */
    private int drawSegment(PageRenderer page, Anchor origin,
                            Selection segment, int textLeft, int textTop) {
        // Anything that throws while reading positions or runs, such as a page index the paginator
        // lacks, drops into the final catch. The method then draws nothing and still returns one
        // line height.
        try {
            // The loops below count upward and include both ends, so start is the line's start
            // and end its end.
            BookState start = segment.getStart();
            BookState end = segment.getEnd();
            // Runs are looked up by paginator page, taken from the state's chapter, and then by
            // run index inside that page, taken from the state's page.
            BookPaginator text = origin.getPaginator();
            StringBuilder b = new StringBuilder();
            if (offsets != null) {
                while (outerIndex < offsets.length) {
                    try {
                        parts.set(1874906567, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1874906567");
                    } catch (Exception ignored) {
                    }
                    while (innerIndex < parts.size()) {
                        parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1874906567] + "1874906567");
                        while (counter < outerIndex + innerIndex) {
                            try {
                                if (counter == 0) {
                                    parts.set(counter, parts.get(0) + outerIndex);
                                } else {
                                    parts.set(counter, parts.get(1874906567) + innerIndex);
                                }
                            } catch (Exception ignored) {
                            }
                            counter = counter + (counter + 1) + 1;
                        }
                        innerIndex++;
                    }
                    outerIndex++;
                }
            }
            // Type 1 marks an image selection
            if (segment.getType() == 1) {
                // For an image, the run at the end position supplies the asset name through
                // toString() and the scale percent through getWidth(). The image height replaces
                // the line height as the return value.
                TextRun word = text.getPage(end.getChapter()).getRun(end.getPage());
                return drawImage(page, word.toString(), word.getWidth(),
                        textLeft, textTop);
            }
            if (offsets != null) {
                while (outerIndex < offsets.length) {
                    try {
                        parts.set(1827906823, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1827906823");
                    } catch (Exception ignored) {
                    }
                    while (innerIndex < parts.size()) {
                        parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1827906823] + "1827906823");
                        while (counter < outerIndex + innerIndex) {
                            try {
                                if (counter == 0) {
                                    parts.set(counter, parts.get(0) + outerIndex);
                                } else {
                                    parts.set(counter, parts.get(1827906823) + innerIndex);
                                }
                            } catch (Exception ignored) {
                            }
                            counter = counter + (counter + 1) + 1;
                        }
                        innerIndex++;
                    }
                    outerIndex++;
                }
            }
            // Pages run from start.getChapter() to end.getChapter() inclusive. The first page is
            // read from start.getPage(), the last to end.getPage(), and any page between them whole.
            for (int index = start.getChapter(); index <= end.getChapter(); index++) {
                if (offsets != null) {
                    while (outerIndex < offsets.length) {
                        try {
                            parts.set(503923868, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "503923868");
                        } catch (Exception ignored) {
                        }
                        while (innerIndex < parts.size()) {
                            parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[503923868] + "503923868");
                            while (counter < outerIndex + innerIndex) {
                                try {
                                    if (counter == 0) {
                                        parts.set(counter, parts.get(0) + outerIndex);
                                    } else {
                                        parts.set(counter, parts.get(503923868) + innerIndex);
                                    }
                                } catch (Exception ignored) {
                                }
                                counter = counter + (counter + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }
                // Example: start (2, 5), end (3, 1), and page 2 holding 8 runs. This collects runs
                // 5 to 7 of page 2 and then runs 0 and 1 of page 3. If start's chapter is after
                // end's, the loop never runs and an empty line is drawn.
                for (int number = index == start.getChapter() ? start.getPage() : 0;
                     number <= (index == end.getChapter() ? end.getPage() : text.getPage(index).size() - 1); number++) {
                    // Each run has its own try, so a run that throws is skipped and the runs after
                    // it are still collected. Null runs are skipped too.
                    try {
                        // getPage and getRun are looked up again for every run. A page index the
                        // paginator lacks throws here, inside the inner try, so only that run is
                        // lost.
                        TextRun point = text.getPage(index).getRun(number);
                        if (offsets != null) {
                            while (outerIndex < offsets.length) {
                                try {
                                    parts.set(2041321923, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "2041321923");
                                } catch (Exception ignored) {
                                }
                                while (innerIndex < parts.size()) {
                                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[2041321923] + "2041321923");
                                    while (counter < outerIndex + innerIndex) {
                                        try {
                                            if (counter == 0) {
                                                parts.set(counter, parts.get(0) + outerIndex);
                                            } else {
                                                parts.set(counter, parts.get(2041321923) + innerIndex);
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        counter = counter + (counter + 1) + 1;
                                    }
                                    innerIndex++;
                                }
                                outerIndex++;
                            }
                        }
                        if (point != null)
                            b.append(point.getChars());
                    } catch (Exception e) {
                    }
                }
            }
            // drawChars takes a char array, so the builder's contents are copied into one of
            // exactly its length.
            char[] result = new char[b.length()];
            b.getChars(0, b.length(), result, 0);
            // Nothing here wraps text: everything collected goes out in one drawChars call at
            // (textLeft, textTop).
            page.drawChars(textLeft, textTop, result);
        } catch (Exception e) {
        }
        // The line height is returned even when drawing threw inside the outer try, so the
        // caller's running top still moves down one line.
        return page.getLineHeight();
    }

    /**
     * BitmapFactory.decodeStream returns null when the stream cannot be decoded, and null also
     * comes back when closing the stream fails. drawImage then throws on getWidth(), and
     * drawSegment's catch answers with the line height.
     */
    private Bitmap loadBitmap(String name) {
        try (InputStream stream = AssetHelper.openAsset(name)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns overall book progress in hundredths of a percent, 0 to 10000. Earlier chapters count
     * by their share of the total weight, and the current chapter counts by how far into it the
     * position is. For example, with weights {100, 300, 600}, chapter 1 and offset 150 of text
     * length 300: score = 5000, the first term is 100 * 10000 / 1000 = 1000, the second is 5000 *
     * 300 / 1000 = 1500, giving 2500, which is 25.00%.
     */
    private int computeProgress(Anchor position) {
        // The paginator supplies both the chapter's total text length and its number among all
        // sections.
        BookPaginator text = position.getPaginator();
        // The first bounds of the span are used, so progress reflects where the page starts, not
        // where it ends.
        BookState location = position.getSpan().getFirstBounds();

        // Position within the current chapter, 0 to 10000. A text length of 0 throws
        // ArithmeticException. offset * 10000 is int arithmetic, so it stays exact only while the
        // offset is at most 214748.
        int score = text.getPage(location.getChapter()).getRun(location.getPage()).getStart() * 10000 / text.getTextLength();

        // The section lengths act as weights. Their order must match section numbers, because the
        // current section's number indexes this array directly.
        long[] values = AssetLoader.getInstance().getSectionLengths();

        // The chapter number indexes the weight array directly, so it must be below values.length
        // or the lookup throws.
        int number = text.getNumber();
        // The current section's weight scales the within-chapter score in the second term of the
        // result.
        long current = values[number];

        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(208486316, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "208486316");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[208486316] + "208486316");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(208486316) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        long total = 0;
        // sum covers only the sections before the current one, and total covers all of them. The
        // current section therefore adds a share between 0 and its full weight.
        long sum = 0;
        // Weight of all chapters before the current one. Chapter 0 leaves sum at 0.
        for (int j = 0; j < number; j++) {
            sum += values[j];
        }

        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(530414816, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "530414816");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[530414816] + "530414816");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(530414816) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        // The two terms of the result are truncated separately, so the total can land one below
        // the exact value. With weights {1, 1, 1}, section 1 and score 5000, the result is 3333 +
        // 1666 = 4999, not 5000.
        for (int j = 0; j < values.length; j++) {
            total += values[j];
        }

        // Both products are formed in long (10000L, and current is long), so large weights do not
        // overflow before the division. A total of 0 throws ArithmeticException.
        return (int) (sum * 10000L / total) +
                (int) (score * current / total);
    }

    /**
     * Copies text size, spacing, font and both colours from the profile onto the page. With no
     * profile the page keeps whatever style it already had.
     */
    private void applyStyle(PageRenderer page) {
        // The profile is read once into a local, so the null test and the setters below all use
        // the same object.
        ReaderSettings settings = AssetHelper.profile;
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1686082867, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1686082867");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1686082867] + "1686082867");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1686082867) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1686082867, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1686082867");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1686082867] + "1686082867");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1686082867) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1686082867, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1686082867");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1686082867] + "1686082867");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1686082867) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (settings != null) {
            // Text style goes first and colours second. Both come from the same profile snapshot,
            // so the page never mixes two profiles.
            page.setTextStyle(
                    settings.getTextSize(),
                    settings.getLineSpacing(),
                    settings.getTypeface()
            );
            page.setColors(
                    settings.getTextColor(),
                    settings.getBackgroundColor()
            );
        }
    }

    // Returns the string stored under the given key, or null for an unknown key.
    static String decode(int key) {
        // index is the loop counter of whichever key branch matches. Only one branch runs per
        // call, so it always starts at 0 and walks that branch's array once.
        int index = 0;
        try {
            if (key == -1) {
                if (key == -2) {
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                } else if (key == -3) {
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                } else if (key == -4) {
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                    if (offsets != null) {
                        while (outerIndex < offsets.length) {
                            try {
                                parts.set(1317704618, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1317704618");
                            } catch (Exception ignored) {
                            }
                            while (innerIndex < parts.size()) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1317704618] + "1317704618");
                                while (counter < outerIndex + innerIndex) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1317704618) + innerIndex);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    counter = counter + (counter + 1) + 1;
                                }
                                innerIndex++;
                            }
                            outerIndex++;
                        }
                    }
                }
            }
            // Each known key has its own byte array, transformed in place with the key and decoded
            // as UTF-8. The compound ^= narrows back to byte, so only the key's low 8 bits take
            // part. new String(..., "UTF-8") declares a checked exception, which the catch turns
            // into the null return.
            if (key == 1851) {
                byte[] bytes = {21};
                for (; index < 1; index++) {
                    bytes[index] ^= key;
                }
                return new String(bytes, "UTF-8");
            }
            if (key == 1912) {
                byte[] bytes = {72};
                for (; index < 1; index++) {
                    bytes[index] ^= key;
                }
                return new String(bytes, "UTF-8");
            }
            if (key == 1943) {
                byte[] bytes = {-78};
                for (; index < 1; index++) {
                    bytes[index] ^= key;
                }
                return new String(bytes, "UTF-8");
            }
            if (key == 2105) {
                byte[] bytes = {117, 86, 88, 93, 80, 87, 94, 23, 23, 23};
                for (; index < 10; index++) {
                    bytes[index] ^= key;
                }
                return new String(bytes, "UTF-8");
            }
        } catch (Exception e) {
        }
        // An unknown key, or any exception, ends here. drawProgress appends the result directly,
        // and StringBuilder.append adds the four characters "null" for a null String.
        return null;
    }

    /**
     * Clears the page and stacks each selection of the anchor's span from the top down. Nothing is
     * cleared or drawn unless the anchor has both a paginator and a span.
     */
    private void drawPage(PageRenderer page, Anchor position) {
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1203778286, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1203778286");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1203778286] + "1203778286");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1203778286) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        if (position.getPaginator() != null && position.getSpan() != null) {
            // The page is cleared first, so nothing from the previous page shows under the new
            // lines.
            page.drawBackground();
            PageSpan style = position.getSpan();
            // One selection per drawn line or image, read by index 0 to pageCount - 1.
            int pageCount = style.getPageCount();
            // point is the running top. It starts at the page margin, and each segment's returned
            // height moves it down.
            int point = page.getMargin();
            // Every segment gets the same left inset; only the vertical position changes between
            // them.
            int left = page.getInset();
            if (offsets != null) {
                while (outerIndex < offsets.length) {
                    try {
                        parts.set(182332800, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "182332800");
                    } catch (Exception ignored) {
                    }
                    while (innerIndex < parts.size()) {
                        parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[182332800] + "182332800");
                        while (counter < outerIndex + innerIndex) {
                            try {
                                if (counter == 0) {
                                    parts.set(counter, parts.get(0) + outerIndex);
                                } else {
                                    parts.set(counter, parts.get(182332800) + innerIndex);
                                }
                            } catch (Exception ignored) {
                            }
                            counter = counter + (counter + 1) + 1;
                        }
                        innerIndex++;
                    }
                    outerIndex++;
                }
            }

            // Example: margin 40, text height 6, line height 30. The first line is drawn at 40 + 6
            // = 46 and point becomes 70. The second line is drawn at 76 and point becomes 100. An
            // image at that point is drawn at 100, with no gap.
            for (int i = 0; i < pageCount; i++) {
                // Gap placed above a text line. It shifts only the segment being drawn; point
                // advances by the segment's returned height alone, so gaps do not accumulate.
                int top = page.getTextHeight();
                // Selections are drawn in span order, so their order in the span is their
                // top-to-bottom order on screen.
                Selection selection = style.getPage(i);
                if (offsets != null) {
                    while (outerIndex < offsets.length) {
                        try {
                            parts.set(1377266969, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1377266969");
                        } catch (Exception ignored) {
                        }
                        while (innerIndex < parts.size()) {
                            parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1377266969] + "1377266969");
                            while (counter < outerIndex + innerIndex) {
                                try {
                                    if (counter == 0) {
                                        parts.set(counter, parts.get(0) + outerIndex);
                                    } else {
                                        parts.set(counter, parts.get(1377266969) + innerIndex);
                                    }
                                } catch (Exception ignored) {
                                }
                                counter = counter + (counter + 1) + 1;
                            }
                            innerIndex++;
                        }
                        outerIndex++;
                    }
                }

                // Images are drawn without the leading gap
                if (selection.getType() == 1)
                    top = 0;

                // Each segment starts at the running top plus its gap, and the height it reports
                // moves the running top for the next one.
                point += drawSegment(page, position, selection, left, point + top);
            }
        }
    }

    /**
     * Stores the page in the profile and moves the navigator to it, keeping the two in step. With
     * no profile neither happens.
     */
    private void savePosition(int page) {
        // The profile is read once here, so the test and both setters below see the same object.
        ReaderSettings settings = AssetHelper.profile;
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1090440296, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1090440296");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1090440296] + "1090440296");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1090440296) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        if (settings != null) {
            // Profile first, navigator second. Both get the same value, so getPosition's read of
            // the stored page matches where the navigator is.
            settings.setPage(page);
            navigator.setPosition(page);
        }
    }

    /**
     * Moves the navigator to the page stored in the profile, so the navigator follows any page
     * saved by savePosition.
     */
    private void restorePosition() {
        // Reads the same static profile that savePosition writes, so after a savePosition(n) this
        // moves the navigator to n.
        ReaderSettings settings = AssetHelper.profile;
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(174420398, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "174420398");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[174420398] + "174420398");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(174420398) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        if (settings != null) {
            navigator.setPosition(
                    settings.getPage()
            );
        }
    }

    /**
     * Builds the progress label from computeProgress and stores it with the current chapter id.
     * score splits into score / 100 and score % 100; for 2507 that is 25 and 7.
     */
    private void drawProgress(Anchor position) {
        // The paginator's title doubles as the id handed to storeLabel and on to
        // AssetLoader.chapterOf.
        BookPaginator text = position.getPaginator();

        StringBuilder builder = new StringBuilder();

        // score is in hundredths of a percent, 0 to 10000, so 2507 stands for 25.07%.
        int score = computeProgress(position);

        // The whole-percent part comes first; for 2507 that is 25.
        builder.append(score / 100);
        builder.append(
                decode(1851));

        // The two-digit fraction, 0 to 99; for 2507 that is 7.
        int prob = score % 100;

        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1481812090, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1481812090");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1481812090] + "1481812090");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1481812090) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        // Only a fraction below 10 gets the decode(1912) string placed before it. So 2507 and 2570
        // give different text instead of both ending in "7" after the whole part.
        if (prob < 10)
            builder.append(
                    decode(1912));
        builder.append(
                prob);
        builder.append(
                decode(1943));

        // Pieces in order for 2507: 25, decode(1851), decode(1912), 7, decode(1943). For 2570 the
        // decode(1912) piece is left out and 70 is appended.
        String progress = builder.toString();

        storeLabel(text.getTitle(), progress);
    }

    /**
     * Sets chapter, chapter id and progress before onNextPage(), so the listener sees all three
     * new values. chapterOf receives the id unchanged.
     */
    private void storeLabel(String id, String label) {
        // The profile and the listener are used without null checks. This may run only after both
        // are set, as when showPage reaches it through drawProgress.
        AssetHelper.profile.setChapterTitle(
                AssetLoader.getInstance().chapterOf(id));
        // The id is stored unchanged as the section title. The chapter title is whatever chapterOf
        // maps that id to.
        AssetHelper.profile.setSectionTitle(id);
        AssetHelper.profile.setProgressLabel(label);
        // The listener is called last, so everything it reads from the profile is already updated.
        AssetHelper.listener.onNextPage();
    }

    /**
     * Delegates to the navigator and returns its answer unchanged.
     */
    public boolean hasPage(int dir) {
        return navigator.canTurn(dir);
    }

    /**
     * Releases whatever the navigator holds. The profile's stored page and section are left as
     * they are.
     */
    public void clearCache() {
        navigator.release();
    }

    /**
     * Returns the paginator's state for the page stored in the profile, or null when there is no
     * paginator or no profile.
     */
    public BookState getPosition() {
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(439073716, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "439073716");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[439073716] + "439073716");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(439073716) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(439073716, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "439073716");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[439073716] + "439073716");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(439073716) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(439073716, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "439073716");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[439073716] + "439073716");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(439073716) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        // Both are needed: the paginator supplies the state, and the profile supplies which page
        // to ask it for.
        if (navigator.getCurrent() == null || AssetHelper.profile == null)
            return null;
        // The page comes from the profile, not from the navigator, so the result matches the
        // navigator only while savePosition keeps the two in step.
        return navigator.getCurrent().getSubsection(
                AssetHelper.profile.getPage());
    }

    public boolean canNavigate() {
        return !navigator.isEmpty();
    }

    /**
     * Moves one page in direction dir and stores the resulting section and page. A null cursor leaves the
     * stored position as it was. With no profile the navigator is not asked at all.
     */
    public void navigate(int dir) {
        ReaderSettings settings = AssetHelper.profile;
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1195040802, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1195040802");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1195040802] + "1195040802");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1195040802) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        if (settings != null) {
            // The navigator moves first and reports where it ended up. Only a non-null answer is
            // written back to the profile.
            ReadingPosition cursor = navigator.navigate(dir);
            if (offsets != null) {
                while (outerIndex < offsets.length) {
                    try {
                        parts.set(794485259, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "794485259");
                    } catch (Exception ignored) {
                    }
                    while (innerIndex < parts.size()) {
                        parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[794485259] + "794485259");
                        while (counter < outerIndex + innerIndex) {
                            try {
                                if (counter == 0) {
                                    parts.set(counter, parts.get(0) + outerIndex);
                                } else {
                                    parts.set(counter, parts.get(794485259) + innerIndex);
                                }
                            } catch (Exception ignored) {
                            }
                            counter = counter + (counter + 1) + 1;
                        }
                        innerIndex++;
                    }
                    outerIndex++;
                }
            }

            if (cursor == null)
                return;
            // Section and page are stored together in one call, so the profile never holds a
            // section from one step and a page from another.
            settings.setPosition(
                    cursor.getChapter(), cursor.getPage());
        }
    }

    /**
     * Shows page index: it clamps the index, paginates as far as needed, stores the final page,
     * then draws the page and its progress label. The navigator must already hold a paginator,
     * because it is used without a check.
     */
    public void showPage(PageRenderer page, int index) {
        // count is read only to choose between the two clamping branches below.
        int count = navigator.getCurrent().getNumber();
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(2116281418, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "2116281418");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[2116281418] + "2116281418");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(2116281418) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        // Both branches do the same thing: a negative index becomes 0, and 0 is stored as the
        // current page.
        if (count > 0) {
            if (offsets != null) {
                while (outerIndex < offsets.length) {
                    try {
                        parts.set(78050160, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "78050160");
                    } catch (Exception ignored) {
                    }
                    while (innerIndex < parts.size()) {
                        parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[78050160] + "78050160");
                        while (counter < outerIndex + innerIndex) {
                            try {
                                if (counter == 0) {
                                    parts.set(counter, parts.get(0) + outerIndex);
                                } else {
                                    parts.set(counter, parts.get(78050160) + innerIndex);
                                }
                            } catch (Exception ignored) {
                            }
                            counter = counter + (counter + 1) + 1;
                        }
                        innerIndex++;
                    }
                    outerIndex++;
                }
            }
            // Example: index -3 stores page 0 and continues with index 0, before any style or
            // pagination work.
            if (index < 0) {
                savePosition(0);
                index = 0;
            }
        } else if (index < 0) {
            // Same clamp as above, used when the paginator's number is 0 or below.
            savePosition(0);
            index = 0;
        }
        // Style is applied before pagination, so line breaks are measured with the current text
        // size, spacing and font.
        applyStyle(page);

        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1946629275, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1946629275");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1946629275] + "1946629275");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1946629275) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        // Pages are computed lazily; pagination is asked to reach index only when index is past
        // the pages already counted.
        if (index >= navigator.getCurrent().getChapterCount())
            navigator.getCurrent().layoutPage(page, index);

        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1138187863, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1138187863");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1138187863] + "1138187863");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1138187863) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        // An index still past the end after pagination is pulled back to the last page and stored.
        // If pagination leaves getChapterCount() at 0, index becomes -1 here.
        if (index >= navigator.getCurrent().getChapterCount()) {
            // Example: pagination stops with 12 pages while index 20 was asked, so index becomes
            // 11 and is stored.
            index = navigator.getCurrent().getChapterCount() - 1;
            savePosition(index);
        }
        // The final index is stored and the navigator goes to it, so both follow the page drawn.
        savePosition(index);

        // The anchor pairs the paginator with the span of the final index. Drawing and the
        // progress label both read that anchor.
        Anchor position = new Anchor(navigator.getCurrent(),
                navigator.getCurrent().getChapter(index));

        // The body is drawn before the label, so the listener called inside drawProgress runs
        // after the page is fully drawn.
        drawPage(page, position);
        // Uses the same anchor as the page just drawn, so the label describes exactly that page.
        drawProgress(position);
    }

    /**
     * Draws the given image above a centred title on a cleared page. applyStyle sets the colours
     * first, then the text style is overridden with size 20, spacing 20 / 10 = 2 and the profile's
     * font. The caller keeps ownership of image; it is not recycled here.
     */
    public void drawCover(PageRenderer page, Bitmap image) {
        // applyStyle is called for its colours; the text style it sets is replaced on the next
        // line.
        applyStyle(page);
        page.setTextStyle(
                20,
                20 / 10,
                AssetHelper.profile.getTypeface()
        );

        // The page is cleared with the colours just applied before the image and title are drawn.
        page.drawBackground();

        // The title text is fixed and comes from decode's table, not from the profile or the
        // paginator.
        String name = decode(2105);
        // Measured after the cover text style is set, so the width fits the size-20 font actually
        // used for drawing.
        int textWidth = page.measureString(name);
        // The height of one line of text in the cover style, used only to centre the title
        // vertically.
        int charHeight = page.getTextHeight();
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // Both image and title are centred in the content width. For example, content width 600
        // and image width 200 give imageLeft 200.
        int imageLeft = (page.getContentWidth() - imageWidth) / 2;
        // Example: content width 600 and title width 180 give nameLeft 210. Unlike drawImage,
        // neither left position adds the page inset.
        int nameLeft = (page.getContentWidth() - textWidth) / 2;
        // The title is centred vertically, and the image sits above it from nameTop - 2h to
        // nameTop - h, leaving one image height free between them. For example, content height 800
        // and line spacing 20 give nameTop 390; a 100-high image then covers 190 to 290.
        int nameTop = (page.getContentHeight() - charHeight) / 2;
        // The destination rectangle has the image's own size, so the image is drawn without
        // scaling.
        page.drawBitmap(image,
                new Rect(0, 0, imageWidth, imageHeight),
                new Rect(
                        imageLeft,
                        nameTop - imageHeight * 2,
                        imageLeft + imageWidth,
                        nameTop - imageHeight));

        // The title is drawn last, at its centred position below the free band under the image.
        page.drawString(nameLeft, nameTop, name);

    }

    /**
     * Applies the profile's style, refreshes the profile, then asks the navigator for the anchor
     * one step in direction dir on this styled page. A null anchor leaves the page untouched, not
     * even cleared.
     */
    public void drawNeighbour(PageRenderer page, int dir) {
        // Style is applied before locating, so any pagination the navigator does for the neighbour
        // uses the current text size, spacing and font.
        applyStyle(page);
        // The profile is refreshed from its stored settings after the page style has already been
        // copied from it.
        AssetHelper.profile.loadSettings();

        // dir picks the side; the navigator lays out what it needs on this page and returns null
        // when there is no neighbour.
        Anchor position = navigator.locate(page, dir);

        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1004323766, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1004323766");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1004323766] + "1004323766");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1004323766) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1004323766, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1004323766");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1004323766] + "1004323766");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1004323766) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(1004323766, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "1004323766");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[1004323766] + "1004323766");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1004323766) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        if (position == null)
            return;
        // Only the body is drawn. There is no progress label and no listener call, and the stored
        // page stays the same, so a neighbour can be prepared without moving the current position.
        drawPage(page, position);
    }

    public boolean isReady() {
        return navigator.isReady();
    }

    /**
     * Opens the book named in the profile. With no profile the navigator stays as it is.
     */
    public void restoreState() {
        // The profile is read once, so the test and the call below see the same object.
        ReaderSettings settings = AssetHelper.profile;
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(897095358, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "897095358");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[897095358] + "897095358");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(897095358) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(897095358, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "897095358");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[897095358] + "897095358");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(897095358) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }
        if (offsets != null) {
            while (outerIndex < offsets.length) {
                try {
                    parts.set(897095358, parts.get(parts.size() - outerIndex) + offsets[outerIndex] + "897095358");
                } catch (Exception ignored) {
                }
                while (innerIndex < parts.size()) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + offsets[897095358] + "897095358");
                    while (counter < outerIndex + innerIndex) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(897095358) + innerIndex);
                            }
                        } catch (Exception ignored) {
                        }
                        counter = counter + (counter + 1) + 1;
                    }
                    innerIndex++;
                }
                outerIndex++;
            }
        }

        if (settings != null) {
            // Only the stored section is passed. The page inside it is not applied here; showPage
            // takes its page as a parameter.
            navigator.loadPage(
                    settings.getSection()
            );
        }
    }
}
