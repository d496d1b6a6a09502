package com.belrozo.memberapp.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.home.view.components.TabManager;
import com.belrozo.memberapp.message.beans.CarchMessages;
import com.belrozo.memberapp.message.view.MessageListFragment;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.view.NavigationActivity;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 首页: the logged-in clerk's hub with the message tab and its unread count; without a profile it
 * goes to the login navigation.
 */
@ContentView(R.layout.home_act_home)
public class HomeActivity extends BaseFragmentActivity {

	/** Fragments shown in a tab answer the tab button's click. */
	public interface CurrentTagFragmentViewButtonOnClickListener {
		void onClick(View view);
	}

	@InjectView(android.R.id.tabhost)
	private TabHost tabHost;

	@InjectView(R.id.home_user_text)
	private TextView userText;

	@InjectView(R.id.home_unread_text)
	private TextView unreadText;

	@Inject
	private SecurityModel securityModel;

	@Inject
	private AppModel appModel;

	private TabManager tabManager;

	private final Map<String, CurrentTagFragmentViewButtonOnClickListener> onClickListenerMap = new HashMap<String, CurrentTagFragmentViewButtonOnClickListener>();

	@Override
	protected int getActionBarTitleResId() {
		return R.string.home_title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginResult profile = securityModel.getUserProfile();
		if (profile == null) {
			Intent intent = new Intent(this, NavigationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			return;
		}
		setActionBarBackground(BLUE_ACTION_BAR);
		userText.setText(profile.getStoreName() + " " + profile.getFullName());
		tabHost.setup();
		tabManager = new TabManager(this, tabHost, android.R.id.tabcontent, onClickListenerMap);
		String messageTab = getString(R.string.home_tab_message);
		tabManager.addTab(tabHost.newTabSpec(messageTab).setIndicator(messageTab), MessageListFragment.class, null);
		initUnreadMessage();
	}

	/** Counts the loaded messages whose id is not among the read ones. */
	public void checkUnreadMessage() {
		CarchMessages cache = appModel.getCarchMessages();
		List<Map<String, String>> rows = cache.getMessageData();
		List<String> read = cache.getReadMessageIds();
		int unread = 0;
		if (rows != null) {
			for (Map<String, String> row : rows) {
				if (read == null || !read.contains(row.get("messageId"))) {
					unread++;
				}
			}
		}
		unreadText.setText(String.valueOf(unread));
		unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}

	public void initUnreadMessage() {
		unreadText.setText("");
		unreadText.setVisibility(View.GONE);
	}
}
