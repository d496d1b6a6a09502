/*
 * Wraps a RoboAsyncTask for server calls that return a CommonResult. onPreExecute creates a
 * progress dialog and shows it unless disabled, and call runs the subclass's doRequest off the UI
 * thread. On return the dialog is dismissed, and the result must pass validateResult before
 * handleResult sees it. Failures land in onException, which turns timeout and network exceptions
 * into toast messages. onFinally dismisses the dialog again as a last guard.
 */
package com.belrozo.memberapp.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.exceptions.EmptyAuthTokenException;
import com.belrozo.memberapp.common.utils.ResultUtil;
import com.belrozo.memberapp.components.dialog.AsyncTaskProgressDialog;
import com.belrozo.memberapp.components.dialog.CustomDialog;

import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import org.apache.http.conn.ConnectTimeoutException;
import org.springframework.web.client.ResourceAccessException;

import roboguice.util.RoboAsyncTask;

/**
 * @see com.belrozo.memberapp.app.BaseAsyncTask#handleResult
 * @see com.belrozo.memberapp.app.BaseAsyncTask#doRequest
 */
public abstract class BaseAsyncTask<T extends CommonResult> extends RoboAsyncTask<T> {

	private AsyncTaskProgressDialog dialog;
	/**
	 * Only the (Context, boolean) constructor can set this to false; every other constructor shows
	 * the dialog.
	 */
	private boolean showDialog = true;

	protected BaseAsyncTask(Context context) {
		super(context);
	}

	protected BaseAsyncTask(Context context, Executor executor) {
		super(context, executor);
	}

	protected BaseAsyncTask(Context context, Handler handler) {
		super(context, handler);
	}

	protected BaseAsyncTask(Context context, Handler handler, Executor executor) {
		super(context, handler, executor);
	}

	protected BaseAsyncTask(Context context, boolean showDialog) {
		super(context);
		this.showDialog = showDialog;
	}

	private void initDialog() {
		dialog = new AsyncTaskProgressDialog(context, R.style.AsyncTaskProgressDialog);
	}

	@Override
	protected void onPreExecute() throws Exception {
		super.onPreExecute();
		// The dialog is created even when it will not be shown, so the dismiss checks elsewhere
		// find a non-null dialog whenever onPreExecute ran.
		initDialog();
		if (showDialog) {
			dialog.show();
		}
	}

	/**
	 * Runs on the background thread through call, so it must not touch views. Any exception it
	 * throws reaches onException.
	 */
	protected abstract T doRequest();

	@Override
	public T call() throws Exception {
		return doRequest();
	}

	@Override
	protected void onSuccess(T result) throws Exception {
		super.onSuccess(result);
		if (this.dialog != null && this.dialog.isShowing()) {
			dialog.dismiss();
		}
		// handleResult runs only when validateResult returns true, and subclasses may override
		// validateResult to change that gate.
		if (this.validateResult(result)) {
			this.handleResult(result);
		}

	}

	protected abstract void handleResult(T result);

	protected boolean validateResult(CommonResult result) {

		return ResultUtil.checkResult(result, context);
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		if (this.dialog != null && this.dialog.isShowing()) {
			dialog.dismiss();
		}
		// Timeouts are matched first on the exception itself, then on its direct cause only.
		// Example: a ResourceAccessException wrapping a SocketTimeoutException fails the first
		// three tests and shows the so_timeout message, not the generic network one.
		if (e instanceof ConnectTimeoutException) {
			Log.e("", context.getResources().getString(R.string.connect_timeout));
			Toast.makeText(context, context.getResources().getString(R.string.connect_timeout), Toast.LENGTH_LONG).show();
		} else if (e instanceof SocketTimeoutException) {
			Log.e("", context.getResources().getString(R.string.so_timeout));
			Toast.makeText(context, context.getResources().getString(R.string.so_timeout), Toast.LENGTH_LONG).show();
		} else if (e.getCause() != null && (e.getCause() instanceof ConnectTimeoutException)) {
			Log.e("", context.getResources().getString(R.string.connect_timeout));
			Toast.makeText(context, context.getResources().getString(R.string.connect_timeout), Toast.LENGTH_LONG).show();
		} else if (e.getCause() != null && (e.getCause() instanceof SocketTimeoutException)) {
			Log.e("", context.getResources().getString(R.string.so_timeout));
			Toast.makeText(context, context.getResources().getString(R.string.so_timeout), Toast.LENGTH_LONG).show();
		} else if (e instanceof EmptyAuthTokenException) {
			// Do Nothing
		} else {
			// Reached for any exception that is neither a timeout nor an EmptyAuthTokenException;
			// the latter shows nothing. IllegalStateException and Spring's ResourceAccessException
			// get the network failure text. Everything else gets the server error text plus the
			// exception's simple class name.
			if ((e instanceof IllegalStateException) || (e instanceof ResourceAccessException)) {
				Log.e("", context.getResources().getString(R.string.network_fail_toast_msg));
				Toast.makeText(context, context.getResources().getString(R.string.network_fail_toast_msg), Toast.LENGTH_LONG).show();
			} else {
				System.out.println(e.getClass().getSimpleName());
				Log.e("", context.getResources().getString(R.string.server_error) + e.getClass().getSimpleName());
				Toast.makeText(context, context.getResources().getString(R.string.server_error) + e.getClass().getSimpleName(), Toast.LENGTH_LONG).show();
			}
		}
		super.onException(e);
	}

	@Override
	protected void onFinally() throws RuntimeException {
		super.onFinally();
		// Runs after both onSuccess and onException. The isShowing check makes this repeated
		// dismiss harmless.
		if (this.dialog != null && this.dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void showSettingDialog(final Context context) {

		final CustomDialog settingDialog = new CustomDialog(context, R.style.MyDialog);
		settingDialog.show();
		settingDialog.setMessage(context.getResources().getString(R.string.network_fail_toast_msg));
		settingDialog.setConfirmText(context.getResources().getString(R.string.settings), Color.TRANSPARENT);
		settingDialog.setCancelText(context.getResources().getString(R.string.confirm), R.color.grey_button_text);
		settingDialog.setCancelBackground(R.drawable.common_btn_grey_selector);

		settingDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				settingDialog.cancel();
				context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			}

		});
	}

}
