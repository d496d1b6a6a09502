/*
 * Shows a list of activities for one member account and opens the one tapped. actionIntent packs
 * the type, list flag and phone into the Intent, and initView reads them back and sets up the
 * RecyclerView. initData attaches the adapter before starting the request, so the adapter is in
 * place when results arrive. Type 0 fetches member activities and type 1 fetches clerk activities.
 * Both success callbacks append to activityList, update maxLabelLength and call getLoadingDialog
 * to switch between the list and the empty text. A tap opens a native redemption screen for labels
 * containing 优惠兑, and otherwise a web page built from the activity's path.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.AdapterListeners;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.DividerItemDecoration;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonNativeWebViewActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.AlignTextView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 主题： 会员活动页面
 */
public class EnjoyEventActivity extends BaseActivity {
    /**
     * 会员活动类型key
     */
    private final static String ACT_TYPE_KEY = "ACTTYPEKEY";
    /**
     * 是否为会员活动列表key
     */
    private static final String MEMBER_ACT_LIST_KEY = "isMemberActListKey";
    /**
     * 顾客手机号码key
     */
    private static final String MEMBER_PHONE_KEY = "memberPhoneKey";

    /**
     * 活动列表适配器
     */
    private BaseRecyclerAdapter adapter;
    /**
     * 会员活动类型
     */
    private int actType;
    /**
     * 是否为会员活动列表
     */
    private boolean isMemberActList;
    /**
     * 顾客手机号码，拼接到活动链接
     */
    private String memberPhone;
    /**
     * 当没有会员活动的时候显示提示字体的
     */
    private TextView noDataView;
    /**
     * 显示会员的RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 会员活动的数据
     */
    private List<MemberActivity> activityList = new ArrayList<>();
    /**
     * 用于对齐的最长活动标签长度
     */
    private int maxLabelLength = 0;

