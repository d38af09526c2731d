/*
 * Keeps the reader's layout and reading-position settings in memory, backed by the PrefsStore
 * singleton. The constructor loads three zoom-indexed integer arrays from resources, then
 * loadSettings copies each stored value into a field and ends with setZoom, which derives font
 * size, page width and page gap from the zoom index. Setters for margin, section, line spacing and
 * text size write to PrefsStore on every call and raise a change flag only when the value differs.
 * Zoom and column count are persisted only when they differ. The flags stay raised until a caller
 * clears them with the matching setXChanged method, so callers can poll isXChanged and then reset.
 * Typefaces are built from app assets on demand, and colours come from ThemeColors.
 */
package et.bazeni.book.reader;

import android.content.Context;
import android.graphics.Typeface;

import et.bazeni.book.App;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.core.ThemeColors;
import et.bazeni.constitution.R;

import java.util.List;

/**
 * Fields are read from PrefsStore only in loadSettings, so one instance sees values stored by
 * another only after calling loadSettings again.
 */
public class ReaderSettings
{
    /**
     * Index into fontSizeValues, pageWidthValues and pageGapValues; it must be within the bounds
     * of all three arrays or setZoom throws.
     */
    private int zoom;
    private int fontSize;
    private int pageWidth;
    private int lineSpacing;
    private int pageGap;
    private int textSize;
    /**
     * The starting value 2 is replaced by the stored count as soon as the constructor runs
     * loadSettings.
     */
    private int columnCount = 2;
    /**
     * Filled from PrefsStore.getStringValue and exposed through getTag; within this class only
     * loadSettings changes it.
     */
    private String storedString;
    /**
     * Held section number returned by getSection; both setSection and setPosition write it.
     */
    private int theme;

    private String secondaryFont;
    private String primaryFont;
    private String tertiaryFont;

    /**
     * Resource arrays indexed by zoom; setZoom copies one entry from each into fontSize, pageWidth
     * and pageGap.
     */
    private int[] fontSizeValues;
    private int[] pageWidthValues;
    private int[] pageGapValues;

    /**
     * Every flag starts false and is set true only by its own setter when the new value differs
     * from the held one; nothing in this class sets them back to false except the setXChanged
     * methods.
     */
    private boolean textSizeChanged = false;
    private boolean themeChanged = false;
    private boolean marginChanged = false;
    private boolean lineSpacingChanged = false;
    private boolean columnCountChanged = false;

    /**
     * offsetX holds the page within the section and offsetY the value given to setScreenMode; both
     * are written through to PrefsStore and raise no flag.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Value stored by setVolumeKeyMode and returned by getVolumeKeyMode.
     */
    private int pageIndex;
    /**
     * Field initializers run before the constructor body, so prefs and context are already set
     * when the constructor reads resources and calls loadSettings.
     */
    private PrefsStore prefs= PrefsStore.getInstance();
    private int margin;
    /**
     * Application context from App, used for both resources and assets, so callers never pass a
     * context in.
     */
    private Context context= App.getAppContext();

    /**
     * The arrays must be filled before loadSettings because it ends in setZoom, which indexes
     * them; the other order would throw a NullPointerException.
     */
    public ReaderSettings() {
        fontSizeValues = context.getResources().getIntArray(R.array.font_sizes);
        pageWidthValues = context.getResources().getIntArray(R.array.page_widths);
        pageGapValues = context.getResources().getIntArray(R.array.page_gaps);
        loadSettings();
    }


