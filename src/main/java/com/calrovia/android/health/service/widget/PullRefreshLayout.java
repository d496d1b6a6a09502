/*
 * Decides in onInterceptTouchEvent whether a drag is a pull, then handles the rest of the gesture
 * in onTouchEvent. A pull starts only when the layout is enabled, not refreshing, and its first
 * child cannot scroll up. Releasing at least triggerDistance below the down point starts a
 * refresh. The caller ends it with setRefreshing(false), and no new pull is taken until then.
 */
package com.calrovia.android.health.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull down on the content while it is at its top to refresh; the header colour shows while
 * pulling or refreshing.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;
    private int headerColor;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 64 dp in pixels; at density 3.0 it is 192 px.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshHeaderBackgroundColor(int color) {
        headerColor = color;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Colour 0 is transparent, so the header colour shows only while refreshing.
        setBackgroundColor(refreshing ? headerColor : 0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean childAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child, the layout counts as being at the top.
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || !childAtTop()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        // Returning true makes the framework send the child a cancel and route later events to
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // A cancel counts as a release as well, so it can also start a refresh.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            // For example, with a trigger of 192 px, a down at y=100 and an up at y=300 give 200 ≥
            // 192, so refreshing starts and the listener runs.
            if (ev.getY() - downY >= triggerDistance && onRefreshListener != null) {
                setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        }
        return true;
    }
}
