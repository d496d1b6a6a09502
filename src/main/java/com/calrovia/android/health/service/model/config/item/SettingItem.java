/*
 * Holds one settings row's data for data binding and also acts as the checked-change listener of
 * the row's switch. Changing the value notifies the binding. A switch change updates openSwitch
 * and then tells the item's OnSwitchListener, if one is set.
 */
package com.calrovia.android.health.service.model.config.item;

import android.widget.CompoundButton;

import androidx.databinding.BaseObservable;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.model.config.item.builder.ItemType;

/** One cell of a settings list; its switch reports to the item's listener. */
public class SettingItem extends BaseObservable implements CompoundButton.OnCheckedChangeListener {

    public interface OnSwitchListener {
        void onSwitch(SettingItem item, boolean open);
    }

    private final String title;
    private final ItemType itemType;
    private String value;
    private String tagText;
    private boolean openSwitch;
    private OnSwitchListener onSwitchListener;

    public SettingItem(String title, ItemType itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getValue() {
        return value;
    }

    public SettingItem setValue(String value) {
        this.value = value;
        // BR._all makes the binding re-read every property of the item, not just the value.
        notifyPropertyChanged(BR._all);
        return this;
    }

    public String getTagText() {
        return tagText;
    }

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public SettingItem setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
        return this;
    }

    public SettingItem setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the switch to the state already held, for example when a row is bound again,
        // also fires this callback; the equality check drops that echo so the listener only hears
        // real changes. Example: openSwitch is true and the switch is set checked, which is
        // ignored; the user turns it off, openSwitch becomes false and onSwitch gets false.
        if (isChecked == openSwitch) {
            return;
        }
        // Updated before the listener runs, so isOpenSwitch already reports the new state inside
        // onSwitch.
        openSwitch = isChecked;
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(this, isChecked);
        }
    }
}
