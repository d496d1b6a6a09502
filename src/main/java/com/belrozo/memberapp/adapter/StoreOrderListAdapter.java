/*
 * Inflates the store order row layout for each Record but binds no data: bindView returns the view
 * unchanged, so each row shows only what the layout itself defines.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.Record;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class StoreOrderListAdapter extends DataListAdapter<Record> {

    public StoreOrderListAdapter(Context context, List<Record> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.store_order_wait_send_or_receive_item;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        return view;
    }
}
