/*
 * Shows the exchange cart stored in the local database as up to two lists, products and gifts,
 * each with the points used and the balance left. initData loads both categories on a background
 * thread. Back on the UI thread it inflates a section for each non-empty category and computes the
 * totals, and later CarChangedEvents recompute them. Balances and the delivery mode arrive as
 * intent extras from the exchange screens, and the next-step button passes the delivery mode on to
 * the shipping-address screen.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ExchangeCarAdapter;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreExchangeCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * categoryId values that split cart rows into products and gifts; StoreExchangeActivity
     * queries with the same keys.
     */
    public static final String KEY_PRODUCT = "GPRODUCT"; // 兑换商品
    public static final String KEY_GIFT = "GPACKAGE";

    private ListView productListView, presentListView;
    private View productView, presentView;
    private TextView productCalculateView, productBalanceView, presentCalculateView, presentBalanceView;
    private LinearLayout contentLayout;

    /**
     * Filled on the background thread in loadCarItems, and read on the UI thread only once that
     * load has finished and the posted runnable runs.
     */
    private List<StoreExchangeCar> productList = new ArrayList<>();
    private List<StoreExchangeCar> presentList = new ArrayList<>();

    private ExchangeCarAdapter productAdapter, presentAdapter;

    private DBExecutor database;

    private int availableProductBalance = 0;
    private int availableGiftBalance = 0;
    private String sendWay;

    @Override
    public void initData() {
        database = DBExecutor.getInstance(context);
        // The database queries run off the UI thread. The views are built only in the runnable
        // posted afterwards, once both lists are filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCarItems();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addListViews();
                        // The first totals are computed directly, with no event posted, once the
                        // sections exist.
                        onEventMainThread(new CarChangedEvent(false));
                    }
                });
            }
        }).start();
    }

    @Override
    public void initView() {
        readArguments();
        titleNameText.setText(R.string.my_exchange_car);
        findRootViewById(R.id.btn_select_present).setOnClickListener(this);
        findRootViewById(R.id.btn_next_step).setOnClickListener(this);

        contentLayout = (LinearLayout) findRootViewById(R.id.ll_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exchange_car;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_present:
                // Returns to the previous screen to pick more items.
                finish();
                break;
            case R.id.btn_next_step:
                // The lists fill asynchronously, so a click before the load finishes shows the
                // empty-cart message even if rows exist.
                if (productList.size() <= 0 && presentList.size() <= 0) {
                    toastMsgShort("您的兑换车没有东西哦！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("curSendWay", sendWay);
                    ActivityNavigator.startWithBundle(context, StoreShippingAddressActivity.class, bundle, "");
                }
                break;
        }
    }

    /**
     * 更新显示积分
     *
     * @param changedEvent 购物车变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarChangedEvent changedEvent) {
        super.onEventMainThread(changedEvent);
        int[] calculates = computeTotalPoints();
        // A section exists only for a non-empty category and only after addListViews, so these
        // null checks skip a missing section.
        if (productView != null) {
            productCalculateView.setText(calculates[0] + "");
            // Balance left is available minus used: 500 available and 320 used shows 180. It goes
            // negative when the cart exceeds the balance.
            productBalanceView.setText((availableProductBalance - calculates[0]) + "");
        }
        if (presentView != null) {
            presentCalculateView.setText(calculates[1] + "");
            presentBalanceView.setText((availableGiftBalance - calculates[1]) + "");
        }
    }

    /**
     * 向contentLayout中添加兑换车中的listview
     */
    private void addListViews() {
        // An empty category gets no section at all, which leaves its view fields null.
        if (productList.size() > 0) {
            productView = View.inflate(context, R.layout.exchange_car_product_list, null);
            productListView = (ListView) productView.findViewById(R.id.lv_exchange_product);
            productAdapter = new ExchangeCarAdapter(context, productList);
            productListView.setAdapter(productAdapter);

            productCalculateView = (TextView) productView.findViewById(R.id.tv_cur_calculate_integral);
            productBalanceView = (TextView) productView.findViewById(R.id.tv_product_balance);
            contentLayout.addView(productView);
        }
        if (presentList.size() > 0) {
            presentView = View.inflate(context, R.layout.exchange_car_present_list, null);
            presentListView = (ListView) presentView.findViewById(R.id.lv_exchange_present);
            presentAdapter = new ExchangeCarAdapter(context, presentList);
            presentListView.setAdapter(presentAdapter);

            presentCalculateView = (TextView) presentView.findViewById(R.id.tv_cur_calculate_integral);
            presentBalanceView = (TextView) presentView.findViewById(R.id.tv_present_balance);
            contentLayout.addView(presentView);
        }
    }

    private void loadCarItems() {
        // 查询商品
        List<StoreExchangeCar> proList = database.executeQuery(SqlFactory.find(StoreExchangeCar.class)
                .where("categoryId", "=", KEY_PRODUCT));
        productList.addAll(proList);
        // 查询礼品
        List<StoreExchangeCar> giftList = database.executeQuery(SqlFactory.find(StoreExchangeCar.class)
                .where("categoryId", "=", KEY_GIFT));
        presentList.addAll(giftList);
    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        // Missing balances default to 0, and a missing delivery mode falls back to the same
        // default string StoreExchangeActivity starts with.
        availableProductBalance = bundle.getInt("availableProductBalance", 0);
        availableGiftBalance = bundle.getInt("availableGiftBalance", 0);
        sendWay = bundle.getString("curSendWay");
        if (sendWay == null) {
            sendWay = "公司配送";
        }
    }

    /**
     * 计算总积分
     *
     * @return 返回的数组中, 0：计算商品总积分，1：计算礼品总积分
     */
    private int[] computeTotalPoints() {
        // Each row adds points times quantity, e.g. 10 points × 3 = 30, with both strings parsed
        // directly by Integer.valueOf.
        int calculate[] = new int[2];
        // 商品
        int product = 0;
        for (int i = 0; i < productList.size(); i++) {
            StoreExchangeCar productItem = productList.get(i);
            product += Integer.valueOf(productItem.getPoints()) * Integer.valueOf(productItem.getProductNum());
        }
        // 礼品
        int present = 0;
        for (int i = 0; i < presentList.size(); i++) {
            StoreExchangeCar productItem = presentList.get(i);
            present += Integer.valueOf(productItem.getPoints()) * Integer.valueOf(productItem.getProductNum());
        }
        calculate[0] = product;
        calculate[1] = present;
        return calculate;
    }
}
