package com.belrozo.memberapp.social_share;

import android.content.Context;

import com.belrozo.memberapp.common.config.AppConfig;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Share configuration of the old version: WeChat and WeChat Moments with the app's WeChat id.
 */
public class AppSocializeConfig {

	public static SocializeConfig getSocialConfig(Context context) {
		SocializeConfig config = new SocializeConfig();
		// Two handlers with the same app id: this one shares to WeChat chats; the second, with
		// setToCircle, shares to Moments.
		new UMWXHandler(context, AppConfig.getWeXinAppId()).addToSocialSDK();
		UMWXHandler circleHandler = new UMWXHandler(context, AppConfig.getWeXinAppId());
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		return config;
	}
}
