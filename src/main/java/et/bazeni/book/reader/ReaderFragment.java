/*
 * Runs the book reading screen. onCreate builds the views, one ReaderSettings shared as controller
 * and AssetHelper.profile, the two-pane side menu and the settings sheet; onResume reapplies the
 * screen lock and refreshes the page. Navigation calls (applySettings, selectSection, findPageAt)
 * and the sheet's size, font, language and day/night controls write the controller when something
 * changes, then call refreshState, which clamps the position, resets or relays out the PageView
 * from the controller's change flags and redraws. Page changes reach onNextPage, which calls
 * updateTexts to rewrite the header, footer, clock and bookmark badge from the profile. The active
 * and visible flags decide when toggleBars slides the header and bottom bars, and exitPending
 * gives the back key its two-press exit. The static label fields and counters are touched only by
 * the loop blocks spread through the methods, and those blocks write nothing else.
 */
package et.bazeni.book.reader;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import et.bazeni.book.App;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.BookState;
import et.bazeni.book.core.BookmarkNotifier;
import et.bazeni.book.core.Dialogs;
import et.bazeni.book.core.PageListener;
import et.bazeni.book.core.PageSpan;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.core.SearchResultsFragment;
import et.bazeni.book.core.TabsFragment;
import et.bazeni.book.core.ThemeColors;
import et.bazeni.constitution.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The reader activity, with a menu on each side; it receives reader and finish
 * callbacks through the two interfaces it implements.
 *
 * It wires its views, the bottom sheet, ReaderSettings, the page view, header and footer texts,
 * the bookmark-style badge, a banner ad, the page position and a screen wake lock. It adds or
 * removes saved bookmarks for the current section and page, slides its bars in and out, and
 * applies section and page changes to the settings controller. It maps character offsets in a
 * book to pages and chapters and keeps the
 * ReaderSettings controller in step with the book being read.
 *
 * It maps volume keys to page turns when the settings allow it, and gives back
 * presses a fixed order: bottom sheet, sliding menu, then a confirmed exit. It releases its lock
 * and flushes BookDb whenever it is paused.
 *
 * The static fields are shared by every instance.
 */
public class ReaderFragment extends FragmentActivity implements ReaderListener, OnFinishListener {

	// Shared counters and buffers for the padding loops; they are never reset between runs.
	static int round;
	static int innerIndex;
	static int cellIndex;
	static List<String> labels;
	static int[] offsets;
	// Shared state of the label scrambling loops below.
	static int outerIndex;
	static int rowIndex;
	static int passIndex;
	static int columnIndex;
	static int offset;
	static int offs;
	static List<String> inner;
	static int[] lut;
	static int[] values;

	// Views.
	private SlidingMenu slidingMenu;
	/**
	 * The page view that draws the book. refreshState resets, relays out or redraws it from the
	 * controller's change flags. onKeyDown turns pages on it when volume keys are mapped, and
	 * findPageAt passes its frontRenderer to the paginator when more chapters must be laid out.
	 */
	private PageView contentView;
	/**
	 * Background layer of the page area. applyColors paints it with the profile's background
	 * colour, so a day/night switch changes it at once.
	 */
	private LinearLayout pageLayout;
	/**
	 * Top bar that toggleBars slides up by its own bottom edge to hide it and back to translation
	 * 0 to show it.
	 */
	private LinearLayout headerBar;
	/**
	 * Banner ad, found in setUpScreen after initialize has run. onFinish makes it visible, and a
	 * language change hides it and loads it again. It stays null until setUpScreen reaches that
	 * lookup, which is why onFinish checks it before use.
	 */
	private AdView adView;

	// UI
	private ImageView nextView;
	/**
	 * Day/night button in the header (id bd). Its icon follows the stored value: drawable ei when
	 * PrefsStore's zoom is 2 and ej otherwise. The sheet's two radio buttons switch the value by
	 * clicking this button, so the switching logic lives in one listener.
	 */
	private ImageView bookmarkButton;
	/**
	 * Header title. updateTexts fills it with the chapter title, or with the section title when
	 * the profile has no chapter title.
	 */
	private TextView headerText;
	/**
	 * Second header line. It holds the section title when a chapter title exists, and otherwise
	 * the string getLabelForCode(15207) returns.
	 */
	private TextView authorView;
	/**
	 * A TextView, not the PageView. It carries the page caption that repeats the section title,
	 * and it takes both the profile text colour and the profile typeface.
	 */
	private TextView pageView;
	/**
	 * Footer text. It shows the profile's progress label, the same string updateTexts puts in
	 * bannerView.
	 */
	private TextView footerView;
	/**
	 * Clock text. updateTexts writes the current time into it on each page change, so it is only
	 * as fresh as the last page change.
	 */
	private TextView countView;
	/**
	 * Banner text in the bottom sheet area. updateTexts sets it to the progress label.
	 */
	private TextView bannerView;
	/**
	 * Bookmark marker. updateBookmarkBadge shows it only while BookDb holds an entry for the
	 * profile's current section and page, and sets it to GONE otherwise.
	 */
	private ImageView badgeView;
	/**
	 * Bottom bar that toggleBars slides below the screen edge and back, together with headerBar.
	 */
	private LinearLayout bottomBar;

	// Not used.
	private SlidingMenu scrollView;
	private LinearLayout bottomLayout;
	private TextView authorTextView;
	private TextView pageTextView;
	private TextView viewsTextView;
	private TextView sheetTextView;
	private ImageView adsView;
	private ReaderSettings readerSettings;
	private ImageView incButton;
	private TextView headerView;
	private ImageView playView;
	private TextView subText;
	private String language;

	/**
	 * The one ReaderSettings for this screen. setUpScreen stores the same object in
	 * AssetHelper.profile, so every setter called here is what the profile getters later return.
	 * refreshState reads and clears its change flags.
	 */
	private ReaderSettings controller;
	/**
	 * Created on the first acquireWakeLock call and reused for the life of the screen. releaseLock
	 * frees it on pause or when the keep-screen-on switch is turned off.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Fragments created in setupSlidingMenu and placed in the two menu panes. The day/night button
	 * and a language change call refresh() on both, so those paths rely on setupSlidingMenu having
	 * run.
	 */
	private SearchResultsFragment searchFragment;
	private TabsFragment tabsFragment;
	/**
	 * Controls the settings sheet (settings_sheet). Created in initViews; the back key checks it
	 * before anything else, and dismissSheet and the bs button change its state.
	 */
	private BottomSheetBehavior sheetBehavior;

	/**
	 * True for three seconds after a back press that showed the exit toast. A second back press
	 * while it is true calls finish().
	 */
	private boolean exitPending = false;
	/**
	 * Tells toggleBars which way to move the bars: true brings them back to their layout position
	 * and false slides them off screen. Callers set it before calling toggleBars, which reads it
	 * but does not change it. It starts true, so the bars begin shown.
	 */
	private boolean active = true;
	/**
	 * Set true by onResume and false at the end of every onNextPage. onNextPage hides the bars
	 * only when it finds this already false, so the first page change after a resume leaves the
	 * bars where they are.
	 */
	private boolean visible = true;

	public int currentPage;
	public int pageCount;
	public int fontSize;

