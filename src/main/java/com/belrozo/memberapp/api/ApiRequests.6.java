package com.belrozo.memberapp.api;

import android.text.TextUtils;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.DisplayGameAllRankingInfo;
import com.belrozo.memberapp.net.domian.DisplayGameUploadCountInfo;
import com.belrozo.memberapp.net.domian.IntegralActItem;
import com.belrozo.memberapp.net.domian.MemberActDetail;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.UploadWithThumbnailResult;

import com.belrozo.memberapp.api.client.ApiClient;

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
 * Each method builds a JSON request body, posts it through the shared ApiClient service and
 * subscribes the callback under the given tag. Optional arguments are left out of the body when a
 * string is null or empty, or when a numeric id is negative.
 */
public class ApiRequests {

    //修改会员信息
    public static void updateMemberProfile (long memberId,
                                                    String memberPhone,
                                                    String memberName,
                                                    String orgNo,
                                                    String orgId,
                                                    String orgName,
                                                    String headimg,
                                                    String gender,
                                                    String birthday,
                                                    int roleType,
                                                    e_2<s<Object>> callback,
                                                    String tag) {
        JSONObject data = new JSONObject();
        try {
            // Zero passes this check, so only a negative memberId (for example -1) leaves the
            // field out.
            if (-1 < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(memberPhone)) data.put("memberPhone", memberPhone);
            if (!TextUtils.isEmpty(memberName)) data.put("memberName", memberName);
            if (!TextUtils.isEmpty(headimg)) data.put("headimg", headimg);
            if (!TextUtils.isEmpty(birthday)) data.put("birthday", birthday);
            if(!TextUtils.isEmpty(orgNo)) data.put("orgNo",orgNo);
            if (!TextUtils.isEmpty(orgId)) data.put("orgId", orgId);
            if (!TextUtils.isEmpty(orgName)) data.put("orgName", orgName);
            if (!TextUtils.isEmpty(gender)) data.put("gender", gender);
            // The single roleType is wrapped in a one-element "roles" array. A negative roleType
            // sends no "roles" key at all.
            if (-1 < roleType) {
                JSONArray roles = new JSONArray();
                roles.put(roleType);
                data.put("roles", roles);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is serialized after the try block, so it always reflects the fields that were
        // added, even if an exception cut the build short.
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, data.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().updateMemberProfile(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询奖品明细
    public static void queryPrizeDetails(long memberId, String startTime , String endTime , String actName ,String  prizeName, int pageNum, int pageSize,
                                         e_2<s<ArrayList<MemberActDetail>>> callback,
                                         String tag){
        JSONObject param = new JSONObject();
        try{
            if (-1L <memberId) param.put("memberId",memberId);
            param.put("viewName","app_dw_act_prize_detail_query");
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // Each non-empty bound adds one rule. With no bounds and no prize name, "rules" is an
            // empty array under an "and" group.
            if (!TextUtils.isEmpty(startTime)) {
                JSONObject filter = new JSONObject();
                filter.put("value", startTime );
                filter.put("operate", "greaterorequal");
                filter.put("field", "e.create_time");
                filter.put("type", "String");
                rules.put(filter);
            }
            if (!TextUtils.isEmpty(endTime)) {
                JSONObject filter = new JSONObject();
                // The end date gets a time appended so the whole last day is included. An endTime
                // of "D" becomes "D 23:59:59". The start date is sent unchanged, with no time
                // added.
                filter.put("value",endTime + " 23:59:59");
                filter.put("operate", "lessorequal");
                filter.put("field", "e.create_time");
                filter.put("type", "String");
                rules.put(filter);
            }
            if (!TextUtils.isEmpty(prizeName)) {
                JSONObject filter = new JSONObject();
                filter.put("field", "e.prize_name");
                filter.put("value",prizeName);
                filter.put("operate","equal");
                filter.put("type","String");
                rules.put(filter);
            }
            filterGroup.put("rules",rules);
            filterGroup.put("operate","and");
            param.put("filterGroup",filterGroup);
            // actName goes into a separate "params" object, not into the filter rules. When it is
            // empty, "params" is left out.
            if (!TextUtils.isEmpty(actName)) {
                JSONObject params = new JSONObject();
                params.put("actName",actName);
                param.put("params",params);
            }
            JSONObject order = new JSONObject();
            order.put("orderKey","e.create_time");
            // Results are sorted by create_time using the string rule "2". queryMyMembers uses the
            // integer 1, and queryRecentStoreTotals uses the string "0".
            order.put("rule","2");
            JSONArray orders = new JSONArray();
            orders.put(order);
            param.put("orders",orders);
            param.put("pageNum",pageNum);
            param.put("pageSize",pageSize);
        }catch (JSONException e){
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type ,param.toString());
        b0<s<ArrayList<MemberActDetail>>> observable = ApiClient.getInstance().getApiService().queryPrizeDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //导购查找
    public static void searchMembers(long memberId,
                                     String memberName,
                                     String orgNo,
                                     int roleType,
                                     e_2<s<Object>> callback,
                                     String tag) {
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(memberName)) data.put("memberName", memberName);
            if (!TextUtils.isEmpty(orgNo)) data.put("orgNo", orgNo);
            // roleType is always sent, even when negative, unlike the other methods that drop
            // negative role values.
            data.put("roleType", roleType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, data.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().searchMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //增加用户收货地址
    public static void addDeliveryAddress(long memberId,
                                          String provinceId,
                                          String cityId,
                                          String countyId,
                                          String street,
                                          String consignee,
                                          String phone,
                                          String postCode,
                                          String isDefault,
                                          e_2<s<Object>> callback,
                                          String tag) {
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(provinceId)) data.put("provinceId", provinceId);
            if (!TextUtils.isEmpty(cityId)) data.put("cityId", cityId);
            if (!TextUtils.isEmpty(countyId)) data.put("countyId", countyId);
            if (!TextUtils.isEmpty(street)) data.put("street", street);
            if (!TextUtils.isEmpty(consignee)) data.put("consignee", consignee);
            if (!TextUtils.isEmpty(phone)) data.put("phone", phone);
            if (!TextUtils.isEmpty(postCode)) data.put("postCode", postCode);
            if (!TextUtils.isEmpty(isDefault)) data.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, data.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().addDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //保存用户收货地址
    public static void saveDeliveryAddress(long memberId,
                                           String deliveryAddressId,
                                           String provinceId,
                                           String cityId,
                                           String countyId,
                                           String street,
                                           String consignee,
                                           String phone,
                                           String postCode,
                                           String isDefault,
                                           e_2<s<Object>> callback,
                                           String tag) {
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(deliveryAddressId)) data.put("deliveryAddressId", deliveryAddressId);
            if (!TextUtils.isEmpty(provinceId)) data.put("provinceId", provinceId);
            if (!TextUtils.isEmpty(cityId)) data.put("cityId", cityId);
            if (!TextUtils.isEmpty(countyId)) data.put("countyId", countyId);
            if (!TextUtils.isEmpty(street)) data.put("street", street);
            if (!TextUtils.isEmpty(consignee)) data.put("consignee", consignee);
            if (!TextUtils.isEmpty(phone)) data.put("phone", phone);
            if (!TextUtils.isEmpty(postCode)) data.put("postCode", postCode);
            if (!TextUtils.isEmpty(isDefault)) data.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, data.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().saveDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //修改会员的地址
    public static void editDeliveryAddress (String id, String provinceId, String cityId, String countyId, String street, String consignee, String phone,
                                                     e_2<s<BaseResponse>> callback,
                                                     String tag){
        JSONObject param = new JSONObject();
        try{

            // The ids must be numeric strings. Long.valueOf and Integer.valueOf throw
            // NumberFormatException on null or non-numeric input, and the JSONException handler
            // below does not catch it.
            param.put("id",Long.valueOf(id));
            param.put("provinceId",Integer.valueOf(provinceId));
            param.put("cityId",Integer.valueOf(cityId));
            param.put("countyId",Integer.valueOf(countyId));
            param.put("street",street);
            // The same values are sent as "receiverName" and "receiverPhone" here, but as
            // "consignee" and "phone" in the add and save methods. Every field is sent, with no
            // empty checks.
            param.put("receiverName",consignee);
            param.put("receiverPhone",phone);
        }catch (JSONException e){
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type ,param.toString());
        b0<s<BaseResponse>> observable = ApiClient.getInstance().getApiService().editDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag ,observable ,callback);
    }

    //查询广告
    public static void queryAdvertising(int position, int page, int limit,
                                        e_2<s<ArrayList<AdvertisingInfo>>> callback,
                                        String tag){
        JSONObject param = new JSONObject();
        try{
           // All three values are sent as given, with no range checks.
           param.put("position",position);
           param.put("page",page);
           param.put("limit",limit);
        }catch (JSONException e){
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type ,param.toString());
        b0<s<ArrayList<AdvertisingInfo>>> observable = ApiClient.getInstance().getApiService().queryAdvertising(body);
        ApiClient.getInstance().subscribe(tag ,observable ,callback);
    }

    //查询积分活动列表
    public static void queryActivityList(String districtId, String storeId,
                                                e_2<s<ArrayList<IntegralActItem>>> callback,
                                                String tag){
        JSONObject param = new JSONObject();
        try{
            param.put("viewName","query_activity_list_new_v2");
            // pageNum and pageSize are fixed at 0 for this view.
            param.put("pageNum",0);
            param.put("pageSize",0);
            JSONObject params = new JSONObject();
            // These are put without empty checks. With org.json, putting a null value removes the
            // key, so a null district or store id is simply absent from "params".
            params.put("district_id",districtId);
            params.put("store_id",storeId);
            param.put("params",params);
        }catch (JSONException e){
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type ,param.toString());
        b0<s<ArrayList<IntegralActItem>>> observable = ApiClient.getInstance().getApiService().queryActivityList(body);
        ApiClient.getInstance().subscribe(tag ,observable ,callback);
    }

    //查询门店近期业绩
    public static void queryRecentStoreTotals(long memberId, long clerkId, String storeId,
                                              e_2<s<ArrayList<AchChartInfo>>> callback,
                                              String tag) {
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) {
                data.put("memberId", memberId);
            }
            data.put("viewName", "queryRecentStoreTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // The clerk filter requires a strictly positive id, so a clerkId of 0 adds no rule.
            // memberId, by contrast, is accepted from 0 upward.
            if (0 < clerkId) {
                JSONObject filter = new JSONObject();
                // The clerk id is put as a number while the rule's type is declared "String".
                filter.put("value", clerkId);
                filter.put("operate", "equal");
                filter.put("field", "clerk_id");
                filter.put("type", "String");
                rules.put(filter);
            }
            if (!TextUtils.isEmpty(storeId)) {
                JSONObject filter = new JSONObject();
                filter.put("value", storeId);
                filter.put("operate", "equal");
                filter.put("field", "store_id");
                filter.put("type", "String");
                rules.put(filter);
            }
            // Unlike the prize and display queries, this group sets no "operate" value.
            filterGroup.put("rules", rules);
            data.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "day");
            // Results are ordered by "day" with rule "0".
            order.put("rule", "0");
            JSONArray orders = new JSONArray();
            orders.put(order);
            data.put("orders", orders);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, data.toString());
        b0<s<ArrayList<AchChartInfo>>> observable = ApiClient.getInstance().getApiService().queryRecentStoreTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询经销商月度积分排行
    public static void queryMonthlyDealerTotal(long memberId, String orgNo, String monthStart, int rule, int pageNum , int pageSize,
                                              e_2<s<ArrayList<AchInfo>>> callback,
                                              String tag) {
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) {
                data.put("memberId", memberId);
            }
            data.put("viewName", "queryMonthDealerTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (!TextUtils.isEmpty(orgNo)) {
                JSONObject filter = new JSONObject();
                filter.put("value", orgNo);
                filter.put("operate", "equal");
                // The orgNo argument is matched against the "org_id" field.
                filter.put("field", "org_id");
                filter.put("type", "String");
                rules.put(filter);
            }
            // monthStart is matched by equality against first_day_of_month, so it must be in
            // exactly the form the server stores.
            if (!TextUtils.isEmpty(monthStart)) {
                JSONObject filter = new JSONObject();
                filter.put("value", monthStart);
                filter.put("operate", "equal");
                filter.put("field", "first_day_of_month");
                filter.put("type", "String");
                rules.put(filter);
            }
            filterGroup.put("rules", rules);
            data.put("filterGroup", filterGroup);

            JSONArray roles = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "total_points");
            order.put("rule", rule);
            roles.put(order);
            data.put("roles", roles);

            // Paging is passed through unchanged.
            data.put("pageNum" ,pageNum);
            data.put("pageSize" ,pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, data.toString());
        b0<s<ArrayList<AchInfo>>> observable = ApiClient.getInstance().getApiService().queryMonthDealerTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //上报签到位置
    public static void reportCheckInLocation(long memberId,String orgId,String locationLp,String locationLt,String locationAddress,
                                        e_2<s<Object>> callback,
                                        String tag) {
        JSONObject param = new JSONObject();
        try {
            if (-1 < memberId) param.put("memberId", memberId);
            // orgId, longitude and latitude are put without checks. A null value drops the key
            // under org.json, so an unset location sends neither coordinate.
            param.put("orgId",orgId);
            param.put("longitude",locationLp);
            param.put("latitude",locationLt);
            // channelType is always 1 for check-in reports.
            param.put("channelType",1);
            if(!TextUtils.isEmpty(locationAddress))param.put("locationAddress" ,locationAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, param.toString());
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().reportLocation(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Fetches one popup by id, with channel fixed at 0.
     */
    public static void queryPopup(long popupId ,
                                  e_2<s<BaseResponse>> callback,
                                  String tag) {
        JSONObject param = new JSONObject();
        try {
            // Only channel and popupId are sent. There is no memberId in this body.
            param.put("channel",0);
            param.put("popupId" ,popupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, param.toString());
        b0<s<BaseResponse>> observable = ApiClient.getInstance().getApiService().queryPopup(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //上传一张图片,同时生成一张缩略图
    public static void uploadImageThumbnail(File dataFile, e_2<s<ResponseWithBody<UploadWithThumbnailResult>>> callback,
                                            String tag) {
        x type = x.b("application/otcet-stream");
        d0 body = d0.a(type, dataFile);
        // The file is sent as a multipart part named "file", using the file's own name. The file
        // must exist when the body is written.
        y.b_2 image = y.b_2.a("file", dataFile.getName(), body);
        String url="http://upload.example/azureUpload/microsoftImage/sczx/image/uploadImgThumbnail";
        // A full URL is passed with each call instead of going through the service's base address.
        b0<s<ResponseWithBody<UploadWithThumbnailResult>>> observable =
                ApiClient.getInstance().getApiService().uploadImageThumbnail(url,image);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询展示活动上传次数
    public static void queryDisplayUploadCount(long memberId, int activityId,
                                           e_2<s<ArrayList<DisplayGameUploadCountInfo>>> callback,
                                           String tag) {
        JSONObject param = new JSONObject();
        try {
            // memberId appears twice: once at the top level and again as a filter rule on
            // member_id. Both are skipped together when it is negative.
            if (-1 < memberId) param.put("memberId", memberId);
            param.put("viewName", "display_upload_limit");
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (-1 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "member_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            // An activityId of 0 still adds a rule. Only negative ids are skipped.
            if (-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "display_picture_activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, param.toString());
        b0<s<ArrayList<DisplayGameUploadCountInfo>>> observable = ApiClient.getInstance().getApiService().queryDisplayUploadLimit(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询展示活动中我的排名
    public static void queryDisplayGameRanking2(long memberId, int activityId, int pageNum, int pageSize,
                                              e_2<s<ArrayList<DisplayGameAllRankingInfo>>> callback,
                                              String tag) {
        JSONObject param = new JSONObject();
        try {
            // This follows the same member and activity rule pattern as the upload-count query,
            // but the activity is matched on "activity_id" and paging is added.
            if (-1 < memberId) param.put("memberId", memberId);
            param.put("viewName", "display_my_rank");
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (-1 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "member_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            if (-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);
            param.put("pageNum",pageNum);
            param.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, param.toString());
        b0<s<ArrayList<DisplayGameAllRankingInfo>>> observable = ApiClient.getInstance().getApiService().queryDisplayMyRank(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询我的会员
    public static void queryMyMembers(MemberQueryParams memberQueryParams,
                                             int pageNum, int pageSize,
                                             e_2<s<ArrayList<MyMemberInfo>>> callback,
                                             String tag) {
        JSONObject param = new JSONObject();
        try {
            // memberQueryParams must not be null. Its view name must also be non-null, because the
            // equals call below would throw NullPointerException otherwise.
            if (-1L < memberQueryParams.getMemberId()) param.put("memberId", memberQueryParams.getMemberId());
            param.put("viewName", memberQueryParams.getViewName());
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (!TextUtils.isEmpty(memberQueryParams.getStartTime())) {
                JSONObject rule = new JSONObject();
                // The start date is widened to the start of its day and the end date to the end of
                // its day. Start "D" becomes "D 00:00:00" and end "E" becomes "E 23:59:59", so
                // both boundary days are fully covered.
                rule.put("value", memberQueryParams.getStartTime() + " 00:00:00");
                rule.put("operate", "greaterorequal");
                rule.put("field", "b.last_point_time");
                rule.put("type", "String");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(memberQueryParams.getEndTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberQueryParams.getEndTime() + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "b.last_point_time");
                rule.put("type", "String");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(memberQueryParams.getMinPoint())) {
                JSONObject rule = new JSONObject();
                // The point bounds are passed as the strings they arrive as, while the rule type
                // is "Int". Setting both bounds to the same value matches exactly that balance.
                rule.put("value", memberQueryParams.getMinPoint());
                rule.put("operate", "greaterorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(memberQueryParams.getMaxPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberQueryParams.getMaxPoint());
                rule.put("operate", "lessorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                rules.put(rule);
            }
            // The store rule is added only when a store id is given. Without it, the query is
            // limited only by the other rules.
            if (!TextUtils.isEmpty(memberQueryParams.getStoreId())) {
                JSONObject filter = new JSONObject();
                filter.put("value", memberQueryParams.getStoreId());
                filter.put("operate", "equal");
                filter.put("field", "store_id");
                filter.put("type", "string");
                rules.put(filter);
            }
            filterGroup.put("rules", rules);
            param.put("filterGroup", filterGroup);

            // The claim-member view is sent with no "orders" key. Every other view is ordered by
            // f.create_time with rule 1.
            if (!memberQueryParams.getViewName().equals("query_claimMember_list")) {
                JSONArray orders = new JSONArray();
                JSONObject order = new JSONObject();
                order.put("orderKey", "f.create_time");
                order.put("rule", 1);
                orders.put(order);
                param.put("orders", orders);
            }

            // Paging is always sent, whichever view is used.
            param.put("pageNum",pageNum);
            param.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x type = x.b("application/json; charset=utf-8");
        d0 body = d0.a(type, param.toString());
        b0<s<ArrayList<MyMemberInfo>>> observable = ApiClient.getInstance().getApiService().queryMyMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

}
