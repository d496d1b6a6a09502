/*
 * Screen for the night mode setting. It gives BaseDataBindingActivity the
 * scale_activity_night_mode_setting layout and BR.viewModel, the binding variable through which
 * that layout reaches NightModelConfigViewModel.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** Night mode of a bound device (extra "mac"). */
public class NightModeSettingActivity extends BaseDataBindingActivity<NightModelConfigViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_night_mode_setting;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
