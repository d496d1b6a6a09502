/*
 * Lets a member choose a delivery address and submit a points-redemption order for two groups of
 * items: products whose category is GPRODUCT, and everything else, shown as presents. initView
 * reads the intent extras, sets the delivery label and the optional give-back item list, and
 * creates llContent and the address views, so the data loading relies on initView having run
 * first. initData requests the member's addresses from the server and, off the main thread, fills
 * productList and presentList from either the give-back items or the stored cart rows. It then
 * builds one section per non-empty group. Pressing commit turns the selected address and both
 * lists into a redemption request; on success the cart rows are removed and a dialog closes the
 * exchange screens.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MemberAddressAdapter;
import com.belrozo.memberapp.adapter.StoreExchangeCarAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.ItemEntry;
import com.belrozo.memberapp.domian.ItemList;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.GiveBackProductItem;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.google.gson.Gson;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreShippingAddressActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayoutListView addressListView;
    /**
     * Same list instance the address adapter was built with, so loadAddresses clears and refills
     * it in place and then calls refresh on the list view instead of assigning a new list.
     */
    private List<MemberAddress> addressList = new ArrayList<>();
    private MemberAddressAdapter addressAdapter;
    private TextView addNewAddressView;
    private TextView sendWayView;
    private LinearLayout llContent;

    /**
     * Obtained in initData; queried from the background loader thread and used for deletes in
     * clearExchangeCart.
     */
    private DBExecutor dbManager;
    private ListView productListView;
    /**
     * Items with category GPRODUCT. Filled once on the background thread started by initData, then
     * read on the UI thread for display, totals and the request JSON, and, when they came from the
     * cart, for deletion by id.
     */
    private List<StoreExchangeCar> productList = new ArrayList<>();
    private StoreExchangeCarAdapter productAdapter;
    private View productView;
    private TextView productIntegralView;
    private TextView productTotalNumView;

    private ListView presentListView;
    /**
     * Second group: cart rows with category GPACKAGE, or every give-back item whose gift type is
     * anything other than GPRODUCT.
     */
    private List<StoreExchangeCar> presentList = new ArrayList<>();
    private StoreExchangeCarAdapter presentAdapter;
    private View presentView;
    private TextView presentIntegralView;
    private TextView presentTotalNumView;

    /**
     * Success dialog currently added, if any; showOrderSucceedDialog dismisses an older one before
     * creating a new one, so at most one is held here.
     */
    private AlertDialogFragment dialogFragment;
    /**
     * Delivery-method label taken from the intent and shown in sendWayView.
     */
    private String sendWay;

    /**
     * Extras key of a parcelable list of give-back items; when that list is present the order is
     * built from it rather than from the stored cart.
     */
    public static final String GIVE_BACK_PRODUCT = "GiveBackProduct";
    private List<GiveBackProductItem> giveBackProducts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initData() {
        dbManager = DBExecutor.getInstance(context);

        loadAddresses();

        // Loading and list filling run off the main thread; showProductLists then posts view
        // building to the UI thread, so sections are built only after both lists are complete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // giveBackProducts is set by readIntentExtras in initView; null means the order
                // comes from the stored cart.
                if (giveBackProducts != null) {
                    loadGiveBackProducts();
                } else {
                    loadExchangeCart();
                }
                showProductLists();
            }
        }).start();
    }

    @Override
    public void initView() {

        // Extras are read first so sendWay is set before it is shown below and giveBackProducts is
        // known before initData chooses its data source.
        readIntentExtras();

        titleNameText.setText(R.string.shipping_address);
        findRootViewById(R.id.btn_commit_order).setOnClickListener(this);
        addressListView = (LinearLayoutListView) findRootViewById(R.id.ll_listview);
        addressAdapter = new MemberAddressAdapter(context, addressList, 1);
        addressListView.setAdapter(addressAdapter);

        addNewAddressView = (TextView) findRootViewById(R.id.tv_add_new_address);
        addNewAddressView.setOnClickListener(this);

        sendWayView = (TextView) findRootViewById(R.id.tv_send_way);
        sendWayView.setText(sendWay);

        llContent = (LinearLayout) findRootViewById(R.id.ll_content);
    }

    /**
     * Builds at most one product section and one present section, each inflated and appended to
     * llContent only if its list is non-empty; each call appends new views rather than replacing
     * earlier ones.
     */
    private void showProductLists() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Totals are computed once for both groups: indexes 0 and 2 hold product points
                // and quantity, indexes 1 and 3 the present ones.
                int[] result = calculateTotals();
                if (productList.size() > 0) {
                    productView = View.inflate(context, R.layout.product_list_for_shipping_address, null);
                    productListView = (ListView) productView.findViewById(R.id.lv_product_list);
                    productAdapter = new StoreExchangeCarAdapter(context, productList);
                    productListView.setAdapter(productAdapter);

                    productIntegralView = (TextView) productView.findViewById(R.id.tv_cur_calculate_product_integral);
                    productTotalNumView = (TextView) productView.findViewById(R.id.tv_product_total_num);

                    productIntegralView.setText("" + result[0]);
                    productTotalNumView.setText("" + result[2]);


                    llContent.addView(productView);
                }

                if (presentList.size() > 0) {
                    presentView = View.inflate(context, R.layout.present_list_for_shipping_address, null);
                    presentListView = (ListView) presentView.findViewById(R.id.lv_present_list);
                    presentAdapter = new StoreExchangeCarAdapter(context, presentList);
                    presentListView.setAdapter(presentAdapter);

                    presentIntegralView = (TextView) presentView.findViewById(R.id.tv_cur_calculate_present_integral);
                    presentTotalNumView = (TextView) presentView.findViewById(R.id.tv_present_total_num);

                    presentIntegralView.setText("" + result[1]);
                    presentTotalNumView.setText("" + result[3]);

                    llContent.addView(presentView);
                }
            }
        });
    }

    /**
     * This deletes the GPRODUCT and GPACKAGE StoreExchangeCar rows that an order from the stored
     * cart contains. An order built from give-back items leaves the stored cart untouched.
     */
    private void clearExchangeCart() {
        if (giveBackProducts != null) {
            return;
        }
        // The deletes rely on the ids that rows from loadExchangeCart carry; give-back items are
        // built in memory without a stored row.
        for (StoreExchangeCar car : productList) {
            dbManager.deleteById(StoreExchangeCar.class, car.getId());
        }
        for (StoreExchangeCar car : presentList) {
            dbManager.deleteById(StoreExchangeCar.class, car.getId());
        }
    }

    /**
     * Runs on the background thread and appends to the existing lists, so a second call would
     * duplicate rows. Cart rows whose categoryId is neither GPRODUCT nor GPACKAGE are loaded into
     * neither group.
     */
    private void loadExchangeCart() {
        List<StoreExchangeCar> productTemp = dbManager.executeQuery(
                SqlFactory.find(StoreExchangeCar.class)
                        .where("categoryId", "=", "GPRODUCT"));
        productList.addAll(productTemp);

        List<StoreExchangeCar> presentTemp = dbManager.executeQuery(
                SqlFactory.find(StoreExchangeCar.class)
                        .where("categoryId", "=", "GPACKAGE"));
        presentList.addAll(presentTemp);
    }

    /**
     * Copies each give-back item into an in-memory StoreExchangeCar with name, points, quantity
     * and barcode, so display, totals and the request JSON handle both sources the same way.
     */
    private void loadGiveBackProducts() {
        for (GiveBackProductItem item: giveBackProducts) {
            StoreExchangeCar temp = new StoreExchangeCar();
            temp.setName(item.getBh_giftname());
            temp.setPoints(item.getBh_exchange_points());
            temp.setProductNum(item.getAmount());
            temp.setBarcode(item.getBh_barcode());

            // The type check ignores case, so a lower-case gproduct also counts as a product; any
            // other type goes to the present group.
            if (item.getGift_type().equalsIgnoreCase("GPRODUCT")) {
                productList.add(temp);
            } else {
                presentList.add(temp);
            }
        }
    }

    /**
     * Without an extras bundle both sendWay and giveBackProducts stay null. With a bundle that
     * lacks curSendWay, sendWay falls back to a fixed default label.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sendWay = bundle.getString("curSendWay");
            if (sendWay == null) {
                sendWay = "公司配送";
            }
            giveBackProducts = bundle.getParcelableArrayList(GIVE_BACK_PRODUCT);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_order:
                // An order is only submitted when an address is selected; otherwise a short toast
                // prompts the user and nothing is sent.
                MemberAddress selectedAddress = getSelectedAddress();
                if (selectedAddress != null) {
                    String jsonList = buildRequestJson();
                    commitOrder(jsonList, selectedAddress.getConsignee(),
                            selectedAddress.getPhone(), selectedAddress.getAddress());
                } else {
                    toastMsgShort("请您选择收货地址！");
                }

                break;
            case R.id.tv_add_new_address:
                Bundle bundle = new Bundle();
                bundle.putInt("source", 1);
                bundle.putInt("intent", 0);
                ActivityNavigator.startActivity(context, ModifyOrNewReceiverInfoActivity.class, bundle, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones passed to ApiRequests in loadAddresses and commitOrder,
        // releasing those subscriptions when the screen is destroyed.
        SubscriptionRegistry.getInstance().unsubscribe("getRecieverAddress");
        SubscriptionRegistry.getInstance().unsubscribe("commitOrderForStoreExchange");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressRefreshEvent event) {
        // Delivered on the main thread by EventBus; a false flag leaves the current list as it is,
        // and a true one reloads it from the server.
        boolean flag = event.getFlag();
        if (flag) {
            loadAddresses();
        }
    }

    /**
     * Parses the points and quantity strings with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException. Example: product rows with points 10 quantity 2 and points 5 quantity
     * 1, plus one present row with points 100 quantity 3, give result [25, 300, 3, 3].
     */
    private int[] calculateTotals() {

        int[] result = new int[4];  // 算好的积分, 产品数量
        int productIntegral = 0;
        int productTotal = 0;
        for (int i = 0; i < productList.size(); i++) {
            StoreExchangeCar temp = productList.get(i);

            int price = Integer.valueOf(temp.getPoints());
            int num = Integer.valueOf(temp.getProductNum());
            productIntegral += price * num;
            productTotal += num;
        }

        int presentIntegral = 0;
        int presentTotal = 0;
        for (int i = 0; i < presentList.size(); i++) {
            StoreExchangeCar temp = presentList.get(i);

            int price = Integer.valueOf(temp.getPoints());
            int num = Integer.valueOf(temp.getProductNum());
            presentIntegral += price * num;
            presentTotal += num;
        }

        result[0] = productIntegral;
        result[1] = presentIntegral;
        result[2] = productTotal;
        result[3] = presentTotal;

        return result;
    }

    /**
     * Builds one ItemEntry per item, products first and then presents, carrying only barcode and
     * quantity; points and names are not included. Gson turns the ItemList into the JSON string
     * that onClick passes to commitOrder.
     */
    private String buildRequestJson() {
        ItemList mItemList = new ItemList();
        ArrayList<ItemEntry> lists = new ArrayList<>();

        for (int i = 0; i < productList.size(); i++) {
            ItemEntry temp = new ItemEntry();
            temp.setBarcode(productList.get(i).getBarcode());
            temp.setProductNum(productList.get(i).getProductNum());
            lists.add(temp);
        }

        for (int i = 0; i < presentList.size(); i++) {
            ItemEntry temp = new ItemEntry();
            temp.setBarcode(presentList.get(i).getBarcode());
            temp.setProductNum(presentList.get(i).getProductNum());
            lists.add(temp);
        }

        mItemList.setItems(lists);
        Gson gson = new Gson();


        return gson.toJson(mItemList);
    }

    /**
     * Shows the loading dialog, empties the current list, then requests the member's address list
     * with the account's phone and org number under the tag getRecieverAddress. addressAdapter is
     * null until initView has run, hence the guard. When it exists, the adapter is told to pick a
     * default again and the list view is redrawn empty before the response arrives.
     */
    private void loadAddresses() {
        showLoadingDialog2();

        addressList.clear();
        if (addressAdapter != null) {
            addressAdapter.setNeedsDefaultSelect(true);
            addressListView.refresh();
        }

        ApiRequests.getVipPostAddressList(
                account.getMobilePhone(),
                "1",
                account.getOrgNo(),
                new ProgressSubscriber(
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                dismissLoadingDialog2();
                                ApiResult response = (ApiResult) o;

                                // An empty response body returns here after the dialog is already
                                // dismissed, leaving the list empty.
                                if (response.body() == null) return;
                                BaseResponseWithList body = (BaseResponseWithList) response.body();
                                if (body.getStatus() == 0) {
                                    if (body.getBody() != null && body.getBody().size() > 0) {
                                        addressList.addAll(body.getBody());
                                        addressListView.refresh();
                                        if (addressList.size() != 0) {
                                            // 加底部分隔线
                                            View divider_line = View.inflate(context, R.layout.divider_line_layout, null);
                                            addressListView.addView(divider_line);
                                        } else {
                                            toastMsgShort("没有收货地址数据");
                                        }
                                    } else {
                                        toastMsgShort("没有收货地址数据");
                                    }
                                } else {
                                    toastMsgShort("" + body.getErrorMsg());
                                }

                            }

                            @Override
                            public void onFailure(BaseResponse e) {
                                dismissLoadingDialog2();
                                toastMsgLong(e.getMessage());
                            }
                        }
                ),
                "getRecieverAddress");
    }

    /**
     * Returns null when the adapter reports -1 (nothing selected) or a position past the current
     * list, for instance while a reload has emptied it.
     */
    private MemberAddress getSelectedAddress() {
        int position = addressAdapter.getSelectedPosition();
        if (position != -1 && position < addressList.size()) {
            return addressList.get(position);
        }
        return null;
    }

    /**
     * The dialog is shown only while the activity is neither destroyed nor finishing and
     * isCanUpdateStateEnable allows it, and it is added with commitAllowingStateLoss. The user
     * cannot cancel it, so the positive button is the only way to close it.
     */
    private void showOrderSucceedDialog() {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
                dialogFragment = null;
            }
            dialogFragment = new AlertDialogFragment();

            dialogFragment
                    .setText(getString(R.string.commit_order_succeed))
                    .setCancelableByUser(false)
                    .setPositiveButtonListener(
                            getString(R.string.got_it),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogFragment.dismissAllowingStateLoss();
                                    dialogFragment = null;

                                    // Closes the exchange cart, give-back and store exchange
                                    // screens through the application object, then finishes this
                                    // one.
                                    List clss = new ArrayList<>();
                                    clss.add(StoreExchangeCarActivity.class);
                                    clss.add(GiveBackProductActivity.class);
                                    clss.add(StoreExchangeActivity.class);
                                    AppApplication.getInstance().finishActivities(clss);
                                    finish();
                                }
                            }
                    )
            ;

            // 显示View
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialogFragment, dialogFragment.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Submits the redemption with the account phone, the item JSON and the chosen consignee, phone
     * and address under the tag commitOrderForStoreExchange; the loading dialog is dismissed in
     * both callbacks.
     */
    private void commitOrder(String productsJson, String recieverName, String recieverPhone, String recieverAddress) {
        showLoadingDialog2();

        ApiRequests.submitStorePointsRedeem(
                account.getMobilePhone(),
                productsJson,
                recieverName,
                recieverPhone,
                recieverAddress,
                new ProgressSubscriber(
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                dismissLoadingDialog2();
                                ApiResult response = (ApiResult) o;

                                // A missing body returns without clearing the cart or showing any
                                // message.
                                if (response.body() == null) return;
                                BaseResponseWithObject body = (BaseResponseWithObject) response.body();
                                if (body.getStatus() == 0) {
                                    // The ordered cart rows are cleared only after the server
                                    // reports status 0. An order built from give-back items
                                    // leaves the stored cart as it is.
                                    clearExchangeCart();
                                    showOrderSucceedDialog();
                                } else {
                                    // A non-zero status shows the server's error text and keeps
                                    // the cart.
                                    toastMsgShort(body.getErrorMsg() + "");
                                }
                            }

                            @Override
                            public void onFailure(BaseResponse e) {
                                dismissLoadingDialog2();
                                toastMsgShort(e.getMessage());
                            }
                        }
                ),
                "commitOrderForStoreExchange");
    }
}
