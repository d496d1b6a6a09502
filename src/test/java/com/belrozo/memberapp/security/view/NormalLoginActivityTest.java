package com.belrozo.memberapp.security.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.RoboApplication;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.model.SecurityModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RoboApplication.class)
public class NormalLoginActivityTest {
    private OldServiceServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void forgetPasswordSendsTheNewPasswordHashed() throws Exception {
        server = new OldServiceServer();
        server.replies.put("ChangePassword", "{\"code\":\"00\"}");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13800000001");
        ((BaseInputView) activity.findViewById(R.id.verify_code_input)).setText("1234");
        ((BaseInputView) activity.findViewById(R.id.password_input)).setText("654321");
        activity.submitBtnOnClickListener(null);
        OldServiceServer.await(activity::isFinishing);
        assertEquals("c33367701511b4f6020ec61ded352059", server.requests.get("ChangePassword").get("newPassword"));
        assertEquals("1234", server.requests.get("ChangePassword").get("verifyCode"));
    }

    @Test
    public void loginStoresProfileAndOpensWelcome() throws Exception {
        server = new OldServiceServer();
        server.replies.put("Login", "{\"code\":\"00\",\"authToken\":\"tok1\",\"storeNo\":\"S001\",\"storeName\":\"Store One\",\"fullName\":\"Li Lei\",\"phoneNumber\":\"13800000001\",\"roleType\":\"3\"}");
        server.replies.put("RetrieveStoreInfo", "{\"code\":\"00\",\"storeName\":\"Store One\"}");
        server.replies.put("RetrievePermission", "{\"code\":\"00\",\"roleList\":[]}");
        NormalLoginActivity activity = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13800000001");
        ((BaseInputView) activity.findViewById(R.id.password_input)).setText("123456");
        activity.loginBtnOnClickListener(null);

        Intent[] next = new Intent[1];
        OldServiceServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("tok1", RoboGuice.getInjector(activity).getInstance(SecurityModel.class).getUserProfile().getAuthToken());
        assertEquals("13800000001", server.requests.get("Login").get("phoneNumber"));
        // the token-protected calls after the login carry the token
        assertEquals("tok1", server.requests.get("RetrievePermission").get("authToken"));
    }
}
