/*
 * Pairs a response code with a list of StoreActivity items. The data field is declared after its
 * getter, which Java allows.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class StoreActivityResult implements Serializable {

	private String code;

	public String getCode() {
		return code;
	}

	public List<StoreActivity> getData() {
		return data;
	}

	private List<StoreActivity> data;

}
