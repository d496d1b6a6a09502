package com.calrovia.android.health.service.lswebview.selectorphotolibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** A new empty JPEG file for the camera to write into, in the app's pictures folder. */
    public static File createTmpFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is unavailable, so the file goes to
        // internal cache instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            // Null when the file cannot be created, so callers must check before handing it to the
            // camera.
            return null;
        }
        return file;
    }
}
