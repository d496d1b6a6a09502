/*
 * Base for ListAdapter-based lists whose rows are inflated and bound through data binding.
 * Subclasses give a layout per position and the binding variable id. List updates are diffed by
 * the callback passed to the constructor.
 */
package com.calrovia.android.health.service.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

/** A diffing list of data-bound rows; a click goes to onItemClick. */
public abstract class BaseDataBindingListAdapter<B extends ViewDataBinding, T> extends ListAdapter<T, DefaultDataBindingViewHolder<B>> {

    protected Context context;

    protected BaseDataBindingListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public abstract int getItemLayoutId(int position);

    public abstract int getItemVariableId();

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate straight from
        // viewType.
        return getItemLayoutId(position);
    }

    @NonNull
    @Override
    public DefaultDataBindingViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent for subclasses; it is set only once a row has been created.
        context = parent.getContext();
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false);
        return new DefaultDataBindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultDataBindingViewHolder<B> holder, int position) {
        holder.getBinding().setVariable(getItemVariableId(), getItem(position));
        // The position is read at click time, so a row that moved since binding reports where it
        // is now; it can be RecyclerView.NO_POSITION while an update is pending.
        holder.itemView.setOnClickListener(v -> onItemClick(v, holder.getAdapterPosition()));
        // Applies the new item now rather than on the next frame, so a reused row never shows the
        // old item.
        holder.getBinding().executePendingBindings();
    }

    public void onItemClick(View view, int position) {
    }
}
