/*
 * Logs in with phone 13800000002 before each test and drives the sales report screens.
 * AddProductDialogActivity is worked through two helpers: pick taps a button and clicks a row in
 * the choice dialog it shows, and proteinProducts picks a category and subcategory and then runs
 * the query. Chosen products end up in SalasPerformanceModel's add list, which the tests read
 * back. reportSales submits today's report through SalePerformanceService, so the report screens
 * open on a day that is already reported.
 */
package com.belrozo.memberapp.saleperformance.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.saleperformance.beans.AccrualProduct;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The sales report's product picker and a clerk's sales detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldSalePerformanceScreensTest {
    @Before
    public void login() throws Exception {
        OldJobs.login("13800000002");
    }

    /** Picks the row of the choice dialog the button opened, once its list has loaded. */
    private static void pick(AddProductDialogActivity a, int button, int row) throws InterruptedException {
        a.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The ListView is expected to be the first child of the dialog's android.R.id.content.
        ListView list = (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the list holds more than row entries, so the click never goes past the
        // loaded items; for example, row 1 needs a count of at least 2.
        await(() -> list.getAdapter().getCount() > row);
        shadowOf(list).performItemClick(row);
    }

    /** Queries the products of the first 蛋白质 subcategory and returns their list once it has loaded. */
    private static ListView proteinProducts(AddProductDialogActivity a) throws InterruptedException {
        // Row 1 of the category list is 蛋白质; the subcategory is picked only after that, so the
        // subcategory list belongs to the chosen category.
        pick(a, R.id.categoryBtn, 1); // 蛋白质
        pick(a, R.id.childCategoryBtn, 0);
        a.findViewById(R.id.query_btn_onclick).performClick();
        ListView list = (ListView) a.findViewById(R.id.addProductListView);
        // The product list gets its adapter when the query answers.
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void productsOfAChosenCategoryAreAdded() throws Exception {
        AddProductDialogActivity a = Robolectric.buildActivity(AddProductDialogActivity.class).setup().get();
        ListView list = proteinProducts(a);
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.count)).setText("2");
        a.findViewById(R.id.confirm_btn_onclick).performClick();
        // The dialog reports back through its result intent: dialogCancleWithData set to true
        // marks a result that carries products, the same extra SendUpPerformanceActivityTest
        // delivers.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("dialogCancleWithData", false));
        AccrualProduct p = get(SalasPerformanceModel.class).getAddList().get(0);
        assertEquals("蛋白粉 2", p.getProductName() + " " + p.getUnAccruedCount());
    }

    @Test
    public void clearedCountIsRaisedFromZero() throws Exception {
        AddProductDialogActivity a = Robolectric.buildActivity(AddProductDialogActivity.class).setup().get();
        ListView list = proteinProducts(a);
        View row = list.getAdapter().getView(0, null, list);
        EditText count = (EditText) row.findViewById(R.id.count);
        // An empty count is the edge case: the increase button must treat a blank field as 0 and
        // give 1.
        count.setText("");
        row.findViewById(R.id.increaseAmountBtn).performClick();
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void scannedProductIsAdded() throws Exception {
        AddProductDialogActivity a = Robolectric.buildActivity(AddProductDialogActivity.class).setup().get();
        a.findViewById(R.id.scanButton).performClick();
        // Answers the scan that the button started with result code 1 and a codeResult URL
        // carrying 6901234567890.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("codeResult", "http://scan?6901234567890"));
        // Finishing marks the scanned product as looked up and added, so the model is checked only
        // after that.
        await(a::isFinishing);
        assertEquals("维生素C片", get(SalasPerformanceModel.class).getAddList().get(0).getProductName());
    }

    private static void reportSales() {
        get(SalePerformanceService.class).submitSalesPerformance("13800000002", "S2001", java.time.LocalDate.now().toString(), "{\"items\":[{\"productId\":\"P200\",\"amount\":2}]}");
    }

    @Test
    public void reportedDayIsReopenedForChanges() throws Exception {
        reportSales();
        SendUpPerformanceActivity a = Robolectric.buildActivity(SendUpPerformanceActivity.class).setup().get();
        // The reported-day panel appears once the screen finds today's report.
        await(() -> a.findViewById(R.id.hadsendUpPerformanceLinearLayout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.performanceModifiedBtn).performClick();
        // After the change tap the submit button shows again and the reported-day panel hides,
        // which reopens the day for edits.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sendUpPerformanceBtn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hadsendUpPerformanceLinearLayout).getVisibility());
    }

    @Test
    public void clerkRowOpensTheSalesDetail() throws Exception {
        reportSales();
        ChainQuerySalePerformanceActivity chain = Robolectric.buildActivity(ChainQuerySalePerformanceActivity.class).setup().get();
        chain.searchBtnOnClick(null);
        // Waits for a clerk row's salasName view, which is present once the chain query has
        // answered.
        await(() -> chain.findViewById(R.id.salasName) != null);
        ((ViewGroup) chain.findViewById(R.id.salasName).getParent()).performClick();
        // The click is on the row's parent view; the detail screen is built from the intent that
        // the click started.
        SalePerformanceDetailActivity a = Robolectric.buildActivity(SalePerformanceDetailActivity.class, OldJobs.next(chain)).setup().get();
        // 596元 is the total for the two units of P200 that reportSales submitted, and a single
        // product line is listed.
        assertEquals("李店员 596元", ((TextView) a.findViewById(R.id.salas_name)).getText() + " " + ((TextView) a.findViewById(R.id.performance_count)).getText());
        assertEquals(1, ((ListView) a.findViewById(R.id.performanceList)).getAdapter().getCount());
    }
}
