/*
 * Lists exchangeable goods page by page, keeps the clerk's coin balance, and lets the user put
 * goods into an exchange cart stored in a local DBExecutor table. initData builds the row adapter
 * and wires refresh and load-more to showPrivacyDialog, which reloads the balance into maxTombi on
 * a refresh and fetches the current page of goods each time. A row's cart button checks the
 * quantity against stock minus what the cart already holds, and checks the cost against maxTombi.
 * It then writes through addToExchangeCar and posts CarChangedEvent, and onEvent recomputes the
 * cart's total cost and unit count from the table.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ClerkTbStatusInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.activity.StoreOrderActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.utils.ToastUtil2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;
import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的投米币activity
 */
public class MyTomBiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the available Tombi balance, as showPrivacyDialog loads it.
     */
    private TextView tvAvailableTombi;
    /**
     * Total coin cost of everything in the cart, written by onEvent.
     */
    private TextView tvNeedTombi;
    /**
     * Total unit count of the cart, shown in parentheses by onEvent.
     */
    private TextView tvExchangeCarNum;

    private EditText keywordEdit;
    private Button searchButton;
    /**
     * The loaded balance, passed as-is to the exchange car screen.
     */
    private int availableTombi;
    /**
     * Search text sent with every goods query; it changes only when the search button is pressed,
     * not while typing.
     */
    private String keyword = "";
    /**
     * Local store for the cart; addToExchangeCar updates an existing row with the same barcode or
     * inserts a new one.
     */
    private DBExecutor database;
    /**
     * Goods from all pages loaded so far; the adapter is built over this same list, so it is
     * cleared and appended in place and then notifyDataSetChanged is called.
     */
    private List<TombiExchangeCar> exchangeCarList = new ArrayList<>();
    private BaseRecyclerAdapter exchangeCarAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvRecycleView;
    /**
     * Page number starting at 1: a refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it back.
     */
    private int pageIndex;
    private final String pageSize = "10";
    /**
     * Upper bound used by hasEnoughTombi: the clerk's coin balance, 0 until it is loaded.
     */
    private int maxTombi = 0;
    /**
     * Its selected state is the sort flag sent with each goods query.
     */
    private TextView integralSortView;                   //积分排序

    /**
     * Puts the account under "KEYACCOUNT", the same key onSaveInstanceState writes.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, MyTomBiActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_tombi;
    }

    @Override
    public void initData() {
        // Must be set before the direct onEvent call below and before any row's cart button can
        // run.
        database = DBExecutor.getInstance(context);
        //界面框架初始化
        exchangeCarAdapter = new BaseRecyclerAdapter(MyTomBiActivity.this, R.layout.tombi_exchange_product_item, exchangeCarList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                // Rows read from exchangeCarList by position, and quantity edits are stored on
                // this element, so the entered quantity survives rebinding.
                final TombiExchangeCar tombi = exchangeCarList.get(position);
                ImageView ivImgUrl = (ImageView) holder.findView(R.id.iv_img_url);
                TextView tvProductName = (TextView) holder.findView(R.id.tv_product_name);
                TextView tvNeedTombi = (TextView) holder.findView(R.id.tv_need_tombi);
                final EditText etProductNum = (EditText) holder.findView(R.id.et_product_num);
                Button btnDecrease = (Button) holder.findView(R.id.btn_decrease);
                Button btnIncrease = (Button) holder.findView(R.id.btn_increase);
                ImageView ivShopCar = (ImageView) holder.findView(R.id.iv_shop_car);
                ImageLoader.loadImageFitted(context, tombi.getImageFileUrl(), R.drawable.logo, ivImgUrl);
                tvProductName.setText(tombi.getName());
                tvNeedTombi.setText(tombi.getPoints());
                etProductNum.setText(tombi.getProductNum());

                btnDecrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text that is not all digits, such as an empty field, is reset to "1" and
                        // the model is left unchanged.
                        if (!TextFormatUtils.isDigitsOnly(etProductNum.getText().toString())) {
                            etProductNum.setText("1");
                            return;
                        }

                        int value = Integer.valueOf(etProductNum.getText().toString());
                        // The quantity never goes below 1 from this button: 3 becomes 2, and 1
                        // stays 1.
                        if (value > 1) {
                            value--;
                            etProductNum.setText(value + "");
                            tombi.setProductNum(etProductNum.getText().toString());
                        }
                    }
                });

                btnIncrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextFormatUtils.isDigitsOnly(etProductNum.getText().toString())) {
                            etProductNum.setText("1");
                            return;
                        }

                        int value = Integer.valueOf(etProductNum.getText().toString());
                        // No upper bound is applied here; stock is checked only when the item is
                        // added to the cart.
                        value++;
                        etProductNum.setText(value + "");
                        tombi.setProductNum(etProductNum.getText().toString());
                    }
                });

                ivShopCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only an all-digit quantity above zero proceeds; "0" or anything
                        // non-numeric resets the field to "1".
                        if (TextFormatUtils.isDigitsOnly(etProductNum.getText().toString()) && Integer.valueOf(etProductNum.getText().toString()) > 0) {
                            //判断是否超过库存量
                            if (Integer.valueOf(etProductNum.getText().toString()) + getProductNumByBarcode(tombi.getBarcode()) > tombi.getBhInv()) { //购买数不能大于库存数
                                ToastUtil2.showToast(context, R.string.tips_bigger_than_inv);
                                return;
                            }
                            //判断投米币是否足够
                            if (!hasEnoughTombi(database, Integer.valueOf(tombi.getPoints()) * Integer.valueOf(etProductNum.getText().toString()))) {
                                ToastUtil2.showToast(context, R.string.tips_tombi_not_enough);
                                return;
                            }

                            //添加到兑换车
                            tombi.setProductNum(etProductNum.getText().toString());
                            // On success the row resets to 1 and the event makes onEvent refresh
                            // the totals; on failure addToExchangeCar has already shown a toast
                            // and the quantity stays as entered.
                            if (addToExchangeCar(tombi)) {
                                etProductNum.setText("1");
                                tombi.setProductNum("1");
                                EventBus.getDefault().post(new CarChangedEvent(false));
                            }
                        } else
                            etProductNum.setText("1");
                    }
                });
            }
        };
        // Relies on initView having already set rvRecycleView and refreshLayout.
        rvRecycleView.setAdapter(exchangeCarAdapter);

        //初始化刷新控件
        refreshLayout.autoRefresh();//触发自动刷新
        // A refresh reloads the balance and page 1; load-more fetches only the next page of goods.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                showPrivacyDialog(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                showPrivacyDialog(false);
            }
        });
        // Called directly so the totals are filled from the stored cart as soon as the screen
        // opens, without waiting for an event.
        this.onEvent(new CarChangedEvent(false));
        // Sends the user to login if no account is present.
        getLoadingDialog();
    }

    /**
     * Loads the balance only when isRefresh is true, then always loads the current page of goods;
     * the two requests run independently.
     */
    private void showPrivacyDialog(boolean isRefresh) {
        if (isRefresh) { //汤币余额
            ApiRequests.fetchClerkTbStatus(account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    ApiResult<ClerkTbStatusInfo> result = (ApiResult<ClerkTbStatusInfo>) response;
                    if (result.body() != null) {
                        // Both fields take the same value; a null body leaves the previous values
                        // in place.
                        maxTombi = result.body().getAvailableMoney();
                        availableTombi = maxTombi;
                        tvAvailableTombi.setText(maxTombi + "");
                    }
                }

                @Override
                public void onFailure(BaseResponse response) {
                    toastMsgShort(response.getMessage());
                }
            }), "getClerkTbStatus");
        }
        // Keyword, sort state and pageIndex are read at call time, so they must already be updated
        // before a refresh is started.
        ApiRequests.queryTombiGoods(keyword, integralSortView.isSelected(), pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Both are finished, because this callback serves refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<ArrayList<TombiExchangeCar>> result = (ApiResult<ArrayList<TombiExchangeCar>>) response;
                // Only a refresh clears the list; load-more appends after earlier pages.
                if (isRefresh) exchangeCarList.clear();
                if (result.body() != null && result.body().size() > 0) {
                    exchangeCarList.addAll(result.body());
                } else {
                    // An empty or null page marks the end of the data, and so does a refresh with
                    // no results.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                exchangeCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again.
                if (!isRefresh) pageIndex--;
                toastMsgShort(response.getMessage());
            }
        }), "getTombiGoods");
    }

    @Override
    public void initView() {
        //标题
        titleNameText.setText(R.string.my_tombi);
        //订单菜单
        titleRightText.setText(R.string.order);
        titleRightText.setOnClickListener(MyTomBiActivity.this);
        //积分排序
        integralSortView = (TextView) findRootViewById(R.id.btn_integral_sort);
        integralSortView.setOnClickListener(MyTomBiActivity.this);

        tvAvailableTombi = (TextView) findRootViewById(R.id.tv_available_tombi);
        tvNeedTombi = (TextView) findRootViewById(R.id.tv_need_tombi);
        tvExchangeCarNum = (TextView) findRootViewById(R.id.tv_exchange_car_num);

        keywordEdit = (EditText) findRootViewById(R.id.et_keyword);
        searchButton = (Button) findRootViewById(R.id.btn_search);
        searchButton.setOnClickListener(MyTomBiActivity.this);

        findRootViewById(R.id.ll_tombi).setOnClickListener(MyTomBiActivity.this);
        findRootViewById(R.id.btn_payment_details).setOnClickListener(MyTomBiActivity.this);
        findRootViewById(R.id.btn_exchange_car).setOnClickListener(MyTomBiActivity.this);

        //刷新组件
        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);

        //recycleview
        rvRecycleView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        rvRecycleView.setLayoutManager(new LinearLayoutManager(context));
        rvRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Recomputes both totals from the local table whenever the cart changes; initData also calls
     * it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEvent(CarChangedEvent event) {
        super.onEvent(event);
        // a[0] is the total coin cost and a[1] is the total unit count.
        int[] a = getNeedIntegralAndNumFromDb(database);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNeedTombi.setText(a[0] + "");
                tvExchangeCarNum.setText("(" + a[1] + ")");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:  //订单菜单
                Bundle bundle = new Bundle();
                bundle.putBoolean("isTombi", true);
                ActivityNavigator.navigateTo(context, StoreOrderActivity.class, bundle, "");
                break;
            case R.id.btn_integral_sort://积分排序
                // Flips the sort flag and reloads from the first page.
                integralSortView.setSelected(!integralSortView.isSelected());
                refreshLayout.autoRefresh();
                break;
            //查询
            case R.id.btn_search:
                // The keyword is captured only here, before the refresh that uses it.
                keyword = keywordEdit.getText().toString();
                KeyboardUtils.hideSoftInput(context);
                refreshLayout.autoRefresh();
                break;
            case R.id.btn_payment_details://支付详情
                startActivity(new Intent(context, TombiPaymentDetailsActivity.class));
                break;
            case R.id.btn_exchange_car:  //兑换车
                // Passes the balance from the last successful refresh, or 0 if no refresh has
                // succeeded yet.
                bundle = new Bundle();
                bundle.putInt("availableTombi", availableTombi);
                ActivityNavigator.navigateTo(context, TombiExchangeCarActivity.class, bundle, "");
                break;
        }
    }

    /**
     * When there is no account, ends the session, opens login with a message, and finishes every
     * other activity.
     */
    private void getLoadingDialog() {
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getAppManager().finishAllActivityExcept(LoginActivity.class);
        }

    }


    /**
     * Keeps the account across activity recreation under the same key that actionIntent uses.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
    }

    /**
     * Sums over every cart row, putting points × quantity into [0] and quantity into [1]; a null
     * or non-integer value counts as 0. For example, rows (50, "2") and (30, "x") give [100, 2],
     * and an empty or null table gives [0, 0].
     */
    public static int[] getNeedIntegralAndNumFromDb(DBExecutor db) {
        int needIntegralNum = 0;
        int needOrderNum = 0;
        List<TombiExchangeCar> list = db.findAll(TombiExchangeCar.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++)
                needIntegralNum = needIntegralNum + (list.get(i).getPoints() != null && TextFormatUtils.isInteger(list.get(i).getPoints()) ? Integer.valueOf(list.get(i).getPoints()) : 0) * (list.get(i).getProductNum() != null && TextFormatUtils.isInteger(list.get(i).getProductNum()) ? Integer.valueOf(list.get(i).getProductNum()) : 0);
            for (int i = 0; i < list.size(); i++)
                needOrderNum = needOrderNum + (list.get(i).getProductNum() != null && TextFormatUtils.isInteger(list.get(i).getProductNum()) ? Integer.valueOf(list.get(i).getProductNum()) : 0);
        }
        return new int[]{needIntegralNum, needOrderNum};
    }

    /**
     * Returns the quantity already in the cart for this barcode, taken from the first matching
     * row, or 0 when there is no row or the query returns null.
     */
    private int getProductNumByBarcode(String barcode) {
        int num = 0;
        List<TombiExchangeCar> car = database.executeQuery(SqlFactory.find(TombiExchangeCar.class).where("barcode", "=", barcode));
        if (car == null) {
            return 0;
        } else if (car.size() > 0) {
            num = Integer.valueOf(car.get(0).getProductNum());
        }
        return num;
    }

    /**
     * True while cart total plus the new cost stays at or below maxTombi; e.g. cart 100, cost 150
     * and max 200 give 250 > 200, so it returns false. Until the balance loads, maxTombi is 0 and
     * any positive cost is refused.
     */
    private boolean hasEnoughTombi(DBExecutor db, int needIntegralNum) {
        if (getNeedIntegralAndNumFromDb(db)[0] + needIntegralNum > maxTombi)
            return false;
        return true;
    }

    /**
     * 添加到兑换车
     */
    private boolean addToExchangeCar(TombiExchangeCar exchangeCarItem) {
        //判断兑换车是否已经存在商品
        List<TombiExchangeCar> carTombiList = database.executeQuery(SqlFactory.find(TombiExchangeCar.class).where("barcode", "=", exchangeCarItem.getBarcode()));
        // A null result shows a toast and returns false without writing anything.
        if (carTombiList == null) { //数据库异常未知
            ToastUtil2.showToastText(context, "修改兑换车失败！");
            return false;
        } else if (carTombiList.size() > 0) {  //已经存在,更新兑换车该产品数量
            TombiExchangeCar byCheckout = carTombiList.get(0);
            // Adds the new quantity to the stored one, e.g. "2" plus "3" is saved as "5".
            byCheckout.setProductNum("" + (Integer.valueOf(byCheckout.getProductNum()) + Integer.valueOf(exchangeCarItem.getProductNum())));
            if (database.updateById(byCheckout)) {
                return true;
            } else {
                ToastUtil2.showToastText(context, "添加到兑换车失败！");
                return false;
            }
        } else {                                                //添加
            // A new barcode is stored as its own row, with the quantity already set on the item.
            if (database.insert(exchangeCarItem))
                return true;
            else {
                ToastUtil2.showToastText(context, "添加到兑换车失败！");
                return false;
            }
        }
    }

}
