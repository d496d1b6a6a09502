/*
 * Before each test OldJobs.start runs, and no one logs in. Each side screen is built on its own
 * and checked by the intent its button starts. The forgotten-password test instead goes from the
 * login screen into ForgetPasswordActivity and gets the SMS code through smsCode. It then confirms
 * the change by logging in with the new password through SecurityService.
 */
package com.belrozo.memberapp.security.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static com.belrozo.memberapp.home.view.OldJobs.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.service.SecurityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old login's side screens: the network check, the registration result, the welcome guide, the forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldSecurityScreensTest {
    @Before
    public void backend() throws Exception {
        OldJobs.start();
    }

    @Test
    public void networkCheckShowsTheStateAndOpensTheSettings() {
        NetworkCheckActivity a = Robolectric.buildActivity(NetworkCheckActivity.class).setup().get();
        // Under Robolectric's default network the screen is expected to show the network_connected
        // string.
        assertEquals(a.getString(R.string.network_connected), ((TextView) a.findViewById(R.id.network_state_text)).getText().toString());
        a.findViewById(R.id.settings_btn_on_click_listener).performClick();
        // The settings button is checked by the action of the intent it starts, since that intent
        // names no component.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void registrationResultGoesBackToTheLogin() {
        RegisterResultActivity a = Robolectric.buildActivity(RegisterResultActivity.class).setup().get();
        a.findViewById(R.id.exit_button_on_click).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set, so returning to the login clears the screens above
        // an existing login instead of stacking a new one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void welcomeGuideOpensTheHome() {
        WelcomeGuideActivity a = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        a.findViewById(R.id.start_btn_on_click_listener).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself, so going back from the home screen does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgottenPasswordIsChangedWithTheSmsCode() throws Exception {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((BaseInputView) login.findViewById(R.id.phone_number_input)).setText("13800000001");
        // The phone is typed before the forgot-password link is tapped, because the intent the
        // link starts carries it to the next screen.
        login.findViewById(R.id.take_forget_password_text).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((BaseInputView) forget.findViewById(R.id.verify_code_input)).setText(smsCode(forget.findViewById(R.id.get_verify_code_btn)::performClick, "13800000001")); // the phone came from the login
        ((BaseInputView) forget.findViewById(R.id.password_input)).setText("654321");
        forget.findViewById(R.id.submit_btn_on_click_listener).performClick();
        // The screen finishing marks the password change as accepted.
        await(forget::isFinishing);
        // A "00" code when logging in with 654321 shows that the new password took effect.
        assertEquals("00", get(SecurityService.class).login("13800000001", "654321").getCode());
    }
}
