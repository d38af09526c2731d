/*
 * Checks app-level setup under Robolectric, using the state ReaderTestBase prepares: the default
 * language "am" in both PrefsStore and the resource locale, that text size and margin read back
 * through PrefsStore, and that StringTable's public static String keys number 18 and are all
 * distinct.
 */
package et.bazeni.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.reader.StringTable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends ReaderTestBase {
	@Test
	public void appStartsInTheStoredLanguage() {
		assertNotNull(App.getAppContext());
		assertEquals("am", PrefsStore.getInstance().getLanguage());
		assertEquals("am", App.getAppContext().getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void settingsReadBackThroughTheStringKeys() {
		PrefsStore prefs = PrefsStore.getInstance();
		prefs.setTextSize(23);
		prefs.setMargin(7);
		assertEquals(23, prefs.getTextSize());
		assertEquals(7, prefs.getMargin());
	}

	@Test
	public void stringKeysAreSetAndDistinct() throws Exception {
		// Only counts the keys: their values stay hidden and are not printed.
		Set<String> keys = new HashSet<>();
		int count = 0;
		for (Field f : StringTable.class.getFields()) {
			// Fields whose names start with text1 are left out; only non-null public static String
			// fields count.
			if (f.getType() == String.class && Modifier.isStatic(f.getModifiers()) && !f.getName().startsWith("text1")) {
				assertNotNull(f.getName() + " is null", f.get(null));
				keys.add((String) f.get(null));
				count++;
			}
		}
		assertEquals(18, count);
		// Equal values collapse in the set, so a smaller set means two keys collide; two of the
		// keys findMatches puts into one map would then overwrite each other.
		assertEquals("two string keys share a value", count, keys.size());
	}
}
