/*
 * Exercises the feedback form. It starts the screen with the account extra and lays out its
 * history list. It checks the toast shown for an empty submit, then submits a typed question and
 * lays the list out again to find it. Main-looper idling between steps lets the trampolined
 * requests deliver their results.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sending a question: an empty one is refused, a typed one is stored, the form is cleared and the history lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class FeedBackActivityTest extends MeJobsTestBase {

    @Test
    public void anEmptyQuestionIsRefusedAndATypedOneIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("KEYACCOUNT", account);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // Idling once after setup lets the history load posted to the main thread finish before
        // the list is measured.
        ShadowLooper.idleMainLooper();
        View list = activity.findViewById(R.id.rv_recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        EditText question = activity.findViewById(R.id.et_question);
        View commit = activity.findViewById(R.id.btn_commit);
        // No idle comes before this assertion, so the empty check must raise its toast inside the
        // click.
        commit.performClick();
        assertEquals("请输入您的问题！", ShadowToast.getTextOfLatestToast());

        question.setText("扫码积分时提示网络错误");
        commit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit empties the field, so the empty string shows the form was reset.
        assertEquals("", question.getText().toString());
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The new question is read from the second child of the list after it is laid out again,
        // and its label is numbered 1.
        assertEquals("问题1: 扫码积分时提示网络错误", ((TextView) ((ViewGroup) list).getChildAt(1).findViewById(R.id.tv_question)).getText().toString());
    }
}
