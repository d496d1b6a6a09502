// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): a point of interest on the map.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {
    public String strText;
    public GeoPoint geoPt;
}
