/*
 * Checks search in the right menu's panel: the number of listed hits and the query hint against a
 * plain count of the word in every section, the bold mark in each snippet, the page a tapped hit
 * opens, the refusal of a one-letter query, and PatternSearch on a pattern that overlaps itself.
 * search and swipeFromTheRightEdge drive the real views. assertPageShows lays the hit's section
 * out again with BookPaginator to prove that the reader's page holds the hit.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.BookState;
import et.bazeni.book.core.PageSpan;
import et.bazeni.book.core.PatternSearch;
import et.bazeni.book.core.TextRun;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.BookPaginator;
import et.bazeni.book.reader.PageView;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.book.reader.StringTable;
import et.bazeni.constitution.R;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The search panel in the right menu, reached as a user does: the bottom bar's back button lets the
 * menus slide, and a swipe from the right edge opens the panel. The sample book is the "am" one.
 * Native graphics, so that text is measured and pages are laid out as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends ReaderTestBase {
	private static final String WORD = "Tsehay";

	@Test
	public void aWordIsListedInEverySectionItOccursInWithTheHitMarked() throws Exception {
		ReaderFragment reader = startReader().get();
		ListView list = search(reader, WORD);
		int expected = 0;
		for (int section = 0; section < AssetLoader.getInstance().size(); section++) {
			String text = AssetLoader.getInstance().readText(section);
			// Matches are counted without overlap, each search starting after the previous match's
			// end; "TsehayTsehay" counts 2.
			for (int at = text.indexOf(WORD); at >= 0; at = text.indexOf(WORD, at + WORD.length())) expected++;
		}
		assertEquals(expected, list.getCount());
		// The hint is R.string.bd filled in with the word and the count.
		assertEquals(String.format(reader.getString(R.string.bd), WORD, expected),
				((SearchView) reader.findViewById(R.id.h3)).getQueryHint().toString());
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			Spanned snippet = (Spanned) ((TextView) row.findViewById(R.id.jh)).getText();
			StyleSpan[] marks = snippet.getSpans(0, snippet.length(), StyleSpan.class);
			// Each snippet carries exactly one StyleSpan, and the text under it is the word
			// itself.
			assertEquals(1, marks.length);
			assertEquals(WORD, snippet.subSequence(snippet.getSpanStart(marks[0]), snippet.getSpanEnd(marks[0])).toString());
			titles.add(((TextView) row.findViewById(R.id.iy)).getText().toString());
		}
		// At least three distinct section titles on the rows show that the hits come from several
		// sections.
		assertTrue(titles.size() >= 3);
	}

	@Test
	public void tappingTheSecondHitShowsThePageWithTheWordAndClosesTheMenu() throws Exception {
		ReaderFragment reader = startReader().get();
		ListView list = search(reader, WORD);
		tap(list, 1);
		assertFalse(reader.findViewById(R.id.h3).isShown());
		// Each list item is a HashMap holding the hit's section and offset, which assertPageShows
		// reads.
		assertPageShows(reader, (HashMap<?, ?>) list.getItemAtPosition(1));
	}

	@Test
	public void aHitInTheSectionBeingReadTurnsToItsPage() throws Exception {
		ReaderFragment reader = startReader().get();
		ListView list = search(reader, WORD);
		tap(list, 1);
		// The page reached through hit 1 is kept, and tapping hit 0 must open a different page in
		// the section already being read.
		int page = AssetHelper.profile.getPage();
		swipeFromTheRightEdge(reader);
		tap(list, 0);
		assertNotEquals(page, AssetHelper.profile.getPage());
		assertPageShows(reader, (HashMap<?, ?>) list.getItemAtPosition(0));
	}

	@Test
	public void aOneLetterQueryShowsTheToastAndSearchesNothing() throws Exception {
		ReaderFragment reader = startReader().get();
		ListView list = search(reader, "T");
		assertEquals(reader.getString(R.string.bc), ShadowToast.getTextOfLatestToast());
		// No adapter is set at all, so the list holds no result, not even an empty one.
		assertNull(list.getAdapter());
	}

	/**
	 * JUnit's timeout ends the test after 60 seconds.
	 */
	@Test(timeout = 60000)
	public void anOffsetPastTheTextOpensTheFirstPageOfItsSection() throws Exception {
		ReaderFragment reader = startReader().get();
		// The offset is 100 characters past the end of section 3's text.
		reader.findPageAt(3, AssetLoader.getInstance().readText(3).length() + 100);
		idle();
		assertEquals(3, AssetHelper.profile.getSection());
		assertEquals(0, AssetHelper.profile.getPage());
	}

	@Test
	public void aPatternThatOverlapsItselfIsFound() {
		// "aaab" occurs once in "aaaab", starting at index 1, right after a partial match from
		// index 0.
		PatternSearch search = new PatternSearch("aaaab", "aaab");
		assertTrue(search.search());
		assertEquals(1, search.matchCount);
		assertEquals(1, search.getMatches()[0]);
	}

	/** Opens the panel (back button, swipe from the right edge), types the query and submits it. */
	private static ListView search(ReaderFragment reader, String query) throws Exception {
		reader.findViewById(R.id.bc).performClick();
		idle();
		swipeFromTheRightEdge(reader);
		SearchView searchView = reader.findViewById(R.id.h3);
		assertTrue(searchView.isShown());
		// The SearchView's own EditText is reached through appcompat's id, and IME_ACTION_SEARCH
		// submits the query as the keyboard's search key would.
		EditText box = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
		box.setText(query);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		return reader.findViewById(R.id.ep);
	}

	private static void swipeFromTheRightEdge(ReaderFragment reader) throws Exception {
		View root = reader.getWindow().getDecorView();
		// From 20 pixels inside the right edge to 20 pixels from the left, at half the height.
		float from = root.getWidth() - 20, to = 20, y = root.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// Ten moves, 10 ms apart, each a tenth of the way, then the up at 120 ms; move 5, for
		// example, lies at the middle of the width.
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
		idle();
	}

	private static void tap(ListView list, int position) throws Exception {
		// The child is taken at position minus getFirstVisiblePosition, so only a row on screen
		// can be tapped.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The painted page, the section and page in the reader's settings laid out as the page view lays it out, holds the hit. */
	private static void assertPageShows(ReaderFragment reader, HashMap<?, ?> hit) {
		// The hit's section and its character offset in that section's text.
		int section = (Integer) hit.get(StringTable.sectionIndexKey);
		int offset = (Integer) hit.get(StringTable.offsetKey);
		assertEquals(section, AssetHelper.profile.getSection());
		int page = AssetHelper.profile.getPage();
		BookPaginator book = new BookPaginator(AssetLoader.getInstance().titles.get(section), AssetLoader.getInstance().readText(section), section);
		book.layoutPage(((PageView) reader.findViewById(R.id.fx)).frontRenderer, page);
		PageSpan span = book.getChapter(page);
		// first and last are the paragraph and run of the page's first and last runs; the hit,
		// word length included, must lie from the start of the first run to the end of the last.
		BookState first = span.getFirstBounds(), last = span.getLastBounds();
		TextRun end = book.pages.get(last.getChapter()).runs.get(last.getPage());
		assertTrue(book.pages.get(first.getChapter()).runs.get(first.getPage()).start <= offset);
		assertTrue(offset + WORD.length() <= end.start + end.length);
	}
}
