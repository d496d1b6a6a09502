package com.calrovia.android.health.service.ui.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.health.service.HealthTestSupport;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.android.health.service.Page;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.databinding.ScaleActivityDeviceStatusListBinding;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceSingleBinding;
import com.calrovia.android.health.service.model.list.DeviceStateWrapper;
import com.calrovia.android.health.service.ui.list.DeviceStatusListActivity;
import com.calrovia.android.health.service.ui.list.DeviceStatusListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectSearchActivityTest {

    /**
     * Unlike the waiting helper, this idles once and expects the activity to be started already;
     * any other next intent fails the test.
     */
    private static <T extends Activity> T open(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ScaleActivityDeviceStatusListBinding list(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The layout's root is the first child of the content view; findBinding gives the binding
        // attached to it.
        return DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Search, then bind the one device found: the screen of the outcome. */
    private static DeviceConnectSearchActivity bindTheDeviceFound(DeviceConnectSearchActivity activity) {
        // Lets the whole search run out on the main looper's clock, after which the one device
        // found is shown in a single fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeviceSearchFragment.SEARCH_TIME));
        Fragment single = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((ScaleFragmentDeviceSingleBinding) ((DeviceSingleFragment) single).getViewDataBinding()).tvBottom.performClick();
        return activity;
    }

    @Test
    public void aNewDeviceGetsItsIdIsBoundAndListed() throws Exception {
        HealthTestSupport.login();
        // A null id: binding has to obtain one for it, checked below.
        HealthTestSupport.deviceInRange("AA:BB:CC:DD:EE:01", null);
        LZHealth.getInstance().openPage(Page.DEVICE_LIST);
        list(open(DeviceStatusListActivity.class)).tvAddDevice.performClick();

        DeviceConnectSearchActivity activity = bindTheDeviceFound(open(DeviceConnectSearchActivity.class));
        HealthTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DeviceSuccessFragment);

        // A freshly set-up list reads the rows as they stand after binding.
        List<DeviceStateWrapper> rows = ((DeviceStatusListAdapter) list(Robolectric.setupActivity(DeviceStatusListActivity.class)).rvDevices.getAdapter()).getCurrentList();
        DeviceStateWrapper added = rows.get(rows.size() - 1);
        // The already synced band comes first and the new one last.
        assertEquals(HealthTestSupport.SYNCED_MAC, rows.get(0).getDevice().getMac());
        assertEquals("AA:BB:CC:DD:EE:01", added.getDevice().getMac());
        assertNotNull(added.getDevice().getDeviceId());
        assertTrue(added.isConnected());
    }

    @Test
    public void aDeviceBoundToAnotherUserIsRefusedAndUndone() throws Exception {
        HealthTestSupport.login();
        // An id bound to another user, so the bind has to fail.
        HealthTestSupport.deviceInRange("AA:BB:CC:DD:EE:03", "D-3");

        DeviceConnectSearchActivity activity = bindTheDeviceFound(Robolectric.setupActivity(DeviceConnectSearchActivity.class));

        HealthTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DeviceFailFragment);
        // A refused bind is undone: the connection is dropped and the MAC is not kept among the
        // bonded ones.
        assertEquals(ConnectionState.DISCONNECTED, BleDeviceManager.getDefaultManager().getDeviceConnectState("AA:BB:CC:DD:EE:03"));
        assertFalse(PreferenceStorage.getBondedMac().contains("AA:BB:CC:DD:EE:03"));
    }
}
