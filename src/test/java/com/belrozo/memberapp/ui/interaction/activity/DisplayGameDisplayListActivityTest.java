/*
 * Robolectric tests of the display game's circle, opened from the game's index screen by a
 * logged-in clerk. InteractionJobs logs in, opens screens and hands back each newly started one,
 * and its reset runs after every test. The post counts and refusals checked here follow from the
 * data for that clerk.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayGameDisplayListActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The game's display circle lists every post; a search needs a keyword and finds posts by content; a clerk who uploaded today is refused. */
    @Test
    public void circleSearchAndDailyUploadLimit() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        DisplayGameIndexActivity game = InteractionJobs.open(DisplayGameIndexActivity.class, new Intent());
        game.findViewById(R.id.btn_goto_circle).performClick();
        // The circle is the screen that the tap started.
        DisplayGameDisplayListActivity circle = (DisplayGameDisplayListActivity) InteractionJobs.next();
        RecyclerView posts = circle.findViewById(R.id.rv_recycleview);
        assertEquals(2, posts.getAdapter().getItemCount());

        // Opens the search bar before anything is typed into it.
        circle.findViewById(R.id.v_search_1).performClick();
        EditText search = circle.findViewById(R.id.et_search);
        // Masking the IME options with IME_MASK_ACTION gives the action id the keyboard's action
        // key would send, so this acts like pressing that key; with the field empty, the search
        // must be refused.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        InteractionJobs.idle();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search.setText("端架");
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        InteractionJobs.idle();
        assertEquals(1, posts.getAdapter().getItemCount());

        // Leaves the search before upload is tapped on the circle.
        circle.onBackPressed();
        circle.findViewById(R.id.btn_upload).performClick();
        InteractionJobs.idle();
        assertEquals("每日只能上传1次陈列", ShadowToast.getTextOfLatestToast());
    }

    /** A like on an approved post likes it: the post is still in the circle afterwards. */
    @Test
    public void aLikeKeepsThePost() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        DisplayGameIndexActivity game = InteractionJobs.open(DisplayGameIndexActivity.class, new Intent());
        game.findViewById(R.id.btn_goto_circle).performClick();
        RecyclerView posts = InteractionJobs.next().findViewById(R.id.rv_recycleview);
        posts.getChildAt(0).findViewById(R.id.iv_like).performClick();
        InteractionJobs.idle();

        // The circle is opened again from the game, so the count is read fresh after the like.
        game.findViewById(R.id.btn_goto_circle).performClick();
        posts = InteractionJobs.next().findViewById(R.id.rv_recycleview);
        assertEquals(2, posts.getAdapter().getItemCount());
    }
}
