/*
 * Gathers the near-expiry records for a store submission with the item count, total amount and an
 * update date, all counts held as strings.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import java.io.Serializable;
import java.util.List;

public class SubmitStoreNEProductsBean implements Serializable {

	private static final long serialVersionUID = 5875260389796137544L;

	private String itemCount;

	private List<NEProductsBean> storeNEProductsRecordsList;

	private String totalAmount;

	/**
	 * Kept as text; nothing here sets or checks its format.
	 */
	private String updateDate;

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public List<NEProductsBean> getStoreNEProductsRecordsList() {
		return storeNEProductsRecordsList;
	}

	public void setStoreNEProductsRecordsList(List<NEProductsBean> storeNEProductsRecordsList) {
		this.storeNEProductsRecordsList = storeNEProductsRecordsList;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
