/*
 * Shows one member order: it either takes a serialized MemberOrder from the intent extras or
 * fetches the order by number, then bindOrder fills the header views and adds one inflated row per
 * gift. The order type from the extras (1, 2 or 3, default 1) picks which sections are hidden,
 * which row layout and container the gifts go into, and what is passed on when the receiver info
 * is edited. Cancelling goes through a confirm dialog and then a cancel request; on success the
 * activity posts an OrderRefreshEvent and finishes. initView must have run before initData,
 * because initData reads the view fields that initView looks up.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.OrderRefreshEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;

import app.typed.ApiResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The confirm dialog now on screen, or null when none is shown; both buttons and
     * showCancelDialog reset it.
     */
    private AlertDialogFragment confirmDialog;

    private Button cancelOrderButton;
    private Button modifyButton;

    private ViewGroup sendNoLayout;
    private ViewGroup shopperLayout;
    private ViewGroup remarkLayout;
    private LinearLayout productItemsLayout;
    private LinearLayout presentItemsLayout;

    private TextView sendNoText;

    private View contentLayout;
    private LinearLayout tombiPresentItemsLayout;

    /**
     * Maps the redeem type to its label, ignoring case, so "company" and "COMPANY" both give the
     * company-shipping label; any other value gives the unknown label. redeemType must not be
     * null.
     */
    private String getRedeemTypeLabel(String redeemType) {
        if (redeemType.equalsIgnoreCase("COMPANY"))
            return "公司发货";
        else if (redeemType.equalsIgnoreCase("LOCAL")) {
            return "现场兑换";
        } else {
            return "未知";
        }
    }

    /**
     * Picks the state icon, ignoring case. COMPLETED reuses the signed icon, and a state not
     * listed leaves the image as it was. orderState must not be null.
     */
    private void updateStateIcon(String orderState) {
        if (orderState.equalsIgnoreCase("APPROVED")) {
            orderStateImage.setImageResource(R.drawable.order_state_approved);
        }
        else if(orderState.equalsIgnoreCase("CANCEL")) {
            orderStateImage.setImageResource(R.drawable.order_state_cancel);
        }
        else if(orderState.equalsIgnoreCase("DECLINED")) {
            orderStateImage.setImageResource(R.drawable.order_state_declined);
        }
        else if(orderState.equalsIgnoreCase("SENDED")) {
            orderStateImage.setImageResource(R.drawable.order_state_sended);
        }
        else if(orderState.equalsIgnoreCase("SIGNED")) {
            orderStateImage.setImageResource(R.drawable.order_state_signed);
        }
        else if(orderState.equalsIgnoreCase("SUBMITTED")) {
            orderStateImage.setImageResource(R.drawable.order_state_submitted);
        }
        else if (orderState.equalsIgnoreCase("COMPLETED")) {
            orderStateImage.setImageResource(R.drawable.order_state_signed);
        }
    }

    /**
     * Runs only while the activity is alive and the base-class update check passes. Any earlier
     * dialog is dismissed first, so at most one confirm dialog is attached. The positive button
     * calls getLoadingDialog, which sends the cancel request.
     */
    private void showCancelDialog() {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (null != confirmDialog) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
            }
            confirmDialog = new AlertDialogFragment();
            confirmDialog.setText(getString(R.string.sure_cancel_exchange_order))
                    .setNegativeButtonListener("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissAllowingStateLoss();
                            confirmDialog = null;
                        }
                    })
                    .setPositiveButtonListener("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissAllowingStateLoss();
                            confirmDialog = null;
                            getLoadingDialog();
                        }
                    });
            // Committing with state loss allowed lets the dialog be added after
            // onSaveInstanceState, where a plain commit would throw.
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(confirmDialog, confirmDialog.getTag()).commitAllowingStateLoss();
        }
    }




    private ImageView orderStateImage;
    private TextView orderNoText;
    private TextView orderTimeText;
    private TextView shopperText;
    private TextView storeText;
    private TextView deliveryMethodText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private TextView remarkText;
    /**
     * Number used for the detail query, the cancel request and the modify screen; it comes only
     * from the ORDER_NO_EXTRA extra.
     */
    private String orderNumber;

    public static final String ORDER_NO_EXTRA = "orderNo";
    public static final String MEMBER_ORDER_EXTRA = "field_memberOrder";

    private MemberOrder memberOrder;
    /**
     * Order kind from the "type" extra: 2 uses the tombi row layout and container, 3 shows the
     * shopper row and passes the member phone on; 2 and 3 both hide the delivery method row.
     */
    private int orderType = 1;
    /**
     * Set only when a MemberOrder extra is given, so it stays null when the order is fetched by
     * number.
     */
    private String memberPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_order_details;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras at all, orderType stays 1 and nothing is loaded.
            orderType = bundle.getInt("type", 1);
            orderNumber = bundle.getString(ORDER_NO_EXTRA);
            memberOrder = (MemberOrder) bundle.getSerializable(MEMBER_ORDER_EXTRA);
        }

        // If no MemberOrder extra was passed, a store or tombi order is asked for by its number.
        // These lines use views looked up in initView, so initView must run first.
        if (memberOrder != null) {
            memberPhone = memberOrder.getMobilePhone();
            contentLayout.setVisibility(View.VISIBLE);
            bindOrder(memberOrder);
        } else if (orderNumber != null) {
            loadOrderDetails();
        }

        // These run whether or not the order has loaded yet, since they depend only on the type.
        if(orderType == 3) {
            shopperLayout.setVisibility(View.VISIBLE);
            findRootViewById(R.id.delivery_method_lyt).setVisibility(View.GONE);
        }

        if(orderType == 2) {
            findRootViewById(R.id.delivery_method_lyt).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.order_details);

        titleRightText.setText(R.string.refresh);
        titleRightText.setOnClickListener(this);
        // The refresh action is wired up but hidden here.
        titleRightText.setVisibility(View.GONE);

        contentLayout = findRootViewById(R.id.ll_content);

        sendNoLayout = (ViewGroup) findRootViewById(R.id.ll_order_details_send_no);
        shopperLayout = (ViewGroup) findRootViewById(R.id.ll_order_shopper);
        remarkLayout = (ViewGroup) findRootViewById(R.id.ll_remark);

        cancelOrderButton = (Button) findRootViewById(R.id.btn_cancel_order);
        orderStateImage = (ImageView) findRootViewById(R.id.iv_order_state);
        modifyButton = (Button) findRootViewById(R.id.btn_modify);

        cancelOrderButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);

        sendNoLayout.setOnClickListener(this);
        sendNoText = (TextView) findRootViewById(R.id.tv_send_no);

        orderNoText = (TextView) findRootViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findRootViewById(R.id.tv_order_time);
        shopperText = (TextView) findRootViewById(R.id.tv_order_shoper);
        storeText = (TextView) findRootViewById(R.id.tv_order_store);

        deliveryMethodText = (TextView) findRootViewById(R.id.tv_delivery_method);
        receiverNameText = (TextView) findRootViewById(R.id.tv_receiver_name);
        receiverPhoneText = (TextView) findRootViewById(R.id.tv_receiver_phone);
        receiverAddressText = (TextView) findRootViewById(R.id.tv_receiver_address);

        remarkText = (TextView) findRootViewById(R.id.tv_remark);

        productItemsLayout = (LinearLayout) findRootViewById(R.id.ll_product_items);
        presentItemsLayout = (LinearLayout) findRootViewById(R.id.ll_present_items);

        tombiPresentItemsLayout = (LinearLayout) findRootViewById(R.id.ll_tombi_present_items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                // Removes every child after index 0. With four children, removeViews(1, 3) leaves
                // one, and the layout is hidden. The tombi container is emptied completely
                // instead.
                if (productItemsLayout.getChildCount() > 1) {
                    productItemsLayout.removeViews(1, productItemsLayout.getChildCount() - 1);
                    productItemsLayout.setVisibility(View.GONE);
                }
                if (presentItemsLayout.getChildCount() > 1) {
                    presentItemsLayout.removeViews(1, presentItemsLayout.getChildCount() - 1);
                    presentItemsLayout.setVisibility(View.GONE);
                }
                tombiPresentItemsLayout.removeAllViews();
                break;
            case R.id.btn_cancel_order:
                showCancelDialog();
                break;
            case R.id.btn_modify:
                // Opens the receiver editor with the order number, a source equal to orderType for
                // types 1 to 3 (no source otherwise) and intent 1.
                Bundle bundle = new Bundle();

                bundle.putString(ORDER_NO_EXTRA, orderNumber);

                switch (orderType) {
                    case 1:
                        bundle.putInt("source", 1);
                        break;
                    case 2:
                        bundle.putInt("source", 2);
                        break;
                    case 3:
                        bundle.putInt("source", 3);
                        bundle.putString("member_phone_num", memberPhone);
                        break;
                    default:
                        break;
                }

                bundle.putInt("intent", 1);
                // The receiver fields are read back from the text views, so they hold what
                // bindOrder displayed, or empty text if the order has not loaded.
                bundle.putString("name", receiverNameText.getText().toString());
                bundle.putString("addressWhole", receiverAddressText.getText().toString());
                bundle.putString("phone", receiverPhoneText.getText().toString());
                ActivityNavigator.startActivity(context, ModifyOrNewReceiverInfoActivity.class, bundle, "");
                break;
            default:
                break;
        }
    }

    /**
     * Adds one product row per gift to productItemsLayout, after any rows already there, and shows
     * the layout when the list is non-empty.
     */
    private void addProductItems(List<MemberOrder.MemberOrderGift> memberOrderGifts) {
        for (int i = 0; i < memberOrderGifts.size(); i++) {
            MemberOrder.MemberOrderGift gift = memberOrderGifts.get(i);
            View view = View.inflate(context, R.layout.store_order_details_list_item, null);
            TextView productNameText = (TextView) view.findViewById(R.id.tv_product_name);
            TextView exchangePriceText = (TextView) view.findViewById(R.id.tv_exchange_price);
            TextView amountText = (TextView) view.findViewById(R.id.tv_amount);
            productNameText.setText(gift.getGift_name());
            exchangePriceText.setText(gift.getRedeem_points());
            amountText.setText(gift.getQuantity());
            productItemsLayout.addView(view);
        }
        if (memberOrderGifts.size() > 0) {
            productItemsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, sends the cancel request for orderNumber and orderType. The
     * ProgressSubscriber is tagged "cancelOrder".
     */
    private void getLoadingDialog() {
        ApiRequests.cancelOrder(orderNumber, orderType, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                toastMsgShort("订单已取消");
                // The lists reload on the event; the order is reopened from them fresh.
                EventBus.getDefault().post(new OrderRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // On failure the activity stays open and shows the server message.
                toastMsgShort(response.getMessage());
            }
        }, context), "cancelOrder");
    }

    /**
     * Fetches the order by number and type. The success value is an ApiResult whose body is cast
     * to MemberOrder, so a different body type would throw ClassCastException.
     */
    private void loadOrderDetails() {
        ApiRequests.queryOrderDetails(orderNumber, orderType, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                memberOrder = (MemberOrder) ((ApiResult) value).body();
                contentLayout.setVisibility(View.VISIBLE);
                bindOrder(memberOrder);
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
            }
        }, context), "orderDetails");
    }

    /**
     * Fills every detail view from the order and appends its gift rows. Rows are added, not
     * replaced, so binding twice would list the gifts twice.
     */
    private void bindOrder(MemberOrder memberOrder) {
        List<MemberOrder.MemberOrderGift> memberOrderGiftList = memberOrder.getItems();

        // The delivery number row stays hidden unless the order has a non-empty delivery number.
        if (!TextUtils.isEmpty(memberOrder.getDeliveryOrderNo())) {
            sendNoText.setText(memberOrder.getDeliveryOrderNo());
            sendNoLayout.setVisibility(View.VISIBLE);
        }

        updateStateIcon(memberOrder.getOrderState());

        // Unlike updateStateIcon, this check is case-sensitive, so only the exact "DECLINED" shows
        // the remark row and the modify button.
        if (memberOrder.getOrderState().equals("DECLINED")) {
            remarkLayout.setVisibility(View.VISIBLE);
            modifyButton.setVisibility(View.VISIBLE);
        }

        orderNoText.setText(memberOrder.getOrderNo());

        // The create time is parsed, then formatted again; if the string is empty, the time view
        // keeps its layout text.
        if (!TextUtils.isEmpty(memberOrder.getCreateTime())) {
            orderTimeText.setText(DateUtils.formatDateTimeOrNull(DateUtils.parseFlexibleDate(memberOrder.getCreateTime())));
        }

        shopperText.setText(memberOrder.getOrderMemberName());
        storeText.setText(memberOrder.getOrgName());

        deliveryMethodText.setText(getRedeemTypeLabel(memberOrder.getRedeemType()));
        receiverNameText.setText(memberOrder.getReceiverName());
        receiverPhoneText.setText(memberOrder.getReceiverPhone());
        receiverAddressText.setText(memberOrder.getReceiverAddr());

        // The remark is always cleared, even when the remark row is shown for a declined order.
        remarkText.setText("");

        addPresentItems(memberOrderGiftList);
    }

    /**
     * Each gift gets a row showing name, redeem points and quantity. Type 2 rows use the tombi
     * layout and go into tombiPresentItemsLayout; all other types go into presentItemsLayout.
     */
    private void addPresentItems(List<MemberOrder.MemberOrderGift> memberOrderGiftList) {
        for (int i = 0; i < memberOrderGiftList.size(); i++) {
            MemberOrder.MemberOrderGift gift = memberOrderGiftList.get(i);
            View view;
            if(orderType == 2) {
                 view = View.inflate(context, R.layout.tombi_order_details_list_item, null);
            }
            else {
                 view = View.inflate(context, R.layout.store_order_details_list_item, null);
            }


            TextView productNameText = (TextView) view.findViewById(R.id.tv_product_name);
            TextView exchangePriceText = (TextView) view.findViewById(R.id.tv_exchange_price);
            TextView amountText = (TextView) view.findViewById(R.id.tv_amount);
            productNameText.setText(gift.getGift_name());
            exchangePriceText.setText(gift.getRedeem_points());
            amountText.setText(gift.getQuantity());

            if(orderType == 2) {
                tombiPresentItemsLayout.addView(view);
            }
            else {
                presentItemsLayout.addView(view);
            }
        }

        // The count test matches the refresh handler, which keeps child 0. Any rows added here
        // give more than one child, so the layout is shown; for type 2 nothing goes in here and it
        // keeps its current visibility.
        if (presentItemsLayout.getChildCount() > 1) {
            presentItemsLayout.setVisibility(View.VISIBLE);
        }

        // For type 2 the tombi container is shown even when the order has no gifts.
        if(orderType == 2) {
            tombiPresentItemsLayout.setVisibility(View.VISIBLE);
        }

    }
}
