package com.belrozo.memberapp.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes views by a width:height ratio (banners, posters) and walks view trees.
 */
public class ViewUtils {

    /** Height from the screen width: height = width * ratioHeight / ratioWidth. */
    public static void setViewHeightByRatio(View view, float ratioWidth, float ratioHeight) {
        // ratioWidth must not be 0.
        setViewHeightByRatioWithOffset(view, ratioWidth, ratioHeight, 0);
    }

    /** As setViewHeightByRatio for a view offset pixels narrower than the screen. */
    public static void setViewHeightByRatioWithOffset(View view, float ratioWidth, float ratioHeight, int offset) {
        // For example, screen 1080, offset 40 and ratio 16:9 give 1040 * 9 / 16 = 585. The int
        // cast truncates.
        setHeight(view, (int) ((ScreenUtils.getScreenWidth() - offset) * ratioHeight / ratioWidth));
    }

    /** Height from the view's own width once it is laid out. */
    public static void setViewHeightByRatioDeferred(final View view, final float ratioWidth, final float ratioHeight) {
        // Before layout getWidth() is 0, so posting waits for the pending layout pass. A view that
        // has still not been laid out then gets height 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                setHeight(view, (int) (view.getWidth() * ratioHeight / ratioWidth));
            }
        });
    }

    public static void setAspectRatio(View view, float ratioWidth, float ratioHeight) {
        setViewHeightByRatioDeferred(view, ratioWidth, ratioHeight);
    }

    public static void resizeByRatio(View view, float ratioWidth, float ratioHeight) {
        setViewHeightByRatio(view, ratioWidth, ratioHeight);
    }

    public static void resizeByRatio(View view, float ratioWidth, float ratioHeight, int offset) {
        setViewHeightByRatioWithOffset(view, ratioWidth, ratioHeight, offset);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without params gets MATCH_PARENT width along with the computed height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /** The height the view wants when measured without limits. */
    public static int measureHeight(View view) {
        // Width is unbounded too, so text that would wrap in its real parent can measure as fewer
        // lines and a smaller height.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /** Every descendant of the view, depth first. */
    public static List<View> getAllChildViews(View view) {
        List<View> views = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child comes before its own descendants. The view itself is not in the list, and
            // a view that is not a group gives an empty list.
            for (int i = 0; i < group.getChildCount(); i++) {
                views.add(group.getChildAt(i));
                views.addAll(getAllChildViews(group.getChildAt(i)));
            }
        }
        return views;
    }
}
