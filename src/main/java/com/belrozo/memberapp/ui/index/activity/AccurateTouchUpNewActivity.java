/*
 * Shows a member-contact screen: a tabbed pager of member lists, the counts of contacted and
 * not-yet-contacted members, and links to the contact record and speech reference screens.
 * initView looks up the views and sets the title texts. initData uses those views, so it depends
 * on initView having run first; it builds the adapter, wires the tabs and click handlers, and
 * makes the first count request. The counts are fetched again whenever a ContactStatusEvent or
 * ContactRecordEvent is delivered on the main thread. Each request is registered under the tag
 * "queryMembersCount", and onDestroy unsubscribes that tag.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.AccurateTouchUpPagerAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.model.ContactRecordEvent;
import com.belrozo.memberapp.model.ContactStatusEvent;
import com.belrozo.memberapp.net.domian.AccurateTouchUpContactNum;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.PagerSlidingTabStrip;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.SessionUtil;

import app.typed.ApiResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精准触达（联系会员）
 */
public class AccurateTouchUpNewActivity extends BaseActivity {

    private AccurateTouchUpPagerAdapter pagerAdapter;
    private TextView speechReferenceView;
    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    private TextView contactedCountView;
    private TextView waitContactCountView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accurate_touch_up_page;
    }

    @Override
    public void initData() {
        pagerAdapter = new AccurateTouchUpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 sends no tracking event. Pages 1 to 3 each map to their own event id. Any
                // other position leaves eventId null, so the isEmpty check skips tracking for it.
                if(position > 0) {
                    String eventId = null;
                    if (position == 1) {
                        eventId = "tcbj_056";
                    } else if (position == 2) {
                        eventId = "tcbj_057";
                    } else if (position == 3) {
                        eventId = "tcbj_058";
                    }
                    if (!TextUtils.isEmpty(eventId)) {
                        EventTracker.trackEvent(AccurateTouchUpNewActivity.this.context, eventId);
                        // Also sends a shared event that carries the selected page's title, so
                        // getPageTitle must not return null for positions 1 to 3.
                        EventTracker.trackEvent(AccurateTouchUpNewActivity.this.context, "tcbj_061", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(position).toString()));
                    }
                }
            }
        });
        tabStrip.setViewPager(viewPager);
        setupTabStrip();
        //联系记录
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "tcbj_060");
                EventTracker.trackEvent(context, "tcbj_061", SessionUtil.getMenuParams("联系记录"));
                // Opens the contact record screen for the account held by BaseActivity, after the
                // same shared event is tracked with a fixed menu name.
                ContactRecordActivity.actionIntent(context, AccurateTouchUpNewActivity.this.account);
            }
        });
        //话术参考
        speechReferenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(context, "tcbj_059");
                EventTracker.trackEvent(context, "tcbj_061", SessionUtil.getMenuParams("话术参考"));
                SpeechReferenceActivity.actionIntent(context, AccurateTouchUpNewActivity.this.account);
            }
        });
        loadContactCounts();
    }

    @Override
    public void initView() {

        titleNameText.setText(R.string.wait_to_revisit_member);
        titleRightText.setText("联系记录");

        tabStrip = (PagerSlidingTabStrip) findRootViewById(R.id.accurate_touch_up_guide_tabs);
        viewPager = (ViewPager) findRootViewById(R.id.accurate_touch_up_guide_vp);
        contactedCountView = (TextView) findRootViewById(R.id.accurate_touch_up_contacted_count_tv);
        waitContactCountView = (TextView) findRootViewById(R.id.accurate_touch_up_wait_contact_count_tv);
        speechReferenceView = (TextView) findRootViewById(R.id.accurate_touch_up_speech_reference_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request that loadContactCounts registered under this tag.
        SubscriptionRegistry.getInstance().unsubscribe("queryMembersCount");
    }

    /**
     * Contact status changes can alter both counts, so the base handler runs first and then the
     * counts are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactStatusEvent event) {
        super.onEventMainThread(event);
        loadContactCounts();
    }

    private void loadContactCounts() {
        // The callback fills both count views. A null or empty count is shown as "0", so an empty
        // contacted value shows "0个" and "12" shows "12个". A null body leaves the previous texts
        // in place, and a failure only shows the error message in a long toast.
        ApiRequests.getAccurateTouchUpContactNum(account.getMemberId(), 0, new ProgressSubscriber<ApiResult<AccurateTouchUpContactNum>>(
                new ResultCallback<ApiResult<AccurateTouchUpContactNum>>() {
                    @Override
                    public void onSuccess(ApiResult<AccurateTouchUpContactNum> res) {
                        if(res.body() != null) {
                            contactedCountView.setText((TextUtils.isEmpty(res.body().getContatcted())? "0":res.body().getContatcted()) + "个");
                            waitContactCountView.setText((TextUtils.isEmpty(res.body().getUncontact())? "0":res.body().getUncontact()) + "个");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse error) {
                        toastMsgLong(error.getMessage());
                    }
                }), "queryMembersCount");
    }

    private void setupTabStrip() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColorResource(R.color.white);
        // Converts 1.4dp to pixels and truncates the result to int. At density 3.0 this gives 4.2,
        // which becomes 4px; at density 1.0 it becomes 1px.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, dm));
        // COMPLEX_UNIT_PX returns the value unchanged, so the text size is simply the pixel size
        // of the sp_15 dimension.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15), dm));
        tabStrip.setIndicatordividerColorResource(R.color.transparent);
        tabStrip.setIndicatorDividerWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, dm));
        tabStrip.setIndicatorColorResource(R.color.red_yellow);
        tabStrip.setSelectedTextColorResource(R.color.red_yellow);
        tabStrip.setTabBackground(0);
    }

    /**
     * Adding a contact record changes the counts, so they are reloaded here as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactRecordEvent event) {
        super.onEventMainThread(event);
        loadContactCounts();
    }
}
