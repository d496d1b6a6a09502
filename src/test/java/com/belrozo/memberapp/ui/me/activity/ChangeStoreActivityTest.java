/*
 * Drives the nearby-store change from start to finish. Location permission and the GPS provider
 * are set first. The screen is then started through its own actionIntent, a simulated fix is
 * delivered, and the list is laid out and inspected. Choosing the first row and confirming the
 * dialog moves the account, and a fresh login against the local backend reads the move back.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.login.presenter.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing store from the nearby list: the stores nearest the located clerk come first, and the clerk moves to the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeStoreActivityTest extends MeJobsTestBase {

    @Test
    public void theNearestStoreIsListedFirstAndChosen() {
        // The permission and provider are set before the screen opens, so its location request can
        // be answered by the simulated fix below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The host is built but not set up; it only gives actionIntent a context, and the intent
        // it records is opened with the account extra it packed.
        ChangeStoreActivity host = Robolectric.buildActivity(ChangeStoreActivity.class).get();
        ChangeStoreActivity.actionIntent(host, account);
        ChangeStoreActivity change = open(ChangeStoreActivity.class, shadowOf(host).getNextStartedActivity());
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.02);
        here.setLongitude(113.12);
        shadowOf(locations).simulateLocation(here);
        idle();
        RecyclerView list = change.findViewById(R.id.rv_recycleview);
        // A RecyclerView binds no child rows until it is measured and laid out; a 1600-pixel frame
        // leaves room for both rows, so getChildAt(0) and getChildAt(1) exist.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("长江路店", ((TextView) list.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString());
        // The second row's distance is expected to begin with the "from you" prefix and a 2, so
        // the farther store comes after the nearer one.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_distance)).getText().toString().startsWith("距您：2"));

        list.getChildAt(0).findViewById(R.id.btn_change).performClick();
        idle();
        confirm(change, "确定调往长江路店（S2002）吗？");
        assertTrue(dialogs(change).contains("调店成功"));
        // Logging in again reloads the stored account from the backend, so the organisation number
        // read next shows the move made on the server side.
        new LoginPresenter(this).login("13800000002", "123456");
        assertEquals("S2002", Account.getAccount(change).getOrgNo());
    }
}
