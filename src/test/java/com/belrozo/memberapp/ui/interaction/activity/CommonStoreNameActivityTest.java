/*
 * Searches the store list while logged in as a clerk. A partial name finds one store, and a name
 * no store has shows the no-data layout. Each search is a button click followed by idle, which
 * advances the main looper three seconds so the answer is bound.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonStoreNameActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** Searching stores by name finds the matching store; a name that matches none shows the empty view. */
    @Test
    public void searchesStoresByName() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        CommonStoreNameActivity stores = InteractionJobs.open(CommonStoreNameActivity.class, new Intent());
        ((EditText) stores.findViewById(R.id.et_store_name_or_no)).setText("长江");
        stores.findViewById(R.id.btn_search).performClick();
        InteractionJobs.idle();
        assertEquals(1, ((RecyclerView) stores.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());

        ((EditText) stores.findViewById(R.id.et_store_name_or_no)).setText("无此门店");
        stores.findViewById(R.id.btn_search).performClick();
        InteractionJobs.idle();
        // The second, empty result is checked through the no-data layout's visibility rather than
        // the item count.
        assertEquals(View.VISIBLE, stores.findViewById(R.id.lyt_no_data_lyt).getVisibility());
    }
}
