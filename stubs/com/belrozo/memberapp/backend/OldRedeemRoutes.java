// Stands in for the older version's servers, their member redemption: the member and gift item checks of the in-store
// redemption (and the security code a gift item given with a product asks for), the gifts of the order redemption, and the members' redemption orders (the orders that
// RedeemGiftWithOrder keeps: list, detail, cancel, receiver change). Registered by OldRoutes (same signed
// "service" entry, same tables).
package com.belrozo.memberapp.backend;

import static com.belrozo.memberapp.backend.OldRoutes.field;
import static com.belrozo.memberapp.backend.OldRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldRedeemRoutes {
    private final OldRoutes old;

    OldRedeemRoutes(OldRoutes old) {
        this.old = old;
    }

    void register(Map<String, LocalBackend.Handler> routes) {
        old.service(routes, "ValidateBarcode", this::validateBarcode);
        old.service(routes, "ValidateMemberPhoneNumber", this::member);
        old.service(routes, "ValidateSecurityCode", c -> { old.me(c); securityCode(old, c.param("barCode"), c.param("securityCode")); return OldRoutes.ok(); });
        routes.put("QueryGiftInfoWithOrder", routes.get("QueryGiftInfo")); // the same gift items, for the order redemption
        old.service(routes, "QueryMemRedemptionList", this::orders);
        old.service(routes, "QueryRedemptionDetail", c -> detail(myOrder(c)));
        old.service(routes, "ModifyRedemptionStatus", this::cancel);
        old.service(routes, "ModifyRedemptionAddress", c -> { JsonObject order = myOrder(c);
            if (!"待发货".equals(status(order)) && !"审核未通过".equals(status(order))) throw new LocalBackend.Refusal(115, "订单已发货，不能修改收货人");
            for (String f : new String[]{"recieverName", "recieverPhoneNumber", "recieverAddress"}) order.addProperty(f, c.param(f));
            return OldRoutes.ok(); });
    }

    /** A gift item the member may take now: in stock, not yet redeemed, within the member's points; one given with a product (securityCodeOf) asks for its security code. */
    private JsonObject validateBarcode(LocalBackend.Call c) {
        old.me(c);
        JsonObject member = old.one("members", "mobilePhone", c.param("phoneNumber"), 110, "该手机号未注册会员");
        JsonObject gift = old.giftOfBarcode(c.param("barCode"));
        if (Long.parseLong(text(member, "poiAvailableValue")) < gift.get("redeemPoints").getAsLong()) throw new LocalBackend.Refusal(113, "积分不足");
        JsonObject o = new JsonObject();
        o.addProperty("isNeedSecurityCode", old.one("oldGiftBarcodes", "barCode", c.param("barCode"), 404, "").has("securityCodeOf"));
        return o;
    }

    /** The member of the phone the in-store redemption starts from; a member without a birthday is asked to complete the profile first (code 130). */
    private JsonObject member(LocalBackend.Call c) {
        old.me(c);
        JsonObject member = old.one("members", "mobilePhone", c.param("phoneNumber"), 110, "该手机号未注册会员");
        if (text(member, "birthday").isEmpty()) throw new LocalBackend.Refusal(130, "会员资料未完善，请先完善资料");
        JsonObject o = field("phoneNumber", text(member, "mobilePhone"));
        o.addProperty("memberName", text(member, "memberName"));
        o.addProperty("availablePoints", text(member, "poiAvailableValue"));
        return o;
    }

    /** The security code (oldSecurityCodes) a gift item given with a product (securityCodeOf) asks for: of that product, not used for a gift before; null when the item asks for none. */
    static JsonObject securityCode(OldRoutes old, String barCode, String securityCode) {
        JsonObject item = old.one("oldGiftBarcodes", "barCode", barCode, 404, "礼品条码不存在");
        if (!item.has("securityCodeOf")) return null;
        if (securityCode == null || securityCode.isEmpty()) throw new LocalBackend.Refusal(119, "请扫描防伪码");
        JsonObject code = old.one("oldSecurityCodes", "securityCode", securityCode, 404, "防伪码不存在");
        if (!text(code, "productId").equals(text(item, "securityCodeOf"))) throw new LocalBackend.Refusal(118, "该防伪码不是此礼品对应的产品");
        if (code.has("giftSerial")) throw new LocalBackend.Refusal(117, "该防伪码已兑换过礼品");
        return code;
    }

    /** An order's status word (the order redemption keeps its orders as not yet sent). */
    private static String status(JsonObject order) {
        return order.has("status") ? text(order, "status") : "待发货";
    }

    /** Whether the order is of the staff member's store, or of a store of their chain. */
    private boolean mine(JsonObject me, JsonObject order) {
        List<JsonObject> store = old.find("stores", "orgId", text(order, "storeId"));
        return text(order, "storeId").equals(text(me, "orgId")) || !store.isEmpty() && text(store.get(0), "parentNo").equals(text(me, "orgNo"));
    }

    /** The staff member's order of the serial number. */
    private JsonObject myOrder(LocalBackend.Call c) {
        JsonObject order = old.one("orders", "orderNo", c.param("serialNumber"), 404, "订单不存在");
        if (!mine(old.me(c), order)) throw new LocalBackend.Refusal(404, "订单不存在");
        return order;
    }

    /** The order's gifts, one line a gift with its count and points: the gift items redeemed under its serial (as kept at its cancel), else its one gift. */
    private JsonArray lines(JsonObject order) {
        if (order.has("giftLines")) return order.getAsJsonArray("giftLines");
        Map<String, JsonObject> byGift = new LinkedHashMap<>();
        for (JsonObject item : old.find("oldGiftBarcodes", "serialNumber", text(order, "orderNo"))) {
            JsonObject gift = old.one("gifts", "prizeId", text(item, "prizeId"), 404, "礼品不存在");
            JsonObject line = byGift.computeIfAbsent(text(item, "prizeId"), k -> field("giftName", text(gift, "prizeName")));
            long n = line.has("quantity") ? line.get("quantity").getAsLong() + 1 : 1;
            line.addProperty("quantity", n);
            line.addProperty("redeemPoints", String.valueOf(n * gift.get("redeemPoints").getAsLong()));
        }
        JsonArray list = new JsonArray();
        byGift.values().forEach(list::add);
        if (list.size() == 0) {
            JsonObject line = field("giftName", text(order, "prizeName"));
            line.addProperty("quantity", 1);
            line.addProperty("redeemPoints", text(order, "totalPoints"));
            list.add(line);
        }
        return list;
    }

    /** The orders of the staff member's store (or chain) by member phone, serial, days and store number, newest first, ten a page. */
    private JsonObject orders(LocalBackend.Call c) {
        JsonObject me = old.me(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : old.table("orders")) {
            if (!mine(me, order) || !text(order, "mobilePhone").contains(c.param("phoneNumber") == null ? "" : c.param("phoneNumber"))
                    || !text(order, "orderNo").contains(c.param("serialNumber") == null ? "" : c.param("serialNumber"))
                    || text(order, "createTime").compareTo(c.param("startDateTime")) < 0 || text(order, "createTime").compareTo(c.param("endDateTime") + "~") > 0) continue;
            List<JsonObject> store = old.find("stores", "orgId", text(order, "storeId"));
            if (c.param("storeNo") == null || c.param("storeNo").isEmpty() || !store.isEmpty() && text(store.get(0), "orgNo").equals(c.param("storeNo"))) rows.add(order);
        }
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject order : OldRoutes.page(c, rows, 10)) {
            long count = 0;
            for (JsonElement line : lines(order)) count += line.getAsJsonObject().get("quantity").getAsLong();
            JsonObject r = field("serialNumber", text(order, "orderNo"));
            r.addProperty("exchangeDateTime", text(order, "createTime"));
            r.addProperty("quantity", String.valueOf(count));
            r.addProperty("redeemPoints", text(order, "totalPoints"));
            r.addProperty("status", status(order));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("storeMemRedemptionList", list);
        o.addProperty("pageSize", 10);
        o.addProperty("resultCount", rows.size());
        return o;
    }

    /** An order with its gifts, member, store and receiver. */
    private JsonObject detail(JsonObject order) {
        List<JsonObject> store = old.find("stores", "orgId", text(order, "storeId"));
        JsonObject o = field("serialNumber", text(order, "orderNo"));
        o.addProperty("exchangeDateTime", text(order, "createTime"));
        o.addProperty("status", status(order));
        o.addProperty("mebPhoneNumber", text(order, "mobilePhone"));
        o.addProperty("memberName", text(order, "memberName"));
        o.addProperty("storeName", text(order, "orgName"));
        o.addProperty("storePhoneNumber", store.isEmpty() ? "" : text(store.get(0), "managerPhone"));
        for (String f : new String[]{"recieverName", "recieverPhoneNumber", "recieverAddress", "remark"}) o.addProperty(f, text(order, f));
        o.add("redemptionDetailList", lines(order));
        return o;
    }

    /** Cancels an order not yet sent (status 已取消): the member gets the points back, the gift items go back in stock, the ledger's redemption goes. */
    private JsonObject cancel(LocalBackend.Call c) {
        JsonObject order = myOrder(c);
        if (!"已取消".equals(c.param("status")) || !"待发货".equals(status(order))) throw new LocalBackend.Refusal(115, "订单状态不允许此操作");
        order.add("giftLines", lines(order));
        for (JsonObject item : old.find("oldGiftBarcodes", "serialNumber", text(order, "orderNo"))) {
            JsonObject gift = old.one("gifts", "prizeId", text(item, "prizeId"), 404, "礼品不存在");
            gift.addProperty("prizeUsed", gift.get("prizeUsed").getAsLong() - 1);
            gift.addProperty("prizeNotUsed", gift.get("prizeNotUsed").getAsLong() + 1);
            item.remove("serialNumber");
        }
        JsonObject member = old.one("members", "mobilePhone", text(order, "mobilePhone"), 110, "该手机号未注册会员");
        long left = Long.parseLong(text(member, "poiAvailableValue")) + Long.parseLong(text(order, "totalPoints"));
        member.addProperty("poiAvailableValue", String.valueOf(left));
        member.addProperty("points", String.valueOf(left));
        old.table("points").removeIf(r -> text(r, "comment").equals("积分兑换 " + text(order, "orderNo")));
        order.addProperty("status", "已取消");
        return OldRoutes.ok();
    }
}
