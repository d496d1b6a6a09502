/*
 * Prepares social sharing for an activity: the constructor builds a share-picker AlertDialog and
 * obtains the Umeng controller. setSocialShareContent must run before a click method. For WeChat
 * and WeChat Circle it loads share media into the controller. For Sina it only records a
 * SinaMessage. clickSinaBtn hands that message to SinaShareActivity through AppModel, authorizing
 * with Sina first if no valid token exists. The WeChat click methods register the platform handler
 * and post immediately. The static constants and formatSinaShareContent also shape the Sina text
 * length used by SinaShareActivity.
 */
package com.belrozo.memberapp.message.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.message.beans.SinaMessage;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UmSocialHelper {
	
	/**
	 * The allowance works out as 140 total, minus 14 reserved for the URL and 1 for the newline
	 * separator, which leaves 125 for the text. The same budget drives the compose screen's
	 * counter.
	 */
	public static final int SINA_URL_LENGTH = 14;
	public static final int SINA_CONTENT_SPACE = 1;
	public static final int SINA_SHARE_CONTENT_DEFAULT_LENGTH = 140;

	private UMSocialService mController;
	private AlertDialog dialog;
	private String startShare;
	private String shareFinish;
	private Activity activity;
	private  SinaMessage sinaMessage;
	private  AppModel appModel;
	
	public UmSocialHelper(Activity activity,AppModel appModel) {
		this.activity = activity;
		this.appModel = appModel;
		startShare=this.activity.getResources().getString(R.string.start_share);
		shareFinish=this.activity.getResources().getString(R.string.share_finish);
		initSocialShare();
	}

	/**
	 * Builds media only for WEIXIN and WEIXIN_CIRCLE; any other platform leaves the controller's
	 * media unchanged. imageSrc is not read here.
	 */
	private void setShareContent(SHARE_MEDIA share_media,String title,String shareContent,String imageSrc,String targetUrl,UMImage urlImage){ 
		 if(SHARE_MEDIA.WEIXIN.name().equalsIgnoreCase(share_media.name())){
		   	 WeiXinShareContent weixinContent = new WeiXinShareContent();
		   	 	weixinContent.setShareContent(shareContent);
		        weixinContent.setTitle(title);
		        weixinContent.setTargetUrl(targetUrl);
		        weixinContent.setShareImage(urlImage);
		        mController.setShareMedia(weixinContent);
		 }else if(SHARE_MEDIA.WEIXIN_CIRCLE.name().equalsIgnoreCase(share_media.name())){
		   	 CircleShareContent circleMedia = new CircleShareContent();
		   	 	circleMedia.setShareContent(shareContent);
		   	 	circleMedia.setTitle(title);
		   	 	circleMedia.setTargetUrl(targetUrl);
		   	 	circleMedia.setShareImage(urlImage);
		   	 	mController.setShareMedia(circleMedia);
		 }
		
	}

	public  void setSocialShareContent(SHARE_MEDIA share_media,String title,String shareContent,String imageSrc,String targetUrl){
		UMImage urlImage = new UMImage(activity,imageSrc);
		setShareContent(share_media, title, shareContent, imageSrc, targetUrl, urlImage);
	}
	public  void setSocialShareContent(SHARE_MEDIA share_media,String title,String shareContent,String imageSrc,String targetUrl,Bitmap imageBaseBitmap){
		// Non-Sina platforms get a copy of the bitmap resized through BMapUtil. Sina keeps the
		// full bitmap and only stores a SinaMessage, setting nothing on the controller until
		// SinaShareActivity does.
		if( !SHARE_MEDIA.SINA.name().equalsIgnoreCase(share_media.name())){
			 Bitmap bitmap = BMapUtil.getResizedBitmap(imageBaseBitmap,100);
			UMImage urlImage = new UMImage(activity,bitmap);
			setShareContent(share_media, title, shareContent, imageSrc, targetUrl, urlImage);
		}else if(SHARE_MEDIA.SINA.name().equalsIgnoreCase(share_media.name())){
			sinaMessage = new SinaMessage(title, shareContent, imageSrc, targetUrl, imageBaseBitmap);
		}
	}
	
	public static String formatSinaShareContent(String url,String content){
		// Example: a 130-character text becomes its first 122 characters plus "...", giving 125,
		// then a newline and the URL. Text of 125 characters or fewer is kept whole.
		StringBuilder total = new StringBuilder(String.valueOf(ellipsis(content, UmSocialHelper.SINA_SHARE_CONTENT_DEFAULT_LENGTH-UmSocialHelper.SINA_URL_LENGTH-UmSocialHelper.SINA_CONTENT_SPACE)));
		total.append("\n").append(url);
		return total.toString();
	}
	/**
	 * 新浪微博内容超出一定长度时用...表示
	 * @param value
	 * @param len
	 * @return
	 */
	public static String ellipsis(String value, int len) {
		if ((null != value) && (value.length() > len)) {
			return new StringBuilder(value.substring(0, len - 3)).append("...").toString();
		}
		return value;
	}
	public void openSocialShareDialog(){
		if(dialog==null)
        	Toast.makeText(activity, "初始化失败.", Toast.LENGTH_SHORT).show();
        dialog.show();
	}

	public void closeSocialShareDialog(){
		if(dialog==null)
			Toast.makeText(activity, "初始化失败.", Toast.LENGTH_SHORT).show();
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public void clickSinaBtn(){
		// Each WeChat click registers a new post listener in initWXPlatform, so listeners from
		// earlier clicks are cleared first to stop them accumulating.
		mController.getConfig().cleanListeners();
		textAndPicShare(SHARE_MEDIA.SINA);
		// The picker closes right away; authorization and the compose screen continue on their
		// own.
		closeSocialShareDialog();
	}

	public void clickWeixinCicleBtn(){
		mController.getConfig().cleanListeners();
		initWXPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
	    // A null listener is passed; completion is handled by the listener registered in
	    // initWXPlatform, which closes the picker on code 200.
	    mController.postShare(activity,SHARE_MEDIA.WEIXIN_CIRCLE, null);
		closeSocialShareDialog();
	}

	public void clickWeixinBtn(){
		mController.getConfig().cleanListeners();
		initWXPlatform(SHARE_MEDIA.WEIXIN);  
	    mController.postShare(activity,SHARE_MEDIA.WEIXIN, null);
		closeSocialShareDialog();
	}

	public void clickBackBtn(){
		dialog.cancel();
	}
	private void initSocialShare(){
		
		// The picker is built only once. The controller is fetched under the same descriptor
		// string that SinaShareActivity uses.
		if(dialog==null){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View view = activity.getLayoutInflater().inflate(R.layout.social_share_dialog, null);
			dialog = builder.create();
			dialog.setView(view,0,0,0,0);
			dialog.setInverseBackgroundForced(true);
		}
		
		mController= UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		
	}

	
	/**
	 * Registers a WeChat handler with the app id from AppConfig; setToCircle directs posts to the
	 * Circle timeline instead of a chat.
	 */
	private void initWXPlatform(SHARE_MEDIA share_media) {  
	   String id=AppConfig.getWeXinAppId(); 
		// 添加微信平台  
		if(SHARE_MEDIA.WEIXIN.name().equalsIgnoreCase(share_media.name())){  
			 UMWXHandler wxHandler = new UMWXHandler(activity,id); 
			 wxHandler.addToSocialSDK();  
		}else if(SHARE_MEDIA.WEIXIN_CIRCLE.name().equalsIgnoreCase(share_media.name())){

			UMWXHandler wxCircleHandler = new UMWXHandler(activity,id);  
			wxCircleHandler.setToCircle(true);  
			wxCircleHandler.addToSocialSDK();
		}

		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {  
			@Override  
			public void onStart() {    }  

			@Override  
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {  
				if (200 == eCode) {  
					closeSocialShareDialog();  
				}  
			}  
		}); 


	}

	private void textAndPicShare(SHARE_MEDIA share_media) {
		// The intent is built once and used on either path below, so the compose screen opens the
		// same way with or without a fresh authorization.
		final Intent intent = new Intent(activity, SinaShareActivity.class);
		// A valid token skips OAuth. Otherwise the message is stored and the screen opened only
		// after onComplete; on error a toast is shown, and on cancel nothing happens.
		if(OauthHelper.isAuthenticatedAndTokenNotExpired(activity, SHARE_MEDIA.SINA)){
			// SinaShareActivity reads this message from AppModel in iniShare, so it must be stored
			// before startActivity.
			appModel.setSinaMessage(sinaMessage);
			activity.startActivity(intent);
		}else{
			mController.doOauthVerify(activity,SHARE_MEDIA.SINA , new SocializeListeners.UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
				}
				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					appModel.setSinaMessage(sinaMessage);
					activity.startActivity(intent);
				}
				@Override
				public void onCancel(SHARE_MEDIA platform) {
				}

			});
		}
	}

}
