/*
 * Builds one view per item without a list widget. getView inflates a view for each position once,
 * caches it, and fills it through bindView. The mutators call refreshViews to bind every position
 * again. setItems only replaces the data, while setItemsAndRefresh also binds again. Cached views
 * stay when items shrink, until clearViewCache empties the cache.
 */
package com.belrozo.memberapp.ui.base;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemViewAdapter<T> {
    /**
     * Indexed by position; a null entry means no view has been inflated for that slot yet.
     */
    private List<View> views = new ArrayList<>();
    protected Context context;
    protected List<T> items;

    public ItemViewAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public ItemViewAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public abstract int getLayoutRes();

    public abstract View bindView(int position, View convertView);

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return position < this.items.size() ? this.items.get(position) : null;
    }

    public View getView(int position) {
        // Inflates only when the position has no cached view yet. Missing earlier slots are
        // filled with null so the view is stored at exactly that position.
        while (this.views.size() <= position) {
            this.views.add(null);
        }
        // For example, getView(2) on an empty cache grows it to [null, null, null] and inflates
        // only slot 2.
        if (this.views.get(position) == null) {
            View view = View.inflate(this.context, this.getLayoutRes(), null);
            this.views.set(position, view);
        }
        return this.bindView(position, this.views.get(position));
    }

    public void clearViewCache() {
        views.clear();
    }

    public void setItems(List<T> items) {
        // The copy keeps this safe when the adapter's own list is passed in, as in
        // DataListAdapter.
        List<T> newItems = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(newItems);
    }

    public void setItemsAndRefresh(List<T> items) {
        List<T> newItems = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(newItems);
        refreshViews();
    }

    public void refreshViews() {
        // The returned views are discarded; the work relies on bindView updating the cached views
        // in place.
        for (int i = 0; i < getCount(); i++) {
            getView(i);
        }
    }

    public void addItem(T item) {
        this.items.add(item);
        refreshViews();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        refreshViews();
    }

    public void removeItem(T item) {
        // Removes the first element that equals item, if there is one.
        this.items.remove(item);
        refreshViews();
    }

    public void removeAt(int position) {
        this.items.remove(position);
        refreshViews();
    }
}
