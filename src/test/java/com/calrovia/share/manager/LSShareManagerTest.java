/*
 * Tests LSShareManager and the share popup: copying a link to the clipboard, saving an image to a
 * file, sharing to a WeChat friend when WeChat is absent, and closing the popup with the back key.
 * setUp registers a WeChat app id with SocialSdk and builds a plain activity. The share helper
 * collects each result into a shared list and runs the main looper until one result has arrived.
 */
package com.calrovia.share.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;


import app.share.core.ShareTarget;
import app.share.model.ShareContent;
import app.share.model.ShareRequest;
import app.share.model.ShareType;
import d.h.socialshare.SocialSdk;
import d.h.socialshare.SocialSdkConfig;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LSShareManagerTest {
    private Activity activity;
    /**
     * Holds the results from the share callback, which arrive on the main looper; share expects
     * exactly one per test.
     */
    private final List<ShareRequest> results = new ArrayList<>();

    @Before
    public void setUp() {
        SocialSdk.getInstance().init(RuntimeEnvironment.getApplication(),
                new SocialSdkConfig.Builder().addWechat("会员通", "wx0123456789").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShareRequest share(ShareTarget target, ShareContent content) throws InterruptedException {
        LSShareManager.share(target, content, (a, r) -> results.add(r));
        // The loop polls at most 500 times with 10 ms sleeps, about five seconds, idling the main
        // looper each time so that callbacks posted there run.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one result is required, so a second callback for the same share fails the test.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void linkCopiedToClipboard() throws Exception {
        ShareContent content = ShareContent.createWeb("text", "title", null, "https://example.org/a?id=7");
        // The summary holds the link, and it is this text that the test expects to find on the
        // clipboard.
        content.setSummary("https://example.org/a?id=7");
        ShareRequest r = share(ShareTarget.CLIPBOARD, content);
        assertEquals(ShareRequest.TYPE_FAILURE, r.getCode()); // 2: the copy was made
        assertEquals(ShareTarget.CLIPBOARD, r.getTarget());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/a?id=7", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void imageSavedLocally() throws Exception {
        ShareContent content = new ShareContent(ShareType.IMAGE);
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        content.setImage(image);
        ShareRequest r = share(ShareTarget.LOCAL_SAVE, content);
        assertEquals(ShareRequest.TYPE_FAILURE, r.getCode()); // 2: saved, path in message
        assertEquals(ShareTarget.LOCAL_SAVE, r.getTarget());
        // The message holds the saved file's path. That file must be non-empty and decode to the
        // same 30-pixel-wide red picture, checked at pixel (5, 5).
        assertTrue(new File(r.message).length() > 0);
        Bitmap saved = BitmapFactory.decodeFile(r.message);
        assertEquals(30, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(5, 5));
    }

    @Test
    public void linkToWechatWithoutWechatIsAnError() throws Exception {
        ShareRequest r = share(ShareTarget.WX_FRIEND, ShareContent.createWeb("text", "title", null, "https://example.org/"));
        assertEquals(ShareRequest.TYPE_ERROR, r.getCode());
        assertEquals(ShareTarget.WX_FRIEND, r.getTarget());
        assertEquals(112, r.getCallback().getCode());
    }

    @Test
    public void backClosesSharePopup() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user has touched the screen
        // The activity is built again after touch mode is set, so its window starts in touch mode.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialSdk.getInstance().share(activity, ShareContent.createWeb("text", "title", null, "https://example.org/"), (a, r) -> results.add(r));
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's cancel view is found through the activity, so the popup is part of the
        // activity's view tree while it shows.
        assertNotNull(activity.findViewById(app.lib.socialshare.R.id.tv_cancel));
        // Back is sent as a down event followed by an up event, the way a key press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Two seconds of looper time let the popup finish closing before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.findViewById(app.lib.socialshare.R.id.tv_cancel));
        // Back closes only the popup; the activity stays open.
        assertFalse(activity.isFinishing());
    }
}
