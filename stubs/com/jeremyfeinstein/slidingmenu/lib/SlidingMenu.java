// A small replacement for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not
// served here. It has only the members ReaderFragment calls, under the library's names.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout holding a left menu, a right (secondary) menu and the content on top of them.
 * Showing a menu moves the content aside (setTranslationX) so that a strip of it, the behind
 * offset wide, stays visible. While sliding is enabled the content can also be dragged from the
 * screen's edge (touch mode 0), and dragged back, or tapped, to close the menu.
 */
public class SlidingMenu extends FrameLayout {

    public interface OnClosedListener {
        void onClosed();
    }

    // touch modes (setTouchModeAbove)
    public static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;
    // modes (setMode): the secondary menu opens only in LEFT_RIGHT
    public static final int LEFT_RIGHT = 2;
    // slide styles (attachToActivity)
    public static final int SLIDING_CONTENT = 1;
    // what shows
    private static final int CONTENT = 0;
    private static final int MENU = 1;
    private static final int SECONDARY_MENU = 2;

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private View content;
    private Context inflaterContext;

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int mode;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    private boolean fadeEnabled;
    private float fadeDegree;
    private OnClosedListener closedListener;

    private int showing = CONTENT;
    private float offset;
    private final int edgeWidth;
    private final int touchSlop;
    private final Paint fadePaint = new Paint();

    // touch tracking
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private float minOffset;
    private float maxOffset;

    public SlidingMenu(Context context) {
        super(context);
        inflaterContext = context;
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        menu.setVisibility(INVISIBLE);
        secondaryMenu.setVisibility(INVISIBLE);
        edgeWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fadePaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    /**
     * Takes the activity's content view out of android.R.id.content and puts it in this view, which
     * takes its place. Only the content style (1, SLIDING_CONTENT) is supported; the menus are
     * inflated with the activity from here on.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is never read, and nothing checks whether this view is already attached; the
        // library throws on an unknown style and on a second attach.
        inflaterContext = activity;
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View activityContent = contentParent.getChildAt(0);
        contentParent.removeView(activityContent);
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content = activityContent;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // the content covers the menus while it is dragged, so it gets the window's background
        if (content.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            content.setBackground(a.getDrawable(0));
            a.recycle();
        }
    }

    /** Inflates the left menu's layout into the left menu's container. */
    public void setMenu(int layoutRes) {
        menu.removeAllViews();
        LayoutInflater.from(inflaterContext).inflate(layoutRes, menu, true);
    }

    /** Inflates the right menu's layout into the right menu's container. */
    public void setSecondaryMenu(int layoutRes) {
        secondaryMenu.removeAllViews();
        LayoutInflater.from(inflaterContext).inflate(layoutRes, secondaryMenu, true);
    }

    public void setMode(int mode) {
        // Any value is kept here and only LEFT_RIGHT is acted on, by letting a drag open the right
        // menu; the library throws IllegalStateException for a mode other than LEFT, RIGHT or
        // LEFT_RIGHT.
        this.mode = mode;
    }

    /** 0: a drag may start at the screen's edge, 1: anywhere, 2: nowhere. */
    public void setTouchModeAbove(int touchMode) {
        // Any value is stored, and values other than 0 and 1 act like 2 in startTracking; the
        // library throws IllegalStateException for a touch mode it does not define.
        touchModeAbove = touchMode;
    }

    /** Turns dragging by touch on or off; showMenu/showContent work either way. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** How much of the content stays visible beside an open menu. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = (int) getContext().getResources().getDimension(resId);
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = (int) getContext().getResources().getDimension(resId);
        invalidate();
    }

    /** The shadow the content casts on the left menu. */
    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
        invalidate();
    }

