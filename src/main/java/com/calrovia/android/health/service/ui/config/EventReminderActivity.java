/*
 * Supplies the layout and the binding variable id for EventReminderDetailViewModel, which reads
 * the MAC and index extras itself. The reminder list opens it with index -1 for a new reminder.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** One reminder of a bound device (extras "mac", "index"). */
public class EventReminderActivity extends BaseDataBindingActivity<EventReminderDetailViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_pedometer_event_reminder;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
