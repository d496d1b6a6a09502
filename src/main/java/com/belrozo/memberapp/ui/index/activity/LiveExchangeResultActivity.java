/*
 * Shows the outcome of an on-site gift redemption for one member and lets staff keep redeeming.
 * Member id, phone, name, available credit and optionally a finished order arrive as intent
 * extras. The screen lists the redeemed gifts, their point total and the remaining balance. To
 * continue, staff type a 13-character code or scan; both paths open ScanCodeActivity with the
 * member data. A RedeemOrderEvent delivered on the main thread then either appends a finished
 * order or supplies codes for a local redeem-order query. Camera permission goes through
 * EasyPermissions, and the request code decides which scan mode opens once permission is granted.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.DataWinAdapter;
import com.belrozo.memberapp.adapter.RedeemGiftAdapter3;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.domian.MemberRecord;
import com.belrozo.memberapp.model.RedeemOrderEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.net.domian.RedeemGift;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.NoScrollListView;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class LiveExchangeResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Extra keys shared with ScanCodeActivity and other callers; the member fields themselves use
     * plain string keys such as "member_id".
     */
    public static final String LIVE_EXCHANGE_RESULT = "live_exchange_result";
    public static final String LIVE_EXCHANGE_MEMBER_PHONE = "live_exchange_member_phone";
    public static final String LIVE_EXCHANGE_BAR_CODE = "live_exchange_bar_code";
    public static final String LIVE_EXCHANGE_SECURITY_CODE = "live_exchange_security_code";
    public static final String LIVE_EXCHANGE_CONTINUE = "live_exchange_continue";
    /**
     * Holds the single gift built from the current bar code and security code; each event clears
     * it and rebuilds it.
     */
    private List<RedeemGift> submitGifts;
    /**
     * Every received order's items are appended here and nothing in this class clears the list, so
     * the list and totals cover all redemptions made on this screen.
     */
    private List<RedeemGift> redeemGifts;
    private AlertDialogFragment alertDialog;

    private List<MemberRecord> entryList = new ArrayList<>();

    private LocalRedeemOrder redeemOrder;
    private int totalPoints;
    /**
     * Kept as a string and parsed with Integer.parseInt in showResultSummary, so it must hold an
     * integer when an order is shown.
     */
    private String availableCredit = "0";
    /**
     * Static flag: true from initView until onDestroy, readable from other classes without an
     * instance.
     */
    public static boolean isAlive = false;


    private EditText securityCodeEdit;
    private String securityCode;
    private Button scanButton;
    private NoScrollListView productListView;
    private RedeemGiftAdapter3 productAdapter;
    private TextView productNumberView;
    private TextView totalCreditView;
    private TextView accountBalanceView;
    private GridView entranceGridView;
    private long memberId;
    private String memberPhone;
    /**
     * One-element array whose slot 0 holds the current bar code; the array itself is passed to
     * queryLocalRedeemOrders, and slot 0 is rewritten by typing, the key listener and events.
     */
    private String[] barCodeHolder = {""};
    /**
     * The two request codes let the permission callbacks tell a quick scan (camera) apart from a
     * bar-code scan.
     */
    private int cameraRequestCode = 10001;
    private int barCodeRequestCode = 10002;
    private String memberName;

    /**
     * The extra keys used here must match those read in initData; no bar code or security code is
     * put here, so those extras stay null unless another caller sets them.
     */
    public static void actionIntent(Activity activity, LocalRedeemOrder redeemOrder, String availableCredit,
                                    long memberId, String memberPhone, String memberName) {
        Intent intent = new Intent(activity, LiveExchangeResultActivity.class);
        intent.putExtra(LIVE_EXCHANGE_RESULT, redeemOrder);
        intent.putExtra("member_available_credit", availableCredit);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_phone", memberPhone);
        intent.putExtra("member_name", memberName);
        activity.startActivity(intent);
    }

    /**
     * Despite its name, this queries local redeem orders for the member, org and operator using
     * the current bar and security codes, under tag "createLocalRedeemOrder". A non-empty result
     * appends and shows its first order. An empty result shows a failure dialog whose button
     * reopens the scanner. A request failure shows the error without reopening.
     */
    private void getLoadingDialog() {
        ApiRequests.queryLocalRedeemOrders(memberId, account.getOrgId(), account.getMemberId(), barCodeHolder,
                securityCode, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object model) {

                        ApiResult result = (ApiResult) model;
                        if (result.body() != null && ((ArrayList<LocalRedeemOrder>) result.body()).size() > 0) {
                            ArrayList<LocalRedeemOrder> data = (ArrayList<LocalRedeemOrder>) result.body();
                            redeemOrder = data.get(0);
                            addRedeemItems();
                            setAdapter();
                            showResultSummary();
                        } else if (!LiveExchangeResultActivity.this.destroyed && !LiveExchangeResultActivity.this.isFinishing()) {
                            showMessageDialog("兑换失败", true);
                        }

                    }

                    @Override
                    public void onFailure(BaseResponse error) {
                        showMessageDialog(error.getMessage(), false);
                    }
                }, context), "createLocalRedeemOrder");
    }

    /**
     * If camera permission is missing, a tip is shown and the request uses cameraRequestCode, so
     * granting opens the quick scan. The tip is removed in both permission callbacks.
     */
    private void checkCameraThenScan() {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            showPermissionTips(3);
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), cameraRequestCode, Manifest.permission.CAMERA);
        } else {
            openQuickScan();
        }
    }

    /**
     * Scan mode 3 carries only member data and no bar code; openBarCodeScan uses mode 1 and adds
     * the current bar code. Both set the continue flag.
     */
    private void openQuickScan() {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra(LIVE_EXCHANGE_CONTINUE, true);
        intent.putExtra("scan_code", 3);
        intent.putExtra("member_phone", memberPhone);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_name", memberName);
        intent.putExtra("member_available_credit", availableCredit);
        startActivity(intent);
    }

    private void openBarCodeScan() {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra(LIVE_EXCHANGE_CONTINUE, true);
        intent.putExtra("scan_code", 1);
        intent.putExtra("member_phone", memberPhone);
        intent.putExtra("member_id", memberId);
        intent.putExtra(LIVE_EXCHANGE_BAR_CODE, barCodeHolder[0]);
        intent.putExtra("member_name", memberName);
        intent.putExtra("member_available_credit", availableCredit);
        startActivity(intent);
    }


    /**
     * Pairs each entrance label with the icon at the same index, storing the icon id in the phone
     * field and the label in the address field for DataWinAdapter. The icon array must be at least
     * as long as the label array, or indexing fails.
     */
    private void initEntranceGrid() {
        String[] entrances = context.getResources().getStringArray(R.array.order_exchange_finish_fast_entrance);
        int[] icons = resolveIconIds(R.array.order_exchange_finish_fast_entrance_icon);
        for (int i = 0; i < entrances.length; i++) {
            MemberRecord memberRecord = new MemberRecord();
            memberRecord.setPhone("" + icons[i]);
            memberRecord.setAddress(entrances[i]);
            entryList.add(memberRecord);
        }

        DataWinAdapter adapter = new DataWinAdapter(context, entryList);
        entranceGridView.setAdapter(adapter);
        entranceGridView.setOnItemClickListener(this);
    }

    /**
     * A missing order or missing item list adds nothing; otherwise items are appended to the
     * existing gifts, not swapped in.
     */
    private void addRedeemItems() {
        if (redeemOrder == null || redeemOrder.getItems() == null) {
            return;
        }

        redeemGifts.addAll(redeemOrder.getItems());
    }

    /**
     * Hides the product list when there are no gifts. Otherwise it recomputes the total from
     * scratch on each call, so repeated calls do not double count.
     */
    private void showResultSummary() {
        if (redeemGifts.size() <= 0) {
            findRootViewById(R.id.quick_credit_product_list_view).setVisibility(View.GONE);
            return;
        } else {
            findRootViewById(R.id.quick_credit_product_list_view).setVisibility(View.VISIBLE);
        }


        productNumberView.setText(String.format(context.getResources().getString(R.string
                        .quick_exchange_result_product_number),
                memberName, redeemGifts.size()));

        totalPoints = 0;
        for (RedeemGift redeemGift : redeemGifts) {
            // A gift whose points do not parse is logged and skipped. For example, points "100",
            // "abc" and "50" give a total of 150.
            try {
                totalPoints += Integer.valueOf(redeemGift.getRedeemPoints());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        totalCreditView.setText(String.format(context.getResources().getString(R.string.cur_total_credit), totalPoints));
        // The balance is the available credit minus the total, e.g. credit "1000" minus 150 shows
        // 850 formatted by TextFormatUtils with " 积分".
        accountBalanceView.setText(TextFormatUtils.formatNumber("" + (Integer.parseInt(availableCredit) -
                totalPoints)) + " 积分");
    }

    private void setAdapter() {

        // The adapter keeps the redeemGifts reference from its first creation, so later appends
        // only need notifyDataSetChanged.
        if (productAdapter == null) {
            productAdapter = new RedeemGiftAdapter3(context, redeemGifts);
            productListView.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initData() {

        // Both lists are created before any order is processed, because addRedeemItems and
        // showResultSummary dereference them.
        submitGifts = new ArrayList<>();
        redeemGifts = new ArrayList<>();
        if (getIntent() != null) {
            memberId = getIntent().getLongExtra("member_id", 0);
            memberName = getIntent().getStringExtra("member_name");
            memberPhone = getIntent().getStringExtra("member_phone");
            securityCode = getIntent().getStringExtra(LIVE_EXCHANGE_SECURITY_CODE);
            // A missing bar-code extra leaves slot 0 as null.
            barCodeHolder[0] = getIntent().getStringExtra(LIVE_EXCHANGE_BAR_CODE);
            availableCredit = getIntent().getStringExtra("member_available_credit");


            // The initial gift uses the intent's codes with a fixed quantity of "1".
            RedeemGift redeemGift = new RedeemGift();
            redeemGift.setGiftCode(barCodeHolder[0]);
            redeemGift.setAntifakecode(securityCode);
            redeemGift.setQuantity("1");
            submitGifts.add(redeemGift);

            redeemOrder = (LocalRedeemOrder) getIntent().getSerializableExtra(LIVE_EXCHANGE_RESULT);
        }

        // The entrance grid is built whether or not an order came with the intent.
        initEntranceGrid();

        // An order passed by actionIntent is shown immediately, without a network call.
        if (redeemOrder != null) {
            addRedeemItems();
            setAdapter();
            showResultSummary();
        }
    }

    @Override
    public void initView() {
        isAlive = true;
        titleNameText.setText(R.string.scene_exchange);

        securityCodeEdit = (EditText) findRootViewById(R.id.quick_credit_security_code_et);
        securityCodeEdit.setOnKeyListener(keyListener);
        securityCodeEdit.addTextChangedListener(textWatcher);

        scanButton = (Button) findRootViewById(R.id.quick_credit_scan_btn);
        scanButton.setOnClickListener(this);

        productNumberView = (TextView) findRootViewById(R.id.quick_credit_result_product_number_tv);
        accountBalanceView = (TextView) findRootViewById(R.id.quick_credit_result_account_balance__tv);
        totalCreditView = (TextView) findRootViewById(R.id.cur_total_credit_tv);
        productListView = (NoScrollListView) findRootViewById(R.id.lv_order_exchange1);

        entranceGridView = (GridView) findRootViewById(R.id.gv_button);

        findRootViewById(R.id.btn_finish).setOnClickListener(this);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only exactly 13 characters switches the button to the next-step label; 12 or 14
            // characters show the scan label.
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
    View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the release of Enter is handled and consumed; other keys return false so the
            // field processes them normally.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String textCode = securityCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(textCode)) {
                        toastMsgShort("条形码不能为空");
                        return true;
                    }
                    // Thirteen or more characters are accepted here, while the button path
                    // requires exactly 13.
                    if (textCode.length() < 13) {
                        toastMsgShort("条形码不足13位");
                        return true;
                    }
                    // After storing the code, Enter starts the quick scan (mode 3), not the
                    // bar-code scan that the button uses.
                    barCodeHolder[0] = textCode;
                    checkCameraThenScan();
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.quick_credit_scan_btn:
                String text = securityCodeEdit.getText().toString();
                // Exactly 13 characters start the bar-code scan with that code; anything else,
                // including empty text, starts the quick scan.
                if (!TextUtils.isEmpty(text) && text.length() == 13) {
                    startBarCodeExchange(text);
                } else {
                    checkCameraThenScan();
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_exchange_result_layout;
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }

    /**
     * An event carrying an order is shown directly. Otherwise the bar code comes from the event,
     * written into the field with the cursor at the end, or from the field's current text. The
     * security code is replaced only when the event has a non-empty one, and then the local order
     * query runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedeemOrderEvent event) {
        if (event.redeemOrder != null) {
            redeemOrder = event.redeemOrder;
            addRedeemItems();
            setAdapter();
            showResultSummary();
            return;
        }

        if (!TextUtils.isEmpty(event.barCode)) {
            barCodeHolder[0] = event.barCode;
            securityCodeEdit.setText(barCodeHolder[0]);
            securityCodeEdit.setSelection(barCodeHolder[0].length());
        } else {
            barCodeHolder[0] = securityCodeEdit.getText().toString();
        }

        if (!TextUtils.isEmpty(event.securityCode)) {
            securityCode = event.securityCode;
        }

        RedeemGift redeemGift = new RedeemGift();
        redeemGift.setGiftCode(barCodeHolder[0]);
        redeemGift.setAntifakecode(securityCode);
        redeemGift.setQuantity("1");


        // Clearing first keeps exactly one gift, built from the latest codes.
        submitGifts.clear();
        submitGifts.add(redeemGift);

        getLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the entrance string array: 0 opens product scanning, 1
        // opens the member activity page with the auth token and phone. Every click, including
        // other positions, closes this screen.
        switch (position) {
            case 0:
                ScanCodeExchangeProductActivity.actionIntent(context, 1, account);
                break;
            case 1:
                String url = UrlConfig.getProgramActivityUrl(account.getAuthToken(), memberPhone);
                CommonWebViewActivity.actionIntentHttpsParams(context, url, "会员活动", true, false,
                        false);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Both request codes share the same denied handling: the tip is removed and a toast is
        // shown.
        if (requestCode == cameraRequestCode || requestCode == barCodeRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            openQuickScan();
        } else if (requestCode == barCodeRequestCode) {
            removePermissionTips();
            openBarCodeScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied with the original request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The code is stored first, so the scan opened after a later permission grant still has it.
     */
    private void startBarCodeExchange(String code) {
        barCodeHolder[0] = code;
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            showPermissionTips(3);
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), barCodeRequestCode, Manifest.permission.CAMERA);
        } else {
            openBarCodeScan();
        }

    }

    /**
     * Missing entries resolve to 0. The TypedArray is recycled once all ids are copied into the
     * returned plain array.
     */
    private int[] resolveIconIds(int iconIds) {
        TypedArray ta = context.getResources().obtainTypedArray(iconIds);
        int len = ta.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return resId;
    }


    private void showMessageDialog(String message, final boolean isOpenScan) {
        // Nothing is shown when the screen is closing or its state can no longer change, which
        // avoids committing a fragment too late.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // Any open dialog is dismissed first, so at most one is shown at a time.
        if (alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
        }
        alertDialog = new AlertDialogFragment(false);
        // A null or empty message becomes "", so the dialog always gets non-null text.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        alertDialog.setText(message).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismissAllowingStateLoss();
                        alertDialog = null;
                        // Only the empty-result case passes true, so dismissing that dialog goes
                        // straight back into camera scanning.
                        if (isOpenScan) {

                            checkCameraThenScan();
                        }
                    }
                }).setIcon(R.drawable.warning);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(alertDialog, null);
        ft.commit();
    }
}
