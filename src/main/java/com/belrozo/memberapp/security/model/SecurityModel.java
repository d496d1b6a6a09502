/*
 * A Guice singleton that holds the session's security state: the logged-in profile, store info,
 * merged permissions, and data for the registration and store-change screens. Login code sets
 * userProfile first. It then calls setPermissionAndStoreInfo, which reads the profile's role type
 * and marks the model inited. hasPermission then checks the stored permissions. reLogin reads
 * saved credentials from shared preferences and logs in again on a background task, posting a
 * callback when the request returns or opening NavigationActivity on an exception.
 */
package com.belrozo.memberapp.security.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.belrozo.memberapp.account.beans.ClerkGiftSubmitResult;
import com.belrozo.memberapp.account.beans.UnSavedStoreInfo;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.enums.SharedPreferencesKey;
import com.belrozo.memberapp.common.utils.PermissionUtils;
import com.belrozo.memberapp.common.utils.PropertiesUtils;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.beans.RetrievePermissionResult;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.beans.RetrieveUserInfoResult;
import com.belrozo.memberapp.security.service.SecurityService;
import com.belrozo.memberapp.security.view.NavigationActivity;
import com.belrozo.memberapp.security.view.RegisterUserInfoActivity;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.Serializable;

/***
 * Model for security information.
 */
@Singleton
public class SecurityModel implements Serializable {
	
	private static final long serialVersionUID = 2483406793136268068L;

	/**
	 * In the shown code, this becomes true only through setPermissionAndStoreInfo or the full
	 * constructor.
	 */
	private boolean inited = false;

	// 登陆后返回的信息
	private LoginResult userProfile;
	
	// 注册用户的信息
	private RetrieveUserInfoResult registerBean;

	// 店铺信息
	private RetrieveStoreInfoResult storeInfo;
	
	// 权限数据
	private RetrievePermissionResult permissionResult;
	
	// 销售金种子提交后返回的结果
	private ClerkGiftSubmitResult clerkGiftSubmitResult;	

	// 未保存的店铺信息（可能未改店或改店了）
	private UnSavedStoreInfo unSavedStoreInfo;
	
	// 改店的手机号码
	private String changeStorePhoneNumber;
	
	public SecurityModel() {}

	/**
	 * unSavedStoreInfo and changeStorePhoneNumber are not set here and stay null.
	 */
	public SecurityModel(boolean inited, LoginResult userProfile,
			RetrieveUserInfoResult registerBean,
			RetrieveStoreInfoResult storeInfo,
			RetrievePermissionResult permissionResult,
			ClerkGiftSubmitResult clerkGiftSubmitResult) {
		super();
		this.inited = inited;
		this.userProfile = userProfile;
		this.registerBean = registerBean;
		this.storeInfo = storeInfo;
		this.permissionResult = permissionResult;
		this.clerkGiftSubmitResult = clerkGiftSubmitResult;
	}


	/**
	 * 得到登陆用户的全部信息
	 * @return  返回登陆用户的全部信息
	 */
	public LoginResult getUserProfile() {
		return userProfile;
	}

	/**
	 * 设置登陆用户的全部信息
	 * @param userProfile  登陆用户的全部信息
	 */
	public void setUserProfile(LoginResult userProfile) {
		this.userProfile = userProfile;
	}

	/***
	 * 仅在RegisterUserInfoActivity.onCreate中调用
	 * @return
	 */
	public RetrieveUserInfoResult getRegisterBean(Activity activity) throws RuntimeException {
		// The check compares full class names, ignoring case, so even a subclass of
		// RegisterUserInfoActivity is rejected. A null activity throws NullPointerException.
		if (!activity.getClass().getName().equalsIgnoreCase(RegisterUserInfoActivity.class.getName())) {
			throw new RuntimeException("Please use this method in onCreate() of RegisterUserInfoActivity");
		}
		return registerBean;
	}

	public void setRegisterBean(RetrieveUserInfoResult registerBean) {
		this.registerBean = registerBean;
	}

	public RetrieveStoreInfoResult getStoreInfo() {
		return storeInfo;
	}

