// Stands in for the app's servers, which cannot be had: the scrmv2 API of ApiService/MemberApiService, the
// YYJ/YYGJ ".byhealth" services, mkt/say, the portal, cloud-call and upload hosts that config.UrlConfig names.
// A JDK HTTP server on 127.0.0.1 (an ephemeral port). State lives in named in-memory tables seeded from
// backend-data.json beside this file; reads filter and page the stored rows, writes change them.
// Replies are the JSON of the app's own net/domian beans (rows pass through the bean with Gson); errors are
// HTTP statuses with BaseResponse's code and message, and a missing or unknown token gets 401.
// Run: set UrlConfig.SERVER_PROPERTY ("memberapp.server") to start()'s URL, or ensureStarted() does both.
package com.belrozo.memberapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class LocalBackend {

    /** The seed file; the setting memberapp.backend.data names another. */
    public static final String DATA = "stubs/com/belrozo/memberapp/backend/backend-data.json";
    private static final String PAGES = "stubs/com/belrozo/memberapp/backend/pages/";
    private static final String BEANS = "com.belrozo.memberapp.net.domian.";
    private static final Set<String> PAGING = new HashSet<>(java.util.Arrays.asList("pageNum", "page", "pageNo",
            "currentPage", "pageSize", "limit", "itemCount", "showCount", "size", "itemSize"));

    /** A route's work: returns the reply (a JsonElement, a bean or a byte[]). */
    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** One request: its query, form or JSON fields in one object, the caller's staff row, the reply headers. */
    static final class Call {
        final String path;
        final JsonObject in = new JsonObject();
        final Map<String, String> headers = new HashMap<>();
        JsonObject staff;
        byte[] raw;

        Call(String path) {
            this.path = path;
        }

        String param(String key) {
            JsonElement e = in.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** A refusal: the HTTP status and the message of a BaseResponse. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** commonQueryWithPower viewName -> table, or a counted view: "#ranking", "#memberTotals", "#totals:<key>", "#orderItems". */
    private final Map<String, String> views = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    /** The older version's routes, without the token check: "service" dispatches on the form field m to these by m; ESB paths are looked up here by path. Filled by OldRoutes. */
    private final Map<String, Handler> oldRoutes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    /** The files the seed names ("files/<name>"), served as plain placeholder pictures. */
    private final Set<String> seedFiles = new HashSet<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 100000;
    private HttpServer server;
    private static LocalBackend running;
    String baseUrl;

    /** Starts the server on 127.0.0.1 and returns its base URL (ending in "/"). */
    public String start() throws IOException {
        load();
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** One server for the whole run (ApiClient keeps its first base URL): unless the setting names a server, starts one and sets it; a later call puts the seed back (each test starts from it). */
    public static synchronized String ensureStarted() throws IOException {
        if (System.getProperty("memberapp.server") == null) {
            running = new LocalBackend();
            System.setProperty("memberapp.server", running.start());
        } else if (running != null) {
            running.load();
        }
        return System.getProperty("memberapp.server");
    }

    public static void main(String[] args) throws IOException {
        System.out.println("LocalBackend at " + new LocalBackend().start());
    }

    private void load() throws IOException {
        String file = System.getProperty("memberapp.backend.data", DATA);
        JsonObject data;
        for (List<JsonObject> rows : tables.values()) rows.clear();
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("views").entrySet()) {
            views.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
        table("addresses").forEach(this::placeAddress);
        java.util.regex.Matcher named = java.util.regex.Pattern.compile("\"files/([^\"]+)\"").matcher(data.toString());
        while (named.find()) seedFiles.add(named.group(1));
        table("permissions").addAll(table("interactionPermissions"));
    }

    // ---- routes -------------------------------------------------------------------------------

    private void routes() {
        String S = "scrmv2/", Y = "scrmv2/yygj/service/", E = "scrmv2/employee/", D = "scrmv2/deliveryaddress/";
        // logins, the caller, permissions, stores and staff (the start path)
        open(S + "auth/employee/loginByPhonePwd", c -> login(c, "password"));
        open(S + "auth/employee/loginByPhoneValidateCode", c -> login(c, "validateCode"));
        open(S + "message/sendValidateCode " + S + "auth/consumer/sendPwd", this::sendCode);
        open(Y + "sendPhoneCode " + S + "auth/employee/sendPwd", this::sendPassword);
        open(S + "message/checkValidateCode " + Y + "verifySmsCode", c -> checkCode(c, c.param("validateCode")));
        open(S + "auth/employee/register", this::register);
        open(S + "auth/consumer/loginByPhonePwd", c -> { JsonObject m = first(keyed("members", c, "phone=mobilePhone"), "会员");
            if (c.param("password") == null || !c.param("password").equals(text(m, "password"))) throw new Refusal(400, "账号或密码错误");
            return shape(m, "Consumer"); });
        open("scrmv2/yygj/mySpace/getVersion", one("versions", "AppVersion", "terminal"));
        route("app/banner/authAppBanner.byhealth", c -> { JsonObject o = first(table("startPageAds"), "startPageAds").deepCopy();
            o.addProperty("street", baseUrl + text(o, "street"));
            return shape(o, "com.belrozo.memberapp.domian.UserDetail"); });
        route(S + "auth/permission/getUserFunctionPermissions", this::permissions);
        route(E + "findEmployeeById", c -> account(first(find("staff", c, "memberId"), "staff")));
        route(Y + "queryClerks", list("staff", "ClerkInfo", "orgId", "storeId=orgId"));
        route(E + "findEmployeeByOrg", list("staff", "ClerkInfo", "orgId", "orgNo"));
        route(Y + "createMember " + E + "createEmployee", this::addStaff);
        route(Y + "updateMemberInfo " + E + "updateEmployee " + E + "bindEmployeeRole " + E + "jobChangeBySelf "
                + Y + "updateSupermarketManagerPermission", update("staff", "Account", "memberId"));
        route(E + "setStateNormal", set("staff", "memberId", "status", "1"));
        route(E + "setStateStop", set("staff", "memberId", "status", "2"));
        route(E + "setStateCancel", set("staff", "memberId", "status", "3"));
        route(S + "auth/employee/updatePwd " + Y + "updatePassword", this::changePassword);
        // stores and regions
        route(S + "organization/findOrganizationLikeNameOrNo " + Y + "searchChainStores "
                + Y + "getNearestStoreList", list("stores", "StoreInfo", "searchKey~orgName|orgNo", "keyword~orgName|orgNo", "orgName~orgName|orgNo"));
        route(Y + "attendance/getNearStoreDistance", one("stores", "NearestStoreInfo", "orgId"));
        route(S + "organization/updateOrganizationAddress " + Y + "orgLocation", update("stores", "StoreInfo", "orgId"));
        route("app/store/getStoreInfo.byhealth", object(one("stores", "StoreBody", "orgId")));
        route("app/store/getStoreRedeemInfo.byhealth", object(one("stores", "StoreBody", "couponCode=orgNo"))); // the app sends the store number as couponCode
        route("app/store/searchStore.byhealth", listBody(list("stores", "com.belrozo.memberapp.domian.StoreSearchItem", "searchVal~orgName|orgNo")));
        route(S + "addresslib/findAddrList " + Y + "getRegionInfo", one("regions", "RegionInfo"));
        // members (consumers), their tags, calls and SMS templates
        route(S + "consumer/findConsumerMemberByPhone " + S + "giftshop/localRedeemMemberVerify", one("members", "MyMemberInfo", "mobilePhone"));
        route(S + "consumer/findConsumerMemberById", one("members", "Consumer", "memberId"));
        route(S + "consumer/getConsumerBehaviorByMemberId " + Y + "queryMyMemberInfo ", one("members", "MyMemberInfo", "memberId"));
        route(S + "auth/consumer/register", add("members", "Account", "mobilePhone"));
        route(S + "consumer/updateConsumerMember " + S + "fucode/claimFuCodeMember", update("members", null, "memberId"));
        route(Y + "searchMembers", list("members", "MyMemberInfo", "keyword~memberName|mobilePhone"));
        route("app/cloudcallring/saveCallResults app/cloudcallring/updateContact", withBody(add("calls", null)));
        route(Y + "getSmsTemplates " + Y + "listSmsCustomTempt", list("templates", "AccurateTouchUpSmsTemplate"));
        route(Y + "getSmsTemplate", list("templates", "AccurateTouchUpSmsTemplate", "templateId=type"));
        route(S + "message/getRepurchaseSmsContent", one("templates", "SmsTempInfo"));
        // addresses
        route(D + "findDeliveryAddressListByMemberId", list("addresses", "MemberAddress", "memberId"));
        route("app/address/findVipPostAddrList.byhealth", listBody(list("addresses", "MemberAddress", "vipId=memberId")));
        route(D + "createDeliveryAddress ", add("addresses", "MemberAddress"));
        route("app/address/submitReceiverInfo.byhealth", add("addresses", "BaseResponse"));
        route(D + "updateDeliveryAddress " + Y + "editDeliveryAddress", update("addresses", "MemberAddress", "deliveryAddressId"));
        route(D + "deleteDeliveryAddressById", delete("addresses", "deliveryAddressId"));
        route(D + "setDefault", this::setDefaultAddress);
        // products, scans and points
        route(S + "antifakecode/antifakecodeIntegral", this::scan);
        route(S + "antifakecode/getAntifakecodeInfoForMG", one("codes", "AntifakecodeInfo", "antifakecode"));
        route(S + "coupons/checkAntifakeCodeInfo", one("codes", "CheckAntifakeCodeInfo", "secCode=antifakecode", "antifakecode"));
        route(S + "product/findProductByProductId", one("products", "Product", "productId"));
        route(S + "product/findProductListByBarcode", list("products", "Product", "barcode"));
        route("app/product/findProductByBarcode.byhealth", one("products", "Product", "barcode"));
        route(S + "product/findAllProducts " + Y + "getProductList", list("products", "Product"));
        route("app/product/getProdLineList.byhealth", listBody(list("productLines", "ProductTypeListItem")));
        route(Y + "getPointsRecords " + Y + "queryStoreIntegralRecords", list("points", "IntegralRecord", "mobile=mobilePhone", "storeId"));
        route("app/storedetails/storeAccruePoints.byhealth", listBody(list("points", "StoreAccountDetailsListItem", "storeCode=storeId")));
        // gifts, redemption, orders
        route(Y + "queryExchangeGifts " + Y + "queryRedeemableGifts " + S + "giftshop/queryDiscountRedeemPrizeList "
                + S + "giftshop/queryGiftShopPrizeList " + S + "giftshop/discountRedeemMemberVerify", list("gifts", "ExchangeGift", "activityId"));
        route(S + "giftshop/createRedeemOrder", this::redeem);
        route(Y + "queryRedeemOrders " + Y + "queryRedeemRecords", list("orders", "MemberOrder", "mobile=mobilePhone", "orderId=orderNo"));
        route(S + "awardactivity/getLotteryOrderById", one("awardRecords", "MemberOrder", "orderId"));
        route(S + "gift/editOrder", update("orders", "MemberOrder", "id"));
        route(S + "gift/verifyGiftCode", one("verifyCodes", "CancellationAfterVerificationInfo", "code"));
        route(S + "giftshop/checkCoupon " + S + "giftshop/verifyGiftAntifakecode", one("codes", "CommResult", "antifakecode"));
        route("app/gift/queryGiftList.byhealth", listBody(list("gifts", "StoreExchangeCar", "giftName~prizeName")));
        route("app/store/findGiftList.byhealth", listBody(list("gifts", "GiveBackProductItem")));
        route("app/pointsredeem/storePointsRedeem.byhealth", object(add("orders", null)));
        route(S + "giftshop/authFlag", one("authFlags", "VerifyAuthFlag", "phone"));
        // the index screens
        route(S + "giftshop/createLocalRedeemOrder", this::localRedeem);
        // coupons
        route(S + "coupons/queryUsableCoupons", c -> field("couponsInfo", (JsonElement) list("coupons", "UsableCoupon", "phone=mobilePhone").handle(c)));
        route(S + "coupons/getCouponsSendEntityInfo " + S + "coupons/checkCouponsMeetLimit", one("coupons", null, "couponsSerialNo"));
        route(S + "coupons/createMemberUseCouponsRecord " + S + "coupons/memberUseCoupon " + Y + "redeemCouponIntegrals",
                set("coupons", "couponsSerialNo", "useStatus", "1"));
        // tasks, sign-in, activities
        route(S + "liteactivity/task/getClerkAvailableTaskListV2", list("tasks", "DailyTaskInfo"));
        route(Y + "getTaskTypes " + S + "liteactivity/taskCenter/findEventTypes", list("taskTypes", "TaskTypeInfo"));
        route(S + "liteactivity/taskCenter/triggerEvent " + S + "liteactivity/taskCenter/takeAwardPrize " + Y + "submitTaskJump "
                + Y + "submitActivityAction " + Y + "reportMemberEvent", add("events", "BaseResponse"));
        route(Y + "getTodaySignInRecord " + Y + "attendance/intradayClockLog", this::todayClockLog);
        route(S + "liteactivity/sign/saveTaskSign", add("signs", "SignActSignResult"));
        route(S + "liteactivity/sign/getAppSignActivity", one("signActs", "SignActInfo"));
        Handler activities = list("activities", "MemberActivity");
        route(Y + "getMemberActivities", c -> c.raw.length == 0 ? activities.handle(c) : listBody(activities).handle(c)); // the POST (with a body) reads a list body
        route(Y + "member/activity " + Y + "clerk/activity", activities);
        route(S + "liteactivity/externalActivity/getActivityList", listBody(list("activities", "MemberActivity")));
        // rankings, counted from the points ledger
        route(Y + "getServiceStarRank " + Y + "getServiceStarRankList " + Y + "getQuarterDetailRank " + Y + "getHistoryRank",
                c -> shape(page(ranking(), c), "ServiceStarRankDetail"));
        route(Y + "getServiceStarInfo " + Y + "queryServiceStars " + Y + "GetQuarterRanking " + Y + "getMonthRankingByType",
                c -> board(c, "ServiceStarInfo", "personalRank", "monthRankList", "quarterRankList"));
        route(Y + "getRepurchaseList " + Y + "queryRepurchaseList " + Y + "getRecordMonthRanking " + Y + "getRecordQuarterRanking",
                c -> board(c, "RepurchaseList", "personalRank", "monthRanking", "quarterRanking"));
        route(Y + "getRuleText " + Y + "getRecordRuleText", one("rules", "ServiceStarRule", "type"));
        route(Y + "getMyMedal " + Y + "getUserMedals " + Y + "showUserMedals", this::medals);
        // performance: the points ledger summed per clerk, store, product series or day
        route(Y + "getMonthClerkTotal", totals("clerkId", "AchInfo"));
        route(Y + "getMonthStoreAchievements " + Y + "queryRecentStoreTotal", totals("storeId", "AchInfo"));
        route(Y + "getDealerMonthlyTotal " + Y + "queryMonthDealerTotal " + Y + "queryMonthlyStoreTotals", totals("day", "AchChartInfo"));
        route(Y + "getMonthDealerHotSellProducts " + Y + "getMonthStoreHotSellProducts", totals("seriesName", "HotSellCategory"));
        // lotteries, red packets, prizes, rewards, care and experience records, protocol
        route(S + "liteactivity/combineTask/getActLotteryCombineTaskDetail", one("lotteries", "DailyLotteryInfo"));
        route(S + "liteactivity/combineTask/triggerActLotteryCombineTask " + Y + "addLikeCount " + S + "actPrizeDetail/confirmLocalReceive "
                + Y + "submitAwardAddress " + S + "marketing/ranking/saveReceiveAddress " + Y + "sendPrizes", add("events", "BaseResponse"));
        route(Y + "receiveGift " + Y + "submitTakeRecord", add("events", "CommResult"));
        route(S + "liteactivity/ymyhb/findChance", one("redPackets", "FindChanceInfo"));
        route(S + "liteactivity/ymyhb/getRedPackageData", one("redPackets", "RedPackageInfo"));
        route(S + "coupons/getCouponsByConditions " + Y + "takeRedPackage", c -> field("couponsInfo", (JsonElement) list("coupons", "UsableCoupon", "mobilePhone").handle(c)));
        route(S + "actPrizeDetail/query " + Y + "queryPrizeDetails " + Y + "getRedeemQueryList", list("prizeDetails", "MemberActDetail", "actName~actName", "prizeName~prizeName"));
        route(S + "actPrizeDetail/getReceiveInfo", one("prizeDetails", "ReceiveInfo", "detailId"));
        route(S + "awardactivity/listAwardRecord", list("awardRecords", "AwardRecord", "memberId", "activityId"));
        route(Y + "listCareDetail", list("careDetails", "CareDetail", "consumerMobile=memberPhone", "careType=actType"));
        route(Y + "listExperienceDetail", list("experienceDetails", "ExperienceDetail", "consumerMobile=mobilephone"));
        route(Y + "queryProtocolLog", this::protocol);
        route(Y + "updateProtocolLog " + Y + "submitAgreement", add("protocolLog", null));
        route(Y + "getStoreRewards", list("rewards", null, "memberId"));
        route(Y + "updateRewardStatus", set("rewards", "memberId", "status", "1"));
        route(Y + "cancelReward", set("rewards", "memberId", "status", "2"));
        route(Y + "inviteItem", one("invites", "InviteMatter", "consumerId"));
        route(Y + "getJumpLink", one("jumpLinks", "JumpLinkInfo", "code"));
        route(Y + "showbutton", one("stores", "ShowBtnInfo", "orgNo"));
        route(Y + "getClerkTask", one("clerkTasks", "ClerkTaskInfo"));
        route(S + "poster/createPoster", c -> field("url", new JsonPrimitive(baseUrl + "files/poster-" + c.param("memberId"))));
        route(S + "redeemactivity/findStoreActivityByOrgAndChannelType", one("storeActivities", "StoreActivityResult", "orgId"));
        route(S + "liteactivity/rule/getMatchRuleByGroupCode", one("codes", "MatchRuleByFwInfo", "antifakeCode=antifakecode"));
        route(S + "liteactivity/sign/initUserMsgYygj " + "scrmv2/yygj/learningcircle/signIn", this::signDetails);
        route(S + "liteactivity/yygjapp/getBannerAndActivityList ", c -> field("bannerList", (JsonElement) list("banners", "AdvertisingInfo").handle(c)));
        route(Y + "updateMemberProfile", update("members", null, "memberId"));
        route(Y + "reportLocation " + Y + "postRawJson", add("locations", null));
        route(Y + "requestByOrgId", one("stores", null, "orgId"));
        // store withdrawals (the YYJ store-detail services)
        route("app/storedetails/checkDraw.byhealth", object(one("stores", "StoreAvailableAmountBody", "orgId")));
        route("app/storedetails/drawings.byhealth app/storedetails/updateDraw.byhealth", object(add("draws", null)));
        route("healthService/leScanApi/tenantRegister", object(add("tenants", null)));
        route("b2c/rest/streamingOnline/searchStreamingOnlineInfo.do", one("lives", "LiveListInfo"));
        // messages, articles, banners, popups, feedback
        route("scrmv2/yygj/msgPush/list", list("messages", "MsgInfo", "tag"));
        route(Y + "getLearningArticles " + Y + "listArticle " + "mf/portalv2/api/article-releases/query", list("articles", "LearningArticleDetail", "moduleId@moduleIds"));
        route(Y + "listModuleByType", list("tabs", "LearningTab", "moduleType"));
        route(Y + "queryArticleById", one("articles", "PosterImgs", "id"));
        route("mf/portalv2/api/article-releases/addBehaviorCount", add("behaviors", null));
        route("mf/portalv2/api/banner-logs", add("bannerLogs", null));
        route(Y + "listBanner " + "mf/portalv2/api/article/relatedActivity", list("banners", "AdvertisingInfo", "position"));
        route("mf/portalv2/api/findByPositionAndChannel", c -> field("content", (JsonElement) list("banners", "AdvertisingInfo", "position", "channel").handle(c)));
        route(Y + "getPopups " + Y + "GetAllPopupContents", one("popups", "PopupsInfo"));
        route(Y + "getPopupInfo " + Y + "queryPopup", one("popups", "PopupInfo"));
        route(Y + "closePopup " + Y + "clickPopup", add("popupLog", "BaseResponse"));
        route("scrmv2/yygj/mySpace/postAdvice", add("advice", null));
        route("scrmv2/yygj/mySpace/listAdvice", list("advice", "FeedBackAdvice", "phone=mobile"));
        route(Y + "getFeedBackClassifications " + "scrmv2/yygj/mySpace/listHelp", list("classifications", "FeedBackClassification", "type", "id"));
        // the me screens
        route(Y + "addDeliveryAddress", c -> shape(placeAddress((JsonObject) add("addresses", null).handle(c)), "MemberAddress"));
        route(Y + "saveDeliveryAddress", c -> shape(placeAddress((JsonObject) update("addresses", null, "deliveryAddressId").handle(c)), "MemberAddress"));
        route(Y + "queryNewStores", this::nearestStores);
        // "say" talks (mkt/say)
        route("mkt/say/app/getSayList", listBody(list("says", "OpenTalkAct")));
        route("mkt/say/app/getSayContentByActno", listBody(list("sayItems", "OpenTalkItem", "actno")));
        route("mkt/say/app/save", object(add("sayItems", null)));
        route("mkt/say/app/getSayRule", object(c -> new JsonPrimitive(text(first(find("says", c), "says"), "ruledesc"))));
        route("mkt/say/app/getFederationToken", object(c -> { JsonObject k = new JsonObject();
            for (String f : new String[]{"token", "tmpSecretId", "tmpSecretKey"}) k.addProperty(f, Long.toHexString(random.nextLong()));
            return field("credentials", k); }));
        // uploads, kept in memory and served back from files/<id>
        route("mf/commonservice/api/upload", c -> field("fileUrl", new JsonPrimitive(upload(c))));
        route("azureUpload/microsoftImage/sczx/image/uploadImgThumbnail azureUpload/microsoftImage/sczx/image/uploadImgThumbnailEx",
                withBody(c -> { String u = upload(c); JsonObject o = field("url", new JsonPrimitive(u));
                    o.addProperty("filePath", u); o.addProperty("minfilePath", u); return o; }));
        route("healthService/leScanApi/appErrorLog", object(add("errorLog", null)));
        // stand-in pages (pages/): the counselor page and the coupon page, the only ways into native screens that open through the web bridges; the start-page ad's page
        open("counselorEmbed/home.html h5/coupon-card h5/start-ad", this::page);
        new HealthRoutes(this).register();
        // the generic view query
        route(S + "commonQueryService/commonQueryWithPower", this::query);
        // display game posts
        route(Y + "submitDisplayPost " + Y + "uploadDisplayPicture", add("displayPosts", "BaseResponse"));
        route(Y + "deleteDisplayPost", delete("displayPosts", "id"));
        // the customer screens
        route(Y + "setMemberOrg", this::setMemberOrg);
        route("app/cloudcallring/newRongLianCloudCall app/cloudcallring/rongLianCloudCall", this::cloudCall);
        route(Y + "findMemberCalls", c -> shape(page(mine("calls", c, "memberId"), c), "CallRecord"));
        route(Y + "listContacted", this::contactDays);
        route(Y + "contactedOfDay", c -> shape(page(touchUp(c, c.param("date")), c), "AccurateTouchUpMember"));
        route(Y + "jzcd", c -> shape(page(touchUp(c, null), c), "AccurateTouchUpMember"));
        route(Y + "getContactNum", this::contactNum);
        route(Y + "attendance/getNearStoreList", this::nearStores);
        route(Y + "attendance/clockIn", this::clockIn);
        route(Y + "attendance/allClockLog", c -> field("allClockLog", page(mine("clockLog", c, null), c)));
        route(Y + "queryClerkMemberInfo", this::claim);
        route(S + "coupons/queryCouponsCountByMemberIds", c -> { JsonArray data = new JsonArray();
            for (String id : String.valueOf(c.param("memberIds")).split(",")) {
                int n = 0;
                for (JsonObject coupon : table("coupons")) if (text(coupon, "memberId").equals(id) && "0".equals(text(coupon, "useStatus"))) n++;
                JsonObject o = field("memberId", new JsonPrimitive(id));
                o.addProperty("count", n);
                data.add(o);
            }
            return field("data", data); });
        route(S + "consumer/findConsumerImpression", this::impression);
        route(S + "consumer/addImpression", c -> { table("impressions").removeIf(r -> text(r, "consumerId").equals(c.param("consumerId")));
            return insert("impressions", c.in.deepCopy()); });
        // the learning screens
        route("mf/portalv2/api/_search/modules", c -> shape(page(modules(c.param("searchKey")), c), "LearningTab"));
        // the older version: one POST service route dispatching on m, and the ESB paths (see oldRoutes)
        new OldRoutes(tables).register(oldRoutes);
        open("service", c -> {
            Handler h = oldRoutes.get(c.param("m"));
            if (h == null) throw new Refusal(404, "no such service: " + c.param("m"));
            return h.handle(c);
        });
        // the interaction screens (their permission rows are kept under their own key and join the permissions on each load)
        route(Y + "getInteractionAdvertising", c -> field("content", (JsonElement) list("interactionBanners", "AdvertisingInfo").handle(c)));
        route("mkt/say/app/getSayRank", object(c -> { JsonArray rows = page(ranking(), c);
            for (JsonElement e : rows) { JsonObject r = e.getAsJsonObject(); r.add("member_name", r.get("memberName"));
                r.add("score", r.get("totalPoints")); r.add("member_id", r.get("memberId")); }
            return field("rankList", rows); }));
        route(E + "findEmployeeByJwt " + Y + "getAccount", this::caller);
        route(Y + "getYearRanking", c -> { JsonObject o = (JsonObject) board(c, "ServiceStarYearlyRankInfo", null, "yearRankList");
            o.add("status", table("yearRanking").get(0).get("status")); return o; });
        // a chain manager's store managers (isChainManager) and their applications, in the stores under the chain
        Handler inOrg = list("staff", "Account", "orgId", "param~memberName|mobilePhone");
        route(S + "yygj/employee/findEmployeeInOrg", c -> !"true".equals(c.param("isChainManager")) ? inOrg.handle(c)
                : shape(page(chain("staff", c, "2".equals(c.param("type")) ? "mobilePhone" : "memberName"), c), "Account"));
        route(E + "listApplyLog", c -> shape(page(chain("storeManagerApplies", c, "memberName", "mobilePhone"), c), "Account"));
        route(E + "verifyApplyLog", this::verifyApply);
        route(S + "organization/findOrganizationByIdOrNo", c -> { List<JsonObject> orgs = find("stores", c, "orgId", "orgNo");
            orgs.addAll(find("chains", c, "orgId", "orgNo")); return shape(first(orgs, "stores"), "StoreInfo"); });
        new TombiRoutes(this).register();
        // orders (a store's orders, kept as the app's RecordGroup.Record, and a clerk's tombi orders, as OrderGroup.OrderItem:
        // subtitle the order number, name the state, imageUrl the time, title the goods counted, code the price)
        route(Y + "queryStoreOrders", c -> field("records", page(orders("storeOrders", c, "orgId"), c)));
        route(Y + "queryTombiOrders", c -> field("items", page(orders("tombiOrders", c, "memberId"), c)));
        route(Y + "queryOrderDetails", this::orderDetails);
        route(Y + "signOrder", c -> moveOrder(c, "SENDED", "SIGNED", "订单未发货，不能签收"));
        route(Y + "cancelOrder", c -> moveOrder(c, "SUBMITTED", "CANCEL", "订单已审核，不能取消"));
        route(Y + "submitRedeemOrder", c -> c.param("orderHeaderNo") == null ? newOrder(c) : resubmit(c));
        new QrCodeActivityRoutes(this).register();
    }

    /** The owner's orders (where the row names one), narrowed by number, state (in any case), source and the days from startTime to endTime, newest first. */
    private List<JsonObject> orders(String table, Call c, String owner) {
        List<JsonObject> rows = new ArrayList<>();
        table(table).forEach(this::asOrderItem);
        String state = text(c.in, "orderState"), start = text(c.in, "startTime"), end = text(c.in, "endTime");
        for (JsonObject row : find(table, c, "orderNo=subtitle", "orderSource")) {
            String day = text(row, "imageUrl").length() < 10 ? "" : text(row, "imageUrl").substring(0, 10);
            if ((!row.has(owner) || text(row, owner).equals(c.param(owner))) && (state.isEmpty() || text(row, "name").equalsIgnoreCase(state))
                    && day.compareTo(start) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0)) rows.add(row);
        }
        rows.sort((a, b) -> text(b, "imageUrl").compareTo(text(a, "imageUrl")));
        return rows;
    }

    /** A store order (type 1) or a tombi order (type 2) by its number. */
    private JsonObject order(Call c) {
        table("tombiOrders").forEach(this::asOrderItem);
        return first(keyed("2".equals(c.param("type")) ? "tombiOrders" : "storeOrders", c, "orderNo=subtitle"), "订单");
    }

    /** A tombi order as the coin exchange keeps it (orderNo, orderState, totalNum, totalTombi, consignee, phone, address; goods by name and points) under the beans' names too. */
    private void asOrderItem(JsonObject o) {
        String[][] names = {{"subtitle", "orderNo"}, {"name", "orderState"}, {"imageUrl", "createTime"}, {"title", "totalNum"}, {"code", "totalTombi"},
                {"receiverName", "consignee"}, {"receiverPhone", "phone"}, {"receiverAddr", "address"}};
        for (String[] n : names) if (!o.has(n[0]) && o.has(n[1])) o.add(n[0], o.get(n[1]));
        for (JsonElement e : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
            if (!e.getAsJsonObject().has("gift_name")) e.getAsJsonObject().add("gift_name", e.getAsJsonObject().get("name"));
            if (!e.getAsJsonObject().has("redeem_points")) e.getAsJsonObject().add("redeem_points", e.getAsJsonObject().get("points"));
        }
    }

    /** The order as MemberOrder, the bean of the detail screen: its number, state, time and price under the bean's names; shipped by the company unless the row says. */
    private Object orderDetails(Call c) throws Exception {
        JsonObject o = order(c).deepCopy();
        o.add("orderNo", o.get("subtitle"));
        o.add("orderState", o.get("name"));
        o.add("createTime", o.get("imageUrl"));
        o.add("totalPoints", o.get("code"));
        if (!o.has("redeemType")) o.addProperty("redeemType", "COMPANY");
        if (!o.has("items")) o.add("items", new JsonArray());
        return shape(o, "MemberOrder");
    }

    /** A new order exchange, kept with a number and its gifts (orderItems) as its items (gift_name too, the detail's name). */
    private Object newOrder(Call c) throws Exception {
        JsonObject order = c.in.deepCopy();
        JsonArray items = order.has("orderItems") ? order.remove("orderItems").getAsJsonArray() : new JsonArray();
        for (JsonElement e : items) e.getAsJsonObject().add("gift_name", e.getAsJsonObject().get("giftName"));
        order.add("items", items);
        order.addProperty("orderNo", "R" + nextId);
        return shape(insert("orders", order), "MemberOrder");
    }

    /** A declined store or tombi order sent again with the receiver changed (the detail's 修改): submitted again. */
    private Object resubmit(Call c) {
        table("tombiOrders").forEach(this::asOrderItem);
        List<JsonObject> rows = find("storeOrders", c, "orderHeaderNo=subtitle");
        rows.addAll(find("tombiOrders", c, "orderHeaderNo=subtitle"));
        JsonObject o = first(rows, "订单");
        if (!text(o, "name").equalsIgnoreCase("DECLINED")) throw new Refusal(400, "订单未被拒绝，不能修改");
        for (String f : new String[]{"receiverName", "receiverPhone", "receiverAddr"}) if (c.in.has(f)) o.add(f, c.in.get(f));
        o.addProperty("name", "SUBMITTED");
        return ok();
    }

    /** Moves the order from one state to the next; an order in another state is refused. A cancelled tombi order gives its coins and its goods back. */
    private Object moveOrder(Call c, String from, String to, String refusal) {
        JsonObject o = order(c);
        if (!text(o, "name").equalsIgnoreCase(from)) throw new Refusal(400, refusal);
        if (to.equals("CANCEL") && "2".equals(c.param("type"))) {
            for (JsonObject coins : table("query_clerk_quarter_clean_point")) {
                if (text(coins, "memberId").equals(text(o, "memberId"))) coins.addProperty("availableMoney", coins.get("availableMoney").getAsLong() + Long.parseLong(text(o, "code")));
            }
            for (JsonElement item : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
                for (JsonObject g : table("tombiGoods")) if (text(g, "giftId").equals(text(item.getAsJsonObject(), "giftId")))
                    g.addProperty("bhInv", g.get("bhInv").getAsLong() + Long.parseLong(text(item.getAsJsonObject(), "quantity")));
            }
        }
        o.addProperty("name", to);
        o.addProperty("updateTime", now());
        return ok();
    }

    /** The store managers' rows (role 4) of the stores whose parentId is the call's orgId, with a field holding param, each with its store's name. */
    private List<JsonObject> chain(String table, Call c, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : table("stores")) {
            if (!text(store, "parentId").equals(c.param("orgId"))) continue;
            for (JsonObject row : table(table)) {
                if (!text(row, "orgId").equals(text(store, "orgId")) || !text(row, "roles").replace("\"", "").equals("[4]")) continue;
                boolean hit = c.param("param") == null;
                for (String f : fields) hit |= text(row, f).contains(c.param("param") == null ? "" : c.param("param"));
                if (hit) rows.add(row);
                row.addProperty("orgName", text(store, "orgName"));
            }
        }
        return rows;
    }

    /** A store-manager application approved (status 1: the applicant becomes the store's manager, in use) or refused (2, with the reason); answers CommResult status 0. */
    private Object verifyApply(Call c) {
        JsonObject apply = first(keyed("storeManagerApplies", c, "id"), "申请");
        if (!"0".equals(text(apply, "status"))) throw new Refusal(400, "该申请已审核");
        apply.addProperty("status", c.param("status"));
        apply.addProperty("verifyMemo", c.param("verifyMemo"));
        if ("1".equals(c.param("status"))) {
            JsonObject manager = apply.deepCopy();
            manager.remove("id");
            manager.addProperty("status", "1");
            insert("staff", manager);
        }
        return ok();
    }

    /** The staff row as Account, with the staff member's coins (availableMoney of query_clerk_quarter_clean_point). */
    private JsonObject account(JsonObject staff) throws Exception {
        JsonObject account = shape(staff, "Account").getAsJsonObject();
        for (JsonObject coins : table("query_clerk_quarter_clean_point")) if (text(coins, "memberId").equals(text(staff, "memberId"))) account.add("availableMoney", coins.get("availableMoney"));
        return account;
    }

    /** The caller as the app keeps it after reading it back: with the token it called with. */
    private JsonObject caller(Call c) throws Exception {
        JsonObject user = account(c.staff);
        for (Map.Entry<String, JsonObject> t : tokens.entrySet()) if (t.getValue() == c.staff) user.addProperty("authToken", t.getKey());
        return user;
    }

    void route(String paths, Handler h) {
        for (String p : paths.split(" ")) routes.put(p, h);
    }

    void open(String paths, Handler h) {
        route(paths, h);
        open.addAll(java.util.Arrays.asList(paths.split(" ")));
    }

    // ---- serving ------------------------------------------------------------------------------

    private void serve(HttpExchange x) throws IOException {
        Call c = new Call(x.getRequestURI().getPath().substring(1));
        int status = 200;
        Object out;
        try {
            read(x, c);
            Handler h = c.path.startsWith("files/") ? this::file : routes.get(c.path);
            boolean token = h != null && !open.contains(c.path) && !c.path.startsWith("files/");
            if (h == null) h = oldRoutes.get(c.path);
            if (h == null) throw new Refusal(404, "请求的地址不存在: " + c.path);
            if (token) {
                String auth = x.getRequestHeaders().getFirst("Authorization");
                c.staff = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                if (c.staff == null) throw new Refusal(401, "登录已失效，请重新登录");
            }
            out = h.handle(c);
        } catch (Refusal r) {
            status = r.status;
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(r.status));
            o.addProperty("message", r.getMessage());
            o.addProperty("status", r.status);
            out = o;
        } catch (Exception e) {
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("code", "500");
            o.addProperty("message", String.valueOf(e));
            out = o;
        }
        // the seed's file paths ("files/<name>") go out as this server's addresses, as uploads do
        byte[] bytes = out instanceof byte[] ? (byte[]) out : gson.toJson(out).replace("\"files/", "\"" + baseUrl + "files/").getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : c.headers.entrySet()) x.getResponseHeaders().set(h.getKey(), h.getValue());
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    /** Puts the query, and a JSON or form body, into c.in; a multipart body stays in c.raw. */
    private void read(HttpExchange x, Call c) throws IOException {
        form(x.getRequestURI().getRawQuery(), c.in);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        c.raw = buf.toByteArray();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(c.raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            c.headers.put("X-Multipart", type);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) c.in.add(e.getKey(), e.getValue());
        } else if (text.startsWith("[")) {
            c.in.add("list", JsonParser.parseString(text));
        } else {
            form(text, c.in);
        }
    }

    private static void form(String query, JsonObject into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- generic handlers over the tables -----------------------------------------------------

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows matching every key: "p" (field p equals the call's p), "p=f" (field f equals p), "p~f|g" (f or g contains p), "p@f" (p is one of f's comma-separated ids); a key the call lacks is no condition. */
    List<JsonObject> find(String table, Call c, String... keys) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            boolean ok = rules(row, c.in);
            for (String key : keys) {
                String[] kf = key.split("[=~@]");
                String value = c.param(kf[0]);
                if (!ok || value == null || value.isEmpty()) continue;
                if (key.contains("~")) {
                    boolean any = false;
                    for (String f : kf[1].split("\\|")) any |= text(row, f).contains(value);
                    ok = any;
                } else if (key.contains("@")) {
                    ok = java.util.Arrays.asList(text(row, kf[1]).split(",")).contains(value);
                } else {
                    ok = value.equals(text(row, kf.length > 1 ? kf[1] : kf[0]));
                }
            }
            if (ok) found.add(row);
        }
        return found;
    }

    /** The view query's filterGroup rules (all, or any with operate "or"), and the portal's query=a==b;c=='*x*'; a field the row lacks is no condition. */
    private boolean rules(JsonObject row, JsonObject in) {
        List<String[]> rules = new ArrayList<>();
        boolean or = in.has("filterGroup") && text(in.getAsJsonObject("filterGroup"), "operate").equals("or");
        if (in.has("filterGroup") && in.getAsJsonObject("filterGroup").has("rules")) {
            for (JsonElement e : in.getAsJsonObject("filterGroup").getAsJsonArray("rules")) {
                JsonObject r = e.getAsJsonObject();
                rules.add(new String[]{text(r, "field"), text(r, "operate"), text(r, "value")});
            }
        }
        if (in.has("query") && in.get("query").getAsString().contains("==")) {
            for (String term : in.get("query").getAsString().split(";")) {
                String[] fv = term.split("==", 2);
                rules.add(new String[]{fv[0].replace(".i", "I"), "like", fv[1].replace("'", "").replace("*,", "").replace(",*", "")});
            }
        }
        for (String[] r : rules) {
            String field = camel(r[0].substring(r[0].lastIndexOf('.') + 1));
            if (!row.has(field)) continue;
            String v = text(row, field);
            int cmp = compare(v, r[2]);
            boolean ok;
            switch (r[1]) {
                case "equal": ok = cmp == 0; break;
                case "notequal": ok = cmp != 0; break;
                case "like": ok = v.contains(r[2].replace("%", "")); break;
                case "greater": ok = cmp > 0; break;
                case "greaterorequal": ok = cmp >= 0; break;
                case "less": ok = cmp < 0; break;
                case "lessorequal": ok = cmp <= 0; break;
                case "in": ok = java.util.Arrays.asList(r[2].split(",")).contains(v); break;
                default: throw new Refusal(400, "unknown operate " + r[1]);
            }
            if (ok == or) return ok;
        }
        return !or || rules.isEmpty();
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static String camel(String snake) {
        StringBuilder sb = new StringBuilder();
        for (String part : snake.split("_")) sb.append(sb.length() == 0 ? part : part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        return sb.toString();
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of rows (pageNum/page/pageNo/currentPage, pageSize/limit/itemCount/showCount/size); the total goes to x-total-count. */
    JsonArray page(List<JsonObject> rows, Call c) {
        c.headers.put("x-total-count", String.valueOf(rows.size()));
        int size = rows.size(), num = 1;
        for (String k : new String[]{"pageSize", "limit", "itemCount", "showCount", "size", "itemSize"}) {
            if (c.param(k) != null) { size = Integer.parseInt(c.param(k)); break; }
        }
        for (String k : new String[]{"pageNum", "page", "pageNo", "currentPage"}) {
            if (c.param(k) != null) { num = Math.max(1, Integer.parseInt(c.param(k))); break; }
        }
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; size > 0 && i < Math.min(rows.size(), num * size); i++) out.add(rows.get(i));
        return out;
    }

    /** The row(s) as the named bean writes them (a name without a package is in net.domian); null keeps the row. */
    JsonElement shape(JsonElement rows, String bean) throws ClassNotFoundException {
        if (bean == null || rows == null || rows.isJsonNull()) return rows;
        if (rows.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement row : rows.getAsJsonArray()) out.add(shape(row, bean));
            return out;
        }
        Class<?> type = Class.forName(bean.contains(".") ? bean : BEANS + bean);
        return gson.toJsonTree(gson.fromJson(rows, type));
    }

    Handler list(String table, String bean, String... keys) {
        return c -> shape(page(find(table, c, keys), c), bean);
    }

    private Handler one(String table, String bean, String... keys) {
        return c -> shape(first(find(table, c, keys), table), bean);
    }

    static JsonObject first(List<JsonObject> rows, String what) {
        if (rows.isEmpty()) throw new Refusal(404, "未找到" + what);
        return rows.get(0);
    }

    /** Inserts the call's fields as a new row (with an id and createTime); with unique keys, a row already holding them is refused. */
    private Handler add(String table, String bean, String... unique) {
        return c -> {
            for (String key : unique) {
                if (c.param(key) == null) throw new Refusal(400, "缺少 " + key);
                if (!find(table, c, key).isEmpty()) throw new Refusal(400, key + " " + c.param(key) + " 已存在");
            }
            return shape(insert(table, c.in.deepCopy()), bean);
        };
    }

    /** Adds the row with a new id (and the table's own id field: memberId, integralId, deliveryAddressId). */
    JsonObject insert(String table, JsonObject row) {
        long id = nextId++;
        String own = table.equals("members") || table.equals("staff") ? "memberId"
                : table.equals("points") ? "integralId" : table.equals("addresses") ? "deliveryAddressId" : "id";
        if (!row.has("id")) row.addProperty("id", id);
        if (!row.has(own)) row.addProperty(own, id);
        if (!row.has("createTime")) row.addProperty("createTime", now());
        table(table).add(row);
        return row;
    }

    /** Merges the call's fields into the rows matching the keys (the call must name them; at least one row); returns the first. */
    private Handler update(String table, String bean, String... keys) {
        return c -> {
            List<JsonObject> rows = keyed(table, c, keys);
            for (JsonObject row : rows) {
                for (Map.Entry<String, JsonElement> e : c.in.entrySet()) row.add(e.getKey(), e.getValue());
                row.addProperty("updateTime", now());
            }
            return shape(first(rows, table), bean);
        };
    }

    /** The rows a write names: every key must be in the call. */
    private List<JsonObject> keyed(String table, Call c, String... keys) {
        for (String key : keys) {
            if (c.param(key.split("[=~]")[0]) == null) throw new Refusal(400, "缺少 " + key);
        }
        return find(table, c, keys);
    }

    /** Sets one field on the rows whose key equals the call's. */
    private Handler set(String table, String key, String field, String value) {
        return c -> {
            List<JsonObject> rows = keyed(table, c, key);
            for (JsonObject row : rows) row.addProperty(field, value);
            return first(rows, table);
        };
    }

    private Handler delete(String table, String key) {
        return c -> {
            List<JsonObject> rows = keyed(table, c, key);
            if (rows.isEmpty()) throw new Refusal(404, "未找到" + table);
            table(table).removeAll(rows);
            return ok();
        };
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        return o;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    /** BaseResponseWithObject: {status:0, body, errorMsg}. */
    private Handler object(Handler h) {
        return c -> {
            JsonObject o = ok();
            o.add("body", gson.toJsonTree(h.handle(c)));
            o.addProperty("errorMsg", "");
            return o;
        };
    }

    /** BaseResponseWithList: the same with a list body. */
    private Handler listBody(Handler h) {
        return object(h);
    }

    /** ResponseWithBody: status "0" as a string. */
    private Handler withBody(Handler h) {
        return c -> {
            JsonObject o = (JsonObject) object(h).handle(c);
            o.addProperty("status", "0");
            return o;
        };
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- the jobs' own work -------------------------------------------------------------------

    /** Logs in by password or by the SMS code last sent to the phone; refuses a wrong one with 400. */
    private Object login(Call c, String secretField) throws Exception {
        String phone = c.param("phone"), secret = c.param(secretField);
        List<JsonObject> rows = find("staff", c, "phone=mobilePhone");
        if (c.param("phone") == null || rows.isEmpty()) throw new Refusal(400, "账号不存在");
        JsonObject staff = rows.get(0);
        if (secretField.equals("password") ? !text(staff, "password").equals(secret) : !codeSent(phone, secret))
            throw new Refusal(400, secretField.equals("password") ? "账号或密码错误" : "验证码错误");
        if ("3".equals(text(staff, "status"))) throw new Refusal(400, "账号已注销");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, staff);
        JsonObject account = account(staff);
        account.addProperty("authToken", token);
        return account;
    }

    /** Keeps a new code for the phone (an SMS cannot be sent; it is printed). */
    private Object sendCode(Call c) {
        String phone = c.param("phone") != null ? c.param("phone") : c.param("mobilePhone");
        if (phone == null) throw new Refusal(400, "请输入手机号");
        int length = c.param("length") != null ? Integer.parseInt(c.param("length")) : 6;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code.toString());
        table("smsCodes").removeIf(r -> phone.equals(text(r, "phone")));
        insert("smsCodes", row);
        System.out.println("LocalBackend: SMS code for " + phone + ": " + code);
        return ok();
    }

    /** Register and forgot password: a new phone gets a staff account (role 2: not bound to a store yet), a known one a new password; the password goes by SMS (it is printed). */
    private Object sendPassword(Call c) {
        if (c.param("phone") == null) throw new Refusal(400, "请输入手机号");
        List<JsonObject> known = find("staff", c, "phone=mobilePhone");
        JsonObject fresh = JsonParser.parseString("{\"roles\": [2], \"status\": \"1\"}").getAsJsonObject();
        fresh.addProperty("mobilePhone", c.param("phone"));
        JsonObject staff = known.isEmpty() ? insert("staff", fresh) : known.get(0);
        staff.addProperty("password", String.format("%06d", random.nextInt(1000000)));
        System.out.println("LocalBackend: SMS password for " + c.param("phone") + ": " + text(staff, "password"));
        return ok();
    }

    private JsonObject checkCode(Call c, String code) {
        if (!codeSent(c.param("phone") != null ? c.param("phone") : c.param("mobilePhone"), code)) throw new Refusal(400, "验证码错误");
        return ok();
    }

    private boolean codeSent(String phone, String code) {
        return code != null && code.equals(smsCode(phone));
    }

    /** The SMS code of the phone, as a phone would show it. */
    public String smsCode(String phone) {
        for (JsonObject row : table("smsCodes")) if (text(row, "phone").equals(phone)) return text(row, "code");
        return null;
    }

    private Object register(Call c) {
        checkCode(c, c.param("validateCode"));
        List<JsonObject> known = find("staff", c, "phone=mobilePhone");
        if (!known.isEmpty()) throw new Refusal(400, "该手机号已注册");
        JsonObject row = new JsonObject();
        row.addProperty("mobilePhone", c.param("phone"));
        row.addProperty("password", c.param("password"));
        row.addProperty("status", "1");
        insert("staff", row);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return o;
    }

    /** A new clerk or store manager in the caller's org; the phone must be new. */
    private Object addStaff(Call c) throws Exception {
        if (c.param("mobilePhone") == null) throw new Refusal(400, "请输入手机号");
        if (!find("staff", c, "mobilePhone").isEmpty()) throw new Refusal(400, "该手机号已存在");
        JsonObject row = c.in.deepCopy();
        if (!row.has("status")) row.addProperty("status", "1");
        return shape(insert("staff", row), "Account");
    }

    private Object changePassword(Call c) throws Exception {
        JsonObject staff = c.param("phone") != null ? first(find("staff", c, "phone=mobilePhone"), "staff") : c.staff;
        if (c.param("validateCode") != null) checkCode(c, c.param("validateCode"));
        if (c.param("oldPassword") != null && !c.param("oldPassword").equals(text(staff, "password"))) throw new Refusal(400, "原密码错误");
        staff.addProperty("password", c.param("password") != null ? c.param("password") : c.param("newPassword"));
        return c.path.endsWith("updatePassword") ? shape(staff, "Consumer") : ok();
    }

    /** The caller and the function codes of the caller's roles. */
    private Object permissions(Call c) throws Exception {
        JsonArray codes = new JsonArray();
        JsonArray roles = c.staff.has("roles") ? c.staff.getAsJsonArray("roles") : new JsonArray();
        for (JsonObject p : table("permissions")) {
            for (JsonElement role : roles) if (role.getAsString().equals(text(p, "role"))) codes.add(p);
        }
        JsonObject body = new JsonObject();
        body.add("user", caller(c));
        body.add("functionCodesV1", shape(codes, "UserPermission"));
        return body;
    }

    /** A delivery address as the server keeps it: region names from its ids, the full address, one default per member. */
    private JsonObject placeAddress(JsonObject row) {
        JsonObject regions = table("regions").get(0);
        String[][] levels = {{"provinceList", "provinceId", "provinceName"}, {"cityList", "cityId", "cityName"}, {"countryList", "countyId", "countyName"}};
        StringBuilder full = new StringBuilder();
        for (String[] level : levels) {
            for (JsonElement e : regions.getAsJsonArray(level[0])) {
                if (text(e.getAsJsonObject(), level[1]).equals(text(row, level[1]))) row.addProperty(level[2], text(e.getAsJsonObject(), level[2]));
            }
            full.append(text(row, level[2]));
        }
        row.addProperty("fullAddress", full.append(text(row, "street")).toString());
        if (text(row, "isDefault").equals("1")) {
            for (JsonObject other : table("addresses")) if (other != row && text(other, "memberId").equals(text(row, "memberId"))) other.addProperty("isDefault", "0");
        }
        return row;
    }

    /** Stores (filtered and paged) with their distance in km from params' longitude/latitude, nearest first. */
    private Object nearestStores(Call c) throws Exception {
        JsonObject at = c.in.has("params") ? c.in.getAsJsonObject("params") : new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : find("stores", c)) {
            JsonObject row = store.deepCopy();
            if (at.has("latitude") && at.has("longitude")) {
                double la1 = Math.toRadians(at.get("latitude").getAsDouble()), la2 = Math.toRadians(row.get("latitude").getAsDouble());
                double dla = la2 - la1, dlo = Math.toRadians(row.get("longitude").getAsDouble() - at.get("longitude").getAsDouble());
                double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
                row.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", 12742 * Math.asin(Math.sqrt(h))));
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(Double.parseDouble(text(a, "distance").isEmpty() ? "0" : text(a, "distance")),
                Double.parseDouble(text(b, "distance").isEmpty() ? "0" : text(b, "distance"))));
        return shape(page(rows, c), "StoreInfo");
    }

    /** The portal's module search: every "field==value" term of the key (";" between) must hold; "channel.id" is channelId. */
    private List<JsonObject> modules(String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table("tabs")) {
            boolean ok = true;
            for (String term : key.split(";")) {
                String[] fv = term.split("==", 2);
                ok &= fv.length == 2 && fv[1].equals(text(row, fv[0].replace(".id", "Id")));
            }
            if (ok) found.add(row);
        }
        return found;
    }

    private Object setDefaultAddress(Call c) {
        JsonObject chosen = first(keyed("addresses", c, "deliveryAddressId"), "addresses");
        for (JsonObject row : table("addresses")) {
            if (text(row, "memberId").equals(text(chosen, "memberId"))) row.addProperty("isDefault", row == chosen ? "1" : "0");
        }
        return ok();
    }

    /** Points for a product's anti-fake code: once per code, credited to the member with that phone. */
    private Object scan(Call c) throws Exception {
        if (c.param("antifakecode") == null) throw new Refusal(400, "请输入防伪码");
        JsonObject code = first(find("codes", c, "antifakecode"), "防伪码");
        if (text(code, "useFlag").equals("1")) throw new Refusal(400, "该防伪码已积分");
        JsonObject member = first(keyed("members", c, "mobilePhone"), "会员");
        Call byProduct = new Call("");
        byProduct.in.add("productId", code.get("productId"));
        JsonObject product = first(find("products", byProduct, "productId"), "产品");
        long points = Long.parseLong(text(product, "shoppingpoints"));
        long balance = Long.parseLong(text(member, "poiAvailableValue").isEmpty() ? "0" : text(member, "poiAvailableValue")) + points;
        member.addProperty("poiAvailableValue", String.valueOf(balance));
        member.addProperty("points", String.valueOf(balance));
        member.addProperty("lastPointTime", now());
        member.addProperty("totalPoints", String.valueOf(Long.parseLong(text(member, "totalPoints").isEmpty() ? "0" : text(member, "totalPoints")) + points));
        code.addProperty("useFlag", 1);
        code.addProperty("verifyTimes", Integer.parseInt(text(code, "verifyTimes").isEmpty() ? "0" : text(code, "verifyTimes")) + 1);
        JsonObject row = c.in.deepCopy();
        for (String f : new String[]{"memberId", "memberName", "mobilePhone"}) row.add(f, member.get(f));
        for (String f : new String[]{"productId", "prodName", "siebelProdId", "seriesName", "productSeriesid"}) if (product.has(f)) row.add(f, product.get(f));
        row.addProperty("points", points);
        row.addProperty("txnPoints", points);
        row.addProperty("txType", "1");
        row.add("detail", new JsonArray());
        row.getAsJsonArray("detail").add(text(product, "prodName"));
        row.addProperty("poiAvailableValue", balance);
        row.addProperty("status", 1);
        return shape(insert("points", row), "SecurityCodeIntegral");
    }

    /** Exchanges gifts for the member's points: checks stock and balance, takes both, keeps the order. */
    private JsonObject redeemOrder(Call c) throws Exception {
        String memberId = c.param("refMemberId") != null && !c.param("refMemberId").equals("0") ? c.param("refMemberId") : c.param("orderMemberId");
        JsonObject member = null;
        for (JsonObject row : table("members")) if (text(row, "memberId").equals(memberId)) member = row;
        if (member == null) throw new Refusal(404, "未找到会员");
        JsonArray items = c.in.has("orderItems") ? c.in.getAsJsonArray("orderItems") : new JsonArray();
        if (items.size() == 0) throw new Refusal(400, "请选择礼品");
        long total = 0;
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject gift = null;
            for (JsonObject g : table("gifts")) if (text(g, "prizeId").equals(text(item, "prizeId"))) gift = g;
            if (gift == null) throw new Refusal(404, "未找到礼品");
            long qty = item.has("quantity") ? item.get("quantity").getAsLong() : 1;
            if (gift.get("prizeNotUsed").getAsLong() < qty) throw new Refusal(400, text(gift, "prizeName") + " 库存不足");
            total += qty * gift.get("redeemPoints").getAsLong();
            item.addProperty("prizeName", text(gift, "prizeName"));
            item.addProperty("giftName", text(gift, "prizeName"));
            item.addProperty("redeemPoints", gift.get("redeemPoints").getAsLong());
            gifts.add(gift);
        }
        long balance = Long.parseLong(text(member, "poiAvailableValue").isEmpty() ? "0" : text(member, "poiAvailableValue"));
        if (balance < total) throw new Refusal(400, "积分不足");
        for (int i = 0; i < gifts.size(); i++) {
            long qty = items.get(i).getAsJsonObject().has("quantity") ? items.get(i).getAsJsonObject().get("quantity").getAsLong() : 1;
            gifts.get(i).addProperty("prizeUsed", gifts.get(i).get("prizeUsed").getAsLong() + qty);
            gifts.get(i).addProperty("prizeNotUsed", gifts.get(i).get("prizeNotUsed").getAsLong() - qty);
        }
        member.addProperty("poiAvailableValue", String.valueOf(balance - total));
        member.addProperty("points", String.valueOf(balance - total));
        JsonObject order = c.in.deepCopy();
        order.remove("orderItems");
        order.add("items", items);
        order.addProperty("orderNo", "R" + nextId);
        order.addProperty("totalPoints", total);
        order.addProperty("orderState", "1");
        order.addProperty("referenceMemberId", memberId);
        for (String f : new String[]{"memberName", "mobilePhone"}) order.add(f, member.get(f));
        order.addProperty("prizeName", items.get(0).getAsJsonObject().get("prizeName").getAsString());
        insert("orders", order);
        JsonObject ledger = new JsonObject();
        for (String f : new String[]{"memberId", "memberName", "mobilePhone"}) ledger.add(f, member.get(f));
        ledger.addProperty("clerkId", c.staff.get("memberId").getAsString());
        ledger.addProperty("txnPoints", -total);
        ledger.addProperty("points", -total);
        ledger.addProperty("comment", "积分兑换 " + text(order, "orderNo"));
        insert("points", ledger);
        return order;
    }

    private Object redeem(Call c) throws Exception {
        JsonArray out = new JsonArray();
        out.add(shape(redeemOrder(c), "ExchangeGiftOrders"));
        return out;
    }

    /** On-the-spot exchange in a store: the gifts of the bar codes for the member's points (an anti-fake code once), kept as an order. */
    private Object localRedeem(Call c) throws Exception {
        JsonObject member = first(keyed("members", c, "orderMemberId=memberId"), "会员");
        JsonArray barcodes = c.in.has("inputBarcodes") ? c.in.getAsJsonArray("inputBarcodes") : new JsonArray();
        if (barcodes.size() == 0) throw new Refusal(400, "请选择礼品");
        if (c.param("antifakecode") != null && !find("orders", c, "antifakecode").isEmpty()) throw new Refusal(400, "该防伪码已兑换");
        JsonArray items = new JsonArray();
        long total = 0;
        for (JsonElement barcode : barcodes) {
            Call byCode = new Call("");
            byCode.in.add("barcode", barcode);
            JsonObject gift = first(find("localGifts", byCode, "barcode"), "礼品");
            JsonObject item = field("giftId", gift.get("giftId"));
            item.add("giftName", gift.get("name"));
            item.add("giftCode", barcode);
            item.add("redeemPoints", gift.get("memExchangePoints"));
            item.addProperty("quantity", "1");
            if (c.param("antifakecode") != null) item.addProperty("antifakecode", c.param("antifakecode"));
            items.add(item);
            total += Long.parseLong(text(gift, "memExchangePoints"));
        }
        long balance = Long.parseLong(text(member, "poiAvailableValue").isEmpty() ? "0" : text(member, "poiAvailableValue"));
        if (balance < total) throw new Refusal(400, "积分不足");
        member.addProperty("poiAvailableValue", String.valueOf(balance - total));
        member.addProperty("points", String.valueOf(balance - total));
        JsonObject order = field("items", items);
        order.addProperty("orderNo", "L" + nextId);
        for (String f : new String[]{"storeId", "antifakecode"}) if (c.in.has(f)) order.add(f, c.in.get(f));
        order.add("orderMemberId", member.get("memberId"));
        order.addProperty("referenceMemberId", c.param("refMemberId"));
        order.addProperty("totalPoints", String.valueOf(total));
        order.addProperty("orderState", "1");
        order.addProperty("redeemType", "1");
        for (String f : new String[]{"memberName", "mobilePhone"}) order.add(f, member.get(f));
        order.add("prizeName", items.get(0).getAsJsonObject().get("giftName"));
        insert("orders", order);
        JsonObject ledger = new JsonObject();
        for (String f : new String[]{"memberId", "memberName", "mobilePhone"}) ledger.add(f, member.get(f));
        ledger.addProperty("clerkId", c.param("refMemberId"));
        ledger.addProperty("points", -total);
        ledger.addProperty("txnPoints", -total);
        ledger.addProperty("comment", "现场兑换 " + text(order, "orderNo"));
        insert("points", ledger);
        JsonArray out = new JsonArray();
        out.add(shape(order, "LocalRedeemOrder"));
        return out;
    }

    private Object todayClockLog(Call c) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        String today = now().substring(0, 10);
        for (JsonObject row : table("clockLog")) {
            if (text(row, "createTime").startsWith(today) && text(row, "memberId").equals(text(c.staff, "memberId"))) rows.add(row);
        }
        return field("intradayClockLog", page(rows, c));
    }

    /** Clerks by the points they helped members earn (the ledger's credits with a clerkId), highest first. */
    private List<JsonObject> ranking() {
        Map<String, Long> sums = new TreeMap<>();
        for (JsonObject row : table("points")) {
            long points = Long.parseLong(text(row, "points").isEmpty() ? "0" : text(row, "points"));
            if (!text(row, "clerkId").isEmpty() && points > 0) sums.merge(text(row, "clerkId"), points, Long::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject staff : table("staff")) {
            Long sum = sums.get(text(staff, "memberId"));
            if (sum == null) continue;
            JsonObject r = new JsonObject();
            for (String f : new String[]{"memberId", "memberName", "headimg"}) r.add(f, staff.get(f));
            r.addProperty("clerkId", text(staff, "memberId"));
            r.addProperty("fullName", text(staff, "memberName"));
            r.addProperty("clerkPhone", text(staff, "mobilePhone"));
            r.addProperty("totalPoints", sum);
            r.addProperty("num", sum);
            rows.add(r);
        }
        rows.sort((a, b) -> Long.compare(b.get("totalPoints").getAsLong(), a.get("totalPoints").getAsLong()));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rownum", i + 1);
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
        }
        return rows;
    }

    /** A ranking board: the caller's own row under personal, the ranking under each list name. */
    private Object board(Call c, String bean, String personal, String... lists) throws Exception {
        List<JsonObject> rows = ranking();
        JsonObject o = new JsonObject();
        for (String name : lists) o.add(name, page(rows, c));
        for (JsonObject row : rows) {
            if (personal != null && text(row, "clerkId").equals(text(c.staff, "memberId"))) o.add(personal, row);
        }
        return shape(o, bean);
    }

    /** Whether the user agreed to the named protocol (updateProtocolLog keeps the agreement), with the protocol's page. */
    private Object protocol(Call c) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("isAgree", find("protocolLog", c, "userId", "name").isEmpty() ? 0 : 1);
        JsonArray url = new JsonArray();
        url.add(baseUrl + "h5/protocol/" + c.param("name"));
        data.add("url", url);
        JsonObject o = field("data", data);
        o.addProperty("code", 0);
        return shape(o, "ProtocolLogResult");
    }

    /** The caller's medals: a sale medal (dataType 1) for each month in which the caller is among the first five clerks by points credited (MyMedalShareActivity's rule), named by the caller's district; no share or care boards are kept. */
    private Object medals(Call c) throws Exception {
        JsonArray medals = new JsonArray();
        Map<String, Map<String, Long>> months = new TreeMap<>();
        for (JsonObject row : table("points")) {
            long points = Long.parseLong(text(row, "points").isEmpty() ? "0" : text(row, "points"));
            if (!text(row, "clerkId").isEmpty() && points > 0)
                months.computeIfAbsent(text(row, "createTime").substring(0, 7), k -> new HashMap<>()).merge(text(row, "clerkId"), points, Long::sum);
        }
        for (Map.Entry<String, Map<String, Long>> month : months.entrySet()) {
            Long mine = month.getValue().get(text(c.staff, "memberId"));
            if (mine == null || (c.param("dataType") != null && !c.param("dataType").equals("1"))) continue;
            int rank = 1;
            for (long other : month.getValue().values()) if (other > mine) rank++;
            if (rank > 5) continue;
            JsonObject medal = field("dataType", new JsonPrimitive("1"));
            for (JsonObject store : table("stores")) if (text(store, "orgId").equals(text(c.staff, "orgId"))) medal.add("districtName", store.get("districtName"));
            medal.addProperty("firstDayOfMonth", month.getKey() + "-01");
            medal.addProperty("rank", String.valueOf(rank));
            medal.addProperty("totalPoints", mine);
            medals.add(medal);
        }
        JsonObject o = field("userMedals", medals);
        o.addProperty("count", medals.size());
        return shape(o, "MyMedalInfo");
    }

    /** The ledger's credits (filtered by the call's rules and its storeId/clerkId) summed per key; "day" and "month" come from createTime. */
    private Handler totals(String key, String bean) {
        return c -> shape(page(sums(key, ledger(c, "storeId", "clerkId")), c), bean);
    }

    /** The ledger rows through the call's rules and keys, each with the first_day_of_month of its createTime as the app sends it ("2026-12-1"). */
    private List<JsonObject> ledger(Call c, String... keys) {
        for (JsonObject row : table("points")) row.addProperty("firstDayOfMonth", text(row, "createTime").substring(0, 7) + "-1");
        return find("points", c, keys);
    }

    /** numTotal counts the members served, numNewMember those who joined in the credit's month, numTotalPoint the credits. */
    private List<JsonObject> sums(String key, List<JsonObject> ledger) {
        Map<String, JsonObject> groups = new TreeMap<>();
        Map<String, Set<String>> served = new HashMap<>();
        for (JsonObject row : ledger) {
            long points = Long.parseLong(text(row, "points").isEmpty() ? "0" : text(row, "points"));
            if (points <= 0) continue;
            String value = key.equals("day") ? text(row, "createTime").substring(0, 10)
                    : key.equals("month") ? text(row, "createTime").substring(0, 7) : text(row, key);
            JsonObject g = groups.computeIfAbsent(value, v -> {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"clerkId", "storeId", "seriesName", "productSeriesid"}) if (row.has(f)) o.add(f, row.get(f));
                for (JsonObject staff : table("staff")) if (key.equals("clerkId") && text(staff, "memberId").equals(v)) for (String f : new String[]{"memberName", "mobilePhone", "orgName"}) o.add(f, staff.get(f));
                for (JsonObject store : table("stores")) if (key.equals("storeId") && text(store, "orgId").equals(v)) for (String f : new String[]{"orgName", "orgNo"}) o.add(f, store.get(f));
                o.addProperty(key, v);
                o.addProperty("firstDayOfMonth", text(row, "createTime").substring(0, 7) + "-01");
                o.addProperty("numTotal", 0);
                o.addProperty("numNewMember", 0);
                o.addProperty("numTotalPoint", 0);
                o.addProperty("totalPoints", 0);
                return o;
            });
            boolean first = served.computeIfAbsent(value, v -> new HashSet<>()).add(text(row, "memberId")), fresh = false;
            for (JsonObject m : table("members")) fresh |= first && text(m, "memberId").equals(text(row, "memberId")) && text(m, "createTime").startsWith(text(row, "createTime").substring(0, 7));
            g.addProperty("numTotal", g.get("numTotal").getAsInt() + (first ? 1 : 0));
            g.addProperty("numNewMember", g.get("numNewMember").getAsInt() + (fresh ? 1 : 0));
            g.addProperty("numTotalPoint", g.get("numTotalPoint").getAsInt() + 1);
            g.addProperty("totalPoints", g.get("totalPoints").getAsLong() + points);
        }
        return new ArrayList<>(groups.values());
    }

    /** The caller's sign-ins: a sign-in today adds one (a second one today is refused). */
    private Object signDetails(Call c) throws Exception {
        String today = now().substring(0, 10), me = text(c.staff, "memberId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : table("signs")) if (text(row, "memberId").equals(me)) mine.add(row);
        boolean signed = false;
        for (JsonObject row : mine) signed |= text(row, "createTime").startsWith(today);
        if (c.path.endsWith("signIn") && !signed) {
            JsonObject row = new JsonObject();
            row.addProperty("memberId", me);
            mine.add(insert("signs", row));
        }
        JsonObject o = field("signRecords", gson.toJsonTree(mine));
        o.addProperty("signRound", mine.size());
        o.addProperty("isSignIn", signed ? "1" : "0");
        o.addProperty("isSuccess", signed ? "0" : "1");
        o.addProperty("loginNum", String.valueOf(mine.size()));
        return shape(o, c.path.endsWith("signIn") ? "SignInfo" : "SignActSignDetails");
    }

    // ---- the customer screens -----------------------------------------------------------------

    /** Moves the staff member to the store (its id, number and name); replies status 0 as the app checks. */
    private Object setMemberOrg(Call c) {
        JsonObject store = first(keyed("stores", c, "orgId"), "门店");
        for (JsonObject row : keyed("staff", c, "memberId")) {
            for (String f : new String[]{"orgId", "orgNo", "orgName"}) row.add(f, store.get(f));
        }
        return ok();
    }

    /** A cloud call or SMS from the caller to a member (callStaffPhone carries the member id): kept in "calls"; body status 1 = placed. */
    private Object cloudCall(Call c) {
        Call byId = new Call("");
        byId.in.addProperty("memberId", String.valueOf(c.param("callStaffPhone")));
        List<JsonObject> found = find("members", byId, "memberId");
        JsonObject body = new JsonObject();
        if (found.isEmpty()) {
            body.addProperty("status", "3");
            body.addProperty("errorMsg", "未找到会员");
        } else {
            JsonObject call = new JsonObject();
            call.add("memberId", found.get(0).get("memberId"));
            call.addProperty("clerkId", text(c.staff, "memberId"));
            call.addProperty("contactType", "2".equals(c.param("type")) ? "2" : "1");
            call.addProperty("inviteType", "1");
            insert("calls", call).addProperty("contactTime", text(call, "createTime"));
            body.addProperty("status", "1");
            body.addProperty("displayPhone", text(c.staff, "mobilePhone"));
            body.addProperty("visitId", text(call, "id"));
        }
        JsonObject o = field("body", body);
        o.addProperty("status", "0");
        return o;
    }

    /** The caller's rows of the table (memberId or clerkId is the caller), narrowed by the call's key. */
    private List<JsonObject> mine(String table, Call c, String key) {
        List<JsonObject> rows = new ArrayList<>();
        String me = text(c.staff, "memberId");
        for (JsonObject row : key == null ? table(table) : find(table, c, key)) {
            if (me.equals(text(row, table.equals("calls") ? "clerkId" : "memberId"))) rows.add(row);
        }
        return rows;
    }

    /** The days the caller contacted members, newest first, with the number of members contacted. */
    private Object contactDays(Call c) throws Exception {
        Map<String, Set<String>> days = new TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject call : mine("calls", c, null)) days.computeIfAbsent(text(call, "createTime").substring(0, 10), d -> new HashSet<>()).add(text(call, "memberId"));
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Set<String>> d : days.entrySet()) {
            JsonObject row = field("contactTime", new JsonPrimitive(d.getKey()));
            row.addProperty("count", String.valueOf(d.getValue().size()));
            rows.add(row);
        }
        return shape(page(rows, c), "CallRecordDate");
    }

    /**
     * The caller's members to revisit: with a day, those contacted that day; else by type (0 all, 1 rebuy: no points for 30
     * days, 2 care: joined in the last 7 days, 3 invitation: all), each with its last contact's result.
     */
    private List<JsonObject> touchUp(Call c, String day) {
        String me = text(c.staff, "memberId"), type = c.param("type") == null ? "0" : c.param("type");
        String month = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 30L * 86400000));
        String week = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7L * 86400000));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : table("members")) {
            if (!me.equals(text(m, "clerkId"))) continue;
            String result = null;
            for (JsonObject call : table("calls")) {
                if (text(call, "memberId").equals(text(m, "memberId")) && me.equals(text(call, "clerkId"))
                        && (day == null || text(call, "createTime").startsWith(day))) result = "1".equals(text(call, "contactType")) ? "已发短信" : "已呼叫";
            }
            if (day != null ? result == null : type.equals("1") ? text(m, "lastPointTime").compareTo(month) >= 0
                    : type.equals("2") && text(m, "createTime").compareTo(week) < 0) continue;
            JsonObject row = m.deepCopy();
            row.add("mobilephone", m.get("mobilePhone"));
            row.add("memberLevel", m.get("memberLevelId"));
            row.add("points", m.get("poiAvailableValue"));
            if (result != null) row.addProperty("result", result);
            rows.add(row);
        }
        return rows;
    }

    /** The caller claims a store member no clerk serves yet (status 0): the member becomes the caller's. */
    private Object claim(Call c) throws Exception {
        JsonObject m = first(keyed("members", c, "memberId"), "会员");
        if (!"0".equals(text(m, "status"))) throw new Refusal(400, "该会员已被认领");
        m.addProperty("clerkId", text(c.staff, "memberId"));
        m.addProperty("status", "1");
        return shape(m, "MyMemberInfo");
    }

    /** The member's last saved tags, else the tag dictionary ("tagDict": age and purpose groups) with no counts. */
    private Object impression(Call c) throws Exception {
        for (JsonObject row : table("impressions")) if (text(row, "consumerId").equals(c.param("consumerId"))) return shape(row, "MemberTagInfo");
        JsonObject tags = new JsonObject();
        for (JsonObject t : table("tagDict")) {
            if (!tags.has(text(t, "group"))) tags.add(text(t, "group"), new JsonArray());
            JsonObject tag = t.deepCopy();
            tag.addProperty("count", "0");
            tags.getAsJsonArray(text(t, "group")).add(tag);
        }
        JsonObject o = field("tags", tags);
        o.addProperty("consumerId", c.param("consumerId"));
        return shape(o, "MemberTagInfo");
    }

    /** How many of the caller's members were contacted, and how many not yet. */
    private Object contactNum(Call c) throws Exception {
        int contacted = 0;
        List<JsonObject> members = touchUp(c, null);
        for (JsonObject m : members) if (m.has("result")) contacted++;
        JsonObject o = field("contatcted", new JsonPrimitive(String.valueOf(contacted)));
        o.addProperty("uncontact", String.valueOf(members.size() - contacted));
        return shape(o, "AccurateTouchUpContactNum");
    }

    /** Stores within 1 km of the position; none is refused with 500, which the app reads as out of range. */
    private Object nearStores(Call c) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : table("stores")) {
            double dLat = Double.parseDouble(text(s, "latitude")) - Double.parseDouble(c.param("latitude"));
            double dLng = (Double.parseDouble(text(s, "longitude")) - Double.parseDouble(c.param("longitude"))) * Math.cos(Math.toRadians(Double.parseDouble(c.param("latitude"))));
            if (Math.sqrt(dLat * dLat + dLng * dLng) * 111.0 <= 1.0) rows.add(s);
        }
        if (rows.isEmpty()) throw new Refusal(500, "不在打卡范围内");
        return shape(page(rows, c), "NearestStoreInfo");
    }

    /** The caller clocks in or out (clockType 0/1) at a store: kept with the time and the store's name. */
    private Object clockIn(Call c) {
        JsonObject store = first(keyed("stores", c, "orgId"), "门店");
        JsonObject row = c.in.deepCopy();
        row.add("memberId", c.staff.get("memberId"));
        row.add("mobilePhone", c.staff.get("mobilePhone"));
        row.add("clockSite", store.get("orgName"));
        row.addProperty("clockTime", new SimpleDateFormat("HH:mm:ss-yyyy/MM/dd").format(new Date()));
        row.addProperty("workTime", now().substring(0, 10));
        return insert("clockLog", row);
    }

    /** commonQueryWithPower: the view's table (or counted rows) through the filter rules and paging; "single" gives one row. */
    private Object query(Call c) {
        String view = c.param("viewName");
        if (view == null) throw new Refusal(400, "viewName is required");
        String source = views.getOrDefault(view, view);
        List<JsonObject> rows;
        if (source.equals("#ranking")) {
            rows = ranking();
            rows.removeIf(row -> !rules(row, c.in));
        } else if (source.startsWith("#totals:")) {
            rows = sums(source.substring(8), ledger(c));
        } else if (source.equals("#orderItems")) { // the member's orders (not cancelled) item by item, with the order's time
            rows = new ArrayList<>();
            for (JsonObject o : find("orders", c)) {
                if (!text(c.in, "memberId").equals(text(o, "referenceMemberId")) && !text(c.in, "memberId").equals(text(o, "orderMemberId"))) continue;
                for (JsonElement e : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.add("createTime", o.get("createTime"));
                    rows.add(item);
                }
            }
        } else if (source.equals("queryCLerkToday_tb")) {
            rows = TombiRoutes.todayTb(this, c);
        } else if (source.equals("#memberTotals")) {
            rows = new ArrayList<>();
            JsonObject totals = new JsonObject();
            long points = 0, fresh = 0;
            String month = now().substring(0, 7);
            for (JsonObject m : table("members")) {
                points += Long.parseLong(text(m, "poiAvailableValue").isEmpty() ? "0" : text(m, "poiAvailableValue"));
                if (text(m, "createTime").startsWith(month)) fresh++;
            }
            totals.addProperty("numTotal", String.valueOf(table("members").size()));
            totals.addProperty("numNewMember", String.valueOf(fresh));
            totals.addProperty("serviceMembers", String.valueOf(table("members").size()));
            totals.addProperty("totalPoints", String.valueOf(points));
            rows.add(totals);
        } else {
            rows = find(source, c);
        }
        if (c.in.has("single") && c.in.get("single").getAsBoolean()) return rows.isEmpty() ? new JsonObject() : rows.get(0);
        return page(rows, c);
    }

    /** Keeps the multipart body's first file in the "uploads" table and returns its URL here. */
    private String upload(Call c) {
        String type = c.headers.remove("X-Multipart");
        if (type == null) throw new Refusal(400, "no file");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) throw new Refusal(400, "no file");
        JsonObject row = new JsonObject();
        row.addProperty("data", java.util.Base64.getEncoder().encodeToString(body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1)));
        insert("uploads", row);
        return baseUrl + "files/" + text(row, "id");
    }

    private Object file(Call c) throws IOException {
        String id = c.path.substring("files/".length());
        for (JsonObject row : table("uploads")) {
            if (text(row, "id").equals(id)) return java.util.Base64.getDecoder().decode(text(row, "data"));
        }
        if (seedFiles.contains(id)) {
            c.headers.put("Content-Type", "image/png");
            return placeholder();
        }
        throw new Refusal(404, "未找到文件");
    }

    /** The stand-in page of pages/ at the call's path (".html" added where it has none). */
    private Object page(Call c) throws IOException {
        c.headers.put("Content-Type", "text/html; charset=utf-8");
        return Files.readAllBytes(Paths.get(PAGES + c.path + (c.path.endsWith(".html") ? "" : ".html")));
    }

    /** A plain light grey picture (PNG, 360 x 200). */
    private static byte[] placeholder() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(360, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 360; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, 0xDDDDDD);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
