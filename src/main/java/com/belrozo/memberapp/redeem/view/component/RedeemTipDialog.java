package com.belrozo.memberapp.redeem.view.component;

import android.content.Context;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.components.dialog.CustomDialog;

/**
 * Tells how to enter the member: an 11-digit phone number or the 6-character WeChat code.
 */
public class RedeemTipDialog extends CustomDialog {

	public RedeemTipDialog(Context context, int theme) {
		super(context, theme);
		setMessage(context.getString(R.string.redeem_input_tip));
		// The cancel button is hidden, so the tip can only be acknowledged.
		setCancelVisabel(false);
	}
}
