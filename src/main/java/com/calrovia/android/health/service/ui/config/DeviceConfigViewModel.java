/*
 * Loads the first stored config of type C for the device named by the intent's MAC, and lets
 * subclasses change it only through copies. edit() deep-copies the config, save() sends the copy
 * and adopts it on success, and show() is called either way to refresh the LiveData. Static
 * helpers format times and open time-picker and single-choice dialogs for subclass click handlers.
 */
package com.calrovia.android.health.service.ui.config;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.android.health.service.data.config.ConfigsRepository;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.ui.BaseViewModel;
import com.calrovia.android.health.service.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

/**
 * A config screen of one bound device (the activity's extra "mac"): shows the stored config and
 * pushes a changed copy to the device; the screen shows the copy once the device took it.
 */
public abstract class DeviceConfigViewModel<C extends AbstractConfig> extends BaseViewModel {
    public static final String EXTRA_MAC = "mac";

    /**
     * Used both to look up the stored configs and to build a default instance or a JSON copy.
     */
    private final Class<C> configClass;
    protected String mac;
    protected C config;

    protected DeviceConfigViewModel(Class<C> configClass) {
        this.configClass = configClass;
    }

    protected abstract void show(C config);

    @Override
    @SuppressWarnings("unchecked")
    public void init(AppCompatActivity activity) {
        mac = activity.getIntent().getStringExtra(EXTRA_MAC);
        // Only the first stored config of this class is used, and the MAC must belong to a device
        // in bonded storage.
        List<C> configs = (List<C>) ConfigsRepository.getConfigs(PreferenceStorage.getBondedDeviceInfoByMac(mac).getDeviceId(), configClass);
        try {
            // When nothing is stored, a default-constructed config is used, which needs C to have
            // an accessible no-arg constructor. Any reflection failure becomes an
            // IllegalStateException.
            config = configs.isEmpty() ? configClass.newInstance() : configs.get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        show(config);
    }

    /** A copy of the current config to change. */
    protected C edit() {
        // A round trip through fastjson gives an independent object, so changes to the copy leave
        // config as the last accepted state until save succeeds.
        return JSON.parseObject(JSON.toJSONString(config), configClass);
    }

    protected void save(C changed) {
        LZHealth.getInstance().updateConfig(mac, changed, status -> {
            if (status == ConfigStatus.SUCCESS) {
                config = changed;
            } else {
                ToastUtil.showCenterShowToast("设置失败");
            }
            // show runs on both outcomes: after a failure it pushes the unchanged config back, so
            // the screen returns to the accepted values.
            show(config);
        });
    }

    protected static String time(int hour, int minute) {
        // Zero-padded 24-hour text; for example, 8 and 5 give "08:05". Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    protected interface OnTime {
        void onTime(int hour, int minute);
    }

    protected static void pickTime(View view, int hour, int minute, OnTime onTime) {
        // The final true selects 24-hour mode, and the chosen hour and minute go straight to
        // onTime.
        new TimePickerDialog(view.getContext(), (picker, h, m) -> onTime.onTime(h, m), hour, minute, true).show();
    }

    protected interface OnChoice {
        void onChoice(int which);
    }

    protected static void choose(Context context, String title, String[] items, OnChoice onChoice) {
        // which is the index of the tapped entry in items.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, (d, which) -> onChoice.onChoice(which)).show();
    }
}
