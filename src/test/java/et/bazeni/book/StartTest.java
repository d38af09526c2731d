/*
 * Boots the app under Robolectric the way a launcher would, then checks that its first screen
 * shows some text. The test asks the PackageManager, which Robolectric fills from the manifest,
 * for the launcher intent and starts that activity through start(). It then hands the activity to
 * show(), which draws the window into a PNG under target/ and gathers the visible TextView texts
 * through the recursive printTexts(). If that activity started another one during setup, the
 * second one is started and captured the same way. Native graphics mode is what makes the drawn
 * bitmap hold real pixels.
 */
package et.bazeni.book;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: the manifest's App and the activity that its launcher intent names,
 * then the activity that this one starts over it, if any (the intro tour on the first run).
 * Saves a screenshot of each to target/ and prints the texts shown on it.
 * Run alone: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ReaderTestBase {
	@Test
	public void launcherActivityShowsItsFirstScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Null here means the manifest declares no activity with the MAIN action and the LAUNCHER
		// category.
		assertNotNull("no launcher activity in the manifest", launch);
		Activity main = start(launch);
		assertTrue("the first screen shows no text", show(main, "target/screenshot.png") > 0);
		// This pops the first intent that main passed to startActivity during setup, and is null
		// when it started nothing.
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		if (next != null) show(start(next), "target/screenshot-over.png");
	}

	private static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, resume and makes the window visible, so the decor view has
		// been laid out before show() draws it.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Saves a screenshot and prints the texts shown; returns how many there are. */
	private static int show(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this relies on the layout done during
		// setup().
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(file);
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getName() + "; screenshot: " + png.getAbsolutePath());
		StringBuilder texts = new StringBuilder();
		printTexts(root, texts);
		System.out.print(texts);
		// The count is in characters, not views, so a single visible non-empty text makes it
		// positive.
		return texts.length();
	}

	private static void printTexts(View view, StringBuilder out) {
		// views out of the window, such as the hidden settings sheet, are not shown
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  text: ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
