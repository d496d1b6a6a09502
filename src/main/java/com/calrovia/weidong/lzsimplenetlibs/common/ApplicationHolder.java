/*
 * Static holder for one application context: null until setmApplication is called, with each later
 * call replacing it for every reader.
 */
package com.calrovia.weidong.lzsimplenetlibs.common;

import android.content.Context;

/** The application context the library works in. */
public class ApplicationHolder {
    private static Context mApplication;

    public static void setmApplication(Context context) {
        mApplication = context;
    }

    public static Context getmApplication() {
        return mApplication;
    }
}
