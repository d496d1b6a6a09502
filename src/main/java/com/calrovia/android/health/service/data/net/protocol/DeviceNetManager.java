/*
 * Wraps the device-service requests in RxJava Observables, or runs them with a callback the caller
 * supplies, behind one lazily created shared instance. Each Observable builds and executes its
 * request inside Observable.create, so nothing is sent until subscription and every subscription
 * sends a new request. Results come through the request library's callback and are forwarded with
 * onNext; none of the methods signals onComplete. Failure handling differs: bind, login and
 * download pass an error on, while the product, time, setting and user-info calls substitute a
 * fallback value.
 */
package com.calrovia.android.health.service.data.net.protocol;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.model.list.Product;
import com.calrovia.android.health.service.model.user.UserInfo;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;
import com.calrovia.weidong.lzsimplenetlibs.util.MD5;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DeviceNetManager {
    private static DeviceNetManager gInstance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static DeviceNetManager getInstance() {
        if (gInstance == null)
            gInstance = new DeviceNetManager();
        return gInstance;
    }

    /**
     * Emits the BindRespondData parsed from the reply, which is null if the reply had no JSON
     * object. A failure becomes onError with the response content as its message.
     */
    public Observable<BindRespondData> bindDevice(final String deviceId, final long userId) {
        return Observable.create(emitter -> {
            BaseRequest request = new BindByDeviceIdRequest(deviceId, userId);
            // Logs the URL, body, device id and user id under the BIND_DEVICE tag before sending.
            Log.i("BIND_DEVICE", "--------------- bindDevice -------------\n" +
                    "request url >>" + request.getUrl() + "\r\n" +
                    "request json >>" + request.dictToBody() + "\r\n" +
                    "deviceId >>" + deviceId + "," +
                    "userId >>" + userId + "\r\n");
            request.execute(new IRequestCallBack<BindByDeviceIdResponse>() {
                @Override
                public void onRequestError(int i, String s, BindByDeviceIdResponse bindByDeviceIdResponse) {
                    emitter.onError(new Throwable(bindByDeviceIdResponse.getContent()));
                }

                @Override
                public void onRequestSuccess(BindByDeviceIdResponse bindByDeviceIdResponse) {
                    emitter.onNext(bindByDeviceIdResponse.getBindRespondData());
                }
            });
        });

    }

    /**
     * Unlike the bind request, the caller supplies the key, secret and timestamp. The timestamp is
     * turned into a string once for the signature and once for api_timestamp, so both carry the
     * same value. featureId is sent as the softLogin flag.
     */
    public Observable<LoginEntity> login(String appKey, String appSecret, String associatedId, boolean featureId, long timestamp) {
        return Observable.create(emitter -> {
            BaseRequest request = new LoginRequest();
            request.addUrlParams("api_sign", MD5.generateSign(appKey, "" + timestamp, "1.0", appSecret));
            request.addUrlParams("api_version", "1.0");
            request.addUrlParams("api_timestamp", "" + timestamp);
            request.addUrlParams("api_appKey", appKey);
            request.addStringValue("associatedId", associatedId);
            request.addBoolValue("softLogin", featureId);
            request.execute(new IRequestCallBack<LoginResponse>() {
                @Override
                public void onRequestError(int i, String s, LoginResponse loginResponse) {
                    emitter.onError(new Throwable(loginResponse.getContent()));
                }

                @Override
                public void onRequestSuccess(LoginResponse loginResponse) {
                    emitter.onNext(loginResponse.getLoginEntity());
                }
            });
        });
    }


    /**
     * Uses no Observable: the caller's callback receives the ApplyDeviceIdResponse, whose fields
     * stay null if parsing failed.
     */
    public void questDeviceId(DeviceInfo deviceInfo, IRequestCallBack<ApplyDeviceIdResponse> requestCallBack) {
        BaseRequest request = new ApplyDeviceIdRequest(deviceInfo);
        request.execute(requestCallBack);
    }

    /**
     * The lambda parameter named SyncFromServerData is the emitter. It emits the parsed download
     * data, or onError with the response content.
     */
    public Observable<SyncFromServerData> syncDownload(long timestamp) {
        return Observable.create(SyncFromServerData -> {
            BaseRequest request = new SyncDownloadRequest(timestamp);
            request.execute(new IRequestCallBack<SyncDownloadResponse>() {
                @Override
                public void onRequestError(int i, String s, SyncDownloadResponse syncDownloadRespond) {
                    SyncFromServerData.onError(new Throwable(syncDownloadRespond.getContent()));
                }

                @Override
                public void onRequestSuccess(SyncDownloadResponse syncDownloadRespond) {
                    SyncFromServerData.onNext(syncDownloadRespond.getSyncFromServerData());
                }
            });
        });
    }

    /**
     * Never errors: a failed request emits an empty list, so subscribers cannot tell a failure
     * from a server that has no products.
     */
    public Observable<List<Product>> syncProducts() {
        return Observable.create(productSync -> {
            BaseRequest request = new GetProductListRequest();
            request.execute(new IRequestCallBack<GetProductListRespond>() {
                @Override
                public void onRequestError(int i, String s, GetProductListRespond productListRespond) {
                    productSync.onNext(new ArrayList<>());
                }

                @Override
                public void onRequestSuccess(GetProductListRespond productListRespond) {
                    productSync.onNext(productListRespond.getData());
                }
            });
        });
    }

    /**
     * Falls back to System.currentTimeMillis() on failure, so subscribers always get a value and
     * cannot tell which source it came from.
     */
    public Observable<Long> syncTime() {
        return Observable.create(timeSync -> {
            BaseRequest request = new SyncTimeRequest();
            request.execute(new IRequestCallBack<SyncTimeResponse>() {
                @Override
                public void onRequestError(int i, String s, SyncTimeResponse syncTimeResponse) {
                    timeSync.onNext(System.currentTimeMillis());
                }

                @Override
                public void onRequestSuccess(SyncTimeResponse syncTimeResponse) {
                    timeSync.onNext(syncTimeResponse.getTime());
                }
            });
        });
    }

    public void unbindDevice(String bindId, IRequestCallBack<UnBindDeviceResponse> callback) {
        // The userId stored in ApplicationContext must be a String holding a decimal long. Any
        // other type throws ClassCastException, and non-numeric text throws NumberFormatException,
        // before a request is made.
        BaseRequest request = new UnBindDeviceRequest(bindId, Long.parseLong((String) ApplicationContext.getParams("userId")));
        request.execute(callback);
    }

    /**
     * Maps the outcome to ConfigStatus SUCCESS or FAILED instead of signalling an error.
     */
    public Observable<ConfigStatus> updateSetting(List<DeviceSetting> settingList) {
        return Observable.create(status -> {
            BaseRequest request = new UploadDeviceInformationRequest(settingList);
            request.execute(new IRequestCallBack<UploadDeviceInformationResponse>() {
                @Override
                public void onRequestError(int i, String s, UploadDeviceInformationResponse uploadDeviceInformationResponse) {
                    status.onNext(ConfigStatus.FAILED);
                }

                @Override
                public void onRequestSuccess(UploadDeviceInformationResponse uploadDeviceInformationResponse) {
                    status.onNext(ConfigStatus.SUCCESS);
                }
            });
        });
    }

    /**
     * Emits true on success and false on any failure; the reply body is not read.
     */
    public Observable<Boolean> updateUserInfo(String appKey, String appSecret, UserInfo userInfo, String token) {
        return Observable.create(emitter -> {
            BaseRequest request = new UpdateUserInfoRequest(appKey, appSecret, token, userInfo);
            request.execute(new IRequestCallBack<UpdateUserInfoResponse>() {
                @Override
                public void onRequestError(int i, String s, UpdateUserInfoResponse updateUserInfoResponse) {
                    emitter.onNext(false);
                }

                @Override
                public void onRequestSuccess(UpdateUserInfoResponse updateUserInfoResponse) {
                    emitter.onNext(true);
                }
            });
        });
    }

}
