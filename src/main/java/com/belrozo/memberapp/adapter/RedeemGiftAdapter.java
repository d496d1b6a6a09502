/*
 * Shows a read-only, ranked list of redeemable gifts, one row per LocalRedeemGift with its name
 * and point cost.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class RedeemGiftAdapter extends DataListAdapter<LocalRedeemGift> {
    public RedeemGiftAdapter(Context context, List<LocalRedeemGift> items) {
        super(context, items);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_exchange1_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView tvRank = (TextView) holder.findView(R.id.tv_rank);
        TextView tvProductName = (TextView) holder.findView(R.id.tv_product_name);
        TextView tvProductIntegral = (TextView) holder.findView(R.id.tv_product_integral);


        LocalRedeemGift gift = getItem(position);


        // Ranks are 1-based, so the first gift shows "1".
        tvRank.setText((position + 1) + "");
        tvProductName.setText(gift.getName());
        // The point value is followed by a fixed points suffix.
        tvProductIntegral.setText(gift.getMemExchangePoints() + "积分");
        return convertView;
    }
}
