/*
 * Shows a paged list of members for the signed-in account, filtered by query parameters from the
 * launching intent, and lets the user call, text, inspect or claim each member from its row.
 * initView reads the parameters and finds the views, then initData builds the adapter and starts
 * the first load. loadMembers is the single path that fetches a page and either replaces or
 * appends to memberList, which the adapter reads directly; every caller sets pageIndex and
 * loadingMore before calling it. Claiming runs showClaimDialog, then claimMember, then
 * fetchSmsTemplate, and the next onResume reloads the list and posts a refresh event. Each request
 * carries a tag that onDestroy unsubscribes.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.MyMemberRefreshEvent;
import com.belrozo.memberapp.model.MemberSearchEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.SmsUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMemberActivity extends BaseActivity {

    /**
     * Intent extra key for a serialized MemberQueryParams; initView falls back to it when no JSON
     * parameter string is present.
     */
    private final static String queryDataKey = "KEY_QUERY_DATA";

    private com.shizhefei.db.DBExecutor permissionManager;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter baseAdapter;
    private HeaderWrapperAdapter adapter;
    private NoDataView emptyView;
    /**
     * 1-based page number sent to queryMyMembers. Load-more increments it and a failed load-more
     * decrements it back, so if page 2 fails pageIndex returns to 1 and the next attempt asks for
     * page 2 again.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;

    private AlertDialogBindStoreFragment bindStoreDialog;
    /**
     * Backing list handed to the adapter in createAdapter. loadMembers only clears it and adds to
     * it, never reassigns it, so the adapter keeps seeing the same list.
     */
    private List<MyMemberInfo> memberList;
    /**
     * True while the current request is a load-more. Results are then appended instead of
     * replacing the list, no loading dialog is shown, and a failure steps pageIndex back.
     */
    private boolean loadingMore;

    private LinearLayout headerLayout;
    /**
     * Filter for queryMyMembers; loadMembers writes the account's member id and store id into it
     * before every request.
     */
    private MemberQueryParams queryParams;

    private boolean isChainManagement = false;

    /**
     * Set when a claim request succeeds and consumed by onResume, which then reloads page 1 and
     * announces the claim.
     */
    private boolean claimSucceeded;
    private AlertDialogFragment claimDialog;

    private AlertDialogIntegralSucceedFragment integralDialog;

    /**
     * currentMode takes this value when the page is opened for the unclaimed-member list; 0 means
     * the ordinary list. Row binding compares the two values to choose which controls each row
     * shows.
     */
    private int claimMemberMode = 1;
    private int currentMode = 0;//显示不同数据的时候需要

    @Override
    public int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

    /**
     * Launches this screen. The account goes under "KEYACCOUNT", the same key onSaveInstanceState
     * uses, and the filter goes under queryDataKey.
     */
    public static void actionIntent(Context context, Account account, MemberQueryParams queryParams) {
        Intent intent = new Intent(context, MyMemberActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(queryDataKey, queryParams);
        context.startActivity(intent);
    }

    /**
     * Uses recyclerView and refreshLayout, which initView assigns, so initView must have run
     * first. memberList must exist before createAdapter runs, because the adapter is built around
     * that list.
     */
    @Override
    public void initData() {
        permissionManager = com.shizhefei.db.DBExecutor.getInstance(context);
        memberList = new ArrayList<>();
        isChainManagement = Account.isChainManagement(account);
        baseAdapter = createAdapter();
        adapter = new HeaderWrapperAdapter(baseAdapter);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh resets to page 1 and replaces the list; load-more asks for the next page
        // and appends to it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadingMore = false;
                loadMembers();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                pageIndex = pageIndex + 1;
                loadingMore = true;
                loadMembers();
            }

        });
        // The first load starts from page 1 in replace mode, so it shows the loading dialog.
        pageIndex = 1;
        loadingMore = false;
        loadMembers();
    }

    @Override
    public void initView() {

        // A JSON string under "webview_intent_parameter_key" takes precedence over the serialized
        // extra. Any exception while parsing or casting is printed and swallowed, and a null
        // result falls back to empty parameters, so later calls on queryParams still have an
        // object to work on.
        if (getIntent() != null) {
            try {
                String parameter = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(parameter)) {
                    queryParams = JsonUtils.fromJson(parameter, MemberQueryParams.class);
                } else {
                    queryParams = (MemberQueryParams) getIntent().getSerializableExtra(queryDataKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (queryParams == null) {
            queryParams = new MemberQueryParams("", "");
        }

        titleNameText.setText(queryParams.getGroupName());
        //在“待认领会员”一级菜单展示该页面时
        if (!TextUtils.isEmpty(queryParams.getViewName()) && queryParams.getViewName().equals("query_claimMember_list")) {
            currentMode = claimMemberMode;
        }
        emptyView = new NoDataView(this);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        // Pull-down refresh is turned off, so reloads come from load-more, search events and
        // onResume after a claim.
        refreshLayout.setEnableRefresh(false);//禁用掉
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroy() {
        // Each tag matches the tag given to a request in loadMembers, callMember, claimMember or
        // fetchSmsTemplate, so requests still in flight are unsubscribed before the activity goes
        // away. A new request type needs its tag added here as well.
        SubscriptionRegistry.getInstance().unsubscribe("getMyMember");
        SubscriptionRegistry.getInstance().unsubscribe("rongLianCloudCall");
        SubscriptionRegistry.getInstance().unsubscribe("gotoClaimMember");
        SubscriptionRegistry.getInstance().unsubscribe("getSmsTemplate");

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberSearchEvent event) {
        pageIndex = 1;
        loadingMore = false;
        loadMembers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the account saved by onSaveInstanceState. If none was saved under that key,
            // the lookup yields null and account becomes null.
            account = (Account) savedInstanceState.getSerializable("KEYACCOUNT");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so the reload, toast and event happen once per successful
        // claim and not on every later resume. The posted MyMemberRefreshEvent lets any subscriber
        // reload its own member data.
        if (claimSucceeded) {
            claimSucceeded = false;
            pageIndex = 1;
            loadingMore = false;
            loadMembers();
            showToast(getString(R.string.claim_member_succeed_tips), Toast.LENGTH_LONG, Gravity.CENTER);

            //刷新我的会员
            MyMemberRefreshEvent event = new MyMemberRefreshEvent();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The account is stored only when it is non-null, under the same key that
        // onRestoreInstanceState reads.
        if (outState != null) {
            if (account != null) {
                outState.putSerializable("KEYACCOUNT", account);
            }
        }
    }

    /**
     * Fills the placeholders 【storeName】 and 【clerkName】 in an SMS body; a null or empty body is
     * first replaced by the default claim template string. For example, "Hi from 【storeName】"
     * becomes "Hi from " followed by the org name from Account.getOrgName. 【clerkName】 becomes the
     * account's member name, or an empty string when the account or the name is missing.
     * Placeholders that are absent leave the body untouched.
     */
    private String fillSmsTemplate(String body) {
        if (TextUtils.isEmpty(body)) {
            body = getString(R.string.sms_care_template_claim_member);
        }

        if (body.contains("【storeName】")) {
            body = body.replace("【storeName】", Account.getOrgName(account, storeInfo));
        }

        if (body.contains("【clerkName】")) {
            body = body.replace("【clerkName】", (account != null && !TextUtils.isEmpty(account.getMemberName())) ? account.getMemberName() : "");
        }

        return body;
    }

    /**
     * Shows a non-cancelable notice that the cloud call was placed, with spaces around each dash
     * in the display number, so "010-1234" becomes "010 - 1234". Any earlier instance is dismissed
     * first so only one is shown. Nothing is shown once the activity is destroyed or finishing, or
     * when state updates are not allowed. The confirm button is set to count down with a duration
     * of 20.
     */
    private void showCallSuccessDialog(String phone) {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (bindStoreDialog != null) {
                bindStoreDialog.dismissAllowingStateLoss();
                bindStoreDialog = null;
            }
            bindStoreDialog = new AlertDialogBindStoreFragment(false);
            bindStoreDialog.setCancelable(false);
            bindStoreDialog.setTitleText("温馨提示");
            bindStoreDialog.setText(getString(R.string.tips_cloud_call_success, phone.replaceAll("-", " - ")));
            bindStoreDialog.setmContentTextColor(R.color.black);
            bindStoreDialog.setBtnPositiveCountDown(true);
            bindStoreDialog.setBtnPositiveCountDownDuration(20);
            bindStoreDialog.setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50);
            bindStoreDialog.setPositiveButtonListener("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindStoreDialog.dismissAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction()
                    .add(bindStoreDialog, bindStoreDialog.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * With no rows, the whole refresh layout, list included, is hidden and the empty view is
     * shown; otherwise the reverse. It runs after every load, whether it succeeded or failed.
     */
    private void updateEmptyState() {
        if (memberList.size() <= 0) {
            emptyView.show();
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private BaseRecyclerAdapter createAdapter() {

        UserPermission.getUserPermission(permissionManager, "app_member_head_pic");
        UserPermission.getUserPermission(permissionManager, "app_member_head_pic");
        // The tag permission is read once, when the adapter is created, so every row keeps that
        // result for the adapter's lifetime. A permission value of 0 hides the tag control.
        final boolean hideTag = UserPermission.getUserPermission(permissionManager, "app_member_lm2") == 0;

        BaseRecyclerAdapter baseAdapter = new BaseRecyclerAdapter(context, R.layout.my_member_item_padding_layout, memberList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object data, int position) {

                // Reads the row from memberList by position rather than from data; this works
                // because memberList is the list handed to the adapter.
                final MyMemberInfo member = memberList.get(position);
                TextView nameText = (TextView) holder.getView(R.id.my_member_item_name_tv);
                ImageView genderImg = (ImageView) holder.getView(R.id.my_member_item_gender_iv);
                TextView phoneNumberText = (TextView) holder.getView(R.id.my_member_item_phone_number_tv);
                ImageView memberClassImg = (ImageView) holder.getView(R.id.my_member_item_class_iv);
                ImageView memberImg = (ImageView) holder.getView(R.id.my_member_item_avator_iv);

                // A missing name shows "新会员", and the phone is shown masked by
                // TextFormatUtils.maskPhoneNumber.
                nameText.setText(!TextUtils.isEmpty(member.getMemberName()) ? member.getMemberName() : "新会员");
                phoneNumberText.setText("" + TextFormatUtils.maskPhoneNumber(member.getMobilePhone()));

                // An empty available-points value displays as "0"; otherwise the value is
                // formatted with zero digits.
                holder.setText(R.id.my_member_item_credit_tv, TextUtils.isEmpty(member.getPoiAvailableValue()) ? "0" : TextFormatUtils.formatNumberDigits(member.getPoiAvailableValue(), 0));
                holder.setVisible(R.id.my_member_item_last_credit_lyt, false);

                ImageLoader.loadImageFitted(mContext, member.getHeadimg(), R.mipmap.pic_member_class_avator, memberImg);

                // Level ids "1" to "4" each pick a badge icon. Any other value, or no value, hides
                // the badge with GONE, so it takes no space.
                if (!TextUtils.isEmpty(member.getMemberLevelId())) {
                    memberClassImg.setVisibility(View.VISIBLE);
                    if ("1".equals(member.getMemberLevelId())) {
                        memberClassImg.setImageResource(R.mipmap.icon_class_member_putong);
                    } else if ("2".equals(member.getMemberLevelId())) {
                        memberClassImg.setImageResource(R.mipmap.icon_class_member_baiyin);
                    } else if ("3".equals(member.getMemberLevelId())) {
                        memberClassImg.setImageResource(R.mipmap.icon_class_member_huangjin);
                    } else if ("4".equals(member.getMemberLevelId())) {
                        memberClassImg.setImageResource(R.mipmap.icon_class_member_bojin);
                    } else {
                        memberClassImg.setVisibility(View.GONE);
                    }
                } else {
                    memberClassImg.setVisibility(View.GONE);
                }

                // Gender "1" and "2" show the male and female icons. Any other value makes the
                // icon INVISIBLE, which keeps its space, unlike the GONE used for the level badge.
                if (!TextUtils.isEmpty(member.getGender()) && member.getGender().equals("1")) {
                    genderImg.setVisibility(View.VISIBLE);
                    genderImg.setImageResource(R.mipmap.icon_male);
                } else if (!TextUtils.isEmpty(member.getGender()) && member.getGender().equals("2")) {
                    genderImg.setVisibility(View.VISIBLE);
                    genderImg.setImageResource(R.mipmap.icon_female);
                } else {
                    genderImg.setVisibility(View.INVISIBLE);
                }

                // The service count is shown for clerks, store managers and isYygw accounts. The
                // claim-mode block further down hides it again, so that block must stay after this
                // one.
                if (Account.isClerkOrStoreManager(account) || Account.isYygw(account)) {
                    holder.setVisible(R.id.my_member_item_service_count_lyt, true);
                } else {
                    holder.setVisible(R.id.my_member_item_service_count_lyt, false);
                }

                holder.setText(R.id.my_member_item_service_count_tv, "" + member.getServiceTime());
                holder.setVisible(R.id.my_member_item_last_service_tv, false);

                holder.getView(R.id.my_member_item_see_transaction_records_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransactionRecordActivity.actionIntent(mContext, member, account);
                    }
                });
                holder.getView(R.id.my_member_item_call_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls with callType 2 and memberOrSC 1. Only callType 2 turns on the
                        // loading dialog and the success, dial and error outcomes in callMember.
                        callMember(member.getMobilePhone(), 2, 1, member.getMemberId() + "");
                    }
                });
                holder.getView(R.id.my_member_item_sms_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectSmsTemplateActivity.actionIntent(mContext, member.getMobilePhone(), member.getMemberName(), member.getMemberId());
                    }
                });
                holder.getView(R.id.my_member_item_weixin_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                holder.getView(R.id.my_member_item_tag_lyt).setVisibility(View.VISIBLE);
                if (hideTag) {
                    holder.setVisible(R.id.my_member_item_tag_lyt, false);
                } else {
                    holder.setVisible(R.id.my_member_item_tag_lyt, true);
                }

                holder.getView(R.id.my_member_item_tag_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyMemberProfileMarketingModifyActivity.actionIntent(mContext, member, 0);
                    }
                });

                // Tapping the row opens the profile editor; tapping the level badge opens level
                // details with the member's yearly points and days.
                holder.setOnClickListener(R.id.my_member_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyMemberProfileModifyActivity.actionIntent(MyMemberActivity.this, member);
                    }
                });

                holder.setOnClickListener(R.id.my_member_item_class_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MemberClassDetailsActivity.actionIntent(MyMemberActivity.this, member.getMemberId(), member.getHeadimg(), member.getMemberLevelId(), member.getYearPoints(), member.getYearPointDays());
                    }
                });
                // Claim mode hides the code button, the bottom actions and the service count, and
                // shows extra padding. Status "0" means not yet claimed and shows the claim
                // button; any other status shows the claimed label. Both branches set both labels,
                // so a recycled row never keeps the previous member's state.
                if (currentMode == claimMemberMode) {
                    holder.setVisible(R.id.tv_hb_code, false);
                    holder.setVisible(R.id.ll_bottom, false);
                    //在待认领会员页面还要隐藏服务次数区域
                    holder.setVisible(R.id.my_member_item_service_count_lyt, false);
                    holder.setVisible(R.id.v_padding_for_wait_claim_member, true);
                    if (member.getStatus().equals("0")) {
                        holder.setVisible(R.id.tv_claimed, false);
                        View claimTxtView = holder.getView(R.id.tv_claim);
                        claimTxtView.setVisibility(View.VISIBLE);
                        claimTxtView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.trackEventWithParams(mContext, "tcbj_067", SessionUtil.getMenuParams("认领"));
                                showClaimDialog(member);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_claim, false);
                        holder.setVisible(R.id.tv_claimed, true);
                    }
                } else {
                    // Outside claim mode, the code button opens the integral dialog with the
                    // member's phone and the URL from buildCallUrl.
                    holder.setVisible(R.id.tv_hb_code, true);
                    holder.setOnClickListener(R.id.tv_hb_code, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIntegralDialog(member.getMobilePhone(), buildCallUrl(member.getMobilePhone()));
                        }
                    });
                }


            }
        };

        return baseAdapter;

    }

    /**
     * Dismisses the current integral dialog and forgets it; it does nothing when none is showing.
     */
    private void dismissIntegralDialog() {
        if (integralDialog != null) {
            integralDialog.dismissAllowingStateLoss();
            integralDialog = null;
        }
    }

    /**
     * Builds a centered gray text line with a dot icon on each side, showing the
     * statistics-until-yesterday string. createHeaderLayout wraps it in a full-width vertical
     * LinearLayout and keeps that layout in headerLayout.
     */
    private View createStatisticsView() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(5, DensityUtils.dp2px(10), 5, 5);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.text_gray_deep_2));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.diandian, 0, R.mipmap.diandian, 0);
        textView.setCompoundDrawablePadding(20);
        textView.setText(R.string.statistics_until_yesterday);
        return textView;
    }

    private View createHeaderLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout = new LinearLayout(this);
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.addView(createStatisticsView());
        return headerLayout;
    }

    /**
     * Sends the current queryParams, pageIndex and pageSize. The loading dialog is shown only for
     * a first page or a reload, but it is dismissed on every result. Both finishRefresh and
     * finishLoadMore are called because either listener path may have started the request.
     */
    private void loadMembers() {
        if (!loadingMore) {
            showLoadingDialog();
        }
        queryParams.setMemberId(account.getMemberId());
        queryParams.setStoreId(!TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : "");
        ApiRequests.queryMyMembers(queryParams, pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {

                    @Override
                    public void onSuccess(Object data) {

                        dismissLoadingDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        ApiResult apiResult = (ApiResult) data;

                        // A reload clears the list before adding, so page 1 replaces the old rows,
                        // while a load-more appends. A null or empty body also marks the list as
                        // having no more data: asking for page 3 when only two pages exist stops
                        // further load-more. The body is cast to ArrayList, so the response body
                        // must be one.
                        if (!loadingMore) {
                            memberList.clear();
                        }

                        if (apiResult.body() != null && ((ArrayList) apiResult.body()).size() > 0) {
                            memberList.addAll((Collection) apiResult.body());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        updateEmptyState();
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {

                        dismissLoadingDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        toastMsgLong(baseResponse.getMessage());
                        // A failed load-more steps the page back, so the next attempt asks for
                        // the same page again.
                        if (loadingMore) {
                            pageIndex = pageIndex - 1;
                        }
                        // On failure the current rows are kept and the empty state is
                        // re-evaluated.
                        updateEmptyState();
                    }
                }), "getMyMember");
    }

    /**
     * Builds the URL shown in the integral dialog by appending the member phone, the clerk phone,
     * the store number (empty when missing) and fixed channel and tag values to the base OAuth
     * URL. With number "123", the tail reads "&memPhone=123&clerkPhone=" followed by the account's
     * phone. Values are appended exactly as given.
     */
    private String buildCallUrl(String number) {
        StringBuilder url = new StringBuilder();
        url.append(UrlConfig.getOauthUrlPrimary())
                .append("&memPhone=")
                .append(number)
                .append("&clerkPhone=")
                .append(account.getMobilePhone())
                .append("&storeNo=")
                .append(!TextUtils.isEmpty(account.getOrgNo()) ? account.getOrgNo() : "")
                .append("&channelType=1&tag=cg_app_hbm_mslhb");
        return url.toString();
    }

    /**
     * Requests SMS templates of type 4 and passes the first template's content, filled by
     * fillSmsTemplate, to SmsUtils.sendSms for the phone. An empty list and a failed request both
     * fall back to the default template, so sendSms is reached in every outcome.
     */
    private void fetchSmsTemplate(String phone) {
        showLoadingDialog();
        ApiRequests.fetchSmsTemplatesByType(4, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                dismissLoadingDialog();

                ApiResult result = (ApiResult) data;

                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {

                    SmsUtils.sendSms(phone, fillSmsTemplate(((AccurateTouchUpSmsTemplate) ((ArrayList) result.body()).get(0)).getContent()));

                } else {
                    SmsUtils.sendSms(phone, fillSmsTemplate(null));
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                dismissLoadingDialog();
                SmsUtils.sendSms(phone, fillSmsTemplate(null));
            }
        }), "getSmsTemplate");
    }


    /**
     * Asks for confirmation before claiming. The positive button starts claimMember, and both
     * buttons dismiss the dialog and null the field. An existing dialog is dismissed first, and
     * nothing is shown when the activity cannot update its state.
     */
    private void showClaimDialog(final MyMemberInfo member) {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (claimDialog != null) {
                claimDialog.dismissAllowingStateLoss();
                claimDialog = null;
            }

            claimDialog = new AlertDialogFragment();
            claimDialog.setTitleText("温馨提醒")
                    .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16))
                    .setTitleTypeface(0)
                    .setIconVisibility(View.GONE)
                    .setText(getString(R.string.claim_member_tips))
                    .setLineSpacing(DensityUtils.dp2px(5.0F), 1f)
                    .setGravity(Gravity.CENTER)
                    .setCancelableByUser(true)
                    .setBtnVertical()
                    .setPositiveButtonListener(getString(R.string.send_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimMember(member);
                            claimDialog.dismissAllowingStateLoss();
                            claimDialog = null;
                        }
                    })
                    .setNegativeButtonListener(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimDialog.dismissAllowingStateLoss();
                            claimDialog = null;
                        }
                    });

            getSupportFragmentManager().beginTransaction()
                    .add(claimDialog, claimDialog.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The user cannot cancel the dialog outside its buttons. Both buttons go through
     * dismissIntegralDialog, so the field is always cleared; the negative button has empty text.
     */
    private void showIntegralDialog(String phone, String url) {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {

            dismissIntegralDialog();

            integralDialog = new AlertDialogIntegralSucceedFragment();
            integralDialog.setData(new AlertIntegralSucceedInfo(phone, url))
                    .setCancelableByUser(false)
                    .setPositiveButtonListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissIntegralDialog();
                        }
                    })
                    .setNegativeButtonListener("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissIntegralDialog();
                        }
                    });

            getSupportFragmentManager().beginTransaction()
                    .add(integralDialog, integralDialog.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Asks the cloud-call service to connect the clerk to the member. Results are handled only
     * when the outer status is "0" and a body is present. Then, for callType 2, inner status "1"
     * shows the success dialog, "0" dials the number directly and "3" toasts the server's error
     * message. Every other case, including any other callType, toasts a generic failure. The
     * loading dialog is shown only for callType 2 but dismissed in all cases, and request failures
     * are toasted only for callType 2.
     */
    private void callMember(String phone, final int callType, final int memberOrSC, final String memberId) {
        if (callType == 2) {
            showLoadingDialog2();
        }
        ApiRequests.cloudCall(memberId, phone, account.getOrgNo(), account.getMemberId() + "", account.getMobilePhone(),
                callType, memberOrSC, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog2();
                        ApiResult apiResult = (ApiResult) data;

                        if (apiResult.body() != null) {
                            if (((CloudCall) apiResult.body()).getBody() != null && ((CloudCall) apiResult.body()).getStatus().equalsIgnoreCase("0")) {

                                if (((CloudCall) apiResult.body()).getBody().getStatus().equalsIgnoreCase("1") && callType == 2) {

                                    //弹框提示：手机号，拨打后提示
                                    showCallSuccessDialog(((CloudCall) apiResult.body()).getBody().getDisplayPhone() + "");

                                } else if (((CloudCall) apiResult.body()).getBody().getStatus().equalsIgnoreCase("0") && callType == 2) {
                                    SmsUtils.dialPhone(context, phone);
                                } else if (((CloudCall) apiResult.body()).getBody().getStatus().equalsIgnoreCase("3") && callType == 2) {
                                    toastMsgLong(((CloudCall) apiResult.body()).getBody().getErrorMsg() + "");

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
                    public void onFailure(BaseResponse baseResponse) {

                        dismissLoadingDialog2();
                        if (callType == 2) {
                            toastMsgLong(baseResponse.getMessage());
                        }

                    }
                }), "rongLianCloudCall");
    }

    /**
     * Claims the member for the clerk's store, sending the org id (empty when missing), the
     * clerk's member id and the member's id. On success it sets claimSucceeded, so the next
     * onResume reloads the list, and prepares the SMS to the member through fetchSmsTemplate. On
     * failure it toasts the server message and leaves the flag unchanged.
     */
    private void claimMember(MyMemberInfo memberInfo) {
        showLoadingDialog();
        ApiRequests.queryClerkMemberInfo(!TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : "", account.getMemberId(), memberInfo.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                dismissLoadingDialog();
                claimSucceeded = true;
                fetchSmsTemplate(memberInfo.getMobilePhone());

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                dismissLoadingDialog();
                toastMsgLong(baseResponse.getMessage());
            }
        }), "gotoClaimMember");
    }

}
