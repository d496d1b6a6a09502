/*
 * Lists credited products numbered from 1 and keeps a selected flag and an enabled flag on each
 * item. setAllSelected and setItemsEnabled change every item and then call notifyDataSetChanged,
 * so bindView redraws each row from that item's flags. The adapter-level enabled field holds the
 * last value passed to setItemsEnabled.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class PointSucceedRecordAdapter extends DataListAdapter<SecurityCodeIntegral> {
    public PointSucceedRecordAdapter(Context context, List<SecurityCodeIntegral> lst) {
        super(context, lst);
    }

    /**
     * Stops at the first unselected item; an empty list counts as all selected.
     */
    private boolean isAllSelected() {
        boolean bFlag = true;
        for (int i = 0;i < items.size();i++) {
            SecurityCodeIntegral item = items.get(i);
            if (item.isSelected() == false) {
                bFlag = false;
                break;
            }
        }
        return bFlag;
    }

    public void setAllSelected(boolean bFlag) {
        for (SecurityCodeIntegral item : items) {
            item.setSelected(bFlag);
        }
        notifyDataSetChanged();
    }

    /**
     * Reflects only the last call to setItemsEnabled and does not follow enable flags changed
     * directly on items.
     */
    private boolean enabled = true;
    public boolean isItemsEnabled() {
        return enabled;
    }
    public void setItemsEnabled(boolean enable) {
        for (SecurityCodeIntegral item : items) {
            item.setEnable(enable);
        }
        enabled = enable;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final SecurityCodeIntegral item = getItem(position);
        final View v = holder.findView(R.id.v_list_item);
        final TextView tvIndex = (TextView) holder.findView(R.id.tv_index);
        final TextView tvName = (TextView) holder.findView(R.id.tv_name);
        tvIndex.setText(String.valueOf(position + 1) + ".");
        tvName.setText(item.getProdName());

        final TextView tvPointStr = (TextView) holder.findView(R.id.tv_point_str);
        final TextView tvProductIntegral = (TextView) holder.findView(R.id.tv_product_integral);
        // The row and both point labels take the item's own enable flag, so after
        // setItemsEnabled(false) and the redraw, every row is disabled.
        v.setEnabled(item.isEnable());
        tvPointStr.setEnabled(item.isEnable());
        tvProductIntegral.setEnabled(item.isEnable());
        tvProductIntegral.setText(item.getPoints());
        return convertView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.point_succeed_record_list_item;
    }
}
