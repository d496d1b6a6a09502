// Stands in for more of the older version's servers (see OldRoutes): the management sums and lists, star
// clerks, the product manual (details, selling points, preferred products, diseases), and the ESB paths
// of the near-expiry products, the sales query, the member auth codes and the store activities. From the
// same tables as LocalBackend: the points ledger, members, staff, stores, products, and the old* tables.
package com.belrozo.memberapp.backend;

import static com.belrozo.memberapp.backend.OldRoutes.field;
import static com.belrozo.memberapp.backend.OldRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Registers this class's handlers into the shared route map through the OldRoutes helpers, and
 * every handler reads the in-memory tables through OldRoutes (table, find, one) and answers a
 * JsonObject. The management sums pick rows from the points ledger whose createTime lies between
 * startDateTime and endDateTime, with "~" appended to the end so times on the end day still sort
 * inside, and they treat a points value starting with "-" as a redemption; storeList ranks the
 * per-store summaries and pages them ten at a time. The two auth-code routes are looked up again
 * under their "ESBServer/" paths after esb registers them, and are wrapped so that a found member
 * with an empty birthday gets code 03. The near-expiry report is replaced per store on submit,
 * with a fixed 24-month shelf life that nearRecord turns into the months left, floored at zero.
 */
final class OldStatsRoutes {
    private final OldRoutes old;

    OldStatsRoutes(OldRoutes old) {
        this.old = old;
    }

