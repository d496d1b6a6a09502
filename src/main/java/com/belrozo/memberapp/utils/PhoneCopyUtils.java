package com.belrozo.memberapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Puts a member's phone number on the clipboard (to paste into WeChat).
 */
public class PhoneCopyUtils {

    public static void copyPhone(String phone) {
        // Uses the application context, so no activity is needed. "phone" is the clip's label, not
        // its content.
        ClipboardManager clipboard = (ClipboardManager) AppApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone));
    }
}
