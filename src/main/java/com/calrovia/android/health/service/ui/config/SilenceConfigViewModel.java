/*
 * Shows the do-not-disturb config held by DeviceConfigViewModel as bound LiveData and turns each
 * edit into a save. show() maps a Silence onto two switches and two time texts. The handlers
 * change one flag or one time pair on the object edit() returns and pass it to save(). Both switch
 * handlers ignore a callback that reports the value already stored, so only real changes are sent.
 */
package com.calrovia.android.health.service.ui.config;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.Silence;
import com.calrovia.android.health.service.R;

/** Do not disturb: on or off, from when to when, and whether raising the hand still lights the screen. */
public class SilenceConfigViewModel extends DeviceConfigViewModel<Silence> {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableRaise = new MutableLiveData<>();
    private final MutableLiveData<String> startTime = new MutableLiveData<>();
    private final MutableLiveData<String> endTime = new MutableLiveData<>();

    public SilenceConfigViewModel() {
        super(Silence.class);
    }

    @Override
    public void init(AppCompatActivity activity) {
        title.setValue(activity.getString(R.string.scale_no_disturb_setting));
        super.init(activity);
    }

    @Override
    protected void show(Silence config) {
        enable.setValue(config.isEnable());
        // enableRaise feeds the second switch, kept apart from the main enable switch.
        enableRaise.setValue(config.isEnableRaise());
        startTime.setValue(time(config.getStartHour(), config.getStartMinute()));
        endTime.setValue(time(config.getEndHour(), config.getEndMinute()));
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public LiveData<Boolean> getEnable() {
        return enable;
    }

    public LiveData<Boolean> getEnableRaise() {
        return enableRaise;
    }

    public LiveData<String> getStartTime() {
        return startTime;
    }

    public LiveData<String> getEndTime() {
        return endTime;
    }

    /**
     * For example, if enable is stored as true and the switch reports true, nothing happens. A
     * report of false saves an edited object with only enable changed.
     */
    public void onSilenceSwitchCheckedChanged(CompoundButton button, boolean checked) {
        if (checked == config.isEnable()) {
            return;
        }
        Silence changed = edit();
        changed.setEnable(checked);
        save(changed);
    }

    /**
     * The same rule applies to the raise switch, compared with isEnableRaise; only enableRaise is
     * set on the edited object.
     */
    public void onUpHandSwitchCheckedChanged(CompoundButton button, boolean checked) {
        if (checked == config.isEnableRaise()) {
            return;
        }
        Silence changed = edit();
        changed.setEnableRaise(checked);
        save(changed);
    }

    public void onStartTimeClick(View view) {
        // The picker starts from the stored start time, and its callback sets only the start hour
        // and minute.
        pickTime(view, config.getStartHour(), config.getStartMinute(), (hour, minute) -> {
            Silence changed = edit();
            // The int hour and minute are narrowed to short; values such as 23 and 59 fit
            // unchanged.
            changed.setStartHour((short) hour);
            changed.setStartMinute((short) minute);
            save(changed);
        });
    }

    public void onEndTimeClick(View view) {
        // The end time works the same way, on the end hour and minute.
        pickTime(view, config.getEndHour(), config.getEndMinute(), (hour, minute) -> {
            Silence changed = edit();
            changed.setEndHour((short) hour);
            changed.setEndMinute((short) minute);
            save(changed);
        });
    }
}
