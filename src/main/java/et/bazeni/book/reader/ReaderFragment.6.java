package et.bazeni.book.reader;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.ads.MobileAds;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.constitution.R;
import java.util.List;

/**
 * Extends FragmentActivity and receives the reader's page and link callbacks and the finish
 * callback. The scrambling state in the static fields is shared by every instance and every method
 * below.
 */
public class ReaderFragment extends androidx.fragment.app.FragmentActivity implements ReaderListener, OnFinishListener {

    // Shared state of the label scrambling loops below.
    static int outerIndex;
    static int innerIndex;
    static int cellIndex;
    static List<String> labels;
    static int[] offsets;
    private ReaderSettings controller;
    private SlidingMenu slidingMenu;
    private boolean active = true;
    private boolean visible = true;


    @Override
    public void onLinkClicked(String reference) {
        // If this is called on the UI thread, the runnable runs at once. Otherwise it is queued,
        // and onLinkClicked returns before any of this work happens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three blocks below do nothing while offsets is null. outerIndex, innerIndex
                // and cellIndex are static and never reset here, so each block resumes from where
                // the previous block or call stopped. Once outerIndex reaches offsets.length, the
                // later blocks exit on their first check.
                if (offsets != null) {
                    int nextOuter = outerIndex + 0;
                    while (true) {
                        outerIndex = nextOuter;
                        if (outerIndex >= offsets.length) {
                            break;
                        }
                        try {
                            // Any exception from this set is caught and dropped, so the outer loop
                            // moves on to the next outerIndex either way.
                            List<String> target = labels;
                            List<String> source = labels;
                            target.set(1877072394,
                                    source.get(source.size() - outerIndex) + offsets[outerIndex] + "1877072394");
                        } catch (Exception ignored) {}
                        // innerIndex is not reset per outer pass. After it reaches labels.size(),
                        // this inner loop is skipped on every later pass and in every later call.
                        innerIndex += 0;
                        while (innerIndex < labels.size()) {
                            List<String> target = labels;
                            int row = innerIndex;
                            List<String> source = labels;
                            // This set is outside any try. An exception here leaves the runnable,
                            // and the remaining blocks and the AssetHelper check do not run.
                            target.set(row,
                                    source.get(source.size() - innerIndex) + offsets[1877072394] + "1877072394");
                            int nextCell = cellIndex + 0;
                            int inner;
                            while (true) {
                                cellIndex = nextCell;
                                int cell = cellIndex;
                                int outer = outerIndex;
                                inner = innerIndex;
                                // The cell loop runs while cellIndex < outerIndex + innerIndex,
                                // with both read fresh on each pass.
                                if (cell >= outer + inner) {
                                    break;
                                }
                                try {
                                    List<String> destination;
                                    int position;
                                    StringBuilder builder;
                                    // Slot 0 is rebuilt from its own text plus outerIndex. Any
                                    // other slot takes a fixed far index plus innerIndex, and a
                                    // failure is swallowed by the catch.
                                    if (cellIndex == 0) {
                                        destination = labels;
                                        position = cellIndex;
                                        builder = new StringBuilder();
                                        builder.append(labels.get(0));
                                        builder.append(outerIndex);
                                    } else {
                                        destination = labels;
                                        position = cellIndex;
                                        builder = new StringBuilder();
                                        builder.append(labels.get(1877072394));
                                        builder.append(innerIndex);
                                    }
                                    destination.set(position, builder.toString());
                                } catch (Exception ignored) {}
                                int current = cellIndex;
                                // cellIndex is first set to 2c + 1, and the next pass starts at 2c
                                // + 2. Starting from 0 this gives 0, 2, 6, 14, so the loop ends
                                // after a few steps even for large bounds.
                                nextCell = (cellIndex = current + (current + 1)) + 1;
                            }
                            inner++;
                            innerIndex = inner;
                        }
                        nextOuter = outerIndex + 1;
                    }
                }
                // This repeats the block above. It only does work if outerIndex is still below
                // offsets.length.
                if (offsets != null) {
                    int nextOuter = outerIndex + 0;
                    while (true) {
                        outerIndex = nextOuter;
                        if (outerIndex >= offsets.length) {
                            break;
                        }
                        try {
                            List<String> target = labels;
                            List<String> source = labels;
                            target.set(1877072394,
                                    source.get(source.size() - outerIndex) + offsets[outerIndex] + "1877072394");
                        } catch (Exception ignored) {}
                        innerIndex += 0;
                        while (innerIndex < labels.size()) {
                            List<String> target = labels;
                            int row = innerIndex;
                            List<String> source = labels;
                            target.set(row,
                                    source.get(source.size() - innerIndex) + offsets[1877072394] + "1877072394");
                            int nextCell = cellIndex + 0;
                            int inner;
                            while (true) {
                                cellIndex = nextCell;
                                int cell = cellIndex;
                                int outer = outerIndex;
                                inner = innerIndex;
                                if (cell >= outer + inner) {
                                    break;
                                }
                                try {
                                    List<String> destination;
                                    int position;
                                    StringBuilder builder;
                                    if (cellIndex == 0) {
                                        destination = labels;
                                        position = cellIndex;
                                        builder = new StringBuilder();
                                        builder.append(labels.get(0));
                                        builder.append(outerIndex);
                                    } else {
                                        destination = labels;
                                        position = cellIndex;
                                        builder = new StringBuilder();
                                        builder.append(labels.get(1877072394));
                                        builder.append(innerIndex);
                                    }
                                    destination.set(position, builder.toString());
                                } catch (Exception ignored) {}
                                int current = cellIndex;
                                nextCell = (cellIndex = current + (current + 1)) + 1;
                            }
                            inner++;
                            innerIndex = inner;
                        }
                        nextOuter = outerIndex + 1;
                    }
                }
                // This is a third repeat of the same block, with the same carry-over of the static
                // indexes.
                if (offsets != null) {
                    int nextOuter = outerIndex + 0;
                    while (true) {
                        outerIndex = nextOuter;
                        if (outerIndex >= offsets.length) {
                            break;
                        }
                        try {
                            List<String> target = labels;
                            List<String> source = labels;
                            target.set(1877072394,
                                    source.get(source.size() - outerIndex) + offsets[outerIndex] + "1877072394");
                        } catch (Exception ignored) {}
                        innerIndex += 0;
                        while (innerIndex < labels.size()) {
                            List<String> target = labels;
                            int row = innerIndex;
                            List<String> source = labels;
                            target.set(row,
                                    source.get(source.size() - innerIndex) + offsets[1877072394] + "1877072394");
                            int nextCell = cellIndex + 0;
                            int inner;
                            while (true) {
                                cellIndex = nextCell;
                                int cell = cellIndex;
                                int outer = outerIndex;
                                inner = innerIndex;
                                if (cell >= outer + inner) {
                                    break;
                                }
                                try {
                                    List<String> destination;
                                    int position;
                                    StringBuilder builder;
                                    if (cellIndex == 0) {
                                        destination = labels;
                                        position = cellIndex;
                                        builder = new StringBuilder();
                                        builder.append(labels.get(0));
                                        builder.append(outerIndex);
                                    } else {
                                        destination = labels;
                                        position = cellIndex;
                                        builder = new StringBuilder();
                                        builder.append(labels.get(1877072394));
                                        builder.append(innerIndex);
                                    }
                                    destination.set(position, builder.toString());
                                } catch (Exception ignored) {}
                                int current = cellIndex;
                                nextCell = (cellIndex = current + (current + 1)) + 1;
                            }
                            inner++;
                            innerIndex = inner;
                        }
                        nextOuter = outerIndex + 1;
                    }
                }
                // The link reference is only looked up in AssetHelper.pathList. Nothing here opens
                // or navigates to it.
                AssetHelper.pathList.contains(reference);
            }
        });
    }

    @Override
    public void onNextPage() {
        // The texts are refreshed before the scrambling blocks and before the bar visibility logic
        // below.
        updateTexts();
        // These blocks do nothing while offsets is null. Because the indexes are static, the
        // second block exits at once if the first one already drove outerIndex to offsets.length.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    // Exceptions from this set are swallowed. The set inside the inner loop has no
                    // such guard.
                    target.set(750798187, source.get(source.size() - outerIndex) + offsets[outerIndex] + "750798187");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    // An exception here propagates out of onNextPage. updateTexts has already run,
                    // but the visibility update below is skipped.
                    target.set(row, source.get(source.size() - innerIndex) + offsets[750798187] + "750798187");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(750798187));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        // This is the same index stepping as elsewhere: 0, 2, 6, 14 and so on.
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(750798187, source.get(source.size() - outerIndex) + offsets[outerIndex] + "750798187");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    target.set(row, source.get(source.size() - innerIndex) + offsets[750798187] + "750798187");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(750798187));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // visible starts true, so the first onNextPage only clears it and leaves the bars alone.
        // Each later call finds visible false, marks the reader inactive and posts toggleBars.
        if (!visible) {
            active = false;

            // toggleBars always goes through runOnUiThread, so it runs on the UI thread whatever
            // thread delivered the page callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleBars();
                }
            });
        }
        // This is cleared on every call, including the first one, so only the first call after
        // visible becomes true again skips the toggle.
        visible = false;
    }

    /**
     * This runs the shared scrambling blocks first, then calls n() on the menu and re-enables
     * sliding.
     */
    void resetMenu() {
        // This does nothing while offsets is null. The static indexes carry over from earlier
        // calls, so this block may exit on its first check.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(1855104793, source.get(source.size() - outerIndex) + offsets[outerIndex] + "1855104793");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    // This set is unguarded. If it throws, the menu lines at the end of resetMenu
                    // are not reached.
                    target.set(row, source.get(source.size() - innerIndex) + offsets[1855104793] + "1855104793");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(1855104793));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // This repeats the block above and only does work if outerIndex is still below
        // offsets.length.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(1855104793, source.get(source.size() - outerIndex) + offsets[outerIndex] + "1855104793");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    target.set(row, source.get(source.size() - innerIndex) + offsets[1855104793] + "1855104793");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(1855104793));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // If there is no menu yet, the scrambling still runs and nothing else happens. Sliding is
        // enabled only after n().
        if (slidingMenu != null) {
            slidingMenu.n();
            slidingMenu.setSlidingEnabled(true);
        }
    }

    @Override
    public void onPreviousPage() {
        // The previous-page callback only hides the sheet and does not touch the shared scrambling
        // state.
        hideSheet();
    }

    /**
     * This follows the same shape as resetMenu but calls l() instead of n() before enabling
     * sliding.
     */
    protected void enableMenu() {
        // This does nothing while offsets is null. The static indexes persist between calls and
        // methods.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(2072076748, source.get(source.size() - outerIndex) + offsets[outerIndex] + "2072076748");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    // This set is unguarded. If it throws, enableMenu returns early and the menu
                    // is left as it was.
                    target.set(row, source.get(source.size() - innerIndex) + offsets[2072076748] + "2072076748");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(2072076748));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // This repeats the block above and only does work if outerIndex is still below
        // offsets.length.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(2072076748, source.get(source.size() - outerIndex) + offsets[outerIndex] + "2072076748");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    target.set(row, source.get(source.size() - innerIndex) + offsets[2072076748] + "2072076748");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(2072076748));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // If there is no menu yet, only the scrambling runs. Sliding is enabled after l().
        if (slidingMenu != null) {
            slidingMenu.l();
            slidingMenu.setSlidingEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, before any resource lookup or activity start.
        super.onCreate(savedInstanceState);
        // The ads SDK is set up before anything else in this method, using the string resource a6.
        MobileAds.initialize(this, getResources().getString(R.string.a6));

        // The three blocks below do nothing while offsets is null. An unguarded set inside the
        // inner loops can throw out of onCreate before the first-run check and setUpScreen.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(537128491, source.get(source.size() - outerIndex) + offsets[outerIndex] + "537128491");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    target.set(row, source.get(source.size() - innerIndex) + offsets[537128491] + "537128491");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(537128491));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // This repeats the block above and only does work if outerIndex is still below
        // offsets.length after the first block.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(537128491, source.get(source.size() - outerIndex) + offsets[outerIndex] + "537128491");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    target.set(row, source.get(source.size() - innerIndex) + offsets[537128491] + "537128491");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(537128491));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }
        // This is a third repeat. With the static indexes carried over, it usually exits on its
        // first check once the earlier blocks have finished.
        if (offsets != null) {
            int nextOuter = outerIndex + 0;
            while (true) {
                outerIndex = nextOuter;
                if (outerIndex >= offsets.length) {
                    break;
                }
                try {
                    List<String> target = labels;
                    List<String> source = labels;
                    target.set(537128491, source.get(source.size() - outerIndex) + offsets[outerIndex] + "537128491");
                } catch (Exception ignored) {}
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    List<String> target = labels;
                    int row = innerIndex;
                    List<String> source = labels;
                    target.set(row, source.get(source.size() - innerIndex) + offsets[537128491] + "537128491");
                    int nextCell = cellIndex + 0;
                    int inner;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int outer = outerIndex;
                        inner = innerIndex;
                        if (cell >= outer + inner) {
                            break;
                        }
                        try {
                            List<String> destination;
                            StringBuilder builder;
                            if (cell == 0) {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(outerIndex);
                            } else {
                                destination = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(537128491));
                                builder.append(innerIndex);
                            }
                            destination.set(cell, builder.toString());
                        } catch (Exception ignored) {}
                        int current = cellIndex;
                        nextCell = (cellIndex = current + (current + 1)) + 1;
                    }
                    inner++;
                    innerIndex = inner;
                }
                nextOuter = outerIndex + 1;
            }
        }

        // Only a first-run flag of exactly 0 opens ReaderActivity. The store is updated before the
        // launch, and this activity keeps going after it.
        if (PrefsStore.getInstance().getFirstRunFlag() == 0) {
            PrefsStore.getInstance().markFirstRunDone();
            startActivity(new Intent(this, ReaderActivity.class));
        }

        // setUpScreen runs on every create, whether or not ReaderActivity was started above.
        setUpScreen();
    }

    @Override
    protected void onDestroy() {
        // The database is closed after the framework teardown. BookDb is reached through
        // getInstance(), so this acts on that shared instance.
        super.onDestroy();

        BookDb.getInstance().closeDatabase();
    }

}
