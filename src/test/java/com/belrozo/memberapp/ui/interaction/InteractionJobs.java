package com.belrozo.memberapp.ui.interaction;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;

import org.robolectric.RuntimeEnvironment;

import app.typed.s;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The interaction tests' start: the local backend, requests run in place, a staff member logged in. */
public final class InteractionJobs {

    public static void logIn(String phone, String password) {
        LocalBackend.ensureStarted();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ApiRequests.loginByPassword(phone, password, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Account.saveAccount(RuntimeEnvironment.getApplication(), (Account) ((s) response).a());
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "login");
    }

    public static void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
