/*
 * Drives the store gift screens as the logged-in manager. The query screen finds a gift by
 * barcode, shows its name, inventory and status, and opens the save screen. The save screen edits
 * the gift held in QueryModel, and the result is confirmed by asking GiftService for the gift
 * again.
 */
package com.belrozo.memberapp.query.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static com.belrozo.memberapp.home.view.OldJobs.get;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.gift.beans.RetrieveStoreGiftDetailResult;
import com.belrozo.memberapp.gift.service.GiftService;
import com.belrozo.memberapp.home.view.OldJobs;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.query.model.QueryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old store gift query and edit (from 帮会员查询), logged in as the store manager, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreGiftJobsTest {
    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    @Test
    public void storeGiftIsFoundByBarcodeAndOpensForEditWhilePending() throws Exception {
        StoreGiftQueryActivity activity = Robolectric.buildActivity(StoreGiftQueryActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.BaseInputViewSecCodeScan)).setText("6901000000011");
        // handOnBarcode is called directly in place of a scan; the lookup answers later, so the
        // name field is awaited before anything is read.
        activity.handOnBarcode();
        TextView name = (TextView) activity.findViewById(R.id.store_gift_name);
        await(() -> name.length() > 0);
        // The gift starts at inventory 12 with status 待审核, the pending state in which the change
        // link is expected to open the save screen.
        assertEquals("门店雨伞 12 待审核", name.getText() + " " + ((TextView) activity.findViewById(R.id.store_gift_inventory)).getText()
                + " " + ((TextView) activity.findViewById(R.id.store_gift_status)).getText());
        activity.findViewById(R.id.StoreGiftInfoChangeTextView).performClick();
        // There is no await here, so the click must start the save screen synchronously.
        assertEquals(StoreGiftSaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeGiftEditIsSaved() throws Exception {
        GiftService gifts = get(GiftService.class);
        get(QueryModel.class).setRetrieveStoreGiftDetailResult(gifts.retrieveStoreGiftDetail("6901000000011")); // as the query screen leaves it
        StoreGiftSaveActivity activity = Robolectric.buildActivity(StoreGiftSaveActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.BaseInputViewGiftInventory)).setText("20");
        activity.findViewById(R.id.on_button_submit_click).performClick();
        OldJobs.dialog(); // 保存成功
        // The gift is read back through GiftService, not from the screen, to show that the save
        // reached the backend; the name stays while the inventory becomes 20.
        RetrieveStoreGiftDetailResult gift = gifts.retrieveStoreGiftDetail("6901000000011");
        assertEquals("门店雨伞 20", gift.getGiftName() + " " + gift.getInventory());
    }
}
