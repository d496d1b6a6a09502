/*
 * Checks how the health service handles measurements after logging in as store manager 1001, with
 * the band at SYNCED_MAC in range as device D-1. A weighing sent through the device manager is
 * stored in the device database and is then marked uploaded. A sport report's upload request body
 * carries its average heart rate. The uploaded helper counts the matching stored rows on a worker
 * thread.
 */
package com.calrovia.android.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.SportReport;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.application.model.enums.SportState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.data.db.IoTDeviceDatabase;
import com.calrovia.android.health.service.data.net.protocol.measure.SportReportUploadRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MeasureDataTest {

    @Test
    public void aWeighingIsStoredThenUploaded() throws Exception {
        HealthTestSupport.login();
        DeviceInfo scale = HealthTestSupport.deviceInRange(HealthTestSupport.SYNCED_MAC, "D-1");
        WeightMeasureData weight = new WeightMeasureData();
        weight.setDeviceInfo(scale);
        weight.setWeight(61.5f);
        weight.setUtc(1700000000L);

        // The device manager must accept the weighing for the synced band's MAC; the storing and
        // upload then go on off the test thread.
        assertTrue(BleDeviceManager.getDefaultManager().sendMeasureData(HealthTestSupport.SYNCED_MAC, Collections.<AbstractMeasureData>singletonList(weight)));

        // uploaded is set once the backend kept the record (its code 200)
        HealthTestSupport.await(() -> uploaded("61.5") == 1);
    }

    @Test
    public void aSportReportIsSentWithItsAverageHeartRate() throws Exception {
        HealthTestSupport.login();
        SportReport run = new SportReport();
        run.setDeviceInfo(HealthTestSupport.deviceInRange(HealthTestSupport.SYNCED_MAC, "D-1"));
        SportState state = new SportState();
        state.setEnd(1700001800L);
        run.setStates(Collections.singletonList(state));
        run.setSportMode(SportMode.RUNNING);
        run.setAvgHr(132);
        run.setAvgStepFreq(160);

        // The request body is built without being sent, and the first entry of its list is read,
        // so the mapping from setAvgHr to avgHeartRate is checked directly.
        JSONObject sent = new JSONObject(new SportReportUploadRequest(run).dictToBody()).getJSONArray("list").getJSONObject(0);
        assertEquals(132, sent.getInt("avgHeartRate"));
    }

    /** Stored rows marked uploaded that hold the text (Room refuses the main thread). */
    private static int uploaded(String text) {
        try {
            // A new single-thread executor runs the query off the test thread, and get() waits for
            // the count. Any failure, including one in the query, is rethrown as an
            // AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> {
                // The text is wrapped in %, so 61.5 becomes %61.5%, which matches any uploaded row
                // whose source data contains that number.
                try (Cursor c = IoTDeviceDatabase.getInstance(RuntimeEnvironment.getApplication()).query("SELECT count(*) FROM measureData WHERE uploaded = 1 AND sourceData LIKE ?", new Object[]{"%" + text + "%"})) {
                    c.moveToFirst();
                    return c.getInt(0);
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
