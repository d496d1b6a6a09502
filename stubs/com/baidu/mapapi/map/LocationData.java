// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the user's position drawn by MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
