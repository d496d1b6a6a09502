/*
 * Lets the user pick or edit an SMS text for one or more members, then either send it through
 * SmsUtils or save it as a local template for the logged-in account. actionIntent packs the launch
 * extras, initData reads them and builds a four-tab pager whose starting tab depends on
 * actionType, and an SmsContentEvent posted on the bus fills the edit box. Sending first records
 * the contact with the server when the member is not yet marked as contacted: markContacted for
 * batches, sendSms for single members. Both requests are tagged, and onDestroy cancels them by
 * those tags. Saving keeps at most 20 rows per account and posts TemplateChangedEvent after each
 * insert.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.SmsTemplatePagerAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.model.ContactStatusEvent;
import com.belrozo.memberapp.model.SmsContentEvent;
import com.belrozo.memberapp.model.TemplateChangedEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.PagerSlidingTabStrip;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.SmsUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.FindSql;
import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送短信模板选择、自定义页面。
 */

public class SelectLM2SmsTemplateActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Title of the fourth pager tab; setupPager adds it as the last entry of templates.
     */
    public static final String customTab = "自定义";
    /**
     * Intent extra keys shared by actionIntent and initData; a key that differs between writer and
     * reader reads back as null, 0 or false.
     */
    private static final String PHONE_KEY = "member_phone";
    private static final String NAME_KEY = "member_name";
    private static final String IDS_KEY = "member_ids";
    private static final String BATCH_SMS_KEY = "MEMBER_BATCH_SMS";
    private static final String ACTION_TYPE_KEY = "INTENTACTIONTYPEKEY";
    private static final String HAS_CONTACTED_KEY = "HASCONTACTEDKEY";

    /**
     * Of these four, actionIntent only puts MEMBER_DATE_KEY, so a launch through it leaves invmid
     * and memberId null and actType 0.
     */
    private static final String INVMID_KEY = "MEMBER_INVMID";
    private static final String ACT_TYPE_KEY = "MEMBER_ACTTYPE";
    private static final String MEMBER_ID_KEY = "MEMBER_ID";
    private static final String MEMBER_DATE_KEY = "MEMBER_DATE";

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SmsTemplatePagerAdapter pagerAdapter;
    private List<String> templates = new ArrayList<>();
    private EditText contentEdit;
    private Button sendButton;
    private Button saveButton;

    /**
     * Chooses the first tab in setupPager: 0 and 2 open tab 0, 1 opens tab 1, 3 opens tab 2, and
     * any other value leaves the pager on its default page.
     */
    private int actionType = 0;
    /**
     * May hold several numbers joined by commas; onClick converts them to semicolons before
     * sending.
     */
    private String memberPhone;
    private String memberName;
    private String memberIds;
    private String memberDate;

    private boolean hasContacted;//是否已联系过
    private boolean batchSms;//是否是批量发送
    private String invmid = "";
    private int actType;
    private String memberId = "";

    private DBExecutor dbManager;
    private UMShareListener shareListener;

    /**
     * The Account is stored under the literal key "KEYACCOUNT" rather than a constant, so it can
     * only be read back under that exact string.
     */
    public static void actionIntent(Context context, int actionType, String memberPhone, String memberIds, String memberName, boolean hasContacted, boolean batchSms, String memberDate, Account account){
        Intent intent = new Intent(context, SelectLM2SmsTemplateActivity.class);
        intent.putExtra(ACTION_TYPE_KEY, actionType);
        intent.putExtra(PHONE_KEY, memberPhone);
        intent.putExtra(IDS_KEY, memberIds);
        intent.putExtra(NAME_KEY, memberName);
        intent.putExtra(HAS_CONTACTED_KEY, hasContacted);
        intent.putExtra(BATCH_SMS_KEY, batchSms);
        intent.putExtra(MEMBER_DATE_KEY, memberDate);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // saveTemplate relies on this executor, so initData must run before any save.
        dbManager = DBExecutor.getInstance(context);
        if(getIntent() != null){
            memberPhone = getIntent().getStringExtra(PHONE_KEY);
            memberIds = getIntent().getStringExtra(IDS_KEY);
            memberName = getIntent().getStringExtra(NAME_KEY);
            actionType = getIntent().getIntExtra(ACTION_TYPE_KEY, 0);
            hasContacted = getIntent().getBooleanExtra(HAS_CONTACTED_KEY, false);
            batchSms = getIntent().getBooleanExtra(BATCH_SMS_KEY, false);

            invmid = getIntent().getStringExtra(INVMID_KEY);
            actType = getIntent().getIntExtra(ACT_TYPE_KEY, 0);
            memberId = getIntent().getStringExtra(MEMBER_ID_KEY);
            memberDate = getIntent().getStringExtra(MEMBER_DATE_KEY);
        }
        // setupPager uses viewPager and tabStrip from initView and the memberName just read, so it
        // needs both to have happened first.
        setupPager(actionType);

        /********************************友盟分享*****************************************/
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                    toastMsgShort("发送成功");
                    if(!hasContacted){//如果未曾联系过, 则联系一次
                        if(batchSms){
                            markContacted(memberIds, memberPhone);
                        }else{
                            sendSms(memberPhone, memberIds);
                        }
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                toastMsgShort("发送失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                toastMsgShort("取消发送");
            }
        };
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.select_sms_template);

        contentEdit = (EditText) findRootViewById(R.id.select_sms_template_send_content_edt);
        sendButton = (Button) findRootViewById(R.id.select_sms_template_sms_send_tv);
        saveButton = (Button) findRootViewById(R.id.select_sms_template_save_send_tv);
        sendButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findRootViewById(R.id.select_sms_template_guide_tabs);
        viewPager = (ViewPager) findRootViewById(R.id.select_sms_template_guide_pager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the share SDK so that its share and auth callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so text made only of spaces counts as empty and is rejected below.
        String toSendSmsText = contentEdit.getText().toString().trim();
        switch (v.getId()){
            case R.id.select_sms_template_sms_send_tv:
                if (TextUtils.isEmpty(toSendSmsText)){
                    toastMsgShort("发送内容不能为空");
                    return;
                }

                // The contact request is asynchronous and is fired before the SMS hand-off, so the
                // send does not wait for it or depend on its outcome.
                if(!hasContacted){
                    if(batchSms){
                        markContacted(memberIds, memberPhone);
                    }else{
                        sendSms(memberPhone, memberIds);
                    }
                }

                // Example: "111,222" becomes "111;222" before it is passed to SmsUtils.
                String toPhone = memberPhone;
                if(toPhone.contains(",")){
                    toPhone = toPhone.replace(",", ";");
                }
                SmsUtils.sendSms(toPhone, toSendSmsText);

                break;
            case R.id.select_sms_template_save_send_tv:
                if (TextUtils.isEmpty(toSendSmsText)){
                    toastMsgShort("保存内容不能为空");
                    return;
                }else{
                    saveTemplate(toSendSmsText);
                    // templates.size() is 4, one past the last index; ViewPager clamps it to page
                    // 3, the custom tab.
                    viewPager.setCurrentItem(templates.size(), true);
                    KeyboardUtils.hideSoftInput(context);//隐藏软键盘
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // These tags must match the strings passed in sendSms and markContacted, or those requests
        // would not be cancelled.
        SubscriptionRegistry.getInstance().unsubscribe("newRongLianCloudCall");
        SubscriptionRegistry.getInstance().unsubscribe("updateContactStatus");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SmsContentEvent event) {
        // Replaces whatever the user typed with the text carried by the event.
        contentEdit.setText(""+event.text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_sms_template_layout;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Restores a pending share-SDK auth result after the activity is recreated; the listener
        // is empty, so the outcome itself is ignored.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with fetchAuthResultWithBundle in onPostCreate, which reads this state back.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * 保存已经编辑好的模板, 用于下次调用。
     * @param content 编辑内容
     */
    private void saveTemplate(String content){
        // Loads every row for the account's phone, skips the save when an identical content
        // already exists, and otherwise inserts. At 20 or more rows it first deletes the row with
        // the smallest id. Example: 20 rows with ids 5 to 24 plus new text gives delete id 5,
        // insert, and the count stays 20. TemplateChangedEvent is posted only when a row was
        // inserted.
        AccurateTouchUpSmsTemplate smsTemplate = new AccurateTouchUpSmsTemplate();
        smsTemplate.setContent(content);
        smsTemplate.setAccount(account.getMobilePhone());
        FindSql selectSql = SqlFactory.find(AccurateTouchUpSmsTemplate.class)
                .where("account", "=", account.getMobilePhone());
        List<AccurateTouchUpSmsTemplate> templateList = dbManager.executeQuery(selectSql);
        // A null or empty result means there is no history for this account, so the content is
        // inserted directly in the else branch.
        if(templateList != null && templateList.size() > 0){
            List<String> contentList = new ArrayList<>();//判断是否已经存在相同短信
            for (AccurateTouchUpSmsTemplate template : templateList){
                contentList.add(template.getContent());
            }
            // The match is exact String equality on the trimmed text from onClick.
            if(!contentList.contains(content)){
                if(templateList.size() >= 20){//达到20个时删除最早的一条数据, 同时插入一条数据
                    String userPhone = account.getMobilePhone();
                    //手机号加引号并转义, 防止改变SQL语句
                    String quotedPhone = userPhone == null ? "null" : "'" + userPhone.replace("'", "''") + "'";
                    // The subquery picks the lowest id for this account, so only one row is
                    // removed per save even when more than 20 exist.
                    String deleteSql = "delete from AccurateTouchUpSmsTemplateTable where id = "
                            + "(select id from AccurateTouchUpSmsTemplateTable where account = "+quotedPhone+" order by id asc limit 1)";
                    Sql deleteWhere = Sql
                            .valueOf(AccurateTouchUpSmsTemplate.class, deleteSql);
                    dbManager.execute(new Sql[]{deleteWhere});
                    dbManager.insert(smsTemplate);
                }else{
                    dbManager.insert(smsTemplate);
                }
                // Lets subscribers reload the saved list; it is not posted when the content was a
                // duplicate.
                EventBus.getDefault().post(new TemplateChangedEvent());
            }
        }else{
            dbManager.insert(smsTemplate);
            EventBus.getDefault().post(new TemplateChangedEvent());
        }

    }

    /**
     * Tab order here fixes the indices used for actionType and for the custom tab in onClick. The
     * offscreen limit equals the page count, so all four pages stay alive while switching tabs.
     */
    private void setupPager(int actionType){
        templates.add("7天关怀");
        templates.add("回购提醒");
        templates.add("活动邀约");
        templates.add(customTab);
        pagerAdapter = new SmsTemplatePagerAdapter(getSupportFragmentManager(), templates, memberName);
        viewPager.setOffscreenPageLimit(templates.size());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        setupTabStyle();
        if (actionType == 0){
            viewPager.setCurrentItem(0);
        }
        else if (1 == actionType){
            viewPager.setCurrentItem(1);
        }
        else if (2 == actionType){
            viewPager.setCurrentItem(0);
        }
        else if (3 == actionType){
            viewPager.setCurrentItem(2);
        }
    }

    private void setupTabStyle() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();

        tabStrip.setShouldExpand(true);
        // Fully transparent, so no dividers are drawn between tabs.
        tabStrip.setDividerColor(0x00000000);
        tabStrip.setUnderlineColorResource(R.color.white);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.4f, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.4f, dm));
        // COMPLEX_UNIT_PX returns the value unchanged, so the text size is the pixel size of the
        // sp_15 dimension.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.sp_15),dm));
        tabStrip.setIndicatordividerColorResource(R.color.white);
        tabStrip.setIndicatorDividerWidth((int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,1.4f,dm));
        tabStrip.setIndicatorColorResource(R.color.red_yellow);
        tabStrip.setSelectedTextColorResource(R.color.red_yellow);
        tabStrip.setTabBackground(0);
    }

    //记录云呼叫联系, 状态为"0"且未曾联系过时通知更新联系状态
    private void sendSms(String toNum, String membersId){
        // The result handler posts ContactStatusEvent only when the returned CloudCall status is
        // "0" and the member was not already contacted; failures are ignored.
        ApiRequests.newCloudCall(membersId, toNum,
                account.getMemberId() + "", account.getMobilePhone(), account.getOrgNo(), 1, "",
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The cast assumes the response is an ApiResult whose body is a CloudCall.
                        ApiResult result = (ApiResult) response;
                        if(result.body() != null){
                            if(((CloudCall) result.body()).getStatus().equalsIgnoreCase("0")){
                                if(!hasContacted){
                                    EventBus.getDefault().post(new ContactStatusEvent(""));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse error) {
                    }
                }), "newRongLianCloudCall");
    }


    /**
     * 更新联系状态
     * @param ids 会员id
     * @param toNum 手机号
     */
    private void  markContacted(String ids, String toNum){
        // Unlike sendSms, any successful response posts ContactStatusEvent without inspecting the
        // body, and failures are silent.
        ApiRequests.updateCloudCallContact(ids, toNum, account.getMobilePhone(), account.getMemberId() + "",
                account.getOrgNo(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        EventBus.getDefault().post(new ContactStatusEvent(""));
                    }
                    @Override
                    public void onFailure(BaseResponse error) {

                    }
                }), "updateContactStatus");
    }
}
