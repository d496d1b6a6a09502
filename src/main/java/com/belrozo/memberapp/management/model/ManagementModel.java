/*
 * Keeps the latest member-management query results and a role flag in one Guice singleton, so
 * every component that injects it from the same injector reads and writes the same instance. Each
 * setter replaces its field wholesale, and each getter returns that field by reference, with no
 * copying or validation. A later setter call therefore overwrites the earlier result for every
 * reader. Getters return null until the matching setter runs, except role, which starts as false.
 */
package com.belrozo.memberapp.management.model;

import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreTrendChartResult;
import com.google.inject.Singleton;

/**
 * <p> Description: 会员管理相关数据</p>
 */
@Singleton
public class ManagementModel {
    /**
     * 门店会员数查询明细数据
     */
    private QueryStoreMemSumListResult queryStoreMemSumListResult;
    /**
     * 门店积分查询明细数据
     */
    private QueryStoreTrendChartResult pointResult;
    /**
     * 门店新会员查询明细数据
     */
    private QueryStoreTrendChartResult newMemResult;
    /**
     * 导购兑换汇总查询明细数据
     */
    private QueryStoreMemRedemptionListResult memRedemptionSumRankingResult;
    /**
     * 角色
     */
    private boolean role = false;

    public boolean isRole() {
        return role;
    }

    public void setRole(boolean role) {
        this.role = role;
    }

    public QueryStoreMemRedemptionListResult getMemRedemptionSumRankingResult() {
        return memRedemptionSumRankingResult;
    }

    public void setMemRedemptionSumRankingResult(QueryStoreMemRedemptionListResult memRedemptionSumRankingResult) {
        this.memRedemptionSumRankingResult = memRedemptionSumRankingResult;
    }

    public QueryStoreMemSumListResult getQueryStoreMemSumListResult() {
        return queryStoreMemSumListResult;
    }

    public void setQueryStoreMemSumListResult(QueryStoreMemSumListResult queryStoreMemSumListResult) {
        this.queryStoreMemSumListResult = queryStoreMemSumListResult;
    }

    /**
     * pointResult and newMemResult have the same QueryStoreTrendChartResult type, so the compiler
     * cannot catch the two being swapped; choose the field by its name.
     */
    public QueryStoreTrendChartResult getPointResult() {
        return pointResult;
    }

    public void setPointResult(QueryStoreTrendChartResult pointResult) {
        this.pointResult = pointResult;
    }

    public QueryStoreTrendChartResult getNewMemResult() {
        return newMemResult;
    }

    public void setNewMemResult(QueryStoreTrendChartResult newMemResult) {
        this.newMemResult = newMemResult;
    }
}
