/*
 * Builds the settings list of one bonded device: one arrow item per config screen, followed by an
 * unbind button. The click listener maps a position to a screen activity and passes the MAC along;
 * a position past the last screen starts the unbind request instead. After the server accepts the
 * unbind, the device is unbound over BLE, removed from bonded storage and the activity closes.
 */
package com.calrovia.android.health.service.ui.config;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.data.net.protocol.DeviceNetManager;
import com.calrovia.android.health.service.data.net.protocol.UnBindDeviceResponse;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.model.config.item.SettingItem;
import com.calrovia.android.health.service.model.config.item.builder.ItemType;
import com.calrovia.android.health.service.utils.ToastUtil;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/** The settings of one bound device: its config screens, and unbinding it. */
public class DeviceSettingsViewModel extends ConfigViewModel {
    /**
     * Parallel to NAMES: list position i is labelled NAMES[i] and opens SCREENS[i], so both arrays
     * need the same length and order.
     */
    private static final Class<?>[] SCREENS = {NightModeSettingActivity.class, NoDisturbModeSettingActivity.class,
            HeartRateAlertSettingActivity.class, EncourageSettingActivity.class, EventReminderListActivity.class,
            MessageReminderActivity.class};
    private static final int[] NAMES = {R.string.scale_night_mode_setting, R.string.scale_no_disturb_setting,
            R.string.scale_heart_rate_alert_setting, R.string.scale_encourage_setting, R.string.scale_event_reminder,
            R.string.scale_message_reminder};

    @Override
    public void init(AppCompatActivity activity) {
        String mac = activity.getIntent().getStringExtra(DeviceConfigViewModel.EXTRA_MAC);
        DeviceInfo deviceInfo = PreferenceStorage.getBondedDeviceInfoByMac(mac);
        title.setValue(deviceInfo.getDeviceName());
        List<SettingItem> items = new ArrayList<>();
        for (int name : NAMES) {
            items.add(new SettingItem(activity.getString(name), ItemType.Arrow));
        }
        // Added after the screen items, so it sits at position SCREENS.length (6) and reaches the
        // else branch of the click listener.
        items.add(new SettingItem(activity.getString(R.string.scale_unbind), ItemType.Button));
        SettingItemAdapter settingItemAdapter = new SettingItemAdapter(R.layout.scale_item_cell, (item, position) -> {
            // Any position of SCREENS.length or more goes to unbind, so new arrow items must be
            // added to both arrays to open a screen.
            if (position < SCREENS.length) {
                activity.startActivity(new Intent(activity, SCREENS[position]).putExtra(DeviceConfigViewModel.EXTRA_MAC, mac));
            } else {
                unbind(activity, deviceInfo);
            }
        });
        settingItemAdapter.setItems(items);
        adapter.setValue(settingItemAdapter);
    }

    private void unbind(AppCompatActivity activity, DeviceInfo deviceInfo) {
        DeviceNetManager.getInstance().unbindDevice(deviceInfo.getDeviceId(), new IRequestCallBack<UnBindDeviceResponse>() {
            @Override
            public void onRequestSuccess(UnBindDeviceResponse response) {
                // Local state changes only after the server accepts. On an error the device stays
                // bonded here and only the server's message is shown.
                BleDeviceManager.getDefaultManager().unBind(deviceInfo.getMac());
                PreferenceStorage.removeBondDevice(deviceInfo.getMac());
                activity.finish();
            }

            @Override
            public void onRequestError(int errorCode, String errMess, UnBindDeviceResponse response) {
                ToastUtil.showCenterShowToast(errMess);
            }
        });
    }
}
