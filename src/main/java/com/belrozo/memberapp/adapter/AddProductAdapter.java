/*
 * Shows a numbered, editable list of products where each row has minus and plus buttons around a
 * quantity field. A button press reads the field, adjusts the count within 0 to 99, writes the new
 * text back to both the field and the row's Product, and posts a ProductAmountChangedEvent on the
 * default EventBus so listeners can react to the new amount. The field's text, not the stored
 * amount, is the starting point for each press.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.ProductAmountChangedEvent;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.ui.view.CircleTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddProductAdapter extends DataListAdapter<Product> {

    public AddProductAdapter(Context context, List<Product> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_member_profile_add_product;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        CircleTextView tv_item_pos = (CircleTextView) holder.findView(R.id.tv_item_pos_my_member_profile_add_product);
        TextView tv_item_name = (TextView) holder.findView(R.id.tv_item_name_my_member_profile_add_product);
        Button my_member_profile_add_product_decrease_btn = (Button) holder.findView(R.id.my_member_profile_add_product_decrease_btn);
        Button my_member_profile_add_product_increase_btn = (Button) holder.findView(R.id.my_member_profile_add_product_increase_btn);
        final EditText my_member_profile_add_product_count_edt = (EditText) holder.findView(R.id.my_member_profile_add_product_count_edt);

        // The item is captured as final so both click listeners write back to the same Product
        // bound at this position.
        final Product item = getItem(position);

        // Row numbers are 1-based, so position 0 shows "1".
        tv_item_pos.setText(String.valueOf((position + 1)));
        tv_item_name.setText(item.getProdName());
        my_member_profile_add_product_count_edt.setText(item.getAmount() + "");

        my_member_profile_add_product_decrease_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed from the edit text; empty or non-integer text counts as 0.
                int count = parseCount(my_member_profile_add_product_count_edt);
                // Counts stop at 0: from 3 the field shows 2, and from 0 or any typed negative
                // value it shows 0.
                my_member_profile_add_product_count_edt.setText((count > 0 ? --count : 0) + "");
                // The amount is stored as the field's text, so the Product and the field always
                // agree after a press.
                item.setAmount(my_member_profile_add_product_count_edt.getText().toString());
                EventBus.getDefault().post(new ProductAmountChangedEvent(item));
            }
        });

        my_member_profile_add_product_increase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = parseCount(my_member_profile_add_product_count_edt);
                // Counts stop at 99: from 98 the field shows 99, and from 99 it stays 99.
                my_member_profile_add_product_count_edt.setText((count < 99 ? ++count : 99) + "");
                item.setAmount(my_member_profile_add_product_count_edt.getText().toString());
                EventBus.getDefault().post(new ProductAmountChangedEvent(item));
            }
        });
        return convertView;
    }

    /**
     * Any text that is not an int, including empty text or a number past the int range, throws
     * NumberFormatException and is read as 0.
     */
    private static int parseCount(EditText edt) {
        try {
            return Integer.parseInt(edt.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
