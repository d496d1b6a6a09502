/*
 * Sends one SMS text to the phone numbers of every member in a chosen client group. Tapping
 * "select client" loads the group counts once and caches them in clientGroups, then shows a
 * selection dialog; tapping "select template" does the same with smsTemplates, and confirming a
 * template copies its content into the message box. Members for each group are fetched by
 * getMemberList into one of four lists indexed 0 to 3, and selectClientGroup records which group
 * is chosen in selectedClientGroupIndex. The send button checks for message text and a chosen
 * group, then joins that group's phone numbers and hands them to SmsUtils.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.adapter.ClientGroupAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyClientGroupInfo;
import com.belrozo.memberapp.net.domian.MyClientGroupItem;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogSelectClientFragment;
import com.belrozo.memberapp.ui.view.AlertDialogSelectSmsTemplateFragment;
import com.belrozo.memberapp.utils.SmsUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 精准营销
 */
public class SmsMarketingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_select_client)
    protected TextView tv_select_client;
    @BindView(R.id.tv_select_template)
    protected View tv_select_template;
    @BindView(R.id.et_sms)
    protected EditText et_sms;
    @BindView(R.id.btn_send)
    protected View btn_send;

    /**
     * Lists for positions 0 to 3 (year-new, active, sleep, lost), chosen by
     * getMemberListByPosition; getMemberList appends to them and never clears them.
     */
    private ArrayList<MyMemberInfo> yearNewMembers = new ArrayList<>();
    private ArrayList<MyMemberInfo> activeMembers = new ArrayList<>();
    private ArrayList<MyMemberInfo> sleepMembers = new ArrayList<>();
    private ArrayList<MyMemberInfo> lostMembers = new ArrayList<>();
    private boolean chainManagement = false;

    /**
     * Null until the first successful load; after that the dialogs reuse these lists instead of
     * requesting again.
     */
    private ArrayList<MyClientGroupItem> clientGroups;
    private ArrayList<AccurateTouchUpSmsTemplate> smsTemplates;

    private AlertDialogSelectClientFragment clientGroupDialog;//选择客户分组
    private AlertDialogSelectSmsTemplateFragment smsTemplateDialog;//选择短信模板

    /**
     * -1 means no group is chosen, and send is refused while this is negative; only
     * selectClientGroup changes it.
     */
    private int selectedClientGroupIndex = -1;

    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, SmsMarketingActivity.class);
        // The account goes into the intent as a "KEYACCOUNT" extra for the started activity to
        // read.
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sms_marketing_layout;
    }

    @Override
    public void initData() {
        chainManagement = Account.isChainManagement(account);
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.sms_marketing);
        tv_select_client.setOnClickListener(this);
        tv_select_template.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    /**
     * Despite its name, this closes the client-group dialog and forgets it, and does nothing when
     * none is open.
     */
    private void getLoadingDialog() {
        if (clientGroupDialog != null) {
            clientGroupDialog.dismiss();
            clientGroupDialog = null;
        }
    }

    private void dismissSmsTemplateDialog() {
        if (smsTemplateDialog != null) {
            smsTemplateDialog.dismiss();
            smsTemplateDialog = null;
        }
    }

    /**
     * Puts ";" after each number, so members "a" and "b" give "a;b;", and an empty group gives "".
     * The selected index must map to one of the four lists.
     */
    private String getSelectedMobiles() {
        ArrayList<MyMemberInfo> memberInfos = getMemberListByPosition(selectedClientGroupIndex);
        String mobiles = "";
        for (int i = 0; i < memberInfos.size(); i++) {
            mobiles += memberInfos.get(i).getMobilePhone() + ";";
        }
        return mobiles;
    }

    private void loadClientGroups() {
        // The org id is sent as "" when the account has none.
        ApiRequests.queryClientGroups(null, account.getMemberId(),
                TextUtils.isEmpty(account.getOrgId()) ? "" : account.getOrgId(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult result = (ApiResult) data;
                        if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                            // Only the first element of the response holds the counts; any others
                            // are ignored.
                            MyClientGroupInfo clientGroupInfo = (MyClientGroupInfo) ((ArrayList) result.body()).get(0);
                            clientGroups = new ArrayList<>();
                            String[] clientGroupTitle = context.getResources().getStringArray(R.array.client_group_title);
                            String[] clientGroupTips = context.getResources().getStringArray(R.array.client_group_tips);
                            // Starts at index 1, so index 0 of the title and tip arrays is left
                            // out. Array index 1 takes the year-new count, 2 active, 3 sleep and 4
                            // lost, which puts year-new at clientGroups position 0, matching
                            // member-list position 0. For example, title index 2 becomes position
                            // 1, which maps to activeMembers. The tips array must be at least as
                            // long as the titles array.
                            for (int i = 1; i < clientGroupTitle.length; i++) {
                                MyClientGroupItem item = new MyClientGroupItem();
                                item.setTitle(clientGroupTitle[i]);
                                item.setTips(clientGroupTips[i]);
                                int number = 0;
                                switch (i) {
                                    case 0:
                                        number = clientGroupInfo.getTotalAll();
                                        break;
                                    case 1:
                                        number = clientGroupInfo.getTotalYearNew();
                                        break;
                                    case 2:
                                        number = clientGroupInfo.getTotalActive();
                                        break;
                                    case 3:
                                        number = clientGroupInfo.getTotalSleep();
                                        break;
                                    case 4:
                                        number = clientGroupInfo.getTotalLost();
                                        break;
                                }
                                item.setNum(number);
                                clientGroups.add(item);
                            }
                            // After the first load the dialog opens at once, so one tap both
                            // fetches the data and shows the choice.
                            showClientGroupDialog();
                        } else {
                            toastMsgLong("查不到客户分组数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context), "getMyClientGroupNum");
    }

    private void loadSmsTemplates() {
        // Requests templates of type 2.
        ApiRequests.fetchSmsTemplatesByType(2, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    smsTemplates = new ArrayList<>();
                    // A fresh list replaces any earlier cache.
                    smsTemplates.addAll((Collection) result.body());
                    showSmsTemplateDialog();
                } else {
                    toastMsgLong("获取短信模版为空");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "getSmsTemplate");
    }

    private void onSelectClient() {
        // Loads only when nothing is cached or the cache is empty; otherwise the cached groups are
        // shown again without a request.
        if (clientGroups != null && clientGroups.size() > 0) {
            showClientGroupDialog();
        } else {
            loadClientGroups();
        }
    }

    private void onSelectTemplate() {
        if (smsTemplates != null && smsTemplates.size() > 0) {
            showSmsTemplateDialog();
        } else {
            loadSmsTemplates();
        }
    }

    private void showClientGroupDialog() {
        // These dialogs may be opened from network callbacks, so nothing is shown once the
        // activity is destroyed or finishing, or when the base class reports its state cannot be
        // updated.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Closes any open client-group dialog first, so at most one is tracked at a time.
        getLoadingDialog();
        clientGroupDialog = new AlertDialogSelectClientFragment();
        clientGroupDialog.setData(clientGroups)
                .setNegativeButtonListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingDialog();
                    }
                });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(clientGroupDialog, clientGroupDialog.getTag()).commitAllowingStateLoss();
    }

    private void showSmsTemplateDialog() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        dismissSmsTemplateDialog();
        smsTemplateDialog = new AlertDialogSelectSmsTemplateFragment();
        smsTemplateDialog.setData(smsTemplates)
                .setNegativeButtonListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A negative index means no template is chosen; the dialog stays open and
                        // the user is asked to pick one.
                        int selectIndex = smsTemplateDialog.getSelectIndex();
                        if (selectIndex >= 0) {
                            // Copies the template text into the editor, where it can still be
                            // changed before sending.
                            et_sms.setText(smsTemplates.get(selectIndex).getContent());
                            dismissSmsTemplateDialog();
                        } else {
                            toastMsgShort("请选择模版");
                        }
                    }
                });
        getSupportFragmentManager().beginTransaction().add(smsTemplateDialog, smsTemplateDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * True only when the list for that position holds at least one member; positions outside 0 to
     * 3 give false.
     */
    public boolean isPositionHasClientList(int position) {
        boolean hasList = false;
        switch (position) {
            case 0:
                if (yearNewMembers != null && yearNewMembers.size() > 0) {
                    hasList = true;
                }
                break;
            case 1:
                if (activeMembers != null && activeMembers.size() > 0) {
                    hasList = true;
                }
                break;
            case 2:
                if (sleepMembers != null && sleepMembers.size() > 0) {
                    hasList = true;
                }
                break;
            case 3:
                if (lostMembers != null && lostMembers.size() > 0) {
                    hasList = true;
                }
                break;

        }
        return hasList;
    }

    /**
     * Fetches page 1 with up to 999 members of the group. A non-empty result is appended to that
     * group's list and the adapter is told to select the group. Because results are appended,
     * repeated calls for one position add to the list; isPositionHasClientList reports whether it
     * is already filled.
     */
    public void getMemberList(final ClientGroupAdapter adapter, final int position) {
        ApiRequests.queryMyMembers(new MemberQueryParams(
                        getMemberQueryKey(position),
                        account.getMemberId(),
                        TextUtils.isEmpty(account.getOrgId()) ? "" : account.getOrgId()
                ),
                1, 999, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult result = (ApiResult) data;
                        if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                            ArrayList<MyMemberInfo> memberInfos = getMemberListByPosition(position);
                            memberInfos.addAll((Collection) result.body());
                            adapter.selectGroup(position);
                        } else {
                            toastMsgLong("获取会员数据为空");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context), "getMyMember");
    }

    /**
     * Maps a position to the query key sent with the member request; positions outside 0 to 3 give
     * "".
     */
    private String getMemberQueryKey(int position) {
        String key = "";
        switch (position) {
            case 0:
                key = "queryMyMember_yearNew";
                break;
            case 1:
                key = "queryMyMember_active";
                break;
            case 2:
                key = "queryMyMember_sleep";
                break;
            case 3:
                key = "queryMyMember_lost";
                break;
        }
        return key;
    }

    /**
     * Shares the position mapping with getMemberQueryKey and isPositionHasClientList; positions
     * outside 0 to 3 return null.
     */
    private ArrayList<MyMemberInfo> getMemberListByPosition(int position) {
        switch (position) {
            case 0:
                return yearNewMembers;
            case 1:
                return activeMembers;
            case 2:
                return sleepMembers;
            case 3:
                return lostMembers;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a message of only spaces counts as empty.
        String sms = et_sms.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_select_client:
                onSelectClient();
                break;
            case R.id.tv_select_template:
                onSelectTemplate();
                break;
            case R.id.btn_send:
                // Message text is checked before the group, so an empty message is reported even
                // when no group is chosen.
                if (TextUtils.isEmpty(sms)) {
                    toastMsgShort("发送内容不能为空");
                    return;
                }
                if (selectedClientGroupIndex < 0) {
                    toastMsgShort("请选择客户");
                    return;
                }
                SmsUtils.sendSms(getSelectedMobiles(), sms);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels all three tagged requests so their callbacks do not open dialogs or toasts after
        // the activity is gone.
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("getMyClientGroupNum");
        SubscriptionRegistry.getInstance().unsubscribe("getMyMember");
        SubscriptionRegistry.getInstance().unsubscribe("getSmsTemplate");
    }

    /**
     * A negative position resets the label and clears the choice. Otherwise the label becomes the
     * group's title with its count, e.g. title T with 12 members shows "T ( 12 ) >". Either way
     * the client-group dialog is closed afterwards.
     */
    public void selectClientGroup(int position) {
        if (position < 0) {
            tv_select_client.setText("选择客户 >");
        } else {
            MyClientGroupItem groupItem = clientGroups.get(position);
            tv_select_client.setText(groupItem.getTitle() + " ( " + groupItem.getNum() + " ) >");
        }
        selectedClientGroupIndex = position;
        getLoadingDialog();
    }
}
