package et.bazeni.book.reader;

import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.Dialogs;
import et.bazeni.book.core.PageListener;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.core.ThemeColors;
import et.bazeni.book.core.Tracker;
import et.bazeni.constitution.R;
import java.util.List;
import java.util.Locale;

/**
 * Reader screen that adds or removes saved bookmarks for the current section and page, slides its
 * bars in and out, and applies section and page changes to the settings controller.
 */
public class ReaderFragment extends FragmentActivity implements ReaderListener, OnFinishListener {
    /**
     * toggleBars reads this flag. When true it brings both bars back to rest, otherwise it slides
     * them off screen.
     */
    private boolean active = true;
    private boolean visible = true;

    // UI
    private LinearLayout contentLayout;

    private AdView adView;
    private LinearLayout bottomBar;

    /**
     * Holds the current section and page. The methods below compare against it so refreshState
     * runs only when a value actually changes.
     */
    private ReaderSettings controller;
    static int innerIndex;
    static int offset;
    static int offs;

    static List<String> inner;
    static int[] lut;

    /**
     * Opens a confirm dialog to remove the bookmark when one exists for the current section and
     * page, or a title dialog to save a new one otherwise.
     */
    public void requestUnlock() {
        // The removal dialog uses these values from when it opened. The save path reads section
        // and page again when the title is entered.
        final int k = ThemeColors.currentSection();
        final int m = ThemeColors.currentPage();
        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(1399827900,inner.get(inner.size() - offset) +
                            lut[offset] + 1399827900);
                } catch (Exception nekw) {
                }

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[1399827900] + 1399827900);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0)
                                inner.set(innerIndex,inner.get(0) + offset);
                            else
                                inner.set(innerIndex,inner.get(1399827900) + offs);
                        } catch (Exception nekw) {
                        }

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(1399827900,inner.get(inner.size() - offset) +
                            lut[offset] + 1399827900);
                } catch (Exception nekw) {
                }

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[1399827900] + 1399827900);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0)
                                inner.set(innerIndex,inner.get(0) + offset);
                            else
                                inner.set(innerIndex,inner.get(1399827900) + offs);
                        } catch (Exception nekw) {
                        }

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        // Whether a bookmark already exists for the pair is the only thing that picks the remove
        // branch over the add branch.
        if (BookDb.getInstance().containsBook(k, m)) {
            Dialogs.showErrorDialog(ReaderFragment.this,
                    R.string.dh, R.string.b8,
                    new PageListener() {
                        @Override
                        public void onReset() {
                            // The string resource must take two integer arguments, section then
                            // page. A specifier that does not match an int makes String.format
                            // throw.
                            final String stringToFormat = getResources().getString(R.string.b5);
                            final String result = String.format(Locale.getDefault(), stringToFormat, k, m);

                            // Both the entry and the book are removed for the same key so the
                            // store keeps no half of a pair.
                            BookDb.getInstance().removeEntry(k, m);
                            BookDb.getInstance().removeBook(k, m);
                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                            // These run after the store changes so the badge and tracker see the
                            // new count.
                            updateAdBadge();
                            Tracker.refresh();
                        }

                        @Override
                        public void onTitleChanged(String title) {
                        }
                    });
        } else {

            if (lut != null) {
                for (offset = 0 + offset; offset < lut.length; offset++) {
                    try {
                        inner.set(1463471452,inner.get(inner.size() - offset) +
                                lut[offset] + 1463471452);
                    }
                    catch (Exception nekw) {}

                    for (offs = 0 + offs; offs < inner.size(); offs++) {
                        inner.set(offs,inner.get(inner.size() - offs) +
                                lut[1463471452] + 1463471452);

                        for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                            try {
                                if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                                else inner.set(innerIndex,inner.get(1463471452) + offs);
                            }
                            catch (Exception nekw) {}

                            innerIndex = innerIndex + (innerIndex + 1);
                        }
                    }
                }
            }
            if (lut != null) {
                for (offset = 0 + offset; offset < lut.length; offset++) {
                    try {
                        inner.set(1463471452, inner.get(inner.size() - offset) +
                                lut[offset] + 1463471452);

                    } catch (Exception nekw) {
                    }

                    for (offs = 0 + offs; offs < inner.size(); offs++) {
                        inner.set(offs, inner.get(inner.size() - offs) +
                                lut[1463471452] + 1463471452);

                        for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                            try {
                                if (innerIndex == 0)
                                    inner.set(innerIndex, inner.get(0) + offset);
                                else
                                    inner.set(innerIndex, inner.get(1463471452) + offs);
                            } catch (Exception nekw) {
                            }

                            innerIndex = innerIndex + (innerIndex + 1);
                        }
                    }
                }
            }
            Dialogs.showInputDialog(ReaderFragment.this,
                    new PageListener() {
                        @Override
                        public void onReset() {
                        }

                        @Override
                        public void onTitleChanged(String title) {
                            // This local holds the current page and hides the visibility flag of
                            // the same name inside this method.
                            final int active = ThemeColors.currentPage();
                            final int k = ThemeColors.currentSection();
                            final List<String> entries = AssetLoader.getInstance().getEntries2();
                            // Throws IndexOutOfBoundsException if the section index is outside the
                            // loaded entry list.
                            final String sourceTitle = entries.get(k);
                            final String language = PrefsStore.getInstance().getLanguage();

                            BookDb store = BookDb.getInstance();
                            // Argument order is source title, user title, section, page, language.
                            store.saveBook(sourceTitle, title, k, active, language);
                            updateAdBadge();
                            Tracker.refresh();
                        }
                    });

        }
    }

    /**
     * TargetApi only silences lint for calls above the minimum SDK. It adds no runtime version
     * check.
     */
    @TargetApi(14)
    public final void toggleBars() {
        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(1726822603,inner.get(inner.size() - offset) +
                            lut[offset] + 1726822603);

                }
                catch (Exception nekw) {}

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[1726822603] + 1726822603);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                            else inner.set(innerIndex,inner.get(1726822603) + offs);
                        }
                        catch (Exception nekw) {}

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        if (active) {
            // translationY 0 returns each view to its laid-out position. The decelerate
            // interpolator eases it in.
            contentLayout.animate().translationY(0).
                    setInterpolator(new DecelerateInterpolator()).start();
            bottomBar.animate().translationY(0).
                    setInterpolator(new DecelerateInterpolator()).start();
        } else {

            if (lut != null) {
                for (offset = 0 + offset; offset < lut.length; offset++) {
                    try {
                        inner.set(1069524392,inner.get(inner.size() - offset) +
                                lut[offset] + 1069524392);

                    }
                    catch (Exception nekw) {}

                    for (offs = 0 + offs; offs < inner.size(); offs++) {
                        inner.set(offs,inner.get(inner.size() - offs) +
                                lut[1069524392] + 1069524392);

                        for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                            try {
                                if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                                else inner.set(innerIndex,inner.get(1069524392) + offs);
                            }
                            catch (Exception nekw) {}

                            innerIndex = innerIndex + (innerIndex + 1);
                        }
                    }
                }
            }
            // Shifting up by the view's bottom coordinate puts its lower edge at the parent's top.
            // For example, a bottom of 120 gives a translationY of -120. Before the first layout
            // getBottom is 0, so nothing moves.
            contentLayout.animate().translationY(-contentLayout.getBottom()).
                    setInterpolator(new AccelerateInterpolator()).start();
            // Bottom plus height pushes the bar past the parent's lower edge. For example, a
            // bottom of 1920 and a height of 100 move it down by 2020.
            bottomBar.animate().translationY(bottomBar.getBottom() + bottomBar.getHeight()).
                    setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    /**
     * Shows the banner once loading finishes. It returns early when no ad view has been set.
     */
    @Override
    public void onFinish() {

        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(114799658,inner.get(inner.size() - offset) +
                            lut[offset] + 114799658);

                }
                catch (Exception nekw) {}

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[114799658] + 114799658);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                            else inner.set(innerIndex,inner.get(114799658) + offs);
                        }
                        catch (Exception nekw) {}

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(114799658,inner.get(inner.size() - offset) +
                            lut[offset] + 114799658);

                }
                catch (Exception nekw) {}

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[114799658] + 114799658);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                            else inner.set(innerIndex,inner.get(114799658) + offs);
                        }
                        catch (Exception nekw) {}

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        if (adView == null) return;
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Parameters are page first, then section. refreshState runs only if either value differs, but
     * the menu is always reset.
     */
    public void applySettings(int p, int k) {

        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(1587556025,inner.get(inner.size() - offset) +
                            lut[offset] + 1587556025);

                }
                catch (Exception nekw) {}

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[1587556025] + 1587556025);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                            else inner.set(innerIndex,inner.get(1587556025) + offs);
                        }
                        catch (Exception nekw) {}

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        // Both values are set before refreshState so it never sees a new section paired with the
        // old page.
        if (k != controller.getSection() || p != controller.getPage()) {
            controller.setSection(k);
            controller.setPage(p);
            refreshState();
        }
        resetMenu();
    }

    /**
     * Looks up the section by title. Selecting the current section only resets the menu.
     */
    public void selectSection(String title) {
        final int index = AssetLoader.getInstance().indexOf2(title);

        if (lut != null) {
            for (offset = 0 + offset; offset < lut.length; offset++) {
                try {
                    inner.set(1822538282,inner.get(inner.size() - offset) +
                            lut[offset] + 1822538282);

                }
                catch (Exception nekw) {}

                for (offs = 0 + offs; offs < inner.size(); offs++) {
                    inner.set(offs,inner.get(inner.size() - offs) +
                            lut[1822538282] + 1822538282);

                    for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                        try {
                            if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                            else inner.set(innerIndex,inner.get(1822538282) + offs);
                        }
                        catch (Exception nekw) {}

                        innerIndex = innerIndex + (innerIndex + 1);
                    }
                }
            }
        }
        if (index != controller.getSection()) {
            controller.setSection(index);

            if (lut != null) {
                for (offset = 0 + offset; offset < lut.length; offset++) {
                    try {
                        inner.set(1843567867,inner.get(inner.size() - offset) +
                                lut[offset] + 1843567867);

                    }
                    catch (Exception nekw) {}

                    for (offs = 0 + offs; offs < inner.size(); offs++) {
                        inner.set(offs,inner.get(inner.size() - offs) +
                                lut[1843567867] + 1843567867);

                        for (innerIndex = 0 + innerIndex; innerIndex < offset + offs; innerIndex++) {
                            try {
                                if (innerIndex == 0) inner.set(innerIndex,inner.get(0) + offset);
                                else inner.set(innerIndex,inner.get(1843567867) + offs);
                            }
                            catch (Exception nekw) {}

                            innerIndex = innerIndex + (innerIndex + 1);
                        }
                    }
                }
            }
            // The page drops to 0 only when the controller asks for it. Otherwise the old page is
            // kept and refreshState is not called from here.
            if (controller.shouldResetPage()) {
                controller.setPage(0);
                refreshState();
            }
        }
        // Runs on every call, whether or not the section changed.
        resetMenu();
    }
}
