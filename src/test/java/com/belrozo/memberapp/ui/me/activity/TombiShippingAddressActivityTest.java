/*
 * Checks the exchange order screen: its totals and goods come from the car, its address list comes
 * from the logged-in clerk, and placing the order needs a chosen address. The second test goes
 * through the new-address form and expects the new address in the order screen's list.
 * LearningJobs.reset runs after each test so one test's login does not reach the next.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.learning.LearningJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TombiShippingAddressActivityTest {

    @After
    public void reset() {
        LearningJobs.reset();
    }

    /** The car's goods and totals are shown with the clerk's addresses; placing the order needs a chosen address. */
    @Test
    public void theOrderNeedsAChosenAddress() throws Exception {
        // Three at 50 points each, so the screen must show 150 points and 3 items in a one-row
        // goods list.
        TombiExchangeCarActivityTest.carHolding("{giftId:'8001',categoryId:'1',barcode:'B1',name:'保温杯',points:'50',productNum:'3',bhInv:9}");
        LearningJobs.logIn("13800000003");
        TombiShippingAddressActivity activity = TombiExchangeCarActivityTest.open(TombiShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TombiShippingAddressActivity.class));
        View root = activity.getWindow().getDecorView();
        assertEquals("150", ((TextView) root.findViewById(R.id.tv_cur_calculate_present_integral)).getText().toString());
        assertEquals("3", ((TextView) root.findViewById(R.id.tv_present_total_num)).getText().toString());
        assertEquals(1, ((ListView) root.findViewById(R.id.lv_present_list)).getAdapter().getCount());
        ViewGroup addresses = root.findViewById(R.id.ll_listview);
        assertEquals("广东省佛山市禅城区长江路 6 号", ((TextView) addresses.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());

        // The first commit, made before any address is tapped, must only show the toast; tapping
        // the address then marks its select icon.
        root.findViewById(R.id.btn_commit_order).performClick();
        assertEquals("请您选择收货地址！", ShadowToast.getTextOfLatestToast());
        addresses.getChildAt(0).performClick();
        assertEquals(true, addresses.getChildAt(0).findViewById(R.id.iv_select).isSelected());
    }

    /** 新增地址 from the order adds to the clerk's own addresses, which the order then lists. */
    @Test
    public void aNewAddressIsListedInTheOrder() throws Exception {
        LearningJobs.logIn("13800000003");
        // A bare FragmentActivity hosts MeFragment, and commitNow attaches it before
        // setUserVisibleHint is called.
        androidx.fragment.app.FragmentActivity main = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.belrozo.memberapp.ui.me.fragment.MeFragment me = new com.belrozo.memberapp.ui.me.fragment.MeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.setUserVisibleHint(true); // the Me tab stores the regions the address form offers
        TombiShippingAddressActivity activity = TombiExchangeCarActivityTest.open(TombiShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TombiShippingAddressActivity.class));
        activity.findViewById(R.id.tv_add_new_address).performClick();
        ModifyOrNewReceiverInfoActivity form = TombiExchangeCarActivityTest.open(ModifyOrNewReceiverInfoActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_receiver)).setText("赵店员");
        // The region dialog is confirmed without changes, so its preselected region gives the
        // 广东省广州市天河区 prefix that the expected full address joins to the typed details.
        form.findViewById(R.id.tv_address_rough).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ((EditText) form.findViewById(R.id.et_address_details)).setText("长江路 8 号");
        ((EditText) form.findViewById(R.id.et_contact_number)).setText("13800000003");
        // Saving is followed by idling the main looper so the save's work finishes before the
        // form's success message is checked.
        form.findViewById(R.id.btn_save).performClick();
        MeJobsTestBase.idle();
        MeJobsTestBase.confirm(form, "新增地址成功");
        assertNotNull(LaunchApp.find(activity, "广东省广州市天河区长江路 8 号"));
    }
}
