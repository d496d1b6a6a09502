/*
 * Shows the success screen after a points exchange. initData reads the member info and the
 * exchanged gift from intent extras. It posts the member's available points on the default
 * EventBus as a CreditChangedEvent, then fills the greeting, the balance, the gift image, the gift
 * name and the points spent. initData writes into the views that initView looks up, so initView
 * has to run first. The finish button hands navigation back toward MainActivity.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.CreditChangedEvent;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换完成
 */
public class FinishedExchangeProductActivity extends BaseActivity {
    /**
     * These views are looked up once in initView and only written afterwards in initData.
     */
    private TextView congratulateText;
    private TextView currentAccountText;
    private TextView productNameText;
    private TextView usedIntegralText;
    private ImageView productImage;
    private Button finishButton;

    /**
     * Read from the "MEMBERINFOKEY" extra; initData dereferences it without a null check, so
     * callers must always supply it.
     */
    private MyMemberInfo memberInfo;
    /**
     * Read from the "EXCHANGEPRODUCTKEY" extra; it supplies the image URL, the name and the
     * redeemed points shown on screen.
     */
    private ExchangeGift exchangeGift;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finished_exchange_product;
    }

    @Override
    public void initData() {
        // Both extras are read only when an intent is present; everything below relies on them
        // having been set.
        if (null != getIntent()) {
            memberInfo = (MyMemberInfo) getIntent().getSerializableExtra("MEMBERINFOKEY");
            exchangeGift = (ExchangeGift) getIntent().getSerializableExtra("EXCHANGEPRODUCTKEY");
        }


        // The new balance is sent as a long: an empty available value becomes 0, and otherwise the
        // string is parsed, so "1200" posts 1200.
        EventBus.getDefault().post(new CreditChangedEvent(TextUtils.isEmpty(memberInfo.getPoiAvailableValue()) ? 0: Long.parseLong(memberInfo.getPoiAvailableValue())));

        congratulateText.setText(getResources().getString(R.string.congratulate_exchange_product_succeed, memberInfo.getMemberName()));

        // The raw available-points string is wrapped in a font tag with colour #558CFD before it
        // is inserted into the balance format string, so Html.fromHtml renders only the number in
        // that colour.
        currentAccountText.setText(Html.fromHtml(getString(R.string.cur_account_balance_with_colon,
                "<font color=#558CFD>" + memberInfo.getPoiAvailableValue() + "</font>")));

        // 加载商品图片
        ImageLoader.loadImageFitted(context, exchangeGift.getImageUrl(), R.drawable.logo, productImage);
        // 商品名称
        productNameText.setText(exchangeGift.getPrizeName());
        // 积分消耗
        usedIntegralText.setText("本次使用积分：" + exchangeGift.getRedeemPoints());

    }

    @Override
    public void initView() {
        titleNameText.setText(getString(R.string.finish_exchange));

        congratulateText = findRootViewById(R.id.tv_congratulate_exchange_succeed);
        currentAccountText = findRootViewById(R.id.tv_current_account);
        productNameText = findRootViewById(R.id.tv_exchange_product_name);
        usedIntegralText = findRootViewById(R.id.tv_exchange_used_integral);
        productImage = findRootViewById(R.id.iv_exchange_product_pic);

        finishButton = findRootViewById(R.id.btn_exchange_finished);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks AppApplication to go back to MainActivity rather than just finishing this
                // screen.
                AppApplication.getInstance().backToActivity(MainActivity.class);
            }
        });

    }
}
