/*
 * Shows a paged member list for the current account, driven by a MemberQueryParams taken from the
 * launching Intent as either a JSON string or a serialized extra. initView resolves those params
 * and sets up one of two modes. Filter mode has a toggleable filter panel and load-more paging.
 * Phone-search mode loads nothing until a valid phone number is entered. Both modes end in
 * loadMembers, which fills the memberList the adapter rows read from; pageIndex and isLoadingMore
 * decide whether a response replaces or extends that list. initData relies on initView having set
 * queryParams, refreshLayout and recyclerView, and onDestroy cancels the tagged requests.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.MemberUpdateEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.view.MemberFilterPanel;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMember2Activity extends BaseActivity {
    private MemberFilterPanel filterView;

    /**
     * Intent key for the serialized MemberQueryParams; initView reads it only when no JSON
     * parameter string is present.
     */
    private final static String QUERY_DATA_KEY = "KEY_QUERY_DATA";

    /**
     * 1-based page number. Refresh, filter confirm and the initial load reset it to 1, onLoadMore
     * increments it before the request, and a failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * Fixed page size sent with every queryMembers call; it is never changed.
     */
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private HeaderWrapperAdapter wrapperAdapter;
    /**
     * Rows shown by the adapter; convert reads each row straight from this list, so any change
     * here appears only after wrapperAdapter is notified.
     */
    private List<MyMemberInfo> memberList;
    /**
     * True while the current request is a load-more. It keeps existing rows, skips the loading
     * dialog, and lets onFailure roll back pageIndex.
     */
    private boolean isLoadingMore;

    private LinearLayout statisticsLayout;
    private NoDataView emptyView;

    /**
     * Never null once initView finishes. loadMembers writes account data into it before each
     * request, and a filter confirm replaces it with the panel's result.
     */
    private MemberQueryParams queryParams;

    /**
     * The account goes under "KEYACCOUNT", the same key the saved-state methods use; queryParams
     * is read back with getSerializableExtra.
     */
    public static void actionIntent(Context ctx, Account account,MemberQueryParams queryParams) {
        Intent intent = new Intent(ctx, MyMember2Activity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(QUERY_DATA_KEY,queryParams);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member2_layout;
    }

    @Override
    public void initData() {
        // Must exist before createAdapter, because the adapter is built around this list.
        memberList = new ArrayList<>();

        adapter = createAdapter();
        // Rows sit inside a HeaderWrapperAdapter, so every change notification goes through
        // wrapperAdapter rather than adapter.
        wrapperAdapter = new HeaderWrapperAdapter<>(adapter);
        recyclerView.setAdapter(wrapperAdapter);

        // Refresh and load-more share loadMembers and differ only in pageIndex and whether old
        // rows are kept.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                isLoadingMore = false;
                loadMembers();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageIndex++;
                isLoadingMore = true;
                loadMembers();
            }
        });

        // Initial state is the first page in replace mode.
        pageIndex = 1;
        isLoadingMore = false;

        // In phone-search mode the first request waits for search() to receive a valid number.
        if (!queryParams.isSearchPhone()) {
            loadMembers();
        }

        // For the group matched by isRepurchaseGroup, one tracking event is recorded and the task
        // request is sent once per initData.
        if (isRepurchaseGroup()) {
            EventTracker.trackEvent(context,"tcbj_075");
            triggerLotteryCombine(queryParams.getGroupName());
        }
    }

    @Override
    public void initView() {
        // The JSON string extra takes priority over the serialized extra. A parse or cast failure
        // is only printed, which leaves queryParams null so the default below applies.
        if (getIntent() != null) {
            try {
                String params = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(params)) {
                    queryParams = JsonUtils.fromJson(params,MemberQueryParams.class);
                } else {
                    queryParams = (MemberQueryParams) getIntent().getSerializableExtra(QUERY_DATA_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fallback params, so no later code needs a null check on queryParams.
        if(queryParams == null) {
            queryParams = new MemberQueryParams("","");
        }


        // Uses the group name as the title, or the generic member string when it is empty.
        titleNameText.setText(!TextUtils.isEmpty(queryParams.getGroupName()) ? queryParams.getGroupName() : getString(R.string.member));

        // Starts hidden; refreshEmptyState shows it whenever memberList is empty.
        emptyView = new NoDataView(this);
        emptyView.hide();
        emptyView.setIconVisible(false);

        emptyView.setTip("暂无数据");

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        // The user cannot pull to refresh; in filter mode, load-more is the gesture that reaches
        // the listener.
        refreshLayout.setEnableRefresh(false);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Filter mode: the title's right text becomes a filter toggle with an icon, and a panel is
        // built around the current params.
        if (!queryParams.isSearchPhone()) {
            titleRightText.setText(getString(R.string.filter));
            titleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the filter form. Any state other than GONE, including INVISIBLE,
                    // becomes GONE.
                    v_filter_member.setVisibility(v_filter_member.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                    if(isRepurchaseGroup()) {
                        EventTracker.trackEvent(context,"tcbj_076");
                    }
                }
            });
            titleRightText.setTextSize(14);
            titleRightText.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
            titleRightText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.icon_filter),null);
            filterView = new MemberFilterPanel(this,context,queryParams);
            filterView.setOnConfirmListener(new MemberFilterPanel.OnConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    // Replaces queryParams with the panel's params and reloads from page 1 in
                    // replace mode, so the old rows are cleared on success.
                    queryParams = filterView.buildQueryParams();

                    pageIndex = 1;
                    isLoadingMore = false;

                    loadMembers();
                }
            });
        } else {
            // Search mode has no paging. Load-more is off, and the search bar is shown with the
            // keyboard opened on it.
            refreshLayout.setEnableLoadMore(false);
            et_search.setSearchIconVisible(true);
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action runs search and is consumed; every other action
                    // returns false so default handling goes on.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search();
                        return true;
                    }
                    return false;
                }
            });
            v_search.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(et_search);
        }

    }

    @Override
    public void onDestroy() {
        // Each tag must match the one passed when the request was made; otherwise that request is
        // not cancelled here.
        SubscriptionRegistry.getInstance().unsubscribe("getMyMember");
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
        SubscriptionRegistry.getInstance().unsubscribe("triggerActLotteryCombineTask");

        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the list and adapter are touched on the UI thread. It replaces
     * only the first row whose memberId matches; if nothing matches, it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberUpdateEvent event) {
        for (int i = 0; i < memberList.size(); i++) {
            if (event.getMemberInfo().getMemberId() == memberList.get(i).getMemberId()) {
                memberList.set(i, event.getMemberInfo());
                wrapperAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the account field under the same "KEYACCOUNT" key that actionIntent and
            // onSaveInstanceState use.
            account = (Account) savedInstanceState.getSerializable("KEYACCOUNT");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the account only when it exists, so a restore may find no value under the key.
        if (outState != null && account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
    }

    /**
     * The bound views and the search click are wired by MyMember2Activity_ViewBinding.
     */
    @BindView(R.id.v_search)
    protected View v_search;

    @BindView(R.id.et_search)
    protected ClearEditText et_search;

    /**
     * 过滤表单
     */
    @BindView(R.id.v_filter_member)
    protected View v_filter_member;

    /**
     * An empty or invalid number shows a toast and sends no request. Otherwise it hides the
     * keyboard, stores the phone in queryParams and loads. pageIndex is not reset here; because
     * load-more is off in search mode, it stays at 1 and each search replaces the list.
     */
    @OnClick(R.id.tv_search)
    protected void search() {
        String phoneText = et_search.getText().toString();
        if (TextUtils.isEmpty(phoneText) || !(PhoneUtils.isValidPhone(phoneText))) {
            toastMsgShort("请输入正确手机号码");
            return;
        }

        KeyboardUtils.hideKeyboard(et_search);
        queryParams.setPhone(phoneText);

        loadMembers();

    }

    private void loadMemberByPhone(String phoneNumber) {
        showLoadingDialog();
        ApiRequests.searchMemberInfo(phoneNumber, "true", "true", "true", account.getOrgId(), new ProgressSubscriber<>(new ResultCallback<ApiResult<MyMemberInfo>>() {
            @Override
            public void onSuccess(ApiResult<MyMemberInfo> response) {
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                memberList.clear();
                if (response.getData() != null) {
                    memberList.add(response.getData());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshEmptyState();
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(response.getCode()) && "40001".equals(response.getCode())) {
                    toastMsgLong(response.getMessage());
                } else {

                    refreshEmptyState();
                }
            }
        }, context), "findConsumerMemberByPhone");
    }


    /**
     * Sends the task request for the current member and group. Both callbacks ignore the outcome,
     * and the tag lets onDestroy cancel it.
     */
    private void triggerLotteryCombine(String groupName) {

        ApiRequests.submitTaskJump(account.getMemberId(), groupName ,new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        }), "triggerActLotteryCombineTask");
    }

    /**
     * Swaps the list and the empty view by row count; with zero rows the refresh layout is GONE.
     */
    private void refreshEmptyState() {
        if (memberList.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.show();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.hide();
        }
    }

    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<MyMemberInfo>(context, R.layout.my_member2_item, memberList) {

            @Override
            protected void convert(RecyclerViewHolder holder, MyMemberInfo item, int position) {
                // Reads the row from memberList by position, the same list the adapter was built
                // with.
                final MyMemberInfo memberInfo = memberList.get(position);

                View view_content_item = holder.getView(R.id.v_my_member_item);

                ImageView iv_header = (ImageView) holder.getView(R.id.iv_head);
                ImageView iv_member_level = (ImageView) holder.getView(R.id.iv_level);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tc_point = (TextView) holder.getView(R.id.tv_point);
                TextView tv_last_point_time = (TextView) holder.getView(R.id.tv_last_point_time);
                View v_line = holder.getView(R.id.v_line);

                // Tapping a row opens its details with the same memberInfo captured for this
                // position.
                view_content_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyMemberDetailsActivity.actionIntent(context, memberInfo,account);
                    }
                });


                // Shows the default avatar resource while loading, or when there is no head image.
                ImageLoader.loadImageFitted(context, memberInfo.getHeadimg(), R.mipmap.pic_member_class_avator, iv_header);

                tv_name.setText(memberInfo.getMemberName());
                // Empty points show "0"; otherwise the value is formatted with 0 passed as the
                // digit count.
                tc_point.setText(TextUtils.isEmpty(memberInfo.getPoiAvailableValue()) ? "0" : TextFormatUtils.formatNumberDigits(memberInfo.getPoiAvailableValue(), 0));

                if (!TextUtils.isEmpty(memberInfo.getLastPointTime())) {
                    // The stored time string is parsed with parseFlexibleDate and reformatted from
                    // its millis; an empty value shows the placeholder text instead.
                    tv_last_point_time.setText("最近1次积分时间：" + DateUtils.formatDateMillis(DateUtils.parseFlexibleDate(memberInfo.getLastPointTime()).getTime()));
                } else {
                    tv_last_point_time.setText("最近1次积分时间：暂无");
                }

                // Level ids "1" to "4" each map to one icon. Any other id, such as "5", hides the
                // icon, even though the click listener below is still attached.
                if (!TextUtils.isEmpty(memberInfo.getMemberLevelId())) {

                    iv_member_level.setVisibility(View.VISIBLE);
                    iv_member_level.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MemberClassDetailsActivity.actionIntent(context, memberInfo.getMemberId(), memberInfo.getHeadimg(), memberInfo.getMemberLevelId(), memberInfo.getYearPoints(), memberInfo.getYearPointDays());
                        }
                    });

                    switch (memberInfo.getMemberLevelId()) {
                        case "1": //普通
                            iv_member_level.setImageResource(R.mipmap.icon_class_member_putong);
                            break;
                        case "2":  //白银
                            iv_member_level.setImageResource(R.mipmap.icon_class_member_baiyin);
                            break;
                        case "3":  //黄金
                            iv_member_level.setImageResource(R.mipmap.icon_class_member_huangjin);
                            break;
                        case "4":  //铂金
                            iv_member_level.setImageResource(R.mipmap.icon_class_member_bojin);
                            break;
                        default:
                            iv_member_level.setVisibility(View.GONE);
                    }

                } else {
                    iv_member_level.setVisibility(View.GONE);
                }

                // Recycled holders keep the old visibility, so both branches are needed. With 3
                // rows, positions 0 and 1 show the divider and position 2 hides it.
                if (position == memberList.size() - 1) {
                    v_line.setVisibility(View.GONE);
                } else {
                    v_line.setVisibility(View.VISIBLE);
                }

            }

        };
    }


    private View createYesterdayView() {
        TextView tv_yesterday = new TextView(this);
        tv_yesterday.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_yesterday.setPadding(5, DensityUtils.dpToPx(10), 5, 5);
        tv_yesterday.setTextSize(14);
        tv_yesterday.setGravity(Gravity.CENTER);
        tv_yesterday.setTextColor(getResources().getColor(R.color.text_gray_deep_2));
        tv_yesterday.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.diandian, 0, R.mipmap.diandian, 0);
        tv_yesterday.setCompoundDrawablePadding(20);
        tv_yesterday.setText(R.string.statistics_until_yesterday);
        return tv_yesterday;
    }


    private View createStatisticsLayout() {

        statisticsLayout = new LinearLayout(this);
        statisticsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statisticsLayout.setOrientation(LinearLayout.VERTICAL);
        statisticsLayout.setGravity(Gravity.CENTER);

        statisticsLayout.addView(createYesterdayView());
        return statisticsLayout;

    }


    /**
     * 加载会员信息
     */
    private void loadMembers() {
        // The blocking dialog appears only for replace loads; load-more shows no dialog.
        if (!isLoadingMore) {

            showLoadingDialog();
        }

        // Account data overwrites memberId and storeId on every call; an empty orgId is sent as
        // "".
        queryParams.setMemberId(account.getMemberId());
        queryParams.setStoreId(!TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : "");

        // Sets a default view name only when none was supplied. Because it is stored in
        // queryParams, later pages reuse it.
        if(TextUtils.isEmpty(queryParams.getViewName())) {
            queryParams.setViewName("app_pg_repurchase_query");
        }

        // The tag "getMyMember" is the one onDestroy cancels; pageIndex and pageSize select the
        // page.
        ApiRequests.queryMembers(queryParams, 2, false, pageIndex, pageSize, new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<MyMemberInfo>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<MyMemberInfo>> response) {
                dismissLoadingDialog();
                // Both finish calls run, so whichever indicator is active stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Replace mode clears the old rows only once a response has arrived, so a failed
                // request keeps them on screen.
                if (!isLoadingMore) {
                    memberList.clear();
                }
                // A null or empty page leaves the list as it was, apart from the clear on refresh,
                // and calls finishLoadMoreWithNoMoreData() on the refresh layout.
                if (response.getData() != null && response.getData().size() > 0) {
                    memberList.addAll(response.getData());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshEmptyState();

                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // On a failed load-more, pageIndex drops the increment from onLoadMore, so the next
                // load-more asks for the same page again.
                if (isLoadingMore) {
                    pageIndex--;
                }
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Failure leaves memberList unchanged; the empty view still reflects whatever rows
                // remain.
                toastMsgLong(response.getMessage());
                refreshEmptyState();
            }
        }, context), "getMyMember");
    }

    /**
     * Null-safe check that the group name equals one fixed name, ignoring case.
     */
    private boolean isRepurchaseGroup() {
        return queryParams != null && !TextUtils.isEmpty(queryParams.getGroupName()) && queryParams.getGroupName().equalsIgnoreCase("复购会员");
    }
}
