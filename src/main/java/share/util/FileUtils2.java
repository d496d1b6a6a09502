/*
 * Static file helpers: existence and non-empty checks, image type detection by lowercase file
 * suffix, external storage state, asking the media scanner to index a file, and deleting a file.
 * Exceptions from scanning and deletion are caught and printed, not thrown.
 */
package share.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {
    public static final String PNG_SUFFIX = ".png";
    public static final String JPG_SUFFIX = ".jpg";
    public static final String JPEG_SUFFIX = ".jpeg";
    public static final String GIF_SUFFIX = ".gif";
    public static final String LABEL = "b";

    public static boolean isExistingFile(File file) {
        // A file that exists but has zero length counts as not existing.
        return file != null && isNonEmptyFile(file.getAbsolutePath());
    }

    /**
     * Returns the suffix of the last path segment, dot included, or an empty string. For example,
     * "/a/b.tar.gz" gives fileName "/b.tar.gz" and then ".gz". A path with no slash, such as
     * "photo.png", gives "" because the slash check fails first.
     */
    private static String getExtension(String path) {
        String extensionName = "";
        if (!TextUtils.isEmpty(path)) {
            int position = path.lastIndexOf("/");
            if (position != -1) {
                String fileName = path.substring(position, path.length());
                if (!TextUtils.isEmpty(fileName)) {
                    position = fileName.lastIndexOf(".");
                    if (position != -1) {
                        extensionName = fileName.substring(position, fileName.length());
                        if (TextUtils.isEmpty(extensionName))
                            extensionName = "";
                    }
                }
            }
        }
        return extensionName;
    }

    public static boolean isNonEmptyFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    public static boolean isGif(String path) {
        // These suffix checks need a non-null path, and lowercasing makes ".GIF" and ".Gif" match
        // as well.
        return path.toLowerCase().endsWith(GIF_SUFFIX);
    }

    public static boolean isHttpUrl(String imagePath) {
        // Any string starting with http matches, including https.
        return imagePath.toLowerCase().startsWith("http");
    }

    private static boolean isJpeg(String path) {
        return path.toLowerCase().endsWith(JPG_SUFFIX) || path.toLowerCase().endsWith(JPEG_SUFFIX);
    }

    private static boolean isJpegOrPng(String path) {
        return isJpeg(path) || isPng(path);
    }

    public static boolean isImage(String path) {
        return isJpegOrPng(path) || isGif(path);
    }

    public static boolean isPng(String path) {
        return path.toLowerCase().endsWith(PNG_SUFFIX);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void scanFile(Context context, String filePath) {
        try {
            Uri uri = Uri.fromFile(new File(filePath));
            // This broadcast asks the system media scanner to index the file so that media apps
            // can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        try {
            File file = new File(path);
            // The boolean result is ignored, so a missing or undeletable file passes silently.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
