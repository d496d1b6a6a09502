/*
 * Maps a TelephonyManager network type code to a coarse generation label.
 */
package com.belrozo.memberapp.common.utils;

import android.telephony.TelephonyManager;

public class NetWorkUtil {

	/** Generation of a mobile network subtype: "2G", "3G", "4G" or "Unknown". */
	public static String getNetworkClass(int networkType) {
		// Only the listed codes match. NETWORK_TYPE_UNKNOWN and any type not named here, such as
		// newer ones, fall to "Unknown"; NETWORK_TYPE_HSPAP, for example, gives "3G".
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return "Unknown";
		}
	}
}
