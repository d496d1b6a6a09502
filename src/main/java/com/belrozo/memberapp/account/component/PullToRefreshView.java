/*
 * Watches raw touch events without consuming them: the distance between finger down and finger up
 * decides whether to fire the header or the footer listener. On each release the list is found by
 * a depth-first search for the first AbsListView inside, and the top or bottom position is judged
 * on it. A busy flag for each direction stops repeat calls until the matching ...RefreshComplete
 * clears it.
 */
package com.belrozo.memberapp.account.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Vertical layout around a list: pulling down at the top asks the header listener to refresh,
 * pulling up at the bottom asks the footer listener for more; each runs once until its
 * ...RefreshComplete() is called.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_DP = 60;

	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private float downY;

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			// The threshold is 60 dp in pixels. At density 2.0 it is 120, so a finger going down
			// at y=300 and up at y=450 (dy 150) fires the header when the list is at the top.
			float pull = PULL_DP * getResources().getDisplayMetrics().density;
			AbsListView list = findList(this);
			if (dy > pull && atTop(list) && !headerRefreshing && onHeaderRefreshListener != null) {
				headerRefreshing = true;
				onHeaderRefreshListener.onHeaderRefresh(this);
			} else if (-dy > pull && atBottom(list) && !footerRefreshing && onFooterRefreshListener != null) {
				footerRefreshing = true;
				onFooterRefreshListener.onFooterRefresh(this);
			}
		}
		// Always passed on, so children still see the touch and scroll normally.
		return super.dispatchTouchEvent(ev);
	}

	private static AbsListView findList(View view) {
		if (view instanceof AbsListView) {
			return (AbsListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AbsListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * No list, or an empty one, counts as both top and bottom, so either pull fires. Being at the
	 * top also needs the first row's top edge at or below the padding.
	 */
	private static boolean atTop(AbsListView list) {
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/**
	 * Only the last visible index is checked, not whether that row is fully shown.
	 */
	private static boolean atBottom(AbsListView list) {
		return list == null || list.getChildCount() == 0
				|| list.getLastVisiblePosition() == list.getCount() - 1;
	}
}
