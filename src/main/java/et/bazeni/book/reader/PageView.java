/*
 * Keeps two equal-size bitmaps and two renderers that trade places when a turn finishes, so the
 * page just drawn into back becomes front without being drawn again. Other threads only set
 * volatile flags; prepare, run from onSizeChanged, onDraw, touches and posted redraws, turns them
 * into work on the UI thread in a fixed order: end a stopped curl, remake bitmaps, remake
 * renderers, restore state, redraw front. A released or programmatic curl advances one step per
 * onDraw until the fold reaches target.
 */
package et.bazeni.book.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.FoldShadow;
import et.bazeni.book.core.PageDragHandler;
import et.bazeni.book.core.PagePainter;
import et.bazeni.book.core.PathPair;

/**
 * The page on screen. The painter draws the shown page into front (through frontRenderer) and
 * the page being turned to into back. A turn curls one over the other with the PageDragHandler
 * geometry: forward by dragging from the right edge, back by a touch at the left edge, both ways
 * by turnPage. The painter is made on first use, after AssetHelper.profile exists.
 */
public class PageView extends View {

	public PageRenderer frontRenderer;
	private PageRenderer backRenderer;
	private Bitmap front, back;
	private PagePainter painter;
	private final PageDragHandler curl = new PageDragHandler();
	// set while a page curls; dragging while the finger leads it
	private Figure figure;
	/**
	 * swap is true once painter.navigate has run and back holds the new page, so endCurl must
	 * exchange the bitmaps; backward picks which bitmap lies beneath the curl.
	 */
	private boolean dragging, backward, swap;
	/**
	 * x of the fold point G that the animation after release moves toward.
	 */
	private float target;
	// set from any thread, acted on by prepare on the UI thread
	private volatile boolean opened, relayout, dirty, stop;

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isFlipping() {
		return figure != null;
	}

	/**
	 * Opens the stored section again, with renderers that take the current margin.
	 */
	public void reset() {
		opened = false;
		relayout = true;
	}

	/**
	 * Ends a curl under way, keeping the turn it made.
	 */
	public void stopCurl() {
		stop = true;
	}

	/**
	 * Lays out the open sections again, keeping the stored section and page.
	 */
	public void requestRelayout() {
		relayout = true;
	}

	public void requestRedraw() {
		dirty = true;
		// Posted so that prepare and invalidate run on the UI thread even when the request comes
		// from elsewhere.
		post(new Runnable() {
			@Override
			public void run() {
				prepare();
				invalidate();
			}
		});
	}

	/**
	 * Turns one page forward (1) or back (-1), if there is one.
	 */
	public void turnPage(int dir) {
		// Finishes any running curl first, swapping in its page if that turn was made, so the new
		// turn starts from the page actually shown.
		endCurl();
		if (!prepare() || !painter.hasPage(dir)) return;
		figure = new Figure(0, getWidth(), getHeight());
		figure.locked = dir < 0;
		figure.setPointG(dir < 0 ? -getWidth() : getWidth(), getHeight());
		target = curl.computeAnchor(figure).getX();
		backward = dir < 0;
		// The profile moves to the new page now, before the animation plays.
		turn(dir);
		invalidate();
	}

	private void turn(int dir) {
		painter.navigate(dir);
		painter.showPage(backRenderer, AssetHelper.profile.getPage());
		swap = true;
	}

	private void endCurl() {
		// A locked drag released without a turn leaves swap false, so front keeps the page that
		// was shown.
		if (swap) {
			Bitmap bitmap = front;
			front = back;
			back = bitmap;
			PageRenderer renderer = frontRenderer;
			frontRenderer = backRenderer;
			backRenderer = renderer;
		}
		swap = false;
		dragging = false;
		figure = null;
	}

	/**
	 * Makes the bitmaps, renderers and painter when needed and draws the stored page into front.
	 * Returns false while the view has no size or there is no profile yet.
	 */
	private boolean prepare() {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0 || AssetHelper.profile == null) return false;
		if (stop || !opened) {
			stop = false;
			endCurl();
		}
		// New bitmaps force a relayout because the old renderers draw into canvases of the old
		// bitmaps.
		if (front == null || front.getWidth() != w || front.getHeight() != h) {
			front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			relayout = true;
		}
		if (painter == null) painter = new PagePainter();
		if (relayout) {
			relayout = false;
			frontRenderer = new PageRenderer(new Canvas(front), w, 0, h);
			backRenderer = new PageRenderer(new Canvas(back), w, 0, h);
			// Cached layout is cleared because it depends on the size and margin the renderers
			// were built with.
			painter.clearCache();
			dirty = true;
		}
		if (!opened) {
			opened = true;
			painter.restoreState();
			dirty = true;
		}
		// Front is not redrawn while a curl uses it; dirty stays set, and the first prepare after
		// the curl ends draws the page.
		if (dirty && figure == null) {
			dirty = false;
			painter.showPage(frontRenderer, AssetHelper.profile.getPage());
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		prepare();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!prepare()) return;
		if (figure != null && !dragging) {
			// after release the fold moves a step a frame toward the target, then the curl ends
			float x = figure.pointG.getX(), step = getWidth() / 8f;
			if (Math.abs(target - x) <= step) endCurl();
			else {
				figure.setPointG(x + Math.signum(target - x) * step, getHeight());
				invalidate();
			}
		}
		if (figure == null) {
			canvas.drawBitmap(front, 0, 0, null);
			return;
		}
		// the turned page shows left of the fold, its blank back from the fold to E, and the
		// page beneath right of E
		curl.alignFoldY(figure);
		curl.initPoints(figure);
		PathPair paths = curl.buildCurlPaths(figure);
		// For a backward turn the bitmaps swap roles: back, the page turned to, is the base, and
		// front shows only inside rightPath.
		canvas.drawBitmap(backward ? back : front, 0, 0, null);
		canvas.save();
		canvas.clipPath(paths.leftPath);
		canvas.drawColor(AssetHelper.profile.getBackgroundColor());
		canvas.restore();
		canvas.save();
		canvas.clipPath(paths.rightPath);
		canvas.drawBitmap(backward ? front : back, 0, 0, null);
		canvas.restore();
		FoldShadow shadow = curl.buildShadingDrawable(figure);
		if (shadow != null) shadow.background.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch during a curl, or before prepare can work, is refused, and returning false
			// drops the rest of that gesture.
			if (figure != null || !prepare()) return false;
			Figure start = new Figure(0, getWidth(), getHeight());
			if (curl.canStartDrag(start, x, y) && painter.hasPage(1)) {
				// The next page is drawn ahead into back; the profile moves only if the drag is
				// released unlocked.
				painter.drawNeighbour(backRenderer, 1);
				figure = start;
				figure.setPointG(x, y);
				dragging = true;
				backward = false;
				// the drag is the page's, not a swipe that opens a side menu
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			// a touch within 5 px of the left edge turns back
			if (x < start.start.getX() + 5) {
				turnPage(-1);
				return true;
			}
			// any other touch closes the settings sheet and shows or hides the bars
			AssetHelper.listener.onPageTapped();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) return false;
			curl.dragTo(figure, x, y);
			figure.setPointG(x, y);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) return false;
			dragging = false;
			// unlocked, the page goes over to the left edge and the turn is made; locked, it
			// falls back flat
			target = curl.computeAnchor(figure).getX();
			// turn navigates and draws the new page into back again, so back matches the profile
			// after navigation.
			if (!figure.locked) turn(1);
			invalidate();
			return true;
		}
		return false;
	}
}
