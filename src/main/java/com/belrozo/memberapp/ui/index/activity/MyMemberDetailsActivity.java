/*
 * Shows one member's detail screen: a header with avatar, level, points, red-packet and coupon
 * counts and tags, and a tabbed pager of ExchangeProdFragment pages below it. initView wires the
 * views and builds the point-range filter list. initData reads the member from the intent, binds
 * the header and starts a pull-to-refresh. Each refresh reloads the counts and tags over the
 * network and, on the first pass only, builds the pager. The filter overlay stores the chosen
 * range index on the current fragment and refreshes it. Contact actions go through a cloud call
 * request, an SMS template screen, or a copied phone number plus an external app launch. onResume
 * reloads the member by phone once setOpenedProdDetailsPage(true) has been called.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ExchangePagerAdapter;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.model.MemberUpdateEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.ExchangeProdFilterInfo;
import com.belrozo.memberapp.net.domian.MemberTagInfo;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.RedPackageInfo;
import com.belrozo.memberapp.net.domian.Tag;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.net.domian.UsableCouponData2;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.index.fragment.ExchangeProdFragment;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment2;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.SmsUtils;
import com.belrozo.memberapp.utils.PhoneCopyUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.EventTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.google.android.material.appbar.AppBarLayout;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable view here registers this activity as its listener, so one onClick routes all
 * taps by view id.
 */
