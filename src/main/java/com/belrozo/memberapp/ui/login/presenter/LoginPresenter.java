/*
 * Both login methods run the same path. They validate with checkInput, show loading, and send the
 * request through a ProgressSubscriber wrapping the callback built by loginCallback(phone). On
 * success that callback upserts the LoginLog row for the number, saves the Account, remembers the
 * number under "USER_NAME", then requests the permissions and replaces the stored UserPermission
 * rows with them. Each view call first checks isViewAttached, because responses can arrive after
 * the view is gone.
 */
package com.belrozo.memberapp.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.domian.LoginLog;
import com.belrozo.memberapp.mvp.base.BasePresenter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.net.domian.UserPermissonBody;
import com.belrozo.memberapp.ui.login.view.LoginCodeView;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.PreferenceStore;
import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import java.util.Date;
import java.util.List;

import app.typed.ApiResult;

/**
 * Login by password or by SMS code. A request is sent only for a valid phone number and a
 * non-empty password/code (else false, with the reason shown). On success the login history row is
 * written, the account stored and the user's function permissions replaced; then the view's
 * hideLoading moves on to the main screen.
 */
public class LoginPresenter extends BasePresenter<LoginCodeView> {

    /**
     * Attaching here sets viewRef before any other method can reach it.
     */
    public LoginPresenter(LoginCodeView view) {
        attachView(view);
    }

    /**
     * Returns true only when the request was sent. False means a message was shown, or nothing
     * happened because the view was detached. The loading shown here is hidden only by the
     * permission step's success.
     */
    public boolean login(String phone, String pwd) {
        if (!checkInput(phone, pwd, "请输入密码")) {
            return false;
        }
        viewRef.get().showLoading("");
        ApiRequests.loginByPassword(phone, pwd, new ProgressSubscriber<>(loginCallback(phone)), "login");
        return true;
    }

    /**
     * Shares loginCallback with login, so both ways store exactly the same data after success.
     */
    public boolean loginByValidateCode(String phone, String code) {
        if (!checkInput(phone, code, "请输入验证码")) {
            return false;
        }
        viewRef.get().showLoading("");
        ApiRequests.loginByValidateCode(phone, code, new ProgressSubscriber<>(loginCallback(phone)), "login");
        return true;
    }

    /**
     * The secret argument is the non-empty "-", so only the attachment and phone checks can fail;
     * the null empty-secret message is therefore never shown.
     */
    public void requestValidateCode(String phone) {
        if (!checkInput(phone, "-", null)) {
            return;
        }
        ApiRequests.sendSmsCode(7, phone, 6, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) viewRef.get().getValideCodeSuccess();
            }

            @Override
            public void onFailure(BaseResponse response) {
                if (isViewAttached()) viewRef.get().showMessage(response.getMessage());
            }
        }), "sendValidateCode");
    }

    /**
     * The attachment check comes first because every other branch calls viewRef.get(). A bad
     * number is reported even when the secret is also empty, since the phone is checked first.
     */
    private boolean checkInput(String phone, String secret, String emptySecretMsg) {
        if (!isViewAttached()) {
            return false;
        }
        if (!PhoneUtils.isValidPhoneNumber(phone)) {
            viewRef.get().showMessage("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(secret)) {
            viewRef.get().showMessage(emptySecretMsg);
            return false;
        }
        return true;
    }

    /**
     * The history row and "USER_NAME" use the number as the user typed it, captured here, not any
     * field of Account.
     */
    private ResultCallback loginCallback(final String phone) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult loginResp = (ApiResult) data;
                // An unsuccessful result or empty body returns here without storing anything or
                // touching the view.
                if (!loginResp.isSuccessful() || loginResp.body() == null) {
                    return;
                }
                Account account = (Account) loginResp.body();
                Context context = AppApplication.getAppContext();
                DBExecutor db = DBExecutor.getInstance(context);
                // If rows for this number exist, the first one is reused; otherwise a new LoginLog
                // is made.
                List<LoginLog> logs = db.executeQuery(SqlFactory.find(LoginLog.class).where("username", "=", phone));
                LoginLog log = logs != null && logs.size() > 0 ? logs.get(0) : new LoginLog();
                // An empty head image leaves the picture already stored in a reused row unchanged.
                if (!TextUtils.isEmpty(account.getHeadimg())) {
                    log.setHeadpic(account.getHeadimg());
                }
                log.setUsername(phone);
                log.setTimestamp(new Date().getTime());
                // An id of 0 marks a row that is not yet stored, so it is inserted; any other id
                // is updated in place.
                if (log.getId() != 0) {
                    db.updateById(log);
                } else {
                    db.insert(log);
                }
                // The account is stored before the permissions come, so a failure below logs it out.
                Account.saveAccount(context, account);
                PreferenceStore.getInstance().put("USER_NAME", phone); // the login screen fills it in next time
                ApiRequests.fetchUserPermission(new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult result = (ApiResult) data;
                        UserPermissonBody body = (UserPermissonBody) result.body();
                        // Only a non-empty function code list counts as a valid account. All old
                        // rows are deleted before the insert, so no permissions from an earlier
                        // login survive.
                        if (body != null && body.getFunctionCodesV1() != null && body.getFunctionCodesV1().size() > 0) {
                            db.deleteAll(UserPermission.class);
                            db.insertAll(body.getFunctionCodesV1());
                            if (isViewAttached()) viewRef.get().hideLoading();
                        } else {
                            // Undoes the stored account when the list is null or empty.
                            Account.logout(AppApplication.getAppContext());
                            if (isViewAttached()) viewRef.get().showMessage("账户无效，登录失败");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // A failed permission request also undoes the stored account, so it is
                        // never left saved without permissions.
                        Account.logout(AppApplication.getAppContext());
                        if (isViewAttached()) viewRef.get().showMessage(response.getMessage());
                    }
                }), "getUserFunctionPermissions");
            }

            @Override
            public void onFailure(BaseResponse response) {
                if (isViewAttached()) viewRef.get().showMessage(response.getMessage());
            }
        };
    }
}
