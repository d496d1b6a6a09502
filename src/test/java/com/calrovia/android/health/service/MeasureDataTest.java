package com.calrovia.android.health.service;

import static org.junit.Assert.assertTrue;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.data.db.MeasureDataRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MeasureDataTest {

    @After
    public void restoreServerSetting() {
        HealthTestSupport.restoreServerSetting();
    }

    @Test
    public void aWeighingIsStoredThenUploaded() throws Exception {
        HealthTestSupport.login();
        DeviceInfo scale = HealthTestSupport.deviceInRange(HealthTestSupport.SYNCED_MAC, "D-1");
        WeightMeasureData weight = new WeightMeasureData();
        weight.setDeviceInfo(scale);
        weight.setWeight(61.5f);
        weight.setUtc(1700000000L);

        assertTrue(BleDeviceManager.getDefaultManager().sendMeasureData(HealthTestSupport.SYNCED_MAC, Collections.<AbstractMeasureData>singletonList(weight)));

        String upload = HealthTestSupport.awaitRequest("/weight-rest/weight/syncToServer");
        assertTrue(upload, upload.contains("\"weight\":61.5") && upload.contains("\"deviceId\":\"D-1\"") && upload.contains("\"userId\":1001"));
        HealthTestSupport.await(() -> notUploaded().isEmpty());
    }

    /** Room refuses the main thread. */
    private static List<?> notUploaded() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> MeasureDataRepository.getInstance().getNoUploadData()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
