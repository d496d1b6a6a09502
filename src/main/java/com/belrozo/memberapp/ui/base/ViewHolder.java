/*
 * Caches a row's child views by id in a SparseArray, so each id costs one findViewById call. The
 * result is cast without a check to whatever type the caller expects.
 */
package com.belrozo.memberapp.ui.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private View rootView;
    private SparseArray<View> views;

    public ViewHolder(View rootView) {
        views = new SparseArray<>();
        this.rootView = rootView;
    }

    public <T extends View> T findView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = this.rootView.findViewById(resId);
            // A null lookup is stored too, but get then returns null, so that id is searched again
            // on the next call.
            views.put(resId, view);
        }
        return (T) view;
    }
}
