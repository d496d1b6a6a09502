/*
 * Screen for inviting returning customers back to the store. On data setup it starts two
 * independent requests for the logged-in account. One fills the bonus amount and customer count
 * from the first re-buy record. The other fills the customer-list label from the first client
 * group. Each request is registered under a tag string, and onDestroy unsubscribes those same
 * tags. Clicks open either the bonus details screen or the returning-customer member list.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyClientGroupInfo;
import com.belrozo.memberapp.net.domian.ReBuyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

import java.util.ArrayList;

/**
 * 邀约老客回店
 */
public class InviteOldClientActivity extends BaseActivity implements View.OnClickListener {

    //奖金
    @BindView(R.id.tv_money)
    protected TextView tv_money;
    //老客人数
    @BindView(R.id.tv_member_num)
    protected TextView tv_member_num;
    //老客名单数
    @BindView(R.id.tv_member_list)
    protected TextView tv_member_list;
    //奖金详情
    @BindView(R.id.ll_go2details)
    protected LinearLayout ll_go2details;
    //邀约老客回店
    @BindView(R.id.btn_go2invite)
    protected Button btn_go2invite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_old_client;
    }

    @Override
    public void initData() {
        // Both requests run in parallel and each writes only its own labels, so either may finish
        // first without affecting the other.
        loadReBuyMemberInfo();
        // Despite its name, this call shows no dialog; it queries client groups and sets the
        // customer-list label.
        getLoadingDialog();
    }

    @Override
    public void initView() {
        // The title is set here in code, fixed text with a per-customer amount, and is not read
        // from the layout.
        titleNameText.setText("邀约老客回店，每客5元");
        ll_go2details.setOnClickListener(this);
        btn_go2invite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go2details:
                startActivity(new Intent(context, ReBuyDetailsActivity.class));
                break;
            case R.id.btn_go2invite:
                // The member list screen receives the display title together with the query type
                // "queryMyMember_old", which selects the returning-customer list.
                MemberQueryParams memberInfo = new MemberQueryParams("老客名单", "queryMyMember_old");
                MyMemberActivity.actionIntent(context, account, memberInfo);
                break;
        }
    }

    private void loadReBuyMemberInfo() {
        // Tag "getReBuyMemberInfo" must match the one unsubscribed in onDestroy; unlike the group
        // query, this subscriber is given the context.
        ApiRequests.fetchReBuyMembers(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                ArrayList<ReBuyMemberInfo> customers = (ArrayList<ReBuyMemberInfo>) ((ApiResult) model).body();
                // A null or empty list leaves both labels at their layout defaults; only the first
                // record is read.
                if (customers != null && customers.size() > 0) {
                    tv_money.setText(String.valueOf(customers.get(0).getYuan()));
                    tv_member_num.setText(String.valueOf(customers.get(0).getCounts()));
                }
            }

            @Override
            public void onFailure(BaseResponse error) {
                toastMsgLong(error.getMessage());
            }
        }, context), "getReBuyMemberInfo");
    }

    private void getLoadingDialog() {
        // TextUtils.isEmpty covers both null and "", so an account without an org id sends an
        // empty string rather than null.
        ApiRequests.queryClientGroups("queryMyMemberGroup_old", account.getMemberId(), !TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : "",
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        ApiResult result = (ApiResult) model;
                        // The body is checked for null and emptiness before the first element is
                        // read, so an empty result leaves the label unchanged.
                        if (result.body() != null && ((ArrayList<MyClientGroupInfo>) result.body()).size() > 0) {
                            ArrayList<MyClientGroupInfo> data = (ArrayList<MyClientGroupInfo>) result.body();
                            MyClientGroupInfo businessInfo = data.get(0);
                            // For example, a totalYearNew of 12 produces the label "老客名单( 12 )".
                            tv_member_list.setText("老客名单( " + businessInfo.getTotalYearNew() + " )");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse error) {
                        toastMsgLong(error.getMessage());
                    }
                }), "getMyClientGroupNum");
    }

    @Override
    public void onDestroy() {
        // Both tags match those passed when the requests started, and they are removed before
        // super.onDestroy runs.
        SubscriptionRegistry.getInstance().unsubscribe("getReBuyMemberInfo");
        SubscriptionRegistry.getInstance().unsubscribe("getMyClientGroupNum");
        super.onDestroy();
    }
}
