/*
 * Opens the game index screen as a clerk and checks that the ranking has two rows and the clerk's
 * own score reads 20. InteractionJobs.open advances the looper three seconds, so both loads have
 * answered before either assertion runs.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayGameIndexActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** Once the game's activity is known, the whole ranking and the clerk's own score load. */
    @Test
    public void rankingAndOwnScore() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        DisplayGameIndexActivity game = InteractionJobs.open(DisplayGameIndexActivity.class, new Intent());
        assertEquals(2, ((RecyclerView) game.findViewById(R.id.rv_recycleview)).getAdapter().getItemCount());
        // The own score is read as text, so a format change such as "20.0" would fail here.
        assertEquals("20", ((TextView) game.findViewById(R.id.tv_my_score_value)).getText().toString());
    }
}
