/*
 * Shows the bound account's members as a paged, pull-to-refresh list and sends the header
 * shortcuts (search, details, repurchase page, health counselor, claiming members, filter panel)
 * to other screens. A refresh or load more sets pageIndex and loadingMore; showNoPermissionAlert
 * then fetches one page and either replaces or extends the shared members list that the adapter
 * from getLoadingDialog renders. A MemberUpdateEvent swaps an updated member into that list in
 * place. While the fragment is visible, a delayed refreshTask may call triggerTask, whose success
 * later asks MainActivity for its daily task. onDestroyView cancels the tagged requests.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.MemberUpdateEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.index.activity.MemberClassDetailsActivity;
import com.belrozo.memberapp.ui.index.activity.MyMember2Activity;
import com.belrozo.memberapp.ui.index.activity.MyMemberActivity;
import com.belrozo.memberapp.ui.index.activity.MyMemberDetailsActivity;
import com.belrozo.memberapp.ui.index.activity.TransactionRecordActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.view.MemberFilterPanel;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import com.belrozo.memberapp.config.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Customer2Fragment extends BaseFragment implements View.OnClickListener {

    public static int TAB_INDEX;

    @BindView(R.id.v_filter_member)
    protected View v_filter_member;
    @BindView(R.id.et_search)
    protected ClearEditText et_search;
    @BindView(R.id.v_member_details)
    protected View v_member_details;
    @BindView(R.id.v_rebuy_remind)
    protected View v_rebuy_remind;
    @BindView(R.id.v_health_counselor)
    protected View v_health_counselor;
    @BindView(R.id.v_claim_member)
    protected View v_claim_member;
    @BindView(R.id.tv_all_member)
    protected TextView tv_all_member;
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;

    private TitleBarHolder titleHolder;
    private MemberFilterPanel filterView;
    private boolean firstVisible = true;
    /**
     * 1-based number of the last requested page. A refresh resets it to 1, a load more increments
     * it, and a failed load more steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True while the pending request is a load more. It tells the success path to append instead
     * of clearing members, and the failure path to undo the page step.
     */
    private boolean loadingMore;
    /**
     * convert reads rows straight from this field, so it is changed in place with clear, addAll
     * and set, each followed by notifyDataSetChanged.
     */
    private List<MyMemberInfo> members;
    private BaseRecyclerAdapter memberAdapter;

    /**
     * scheduleTask posts this with a 10-second delay, and setUserVisibleHint removes it when the
     * fragment is hidden. It reports trigger code 4 for the account's member id.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            triggerTask(account.getMemberId(), 4);
        }
    };

    @Override
    protected void initData() {
        // The list must exist before getLoadingDialog builds the adapter that reads from it.
        members = new ArrayList<>();
        memberAdapter = getLoadingDialog();
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(memberAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                if (!isAccountHasBind()) {
                    // With no bound account no request is sent. The spinner is stopped and the
                    // current rows stay.
                    refreshLayout.finishRefresh();
                    return;
                }
                // A refresh always restarts from page 1 and clears loadingMore, so the success
                // path replaces the list instead of appending to it.
                pageIndex = 1;
                loadingMore = false;
                showNoPermissionAlert();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                pageIndex++;
                // The page is advanced before the request. If page 3 fails, pageIndex drops back
                // to 2, so the next load more asks for page 3 again.
                loadingMore = true;
                showNoPermissionAlert();
            }
        });
        // Fires onRefresh once at start, which loads the first page if the account is bound.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView(View view) {
        titleHolder = new TitleBarHolder(view);
        StatusBarUtils.setStatusBarViewHeight(titleHolder.statusBarView);
        titleHolder.leftView.setVisibility(View.INVISIBLE);
        titleHolder.titleView.setText(getString(R.string.service));
        // The right title text is the filter toggle; its clicks go to onClick, which shows or
        // hides v_filter_member.
        titleHolder.rightTitleView.setText(getString(R.string.filter));
        titleHolder.rightTitleView.setOnClickListener(this);
        titleHolder.rightTitleView.setTextSize(14);
        titleHolder.rightTitleView.setCompoundDrawablePadding(DensityUtils.dp2px(5.0F));
        titleHolder.rightTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_filter), null);
        filterView = new MemberFilterPanel(view, hostContext, null);
        filterView.setOnConfirmListener(new MemberFilterPanel.OnConfirmListener() {
            @Override
            public void onConfirm(View anchorView) {
                // On confirm, opens MyMember2Activity with the query parameters gathered by the
                // filter panel.
                MyMember2Activity.actionIntent(hostContext, account, filterView.buildQueryParams());
            }
        });
        et_search.setOnClickListener(this);
        et_search.setSearchIconVisible(true);
        v_member_details.setOnClickListener(this);
        v_rebuy_remind.setOnClickListener(this);
        v_health_counselor.setOnClickListener(this);
        v_claim_member.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While the account is not bound, every shortcut, including the filter toggle, is blocked
        // with a permission prompt.
        if (!isAccountHasBind()) {
            showWithoutPermission();
            return;
        }
        switch (v.getId()) {
            case R.id.et_search://搜索框
                EventTracker.trackEvent(hostContext, "tcbj_063", SessionUtil.getMenuParams("搜索框"));
                // Tapping the search field opens MyMember2Activity with MemberQueryParams(true).
                MyMember2Activity.actionIntent(hostContext, account, new MemberQueryParams(true));
                break;
            case R.id.v_member_details://业绩明细
                EventTracker.trackEvent(hostContext, "tcbj_063", SessionUtil.getMenuParams("业绩明细"));
                TransactionRecordActivity.actionIntent(hostContext, null, account);
                break;
            case R.id.v_rebuy_remind://复购会员
                EventTracker.trackEvent(hostContext, "tcbj_063", SessionUtil.getMenuParams("复购会员"));
                CommonWebViewActivity.actionIntent(hostContext, UrlConfig.getInviteMemberListUrl(8), "复购会员");
                break;
            case R.id.v_health_counselor://健康顾问
                // The cast on the next line requires the host activity to be MainActivity; any
                // other host throws ClassCastException.
                EventTracker.trackEvent(hostContext, "tcbj_063", SessionUtil.getMenuParams("健康顾问"));
                ((MainActivity) getActivity()).clickToOpenLZHealth();
                break;
            case R.id.v_claim_member://认领会员
                EventTracker.trackEvent(hostContext, "tcbj_063", SessionUtil.getMenuParams("认领会员"));
                claimMember();
                break;
            case R.id.title_right_tv://筛选
                EventTracker.trackEvent(hostContext, "tcbj_063", SessionUtil.getMenuParams("筛选"));
                // Switches between GONE and VISIBLE. An INVISIBLE panel is not GONE, so it becomes
                // GONE.
                v_filter_member.setVisibility(v_filter_member.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // Cancels the requests registered under these tags through SubscriptionRegistry.
        // triggerTask registers as "triggerTask" and showNoPermissionAlert as "getMemberList".
        SubscriptionRegistry.getInstance().unsubscribe("queryNoClaimMemberCount");
        SubscriptionRegistry.getInstance().unsubscribe("getMemberList");
        SubscriptionRegistry.getInstance().unsubscribe("triggerTask");
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberUpdateEvent event) {
        // Replaces only the first entry whose member id equals the event's, then redraws. If
        // nothing matches, the list and adapter are left unchanged.
        for (int i = 0; i < members.size(); i++) {
            if (event.getMemberInfo().getMemberId() == members.get(i).getMemberId()) {
                members.set(i, event.getMemberInfo());
                memberAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may schedule refreshTask. Becoming hidden removes every pending post of
        // it from the title view.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
            }
            scheduleTask();
        } else {
            // titleHolder stays null until initView runs, and this callback can arrive before
            // that.
            if (null != titleHolder && null != titleHolder.titleView) {
                titleHolder.titleView.removeCallbacks(refreshTask);
            }
        }
    }

    public void triggerTask(long mid, int triggerCode) {
        // The request is registered under the "triggerTask" tag, and failures are ignored.
        ApiRequests.reportMemberEvent(mid, triggerCode, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultData) {
                // After success, waits one second, then calls getDailyTask on the MainActivity
                // instance looked up through AppApplication.
                titleHolder.titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) AppApplication.getInstance().findActivity(MainActivity.class)).getDailyTask();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "triggerTask");
    }

    private BaseRecyclerAdapter getLoadingDialog() {
        // Each row binds from members at the adapter position, and tapping the row opens the
        // member details screen.
        return new BaseRecyclerAdapter<MyMemberInfo>(hostContext, R.layout.my_member2_item, members) {
            @Override
            protected void convert(RecyclerViewHolder holder, MyMemberInfo myMember, int postion) {
                MyMemberInfo member = members.get(postion);
                View v_myMemberItem = holder.getView(R.id.v_my_member_item);
                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
                ImageView iv_level = (ImageView) holder.getView(R.id.iv_level);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_point = (TextView) holder.getView(R.id.tv_point);
                TextView tv_last_point_time = (TextView) holder.getView(R.id.tv_last_point_time);
                v_myMemberItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到会员详情
                        MyMemberDetailsActivity.actionIntent(hostContext, member, account);
                    }
                });
                ImageLoader.loadImageFitted(hostContext, member.getHeadimg(), R.mipmap.pic_member_class_avator, iv_head);
                tv_name.setText(member.getMemberName());
                // Empty or missing available points show "0". Otherwise the value goes through
                // formatNumberDigits with 0 as its digit argument.
                tv_point.setText(TextUtils.isEmpty(member.getPoiAvailableValue()) ? "0" : TextFormatUtils.formatNumberDigits(member.getPoiAvailableValue(), 0));
                // The time string is parsed by parseFlexibleDate and then formatted again from its
                // millisecond value. An empty value shows the "none yet" label instead.
                if (!TextUtils.isEmpty(member.getLastPointTime())) {
                    tv_last_point_time.setText("最近1次积分时间：" + DateUtils.formatDateMillis(DateUtils.parseFlexibleDate(member.getLastPointTime()).getTime()));
                } else {
                    tv_last_point_time.setText("最近1次积分时间：暂无");
                }
                // Row views are reused, so visibility is set on every branch; otherwise an icon
                // hidden for an earlier row would stay hidden.
                if (!TextUtils.isEmpty(member.getMemberLevelId())) {
                    //设置会员级别
                    iv_level.setVisibility(View.VISIBLE);
                    iv_level.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MemberClassDetailsActivity.actionIntent(hostContext, member.getMemberId(), member.getHeadimg(), member.getMemberLevelId(), member.getYearPoints(), member.getYearPointDays());
                        }
                    });
                    // Level ids "1" to "4" each pick one of four icons. Any other non-empty id
                    // hides the icon, though its click listener is still set.
                    switch (member.getMemberLevelId()) {
                        case "1":
                            //普通会员
                            iv_level.setImageResource(R.mipmap.icon_class_member_putong);
                            break;
                        case "2":
                            //白银会员
                            iv_level.setImageResource(R.mipmap.icon_class_member_baiyin);
                            break;
                        case "3":
                            //黄金会员
                            iv_level.setImageResource(R.mipmap.icon_class_member_huangjin);
                            break;
                        case "4":
                            //铂金会员
                            iv_level.setImageResource(R.mipmap.icon_class_member_bojin);
                            break;
                        default:
                            //默认不显示
                            iv_level.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    iv_level.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Requests page pageIndex of pageSize rows for the repurchase query, using the account's
     * member id and its org id (an empty string when the org id is empty). The request is tagged
     * "getMemberList". On success it stops both spinners, shows the total count, and then replaces
     * or appends rows depending on loadingMore.
     */
    private void showNoPermissionAlert() {
        MemberQueryParams memberQueryParams;
        memberQueryParams = new MemberQueryParams("app_pg_repurchase_query", account.getMemberId(), !TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : "");
        ApiRequests.queryMembers(memberQueryParams, 1, true, pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object resultData) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult apiResult = (ApiResult) resultData;
                // A missing or empty header is shown as 0. A header value of 25 displays as "全部会员
                // ( 25 )".
                String count = apiResult.headers().get("x-total-count");
                count = TextUtils.isEmpty(count) ? "0" : count;
                tv_all_member.setText("全部会员" + " ( " + count + " )");
                // On a refresh the old rows are cleared, even when the new page comes back empty.
                if (!loadingMore) {
                    members.clear();
                }
                // A null or empty page marks that there is no more data. This also happens after a
                // refresh that returns nothing.
                if (apiResult.body() != null && ((ArrayList) apiResult.body()).size() > 0) {
                    members.addAll((ArrayList<MyMemberInfo>) apiResult.body());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Only a failed load more undoes its page step. A failed refresh keeps pageIndex
                // at 1 and the current rows, since clearing only happens on success.
                if (loadingMore) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showLongToast(response.getMessage());
            }
        }), "getMemberList");
    }

    /**
     * Posts refreshTask only when SessionUtil reports a pending task for code 4 and the title view
     * exists. Each visible hint adds another delayed post, and hiding removes all of them.
     */
    private void scheduleTask() {
        if (SessionUtil.hasPendingTask(4) && null != titleHolder && null != titleHolder.titleView) {
            titleHolder.titleView.postDelayed(refreshTask, 10000);
        }
    }

    /**
     * Tracks "tcbj_037" on top of the "tcbj_063" event that onClick already sent, then opens
     * MyMemberActivity with the claim-list query.
     */
    private void claimMember() {
        EventTracker.trackEvent(hostContext, "tcbj_037");
        MemberQueryParams params = new MemberQueryParams(getString(R.string.wait_to_claim_member), "query_claimMember_list");
        MyMemberActivity.actionIntent(hostContext, account, params);
    }

}
