/*
 * Payload of the sign-records query. It holds the success and failure counts as strings, the
 * per-day record list, and the store and clerk names, with plain getters and setters that do no
 * checks.
 */
package com.belrozo.memberapp.sign.beans;

import java.util.List;

public class QuerySignRecordsReturnObject {

	private String signRecordTimes;// 已成功签到次数，签到为true即为成功
	private String notSignResultsTimes;// 未成功签到次数，签到为false和没有签到，都为false
	private List<ClerkSignRecord> signRecordsList; // 每天的签到情况接口
	private String storeName;//门店名称
	private String clerkName;//店员名称
	
	public String getSignRecordTimes()
	{
		return signRecordTimes;
	}

	public void setSignRecordTimes(String signRecordTimes)
	{
		this.signRecordTimes = signRecordTimes;
	}

	public String getNotSignResultsTimes()
	{
		return notSignResultsTimes;
	}

	public void setNotSignResultsTimes(String notSignResultsTimes)
	{
		this.notSignResultsTimes = notSignResultsTimes;
	}

	public List<ClerkSignRecord> getSignRecordsList()
	{
		return signRecordsList;
	}

	public void setSignRecordsList(List<ClerkSignRecord> signRecordsList)
	{
		this.signRecordsList = signRecordsList;
	}

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}

	public String getClerkName()
	{
		return clerkName;
	}

	public void setClerkName(String clerkName)
	{
		this.clerkName = clerkName;
	}

	@Override
	public String toString()
	{
		// Prints only the two counts and the record list; storeName and clerkName are not
		// included.
		return "QuerySignRecordsReturnObject [signRecordTimes=" + signRecordTimes + ", notSignResultsTimes=" + notSignResultsTimes + ", signRecordsList=" + signRecordsList + "]";
	}
	
}