public class MyMemberDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the serializable member; initData falls back to it only when the JSON string
     * extra is empty.
     */
    public static final String memberInfoKey = "MEMBERINFOKEY";
    @BindView(R.id.iv_head)
    protected ImageView iv_head; //头像
    @BindView(R.id.iv_level)
    protected ImageView iv_level; //等级
    @BindView(R.id.tv_name)
    protected TextView tv_name; //姓名
    @BindView(R.id.tv_phone)
    protected TextView tv_phone; //电话
    @BindView(R.id.v_my_member_item)
    protected View v_my_member_item;
    @BindView(R.id.v_point)
    protected View v_point; //会员积分
    @BindView(R.id.tv_point)
    protected TextView tv_point; //积分
    @BindView(R.id.tv_wait_get)
    protected TextView tv_wait_get;
    @BindView(R.id.tv_point_details)
    protected TextView tv_point_details; //查看明细
    @BindView(R.id.tv_tag1)
    protected TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    protected TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    protected TextView tv_tag3;
    @BindView(R.id.tv_tag_tips)
    protected TextView tv_tag_tips;
    @BindView(R.id.v_hb)
    protected View v_hb; //红包
    @BindView(R.id.v_coupon)
    protected View v_coupon; //优惠卷
    @BindView(R.id.tv_hb_num)
    protected TextView tv_hb_num;  //红包数
    @BindView(R.id.tv_coupon_num)
    protected TextView tv_coupon_num; //优惠券数
    @BindView(R.id.v_tag)
    protected View v_tag; //标签
    @BindView(R.id.v_call)
    protected View v_call; //打电话
    @BindView(R.id.v_sms)
    protected View v_sms; //发短信
    @BindView(R.id.v_wechat)
    protected View v_wechat; //微信
    @BindView(R.id.tv_check)
    protected TextView tv_check; //查看明细
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    /**
     * Created in initData only when a member was read; while it is null, getCurrentFragment and
     * getFragmentAt return null and the filter and refresh helpers do nothing.
     */
    private ExchangePagerAdapter pagerAdapter;
    /**
     * Looked up by id in initView rather than bound by annotation, so it must not be used before
     * initView has run.
     */
    private ViewPager viewPager;
    /**
     * Source for every view and request on this screen; replaced by onEventMainThread on a
     * matching id and by reloadMemberByPhone when the points differ.
     */
    private MyMemberInfo memberInfo;
    @BindView(R.id.v_list)
    protected View v_list; //积分筛选列表父布局
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView; //搜索过滤列表
    @BindView(R.id.tv_filter)
    protected TextView tv_filter;
    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.tablayout)
    protected TabLayout tabLayout;
    /**
     * Assigned in buildFilterAdapter. A position in this list is the same filter index that each
     * fragment stores through setSelectFilterIndex.
     */
    private ArrayList<ExchangeProdFilterInfo> filterList;
    /**
     * Set from outside through setOpenedProdDetailsPage. Nothing in this class clears it, so once
     * it is true every onResume triggers a reload.
     */
    private boolean openedProdDetailsPage;
    /**
     * Kept so showCopiedPhoneDialog can dismiss an earlier instance before adding a new one.
     */
    private AlertDialogFragment2 cloudPhoneDialog;
    private AlertDialogBindStoreFragment storeBindDialog;
    private AlertDialogIntegralSucceedFragment integralDialog;

    /**
     * Puts the member under memberInfoKey and the account under a literal key, then starts this
     * screen from the caller's context.
     */
    public static void actionIntent(Context context, MyMemberInfo memberInfo, Account account) {
        Intent intent = new Intent(context, MyMemberDetailsActivity.class);
        intent.putExtra(memberInfoKey, memberInfo);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member_details;
    }

    /**
     * Builds the five fixed point ranges in display order. The first entry carries -1 for both
     * bounds and the last carries -1 as its second bound; the list position is the index stored on
     * fragments.
     */
    private ArrayList<ExchangeProdFilterInfo> buildPointFilters() {
        ArrayList<ExchangeProdFilterInfo> list = new ArrayList<>();
        list.add(new ExchangeProdFilterInfo("全部积分", -1, -1));
        list.add(new ExchangeProdFilterInfo("1-100", 1, 100));
        list.add(new ExchangeProdFilterInfo("101-500", 101, 500));
        list.add(new ExchangeProdFilterInfo("501-1000", 501, 1000));
        list.add(new ExchangeProdFilterInfo("1000以上", 1001, -1));
        return list;
    }

    /**
     * Does nothing without a member. The red-packet count label changes only when usableChance is
     * above zero, so a zero result leaves the previous text in place. Failures are ignored, and
     * the request tag is cancelled in onDestroy.
     */
    private void loadRedPackageData() {
        if (memberInfo == null) {
            return;
        }
        ApiRequests.receiveSignRedPackage(memberInfo.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                // The response is cast straight to ApiResult and its body to RedPackageInfo; the
                // callback relies on the request returning those types.
                RedPackageInfo redPackageInfo = (RedPackageInfo) ((ApiResult) response).body();

                if (redPackageInfo != null) {
                    int usableChance = redPackageInfo.getUsableChance();
                    if (usableChance > 0) {
                        tv_hb_num.setText(String.valueOf(usableChance));
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        }), "getRedPackageData");
    }

    /**
     * Needs a non-null memberInfo; initData calls it only after a member was read.
     */
    private void bindMemberViews() {
        v_my_member_item.setOnClickListener(this);
        ImageLoader.loadImageFitted(context, memberInfo.getHeadimg(), R.mipmap.pic_member_class_avator, iv_head);
        tv_name.setText(memberInfo.getMemberName());
        // The number is masked by TextFormatUtils and wrapped in parentheses, so the raw phone
        // never reaches this label.
        tv_phone.setText("( " + TextFormatUtils.maskPhoneNumber(memberInfo.getMobilePhone()) + " )");
        tv_point.setText(getAvailablePoint());
        // Level ids "1" to "4" each map to an icon. Any other non-empty id still gets the click
        // listener, but the icon is hidden; for example "5" reaches the default branch and sets
        // GONE.
        if (!TextUtils.isEmpty(memberInfo.getMemberLevelId())) {
            iv_level.setVisibility(View.VISIBLE);
            iv_level.setOnClickListener(this);
            switch (memberInfo.getMemberLevelId()) {
                case "1":
                    iv_level.setImageResource(R.mipmap.icon_class_member_putong);
                    break;
                case "2":
                    iv_level.setImageResource(R.mipmap.icon_class_member_baiyin);
                    break;
                case "3":
                    iv_level.setImageResource(R.mipmap.icon_class_member_huangjin);
                    break;
                case "4":
                    iv_level.setImageResource(R.mipmap.icon_class_member_bojin);
                    break;
                default:
                    iv_level.setVisibility(View.GONE);
                    break;
            }
        } else {
            iv_level.setVisibility(View.GONE);
        }


        // Paint.setFlags replaces the whole flag set with just the underline flag, so antialiasing
        // has to be switched back on right after. The same pair is repeated for each underlined
        // label.
        tv_wait_get.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_wait_get.getPaint().setAntiAlias(true);

        tv_point_details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_point_details.getPaint().setAntiAlias(true);

        tv_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_check.getPaint().setAntiAlias(true);

        v_point.setOnClickListener(this);
        v_hb.setOnClickListener(this);
        v_coupon.setOnClickListener(this);
        v_tag.setOnClickListener(this);

    }

    private void setupTabLayout() {
        // Unselected tab text is grey and selected tab text is black; the padding and text size
        // are converted from dp and sp to pixels.
        tabLayout.setTabTextColors(0xFF8B8B8B, 0xFF000000);
        tabLayout.setPadding(0, DensityUtils.dpToPx(5f), 0, 0);
        tabLayout.setUnderLineTabVisible(false);
        tabLayout.setSelectTextBold(true);
        tabLayout.setTabTextSize(DensityUtils.spToPx(14f));
        tabLayout.setTabIndicatorImg(R.mipmap.tab_indicator);

    }

    /**
     * Launches a fixed external package's launcher activity by explicit component.
     * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void openWeChat() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);

    }

    /**
     * Skips members whose id is zero or negative. All three tag labels are hidden before the
     * request so tags from an earlier refresh do not linger when the new response has fewer.
     */
    private void loadConsumerTags() {

        if (memberInfo.getMemberId() <= 0) {
            return;
        }

        tv_tag1.setVisibility(View.GONE);
        tv_tag2.setVisibility(View.GONE);
        tv_tag3.setVisibility(View.GONE);

        ApiRequests.fetchMemberTag(memberInfo.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult apiResult = (ApiResult) response;

                if (apiResult.body() != null && ((MemberTagInfo) apiResult.body()).getTags() != null) {
                    // The top age tag fills tv_tag1, and the two top purpose tags fill tv_tag2 and
                    // tv_tag3. Each is shown only when its count string is non-empty and parses
                    // above zero; for example purpose counts "3" then "0" show tv_tag2 only.
                    List<Tag> age = ((MemberTagInfo) apiResult.body()).getTags().getAge();
                    List<Tag> purpose = ((MemberTagInfo) apiResult.body()).getTags().getPurpose();

                    if (age != null && age.size() > 0) {
                        List<Tag> tags = sortTagsByCount(age);
                        Tag tag = tags.get(0);
                        if (!TextUtils.isEmpty(tag.getCount()) && Integer.parseInt(tag.getCount()) > 0) {
                            tv_tag1.setText(tag.getTagName());
                            tv_tag1.setVisibility(View.VISIBLE);
                        }
                    }
                    if (purpose != null && purpose.size() > 0) {
                        List<Tag> purposes = sortTagsByCount(purpose);
                        if (purposes.size() >= 1) {
                            Tag purposeTag1 = purposes.get(0);
                            if (!TextUtils.isEmpty(purposeTag1.getCount()) && Integer.parseInt(purposeTag1.getCount()) > 0) {
                                tv_tag2.setText(purposeTag1.getTagName());
                                tv_tag2.setVisibility(View.VISIBLE);
                            }
                            if (purposes.size() >= 2) {
                                Tag purposeTag2 = purposes.get(1);
                                if (!TextUtils.isEmpty(purposeTag2.getCount()) && Integer.parseInt(purposeTag2.getCount()) > 0) {
                                    tv_tag3.setText(purposeTag2.getTagName());
                                    tv_tag3.setVisibility(View.VISIBLE);
                                }

                            }

                        }
                    }

                }

                // The hint label is hidden as soon as any tag is visible. This callback never
                // shows it again.
                if (tv_tag1.getVisibility() == View.VISIBLE ||
                        tv_tag2.getVisibility() == View.VISIBLE ||
                        tv_tag3.getVisibility() == View.VISIBLE) {
                    tv_tag_tips.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        }), "findConsumerImpression");

    }

    /**
     * Sorts the given list in place, highest count first, with adjacent swaps and returns the same
     * list, or null for null or empty input. Empty counts count as 0. Only a strictly greater
     * count swaps, so equal counts keep their order. For counts "2", "", "5": the first pass gives
     * "5", "2", "" and the second pass changes nothing.
     */
    private List<Tag> sortTagsByCount(List<Tag> age) {
        if (age == null || age.size() <= 0) {
            return null;
        }
        // 排序
        for (int i = 0; i < age.size() - 1; i++) {
            for (int j = age.size() - 1; j > i; j--) {

                int count = 0;
                int countpre = 0;

                if (!TextUtils.isEmpty(age.get(j).getCount())) {
                    count = Integer.parseInt(age.get(j).getCount());
                }
                if (!TextUtils.isEmpty(age.get(j - 1).getCount())) {
                    countpre = Integer.parseInt(age.get(j - 1).getCount());
                }

                if (count > countpre) {
                    Tag tmp = age.get(j - 1);
                    age.set(j - 1, age.get(j));
                    age.set(j, tmp);
                }
            }
        }

        return age;
    }

    /**
     * Runs only from the first refresh, while the pager has no adapter. One tab is added per page
     * before the pager is attached, and the offscreen limit equals the page count, so every page
     * stays retained.
     */
    private void setupViewPager() {

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabLayout.setIndicatorWidthWrapContent(true);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setPageTitleVisible(false);
        //设置tab下划线的高度
        tabLayout.setUnderLineIndicatorHeightRate(0.5);

        // Five or fewer pages select tab mode 1; more pages select mode 0.
        if (pagerAdapter.getCount() <= 5) {
            tabLayout.setTabMode(1);
        } else {
            tabLayout.setTabMode(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(position).toString()));
                setFilterListVisible(View.GONE);
                appBarLayout.setExpanded(false, true);

                ExchangeProdFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    tv_filter.setText(filterList.get(fragment.getSelectFilterIndex()).getName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0 and logs its title here as well, so the first shown tab is tracked.
        viewPager.setCurrentItem(0);
        EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams(pagerAdapter.getPageTitle(0).toString()));
    }

    /**
     * Turns load-more back on and then starts an auto refresh on the visible fragment. It does
     * nothing if there is no fragment or the fragment has no refresh layout yet.
     */
    private void refreshCurrentFragment() {
        ExchangeProdFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setEnableLoadMore(true);
                fragment.refreshLayout.autoRefresh();
            }
        }
    }

    private void showCopiedPhoneDialog() {
        // Dismisses and clears any previous copy-phone dialog so only one instance is held at a
        // time.
        dismissPhoneDialog();

        cloudPhoneDialog = new AlertDialogFragment2(false);
        cloudPhoneDialog
                .setTitleText("手机号已复制")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText("添加微信更有助于做销售，在微信中搜索会员微信号\n")
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER)
                .setIconVisibility(View.GONE)
                .setBtnVertical()
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPhoneDialog();
                    }
                })
                .setPositiveButtonListener(context.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button opens the external app first and then closes the
                        // dialog; close and cancel only close it.
                        openWeChat();
                        dismissPhoneDialog();
                    }
                })
                .setNegativeButtonListener(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPhoneDialog();
                    }
                });

        // Added through a transaction committed with state loss allowed, so it can still be shown
        // after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().add(cloudPhoneDialog, cloudPhoneDialog.getTag()).commitAllowingStateLoss();

    }


    /**
     * Returns "0" when the member has no available-point value. Otherwise it returns
     * TextFormatUtils.formatNumber of that value with 0 as the second argument. It reads
     * memberInfo, so that field must be set.
     */
    public String getAvailablePoint() {

        String availablePoint;

        if (TextUtils.isEmpty(memberInfo.getPoiAvailableValue())) {
            availablePoint = "0";
        } else {
            availablePoint = TextFormatUtils.formatNumber(memberInfo.getPoiAvailableValue(), 0);
        }

        return availablePoint;

    }

    /**
     * Returns the same list instance the filter adapter uses, not a copy.
     */
    public ArrayList<ExchangeProdFilterInfo> getListExchangeProdFilter() {
        return filterList;
    }

    /**
     * A non-empty JSON string under the web-view key takes priority over the serializable extra.
     * Any exception during reading is printed and swallowed, so memberInfo can stay null. In that
     * case no views are bound, no pager adapter exists, and every refresh finishes immediately.
     */
    @Override
    public void initData() {

        if (getIntent() != null) {
            try {
                String memberInfo1 = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(memberInfo1)) {
                    memberInfo = JsonUtils.fromJson(memberInfo1, MyMemberInfo.class);
                } else {
                    memberInfo = (MyMemberInfo) getIntent().getSerializableExtra(memberInfoKey);
                }

                trackActivity("打开会员详情页面");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (memberInfo != null) {
            bindMemberViews();
            pagerAdapter = new ExchangePagerAdapter(getSupportFragmentManager());
        }

        // Each pull hides the filter overlay and starts the three header requests. It builds the
        // pager on first use and otherwise refreshes only the visible fragment. finishRefresh is
        // called right away and does not wait for the requests to answer.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setFilterListVisible(View.GONE);
                if (memberInfo == null) {
                    refreshLayout.finishRefresh();
                    return;
                }
                loadRedPackageData();
                loadCouponCount();
                loadConsumerTags();

                if (viewPager.getAdapter() == null) {
                    setupViewPager();
                } else {
                    refreshCurrentFragment();
                }

                refreshLayout.finishRefresh();
            }
        });
        // Starts the first refresh, which performs the initial data load and pager setup.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleNameText.setText("会员详情");
        EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("打开会员详情页面"));
        viewPager = (ViewPager) findRootViewById(R.id.vp);
        tv_filter.setOnClickListener(this);
        // Touches on the overlay background close the filter list and are consumed, so they do not
        // reach the views beneath it.
        v_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setFilterListVisible(View.GONE);
                return true;
            }
        });
        v_call.setOnClickListener(this);
        v_sms.setOnClickListener(this);
        v_wechat.setOnClickListener(this);
        setupTabLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Building the adapter here also assigns filterList, which the page-change listener and
        // onClick later read.
        recyclerView.setAdapter(buildFilterAdapter());

        // Cookies are cleared on opening and again in onDestroy.
        CommonWebViewActivity.clearCookies(context);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.v_my_member_item:
                //会员资料
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("个人资料"));
                MyMemberProfileModifyActivity.actionIntent(this, memberInfo);
                break;

            case R.id.v_point:
                //前往积分明细
                TransactionRecordActivity.actionIntent(context, memberInfo, account);
                break;
            case R.id.v_hb:
                //红包码
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("红包码"));
                // The red-packet dialog uses the member's phone as its title and the URL from
                // buildHbUrl as its content.
                showIntegralDialog(memberInfo.getMobilePhone(), buildHbUrl(memberInfo.getMobilePhone()));
                break;
            case R.id.v_coupon:
                //前往优惠卡券
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("优惠券"));
                // The member's phone is appended to the coupon page URL after its fragment marker.
                CommonWebViewActivity.actionIntent(context, UrlConfig.getCouponCardUrl() + "#/?phone=" + memberInfo.getMobilePhone(), "");
                break;
            case R.id.v_tag:
                //前往会员标签
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("标签"));
                MyMemberProfileMarketingModifyActivity.actionIntent(context, memberInfo, 0);
                break;
            case R.id.v_call:
                //打电话
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("打电话"));
                trackActivity("打电话");
                // phoneType 2 is the value that makes callCloudPhone show the loading dialog and
                // handle the success, SMS and error outcomes.
                callCloudPhone(memberInfo.getMobilePhone(), 2, 1, String.valueOf(memberInfo.getMemberId()));
                break;
            case R.id.iv_level:
                //前往会员等级详情页面
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("会员等级"));
                MemberClassDetailsActivity.actionIntent(this, memberInfo.getMemberId(), memberInfo.getHeadimg()
                        , memberInfo.getMemberLevelId(), memberInfo.getYearPoints(), memberInfo.getYearPointDays());

                break;

            case R.id.v_sms:
                //发短信
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("发短信"));
                trackActivity("发短信");
                SelectSmsTemplateActivity.actionIntent(context, memberInfo.getMobilePhone(), memberInfo.getMemberName(), memberInfo.getMemberId());
                break;
            case R.id.v_wechat:
                //微信联系
                EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("微信联系"));
                trackActivity("微信联系");
                PhoneCopyUtils.copyPhone(memberInfo.getMobilePhone());
                showCopiedPhoneDialog();
                break;
            case R.id.tv_filter:

                // Toggles the overlay: GONE becomes VISIBLE and anything else becomes GONE. The
                // app bar collapses either way.
                setFilterListVisible(v_list.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                appBarLayout.setExpanded(false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the named requests before the activity is torn down so their callbacks stop
        // touching views.
        CommonWebViewActivity.clearCookies(context);
        SubscriptionRegistry.getInstance().unsubscribe("getRedPackageData");
        SubscriptionRegistry.getInstance().unsubscribe("rongLianCloudCall");
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
        SubscriptionRegistry.getInstance().unsubscribe("getCouponNum");
        super.onDestroy();
    }

    /**
     * Runs on the main thread. It acts only when the event's member id matches the shown member,
     * and it then refreshes only the avatar and name. Points and counts keep their old values
     * until the next load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberUpdateEvent event) {
        if (event.getMemberInfo().getMemberId() == memberInfo.getMemberId()) {
            memberInfo = event.getMemberInfo();
            ImageLoader.loadImageFitted(context, memberInfo.getHeadimg(), R.mipmap.pic_member_class_avator, iv_head);
            tv_name.setText(memberInfo.getMemberName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-fetches the member after returning to this screen once the flag has been set.
        if (openedProdDetailsPage) {
            reloadMemberByPhone(memberInfo.getMobilePhone());
        }
    }

    /**
     * Switches pages through the pager, which also fires the page-change listener's
     * onPageSelected.
     */
    public void setCurFragment(int index) {
        viewPager.setCurrentItem(index);
    }

    public void setOpenedProdDetailsPage(boolean opened) {
        openedProdDetailsPage = opened;
    }

    /**
     * Searches by phone within the account's organisation. On success it compares the current
     * formatted points with the new raw value, ignoring case. When they differ, the new member
     * replaces the old one, the points label and the header counts reload, and page 0 is refreshed
     * rather than the visible page.
     */
    private void reloadMemberByPhone(String mPhone) {
        ApiRequests.searchMemberInfo(mPhone, "true", "true", "true", account.getOrgId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                ApiResult result = (ApiResult) response;
                if (result.body() != null) {
                    MyMemberInfo memberInfo2 = (MyMemberInfo) result.body();

                    if (!getAvailablePoint().equalsIgnoreCase(memberInfo2.getPoiAvailableValue())) {
                        memberInfo = memberInfo2;
                        tv_point.setText(getAvailablePoint());

                        loadRedPackageData();
                        loadCouponCount();

                        refreshFragmentAt(0);
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        }), "findConsumerMemberByPhone");
    }

    /**
     * Returns the fragment at a fixed index from the adapter's list, or null before the adapter
     * exists.
     */
    private ExchangeProdFragment getFragmentAt(int index) {
        if (pagerAdapter != null) {
            return (ExchangeProdFragment) pagerAdapter.getFragments().get(index);
        }
        return null;
    }

    /**
     * Logs only when the member carries a non-empty activity id; the id is sent with an
     * "Activity-" prefix and the action name.
     */
    private void trackActivity(String param) {
        if (!TextUtils.isEmpty(memberInfo.getActivityId())) {
            EventTracker.trackEventWithParams(context, "tcbj_077", SessionUtil.getActivityParams("Activity-" + memberInfo.getActivityId(), param));
        }
    }

    /**
     * Keeps tv_filter's selected state equal to whether the overlay is visible. Opening the
     * overlay logs the action and rebinds all rows so the highlight matches the current fragment's
     * filter.
     */
    private void setFilterListVisible(int visible) {
        v_list.setVisibility(visible);
        tv_filter.setSelected(v_list.getVisibility() == View.VISIBLE);

        if (v_list.getVisibility() == View.VISIBLE) {
            EventTracker.trackEventWithParams(context, "tcbj_065", SessionUtil.getMenuParams("打开积分区间筛选"));
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private BaseRecyclerAdapter buildFilterAdapter() {
        filterList = buildPointFilters();
        // Each row shows one range name and is highlighted when its position equals the current
        // fragment's filter index. A tap saves that position on the fragment, rebinds the rows,
        // updates the label, closes the overlay and refreshes the fragment.
        return new BaseRecyclerAdapter(context, R.layout.exchange_prod_fliter_item_layout, filterList) {
            @Override
            protected void convert(final RecyclerViewHolder holder, Object item, int position) {
                final ExchangeProdFilterInfo info = filterList.get(position);
                ((TextView) holder.getItemView()).setText(info.getName());

                ExchangeProdFragment fragment = getCurrentFragment();

                if (fragment != null) {
                    holder.getItemView().setSelected(position == fragment.getSelectFilterIndex());
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExchangeProdFragment fragment = getCurrentFragment();

                        if (fragment != null) {
                            fragment.setSelectFilterIndex(position);
                        }

                        recyclerView.getAdapter().notifyDataSetChanged();
                        tv_filter.setText(info.getName());
                        setFilterListVisible(View.GONE);
                        refreshCurrentFragment();
                    }
                });
            }
        };
    }

    /**
     * Dismisses the dialog with state loss allowed and clears the field, so a second call does
     * nothing.
     */
    private void dismissPhoneDialog() {
        if (cloudPhoneDialog != null) {
            cloudPhoneDialog.dismissAllowingStateLoss();
            cloudPhoneDialog = null;
        }
    }

    private void dismissIntegralDialog() {
        if (integralDialog != null) {
            integralDialog.dismissAllowingStateLoss();
            integralDialog = null;
        }
    }

    /**
     * Does nothing without a member. It shows the count of the first entry in the response's data
     * list; a null first entry leaves the label unchanged, and failures are ignored.
     */
    private void loadCouponCount() {
        if (memberInfo == null) {
            return;
        }
        ApiRequests.getUsableCoupons(String.valueOf(memberInfo.getMemberId()), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                UsableCouponData2 apiResult = (UsableCouponData2) ((ApiResult) response).body();

                UsableCoupon info = apiResult.getData().get(0);
                int count;
                if (info != null) {
                    count = info.getCount();
                    tv_coupon_num.setText(String.valueOf(count));
                }

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {

            }
        }), "getCouponNum");
    }

    /**
     * Returns the adapter's fragment at the pager's current position, or null while the adapter is
     * unset.
     */
    private ExchangeProdFragment getCurrentFragment() {
        ExchangeProdFragment fragment = null;
        if (pagerAdapter != null) {
            fragment = (ExchangeProdFragment) pagerAdapter.getFragments().get(viewPager.getCurrentItem());
        }
        return fragment;
    }


    /**
     * Appends each parameter with a leading "&" to the configured base URL. The store number
     * becomes empty when the account has none; channelType and tag are fixed values.
     */
    private String buildHbUrl(String phone) {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getOauthUrlPrimary());

        sb.append("&memPhone=").append(phone);
        sb.append("&clerkPhone=").append(account.getMobilePhone());
        sb.append("&storeNo=").append(TextUtils.isEmpty(account.getOrgNo()) ? "" : account.getOrgNo());
        sb.append("&channelType=").append(1);
        sb.append("&tag=").append("cg_app_hbm_mslhb");

        return sb.toString();
    }

    /**
     * Does the same as refreshCurrentFragment but for the fragment at a given index.
     */
    private void refreshFragmentAt(int index) {
        ExchangeProdFragment fragment = getFragmentAt(index);
        if (fragment != null) {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setEnableLoadMore(true);
                fragment.refreshLayout.autoRefresh();
            }
        }
    }

    private void showCloudCallSuccessDialog(String content) {
        // Skips showing the dialog when the activity is destroyed, finishing, or cannot update its
        // state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (storeBindDialog != null) {
            storeBindDialog.dismissAllowingStateLoss();
            storeBindDialog = null;
        }

        storeBindDialog = new AlertDialogBindStoreFragment(false);
        storeBindDialog.setCancelable(false);
        storeBindDialog.setTitleText("温馨提示");
        // Spaces are put around each hyphen in the returned number; for example "010-1234" becomes
        // "010 - 1234".
        storeBindDialog.setText(getString(R.string.tips_cloud_call_success, content.replaceAll("-", " - ")));
        storeBindDialog.setmContentTextColor(R.color.black);
        // The confirm button counts down from 20 before it can be used. Its listener only
        // dismisses the dialog, and the field is cleared when the next call replaces it.
        storeBindDialog.setBtnPositiveCountDown(true);
        storeBindDialog.setBtnPositiveCountDownDuration(20);
        storeBindDialog.setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50);
        storeBindDialog.setPositiveButtonListener("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeBindDialog.dismissAllowingStateLoss();
            }
        });

        getSupportFragmentManager().beginTransaction().add(storeBindDialog, storeBindDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Uses the same guard as the cloud-call dialog and replaces any open instance. The user cannot
     * cancel it, and both buttons only dismiss it.
     */
    private void showIntegralDialog(String title, String content) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        dismissIntegralDialog();

        integralDialog = new AlertDialogIntegralSucceedFragment();
        integralDialog
                .setData(new AlertIntegralSucceedInfo(title, content))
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
                })
        ;

        getSupportFragmentManager().beginTransaction().add(integralDialog, integralDialog.getTag()).commitAllowingStateLoss();
    }

    //云呼叫
    private void callCloudPhone(String phone, int phoneType, final int callerType, String memberId) {

        // The loading dialog appears only for phoneType 2, but both callbacks dismiss it.
        if (phoneType == 2) {
            showLoadingDialog2();
        }

        ApiRequests.cloudCall(memberId, phone, account.getOrgNo(), account.getMemberId() + "", account.getMobilePhone(),
                phoneType, callerType,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog2();
                        ApiResult cloudCallApiResult = (ApiResult) response;

                        if (cloudCallApiResult.body() != null) {
                            // Success needs a non-null inner body and an outer status of "0". With
                            // phoneType 2, an inner status of "1" shows the number dialog, "0"
                            // sends an SMS to the phone, and "3" shows the server's error message.
                            // Every other case shows a generic failure toast.
                            if (((CloudCall) cloudCallApiResult.body()).getBody() != null && ((CloudCall) cloudCallApiResult.body()).getStatus().equalsIgnoreCase("0")) {

                                if (((CloudCall) cloudCallApiResult.body()).getBody().getStatus().equalsIgnoreCase("1") && phoneType == 2) {
                                    showCloudCallSuccessDialog("" + ((CloudCall) cloudCallApiResult.body()).getBody().getDisplayPhone());
                                } else if (((CloudCall) cloudCallApiResult.body()).getBody().getStatus().equalsIgnoreCase("0") && phoneType == 2) {
                                    SmsUtils.sendSms(context, phone);
                                } else if (((CloudCall) cloudCallApiResult.body()).getBody().getStatus().equalsIgnoreCase("3") && phoneType == 2) {
                                    toastMsgLong("" + ((CloudCall) cloudCallApiResult.body()).getBody().getErrorMsg());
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
                        // Request failures show the server message only for phoneType 2; other
                        // types fail without a message.
                        if (phoneType == 2) {
                            toastMsgLong(baseResponse.getMessage());
                        }
                    }
                }), "rongLianCloudCall");
    }

}
