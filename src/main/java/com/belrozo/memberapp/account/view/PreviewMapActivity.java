/*
 * Shows a store's position on a Baidu map next to the device's live location, and lets the user
 * save the last reverse-geocoded point as the store's coordinates. onCreate sets up the
 * application-wide BMapManager, the map controller and the search and map listeners. Each onStart
 * reloads store info from SecurityModel, restarts location, rebuilds overlays and the popup, then
 * centres on the stored coordinates and reverse-geocodes them. Reverse-geocode results, triggered
 * by start, map moves, the locate icon or the first location fix, fill the Longitude/Latitude
 * strings that saveLocationBtnClick sends to AccountService. initMKSearch depends on app set by
 * iniMapSetting, and the overlays read locData created by intLocClient.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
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
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.RoboApplication;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 门店地址地图预览：显示门店位置和当前定位，并可将当前位置保存为门店坐标
 */
@ContentView(R.layout.account_act_preview_map)
public class PreviewMapActivity extends BaseActivity {

	@InjectView(R.id.storeName)
	private DisplayField storeName;

	@InjectView(R.id.storeArea)
	private DisplayField storeArea;

	@InjectView(R.id.storeAdress)
	private DisplayField storeAdress;
	// 定位相关
	private LocationClient mLocClient;
	// 弹出泡泡
	private PopupOverlay pop = null;
	private TextView popupText = null;
	private View viewCache = null;

	/**
	 * Store coordinates in degrees. They start at 0.0 and are replaced only by parsed store values
	 * or by a successful save.
	 */
	double mLon1 = 0.0;
	double mLat1 = 0.0;
	/**
	 * Last reverse-geocoded point as decimal-degree text. It is null until the first type-1
	 * address result arrives, and it is what the save button sends.
	 */
	private String Latitude;
	private String Longitude;

	// 定位图层
	private locationOverlay myLocationOverlay = null;
	/**
	 * True when the store has usable coordinates. It decides whether the store pin is drawn and
	 * whether the first location fix recentres the map.
	 */
	private boolean isLocated = true;// 是否有定位数据，如果没有显示默认地址和地图中心定位
	// 显示当前选定位置地址
	@InjectView(R.id.currentLocation)
	private TextView currentLocationView;

	// 更改定位图标
	@InjectView(R.id.iconMapLocation)
	private ImageView iconMapLocation;

	/**
	 * Never reset after it becomes true, so the first-fix recentre happens at most once per
	 * activity instance.
	 */
	private boolean hasLocateData = false;

	@Inject
	private AccountService accountService;

	private String provinceName = "";
	private String cityName = "";
	private String countyName = "";

	@Inject
	private SecurityModel securityModel;

	@InjectResource(R.string.current_store_address)
	private String curStoreAddr;

	@InjectResource(R.string.my_address)
	private String myAddress;

	/**
	 * Read from SecurityModel in loadData. A successful save writes the new coordinates back into
	 * this object.
	 */
	private RetrieveStoreInfoResult storeInfo;

	// 定位相关结束

	/**
	 * Icon Overlay
	 */
	private MyOverlay mOverlay;

	private MapController mMapController;

	@InjectView(R.id.bmapView)
	private MapView mMapView;

	/**
	 * 添加操作当前选择的item
	 */
	private OverlayItem mCurItem = null;

	@InjectResource(R.string.address_updated)
	private String addressUpdated;

	/**
	 * 用RoboApplication提供的百度MapManager管理对象来调用MapView
	 */
	private RoboApplication app;

	/**
	 * 搜索相关
	 */
	private MKSearch mSearch = null;

