/*
 * Shows repurchase reminder pages from RepurchaseReminderPagerAdapter in a ViewPager. During setup
 * it also reports a task jump for the signed-in member under the code "回购提醒". initView must run
 * before initData, because initData uses the pager that initView looks up. The task request's
 * success and failure are both ignored, and onDestroy cancels it by its tag.
 */
package com.belrozo.memberapp.ui.index.activity;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.RepurchaseReminderPagerAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.EventTracker;

/**
 * 回购提醒
 */
public class RebuyRemindActivity extends BaseActivity {
    private ViewPager viewPager;

    private RepurchaseReminderPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebuy_remind;
    }

    @Override
    public void initData() {
        EventTracker.trackEvent(context, "tcbj_071");
        pagerAdapter = new RepurchaseReminderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // when they are swiped away.
        viewPager.setOffscreenPageLimit(4);
        triggerRebuyTask("回购提醒");
    }

    @Override
    public void initView() {
        titleNameText.setText("回购提醒");
        viewPager = (ViewPager) findRootViewById(R.id.vp);
    }

    @Override
    protected void onDestroy() {
        SubscriptionRegistry.getInstance().unsubscribe("triggerActLotteryCombineTask");
        super.onDestroy();
    }

    /**
     * The parameter is passed straight through as the task code.
     */
    private void triggerRebuyTask(String trickTaskCode) {
        ApiRequests.submitTaskJump(account.getMemberId(), trickTaskCode, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        }),"triggerActLotteryCombineTask");
    }
}
