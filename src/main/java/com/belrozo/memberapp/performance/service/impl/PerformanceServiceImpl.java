/*
 * Fetches personal performance figures by posting the start and end date-time strings, under those
 * key names, to the remote "QueryPerformance" action, and returns the parsed
 * QueryPerformanceResult.
 */
package com.belrozo.memberapp.performance.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.performance.beans.QueryPerformanceResult;
import com.belrozo.memberapp.performance.service.PerformanceService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContextSingleton;

/**
 * 个人绩效
 */
@ContextSingleton
public class PerformanceServiceImpl implements PerformanceService {
	
	@Inject
	private Context context;
	
	@Override
	public QueryPerformanceResult queryPerformance(String startDateTime, String endDateTime) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("startDateTime", startDateTime);
		data.put("endDateTime", endDateTime);
		return RemoteObjectUtils.postEntityFromRemote(context, data, "QueryPerformance", QueryPerformanceResult.class);
	}

}
