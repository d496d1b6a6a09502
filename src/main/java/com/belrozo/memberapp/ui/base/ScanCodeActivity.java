/*
 * Runs a camera scanner with a hidden manual-entry panel, and sends every code it gets to one of
 * about a dozen follow-up actions picked by the scan type. getLoadingDialog reads the scan type
 * and the member data from the launching intent, and initView then builds the scanner, inflates
 * the overlay for that type and wires its buttons. Codes arrive from the camera through
 * handleResult, from a gallery image decoded on a worker thread through messageHandler, or from
 * the input panel through the Enter key and the scan button. Each path ends in handleScanCode,
 * which normalizes the code and, by scanType, calls a backend lookup, posts an EventBus event,
 * returns an activity result or opens another screen. The scanner and the inactivity tracker
 * follow onResume and onPause, and alertDialogFragment keeps at most one warning dialog on screen.
 */
package com.belrozo.memberapp.ui.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.SubscriberOnNextListener;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.model.CallbackEvent;
import com.belrozo.memberapp.model.CloseEvent;
import com.belrozo.memberapp.model.ExchangeGiftsEvent;
import com.belrozo.memberapp.model.FinishEvent;
import com.belrozo.memberapp.model.GiftRefreshEvent;
import com.belrozo.memberapp.model.RedeemOrderEvent;
import com.belrozo.memberapp.model.SearchEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CommonScanRule;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.ScanCodeWebQueryParams;
import com.belrozo.memberapp.net.domian.ScanPointTips;
import com.belrozo.memberapp.ui.index.activity.CancellationAfterVerificationRecordActivity;
import com.belrozo.memberapp.ui.index.activity.ClerkIntegralActActivity;
import com.belrozo.memberapp.ui.index.activity.ConfirmDeliveryCodeActivity;
import com.belrozo.memberapp.ui.index.activity.InputDeliveryCodeActivity;
import com.belrozo.memberapp.ui.index.activity.LiveExchangeResultActivity;
import com.belrozo.memberapp.ui.index.activity.OrderExchangeConfirmProductActivity;
import com.belrozo.memberapp.ui.index.activity.QueryProductActivity;
import com.belrozo.memberapp.ui.index.activity.QuickExchangeGiftActivity;
import com.belrozo.memberapp.ui.index.activity.RetrieveDeliveryCodeActivity;
import com.belrozo.memberapp.ui.index.activity.ScanCodeExchangeProductActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.utils.ScreenUtils;
import com.google.gson.reflect.TypeToken;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanCodeActivity extends BaseActivity implements app.scan.view.ScannerView.ResultHandler, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String   TAG                                   = "ScanCodeActivity";
    /**
     * The two message codes let the worker thread that decodes a gallery image report success or
     * failure back to messageHandler on the main thread.
     */
    private static final int      MSG_DECODE_SUCCESS                    = 200;
    private static final int      MSG_DECODE_FAILED                     = 300;
    /**
     * Request code for the image chooser started by openImagePicker; onActivityResult acts only on
     * this code and only when the result is RESULT_OK.
     */
    private static final int      REQUEST_CODE_PICK_IMAGE               = 100;

    /**
     * Extra key read into isOrderExchange; onClick also writes it into the intent for
     * QuickExchangeGiftActivity, and only when the flag is true.
     */
    public static final String    IS_ORDER_EXCHANGE             = "is_order_exchange";
    public static final String    MEMBER_NAME                         = "member_name";
    public static final String    MEMBER_ID                           = "member_id";
    public static final String    MEMBER_PHONE                        = "member_phone";
    public static final String    MEMBER_AVAILABLE_CREDIT             = "member_available_credit";
    /**
     * Extra key for isCurPageInputCode; getLoadingDialog falls back to true when the extra is
     * missing.
     */
    public static final String    CURRENT_PAGE_INPUT_CODE             = "CURRENT_PAGE_INPUT_CODE";

    /**
     * 防伪码
     */
    public static final int       INTENT_SECURITY_CODE                = 0X01;

    /**
     * ID码
     */
    public static final int       INTENT_ID_CODE                      = 0;

    /**
     * 条形码
     */
    public static final int       INTENT_BAR_CODE                     = 0X03;

    /**
     * 条形码 (不兑换礼品)
     */
    public static final int       INTENT_BAR_CODE_WITHOUT_EXCHANGE    = 0X04;

    /**
     * Shares its overlay with INTENT_BAR_CODE_RETURN_PRODUCT_NAME and scans in bar-code mode; the
     * result goes out as a SearchEvent before the screen finishes.
     */
    public static final int       INTENT_BAR_CODE_IN_QUERY_PRODUCT    = 0X05;

    /**
     * A 16-character security code with no follow-up exchange. With no member phone it opens
     * ScanCodeExchangeProductActivity; with one, confirmExchangeCode asks the user to confirm
     * first.
     */
    public static final int       INTENT_SECURITY_CODE_WITHOUT_EXCHANGE    = 0X02;

    /**
     * Both web QR modes post the code as a CallbackEvent and finish. The first uses its own
     * overlay and does no length check; 0X11 is hexadecimal 17, so it does not clash with the
     * decimal 11 of INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE.
     */
    public static final int       INTENT_WEB_QR_CODE_COMMON            = 0X06;
    public static final int       INTENT_WEB_QR_CODE_COMMON2           = 0X11;

    /**
     * Both return modes post a CallbackEvent only when the normalized code is exactly 16
     * characters long. 0x10 is 16 and 0x09 is 9, so neither clashes with the decimal 10 of
     * INTENT_BAR_CODE_RETURN_PRODUCT_NAME.
     */
    public static final int       INTENT_SECURITY_CODE_RETURN_CODE2   = 0x10;
    public static final int       INTENT_SECURITY_CODE_RETURN_CODE    = 0x09;

    /**
     * Looks the barcode up through openProductByBarcode and opens the product detail web page; the
     * overlay also has a button that opens QueryProductActivity.
     */
    public static final int       INTENT_BAR_CODE_IN_SEARCH_PRODUCT = 0X07;

    /**
     * Works like INTENT_WEB_QR_CODE_COMMON, posting a CallbackEvent, but initView puts the scanner
     * into bar-code formats.
     */
    public static final int       INTENT_WEB_BAR_CODE_COMMON          = 0X08;

    /**
     * Same SearchEvent result as INTENT_BAR_CODE_IN_QUERY_PRODUCT, on the same overlay, in
     * bar-code mode.
     */
    public static final int       INTENT_BAR_CODE_RETURN_PRODUCT_NAME = 10;

    /**
     * 用于获取物流码
     */
    public static final int       INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE = 11;

    /**
     * Expects an http URL that carries a fucodeNo= parameter; handleActivationUrl opens the
     * activation page or shows an error dialog.
     */
    public static final int       INTENT_SCAN_LUCKY_CODE = 14;

    /**
     * 扫码提货
     */
    public static final int       INTENT_SCAN_DELIVERY_CODE = 13;

    /**
     * Sends the scanned code to the backend through handleGiftCode, then asks the gift list to
     * reload.
     */
    public static final int       INTENT_SCAN_GIFT = 12;

    /**
     * General scan entry. It skips format restriction and security-code normalization, and matches
     * the raw text against the stored rules in matchCommonScanRule to pick a destination.
     */
    public static final int       INTENT_SCAN_INDEX_COMMON = 15;

    /**
     * Extra key that carries the scan type. The same key tells ScanCodeExchangeProductActivity the
     * code type, with the values 2 and 11 in this class.
     */
    public static final String    CODE_TYPE          = "scan_code";

    /**
     * When true, the write-code button swaps the camera overlay for the inline input panel; when
     * false, it hands off to ScanCodeExchangeProductActivity and finishes.
     */
    private boolean               isCurPageInputCode                  = true;

    /**
     * Set in initView from scanType. It picks the finder shape and the decoder formats, and
     * openImagePicker and the write-code button log their tracking events only when it is false.
     */
    private boolean               isBarCodeMode                       = false;

    private final String[]        cameraPermissions                   = {Manifest.permission.CAMERA};

    /**
     * The two request codes let onPermissionsGranted and onPermissionsDenied tell a camera request
     * from a storage request.
     */
    private int cameraPermissionRequestCode = 10001;

    private final String[]        storagePermissions                  = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private int storagePermissionRequestCode = 10002;

    /**
     * Created in initView and added to fl_container; onResume starts the camera, onPause stops it,
     * and the flash, zoom and rescan calls all go through it.
     */
    private app.scan.view.ScannerView           scanner;

    /**
     * Filled in by getLoadingDialog before any view work, since every switch in this class reads
     * it.
     */
    private int scanType;
    private Bundle                intentExtras;
    /**
     * Written on the main thread in onActivityResult, then read by the decode worker thread it
     * starts.
     */
    private String                imagePath;
    /**
     * A Handler built with no Looper binds to the thread that constructs the activity, so its
     * messages are handled on the main thread. It also carries the delayed rescan runnable posted
     * in handleResult, and onPause clears everything queued on it.
     */
    private Handler               messageHandler                      = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DECODE_SUCCESS:
                    // A decoded gallery image goes through the same path as a live camera scan.
                    handleScanCode((String) msg.obj);
                    break;
                case MSG_DECODE_FAILED:
                    toastMsgLong("图片中未发现产品二维码，请重新操作");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Barcode scanned in the INTENT_BAR_CODE step and carried into the INTENT_SECURITY_CODE
     * screen, where liveExchangeCode needs it together with the security code.
     */
    private String                liveExchangeBarCode;
    private long memberId;
    /**
     * When true, a successful live exchange is posted back as a RedeemOrderEvent instead of
     * opening LiveExchangeResultActivity.
     */
    private boolean liveExchangeContinue;
    private String memberPhone;
    private String                memberName;
    private String                memberAvailableCredit;
    /**
     * The one dialog slot. showErrorDialog, showResultDialog and confirmExchangeCode each dismiss
     * the dialog held here before adding a new one, so warnings never stack.
     */
    private AlertDialogFragment alertDialogFragment;
    /**
     * FrameLayout that holds the scan overlay and the input panel; the panel is added last, so it
     * sits on top, and the code shows only one of the two at a time.
     */
    private FrameLayout           rootLayout;
    private View scanCodeView;
    private View inputCodeView;
    protected TextView tipsTextView;
    protected EditText codeEditText;
    /**
     * Created on first use by showLoadingDialog and set back to null after dismissal, so the next
     * show builds a fresh dialog.
     */
    private LoadingDialog        loadingDialog3;
    private RadioGroup            exchangeModeGroup;
    private RadioButton           sceneExchangeButton;
    private RadioButton           orderExchangeButton;
    /**
     * Starts from the IS_ORDER_EXCHANGE extra; in INTENT_BAR_CODE mode the radio listener may
     * change it. handleScanCode uses it to choose between looking up a gift and starting a live
     * exchange.
     */
    private boolean                isOrderExchange;
    private CheckBox              flashCheckBox;
    private TextView              flashTipsView;
    /**
     * Assigned in initData; matchCommonScanRule reads the scan rules from it and the member point
     * button writes a preference to it.
     */
    private PreferenceStore       configCache;
    /**
     * Filled from stored JSON on the first common scan. It stays null when parsing fails, so the
     * next scan tries again.
     */
    private ArrayList<CommonScanRule> commonScanRules;

    /**
     * Keeps the scan button label in step with what onClick does for btn_scan: with an empty field
     * the button returns to the camera, and with text it submits the code.
     */
    TextWatcher                   inputTextWatcher                    = new TextWatcher() {
                                                                          @Override
                                                                          public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                              if (TextUtils.isEmpty(s)) {
                                                                                  Button scanButton = (Button) findRootViewById(R.id.btn_scan);
                                                                                  scanButton.setText(R.string.scan);
                                                                              } else {
                                                                                  Button scanButton = (Button) findRootViewById(R.id.btn_scan);
                                                                                  scanButton.setText(R.string.confirm);
                                                                              }
                                                                          }

                                                                          @Override
                                                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                          }

                                                                          @Override
                                                                          public void afterTextChanged(Editable s) {
                                                                          }
                                                                      };
    
    /**
     * Attached only in INTENT_BAR_CODE mode. The checked radio button sets isOrderExchange, which
     * handleScanCode and the exchange-gift button read later.
     */
    private RadioGroup.OnCheckedChangeListener exchangeModeListener = new RadioGroup.OnCheckedChangeListener() {
                                                                          @Override
                                                                          public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                                              switch (checkedId) {
                                                                                  case R.id.rb_order_exchange:
                                                                                      isOrderExchange = true;
                                                                                      break;
                                                                                  case R.id.rb_scene_exchange:
                                                                                      isOrderExchange = false;
                                                                                      break;
                                                                              }
                                                                          }
                                                                      };
    
    /**
     * toggleFlash flips the torch rather than setting a state, so the torch follows the checkbox
     * only while every check change leads to exactly one toggle. The flash tips are hidden while
     * the box is checked.
     */
    CompoundButton.OnCheckedChangeListener flashCheckListener = new CompoundButton.OnCheckedChangeListener() {
                                                                          @Override
                                                                          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                              if (scanner != null) {
                                                                                  scanner.toggleFlash();
                                                                              }
                                                                              if (isChecked) {
                                                                                  flashTipsView.setVisibility(View.INVISIBLE);
                                                                              } else {
                                                                                  flashTipsView.setVisibility(View.VISIBLE);
                                                                              }
                                                                          }
                                                                      };
    
    /**
     * Handles only the key-up of Enter, so one press submits once; every other key event returns
     * false and reaches the EditText as usual. An empty field shows a toast and submits nothing.
     */
    View.OnKeyListener            enterKeyListener                    = new View.OnKeyListener() {
                                                                          @Override
                                                                          public boolean onKey(View v, int keyCode, KeyEvent event) {
                                                                              if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                                                                                  String code = codeEditText.getText().toString();
                                                                                  if (TextUtils.isEmpty(code)) {
                                                                                      toastMsgLong("不能为空");
                                                                                      return true;
                                                                                  }
                                                                                  handleScanCode(code);
                                                                                  return true;
                                                                              }
                                                                              return false;
                                                                          }
                                                                      };
    /**
     * Created in initView; handleResult reports each scan to it, and onPause and onResume pause
     * and resume it along with the activity.
     */
    private app.scan.core.InactivityTimer           tracker;

    /**
     * Gets the preference store and, if the camera permission is missing, shows the permission tip
     * panel and asks for the permission. The answer comes back through onRequestPermissionsResult
     * to the two permission callbacks below.
     */
    @Override
    public void initData() {
        configCache = PreferenceStore.getInstance();

        if (!EasyPermissions.hasPermissions(context, cameraPermissions)) {
            // The tip panel shown here is taken down again in onPermissionsGranted or
            // onPermissionsDenied.
            showPermissionTips(3);
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), cameraPermissionRequestCode, cameraPermissions);
        }
    }

    /**
     * Fetches a hint text and shows it on the v_tips button, but only when the response has a
     * body; a failure leaves the button as it is. Only the INTENT_SECURITY_CODE_WITHOUT_EXCHANGE
     * and INTENT_SCAN_INDEX_COMMON setups call it.
     */
    private void loadScanPointTips() {

        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result != null && result.body() != null) {
                    Button tipsButton = (Button) findRootViewById(R.id.v_tips);
                    tipsButton.setVisibility(View.VISIBLE);
                    tipsButton.setText(((ScanPointTips) result.body()).getHint());
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber(onNextListener);

        // The "getScanPointTips" tag is the one onDestroy unsubscribes.
        ApiRequests.getScanPointTips(subscriber, "getScanPointTips");
    }

    /**
     * 初始化扫描界面
     */
    private void inflateScanLayout() {
        // Picks the overlay layout for scanType; several modes share a layout. A scanType outside
        // the constants leaves scanCodeView null, and only the input panel is added.
        switch (scanType) {
            case INTENT_ID_CODE:
                scanCodeView = View.inflate(context, R.layout.scan_id_code_layout, null);
                break;
            case INTENT_SECURITY_CODE:
                scanCodeView = View.inflate(context, R.layout.scan_security_code_layout, null);
                break;
            case INTENT_BAR_CODE_WITHOUT_EXCHANGE:
                scanCodeView = View.inflate(context, R.layout.scan_bar_code_without_exchange_layout, null);
                break;
            case INTENT_SECURITY_CODE_WITHOUT_EXCHANGE:
                scanCodeView = View.inflate(context, R.layout.scan_security_code_without_exchange_for_index_layout, null);
                break;
            case INTENT_BAR_CODE:
                scanCodeView = View.inflate(context, R.layout.scan_bar_code_layout, null);
                break;
            case INTENT_BAR_CODE_IN_QUERY_PRODUCT:
            case INTENT_BAR_CODE_RETURN_PRODUCT_NAME:
                scanCodeView = View.inflate(context, R.layout.scan_bar_code_to_query_product_layout, null);
                break;
            case INTENT_WEB_QR_CODE_COMMON:
                scanCodeView = View.inflate(context, R.layout.scan_qr_code_to_common_layout, null);
                break;
            case INTENT_BAR_CODE_IN_SEARCH_PRODUCT:
                scanCodeView = View.inflate(context, R.layout.scan_bar_code_to_search_product_layout, null);
                break;
            case INTENT_WEB_BAR_CODE_COMMON:
                scanCodeView = View.inflate(context, R.layout.scan_bar_code_to_common_layout, null);
                break;
            case INTENT_SECURITY_CODE_RETURN_CODE:
            case INTENT_SCAN_GIFT:
            case INTENT_SECURITY_CODE_RETURN_CODE2:
            case INTENT_WEB_QR_CODE_COMMON2:
                scanCodeView = View.inflate(context, R.layout.scan_security_code_without_exchange_layout, null);
                break;
            case INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE:
                scanCodeView = View.inflate(context, R.layout.scan_security_code_without_exchange_layout, null);
                break;
            case INTENT_SCAN_DELIVERY_CODE:
                scanCodeView = View.inflate(context, R.layout.scan_delivery_code_layout, null);
                break;
            case INTENT_SCAN_LUCKY_CODE:
                scanCodeView = View.inflate(context, R.layout.scan_lucky_code_layout, null);
                break;
            case INTENT_SCAN_INDEX_COMMON:
                scanCodeView = View.inflate(context, R.layout.scan_security_code_without_exchange_for_index_layout, null);
                break;
        }

        // The input panel is inflated for every mode and added after the overlay, so it lies above
        // it in the FrameLayout; it starts hidden until the write-code button shows it.
        inputCodeView = View.inflate(context, R.layout.activity_input_security_code, null);
        if (scanCodeView != null) {
            rootLayout.addView(scanCodeView);
        }
        rootLayout.addView(inputCodeView);
        inputCodeView.setVisibility(View.GONE);
        LogUtils.d(TAG, "handleView--");
    }

    /**
     * Must run after inflateScanLayout, because the views it looks up belong to the inflated
     * overlay and input panel. It sets the title and tips for each mode and attaches only the
     * buttons that mode's layout uses.
     */
    private void initScanViews() {
        tipsTextView = (TextView) findRootViewById(R.id.tips_input_tv);
        codeEditText = (EditText) findRootViewById(R.id.et_code);
        codeEditText.setOnKeyListener(enterKeyListener);
        codeEditText.addTextChangedListener(inputTextWatcher);

        // btn_scan is in the input panel, so every mode gets it, whatever its overlay.
        findRootViewById(R.id.btn_scan).setOnClickListener(this);
        switch (scanType) {
            case INTENT_WEB_QR_CODE_COMMON:
                titleNameText.setText(R.string.scan_qr_code);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                break;

            case INTENT_BAR_CODE_IN_SEARCH_PRODUCT:
                titleNameText.setText(R.string.scan_bar_code);

                findRootViewById(R.id.layout_view_product).setOnClickListener(this);

                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                break;

            case INTENT_BAR_CODE_IN_QUERY_PRODUCT:
            case INTENT_BAR_CODE_RETURN_PRODUCT_NAME:
                titleNameText.setText(R.string.scan_bar_code);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                break;
            case INTENT_WEB_BAR_CODE_COMMON:
                titleNameText.setText(R.string.scan_bar_code);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                break;
            case INTENT_SECURITY_CODE_RETURN_CODE:
                titleNameText.setText(R.string.scan_security_code);
                tipsTextView.setText(R.string.tips_input_or_scan_16_code);

                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                // This return mode hides the whole button row, so the user can only scan with the
                // camera: there is no manual entry and no album pick.
                scanCodeView.findViewById(R.id.btn_lyt).setVisibility(View.GONE);
                break;

            case INTENT_SECURITY_CODE_WITHOUT_EXCHANGE:
            case INTENT_SCAN_GIFT:
            case INTENT_SECURITY_CODE_RETURN_CODE2:
            case INTENT_WEB_QR_CODE_COMMON2:
                // Four modes share one overlay; only INTENT_SECURITY_CODE_WITHOUT_EXCHANGE gets
                // its own title, the point hint and the member point button.
                if (scanType == INTENT_SECURITY_CODE_WITHOUT_EXCHANGE) {
                    titleNameText.setText(R.string.integral);
                } else {
                    titleNameText.setText(R.string.scan_security_code);
                }
                tipsTextView.setText(R.string.tips_input_or_scan_16_code);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                findRootViewById(R.id.btn_write_code).setOnClickListener(this);
                findRootViewById(R.id.btn_find_from_albums).setOnClickListener(this);
                if (scanType == INTENT_SECURITY_CODE_WITHOUT_EXCHANGE) {
                    loadScanPointTips();
                    View pointFavourView = findRootViewById(R.id.btn_member_point_code);
                    pointFavourView.setOnClickListener(this);
                    pointFavourView.setVisibility(View.VISIBLE);
                }
                break;

            case INTENT_ID_CODE:
                titleNameText.setText(R.string.scan_id_code);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                break;
            case INTENT_BAR_CODE:
                titleNameText.setText(R.string.scan_bar_code);
                tipsTextView.setText(R.string.tips_input_or_scan_13_bar_code);
                codeEditText.setHint(R.string.hint_13_bar_code);
                
                // The radio buttons are hidden, but the listener is attached before setChecked, so
                // checking a button still runs exchangeModeListener and sets isOrderExchange to
                // match the chosen mode.
                exchangeModeGroup = (RadioGroup) findRootViewById(R.id.rg_exchange);
                exchangeModeGroup.setOnCheckedChangeListener(exchangeModeListener);
                sceneExchangeButton = (RadioButton) findRootViewById(R.id.rb_scene_exchange);
                orderExchangeButton = (RadioButton) findRootViewById(R.id.rb_order_exchange);
                sceneExchangeButton.setVisibility(View.GONE);
                orderExchangeButton.setVisibility(View.GONE);
                
                // Whichever mode is selected, the button for the other mode is disabled while that
                // mode's follow-up screen still reports itself alive.
                if (!isOrderExchange) {
                    sceneExchangeButton.setChecked(true);
                    if (LiveExchangeResultActivity.isAlive) {
                        orderExchangeButton.setEnabled(false);
                    }
                } else {
                    orderExchangeButton.setChecked(true);
                    if (OrderExchangeConfirmProductActivity.isAlive) {
                        sceneExchangeButton.setEnabled(false);
                    }
                }
                
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                
                findRootViewById(R.id.btn_write_code).setOnClickListener(this);
                findRootViewById(R.id.btn_find_from_albums).setOnClickListener(this);
                findRootViewById(R.id.btn_exchange_present).setOnClickListener(this);
                break;
            case INTENT_BAR_CODE_WITHOUT_EXCHANGE:
                titleNameText.setText(R.string.scan_bar_code);
                tipsTextView.setText(R.string.tips_input_or_scan_13_bar_code);
                
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                
                findRootViewById(R.id.btn_write_code).setOnClickListener(this);
                findRootViewById(R.id.btn_find_from_albums).setOnClickListener(this);
                break;
            case INTENT_SECURITY_CODE:
                titleNameText.setText(R.string.scan_security_code);
                tipsTextView.setText(R.string.tips_input_or_scan_16_code);
                
                // Unlike INTENT_BAR_CODE, no listener is attached here, so checking the scene
                // button leaves isOrderExchange as read from the extras.
                exchangeModeGroup = (RadioGroup) findRootViewById(R.id.rg_exchange);
                sceneExchangeButton = (RadioButton) findRootViewById(R.id.rb_scene_exchange);
                orderExchangeButton = (RadioButton) findRootViewById(R.id.rb_order_exchange);
                sceneExchangeButton.setEnabled(false);
                orderExchangeButton.setEnabled(false);
                
                sceneExchangeButton.setChecked(true);


                sceneExchangeButton.setVisibility(View.GONE);
                orderExchangeButton.setVisibility(View.GONE);
                
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                
                findRootViewById(R.id.btn_write_code).setOnClickListener(this);
                findRootViewById(R.id.btn_find_from_albums).setOnClickListener(this);
                findRootViewById(R.id.btn_exchange_present).setOnClickListener(this);
                break;
            case INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE:
                titleNameText.setText(R.string.scan_logistics_code);
                tipsTextView.setText(R.string.tips_input_or_scan_12_logistics_code);

                // Typed logistics codes are capped at 12 characters. setFilters replaces the
                // field's existing filter list rather than adding to it.
                codeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12), });
                
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);

                findRootViewById(R.id.btn_write_code).setOnClickListener(this);
                // Logistics codes can only be scanned or typed, so the album button is hidden.
                findRootViewById(R.id.btn_find_from_albums).setVisibility(View.GONE);
                ((TextView) findRootViewById(R.id.tv_scan_tips)).setText(R.string.align_logistics_code_in_frame);
                break;
            case INTENT_SCAN_DELIVERY_CODE:
                // Delivery mode uses its own overlay buttons, and the right title text leads to
                // the verification record list through onClick.
                titleNameText.setText("扫描提货码");
                titleRightText.setText("核销记录");
                titleRightText.setVisibility(View.VISIBLE);
                titleRightText.setOnClickListener(this);

                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                findRootViewById(R.id.btn_write_delivery_code).setOnClickListener(this);
                findRootViewById(R.id.btn_find_delivery_code).setOnClickListener(this);
                break;
            case INTENT_SCAN_LUCKY_CODE:
                titleNameText.setText("激活福码");
                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);
                break;
            // The index mode reuses the layout of INTENT_SECURITY_CODE_WITHOUT_EXCHANGE and, like
            // it, loads the point hint and shows the member point button.
            case INTENT_SCAN_INDEX_COMMON:
                titleNameText.setText("扫一扫");
                ((TextView) findRootViewById(R.id.tv_scan_tips)).setText(R.string.align_common_scan_in_frame);
                tipsTextView.setText(R.string.tips_input_or_scan_16_code);

                flashTipsView = (TextView) findRootViewById(R.id.tv_flash_tips);
                flashCheckBox = (CheckBox) findRootViewById(R.id.btn_flash);
                flashCheckBox.setOnCheckedChangeListener(flashCheckListener);

                findRootViewById(R.id.btn_write_code).setOnClickListener(this);
                findRootViewById(R.id.btn_find_from_albums).setOnClickListener(this);

                loadScanPointTips();
                View pointFavourView = findRootViewById(R.id.btn_member_point_code);
                pointFavourView.setOnClickListener(this);
                pointFavourView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The order of steps matters: getLoadingDialog sets scanType, which decides isBarCodeMode; the
     * finder and scanner are built from that mode; and the overlay is inflated before
     * initScanViews looks up its views.
     */
    @Override
    public void initView() {
        getLoadingDialog();
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);

        FrameLayout cameraLayout = (FrameLayout) findViewById(R.id.fl_container);

        // Seven scan types use bar-code mode. For example, INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE
        // counts as a bar-code scan, while INTENT_SCAN_GIFT falls to the default and scans QR
        // codes.
        switch (scanType) {
            case INTENT_BAR_CODE:
            case INTENT_BAR_CODE_WITHOUT_EXCHANGE:
            case INTENT_BAR_CODE_IN_QUERY_PRODUCT:
            case INTENT_BAR_CODE_IN_SEARCH_PRODUCT:
            case INTENT_WEB_BAR_CODE_COMMON:
            case INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE:
            case INTENT_BAR_CODE_RETURN_PRODUCT_NAME:
                isBarCodeMode = true;
                break;
            default:
                isBarCodeMode = false;
                break;
        }

        app.scan.view.ViewFinderView finderView = new app.scan.view.ViewFinderView(this, isBarCodeMode);

        scanner = new app.scan.view.ScannerView(this, finderView, this);

        // The index mode leaves the scanner's format settings untouched, so the raw text of
        // whatever it decodes reaches the rule matching. The other modes are limited to either
        // bar-code formats or QR formats.
        if (scanType != INTENT_SCAN_INDEX_COMMON) {
            if (isBarCodeMode) {
                scanner.useBarcodeFormats();
                scanner.useZbarOnly();
            } else {
                scanner.useQrCodeFormats();
                scanner.useZxingFallback();
            }
        }

        // The camera view goes into its own container, apart from fl_root, where the overlays are
        // added.
        cameraLayout.addView(scanner);

        inflateScanLayout();

        initScanViews();

        tracker = new app.scan.core.InactivityTimer(this);

        // The back arrow is handled in onClick, where it first closes the input panel if that
        // panel is showing.
        titleLeftText.setOnClickListener(this);
    }

    /**
     * 从相册打开文件
     */
    private void openImagePicker() {
        // Logs a tracking event only in QR modes, then opens a chooser for any image type; the
        // picked image comes back in onActivityResult under REQUEST_CODE_PICK_IMAGE.
        if (!isBarCodeMode) {
            EventTracker.trackEvent(context, "tcbj_019");
        }
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
        startActivityForResult(wrapperIntent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only a successful gallery pick is handled. The URI is resolved to a file path, a
        // non-cancelable progress dialog is shown, and decoding runs on a new thread so the main
        // thread stays free.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    imagePath = FileUtils2.getPathFromUri(this, intent.getData());
                    final LoadingDialog dialog = new LoadingDialog(this);
                    dialog.setMessage("正在扫描...");
                    dialog.setCancelable(false);
                    dialog.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                app.scan.decode.BarcodeDecoder barcodeDecoder = new app.scan.decode.BarcodeDecoder(ScanCodeActivity.this);
                                // The decoder gets the screen width and height along with the file
                                // path; a null result means no code was found.
                                app.scan.model.ScanResult scanResult = barcodeDecoder.decodeFile(ScreenUtils.getDisplayMetrics().widthPixels, ScreenUtils.getDisplayMetrics().heightPixels, imagePath);
                                if (scanResult != null) {
                                    Message message = messageHandler.obtainMessage();
                                    message.what = MSG_DECODE_SUCCESS;
                                    message.obj = scanResult.getText();
                                    messageHandler.sendMessage(message);
                                } else {
                                    Message message = messageHandler.obtainMessage();
                                    message.what = MSG_DECODE_FAILED;
                                    messageHandler.sendMessage(message);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }).start();
                    break;
            }

        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the member details and the scanned barcode on to the quick gift exchange
            // screen; this screen stays open behind it.
            case R.id.btn_exchange_present: {
                Intent quickExchangeGiftIntent = new Intent(context, QuickExchangeGiftActivity.class);
                quickExchangeGiftIntent.putExtra(MEMBER_PHONE, memberPhone);
                quickExchangeGiftIntent.putExtra(MEMBER_NAME, memberName);
                quickExchangeGiftIntent.putExtra("live_exchange_bar_code", liveExchangeBarCode);
                quickExchangeGiftIntent.putExtra(MEMBER_ID, memberId);
                quickExchangeGiftIntent.putExtra(MEMBER_AVAILABLE_CREDIT, memberAvailableCredit);
                if (isOrderExchange) {
                    quickExchangeGiftIntent.putExtra(IS_ORDER_EXCHANGE, true);
                }
                startActivity(quickExchangeGiftIntent);
            }
            break;

            // Both delivery buttons act only in delivery mode, and they finish this screen after
            // opening the next one.
            case R.id.btn_write_delivery_code:
                if (scanType == INTENT_SCAN_DELIVERY_CODE) {
                    startActivity(new Intent(context, InputDeliveryCodeActivity.class));
                    finish();
                }
                break;

            case R.id.btn_find_delivery_code:
               if (scanType == INTENT_SCAN_DELIVERY_CODE) {
                    startActivity(new Intent(context, RetrieveDeliveryCodeActivity.class));
                    finish();
                }
                break;

            // Without storage permission, the picker opens later from onPermissionsGranted; with
            // it, the picker opens at once.
            case R.id.btn_find_from_albums: //相册
                if (!EasyPermissions.hasPermissions(context, storagePermissions)) {
                    showPermissionTips(4);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_storage), storagePermissionRequestCode, storagePermissions);
                } else {
                    openImagePicker();
                }
                break;
                
            // Back first returns from the input panel to the live camera, resuming the preview; it
            // leaves the screen only when the panel is not showing.
            case R.id.title_left_tv:
                KeyboardUtils.hideSoftInput(context);
                if (inputCodeView.isShown()) {
                    inputCodeView.setVisibility(View.GONE);
                    scanCodeView.setVisibility(View.VISIBLE);
                    scanner.resumeCameraPreview();
                } else {
                    finish();
                }
                break;
                
            // Matches the label set by inputTextWatcher: text is submitted through handleScanCode,
            // and an empty field hides the panel and resumes the camera.
            case R.id.btn_scan:
                KeyboardUtils.hideSoftInput(context);
                String code = codeEditText.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    handleScanCode(code);
                } else {
                    inputCodeView.setVisibility(View.GONE);
                    scanCodeView.setVisibility(View.VISIBLE);
                    scanner.resumeCameraPreview();
                }
                break;

            // The index mode always hands manual entry to ScanCodeExchangeProductActivity and
            // finishes.
            case R.id.btn_write_code:
                if (scanType == INTENT_SCAN_INDEX_COMMON) {
                    EventTracker.trackEvent(context, "tcbj_018");

                    ScanCodeExchangeProductActivity.actionIntent(context, 1, account);
                    finish();
                    return;
                }

                if (!isBarCodeMode) {
                    EventTracker.trackEvent(context, "tcbj_018");
                }
                // Inline entry stops the camera preview before showing the panel; the back arrow
                // and the empty scan button resume it. Otherwise the exchange screen is started
                // only if it is not already on the activity stack, and this screen finishes either
                // way.
                if (isCurPageInputCode) {
                    if (scanner != null) {
                        scanner.stopCameraPreview();
                    }
                    scanCodeView.setVisibility(View.GONE);
                    inputCodeView.setVisibility(View.VISIBLE);
                    KeyboardUtils.showSoftInput(codeEditText);
                } else {
                    if (AppApplication.getActivityStack().findActivity(ScanCodeExchangeProductActivity.class) == null) {
                        ScanCodeExchangeProductActivity.actionIntent(context, 1, account);
                    }
                    finish();
                }
                break;

            case R.id.btn_member_point_code:
                // Stores a point-favour type under a key that includes the member id, opens the
                // clerk points screen, and finishes this screen 500 ms later through a runnable
                // posted on the title view.
                configCache.put("ACCOUNT_POINT_FAVOUR" + account.getMemberId(), ClerkIntegralActActivity.ACCOUNT_POINT_FAVOUR_TYPE_CODE);
                ClerkIntegralActActivity.actionIntent(context);
                titleNameText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;

            case R.id.layout_view_product:
                Intent intent = new Intent(context, QueryProductActivity.class);
                startActivity(intent);
                break;

            case R.id.title_right_tv:
                if (scanType == INTENT_SCAN_DELIVERY_CODE) {
                    startActivity(new Intent(context, CancellationAfterVerificationRecordActivity.class));
                    finish();
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * Unsubscribes the request tags used by the lookups in this class, so those requests stop once
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("findProductListByBarcode");
        SubscriptionRegistry.getInstance().unsubscribe("createLocalRedeemOrder");
        SubscriptionRegistry.getInstance().unsubscribe("findProductListByBarcode");
        SubscriptionRegistry.getInstance().unsubscribe("findCancellationAfterVerificationInfo");
        SubscriptionRegistry.getInstance().unsubscribe("getScanPointTips");
    }

    /**
     * Removing every queued message drops any pending rescan runnable and decode result before the
     * camera stops, so none of them runs against a stopped scanner.
     */
    @Override
    public void onPause() {
        super.onPause();
        messageHandler.removeCallbacksAndMessages(null);
        scanner.stopCamera();
        tracker.onPause();
    }

    /**
     * A camera denial closes the screen, since it cannot scan without the camera; a storage denial
     * only shows a toast and leaves scanning available.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraPermissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
            finish();
        } else if (requestCode == storagePermissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_storage);
        }
    }

    /**
     * Each grant resumes the action that asked for it: the camera preview, or the image picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraPermissionRequestCode) {
            removePermissionTips();
            scanner.startCamera();
        } else if (requestCode == storagePermissionRequestCode) {
            removePermissionTips();
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions takes the raw result and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        // Each resume checks the camera permission again, so a permission revoked while the app
        // was in the background leads to a new request instead of a camera start.
        super.onResume();
        if (!EasyPermissions.hasPermissions(context, cameraPermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), cameraPermissionRequestCode, cameraPermissions);
        } else {
            scanner.startCamera();
        }
        tracker.onResume();
    }

    /**
     * 根据条形码获取礼品信息
     */
    private void loadGiftByBarcode(String barcode) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    ArrayList<Product> products = (ArrayList<Product>) result.body();
                    LocalRedeemGift gift = new LocalRedeemGift();
                    gift.setName(products.get(0).getProdName());
                    gift.setMemExchangePoints(products.get(0).getShoppingpoints());
                    gift.setType(products.get(0).getType());
                    gift.setPrice(products.get(0).getPrice());
                    gift.setCreateTime(products.get(0).getCreateTime());
                    gift.setUpdateTime(products.get(0).getUpdateTime());
                    // If the order confirmation screen is already open, the gift is posted to it
                    // as an ExchangeGiftsEvent; otherwise that screen is started with the gift and
                    // the member data. Either way this screen finishes.
                    if (OrderExchangeConfirmProductActivity.isAlive) {
                        ExchangeGiftsEvent giftsEvent = new ExchangeGiftsEvent();
                        giftsEvent.gift = gift;
                        EventBus.getDefault().post(giftsEvent);
                    } else {
                        OrderExchangeConfirmProductActivity.actionIntent(ScanCodeActivity.this, gift, memberId, memberPhone, memberAvailableCredit);
                    }
                    ScanCodeActivity.this.finish();
                } else {
                    showErrorDialog("找不到该产品");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A failed request shows the server message in an error dialog and keeps the
                // scanner open.
                showErrorDialog(response.getMessage());
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber(onNextListener, context);

        ApiRequests.fetchProducts(barcode, subscriber, "findProductListByBarcode");

    }

    /**
     * Callback from the scanner for each decoded frame. It reports activity to the tracker, passes
     * non-empty text to handleScanCode, and two seconds later asks for one more frame, so the next
     * scan can come in after the dialog or action this one started.
     */
    @Override
    public void handleResult(app.scan.model.ScanResult scanResult) {
        tracker.onActivity();

        String s = scanResult.getText();
        if (TextUtils.isEmpty(s)) {
            toastMsgLong("无结果");
        } else {
            handleScanCode(s);
        }

        LogUtils.d(TAG, "" + scanResult.getText());

        // The runnable goes through messageHandler, so onPause cancels it if the screen pauses
        // within the two-second wait.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanner.getOneMoreFrame();
            }
        }, 2_000);
    }

    /**
     * The volume keys zoom the camera and are consumed even when no scanner exists, so they never
     * change the volume on this screen; the camera and focus keys are swallowed. Any other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                try {
                    if (scanner != null) {
                        scanner.zoomIn();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                try {
                    if (scanner != null) {
                        scanner.zoomOut();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 无需校验或为防伪链接时，取末尾16位作为防伪码
    private String normalizeScanCode(String oldCode, boolean checkType) {
        String code = oldCode;
        if ( !checkType ||  Pattern.matches("(http|https)://.*((.brand-one.example/c/\\?)|(pv.brand-one.example/\\?)|(v.brand-two.example/campaign/global-scancode.html\\?securityCode=))+[0-9]{16}$", oldCode)) {
            code = oldCode.substring(oldCode.length() - 16);
        }
        return code;
    }

    /**
     * Every input path ends here. Empty text is ignored. All modes except the index mode normalize
     * first, so security links reduce to their 16-digit code before the length checks below.
     */
    private void handleScanCode(String scanCode) {
        if (TextUtils.isEmpty(scanCode)) {
            return;
        }
        if (scanType != INTENT_SCAN_INDEX_COMMON) {
            scanCode = normalizeScanCode(scanCode, true);
        }

        Intent intent = new Intent();
        switch (scanType) {
            case INTENT_SCAN_INDEX_COMMON:
                // A code that no stored rule matches, or a missing rule list, ends the scan
                // silently; the scanner picks up again through the rescan posted in handleResult.
                String codeType = matchCommonScanRule(scanCode);
                if (TextUtils.isEmpty(codeType)) {
                    return;
                }
                // Each rule code picks a destination. Every branch except SYS_BARCODE and
                // SYS_FUCODE finishes this screen straight away; those two leave the decision to
                // the methods they call.
                switch (codeType) {
                    case "SYS_BARCODE":
                        openProductByBarcode(scanCode);
                        break;
                    case "SYS_VERIFICATION":
                        // 优惠券核销
                        CommonWebViewActivity.actionIntent(this, scanCode, "优惠券核销");
                        finish();
                        break;
                    case "SYS_FUCODE":
                        handleActivationUrl(scanCode);
                        break;
                    case "SYS_ORDER":
                        // The auth token and the scanned code are built into the welfare scan URL,
                        // which opens with the extra flags this call passes.
                        CommonWebViewActivity.actionIntentHttpsParams(this, UrlConfig.getWelfareScanUrl(account.getAuthToken(), scanCode), "核销订单", true, false, false);
                        finish();
                        break;
                    case "SYS_FW":
                        // Unlike the other modes, this branch normalizes without the pattern
                        // check, so it always passes on the last 16 characters of the scanned
                        // text.
                        ScanCodeExchangeProductActivity.actionIntent(context, 1, account, normalizeScanCode(scanCode, false));
                        finish();
                        break;
                    case "SYS_YHD":
                        // The scanned text is used as the page URL, with the auth token appended
                        // as a jwt parameter after an ampersand.
                        CommonWebViewActivity.actionIntent(this, scanCode + "&jwt=" + account.getAuthToken(), "确认会员订单");
                        finish();
                        break;
                }
                break;
            // These modes give the raw normalized code back to whichever screen subscribes to
            // CallbackEvent, with no length or format check.
            case INTENT_WEB_QR_CODE_COMMON:
            case INTENT_WEB_QR_CODE_COMMON2:
            case INTENT_WEB_BAR_CODE_COMMON:
                EventBus.getDefault().post(new CallbackEvent(scanCode));
                finish();
                break;
                
            case INTENT_SCAN_LUCKY_CODE:
                handleActivationUrl(scanCode);
                break;

            case INTENT_SCAN_DELIVERY_CODE: //扫描提货码
                checkDeliveryCode(scanCode);
                break;
                
            case INTENT_LOGISTICS_CODE_WITHOUT_EXCHANGE:
                // With no member phone, the code opens the exchange screen as type 11 and this
                // screen stays open; with a phone, the confirmation dialog decides.
                if (TextUtils.isEmpty(memberPhone)) {
                    if (scanCode.length() > 0) {
                        intent.setClass(this, ScanCodeExchangeProductActivity.class);
                        intent.putExtra("security_code", scanCode);
                        if (account != null) {
                            intent.putExtra("KEYACCOUNT", account);
                        }
                        intent.putExtra(ScanCodeActivity.CODE_TYPE, 11);
                        startActivity(intent);
                    } else {
                        showErrorDialog("物流码有误，请重新扫描");
                    }
                } else {
                    confirmExchangeCode(memberPhone, scanCode, 11);
                }
                break;
                
            case INTENT_SCAN_GIFT:
                handleGiftCode(scanCode);
                break;
                
            case INTENT_SECURITY_CODE_WITHOUT_EXCHANGE:
                if (TextUtils.isEmpty(memberPhone)) {
                    // Only an exact length of 16 is accepted. For example, a scanned link reduced
                    // by normalizeScanCode passes, while a 15-character typed code gets the error
                    // dialog.
                    if (scanCode.length() == 16) {
                        intent.setClass(this, ScanCodeExchangeProductActivity.class);
                        intent.putExtra("security_code", scanCode);
                        if (account != null) {
                            intent.putExtra("KEYACCOUNT", account);
                        }
                        intent.putExtra(ScanCodeActivity.CODE_TYPE, 2);
                        startActivity(intent);
                        EventBus.getDefault().post(new CallbackEvent(scanCode));
                        finish();
                    } else {
                        showErrorDialog("防伪码有误，请重新扫描");
                    }
                } else {
                    confirmExchangeCode(memberPhone, scanCode, 2);
                }
                break;
                
            // In scene mode the barcode step relaunches this activity in INTENT_SECURITY_CODE
            // mode, carrying the barcode and member data, so the next scan supplies the security
            // code. The continue path finishes this instance; the other leaves it on the stack for
            // liveExchangeCode to close.
            case INTENT_BAR_CODE:
                if (isOrderExchange) {
                    loadGiftByBarcode(scanCode);
                } else {
                    if (liveExchangeContinue) {
                        intent.setClass(context, ScanCodeActivity.class);
                        intent.putExtra("live_exchange_continue", true);
                        intent.putExtra("live_exchange_bar_code", scanCode);
                        intent.putExtra(ScanCodeActivity.MEMBER_PHONE, memberPhone);
                        intent.putExtra(ScanCodeActivity.MEMBER_ID, memberId);
                        intent.putExtra(ScanCodeActivity.MEMBER_NAME, memberName);
                        intent.putExtra(ScanCodeActivity.MEMBER_AVAILABLE_CREDIT, memberAvailableCredit);
                        intent.putExtra(ScanCodeActivity.CODE_TYPE, ScanCodeActivity.INTENT_SECURITY_CODE);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(context, ScanCodeActivity.class);
                        intent.putExtra("live_exchange_bar_code", scanCode);
                        intent.putExtra(ScanCodeActivity.CODE_TYPE, ScanCodeActivity.INTENT_SECURITY_CODE);
                        intent.putExtra(ScanCodeActivity.MEMBER_PHONE, memberPhone);
                        intent.putExtra(ScanCodeActivity.MEMBER_ID, memberId);
                        intent.putExtra(ScanCodeActivity.MEMBER_NAME, memberName);
                        intent.putExtra(ScanCodeActivity.MEMBER_AVAILABLE_CREDIT, memberAvailableCredit);
                        startActivity(intent);
                    }
                }
                break;
                
            case INTENT_BAR_CODE_WITHOUT_EXCHANGE:
                // Returns the barcode to the caller as an activity result under "bar_code" instead
                // of using an event.
                intent.putExtra("bar_code", scanCode);
                setResult(RESULT_OK, intent);
                finish();
                break;
                
            case INTENT_BAR_CODE_IN_QUERY_PRODUCT:
                SearchEvent event = new SearchEvent(scanCode);
                EventBus.getDefault().post(event);
                finish();
                break;
                
            case INTENT_SECURITY_CODE_RETURN_CODE:
            case INTENT_SECURITY_CODE_RETURN_CODE2:
                if (scanCode.length() == 16) {
                    EventBus.getDefault().post(new CallbackEvent(scanCode));
                    finish();
                } else {
                    showErrorDialog("防伪码有误，请重新扫描");
                }
                break;
                
            case INTENT_SECURITY_CODE:
                // The security code alone is not enough: the barcode from the previous step is
                // needed, and without it a dialog that closes the screen is shown.
                if (!TextUtils.isEmpty(liveExchangeBarCode)) {
                    liveExchangeCode(liveExchangeBarCode, scanCode);
                } else {
                    showResultDialog("条形码为空");
                }
                break;

            case INTENT_BAR_CODE_IN_SEARCH_PRODUCT:
                openProductByBarcode(scanCode);
                break;

            case INTENT_BAR_CODE_RETURN_PRODUCT_NAME:
                SearchEvent searchEvent = new SearchEvent(scanCode);
                EventBus.getDefault().post(searchEvent);
                finish();
                break;

            default:
                break;
        }
    }

    // 扫描赠品码: kept as the clerk's gift scan, then the gift list reloads
    private void handleGiftCode(String code) {
        ApiRequests.sendMemberVerificationCode(null, code, account != null ? account.getMemberId() : 0, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new GiftRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showErrorDialog(response.getMessage());
            }
        }, context), "scanGift");
    }

    /**
     * Parses the rule list from the COMMON_SCAN_RULE preference once and returns the code of the
     * first rule whose regex matches the whole input, so list order sets priority. For example,
     * with rules [{"[0-9]{13}", "SYS_BARCODE"}, {".*", "SYS_YHD"}], "6901234567890" yields
     * SYS_BARCODE. It returns null when nothing matches or no rules loaded.
     */
    private String matchCommonScanRule(String input) {
        if (commonScanRules == null) {
            try {
                commonScanRules = JsonUtils.fromJson(configCache.getString("COMMON_SCAN_RULE"), new TypeToken<ArrayList<CommonScanRule>>() {
                });
            } catch (Exception e) {
                // A parse failure leaves the list null, so this toast shows again on each common
                // scan until the stored rules become readable.
                toastMsgShort("缺少匹配规则！");
            }
        }
        if (commonScanRules != null) {
            for (int i = 0, size = commonScanRules.size(); i < size; i++) {
                if (Pattern.matches(commonScanRules.get(i).getValue(), input)) {
                    return commonScanRules.get(i).getCode();
                }
            }
        }
        return null;
    }

    /**
     * 查询产品
     *
     * @param barCode 条码
     */
    private void openProductByBarcode(String barCode) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null) {
                    Product product = (Product) result.body();
                    String url = UrlConfig.getProductDetailUrl(product.getId());
                    CommonWebViewActivity.actionIntent(ScanCodeActivity.this, url, product.getName());
                    ScanCodeActivity.this.finish();
                } else {
                    toastMsgLong("没有数据!");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A not-found answer is recognized either by HTTP status 404 or by the string code
                // "404", and gets its own toast; any other failure shows the server message.
                if (404 == response.getStatus() || (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("404"))) {
                    toastMsgLong("查询不到产品数据");
                } else {
                    toastMsgLong(response.getMessage());
                }
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber(onNextListener, context);
        ApiRequests.getProductByScanCode(barCode, subscriber, "findProductListByBarcode");
    }

    /**
     * Accepts only text starting with http that contains fucodeNo=, and takes everything after
     * that keyword as the code. For example, "...?fucodeNo=AB12" gives "AB12", while
     * "...?fucodeNo=" with nothing after it gets the error dialog. On success this screen stays
     * open behind the activation page.
     */
    private void handleActivationUrl(String url) {
        boolean valid = false;
        if (url.startsWith("http")) {
            String keyword = "fucodeNo=";
            int index = url.indexOf(keyword);
            if (index >= 0) {
                // Anything after the code, such as further query parameters, stays part of the
                // code passed to the activation URL.
                String code = url.substring(index + keyword.length());
                if (code.length() > 0) {
                    valid = true;
                    String jumpUrl = UrlConfig.getFunctionCodeActivationUrl(code);
                    CommonWebViewActivity.actionIntent(this, jumpUrl, "激活福码");
                }
            }
        }
        if (!valid) {
            showErrorDialog("福码有误，请重新扫描");
        }
    }

    /**
     * Reads the launch parameters. A JSON string under webview_intent_parameter_key sets only
     * scanType and isCurPageInputCode, leaving every member field unset; otherwise each field
     * comes from its own extra. With no extras at all, the field defaults apply: scan type 0 and
     * inline input true.
     */
    private void getLoadingDialog() {
        intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            try {
                String queryParamsString = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(queryParamsString)) {
                    ScanCodeWebQueryParams params = JsonUtils.fromJson(queryParamsString, ScanCodeWebQueryParams.class);
                    scanType = params.getType();
                    isCurPageInputCode = params.isCurPageInputCode();
                } else {
                    scanType = intentExtras.getInt(CODE_TYPE, INTENT_ID_CODE);
                    memberPhone = intentExtras.getString(MEMBER_PHONE);
                    memberId = intentExtras.getLong(MEMBER_ID);
                    memberName = intentExtras.getString(MEMBER_NAME);
                    liveExchangeBarCode = intentExtras.getString("live_exchange_bar_code");
                    liveExchangeContinue = intentExtras.getBoolean("live_exchange_continue");
                    memberAvailableCredit = intentExtras.getString(ScanCodeActivity.MEMBER_AVAILABLE_CREDIT);
                    isOrderExchange = intentExtras.getBoolean(ScanCodeActivity.IS_ORDER_EXCHANGE);
                    isCurPageInputCode = intentExtras.getBoolean(ScanCodeActivity.CURRENT_PAGE_INPUT_CODE, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reuses the dialog until dismissLoadingDialog clears it. checkDeliveryCode calls this
     * directly, because the subscriber it builds is given no context.
     */
    @Override
    protected void showLoadingDialog() {
        if (loadingDialog3 == null) {
            loadingDialog3 = new LoadingDialog(this);
        }
        loadingDialog3.show();
    }
    
    /**
     * Finishes only for events that have the enabled flag set; other FinishEvents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        if (finishEvent != null && finishEvent.enabled) {
            ScanCodeActivity.this.finish();
        }
    }
    
    /**
     * Unlike FinishEvent, any CloseEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent closeEvent) {
        ScanCodeActivity.this.finish();
    }

    @Override
    protected void dismissLoadingDialog() {
        // Dismisses only when the activity can still change its window state and the dialog is
        // showing; otherwise the reference is kept.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable() && loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
    }

    /**
     * Sends a one-element barcode array with the security code, the member id from the extras, and
     * the account's organisation and member ids. Only the first order returned is used, and an
     * empty list shows a result dialog that closes the screen.
     */
    private void liveExchangeCode(final String barCode, final String securityCode) {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() == null || ((ArrayList) result.body()).size() == 0) {
                    showResultDialog("兑换失败");
                } else {
                    final LocalRedeemOrder redeemOrder = (LocalRedeemOrder) ((ArrayList) result.body()).get(0);

                    // The continue path hands the order and both codes back through a
                    // RedeemOrderEvent. The other path opens the result screen and then finishes
                    // every ScanCodeActivity on the stack, which includes the earlier barcode step
                    // left open by handleScanCode.
                    if (liveExchangeContinue) {
                        RedeemOrderEvent event = new RedeemOrderEvent(null, barCode, securityCode);
                        event.redeemOrder = redeemOrder;
                        EventBus.getDefault().post(event);
                        finish();
                    } else { //显示兑换结果界面
                        Intent intent = new Intent();
                        intent.setClass(context, LiveExchangeResultActivity.class);
                        intent.putExtra("live_exchange_security_code", securityCode);
                        intent.putExtra("live_exchange_bar_code", barCode);
                        intent.putExtra(ScanCodeActivity.MEMBER_PHONE, memberPhone);
                        intent.putExtra(ScanCodeActivity.MEMBER_ID, memberId);
                        intent.putExtra(ScanCodeActivity.MEMBER_NAME, memberName);
                        intent.putExtra(ScanCodeActivity.MEMBER_AVAILABLE_CREDIT, memberAvailableCredit);
                        intent.putExtra("live_exchange_result", redeemOrder);
                        startActivity(intent);
                        List classList = new ArrayList();
                        classList.add(ScanCodeActivity.class);
                        AppApplication.getActivityStack().finishActivities(classList);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showResultDialog(response.getMessage());
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberOnNextListener, context);
        ApiRequests.queryLocalRedeemOrders(memberId, account.getOrgId(), account.getMemberId(), new String[]{barCode}, securityCode, subscriber, "createLocalRedeemOrder");

    }

    /**
     * Shows the member phone and lets the user choose. Cancel opens
     * ScanCodeExchangeProductActivity with the code and type, 2 or 11 from handleScanCode, and
     * finishes; Confirm returns the code as an activity result and finishes.
     */
    private void confirmExchangeCode(final String phone, final String securityCode, final int type) {
        // The same guard opens each dialog method and each button handler, so no fragment
        // transaction runs on an activity that is finishing, destroyed or past saving its state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (alertDialogFragment != null) {
            alertDialogFragment.dismissAllowingStateLoss();
            alertDialogFragment = null;
        }

        alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setText("你确定积分手机号码为:\n" + phone).setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                alertDialogFragment.dismissAllowingStateLoss();
                Intent intent = new Intent();
                intent.setClass(ScanCodeActivity.this, ScanCodeExchangeProductActivity.class);
                intent.putExtra("security_code", securityCode);
                if (account != null) {
                    intent.putExtra("KEYACCOUNT", account);
                }
                intent.putExtra(ScanCodeActivity.CODE_TYPE, type);
                startActivity(intent);
                ScanCodeActivity.this.finish();
            }
        }).setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                if (alertDialogFragment != null) {
                    alertDialogFragment.dismissAllowingStateLoss();
                }
                Intent data = new Intent();
                data.putExtra("security_code", securityCode);
                ScanCodeActivity.this.setResult(RESULT_OK, data);
                ScanCodeActivity.this.finish();
            }
        }).setIcon(R.drawable.warning);
        // commitAllowingStateLoss lets the dialog be added even if the state has already been
        // saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(alertDialogFragment, alertDialogFragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Looks up a delivery code for the account's member and opens the confirmation screen with the
     * first record passed as Serializable. Both callbacks close the loading dialog opened at the
     * start of this method.
     */
    private void checkDeliveryCode(String code) {
        showLoadingDialog();

        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                ApiResult result = (ApiResult) data;
                // A null result, a missing body or an empty list all count as an unknown code and
                // show a toast while the scanner stays open.
                if (result == null || result.body() == null || ((ArrayList) result.body()).size() <= 0) {
                    toastMsgLong("提货码不存在");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ConfirmDeliveryCodeActivity.class);
                    intent.putExtra("DELIVERYINFO", (Serializable) ((ArrayList) result.body()).get(0));
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog();
                showErrorDialog(response.getMessage() + "");
            }
        };

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberOnNextListener);
        ApiRequests.queryVerifyCodeInfo(account.getMemberId(), code, 1, 20, subscriber, "findCancellationAfterVerificationInfo");
    }

    /**
     * Tapping the button only closes the dialog, so the user stays on the scanner and can scan
     * again.
     */
    private void showErrorDialog(String msg) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (alertDialogFragment != null) {
            alertDialogFragment.dismissAllowingStateLoss();
            alertDialogFragment = null;
        }

        alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setText(msg).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                if (alertDialogFragment != null) {
                    alertDialogFragment.dismissAllowingStateLoss();
                }
                alertDialogFragment = null;
            }
        }).setIcon(R.drawable.warning);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(alertDialogFragment, alertDialogFragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Unlike showErrorDialog, the button always finishes the screen, even when the state guard
     * skips the dismiss.
     */
    private void showResultDialog(String msg) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (alertDialogFragment != null) {
            alertDialogFragment.dismissAllowingStateLoss();
            alertDialogFragment = null;
        }

        alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setText(msg).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                    if (alertDialogFragment != null) {
                        alertDialogFragment.dismissAllowingStateLoss();
                    }
                    alertDialogFragment = null;
                }
                ScanCodeActivity.this.finish();
            }
        }).setIcon(R.drawable.warning);
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(alertDialogFragment, alertDialogFragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * The layout must contain fl_root for the overlays and fl_container for the camera view,
     * because initView looks both up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }

}
