package com.belrozo.memberapp.components.dialog;

import android.app.Dialog;
import android.content.Context;

import com.belrozo.memberapp.R;

/**
 * Spinner shown while a request runs; it can't be cancelled by touching outside.
 */
public class AsyncTaskProgressDialog extends Dialog {

	public AsyncTaskProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.components_dialog_progress);
		// The back key can still cancel it; only outside touches are ignored.
		setCanceledOnTouchOutside(false);
	}
}
