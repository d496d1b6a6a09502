/*
 * Checks that the detail screen shows the chosen message. The message id is set on the injected
 * message model before the activity is built, so the screen loads that message. The title and
 * description are compared once the description has arrived.
 */
package com.belrozo.memberapp.message.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.message.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** A message of the home screen's list, opened. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageDetailActivityTest {
    @Test
    public void messageShowsItsText() throws Exception {
        OldJobs.loginManager();
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(MessageModel.class).setMeassageId("1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        TextView desc = (TextView) activity.findViewById(R.id.messageDesc);
        // Polls on the description itself, because it is filled in after the activity has been set
        // up.
        await(() -> "新版积分规则已上线".contentEquals(desc.getText()));
        assertEquals("系统通知", ((TextView) activity.findViewById(R.id.messageName)).getText().toString());
        assertEquals("新版积分规则已上线", desc.getText().toString());
    }
}
