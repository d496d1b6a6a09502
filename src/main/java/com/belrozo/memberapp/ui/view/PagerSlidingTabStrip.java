/*
 * setViewPager builds one TextView tab per adapter page and subscribes to the pager. Scroll
 * callbacks store currentPosition and currentOffset, from which onDraw places the indicator
 * between two tabs. Selection recolours the tabs and scrolls the strip to centre the selected tab.
 * Style setters change fields and either call updateTabStyles, for tab properties, or invalidate,
 * for drawn lines.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Text tabs for the pages of a ViewPager (titled with the page titles): a tap opens the page, and
 * the indicator under the tabs follows the pager while it scrolls. Draws an underline along the
 * bottom and divider lines between the tabs; the indicator's ends are drawn in the indicator
 * divider colour over the indicator divider width.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout container;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * The left page and the fraction toward the next page from the last scroll callback; onDraw
     * interpolates between them.
     */
    private int currentPosition;
    private float currentOffset;
    private boolean shouldExpand;
    /**
     * Sizes are in pixels; textSize is also pixels, because updateTabStyles applies it with
     * COMPLEX_UNIT_PX.
     */
    private int underlineColor = 0x1A000000, underlineHeight = 2;
    private int indicatorColor = 0xFF666666, indicatorHeight = 8, indicatorWidth;
    private int indicatorDividerColor = 0x00000000, indicatorDividerWidth;
    private int dividerColor = 0x1A000000;
    private int textSize = 12;
    private int textColor = 0xFF666666, selectedTextColor = 0xFF666666;
    private int tabBackground;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport makes the container at least as wide as the strip, which the weighted tabs
        // of shouldExpand need in order to share the width.
        setFillViewport(true);
        // Without this, a HorizontalScrollView with no background skips onDraw, and no indicator
        // or lines would appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager's adapter must already be set, because its count and titles are read here.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
                View tab = container.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with a strip width of 360 and a tab at left 400 that is 80
                    // wide, it scrolls to 400 − (360 − 80) / 2 = 260.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Positions the indicator on the current page before any scroll callback arrives.
        currentPosition = pager.getCurrentItem();
        container.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            container.addView(tab);
        }
        updateTabStyles();
    }

    /**
     * With shouldExpand each tab gets weight 1 and width 0, so all share the width equally with no
     * padding; otherwise tabs wrap their text with 12 dp padding on each side.
     */
    private void updateTabStyles() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setPadding(shouldExpand ? 0 : pad, 0, shouldExpand ? 0 : pad, 0);
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The selected colour goes to the pager's current item; without a pager every tab gets
            // textColor.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = container.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        View tab = container.getChildAt(currentPosition);
        float left = tab.getLeft(), right = tab.getRight();
        // Slides between the two tabs during a scroll; with the tab at 0–100, the next at 100–220
        // and an offset of 0.25, the indicator spans 25–130.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = container.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        // A fixed width keeps the slid centre; a centre of 77.5 with width 40 gives 57.5–97.5.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(indicatorDividerColor);
        // The indicator's end parts are drawn over the ends of the bar just drawn.
        canvas.drawRect(left, height - indicatorHeight, left + indicatorDividerWidth, height, paint);
        canvas.drawRect(right - indicatorDividerWidth, height - indicatorHeight, right, height, paint);
        paint.setColor(underlineColor);
        // The underline runs the full width of the container, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, container.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Each divider is 1 px wide and spans the middle half of the height; at a height of 48 it
        // runs from 12 to 36. The loop draws count − 1 dividers, none after the last tab.
        int dividerPadding = height / 4;
        for (int i = 0; i < count - 1; i++) {
            View t = container.getChildAt(i);
            canvas.drawRect(t.getRight(), dividerPadding, t.getRight() + 1, height - dividerPadding, paint);
        }
    }

    /**
     * Turns a colour resource id into a colour value for the current theme.
     */
    private int color(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = color(resId);
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        this.underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        this.indicatorHeight = px;
        invalidate();
    }

    /** A fixed indicator width in pixels, centred under the tab (0: the tab's width). */
    public void setIndicatorWidth(int px) {
        this.indicatorWidth = px;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = color(resId);
        invalidate();
    }

    public void setIndicatorDividerWidth(int px) {
        this.indicatorDividerWidth = px;
        invalidate();
    }

    public void setIndicatordividerColorResource(int resId) {
        this.indicatorDividerColor = color(resId);
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        setDividerColor(color(resId));
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        this.textSize = px;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = color(resId);
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        setSelectedTextColor(color(resId));
    }

    /** Background resource of every tab (0: none). */
    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabStyles();
    }
}
