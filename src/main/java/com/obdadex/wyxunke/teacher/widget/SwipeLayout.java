/*
 * Moves the row by scrolling the whole layout horizontally: scrollX 0 is closed and scrollX equal
 * to the button's measured width is open. Touches go to the children until a move passes the touch
 * slop and is more horizontal than vertical; from then on this layout takes the gesture, follows
 * the finger, and on release animates to the nearer end with the Scroller, which computeScroll
 * drives frame by frame. The listener hears only changes between open and closed.
 */
package com.obdadex.wyxunke.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that slides left to reveal a button behind it. It holds two children: the row's
 * content (first) and the button (second), which sits just right of the content until the row is
 * swiped open. Swiping works only while editing is on (setEdit).
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeLayoutListener {
        void onClose(SwipeLayout swipeLayout);

        void OnOpen(SwipeLayout swipeLayout);
    }

    private OnSwipeLayoutListener listener;
    private Scroller scroller;
    private int touchSlop;
    /**
     * On by default, so rows swipe until setEdit(false).
     */
    private boolean isEdit = true;
    private boolean isOpen;
    private boolean isDragging;
    private float downX;
    private float downY;
    /**
     * lastX is the x of the previous move while dragging; downX and downY are where the touch
     * began.
     */
    private float lastX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnSwipeLayoutListener(OnSwipeLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the row back closed.
     */
    public void resetView() {
        smoothScrollTo(0);
        setOpen(false);
    }

    private int getMenuWidth() {
        // Without a second child the width is 0, so drags clamp to 0 and the row never opens.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            // Placed just past the right edge, out of view until the layout scrolls left by its
            // width.
            getChildAt(1).layout(width, 0, width + getMenuWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEdit) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    startDrag(ev);
                }
                break;
        }
        // Stays false until a drag starts, so taps and vertical moves reach the children.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEdit) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                // Taken so that the moves of this touch come here; the list still scrolls, as it
                // takes over vertical moves itself.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        startDrag(ev);
                    }
                }
                if (isDragging) {
                    // A finger moving left raises scrollX: with scrollX 40, lastX 300 and the
                    // finger now at 250, x is 90, then clamped to 0..menu width.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Past half of the button it opens, otherwise it falls back closed.
                    boolean open = getScrollX() > getMenuWidth() / 2;
                    // With a 160 px button, releasing at scrollX 81 animates to 160; at 80 it goes
                    // back to 0.
                    smoothScrollTo(open ? getMenuWidth() : 0);
                    setOpen(open);
                }
                return true;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        isDragging = true;
        // Reset here so the row starts following from this point instead of jumping by the slop
        // already moved.
        lastX = ev.getX();
        if (getParent() != null) {
            // Stops the parent list from taking the rest of this gesture as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void setOpen(boolean open) {
        // Repeated opens or closes send no second callback.
        if (isOpen == open) {
            return;
        }
        isOpen = open;
        if (listener != null) {
            if (open) {
                listener.OnOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scrollX by the difference to x; invalidate makes computeScroll
        // run.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
