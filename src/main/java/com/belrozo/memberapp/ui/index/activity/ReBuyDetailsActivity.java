/*
 * Loads the clerk's repurchase records once, in initData, and shows only how many came back. The
 * request is registered under the tag getReBuyDetails, and onDestroy unsubscribes by that same
 * string, so the two literals must stay identical.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ReBuyDetailsInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;

import java.util.ArrayList;

import app.typed.ApiResult;

/**
 * 复购详情: the repurchases of the clerk's old customers (opened from InviteOldClientActivity's
 * details row), read through ApiRequests.getReBuyDetails with the clerk's id.
 */
public class ReBuyDetailsActivity extends BaseActivity {

    private TextView countView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebuy_details;
    }

    @Override
    public void initView() {
        titleNameText.setText("复购详情");
        countView = (TextView) findRootViewById(R.id.tv_rebuy_count);
    }

    @Override
    public void initData() {
        ApiRequests.getReBuyDetails(account.getMemberId(), new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<ReBuyDetailsInfo>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<ReBuyDetailsInfo>> result) {
                // A null body counts as zero records; a body of 3 items shows 复购记录：3 条. The
                // records themselves are not displayed.
                countView.setText("复购记录：" + (result.body() != null ? result.body().size() : 0) + " 条");
            }

            @Override
            public void onFailure(BaseResponse error) {
                // On failure the server's message is shown in a long toast, and the count text
                // keeps whatever it showed before.
                toastMsgLong(error.getMessage());
            }
        }, context), "getReBuyDetails");
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy, using the same tag the request was registered with.
        SubscriptionRegistry.getInstance().unsubscribe("getReBuyDetails");
        super.onDestroy();
    }
}
