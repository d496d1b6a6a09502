package com.belrozo.memberapp.security.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
    public void loginStoresProfileAndOpensWelcome() throws Exception {
        server = new OldServiceServer();
        server.replies.put("Login", "{\"code\":\"00\",\"authToken\":\"tok1\",\"storeNo\":\"S001\",\"storeName\":\"Store One\",\"fullName\":\"Li Lei\",\"phoneNumber\":\"13800000001\",\"roleType\":\"3\"}");
        server.replies.put("RetrieveStoreInfo", "{\"code\":\"00\",\"storeName\":\"Store One\"}");
        server.replies.put("RetrievePermission", "{\"code\":\"00\",\"roleList\":[]}");
        NormalLoginActivity activity = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13800000001");
        ((BaseInputView) activity.findViewById(R.id.password_input)).setText("123456");
        activity.loginBtnOnClickListener(null);

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tok1", RoboGuice.getInjector(activity).getInstance(SecurityModel.class).getUserProfile().getAuthToken());
        assertEquals("13800000001", server.requests.get("Login").get("phoneNumber"));
        // the token-protected calls after the login carry the token
        assertEquals("tok1", server.requests.get("RetrievePermission").get("authToken"));
    }
}
