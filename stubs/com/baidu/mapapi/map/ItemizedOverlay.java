// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): an overlay of marked points.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    protected final Drawable defaultMarker;
    protected final MapView mapView;
    private final List<T> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    /** The item is replaced by itself: its point and marker may have changed. */
    public boolean updateItem(T item) {
        int i = items.indexOf(item);
        if (i < 0) {
            return false;
        }
        items.set(i, item);
        return true;
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
