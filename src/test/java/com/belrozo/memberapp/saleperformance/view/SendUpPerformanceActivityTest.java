/*
 * Logs in as the manager and opens the sales report screen, then takes the add-product dialog's
 * part itself. It fills SalasPerformanceModel's add list with two units of P200 and returns a
 * dialogCancleWithData result. Submitting should open the success screen, with the priced report
 * kept in the model.
 */
package com.belrozo.memberapp.saleperformance.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.saleperformance.beans.AccrualProduct;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** A clerk reports the day's sales through the ESB: a product added, the report priced. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SendUpPerformanceActivityTest {
    /**
     * Assigned inside the await lambda, which cannot write a local.
     */
    private Intent next;

    @Test
    public void addedProductIsReportedWithItsPrice() throws Exception {
        OldJobs.loginManager();
        SendUpPerformanceActivity activity = Robolectric.buildActivity(SendUpPerformanceActivity.class).setup().get();
        ListView products = (ListView) activity.findViewById(R.id.productListView);
        await(() -> products.getAdapter() != null); // today is not reported yet
        activity.addProductBtnOnclick(null);
        // The add tap started the dialog; its intent is kept so the result can be delivered
        // against that request.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        AccrualProduct protein = new AccrualProduct();
        protein.setProductId("P200");
        protein.setProductName("蛋白粉");
        protein.setUnAccruedCount(2);
        SalasPerformanceModel model = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SalasPerformanceModel.class);
        model.setAddList(Collections.singletonList(protein)); // as the add-product dialog leaves it
        // Result code 1 with dialogCancleWithData set to true is the result that makes the screen
        // take in the model's add list.
        shadowOf(activity).receiveResult(dialog, 1, new Intent().putExtra("dialogCancleWithData", true));
        activity.sendUpDataBtnOnclick(null);
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SendUpPerformanceSuccessActivity.class.getName(), next.getComponent().getClassName());
        // 596 is the total the report returns for the two units of P200.
        assertEquals("596", model.getSendUpPerformanceSuccessResult().getReturnObject().getTotalPrice());
    }
}
