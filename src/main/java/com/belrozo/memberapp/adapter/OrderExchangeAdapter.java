/*
 * Shows a read-only numbered list of products, giving each row its 1-based position, the product
 * name, and the points followed by a fixed suffix.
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

public class OrderExchangeAdapter extends DataListAdapter<SecurityCodeIntegral> {

    public OrderExchangeAdapter(Context context, List<SecurityCodeIntegral> lst) {
        super(context, lst);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        final TextView tvRank = (TextView)holder.findView(R.id.tv_rank) ;
        final TextView tvProductName = (TextView)holder.findView(R.id.tv_product_name);
        final TextView tvProductIntegral = (TextView)holder.findView(R.id.tv_product_integral);

        final SecurityCodeIntegral item = getItem(position);
        // The rank text comes from the row position alone, so rows are numbered in whatever order
        // the list holds them.
        tvRank.setText("" + (position + 1));
        tvProductName.setText(item.getProdName());
        tvProductIntegral.setText(item.getPoints() + "积分");

        return convertView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_exchange1_list_item;
    }


    /**
     * Returning false for every position makes all rows unclickable in the list and suppresses
     * their selection highlight.
     */
    @Override
    public boolean isEnabled(int position) {

        return false;
    }

}
