/*
 * Checks the rows CallRecordAdapter builds from CallRecord objects. The contact type code and the
 * comma-separated invite codes become a bracketed label with purposes joined by a bar. The
 * phonecall and rebuy values fill a tag layout, and a record of type 1 hides the result section.
 */
package com.belrozo.memberapp.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.CallRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A member's contact records (联络记录): the way and purposes of each contact, its result tags; an SMS has no result. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordAdapterTest {

    /**
     * Fixes the contact time so that only the type and invite codes vary between rows.
     */
    private CallRecord record(String type, String invite) {
        CallRecord record = new CallRecord();
        record.setContactTime("2026-12-01 10:00");
        record.setContactType(type);
        record.setInviteType(invite);
        return record;
    }

    @Test
    public void showsWayPurposesAndResultTags() {
        // Three invite codes are given, but the expected label names only two purposes.
        CallRecord call = record("2", "2,4,5");
        call.setPhonecall("已接通");
        call.setRebuy("有意向复购");
        CallRecordAdapter adapter = new CallRecordAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(call, record("1", "1")));

        // Uses the adapter's own single-argument getView, not the ListAdapter form.
        View row = adapter.getView(0);
        assertEquals("【云呼叫】回购提醒|活动邀约", ((TextView) row.findViewById(R.id.adapter_accurate_touch_up_item_contact_type_tv)).getText().toString());
        // The result text stays at its empty marker even though phonecall and rebuy are set; those
        // two values appear instead as the two tags checked next.
        assertEquals("无", ((TextView) row.findViewById(R.id.adapter_accurate_touch_up_item_communicate_result_tv)).getText().toString());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.adapter_accurate_touch_up_item_communicate_result_lyt)).getChildCount());

        View sms = adapter.getView(1);
        assertEquals("【短信】日常沟通", ((TextView) sms.findViewById(R.id.adapter_accurate_touch_up_item_contact_type_tv)).getText().toString());
        // A type 1 record is an SMS, and its whole result layout is hidden rather than left empty.
        assertEquals(View.GONE, sms.findViewById(R.id.adapter_accurate_touch_up_item_contact_result_lyt).getVisibility());
    }
}
