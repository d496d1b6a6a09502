/*
 * Lists the gifts a member can redeem and turns the user's picks into either a live redemption
 * order or an order-exchange handoff. initData reads the member's phone, name, id, available
 * points and the order-exchange flag from the intent, then loads gifts for the current keyword.
 * The list, its sort order and the selection flags all live on the shared giftList that the
 * adapter draws. Item clicks toggle a gift's selection, checked against the points left.
 * Confirming either passes the selected gifts to OrderExchangeConfirmProductActivity or creates a
 * live redeem order shown by LiveExchangeResultActivity; in both cases it posts FinishEvent(true)
 * and finishes.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.RedeemGiftAdapter2;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.domian.MemberItem;
import com.belrozo.memberapp.domian.MemberList;
import com.belrozo.memberapp.model.ExchangeGiftsEvent;
import com.belrozo.memberapp.model.FinishEvent;
import com.belrozo.memberapp.model.RedeemOrderEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.JsonUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickExchangeGiftActivity extends BaseActivity implements View.OnClickListener {

    private EditText keywordInput;
    private ScrollView contentScroll;
    private ListView giftListView;
    private TextView creditSortView;
    private RedeemGiftAdapter2 adapter;

    private List<LocalRedeemGift> giftList;
    private String sortKey = "0";
    /**
     * Paging state for loadGifts: each request asks for page 1 with up to 1000 gifts. With
     * appendMode false, a load replaces the list rather than extending it.
     */
    private int pageIndex = 1;
    private int pageSize = 1000;
    private boolean appendMode = false;
    private String keyword = "";

    private String memberPhone;
    private String memberName;
    private boolean orderExchange;
    /**
     * The member's point balance as a decimal string. hasInsufficientCredit uses it to cap
     * selection, and it is passed on to the next screens.
     */
    private String availableCredit;
    private AlertDialogFragment errorDialog;
    /**
     * Defaults to -1 when the intent has no "member_id" extra.
     */
    private long memberId;

    /**
     * Barcodes of the selected gifts, rebuilt on each confirm press and sent by submitExchange.
     */
    private List<String> selectedBarcodes = new ArrayList<>();

    /**
     * Toggles selection of the tapped gift, and refuses all taps in order-exchange mode. Only
     * selecting is checked against points; deselecting always succeeds, and a gift with empty
     * points skips the check. Example: with a balance of 500 and selected gifts worth 300, tapping
     * a 250-point gift leaves 200 < 250, so it is refused.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes giftList directly because the adapter is built on this same list.
            LocalRedeemGift gift = giftList.get(position);
            if (orderExchange) {
                toastMsgShort("只能选择现场兑换");
                return;
            }
            if (!gift.isSelect() && !TextUtils.isEmpty(gift.getMemExchangePoints()))
                if (hasInsufficientCredit(Long.valueOf(gift.getMemExchangePoints()))) {
                    toastMsgShort("可用积分不足,无法选择");
                    return;
                }
            gift.setSelect(! gift.isSelect());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_exchange4;
    }

    @Override
    public void initData() {
        // giftList is created here and later only changed in place, so the adapter made in
        // setAdapter keeps pointing at it.
        giftList = new ArrayList();
        if (getIntent() != null) {
            memberPhone = getIntent().getStringExtra("member_phone");
            memberName = getIntent().getStringExtra("member_name");
            availableCredit = getIntent().getStringExtra("member_available_credit");
            orderExchange = getIntent().getBooleanExtra("is_order_exchange", false);
            memberId = getIntent().getLongExtra("member_id", -1);
        }

        if (orderExchange) {
            titleNameText.setText("下单兑换礼品");
        } else {
            titleNameText.setText(R.string.scene_exchange);
        }

        // loadGifts reads keywordInput, so initView must have bound it before this call.
        loadGifts();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.fast_exchange);
        keywordInput = (EditText) findRootViewById(R.id.et_input_keyword);
        contentScroll = (ScrollView) findRootViewById(R.id.quick_exchange_select_gift_sv);
        View listLayout = View.inflate(context, R.layout.fast_exchange4_list_layout, null);
        giftListView = listLayout.findViewById(R.id.lv_exchange_integral);
        contentScroll.addView(listLayout);
        giftListView.setOnItemClickListener(itemClickListener);
        findRootViewById(R.id.btn_confirm).setOnClickListener(this);
        findRootViewById(R.id.btn_search).setOnClickListener(this);
        creditSortView = listLayout.findViewById(R.id.quick_exchange_gift_pro_credit_tv);
        creditSortView.setOnClickListener(this);
    }

    private void setAdapter() {
        // The adapter is made once over giftList; later loads and sorts change that list in place,
        // so a notify is enough. zeroStockDisabled is fixed from orderExchange when the adapter is
        // created.
        if (adapter == null) {
            adapter = new RedeemGiftAdapter2(context, giftList);
            adapter.setZeroStockDisabled(orderExchange);
            giftListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showErrorDialog(String message) {
        // Returns without showing anything when the activity cannot update its state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Replaces any open dialog, so at most one error dialog is showing.
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
        errorDialog = new AlertDialogFragment();
        errorDialog.setText(message).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismissAllowingStateLoss();
                errorDialog = null;
            }
        }).setIcon(R.drawable.warning).show(getSupportFragmentManager(), errorDialog.getTag());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // A search restarts from page 1 and replaces the list with the results for the
                // keyword.
                pageIndex = 1;
                appendMode = false;
                loadGifts();
                break;
            case R.id.btn_confirm:
                // Cleared first so that barcodes from an earlier press are not sent again.
                selectedBarcodes.clear();
                int selectedNum = countSelected();
                if (selectedNum > 0) {
                    if (orderExchange) {
                        // A running OrderExchangeConfirmProductActivity receives the gifts by
                        // event instead of having a second instance started.
                        if (OrderExchangeConfirmProductActivity.isAlive) {
                            ExchangeGiftsEvent orderExchangeGifts = new ExchangeGiftsEvent();
                            orderExchangeGifts.gifts = getSelectedGifts();
                            EventBus.getDefault().post(orderExchangeGifts);
                        } else {
                            OrderExchangeConfirmProductActivity.actionIntent(this, getSelectedGifts(), memberId, memberPhone, availableCredit);
                        }
                        // postRefreshEvent posts FinishEvent(true), which
                        // QuickExchangeEnterNumberActivity answers by finishing.
                        postRefreshEvent();
                        finish();
                    } else {
                        List<LocalRedeemGift> giftsTme = getSelectedGifts();
                        if (giftsTme != null && giftsTme.size() > 0) {
                            for (int i = 0; i < giftsTme.size(); i ++) {
                                selectedBarcodes.add(giftsTme.get(i).getBarcode());
                            }
                        }
                        submitExchange();
                    }
                } else {
                    toastMsgShort("请至少选择一项");
                }
                break;
            case R.id.quick_exchange_gift_pro_credit_tv:
                // Each press flips the order. Since sortDirection starts at 1, the first press
                // sorts by points in descending order and the next press in ascending order.
                sortDirection = -sortDirection;
                sortByCredit(sortDirection);
                setAdapter();
                break;
        }
    }

    private int sortDirection = 1;

    /**
     * Sorts giftList in place by points: ascending for direction 1 and descending for -1. For
     * example, 100 against 200 compares as -1 ascending and 1 descending. A points value that
     * fails to parse makes that comparison 0, and the arrow icon follows the sortDirection field.
     */
    private void sortByCredit(int direction) {
        Collections.sort(giftList, new Comparator<LocalRedeemGift>() {

            public int compare(LocalRedeemGift arg0, LocalRedeemGift arg1) {
                try {
                    if (Integer.valueOf(arg0.getMemExchangePoints()) < Integer.valueOf(arg1.getMemExchangePoints())) {
                        return -1 * direction;
                    } else if (Integer.valueOf(arg0.getMemExchangePoints()) > Integer.valueOf(arg1.getMemExchangePoints())) {
                        return 1 * direction;
                    }
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        if (sortDirection == 1) {
            creditSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.table_down_arrow_lighted, 0);
        } else {
            creditSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.table_up_arrow_lighted, 0);
        }
    }

    private void submitExchange() {
        // The array is sized to the barcode list, so toArray fills it rather than allocating a new
        // one.
        String[] barcodeArray = new String[selectedBarcodes.size()];

        ApiRequests.queryLocalRedeemOrders(memberId, account.getOrgId(), account.getMemberId(), selectedBarcodes.toArray(barcodeArray), "",
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {

                        ApiResult resultOrder = (ApiResult) data;
                        // Only the first order of a non-empty result is used; an empty or null
                        // body counts as a failed exchange.
                        if (resultOrder.body() != null && ((ArrayList) resultOrder.body()).size() > 0) {
                            // A running LiveExchangeResultActivity gets the order by event rather
                            // than being opened again.
                            if (LiveExchangeResultActivity.isAlive) {
                                RedeemOrderEvent redeemOrderEvent = new RedeemOrderEvent();
                                redeemOrderEvent.redeemOrder = (LocalRedeemOrder) ((ArrayList) resultOrder.body()).get(0);
                                EventBus.getDefault().post(redeemOrderEvent);
                            } else {
                                LiveExchangeResultActivity.actionIntent(QuickExchangeGiftActivity.this, (LocalRedeemOrder) ((ArrayList) resultOrder.body()).get(0),availableCredit ,memberId, memberPhone,memberName);
                            }
                            postRefreshEvent();
                            finish();
                        } else {
                            // The dialog is skipped if the screen is already closing when the
                            // response arrives.
                            if (!destroyed && !isFinishing()) {
                                showErrorDialog("兑换失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        if (!destroyed && !isFinishing()) {
                            showErrorDialog(baseResponse.getMessage());
                        }
                    }
                }, context),"createLocalRedeemOrder");
    }

    private void loadGifts() {
        // Trims the keyword from the input. In replace mode a loading dialog is shown and the list
        // is cleared on success; in append mode, results are added after the existing gifts.
        keyword = keywordInput.getText().toString().trim();
        if (!appendMode) {
            showLoadingDialog();
        }

        ApiRequests.getLocalRedeemGifts(memberId, keyword, pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog();
                        if (!appendMode) {
                            giftList.clear();
                        }
                        ApiResult result = (ApiResult) data;
                        if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                            giftList.addAll((Collection) result.body());
                        } else {
                            // An empty result still reaches setAdapter below, so a replaced list
                            // is shown empty.
                            toastMsgLong(R.string.no_data);
                        }
                        setAdapter();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        toastMsgShort(baseResponse.getMessage());
                    }
                }), "queryLocalRedeemGift");
    }

    /**
     * Walks giftList in its current order, so the selected gifts come out in the displayed sort
     * order; countSelected walks it the same way.
     */
    private List<LocalRedeemGift> getSelectedGifts() {
        List<LocalRedeemGift> gifts = new ArrayList();
        for (LocalRedeemGift gift : giftList) {
            if (gift.isSelect()) {
                gifts.add(gift);
            }
        }
        return gifts;
    }

    private int countSelected() {
        int count = 0;
        for (LocalRedeemGift gift : giftList) {
            if (gift.isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds JSON with one item per selected gift, using the barcode as the name and a fixed code
     * of "1".
     */
    private String buildGiftJson() {
        MemberList memberList = new MemberList();
        List<MemberItem> itemList = new ArrayList<>();
        for (LocalRedeemGift gift : giftList) {
            if (gift.isSelect()) {
                MemberItem item = new MemberItem();
                item.setName(gift.getBarcode());
                item.setCode("1");
                itemList.add(item);
            }
        }
        memberList.setItems(itemList);
        return JsonUtils.toJson(memberList);
    }

    private void postRefreshEvent() {
        FinishEvent finishEvent = new FinishEvent(true);
        EventBus.getDefault().post(finishEvent);
    }

    /**
     * Returns true when currentCredit exceeds the balance left after the gifts already selected.
     * An empty availableCredit means no limit and returns false. A selected gift whose points fail
     * to parse is left out of the sum.
     */
    private boolean hasInsufficientCredit(long currentCredit) {
        if (! TextUtils.isEmpty(availableCredit)) {
            long available = Long.valueOf(availableCredit);
            for (LocalRedeemGift gift : giftList) {
                if (gift.isSelect()) {
                    try {
                        available -= Long.valueOf(gift.getMemExchangePoints());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The gift's points are compared to the balance left after the selected gifts; the
            // loop above subtracts the points of each selected gift.
            if (available < currentCredit) {
                return true;
            }
        }
        return !true;
    }

}
