package com.belrozo.memberapp.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap and view helpers: views drawn into bitmaps (map pop-ups), pictures loaded from the
 * server, sizes in dp.
 */
public class BMapUtil {

	/**
	 * Counts entries, not bytes: at most 32 bitmaps under url keys and "id:" keys together.
	 * Callers share the cached Bitmap objects.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);

	/** The view as it would be drawn at its wanted size. */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED lets the view take its wanted size; layout must run before draw so the
		// children are placed.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// createBitmap rejects a zero side, so an empty view still gives a 1 x 1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Shows the clear button while the field has text; the button empties the field. */
	public static void bindClearView(final EditText editText, final ImageView clearView) {
		// The watcher fires only on later edits, so the starting state is set here.
		clearView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the field runs the watcher, which hides the button.
				editText.setText("");
			}
		});
	}

	public static int dpToPx(Context context, int dp) {
		// 16 dp at density 2.75 gives 44 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Loads the picture at url (blocking; null when it can't be read). */
	public static Bitmap getHttpBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap cached = CACHE.get(url);
		if (cached != null) {
			return cached;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Up to 15 s to connect plus 15 s per read; the call blocks, so it has to run off the
			// main thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// Only decoded pictures are cached, so a failed load is tried again next time.
				if (bitmap != null) {
					CACHE.put(url, bitmap);
				}
				return bitmap;
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Picture of a gift, kept under its id. */
	public static Bitmap getBitmapFromUrl(String id, Context context, String url) {
		// The "id:" key keeps an id's picture apart from its url key; once cached it is returned
		// even if the url for that id changes.
		Bitmap cached = CACHE.get("id:" + id);
		if (cached != null) {
			return cached;
		}
		Bitmap bitmap = getHttpBitmap(url);
		if (bitmap != null) {
			CACHE.put("id:" + id, bitmap);
		}
		return bitmap;
	}

	/** Picture scaled to the given width, keeping its proportions. */
	public static Bitmap getSpecialSizeBitmapFromUrl(String url, Context context, int width) {
		Bitmap bitmap = getHttpBitmap(url);
		if (bitmap == null || width <= 0) {
			return bitmap;
		}
		// 400 x 300 scaled to width 200 gives height 150. The scaled copy is not cached.
		int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Loads the picture in the background and shows it in the image view. */
	public static void getImageLoaderBitmapFromUrl(Context context, final String url, final ImageView imageView) {
		// The bitmap is set on the main thread; when the load fails the image view is left as it
		// was.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getHttpBitmap(url);
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}

	/** The bitmap scaled so that its longer side is at most maxSize. */
	public static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w <= maxSize && h <= maxSize) {
			return bitmap;
		}
		// 1000 x 500 with maxSize 200: scale 0.2 gives 200 x 100.
		float scale = (float) maxSize / Math.max(w, h);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
	}
}
