/*
 * Holds analytics state for the session. getCommonParams builds and caches a map of common event
 * parameters (role, Android version, app version), and logout clears that cache. A shared daily
 * task list, filled elsewhere, is read by hasPendingTask. The other methods build new one-entry
 * parameter maps on each call.
 */
package com.belrozo.memberapp.utils;

import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.DailyTaskInfo;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class SessionUtil {
	/**
	 * Built on the first getCommonParams call and reused until logout sets it to null. A role
	 * change therefore appears only after the next logout.
	 */
	private static HashMap<String, String> commonParams;
	/**
	 * Assigned from outside this class. When it is null or empty, hasPendingTask returns false.
	 */
	public static ArrayList<DailyTaskInfo> dailyTasks;
	public static void addStoreTag(Account account) {
        if (account != null) {
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
            String key = "store_" + TextFormatUtils.md5(account.getOrgNo());
            linkedHashSet.add(key);
        }
	}

	public static void logout() {
        try {
            // Signs off the analytics profile before clearing account and store data. If any step
            // throws, the exception is printed and the later steps, including the reset of
            // commonParams, are skipped.
            MobclickAgent.onProfileSignOff();
			Account.logout(AppApplication.getAppContext());
            StoreInfo.logout(AppApplication.getAppContext());
            commonParams=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static HashMap<String, String> getCommonParams() {
		if (commonParams == null) {
			commonParams = new HashMap<>();
			// Stays empty when no account is signed in, and that empty role remains cached until
			// logout.
			String role = "";
			Account account=Account.getAccount(AppApplication.getAppContext());
			if(account!=null) {
				role = Account.getRoleString(account);
			}
			commonParams.put("role", role);//角色
			commonParams.put("android_version", SmsUtils.getAndroidVersion());//系统版本
			commonParams.put("version", "V" + AppConstant.VERSION_NAME);//版本号
		}
		return commonParams;
	}
	public static HashMap<String, String> getMenuParams(String menuName) {
		HashMap<String, String> map = new HashMap<>();
		map.put("menuName", menuName);
		return map;
	}

	public static HashMap<String, String> buildResultAttributes(String result) {
		return getSingleParam("result", result);
	}

	public static HashMap<String, String> getSingleParam(String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		return map;
	}

	//是否拥有未完成指定任务
	public static boolean hasPendingTask(int taskEventType) {
		if(dailyTasks!=null&&dailyTasks.size()>0){
			for(int i=0;i<dailyTasks.size();i++){
				// A task is pending when its type matches and its present count is below its
				// total. For example, 2 of 3 is pending, while 3 of 3 is not.
				if(dailyTasks.get(i).getTaskEventType()==taskEventType && dailyTasks.get(i).getTaskPresentNum()<dailyTasks.get(i).getTaskTotalNum()){
					return true;
				}
			}
		}
		return false;
	}

	public static HashMap<String, String> getActivityParams(String key, String value) {
		return getSingleParam(key, value);
	}
}
