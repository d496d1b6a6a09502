/*
 * Renders one contact record per row: the contact time, the comment (or "无" when it is empty), a
 * source label and a row of tags. The source label is built from the contact type code and the
 * invite type codes. Views are looked up with findViewById on every bind. The tags list is a field
 * that each bind clears and refills, and the tag adapter reads that same field when it builds each
 * label.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.CallRecord;
import com.belrozo.memberapp.ui.base.ItemViewAdapter;
import com.belrozo.memberapp.ui.view.flowlayout.FlowLayout;
import com.belrozo.memberapp.ui.view.flowlayout.TagAdapter;
import com.belrozo.memberapp.ui.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系记录的适配器
 */
public class CallRecordAdapter extends ItemViewAdapter<CallRecord> {

    /**
     * Shared by every bindView call; it holds the non-empty tag strings of the record being bound.
     */
    private List<String> tags = new ArrayList<>();//记录强标签


    public CallRecordAdapter(Context context, List<CallRecord> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_accurate_touch_up_contact_record_item;
    }

    @Override
    public View bindView(int position, View view) {
        CallRecord callRecord = (CallRecord) getItem(position);
        TextView tvContactTime = (TextView)view.findViewById(R.id.adapter_accurate_touch_up_item_contact_time_tv);
        TagFlowLayout tfLytCommunicationResult = (TagFlowLayout)view.findViewById(R.id.adapter_accurate_touch_up_item_communicate_result_lyt);
        TextView tvCommunicationResult = (TextView)view.findViewById(R.id.adapter_accurate_touch_up_item_communicate_result_tv);
        TextView tvInvitationSource = (TextView)view.findViewById(R.id.adapter_accurate_touch_up_item_contact_type_tv);

        tvContactTime.setText(callRecord.getContactTime());
        tvCommunicationResult.setText(!TextUtils.isEmpty(callRecord.getComment()) ? callRecord.getComment() : "无");

        String contactTypeStr = "";
        String contactType = callRecord.getContactType();
        // The switch is on a String, so a null contact type throws NullPointerException; codes
        // other than "1", "2" and "3" leave the prefix empty.
        switch (contactType) {
            case "1":
                contactTypeStr = "【短信】";
                break;
            case "2":
                contactTypeStr = "【云呼叫】";
                break;
            case "3":
                contactTypeStr = "【电话】";
                break;
        }

        String inviteTypeStr = "";
        // The invite type string is checked with contains for the digits "1" to "6" in a fixed
        // order, and matching labels are joined with "|". For example, "2,6" gives "回购提醒|7天关怀".
        // Codes 3, 4 and 5 all map to 活动邀约, and 4 and 5 skip it when it is already present, so
        // "3,4,5" yields a single 活动邀约.
        if(!TextUtils.isEmpty(callRecord.getInviteType())){
            if(callRecord.getInviteType().contains("1")){
                inviteTypeStr = "日常沟通";
            }
            if(callRecord.getInviteType().contains("2")){
                if(!TextUtils.isEmpty(inviteTypeStr)){
                    inviteTypeStr += "|回购提醒";
                }else{
                    inviteTypeStr = "回购提醒";
                }
            }
            if(callRecord.getInviteType().contains("3")){
                if(!TextUtils.isEmpty(inviteTypeStr)){
                    inviteTypeStr += "|活动邀约";
                }else{
                    inviteTypeStr = "活动邀约";
                }
            }
            if(callRecord.getInviteType().contains("4")){
                if(!TextUtils.isEmpty(inviteTypeStr)){
                    if(!inviteTypeStr.contains("活动邀约")) {
                        inviteTypeStr += "|活动邀约";
                    }
                }else{
                    inviteTypeStr = "活动邀约";
                }
            }
            if(callRecord.getInviteType().contains("5")){
                if(!TextUtils.isEmpty(inviteTypeStr)){
                    if(!inviteTypeStr.contains("活动邀约")) {
                        inviteTypeStr += "|活动邀约";
                    }
                }else{
                    inviteTypeStr = "活动邀约";
                }
            }
            if(callRecord.getInviteType().contains("6")){
                if(!TextUtils.isEmpty(inviteTypeStr)){
                    inviteTypeStr += "|7天关怀";
                }else{
                    inviteTypeStr = "7天关怀";
                }
            }
        }
        // For example, contact type "3" with invite type "1,6" shows "【电话】日常沟通|7天关怀".
        tvInvitationSource.setText(contactTypeStr+inviteTypeStr);

        // Contact type "1" hides the result block and any other type shows it; visibility is set
        // in both branches so it always matches the current record.
        if(callRecord.getContactType().equalsIgnoreCase("1")){
            view.findViewById(R.id.adapter_accurate_touch_up_item_contact_result_lyt).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.adapter_accurate_touch_up_item_contact_result_lyt).setVisibility(View.VISIBLE);
        }

        // Cleared first so that tags from the previously bound record are not carried over.
        tags.clear();

        // Tags are added in the order phonecall, rebuy, backshop, eating, and empty fields are
        // skipped.
        if(!TextUtils.isEmpty(callRecord.getPhonecall())){
           tags.add(callRecord.getPhonecall());
        }

        if(!TextUtils.isEmpty(callRecord.getRebuy())){
            tags.add(callRecord.getRebuy());
        }

        if(!TextUtils.isEmpty(callRecord.getBackshop())){
            tags.add(callRecord.getBackshop());
        }

        if(!TextUtils.isEmpty(callRecord.getEating())){
            tags.add(callRecord.getEating());
        }

        // When none of the four fields is set, the flow layout is left as it was and no adapter is
        // attached.
        if(tags.size() > 0){
            TagAdapter tagAdapter = new TagAdapter(tags) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    // Inflated with attachToRoot false, because the flow layout adds the returned
                    // view itself.
                    TextView view = (TextView)LayoutInflater.from(context).inflate(R.layout.tag_label,tfLytCommunicationResult,false);
                    view.setBackgroundResource(R.drawable.label_round_orange_bg);

                    view.setTextColor(context.getResources().getColor(R.color.red_yellow));
                    view.setText(tags.get(position));
                    return view;
                }
            };

            // Both flags are set to false before the adapter is attached.
            tfLytCommunicationResult.setCanClickable(false);
            tfLytCommunicationResult.setCanResverClick(false);
            tfLytCommunicationResult.setAdapter(tagAdapter);
        }
        return view;
    }
}
