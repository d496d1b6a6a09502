package com.calrovia.android.health.service;

import android.util.Log;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.health.service.data.db.MeasureDataEntity;
import com.calrovia.android.health.service.data.db.MeasureDataRepository;
import com.calrovia.android.health.service.data.net.UploadRequestFactory;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;

import d.a.a.a_2;
import d.b.a.j;

import e.a.b0;
import e.a.d1.b_2;
import e.a.e0;
import e.a.w0.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 内部测量数据接收器
 */
class InterMeasureDataReceiver implements g_2<List<AbstractMeasureData>> {

    /**
     * The tag is taken from LZHealth, so log lines from this receiver appear under the LZHealth
     * tag.
     */
    private static final String TAG = LZHealth.class.getSimpleName();

    private List<g_2> consumers = new ArrayList<>();

    /*
     * 上传数据到服务端
     */
    private void uploadData() {
        // Each pass re-reads every entity not yet marked uploaded, so one not confirmed earlier is
        // sent again on the next batch.
        List<MeasureDataEntity> needUploadData = MeasureDataRepository.getInstance().getNoUploadData();
        if (needUploadData == null) {
            return;
        }
        for (MeasureDataEntity entity : needUploadData) {
            try {
                // The stored class name picks the concrete measure type to rebuild; if that class
                // cannot be loaded, only this entity is skipped and the loop goes on.
                Class sourceDataClass = Class.forName(entity.getSourceDataClassName());
                AbstractMeasureData data = (AbstractMeasureData) a_2.b(entity.getSourceData(), sourceDataClass);
                BaseRequest request = UploadRequestFactory.create(data);
                // A null request means the factory has no upload for this type; the entity stays
                // not uploaded and is picked up again on later passes.
                if (request != null) {
                    request.execute(new IRequestCallBack<BaseResponse>() {
                        @Override
                        public void onRequestSuccess(BaseResponse response) {
                            Log.i(getClass().getSimpleName(), a_2.h(response));
                            // The uploaded flag is written back off the callback thread; on error
                            // it stays false so the entity is retried on a later pass.
                            b0.a((e0<Object>) e -> {
                                entity.setUploaded(true);
                                MeasureDataRepository.getInstance().update(entity);
                            }).c(b_2.e()).G();
                        }

                        @Override
                        public void onRequestError(int errorCode, String errMess, BaseResponse response) {
                            Log.e(getClass().getSimpleName(), errorCode + errMess + a_2.h(response));
                        }
                    });
                }
            } catch (ClassNotFoundException e) {
                Log.i(TAG, j.c(e.getMessage()).a("NPE"));
            }
        }
    }

    /**
     * Null and duplicate consumers are ignored, so each consumer is called at most once per batch.
     */
    public void registerMeasureDataReceiver(g_2<List<AbstractMeasureData>> consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void removeMeasureDataReceiver(g_2<List<AbstractMeasureData>> consumer) {
        if (consumer != null) {
            consumers.remove(consumer);
        }
    }

    @Override
    public void accept(List<AbstractMeasureData> measureData) throws Exception {
        // Saving and upload run in the background, while listeners below are called at once on the
        // caller's thread, so a listener may run before the batch is saved.
        b0.a((e0<Object>) e -> {
            MeasureDataRepository.getInstance().saveMeasureDatas(measureData);
            uploadData();
        }).c(b_2.e()).G();

        // An exception thrown by one consumer stops the loop, so later consumers miss that batch.
        for (g_2 consumer : consumers) {
            consumer.accept(measureData);
        }
    }
}
