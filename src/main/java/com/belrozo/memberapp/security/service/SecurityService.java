package com.belrozo.memberapp.security.service;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.beans.ModifyStoreResult;
import com.belrozo.memberapp.security.beans.RegisterUserResult;
import com.belrozo.memberapp.security.beans.RetrievePermissionResult;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserAccountInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoToModifyStoreResult;

/**
 * These are remote operations for accounts, login and stores. In SecurityServiceImpl, plain-text
 * password arguments are MD5-hashed before they are sent, while reLogin sends the hash already
 * held in its LoginResult unchanged. A successful login or reLogin also fills SecurityModel with
 * the profile, store info and permissions. Other methods return the parsed response bean as it
 * arrives. Only login checks for code "00".
 */
public interface SecurityService {

	/***
	 * Login
	 * @return
	 */
	public LoginResult login(String phoneNumber, String password);

	/***
	 * Register User
	 * @param params
	 * @return
	 */
	public RegisterUserResult registerUser(RetrieveUserInfoResult params);

	/***
	 * Change Password
	 * @param phoneNumber
	 * @param verifyCode
	 * @param password
	 * @return
	 */
	public CommonResult changePassword(String phoneNumber, String verifyCode, String password);

	/***
	 * Retrieve Permission
	 * @return
	 */
	public RetrievePermissionResult retrievePermission();

	/***
	 * 获取店铺信息
	 * @param storeNo
	 * @return
	 */
	public RetrieveStoreInfoResult retrieveStoreInfo(String storeNo);

	/***
	 * 获取用户信息
	 * @param phoneNumber
	 * @return
	 */
	public RetrieveUserInfoResult retrieveUserInfo(String phoneNumber);

	/***
	 * 获取验证码
	 * @param phoneNumber
	 * @return
	 */
	public CommonResult retrieveVerifyCode(String phoneNumber);

	/***
	 * RetrieveUserAccountInfo
	 * @return
	 */
	public RetrieveUserAccountInfoResult retrieveUserAccountInfo();

	/***
	 * 退出
	 * @return
	 */
	public CommonResult Logout();

	/***
	 * 重新登陆
	 * @param loginResult 封装phoneNumber和password
	 * @return
	 */
	public LoginResult reLogin(LoginResult loginResult);
	
	/***
	 * 校验手机号在店铺中的角色类型
	 * @param phoneNumber
	 * @param roleType 
	 * @return
	 */
	public CommonResult validateRoleType(String storeNo, String phoneNumber, String roleType);
	
	/***
	 * 修改店铺时获取用户信息
	 * @param phoneNumber
	 * @return
	 */
	public RetrieveUserInfoToModifyStoreResult retrieveUserInfoToModifyStore(String phoneNumber);
	
	/***
	 * 修改店铺
	 * @param phoneNumber
	 * @param verifyCode
	 * @param newStoreNo
	 * @return
	 */
	public ModifyStoreResult modifyStore(String phoneNumber, String verifyCode, String newStoreNo);
	
} // end interface SecurityService
