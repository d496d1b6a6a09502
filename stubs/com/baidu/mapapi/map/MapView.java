// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the map view. It draws no tiles; it keeps the centre, zoom and
// overlays the code gives it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<>();
    MKMapViewListener listener;
    boolean doubleClickZooming = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return controller.center;
    }

    public int getZoomLevel() {
        return (int) controller.zoom;
    }

    public void refresh() {
        invalidate();
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.listener = listener;
    }

    public void setDoubleClickZooming(boolean enabled) {
        doubleClickZooming = enabled;
    }

    /**
     * Empty here, like onResume; Baidu's MapView pauses and resumes its map rendering along with
     * the activity.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        listener = null;
    }

    public void onSaveInstanceState(Bundle state) {
        GeoPoint c = controller.center;
        if (c != null) {
            state.putInt("map_lat", c.getLatitudeE6());
            state.putInt("map_lon", c.getLongitudeE6());
        }
        state.putFloat("map_zoom", controller.zoom);
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state.containsKey("map_lat")) {
            controller.center = new GeoPoint(state.getInt("map_lat"), state.getInt("map_lon"));
        }
        controller.zoom = state.getFloat("map_zoom", controller.zoom);
    }
}
