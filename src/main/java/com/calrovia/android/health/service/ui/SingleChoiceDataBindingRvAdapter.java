/*
 * Adds single selection to the bound-row adapter. A click moves the selected position and redraws
 * every row. Each row gets a boolean telling whether it is the selected one.
 */
package com.calrovia.android.health.service.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** One row at a time is selected (the first at start); the row gets its state under getSelectedVariableId. */
public abstract class SingleChoiceDataBindingRvAdapter<B extends ViewDataBinding, T> extends BaseDataBindingRvAdapter<B, T> {

    private int selectedPosition = 0;

    public abstract int getSelectedVariableId();

    public T getSelectedItem() {
        // An empty list, or a position past the end of a shorter list, gives null.
        return selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultDataBindingViewHolder<B> holder, int position) {
        // Set before the parent binds, so executePendingBindings there applies it together with
        // the item.
        holder.getBinding().setVariable(getSelectedVariableId(), position == selectedPosition);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
