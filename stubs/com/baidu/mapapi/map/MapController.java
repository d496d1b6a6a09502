// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): moves the map: keeps the centre and zoom the code sets.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView view;
    GeoPoint center;
    float zoom = 12f;
    boolean clickEnabled = true;
    boolean scrollGestures = true;
    boolean zoomWithTouchCenter = true;

    MapController(MapView view) {
        this.view = view;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        view.invalidate();
    }

    /** Moves to the point; the listener hears the end of the move. */
    public void animateTo(GeoPoint point) {
        // The centre jumps at once here; the real controller animates the move.
        center = point;
        view.invalidate();
        view.post(new Runnable() {
            public void run() {
                if (view.listener != null) {
                    view.listener.onMapAnimationFinish();
                }
            }
        });
    }

    public float setZoom(float level) {
        zoom = Math.max(3f, Math.min(19f, level));
        view.invalidate();
        return zoom;
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomWithTouchEventCenterEnabled(boolean enabled) {
        zoomWithTouchCenter = enabled;
    }
}
