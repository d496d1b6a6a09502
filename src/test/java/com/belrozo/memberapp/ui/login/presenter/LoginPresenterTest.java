package com.belrozo.memberapp.ui.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.login.view.LoginCodeView;
import com.shizhefei.db.DBExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest implements LoginCodeView {

    private String message;
    private boolean loggedIn;

    @Before
    public void setUp() throws Exception {
        LocalBackend.ensureStarted();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void storedClerkIsLoggedInWithItsPermissionsAndAWrongPasswordIsRefused() {
        LoginPresenter presenter = new LoginPresenter(this);
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(presenter.login("1380000", "123456"));
        assertTrue(presenter.login("13800000002", "000000"));
        assertEquals("账号或密码错误", message);
        assertNull(Account.getAccount(app));

        assertTrue(presenter.login("13800000002", "123456"));
        assertTrue(loggedIn);
        assertEquals("13800000002", Account.getAccount(app).getMobilePhone());
        DBExecutor db = DBExecutor.getInstance(app);
        assertEquals(2, UserPermission.getUserPermission(db, "app_member_exchange"));
        assertEquals(1, UserPermission.getUserPermission(db, "app_member_lm2"));
        assertEquals(0, UserPermission.getUserPermission(db, "app_store_manage"));
    }

    @Override public void showLoading(String text) { }
    @Override public void hideLoading() { loggedIn = true; }
    @Override public void showMessage(String message) { this.message = message; }
    @Override public void getValideCodeSuccess() { }
    @Override public void noMoreData() { }
}
