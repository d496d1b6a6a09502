/*
 * Robolectric tests of the talk campaigns, run as a logged-in clerk. The list opens a campaign's
 * detail, whose rank and rule links open further screens, and the detail's recorder and player are
 * driven by taps. InteractionJobs.next returns each newly started screen.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class OpenTalkActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The talk campaigns list; a campaign opens its detail page, whose ranking names the clerks with their scores and whose rule is the campaign's. */
    @Test
    public void campaignDetailAndRanking() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        OpenTalkActivity talks = InteractionJobs.open(OpenTalkActivity.class, new Intent());
        RecyclerView list = talks.findViewById(R.id.rv_recycleview);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        OpenTalkDetailActivity detail = (OpenTalkDetailActivity) InteractionJobs.next();
        // The detail receives the campaign's id under KEYACTIVITYID.
        assertEquals("21", detail.getIntent().getStringExtra("KEYACTIVITYID"));
        detail.findViewById(R.id.tv_open_talk_rank).performClick();
        android.app.Activity rank = InteractionJobs.next();
        // Reads the first ranking row: the clerk's name, and the score with 分 appended.
        assertEquals("赵店员", ((TextView) rank.findViewById(R.id.tv_item_repurchase_list_clerk_name)).getText().toString());
        assertEquals("60分", ((TextView) rank.findViewById(R.id.tv_item_repurchase_list_clerk_score)).getText().toString());
        detail.findViewById(R.id.tv_open_talk_rule).performClick();
        assertEquals("发表即可参与", ((TextView) InteractionJobs.next().findViewById(R.id.tv_service_star_rule_explain)).getText().toString());
    }

    /** A page's recording, played, paused and played again, plays on from where it was paused. */
    @Test
    public void aPausedRecordingPlaysOnWhenPlayedAgain() throws Exception {
        // Every media source is reported as 10000 ms long with no preparation delay, so playback
        // can start at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        InteractionJobs.logIn("13800000002", "123456");
        OpenTalkActivity talks = InteractionJobs.open(OpenTalkActivity.class, new Intent());
        ((RecyclerView) talks.findViewById(R.id.rv_recycleview)).getChildAt(0).performClick();
        OpenTalkDetailActivity detail = (OpenTalkDetailActivity) InteractionJobs.next();
        // Two taps on the record area, each followed by idling, leave the page with a recording to
        // play.
        detail.findViewById(R.id.lyt_record).performClick();
        InteractionJobs.idle();
        InteractionJobs.idle();
        detail.findViewById(R.id.lyt_record).performClick();
        InteractionJobs.idle();

        View play = detail.findViewById(R.id.lyt_play_or_pause);
        play.performClick();
        InteractionJobs.idle();
        // Pauses and then plays again before idling; the player is then expected to be playing.
        play.performClick();
        play.performClick();
        InteractionJobs.idle();
        assertTrue(detail.getAudioPlayer().isPlaying());
    }
}
