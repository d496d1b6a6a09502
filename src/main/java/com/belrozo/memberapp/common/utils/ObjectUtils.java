package com.belrozo.memberapp.common.utils;

public class ObjectUtils {

	/** The object's text, or "" for null. */
	public static String objectToString(Object object) {
		// Never returns null, so the result can go straight into a text view.
		return object == null ? "" : object.toString();
	}
}
