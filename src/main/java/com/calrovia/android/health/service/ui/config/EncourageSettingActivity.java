/*
 * Supplies only the layout and the binding variable id for EncourageConfigViewModel, which reads
 * the MAC extra itself in init.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** Target encouragement of a bound device (extra "mac"). */
public class EncourageSettingActivity extends BaseDataBindingActivity<EncourageConfigViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_encourage_setting;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
