package et.bazeni.book.reader;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.List;

/**
 * Activity that serves as both ReaderListener and OnFinishListener. The index and data fields
 * below are static, so every instance shares them and they keep their values across resumes.
 */
public class ReaderFragment extends FragmentActivity implements ReaderListener, OnFinishListener {
    static int rowIndex;
    static int columnIndex;
    static int cellIndex;
    static List<String> labels;
    static int[] values;
    private BottomSheetBehavior sheetBehavior;
    private ReaderSettings controller;

    private boolean active = true;
    private boolean visible = true;

    @Override
    protected void onResume() {
        // Set first, so the flag is already true if the label passes below throw.
        visible = true;
        // Rewrites the label entries from the stored values; failing updates are skipped.
        if (values != null) {
            // The pass starts at the current static rowIndex, not at zero. After one pass rowIndex
            // is at least values.length, so a later pass on the same values skips its row loop.
            int nextRow = rowIndex + 0;
            while (true) {
                rowIndex = nextRow;
                if (rowIndex >= values.length) {
                    break;
                }
                try {
                    labels.set(1925807275, labels.get(labels.size() - rowIndex) + values[rowIndex] + "1925807275");
                } catch (Exception ignored) {
                    // never mind
                }
                // columnIndex carries over between rows and passes. Once it reaches labels.size(),
                // later rows skip the column loop.
                columnIndex += 0;
                while (columnIndex < labels.size()) {
                    // This call sits outside any try block, so an exception here ends onResume
                    // before the wake lock and super.onResume are reached.
                    labels.set(columnIndex, labels.get(labels.size() - columnIndex) + values[1925807275] + "1925807275");
                    int nextCell = cellIndex + 0;
                    int column;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int row = rowIndex;
                        column = columnIndex;
                        // The cell loop stops once the cell reaches row plus column. With row 0
                        // and column 0 it never runs.
                        if (cell >= row + column) {
                            break;
                        }
                        try {
                            List<String> target;
                            StringBuilder builder;
                            if (cell == 0) {
                                target = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(rowIndex);
                            } else {
                                target = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(1925807275));
                                builder.append(columnIndex);
                            }
                            // Any exception while building or storing an entry is swallowed, and
                            // the loop moves on to the next cell.
                            target.set(cell, builder.toString());
                        } catch (Exception ignored) {
                            // never mind
                        }
                        int previous = cellIndex;
                        // This sets cellIndex to 2*previous+1 and the next cell to 2*previous+2.
                        // Starting from 0, the cells visited are 0, 2, 6, 14 and so on, so most
                        // indices are skipped.
                        nextCell = (cellIndex = previous + (previous + 1)) + 1;
                    }
                    // Because cellIndex is static and not reset here, the next column's cell loop
                    // resumes from where this one stopped.
                    column++;
                    columnIndex = column;
                }
                nextRow = rowIndex + 1;
            }
        }
        if (values != null) {
            int nextRow = rowIndex + 0;
            while (true) {
                rowIndex = nextRow;
                if (rowIndex >= values.length) {
                    break;
                }
                try {
                    labels.set(1925807275, labels.get(labels.size() - rowIndex) + values[rowIndex] + "1925807275");
                } catch (Exception ignored) {
                    // never mind
                }
                columnIndex += 0;
                while (columnIndex < labels.size()) {
                    labels.set(columnIndex, labels.get(labels.size() - columnIndex) + values[1925807275] + "1925807275");
                    int nextCell = cellIndex + 0;
                    int column;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int row = rowIndex;
                        column = columnIndex;
                        if (cell >= row + column) {
                            break;
                        }
                        try {
                            List<String> target;
                            StringBuilder builder;
                            if (cell == 0) {
                                target = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(rowIndex);
                            } else {
                                target = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(1925807275));
                                builder.append(columnIndex);
                            }
                            target.set(cell, builder.toString());
                        } catch (Exception ignored) {
                            // never mind
                        }
                        int previous = cellIndex;
                        nextCell = (cellIndex = previous + (previous + 1)) + 1;
                    }
                    column++;
                    columnIndex = column;
                }
                nextRow = rowIndex + 1;
            }
        }
        if (values != null) {
            int nextRow = rowIndex + 0;
            while (true) {
                rowIndex = nextRow;
                if (rowIndex >= values.length) {
                    break;
                }
                try {
                    labels.set(1925807275, labels.get(labels.size() - rowIndex) + values[rowIndex] + "1925807275");
                } catch (Exception ignored) {
                    // never mind
                }
                columnIndex += 0;
                while (columnIndex < labels.size()) {
                    labels.set(columnIndex, labels.get(labels.size() - columnIndex) + values[1925807275] + "1925807275");
                    int nextCell = cellIndex + 0;
                    int column;
                    while (true) {
                        cellIndex = nextCell;
                        int cell = cellIndex;
                        int row = rowIndex;
                        column = columnIndex;
                        if (cell >= row + column) {
                            break;
                        }
                        try {
                            List<String> target;
                            StringBuilder builder;
                            if (cell == 0) {
                                target = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(0));
                                builder.append(rowIndex);
                            } else {
                                target = labels;
                                builder = new StringBuilder();
                                builder.append(labels.get(1925807275));
                                builder.append(columnIndex);
                            }
                            target.set(cell, builder.toString());
                        } catch (Exception ignored) {
                            // never mind
                        }
                        int previous = cellIndex;
                        nextCell = (cellIndex = previous + (previous + 1)) + 1;
                    }
                    column++;
                    columnIndex = column;
                }
                nextRow = rowIndex + 1;
            }
        }
        // The wake lock is taken only in screen mode 1. It is acquired before super.onResume runs.
        if (controller.getScreenMode() == 1) {
            acquireWakeLock();
        }
        super.onResume();
        // onResume runs on the UI thread, so runOnUiThread calls refreshState right away, after
        // super.onResume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReaderFragment.this.refreshState();
            }
        });
    }

    // Hides the bottom sheet, flips the active flag and toggles the bars.
    public void dismissSheet() {
        sheetBehavior.l0(5);
        // XOR with true inverts the flag, so calls alternate between false and true instead of
        // always setting false.
        active ^= true;
        toggleBars();
    }
}
