/*
 * Robolectric tests of ConsigneeInfoActivity's area pickers. Each test logs in as the manager
 * through OldJobs and starts the activity. It then taps an area button, finds the list in the
 * latest dialog and waits with await until the list holds the expected number of entries before
 * clicking one. The first test checks the button labels after picking a province and then a city.
 * The second picks a province, city and county, fills in name, phone and address, saves, and reads
 * the saved consignee back from AccountModel.
 */
package com.belrozo.memberapp.account.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.RetrieveClerkConsigneeInfoResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.points.view.component.BaseInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The clerk order's consignee: the area is picked level by level, the provinces first, then the chosen province's cities. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConsigneeInfoActivityTest {

    @Test
    public void theAreaIsPickedProvinceThenCity() throws Exception {
        // Login must come before the activity is built, since the screen is created for the
        // logged-in user.
        OldJobs.loginManager();
        ConsigneeInfoActivity activity = Robolectric.buildActivity(ConsigneeInfoActivity.class).setup().get();
        activity.findViewById(R.id.btnProvince).performClick();
        ListView provinces = shownList();
        // The list fills after the button click, so the test waits until it holds its one province
        // before clicking.
        await(() -> provinces.getAdapter().getCount() == 1);
        // A null view is enough for performItemClick: position 0 is the first province, and id 0
        // goes with it.
        provinces.performItemClick(null, 0, 0);
        assertEquals("广东省", ((Button) activity.findViewById(R.id.btnProvince)).getText().toString());
        activity.findViewById(R.id.btnCity).performClick();
        ListView cities = shownList();
        await(() -> cities.getAdapter().getCount() == 2);
        // Position 1 picks the second of the two cities.
        cities.performItemClick(null, 1, 1);
        assertEquals("佛山市", ((Button) activity.findViewById(R.id.btnCity)).getText().toString());
    }

    @Test
    public void thePickedAreaIsSavedWithTheConsignee() throws Exception {
        OldJobs.loginManager();
        ConsigneeInfoActivity activity = Robolectric.buildActivity(ConsigneeInfoActivity.class).setup().get();
        // Arguments are button, expected entry count, and position to pick: one province at 0,
        // then the second of two cities, then the one county.
        pick(activity, R.id.btnProvince, 1, 0);
        pick(activity, R.id.btnCity, 2, 1);
        pick(activity, R.id.btnCounty, 1, 0);
        ((BaseInputView) activity.findViewById(R.id.inputViewName)).setText("王店长");
        ((BaseInputView) activity.findViewById(R.id.inputViewPhone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.editTextAddress)).setText("季华路 1 号");
        activity.findViewById(R.id.buttonSave).performClick();
        // Read straight after the click, so the test relies on the save having updated
        // AccountModel by then.
        RetrieveClerkConsigneeInfoResult saved = OldJobs.get(AccountModel.class).getRetrieveClerkConsigneeInfoResult();
        // The four parts are joined with no separators and compared as one string.
        assertEquals("广东省佛山市禅城区季华路 1 号", saved.getProvinceName() + saved.getCityName() + saved.getCountyName() + saved.getConsigneeAddress());
    }

    /** Opens the area button's dialog and picks the item at position once its count items are in. */
    private static void pick(ConsigneeInfoActivity activity, int button, int count, int position) throws Exception {
        activity.findViewById(button).performClick();
        ListView list = shownList();
        await(() -> list.getAdapter().getCount() == count);
        list.performItemClick(null, position, position);
    }

    /** The list of the area dialog on show. */
    private static ListView shownList() {
        // Depends on the area dialog's list being the first child of the dialog's content view.
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }
}
