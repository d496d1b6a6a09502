/*
 * A CommonResult carrying a list of StoreManager entries, stored and returned as given, so it is
 * null until set.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class RetrieveStoreManagerListResult extends CommonResult {

	private static final long serialVersionUID = 4401133023653151638L;

	private List<StoreManager> storeManagerList;

	public List<StoreManager> getStoreManagerList() {
		return storeManagerList;
	}

	public void setStoreManagerList(List<StoreManager> storeManagerList) {
		this.storeManagerList = storeManagerList;
	}
}
