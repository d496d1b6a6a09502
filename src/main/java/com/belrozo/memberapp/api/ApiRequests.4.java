package com.belrozo.memberapp.api;

import android.text.TextUtils;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationInfo;
import com.belrozo.memberapp.net.domian.ChainStoreInfo;
import com.belrozo.memberapp.net.domian.DisplayGameActListInfo;
import com.belrozo.memberapp.net.domian.DisplayGameMyScoreListInfo;
import com.belrozo.memberapp.net.domian.DisplayGameScoreDetailsInfo;
import com.belrozo.memberapp.net.domian.ExchangeRecord;
import com.belrozo.memberapp.net.domian.InviteMatter;
import com.belrozo.memberapp.net.domian.LiveStatisticsInfo;
import com.belrozo.memberapp.net.domian.MemberTagInfo;
import com.belrozo.memberapp.net.domian.MyClientGroupInfo;
import com.belrozo.memberapp.net.domian.MyMedalInfo;
import com.belrozo.memberapp.net.domian.OpenTalkAct;
import com.belrozo.memberapp.net.domian.PopupInfo;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.ServiceStarInfo;
import com.belrozo.memberapp.net.domian.ServiceStarYearlyRankInfo;

import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;

import e.a.b0;
import e.a.z0.e_2;

import g.d0;
import g.x;

import app.typed.s;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that build JSON request bodies for member, clerk, store, display game and
// service star queries and send them through the API client.
public class ApiRequests {

