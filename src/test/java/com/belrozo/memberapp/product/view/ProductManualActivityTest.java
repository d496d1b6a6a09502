/*
 * Logs in as the manager, opens the product manual and taps its product-introduction row, then
 * checks that the product introduction screen is the next one started. It then reads the product
 * list from the ProductModel that the application injector returns. It checks the first series and
 * that series' first product.
 */
package com.belrozo.memberapp.product.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.care.beans.ProductList;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.product.model.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** The product manual's product knowledge: the products by series. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductManualActivityTest {
    /**
     * Assigned inside the await lambda, which cannot write a local, so the started intent is still
     * available to the assertion that follows.
     */
    private Intent next;

    @Test
    public void productKnowledgeListsTheProductsBySeries() throws Exception {
        OldJobs.loginManager();
        ProductManualActivity activity = Robolectric.buildActivity(ProductManualActivity.class).setup().get();
        ListView menu = (ListView) activity.findViewById(R.id.listViewProductManualMain);
        // Clicks the row the adapter builds at the PRODUCT_INTRODUCTION position, with no view to
        // recycle, as a tap on that menu entry.
        menu.getAdapter().getView(ProductManualActivity.PRODUCT_INTRODUCTION, null, menu).performClick();
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ProductIntroductionActivity.class.getName(), next.getComponent().getClassName());
        // The product list is read from the model, not from a screen, so the menu click must have
        // loaded ProductModel by the time the next activity is started.
        ProductList vitamins = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ProductModel.class)
                .getQueryProdListResult().getProductList().get(0);
        assertEquals("维生素", vitamins.getProductSeriesIdName());
        assertEquals("维生素C片", vitamins.getProductInfoList().get(0).getProductName());
    }
}
