// Stands in for the app server's coin (汤币) services and the clerk's gift scans: the coin goods (tombiGoods), the
// exchange order (spends the clerk's coins, the availableMoney of query_clerk_quarter_clean_point that the coin status
// query reads, and the goods' stock; kept in tombiOrders with a spending row in tombiPayments), the coin payment
// details (tombiPayments), the clerk's coins of today (the view queryCLerkToday_tb: the coin credits, color 应计, of
// tombiPayments since midnight) and the gift scans (scanGifts: a known anti-fake code, once). Part of LocalBackend.
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class TombiRoutes {
    private static final String Y = "scrmv2/yygj/service/";
    private final LocalBackend b;

    TombiRoutes(LocalBackend backend) {
        b = backend;
    }

    void register() {
        b.route(Y + "getTombiGoods", this::goods);
        b.route(Y + "submitTombiOrder", this::order);
        b.route(Y + "getTombiPaymentDetails", this::payments);
        b.route(Y + "scanGift " + Y + "sendMemberVerificationCode", this::scanGift);
        b.route(Y + "getScanGiftList", b.list("scanGifts", "ScanGift", "memberPhone", "mobilephone=memberPhone", "clerkPhone", "securityCode"));
    }

    private static String text(JsonObject row, String field) {
        return LocalBackend.text(row, field);
    }

    /** The goods whose name holds keyword, by points from the lowest with pointSort 1, paged. */
    private Object goods(LocalBackend.Call c) throws Exception {
        List<JsonObject> rows = b.find("tombiGoods", c, "keyword~name");
        if ("1".equals(c.param("pointSort"))) rows.sort((x, y) -> Long.compare(Long.parseLong(text(x, "points")), Long.parseLong(text(y, "points"))));
        return b.shape(b.page(rows, c), "com.belrozo.memberapp.domian.TombiExchangeCar");
    }

    /** The caller's coin balance row. */
    private JsonObject balance(LocalBackend.Call c) {
        for (JsonObject row : b.table("query_clerk_quarter_clean_point")) if (text(row, "memberId").equals(text(c.staff, "memberId"))) return row;
        throw new LocalBackend.Refusal(400, "汤币不足");
    }

    /** The car's goods (orders.codes: name = giftId, status = quantity) for the caller's coins; too few coins or too little stock is refused. */
    private Object order(LocalBackend.Call c) {
        JsonArray codes = c.in.has("orders") && c.in.getAsJsonObject("orders").has("codes") ? c.in.getAsJsonObject("orders").getAsJsonArray("codes") : new JsonArray();
        if (codes.size() == 0) throw new LocalBackend.Refusal(400, "您的兑换车没有东西哦！");
        long total = 0, num = 0;
        JsonArray items = new JsonArray();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : codes) {
            JsonObject code = e.getAsJsonObject(), good = null;
            for (JsonObject g : b.table("tombiGoods")) if (text(g, "giftId").equals(text(code, "name"))) good = g;
            if (good == null) throw new LocalBackend.Refusal(404, "未找到商品");
            long qty = Long.parseLong(text(code, "status"));
            if (good.get("bhInv").getAsLong() < qty) throw new LocalBackend.Refusal(400, text(good, "name") + " 库存不足");
            total += qty * Long.parseLong(text(good, "points"));
            num += qty;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"giftId", "categoryId", "barcode", "name", "points"}) item.add(f, good.get(f));
            item.addProperty("quantity", qty);
            items.add(item);
            goods.add(good);
        }
        JsonObject balance = balance(c);
        long have = balance.get("availableMoney").getAsLong();
        if (have < total) throw new LocalBackend.Refusal(400, "汤币不足");
        for (int i = 0; i < goods.size(); i++) goods.get(i).addProperty("bhInv", goods.get(i).get("bhInv").getAsLong() - items.get(i).getAsJsonObject().get("quantity").getAsLong());
        balance.addProperty("availableMoney", have - total);
        JsonObject order = new JsonObject();
        order.add("memberId", c.staff.get("memberId"));
        for (String f : new String[]{"consignee", "phone", "address"}) order.addProperty(f, c.param(f));
        order.addProperty("orderState", "SUBMITTED");
        order.addProperty("totalTombi", total);
        order.addProperty("totalNum", num);
        order.add("items", items);
        b.insert("tombiOrders", order).addProperty("orderNo", "T" + text(order, "id"));
        JsonObject spent = new JsonObject();
        spent.add("memberId", c.staff.get("memberId"));
        spent.addProperty("unit", "汤币兑换 " + text(order, "orderNo"));
        spent.addProperty("color", "兑换");
        spent.addProperty("quantity", total);
        spent.addProperty("weight", String.valueOf(System.currentTimeMillis()));
        b.insert("tombiPayments", spent);
        return LocalBackend.ok();
    }

    /** The caller's coin credits (color 应计) and spendings, newest (weight: the time in ms) first, paged under items. */
    private Object payments(LocalBackend.Call c) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : b.table("tombiPayments")) if (text(row, "memberId").equals(text(c.staff, "memberId"))) rows.add(row);
        rows.sort((x, y) -> Long.compare(Long.parseLong(text(y, "weight")), Long.parseLong(text(x, "weight"))));
        JsonObject o = new JsonObject();
        o.add("items", b.page(rows, c));
        return b.shape(o, "com.belrozo.memberapp.domian.DetailGroup");
    }

    /** The caller scans a gift's anti-fake code (fwcode): a known code, once; kept with its product and the caller's store. */
    private Object scanGift(LocalBackend.Call c) {
        if (c.param("fwcode") == null) throw new LocalBackend.Refusal(400, "请输入防伪码");
        JsonObject code = LocalBackend.first(b.find("codes", c, "fwcode=antifakecode"), "防伪码");
        if (!b.find("scanGifts", c, "fwcode=securityCode").isEmpty()) throw new LocalBackend.Refusal(400, "该赠品已扫描");
        JsonObject row = new JsonObject();
        row.addProperty("securityCode", c.param("fwcode"));
        row.addProperty("memberPhone", c.param("memberPhone"));
        for (JsonObject p : b.table("products")) {
            if (text(p, "productId").equals(text(code, "productId"))) {
                row.add("bhName", p.get("prodName"));
                row.add("bhCode", p.get("barcode"));
            }
        }
        row.add("clerkName", c.staff.get("memberName"));
        row.add("clerkPhone", c.staff.get("mobilePhone"));
        row.add("storeNo", c.staff.get("orgNo"));
        row.add("storeName", c.staff.get("orgName"));
        return b.insert("scanGifts", row);
    }

    /** The member's coins credited today, as one row. */
    static List<JsonObject> todayTb(LocalBackend b, LocalBackend.Call c) {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), sum = 0;
        for (JsonObject row : b.table("tombiPayments")) {
            if (LocalBackend.text(row, "memberId").equals(c.param("memberId")) && "应计".equals(LocalBackend.text(row, "color"))
                    && Long.parseLong(LocalBackend.text(row, "weight")) >= midnight) sum += Long.parseLong(LocalBackend.text(row, "quantity"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberId", c.param("memberId"));
        row.addProperty("tbTodayPoints", String.valueOf(sum));
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }
}