    void register(Map<String, LocalBackend.Handler> routes) {
        old.service(routes, "QueryStoreMemAccrualDetail", c -> detail(c, false, "storeMemAccrualDetailList"));
        old.service(routes, "QueryStoreMemRedemptionDetail", c -> detail(c, true, "storeMemRedemptionList"));
        old.service(routes, "QueryStoreMemAccrualSumList", c -> storeList(c, "storeNameOrNo", "storeMemberAccrualList", "memberPoints", s -> accrual(c, s)));
        old.service(routes, "QueryStoreMemRedemptionSum", c -> redemption(c, store(text(old.me(c), "orgNo"))));
        old.service(routes, "QueryStoreMemRedemptionList", c -> storeList(c, "storeNameOrNo", "storeMemberRedemptionList", "points", s -> redemption(c, s)));
        old.service(routes, "QueryStoreProdAccrualSum", this::productSums);
        old.service(routes, "QueryStoreMemSumList", c -> storeList(c, "storeNameOrNo", "storeMemberList", "memberCount", s -> members(c, s)));
        old.service(routes, "QueryStoreMemCareSum", c -> cares(c, store(text(old.me(c), "orgNo")), null));
        old.service(routes, "QueryStoreMemCareSumList", c -> storeList(c, "storeNoOrName", "storeMemCareSumList", "careCount", s -> cares(c, s, null)));
        old.service(routes, "ClerkMemberCareSummaryList", c -> { JsonArray list = new JsonArray();
            for (JsonObject staff : old.find("staff", "orgNo", text(old.me(c), "orgNo"))) {
                JsonObject r = cares(c, store(text(staff, "orgNo")), text(staff, "memberId")); r.addProperty("clerkName", text(staff, "memberName")); list.add(r); }
            JsonObject o = new JsonObject(); o.add("clerkCareList", list); return o; });
        old.service(routes, "QueryStarClerk", this::starClerks);
        old.service(routes, "QueryProductInfo", c -> { old.me(c); JsonObject p = old.one("products", "barcode", c.param("barCode"), 404, "条形码无对应产品");
            JsonObject o = info(p, "seriesNumber", "producingArea", "productionDate", "productEfficacy", "takeWay", "intendedPopulation");
            o.addProperty("productName", text(p, "prodName")); o.addProperty("isPoints", text(p, "ispoints")); o.addProperty("redeemPoint", text(p, "shoppingpoints")); return o; });
        old.service(routes, "RetrieveProdDetail", c -> { old.me(c); return info(old.one("products", "productId", c.param("productId"), 404, "产品不存在"), "desc"); });
        old.service(routes, "QuerySellPointsList", c -> { old.me(c); JsonArray list = new JsonArray();
            for (JsonObject line : old.table("productLines")) { JsonObject r = field("productSeriesId", text(line, "id")); r.addProperty("productSeriesName", text(line, "name")); list.add(r); }
            JsonObject o = new JsonObject(); o.add("sellPointsClassifyList", list); return o; });
        old.service(routes, "RetrieveSellPointsDetail", c -> { old.me(c); JsonObject line = old.one("productLines", "id", c.param("productSeriesId"), 404, "系列不存在");
            JsonArray list = new JsonArray();
            for (JsonObject p : old.find("products", "seriesName", text(line, "name"))) { JsonObject r = info(p, "sellPointsText"); r.addProperty("productName", text(p, "prodName")); list.add(r); }
            JsonObject o = new JsonObject(); o.add("productInfoList", list); return o; });
        old.service(routes, "QueryProdPreferred", c -> ranked(c, "productPreferredList", text(old.me(c), "orgId")));
        old.service(routes, "QueryConsumerTendency", c -> { old.me(c); return ranked(c, "consumerTendencyList", null); });
        old.service(routes, "QueryDiseaseList", c -> { old.me(c);
            JsonArray list = new JsonArray();
            for (JsonObject d : OldRoutes.page(c, old.table("oldDiseases"), 10)) { JsonObject r = field("diseaseId", text(d, "diseaseId")); r.addProperty("diseaseName", text(d, "diseaseName")); list.add(r); }
            JsonObject o = new JsonObject(); o.add("diseaseList", list); return o; });
        old.service(routes, "RetrieveDiseaseDetail", c -> { old.me(c); return old.one("oldDiseases", "diseaseId", c.param("diseaseId"), 404, "疾病不存在").deepCopy(); });
        old.esb(routes, "nfappApi/queryStoreNEProducts", this::storeNEProducts);
        old.esb(routes, "nfappApi/submitStoreNEProducts", this::submitNEProducts);
        old.esb(routes, "nfappApi/queryNEProducts", this::nearExpiry);
        old.esb(routes, "nfappApi/querySalesPerformance", c -> sales(c, true));
        old.esb(routes, "nfappApi/querySalesPerformanceSummary", c -> sales(c, false));
        old.esb(routes, "crmAuthCodeApi/validateQrCodeContentAndInfo", c -> authMember("qrCodeContent", c.param("qrCodeContent")));
        old.esb(routes, "crmAuthCodeApi/validateAuthCodeAndInfo", c -> authMember("authCode", c.param("authCode")));
        for (String path : new String[]{"ESBServer/crmAuthCodeApi/validateQrCodeContentAndInfo", "ESBServer/crmAuthCodeApi/validateAuthCodeAndInfo"}) {
            LocalBackend.Handler auth = routes.get(path);
            routes.put(path, c -> incomplete((JsonObject) auth.handle(c)));
        }
        // the store activity zone is on another host (AppConfig.getStroeActivityUrl), with the access token sent as "token"
        routes.put("ams/app/getStoreActivityList", c -> { JsonObject o = new JsonObject();
            if (!old.accessTokens.contains(c.param("token"))) { o.addProperty("errorCode", "401"); o.addProperty("errorMessage", "access_token 无效"); return o; }
            JsonArray list = new JsonArray();
            for (JsonObject a : old.find("oldStoreActivities", "phoneNumber", c.param("phoneNumber"))) { JsonObject r = field("actMenuName", text(a, "actMenuName")); r.addProperty("actMenuPath", text(a, "actMenuPath")); list.add(r); }
            o.add("returnObject", field("storeActivityList", null)); o.getAsJsonObject("returnObject").add("storeActivityList", list);
            o.addProperty("errorCode", "00"); o.addProperty("code", "00"); return o; });
    }

    // ---- management ---------------------------------------------------------------------------

    private JsonObject store(String orgNo) {
        return old.one("stores", "orgNo", orgNo, 404, "门店不存在");
    }

