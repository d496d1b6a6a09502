package com.belrozo.memberapp.ui.index.activity;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.typed.ApiResult;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The index screens' tests: the local backend, requests run in place, a clerk of store 2001 logged in. */
public abstract class IndexJobsTestBase {

    @Before
    public void logIn() throws Exception {
        com.belrozo.memberapp.e.AppConstant.CURRENT_ACCOUNT = null; // a static: it outlives the previous test's application
        LocalBackend.ensureStarted();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso"); // the manifest's, as a phone installs it (MainActivity prefetches the start-page ad)
        // Running both schedulers in place makes the login callback finish before loginByPassword
        // returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // An array, because the anonymous callback can only write into an effectively final
        // variable.
        final Account[] account = new Account[1];
        ApiRequests.loginByPassword("13800000002", "123456", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                account[0] = (Account) ((ApiResult) response).body();
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "login");
        // account[0] is set by now only because the requests above ran in place.
        Account.saveAccount(RuntimeEnvironment.getApplication(), account[0]);
    }

    @After
    public void reset() {
        // Resetting keeps the in-place schedulers from carrying over into other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
