/*
 * Drives the screen where the logged-in account enters a member's phone number, and a 6-digit
 * password when the activity asks for one, to redeem gifts from a discount activity. initData
 * takes the activity settings either from a JSON extra or from individual extras, then sets which
 * layouts show. A tap on the next or company-mail control looks the member up by phone. The chain
 * then runs through an identity-flag check or straight to the gift query, and opens the
 * verification or product screen. Entered phones are kept per account in a local table for a
 * drop-down list, and one shared commonDialog shows the message, password and edit-info dialogs
 * one at a time.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MemberPhoneAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.MemberPhoneLog;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.VerifyAuthFlag;
import com.belrozo.memberapp.net.domian.YhdParams;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogCommonFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment2;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.ToastUtil2;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class DiscountHandleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 活动编号
     */
    public final static String campnumKey = "CAMPNUMKEY";
    /**
     * 活动名称
     */
    public final static String campnameKey = "CAMPNAMEKEY";
    /**
     * Extra key for the activity description, which becomes the scrollable rule text.
     */
    public final static String campdesctextKey = "CAMPDESCTEXTKEY";
    /**
     * 活动兑换方式
     */
    public final static String campredeemmethodKey = "CAMPREDEEMMETHODKEY";
    /**
     * Extra key for the password flag; "Y" shows the password layout and makes the next button
     * wait for 6 password characters.
     */
    public final static String campredeempwdflgKey = "CAMPREDEEMPWDFLGKEY";
    /**
     * Extra key for inputPwdModeFlag; getLoadingDialog passes the current value on when it reopens
     * this screen.
     */
    public final static String disablePwdKey = "disablePwdKey";
    //会员手机号
    public final static String inputPhoneNumberKey = "INPUTPHONENUMBERKEY";
    /**
     * Extra key that, when true, puts the screen in company-mail mode; getLoadingDialog always
     * sets it to true.
     */
    public final static String isCompanyExchangeKey = "ISCOMPANYEXCHANGEKEY";
    private LinearLayout pwdLayout;
    private EditText phoneInput;
    private EditText pwdInput;
    private TextView forgetPwdView;//忘记密码
    private LinearLayout phoneLayout;
    private ImageView showPhoneListIcon;
    private PopupWindow phonePopup;
    private TextView mailByCompanyView;//公司邮寄兑换
    private Button nextStepButton;
    private TextView ruleText;
    private long activityId;//活动Id
    private String actMenuName;//活动名称
    private String pwdFlag;//是否需要输入密码
    /**
     * When 1, a found member goes straight to startRedeemVerify; any other value first runs
     * checkVerifyAuthFlag.
     */
    private int inputPwdModeFlag = 0;
    /**
     * Shared by the password, edit-info and message dialogs; each of them dismisses and replaces
     * the previous one, so only one is on screen.
     */
    private AlertDialogCommonFragment commonDialog;
    private DBExecutor dbManager;
    private ListView phoneListView;
    private MemberPhoneAdapter phoneAdapter;
    /**
     * Either mapped from the JSON style (1, 2 or 3) or read as text from the extras; "现场兑换" hides
     * the company-mail layout.
     */
    private String exchangeStyle;
    /**
     * Picks the exchange type sent on the next step: true gives 2 (company), false gives 1 (on
     * site).
     */
    private boolean companyExchange;
    private String activityDesc;
    private YhdParams params;
    /**
     * Only set on the extras path; in company mode it prefills phoneInput.
     */
    private String inputPhone;

    @Override
    public void initData() {
        // There are two input paths. A non-empty "webview_intent_parameter_key" JSON is parsed
        // into YhdParams, and pwdFlag is forced to "N". Otherwise the individual extras that
        // getLoadingDialog writes are read. Any exception leaves the remaining fields at their
        // defaults.
        if (getIntent() != null) {
            try {
                String json = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(json)) {
                    params = JsonUtils.fromJson(json, YhdParams.class);
                    if (null != params) {
                        activityId = params.getActivityModel().getActivityId();
                        actMenuName = params.getActivityModel().getActMenuName();
                        activityDesc = params.getActivityModel().getActivityDesc();
                        inputPwdModeFlag = params.getIsIntPutPsw();
                        pwdFlag = "N";
                        // A style outside 1 to 3 leaves exchangeStyle null and companyExchange
                        // false, so the else branch below shows the company-mail layout and the
                        // next button.
                        switch (params.getStyle()) {

                            //不限制
                            case 1:
                                exchangeStyle = "不限制";
                                companyExchange = false;
                                break;
                            //现场兑换
                            case 2:
                                exchangeStyle = "现场兑换";
                                companyExchange = false;
                                break;
                            //公司邮寄兑换
                            case 3:
                                exchangeStyle = "下单兑换";
                                companyExchange = true;
                                break;
                        }
                    }
                } else {
                    activityId = getIntent().getLongExtra(campnumKey, 0);
                    actMenuName = getIntent().getStringExtra(campnameKey);
                    pwdFlag = getIntent().getStringExtra(campredeempwdflgKey);
                    exchangeStyle = getIntent().getStringExtra(campredeemmethodKey);
                    inputPwdModeFlag = getIntent().getIntExtra(disablePwdKey, 0);
                    companyExchange = getIntent().getBooleanExtra(isCompanyExchangeKey, false);
                    inputPhone = getIntent().getStringExtra(inputPhoneNumberKey);
                    activityDesc = getIntent().getStringExtra(campdesctextKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dereferences views bound in initView, so initView must have run first.
        titleNameText.setText(actMenuName);
        //设置活动规则
        if (!TextUtils.isEmpty(activityDesc)) {
            ruleText.setText(activityDesc);
            ruleText.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            ruleText.setVisibility(View.INVISIBLE);
            findRootViewById(R.id.discount_handle_rule_title_lyt).setVisibility(View.GONE);

        }
        // 提示密码输入层
        if ("Y".equalsIgnoreCase(pwdFlag)) {
            pwdLayout.setVisibility(View.VISIBLE);
        } else if ("N".equalsIgnoreCase(pwdFlag)) {
            pwdLayout.setVisibility(View.INVISIBLE);
        }
        // 处理不同兑换方式下的界面显示
        if (companyExchange) {
            findRootViewById(R.id.lyt_discount_handle_tips).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(inputPhone)) {
                phoneInput.setText(inputPhone);
            }
        } else {
            findRootViewById(R.id.lyt_discount_handle_tips).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(exchangeStyle) && exchangeStyle.equals("现场兑换")) {
                findRootViewById(R.id.discount_handle_mail_by_company_lyt).setVisibility(View.GONE);
            } else {
                nextStepButton.setVisibility(View.VISIBLE);
                findRootViewById(R.id.discount_handle_mail_by_company_lyt).setVisibility(View.VISIBLE);
            }
        }

        // Without an account the session is cleared and only the login screen is left. Later steps
        // such as getPhoneLog and verifyMemberByPhone read account fields without a null check.
        if (null == account) {
            //加载本地的账号数据失败
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishAllExcept(LoginActivity.class);
        }
    }

    @Override
    public void initView() {
        pwdLayout = (LinearLayout) findRootViewById(R.id.discount_handle_pwd_lyt);
        phoneInput = (EditText) findRootViewById(R.id.edt_discount_handle_input_phone_num);
        pwdInput = (EditText) findRootViewById(R.id.edt_discount_handle_input_pwd);
        forgetPwdView = (TextView) findRootViewById(R.id.tv_discount_handle_forget_pwd);
        forgetPwdView.setOnClickListener(this);
        mailByCompanyView = (TextView) findRootViewById(R.id.tv_discount_handle_mail_by_company);
        mailByCompanyView.setOnClickListener(this);
        nextStepButton = (Button) findRootViewById(R.id.btn_discount_handle_next_step);
        nextStepButton.setOnClickListener(this);
        ruleText = (TextView) findRootViewById(R.id.discount_handle_rule_tv);
        // Watches the phone field and enables the next button only for a valid number, and when
        // pwdFlag is "Y", only once the password has 6 characters.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //输入满11位时校验手机号
                if (11 == phoneInput.getText().toString().length()
                        && !PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
                    phoneInput.setText("");
                    phoneInput.findFocus();
                    toastMsgLong(getResources().getString(R.string.tips_input_phone_number_error));
                } else {
                    if (TextUtils.isEmpty(phoneInput.getText())
                            || !PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
                        //如果手机号码输入不合法，就进行按钮的设置为不可以进行点击
                        nextStepButton.setEnabled(false);
                    } else {
                        //设置是否需要判断输入的密码
                        if ("Y".equalsIgnoreCase(pwdFlag)) {
                            if (pwdInput.getText().length() == 6) {
                                nextStepButton.setEnabled(true);
                            }
                        } else {
                            nextStepButton.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Password changes re-check both fields: the button is on only for a valid phone plus a
        // password of exactly 6 characters.
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(phoneInput.getText()) || !PhoneUtils.isValidPhone(phoneInput.getText().toString())
                        || pwdInput.getText().length() != 6) {
                    //如果手机号码输入不合法，就进行按钮的设置为不可以进行点击
                    nextStepButton.setEnabled(false);
                } else {
                    nextStepButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phoneLayout = (LinearLayout) findRootViewById(R.id.ll_phone);
        showPhoneListIcon = (ImageView) findRootViewById(R.id.iv_show_phone_list);
        showPhoneListIcon.setOnClickListener(this);
        // Local store used by getPhoneLog and savePhoneLog for the recent-phones list.
        dbManager = DBExecutor.getInstance(getContext());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //下一步
            case R.id.btn_discount_handle_next_step:
                //点击下一步校验手机号是否合法，手机号合法去校验之后的操作
                if (!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
                    loadProtocolUrl(getResources().getString(R.string.tips_input_phone_number_error), 2);
                    return;
                } else {
                    if (companyExchange) {
                        verifyMemberByPhone(2);
                    } else {
                        verifyMemberByPhone(1);
                    }
                }
                // Runs right after the lookup request is issued, not after it answers, so a valid
                // number is stored even if the member is not found.
                savePhoneLog(phoneInput.getText().toString());
                break;
            case R.id.iv_show_phone_list:
                showPhoneListPopup();
                break;
            case R.id.tv_discount_handle_forget_pwd:
                showGetPasswordDialog();
                break;
            case R.id.tv_discount_handle_mail_by_company:
                //点击公司邮寄兑换按钮校验合法性
                if (!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
                    getLoadingDialog();
                } else {
                    if ("Y".equalsIgnoreCase(pwdFlag)) {
                        if (pwdInput.getText().length() == 6) {
                            verifyMemberByPhone(2);
                        } else {
                            getLoadingDialog();
                        }
                    } else {
                        verifyMemberByPhone(2);
                    }

                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_handle_event;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests by the same tags that the ApiRequests calls below register, so
        // their callbacks do not run against a destroyed screen.
        SubscriptionRegistry.getInstance().unsubscribe("findConsumerMemberByPhone");
        SubscriptionRegistry.getInstance().unsubscribe("authFlag");
        SubscriptionRegistry.getInstance().unsubscribe("discountRedeemMemberVerify");
        SubscriptionRegistry.getInstance().unsubscribe("sendConsumerPwd");
        SubscriptionRegistry.getInstance().unsubscribe("sendValidateCode");
        SubscriptionRegistry.getInstance().unsubscribe("checkValidateCode");
        super.onDestroy();
    }

    /**
     * 以公司邮寄兑换方式重新打开本页面
     */
    private void getLoadingDialog() {
        // Starts a new instance of this screen with no JSON extra, so its initData takes the
        // extras path and sees company mode with the current phone. The password-flag key is not
        // passed, so pwdFlag there is null.
        if (destroyed || isFinishing()) return;
        if (!isCanUpdateStateEnable()) {
            return;
        }
        Intent intent = new Intent(context, DiscountHandleActivity.class);
        intent.putExtra(campnumKey, activityId);
        intent.putExtra(campnameKey, actMenuName);
        intent.putExtra(campdesctextKey, activityDesc);
        intent.putExtra(campredeemmethodKey, exchangeStyle);
        intent.putExtra(disablePwdKey, inputPwdModeFlag);
        intent.putExtra(isCompanyExchangeKey, true);
        intent.putExtra(inputPhoneNumberKey, phoneInput.getText().toString());
        if (null != account) {
            intent.putExtra("KEYACCOUNT", account);
        }
        startActivity(intent);
    }

    /**
     * Holds the verification-code dialog; reset to null on dismiss so showValidateCodeDialog
     * always builds a fresh one.
     */
    private AlertDialogFragment2 valideCodeDialog;

    private void dismissValidateCodeDialog() {
        if (null != valideCodeDialog) {
            valideCodeDialog.dismissAllowingStateLoss();
            valideCodeDialog = null;
        }
    }

    /**
     * 查询手机号的本地数据
     *
     * @return
     */
    private MemberPhoneLog getPhoneLog() {
        // Rows are keyed by clerkId equal to the account's member id, and only the first match is
        // used. The phone list lives as JSON text in memberPhonesStr and is rebuilt into
        // memberPhones here. With no row, null is returned.
        List<MemberPhoneLog> phoneLogs = dbManager.executeQuery(SqlFactory
                .find(MemberPhoneLog.class).where("clerkId", "=", account.getMemberId()));
        if (null != phoneLogs && phoneLogs.size() != 0) {
            MemberPhoneLog memberPhoneLog = phoneLogs.get(0);
            if (!TextUtils.isEmpty(memberPhoneLog.getMemberPhonesStr())) {
                memberPhoneLog.setMemberPhones(JsonUtils.fromJson(memberPhoneLog.getMemberPhonesStr(), List.class));
            }
            return memberPhoneLog;
        }
        return null;
    }

    /**
     * 忘记密码弹窗
     */
    private void showGetPasswordDialog() {
        if (destroyed || isFinishing()) return;
        if (!isCanUpdateStateEnable()) {
            return;
        }
        // The old dialog is always dismissed and a new one is built, so the null check below is
        // always true.
        if (null != commonDialog) {
            commonDialog.dismissAllowingStateLoss();
            commonDialog = null;
        }
        if (null == commonDialog) {
            commonDialog = new AlertDialogCommonFragment();
        }
        //根据输入框中的手机号设置弹窗内容
        if (!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
            commonDialog.setEdtContent("");
            commonDialog.setEdtHint(this.getString(R.string.input_member_phone_hint));
            commonDialog.setContentText("");
        } else {
            commonDialog.setEdtHint("");
            commonDialog.setEdtContent(phoneInput.getText().toString());
            commonDialog.setContentText("");
        }
        commonDialog.setIcon(R.drawable.icon_dialog_get_password);
        commonDialog.setmPositiveButtonListener(getResources().getString(R.string.get_password), new AlertDialogCommonFragment.InputConfirmListener() {
            @Override
            public void onConfirm(String mobile) {
                //判断手机号是否合法
                if (!PhoneUtils.isValidPhone(commonDialog.getmEdtContent())) {
                    ToastUtil2.showToastText(context, getString(R.string.tips_err_mobile));
                } else {
                    commonDialog.dismissAllowingStateLoss();
                    commonDialog = null;
                    sendConsumerPassword(mobile);
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(commonDialog, commonDialog.getTag()).commitAllowingStateLoss();

    }

    /**
     * 点击三角按钮显示手机号码list
     */
    private void showPhoneListPopup() {
        MemberPhoneLog memberPhoneLog = getPhoneLog();
        // Does nothing when the account has no stored phones; otherwise it rebuilds the popup each
        // time from the current table data.
        if (null != memberPhoneLog && null != memberPhoneLog.getMemberPhones() && memberPhoneLog.getMemberPhones().size() != 0) {
            if (null != phonePopup) {
                phonePopup.dismiss();
                phonePopup = null;
            }
            if (null == phonePopup) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.loginlog_list_layout, null);
                phoneListView = (ListView) findChildViewById(view, R.id.login_lv);
                phoneAdapter = new MemberPhoneAdapter(getContext(), memberPhoneLog.getMemberPhones(), memberPhoneLog);
                //设置空数据监听事件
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
                        String phone = (String) adapterView.getItemAtPosition(i);
                        // Setting the text fires the phone TextWatcher, so picking a stored number
                        // also re-validates it and updates the next button. The cursor then moves
                        // to the end.
                        phoneInput.setText(phone);
                        phoneInput.setSelection(phoneInput.getText().length());

                    }
                });
                phonePopup = new PopupWindow(getContext());
                phonePopup.setContentView(view);
                // Matches the width of the phone row and drops down under it. A background
                // drawable is set so outside touches can dismiss the popup on older Android
                // releases.
                phonePopup.setWidth(phoneLayout.getWidth());
                phonePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                phonePopup.setOutsideTouchable(true);
                phonePopup.setFocusable(true);
                phonePopup.setBackgroundDrawable(new BitmapDrawable());
                phonePopup.update();
                phonePopup.showAsDropDown(phoneLayout);
            }
        }
    }

    /**
     * 发送密码
     *
     * @param phone
     */
    private void sendConsumerPassword(final String phone) {
        ApiRequests.sendConsumerPwd(phone, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Type 200 selects the confirm icon in loadProtocolUrl. The message string is
                // formatted with the phone number.
                loadProtocolUrl(context.getResources().getString(R.string.deal_password_send_success, phone), 200);
            }

            @Override
            public void onFailure(BaseResponse response) {
                showTextDialog(response.getMessage());
            }
        }, context), "sendConsumerPwd");
    }

    /**
     * 根据填入手机号码查询会员
     */
    private void verifyMemberByPhone(int type) {
        // Looks the member up by trimmed phone within the account's org. Type (1 on site, 2
        // company) is passed on to the next step unchanged.
        ApiRequests.searchMemberInfo(phoneInput.getText().toString().trim(), "", "", "", account.getOrgId(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult<MyMemberInfo> result = (ApiResult<MyMemberInfo>) data;
                if (null != result.getData()) {
                    // The guards sit after the null-data check, so a response arriving after the
                    // screen is closing opens nothing.
                    if (destroyed || isFinishing()) return;
                    if (!isCanUpdateStateEnable()) {
                        return;
                    }
                    if (inputPwdModeFlag == 1) {
                        startRedeemVerify(type, result.getData());
                    } else {
                        checkVerifyAuthFlag(phoneInput.getText().toString().trim(), type, result.getData());
                    }
                } else {
                    // No member data shows the generic error icon (type 0).
                    loadProtocolUrl("该会员不存在", 0);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A "404" code gets a fixed not-a-member message; other failures show the server
                // message.
                if(!TextUtils.isEmpty(response.getCode()) && "404".equals(response.getCode())){
                    showTextDialog("该用户还不是汤臣倍健会员");
                }else {
                    showTextDialog(response.getMessage());
                }
            }
        }, context), "findConsumerMemberByPhone");
    }

    /**
     * 校验验证码弹窗
     */
    private void showValidateCodeDialog(String message) {
        // Any earlier code dialog is closed first, so at most one is open.
        dismissValidateCodeDialog();
        valideCodeDialog = new AlertDialogFragment2(false);
        valideCodeDialog.setTitleText("提示")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText(message)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER).setIconVisibility(View.GONE).setBtnVertical()
                .showValideCode(phoneInput.getText().toString().trim())
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissValidateCodeDialog();
                    }
                })
                .setPositiveButtonListener(context.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissValidateCodeDialog();
                        // Retries the gift query with the type and member that the failed
                        // startRedeemVerify call stored in the pending fields.
                        startRedeemVerify(pendingExchangeType, pendingMemberInfo);
                    }
                }).setNegativeButtonListener(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissValidateCodeDialog();
            }
        });

        getSupportFragmentManager().beginTransaction().add(valideCodeDialog, valideCodeDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 本地存储输入过的会员手机号
     *
     * @param phone 手机号
     */
    private void savePhoneLog(String phone) {
        // Keeps a most-recent-first list of at most 5 phones per account, with memberPhonesStr
        // re-serialised after every change because only that text is read back by getPhoneLog.
        MemberPhoneLog memberPhoneLog = getPhoneLog();
        // The first save creates the row with a one-element list.
        if (null == memberPhoneLog) {
            memberPhoneLog = new MemberPhoneLog();
            memberPhoneLog.setClerkId(account.getMemberId());
            ArrayList<String> loginLogs = new ArrayList<String>();
            loginLogs.add(phone);
            memberPhoneLog.setMemberPhones(loginLogs);
            memberPhoneLog.setMemberPhonesStr(JsonUtils.toJson(loginLogs));
            dbManager.insert(memberPhoneLog);
        } else {
            if (null == memberPhoneLog.getMemberPhones()) {
                memberPhoneLog.setMemberPhones(new ArrayList<String>());
            }
            // Prepends the phone, then drops later copies. For example, saving C on [A, B, C]
            // gives [C, A, B, C], and removing index 3 leaves [C, A, B].
            memberPhoneLog.getMemberPhones().add(0, phone);
            for (int i = 1; i < memberPhoneLog.getMemberPhones().size(); i++) {
                if (memberPhoneLog.getMemberPhones().get(i).equalsIgnoreCase(phone)) {
                    memberPhoneLog.getMemberPhones().remove(i);
                }
            }
            memberPhoneLog.setMemberPhonesStr(JsonUtils.toJson(memberPhoneLog.getMemberPhones()));
            // Each save adds at most one entry, so dropping the last one keeps the list at 5. For
            // example, saving F on [A, B, C, D, E] gives [F, A, B, C, D].
            if (memberPhoneLog.getMemberPhones().size() > 5) {
                memberPhoneLog.getMemberPhones().remove(memberPhoneLog.getMemberPhones().size() - 1);
                memberPhoneLog.setMemberPhonesStr(JsonUtils.toJson(memberPhoneLog.getMemberPhones()));
            }
            dbManager.updateById(memberPhoneLog);
        }
    }

    /**
     * 校验是否已经验证过身份验证
     */
    private void checkVerifyAuthFlag(final String phone, final int type, final MyMemberInfo info) {
        //跳转到身份验证界面
        ApiRequests.queryVerifyAuthFlag(phone, 1, activityId > 0 ? String.valueOf(activityId) : "", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult<VerifyAuthFlag> flagApiResult = (ApiResult<VerifyAuthFlag>) data;
                // A null result or null data opens nothing and shows nothing.
                if (null != flagApiResult && null != flagApiResult.getData()) {
                    //判断该手机号是否验证过
                    if (!flagApiResult.getData().isVerfied()) {
                        if (flagApiResult.getData().isBlack()) {
                            Intent intent = new Intent(context, QuickExchangeVerifyActivity.class);
                            intent.putExtra("member_phone", phone);
                            intent.putExtra("member_info", info);
                            intent.putExtra("intent_type", 5);
                            intent.putExtra(campnameKey, actMenuName);
                            intent.putExtra(campnumKey, activityId);
                            intent.putExtra("EXCHANGEPRODUCTTYPEKEY", type);
                            if (null != account) {
                                intent.putExtra("KEYACCOUNT", account);
                            }
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, QuickExchangeVerifyActivity.class);
                            intent.putExtra("member_phone", phone);
                            intent.putExtra("member_info", info);
                            intent.putExtra("intent_type", 4);
                            intent.putExtra(campnameKey, actMenuName);
                            intent.putExtra(campnumKey, activityId);
                            intent.putExtra("EXCHANGEPRODUCTTYPEKEY", type);
                            if (null != account) {
                                intent.putExtra("KEYACCOUNT", account);
                            }
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(context, QuickExchangeVerifyActivity.class);
                        intent.putExtra("member_phone", phone);
                        intent.putExtra("member_info", info);
                        intent.putExtra("intent_type", 3);
                        intent.putExtra(campnameKey, actMenuName);
                        intent.putExtra(campnumKey, activityId);
                        intent.putExtra("EXCHANGEPRODUCTTYPEKEY", type);
                        if (null != account) {
                            intent.putExtra("KEYACCOUNT", account);
                        }
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showTextDialog(response.getMessage());
            }
        }, context), "authFlag");
    }

    // 验证码校验通过后重新发起兑换校验时使用的参数
    private int pendingExchangeType;
    private MyMemberInfo pendingMemberInfo;

    /**
     * 兑换会员校验
     *
     * @param type 兑换类型  1  现场兑换  2 公司邮寄兑换
     */
    private void startRedeemVerify(final int type, final MyMemberInfo info) {
        // Stored before the request so a "30023" failure can be retried from
        // showValidateCodeDialog.
        pendingExchangeType = type;
        pendingMemberInfo = info;
        // Type 1 is sent as "LOCAL" and any other type as "COMPANY".
        ApiRequests.queryExchangeGifts(account.getMemberId(), activityId, account.getOrgId(), phoneInput.getText().toString().trim(),
                "", type == 1 ? "LOCAL" : "COMPANY", null, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult<ArrayList> result = (ApiResult<ArrayList>) data;
                        // A non-empty gift list goes to ExchangeProductEventActivity as a
                        // parcelable list. A null or empty list shows the no-products message.
                        if (null != result.getData() && result.getData().size() > 0) {
                            Intent intent = new Intent(context, ExchangeProductEventActivity.class);
                            intent.putExtra("EXCHANGEPRODUCTTYPEKEY", type);
                            intent.putExtra("MEMBERINFOKEY", info);
                            intent.putExtra(campnameKey, actMenuName);
                            intent.putExtra(campnumKey, activityId);
                            if (null != account) {
                                intent.putExtra("KEYACCOUNT", account);
                            }
                            intent.putParcelableArrayListExtra("EXCHANGEPRODUCTLISTKEY", result.getData());
                            startActivity(intent);
                        } else {
                            loadProtocolUrl(getString(R.string.enjoy_exchange_product_empty), 0);

                        }

                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // Code "30023" asks for a verification code for the current phone instead
                        // of showing the server message.
                        if (!"30023".equalsIgnoreCase(response.getCode())) {
                            showTextDialog(response.getMessage());
                        } else {
                          showValidateCodeDialog("当前手机号（" + phoneInput.getText().toString().trim() + "）可能存在风险，请输入验证码进行验证");
                        }
                    }
                }, context), "discountRedeemMemberVerify");
    }

    /**
     * 提示编辑会员信息弹窗
     */
    private void showEditInfoDialog(MyMemberInfo memberInfo) {
        if (destroyed || isFinishing()) return;
        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (null != commonDialog) {
            commonDialog.dismissAllowingStateLoss();
            commonDialog = null;
        }
        if (null == commonDialog) {
            commonDialog = new AlertDialogCommonFragment();
        }
        commonDialog.setEdtHint("");
        commonDialog.setEdtContent("");
        commonDialog.setIcon(R.drawable.icon_dialog_edit_info_msg);
        commonDialog.setContentText(getResources().getString(R.string.tips_neededitinfo));
        // "Give up" closes the dialog and finishes this screen; "go edit" opens the profile editor
        // for the given member.
        commonDialog.setNegativeButtonListener(getResources().getString(R.string.give_up), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismissAllowingStateLoss();
                finish();
            }
        });
        commonDialog.setmPositiveButtonListener(getResources().getString(R.string.go_edit), new AlertDialogCommonFragment.InputConfirmListener() {
            @Override
            public void onConfirm(String mobile) {
                commonDialog.dismissAllowingStateLoss();
                MyMemberProfileModifyActivity.actionIntent(DiscountHandleActivity.this, memberInfo);
            }
        });

        getSupportFragmentManager().beginTransaction().add(commonDialog, commonDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * 消息提示弹窗，type 决定显示的图标
     */
    private void loadProtocolUrl(String url, int type) {
        // Shows a message with a single "got it" button. The type picks the icon: 200 gives the
        // password-sent confirm icon, 2 the phone-error icon, and anything else (0 here) the
        // generic error icon.
        if (destroyed || isFinishing()) return;
        if (!isCanUpdateStateEnable()) {
            return;
        }
        if (null != commonDialog) {
            commonDialog.dismissAllowingStateLoss();
            commonDialog = null;
        }
        if (null == commonDialog) {
            commonDialog = new AlertDialogCommonFragment();
        }
        if (200 == type) {
            commonDialog.setIcon(R.drawable.icon_dialog_get_password_confirm);
        } else if (2 == type) {
            commonDialog.setIcon(R.drawable.icon_dialog_phone_error_msg);
        } else {
            commonDialog.setIcon(R.drawable.icon_dialog_error_msg);
        }
        commonDialog.setEdtHint("");
        commonDialog.setEdtContent("");
        commonDialog.setContentText(url);
        commonDialog.setmPositiveButtonListener(getResources().getString(R.string.got_it), new AlertDialogCommonFragment.InputConfirmListener() {
            @Override
            public void onConfirm(String mobile) {
                commonDialog.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(commonDialog, commonDialog.getTag()).commitAllowingStateLoss();
    }
}
