/*
 * Implements the three care calls the same way. Each one puts its single argument into a parameter
 * map and posts it with RemoteObjectUtils.postEntityFromRemote. The call passes the injected
 * Context, an operation name ("QueryMemCare", "RetrieveMemCareDetail" or "UpdateMemCare") and the
 * result class the response is mapped to.
 */
package com.belrozo.memberapp.care.service.impl;

import android.content.Context;

import com.belrozo.memberapp.care.beans.QueryMemCareResult;
import com.belrozo.memberapp.care.beans.RetrieveMemCareDetailResult;
import com.belrozo.memberapp.care.service.CareService;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class CareServiceImpl implements CareService {
	@Inject
	private Context context;

	@Override
	public QueryMemCareResult queryMemCare(String careType) {
		// The map never holds more than one entry, so an initial capacity of 2 is enough.
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("careType", careType);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"QueryMemCare", QueryMemCareResult.class);
	}

	@Override
	public RetrieveMemCareDetailResult retrieveMemCareDetail(String careMemberId) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("careMemberId", careMemberId);
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"RetrieveMemCareDetail", RetrieveMemCareDetailResult.class);
	}

	@Override
	public CommonResult updateMemCare(String careMemberId) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("careMemberId", careMemberId);
		// Only the common result fields are expected back, so CommonResult is used as the target
		// type.
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"UpdateMemCare", CommonResult.class);
	}
}
