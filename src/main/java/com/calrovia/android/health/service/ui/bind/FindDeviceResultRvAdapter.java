/*
 * Lists found devices as single-choice rows. It supplies the row layout and the binding variable
 * ids that the base adapter uses to set each item and its selected state. After the base binding,
 * the row at position 0 is flagged as nearest.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.annotation.NonNull;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.databinding.ScaleListviewFindDeviceResultItemBinding;
import com.calrovia.android.health.service.ui.DefaultDataBindingViewHolder;
import com.calrovia.android.health.service.ui.SingleChoiceDataBindingRvAdapter;

public class FindDeviceResultRvAdapter extends SingleChoiceDataBindingRvAdapter<ScaleListviewFindDeviceResultItemBinding, DeviceInfo> {

    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    @Override
    public int getSelectedVariableId() {
        return BR.selected;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.scale_listview_find_device_result_item;
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultDataBindingViewHolder<ScaleListviewFindDeviceResultItemBinding> holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set the flag because recycled holders keep their old binding. For example,
        // a holder reused from position 0 for position 3 would otherwise still show nearest.
        if (position == 0) {
            holder.getBinding().setNearest(true);
        } else {
            holder.getBinding().setNearest(false);
        }
    }
}
