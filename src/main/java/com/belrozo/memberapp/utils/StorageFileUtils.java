/*
 * Folder paths are built under one base folder, and each getter creates its folder when it is
 * missing.
 */
package com.belrozo.memberapp.utils;

import android.content.Context;

import com.belrozo.memberapp.app.AppApplication;

import java.io.File;

/**
 * The app's folders for downloads (update APKs) and images.
 */
public class StorageFileUtils {

    /** Creates the folder when missing and returns it. */
    public static File getOrCreateDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    private static String baseDir() {
        Context context = AppApplication.getAppContext();
        // getExternalFilesDir is null when shared storage is unavailable, and then the internal
        // files folder is used, so download and images sit under whichever base was chosen.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getDownloadDirPath() {
        return getOrCreateDir(baseDir() + File.separator + "download").getAbsolutePath();
    }

    public static String getImagesDirPath() {
        return getOrCreateDir(baseDir() + File.separator + "images").getAbsolutePath();
    }
}
