/*
 * Shows whether a network is connected and opens the system settings on request. The check runs in
 * onResume and not once in onCreate, so the text is refreshed when the user comes back from
 * settings.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Tells whether a network is connected and leads to the system settings.
 */
@ContentView(R.layout.security_act_network_check)
public class NetworkCheckActivity extends BaseActivity {

	@InjectView(R.id.network_state_text)
	private TextView networkStateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like having no active network, so the screen
		// shows the failure text instead of throwing.
		NetworkInfo info = con == null ? null : con.getActiveNetworkInfo();
		// Reads as connected only when an active network exists and reports isConnected; a network
		// that is still connecting shows the failure message.
		networkStateText.setText(info != null && info.isConnected() ? R.string.network_connected
				: R.string.network_fail_toast_msg);
	}

	public void settingsBtnOnClickListener(View view) {
		// ACTION_SETTINGS opens the top-level system settings, not a network-specific page.
		startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.network_check;
	}
}
