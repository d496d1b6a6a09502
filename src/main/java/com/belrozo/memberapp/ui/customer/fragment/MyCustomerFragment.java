/*
 * Shows the current account's customer count for each group and the number of customers waiting to
 * be claimed, and opens member lists or other screens from taps. Pulling the refresh layout, which
 * also starts automatically once the view is built, fires two server requests. One fills the five
 * group counts and stops the refresh animation. The other publishes the waiting-to-claim count as
 * a LabelEvent, which onEventMainThread then writes into its label. Both requests carry tags so
 * onDestroyView can cancel them, and taps handled by onClick do nothing until the account is
 * bound.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.LabelEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyClientGroupInfo;
import com.belrozo.memberapp.net.domian.WaitClaimMember;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.activity.MyMemberActivity;
import com.belrozo.memberapp.ui.index.activity.QueryClientActivity;
import com.belrozo.memberapp.ui.index.activity.SmsMarketingActivity;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.EventTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.typed.ApiResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的客户界面
 */

public class MyCustomerFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_query_client)
    protected Button btn_query_client;
    @BindView(R.id.tv_use_sms)
    protected TextView tv_use_sms;
    @BindView(R.id.tv_wait_to_claim_member)
    protected TextView tv_wait_to_claim_member;
    @BindView(R.id.ll_client_all)
    protected View ll_client_all;
    @BindView(R.id.ll_client_need_excite)
    protected View ll_client_need_excite;
    @BindView(R.id.ll_client_active)
    protected View ll_client_active;
    @BindView(R.id.ll_client_silence)
    protected View ll_client_silence;
    @BindView(R.id.ll_client_leave)
    protected View ll_client_leave;
    @BindView(R.id.tv_client_all)
    protected TextView tv_client_all;
    @BindView(R.id.tv_client_need_excite)
    protected TextView tv_client_need_excite;
    @BindView(R.id.tv_client_active)
    protected TextView tv_client_active;
    @BindView(R.id.tv_client_silence)
    protected TextView tv_client_silence;
    @BindView(R.id.tv_client_leave)
    protected TextView tv_client_leave;
    /**
     * The five group label views are never filled in here; their text, whatever the layout sets,
     * becomes the prefix of the member list title in onClick.
     */
    @BindView(R.id.tv_group_1)
    protected TextView tv_group_1;
    @BindView(R.id.tv_group_2)
    protected TextView tv_group_2;
    @BindView(R.id.tv_group_3)
    protected TextView tv_group_3;
    @BindView(R.id.tv_group_4)
    protected TextView tv_group_4;
    @BindView(R.id.tv_group_5)
    protected TextView tv_group_5;
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    private boolean initialized = false;

    /**
     * 获取客户分组数量
     */
    private void getLoadingDialog() {
        // TextUtils.isEmpty also covers null, so a missing org id is sent as an empty string
        // rather than null.
        String orgId=!TextUtils.isEmpty(account.getOrgId())?account.getOrgId():"";
        // The tag passed after the subscriber must stay the same string that onDestroyView passes
        // to unsubscribe.
        ApiRequests.queryClientGroups(null,account.getMemberId(), orgId,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Both outcomes end the pull-to-refresh. The waiting-to-claim request
                        // never does, so the animation stops as soon as this group request
                        // answers.
                        lazyLoaded = true;
                        refreshLayout.finishRefresh();
                        ApiResult requestData = (ApiResult) obj;
                        // Only the first element of the returned list is read; an empty or absent
                        // list leaves the counts showing whatever they held before.
                        if(requestData.body()!=null&&((ArrayList) requestData.body()).size()>0){
                            MyClientGroupInfo myClientGroupInfo=(MyClientGroupInfo) ((ArrayList) requestData.body()).get(0);
                            // Each count is wrapped in spaced parentheses: a getTotalAll() of 12
                            // shows as "( 12 )".
                            tv_client_all.setText("( " + myClientGroupInfo.getTotalAll() + " )");
                            tv_client_need_excite.setText("( " + myClientGroupInfo.getTotalYearNew() + " )");
                            tv_client_active.setText("( " + myClientGroupInfo.getTotalActive() + " )");
                            tv_client_silence.setText("( " + myClientGroupInfo.getTotalSleep() + " )");
                            tv_client_leave.setText("( " + myClientGroupInfo.getTotalLost() + " )");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        lazyLoaded = true;
                        refreshLayout.finishRefresh();
                        showLongToast(baseResponse.getMessage());
                    }
                }), "getMyClientGroupNum");
    }

    /**
     * 获取待认领客户的数量
     */
    private  void showNoPermissionAlert(){
        String orgId=!TextUtils.isEmpty(account.getOrgId())?account.getOrgId():"";
        ApiRequests.getWaitClaimMembers(account.getMemberId(),orgId,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        ApiResult requestData = (ApiResult) obj;
                        // Defaults to "0", so the posted label is never empty, even when the body
                        // is missing or the count string is blank.
                        String memberCount="0";
                        if(requestData.body()!=null&&((ArrayList) requestData.body()).size()>0){
                            WaitClaimMember waitClaimMember=(WaitClaimMember) ((ArrayList) requestData.body()).get(0);
                           if(!TextUtils.isEmpty(waitClaimMember.getMembercounts())){
                               memberCount=waitClaimMember.getMembercounts();
                           }
                        }
                        // Posting hands the value to onEventMainThread, which runs on the main
                        // thread, instead of setting the text here.
                        EventBus.getDefault().post(new LabelEvent(memberCount));
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        showLongToast(baseResponse.getMessage());
                    }
                }), "queryNoClaimMemberCount");
    }

    public static MyCustomerFragment newInstance() {
        return new MyCustomerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_customer;
    }


    @Override
    protected void initData() {
        initialized = true;
    }

    @Override
    protected void initView(View view) {
        btn_query_client.setOnClickListener(this);
        tv_use_sms.setOnClickListener(this);
        ll_client_all.setOnClickListener(this);
        ll_client_need_excite.setOnClickListener(this);
        ll_client_active.setOnClickListener(this);
        ll_client_silence.setOnClickListener(this);
        ll_client_leave.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(!isAccountHasBind()){
                    //账号未绑定的时候直接停止下拉刷新
                    refreshLayout.finishRefresh();
                    return;
                }
               // The two requests run independently, and neither waits for the other to answer.
               showNoPermissionAlert();
               getLoadingDialog();
            }
        });
        // Triggers the listener above, so the first load goes through the same bind check and
        // requests as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     *  跳转客户分组列表界面
     *
     * @param title     标题
     * @param queryType 查询类型
     */
    private void openMemberList(String title, String queryType) {

        // Both values travel to MyMemberActivity inside MemberQueryParams, together with the
        // current account.
        MemberQueryParams memberQueryParams = new MemberQueryParams(title, queryType);
        MyMemberActivity.actionIntent(hostContext, account, memberQueryParams);

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // These strings must match the tags given when the two requests were made. The cancel runs
        // before super.onDestroyView, while the views still exist.
        SubscriptionRegistry.getInstance().unsubscribe("getMyClientGroupNum");
        SubscriptionRegistry.getInstance().unsubscribe("queryNoClaimMemberCount");
        super.onDestroyView();
    }

    @OnClick(R.id.rl_wait_to_claim_member)
    protected void gotoClaimMember(){
        EventTracker.trackEvent(hostContext,"tcbj_037");
        // Uses the fixed list type query_claimMember_list with the wait_to_claim_member string as
        // its title, not a title built from a count the way the group rows build theirs.
        MemberQueryParams memberQueryParams = new MemberQueryParams(getString(R.string.wait_to_claim_member), "query_claimMember_list");
        MyMemberActivity.actionIntent(hostContext, account, memberQueryParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelEvent categoryEvent) {
       super.onEventMainThread(categoryEvent);
        // A non-empty label shows as, for example, "( 3 )". An empty one triggers a fresh fetch,
        // whose success always posts at least "0", so each empty event causes at most one refetch.
        if (!TextUtils.isEmpty(categoryEvent.getLabel())) {
            tv_wait_to_claim_member.setText("( " + categoryEvent.getLabel() + " )");
        }else {
            showNoPermissionAlert();
        }
    }

    @Override
    public void onClick(View v) {
        // With no bound account, every tap below is ignored, including the group rows.
        if(!isAccountHasBind()){
            return;
        }
        // Each group row sends the same tcbj_038 event with a different menu label and opens the
        // member list with its own query type.
        switch (v.getId()) {
            case R.id.btn_query_client:
                //客户查询
                EventTracker.trackEvent(hostContext,"tcbj_036");
                QueryClientActivity.actionIntent(hostContext, account);
                break;
            case R.id.tv_use_sms:
                //短信营销
                EventTracker.trackEvent(hostContext,"tcbj_039");
                SmsMarketingActivity.actionIntent(hostContext, account);
                break;
            case R.id.ll_client_all:
                //我的客户--全部
                EventTracker.trackEventWithParams(hostContext,"tcbj_038", SessionUtil.getMenuParams(getString(R.string.member_all)));
                // The title joins the label text and the count text: a label "All" and a count "(
                // 12 )" give "All( 12 )". Before the counts load, the count text is whatever the
                // layout shows.
                openMemberList(tv_group_1.getText() + "" + tv_client_all.getText(), "queryMyMember");
                break;
            case R.id.ll_client_need_excite:
                //我的客户--大客户待激励
                EventTracker.trackEventWithParams(hostContext,"tcbj_038",SessionUtil.getMenuParams(getString(R.string.member_need_excite)));
                openMemberList(tv_group_2.getText() + "" + tv_client_need_excite.getText(), "queryMyMember_yearNew");
                break;
            case R.id.ll_client_active:
                //我的客户--活跃客户
                EventTracker.trackEventWithParams(hostContext,"tcbj_038",SessionUtil.getMenuParams(getString(R.string.member_active)));
                openMemberList(tv_group_3.getText() + "" + tv_client_active.getText(), "queryMyMember_active");
                break;
            case R.id.ll_client_silence:
                //我的客户--沉睡的客户
                EventTracker.trackEventWithParams(hostContext,"tcbj_038", SessionUtil.getMenuParams(getString(R.string.member_silence)));
                openMemberList(tv_group_4.getText() + "" + tv_client_silence.getText(), "queryMyMember_sleep");
                break;
            case R.id.ll_client_leave:
                //我的客户--流失的客户
                EventTracker.trackEventWithParams(hostContext,"tcbj_038",SessionUtil.getMenuParams(getString(R.string.member_leave)));
                openMemberList(tv_group_5.getText() + "" + tv_client_leave.getText(), "queryMyMember_lost");
                break;
            default:
                break;
        }
    }
}
