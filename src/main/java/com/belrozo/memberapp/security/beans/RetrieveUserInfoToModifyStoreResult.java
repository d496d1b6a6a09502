/*
 * A result that adds only a store name and a store number to CommonResult, through plain accessors
 * that accept null.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveUserInfoToModifyStoreResult extends CommonResult {

	private static final long serialVersionUID = 616178486909107291L;

	private String storeName;

	private String storeNo;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
}
