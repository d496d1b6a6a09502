/*
 * Lets a store pick and save its position on a Baidu map, using the Baidu location and search
 * SDKs, and does so only when the security model holds store info. onCreate sets things up in a
 * fixed order: getLocated loads the store and decides whether a saved position exists, initMap
 * sets up the map controller, the location client starts periodic fixes, and then the popup,
 * overlays and search are built. Every reverse-geocode result overwrites the Longitude and
 * Latitude strings: from the saved position, the first location fix, the my-location button or the
 * end of a map move. The save button uploads whichever point was geocoded last, then moves the
 * store pin there.
 */
package com.belrozo.memberapp.account.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_location_map)
public class LocationMapActivity extends BaseActivity {

	@InjectResource(R.string.address_updated)
	private String addressUpdated;
	@InjectResource(R.string.my_address)
	private String myAddress;
	@InjectResource(R.string.current_store_address)
	private String curStoreAddr;
	//我的位置按钮
	@InjectView(R.id.iconMapMyLocation)
	private ImageView iconMapMyLocation;
	//地图视图
	@InjectView(R.id.bmapView)
	private MyLocationMapView mMapView;
	//地图控制器
	private MapController mMapController = null;
	// MKMapViewListener 用于处理地图事件回调
	private MKMapViewListener mMapListener = null;
	//定位数据
	private LocationData locData = null;
	//定位SDK的核心类
	private LocationClient mLocClient;
	/**
	 * Receives the periodic fixes from mLocClient once intLocClient registers it.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	//定位图层自定义图层
	private locationOverlay myLocationOverlay = null;
	//弹出窗口
	private PopupOverlay pop = null;
	/**
	 * Popup label that createPopule inflates; both overlays restyle it and turn it into a bitmap
	 * before showing the popup.
	 */
	private TextView popupText = null;
	private View viewCache = null;
	/**
	 * Pin overlay whose only item is mCurItem, which is why MyOverlay treats index 0 as the store
	 * pin.
	 */
	private MyOverlay mOverlay = null;
	private OverlayItem mCurItem = null;
	/**
	 * Store coordinates in degrees as last parsed from text; when parsing fails they keep their
	 * previous value, which at first is 0.0, so the pin lands at 0,0.
	 */
	private double mLon1 = 0.0;
	private double mLat1 = 0.0;
	private MKSearch mSearch = null;
	private RoboApplication app;
	@Inject
	private AccountService accountService;
	@InjectView(R.id.currentLocation)
	private TextView currentLocationView;

	@Inject
	private SecurityModel securityModel;
	/**
	 * Decimal-degree strings of the last reverse-geocoded point, null until the first result
	 * arrives; these are what the save button uploads.
	 */
	private String Longitude;
	private String Latitude;
	
	private RetrieveStoreInfoResult storeInfo;

	/**
	 * True while there is a position to show; getLocated clears it when the store has no saved
	 * coordinates, and the first location fix sets it back, so only that fix moves the map.
	 */
	private boolean isLocated = true;
	
