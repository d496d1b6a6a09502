/*
 * Binds SettingItems into rows of one layout chosen by the caller and forwards row clicks. Every
 * view type uses that same layout, and each row's item is handed to the binding variable BR.item.
 */
package com.calrovia.android.health.service.ui.config;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.model.config.item.SettingItem;
import com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter;

/** Rows of SettingItems in the given item layout; a click goes to the listener. */
public class SettingItemAdapter extends BaseDataBindingRvAdapter<ViewDataBinding, SettingItem> {

    public interface OnItemClickListener {
        void onItemClick(SettingItem item, int position);
    }

    private final int layoutId;
    private final OnItemClickListener listener;

    public SettingItemAdapter(int layoutId, OnItemClickListener listener) {
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks are dropped when there is no listener. A negative position such as -1 is skipped,
        // so getItem only ever sees indexes from 0 upward.
        if (listener != null && position >= 0) {
            listener.onItemClick(getItem(position), position);
        }
    }
}
