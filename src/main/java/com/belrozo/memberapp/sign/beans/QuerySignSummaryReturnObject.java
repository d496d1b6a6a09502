/*
 * A sign summary result: a count and a list of StoreSignRecord. The count is a separate int set on
 * its own, so nothing here keeps it equal to the list's size. It defaults to 0 and the list to
 * null.
 */
package com.belrozo.memberapp.sign.beans;

import java.io.Serializable;
import java.util.List;

public class QuerySignSummaryReturnObject implements Serializable {

	private static final long serialVersionUID = 4075308671897497531L;

	private int resultCount;

	private List<StoreSignRecord> storeSignRecordsList;

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public List<StoreSignRecord> getStoreSignRecordsList() {
		return storeSignRecordsList;
	}

	public void setStoreSignRecordsList(List<StoreSignRecord> storeSignRecordsList) {
		this.storeSignRecordsList = storeSignRecordsList;
	}
}
