/*
 * Drives ClerkEditActivity from the store manager's clerk list through InteractionJobs. Each test
 * logs in as the manager, opens ClerkManagementActivity, taps into the edit screen, and checks
 * toasts or the list after each step. One test adds a clerk: first the empty-name and known-phone
 * refusals, then a new phone that succeeds. The other stops an existing clerk through a confirm
 * dialog. Dialog buttons are found by their string resource text and clicked through LaunchApp,
 * with an idle after each so the local backend's answer reaches the screens.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkEditActivityTest {

    /**
     * Puts the RxJava and RxAndroid scheduler hooks back, undoing the trampoline schedulers that
     * logIn installs, so no test inherits them.
     */
    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The manager adds a clerk from the clerk list: a name is required, a known phone is refused, a new one joins the list. */
    @Test
    public void managerAddsAClerk() throws Exception {
        InteractionJobs.logIn("13800000001", "123456");
        ClerkManagementActivity clerks = InteractionJobs.open(ClerkManagementActivity.class, new Intent());
        // The title bar's right text opens the add screen, and next() builds the activity that
        // click started.
        clerks.findViewById(R.id.title_right_tv).performClick();
        ClerkEditActivity edit = (ClerkEditActivity) InteractionJobs.next();

        edit.findViewById(R.id.clerk_edit_active_btn).performClick();
        // The empty name is refused with a toast, which is read at once without an idle.
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.clerk_edit_name_et)).setText("钱店员");
        ((EditText) edit.findViewById(R.id.clerk_edit_phone_et)).setText("13800000002");
        // 13800000002 is the clerk account that other tests log in with, so the backend finds that
        // phone already taken.
        edit.findViewById(R.id.clerk_edit_active_btn).performClick();
        InteractionJobs.idle();
        assertEquals("该手机号已存在", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.clerk_edit_phone_et)).setText("13800000009");
        edit.findViewById(R.id.clerk_edit_active_btn).performClick();
        InteractionJobs.idle();
        // Dismisses the result dialog through its got_it button. The idle after it gives the clerk
        // list time to update before counting.
        LaunchApp.click(LaunchApp.find(edit, edit.getString(R.string.got_it)));
        InteractionJobs.idle();
        // The store has two clerks before this (listsTheClerksOfTheStore counts 2), plus the one
        // just added.
        assertEquals(3, ((RecyclerView) clerks.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
    }

    /** The manager stops a clerk's account after confirming; the list then shows it stopped. */
    @Test
    public void managerStopsAClerk() throws Exception {
        InteractionJobs.logIn("13800000001", "123456");
        ClerkManagementActivity clerks = InteractionJobs.open(ClerkManagementActivity.class, new Intent());
        RecyclerView list = clerks.findViewById(R.id.rv_recycleview);
        // Row 1 is the second clerk. open's 480x2000 layout put it on screen, so getChildAt(1) is
        // not null.
        list.getChildAt(1).findViewById(R.id.clerk_manager_item_lyt).performClick();
        ClerkEditActivity edit = (ClerkEditActivity) InteractionJobs.next();
        assertEquals("李店员", ((EditText) edit.findViewById(R.id.clerk_edit_name_et)).getText().toString());

        // On an existing clerk the same button leads to a confirm dialog, which must be accepted
        // before the result dialog appears.
        edit.findViewById(R.id.clerk_edit_active_btn).performClick();
        InteractionJobs.idle();
        LaunchApp.click(LaunchApp.find(edit, edit.getString(R.string.confirm)));
        InteractionJobs.idle();
        LaunchApp.click(LaunchApp.find(edit, edit.getString(R.string.got_it)));
        InteractionJobs.idle();
        // Lays the list out again so row 1 is rebound with the new status before its text is read.
        InteractionJobs.layout(clerks);
        assertEquals("已停用", ((TextView) list.getChildAt(1).findViewById(R.id.clerk_manager_item_account_status_tv)).getText().toString());
    }
}
