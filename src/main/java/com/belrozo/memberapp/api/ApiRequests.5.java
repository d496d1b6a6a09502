package com.belrozo.memberapp.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpContactNum;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.CheckAntifakeCodeInfo;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.DisplayGameDisplayListItem;
import com.belrozo.memberapp.net.domian.FindChanceInfo;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.MemberActDetail;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.MsgInfo;
import com.belrozo.memberapp.net.domian.NearestStoreInfo;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.RedPackageNewInfo;
import com.belrozo.memberapp.net.domian.RegionInfo;
import com.belrozo.memberapp.net.domian.RepurchaseList;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.ServiceStarInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.net.domian.SignActSignResult;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.UploadResult;

import e.a.b0;
import e.a.z0.e_2;

import g.d0;
import g.x;
import g.y;

import app.typed.s;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one request body or URL, hand the call to the ApiClient service
 * and subscribe the listener under the given tag. If a JSONException occurs, the request is still
 * sent with whatever keys were set before the failure.
 */
public class ApiRequests {

    /**
     * Filters one member's log list by member id and activity id. Each id must be 0 or greater to
     * become a filter rule; a negative id such as -1 leaves that filter out.
     */
    public static void getDisplayPersonalLogList(final long memberId, final int activityId,
                         final int pageNum, final int pageSize,
                         e_2<s<ArrayList<DisplayGameDisplayListItem>>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            // A negative memberId omits the top-level key, while 0 is still sent.
            if (-1 < memberId) jsonBody.put("memberId", memberId);
            jsonBody.put("viewName", "display_personal_log_list");

            // "params" always carries both ids, even negative ones, because only the filter rules
            // and the top-level memberId are guarded.
            JSONObject params = new JSONObject();
            params.put("display_picture_activity_id", activityId);
            params.put("member_id", memberId);
            jsonBody.put("params", params);

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (-1 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "dpl.member_id");
                rule.put("type", "Int");
                rules.put(rule);
            }

