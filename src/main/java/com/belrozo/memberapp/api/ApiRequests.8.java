package com.belrozo.memberapp.api;

import android.text.TextUtils;
import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.AllSignInRecordInfo;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationInfo;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationRecord;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.DisplayGameAllRankingInfo;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.ExchangeGiftOrders;
import com.belrozo.memberapp.net.domian.MemberBonusItem;
import com.belrozo.memberapp.net.domian.NearestStoreInfo;
import com.belrozo.memberapp.net.domian.OpenTalkRankInfo;
import com.belrozo.memberapp.net.domian.PrizeInfo;
import com.belrozo.memberapp.net.domian.RepurchaseList;
import com.belrozo.memberapp.net.domian.ScanGift;
import com.belrozo.memberapp.net.domian.UseCouponsRecordResult;
import com.belrozo.memberapp.net.domian.VerifyAuthFlag;

import e.a.b0;
import e.a.z0.e_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.typed.s;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    /**
     * 查询可兑换礼品列表
     * @param clerkId 店员id
     * @param activityId 活动id
     * @param storeId 商家id
     * @param mobilePhone 会员手机号
     * @param password 密码
     * @param redeemType 兑换类型
     * @param loginSourceType 端类型
     * @param callback API回调
     * @param tag 标记
     */
    public static void queryExchangeGifts(long clerkId, long activityId, String storeId, String mobilePhone, String password,String redeemType, String loginSourceType,
                                          e_2<s<ArrayList<ExchangeGift>>> callback, String tag){
        JSONObject jsonObject = new JSONObject();
        try {
            // clerkId is sent only when positive, so 0 or a negative value leaves the field out;
            // activityId is always sent.
            if(clerkId > 0L) {
                jsonObject.put("clerkId", clerkId);
            }
            jsonObject.put("activityId", activityId);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the
            // body instead of sending a null or empty value.
            if(!TextUtils.isEmpty(storeId)) {
                jsonObject.put("storeId", storeId);
            }
            if(!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            if (!TextUtils.isEmpty(password)){
                jsonObject.put("password", password);
            }
            if (!TextUtils.isEmpty(redeemType)) {
                jsonObject.put("redeemType", redeemType);
            }
            if (!TextUtils.isEmpty(loginSourceType)) {
                jsonObject.put("loginSourceType", loginSourceType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every JSON call in this class builds its body the same way: the object is serialised to
        // a string and sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonObject.toString());

        b0<s<ArrayList<ExchangeGift>>> obj = ApiClient.getInstance().getApiService().queryExchangeGifts(requestBody);
        // The tag is handed to ApiClient with the observable and callback; callers use the same
        // tag for every request that belongs to one screen.
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     * 获取可兑换的礼品信息
     * @param activityId 活动ID
     * @param storeId 店铺ID
     * @param orderMemberId 下单会员ID
     * @param redeemType 兑换类型
     * @param pointSort 积分排序
     * @param callback API回调
     * @param tag 额外的标记
     */
    public static void queryRedeemableGifts(long activityId, String storeId, String orderMemberId, String redeemType, String pointSort,
                                     e_2<s<ArrayList<ExchangeGift>>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("activityId", activityId);
            if(!TextUtils.isEmpty(storeId)) {
                jsonBody.put("storeId", storeId);
            }
            if(!TextUtils.isEmpty(orderMemberId)) {
                jsonBody.put("orderMemberId", orderMemberId);
            }
            if (!TextUtils.isEmpty(redeemType)) {
                jsonBody.put("redeemType", redeemType);
            }
            if (!TextUtils.isEmpty(pointSort)) {
                jsonBody.put("pointSort", pointSort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());

        b0<s<ArrayList<ExchangeGift>>> obj = ApiClient.getInstance().getApiService().queryRedeemableGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     * 提交礼品兑换订单
     * @param memType 会员类型
     * @param loginId 下单会员id
     * @param storeId 店铺ID
     * @param refMemberId 被兑换人
     * @param actId 活动ID
     * @param redeemType 兑换类型
     * @param provinceId 省份id
     * @param cityId 城市id
     * @param countyId 县区id
     * @param street 街道地址
     * @param giftInfo 兑换商品信息
     * @param antifakeCode 防伪码
     * @param callback API回调
     * @param tag 额外的标记
     */
    public static void placeExchangeOrder(String memType, long loginId, String storeId, long refMemberId, long actId,String redeemType,
                                          String provinceId, String cityId, String countyId, String street, String receiverName,
                                          String receiverAddr, String receiverPhone,String receiverComments,List<ExchangeGift> giftInfo,
                                          String antifakeCode,
                                          e_2<s<ArrayList<ExchangeGiftOrders>>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(memType)) {
                jsonBody.put("memType", memType);
            }
            // orderMemberId, refMemberId and actId are always sent, even when zero or negative,
            // unlike the string fields, which are left out when null or empty.
            jsonBody.put("orderMemberId", loginId);
            if(!TextUtils.isEmpty(storeId)) {
                jsonBody.put("storeId", storeId);
            }
            jsonBody.put("refMemberId", refMemberId);
            jsonBody.put("actId", actId);
            // channelType is fixed at 1 for every order placed through this method;
            // submitCouponUse and sendPrizes send the same value.
            jsonBody.put("channelType", 1);
            if (!TextUtils.isEmpty(redeemType)) {
                jsonBody.put("redeemType", redeemType);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                jsonBody.put("provinceId", provinceId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                jsonBody.put("cityId", cityId);
            }
            if (!TextUtils.isEmpty(countyId)) {
                jsonBody.put("countyId", countyId);
            }
            if (!TextUtils.isEmpty(street)) {
                jsonBody.put("street", street);
            }
            if (!TextUtils.isEmpty(receiverName)){
                jsonBody.put("receiverName", receiverName);
            }
            if (!TextUtils.isEmpty(receiverAddr)){
                jsonBody.put("receiverAddr", receiverAddr);
            }
            if (!TextUtils.isEmpty(receiverPhone)){
                jsonBody.put("receiverPhone", receiverPhone);
            }
            if (!TextUtils.isEmpty(receiverComments)) {
                jsonBody.put("receiverComments", receiverComments);
            }
            // With a null or empty gift list no orderItems key is sent at all, rather than an
            // empty array.
            if (giftInfo != null && giftInfo.size() > 0){
                JSONArray orders = new JSONArray();
                for (int a = 0; a < giftInfo.size(); a++){
                    JSONObject order = new JSONObject();
                    order.put("prizeId", giftInfo.get(a).getPrizeId());
                    // Every gift line is sent with quantity 1. Ordering two of the same gift means
                    // passing it twice in giftInfo, which yields two separate order items.
                    order.put("quantity", 1);
                    // The same anti-fake code is copied into every order item, not matched to a
                    // single gift.
                    if (!TextUtils.isEmpty(antifakeCode)){
                        order.put("antifakecode", antifakeCode);
                    }
                    orders.put(order);
                }
                jsonBody.put("orderItems", orders);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());

        b0<s<ArrayList<ExchangeGiftOrders>>> obj = ApiClient.getInstance().getApiService().placeExchangeOrder(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     *  请求复购提醒列表
     *
     * @param queryDate 查询日期
     * @param pageNum 页号
     * @param itemCount 每页条数
     * @param callback API回调
     * @param tag 额外的标记
     */
    public static void queryRepurchaseList(String queryDate, int pageNum, int itemCount,
                                           e_2<s<RepurchaseList>> callback,
                                           String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(queryDate)) {
                jsonBody.put("queryDate", queryDate);
            }
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", itemCount);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());

        b0<s<RepurchaseList>> obj = ApiClient.getInstance().getApiService().queryRepurchaseList(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     * 核销记录
     *
     * @param memberId 会员ID，同时作为店员ID过滤
     * @param pageNum 页号
     * @param pageSize 页的大小
     * @param callback 回调
     * @param tag 标记
     */
    public static void queryClerkVerifyRecords(long memberId, int pageNum, int pageSize,
                                                           e_2<s<ArrayList<CancellationAfterVerificationRecord>>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // Only a memberId of zero or more goes into the body, so passing -1 omits the field;
            // the filter rule below still carries the same value either way.
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }
            jsonBody.put("viewName", "queryClerkVerifyRecord");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            JSONObject rule = new JSONObject();

            // The clerk filter reuses memberId, so the records returned are those where the given
            // ID matches r.clerk_id; the rule is always added, even when memberId was omitted
            // above.
            rule.put("field", "r.clerk_id");
            rule.put("operate", "equal");
            rule.put("value", memberId);
            // The type tag tells the query view how to compare the value; a numeric ID is sent as
            // Int here, while the ticket number in queryVerifyCodeInfo is sent as String.
            rule.put("type", "Int");
            rules.put(rule);

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            jsonBody.put("filterGroup", filterGroup);

            // Asking for the total count lets the caller work out how many pages exist from
            // pageNum and pageSize.
            jsonBody.put("totalCount", true);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<CancellationAfterVerificationRecord>>> observable = ApiClient.getInstance().getApiService().queryClerkVerifyRecords(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 根据核销码查询核销信息
     *
     * @param memberId 会员ID
     * @param verifyCode 核销码
     * @param pageNum 页号
     * @param pageSize 页的大小
     * @param callback 回调
     * @param tag 标记
     */
    public static void queryVerifyCodeInfo(long memberId, String verifyCode ,int pageNum, int pageSize,
                                           e_2<s<ArrayList<CancellationAfterVerificationInfo>>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }

            jsonBody.put("viewName", "queryVerifyCodeInfo");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            JSONObject rule = new JSONObject();

            rule.put("field", "c.ticket_no");
            rule.put("operate", "equal");
            rule.put("value", verifyCode);
            rule.put("type", "String");
            rules.put(rule);

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            jsonBody.put("filterGroup", filterGroup);

            jsonBody.put("totalCount", true);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<CancellationAfterVerificationInfo>>> observable = ApiClient.getInstance().getApiService().queryVerifyCodeInfo(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 发送会员核销验证码
     * @param memberPhone   会员手机号
     * @param fwcode        防伪码
     * @param member        店员ID
     * @param callback      回调
     * @param tag           标记
     */
    public static void sendMemberVerificationCode(String memberPhone, String fwcode, long member,
                                                  e_2<s<Void>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // memberPhone is put without an empty check. JSONObject.put with a null value removes
            // the key, so a null phone is simply absent from the body.
            jsonBody.put("memberPhone", memberPhone);

            if(!TextUtils.isEmpty(fwcode)){
                jsonBody.put("fwcode", fwcode);
            }
            // A clerk ID of zero is still sent here, because the test is greater than -1, unlike
            // the methods that require a positive ID.
            if(-1L < member){
                jsonBody.put("clerkId", member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<Void>> observable = ApiClient.getInstance().getApiService().sendMemberVerificationCode(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 获取扫码赠礼记录列表
     * @param beginDate         开始日期
     * @param endDate           结束日期
     * @param clerkPhone        扫码人账号
     * @param mobilephone       被赠送人账号
     * @param pageNum           页号
     * @param itemCount         每页条数
     * @param callback          回调
     * @param tag               标记
     */
    public static void queryScanGifts(String beginDate, String endDate, String clerkPhone, String mobilephone,
                                      int pageNum, int itemCount,
                                      e_2<s<ArrayList<ScanGift>>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            // Both dates are always put. Under JSONObject rules a null date leaves the key out,
            // while an empty string is sent as "".
            jsonBody.put("beginDate", beginDate);
            jsonBody.put("endDate", endDate);

            if(!TextUtils.isEmpty(clerkPhone)) {
                jsonBody.put("clerkPhone", clerkPhone);
            }

            if(!TextUtils.isEmpty(mobilephone)) {
                jsonBody.put("mobilephone", mobilephone);
            }

            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", itemCount);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<ScanGift>>> observable = ApiClient.getInstance().getApiService().queryScanGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 获取排行榜
     * @param pageNum           页号
     * @param pageSize          页的大小
     * @param queryKey          查询键
     * @param callback          回调
     * @param tag               标记
     */
    public static void querySayRank(int pageNum, int pageSize,String queryKey,
                                      e_2<s<BaseResponseWithObject<OpenTalkRankInfo>>> callback, String tag){
        b0<s<BaseResponseWithObject<OpenTalkRankInfo>>> observable =
                ApiClient.getInstance().getApiService().getSayRank(UrlConfig.getMktBaseUrl()+"mkt/say/app/getSayRank",pageNum,pageSize,queryKey);

        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

        /**
     * 查询核销码验证标记
     * @param aType             验证码类型
     * @param callback          回调
     * @param tag               标记
     */
    public static void queryVerifyAuthFlag(String bonusCode, int aType,String imei,
                                           e_2<s<VerifyAuthFlag>> callback, String tag){
        b0<s<VerifyAuthFlag>> observable = ApiClient.getInstance().getApiService().queryVerifyAuthFlag(bonusCode,aType,imei);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void submitTakeRecord(String tickId, String activity, long clerkId, String orgId,
                                        e_2<s<CommResult>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(tickId)) {
                jsonBody.put("takeRecordId", tickId);
            }
            if(!TextUtils.isEmpty(activity)) {
                jsonBody.put("redeemLimitId", activity);
            }
            // The clerk ID is sent under the key memberId; a value of zero or less is left out.
            if(0L < clerkId) {
                jsonBody.put("memberId", clerkId);
            }
            if(!TextUtils.isEmpty(orgId)) {
                jsonBody.put("storeId", orgId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<CommResult>> observable = ApiClient.getInstance().getApiService().submitTakeRecord(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 使用兑换券使用以及赠送记录
     *
     * @param tickId 领取记录ID
     * @param activity 券ID
     * @param clerkId 店员ID
     * @param orgId 店铺ID
     * @param orgName 店铺名称
     * @param clerkPhone 店员手机号
     * @param clerkName 店员姓名
     * @param antiNo 防伪码
     * @param memberPhone 会员手机号
     * @param callback 回调
     * @param tag 标记
     */
    public static void submitCouponUse(String tickId, String activity, long clerkId, String orgId, String orgName, String clerkPhone,
                                        String clerkName,String antiNo, String memberPhone, e_2<s<UseCouponsRecordResult>> callback, String tag){

        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(tickId)) {
                // The IDs arrive as strings but are sent as JSON numbers. A non-numeric string
                // throws NumberFormatException, which the catch below absorbs; the body is then
                // sent with only the fields added before the failure.
                jsonBody.put("takeRecordId", Long.valueOf(tickId));
            }

            if(!TextUtils.isEmpty(activity)) {
                // This is converted the same way as takeRecordId, so "12" goes out as the number
                // 12, not the string "12".
                jsonBody.put("couponsId", Long.valueOf(activity));
            }

            if(0L < clerkId) {
                jsonBody.put("clerkId", clerkId);
            }

            jsonBody.put("channelType",1);

            if(!TextUtils.isEmpty(orgId)) {
                jsonBody.put("storeId", orgId);
            }

            if(!TextUtils.isEmpty(orgName)) {
                jsonBody.put("orgName", orgName);
            }

            if(!TextUtils.isEmpty(clerkPhone)) {
                jsonBody.put("clerkPhone", clerkPhone);
            }

            if(!TextUtils.isEmpty(clerkName)) {
                jsonBody.put("clerkName", clerkName);
            }

            if(!TextUtils.isEmpty(antiNo)) {
                jsonBody.put("antifakecode", antiNo);
            }

            if(!TextUtils.isEmpty(memberPhone)) {
                jsonBody.put("memberPhone", memberPhone);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<UseCouponsRecordResult>> observable = ApiClient.getInstance().getApiService().useCoupons(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

        /**
         * 查询店员会员信息
         * @param auth              店铺ID
         * @param userId            店员ID
         * @param memberId          会员ID
         */
    public static void queryClerkMemberInfo(String auth,long userId,long memberId,
                                            e_2<s<Object>> callback, String tag){

        JSONObject jsonBody = new JSONObject();
        try {
            // The auth argument is sent as storeId. Both numeric IDs are left out unless they are
            // positive.
            if(!TextUtils.isEmpty(auth)) {
                jsonBody.put("storeId", auth);
            }

            if(0L < userId) {
                jsonBody.put("clerkId", userId);
            }

            if(0L < memberId) {
                jsonBody.put("memberId", memberId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().queryClerkMemberInfo(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void queryMemberCoupons(long memberId, String beginDate, String endDate, String mobilePhone, int pageNum, int pageSize,
                                       e_2<s<ArrayList<MemberBonusItem>>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }

            jsonBody.put("viewName", "jkt_queryCoupons");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // Each rule is added only when its input is non-empty, so with no dates and no phone
            // the rules array is empty and only the view, ordering and paging apply.
            if(!TextUtils.isEmpty(beginDate)) {
                JSONObject rule = new JSONObject();
                // Dates are widened to whole days: a beginDate of 2000-01-05 becomes "2000-01-05
                // 00:00:00", and the same endDate becomes "2000-01-05 23:59:59", so both bounds
                // are inclusive of the full day.
                rule.put("value", beginDate + " 00:00:00");
                rule.put("operate", "greaterorequal");
                rule.put("field", "create_date");
                rule.put("type", "String");
                rules.put(rule);
            }

            if(!TextUtils.isEmpty(endDate)) {
                JSONObject rule = new JSONObject();
                rule.put("value", endDate + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "create_date");
                rule.put("type", "String");
                rules.put(rule);
            }

            if(!TextUtils.isEmpty(mobilePhone)) {
                JSONObject rule = new JSONObject();
                rule.put("value", mobilePhone);
                rule.put("operate", "equal");
                rule.put("field", "bm.mobile_phone");
                rule.put("type", "String");
                rules.put(rule);
            }

            filterGroup.put("rules", rules);
            jsonBody.put("filterGroup", filterGroup);

            JSONArray orders = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "create_date");
            // Results are ordered by create_date using rule value 1; the ordering is fixed and not
            // set by the caller.
            order.put("rule", 1);

            orders.put(order);
            jsonBody.put("orders", orders);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<MemberBonusItem>>> observable = ApiClient.getInstance().getApiService().queryMemberCoupons(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);

    }

    /**
     * 增加文章的行为统计
     * @param actId             文章标识
     * @param memberId          会员ID
     * @param clkId             店员ID
     * @param orgId             店铺ID
     * @param callback          回调
     * @param tag               标记
     */
    public static void addArticleBehaviorCount(String actId, String memberId, String clkId, String orgId,
                                               ProgressSubscriber<s<Void>> callback,  String tag){
        b0<s<Void>> observable =
                ApiClient.getInstance().getApiService().addArticleBehaviorCount(UrlConfig.getPortalBaseUrl()+"mf/portalv2/api/article-releases/addBehaviorCount",actId,memberId,clkId,"2",orgId);
        ApiClient.getInstance().subscribe(tag,observable,callback);
    }

    /**
     * Coordinates are sent as JSON doubles with no range check.
     */
    public static void queryNearestStore(double longitude, double latitude,e_2<s<NearestStoreInfo>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<NearestStoreInfo>> observable = ApiClient.getInstance().getApiService().queryNearestStore(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void submitClockIn(int clockType, String orgId, double longitude, double latitude,
                                     e_2<s<Object>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("clockType", clockType);
            // orgId is put unchecked. Under JSONObject rules a null value drops the key, while an
            // empty string is sent as "".
            jsonBody.put("orgId", orgId);
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().clockIn(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void querySignInRecords(int pageNum, int pageSize,
                                         e_2<s<AllSignInRecordInfo>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            jsonBody.put("page", pageNum);
            jsonBody.put("limit", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<AllSignInRecordInfo>> observable = ApiClient.getInstance().getApiService().querySignInRecords(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);

    }

    public static void redeemCouponIntegrals(long memberId, String couponId, List<Long> integralIds,
                                               e_2<s<Object>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // memberId is always sent, and couponsId is sent as a string here, while
            // submitCouponUse converts it to a number.
            jsonBody.put("memberId", memberId);
            jsonBody.put("couponsId", couponId);

            // A null or empty integralIds list leaves the key out entirely rather than sending [].
            if(null != integralIds && 0 < integralIds.size()) {
                JSONArray jsonArray = new JSONArray();
                for(Long item : integralIds){
                    jsonArray.put(item);
                }

                jsonBody.put("integralIds", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().redeemCouponIntegrals(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 赠礼券使用以及赠送记录
     * @param phone 会员手机号
     * @param takeRecordId 领取记录ID
     * @param couponsId 券ID
     * @param clerkId 店员ID
     * @param storeId 店铺ID
     * @param orgName 店铺名称
     * @param clerkPhone 店员手机号
     * @param clerkName 店员姓名
     * @param integralIds 积分ID列表
     * @param prizes 赠送的奖品
     * @param callback 回调
     * @param tag 标记
     */
    public static void sendPrizes(String phone, String takeRecordId, String couponsId, long clerkId, String storeId, String orgName, String clerkPhone,
                       String clerkName, List<Long> integralIds, List<PrizeInfo> prizes, e_2<s<Object>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            // The scalar fields are put without checks, so a null string drops its key under
            // JSONObject rules, while clerkId is sent even when zero.
            jsonBody.put("memberPhone", phone);
            jsonBody.put("takeRecordId", takeRecordId);
            jsonBody.put("couponsId", couponsId);
            jsonBody.put("clerkId", clerkId);
            jsonBody.put("channelType",1);
            jsonBody.put("storeId", storeId);
            jsonBody.put("orgName", orgName);
            jsonBody.put("clerkPhone", clerkPhone);
            jsonBody.put("clerkName", clerkName);

            if(null != integralIds && 0 < integralIds.size()) {
                JSONArray jsonArray = new JSONArray();
                for(Long item : integralIds){
                    jsonArray.put(item);
                }

                jsonBody.put("integralIds", jsonArray);
            }

            if(null != prizes && 0 < prizes.size()) {
                JSONArray jsonArray = new JSONArray();
                for(PrizeInfo item : prizes){
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("prizeId",item.getPrizeId());
                    // Each prize carries its own anti-fake code, unlike placeExchangeOrder, which
                    // copies a single code onto every item.
                    itemObject.put("antifakecode",item.getAntifakecode());
                    jsonArray.put(itemObject);
                }

                jsonBody.put("sendPrizeInfo", jsonArray);
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().sendPrizes(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 获取活动全部排行榜信息
     * @param memberId 会员ID
     * @param activityId 活动id
     * @param page 页
     * @param limit 一页数量
     */
    public static void queryDisplayGameRanking(long memberId, int activityId, int page, int limit,
                                               e_2<s<ArrayList<DisplayGameAllRankingInfo>>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }

            jsonBody.put("viewName", "display_rank_all");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // An activityId of -1 or less leaves out the activity rule, so the ranking is not
            // limited to one activity.
            if(-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            jsonBody.put("filterGroup", filterGroup);
            jsonBody.put("pageNum", page);
            jsonBody.put("pageSize", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.b("application/json; charset=utf-8"), jsonBody.toString());
        b0<s<ArrayList<DisplayGameAllRankingInfo>>> observable = ApiClient.getInstance().getApiService().queryDisplayGameRanking(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Builds a text/plain body from the given string.
     */
    private static RequestBody plainTextBody(String value) {
        return RequestBody.create(MediaType.b("text/plain"), value);
    }
}
