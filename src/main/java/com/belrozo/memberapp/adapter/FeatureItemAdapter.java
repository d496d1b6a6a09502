/*
 * Draws a feature tile from a MemberRecord whose fields carry display data. The phone string holds
 * a drawable resource id, remark holds the name, email holds the badge text shown while the record
 * is active, and level holds the unread count. The icon and name are set only when those fields
 * are present, while both badges are shown or hidden on every bind.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberRecord;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.utils.TextFormatUtils;

import java.util.List;

/**
 * 加载工具的适配器
 */
public class FeatureItemAdapter extends DataListAdapter<MemberRecord> {

    public FeatureItemAdapter(Context context, List<MemberRecord> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.feature_item_layout;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        ImageView img = (ImageView)holder.findView(R.id.feature_item_icon);
        TextView tvName = (TextView)holder.findView(R.id.feature_item_name);

        TextView tvPrompt = (TextView)holder.findView(R.id.feature_item_notread_tv);

        TextView tvRedPackage = (AppCompatTextView)holder.findView(R.id.feature_item_red_package_tv);

        MemberRecord feature = getItem(position);

        // The phone value must be a non-empty integer string; it is parsed and used as the image
        // resource id.
        if(feature != null && !TextUtils.isEmpty(feature.getPhone()) && TextFormatUtils.isInteger(feature.getPhone())){
            img.setImageResource(Integer.valueOf(feature.getPhone()));
        }


        if(feature != null && !TextUtils.isEmpty(feature.getRemark())){
            tvName.setText(feature.getRemark());
        }

        if(feature.isActive()){
            tvRedPackage.setVisibility(View.VISIBLE);
            tvRedPackage.setText(feature.getEmail()+"");
        }else{
            tvRedPackage.setVisibility(View.GONE);
        }


        // Counts above 99 show "99+" (150 gives "99+", 5 gives "5"); zero or a negative count
        // hides the badge.
        if(feature.getLevel() > 0){//显示提醒图标
            tvPrompt.setVisibility(View.VISIBLE);
            if(feature.getLevel() > 99) {
                tvPrompt.setText("99+");
            }else{
                tvPrompt.setText(feature.getLevel()+"");
            }
        }else{
            tvPrompt.setVisibility(View.GONE);
        }
        return view;
    }
}
