/*
 * Stand-in for the outside pull-to-refresh list library (com.external.android.pullrefresh), which
 * can't be had. It wraps the refreshable view in a LinearLayout and offers only the members the
 * app's screens call: a refresh is started by pulling the view down from its top or by
 * doPullRefreshing, and reported to the OnRefreshListener. No header is drawn.
 */
package com.external.android.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /** How far the view must be pulled down for a release to refresh. */
    private final float refreshDistance;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * getResources().getDisplayMetrics().density;
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the view shows its top, so that a downward drag is a pull. */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /** Loading more at the bottom is not offered; every screen turns it off. */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
    }

    /** Loading more on reaching the end is not offered; every screen turns it off. */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
    }

    /**
     * Starts a refresh after delayMillis, as if the user had pulled; smoothScroll has no effect
     * here, as no header is drawn.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /** Ends the refresh; the view can be pulled again. */
    public void onPullDownRefreshComplete() {
        refreshing = false;
    }

    private void startRefreshing() {
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isReadyForPullDown()) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the view below did not take the touch (e.g. an empty list).
                downY = ev.getY();
                pulling = isReadyForPullDown();
                return pulling;
            case MotionEvent.ACTION_MOVE:
                // The view follows the finger at half its pace.
                refreshableView.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && refreshableView.getTranslationY() >= refreshDistance;
                refreshableView.setTranslationY(0);
                pulling = false;
                if (release) {
                    startRefreshing();
                }
                return true;
        }
        return true;
    }
}
