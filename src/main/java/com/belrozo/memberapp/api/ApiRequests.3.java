package com.belrozo.memberapp.api;

import android.text.TextUtils;

import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.AntifakecodeInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CallRecord;
import com.belrozo.memberapp.net.domian.Consumer;
import com.belrozo.memberapp.net.domian.DailyLotteryInfo;
import com.belrozo.memberapp.net.domian.FeedBackAdvice;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.net.domian.IntegralRecord;
import com.belrozo.memberapp.net.domian.InteractionAdvertisingInfo;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.net.domian.PosterUrl;
import com.belrozo.memberapp.net.domian.ReBuyDetailsInfo;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.ScanPointTips;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.net.domian.SignActInfo;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.WaitClaimMember;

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
 * Static builders for the member app's HTTP calls. Each one either builds a JSON body or passes
 * plain arguments, then hands the resulting stream to ApiClient.subscribe under the caller's tag.
 */
public class ApiRequests {

    /*产品热销类目*/
    public static void getMonthDealerHotSellProducts(long memberId, String orgId, String firstDayOfMonth, int rule,
                                                     e_2<s<ArrayList<HotSellCategory>>> callback, String tag) {
        // Optional string fields are added only when non-empty, so an empty string and null both
        // leave the key out.
        JSONObject jsonObject = new JSONObject();
        try {
            // A negative memberId is left out of the body entirely. Zero and positive ids are
            // sent, so -1 is the value that omits the field.
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryMonthDealerProductTotal");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            // An empty or null orgId adds no rule, which leaves the filter unrestricted by org
            // rather than matching an empty org.
            if (!TextUtils.isEmpty(orgId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", orgId);
                rule1.put("operate", "equal");
                rule1.put("field", "org_id");
                rule1.put("type", "String");
                rules.put(rule1);
            }
            // When both rules are present they sit in one rules array with no group "operate" key.
            // Whatever the server does by default joins them.
            if (!TextUtils.isEmpty(firstDayOfMonth)) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", firstDayOfMonth);
                rule2.put("operate", "equal");
                rule2.put("field", "first_day_of_month");
                rule2.put("type", "String");
                rules.put(rule2);
            }

            // The rules array is always attached, even when it is empty. With no orgId and no
            // firstDayOfMonth this sends "rules": [].
            groups.put("rules", rules);
            jsonObject.put("filterGroup", groups);

            JSONArray orderRules = new JSONArray();
            JSONObject roles = new JSONObject();
            // The sort always uses total_points. Only the direction or mode comes from the caller
            // through rule.
            roles.put("orderKey", "total_points");
            roles.put("rule", rule);
            orderRules.put(roles);
            // Ordering is sent under the key "roles" here. The points-record query sends its
            // ordering under "orders".
            jsonObject.put("roles", orderRules);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent even if building it threw a JSONException, so the server may receive
        // only the fields put before the failure.
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<HotSellCategory>>> observable = ApiClient.getInstance().getApiService()
                .getMonthDealerHotSellProducts(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*本地兑礼品*/
    public static void getLocalRedeemGifts(long memberId, String keyword, int pageIndex, int pageSize,
                                                     e_2<s<ArrayList<LocalRedeemGift>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryGiftDict");
            JSONObject groupObj = new JSONObject();
            JSONArray rulesArr = new JSONArray();
            // The first three rules are fixed and always sent. Only the keyword rule depends on
            // the caller.
            JSONObject rule1 = new JSONObject();
            rule1.put("field", "status");
            rule1.put("value", 1);
            rule1.put("operate", "equal");
            rule1.put("type", "Int");
            rulesArr.put(rule1);

            JSONObject rule2 = new JSONObject();
            rule2.put("field", "mem_local_redeem");
            rule2.put("operate", "equal");
            rule2.put("value", 1);
            rule2.put("type", "Int");
            rulesArr.put(rule2);

            // This rule and the keyword rule carry no "type" key, unlike the two Int rules above.
            JSONObject rule3 = new JSONObject();
            rule3.put("field", "tcbj_product_type");
            rule3.put("operate", "equal");
            rule3.put("value", "GIFT");
            rulesArr.put(rule3);

            // A blank keyword sends no name filter, so the full gift list is paged.
            if (!TextUtils.isEmpty(keyword)) {
                JSONObject rule4 = new JSONObject();
                rule4.put("field", "name");
                rule4.put("operate", "like");
                rule4.put("value", keyword);
                rulesArr.put(rule4);
            }

            groupObj.put("rules", rulesArr);
            // "and" means every rule must match: active, local-redeemable gifts, narrowed by name
            // when a keyword is given.
            groupObj.put("operate", "and");
            jsonObject.put("filterGroup", groupObj);

            // The page number is passed through exactly as the caller gives it. This method sets
            // no base such as 0 or 1.
            jsonObject.put("pageNum", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<LocalRedeemGift>>> observable = ApiClient.getInstance().getApiService()
                .getLocalRedeemGifts(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*积分记录*/
    public static void getPointsRecords(long memberId, int pageIndex, int pageSize,
                                        e_2<s<ArrayList<IntegralRecord>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryPoiHistoryDetail_offline");
            JSONObject groupObj = new JSONObject();
            // Only poigroup is sent as the filter. The groupObj that wraps it in "groups" is never
            // put into the request.
            JSONObject poigroup = new JSONObject();
            JSONArray groupupsArr = new JSONArray();
            JSONArray rulesArr = new JSONArray();
            JSONObject rules = new JSONObject();
            // Records are restricted to poi_type 0.
            rules.put("value", 0);
            rules.put("operate", "equal");
            rules.put("field", "poi_type");
            rules.put("type", "Int");
            rulesArr.put(rules);
            poigroup.put("rules", rulesArr);
            poigroup.put("operate", "and");
            groupupsArr.put(poigroup);
            groupObj.put("groups", groupupsArr);
            groupObj.put("operate", "and");

            jsonObject.put("filterGroup", poigroup);

            JSONArray orderRules = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "create_time");
            // The order direction here is fixed at 1, unlike the hot-sell queries where the caller
            // supplies it.
            roles.put("rule", 1);
            orderRules.put(roles);
            jsonObject.put("orders", orderRules);

            jsonObject.put("pageNum", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // This asks the server to include a total count alongside the page.
            jsonObject.put("totalCount", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<IntegralRecord>>> observable = ApiClient.getInstance().getApiService()
                .getPointsRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*终端顾客信息*/
    public static void getConsumerInfo(String phoneNo, e_2<s<Consumer>> callback, String tag) {
        b0<s<Consumer>> observable = ApiClient.getInstance().getApiService().getConsumerInfo(phoneNo);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*修改个人信息*/
    public static void updateMemberInfo(String memberName, String nickName, String mobilePhone, String gender,
                                        String birthday, String regionProvinceId, String regionCityId, String regionCountyId,
                                        String address, e_2<s<Account>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only non-empty fields are sent, so a profile field cannot be cleared to empty
            // through this call. Omitted keys are simply absent.
            if (!TextUtils.isEmpty(memberName)) {
                jsonObject.put("memberName", memberName);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObject.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            if (!TextUtils.isEmpty(gender)) {
                jsonObject.put("gender", gender);
            }
            if (!TextUtils.isEmpty(birthday)) {
                jsonObject.put("birthday", birthday);
            }
            if (!TextUtils.isEmpty(regionProvinceId)) {
                jsonObject.put("regionProvinceId", regionProvinceId);
            }
            if (!TextUtils.isEmpty(regionCityId)) {
                jsonObject.put("regionCityId", regionCityId);
            }
            if (!TextUtils.isEmpty(regionCountyId)) {
                jsonObject.put("regionCountyId", regionCountyId);
            }
            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("address", address);
            }
            // The source tag is always sent, whatever other fields are present.
            jsonObject.put("sourceFrom", "终端门店APP");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<Account>> observable = ApiClient.getInstance().getApiService()
                .updateMemberInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*修改商铺地址*/
    public static void updateStoreLocation(String orgId, String provinceId, String cityId, String countyId, String detail,
                                           String longitude, String latitude, e_2<s<Object>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orgId)) {
                jsonObject.put("orgId", orgId);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                jsonObject.put("provinceId", provinceId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                jsonObject.put("cityId", cityId);
            }
            if (!TextUtils.isEmpty(countyId)) {
                jsonObject.put("countyId", countyId);
            }
            // The detail parameter is sent under the key "address".
            if (!TextUtils.isEmpty(detail)) {
                jsonObject.put("address", detail);
            }
            // Coordinates are passed as strings exactly as given, with no numeric parsing or range
            // check.
            if (!TextUtils.isEmpty(longitude)) {
                jsonObject.put("longitude", longitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                jsonObject.put("latitude", latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService()
                .updateStoreLocation(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*获取海报链接*/
    public static void getPosterUrl(String memberId, String phone, String shopCode, e_2<s<PosterUrl>> callback,
                                    String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(memberId)) {
                // The memberId parameter is written to the "actType" key, phone to "clerkPhone"
                // and shopCode to "storeNo".
                jsonObject.put("actType", memberId);
            }
            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("clerkPhone", phone);
            }
            if (!TextUtils.isEmpty(shopCode)) {
                jsonObject.put("storeNo", shopCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<PosterUrl>> observable = ApiClient.getInstance().getApiService()
                .getPosterUrl(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*终端顾客电话反馈*/
    public static void updateCloudCallContact(String Id, String type, String remark, String contactTime,
                                              String visitTime, e_2<s<ResponseWithBody>> callback,
                                              String tag) {
        // The full URL is built from the configured base on every call, so a base change takes
        // effect on the next request.
        b0<s<ResponseWithBody>> observable = ApiClient.getInstance().getApiService()
                .updateCloudCallContact(UrlConfig.getYygjBaseUrl() + "app/cloudcallring/updateContact", Id,type,remark,contactTime,visitTime);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*云通话记录*/
    public static void getCallRecords(long memberId,
                                      e_2<s<ArrayList<CallRecord>>> callback, String tag) {
        b0<s<ArrayList<CallRecord>>> observable = ApiClient.getInstance().getApiService().getCallRecords(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*查询防伪码信息*/
    public static void queryAntifakeCode(String code,
                                      e_2<s<AntifakecodeInfo>> callback, String tag) {
        b0<s<AntifakecodeInfo>> observable = ApiClient.getInstance().getApiService().queryAntifakeCode(code);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*扫码活动提示*/
    public static void getScanPointTips( e_2<s<ScanPointTips>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "member_point_code_hint");
            // "single" is sent as true with no paging fields.
            jsonObject.put("single", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ScanPointTips>> observable = ApiClient.getInstance().getApiService().getScanPointTips(
                body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*每日签到活动信息*/
    public static void getSignActivity(e_2<s<SignActInfo>> callback, String tag) {
        b0<s<SignActInfo>> observable = ApiClient.getInstance().getApiService()
                .getSignActivity(UrlConfig.getYyjBaseUrl() + "scrmv2/liteactivity/sign/getAppSignActivity");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*提交活动记录*/
    public static void submitActivityAction(long memberId, String phone,
                                      e_2<s<BaseResponse>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is sent as "detailId" and phone as "actType". Both are always present, even
            // when phone is null.
            jsonObject.put("detailId", memberId);
            jsonObject.put("actType", phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<BaseResponse>> observable = ApiClient.getInstance().getApiService().submitActivityAction(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*复购详情*/
    public static void getReBuyDetails( long memberId,
                                                    e_2<s<ArrayList<ReBuyDetailsInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "yygj_fugou_detail_sc");
            JSONObject jsonObject1 = new JSONObject();
            // member_id goes inside "params" rather than a filterGroup, and it is sent even when
            // negative.
            jsonObject1.put("member_id", memberId);
            jsonObject.put("params", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<ReBuyDetailsInfo>>> observable = ApiClient.getInstance().getApiService()
                .getReBuyDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*提交服务协议同意*/
    public static void submitAgreement(long userId, String name,
                                                    e_2<s<Object>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("name", name);
            // The app identifier and isAgree = 1 are constant, so this call can only record
            // agreement.
            jsonObject.put("apply", "YYGJ_APP");
            jsonObject.put("isAgree", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().submitAgreement(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*提交任务跳转内容*/
    public static void submitTaskJump(long clerkId, String content,
                                      e_2<s<BaseResponse>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both fields are always put. A null content leaves the taskJumpContent key absent,
            // because JSONObject.put with null removes the key.
            jsonObject.put("clerkId", clerkId);
            jsonObject.put("taskJumpContent", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<BaseResponse>> observable = ApiClient.getInstance().getApiService().submitTaskJump(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*互动广告信息*/
    public static void getInteractionAdvertising( e_2<s<InteractionAdvertisingInfo>> callback, String tag) {
        b0<s<InteractionAdvertisingInfo>> observable = ApiClient.getInstance().getApiService().getInteractionAdvertising();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*我的-意见反馈*/
    public static void getFeedbackAdvice(int pageIndex, int pageSize, String keyword,
                                         e_2<s<ArrayList<FeedBackAdvice>>> callback, String tag) {
        b0<s<ArrayList<FeedBackAdvice>>> observable = ApiClient.getInstance().getApiService()
                .getFeedbackAdvice(pageIndex, pageSize, keyword);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*搜索学习模块*/
    public static void searchLearningModules(String searchKey,int type,String orderBy,e_2 callback,String tag){
        // The callback is a raw type here, so nothing checks at compile time that it matches the
        // list type of this stream.
        b0<s<ArrayList<LearningTab>>> observable = ApiClient.getInstance().getApiService()
                .searchLearningModules(UrlConfig.getMobileRootUrl()+"mf/portalv2/api/_search/modules",searchKey,type,orderBy);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*学习专区中的文章*/
    public static void getLearningArticles(int moduleId, int page, int limit,
                                     e_2<s<ArrayList<LearningArticleDetail>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A moduleId of zero or less omits the module filter and requests articles across all
            // modules.
            if (moduleId > 0) {
                jsonObject.put("moduleId", moduleId);
            }
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<LearningArticleDetail>>> observable = ApiClient.getInstance().getApiService()
                .getLearningArticles(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*服务之星排行榜*/
    public static void getServiceStarRank(long memberId, String quarter,
                                          e_2<s<ArrayList<ServiceStarRankDetail>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is sent unconditionally here, without the -1 check used elsewhere.
            jsonObject.put("memberId", memberId);
            jsonObject.put("quarter", quarter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<ServiceStarRankDetail>>> observable = ApiClient.getInstance().getApiService()
                .getServiceStarRank(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*签到- 每日抽奖*/
    public static void getDailyLottery(long memberId,
                                         e_2<s<DailyLotteryInfo>> callback, String tag) {
        // The second argument is a fixed version string sent with every lottery request.
        b0<s<DailyLotteryInfo>> observable = ApiClient.getInstance().getApiService().getDailyLottery(memberId,"2.0.0");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*门店本月消耗积分统计*/
    public static void getMonthStoreHotSellProducts(long memberId, String storeId, String firstDayOfMonth, int rule,
                                                     e_2<s<ArrayList<HotSellCategory>>> callback, String tag) {
        // This mirrors the monthly dealer query but filters on store_id and uses a different view
        // name.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryMonthStoreProductTotal");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(storeId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", storeId);
                rule1.put("operate", "equal");
                rule1.put("field", "store_id");
                rule1.put("type", "String");
                rules.put(rule1);
            }
            if (!TextUtils.isEmpty(firstDayOfMonth)) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", firstDayOfMonth);
                rule2.put("operate", "equal");
                rule2.put("field", "first_day_of_month");
                rule2.put("type", "String");
                rules.put(rule2);
            }

            groups.put("rules", rules);
            jsonObject.put("filterGroup", groups);

            JSONArray orderRules = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "total_points");
            roles.put("rule", rule);
            orderRules.put(roles);
            jsonObject.put("roles", orderRules);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<HotSellCategory>>> observable = ApiClient.getInstance().getApiService()
                .getMonthStoreHotSellProducts(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*本月消耗及排名*/
    public static void getMonthStoreAchievements(long memberId, String storeId, String firstDayOfMonth, int rule,
                                                 int pageIndex, int pageSize,
                                                 e_2<s<ArrayList<AchInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            // This is the same filter shape as the store hot-sell query, plus pageNum and pageSize
            // for the ranking list.
            jsonObject.put("viewName", "queryMonthStoreTotal");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(storeId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", storeId);
                rule1.put("operate", "equal");
                rule1.put("field", "store_id");
                rule1.put("type", "String");
                rules.put(rule1);
            }
            if (!TextUtils.isEmpty(firstDayOfMonth)) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", firstDayOfMonth);
                rule2.put("operate", "equal");
                rule2.put("field", "first_day_of_month");
                rule2.put("type", "String");
                rules.put(rule2);
            }
            groups.put("rules", rules);
            jsonObject.put("filterGroup", groups);

            // The ordering array is sent under "roles", matching the other monthly queries.
            JSONArray orgRoles = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "total_points");
            roles.put("rule", rule);
            orgRoles.put(roles);
            jsonObject.put("roles", orgRoles);

            jsonObject.put("pageNum", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<AchInfo>>> observable = ApiClient.getInstance().getApiService()
                .getMonthStoreAchievements(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*是否有待领用会员*/
    public static void getWaitClaimMembers(long memberId, String storeId, e_2<s<ArrayList<WaitClaimMember>>> callback,
                                           String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "query_claimMember_counts");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(storeId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", storeId);
                rule1.put("operate", "equal");
                rule1.put("field", "store_id");
                // The type here is lowercase "string", while the other queries send "String".
                rule1.put("type", "string");
                rules.put(rule1);
            }

            groups.put("rules", rules);
            // With at most one rule, the "and" only takes effect if more rules are added later. An
            // empty storeId sends an empty rules array.
            groups.put("operate", "and");
            jsonObject.put("filterGroup", groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<WaitClaimMember>>> observable = ApiClient.getInstance().getApiService()
                .getWaitClaimMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*获取商铺信息*/
    public static void getStoreInfo(String storeId, String regionId,
                                    e_2<s<StoreInfo>> callback, String tag) {
        // Both ids are passed straight through, with no empty check.
        b0<s<StoreInfo>> observable = ApiClient.getInstance().getApiService().getStoreInfo(storeId,regionId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

}
