/*
 * Renders one ranking-table row per hot-selling category: its rank, its series name, and formatted
 * totals for points, customers and new members.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.utils.TextFormatUtils;

import java.util.List;

public class HotSellCategoryAdapter extends DataListAdapter<HotSellCategory> {

    public HotSellCategoryAdapter(Context context, List<HotSellCategory> lst) {
        super(context, lst);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        final HotSellCategory item = getItem(position);
        holder.findView(R.id.v_dash);
        final TextView tvRank = (TextView)holder.findView(R.id.tv_rank);
        final TextView tvType = (TextView)holder.findView(R.id.tv_type);
        final TextView tvIntegral = (TextView)holder.findView(R.id.tv_integral);
        final TextView tvClientNum = (TextView)holder.findView(R.id.tv_client_num);
        final TextView tvClientNewNum = (TextView)holder.findView(R.id.tv_client_new_num);

        // The rank is the 1-based list position, so the list must already be in ranked order;
        // position 0 shows "1".
        tvRank.setText((position + 1) + "");
        tvType.setText(item.getSeriesName());
        // All three totals go through TextFormatUtils.formatNumber, so any change to the number
        // display is made there.
        tvIntegral.setText(TextFormatUtils.formatNumber(item.getTotalPoints()));
        tvClientNum.setText(TextFormatUtils.formatNumber(item.getNumTotal()));
        tvClientNewNum.setText(TextFormatUtils.formatNumber(item.getNumNewMember()));

        return convertView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hot_sell_table_item;
    }
}
