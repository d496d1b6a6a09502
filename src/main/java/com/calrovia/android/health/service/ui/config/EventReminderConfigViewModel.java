/*
 * Lists the stored EventReminder configs of one device as switch cells, in storage order, so a
 * cell's position is the index EventReminderDetailViewModel uses. init must run first, because it
 * records the activity and MAC and creates the adapter that refresh fills. Toggling a switch sends
 * only that reminder to the band, and a click or onAddClick opens the detail screen for an
 * existing or a new reminder.
 */
package com.calrovia.android.health.service.ui.config;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.EventReminder;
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

/** The band's reminders: each with its time, text and switch; a click edits one, add makes a new one. */
public class EventReminderConfigViewModel extends BaseViewModel {
    private final MutableLiveData<BaseDataBindingRvAdapter> adapter = new MutableLiveData<>();
    private AppCompatActivity activity;
    private String mac;

    public MutableLiveData<BaseDataBindingRvAdapter> getAdapter() {
        return adapter;
    }

    @Override
    public void init(AppCompatActivity activity) {
        this.activity = activity;
        mac = activity.getIntent().getStringExtra(DeviceConfigViewModel.EXTRA_MAC);
        // The clicked position goes straight into the index extra, which ties list order to stored
        // order.
        adapter.setValue(new SettingItemAdapter(R.layout.scale_item_pedometer_event_reminder_list,
                (item, position) -> open(position)));
    }

    /** Reads the stored reminders again (the screen calls it on resume). */
    @SuppressWarnings("unchecked")
    public void refresh() {
        // Read again on each call, so reminders saved from the detail screen appear on the next
        // refresh.
        List<EventReminder> reminders = (List<EventReminder>) ConfigsRepository.getConfigs(PreferenceStorage.getBondedDeviceInfoByMac(mac).getDeviceId(), EventReminder.class);
        List<SettingItem> items = new ArrayList<>();
        for (EventReminder reminder : reminders) {
            items.add(new SettingItem(DeviceConfigViewModel.time(reminder.getHour(), reminder.getMin()), ItemType.Switch)
                    .setValue(reminder.getContent()).setOpenSwitch(reminder.isEnable())
                    .setOnSwitchListener((item, open) -> {
                        // The reminder object is changed before the band answers. On a failure,
                        // refresh rebuilds the list from storage.
                        reminder.setEnable(open);
                        LZHealth.getInstance().updateConfig(mac, reminder, status -> {
                            if (status != ConfigStatus.SUCCESS) {
                                refresh();
                            }
                        });
                    }));
        }
        ((SettingItemAdapter) adapter.getValue()).setItems(items);
    }

    private void open(int index) {
        activity.startActivity(new Intent(activity, EventReminderActivity.class)
                .putExtra(DeviceConfigViewModel.EXTRA_MAC, mac).putExtra(EventReminderDetailViewModel.EXTRA_INDEX, index));
    }

    public void onAddClick(View view) {
        // -1 matches no stored position, so the detail screen builds a new reminder.
        open(-1);
    }
}
