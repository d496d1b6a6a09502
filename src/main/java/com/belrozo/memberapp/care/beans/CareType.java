/*
 * Wraps a nested enum with the two care states, CARE_N and CARE_Y.
 */
package com.belrozo.memberapp.care.beans;

public class CareType {

	public enum careType {
		CARE_N, CARE_Y
	}

}
