package com.belrozo.memberapp.api;

import android.text.TextUtils;

import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.net.domian.AppVersion;
import com.belrozo.memberapp.net.domian.AwardRecord;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.CallRecordDate;
import com.belrozo.memberapp.net.domian.ClerkTaskInfo;
import com.belrozo.memberapp.net.domian.ClerkTbStatusInfo;
import com.belrozo.memberapp.net.domian.CollegeAdBody;
import com.belrozo.memberapp.net.domian.CouponWithGiftInfo;
import com.belrozo.memberapp.net.domian.DailyTaskInfo;
import com.belrozo.memberapp.net.domian.JumpLinkInfo;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.net.domian.MyMedalInfo;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.OpenTalkItem;
import com.belrozo.memberapp.net.domian.PopupsInfo;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.ProtocolLogResult;
import com.belrozo.memberapp.net.domian.ReBuyMemberInfo;
import com.belrozo.memberapp.net.domian.ReceiveInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRule;
import com.belrozo.memberapp.net.domian.TaskTypeInfo;
import com.belrozo.memberapp.net.domian.TodaySignInRecordInfo;
import com.belrozo.memberapp.net.domian.UsableCouponData;
import com.belrozo.memberapp.net.domian.UserPermissonBody;

import e.a.b0;
import e.a.z0.e_2;

import g.d0;
import g.x;

import app.typed.s;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one API call and hand it, with the caller's tag and callback, to
 * the shared client. In the JSON-body methods, a JSONException is only printed. The request is
 * still sent with whatever keys were added before the failure, so a partly built body can reach
 * the server.
 */
