/*
 * Decodes the source bitmap, optionally takes a centre square, shrinks it to fit the maximum size,
 * writes it to the output URI and finishes at once. Any failure on the way, from opening a stream
 * to decoding, ends as RESULT_CANCELED.
 */
package com.calrovia.android.health.service.lswebview.selectorphotolibrary.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data (to its centre square when asked), scales it within the max
 * size and writes it as JPEG to EXTRA_OUTPUT.
 */
public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
             OutputStream out = getContentResolver().openOutputStream(output)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A stream that cannot be decoded gives a null bitmap, so this line throws and the
            // catch reports canceled.
            int x = 0, y = 0, w = bitmap.getWidth(), h = bitmap.getHeight();
            if (getIntent().getBooleanExtra(Crop.EXTRA_SQUARE, false)) {
                // For example, a 4000x3000 image gives side 3000, x = 500 and y = 0, which keeps
                // the middle 3000x3000.
                int side = Math.min(w, h);
                x = (w - side) / 2;
                y = (h - side) / 2;
                w = h = side;
            }
            // A missing max extra defaults to the current size, giving a factor of 1. The outer
            // min caps the scale at 1, so images are never enlarged. With a max of 600x600, the
            // 3000 square scales by 0.2 to 600x600.
            float scale = Math.min(1f, Math.min((float) getIntent().getIntExtra(Crop.EXTRA_MAX_X, w) / w,
                    (float) getIntent().getIntExtra(Crop.EXTRA_MAX_Y, h) / h));
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
            // The JPEG is written at quality 90.
            Bitmap.createScaledBitmap(cropped, Math.round(w * scale), Math.round(h * scale), true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
