/*
 * Shows the result of a quick member sign-up or points credit. initData reads the phone, points,
 * success flag, matched rule and coupon from the intent and fills the result texts. It then
 * requests the member's available points and the first member activity for that phone. A coupon
 * makes the red-packet icon visible and opens the points-success dialog, and a matched rule
 * reveals a tips strip whose click opens a rule dialog. Clicks reach this class through its
 * onClick and through the @OnClick methods wired by the binding class.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.MatchRuleByFwInfo;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonNativeWebViewActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;

import app.typed.ApiResult;

/**
 * 速开会员、快速积分
 */
public class QuickCreditResultNew2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read by initData. IS_HX holds a boolean, CurMatchRuleByFwInfo and
     * COUPON_ITEM hold Serializable objects, and the rest hold strings.
     */
    public static final String MEMBER_PHONE = "MEMBER_PHONE";
    public static final String IS_HX = "IS_HX";
    public static final String BALANCE_POINT = "BALANCE_POINT";
    public static final String CUR_TIME_POINT = "CUR_TIME_POINT";

    public static final String CurMatchRuleByFwInfo = "curMatchRuleByFwInfo";
    //红包或者优惠券
    public static final String COUPON_ITEM = "COUPON_ITEM";

    /**
     * Set from COUPON_ITEM. When non-null it makes iv_hb visible and opens the success dialog, and
     * buildCouponUrl reads its take record id.
     */
    private UsableCoupon usableCoupon;
    @BindView(R.id.iv_hb)
    protected ImageView iv_hb;

    @BindView(R.id.tv_type)
    protected TextView tv_type;
    @BindView(R.id.tv_cur_time_point)
    protected TextView tv_cur_time_point;
    @BindView(R.id.tv_balance_point)
    protected TextView tv_balance_point;
    @BindView(R.id.ll_memberAct)
    protected View ll_memberAct;

    @BindView(R.id.tv_chance_tips)
    protected TextView tv_chance_tips;
    @BindView(R.id.v_chance_tips)
    protected View v_chance_tips;

    private String memberPhone;

    private MemberActivity memberActivity;

    private String curTimePoint;
    private String balancePoint;
    /**
     * Chooses which success text showResultTexts puts in tv_type; it is false when the extra is
     * absent.
     */
    private boolean isHxSucceed;

    /**
     * When present, its message fills the tips strip and its comment becomes the body of the tips
     * dialog.
     */
    private MatchRuleByFwInfo matchRuleInfo;

    /**
     * Each field holds the dialog of its kind that is currently shown, or null. The show methods
     * dismiss the old dialog before creating a new one.
     */
    private AlertDialogFragment alertDialogFragment;
    private AlertDialogIntegralSucceedFragment integralSucceedFragment;

    @Override
    public int getLayoutId() {
        return R.layout.quick_credit_result_new2_layout;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            memberPhone = getIntent().getStringExtra(MEMBER_PHONE);
            curTimePoint = getIntent().getStringExtra(CUR_TIME_POINT);
            balancePoint = getIntent().getStringExtra(BALANCE_POINT);
            isHxSucceed = getIntent().getBooleanExtra(IS_HX,false);
            matchRuleInfo = (MatchRuleByFwInfo) getIntent().getSerializableExtra(CurMatchRuleByFwInfo);
            usableCoupon = (UsableCoupon) getIntent().getSerializableExtra(COUPON_ITEM);
        }

        if (matchRuleInfo != null) {
            tv_chance_tips.setText(matchRuleInfo.getMsg());
            v_chance_tips.setVisibility(View.VISIBLE);
        }
        // The result texts first show the balance passed in the intent. On success,
        // loadBalancePoint later replaces tv_balance_point with the server's available value.
        showCouponReward();
        showResultTexts();

        loadBalancePoint();
        loadMemberActivity();

    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.finish);

        // iv_hb and v_chance_tips are routed to this class's onClick; the other clickable views
        // are wired through @OnClick.
        iv_hb.setOnClickListener(this);
        v_chance_tips.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags are the ones passed in loadMemberActivity and loadBalancePoint. Changing
        // either side without the other leaves that request unmatched here.
        SubscriptionRegistry.getInstance().unsubscribe("getMemberActivity");
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
    }

    /**
     * Dismisses the tips dialog, if one is shown, with state loss allowed, and clears the field.
     * showChanceTipsDialog calls it before building a new dialog, and both dialog buttons call it
     * to close.
     */
    private void getLoadingDialog() {
        if (alertDialogFragment != null) {
            alertDialogFragment.dismissAllowingStateLoss();
            alertDialogFragment = null;
        }
    }

    private void dismissIntegralDialog() {
        if (integralSucceedFragment != null) {
            integralSucceedFragment.dismissAllowingStateLoss();
            integralSucceedFragment = null;
        }
    }


    private void loadBalancePoint() {
        // Looks the member up by phone alone, leaving the other four filters empty; the request is
        // tagged findConsumerMemberByPhone.
        ApiRequests.searchMemberInfo(memberPhone, "", "", "", "", new ProgressSubscriber<>(new ResultCallback<ApiResult<MyMemberInfo>>() {
            @Override
            public void onSuccess(ApiResult<MyMemberInfo> result) {
                if (result.body() != null) {
                    // The label string and the available points are joined as HTML, so the number
                    // renders in its own font color.
                    tv_balance_point.setText(Html.fromHtml(getString(R.string.balance_point)+"<font color=#FF783D>"+result.body().getPoiAvailableValue()+"</font>"));
                } else {
                    toastMsgLong(R.string.error_data_wait_again);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "findConsumerMemberByPhone");
    }


    private String buildCouponUrl() {
        // Appends channelType=1 and the coupon's take record id to the secondary OAuth URL.
        // usableCoupon must be non-null here.
        return UrlConfig.getOauthUrlSecondary()+"&channelType=1&takeRecordId="+usableCoupon.getTakeRecordId();
    }

    private void loadMemberActivity() {
        // With no account in memory, it tries the stored one. If that is also missing, the session
        // is ended and the login screen opens with a re-login message. Activities other than the
        // login screen are then finished, and no request is sent.
        if(account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
            if(account == null) {
                SessionUtil.logout();
                LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
                AppApplication.getInstance().finishAllActivitiesExcept(LoginActivity.class);
                return;
            }
        }

        // Asks for member activities using the account's org and phone plus this member's phone.
        // The request is tagged getMemberActivity.
        ApiRequests.getMemberActivities(account.getOrgNo(), account.getMobilePhone(), memberPhone, 1, "1",null, 1, false, new ProgressSubscriber<>(new ResultCallback<ApiResult<BaseResponseWithList<MemberActivity>>>() {
            @Override
            public void onSuccess(ApiResult<BaseResponseWithList<MemberActivity>> result) {
                // A missing body or an empty list hides the card; a non-empty list shows it with
                // the first entry.
                if (result.body() != null && result.body().getBody().size() > 0) {
                    memberActivity = result.body().getBody().get(0);
                    if(memberActivity != null){
                        ll_memberAct.setVisibility(View.VISIBLE);
                        TextView titleTv = findRootViewById(R.id.discount_event_item_title_tv);
                        ImageView imageIv = findRootViewById(R.id.discount_event_item_title_iv);
                        // A non-empty banner is loaded into the image and the title is then
                        // hidden. With no banner, the default picture and the menu-name title stay
                        // visible.
                        if (!TextUtils.isEmpty(memberActivity.getActClerkBanner())) {
                            ImageLoader.loadImage(QuickCreditResultNew2Activity.this,  memberActivity.getActClerkBanner(), R.color.bg_gray_img_default, R.color.bg_gray_img_default, imageIv, true);
                        }else{
                            imageIv.setImageResource(R.mipmap.bg_others_event_item2);
                        }
                        titleTv.setText(memberActivity.getActMenuName());

                        if (!TextUtils.isEmpty(memberActivity.getActClerkBanner())) {
                            titleTv.setVisibility(View.GONE);
                        }
                    }
                }else{
                    ll_memberAct.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "getMemberActivity");
    }



    private void showChanceTipsDialog() {
        getLoadingDialog();
        // The body is the matched rule's comment, or an empty string when no rule came with the
        // intent.
        alertDialogFragment = new AlertDialogFragment(false);
        alertDialogFragment
                .setTitleText("提示")
                .setTitleTextSize(this.getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(this.getResources().getColor(R.color.red_yellow))
                .setText(matchRuleInfo != null ? matchRuleInfo.getComment() : "")
                .setPaddingLeftAndRight(this.getResources().getDimensionPixelSize(R.dimen.dp_30)).setGravity(Gravity.CENTER).setIconVisibility(View.GONE)
                .setNegativeButtonListener("我的复购会员", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Opens the repurchase member list in a web view, then closes the dialog.
                        CommonWebViewActivity.actionIntent(context, UrlConfig.getInviteMemberListUrl(8),"复购会员");
                        getLoadingDialog();
                    }
                }).setPositiveButtonListener("关闭", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingDialog();
                    }
                });

        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(alertDialogFragment, alertDialogFragment.getTag()).commitAllowingStateLoss();
    }


    private void showIntegralSucceedDialog() {
        // Returns without showing a dialog when the activity is destroyed or finishing, or when
        // isCanUpdateStateEnable is false.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        dismissIntegralDialog();
        integralSucceedFragment = new AlertDialogIntegralSucceedFragment();
        // The dialog receives the member phone and the coupon URL and is set not cancelable by the
        // user. Both buttons only close it, and the negative button has an empty label.
        integralSucceedFragment.setData(new AlertIntegralSucceedInfo(memberPhone,buildCouponUrl()))
                .setCancelableByUser(false)
                .setPositiveButtonListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        dismissIntegralDialog();
                    }
                }).setNegativeButtonListener("", new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                dismissIntegralDialog();
            }
        });
        getSupportFragmentManager().beginTransaction().add(integralSucceedFragment, integralSucceedFragment.getTag()).commitAllowingStateLoss();
    }




    private void showCouponReward() {
        if (usableCoupon != null) {
            iv_hb.setVisibility(View.VISIBLE);
            showIntegralSucceedDialog();
        }
    }

    private void showResultTexts() {
        // Picks hxcg_succeed_tips when IS_HX was true and jf_succeed_tips otherwise. Each point
        // value is wrapped in a font tag so that it renders colored.
        tv_type.setText(isHxSucceed ? R.string.hxcg_succeed_tips : R.string.jf_succeed_tips);
        tv_cur_time_point.setText(Html.fromHtml(getString(R.string.cur_time_point)+"<font color=#FF783D>"+curTimePoint+"</font>"));
        tv_balance_point.setText(Html.fromHtml(getString(R.string.balance_point)+"<font color=#FF783D>"+balancePoint+"</font>"));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.rl_memberAct)
    protected void clickMemberAct() {
        // Needs memberActivity to have been set by a successful loadMemberActivity. An empty menu
        // path makes the tap do nothing.
        String actMenuPath = memberActivity.getActMenuPath();
        if (TextUtils.isEmpty(actMenuPath)) {
            return;
        }

        // A path without "?" gets one appended, so "a/b" becomes "a/b?", while "a/b?x=1" is left
        // as it is.
        if (!actMenuPath.contains("?")) {
            actMenuPath += "?";
        }

        String posterUrl = "" + memberActivity.getPosterUrl();
        if (!TextUtils.isEmpty(posterUrl) && posterUrl.contains("https")) {
            posterUrl = posterUrl.replace("https:", "http:");
        }

        // A usable poster opens the native share-poster page with the account and menu code.
        // Otherwise, the menu path opens in a plain web view titled with the menu name.
        if(!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)){
            CommonNativeWebViewActivity.actionSharePosterIntent(this, account, actMenuPath, memberActivity.getActMenuCode(), memberActivity.getActMenuName(),posterUrl);
        }else{
            CommonWebViewActivity.actionIntent(this, actMenuPath, memberActivity.getActMenuName());
        }
    }

    @OnClick(R.id.iv_item_interaction_act_image)
    protected void toGiftMall() {
        CommonWebViewActivity.actionIntent(context, UrlConfig.getShopPhoneUrl(memberPhone),null);
    }

    @OnClick(R.id.tv_look_more)
    protected void toMore() {
        // Builds the activity-list URL from the account's auth token and the member phone. account
        // must be set here; loadMemberActivity fills it unless it has sent the user to the login
        // screen.
        CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getProgramActivityUrl(account.getAuthToken(), memberPhone), "会员活动", true, false, false);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hb:
                showIntegralSucceedDialog();
                break;
            case R.id.v_chance_tips:
                showChanceTipsDialog();
                break;
        }
    }
}
