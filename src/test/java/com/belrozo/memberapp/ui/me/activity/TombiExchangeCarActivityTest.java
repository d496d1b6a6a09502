/*
 * Tests the coin exchange car without the shared base. The car rows are inserted from JSON
 * straight into the local DBExecutor database, and the login comes from LearningJobs. Screens are
 * opened with a local open that alternates short real sleeps with main-looper idling, to let a
 * background load report back. One test checks the totals on the coin screen and in the car, edits
 * a quantity, deletes a row and moves on to the address screen; the other checks that an empty car
 * refuses to go on. LearningJobs is reset after each test.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.ui.learning.LearningJobs;
import com.google.gson.Gson;
import com.shizhefei.db.DBExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The coin exchange car, kept in the local database: the coin screen's totals, editing the car, going on to the address. */
@RunWith(RobolectricTestRunner.class)
public class TombiExchangeCarActivityTest {

    @After
    public void reset() {
        LearningJobs.reset();
    }

    /** Puts goods in the car as adding them on the coin screen leaves them. */
    static DBExecutor carHolding(String... rows) {
        DBExecutor db = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
        // Each row is parsed by Gson into a TombiExchangeCar and inserted; the unquoted keys and
        // single-quoted values parse because Gson's fromJson reads leniently.
        for (String row : rows) db.insert(new Gson().fromJson(row, TombiExchangeCar.class));
        return db;
    }

    /** Runs the main thread until the screen's background load has reported back. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Twenty rounds of a 25 ms real sleep followed by a half-second idle give another thread
        // about half a second of real time to post its result, which the next idle runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCarIsTotalledEditedAndLeadsToTheAddress() throws Exception {
        DBExecutor db = carHolding("{giftId:'8001',barcode:'B1',name:'保温杯',points:'50',productNum:'3',bhInv:9}",
                "{giftId:'8002',barcode:'B2',name:'环保袋',points:'20',productNum:'1',bhInv:9}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyTomBiActivity.actionIntent(host, LearningJobs.logIn("13800000002"));
        Activity coins = open(MyTomBiActivity.class, shadowOf(host).getNextStartedActivity());
        // From the rows: 3 of the first goods at 50 plus 1 of the second at 20 is 170 coins, and 3
        // plus 1 is the 4 items shown.
        assertEquals("170", text(coins.getWindow().getDecorView(), R.id.tv_need_tombi));
        assertEquals("(4)", text(coins.getWindow().getDecorView(), R.id.tv_exchange_car_num));

        coins.findViewById(R.id.btn_exchange_car).performClick();
        Activity car = open(TombiExchangeCarActivity.class, shadowOf(coins).getNextStartedActivity());
        ListView list = car.findViewById(R.id.lv_tombi_exchange);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The car opens with the same 170 total as the coin screen.
        assertEquals("170", text(car.getWindow().getDecorView(), R.id.tv_cur_calculate_tombi));

        // Raising the first row from 3 to 4 and deleting the second row leaves 4 times 50, so the
        // total becomes 200.
        list.getChildAt(0).findViewById(R.id.btn_increase).performClick();
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // Idling runs the work the clicks posted before the row and the total are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(list.getChildAt(0), R.id.tv_product_num));
        // The database is read directly to show the edits were written to storage as well as shown
        // on screen.
        assertEquals(1, db.findAll(TombiExchangeCar.class).size());
        assertEquals("4", db.findAll(TombiExchangeCar.class).get(0).getProductNum());
        assertEquals("200", text(car.getWindow().getDecorView(), R.id.tv_cur_calculate_tombi));

        car.findViewById(R.id.btn_next_step).performClick();
        assertEquals(TombiShippingAddressActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyCarGoesNoFurther() throws Exception {
        LearningJobs.logIn("13800000002");
        // The car is opened with no rows and an availableTombi of 0.
        TombiExchangeCarActivity car = open(TombiExchangeCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TombiExchangeCarActivity.class).putExtra("availableTombi", 0));
        car.findViewById(R.id.btn_next_step).performClick();
        assertEquals("您的兑换车没有东西哦！", ShadowToast.getTextOfLatestToast());
    }
}
