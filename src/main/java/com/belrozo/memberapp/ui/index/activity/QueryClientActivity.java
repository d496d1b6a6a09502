/*
 * Member search screen. A valid phone number in the phone field runs a lookup that fills a one-row
 * list. An empty phone field instead opens a member list activity filtered by the chosen start and
 * end dates and the point range. initView assigns resultList and wires the click handlers.
 * initData sets the default dates, builds the shared date picker and calls setupMemberAdapter,
 * which attaches the adapter to resultList, so initView must run first. memberList is shared by
 * the search callbacks, the adapter and the tip click handler. Picking a date or editing a point
 * field clears the phone field, which sends the next query to the filtered list.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.model.MemberSearchEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.SmsUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryClientActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.tv_start_date)
    protected TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    protected TextView tv_end_date;
    @BindView(R.id.et_min_point)
    protected EditText et_min_point;
    @BindView(R.id.et_max_point)
    protected EditText et_max_point;
    @BindView(R.id.btn_query)
    protected TextView btn_query;
    @BindView(R.id.tv_search_tips)//否定结果或者请求失败的情况下的提示
    protected TextView tv_search_tips;
    @BindView(R.id.tv_search_result_tips)//查询成功的情况下进行的提示
    protected TextView tv_search_result_tips;
    /**
     * Backing list of memberAdapter; the phone search clears it before adding, so it holds at most
     * one member, and the tip click reads index 0.
     */
    private List<MyMemberInfo> memberList;
    private BaseRecyclerAdapter  memberAdapter;
    /**
     * Also compared with the title of an incoming MemberSearchEvent to decide whether to rerun the
     * lookup.
     */
    private String               searchPhone; //查询输入的手机号码
    /**
     * Set by the search callbacks and read by the tip click to choose between the "add member"
     * path and opening the found member.
     */
    private boolean              memberNotFound = false;//会员信息没有查询到
    private AlertDialogBindStoreFragment bindStoreDialog;

    //开始日期、结束日期选择弹窗
    private DatePickerDialog datePicker;
    /**
     * Written by onClick just before the picker opens, so the single picker instance can serve
     * both date fields.
     */
    private int datePickTarget = 1;//1 开始日期，2 结束日期
    private AlertDialogIntegralSucceedFragment integralDialog;

    /**
     * The Account goes into the intent as an extra, so it must be Serializable or Parcelable for
     * this putExtra overload to apply.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intentAction = new Intent(context, QueryClientActivity.class);
        intentAction.putExtra("KEYACCOUNT", account);
        context.startActivity(intentAction);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_client;
    }

    @Override
    public void initData() {
        // Both texts are later read back through DateUtils.parseDate for the range checks and the
        // picker's preset date, so they must be in a form that parser accepts.
        tv_start_date.setText(""+DateUtils.getToday());
        tv_end_date.setText(""+DateUtils.getTodayString());

        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The phone is cleared before the date is validated, so even a rejected pick makes
                // the next query use the date filters instead of the phone lookup.
                if(!TextUtils.isEmpty(et_phone.getText().toString())){
                    et_phone.setText("");
                }
                switch (datePickTarget) {
                    case 1:
                        // after() is strict, so a start date equal to the end date is accepted;
                        // picking the day after the current end shows the toast and leaves the
                        // start field unchanged.
                        if(date.after(DateUtils.parseDate(tv_end_date.getText().toString()))){
                            toastMsgLong("日期不能大于"+tv_end_date.getText().toString());
                        }else{
                            tv_start_date.setText(DateUtils.formatDateIso(date));
                        }
                        break;
                    case 2:
                        // Mirror of the start-date rule: an end date earlier than the current
                        // start is rejected, and an equal date is accepted.
                        if(date.before(DateUtils.parseDate(tv_start_date.getText().toString()))){
                            toastMsgLong("日期不能小于"+tv_start_date.getText().toString());
                        }else{
                            tv_end_date.setText(DateUtils.formatDateIso(date));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        setupMemberAdapter();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.member_query);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        // One watcher serves both point fields, so typing in either one clears the phone number.
        et_min_point.addTextChangedListener(phoneClearWatcher);
        et_max_point.addTextChangedListener(phoneClearWatcher);
        btn_query.setOnClickListener(this);
        tv_search_tips.setOnClickListener(this);
        // Must be assigned here because setupMemberAdapter sets the adapter on this view.
        resultList = (RecyclerView) findViewById(R.id.rv_list);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start_date:
                datePickTarget = 1;
                // Opens the shared picker below the tapped field, preset to the date parsed from
                // that field's current text.
                datePicker.show(tv_start_date,Gravity.BOTTOM,0,0,DateUtils.parseDate(tv_start_date.getText().toString()));
                break;
            case R.id.tv_end_date:
                datePickTarget = 2;
                datePicker.show(tv_end_date,Gravity.BOTTOM,0,0,DateUtils.parseDate(tv_end_date.getText().toString()));
                break;
            case R.id.btn_query:
                // Both tips are hidden and any old row is removed before the new query, so a
                // previous result is not shown while a new one loads or after navigating away.
                tv_search_tips.setVisibility(View.GONE);
                tv_search_result_tips.setVisibility(View.GONE);
                if(memberList.size()!=0){
                    memberList.clear();
                    memberAdapter.notifyDataSetChanged();
                }
                searchPhone = String.valueOf(et_phone.getText());
                // A non-empty phone must pass PhoneUtils.isMobilePhone before any request is sent;
                // otherwise only a toast appears. An empty field skips validation and opens the
                // filtered list.
                if (!TextUtils.isEmpty(searchPhone)) {
                    if (PhoneUtils.isMobilePhone(searchPhone)) {
                        searchMemberByPhone(searchPhone);
                    } else {
                        toastMsgShort("请输入正确手机号码");
                    }

                }else{
                    openMyMemberList();
                }
                break;
            case R.id.tv_search_tips:
                // Not found: opens the modify screen with id -1L, the typed phone, an empty name
                // and mode 2. Otherwise it opens it with the first list entry and mode 1.
                if(memberNotFound){
                    MyMemberProfileMarketingModifyActivity.actionIntent(context,-1L,et_phone.getText().toString(),"",2);
                }else{
                    MyMemberProfileMarketingModifyActivity.actionIntent(context,memberList.get(0),1);
                }
                break;
        }
    }
    /**
     * Reruns the phone lookup only when the event title equals the last searched phone, so the row
     * on screen is refreshed; other events only reach the superclass handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberSearchEvent event) {
        super.onEventMainThread(event);
        if (event != null && !TextUtils.isEmpty(event.title) && event.title.equals(searchPhone)){
            searchMemberByPhone(searchPhone);
        }
    }

    /**
     * 跳转到我的客户列表
     */
    private void openMyMemberList() {

        // The four filter values are passed as raw field text, so empty point fields arrive as
        // empty strings; "queryMyMember_combine" is passed through as given.
        MemberQueryParams memberQueryParams = new MemberQueryParams("我的客户","queryMyMember_combine",tv_start_date.getText()+"",tv_end_date.getText()+"",et_min_point.getText()+"",et_max_point.getText()+"");
        MyMemberActivity.actionIntent(context, this.account,memberQueryParams);
    }

    /**
     * 网络请求搜素会员
     */
    private void searchMemberByPhone(String phone) {
        // Looks up one member by phone within the account's organization; the three "true" flags
        // and the tag string are passed to ApiRequests unchanged.
        ApiRequests.searchMemberInfo(phone, "true", "true", "true", account.getOrgId(), new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiResult data = (ApiResult) o;
                        // Clearing first keeps the list at one entry even if this runs again from
                        // an event.
                        memberList.clear();
                        // A null body counts as "not found": the tip shows a styled "tap here to
                        // add" link and memberNotFound is set for the tip click.
                        if (data.body() != null) {
                            memberList.add((MyMemberInfo) data.body());
                            tv_search_tips.setVisibility(View.GONE);
                            tv_search_result_tips.setVisibility(View.VISIBLE);
                            memberNotFound = false;
                        } else {
                            tv_search_result_tips.setVisibility(View.GONE);
                            tv_search_tips.setVisibility(View.VISIBLE);
                            tv_search_tips.setText(Html.fromHtml("该会员不存在，<font color=#FFA500><u>点击此处</u></font>添加会员"));
                            memberNotFound = true;
                        }
                        // Refreshes the adapter in both branches so the list matches memberList.
                        memberAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse error) {
                        memberList.clear();
                        // Error code "40001" shows only the server message as a toast and leaves
                        // the tip views as they are; any other failure is shown the same way as a
                        // member not found.
                        if (!TextUtils.isEmpty(error.getCode()) && "40001".equals(error.getCode())) {
                            toastMsgLong(error.getMessage());
                        } else {
                            tv_search_result_tips.setVisibility(View.GONE);
                            tv_search_tips.setVisibility(View.VISIBLE);
                            tv_search_tips.setText(Html.fromHtml("该会员不存在，<font color=#FFA500><u>点击此处</u></font>添加会员"));
                            memberNotFound = true;
                        }
                        memberAdapter.notifyDataSetChanged();
                    }
                }, context
        ), "findConsumerMemberByPhone");
    }



    /**
     * Assigned in setupMemberAdapter and used for the permission lookups.
     */
    private DBExecutor       mHelper;
    private RecyclerView resultList;

    private void setupMemberAdapter() {
        //获取相应的权限
        UserPermission.getUserPermission(mHelper = DBExecutor.getInstance(context),"app_member_head_pic");
        UserPermission.getUserPermission(mHelper,"app_member_head_pic");
        // Only this permission value is used: 0 hides the tag area on every row.
        final boolean hideTag = UserPermission.getUserPermission(mHelper,"app_member_lm2") == 0;
        memberList = new ArrayList<>();
        // Rows are bound from memberList by position rather than from the object argument, so the
        // list and the adapter must stay the same instance.
        memberAdapter = new BaseRecyclerAdapter(context, R.layout.my_member_item, memberList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object object, int position) {
                final MyMemberInfo memberInfo = memberList.get(position);
                TextView nameText = holder.getView(R.id.my_member_item_name_tv);//会员名字
                ImageView memberSex = holder.getView(R.id.my_member_item_gender_iv);//会员性别
                TextView phoneNumberText = holder.getView(R.id.my_member_item_phone_number_tv);//用户手机号
                ImageView memberRank = holder.getView(R.id.my_member_item_class_iv);//会员等级
                ImageView memberHeadImage = holder.getView(R.id.my_member_item_avator_iv);//用户图像

                // An empty name is shown as "新会员".
                nameText.setText(!TextUtils.isEmpty(memberInfo.getMemberName()) ? memberInfo.getMemberName() : "新会员");
                holder.setVisibility(R.id.lyt_my_member_item, View.VISIBLE);
                //设置电话号码，使用星号
                phoneNumberText.setText("" + TextFormatUtils.maskPhoneNumber(memberInfo.getMobilePhone()));
                //设置积分
                holder.setText(R.id.my_member_item_credit_tv, TextUtils.isEmpty(memberInfo.getPoiAvailableValue())?"0":TextFormatUtils.formatNumberDigits(memberInfo.getPoiAvailableValue(), 0));
                //设置用户头像图像
                ImageLoader.loadImageFitted(mContext, memberInfo.getHeadimg(), R.mipmap.pic_member_class_avator, memberHeadImage);
                //设置会员等级图片

                if(!TextUtils.isEmpty(memberInfo.getMemberLevelId())) {
                    memberRank.setVisibility(View.VISIBLE);
                    // Level ids "1" to "4" each pick an icon; any other non-empty id hides the
                    // icon, as does an empty id in the outer else.
                    if ("1".equals(memberInfo.getMemberLevelId())) {
                        memberRank.setImageResource(R.mipmap.icon_class_member_putong); //普通
                    } else if ("2".equals(memberInfo.getMemberLevelId())) {
                        memberRank.setImageResource(R.mipmap.icon_class_member_baiyin);//白银
                    } else if ("3".equals(memberInfo.getMemberLevelId())) {
                        memberRank.setImageResource(R.mipmap.icon_class_member_huangjin); //黄金
                    }  else if ("4".equals(memberInfo.getMemberLevelId())) {
                        memberRank.setImageResource(R.mipmap.icon_class_member_bojin);//铂金
                    }else{
                        memberRank.setVisibility(View.GONE);//除此之外，隐藏
                    }
                }else{
                    memberRank.setVisibility(View.GONE);
                }
                //设置用户性别图片
                if (!TextUtils.isEmpty(memberInfo.getGender()) && memberInfo.getGender().equals("1")) {
                    // Gender "1" shows the male icon and "2" the female icon; any other value
                    // makes the icon INVISIBLE, which keeps its space in the row, unlike the GONE
                    // used for the level icon.
                    memberSex.setVisibility(View.VISIBLE);
                    memberSex.setImageResource(R.mipmap.icon_male);
                } else if (!TextUtils.isEmpty(memberInfo.getGender()) && memberInfo.getGender().equals("2")) {
                    memberSex.setVisibility(View.VISIBLE);
                    memberSex.setImageResource(R.mipmap.icon_female);
                } else {
                    memberSex.setVisibility(View.INVISIBLE);
                }

                if(!TextUtils.isEmpty(memberInfo.getServiceTime())){
                    holder.setText(R.id.my_member_item_service_count_tv, "" + memberInfo.getServiceTime());
                }else{
                    holder.setText(R.id.my_member_item_service_count_tv, "0");
                }

                if(!TextUtils.isEmpty(memberInfo.getLastPointRecord())) {
                    holder.setText(R.id.my_member_item_last_credit_tv, memberInfo.getLastPointRecord());
                }else{
                    holder.setText(R.id.my_member_item_last_credit_tv,"无");
                }


                // These views are hidden on every row of this screen.
                holder.setVisible(R.id.my_member_item_last_service_tv, false);
                holder.setVisible(R.id.my_member_item_service_count_lyt, false);
                holder.setVisible(R.id.my_member_item_last_service_tv, false);
                //云电话呼叫会员
                holder.getView(R.id.my_member_item_call_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action 2 with flag 1 makes startCloudCall show a loading dialog and act
                        // on the returned status.
                        startCloudCall(memberInfo.getMobilePhone(), 2, 1, memberInfo.getMemberId() + "");
                    }
                });
                //发送短信给会员
                holder.getView(R.id.my_member_item_sms_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectSmsTemplateActivity.actionIntent(mContext, memberInfo.getMobilePhone(), memberInfo.getMemberName(), memberInfo.getMemberId());
                    }
                });
                //微信入口，点击不做处理
                holder.getView(R.id.my_member_item_weixin_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //会员标签
                holder.getView(R.id.my_member_item_tag_lyt).setVisibility(View.VISIBLE);
                // hideTag was read once when the adapter was built, so a permission change takes
                // effect only after the adapter is built again.
                if (hideTag) {
                    holder.setVisible(R.id.my_member_item_tag_lyt, false);
                }else{
                    holder.setVisible(R.id.my_member_item_tag_lyt,true);
                }
                holder.getView(R.id.my_member_item_tag_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // The tag area opens the marketing modify screen in mode 0 with the
                            // member's id, phone and name.
                            MyMemberProfileMarketingModifyActivity.actionIntent(mContext, memberInfo.getMemberId(), memberInfo.getMobilePhone(), memberInfo.getMemberName(), 0);

                    }
                });
                //编辑会员
                holder.setOnClickListener(R.id.my_member_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row opens the profile editor for this member.
                        MyMemberProfileModifyActivity.actionIntent(mContext, memberInfo);
                    }
                });
                //交易记录
                holder.getView(R.id.my_member_item_see_transaction_records_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current account is passed along with the member.
                        TransactionRecordActivity.actionIntent(mContext,memberInfo,account);
                    }
                });

                //查看会员积分级别
                holder.setOnClickListener(R.id.my_member_item_class_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The level icon opens the level details, passing the yearly points and
                        // point days.
                        MemberClassDetailsActivity.actionIntent(mContext, memberInfo.getMemberId(), memberInfo.getHeadimg(), memberInfo.getMemberLevelId(),
                                memberInfo.getYearPoints(), memberInfo.getYearPointDays());
                    }
                });

                //划拨码
                holder.setVisible(R.id.tv_hb_code, true);
                holder.setOnClickListener(R.id.tv_hb_code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member's phone is used twice: shown in the dialog and built into the
                        // URL passed as the QR code content.
                        showIntegralSucceedDialog(memberInfo.getMobilePhone(), buildHbCodeUrl(memberInfo.getMobilePhone()));
                    }
                });
            }
        };
        // resultList comes from initView, so this line needs initView to have run before initData.
        resultList.setAdapter(memberAdapter);
    }
    private void showCloudCallSuccessDialog(final String mMobile) {
        // Skips the dialog once the activity is closing or can no longer change fragment state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
        // Any earlier dialog is dismissed first, so only one is on screen at a time.
        if (bindStoreDialog != null) {
            bindStoreDialog.dismissAllowingStateLoss();
            bindStoreDialog = null;
        }
        bindStoreDialog = new AlertDialogBindStoreFragment(false);
        bindStoreDialog.setCancelable(false);
        bindStoreDialog.setTitleText("温馨提示");
        // Dashes in the displayed phone get spaces around them, so "12-34" becomes "12 - 34".
        bindStoreDialog.setText(getString(R.string.tips_cloud_call_success, mMobile.replaceAll("-", " - ")));
        bindStoreDialog.setmContentTextColor(R.color.black);
        bindStoreDialog.setBtnPositiveCountDown(true);
        // The positive button starts a countdown of 20, using the units defined by
        // AlertDialogBindStoreFragment.
        bindStoreDialog.setBtnPositiveCountDownDuration(20);
        bindStoreDialog.setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50);
        bindStoreDialog.setPositiveButtonListener("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindStoreDialog.dismissAllowingStateLoss();
            }
        });
        // The fragment manager is taken from context cast to BaseActivity, so context must be this
        // activity or another BaseActivity.
        FragmentManager mFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(bindStoreDialog, bindStoreDialog.getTag());
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * 划拨码二维码
     */
    private String buildHbCodeUrl(String mobilePhone) {
        // The member phone, clerk phone, store number and fixed channel and tag values are
        // appended to the base URL; a null or empty org number becomes an empty storeNo.
        String url = UrlConfig.getOauthUrlPrimary() + "&memPhone=" + mobilePhone + "&clerkPhone=" + account.getMobilePhone()
                + "&storeNo=" + (TextUtils.isEmpty(account.getOrgNo()) ? "" : account.getOrgNo()) + "&channelType=1&tag=cg_app_hbm_mslhb";
        return url;
    }

    /**
     * 领取积分成功
     *
     * @param mobilePhone 会员手机号码
     */
    private void showIntegralSucceedDialog(String mobilePhone, String qrCode) {
        // Same lifecycle guard as the cloud call dialog.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;

        // Dismisses any dialog from an earlier tap, so repeated taps replace the dialog instead of
        // stacking them.
        getLoadingDialog();
        integralDialog = new AlertDialogIntegralSucceedFragment();
        // Both buttons dismiss through getLoadingDialog, and the user cannot cancel the dialog any
        // other way.
        integralDialog.setData(new AlertIntegralSucceedInfo(mobilePhone, qrCode))
                .setCancelableByUser(false)
                .setPositiveButtonListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingDialog();
                    }
                })
                .setNegativeButtonListener("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingDialog();
                    }
                });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(integralDialog, integralDialog.getTag());
        ft.commitAllowingStateLoss();
    }

    /**
     * Dismisses and releases integralDialog; does nothing when none is showing.
     */
    private void getLoadingDialog() {
        if (integralDialog != null) {

            integralDialog.dismissAllowingStateLoss();
            integralDialog = null;

        }
    }

    //启动云呼叫拨打电话
    private void startCloudCall(final String phone, final int action, final int flag, String memberId) {
        // Only action 2 shows the loading dialog, but both callbacks dismiss it for every action.
        if (action == 2) {
            showLoadingDialog2();
        }
        ApiRequests.cloudCall(memberId, phone, account.getOrgNo(), account.getMemberId() + "", account.getMobilePhone(), action, flag, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog2();
                ApiResult data = (ApiResult) o;
                if (data.body() != null) {
                    // A reply needs a non-null body and an outer status of "0". The inner status
                    // then decides: "1" shows the confirmation dialog with the display phone, "0"
                    // opens the system dialer with the original phone, and "3" shows the server's
                    // error message. These branches need action 2, so for any other action every
                    // reply ends in the generic failure toast.
                    if (((CloudCall) data.body()).getBody() != null && ((CloudCall) data.body()).getStatus().equalsIgnoreCase("0")) {
                        if (((CloudCall) data.body()).getBody().getStatus().equalsIgnoreCase("1") && action == 2) {//弹出二次拨号确认窗口
                            showCloudCallSuccessDialog("" + ((CloudCall) data.body()).getBody().getDisplayPhone());
                        } else if (((CloudCall) data.body()).getBody().getStatus().equalsIgnoreCase("0") && action == 2) { //启动系统拨号功能
                            SmsUtils.dial(context, phone);
                        } else if (((CloudCall) data.body()).getBody().getStatus().equalsIgnoreCase("3") && action == 2) {
                            toastMsgLong("" + ((CloudCall) data.body()).getBody().getErrorMsg());
                        } else {
                            toastMsgLong("云呼叫失败");
                        }
                    } else {
                        toastMsgLong("云呼叫失败");
                    }
                } else {
                    toastMsgLong("云呼叫失败");
                }
            }

            @Override
            public void onFailure(BaseResponse error) {
                dismissLoadingDialog2();

                // Failure messages are shown only for action 2; other actions fail silently.
                if (action == 2) {
                    toastMsgLong(error.getMessage());
                }
            }
        }), "rongLianCloudCall");
    }
    /*积分输入变化时清空手机号*/
    private TextWatcher phoneClearWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The emptiness check skips setText when the phone is already blank; clearing it makes
            // the next query use the point and date filters.
            if(!TextUtils.isEmpty(et_phone.getText().toString())){
                et_phone.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
