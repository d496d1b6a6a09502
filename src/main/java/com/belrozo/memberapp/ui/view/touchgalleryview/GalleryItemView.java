/*
 * Shows one zoomable gallery image in a RelativeLayout, with a progress indicator visible until a
 * bitmap is set. setImageUrl starts a background download with OkHttp and decodes the bytes at a
 * reduced sample size. On the UI thread the result goes to setImageBitmap, which falls back to the
 * shared error image from GalleryViewPager when the result is null. Click listeners set on this
 * view are routed to the inner image.
 */
package com.belrozo.memberapp.ui.view.touchgalleryview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belrozo.memberapp.R;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;

public class GalleryItemView extends RelativeLayout {

    private ProgressBar progressBar;
    public TouchImageView imageView;
    private final Context context;
    private View contentView;

    public GalleryItemView(Context context) {
        this(context, null);
    }

    public GalleryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryItemView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // The layout is inflated without a parent and then added with match-parent params.
        // initViews must run after inflation, but it may run before addView.
        contentView = View.inflate(context,
                R.layout.view_gallgery_picture, null);

        initViews();

        LayoutParams contentParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);

    }

    private void initViews() {
        imageView = contentView.findViewById(R.id.iv_touch_zoom);
        progressBar = contentView.findViewById(R.id.pb_wait_gallgery);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap, from a failed download or decode, is replaced by the error resource and
        // centered unscaled. A real bitmap uses MATRIX scaling, and either way the spinner is
        // hidden.
        if (bitmap == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    GalleryViewPager.errorImageResource);

            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageBitmap(bitmap);
        }
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setImageUrl(String url) {
        // Each call starts a new task and earlier tasks are not cancelled, so with two calls the
        // task that finishes last sets the image.
        new ImageLoadTask().execute(url);

    }

    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // Any exception from the request or the decode, including a malformed URL, yields
                // null, which setImageBitmap shows as the error image.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(params[0]).build();
                Response response = client.newCall(request).execute();
                Bitmap bitmap = decodeSampledBitmap(response, 1000, 1000);

                return bitmap;
            } catch (Exception e) {

                e.printStackTrace();
                return null;
            }
        }

        /**
         * Decodes the response body, downsampling it so that it roughly
         * fits the requested size.
         */
        private Bitmap decodeSampledBitmap(Response res,
                                           int reqWidth, int reqHeight) {

            byte[] bytes = null;
            if (res.isSuccessful()) {
                try {
                    // If reading the body fails, bytes stays null and the length access below
                    // throws. doInBackground's catch turns that into a null result.
                    bytes = res.body().bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                return null;

            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            int width = options.outWidth;
            int height = options.outHeight;

            // The sample size is the larger whole-number ratio of image size to 1000. A 3000x2000
            // image gives rates 3 and 2, so inSampleSize is 3. A 1500x800 image gives 1 and 0, so
            // it decodes at full size.
            int rateWidth = (int) Math.floor((float) width / reqWidth);
            int rateHeight = (int) Math.floor((float) height / reqHeight);

            if (rateWidth > 1 || rateHeight > 1) {
                options.inSampleSize = Math.max(rateWidth, rateHeight);
            } else {
                options.inSampleSize = 1;
            }

            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                    options);

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            setImageBitmap(result);
        }


    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        imageView.setOnClickListener(l);
    }

}