public class ApiRequests {
    /**
     * The coupon id is always sent, even when it is zero or negative. No range check is made here.
     */
    public static void fetchCouponWithGift(long couponsId, e_2<s<CouponWithGiftInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("couponsId", couponsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<CouponWithGiftInfo>> observable = ApiClient.getInstance().getApiService().getCouponWithGift(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchLearningTabs(long memberId, e_2<s<ArrayList<LearningTab>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The member id is left out when it is zero or negative, so 0 acts as "no member". The
            // module type is still sent either way.
            if (memberId > 0) jsonObject.put("memberId", memberId);
            jsonObject.put("moduleType", "app_article_topic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<LearningTab>>> observable = ApiClient.getInstance().getApiService().getLearningTabs(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchTaskTypes(e_2<s<ArrayList<TaskTypeInfo>>> callback, String tag) {
        b0<s<ArrayList<TaskTypeInfo>>> observable = ApiClient.getInstance().getApiService().getTaskTypes();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The full URL is built here from the base URL and a fixed path. All five values are passed
     * through as given, with no empty or null checks.
     */
    public static void submitStorePointsRedeem(String memberId, String pointsRedeemId, String address, String area,
                                               String cellphone,
                                               e_2<s<BaseResponseWithObject<Object>>> callback,
                                               String tag) {

        b0<s<BaseResponseWithObject<Object>>> observable = ApiClient.getInstance().getApiService().storePointsRedeem(UrlConfig.getYygjBaseUrl() + "app/pointsredeem/storePointsRedeem.byhealth", memberId, pointsRedeemId, address, area, cellphone);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The page and limit values are sent unchanged. Whether page counting starts at 0 or 1 is
     * decided by the server, not here.
     */
    public static void fetchCallRecords(long clerkId, int page, int limit, e_2<s<ArrayList<CallRecordDate>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<CallRecordDate>>> observable = ApiClient.getInstance().getApiService().getCallRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchServiceStarRule(e_2<s<ServiceStarRule>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is the fixed platform string "android" in lower case. fetchAppVersion sends
            // "Android" with a capital letter, so the two strings cannot be swapped.
            jsonObject.put("key", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ServiceStarRule>> observable = ApiClient.getInstance().getApiService().getServiceStarRule(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchUserPermission(e_2<s<UserPermissonBody>> callback, String tag) {
        // The fixed channel code is passed as a plain argument rather than in a JSON body.
        b0<s<UserPermissonBody>> observable = ApiClient.getInstance().getApiService().getUserPermission("yygj");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchAppVersion(e_2<s<AppVersion>> callback, String tag) {
        b0<s<AppVersion>> observable = ApiClient.getInstance().getApiService().getAppVersion("Android");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchMyMedal(e_2<s<MyMedalInfo>> callback, String tag) {
        b0<s<MyMedalInfo>> observable = ApiClient.getInstance().getApiService().getMyMedal();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Builds the registration body from whichever fields are non-empty. Null and "" are treated
     * alike and leave the key out, so the server must cope with absent fields rather than empty
     * strings.
     */
    public static void createMember(String memberName, String nickName, String mobilePhone, String telephone,
                                    String gender, String birthday, String role, String validateCode,
                                    String password, String orgId, String orgNo,
                                    e_2<s<Account>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        JSONArray rolesArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(memberName))
                jsonObject.put("memberName", memberName);

            if (!TextUtils.isEmpty(nickName))
                jsonObject.put("nickName", nickName);

            if (!TextUtils.isEmpty(mobilePhone))
                jsonObject.put("mobilePhone", mobilePhone);

            if (!TextUtils.isEmpty(telephone))
                jsonObject.put("telephone", telephone);

            if (!TextUtils.isEmpty(gender))
                jsonObject.put("gender", gender);

            if (!TextUtils.isEmpty(birthday))
                jsonObject.put("birthday", birthday);

            // A single role is wrapped in a one-element "roles" array, for example "clerk" becomes
            // ["clerk"]. With no role, the "roles" key is left out entirely rather than sent as an
            // empty array.
            if (!TextUtils.isEmpty(role)) {
                rolesArray.put(role);
                jsonObject.put("roles",rolesArray);
            }

            if (!TextUtils.isEmpty(password))
                jsonObject.put("password", password);

            if (!TextUtils.isEmpty(validateCode))
                jsonObject.put("validateCode", validateCode);
            if (!TextUtils.isEmpty(orgId))
                jsonObject.put("orgId", orgId);
            if (!TextUtils.isEmpty(orgNo)) {
                jsonObject.put("orgNo", orgNo);
            }
            // The source tag is always set, even when every other field was empty. This means the
            // body is never "{}".
            jsonObject.put("sourceFrom", "营养管家");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<Account>> observable = ApiClient.getInstance().getApiService().createMember(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The type, page and limit are all sent as given. Only the clerk id identifies whose members
     * are listed.
     */
    public static void fetchAccurateTouchUpMembers(long clerkId, int type,
                                                   int page, int limit,
                                                   e_2<s<ArrayList<AccurateTouchUpMember>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<AccurateTouchUpMember>>> observable = ApiClient.getInstance().getApiService().getAccurateTouchUpMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchProducts(String orgNo, e_2<s<ArrayList<Product>>> callback, String tag) {
        b0<s<ArrayList<Product>>> observable = ApiClient.getInstance().getApiService().getProducts(orgNo);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchSmsTemplates(e_2<s<ArrayList<AccurateTouchUpSmsTemplate>>> callback, String tag) {
        b0<s<ArrayList<AccurateTouchUpSmsTemplate>>> observable = ApiClient.getInstance().getApiService().getSmsTemplates();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchReBuyMembers(long clerkId, e_2<s<ArrayList<ReBuyMemberInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The view name selects the server-side query. The clerk id is sent under the key
            // "member_id" inside "params", so the server reads it as a member id.
            jsonObject.put("viewName", "yygj_fugou_sum_sc");
            JSONObject paramObj = new JSONObject();
            // There is no positive-value check here, unlike the methods that skip ids of 0 or
            // below. A clerk id of 0 is sent as-is.
            paramObj.put("member_id", clerkId);
            jsonObject.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<ReBuyMemberInfo>>> observable = ApiClient.getInstance().getApiService().getReBuyMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchTodaySignInRecord(e_2<s<TodaySignInRecordInfo>> callback, String tag) {
        b0<s<TodaySignInRecordInfo>> observable = ApiClient.getInstance().getApiService().getTodaySignInRecord();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchUsableCoupons(String channel, e_2<s<UsableCouponData>> callback, String tag) {
        b0<s<UsableCouponData>> observable = ApiClient.getInstance().getApiService().getUsableCoupons(channel);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * An empty or null phone leaves the body as "{}". The request is still sent, and the server is
     * left to reject it.
     */
    public static void sendPhoneCode(String phone, e_2<s<Object>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phone))
                jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().sendPhoneCode(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchMemberActivities(long memberId, e_2<s<ArrayList<MemberActivity>>> callback, String tag) {
        b0<s<ArrayList<MemberActivity>>> observable = ApiClient.getInstance().getApiService().getMemberActivities(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchCollegeAd(e_2<s<CollegeAdBody>> callback, String tag) {
        // The channel and position are fixed in the query string of the full URL. A different ad
        // slot needs a different URL, not a different argument.
        b0<s<CollegeAdBody>> observable = ApiClient.getInstance().getApiService().getCollegeAd(UrlConfig.getGatewayBaseUrl() + "mf/portalv2/api/findByPositionAndChannel?channel=APP&position=3");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The user id is left out when it is 0 or below. "name" is always put. With org.json, putting
     * a null value removes the key, so a null name also sends no "name" field.
     */
    public static void submitProtocolLog(long userId, String name, e_2<s<ProtocolLogResult>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (userId > 0)
                jsonObject.put("userId", userId);
            jsonObject.put("name", name);
            // A fixed application marker sent with every protocol log entry.
            jsonObject.put("apply", "YYGJ_APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ProtocolLogResult>> observable = ApiClient.getInstance().getApiService().saveProtocolLog(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchMemberOrder(long memberId, e_2<s<MemberOrder>> callback, String tag) {
        b0<s<MemberOrder>> observable = ApiClient.getInstance().getApiService().getMemberOrder(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void queryMyMemberInfo(String pageSize, String memberId,
                                         String appId, String communityId,
                                         String buddyId, e_2<s<MyMemberInfo>> callback, String tag) {
        b0<s<MyMemberInfo>> observable = ApiClient.getInstance().getApiService().queryMyMemberInfo(pageSize, memberId, appId, communityId, buddyId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The check "-1 < x" keeps 0 as a real id and drops only negatives, so -1 works as the "not
     * set" value. Changing it to "> 0" would silently drop an id of 0.
     */
    public static void fetchAwardRecords(long memberId, int activityId, int page, int limit, e_2<s<ArrayList<AwardRecord>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId)
                jsonObject.put("memberId", memberId);
            if (-1 < activityId)
                jsonObject.put("activityId", activityId);
            // The page and limit are always sent, even when both ids are left out.
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<AwardRecord>>> observable = ApiClient.getInstance().getApiService().getAwardRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Every search field is passed straight through. Which ones may be null or empty is decided by
     * the server-side query.
     */
    public static void searchMemberInfo(String imei, String phone,
                                        String cardNumber, String recommondCustomerId,
                                        String roleInvitecodes, e_2<s<MyMemberInfo>> callback, String tag) {
        b0<s<MyMemberInfo>> observable =
                ApiClient.getInstance().getApiService().searchMemberInfo(imei, phone, cardNumber,
                        recommondCustomerId, roleInvitecodes);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchClerkTask(e_2<s<ClerkTaskInfo>> callback, String tag) {
        b0<s<ClerkTaskInfo>> observable = ApiClient.getInstance().getApiService().getClerkTask();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * A clerk id of 0 or below adds no rule. The filter group is still sent, with an empty "rules"
     * array and "and", so the query runs without a member filter.
     */
    public static void fetchClerkTbStatus(long memberId, e_2<s<ClerkTbStatusInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "query_clerk_quarter_clean_point");
            // "single" set to true asks for one record, which matches the single-object result
            // type.
            jsonObject.put("single", true);
            JSONObject filterGroup = new JSONObject();
            JSONArray rulesArray = new JSONArray();
            if (0 < memberId) {
                JSONObject rule = new JSONObject();
                // The id is sent as a number, with the rule type "int" telling the server how to
                // compare it.
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "ei.member_id");
                rule.put("type", "int");
                rulesArray.put(rule);
            }

            filterGroup.put("rules", rulesArray);
            filterGroup.put("operate", "and");
            jsonObject.put("filterGroup", filterGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ClerkTbStatusInfo>> observable = ApiClient.getInstance().getApiService().getClerkTbStatus(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * This call is sent as form fields, not JSON. The member id becomes its decimal string, so an
     * id of 0 is sent as "0" rather than left out.
     */
    public static void reportAppError(long memberId, String errMsg, e_2<s<BaseResponseWithObject>> callback, String tag) {
        g.s formBody = new g.s.a_2()
                .a("memberId", String.valueOf(memberId))
                .a("system", "android")
                .a("errMsg", errMsg)
                .a();
        b0<s<BaseResponseWithObject>> observable =
                ApiClient.getInstance().getApiService()
                        .reportAppError(UrlConfig.getYygjBaseUrl() + "healthService/leScanApi/appErrorLog", formBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchDailyTasks(long memberId, e_2<s<ArrayList<DailyTaskInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The member id is sent under the key "clerkId". The task code limits the result to
            // interaction tasks.
            jsonObject.put("clerkId", memberId);
            jsonObject.put("taskCode", "app_interact");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<DailyTaskInfo>>> observable = ApiClient.getInstance().getApiService().getDailyTasks(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchJumpLink(String code, e_2<s<JumpLinkInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The code is put as given. A null code removes the key, giving an empty body.
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<JumpLinkInfo>> observable = ApiClient.getInstance().getApiService().getJumpLink(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Long.parseLong throws NumberFormatException, which is not a JSONException. That is why this
     * catch is wider. A non-numeric activity number, such as "A12", leaves "activityid" out, and
     * the request is still sent with "{}".
     */
    public static void fetchOpenTalkItems(String actno, e_2<s<BaseResponseWithList<OpenTalkItem>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(actno))
                jsonObject.put("activityid", Long.parseLong(actno));
        } catch (Exception e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<BaseResponseWithList<OpenTalkItem>>> observable =
                ApiClient.getInstance().getApiService()
                        .getOpenTalkItems(UrlConfig.getMiniProgramBaseUrl() + "mkt/say/app/getSayContentByActno", body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchMemberAddresses(long memberId, e_2<s<ArrayList<MemberAddress>>> callback, String tag) {
        b0<s<ArrayList<MemberAddress>>> observable =
                ApiClient.getInstance().getApiService()
                        .getMemberAddresses(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchPopups(e_2<s<PopupsInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The channel is a fixed number here, while the other methods send string channel
            // codes.
            jsonObject.put("channel", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<PopupsInfo>> observable = ApiClient.getInstance().getApiService().getPopups(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchSmsTemplatesByType(int type, e_2<s<ArrayList<AccurateTouchUpSmsTemplate>>> callback, String tag) {
        b0<s<ArrayList<AccurateTouchUpSmsTemplate>>> observable = ApiClient.getInstance().getApiService().getSmsTemplatesByType(type);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchAccurateTouchUpMembersByDate(long clerkId, String date,
                                                         e_2<s<ArrayList<AccurateTouchUpMember>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            // The date is sent only when non-empty. The clerk id is always sent, even when it is
            // 0.
            if (!TextUtils.isEmpty(date))
                jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<AccurateTouchUpMember>>> observable = ApiClient.getInstance().getApiService().getAccurateTouchUpMembersByDate(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchReceiveInfo(long memberId, String item, e_2<s<ReceiveInfo>> callback, String tag) {
        b0<s<ReceiveInfo>> observable =
                ApiClient.getInstance().getApiService()
                        .getReceiveInfo(memberId, item);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Asks for dealer monthly totals, sorted by the first day of each month. At most 10 rows come
     * back.
     */
    public static void fetchDealerMonthlyTotal(long memberId, String orgNo, e_2<s<ArrayList<AchChartInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Zero is kept as a valid id; only negatives are left out.
            if (-1 < memberId)
                jsonObject.put("memberId", memberId);
            jsonObject.put("viewName", "query6MonthDealerTotal");

            JSONObject params = new JSONObject();
            JSONArray rulesArray = new JSONArray();
            // Without an org number, "rules" is an empty array. Unlike fetchClerkTbStatus, no
            // "operate" key is added to the filter group.
            if (!TextUtils.isEmpty(orgNo)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", orgNo);
                rule1.put("operate", "equal");
                rule1.put("field", "org_id");
                // The rule type is "String" with a capital S. The clerk status query uses "int",
                // so each rule names its own type.
                rule1.put("type", "String");
                rulesArray.put(rule1);
            }

            params.put("rules", rulesArray);
            jsonObject.put("filterGroup", params);

            JSONObject orderObj = new JSONObject();
            orderObj.put("orderKey", "first_day_of_month");
            // The sort rule is sent as the string "0", not the number 0.
            orderObj.put("rule", "0");
            JSONArray ordersObj1 = new JSONArray();
            ordersObj1.put(orderObj);
            jsonObject.put("orders", ordersObj1);

            jsonObject.put("pageSize", 10);
            // The page number starts at 0 in this body. With pageSize 10, pageNum 0 asks for the
            // first 10 rows.
            jsonObject.put("pageNum", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<AchChartInfo>>> observable = ApiClient.getInstance().getApiService().getDealerMonthlyTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The flag is passed through as a boolean argument next to the member id. No JSON body is
     * built for this call.
     */
    public static void fetchMemberActivitiesByFlag(long memberId, boolean flag, e_2<s<ArrayList<MemberActivity>>> callback, String tag) {
        b0<s<ArrayList<MemberActivity>>> observable = ApiClient.getInstance().getApiService().getMemberActivitiesByFlag(memberId, flag);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }


}
