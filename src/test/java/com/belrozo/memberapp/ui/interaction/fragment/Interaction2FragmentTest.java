/*
 * Tests Interaction2Fragment in two settings: on its own in a bare FragmentActivity, and inside
 * MainActivity after its interaction tab is clicked. The tests read the fragment's view fields
 * directly and check which screen a click started through the application shadow's
 * getNextStartedActivity. That call consumes the intent it returns, so each check sees only the
 * latest start. The login comes first in every test, because the fragment loads its data from the
 * backend under that session.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.LaunchApp;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.index.activity.SignDkActivity;
import com.belrozo.memberapp.ui.interaction.activity.DisplayGameIndexActivity;
import com.belrozo.memberapp.ui.interaction.activity.OpenTalkActivity;
import com.belrozo.memberapp.ui.interaction.activity.RepurchaseListActivity;
import com.belrozo.memberapp.ui.interaction.activity.ServiceStarActivity;
import com.belrozo.memberapp.ui.main.MainActivity;

import com.belrozo.memberapp.ui.interaction.InteractionJobs;
import com.belrozo.memberapp.utils.SessionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class Interaction2FragmentTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The tab's daily tasks come from the backend and get one tab per task type name; the clock-in task opens the clock-in screen. */
    @Test
    public void dailyTasksGetOneTabPerTypeName() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Interaction2Fragment fragment = new Interaction2Fragment();
        // commitNow builds the fragment's view at once, so its fields exist before
        // setUserVisibleHint and the assertions run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is marked visible and the looper is idled so the loads it posts have run
        // before the checks.
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, SessionUtil.dailyTasks.size());
        // Three tasks make two tabs, so two of them share a type name.
        assertEquals(2, fragment.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, fragment.v_daily_task.getVisibility());
        assertNotNull(LaunchApp.find(activity, "已完成：0/1"));
        // The first task row is the clock-in task; clicking it starts SignDkActivity.
        fragment.ll_task.getChildAt(0).performClick();
        assertEquals(SignDkActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** In the main screen's tab: the clerk's coins show, the 复购会员 task opens its page, the lottery stays locked with 2 of 3 tasks done, the clerk's expiring coins show, the coin mall needs its permission, and each campaign banner opens its screen. */
    @Test
    public void lotteryCoinsAndCampaignBanners() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        MainActivity main = InteractionJobs.open(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_interaction).performClick();
        InteractionJobs.idle();
        Interaction2Fragment fragment = null;
        // The last Interaction2Fragment found is kept. If MainActivity has none, the next line
        // fails with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Interaction2Fragment) fragment = (Interaction2Fragment) f;

        assertEquals(View.VISIBLE, fragment.v_fl_lottery.getVisibility());
        assertEquals("120", fragment.tv_my_tb.getText().toString());
        assertEquals("复购会员", fragment.tv_task1_title.getText().toString());
        fragment.v_task1.performClick();
        // The 复购会员 task opens a web screen whose URL extra holds the invite-members path.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(CommonWebViewActivity.WEBVIEW_URL).contains("h5/invite-members"));
        assertEquals("30", fragment.tv_tb_overdue.getText().toString());
        fragment.btn_lottery.performClick();
        InteractionJobs.idle();
        assertNotNull(LaunchApp.find(main, "\n需完成3个任务即可开启抽奖，100%中奖哦\n"));
        // The clerk lacks the coin-mall permission, so the click shows a refusal instead of
        // opening the mall.
        fragment.getView().findViewById(R.id.v_tb_shop).performClick();
        InteractionJobs.idle();
        assertNotNull(LaunchApp.find(main, "你暂无权限操作"));
        ViewPager banners = fragment.ad_banner_lyt.getPager();
        // The screens listed here must follow the order of the banners served by the backend;
        // position i is checked against screens[i].
        Class<?>[] screens = {ServiceStarActivity.class, RepurchaseListActivity.class, OpenTalkActivity.class, DisplayGameIndexActivity.class};
        // instantiateItem creates each banner page without the pager laying it out, so every
        // banner's click can be tried in turn.
        for (int i = 0; i < screens.length; i++) {
            ((View) banners.getAdapter().instantiateItem(banners, i)).performClick();
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The welfare tab's banner shows the campaign's picture, fetched by address from the backend (a 360x200 #DDDDDD picture). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerShowsTheServedPicture() throws Exception {
        InteractionJobs.logIn("13800000002", "123456");
        MainActivity main = InteractionJobs.open(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_interaction).performClick();
        InteractionJobs.idle();
        // Laying out the main screen gives the banner pager its first child, the ImageView read
        // next.
        InteractionJobs.layout(main);
        Interaction2Fragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Interaction2Fragment) fragment = (Interaction2Fragment) f;
        ImageView page = (ImageView) fragment.ad_banner_lyt.getPager().getChildAt(0);
        // The image is fetched for the page and delivered by the idle before its drawable is read.
        InteractionJobs.picture(page);
        InteractionJobs.idle();

        Bitmap shown = Bitmap.createBitmap(360, 200, Bitmap.Config.ARGB_8888);
        // The drawable draws into its bounds, so they are set to the whole bitmap; the centre
        // pixel (180,100) is then covered by the served picture.
        page.getDrawable().setBounds(0, 0, 360, 200);
        page.getDrawable().draw(new Canvas(shown));
        // The value is opaque alpha FF over DDDDDD.
        assertEquals(0xFFDDDDDD, shown.getPixel(180, 100));
    }
}
