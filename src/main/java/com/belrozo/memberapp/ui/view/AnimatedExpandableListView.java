/*
 * An expandable list whose group's child rows fade in when the group opens and fade out before it
 * closes. Expanding opens the group first and lays the list out so that the new child views exist,
 * then fades them from alpha 0 to 1. Collapsing fades the children out first and calls
 * collapseGroup only after DURATION. Only child views on screen at that moment are animated.
 * Adapters extend BaseExpandableAdapter, whose final overrides send the framework's child
 * callbacks to getChildItemCount and getChildItemView.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose groups open and close with their child rows fading in or out.
 * Its adapter gives child rows through getChildItemCount / getChildItemView.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * In milliseconds. This is both the length of each fade and the delay before a collapse takes
     * effect, so the two stay in step.
     */
    private static final long DURATION = 200;

    public abstract static class BaseExpandableAdapter extends BaseExpandableListAdapter {

        public abstract int getChildItemCount(int groupPosition);

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        /**
         * Final, so subclasses supply getChildItemCount instead of overriding this.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row reports itself as selectable.
            return true;
        }
    }

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns expandGroup's result, which is false when the group was already open. The fade still
     * runs in that case.
     */
    public boolean expandGroupAnimated(int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        layoutChildren(); // lays the new child rows out now, so the fade finds them
        fadeChildren(groupPosition, 0f, 1f);
        return expanded;
    }

    /**
     * Returns whether the group was open at the time of the call. The collapse itself only happens
     * 200 ms later, on the view's handler.
     */
    public boolean collapseGroupAnimated(int groupPosition) {
        fadeChildren(groupPosition, 1f, 0f);
        boolean expanded = isGroupExpanded(groupPosition);
        postDelayed(() -> collapseGroup(groupPosition), DURATION); // the rows go once faded out
        return expanded;
    }

    private void fadeChildren(int groupPosition, float from, float to) {
        // The view at child index i shows flat list position first + i, which is turned into a
        // packed group and child position below.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(first + i);
            // Group headers and the rows of other groups are left without an animation.
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                AlphaAnimation fade = new AlphaAnimation(from, to);
                fade.setDuration(DURATION);
                getChildAt(i).startAnimation(fade);
            }
        }
    }
}
