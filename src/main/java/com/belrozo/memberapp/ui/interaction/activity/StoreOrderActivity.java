/*
 * Shows store orders, or the user's own orders when the isTombi extra is true, in a three-page
 * ViewPager driven by three filter buttons (all, sent, refused). Tapping a button highlights it
 * and jumps to the matching page. The title bar's text asks the page fragments to reload by
 * posting an OrderStateChangeEvent, and its search image opens OrderQueryCommonActivity; an
 * incoming OrderRefreshEvent posts a reload for all orders. initView reads the extra before
 * creating the adapter, which receives isMyOrder, and loads the colors before initData's first
 * setFilterSelected. getOrderStateString maps order state codes to display labels.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.OrderRefreshEvent;
import com.belrozo.memberapp.model.OrderStateChangeEvent;
import com.belrozo.memberapp.adapter.StoreOrderPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose boolean is read into isMyOrder.
     */
    public static final String field_isTombi = "isTombi";

    public static final String ORDER_STATE_Draft = "DRAFT";
    public static final String ORDER_STATE_Review = "REVIEW";
    public static final String ORDER_STATE_Approved = "APPROVED";
    public static final String ORDER_STATE_Refuse = "DECLINED";
    public static final String ORDER_STATE_Sended = "SENDED";

    public static final String ORDER_STATE_Submitted = "SUBMITTED";
    /**
     * Plain confirmed state value, without surrounding whitespace.
     */
    public static final String ORDER_STATE_Confirmed = "CONFIRMED";
    /**
     * Same value as ORDER_STATE_Refuse. getOrderStateString tests this constant first, so DECLINED
     * yields this constant's label.
     */
    public static final String ORDER_STATE_Declined = "DECLINED";
    public static final String ORDER_STATE_Delivery = "DELIVERY";
    public static final String ORDER_STATE_Signed = "SIGNED";// 已签收

    public static final String ORDER_STATE_Completed = "COMPLETED";
    public static final String ORDER_STATE_Cancel = "CANCEL";

    private ViewPager viewPager;
    private ViewGroup allButton, sendedButton, refuseButton;

    private StoreOrderPagerAdapter pagerAdapter;

    /**
     * Indicator bar colors used by setFilterSelected, filled in by loadColors.
     */
    private int selectedColor, unselectedColor;
    private boolean isMyOrder;

    private void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras or a missing key both leave isMyOrder false, so the screen defaults
            // to store orders.
            isMyOrder = extras.getBoolean(field_isTombi, false);
        }
    }

    private void loadColors() {
        final Resources res = getResources();

        selectedColor = res.getColor(R.color.chart_orange);
        unselectedColor = res.getColor(R.color.lightgray);
    }

    /**
     * Exactly the button whose id equals id is selected, and an id matching none deselects all
     * three. Each button's child at index 1 is colored as its indicator, so every button group
     * needs at least two children.
     */
    private void setFilterSelected(int id) {
        allButton.setSelected(id == R.id.btn_all);
        sendedButton.setSelected(id == R.id.btn_sended);
        refuseButton.setSelected(id == R.id.btn_refuse);

        if (allButton.isSelected()) {
            allButton.getChildAt(1).setBackgroundColor(selectedColor);
        } else {
            allButton.getChildAt(1).setBackgroundColor(unselectedColor);
        }
        if (sendedButton.isSelected()) {
            sendedButton.getChildAt(1).setBackgroundColor(selectedColor);
        } else {
            sendedButton.getChildAt(1).setBackgroundColor(unselectedColor);
        }
        if (refuseButton.isSelected()) {
            refuseButton.getChildAt(1).setBackgroundColor(selectedColor);
        } else {
            refuseButton.getChildAt(1).setBackgroundColor(unselectedColor);
        }
    }

    private void requestAllOrders() {
        // Posts the literal filter ALL, whatever page is showing.
        EventBus.getDefault().post(new OrderStateChangeEvent("ALL"));
    }

    /**
     * Maps page to filter: 0 posts an empty string, 1 posts Sended, 2 posts Declined, and any
     * other page posts nothing.
     */
    private void requestCurrentTabOrders() {
        switch (viewPager.getCurrentItem()) {
            case 0:
               EventBus.getDefault().post(new OrderStateChangeEvent(""));
                break;
            case 1:
                EventBus.getDefault().post(new OrderStateChangeEvent("Sended"));
                break;
            case 2:
               EventBus.getDefault().post(new OrderStateChangeEvent("Declined"));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_order;
    }

    @Override
    public void initView() {
        loadColors();
        readIntentExtras();

        if (!isMyOrder) {
            this.titleNameText.setText(R.string.store_order);
        } else {
            this.titleNameText.setText(R.string.my_order);
        }

        this.titleRightText.setText(R.string.refresh);
        this.titleRightImage.setImageResource(R.drawable.icon_search_white);
        this.titleRightText.setOnClickListener(this);
        this.titleRightImage.setOnClickListener(this);
        this.titleRightImage.setVisibility(View.VISIBLE);

        // Cast to ViewGroup because setFilterSelected reads each button's children.
        allButton = (ViewGroup) findRootViewById(R.id.btn_all);
        sendedButton = (ViewGroup) findRootViewById(R.id.btn_sended);
        refuseButton = (ViewGroup) findRootViewById(R.id.btn_refuse);

        allButton.setOnClickListener(this);
        sendedButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);

        viewPager = (ViewPager) findRootViewById(R.id.vp_store_order);

        pagerAdapter = new StoreOrderPagerAdapter(getSupportFragmentManager(), isMyOrder);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive while another is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public void initData() {
        setFilterSelected(R.id.btn_all);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_all:
                setFilterSelected(id);
                // false jumps to the page without the scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btn_sended:
                setFilterSelected(id);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_refuse:
                setFilterSelected(id);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.title_right_iv:
                // The query screen receives type 1 for store orders and 2 for the user's own
                // orders.
                Bundle bundle = new Bundle();
                if (!isMyOrder) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 2);
                }
                ActivityNavigator.startActivity(context, OrderQueryCommonActivity.class, bundle, "");
                break;
            case R.id.title_right_tv:
                requestCurrentTabOrders();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        // Runs on the main thread and always requests all orders, whichever page is showing.
        requestAllOrders();
    }

    /**
     * Compares case-insensitively, so approved or Approved both match APPROVED. A state matching
     * no constant returns an empty string, and a null state throws NullPointerException from the
     * first equalsIgnoreCase call.
     */
    public static String getOrderStateString(String state) {
        return state.equalsIgnoreCase(ORDER_STATE_Approved) ? "审批通过"
                : state.equalsIgnoreCase(ORDER_STATE_Cancel) ? "订单取消"
                : state.equalsIgnoreCase(ORDER_STATE_Declined) ? "审批拒绝"
                : state.equalsIgnoreCase(ORDER_STATE_Delivery) ? "仓库派单"
                : state.equalsIgnoreCase(ORDER_STATE_Draft) ? "草稿"
                : state.equalsIgnoreCase(ORDER_STATE_Refuse) ? "拒签收"
                : state.equalsIgnoreCase(ORDER_STATE_Review) ? "审核中"
                : state.equalsIgnoreCase(ORDER_STATE_Sended) ? "已发送"
                : state.equalsIgnoreCase(ORDER_STATE_Signed) ? "已签收"
                : state.equalsIgnoreCase(ORDER_STATE_Submitted) ? "订单已提交"
                : state.equalsIgnoreCase(ORDER_STATE_Confirmed) ? "订单已确认"
                : state.equalsIgnoreCase(ORDER_STATE_Completed) ? "订单已完成" : "";
    }
}
