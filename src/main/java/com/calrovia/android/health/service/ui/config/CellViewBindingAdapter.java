/*
 * Data-binding adapters that let layouts set a CellView's title, value, switch state, switch
 * listener and cell type through custom attributes. Each static method forwards the bound value
 * directly to the matching CellView setter.
 */
package com.calrovia.android.health.service.ui.config;

import android.widget.CompoundButton;

import androidx.databinding.BindingAdapter;

import com.calrovia.android.health.service.model.config.item.builder.ItemType;
import com.calrovia.android.health.service.widget.CellView;

public class CellViewBindingAdapter {

    @BindingAdapter("cellTitle")
    public static void setTitle(CellView cellView, String title) {
        cellView.setTitle(title);
    }

    @BindingAdapter("cellValue")
    public static void setValue(CellView cellView, String value) {
        cellView.setValue(value);
    }

    @BindingAdapter("openSwitch")
    public static void setOpenSwitch(CellView cellView, boolean open) {
        cellView.setOpenSwitch(open);
    }

    @BindingAdapter("onCheckedChange")
    public static void setOnCheckedChangeListener(CellView cellView, CompoundButton.OnCheckedChangeListener listener) {
        cellView.setOnCheckedChangeListener(listener);
    }

    /**
     * ItemType picks the cell's variant, such as Arrow, Button or Switch as used by the settings
     * view models.
     */
    @BindingAdapter("cellType")
    public static void setCellType(CellView cellView, ItemType type) {
        cellView.setCellType(type);
    }
}
