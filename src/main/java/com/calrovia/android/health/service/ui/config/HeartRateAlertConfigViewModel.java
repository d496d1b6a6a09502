/*
 * Shows the stored HeartRateAlert as an enable flag and a "left-right" range text. It sends edited
 * copies through save() when the switch changes or a preset range is chosen.
 */
package com.calrovia.android.health.service.ui.config;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.HeartRateAlert;
import com.calrovia.android.health.service.R;

/** Heart-rate alert: on or off, and the range outside which the band warns. */
public class HeartRateAlertConfigViewModel extends DeviceConfigViewModel<HeartRateAlert> {
    /**
     * Preset pairs of left and right bounds: choice i writes RANGES[i][0] and RANGES[i][1], so
     * index 1 gives 60 and 140.
     */
    private static final int[][] RANGES = {{50, 120}, {60, 140}, {80, 160}, {100, 180}};

    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enable = new MutableLiveData<>();
    private final MutableLiveData<String> range = new MutableLiveData<>();

    public HeartRateAlertConfigViewModel() {
        super(HeartRateAlert.class);
    }

    @Override
    public void init(AppCompatActivity activity) {
        title.setValue(activity.getString(R.string.scale_heart_rate_alert_setting));
        // The title is set first; super.init then loads the config and calls show.
        super.init(activity);
    }

    @Override
    protected void show(HeartRateAlert config) {
        enable.setValue(config.isEnable());
        range.setValue(config.getRangeLeft() + "-" + config.getRangeRight());
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public LiveData<Boolean> getEnable() {
        return enable;
    }

    public LiveData<String> getRange() {
        return range;
    }

    public void onAlertSwitchCheckedChanged(CompoundButton button, boolean checked) {
        // A state equal to the accepted config leaves nothing to send.
        if (checked == config.isEnable()) {
            return;
        }
        HeartRateAlert changed = edit();
        changed.setEnable(checked);
        save(changed);
    }

    public void onHeartAlertRangeClick(View view) {
        String[] items = new String[RANGES.length];
        for (int i = 0; i < RANGES.length; i++) {
            // Labels use the same format as show, such as "80-160", so the current range reads
            // like one of the choices.
            items[i] = RANGES[i][0] + "-" + RANGES[i][1];
        }
        choose(view.getContext(), title.getValue(), items, which -> {
            HeartRateAlert changed = edit();
            changed.setRangeLeft(RANGES[which][0]);
            changed.setRangeRight(RANGES[which][1]);
            save(changed);
        });
    }
}
