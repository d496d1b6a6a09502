package com.belrozo.memberapp.api;

import android.text.TextUtils;
import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CommonRankingItem;
import com.belrozo.memberapp.net.domian.DisplayGameDisplayListItem;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.MatchRuleByFwInfo;
import com.belrozo.memberapp.net.domian.MemberActDetailCondition;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.SignActSignDetails;
import com.belrozo.memberapp.net.domian.SmsTempInfo;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.UploadWithThumbnailResult;

import e.a.b0;
import e.a.z0.e_2;

import g.d0;
import g.x;

import app.typed.s;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    /**
     * 上传图片并生成缩略图
     *
     * @param imageList 要上传的图片文件
     */
    public static void uploadThumbnailImages(List<File> imageList, String phone, String name, e_2<s<ResponseWithBody<UploadWithThumbnailResult>>> observer, String tag) {
        // An empty imageList still sends a request carrying only phone and name.
        Map<String, d0> bodyMap = new HashMap<>();
        for (File image : imageList) {
            // Each image body is built from the File itself, so the file must still exist when the
            // request is written, not just when this method runs.
            d0 file = d0.a(x.b("application/otcet-stream"), image);
            // The key smuggles a filename into the multipart Content-Disposition header: "file\";
            // filename=\"a.jpg" yields name="file"; filename="a.jpg". Every image shares the field
            // name "file", so the filename part is what keeps map keys distinct; two images with
            // the same getName() overwrite each other and only the last is sent.
            bodyMap.put("file\"; filename=\"" + image.getName(), file);
        }
        bodyMap.put("phone", plainTextBody(phone));
        bodyMap.put("name", plainTextBody(name));

        // This upload goes to a fixed absolute URL instead of the configured root used by the
        // other requests, so changing environments in UrlConfig does not move it.
        b0<s<ResponseWithBody<UploadWithThumbnailResult>>> result = ApiClient.getInstance().getApiService()
                .uploadThumbnailImages("https://gl.upload-host.example/azureUpload/microsoftImage/sczx/image/uploadImgThumbnailEx", bodyMap);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 发布陈列日志
     *
     * @param images 图片地址列表
     * @param minImages 缩略图地址列表
     */
    public static void publishDisplayPost(int diaplayPostActivityId, String content, List<String> images, List<String> minImages, e_2<s<BaseResponse>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("displayPictureActivityId", diaplayPostActivityId);
            param.put("content", content);
            if (images != null && images.size() > 0) {
                JSONArray array = new JSONArray();
                for (String image : images) {
                    array.put(image);
                }
                param.put("images", array);
            }

            if (minImages != null && minImages.size() > 0) {
                JSONArray array = new JSONArray();
                for (String image : minImages) {
                    array.put(image);
                }
                param.put("minImages", array);
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // put before the failure.
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<BaseResponse>> result = ApiClient.getInstance().getApiService().submitDisplayPost(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 终端执行日志列表；
     *
     * @param memberId 用户ID
     * @param queryName 搜索名称
     * @param diaplayPictureActivityId 活动ID
     */
    public static void getDisplayLogList(long memberId, int diaplayPictureActivityId, String queryName, int pageNum, int pageSize,
                                         e_2<s<ArrayList<DisplayGameDisplayListItem>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            // memberId is sent only when it is 0 or more; -1 (or any negative value) leaves the
            // key out. The same value is still copied into params.member_id below without this
            // check, so a negative id reaches the view parameters.
            if (-1L < memberId) {
                param.put("memberId", memberId);
            }
            param.put("viewName", "display_all_log_list");
            JSONObject paramObject = new JSONObject();
            paramObject.put("display_picture_activity_id", diaplayPictureActivityId);
            paramObject.put("member_id", memberId);
            param.put("params", paramObject);
            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            // An empty or null queryName adds no rules, so the filter group goes out with an empty
            // rules array and the list is not narrowed by name.
            if (!TextUtils.isEmpty(queryName)) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryName);
                rule.put("operate", "like");
                rule.put("field", "bm.member_name");
                rule.put("type", "String");
                ruleArray.put(rule);

                JSONObject rule2 = new JSONObject();
                rule2.put("value", queryName);
                rule2.put("operate", "like");
                rule2.put("field", "bm.content");
                rule2.put("type", "String");
                ruleArray.put(rule2);

                JSONObject rule3 = new JSONObject();
                rule3.put("value", queryName);
                rule3.put("operate", "like");
                rule3.put("field", "o.region_name");
                rule3.put("type", "String");
                ruleArray.put(rule3);

                JSONObject rule4 = new JSONObject();
                rule4.put("value", queryName);
                rule4.put("operate", "like");
                rule4.put("field", "o.p2name");
                rule4.put("type", "String");
                ruleArray.put(rule4);

                JSONObject rule5 = new JSONObject();
                rule5.put("value", queryName);
                rule5.put("operate", "like");
                rule5.put("field", "o.org_name");
                rule5.put("type", "String");
                ruleArray.put(rule5);
            }

            // The five rules are joined with "or": a row matches when queryName appears in any one
            // of member name, content, region, p2name or org name, so one search box covers all of
            // them.
            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "or");
            param.put("filterGroup", filterGroup);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<ArrayList<DisplayGameDisplayListItem>>> result = ApiClient.getInstance().getApiService().queryDisplayLogList(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }
    
    /**
     * 删除日志
     * @param postId 日志ID
     */
    public static void deleteById(int postId, e_2<s<BaseResponse>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<BaseResponse>> result = ApiClient.getInstance().getApiService().deleteDisplayPost(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 弹框消息记录；
     *
     * @param id 弹窗ID
     */
    public static void dismissPopup(long id, e_2<s<BaseResponse>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("channel", 0);
            param.put("popupId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<BaseResponse>> result = ApiClient.getInstance().getApiService().dismissPopup(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 排行榜查询
     * @param viewName 查询视图名
     * @param clerkId 柜员ID，非必填
     */
    public static void queryCommonRanking(String viewName, long memberId, long clerkId, int pageNum, int pageSize,
                                          e_2<s<ArrayList<CommonRankingItem>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            // A negative memberId leaves the key out of the request.
            if (-1L < memberId) {
                param.put("memberId", memberId);
            }

            param.put("viewName", viewName);
            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            // Only a positive clerkId becomes a filter; 0 or a negative value ranks across all
            // clerks. The id is sent as a number even though the rule type says "string".
            if (0 < clerkId) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", clerkId);
                rule2.put("operate", "equal");
                rule2.put("field", "clerk_id");
                rule2.put("type", "string");
                ruleArray.put(rule2);
            }

            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<ArrayList<CommonRankingItem>>> result = ApiClient.getInstance().getApiService().queryCommonRanking(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 门店签到活动详情；
     *
     * @param actId         签到活动id
     * @param storeId       门店id
     */
    public static void getSignDetails(int actId, String storeId, e_2<s<SignActSignDetails>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("actId", actId);
            param.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<SignActSignDetails>> result = ApiClient.getInstance().getApiService().getSignDetails(requestBody);

        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 会员管理
     * @param queryParams 查询条件
     * @param orderType 排序标记：1，按积分倒序、按等级倒序；2，按最近积分时间倒序；其他不排序
     * @param isQueryTotal 是否查询总数
     * @param pageNum 页码
     * @param pageSize 页大小
     */
    public static void queryMembers(MemberQueryParams queryParams, int orderType, boolean isQueryTotal, int pageNum, int pageSize,
                                    e_2<s<ArrayList<MyMemberInfo>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            // memberId is sent only when 0 or more; queryParams must not be null, or this line
            // throws before any request is built.
            if (-1L < queryParams.getMemberId()) {
                param.put("memberId", queryParams.getMemberId());
            }
            param.put("viewName", queryParams.getViewName());

            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            if (!TextUtils.isEmpty(queryParams.getPhone())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getPhone());
                rule.put("operate", "equal");
                rule.put("field", "b.mobile_phone");
                rule.put("type", "String");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getStartTime())) {
                JSONObject rule = new JSONObject();
                // Dates are widened to whole days: a start date "2020-01-01" becomes "2020-01-01
                // 00:00:00" and an end date becomes "... 23:59:59", so both boundary days are
                // included. The strings must therefore be bare dates, not date-times.
                rule.put("value", queryParams.getStartTime() + " 00:00:00");
                rule.put("operate", "greaterorequal");
                rule.put("field", "e.last_point_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getEndTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getEndTime() + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "e.last_point_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }

            // Point and point-count bounds are passed as the text the user typed, tagged "Int";
            // each bound is independent, so min alone or max alone filters one side only.
            if (!TextUtils.isEmpty(queryParams.getMinPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMinPoint());
                rule.put("operate", "greaterorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getMaxPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMaxPoint());
                rule.put("operate", "lessorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }

            if (!TextUtils.isEmpty(queryParams.getMinPointTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMinPointTime());
                rule.put("operate", "greaterorequal");
                rule.put("field", "e.point_total_times");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getMaxPointTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMaxPointTime());
                rule.put("operate", "lessorequal");
                rule.put("field", "e.point_total_times");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }

            if (!TextUtils.isEmpty(queryParams.getStoreId())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getStoreId());
                rule.put("operate", "equal");
                rule.put("field", "store_id");
                rule.put("type", "string");
                ruleArray.put(rule);
            }

            // orderType 1 sorts by available points, then by member level, both with rule "1".
            // COALESCE makes members with no points or level sort as 0 rather than as null. Any
            // orderType other than 1 or 2 sends no "orders" key.
            if (1 == orderType) {

                JSONObject orderDetail = new JSONObject();
                orderDetail.put("orderKey", "COALESCE(c.poi_available_value, 0)");
                orderDetail.put("rule", "1");

                JSONObject orderDetail3 = new JSONObject();
                orderDetail3.put("orderKey", "COALESCE(c.member_level_id, 0)");
                orderDetail3.put("rule", "1");

                JSONArray ordersArray = new JSONArray();
                ordersArray.put(orderDetail);
                ordersArray.put(orderDetail3);
                param.put("orders", ordersArray);


            } else if (2 == orderType) {
                JSONObject orderDetail = new JSONObject();
                orderDetail.put("orderKey", "e.last_point_time");
                orderDetail.put("rule", "1");
                JSONArray ordersArray = new JSONArray();
                ordersArray.put(orderDetail);
                param.put("orders", ordersArray);
            }


            // Unlike the other list queries, no "operate" is set on this filter group; all rules
            // here are meant to narrow together.
            filterGroup.put("rules", ruleArray);
            param.put("filterGroup", filterGroup);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
            // totalCount asks the server for a total only when isQueryTotal is true, so callers
            // can skip it on later pages.
            param.put("totalCount", isQueryTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<ArrayList<MyMemberInfo>>> result = ApiClient.getInstance().getApiService().queryMembers(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }


    /**
     * 获取短信模板
     * @param activity 活动信息
     */
    public static void sendActivitySms(String clerkName, String clerkPhone, MemberActivity activity,
                                       e_2<s<SmsTempInfo>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("clerkName", clerkName);
            param.put("clerkPhone", clerkPhone);
            // activity must not be null; its getters are called directly.
            param.put("actMenuName", activity.getActMenuName());
            param.put("actMenuPath", activity.getActMenuPath());
            param.put("actEndTime", activity.getActEndTime());
            param.put("innerActType", activity.getInnerActType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<SmsTempInfo>> result = ApiClient.getInstance().getApiService().sendActivitySms(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 查询周边门店
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static void queryNewStores(String orgNo, int pageNum, int pageSize, String longitude, String latitude,
                                      e_2<s<ArrayList<StoreInfo>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("viewName", "app_query_store");

            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            if (!TextUtils.isEmpty(orgNo)) {
                JSONObject rule = new JSONObject();
                rule.put("value", orgNo);
                rule.put("operate", "equal");
                rule.put("field", "o.org_no");
                rule.put("type", "String");
                ruleArray.put(rule);
            }

            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);

            JSONObject params = new JSONObject();
            // onlyNewStore is always true, so this query never returns stores outside the
            // new-store set. Coordinates are added only when non-empty; without them the server
            // gets no location.
            params.put("onlyNewStore", true);
            if (!TextUtils.isEmpty(longitude)) {
                params.put("longitude", longitude); // 经度
            }
            if (!TextUtils.isEmpty(latitude)) {
                params.put("latitude", latitude); // 纬度
            }
            param.put("params", params);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<ArrayList<StoreInfo>>> result = ApiClient.getInstance().getApiService().queryNewStores(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    public static void setMemberOrg(long memberId, String orgId,
                                     e_2<s<BaseResponse>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("memberId", memberId);
            param.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<BaseResponse>> result = ApiClient.getInstance().getApiService().setMemberOrg(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 获取表头相关活动
     *
     * @param orgNo    用户门店id
     * @param moduleId 模块ID
     */
    public static void getRelatedAdvertising(String clerkPhone, String orgNo, int moduleId,
                                             e_2<s<ArrayList<AdvertisingInfo>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("orgNo", orgNo);
            param.put("moduleId", moduleId);
            param.put("clerkPhone", clerkPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        // The endpoint is built from the configured mobile root, which must end with "/" for this
        // path to join correctly.
        b0<s<ArrayList<AdvertisingInfo>>> result = ApiClient.getInstance().getApiService().getRelatedAdvertising(UrlConfig.getMobileRootUrl() + "mf/portalv2/api/article/relatedActivity", requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 查询积分兑换商品
     *
     * @param storeId 门店编码
     * @param startPoint 积分开始位置，小于0时不传
     * @param endPoint 积分结束位置，小于0时不传
     * @param page 页码
     * @param size 每页展示数量
     */
    public static void queryExchangeGifts(String storeId, int startPoint, int endPoint, int page, int size,
                                          e_2<s<ArrayList<ExchangeGift>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            // activityId, prizeGroupId and channelType are fixed at 1 for every call.
            param.put("activityId", 1); // 固定写1
            param.put("prizeGroupId", 1); // 固定写1
            param.put("channelType", 1); // 固定写1
            param.put("storeId", storeId);
            // A negative point bound means "not set": -1 drops the key, while 0 is still sent as a
            // real lower or upper bound.
            if (0 <= startPoint) {
                param.put("startPoint", startPoint);
            }
            if (0 <= endPoint) {
                param.put("endPoint", endPoint);
            }
            param.put("page", page);
            param.put("size", size);
            // Results are ordered by prize_used descending.
            param.put("orderBy", "s.prize_used desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<ArrayList<ExchangeGift>>> result = ApiClient.getInstance().getApiService().queryExchangeGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 提交收件人地址
     *
     * @param awardRecordId 中奖记录id
     * @param provinceId  收件人地址ID(省份)
     * @param cityId 收件人地址ID(城市)
     * @param countyId 收件人地址ID(区县)
     * @param street 收件人地址(街道)
     * @param receiverName 收件人姓名
     * @param receiverPhone 收件人电话
     */
    public static void submitAwardAddress(String awardRecordId, String provinceId, String cityId, String countyId, String street, String receiverName, String receiverPhone,
                                          e_2<s<BaseResponse>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            // The ids arrive as strings and are parsed here. A null or non-numeric value throws
            // NumberFormatException, which the JSONException catch below does not handle, so the
            // caller gets the exception and no request is sent.
            param.put("awardRecordId", Long.valueOf(awardRecordId));
            param.put("provinceId", Integer.valueOf(provinceId));
            param.put("cityId", Integer.valueOf(cityId));
            param.put("countyId", Integer.valueOf(countyId));
            param.put("street", street);
            param.put("receiverName", receiverName);
            param.put("receiverPhone", receiverPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<BaseResponse>> result = ApiClient.getInstance().getApiService().submitAwardAddress(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 活动奖励明细
     *
     * @param memberId 用户ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public static void queryActPrizeDetails(long memberId, String startTime, String endTime,
                                            e_2<s<ArrayList<MemberActDetailCondition>>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            if (-1L < memberId) {
                param.put("memberId", memberId);
            }
            param.put("viewName", "app_dw_act_prize_detail_query_condition");

            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();
            if (!TextUtils.isEmpty(startTime)) {
                JSONObject rule = new JSONObject();
                rule.put("value", startTime);
                rule.put("operate", "greaterorequal");
                rule.put("field", "e.create_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(endTime)) {
                JSONObject rule = new JSONObject();
                // Only the end date is widened to 23:59:59 so the last day counts; startTime is
                // sent as given, so a bare date compares from midnight.
                rule.put("value", endTime + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "e.create_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }

            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);

            JSONObject orderDetail = new JSONObject();
            orderDetail.put("orderKey", "e.create_time");
            // Rule "2" on create_time is the opposite direction of the rule "1" used elsewhere.
            orderDetail.put("rule", "2");
            JSONArray ordersArray = new JSONArray();
            ordersArray.put(orderDetail);
            param.put("orders", ordersArray);

            // Always fetches one page of up to 999 rows; anything past that is not returned.
            param.put("pageNum", 1);
            param.put("pageSize", 999);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<ArrayList<MemberActDetailCondition>>> result = ApiClient.getInstance().getApiService().queryActPrizeDetails(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 收货地址提交
     *
     * @param detailId 明细id
     * @param addressFields 依次为：姓名、电话、省、市、区、收货地址、验证码
     */
    public static void submitAddressDetail(long detailId, ArrayList<String> addressFields,
                                           e_2<s<BaseResponse>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("detailId", detailId);

            // addressFields must hold at least 7 entries in the order name, phone, province, city,
            // county, address, code; fewer throws IndexOutOfBoundsException before any request.
            // Unlike submitAwardAddress, the region ids are sent here as strings.
            param.put("name", addressFields.get(0));
            param.put("phone", addressFields.get(1));
            param.put("provinceId", addressFields.get(2));
            param.put("cityId", addressFields.get(3));
            param.put("countyId", addressFields.get(4));
            param.put("receiverSimpleAddress", addressFields.get(5));
            param.put("validateCode", addressFields.get(6));
            // The application tag is fixed for every call.
            param.put("application", "YYGJ_APP");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<BaseResponse>> result = ApiClient.getInstance().getApiService().submitAddressDetail(UrlConfig.getReceiverInfoUrl(), requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 查询优惠券状态
     * @param antifakeCode 防伪码
     * @param memberId 会员ID
     */
    public static void queryCouponStatus(String antifakeCode, long memberId, e_2<s<MatchRuleByFwInfo>> observer, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("groupCode", "sys_coupon_status");
            // Both antifakeCode and memberId are optional: an empty code, or a memberId of 0 or
            // less, leaves that key out. Note that 0 is dropped here, while other methods in this
            // class keep it.
            if (!TextUtils.isEmpty(antifakeCode)) {
                param.put("antifakeCode", antifakeCode);
            }
            if (0 < memberId) {
                param.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 requestBody = d0.a(x.b("application/json; charset=utf-8"), param.toString());
        b0<s<MatchRuleByFwInfo>> result = ApiClient.getInstance().getApiService().queryCouponStatus(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

}
