package com.calrovia.android.health.service.ui.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.health.service.HealthTestSupport;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.databinding.ScaleActivityDeviceStatusListBinding;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceSingleBinding;
import com.calrovia.android.health.service.model.list.DeviceStateWrapper;
import com.calrovia.android.health.service.ui.list.DeviceStatusListActivity;
import com.calrovia.android.health.service.ui.list.DeviceStatusListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectSearchActivityTest {

    @After
    public void restoreServerSetting() {
        HealthTestSupport.restoreServerSetting();
    }

    @Test
    public void aFoundDeviceIsBoundAndListed() throws Exception {
        HealthTestSupport.login();
        HealthTestSupport.deviceInRange(HealthTestSupport.MAC, "D-7");
        DeviceConnectSearchActivity activity = Robolectric.setupActivity(DeviceConnectSearchActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeviceSearchFragment.SEARCH_TIME));
        Fragment single = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(single instanceof DeviceSingleFragment);
        ((ScaleFragmentDeviceSingleBinding) ((DeviceSingleFragment) single).getViewDataBinding()).tvBottom.performClick();
        HealthTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DeviceSuccessFragment);
        assertTrue(HealthTestSupport.awaitRequest("/device-rest/api/device/bind/v1.0/bindByDeviceId").contains("\"deviceId\":\"D-7\""));

        DeviceStatusListActivity list = Robolectric.setupActivity(DeviceStatusListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ScaleActivityDeviceStatusListBinding binding = DataBindingUtil.findBinding(((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        List<DeviceStateWrapper> rows = ((DeviceStatusListAdapter) binding.rvDevices.getAdapter()).getCurrentList();
        assertEquals(2, rows.size());
        assertEquals(HealthTestSupport.MAC, rows.get(1).getDevice().getMac());
        assertTrue(rows.get(1).isConnected());
    }

    @Test
    public void aBindTheServerRefusesIsUndoneOnTheDevice() throws Exception {
        HealthTestSupport.login();
        HealthTestSupport.deviceInRange(HealthTestSupport.MAC, "REFUSED");
        DeviceConnectSearchActivity activity = Robolectric.setupActivity(DeviceConnectSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeviceSearchFragment.SEARCH_TIME));
        DeviceSingleFragment single = (DeviceSingleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        ((ScaleFragmentDeviceSingleBinding) single.getViewDataBinding()).tvBottom.performClick();

        HealthTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DeviceFailFragment);
        assertEquals(ConnectionState.DISCONNECTED, BleDeviceManager.getDefaultManager().getDeviceConnectState(HealthTestSupport.MAC));
        assertEquals(1, PreferenceStorage.getBondedMac().size());
    }
}
