/*
 * Drives the login screen. The user enters an account and either a password (mode 1) or an SMS
 * verification code (mode 2), then taps the login button or the keyboard action to hand both
 * strings to LoginPresenter. initView binds the views, loads saved LoginLog rows from the local
 * database, and wires one shared click listener plus text watchers that enable login only for an
 * 11-character account and a 6-character secret. The presenter calls back through the
 * LoginCodeView methods, such as getValideCodeSuccess to start the resend countdown and
 * hideLoading to open MainActivity. onDestroy stops the countdown, cancels pending requests and
 * closes the database.
 */
package com.belrozo.memberapp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.LoginLog;
import com.belrozo.memberapp.mvp.base.BaseMvpActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.login.presenter.LoginPresenter;
import com.belrozo.memberapp.ui.login.view.LoginCodeView;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.view.TimeButton;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.adapter.LoginLogAdapter;
import com.belrozo.memberapp.i.text.PasswordMaskTransformation;
import com.umeng.analytics.MobclickAgent;

import com.shizhefei.db.DBExecutor;

import java.util.List;

public class LoginActivity
        extends BaseMvpActivity<LoginPresenter>
        implements LoginCodeView {

    /**
     * Intent extra key under which reLogin stores a message that initData shows as a short toast.
     */
    private static final String EXTRA_MSG = "msg";

    private View usernameLayout;
    private ClearEditText accountEt;
    private ClearEditText passwordEt;
    private TextView registerTv;
    private Button loginBtn;
    private ImageView passwordVisibleIv;
    @BindView(R.id.btn_get_verify_code)
    protected TimeButton timeButton;

    private PopupWindow loginLogPopup;
    private List<LoginLog> loginLogs;
    private ListView loginLogListView;
    private LoginLogAdapter loginLogAdapter;
    private PreferenceStore sharedPrefsHelper;
    private DBExecutor databaseManager;
    /**
     * 1 selects password login and 2 selects SMS-code login; the register_tv click flips it, and
     * the login button and the editor action branch on it.
     */
    private int loginMode = 1;

    /**
     * Opens the login screen carrying msg so the caller can explain why; an empty msg shows no
     * toast because initData skips it.
     */
    public static void reLogin(Context context, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MSG, msg);
        ActivityNavigator.launch(context, LoginActivity.class, bundle, "");
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void getValideCodeSuccess() {
        dismissLoadingDialog();
        // Starts the resend countdown on the code button only once the presenter reports that the
        // code request succeeded.
        timeButton.startCountdown();
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog and reports the sign-in to Umeng under the typed account. It then
        // launches MainActivity and finishes every other activity on the stack, so pressing back
        // cannot return to this screen.
        dismissLoadingDialog();

        MobclickAgent.onProfileSignIn(accountEt.getText().toString());
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdateUserInfo", false);
        bundle.putSerializable("KEYACCOUNT", account);
        ActivityNavigator.launchAndFinish(this, MainActivity.class, bundle, "");
        AppApplication.getActivityStack().finishAllExcept(MainActivity.class);
    }

    @Override
    public void initData() {
        // Reads the extra set by reLogin; a null intent or an empty message shows nothing.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_MSG))) {
            toastMsgShort(getIntent().getStringExtra(EXTRA_MSG));
        }

        // Prefills the last saved user name and places the cursor after it. This depends on
        // sharedPrefsHelper and accountEt, which initView assigns, so initView must run first.
        if (!TextUtils.isEmpty(sharedPrefsHelper.getString("USER_NAME"))) {
            accountEt.setText(sharedPrefsHelper.getString("USER_NAME"));
            accountEt.setSelection(sharedPrefsHelper.getString("USER_NAME").length());
        }
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.login);

        databaseManager = DBExecutor.getInstance(getSafeContext());
        // Snapshot of saved login logs, taken once here; the recent-accounts popup and
        // getHeadPicByUsername read this list, not the database.
        loginLogs = databaseManager.findAll(LoginLog.class);
        sharedPrefsHelper = PreferenceStore.getInstance();

        usernameLayout = findView(R.id.layout_username);
        accountEt = (ClearEditText) findView(R.id.login_user_account_et);
        passwordEt = (ClearEditText) findView(R.id.login_user_password_et);
        registerTv = (TextView) findView(R.id.register_tv);
        loginBtn = (Button) findView(R.id.login_btn);
        passwordVisibleIv = (ImageView) findView(R.id.login_user_password_visible_iv);

        registerTv.setOnClickListener(clickListener);
        loginBtn.setOnClickListener(clickListener);
        passwordVisibleIv.setOnClickListener(clickListener);
        // Starts disabled because both fields are empty; the two text watchers below re-enable it.
        loginBtn.setEnabled(false);

        timeButton.setOnClickListener(clickListener);
        timeButton.setStart(false);
        timeButton.setTextColor(getResources().getColor(R.color.text_gray_deep));
        findView(R.id.login_forget_pwd_tv).setOnClickListener(clickListener);
        findView(R.id.login_account_recent_iv).setOnClickListener(clickListener);

        passwordEt.setTransformationMethod(new PasswordMaskTransformation());
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the account is exactly 11 characters and the
                // secret exactly 6. Each watcher checks the other field's current length, so with
                // 6 digits already in the password, typing the 11th account digit enables it and a
                // 12th disables it again.
                if (s.length() == 11 && passwordEt.length() == 6) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }

                // Recolours the code button only while it is enabled, so a disabled button keeps
                // whatever colour it has: exactly 11 characters gives the highlight colour, and
                // any other length gives grey.
                if (timeButton.isEnabled()) {
                    if (s.length() == 11) {
                        timeButton.setTextColor(getResources().getColor(R.color.red_yellow));
                    } else {
                        timeButton.setTextColor(getResources().getColor(R.color.text_gray_deep));
                    }
                }

                // Updates the colour passed to setTextColorbefore on every change, whether or not
                // the button is enabled.
                if (s.length() < 11) {
                    timeButton.setTextColorbefore(R.color.text_gray_deep);
                } else {
                    timeButton.setTextColorbefore(R.color.red_yellow);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 11/6 rule as the account watcher, evaluated when the secret changes.
                if (s.length() == 6 && accountEt.length() == 11) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actioinId, KeyEvent event) {
                boolean isShowMsg = false;
                // validateInput returns true when a field is empty (after showing a toast), so
                // login is attempted only when both fields have text. Unlike the button, the
                // keyboard action ignores the 11/6 length rule.
                if (!validateInput()) {
                    // Any mode other than 1 uses code login here, whereas the button path acts
                    // only for modes 1 and 2.
                    if (loginMode == 1) {
                        if (!presenter.login(accountEt.getText().toString(), passwordEt.getText().toString())) {
                            isShowMsg = true;
                        }
                    } else {
                        if (!presenter.loginByValidateCode(accountEt.getText().toString(), passwordEt.getText().toString())) {
                            isShowMsg = true;
                        }
                    }
                    // A false return from the presenter is logged as a failed-login analytics
                    // event with a failure result attribute.
                    if (isShowMsg) {
                        EventTracker.onEventWithAttributes(AppApplication.getAppContext(), "tcbj_049", SessionUtil.buildResultAttributes("失败"));
                    }
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
    }

    /**
     * Single listener shared by every clickable view wired in initView, dispatched by view id; the
     * privacy link is bound separately through the generated binding.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isShowMsg = false;
            switch (v.getId()) {
                case R.id.login_btn:
                    if (loginMode == 1) {
                        EventTracker.onEvent(context, "tcbj_004");
                        if (!presenter.login(accountEt.getText().toString(), passwordEt.getText().toString())) {
                            isShowMsg = true;
                        }
                    } else if (loginMode == 2) {
                        EventTracker.onEvent(context, "tcbj_006");
                        if (!presenter.loginByValidateCode(accountEt.getText().toString(), passwordEt.getText().toString())) {
                            isShowMsg = true;
                        }
                    }

                    if (isShowMsg) {
                        EventTracker.onEventWithAttributes(AppApplication.getAppContext(), "tcbj_049", SessionUtil.buildResultAttributes("失败"));
                    }
                    break;
                case R.id.login_user_password_visible_iv:
                    // Selected means the password is shown as plain text; each tap swaps between
                    // the custom mask and HideReturnsTransformationMethod.
                    if (passwordVisibleIv.isSelected()) {
                        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passwordEt.setTransformationMethod(new PasswordMaskTransformation());
                        passwordVisibleIv.setSelected(false);
                    } else {
                        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordVisibleIv.setSelected(true);
                    }
                    //显示完后，光标会跳到前端，需要将光标强制移回尾部
                    passwordEt.setSelection(passwordEt.getText().length());
                    break;
                case R.id.register_tv:
                    Animation backEnterAnim = AnimationUtils.loadAnimation(context, R.anim.back_enter);
                    Animation backExitAnim = AnimationUtils.loadAnimation(context, R.anim.back_exit);
                    Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_enter);
                    Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.anim_exit);
                    // Switching to SMS mode clears the field, shows its content unmasked, hides
                    // the forgot-password link and the eye icon, and slides in the code button.
                    // Switching back reverses this and restores masking from the eye icon's
                    // selected state.
                    if (loginMode == 1) {
                        loginMode = 2;
                        EventTracker.onEvent(context, "tcbj_005");
                        registerTv.setText(R.string.pwd_login);
                        findView(R.id.login_forget_pwd_tv).setVisibility(View.GONE);
                        passwordEt.setHint(R.string.hint_input_verify_code);
                        passwordEt.setText("");
                        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        timeButton.startAnimation(enterAnim);
                        timeButton.setVisibility(View.VISIBLE);
                        passwordVisibleIv.startAnimation(exitAnim);
                        passwordVisibleIv.setVisibility(View.GONE);
                    } else {
                        loginMode = 1;
                        EventTracker.onEvent(context, "tcbj_008");
                        registerTv.setText(R.string.sms_verification_code_login);
                        findView(R.id.login_forget_pwd_tv).setVisibility(View.VISIBLE);
                        passwordEt.setHint(R.string.hint_input_pwd);
                        passwordEt.setText("");
                        if (passwordVisibleIv.isSelected()) {
                            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            passwordVisibleIv.setSelected(true);
                        } else {
                            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            passwordEt.setTransformationMethod(new PasswordMaskTransformation());
                            passwordVisibleIv.setSelected(false);
                        }
                        timeButton.startAnimation(backExitAnim);
                        timeButton.setVisibility(View.GONE);
                        passwordVisibleIv.startAnimation(backEnterAnim);
                        passwordVisibleIv.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_get_verify_code:
                    //点击获取验证码,不进行判断，点击一次可发送一次信息
                    presenter.requestValidateCode(accountEt.getText().toString());
                    break;
                case R.id.login_account_recent_iv:
                    showLoginLogPopup();
                    break;
                case R.id.login_forget_pwd_tv:
                    EventTracker.onEvent(context, "tcbj_007");
                    Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                    intent.putExtra("KEYINTENTACTIONTYPEFINDPASSWORDACTIVITY", 1);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the code button's countdown first, while the activity's views still exist.
        timeButton.stop();
        super.onDestroy();
        //取消本页面的所有请求
        SubscriptionRegistry.getInstance().unsubscribe("login");
        SubscriptionRegistry.getInstance().unsubscribe("getUserFunctionPermissions");

        // Closes the database that DBExecutor opened in initView, but only if every link in the
        // chain exists. It then drops the reference so the check fails on any later call.
        if (databaseManager != null &&
                databaseManager.getDBHelper() != null &&
                databaseManager.getDBHelper().getDatabase() != null) {
            databaseManager.getDBHelper().getDatabase().close();
            databaseManager = null;
        }
    }

    @Override
    public void showLoading(String msg) {
        // The msg argument is ignored; only the generic loading dialog appears.
        showLoadingDialog();
    }

    @OnClick(R.id.tv_privacy_policy)
    protected void openPrivacyPolicy() {
        // Bound by LoginActivity_ViewBinding rather than clickListener; the web view is opened
        // with empty strings and fixed flags.
        CommonWebViewActivity.actionIntentHttpsParams(
                context,
                "",
                "",
                true,
                false,
                false);
    }

    @Override
    public void showMessage(String message) {
        // Closes any loading dialog before showing the presenter's message in an alert.
        dismissLoadingDialog();
        showAlertDialog(message);
    }

    //数据校验
    private boolean validateInput() {

        // Returns true when input is invalid: an empty account is checked first, then an empty
        // password, each with its own toast, so only the first problem is reported.
        if (TextUtils.isEmpty(accountEt.getText().toString())) {

            toastMsgShort("手机号码不能为空！");
            return true;
        }

        if (TextUtils.isEmpty(passwordEt.getText().toString())) {

            toastMsgShort("密码不能为空！");
            return true;
        }

        return false;
    }

    /**
     * 登录历史
     */
    private void showLoginLogPopup() {
        // Does nothing when there are no saved logs, so the recent-accounts icon has no effect
        // until a login has been recorded.
        if (loginLogs == null || loginLogs.size() == 0) {
            return;
        }

        // Any existing popup is dismissed and discarded, so the block below always rebuilds it
        // from the current list.
        if (loginLogPopup != null) {
            loginLogPopup.dismiss();
            loginLogPopup = null;
        }

        if (loginLogPopup == null) {
            View layoutView = LayoutInflater.from(getSafeContext()).inflate(R.layout.loginlog_list_layout, null);

            loginLogListView = (ListView) findViewInView(layoutView, R.id.login_lv);

            loginLogAdapter = new LoginLogAdapter(getSafeContext(), loginLogs);
            loginLogAdapter.setOnEmptyListener(new LoginLogAdapter.OnEmptyListener() {
                @Override
                public void onEmpty() {
                    // When the adapter reports that its list has become empty, the popup is closed
                    // and released.
                    if (loginLogPopup != null) {
                        loginLogPopup.dismiss();
                        loginLogPopup = null;
                    }
                }
            });

            loginLogListView.setAdapter(loginLogAdapter);
            loginLogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (loginLogPopup.isShowing()) {
                        loginLogPopup.dismiss();
                    }

                    // Fills the account field with the chosen username and moves the cursor to its
                    // end; the password field is left unchanged.
                    LoginLog log = (LoginLog) parent.getItemAtPosition(position);
                    accountEt.setText(log.getUsername());
                    accountEt.setSelection(accountEt.getText().length());
                }
            });

            loginLogPopup = new PopupWindow(getSafeContext());
            loginLogPopup.setContentView(layoutView);
            // Matches the popup's width to the username row it drops below, reading that width at
            // click time.
            loginLogPopup.setWidth(usernameLayout.getWidth());
            loginLogPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            loginLogPopup.setOutsideTouchable(true);
            loginLogPopup.setFocusable(true);
            //设置背景
            loginLogPopup.setBackgroundDrawable(new BitmapDrawable());
            loginLogPopup.update();
            loginLogPopup.showAsDropDown(usernameLayout);
        }
    }

    /**
     * Linear scan that returns the head picture of the first log whose username equals the
     * argument. It returns null when the list is empty or nothing matches; a log with a null
     * username would throw on equals.
     */
    private String getHeadPicByUsername(String username) {
        if (loginLogs == null || loginLogs.size() == 0) {
            return null;
        }

        for (LoginLog log : loginLogs) {
            if (log.getUsername().equals(username)) {
                return log.getHeadpic();
            }
        }

        return null;
    }
}
