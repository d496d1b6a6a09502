/*
 * Drives the head-image change on the personal data screen through both external activities it
 * starts. The test taps the head row, chooses the album in the popup, and answers the pick intent
 * with an image uri. It then reads the output uri of the crop intent, writes a small JPEG there as
 * the crop app would, and returns success. After idling, it checks the upload toast and the
 * account's new head image path.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrozo.memberapp.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** A new head image: picked from the album, cropped by the crop app, uploaded and kept as the clerk's. */
@RunWith(RobolectricTestRunner.class)
public class PerfectDataHeadImageTest extends MeJobsTestBase {

    @Test
    public void aCroppedAlbumPictureBecomesTheHeadImage() throws Exception {
        // Registering the Picasso provider under the authority the manifest gives it lets Picasso
        // obtain its context when the screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso"); // the manifest's, as a phone installs it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerfectDataActivity data = open(PerfectDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerfectDataActivity.class).putExtra("KEYACCOUNT", account));
        data.findViewById(R.id.rl_head).performClick();
        shadowOf(data.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_find_from_album).performClick();
        Intent pick = shadowOf(data).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the pick result to the screen, which answers by starting the crop
        // intent read next.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        Intent crop = shadowOf(data).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen is expected to read the cropped picture from the output path it chose, so an
        // 8 by 8 JPEG at quality 90 gives it real bytes to upload.
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The crop result carries no data intent, so the screen must work from the output file
        // alone.
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // The head image is expected to become a path containing /files/ once the upload has
        // answered.
        assertTrue(com.belrozo.memberapp.net.domian.Account.getAccount(data).getHeadimg().contains("/files/"));
    }
}
