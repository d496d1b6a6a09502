/*
 * Binds TombiExchangeCar items into read-only gift rows showing the product name, the tombi points
 * needed and the quantity. It sets no listeners and does no database work.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class TombiGiftAdapter extends DataListAdapter<TombiExchangeCar> {

    public TombiGiftAdapter(Context context, List<TombiExchangeCar> items){
        super(context, items);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.tombi_shipping_addr_gift_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        final TombiExchangeCar item = getItem(position);
        TextView tv_product_name = (TextView) holder.findView(R.id.tv_product_name);
        TextView tv_need_tombi = (TextView) holder.findView(R.id.tv_need_tombi);
        TextView tv_amount = (TextView) holder.findView(R.id.tv_amount);

        tv_product_name.setText(item.getName());
        tv_need_tombi.setText(item.getPoints());
        // The quantity comes from the item's own productNum, so it shows what the list holds and
        // not the stored cart count.
        tv_amount.setText(item.getProductNum());



        return convertView;
    }
}
