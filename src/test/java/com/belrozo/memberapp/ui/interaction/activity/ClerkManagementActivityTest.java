/*
 * Checks the store manager's clerk list: after login it holds the store's two staff with the
 * manager first, and a keyword search narrows it to one. The search is sent as the keyboard's own
 * action. The activity is built directly rather than through InteractionJobs.open, so the list is
 * measured and laid out here, and the main looper is idled by hand.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClerkManagementActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The store manager's clerk list holds the staff of the manager's store, and only those. */
    @Test
    public void listsTheClerksOfTheStore() throws Exception {
        InteractionJobs.logIn("13800000001", "123456");
        // Built without the KEYACCOUNT extra and without the layout that InteractionJobs.open
        // adds.
        ClerkManagementActivity activity = Robolectric.buildActivity(ClerkManagementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        RecyclerView list = activity.findViewById(R.id.rv_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        // measure(0, 0) asks for unspecified width and height. The layout then gives the list
        // 480x800 so it creates child views that can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.clerk_manager_item_name_tv)).getText().toString().startsWith("王店长"));

        // the keyboard's own action key (the layout's imeOptions) runs the search
        EditText keyword = activity.findViewById(R.id.clerk_manager_keyword_et);
        keyword.setText("王");
        // Masking imeOptions to its action bits sends exactly the action the layout declares.
        keyword.onEditorAction(keyword.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
