/*
 * Lets a clerk type or scan a 16-character security code and send it to the server in one of two
 * flows chosen by the intent. In type 1, the code and a member phone go to submitSecurityCode. On
 * success, the product and then the member are looked up, and QuickCreditResultNewActivity opens.
 * On failure, the server's error code picks a dialog, a barcode scan or a resubmit. In type 2, the
 * code is verified against a gift passed in the intent, and then an exchange order is placed.
 * Recently used phones are kept per clerk in a local database table. Each request is registered
 * under a tag that onDestroy unsubscribes.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MemberPhoneAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.domian.MemberPhoneLog;
import com.belrozo.memberapp.model.CallbackEvent;
import com.belrozo.memberapp.model.QuickCreditFinishEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment2;
import com.belrozo.memberapp.ui.view.AlertDialogMsgVerifyFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SpUtils;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * account, storeInfo, context, destroyed and titleNameText are not declared here, so they are
 * inherited from BaseActivity. This class is also its own click listener and EasyPermissions
 * callback.
 */
public class ScanCodeExchangeProductActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Holds the entry type: 1 is the points flow with a phone field, 2 is the gift exchange flow.
     * If the extra is missing, initData falls back to 1. Any other value sets up neither flow, and
     * the commit button then only checks the code.
     */
    public static final String intentTypeKey = "INTENTTYPEKEY";
    /**
     * These keys, from this line to MEMBER_PHONE, name the extras that loadMemberInfo puts on the
     * result-screen intent, so the receiving activity must read the same strings.
     */
    public static final String QUICK_CREDIT_INFO = "quick_credit_list";
    public static final String BAR_CODE = "bar_code";
    public static final String SECURITY_CODE = "security_code";
    public static final String MEMBER_BIRTHDAY = "member_birthday";
    public static final String MEMBER_GENDER = "member_gender";
    public static final String MEMBER_IMG = "member_img";
    public static final String MEMBER_PHONE = "member_phone";
    public static final String QuickCreditEnterPhoneKey = "QUICKCREDITENTERPHONEKEY";
    /**
     * Request code for the ScanCodeActivity launch in showScanConfirmDialog; onActivityResult only
     * reacts when both this code and RESULT_OK match.
     */
    public static final int REQUEST_CODE_BAR = 1;


    private int entryType;
    /**
     * Starts at 2 and is overwritten from the "scan_code" extra, also defaulting to 2. It is only
     * forwarded to the result screen.
     */
    private int scanCodeType = 2;

    /**
     * Stays null until a scan returns through onActivityResult, so the first submitExchange sends
     * no barcode.
     */
    private String barCode;

    private TextView tv_change_to_scan_code;
    private TextView tv_act_rule_title, tv_act_rule_content;
    private EditText edt_input_security_code, edt_input_member_phone;
    private Button btn_commit_security_code;
    private LinearLayout ll_phone;
    private ImageView iv_show_phone_list;

    /**
     * campNum, memberInfo and exchangeGift are filled only for entry type 2 and are then used by
     * checkAntifakeCode and createRedeemOrder.
     */
    private long campNum;
    private UsableCoupon usableCoupon;
    private MyMemberInfo memberInfo;
    private ExchangeGift exchangeGift;

    /**
     * One field is shared by the scan-confirm, error and success dialogs, so opening any of them
     * dismisses whichever one is currently showing.
     */
    private AlertDialogFragment errorDialog;
    private AlertDialogFragment2 validateDialog;
    private AlertDialogMsgVerifyFragment msgVerifyDialog;
    private AlertDialogFragment tipsDialog;
    private ListView phoneListView;
    private PopupWindow phonePopup;
    private MemberPhoneAdapter phoneAdapter;
    private DBExecutor dbManager;

    /**
     * Passed to EasyPermissions when asking for the camera; both permission callbacks ignore
     * results carrying any other code.
     */
    private int permissionRequestCode = 10001;

    public static void actionIntent(Context context, int type, Account account) {
        Intent intent = new Intent(context, ScanCodeExchangeProductActivity.class);
        intent.putExtra(intentTypeKey, type);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    /**
     * Same as the first actionIntent but also passes a code, which initData copies into the code
     * field only in entry type 1.
     */
    public static void actionIntent(Context context, int type, Account account, String code) {
        Intent intent = new Intent(context, ScanCodeExchangeProductActivity.class);
        intent.putExtra(intentTypeKey, type);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(SECURITY_CODE, code);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_exchange_product;
    }


    @Override
    public void initView() {
        tv_change_to_scan_code = findRootViewById(R.id.tv_change_to_scan_code);
        // Underlines the switch-to-scan link by setting the paint flag directly. This call
        // replaces all other paint flags, so anti-aliasing is turned back on in the next line.
        tv_change_to_scan_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_change_to_scan_code.getPaint().setAntiAlias(true);
        tv_act_rule_title = findRootViewById(R.id.tv_act_rule_title);
        tv_act_rule_content = findRootViewById(R.id.tv_act_rule_content);
        edt_input_security_code = findRootViewById(R.id.edt_input_security_code);
        btn_commit_security_code = findRootViewById(R.id.btn_commit_security_code);
        edt_input_member_phone = findRootViewById(R.id.edt_input_member_phone);

        tv_change_to_scan_code.setOnClickListener(this);
        btn_commit_security_code.setOnClickListener(this);
        // The rule title and text start hidden and are shown only in entry type 1 when a stored
        // rule description exists.
        tv_act_rule_title.setVisibility(View.GONE);
        tv_act_rule_content.setVisibility(View.GONE);
        ll_phone = findRootViewById(R.id.ll_phone);
        iv_show_phone_list = findRootViewById(R.id.iv_show_phone_list);
        iv_show_phone_list.setOnClickListener(this);

        dbManager = DBExecutor.getInstance(getContext());
    }

    @Override
    public void initData() {
        // The rule text is read before the intent is checked but is only used in the type 1
        // branch.
        String content = SpUtils.getString("Activity_Rule_Description");
        if (getIntent() != null) {
            entryType = getIntent().getIntExtra(intentTypeKey, 1);
            scanCodeType = getIntent().getIntExtra("scan_code", 2);
            if (1 == entryType) {
                titleNameText.setText("积分");
                edt_input_member_phone.setVisibility(View.VISIBLE);

                String security_code = getIntent().getStringExtra(SECURITY_CODE);
                if (!TextUtils.isEmpty(security_code)) {
                    edt_input_security_code.setText(security_code);
                }

                if (!TextUtils.isEmpty(content)) {
                    tv_act_rule_title.setVisibility(View.VISIBLE);
                    tv_act_rule_content.setVisibility(View.VISIBLE);
                    tv_act_rule_content.setText(content);
                }

                // Optional JSON from a web view. A "memberPhone" value fills the phone field and
                // locks it. "couponModel.CouponModel" is parsed into usableCoupon, which is later
                // forwarded to the result screen. If parsing fails, the exception is printed and
                // any field set before the failure keeps its value.
                String webviewParams = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(webviewParams)) {
                    try {
                        JSONObject jsonObject = new JSONObject(webviewParams);
                        //手机号
                        if (jsonObject.has("memberPhone")) {
                            String memberPhone = jsonObject.getString("memberPhone");
                            if (!TextUtils.isEmpty(memberPhone)) {
                                edt_input_member_phone.setText(memberPhone);
                                edt_input_member_phone.setEnabled(false);
                            }
                        }
                        //券
                        if (jsonObject.has("couponModel")) {
                            JSONObject coupon = jsonObject.getJSONObject("couponModel");
                            if (coupon.has("CouponModel")) {
                                usableCoupon = JsonUtils.fromJson(coupon.getJSONObject("CouponModel").toString(), UsableCoupon.class);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (2 == entryType) {
                // Gift exchange mode hides the phone field with INVISIBLE, so it still keeps its
                // space in the layout. The member's phone comes from memberInfo instead.
                titleNameText.setText(getResources().getString(R.string.title_input_or_scan_16_code));
                edt_input_member_phone.setVisibility(View.INVISIBLE);
                memberInfo = (MyMemberInfo) getIntent().getSerializableExtra("MEMBERINFOKEY");
                exchangeGift = (ExchangeGift) getIntent().getSerializableExtra("EXCHANGEPRODUCTKEY");
                // Defaults to 0 when the caller sends no campaign number, and it is passed to
                // placeExchangeOrder as it is.
                campNum = getIntent().getLongExtra("CAMPNUMKEY", 0);
            }
        } else {
            titleNameText.setText("积分");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_to_scan_code:
                // Without camera permission, a tips view is shown and the system request starts.
                // The scan screen then opens later from onPermissionsGranted instead of here.
                if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                    showPermissionTips(3);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), permissionRequestCode, Manifest.permission.CAMERA);
                    break;
                }
                openScanCode();
                break;
            case R.id.btn_commit_security_code:
                // Checks run in this order: empty code, then a trimmed length other than 16. For
                // example, a 15-character entry gets the code-error tip and nothing is sent.
                if (TextUtils.isEmpty(edt_input_security_code.getText().toString().trim())) {
                    showTipsDialog(getResources().getString(R.string.tips_input_16_security_code));
                    return;
                } else if (16 != edt_input_security_code.getText().toString().trim().length()) {
                    showTipsDialog(getResources().getString(R.string.tips_input_code_error));
                    return;
                }
                // Only type 1 needs a valid mobile number. The phone is saved to the recent list
                // before the request, so it is stored even if the server later rejects the code.
                if (1 == entryType) {
                    if (TextUtils.isEmpty(edt_input_member_phone.getText().toString().trim())) {
                        showTipsDialog(getResources().getString(R.string.hint_input_phone_num));
                        return;
                    }
                    if (!PhoneUtils.isMobileNumber(edt_input_member_phone.getText().toString().trim())) {
                        showTipsDialog(getResources().getString(R.string.tips_err_mobile));
                        return;
                    }
                    saveMemberPhone(edt_input_member_phone.getText().toString());
                    EventTracker.trackEvent(context, "tcbj_020");

                    submitExchange();
                } else if (2 == entryType) {
                    // Type 2 skips the phone checks entirely, because the phone used comes from
                    // memberInfo.
                    checkAntifakeCode(edt_input_security_code.getText().toString().trim());
                }
                break;
            case R.id.iv_show_phone_list:
                showPhoneListPopup();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This arrives after the scan prompted by server error 20001. The barcode is kept and the
        // same phone and code are submitted again together with it.
        if ((RESULT_OK == resultCode) && (REQUEST_CODE_BAR == requestCode)) {
            barCode = data.getStringExtra(BAR_CODE);
            submitExchange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags must match the strings passed with each ApiRequests call in this class, or
        // that request is not cancelled when the screen closes.
        SubscriptionRegistry.getInstance().unsubscribe("getAntifakecodeInfo");
        SubscriptionRegistry.getInstance().unsubscribe("createRedeemOrder");
        SubscriptionRegistry.getInstance().unsubscribe("securityCodeIntegral");
        SubscriptionRegistry.getInstance().unsubscribe("findProductByProductId");
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
        SubscriptionRegistry.getInstance().unsubscribe("scanGiftRecord");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallbackEvent callbackEvent) {
        // Delivered on the main thread and replaces the code field with the event's content,
        // without validating it.
        edt_input_security_code.setText(callbackEvent.content);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // In both permission outcomes the tips view shown in onClick is removed first; only a
        // grant goes on to open the scanner.
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            openScanCode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted or onPermissionsDenied
        // run for the request made in onClick.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 显示提示框
     *
     * @param content 提示内容
     */
    private void showTipsDialog(String content) {
        // Every dialog method bails out when the activity is gone or its state can no longer
        // change, so a late network callback cannot add a fragment.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Any open tips dialog is dismissed and a new one is always built, so at most one tips
        // dialog is tracked at a time.
        if (tipsDialog != null) {
            tipsDialog.dismissAllowingStateLoss();
            tipsDialog = null;
        }
        if (null == tipsDialog) {
            tipsDialog = new AlertDialogFragment(false);
        }
        tipsDialog.setCancelable(false);
        tipsDialog.setText(content);

        // The button closes the dialog through the field; after that the field is null until the
        // next showTipsDialog.
        tipsDialog.setPositiveButtonListener("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                tipsDialog.dismissAllowingStateLoss();
                tipsDialog = null;
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, in
        // which case it may be lost on restore.
        tx.add(tipsDialog, tipsDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 扫码弹框
     */
    private void showScanConfirmDialog(String msg) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
        errorDialog = new AlertDialogFragment(false);
        errorDialog.setText(msg).setPositiveButtonListener(context.getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                errorDialog.dismissAllowingStateLoss();

                // Unlike openScanCode, this launch uses scan_code 4 and startActivityForResult, so
                // the barcode comes back through onActivityResult with REQUEST_CODE_BAR.
                Intent intent = new Intent(context, ScanCodeActivity.class);
                intent.putExtra("scan_code", 4);
                startActivityForResult(intent, REQUEST_CODE_BAR);

                errorDialog = null;
            }
        }).setIcon(R.drawable.warning);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(errorDialog, errorDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 显示错误提示
     */
    private void showErrorDialog(String msg) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
        errorDialog = new AlertDialogFragment(false);
        errorDialog.setText(msg).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                errorDialog.dismissAllowingStateLoss();
                errorDialog = null;
            }
        }).setIcon(R.drawable.warning);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(errorDialog, errorDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 积分成功显示框
     */
    private void showIntegralSuccessDialog(SecurityCodeIntegral securityCodeIntegral) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
        errorDialog = new AlertDialogFragment(false);
        errorDialog.setText("积分成功!").setIconVisibility(View.GONE)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50)
                .setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                            return;
                        }
                        errorDialog.dismissAllowingStateLoss();
                        errorDialog = null;
                        if (null != securityCodeIntegral) {
                            fetchProductForIntegral(securityCodeIntegral);
                        }
                    }
                }).setIcon(R.drawable.warning);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(errorDialog, errorDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 隐藏验证码验证框
     */
    private void dismissValidateDialog() {
        if (null != validateDialog) {
            validateDialog.dismissAllowingStateLoss();
            validateDialog = null;
        }
    }

    /**
     * 显示获取验证码弹框
     *
     * @param tips 提示内容
     */
    private void showValidateCodeDialog(String tips) {
        // Any earlier validate dialog is removed first. The dialog shows the phone currently in
        // the field.
        dismissValidateDialog();
        validateDialog = new AlertDialogFragment2(false);
        validateDialog.setTitleText("提示")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow)).setText(tips)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER).setIconVisibility(View.GONE)
                .setBtnVertical()
                .showValideCode(edt_input_member_phone.getText().toString().trim())
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissValidateDialog();
                    }
                }).setPositiveButtonListener(context.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    // OK closes the dialog and calls submitExchange again with the same phone,
                    // code and barcode.
                    @Override
                    public void onClick(View v) {
                        dismissValidateDialog();
                        submitExchange();
                    }
                }).setNegativeButtonListener(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissValidateDialog();
                    }
                });
        FragmentManager fm2 = getSupportFragmentManager();
        FragmentTransaction tx2 = fm2.beginTransaction();
        tx2.add(validateDialog, validateDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 隐藏验证项弹框
     */
    private void dismissMsgVerifyDialog() {
        if (null != msgVerifyDialog) {
            msgVerifyDialog.dismissAllowingStateLoss();
            msgVerifyDialog = null;
        }
    }

    /**
     * 显示获取验证项弹框
     *
     * @param title    标题
     * @param type     类型
     * @param phone    手机号
     * @param status   消息
     * @param tips     提示
     * @param sureText 确定文字
     */
    private void showMsgVerifyDialog(String title, final int type, String phone, String status, String tips, String sureText, String limitRecordId) {
        // The dialog type decides what the positive button does. Type 1 opens a follow-up type 2
        // dialog, type 2 resubmits, type 3 opens the unfreeze web page for the phone, and types 4
        // and 5 only close the dialog.
        dismissMsgVerifyDialog();
        msgVerifyDialog = new AlertDialogMsgVerifyFragment(false);
        msgVerifyDialog.setTitleText(title)
                .setInfo(type, phone, status, tips, limitRecordId)
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setBtnFullWidth(true)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMsgVerifyDialog();
                    }
                })
                .setPositiveButtonListener(sureText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMsgVerifyDialog();
                        switch (type) {
                            case 1:
                                // The phone passed on is null because type 2 only needs the
                                // resubmit, which reads the phone field itself.
                                showMsgVerifyDialog("短信验证", 2, null, "验证成功！", "本次验证通过，账号异常状态已解除，可继续扫码积分。", "继续", null);
                                break;
                            case 2:
                                submitExchange();
                                break;
                            case 3:
                                CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getUnfreezeUrl(phone), "申诉", true, false, false);
                                break;
                        }
                    }
                });
        FragmentManager fm2 = getSupportFragmentManager();
        FragmentTransaction tx2 = fm2.beginTransaction();
        tx2.add(msgVerifyDialog, msgVerifyDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 提交防伪码积分
     */
    private void submitExchange() {
        // Without a logged-in account, the session is cleared, the login screen opens and no
        // request is sent.
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishActivity(LoginActivity.class);
            return;
        }
        // The trimmed phone and code are sent along with barCode, which is null unless a scan
        // returned, and the clerk's org and member ids.
        ApiRequests.submitSecurityCode(edt_input_member_phone.getText().toString().trim(), edt_input_security_code.getText().toString().trim()
                , barCode, account.getOrgId(), account.getMemberId(),
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ApiResult<SecurityCodeIntegral> apiResult = (ApiResult<SecurityCodeIntegral>) object;
                        if (apiResult.getData() != null) {
                            // On success the chain continues: fetchProductForIntegral, then
                            // loadMemberInfo, then the result screen. If the data is null, nothing
                            // further happens.
                            fetchProductForIntegral(apiResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse errMsg) {
                        String errCode = errMsg.getCode();
                        BaseResponse.ExtInfo extInfo = errMsg.getExtInfo();
                        // For codes 20005 and 21005 a scan-gift record is sent in addition to, not
                        // instead of, the dialog chosen below.
                        if (errCode.equals("20005") || errCode.equals("21005")) {
                            recordScanGift(edt_input_member_phone.getText().toString().trim(), edt_input_security_code.getText().toString().trim());
                        }
                        // A jump flag in extInfo takes priority over every error code. The result
                        // screen opens with the server message and code carried in a new
                        // SecurityCodeIntegral.
                        if (null != extInfo && extInfo.isJump()) {
                            loadMemberInfo(new SecurityCodeIntegral().setErrMsg(errMsg.getMessage()).setErrCode(errCode));
                        }
                        //扫码
                        else if (errCode.equals("20001")) {
                            showScanConfirmDialog(errMsg.getMessage());
                        }
                        //请求验证码
                        else if (errCode.equals("20021")) {
                            showValidateCodeDialog("当前手机号（" + edt_input_member_phone.getText().toString().trim() + "）可能存在风险，请输入验证码进行验证");
                        }
                        //消费者验证
                        else {
                            // In this branch the hint text comes from extInfo when the server
                            // sends it; without extInfo no hint is shown.
                            if (errCode.equals("20030") || errCode.equals("30030")) {
                                // The hint comes from extInfo's result hint if it is non-empty,
                                // otherwise from extInfo's message. The phone and limit record id
                                // go to the type 1 dialog, whose confirm leads to the verified
                                // dialog and then a resubmit.
                                showMsgVerifyDialog("提示", 1, edt_input_member_phone.getText().toString().trim(),
                                        errMsg.getMessage(), null != extInfo && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : null != extInfo ? extInfo.getMessage() : null, "确定",
                                        null != extInfo ? extInfo.getLimitRecordId() : null);
                            } else if (errCode.equals("20031") || errCode.equals("30031")) {
                                // Status 1 shows a type 4 notice that only closes. Any other
                                // status, or no extInfo, shows type 3, whose button opens the
                                // unfreeze page for the phone. extInfo is non-null inside this
                                // branch because of the && guard.
                                if (null != extInfo && extInfo.getStatus() == 1) {
                                    showMsgVerifyDialog("账号验证", 4, null, errMsg.getMessage(), !TextUtils.isEmpty(extInfo.getResultHint())
                                            ? extInfo.getResultHint() : extInfo.getMessage(), "知道了", null);
                                } else {
                                    showMsgVerifyDialog("账号验证", 3, edt_input_member_phone.getText().toString().trim(), errMsg.getMessage(), null != extInfo && !TextUtils.isEmpty(extInfo.getResultHint())
                                            ? extInfo.getResultHint() : null != extInfo ? extInfo.getMessage() : null, "立即激活", null);
                                }
                            } else if (errCode.equals("20032") || errCode.equals("30032")) {
                                // Type 5 is informational only, so no phone or record id is
                                // passed.
                                showMsgVerifyDialog("提示", 5, null, errMsg.getMessage(), null != extInfo && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : null != extInfo ? extInfo.getMessage() : null, "知道了", null);
                            } else if (errCode.equals("10005") || errCode.equals("10006")) {
                                // These codes get the same type 1 flow as 20030 and 30030,
                                // differing only in the button text.
                                showMsgVerifyDialog("提示", 1, edt_input_member_phone.getText().toString().trim(),
                                        errMsg.getMessage(), null != extInfo && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : null != extInfo ? extInfo.getMessage() : null, "去验证",
                                        null != extInfo ? extInfo.getLimitRecordId() : null);
                            } else {
                                // Any code not listed above falls through to the plain error
                                // dialog with the server message.
                                showErrorDialog(errMsg.getMessage());
                            }
                        }
                    }
                }, context), "securityCodeIntegral");
    }

    /**
     * 查询当前店员最近刷码的手机号记录
     */
    private MemberPhoneLog findMemberPhoneLog() {
        // There is one row per clerk, keyed by the logged-in member id, and only the first
        // matching row is used. The phone list is rebuilt from its stored JSON string, so callers
        // must use getMemberPhones rather than the raw string.
        List<MemberPhoneLog> logList = dbManager.executeQuery(SqlFactory.find(MemberPhoneLog.class)
                .where("clerkId", "=", account.getMemberId()));
        if (null != logList && logList.size() != 0) {
            MemberPhoneLog memberPhoneLog = logList.get(0);
            if (!TextUtils.isEmpty(memberPhoneLog.getMemberPhonesStr())) {
                memberPhoneLog.setMemberPhones(JsonUtils.fromJson(memberPhoneLog.getMemberPhonesStr(), List.class));
            }
            return memberPhoneLog;
        }
        return null;
    }

    /**
     * 跳转扫码界面
     */
    private void openScanCode() {
        // Type 1 opens the scanner with scan_code 2 and CURRENT_PAGE_INPUT_CODE false, and type 2
        // uses 9. It is started without a request code, so its result never reaches
        // onActivityResult.
        Bundle bundle = new Bundle();
        if (1 == entryType) {
            bundle.putInt("scan_code", 2);
            bundle.putBoolean("CURRENT_PAGE_INPUT_CODE", false);
        } else if (2 == entryType) {
            bundle.putInt("scan_code", 9);
        }
        ActivityNavigator.navigate(context, ScanCodeActivity.class, bundle, "");
    }

    /**
     * 显示最近刷的手机号
     */
    private void showPhoneListPopup() {
        // Does nothing when the clerk has no saved phones, so the dropdown icon simply has no
        // effect then.
        MemberPhoneLog memberPhoneLog = findMemberPhoneLog();
        if (null == memberPhoneLog || null == memberPhoneLog.getMemberPhones() || memberPhoneLog.getMemberPhones().size() == 0) {
            return;
        }
        // Any existing popup is closed and a new one is always built, so the list reflects the
        // latest saved phones.
        if (null != phonePopup) {
            phonePopup.dismiss();
            phonePopup = null;
        }
        if (null == phonePopup) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
            View view = mLayoutInflater.inflate(R.layout.loginlog_list_layout, null);
            phoneListView = findChildViewById(view, R.id.login_lv);
            phoneAdapter = new MemberPhoneAdapter(getContext(), memberPhoneLog.getMemberPhones(), memberPhoneLog);
            // When the adapter reports that its list has become empty, the popup is dismissed and
            // cleared.
            phoneAdapter.setEmptyListener(new MemberPhoneAdapter.EmptyListener() {
                @Override
                public void onListEmpty() {
                    if (null != phonePopup) {
                        phonePopup.dismiss();
                        phonePopup = null;
                    }
                }
            });
            phoneListView.setAdapter(phoneAdapter);

            phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (phonePopup.isShowing()) {
                        phonePopup.dismiss();
                    }

                    // The chosen number replaces the phone field, and the cursor is moved to its
                    // end.
                    String phone = (String) adapterView.getItemAtPosition(i);
                    edt_input_member_phone.setText(phone);
                    edt_input_member_phone.setSelection(edt_input_member_phone.getText().length());
                }
            });

            phonePopup = new PopupWindow(getContext());                                            //创建一个弹框
            phonePopup.setContentView(view);                                                      //装入我们的布局文件
            // The popup is as wide as the phone row it drops below, which is read at click time
            // after layout.
            phonePopup.setWidth(ll_phone.getWidth());                                      //设置宽高
            phonePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            phonePopup.setOutsideTouchable(true);
            phonePopup.setFocusable(true);                                                       //设置可以获取焦点，否则无法点击
            phonePopup.setBackgroundDrawable(new BitmapDrawable());
            phonePopup.update();
            phonePopup.showAsDropDown(ll_phone);//设置弹框依附于  view  弹出
        }
    }

    /**
     * 校验防伪码
     *
     * @param antifakecode 防伪码
     */
    private void checkAntifakeCode(String antifakecode) {
        // exchangeGift and memberInfo come from the entry-type 2 intent extras and must be present
        // here. With no account (none stored either) the order cannot be placed: the login page opens.
        if (getAccountIfNone2Login() == null) return;
        // The loading dialog stays up on success because createRedeemOrder's callbacks dismiss it.
        // Every other branch here dismisses it itself.
        showLoadingDialog2();
        // The phone sent is memberInfo's mobile number, not the phone field, which type 2 hides.
        ApiRequests.verifyGiftAntifakecode(exchangeGift.getGiftId(), memberInfo.getMobilePhone(), antifakecode,
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ApiResult<?> apiResult = (ApiResult<?>) object;
                        if (apiResult.getData() != null) {
                            createRedeemOrder(antifakecode);
                        } else {
                            dismissLoadingDialog2();
                            showTipsDialog("校验防伪码失败");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse errMsg) {
                        dismissLoadingDialog2();
                        toastMsgLong(errMsg.getMessage());
                    }
                }), "getAntifakecodeInfo");
    }

    /**
     * 保存最近刷的手机号
     *
     * @param phone 手机号
     */
    private void saveMemberPhone(String phone) {
        // Keeps a most-recent-first list per clerk. If no row exists, a one-item list is inserted;
        // otherwise the existing row is updated in place.
        MemberPhoneLog memberPhoneLog = findMemberPhoneLog();
        if (memberPhoneLog == null) {
            MemberPhoneLog memberPhoneLog2 = new MemberPhoneLog();
            memberPhoneLog2.setClerkId(account.getMemberId());
            List<String> phonesList = new ArrayList<>();
            phonesList.add(phone);
            memberPhoneLog2.setMemberPhones(phonesList);
            memberPhoneLog2.setMemberPhonesStr(JsonUtils.toJson(phonesList));
            dbManager.insert(memberPhoneLog2);
        } else {
            if (null == memberPhoneLog.getMemberPhones()) {
                memberPhoneLog.setMemberPhones(new ArrayList<String>());
            }
            // The new phone is put at the head, and the following loop removes a matching older
            // entry, ignoring case. For example, [B, A, C] with A becomes [A, B, A, C], then [A,
            // B, C].
            memberPhoneLog.getMemberPhones().add(0, phone);
            for (int i = 1; i < memberPhoneLog.getMemberPhones().size(); i++) {
                String phone2 = memberPhoneLog.getMemberPhones().get(i);
                if (phone2.equalsIgnoreCase(phone)) {
                    memberPhoneLog.getMemberPhones().remove(i);
                }
            }
            memberPhoneLog.setMemberPhonesStr(JsonUtils.toJson(memberPhoneLog.getMemberPhones()));
            // Caps the list at five. For example, five stored phones plus a new distinct one gives
            // six, and the last, oldest entry is dropped before the JSON is saved again.
            if (memberPhoneLog.getMemberPhones().size() > 5) {
                memberPhoneLog.getMemberPhones().remove(memberPhoneLog.getMemberPhones().size() - 1);
                memberPhoneLog.setMemberPhonesStr(JsonUtils.toJson(memberPhoneLog.getMemberPhones()));
            }
            dbManager.updateById(memberPhoneLog);
        }
    }


    /**
     * 创建兑换订单
     */
    private void createRedeemOrder(final String securityCode) {
        // The order always holds just the single gift passed in through the intent.
        List<ExchangeGift> exchangeGiftList = new ArrayList<>();
        exchangeGiftList.add(exchangeGift);
        // The order is placed for the member from memberInfo, by the clerk's org and member id,
        // with campNum, type "LOCAL" and the remaining fields empty.
        ApiRequests.placeExchangeOrder("MEMBER", memberInfo.getMemberId(), account.getOrgId(), account.getMemberId(), campNum,
                "LOCAL", "", "", "",
                "", "", "", "", ""
                , exchangeGiftList, securityCode, new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadingDialog2();
                        ApiResult<ArrayList<String>> apiResult = (ApiResult<ArrayList<String>>) object;
                        // Success requires a non-empty list in the data; a null or empty list
                        // shows the failure tip instead.
                        if (apiResult.getData() != null && apiResult.getData().size() > 0) {
                            if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                                return;
                            }

                            Intent intent = new Intent(context, FinishedExchangeProductActivity.class);
                            // Only the local copy of the balance is lowered for display. For
                            // example, "1200" minus 300 redeem points gives "900", and an empty
                            // value becomes "0". A non-numeric value would make parseLong throw.
                            memberInfo.setPoiAvailableValue(!TextUtils.isEmpty(memberInfo.getPoiAvailableValue()) ? (Long.parseLong(memberInfo.getPoiAvailableValue()) - exchangeGift.getRedeemPoints()) + "" : "0");
                            intent.putExtra("MEMBERINFOKEY", memberInfo);
                            intent.putExtra("EXCHANGEPRODUCTKEY", (Serializable) exchangeGift);
                            // Opens the finished screen without calling finish, so this screen
                            // stays on the back stack.
                            startActivity(intent);
                        } else {
                            showTipsDialog("兑换失败");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse errMsg) {
                        dismissLoadingDialog2();
                        toastMsgLong(errMsg.getMessage());
                    }
                }), "createRedeemOrder");
    }

    /**
     * @param securityCodeIntegral 已成功积分的流水
     */
    private void fetchProductForIntegral(SecurityCodeIntegral securityCodeIntegral) {
        // Looks up the product by the id from the points result and copies its name and Siebel id
        // into the same object before loading the member. If the data is null the chain stops
        // silently; a failure shows a toast.
        ApiRequests.getProductByCode(securityCodeIntegral.getProductId(), new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                ApiResult<Product> apiResult = (ApiResult<Product>) object;
                if (apiResult.getData() != null) {
                    securityCodeIntegral.setProdName(apiResult.getData().getProdName());
                    securityCodeIntegral.setSiebelProdId(apiResult.getData().getSiebelProdId());
                    loadMemberInfo(securityCodeIntegral);
                }
            }

            @Override
            public void onFailure(BaseResponse errMsg) {
                toastMsgLong(errMsg.getMessage());
            }
        }, context), "findProductByProductId");
    }

    /**
     * 查询会员信息并跳转积分结果页
     */
    private void loadMemberInfo(SecurityCodeIntegral secodeintegral) {
        // Searches members by the phone currently in the field, with the other search fields
        // empty, so the phone must still be there when this runs.
        ApiRequests.searchMemberInfo(edt_input_member_phone.getText().toString().trim(), "",
                "", "", "", new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ApiResult<MyMemberInfo> apiResult = (ApiResult<MyMemberInfo>) object;
                        if (apiResult.getData() == null) {
                            toastMsgLong(R.string.error_data_wait_again);
                            return;
                        }
                        // The lifecycle check comes after the data check, so a null result still
                        // shows a toast even on a closing screen.
                        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                            return;
                        }

                        if (null != secodeintegral) {
                            secodeintegral.setMemberId(apiResult.getData().getMemberId());
                            secodeintegral.setMemberName(apiResult.getData().getMemberName());
                            // Server-provided code and balance are kept; only empty ones are
                            // filled from the field and from the member lookup.
                            if (TextUtils.isEmpty(secodeintegral.getAntifakecode())) {
                                secodeintegral.setAntifakecode(edt_input_security_code.getText().toString().trim());
                            }
                            if (TextUtils.isEmpty(secodeintegral.getPoiAvailableValue())) {
                                secodeintegral.setPoiAvailableValue(apiResult.getData().getPoiAvailableValue());
                            }

                            Intent intent = new Intent(context, QuickCreditResultNewActivity.class);
                            if (account != null) {
                                intent.putExtra("KEYACCOUNT", account);
                            }
                            if (storeInfo != null) {
                                intent.putExtra("KEYSTOREINFO", storeInfo);
                            }

                            intent.putExtra(SECURITY_CODE, edt_input_security_code.getText().toString().trim());
                            // Passes on the scan_code value this screen was started with,
                            // defaulting to 2.
                            intent.putExtra("scan_code", scanCodeType);
                            intent.putExtra(MEMBER_PHONE, edt_input_member_phone.getText().toString().trim());

                            intent.putExtra("member_id", apiResult.getData().getMemberId());
                            intent.putExtra("member_name", apiResult.getData().getMemberName());
                            intent.putExtra(MEMBER_BIRTHDAY, apiResult.getData().getBirthday());
                            intent.putExtra(MEMBER_GENDER, apiResult.getData().getGender());
                            intent.putExtra(MEMBER_IMG, apiResult.getData().getHeadimg());


                            intent.putExtra(QUICK_CREDIT_INFO, secodeintegral);
                            if (null != usableCoupon) {
                                intent.putExtra("key_usablecoupon_parameter", usableCoupon);
                            }
                            startActivity(intent);
                            // The finish event is posted and this screen is finished, so going
                            // back does not return to the code entry screen.
                            EventBus.getDefault().post(new QuickCreditFinishEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse errMsg) {
                        toastMsgLong(errMsg.getMessage());
                    }
                }, context), "findConsumerMemberByPhone");
    }

    /**
     * 记录扫码领取记录
     */
    private void recordScanGift(String memberPhone, String antifakecode) {
        // The clerk id falls back to 0 when there is no account. Both callbacks are empty, so the
        // result of this call is not acted on.
        ApiRequests.sendMemberVerificationCode(memberPhone, antifakecode, account != null ? account.getMemberId() : 0,
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailure(BaseResponse errMsg) {
                    }
                }), "scanGiftRecord");
    }
}
