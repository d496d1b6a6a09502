/*
 * Robolectric tests of the clerk's outreach screens, run with the login and trampoline schedulers
 * of IndexJobsTestBase. Clock-in is driven by simulated locations built by at, and dialogs are
 * answered through clickInDialog. Lists are read through MemberJobsTest.row after
 * MemberJobsTest.idle. Some tests depend on earlier steps within the same test: an SMS send is
 * later seen as a contact on the touch-up screen, and a saved tag is read back by reopening the
 * tag and details screens from the same intents. clickInDialog is public static and is also called
 * from Customer2FragmentTest.
 */
package com.belrozo.memberapp.ui.index.activity;

import static com.belrozo.memberapp.ui.index.activity.MemberJobsTest.idle;
import static com.belrozo.memberapp.ui.index.activity.MemberJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.utils.CoordinateConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reaching members and the clerk's day: clock-in, revisit lists (rebuy reminders), SMS templates, member tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ReachJobsTest extends IndexJobsTestBase {

    /** Clicks the button of the dialog fragment on top of the activity. */
    public static void clickInDialog(FragmentActivity activity, int button) {
        // Keeps the last DialogFragment in the manager's list and treats it as the one on top; if
        // there is none, top stays null and the call below throws NullPointerException.
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) top = f;
        ((DialogFragment) top).getDialog().findViewById(button).performClick();
        // Idles after the click so the caller can assert on whatever the click led to.
        idle();
    }

    /** A network fix that the app turns into the given store coordinates. */
    static Location at(double lng, double lat) {
        // If convert shifts a point by an offset d, the fix at 2·lng − shifted sits at lng − d and
        // converts back to about lng. For example, lng 113.32 with a shifted value of 113.325
        // gives a fix at 113.315, which converts to about 113.32 as long as the offset barely
        // changes over so short a distance.
        double[] shifted = CoordinateConverter.convert(lng, lat);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLongitude(2 * lng - shifted[0]);
        l.setLatitude(2 * lat - shifted[1]);
        // The fix time is set to now rather than left at zero.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void clockInWorksOnlyNearAStoreAndShowsInTheRecords() {
        // Permission and both providers are set before the activity is built, so they are already
        // in place when it starts asking for a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        SignDkActivity sign = Robolectric.buildActivity(SignDkActivity.class).setup().get();
        idle();
        // A fix away from the store, so the clock-in tap is expected to be refused with a toast.
        shadowOf(lm).simulateLocation(at(113.50, 23.30));
        idle();
        sign.ll_btn_dk.performClick();
        assertEquals("不在打卡范围内，无法打卡", ShadowToast.getTextOfLatestToast());

        idle();
        // tv_reLoc asks for a new location; the next simulated fix is at the store's coordinates,
        // and the tips view then shows that store's name.
        sign.findViewById(R.id.tv_reLoc).performClick();
        idle();
        shadowOf(lm).simulateLocation(at(113.32, 23.13));
        idle();
        assertEquals("幸福路店", sign.tv_pos_tips_store.getText().toString());
        // getGlobalVisibleRect returns true only while the view is attached and at least partly on
        // screen, so this checks that the button is offered near the store.
        assertTrue(sign.ll_btn_dk.getGlobalVisibleRect(new android.graphics.Rect()));
        sign.ll_btn_dk.performClick();
        idle();
        // Confirms the clock-in dialog; afterwards tv_sb_pos shows the store the clock-in was
        // recorded at.
        clickInDialog(sign, R.id.btn_positive);
        assertEquals("幸福路店", sign.tv_sb_pos.getText().toString());

        SignDkRecordActivity records = Robolectric.buildActivity(SignDkRecordActivity.class).setup().get();
        idle();
        RecyclerView list = records.findViewById(R.id.rv_recycleview);
        // Only a non-empty list is checked, not an exact count.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void touchUpCountsTheClerksMembersAndRemindsOfRebuys() {
        AccurateTouchUpNewActivity touch = Robolectric.buildActivity(AccurateTouchUpNewActivity.class).setup().get();
        idle();
        // Both counts end in a 个 suffix that is stripped before parsing, so "3个" gives 3; any
        // other leftover text makes parseInt throw.
        int contacted = Integer.parseInt(((TextView) touch.findViewById(R.id.accurate_touch_up_contacted_count_tv)).getText().toString().replace("个", ""));
        int waiting = Integer.parseInt(((TextView) touch.findViewById(R.id.accurate_touch_up_wait_contact_count_tv)).getText().toString().replace("个", ""));
        // Only a total of at least two across contacted and waiting is required, not a particular
        // split.
        assertTrue(contacted + waiting >= 2);

        // Fragment index 1 is taken as the rebuy tab; setUserVisibleHint(true) is called directly
        // so it loads as if shown, since the test never switches tabs.
        Fragment rebuy = touch.getSupportFragmentManager().getFragments().get(1);
        rebuy.setUserVisibleHint(true);
        idle();
        RecyclerView list = rebuy.getView().findViewById(R.id.rv_recycleview);
        boolean found = false;
        // Every row is checked, so the member may appear at any position in the rebuy list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            found |= "周会员".equals(((TextView) row(list, i).findViewById(R.id.my_member_item_name_tv)).getText().toString());
        }
        assertTrue(found);
    }

    @Test
    public void touchUpRowsOpenTheMemberTheSmsTemplatesAndACall() {
        AccurateTouchUpNewActivity touch = Robolectric.buildActivity(AccurateTouchUpNewActivity.class).setup().get();
        // Index 0 is the all-members tab, which also needs the visible hint before it loads.
        Fragment all = touch.getSupportFragmentManager().getFragments().get(0);
        all.setUserVisibleHint(true);
        idle();
        View first = row(all.getView().findViewById(R.id.rv_recycleview), 0);
        first.findViewById(R.id.member_name_list_item_lyt).performClick(); // 查看更多
        assertEquals(AccurateTouchUpViewMoreActivity.class.getName(), shadowOf(touch).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.my_member_item_sms_tv).performClick();
        assertEquals(SelectLM2SmsTemplateActivity.class.getName(), shadowOf(touch).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.my_member_item_call_tv).performClick();
        idle();
        // The call result is reported in a toast, and only its prefix is fixed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("呼叫成功"));
    }

    @Test
    public void smsTemplatesComeFromTheServerAndSendOpensTheComposer() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectSmsTemplateActivity.class)
                .putExtra("member_phone", "13900000002").putExtra("member_name", "周会员").putExtra("member_id", 5002L);
        SelectSmsTemplateActivity select = Robolectric.buildActivity(SelectSmsTemplateActivity.class, in).setup().get();
        idle();
        ListView list = select.findViewById(R.id.select_sms_template_lv);
        // Exactly the two templates the server returns are listed.
        assertEquals(2, list.getAdapter().getCount());
        // getView is called on the adapter with no list layout; tapping send on that detached row
        // still starts the composer.
        list.getAdapter().getView(0, null, list).findViewById(R.id.sms_template_item_send_btn).performClick();
        // The smsto URI carries the phone passed as member_phone.
        assertEquals("smsto:13900000002", shadowOf(select).getNextStartedActivity().getDataString());
    }

    @Test
    public void smsMarketingNeedsATextThenOpensTheComposerAndCountsAsAContact() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectLM2SmsTemplateActivity.class)
                .putExtra("member_phone", "13900000002").putExtra("member_ids", "5002").putExtra("member_name", "周会员");
        SelectLM2SmsTemplateActivity sms = Robolectric.buildActivity(SelectLM2SmsTemplateActivity.class, in).setup().get();
        idle();
        // A send with empty content is refused with a toast, before any composer is started.
        sms.findViewById(R.id.select_sms_template_sms_send_tv).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.select_sms_template_send_content_edt)).setText("周会员您好，新品到店。");
        sms.findViewById(R.id.select_sms_template_sms_send_tv).performClick();
        idle();
        // The composer is started from the application context, so it is read from the
        // application's shadow.
        Intent composer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13900000002", composer.getDataString());
        // The typed text is passed to the composer in the sms_body extra.
        assertEquals("周会员您好，新品到店。", composer.getStringExtra("sms_body"));

        // Reopening the touch-up screen after the send shows one contacted member, so the send was
        // recorded as a contact.
        AccurateTouchUpNewActivity touch = Robolectric.buildActivity(AccurateTouchUpNewActivity.class).setup().get();
        idle();
        assertEquals("1个", ((TextView) touch.findViewById(R.id.accurate_touch_up_contacted_count_tv)).getText().toString());
    }

    @Test
    public void theRebuyTabListsTheRebuyTemplate() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectLM2SmsTemplateActivity.class)
                .putExtra("member_phone", "13900000002").putExtra("member_ids", "5002").putExtra("member_name", "周会员");
        SelectLM2SmsTemplateActivity sms = Robolectric.buildActivity(SelectLM2SmsTemplateActivity.class, in).setup().get();
        idle();
        ((ViewGroup) ((ViewGroup) sms.findViewById(R.id.select_sms_template_guide_tabs)).getChildAt(0)).getChildAt(1).performClick(); // 回购提醒
        idle();
        // Fragment index 1 belongs to the tab selected above; its list is read once idle has let
        // it load.
        RecyclerView list = sms.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_recycleview);
        assertEquals("您好，您购买的产品快用完了，欢迎到店。", ((TextView) row(list, 0).findViewById(R.id.select_sms_template_content_item_tv)).getText().toString());
    }

    @Test
    public void memberTagsNeedAProductAndTwoTagsThenShowOnTheDetails() {
        Intent details = MemberJobsTest.searchAndOpen("13900000002");
        Intent in = tagsScreen(details);
        MyMemberProfileMarketingModifyActivity tags = Robolectric.buildActivity(MyMemberProfileMarketingModifyActivity.class, in).setup().get();
        idle();
        // isShown is false when the view or any ancestor is not visible, so the name field is
        // hidden on this screen.
        assertFalse(tags.findViewById(R.id.my_member_profile_modify_name_et).isShown());
        tags.findViewById(R.id.btn_my_member_finish_update).performClick();
        assertEquals("请添加购买的产品", ShadowToast.getTextOfLatestToast());

        // The product is picked on a separately built SearchProductActivity, and the tag screen is
        // expected to see it although the test passes nothing between the two.
        SearchProductActivity products = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        idle();
        row(products.findViewById(R.id.search_product_list_rv), 0).performClick();
        idle();
        ((ViewGroup) tags.findViewById(R.id.tf_my_member_age_tag)).getChildAt(0).performClick();
        ((ViewGroup) tags.findViewById(R.id.tf_my_member_purpose_tag)).getChildAt(1).performClick();
        // Save opens a dialog; btn_negative confirms the save here, while
        // aCancelledSaveDoesNotCountTheTagTwice uses btn_positive to cancel.
        tags.findViewById(R.id.btn_my_member_finish_update).performClick();
        idle();
        clickInDialog(tags, R.id.btn_negative);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        MyMemberProfileMarketingModifyActivity reopened = Robolectric.buildActivity(MyMemberProfileMarketingModifyActivity.class, in).setup().get();
        idle();
        // The reopened screen shows the first age tag followed by 1 in parentheses.
        assertEquals("中老年(1)", ((TextView) ((ViewGroup) reopened.findViewById(R.id.tf_my_member_age_tag)).getChildAt(0)).getText().toString());
        MyMemberDetailsActivity detailsScreen = Robolectric.buildActivity(MyMemberDetailsActivity.class, details).setup().get();
        idle();
        // The details screen, built from the same intent as before, now shows the saved age tag as
        // its first tag.
        assertEquals("中老年", detailsScreen.tv_tag1.getText().toString());
    }

    @Test
    public void aCancelledSaveDoesNotCountTheTagTwice() {
        Intent in = tagsScreen(MemberJobsTest.searchAndOpen("13900000002"));
        MyMemberProfileMarketingModifyActivity tags = Robolectric.buildActivity(MyMemberProfileMarketingModifyActivity.class, in).setup().get();
        idle();
        SearchProductActivity products = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        idle();
        row(products.findViewById(R.id.search_product_list_rv), 0).performClick();
        idle();
        ((ViewGroup) tags.findViewById(R.id.tf_my_member_age_tag)).getChildAt(0).performClick();
        ((ViewGroup) tags.findViewById(R.id.tf_my_member_purpose_tag)).getChildAt(1).performClick();
        tags.findViewById(R.id.btn_my_member_finish_update).performClick();
        idle();
        clickInDialog(tags, R.id.btn_positive); // 取消
        // The second attempt confirms the save; the reopened screen must still show (1), which
        // proves the cancelled attempt added nothing.
        tags.findViewById(R.id.btn_my_member_finish_update).performClick();
        idle();
        clickInDialog(tags, R.id.btn_negative);

        MyMemberProfileMarketingModifyActivity reopened = Robolectric.buildActivity(MyMemberProfileMarketingModifyActivity.class, in).setup().get();
        idle();
        assertEquals("中老年(1)", ((TextView) ((ViewGroup) reopened.findViewById(R.id.tf_my_member_age_tag)).getChildAt(0)).getText().toString());
    }

    /** Opens the member's details and taps the tag row; returns the tag screen's intent. */
    private static Intent tagsScreen(Intent details) {
        // Builds the details screen from the given intent and taps v_tag; callers build the tag
        // screen from the returned intent, sometimes twice in one test to read saved state back.
        MyMemberDetailsActivity detailsScreen = Robolectric.buildActivity(MyMemberDetailsActivity.class, details).setup().get();
        idle();
        detailsScreen.v_tag.performClick();
        return shadowOf(detailsScreen).getNextStartedActivity();
    }
}
