/*
 * Returns the display's size in pixels, width and height, read from the resources' DisplayMetrics
 * as a Point.
 */
package app.scan.core;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
