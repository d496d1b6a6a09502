/*
 * Shows the web page for the store activity held in ActivitiesModel, in a WebView with JavaScript
 * turned on.
 */
package com.belrozo.memberapp.activities.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.config.AppConfig;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 门店活动: the page of the chosen store activity menu (a path under the store activity address).
 */
@ContentView(R.layout.activities_act_store_h5)
public class StoreH5Acitvity extends BaseActivity {

	@InjectView(R.id.store_h5_web)
	private WebView webView;

	@Inject
	private ActivitiesModel activitiesModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links loading inside this view.
		webView.setWebViewClient(new WebViewClient());
		// A null address becomes empty, which leaves just the store activity base address.
		String path = activitiesModel.getH5Url() == null ? "" : activitiesModel.getH5Url();
		// A value starting with http, https included, is used as a full address; any other value
		// is appended to the base, and the parameter string then follows with no separator added.
		String url = path.startsWith("http") ? path : AppConfig.getStroeActivityUrl() + path;
		webView.loadUrl(url + (activitiesModel.getH5Parameter() == null ? "" : activitiesModel.getH5Parameter()));
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_activity;
	}
}
