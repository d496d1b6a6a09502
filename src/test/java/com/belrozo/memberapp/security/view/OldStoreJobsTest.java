/*
 * Drives the old staff registration and store change under Robolectric, starting each test from
 * OldJobs.start instead of a login. The register screen routes by phone: a new phone starts
 * RegisterUserInfoActivity, while a phone already registered gets a CustomDialog whose cancel
 * button leads to StoreChangeActivity. registerPhone returns that started intent, and the test
 * builds the next screen with it. Store numbers are looked up when the field loses focus, so tests
 * call the focus listener directly and wait for the store name to appear.
 */
package com.belrozo.memberapp.security.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static com.belrozo.memberapp.home.view.OldJobs.smsCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The old staff registration and store change, from the register screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldStoreJobsTest {
    /**
     * The intent a screen started, assigned inside await lambdas.
     */
    private Intent next;

    @Before
    public void start() throws Exception {
        OldJobs.start();
    }

    /**
     * Each input is a BaseInputView, which wraps its EditText.
     */
    private static BaseInputView input(android.app.Activity a, int id) {
        return (BaseInputView) a.findViewById(id);
    }

    /** The register screen with the phone: what it starts next. */
    private Intent registerPhone(String phone) throws Exception {
        RegisterPhoneNumberActivity activity = Robolectric.buildActivity(RegisterPhoneNumberActivity.class).setup().get();
        input(activity, R.id.phone_number_input).setText(phone);
        activity.findViewById(R.id.next_step_btn).performClick();
        // Waits for either outcome of the next-step tap: a started screen for a new phone, or a
        // CustomDialog for a registered one.
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null || ShadowDialog.getLatestDialog() instanceof CustomDialog);
        if (next == null) ((CustomDialog) ShadowDialog.getLatestDialog()).getCancelButton().performClick(); // 更换门店
        // After the dialog's tap, the store change screen is read from the queue.
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void clerkRegistersAtAStoreAndIsLoggedIn() throws Exception {
        RegisterUserInfoActivity activity = Robolectric.buildActivity(RegisterUserInfoActivity.class, registerPhone("13800000021")).setup().get();
        // smsCode taps the send button and returns the code sent to the phone, which goes into the
        // code field.
        input(activity, R.id.verifyCode).setText(smsCode(activity.findViewById(R.id.get_verifycode_btn)::performClick, "13800000021"));
        input(activity, R.id.full_name).setText("钱店员");
        input(activity, R.id.new_password).setText("246810");
        input(activity, R.id.repeat_password).setText("246810");
        EditText store = input(activity, R.id.store_no).getEditText();
        store.setText("S2002");
        // The field's own listener is called because Robolectric moves no focus; the lookup fills
        // the store name.
        store.getOnFocusChangeListener().onFocusChange(store, false); // leaving the field looks the store up and checks the role
        await(() -> "长江路店".equals(input(activity, R.id.store_name).getText()));
        // next still holds registerPhone's intent; without this reset the await below would return
        // at once with that old screen.
        next = null;
        activity.findViewById(R.id.next_step_btn).performClick();
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        LoginResult me = get(SecurityModel.class).getUserProfile();
        // The new clerk's name, role type and store come from the profile stored by the automatic
        // login.
        assertEquals("钱店员 3 S2002", me.getFullName() + " " + me.getRoleType() + " " + me.getStoreNo());
    }

    @Test
    public void aStoreNumberChangedAfterItsLookupDropsTheOldStoreName() throws Exception {
        RegisterUserInfoActivity activity = Robolectric.buildActivity(RegisterUserInfoActivity.class, registerPhone("13800000021")).setup().get();
        EditText store = input(activity, R.id.store_no).getEditText();
        store.setText("S2002");
        store.getOnFocusChangeListener().onFocusChange(store, false);
        await(() -> "长江路店".equals(input(activity, R.id.store_name).getText()));
        // Editing the number after a lookup must clear the name. Otherwise the S2001 number would
        // be registered with S2002's store name.
        store.setText("S2001"); // still in the field: 下一步 must not register S2001 as 长江路店
        assertEquals("", input(activity, R.id.store_name).getText());
    }

    @Test
    public void registeredClerkChangesStoreAndLogsInThere() throws Exception {
        StoreChangeActivity activity = Robolectric.buildActivity(StoreChangeActivity.class, registerPhone("13800000003")).setup().get();
        // The screen loads the clerk's current store, S2002, on start.
        await(() -> "长江路店".equals(input(activity, R.id.old_store_name).getText()));
        EditText store = input(activity, R.id.new_store_number).getEditText();
        store.setText("S2001");
        store.getOnFocusChangeListener().onFocusChange(store, false);
        await(() -> "幸福路店".equals(input(activity, R.id.new_store_name).getText()));
        input(activity, R.id.verifyCode).setText(smsCode(activity.findViewById(R.id.get_verifycode_btn)::performClick, "13800000003"));
        activity.findViewById(R.id.submit_audit_btn).performClick();
        // Submitting an active account shows a dialog, identified by its message text before its
        // confirm button is taken.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ((CustomDialog) ShadowDialog.getLatestDialog()).getMessageTextView().getText().toString()
                .equals(activity.getString(R.string.change_store_account_status_active_message)));
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Confirming sends the clerk back to the login screen.
        assertEquals(NormalLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging in afterwards lands the clerk at S2001, and the model's store info names it.
        assertEquals("S2001 幸福路店", get(SecurityService.class).login("13800000003", "654321").getStoreNo() + " " + get(SecurityModel.class).getStoreInfo().getStoreName());
    }
}
