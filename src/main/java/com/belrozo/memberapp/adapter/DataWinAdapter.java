/*
 * Binds MemberRecord rows to an icon and a name, taking the icon's resource id from the record's
 * phone field and the label from its address field.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberRecord;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class DataWinAdapter extends DataListAdapter<MemberRecord> {

    public DataWinAdapter(Context context, List<MemberRecord> lst) {
        super(context, lst);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        final ImageView ivIcon = (ImageView)holder.findView(R.id.iv_icon);
        final TextView tvName = (TextView)holder.findView(R.id.tv_name);

        MemberRecord mr = getItem(position);

        // The phone string is parsed as an int drawable id; a null or non-numeric value throws
        // NumberFormatException during binding.
        ivIcon.setImageResource(Integer.valueOf(mr.getPhone()));
        tvName.setText(mr.getAddress());

        return convertView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.data_win_item;
    }

}
