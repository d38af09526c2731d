/*
 * Every method reads PrefsStore or AssetHelper.profile afresh on each call, so colours and
 * position follow a mode change or a page turn without any cached copy.
 */
package et.bazeni.book.core;

import android.graphics.Color;

import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.TreeNode;

import java.util.List;

/**
 * Colours of the current day/night mode for the menu lists, and where the reader stands. The mode
 * is the stored "zoom" (PrefsStore): 2 is night, any other value (0, or the default 1) is day.
 */
public class ThemeColors {

    public static int getBackgroundColor() {
        return PrefsStore.getInstance().getZoom() == 2 ? Color.BLACK : Color.WHITE;
    }

    public static int getTextColor() {
        return PrefsStore.getInstance().getZoom() == 2 ? Color.LTGRAY : Color.BLACK;
    }

    /** the reader's current section (index into AssetLoader's entries) */
    public static int currentSection() {
        return AssetHelper.profile.getSection();
    }

    /** the reader's current screen page inside that section */
    public static int currentPage() {
        return AssetHelper.profile.getPage();
    }

    /**
     * The table-of-contents row of the current section. ChapterAdapter shows every node of
     * AssetLoader.getNodes(), in that order.
     */
    public static int getSelection() {
        AssetLoader book = AssetLoader.getInstance();
        String title = book.getTitles().get(currentSection());
        List<TreeNode> nodes = book.getNodes();
        // The first node whose key equals the section's title wins, so a chapter heading with the
        // same text as a section is picked before it, and no match gives row 0. A current section
        // outside the titles list makes get throw IndexOutOfBoundsException.
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getKey().equals(title)) return i;
        }
        return 0;
    }
}
