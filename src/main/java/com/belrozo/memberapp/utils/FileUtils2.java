/*
 * getRealPathFromUri tries three routes in order and returns null when all of them fail. First it
 * takes the path of a file: URI, then the readable path in the media DATA column, then a byte copy
 * into the cache folder named by createFileName. copyFile shares the private copy loop with that
 * last route. Most public names are aliases that forward to one implementation, and download only
 * queues a request with the system download manager.
 */
package com.belrozo.memberapp.utils;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import com.belrozo.memberapp.app.AppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Files of the app: picked images (content URIs to paths), new photo names, copies, web downloads.
 */
public class FileUtils2 {

    /** A file path for a picked image: the file of a file: URI, the media column of a content URI, or a copy in the cache. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A null URI returns null here, before any resolver call.
        if (uri == null) {
            return null;
        }
        // A file: URI already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Try-with-resources closes the cursor. Any exception from the query, such as a provider
        // without that column, is caught so the copy fallback still runs.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A column value that is null or is not a readable file is not returned; control
                // falls through to the copy.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // no DATA column: copy below
        }
        // The copy gets a fresh time-stamped name in the cache folder. Its path is returned only
        // if the stream opens and the copy finishes; otherwise the result is null.
        File copy = new File(context.getCacheDir(), createFileName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && copy(in, copy) ? copy.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getPath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    /** A new image file name from the time, e.g. IMG_20240301_120000123.jpg. */
    public static String createFileName() {
        // Locale.US keeps the digits ASCII whatever the device language. The SSS milliseconds
        // field separates names made in different milliseconds.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
    }

    public static String newImageFileName() {
        return createFileName();
    }

    public static String createPhotoFileName() {
        return createFileName();
    }

    public static String generateFileName() {
        return createFileName();
    }

    public static String generateImageName() {
        return createFileName();
    }

    public static File ensureDir(String path) {
        return StorageFileUtils.getOrCreateDir(path);
    }

    public static File ensureDirectory(String path) {
        return StorageFileUtils.getOrCreateDir(path);
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static boolean copyFile(String src, String dest) {
        // Returns false when the source cannot be opened or a read or write fails. An existing
        // destination is overwritten.
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, new File(dest));
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, File dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // Stops at the end of the stream, when read gives -1. The caller opened the input
            // stream and closes it.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return true;
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDir(File dir) {
        // listFiles is null for a plain file, so the recursion deletes files directly and removes
        // each folder only after its contents.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /** Joins the chunks into a new file in the cache folder. */
    public static File writeChunksToFile(List<byte[]> chunks, String prefix, String suffix) {
        try {
            // createTempFile puts random characters between prefix and suffix so names do not
            // clash, and it needs a prefix of at least three characters. Chunks are written in
            // list order, and an IOException returns null.
            File file = File.createTempFile(prefix, suffix, AppApplication.getAppContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                for (byte[] chunk : chunks) {
                    out.write(chunk);
                }
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Hands a web page's download to the system download manager, saved in Downloads. */
    public static void download(Context context, String url, String contentDisposition, String mimetype) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // URLUtil.guessFileName picks the saved name from the content-disposition header, the URL
        // and the MIME type.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void startDownload(Context context, String url, String contentDisposition, String mimetype) {
        download(context, url, contentDisposition, mimetype);
    }
}
