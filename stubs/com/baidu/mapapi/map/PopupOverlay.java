// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): a popup shown at a point of the map.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private Bitmap bitmap;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        // Never called here; the real popup reports taps to it.
        this.listener = listener;
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        this.bitmap = bitmap;
        this.point = point;
        this.yOffset = yOffset;
        mapView.invalidate();
    }

    public void hidePop() {
        bitmap = null;
        point = null;
        mapView.invalidate();
    }

    public boolean isShowing() {
        return bitmap != null;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
