/*
 * Lays out a row whose second child sits just past its right edge, and reveals it by scrolling the
 * whole row sideways between 0 and that child's measured width. onInterceptTouchEvent records each
 * down point and takes the gesture for a closing tap, or once startDrag sees a sideways drag.
 * onTouchEvent then scrolls with the finger and snaps the row open or shut on release. The two
 * methods share the down point, the last x and the dragging and closing flags, so the down branch
 * must run before any move.
 */
package com.bramelia.co.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row that a left drag slides open to show its menu. The first child is the content, full
 * width; the second (the delete button) sits to its right, off-screen, until the row opens. A
 * right drag or a tap on the content shuts it.
 */
public class SwipeMenuView extends ViewGroup {
    private final int mSlop;
    private boolean mLeftSwipe = true, mDragging, mClosing;
    /**
     * mLastX is the x of the last handled move and the base of each scroll step.
     */
    private float mDownX, mDownY, mLastX;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuView setIos(boolean ios) {
        return this;
    }

    /** Only a row with left swipe on opens. */
    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        mLeftSwipe = leftSwipe;
        return this;
    }

    /**
     * With one child this is 0, so the scroll clamp keeps the row shut.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            // A positive layout width is used exactly; wrap_content, match_parent or 0 measure the
            // menu at its own width, and its height is forced to the content's.
            int w = getChildAt(1).getLayoutParams().width;
            getChildAt(1).measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        if (getChildCount() > 1) {
            // For example, with width 1080 and a 200 menu, the menu spans 1080 to 1280 and shows
            // fully at scrollX 200.
            getChildAt(1).layout(width, 0, width + menuWidth(), height);
        }
    }

    /** True once the finger has moved sideways past the touch slop. */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // Either direction starts a drag once sideways travel beats both the slop and the vertical
        // travel, e.g. dx -30, dy 10, slop 24. The press and pending long press are then cleared,
        // and the parent may no longer intercept.
        if (!mDragging && mLeftSwipe && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
            setPressed(false);
            cancelLongPress();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A tap on the content of an open row only shuts it.
                mClosing = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                // At width 1080 and scrollX 200, a down at x below 880 is taken here; one at 880
                // or more reaches the menu.
                return mClosing;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && startDrag(ev)) {
            // A leftward move raises scrollX, clamped to 0..menuWidth: scrollX 50, mLastX 500 and
            // x 470 give 80.
            scrollTo(Math.max(0, Math.min(menuWidth(), getScrollX() + (int) (mLastX - ev.getX()))), 0);
            mLastX = ev.getX();
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragging || mClosing) {
                // With a 200 menu, a drag released at 101 opens to 200 and one at 100 shuts; a
                // closing tap always shuts.
                scrollTo(mDragging && getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                mDragging = mClosing = false;
                return true;
            }
        }
        // Skipping the base handling keeps a closing tap from also clicking the row.
        if (!mClosing) {
            super.onTouchEvent(ev);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row that is detached and shown again comes back shut.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
