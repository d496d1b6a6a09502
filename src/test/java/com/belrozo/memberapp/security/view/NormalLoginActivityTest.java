/*
 * Starts the local backend and builds a fresh login screen before each test. login types phone
 * 13800000001 and a password, taps the button, and waits for either a toast or a started screen,
 * so each test then checks which one happened. The forgotten-password refusal is tested on its own
 * screen.
 */
package com.belrozo.memberapp.security.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** The old login screens under the app's application, against the backend stand-in's signed /service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NormalLoginActivityTest {
    /**
     * Rebuilt in open before each test, so no typed input carries over between tests.
     */
    private NormalLoginActivity activity;

    @Before
    public void open() throws Exception {
        // The backend must be running before the screen is built, so the login request has
        // something to answer it.
        LocalBackend.ensureStarted();
        activity = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
    }

    private void login(String password) throws Exception {
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13800000001");
        ((BaseInputView) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        // Either outcome ends the wait: a refusal shows a toast and a success starts the next
        // screen. peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can
        // still take it.
        await(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        login("654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginKeepsTheProfileAndOpensWelcome() throws Exception {
        login("123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The profile and the store are both kept in the SecurityModel that the activity's
        // injector returns.
        LoginResult profile = RoboGuice.getInjector(activity).getInstance(SecurityModel.class).getUserProfile();
        assertEquals("王店长", profile.getFullName());
        // The role type comes back as the string "2" for this account.
        assertEquals("2", profile.getRoleType());
        assertEquals("幸福路店", RoboGuice.getInjector(activity).getInstance(SecurityModel.class).getStoreInfo().getStoreName());
    }

    @Test
    public void forgetPasswordRefusesAWrongVerifyCode() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((BaseInputView) forget.findViewById(R.id.phone_number_input)).setText("13800000001");
        ((BaseInputView) forget.findViewById(R.id.verify_code_input)).setText("0000");
        ((BaseInputView) forget.findViewById(R.id.password_input)).setText("654321");
        forget.findViewById(R.id.submit_btn_on_click_listener).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the screen open; OldSecurityScreensTest shows the same screen
        // finishing once a valid code is used.
        assertEquals(false, forget.isFinishing());
    }
}
