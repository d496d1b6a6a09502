/*
 * Provides one shared entry point for the SDK. init stores the config and application context and
 * sets up the helper modules once. login then runs on an io thread, in order: config sync, server
 * time, server login, device download and local caching. On the main thread it afterwards starts
 * the Bluetooth SDK and the web view and sets the login flag. The optional Bluetooth and share
 * modules are detected by reflection, and most public methods are gated by the init or login flag.
 */
package com.calrovia.android.health.service;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.data.config.ConfigsRepository;
import com.calrovia.android.health.service.data.net.protocol.DeviceNetManager;
import com.calrovia.android.health.service.data.net.protocol.DeviceSetting;
import com.calrovia.android.health.service.data.net.protocol.SyncFromServerData;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.lswebview.LSWebViewManager;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.BridgeHandler;
import com.calrovia.android.health.service.lswebview.webview.protocol.ConfigRequest;
import com.calrovia.android.health.service.model.list.Product;
import com.calrovia.android.health.service.model.user.UserInfo;
import com.calrovia.android.health.service.router.Router;
import com.calrovia.android.health.service.utils.ImageUtil;
import com.calrovia.android.log.LSLog;
import com.calrovia.weidong.lzsimplenetlibs.common.ApplicationHolder;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;
import com.calrovia.weidong.lzsimplenetlibs.net.dispatcher.DefaultApiDispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.annimon.stream.Stream;
import d.h.socialshare.SocialSdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class LZHealth {

    /**
     * Created eagerly; all fields below are shared by every caller of getInstance.
     */
    private static LZHealth instance = new LZHealth();

    /**
     * Filled by loadAllProduct during login; null before that, without the Bluetooth module, or if
     * the asset fails to read or parse.
     */
    private List<Product> products;

    /**
     * Becomes true only at the end of init and is never reset, so a second init is ignored.
     */
    private boolean init;

    /**
     * Set by the login success subscriber and cleared by logout; openPage, updateUserInfo and the
     * connection-receiver methods check it.
     */
    private boolean login = false;

    private Config config;

    private Context appContext;

    /**
     * Holds the id returned by the server login, while associatedId keeps the id the caller passed
     * to login.
     */
    private String userId;

    private String accessToken;

    private String associatedId;

    /**
     * Created with the singleton, so measurement listeners can be added after init, before the
     * Bluetooth SDK is started at login.
     */
    private InterMeasureDataReceiver receiver = new InterMeasureDataReceiver();

    public static LZHealth getInstance() {
        return instance;
    }

    /**
     * 蓝牙功能初始化
     */
    private void initBluetoothSDK() {

        // Without the Bluetooth classes the SDK is not started, so receiver never gets any
        // measurement batches.
        if (!isDependenceBle()) {
            return;
        }

        // receiver is handed to the Bluetooth manager as its consumer, so every batch it reports
        // is saved, uploaded and passed to listeners; the context comes from the static field set
        // in init.
        BleDeviceManager.getDefaultManager().init(
                ApplicationContext.context,
                config.getAppKey(),
                PreferenceStorage.getBondedMac(),
                receiver);

    }

    /**
     * 加载所有产品文件
     */
    private void loadAllProduct() {
        try {
            AssetManager am = appContext.getAssets();
            // Lines are joined without separators before parsing as a JSON array of Product, which
            // is harmless because JSON does not need the line breaks.
            InputStream is = am.open("products.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String mLine;
            StringBuilder stringBuilder = new StringBuilder();
            while ((mLine = br.readLine()) != null) {
                stringBuilder.append(mLine);
            }
            br.close();
            isr.close();
            // On an IO or JSON error the catch only prints, leaving products unchanged.
            products = JSON.parseArray(stringBuilder.toString(), Product.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步配置文件
     */
    private Observable<JSONObject> syncConfig() {

        // A failed config request emits an empty JSONObject instead of an error, so login goes on
        // with the current API domain.
        return Observable.create((ObservableOnSubscribe<JSONObject>) e -> new ConfigRequest()
                .execute(new IRequestCallBack<BaseResponse>() {

                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        e.onNext(JSON.parseObject(response.getContent()));
                    }

                    @Override
                    public void onRequestError(int errorCode, String errMess, BaseResponse response) {
                        e.onNext(new JSONObject());
                    }
                }));
    }

    /**
     * 获取应用程序上下文
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * 获取已绑定的设备列表
     */
    public List<DeviceInfo> getBondedDeviceInfo() {
        return PreferenceStorage.getBondedDeviceInfo();
    }

    public Config getConfig() {
        return config;
    }

    /**
     * 获取所有产品信息
     */
    public List<Product> getProducts() {
        return products;
    }

    /**
     * 初始化SDK
     */
    public void init(Context context, Config config) {

        // A null argument or a repeat call only logs a warning; nothing is thrown.
        if (context == null || config == null || init) {
            LSLog.w("init failed", LSLog.LogType.CODE_LEVEL);
            return;
        }
        LSLog.setDebug(config.isDebug());
        this.config = config;
        // The application context is kept rather than the given one, so the singleton does not
        // hold on to an activity.
        appContext = context.getApplicationContext();

        if (isDependenceBle()) {
            // initBluetoothSDK later passes this static field to the Bluetooth manager.
            ApplicationContext.context = appContext;
        }

        PreferenceStorage.init(appContext);
        Router.getInstance().init(appContext);
        ApplicationHolder.setmApplication(appContext);
        ImageUtil.init(appContext);
        LSLog.init(appContext);
        LSWebViewManager.getInstance().setDebug(config.isDebug());

        if (isDependenceShare()) {
            // The cast relies on the application context being an Application instance.
            SocialSdk.getInstance().init((Application) appContext, config.getShareConfig());
        }

        // Set last, so if a helper init above throws, init stays false and a later call can retry.
        init = true;
        LSLog.i("init success", LSLog.LogType.CODE_LEVEL);
    }

    /**
     * 是否依赖蓝牙模块
     */
    public boolean isDependenceBle() {
        try {
            // Loading the class by name checks whether the optional Bluetooth module is linked in;
            // the check runs again on every call.
            Class.forName("com.calrovia.android.ble.core.application.BleDeviceManager");
        } catch (Exception e) {
            LSLog.w("ble init fail", LSLog.LogType.CODE_LEVEL);
            return false;
        }
        return true;
    }

    /**
     * 是否依赖分享模块
     */
    public boolean isDependenceShare() {
        try {
            Class.forName("d.h.socialshare.SocialSdk");
        } catch (Exception e) {
            LSLog.w("share init fail", LSLog.LogType.CODE_LEVEL);
            return false;
        }
        return true;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * 登录
     */
    public void login(String userId,
                      boolean append,
                      Consumer<LoginState> consumer) {

        // Unlike the registration methods, login before init returns silently and the consumer is
        // never called.
        if (!init) {
            LSLog.w("login failed, please init", LSLog.LogType.CODE_LEVEL);
            return;
        }

        // Each flatMap waits for the step before it to emit, so the steps run strictly in
        // sequence.
        syncConfig()
                .flatMap(appConfig -> {
                    // An empty object means the config request failed, and the API domain is left
                    // as it is.
                    if (!appConfig.isEmpty()) {
                        LSWebViewManager.getInstance().setConfig(appConfig);
                        try {
                            // Reads the section named by tn and its onlineApi or betaApi entry; a
                            // missing section throws, the exception is ignored, and the domain
                            // stays unchanged.
                            String api = appConfig
                                    .getJSONObject(config.getTn())
                                    .getString(config.isOnline() ? "onlineApi" : "betaApi");
                            if (!TextUtils.isEmpty(api)) {
                                DefaultApiDispatcher.changeDomain(api);
                            }
                        } catch (Exception ignore) {}
                    }
                    // The server timestamp from this step is passed into the login request below.
                    return DeviceNetManager.getInstance().syncTime();
                })
                .flatMap(timeStamp -> DeviceNetManager
                        .getInstance()
                        .login(config.getAppKey(),
                                config.getAppSecret(),
                                userId,
                                append,
                                timeStamp))
                .flatMap(loginEntity -> {
                    this.userId = loginEntity.getUserId();
                    this.accessToken = loginEntity.getAccessToken();
                    this.associatedId = userId;
                    // The credentials go into the ApplicationContext params only when the
                    // Bluetooth module is present.
                    if (isDependenceBle()) {
                        ApplicationContext.putParams("userId", this.userId);
                        ApplicationContext.putParams("appKey", config.getAppKey());
                        ApplicationContext.putParams("appSecret", config.getAppSecret());
                        ApplicationContext.putParams("associatedId", userId);
                        ApplicationContext.putParams("accessToken", this.accessToken);
                    }
                    if (isDependenceBle()) {
                        return DeviceNetManager
                                .getInstance()
                                .syncDownload(0);
                    }
                    // Without Bluetooth no device download happens; an empty SyncFromServerData is
                    // emitted so the chain still reaches the subscriber.
                    return Observable.create((ObservableOnSubscribe<SyncFromServerData>) e -> e.onNext(new SyncFromServerData()));
                })
                .doOnNext((Consumer<SyncFromServerData>) syncFromServerData -> {

                    // Without Bluetooth nothing is cached and loadAllProduct is not run, so
                    // getProducts stays null.
                    if (!isDependenceBle()) {
                        return;
                    }

                    // 缓存设备列表信息
                    Stream.of(syncFromServerData.toDeviceInfoList()).forEach(deviceInfo -> {
                        // Each downloaded device is marked as bonded by its MAC, and its info is
                        // cached under the same MAC.
                        PreferenceStorage.addBondDevice(deviceInfo.getMac());
                        PreferenceStorage.cacheDeviceInfo(deviceInfo.getMac(), deviceInfo);
                    });

                    // 缓存设备配置信息
                    List<DeviceSetting> settings = syncFromServerData.getDeviceSettings();
                    if (settings != null) {
                        Stream.of(settings).forEach(setting -> {
                            DeviceSetting old = PreferenceStorage.getDeviceSetting(setting.getDeviceId(), setting.getSettingClass());
                            // A setting is written only when it is new or its content differs, and
                            // writing clears its upload flag; a setting equal to the cached one
                            // leaves the cache and flag unchanged.
                            if (old == null || !old.getContent().equals(setting.getContent())) {
                                setting.setUploadFlag(false);
                                PreferenceStorage.cacheDeviceSettings(setting);
                            }
                        });
                    }

                    loadAllProduct();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SyncFromServerData>) syncFromServerData -> {
                    // The Bluetooth SDK is started only after the credentials above have been
                    // stored.
                    initBluetoothSDK();
                    LSWebViewManager.getInstance().init(this.userId, this.accessToken, config.getTn(), config.getAppType());
                    // login becomes true only here, after the Bluetooth SDK and the web view have
                    // been set up.
                    this.login = true;
                    LSLog.i("login success", LSLog.LogType.CODE_LEVEL);
                    try {
                        // The message is stored on the shared enum constant, and an exception from
                        // the consumer is caught here so it does not reach the error handler.
                        LoginState.SUCCESS.setMsg("登录成功");
                        consumer.accept(LoginState.SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // An error from any step ends up here, and the consumer receives FAIL carrying
                    // the throwable's message.
                    LSLog.w(throwable.getMessage(), LSLog.LogType.CODE_LEVEL);
                    try {
                        throwable.printStackTrace();
                        LoginState.FAIL.setMsg(throwable.getMessage());
                        consumer.accept(LoginState.FAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 登出
     */
    public void logout() {
        // Only the login flag is cleared; the user id, token and products are kept until the next
        // login overwrites them.
        if (!login) {
            return;
        }
        if (isDependenceBle()) {
            // Releases Bluetooth resources; the next successful login calls initBluetoothSDK
            // again.
            BleDeviceManager.getDefaultManager().releaseResource();
        }
        login = false;
        LSLog.i("logout success", LSLog.LogType.CODE_LEVEL);
    }

    /**
     * 打开页面
     *
     * @param page   指定页面
     * @param params 进入页面所需要的参数
     */
    public void openPage(Page page, Map<String, String> params) {
        if (!login) {
            return;
        }
        // Params are stored before the URL is built and pushed; openPage(Page) passes null here.
        LSWebViewManager.getInstance().setQueryParams(params);
        // The URL is built asynchronously.
        page.getUrl().subscribe((Consumer<String>) url -> Router.getInstance().push(url));
    }

    /**
     * 注册JS桥接处理器
     */
    public void registerBridgeHandler(String functionName, BridgeHandler handler) {
        LSWebViewManager.getInstance().registerBridgeHandler(functionName, handler);
    }

    /**
     * 此方法只在login成功后才能调用
     */
    public void registerConnectionStatusReceiver(ConnectionStateReceiver callBack) {
        // Throws when not logged in, but returns silently without the Bluetooth module once the
        // login check passes.
        if (!login) {
            throw new IllegalStateException("unLogin");
        }
        if (!isDependenceBle()) {
            return;
        }
        BleDeviceManager.getDefaultManager().registerConnectionStatusReceiver(callBack);
    }

    /**
     * 注册测量数据Consumer, 此方法在sdk init之后调用
     */
    public void registerMeasureDataReceiver(Consumer<List<AbstractMeasureData>> consumer) {
        // Only init is needed, so listeners can be added before login; they get data once the
        // Bluetooth SDK starts after login.
        if (!init) {
            throw new IllegalStateException("unInitialized");
        }
        receiver.registerMeasureDataReceiver(consumer);
    }

    /**
     * 注销JS桥接处理器
     */
    public void unRegisterBridgeHandler(String functionName) {
        LSWebViewManager.getInstance().unRegisterBridgeHandler(functionName);
    }

    /**
     * 此方法只在login成功后才能调用
     */
    public void unRegisterConnectionStatusReceiver(ConnectionStateReceiver callBack) {
        if (!login) {
            throw new IllegalStateException("unLogin");
        }
        if (!isDependenceBle()) {
            return;
        }
        BleDeviceManager.getDefaultManager().unRegisterConnectionStatusReceiver(callBack);
    }


    /**
     * 此方法在sdk init之后调用
     */
    public void unRegisterMeasureDataReceiver(Consumer<List<AbstractMeasureData>> receiver) {
        if (!init) {
            throw new IllegalStateException("unInitialized");
        }
        // The parameter shadows the field, so the field is reached through this.
        this.receiver.removeMeasureDataReceiver(receiver);
    }

    /**
     * 更新配置文件, 仅在依赖了蓝牙模块时生效
     *
     * @param mac          设备mac
     * @param config       需要更新的配置信息
     * @param statusCallback 更新回调
     */
    public void updateConfig(String mac, AbstractConfig config, Consumer<ConfigStatus> statusCallback) {
        updateConfig(mac, config, OperateType.UPDATE, statusCallback);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserInfo userInfo, Consumer<Boolean> consumer) {

        // Throws when not logged in, while a null userInfo below returns without calling the
        // consumer.
        if (!login) {
            throw new IllegalStateException("unLogin");
        }

        if (userInfo == null) {
            return;
        }

        // associatedId is the caller's id saved at login, not the server user id.
        DeviceNetManager.getInstance().updateUserInfo(
                config.getAppKey(),
                config.getAppSecret(),
                userInfo,
                associatedId
        ).subscribe(consumer);
    }

    /**
     * 更新配置文件, 仅在依赖了蓝牙模块时生效
     *
     * @param mac            设备mac
     * @param config         需要更新的配置信息
     * @param type         操作类型，更新/移除，默认值为更新
     * @param statusCallback 更新回调
     */
    public void updateConfig(String mac,
                             AbstractConfig config,
                             OperateType type,
                             Consumer<ConfigStatus> statusCallback) {
        if (!isDependenceBle()) {
            return;
        }
        // This is read before the update; a MAC with no bonded entry skips the local config
        // store, but the status callback is still invoked.
        DeviceInfo deviceInfo = PreferenceStorage.getBondedDeviceInfoByMac(mac);
        BleDeviceManager.getDefaultManager().updateConfig(mac, config, configStatus -> {
            // The local config store changes only on SUCCESS with a bonded device; a null type
            // counts as UPDATE, and DELETE removes the config for that device id.
            if (configStatus == ConfigStatus.SUCCESS && deviceInfo != null) {
                if (type == null || type == OperateType.UPDATE) {
                    ConfigsRepository.saveConfig(deviceInfo.getDeviceId(), config);
                } else {
                    ConfigsRepository.deleteConfig(deviceInfo.getDeviceId(), config);
                }
            }
            // The callback gets every status, including failures and unbonded MACs.
            if (statusCallback != null) {
                statusCallback.accept(configStatus);
            }
        });
    }

    /**
     * 打开指定页面
     *
     * @param page 指定页面
     */
    public void openPage(Page page) {
        openPage(page, null);
    }

    public enum OperateType {
        UPDATE, DELETE
    }

    /**
     * The message field lives on the constant, so it is shared by all login calls and holds the
     * last message set.
     */
    public enum LoginState {
        SUCCESS, FAIL;

        String msg = "";

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
