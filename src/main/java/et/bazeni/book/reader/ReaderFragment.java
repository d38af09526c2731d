package et.bazeni.book.reader;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.SearchResultsFragment;
import et.bazeni.book.core.TabsFragment;
import et.bazeni.constitution.R;
import java.util.List;

/**
 * Reading screen that wires its views, the bottom sheet, the page position and a screen wake lock.
 * The static fields are shared by every instance.
 */
public class ReaderFragment extends FragmentActivity implements ReaderListener, OnFinishListener {

	// Shared counters and buffers for the padding loops; they are never reset between runs.
	static int round;
	static int innerIndex;
	static int cellIndex;
	static List<String> labels;
	static int[] offsets;

	// Views.
	private SlidingMenu scrollView;
	private PageView contentView;
	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;
	private ImageView incButton;
	private TextView authorTextView;
	private TextView pageTextView;
	private TextView viewsTextView;
	private TextView headerView;
	private TextView sheetTextView;
	private ImageView adsView;
	private ImageView playView;
	private TextView subText;
	private AdView adView;

	private ReaderSettings readerSettings;
	private PowerManager.WakeLock wakeLock;
	private SearchResultsFragment bookPlayer;
	private TabsFragment appSettings;
	private BottomSheetBehavior sheetBehavior;
	private boolean exitPending = false;
	private boolean active = true;
	private boolean visible = true;
	private String language;

	public int currentPage;
	public int pageCount;
	public int fontSize;

	/**
	 * Keeps the screen on at full brightness while reading. The lock is created once and then
	 * reused on later calls.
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
		// screen. readerSettings must already be set here, because its tag names the lock.
		if (wakeLock == null) {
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

			if (pm != null)
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, readerSettings.getTag());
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
		// The isHeld check matters because a default wake lock is reference counted: each extra
		// acquire would need its own release before the screen could sleep.
		if (!wakeLock.isHeld())
			wakeLock.acquire();
	}

	/**
	 * Puts the saved page and offset back into range before they are written to the profile.
	 */
	private void applyPageSettings() {
		int pageSetting = AssetHelper.profile.getPage();
		int offsetSetting = AssetHelper.profile.getOffset();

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
		// This check uses the page as it was read, before the upper clamp below. For example, page
		// 0 with offset -5 is stored as offset -1.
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
		// A page past the end moves to the last page, and the offset restarts at 0 there. For
		// example, with 10 pages, page 12 with offset -5 becomes page 9 with offset 0. If the
		// loader holds no pages, the page becomes -1.
		if (pageSetting >= AssetLoader.getInstance().size()) {
			pageSetting = AssetLoader.getInstance().size() - 1;
			offsetSetting = 0;
		}

		// Both values are always written back, even when neither was changed.
		AssetHelper.profile.setPage(pageSetting);
		AssetHelper.profile.setOffset(offsetSetting);
	}

	/**
	 * Finds the bottom sheet views and sets their click handlers. sheetBehavior is used only when
	 * a click happens, so it may be set after this method runs.
	 */
	private void bindSheetViews() {
		sheetTextView = (TextView) findViewById(R.id.jb);
		bottomLayout = (LinearLayout) findViewById(R.id.e_);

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
				// active is cleared before toggleBars so that toggleBars sees the new state. Then
				// the sheet opens fully.
				active = false;
				toggleBars();
				sheetBehavior.l0(BottomSheetBehavior.STATE_EXPANDED);
			}
		});
	}

	/**
	 * Looks up the main reading views first, then runs the colour, typeface and ad badge steps in
	 * that order.
	 */
	private void bindViews() {
		adsView = (ImageView) findViewById(R.id.e5);
		contentView = (PageView) findViewById(R.id.fx);
		headerLayout = (LinearLayout) findViewById(R.id.eb);
		authorTextView = (TextView) findViewById(R.id.j6);
		pageTextView = (TextView) findViewById(R.id.j7);
		viewsTextView = (TextView) findViewById(R.id.j8);

		applyColors();
		applyTypeface();
		updateAdBadge();
	}

}
