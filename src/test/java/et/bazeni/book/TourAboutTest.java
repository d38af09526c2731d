/*
 * Drives the reader activity, the tour and the About screen through Robolectric. It checks the
 * first run, the tour's paging, the About links and their fallbacks, the ad banners' visibility
 * per language and the order in which back closes things. Each test starts from a fresh app state,
 * so the first startReader() in a test opens the tour. Helpers such as openAbout() therefore
 * discard that tour intent, because getNextStartedActivity pops intents in the order they were
 * started. Time moves only through the paused main looper, which makes the three-second back
 * window and the picture loading testable.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import et.bazeni.book.core.ChapterListFragment;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.reader.InfoActivity;
import et.bazeni.book.reader.ReaderActivity;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.constitution.R;
import java.time.Duration;
import me.relex.circleindicator.CircleIndicator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: the first run, the intro tour, the About screen and its links, the banners and the back key. */
@RunWith(RobolectricTestRunner.class)
public class TourAboutTest extends ReaderTestBase {

	@Test
	public void firstRunOpensTheTourOnceThenStartsStraightInTheReader() throws Exception {
		ReaderFragment first = startReader().get();
		Intent tour = shadowOf(first).getNextStartedActivity();
		assertNotNull("the first start opens no tour", tour);
		assertEquals(ReaderActivity.class.getName(), tour.getComponent().getClassName());
		assertFalse(first.isFinishing());

		// A second start in the same test sees the first-run mark left by the first start, so it
		// must open nothing.
		ReaderFragment second = startReader().get();
		assertNull("a later start opens the tour again", shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void tourShowsSevenPagesWithDotsAndTheTitleTapClosesIt() throws Exception {
		ReaderActivity tour = Robolectric.buildActivity(ReaderActivity.class).setup().get();
		// The page pictures arrive on other threads, so the page views are only checked after
		// waitForPictures().
		waitForPictures();
		ViewPager pager = tour.findViewById(R.id.fy);
		TextView title = tour.findViewById(R.id.bt);
		// Seven pages give seven indicator dots, one child view each in the CircleIndicator.
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(7, ((CircleIndicator) tour.findViewById(R.id.dx)).getChildCount());
		assertPageShown(pager, R.string.cn, R.string.cm);
		// The title bt shows the aq text only on the last page, index 6, and the first page must
		// show something else.
		assertFalse(tour.getString(R.string.aq).equals(title.getText().toString()));

		// false turns off the scroll animation, so the pager is on page 6 at once, but the new
		// page's picture still has to be waited for.
		pager.setCurrentItem(6, false);
		waitForPictures();
		assertPageShown(pager, R.string.cz, R.string.cy);
		assertEquals(tour.getString(R.string.aq), title.getText().toString());

		title.performClick();
		assertTrue(tour.isFinishing());
	}

	@Test
	public void aboutOpensFromTheHeaderWithTitleUpArrowAndVersion() throws Exception {
		InfoActivity about = openAbout();
		ActionBar bar = about.getSupportActionBar();
		assertEquals(about.getString(R.string.a7), bar.getTitle().toString());
		// The display options are a bit mask, so the Up arrow is checked as a single bit.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(about.getString(R.string.ap, "1.6"), ((TextView) about.findViewById(R.id.jj)).getText().toString());

		// clickMenuItem delivers android.R.id.home the way the action bar's Up arrow does, through
		// the activity's options item handling.
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue("Up does not close the About screen", about.isFinishing());
	}

	@Test
	public void aboutLinksStartTheirIntents() throws Exception {
		InfoActivity about = openAbout();
		// jg, bp and bu only need to open some ACTION_VIEW with data, while the j2 link's exact
		// URI is compared against the a2 string.
		assertViewIntent(click(about, R.id.jg));
		assertViewIntent(click(about, R.id.bp));
		assertViewIntent(click(about, R.id.bu));
		assertEquals(about.getString(R.string.a2), click(about, R.id.j2).getDataString());

		Intent chooser = click(about, R.id.jf);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as EXTRA_INTENT, and its first EMAIL
		// recipient must be the a1 string.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertNotNull(mail.getData().getScheme());
		assertEquals(about.getString(R.string.a1), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// bj starts the tour again, and the About screen must finish itself at the same time.
		Intent tour = click(about, R.id.bj);
		assertEquals(ReaderActivity.class.getName(), tour.getComponent().getClassName());
		assertTrue(about.isFinishing());
	}

	@Test
	public void aboutShowsAToastWhereNoAppTakesTheLinkOrTheMail() throws Exception {
		InfoActivity about = openAbout();
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that no activity resolves. The About screen must catch it and show a toast instead: ba
		// for a link, ah for the mail.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.jg).performClick();
		assertEquals(about.getString(R.string.ba), ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.jf).performClick();
		assertEquals(about.getString(R.string.ah), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannersShowInEnglishOnceTheAdIsLoaded() throws Exception {
		// The stub AdView reports onAdLoaded through a post to the main looper, so these banners
		// can only be visible once that post has run.
		PrefsStore.getInstance().setLanguage("en");
		ReaderFragment reader = startReader().get();
		assertEquals(View.VISIBLE, readerBanner(reader).getVisibility());
		assertEquals(View.VISIBLE, chaptersBanner(reader).getVisibility());
	}

	@Test
	public void bannersStayHiddenInOtherLanguagesAndFollowASwitch() throws Exception {
		// Under ti the banners must be GONE, not merely INVISIBLE, and they must then follow each
		// switch made with the settings sheet's radio buttons.
		PrefsStore.getInstance().setLanguage("ti");
		ReaderFragment reader = startReader().get();
		// The same banner view is kept across the switches, so a switch must change its visibility
		// in place, not replace the view.
		View banner = readerBanner(reader);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, chaptersBanner(reader).getVisibility());

		((RadioButton) reader.findViewById(R.id.sheet_lang_en)).performClick();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.VISIBLE, chaptersBanner(reader).getVisibility());
		((RadioButton) reader.findViewById(R.id.sheet_lang_am)).performClick();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void backClosesTheSheetThenTheMenuThenExitsOnASecondPress() throws Exception {
		ReaderFragment reader = startReader().get();
		BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(reader.findViewById(R.id.settings_sheet));
		// bs opens the settings sheet and br opens the sliding menu. Each must be closed by one
		// back press, without a toast, before back starts the exit.
		reader.findViewById(R.id.bs).performClick();
		idle();
		assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
		pressBack(reader);
		assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

		reader.findViewById(R.id.br).performClick();
		idle();
		// SlidingMenu.attachToActivity moves the activity's content into itself and takes its
		// place, so it is the first child of android.R.id.content.
		SlidingMenu menu = (SlidingMenu) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(menu.isMenuShowing());
		pressBack(reader);
		assertFalse(menu.isMenuShowing());
		assertNull("closing the sheet or the menu showed the exit toast", ShadowToast.getLatestToast());

		// The first back press with nothing open only shows the b6 toast, and a second press
		// within the window finishes the activity.
		pressBack(reader);
		assertEquals(reader.getString(R.string.b6), ShadowToast.getTextOfLatestToast());
		assertFalse(reader.isFinishing());
		pressBack(reader);
		assertTrue(reader.isFinishing());
	}

	@Test
	public void backExitWindowEndsAfterThreeSeconds() throws Exception {
		ReaderFragment reader = startReader().get();
		pressBack(reader);
		// Moving the paused clock on by exactly 3000 ms must close the window. The second press
		// then shows the toast again instead of exiting, which makes two toasts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		pressBack(reader);
		assertFalse("a press after three seconds still exits", reader.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	private static InfoActivity openAbout() throws Exception {
		ReaderFragment reader = startReader().get();
		// Drops the first run's tour intent, so the next pop returns what the bi click started.
		shadowOf(reader).getNextStartedActivity();
		reader.findViewById(R.id.bi).performClick();
		Intent intent = shadowOf(reader).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		// The About screen is built from the captured intent, since Robolectric does not start
		// activities on its own.
		return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
	}

	/**
	 * The first intent started is returned and removed from the queue, so clicks made one after
	 * another each see their own intent.
	 */
	private static Intent click(InfoActivity about, int id) {
		about.findViewById(id).performClick();
		Intent started = shadowOf(about).getNextStartedActivity();
		assertNotNull("the link starts nothing", started);
		return started;
	}

	private static void assertViewIntent(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertNotNull(intent.getData());
	}

	/** The menus sit before the page in the view tree, so the reader's own banner is looked up in the page's layout (a4). */
	private static View readerBanner(ReaderFragment reader) {
		return ((View) reader.findViewById(R.id.settings_sheet).getParent()).findViewById(R.id.b0);
	}

	private static View chaptersBanner(ReaderFragment reader) {
		for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
			// getView() is the fragment's root, so b0 is looked up inside the Chapters tab only
			// and not in the page, which has its own b0.
			if (f instanceof ChapterListFragment) return f.getView().findViewById(R.id.b0);
		}
		throw new AssertionError("no Chapters tab");
	}

	private static void pressBack(ReaderFragment reader) throws Exception {
		// Both DOWN and UP are sent, so handling tied to either the press or the release runs
		// exactly once per call.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Picasso decodes on its own threads and hands the pictures over in batches timed by the (paused) clock. */
	private static void waitForPictures() throws Exception {
		// Ten rounds give the decoding threads 1 s of real time and the main looper 2.5 s of clock
		// time, alternating so that a batch posted during a sleep is delivered by the following
		// idleFor.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	private static void assertPageShown(ViewPager pager, int titleId, int subtitleId) {
		String title = pager.getContext().getString(titleId);
		// The pager keeps only some pages as child views, and not in page order, so the page is
		// found by its ji title and not by index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (!title.equals(((TextView) page.findViewById(R.id.ji)).getText().toString())) continue;
			assertEquals(pager.getContext().getString(subtitleId), ((TextView) page.findViewById(R.id.iz)).getText().toString());
			// A null drawable on e3 means the picture has not arrived yet.
			assertNotNull("the page has no picture", ((ImageView) page.findViewById(R.id.e3)).getDrawable());
			return;
		}
		throw new AssertionError("no page titled " + title);
	}
}
