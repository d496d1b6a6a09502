/*
 * Binds StoreExchangeCar items into rows showing the product name, points and quantity. The
 * adapter is display-only: it sets no listeners and never changes the items.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class StoreExchangeCarAdapter extends DataListAdapter<StoreExchangeCar> {

    public StoreExchangeCarAdapter(Context context, List<StoreExchangeCar> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.common_adapter_item_for_shipping_address;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        // Each row reads a fresh item by position, so the text follows the current list contents
        // on every bind.
        StoreExchangeCar item = getItem(position);

        TextView tv_product_name = (TextView) holder.findView(R.id.tv_product_name);
        TextView tv_exchange_price = (TextView) holder.findView(R.id.tv_exchange_price);
        TextView tv_amount = (TextView) holder.findView(R.id.tv_amount);

        tv_product_name.setText(item.getName());
        tv_exchange_price.setText(item.getPoints());
        tv_amount.setText(item.getProductNum());
        return convertView;
    }
}
