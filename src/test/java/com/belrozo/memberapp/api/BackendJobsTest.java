/*
 * Drives ApiRequests calls end to end against LocalBackend. RxJava's io and main-thread schedulers
 * are replaced by the trampoline, so a request and its callback finish before the call returns.
 * Each test builds a fresh ProgressSubscriber whose callback stores the success body or the
 * failure response in a shared two-slot array, and then asserts on it. Setup logs out any saved
 * account first, so a test that needs a session must log in and save the account itself.
 */
package com.belrozo.memberapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.model.ReLoginEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ClerkInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.typed.ApiResult;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The jobs' requests through ApiRequests and ProgressSubscriber against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class BackendJobsTest {

    /**
     * Slot 0 holds the unwrapped success body and slot 1 holds the failure response. The callbacks
     * are anonymous classes, so they write to a field rather than to locals.
     */
    private final Object[] result = new Object[2];
    private ReLoginEvent relogin;

    @Before
    public void setUp() throws Exception {
        LocalBackend.ensureStarted();
        // With these handlers, work scheduled on the io or main-thread scheduler runs on the
        // calling thread in order. Without them, the assertions would run before any result
        // arrived.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Account.logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Resetting keeps the trampoline handlers from leaking into later test classes that expect
        // real threads.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A callback keeping what came: result[0] on success, result[1] on failure. */
    private ProgressSubscriber subscriber() {
        // Both slots are cleared for each new subscriber, so a result left by an earlier request
        // in the same test cannot satisfy a later assertion.
        result[0] = result[1] = null;
        return new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The ApiResult wrapper is unwrapped here. result[0] therefore holds the parsed
                // body, such as an Account after login or a clerk list after queryClerks.
                result[0] = ((ApiResult) response).body();
            }

            @Override
            public void onFailure(BaseResponse response) {
                result[1] = response;
            }
        });
    }

    @Test
    public void managerAddsClerkAndFindsItInTheStoreList() {
        ApiRequests.loginByPassword("13800000001", "123456", subscriber(), "login");
        // Saving the logged-in account lets the later requests in this test run as the manager.
        Account.saveAccount(RuntimeEnvironment.getApplication(), (Account) result[0]);

        // The arguments are positional in createMember's order. The success body echoes the new
        // clerk's phone number.
        ApiRequests.createMember("孙店员", "", "13800000077", "", "", "", "1", "", "", "2001", "S2001", subscriber(), "createClerk");
        assertEquals("13800000077", ((Account) result[0]).getMobilePhone());

        ApiRequests.queryClerks("2001", "2001", 1, 50, subscriber(), "clerks");
        boolean found = false;
        // The cast is unchecked. Using |= keeps the loop scanning every row instead of stopping at
        // the first match.
        for (ClerkInfo clerk : (ArrayList<ClerkInfo>) result[0]) found |= "孙店员".equals(clerk.getMemberName());
        assertTrue(found);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() {
        ApiRequests.loginByPassword("13800000001", "000000", subscriber(), "login");
        // A refusal reaches only onFailure, so the success slot stays null and the server's
        // message is read from the failure response.
        assertNull(result[0]);
        assertEquals("账号或密码错误", ((BaseResponse) result[1]).getMessage());
    }

    @Test
    public void requestWithoutLoginAsksToLogInAgain() {
        // Registration brackets only this request. Because the schedulers are synchronous, any
        // ReLoginEvent is posted before unregister, and the assertion also requires that neither
        // callback ran.
        EventBus.getDefault().register(this);
        ApiRequests.fetchUserPermission(subscriber(), "permissions");
        EventBus.getDefault().unregister(this);
        assertTrue(relogin != null && result[0] == null && result[1] == null);
    }

    @Subscribe
    public void onReLogin(ReLoginEvent event) {
        relogin = event;
    }
}
