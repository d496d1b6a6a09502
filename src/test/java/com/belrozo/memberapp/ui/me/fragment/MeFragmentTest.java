/*
 * Robolectric tests of the me tab and the exchange-management fragment, each hosted in a bare
 * FragmentActivity. They check the texts and visibilities the fragments show once their loading
 * has run. They also check which screens, or which dial intent, the rows start, read off the
 * host's shadow.
 */
package com.belrozo.memberapp.ui.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.me.activity.AccountSafeActivity;
import com.belrozo.memberapp.ui.me.activity.MeJobsTestBase;
import com.belrozo.memberapp.ui.me.activity.MyMedalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The me tab: the clerk's store and role, the medals won, the rows the permissions allow, and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends MeJobsTestBase {

    @Test
    public void theTabShowsTheClerkAndOpensItsRows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        // commitNow attaches the fragment and creates its view before the next line runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // The fragment is marked user-visible before idling, and the checks read what it shows
        // afterwards.
        me.setUserVisibleHint(true);
        idle();
        View root = me.getView();
        assertEquals("李店员", text(root, R.id.tv_name));
        assertEquals("店员", text(root, R.id.tv_position));
        assertEquals("S2001", text(root, R.id.me_store_no_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_my_medal_icon_1).getVisibility());
        // For this clerk the store-manager row is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.me_store_manager_tv).getVisibility());

        root.findViewById(R.id.me_my_medal_lyt).performClick();
        assertEquals(MyMedalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.me_account_safe_tv).performClick();
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.me_contact_us_tv).performClick();
        // Contact us opens a popup, and its hotline row starts a dial intent.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_hotline).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** 兑换管理 shows the store's exchange permission as the server has it: off for S2001. */
    @Test
    public void exchangeManageShowsTheStoresPermission() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExchangeManageFragment manage = new ExchangeManageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, manage).commitNow();
        idle();
        // The switch state text reads closed for the store in the data.
        assertEquals("已关闭", text(manage.getView(), R.id.tv_switch_state));
    }

    /**
     * Returns the text of the TextView with the given id under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
