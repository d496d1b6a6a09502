/*
 * Shows a member's profile features: tag labels, points and exchange counts, the latest points and
 * exchange entries, and a membership level with a link to its details page. newInstance packs
 * member id, phone and image URL into the arguments, and onCreate reads them back. initView binds
 * the views, configures the tag layout and builds the empty view before setting viewReady.
 * onLazyLoad then loads the member by phone through loadMemberInfo, whose reply goes to
 * showMemberInfo, or shows the empty view when no phone is known; onDestroyView unsubscribes the
 * request tag "findConsumerMemberByPhone".
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.activity.MemberClassDetailsActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.ui.view.flowlayout.FlowLayout;
import com.belrozo.memberapp.ui.view.flowlayout.TagAdapter;
import com.belrozo.memberapp.ui.view.flowlayout.TagFlowLayout;

import app.typed.ApiResult;

/**
 * 会员特征页面
 */
public class AccurateTouchUpFeaturesFragment extends BaseFragment {

    /**
     * Not sent in the lookup; it is only handed to MemberClassDetailsActivity when the level
     * details text is clicked.
     */
    private long memberId;
    private String memberPhone;
    private String memberImgUrl;

    /**
     * Guards onLazyLoad against running before initView has found the views.
     */
    private boolean viewReady = false;
    /**
     * Container of all feature rows; onLazyLoad and both request callbacks toggle it together with
     * emptyView, one shown and the other hidden.
     */
    private View featuresView;
    private TagFlowLayout tagLayout;
    private TextView noDataTextView;
    private TextView memberClassTextView;
    private TextView classDetailsTextView;
    private TextView recommendedProductsTextView;
    private TextView availablePointsTextView;
    private TextView pointsCountTextView;
    private TextView exchangeTimesTextView;
    private TextView newPointsTextView;
    private TextView newExchangeTextView;
    private NoDataView emptyView;