    private static boolean within(LocalBackend.Call c, JsonObject row) {
        String at = text(row, "createTime");
        return at.compareTo(c.param("startDateTime")) >= 0 && at.compareTo(c.param("endDateTime") + "~") <= 0;
    }

    /** The store of a ledger row: its own, else its clerk's (redemptions are kept with the clerk only). */
    private String storeOf(JsonObject row) {
        if (row.has("storeId")) return text(row, "storeId");
        List<JsonObject> clerk = old.find("staff", "memberId", text(row, "clerkId"));
        return clerk.isEmpty() ? "" : text(clerk.get(0), "orgId");
    }

    /** The store's credits (or redemptions) in the days, by product name and member phone, ten a page. */
    private JsonObject detail(LocalBackend.Call c, boolean redeemed, String listName) {
        JsonObject me = old.me(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : old.table("points")) {
            if (storeOf(row).equals(text(me, "orgId")) && within(c, row) && text(row, "points").startsWith("-") == redeemed
                    && name(row).contains(c.param("productName") == null ? "" : c.param("productName")) && text(row, "mobilePhone").contains(c.param("phoneNumber") == null ? "" : c.param("phoneNumber"))) rows.add(row);
        }
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject row : OldRoutes.page(c, rows, 10)) {
            JsonObject r = field("memberName", text(row, "memberName"));
            r.addProperty("phoneNumber", text(row, "mobilePhone"));
            r.addProperty("productName", name(row));
            r.addProperty("points", text(row, "points").replace("-", ""));
            if (redeemed) r.addProperty("exchangePoints", text(row, "points").replace("-", ""));
            r.addProperty(redeemed ? "exchangeDateTime" : "pointsDateTime", text(row, "createTime"));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add(listName, list);
        o.addProperty("pageSize", 10);
        o.addProperty("resultCount", rows.size());
        return o;
    }

    /** What a ledger row was for: the product credited, or the gift of the redemption's order. */
    private String name(JsonObject row) {
        if (!text(row, "prodName").isEmpty()) return text(row, "prodName");
        List<JsonObject> order = old.find("orders", "orderNo", text(row, "comment").replace("积分兑换 ", ""));
        return order.isEmpty() ? text(row, "comment") : text(order.get(0), "prizeName");
    }

