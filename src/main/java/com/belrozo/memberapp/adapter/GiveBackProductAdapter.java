/*
 * Lists the products being given back, with name, number, exchange points and an editable amount,
 * and lets the user delete a row or step its amount up or down. Every change updates the item and
 * then posts a PointsChangedEvent on the default EventBus, so subscribers can recompute totals
 * from the updated list.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.PointsChangedEvent;
import com.belrozo.memberapp.net.domian.GiveBackProductItem;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GiveBackProductAdapter extends DataListAdapter<GiveBackProductItem> {

    public GiveBackProductAdapter(Context context, List<GiveBackProductItem> lst) {
        super(context, lst);
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        final GiveBackProductItem item = getItem(position);
        final ImageView ivBack = (ImageView) holder.findView(R.id.iv_delete);
        final TextView tvProductName = (TextView) holder.findView(R.id.tv_product_name);
        final TextView tvProductNo = (TextView) holder.findView(R.id.tv_product_no);
        final TextView tvExchangeIntegral = (TextView) holder.findView(R.id.tv_exchange_price);
        final TextView tvProductNum = (TextView) holder.findView(R.id.tv_product_num);
        final Button btnSub = (Button) holder.findView(R.id.btn_decrease);
        final Button btnAdd = (Button) holder.findView(R.id.btn_increase);

        tvProductName.setText(item.getBh_giftname());
        tvProductNo.setText(item.getBh_gift());
        tvExchangeIntegral.setText(item.getBh_exchange_points());
        tvProductNum.setText(item.getAmount());

        //单击"删除"图标
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was bound, then posts the event
                // because the totals depend on which rows remain.
                GiveBackProductAdapter.this.removeAt(position);
                EventBus.getDefault().post(new PointsChangedEvent());
            }
        });

        //单击"-"按钮
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is read back from the label text, which must parse as an int; label
                // and item are always updated together, so the two stay equal. Decrementing stops
                // at 0, so this button never makes an amount negative.
                int nNum = Integer.valueOf(tvProductNum.getText().toString());
                if (nNum > 0) {
                    --nNum;
                    item.setAmount("" + nNum);
                    tvProductNum.setText("" + nNum);
                    EventBus.getDefault().post(new PointsChangedEvent());
                }
            }
        });

        //单击"+"按钮
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound. Example: an amount of 3 becomes 4 in both the item and
                // the label, and then one event is posted.
                int nNum = Integer.valueOf(tvProductNum.getText().toString());
                ++nNum;
                item.setAmount("" + nNum);
                tvProductNum.setText("" + nNum);
                EventBus.getDefault().post(new PointsChangedEvent());
            }
        });

        return convertView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.give_back_product_item;
    }
}