	//单击保存按钮
	public void saveLocationBtnClick( View v ) {
		// Nothing to save until a reverse-geocode result has filled in both coordinates; without
		// store info the map is never set up, so that result never arrives.
		if (Longitude == null || Latitude == null) {
			return;
		}
		// Uploads the last geocoded point off the UI thread; handleResult then copies it into the
		// cached storeInfo and moves the store pin there.
		new BaseAsyncTask<CommonResult>(this) {
			@Override
			public CommonResult doRequest() {
				return accountService.saveStoreLatLng(Longitude, Latitude);
			}

			@Override
			protected void handleResult(CommonResult result) {
				storeInfo.setLongitude(Longitude);
				storeInfo.setLatitude(Latitude);
				try {
		            mLon1 = Double.parseDouble(Longitude);
		            mLat1 = Double.parseDouble(Latitude);
	            } catch (NumberFormatException e) {
	            	e.printStackTrace();
	            } 
				try {
		    		// GeoPoint takes microdegrees: a latitude of 31.2304 becomes (int)(31.2304 *
		    		// 1E6) = 31230400, truncated toward zero.
		    		GeoPoint p =  new GeoPoint( (int)(mLat1 * 1E6), (int)(mLon1 * 1E6));
		    		// A store that had no saved position gets its first pin here; later saves only
		    		// move the existing item.
		    		if( mCurItem == null ) {
		    			mCurItem = new OverlayItem(p, curStoreAddr, "");
			        	mCurItem.setMarker(LocationMapActivity.this.getResources().getDrawable(R.drawable.icon_map_pin01));
			        	mOverlay.addItem(mCurItem);
		    		} else {
		    			mCurItem.setGeoPoint(p);
			        	mOverlay.updateItem(mCurItem);
		    		}
		    		// Overlay changes show up only after refresh.
		    		mMapView.refresh();
				} catch (NumberFormatException e) {
		        	e.printStackTrace();
					toastWarnMessage("位置更新失败");
		        } 
				toastWarnMessage(addressUpdated);
			}
		}.execute();
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without store info nothing is set up, so the map stays bare, mLocClient stays null and
		// no geocode result ever fills the coordinates to save.
		if (securityModel.getStoreInfo() != null) {
			// Order matters: initMap sets app, which initMKSearch reads for the map manager, and
			// intLocClient creates locData, which initOverlay hands to the location overlay.
			getLocated();
			initMap();	
			intLocClient();
			createPopule();
			initOverlay();
			initMKSearch();
			//如果设置了历史位置, 则直接显示历史位置并添加图层
			if(isLocated) {
	            try {
		            mLon1 = Double.parseDouble(storeInfo.getLongitude());
		            mLat1 = Double.parseDouble(storeInfo.getLatitude());
	            } catch (NumberFormatException e) {
		            Log.e("parse lnglat error: " + e.getMessage(), getClass().getSimpleName());
	            } 
	        	// Centering on the saved point and reverse-geocoding it fills Longitude and
	        	// Latitude, so saving at once sends the saved position again.
	        	GeoPoint oc = new GeoPoint( (int)(mLat1 * 1E6), (int)(mLon1 * 1E6));
	        	mCurItem = new OverlayItem(oc, curStoreAddr, "");
	        	mCurItem.setMarker(LocationMapActivity.this.getResources().getDrawable(R.drawable.icon_map_pin01));
	        	mOverlay.addItem(mCurItem);
	    		mMapController.setCenter( oc );
	    		//搜索地址
	    		mSearch.reverseGeocode(oc);
			}
    		mMapView.refresh();
		}
    }
	/**
	 * 判断门店是否有经纬度
	 * 有则说明有历史设置的位置 , 显示为历史位置
	 * 否则, 显示当前位置
	 */
	private void getLocated() {
	    storeInfo =  securityModel.getStoreInfo();
		// Both coordinates must pass ValidationUtils.hasLngLat; if either fails, the map instead
		// waits for the device's first fix.
		if ( ! (ValidationUtils.hasLngLat(storeInfo.getLongitude()) && ValidationUtils.hasLngLat(storeInfo.getLatitude())) ) {
			isLocated = false;
		}
	    
    }
	
