/*
 * Drives the reader end to end through clicks on its own views and dialogs. goTo selects a section
 * by title and turns pages, addBookmark answers the name dialog, openBookmarksTab opens the menu's
 * second tab, and restart destroys the activity, clears BookDb's singleton and
 * AssetHelper.callback, then starts the reader again. Each check reads visible state: the marker
 * view e5, the resource behind the bookmark button's icon, list rows, toasts and
 * AssetHelper.profile. idle() is called after each action before asserting.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.PageView;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.constitution.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 9: bookmarks added, listed, opened and removed through the reader's own views and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends ReaderTestBase {
	@Test
	public void bookmarkButtonAsksForANameAndMarksThePage() throws Exception {
		ReaderFragment reader = startReader().get();
		goTo(reader, 1, 1);
		// An unmarked page shows dw on the bookmark button; marking it shows e5 and switches the
		// icon to dv.
		assertEquals(R.drawable.dw, iconOf(reader));
		addBookmark(reader, "Preamble");
		assertEquals(View.VISIBLE, reader.findViewById(R.id.e5).getVisibility());
		assertEquals(R.drawable.dv, iconOf(reader));
		// the mark belongs to this page only
		((PageView) reader.findViewById(R.id.fx)).turnPage(-1);
		idle();
		assertEquals(View.GONE, reader.findViewById(R.id.e5).getVisibility());
		assertEquals(R.drawable.dw, iconOf(reader));
	}

	@Test
	public void cancellingTheNameDialogSavesNothing() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		ReaderFragment reader = controller.get();
		// Tapping ba on an unmarked page opens the name dialog.
		reader.findViewById(R.id.ba).performClick();
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.input_text)).setText("Preamble");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, reader.findViewById(R.id.e5).getVisibility());
		// The list is empty both now and after a restart, so cancelling wrote nothing to BookDb.
		assertEquals(0, openBookmarksTab(reader).getChildCount());
		reader = restart(controller).get();
		assertEquals(0, openBookmarksTab(reader).getChildCount());
	}

	@Test
	public void bookmarksTabListsSectionTitleAndNameAtOnce() throws Exception {
		ReaderFragment reader = startReader().get();
		ListView list = openBookmarksTab(reader);
		assertEquals(0, list.getChildCount());
		// onKeyDown is sent a null event here, so the back handling must not read the KeyEvent.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		goTo(reader, 1, 0);
		addBookmark(reader, "Preamble");
		// the list, built before the change, follows it through BookmarkNotifier.refresh
		openBookmarksTab(reader);
		// list is the same ListView obtained before the bookmark existed, yet it now holds the new
		// row.
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		// iy shows the section title, j_ the bookmark's name, and em is visible on the row.
		assertEquals(AssetLoader.getInstance().getTitles().get(1), ((TextView) row.findViewById(R.id.iy)).getText().toString());
		assertEquals("Preamble", ((TextView) row.findViewById(R.id.j_)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.em).getVisibility());
	}

	@Test
	public void bookmarksAreKeptAfterARestart() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		goTo(controller.get(), 1, 1);
		addBookmark(controller.get(), "Preamble");
		ReaderFragment reader = restart(controller).get();
		// the reader reopens on the marked page
		assertEquals(View.VISIBLE, reader.findViewById(R.id.e5).getVisibility());
		ListView list = openBookmarksTab(reader);
		assertEquals(1, list.getChildCount());
		assertEquals("Preamble", ((TextView) list.getChildAt(0).findViewById(R.id.j_)).getText().toString());
	}

	@Test
	public void tappingABookmarkOpensItsPageFromAnotherPage() throws Exception {
		ReaderFragment reader = startReader().get();
		goTo(reader, 2, 1);
		addBookmark(reader, "Rights");
		goTo(reader, 1, 0);
		ListView list = openBookmarksTab(reader);
		// The click goes to row 0 with its own view and item id, as a real tap would.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		idle();
		assertEquals(2, AssetHelper.profile.getSection());
		assertEquals(1, AssetHelper.profile.getPage());
		// The header j6 shows the opened section's title, the page carries the mark, and the list
		// en is no longer on screen.
		assertEquals(AssetLoader.getInstance().getTitles().get(2), ((TextView) reader.findViewById(R.id.j6)).getText().toString());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.e5).getVisibility());
		assertFalse(reader.findViewById(R.id.en).isShown());
	}

	@Test
	public void bookmarkButtonOnAMarkedPageRemovesItAfterConfirming() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		ReaderFragment reader = controller.get();
		goTo(reader, 2, 1);
		addBookmark(reader, "Rights");
		ListView list = openBookmarksTab(reader);
		assertEquals(1, list.getChildCount());
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// cancelling keeps it
		reader.findViewById(R.id.ba).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(View.VISIBLE, reader.findViewById(R.id.e5).getVisibility());
		reader.findViewById(R.id.ba).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The toast b5 is formatted with section 2 and page 1, and the list obtained earlier
		// empties without being reopened.
		assertEquals(reader.getString(R.string.b5, 2, 1), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, reader.findViewById(R.id.e5).getVisibility());
		assertEquals(R.drawable.dw, iconOf(reader));
		assertEquals(0, list.getChildCount());
		reader = restart(controller).get();
		assertEquals(0, openBookmarksTab(reader).getChildCount());
	}

	@Test
	public void deleteButtonOfARowRemovesThatBookmarkAfterConfirming() throws Exception {
		ActivityController<ReaderFragment> controller = startReader();
		ReaderFragment reader = controller.get();
		goTo(reader, 1, 1);
		addBookmark(reader, "Preamble");
		goTo(reader, 2, 1);
		addBookmark(reader, "Rights");
		ListView list = openBookmarksTab(reader);
		// Row 1 is the Rights mark here, as the toast with section 2 and page 1 confirms.
		list.getChildAt(1).findViewById(R.id.be).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(reader.getString(R.string.b5, 2, 1), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getChildCount());
		assertEquals("Preamble", ((TextView) list.getChildAt(0).findViewById(R.id.j_)).getText().toString());
		reader = restart(controller).get();
		list = openBookmarksTab(reader);
		assertEquals(1, list.getChildCount());
		assertEquals("Preamble", ((TextView) list.getChildAt(0).findViewById(R.id.j_)).getText().toString());
	}

	@Test
	public void aRowShownAgainForAnotherBookmarkTakesItsTitleFont() throws Exception {
		ReaderFragment reader = startReader().get();
		// a bookmark made in Tigrinya has its title in the font of the Tigrinya book
		reader.findViewById(R.id.sheet_lang_ti).performClick();
		idle();
		goTo(reader, 1, 0);
		addBookmark(reader, "Preamble");
		reader.findViewById(R.id.sheet_lang_am).performClick();
		idle();
		goTo(reader, 2, 0);
		addBookmark(reader, "Rights");
		ListView list = openBookmarksTab(reader);
		TextView second = list.getChildAt(1).findViewById(R.id.iy);
		Typeface plain = second.getTypeface();
		assertFalse(plain.equals(((TextView) list.getChildAt(0).findViewById(R.id.iy)).getTypeface()));
		// the first row's view now shows the second bookmark
		list.getChildAt(0).findViewById(R.id.be).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getChildCount());
		TextView title = list.getChildAt(0).findViewById(R.id.iy);
		assertEquals(second.getText().toString(), title.getText().toString());
		// The reused view must get the plain typeface back, so the adapter sets the typeface on
		// every bind, not only for Tigrinya rows.
		assertEquals(plain, title.getTypeface());
	}

	@Test
	public void aDeleteButtonTappedTwiceRemovesOnlyItsBookmark() throws Exception {
		ReaderFragment reader = startReader().get();
		goTo(reader, 1, 1);
		addBookmark(reader, "Preamble");
		goTo(reader, 2, 1);
		addBookmark(reader, "Rights");
		ListView list = openBookmarksTab(reader);
		// the second tap comes before the first dialog is answered, so both dialogs confirm the same row
		list.getChildAt(1).findViewById(R.id.be).performClick();
		AlertDialog first = latestDialog();
		list.getChildAt(1).findViewById(R.id.be).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// When the older dialog is confirmed its row is already gone; the single remaining
		// Preamble row shows this stale confirmation removes nothing else.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getChildCount());
		assertEquals("Preamble", ((TextView) list.getChildAt(0).findViewById(R.id.j_)).getText().toString());
	}

	/** Moves the reader to a section (as the table of contents does), then turns pages forward. */
	private static void goTo(ReaderFragment reader, int section, int page) throws Exception {
		// Selection goes by title, as the table of contents does; the asserts below check that the
		// profile then holds exactly the section and page asked for, so a section with too few
		// pages fails here.
		reader.selectSection(AssetLoader.getInstance().getTitles().get(section));
		idle();
		for (int i = 0; i < page; i++) {
			((PageView) reader.findViewById(R.id.fx)).turnPage(1);
			idle();
		}
		assertEquals(section, AssetHelper.profile.getSection());
		assertEquals(page, AssetHelper.profile.getPage());
	}

	private static void addBookmark(ReaderFragment reader, String name) throws Exception {
		reader.findViewById(R.id.ba).performClick();
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.input_text)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static AlertDialog latestDialog() {
		// The cast expects an androidx AlertDialog, and the assertion rejects a dialog that is
		// already closed.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static int iconOf(ReaderFragment reader) {
		// Compares drawables by the resource id they were created from, which Robolectric's shadow
		// records.
		return Shadows.shadowOf(((ImageView) reader.findViewById(R.id.ba)).getDrawable()).getCreatedFromResId();
	}

	/** The header's menu button, then the second tab. */
	private static ListView openBookmarksTab(ReaderFragment reader) throws Exception {
		reader.findViewById(R.id.br).performClick();
		((TabLayout) reader.findViewById(R.id.tab_layout)).getTabAt(1).select();
		idle();
		return reader.findViewById(R.id.en);
	}

	/** Ends the app's process as far as the bookmarks go (the BookDb singleton) and starts the reader again. */
	private static ActivityController<ReaderFragment> restart(ActivityController<ReaderFragment> controller) throws Exception {
		// Runs the lifecycle down in order before a new activity is started.
		controller.pause().stop().destroy();
		dropBookDb();
		// Cleared as well, so the new reader starts without the destroyed activity's callback.
		AssetHelper.callback = null;
		return startReader();
	}

	private static void dropBookDb() throws Exception {
		// Reflection on the private static field named instance; null makes the next BookDb use
		// open the stored data again, as a new process would.
		Field instance = BookDb.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
