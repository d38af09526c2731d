/*
 * Checks the table of contents in the left menu. Tapping a section row moves the reader to that
 * section's first page and closes the menu. Tapping a chapter heading, which has no section title
 * of its own, leaves the position unchanged. Both tests go through tapTocRow on a reader started
 * by ReaderTestBase, and read the resulting position from AssetHelper.profile.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.constitution.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTest extends ReaderTestBase {
	/** Opens the left menu with the header's menu button and taps the table-of-contents row with this title. */
	private static ReaderFragment tapTocRow(ReaderFragment reader, String title) throws Exception {
		reader.findViewById(R.id.br).performClick();
		idle();
		ListView toc = reader.findViewById(R.id.eo);
		assertTrue(toc.isShown());
		// every chapter heading and every section has its row
		assertEquals(AssetLoader.getInstance().getNodes().size(), toc.getCount());
		// Only the rows currently laid out are searched, with child i showing item
		// getFirstVisiblePosition() + i, so a title scrolled out of view ends in the
		// AssertionError below.
		for (int i = 0; i < toc.getChildCount(); i++) {
			if (toc.getItemAtPosition(toc.getFirstVisiblePosition() + i).toString().equals(title)) {
				toc.getChildAt(i).performClick();
				idle();
				return reader;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void tappingASectionShowsItsFirstPageAndClosesTheMenu() throws Exception {
		String title = AssetLoader.getInstance().getTitles().get(3);
		ReaderFragment reader = tapTocRow(startReader().get(), title);
		assertEquals(3, AssetHelper.profile.getSection());
		assertEquals(0, AssetHelper.profile.getPage());
		assertEquals(title, ((TextView) reader.findViewById(R.id.ji)).getText().toString());
		assertFalse(reader.findViewById(R.id.eo).isShown());
	}

	@Test
	public void tappingAHeadingLeavesTheReaderWhereItWas() throws Exception {
		String heading = AssetLoader.getInstance().getNodes().get(0).getKey();
		// indexOfTitle returning -1 shows that node 0 is a heading and not a section, so the
		// second tap below targets a heading row.
		assertEquals(-1, AssetLoader.getInstance().indexOfTitle(heading));
		ReaderFragment reader = tapTocRow(startReader().get(), AssetLoader.getInstance().getTitles().get(3));
		tapTocRow(reader, heading);
		assertEquals(3, AssetHelper.profile.getSection());
		assertEquals(0, AssetHelper.profile.getPage());
	}
}
