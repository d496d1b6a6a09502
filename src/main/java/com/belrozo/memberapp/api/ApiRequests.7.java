package com.belrozo.memberapp.api;

import android.text.TextUtils;
import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.CareDetail;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.ExperienceDetail;
import com.belrozo.memberapp.net.domian.IntegralDetail;
import com.belrozo.memberapp.net.domian.IntegralRecord;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.net.domian.StatisMemInfo;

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
 * Builds JSON request bodies for the member-app endpoints and hands each resulting observable to
 * ApiClient under a tag. Every method returns at once; the result arrives through the listener.
 */
public class ApiRequests {

    public static void submitVerifyResult(long id, long verifyMemberId, String verifyMemberPhone, String verifyMemberName,
                         String verifyMemo, int status, final e_2<s<CommResult>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("verifyMemberId", verifyMemberId);
            params.put("verifyMemberPhone", verifyMemberPhone);
            params.put("verifyMemberName", verifyMemberName);
            params.put("verifyMemo", verifyMemo);
            params.put("status", status);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // This media type and this body construction are repeated in every method; the server
        // expects a JSON body encoded as UTF-8.
        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<CommResult>> observable = ApiClient.getInstance().getApiService().submitVerifyResult(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void submitRedeemOrder(String orderHeaderNo, String storeNo, String refMobileNo, String actCode, String actId,
                         String redeemType, String provinceId, String cityId, String countyId, String receiverName,
                         String receiverAddr, String receiverPhone, String receiverComment, String socialNo, String storeHouseCode,
                         String srcOrderHeaderNo, final e_2<s<Object>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            // Null or empty arguments leave their key out entirely rather than being sent as empty
            // strings.
            if (!TextUtils.isEmpty(orderHeaderNo))
                params.put("orderHeaderNo", orderHeaderNo);
            if (!TextUtils.isEmpty(storeNo))
                params.put("storeNo", storeNo);
            if (!TextUtils.isEmpty(refMobileNo))
                params.put("refMobileNo", refMobileNo);
            if (!TextUtils.isEmpty(actCode))
                params.put("actCode", actCode);
            if (!TextUtils.isEmpty(actId))
                params.put("actId", actId);
            if (!TextUtils.isEmpty(redeemType))
                params.put("redeemType", redeemType);

            if (!TextUtils.isEmpty(provinceId))
                params.put("provinceId", provinceId);
            if (!TextUtils.isEmpty(cityId))
                params.put("cityId", cityId);
            if (!TextUtils.isEmpty(countyId))
                params.put("countyId", countyId);

            if (!TextUtils.isEmpty(receiverName))
                params.put("receiverName", receiverName);
            if (!TextUtils.isEmpty(receiverAddr))
                params.put("receiverAddr", receiverAddr);
            if (!TextUtils.isEmpty(receiverPhone))
                params.put("receiverPhone", receiverPhone);
            // The JSON key is plural ("receiverComments") while the parameter name is singular;
            // the key is what the server receives.
            if (!TextUtils.isEmpty(receiverComment))
                params.put("receiverComments", receiverComment);
            if (!TextUtils.isEmpty(socialNo))
                params.put("socialNo", socialNo);
            if (!TextUtils.isEmpty(storeHouseCode))
                params.put("storeHouseCode", storeHouseCode);

            if (!TextUtils.isEmpty(srcOrderHeaderNo))
                params.put("sourceOrderNo", srcOrderHeaderNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<Object>> observable = ApiClient.getInstance().getApiService().submitRedeemOrder(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void newCloudCall(String callStaffPhone, String calledStaffPhone, String customerId, String customerCode, String owningAsesInfoId, int type, String param, final e_2<s<CloudCall>> listener, String tag) {

        // Unlike the other requests, the cloud-call requests pass a full URL built from the
        // cloud-call base plus a fixed path, and send their fields as separate arguments rather
        // than as a JSON body.
        b0<s<CloudCall>> observable = ApiClient.getInstance().getApiService().newCloudCall(UrlConfig.getCloudCallHead() + "app/cloudcallring/newRongLianCloudCall", callStaffPhone, calledStaffPhone, customerId, customerCode, owningAsesInfoId, type, param);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * Same as newCloudCall, but it calls a different path and takes param as an int instead of a
     * String.
     */
    public static void cloudCall(String callStaffPhone, String calledStaffPhone, String customerId, String customerCode, String owningAsesInfoId, int type, int param, final e_2<s<CloudCall>> listener, String tag) {

        b0<s<CloudCall>> observable = ApiClient.getInstance().getApiService().cloudCall(UrlConfig.getCloudCallHead() + "app/cloudcallring/rongLianCloudCall", callStaffPhone, calledStaffPhone, customerId, customerCode, owningAsesInfoId, type, param);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryCareDetails(long clerkId, String startTime, String endTime, String consumerMobile, String careType,
                         String orgNo, String orgId, boolean isChainManager, boolean isPostChildOrgId,
                         int pageNum, int pageSize, final e_2<s<ArrayList<CareDetail>>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            // A negative clerkId means "no clerk filter" and leaves the key out; zero is still
            // sent.
            if (-1 < clerkId)
                params.put("clerkId", clerkId);

            if (!TextUtils.isEmpty(startTime))
                params.put("startDate", startTime);

            if (!TextUtils.isEmpty(endTime))
                params.put("endDate", endTime);

            if (!TextUtils.isEmpty(consumerMobile))
                params.put("consumerPhone", consumerMobile);

            // careType is put even when null or empty. JSONObject.put with a null value removes
            // the key, so a null careType leaves the field out of the body.
            params.put("careType", careType);

            if (!TextUtils.isEmpty(orgNo)) {
                params.put("orgNo", orgNo);
            }

            if (!TextUtils.isEmpty(orgId)) {
                params.put("orgId", orgId);
            }

            // The two boolean flags and the paging values are always sent, whatever the filters
            // are.
            params.put("isChainManager", isChainManager);
            params.put("isPostChildOrgId", isPostChildOrgId);

            params.put("page", pageNum);
            params.put("limit", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<CareDetail>>> observable = ApiClient.getInstance().getApiService().queryCareDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryExperienceDetails(String orgId, String orgNo, String consumerMobile, boolean isChainManager,
                         boolean isPostChildOrgId, String startTime, String endTime, String projectIds,
                         int pageNum, int pageSize, final e_2<s<ArrayList<ExperienceDetail>>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orgId)) {
                params.put("orgId", orgId);
            }

            if (!TextUtils.isEmpty(orgNo)) {
                params.put("orgNo", orgNo);
            }

            if (!TextUtils.isEmpty(consumerMobile))
                params.put("consumerPhone", consumerMobile);

            params.put("isChainManager", isChainManager);
            params.put("isPostChildOrgId", isPostChildOrgId);

            if (!TextUtils.isEmpty(startTime))
                params.put("startDate", startTime);

            if (!TextUtils.isEmpty(endTime))
                params.put("endDate", endTime);

            if (!TextUtils.isEmpty(projectIds)) {
                params.put("projectIds", projectIds);
            }

            params.put("page", pageNum);
            params.put("limit", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<ExperienceDetail>>> observable = ApiClient.getInstance().getApiService().queryExperienceDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryIntegralRecords(long memberId, long childMemberId, String consumerMobile, String startTime, String endTime,
                         int pageNum, int pageSize, final e_2<s<ArrayList<IntegralRecord>>> listener, String tag){

        JSONObject params = new JSONObject();
        try {
            // -1 or any lower value leaves memberId out of the body. The same check is used by
            // every query below.
            if(-1<memberId){
                params.put("memberId", memberId);
            }

            params.put("viewName","app_pg_integral_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(consumerMobile)) {
                JSONObject member = new JSONObject();
                member.put("value",consumerMobile);
                member.put("operate", "equal");
                member.put("field", "b.mobile_phone");
                member.put("type", "String");

                rules.put(member);
            }

            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                // The day is widened to a timestamp so the comparison starts at midnight, e.g.
                // "2020-01-01" becomes "2020-01-01 00:00:00". It assumes startTime is a bare date.
                start.put("value",startTime+" 00:00:00");
                start.put("operate", "greaterorequal");
                start.put("field", "poi.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject end = new JSONObject();
                // Makes the end bound cover the whole last day by using its final second.
                end.put("value",endTime+" 23:59:59");
                end.put("operate", "lessorequal");
                end.put("field", "poi.create_time");
                end.put("type", "String");
                rules.put(end);
            }

            // Only positive ids filter by child member, so both 0 and negative values mean "no
            // filter". This differs from memberId above, where 0 is sent.
            if (0<childMemberId) {
                JSONObject child = new JSONObject();
                child.put("value",childMemberId);
                child.put("operate", "equal");
                child.put("field", "poi.member_id");
                child.put("type", "int");
                rules.put(child);
            }

            // All rules are combined with "and". An empty rules array is still sent when no filter
            // is given.
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "poi.create_time");
            // Results are sorted by create_time using rule "2". That value is passed as it is and
            // its meaning is set by the server.
            order.put("rule", "2");

            JSONArray orders = new JSONArray();
            orders.put(order);

            params.put("orders", orders);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<IntegralRecord>>> observable = ApiClient.getInstance().getApiService().queryIntegralRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryIntegralDetail(long memberId, String mobile, String startTime, String endTime, int excludedStatus, String storeNo,
                         int pageNum, int pageSize, final e_2<s<ArrayList<IntegralDetail>>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }

            params.put("viewName","queryIntegralDetail");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(mobile)) {
                JSONObject member = new JSONObject();
                member.put("value",mobile);
                member.put("operate", "equal");
                member.put("field", "b.mobile_phone");
                member.put("type", "String");

                rules.put(member);
            }

            {
                JSONObject start = new JSONObject();
                // No emptiness check here, unlike the other date filters: a null startTime is sent
                // as "null 00:00:00" and an empty one as " 00:00:00", so callers must always pass
                // a date.
                start.put("value",startTime+" 00:00:00");
                start.put("operate", "greaterorequal");
                start.put("field", "create_time");
                start.put("type", "String");
                rules.put(start);
            }

            {
                JSONObject end = new JSONObject();
                // Same as the start bound: endTime is always appended to and always sent, so it
                // must be a real date. The suffix makes the bound cover the whole last day, e.g.
                // "2020-01-31" becomes "2020-01-31 23:59:59".
                end.put("value",endTime+" 23:59:59");
                end.put("operate", "lessorequal");
                end.put("field", "create_time");
                end.put("type", "String");
                rules.put(end);
            }

            // Records with the given status are left out
            {
                JSONObject end = new JSONObject();
                end.put("value",excludedStatus);
                end.put("operate", "notequal");
                end.put("field", "status");
                // This rule uses "Int" while queryIntegralRecords uses "int" for its numeric rule;
                // keep each spelling as it is, since the server reads these strings.
                end.put("type", "Int");
                rules.put(end);
            }

            if (!TextUtils.isEmpty(storeNo)) {
                JSONObject store = new JSONObject();
                store.put("value",storeNo);
                store.put("operate", "equal");
                store.put("field", "store_id");
                store.put("type", "String");
                rules.put(store);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "create_time");
            order.put("rule", "2");

            JSONArray orders = new JSONArray();
            orders.put(order);

            params.put("orders", orders);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<IntegralDetail>>> observable = ApiClient.getInstance().getApiService().queryIntegralDetail(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryStoreIntegralRecords(long memberId, String startTime, String endTime, boolean onlyMyself,
                         int pageNum, int pageSize, final e_2<s<ArrayList<IntegralRecord>>> listener,  String tag){
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }

            params.put("viewName","app_dw_integral_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                start.put("value",startTime+" 00:00:00");
                start.put("operate", "greaterorequal");
                start.put("field", "poi.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject end = new JSONObject();
                end.put("value",endTime+" 23:59:59");
                end.put("operate", "lessorequal");
                end.put("field", "poi.create_time");
                end.put("type", "String");
                rules.put(end);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "poi.create_time");
            order.put("rule", "2");

            JSONArray orders = new JSONArray();
            orders.put(order);

            params.put("orders", orders);

            // onlyMyself is nested under "params" rather than placed in filterGroup, so it is not
            // one of the and-combined rules.
            JSONObject paramItem = new JSONObject();
            paramItem.put("onlyMyself",onlyMyself);
            params.put("params", paramItem);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<IntegralRecord>>> observable = ApiClient.getInstance().getApiService().queryStoreIntegralRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryRedeemOrders(long memberId, String mobile, String startTime, String endTime, String orderId,
                         String orderState, String channelType, int pageNum, int pageSize, final e_2<s<ArrayList<MemberOrder>>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }
            params.put("viewName", "queryRedeemOrders");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(mobile)) {
                JSONObject member = new JSONObject();
                member.put("field", "bm1.mobile_phone");
                member.put("value", mobile);
                member.put("operate", "equal");
                member.put("type", "String");

                rules.put(member);
            }

            {
                JSONObject member = new JSONObject();
                // Always limits results to member orders. This rule and the ones without "type"
                // below leave that key out, unlike the other queries.
                member.put("field", "mem_type");
                member.put("operate", "equal");
                member.put("value", "MEMBER");

                rules.put(member);
            }

            if (!TextUtils.isEmpty(orderId)) {
                JSONObject member = new JSONObject();
                member.put("field", "order_no");
                member.put("operate", "equal");
                member.put("value", orderId);

                rules.put(member);
            }


            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                start.put("field", "create_time");
                start.put("operate", "greaterorequal");
                // startTime and endTime are passed through unchanged in this query, so callers
                // must supply the full bound, including any time part, themselves.
                start.put("value", startTime);

                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject end = new JSONObject();
                end.put("field", "create_time");
                end.put("operate", "lessorequal");
                end.put("value", endTime);

                rules.put(end);
            }

            if (!TextUtils.isEmpty(orderState)) {
                JSONObject order = new JSONObject();
                order.put("field", "order_state");
                order.put("operate", "equal");
                order.put("value", orderState);

                rules.put(order);
            }

            if (!TextUtils.isEmpty(channelType)) {
                JSONObject channel = new JSONObject();
                channel.put("field", "channel_type");
                channel.put("operate", "equal");
                channel.put("value", channelType);

                rules.put(channel);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<MemberOrder>>> observable = ApiClient.getInstance().getApiService().queryRedeemOrders(body);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryRedeemRecords(long memberId, String mobile, String orderType, String startTime, String endTime,
                         int pageNum, int pageSize, final e_2<s<ArrayList<MemberOrder>>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }
            params.put("viewName", "app_pg_redeem_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            {
                JSONObject member = new JSONObject();
                member.put("value", "MEMBER");
                member.put("operate", "equal");
                member.put("type", "String");
                member.put("field", "mem_type");

                rules.put(member);
            }

            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                // The start date is sent without a time suffix while the end date gets "
                // 23:59:59"; with string comparison a bare date still sorts before every time on
                // that day, so the range begins at midnight.
                start.put("value",startTime);
                start.put("operate", "greaterorequal");
                start.put("field", "h.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject start = new JSONObject();
                start.put("value",endTime+" 23:59:59");
                start.put("operate", "lessorequal");
                start.put("field", "h.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            // "NORMAL" orders are everything but discount activities
            if (!TextUtils.isEmpty(orderType)) {
                JSONObject order = new JSONObject();
                order.put("value", "DISCOUNT");
                // Any value other than "NORMAL", not just "DISCOUNT", selects only discount
                // activities. equals is called on orderType, which the emptiness check above has
                // already proven non-null.
                if (orderType.equals("NORMAL")) {
                    order.put("operate", "notequal");
                } else {
                    order.put("operate", "equal");
                }
                order.put("field", "act.activity_type");
                order.put("type", "String");

                rules.put(order);
            }

            if (!TextUtils.isEmpty(mobile)) {
                JSONObject order = new JSONObject();
                order.put("field", "bm1.mobile_phone");
                order.put("value", mobile);
                order.put("operate", "equal");
                order.put("type", "String");

                rules.put(order);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONArray orders = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "h.create_time");
            // The sort rule is the number 2 here but the string "2" in the other queries;
            // JSONObject keeps that type, so the two bodies differ on the wire.
            order.put("rule", 2);

            orders.put(order);

            params.put("orders", orders);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<ArrayList<MemberOrder>>> observable = ApiClient.getInstance().getApiService().queryRedeemRecords(body);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * The caller's string is sent as it is, with no check that it is valid JSON.
     */
    public static void postRawJson(String json, final e_2<s<Object>> listener, String tag) {
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json);
        b0<s<Object>> observable = ApiClient.getInstance().getApiService().postRawJson(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryLocalRedeemOrders(long memberId, String storeNo, long refMemberId, String[] barcodes, String antifakecode,
                         final e_2<s<ArrayList<LocalRedeemOrder>>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if (-1 < memberId)
                params.put("orderMemberId", memberId);

            // storeNo is sent under the key "storeId".
            if (!TextUtils.isEmpty(storeNo))
                params.put("storeId", storeNo);

            if (-1 < refMemberId)
                params.put("refMemberId", refMemberId);

            // A null or empty array leaves "inputBarcodes" out. Elements are copied in order, and
            // null elements are put as they stand.
            if (barcodes != null && barcodes.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < barcodes.length; i++) {
                    jsonArray.put(barcodes[i]);
                }

                params.put("inputBarcodes", jsonArray);
            }

            if(!TextUtils.isEmpty(antifakecode))
                params.put("antifakecode", antifakecode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());
        b0<s<ArrayList<LocalRedeemOrder>>> observable = ApiClient.getInstance().getApiService().queryLocalRedeemOrders(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void queryMemberStatistics(long memberId, long clerkId, String orgId, String startDay, String endDay,
                         final e_2<s<StatisMemInfo>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }
            params.put("viewName", "queryMyMemberTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(orgId)) {
                JSONObject org = new JSONObject();
                org.put("value", orgId);
                org.put("operate", "equal");
                org.put("field", "o.org_id");
                org.put("type", "String");
                rules.put(org);
            }

            if (!TextUtils.isEmpty(startDay)) {
                JSONObject start = new JSONObject();
                start.put("value", startDay);
                start.put("operate", "greaterorequal");
                start.put("field", "day");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endDay)) {
                JSONObject end = new JSONObject();
                end.put("value", endDay);
                end.put("operate", "lessorequal");
                end.put("field", "day");
                end.put("type", "String");
                rules.put(end);
            }

            // Positive ids only, as for childMemberId. The value is a long but the rule declares
            // type "String".
            if (0<clerkId) {
                JSONObject clerk = new JSONObject();
                clerk.put("value", clerkId);
                clerk.put("operate", "equal");
                clerk.put("field", "clerk_id");
                clerk.put("type", "String");
                rules.put(clerk);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            // Asks for a single record; the listener is typed with one StatisMemInfo rather than a
            // list.
            params.put("single", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        d0 body = d0.a(x.b("application/json; charset=utf-8"), params.toString());

        b0<s<StatisMemInfo>> observable = ApiClient.getInstance().getApiService().queryMemberStatistics(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }
}
