/*
 * Keeps the data binding of one row beside the ViewHolder, whose itemView is the binding's root,
 * so adapters can set variables on it when rebinding.
 */
package com.calrovia.android.health.service.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** A row holding its binding. */
public class DefaultDataBindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B binding;

    public DefaultDataBindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
