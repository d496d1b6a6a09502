/*
 * Generic list adapter base. Subclasses supply a row layout and fill each row in bindView, and
 * every mutator edits items and then calls notifyDataSetChanged.
 */
package com.belrozo.memberapp.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter that recycles convertView and keeps a ViewHolder in its tag. items is null with the
 * context-only constructor, so the add and remove methods fail until setItems supplies a list.
 */
public abstract class DataListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public abstract int getLayoutRes();

    /**
     * 针对每个item有不同布局的情况
     */
    protected int getItemLayout(int position) {
        return getLayoutRes();
    }

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public DataListAdapter(Context context) {
        this.context = context;
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Copying first keeps setItems safe when it is passed the adapter's own list; otherwise
        // clear would empty the source before addAll reads it.
        List<T> newItems = new ArrayList<>(items);
        if (this.items == null) this.items = new ArrayList<T>();
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public DataListAdapter(Context context, List<T> items) {
        this.context = context;
        // A list passed in is kept by reference, so outside changes to it appear after the next
        // notifyDataSetChanged.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end gives null rather than an exception.
        return position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, and its ViewHolder is stored as the tag so
            // that a recycled row can reuse it.
            convertView = View.inflate(this.context, this.getItemLayout(position), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }
}