    /** The shadow the content casts on the right menu. */
    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getContext().getDrawable(resId);
        invalidate();
    }

    /** With fade enabled, a partly open menu is darkened by up to the fade degree. */
    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        invalidate();
    }

    public void setFadeDegree(float degree) {
        // There is no range check here, unlike the library, which throws IllegalStateException for
        // a degree outside 0 to 1.
        fadeDegree = degree;
        invalidate();
    }

    /** Called whenever a menu closes and the content shows again. */
    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    /** True while the left or the right menu shows. */
    public boolean isMenuShowing() {
        return showing != CONTENT;
    }

    /** Shows the left menu. */
    public void showMenu() {
        show(MENU);
    }

    /** Closes an open menu and shows the content. */
    public void showContent() {
        show(CONTENT);
    }

    private void show(int what) {
        boolean closing = showing != CONTENT && what == CONTENT;
        showing = what;
        // The content jumps straight to its resting place and the closed listener runs at once.
        // The library's showMenu() and showContent() scroll the content over and report the close
        // when the scroll ends.
        moveContent(restingOffset());
        if (closing && closedListener != null) {
            closedListener.onClosed();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private float restingOffset() {
        return showing == MENU ? menuWidth() : showing == SECONDARY_MENU ? -menuWidth() : 0;
    }

    private void moveContent(float x) {
        offset = x;
        if (content != null) {
            content.setTranslationX(x);
        }
        menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        secondaryMenu.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int menuWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        menu.getLayoutParams().width = menuWidth;
        secondaryMenu.getLayoutParams().width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging) {
            moveContent(restingOffset());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int x = (int) offset;
        int height = getHeight();
        // shadow and fade lie over the uncovered part of the menu, beside the content's edge
        if (x > 0) {
            if (shadow != null) {
                shadow.setBounds(x - shadowWidth, 0, x, height);
                shadow.draw(canvas);
            }
            drawFade(canvas, 0, x);
        } else if (x < 0) {
            int edge = getWidth() + x;
            if (secondaryShadow != null) {
                secondaryShadow.setBounds(edge, 0, edge + shadowWidth, height);
                secondaryShadow.draw(canvas);
            }
            drawFade(canvas, edge, getWidth());
        }
    }

    private void drawFade(Canvas canvas, int from, int to) {
        int menuWidth = menuWidth();
        if (!fadeEnabled || menuWidth == 0) {
            return;
        }
        float closed = 1f - Math.min(1f, Math.abs(offset) / menuWidth);
        fadePaint.setAlpha((int) (255 * fadeDegree * closed));
        canvas.drawRect(from, 0, to, getHeight(), fadePaint);
    }

    /** Whether a touch at x may start a drag, and between which offsets the content may move. */
    private boolean startTracking(float x) {
        int menuWidth = menuWidth();
        minOffset = 0;
        maxOffset = 0;
        if (showing == MENU) {
            maxOffset = menuWidth;
            return x >= offset;
        }
        if (showing == SECONDARY_MENU) {
            minOffset = -menuWidth;
            return x <= getWidth() + offset;
        }
        boolean fullscreen = touchModeAbove == TOUCHMODE_FULLSCREEN;
        boolean margin = touchModeAbove == TOUCHMODE_MARGIN;
        if (fullscreen || (margin && x <= edgeWidth)) {
            maxOffset = menuWidth;
        }
        if (mode == LEFT_RIGHT && (fullscreen || (margin && x >= getWidth() - edgeWidth))) {
            minOffset = -menuWidth;
        }
        return minOffset != maxOffset;
    }

    private float clamp(float x) {
        return Math.max(minOffset, Math.min(maxOffset, x));
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && showing == CONTENT) {
            // a vertical move belongs to the content
            tracking = false;
        } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && clamp(restingOffset() + dx) != restingOffset()) {
            dragging = true;
            downX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                tracking = startTracking(downX);
                // while a menu shows, the visible strip of content takes all touches
                return tracking && showing != CONTENT;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    startDragIfHorizontal(ev);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || !tracking) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfHorizontal(ev);
                }
                if (dragging) {
                    moveContent(clamp(restingOffset() + ev.getX() - downX));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dragging) {
                    dragging = false;
                    // past half way the content goes to the side it was dragged to
                    int half = menuWidth() / 2;
                    show(offset > half ? MENU : offset < -half ? SECONDARY_MENU : CONTENT);
                } else if (showing != CONTENT && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap on the visible strip of content closes the menu
                    showContent();
                }
                break;
        }
        return true;
    }
}
