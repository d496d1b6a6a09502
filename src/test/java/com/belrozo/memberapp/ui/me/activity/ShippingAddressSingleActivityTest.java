/*
 * Exercises the delivery address list reached from the me tab. The first test hosts MeFragment in
 * a plain FragmentActivity and follows the head row to personal data, then the contact address row
 * to the list. There it adds an address, checking the receiver is required and taking the region
 * dialog's preset, then edits the details and deletes the address. After each change it checks the
 * list, and after the add it also checks personal data. The second test logs in another clerk
 * whose first address is not the default, submits it as the default and reopens the list to see
 * the flag.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.login.presenter.LoginPresenter;
import com.belrozo.memberapp.ui.me.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The clerk's delivery addresses, from personal data: a new one (the receiver required), edited, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressSingleActivityTest extends MeJobsTestBase {

    @Test
    public void anAddressIsAddedEditedAndDeleted() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        // commitNow attaches the fragment at once, so its view exists before the visible hint is
        // set.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // The visible hint is set by hand so the fragment acts as the shown tab, and the idle lets
        // its load finish before the head row is tapped.
        me.setUserVisibleHint(true);
        idle();
        me.getView().findViewById(R.id.ll_head).performClick();
        PerfectDataActivity data = open(PerfectDataActivity.class, shadowOf(main).getNextStartedActivity());
        data.findViewById(R.id.rl_contact_address).performClick();
        ShippingAddressSingleActivity list = open(ShippingAddressSingleActivity.class, shadowOf(data).getNextStartedActivity());
        // An empty list is reported by a toast rather than by a view.
        assertEquals("没有收货地址数据", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.tv_add_new_address).performClick();
        ModifyOrNewReceiverInfoActivity form = open(ModifyOrNewReceiverInfoActivity.class, shadowOf(list).getNextStartedActivity());
        form.findViewById(R.id.btn_save).performClick();
        // An empty receiver is refused inside the click, before anything is sent, so no idle is
        // needed.
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_receiver)).setText("李店员");
        form.findViewById(R.id.tv_address_rough).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        // Confirming the region dialog unchanged keeps its preset province, city and district,
        // which the saved address starts with.
        region.findViewById(R.id.confirm_tv).performClick();
        ((EditText) form.findViewById(R.id.et_address_details)).setText("幸福路 12 号");
        ((EditText) form.findViewById(R.id.et_contact_number)).setText("13800000002");
        form.findViewById(R.id.btn_save).performClick();
        idle();
        confirm(form, "新增地址成功");
        assertEquals("广东省广州市天河区幸福路 12 号", text(list, R.id.tv_address));
        // Personal data shows the new address too, so the change reaches the screen beneath the
        // list.
        assertEquals("广东省广州市天河区幸福路 12 号", text(data, R.id.tv_address));

        list.findViewById(R.id.btn_modify_plus).performClick();
        // The form is reopened from the list's modify button, and only the details are changed.
        form = open(ModifyOrNewReceiverInfoActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_address_details)).setText("幸福路 99 号");
        form.findViewById(R.id.btn_save).performClick();
        idle();
        confirm(form, "修改地址成功");
        assertEquals("广东省广州市天河区幸福路 99 号", text(list, R.id.tv_address));

        list.findViewById(R.id.btn_del).performClick();
        idle();
        // Deleting asks first; once it is confirmed the list is empty again and shows the empty
        // toast.
        confirm(list, "确定删除该地址");
        assertEquals("没有收货地址数据", ShadowToast.getTextOfLatestToast());
    }

    /** The address chosen from personal data (clerk 13800000003's one, not yet the default) becomes the default. */
    @Test
    public void theChosenAddressBecomesTheDefault() {
        // This login replaces the account the base stored, so the screens below read the second
        // clerk's data.
        new LoginPresenter(this).login("13800000003", "654321");
        PerfectDataActivity data = open(PerfectDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), PerfectDataActivity.class));
        data.findViewById(R.id.rl_contact_address).performClick();
        ShippingAddressSingleActivity list = open(ShippingAddressSingleActivity.class, shadowOf(data).getNextStartedActivity());
        ViewGroup rows = list.findViewById(R.id.ll_listview);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_client_default_flag).getVisibility());
        // Tapping the row selects it, and submit then sends it as the default and closes the list.
        rows.getChildAt(0).performClick();
        list.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        data.findViewById(R.id.rl_contact_address).performClick();
        // A newly opened list loads again, so the visible flag shows the default was stored.
        rows = open(ShippingAddressSingleActivity.class, shadowOf(data).getNextStartedActivity()).findViewById(R.id.ll_listview);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_client_default_flag).getVisibility());
    }

    /**
     * Returns the text of the TextView with id in activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