    /**
     * 弹窗信息
     */
    public static void queryPopup(e_2<s<PopupInfo>> subscriber, String dontFilterRxTag) {
        // This call builds no body. The tag is passed through to subscribe() unchanged, as in
        // every method here.
        b0<s<PopupInfo>> observable = ApiClient.getInstance().getApiService().getPopupInfo();
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询店员
     *
     * @param orgId
     * @param storeId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryClerks(String orgId, String storeId, int pageNum, int pageSize,
                                   e_2<s<ArrayList<com.belrozo.memberapp.net.domian.ClerkInfo>>> subscriber, String dontFilterRxTag) {
        // The paging values go to the service call as they are. Nothing here checks their range.
        b0<s<ArrayList<com.belrozo.memberapp.net.domian.ClerkInfo>>> observable = ApiClient.getInstance().getApiService().queryClerks(orgId, storeId, pageNum, pageSize);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询核销信息
     *
     * @param code     扫码码
     * @param storeNo  门店编号
     * @param storeName  门店名称
     * @param subscriber
     * @param tag
     */
    public static void fetchCancellationInfo(String code, String storeNo,
                                                      String storeName, e_2<s<CancellationAfterVerificationInfo>> subscriber, String tag) {
        // Each field is added only when it is non-empty. If all three are empty the body is "{}"
        // and the request is still sent.
        JSONObject requestBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(code))
                requestBody.put("code", code);
            if (!TextUtils.isEmpty(storeNo))
                requestBody.put("storeNo", storeNo);
            if (!TextUtils.isEmpty(storeName))
                requestBody.put("storeName", storeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<CancellationAfterVerificationInfo>> observable = ApiClient.getInstance().getApiService().getCancellationAfterVerificationInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, subscriber);
    }

    /**
     * 查询设备所有绑定帐号
     *
     * @param remoteToken
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryAccounts(String remoteToken, int functionId, String version, boolean showSetHeader, int pageNum, int pageSize,
                                            e_2<s<ArrayList<Account>>> subscriber, String dontFilterRxTag) {
        // The token, function id, version and header flag go to the service as given. Nothing here
        // validates them.
        b0<s<ArrayList<Account>>> observable = ApiClient.getInstance().getApiService().queryAccounts(remoteToken, functionId, version, showSetHeader, pageNum, pageSize);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void fetchAccount(long personnelId, boolean needMemberTag,
                                    e_2<s<Account>> subscriber, String dontFilterRxTag) {
        b0<s<Account>> observable = ApiClient.getInstance().getApiService().getAccount(personnelId, needMemberTag);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void fetchMemberTag(long memberId, e_2<s<MemberTagInfo>> subscriber, String dontFilterRxTag) {
        b0<s<MemberTagInfo>> observable = ApiClient.getInstance().getApiService().getMemberTagInfo(memberId);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 兑换记录
     * @param memberId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryExchangeRecords(long memberId, int pageNum,
                                            int pageSize, e_2<s<ArrayList<ExchangeRecord>>> subscriber,
                                            String dontFilterRxTag) {

        // The memberId check "-1 < memberId" keeps 0 and positive ids. Only negative values, such
        // as -1 for "no member", leave the key out.
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }
            // The server view name is fixed here. The filter and sort below apply within this
            // view.
            requestBody.put("viewName", "queryMyRedeemOrderItems");

            JSONObject filterGroupJsonObject = new JSONObject();
            JSONArray rules = new JSONArray();

            JSONObject ruleJsonObject1 = new JSONObject();

            // This single rule drops orders whose order_state is "CANCEL". The value is compared
            // as a String.
            ruleJsonObject1.put("field", "order_state");
            ruleJsonObject1.put("operate", "notequal");
            ruleJsonObject1.put("value", "CANCEL");
            ruleJsonObject1.put("type", "String");
            rules.put(ruleJsonObject1);

            filterGroupJsonObject.put("rules", rules);
            // The group joins its rules with "and". With only one rule, this has no effect until
            // more rules are added.
            filterGroupJsonObject.put("operate", "and");
            requestBody.put("filterGroup", filterGroupJsonObject);

            JSONArray orderKeys = new JSONArray();
            JSONObject orders = new JSONObject();
            // This sorts by create_time with rule 1. Here the rule is an int, while
            // queryMonthlyStoreTotals sends the string "0".
            orders.put("orderKey", "create_time");
            orders.put("rule", 1);
            orderKeys.put(orders);
            requestBody.put("orders", orderKeys);

            // Paging values are always sent, including 0 or negative numbers.
            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<ExchangeRecord>>> observable = ApiClient.getInstance().getApiService().queryExchangeRecords(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void sendSmsCode(int taskId, String phone, int smsLength, e_2<s<Object>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            // Unlike memberId elsewhere, taskId and length are left out when they are 0. Only
            // values of 1 or more are sent.
            if(0 < taskId) {
                requestBody.put("taskId", taskId);
            }
            if(!TextUtils.isEmpty(phone)) {
                requestBody.put("phone", phone);
            }
            // The key is "length", not "smsLength". The server reads this name.
            if(0 < smsLength) {
                requestBody.put("length", smsLength);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().sendSmsCode(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询我的勋章
     *
     * @param dataType
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchMyMedal(int dataType, e_2<s<MyMedalInfo>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // dataType is always sent, with no range check.
            requestBody.put("dataType", dataType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<MyMedalInfo>> observable = ApiClient.getInstance().getApiService().getMyMedalInfo(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询门店列表
     * @param memberId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryChainStores(long memberId, int pageNum, int pageSize,
                       e_2<s<ArrayList<ChainStoreInfo>>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // memberId 0 is included; only negative ids are left out.
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }
            requestBody.put("viewName", "queryStores");
            // totalCount is always true, so every page asks the server for the overall count.
            requestBody.put("totalCount", true);
            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<ChainStoreInfo>>> observable = ApiClient.getInstance().getApiService().queryChainStores(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }


    /**
     * 门店查询帐号
     *
     * @param orgNo
     * @param orgId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryAccountsByStore(String orgNo, String orgId, int pageNum, int pageSize,
                                              e_2<s<ArrayList<Account>>> subscriber, String dontFilterRxTag) {
        // orgNo and orgId go to the service as given, even when empty.
        b0<s<ArrayList<Account>>> observable = ApiClient.getInstance().getApiService().queryAccountsByStore(orgNo, orgId, pageNum, pageSize);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);

    }

    /**
     * 验证sms码
     *
     * @param taskId
     * @param phone
     * @param validateCode
     * @param validateCodeInputFrom
     * @param limitRecordId
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void verifySmsCode(int taskId, String phone, String validateCode, String validateCodeInputFrom, String limitRecordId,
                                     e_2<s<Object>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            // taskId is always sent here, even when it is 0 or negative. In sendSmsCode, values
            // below 1 are left out.
            requestBody.put("taskId", taskId);
            if(!TextUtils.isEmpty(phone)) {
                requestBody.put("phone", phone);
            }
            // An empty validateCode leaves the key out rather than sending an empty string.
            if(!TextUtils.isEmpty(validateCode)) {
                requestBody.put("validateCode", validateCode);
            }
            if(!TextUtils.isEmpty(validateCodeInputFrom)) {
                requestBody.put("validateCodeInputFrom", validateCodeInputFrom);
            }
            if(!TextUtils.isEmpty(limitRecordId)) {
                requestBody.put("limitRecordId", limitRecordId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().verifySmsCode(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 获取反馈分类列表
     *
     * @param type
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchFeedbackClassifications(String type, e_2<s<ArrayList<com.belrozo.memberapp.net.domian.FeedBackClassification>>> subscriber, String dontFilterRxTag) {
        // type goes to the service as given. Null or empty is not checked here.
        b0<s<ArrayList<com.belrozo.memberapp.net.domian.FeedBackClassification>>> observable = ApiClient.getInstance().getApiService().getFeedBackClassifications(type);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 说说列表
     *
     * @param beginNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchSayList(int beginNum, int pageSize, e_2<s<BaseResponseWithList<OpenTalkAct>>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // This endpoint pages by beginNum, a start offset, rather than pageNum, which the view
            // queries use.
            requestBody.put("beginNum", beginNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        // The full URL is built from the mini program base URL plus a fixed path. A change to the
        // base URL changes where this call goes.
        b0<s<BaseResponseWithList<OpenTalkAct>>> observable = ApiClient.getInstance().getApiService().getSayList(UrlConfig.getMiniProgramBaseUrl() + "mkt/say/app/getSayList", body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }



    /**
     * 更新会员信息
     * @param memberId
     * @param memberPhone
     * @param memberName
     * @param orgNo
     * @param orgId
     * @param orgName
     * @param headImg
     * @param gender
     * @param birthday
     * @param role
     * @param mClientListener
     * @param dontFilterRxTag
     */
    public static void updateMemberInfo(long memberId, String memberPhone, String memberName, String orgNo, String orgId, String orgName,
                                        String headImg, String gender, String birthday, int role, e_2<s<Object>> mClientListener,
                                        String dontFilterRxTag) {
        JSONObject requestBodyJsonObject = new JSONObject();
        try {
            // Every field is optional. Only non-empty strings, memberId of 0 or more, and role of
            // 1 or more are written, so left-out fields are not sent in the update.
            if(-1 < memberId) {
                requestBodyJsonObject.put("memberId", memberId);
            }
            if(!TextUtils.isEmpty(memberPhone)) {
                requestBodyJsonObject.put("memberPhone", memberPhone);
            }
            if(!TextUtils.isEmpty(memberName)) {
                requestBodyJsonObject.put("memberName", memberName);
            }
            // The key is lower-case "headimg", while the parameter is headImg. The server reads
            // the lower-case name.
            if(!TextUtils.isEmpty(headImg)) {
                requestBodyJsonObject.put("headimg", headImg);
            }
            if(!TextUtils.isEmpty(birthday)) {
                requestBodyJsonObject.put("birthday", birthday);
            }
            if(!TextUtils.isEmpty(orgNo)) {
                requestBodyJsonObject.put("orgNo", orgNo);
            }
            if(!TextUtils.isEmpty(orgId)) {
                requestBodyJsonObject.put("orgId", orgId);
            }
            if(!TextUtils.isEmpty(orgName)) {
                requestBodyJsonObject.put("orgName", orgName);
            }
            if(!TextUtils.isEmpty(gender)) {
                requestBodyJsonObject.put("gender", gender);
            }
            // A role of 0 or less sends no "roles" key at all. A positive role is sent as a
            // one-element array, e.g. role 2 becomes "roles":[2].
            if(0 < role) {
                JSONArray rolesJsonArray = new JSONArray();
                rolesJsonArray.put(role);
                requestBodyJsonObject.put("roles", rolesJsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBodyJsonObject.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().updateMemberInfo(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, mClientListener);
    }

    /**
     * 添加说说
     * @param content
     * @param brands
     * @param suppliers
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void saveSay(String content, String brands, String suppliers, e_2<s<BaseResponseWithObject<String>>> subscriber, String dontFilterRxTag) {
        // content, brands and suppliers go straight to the service with a URL built from the mini
        // program base URL. No empty check is made here.
        b0<s<BaseResponseWithObject<String>>> observable = ApiClient.getInstance().getApiService().saveSay(
                UrlConfig.getMiniProgramBaseUrl() + "mkt/say/app/save",
                content, brands, suppliers
        );
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }



    public static void queryLiveStatistics(long memberId, String orgId, int pageNum, int pageSize, e_2<s<ArrayList<LiveStatisticsInfo>>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            // The top-level memberId is left out when it is negative.
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }
            requestBody.put("viewName", "yygj_live_room_clerk_statistics");
            JSONObject paramsJsonObject = new JSONObject();
            // In org.json, putting a null value removes the key, so a null orgId leaves org_id out
            // of params.
            paramsJsonObject.put("org_id", orgId);
            // member_id inside params is always written, even when memberId is -1 and the
            // top-level memberId was left out.
            paramsJsonObject.put("member_id", memberId);
            requestBody.put("params", paramsJsonObject);

            // Paging values are always sent.
            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<LiveStatisticsInfo>>> observable = ApiClient.getInstance().getApiService().queryLiveStatistics(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 提交防伪码相关数据
     * @param mobilePhone
     * @param antiFsalCode
     * @param preCheckFraudcode
     * @param storeId
     * @param clerkId
     * @param listener
     * @param dontFilterRxTag
     */
    public static void submitSecurityCode(String mobilePhone, String antiFsalCode,
                                          String preCheckFraudcode, String storeId, long clerkId,
                                          e_2<s<SecurityCodeIntegral>> listener, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // mobilePhone and antifakecode are written without an empty check. A null value leaves
            // the key out, because org.json's put removes the key for null.
            requestBody.put("mobilePhone", mobilePhone);
            requestBody.put("antifakecode", antiFsalCode);
            if(!TextUtils.isEmpty(preCheckFraudcode)) {
                // preCheckFraudcode is sent under the key "barcode".
                requestBody.put("barcode", preCheckFraudcode);
            }
            if(!TextUtils.isEmpty(storeId)) {
                requestBody.put("storeId", storeId);
            }
            // clerkId 0 is included; only negative ids are left out.
            if(-1 < clerkId) {
                requestBody.put("clerkId", clerkId);
            }
            // channelType is always the string "1", and comment is always the same fixed text for
            // this clerk-assisted flow.
            requestBody.put("channelType", "1");
            requestBody.put("comment", "店员协助会员积分");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<SecurityCodeIntegral>> observable = ApiClient.getInstance().getApiService().submitSecurityCode(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, listener);
    }

    /**
     * 服务之星年度排行榜
     *
     * @param pageNum
     * @param itemCount
     * @param mClientListener
     * @param dontFilterRxTag
     */
    public static void queryServiceStarYearlyRank(int pageNum, int itemCount, e_2<s<ServiceStarYearlyRankInfo>> mClientListener, String dontFilterRxTag) {
        JSONObject requestBodyJsonObject = new JSONObject();
        try {
            // The page size is sent as "itemCount" here, not "pageSize".
            requestBodyJsonObject.put("pageNum", pageNum);
            requestBodyJsonObject.put("itemCount", itemCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBodyJsonObject.toString());
        b0<s<ServiceStarYearlyRankInfo>> observable = ApiClient.getInstance().getApiService().queryServiceStarYearlyRank(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, mClientListener);
    }


    /**
     * 查询服务之星排行榜
     * @param dataType
     * @param pageNum
     * @param itemCount
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryServiceStars(int dataType, int pageNum, int itemCount, e_2<s<ServiceStarInfo>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // dataType, pageNum and itemCount are always sent, with no range check.
            requestBody.put("dataType", dataType);
            requestBody.put("pageNum", pageNum);
            requestBody.put("itemCount", itemCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ServiceStarInfo>> observable = ApiClient.getInstance().getApiService().queryServiceStars(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 我的积分
     *
     * @param memberId
     * @param cardId
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryMyGameScores(long memberId, int cardId, e_2<s<ArrayList<DisplayGameMyScoreListInfo>>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }

            // The view name is fixed, spelling included. It must match the server-side view
            // exactly.
            requestBody.put("viewName", "display_personal_scroe");
            JSONObject filterGroupJsonObject = new JSONObject();
            JSONArray rules = new JSONArray();
            // member_id is added as a rule and also sent as the top-level memberId. Both are
            // skipped when memberId is negative.
            if(-1 < memberId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", memberId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "member_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            // cardId filters on the activity_id field. A negative cardId drops the activity
            // filter.
            if(-1 < cardId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", cardId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "activity_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            // If both ids are negative, rules is an empty array and the group carries no
            // conditions.
            filterGroupJsonObject.put("rules", rules);
            filterGroupJsonObject.put("operate", "and");
            requestBody.put("filterGroup", filterGroupJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<DisplayGameMyScoreListInfo>>> observable = ApiClient.getInstance().getApiService().queryMyGameScores(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 获取邀请内容
     *
     * @param clerkId
     * @param type
     * @param consumerId
     * @param date
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchInviteMatter(long clerkId, int type, long consumerId, String date, e_2<s<InviteMatter>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // clerkId is left out when negative. consumerId below is always sent, even when it is
            // -1.
            if(-1 < clerkId) {
                requestBody.put("clerkId", clerkId);
            }
            requestBody.put("type", type);
            requestBody.put("consumerId", consumerId);
            // date goes to the server as the caller's string, with no format check here.
            if(!TextUtils.isEmpty(date)) {
                requestBody.put("date", date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<InviteMatter>> observable = ApiClient.getInstance().getApiService().getInviteMatter(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * This method takes no paging parameters. The body sends no pageNum or pageSize.
     */
    public static void queryMonthlyStoreTotals(long memberId, long clerkId, String storeId, e_2<s<ArrayList<AchChartInfo>>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();

        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }

            requestBody.put("viewName", "query6MonthStoreTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // Here clerkId must be 1 or more, so 0 is also left out. Elsewhere "-1 < id" lets 0
            // through.
            if(0 < clerkId) {
                JSONObject ruleObject = new JSONObject();
                ruleObject.put("value", clerkId);
                ruleObject.put("operate", "equal");
                ruleObject.put("field", "clerk_id");
                // The clerk id is a long but the rule is typed "String", the same as the store_id
                // rule.
                ruleObject.put("type", "String");
                rules.put(ruleObject);
            }

            if(!TextUtils.isEmpty(storeId)) {
                JSONObject ruleObject1 = new JSONObject();
                ruleObject1.put("value", storeId);
                ruleObject1.put("operate", "equal");
                ruleObject1.put("field", "store_id");
                ruleObject1.put("type", "String");
                rules.put(ruleObject1);
            }

            // No "operate" is put on this filter group, unlike the other queries, so the server
            // decides how the two rules combine.
            filterGroup.put("rules", rules);
            requestBody.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "first_day_of_month");
            // The rule is the string "0", while queryExchangeRecords sends the int 1 for its sort
            // rule.
            order.put("rule", "0");
            JSONArray orders = new JSONArray();
            orders.put(order);
            requestBody.put("orders", orders);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<AchChartInfo>>> observable = ApiClient.getInstance().getApiService().queryMonthlyStoreTotals(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 游戏入口列表
     *
     * @param listener
     * @param dontFilterRxTag
     */
    public static void queryGameActivities(e_2<s<ArrayList<DisplayGameActListInfo>>> listener, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            // Only the view name is sent. There is no member filter or paging.
            requestBody.put("viewName", "display_activity_list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<DisplayGameActListInfo>>> observable = ApiClient.getInstance().getApiService().queryGameActivities(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, listener);
    }


    /**
     * 积分详情
     *
     * @param memberId
     * @param activityId
     * @param pageNum
     * @param itemCount
     * @param listener
     * @param dontFilterRxTag
     */
    public static void queryGameScoreDetails(long memberId, int activityId, int pageNum, int itemCount, e_2<s<ArrayList<DisplayGameScoreDetailsInfo>>> listener, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }

            // The view name is fixed, spelling included, and must match the server.
            requestBody.put("viewName", "display_personal_scroe_detail");

            JSONObject filterGroupJsonObject = new JSONObject();
            JSONArray rules = new JSONArray();
            // member_id is added both as a rule and as the top-level key. Both are skipped when
            // memberId is negative.
            if(-1 < memberId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", memberId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "member_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            // A negative activityId drops the activity filter.
            if(-1 < activityId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", activityId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "activity_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            filterGroupJsonObject.put("rules", rules);
            filterGroupJsonObject.put("operate", "and");
            requestBody.put("filterGroup", filterGroupJsonObject);

            requestBody.put("pageNum", pageNum);
            // itemCount is sent under the key "pageSize".
            requestBody.put("pageSize", itemCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<DisplayGameScoreDetailsInfo>>> observable = ApiClient.getInstance().getApiService().queryGameScoreDetails(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, listener);
    }

    /**
     * 回访结果
     *
     * @param clientId
     * @param clerkId
     * @param activeStu
     * @param consultReg
     * @param comboStu
     * @param feedback
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void saveCallResults(String clientId, String clerkId, String activeStu, String consultReg,
                                       String comboStu, String feedback,
                                       e_2<s<ResponseWithBody>> subscriber,
                                       String dontFilterRxTag) {
        // All six values go to the service as given, with a URL built from the yygj base URL.
        // Empty strings are not filtered here.
        b0<s<ResponseWithBody>> observable = ApiClient.getInstance().getApiService().saveCallResults(
                UrlConfig.getYygjBaseUrl() + "app/cloudcallring/saveCallResults",
                clientId, clerkId, activeStu, consultReg, comboStu, feedback
        );
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void queryClientGroups(String viewName, long clerkId, String storeId, e_2<s<ArrayList<MyClientGroupInfo>>> subscriber,
                                                            String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < clerkId) {
                // The clerk id is sent under the key "memberId". Negative ids are left out.
                requestBody.put("memberId", clerkId);
            }
            // An empty or null viewName falls back to "queryMyMemberGroup", so the request always
            // names a view.
            if(!TextUtils.isEmpty(viewName)) {
                requestBody.put("viewName", viewName);
            }
            else {
                requestBody.put("viewName", "queryMyMemberGroup");
            }

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // Without a storeId, rules is an empty array and the groups are not filtered by store.
            if (!TextUtils.isEmpty(storeId)) {
                JSONObject ruleObject = new JSONObject();
                ruleObject.put("value", storeId);
                ruleObject.put("operate", "equal");
                ruleObject.put("field", "store_id");
                ruleObject.put("type", "String");
                rules.put(ruleObject);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            requestBody.put("filterGroup", filterGroup);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), requestBody.toString());
        b0<s<ArrayList<MyClientGroupInfo>>> observable = ApiClient.getInstance().getApiService().queryClientGroups(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

}
