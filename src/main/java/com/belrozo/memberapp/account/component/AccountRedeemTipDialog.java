package com.belrozo.memberapp.account.component;

import android.content.Context;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.components.dialog.CustomDialog;

/**
 * Asks the clerk to confirm redeeming the cart with the account's points.
 */
public class AccountRedeemTipDialog extends CustomDialog {

	public AccountRedeemTipDialog(Context context, int theme) {
		super(context, theme);
		// The message is read from resources once, at construction.
		setMessage(context.getString(R.string.account_redeem_tip));
	}
}
