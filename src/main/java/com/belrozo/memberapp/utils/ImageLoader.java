/*
 * Static helpers that load remote or local images into views and targets through Picasso, draw
 * shareable code posters on fixed-size canvases, launch the system crop activity and save bitmaps
 * to storage. Loading methods first turn a relative path into an absolute URL by prefixing the API
 * base URL, show a placeholder or error icon for empty input, and tag requests with the context
 * when one is given. The private Transformation classes reshape the decoded bitmap (circle,
 * rounded corners, grey, size-compressed) and release the source bitmap once a replacement exists.
 * Poster builders draw a background, codes and text, then optionally pass the result to
 * saveBitmapToGallery, which writes a PNG through saveBitmapToFile and asks the media scanner to
 * index it.
 */
package com.belrozo.memberapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载
 */
public class ImageLoader {
    public static final int MODE_NORMAL = 1; //  正常模式
    public static final int MODE_ROUND = 2; // 圆形模式
    public static final int MODE_GRAY = 3; // 灰度模式
    public static final int MODE_ROUND_CORNER = 4; // 圆角模式

    /**
     * Turns a stored image path into a full URL: empty or null input yields an empty string, one
     * leading slash is dropped, and any value not containing http gets the API base URL prepended.
     * For example "/upload/a.png" becomes "upload/a.png" and then base URL + "upload/a.png".
     */
    public static String resolveUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        if (imgUrl.startsWith("/")) {
            imgUrl = imgUrl.substring(1);
        }
        if (!imgUrl.contains("http")) {
            imgUrl = UrlConfig.getDevApiBaseUrl() + imgUrl;
        }
        return imgUrl;
    }


    /**
     * 加载图片
     *
     * @param imgUrl         图片Url路径
     * @param placeIcon      占位图icon
     * @param errorIcon      加载失败icon
     * @param placeImageView 用来装载图片的imageView
     */
    public static void loadImage(Context context, String imgUrl, int placeIcon, int errorIcon, ImageView placeImageView, boolean isFit) {
        // With no URL no request is made: the error icon is shown in preference to the
        // placeholder, and if both are 0 the view keeps whatever it displayed before.
        if (TextUtils.isEmpty(imgUrl)) {
            if (errorIcon > 0) {
                placeImageView.setImageResource(errorIcon);
            } else if (placeIcon > 0) {
                placeImageView.setImageResource(placeIcon);
            }
            return;
        }
        // Relative paths are joined to the base URL as they are; unlike resolveUrl, a leading
        // slash is not removed here.
        if (!imgUrl.contains("http")) {
            imgUrl = UrlConfig.getDevApiBaseUrl() + imgUrl;
        }
        // A non-null context must still be valid per ActivityStackUtils, otherwise nothing is
        // loaded and the view is left untouched. A null context skips the check and the request
        // goes out untagged.
        if (context != null) {
            if (ActivityStackUtils.isContextValid(context)) {
                loadImageWithOptions(context, imgUrl, placeIcon, errorIcon, placeImageView, isFit);
            }
        } else {
            loadImageWithOptions(null, imgUrl, placeIcon, errorIcon, placeImageView, isFit);
        }
    }

    /**
     * 填充式加载图片
     *
     * @param context
     * @param imgUrl
     * @param placeIcon
     * @param placeImageView
     */
    public static void loadCenterCropImage(Context context, String imgUrl, int placeIcon, ImageView placeImageView) {
        // An empty URL only sets the placeholder; with placeIcon 0 the view is left as it is.
        if (TextUtils.isEmpty(imgUrl)) {
            if (placeIcon > 0) {
                placeImageView.setImageResource(placeIcon);
            }
            return;
        }
        if (!imgUrl.contains("http")) {
            imgUrl = UrlConfig.getDevApiBaseUrl() + imgUrl;
        }
        // Unlike loadImageWithOptions, placeholder, error and tag are set unconditionally, so
        // placeIcon must be a non-zero resource and context non-null, since Picasso rejects a 0
        // resource and a null tag with IllegalArgumentException. fit() waits for the view's
        // measured size and centerCrop fills it, cutting off what overflows.
        Picasso.get()
                .load(imgUrl)
                .placeholder(placeIcon)
                .error(placeIcon)
                .tag(context)
                .fit()
                .centerCrop()
                .into(placeImageView);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param file
     * @param placeIcon 占位图icon
     * @param placeImageView 用来装载图片的imageView
     */
    public static void loadFileImage(Context context, File file, int placeIcon, ImageView placeImageView) {
        // A null file only sets the placeholder. Otherwise the load is skipped when the context is
        // not valid per ActivityStackUtils, and the file is resized to the view bounds; the
        // non-zero placeIcon rule of loadCenterCropImage applies here too.
        if (null == file) {
            if (placeIcon > 0) {
                placeImageView.setImageResource(placeIcon);
            }
            return;
        }
        if (ActivityStackUtils.isContextValid(context)) {
            Picasso.get()
                    .load(file)
                    .placeholder(placeIcon)
                    .error(placeIcon)
                    .tag(context)
                    .fit()
                    .into(placeImageView);
        }
    }

    /**
     * Builds the request step by step so each option is applied only when usable: placeholder only
     * for a positive id, error falls back to the placeholder (errorIcon 0 with placeIcon 5 gives
     * error 5), tag only for a non-null context, fit only when asked. imgUrl goes to Picasso
     * unchanged, so no base URL is added here.
     */
    public static void loadImageWithOptions(Context context, String imgUrl, int placeIcon, int errorIcon, ImageView placeImageView, boolean isFit) {
        RequestCreator requestCreator = Picasso.get().load(imgUrl);

        if (placeIcon > 0) {
            requestCreator.placeholder(placeIcon);
        }
        if (errorIcon > 0 || placeIcon > 0) {
            requestCreator.error(errorIcon > 0 ? errorIcon : placeIcon);
        }
        if (context != null) {
            requestCreator.tag(context);
        }
        if (isFit) {
            requestCreator.fit();
        }
        requestCreator.into(placeImageView);

    }

    /**
     * Loads without an error icon and without fit; loadImageWithOptions then uses the placeholder
     * as the error image too.
     */
    public static void loadImage(Context context, String imgUrl, int placeIcon, ImageView placeImageView) {
        loadImage(context, imgUrl, placeIcon, 0, placeImageView, false);
    }

    /**
     * Same as the four-argument loadImage but resizes to the view with fit().
     */
    public static void loadImageFitted(Context context, String imgUrl,
                                       int defaultImage, ImageView imageView) {
        ImageLoader.loadImage(context, imgUrl, defaultImage, 0,
                imageView, true);
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeFile allocates no pixels and
     * returns null, while options.outWidth and outHeight receive the stored dimensions. The result
     * is {width, height}.
     */
    public static int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options); // 此时返回bm为空
        int width = options.outWidth;
        int height = options.outHeight;

        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return new int[]{width, height};
    }

    /**
     * Passes a null context, so the request is neither validity-checked nor tagged, and no
     * placeholder shows while loading.
     */
    public static void loadImageWithoutContext(String imgUrl, int errorIcon, ImageView placeImageView, boolean isFit) {
        loadImage(null, imgUrl, 0, errorIcon, placeImageView, isFit);
    }

    /**
     * 加载圆形图片
     *
     * @param context        Context
     * @param imgUrl         图片Url路径
     * @param placeIcon      占位图icon,默认和error图一样
     * @param placeImageView 用来装载图片的imageView
     */
    public static void loadCircleImage(Context context, String imgUrl, int placeIcon, ImageView placeImageView) {
        // An empty URL shows only the placeholder. The placeholder also serves as the error image,
        // and the non-zero resource and non-null context requirement of loadCenterCropImage holds
        // here.
        if (TextUtils.isEmpty(imgUrl)) {
            if (placeIcon > 0) {
                placeImageView.setImageResource(placeIcon);
            }
            return;
        }
        if (!imgUrl.contains("http")) {
            imgUrl = UrlConfig.getDevApiBaseUrl() + imgUrl;
        }
        Picasso.get()
                .load(imgUrl)
                .placeholder(placeIcon)
                .error(placeIcon)
                .tag(context)
                .fit()
                .transform(new CircleTransformation(context))
                .into(placeImageView);
    }

    /**
     * 加载圆角图片
     *
     * @param context        Context
     * @param imgUrl         图片Url路径
     * @param placeIcon      占位图icon,默认和error图一样
     * @param placeImageView 用来装载图片的imageView
     */
    public static void loadRoundCornerImage(Context context, String imgUrl, int placeIcon, ImageView placeImageView, int radius) {
        // radius is the corner radius in pixels handed to RoundCornerTransformation; Picasso runs
        // fit() before custom transformations, so the radius applies to the resized image, not the
        // original.
        if (TextUtils.isEmpty(imgUrl)) {
            if (placeIcon > 0) {
                placeImageView.setImageResource(placeIcon);
            }
            return;
        }
        if (!imgUrl.contains("http")) {
            imgUrl = UrlConfig.getDevApiBaseUrl() + imgUrl;
        }
        Picasso.get()
                .load(imgUrl)
                .placeholder(placeIcon)
                .error(placeIcon)
                .tag(context)
                .fit()
                .transform(new RoundCornerTransformation(radius))
                .into(placeImageView);
    }

    /**
     * 灰色图片
     */
    private static class GrayTransformation implements com.squareup.picasso.Transformation {


        /**
         * Draws the source through a colour matrix with saturation 0, which maps each pixel to its
         * grey value, into a new RGB_565 bitmap; that config has no alpha channel, so source
         * transparency is not carried over.
         */
        @Override
        public Bitmap transform(Bitmap bitmap) {
            int height = bitmap.getHeight();
            //创建灰色Bitmap对象
            Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(grayBitmap);
            Paint paint = new Paint();
            //创建颜色矩阵
            ColorMatrix colorMatrix = new ColorMatrix();
            //设置饱和度
            colorMatrix.setSaturation(0.0f);
            //画笔设置颜色过滤器(滤镜)
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(bitmap, 0f, 0f, paint);
            //释放原图Bitmap对象
            if (null != bitmap) {
                // Picasso expects a transformation that returns a new bitmap to recycle its input;
                // the identity check keeps the returned bitmap from being recycled.
                if (bitmap != grayBitmap) {
                    bitmap.recycle();
                }
            }
            return grayBitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to the cache key, so the grey result is cached apart from the
            // plain image.
            return "gray";
        }
    }

    /**
     * 自定义圆形图片
     */
    private static class CircleTransformation implements com.squareup.picasso.Transformation {
        private int borderWidth;
        private Context context;


        public CircleTransformation(Context context) {
            this.context = context;
            borderWidth = DensityUtils.dpToPx(10.0f);
        }

        /**
         * Crops the centre square of the source and paints it through a BitmapShader onto a
         * same-sized bitmap as a filled circle, leaving the corners empty. For a 300x200 source,
         * size is 200, the crop starts at x 50, y 0, and the circle has centre (100,100) and
         * radius 100.
         */
        @Override
        public Bitmap transform(Bitmap bitmap) {

            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

            Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                    (bitmap.getHeight() - size) / 2, size, size);
            // createBitmap may return the source itself when the subset covers all of it, so the
            // source is only recycled when a separate square was made.
            if (squaredBitmap != bitmap) {
                bitmap.recycle();
            }
            Bitmap bitmap_out = Bitmap.createBitmap(size, size, bitmap.getConfig());
            Canvas canvas = new Canvas(bitmap_out);

            Paint paint = new Paint();

            Shader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);

            // 设置抗锯齿
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // The circle has already been painted into bitmap_out, so the square copy is no longer
            // needed.
            squaredBitmap.recycle();
            return bitmap_out;
        }

        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * 自定义圆角图片
     */
    private static class RoundCornerTransformation implements com.squareup.picasso.Transformation {
        private int radius;

        public RoundCornerTransformation(int radius) {
            this.radius = radius;
        }

        /**
         * Draws an opaque light-grey rounded rectangle, then draws the source with SRC_ATOP, which
         * keeps the destination alpha and puts source colour only where the rectangle is, so the
         * area outside the arcs stays transparent in the ARGB_8888 output. A radius of 0 gives a
         * plain rectangle covering the whole image.
         */
        @Override
        public Bitmap transform(Bitmap source) {
            int w = source.getWidth();
            int h = source.getHeight();
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            // 在画笔上设置颜色
            paint.setARGB(0xff, 0xf6, 0xf6, 0xf6);
            // Sets the flags
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            final Rect rect = new Rect(0, 0, w, h);
            final RectF rectF = new RectF(rect);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            Paint paint2 = new Paint();
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, paint2);
            // output is always a new bitmap here, so the source is recycled without an identity
            // check.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "roundcorner";
        }
    }

    /**
     * Request codes for startActivityForResult; both crop launchers use getPhoto, value 3, so the
     * caller's onActivityResult has to match that value.
     */
    public enum PhotoRequestCode {
        takePhoto(1),
        pickPhoto(2),
        getPhoto(3);
        /**
         * The initializer 1 is overwritten by each constant's constructor argument.
         */
        private int value = 1;

        PhotoRequestCode(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 裁剪图片方法实现，大图
     *
     * @param uri 源文件
     */
    public static void startPhotoCrop(final Activity activity, final Uri uri, final Uri destinationUri, int outputX, boolean isDone) {
        // Starts the system crop action on uri with these extras: a square aspect, output of
        // outputX by outputX pixels, scaling allowed and face detection off. return-data false
        // together with EXTRA_OUTPUT asks for the JPEG to be written to destinationUri instead of
        // being returned inside the result Intent.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // Lets the crop activity read a content URI that it does not own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");

            // 华为机型使用近似1:1的宽高比
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }

            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputX);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true); //No face detection
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, PhotoRequestCode.getPhoto.getValue());
        } catch (Exception e) {
            ToastUtil2.showToastTextWithDuration(activity, "无法保存剪裁的图片", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 裁剪图片方法实现，大图
     *
     * @param uri 源文件
     */
    public static void startPhotoCropWithSize(final Activity activity, final Uri uri, final Uri destinationUri,
                                              int[] ratio, int widthSize, int heightSize) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // Below API 24 the intent carries no URI read grant, unlike startPhotoCrop, which
            // always adds it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("crop", "true");

            // Aspect and output size come from whichever sizes are non-zero. Both set: they are
            // the aspect and the output. Only width: height follows the ratio, e.g. width 600 with
            // {4,3} gives 600*3/4 = 450. Only height: width is ratio[0]*height/ratio[1] in integer
            // division, so height 300 with {16,9} gives 533. Both zero: no aspect or size extras
            // are sent. ratio must be non-null with a non-zero divisor whenever exactly one size
            // is given.
            if (heightSize != 0 && widthSize != 0) {
                intent.putExtra("aspectX", widthSize);
                intent.putExtra("aspectY", heightSize);
                intent.putExtra("outputX", widthSize);
                intent.putExtra("outputY", heightSize);
            } else if (widthSize != 0) {
                intent.putExtra("aspectX", ratio[0]);
                intent.putExtra("aspectY", ratio[1]);
                intent.putExtra("outputX", widthSize);
                intent.putExtra("outputY", widthSize * ratio[1] / ratio[0]);
            } else if (heightSize != 0) {
                intent.putExtra("aspectX", ratio[0]);
                intent.putExtra("aspectY", ratio[1]);
                intent.putExtra("outputX", ratio[0] * heightSize / ratio[1]);
                intent.putExtra("outputY", heightSize);
            }


            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true); //No face detection
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, PhotoRequestCode.getPhoto.getValue());
        } catch (Exception e) {
            ToastUtil2.showToastTextWithDuration(activity, "无法保存剪裁的图片", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 压缩图片ImageFile到K大小
     *
     * @param context
     * @param picPath
     * @param maxSizeK
     * @param target
     */
    public static void loadCompressedImageInto(final Context context, final String picPath, final float maxSizeK, final Target target) {
        // Resolves the path like loadImage, then decodes it and runs CompressTransformation so the
        // target receives a bitmap reduced to maxSizeK kilobytes. Picasso keeps only a weak
        // reference to a Target, so the caller must hold the target strongly until a callback
        // arrives.
        String url;
        // An empty path is passed to Picasso as null instead of returning early, so Picasso skips
        // the load and only prepares the target.
        if (TextUtils.isEmpty(picPath)) {
            url = null;
        } else if (picPath.contains("http")) {
            url = picPath;
        } else {
            url = UrlConfig.getDevApiBaseUrl() + picPath;
        }
        Picasso.get().load(url)
                .transform(new CompressTransformation(maxSizeK)).tag(context)
                .into(target);

    }

    /**
     * 压缩图片转化器
     */
    private static class CompressTransformation implements Transformation {
        /**
         * radius holds the kilobyte limit passed on to compressBitmapToKb.
         */
        private float radius;

        public CompressTransformation(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            // The source is recycled only when compression produced a bitmap, so a null result
            // leaves the input untouched.
            Bitmap compressed = ImageCompressUtil.compressBitmapToKb(bitmap, radius);
            if (compressed != null) {
                bitmap.recycle();
            }
            return compressed;
        }

        @Override
        public String key() {
            return "PicassoPictureCompress";
        }
    }

    /**
     * 预加载压缩后的图片
     *
     * @param context
     * @param picPath
     * @param maxSizeK
     */
    public static void prefetchCompressedImage(final Context context, final String picPath, final float maxSizeK) {
        // Resolves the path the same way as loadCompressedImageInto and calls fetch(), which
        // decodes and compresses in the background and keeps the result in Picasso's cache without
        // any target, so a later compressed load of the same path can be served from it.
        String url;
        if (TextUtils.isEmpty(picPath)) {
            url = null;
        } else if (picPath.contains("http")) {
            url = picPath;
        } else {
            url = UrlConfig.getDevApiBaseUrl() + picPath;
        }
        Picasso.get().load(url).transform(new CompressTransformation(maxSizeK)).tag(context).fetch();
    }

    /**
     * 加载图片(原图)
     *
     * @param context
     * @param picPath
     * @param target
     */
    public static void loadImageIntoTarget(final Context context, final String picPath, final Target target) {
        // picPath goes to Picasso unchanged, so it must already be a full URL or another URI
        // Picasso accepts; an empty path makes no request and the target gets no callback.
        if (!TextUtils.isEmpty(picPath)) {
            Picasso.get().load(picPath).tag(context).into(target);
        }
    }

    /**
     * 保存图片至指定目录
     *
     * @param bm       位图
     * @param recycled 是否释放
     * @param jpgName  文件名
     * @return 图片保存路径，为NULL表示失败
     */
    public static String saveBitmapToFile(Bitmap bm, boolean recycled, String jpgName) {
        // Creates the images directory if needed and writes bm there as PNG; the quality value 100
        // has no effect on lossless PNG. Returns the absolute path only when compress reports
        // success, and null after a failed compress or any exception.
        File dir = new File(StorageFileUtils.getImagesDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File myCaptureFile = new File(dir, jpgName);
        String path = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);
            if (bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                path = myCaptureFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling may come before flush and close because compress has already written every
            // byte to the stream; with recycled false the bitmap stays with the caller.
            if (recycled && null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
            // fos is still null when the FileOutputStream constructor threw, and then there is
            // nothing to close.
            if (null != fos) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }


    /**
     * 保存图片至相册
     *
     * @param bitmap  位图
     * @param jpgName 文件名
     * @return boolean
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String jpgName) {
        // Saves without recycling so the caller keeps a usable bitmap, then broadcasts
        // ACTION_MEDIA_SCANNER_SCAN_FILE so the gallery indexes the file. A null path from a
        // failed save makes new File(null) throw NullPointerException, which the catch turns into
        // false; true means only that the broadcast was sent.
        String imagePath = saveBitmapToFile(bitmap, false, jpgName);
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imagePath))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * createShareImage calls onBitmapReady synchronously with the finished poster, after the
     * optional gallery save.
     */
    public interface ImageCallback {
        void onBitmapReady(Bitmap bitmap);

        void onDone();
    }

    /**
     * Returns null when qrcode, headImge or account is null; context must be non-null to decode
     * the background. On a 640x1136 canvas it draws the background stretched to full size, the
     * avatar cut to a 128x128 circle at (256,175) so its centre sits on x 320, the QR code scaled
     * into (203,450)-(446,683), then two lines centred on x 320 at baselines 343 and 378.
     */
    public static Bitmap createShareImage(final Context context, final Bitmap qrcode, final Bitmap headImge,
                                          String des, final Account account, final StoreInfo storeInfo, final boolean isSave,final ImageCallback imageCallback) {
        if (qrcode == null || headImge == null || account == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(640,1136, Bitmap.Config.ARGB_8888);
        // copy(ARGB_8888, true) yields a mutable bitmap in a known config; only that copy is drawn
        // from.
        Bitmap bitmapbg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.save_bg).copy(Bitmap.Config.ARGB_8888, true);
        //绘制用户头像
        Bitmap headScaled = Bitmap.createScaledBitmap(headImge,128,128,true);
        BitmapShader shader = new BitmapShader(headScaled, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Bitmap circleBitmap = Bitmap.createBitmap(headScaled.getWidth(), headScaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(circleBitmap);
        // The shader fills only the circle of radius 64 centred at (64,64); pixels outside it stay
        // transparent in the ARGB_8888 bitmap.
        c.drawCircle(circleBitmap.getWidth()/2, circleBitmap.getWidth()/2, circleBitmap.getWidth()/2, paint);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setDither(true);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapbg, new Rect(0, 0, bitmapbg.getWidth(), bitmapbg.getHeight()), new Rect(0, 0, 640, 1136), paint2);
        canvas.drawBitmap(circleBitmap,new Rect(0, 0, circleBitmap.getWidth(),circleBitmap.getHeight()),new Rect(256, 175, 256+circleBitmap.getWidth(), 175+circleBitmap.getWidth()),paint2);
        //绘制二维码
        canvas.drawBitmap(qrcode, new Rect(0, 0, qrcode.getWidth(), qrcode.getHeight()), new Rect(203, 450, 446, 683), paint2);

        Rect firsttext_rc = new Rect(0, 0, 640, 40);
        Paint firsttext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        firsttext_p.setStrokeWidth(2);// 设置画笔宽度为2px
        firsttext_p.setTextSize(28);
        // With alpha 0 this rectangle leaves the canvas unchanged; setColor below makes the paint
        // opaque again, because the parsed colour carries its own full alpha.
        firsttext_p.setAlpha(0);
        canvas.drawRect(firsttext_rc, firsttext_p);

        firsttext_p.setColor(Color.parseColor("#000000"));
        Paint.FontMetricsInt firsttext_fmi = firsttext_p.getFontMetricsInt();
        int firsttext_baseline = (firsttext_rc.bottom + firsttext_rc.top - firsttext_fmi.bottom - firsttext_fmi.top) / 2;
        firsttext_p.setTextAlign(Paint.Align.CENTER);
        // Text is centre-aligned, so x is the middle of the 640-wide rect and 343 is a baseline on
        // the whole poster, not inside firsttext_rc.
        canvas.drawText(des + account.getMemberName() + " ( " + account.getMobilePhone() + " ) ", firsttext_rc.centerX(), 343, firsttext_p);

        Rect orgNametext_rc = new Rect(0, 0, 640, 40);
        Paint orgNametext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        orgNametext_p.setStrokeWidth(1);// 设置画笔宽度为1px
        orgNametext_p.setTextSize(24);
        orgNametext_p.setAlpha(0);
        canvas.drawRect(orgNametext_rc, orgNametext_p);

        orgNametext_p.setColor(Color.parseColor("#787878"));
        Paint.FontMetricsInt orgNametext_fmi = orgNametext_p.getFontMetricsInt();
        int orgNametext_baseline = (orgNametext_rc.bottom + orgNametext_rc.top - orgNametext_fmi.bottom - orgNametext_fmi.top) / 2;
        orgNametext_p.setTextAlign(Paint.Align.CENTER);
        // A null storeInfo or an empty org name draws a single space.
        canvas.drawText((storeInfo == null || TextUtils.isEmpty(storeInfo.getOrgName()) ? " " : ""+storeInfo.getOrgName()), orgNametext_rc.centerX(), 378, orgNametext_p);

        // The file name carries the current time in milliseconds, so repeated saves produce
        // distinct files unless two land in the same millisecond.
        if (isSave) {
            saveBitmapToGallery(context, bitmap, "share" + System.currentTimeMillis() + ".png");
        }
        if (null != imageCallback) {
            imageCallback.onBitmapReady(bitmap);
        }
        return bitmap;
    }


    /**
     * Builds a 640x1136 credit-code poster and returns null when qrcode or account is null, while
     * barcode and storeInfo may be null. The QR code is scaled into (178,290)-(461,583), and the
     * bold heading, member line and store name are centred on x 320 at baselines 220, 708 and 758.
     */
    public static Bitmap createSelfCreditCodeImage(final Context context, final Bitmap qrcode,
                                          final Bitmap barcode,
                                          String des, final Account account, final StoreInfo storeInfo, final boolean isSave) {
        if (qrcode == null  || account == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(640,1136, Bitmap.Config.ARGB_8888);
        Bitmap bitmapbg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.save_self_credit_code_bg).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap barcodeScaled = null;

        // The barcode is first scaled to 600x128, then drawn into a 520-pixel-wide slot from x 60
        // to 580 whose bottom sits 200 pixels above the lower edge: top = 1136 - 128 - 200 = 808,
        // bottom 936.
        barcodeScaled = barcode == null ? null : Bitmap.createScaledBitmap(barcode,600,128,true);

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setDither(true);
        Canvas canvas = new Canvas(bitmap);

        //绘制背景
        canvas.drawBitmap(bitmapbg, new Rect(0, 0, bitmapbg.getWidth(), bitmapbg.getHeight()), new Rect(0, 0, 640, 1136), paint2);
        //绘制二维码
        canvas.drawBitmap(qrcode, new Rect(0, 0, qrcode.getWidth(), qrcode.getHeight()),
                new Rect(178, 290, 461, 583), paint2);

        //绘制条码
        if(null != barcode) {
            canvas.drawBitmap(barcodeScaled, new Rect(0, 0, barcodeScaled.getWidth(), barcodeScaled.getHeight()),
                    new Rect(60, 1136 - barcodeScaled.getHeight() - 200, 580, 1136 - 200), paint2);
        }

        //绘制自助积分码文本
        Rect selfCreditCode_rc = new Rect(0, 0, 640, 60);
        Paint selfCreditCode_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        selfCreditCode_p.setStrokeWidth(2);// 设置画笔宽度为2px
        selfCreditCode_p.setTextSize(40);
        selfCreditCode_p.setAlpha(0);
        canvas.drawRect(selfCreditCode_rc, selfCreditCode_p);

        selfCreditCode_p.setTypeface(Typeface.DEFAULT_BOLD);
        selfCreditCode_p.setColor(Color.parseColor("#000000"));
        selfCreditCode_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("自助积分码", selfCreditCode_rc.centerX(), 220, selfCreditCode_p);


        Rect firsttext_rc = new Rect(0, 0, 640, 60);
        Paint firsttext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        firsttext_p.setStrokeWidth(2);// 设置画笔宽度为2px
        firsttext_p.setTextSize(28);
        firsttext_p.setAlpha(0);
        canvas.drawRect(firsttext_rc, firsttext_p);

        firsttext_p.setColor(Color.parseColor("#000000"));
        firsttext_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(des + account.getMemberName() + " ( " + account.getMobilePhone() + " ) ", firsttext_rc.centerX(), 708, firsttext_p);

        Rect orgNametext_rc = new Rect(0, 0, 640, 40);
        Paint orgNametext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        orgNametext_p.setStrokeWidth(1);// 设置画笔宽度为1px
        orgNametext_p.setTextSize(24);
        orgNametext_p.setAlpha(0);
        canvas.drawRect(orgNametext_rc, orgNametext_p);

        orgNametext_p.setColor(Color.parseColor("#787878"));
        orgNametext_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((storeInfo == null || TextUtils.isEmpty(storeInfo.getOrgName()) ? " " : ""+storeInfo.getOrgName()), orgNametext_rc.centerX(), 758, orgNametext_p);

        if (isSave) {
            saveBitmapToGallery(context, bitmap, "credit" + System.currentTimeMillis() + ".png");
        }
        return bitmap;
    }

    /**
     * Same drawing scheme on a 750x1331 canvas without a barcode: the QR code fills a 361x361
     * square at (194,565), and the heading, member line, store name and tip text are centred on x
     * 375 at baselines 220, 432, 492 and 1036. Returns null when qrcode or account is null.
     */
    public static Bitmap createTrialApplicationImage(final Context context, final Bitmap qrcode,
                                                   String des, final Account account, final StoreInfo storeInfo, final boolean isSave) {
        if (qrcode == null  || account == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(750,1331, Bitmap.Config.ARGB_8888);
        Bitmap bitmapbg = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.save_trial_application_code_bg).copy(Bitmap.Config.ARGB_8888, true);

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setDither(true);
        Canvas canvas = new Canvas(bitmap);

        //绘制背景
        canvas.drawBitmap(bitmapbg, new Rect(0, 0, bitmapbg.getWidth(), bitmapbg.getHeight()), new Rect(0, 0, 750, 1331), paint2);
        //绘制二维码
        canvas.drawBitmap(qrcode, new Rect(0, 0, qrcode.getWidth(), qrcode.getHeight()),
                new Rect(194, 565, 555, 926), paint2);


        Rect selfCreditCode_rc = new Rect(0, 0, 750, 60);
        Paint selfCreditCode_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        selfCreditCode_p.setStrokeWidth(2);// 设置画笔宽度为2px
        selfCreditCode_p.setTextSize(44);
        selfCreditCode_p.setAlpha(0);
        canvas.drawRect(selfCreditCode_rc, selfCreditCode_p);

        selfCreditCode_p.setTypeface(Typeface.DEFAULT_BOLD);
        selfCreditCode_p.setColor(Color.parseColor("#C7915C"));
        selfCreditCode_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("试用申领码", selfCreditCode_rc.centerX(), 220, selfCreditCode_p);


        Rect firsttext_rc = new Rect(0, 0, 750, 60);
        Paint firsttext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        firsttext_p.setStrokeWidth(2);// 设置画笔宽度为2px
        firsttext_p.setTextSize(28);
        firsttext_p.setAlpha(0);
        canvas.drawRect(firsttext_rc, firsttext_p);

        firsttext_p.setColor(Color.parseColor("#525D6B"));
        firsttext_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(des + account.getMemberName() + " ( " + account.getMobilePhone() + " ) ", firsttext_rc.centerX(), 432, firsttext_p);

        Rect orgNametext_rc = new Rect(0, 0, 750, 40);
        Paint orgNametext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        orgNametext_p.setStrokeWidth(1);// 设置画笔宽度为1px
        orgNametext_p.setTextSize(24);
        orgNametext_p.setAlpha(0);
        canvas.drawRect(orgNametext_rc, orgNametext_p);

        orgNametext_p.setColor(Color.parseColor("#525D6B"));
        orgNametext_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((storeInfo == null || TextUtils.isEmpty(storeInfo.getOrgName()) ? " " : ""+storeInfo.getOrgName()), orgNametext_rc.centerX(), 492, orgNametext_p);

        Rect tipstext_rc = new Rect(0, 0, 750, 40);
        Paint tipstext_p = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipstext_p.setStrokeWidth(1);// 设置画笔宽度为1px
        tipstext_p.setTextSize(24);
        tipstext_p.setAlpha(0);
        canvas.drawRect(tipstext_rc, tipstext_p);

        tipstext_p.setColor(Color.parseColor("#828282"));
        tipstext_p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("超多试用品免费领，赶紧扫二维码申领吧", tipstext_rc.centerX(), 1036, tipstext_p);


        if (isSave) {
            saveBitmapToGallery(context, bitmap, "tryout" + System.currentTimeMillis() + ".png");
        }
        return bitmap;
    }

    /**
     * Delegates to saveBitmapToGallery with the same arguments.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String jpgName) {
        return saveBitmapToGallery(context, bitmap, jpgName);
    }

    /**
     * Delegates to loadCompressedImageInto with the same arguments.
     */
    public static void loadBitmap(Context context, String picPath, float maxSizeK, Target target) {
        loadCompressedImageInto(context, picPath, maxSizeK, target);
    }

    /**
     * Delegates to createSelfCreditCodeImage; the poster is always built and only saved when
     * isSave is true.
     */
    public static Bitmap saveCreditCodeImage(Context context, Bitmap qrcode, Bitmap barcode, String des,
                                             Account account, StoreInfo storeInfo, boolean isSave) {
        return createSelfCreditCodeImage(context, qrcode, barcode, des, account, storeInfo, isSave);
    }
}
