/*
 * Turns images from files, streams or Bitmaps into smaller JPEGs. Decode-time subsampling limits
 * pixel dimensions, a loop of JPEG quality steps limits byte size, and the source file's EXIF
 * orientation is baked into the pixels by rotation. Results come back as Bitmaps, as bytes, or as
 * a timestamped file in saveDir. The file-level helpers chain these steps: decode, rotate, then
 * compress or save. compressBytesToLimit and saveBitmapToFile recycle the Bitmap they receive, so
 * callers must not use it afterwards.
 */
package com.belrozo.memberapp.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCompressUtil {
    private static final String LOG_TAG = "ImageCompressUtil";
    /**
     * Read once when the class loads. The file helpers save here by default and create the
     * directory if it is missing.
     */
    public static String saveDir = StorageFileUtils.getImagesDirPath();

    /**
     * Names look like IMG_yyyyMMdd_HHmmss_SSS.jpg and are unique only to the millisecond. Two
     * saves in the same millisecond get the same name, so the later one overwrites the earlier.
     */
    @SuppressLint("SimpleDateFormat")
    public static String generateFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 压缩图像到指定的大小以内，压缩后回收图像源
     *
     * @param source        图像源
     * @param limitKilobyte 限制的大小(kb)
     */
    public static byte[] compressBytesToLimit(Bitmap source, int limitKilobyte) {
        // A null source returns null. Otherwise null comes back only if an exception stopped the
        // work before the bytes were taken.
        if (source == null) return null;
        byte[] bytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            LogUtils.log(LOG_TAG, "图片压缩前大小：" + baos.toByteArray().length + "byte");
            // Quality drops by 10 per pass from 100, so there are at most nine re-encodes (90 down
            // to 10). If quality 10 still exceeds the limit, the loop exits at 0 and keeps the
            // quality-10 bytes. Sizes use integer division: 205,721 bytes counts as 200 KB and so
            // passes a limit of 200.
            int quality = 100;
            while (baos.toByteArray().length / 1024 > limitKilobyte) {
                quality -= 10;
                if (quality <= 0) {
                    break;
                }
                baos.reset();// 重置baos即清空baos
                source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                LogUtils.log(LOG_TAG, "质量压缩到原来的" + quality + "%时大小为：" + baos.toByteArray().length + "byte");
            }
            LogUtils.log(LOG_TAG, "图片压缩后大小：" + baos.toByteArray().length + "byte");
            bytes = baos.toByteArray();
            baos.flush();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when compression threw, so the caller's Bitmap is always recycled by this
            // call.
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }
        }
        return bytes;
    }

    /**
     * 利用BitmapFactory加载压缩后的Bitmap
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     */
    public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, with no pixels, so the sample size is chosen
        // before any pixel memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Each ratio is rounded up and the larger one wins. For a 4000x3000 file with 1080x1920
        // requested, ceil(3.70)=4 and ceil(1.56)=2, so inSampleSize is 4. BitmapFactory rounds the
        // sample size down to a power of two, so the result can stay larger than requested.
        final int simpleWidth = (int) Math.ceil((float) width / (float) reqWidth);
        final int simpleHeight = (int) Math.ceil((float) height / (float) reqHeight);
        //如果要压缩的宽或者高中有一个还是比要求的值大
        if (simpleWidth > 1 || simpleHeight > 1) {
            if (simpleWidth > simpleHeight) {
                options.inSampleSize = simpleWidth;
            } else {
                options.inSampleSize = simpleHeight;
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // EXIF rotation is applied whenever the decode succeeded.
        if (bitmap != null) {
            bitmap = rotateBitmap(bitmap, getExifRotation(path));
        }
        return bitmap;
    }

    /**
     * Decodes subsampled, rotates by EXIF and writes at JPEG quality 90 under a new generated
     * name, returning that path. The source file is left unchanged, and saveBitmapToFile recycles
     * the rotated Bitmap.
     */
    public static String compressFileAndSave(String localImagePath, int reqWidth, int reqHeight) {
        return saveBitmapToFile(rotateBitmap(decodeScaledFile(localImagePath, reqWidth, reqHeight),
                getExifRotation(localImagePath)), saveDir, null);
    }

    /**
     * 按质量压缩图片(在原有的质量基础上压缩)
     *
     * @param bitmap   要压缩的图片
     * @param maxSizeKb 压缩后的大小限制(kb)
     */
    public static Bitmap compressBitmapToLimit(Bitmap bitmap, int maxSizeKb) {
        // Uses the same 10-step quality loop as compressBytesToLimit, but the input is not
        // recycled. The result is decoded back into a new Bitmap, so its memory size depends on
        // pixel dimensions, not on maxSizeKb; only the JPEG artifacts carry over.
        if (bitmap == null) return bitmap;
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtils.log(LOG_TAG, "图片压缩前大小：" + baos.toByteArray().length + "byte");
        while (baos.toByteArray().length / 1024 > maxSizeKb) {
            quality -= 10;
            if (quality <= 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            LogUtils.log(LOG_TAG, "质量压缩到原来的" + quality + "%时大小为：" + baos.toByteArray().length + "byte");
        }
        LogUtils.log(LOG_TAG, "图片压缩后大小：" + baos.toByteArray().length + "byte");
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }

    /**
     * 降采样，缩放文件图片
     *
     * @param localImagePath
     * @param reqWidth
     * @param reqHeight
     * @return 压缩后的图片bytes
     */
    public static byte[] scaledFileBytes(String localImagePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localImagePath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A zero requested dimension gives 0 instead of a division by zero, so only the other side
        // decides the sample size. If both are zero, inSampleSize keeps its default and the file
        // is decoded at full size.
        final int simpleWidth = reqWidth != 0 ? (int) Math.ceil((float) width / (float) reqWidth) : 0;
        final int simpleHeight = reqHeight != 0 ? (int) Math.ceil((float) height / (float) reqHeight) : 0;
        //如果要压缩的宽或者高中有一个还是比要求的值大
        if (simpleWidth > 1 || simpleHeight > 1) {
            if (simpleWidth > simpleHeight) {
                options.inSampleSize = simpleWidth;
            } else {
                options.inSampleSize = simpleHeight;
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(localImagePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoded at quality 100, so the byte count depends only on pixel count; there is no size
        // target here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * 按目标大小一次性计算压缩质量并压缩
     *
     * @param image
     * @param size  目标大小(kb)
     */
    public static Bitmap compressBitmapToKb(Bitmap image, float size) {
        //先判断是否已经为null
        if (null == image)
            return image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Picks the quality in a single step, in proportion to the shrink needed. A 500 KB first
        // encode with size 250 gives 250/500*100 = 50, and the result is clamped to at least 1.
        // Output size is not linear in quality, so this is an estimate, not a bound.
        int options = baos.toByteArray().length / 1024 > size
                ? Math.max((int) (size / (baos.toByteArray().length / 1024) * 100), 1) : 100;
        baos.reset();//重置baos即清空baos
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }

    /**
     * 降采样（高宽比大的为基准降低尺寸）
     * @param localImagePath
     * @param reqWidth
     * @param reqHeight
     */
    public static Bitmap decodeScaledFile(String localImagePath, int reqWidth, int reqHeight) {
        // No EXIF rotation is applied here; compressFileAndSave and compressFileScaled rotate the
        // result themselves. BitmapFactory returns null for a file it cannot decode.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localImagePath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int simpleWidth = reqWidth != 0 ? (int) Math.ceil((float) width / (float) reqWidth) : 0;
        final int simpleHeight = reqHeight != 0 ? (int) Math.ceil((float) height / (float) reqHeight) : 0;
        //如果要压缩的宽或者高中有一个还是比要求的值大
        if (simpleWidth > 1 || simpleHeight > 1) {
            if (simpleWidth > simpleHeight) {
                options.inSampleSize = simpleWidth;
            } else {
                options.inSampleSize = simpleHeight;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(localImagePath, options);
    }

    /**
     * 缩放图片
     * @param source
     * @param reqWidth
     * @param reqHeight
     */
    public static Bitmap scaleBitmap(Bitmap source, int reqWidth, int reqHeight) {
        // Subsampling only takes effect while decoding. So the Bitmap is encoded to JPEG at
        // quality 100 and decoded again with inSampleSize set. The source Bitmap is not changed or
        // recycled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int simpleWidth = (int) Math.ceil((float) width / (float) reqWidth);
        final int simpleHeight = (int) Math.ceil((float) height / (float) reqHeight);
        //如果要压缩的宽或者高中有一个还是比要求的值大
        if (simpleWidth > 1 || simpleHeight > 1) {
            if (simpleWidth > simpleHeight) {
                options.inSampleSize = simpleWidth;
            } else {
                options.inSampleSize = simpleHeight;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
    }

    /**
     * 缩放图片流
     * @param is
     * @param reqWidth
     * @param reqHeight
     * @throws IOException
     */
    public static Bitmap decodeScaledStream(InputStream is, int reqWidth, int reqHeight) throws
            IOException {
        // The stream is read fully into memory so the same bytes can serve both the bounds pass
        // and the pixel pass, since a stream cannot be rewound for the second decode. The stream
        // is not closed here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int simpleWidth = (int) Math.ceil((float) width / (float) reqWidth);
        final int simpleHeight = (int) Math.ceil((float) height / (float) reqHeight);
        //如果要压缩的宽或者高中有一个还是比要求的值大
        if (simpleWidth > 1 || simpleHeight > 1) {
            if (simpleWidth > simpleHeight) {
                options.inSampleSize = simpleWidth;
            } else {
                options.inSampleSize = simpleHeight;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int left = 0, top = 0, right = 0, bottom = 0, width = 0, height = 0;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // A landscape source keeps its centered square: 400x300 gives left 50 and right 350. A
        // portrait or square source keeps its top square. In both branches, width ends up as the
        // square's side.
        if (width > height) { //以高为标准裁剪  
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = height;
            width = height;
        } else {//以宽为标准裁剪，取顶部的正方形
            left = 0;
            top = 0;
            right = width;
            bottom = width;
        }
        Bitmap canvasBp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBp);
        final Paint paint = new Paint();
        Rect rect1 = new Rect(left, top, right, bottom);
        Rect rect2 = new Rect(0, 0, width, width);
        RectF rectf = new RectF(rect2);
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so everything outside the circle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Corner radii of half the side make the rounded rect a circle. It is drawn first so that
        // SRC_IN keeps source pixels only where the circle is opaque.
        canvas.drawRoundRect(rectf, width / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //相交  
        canvas.drawBitmap(bitmap, rect1, rect2, paint);
        return canvasBp;
    }

    /**
     * 文件转换为合适的大小
     * @param localFilePath
     * @param maxSizeKb
     */
    public static String compressFileToLimit(String localFilePath, int maxSizeKb) {
        long size = FileUtils2.getFileSize(localFilePath);
        String targetFile = localFilePath;
        // Files within the limit are copied unchanged to a new name in saveDir, and the original
        // path is returned if that copy fails. Larger files are decoded at full size, rotated,
        // quality-stepped to the limit and written as raw bytes.
        if (size / 1024 > maxSizeKb) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(localFilePath, options);
            byte[] bytes = compressBytesToLimit(rotateBitmap(bitmap, getExifRotation(localFilePath)), maxSizeKb);
            targetFile = saveBytesToFile(bytes, saveDir, null);
        } else {
            String newFilePath = saveDir + "/" + generateFileName();
            if (FileUtils2.copyFile(localFilePath, newFilePath)) {
                targetFile = newFilePath;
            }
        }
        return targetFile;
    }

    public static String compressFileScaled(String localFilePath, int maxSizeKb,int reqWidth, int reqHeight) {
        long size = FileUtils2.getFileSize(localFilePath);
        String targetFile = localFilePath;
        // Over the limit, the file is only subsampled, rotated and written at quality 90.
        // maxSizeKb chooses the branch but does not bound the output size.
        if (size / 1024 > maxSizeKb) {
            Bitmap bitmap = decodeScaledFile(localFilePath, reqWidth, reqHeight);
            bitmap =rotateBitmap(bitmap, getExifRotation(localFilePath));
            targetFile = saveBitmapToFile(bitmap, saveDir, null);
        } else {
            String newFilePath = saveDir + "/" + generateFileName();
            if (FileUtils2.copyFile(localFilePath, newFilePath)) {
                targetFile = newFilePath;
            }
        }
        return targetFile;
    }

    /**
     * Writes JPEG at quality 90 into saveDir, creating it if needed, under fileName or a generated
     * name. The bitmap is always recycled afterwards, and the path is returned even if the write
     * failed.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String saveDir, String fileName) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, TextUtils.isEmpty(fileName) ? generateFileName() : fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the bytes as they are. Unlike saveBitmapToFile, nothing is recycled, and the absolute
     * path is returned even if the write failed.
     */
    public static String saveBytesToFile(byte[] data, String saveDir, String fileName) {

        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, TextUtils.isEmpty(fileName) ? generateFileName() : fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Uses reflection: the value of each public ExifInterface field whose name starts with TAG
     * serves as a tag name. That tag is read from the source and set on the destination when
     * present. saveAttributes then rewrites the destination file, and any failure propagates to
     * the caller.
     */
    public static void copyExifTags(String srcFilePath, String destFilePath) throws Exception {
        ExifInterface exifSrc = new ExifInterface(srcFilePath);
        ExifInterface exifDest = new ExifInterface(destFilePath);
        Field[] fields = ExifInterface.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            String name = fields[i].getName();
            if (TextUtils.isEmpty(name)) continue;
            if (name.startsWith("TAG")) {
                String tag = fields[i].get(ExifInterface.class).toString();
                String value = exifSrc.getAttribute(tag);
                if (null != value) {
                    exifDest.setAttribute(tag, value);
                }
            }
        }
        exifDest.saveAttributes();
    }

    /**
     * 获取照片角度
     *
     * @param path
     */
    public static int getExifRotation(String path) {
        // Only the 90, 180 and 270 orientations map to degrees. Every other orientation, a missing
        // tag or an unreadable file gives 0, so the result can always be passed to rotateBitmap.
        int rotation = 0;
        try {
            ExifInterface oldExif = new ExifInterface(path);
            int exifOrientation = oldExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 按指定角度旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotationDegree) {
        // Returns the pixels rotated with filtering; a 90 or 270 turn swaps width and height. The
        // input is not recycled. With 0 degrees, Bitmap.createBitmap may return the input itself.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
