package com.belrozo.memberapp.care.service;

import com.belrozo.memberapp.care.beans.QueryMemCareResult;
import com.belrozo.memberapp.care.beans.RetrieveMemCareDetailResult;
import com.belrozo.memberapp.common.beans.CommonResult;

/**
 * 
 * 关怀会员服务
 * 
 */
public interface CareService {

	/**
	 * 1.查询会员关怀列表
	 * 
	 * @param careType
	 * @return
	 */
	public abstract QueryMemCareResult queryMemCare(String careType);

	/**
	 * 2.获取会员关怀详细信息
	 * 
	 * @param careMemberId
	 * @return
	 */
	public abstract RetrieveMemCareDetailResult retrieveMemCareDetail(
			String careMemberId);

	/**
	 * 3.更新关怀状态
	 * 
	 * @param careMemberId
	 * @return
	 */
	public abstract CommonResult updateMemCare(String careMemberId);

}
