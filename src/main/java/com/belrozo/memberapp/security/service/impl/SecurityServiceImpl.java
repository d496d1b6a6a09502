/*
 * Each remote operation builds a request map and posts it through
 * RemoteObjectUtils.postEntityFromRemote, naming the endpoint and the result type. login and
 * reLogin share a private login. On code "00" with a store number, it caches the profile and its
 * MD5 password in SecurityModel, then fetches store info and permissions. Only when both return
 * "00" are they merged into the model and the profile saved to shared preferences. Passwords are
 * hashed with MD5Utils before sending, except in reLogin, which sends the stored hash.
 */
package com.belrozo.memberapp.security.service.impl;

import android.content.Context;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.SharedPreferencesKey;
import com.belrozo.memberapp.common.utils.MD5Utils;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.common.utils.RemoteObjectUtils;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.beans.ModifyStoreResult;
import com.belrozo.memberapp.security.beans.RegisterUserResult;
import com.belrozo.memberapp.security.beans.RetrievePermissionResult;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserAccountInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoToModifyStoreResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

import roboguice.inject.ContextSingleton;

/***
 * implements for SecurityService.
 */
@ContextSingleton
public class SecurityServiceImpl implements SecurityService {

	@Inject
	private Context context;

	@Inject
	private SecurityModel securityModel;

	@Override
	public LoginResult login(String phoneNumber, String password) {
		// The hash computed here is kept on the result later, so reLogin can send it without the
		// plain password.
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", phoneNumber);
		data.put("password", MD5Utils.getMD5(password));
		return login(data);
	}
	
	@Override
	public LoginResult reLogin(LoginResult userProfile) {
		Map<String, Object> data = new HashMap<String, Object>(2);
		data.put("phoneNumber", userProfile.getPhoneNumber());
		// The stored value is already hashed and is sent as is; hashing it again would send a
		// different string.
		data.put("password", userProfile.getMd5Password());
		return login(data);
	}
	
	/**
	 * Outcomes: a null response returns null; a code other than "00" or an empty storeNo returns
	 * the response unchanged; a failing follow-up call either returns null or returns the profile
	 * carrying that call's code and message.
	 */
	private LoginResult login(Map<String, Object> data) { 
		LoginResult loginResult = RemoteObjectUtils.postEntityFromRemote(context,
				data, "Login", LoginResult.class);
		//判断是否登陆成功
		if (loginResult != null && "00".equalsIgnoreCase(loginResult.getCode()) 
				&& StringUtils.hasText(loginResult.getStoreNo())) {
			// 登陆成功，自动重新登陆的时候用的，所以要缓存到SecurityModel中
			loginResult.setMd5Password((String) data.get("password"));
			// The profile lands in the model even if a later step fails, so it can be set while
			// inited stays false.
			securityModel.setUserProfile(loginResult);
			
			//获取店铺信息
			String storeNo = loginResult.getStoreNo();
			RetrieveStoreInfoResult retrieveStoreInfoResult = this.retrieveStoreInfo(storeNo);
			
			// 获取权限
			RetrievePermissionResult retrievePermissionResult = retrievePermission();

			// && stops at the first failed check, so when store info fails, permissions are not
			// checked and the store call's code is the one copied.
			if (checkForResultForLogin(retrieveStoreInfoResult, loginResult) 
					&& checkForResultForLogin(retrievePermissionResult, loginResult)) {
				this.securityModel.setPermissionAndStoreInfo(context, retrievePermissionResult, retrieveStoreInfoResult);
				PropertiesUtils.setObjectToSharedPreferences(context, SharedPreferencesKey.USER_ACCOUNT, loginResult);
			} else if ("00".equalsIgnoreCase(loginResult.getCode())) {
				loginResult = null;
			}
		}
		
		return loginResult;
	}
	
	/**
	 * Returns true only for a non-null result whose code equals "00", ignoring case. A non-null
	 * failing result also copies its code and message onto loginResult.
	 */
	private boolean checkForResultForLogin(CommonResult result, LoginResult loginResult) {
		boolean success = true;
		if (result == null || !"00".equalsIgnoreCase(result.getCode())) {
			success = false;
			if (result != null) {
				loginResult.setCode(result.getCode());
				loginResult.setMessage(result.getMessage());
			}
		}

		return success;
	}

