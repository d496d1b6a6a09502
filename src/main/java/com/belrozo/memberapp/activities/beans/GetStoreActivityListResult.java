package com.belrozo.memberapp.activities.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class GetStoreActivityListResult extends ESBResult<Object> {

	private static final long serialVersionUID = 3275975394212352061L;
}
