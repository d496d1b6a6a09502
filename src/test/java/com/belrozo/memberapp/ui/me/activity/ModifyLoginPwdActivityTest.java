/*
 * Covers the account safety screens. The password test goes from the safety screen to the password
 * form and checks that saving without an SMS code is refused. It gets a code by capturing the
 * printed output while tapping the send button, saves, and confirms the success dialog. Logging in
 * then shows the old password is rejected and the new one accepted. The phone test checks that the
 * number screen shows the logged-in number and that finishing shows a one-button success dialog
 * before the screen closes.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.login.presenter.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account safety: a new login password set with the SMS code, and the phone number screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPwdActivityTest extends MeJobsTestBase {

    /**
     * The last message the login presenter reported, captured by the showMessage override below.
     */
    private String message;

    @Test
    public void aNewPasswordNeedsTheCodeAndThenLogsIn() {
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        AccountSafeActivity.actionIntent(safe, account);
        safe = open(AccountSafeActivity.class, shadowOf(safe).getNextStartedActivity());
        safe.findViewById(R.id.tv_modify_login_pwd).performClick();
        final ModifyLoginPwdActivity pwd = open(ModifyLoginPwdActivity.class, shadowOf(safe).getNextStartedActivity());
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("111111");
        ((EditText) pwd.findViewById(R.id.et_pwd_again)).setText("111111");
        pwd.findViewById(R.id.btn_save).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // The send click runs inside smsCode so the printed code is captured; pwd is final so the
        // lambda can use it.
        String code = smsCode(() -> pwd.findViewById(R.id.btn_verify_code).performClick());
        ((EditText) pwd.findViewById(R.id.et_verify_code)).setText(code);
        pwd.findViewById(R.id.btn_save).performClick();
        idle();
        confirm(pwd, "更新密码成功");
        // Confirming success closes both the form and the safety screen that opened it.
        assertTrue(pwd.isFinishing() && safe.isFinishing());
        LoginPresenter login = new LoginPresenter(this);
        login.login("13800000002", "123456");
        // A failed login is reported through showMessage, so message holds the wrong-credentials
        // text.
        assertEquals("账号或密码错误", message);
        login.login("13800000002", "111111");
        // A successful login with the new password stores the same member again.
        assertEquals(account.getMemberId(), com.belrozo.memberapp.net.domian.Account.getAccount(pwd).getMemberId());
    }

    @Test
    public void thePhoneNumberScreenShowsTheCurrentNumber() {
        AccountSafeActivity safe = open(AccountSafeActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AccountSafeActivity.class).putExtra("KEYACCOUNT", account));
        safe.findViewById(R.id.tv_modify_phone_num).performClick();
        ModifyPhoneNumActivity phone = open(ModifyPhoneNumActivity.class, shadowOf(safe).getNextStartedActivity());
        assertEquals("13800000002", ((TextView) phone.findViewById(R.id.tv_phone_num_old)).getText().toString());
        phone.findViewById(R.id.btn_finish).performClick();
        idle();
        // Each fragment on the screen is expected to hide its negative button, so only the
        // acknowledge button remains.
        for (androidx.fragment.app.Fragment f : phone.getSupportFragmentManager().getFragments()) // one button: 知道了
            assertEquals(android.view.View.GONE, f.getView().findViewById(R.id.btn_negative).getVisibility());
        confirm(phone, "手机号修改成功");
        assertTrue(phone.isFinishing());
    }

    @Override
    public void showMessage(String message) {
        this.message = message;
    }
}
