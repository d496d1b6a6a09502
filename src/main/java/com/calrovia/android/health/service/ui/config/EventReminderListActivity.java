/*
 * Supplies the layout and the binding variable id for EventReminderConfigViewModel, and refreshes
 * the list on every resume.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** The reminders of a bound device (extra "mac"). */
public class EventReminderListActivity extends BaseDataBindingActivity<EventReminderConfigViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_pedometer_event_reminder_list;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after each return from the detail screen, so added or edited reminders appear.
        // refresh needs the adapter that init creates.
        viewModel.refresh();
    }
}
