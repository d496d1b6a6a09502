package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** On-the-spot exchange: the member's phone, the identity check, a gift for the member's points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class QuickExchangeEnterNumberActivityTest extends IndexJobsTestBase {

    private static Intent next(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity enterPhone(String phone) {
        Activity activity = Robolectric.buildActivity(QuickExchangeEnterNumberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_member_phone)).setText(phone);
        return activity;
    }

    @Test
    public void aVerifiedMemberExchangesAGiftAndAnUnknownPhoneIsSentToRegister() {
        Activity unknown = enterPhone("13900000009");
        unknown.findViewById(R.id.btn_next_step).performClick();
        assertEquals("您的手机号码尚未注册，您可通过积分快速成为康源优选会员", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());

        Intent verify = next(enterPhone("13900000001"), R.id.btn_next_step);
        Intent gifts = next(Robolectric.buildActivity(QuickExchangeVerifyActivity.class, verify).setup().get(), R.id.btn_next_step);
        Activity list = Robolectric.buildActivity(QuickExchangeGiftActivity.class, gifts).setup().get();
        ((ListView) list.findViewById(R.id.lv_exchange_integral)).performItemClick(null, 1, 0);
        Intent result = next(list, R.id.btn_confirm);

        assertEquals(LiveExchangeResultActivity.class.getName(), result.getComponent().getClassName());
        LocalRedeemOrder order = (LocalRedeemOrder) result.getSerializableExtra(LiveExchangeResultActivity.LIVE_EXCHANGE_RESULT);
        assertEquals("50", order.getTotalPoints());
        assertEquals("环保袋", order.getItems().get(0).getGiftName());
    }
}
