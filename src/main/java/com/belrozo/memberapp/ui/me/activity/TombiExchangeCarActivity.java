/*
 * Shows the Tombi exchange cart stored in the local database, with a footer holding the total
 * points and the balance left after subtracting that total from availableTombi. initView reads the
 * extras and builds the adapter over cartList; initData loads rows on a background thread and
 * moves them into cartList on the UI thread. Totals are recomputed in onEventMainThread, which
 * runs once after loading and again for each CarChangedEvent. The next-step button opens the Tombi
 * shipping screen only if the cart is non-empty.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.TombiExchangeCarAdapter;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.ui.base.BaseActivity;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的兑换车
 */
public class TombiExchangeCarActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds rows from the database only between the background load and the UI-thread copy into
     * cartList, after which it is set to null.
     */
    private List<TombiExchangeCar> tombiList;
    private DBExecutor dbManager;
    /**
     * Same list the adapter was given, so rows are added to it in place and notifyDataSetChanged
     * is then called.
     */
    private List<TombiExchangeCar> cartList = new ArrayList<>();
    private TextView totalView;         //合计
    private TextView balanceView;       // 余额

    private ListView exchangeListView;
    private TombiExchangeCarAdapter exchangeAdapter;

    /**
     * Balance passed in the intent as availableTombi; it is 0 when the key is absent.
     */
    private int availableTombi;         // 可兑换的数量 (余额)


    @Override
    public int getLayoutId() {
        return R.layout.activity_tombi_my_exchange_car;
    }

    @Override
    public void initData() {
        
        dbManager = DBExecutor.getInstance(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadTombiCars();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tombiList != null && tombiList.size() > 0) {
                            // The footer is added before setAdapter, which older ListView versions
                            // require. The footer, and with it totalView and balanceView, exists
                            // only when the cart has rows.
                            exchangeListView.addFooterView(createFooterView());
                            exchangeListView.setAdapter(exchangeAdapter);

                            cartList.addAll(tombiList);
                            tombiList.clear();
                            tombiList = null;
                            exchangeAdapter.notifyDataSetChanged();
                        }

                        // This direct call fills the footer once after loading, whether or not any
                        // rows were found.
                        onEventMainThread(new CarChangedEvent(false));
                    }
                });
            }
        }).start();
    }

    @Override
    public void initView() {

        readIntentExtras();

        titleNameText.setText(R.string.my_exchange_car);
        findRootViewById(R.id.btn_select_present).setOnClickListener(this);
        findRootViewById(R.id.btn_next_step).setOnClickListener(this);

        exchangeListView = (ListView) findRootViewById(R.id.lv_tombi_exchange);
        exchangeAdapter = new TombiExchangeCarAdapter(context, cartList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_present:
                finish();
                break;
            case R.id.btn_next_step:
                // An empty cart shows a toast instead of moving on.
                if (cartList.size() != 0) {
                    startActivity(new Intent(context, TombiShippingAddressActivity.class));
                } else {
                    toastMsgShort("您的兑换车没有东西哦！");
                }
                break;
        }
    }

    private View createFooterView() {
        View footerView = View.inflate(context, R.layout.tombi_exchange_list_foot, null);
        totalView = (TextView) footerView.findViewById(R.id.tv_cur_calculate_tombi);
        balanceView = (TextView) footerView.findViewById(R.id.tv_tombi_balance);
        return footerView;
    }

    private void loadTombiCars() {
        tombiList = dbManager.findAll(TombiExchangeCar.class);
    }

    // 重写父类方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarChangedEvent event) {
        super.onEventMainThread(event);

        int total;

        total = calculateTotal();
        // The guard is needed because the footer views exist only for a non-empty cart. Example:
        // availableTombi 500 and rows of 100 x 2 and 50 x 1 give a total of 250 and a balance of
        // 250; the balance goes negative if the total exceeds availableTombi.
        if (cartList.size() != 0) {
            totalView.setText("" + total);
            balanceView.setText("" + (availableTombi - total));
        }

    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        availableTombi = bundle.getInt("availableTombi", 0);
    }

    /**
     * Sums points times quantity over cartList, parsing both strings with Integer.valueOf; a
     * non-numeric value throws NumberFormatException.
     */
    private int calculateTotal() {
        int total = 0;
        for (int i = 0; i < cartList.size(); i++) {
            TombiExchangeCar temp = cartList.get(i);
            int price = Integer.valueOf(temp.getPoints());
            int num = Integer.valueOf(temp.getProductNum());
            total += price * num;
        }
        return total;
    }


}
