/*
 * Lists SMS templates for one customer. Each row shows a template title and its text, with
 * placeholders filled from the customer name, the account and the store. Tapping the title
 * collapses or expands the text. The send button first requests a cloud call with the caller id
 * and account details, then opens a messaging app addressed to phoneNumber with the filled text
 * prefilled. phoneNumber is set only through setPhoneNumber, so it must be set before a send is
 * tapped.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class SmsTemplateAdapter2 extends DataListAdapter<AccurateTouchUpSmsTemplate> {

    /**
     * This field is used both as the call target and as the SMS recipient.
     */
    private String phoneNumber;
    private long callerId;
    private Account account;
    private String consumerName;
    private StoreInfo storeInfo;


    public SmsTemplateAdapter2(Context context, List<AccurateTouchUpSmsTemplate> lst, long callerId, String consumerName, Account account, StoreInfo storeInfo) {
        super(context, lst);
        this.callerId = callerId;
        this.account = account;
        this.consumerName = consumerName;
        this.storeInfo = storeInfo;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.sms_template_listview_item;
    }
    /**
     * Replaces four bracketed placeholders, and each missing value becomes an empty string. For
     * example, "Hi 【consumerName】" with consumerName "X" becomes "Hi X", while an empty
     * consumerName gives "Hi ".
     */
    private String fillTemplate(String content){
        // Null or empty content returns "" at once.
        if(TextUtils.isEmpty(content)){
            return "";
        }
        if(content.contains("【consumerName】")){
            content = content.replace("【consumerName】", (!TextUtils.isEmpty(consumerName))?consumerName:"");
        }
        if(content.contains("【storeName】")){
            // The store name is filled in only when the account has an org id and storeInfo has a
            // name. Otherwise the placeholder is removed.
            content = content.replace("【storeName】", (account != null && !TextUtils.isEmpty(account.getOrgId())
                    && storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgName()))?
                    storeInfo.getOrgName() : "");
        }
        if(content.contains("【clerkName】")){
            content = content.replace("【clerkName】", (account != null && !TextUtils.isEmpty(account.getMemberName()))?account.getMemberName() :"");

        }
        if(content.contains("【clerkPhone】")){
            content = content.replace("【clerkPhone】", (account != null && !TextUtils.isEmpty(account.getMobilePhone()))?account.getMobilePhone():"");
        }
        return content;
    }
    public void   setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        LinearLayout typeNameLayout = (LinearLayout)holder.findView(R.id.sms_template_item_type_name_lyt);
        TextView typeName = (TextView)holder.findView(R.id.sms_template_item_type_name_tv);
        LinearLayout titleLayout = (LinearLayout)holder.findView(R.id.sms_template_item_title_lyt);
        TextView title = (TextView)holder.findView(R.id.sms_template_item_title_tv);
        final ImageView titleArrow = (ImageView)holder.findView(R.id.sms_template_item_title_iv);
        final  LinearLayout contentLayout = (LinearLayout)holder.findView(R.id.sms_template_item_content_lyt);
        TextView content = (TextView)holder.findView(R.id.sms_template_item_content_tv);
        Button sendBtn = (Button)holder.findView(R.id.sms_template_item_send_btn);

        AccurateTouchUpSmsTemplate smsTemplate = getItem(position);
        // smsBody stays "" when the item is null, so a send from that row opens the messaging app
        // with an empty body.
        String smsBody = "";
        if(smsTemplate != null){
            smsBody = fillTemplate(smsTemplate.getContent());
            typeName.setText("最近活动");
            title.setText("活动：" + smsTemplate.getTitle());
            content.setText("短信内容：" + smsBody);
            titleArrow.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle follows the current visibility. A right arrow marks collapsed
                    // text and a down arrow marks expanded text.
                    if(contentLayout.getVisibility() == View.VISIBLE){
                        contentLayout.setVisibility(View.GONE);
                        titleArrow.setImageResource(R.drawable.textview_arrow_right);
                    }else {
                        contentLayout.setVisibility(View.VISIBLE);
                        titleArrow.setImageResource(R.drawable.textview_arrow_down);
                    }
                }
            });
        }

        // An effectively final copy lets the click listener capture the filled body.
        final String smsBody1 = smsBody;
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                makeCall(phoneNumber,callerId);
                //发送短信
                Uri smsToUri = Uri.parse("smsto:"+ phoneNumber);
                // An ACTION_VIEW intent on an smsto: URI opens a compose screen for that number,
                // and the "sms_body" extra prefills its text. The messaging screen opens without
                // waiting on the call callbacks, which are empty.
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);

                intent.putExtra("sms_body",smsBody1);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Builds the cloud-call request. The caller id is turned into a string, and the org number,
     * owner id and owner phone are taken from the account. Without an account those three stay
     * empty strings. Both callbacks are empty, so success and failure are ignored.
     */
    private void makeCall(String phoneNumber, long callerId) {

        String cid = callerId + "";
        String orgId = "";
        if(account != null){
            orgId = account.getOrgNo();
        }
        String ownerId = "";
        if(account != null){
            ownerId = account.getMemberId()+ "";
        }
        String ownerPhone = "";
        if(account != null){
            ownerPhone = account.getMobilePhone();
        }
        ApiRequests.cloudCall(cid, phoneNumber, orgId, ownerId, ownerPhone, 1,
                1, new ProgressSubscriber(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object resultData) {}

            @Override
            public void onFailure(BaseResponse result) { }
        }),"rongLianCloudCall");
    }

}
