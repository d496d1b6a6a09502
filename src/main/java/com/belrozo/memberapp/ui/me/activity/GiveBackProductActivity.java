/*
 * Lets the user search give-back items by gift name and date range, then splits the results into
 * products and presents, each shown in its own list with points used and balance left. A query
 * first resets all lists and views and then calls findStoreGiftList. On a non-empty success it
 * classifies the items, inflates a section for each non-empty group and runs the points
 * recalculation directly. onEventMainThread recomputes each total as bh_exchange_points × amount
 * summed over a group and subtracts it from the balances passed in the intent extras. Next step
 * hands the combined items and send way to StoreShippingAddressActivity only if some amount is
 * positive and neither shown balance is negative.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.GiveBackProductAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.PointsChangedEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.GiveBackProductItem;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补回产品界面
 */
public class GiveBackProductActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout contentLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private DatePickerDialog datePicker;
    /**
     * Set in onClick just before the shared date picker opens, so its single callback knows which
     * field to fill.
     */
    private int selectedDateIndex = 1;//1=startTime, 2=endTime;
    private EditText presentNameEdit;

    private View recordNumLayout;
    private TextView recordNumText;
    private Button nextStepButton;

    private LinearLayout productLayout;
    private ListView productListView;
    private GiveBackProductAdapter productAdapter;
    private TextView curProductPointsText;

    private LinearLayout presentLayout;
    private ListView presentListView;
    private GiveBackProductAdapter presentAdapter;
    private TextView curPresentPointsText;

    private TextView productBalanceText;
    private TextView presentBalanceText;
    /**
     * The same list objects are handed to the adapters, and resetResults clears them in place
     * instead of replacing them so that each adapter keeps seeing the current data.
     */
    private List<GiveBackProductItem> productItems = new ArrayList<>();
    private List<GiveBackProductItem> presentItems = new ArrayList<>();

    /**
     * The remaining balance shown on screen is these values minus the current totals, and it may
     * go negative.
     */
    private int availableProductBalance = 0;
    private int availableGiftBalance = 0;
    private String sendWay;

    /**
     * A section is inflated only for a non-empty group. For an empty group, its layout, adapter
     * and text views stay null, which is why later code checks productLayout, presentLayout and
     * the balance views for null. Both sections use the id tv_cur_calculate_integral, so each is
     * looked up inside its own inflated layout.
     */
    private void addListViews() {
        if (productItems.size() > 0) {
            productLayout = (LinearLayout) View.inflate(context, R.layout.exchange_car_product_list, null);
            productListView = (ListView) productLayout.findViewById(R.id.lv_exchange_product);
            productAdapter = new GiveBackProductAdapter(context, productItems);
            productListView.setAdapter(productAdapter);
            curProductPointsText = (TextView) productLayout.findViewById(R.id.tv_cur_calculate_integral);
            productBalanceText = (TextView) productLayout.findViewById(R.id.tv_product_balance);
            contentLayout.addView(productLayout);
        }

        if (presentItems.size() > 0) {
            presentLayout = (LinearLayout) View.inflate(context, R.layout.exchange_car_present_list, null);
            presentListView = (ListView) presentLayout.findViewById(R.id.lv_exchange_present);
            presentAdapter = new GiveBackProductAdapter(context, presentItems);
            presentListView.setAdapter(presentAdapter);
            curPresentPointsText = (TextView) presentLayout.findViewById(R.id.tv_cur_calculate_integral);
            presentBalanceText = (TextView) presentLayout.findViewById(R.id.tv_present_balance);
            contentLayout.addView(presentLayout);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // A missing int extra falls back to 0, so with no balances passed, any selected amount
        // drives the shown balance negative.
        availableProductBalance = bundle.getInt("availableProductBalance", 0);
        availableGiftBalance = bundle.getInt("availableGiftBalance", 0);
        sendWay = bundle.getString("curSendWay");
        // Without a send way extra, a fixed default label is used and later passed on to the
        // address screen.
        if (sendWay == null) {
            sendWay = "公司配送";
        }
    }

    private void queryGiveBackProducts() {
        //获取补回产品列表
        String phoneNum = account.getMobilePhone();
        String orgId = account.getOrgId();
        String giftName = presentNameEdit.getText().toString();
        String startTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();
        // The start and end dates are sent exactly as the two text fields show them, either the
        // DateUtils defaults set in initView or the picker's formatted choice.
        ApiRequests.findStoreGiftList(phoneNum, orgId, giftName, startTime, endTime
                , new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiResult ars = (ApiResult) o;
                        if (ars.body() != null) {
                            // Status 0 means success; any other status shows the server's error
                            // message, and nothing is added.
                            if (0 == ((BaseResponseWithList) ars.body()).getStatus()) {
                                if (((BaseResponseWithList) ars.body()).getBody() != null
                                        && ((BaseResponseWithList) ars.body()).getBody().size() > 0) {
                                    recordNumLayout.setVisibility(View.VISIBLE);
                                    // The record count covers all returned items before they are
                                    // split into products and presents.
                                    recordNumText.setText("" + ((BaseResponseWithList) ars.body()).getBody().size());
                                    classifyItems(((BaseResponseWithList) ars.body()).getBody());
                                    addListViews();
                                    //calculate points
                                    onEventMainThread(new PointsChangedEvent());
                                    // Shown only after a non-empty result; resetResults hides it
                                    // again before every new query.
                                    nextStepButton.setVisibility(View.VISIBLE);
                                } else {
                                    recordNumLayout.setVisibility(View.VISIBLE);
                                    recordNumText.setText("0");
                                    GiveBackProductActivity.this.toastMsgShort("没有数据");
                                }
                            } else {
                                GiveBackProductActivity.this.toastMsgShort("" + ((BaseResponseWithList) ars.body()).getErrorMsg());
                            }
                        } else {
                            GiveBackProductActivity.this.toastMsgShort("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        GiveBackProductActivity.this.toastMsgLong(baseResponse.getMessage());
                    }
                }, context), "getGiveBackProductList");
    }

    //计算产品和赠品的总积分
    private int[] calculateTotalPoints() {
        // result[0] is the product total and result[1] the present total. For example, product
        // items with points "10", amount "3" and points "5", amount "2" give 10×3 + 5×2 = 40. A
        // non-numeric points or amount string throws NumberFormatException, and an int overflow
        // wraps silently.
        int[] result = new int[2];
        int productPoints = 0;
        for (int i = 0; i < productItems.size(); i++) {
            GiveBackProductItem item = productItems.get(i);
            productPoints += Integer.valueOf(item.getBh_exchange_points()) * Integer.valueOf(item.getAmount());
        }
        int presentPoints = 0;
        for (int i = 0; i < presentItems.size(); i++) {
            GiveBackProductItem item = presentItems.get(i);
            presentPoints += Integer.valueOf(item.getBh_exchange_points()) * Integer.valueOf(item.getAmount());
        }

        result[0] = productPoints;
        result[1] = presentPoints;
        return result;
    }

    /*检查是否积分足够*/
    private boolean checkBalanceEnough() {
        // Reads the balances back from the displayed text instead of recomputing them. A section
        // that was never built counts as enough, and any parse failure counts as not enough.
        try {
            if (productBalanceText != null) {
                int productBalance = Integer.valueOf("" + productBalanceText.getText());
                if (productBalance < 0)
                    return false;
            }
            if (presentBalanceText != null) {
                int presentBalance = Integer.valueOf("" + presentBalanceText.getText());
                if (presentBalance < 0)
                    return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns true at the first item in either group with a positive amount; empty lists or
     * all-zero amounts give false.
     */
    private boolean hasSelectedItems() {
        for (GiveBackProductItem item : productItems) {
            if (Integer.valueOf(item.getAmount()) > 0)
                return true;
        }
        for (GiveBackProductItem item : presentItems) {
            if (Integer.valueOf(item.getAmount()) > 0)
                return true;
        }
        return false;
    }

    /**
     * The lists are cleared before the adapters are notified, so they see empty data. The section
     * references are then nulled so that onEventMainThread and checkBalanceEnough treat the
     * sections as absent until a new query builds them.
     */
    private void resetResults() {
        productItems.clear();
        presentItems.clear();

        if (productLayout != null) {
            productAdapter.notifyDataSetInvalidated();
            productListView = null;
            productAdapter = null;
            productLayout.removeAllViews();
            productLayout = null;
            productBalanceText = null;
        }
        if (presentLayout != null) {
            presentAdapter.notifyDataSetInvalidated();
            presentListView = null;
            presentAdapter = null;
            presentLayout.removeAllViews();
            presentLayout = null;
            presentBalanceText = null;
        }

        // Removes the inflated sections from the screen and hides the record count and next-step
        // button until the next successful query.
        contentLayout.removeAllViews();
        recordNumLayout.setVisibility(View.INVISIBLE);
        nextStepButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // One picker is shared by both date fields; selectedDateIndex decides whether a chosen
        // date goes to the start or the end field.
        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                switch (selectedDateIndex) {
                    case 1: {
                        startTimeText.setText(DateUtils.formatDateIso(date));
                        break;
                    }
                    case 2: {
                        endTimeText.setText(DateUtils.formatDateIso(date));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        readIntentExtras();
        titleNameText.setText(R.string.give_back_product);
        contentLayout = (LinearLayout) findRootViewById(R.id.ll_content);

        startTimeText = (TextView) findRootViewById(R.id.tv_time1);
        endTimeText = (TextView) findRootViewById(R.id.tv_time2);
        // These defaults are what the first query sends if the user never opens the picker.
        startTimeText.setText(DateUtils.getLastMonthDate());
        endTimeText.setText(DateUtils.getTodayString());
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        presentNameEdit = (EditText) findRootViewById(R.id.et_present_name);
        // Touch focus is turned off and then turned back on in a posted runnable, so the name
        // field can only take focus after the first layout pass.
        presentNameEdit.setFocusableInTouchMode(false);
        presentNameEdit.post(new Runnable() {
            @Override
            public void run() {
                presentNameEdit.setFocusableInTouchMode(true);
            }
        });

        //query button
        findRootViewById(R.id.btn_query).setOnClickListener(this);

        recordNumLayout = findRootViewById(R.id.rl_record_num);
        recordNumText = (TextView) findRootViewById(R.id.tv_record_num);
        nextStepButton = (Button) findRootViewById(R.id.btn_next_step);
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time1: {
                selectedDateIndex = 1;
                // selectedDateIndex is set before showing the picker, which opens anchored below
                // the tapped field with that field's current date preselected.
                datePicker.show(startTimeText, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startTimeText.getText().toString()));
                break;
            }
            case R.id.tv_time2: {
                selectedDateIndex = 2;
                datePicker.show(endTimeText, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endTimeText.getText().toString()));
                break;
            }
            case R.id.btn_query: {
                // A reset must come first because classifyItems appends to the lists; without it,
                // a second query would show the previous results plus the new ones.
                resetResults();
                queryGiveBackProducts();
                break;
            }
            case R.id.btn_next_step: {
                if (hasSelectedItems()) {
                    if (checkBalanceEnough()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("curSendWay", sendWay);
                        // Products come first, then presents, in one parcelable list under
                        // "GiveBackProduct", together with the unchanged send way.
                        ArrayList<GiveBackProductItem> giveBackProducts = new ArrayList<>();
                        giveBackProducts.addAll(productItems);
                        giveBackProducts.addAll(presentItems);
                        bundle.putParcelableArrayList("GiveBackProduct", giveBackProducts);
                        ActivityNavigator.navigateWithBundle(context, StoreShippingAddressActivity.class, bundle, "");
                    } else {
                        toastMsgShort("积分不足哦！");
                    }
                } else {
                    toastMsgShort("没有选中产品补回哦！");
                }
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PointsChangedEvent event) {
        // Totals are recomputed over all items on every call rather than adjusted by the change.
        // For example, an availableProductBalance of 100 and a product total of 40 show 40 used
        // and 60 left. A group without a section is skipped.
        int[] points = calculateTotalPoints();
        if (productLayout != null) {
            curProductPointsText.setText("" + points[0]);
            productBalanceText.setText("" + (availableProductBalance - points[0]));
        }
        if (presentLayout != null) {
            curPresentPointsText.setText("" + points[1]);
            presentBalanceText.setText("" + (availableGiftBalance - points[1]));
        }
    }

    // 按类型把条目分为产品和赠品
    private void classifyItems(ArrayList<GiveBackProductItem> items) {
        for (GiveBackProductItem item : items) {
            // The match ignores case, and any gift type other than GPRODUCT is filed under
            // presents.
            if (item.getGift_type().equalsIgnoreCase("GPRODUCT")) {
                productItems.add(item);
            } else {
                presentItems.add(item);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_give_back_product;
    }
}
