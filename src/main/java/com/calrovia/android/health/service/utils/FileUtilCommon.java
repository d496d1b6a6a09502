package com.calrovia.android.health.service.utils;

import android.content.Context;

import java.io.File;

public class FileUtilCommon {

    /** The app's own folder on external storage, ending with a separator. */
    public static String getAppFolderPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Null when external storage is unavailable. Internal storage is then used, so a path is
        // always returned.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
