/*
 * Base for plain RecyclerView adapters whose items live in a list the adapter holds. setItems
 * replaces the list and redraws every row. Each row is inflated through data binding from
 * getItemLayoutId and bound to its item, and clicks are passed to onItemClick.
 */
package com.calrovia.android.health.service.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Rows of getItemLayoutId, each bound to its item under getItemVariableId; a click goes to onItemClick. */
public abstract class BaseDataBindingRvAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<DefaultDataBindingViewHolder<B>> {

    protected List<T> items = new ArrayList<>();

    public abstract int getItemLayoutId(int viewType);

    public abstract int getItemVariableId();

    public void setItems(List<T> items) {
        // Null becomes an empty list so getItemCount never fails. A given list is kept as the same
        // object, so later changes to it show after the next notify.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public DefaultDataBindingViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is 0 unless a subclass overrides getItemViewType, so getItemLayoutId receives
        // that type, not a position.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getItemLayoutId(viewType), parent, false);
        return new DefaultDataBindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultDataBindingViewHolder<B> holder, int position) {
        holder.getBinding().setVariable(getItemVariableId(), items.get(position));
        // Uses the position at click time; it can be RecyclerView.NO_POSITION while an update is
        // pending.
        holder.itemView.setOnClickListener(v -> onItemClick(v, holder.getAdapterPosition()));
        holder.getBinding().executePendingBindings();
    }

    public void onItemClick(View view, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
