/*
 * Lets the user type a product bar code and look it up. Tapping the confirm button checks that the
 * text is not empty, then findProductByBarCode sends it through ApiRequests. When the result has a
 * body, it opens CommonWebViewActivity on that product's detail URL, titled with the product name.
 * A failure shows a not-found toast for a 404 and the server's message otherwise, and the switch
 * icon closes the screen.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;

import app.typed.ApiResult;

/**
 * 输入条形码页面
 */
public class QueryProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which a caller can pass a bar code; initData reads it from the
     * launching intent.
     */
    public static final String BAR_CODE = "bar_code";

    private View layoutMain;
    private TextView tvName;
    private TextView tvBarCode;
    private TextView tvExchangePoint;
    private TextView tvProductTool;
    private TextView tvEatWay;
    private TextView tvProductStatus;
    private LinearLayout layoutInfo;

    private ImageView ivSwitchToScan;

    private EditText etBarCode;
    private Button btnScanSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_product;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            String strBarCode = getIntent().getStringExtra(BAR_CODE);
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("输入条形码");
        layoutMain = findRootViewById(R.id.layout_main);
        tvName = findRootViewById(R.id.tv_name);
        tvBarCode = findRootViewById(R.id.tv_bar_code);
        tvExchangePoint = findRootViewById(R.id.tv_exchange_point);
        tvProductTool = findRootViewById(R.id.tv_product_tool);
        tvEatWay = findRootViewById(R.id.tv_eat_way);
        tvProductStatus = findRootViewById(R.id.tv_product_status);

        layoutInfo = findRootViewById(R.id.layout_info);

        ivSwitchToScan = findRootViewById(R.id.iv_switch_to_scan);
        etBarCode = findRootViewById(R.id.et_bar_code);
        btnScanSure = findRootViewById(R.id.btn_scan_sure);

        View btnView = findRootViewById(R.id.btn_view);
        btnView.setOnClickListener(this);
        btnScanSure.setOnClickListener(this);
        ivSwitchToScan.setOnClickListener(this);
    }

    //根据产品条形码查询产品
    private void findProductByBarCode(String barCode) {
        // The ProgressSubscriber wraps the callback below with this screen's context, and the
        // request is registered under the tag findProductListByBarcode.
        ApiRequests.getProductByScanCode(barCode, new ProgressSubscriber<>(new ResultCallback<ApiResult<Product>>() {
            @Override
            public void onSuccess(ApiResult<Product> result) {
                // A successful call with no body counts as no data: it shows a toast instead of
                // opening a page.
                if(result.body() != null) {
                    CommonWebViewActivity.actionIntent(QueryProductActivity.this, UrlConfig.getProductDetailUrl(result.body().getId()),result.body().getName());
                } else {
                    toastMsgLong("没有数据!");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Because && binds tighter than ||, this reads as status 404, or a non-empty code
                // equal to "404". For example, status 200 with code "404" still gives the
                // not-found toast, while status 500 with an empty code shows the server message.
                if (404 == response.getStatus() || !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("404")) {
                    toastMsgLong("查询不到产品数据");
                } else {
                    toastMsgLong(response.getMessage());
                }
            }
        }, context), "findProductListByBarcode");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_switch_to_scan) {
            // Closes this screen without doing a lookup.
            finish();
        } else if (id == R.id.btn_scan_sure) {
            String barCode = etBarCode.getText().toString();
            // The text is not trimmed, so a string of spaces passes this check and is sent as the
            // bar code.
            if (barCode.isEmpty()) {
                toastMsgLong(R.string.hint_please_input_product_bar_code);
            } else {
                findProductByBarCode(barCode);
            }
        }
    }

}
