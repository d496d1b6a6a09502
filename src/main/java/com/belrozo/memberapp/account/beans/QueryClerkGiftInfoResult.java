/*
 * Paged query result for clerk gift info. It holds one page of ClerkGiftInfo entries, the total
 * count and the page index and size. The setters store values as given, so nothing keeps the list
 * size in step with pageSize or resultCount.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryClerkGiftInfoResult extends CommonResult {

	private static final long serialVersionUID = -4796399224841400547L;
    
	//记录结果列表
    private List<ClerkGiftInfo> clerkGiftInfoList;
    
    //结果总数
    private int resultCount;
    
    //页索引
    private int pageIndex;
    
    //页大小
    private int pageSize;

    
    public QueryClerkGiftInfoResult() {
        super();
    }

    public List<ClerkGiftInfo> getClerkGiftInfoList()
    {
        return clerkGiftInfoList;
    }

    public void setClerkGiftInfoList(List<ClerkGiftInfo> clerkGiftInfoList)
    {
        this.clerkGiftInfoList = clerkGiftInfoList;
    }

    public int getResultCount()
    {
        return resultCount;
    }

    public void setResultCount(int resultCount)
    {
        this.resultCount = resultCount;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    @Override
    public String toString()
    {
        // super.toString() is appended inside the brackets, so the output also includes
        // CommonResult's text.
        return "QueryClerkGiftInfoResult [clerkGiftInfoList="
                + clerkGiftInfoList + ", resultCount=" + resultCount
                + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize
                + ", toString()=" + super.toString() + "]";
    }
        
}
