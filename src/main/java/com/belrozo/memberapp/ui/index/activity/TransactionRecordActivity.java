/*
 * Shows the pages of TransactionRecordPagerAdapter as swipeable tabs, with a member-specific title
 * and event id when a member can be read from the intent and different ones otherwise.
 * getLoadingDialog, called from initView, resolves memberInfo and tabIndex from the launch intent.
 * initData then builds the pager, opens it on tabIndex and logs the opening through EventTracker.
 * Every later page switch is logged as well.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.TransactionRecordPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecordActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    protected TabLayout tabLayout;//滑动选项卡

    @BindView(R.id.vp)
    protected ViewPager mViewPager;

    /**
     * Page shown first; it stays 0 unless the webview JSON parameter supplies a tabIndex.
     */
    private int tabIndex = 0;

    private TransactionRecordPagerAdapter pagerAdapter;

    /**
     * Null means no member context, and this switches both the title and the tracked event id
     * below.
     */
    private MyMemberInfo memberInfo;
    public final static String memberInfoKey = "MEMBERINFOKEY";

    /**
     * Passes the member as a serializable extra under memberInfoKey, which getLoadingDialog reads
     * back when no webview parameter is present.
     */
    public static void actionIntent(Context context, MyMemberInfo memberInfo, Account account) {
        Intent intent = new Intent(context, TransactionRecordActivity.class);
        intent.putExtra(memberInfoKey, memberInfo);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transation_record;
    }

    /**
     * Reads only the launch parameters. A non-empty "webview_intent_parameter_key" string wins
     * over the serializable extra: it is parsed as MyMemberInfo, and if that gives null or a
     * member id of 0, the member is dropped and the same JSON is read for tabIndex instead. For
     * example, {"tabIndex":2} with no member id opens the third page.
     */
    private void getLoadingDialog() {
        if (getIntent() == null) {
            return;
        }
        try {
            String intentParamStr = getIntent().getStringExtra("webview_intent_parameter_key");
            if (!TextUtils.isEmpty(intentParamStr)) {
                memberInfo = JsonUtils.fromJson(intentParamStr, MyMemberInfo.class);
                if (memberInfo == null || memberInfo.getMemberId() == 0L) {
                    memberInfo = null;
                    try {
                        JSONObject jsonObject = new JSONObject(intentParamStr);
                        // A missing key throws JSONException, which is caught just below. A
                        // non-numeric value throws NumberFormatException, which only the outer
                        // catch handles. In both cases tabIndex keeps its earlier value.
                        tabIndex = Integer.valueOf(jsonObject.get("tabIndex").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                memberInfo = (MyMemberInfo) getIntent().getSerializableExtra(memberInfoKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置滑动选项卡
     */
    private void styleTabLayout() {
        tabLayout.setTabTextColors(0xFF8B8B8B, 0xFF000000);// 字体颜色 未选中 选中
        tabLayout.setPadding(0, DensityUtils.dpToPx(5.0F), 0, 0);// 设置左右padding都是0
        tabLayout.setUnderLineTabVisible(true);// 显示下划线
        tabLayout.setSelectTextBold(true);
        tabLayout.setTabTextSize(DensityUtils.spToPx(14.0F));// 设置字体大小
        tabLayout.setTabIndicatorImg(R.mipmap.tab_indicator);
    }

    private void setupViewPager() {

        // Adds one tab per page before the tab layout is linked to the pager.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setPageTitleVisible(false);
        tabLayout.setUnderLineIndicatorHeightRate(0.5);

        if (pagerAdapter.getCount() <= 5) {
            tabLayout.setTabMode(1);
        } else {
            tabLayout.setTabMode(0);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page is logged with its title as the menu parameter, under
                // tcbj_066 without a member and tcbj_065 with one.
                EventTracker.trackEventWithParams(context, memberInfo == null ? "tcbj_066" : "tcbj_065", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(position).toString()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Logged here as well, so the starting page is recorded alongside later selections.
        mViewPager.setCurrentItem(tabIndex);
        EventTracker.trackEventWithParams(context, memberInfo == null ? "tcbj_066" : "tcbj_065", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(tabIndex).toString()));
    }


    @Override
    public void initData() {
        // Relies on getLoadingDialog having run in initView; otherwise memberInfo is still null
        // here and the non-member event id is used.
        EventTracker.trackEventWithParams(context, memberInfo == null ? "tcbj_066" : "tcbj_065", SessionUtil.getMenuParams("打开会员明细页面"));
        pagerAdapter = new TransactionRecordPagerAdapter(getSupportFragmentManager());
        setupViewPager();
    }

    @Override
    public void initView() {
        getLoadingDialog();
        titleNameText.setText(memberInfo == null ? "业绩明细" : "会员明细");
        styleTabLayout();

    }


}
