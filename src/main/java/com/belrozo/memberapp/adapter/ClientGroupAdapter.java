/*
 * Lists client groups for bulk SMS sending and keeps at most one of them selected through each
 * item's flag. Clicking a group with zero members only shows a toast. Clicking an unselected group
 * selects it at once if the host activity already holds that group's client list; otherwise it
 * hands the activity this adapter and the position so the members can be fetched. Clicking an
 * already selected group only notifies the activity. The context is cast to SmsMarketingActivity
 * in several places, so the adapter works only when created with that activity.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.MyClientGroupItem;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.ui.index.activity.SmsMarketingActivity;

import java.util.List;

/**
 * 选择群发客户组的适配器
 */
public class ClientGroupAdapter extends DataListAdapter<MyClientGroupItem> {

    /**
     * Stays -1 until a group is selected; it is set by selectItem and restoreSelection.
     */
    private int selectedPosition = -1;

    public ClientGroupAdapter(Context context, List<MyClientGroupItem> items) {
        super(context, items);
    }

    /**
     * 选择群发对象的item
     */
    private void selectItem(int position) {
        // Marks the item at position as selected and every other item as unselected. If position
        // is out of range, all items are cleared and selectedPosition keeps its old value.
        for (int i = 0; i < getCount(); i++) {
            MyClientGroupItem item = getItem(i);
            if (i != position) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
                selectedPosition = position;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    //选中群组并通知页面
    public void selectGroup(int position) {
        // The local flags are updated first, then the activity is told which position was chosen.
        selectItem(position);
        SmsMarketingActivity activity = (SmsMarketingActivity) context;
        activity.selectClientGroup(position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.select_client_listview_item;
    }

    @Override
    public View bindView(final int position, View view, ViewHolder holder) {
        LinearLayout llAll = (LinearLayout) holder.findView(R.id.ll_item);
        TextView tvGroupName = (TextView) holder.findView(R.id.tv_group_name);
        TextView tvClientNum = (TextView) holder.findView(R.id.tv_client_num);
        TextView tvClientTips = (TextView) holder.findView(R.id.tv_client_tips);

        //客户分组数据源
        final MyClientGroupItem item = getItem(position);

        tvGroupName.setText(item.getTitle());
        // The count is shown in parentheses; for example, 12 becomes "( 12 )".
        tvClientNum.setText("( " + item.getNum() + " )");
        tvClientTips.setText(item.getTips());

        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group with zero members cannot be chosen; the click ends after the toast.
                if(item.getNum() == 0){
                    showToast("人数为0，无法选择",Toast.LENGTH_SHORT);
                    return;
                }

                if (!item.isSelected()) {//未选中的分组
                    SmsMarketingActivity activity = (SmsMarketingActivity) context;
                    if (activity.isPositionHasClientList(position)) {//已经加载过来的，直接根据position选择
                        selectGroup(position);
                    } else {//没有加载客户数据，交给页面获取
                        SmsMarketingActivity activity1 = (SmsMarketingActivity) context;
                        activity1.getMemberList(ClientGroupAdapter.this, position);
                    }
                } else {
                    // For a group that is already selected, the flags are left unchanged and the
                    // activity is only notified again.
                    SmsMarketingActivity activity = (SmsMarketingActivity) context;
                    activity.selectClientGroup(position);
                }
            }
        });
        return view;
    }

    private void restoreSelection(){
        // Sets selectedPosition to the first item whose flag is set; if no item is flagged, the
        // previous value is kept.
        for(int i = 0; i < getCount(); i++){
            MyClientGroupItem item = getItem(i);
            if(item.isSelected()){
                selectedPosition = i;
                break;
            }
        }
    }

    private void showToast(final String message,final int length){
        // A null or empty message shows nothing.
        if(TextUtils.isEmpty(message)){
            return;
        }
        // The toast must be shown on the main thread; when called from another thread, it is
        // posted through the activity's runOnUiThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final SmsMarketingActivity activity = (SmsMarketingActivity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    me.drakeet.support.toast.ToastCompat.makeText(context, message, length).show();
                }
            });
        } else {
            me.drakeet.support.toast.ToastCompat.makeText(context, message, length).show();
        }
    }
}
