/*
 * Shows the gold egg game in a WebView and offers sharing of the page currently shown. initView
 * builds the start URL from a token and a data parameter. The token is the MD5 of the phone number
 * joined with a fixed key string. The data is the user's phone, name and store fields as JSON,
 * Base64-encoded and then URL-encoded. Each page start clears the share state and fetches the same
 * URL again on a background thread to read the sharable, level, title and currentLevel response
 * headers. MyHandler then picks the share title, content and URL by title type and refreshes the
 * menu, which offers sharing only while isShow is true.
 */
package com.belrozo.memberapp.activities.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.MD5Utils;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.message.view.UmSocialHelper;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_gold_egg)
@SuppressLint("SetJavaScriptEnabled")
public class GoldEggActivity extends BaseActivity {
	/**
	 * Appended to the phone number before hashing in initView; the hash becomes the token query
	 * parameter.
	 */
	private static final String password = "vcpOTIO7pNhyq37jU37toCeDeSB0kfGvEwA1mOnXOR3sFodh6mzfcfczk";
	@InjectView(R.id.webview)
	private WebView myWebView;
	@InjectResource(R.string.activities_gold_egg_share_title)
	private String title;
	@Inject
	private AppModel appModel;

	/**
	 * Written from the header thread, reset on every navigation and on back, and read by
	 * onCreateOptionsMenu to decide whether to add the share item.
	 */
	private boolean isShow = false;
	private String shareTitle = "";
	private String shareUrl = "";
	private String shareContent = "";
	private String level = "";
	private String titleType = "";
	private String phoneNumber = "";
	private String currentLevel = "";
	@InjectResource(R.string.activities_gold_egg_share_shareContent)
	private String shareContentTmpl;
	@InjectResource(R.string.activities_gold_egg_share_my_score)
	private String myScore;
	@InjectResource(R.string.activities_gold_egg_share_rank)
	private String rank;
	@InjectResource(R.string.activities_gold_egg_share_award_list)
	private String awardList;

	/**
	 * Built while the activity object is constructed, so its messages run on that thread's looper,
	 * where handleMessage can refresh the menu.
	 */
	private MyHandler myHandler = new MyHandler();
	
