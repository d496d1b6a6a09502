/*
 * Shows a rule text screen over a full-screen background. actionIntent puts the rule description
 * and an account into the launch Intent. initView looks up and styles the views and moves the
 * screen's own title row below the status bar. initData then reads the description back, wires the
 * back arrow to finish(), and fades the text in. getLoadingDialog fetches the rule text from the
 * server and applies it the same way when the request succeeds.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

public class OpenTalkRuleActivity extends BaseActivity {

    /**
     * Extra key shared by actionIntent and initData; both must use the same string or the
     * description arrives as null.
     */
    private static final String KEY_RULE_DESC = "KEYACTIVITYRULEDESC";
    private LinearLayout ruleLayout;
    private RelativeLayout titleLayout2;
    private ImageView backImage;
    private TextView ruleText;
    private TextView titleText;
    private String ruleDesc;

    /**
     * Builds and starts the screen from any Context. If ruleDesc is null or empty, initData leaves
     * the rule text as the layout set it.
     */
    public static void actionIntent(Context context, String ruleDesc, Account mAccount) {

        Intent intent = new Intent(context, OpenTalkRuleActivity.class);
        intent.putExtra(KEY_RULE_DESC, ruleDesc);
        intent.putExtra("KEYACCOUNT", mAccount);
        context.startActivity(intent);
    }

    private void getLoadingDialog() {
        // The result arrives through ResultCallback: onSuccess shows the text only when the body
        // is non-empty, and onFailure shows the server message as a long toast.
        ApiRequests.getSayRule(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                // The callback value is cast to ApiResult and its body() is cast to BaseResponseWithObject;
                // any other response shape fails here with a ClassCastException.
                ApiResult response = (ApiResult) value;
                if (response.body() != null && !TextUtils.isEmpty((CharSequence) ((BaseResponseWithObject) response.body()).getBody())) {
                    //业务执行成功
                    if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                        ruleText.setText((CharSequence) ((BaseResponseWithObject) response.body()).getBody());
                        // Fades the text from fully transparent to opaque over 500 ms, the same
                        // animation initData uses.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ruleText, "alpha", 0, 1);
                        animator.setDuration(500);
                        animator.start();
                    }

                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "getRuleText");
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            ruleDesc = getIntent().getStringExtra(KEY_RULE_DESC);
        }
        titleText.setText("活动规则");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the same liveness checks as the network path. An empty or missing extra keeps the
        // layout's default text and plays no animation.
        if (!TextUtils.isEmpty(ruleDesc) && !destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            ruleText.setText(ruleDesc);
            ObjectAnimator animator = ObjectAnimator.ofFloat(ruleText, "alpha", 0, 1);
            animator.setDuration(500);
            animator.start();
        }

    }

    @Override
    public void initView() {
        // Hides the base activity's shared title bar, because this layout has its own title row
        // (titleLayout2) and back arrow.
        titleLayout.setVisibility(View.GONE);
        ruleLayout = findRootViewById(R.id.ll_rule);
        backImage = findRootViewById(R.id.iv_service_star_history_record_rank_back);
        titleLayout2 = findRootViewById(R.id.rl_service_star_history_record_rank_title);
        ruleText = findRootViewById(R.id.tv_service_star_rule_explain);
        titleText = findRootViewById(R.id.tv_title);
        // getDimensionPixelSize already returns pixels, so the size is passed with COMPLEX_UNIT_PX
        // to keep it from being scaled a second time.
        ruleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
        ruleText.setTextColor(Color.WHITE);
        ruleText.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_10), getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_10));
        ruleLayout.setBackgroundResource(R.mipmap.bg_open_talk);
        backImage.setImageResource(R.mipmap.icon_white_back_arrow);
        backImage.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_10), getResources().getDimensionPixelSize(R.dimen.dp_10), getResources().getDimensionPixelSize(R.dimen.dp_10));
        // From KitKat on, the title row gets a top margin equal to the status bar height so it is
        // not drawn under the status bar. The new LayoutParams replace any the row had in XML.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = com.belrozo.memberapp.utils.StatusBarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = statusBarHeight;
            titleLayout2.setLayoutParams(params);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the status bar settings
        // are applied again each time.
        setStatusBarDefault();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_star_rule;
    }
}
