/*
 * Wraps a RecyclerView row and caches its child views by id. Binding code looks up each view and
 * sets text, visibility, colours, images and click listeners through chained calls, each of which
 * returns this holder.
 */
package com.belrozo.memberapp.common.text.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter}: finds the
 * row's views by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found for it; an id with no child is stored as null and is
     * looked up again next time.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type throws ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    /**
     * Alias of getView(int), sharing its cache.
     */
    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    /** The row's root view (also getItemView / getConvertView). */
    public View getView() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        // The id must belong to a TextView, or the assignment throws ClassCastException.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** true: VISIBLE, false: GONE. */
    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setVisibility(int viewId, int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE as given.
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setVisibility(int viewId, boolean visible) {
        // Same as setVisible: false hides the view with GONE, so it no longer takes space.
        return setVisible(viewId, visible);
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // The colour resource is resolved against the row's own context.
        tv.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    /** An ImageView shows the image; another view (a rank text) gets it as its background. */
    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
        return this;
    }
}
