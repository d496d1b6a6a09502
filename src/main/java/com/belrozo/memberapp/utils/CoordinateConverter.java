/*
 * Converts a longitude/latitude pair in two passes inside convert. The polynomial helpers give a
 * raw offset for the point, measured from the reference point (105, 35). That offset is scaled
 * into degrees and added to give the intermediate GCJ-02 point, which is then put in polar form,
 * nudged in radius and angle, and shifted to give BD-09. The class holds no state.
 */
package com.belrozo.memberapp.utils;

/**
 * Turns a platform (WGS-84) fix into the BD-09 coordinates the store and sign-in services use:
 * WGS-84 to GCJ-02 (the national offset), then GCJ-02 to BD-09.
 */
public class CoordinateConverter {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** @return {longitude, latitude} in BD-09 */
    public static double[] convert(double lng, double lat) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Treats each raw offset as an arc length and turns it into degrees by length·180/(R·π).
        // Latitude uses the meridian radius A(1−EE)/magic^1.5, and longitude uses the parallel
        // radius A·cos(lat)/√magic.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        double gcjLng = lng + dLng;
        double gcjLat = lat + dLat;
        // X_PI is π·3000/180 ≈ 52.36, so these small sine and cosine terms ripple with the point's
        // position. z and theta are the radius and angle of the GCJ-02 point in the lng/lat plane.
        double z = Math.sqrt(gcjLng * gcjLng + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
        double theta = Math.atan2(gcjLat, gcjLng) + 0.000003 * Math.cos(gcjLng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    /**
     * x and y are the point's offsets from (105, 35); transformLng takes the same arguments but
     * weights x instead of y.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
