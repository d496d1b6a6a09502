/*
 * Throttles repeated clicks with one static timestamp that both checks share, so a call to either
 * method moves the window of the other.
 */
package com.belrozo.memberapp.common.utils;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class ClickUtil {
	private static long lastClickTime = 0;

	/**
	 * 检测是否是快速双击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		boolean result = false;
		// A hit inside the window leaves the timestamp alone, so gaps are measured from the last
		// accepted click.
		if (0 < timeD && timeD < 1000L) {
			result = true;
		} else {
			lastClickTime = time;
		}
		return result;
	}

	public static boolean isInFiveSecondDoubleClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		boolean result = false;
		if (0 < timeD && timeD < 5000L) {
			result = true;
		} else {
			lastClickTime = time;
		}
		return result;
	}

}
