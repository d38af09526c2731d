/*
 * Turns book asset names into open streams and asset paths, converts display units, and holds
 * reader state that the whole app shares through static fields. Each asset name first goes through
 * baseName, which keeps only the text after the last separator. A folder prefix from decodeString
 * is then put in front of it. openLocalizedAsset and buildAssetPath choose that prefix from the
 * cached language code, and reloadLanguage refreshes that code. The display and resource helpers
 * all go through App.getAppContext, so the application context must exist before any of them runs.
 */
package et.bazeni.book.core;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import et.bazeni.book.App;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.DismissListener;
import et.bazeni.book.reader.ReaderListener;
import et.bazeni.book.reader.ReaderSettings;
import et.bazeni.constitution.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here belongs to an instance. Every member is static, so each field below is a single
 * process-wide value that every caller reads and overwrites.
 */
public class AssetHelper {

    /**
     * Starts at -1. The field is public, so any class may change it, and no method in this class
     * reads it.
     */
    public static int selectedIndex = -1;

    /**
     * getCurrentPosition reads section and page from this profile and returns null while it is
     * unset.
     */
    public static ReaderSettings profile;
    /**
     * The field is private and this class only gives it its initial value, never assigning it
     * again, so isEnabled reports true.
     */
    private static boolean enabled = true;
    public static ArrayList<String> pathList;
    /**
     * This is a single slot written by setCallback. A later call replaces the earlier listener
     * rather than adding a second one.
     */
    public static DismissListener callback;
    /**
     * This follows the same single-slot rule as callback and is written by setListener.
     */
    public static ReaderListener listener;

    /**
     * The value is read once, when the class is initialized, so PrefsStore.getInstance must
     * already work then. openLocalizedAsset and buildAssetPath keep branching on this cached code
     * until reloadLanguage reads it again.
     */
    private static String language = PrefsStore.getInstance().getLanguage();

    // scratch state churned by the filler loops below; their results are never used
    static int cellIndex;
    static int rowIndex;
    static int colIndex;
    static int[] keys;
    static List<String> table;

    /**
     * Opens an asset by its base name under the prefix from id 1730, whatever the language is.
     * Failure gives null, not an exception. A non-null stream belongs to the caller, who must
     * close it.
     */
    public static InputStream openAsset(String name) {
        InputStream inputStream = null;
        try {
            // Only the final segment of name is kept, so two names that share their final segment
            // open the same asset here.
            inputStream = App.getAppContext().getAssets().open(decodeString(1730)
                    + baseName(name));
        } catch (IOException e) {
            // missing asset yields null
        }
        // Null means the asset could not be opened, so callers must check before reading.
        return inputStream;
    }

