/*
 * Gives every reader test a fresh app state and two helpers: startReader builds and sets up the
 * ReaderFragment activity, and idle lets other-thread and posted work run. The singleton fields
 * are reset both before and after each test, and App.appContext only after, so that no test sees
 * another test's profile, loader, stores or callbacks.
 */
package et.bazeni.book;

import android.os.Looper;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.ReaderFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric makes a new App for each test but keeps static fields, so the app's singletons are
 * cleared after each test; a test starts the reader as the launcher does.
 */
public abstract class ReaderTestBase {
	/**
	 * Runs after each test; the before step below repeats the singleton part, and only here is
	 * App.appContext dropped as well.
	 */
	@After
	public void clearSingletons() throws Exception {
		clearSingletonsOfThisApp();
		setStatic(App.class, "appContext", null);
	}

	/** Again before each test: App.onTerminate, which runs after @After, makes a BookDb without a context. */
	@Before
	public void clearSingletonsOfThisApp() throws Exception {
		// Each test starts on the "am" book, whatever language an earlier test picked.
		setStatic(AssetHelper.class, "language", "am");
		setStatic(PrefsStore.class, "instance", null);
		setStatic(BookDb.class, "instance", null);
		AssetLoader.instance = null;
		AssetHelper.profile = null;
		AssetHelper.listener = null;
		AssetHelper.callback = null;
	}

	/**
	 * Reflection reaches private static fields; getDeclaredField finds only fields declared on
	 * that class itself, so a wrong name throws NoSuchFieldException and fails the test.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Starts the main screen and lets its start-up work (posted refreshes and draws) finish. */
	protected static ActivityController<ReaderFragment> startReader() throws Exception {
		ActivityController<ReaderFragment> controller = Robolectric.buildActivity(ReaderFragment.class).setup();
		idle();
		return controller;
	}

	protected static void idle() throws Exception {
		// The real sleep gives work on other threads, such as the reads of neighbouring sections,
		// time to end before the looper's clock is advanced.
		Thread.sleep(200);
		// half a second of the main looper's clock, so that posted work and short animations end
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
