// Stands in for the older version's servers (common/config/AppConfig): the signed "service" entry, which
// dispatches on the form field m, and the ESB paths. Part of LocalBackend (same tables, same seed file).
// A service call must carry a known client id c and its signature d (SHA1withRSA, hex, over the other
// non-empty fields sorted as k=v&k=v, as com.priviro ClientSigner makes it), checked with the client's
// certificate from the oldClients table. Replies are HTTP 200 with CommonResult's code ("00" = done) and
// message; a given but unknown authToken answers code 401.
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class OldRoutes {
    private final Map<String, List<JsonObject>> tables;
    /** authToken -> the staff row it was given to. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    final java.util.Set<String> accessTokens = new java.util.HashSet<>();
    private final Random random = new Random();
    private long nextId = 900000;

    OldRoutes(Map<String, List<JsonObject>> tables) {
        this.tables = tables;
    }

    /** Puts the service handlers (by m) and the ESB handlers (by path) into the old routes. */
    void register(Map<String, LocalBackend.Handler> routes) {
        service(routes, "Login", this::login);
        service(routes, "Logout", c -> { tokens.remove(c.param("authToken")); return ok(); });
        service(routes, "RetrieveStoreInfo", this::storeInfo);
        service(routes, "RetrievePermission", this::permission);
        service(routes, "UploadClientVersion", c -> { insert("oldClientVersions", c.in.deepCopy()); return ok(); });
        service(routes, "RetrieveVerifyCode", this::sendCode);
        service(routes, "ChangePassword", this::changePassword);
        service(routes, "RetrieveClerkList", this::clerks);
        service(routes, "QueryStorePointsCollectionInfo", c -> pointsToCollect(me(c)));
        service(routes, "CollectStorePoints", this::collect);
        service(routes, "ValidateTradePasswordWithOrder", this::validateTradePassword);
        service(routes, "RetrieveTradePassword", this::resetTradePassword);
        service(routes, "QueryMessageList", this::messages);
        service(routes, "RetrieveMessageDetail", c -> { me(c); JsonObject m = one("messages", "id", c.param("messageId"), 404, "消息不存在");
            JsonObject o = field("messageName", text(m, "title")); o.addProperty("messageDesc", text(m, "content")); o.addProperty("isShare", "1"); return o; });
        service(routes, "RetrieveMemInfo", this::memberInfo);
        service(routes, "QuerySerialNumber", this::serialNumber);
        service(routes, "AccruePoints", this::accrue);
        service(routes, "QueryMemList", this::memberList);
        service(routes, "ValidateBarcodeWithOrder", c -> { me(c); JsonObject gift = giftOfBarcode(c.param("barCode"));
            JsonObject o = field("productName", text(gift, "prizeName")); o.addProperty("points", gift.get("redeemPoints").getAsLong()); return o; });
        service(routes, "RedeemGiftWithOrder", c -> redeemWithOrder(c, OldShopRoutes::redeemPoints));
        service(routes, "QueryStoreAccount", this::storeAccount);
        service(routes, "QueryProdList", this::productSeries);
        service(routes, "QueryPerformance", this::performance);
        service(routes, "QueryStoreTrendChart", this::trend);
        service(routes, "QueryClerkRanking", this::clerkRanking);
        service(routes, "QueryStoreMemAccrualSum", this::accrualSum);
        service(routes, "QueryStoreMemSum", this::memberSum);
        service(routes, "QueryMemCare", this::cares);
        service(routes, "RetrieveMemCareDetail", c -> care(me(c), one("points", "integralId", c.param("careMemberId"), 404, "关怀记录不存在")));
        service(routes, "UpdateMemCare", c -> { me(c); one("points", "integralId", c.param("careMemberId"), 404, "关怀记录不存在").addProperty("cared", today()); return ok(); });
        service(routes, "RetrieveClerkRoleList", c -> { me(c); JsonObject o = new JsonObject(); o.add("roleList", roles(null)); return o; });
        service(routes, "RetrieveClerkDetail", this::clerkDetail);
        service(routes, "SaveClerkInfo", this::saveClerk);
        service(routes, "QueryStoreRanking", this::storeRanking);
        service(routes, "QueryProvinceInfo", c -> areas("provinceList", null, null, "provinceInfoList", "provinceID", "provinceId", "provinceName"));
        service(routes, "QueryCityInfo", c -> areas("cityList", "provinceId", c.param("provinceID"), "cityInfoList", "cityID", "cityId", "cityName"));
        service(routes, "QueryCountyInfo", c -> areas("countryList", "cityId", c.param("cityID"), "countyInfoList", "countyID", "countyId", "countyName"));
        service(routes, "SaveStoreAddress", this::storeAddress);
        service(routes, "ModifyMemberConsignee", this::consignee);
        service(routes, "QueryMemPointList", this::memberPoints);
        new OldShopRoutes(this).register(routes);
        new OldRedeemRoutes(this).register(routes);
        new OldActivityRoutes(this).register(routes);
        new OldPointsRoutes(this).register(routes);
        esb(routes, "sysApi/appAuthenticate", this::appAuthenticate);
        esb(routes, "nfappApi/retrieveSignStatus", c -> field("status", signs(c.param("phoneNumber"), today()).isEmpty() ? "N" : "Y"));
        esb(routes, "nfappApi/submitSignData", this::sign);
        esb(routes, "nfappApi/querySignRecords", this::signRecords);
        esb(routes, "nfappApi/querySignSummary", this::signSummary);
        esb(routes, "nfappApi/queryProductCategories", c -> { JsonArray list = new JsonArray();
            for (JsonObject line : table("productLines")) { JsonObject r = field("categoryId", text(line, "id")); r.addProperty("categoryName", text(line, "name")); list.add(r); }
            JsonObject o = new JsonObject(); o.add("categoriesList", list); return o; });
        esb(routes, "nfappApi/getProductSubCategories", c -> { JsonObject line = one("productLines", "id", c.param("productCategoryId"), 404, "品类不存在");
            JsonObject r = field("subCategoryId", text(line, "id")); r.addProperty("subCategoryName", text(line, "name"));
            JsonArray list = new JsonArray(); list.add(r); JsonObject o = new JsonObject(); o.add("subCategoriesList", list); return o; });
        esb(routes, "nfappApi/getProductsBySubCategory", c -> { JsonObject line = one("productLines", "id", c.param("productSubCategoryId"), 404, "品类不存在");
            JsonArray list = new JsonArray(); for (JsonObject p : find("products", "seriesName", text(line, "name"))) list.add(salesProduct(p, 0));
            JsonObject o = new JsonObject(); o.add("productsList", list); return o; });
        esb(routes, "nfappApi/queryProductInfo", c -> { JsonObject p = one("products", "barcode", c.param("barCode"), 404, "条形码无对应产品");
            JsonObject o = field("productId", text(p, "productId")); o.addProperty("productName", text(p, "prodName")); return o; });
        esb(routes, "nfappApi/queryAccrualProductList", this::daySales);
        esb(routes, "nfappApi/submitSalesPerformance", this::submitSales);
        new OldStatsRoutes(this).register(routes);
        new OldStoreRoutes(this).register(routes);
    }

    /** A signed service: checks the client's signature and the token, turns a refusal into its code. */
    void service(Map<String, LocalBackend.Handler> routes, String m, LocalBackend.Handler h) {
        routes.put(m, c -> {
            try {
                verify(c);
                if (c.param("authToken") != null && !tokens.containsKey(c.param("authToken"))) throw new LocalBackend.Refusal(401, "登录已失效，请重新登录");
                JsonObject o = (JsonObject) h.handle(c);
                if (!o.has("code")) o.addProperty("code", "00");
                return o;
            } catch (LocalBackend.Refusal r) {
                JsonObject o = new JsonObject();
                o.addProperty("code", String.valueOf(r.status));
                o.addProperty("message", r.getMessage());
                return o;
            }
        });
    }

    /** An ESB path (under ESBServer/): an app's access_token from appAuthenticate; the reply's returnObject, with errorCode and code. */
    void esb(Map<String, LocalBackend.Handler> routes, String path, LocalBackend.Handler h) {
        routes.put("ESBServer/" + path, c -> {
            JsonObject o = new JsonObject();
            try {
                if (!path.startsWith("sysApi/") && !accessTokens.contains(c.param("access_token"))) throw new LocalBackend.Refusal(401, "access_token 无效");
                o.add("returnObject", (JsonElement) h.handle(c));
                o.addProperty("errorCode", "00");
            } catch (LocalBackend.Refusal r) {
                o.addProperty("errorCode", String.valueOf(r.status));
                o.addProperty("errorMessage", r.getMessage());
                o.addProperty("message", r.getMessage());
            }
            o.add("code", o.get("errorCode"));
            return o;
        });
    }

    private void verify(LocalBackend.Call c) throws Exception {
        JsonObject client = one("oldClients", "clientId", c.param("c"), 403, "未知的客户端");
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : c.in.entrySet()) {
            if (!e.getKey().equals("d") && !e.getValue().getAsString().isEmpty()) fields.put(e.getKey(), e.getValue().getAsString());
        }
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) message.append(message.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.getDecoder().decode(text(client, "cert")))));
        sig.update(message.toString().getBytes(StandardCharsets.UTF_8));
        String d = c.param("d");
        if (d == null || !d.matches("([0-9a-fA-F]{2})+") || !sig.verify(java.util.HexFormat.of().parseHex(d)))
            throw new LocalBackend.Refusal(403, "签名错误");
    }

    // ---- the services -------------------------------------------------------------------------

    /** Staff log in with the phone and the MD5 of the password (a changed one is kept as oldPassword). */
    private JsonObject login(LocalBackend.Call c) throws Exception {
        JsonObject staff = one("staff", "mobilePhone", c.param("phoneNumber"), 101, "用户不存在");
        String md5 = staff.has("oldPassword") ? text(staff, "oldPassword") : md5(text(staff, "password"));
        if (!md5.equals(c.param("password"))) throw new LocalBackend.Refusal(102, "密码错误");
        if ("3".equals(text(staff, "status"))) throw new LocalBackend.Refusal(403, "账号已注销");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, staff);
        JsonObject o = new JsonObject();
        o.addProperty("authToken", token);
        o.addProperty("fullName", text(staff, "memberName"));
        o.addProperty("phoneNumber", text(staff, "mobilePhone"));
        o.addProperty("roleType", roleType(staff));
        o.addProperty("storeNo", text(staff, "orgNo"));
        o.addProperty("storeName", text(staff, "orgName"));
        return o;
    }

    private JsonObject storeInfo(LocalBackend.Call c) {
        JsonObject store = one("stores", "orgNo", c.param("storeNo"), 404, "门店不存在");
        JsonObject o = new JsonObject();
        String[][] names = {{"storeNo", "orgNo"}, {"storeName", "orgName"}, {"address", "address"}, {"provinceName", "provinceName"},
                {"cityName", "cityName"}, {"countyName", "districtName"}, {"latitude", "latitude"}, {"longitude", "longitude"}};
        for (String[] n : names) o.addProperty(n[0], text(store, n[1]));
        o.addProperty("provinceID", text(area("provinceList", "provinceName", text(store, "provinceName")), "provinceId"));
        o.addProperty("cityID", text(area("cityList", "cityName", text(store, "cityName")), "cityId"));
        o.addProperty("countyID", text(area("countryList", "countyName", text(store, "districtName")), "countyId"));
        return o;
    }

    /** The regions table's areas of one level (provinceList, cityList, countryList) in the one above, as the app's area beans. */
    private JsonObject areas(String level, String upField, String up, String list, String id, String idField, String name) {
        JsonArray out = new JsonArray();
        for (JsonObject region : table("regions")) {
            for (JsonElement e : region.getAsJsonArray(level)) {
                JsonObject a = e.getAsJsonObject();
                if (upField != null && !text(a, upField).equals(up)) continue;
                JsonObject r = field(id, text(a, idField));
                r.addProperty(name, text(a, name));
                out.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.add(list, out);
        return o;
    }

    /** The area of the level whose field has the value (an empty object if none). */
    JsonObject area(String level, String field, String value) {
        for (JsonObject region : table("regions")) {
            for (JsonElement e : region.getAsJsonArray(level)) if (text(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** The caller's store gets the chosen province, city and county (by id) and the street. */
    private JsonObject storeAddress(LocalBackend.Call c) {
        JsonObject store = one("stores", "orgNo", text(me(c), "orgNo"), 404, "门店不存在");
        JsonObject province = area("provinceList", "provinceId", c.param("provinceID"));
        if (province.size() == 0) throw new LocalBackend.Refusal(400, "请选择省份");
        store.addProperty("provinceName", text(province, "provinceName"));
        store.addProperty("cityName", text(area("cityList", "cityId", c.param("cityID")), "cityName"));
        store.addProperty("districtName", text(area("countryList", "countyId", c.param("countyID")), "countyName"));
        store.addProperty("address", c.param("street"));
        return ok();
    }

    /** The role codes the caller's role type is granted (oldPermissions), as a flat role list. */
    private JsonObject permission(LocalBackend.Call c) {
        String roleType = roleType(me(c));
        JsonArray roles = new JsonArray();
        for (JsonObject row : table("oldPermissions")) {
            if (!text(row, "roleType").equals(roleType)) continue;
            JsonObject role = new JsonObject();
            role.addProperty("roleCode", text(row, "roleCode"));
            role.add("secondaryRoleList", new JsonArray());
            roles.add(role);
        }
        JsonObject o = new JsonObject();
        o.add("roleList", roles);
        return o;
    }

    /** Keeps a new 4-digit code for the phone (an SMS cannot be sent; it is printed). */
    private JsonObject sendCode(LocalBackend.Call c) {
        String phone = c.param("phoneNumber");
        if (phone == null) throw new LocalBackend.Refusal(400, "请输入手机号");
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", String.format("%04d", random.nextInt(10000)));
        table("smsCodes").removeIf(r -> phone.equals(text(r, "phone")));
        insert("smsCodes", row);
        System.out.println("LocalBackend: SMS code for " + phone + ": " + text(row, "code"));
        return ok();
    }

    private JsonObject changePassword(LocalBackend.Call c) {
        JsonObject staff = one("staff", "mobilePhone", c.param("phoneNumber"), 101, "用户不存在");
        useCode(c);
        staff.addProperty("oldPassword", c.param("newPassword"));
        return ok();
    }

    /** The SMS code kept for phoneNumber (RetrieveVerifyCode) must be verifyCode; it is used up. */
    void useCode(LocalBackend.Call c) {
        JsonObject sent = one("smsCodes", "phone", c.param("phoneNumber"), 103, "验证码错误");
        if (!text(sent, "code").equals(c.param("verifyCode"))) throw new LocalBackend.Refusal(103, "验证码错误");
        table("smsCodes").remove(sent);
    }

    /** The clerks (role type 3) of the caller's store. */
    private JsonObject clerks(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonArray list = new JsonArray();
        for (JsonObject staff : table("staff")) {
            if (!text(staff, "orgNo").equals(text(me, "orgNo")) || !roleType(staff).equals("3")) continue;
            JsonObject clerk = new JsonObject();
            clerk.addProperty("fullName", text(staff, "memberName"));
            clerk.addProperty("phoneNumber", text(staff, "mobilePhone"));
            clerk.addProperty("jobTitle", text(staff, "jobTitle"));
            list.add(clerk);
        }
        JsonObject o = new JsonObject();
        o.add("clerkList", list);
        return o;
    }

    /** The store's members to care for: one a purchase credited at the store (careType 0 not yet called, 1 called). */
    private JsonObject cares(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonArray list = new JsonArray();
        for (JsonObject row : table("points")) {
            if (!text(row, "storeId").equals(text(me, "orgId")) || text(row, "points").startsWith("-") || text(row, "productId").isEmpty()
                    || row.has("cared") != "1".equals(c.param("careType"))) continue;
            JsonObject detail = care(me, row), r = field("careMemberId", text(row, "integralId"));
            r.addProperty("memberID", text(row, "memberId"));
            r.addProperty("careType", row.has("cared") ? "1" : "0");
            for (String f : new String[]{"memberName", "daysRemaining", "availablePoints"}) r.add(f, detail.get(f));
            r.add("useProduct", detail.get("productName"));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("careMemberList", list);
        return o;
    }

    /** A care record: the member, the product bought and the days left of a 30-day supply. */
    private JsonObject care(JsonObject me, JsonObject row) {
        JsonObject member = one("members", "memberId", text(row, "memberId"), 404, "会员不存在");
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(text(row, "createTime").substring(0, 10)), java.time.LocalDate.now());
        JsonObject o = field("memberName", text(member, "memberName"));
        o.addProperty("phoneNumber", text(member, "mobilePhone"));
        o.addProperty("gender", text(member, "gender"));
        o.addProperty("availablePoints", text(member, "poiAvailableValue"));
        o.addProperty("productName", text(row, "prodName"));
        o.addProperty("buyDateTime", text(row, "createTime"));
        o.addProperty("daysRemaining", String.valueOf(Math.max(0, 30 - days)));
        return o;
    }

    /** The caller's credits between the two days: points, members served, new members (joined in the range) and their points. */
    private JsonObject performance(LocalBackend.Call c) {
        JsonObject me = me(c);
        String from = c.param("startDateTime"), to = c.param("endDateTime") + "~";
        long points = 0, freshPoints = 0;
        java.util.Set<String> members = new java.util.HashSet<>(), fresh = new java.util.HashSet<>();
        for (JsonObject row : table("points")) {
            String at = text(row, "createTime");
            if (!text(row, "clerkId").equals(text(me, "memberId")) || text(row, "points").startsWith("-") || at.compareTo(from) < 0 || at.compareTo(to) > 0) continue;
            long p = Long.parseLong(text(row, "points"));
            points += p;
            members.add(text(row, "memberId"));
            for (JsonObject m : find("members", "memberId", text(row, "memberId"))) {
                if (text(m, "createTime").compareTo(from) >= 0 && text(m, "createTime").compareTo(to) <= 0) { fresh.add(text(m, "memberId")); freshPoints += p; }
            }
        }
        JsonObject o = field("kPIPoints", String.valueOf(points));
        o.addProperty("memAmount", String.valueOf(members.size()));
        o.addProperty("newMemAmount", String.valueOf(fresh.size()));
        o.addProperty("newMemAccruePoints", String.valueOf(freshPoints));
        return o;
    }

    /** The store's day by day trend from startDateTime to endDateTime: points credited (searchType 1) or members joined (2). */
    private JsonObject trend(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonArray list = new JsonArray();
        for (java.time.LocalDate day = java.time.LocalDate.parse(c.param("startDateTime")); !day.isAfter(java.time.LocalDate.parse(c.param("endDateTime"))); day = day.plusDays(1)) {
            long count = 0;
            if ("1".equals(c.param("searchType"))) {
                for (JsonObject row : table("points")) {
                    if (text(row, "storeId").equals(text(me, "orgId")) && text(row, "createTime").startsWith(day.toString()) && !text(row, "points").startsWith("-")) count += Long.parseLong(text(row, "points"));
                }
            } else {
                for (JsonObject m : table("members")) if (text(m, "storeId").equals(text(me, "orgId")) && text(m, "createTime").startsWith(day.toString())) count++;
            }
            JsonObject point = field("chartDate", day.toString());
            point.addProperty("chartCount", String.valueOf(count));
            list.add(point);
        }
        JsonObject o = new JsonObject();
        o.add("storeTrendChartList", list);
        return o;
    }

    /** The store's staff between the two days, by the points they credited (rankingType 1) or the members they brought (2), highest first. */
    private JsonObject clerkRanking(LocalBackend.Call c) {
        JsonObject me = me(c);
        String from = c.param("startDateTime"), to = c.param("endDateTime") + "~";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject staff : find("staff", "orgNo", text(me, "orgNo"))) {
            long points = 0, fresh = 0;
            for (JsonObject row : find("points", "clerkId", text(staff, "memberId"))) {
                if (text(row, "createTime").compareTo(from) >= 0 && text(row, "createTime").compareTo(to) <= 0 && !text(row, "points").startsWith("-")) points += Long.parseLong(text(row, "points"));
            }
            for (JsonObject m : find("members", "clerkId", text(staff, "memberId"))) {
                if (text(m, "createTime").compareTo(from) >= 0 && text(m, "createTime").compareTo(to) <= 0) fresh++;
            }
            JsonObject r = field("clerkName", text(staff, "memberName"));
            r.addProperty("points", String.valueOf(points));
            r.addProperty("newMemberCount", String.valueOf(fresh));
            rows.add(r);
        }
        String key = "1".equals(c.param("rankingType")) ? "points" : "newMemberCount";
        rows.sort((a, b) -> Long.compare(Long.parseLong(text(b, key)), Long.parseLong(text(a, key))));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("clerkRankingList", list);
        return o;
    }

    /** The store's credits between the two days: points in all, how many credits, and credits per member. */
    private JsonObject accrualSum(LocalBackend.Call c) {
        JsonObject me = me(c);
        String from = c.param("startDateTime"), to = c.param("endDateTime") + "~";
        long points = 0, count = 0;
        java.util.Set<String> members = new java.util.HashSet<>();
        for (JsonObject row : find("points", "storeId", text(me, "orgId"))) {
            if (text(row, "createTime").compareTo(from) < 0 || text(row, "createTime").compareTo(to) > 0 || text(row, "points").startsWith("-")) continue;
            points += Long.parseLong(text(row, "points"));
            count++;
            members.add(text(row, "memberId"));
        }
        JsonObject o = field("storeName", text(me, "orgName"));
        o.addProperty("storeNo", text(me, "orgNo"));
        o.addProperty("memberTotal", String.valueOf(points));
        o.addProperty("accrualCount", String.valueOf(count));
        o.addProperty("avgOrderCount", String.valueOf(members.isEmpty() ? 0 : Math.round((double) count / members.size())));
        return o;
    }

    /** The store's members by the end day, those new between the two days, the new ones credited twice or more (back), and the two rates. */
    private JsonObject memberSum(LocalBackend.Call c) {
        JsonObject me = me(c);
        String from = c.param("startDateTime"), to = c.param("endDateTime") + "~";
        long all = 0, fresh = 0, back = 0;
        for (JsonObject m : find("members", "storeId", text(me, "orgId"))) {
            if (text(m, "createTime").compareTo(to) > 0) continue;
            all++;
            if (text(m, "createTime").compareTo(from) < 0) continue;
            fresh++;
            long credits = 0;
            for (JsonObject row : find("points", "memberId", text(m, "memberId"))) {
                if (text(row, "createTime").compareTo(from) >= 0 && text(row, "createTime").compareTo(to) <= 0 && !text(row, "points").startsWith("-")) credits++;
            }
            if (credits >= 2) back++;
        }
        JsonObject o = field("storeName", text(me, "orgName"));
        o.addProperty("storeNo", text(me, "orgNo"));
        o.addProperty("memberCount", String.valueOf(all));
        o.addProperty("newMemberCount", String.valueOf(fresh));
        o.addProperty("newMemberBackCount", String.valueOf(back));
        o.addProperty("newMemberRate", String.format("%.4f", all == 0 ? 0.0 : (double) fresh / all));
        o.addProperty("newMemberBackRate", String.format("%.4f", fresh == 0 ? 0.0 : (double) back / fresh));
        return o;
    }

    /** The products, grouped by their series. */
    private JsonObject productSeries(LocalBackend.Call c) {
        me(c);
        Map<String, JsonArray> series = new java.util.LinkedHashMap<>();
        for (JsonObject p : table("products")) {
            JsonObject info = field("productId", text(p, "productId"));
            info.addProperty("productName", text(p, "prodName"));
            series.computeIfAbsent(text(p, "seriesName"), k -> new JsonArray()).add(info);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : series.entrySet()) {
            JsonObject group = field("productSeriesIdName", e.getKey());
            group.add("productInfoList", e.getValue());
            list.add(group);
        }
        JsonObject o = new JsonObject();
        o.add("productList", list);
        return o;
    }

    /** The clerk roles (oldClerkRoles); given a staff row, each says whether the clerk holds it (query and product manual unless saved otherwise). */
    private JsonArray roles(JsonObject staff) {
        JsonArray list = new JsonArray();
        for (JsonObject role : table("oldClerkRoles")) {
            JsonObject r = field("roleID", text(role, "roleID"));
            r.addProperty("roleName", text(role, "roleName"));
            if (staff != null) r.addProperty("isRole", staff.has("oldClerkRoles") ? staff.getAsJsonArray("oldClerkRoles").contains(role.get("roleID")) : !text(role, "roleID").equals("13"));
            list.add(r);
        }
        return list;
    }

    /** A clerk of the caller's store: name, job, account status (2 in use, 3 blocked) and roles. */
    private JsonObject clerkDetail(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonObject staff = one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
        if (!text(staff, "orgNo").equals(text(me, "orgNo"))) throw new LocalBackend.Refusal(404, "店员不存在");
        JsonObject o = field("fullName", text(staff, "memberName"));
        o.addProperty("jobTitle", text(staff, "jobTitle"));
        o.addProperty("accountStatus", staff.has("oldAccountStatus") ? text(staff, "oldAccountStatus") : "2");
        o.add("clerkRoleList", roles(staff));
        return o;
    }

    /** Saves a clerk of the caller's store (a new phone becomes a new clerk there): name, status, roles (["id,true", ...]). */
    private JsonObject saveClerk(LocalBackend.Call c) {
        JsonObject me = me(c);
        List<JsonObject> rows = find("staff", "mobilePhone", c.param("phoneNumber"));
        if (!rows.isEmpty() && !text(rows.get(0), "orgNo").equals(text(me, "orgNo"))) throw new LocalBackend.Refusal(114, "该手机号已在其他门店");
        JsonObject staff = rows.isEmpty() ? insert("staff", field("mobilePhone", c.param("phoneNumber"))) : rows.get(0);
        if (rows.isEmpty()) {
            staff.add("memberId", staff.get("id"));
            for (String f : new String[]{"orgId", "orgNo", "orgName"}) staff.add(f, me.get(f));
            JsonArray role = new JsonArray();
            role.add(1);
            staff.add("roles", role);
            staff.addProperty("status", "1");
        }
        staff.addProperty("memberName", c.param("fullName"));
        staff.addProperty("oldAccountStatus", c.param("status"));
        JsonArray held = new JsonArray();
        for (JsonElement r : com.google.gson.JsonParser.parseString(c.param("roleList") == null ? "[]" : c.param("roleList")).getAsJsonArray()) {
            String[] idOn = r.getAsString().split(",");
            if (idOn.length == 2 && idOn[1].equals("true")) held.add(idOn[0]);
        }
        staff.add("oldClerkRoles", held);
        JsonObject o = ok();
        o.addProperty("message", "保存成功");
        return o;
    }

    /** The points the store's product scans and gift returns earned and has not yet collected. */
    private JsonObject pointsToCollect(JsonObject me) {
        JsonObject row = one("oldStorePoints", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        JsonObject o = new JsonObject();
        o.addProperty("productPoints", text(row, "productPoints"));
        o.addProperty("giftPoints", text(row, "giftPoints"));
        return o;
    }

    /** Moves the uncollected points into the store's available points; nothing to collect is refused. */
    private JsonObject collect(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonObject row = one("oldStorePoints", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        long points = Long.parseLong(text(row, "productPoints")) + Long.parseLong(text(row, "giftPoints"));
        if (points == 0) throw new LocalBackend.Refusal(400, "没有可领取的积分");
        JsonObject store = one("stores", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        store.addProperty("bhAvailablePoint", String.valueOf(Long.parseLong(text(store, "bhAvailablePoint")) + points));
        row.addProperty("productPoints", "0");
        row.addProperty("giftPoints", "0");
        return ok();
    }

    /** The member's trade password (MD5) opens an order redemption: the member's name and points. */
    private JsonObject validateTradePassword(LocalBackend.Call c) {
        me(c);
        JsonObject member = one("members", "mobilePhone", c.param("phoneNumber"), 404, "会员不存在");
        JsonObject trade = one("tradePasswords", "mobilePhone", c.param("phoneNumber"), 104, "会员未设置交易密码");
        if (!md5(text(trade, "tradePassword")).equals(c.param("password"))) throw new LocalBackend.Refusal(105, "交易密码错误");
        JsonObject o = new JsonObject();
        o.addProperty("phoneNumber", text(member, "mobilePhone"));
        o.addProperty("memberName", text(member, "memberName"));
        o.addProperty("availablePoints", Long.parseLong(text(member, "poiAvailableValue")));
        for (JsonObject a : find("addresses", "memberId", text(member, "memberId"))) {
            if (!text(a, "isDefault").equals("1")) continue;
            o.addProperty("recieverName", text(a, "consignee"));
            o.addProperty("recieverPhoneNumber", text(a, "phone"));
            o.addProperty("recieverAddress", text(a, "address"));
        }
        return o;
    }

    /** The gift a gift item's barcode (oldGiftBarcodes) stands for; a redeemed item or no stock is refused. */
    JsonObject giftOfBarcode(String barCode) {
        JsonObject item = one("oldGiftBarcodes", "barCode", barCode, 404, "礼品条码不存在");
        if (item.has("serialNumber")) throw new LocalBackend.Refusal(111, "该礼品已兑换");
        JsonObject gift = one("gifts", "prizeId", text(item, "prizeId"), 404, "礼品不存在");
        if (gift.get("prizeNotUsed").getAsLong() < 1) throw new LocalBackend.Refusal(112, text(gift, "prizeName") + " 库存不足");
        return gift;
    }

    /** Exchanges the scanned gift items (giftList, a JSON array of barcodes) for the member's points (each gift's price in points): stock, balance, order, ledger. */
    JsonObject redeemWithOrder(LocalBackend.Call c, java.util.function.Function<JsonObject, Long> points) {
        JsonObject me = me(c);
        JsonObject serial = one("oldSerials", "serialNumber", c.param("serialNumber"), 106, "流水号无效");
        if (serial.has("used")) throw new LocalBackend.Refusal(107, "请勿重复提交");
        JsonObject member = one("members", "mobilePhone", c.param("memberPhoneNumber"), 110, "该手机号未注册会员");
        JsonArray codes = com.google.gson.JsonParser.parseString(c.param("giftList") == null ? "[]" : c.param("giftList")).getAsJsonArray();
        if (codes.size() == 0) throw new LocalBackend.Refusal(400, "请选择礼品");
        List<JsonObject> gifts = new ArrayList<>();
        long total = 0;
        for (JsonElement code : codes) {
            gifts.add(giftOfBarcode(code.getAsString()));
            total += points.apply(gifts.get(gifts.size() - 1));
        }
        long balance = Long.parseLong(text(member, "poiAvailableValue"));
        if (balance < total) throw new LocalBackend.Refusal(113, "积分不足");
        member.addProperty("poiAvailableValue", String.valueOf(balance - total));
        member.addProperty("points", String.valueOf(balance - total));
        serial.addProperty("used", "1");
        for (int i = 0; i < gifts.size(); i++) {
            gifts.get(i).addProperty("prizeUsed", gifts.get(i).get("prizeUsed").getAsLong() + 1);
            gifts.get(i).addProperty("prizeNotUsed", gifts.get(i).get("prizeNotUsed").getAsLong() - 1);
            one("oldGiftBarcodes", "barCode", codes.get(i).getAsString(), 404, "").addProperty("serialNumber", c.param("serialNumber"));
        }
        JsonObject order = field("orderNo", c.param("serialNumber"));
        order.addProperty("storeId", text(me, "orgId"));
        order.addProperty("orgName", text(me, "orgName"));
        for (String f : new String[]{"memberName", "mobilePhone"}) order.add(f, member.get(f));
        order.addProperty("referenceMemberId", text(member, "memberId"));
        order.addProperty("prizeName", text(gifts.get(0), "prizeName"));
        order.addProperty("totalPoints", String.valueOf(total));
        order.addProperty("orderState", "1");
        for (String f : new String[]{"recieverName", "recieverPhoneNumber", "recieverAddress"}) order.addProperty(f, c.param(f));
        insert("orders", order);
        JsonObject ledger = new JsonObject();
        for (String f : new String[]{"memberId", "memberName", "mobilePhone"}) ledger.add(f, member.get(f));
        ledger.addProperty("clerkId", text(me, "memberId"));
        ledger.addProperty("points", String.valueOf(-total));
        ledger.addProperty("txnPoints", String.valueOf(-total));
        ledger.addProperty("comment", "积分兑换 " + c.param("serialNumber"));
        insert("points", ledger);
        return field("serialNumber", c.param("serialNumber"));
    }

    /** Keeps the consignee as the member's default address. */
    private JsonObject consignee(LocalBackend.Call c) {
        me(c);
        JsonObject member = one("members", "mobilePhone", c.param("phoneNumber"), 110, "该手机号未注册会员");
        JsonObject address = null;
        for (JsonObject a : find("addresses", "memberId", text(member, "memberId"))) if (text(a, "isDefault").equals("1")) address = a;
        if (address == null) {
            address = field("isDefault", "1");
            address.add("memberId", member.get("memberId"));
            address.addProperty("deliveryAddressId", nextId);
            insert("addresses", address);
        }
        address.addProperty("consignee", c.param("recieverName"));
        address.addProperty("phone", c.param("recieverPhoneNumber"));
        address.addProperty("address", c.param("recieverAddress"));
        return ok();
    }

    /** Gives the member a new 6-digit trade password, sent by SMS (printed here). */
    private JsonObject resetTradePassword(LocalBackend.Call c) {
        me(c);
        JsonObject member = one("members", "mobilePhone", c.param("phoneNumber"), 404, "会员不存在");
        List<JsonObject> rows = find("tradePasswords", "mobilePhone", text(member, "mobilePhone"));
        JsonObject trade = rows.isEmpty() ? insert("tradePasswords", new JsonObject()) : rows.get(0);
        trade.addProperty("mobilePhone", text(member, "mobilePhone"));
        trade.addProperty("tradePassword", String.format("%06d", random.nextInt(1000000)));
        System.out.println("LocalBackend: SMS trade password for " + text(member, "mobilePhone") + ": " + text(trade, "tradePassword"));
        return ok();
    }

    /** Ten messages a page (pageIndex from 1), newest first. */
    private JsonObject messages(LocalBackend.Call c) {
        me(c);
        List<JsonObject> all = new ArrayList<>(table("messages"));
        all.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        int page = c.param("pageIndex") == null ? 1 : Integer.parseInt(c.param("pageIndex"));
        JsonArray list = new JsonArray();
        for (JsonObject row : page(c, all, 10)) {
            JsonObject m = new JsonObject();
            m.addProperty("messageId", text(row, "id"));
            m.addProperty("messageName", text(row, "title"));
            m.addProperty("publishDate", text(row, "createTime").substring(0, 10));
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("messageList", list);
        o.addProperty("pageIndex", page);
        o.addProperty("resultCount", all.size());
        return o;
    }

    /** The member with the phone; none answers code 110 (the app then takes a new member). */
    private JsonObject memberInfo(LocalBackend.Call c) {
        me(c);
        JsonObject member = one("members", "mobilePhone", c.param("phoneNumber"), 110, "该手机号未注册会员");
        JsonObject o = field("memberName", text(member, "memberName"));
        o.addProperty("phoneNumber", text(member, "mobilePhone"));
        o.addProperty("availablePoints", text(member, "poiAvailableValue"));
        o.addProperty("birthday", text(member, "birthday"));
        o.addProperty("gender", text(member, "gender").equals("M") ? 1 : text(member, "gender").equals("F") ? 2 : 0);
        return o;
    }

    /** A new serial number of the type (a request id an accrual must carry, once). */
    private JsonObject serialNumber(LocalBackend.Call c) {
        me(c);
        JsonObject row = field("serialType", c.param("serialType"));
        row.addProperty("serialNumber", c.param("serialType") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", table("oldSerials").size()));
        insert("oldSerials", row);
        return field("serialNumber", text(row, "serialNumber"));
    }

    /** Credits the member of the phone (a new one for a phone no member has) with the points of the security code's product (an unknown code: code 120, then the product's barcode), once per code, in the points ledger. */
    private JsonObject accrue(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonObject serial = one("oldSerials", "serialNumber", c.param("serialNumber"), 106, "流水号无效");
        if (serial.has("used")) throw new LocalBackend.Refusal(107, "请勿重复提交");
        List<JsonObject> members = find("members", "mobilePhone", c.param("memberPhoneNumber"));
        List<JsonObject> codes = find("oldSecurityCodes", "securityCode", c.param("securityCode"));
        String barcode = c.param("productBarcode");
        if (codes.isEmpty() && (barcode == null || barcode.isEmpty())) throw new LocalBackend.Refusal(120, "防伪码验证失败，请录入产品条形码");
        if (!codes.isEmpty() && codes.get(0).has("accruedTo")) throw new LocalBackend.Refusal(109, "该防伪码已积分");
        JsonObject product = codes.isEmpty() ? one("products", "barcode", barcode, 404, "条形码无对应产品")
                : one("products", "productId", text(codes.get(0), "productId"), 404, "产品不存在");
        JsonObject code = codes.isEmpty() ? insert("oldSecurityCodes", field("securityCode", c.param("securityCode"))) : codes.get(0);
        JsonObject member = members.isEmpty() ? newMember(me, c.param("memberPhoneNumber")) : members.get(0); // the first accrual makes a phone a member
        long points = Long.parseLong(text(product, "shoppingpoints"));
        long balance = Long.parseLong(text(member, "poiAvailableValue")) + points;
        member.addProperty("poiAvailableValue", String.valueOf(balance));
        member.addProperty("points", String.valueOf(balance));
        serial.addProperty("used", "1");
        code.addProperty("accruedTo", text(member, "mobilePhone"));
        JsonObject row = new JsonObject();
        for (String f : new String[]{"memberId", "memberName", "mobilePhone"}) row.add(f, member.get(f));
        row.addProperty("clerkId", text(me, "memberId"));
        row.addProperty("storeId", text(me, "orgId"));
        row.addProperty("productId", text(product, "productId"));
        row.addProperty("prodName", text(product, "prodName"));
        row.addProperty("points", String.valueOf(points));
        row.addProperty("txnPoints", String.valueOf(points));
        row.addProperty("channelType", c.param("channelType"));
        insert("points", row);
        JsonObject o = field("securityCode", c.param("securityCode"));
        o.addProperty("productName", text(product, "prodName"));
        o.addProperty("points", String.valueOf(points));
        o.addProperty("availablePoints", balance);
        return o;
    }

    /** The store's members by phone (and name, points range), ten a page; none answers code 110. */
    private JsonObject memberList(LocalBackend.Call c) {
        JsonObject me = me(c);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : table("members")) {
            long points = Long.parseLong(text(m, "poiAvailableValue").isEmpty() ? "0" : text(m, "poiAvailableValue"));
            if (text(m, "storeId").equals(text(me, "orgId")) && text(m, "mobilePhone").contains(c.param("memberPhoneNumber") == null ? "" : c.param("memberPhoneNumber"))
                    && text(m, "memberName").contains(c.param("memberName") == null ? "" : c.param("memberName"))
                    && (c.param("availablePointsFrom") == null || c.param("availablePointsFrom").isEmpty() || points >= Long.parseLong(c.param("availablePointsFrom")))
                    && (c.param("availablePointsTo") == null || c.param("availablePointsTo").isEmpty() || points <= Long.parseLong(c.param("availablePointsTo")))) found.add(m);
        }
        int page = c.param("pageIndex") == null ? 1 : Integer.parseInt(c.param("pageIndex"));
        List<JsonObject> rows = page(c, found, 10);
        if (rows.isEmpty()) throw new LocalBackend.Refusal(110, "没有查询到会员");
        JsonArray list = new JsonArray();
        for (JsonObject m : rows) {
            JsonObject r = field("memberName", text(m, "memberName"));
            r.addProperty("memberPhoneNumber", text(m, "mobilePhone"));
            r.addProperty("availablePoints", text(m, "poiAvailableValue"));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("memberInfoList", list);
        o.addProperty("pageIndex", page);
        o.addProperty("resultCount", found.size());
        return o;
    }

    /** The member's credits in the points ledger, newest first, ten a page. */
    private JsonObject memberPoints(LocalBackend.Call c) {
        me(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : find("points", "mobilePhone", c.param("memberPhoneNumber"))) if (!text(row, "points").startsWith("-")) rows.add(row);
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject row : page(c, rows, 10)) {
            List<JsonObject> stores = find("stores", "orgId", text(row, "storeId"));
            JsonObject r = field("pointTime", text(row, "createTime"));
            r.addProperty("pointStore", stores.isEmpty() ? "" : text(stores.get(0), "orgName"));
            r.addProperty("productName", text(row, "prodName"));
            r.addProperty("pointSource", text(row, "comment"));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("memberPointInfoList", list);
        o.addProperty("pageSize", 10);
        o.addProperty("resultCount", rows.size());
        return o;
    }

    /** The store's points: available, earned by its clerks' credits, spent by its members' exchanges, not yet collected. */
    private JsonObject storeAccount(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonObject store = one("stores", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        long in = 0, exchanged = 0;
        for (JsonObject row : table("points")) {
            long points = Long.parseLong(text(row, "points").isEmpty() ? "0" : text(row, "points"));
            List<JsonObject> clerk = find("staff", "memberId", text(row, "clerkId"));
            String storeId = row.has("storeId") ? text(row, "storeId") : clerk.isEmpty() ? "" : text(clerk.get(0), "orgId");
            if (!storeId.equals(text(me, "orgId"))) continue;
            if (points > 0) in += points; else exchanged -= points;
        }
        JsonObject o = pointsToCollect(me);
        o.addProperty("pointsTotal", text(store, "bhAvailablePoint"));
        o.addProperty("pointsIn", String.valueOf(in));
        o.addProperty("memberExchangePoints", String.valueOf(exchanged));
        return o;
    }

    /** The caller's store among all stores: by the points its credits earned, and by members new this month. */
    private JsonObject storeRanking(LocalBackend.Call c) {
        JsonObject me = me(c);
        Map<String, Long> points = new HashMap<>(), fresh = new HashMap<>();
        String month = today().substring(0, 7);
        for (JsonObject row : table("points")) {
            long p = Long.parseLong(text(row, "points").isEmpty() ? "0" : text(row, "points"));
            if (p > 0) points.merge(text(row, "storeId"), p, Long::sum);
        }
        for (JsonObject m : table("members")) if (text(m, "createTime").startsWith(month)) fresh.merge(text(m, "storeId"), 1L, Long::sum);
        int byPoints = 1, byMembers = 1;
        for (JsonObject store : table("stores")) {
            if (points.getOrDefault(text(store, "orgId"), 0L) > points.getOrDefault(text(me, "orgId"), 0L)) byPoints++;
            if (fresh.getOrDefault(text(store, "orgId"), 0L) > fresh.getOrDefault(text(me, "orgId"), 0L)) byMembers++;
        }
        JsonObject o = field("pointsRanking", String.valueOf(byPoints));
        o.addProperty("newMemberRanking", String.valueOf(byMembers));
        o.addProperty("numberOfStore", String.valueOf(table("stores").size()));
        return o;
    }

    /** A known ESB app (oldEsbApps) gets an access_token good for two hours. */
    private JsonObject appAuthenticate(LocalBackend.Call c) {
        JsonObject app = one("oldEsbApps", "appId", c.param("appId"), 403, "应用未注册");
        if (!text(app, "appSecret").equals(c.param("appSecret"))) throw new LocalBackend.Refusal(403, "应用密钥错误");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.add(token);
        JsonObject o = field("access_token", token);
        o.addProperty("expiredTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000)));
        return o;
    }

    /** The clerk's sign-ins whose date starts with the day or month given. */
    private List<JsonObject> signs(String phone, String when) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : find("oldSigns", "phoneNumber", phone)) if (text(row, "createTime").startsWith(when)) rows.add(row);
        return rows;
    }

    /** One sign-in a day, kept with the clerk's store and the place. */
    private JsonObject sign(LocalBackend.Call c) {
        one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
        if (!signs(c.param("phoneNumber"), today()).isEmpty()) throw new LocalBackend.Refusal(400, "今天已签到");
        JsonObject row = new JsonObject();
        for (String f : new String[]{"phoneNumber", "clerkName", "storeNo", "storeName", "location"}) row.addProperty(f, c.param(f) == null ? "" : c.param(f));
        insert("oldSigns", row);
        return new JsonObject();
    }

    /** The clerk's sign-ins of the month (dateYM yyyy-MM), and the month's days so far without one. */
    private JsonObject signRecords(LocalBackend.Call c) {
        JsonObject staff = one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
        String month = c.param("dateYM");
        List<JsonObject> rows = signs(c.param("phoneNumber"), month);
        java.time.YearMonth ym = java.time.YearMonth.parse(month);
        int days = ym.equals(java.time.YearMonth.now()) ? java.time.LocalDate.now().getDayOfMonth() : ym.isAfter(java.time.YearMonth.now()) ? 0 : ym.lengthOfMonth();
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject r = field("signDate", text(row, "createTime"));
            r.addProperty("signLocation", text(row, "location"));
            r.addProperty("signStatus", "Y");
            list.add(r);
        }
        JsonObject o = field("signRecordTimes", String.valueOf(rows.size()));
        o.addProperty("notSignResultsTimes", String.valueOf(Math.max(0, days - rows.size())));
        o.add("signRecordsList", list);
        o.addProperty("storeName", text(staff, "orgName"));
        o.addProperty("clerkName", text(staff, "memberName"));
        return o;
    }

    /** Sign-ins of the month per staff member of the store (or the one phone), ten a page. */
    private JsonObject signSummary(LocalBackend.Call c) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject staff : table("staff")) {
            if (!text(staff, "orgNo").equals(c.param("storeNo")) || c.param("phoneNumber") != null && !c.param("phoneNumber").isEmpty() && !c.param("phoneNumber").equals(text(staff, "mobilePhone"))) continue;
            rows.add(staff);
        }
        for (JsonObject staff : page(c, rows, 10)) {
            JsonObject r = field("clerkName", text(staff, "memberName"));
            r.addProperty("phoneNumber", text(staff, "mobilePhone"));
            r.addProperty("storeName", text(staff, "orgName"));
            r.addProperty("times", String.valueOf(signs(text(staff, "mobilePhone"), c.param("dateYM")).size()));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCount", rows.size());
        o.add("storeSignRecordsList", list);
        return o;
    }

    private static JsonObject salesProduct(JsonObject product, long accrued) {
        JsonObject r = field("productId", text(product, "productId"));
        r.addProperty("productName", text(product, "prodName"));
        r.addProperty("accruedCount", accrued);
        r.addProperty("unAccruedCount", 0);
        return r;
    }

    /** A clerk's sales of a day: status 3 (a day to come, cannot be reported), 2 (reported: the report), 1 (not yet: the day's credited products). */
    private JsonObject daySales(LocalBackend.Call c) {
        String day = c.param("dateYMD");
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        List<JsonObject> reported = new ArrayList<>();
        for (JsonObject row : find("oldSales", "phoneNumber", c.param("phoneNumber"))) if (text(row, "date").equals(day)) reported.add(row);
        long total = 0;
        if (day.compareTo(today()) > 0) {
            o.addProperty("status", "3");
        } else if (!reported.isEmpty()) {
            o.addProperty("status", "2");
            for (JsonObject row : reported) {
                list.add(salesProduct(one("products", "productId", text(row, "productId"), 404, "产品不存在"), row.get("amount").getAsLong()));
                total += row.get("amount").getAsLong() * Long.parseLong(text(row, "price"));
            }
        } else {
            o.addProperty("status", "1");
            JsonObject staff = one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
            Map<String, Long> credited = new java.util.LinkedHashMap<>();
            for (JsonObject row : table("points")) {
                if (text(row, "clerkId").equals(text(staff, "memberId")) && text(row, "createTime").startsWith(day) && !text(row, "productId").isEmpty()) credited.merge(text(row, "productId"), 1L, Long::sum);
            }
            for (Map.Entry<String, Long> e : credited.entrySet()) list.add(salesProduct(one("products", "productId", e.getKey(), 404, "产品不存在"), e.getValue()));
        }
        o.addProperty("totalPrice", String.valueOf(total));
        o.add("productList", list);
        return o;
    }

    /** Keeps a clerk's report of a day's sales (jsonStr {"items":[{productId, amount}]}), once a day, not for days to come. */
    private JsonObject submitSales(LocalBackend.Call c) {
        String day = c.param("submitDate");
        one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
        if (day == null || day.compareTo(today()) > 0) throw new LocalBackend.Refusal(400, "不能上报该日业绩");
        for (JsonObject row : find("oldSales", "phoneNumber", c.param("phoneNumber"))) if (text(row, "date").equals(day)) throw new LocalBackend.Refusal(400, "该日业绩已上报");
        JsonArray items = com.google.gson.JsonParser.parseString(c.param("jsonStr")).getAsJsonObject().getAsJsonArray("items");
        JsonArray sales = new JsonArray();
        long total = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = one("products", "productId", text(item, "productId"), 404, "产品不存在");
            JsonObject row = field("phoneNumber", c.param("phoneNumber"));
            row.addProperty("storeNo", c.param("storeNo"));
            row.addProperty("date", day);
            row.addProperty("productId", text(product, "productId"));
            row.addProperty("amount", item.get("amount").getAsLong());
            row.addProperty("price", text(product, "price"));
            insert("oldSales", row);
            total += item.get("amount").getAsLong() * Long.parseLong(text(product, "price"));
            JsonObject s = field("productName", text(product, "prodName"));
            s.addProperty("allAmount", text(item, "amount"));
            sales.add(s);
        }
        JsonObject o = field("status", "2");
        o.addProperty("submitDate", day);
        o.addProperty("totalPrice", String.valueOf(total));
        o.add("salesPerformance", sales);
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The staff row of the call's authToken; none is refused with 401. */
    JsonObject me(LocalBackend.Call c) {
        JsonObject staff = tokens.get(c.param("authToken"));
        if (staff == null) throw new LocalBackend.Refusal(401, "请先登录");
        return staff;
    }

    /** The old role type (1 chain, 2 manager, 3 clerk) of the staff row's first role (1 clerk, 4 store manager), by oldRoles. */
    String roleType(JsonObject staff) {
        String role = staff.has("roles") && staff.getAsJsonArray("roles").size() > 0 ? staff.getAsJsonArray("roles").get(0).getAsString() : "";
        return text(one("oldRoles", "role", role, 403, "无权使用"), "roleType");
    }

    /** A new member of the phone, of the staff member's store and clerk, with no points yet. */
    JsonObject newMember(JsonObject me, String phone) {
        JsonObject m = insert("members", field("mobilePhone", phone));
        m.add("memberId", m.get("id"));
        m.addProperty("storeId", text(me, "orgId"));
        m.addProperty("clerkId", text(me, "memberId"));
        for (String f : new String[]{"poiAvailableValue", "points", "totalPoints"}) m.addProperty(f, "0");
        m.addProperty("status", "1");
        return m;
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) if (value != null && value.equals(text(row, field))) rows.add(row);
        return rows;
    }

    JsonObject one(String table, String field, String value, int code, String refusal) {
        List<JsonObject> rows = find(table, field, value);
        if (rows.isEmpty()) throw new LocalBackend.Refusal(code, refusal);
        return rows.get(0);
    }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty(table.equals("points") ? "integralId" : "id", nextId++);
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        table(table).add(row);
        return row;
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject field(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    /** The page that pageIndex asks for (from 1; none or empty is 1) of the rows, size rows a page. */
    static <T> List<T> page(LocalBackend.Call c, List<T> rows, int size) {
        int page = c.param("pageIndex") == null || c.param("pageIndex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(c.param("pageIndex")));
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonObject ok() {
        return new JsonObject();
    }
}
