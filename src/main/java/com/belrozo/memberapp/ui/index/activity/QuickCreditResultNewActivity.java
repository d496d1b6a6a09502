/*
 * Runs the quick-credit result screen. It lists every security code credited to one member and
 * shows the product count and point total, and it lets the clerk scan more codes or move on to the
 * follow-up result screen. The first credited item and the member's details come in through the
 * launching intent. Each later scan returns through onActivityResult into showPrivacyDialog, which
 * submits the codes. A success there goes through onIntegralSuccess and fetchProductForIntegral
 * into integralList, and then a delayed lottery-chance check. A failure is mapped by response code
 * to an error, rescan or verification dialog. The current item, codes, match rule and list are
 * shared fields that these callbacks read and overwrite.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.PointSucceedRecordAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.FindChanceInfo;
import com.belrozo.memberapp.net.domian.MatchRuleByFwInfo;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogIntegralSucceedFragment;
import com.belrozo.memberapp.ui.view.AlertDialogMsgVerifyFragment;
import com.belrozo.memberapp.ui.view.NoScrollListView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.SessionUtil;

import app.typed.ApiResult;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速计分公共页
 */
public class QuickCreditResultNewActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.btn_keep_point)
    protected Button btn_keep_point;
    @BindView(R.id.lv_order_exchange1)
    protected NoScrollListView mListView;
    @BindView(R.id.tv_total_point)
    protected TextView tv_total_point;
    @BindView(R.id.btn_finish)
    protected Button btn_finish;
    @BindView(R.id.tv_phone)
    protected TextView tv_phone;
    @BindView(R.id.tv_chance_tips)
    protected TextView tv_chance_tips;
    /**
     * Stays out of the way until loadMatchRule gets a rule with code 0 and makes it visible;
     * clicking it opens the comment dialog with the rule's text.
     */
    @BindView(R.id.v_chance_tips)
    protected View v_chance_tips;
    @BindView(R.id.tv_prod_num)
    protected TextView tv_prod_num;
    /**
     * Holds whichever plain alert is showing, from either showError or showConfirmScanDialog, so
     * each replaces the other instead of stacking.
     */
    private AlertDialogFragment errorDialog;
    private AlertDialogIntegralSucceedFragment integralSucceedDialog;
    private AlertDialogFragment commentDialog;
    private AlertDialogMsgVerifyFragment msgVerifyDialog;

    private PointSucceedRecordAdapter adapter;

    /**
     * Read from the "scan_code" extra with a default of 0; only the value 11 changes which scan
     * mode startCameraScan requests.
     */
    private int scanCodeType;
    private String memberPhone;
    private String memberName = "";
    private String memberImg = "";
    private String memberBirthday = "";
    private String memberGender = "0";
    private long memberId;
    /**
     * The most recent security code and bar code, which showPrivacyDialog submits together;
     * onActivityResult decides which one is refreshed and whether the bar code is cleared.
     */
    private String securityCode, barCode;
    public static final int REQUEST_CODE_BAR = 1;
    public static final int REQUEST_CODE_SECURITY = 2;
    public static final String KEY_USABLECOUPON_PARAMETER = "key_usablecoupon_parameter";
    /**
     * Filled only from the intent's coupon when that coupon's use status is "0".
     */
    private ArrayList<UsableCoupon> usableCoupons = new ArrayList<>();
    private UsableCoupon selectedCoupon = null;
    /**
     * One-shot guards so the success and failure tracking events each fire at most once per screen
     * instance; both may fire if one scan succeeds and another fails.
     */
    private boolean successTracked = false;
    private boolean failureTracked = false;

    /**
     * The item being processed: the one from the intent at first, then each item a successful
     * submission returns; openResultActivity falls back to its balance when the list is empty.
     */
    private SecurityCodeIntegral securityCodeIntegral;

    /**
     * Stays null unless loadMatchRule gets a response with code 0, in which case the comment
     * dialog and the follow-up screen both receive it.
     */
    private MatchRuleByFwInfo matchRule; // 触点次数

    @Override
    public int getLayoutId() {
        return R.layout.quick_credit_result_new_layout;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initData() {
        // Copies the launch extras into fields before anything is shown; getIntExtra and
        // getLongExtra default to 0 when the keys are absent.
        if (getIntent() != null) {
            memberPhone = getIntent().getStringExtra("member_phone");
            securityCode = getIntent().getStringExtra("security_code");
            memberName = getIntent().getStringExtra("member_name");
            memberImg = getIntent().getStringExtra("member_img");
            memberBirthday = getIntent().getStringExtra("member_birthday");
            memberGender = getIntent().getStringExtra("member_gender");
            scanCodeType = getIntent().getIntExtra("scan_code", 0);
            memberId = getIntent().getLongExtra("member_id", 0);
            securityCodeIntegral = (SecurityCodeIntegral) getIntent().getSerializableExtra("quick_credit_list");
            selectedCoupon = (UsableCoupon) getIntent().getSerializableExtra(KEY_USABLECOUPON_PARAMETER);
            // Wraps the phone in full-width brackets; a missing extra shows as "（null）" because
            // string concatenation turns null into "null".
            tv_phone.setText("（" + memberPhone + "）");
            if (securityCodeIntegral != null) {
                // An item counts as recognized when either the product name or the product id is
                // present; only such items are credited, listed and checked for match rules.
                if (securityCodeIntegral.getProdName() != null || securityCodeIntegral.getSiebelProdId() != null) { // 已识别产品
                    loadMatchRule(securityCodeIntegral.getAntifakecode(), memberId);
                    // Passing null tells onIntegralSuccess the item is already known, so it skips
                    // the product lookup but still records success and schedules the lottery check
                    // on securityCodeIntegral, which was set just above. The list add below runs
                    // synchronously before that delayed check fires.
                    onIntegralSuccess(null, true);
                    integralList.add(securityCodeIntegral);
                    setAdapter();
                } else { // 未识别产品，提示错误
                    // The unrecognized item is never added to integralList, so the list and its
                    // count and total stay unset until a later scan succeeds.
                    showError(securityCodeIntegral.getErrMsg(), true);
                    if (!failureTracked) {
                        failureTracked = true;
                        EventTracker.trackEventWithParams(context, "tcbj_022", SessionUtil.getMenuParams("失败"));
                    }
                }
            }

        }
        // A coupon is kept only when its use status is non-empty and exactly "0"; any other
        // status, or no coupon extra at all, leaves the list empty.
        if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getUseStatus()) && selectedCoupon.getUseStatus().equals("0")) {
            usableCoupons.add(selectedCoupon);
        }
        hookPlaceholder();

    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.fast_integral);
        btn_keep_point.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        v_chance_tips.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans or results without data are ignored, so the stored codes keep their
        // previous values.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_BAR:
                    // The bar-code path keeps the previous securityCode, so the submission pairs
                    // the new bar code with the security code whose rejection asked for it.
                    barCode = data.getStringExtra("bar_code"); // 商品码
                    showPrivacyDialog(false);
                    break;
                case REQUEST_CODE_SECURITY:
                    securityCode = data.getStringExtra("security_code"); // 防伪码
                    // Clearing the bar code stops a fresh security-code submission from carrying a
                    // bar code from an earlier scan; fetchProductForIntegral also relies on this,
                    // since it only stamps a non-empty barCode on the item.
                    barCode = "";
                    showPrivacyDialog(true);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_keep_point:
                // Without camera permission the tips are shown and a request is made under
                // cameraPermissionRequestCode; the scan itself then starts from
                // onPermissionsGranted, or a toast appears from onPermissionsDenied.
                if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                    showPermissionTips(3);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera),
                            cameraPermissionRequestCode, Manifest.permission.CAMERA);
                } else {
                    startCameraScan();
                }
                break;
            case R.id.v_chance_tips:
                showCommentDialog();
                break;

            case R.id.btn_finish:
                EventTracker.trackEvent(context, "tcbj_021");
                // Finishing is reported as not written off, which the follow-up screen receives as
                // the IS_HX extra.
                openResultActivity(false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes every tag this screen's requests can be registered under; the list covers
        // all five tags that the requests in this class use, plus several others.
        SubscriptionRegistry.getInstance().unsubscribe("findProductByProductId");
        SubscriptionRegistry.getInstance().unsubscribe("securityCodeIntegral");
        SubscriptionRegistry.getInstance().unsubscribe("scanGiftRecord");
        SubscriptionRegistry.getInstance().unsubscribe("createMemberUseCouponsRecord");
        SubscriptionRegistry.getInstance().unsubscribe("queryUsableCoupons");
        SubscriptionRegistry.getInstance().unsubscribe("getRedPackageData");
        SubscriptionRegistry.getInstance().unsubscribe("checkLotteryChance");
        SubscriptionRegistry.getInstance().unsubscribe("findProductByFwCode");
        SubscriptionRegistry.getInstance().unsubscribe("checkCouponsMeetLimit");
        SubscriptionRegistry.getInstance().unsubscribe("getCouponsSendEntityInfo");
        SubscriptionRegistry.getInstance().unsubscribe("checkAntifakeCodeInfo");
        SubscriptionRegistry.getInstance().unsubscribe("memberUseCoupon");
        SubscriptionRegistry.getInstance().unsubscribe("getMatchRuleByGroupCode");

    }

    /**
     * Request codes 10001 and 10002 let the permission callbacks tell the scan flows apart.
     */
    private int scanPermissionRequestCode = 10000 + 1;
    private int cameraPermissionRequestCode = 10000 + 2;

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Either kind of request needs the camera, so both are treated the same on denial: the
        // tips are removed and a toast explains the missing permission.
        if (requestCode == scanPermissionRequestCode || requestCode == cameraPermissionRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Each granted request code resumes the flow that asked for it.
        if (requestCode == scanPermissionRequestCode) {
            removePermissionTips();
            startInputCodeScan();
        } else if (requestCode == cameraPermissionRequestCode) {
            removePermissionTips();
            startCameraScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what turns the raw system result into the
        // onPermissionsGranted and onPermissionsDenied calls above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void setAdapter() {
        // The adapter is built once over the integralList reference itself, so items appended
        // later only need a notify rather than a new adapter.
        if (adapter == null) {
            adapter = new PointSucceedRecordAdapter(context, integralList);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The count and the total are recomputed from the whole list on every call; for example,
        // two items worth 10 and 5 show 2 and 15.
        tv_prod_num.setText(String.valueOf(integralList.size()));
        tv_total_point.setText(String.valueOf(getTotalPoints()));
    }

    /**
     * Shows a single warning alert with a "got it" button. A previous alert is dismissed first, so
     * at most one is open. The second parameter does not change what is shown.
     */
    public void showError(String errorMsg, boolean magicError) {
        // Skips showing anything once the activity is destroyed or finishing, or when the base
        // class reports that state can't be updated, because adding a fragment then could fail.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
        errorDialog = new AlertDialogFragment(false);
        errorDialog.setText(errorMsg).setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50).setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismissAllowingStateLoss();
                errorDialog = null;
            }
        }).setIcon(R.drawable.warning);
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(errorDialog, errorDialog.getTag()).commitAllowingStateLoss();
    }

    public void showErrorDialog(String errorMsg) {
        showError(errorMsg, false);
    }

    /**
     * Hands the session's results to the next screen and closes this one. The extras are the
     * phone, the total points as a string, the write-off flag and the match rule, plus a balance
     * when one is known.
     */
    private void openResultActivity(boolean isHxSucceed) {
        Intent intent = new Intent(this, QuickCreditResultNew2Activity.class);
        intent.putExtra("MEMBER_PHONE", memberPhone);
        intent.putExtra("CUR_TIME_POINT", String.valueOf(getTotalPoints()));
        intent.putExtra("IS_HX", isHxSucceed);
        intent.putExtra("curMatchRuleByFwInfo", matchRule);
        // The balance comes from the last credited item, since it is the newest. With an empty
        // list it falls back to the current item, which covers the case where the intent carried
        // an unrecognized product. If neither exists, no balance extra is sent.
        if (integralList.size() > 0) {
            intent.putExtra("BALANCE_POINT", integralList.get(integralList.size() - 1).getPoiAvailableValue());
        } else if (securityCodeIntegral != null) {
            intent.putExtra("BALANCE_POINT", securityCodeIntegral.getPoiAvailableValue());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Dismisses any open comment dialog first so repeated taps on the tips view replace it instead
     * of stacking copies.
     */
    private void showCommentDialog() {
        dismissCommentDialog();
        commentDialog = new AlertDialogFragment(false);
        // The body is the match rule's comment, or empty if no rule loaded. Adding
        // CENTER_HORIZONTAL (0x01) and CENTER_VERTICAL (0x10) gives 0x11, the same as
        // Gravity.CENTER, because the bits don't overlap. The negative button opens a web page of
        // repurchase members and the positive one just closes.
        commentDialog.setTitleText("提示").setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18)).setTitleTextColor(getResources().getColor(R.color.red_yellow)).setText((matchRule != null ? matchRule.getComment() : "")).setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30)).setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL).setIconVisibility(View.GONE).setNegativeButtonListener("我的复购会员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.actionIntent(context, UrlConfig.getInviteMemberListUrl(8), "复购会员");
                dismissCommentDialog();
            }
        }).setPositiveButtonListener("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCommentDialog();
            }
        });
        getSupportFragmentManager().beginTransaction().add(commentDialog, commentDialog.getTag()).commitAllowingStateLoss();
    }

    private void dismissCommentDialog() {
        if (commentDialog != null) {
            commentDialog.dismissAllowingStateLoss();
            commentDialog = null;
        }
    }

    private void dismissIntegralSucceedDialog() {
        if (integralSucceedDialog != null) {
            integralSucceedDialog.dismissAllowingStateLoss();
            integralSucceedDialog = null;
        }
    }

    private void dismissMsgVerifyDialog() {
        if (msgVerifyDialog != null) {
            msgVerifyDialog.dismissAllowingStateLoss();
            msgVerifyDialog = null;
        }
    }

    private String buildVerifyUrl() {
        // Builds the verification page address by appending the member phone, the clerk's phone,
        // the store number (empty when the account has none) and fixed channel and tag values. It
        // reads account directly, so it needs a logged-in account.
        String verifyWebView = (UrlConfig.getOauthUrlPrimary() + "&memPhone=" + memberPhone + "&clerkPhone=" + account.getMobilePhone() + "&storeNo=" + (!TextUtils.isEmpty(account.getOrgNo()) ? account.getOrgNo() : "")
                + "&channelType=1" + "&tag=cg_app_hbm_mslhb");
        return verifyWebView;
    }

    // 总积分
    private int getTotalPoints() {
        // Adds up each listed item's points. If a conversion throws, the exception is caught and
        // the partial sum is returned: items worth 5, then one that fails, then 3 give 5. An empty
        // list gives 0.
        int ret = 0;
        try {
            for (SecurityCodeIntegral item : integralList) {
                ret += Integer.valueOf(item.getPoints());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 选中积分
    private int getSelectedPoints() {
        int ret = 0;
        for (SecurityCodeIntegral item : integralList) {
            if (item.isSelected()) {
                ret += Integer.valueOf(item.getPoints());
            }
        }
        return ret;
    }

    // 扫码添加积分
    private void startCameraScan() {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        // Passes scan mode 11 through unchanged when the screen was opened with it, and asks for
        // mode 2 in every other case; the result returns at REQUEST_CODE_SECURITY together with
        // the member phone.
        if (scanCodeType == 11) {
            intent.putExtra("scan_code", 11);
        } else {
            intent.putExtra("scan_code", 2);
        }
        intent.putExtra("CURRENT_PAGE_INPUT_CODE", true);
        intent.putExtra("member_phone", memberPhone);
        startActivityForResult(intent, REQUEST_CODE_SECURITY);
    }


    private void startInputCodeScan() {
        // Opens the scanner in mode 16 with a plain startActivity, so nothing comes back to
        // onActivityResult.
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("scan_code", 16);
        intent.putExtra("CURRENT_PAGE_INPUT_CODE", true);
        startActivity(intent);
    }

    /**
     * Called from checkLotteryChance with the member phone as title and the verification address
     * as content. The dialog can't be dismissed by the user except through its buttons, and both
     * buttons only close it.
     */
    private void showIntegralSucceedDialog(String title, String content) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        dismissIntegralSucceedDialog();
        integralSucceedDialog = new AlertDialogIntegralSucceedFragment();
        integralSucceedDialog.setData(new AlertIntegralSucceedInfo(title, content)).setCancelableByUser(false).setPositiveButtonListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIntegralSucceedDialog();
            }
        }).setNegativeButtonListener("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIntegralSucceedDialog();
            }
        });
        getSupportFragmentManager().beginTransaction().add(integralSucceedDialog, integralSucceedDialog.getTag()).commitAllowingStateLoss();
    }

    // 核销/账号异常/短信验证
    private void showMsgVerifyDialog(String title, final int infoType, final String phone, String infoMessage, String infoSubTips, String positiveText, final String verifyExtra) {
        // Dismissal comes first so that, when the positive button opens the follow-up dialog, the
        // msgVerifyDialog field ends up pointing at the new one.
        dismissMsgVerifyDialog();
        msgVerifyDialog = new AlertDialogMsgVerifyFragment(false);
        msgVerifyDialog.setTitleText(title).setInfo(infoType, phone, infoMessage, infoSubTips, verifyExtra).setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18)).setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30)).setBtnFullWidth(true).setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50).setCloseButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMsgVerifyDialog();
            }
        }).setPositiveButtonListener(positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMsgVerifyDialog();
                // The type chosen by the caller decides what the positive button does. Type 1
                // leads to a type-2 success dialog, type 2 resubmits the current security code,
                // and type 3 opens the appeal page for the phone. Types 4 and 5 only close the
                // dialog.
                switch (infoType) {
                    case 1: // 手机号验证弹窗
                        showMsgVerifyDialog("短信验证", 2, null, "验证成功！", "本次验证通过，账号异常状态已解除，可继续扫码积分。", "继续", null);
                        break;
                    case 2: // 继续扫码
                        showPrivacyDialog(true);
                        break;
                    case 3:
                        CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getUnfreezeUrl(phone), "申诉", true, false, false);
                        break;
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(msgVerifyDialog, msgVerifyDialog.getTag()).commitAllowingStateLoss();
    }

    private void showPrivacyDialog(boolean toSecurityCode) {
        // Without an account the session is treated as expired: the user is logged out, sent to
        // login, and every activity except login is finished, so no submission is made.
        if (account == null) { // 未登录
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishAllExcept(LoginActivity.class);
            return;
        }
        // Submits the member phone, the security code and the bar code, which may be empty,
        // together with the account's org and member ids, under the "securityCodeIntegral" tag
        // that onDestroy unsubscribes.
        ApiRequests.submitSecurityCode(memberPhone, securityCode, barCode, account.getOrgId(), account.getMemberId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result != null) {
                    // A null result is ignored, so the success flow runs only when the response
                    // object exists.
                    onIntegralSuccess((SecurityCodeIntegral) result.body(), toSecurityCode);
                }
            }

            @Override
            public void onFailure(BaseResponse b) {
                // The failure event is sent only for the first failure on this screen, before any
                // dialog is chosen.
                if (!failureTracked) {
                    failureTracked = true;
                    EventTracker.trackEventWithParams(context, "tcbj_022", SessionUtil.getMenuParams("失败"));
                }
                String code = b.getCode();
                BaseResponse.ExtInfo extInfo = b.getExtInfo();
                // These two codes also record the scan through recordScanGift. The check is
                // separate from the chain below, so the dialog for the response is still shown.
                if (code.equals("20005") || code.equals("21005")) {
                    recordScanGift(memberPhone, securityCode);
                }

                // A jump flag in the extra info takes priority over every code-specific branch
                // below and just shows the message as an error.
                if (extInfo != null && extInfo.isJump()) {
                    showError(b.getMessage(), true);
                    if (toSecurityCode) {
                        SecurityCodeIntegral item = new SecurityCodeIntegral();
                        item.setErrMsg(b.getMessage());
                        item.setErrCode(code);
                        item.setAntifakecode(securityCode);
                        item.setMemberId(memberId);
                        hookPlaceholder();
                    }
                } else if (code.equals("20001")) { // 继续扫商品码
                    // Code 20001 asks for a product bar code: the confirm dialog opens the
                    // bar-code scanner, and its result resubmits with the kept security code.
                    showConfirmScanDialog(b.getMessage());
                } else if (code.equals("20030") || code.equals("30030")) { // 会员状态异常
                    // For these codes the hint line is the extra info's result hint if it's
                    // non-empty, otherwise its message, or null when there is no extra info. The
                    // same rule is used by the branches below. Type 1 with "确定" leads to the
                    // verification success dialog.
                    showMsgVerifyDialog("提示", 1, memberPhone, b.getMessage(), extInfo != null && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : (extInfo != null ? extInfo.getMessage() : null), "确定", (extInfo != null ? extInfo.getLimitRecordId() : null));
                } else if (code.equals("20031") || code.equals("30031")) { // 会员状态异常-账号验证
                    // Status 1 gets an information-only type-4 dialog, while any other status or
                    // missing extra info gets type 3, whose button opens the appeal page for the
                    // member phone.
                    if (extInfo != null && extInfo.getStatus() == 1) {
                        showMsgVerifyDialog("账号验证", 4, null, b.getMessage(), !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : extInfo.getMessage(), "知道了", null);
                    } else {
                        showMsgVerifyDialog("账号验证", 3, memberPhone, b.getMessage(), extInfo != null && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : (extInfo != null ? extInfo.getMessage() : null), "立即激活", null);
                    }
                } else if (code.equals("20032") || code.equals("30032")) {
                    // Type 5 is information-only; its button just closes the dialog.
                    showMsgVerifyDialog("提示", 5, null, b.getMessage(), extInfo != null && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : (extInfo != null ? extInfo.getMessage() : null), "知道了", null);
                } else if (code.equals("10005") || code.equals("10006")) {
                    // These codes also use type 1, so confirming leads through the success dialog
                    // to a resubmission.
                    showMsgVerifyDialog("提示", 1, memberPhone, b.getMessage(), extInfo != null && !TextUtils.isEmpty(extInfo.getResultHint()) ? extInfo.getResultHint() : (extInfo != null ? extInfo.getMessage() : null), "去验证", null);
                } else {
                    // Any code not matched above falls back to a plain error alert with the server
                    // message.
                    showErrorDialog(b.getMessage());
                }
            }


        }, context), "securityCodeIntegral");
    }

    /**
     * Reuses errorDialog, so it replaces any error alert already open, and it has the same
     * lifecycle guard as showError.
     */
    private void showConfirmScanDialog(String errorMessage) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
        errorDialog = new AlertDialogFragment(false);
        errorDialog.setText(errorMessage).setPositiveButtonListener(context.getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismissAllowingStateLoss();
                Intent intent = new Intent(context, ScanCodeActivity.class);
                // Opens the scanner in mode 4 for a result at REQUEST_CODE_BAR, which
                // onActivityResult turns into a resubmission with that bar code.
                intent.putExtra("scan_code", 4);
                startActivityForResult(intent, REQUEST_CODE_BAR);
                errorDialog = null;
            }
        }).setIcon(R.drawable.warning);
        getSupportFragmentManager().beginTransaction().add(errorDialog, errorDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Credited items in the order they were confirmed; the adapter renders this exact list, the
     * first entry supplies member details to later ones, and the last entry supplies the balance.
     */
    private List<SecurityCodeIntegral> integralList = new ArrayList<>();
    private int unusedCount = 0;

    /**
     * 添加产品
     */
    private void fetchProductForIntegral(final SecurityCodeIntegral item) {
        // Looks the item's product up by id. The item joins the list only after this succeeds, so
        // a failed lookup leaves the point total unchanged even though the submission itself
        // succeeded.
        ApiRequests.getProductByCode(item.getProductId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                // Copies the product name onto the item, and the member name and id from the first
                // listed item so every entry matches it. A non-empty barCode is stamped on as
                // well, which only happens on the bar-code path because security-code scans clear
                // it.
                if (result.isSuccessful() && result.body() != null) {
                    item.setProdName(((Product) result.body()).getProdName());
                    if (integralList != null && integralList.size() > 0) {
                        item.setMemberName(integralList.get(0).getMemberName());
                        item.setMemberId(integralList.get(0).getMemberId());
                    }
                    if (!TextUtils.isEmpty(barCode)) {
                        item.setProductCode(barCode);
                    }
                    integralList.add(item);
                    setAdapter();
                } else if (result.body() != null) {
                    toastMsgLong("" + ((Product) result.body()).getMessage());
                }
            }

            @Override
            public void onFailure(BaseResponse b) {
                toastMsgLong(b.getMessage());
            }
        }, context), "findProductByProductId");
    }

    // 记录领奖渠道
    private void recordScanGift(String memberPhone, String antifakeCode) {
        // Sends the member phone, the code and the account's member id, or 0 when logged out. Both
        // callbacks are empty, so the outcome never affects the screen.
        ApiRequests.sendMemberVerificationCode(memberPhone, antifakeCode, account != null ? account.getMemberId() : 0, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(BaseResponse b) {

            }

        }), "scanGiftRecord");
    }


    /**
     * Runs after each successful credit. It sends the success event once, starts the product
     * lookup when a new item is given, and schedules the lottery check.
     */
    private void onIntegralSuccess(SecurityCodeIntegral integralItem, boolean toSecurityCode) {
        if (!successTracked) {
            successTracked = true;
            EventTracker.trackEventWithParams(context, "tcbj_022", SessionUtil.getMenuParams("成功"));
        }
        // A non-null item becomes the current item before the lookup starts, so later reads of
        // securityCodeIntegral see the newest scan.
        if (integralItem != null) {
            securityCodeIntegral = integralItem;
            fetchProductForIntegral(integralItem);
        }
        // The check runs on the main thread through btn_finish's handler 200 ms later. It uses the
        // given item, or the current item when null was passed from initData.
        btn_finish.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLotteryChance(integralItem == null ? securityCodeIntegral : integralItem);  // 是否领奖
            }
        }, 200);
    }


    /* 触点返券 */
    private void checkLotteryChance(SecurityCodeIntegral item) {
        // Nothing is requested without an item, for example when the intent carried no credit
        // data.
        if (item == null) {
            return;
        }
        ApiRequests.findChance(item, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                FindChanceInfo info = (FindChanceInfo) ((ApiResult) data).body();
                // The dialog appears only when the chance is unused and not yet expired:
                // chance_used 0 with an expiry later than now shows it, while chance_used 1 or a
                // past expiry does not. Failures are ignored.
                if (info != null && info.getChance_used() < 1 && DateUtils.isAfterNow(DateUtils.parseFlexibleDate(info.getExpired_time()))) {
                    showIntegralSucceedDialog(memberPhone, buildVerifyUrl());
                }
            }

            @Override
            public void onFailure(BaseResponse error) {

            }
        }, context), "checkLotteryChance");

    }

    // 触点次数查询
    private void loadMatchRule(String barcode, long memberId) {
        // Called from initData with the initial item's antifake code and the member id from the
        // intent, which defaults to 0.
        ApiRequests.queryCouponStatus(barcode, memberId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                // Only a rule with code 0 is stored and displayed. Any other code, or a failure,
                // leaves matchRule null and the tips view hidden.
                if (((MatchRuleByFwInfo) result.body()).getCode() == 0) {
                    matchRule = (MatchRuleByFwInfo) result.body();
                    tv_chance_tips.setText(matchRule.getMsg());
                    v_chance_tips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(BaseResponse b) {

            }
        }, context), "getMatchRuleByGroupCode");
    }

    private void hookPlaceholder() {
    }


}
