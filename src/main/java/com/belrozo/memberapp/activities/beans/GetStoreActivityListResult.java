/*
 * Reply for the store activity list: an ESBResult whose payload type is the nested ReturnObject,
 * which holds ActivitiesMenu entries.
 */
package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

import java.io.Serializable;
import java.util.List;

public class GetStoreActivityListResult extends ESBResult<GetStoreActivityListResult.ReturnObject> {

	private static final long serialVersionUID = 3480551190460869975L;

	/**
	 * Static, so it needs no outer instance, and Serializable, so the result that holds it can be
	 * serialized.
	 */
	public static class ReturnObject implements Serializable {

		private static final long serialVersionUID = 1209669653031829163L;

		private List<ActivitiesMenu> storeActivityList;

		public List<ActivitiesMenu> getStoreActivityList() {
			return storeActivityList;
		}

		public void setStoreActivityList(List<ActivitiesMenu> storeActivityList) {
			this.storeActivityList = storeActivityList;
		}
	}
}
