package com.calrovia.android.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrovia.android.health.service.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LZHealthTest {

    @After
    public void restoreServerSetting() {
        HealthTestSupport.restoreServerSetting();
    }

    @Test
    public void initAndLoginReachTheTenantAndLoadProducts() throws Exception {
        LZHealth.LoginState[] state = HealthTestSupport.login();

        assertEquals(LZHealth.LoginState.SUCCESS, state[0]);
        assertTrue(LZHealth.getInstance().isLogin());
        assertTrue(HealthTestSupport.received.get("/api/sessions/v1.0/associatedBusiness/loginTenant").get(0).contains("\"associatedId\":\"m-1\""));
        assertEquals(3, LZHealth.getInstance().getProducts().size());
        assertEquals(HealthTestSupport.SYNCED_MAC, LZHealth.getInstance().getBondedDeviceInfo().get(0).getMac());

        LZHealth.getInstance().openPage(Page.COUNSELOR_EMBED);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.EXTRA_URL).contains("/counselorEmbed/home.html?tn=tn1"));
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
    }

    @Test
    public void initWithoutConfigIsRefused() {
        LZHealth health = new LZHealth();
        health.init(RuntimeEnvironment.getApplication(), null);

        assertNull(health.getAppContext());
    }
}
