/*
 * Builds its three child views in code, so it needs no XML content. The title takes the remaining
 * width, the value and the switch sit after it, and setCellType decides which of them are visible.
 * A new cell starts as ItemType.Arrow.
 */
package com.calrovia.android.health.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calrovia.android.health.service.model.config.item.builder.ItemType;

/** A settings row: title on the left, then a value or a switch, as its ItemType says. */
public class CellView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    private final SwitchCompat switchView;

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        switchView = new SwitchCompat(context);
        // Width 0 with weight 1 lets the title fill whatever space the value and switch leave
        // free.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView);
        addView(switchView);
        setCellType(ItemType.Arrow);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setOpenSwitch(boolean open) {
        // setChecked calls any listener set through setOnCheckedChangeListener when the state
        // changes, so setting the switch from code also fires that listener.
        switchView.setChecked(open);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setCellType(ItemType type) {
        // A hidden child is GONE rather than INVISIBLE, so it frees its space in the row.
        titleView.setVisibility(type.showTitle() ? VISIBLE : GONE);
        valueView.setVisibility(type.showValue() ? VISIBLE : GONE);
        switchView.setVisibility(type.showSwitch() ? VISIBLE : GONE);
    }
}
