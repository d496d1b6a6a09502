/*
 * Pages through a fixed list of views, either once through or in an endless loop. In loop mode the
 * count is Integer.MAX_VALUE and each page position wraps onto a real view, so the same View
 * object serves many positions.
 */
package com.belrozo.memberapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private boolean infiniteLoop;
    private List<View> views;

    public ViewListPagerAdapter(boolean infiniteLoop, List<View> views) {
        this.infiniteLoop = infiniteLoop;
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // In loop mode views are not removed here, because instantiateItem detaches and re-adds
        // them itself.
        if (!infiniteLoop)
            container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return infiniteLoop ? Integer.MAX_VALUE : views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (views.size() > 0) {
            // The position wraps around the list. With 3 views, position 7 maps to view 1.
            int realPosition = position % views.size();
            View oldView = views.get(infiniteLoop ? realPosition : position);
            // A view can be attached only once, so a view already in this container is removed
            // before it is added again.
            if (container.equals(oldView.getParent()))
                container.removeView(oldView);
            container.addView(oldView);
            return oldView;
        } else {
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
