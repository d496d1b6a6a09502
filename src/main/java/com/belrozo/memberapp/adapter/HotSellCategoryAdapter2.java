/*
 * Fills one ranked row for each hot-selling category in a fixed row layout. Each row shows its
 * one-based rank, the series name, and formatted totals for points, customers and new members. A
 * null item or an empty field falls back to an empty name or "0". The divider under a row is
 * hidden only on the final item.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.ui.base.ItemViewAdapter;
import com.belrozo.memberapp.utils.TextFormatUtils;

import java.util.List;

public class HotSellCategoryAdapter2 extends ItemViewAdapter<HotSellCategory>{

    public HotSellCategoryAdapter2(Context context, List<HotSellCategory> items) {
        super(context, items);
    }

    public HotSellCategoryAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hot_sell_table_item_chain;
    }

    @Override
    public View bindView(final int position,  View view) {

        HotSellCategory obj = (HotSellCategory)getItem(position);

        TextView rank = (TextView) view.findViewById(R.id.tv_rank);
        TextView type = (TextView) view.findViewById(R.id.tv_type);
        TextView integral = (TextView) view.findViewById(R.id.tv_integral);
        TextView client_num = (TextView) view.findViewById(R.id.tv_client_num);
        TextView client_new_num = (TextView) view.findViewById(R.id.tv_client_new_num);
        View line = view.findViewById(R.id.v_divider_line);

        // Rank is one-based, so position 0 shows "1" and position 4 shows "5".
        rank.setText(position + 1 + "");

        if(null != obj) {
            type.setText(!TextUtils.isEmpty(obj.getSeriesName()) ? obj.getSeriesName() : "");
            // An empty or null total shows "0" and skips formatNumber, so the formatter only ever
            // receives non-empty strings.
            integral.setText(!TextUtils.isEmpty(obj.getTotalPoints()) ? TextFormatUtils.formatNumber(obj.getTotalPoints()) :  "0");
            client_num.setText(!TextUtils.isEmpty(obj.getNumTotal()) ? TextFormatUtils.formatNumber(obj.getNumTotal()) : "0");
            client_new_num.setText(!TextUtils.isEmpty(obj.getNumNewMember()) ? TextFormatUtils.formatNumber(obj.getNumNewMember()) : "0");
        }else{
            // A null item still writes every field, so the row shows no text left over from an
            // earlier bind of the same view.
            type.setText("");
            integral.setText( "0") ;
            client_num.setText( "0");
            client_new_num.setText( "0");
        }

        // Visibility is set both ways because row views can carry an old state. With 3 items, only
        // position 2 hides its divider.
        if(position == items.size()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