    /** Every store whose name or number holds the filter, by its sum (the key, highest first, ranked from 1), ten a page. */
    private JsonObject storeList(LocalBackend.Call c, String filter, String listName, String key, Function<JsonObject, JsonObject> sum) {
        old.me(c);
        String f = c.param(filter) == null ? "" : c.param(filter);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : old.table("stores")) if (text(s, "orgNo").contains(f) || text(s, "orgName").contains(f)) rows.add(sum.apply(s));
        rows.sort((a, b) -> Double.compare(Double.parseDouble(text(b, key)), Double.parseDouble(text(a, key))));
        int page = c.param("pageIndex") == null || c.param("pageIndex").isEmpty() ? 1 : Integer.parseInt(c.param("pageIndex"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("ranking", String.valueOf(i + 1));
        for (JsonObject r : OldRoutes.page(c, rows, 10)) list.add(r);
        JsonObject o = new JsonObject();
        o.add(listName, list);
        o.addProperty("pageIndex", page);
        o.addProperty("pageSize", 10);
        o.addProperty("resultCount", rows.size());
        return o;
    }

    private static JsonObject named(JsonObject store) {
        JsonObject o = field("storeName", text(store, "orgName"));
        o.addProperty("storeNo", text(store, "orgNo"));
        return o;
    }

    /** A store's credits in the days: points, how many, points per credit. */
    private JsonObject accrual(LocalBackend.Call c, JsonObject store) {
        long points = 0, count = 0;
        for (JsonObject row : old.find("points", "storeId", text(store, "orgId"))) {
            if (!within(c, row) || text(row, "points").startsWith("-")) continue;
            points += Long.parseLong(text(row, "points"));
            count++;
        }
        JsonObject o = named(store);
        o.addProperty("memberPoints", String.valueOf(points));
        o.addProperty("pointsCount", String.valueOf(count));
        o.addProperty("avgAccount", String.valueOf(count == 0 ? 0 : Math.round((double) points / count)));
        return o;
    }

    /** A store's redemptions in the days: points spent and the members who spent them. */
    private JsonObject redemption(LocalBackend.Call c, JsonObject store) {
        long points = 0;
        java.util.Set<String> members = new java.util.HashSet<>();
        for (JsonObject row : old.table("points")) {
            if (!storeOf(row).equals(text(store, "orgId")) || !within(c, row) || !text(row, "points").startsWith("-")) continue;
            points -= Long.parseLong(text(row, "points"));
            members.add(text(row, "memberId"));
        }
        JsonObject o = named(store);
        o.addProperty("points", String.valueOf(points));
        o.addProperty("memberCount", String.valueOf(members.size()));
        return o;
    }

    /** A store's members by the end day, the new ones in the days, those of them credited twice or more, and the rates. */
    private JsonObject members(LocalBackend.Call c, JsonObject store) {
        long all = 0, fresh = 0, back = 0;
        for (JsonObject m : old.find("members", "storeId", text(store, "orgId"))) {
            if (text(m, "createTime").compareTo(c.param("endDateTime") + "~") > 0) continue;
            all++;
            if (!within(c, m)) continue;
            fresh++;
            long credits = 0;
            for (JsonObject row : old.find("points", "memberId", text(m, "memberId"))) if (within(c, row) && !text(row, "points").startsWith("-")) credits++;
            if (credits >= 2) back++;
        }
        JsonObject o = named(store);
        o.addProperty("memberCount", String.valueOf(all));
        o.addProperty("newMemberCount", String.valueOf(fresh));
        o.addProperty("newMemberBackCount", String.valueOf(back));
        o.addProperty("newMemberRate", String.format("%.4f", all == 0 ? 0.0 : (double) fresh / all));
        o.addProperty("newMemberBackRate", String.format("%.4f", fresh == 0 ? 0.0 : (double) back / fresh));
        return o;
    }

    /** Member care of a store (or of one clerk) in the days: purchases to care for, those cared for, and cared members who bought again. */
    private JsonObject cares(LocalBackend.Call c, JsonObject store, String clerkId) {
        long recommend = 0, cared = 0, back = 0;
        for (JsonObject row : old.table("points")) {
            if (!text(row, "storeId").equals(text(store, "orgId")) || !within(c, row) || text(row, "points").startsWith("-") || text(row, "productId").isEmpty()
                    || clerkId != null && !clerkId.equals(text(row, "clerkId"))) continue;
            recommend++;
            if (!row.has("cared")) continue;
            cared++;
            for (JsonObject again : old.find("points", "memberId", text(row, "memberId"))) {
                if (text(again, "createTime").compareTo(text(row, "cared")) >= 0 && !text(again, "points").startsWith("-")) { back++; break; }
            }
        }
        JsonObject o = named(store);
        o.addProperty("recommendCount", String.valueOf(recommend));
        o.addProperty("careCount", String.valueOf(cared));
        o.addProperty("returnCount", String.valueOf(back));
        o.addProperty("returnRate", String.format("%.4f", cared == 0 ? 0.0 : (double) back / cared));
        return o;
    }

    /** The store's credited points in the days by product (type 1) or by product series (2). */
    private JsonObject productSums(LocalBackend.Call c) {
        JsonObject me = old.me(c);
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject row : old.find("points", "storeId", text(me, "orgId"))) {
            if (!within(c, row) || text(row, "points").startsWith("-") || text(row, "productId").isEmpty()) continue;
            JsonObject p = old.one("products", "productId", text(row, "productId"), 404, "产品不存在");
            sums.merge(text(p, "2".equals(c.param("type")) ? "seriesName" : "prodName"), Long.parseLong(text(row, "points")), Long::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : sums.entrySet()) { JsonObject r = field("productName", e.getKey()); r.addProperty("sumPoints", String.valueOf(e.getValue())); list.add(r); }
        JsonObject o = new JsonObject();
        o.add("productSumList", list);
        return o;
    }

    /** The ten staff of all stores who credited the most points in the days, with the members they brought. */
    private JsonObject starClerks(LocalBackend.Call c) {
        old.me(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject staff : old.table("staff")) {
            long points = 0, fresh = 0;
            for (JsonObject row : old.find("points", "clerkId", text(staff, "memberId"))) if (within(c, row) && !text(row, "points").startsWith("-")) points += Long.parseLong(text(row, "points"));
            for (JsonObject m : old.find("members", "clerkId", text(staff, "memberId"))) if (within(c, m)) fresh++;
            JsonObject r = field("storeName", text(staff, "orgName"));
            r.addProperty("storeNo", text(staff, "orgNo"));
            r.addProperty("clerkName", text(staff, "memberName"));
            r.addProperty("points", String.valueOf(points));
            r.addProperty("newMember", String.valueOf(fresh));
            rows.add(r);
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(text(b, "points")), Long.parseLong(text(a, "points"))));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, rows.size()); i++) { rows.get(i).addProperty("ranking", String.valueOf(i + 1)); list.add(rows.get(i)); }
        JsonObject o = new JsonObject();
        o.add("starClerkList", list);
        return o;
    }

    // ---- product manual -----------------------------------------------------------------------

    /** The product's manual fields (oldProductInfo). */
    private JsonObject info(JsonObject product, String... fields) {
        List<JsonObject> rows = old.find("oldProductInfo", "productId", text(product, "productId"));
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, rows.isEmpty() ? "" : text(rows.get(0), f));
        return o;
    }

    /** Products by how many credits they had (at the store, or everywhere), most first. */
    private JsonObject ranked(LocalBackend.Call c, String listName, String storeId) {
        Map<String, Long> counts = new HashMap<>();
        for (JsonObject p : old.table("products")) counts.put(text(p, "prodName"), 0L);
        for (JsonObject row : old.table("points")) {
            if ((storeId == null || storeId.equals(text(row, "storeId"))) && !text(row, "prodName").isEmpty() && !text(row, "points").startsWith("-")) counts.merge(text(row, "prodName"), 1L, Long::sum);
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(counts.entrySet());
        rows.sort((a, b) -> b.getValue().equals(a.getValue()) ? a.getKey().compareTo(b.getKey()) : Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) { JsonObject r = field("productName", rows.get(i).getKey()); r.addProperty("ranking", String.valueOf(i + 1)); list.add(r); }
        JsonObject o = new JsonObject();
        o.add(listName, list);
        return o;
    }

    // ---- ESB ----------------------------------------------------------------------------------

    private JsonObject neRecord(JsonObject row) {
        JsonObject p = old.one("products", "productId", text(row, "productId"), 404, "产品不存在");
        JsonObject r = field("productId", text(p, "productId"));
        r.addProperty("barCode", text(p, "barcode"));
        r.addProperty("productName", text(p, "prodName"));
        r.addProperty("productionDate", text(row, "productionDate"));
        r.add("allAmount", row.get("allAmount"));
        return r;
    }

    /** The store's near-expiry products on display as last reported, and who reported them. */
    private JsonObject storeNEProducts(LocalBackend.Call c) {
        JsonArray list = new JsonArray();
        JsonObject last = null;
        for (JsonObject row : old.find("oldNEProducts", "storeNo", c.param("storeNo"))) { list.add(neRecord(row)); last = row; }
        JsonObject o = new JsonObject();
        if (last != null) {
            List<JsonObject> staff = old.find("staff", "mobilePhone", text(last, "phoneNumber"));
            o.addProperty("lastUpdateName", staff.isEmpty() ? "" : text(staff.get(0), "memberName"));
            o.addProperty("lastUpdateDate", text(last, "updateDate"));
            o.addProperty("lastUpdatePhoneNumber", text(last, "phoneNumber"));
        }
        o.add("storeNEProductsRecords", list);
        return o;
    }

    /** Replaces the store's report (jsonStr {"items":[{productId, productionDate, amount}]}). */
    private JsonObject submitNEProducts(LocalBackend.Call c) {
        JsonObject staff = old.one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : com.google.gson.JsonParser.parseString(c.param("jsonStr")).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = field("storeNo", c.param("storeNo"));
            row.addProperty("productId", old.one("products", "productId", text(item, "productId"), 404, "产品不存在").get("productId").getAsString());
            row.addProperty("productionDate", text(item, "productionDate"));
            row.addProperty("allAmount", item.get("amount").getAsInt());
            row.addProperty("shelfLifeMonths", 24);
            row.addProperty("phoneNumber", c.param("phoneNumber"));
            row.addProperty("updateDate", LocalBackend.now());
            rows.add(row);
        }
        old.table("oldNEProducts").removeIf(r -> text(r, "storeNo").equals(c.param("storeNo")));
        old.table("oldNEProducts").addAll(rows);
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject row : rows) { list.add(nearRecord(row)); total += row.get("allAmount").getAsInt(); }
        JsonObject o = field("itemCount", String.valueOf(rows.size()));
        o.add("storeNEProductsRecordsList", list);
        o.addProperty("totalAmount", String.valueOf(total));
        o.addProperty("updateDate", LocalBackend.now());
        o.addProperty("clerkName", text(staff, "memberName"));
        return o;
    }

    /** A report line with its store and the months of shelf life left. */
    private JsonObject nearRecord(JsonObject row) {
        JsonObject p = old.one("products", "productId", text(row, "productId"), 404, "产品不存在");
        JsonObject store = store(text(row, "storeNo"));
        JsonObject r = named(store);
        r.addProperty("productName", text(p, "prodName"));
        r.addProperty("productionDate", text(row, "productionDate"));
        r.addProperty("allAmount", text(row, "allAmount"));
        r.addProperty("productCount", text(row, "allAmount"));
        long left = java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(text(row, "productionDate")).plusMonths(row.get("shelfLifeMonths").getAsLong()));
        r.addProperty("surplusShelfLife", String.valueOf(Math.max(0, left)));
        return r;
    }

    /** Reported near-expiry products of the stores (by number and name) with at most surplusShelfLife months left, ten a page. */
    private JsonObject nearExpiry(LocalBackend.Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : old.table("oldNEProducts")) {
            JsonObject r = nearRecord(row);
            if (c.param("storeNo") != null && !c.param("storeNo").isEmpty() && !text(r, "storeNo").contains(c.param("storeNo"))) continue;
            if (c.param("storeName") != null && !c.param("storeName").isEmpty() && !text(r, "storeName").contains(c.param("storeName"))) continue;
            if (c.param("surplusShelfLife") != null && !c.param("surplusShelfLife").isEmpty() && Long.parseLong(text(r, "surplusShelfLife")) > Long.parseLong(c.param("surplusShelfLife"))) continue;
            rows.add(r);
        }
        int page = c.param("pageIndex") == null || c.param("pageIndex").isEmpty() ? 1 : Integer.parseInt(c.param("pageIndex")), total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject r : OldRoutes.page(c, rows, 10)) list.add(r);
        for (JsonObject r : rows) total += Integer.parseInt(text(r, "allAmount"));
        JsonObject o = new JsonObject();
        o.add("storeNEProductsRecords", list);
        o.addProperty("itemCount", rows.size());
        o.addProperty("totalAmount", total);
        o.addProperty("pageIndex", page);
        o.addProperty("pageSize", 10);
        o.addProperty("resultCount", rows.size());
        return o;
    }

    /** Reported sales (oldSales) between dateFirst and dateEnd: one clerk's by product series (mine), or per clerk of the store (number, name, phone). */
    private JsonObject sales(LocalBackend.Call c, boolean mine) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        long all = 0;
        for (JsonObject row : old.table("oldSales")) {
            if (text(row, "date").compareTo(c.param("dateFirst")) < 0 || text(row, "date").compareTo(c.param("dateEnd")) > 0) continue;
            List<JsonObject> staff = old.find("staff", "mobilePhone", text(row, "phoneNumber"));
            if (staff.isEmpty()) continue;
            JsonObject clerk = staff.get(0);
            String phone = c.param("phoneNumber") == null ? "" : c.param("phoneNumber");
            if (mine ? !phone.equals(text(row, "phoneNumber")) : !text(row, "phoneNumber").contains(phone)
                    || c.param("storeNo") != null && !text(clerk, "orgNo").contains(c.param("storeNo")) || c.param("storeName") != null && !text(clerk, "orgName").contains(c.param("storeName"))) continue;
            JsonObject p = old.one("products", "productId", text(row, "productId"), 404, "产品不存在");
            long amount = row.get("amount").getAsLong(), price = amount * Long.parseLong(text(row, "price"));
            JsonObject g = groups.computeIfAbsent(mine ? text(p, "seriesName") : text(row, "phoneNumber"), k -> {
                JsonObject r = mine ? field("productCategoryName", k) : field("clerkName", text(clerk, "memberName"));
                if (!mine) { r.addProperty("phoneNumber", k); r.addProperty("storeName", text(clerk, "orgName")); }
                r.addProperty("salesAmount", "0"); r.addProperty("totalPrice", "0"); return r; });
            g.addProperty("salesAmount", String.valueOf(Long.parseLong(text(g, "salesAmount")) + amount));
            g.addProperty("totalPrice", String.valueOf(Long.parseLong(text(g, "totalPrice")) + price));
            all += price;
        }
        List<JsonObject> rows = new ArrayList<>(groups.values());
        JsonArray list = new JsonArray();
        for (JsonObject r : OldRoutes.page(c, rows, 10)) list.add(r);
        JsonObject o = field("totalPrice", String.valueOf(all));
        o.addProperty("pageSize", 10);
        o.addProperty("resultCount", rows.size());
        o.add("salesPerformanceRecords", list);
        if (mine) {
            JsonObject clerk = old.one("staff", "mobilePhone", c.param("phoneNumber"), 404, "店员不存在");
            o.addProperty("clerkName", text(clerk, "memberName"));
            o.addProperty("storeName", text(clerk, "orgName"));
            o.addProperty("phoneNumber", c.param("phoneNumber"));
            o.addProperty("startDate", c.param("dateFirst"));
            o.addProperty("endDate", c.param("dateEnd"));
        }
        return o;
    }

    /** A found member without a birthday: code 03, the profile to complete first (the member still in returnObject). */
    private JsonObject incomplete(JsonObject o) {
        if (!o.has("returnObject") || !text(old.find("members", "mobilePhone", text(o.getAsJsonObject("returnObject"), "phoneNumber")).get(0), "birthday").isEmpty()) return o;
        for (String f : new String[]{"code", "errorCode"}) o.addProperty(f, "03");
        for (String f : new String[]{"message", "errorMessage"}) o.addProperty(f, "会员资料未完善，请先完善资料");
        return o;
    }

    /** The member a QR code or a 6-digit auth code (oldAuthCodes) stands for: name, points and the default consignee. */
    private JsonObject authMember(String key, String code) {
        JsonObject auth = old.one("oldAuthCodes", key, code, 404, "授权码无效");
        JsonObject member = old.one("members", "mobilePhone", text(auth, "mobilePhone"), 110, "该手机号未注册会员");
        JsonObject o = field("phoneNumber", text(member, "mobilePhone"));
        o.addProperty("memberName", text(member, "memberName"));
        o.addProperty("availablePoints", text(member, "poiAvailableValue"));
        for (JsonObject a : old.find("addresses", "memberId", text(member, "memberId"))) {
            if (!text(a, "isDefault").equals("1")) continue;
            o.addProperty("recieverName", text(a, "consignee"));
            o.addProperty("recieverPhoneNumber", text(a, "phone"));
            o.addProperty("recieverAddress", text(a, "address"));
        }
        return o;
    }
}
