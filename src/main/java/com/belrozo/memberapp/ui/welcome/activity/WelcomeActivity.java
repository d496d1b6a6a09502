/*
 * Shows the launch splash and decides where the app goes next. onCreate first keeps any deep-link
 * URI or push extra from the intent, or closes a duplicate instance. For a logged-in account,
 * initData then loads a cached start-page ad image through Picasso. If the image loads, the splash
 * fades to the ad and a three-second skip countdown runs. If the image fails, there is no ad, or
 * there is no account, handler message 0 fires soon instead. Message 0, the skip button and an ad
 * tap all lead to enterNextScreen, which opens the guide or the main screen and finishes this one.
 */
package com.belrozo.memberapp.ui.welcome.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.UserDetail;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.nineoldandroids.animation.ValueAnimator;

public class WelcomeActivity extends BaseActivity {

    /**
     * Length of the ad countdown in seconds; startCountdown turns 3 into a 3000 ms animation.
     */
    private final int countdownSeconds = 3;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    enterNextScreen();
                    break;
                default:
                    break;
            }
        }
    };
    private TextView countdownButton;
    /* Ad image */
    private ImageView adImageView;
    private LinearLayout welcomeLayout;
    private RelativeLayout adLayout;
    private ValueAnimator countdownTimer;

    /**
     * String extra read from the launch intent and forwarded to MainActivity when not empty.
     */
    private String pushExtra;
    private Uri pendingUri;
    /**
     * Bundle key under which the pending URI is passed to MainActivity as a string.
     */
    public static final String Intent_Uri = "Intent_Uri";

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and a local one
     * could be collected before the image arrives.
     */
    private Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            adImageView.setImageBitmap(bitmap);
            if (handler != null) {
                // The image arrived, so the pending 6000 ms fallback is dropped and the countdown
                // below takes over the timing.
                handler.removeMessages(0);
            }

            // An open event is reported only when the ad has a name, which serves as its id.
            if (getPageAdDetail() != null && !TextUtils.isEmpty(getPageAdDetail().getName())) {
                reportAdEvent(getPageAdDetail().getName(), "open");
            }

            Animation animFadeOut = AnimationUtils
                .loadAnimation(AppApplication.getAppContext(), R.anim.umeng_socialize_fade_out);
            animFadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    welcomeLayout.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                }
            });
            welcomeLayout.startAnimation(animFadeOut);

            // The countdown starts together with the fade, not after it.
            startCountdown(countdownSeconds);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            if (handler != null) {
                // Any pending message is replaced by an immediate one, so a failed image moves on
                // at once instead of waiting.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private PreferenceStore appCache;

    /**
     * Cached ad record: its name is used as the ad id, its email as the image URL and its street
     * as the click target.
     */
    private UserDetail pageAdDetail = null;

    /**
     * 获取push传递过来的Uri或extra
     */
    private void getLoadingDialog() {
        // Keeps a data URI or a non-empty push extra for forwarding; otherwise, if this instance
        // is not the task root, it closes itself.
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            Bundle pushBundle = getIntent().getExtras();
            if (pushBundle != null) {
                pushExtra = pushBundle.getString("JPushInterface.EXTRA_EXTRA");
            }
            if (data != null || !TextUtils.isEmpty(pushExtra)) {
                // When only the push extra is present, pendingUri stays null.
                pendingUri = data;
            } else if (!isTaskRoot()) {
                // launched again on top of an existing task: close this instance
                finish();
                return;
            }
        }
    }

    private void enterNextScreen() {
        // Without an account the user goes to the guide, and the URI and push extra are not
        // forwarded there.
        if (account == null) {
            ActivityNavigator.navigateTo(context, GuideActivity.class);
        } else {
            Bundle param = new Bundle();
            param.putSerializable("KEYACCOUNT", account);
// 更新用户信息接口参数
            param.putBoolean("isUpdateUserInfo", true);
            if (pendingUri != null) {
                param.putString(Intent_Uri, pendingUri.toString());
            }
            if (!TextUtils.isEmpty(pushExtra)) {
                param.putString("JPushInterface.EXTRA_EXTRA", pushExtra);
            }
            ActivityNavigator.navigateToWithAccount(context, MainActivity.class, param, "");
        }
        // Because this finishes the activity, whichever path reaches message 0 first ends the
        // splash.
        finish();
    }

    public UserDetail getPageAdDetail() {
        return pageAdDetail;
    }

    @Override
    public void initData() {
        if (account != null) {
            // The ad is stored in preferences as JSON; a null parse result or an empty image URL
            // skips the ad.
            String adString = appCache.getString("STARTPAGEAD_KEY");
            UserDetail adDetail = JsonUtils.fromJson(adString, UserDetail.class);
            if (adDetail != null && !TextUtils.isEmpty(adDetail.getEmail())) {
                setPageAdDetail(adDetail);
                loadAdImage(adDetail.getEmail());
            } else {
                // No ad: move on after 300 ms.
                handler.sendEmptyMessageDelayed(0, 300);
            }

            // Fallback: message 0 fires after 6000 ms, even if the image neither loads nor fails,
            // unless onBitmapLoaded removed it.
            handler.sendEmptyMessageDelayed(0, 6000);
        } else {
            // Not logged in: no ad is shown, and the guide opens after 300 ms.
            handler.sendEmptyMessageDelayed(0, 300);
        }

    }

    @Override
    public void initView() {
        titleLayout.setVisibility(View.GONE);
        appCache = PreferenceStore.getInstance();
        countdownButton = findRootViewById(R.id.ad_countdown_btn);
        adImageView = findRootViewById(R.id.ad_iv);
        welcomeLayout = findRootViewById(R.id.welcome_ll);
        adLayout = findRootViewById(R.id.ad_rl);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the ad has a click target.
                if (getPageAdDetail() != null && !TextUtils.isEmpty(getPageAdDetail().getStreet())) {
                    reportAdEvent(getPageAdDetail().getName(), "click");
                    // Both timers are stopped first, so message 0 cannot navigate a second time.
                    handler.removeMessages(0);
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    enterNextScreen();
                    // The web page is started after enterNextScreen, so it is the last screen
                    // launched.
                    CommonWebViewActivity.actionIntent(context, getPageAdDetail().getStreet(),
                        getPageAdDetail().getCity() + "", getPageAdDetail().getPhone(),
                        getPageAdDetail().getEmail(), true);
                }
            }
        });
        /* 倒计时点击 */
        countdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip cancels the pending message and the countdown before navigating, for the
                // same reason as the ad tap.
                if (handler != null) {
                    handler.removeMessages(0);
                }

                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }

                enterNextScreen();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate returns, so the intent is read after the base class's own
        // setup.
        getLoadingDialog();

    }

    @Override
    public int getLayoutId() {
        return R.layout.welcome_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with these names, including the ad reports sent by
        // reportAdEvent.
        SubscriptionRegistry.getInstance().unsubscribe("getAppBanner");
        SubscriptionRegistry.getInstance().unsubscribe("startUpLog");
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);
        // Clearing the handler after removing its messages stops late countdown updates from
        // posting again.
        handler = null;

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the splash cannot be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setPageAdDetail(UserDetail pageAdDetail) {
        this.pageAdDetail = pageAdDetail;
    }

    private void loadAdImage(String url) {
        // Loads the image at url into imageTarget, whose callbacks drive the rest of the splash
        // flow.
        ImageLoader.loadCompressedImageInto(context, url, 300f, imageTarget);
    }

    private void startCountdown(int seconds) {
        countdownButton.setEnabled(true);
        // Counts from seconds down to 0 linearly over seconds × 1000 ms; for 3 the label shows 3,
        // 2 and 1 for about a second each and reaches 0 as the animation ends.
        countdownTimer = ValueAnimator.ofInt(new int[]{seconds, 0});
        countdownTimer.setDuration((long) (seconds * 1000));
        countdownTimer.setInterpolator(new LinearInterpolator());
        countdownTimer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                countdownButton.setText("跳过 " + animatedValue);
                // Reaching 0 posts message 0, which calls enterNextScreen.
                if (animatedValue == 0 && handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        });

        countdownTimer.start();
    }

    private void reportAdEvent(String adId, String event) {
        // Without an account, empty strings are sent for the user fields.
        String username = account != null ? account.getMobilePhone() : "";
        String name = account != null ? account.getMemberName() : "";
        String orgNo = account != null ? account.getOrgNo() : "";
        // The result is ignored; the request is tagged startUpLog so that onDestroy can cancel it.
        ApiRequests.logBannerClick(adId, username, name, orgNo, Account.getOrgName(this.account, this.storeInfo),
            event, new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onFailure(BaseResponse error) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                }), "startUpLog");
    }

}
