package com.calrovia.android.health.service.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The servers' date form, "yyyy-MM-dd HH:mm:ss", in the phone's time zone. */
    public static String getFormattedDate(Date date) {
        // Locale.US keeps ASCII digits under any system language; one formatter per call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
