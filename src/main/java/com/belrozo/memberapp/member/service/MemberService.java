/*
 * Contract for member operations: trade password retrieval, validation and reset, member info
 * lookup, saving and registration, and paged member and points queries. Every argument is passed
 * as a string, including point bounds, page indexes and birth dates.
 */
package com.belrozo.memberapp.member.service;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.member.beans.QueryMemListResult;
import com.belrozo.memberapp.member.beans.QueryMemPointListResult;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.beans.RetrieveTradePasswordResult;
import com.belrozo.memberapp.member.beans.ValidateTradePasswordResult;

public interface MemberService {

	public RetrieveTradePasswordResult retrieveTradePassword(String phoneNumber);
	
	public RetrieveMemInfoResult retrieveMemInfo(String phoneNumber);
	
	/**
	 * The password is the plain value; MemberServiceImpl hashes it with MD5 before sending.
	 */
	public ValidateTradePasswordResult validateTradePassword(String phoneNumber,String password);
	public QueryMemListResult queryMemList(String memberName,String memberPhoneNumberParam,String availablePointsStart,String availablePointsEnd,String pageCode);
	public CommonResult saveMemberInfo(String phoneNumber,String gender,String fullName,String birthYear,String birthMonth,String provinceID,String cityID,String countyID,String street);
	/**
	 * The parameter order differs from saveMemberInfo, so check positions when calling either
	 * method.
	 */
	public CommonResult registerMemberInfo(String phoneNumber, String gender, String provinceId, String cityId,
			String countyId, String street, String fullName, String birthYear,
			String birthMonth, String verifyCode,String passWord);
	public CommonResult modifyTradePassword(String phoneNumber,String newPassword, String verifyCode);
	
	public QueryMemPointListResult queryMemPointList(String memberPhoneNumber,String pageIndex);
}
