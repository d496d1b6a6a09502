/*
 * Screen for the do-not-disturb setting. It gives BaseDataBindingActivity the
 * scale_activity_no_disturb_mode_setting layout and BR.viewModel, the binding variable through
 * which that layout reaches SilenceConfigViewModel.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** Do-not-disturb mode of a bound device (extra "mac"). */
public class NoDisturbModeSettingActivity extends BaseDataBindingActivity<SilenceConfigViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_no_disturb_mode_setting;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