	/**
	 * 初始化MKSearch
	 */
	private void initMKSearch() {
		mSearch = new MKSearch();
        // Of all the search callbacks, only the reverse-geocode one does any work.
        mSearch.init(app.mBMapManager,new MKSearchListener(){
			@Override
			public void onGetAddrResult(MKAddrInfo res, int iError) {
				//反地理编码结果
				if (res.type == 1 ) {
					String strAddr = res.strAddr;
					GeoPoint geoPt = res.geoPt;
					// E6 values convert back to degrees, so getLongitudeE6() of 121473700 gives
					// "121.4737".
					Longitude = String.valueOf(((double)geoPt.getLongitudeE6()/1E6));
					Latitude = String.valueOf(((double)geoPt.getLatitudeE6()/1E6));
					currentLocationView.setText("当前位置：" + strAddr);
				}
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) { }
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) { }
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) { }
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) { }
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) { }
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) { }
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) { }
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) { }        	
        });
        //实现MKMapViewListener接口
        mMapListener = new MKMapViewListener() {
			@Override
			public void onMapMoveFinish() {
				// When the map stops moving, its center is geocoded, so the point to save follows
				// the map center rather than the pin.
				GeoPoint center = mMapView.getMapCenter();
				mSearch.reverseGeocode(center);
			}
			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
				String title = "";
				// A tapped POI shows its name and the map animates to it.
				if (mapPoiInfo != null) {
					title = mapPoiInfo.strText;
					Toast.makeText(LocationMapActivity.this,title,Toast.LENGTH_LONG).show();
					//移动地图到该点
					mMapController.animateTo(mapPoiInfo.geoPt);
				}
			}
			@Override
			public void onGetCurrentMap(Bitmap b) { }
			@Override
			public void onMapAnimationFinish() { }
			@Override
			public void onMapLoadFinish() { }
       };
       mMapView.regMapViewListener(RoboApplication.getInstance().mBMapManager, mMapListener);
	}

	/**
	 * 初始化LocationClient
	 */
	private void intLocClient() {
	    // 定位初始化
        mLocClient = new LocationClient(this);
        // locData exists only from here on, which is why the my-location button checks it for
        // null.
        locData = new LocationData();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll gives coordinates in the system the Baidu map draws in, so fixes go straight into
        // GeoPoints.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; each one updates locData and redraws the location overlay.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

	/**
	 * 初始化地图
	 */
	private void initMap() {
		setActionBarBackground(BLUE_ACTION_BAR);
        app = (RoboApplication)this.getApplication();
		// The map manager lives on the application and is created here only if it does not exist
		// yet.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new RoboApplication.MyGeneralListener());
        }
        mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(15f);//初始地图级数
        iconMapMyLocation.setOnClickListener( new View.OnClickListener() {
	        @Override 
	        public void onClick(View v) {
	        	// Ignores taps until both locData and the controller exist.
	        	if ( locData == null || mMapController == null){
	        		return;
	        	}
	    		GeoPoint oc = new GeoPoint((int)(locData.latitude* 1e6), (int)(locData.longitude *  1e6));
	        	//移动地图到该点
	    		mMapController.animateTo( oc );
	    		//搜索地址
	    		mSearch.reverseGeocode(oc);
	        }
        });
	}

	//初始化定位、探针的图片
    public void initOverlay() {
    	//定位图层
    	myLocationOverlay = new locationOverlay(mMapView);
        // Shares the same locData object that the location listener changes, so each fix shows
        // after a refresh.
        myLocationOverlay.setData(locData);
        mMapView.getOverlays().add(myLocationOverlay);
        //探针图层
    	mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.icon_map_pin01), mMapView);
        mMapView.getOverlays().add(mOverlay);
    }
    
    //创建popupoverlay
    public void createPopule() {
    	viewCache = getLayoutInflater().inflate(R.layout.account_act_text_cache, null);
        popupText = (TextView) viewCache.findViewById(R.id.textcache);
        PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) { }
        };
        // The popup goes to MyLocationMapView through a static field, shared by every instance of
        // that class.
        pop = new PopupOverlay(mMapView, popListener);
        //将弹出窗口交给地图视图
        MyLocationMapView.pop = pop;
    }
    
    
    @Override
    protected void onPause() {
        // The map view gets pause and resume only through these forwards from the activity
        // lifecycle.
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
    	//退出时销毁定位
        if (mLocClient != null){
            // mLocClient is null when onCreate found no store info; stopping it ends the stream of
            // fixes before the map view is destroyed.
            mLocClient.stop();
        }
        // 退出时销毁mMapView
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
    
    @Override
	protected int getActionBarTitleResId() {
		return R.string.store_locate;
	}
    
	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// After navigating up, the item is still passed on to the base class.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
    
    //定位SDK监听函数
    private class MyLocationListenner implements BDLocationListener {
    	@Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null){
            	try {
            		// Copies the fix into the shared locData; any exception, such as from an
            		// overlay not yet created, is caught so that the first-fix step below still
            		// runs.
            		locData.latitude = location.getLatitude();
            		locData.longitude = location.getLongitude();
            		locData.accuracy = location.getRadius();
            		locData.direction = location.getDerect();
            		//更新定位数据
            		myLocationOverlay.setData(locData);
            		//更新图层数据执行刷新后生效
            		if (mMapView != null) {
            			mMapView.refresh();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            	//无历史定位信息时, 首次定位后移动到当前位置
            	if (!isLocated) {
            		// Runs at most once, because isLocated is set true right after, so later fixes
            		// never move the map again.
            		GeoPoint oc = new GeoPoint((int)(locData.latitude * 1e6), (int)(locData.longitude * 1e6));
            		//移动地图到该点
            		mMapController.animateTo( oc );
            		//搜索地址
            		mSearch.reverseGeocode(oc);
            		isLocated = true;
            	}
            }
        }

        @Override
        public void onReceivePoi(BDLocation arg0) { }
    }
    
    /**
     * 定位
     */
    private class locationOverlay extends MyLocationOverlay {
		public locationOverlay(MapView mapView) {	super(mapView);	}

		@Override
		protected boolean dispatchTap() {
			// Tapping the location marker shows the my-address label at the latest fix, with an
			// offset of 8 where the store pin uses 32.
			popupText.setBackgroundResource(R.drawable.annotation_popup);
			popupText.setText(myAddress);
			pop.showPopup(BMapUtil.getBitmapFromView(popupText), new GeoPoint((int)(locData.latitude* 1e6), (int)(locData.longitude * 1e6)), 8);
			return true;
		}
	}
    
    /**
     * 探针操作
     */
    public class MyOverlay extends ItemizedOverlay {
    	public MyOverlay(Drawable defaultMarker, MapView mapView) {
    		super(defaultMarker, mapView);
    	}

    	public boolean onTap(int index) {
    		//点击探针后的响应事件
    		OverlayItem item = getItem(index);
    		// Only index 0, the store pin, opens a popup, yet a tap on any item is consumed by
    		// returning true.
    		if( index == 0 ) {
	    		popupText.setBackgroundResource(R.drawable.annotation_popup);
	    		popupText.setText(curStoreAddr);
	    		pop.showPopup(BMapUtil.getBitmapFromView(popupText),item.getPoint(),32);
    		}
    		return true;
    	}

    	public boolean onTap(GeoPoint pt , MapView mMapView){
    		//点击地图，将pop隐藏
    		if (pop != null) {
    			pop.hidePop();
    		}
    		return false;
    	}

    }
    
}
