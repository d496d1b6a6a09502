/*
 * Lists SMS templates by their content text and tracks one chosen row by its index. Clicking a
 * row's text stores that position and redraws the whole list. Each bind marks the text view as
 * selected only when its position equals selectedPosition.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

/**
 * 选择短信适配器
 */
public class SmsTemplateAdapter extends DataListAdapter<AccurateTouchUpSmsTemplate> {

    /**
     * -1 means no template is chosen, and no row position matches it.
     */
    private int selectedPosition = -1;

    public SmsTemplateAdapter(Context context, List<AccurateTouchUpSmsTemplate> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.select_sms_template_list_item;
    }

    @Override
    public View bindView(final int position, View view, ViewHolder holder) {
        TextView textView = (TextView) holder.findView(R.id.tv_sms);
        String title = getItem(position).getContent();
        textView.setText(title);
        // Set on every bind, so a row that has lost the selection is cleared as well.
        textView.setSelected(position == selectedPosition);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    //设置选择的位置
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // The whole list is redrawn because the previously chosen row must also change state.
        notifyDataSetChanged();
    }
}
