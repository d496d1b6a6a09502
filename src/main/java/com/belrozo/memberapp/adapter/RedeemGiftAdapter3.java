/*
 * Shows redeemable gifts as ranked rows that cannot be tapped. Each row has a one-based rank, the
 * gift name, and the required points followed by a fixed suffix.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.RedeemGift;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class RedeemGiftAdapter3 extends DataListAdapter<RedeemGift> {
    public RedeemGiftAdapter3(Context context, List<RedeemGift> lst) {
        super(context, lst);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_exchange1_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView rank = (TextView) holder.findView(R.id.tv_rank);
        TextView product_name = (TextView) holder.findView(R.id.tv_product_name);
        TextView product_integral = (TextView) holder.findView(R.id.tv_product_integral);
        RedeemGift obj = getItem(position);
        // Rank is the position plus one, so the first gift shows "1".
        rank.setText(position + 1 + "");
        product_name.setText(obj.getGiftName());
        // The points value is concatenated with the suffix, so 500 is shown as "500" followed by
        // the suffix.
        product_integral.setText(obj.getRedeemPoints() + "积分");

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
