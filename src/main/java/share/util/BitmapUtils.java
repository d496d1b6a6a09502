/*
 * Runs bitmap work on Bolts background threads and hands the results back as tasks. One task saves
 * a PNG into the public pictures folder and gives its path; the other shrinks JPEG output toward a
 * byte limit.
 */
package share.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import bolts.Task;

public class BitmapUtils {

    /**
     * Writes the bitmap as a PNG into the pictures folder in the background; the task gives its path.
     */
    public static Task<String> createContinuation(final Bitmap bitmap) {
        return Task.callInBackground(new Callable<String>() {
            public String call() throws Exception {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // A folder that cannot be created gives a null path rather than a failed task.
                if (!dir.exists() && !dir.mkdirs()) {
                    return null;
                }
                // The file is named by a millisecond timestamp, so two saves in the same
                // millisecond write the same file.
                File file = new File(dir, "share_" + System.currentTimeMillis() + FileUtils2.PNG_SUFFIX);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The stream is closed in finally, so an exception while compressing still
                    // closes it and then faults the task.
                    out.close();
                }
                return file.getAbsolutePath();
            }
        });
    }

    /**
     * JPEG bytes of the bitmap, at lower quality and then smaller size until they fit maxBytes.
     */
    public static Task<byte[]> compress(final Bitmap bitmap, final int maxBytes) {
        return Task.callInBackground(new Callable<byte[]>() {
            public byte[] call() {
                Bitmap b = bitmap;
                int quality = 90;
                while (true) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    // Each round encodes afresh. The width check stops the loop before halving
                    // would reach zero pixels; the bytes are then returned even if they exceed
                    // maxBytes.
                    if (out.size() <= maxBytes || b.getWidth() < 8) {
                        return out.toByteArray();
                    }
                    // Quality steps through 90, 70, 50 and 30. Once at 30 it stays there, and each
                    // further round halves both sides, for example 800x600 to 400x300.
                    if (quality > 30) {
                        quality -= 20;
                    } else {
                        b = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, true);
                    }
                }
            }
        });
    }
}
