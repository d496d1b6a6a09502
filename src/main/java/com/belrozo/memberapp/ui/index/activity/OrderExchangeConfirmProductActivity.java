/*
 * Shows the gifts chosen for a points exchange, keeps their combined point cost up to date, and
 * passes the list on to the address step. Gifts arrive from the launching intent, from
 * ExchangeGiftsEvent posts handled on the main thread, or from a product lookup on a typed
 * barcode. Each of these paths appends to the same list and then calls setAdapter, which refreshes
 * the ListView and recomputes the total. The scan button either runs the typed-barcode lookup or
 * opens the camera scanner, asking for camera permission first when it is missing.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.ExchangeGiftsEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.adapter.RedeemGiftAdapter;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class OrderExchangeConfirmProductActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set to true in initView and to false in onDestroy, so it tells whether an instance sits
     * between those two calls. Being static, it is one flag shared by every instance.
     */
    public static boolean isAlive = false;
    public static final String SCANED_GIFT = "scaned_gift";
    public static final String SCANED_GIFT_LIST = "scaned_gift_list";

    /**
     * Both permission callbacks compare against this value, so they react only to the camera
     * request made by this screen.
     */
    private int cameraRequestCode = 10001;

    private TextView balanceTextView, totalCreditTextView;
    private EditText keywordInput;
    private Button scanButton;
    private ListView giftListView;
    private RedeemGiftAdapter adapter;
    /**
     * The adapter built in setAdapter is given this same list object. Items must therefore be
     * added to it in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<LocalRedeemGift> gifts;
    private int totalPoints;
    private long memberId;
    private String memberPhone, availableCredit;

    /**
     * Puts the gift under SCANED_GIFT. initData reads that key before SCANED_GIFT_LIST, so a
     * single gift takes precedence if both are present.
     */
    public static void actionIntent(Activity activity, LocalRedeemGift gift, long memberId, String memberPhone, String availableCredit) {
        Intent intent = new Intent(activity, OrderExchangeConfirmProductActivity.class);
        intent.putExtra(SCANED_GIFT, gift);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_phone", memberPhone);
        intent.putExtra("member_available_credit", availableCredit);
        activity.startActivity(intent);
    }

    public static void actionIntent(Activity activity, List<LocalRedeemGift> gifts, long memberId, String memberPhone, String availableCredit) {
        Intent intent = new Intent(activity, OrderExchangeConfirmProductActivity.class);
        // The cast means the caller's list must be a Serializable implementation such as
        // ArrayList; any other list throws ClassCastException here.
        intent.putExtra(SCANED_GIFT_LIST, (Serializable) gifts);
        intent.putExtra("member_phone", memberPhone);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_available_credit", availableCredit);
        activity.startActivity(intent);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Only relabels the button. onClick repeats the same 13-character test to decide whether a
        // tap looks up the text or opens the scanner.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // a complete 13-digit barcode can be looked up directly instead of scanning
            if (!TextUtils.isEmpty(s) && s.length() == 13) {
                scanButton.setText(R.string.next_step);
            } else {
                scanButton.setText(R.string.scan_code);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_exchange1;
    }

    private void launchScanner() {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("scan_code", 3);
        intent.putExtra("is_order_exchange", true);
        startActivity(intent);
    }


    /**
     * Builds the adapter on the first call and only notifies it on later calls, because it already
     * shares the gifts list.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new RedeemGiftAdapter(context, gifts);
            giftListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The total is rebuilt from zero on every call, so a gift is never counted twice. For
        // example, gifts worth 100 and 250 points give 350, which is placed into the
        // cur_total_need_credit format string.
        totalPoints = 0;
        for (LocalRedeemGift g : gifts) {
            totalPoints += Integer.valueOf(g.getMemExchangePoints());
        }

        totalCreditTextView.setText(String.format(context.getResources().getString(R.string.cur_total_need_credit), totalPoints));
    }

    @Override
    public void initData() {
        // balanceTextView is set from initView, so initView must run before this method.
        gifts = new ArrayList();
        if (getIntent() != null) {
            memberId = getIntent().getLongExtra("member_id", 0);
            memberPhone = getIntent().getStringExtra("member_phone");
            availableCredit = getIntent().getStringExtra("member_available_credit");
            balanceTextView.setText(TextFormatUtils.formatNumber(availableCredit));
            LocalRedeemGift gift = (LocalRedeemGift) getIntent().getSerializableExtra(SCANED_GIFT);
            if (gift != null) {
                gifts.add(gift);
                setAdapter();
            } else {
                // This local variable shadows the field. The intent's list is copied into the
                // field through this.gifts.
                List<LocalRedeemGift> gifts = (List<LocalRedeemGift>) getIntent().getSerializableExtra(SCANED_GIFT_LIST);
                if (gifts != null && gifts.size() > 0) {
                    this.gifts.addAll(gifts);
                    setAdapter();
                }
            }
        }
    }

    @Override
    public void initView() {
        isAlive = true;
        titleNameText.setText(R.string.order_exchange);

        keywordInput = findRootViewById(R.id.et_input_keyword);
        keywordInput.addTextChangedListener(textWatcher);

        balanceTextView = findRootViewById(R.id.order_exchange_balance_tv);
        totalCreditTextView = findRootViewById(R.id.cur_total_credit_tv);

        findRootViewById(R.id.btn_next_step).setOnClickListener(this);

        scanButton = findRootViewById(R.id.btn_scan_bar_code);
        scanButton.setOnClickListener(this);

        giftListView = findRootViewById(R.id.lv_order_exchange1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                OrderExchangeConfirmAddressActivity.actionIntent(this, gifts, memberId, memberPhone);
                break;
            case R.id.btn_scan_bar_code:
                String keywords = keywordInput.getText().toString();
                // Exactly 13 characters triggers a server lookup instead of the camera. Any other
                // length, including an empty field, falls through to the scanner path.
                if (!TextUtils.isEmpty(keywords) && keywords.length() == 13) {
                    findProductByBarcode(keywords);
                } else {
                    // When camera permission is missing, the method requests it and returns. The
                    // scanner is opened later by onPermissionsGranted, if the user grants it.
                    if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                        showPermissionTips(3);
                        EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), cameraRequestCode, Manifest.permission.CAMERA);
                        return;
                    }
                    launchScanner();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }

    /**
     * A single gift is checked first, then a list, then the selected flag. An event carrying a
     * gift or gifts therefore never closes the page. The selected flag is what
     * OrderExchangeDoneActivity.finish posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangeGiftsEvent event) {
        if (event.gift != null) {
            gifts.add(event.gift);
            setAdapter();
        } else if (event.gifts != null) {
            gifts.addAll(event.gifts);
            setAdapter();
        } else if (event.selected) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            launchScanner();
        }
    }

    /**
     * Passes the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * The string is the tag that identifies this request.
     */
    private void findProductByBarcode(String barcode) {
        ApiRequests.fetchProducts(barcode, new ProgressSubscriber(new ResultCallback<ApiResult<ArrayList<Product>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<Product>> res) {
                // Only the first matching product is turned into a gift. An empty or null result
                // adds nothing and shows no message.
                if (res.getData() != null && res.getData().size() > 0) {
                    LocalRedeemGift gift = new LocalRedeemGift();
                    gift.setName(res.getData().get(0).getProdName());
                    gift.setMemExchangePoints(res.getData().get(0).getShoppingpoints());
                    gift.setType(res.getData().get(0).getType());
                    gift.setPrice(res.getData().get(0).getPrice());
                    gift.setCreateTime(res.getData().get(0).getCreateTime());
                    gift.setUpdateTime(res.getData().get(0).getUpdateTime());
                    gifts.add(gift);
                    setAdapter();
                }
            }

            @Override
            public void onFailure(BaseResponse errorRes) {
                // Shows the server's error message. The gift list is left unchanged.
                toastMsgLong(errorRes.getMessage());
            }
        }, context), "findProductListByBarcode");
    }

}