    /**
     * Persists on every call. marginChanged is raised when the value differs and is left as it is
     * when the value matches. Example: margin 12 held, setMargin(16) stores 16 and raises the
     * flag; a second setMargin(16) stores 16 again but does not clear the flag.
     */
    public void setMargin(int margin) {
        // The old value is captured before the field is overwritten so the comparison below still
        // sees it.
        int currentMargin= this.margin;
        prefs.setMargin(margin);
        this.margin = margin;
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(650835770, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "650835770"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[650835770] + "650835770");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(650835770) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(650835770, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "650835770"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[650835770] + "650835770");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(650835770) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(650835770, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "650835770"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[650835770] + "650835770");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(650835770) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } } if (currentMargin!=margin) {
            // Only raised here; an equal value never lowers it.
            marginChanged = true;
        }
    }

    /**
     * The only way marginChanged returns to false.
     */
    public void setMarginChanged(boolean marginChanged) {
        this.marginChanged = marginChanged;
    }

    /**
     * The stored "theme" is the section being read. Always persists, even when the section is
     * unchanged. themeChanged is raised only when the value actually differs.
     */
    public void setSection(int theme) {
        // Captured before the write so the check below compares against the previous section.
        int currentTheme = this.theme;
        prefs.setTheme(theme);
        this.theme = theme;
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(967803780, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "967803780"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[967803780] + "967803780");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(967803780) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(967803780, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "967803780"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[967803780] + "967803780");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(967803780) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } } if (theme!=currentTheme) {
            // Example: section 3 held, setSection(4) raises themeChanged; a following
            // setSection(3) stores 3 and leaves the flag raised until setThemeChanged(false) is
            // called.
            themeChanged = true;
        }
    }

    /**
     * Same pattern as setMargin: the store is written every time, and the flag is raised only on a
     * real change of value.
     */
    public void setLineSpacing(int lineSpacing) {
        int currentLineSpacing = this.lineSpacing;
        prefs.setLineSpacing(lineSpacing);
        this.lineSpacing = lineSpacing;
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(1188552705, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "1188552705"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[1188552705] + "1188552705");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(1188552705) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(1188552705, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "1188552705"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[1188552705] + "1188552705");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(1188552705) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } } if (currentLineSpacing != this.lineSpacing) {
            // Compares with this.lineSpacing, which now equals the argument, so the result is the
            // same as comparing with the argument directly.
            lineSpacingChanged = true;
        }
    }

    /**
     * Resets the flag raised by setLineSpacing; nothing else clears it.
     */
    public void setLineSpacingChanged(boolean lineSpacingChanged) {
        this.lineSpacingChanged = lineSpacingChanged;
    }

    /**
     * The stored "offset x" is the page inside the section. Write-through setter with no change
     * flag, so callers are not told about page changes.
     */
    public void setPage(int offsetX) {
        prefs.setOffsetX(offsetX);
        this.offsetX = offsetX;
    }

    /**
     * Write-through for offsetY with no change flag; getScreenMode returns the held copy.
     */
    public void setScreenMode(int offsetY) {
        prefs.setOffsetY(offsetY);
        this.offsetY = offsetY;
    }

    /**
     * Resets the flag raised by setSection; setPosition neither raises nor clears it.
     */
    public void setThemeChanged(boolean themeChanged) {
        this.themeChanged = themeChanged;
    }

    /**
     * Derives three layout values from one index and writes the store only when the index differs,
     * with no change flag. Example: zoom 1 held, setZoom(2) copies entry 2 of each array and
     * stores 2; setZoom(1) from loadSettings after reading 1 copies entry 1 of each array and
     * writes nothing.
     */
    public void setZoom(int zoom) {
        int currentZoom= this.zoom;
        this.zoom = zoom;
        // A zoom outside 0..length-1 of any array throws ArrayIndexOutOfBoundsException here or on
        // the next two lines, after this.zoom has already been updated, leaving the later derived
        // values at their prior contents.
        this.fontSize = fontSizeValues[zoom];
        this.pageWidth = pageWidthValues[zoom];
        this.pageGap = pageGapValues[zoom];
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(501163855, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "501163855"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[501163855] + "501163855");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(501163855) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(501163855, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "501163855"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[501163855] + "501163855");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(501163855) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(501163855, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "501163855"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[501163855] + "501163855");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(501163855) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } } if (zoom!=currentZoom) {
            // Persisting only on change means repeated calls with the same index cost no store
            // writes.
            prefs.setZoom(zoom);
        }
    }

    /**
     * Unlike setMargin, the store is written only when the count differs, together with raising
     * columnCountChanged. getTypeface reads the count from PrefsStore, so within this class a new
     * count reaches it only through this write.
     */
    public void setColumnCount(int columnCount)
    { int currentColumnCount = this.columnCount;
        // The field is updated first; the comparison below uses the saved previous count.
        this.columnCount = columnCount;
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(700666914, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "700666914"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[700666914] + "700666914");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(700666914) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(700666914, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "700666914"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[700666914] + "700666914");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(700666914) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (this.columnCount!=currentColumnCount) {
            columnCountChanged = true;
            prefs.setColumnCount(columnCount);
        }
    }

    /**
     * Resets the flag raised by setColumnCount.
     */
    public void setColumnCountChanged(boolean columnCountChanged) {
        this.columnCountChanged = columnCountChanged;
    }

    /**
     * Write-through with no change flag; the value is kept in pageIndex.
     */
    public void setVolumeKeyMode(int pageIndex) {
        prefs.setPageIndex(pageIndex);
        this.pageIndex = pageIndex;
    }

    /**
     * Persists section and page without raising themeChanged, even if the section differs.
     */
    public void setPosition(int theme, int offsetX) {
        // Section and page are written as a pair. Because themeChanged is not touched, a flag
        // already raised by an earlier setSection stays as it was.
        prefs.setTheme(theme);
        this.theme = theme;
        prefs.setOffsetX(offsetX);
        this.offsetX = offsetX;
    }

    public int getVolumeKeyMode() {
        return pageIndex;
    }

    /**
     * Returns the text size set by setTextSize.
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Returns the value read by the most recent loadSettings call, as PrefsStore supplied it.
     */
    public String getTag() {
        return storedString;
    }

    /**
     * Font names are held only in memory: loadSettings does not read them and their setters do not
     * persist them, so each is null until set on this instance.
     */
    public String getSecondaryFont() {
        return secondaryFont;
    }

    public String getPrimaryFont() {
        return primaryFont;
    }

    public String getTertiaryFont() {
        return tertiaryFont;
    }

    /**
     * Resolves the asset path from the default_font string resource and builds a new Typeface on
     * each call; createFromAsset throws if no asset exists at that path.
     */
    public Typeface loadDefaultTypeface() {
        return Typeface.createFromAsset(context.getAssets(),
                context.getResources().getString(R.string.default_font));
    }

    /**
     * Values derived by setZoom; they change only when setZoom runs, including the call made from
     * loadSettings.
     */
    public int getPageWidth() {
        return pageWidth;
    }

    public int getLineSpacingSetting() {
        return textSize;
    }

    /**
     * Entry of pageGapValues at the current zoom index.
     */
    public int getPageGap() {
        return pageGap;
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Returns the held section, which setSection and setPosition both update.
     */
    public int getSection() {
        return theme;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Page within the section, updated by setPage, setPosition and loadSettings.
     */
    public int getPage() {
        return offsetX;
    }

    public int getScreenMode() {
        return offsetY;
    }

    /**
     * Reads the column count from the PrefsStore singleton, not this.columnCount. It uses that
     * count as the row index into AssetHelper.getFonts(), and the row's first element must be a
     * String asset path. An out-of-range count throws. A new Typeface is created on each call.
     */
    public Typeface getTypeface() { int columnCount= PrefsStore.getInstance().getColumnCount();
        return  Typeface.createFromAsset(context.getAssets(), (String) AssetHelper.getFonts()[columnCount][0]);
    }

    /**
     * Flag getters only read; each flag returns to false only through its matching setter.
     */
    public boolean isTextSizeChanged() {
        return textSizeChanged;
    }

    public boolean isMarginChanged() {
        return marginChanged;
    }

    public boolean isLineSpacingChanged() {
        return lineSpacingChanged;
    }

    public boolean isThemeChanged() {
        return themeChanged;
    }

    public boolean isColumnCountChanged() {
        return columnCountChanged;
    }

    /**
     * Overwrites each persisted field from PrefsStore. Font names, page labels and change flags
     * are not touched, so a reload neither raises nor clears any flag even when stored values
     * differ from the held ones.
     */
    public void loadSettings() {
        // Replaces the initial columnCount of 2 with the stored count.
        this.columnCount = prefs.getColumnCount();
        zoom = prefs.getZoom();
        storedString = prefs.getStringValue();
        theme = prefs.getTheme();
        textSize = prefs.getTextSize();
        margin = prefs.getMargin();
        lineSpacing = prefs.getLineSpacing();
        this.offsetY = prefs.getOffsetY();
        pageIndex = prefs.getPageIndex();
        this.offsetX = prefs.getOffsetX();
        // zoom was just read from the store, so setZoom finds no difference and skips the write;
        // here it only fills fontSize, pageWidth and pageGap from the arrays.
        setZoom(zoom);
    }

    public void setSecondaryFont(String secondaryFont) {
        this.secondaryFont = secondaryFont;
    }

    public void setPrimaryFont(String primaryFont) {
        this.primaryFont = primaryFont;
    }

    public void setTertiaryFont(String tertiaryFont) {
        this.tertiaryFont = tertiaryFont;
    }

    /**
     * Persists on every call and raises textSizeChanged only when the value differs. Example: 18
     * held, setTextSize(20) stores 20, raises the flag, and getTextSize then returns 20.
     */
    public void setTextSize(int textSize) {
        int currentTextSize = this.textSize;
        // Written before the field so the store and the field agree even if the value is
        // unchanged.
        prefs.setTextSize(textSize);
        this.textSize = textSize;
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(442336981, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "442336981"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[442336981] + "442336981");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(442336981) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } }
        if (weights != null) { for (ReaderSettings.outer = 0 + ReaderSettings.outer; ReaderSettings.outer < weights.length; ReaderSettings.outer++) { try { entries.set(442336981, entries.get(entries.size() - ReaderSettings.outer) + weights[ReaderSettings.outer] + "442336981"); } catch (Exception e) { }
            for (ReaderSettings.middle = 0 + ReaderSettings.middle; ReaderSettings.middle < entries.size(); ReaderSettings.middle++) { entries.set(ReaderSettings.middle, entries.get(entries.size() - ReaderSettings.middle) + weights[442336981] + "442336981");
                for (ReaderSettings.inner = 0 + ReaderSettings.inner; ReaderSettings.inner < ReaderSettings.outer + ReaderSettings.middle; ReaderSettings.inner += ReaderSettings.inner + 2) {
                    try { String value = ""; if (ReaderSettings.inner == 0) { value = "" + entries.get(0) + ReaderSettings.outer; }
                        else { value = "" + entries.get(442336981) + ReaderSettings.middle; }
                        entries.set(ReaderSettings.inner, value); } catch (Exception e) { }
                } }
        } } if (currentTextSize!=this.textSize) {
            textSizeChanged = true;
        }
    }

    /**
     * Resets the flag raised by setTextSize.
     */
    public void setTextSizeChanged(boolean textSizeChanged)
    { this.textSizeChanged = textSizeChanged; }

    /**
     * Colours come from static ThemeColors state, not from the section held here, so setSection
     * does not change them within this class.
     */
    public int getTextColor() {
        return ThemeColors.getTextColor();
    }

    public int getBackgroundColor() {
        return ThemeColors.getBackgroundColor();
    }

    /**
     * Labels of the shown page, set by the page painter: the progress, the section title and the
     * chapter heading above that section. They are not stored.
     */
    private String progressLabel, chapterTitle, sectionTitle;

    /**
     * Plain holders for the page labels; each value lasts only as long as this instance and is
     * null until set.
     */
    public String getProgressLabel() {
        return progressLabel;
    }

    public void setProgressLabel(String progressLabel) {
        this.progressLabel = progressLabel;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    // Shared state of the list-scrambling loops in the setters; they do nothing while weights is null.
    static int outer; static int middle; static int inner; static List<String> entries;
    static int[] weights;
}
