/*
 * Lists the file paths of images in the shared external media store and returns the one the user
 * taps. onCreate reads all paths up front from the media store, sorted by date added, then shows
 * them in a plain ListView. A tap wraps that single path in a list, sets it as a RESULT_OK result
 * and closes the activity. Leaving without a tap gives the default canceled result.
 */
package com.calrovia.android.health.service.lswebview.selectorphotolibrary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovia.android.health.service.lswebview.selectorphotolibrary.bean.ImgOptions;

import java.util.ArrayList;

/** The phone's photos, newest first; the one picked goes back as a path list under "extra_data". */
public class SelectedPhotoActivity extends AppCompatActivity {
    private static final String EXTRA_OPTIONS = "options";
    private static final String EXTRA_DATA = "extra_data";

    /**
     * The options are only attached to the intent; onCreate does not read them.
     */
    public static Intent makeIntent(Activity activity, ImgOptions options) {
        return new Intent(activity, SelectedPhotoActivity.class).putExtra(EXTRA_OPTIONS, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column is requested; it holds each image's file path. Try-with-resources
        // closes the cursor even when the loop throws.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor, returned when the provider cannot answer, leaves the list empty
            // rather than failing.
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> picked = new ArrayList<>();
            // The result is always a one-element list, whatever the options ask for.
            picked.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_DATA, picked));
            finish();
        });
        setContentView(list);
    }
}
