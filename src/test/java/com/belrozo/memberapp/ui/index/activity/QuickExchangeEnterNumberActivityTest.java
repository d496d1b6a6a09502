/*
 * Walks the quick exchange flows under Robolectric, building each screen from the intent its
 * predecessor started. next clicks a button and returns the intent that click started; enterPhone
 * opens the phone entry screen with a number typed in. The tests cover an unregistered phone, gift
 * choice bounded by the member's points, an order exchange and its kept record, and gifts
 * confirmed with no account logged in.
 */
package com.belrozo.memberapp.ui.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.ExchangeRecord;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.typed.ApiResult;

/** Quick exchange: the member's phone, the identity check, gifts for the member's points on the spot or by order, a campaign's gift. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class QuickExchangeEnterNumberActivityTest extends IndexJobsTestBase {

    private static Intent next(Activity activity, int button) {
        // Returns null if the click starts nothing, and the callers pass the result straight into
        // the next screen.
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
        // An unregistered phone shows a toast and the screen finishes, rather than moving on to
        // verification.
        unknown.findViewById(R.id.btn_next_step).performClick();
        assertEquals("您的手机号码尚未注册，您可通过积分快速成为康源优选会员", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());

        // The chain runs from phone entry to verification to the gift list, each step's next
        // button starting the following screen.
        Intent verify = next(enterPhone("13900000001"), R.id.btn_next_step);
        Intent gifts = next(Robolectric.buildActivity(QuickExchangeVerifyActivity.class, verify).setup().get(), R.id.btn_next_step);
        Activity list = Robolectric.buildActivity(QuickExchangeGiftActivity.class, gifts).setup().get();
        ((ListView) list.findViewById(R.id.lv_exchange_integral)).performItemClick(null, 1, 0);
        Intent result = next(list, R.id.btn_confirm);

        assertEquals(LiveExchangeResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the order as a LocalRedeemOrder Serializable extra; its total
        // points and first item's name are checked.
        LocalRedeemOrder order = (LocalRedeemOrder) result.getSerializableExtra(LiveExchangeResultActivity.LIVE_EXCHANGE_RESULT);
        assertEquals("50", order.getTotalPoints());
        assertEquals("环保袋", order.getItems().get(0).getGiftName());

        // more: a gift's typed bar code, then its security code on the scanner
        shadowOf(list.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity more = Robolectric.buildActivity(LiveExchangeResultActivity.class, result).setup().get();
        ((EditText) more.findViewById(R.id.quick_credit_security_code_et)).setText("6909000000011");
        Activity scanner = Robolectric.buildActivity(ScanCodeActivity.class, next(more, R.id.quick_credit_scan_btn)).setup().get();
        // btn_write_code switches the scanner to typed input, and btn_scan submits the typed code.
        scanner.findViewById(R.id.btn_write_code).performClick();
        ((EditText) scanner.findViewById(R.id.et_code)).setText("3333444455556666");
        scanner.findViewById(R.id.btn_scan).performClick();
        // After the scanner's submit, the result screen's order list must hold two entries.
        assertEquals(2, ((ListView) more.findViewById(R.id.lv_order_exchange1)).getAdapter().getCount());
    }

    @Test
    public void theSelectedGiftsTogetherStayWithinTheMembersPoints() {
        Intent verify = next(enterPhone("13900000001"), R.id.btn_next_step);
        Intent gifts = next(Robolectric.buildActivity(QuickExchangeVerifyActivity.class, verify).setup().get(), R.id.btn_next_step);
        // Lowering the available credit to 240 makes the two gifts below, 200 + 50 = 250, exceed
        // it.
        gifts.putExtra("member_available_credit", "240");
        Activity list = Robolectric.buildActivity(QuickExchangeGiftActivity.class, gifts).setup().get();
        ListView giftList = list.findViewById(R.id.lv_exchange_integral);
        giftList.performItemClick(null, 0, 0); // 保温杯, 200
        giftList.performItemClick(null, 1, 0); // 环保袋, 50: 250 in all
        // The second selection would bring the total past 240, so it is refused with this toast.
        assertEquals("可用积分不足,无法选择", ShadowToast.getTextOfLatestToast());
    }

    /** An order exchange for 陈会员 of the product whose bar code is typed, to a typed receiver; what its 提交 opens. */
    private static Intent orderExchange() {
        // The member id is a long, while the phone and credit are strings.
        Intent order = new Intent().putExtra("member_id", 5001L).putExtra("member_phone", "13900000001").putExtra("member_available_credit", "500");
        Activity products = Robolectric.buildActivity(OrderExchangeConfirmProductActivity.class, order).setup().get();
        ((EditText) products.findViewById(R.id.et_input_keyword)).setText("6901234567890");
        // The typed keyword is looked up as a bar code, so the next step has a product to carry.
        products.findViewById(R.id.btn_scan_bar_code).performClick();
        Activity address = Robolectric.buildActivity(OrderExchangeConfirmAddressActivity.class, next(products, R.id.btn_next_step)).setup().get();
        ((EditText) address.findViewById(R.id.edt_receiver_name)).setText("陈会员");
        ((EditText) address.findViewById(R.id.edt_receiver_phone)).setText("13900000001");
        ((EditText) address.findViewById(R.id.edt_receiver_address)).setText("幸福路 8 号");
        // Returns the intent started by the address screen's next step, which is the done screen.
        return next(address, R.id.btn_next_step);
    }

    @Test
    public void anOrderExchangeIsKeptWithItsGiftForTheMember() {
        orderExchange();
        // A one-element array lets the anonymous callback add to the result.
        final String[] names = {""};
        // The query asks for member 5001, page 1, 20 records. The assertion follows the call
        // directly, so onSuccess must have run before queryExchangeRecords returns.
        ApiRequests.queryExchangeRecords(5001, 1, 20, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Each gift name is appended followed by a bar, which lets contains match a whole
                // name.
                for (ExchangeRecord record : ((ApiResult<ArrayList<ExchangeRecord>>) response).body()) names[0] += record.getGiftName() + "|";
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "records");
        // On failure the collected names are shown as the assertion message.
        assertTrue(names[0], names[0].contains("维生素C片|"));
    }

    @Test
    public void theOrderDoneScreenShowsTheOrdersNumber() {
        Activity done = Robolectric.buildActivity(OrderExchangeDoneActivity.class, orderExchange()).setup().get();
        // The order number must be R followed by one or more digits.
        assertTrue(((TextView) done.findViewById(R.id.order_exchange_orderno_tv)).getText().toString().matches("R\\d+"));
    }

    @Test
    public void aGiftConfirmedWithNoAccountOpensTheLogin() {
        Account.logout(RuntimeEnvironment.getApplication());
        MyMemberInfo member = new MyMemberInfo();
        member.setMemberId("5001");
        member.setPoiAvailableValue("500");
        ArrayList<ExchangeGift> gifts = new ArrayList<>();
        // Gson reads this relaxed JSON, with unquoted names and single-quoted strings, into an
        // ExchangeGift.
        gifts.add(new Gson().fromJson("{prizeId: 9002, prizeName: '环保袋', redeemPoints: 50}", ExchangeGift.class)); // as the gift list gives it
        FragmentActivity activity = Robolectric.buildActivity(ExchangeProductEventActivity.class,
                new Intent().putExtra("MEMBERINFOKEY", member).putParcelableArrayListExtra("EXCHANGEPRODUCTLISTKEY", gifts)).setup().get();
        RecyclerView list = activity.findViewById(R.id.grid_exchange_product_list_rv);
        // Measuring and laying out the grid creates its first child, whose image is tapped next.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).findViewById(R.id.iv_exchange_product_event_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReachJobsTest.clickInDialog(activity, R.id.btn_positive); // 确定
        // With no account logged in, confirming the gift starts the login screen instead of the
        // exchange.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a product gift: its security code is checked, then the order placed
        Activity scan = Robolectric.buildActivity(ScanCodeExchangeProductActivity.class, new Intent().putExtra(ScanCodeExchangeProductActivity.intentTypeKey, 2)
                .putExtra("MEMBERINFOKEY", member).putExtra("EXCHANGEPRODUCTKEY", (java.io.Serializable) gifts.get(0))).setup().get();
        ((EditText) scan.findViewById(R.id.edt_input_security_code)).setText("1111222233334444");
        // Committing the typed security code with no account logged in likewise leads to the login
        // screen.
        scan.findViewById(R.id.btn_commit_security_code).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
