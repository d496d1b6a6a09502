// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): search. Reverse geocoding hands back the point it was given, with
// the address Android's Geocoder finds for it (the coordinates as text when it finds none).
package com.baidu.mapapi.search;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.Locale;

public class MKSearch {
    private MKSearchListener listener;
    private Geocoder geocoder;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        this.geocoder = new Geocoder(manager.getContext(), Locale.CHINA);
        return true;
    }

    public int reverseGeocode(final GeoPoint point) {
        final MKAddrInfo info = new MKAddrInfo();
        info.type = MKAddrInfo.MK_REVERSEGEOCODE;
        info.geoPt = point;
        double lat = point.getLatitudeE6() / 1E6, lon = point.getLongitudeE6() / 1E6;
        info.strAddr = String.format(Locale.US, "%.6f,%.6f", lat, lon);
        try {
            List<Address> found = geocoder.getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                info.strAddr = a.getAddressLine(0) != null ? a.getAddressLine(0) : info.strAddr;
                info.addressComponents.province = orEmpty(a.getAdminArea());
                info.addressComponents.city = orEmpty(a.getLocality());
                info.addressComponents.district = orEmpty(a.getSubLocality());
                info.addressComponents.street = orEmpty(a.getThoroughfare());
                info.addressComponents.streetNumber = orEmpty(a.getSubThoroughfare());
            }
        } catch (Exception e) {
            // no geocoder: the coordinates stand for the address
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The error is always 0 here, even with no address found; the real search reports
                // a failure code.
                listener.onGetAddrResult(info, 0);
            }
        });
        return 0;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
