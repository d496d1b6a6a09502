/*
 * Application entry point that wires up the app's process-wide services when the process starts.
 * onCreate first records the instance in a static field, because the Baidu map error toast and the
 * MyGeneralListener callbacks reach the context through getInstance(). It then configures the
 * Umeng share controller, starts the BMapManager, installs the RoboGuice injector with AppModule,
 * and finally initialises the token services in RemoteObjectUtils. The map SDK reports its state
 * back through MyGeneralListener, which shows toasts and updates m_bKeyRight.
 */
package com.belrozo.memberapp.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.social_share.AppSocializeConfig;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import roboguice.RoboGuice;

public class RoboApplication extends Application {

	/**
	 * Set in onCreate before any other setup step, so getInstance() returns null only before the
	 * Application has been created.
	 */
	private static RoboApplication mInstance = null;// 单例

	private UMSocialService mController;

	/**
	 * Starts as true and stays true until onGetPermissionState reports a non-zero code.
	 */
	public boolean m_bKeyRight = true;	// 授权Key正确，验证通过
	public BMapManager mBMapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initEngineManager, whose failure toast calls getInstance().
		mInstance = this;

		// UM
		initUMSocialService(this);

		// Baidu map SDK init.
		initEngineManager(this);

		// 注册RoboGuice模型模块
		RoboGuice.setBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE,
				RoboGuice.newDefaultRoboModule(this), new AppModule());

		// 初始化令牌服务
		RemoteObjectUtils.initRequiredTokenServices(getApplicationContext());
	}

	/**
	 * The application argument supplies the context that AppSocializeConfig needs to build the
	 * global SSO configuration.
	 */
	private void initUMSocialService(RoboApplication application) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);

		// 配置SSO
		mController.setGlobalConfig(AppSocializeConfig
				.getSocialConfig(application));
		mController.getConfig().closeToast();

		// 设置平台固定显示顺序，
		setPlatformOrder(application);
	}

	/**
	 * Only WEIXIN, WEIXIN_CIRCLE and SINA are placed in the fixed order. Six other platforms are
	 * then removed, so the config no longer offers them.
	 */
	private void setPlatformOrder(RoboApplication application) {

		SocializeConfig config = mController.getConfig();

		// limite platform order and others will be hidden
		config.setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA);

		// 如果只是配置国内部分平台(不包含邮箱分享、短信分享、通用分享等)，配置如下
		config.removePlatform(SHARE_MEDIA.EMAIL);
		config.removePlatform(SHARE_MEDIA.QZONE);
		config.removePlatform(SHARE_MEDIA.RENREN);
		config.removePlatform(SHARE_MEDIA.DOUBAN);
		config.removePlatform(SHARE_MEDIA.SMS);
		config.removePlatform(SHARE_MEDIA.TENCENT);

	}

	/**
	 * An existing BMapManager is reused, and init is called again with a new listener each time.
	 * Repeated calls therefore re-register rather than create a second manager.
	 */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		// A false result from init only shows a toast. The manager is still kept in mBMapManager.
		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	public static RoboApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.e(this.getClass().getSimpleName(), "onTerminate");
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		/**
		 * Codes 2 and 3 each show their own toast. Any other code is ignored.
		 */
		@Override
		public void onGetNetworkState(int iError) {
			if (iError == 2) {
				Toast.makeText(RoboApplication.getInstance()
						.getApplicationContext(), "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(RoboApplication.getInstance()
						.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Zero marks the key as valid and confirms it with a toast. Any other code is included
			// in the error toast and sets m_bKeyRight to false.
			if (iError != 0) {
				Toast.makeText(
						RoboApplication.getInstance().getApplicationContext(),
						"请在 RoboApplication.java文件输入正确的授权Key,并检查您的网络连接是否正常！error: "
								+ iError, Toast.LENGTH_LONG).show();
				RoboApplication.getInstance().m_bKeyRight = false;
			} else {
				RoboApplication.getInstance().m_bKeyRight = true;
				Toast.makeText(
						RoboApplication.getInstance().getApplicationContext(),
						"key认证成功", Toast.LENGTH_LONG).show();
			}
		}
	}
}
