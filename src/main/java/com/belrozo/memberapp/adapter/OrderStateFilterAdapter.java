/*
 * Shows order-state filter labels that toggle on tap. After each toggle it checks every item and
 * tells the hosting OrderStateSourceCommonActivity whether the select-all control should be on or
 * off.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.StatusInfo;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.ui.interaction.activity.OrderStateSourceCommonActivity;

import java.util.List;

public class OrderStateFilterAdapter extends DataListAdapter<StatusInfo> {

    public OrderStateFilterAdapter(Context context, List<StatusInfo> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.common_order_state_source_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        final StatusInfo status = getItem(position);
        final TextView label = (TextView) holder.findView(R.id.tv_title);

        label.setText(status.getContent());

        // The label's selected look is set from the item's enabled flag on each bind, so recycled
        // rows show the right state.
        label.setSelected(status.isEnabled());

        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model and the view are flipped together so a later rebind matches what the
                // user just saw.
                status.setEnabled(!status.isEnabled());
                label.setSelected(!label.isSelected());
                //每次选中状态改变后检查所有选项，全部选中时才选中全状态
                int size = getCount();
                // The scan stops at the first disabled item and turns select-all off. Only when it
                // reaches the last index with every item enabled is select-all turned on. For
                // flags true,false,true it stops at index 1.
                for (int i = 0; i < size; i++) {
                    StatusInfo statusInfo = getItem(i);
                    if (!statusInfo.isEnabled()) {
                        ((OrderStateSourceCommonActivity) context).setSelectAll2Invalid();
                        break;
                    } else {
                        // The context is cast to OrderStateSourceCommonActivity here, so the
                        // adapter must be created with that activity.
                        if (i == size - 1 && statusInfo.isEnabled()) {
                            ((OrderStateSourceCommonActivity) context).setSelectAll2Valid();
                        }
                    }
                }
            }
        });
        return convertView;
    }
}
