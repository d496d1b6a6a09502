/*
 * Shows a member's level, avatar, annual points and point days, using values passed as Intent
 * extras by actionIntent. A level code from "1" to "4" is turned into a string resource, and the
 * first two characters are drawn larger. The activity uses the points and days from the extras
 * only when both are present. Otherwise it fetches the member's info from the server and fills in
 * only those two fields.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.CircleImageView;
import com.belrozo.memberapp.ui.view.CircleTextView;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

/**
 * 会员等级详情页
 */
public class MemberClassDetailsActivity extends BaseActivity{

    /**
     * These keys are shared by actionIntent, which writes them, and initData, which reads them
     * back.
     */
    public static final String MEMBERIDKEY = "member_IdKey";
    public static final String MEMBERPICKEY = "member_PicKey";
    public static final String MEMBERCLASSKEY = "member_classKey";
    public static final String MEMBERANNUALPOINTSKEY = "member_annualpointsKey";
    public static final String MEMBERACCRUALDAYTIMESKEY = "member_accrualdaytimesKey";

    private TextView levelText, annualPointsText, accrualDaysText, tipsText;
    private CircleImageView headImage;
    private CircleTextView section1View, section2View;

    private long memberId;

    private String memberClass;

    private String picUrl,annualPoints,accrualDays;

    public static void actionIntent(Context context, long memberId, String picUrl, String memberClass,
                                    String annualPoints, String accrualDays){
        Intent intent = new Intent(context, MemberClassDetailsActivity.class);
        intent.putExtra(MEMBERIDKEY, memberId);
        intent.putExtra(MEMBERPICKEY, picUrl);
        intent.putExtra(MEMBERCLASSKEY, memberClass);
        intent.putExtra(MEMBERANNUALPOINTSKEY, annualPoints);
        intent.putExtra(MEMBERACCRUALDAYTIMESKEY, accrualDays);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        if(getIntent() != null){
            // memberId falls back to 0 when the extra is absent, and that 0 would then be sent by
            // requestMemberInfo.
            memberId = getIntent().getLongExtra(MEMBERIDKEY, 0);
            picUrl = getIntent().getStringExtra(MEMBERPICKEY);
            memberClass = getIntent().getStringExtra(MEMBERCLASSKEY);
            annualPoints = getIntent().getStringExtra(MEMBERANNUALPOINTSKEY);
            accrualDays = getIntent().getStringExtra(MEMBERACCRUALDAYTIMESKEY);
        }

        // The avatar load is skipped when no URL was passed.
        if(!TextUtils.isEmpty(picUrl)){
            ImageLoader.loadImageFitted(context, picUrl,
                    R.mipmap.pic_member_class_avator, headImage);
        }

        if(!TextUtils.isEmpty(memberClass)){

            // A code outside "1" to "4" leaves className empty, so the level text is set to an
            // empty string.
            String className = "";
            if(memberClass.equalsIgnoreCase("1")){//普通
                className = getString(R.string.putong);
            }else if(memberClass.equalsIgnoreCase("2")){//白银
                className = getString(R.string.baiyin);
            }else if(memberClass.equalsIgnoreCase("3")){//黄金
                className = getString(R.string.huangjin);
            }else if(memberClass.equalsIgnoreCase("4")){//铂金
                className = getString(R.string.bojin);
            }

            SpannableString html = new SpannableString(className);

            RelativeSizeSpan top = new RelativeSizeSpan(1.2f);
            RelativeSizeSpan bottom = new RelativeSizeSpan(1f);

            // Setting a span past the end of the text throws, so short names get no sizing at all.
            // For example, a four-character name has characters 0–1 at 1.2× and 2–3 at normal
            // size.
            if(className.length() >= 2){
                html.setSpan(top, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                html.setSpan(bottom, 2 , className.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            levelText.setText(html);
        }

        // Both values are needed to skip the network call. If either one is missing, both are
        // taken from the server instead.
        if(!TextUtils.isEmpty(annualPoints) && !TextUtils.isEmpty(accrualDays)){
            // The points string goes through TextFormatUtils.formatNumberDigits with 0 as the
            // digit argument before "分" is appended.
            annualPointsText.setText(TextFormatUtils.formatNumberDigits(annualPoints, 0) + "分");
            accrualDaysText.setText(accrualDays + "天");
        }else{
            requestMemberInfo(memberId);
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("会员等级");

        levelText = (TextView) findRootViewById(R.id.tv_member_class_details);
        annualPointsText = (TextView) findRootViewById(R.id.tv_member_class_details_annualpoints);
        accrualDaysText = (TextView) findRootViewById(R.id.tv_member_class_details_accrualdaytimes);
        headImage = (CircleImageView) findRootViewById(R.id.civ_member_class_details_head);
        section1View = (CircleTextView) findRootViewById(R.id.ctv_member_class_details_section_1);
        section2View = (CircleTextView) findRootViewById(R.id.ctv_member_class_details_section_2);

        // Both section markers share the orange background.
        section1View.setBackgroundColor(getResources().getColor(R.color.orange));
        section2View.setBackgroundColor(getResources().getColor(R.color.orange));

        tipsText = (TextView) findRootViewById(R.id.tv_member_class_details_tips);
        tipsText.setText("会员等级由“年度购买积分”、“年度积分天数”决定，满足任何一个标准可晋级并享受相应的会员特权；会员一旦达到升级条件，无需申请，系统自动升级。");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_class_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the member-info request by the tag that requestMemberInfo registers.
        SubscriptionRegistry.getInstance().unsubscribe("getConsumerBehaviorByMemberId");
    }

    /**
     * 我的会员信息展示
     */
    private void requestMemberInfo(long memberId) {
        ApiRequests.getMyMemberInfo(memberId, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult<MyMemberInfo> result = (ApiResult<MyMemberInfo>) o;
                // Each field is overwritten only when the server value is non-empty; otherwise the
                // label keeps whatever it already showed.
                if (result.getData() != null) {
                    if(!TextUtils.isEmpty(result.getData().getYearPoints())) {
                        annualPointsText.setText(TextFormatUtils.formatNumberDigits(result.getData().getYearPoints(), 0) + "分");
                    }
                    if(!TextUtils.isEmpty(result.getData().getYearPointDays())) {
                        accrualDaysText.setText(result.getData().getYearPointDays() + "天");
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // On failure the server message is shown, and the points and days labels are left
                // unchanged.
                toastMsgLong(baseResponse.getMessage());
            }
        }, context), "getConsumerBehaviorByMemberId");
    }
}
