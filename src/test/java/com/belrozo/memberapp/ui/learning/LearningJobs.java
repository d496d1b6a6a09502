/*
 * Sets up the learning, coin and winning tests: clears the stored account, starts the local
 * backend, runs RxJava and RxAndroid work in place, logs a phone in and saves the account it gets.
 * Each test's @After calls reset to undo the scheduler hooks.
 */
package com.belrozo.memberapp.ui.learning;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;

import org.robolectric.RuntimeEnvironment;

import app.typed.ApiResult;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The learning, coin and winning tests' start: the local backend, requests run in place, a staff member logged in. */
public final class LearningJobs {

    public static Account logIn(String phone) throws java.io.IOException {
        AppConstant.CURRENT_ACCOUNT = null;
        LocalBackend.ensureStarted();
        // Both schedulers are trampolines, so the login runs to its end inside loginByPassword.
        // That is why account[0] is already filled when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A one-slot array lets the anonymous callback write the result. A refused login leaves it
        // null, and null is returned.
        Account[] account = new Account[1];
        // Only 13800000003 uses a different password; every other phone logs in with 123456.
        ApiRequests.loginByPassword(phone, phone.equals("13800000003") ? "654321" : "123456", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                account[0] = (Account) ((ApiResult) response).body();
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "login");
        Account.saveAccount(RuntimeEnvironment.getApplication(), account[0]);
        return account[0];
    }

    /**
     * Removes the scheduler handlers that logIn installed, so the next test starts with the
     * default schedulers.
     */
    public static void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
