// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the overlay of the user's position.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
    protected final MapView mapView;
    private LocationData data;
    private Drawable marker;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    /** A tap on the position mark; subclasses show their popup. */
    protected boolean dispatchTap() {
        return false;
    }
}
