/*
 * A ViewPager that decides on each touch move whether its parent may intercept, based on the raw
 * screen movement since the previous move.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/*
	防止父布局与本控件(HorizontalViewPager)的滑动冲突：
		ACTION_DOWN 时不允许父布局拦截事件；
		ACTION_MOVE 时比较与上一次位置的X轴偏移和Y轴偏移：
			X轴偏移不小于Y轴偏移，表示水平拖动，继续不允许父布局拦截；
			否则为垂直拖动，允许父布局拦截。
*/
public class HorizontalViewPager extends ViewPager
{
    //上一次触摸的屏幕坐标
    int lastRawX = -1;
    /**
     * Only move events update these, so a down event leaves the values from the previous gesture
     * in place.
     */
    int lastRawY = -1;

    public HorizontalViewPager(Context context)
    {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event always blocks the parent, so the pager receives at least the first
                // move before any decision is made.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                //X轴滑动距离不小于Y轴滑动距离则判断为横向滑动
                if((0 + Math.abs(rawX-lastRawX)) >= (0 +Math.abs(rawY-lastRawY)))
                {
                    // Ties count as horizontal. A move of 10 px across and 10 px down keeps the
                    // parent blocked, while 5 across and 12 down releases it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                else
                {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                //记录本次坐标
                lastRawX = rawX;
                lastRawY = rawY;

                break;

        }

        // The base dispatch runs for every action, whatever was decided above.
        return super.dispatchTouchEvent(ev);
    }
}
