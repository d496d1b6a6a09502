/*
 * Lets a member log in with a phone number and an SMS verification code. Two text watchers enable
 * the login button only while the phone field holds exactly 11 characters and the code field
 * exactly 6. They also recolour the code button. The code button requests an SMS and starts its
 * countdown only when the server reports success. A successful login stores or refreshes a
 * LoginLog row for the phone and saves the Account. It then fetches function permissions, and only
 * a non-empty permission list replaces the stored permission rows and opens MainActivity. Each
 * request is registered under a string tag that onDestroy unsubscribes, and the database obtained
 * in initData is closed there.
 */
package com.belrozo.memberapp.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.LoginLog;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.net.domian.UserPermissonBody;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.TimeButton;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import java.util.Date;
import java.util.List;

/**
 * @title 使用验证码登录
 *
 */
public class LoginByVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.login_user_account_et)
    protected EditText edt_user_phone;
    @BindView(R.id.login_user_cerification_code_et)
    protected EditText edt_user_verification_code;
    @BindView(R.id.btn_get_verify_code)
    protected TimeButton timeButton;
    @BindView(R.id.login_btn)
    protected Button btn_login;
    @BindView(R.id.use_pwd_login_tv)
    protected TextView tv_use_pwd_login;
    @BindView(R.id.tv_copyright)
    protected TextView tv_rule;

    /**
     * Obtained in initData and used by the login callbacks to read and write the LoginLog and
     * UserPermission tables.
     */
    private DBExecutor dbManager;
    private int retryCount = 0;

    /**
     * Stops the countdown, closes the database and unsubscribes the three tags passed to the
     * ApiRequests calls in this class.
     */
    @Override
    protected void onDestroy() {
        timeButton.stop();
        super.onDestroy();
        // Each level is null-checked, so the close is skipped when the executor, helper or
        // database is absent, and the field is cleared only when a close happened.
        if (dbManager != null && dbManager.getDBHelper() != null && dbManager.getDBHelper().getDatabase() != null) {
            dbManager.getDBHelper().getDatabase().close();
            dbManager = null;
        }
        SubscriptionRegistry.getInstance().unsubscribe("loginByPhoneValidateCode");
        SubscriptionRegistry.getInstance().unsubscribe("getUserFunctionPermissions");
        SubscriptionRegistry.getInstance().unsubscribe("sendValidateCode");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_cerification_code;
    }

    @Override
    public void initData() {
        dbManager = DBExecutor.getInstance(getContext());
        titleNameText.setText(R.string.login);
        timeButton.setTextColor(getResources().getColor(R.color.text_timebuttom));

        // The string resource is followed by a bracketed suffix wrapped in a font tag, and
        // Html.fromHtml renders that suffix in the given colour.
        tv_rule.setText(Html.fromHtml(getString(R.string.login_means_you_agree)+"<font color = '#ACD97C'>（隐私策略）</font>"));
        edt_user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The visible text colour is changed only while the button is enabled, so a
                // running countdown keeps its own colour.
                if (timeButton.isEnabled()) {
                    if (charSequence.length() == 11) {
                        timeButton.setTextColor(getResources().getColor(R.color.red_yellow));
                    } else
                        timeButton.setTextColor(getResources().getColor(R.color.text_timebuttom));
                }
                // Unlike the block above, this runs whether or not the button is enabled; fewer
                // than 11 characters selects the grey colour, and 11 or more selects red_yellow.
                if (charSequence.length() < 11) {
                    timeButton.setTextColorbefore(R.color.text_timebuttom);

                } else
                    timeButton.setTextColorbefore(R.color.red_yellow);
                // The button is enabled only for exactly 11 phone characters and exactly 6 code
                // characters. For example, 11 and 5 leave it disabled, and 12 and 6 also leave it
                // disabled.
                if (charSequence.length() == 11 && edt_user_verification_code.length() == 6) {
                    btn_login.setEnabled(true);
                } else
                    btn_login.setEnabled(false);
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_user_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the phone watcher's rule, so whichever field changes last decides the
                // button's state.
                if (charSequence.length() == 6 && edt_user_phone.length() == 11) {
                    btn_login.setEnabled(true);
                } else
                    btn_login.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void initView() {
        timeButton.setOnClickListener(this);
        timeButton.setStart(false);
        btn_login.setOnClickListener(this);
        tv_use_pwd_login.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    /**
     * 发送验证码
     *
     */
    private void sendVerifyCode() {
        // A number shorter than 11 characters returns silently with no toast. Longer input goes on
        // to the PhoneUtils check, which rejects invalid numbers with a toast.
        if (!TextUtils.isEmpty(edt_user_phone.getText()) && edt_user_phone.getText().length() >= 11) {
            if (!PhoneUtils.isValidPhoneNumber(edt_user_phone.getText().toString())) {
                toastMsgShort(R.string.tips_err_mobile);
                return;
            }
            // The countdown starts only in onSuccess. A failure shows the server message in a
            // dialog, and the button stays clickable.
            ApiRequests.sendSmsCode(7, edt_user_phone.getText().toString(), 6, new ProgressSubscriber<>(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    //开始倒计时
                    timeButton.startCountdown();
                }

                @Override
                public void onFailure(BaseResponse response) {
                    showTextDialog(response.getMessage());
                }
            }, context), "sendValidateCode");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                sendVerifyCode();
                break;
            case R.id.login_btn:
                // The checks run in order: empty phone, invalid phone, then empty code. The first
                // that fails shows a toast and returns. The code length is not rechecked here; the
                // watchers already keep the button disabled unless it is 6.
                if (TextUtils.isEmpty(edt_user_phone.getText())) {
                    toastMsgShort(R.string.tips_empty_mobile);
                    return;
                }
                if (!PhoneUtils.isValidPhoneNumber(edt_user_phone.getText().toString())) {
                    toastMsgShort(R.string.tips_err_mobile);
                    return;
                }
                if (TextUtils.isEmpty(edt_user_verification_code.getText().toString())) {
                    toastMsgShort(R.string.tips_empty_valideCode);
                    return;
                }

                loginWithVerifyCode(edt_user_phone.getText().toString(), edt_user_verification_code.getText().toString());
                break;
            // Finishes this screen and returns to the activity beneath it.
            case R.id.use_pwd_login_tv:
                finish();
                break;
            // Tapping the privacy text only shows a toast.
            case R.id.tv_copyright:
                toastMsgLong("同意隐私规则");
                break;

        }
    }

    /**
     * 登录
     * 使用验证码登录
     *
     * @param phone
     * @param verifyCode
     */
    private void loginWithVerifyCode(final String phone, String verifyCode) {
        // Runs two requests in sequence: the code login, then, inside its success branch, the
        // permission fetch. The login continues to MainActivity only when both succeed.
        ApiRequests.loginByValidateCode(phone, verifyCode, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Dismisses the loading dialog before the result is inspected.
                dismissLoadingDialog();
                // Only a successful result leads on; when isSuccessful() is false nothing happens and no
                // message is shown.
                ApiResult loginResp = (ApiResult) data;
                if (loginResp.isSuccessful()) {
                    //用户登录
                    List<LoginLog> logList = dbManager.executeQuery(SqlFactory.find(LoginLog.class).where("username", "=", phone));
                    if (logList != null && logList.size() != 0) {
                        LoginLog login = logList.get(0);
                        // The head image is copied only when the body exists and its headimg is
                        // non-empty. Otherwise an existing row keeps its stored headpic.
                        if (loginResp.body() != null && !TextUtils.isEmpty(((Account) loginResp.body()).getHeadimg())) {
                            login.setHeadpic(((Account) loginResp.body()).getHeadimg());
                        }
                        login.setUsername(phone);
                        // Stores the login time as milliseconds since the epoch, the value of
                        // Date.getTime().
                        login.setTimestamp(new Date().getTime());
                        dbManager.updateById(login);
                    } else {
                        LoginLog login = new LoginLog();
                        if (loginResp.body() != null && !TextUtils.isEmpty(((Account) loginResp.body()).getHeadimg())) {
                            login.setHeadpic(((Account) loginResp.body()).getHeadimg());
                        }
                        login.setUsername(phone);
                        login.setTimestamp(new Date().getTime());
                        dbManager.insert(login);
                    }
                    // The account is persisted before permissions are known. Both permission
                    // outcomes that reject the login call Account.logout to undo this.
                    Account.saveAccount(AppApplication.getAppContext(), (Account) loginResp.body());
                    // The response body is kept in the inherited account field, which the nested
                    // callback later puts into the MainActivity bundle.
                    account = (Account) loginResp.body();
                    ApiRequests.fetchUserPermission(new ProgressSubscriber<>(new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ApiResult apiResult = (ApiResult) data;
                            // An empty or missing permission list counts as an invalid account; in
                            // that case the saved account is logged out and a toast is
                            // shown.
                            if (apiResult.body() != null && ((UserPermissonBody) apiResult.body()).getFunctionCodesV1() != null && ((UserPermissonBody) apiResult.body()).getFunctionCodesV1().size() > 0) {
                                // Deletes every stored permission and then inserts the fetched
                                // list, so the table ends up holding only the new codes.
                                dbManager.deleteAll(UserPermission.class);
                                dbManager.insertAll(((UserPermissonBody) apiResult.body()).getFunctionCodesV1());
                                MobclickAgent.onProfileSignIn(phone);
                                Bundle bundle = new Bundle();
                                // MainActivity receives isUpdateUserInfo=false and the account
                                // under KEYACCOUNT.
                                bundle.putBoolean("isUpdateUserInfo", false);
                                bundle.putSerializable("KEYACCOUNT", account);
                                ActivityNavigator.startActivity(LoginByVerificationCodeActivity.this, MainActivity.class, bundle, "");
                                // Closes every other open activity, including this login screen,
                                // leaving MainActivity.
                                AppApplication.getActivityManager().finishActivitiesExcept(MainActivity.class);
                            } else {
                                Account.logout(AppApplication.getAppContext());
                                toastMsgLong("账户无效，登录失败");
                            }
                        }

                        @Override
                        public void onFailure(BaseResponse response) {
                            // A failed permission request also clears the saved account and shows
                            // the server message in a dialog rather than a toast.
                            Account.logout(AppApplication.getAppContext());
                            showTextDialog(response.getMessage());
                        }
                    }, context), "getUserFunctionPermissions");

                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A failed login request shows the server message as a long toast, and nothing is
                // saved.
                toastMsgLong(response.getMessage());
            }
        }, context), "loginByPhoneValidateCode");
    }


}