	/**
	 * 地图事件回调监听器
	 */
	private MKMapViewListener mMapListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniMapSetting();
		initMKSearch();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadData();
		intLocClient();// 定位
		initOverlay();
		initPopup();
		// Degrees are scaled to micro-degrees and truncated, e.g. latitude 31.2304 becomes
		// 31230400.
		GeoPoint oc = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
		mMapController.setZoom(15);
		mMapController.setCenter(oc);
		// Geocoding the start centre fills the address line and the saveable coordinates once the
		// result arrives.
		mSearch.reverseGeocode(oc);
		mMapView.refresh();
	}

	/**
	 * 加载超市基本信息
	 */
	private void loadData() {
		securityModel.clearUnSavedStoreInfo();
		storeInfo = securityModel.getStoreInfo();

		if (storeInfo != null) {

			provinceName = storeInfo.getProvinceName();
			cityName = storeInfo.getCityName();
			countyName = storeInfo.getCountyName();
			String name = "";
			// Null parts are skipped and the rest are joined with no separator: province "A", city
			// null and county "C" give "AC".
			if (provinceName != null) {
				name += provinceName;
			}
			if (cityName != null) {
				name += cityName;
			}
			if (countyName != null) {
				name += countyName;
			}
			storeArea.setValueText(name);
			String longitude = storeInfo.getLongitude();
			String latitude = storeInfo.getLatitude();
			// Both values must pass ValidationUtils.hasLngLat. If parsing still fails, isLocated
			// stays true and mLon1/mLat1 keep their previous values.
			if (ValidationUtils.hasLngLat(longitude) && ValidationUtils.hasLngLat(latitude)) {
				isLocated = true;
				try {
					mLon1 = Double.parseDouble(longitude);
					mLat1 = Double.parseDouble(latitude);

				} catch (NumberFormatException e) {
					Log.e("parse lnglat error: " + e.getMessage(), this.getClass().getSimpleName());
				}
			} else {
				isLocated = false;
			}
			storeName.setValueText(storeInfo.getStoreName());
			storeAdress.setValueText(storeInfo.getAddress());
		}
	}

	private void initPopup() {
		setActionBarBackground(BLUE_ACTION_BAR);
		// The popup text view is inflated from its own layout and later turned into a bitmap by
		// BMapUtil for each popup shown.
		viewCache = getLayoutInflater().inflate(R.layout.account_act_text_cache, null);
		popupText = (TextView) viewCache.findViewById(R.id.textcache);

		// 泡泡点击响应回调
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
	}

	private void iniMapSetting() {
		app = (RoboApplication) this.getApplication();
		// The manager is kept on the application object and is created and initialised only when
		// absent, so later creations of this activity reuse it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init(new RoboApplication.MyGeneralListener());
		}
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);

		iconMapLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard covers the time before intLocClient has created locData in onStart.
				if (locData != null && mMapController != null) {
					// 移动到当前定位点并查询其地址
					GeoPoint oc = new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6));
					mMapController.animateTo(oc);
					mSearch.reverseGeocode(oc);
				}
			}
		});
	}

	public void initOverlay() {
		// onStart runs on every return to the activity, so old overlays are cleared first to avoid
		// stacking duplicate location and pin layers.
		List<Overlay> lastOverLays = mMapView.getOverlays();
		if (lastOverLays != null) {
			lastOverLays.clear();
		}
		// 定位图层初始化
		myLocationOverlay = new locationOverlay(mMapView);
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加定位图层
		mMapView.getOverlays().add(myLocationOverlay);
		mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.icon_map_pin01), mMapView);
		if (isLocated) {
			GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
			// The store pin is the first item added, index 0, which is the only index
			// MyOverlay.onTap answers with a popup.
			mCurItem = new OverlayItem(p1, curStoreAddr, "");
			mCurItem.setMarker(getResources().getDrawable(R.drawable.icon_map_pin01));
			mOverlay.addItem(mCurItem);
		}

		// 将overlay 添加至MapView中
		mMapView.getOverlays().add(mOverlay);

	}

	/**
	 * Opens EditAddressActivity on top of this screen. Its public View signature lets it act as a
	 * click handler.
	 */
	public void gotoLocationMap(View view) {
		Intent intent = new Intent(this, EditAddressActivity.class);
		startActivity(intent);

	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// onStart creates a new location client each time, so the current one is stopped here.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		// The MapView is resumed before the superclass, mirroring onPause, which pauses it before
		// the superclass.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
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

	// 定位相关

	// 定位图层显示方式
	private LocationData locData = null;

	/**
	 * Copies each location fix into locData, the object shared with the location overlay and the
	 * locate-icon handler, and then refreshes the map.
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored without touching locData.
			if (location == null)
				return;
			try {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				// 如果不显示定位精度圈，将accuracy赋值为0即可
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				// 更新定位数据
				myLocationOverlay.setData(locData);
				// 更新图层数据执行刷新后生效
				if (mMapView != null)
					mMapView.refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 超市第一次进行定位的时候，就直接返回该定位点的地址
			if (!hasLocateData && !isLocated) {
				GeoPoint oc = new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6));
				mMapController.animateTo(oc);
				mSearch.reverseGeocode(oc);
				hasLocateData = true;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	private void intLocClient() {
		// 定位初始化
		mLocClient = new LocationClient(this);
		// A new LocationData is created on each start, so the overlay built afterwards in
		// initOverlay receives this instance.
		locData = new LocationData();
		// myListener is set at field initialisation, before onCreate, so it is non-null here.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms while the client runs.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	// 定位监听
	private MyLocationListenner myListener = new MyLocationListenner();

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_address;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle presses on the action bar items
		int itemId = item.getItemId();

		switch (itemId) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 初始化地址搜索和地图事件监听
	 */
	private void initMKSearch() {
		mSearch = new MKSearch();
		// The search is bound to app.mBMapManager, so iniMapSetting must have run first.
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			// 百度地址查询
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// 反向地址解析结果
				if (res.type == 1) {
					String strAddr = res.strAddr;
					GeoPoint geoPt = res.geoPt;
					Longitude = String.valueOf(geoPt.getLongitudeE6() / 1E6);
					Latitude = String.valueOf(geoPt.getLatitudeE6() / 1E6);
					currentLocationView.setText("当前位置：" + strAddr);
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

			}
		});
		// 注册地图移动事件
		mMapListener = new MKMapViewListener() {
			@Override
			public void onMapMoveFinish() {
				// After each pan the new centre is reverse-geocoded, so the saveable point follows
				// the map centre.
				GeoPoint center = mMapView.getMapCenter();
				mSearch.reverseGeocode(center);
			}

			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
				if (mapPoiInfo != null) {
					// Tapping a map POI shows its name in a toast and animates the map to that
					// point.
					String title = mapPoiInfo.strText;
					Toast.makeText(PreviewMapActivity.this, title, Toast.LENGTH_LONG).show();
					// 获取当前点坐标为中心
					mMapController.animateTo(mapPoiInfo.geoPt);
				}
			}

			@Override
			public void onMapLoadFinish() {
			}

			@Override
			public void onMapAnimationFinish() {
			}

			@Override
			public void onGetCurrentMap(Bitmap b) {
			}
		};
		mMapView.regMapViewListener(RoboApplication.getInstance().mBMapManager, mMapListener);
	}

	/**
	 * 保存更新位置
	 * 
	 * @param view
	 */
	public void saveLocationBtnClick(View view) {
		// Before any address result there are no coordinates to send, so only a warning is shown.
		if (Longitude == null || Latitude == null) {
			toastWarnMessage("位置更新失败");
			return;
		}
		final BaseAsyncTask<CommonResult> t = new BaseAsyncTask<CommonResult>(this) {
			@Override
			public CommonResult doRequest() {
				// Sends whatever coordinates were last geocoded.
				return accountService.saveStoreLatLng(Longitude, Latitude);/* 调用 service */
			}

			@Override
			protected void handleResult(CommonResult result) {
				// The saved values update storeInfo and the in-memory degrees. The pin is created
				// or moved to the new point.
				storeInfo.setLongitude(Longitude);
				storeInfo.setLatitude(Latitude);
				try {
					mLon1 = Double.parseDouble(Longitude);
					mLat1 = Double.parseDouble(Latitude);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					GeoPoint p = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
					// A store that had no coordinates at start has no pin yet, so one is created
					// and added here.
					if (mCurItem == null) {
						mCurItem = new OverlayItem(p, curStoreAddr, "");
						mCurItem.setMarker(getResources().getDrawable(R.drawable.icon_map_pin01));
						mOverlay.addItem(mCurItem);
					} else {
						mCurItem.setGeoPoint(p);
						mOverlay.updateItem(mCurItem);
					}
					// 重新定位地理坐标
					mMapView.refresh();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					toastWarnMessage("位置更新失败");
				}
				// This toast is shown after the pin update, including after the failure toast in
				// the catch block.
				toastWarnMessage(addressUpdated);
			}
		};
		t.execute();
	}

	/**
	 * Tapping the device-location marker shows the my-address popup over the current fix in
	 * locData.
	 */
	private class locationOverlay extends MyLocationOverlay {
		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			// 此处显示点击出泡泡
			popupText.setBackgroundResource(R.drawable.annotation_popup);
			popupText.setText(myAddress);
			pop.showPopup(BMapUtil.getBitmapFromView(popupText), new GeoPoint((int) (locData.latitude * 1E6),
					(int) (locData.longitude * 1E6)), 8);
			return true;
		}
	};

	/**
	 * 继承自ItemizedOverlay
	 * 
	 */
	public class MyOverlay extends ItemizedOverlay {

		public MyOverlay(Drawable defaultMarker, MapView mapView) {

			super(defaultMarker, mapView);
		}

		/**
		 * Only index 0, the store pin, gets the store-address popup; taps on other items are still
		 * reported as handled.
		 */
		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			if (index == 0) {
				// 此处显示点击出泡泡
				popupText.setBackgroundResource(R.drawable.annotation_popup);
				popupText.setText(curStoreAddr);
				pop.showPopup(BMapUtil.getBitmapFromView(popupText), item.getPoint(), 32);
			}
			return true;
		}

		/**
		 * A tap on empty map hides any popup and returns false, so the tap is not reported as
		 * consumed.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}
	}
}
