/*
 * Lists saved member phone numbers, each row with a delete button. A delete removes the number
 * from the MemberPhoneLog record, re-serialises its phone list to JSON, writes the record back
 * through DBExecutor, and refreshes the list. An optional EmptyListener is told when the list runs
 * out.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberPhoneLog;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.utils.JsonUtils;

import com.shizhefei.db.DBExecutor;

import java.util.List;

public class MemberPhoneAdapter extends DataListAdapter<String> {
    private MemberPhoneLog memberPhoneLog;
    private EmptyListener emptyListener;
    /**
     * Obtained once from the context in the constructor and reused for every delete.
     */
    private DBExecutor db;

    public MemberPhoneAdapter(Context context, List<String> items,MemberPhoneLog memberPhoneLog) {
        super(context, items);
        db= DBExecutor.getInstance(context);
        this.memberPhoneLog=memberPhoneLog;
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface EmptyListener {
        void onListEmpty();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.loginlog_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {

        TextView usernameTv = (TextView) holder.findView(R.id.username_tv);
        ImageView deleteBtn = (ImageView) holder.findView(R.id.btn_del);
        usernameTv.setText(getItem(position));


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the position captured when this row was bound. Removing it from the
                // log's own list keeps the in-memory record in step with what is saved.
                memberPhoneLog.getMemberPhones().remove(position);
                // The stored string form must be rebuilt before updateById, or the saved record
                // would still hold the old numbers.
                memberPhoneLog.setMemberPhonesStr(JsonUtils.toJson(memberPhoneLog.getMemberPhones()));
                db.updateById(memberPhoneLog);
                notifyDataSetChanged();
                //如果删除后列表没有数据了，则通知监听者
                if (items.size() <= 0 && emptyListener != null)
                    emptyListener.onListEmpty();
            }
        });

        return convertView;

    }


}
