/*
 * Screen for the call and message reminder switches. It gives BaseDataBindingActivity the
 * scale_activity_pedometer_message_reminder layout and BR.viewModel, the binding variable through
 * which that layout reaches MessageReminderViewModel.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** Call and message reminders of a bound device (extra "mac"). */
public class MessageReminderActivity extends BaseDataBindingActivity<MessageReminderViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_pedometer_message_reminder;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
