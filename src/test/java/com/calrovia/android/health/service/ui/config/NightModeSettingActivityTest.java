/*
 * Checks that switching night mode on in the band's settings screen is stored as an enabled
 * NightMode config for device D-1, and that the stored setting's upload flag gets set. The test
 * logs in and puts the synced band in range under D-1. It then opens the screen with the band's
 * MAC as an extra and clicks the switch through the screen's data binding.
 */
package com.calrovia.android.health.service.ui.config;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.calrovia.android.ble.core.application.model.config.NightMode;
import com.calrovia.android.health.service.HealthTestSupport;
import com.calrovia.android.health.service.data.config.ConfigsRepository;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.databinding.ScaleActivityNightModeSettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NightModeSettingActivityTest {

    @Test
    public void switchingNightModeOnIsSentStoredAndUploaded() throws Exception {
        HealthTestSupport.login();
        HealthTestSupport.deviceInRange(HealthTestSupport.SYNCED_MAC, "D-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NightModeSettingActivity.class)
                .putExtra(DeviceConfigViewModel.EXTRA_MAC, HealthTestSupport.SYNCED_MAC);
        NightModeSettingActivity activity = Robolectric.buildActivity(NightModeSettingActivity.class, intent).setup().get();
        // The binding is looked up from the first child of the content view, which is the root the
        // screen's layout was inflated into.
        ScaleActivityNightModeSettingBinding binding = DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        binding.nightModeSwitch.performClick();

        // the upload flag is set once the backend kept the setting (its code 200)
        HealthTestSupport.await(() -> PreferenceStorage.getDeviceSetting("D-1", "NightModeCfg").isUploadFlag());
        // This is read after the wait, so the config for D-1 has been saved by the time its first
        // entry is checked.
        assertTrue(((NightMode) ConfigsRepository.getConfigs("D-1", NightMode.class).get(0)).isEnable());
    }
}
