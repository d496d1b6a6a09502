/*
 * Lists saved login records by username, each with a delete button. Delete removes the record from
 * the local database, reloads every row from it, and tells an optional listener when no rows
 * remain. After the first delete, the database rather than the list passed in supplies the rows.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.LoginLog;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class LoginLogAdapter extends DataListAdapter<LoginLog> {

	/**
	 * The database executor is obtained once from the context when the adapter is built.
	 */
	private com.shizhefei.db.DBExecutor database;

	private OnEmptyListener emptyListener;

	public LoginLogAdapter(Context context, List<LoginLog> lst) {
		super(context, lst);
		database = com.shizhefei.db.DBExecutor.getInstance(context);
	}

	public void setOnEmptyListener(OnEmptyListener emptyListener) {
		this.emptyListener = emptyListener;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.loginlog_item;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {

		TextView mobile = (TextView) holder.findView(R.id.username_tv);
		ImageView del = (ImageView) holder.findView(R.id.btn_del);

		final LoginLog loginLog = getItem(position);
		if (loginLog == null)
			return null;

		mobile.setText(loginLog.getUsername());

		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id string is parsed with Integer.valueOf before the delete. The whole list
				// is then reloaded, so the empty check below sees the size after the removal.
				database.deleteById(LoginLog.class, Integer.valueOf(loginLog.getId()));

				setItems(database.findAll(LoginLog.class));
				if (items.size() <= 0 && emptyListener != null) {
					emptyListener.onEmpty();
				}
			}
		});

		return convertView;
	}

	public static interface OnEmptyListener {
		public void onEmpty();
	}

}
