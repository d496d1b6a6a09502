/*
 * Robolectric tests of the personal data screen and its wheel pickers. The first test opens the
 * screen through PerfectDataActivity.actionIntent, edits the name on NameActivity, the gender in a
 * wheel dialog and the birth year in a popup. It then compares what the screen shows with the
 * account read back through ApiRequests. The second test checks WheelView's text size attribute,
 * its selection when its list shrinks, and a tap on a WheelPickerDialog that has no types yet.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.view.WheelPickerDialog;
import com.belrozo.memberapp.ui.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.typed.ApiResult;

/** Personal data: the name (a short one refused), gender and birthday are saved on the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class PerfectDataActivityTest extends MeJobsTestBase {

    @Test
    public void nameGenderAndBirthdayAreSaved() {
        // Built but not set up: it only serves as the context actionIntent starts from, and the
        // started intent is then read off its shadow.
        PerfectDataActivity host = Robolectric.buildActivity(PerfectDataActivity.class).get();
        PerfectDataActivity.actionIntent(host, account);
        PerfectDataActivity data = open(PerfectDataActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("E1002", text(data, R.id.tv_shoper_num));
        data.findViewById(R.id.rl_name).performClick();
        NameActivity name = open(NameActivity.class, shadowOf(data).getNextStartedActivity());
        EditText edit = name.findViewById(R.id.et_name);
        // One character is under the two-character minimum that the toast states, so the save is
        // refused.
        edit.setText("李");
        name.findViewById(R.id.title_right_tv).performClick();
        assertEquals("姓名长度在2-10个字符", ShadowToast.getTextOfLatestToast());
        edit.setText("李小明");
        name.findViewById(R.id.title_right_tv).performClick();
        // The screen shows the name only after the save's queued work has run.
        idle();
        assertEquals("李小明", text(data, R.id.tv_member_name));

        data.findViewById(R.id.lyt_sex).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        ((WheelView) gender.findViewById(R.id.province_wv)).setSeletion(1);
        gender.findViewById(R.id.confirm_tv).performClick();
        idle();
        assertEquals("女", text(data, R.id.tv_sex));

        data.findViewById(R.id.rl_birth_date).performClick();
        // The birthday picker is a PopupWindow, found through the application's shadow rather than
        // as a dialog.
        PopupWindow birth = shadowOf(data.getApplication()).getLatestPopupWindow();
        ((NumberPicker) birth.getContentView().findViewById(R.id.date_picker_year_np)).setValue(1990);
        birth.getContentView().findViewById(R.id.confirm_tv).performClick();
        idle();
        Account saved = server();
        assertEquals("李小明", saved.getMemberName());
        assertEquals("2", saved.getGender());
        // Only the year was set, so only the first five characters, the year and 年, are compared.
        assertEquals(text(data, R.id.tv_birth_date).substring(0, 5), "1990年");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void wheelsShowTheirTextSizeFollowAShorterListAndTakeAnEarlyTap() {
        PerfectDataActivity data = open(PerfectDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), PerfectDataActivity.class).putExtra("KEYACCOUNT", account));
        // A WheelView built from an attribute set that holds only wheelTextSize.
        WheelView sized = new WheelView(data, Robolectric.buildAttributeSet().addAttribute(R.attr.wheelTextSize, "20sp").build());
        sized.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // One item is enough to create a row; the size of that row's first text view, in pixels,
        // is checked next.
        sized.setItems(Arrays.asList("男"));
        assertEquals(40f, ((TextView) ((ViewGroup) sized.getChildAt(0)).getChildAt(0)).getTextSize(), 0.5f); // 20sp at density 2

        data.findViewById(R.id.lyt_sex).performClick();
        WheelView gender = ShadowDialog.getLatestDialog().findViewById(R.id.province_wv);
        gender.setSeletion(1);
        gender.setItems(Arrays.asList("男")); // a shorter list while its last row is chosen
        // The selection must fall back to the remaining row rather than point past the end of the
        // list.
        assertEquals("男", gender.getSeletedItem());

        WheelPickerDialog picker = new WheelPickerDialog(data); // tapped before its types arrive: no crash
        picker.show();
        View wheel = picker.findViewById(R.id.type_wv);
        // A down and an up at the same point make a tap; the test passes if neither they nor the
        // idle throws.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /**
     * Reads the account back through ApiRequests; the callback fills found[0], which stays null if
     * the call fails or has not finished.
     */
    private Account server() {
        final Account[] found = new Account[1];
        ApiRequests.fetchAccount(account.getMemberId(), false, new ProgressSubscriber(new ResultCallback() {
            @Override public void onSuccess(Object response) { found[0] = (Account) ((ApiResult) response).body(); }
            @Override public void onFailure(BaseResponse response) { }
        }), "account");
        return found[0];
    }

    /**
     * Returns the text of the TextView with the given id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
