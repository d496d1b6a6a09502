/*
 * Binds the four view fields of SmsMarketingActivity from a layout with ButterKnife and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window decor
 * view, while the two-argument one searches whatever root it is given.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class SmsMarketingActivity_ViewBinding implements Unbinder {
    private SmsMarketingActivity target;

    @UiThread
    public SmsMarketingActivity_ViewBinding(SmsMarketingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmsMarketingActivity_ViewBinding(SmsMarketingActivity target, View source) {
        this.target = target;

        // Only the client label and the message box are cast to a specific type; the template and
        // send views stay plain View. The quoted field name goes into the error raised when an id
        // is not found in the layout.
        target.tv_select_client = Utils.findRequiredViewAsType(source, R.id.tv_select_client, "field 'tv_select_client'", TextView.class);
        target.tv_select_template = Utils.findRequiredView(source, R.id.tv_select_template, "field 'tv_select_template'");
        target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
        target.btn_send = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsMarketingActivity target = this.target;
        // Clearing twice is rejected, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_client = null;
        target.tv_select_template = null;
        target.et_sms = null;
        target.btn_send = null;
    }
}
