/*
 * Lays out ViewFinderView on a 1080x1920 screen in both modes, checks where its framing rectangle
 * sits, and inspects the drawing calls the shadow canvas records.
 */
package app.scan.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/**
 * 360x640 dp at xxhdpi, three pixels per dp, gives the 1080x1920 screen used below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ViewFinderViewTest {

    @Test
    public void frameSitsOnTheScreenAndMaskCoversTheRest() {
        // 1080x1920 screen: a 675x675 frame at (202, 354); compact mode 945x472 at (67, 412)
        ViewFinderView finder = new ViewFinderView(RuntimeEnvironment.getApplication(), false);
        finder.layout(0, 0, 1080, 1920);
        // Right and bottom are left and top plus the size: 202 + 675 = 877 and 354 + 675 = 1029;
        // compact gives 67 + 945 = 1012 and 412 + 472 = 884.
        assertEquals(new Rect(202, 354, 877, 1029), finder.getFramingRect());
        ViewFinderView compact = new ViewFinderView(RuntimeEnvironment.getApplication(), true);
        compact.layout(0, 0, 1080, 1920);
        assertEquals(new Rect(67, 412, 1012, 884), compact.getFramingRect());

        // the mask: four translucent bands around the frame, then the corners and border
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        finder.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Exactly four rectangles are drawn. Index 0 is the band above the frame. Index 2 is the
        // band to its right, from the frame's right edge to the screen's and between the frame's
        // top and bottom.
        assertEquals(4, drawn.getRectPaintHistoryCount());
        assertEquals(new RectF(0, 0, 1080, 354), drawn.getDrawnRect(0).rect);
        assertEquals(new RectF(877, 354, 1080, 1029), drawn.getDrawnRect(2).rect);
        // Alpha 0x66 over black is the translucent mask colour.
        assertEquals(0x66000000, drawn.getDrawnRect(3).paint.getColor());
        assertEquals(Color.WHITE, drawn.getDrawnPathPaint(0).getColor());
    }
}
