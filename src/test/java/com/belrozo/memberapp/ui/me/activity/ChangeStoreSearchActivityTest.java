/*
 * Checks the search-by-number store change. Searching the clerk's own store and pressing change
 * only yields a no-change message. Searching another store, pressing change and tapping the
 * positive button of the confirmation dialog moves the clerk, and a fresh login reads the move
 * back. The two private helpers find the alert dialog fragments on the screen, one by title and
 * one by joining their contents.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.ui.login.presenter.LoginPresenter;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Moving the clerk to another store found by its number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ChangeStoreSearchActivityTest extends MeJobsTestBase {

    @Test
    public void aFoundStoreIsConfirmedAndTheClerkMovesThere() {
        // The activity is started directly with the account extra, so no host activity is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeStoreSearchActivity.class)
                .putExtra("KEYACCOUNT", account);
        ChangeStoreSearchActivity activity = Robolectric.buildActivity(ChangeStoreSearchActivity.class, intent).setup().get();
        // et_search and tv_store_name are fields of the activity that this package can reach, so
        // the test sets and reads them without findViewById.
        activity.et_search.setText("S2001");
        activity.findViewById(R.id.tv_search).performClick();
        idle();
        assertEquals("幸福路店", activity.tv_store_name.getText().toString());
        activity.findViewById(R.id.btn_change).performClick();
        idle();
        // S2001 is the store the base logs the clerk into, so the dialog text is expected to carry
        // the no-change message.
        assertTrue(dialogText(activity).contains("无需调店"));

        activity.et_search.setText("S2002");
        activity.findViewById(R.id.tv_search).performClick();
        idle();
        activity.findViewById(R.id.btn_change).performClick();
        idle();
        // The confirmation is found by its title, and its positive button performs the move.
        dialog(activity, "调店确认").getView().findViewById(R.id.btn_positive).performClick();
        idle();
        assertTrue(dialogText(activity).contains("调店成功"));
        new LoginPresenter(this).login("13800000002", "123456");
        // The move is read back as an organisation id, which for store S2002 is 2002.
        assertEquals("2002", Account.getAccount(activity).getOrgId());
    }

    /**
     * Returns the first alert fragment with a view whose title contains text, or null when none
     * matches; fragments without a view are skipped because no title can be read from them.
     */
    private static AlertDialogFragment dialog(ChangeStoreSearchActivity activity, String text) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && f.getView() != null
                    && ((TextView) f.getView().findViewById(R.id.tv_title)).getText().toString().contains(text)) {
                return (AlertDialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Joins the content text of every alert fragment that has a view, with no separator, so a
     * contains check matches across all the dialogs shown; with none it returns an empty string.
     */
    private static String dialogText(ChangeStoreSearchActivity activity) {
        String all = "";
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && f.getView() != null) {
                all += ((TextView) f.getView().findViewById(R.id.tv_content)).getText();
            }
        }
        return all;
    }
}
