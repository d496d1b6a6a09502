/*
 * Lets the member pick a shipping address and submit the exchange car as one order. initData reads
 * the car rows from the local database on a worker thread, then, on the UI thread, appends them to
 * exchangeCars and fills the gift list and the point and item totals. Addresses come from the
 * server through loadAddresses, which runs again when an AddressRefreshEvent with a true flag
 * arrives. Committing needs a selected address. The car is then turned into a JSON code list and
 * sent with that address. On success the stored car rows are deleted, a CarChangedEvent is posted,
 * and both this screen and the car screen close.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MemberAddressAdapter;
import com.belrozo.memberapp.adapter.TombiGiftAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.domian.CodeInfo;
import com.belrozo.memberapp.domian.CodeList;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.google.gson.Gson;

import com.shizhefei.db.DBExecutor;
import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写收货地址
 */

public class TombiShippingAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Local database handle, set in initData. loadCartItems and getLoadingDialog both use it, so
     * neither may run before initData has set it.
     */
    private DBExecutor dbManager;
    /** 礼品列表 */
    private ListView presentListView;
    private TombiGiftAdapter presentAdapter;
    private TextView addAddressButton;

    /**地址列表 */
    private LinearLayoutListView addressListView;
    private MemberAddressAdapter addressAdapter;

    /** 当前消费积分 总数量 */
    private TextView integralText, totalNumText;
    private List<MemberAddress> addresses = new ArrayList<>();
    /**
     * 购物车中所有商品
     * */
    private List<TombiExchangeCar> exchangeCars = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tombi_shipping_address;
    }

    /**
     * This shows no dialog; it deletes every stored car row. It is called only after the server
     * has accepted an order.
     */
    private void getLoadingDialog(){
        dbManager.deleteAll(TombiExchangeCar.class);
    }
    /**
     * 查询商品数据
     */
    private void loadCartItems(){
        // Runs on a background thread from initData; the rows are appended to exchangeCars on the UI
        // thread. exchangeCars is appended to, not cleared, so a second call would repeat every item.
        final List<TombiExchangeCar> tempItems = dbManager.findAll(TombiExchangeCar.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exchangeCars.addAll(tempItems);
            }
        });
    }
    /**
     * 计算总额
     */
    private int[] calculateTotals() {
        // The totals are int sums over every car row. For example, rows of 100 points × 2 and 50
        // points × 1 give 250 points and 3 items.
        int tempTotalPoint = 0;
        int tempTotalNum = 0;
        for (int i = 0; i < exchangeCars.size(); i++) {
            TombiExchangeCar tombiExchangeCar = exchangeCars.get(i);
            int tempPoint = Integer.valueOf(tombiExchangeCar.getPoints());
            int tempNum = Integer.valueOf(tombiExchangeCar.getProductNum());
            tempTotalPoint += (tempPoint * tempNum);
            tempTotalNum += tempNum;
        }
        // Index 0 holds the point total and index 1 the item count; initData reads them in that
        // order.
        return new int[] { tempTotalPoint, tempTotalNum };
    }
    /**
     * 创建生成订单的json字符串
     */
    private String buildOrderJson() {
        CodeList codeList = new CodeList();
        CodeInfo codeInfo;
        ArrayList<CodeInfo> codeInfos = new ArrayList<>();
        // Each car row becomes one CodeInfo, with the gift id as name, the category id as code and
        // the quantity as status. An empty car yields an empty codes list.
        for (int i = 0; i < exchangeCars.size(); i++) {
            codeInfo = new CodeInfo();
            codeInfo.setName(exchangeCars.get(i).getGiftId());
            codeInfo.setCode(exchangeCars.get(i).getCategoryId());
            codeInfo.setStatus(exchangeCars.get(i).getProductNum());
            codeInfos.add(codeInfo);
        }
        codeList.setCodes(codeInfos);
        // Gson serializes the whole CodeList, and submitOrder receives the result as ordersJson.
        return new Gson().toJson(codeList);
    }

    private void loadAddresses() {
        // The list is emptied and redrawn before the request, so old addresses vanish while the
        // reload is pending. Until new rows arrive, getSelectedAddress returns null.
        addresses.clear();
        if (addressAdapter != null) {
            addressAdapter.setNeedsDefaultSelect(true);
            addressListView.refresh();
        }
        ApiRequests.fetchMemberAddresses(account.getMemberId(), new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<ArrayList<MemberAddress>> result = (ApiResult<ArrayList<MemberAddress>>) response;
                // An empty or missing body leaves the list empty and shows a toast instead.
                if (result.body() != null && result.body().size() > 0) {
                    addresses.addAll(result.body());
                    addressListView.refresh();
                    if (addresses.size() != 0) {
                        // A divider view is added to the list once at least one address has
                        // arrived.
                        View divider = View.inflate(context, R.layout.divider_line_layout, null);
                        addressListView.addView(divider);
                    }
                } else {
                    toastMsgShort("没有收货地址数据");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "findDeliveryAddressListByMemberId");
    }
    private MemberAddress getSelectedAddress() {
        // Guards against a stale selection. INVALID_POSITION, or an index past the current list
        // (such as position 2 after a reload returned two addresses), gives null, which onClick
        // treats as no address chosen.
        int position = addressAdapter.getSelectedPosition();
        if (position != AdapterView.INVALID_POSITION && position < addresses.size()) {
            return addresses.get(position);
        } else return null;
    }

    @Override
    public void initData() {
        /**
         * 创建数据库实例
         *
         * */
        dbManager = DBExecutor.getInstance(context);
        // Addresses are requested right away, while the car is read in the background below.
        // dbManager is set just above because the worker thread needs it.
        loadAddresses();
        /**
         * 获取所有商品 信息
         *
         * */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. Runnables posted from here run on the main thread in
                // posting order, so the one loadCartItems posts fills exchangeCars before the
                // totals runnable below runs.
                loadCartItems();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] totals = calculateTotals();
                        // With an empty car, the gift list and both total texts are left as they
                        // were.
                        if(exchangeCars.size() > 0){
                            presentAdapter.notifyDataSetChanged();
                            integralText.setText(totals[0] + "");
                            totalNumText.setText(totals[1] + "");
                        }

                    }
                });
            }
        }).start();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.shipping_address);

        findRootViewById(R.id.btn_commit_order).setOnClickListener(this);

        addressListView = (LinearLayoutListView) findRootViewById(R.id.ll_listview);
        addressAdapter = new MemberAddressAdapter(context, addresses, 2);
        addressListView.setAdapter(addressAdapter);

        presentListView = (ListView) findRootViewById(R.id.lv_present_list);
        presentAdapter = new TombiGiftAdapter(context, exchangeCars);
        presentListView.setAdapter(presentAdapter);
        /**
         * 消费积分 栏
         */
        integralText = (TextView) findRootViewById(R.id.tv_cur_calculate_present_integral);
        totalNumText = (TextView) findRootViewById(R.id.tv_present_total_num);
        addAddressButton = (TextView) findRootViewById(R.id.tv_add_new_address);
        addAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_order:
                MemberAddress address = getSelectedAddress();
                // Without a selected address no order is sent, and a toast asks the member to
                // choose one.
                if (address != null) {
                    String json = buildOrderJson();
                    submitOrder(address.getConsignee(), address.getPhone(), address.getFullAddress(), json);
                } else {
                    toastMsgShort("请您选择收货地址！");
                }
                break;
            case R.id.tv_add_new_address:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("source", 2);
                bundle1.putInt("intent", 0);
                bundle1.putLong("fields_member_id", account.getMemberId()); // the clerk's own address book, which loadAddresses reads
                ActivityNavigator.startActivity(context, ModifyOrNewReceiverInfoActivity.class,bundle1,"");
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressRefreshEvent event) {
        // Runs on the main thread; events with a false flag are ignored.
        if (event.getFlag()) {
            loadAddresses();
        }
    }

    private void submitOrder(String consignee, String phone, String fullAddress, String ordersJson) {
        ApiRequests.submitTombiOrder(account.getMemberId(), consignee, phone, fullAddress, ordersJson, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The order is placed: the car is emptied, the car screens reload their totals and the flow closes.
                getLoadingDialog();
                EventBus.getDefault().post(new CarChangedEvent(false));
                toastMsgShort(getString(R.string.commit_order_succeed));
                AppApplication.getInstance().finishActivity(TombiExchangeCarActivity.class);
                finish();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // On failure the car rows and this screen stay as they were, so the member can
                // commit again.
                toastMsgLong(response.getMessage());
            }
        }, context), "submitTombiOrder");
    }
}
