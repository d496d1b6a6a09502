/*
 * Edits one event reminder as a draft and sends it once, unlike the other config screens, which
 * save each change. init replaces the base init: it takes the stored reminder at the intent's
 * index, or builds a new one with defaults and the next free reminder index. Each picker writes
 * directly into config and calls show() to refresh the labels. onAddClick copies in the typed
 * text, sends the whole reminder, and closes the screen when the band accepts it.
 */
package com.calrovia.android.health.service.ui.config;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.EventReminder;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.data.config.ConfigsRepository;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One reminder (the activity's extra "index" in the stored list, -1 for a new one): edited here,
 * sent to the band with the add button.
 */
public class EventReminderDetailViewModel extends DeviceConfigViewModel<EventReminder> {
    public static final String EXTRA_INDEX = "index";
    /**
     * Labels in Day ordinal order: show and the repeat dialog both index this array by ordinal, so
     * it must follow the Day enum.
     */
    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * In VibrationMode ordinal order: show maps a mode to its label by ordinal, and the mode
     * dialog maps a choice back through values()[which].
     */
    private static final String[] MODES = {"持续振动", "间歇振动", "不振动"};
    private static final String[] LEVELS = {"1", "3", "5", "7", "9"};
    /**
     * Each entry is parsed back to a short on selection, so each must be a plain number.
     */
    private static final String[] DURATIONS = {"10", "30", "60"};

    private final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * The two-way content text is set once in init and not in show, so repeated show calls never
     * overwrite what the user typed.
     */
    private final MutableLiveData<String> content = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enable = new MutableLiveData<>();
    private final MutableLiveData<String> remindTime = new MutableLiveData<>();
    private final MutableLiveData<String> remindRepeatTime = new MutableLiveData<>();
    private final MutableLiveData<String> vibrationMode = new MutableLiveData<>();
    private final MutableLiveData<String> vibrationDuration = new MutableLiveData<>();
    private final MutableLiveData<String> vibrationTensity1 = new MutableLiveData<>();
    private final MutableLiveData<String> vibrationTensity2 = new MutableLiveData<>();
    private AppCompatActivity activity;

    public EventReminderDetailViewModel() {
        super(EventReminder.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(AppCompatActivity activity) {
        this.activity = activity;
        title.setValue(activity.getString(R.string.scale_event_reminder));
        mac = activity.getIntent().getStringExtra(EXTRA_MAC);
        // Without the extra, -1 applies and a new reminder is built.
        int index = activity.getIntent().getIntExtra(EXTRA_INDEX, -1);
        List<EventReminder> reminders = (List<EventReminder>) ConfigsRepository.getConfigs(PreferenceStorage.getBondedDeviceInfoByMac(mac).getDeviceId(), EventReminder.class);
        // An index past the end of the stored list also falls back to a new reminder instead of
        // failing.
        if (index >= 0 && index < reminders.size()) {
            config = reminders.get(index);
        } else {
            config = new EventReminder();
            int free = 0;
            for (EventReminder reminder : reminders) {
                // The new reminder's index is one above the largest stored index. For example,
                // stored indices 0 and 2 give 3, and with nothing stored it is 0.
                free = Math.max(free, reminder.getIndex() + 1);
            }
            config.setIndex(free);
            // New-reminder defaults: enabled, hour 8, no repeat days, continuous vibration with
            // duration 60, and both levels at 9, the largest LEVELS value.
            config.setEnable(true);
            config.setHour((short) 8);
            // An empty list rather than null, so show and the repeat dialog can iterate over it.
            config.setRepeatDays(new ArrayList<>());
            config.setVibrationMode(VibrationMode.CONTINUOUS_VIBRATION);
            config.setVibrationDuration((short) 60);
            config.setVibrationLevel((short) 9);
            config.setVibrationLevel1((short) 9);
        }
        content.setValue(config.getContent());
        show(config);
    }

    @Override
    protected void show(EventReminder config) {
        enable.setValue(config.isEnable());
        remindTime.setValue(time(config.getHour(), config.getMin()));
        StringBuilder days = new StringBuilder();
        for (Day day : config.getRepeatDays()) {
            days.append(DAYS[day.ordinal()]);
        }
        remindRepeatTime.setValue(days.toString());
        vibrationMode.setValue(MODES[config.getVibrationMode().ordinal()]);
        vibrationDuration.setValue(String.valueOf(config.getVibrationDuration()));
        vibrationTensity1.setValue(String.valueOf(config.getVibrationLevel()));
        vibrationTensity2.setValue(String.valueOf(config.getVibrationLevel1()));
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<String> getContent() {
        return content;
    }

    public LiveData<Boolean> getEnable() {
        return enable;
    }

    public LiveData<String> getRemindTime() {
        return remindTime;
    }

    public LiveData<String> getRemindRepeatTime() {
        return remindRepeatTime;
    }

    public LiveData<String> getVibrationMode() {
        return vibrationMode;
    }

    public LiveData<String> getVibrationDuration() {
        return vibrationDuration;
    }

    public LiveData<String> getVibrationTensity1() {
        return vibrationTensity1;
    }

    public LiveData<String> getVibrationTensity2() {
        return vibrationTensity2;
    }

    public void onSwitchChanged(CompoundButton button, boolean checked) {
        // Only the draft changes; nothing reaches the band until onAddClick.
        config.setEnable(checked);
    }

    public void onReminderHourClick(View view) {
        pickTime(view, config.getHour(), config.getMin(), (hour, minute) -> {
            config.setHour((short) hour);
            config.setMin((short) minute);
            show(config);
        });
    }

    public void onReminderRepeatTimeClick(View view) {
        // Shared by the dialog's item listener and its submit button. Cancelling discards it and
        // leaves config unchanged.
        boolean[] checked = new boolean[DAYS.length];
        for (Day day : config.getRepeatDays()) {
            checked[day.ordinal()] = true;
        }
        new androidx.appcompat.app.AlertDialog.Builder(view.getContext())
                .setMultiChoiceItems(DAYS, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.scale_common_submit, (d, w) -> {
                    List<Day> days = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            // Position i maps back to Day.values()[i], the inverse of the ordinal
                            // lookup above.
                            days.add(Day.values()[i]);
                        }
                    }
                    config.setRepeatDays(days);
                    show(config);
                }).show();
    }

    public void onReminderVibrationModeClick(View view) {
        choose(view.getContext(), null, MODES, which -> {
            // which is the index in MODES, so it follows the same ordinal order.
            config.setVibrationMode(VibrationMode.values()[which]);
            show(config);
        });
    }

    public void onReminderVibrationDurationClick(View view) {
        choose(view.getContext(), null, DURATIONS, which -> {
            config.setVibrationDuration(Short.parseShort(DURATIONS[which]));
            show(config);
        });
    }

    public void onReminderVibrationTensity1Click(View view) {
        choose(view.getContext(), null, LEVELS, which -> {
            // Tensity1 edits the vibration level and Tensity2 edits level1; both offer the same
            // LEVELS choices.
            config.setVibrationLevel(Short.parseShort(LEVELS[which]));
            show(config);
        });
    }

    public void onReminderVibrationTensity2Click(View view) {
        choose(view.getContext(), null, LEVELS, which -> {
            config.setVibrationLevel1(Short.parseShort(LEVELS[which]));
            show(config);
        });
    }

    public void onAddClick(View view) {
        // The bound text is copied into the config only here, so it is sent together with all
        // other edits in this one update.
        config.setContent(content.getValue());
        LZHealth.getInstance().updateConfig(mac, config, status -> {
            if (status == ConfigStatus.SUCCESS) {
                // On success the screen closes, and the list screen reads storage again on resume.
                // On failure the screen stays open with its edits.
                activity.finish();
            } else {
                ToastUtil.showCenterShowToast("设置失败");
            }
        });
    }
}
