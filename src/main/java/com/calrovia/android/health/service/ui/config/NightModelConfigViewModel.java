/*
 * Shows the night mode config held by DeviceConfigViewModel as bound LiveData and turns each user
 * edit into a save. show() maps a NightMode onto the enable switch and onto two time texts built
 * by time(). Each handler takes the object edit() returns, changes only the touched fields and
 * passes it to save().
 */
package com.calrovia.android.health.service.ui.config;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.NightMode;
import com.calrovia.android.health.service.R;

/** Night mode: on or off, and from when to when. */
public class NightModelConfigViewModel extends DeviceConfigViewModel<NightMode> {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enable = new MutableLiveData<>();
    private final MutableLiveData<String> startTime = new MutableLiveData<>();
    private final MutableLiveData<String> endTime = new MutableLiveData<>();

    public NightModelConfigViewModel() {
        super(NightMode.class);
    }

    @Override
    public void init(AppCompatActivity activity) {
        title.setValue(activity.getString(R.string.scale_night_mode_setting));
        super.init(activity);
    }

    @Override
    protected void show(NightMode config) {
        enable.setValue(config.isEnable());
        // The start text comes from the stored start hour and minute; the end text uses its own
        // pair.
        startTime.setValue(time(config.getStartHour(), config.getStartMinute()));
        endTime.setValue(time(config.getEndHour(), config.getEndMinute()));
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public LiveData<Boolean> getEnable() {
        return enable;
    }

    public LiveData<String> getStartTime() {
        return startTime;
    }

    public LiveData<String> getEndTime() {
        return endTime;
    }

    /**
     * Only a real change from the stored flag is saved. A callback that reports the value already
     * held does nothing, so the current state is never sent again.
     */
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked == config.isEnable()) {
            return;
        }
        NightMode changed = edit();
        changed.setEnable(checked);
        save(changed);
    }

    public void onStartTimeClick(View view) {
        // The picker starts from the stored start time, and its callback changes only the start
        // hour and minute.
        pickTime(view, config.getStartHour(), config.getStartMinute(), (hour, minute) -> {
            NightMode changed = edit();
            // The int values are narrowed to short; an hour up to 23 and a minute up to 59 fit
            // unchanged.
            changed.setStartHour((short) hour);
            changed.setStartMinute((short) minute);
            save(changed);
        });
    }

    public void onEndTimeClick(View view) {
        // This works like the start time, on the end hour and minute.
        pickTime(view, config.getEndHour(), config.getEndMinute(), (hour, minute) -> {
            NightMode changed = edit();
            changed.setEndHour((short) hour);
            changed.setEndMinute((short) minute);
            save(changed);
        });
    }
}
