/*
 * Touch listener that starts loading the next page when the user drags a scroll view upward while
 * its content is already at the bottom. When that happens, it replaces the tip view in the result
 * layout with a visible footer, spins the footer's refresh icon, detaches itself from the scroll
 * view and runs the supplied task.
 */
package com.belrozo.memberapp.management.view.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;

public class PagingLintenerImpl<T extends CommonResult> implements View.OnTouchListener {

	int lastY = 0;
	int currentY = 0;
	private ScrollView scrollview;
	private LinearLayout footView;
	private LinearLayout tipView;
	private Animation animation;
	private LinearLayout resultLinerLayout;
	private BaseAsyncTask<T> task;

	public PagingLintenerImpl(ScrollView scrollview, LinearLayout footView,
			LinearLayout tipView, Animation animation,
			LinearLayout resultLinerLayout, BaseAsyncTask<T> task) {
		this.scrollview = scrollview;
		this.footView = footView;
		this.tipView = tipView;
		this.animation = animation;
		this.resultLinerLayout = resultLinerLayout;
		this.task = task;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		/*
		 * 手指按下或移动时，判断lastY-currentY，
		 * 判断滑动方向为上还是下，若为上，则判断是否滑动到末尾，
		 * 若是，则显示List底部分页控件并执行相关逻辑
		 */
		case MotionEvent.ACTION_DOWN:
			// There is no break here, so a down event also runs the move branch, but currentY then
			// equals lastY, so the difference is 0 and nothing triggers.
			lastY = (int) event.getRawY();
		case MotionEvent.ACTION_MOVE:
			currentY = (int) event.getRawY();
			int scrollY = v.getScrollY();// 滚动条滚动的距离
			int visibleHeight = v.getHeight();// 滚动容器可见区域的高度
			int measuredHeight = this.scrollview.getChildAt(0)
					.getMeasuredHeight();
			if (lastY - currentY > 0) {
                /*
                 * 判断条件，当向上滚动时，滚动条距离+当前容器高度>=滚动容器高度
                 */
				if (scrollY + visibleHeight >= measuredHeight) {
					this.resultLinerLayout.removeView(this.tipView);
					this.footView.setVisibility(LinearLayout.VISIBLE);
					this.resultLinerLayout.addView(this.footView);
					// Detaching here stops later move events from adding the footer again or
					// running the task again.
					this.scrollview.setOnTouchListener(null);
					ImageView refreshIcon = (ImageView) this.footView
							.findViewById(R.id.refreshIcon);
					refreshIcon.startAnimation(animation);
					task.execute();
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the scroll view still scrolls.
		return false;
	}
}