            if (-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "dpl.display_picture_activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            // The rules are combined with "and". If both ids are negative, an empty rules array is
            // still sent.
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonBody.put("filterGroup", filterGroup);

            // pageNum and pageSize are passed through without range checks.
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every JSON request here uses this same UTF-8 JSON media type for the body.
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<DisplayGameDisplayListItem>>> observable = ApiClient.getInstance().getApiService().getDisplayPersonalLogList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Sends clerkId and type as they are, without sentinel checks.
     */
    public static void getAccurateTouchUpContactNum(final long clerkId,final int type, e_2<s<AccurateTouchUpContactNum>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("clerkId", clerkId);
            jsonBody.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<AccurateTouchUpContactNum>> observable = ApiClient.getInstance().getApiService().getAccurateTouchUpContactNum(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The orgId goes straight to the service call with no body; callers must not pass null.
     */
    public static void requestByOrgId(@NonNull String orgId, e_2<s<Object>> _onDataListener, String tag) {
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().requestByOrgId(orgId);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void getProductList(e_2<s<ArrayList<Product>>> _onDataListener, String tag) {
        b0<s<ArrayList<Product>>> observable = ApiClient.getInstance().getApiService().getProductList();
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * channel is always 1 for requests made from this app.
     */
    public static void signActSign(final int actId, e_2<s<SignActSignResult>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("actId", actId);
            jsonBody.put("channel", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<SignActSignResult>> observable = ApiClient.getInstance().getApiService().signActSign(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Date and org filters are optional: an empty or null string adds no rule. A negative memberId
     * omits it, as in the other view queries.
     */
    public static void getRedeemQueryList(final long memberId, final String orgId, final String beginDate, final String endDate,
                                       final int pageNum, final int pageSize, e_2<s<ArrayList<MemberActDetail>>> _onDataListener, String tag) {

        JSONObject jsonBody = new JSONObject();
        try {
            if (-1 < memberId) jsonBody.put("memberId", memberId);
            jsonBody.put("viewName", "app_dw_redeem_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // The begin date is compared with "greaterorequal" on create_time as a string, so it
            // must use the same text format as that column.
            if (!TextUtils.isEmpty(beginDate)) {
                JSONObject beginrule = new JSONObject();
                beginrule.put("value", beginDate);
                beginrule.put("operate", "greaterorequal");
                beginrule.put("field", "create_time");
                beginrule.put("type", "String");
                rules.put(beginrule);
            }

            if (!TextUtils.isEmpty(endDate)) {
                JSONObject endrule = new JSONObject();
                // The end date gets the last second of its day appended, so "lessorequal" includes
                // records from that whole day. For example, a day value D becomes "D 23:59:59".
                // Callers should pass a date-only string, or the result will carry two time parts.
                endrule.put("value", endDate + " 23:59:59");
                endrule.put("operate", "lessorequal");
                endrule.put("field", "create_time");
                endrule.put("type", "String");
                rules.put(endrule);
            }

            // The value passed as orgId is matched against the member_phone field.
            if (!TextUtils.isEmpty(orgId)) {
                JSONObject orgIdRule = new JSONObject();
                orgIdRule.put("field", "member_phone");
                orgIdRule.put("value", orgId);
                orgIdRule.put("operate", "equal");
                orgIdRule.put("type", "String");
                rules.put(orgIdRule);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonBody.put("filterGroup", filterGroup);

            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<MemberActDetail>>> observable = ApiClient.getInstance().getApiService().getRedeemQueryList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void getRegionInfo(e_2<s<RegionInfo>> _onDataListener, String tag) {
        b0<s<RegionInfo>> observable = ApiClient.getInstance().getApiService().getRegionInfo();
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Optional fields are sent only when non-empty or non-zero. storeNo and clerkPhone are always
     * put, and the org.json put with a null value stores no key.
     */
    public static void getMemberActivities(final String storeNo, final String clerkPhone,final String memberPhone, final int noReadonly, final String subholdingNo,
                                               final String activityCode,final int channelType,final boolean isMemberSide,e_2<s<BaseResponseWithList<MemberActivity>>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("storeNo", storeNo);
            jsonBody.put("clerkPhone", clerkPhone);
            if (!TextUtils.isEmpty(memberPhone)) {
                jsonBody.put("memberPhone", memberPhone);
            }
            // subholdingNo is sent under the key "type".
            if (!TextUtils.isEmpty(subholdingNo)) {
                jsonBody.put("type", subholdingNo);
            }
            // The top-level channelType is always 1. The method's own channelType parameter is
            // sent separately, as innerActType.
            jsonBody.put("channelType", 1);

            // A channelType of 0 means no inner activity type is sent.
            if (channelType != 0) {
                jsonBody.put("innerActType", channelType);
            }
            // noReadonly is sent as "limit" only when it is positive; 0 or a negative value
            // requests no limit.
            if (noReadonly > 0) {
                jsonBody.put("limit", noReadonly);
            }
            if (!TextUtils.isEmpty(activityCode)) {
                jsonBody.put("actType", activityCode);
            }
            // "env" is added only for member-side calls. Otherwise the key is absent rather than
            // set to another value.
            if (isMemberSide) {
                jsonBody.put("env", "Consumer");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<BaseResponseWithList<MemberActivity>>> observable = ApiClient.getInstance().getApiService().getMemberActivities(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Both values are sent unconditionally; there is no negative-id sentinel here.
     */
    public static void reportMemberEvent(final long memberId, final int eventType, e_2<s<BaseResponse>> _onDataListener, String tag) {

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberId", memberId);
            jsonBody.put("eventType", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<BaseResponse>> observable = ApiClient.getInstance().getApiService().reportMemberEvent(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * securityCodeIntegral must be non-null, because its getters are called without a check. Its
     * anti-fake code goes out as chanceFrom and its error code as pointReturnCode.
     */
    public static void findChance(final SecurityCodeIntegral securityCodeIntegral, e_2<s<FindChanceInfo>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("memberId", securityCodeIntegral.getMemberId());
            jsonBody.put("chanceFrom", securityCodeIntegral.getAntifakecode());
            jsonBody.put("pointReturnCode", securityCodeIntegral.getErrCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<FindChanceInfo>> observable = ApiClient.getInstance().getApiService().findChance(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * brand and orgId are always put; productId only when non-empty. channelType is fixed at 1,
     * and takeSource is a fixed label for clerk-assisted member points.
     */
    public static void takeRedPackage(final long memberId, final String brandId, final String productId,
                                                   final String orgId, e_2<s<RedPackageNewInfo>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberId", memberId);
            jsonBody.put("brand", brandId);
            jsonBody.put("channelType", 1);
            jsonBody.put("takeSource", "店员协助会员积分");
            if (!TextUtils.isEmpty(productId)) {
                jsonBody.put("productId", productId);
            }
            jsonBody.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<RedPackageNewInfo>> observable = ApiClient.getInstance().getApiService().takeRedPackage(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Only the paging values are sent. The page size travels under the key "itemCount".
     */
    public static void getServiceStarInfo(final int pageNum, final int itemCount, e_2<s<ServiceStarInfo>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", itemCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ServiceStarInfo>> observable = ApiClient.getInstance().getApiService().getServiceStarInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The filter is passed as a single "query" URL parameter of semicolon-joined conditions. For
     * example, channelId 5 and moduleIds "3" give
     * query=channel.id==5;moduleIds=='*,3,*';onShelf==0. The values are appended without escaping.
     */
    public static void getLearningArticles(final int channelId, final String moduleIds, final int pageNum,
                                                                final int itemCount, final String sort,
                                                                e_2<s<ArrayList<LearningArticleDetail>>> _onDataListener, String tag) {
        // Only items with an onShelf value of 0 are requested.
        final int on_shelf = 0;

        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getYyjBaseUrl());
        builder.append("mf/portalv2/api/article-releases/query");
        builder.append("?");
        builder.append("query");
        builder.append("=");
        builder.append("channel.id==");
        builder.append(channelId);
        builder.append(";");
        // The '*,' and ',*' around moduleIds appear to form a wildcard match for the ids within a
        // list. The quotes keep any commas in moduleIds inside one value.
        builder.append("moduleIds=='*,");
        builder.append(moduleIds);
        builder.append(",*'");
        builder.append(";");
        builder.append("onShelf==");
        builder.append(on_shelf);

        // A full URL is built here, so this call targets the Yyj base URL rather than the client's
        // default. Paging and sort are passed as separate arguments.
        b0<s<ArrayList<LearningArticleDetail>>> observable = ApiClient.getInstance().getApiService().getLearningArticles(builder.toString(), pageNum, itemCount, sort);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * type is sent as dataType and pageSize as itemCount.
     */
    public static void getServiceStarRankList(final int type, final int pageNum, final int pageSize, e_2<s<ArrayList<ServiceStarRankDetail>>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("dataType", type);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<ServiceStarRankDetail>>> observable = ApiClient.getInstance().getApiService().getServiceStarRankList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The file is sent as a multipart part named "file", using the file's own name. file must be
     * non-null.
     */
    public static void uploadFile(final File file, e_2<s<UploadResult>> _onDataListener, String tag) {
        d0 body2 = d0.a(x.b("application/otcet-stream"), file);
        y.b_2 part = y.b_2.a("file", file.getName(), body2);
        // The upload goes to the mobile base URL, passed as a full URL to the service.
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getMobileBaseUrl());
        builder.append("mf/commonservice/api/upload");

        b0<s<UploadResult>> observable = ApiClient.getInstance().getApiService().uploadFile(builder.toString(), part);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * account and storeInfo may be null; each field is added only when its source is present and
     * non-empty. If nothing is present, an empty JSON object is sent.
     */
    public static void submitAdvice(final String contentAdvice, final String contentUrl, Account account,
                                                StoreInfo storeInfo, e_2<s> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(contentAdvice)) {
                jsonObject.put("advice", contentAdvice);
            }
            if(storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgNo())){
                jsonObject.put("storeNo", storeInfo.getOrgNo());
            }
            if(storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgId())){
                jsonObject.put("storeId", storeInfo.getOrgId());
            }
            if(storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgName())){
                jsonObject.put("storeName", storeInfo.getOrgName());
            }
            if(account != null && !TextUtils.isEmpty(account.getMobilePhone())){
                jsonObject.put("mobile", account.getMobilePhone());
            }
            if (!TextUtils.isEmpty(contentUrl)) {
                jsonObject.put("adviceUrl", contentUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        // The service returns an Object-typed result, while the listener is declared with a raw
        // type.
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().submitAdvice(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * orgNo, mobilePhone and the message tag are optional filters. page and limit are always sent.
     */
    public static void getMessageList(final String messageTag, final String orgNo, final String mobilePhone, final int page, final int limit,
                                             e_2<s<ArrayList<MsgInfo>>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orgNo)) {
                jsonObject.put("orgNo", orgNo);
            }
            if (!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            if (!TextUtils.isEmpty(messageTag)) {
                jsonObject.put("tag", messageTag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<MsgInfo>>> observable = ApiClient.getInstance().getApiService().getMessageList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * couponCode is sent as giftId; the phone and anti-fake code are sent only when non-empty.
     */
    public static void receiveGift(final long couponCode, final String mobilePhone, final String antifakecode, e_2<s<CommResult>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("giftId", couponCode);
            if (!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            if (!TextUtils.isEmpty(antifakecode)) {
                jsonObject.put("antifakecode", antifakecode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<CommResult>> observable = ApiClient.getInstance().getApiService().receiveGift(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Brand, store and month filters are added only when non-empty. A clerk filter needs clerkId
     * greater than 0, so 0 means all clerks. That is stricter than the memberId check, where 0 is
     * still sent.
     */
    public static void getMonthClerkTotal(final long memberId, final String brand, final long clerkId,
                                                                         final String organizeId, final String month,
                                                                         final int orderRule,
                                                                         final int pageNum, final int pageSize, e_2<s<ArrayList<AchInfo>>> _onDataListener,
                                                                         String tag) {

        JSONObject jsonObject = new JSONObject();

        try {
            if (-1 < memberId) jsonObject.put("memberId", memberId);
            jsonObject.put("viewName", "queryMonthClerkTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (!TextUtils.isEmpty(brand)) {
                JSONObject rule = new JSONObject();
                rule.put("value", brand);
                rule.put("operate", "equal");
                // The brand string is used both as the field name and as the value of this rule.
                rule.put("field", brand);
                rule.put("type", "String");
                rules.put(rule);
            }
            if (0 < clerkId) {
                JSONObject rule = new JSONObject();
                rule.put("value", clerkId);
                rule.put("operate", "equal");
                rule.put("field", "a.clerk_id");
                rule.put("type", "int");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(organizeId)) {
                JSONObject rule = new JSONObject();
                rule.put("value", organizeId);
                rule.put("operate", "equal");
                rule.put("field", "store_id");
                rule.put("type", "String");
                rules.put(rule);
            }
            // month is compared for equality with first_day_of_month, so it must match that
            // column's text form exactly.
            if (!TextUtils.isEmpty(month)) {
                JSONObject rule = new JSONObject();
                rule.put("value", month);
                rule.put("operate", "equal");
                rule.put("field", "first_day_of_month");
                rule.put("type", "String");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonObject.put("filterGroup", filterGroup);

            // Two sort keys are sent in this order, both with the same orderRule direction.
            JSONArray ordersArray = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "total_points");
            order.put("rule", orderRule);
            ordersArray.put(order); // 累计积分

            JSONObject order2 = new JSONObject();
            order2.put("orderKey", "total_points_redeem");
            order2.put("rule", orderRule);
            ordersArray.put(order2); // 累计兑换积分

            jsonObject.put("orders", ordersArray);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<AchInfo>>> observable = ApiClient.getInstance().getApiService().getMonthClerkTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The log goes to the gateway base URL. A fixed 1 and the channel label "APP" are sent along
     * with the caller's values.
     */
    public static void logBannerClick(final String userId, final String refId, final String clickedUrl,
                                                                       final String bannerUrl, final String clickedTitle,
                                                                       final String module, e_2<s<Object>> _onDataListener, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getGatewayBaseUrl());
        builder.append("mf/portalv2/api/banner-logs");
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().logBannerClick(builder.toString(), userId, 1, refId, clickedUrl, bannerUrl, clickedTitle, "APP", module);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The start time is sent as queryDate only when non-empty; pageSize goes out as itemCount.
     */
    public static void getRepurchaseList(final String startTime, final int pageNum, final int pageSize, e_2<s<RepurchaseList>> _onDataListener,
                         String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(startTime))
                jsonObject.put("queryDate", startTime);

            jsonObject.put("pageNum", pageNum);
            jsonObject.put("itemCount", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<RepurchaseList>> observable = ApiClient.getInstance().getApiService().getRepurchaseList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Coordinates are sent as doubles. org.json rejects NaN and infinite values with a
     * JSONException, which would leave the body incomplete.
     */
    public static void getNearestStores(final double longitude, final double latitude,
                         e_2<s<ArrayList<NearestStoreInfo>>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<NearestStoreInfo>>> observable = ApiClient.getInstance().getApiService().getNearestStores(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The memberId argument is sent under the key "couponsId". channelType is fixed at 1.
     */
    public static void checkAntifakeCode(final long memberId, final String secCode, e_2<s<CheckAntifakeCodeInfo>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("couponsId", memberId);
            jsonObject.put("antifakeCode", secCode);
            jsonObject.put("channelType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<CheckAntifakeCodeInfo>> observable = ApiClient.getInstance().getApiService().checkAntifakeCode(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * An empty search key sends no rule, so the query runs with an empty "and" group. A non-empty
     * key uses a "like" match on org_name.
     */
    public static void searchChainStores(final long memberId, final String searchKey, final int pageNum,
                                         final int pageSize, e_2<s<ArrayList<StoreInfo>>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) jsonObject.put("memberId", memberId);
            jsonObject.put("viewName", "query_chain_by_orgname");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (!TextUtils.isEmpty(searchKey)) {
                JSONObject rule = new JSONObject();
                rule.put("value", searchKey);
                rule.put("operate", "like");
                rule.put("field", "org_name");
                rule.put("type", "string");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonObject.put("filterGroup", filterGroup);

            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), jsonObject.toString());
        b0<s<ArrayList<StoreInfo>>> observable = ApiClient.getInstance().getApiService().searchChainStores(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }


}
