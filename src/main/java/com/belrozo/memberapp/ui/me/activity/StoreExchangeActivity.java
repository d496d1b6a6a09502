/*
 * Shows a store's point balances and the exchange cart kept in the local database, and lets the
 * user switch between a product page and a gift page or open the cart, return-goods and order
 * screens. initData reads the cart totals from the database and starts two network requests. One
 * fills the balances and hands them to the two pager fragments. The other sets the delivery mode
 * and then either tells both fragments to load their exchange lists or shows a blocking
 * no-permission dialog. Cart totals are recomputed whenever a CarChangedEvent arrives on the main
 * thread, and the fetched balances and delivery mode are passed on as extras when the cart or
 * return screens open.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.StoreExchangeFragmentAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.StoreBody;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.activity.StoreOrderActivity;
import com.belrozo.memberapp.ui.me.fragment.ExchangePresentFragment;
import com.belrozo.memberapp.ui.me.fragment.ExchangeProductFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.MainViewPager;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.TextFormatUtils;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreExchangeActivity extends BaseActivity implements View.OnClickListener {

    private TextView accountTotalView, needIntegralView, exchangeCarNumView;

    private MainViewPager viewPager;
    private LinearLayout productTab, presentTab;

    /**
     * Highlight colours for the tab indicator bars, read once in initView before selectTab first
     * uses them.
     */
    private int productColor, grayColor;

    /**
     * Point balances parsed from the store-info response. They stay 0 until that response arrives,
     * or if its fields are empty or non-numeric. They are forwarded both to the pager fragments
     * and, as extras, to the cart and return screens.
     */
    private int availableProductPoint = 0;
    private int availableGiftPoint = 0;
    /**
     * Delivery mode forwarded as curSendWay. Only a non-empty redeemType from the redeem-info
     * response replaces it; otherwise this default is kept.
     */
    private String redeemType = "公司配送";

    private DBExecutor database;

    private AlertDialogFragment permissionDialog;

    /**
     * Static, so every instance shares it and other classes can read it. In this file it is only
     * ever set to true, when the redeem-info response grants permission.
     */
    public static boolean hasExchangePermission = false; // 是否有兑换权限

    private StoreExchangeFragmentAdapter pagerAdapter;

    @Override
    public void initData() {
        // 获取数据库
        database = DBExecutor.getInstance(context);

        // Fills the cart total and count views before any network data arrives. This needs the
        // database assigned above and the views that initView finds.
        onEvent(new CarChangedEvent(false));
        // The two requests run independently and may finish in either order. Each shows the
        // loading dialog and dismisses it in its own callbacks.
        loadStoreInfo();
        loadStoreRedeemInfo();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.store_exchange);
        titleRightText.setText(R.string.order);
        titleRightText.setOnClickListener(this);

        Resources res = getResources();
        productColor = res.getColor(R.color.chart_orange);
        grayColor = res.getColor(R.color.lightgray);

        accountTotalView = (TextView) findRootViewById(R.id.tv_account_total);
        needIntegralView = (TextView) findRootViewById(R.id.tv_need_integral);
        exchangeCarNumView = (TextView) findRootViewById(R.id.tv_exchange_car_num);

        findRootViewById(R.id.ll_integral).setOnClickListener(this);
        findRootViewById(R.id.btn_give_back_product).setOnClickListener(this);
        findRootViewById(R.id.btn_exchange_car).setOnClickListener(this);

        productTab = (LinearLayout) findRootViewById(R.id.btn_exchange_product);
        presentTab = (LinearLayout) findRootViewById(R.id.btn_exchange_present);
        productTab.setOnClickListener(this);
        presentTab.setOnClickListener(this);
        // Starts with the product tab highlighted, matching the pager's first page.
        selectTab(R.id.btn_exchange_product);

        // 设置viewpager
        viewPager = (MainViewPager) findRootViewById(R.id.vp_exchange);
        // Keeps off-screen fragments retained instead of destroyed when the page changes.
        viewPager.setOffscreenPageLimit(2);
        // The request callbacks cast page 0 to the product fragment and page 1 to the gift
        // fragment, so the adapter must keep that order.
        pagerAdapter = new StoreExchangeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_exchange;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_car:
                Bundle bundle = new Bundle();
                // These three extra keys are the ones StoreExchangeCarActivity.readArguments
                // reads. GiveBackProductActivity receives the same set below.
                bundle.putInt("availableProductBalance", availableProductPoint);
                bundle.putInt("availableGiftBalance", availableGiftPoint);
                bundle.putString("curSendWay", redeemType);
                ActivityNavigator.startWithBundle(context, StoreExchangeCarActivity.class, bundle, "");
                break;
            case R.id.btn_exchange_present:
                selectTab(R.id.btn_exchange_present);
                // Passing false makes the pager jump straight to the page without animating;
                // selectTab has already moved the highlight.
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_exchange_product:
                selectTab(R.id.btn_exchange_product);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btn_give_back_product:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("availableProductBalance", availableProductPoint);
                bundle2.putInt("availableGiftBalance", availableGiftPoint);
                bundle2.putString("curSendWay", redeemType);
                ActivityNavigator.startWithBundle(context, GiveBackProductActivity.class, bundle2, "");
                break;
            case R.id.title_right_tv:
                startActivity(new Intent(getApplicationContext(), StoreOrderActivity.class));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarChangedEvent changedEvent) {
        super.onEvent(changedEvent);
        // Index 0 holds product points, index 1 gift points, and index 2 the item count across
        // both categories.
        int[] statics = getNeedIntegralAndNumFromDb(database);
        // The two ints are added before the string concatenation, so 120 product points and 30
        // gift points display as 150, not 12030.
        needIntegralView.setText(statics[0] + statics[1] + "");
        // Shows the total item count in parentheses, e.g. (4).
        exchangeCarNumView.setText("(" + statics[2] + ")");

    }

    /**
     * 从数据库中获取购物车里： 商品积分，礼品积分，商品数量
     *
     * @param database 数据库
     * @return 0：商品积分，1：礼品积分，2：商品数量
     */
    public static int[] getNeedIntegralAndNumFromDb(DBExecutor database) {
        // Each cart row adds points times quantity to its category's total and its quantity to the
        // shared count. A null or non-numeric string counts as 0. Example: a product row with
        // points 10 and quantity 3 adds 30 to index 0 and 3 to index 2.
        int[] needIntegralAndProductNum = new int[3];
        int productIntegral = 0;
        int needProductNum = 0;
        int giftIntegral = 0;
        // 查询商品
        List<StoreExchangeCar> productCars = database.executeQuery(SqlFactory.find(StoreExchangeCar.class)
                .where("categoryId", "=", StoreExchangeCarActivity.KEY_PRODUCT));
        // Rows are split by categoryId using the cart screen's keys, so a row under any other
        // categoryId is not counted.
        List<StoreExchangeCar> giftCars = database.executeQuery(SqlFactory.find(StoreExchangeCar.class)
                .where("categoryId", "=", StoreExchangeCarActivity.KEY_GIFT));
        // A null or empty result leaves that category's totals at 0.
        if (productCars != null && productCars.size() > 0) {
            for (int i = 0; i < productCars.size(); i++) {
                StoreExchangeCar carProduct = productCars.get(i);
                int itemPrice = 0, productNum = 0;
                if (carProduct.getPoints() != null && TextFormatUtils.isNumeric(carProduct.getPoints())) {
                    itemPrice = Integer.valueOf(carProduct.getPoints());
                }
                if (carProduct.getProductNum() != null && TextFormatUtils.isNumeric(carProduct.getProductNum())) {
                    productNum = Integer.valueOf(carProduct.getProductNum());
                }
                productIntegral += itemPrice * productNum;
                needProductNum += productNum;
            }
        }

        if (giftCars != null && giftCars.size() > 0) {
            for (int i = 0; i < giftCars.size(); i++) {
                StoreExchangeCar carProduct = giftCars.get(i);
                int itemPrice = 0, productNum = 0;
                if (carProduct.getPoints() != null && TextFormatUtils.isNumeric(carProduct.getPoints())) {
                    itemPrice = Integer.valueOf(carProduct.getPoints());
                }
                if (carProduct.getProductNum() != null && TextFormatUtils.isNumeric(carProduct.getProductNum())) {
                    productNum = Integer.valueOf(carProduct.getProductNum());
                }
                giftIntegral += itemPrice * productNum;
                // Gift quantities go into the same count as products, so index 2 is the whole
                // cart's item count.
                needProductNum += productNum;
            }
        }

        needIntegralAndProductNum[0] = productIntegral;
        needIntegralAndProductNum[1] = giftIntegral;
        needIntegralAndProductNum[2] = needProductNum;
        return needIntegralAndProductNum;
    }


    /**
     * 加载门店信息
     */
    private void loadStoreInfo() {
        showLoadingDialog2();
        ApiRequests.getStoreInfo2(account.getMobilePhone(), account.getOrgNo(),
                new ProgressSubscriber(new ResultCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        // The dialog is dismissed before the body is checked, so it also closes
                        // when the body is null and the method returns silently.
                        dismissLoadingDialog2();
                        @SuppressWarnings("unchecked")
                        ApiResult<BaseResponseWithObject<StoreBody>> responseResult =
                                (ApiResult<BaseResponseWithObject<StoreBody>>) obj;
                        if (responseResult.body() == null) return;
                        // Status 0 is handled as success; any other status shows the server's
                        // error message.
                        if (responseResult.body().getStatus() == 0) {
                            StoreBody store = responseResult.body().getBody();
                            if (store != null) {
                                int productNum = 0, giftNum = 0;
                                if (!TextUtils.isEmpty(store.getBhProductPoint())
                                        && TextFormatUtils.isNumeric(store.getBhProductPoint())) {
                                    productNum = Integer.valueOf(store.getBhProductPoint());
                                }
                                if (!TextUtils.isEmpty(store.getBhGiftPoint())
                                        && TextFormatUtils.isNumeric(store.getBhGiftPoint())) {
                                    giftNum = Integer.valueOf(store.getBhGiftPoint());
                                }
                                // The account total is the sum of both balances: product 800 and
                                // gift 200 show as 1000, after formatNumber. A field that is empty
                                // or non-numeric counts as 0 here.
                                accountTotalView.setText(TextFormatUtils.formatNumber(productNum + giftNum));
                                // The fields are assigned only when the value parses. On a bad
                                // value the previous balance, initially 0, is kept rather than
                                // reset.
                                if (!TextUtils.isEmpty(store.getBhProductPoint())
                                        && TextFormatUtils.isNumeric(store.getBhProductPoint())) {
                                    availableProductPoint = Integer.valueOf(store.getBhProductPoint());
                                }
                                if (!TextUtils.isEmpty(store.getBhGiftPoint())
                                        && TextFormatUtils.isNumeric(store.getBhGiftPoint())) {
                                    availableGiftPoint = Integer.valueOf(store.getBhGiftPoint());
                                }
                                // 设置两个子fragment的数据
                                ExchangeProductFragment productFragment =
                                        (ExchangeProductFragment) pagerAdapter.getItem(0);
                                // Pushes each balance into its pager fragment. This relies on
                                // pages 0 and 1 being the product and gift fragments.
                                productFragment.setAvailableProductPoint(availableProductPoint);

                                ExchangePresentFragment presentFragment =
                                        (ExchangePresentFragment) pagerAdapter.getItem(1);
                                presentFragment.setAvailableGiftPoint(availableGiftPoint);
                            } else {
                                toastMsgShort("没有门店数据");
                            }
                        } else {
                            toastMsgShort("" + responseResult.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        toastMsgLong(baseResponse.getMessage());
                        // The error message is shown before the dialog is dismissed, so the toast
                        // appears even when the response fails.
                        dismissLoadingDialog2();
                    }
                }), "getStoreInfo");
    }

    /**
     * 加载门店兑换信息（配送方式、兑换权限）
     */
    private void loadStoreRedeemInfo() {
        showLoadingDialog2();
        ApiRequests.getStoreRedeemInfo(account.getMobilePhone(), account.getOrgNo(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Dismissed before the null check, as in loadStoreInfo.
                        dismissLoadingDialog2();
                        @SuppressWarnings("unchecked")
                        ApiResult<BaseResponseWithObject<StoreBody>> responseResult =
                                (ApiResult<BaseResponseWithObject<StoreBody>>) obj;
                        if (responseResult.body() == null) return;
                        if (responseResult.body().getStatus() == 0) {
                            if (responseResult.body().getBody() != null) {
                                if (!TextUtils.isEmpty(responseResult.body().getBody().getRedeemType())) {
                                    // An empty redeemType keeps the current delivery mode instead
                                    // of clearing it.
                                    redeemType = responseResult.body().getBody().getRedeemType();
                                }
                                String permission =
                                        responseResult.body().getBody().getBhPointExchangeStatus();
                                // Permission is granted when the status string contains an
                                // uppercase Y anywhere. Only then are the two exchange lists
                                // loaded.
                                if (!TextUtils.isEmpty(permission) && permission.contains("Y")) {
                                    hasExchangePermission = true;
                                    // 加载兑换列表
                                    ExchangeProductFragment productFragment =
                                            (ExchangeProductFragment) pagerAdapter.getItem(0);
                                    // The fragments' lists are requested only after permission is
                                    // confirmed, so without it they stay unloaded behind the
                                    // dialog.
                                    productFragment.loadExchangeList();

                                    ExchangePresentFragment presentFragment =
                                            (ExchangePresentFragment) pagerAdapter.getItem(1);
                                    presentFragment.loadExchangeList();
                                } else {
                                    // 没有权限
                                    showWithoutPermission();
                                }
                            } else {
                                toastMsgShort("没有门店数据");
                            }
                        } else {
                            toastMsgShort("" + responseResult.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        dismissLoadingDialog2();
                        toastMsgShort(baseResponse.getMessage());
                    }
                }), "getStoreRedeemInfo");
    }

    /**
     * 中途没有修改状态变量（没有发生意外退出），那么显示
     */
    @Override
    public void showWithoutPermission() {
        // Does nothing when the activity is destroyed, finishing or no longer allowed to change
        // state, so a response that arrives late has no effect.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
        // Dismisses any earlier dialog first, so repeated calls leave only one on screen.
        if (permissionDialog != null) {
            permissionDialog.dismissAllowingStateLoss();
            permissionDialog = null;
        }
        permissionDialog = new AlertDialogFragment();
        // The user cannot cancel the dialog, so its button is the only way out, and that button
        // also finishes the activity.
        permissionDialog.setText("门店没有兑换权限！").setCancelableByUser(false).setPositiveButtonListener("知道了",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismissAllowingStateLoss();
                        permissionDialog = null;
                        finish();
                    }
                });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved.
        getSupportFragmentManager().beginTransaction().add(permissionDialog, permissionDialog.getTag()).commitAllowingStateLoss();
    }

    private void selectTab(int viewId) {
        // Given one of the two tab ids, exactly one tab ends up selected; any other id deselects
        // both.
        productTab.setSelected(viewId == R.id.btn_exchange_product);
        presentTab.setSelected(viewId == R.id.btn_exchange_present);
        if (productTab.isSelected()) {
            // Child 1 of each tab layout is its indicator bar: orange when selected, light gray
            // otherwise.
            productTab.getChildAt(1).setBackgroundColor(productColor);
        } else {
            productTab.getChildAt(1).setBackgroundColor(grayColor);
        }
        if (presentTab.isSelected()) {
            presentTab.getChildAt(1).setBackgroundColor(productColor);
        } else {
            presentTab.getChildAt(1).setBackgroundColor(grayColor);
        }
    }
}
