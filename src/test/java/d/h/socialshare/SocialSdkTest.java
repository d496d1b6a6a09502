/*
 * Checks the SocialSdk share popup for a web link, with a WeChat app configured. The popup lists
 * three targets, and the third carries the label the test checks. Clicking that third target puts
 * the summary link on the clipboard and reports one result to the callback.
 */
package d.h.socialshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.socialshare.R;
import app.share.model.ShareContent;
import app.share.model.ShareRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialSdkTest {

    @Test
    public void popupListsTargetsForContentAndSharesThePickedOne() {
        SocialSdk.getInstance().init(RuntimeEnvironment.getApplication(),
                new SocialSdkConfig.Builder().addWechat("会员通", "wx0123456789").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = ShareContent.createWeb("text", "title", null, "https://example.org/p");
        content.setSummary("https://example.org/p");
        List<ShareRequest> results = new ArrayList<>();

        SocialSdk.getInstance().share(activity, content, (a, r) -> results.add(r));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The list is measured and laid out by hand at 1080 by 600, so its item views exist as
        // children before getChildAt is called.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 600);
        // no image: no local save; WeChat friend, moments, clipboard
        assertEquals(3, rv.getAdapter().getItemCount());
        TextView label = rv.getChildAt(2).findViewById(R.id.tv_name);
        assertEquals("复制链接", label.getText().toString());

        // Clicking the third item shares to the clipboard. Once the main looper has idled, the
        // result has arrived and the clipboard holds the summary text.
        rv.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareRequest.TYPE_FAILURE, results.get(0).getCode());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/p", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
