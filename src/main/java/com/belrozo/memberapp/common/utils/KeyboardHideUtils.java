/*
 * Hides the soft keyboard of the window that holds the given field, and does nothing if the input
 * method service is not available.
 */
package com.belrozo.memberapp.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHideUtils {

	public static void hideKeyboaad(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
