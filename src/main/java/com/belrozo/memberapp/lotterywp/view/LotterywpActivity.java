package com.belrozo.memberapp.lotterywp.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 积分抽奖: the points lottery page, opened with the clerk's auth token.
 */
@ContentView(R.layout.lotterywp_act_lotterywp)
public class LotterywpActivity extends BaseActivity {

	@InjectView(R.id.lotterywp_web)
	private WebView webView;

	@Inject
	private SecurityModel securityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String token = securityModel.getUserProfile() == null ? "" : securityModel.getUserProfile().getAuthToken();
		webView.loadUrl(AppConfig.getLotterywpHtmlRemoteBaseUrl() + "?authToken=" + token);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.lotterywp;
	}
}