	/**
	 * userProfile must be set before this call, or getRoleType throws NullPointerException.
	 */
	public void setPermissionAndStoreInfo(Context context, RetrievePermissionResult retrievePermissionResult, RetrieveStoreInfoResult retrieveStoreInfoResult) {
		storeInfo = retrieveStoreInfoResult;
		// storeInfo is already replaced before the permission merge, so if the merge throws, the
		// model keeps the new store info while inited stays false.
		this.permissionResult = handlePermissiomResult(context, retrievePermissionResult, userProfile.getRoleType());
		this.inited = true;
	}

	public RetrievePermissionResult getPermissionResult() {
		return permissionResult;
	}

	/**
	 * Unlike setPermissionAndStoreInfo, this stores the result as given, without merging it with
	 * role defaults, and does not change inited.
	 */
	public void setPermissionResult(RetrievePermissionResult permissionResult) {
		this.permissionResult = permissionResult;
	}

	public void setStoreInfo(RetrieveStoreInfoResult storeInfo) {
		this.storeInfo = storeInfo;
	}

	/**
	 * Loads the default permission set for the role and passes it together with target to
	 * repleaseActivePermission. The defaults object, as that call leaves it, is what gets stored.
	 */
	private RetrievePermissionResult handlePermissiomResult(Context context, RetrievePermissionResult target, String roleType) {
		RetrievePermissionResult defaultPermission = PermissionUtils.loadPermisson(context, roleType);
		PermissionUtils.repleaseActivePermission(defaultPermission, target);
		return defaultPermission;
	}

	/***
	 * 判断参数传递的权限是否存在
	 * @param roleCode
	 * @return
	 */
	public boolean hasPermission(String roleCode) {
		// Uses whatever permissionResult holds at the moment, which is null until permissions are
		// set.
		return PermissionUtils.hasPermission(permissionResult, roleCode);
	}

	public boolean isInited() {
		return inited;
	}

	@Override
	public String toString() {
		return "SecurityModel [inited=" + inited + ", userProfile="
				+ userProfile + ", registerBean=" + registerBean
				+ ", storeInfo=" + storeInfo + ", permissionResult="
				+ permissionResult + ", clerkGiftSubmitResult="
				+ clerkGiftSubmitResult + ", toString()=" + super.toString()
				+ "]";
	}

	// 重新登陆
	public void reLogin(final Activity activity, final LoginResult loginResult, final Runnable runnable) {
		BaseAsyncTask<LoginResult> t = new BaseAsyncTask<LoginResult>(activity, false) {
			@Inject SecurityService securityService;
			@Override
			protected LoginResult doRequest() {
				// Reads the USER_ACCOUNT entry that SecurityServiceImpl saves after a fully
				// successful login. If nothing is saved, it returns null without any network call.
				LoginResult loginResult = PropertiesUtils.getObjectFromSharedPreferences(context, SharedPreferencesKey.USER_ACCOUNT, LoginResult.class);
				// 重新登陆
				return loginResult != null ? securityService.reLogin(loginResult) : null;
			}
			@Override
			protected void handleResult(LoginResult result) {
				// The runnable is posted regardless of the result value, null included, on a
				// Handler tied to the looper of the thread running handleResult.
				new Handler().post(runnable);
			}
			@Override
			protected void onException(Exception e)	throws RuntimeException {
				super.onException(e);
				// Any request exception clears the task stack and restarts at NavigationActivity.
				Intent intent = new Intent(activity, NavigationActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
			}
		};
		t.execute();
	} // end reLogin
	
	// 改店修改的电话号码
	public String getChangeStorePhoneNumber() {
		return changeStorePhoneNumber;
	}

	public void setChangeStorePhoneNumber(String changeStorePhoneNumber) {
		this.changeStorePhoneNumber = changeStorePhoneNumber;
	}

	// 未保存的店铺信息（可能未改店或改店了）
	public UnSavedStoreInfo getUnSavedStoreInfo() {
		return unSavedStoreInfo;
	}

	public void setUnSavedStoreInfo(UnSavedStoreInfo unSavedStoreInfo) {
		this.unSavedStoreInfo = unSavedStoreInfo;
	}
	
	/**
	 * Sets the field to null, so later getUnSavedStoreInfo calls return null until it is set
	 * again.
	 */
	public void clearUnSavedStoreInfo() {
		this.unSavedStoreInfo = null;
	}
} // end class SecurityModel
