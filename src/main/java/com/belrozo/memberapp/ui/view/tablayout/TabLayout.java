/*
 * Shows a horizontal row of TextView tabs in a scroll view and draws a bottom line and a selection
 * indicator over them. Tabs sit in the tabs list in position order, and each owns its TextView
 * inside the Strip. The shared field selected is styled by refreshTabs and read by
 * Strip.dispatchDraw. Tab taps, pager page changes and outside callers all change the selection
 * through selectTab, which also moves the pager to the tab's position when the two differ.
 * setupWithViewPager reads the pager's adapter once and observes only that adapter, so the pager
 * needs its adapter before the call for any tabs to be built.
 */
package com.belrozo.memberapp.ui.view.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an indicator under the selected one. Tab mode 1 spreads the tabs over
 * the width, mode 0 lets them scroll. setupWithViewPager makes one tab per page (titled with the
 * page titles) and keeps tab and page in step; with page titles visible the tabs follow later
 * changes of the pager's adapter.
 */
public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private CharSequence text;
        private Object tag;
        /**
         * Stays -1 until addTab stores the tab's index here; selectTab passes it to the pager.
         */
        private int position = -1;
        /**
         * Null until addTab creates it, so setText on a tab not yet added only stores the text,
         * and addTab copies it onto the view.
         */
        private TextView view;

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    private final Strip strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Null while there are no tabs; the first tab added becomes selected, and Strip draws the
     * indicator under this tab's view.
     */
    private Tab selected;
    private ViewPager viewPager;
    /**
     * Kept apart from viewPager.getAdapter() so the observer is unregistered from the same adapter
     * it was registered on, even if the pager's adapter changed in between.
     */
    private PagerAdapter observedAdapter;
    private int mode = 1;
    private int normalColor = 0xFF8B8B8B, selectedColor = 0xFF000000;
    private float textSizePx;
    private boolean selectTextBold;
    private boolean indicatorWrapContent;
    private boolean underLineTabVisible = true;
    private boolean pageTitleVisible = true;
    private double indicatorHeightRate = 1;
    private int indicatorPadding;
    private Drawable indicatorDrawable;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // getTabAt returns null for a position outside the tab list, and selectTab ignores
            // null.
            if (viewPager.getAdapter() != null) {
                selectTab(getTabAt(position));
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // With page titles off, the tabs stay as they were built and adapter changes are
            // ignored.
            if (pageTitleVisible) {
                populateFromPager();
            }
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Default 14sp turned into pixels, because refreshTabs applies textSizePx in pixel units.
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        strip = new Strip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(final Tab tab) {
        // The list size before the add is the new tab's index; this holds because tabs are only
        // appended and removeAllTabs clears them all together.
        tab.position = tabs.size();
        tab.view = new TextView(getContext());
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setText(tab.text);
        int pad = dp(12);
        tab.view.setPadding(pad, 0, pad, 0);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tabs.add(tab);
        strip.addView(tab.view);
        // The first tab becomes selected without any listener being called.
        if (selected == null) {
            selected = tab;
        }
        // Restyles every tab, so the new one gets the current colours, text size and mode layout.
        refreshTabs();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public Tab getTab(int index) {
        return getTabAt(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        // Listeners are not told that the selection was cleared.
        selected = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void selectTab(Tab tab) {
        if (tab == null) {
            return;
        }
        Tab old = selected;
        if (old == tab) {
            // Each callback loop iterates over a copy, so a listener may add listeners while it
            // runs without breaking the iteration.
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab);
        } else {
            selected = tab;
            refreshTabs();
            // Centres the tab in the view: a tab at left 300 and 100 wide in a 400-wide view
            // scrolls to 300 - (400 - 100) / 2 = 150.
            smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
            if (old != null) {
                for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(old);
            }
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
        }
        // When a tap moves the pager, the pager's onPageSelected calls selectTab again with the
        // same tab, which takes the reselect branch; this check then finds the pager already on
        // that position, so the calls stop there.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer select tabs here.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(adapterObserver);
            // Without an adapter no tabs are built and no observer is registered.
            populateFromPager();
        }
    }

    /** One tab per page, titled with the page title (a tab keeps its text when a page has none). */
    private void populateFromPager() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Old texts are kept by index: with old tabs "A","B" and three new pages titled
        // null,"X",null the tabs become "A","X",null.
        List<CharSequence> oldTexts = new ArrayList<>();
        for (Tab t : tabs) oldTexts.add(t.text);
        // Every tab is rebuilt as a new Tab object, so Tab references held elsewhere no longer
        // belong to this layout, and listeners are not called.
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(newTab().setText(title == null && i < oldTexts.size() ? oldTexts.get(i) : title));
        }
        // addTab left the first tab selected; this moves the selection to the pager's current page
        // without calling listeners, or keeps the first tab if that page has no tab.
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            selected = current;
            refreshTabs();
        }
    }

    /** 1: the tabs share the width; 0: they keep their own width and scroll. */
    public void setTabMode(int mode) {
        this.mode = mode;
        refreshTabs();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        refreshTabs();
    }

    public void setTabColors(int normalColor, int selectedColor) {
        setTabTextColors(normalColor, selectedColor);
    }

    public void setTextColors(int normalColor, int selectedColor) {
        setTabTextColors(normalColor, selectedColor);
    }

    /** Size in pixels. */
    public void setTabTextSize(int px) {
        this.textSizePx = px;
        refreshTabs();
    }

    public void setSelectTextBold(boolean bold) {
        this.selectTextBold = bold;
        refreshTabs();
    }

    /** true: the indicator is as wide as the tab's text, else as the tab. */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        this.indicatorWrapContent = wrapContent;
        strip.invalidate();
    }

    /** The thin line along the bottom of the whole row. */
    public void setUnderLineTabVisible(boolean visible) {
        this.underLineTabVisible = visible;
        strip.invalidate();
    }

    /** true: the tabs take the pager's page titles again whenever its adapter changes. */
    public void setPageTitleVisible(boolean visible) {
        this.pageTitleVisible = visible;
    }

    /** The indicator's height as a share of its full height (4dp, or the image's height). */
    public void setUnderLineIndicatorHeightRate(double rate) {
        this.indicatorHeightRate = rate;
        strip.invalidate();
    }

    /** Narrows the indicator by this many pixels on each side. */
    public void setSelectedIndicatorPaddingLeftAndRight(int px) {
        this.indicatorPadding = px;
        strip.invalidate();
    }

    /** Draws this image as the indicator instead of a bar in the selected text colour. */
    public void setTabIndicatorImg(int resId) {
        this.indicatorDrawable = ContextCompat.getDrawable(getContext(), resId);
        strip.invalidate();
    }

    /** Applies mode, colours, size and boldness to every tab again. */
    public void refreshTabs() {
        // Only mode 1 stretches the strip to the view; otherwise the strip is as wide as its tabs
        // and can scroll.
        setFillViewport(mode == 1);
        for (Tab t : tabs) {
            boolean isSelected = t == selected;
            t.view.setTextColor(isSelected ? selectedColor : normalColor);
            t.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            t.view.setTypeface(isSelected && selectTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Any mode other than 1 behaves like 0; in mode 1 each tab has width 0 and weight 1,
            // so all tabs get equal shares of the width.
            t.view.setLayoutParams(mode == 1
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        strip.invalidate();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class Strip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Strip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Drawing after the children puts the line and indicator over the tab views.
            int h = getHeight();
            if (underLineTabVisible) {
                paint.setColor(0xFFE5E5E5);
                canvas.drawRect(0, h - 1, getWidth(), h, paint);
            }
            // A width of 0 means the tab has not been laid out yet, so no indicator is drawn
            // before layout.
            if (selected == null || selected.view.getWidth() == 0) {
                return;
            }
            TextView v = selected.view;
            int left = v.getLeft(), right = v.getRight();
            if (indicatorWrapContent) {
                // Centres the indicator on the text: in a 200-wide tab with 80px of text, left is
                // the tab's left plus 60 and right is left plus 80.
                int textWidth = (int) v.getPaint().measureText(String.valueOf(v.getText()));
                left = v.getLeft() + (v.getWidth() - textWidth) / 2;
                right = left + textWidth;
            }
            left += indicatorPadding;
            right -= indicatorPadding;
            int full = indicatorDrawable != null && indicatorDrawable.getIntrinsicHeight() > 0
                    ? indicatorDrawable.getIntrinsicHeight() : dp(4);
            // Example: at density 2 the full height is 8px, and a rate of 0.5 gives a 4px
            // indicator; the height never goes below 1px.
            int top = h - (int) Math.max(1, full * indicatorHeightRate);
            if (indicatorDrawable != null) {
                // The image is stretched to fill the indicator's rectangle.
                indicatorDrawable.setBounds(left, top, right, h);
                indicatorDrawable.draw(canvas);
            } else {
                paint.setColor(selectedColor);
                canvas.drawRect(left, top, right, h, paint);
            }
        }
    }
}
