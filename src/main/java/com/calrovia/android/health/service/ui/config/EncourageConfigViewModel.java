/*
 * Shows the stored TargetEncourage as an enable flag, a type label and a target text, and turns
 * each user action into an edited copy passed to save(). TYPES and TARGETS share the target type
 * as their index, so type 0's choices are the first row of TARGETS, and so on.
 */
package com.calrovia.android.health.service.ui.config;

import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.application.model.config.TargetEncourage;

/** Target encouragement: on or off, what the target counts (steps, calories, distance) and how much. */
public class EncourageConfigViewModel extends DeviceConfigViewModel<TargetEncourage> {
    private static final String[] TYPES = {"步数", "卡路里", "距离"};
    /**
     * One row per target type, in TYPES order; the first value of a row becomes the target after a
     * type change.
     */
    private static final int[][] TARGETS = {{5000, 8000, 10000, 15000}, {200, 300, 500, 800}, {3, 5, 8, 10}};

    private final MutableLiveData<Boolean> enable = new MutableLiveData<>();
    private final MutableLiveData<String> targetType = new MutableLiveData<>();
    private final MutableLiveData<String> target = new MutableLiveData<>();

    public EncourageConfigViewModel() {
        super(TargetEncourage.class);
    }

    @Override
    protected void show(TargetEncourage config) {
        enable.setValue(config.isEnable());
        // The stored target type indexes TYPES directly, so it must lie in 0..2.
        targetType.setValue(TYPES[config.getTargetType()]);
        target.setValue(String.valueOf(config.getTarget()));
    }

    public LiveData<Boolean> getEnable() {
        return enable;
    }

    public LiveData<String> getTargetType() {
        return targetType;
    }

    public LiveData<String> getTarget() {
        return target;
    }

    public void onTargetEncourageSwitchChanged(CompoundButton button, boolean checked) {
        // A switch state that already equals the accepted one needs no update, so nothing is sent.
        if (checked == config.isEnable()) {
            return;
        }
        TargetEncourage changed = edit();
        changed.setEnable(checked);
        save(changed);
    }

    public void onEncourageTypeClick(View view) {
        choose(view.getContext(), null, TYPES, which -> {
            TargetEncourage changed = edit();
            changed.setTargetType(which);
            // Changing the type resets the target to the first value of that row, so a steps
            // target never carries over to another type. For example, choosing index 1 sets the
            // target to 200.
            changed.setTarget(TARGETS[which][0]);
            save(changed);
        });
    }

    public void onEncourageValueClick(View view) {
        // The choices come from the accepted config's type; for example, type 2 offers 3, 5, 8 and
        // 10.
        int[] targets = TARGETS[config.getTargetType()];
        String[] items = new String[targets.length];
        for (int i = 0; i < targets.length; i++) {
            items[i] = String.valueOf(targets[i]);
        }
        choose(view.getContext(), targetType.getValue(), items, which -> {
            TargetEncourage changed = edit();
            changed.setTarget(targets[which]);
            save(changed);
        });
    }
}
