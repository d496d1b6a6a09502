/*
 * Implements the member operations by packing each method's arguments into a map under the keys
 * the remote call uses. It then passes that map, the injected context, an operation string and the
 * expected result class to RemoteObjectUtils.postEntityFromRemote and returns what it gives back.
 * No method keeps state between calls, and the context is the only field. RoboGuice's
 * ContextSingleton scope gives one instance per Context.
 */
package com.belrozo.memberapp.member.service.impl;

import android.content.Context;
import android.util.Log;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.MD5Utils;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.member.beans.QueryMemListResult;
import com.belrozo.memberapp.member.beans.QueryMemPointListResult;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.beans.RetrieveTradePasswordResult;
import com.belrozo.memberapp.member.beans.ValidateTradePasswordResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class MemberServiceImpl implements MemberService {
	
	/**
	 * Injected by RoboGuice and passed to every remote call.
	 */
	@Inject
	private Context context;

	@Override
	public RetrieveTradePasswordResult retrieveTradePassword(String phoneNumber) {

		Map<String, Object> params = new HashMap<String, Object>(2);
		params.put("phoneNumber", phoneNumber);

		// Each method pairs its own operation string with a result class that matches its return
		// type.
		return RemoteObjectUtils
				.postEntityFromRemote(context, params,
						"RetrieveTradePassword",
						RetrieveTradePasswordResult.class);
	}
	
	@Override
	public RetrieveMemInfoResult retrieveMemInfo(String phoneNumber) {

		Log.i("retrieveMemInfo", "phoneNumber:"+phoneNumber);
		
		Map<String, Object> params = new HashMap<String, Object>(2);
		params.put("phoneNumber", phoneNumber);

		return RemoteObjectUtils
				.postEntityFromRemote(context, params,
						"RetrieveMemInfo",
						RetrieveMemInfoResult.class);
	}
	
	/**
	 * 保存会员信息
	 */
	@Override
	public CommonResult saveMemberInfo(String phoneNumber,String gernder,String fullName,String birthYear,String birthMonth,String provinceID,String cityID,String countyID,String street){
		
		Map<String, Object> params = new HashMap<String, Object>(9);
		params.put("phoneNumber", phoneNumber);
		// The argument gernder is sent under the key gender.
		params.put("gender", gernder);
		params.put("fullName", fullName);
		params.put("birthYear", birthYear);
		params.put("birthMonth", birthMonth);
		// Keys here use uppercase ID, while registerMemberInfo sends provinceId, cityId and
		// countyId; keep each spelling as it is.
		params.put("provinceID", provinceID);
		params.put("cityID", cityID);
		params.put("countyID", countyID);
		params.put("street", street);
		
		return RemoteObjectUtils.postEntityFromRemote(context, params, "SaveMemberInfo", CommonResult.class);
	}
	
	/**
	 * 验证交易密码，密码以MD5形式提交
	 */
	@Override
	public ValidateTradePasswordResult validateTradePassword(String phoneNumber,String password){
		
		Map<String, Object> paramMap = new HashMap<String, Object>(3);
		paramMap.put("phoneNumber", phoneNumber);
		// Only the MD5 digest from MD5Utils goes into the map, never the plain password.
		paramMap.put("password", MD5Utils.getMD5(password));

		return RemoteObjectUtils.postEntityFromRemote(context, paramMap,
				"ValidateTradePassword", ValidateTradePasswordResult.class);
	}
	
	/**
	 * 查询会员列表
	 */
	@Override
	public QueryMemListResult queryMemList(String memberName,
			String memberPhoneNumberParam, String availablePointsStart,
			String availablePointsEnd, String pageCode){
		
		Map<String, Object> paramMap = new HashMap<String, Object>(8);
		paramMap.put("memberName", memberName);
		// Several keys differ from the parameter names: memberPhoneNumberParam becomes
		// memberPhoneNumber, the start and end bounds become availablePointsFrom and
		// availablePointsTo, and pageCode becomes pageIndex.
		paramMap.put("memberPhoneNumber", memberPhoneNumberParam);
		paramMap.put("availablePointsFrom", availablePointsStart);
		paramMap.put("availablePointsTo", availablePointsEnd);
		paramMap.put("pageIndex", pageCode);

		return RemoteObjectUtils.postEntityFromRemote(context, paramMap,
				"QueryMemList", QueryMemListResult.class);
	}
	
	
	/**
	 * 注册会员信息
	 */
	@Override
	public CommonResult registerMemberInfo(String phoneNumber, String gernd,
			String provinceId, String cityId, String countyId, String street,
			String fullName, String birthYear, String birthMonth,
			String verifyCode, String passWord) {
		
		Map<String, Object> params = new HashMap<String, Object>(12);
		params.put("phoneNumber", phoneNumber);
		params.put("gender", gernd);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("countyId", countyId);
		params.put("street", street);
		params.put("fullName", fullName);
		params.put("birthYear", birthYear);
		params.put("birthMonth", birthMonth);
		params.put("verifyCode", verifyCode);
		// The key is spelled passWord with a capital W, and the value is put in as passed, with no
		// hashing step.
		params.put("passWord", passWord);
		
		return RemoteObjectUtils.postEntityFromRemote(context, params, "RegisterMemberInfo", CommonResult.class);
	}
	
	/**
	 * 忘记密码重新设置交易密码
	 */
	@Override
	public CommonResult modifyTradePassword(String phoneNumber, String tradePassword,
			String verifyCode) {
		
		Map<String, Object> params = new HashMap<String, Object>(12);
		params.put("phoneNumber", phoneNumber);
		// The tradePassword argument is sent under the key newPassword, together with the
		// verification code.
		params.put("newPassword", tradePassword);
		params.put("verifyCode", verifyCode);
		
		return RemoteObjectUtils.postEntityFromRemote(context, params, "ModifyTradePassword", CommonResult.class);
	}
	
	/**
	 * 查询会员积分列表
	 */
	@Override
	public QueryMemPointListResult queryMemPointList(
			String memberPhoneNumber, String pageIndex) {
		
		Map<String, Object> params = new HashMap<String, Object>(12);
		params.put("memberPhoneNumber", memberPhoneNumber);
		// The page index is sent as the caller's string; this method does no parsing or range
		// check.
		params.put("pageIndex", pageIndex);
		return RemoteObjectUtils.postEntityFromRemote(context, params, "QueryMemPointList", QueryMemPointListResult.class);
	}

}
