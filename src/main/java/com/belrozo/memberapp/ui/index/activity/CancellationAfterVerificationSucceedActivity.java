/*
 * Shows the outcome of a successful coupon verification. initData reads the coupon name, the
 * explanation and an optional UsableCoupon from the launching intent. It then fills in the coupon
 * name with a coloured used marker, the store name and the explanation. A non-null UsableCoupon
 * switches the screen to a quick-verification mode: the continue button reads back, the home
 * button is hidden, and both the continue button and the title's left text also close
 * QuickCreditResultActivity besides GiftRegistrationActivity.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.utils.ActivityStackUtils;

public class CancellationAfterVerificationSucceedActivity extends BaseActivity {

    @BindView(R.id.tv_coupon_name)
    protected TextView tv_coupon_name;
    @BindView(R.id.tv_write_off_store_name)
    protected TextView tv_write_off_store_name;
    @BindView(R.id.tv_explain)
    protected TextView tv_explain;

    @BindView(R.id.btn_continue)
    protected Button btn_continue;
    @BindView(R.id.btn_back_index)
    protected Button btn_back_index;

    private String couponName, couponType, couponExplain;
    /**
     * Null unless the intent carries the key_usablecoupon_parameter extra. Its presence alone
     * selects the quick-verification behaviour.
     */
    private UsableCoupon usableCoupon = null;

    @OnClick(R.id.btn_continue)
    protected void continueCancellationAfterVerification() {
        //继续核销
        finish();
        // Also closes GiftRegistrationActivity in the activity stack. In quick-verification mode
        // QuickCreditResultActivity is closed as well.
        ActivityStackUtils.finishActivity(GiftRegistrationActivity.class);
        if (usableCoupon != null) {
            ActivityStackUtils.finishActivity(QuickCreditResultActivity.class);
        }
    }

    @OnClick(R.id.btn_back_index)
    protected void backIndex() {
        //返回首页
        AppApplication.getInstance().popToActivity(MainActivity.class);
    }


    @Override
    public void initData() {
        if (getIntent() != null) {
            couponName = getIntent().getStringExtra("coupons_name");
            couponType = getIntent().getStringExtra("coupons_type");
            couponExplain = getIntent().getStringExtra("coupons_explain");

            usableCoupon = (UsableCoupon) getIntent().getSerializableExtra("key_usablecoupon_parameter");
        }
        //设置抵用券名称及已核销标志
        SpannableString str = new SpannableString(couponName + "[已使用]");
        // The marker suffix is five characters long, so the span covers exactly that suffix. For a
        // 4-character name the text is 9 characters long and the colour spans indices 4 to 9. A
        // missing name still concatenates, as "null".
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF783D")), str.length() - 5, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_coupon_name.setText(str);
        //设置店铺
        tv_write_off_store_name.setText(Account.getOrgName(account, storeInfo));
        //设置核销说明
        if (!TextUtils.isEmpty(couponExplain)) {
            this.findRootViewById(R.id.lyt_explain).setVisibility(View.VISIBLE);
            tv_explain.setText(couponExplain);
        } else {
            this.findRootViewById(R.id.lyt_explain).setVisibility(View.INVISIBLE);
        }
        //快捷核销成功页直接返回上一页核销
        if (usableCoupon != null){
            btn_continue.setText(R.string.back);
            btn_back_index.setVisibility(View.INVISIBLE);
            // Replaces the title's left-text handler, so in this mode the top back action closes
            // the same screens as the continue button.
            titleLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    ActivityStackUtils.finishActivity(GiftRegistrationActivity.class);
                    ActivityStackUtils.finishActivity(QuickCreditResultActivity.class);
                }
            });
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("核销成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_after_verification_succeed;
    }

}