	private UmSocialHelper helper;
	@Inject
	private SecurityModel securityModel;
	private Bitmap shareBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Decoded once and passed unchanged with every share.
		shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.image_goldegg_home);
		myWebView.getSettings().setBuiltInZoomControls(true);// 显示放大缩小 controler
		myWebView.getSettings().setJavaScriptEnabled(true);// 设置JS
		// Without a user profile, no page is loaded and no WebViewClient is set, but the share
		// helper is still created below.
		if (securityModel.getUserProfile() != null) {
			phoneNumber = securityModel.getUserProfile().getPhoneNumber();
			String fullName = securityModel.getUserProfile().getFullName();
			String storeNo = securityModel.getUserProfile().getStoreNo();
			// The store name comes from the security model's store info rather than the profile.
			String storeName = securityModel.getStoreInfo().getStoreName();
			Log.i("token", "computing token");
			String token = MD5Utils.getMD5(phoneNumber + password);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("phoneNumber", phoneNumber);
				jsonObject.put("fullName", fullName);
				jsonObject.put("storeName", storeName);
				jsonObject.put("storeNo", storeNo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("data", "encoding data");
			String data = "";
			try {
				// The JSON text is Base64-encoded by PropertiesUtils, then URL-encoded to fit the
				// query string. If encoding throws, data stays empty.
				data = URLEncoder.encode(PropertiesUtils.base64Encoding(jsonObject.toString()), "utf-8");
				token = URLEncoder.encode(token, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			Log.i("data", "data encoded");
			Log.i("token", "token encoded");
			// Shape: base URL, then ?token= with the encoded hash and &data= with the encoded
			// JSON.
			String goldEggWebUrl = AppConfig.getActivitiesGoldEggHtmlRemoteBaseUrl() + "?" + "token=" + token + "&data=" + data;
			Log.i("goldEggWebUrl", "loading goldEggWebUrl");
			myWebView.setWebChromeClient(new WebChromeClient());
			myWebView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Rebuilds the menu once loading ends. The header thread may finish before or
					// after this, and MyHandler rebuilds the menu again when it does.
					invalidateOptionsMenu();
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Clears the previous page's share state before the new page's headers arrive.
					isShow = false;
					level = "";
					currentLevel = "";
					titleType = "";
					try {
						// Attempts a connection with a 15-second connect timeout. Any exception is
						// ignored, and the header request below still runs.
						URL local_url = new URL(url);
						URLConnection connection = local_url.openConnection();
						connection.setConnectTimeout(15000);
						connection.connect();
					} catch (Exception e) { 
					}
					final HttpGet httpGet;
					try {
						// A URL that HttpGet rejects skips the header request, leaving the share
						// state cleared.
						httpGet = new HttpGet(url);
					} catch (IllegalArgumentException e) {
						super.onPageStarted(view, url, favicon);
						return;
					}
					Thread theard = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								HttpClient httpClient = new DefaultHttpClient();

								// Sends a separate GET for the same URL. Only a 200 response
								// updates the fields and posts message 1 to MyHandler.
								HttpResponse response = httpClient.execute(httpGet);
								if (response.getStatusLine().getStatusCode() == 200) {
									Header[] headers = response.getAllHeaders();
									for (Header header : headers) {
										String name = header.getName();
										String value = header.getValue();
										Log.i("Header", "===>>> name:" + name);
										Log.i("Header", "===>>> value:" + value);
										// Header names and values are compared case-sensitively,
										// and only the exact value true enables sharing.
										if ("sharable".equals(name)) {
											if ("true".equals(value)) {
												isShow = true;
											}
										}
										if ("level".equals(name)) {
											level = value;
										}
										if ("title".equals(name)) {
											titleType = value;
										}
										if ("currentLevel".equals(name)) {
											currentLevel = value;
										}
									}
									myHandler.obtainMessage(1).sendToTarget();
								}
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						}
					});
					theard.start();
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link is loaded in this same WebView, and returning true consumes the
					// navigation. The share state is cleared here as well.
					isShow = false;
					level = "";
					currentLevel = "";
					titleType = "";
					myWebView.loadUrl(url);
					Log.i("shouldOverrideUrlLoading", "loadUrl:" + url);
					return true;
				}
			});
			myWebView.loadUrl(goldEggWebUrl);
		}
		helper = new UmSocialHelper(this, appModel);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back steps through the WebView history first. Only when there is no history does the
		// activity handle the key.
		if (myWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			isShow = false;
			myWebView.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.activities_gold_egg;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up behaves like back: it goes through page history first, then navigates to the
			// parent activity.
			if (myWebView.canGoBack()) {
				isShow = false;
				myWebView.goBack();
				ret = true;
			} else {
				NavUtils.navigateUpFromSameTask(this);
				ret = super.onMenuItemSelected(featureId, item);
			}
			break;
		default:
			ret = super.onMenuItemSelected(featureId, item);
			break;
		}
		return ret;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 // Runs again on each invalidateOptionsMenu call, so the items depend only on isShow at
		 // that moment.
		 if(isShow) {
			 MenuItem menuItem = menu.add(R.string.share);
			 menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem arg0) {
					helper.openSocialShareDialog();
					return true;
				}
				
			});
			 menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		 } else {
			 // With sharing off, an item with an empty title and no listener is added in place of
			 // the share item.
			 MenuItem menuItem = menu.add("");
			 menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		 }
		
		return true;
	}
	
	public void sinaBtnClick(View v) {
		Log.i("shareUrl", "shareUrl:" + shareUrl);
		// The title is the page-specific prefix plus the share title resource, and the content
		// gets a trailing space. The three share handlers differ only in the media type and the
		// helper click method.
		helper.setSocialShareContent(SHARE_MEDIA.SINA, this.shareTitle + title, this.shareContent +" "  , AppConfig.getImageGoldEggUrl(), shareUrl, shareBitmap);
		helper.clickSinaBtn();
	}

	public void weixinCicleBtnClick(View v) {
		Log.i("shareUrl", "shareUrl:" + shareUrl);
		helper.setSocialShareContent(SHARE_MEDIA.WEIXIN_CIRCLE, this.shareTitle + title, this.shareContent +" "  , AppConfig.getImageGoldEggUrl(), shareUrl, shareBitmap);
		helper.clickWeixinCicleBtn();
	}

	public void weixinBtnClick(View v) {
		Log.i("shareUrl", "shareUrl:" + shareUrl);
		helper.setSocialShareContent(SHARE_MEDIA.WEIXIN, this.shareTitle + title, this.shareContent+" " , AppConfig.getImageGoldEggUrl(), shareUrl, shareBitmap);
		helper.clickWeixinBtn();
	}
	
	public void backBtnClick(View v) {
		helper.closeSocialShareDialog();
	}
	private String convertToString(InputStream inputStream) {
		StringBuffer string = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				string.append(line + "");
			}
		} catch (IOException e) {

		}
		return string.toString();

	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Title and content are cleared on each message, but shareUrl keeps its last value
				// when no branch below sets it.
				shareContent = "";
				shareTitle = "";
				if (isShow) {
					// Type 1 shares the score page for the user's phone, 2 the rank page built
					// from level and currentLevel, and 3 the award list. Any other type leaves the
					// title empty.
					if ("1".equals(titleType)) {
						shareTitle = myScore;
						shareUrl = AppConfig.getGoldEggMyScoreShareUrl() + phoneNumber + "&dbNum=1&flag=1";
					} else if ("2".equals(titleType)) {
						shareTitle = rank;
						// Each ? in the content template becomes the level header value; with
						// level 5, every ? becomes 5.
						shareContent = shareContentTmpl.replace("?", level);
						shareUrl = AppConfig.getGoldEggRankShareUrl() + level + "&flag=ok&currentLevel=" + currentLevel;
					} else if ("3".equals(titleType)) {
						shareTitle = awardList;
						shareUrl = AppConfig.getGoldEggAwardListShareUrl() + phoneNumber + "&dbNum=1";
					}
				}

				Log.i("onPageFinished", "shareUrl:" + shareUrl + "--shareContent:" + shareContent + "--shareTitle:" + shareTitle);
				invalidateOptionsMenu();

				break;

			default:
				break;
			}
		}
	}

}
