/*
 * Sends analytics events to MobclickAgent, except when the signed-in account's mobile phone
 * matches an entry in excludedPhones. Every public overload is an alias. The ones without a map
 * all end in trackEvent(Context, String), and the ones with a map all end in trackEventWithParams.
 * Either way, the exclusion check runs once per event, whatever name a caller uses.
 */
package com.belrozo.memberapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.memberapp.net.domian.Account;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EventTracker {

    // 这些手机号的账号不上报统计事件
    private static String[] excludedPhones = new String[]{"13000000000"};

    public static void trackEvent(Context context, String event) {
        if (isExcludedUser(context)) return;
        MobclickAgent.onEvent(context, event);
    }

    public static void trackEventWithParams(Context context, String event, Map<String, String> map) {
        if (isExcludedUser(context)) return;
        MobclickAgent.onEvent(context, event, map);
    }

    public static void trackEvent(Context context, String event, Map<String, String> map) {
        trackEventWithParams(context, event, map);
    }

    public static void track(Context context, String event) {
        trackEvent(context, event);
    }

    public static void track(Context context, String event, Map<String, String> map) {
        trackEventWithParams(context, event, map);
    }

    public static void onEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
        trackEventWithParams(context, event, map);
    }

    public static void onEventWithAttributes(Context context, String event, Map<String, String> map) {
        trackEventWithParams(context, event, map);
    }

    /**
     * Returns false when there is no account or its phone is empty, so anonymous users are still
     * tracked. The account is read again on every event, so a login or logout applies from the
     * next call on.
     */
    private static boolean isExcludedUser(Context context) {
        Account account = Account.getAccount(context);
        if (account != null) {
            String phone = account.getMobilePhone();
            if(!TextUtils.isEmpty(phone)){
                List<String> excludedList = Arrays.asList(excludedPhones.clone());
                if(excludedList!=null && excludedList.size()>0){
                    for(int i=0;i<excludedList.size();i++){
                        // The first match returns at once, so duplicate entries in the array
                        // change nothing.
                        if(excludedList.get(i).equalsIgnoreCase(phone)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
