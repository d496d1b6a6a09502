/*
 * Renders one SMS template row and checks that its placeholders are replaced by the consumer's and
 * clerk's names. It then clicks send and checks that the started intent carries the same filled
 * text to the given number.
 */
package com.belrozo.memberapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.backend.LocalBackend;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** SMS to a member from a template (选择短信模板): placeholders filled, send opens the composer with the text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SmsTemplateAdapter2Test {

    @Test
    public void sendOpensComposerWithFilledTemplate() throws Exception {
        LocalBackend.ensureStarted();
        // A fully set-up activity gives the adapter a context whose started intents the
        // Robolectric shadow records for later reading.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Account clerk = new Account();
        clerk.setMemberName("李店员");
        AccurateTouchUpSmsTemplate template = new AccurateTouchUpSmsTemplate();
        template.setContent("【consumerName】您好，我是【clerkName】【storeName】");
        // With these arguments the store placeholder renders as nothing: the expected text ends
        // right after the clerk's name.
        SmsTemplateAdapter2 adapter = new SmsTemplateAdapter2(app, Collections.singletonList(template), 5001L, "陈会员", clerk, null);
        // The phone number is set apart from the constructor. The smsto URI of the send intent is
        // built from it.
        adapter.setPhoneNumber("13900000001");

        // A real parent is passed so the row layout inflates with layout params, as it would
        // inside a list.
        View row = adapter.getView(0, null, new FrameLayout(app));
        // The shown text has a label prefix that the sent body lacks, so the two assertions
        // compare different strings.
        assertEquals("短信内容：陈会员您好，我是李店员", ((TextView) row.findViewById(R.id.sms_template_item_content_tv)).getText().toString());
        row.findViewById(R.id.sms_template_item_send_btn).performClick();
        // getNextStartedActivity pops the recorded intent, so it is read once and kept in a local.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("陈会员您好，我是李店员", sms.getStringExtra("sms_body"));
    }
}
