/*
 * Declares one query that returns personal performance figures between a start and an end
 * date-time.
 */
package com.belrozo.memberapp.performance.service;

import com.belrozo.memberapp.performance.beans.QueryPerformanceResult;

public interface PerformanceService {

    /**
     * 查询个人绩效
     */
    public QueryPerformanceResult queryPerformance(String startDateTime, String endDateTime);
}
