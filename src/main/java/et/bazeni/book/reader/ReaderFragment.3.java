package et.bazeni.book.reader;

import android.graphics.Typeface;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

import et.bazeni.book.App;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.constitution.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reader screen that wires ReaderSettings, the page view, header and footer texts, the
 * bookmark-style badge and a banner ad.
 */
public class ReaderFragment extends FragmentActivity implements ReaderListener, OnFinishListener {
    static int outerIndex, innerIndex, cellIndex;
    private ReaderSettings controller;
    static int[] offsets;
    private PageView contentView;
    private ImageView drawerToggle;
    private boolean visible = true;
    private TextView authorView;
    private LinearLayout headerLayout;
    private TextView pageView;
    private TextView footerView;
    private TextView countView;
    private PowerManager.WakeLock wakeLock;
    private TextView bannerView;
    private AdView adView;
    private TextView headerText;
    static List<String> labels;
    private ImageView badgeView;

    /**
     * Releases the screen wake lock if this activity holds it.
     */
    private void releaseLock() {
        if (offsets != null) {
            for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                try {
                    labels.set(412738168, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "412738168");
                } catch (Exception e) {
                }

                for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[412738168] + "412738168");

                    for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                        try {
                            if (cellIndex == 0) {
                                labels.set(cellIndex, labels.get(0) + outerIndex);
                            } else {
                                labels.set(cellIndex, labels.get(412738168) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        if (offsets != null) {
            for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                try {
                    labels.set(412738168, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "412738168");
                } catch (Exception e) {
                }

                for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[412738168] + "412738168");

                    for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                        try {
                            if (cellIndex == 0) {
                                labels.set(cellIndex, labels.get(0) + outerIndex);
                            } else {
                                labels.set(cellIndex, labels.get(412738168) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // release() on a reference-counted wake lock that isn't held throws a RuntimeException.
        // The null and isHeld() checks make this method safe to call more than once, or before the
        // lock was ever created.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    /**
     * Applies page settings, then resets or preserves the page view depending on the closed,
     * flipping and style flags, and finally requests a redraw.
     */
    private void refreshState() {
        this.applyPageSettings();
        if (offsets != null) {
            for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                try {
                    labels.set(594898014, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "594898014");
                } catch (Exception e) {
                }

                for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[594898014] + "594898014");

                    for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                        try {
                            if (cellIndex == 0) {
                                labels.set(cellIndex, labels.get(0) + outerIndex);
                            } else {
                                labels.set(cellIndex, labels.get(594898014) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        if (offsets != null) {
            for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                try {
                    labels.set(594898014, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "594898014");
                } catch (Exception e) {
                }

                for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[594898014] + "594898014");

                    for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                        try {
                            if (cellIndex == 0) {
                                labels.set(cellIndex, labels.get(0) + outerIndex);
                            } else {
                                labels.set(cellIndex, labels.get(594898014) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // A closed state, or a page that is not mid-flip, resets the view and clears every style
        // flag, including closed. The next pass therefore starts from defaults.
        if (this.controller.isClosed() || !this.contentView.isFlipping()) {
            this.contentView.reset();
            this.controller.setDark(false);
            this.controller.setSerif(false);
            this.controller.setCustomFont(false);
            this.controller.setClosed(false);
            this.controller.setItalic(false);
        } else if (this.controller.isDark() || this.controller.isSerif() || this.controller.isCustomFont() || this.controller.isItalic()) {
            this.contentView.saveState();
            this.contentView.reset2();
        }

        if (offsets != null) {
            for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                try {
                    labels.set(2045428924, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "2045428924");
                } catch (Exception e) {
                }

                for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2045428924] + "2045428924");

                    for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                        try {
                            if (cellIndex == 0) {
                                labels.set(cellIndex, labels.get(0) + outerIndex);
                            } else {
                                labels.set(cellIndex, labels.get(2045428924) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        if (offsets != null) {
            for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                try {
                    labels.set(2045428924, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "2045428924");
                } catch (Exception e) {
                }

                for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2045428924] + "2045428924");

                    for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                        try {
                            if (cellIndex == 0) {
                                labels.set(cellIndex, labels.get(0) + outerIndex);
                            } else {
                                labels.set(cellIndex, labels.get(2045428924) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // The typeface is reapplied only when the custom-font flag is still set after the branch
        // above.
        if (this.controller.isCustomFont()) {
            this.applyTypeface();
        }

        // The redraw runs on every path, after the flags and typeface have been settled.
        this.contentView.requestRedraw();
    }

    /**
     * The layout must be inflated before findViewById. The listener is registered and initialize()
     * runs before the ad view is looked up. pathList is replaced with a new empty list on every
     * setup.
     */
    private void setUpScreen() {
        this.setContentView(R.layout.a4);
        // The same ReaderSettings instance backs both the controller field and
        // AssetHelper.profile. updateAdBadge, applyColors, applyTypeface and updateTexts read
        // AssetHelper.profile, so they see the values refreshState sets through the controller.
        // Replacing either reference alone would split the two.
        AssetHelper.profile = this.controller = new ReaderSettings();
        AssetHelper.pathList = new ArrayList<>();
        AssetHelper.setListener(this);
        this.initialize();
        this.adView = this.findViewById(R.id.b0);
        // The ad is requested only after adView has been found in the inflated layout.
        BookAdLoader.loadAd(this.adView, this);
        // refreshState runs on a new plain thread, so setUpScreen returns before the refresh has
        // finished. Nothing here waits for it or joins it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                ReaderFragment.this.refreshState();
            }
        };
        thread.start();
    }

    /**
     * Shows badgeView and icon dv when BookDb holds the current row and column, otherwise hides
     * the badge and uses icon dw.
     */
    private void updateAdBadge() {
        // Row and column ids are read from the profile before any lookup, so both come from the
        // same profile state.
        int rowId = AssetHelper.profile.getRowId();
        int columnId = AssetHelper.profile.getColId();
        try {
            if (offsets != null) {
                for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                    try {
                        labels.set(849961069, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "849961069");
                    } catch (Exception e) {
                    }

                    for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[849961069] + "849961069");

                        for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                            try {
                                if (cellIndex == 0) {
                                    labels.set(cellIndex, labels.get(0) + outerIndex);
                                } else {
                                    labels.set(cellIndex, labels.get(849961069) + innerIndex);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // An out-of-bounds index leaves the badge and icon as they were and skips the database
            // lookup.
            return;
        }

        ImageView view;
        int iconRes;
        try {
            // Both branches change the icon on drawerToggle. The book lookup decides only which
            // drawable is used and whether badgeView is shown.
            if (BookDb.getInstance().containsBook(rowId, columnId)) {
                this.badgeView.setVisibility(View.VISIBLE);
                view = this.drawerToggle;
                iconRes = R.drawable.dv;
            } else {
                if (offsets != null) {
                    for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                        try {
                            labels.set(757121288, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "757121288");
                        } catch (Exception e) {
                        }

                        for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                            labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[757121288] + "757121288");

                            for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                                try {
                                    if (cellIndex == 0) {
                                        labels.set(cellIndex, labels.get(0) + outerIndex);
                                    } else {
                                        labels.set(cellIndex, labels.get(757121288) + innerIndex);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }

                this.badgeView.setVisibility(View.GONE);
                view = this.drawerToggle;
                iconRes = R.drawable.dw;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return;
        }

        try {
            view.setImageResource(iconRes);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * The profile's background colour goes to the header layout. Only pageView, footerView and
     * countView take the text colour; authorView and headerText keep theirs.
     */
    private void applyColors() {
        int textColor = AssetHelper.profile.getTextColor();
        this.headerLayout.setBackgroundColor(AssetHelper.profile.getBackgroundColor());
        this.pageView.setTextColor(textColor);
        this.footerView.setTextColor(textColor);
        this.countView.setTextColor(textColor);
    }

    /**
     * Only pageView, authorView and headerText get the profile typeface; footerView and countView
     * keep the layout's font.
     */
    private void applyTypeface() {
        Typeface typeface = AssetHelper.profile.getTypeface();
        this.pageView.setTypeface(typeface);
        this.authorView.setTypeface(typeface);
        this.headerText.setTypeface(typeface);
    }

    /**
     * The title is read once and shown in both bannerView and footerView.
     */
    private void updateTexts() {
        // The text and badge updates change views, so they are posted to the UI thread. This lets
        // updateTexts be called from any thread. The work happens later, not by the time this
        // method returns.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = AssetHelper.profile.getTitle();

                if (offsets != null) {
                    for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                        try {
                            labels.set(42813955, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "42813955");
                        } catch (Exception e) {
                        }

                        for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                            labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[42813955] + "42813955");

                            for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                                try {
                                    if (cellIndex == 0) {
                                        labels.set(cellIndex, labels.get(0) + outerIndex);
                                    } else {
                                        labels.set(cellIndex, labels.get(42813955) + innerIndex);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }

                String headerLine;
                String authorLine;
                String pageLine;
                // TextUtils.isEmpty treats null and "" the same. With no header, the author fills
                // headerText and pageView, and authorView gets the label for code 15207. With a
                // header, the header goes to headerText and the author fills both authorView and
                // pageView.
                if (TextUtils.isEmpty(AssetHelper.profile.getHeader())) {
                    headerLine = AssetHelper.profile.getAuthor();
                    authorLine = ReaderFragment.getLabelForCode(15207);
                    pageLine = headerLine;
                } else {
                    if (offsets != null) {
                        for (outerIndex = outerIndex + 0; outerIndex < offsets.length; outerIndex = outerIndex + 1) {
                            try {
                                labels.set(311394987, labels.get(labels.size() - outerIndex) + offsets[outerIndex] + "311394987");
                            } catch (Exception e) {
                            }

                            for (innerIndex = innerIndex + 0; innerIndex < labels.size(); ++innerIndex) {
                                labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[311394987] + "311394987");

                                for (cellIndex = cellIndex + 0; cellIndex < outerIndex + innerIndex; cellIndex = cellIndex + (cellIndex + 1) + 1) {
                                    try {
                                        if (cellIndex == 0) {
                                            labels.set(cellIndex, labels.get(0) + outerIndex);
                                        } else {
                                            labels.set(cellIndex, labels.get(311394987) + innerIndex);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }

                    headerLine = AssetHelper.profile.getHeader();
                    pageLine = AssetHelper.profile.getAuthor();
                    authorLine = pageLine;
                }

                ReaderFragment.this.headerText.setText(headerLine);
                ReaderFragment.this.authorView.setText(authorLine);
                ReaderFragment.this.bannerView.setText(title);
                // The badge is refreshed inside the same UI-thread runnable as the texts, so it
                // always reflects the profile values read here.
                ReaderFragment.this.updateAdBadge();
                ReaderFragment.this.pageView.setText(pageLine);
                ReaderFragment.this.footerView.setText(title);
                // android.text.format.DateFormat.getTimeFormat follows the device's 12/24-hour
                // setting. The clock shows the time when this runnable ran and does not update on
                // its own.
                ReaderFragment.this.countView.setText(DateFormat.getTimeFormat(App.getAppContext()).format(new Date()));
            }
        });
    }
}
