package com.belrozo.memberapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Hands phone numbers and message texts to the phone's dialer and SMS app.
 */
public class SmsUtils {

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context, such as the application context used by sendSms(String, String),
        // has no task of its own to start into, so the intent needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity starts the intent in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number and the user still presses call, so no call
        // permission is needed.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void dial(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dialPhone(Context context, String phone) {
        callPhone(context, phone);
    }

    /** Opens the SMS app on a new message to the number. */
    public static void sendSms(Context context, String phone) {
        // The number goes into the URI as given. Several numbers are separated by ';'.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    public static void openSms(Context context, String phone) {
        sendSms(context, phone);
    }

    /** Opens the SMS app on a message with the text to the number(s) (several separated by ';'). */
    public static void sendSms(String phone, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // "sms_body" is the extra SMS apps read for the prefilled text.
        intent.putExtra("sms_body", text);
        start(AppApplication.getAppContext(), intent);
    }

    public static void recordSmsContent(String phone, String text) {
        sendSms(phone, text);
    }
}
