/*
 * Drives the main reading screen with touch and key events dispatched to the activity. Each result
 * is checked two ways: the position in AssetHelper.profile through assertPosition, and the page
 * view's pixels drawn into a bitmap by picture. drag, touchLeftEdge and pressKey each end by
 * drawing, so that a curl under way runs out, and then by idle. Tests at section boundaries hold
 * the AssetLoader class lock to keep neighbouring sections unread. The last test lays section 0
 * out directly with BookPaginator to compare line bounds against its runs.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookState;
import et.bazeni.book.core.PageSpan;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.BookPaginator;
import et.bazeni.book.reader.PageView;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.book.reader.Selection;
import et.bazeni.constitution.R;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reading and turning pages on the main screen, as a user does it: drags from the right edge, touches
 * at the left edge and the volume keys, all sent to the activity; the page is checked by drawing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest extends ReaderTestBase {

	@Test
	public void opensOnTheFirstPageWithItsTextAndLabels() throws Exception {
		ReaderFragment reader = startReader().get();
		assertPosition(0, 0);
		// A page of text differs from its top left background pixel in more than 2000 pixels,
		// which tells a drawn page from a blank one.
		assertTrue("the page is blank", ink(picture(reader)) > 2000);
		assertEquals(AssetLoader.getInstance().getTitles().get(0), text(reader, R.id.j6));
		// On the first section the R.id.j6 and R.id.ji views carry the same text.
		assertEquals(text(reader, R.id.j6), text(reader, R.id.ji));
		assertFalse(text(reader, R.id.iy).isEmpty());
		assertFalse("no progress label", text(reader, R.id.j7).isEmpty());
		assertFalse("no clock", text(reader, R.id.j8).isEmpty());
		assertEquals("the bars hide at start", 0f, reader.findViewById(R.id.ip).getTranslationY(), 0f);
	}

	@Test
	public void aDragFromTheRightEdgeTurnsForwardAndHidesTheBars() throws Exception {
		ReaderFragment reader = startReader().get();
		Bitmap first = picture(reader);
		String progress = text(reader, R.id.j7);
		// Letting go at 0.3 of the width, well past the middle, completes a forward turn; a let-go
		// at 0.97 in another test does not.
		drag(reader, 0.3f);
		assertPosition(0, 1);
		Bitmap second = picture(reader);
		assertFalse("the page did not change", second.sameAs(first));
		assertTrue(ink(second) > 2000);
		assertFalse("the footer did not follow", progress.equals(text(reader, R.id.j7)));
		// After a forward turn R.id.ip has a negative translationY, unlike the 0 it has at start.
		assertTrue("the bars stay after a turn", reader.findViewById(R.id.ip).getTranslationY() < 0);
	}

	@Test
	public void aTouchAtTheLeftEdgeTurnsBackToTheSamePage() throws Exception {
		ReaderFragment reader = startReader().get();
		Bitmap first = picture(reader);
		String progress = text(reader, R.id.j7);
		drag(reader, 0.3f);
		touchLeftEdge(reader);
		assertPosition(0, 0);
		// sameAs compares every pixel, so the turn back must redraw the very same picture and not
		// just reach page 0.
		assertTrue("another page shows", picture(reader).sameAs(first));
		assertEquals(progress, text(reader, R.id.j7));
		assertTrue("the bars show again after a turn back", reader.findViewById(R.id.ip).getTranslationY() < 0);
	}

	@Test
	public void aTouchInsideThePageBringsTheBarsBackWithoutATurn() throws Exception {
		ReaderFragment reader = startReader().get();
		drag(reader, 0.3f);
		View bars = reader.findViewById(R.id.ip);
		assertTrue(bars.getTranslationY() < 0);
		View view = reader.findViewById(R.id.fx);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		// A down and up at the centre of the page, away from both edges, is a plain tap; it must
		// bring R.id.ip back to 0 and leave the page where it was.
		touch(reader, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		touch(reader, down, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
		idle();
		assertEquals("the bars stay hidden", 0f, bars.getTranslationY(), 0f);
		assertPosition(0, 1);
	}

	@Test
	public void turnsCrossTheSectionEndBothWays() throws Exception {
		ReaderFragment reader = startReader().get();
		int last = -1;
		// At most 60 forward turns are made, which ends the loop if section 0 never ends; last
		// keeps the page shown before the turn that crossed into section 1.
		for (int i = 0; i < 60 && AssetHelper.profile.getSection() == 0; i++) {
			last = AssetHelper.profile.getPage();
			drag(reader, 0.3f);
		}
		// last > 0 shows that section 0 had several pages, so the crossing really came from a last
		// page after others.
		assertTrue("the section has one page only", last > 0);
		assertPosition(1, 0);
		assertEquals(AssetLoader.getInstance().getTitles().get(1), text(reader, R.id.j6));
		touchLeftEdge(reader);
		// Turning back from page 0 of section 1 must land on the last page of section 0, the value
		// recorded before the crossing.
		assertPosition(0, last);
		assertEquals(AssetLoader.getInstance().getTitles().get(0), text(reader, R.id.j6));
	}

	/**
	 * The neighbouring sections are read on other threads. While the book's lock is held they
	 * cannot be read, as on a slow device while the user turns on quickly.
	 */
	@Test
	public void aTurnPastTheSectionEndWaitsUntilTheNextSectionIsRead() throws Exception {
		// the stored page past the end opens the last page of section 0
		PrefsStore.getInstance().setOffsetX(9999);
		ReaderFragment reader = startReader().get();
		int last = -1;
		// The monitor is released only after the assertion, so every key press inside the block
		// finds section 2 unread.
		synchronized (AssetLoader.class) {
			// The loop stops when section 2 opens, after 60 presses, or when a press leaves the
			// page unchanged. last is -1 while the reader is still in section 0, so only a refused
			// press inside section 1 ends it early.
			for (int i = 0; i < 60 && AssetHelper.profile.getSection() < 2 && last != AssetHelper.profile.getPage(); i++) {
				last = AssetHelper.profile.getSection() == 1 ? AssetHelper.profile.getPage() : -1;
				pressKey(reader, KeyEvent.KEYCODE_VOLUME_UP);
			}
			// section 2 is not read yet: the turn is refused on the last page of section 1
			assertPosition(1, last);
		}
		// Once the lock is released, idle lets the waiting read of section 2 finish, and then the
		// same key turns into it.
		idle();
		pressKey(reader, KeyEvent.KEYCODE_VOLUME_UP);
		assertPosition(2, 0);
		assertEquals(AssetLoader.getInstance().getTitles().get(2), text(reader, R.id.j6));
	}

	@Test
	public void aSectionReadLateDoesNotTakeTheNextSlotAfterATurnBack() throws Exception {
		PrefsStore.getInstance().setOffsetX(9999);
		ReaderFragment reader = startReader().get();
		// last is the last page of section 0, where the stored offset past the end puts the reader
		// at start.
		int last = AssetHelper.profile.getPage();
		synchronized (AssetLoader.class) {
			pressKey(reader, KeyEvent.KEYCODE_VOLUME_UP);
			assertPosition(1, 0);
			pressKey(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
			assertPosition(0, last);
		}
		// the read of section 2, begun when section 1 opened, ends now
		idle();
		// The blocked read of section 2 has now finished, yet a forward turn from section 0 must
		// still show section 1, title included.
		pressKey(reader, KeyEvent.KEYCODE_VOLUME_UP);
		assertPosition(1, 0);
		assertEquals(AssetLoader.getInstance().getTitles().get(1), text(reader, R.id.j6));
	}

	@Test
	public void theFoldShadowCoversTheWholePageHeightDuringADrag() throws Exception {
		ReaderFragment reader = startReader().get();
		PageView view = reader.findViewById(R.id.fx);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// Pressing 2 pixels inside the right edge starts a curl. The two moves bring the fold to
		// the middle, and the finger is held there while the page is drawn.
		touch(reader, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() - 2, y);
		touch(reader, down, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * 0.6f, y);
		touch(reader, down, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() / 2, y);
		Bitmap held = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(held));
		// just left of the fold, in the page's top and bottom margins
		int x = view.getWidth() / 2 - 5;
		// At row 2, a pixel beside the fold must differ from column 0. At row height - 3 it must
		// match the row 2 pixel, so the shadow reaches from the top margin to the bottom margin.
		assertFalse("no shadow", held.getPixel(x, 2) == held.getPixel(0, 2));
		assertEquals("the shadow stops short of the bottom", held.getPixel(x, 2), held.getPixel(x, view.getHeight() - 3));
		touch(reader, down, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2, y);
		// picture draws until the curl ends, and idle then settles the state before the turn is
		// checked.
		picture(reader);
		idle();
		assertPosition(0, 1);
	}

	@Test
	public void theVolumeKeysTurnBothWaysOnlyWithTheirSettingOn() throws Exception {
		ReaderFragment reader = startReader().get();
		pressKey(reader, KeyEvent.KEYCODE_VOLUME_UP);
		assertPosition(0, 1);
		pressKey(reader, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertPosition(0, 0);
		// The click on R.id.sheet_volume_keys turns that setting off, after which VOLUME_UP must
		// leave the page alone.
		reader.findViewById(R.id.sheet_volume_keys).performClick();
		pressKey(reader, KeyEvent.KEYCODE_VOLUME_UP);
		assertPosition(0, 0);
	}

	@Test
	public void theSamePageShowsAfterARestart() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		// At most 12 drags reach section 1, and one more drag gives its page 1, the position
		// expected after the restart.
		for (int i = 0; i < 12 && AssetHelper.profile.getSection() == 0; i++) drag(controller.get(), 0.3f);
		drag(controller.get(), 0.3f);
		Bitmap before = picture(controller.get());
		controller.get().finish();
		controller.pause().stop().destroy();
		// a new process: the app's singletons are made again from what was stored
		AssetLoader.instance = null;
		AssetHelper.profile = null;
		Field prefs = PrefsStore.class.getDeclaredField("instance");
		prefs.setAccessible(true);
		prefs.set(null, null);
		ReaderFragment reader = startReader().get();
		assertPosition(1, 1);
		assertTrue("another page shows after the restart", picture(reader).sameAs(before));
	}

	@Test
	public void theBooksEndsAndALetGoDragKeepThePage() throws Exception {
		ActivityController<ReaderFragment> first = startReader();
		touchLeftEdge(first.get());
		assertPosition(0, 0);
		// moving back toward the right edge before letting go lets the page fall back flat
		drag(first.get(), 0.97f);
		assertPosition(0, 0);
		first.pause().stop().destroy();
		// size() - 1 is the index of the last section; for a book of 10 sections it is 9.
		int lastSection = AssetLoader.getInstance().size() - 1;
		// setTheme gets the section index and setOffsetX a page far past the end. The start that
		// follows opens that section on a page pulled back inside it, as the assertions below
		// check.
		PrefsStore.getInstance().setTheme(lastSection);
		PrefsStore.getInstance().setOffsetX(9999);
		ReaderFragment reader = startReader().get();
		int lastPage = AssetHelper.profile.getPage();
		assertEquals(lastSection, AssetHelper.profile.getSection());
		assertTrue("the stored page past the end was not pulled back", lastPage > 0 && lastPage < 9999);
		// A forward drag on the book's last page is refused, so the position stays at lastSection
		// and lastPage.
		drag(reader, 0.3f);
		assertPosition(lastSection, lastPage);
	}

	@Test
	public void aDragStillTurnsThePageWhenTheSideMenusCanBeSwiped() throws Exception {
		ReaderFragment reader = startReader().get();
		// the bottom bar's back button lets the side menus be swiped open from the edges
		reader.findViewById(R.id.bc).performClick();
		drag(reader, 0.3f);
		assertPosition(0, 1);
	}

	@Test
	public void pagesFollowEachOtherWithoutRepeatingOrSkippingText() throws Exception {
		ReaderFragment reader = startReader().get();
		PageView view = reader.findViewById(R.id.fx);
		BookPaginator section = new BookPaginator("", AssetLoader.getInstance().readText(0), 0);
		// Laying out with Integer.MAX_VALUE as the page lets getChapterCount give every page of
		// section 0, each a PageSpan.
		section.layoutPage(view.frontRenderer, Integer.MAX_VALUE);
		assertTrue(section.getChapterCount() > 2);
		// the lines as the painter draws them, page after page
		Method line = PageSpan.class.getDeclaredMethod("getPage", int.class);
		// getPage is private, so reflection calls it to get the Selection of line l as the painter
		// draws it.
		line.setAccessible(true);
		// next is the whole-section index of the first run no line has covered yet; it starts at 0
		// and moves to one past each line's last run.
		int next = 0;
		for (int i = 0; i < section.getChapterCount(); i++) {
			PageSpan page = section.getChapter(i);
			for (int l = 0; l < page.getPageCount(); l++) {
				Selection drawn = (Selection) line.invoke(page, l);
				// only blank lines may lie between a line's end and the next line's start
				for (; next < index(section, drawn.getStart()); next++) {
					// Every run passed over between two lines must have kind 3; any other kind
					// there is text no line shows.
					assertEquals("page " + i + " skips text", 3, run(section, next).getKind());
				}
				assertEquals("page " + i + " repeats text", next, index(section, drawn.getStart()));
				next = index(section, drawn.getEnd()) + 1;
			}
		}
		// BookState(pages.size(), 0) points just past the last paragraph, so its index is the
		// total number of runs, which next must reach exactly.
		assertEquals("the last page ends early", index(section, new BookState(section.pages.size(), 0)), next);
	}

	/** The position of a run counted over the whole section. */
	private static int index(BookPaginator section, BookState state) {
		// Adds the sizes of all paragraphs before the state's paragraph to its run; with
		// paragraphs of 4 and 6 runs, state (2, 1) gives 1 + 4 + 6 = 11.
		int index = state.getPage();
		for (int i = 0; i < state.getChapter(); i++) index += section.getPage(i).size();
		return index;
	}

	private static et.bazeni.book.core.TextRun run(BookPaginator section, int index) {
		// The reverse of index: with paragraphs of 4 and 6 runs, index 7 passes paragraph 0 and
		// becomes run 3 of paragraph 1.
		int paragraph = 0;
		while (index >= section.getPage(paragraph).size()) index -= section.getPage(paragraph++).size();
		return section.getPage(paragraph).getRun(index);
	}

	private static void assertPosition(int section, int page) {
		assertEquals("section", section, AssetHelper.profile.getSection());
		assertEquals("page", page, AssetHelper.profile.getPage());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Draws the page view as the screen does, which also moves a curl under way to its end. */
	private static Bitmap picture(Activity activity) {
		PageView view = activity.findViewById(R.id.fx);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// At most 40 draws move a curl on; the loop stops after the first draw that leaves
		// isFlipping false.
		for (int i = 0; i < 40; i++) {
			view.draw(new Canvas(bitmap));
			if (!view.isFlipping()) break;
		}
		return bitmap;
	}

	/** Pixels unlike the background in the top left corner: the text drawn. */
	private static int ink(Bitmap bitmap) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) != bitmap.getPixel(0, 0)) count++;
		return count;
	}

	/** A drag from the right edge across the page, let go at toX (a share of the page width). */
	private static void drag(Activity activity, float toX) throws Exception {
		View view = activity.findViewById(R.id.fx);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		// 2 pixels inside the right edge, so the down lands on the page yet counts as at its edge.
		float right = at[0] + view.getWidth() - 2;
		long down = SystemClock.uptimeMillis();
		touch(activity, down, MotionEvent.ACTION_DOWN, right, y);
		// The moves pass 0.6 and 0.5 of the width before toX, so even a let-go near the right edge
		// has first carried the fold past the middle.
		touch(activity, down, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * 0.6f, y);
		touch(activity, down, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * 0.5f, y);
		touch(activity, down, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * toX, y);
		touch(activity, down, MotionEvent.ACTION_UP, at[0] + view.getWidth() * toX, y);
		picture(activity);
		idle();
	}

	private static void touchLeftEdge(Activity activity) throws Exception {
		View view = activity.findViewById(R.id.fx);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		touch(activity, down, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + view.getHeight() / 2f);
		touch(activity, down, MotionEvent.ACTION_UP, at[0] + 1, at[1] + view.getHeight() / 2f);
		picture(activity);
		idle();
	}

	private static void touch(Activity activity, long down, int action, float x, float y) {
		// All events of one gesture share the down time, and each carries the current time as its
		// event time; recycle hands the event back after dispatch.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void pressKey(Activity activity, int code) throws Exception {
		// Both down and up are sent, as for a real key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		picture(activity);
		idle();
	}
}