    public static AccurateTouchUpFeaturesFragment newInstance (long memberId,
                                                               String memberPhone, String memberImageUrl) {
        AccurateTouchUpFeaturesFragment accurateTouchUpFeaturesFragment = new AccurateTouchUpFeaturesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("KEYMEMBERID", memberId);
        bundle.putString("KEYMEMBERPHONE", memberPhone);
        // The three keys must match exactly the ones onCreate reads, including the underscore in
        // "KEY_MEMBERIMGURL".
        bundle.putString("KEY_MEMBERIMGURL", memberImageUrl);
        accurateTouchUpFeaturesFragment.setArguments(bundle);
        return accurateTouchUpFeaturesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            memberId = getArguments().getLong("KEYMEMBERID");
            memberPhone = getArguments().getString("KEYMEMBERPHONE");
            memberImgUrl = getArguments().getString("KEY_MEMBERIMGURL");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tag must equal the one passed in loadMemberInfo for the pending request to be
        // released with the view.
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accurate_touch_up_features;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onLazyLoad() {
        if (viewReady) {
            // A phone number is required because the lookup is keyed by phone, not by memberId;
            // with no phone the features are hidden and the empty view is shown without any
            // request.
            if (!TextUtils.isEmpty(memberPhone)) {
                featuresView.setVisibility(View.VISIBLE);
                emptyView.hide();
                loadMemberInfo(memberId, memberPhone);
            } else {
                featuresView.setVisibility(View.GONE);
                emptyView.show();
            }
        }
    }

    @Override
    protected void initView(View view) {
        featuresView = findView(view, R.id.accurate_touch_up_item_page_member_features);
        tagLayout = (TagFlowLayout) findView(view, R.id.accurate_touch_up_features_tag);
        // Clicking is switched off on the tag layout here, before showMemberInfo attaches any
        // adapter.
        tagLayout.setCanClickable(false);
        tagLayout.setCanResverClick(false);
        tagLayout.setCanChangeStyleAllChecked(true);
        noDataTextView = (TextView) findView(view, R.id.accurate_touch_up_features_tag_no_data_tv);
        memberClassTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_class_tv);
        classDetailsTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_class_details_tv);
        recommendedProductsTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_recommended_products_tv);
        availablePointsTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_features_availablePoints_tv);
        pointsCountTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_features_count_tv);
        exchangeTimesTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_features_exchangeTimes_tv);
        newPointsTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_features_newPoints_tv);
        newExchangeTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_features_newExchange_tv);

        emptyView = new NoDataView(view);
        emptyView.setIconVisible(false);
        emptyView.setBackgroundColorRes(R.color.transparent);
        emptyView.setTip("没有数据");

        viewReady = true;
    }

    /**
     * 展示会员信息
     */
    private void showMemberInfo(final MyMemberInfo info) {
        // A null info changes nothing on screen, leaving whatever was shown before.
        if (null != info) {
            // 会员特征
            if (null != info.getTagNames() && 0 < info.getTagNames().length) {
                tagLayout.setVisibility(View.VISIBLE);
                // The adapter reads the tag text from info.getTagNames() by position each time a
                // label is inflated. Each label is inflated from R.layout.tag_label without being
                // attached to tagLayout, since the layout adds the returned view itself.
                TagAdapter tagAdapter = new TagAdapter(info.getTagNames()) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object descriptionBean) {
                        TextView textView = (TextView)getActivity().getLayoutInflater().inflate(R.layout.tag_label, tagLayout, false);
                        textView.setText(info.getTagNames()[position]);
                        return textView;
                    }
                };
                tagLayout.setAdapter(tagAdapter);
                noDataTextView.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
            }

            // 可用积分
            availablePointsTextView.setText("可用积分：" + (!TextUtils.isEmpty(info.getPoiAvailableValue()) ? info.getPoiAvailableValue() + "分" : "0分"));

            // 积分次数
            pointsCountTextView.setText("积分次数：" + (!TextUtils.isEmpty(info.getYearPointsTotalTimes()) ?
                    info.getYearPointsTotalTimes() : 0) + "次（同一天算1次）");

            // 兑换次数
            exchangeTimesTextView.setText("兑换次数：" + (!TextUtils.isEmpty(info.getExchangeTimes()) ?
                    info.getExchangeTimes() : 0) + "次（同一天算1次）");

            // 最近积分
            if (!TextUtils.isEmpty(info.getLastPointRecord()) || !TextUtils.isEmpty(info.getLastPointTime())) {
                newPointsTextView.setText("最近积分：" + (TextUtils.isEmpty(info.getLastPointRecord()) ? "" : info.getLastPointRecord())
                        + (TextUtils.isEmpty(info.getLastPointTime()) ? "" : "(" + info.getLastPointTime() + ")"));
            } else {
                newPointsTextView.setText("最近积分：无");
            }

            // 最近兑换
            if (!TextUtils.isEmpty(info.getLastExchange()) || !TextUtils.isEmpty(info.getLastExchangeTime())) {
                newExchangeTextView.setText("最近兑换：" + (TextUtils.isEmpty(info.getLastExchange()) ? "" : info.getLastExchange())
                        + (TextUtils.isEmpty(info.getLastExchangeTime()) ? "" : "(" + info.getLastExchangeTime() + ")"));
            } else {
                newExchangeTextView.setText("最近兑换：无");
            }

            // 会员等级
            if (!TextUtils.isEmpty(info.getMemberLevelId())) {
                if ("1".equals(info.getMemberLevelId())) {
                    memberClassTextView.setText("普通会员");
                } else if ("2".equals(info.getMemberLevelId())) {
                    memberClassTextView.setText("白银会员");
                } else if ("3".equals(info.getMemberLevelId())) {
                    memberClassTextView.setText("黄金会员");
                } else if ("4".equals(info.getMemberLevelId())) {
                    memberClassTextView.setText("铂金会员");
                } else {
                    memberClassTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                memberClassTextView.setVisibility(View.INVISIBLE);
            }

            // A new listener replaces the old one on each successful load, so a click uses the
            // latest info. The text has no listener from this code until data has arrived.
            classDetailsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with "" turns a null image URL into the text "null" rather
                    // than passing null.
                    MemberClassDetailsActivity.actionIntent(hostContext, memberId, "" + memberImgUrl,
                            info.getMemberLevelId(), info.getYearPoints(), info.getYearPointDays());
                }
            });

            // 推荐商品
            recommendedProductsTextView.setText("无");
        }
    }

    /**
     * 查询会员信息
     */
    private void loadMemberInfo(long memberId, String memberPhone) {
        showProgressDialog();
        // The lookup sends the phone, the fixed arguments "true", "true" and "", and the
        // organisation id taken from account.
        ApiRequests.searchMemberInfo(memberPhone, "true", "true", "",
                account.getOrgId(), new ProgressSubscriber<>(new ResultCallback<ApiResult<MyMemberInfo>>() {
            @Override
            public void onSuccess(ApiResult<MyMemberInfo> result) {
                // Set on success and failure alike.
                lazyLoaded = true;
                dismissProgressDialog();
                // A null data object is handled like a failure but without a toast: the feature
                // rows are hidden and the empty view is shown.
                if (null != result.getData()) {
                    showMemberInfo(result.getData());
                } else {
                    featuresView.setVisibility(View.GONE);
                    emptyView.show();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                lazyLoaded = true;
                dismissProgressDialog();
                // The server message is shown as a toast before the page switches to the empty
                // view.
                showLongToast(response.getMessage());
                featuresView.setVisibility(View.GONE);
                emptyView.show();
            }
        }, hostContext), "findConsumerMemberByPhone");
    }
}
