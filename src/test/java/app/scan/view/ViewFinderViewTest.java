package app.scan.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewFinderViewTest {

    @Test
    public void frameSitsOnTheScreenAndMaskCoversTheRest() {
        // 1080x1920 screen: a 675x675 frame at (202, 354); compact mode 945x472 at (67, 412)
        ViewFinderView finder = new ViewFinderView(RuntimeEnvironment.getApplication(), false);
        finder.layout(0, 0, 1080, 1920);
        assertEquals(new Rect(202, 354, 877, 1029), finder.getFramingRect());
        ViewFinderView compact = new ViewFinderView(RuntimeEnvironment.getApplication(), true);
        compact.layout(0, 0, 1080, 1920);
        assertEquals(new Rect(67, 412, 1012, 884), compact.getFramingRect());

        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        finder.draw(new Canvas(screen));
        assertEquals(0x66, Color.alpha(screen.getPixel(10, 10)));
        assertEquals(0, Color.alpha(screen.getPixel(540, 900)));
        assertEquals(Color.WHITE, screen.getPixel(202 + 4, 354 + 30));
    }
}