	@Override
	public RegisterUserResult registerUser(RetrieveUserInfoResult request) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("phoneNumber", request.getPhoneNumber());
		data.put("roleType", request.getRoleType());
		data.put("verifyCode", request.getVerifyCode());
		data.put("fullName", request.getFullName());
		data.put("storeNo", request.getStoreNo());
		data.put("password", MD5Utils.getMD5(request.getPassword()));

		// The password is hashed before sending, as in login and changePassword.
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"RegisterUser", RegisterUserResult.class);
	}

	@Override
	public CommonResult changePassword(String phoneNumber, String verifyCode,
			String password) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("phoneNumber", phoneNumber);
		data.put("verifyCode", verifyCode);
		data.put("newPassword", MD5Utils.getMD5(password));
		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ChangePassword", CommonResult.class);
	}

	@Override
	public RetrievePermissionResult retrievePermission() {
		// The request body is an empty map; no fields are sent.
		return RemoteObjectUtils.postEntityFromRemote(context,
				new HashMap<String, Object>(), "RetrievePermission",
				RetrievePermissionResult.class);
	}

	@Override
	public RetrieveStoreInfoResult retrieveStoreInfo(String storeNo) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("storeNo", storeNo);
		
		RetrieveStoreInfoResult result = RemoteObjectUtils.postEntityFromRemote(context,
				data, "RetrieveStoreInfo",
				RetrieveStoreInfoResult.class);

		if (result != null) {
			// The store number from the request replaces whatever the response carried, so callers
			// can read it back from the result.
			result.setStoreNo(storeNo);
		}

		return result;
	}

	@Override
	public RetrieveUserInfoResult retrieveUserInfo(String phoneNumber) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("phoneNumber", phoneNumber);

		RetrieveUserInfoResult response = RemoteObjectUtils
				.postEntityFromRemote(context, data,
						"RetrieveUserInfo",
						RetrieveUserInfoResult.class);

		return response;
	}

	@Override
	public CommonResult retrieveVerifyCode(String phoneNumber) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("phoneNumber", phoneNumber);

		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"RetrieveVerifyCode", CommonResult.class);
	}

	@Override
	public RetrieveUserAccountInfoResult retrieveUserAccountInfo() {
		// This call and Logout pass null rather than a map as the request data.
		return RemoteObjectUtils.postEntityFromRemote(context,
				null, "RetrieveUserAccountInfo",
				RetrieveUserAccountInfoResult.class);
	}

	@Override
	public CommonResult Logout() {
		return RemoteObjectUtils.postEntityFromRemote(context,
				null, "Logout", CommonResult.class);
	}

	@Override
	public CommonResult validateRoleType(String storeNo, String phoneNumber, String roleType) {
		Map<String, Object> data = new HashMap<String, Object>(3);
		data.put("storeNo", storeNo);
		data.put("phoneNumber", phoneNumber);
		data.put("roleType", roleType);

		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ValidateRoleType", CommonResult.class);
	}
	
	@Override
	public RetrieveUserInfoToModifyStoreResult retrieveUserInfoToModifyStore(String phoneNumber) {
		Map<String, Object> data = new HashMap<String, Object>(1);
		data.put("phoneNumber", phoneNumber);

		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"RetrieveUserInfoToModifyStore", 
				RetrieveUserInfoToModifyStoreResult.class);
	}
	
	@Override
	public ModifyStoreResult modifyStore(String phoneNumber, String verifyCode, String newStoreNo) {
		Map<String, Object> data = new HashMap<String, Object>(3);
		data.put("phoneNumber", phoneNumber);
		data.put("verifyCode", verifyCode);
		data.put("newStoreNo", newStoreNo);

		return RemoteObjectUtils.postEntityFromRemote(context, data,
				"ModifyStore", 
				ModifyStoreResult.class);
	}
	
} // end class SecurityServiceImpl
