/*
 * Binds each DeviceStateWrapper into a row layout and opens that device's settings screen when the
 * row is clicked. Its diff callback treats two rows as the same device when their MAC strings
 * match. It treats them as unchanged when their connected flags are equal, so a freshly rebuilt
 * list only rebinds the rows whose connection flipped.
 */
package com.calrovia.android.health.service.ui.list;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.databinding.ScaleItemDeviceStatusListBinding;
import com.calrovia.android.health.service.model.list.DeviceStateWrapper;
import com.calrovia.android.health.service.ui.BaseDataBindingListAdapter;
import com.calrovia.android.health.service.utils.DeviceUtil;

public class DeviceStatusListAdapter extends BaseDataBindingListAdapter<ScaleItemDeviceStatusListBinding, DeviceStateWrapper> {

    public DeviceStatusListAdapter() {
        super(new DiffUtil.ItemCallback<DeviceStateWrapper>() {
            @Override
            public boolean areItemsTheSame(@NonNull DeviceStateWrapper oldItem, @NonNull DeviceStateWrapper newItem) {
                // The old item's MAC must not be null, or equals throws during the diff.
                return oldItem.getDevice().getMac().equals(newItem.getDevice().getMac());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DeviceStateWrapper oldItem, @NonNull DeviceStateWrapper newItem) {
                // Only the connected flag is compared, so other changes to a device with the same
                // MAC and flag leave its row as already drawn.
                return oldItem.isConnected() == newItem.isConnected();
            }
        });
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.scale_item_device_status_list;
    }

    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // open device detail settings page
        Intent intent = DeviceUtil.getDeviceSettingsIntent(context, getItem(position).getDevice().getMac());
        context.startActivity(intent);
    }
}
