/*
 * Robolectric test in which a logged-in store manager edits a store's address, after which the
 * store is read back through ApiRequests to check that the contact number was saved.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.interaction.InteractionJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.typed.ApiResult;

@RunWith(RobolectricTestRunner.class)
public class ModifyStoreAddressActivityTest {

    @After
    public void reset() {
        InteractionJobs.reset();
    }

    /** The store manager saves the store's address with a new contact number; the store then has that number. */
    @Test
    public void savesTheContactNumber() throws Exception {
        InteractionJobs.logIn("13800000001", "123456");
        // The store passed in carries region ids, a street and the manager's phone; the screen is
        // opened with it as the field_storeInfo_details extra.
        StoreInfo store = new StoreInfo();
        store.setProvinceId("44");
        store.setCityId("4401");
        store.setCountyId("440106");
        store.setAddress("幸福路 8 号");
        store.setManagerPhone("13800000001");
        ModifyStoreAddressActivity screen = InteractionJobs.open(ModifyStoreAddressActivity.class,
                new Intent().putExtra(ModifyStoreAddressActivity.field_storeInfo_details, store));
        ((EditText) screen.findViewById(R.id.et_post_code)).setText("510000");
        ((EditText) screen.findViewById(R.id.et_contact_number)).setText("13800009999");
        screen.findViewById(R.id.btn_save).performClick();
        InteractionJobs.idle();

        // A one-element array lets the anonymous callback pass its result out, since it may only
        // capture effectively final locals.
        final StoreInfo[] saved = new StoreInfo[1];
        ApiRequests.getStoreInfo("2001", null, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                saved[0] = (StoreInfo) ((ApiResult) result).body();
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        }), "getStoreInfo");
        // The read must have finished by this point; if onSuccess never ran, saved[0] is null and
        // this line throws.
        assertEquals("13800009999", saved[0].getManagerPhone());
    }
}
