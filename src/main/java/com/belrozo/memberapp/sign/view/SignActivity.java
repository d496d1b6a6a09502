/*
 * Runs the sign-in screen: it shows the user's position on a fixed Baidu map, turns that position
 * into a street and region by reverse geocoding, and lets the user submit a sign record once the
 * position and sign status are both known. onCreate sets up the map controller and the search
 * module, then loadData fetches the sign status in the background. When that task ends it starts
 * the location client, the marker layer and the popup. Location fixes and geocode results then
 * arrive through callbacks that share the flags isGetStatus, isSign, hasLocateData, isOpenGPS and
 * isSubmitting. Those flags decide whether the sign button is enabled and whether a tap submits
 * anything.
 */
package com.belrozo.memberapp.sign.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.DisplayField;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.RoboApplication;
import com.belrozo.memberapp.common.beans.ESBCommonResult;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.sign.beans.RetrieveSignStatusResult;
import com.belrozo.memberapp.sign.service.SignService;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 这是在签到页面执行的
 * 
 */
@ContentView(R.layout.sign_act_sign)
public class SignActivity extends BaseActivity {

    /**
     * Injected from the layout; the activity's pause, resume, destroy and state-saving events are
     * all forwarded to this view further down.
     */
    @InjectView(R.id.bmapView)
    private MapView mMapView;// MapView 是地图主控件
    @InjectView(R.id.sign_current_position)
    private DisplayField currentPostion;
    @InjectView(R.id.saveLocation)
    private Button saveLocationBtn;
    @InjectView(R.id.sign_region)
    private DisplayField region;
    @InjectView(R.id.sign_status)
    private DisplayField status;

    @Inject
    private SignService signService;
    @Inject
    private SecurityModel securityModel;

    @InjectResource(R.string.my_address)
    private String myAddress;
    @InjectResource(R.string.sign_sign_position)
    private String curSignAddr;
    @InjectResource(R.string.had_sign)
    private String hadSign;
    @InjectResource(R.string.no_sign)
    private String noSign;

    /**
     * Nothing in this class assigns mLon1 or mLat1, so the first centre set when the status task
     * ends is GeoPoint(0, 0).
     */
    double mLon1 = 0.0;
    double mLat1 = 0.0;
    /**
     * Stays null until intLocClient creates it; the location listener writes into it and the
     * overlay's tap handler reads it to place the popup.
     */
    private LocationData locData = null;

