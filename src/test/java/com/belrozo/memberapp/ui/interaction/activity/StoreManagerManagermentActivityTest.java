/*
 * Tests the chain manager's store-manager screen, which holds a review page and a manage page,
 * each a fragment with its own list. One test approves the pending application from the review
 * page, then searches the manage page by phone and by an unknown name. The other adds a manager:
 * first without a store, then with one picked from the store list. The list and search helpers
 * locate each page's list and run a search followed by idle and layout.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;
import com.belrozo.memberapp.ui.interaction.fragment.ManageStoreManagerFragment;
import com.belrozo.memberapp.ui.interaction.fragment.ReviewStoreManagerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerManagermentActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The chain manager approves the pending application; the manage page then finds the new manager by phone, and a name nobody has finds none. */
    @Test
    public void chainManagerApprovesAndSearches() throws Exception {
        InteractionJobs.logIn("13800000004", "123456");
        StoreManagerManagermentActivity screen = InteractionJobs.open(StoreManagerManagermentActivity.class, new Intent());
        // Opens the first pending application on the review page; the row click starts the edit
        // screen that next() builds.
        list(screen, ReviewStoreManagerFragment.class).getChildAt(0).findViewById(R.id.clerk_manager_item_lyt).performClick();
        StoreManagerEditActivity edit = (StoreManagerEditActivity) InteractionJobs.next();
        // On an application, this button approves it. The result dialog is then dismissed through
        // got_it.
        edit.findViewById(R.id.store_manager_edit_active_btn).performClick();
        InteractionJobs.idle();
        LaunchApp.click(LaunchApp.find(edit, edit.getString(R.string.got_it)));
        InteractionJobs.idle();
        // Lays the screen out again so the review row is rebound with its new status.
        InteractionJobs.layout(screen);
        assertEquals("通过", ((TextView) list(screen, ReviewStoreManagerFragment.class).getChildAt(0).findViewById(R.id.clerk_manager_item_account_status_tv)).getText().toString());

        // Switches to the manage page before searching, so its fragment's list receives the
        // results.
        screen.findViewById(R.id.tv_manage_store_manager).performClick();
        // Searches by the phone of the manager just approved.
        search(screen, "13800000005");
        RecyclerView managers = list(screen, ManageStoreManagerFragment.class);
        assertEquals(1, managers.getAdapter().getItemCount());
        assertEquals("长江路店", ((TextView) managers.getChildAt(0).findViewById(R.id.clerk_manager_item_store_name_tv)).getText().toString());
        // An unknown name empties the list and shows the no-data toast.
        search(screen, "无此店长");
        assertEquals(0, managers.getAdapter().getItemCount());
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    /** Adding a store manager needs a store; with one picked from the store list, the new manager joins the chain's managers. */
    @Test
    public void chainManagerAddsAStoreManager() throws Exception {
        InteractionJobs.logIn("13800000004", "123456");
        StoreManagerManagermentActivity screen = InteractionJobs.open(StoreManagerManagermentActivity.class, new Intent());
        screen.findViewById(R.id.tv_manage_store_manager).performClick();
        screen.findViewById(R.id.title_right_tv).performClick();
        StoreManagerEditActivity edit = (StoreManagerEditActivity) InteractionJobs.next();
        ((EditText) edit.findViewById(R.id.store_manager_edit_name_et)).setText("周店长");
        ((EditText) edit.findViewById(R.id.store_manager_edit_phone_et)).setText("13800000006");
        edit.findViewById(R.id.store_manager_edit_active_btn).performClick();
        // Without a store the save is refused at once with a toast, and no idle is needed.
        assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());

        // The store field opens the store picker, which next() builds as CommonStoreNameActivity.
        edit.findViewById(R.id.store_manager_edit_chain_shop_no_tv).performClick();
        CommonStoreNameActivity stores = (CommonStoreNameActivity) InteractionJobs.next();
        ((EditText) stores.findViewById(R.id.et_store_name_or_no)).setText("长江");
        stores.findViewById(R.id.btn_search).performClick();
        InteractionJobs.idle();
        InteractionJobs.layout(stores);
        ((RecyclerView) stores.findViewById(R.id.rv_recycleview)).getChildAt(0).performClick();
        edit.findViewById(R.id.store_manager_edit_active_btn).performClick();
        InteractionJobs.idle();
        LaunchApp.click(LaunchApp.find(edit, edit.getString(R.string.got_it)));
        InteractionJobs.idle();
        // The chain had one store manager before, and the added one makes two.
        assertEquals(2, list(screen, ManageStoreManagerFragment.class).getAdapter().getItemCount());
    }

    /**
     * Returns the list inside the first attached fragment of the given page class. Throws
     * AssertionError naming the class when no such fragment is attached.
     */
    private static RecyclerView list(StoreManagerManagermentActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.rv_recycleview);
        }
        throw new AssertionError(page);
    }

    /**
     * Sends IME_ACTION_SEARCH directly rather than the layout's declared action. It then idles and
     * lays the screen out so result rows exist as child views.
     */
    private static void search(StoreManagerManagermentActivity screen, String key) {
        EditText keyword = screen.findViewById(R.id.store_manager_keyword_et);
        keyword.setText(key);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        InteractionJobs.idle();
        InteractionJobs.layout(screen);
    }
}
