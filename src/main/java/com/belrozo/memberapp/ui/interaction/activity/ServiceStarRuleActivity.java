/*
 * Shows the service-star rule text fetched from the server. initView hides the base title bar,
 * finds the back icon and the rule text view, and moves the custom title row below the status bar.
 * initData then requests the rule and makes the back icon finish the activity. The text view keeps
 * whatever text its layout defines until a non-empty rule arrives.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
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
import com.belrozo.memberapp.net.domian.ServiceStarRule;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

/**
 * [服务之星规则界面]
 */
public class ServiceStarRuleActivity extends BaseActivity {

    private RelativeLayout titleLayout4;
    private ImageView backIcon;
    private TextView ruleText;

    /**
     * The account is put under the "KEYACCOUNT" extra.
     */
    public static void actionIntent(final Context context, Account account) {
        Intent intent = new Intent(context, ServiceStarRuleActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_star_rule;
    }

    /*获取规则*/
    private void getLoadingDialog() {
        // The request is tagged "getRuleText", and its callback is wrapped in a ProgressSubscriber
        // built with this activity's context.
        ApiRequests.fetchServiceStarRule(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult result = (ApiResult) o;
                // The data is cast to ServiceStarRule. Null data or empty text leaves ruleText
                // unchanged.
                if (result.getData() != null && !TextUtils.isEmpty(((ServiceStarRule) result.getData()).getText())) {
                    ruleText.setText(((ServiceStarRule) result.getData()).getText());
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Failures show the server's message in a long toast.
                toastMsgLong(response.getMessage());
            }
        }, context), "getRuleText");
    }

    @Override
    public void initData() {
        getLoadingDialog();
        // This relies on initView having already found backIcon; if it hasn't, this line throws a
        // NullPointerException.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        this.titleLayout.setVisibility(View.GONE);
        // These ids are the same ones the history ranking screen uses for its title row, so this
        // layout must declare them too.
        backIcon = (ImageView) findRootViewById(R.id.iv_service_star_history_record_rank_back);
        titleLayout4 = (RelativeLayout) findRootViewById(R.id.rl_service_star_history_record_rank_title);
        ruleText = (TextView) findRootViewById(R.id.tv_service_star_rule_explain);
        // On KitKat and later, the top margin equals the status bar height. The LinearLayout
        // params require the title row's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = com.belrozo.memberapp.utils.StatusBarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = height;
            titleLayout4.setLayoutParams(lp);//自动适配状态栏高度
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setStatusBarDefault();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so any system UI flags set earlier on the decor view are
        // cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//状态栏字体颜色
    }

}
