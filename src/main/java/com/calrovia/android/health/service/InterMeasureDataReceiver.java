/*
 * Saves each batch of measurement data, tries to upload every stored record not yet marked
 * uploaded, and passes the batch to registered listeners. The save and the upload pass run
 * together as one task on RxJava's single-thread scheduler. An in-flight set of keys keeps a
 * record from being sent twice while its request is pending.
 */
package com.calrovia.android.health.service;

import android.util.Log;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.health.service.data.db.MeasureDataEntity;
import com.calrovia.android.health.service.data.db.MeasureDataRepository;
import com.calrovia.android.health.service.data.net.UploadRequestFactory;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;

import com.alibaba.fastjson.JSON;
import com.annimon.stream.Optional;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * desc: 内部测量数据接收器
 */
class InterMeasureDataReceiver implements Consumer<List<AbstractMeasureData>> {

    private static final String TAG = LZHealth.class.getSimpleName();

    /**
     * Listeners are called in the order they were registered; registerMeasureDataReceiver rejects
     * an equal one that is already present.
     */
    private List<Consumer> consumers = new ArrayList<>();

    /**
     * Holds the key of each record whose request has started but not yet reported back; both
     * request callbacks remove it.
     */
    private final Set<String> uploadingKeys = Collections.synchronizedSet(new HashSet<>());

    /**
     * A record's key is its class name and serialized content joined by a newline, so two
     * identical readings of one type share a key.
     */
    private static String uploadKey(MeasureDataEntity entity) {
        return entity.getSourceDataClassName() + "\n" + entity.getSourceData();
    }

    /*
     * 上传数据到服务端
     */
    private void uploadData() {
        // Each pass re-reads every entity not yet marked uploaded; one still in flight is skipped,
        // and one that failed earlier is sent again on the next batch.
        List<MeasureDataEntity> needUploadData = MeasureDataRepository.getInstance().getNoUploadData();
        if (needUploadData == null) {
            return;
        }
        for (MeasureDataEntity entity : needUploadData) {
            String key = uploadKey(entity);
            if (uploadingKeys.contains(key)) {
                continue;
            }
            try {
                // Reflection lets fastjson rebuild the concrete subclass; an unknown name goes to
                // the catch below and only that record is skipped for this pass.
                Class sourceDataClass = Class.forName(entity.getSourceDataClassName());
                AbstractMeasureData data = (AbstractMeasureData) JSON.parseObject(entity.getSourceData(), sourceDataClass);
                BaseRequest request = UploadRequestFactory.create(data);
                // With a null request no key is added, so the record stays pending and is looked
                // at again on every later pass.
                if (request != null) {
                    uploadingKeys.add(key);
                    request.execute(new IRequestCallBack<BaseResponse>() {
                        @Override
                        public void onRequestSuccess(BaseResponse response) {
                            Log.i(getClass().getSimpleName(), JSON.toJSONString(response));
                            // The update goes on the same single scheduler that saves batches and
                            // runs passes, and the key is freed only after the record is marked
                            // uploaded.
                            Observable.create((ObservableOnSubscribe<Object>) e -> {
                                entity.setUploaded(true);
                                MeasureDataRepository.getInstance().update(entity);
                                uploadingKeys.remove(key);
                            }).subscribeOn(Schedulers.single()).subscribe();
                        }

                        @Override
                        public void onRequestError(int errorCode, String errMess, BaseResponse response) {
                            Log.e(getClass().getSimpleName(), errorCode + errMess + JSON.toJSONString(response));
                            uploadingKeys.remove(key);
                        }
                    });
                }
            } catch (ClassNotFoundException e) {
                Log.i(TAG, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            }
        }
    }

    public void registerMeasureDataReceiver(Consumer<List<AbstractMeasureData>> consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void removeMeasureDataReceiver(Consumer<List<AbstractMeasureData>> consumer) {
        if (consumer != null) {
            consumers.remove(consumer);
        }
    }

    @Override
    public void accept(List<AbstractMeasureData> measureData) throws Exception {
        // Saving precedes uploadData in the same task, so the pass re-reads the repository and
        // includes this batch.
        Observable.create((ObservableOnSubscribe<Object>) e -> {
            MeasureDataRepository.getInstance().saveMeasureDatas(measureData);
            uploadData();
        }).subscribeOn(Schedulers.single()).subscribe();

        // Listeners get the batch at once without waiting for the task above; an exception from
        // one leaves accept and skips the rest.
        for (Consumer consumer : consumers) {
            consumer.accept(measureData);
        }
    }
}
