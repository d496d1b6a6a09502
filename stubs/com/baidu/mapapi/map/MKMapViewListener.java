// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): map events.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap map);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}
