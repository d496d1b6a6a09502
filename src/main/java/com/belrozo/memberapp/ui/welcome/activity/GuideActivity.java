/*
 * Shows the first-run guide screen: a four-page swipeable banner whose page changes rewrite a
 * title and a description, plus login and register buttons that open LoginActivity or
 * FindPasswordActivity. initData reads the stored LoginLog rows to tag tracking events as
 * returning or new user, and reads two launch flags from the intent. It then sets up the banner,
 * and may show the forced-offline dialog and the policy dialog. The static reLogin and reLogin2
 * helpers build the intent extras that initData reads. initData depends on initView having already
 * looked up the views.
 */
package com.belrozo.memberapp.ui.welcome.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.LoginLog;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.login.FindPasswordActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.me.activity.ModifyLoginPwdActivity;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.SessionUtil;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, describeText;
    /* 广告banner */
    private AdBannerLayout adBanner;
    private Button loginButton, registerButton;

    /**
     * Set from the launch intent in initData; when true, the offline dialog is shown after the
     * banner is set up.
     */
    private boolean showOfflineNotification = false;
    private static final String KEY_SHOW_OFFLINE_NOTIFICATION = "SHOW_OFFLINE_NOTIFICATION_KEY";
    private static final String KEY_SHOW_POLICY_TIPS = "show_AppUsePolicyTips_key";
    /**
     * Defaults to true, so the policy check runs unless the launch intent carries this key set to
     * false, as reLogin2(context, false) does.
     */
    private boolean showPolicyTips = true;

    /**
     * At most one offline dialog is kept here: every button listener dismisses it and clears the
     * field, and getLoadingDialog dismisses any previous one first.
     */
    private AlertDialogBindStoreFragment offlineDialog;

    private List<Integer> guideImages = new ArrayList<>();
    /* 登录Log，判断用户登陆情况，是新用户还是老用户 */
    private DBExecutor loginDatabase;
    /**
     * True when at least one LoginLog row exists; it picks the returning or new user label sent
     * with each tracking event on this screen.
     */
    private boolean hasLoginHistory;
    private List<LoginLog> loginLogs;

    /**
     * 被挤下线时使用
     */
    private void getLoadingDialog() {
        // Bails out when the activity is destroyed, finishing, or isCanUpdateStateEnable reports
        // false, so no fragment is added to a screen that is going away.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (offlineDialog != null) {
            offlineDialog.dismissAllowingStateLoss();
            offlineDialog = null;
        }

        String text = this.getString(R.string.offline_notification_details);
        SpannableString styledText = new SpannableString(text);
        // Colours four characters near the end of the message, from index length-11 up to but not
        // including length-7; for a 30-character text that is indices 19 to 22. The string
        // resource must be at least 11 characters long or the span indices go negative.
        styledText.setSpan(
            new ForegroundColorSpan(Color.parseColor("#FF783D")),
            text.length() - 11,
            text.length() - 7,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        offlineDialog = new AlertDialogBindStoreFragment(false);
        offlineDialog.setCancelable(false);
        offlineDialog.setTitleText(getString(R.string.offline_notification));
        offlineDialog.setText(styledText);
        // Tapping the message text opens the password change screen, flagged as coming from login,
        // and then closes the dialog.
        offlineDialog.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle param = new Bundle();
                param.putBoolean("KEY_INTENT_FROM_LOGIN", true);
                ActivityNavigator.navigateToWithAccount(context, ModifyLoginPwdActivity.class, param, "");
                offlineDialog.dismissAllowingStateLoss();
                offlineDialog = null;
            }
        });
        offlineDialog.setPositiveButtonListener(R.string.re_login, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard is repeated because the button can be tapped after the activity has
                // started finishing.
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }

                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);

                offlineDialog.dismissAllowingStateLoss();
                offlineDialog = null;
            }
        });

        offlineDialog.setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offlineDialog.dismissAllowingStateLoss();
                offlineDialog = null;
            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(offlineDialog, offlineDialog.getTag()).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        loginDatabase = DBExecutor.getInstance(getContext());
        loginLogs = loginDatabase.findAll(LoginLog.class);
        // A null result and an empty table both count as no login history.
        hasLoginHistory = loginLogs != null && loginLogs.size() > 0;
        EventTracker.trackEventWithParams(context, "tcbj_001", SessionUtil.getMenuParams(hasLoginHistory ? "老用户" : "新用户"));

        if (getIntent() != null) {
            // Missing extras fall back to false for the offline dialog and true for the policy
            // tips.
            showOfflineNotification = getIntent().getBooleanExtra(KEY_SHOW_OFFLINE_NOTIFICATION, false);
            showPolicyTips = getIntent().getBooleanExtra(KEY_SHOW_POLICY_TIPS, true);
        }


        guideImages.add(R.mipmap.guide_1);
        guideImages.add(R.mipmap.guide_2);
        guideImages.add(R.mipmap.guide_3);
        guideImages.add(R.mipmap.guide_4);
        // The banner receives the four drawables in order, so page positions 0 to 3 below match
        // guide_1 to guide_4.
        adBanner.setViewRes(guideImages);
        // Auto play is off, so pages change only when the user swipes.
        adBanner.setAutoPlay(false);
        adBanner.setOnPageChangeListener(new AdBannerLayout.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position outside 0 to 3 leaves the current text unchanged.
                switch (position) {
                    case 0:
                        titleText.setText("营养管家Pro");
                        describeText.setText("店员的营养服务助手");
                        break;
                    case 1:
                        titleText.setText("会员服务");
                        describeText.setText("服务你的会员，提升销售业绩");
                        break;
                    case 2:
                        titleText.setText("课程资讯");
                        describeText.setText("满足不同的学习需求");
                        break;
                    case 3:
                        titleText.setText("店员互动");
                        describeText.setText("玩游戏，赢汤币，兑换精美礼品");
                        break;
                    default:
                        break;
                }
            }
        });

        // fade pages in and out while swiping
        adBanner.getPager().setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Fades a page by its distance from the centre: position 0.25 gives alpha 0.75,
                // -0.25 also gives 0.75, and pages more than one width away on either side are
                // reset to fully opaque.
                float alpha;
                if (0 <= position && position <= 1) {
                    alpha = 1 - position;
                } else if (-1 <= position && position < 0) {
                    alpha = 1 + position;
                } else {
                    alpha = 1;
                }
                page.setAlpha(alpha);
            }
        });
        adBanner.getPager().setCurrentItem(0);

        // The offline dialog is requested before the policy check, so both can appear, in that
        // order.
        if (showOfflineNotification) {
            getLoadingDialog();
        }

        if (showPolicyTips) {
            checkAndShowPolicyDialog(false);
        }
    }

    @Override
    public void initView() {
        // Hides the shared title bar, since this screen has its own title text.
        titleLayout.setVisibility(View.GONE);

        titleText = findRootViewById(R.id.tv_guide_title);
        describeText = findRootViewById(R.id.tv_guide_describe);
        adBanner = findRootViewById(R.id.ad_banner_guide_lyt);
        loginButton = findRootViewById(R.id.btn_guide_login);
        registerButton = findRootViewById(R.id.btn_guide_register);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * Opens this screen with only the offline flag set, so the policy tips keep their default of
     * true.
     */
    public static void reLogin(Context context, boolean showDialog) {
        Bundle param = new Bundle();
        param.putBoolean(KEY_SHOW_OFFLINE_NOTIFICATION, showDialog);
        ActivityNavigator.navigateTo(context, GuideActivity.class, param, "");
    }

    /**
     * Opens this screen with only the policy flag set; passing false suppresses the policy check
     * in initData.
     */
    public static void reLogin2(Context context, boolean showDialog) {
        Bundle param = new Bundle();
        param.putBoolean(KEY_SHOW_POLICY_TIPS, showDialog);
        ActivityNavigator.navigateTo(context, GuideActivity.class, param, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_login:
                // Login opens only when checkAndShowPolicyDialog returns false; otherwise the tap
                // does nothing more here.
                if (!checkAndShowPolicyDialog(false)) {
                    EventTracker.trackEventWithParams(context, "tcbj_002", SessionUtil.getMenuParams(hasLoginHistory ? "老用户" : "新用户"));
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_guide_register:
                if (!checkAndShowPolicyDialog(false)) {
                    EventTracker.trackEventWithParams(context, "tcbj_003", SessionUtil.getMenuParams(hasLoginHistory ? "老用户" : "新用户"));
                    // The register button opens FindPasswordActivity with action type 0.
                    Intent intent = new Intent(this, FindPasswordActivity.class);
                    intent.putExtra("KEYINTENTACTIONTYPEFINDPASSWORDACTIVITY", 0);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }
}
