/*
 * Loads the stored Call configs of the bound device named by the intent's MAC and turns each one
 * into a switch row. Every toggle is sent to the device through LZHealth.updateConfig. The cached
 * Call changes only once the device reports SUCCESS; on any other status the row's switch goes
 * back to the cached value. The three LiveData stay empty until init fills them. onClick sends the
 * user to the system's notification-listener settings.
 */
package com.calrovia.android.health.service.ui.config;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.Call;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.data.config.ConfigsRepository;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.model.config.item.SettingItem;
import com.calrovia.android.health.service.model.config.item.builder.ItemType;
import com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter;
import com.calrovia.android.health.service.ui.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Which calls and messages the band shows, one switch per kind; the app must be allowed to read
 * notifications (enable), else a button leads to that permission.
 */
public class MessageReminderViewModel extends BaseViewModel {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enable = new MutableLiveData<>();
    private final MutableLiveData<BaseDataBindingRvAdapter> adapter = new MutableLiveData<>();

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<Boolean> getEnable() {
        return enable;
    }

    public MutableLiveData<BaseDataBindingRvAdapter> getAdapter() {
        return adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(AppCompatActivity activity) {
        title.setValue(activity.getString(R.string.scale_message_reminder));
        // This is true only when this app's package is among the enabled notification listeners.
        // It is read once here, so it reflects the permission as it was when init ran.
        enable.setValue(NotificationManagerCompat.getEnabledListenerPackages(activity).contains(activity.getPackageName()));
        // The MAC picks the bonded device, and that device's id is the key under which
        // ConfigsRepository holds the Call list.
        String mac = activity.getIntent().getStringExtra(DeviceConfigViewModel.EXTRA_MAC);
        List<Call> calls = (List<Call>) ConfigsRepository.getConfigs(PreferenceStorage.getBondedDeviceInfoByMac(mac).getDeviceId(), Call.class);
        List<SettingItem> items = new ArrayList<>();
        for (Call call : calls) {
            // There is one switch row per stored Call. Each row is titled with the enum name of
            // its reminder type and starts from the Call's cached enable flag.
            items.add(new SettingItem(call.getReminderType().name(), ItemType.Switch).setOpenSwitch(call.isEnable())
                    .setOnSwitchListener((item, open) -> {
                        // Only the reminder type and the new flag go out, not the cached Call
                        // itself, which stays as it was until the device answers.
                        Call changed = new Call();
                        changed.setReminderType(call.getReminderType());
                        changed.setEnable(open);
                        LZHealth.getInstance().updateConfig(mac, changed, status -> {
                            // For example, a reminder cached as on is switched off. On SUCCESS the
                            // cache becomes off; otherwise the row is set back to on and the list
                            // is redrawn, so the switch shows on again.
                            if (status == ConfigStatus.SUCCESS) {
                                call.setEnable(open);
                            } else {
                                item.setOpenSwitch(call.isEnable());
                                // adapter is set at the end of init, before any row can be
                                // toggled, so it already holds the list when this runs.
                                adapter.getValue().notifyDataSetChanged();
                            }
                        });
                    }));
        }
        // With no item listener, SettingItemAdapter drops row clicks; the switches act only
        // through their own listeners.
        SettingItemAdapter switches = new SettingItemAdapter(R.layout.scale_item_switch, null);
        switches.setItems(items);
        adapter.setValue(switches);
    }

    public void onClick(View view) {
        view.getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