    /**
     * 跳转到会员自己的活动列表
     *
     * @param context
     * @param actType          0：会员活动 1：红包活动
     * @param isMemberActList  是否为会员活动列表
     * @param memberPhone      顾客手机号码
     * @param account          Account会员账户
     */
    public static void actionIntent(Context context, int actType, boolean isMemberActList, String memberPhone, Account account) {
        // The extra keys here must match the ones initView reads. The account travels under
        // "KEYACCOUNT", the same key used when opening DiscountHandleActivity.
        Intent intent = new Intent(context, EnjoyEventActivity.class);
        intent.putExtra(ACT_TYPE_KEY, actType);
        intent.putExtra(MEMBER_ACT_LIST_KEY, isMemberActList);
        intent.putExtra(MEMBER_PHONE_KEY, memberPhone);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        // Missing extras fall back to type 0, a false list flag and a null phone, so an Intent
        // without extras loads member activities.
        if (getIntent() != null) {
            actType = getIntent().getIntExtra(ACT_TYPE_KEY, 0);
            isMemberActList = getIntent().getBooleanExtra(MEMBER_ACT_LIST_KEY, false);
            memberPhone = getIntent().getStringExtra(MEMBER_PHONE_KEY);
        }
        // Only type 1 gets the red-packet title; every other value, including unknown ones, shows
        // the member-activity title.
        if (1 == actType) {
            titleNameText.setText(R.string.red_packet_details);
        } else {
            titleNameText.setText("会员活动");
        }

        // 没有数据时
        noDataView = (TextView) findRootViewById(R.id.tv_no_data);

        // 显示数据
        recyclerView = (RecyclerView) findRootViewById(R.id.enjoy_event_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider gets an extra height of 10dp, converted to pixels for the current screen
        // density.
        int moreHeight = DensityUtils.dp2px(10);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, moreHeight, R.color.bg_gray));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enjoy_event;
    }

    @Override
    public void initData() {

        // setAdapter must run first: after a response, getLoadingDialog calls
        // recyclerView.getAdapter(), which needs an adapter already attached.
        setAdapter();
        loadActivities();

    }

    /**
     * 关闭加载框并刷新列表显示
     */
    private void getLoadingDialog() {
        // Runs after both success and failure, so the progress dialog closes either way. The list
        // is shown only when it holds at least one item; otherwise the refresh layout is hidden
        // and the empty text is shown.
        dismissLoadingDialog();
        if (null != activityList && activityList.size() > 0) {
            findRootViewById(R.id.srl_smartRefreshLayout).setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // convert reads activityList by position, so a full notifyDataSetChanged picks up the
            // items the callback just appended.
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            findRootViewById(R.id.srl_smartRefreshLayout).setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得导购的活动
     */
    private void loadClerkActivities() {
        ProgressSubscriber subscriber =
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The body is cast to ArrayList for the size check and appended as a
                        // whole. A null or empty body leaves activityList and maxLabelLength
                        // unchanged.
                        ApiResult activityResult = (ApiResult) data;
                        if (null != activityResult.body() && ((ArrayList) activityResult.body()).size() > 0) {
                            activityList.addAll((Collection) activityResult.body());
                            // 用于获取最长的活动标签，用于对齐
                            for (int i = 0; i < activityList.size(); i++) {
                                // The scan covers the whole list, not just the new items, and
                                // keeps the length of the longest non-empty label. For example,
                                // labels of 2 and 4 characters give maxLabelLength 4, which
                                // convert later passes to justifyText for every row.
                                if (!TextUtils.isEmpty(activityList.get(i).getActLabel()) && activityList.get(i).getActLabel().length() > maxLabelLength) {
                                    maxLabelLength = activityList.get(i).getActLabel().length();
                                }
                            }
                        }
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse o) {
                        // The error message is shown, and getLoadingDialog still runs so the
                        // dialog is dismissed. On a first load the list is still empty, so the
                        // empty text appears.
                        toastMsgLong(o.getMessage());
                        getLoadingDialog();
                    }
                }, context);

        // The clerk request sends only the member id and the "getClerkAct" tag, with no list flag.
        ApiRequests.fetchMemberActivities(account.getMemberId(), subscriber, "getClerkAct");
    }

    /**
     * 不同类型活动调用不同的加载数据接口
     */
    private void loadActivities() {

        // A type other than 0 or 1 starts no request, so getLoadingDialog never runs and neither
        // the list nor the empty text is toggled.
        if (0 == actType) {
            loadMemberActivities();
        } else if (1 == actType) {
            loadClerkActivities();
        }

    }

    /**
     * 获得会员的活动
     */
    private void loadMemberActivities() {
        ProgressSubscriber subscriber =
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult activityResult = (ApiResult) data;
                        // Same handling as the clerk callback: a non-empty body is appended and
                        // the longest label is recomputed across the whole list.
                        if (null != activityResult.body() && ((ArrayList) activityResult.body()).size() > 0) {
                            activityList.addAll((Collection) activityResult.body());
                            // 用于获取最长的活动标签，用于对齐
                            for (int i = 0; i < activityList.size(); i++) {
                                if (!TextUtils.isEmpty(activityList.get(i).getActLabel()) && activityList.get(i).getActLabel().length() > maxLabelLength) {
                                    maxLabelLength = activityList.get(i).getActLabel().length();
                                }
                            }
                        }
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse o) {
                        toastMsgLong(o.getMessage());
                        getLoadingDialog();
                    }
                }, context);

        // Unlike the clerk request, this one also sends isMemberActList, so the same screen can
        // fetch different member lists by flag.
        ApiRequests.fetchMemberActivitiesByFlag(account.getMemberId(), isMemberActList, subscriber, "getMemberActivity");
    }

    /**
     * 链接Adapter
     */
    private void setAdapter() {

        // The adapter is given the same activityList field that the callbacks fill. convert reads
        // each row from activityList by position rather than from the item argument.
        adapter = new BaseRecyclerAdapter(this, R.layout.adapter_discount_event_item, activityList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, final int position) {
                //活动布局

                AlignTextView titleText = (AlignTextView) holder.getView(R.id.discount_event_item_title_tv);
                ImageView titleImg = (ImageView) holder.getView(R.id.discount_event_item_title_iv);
                // Rows with no label have their text and image cleared, so a recycled view does not
                // keep what it showed before.
                if (null != activityList.get(position) && !TextUtils.isEmpty(activityList.get(position).getActLabel())) {
                    // Each label is passed with maxLabelLength to justifyText and followed by a
                    // full-width bar, so labels of different lengths line up ahead of the titles.
                    holder.setText(R.id.discount_event_item_type_tv, TextFormatUtils.justifyText(activityList.get(position).getActLabel(), maxLabelLength).toString() + "｜");

                    ImageLoader.loadImage(EnjoyEventActivity.this, activityList.get(position).getBgImg(),
                            R.color.bg_gray_img_default, R.mipmap.bg_others_event_item, titleImg, true);
                    // Concatenating with "" turns a null menu name into the text "null" instead of
                    // passing null.
                    titleText.setText("" + activityList.get(position).getActMenuName(), TextView.BufferType.NORMAL);
                } else {
                    holder.setText(R.id.discount_event_item_type_tv, "");
                    titleText.setText("", TextView.BufferType.NORMAL);
                    titleImg.setImageDrawable(null);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // A null entry is ignored, so tapping it does nothing.
                if (null == activityList.get(position)) {
                    return;
                }
                // 活动标签含“优惠兑”时跳转到原生的优惠兑换页面
                if (!TextUtils.isEmpty(activityList.get(position).getActLabel()) && activityList.get(position).getActLabel().contains("优惠兑")) {
                    // The label check matches any label containing 优惠兑, not only an exact match.
                    // The extras carry the account, activity id, name, description and
                    // password-disable flag.
                    Intent intent = new Intent(EnjoyEventActivity.this.context, DiscountHandleActivity.class);
                    intent.putExtra("KEYACCOUNT", EnjoyEventActivity.this.account);
                    intent.putExtra("CAMPNUMKEY", activityList.get(position).getActivityId());
                    intent.putExtra("CAMPNAMEKEY", activityList.get(position).getActMenuName());
                    intent.putExtra("CAMPDESCTEXTKEY", activityList.get(position).getActivityDesc());
                    intent.putExtra("disablePwdKey", activityList.get(position).getDisablePwd());

                    // The redeem-method text depends on supportOrderType. COMPANY marks a company
                    // exchange and sends an empty phone; LOCAL sets only the method text and
                    // leaves the company flag unset; anything else, including empty, sets the flag
                    // to false.
                    if (!TextUtils.isEmpty(activityList.get(position).getSupportOrderType())
                            && activityList.get(position).getSupportOrderType().equals("COMPANY")) {
                        intent.putExtra("CAMPREDEEMMETHODKEY", "下单兑换");
                        intent.putExtra("ISCOMPANYEXCHANGEKEY", true);
                        intent.putExtra("INPUTPHONENUMBERKEY", "");
                    } else if (!TextUtils.isEmpty(activityList.get(position).getSupportOrderType())
                            && activityList.get(position).getSupportOrderType().equals("LOCAL")) {
                        intent.putExtra("CAMPREDEEMMETHODKEY", "现场兑换");
                    } else {
                        intent.putExtra("CAMPREDEEMMETHODKEY", "不限制");
                        intent.putExtra("ISCOMPANYEXCHANGEKEY", false);
                    }
                    // The redeem password flag is always sent as "N", whatever the activity holds.
                    intent.putExtra("CAMPREDEEMPWDFLGKEY", ("N"));
                    EnjoyEventActivity.this.startActivity(intent);
                }
                // 其他按活动路径跳转
                else {
                    // Web activities without a menu path are ignored.
                    String url = activityList.get(position).getActMenuPath();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // 有顾客手机号时拼接到链接参数
                    if (!TextUtils.isEmpty(memberPhone)) {
                        // A query marker is added only when the path has none. The phone is then
                        // always appended as an extra memberPhone parameter.
                        if (url.contains("?")) {
                            // do nothing
                        } else {
                            url += "?";
                        }
                        url += "&memberPhone=" + memberPhone;
                    }

                    // Appending "" turns a null poster URL into the string "null", which the check
                    // below treats the same as empty.
                    String posterUrl = activityList.get(position).getPosterUrl() + "";
                    if (!TextUtils.isEmpty(posterUrl) && posterUrl.contains("https")) {
                        posterUrl = posterUrl.replace("https:", "http:");
                    }
                    // Without a poster, the page opens in the plain web view. With one, it opens
                    // in the native web view, which also receives the account, menu code and
                    // poster URL for sharing.
                    if (TextUtils.isEmpty(posterUrl) || "null".equalsIgnoreCase(posterUrl)) {
                        CommonWebViewActivity.actionIntent(EnjoyEventActivity.this, url, activityList.get(position).getActMenuName());
                    } else {
                        // 含分享海报功能
                        CommonNativeWebViewActivity.actionSharePosterIntent(EnjoyEventActivity.this, account,
                                url, activityList.get(position).getActMenuCode(), activityList.get(position).getActMenuName(), posterUrl);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