	/**
	 * Keeps the screen bright while reading. onResume calls it when the screen mode is 1, and the
	 * sheet's keep-screen-on switch calls it when turned on. The lock is built once, tagged with
	 * controller.getTag(), and is acquired only when it is not already held.
	 */
	private void acquireWakeLock() {
		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(447766406, labels.get(labels.size() - round) + offsets[round] + 447766406);
				} catch (Exception e) {
				}

				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[447766406] + 447766406);

					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(447766406) + innerIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}

		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(447766406, labels.get(labels.size() - round) + offsets[round] + 447766406);
				} catch (Exception e) {
				}
				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[447766406] + 447766406);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(447766406) + innerIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}

		// Only the first call builds the lock, so one lock object is acquired for the life of this
		// screen. controller must already be set here, because its tag names the lock.
		if (wakeLock == null) {
			// PowerManager comes from the system service and is used only in this first-call
			// branch, to create the lock.
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

			if (offsets != null) {
				for (round = round + 0; round < offsets.length; round++) {
					try {
						labels.set(265016348, labels.get(labels.size() - round) + offsets[round] + 265016348);
					} catch (Exception e) {
					}
					for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
						labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[265016348] + 265016348);
						for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
							try {
								labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(265016348) + innerIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			if (offsets != null) {
				for (round = round + 0; round < offsets.length; round++) {
					try {
						labels.set(265016348, labels.get(labels.size() - round) + offsets[round] + 265016348);
					} catch (Exception e) {
					}
					for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
						labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[265016348] + 265016348);
						for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
							try {
								labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(265016348) + innerIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}

			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
			// ON_AFTER_RELEASE lets the screen stay on a little longer after release instead of
			// turning off at once. When pm is null no lock is created in this branch.
			if (pm != null)
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, controller.getTag());
		}

		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(1188213001, labels.get(labels.size() - round) + offsets[round] + 1188213001);
				} catch (Exception e) {
				}

				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1188213001] + 1188213001);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(1188213001) + innerIndex);
						} catch (Exception e) {
						}

					}
				}
			}
		}
		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(1188213001, labels.get(labels.size() - round) + offsets[round] + 1188213001);
				} catch (Exception e) {
				}
				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1188213001] + 1188213001);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(1188213001) + innerIndex);
						} catch (Exception e) {
						}

					}
				}
			}
		}
		// A wake lock is reference counted by default, so acquiring only when it is not held keeps
		// the count at one. The single release in releaseLock then frees it, even after onResume
		// and the sheet switch have both called this method.
		if (!wakeLock.isHeld())
			wakeLock.acquire();
	}

	/**
	 * Brings the profile's section and page into range before the view is rebuilt; refreshState
	 * calls it first. The getters are copied into locals and adjusted, and both are written back
	 * even when nothing changed.
	 */
	private void applyPageSettings() {
		// Despite its name pageSetting holds the section index, and offsetSetting holds the page
		// within that section.
		int pageSetting = AssetHelper.profile.getSection();
		int offsetSetting = AssetHelper.profile.getPage();

		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(266300474, labels.get(labels.size() - round) + offsets[round] + 266300474);
				} catch (Exception e) {
				}
				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[266300474] + 266300474);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(266300474) + innerIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(266300474, labels.get(labels.size() - round) + offsets[round] + 266300474);
				} catch (Exception e) {
				}
				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[266300474] + 266300474);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(266300474) + innerIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// In section 0 a page below -1 is raised to -1; other sections keep negative pages as they
		// are. For example, section 0 page -4 becomes page -1, while section 2 page -4 is left
		// unchanged.
		if (pageSetting == 0 && offsetSetting < -1) {
			offsetSetting = -1;
		}
		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(1099778486, labels.get(labels.size() - round) + offsets[round] + 1099778486);
				} catch (Exception e) {
				}
				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1099778486] + 1099778486);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(1099778486) + innerIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (offsets != null) {
			for (round = round + 0; round < offsets.length; round++) {
				try {
					labels.set(1099778486, labels.get(labels.size() - round) + offsets[round] + 1099778486);
				} catch (Exception e) {
				}
				for (innerIndex = innerIndex + 0; innerIndex < labels.size(); innerIndex++) {
					labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1099778486] + 1099778486);
					for (cellIndex = cellIndex + 0; cellIndex < round + innerIndex; cellIndex += cellIndex + 1 + 1) {
						try {
							labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + round : labels.get(1099778486) + innerIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// A section at or past the number of loaded assets moves to the last one and restarts at
		// page 0. With 6 assets, section 9 page 12 becomes section 5 page 0. With no assets loaded
		// the section would become -1.
		if (pageSetting >= AssetLoader.getInstance().size()) {
			pageSetting = AssetLoader.getInstance().size() - 1;
			offsetSetting = 0;
		}

		// Writing through the profile also updates controller, because both names refer to the
		// same ReaderSettings object.
		AssetHelper.profile.setSection(pageSetting);
		AssetHelper.profile.setPage(offsetSetting);
	}

	/**
	 * Wires the bottom-sheet banner text, the bottom bar and its two buttons. The listeners read
	 * slidingMenu and sheetBehavior only when clicked, so it does not matter that initialize
	 * creates those after this method.
	 */
	private void bindSheetViews() {
		bannerView = findViewById(R.id.jb);
		bottomBar = findViewById(R.id.e_);

		// Button bc closes the side menu through resetMenu, which shows the content and re-enables
		// sliding.
		ImageView backButton = (ImageView) findViewById(R.id.bc);
		ImageView playButton = (ImageView) findViewById(R.id.bs);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetMenu();
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// active is cleared before toggleBars so the bars slide off screen while the
				// settings sheet opens. A later page tap runs dismissSheet, which flips active
				// back to true and shows the bars. A back press hides the sheet without touching
				// active, so the bars then stay hidden.
				active = false;
				toggleBars();
				// sheetBehavior is built in initViews; expanding it shows the settings controls.
				sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		});
	}

	/**
	 * Looks up the main reading views first, then runs the colour, typeface and bookmark badge steps in
	 * that order.
	 */
	private void bindViews() {
		// badgeView must be set here before updateBookmarkBadge runs at the end of this method.
		badgeView = findViewById(R.id.e5);
		// Cast to the project's PageView, whose flip, reset, relayout and page-turn methods the
		// rest of the class calls.
		contentView = (PageView) findViewById(R.id.fx);
		pageLayout = findViewById(R.id.eb);
		pageView = findViewById(R.id.j6);
		footerView = findViewById(R.id.j7);
		countView = findViewById(R.id.j8);

		// applyColors needs pageLayout, pageView, footerView and countView, all found just above.
		// applyTypeface also writes authorView and headerText, which bindHeaderViews has already
		// set, and updateBookmarkBadge needs bookmarkButton from there. AssetHelper.profile must
		// also exist, which setUpScreen arranges before calling initialize.
		applyColors();
		applyTypeface();
		updateBookmarkBadge();
	}

    /**
     * Builds the two-sided sliding menu and fills both sides with fragments. The zoom button's
     * listener uses tabsFragment and searchFragment, which are created only here, so this must run
     * before that button can be clicked.
     */
    private void setupSlidingMenu() {
        // Built with the application context and then attached to this activity, which moves the
        // activity's content into the menu's sliding layer.
        slidingMenu = new SlidingMenu(getApplicationContext());
        // TOUCHMODE_MARGIN limits the open gesture to a strip at the screen edge. With sliding
        // disabled below, the user cannot drag the menu open until resetMenu or enableMenu turns
        // sliding on.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(et.bazeni.constitution.R.dimen.iy);
        slidingMenu.setShadowDrawable(et.bazeni.constitution.R.drawable.cc);
        slidingMenu.setSecondaryShadowDrawable(et.bazeni.constitution.R.drawable.cd);
        slidingMenu.setBehindOffsetRes(et.bazeni.constitution.R.dimen.ix);
        slidingMenu.setFadeEnabled(true);
        // A fade degree of 0.35 dims the menu partly while it slides in or out.
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // Sliding starts off. enableMenu and resetMenu switch it on, and the OnClosedListener
        // below switches it off again.
        slidingMenu.setSlidingEnabled(false);
        // LEFT_RIGHT is used together with both a primary and a secondary menu layout, so both layout
        // calls below are needed.
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setMenu(et.bazeni.constitution.R.layout.au);
        slidingMenu.setSecondaryMenu(et.bazeni.constitution.R.layout.bs);
        // Both fragments are kept in fields because the header's day/night button and the language
        // radio group call refresh() on them later.
        tabsFragment = new et.bazeni.book.core.TabsFragment();
        searchFragment = new et.bazeni.book.core.SearchResultsFragment();
        // Two separate transactions put TabsFragment into container ec and SearchResultsFragment
        // into container ee. commit() schedules each change, so the fragments attach after this
        // method returns rather than inside it.
        androidx.fragment.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(et.bazeni.constitution.R.id.ec, tabsFragment);
        t.commit();
        androidx.fragment.app.FragmentTransaction t1 = getSupportFragmentManager().beginTransaction();
        t1.replace(et.bazeni.constitution.R.id.ee, searchFragment);
        t1.commit();
        // Each time the menu finishes closing, sliding is switched off, so the edge drag no longer
        // opens it until resetMenu or enableMenu enables sliding again.
        slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                slidingMenu.setSlidingEnabled(false);
            }
        });
    }

    /**
     * Finds the header views and attaches the header button listeners: br opens the side menu, ba
     * adds or removes a bookmark, bd switches day and night, and bi starts InfoActivity. The
     * day/night icon is set here from the stored value so it is right before the first click.
     */
    private void bindHeaderViews() {
        headerBar = this.findViewById(et.bazeni.constitution.R.id.ip);
        headerText = (TextView) this.findViewById(et.bazeni.constitution.R.id.iy);
        authorView = (TextView) this.findViewById(et.bazeni.constitution.R.id.ji);
        // The br and bi buttons are locals; only their click listeners keep using them after this
        // method returns.
        ImageView imageView = (ImageView) this.findViewById(et.bazeni.constitution.R.id.br);
        ImageView imageView2 = (ImageView) this.findViewById(et.bazeni.constitution.R.id.bi);
        bookmarkButton = this.findViewById(et.bazeni.constitution.R.id.ba);
        nextView = (ImageView) this.findViewById(et.bazeni.constitution.R.id.bd);
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1624459212, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1624459212");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1624459212] + "1624459212"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1624459212) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
        // Value 2 selects icon ei and any other value icon ej. The click listener below swaps the
        // value between 2 and 0.
        int j = et.bazeni.book.core.PrefsStore.getInstance().getZoom();
        if (j == 2) {
            nextView.setImageResource(et.bazeni.constitution.R.drawable.ei);
        } else {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1760508016, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1760508016");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1760508016] + "1760508016"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1760508016) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;} nextView.setImageResource(et.bazeni.constitution.R.drawable.ej);
        }

        // Button br opens the side menu through enableMenu, which shows the menu and enables
        // sliding.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableMenu();
            }
        });
        // The bookmark button toggles the bookmark for the current position. Its icon is set by
        // updateBookmarkBadge, not by this listener.
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBookmark();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is read fresh on every click. From 2 it goes to 0 with icon ej and
                // radio ga checked; from 0 or any other value it goes to 2 with icon ei and radio
                // gb checked. Checking a radio with setChecked does not fire its click listener,
                // so initViews' dayNight handler is not re-entered.
                int j2 = et.bazeni.book.core.PrefsStore.getInstance().getZoom();
                int newZoom;
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1721359911, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1721359911");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1721359911] + "1721359911"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1721359911) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                if (j2 == 2) {
                    newZoom = 0;
                    nextView.setImageResource(et.bazeni.constitution.R.drawable.ej);
                    RadioButton radDay = (RadioButton) findViewById(et.bazeni.constitution.R.id.ga);
                    radDay.setChecked(true);
                } else {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1291342995, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1291342995");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1291342995] + "1291342995"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1291342995) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                    newZoom = 2;
                    nextView.setImageResource(et.bazeni.constitution.R.drawable.ei);
                    RadioButton radNight = (RadioButton) findViewById(et.bazeni.constitution.R.id.gb);
                    radNight.setChecked(true);
                }
                // The new value goes through controller. initViews' dayNight handler compares
                // against PrefsStore.getZoom(), so the two agree only when controller.setZoom
                // stores the value there.
                controller.setZoom(newZoom);
                // Colours are reapplied before refreshState redraws the page, and the two menu
                // fragments are refreshed last. searchFragment and tabsFragment exist only after
                // setupSlidingMenu, which initialize runs after this method; the listener reads
                // them only on a click.
                applyColors();
                refreshState();
                searchFragment.refresh();
                tabsFragment.refresh();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // InfoActivity starts on top of the reader; the reader itself stays open
                // underneath.
                startActivity(new Intent(ReaderFragment.this, InfoActivity.class));
            }
        });
    }

    /**
     * Order matters: bindHeaderViews assigns nextView and bookmarkButton and attaches listeners to them
     * before the sliding menu exists. Those listeners only run on later clicks, after
     * setupSlidingMenu has set the fields they use.
     */
    private void initialize() {
        // Views are bound in this order because each later step uses fields set by an earlier one.
        bindHeaderViews();
        bindSheetViews();
        bindViews();
        // initViews builds sheetBehavior and reads controller, which setUpScreen set before
        // calling initialize. Its day/night radio handler clicks nextView, which bindHeaderViews
        // has already found.
        initViews();
        // The menu is attached after all views are bound, and tabsFragment and searchFragment come into
        // being here.
        setupSlidingMenu();
        // applyTypeface already ran inside bindViews; it is applied once more at the end with the
        // same profile typeface.
        applyTypeface();
    }

    // Returns an empty string for code 15207 and null for any other code.
    static String getLabelForCode(int i) {
        try {
            if (i == -1) {
                if (i == -2) {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                } else if (i == -3) {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                } else if (i == -4) {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                }
            }
            if (i == 15207) {
                return new String(new byte[0], "UTF-8");
            }
        } catch(Exception mye) {;}
        return null;
    }

    /**
     * Frees the screen lock when one exists and is held. Calling it before the first
     * acquireWakeLock, or twice in a row, does nothing. onPause and the keep-screen-on switch call
     * it; onResume acquires again when the screen mode is 1.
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

        // The null check covers screens where the lock was never created.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    /**
     * Brings the page view in line with the controller: clamp the position, then reset or relayout
     * from the change flags, then reapply the typeface if needed, then redraw. Callers set the
     * controller first and call this after, as the sheet listeners, the day/night button and the
     * navigation methods do.
     */
    private void refreshState() {
        // Clamping comes first so the reset below works from a section and page inside the loaded
        // assets.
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

        // A new section (the theme flag), or a page that is not mid-flip, resets the view and clears
        // every style flag, including that one. The next pass therefore starts from defaults.
        boolean fontChanged = this.controller.isColumnCountChanged();
        // Worked example: moving the text-size slider while a page is curling sets the text-size
        // flag. The theme flag is false and isFlipping() is true, so the else branch stops the
        // curl and asks for a new layout, and the flags stay set. On the next call with no flip
        // running, the first branch resets the view and clears them.
        if (this.controller.isThemeChanged() || !this.contentView.isFlipping()) {
            this.contentView.reset();
            this.controller.setTextSizeChanged(false);
            this.controller.setMarginChanged(false);
            this.controller.setColumnCountChanged(false);
            this.controller.setThemeChanged(false);
            this.controller.setLineSpacingChanged(false);
        } else if (this.controller.isTextSizeChanged() || this.controller.isMarginChanged() || this.controller.isColumnCountChanged() || this.controller.isLineSpacingChanged()) {
            this.contentView.stopCurl();
            this.contentView.requestRelayout();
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

        // The typeface is reapplied when this pass began with the custom-font flag set, also when
        // the branch above has cleared it.
        if (fontChanged) {
            this.applyTypeface();
        }

        // The redraw runs on every call, whichever branch was taken above.
        this.contentView.requestRedraw();
    }

    private void setUpScreen() {
        // The layout must be set before initialize, because every findViewById there searches it.
        this.setContentView(R.layout.a4);
        // The same ReaderSettings instance backs both the controller field and
        // AssetHelper.profile. updateBookmarkBadge, applyColors, applyTypeface and updateTexts read
        // AssetHelper.profile, so they see the values refreshState sets through the controller.
        // Replacing either reference alone would split the two.
        AssetHelper.profile = this.controller = new ReaderSettings();
        // A new empty path list replaces any list from an earlier screen; onLinkClicked looks
        // references up in it.
        AssetHelper.pathList = new ArrayList<>();
        // Registers this activity with AssetHelper as its listener, so AssetHelper's callbacks
        // reach the methods of this class.
        AssetHelper.setListener(this);
        this.initialize();
        // The ad view is looked up after initialize. BookAdLoader receives this activity as well,
        // and the activity is also an OnFinishListener.
        this.adView = this.findViewById(R.id.b0);
        BookAdLoader.loadAd(this.adView, this);
        // refreshState touches the page view and the shared profile, so it runs on the UI thread.
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                ReaderFragment.this.refreshState();
            }
        };
        // setUpScreen runs inside onCreate on the UI thread, where runOnUiThread runs the action
        // at once, so the first refresh happens before onCreate returns.
        runOnUiThread(refresh);
    }

    /**
     * Shows badgeView and icon dv when BookDb holds the current section and page, otherwise hides
     * the badge and uses icon dw.
     */
    private void updateBookmarkBadge() {
        // Section and page are read from the profile before any lookup, so both come from the
        // same profile state.
        int section = AssetHelper.profile.getSection();
        int page = AssetHelper.profile.getPage();
        // If the label block throws ArrayIndexOutOfBoundsException, the method returns before
        // touching the badge or the button, and both keep their previous state.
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
            return;
        }

        ImageView view;
        int iconRes;
        try {
            // Both branches change the icon on bookmarkButton. The book lookup decides only which
            // drawable is used and whether badgeView is shown.
            if (BookDb.getInstance().containsBook(section, page)) {
                // A bookmarked position shows the badge and gives the button icon dv.
                this.badgeView.setVisibility(View.VISIBLE);
                view = this.bookmarkButton;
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

                // Any other position hides the badge entirely (GONE, not just invisible) and gives
                // the button icon dw.
                this.badgeView.setVisibility(View.GONE);
                view = this.bookmarkButton;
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
     * The profile's background colour goes to the page layout. Only pageView, footerView and
     * countView take the text colour; authorView and headerText keep theirs.
     */
    private void applyColors() {
        // The text colour is read once and shared by the three texts below.
        int textColor = AssetHelper.profile.getTextColor();
        // The background colour goes to the page layout rather than the PageView itself.
        this.pageLayout.setBackgroundColor(AssetHelper.profile.getBackgroundColor());
        this.pageView.setTextColor(textColor);
        this.footerView.setTextColor(textColor);
        this.countView.setTextColor(textColor);
    }

    /**
     * Sets the profile typeface on pageView, authorView and headerText; footerView and countView
     * keep their own. refreshState calls it when the column-count flag was set at the start of its
     * pass, and the sheet's font spinner writes the column count.
     */
    private void applyTypeface() {
        Typeface typeface = AssetHelper.profile.getTypeface();
        this.pageView.setTypeface(typeface);
        this.authorView.setTypeface(typeface);
        this.headerText.setTypeface(typeface);
    }

    /**
     * Refreshes the header, footer, banner, clock and bookmark badge after a page change;
     * onNextPage calls it first. The work is posted through runOnUiThread, so it runs at once on
     * the UI thread and is queued from any other thread.
     */
    private void updateTexts() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // title is the profile's progress label, shown in both the bottom-sheet banner and
                // the footer.
                String title = AssetHelper.profile.getProgressLabel();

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
                // Two header layouts. Without a chapter title, the header shows the section title,
                // the second line gets what getLabelForCode(15207) returns, and the page caption
                // repeats the section title. With a chapter title, the header shows the chapter,
                // and both the second line and the caption show the section title.
                // TextUtils.isEmpty treats null and an empty title alike.
                if (TextUtils.isEmpty(AssetHelper.profile.getChapterTitle())) {
                    headerLine = AssetHelper.profile.getSectionTitle();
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

                    headerLine = AssetHelper.profile.getChapterTitle();
                    pageLine = AssetHelper.profile.getSectionTitle();
                    authorLine = pageLine;
                }

                ReaderFragment.this.headerText.setText(headerLine);
                ReaderFragment.this.authorView.setText(authorLine);
                ReaderFragment.this.bannerView.setText(title);
                // The badge is refreshed on every page change, so reaching a bookmarked page shows
                // it without a tap.
                ReaderFragment.this.updateBookmarkBadge();
                ReaderFragment.this.pageView.setText(pageLine);
                ReaderFragment.this.footerView.setText(title);
                // DateFormat.getTimeFormat follows the device's 12- or 24-hour setting: the same
                // moment shows as 14:05 on a 24-hour device and 2:05 PM otherwise. The time
                // changes only when this runs, not on a timer.
                ReaderFragment.this.countView.setText(DateFormat.getTimeFormat(App.getAppContext()).format(new Date()));
            }
        });
    }

    /**
     * Adds or removes a bookmark for the position ThemeColors reports. An existing entry is
     * removed after a confirm dialog; otherwise an input dialog asks for a title and saves a new
     * entry. Both paths then refresh the badge and call BookmarkNotifier.refresh().
     */
    public void toggleBookmark() {
        // Section and page come from ThemeColors, while updateBookmarkBadge reads
        // AssetHelper.profile. The badge matches what this button does only when both report the
        // same pair.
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
        // The lookup uses the pair captured above, before any dialog is shown.
        if (BookDb.getInstance().containsBook(k, m)) {
            Dialogs.showConfirmDialog(ReaderFragment.this,
                    R.string.dh, R.string.b8,
                    new PageListener() {
                        @Override
                        public void onReset() {
                            // Message b5 is formatted in the default locale with k then m as
                            // arguments; with k = 3 and m = 12 those are 3 and 12 in that order.
                            // It is built before the removals and shown after them.
                            final String stringToFormat = getResources().getString(R.string.b5);
                            final String result = String.format(Locale.getDefault(), stringToFormat, k, m);

                            // Both records keyed by (k, m) are removed, the entry and the book. k
                            // and m are the values captured when the button was pressed, not when
                            // the dialog was confirmed.
                            BookDb.getInstance().removeEntry(k, m);
                            BookDb.getInstance().removeBook(k, m);
                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                            // The badge is recomputed after the removal so it disappears from this
                            // page.
                            updateBookmarkBadge();
                            BookmarkNotifier.refresh();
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
            // The input dialog calls onTitleChanged with the title the user entered; onReset has
            // no work on this path.
            Dialogs.showInputDialog(ReaderFragment.this,
                    new PageListener() {
                        @Override
                        public void onReset() {
                        }

                        @Override
                        public void onTitleChanged(String title) {
                            // Unlike the remove path, section and page are read again when the
                            // title arrives, so a page turn while the dialog is open saves the
                            // newer position. The local named active hides the field of the same
                            // name inside this callback only.
                            final int active = ThemeColors.currentPage();
                            final int k = ThemeColors.currentSection();
                            // The section's source title comes from AssetLoader's title list at
                            // index k, and the current language from PrefsStore; both are stored
                            // with the bookmark.
                            final List<String> entries = AssetLoader.getInstance().getTitles();
                            final String sourceTitle = entries.get(k);
                            final String language = PrefsStore.getInstance().getLanguage();

                            BookDb store = BookDb.getInstance();
                            // saveBook takes the source title, the user's title, section, page and
                            // language, in that order.
                            store.saveBook(sourceTitle, title, k, active, language);
                            updateBookmarkBadge();
                            BookmarkNotifier.refresh();
                        }
                    });

        }
    }

    /**
     * Slides the header and bottom bars according to active without changing it. Each animation
     * starts from the bar's current translation, so calling it twice with the same flag leaves the
     * bars where they already are.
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
        // Translation 0 returns each bar to its layout position, slowing down as it arrives.
        if (active) {
            headerBar.animate().translationY(0).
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
            // Hidden positions come from layout edges. A header whose bottom edge is at 120 px
            // moves to -120 and ends above the top of the screen. A bottom bar at top 1800 with
            // height 120 has its bottom at 1920, so it moves down by 2040, past the lower edge.
            // AccelerateInterpolator speeds the bars up as they leave.
            headerBar.animate().translationY(-headerBar.getBottom()).
                    setInterpolator(new AccelerateInterpolator()).start();
            bottomBar.animate().translationY(bottomBar.getBottom() + bottomBar.getHeight()).
                    setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    /**
     * OnFinishListener callback that shows the banner ad; it does nothing while adView has not
     * been found.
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
     * Moves to page p of section k (page comes first in the argument list), then closes the side
     * menu. The controller is written and refreshState called only when either value differs. With
     * the controller at section 2 page 5, applySettings(5, 2) only closes the menu, while
     * applySettings(7, 2) sets page 7 and refreshes.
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
        // Both values are set before refreshState, which clamps them through applyPageSettings if
        // they are out of range.
        if (k != controller.getSection() || p != controller.getPage()) {
            controller.setSection(k);
            controller.setPage(p);
            refreshState();
        }
        // The menu closes in every case, also when the position was unchanged.
        resetMenu();
    }

    /**
     * Jumps to the start of the section whose title matches, then closes the side menu. Nothing is
     * written when the title's index equals the current section.
     */
    public void selectSection(String title) {
        // indexOfTitle maps the title to its position in AssetLoader's list.
        final int index = AssetLoader.getInstance().indexOfTitle(title);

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
            // setSection raised the section-changed flag, so the page drops to 0 and the view is
            // refreshed.
            if (controller.isThemeChanged()) {
                controller.setPage(0);
                refreshState();
            }
        }
        // The menu closes whether or not the section changed.
        resetMenu();
    }

    /**
     * Opens book i and finds the page and chapter that hold character offset i2 in that book's
     * text. It then records the book and chapter in the controller when either differs from the
     * current one.
     */
    public void findPageAt(int i, int i2) {
        // A new paginator is built for book i from its title and full text, separate from the one
        // behind the page view.
        BookPaginator bookPaginator = new BookPaginator(AssetLoader.getInstance().titles.get(i), AssetLoader.getInstance().readText(i), i);
        if (offsets != null) {
            int i5 = passIndex + 0;
            while (true) {
                passIndex = i5;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1698208220, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1698208220");
                } catch (Exception e) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1698208220] + "1698208220");
                    int i6 = cellIndex + 0;
                    while (true) {
                        cellIndex = i6;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1698208220) + innerIndex);
                        } catch (Exception e2) {
                        }
                        i6 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i5 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i7 = passIndex + 0;
            while (true) {
                passIndex = i7;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1698208220, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1698208220");
                } catch (Exception e3) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1698208220] + "1698208220");
                    int i8 = cellIndex + 0;
                    while (true) {
                        cellIndex = i8;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1698208220) + innerIndex);
                        } catch (Exception e4) {
                        }
                        i8 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i7 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i9 = passIndex + 0;
            while (true) {
                passIndex = i9;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1698208220, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1698208220");
                } catch (Exception e5) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1698208220] + "1698208220");
                    int i10 = cellIndex + 0;
                    while (true) {
                        cellIndex = i10;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1698208220) + innerIndex);
                        } catch (Exception e6) {
                        }
                        i10 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i9 = passIndex + 1;
            }
        }
        // i11 holds the page that contains i2 and hitRun the run inside it. If no page holds i2
        // they stay at 0 and 1, giving BookState(0, 1).
        int i11 = 0;
        int hitRun = 1;
        // Every page is checked and the loop never breaks, so if more than one page range held i2,
        // the last one would win.
        for (int i12 = 0; i12 < bookPaginator.pages.size(); i12++) {
            // i13 is the character offset where the page's first run starts.
            int i13 = bookPaginator.pages.get(i12).runs.get(0).start;
            if (offsets != null) {
                int i14 = passIndex + 0;
                while (true) {
                    passIndex = i14;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(2031363420, labels.get(labels.size() - passIndex) + offsets[passIndex] + "2031363420");
                    } catch (Exception e7) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2031363420] + "2031363420");
                        int i15 = cellIndex + 0;
                        while (true) {
                            cellIndex = i15;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(2031363420) + innerIndex);
                            } catch (Exception e8) {
                            }
                            i15 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i14 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i16 = passIndex + 0;
                while (true) {
                    passIndex = i16;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(2031363420, labels.get(labels.size() - passIndex) + offsets[passIndex] + "2031363420");
                    } catch (Exception e9) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2031363420] + "2031363420");
                        int i17 = cellIndex + 0;
                        while (true) {
                            cellIndex = i17;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(2031363420) + innerIndex);
                            } catch (Exception e10) {
                            }
                            i17 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i16 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i18 = passIndex + 0;
                while (true) {
                    passIndex = i18;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(2031363420, labels.get(labels.size() - passIndex) + offsets[passIndex] + "2031363420");
                    } catch (Exception e11) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2031363420] + "2031363420");
                        int i19 = cellIndex + 0;
                        while (true) {
                            cellIndex = i19;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(2031363420) + innerIndex);
                            } catch (Exception e12) {
                            }
                            i19 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i18 = passIndex + 1;
                }
            }
            // i20 adds up the lengths of all runs on the page, and i22 = i13 + i20 is the first
            // offset past the page. For runs starting at 200 with lengths 30 and 50, the page
            // covers 200 to 279 and i22 is 280.
            int i20 = 0;
            for (int i21 = 0; i21 < bookPaginator.pages.get(i12).runs.size(); i21++) {
                i20 += bookPaginator.pages.get(i12).runs.get(i21).length;
            }
            int i22 = i20 + i13;
            if (offsets != null) {
                int i23 = passIndex + 0;
                while (true) {
                    passIndex = i23;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(177110717, labels.get(labels.size() - passIndex) + offsets[passIndex] + "177110717");
                    } catch (Exception e13) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[177110717] + "177110717");
                        int i24 = cellIndex + 0;
                        while (true) {
                            cellIndex = i24;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(177110717) + innerIndex);
                            } catch (Exception e14) {
                            }
                            i24 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i23 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i25 = passIndex + 0;
                while (true) {
                    passIndex = i25;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(177110717, labels.get(labels.size() - passIndex) + offsets[passIndex] + "177110717");
                    } catch (Exception e15) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[177110717] + "177110717");
                        int i26 = cellIndex + 0;
                        while (true) {
                            cellIndex = i26;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(177110717) + innerIndex);
                            } catch (Exception e16) {
                            }
                            i26 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i25 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i27 = passIndex + 0;
                while (true) {
                    passIndex = i27;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(177110717, labels.get(labels.size() - passIndex) + offsets[passIndex] + "177110717");
                    } catch (Exception e17) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[177110717] + "177110717");
                        int i28 = cellIndex + 0;
                        while (true) {
                            cellIndex = i28;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(177110717) + innerIndex);
                            } catch (Exception e18) {
                            }
                            i28 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i27 = passIndex + 1;
                }
            }
            // The test is half-open: i2 = 200 falls on that page and i2 = 280 does not. If the
            // second run starts at 230, then i2 = 250 leaves hitRun at 1.
            if (i13 <= i2 && i2 < i22) {
                i11 = i12;
                // hitRun becomes the run that holds i2, so that the span found below shows the hit itself
                for (hitRun = 0; hitRun + 1 < bookPaginator.pages.get(i12).runs.size() && bookPaginator.pages.get(i12).runs.get(hitRun + 1).start <= i2; hitRun++) {
                }
            }
        }
        // bookState wraps the page and run found above and is the value each chapter span is tested
        // against.
        BookState bookState = new BookState(i11, hitRun);
        // i29 becomes the chapter index and innerSpan the chapter span that contains bookState.
        // They keep 0 and null when no chapter laid out so far contains it.
        int i29 = 0;
        PageSpan innerSpan = null;
        if (offsets != null) {
            int i30 = passIndex + 0;
            while (true) {
                passIndex = i30;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(271430256, labels.get(labels.size() - passIndex) + offsets[passIndex] + "271430256");
                } catch (Exception e19) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[271430256] + "271430256");
                    int i31 = cellIndex + 0;
                    while (true) {
                        cellIndex = i31;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(271430256) + innerIndex);
                        } catch (Exception e20) {
                        }
                        i31 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i30 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i32 = passIndex + 0;
            while (true) {
                passIndex = i32;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(271430256, labels.get(labels.size() - passIndex) + offsets[passIndex] + "271430256");
                } catch (Exception e21) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[271430256] + "271430256");
                    int i33 = cellIndex + 0;
                    while (true) {
                        cellIndex = i33;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(271430256) + innerIndex);
                        } catch (Exception e22) {
                        }
                        i33 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i32 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i34 = passIndex + 0;
            while (true) {
                passIndex = i34;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(271430256, labels.get(labels.size() - passIndex) + offsets[passIndex] + "271430256");
                } catch (Exception e23) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[271430256] + "271430256");
                    int i35 = cellIndex + 0;
                    while (true) {
                        cellIndex = i35;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(271430256) + innerIndex);
                        } catch (Exception e24) {
                        }
                        i35 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i34 = passIndex + 1;
            }
        }
        // Chapters the paginator already knows are scanned first. The loop does not break, so the
        // last chapter that contains bookState wins.
        for (int i36 = 0; i36 < bookPaginator.getChapterCount(); i36++) {
            PageSpan chapter = bookPaginator.getChapter(i36);
            if (offsets != null) {
                int i37 = passIndex + 0;
                while (true) {
                    passIndex = i37;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(1759175996, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1759175996");
                    } catch (Exception e25) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1759175996] + "1759175996");
                        int i38 = cellIndex + 0;
                        while (true) {
                            cellIndex = i38;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1759175996) + innerIndex);
                            } catch (Exception e26) {
                            }
                            i38 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i37 = passIndex + 1;
                }
            }
            if (chapter.contains(bookState)) {
                i29 = i36;
                innerSpan = chapter;
            }
        }
        if (offsets != null) {
            int i39 = passIndex + 0;
            while (true) {
                passIndex = i39;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1091781704, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1091781704");
                } catch (Exception e27) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1091781704] + "1091781704");
                    int i40 = cellIndex + 0;
                    while (true) {
                        cellIndex = i40;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1091781704) + innerIndex);
                        } catch (Exception e28) {
                        }
                        i40 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i39 = passIndex + 1;
            }
        }
        // When none of them holds the position, more chapters are laid out one call at a time and
        // only the newest is tested. The loop ends at the first newly laid-out chapter that
        // contains bookState.
        if (innerSpan == null) {
            if (offsets != null) {
                int i41 = passIndex + 0;
                while (true) {
                    passIndex = i41;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(616405063, labels.get(labels.size() - passIndex) + offsets[passIndex] + "616405063");
                    } catch (Exception e29) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[616405063] + "616405063");
                        int i42 = cellIndex + 0;
                        while (true) {
                            cellIndex = i42;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(616405063) + innerIndex);
                            } catch (Exception e30) {
                            }
                            i42 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i41 = passIndex + 1;
                }
            }
            while (true) {
                int chapterCount = bookPaginator.getChapterCount();
                // contentView has to be set by this point, because its frontRenderer is passed straight
                // into the layout.
                bookPaginator.layoutPage(this.contentView.frontRenderer, chapterCount);
                PageSpan chapter = bookPaginator.getChapter(bookPaginator.getChapterCount() - 1);
                if (chapter.contains(bookState)) {
                    // On this path i29 takes the chapter's getDepth() value, which is its index:
                    // layoutPage builds the span at index i as PageSpan(i). On the path above it
                    // takes the chapter's index in the loop.
                    i29 = chapter.getDepth();
                    break;
                }
            }
        }
        if (offsets != null) {
            int i43 = passIndex + 0;
            while (true) {
                passIndex = i43;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(206448763, labels.get(labels.size() - passIndex) + offsets[passIndex] + "206448763");
                } catch (Exception e31) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[206448763] + "206448763");
                    int i44 = cellIndex + 0;
                    while (true) {
                        cellIndex = i44;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(206448763) + innerIndex);
                        } catch (Exception e32) {
                        }
                        i44 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i43 = passIndex + 1;
            }
        }
        // The controller is updated when a different book or chapter is opened. When both are the
        // current ones, only the menu is reset.
        if (i != this.controller.getSection() || i29 != this.controller.getPage()) {
            // The value given to setPage below is the chapter index i29, not the page index i11,
            // so on this path the controller's page holds a chapter number.
            this.controller.setSection(i);
            if (offsets != null) {
                int i45 = passIndex + 0;
                while (true) {
                    passIndex = i45;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(134606808, labels.get(labels.size() - passIndex) + offsets[passIndex] + "134606808");
                    } catch (Exception e33) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[134606808] + "134606808");
                        int i46 = cellIndex + 0;
                        while (true) {
                            cellIndex = i46;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(134606808) + innerIndex);
                            } catch (Exception e34) {
                            }
                            i46 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i45 = passIndex + 1;
                }
            }
            // A new book (setSection raised the section-changed flag) or a new chapter in the same
            // book: the page found above is applied and the state refreshed.
            if (this.controller.isThemeChanged() || i29 != this.controller.getPage()) {
                this.controller.setPage(i29);
                refreshState();
            }
        }
        // The side menu closes in every case.
        resetMenu();
    }

    @Override
    public void onLinkClicked(String reference) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                AssetHelper.pathList.contains(reference);
            }
        });
    }

    @Override
    public void onNextPage() {
        // Header, footer, clock and badge are refreshed on every page change, before the bar logic
        // below.
        updateTexts();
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
        // Trace after a resume: visible is true, so the first page change skips this block and
        // clears visible. The second finds it false, clears active and hides the bars. Later page
        // changes hide them again, which leaves already hidden bars where they are.
        if (!visible) {
            active = false;

            // toggleBars animates views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleBars();
                }
            });
        }
        visible = false;
    }

    /**
     * This runs the shared scrambling blocks first, then calls showContent() on the menu and re-enables
     * sliding.
     */
    void resetMenu() {
        // Package-private. It is called from the sheet's back button, applySettings, selectSection
        // and findPageAt, so every navigation step ends with the content shown.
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
        // enabled only after showContent().
        if (slidingMenu != null) {
            slidingMenu.showContent();
            slidingMenu.setSlidingEnabled(true);
        }
    }

    @Override
    public void onPageTapped() {
        // The page-tap callback only hides the sheet and does not touch the shared scrambling
        // state.
        dismissSheet();
    }

    /**
     * This follows the same shape as resetMenu but calls showMenu() instead of showContent() before enabling
     * sliding.
     */
    protected void enableMenu() {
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
        // If there is no menu yet, only the scrambling runs. Sliding is enabled after showMenu().
        if (slidingMenu != null) {
            slidingMenu.showMenu();
            slidingMenu.setSlidingEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, as the activity lifecycle requires before any view or
        // fragment work.
        super.onCreate(savedInstanceState);
        // The Mobile Ads SDK is initialised with the id from string resource a6 before setUpScreen
        // loads the first banner.
        MobileAds.initialize(this, getResources().getString(R.string.a6));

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

        // First launch only: the flag is marked done before ReaderActivity starts, so a later
        // onCreate, such as after a rotation, does not start it again. startActivity does not stop
        // this method, and setUpScreen still builds the reader underneath.
        if (PrefsStore.getInstance().getFirstRunFlag() == 0) {
            PrefsStore.getInstance().markFirstRunDone();
            startActivity(new Intent(this, ReaderActivity.class));
        }

        // setUpScreen comes last, so the controller and every view exist before onResume can call
        // acquireWakeLock or refreshState.
        setUpScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // BookDb is closed after super.onDestroy. onPause closes it as well, so it is closed on
        // each pause and once more here.
        BookDb.getInstance().closeDatabase();
    }

    /**
     * Handles volume and back keys; every other key goes to the default handler. Volume keys
     * mapped to page turns and every back press return true, which stops the system's own action
     * for that key, such as changing the volume or finishing the activity.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (offsets != null) {
            for (; outerIndex < offsets.length; outerIndex++) {
                try{
                    labels.set(1222935006, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1222935006"));
                }catch (Exception ex) {}

                for (; innerIndex < labels.size(); innerIndex++) {
                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1222935006] + "1222935006");
                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                        try{
                            labels.set(
                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1222935006) + innerIndex
                            );
                        }catch (Exception ex){}
                    }
                }
            }
        }
        if (offsets != null) {
            for (; outerIndex < offsets.length; outerIndex++) {
                try{
                    labels.set(1222935006, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1222935006"));
                }catch (Exception ex) {}

                for (; innerIndex < labels.size(); innerIndex++) {
                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1222935006] + "1222935006");
                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                        try{
                            labels.set(
                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1222935006) + innerIndex
                            );
                        }catch (Exception ex){}
                    }
                }
            }
        }
        if (offsets != null) {
            for (; outerIndex < offsets.length; outerIndex++) {
                try{
                    labels.set(1222935006, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1222935006"));
                }catch (Exception ex) {}

                for (; innerIndex < labels.size(); innerIndex++) {
                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1222935006] + "1222935006");
                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                        try{
                            labels.set(
                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1222935006) + innerIndex
                            );
                        }catch (Exception ex){}
                    }
                }
            }
        }
        // Starts as true and is replaced only where the default handler is asked.
        boolean isMatched = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume mode 1, set by the sheet's volume-key switch, turns volume up into
                // turnPage(1) and volume down into turnPage(-1). In any other mode both keys fall
                // through and change the volume as usual.
                if (controller.getVolumeKeyMode() == 1) {
                    contentView.turnPage(1);
                } else {
                    isMatched = super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (controller.getVolumeKeyMode() == 1) {
                    contentView.turnPage(-1);
                } else {
                    isMatched = super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // First priority: an expanded settings sheet is hidden and the press ends there. A
                // sheet in any other state falls through to the menu check.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }else {
                    // slidingMenu may be null, so the check comes before calling isMenuShowing(). When
                    // isMenuShowing() is true, showContent() is called and the press stops there.
                    if (slidingMenu != null && slidingMenu.isMenuShowing()) {
                        slidingMenu.showContent();
                    }else {
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(1121482227, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1121482227"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1121482227] + "1121482227");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1121482227) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(1121482227, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1121482227"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1121482227] + "1121482227");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1121482227) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(1121482227, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1121482227"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1121482227] + "1121482227");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1121482227) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(918634803, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "918634803"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[918634803] + "918634803");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(918634803) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(918634803, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "918634803"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[918634803] + "918634803");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(918634803) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(918634803, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "918634803"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[918634803] + "918634803");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(918634803) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        // A second press while the flag is still set closes the reader.
                        if (exitPending) {
                            finish();
                        } else {
                            if (offsets != null) {
                                for (; outerIndex < offsets.length; outerIndex++) {
                                    try{
                                        labels.set(485153855, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "485153855"));
                                    }catch (Exception ex) {}

                                    for (; innerIndex < labels.size(); innerIndex++) {
                                        labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[485153855] + "485153855");
                                        for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                            try{
                                                labels.set(
                                                        cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(485153855) + innerIndex
                                                );
                                            }catch (Exception ex){}
                                        }
                                    }
                                }
                            }
                            if (offsets != null) {
                                for (; outerIndex < offsets.length; outerIndex++) {
                                    try{
                                        labels.set(485153855, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "485153855"));
                                    }catch (Exception ex) {}

                                    for (; innerIndex < labels.size(); innerIndex++) {
                                        labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[485153855] + "485153855");
                                        for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                            try{
                                                labels.set(
                                                        cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(485153855) + innerIndex
                                                );
                                            }catch (Exception ex){}
                                        }
                                    }
                                }
                            }
                            if (offsets != null) {
                                for (; outerIndex < offsets.length; outerIndex++) {
                                    try{
                                        labels.set(485153855, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "485153855"));
                                    }catch (Exception ex) {}

                                    for (; innerIndex < labels.size(); innerIndex++) {
                                        labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[485153855] + "485153855");
                                        for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                            try{
                                                labels.set(
                                                        cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(485153855) + innerIndex
                                                );
                                            }catch (Exception ex){}
                                        }
                                    }
                                }
                            }
                            // a second back press within three seconds closes the reader
                            exitPending = true;
                            // Otherwise the flag is set, toast b6 is shown, and a Handler on this
                            // thread clears the flag after 3000 ms. A press at 0 s shows the toast
                            // and a press at 2 s finishes; a press at 4 s instead finds the flag
                            // cleared and shows the toast again.
                            Toast.makeText(getApplicationContext(), App.getAppContext().getResources().getString(R.string.b6), Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitPending = false;
                                }
                            }, 3000L);
                        }
                    }
                }
                break;
            default:
                // Any other key gets the default activity behaviour, and its result is returned.
                isMatched = super.onKeyDown(keyCode, event);
                break;
        }

        return isMatched;
    }

    @Override
    protected void onPause() {
        // The lock is released before the activity leaves the foreground, so the screen can turn
        // off while the reader is in the background; onResume acquires it again when the screen
        // mode is 1. BookDb is closed next, and super.onPause runs last.
        releaseLock();
        BookDb.getInstance().closeDatabase();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reset here so that onNextPage leaves the bars alone on the first page change after
        // returning.
        visible = true;
        // Rewrites the label entries from the stored values; failing updates are skipped.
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
        // Screen mode 1 is the keep-screen-on switch in the sheet. controller is set in
        // setUpScreen during onCreate, which runs before the first onResume, so the lock's tag is
        // available here.
        if (controller.getScreenMode() == 1) {
            acquireWakeLock();
        }
        super.onResume();
        // The page view is refreshed each time the reader comes back; on the UI thread this runs
        // straight away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReaderFragment.this.refreshState();
            }
        });
    }

    // The settings sheet: hidden at start, each control saved through controller and the page laid out again.
    private void initViews() {
        // The sheet can be hidden and starts hidden. The bs button in bindSheetViews expands it,
        // and the back key or a page tap hides it again.
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.settings_sheet));
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ((RadioButton) findViewById(PrefsStore.getInstance().getZoom() == 2 ? R.id.gb : R.id.ga)).setChecked(true);
        View.OnClickListener dayNight = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the header's day/night button switches and checks the radio button that was tapped
                if ((view.getId() == R.id.gb) != (PrefsStore.getInstance().getZoom() == 2)) nextView.performClick();
            }
        };
        findViewById(R.id.ga).setOnClickListener(dayNight);
        findViewById(R.id.gb).setOnClickListener(dayNight);
        SeekBar.OnSeekBarChangeListener sizes = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are applied; setProgress calls made from code are ignored. Text
                // size is the bar's progress plus 10, so progress 6 means size 16. Margin and line
                // spacing take the progress value as it is.
                if (!fromUser) return;
                if (bar.getId() == R.id.sheet_text_size) controller.setTextSize(10 + progress);
                else if (bar.getId() == R.id.sheet_margin) controller.setMargin(progress);
                else controller.setLineSpacing(progress);
                // refreshState then resets or relays out the page from the controller's flags.
                refreshState();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        SeekBar textSize = findViewById(R.id.sheet_text_size);
        // Initial positions reverse the mapping, so a stored text size of 18 puts the bar at 8.
        // The listeners are attached only after these calls.
        textSize.setProgress(controller.getTextSize() - 10);
        SeekBar margin = findViewById(R.id.sheet_margin);
        margin.setProgress(controller.getMargin());
        SeekBar lineSpacing = findViewById(R.id.sheet_line_spacing);
        lineSpacing.setProgress(controller.getLineSpacing());
        textSize.setOnSeekBarChangeListener(sizes);
        margin.setOnSeekBarChangeListener(sizes);
        // One listener serves all three bars and tells them apart by id; the final else handles
        // the line-spacing bar.
        lineSpacing.setOnSeekBarChangeListener(sizes);
        Spinner font = findViewById(R.id.sheet_font);
        // The spinner starts at the stored column count. Selecting an item writes its position
        // through controller.setColumnCount and refreshes, and refreshState reapplies the typeface
        // when the column-count flag is set.
        font.setSelection(PrefsStore.getInstance().getColumnCount(), false);
        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                controller.setColumnCount(position);
                refreshState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        CompoundButton volumeKeys = findViewById(R.id.sheet_volume_keys);
        // The switch shows mode 1 as checked. Toggling writes 1 or 0, which takes effect on the
        // next volume key press in onKeyDown.
        volumeKeys.setChecked(controller.getVolumeKeyMode() == 1);
        volumeKeys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                controller.setVolumeKeyMode(checked ? 1 : 0);
            }
        });
        CompoundButton screenOn = findViewById(R.id.sheet_keep_screen_on);
        // Checked means screen mode 1. The lock follows the switch at once; after that onResume
        // and onPause keep it in step.
        screenOn.setChecked(controller.getScreenMode() == 1);
        screenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                controller.setScreenMode(checked ? 1 : 0);
                if (checked) acquireWakeLock();
                else releaseLock();
            }
        });
        // languages and languageIds are parallel arrays: index 0 pairs "am" with sheet_lang_am,
        // index 1 "ti" with sheet_lang_ti, and index 2 "en" with sheet_lang_en.
        final String[] languages = {"am", "ti", "en"};
        final int[] languageIds = {R.id.sheet_lang_am, R.id.sheet_lang_ti, R.id.sheet_lang_en};
        RadioGroup language = findViewById(R.id.sheet_language);
        // indexOf gives -1 for a stored code that is not in the list, and Math.max turns that into
        // 0, so an unknown code checks the first button. The check happens before the listener is
        // set, so it triggers no language change.
        language.check(languageIds[Math.max(0, java.util.Arrays.asList(languages).indexOf(PrefsStore.getInstance().getLanguage()))]);
        language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < languages.length; i++) {
                    // Only the checked id whose language differs from the stored one goes on;
                    // checking the current language again changes nothing.
                    if (languageIds[i] != checkedId || languages[i].equals(PrefsStore.getInstance().getLanguage())) continue;
                    PrefsStore.getInstance().setLanguage(languages[i]);
                    App.changeLanguage(languages[i]);
                    // Raising the theme flag makes refreshState take its reset branch, so the page
                    // is rebuilt for the new language. The menu fragments are refreshed after
                    // that.
                    controller.setThemeChanged(true);
                    refreshState();
                    searchFragment.refresh();
                    tabsFragment.refresh();
                    // The banner is hidden and reloaded for the new language; onFinish makes it
                    // visible again when it is called.
                    adView.setVisibility(View.GONE);
                    BookAdLoader.loadAd(adView, ReaderFragment.this);
                }
            }
        });
    }

    // Hides the bottom sheet, flips the active flag and toggles the bars.
    public void dismissSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // XOR with true flips the flag. From true it becomes false and the bars slide out; from
        // false it becomes true and they come back. The sheet is hidden either way, whatever its
        // state was.
        active ^= true;
        toggleBars();
    }

}
