package com.belrozo.memberapp.ui.me.activity;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.typed.s;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The me screens' tests: the local backend, requests run in place, clerk 13800000002 of store S2001 logged in. */
public abstract class MeJobsTestBase {

    protected Account account;

    @Before
    public void logIn() throws Exception {
        LocalBackend.ensureStarted();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ApiRequests.loginByPassword("13800000002", "123456", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                account = (Account) ((s) response).a();
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "login");
        Account.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