    // 百度地图
    private RoboApplication app;
    private MapController mMapController;
    // UI相关
    private View viewCache;// view缓存
    private TextView popupText;
    private PopupOverlay pop = null;// 弹出泡泡图层，浏览节点时使用
    /**
     * Created with the activity but only registered with a LocationClient inside intLocClient.
     */
    private MyLocationListenner myListener = new MyLocationListenner();// 定位监听
    private LocationClient mLocClient;
    private locationOverlay myLocationOverlay = null;// 基准图层对象
    // 用户签到的信息
    private String address;// 地址
    private LoginResult loginResult;
    /**
     * Starts true, so the sign button cannot be enabled until the status lookup has actually
     * returned "N".
     */
    private boolean isSign = true;
    /**
     * Set by the first location fix; it limits the animate-and-geocode step to that fix and is one
     * of the conditions for enabling the sign button.
     */
    private boolean hasLocateData = false;// 是否已经定位过一次了
    /**
     * True only after the server answered "Y" or "N"; any other answer, or an exception, leaves it
     * false and the button stays disabled.
     */
    private boolean isGetStatus = false;// 是否已经获取签到状态
    private MKSearch mSearch = null;// 搜索模块
    private MKMapViewListener mMapListener = null;
    /**
     * Reset to true in every onStart and cleared when the GPS dialog is shown; signBtnOnClick
     * ignores taps while it is false.
     */
    private boolean isOpenGPS = true;// 是否打开GPS
    /**
     * Guards against duplicate submissions: set just before the submit task runs and cleared when
     * that task finishes.
     */
    private boolean isSubmitting = false;// 签到提交中
    private CustomDialog noOpenGPSDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: iniMapSetting creates the shared BMapManager that
        // initMKSearch hands to mSearch.init. loadData comes last because its completion uses both
        // mMapController and mSearch.
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        iniMapSetting();
        initMKSearch();
        loadData();
    }

    /**
     * Runs each time the screen becomes visible, including on return from the location settings
     * screen, so GPS is checked again after the user may have turned it on.
     */
    protected void onStart() {
        super.onStart();
        isOpenGPS = true;
        if (!ValidationUtils.isOPenGPS(this)) {
            // The dialog offers only a confirm button, because cancel is hidden. Confirming closes
            // the dialog and opens the system location settings.
            noOpenGPSDialog = new CustomDialog(this, R.style.MyDialog);
            noOpenGPSDialog.show();
            noOpenGPSDialog.setCancelVisabel(false);
            noOpenGPSDialog.getMessageTextView().setText(HtmlUtil.setResourcesContext(getApplicationContext())
                    .add("请在系统设置中打开\"", R.color.contents_text)
                    .add("定位服务", R.color.blue_number)
                    .add("\"来确定您的签到位置。", R.color.contents_text).getSpanned());
            noOpenGPSDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noOpenGPSDialog.cancel();
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),0);

                }
            });
            isOpenGPS = false;
        }
    }
    /**
     * 签到纪录
     * 
     * @param view
     */
    public void signRecordBtnOnClick(View view) {
        Intent intent = new Intent(this, AssistantSignRecordActivity.class);
        startActivity(intent);
    }
    /**
     * 加载数据
     */
    private void loadData() {
        // Without a stored profile nothing else happens: no status is fetched, and the location
        // client, overlay and popup are never set up.
        loginResult = securityModel.getUserProfile();
        if (null != loginResult) {
            BaseAsyncTask<RetrieveSignStatusResult> task = new BaseAsyncTask<RetrieveSignStatusResult>(this) {
                @Override
                public RetrieveSignStatusResult doRequest() {
                    return signService.retrieveSignStatus(loginResult.getPhoneNumber());
                }
                @Override
                protected void handleResult(RetrieveSignStatusResult result) {
                    // "Y" means already signed and "N" means not signed. Any other status clears
                    // both flags. A null return object leaves the flags at their current values,
                    // which are isSign true and isGetStatus false on first load.
                    if (result.getReturnObject() != null) {
                        if ("Y".equals(result.getReturnObject().getStatus())) {
                            isSign = true;
                            isGetStatus = true;
                        } else if ("N".equals(result.getReturnObject().getStatus())) {
                            isSign = false;
                            isGetStatus = true;
                        } else {
                            isSign = false;
                            isGetStatus = false;
                        }
                    }
                }
                @Override
                protected void onException(Exception e) throws RuntimeException {
                    // A failed lookup is treated as unknown status, so the button stays disabled
                    // and the status label is left unchanged.
                    super.onException(e);
                    isGetStatus = false;
                    isSign = false;
                }
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // Map setup waits for the status task so that initOverlay can read isGetStatus
                    // and isSign. intLocClient must run before initOverlay because it creates the
                    // locData object the overlay is given.
                    intLocClient();// 打开定位服务
                    initOverlay();// 标记Marker
                    initPopup();
                    GeoPoint p1;
                    // Degrees are converted to integer microdegrees; for example, 31.23 becomes
                    // 31230000.
                    p1 = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
                    mMapController.setZoom(15);
                    mMapController.setCenter(p1);
                    // The result arrives in onGetAddrResult. If no location fix has happened yet,
                    // hasLocateData is still false and that result cannot enable the button.
                    mSearch.reverseGeocode(p1);
                    mMapView.refresh();
                }
            };
            task.execute();
        }
    }
    /**
     * 初始化弹出菜单
     */
    private void initPopup() {
        // Inflated without a parent; the text view is only used to render a bitmap for the popup
        // in dispatchTap.
        viewCache = getLayoutInflater().inflate(R.layout.account_act_text_cache, null);
        popupText = (TextView) viewCache.findViewById(R.id.textcache);
        PopupClickListener popListener = new PopupClickListener() {
            @Override
            public void onClickedPopup(int index) {

            }
        };
        // Clicks on the popup are ignored, because the listener's body is empty.
        pop = new PopupOverlay(mMapView, popListener);
    }
    /**
     * 初始化地图参数
     */
    private void iniMapSetting() {
        app = (RoboApplication) this.getApplication();
        // The manager lives on the application object, so it is created and initialised once per
        // process and then reused by later screens.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(getApplicationContext());
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.mBMapManager.init(new RoboApplication.MyGeneralListener());
        }
        // With clicks, drags and double-tap zoom turned off, the map moves only through code:
        // setCenter when the status task ends, and animateTo on the first fix.
        mMapController = mMapView.getController();
        mMapController.enableClick(false);// 禁用地图的单击响应
        mMapController.setZoom(14);// 设置地图zoom级别
        mMapController.setScrollGesturesEnabled(false);// 设置是否允许拖动地图
        mMapController.setZoomWithTouchEventCenterEnabled(false);
        mMapView.setDoubleClickZooming(false);
    }

    /**
     * 地图标记层
     */
    public void initOverlay() {
        // Clearing first keeps a second call from stacking a second location layer on the map.
        List<Overlay> lastOverLays = mMapView.getOverlays();
        if (lastOverLays != null)
            lastOverLays.clear();

        myLocationOverlay = new locationOverlay(mMapView);
        myLocationOverlay.setMarker(getResources().getDrawable(R.drawable.icon_map_pin02));

        // 设置定位数据
        myLocationOverlay.setData(locData);
        // 添加定位图层
        mMapView.getOverlays().add(myLocationOverlay);
        // The label changes only when the status is known. "Not signed" keeps the layout's default
        // colour, and only "signed" is coloured blue.
        if (isGetStatus) {
            if (isSign) {
                status.setValueText(hadSign);
                status.setValueTextColor(getResources().getColor(R.color.blue_number));
            } else {
                status.setValueText(noSign);
            }
        }
    }

    @Override
    protected void onPause() {
        // Lifecycle events go to the MapView alongside the activity's own handling.
        mMapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // The client is null if loadData never reached intLocClient, for example when there was no
        // user profile.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView.destroy();
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 打开LocationClient的定位服务
     */
    private void intLocClient() {
        // A new client is created on each call; it is called only once, from the status task's
        // completion in loadData.
        mLocClient = new LocationClient(this);
        locData = new LocationData();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Fixes come back as latitude/longitude, and the listener converts them to microdegrees
        // for GeoPoint.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Location updates are requested every 1000 ms for as long as the client runs. It is
        // stopped in onDestroy.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 由坐标来得到地址信息 定义MKSearch，设置回调接口，并设置地图状态信息
     */
    private void initMKSearch() {
        // 初始化mSearch
        mSearch = new MKSearch();
        // Only the reverse-geocode callback does any work; every other search callback is empty.
        mSearch.init(app.mBMapManager, new MKSearchListener() {
            @Override
            public void onGetPoiResult(MKPoiResult res, int type, int error) {
            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult res, int error) {
            }

            @Override
            public void onGetShareUrlResult(MKShareUrlResult res, int type, int error) {
            }

            @Override
            public void onGetPoiDetailSearchResult(int type, int error) {
            }

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
            }

            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
            }
            // ReverseGeoCode搜索回调函数
            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {
                if (res.type == 1) {// 反地理编码结果
                    // Kept as the address that signBtnOnClick submits; it stays null until the
                    // first reverse-geocode result arrives.
                    address = res.strAddr;
                    // Street and number are joined with no separator, and city and district are
                    // joined the same way.
                    currentPostion.setValueText(res.addressComponents.street + res.addressComponents.streetNumber);
                    region.setValueText(res.addressComponents.city + res.addressComponents.district);
                    if (!isGetStatus) {// 还没有获取到状态
                        return;
                    } else {
                        // 如果已经获取签到状态并且不是已签到状态则按钮可点
                        if (hasLocateData && !isSign) {
                            // The button is enabled only when all three hold: the status is known,
                            // a location fix has happened, and the user has not signed. A status
                            // of "N" followed by the first fix's geocode result is the path that
                            // reaches this line.
                            saveLocationBtn.setBackgroundResource(R.drawable.points_btn_blue_selector);
                            saveLocationBtn.setClickable(true);
                        }
                    }
                }
            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
            }
        });
        // Every map-view callback is empty; the listener is only registered with the map.
        mMapListener = new MKMapViewListener() {
            /**
             * 地图移动完成时的操作
             */
            @Override
            public void onMapMoveFinish() {
            }
            /**
             * 点下某个地图兴趣点时的事件
             */
            @Override
            public void onClickMapPoi(MapPoi mapPoiInfo) {
            }
            /**
             * 获取地图截图时的回调
             */
            @Override
            public void onGetCurrentMap(Bitmap b) {
            }
            /**
             * 地图完成带动画的操作（如：animationTo()）后，此接口被回调
             */
            @Override
            public void onMapAnimationFinish() {
            }

            /**
             * 地图的初始化比较耗时，在地图未初始化完成时调用地图相关操作的接口都不会生效。 可以在此接口中执行地图相关操作
             */
            @Override
            public void onMapLoadFinish() {
            }

        };
        mMapView.regMapViewListener(RoboApplication.getInstance().mBMapManager, mMapListener);
    }
    /**
     * 签到点的点击事件
     * 
     * @param view
     */
    public void signBtnOnClick(View view) {
        // A tap while a sign submission is still running, or while GPS is off, returns without
        // submitting.
        if (isSubmitting || !isOpenGPS) {// 防止连续点击
            // The address sent is whatever the latest geocode result left in the address field,
            // and that may still be null.
            return;
        }
        // The profile is read again for each tap; this local copy hides the field of the same
        // name.
        final LoginResult loginResult = securityModel.getUserProfile();
        if (null != loginResult) {
            BaseAsyncTask<ESBCommonResult> asyncTask = new BaseAsyncTask<ESBCommonResult>(this) {
                @Override
                public ESBCommonResult doRequest() {
                    return signService.submitSignData(loginResult.getPhoneNumber(), loginResult.getFullName(),
                            loginResult.getStoreNo(), loginResult.getStoreName(), address);
                }
                @Override
                protected void handleResult(ESBCommonResult result) {
                    // Any result handed here is shown as signed, and the button is greyed out and
                    // made unclickable.
                    status.setValueText(hadSign);
                    status.setValueTextColor(getResources().getColor(R.color.blue_number));
                    saveLocationBtn.setBackgroundResource(R.drawable.button_gray_normal);
                    saveLocationBtn.setClickable(false);
                }
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    isSubmitting = false;
                }
            };
            // Set before execute so that a second tap during the request returns early; the task's
            // completion clears it again.
            isSubmitting = true;
            asyncTask.execute();
        }
    }

    /**
     * 定位图层，点击时弹出当前位置
     *
     */
    private class locationOverlay extends MyLocationOverlay {
        public locationOverlay(MapView mapView) {
            super(mapView);
        }
        @Override
        protected boolean dispatchTap() {
            // The popup shows the fixed my_address text, not the geocoded address, and is placed
            // at the latest fix stored in locData.
            popupText.setBackgroundResource(R.drawable.annotation_popup);
            popupText.setText(myAddress);
            pop.showPopup(BMapUtil.getBitmapFromView(popupText), new GeoPoint((int) (locData.latitude * 1e6),
                    (int) (locData.longitude * 1e6)), 8);
            return true;
        }
    }

    /**
     * 百度地图定位监听
     * 
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is skipped entirely, including the one-time centring below.
            if (location == null) {
                return;
            }
            // An exception here is only logged, so the first-fix block below still runs.
            try {
                locData.latitude = location.getLatitude();
                locData.longitude = location.getLongitude();
                locData.accuracy = location.getRadius();
                locData.direction = location.getDerect();
                // 更新图层数据执行刷新后生效
                myLocationOverlay.setData(locData);
                if (mMapView != null) {
                    mMapView.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!hasLocateData) {// 如果没有查询定位数据
                GeoPoint ptCenter;
                // Happens once: a first fix at 31.23, 121.47 gives GeoPoint(31230000, 121470000).
                // The map animates to that point and it is geocoded, which can then enable the
                // sign button.
                ptCenter = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
                mMapController.animateTo(ptCenter);
                // 查询当前位置的地址
                mSearch.reverseGeocode(ptCenter);
                hasLocateData = true;
            }
        }
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.sign;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        // The home button navigates up to the parent screen, and the item is still passed on to
        // the superclass.
        case android.R.id.home:
            NavUtils.navigateUpFromSameTask(this);
            break;
        default:
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
