/*
 * Supplies the layout and the binding variable id for HeartRateAlertConfigViewModel, which reads
 * the device MAC from this activity's intent in init.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** Heart-rate alert of a bound device (extra "mac"). */
public class HeartRateAlertSettingActivity extends BaseDataBindingActivity<HeartRateAlertConfigViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_pedometer_heart_rate_alert_setting;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