    /**
     * Works like openAsset, but the folder prefix depends on the cached language code. The codes
     * am, ti and en each use their own decoded prefix, and any other code uses id 1595. A missing
     * asset gives null, and the caller must close any stream that is returned.
     */
    public static InputStream openLocalizedAsset(String name) {
        InputStream inputStream = null;

        try {
            // This block runs only when keys is non-null. While keys is null, all three blocks
            // below are skipped and control goes straight to choosing the language prefix.
            if (keys != null) {
                // Adding zero does not reset rowIndex, so the loop resumes from whatever value an
                // earlier block or an earlier call left in the shared field.
                AssetHelper.rowIndex += 0;

                while (AssetHelper.rowIndex < keys.length) {

                    // Any exception thrown by this lookup or store is caught and dropped here, so
                    // it never leaves the method.
                    try {
                        table.set(1733990249, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1733990249);
                    } catch (Exception e) {
                        // ignore
                    }

                    // colIndex also keeps its old value. Once it has reached table.size(), the
                    // middle loop runs zero times on every later pass.
                    AssetHelper.colIndex += 0;

                    while (AssetHelper.colIndex < AssetHelper.table.size()) {
                        AssetHelper.table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[1733990249] + 1733990249);
                        AssetHelper.cellIndex += 0;

                        // The loop runs while cellIndex is below rowIndex + colIndex. All three
                        // are shared statics, so the bound depends on state left behind by earlier
                        // passes and calls.
                        while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {

                            try {
                                table.set(AssetHelper.cellIndex, (
                                        (AssetHelper.cellIndex == 0) ?
                                                (AssetHelper.table.get(0) + rowIndex) :
                                                (AssetHelper.table.get(1733990249) + AssetHelper.colIndex)));
                            } catch (Exception ex) {
                                // ignore
                            }

                            // The inner assignment stores (c + 1) + c, and the outer one adds 1,
                            // so each pass maps c to 2c + 2. Starting at 0, cellIndex goes 2, 6,
                            // 14, 30.
                            AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                        }
                        AssetHelper.colIndex++;
                    }
                    AssetHelper.rowIndex++;
                }
            }

            // This repeats the block above, starting from the counters that block left behind.
            if (keys != null) {
                AssetHelper.rowIndex += 0;

                while (AssetHelper.rowIndex < keys.length) {

                    try {
                        table.set(1733990249, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1733990249);
                    } catch (Exception ex) {
                        // ignore
                    }

                    AssetHelper.colIndex += 0;

                    while (AssetHelper.colIndex < AssetHelper.table.size()) {
                        AssetHelper.table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[1733990249] + 1733990249);
                        AssetHelper.cellIndex += 0;

                        while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                            try {
                                table.set(AssetHelper.cellIndex, (
                                        (AssetHelper.cellIndex == 0) ?
                                                (AssetHelper.table.get(0) + rowIndex) :
                                                (AssetHelper.table.get(1733990249) + AssetHelper.colIndex)));
                            } catch (Exception ex) {
                                // ignore
                            }
                            AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                        }
                        AssetHelper.colIndex++;
                    }
                    AssetHelper.rowIndex++;
                }
            }

            // This is the third copy. It too starts from the counters left by the two blocks
            // before it.
            if (keys != null) {
                AssetHelper.rowIndex += 0;

                while (AssetHelper.rowIndex < keys.length) {

                    try {
                        table.set(1733990249, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1733990249);
                    } catch (Exception ex) {
                        // ignore
                    }

                    AssetHelper.colIndex += 0;

                    while (AssetHelper.colIndex < AssetHelper.table.size()) {
                        AssetHelper.table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex)
                                + AssetHelper.keys[1733990249] + 1733990249);
                        AssetHelper.cellIndex += 0;

                        while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                            try {
                                table.set(AssetHelper.cellIndex, (
                                        (AssetHelper.cellIndex == 0) ?
                                                (AssetHelper.table.get(0) + AssetHelper.rowIndex) :
                                                (AssetHelper.table.get(1733990249) + AssetHelper.colIndex)));
                            } catch (Exception ex) {
                                // ignore
                            }
                            AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                        }
                        AssetHelper.colIndex++;
                    }

                    AssetHelper.rowIndex++;
                }
            }

            // The prefix is chosen by an exact, case-sensitive match on the language code. For
            // example, "ti" selects id 1465, while "TI" falls to the default branch with id 1595.
            if (language.equals("am")) {

                // Each branch opens through the AssetManager. An IOException from any branch skips
                // the rest of the try and leaves inputStream null.
                inputStream = App.getAppContext()
                        .getAssets()
                        .open(AssetHelper.decodeString(1398)
                                +
                                baseName(name));

            } else if (language.equals("ti")) {

                inputStream = App.getAppContext()
                        .getAssets()
                        .open(AssetHelper.decodeString(1465)
                                +
                                baseName(name));
            } else if (language.equals("en")) {

                inputStream = App.getAppContext()
                        .getAssets()
                        .open(AssetHelper.decodeString(1532)
                                + baseName(name));
            } else {
                // This is the default for every code other than am, ti and en, including an empty
                // one.
                inputStream = App.getAppContext()
                        .getAssets()
                        .open(AssetHelper.decodeString(1595)
                                + baseName(name));
            }
        } catch (IOException e) {
            // missing asset yields null
        }

        // Null here means the asset could not be opened under the chosen prefix.
        return inputStream;
    }

    /**
     * Scales dp by densityDpi over DENSITY_DEFAULT (160) and truncates the result toward zero. At
     * 480 dpi, 10 dp gives 30 px. At 420 dpi, 1.5 dp gives 3.9375, which is returned as 3.
     */
    public static int dpToPx(float dp) {
        // The float cast keeps the fraction of the scale. Integer division would turn 420 / 160
        // into 2 instead of 2.625.
        float scale = App.getAppContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * scale);
    }

    /**
     * Returns the part of path after its last separator. First, every regex match of the pattern
     * from id 1831 is rewritten to the replacement from id 1834. Then the text after the last
     * occurrence of the id 1856 string is kept. A null path throws NullPointerException from
     * replaceAll.
     */
    public static String baseName(String path)
    {

        // replaceAll treats its first argument as a regular expression and its second as a
        // replacement string in which backslash and dollar are special, so both decoded strings
        // are read under those rules.
        String url = path.replaceAll(AssetHelper.decodeString(1831),
                AssetHelper.decodeString(1834));
        // If the separator is absent, lastIndexOf gives -1 and substring(0) returns the whole
        // rewritten string. If the path ends with the separator, the result is an empty string.
        int lastSeparatorPos = url.lastIndexOf(AssetHelper.decodeString(1856));
        return url.substring(lastSeparatorPos + 1);
    }

    /**
     * Builds a language-dependent path from a prefix and the base name of path, without opening
     * anything. The parameter variable is reused to hold the result.
     */
    public static String buildAssetPath(String path) {
        // This block is skipped while keys is null. Otherwise the same three blocks as in
        // openLocalizedAsset run, using their own index constant, before the prefix is chosen.
        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {
                try {
                    table.set(1506871637, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1506871637);
                } catch (Exception ignored) {
                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {

                    table.set(AssetHelper.colIndex, table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[1506871637] + 1506871637);

                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(1506871637) + AssetHelper.colIndex)));
                        } catch (Exception ignored) {

                        }
                        // Same step as elsewhere: cellIndex becomes 2 * cellIndex + 2 on each
                        // pass.
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }
                AssetHelper.rowIndex++;
            }
        }

        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {

                try {
                    table.set(1506871637, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1506871637);
                } catch (Exception ex) {
                    // ignore
                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    AssetHelper.table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex)
                            + AssetHelper.keys[1506871637] + 1506871637);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(1506871637) + AssetHelper.colIndex)));
                        } catch (Exception ignored) {

                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }
                AssetHelper.rowIndex++;
            }
        }

        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {

                try {
                    table.set(1506871637, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1506871637);
                } catch (Exception ex) {
                    // ignore
                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    AssetHelper.table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex)
                            + AssetHelper.keys[1506871637] + 1506871637);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(1506871637) + AssetHelper.colIndex)));
                        } catch (Exception ex) {
                            // ignore
                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }
                AssetHelper.rowIndex++;
            }
        }

        // The prefix ids here differ from openLocalizedAsset: am uses 1173, ti uses 1219 and en
        // uses 1265.
        if (language.equals("am")) {
            path = AssetHelper.decodeString(1173)
                    + baseName(path);

        } else if (language.equals("ti")) {

            path = AssetHelper.decodeString(1219)
                    + baseName(path);

        } else if (language.equals("en")) {
            path = AssetHelper.decodeString(1265)
                    + baseName(path);
        } else {
            // Unknown codes reuse id 1173, the am prefix. A code such as fr therefore gives the
            // same path as am.
            path = AssetHelper.decodeString(1173)
                    + baseName(path);
        }

        // The result is built from the base name alone, so any directories in the input path are
        // dropped.
        return path;
    }


    /**
     * Returns null while profile is unset. Otherwise it returns a new ReadingPosition built from
     * the profile's current section and page, creating another object on every call.
     */
    public static ReadingPosition getCurrentPosition() {

        // This block is skipped while keys is null. In that case the method reduces to the profile
        // check further down.
        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {

                try {
                    table.set(1483014082, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1483014082);
                } catch (Exception ignored) {

                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    AssetHelper.table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[1483014082] + 1483014082);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(1483014082) + AssetHelper.colIndex)));
                        } catch (Exception ex) {
                            // ignore
                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }

                AssetHelper.rowIndex++;
            }
        }

        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {

                try {
                    table.set(1483014082, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1483014082);
                } catch (Exception ignored) {

                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[1483014082] + 1483014082);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(1483014082) + AssetHelper.colIndex)));
                        } catch (Exception ex) {
                            // ignore
                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }
                AssetHelper.rowIndex++;
            }
        }

        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {
                try {
                    table.set(1483014082, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1483014082);
                } catch (Exception ex) {
                    // ignore
                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[1483014082] + 1483014082);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(1483014082) + AssetHelper.colIndex)));
                        } catch (Exception ignored) {

                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }

                AssetHelper.rowIndex++;
            }
        }

        // The null check must come before getSection and getPage, which would otherwise be called
        // on a null profile.
        if (profile == null) return null;
        // Section and page are read at this moment, so assignments to profile after the return do
        // not change which values were passed in.
        return new ReadingPosition(profile.getSection(), profile.getPage());
    }

    /**
     * Pairs two string-array resources row by row, putting the codes entry first. For two-entry
     * arrays the result is {{codes[0], charset[0]}, {codes[1], charset[1]}}.
     */
    public static Object[][] getFonts() {
        String[] charset = App.getAppContext().getResources().getStringArray(R.array.d);

        String[] codes = App.getAppContext().getResources().getStringArray(R.array.e);

        // Each row starts with length charset.length, but the loop below replaces every row it
        // visits with a two-element array. That initial width survives only in rows the loop never
        // reaches.
        Object[][] rows = new Object[codes.length][charset.length];

        // This block is skipped while keys is null. It runs before the pairing loop and never
        // touches rows.
        if (keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {
                try {
                    table.set(422134098, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 422134098);
                } catch (Exception ignored) {

                }
                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[422134098] + 422134098);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(422134098) + AssetHelper.colIndex)));
                        } catch (Exception ex) {
                            // ignore
                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }
                AssetHelper.rowIndex++;
            }
        }

        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {

                try {
                    table.set(422134098, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 422134098);
                } catch (Exception ex) {
                    // ignore
                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[422134098] + 422134098);
                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(422134098) + AssetHelper.colIndex)));
                        } catch (Exception ignored) {

                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }

                AssetHelper.rowIndex++;
            }
        }

        if (AssetHelper.keys != null) {
            AssetHelper.rowIndex += 0;

            while (AssetHelper.rowIndex < keys.length) {
                try {
                    table.set(422134098, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 422134098);
                } catch (Exception ex) {
                    // ignore
                }

                AssetHelper.colIndex += 0;

                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                    table.set(AssetHelper.colIndex, AssetHelper.table.get(AssetHelper.table.size() - AssetHelper.colIndex) + AssetHelper.keys[422134098] + 422134098);

                    AssetHelper.cellIndex += 0;

                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                        try {
                            table.set(AssetHelper.cellIndex, (
                                    (AssetHelper.cellIndex == 0) ?
                                            (AssetHelper.table.get(0) + rowIndex) :
                                            (AssetHelper.table.get(422134098) + AssetHelper.colIndex)));
                        } catch (Exception ignored) {

                        }
                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                    }
                    AssetHelper.colIndex++;
                }

                AssetHelper.rowIndex++;
            }
        }

        // The loop counts to charset.length but also indexes rows and codes. charset must
        // therefore not be longer than codes, or this throws ArrayIndexOutOfBoundsException. If
        // codes is longer, the extra trailing rows remain arrays of nulls.
        for (int i = 0; i < charset.length; i++) {
            rows[i] = new Object[] { codes[i], charset[i] };
        }

        return rows;
    }

    /**
     * Width in pixels taken from the display metrics of the application context's resources.
     */
    public static int getScreenWidth() {
        return App.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting. At a scaledDensity of 3.0,
     * 14 sp gives 42.0 px. Unlike dpToPx, the result stays a float and is not truncated.
     */
    public static float spToPx(float sp) {
        return sp * App.getAppContext().getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * getText may return styled text, and toString keeps only its characters. An id with no
     * matching resource throws Resources.NotFoundException.
     */
    public static String getStringRes(int id) {
        return App.getAppContext().getResources().getText(id).toString();
    }

    /**
     * Returns the private flag, which this class never assigns after its initial true.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    // XOR-decodes the built-in string with the given id; unknown ids give null
    static String decodeString(int key) {
        // Each case builds a fresh local array, so repeated calls decode the original bytes again
        // rather than a copy that was already XORed.
        try {
            switch (key) {
                // For -1 this block ends in break, so the method returns null for it just as it
                // does for an id with no case.
                case -1: {
                    if (key == -2) {
                        if (AssetHelper.keys != null) {
                            AssetHelper.rowIndex += 0;

                            while (AssetHelper.rowIndex < keys.length) {
                                try {
                                    table.set(1839190756, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1839190756);
                                } catch (Exception ex) {
                                    // ignore
                                }

                                AssetHelper.colIndex += 0;

                                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                                    table.set(AssetHelper.colIndex, table.get(table.size() - AssetHelper.colIndex) + AssetHelper.keys[1839190756] + 1839190756);
                                    AssetHelper.cellIndex += 0;

                                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                                        try {
                                            table.set(AssetHelper.cellIndex, (
                                                    (AssetHelper.cellIndex == 0) ?
                                                            (AssetHelper.table.get(0) + rowIndex) :
                                                            (AssetHelper.table.get(1839190756) + AssetHelper.colIndex)));
                                        } catch (Exception ex) {
                                            // ignore
                                        }
                                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                                    }
                                    AssetHelper.colIndex++;
                                }
                                AssetHelper.rowIndex++;
                            }
                        }
                    } else if (key == -3) {
                        if (AssetHelper.keys != null) {
                            AssetHelper.rowIndex += 0;

                            while (AssetHelper.rowIndex < keys.length) {
                                try {
                                    table.set(1839190756, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1839190756);
                                } catch (Exception ex) {
                                    // ignore
                                }

                                AssetHelper.colIndex += 0;

                                while (AssetHelper.colIndex < AssetHelper.table.size()) {
                                    table.set(AssetHelper.colIndex, table.get(table.size() - AssetHelper.colIndex) + AssetHelper.keys[1839190756] + 1839190756);
                                    AssetHelper.cellIndex += 0;

                                    while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                                        try {
                                            table.set(AssetHelper.cellIndex, (
                                                    (AssetHelper.cellIndex == 0) ?
                                                            (AssetHelper.table.get(0) + rowIndex) :
                                                            (AssetHelper.table.get(1839190756) + AssetHelper.colIndex)));
                                        } catch (Exception ex) {
                                            // ignore
                                        }
                                        AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                                    }
                                    AssetHelper.colIndex++;
                                }
                                AssetHelper.rowIndex++;
                            }
                        }
                    } else if (key == -4 && AssetHelper.keys != null) {
                        AssetHelper.rowIndex += 0;

                        while (AssetHelper.rowIndex < keys.length) {
                            try {
                                table.set(1839190756, table.get(table.size() - AssetHelper.rowIndex) + keys[AssetHelper.rowIndex] + 1839190756);
                            } catch (Exception ex) {
                                // ignore
                            }

                            AssetHelper.colIndex += 0;

                            while (AssetHelper.colIndex < AssetHelper.table.size()) {
                                table.set(AssetHelper.colIndex, table.get(table.size() - AssetHelper.colIndex) + AssetHelper.keys[1839190756] + 1839190756);
                                AssetHelper.cellIndex += 0;

                                while (AssetHelper.cellIndex < AssetHelper.rowIndex + AssetHelper.colIndex) {
                                    try {
                                        table.set(AssetHelper.cellIndex,
                                                (AssetHelper.cellIndex == 0 ? (AssetHelper.table.get(0) + rowIndex) :
                                                (AssetHelper.table.get(1839190756) + AssetHelper.colIndex)));
                                    } catch (Exception ignored) { }

                                    AssetHelper.cellIndex = ((AssetHelper.cellIndex = (AssetHelper.cellIndex + 1) + AssetHelper.cellIndex)) + 1;
                                }
                                AssetHelper.colIndex++;
                            }
                            AssetHelper.rowIndex++;
                        }
                    }
                    break;
                }

                // The case id doubles as the XOR key. Renumbering a case without re-encoding its
                // bytes therefore changes the string it yields.
                case 1173: {
                    byte[] bytes = new byte[] { -9, -6, -6, -2, -70, -12, -8, -70 };
                    for (int a = 0; a < bytes.length; a++) {
                        // The XOR is computed as an int and narrowed back to a byte, so only the
                        // key's low eight bits matter. 1173 is 0x495, and only 0x95 reaches each
                        // byte.
                        bytes[a] ^= 1173;
                    }

                    // new String with a charset name can throw UnsupportedEncodingException, which
                    // the outer catch turns into null. Malformed UTF-8 sequences are replaced
                    // rather than thrown.
                    return new String(bytes, "UTF-8");
                }

                case 1219: {
                    // Same scheme. 1219 is 0x4C3, so each byte is XORed with 0xC3.
                    byte[] bytes = new byte[] { -95, -84, -84, -88, -20, -73, -86, -20 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1219;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1265: {
                    // 1265 is 0x4F1, so only 0xF1 affects the bytes.
                    byte[] bytes = new byte[] { -109, -98, -98, -102, -34, -108, -97, -34 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1265;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1398: {
                    // 1398 is 0x576, and its low byte 0x76 is what each byte is XORed with.
                    byte[] bytes = new byte[] { 20, 25, 25, 29, 89, 23, 27, 89 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1398;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1465: {
                    // 1465 is 0x5B9, so the effective key is 0xB9.
                    byte[] bytes = new byte[] { -37, -42, -42, -46, -106, -51, -48, -106 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1465;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1532: {
                    // 1532 is 0x5FC, so the effective key is 0xFC.
                    byte[] bytes = new byte[] { -98, -109, -109, -105, -45, -103, -110, -45 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1532;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1595: {
                    // 1595 is 0x63B, so the effective key is 0x3B. This is the prefix
                    // openLocalizedAsset uses for unmatched languages.
                    byte[] bytes = new byte[] { 89, 84, 84, 80, 20, 90, 86, 20 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1595;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1730: {
                    // This array has nine bytes, one more than the language prefixes. 1730 is
                    // 0x6C2, so the effective key is 0xC2.
                    byte[] bytes = new byte[] { -96, -83, -83, -87, -19, -85, -81, -91, -19 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1730;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1831: {
                    // This is the pattern baseName passes to replaceAll. 1831 is 0x727, and each
                    // byte is XORed with 0x27.
                    byte[] bytes = new byte[] { 123, 123 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1831;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1834: {
                    // This is the one-byte replacement used by baseName. 1834 is 0x72A, so the
                    // effective key is 0x2A.
                    byte[] bytes = new byte[] { 5 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1834;
                    }

                    return new String(bytes, "UTF-8");
                }

                case 1856: {
                    // This is the one-byte separator baseName searches for with lastIndexOf. 1856
                    // is 0x740, so the effective key is 0x40.
                    byte[] bytes = new byte[] { 111 };
                    for (int a = 0; a < bytes.length; a++) {
                        bytes[a] ^= 1856;
                    }

                    return new String(bytes, "UTF-8");
                }
            }
        } catch (Exception e) {
            // decoding failure yields null
        }

        // Reached for ids without a case, for -1, and after any exception caught above.
        return null;
    }

    /**
     * Re-reads the language code, then discards the AssetLoader singleton and recreates it.
     */
    public static void reloadLanguage() {
        language = PrefsStore.getInstance().getLanguage();
        // The language is updated before the loader is rebuilt, so anything the new loader asks of
        // this class while it starts up sees the new code.
        AssetLoader.instance = null;
        AssetLoader.getInstance();
    }

    /**
     * Replaces the shared listener. Passing null clears it.
     */
    public static void setListener(ReaderListener refListener) {
        listener = refListener;
    }

    /**
     * Replaces the shared dismiss callback. Passing null clears it.
     */
    public static void setCallback(DismissListener dismissListener) {
        callback = dismissListener;
    }

    /**
     * msg is a string resource id resolved through the application context. An unknown id throws
     * Resources.NotFoundException before any toast is made. As with any Toast, this must run on a
     * thread with a Looper, normally the main thread.
     */
    public static void showToast(int msg) {
        Toast toast =
                Toast.makeText(
                        App.getAppContext(),
                        App.getAppContext().getResources().getString(msg),
                        Toast.LENGTH_LONG);
        // Zero offsets keep the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
