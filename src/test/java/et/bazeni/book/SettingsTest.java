/*
 * Checks the reading settings on the main screen: the bottom sheet and text size, the font, the
 * day and night colours, the English book, and the wake lock. Changes are made through the sheet's
 * own controls. Their effect is read back from AssetHelper.profile, PrefsStore, the page pixel
 * from pagePixel, view backgrounds or the wake lock. The text size test also restarts the reader
 * after clearing singletons, to show that the value was stored.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.BookPaginator;
import et.bazeni.book.reader.PageView;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.constitution.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends ReaderTestBase {
	/** The screen pages that the open section takes with the page view's renderer, as findPageAt lays them out. */
	private static int pagesOfSection(ReaderFragment reader) {
		AssetLoader book = AssetLoader.getInstance();
		int section = AssetHelper.profile.getSection();
		// Laying out up to Integer.MAX_VALUE makes getChapterCount the section's page total at the
		// current text size.
		BookPaginator paginator = new BookPaginator(book.getTitles().get(section), book.readText(section), section);
		paginator.layoutPage(((PageView) reader.findViewById(R.id.fx)).frontRenderer, Integer.MAX_VALUE);
		return paginator.getChapterCount();
	}

	private static int pagePixel(ReaderFragment reader) {
		View page = reader.findViewById(R.id.fx);
		Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(bitmap));
		// A pixel 1 in from the left and 2 up from the bottom is taken as showing only the page
		// background.
		return bitmap.getPixel(1, page.getHeight() - 2);
	}

	@Test
	public void theSheetOpensAndALargerTextSizeRelaysThePageAndIsKept() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		ReaderFragment reader = controller.get();
		BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(reader.findViewById(R.id.settings_sheet));
		assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
		reader.findViewById(R.id.bs).performClick();
		idle();
		assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
		int pages = pagesOfSection(reader);
		SeekBar textSize = reader.findViewById(R.id.sheet_text_size);
		int size = AssetHelper.profile.getTextSize();
		// Five DPAD_RIGHT presses sent straight to the SeekBar raise its progress, each by the
		// bar's key step.
		for (int i = 0; i < 5; i++) textSize.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		idle();
		assertTrue(AssetHelper.profile.getTextSize() > size);
		// Larger text fits fewer words on a page, so the same section needs more pages.
		assertTrue("no fewer words on a page", pagesOfSection(reader) > pages);
		size = AssetHelper.profile.getTextSize();

		// BACK sent to the activity hides the sheet before the activity is torn down.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
		controller.pause().stop().destroy();
		// Clearing the singletons stands for a new process, so the size read below can only come
		// from what was stored.
		clearSingletonsOfThisApp();
		reader = startReader().get();
		assertEquals(size, AssetHelper.profile.getTextSize());
		// The seek bar shows the size minus 10; a size of 24 shows progress 14.
		assertEquals(size - 10, ((SeekBar) reader.findViewById(R.id.sheet_text_size)).getProgress());
	}

	@Test
	public void aFontChoiceIsKeptAndReachesTheHeader() throws Exception {
		ReaderFragment reader = startReader().get();
		TextView header = reader.findViewById(R.id.iy);
		Typeface before = header.getTypeface();
		((Spinner) reader.findViewById(R.id.sheet_font)).setSelection(0);
		idle();
		// Choosing spinner position 0 must be stored, read back through getColumnCount, and give
		// R.id.iy a different Typeface object.
		assertEquals(0, PrefsStore.getInstance().getColumnCount());
		assertNotSame("the header keeps the old font", before, header.getTypeface());
	}

	@Test
	public void dayNightTurnsThePageAndTheListsDarkAndBack() throws Exception {
		ReaderFragment reader = startReader().get();
		// After a click on R.id.bd the test expects black on the page and on R.id.eb, and black on
		// R.id.eo once R.id.br opens it. A click on R.id.ga must then bring white back to both.
		assertEquals(Color.WHITE, pagePixel(reader));
		reader.findViewById(R.id.bd).performClick();
		idle();
		assertEquals(Color.BLACK, pagePixel(reader));
		assertEquals(Color.BLACK, ((ColorDrawable) reader.findViewById(R.id.eb).getBackground()).getColor());
		reader.findViewById(R.id.br).performClick();
		idle();
		assertEquals(Color.BLACK, ((ColorDrawable) reader.findViewById(R.id.eo).getBackground()).getColor());
		reader.findViewById(R.id.ga).performClick();
		idle();
		assertEquals(Color.WHITE, pagePixel(reader));
		assertEquals(Color.WHITE, ((ColorDrawable) reader.findViewById(R.id.eo).getBackground()).getColor());
	}

	@Test
	public void englishShowsTheEnglishBookAndItsBanner() throws Exception {
		ReaderFragment reader = startReader().get();
		// the reader's own banner, not the one in the Chapters tab
		View banner = ((View) reader.findViewById(R.id.settings_sheet).getParent()).findViewById(R.id.b0);
		assertEquals(View.GONE, banner.getVisibility());
		reader.findViewById(R.id.sheet_lang_en).performClick();
		idle();
		assertEquals("en", App.getAppContext().getResources().getConfiguration().locale.getLanguage());
		String title = AssetLoader.getInstance().getTitles().get(AssetHelper.profile.getSection());
		// Section 0 must now hold the English text, checked by a word in it.
		assertTrue(AssetLoader.getInstance().readText(0).contains("river"));
		assertEquals(title, ((TextView) reader.findViewById(R.id.ji)).getText().toString());
		// R.id.b0 under the sheet's parent is GONE with the "am" book and must show with the
		// English one.
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void keepScreenOnHoldsAWakeLockWhileTheReaderIsInFront() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		// ShadowPowerManager gives the wake lock made most recently, the one the reader took on
		// start.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// The lock follows the activity: it is released on pause and held again on resume.
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		idle();
		assertTrue(lock.isHeld());
		controller.get().findViewById(R.id.sheet_keep_screen_on).performClick();
		// Turning the setting off releases the lock at once, and a later pause and resume do not
		// take it again.
		assertFalse(lock.isHeld());
		controller.pause().resume();
		idle();
		assertFalse(lock.isHeld());
	}
}
