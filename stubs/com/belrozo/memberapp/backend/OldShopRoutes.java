// Stands in for the older version's servers, their clerk shop and staff and their member services: the clerk
// gift shop and the clerk's gift orders, the store managers, the store's map location, member registration
// and profile. Registered by OldRoutes (same signed "service" entry, same tables).
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OldShopRoutes {
    private static final int PAGE = 20;
    private final OldRoutes old;

    OldShopRoutes(OldRoutes old) {
        this.old = old;
    }

    void register(Map<String, LocalBackend.Handler> routes) {
        old.service(routes, "RetrieveStoreManagerList", this::storeManagers);
        old.service(routes, "SaveStoreManagerInfo", this::saveStoreManager);
        old.service(routes, "SaveStoreLatLng", c -> { JsonObject store = old.one("stores", "orgNo", OldRoutes.text(old.me(c), "orgNo"), 404, "门店不存在");
            if (c.param("longitude") == null || c.param("latitude") == null) throw new LocalBackend.Refusal(400, "未取得位置");
            store.addProperty("longitude", c.param("longitude")); store.addProperty("latitude", c.param("latitude")); return OldRoutes.ok(); });
        old.service(routes, "RetrieveUserAccountAmount", c -> { long left = balance(old.me(c));
            JsonObject o = OldRoutes.field("availableAmount", String.valueOf(left)); o.addProperty("cashAmount", String.valueOf(left)); o.addProperty("frozenAmount", "0"); return o; });
        old.service(routes, "QueryClerkGiftInfo", this::clerkGifts);
        old.service(routes, "RetrieveClerkConsigneeInfo", this::consignee);
        old.service(routes, "RedeemClerkGift", this::redeemClerkGift);
        old.service(routes, "QueryClerkRedemptionList", this::clerkOrders);
        old.service(routes, "QueryClerkRedemptionDetail", this::clerkOrder);
        old.service(routes, "ModifyClerkRedemptionConsignee", c -> { JsonObject order = myOrder(c);
            if (!"待发货".equals(OldRoutes.text(order, "status")) && !"审核未通过".equals(OldRoutes.text(order, "status"))) throw new LocalBackend.Refusal(115, "订单已发货，不能修改收货人"); // the detail offers the change once the audit failed
            for (String f : new String[]{"recieverName", "recieverPhoneNumber", "recieverAddress", "provinceID", "cityID", "countyID"}) if (!"-".equals(c.param(f))) order.addProperty(f, c.param(f)); // "-": the area is kept
            return OldRoutes.ok(); });
        old.service(routes, "ModifyClerkRedemptionOrderStatus", c -> { JsonObject order = myOrder(c); // Cancel while not sent, Signed once sent
            String from = "Cancel".equals(c.param("status")) ? "待发货" : "Signed".equals(c.param("status")) ? "已发货" : null;
            if (from == null || !from.equals(OldRoutes.text(order, "status"))) throw new LocalBackend.Refusal(115, "订单状态不允许此操作");
            order.addProperty("status", "Cancel".equals(c.param("status")) ? "已取消" : "已签收");
            return OldRoutes.ok(); });
        old.service(routes, "PointLastAward", this::lastAwards);
        old.service(routes, "RegisterMemberInfo", this::registerMember);
        old.service(routes, "SaveMemberInfo", this::saveMember);
        routes.put("ValidateTradePassword", routes.get("ValidateTradePasswordWithOrder")); // the same check, for the member redemption
        old.service(routes, "QueryGiftInfo", c -> memberGifts(c, OldShopRoutes::redeemPoints));
        old.service(routes, "RedeemGift", c -> redeemGift(c, OldShopRoutes::redeemPoints));
        LocalBackend.Handler memberInfo = routes.get("RetrieveMemInfo");
        routes.put("RetrieveMemInfo", c -> withAddress((JsonObject) memberInfo.handle(c), c.param("phoneNumber")));
    }

    /** The member's address (kept by SaveMemberInfo) added to a found member's RetrieveMemInfo reply, the regions with their ids. */
    private JsonObject withAddress(JsonObject o, String phone) {
        List<JsonObject> rows = old.find("members", "mobilePhone", phone);
        if (!"00".equals(OldRoutes.text(o, "code")) || rows.isEmpty()) return o;
        JsonObject m = rows.get(0);
        o.addProperty("street", OldRoutes.text(m, "address"));
        String[][] levels = {{"provinceList", "province"}, {"cityList", "city"}, {"countryList", "county"}};
        for (String[] l : levels) {
            o.addProperty(l[1] + "Name", OldRoutes.text(m, l[1] + "Name"));
            o.addProperty(l[1] + "ID", OldRoutes.text(old.area(l[0], l[1] + "Name", OldRoutes.text(m, l[1] + "Name")), l[1] + "Id"));
        }
        return o;
    }

    /** The chain's store managers (old role type 2), each with the name of the store. */
    private JsonObject storeManagers(LocalBackend.Call c) {
        old.me(c);
        JsonArray list = new JsonArray();
        for (JsonObject staff : old.table("staff")) {
            String role = staff.has("roles") && staff.getAsJsonArray("roles").size() > 0 ? staff.getAsJsonArray("roles").get(0).getAsString() : "";
            List<JsonObject> mapped = old.find("oldRoles", "role", role); // staff of the new app's other roles (chain managers) have no old role
            if (mapped.isEmpty() || !"2".equals(OldRoutes.text(mapped.get(0), "roleType"))) continue;
            JsonObject m = OldRoutes.field("fullName", OldRoutes.text(staff, "memberName"));
            m.addProperty("phoneNumber", OldRoutes.text(staff, "mobilePhone"));
            m.addProperty("storeNo", OldRoutes.text(staff, "orgNo"));
            m.addProperty("storeName", OldRoutes.text(staff, "orgName"));
            String status = staff.has("oldAccountStatus") ? OldRoutes.text(staff, "oldAccountStatus") : "1".equals(OldRoutes.text(staff, "status")) ? "2" : "3"; // old codes: 1 pending, 2 in use, 3 blocked
            m.addProperty("status", status);
            m.addProperty("statusName", "1".equals(status) ? "待审核" : "2".equals(status) ? "在用" : "停用");
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("storeManagerList", list);
        return o;
    }

    /** Adds (isAdd true) or edits a store manager of a known store. */
    private JsonObject saveStoreManager(LocalBackend.Call c) {
        old.me(c);
        JsonObject store = old.one("stores", "orgNo", c.param("storeNo"), 404, "门店不存在");
        List<JsonObject> rows = old.find("staff", "mobilePhone", c.param("phoneNumber"));
        if ("true".equals(c.param("isAdd")) && !rows.isEmpty()) throw new LocalBackend.Refusal(114, "该手机号已存在");
        JsonObject staff = rows.isEmpty() ? old.insert("staff", OldRoutes.field("mobilePhone", c.param("phoneNumber"))) : rows.get(0);
        if (rows.isEmpty()) {
            staff.add("memberId", staff.get("id"));
            JsonArray role = new JsonArray();
            role.add(4);
            staff.add("roles", role);
        }
        for (String f : new String[]{"orgId", "orgNo", "orgName"}) staff.add(f, store.get(f));
        staff.addProperty("memberName", c.param("fullName"));
        staff.addProperty("oldAccountStatus", c.param("status") == null ? "2" : c.param("status"));
        staff.addProperty("status", "3".equals(c.param("status")) ? "2" : "1"); // blocked: the account is stopped
        return OldRoutes.field("message", "保存成功");
    }

    /** The staff member's gift points: their account (clerkAccounts), what the points ledger credits them with, less their clerk gift orders. */
    private long balance(JsonObject me) {
        List<JsonObject> account = old.find("clerkAccounts", "mobilePhone", OldRoutes.text(me, "mobilePhone"));
        long left = account.isEmpty() ? 0 : Long.parseLong(OldRoutes.text(account.get(0), "amount"));
        for (JsonObject p : old.find("points", "clerkId", OldRoutes.text(me, "memberId"))) left += Long.parseLong(OldRoutes.text(p, "points"));
        for (JsonObject o : old.find("clerkOrders", "clerkPhoneNumber", OldRoutes.text(me, "mobilePhone"))) left -= Long.parseLong(OldRoutes.text(o, "redeemAmount"));
        return left;
    }

    /** The gifts staff may take for their points (localGifts with clerkExchangePoints), by name or barcode, a page of 20. */
    private JsonObject clerkGifts(LocalBackend.Call c) {
        old.me(c);
        String q = c.param("giftNumber") == null ? "" : c.param("giftNumber");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : old.table("localGifts")) {
            if (!"1".equals(OldRoutes.text(g, "status")) || OldRoutes.text(g, "clerkExchangePoints").isEmpty()) continue;
            if (OldRoutes.text(g, "name").contains(q) || OldRoutes.text(g, "barcode").equals(q)) hits.add(g);
        }
        int page = c.param("pageIndex") == null ? 1 : Math.max(1, Integer.parseInt(c.param("pageIndex")));
        JsonArray list = new JsonArray();
        for (JsonObject g : OldRoutes.page(c, hits, PAGE)) {
            JsonObject r = OldRoutes.field("giftId", OldRoutes.text(g, "giftId"));
            r.addProperty("giftName", OldRoutes.text(g, "name"));
            r.addProperty("amount", OldRoutes.text(g, "clerkExchangePoints"));
            r.addProperty("quantity", OldRoutes.text(g, "clerkStock").isEmpty() ? "99" : OldRoutes.text(g, "clerkStock"));
            r.addProperty("deliveryWay", "1");
            r.addProperty("giftImageUrl", "");
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("clerkGiftInfoList", list);
        o.addProperty("resultCount", hits.size());
        o.addProperty("pageIndex", page);
        o.addProperty("pageSize", PAGE);
        return o;
    }

    /** Where the staff member's gifts go: the receiver of their latest clerk gift order, else they themselves at their store. */
    private JsonObject consignee(LocalBackend.Call c) {
        JsonObject me = old.me(c);
        List<JsonObject> orders = old.find("clerkOrders", "clerkPhoneNumber", OldRoutes.text(me, "mobilePhone"));
        orders.sort((a, b) -> OldRoutes.text(b, "exchangeDateTime").compareTo(OldRoutes.text(a, "exchangeDateTime")));
        JsonObject store = old.one("stores", "orgNo", OldRoutes.text(me, "orgNo"), 404, "门店不存在");
        JsonObject last = orders.isEmpty() ? null : orders.get(0);
        JsonObject o = OldRoutes.field("consigneeName", last == null ? OldRoutes.text(me, "memberName") : OldRoutes.text(last, "recieverName"));
        o.addProperty("consigneePhoneNumber", last == null ? OldRoutes.text(me, "mobilePhone") : OldRoutes.text(last, "recieverPhoneNumber"));
        o.addProperty("consigneeAddress", last == null ? OldRoutes.text(store, "address") : OldRoutes.text(last, "recieverAddress"));
        o.addProperty("provinceName", OldRoutes.text(store, "provinceName"));
        o.addProperty("cityName", OldRoutes.text(store, "cityName"));
        o.addProperty("countyName", OldRoutes.text(store, "districtName"));
        return o;
    }

    /** A clerk gift order from giftList (JSON ["giftId,deliveryWay,count", ...]), paid with the staff member's gift points. */
    private JsonObject redeemClerkGift(LocalBackend.Call c) {
        JsonObject me = old.me(c);
        JsonArray gifts = JsonParser.parseString(c.param("giftList") == null ? "[]" : c.param("giftList")).getAsJsonArray();
        if (gifts.size() == 0) throw new LocalBackend.Refusal(400, "请选择礼品");
        JsonArray lines = new JsonArray();
        long total = 0, count = 0;
        for (JsonElement e : gifts) {
            String[] idWayCount = e.getAsString().split(",");
            JsonObject g = old.one("localGifts", "giftId", idWayCount[0], 404, "礼品不存在");
            long n = Long.parseLong(idWayCount[idWayCount.length - 1]);
            JsonObject line = OldRoutes.field("giftName", OldRoutes.text(g, "name"));
            line.addProperty("quantity", String.valueOf(n));
            line.addProperty("redeemAmount", String.valueOf(n * Long.parseLong(OldRoutes.text(g, "clerkExchangePoints"))));
            lines.add(line);
            total += n * Long.parseLong(OldRoutes.text(g, "clerkExchangePoints"));
            count += n;
        }
        if (balance(me) < total) throw new LocalBackend.Refusal(113, "积分不足");
        JsonObject order = old.insert("clerkOrders", new JsonObject());
        order.addProperty("orderNo", "C" + OldRoutes.text(order, "id"));
        order.addProperty("exchangeDateTime", OldRoutes.text(order, "createTime"));
        order.addProperty("status", "待发货");
        order.addProperty("quantity", String.valueOf(count));
        order.addProperty("redeemAmount", String.valueOf(total));
        order.addProperty("clerkName", OldRoutes.text(me, "memberName"));
        order.addProperty("clerkPhoneNumber", OldRoutes.text(me, "mobilePhone"));
        for (String f : new String[]{"recieverName", "recieverPhoneNumber", "recieverAddress", "provinceID", "cityID", "countyID"}) order.addProperty(f, c.param(f));
        order.add("clerkRedemptionDetailGiftList", lines);
        JsonObject done = OldRoutes.field("orderNo", OldRoutes.text(order, "orderNo"));
        JsonArray list = new JsonArray();
        list.add(done);
        JsonObject o = new JsonObject();
        o.add("clerkAccountOrderList", list);
        return o;
    }

    /** The staff member's clerk gift orders, newest first, a page of 20. */
    private JsonObject clerkOrders(LocalBackend.Call c) {
        List<JsonObject> mine = old.find("clerkOrders", "clerkPhoneNumber", OldRoutes.text(old.me(c), "mobilePhone"));
        mine.sort((a, b) -> OldRoutes.text(b, "exchangeDateTime").compareTo(OldRoutes.text(a, "exchangeDateTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : OldRoutes.page(c, mine, PAGE)) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"orderNo", "exchangeDateTime", "quantity", "redeemAmount", "status"}) row.addProperty(f, OldRoutes.text(r, f));
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("clerkRedemptionList", list);
        return o;
    }

    /** The lottery prizes won (awardRecords), newest first: the staff member's own (awardType 3) or everyone's, with the winner's store and chain. */
    private JsonObject lastAwards(LocalBackend.Call c) {
        String mine = OldRoutes.text(old.me(c), "memberId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : old.table("awardRecords")) if (!"3".equals(c.param("awardType")) || OldRoutes.text(r, "memberId").equals(mine)) rows.add(r);
        rows.sort((a, b) -> OldRoutes.text(b, "createTime").compareTo(OldRoutes.text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            List<JsonObject> who = old.find("staff", "memberId", OldRoutes.text(r, "memberId"));
            if (who.isEmpty()) continue;
            JsonObject store = old.one("stores", "orgNo", OldRoutes.text(who.get(0), "orgNo"), 404, "门店不存在");
            List<JsonObject> chain = old.find("chains", "orgNo", OldRoutes.text(store, "parentNo"));
            JsonObject a = OldRoutes.field("award", OldRoutes.text(r, "prizeName"));
            a.addProperty("drawTime", OldRoutes.text(r, "createTime"));
            a.addProperty("fullName", OldRoutes.text(who.get(0), "memberName"));
            a.addProperty("storeName", OldRoutes.text(store, "orgName"));
            a.addProperty("supperStoreName", chain.isEmpty() ? "" : OldRoutes.text(chain.get(0), "orgName"));
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("pointAwardList", list);
        return o;
    }

    /** The staff member's own clerk gift order of orderNo. */
    private JsonObject myOrder(LocalBackend.Call c) {
        JsonObject order = old.one("clerkOrders", "orderNo", c.param("orderNo"), 404, "订单不存在");
        if (!OldRoutes.text(order, "clerkPhoneNumber").equals(OldRoutes.text(old.me(c), "mobilePhone"))) throw new LocalBackend.Refusal(404, "订单不存在");
        return order;
    }

    /** One of the staff member's clerk gift orders, with its gifts and the consignee's area names. */
    private JsonObject clerkOrder(LocalBackend.Call c) {
        JsonObject order = myOrder(c);
        JsonObject o = order.deepCopy();
        o.remove("id");
        o.addProperty("provinceName", OldRoutes.text(old.area("provinceList", "provinceId", OldRoutes.text(order, "provinceID")), "provinceName"));
        o.addProperty("cityName", OldRoutes.text(old.area("cityList", "cityId", OldRoutes.text(order, "cityID")), "cityName"));
        o.addProperty("countyName", OldRoutes.text(old.area("countryList", "countyId", OldRoutes.text(order, "countyID")), "countyName"));
        return o;
    }

    static Long redeemPoints(JsonObject gift) {
        return gift.get("redeemPoints").getAsLong();
    }

    /** The gift items in stock (oldGiftBarcodes not yet redeemed) by barcode or gift name, at their price in points (none: not offered), a page of 20. */
    JsonObject memberGifts(LocalBackend.Call c, java.util.function.Function<JsonObject, Long> points) {
        old.me(c);
        String q = c.param("giftBarCodeOrName") == null ? "" : c.param("giftBarCodeOrName");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : old.table("oldGiftBarcodes")) {
            if (item.has("serialNumber")) continue;
            JsonObject gift = old.one("gifts", "prizeId", OldRoutes.text(item, "prizeId"), 404, "礼品不存在");
            if (points.apply(gift) == null || !OldRoutes.text(gift, "prizeName").contains(q) && !OldRoutes.text(item, "barCode").equals(q)) continue;
            JsonObject r = OldRoutes.field("giftBarCode", OldRoutes.text(item, "barCode"));
            r.addProperty("giftName", OldRoutes.text(gift, "prizeName"));
            r.addProperty("points", String.valueOf(points.apply(gift)));
            r.addProperty("isAction", item.has("securityCodeOf")); // taken with its product's security code
            hits.add(r);
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : OldRoutes.page(c, hits, PAGE)) list.add(r);
        JsonObject o = new JsonObject();
        o.add("giftList", list);
        return o;
    }

    /** A member's redemption of gift items by barcode (giftList ["barcode,securityCode", ...], the code for an item that asks for one) at their price in points under a REDEEM serial: points off, items out. */
    JsonObject redeemGift(LocalBackend.Call c, java.util.function.Function<JsonObject, Long> points) {
        JsonObject me = old.me(c);
        JsonObject serial = old.one("oldSerials", "serialNumber", c.param("serialNumber"), 106, "流水号无效");
        if (serial.has("used")) throw new LocalBackend.Refusal(107, "请勿重复提交");
        JsonObject member = old.one("members", "mobilePhone", c.param("memberPhoneNumber"), 110, "该手机号未注册会员");
        JsonArray codes = JsonParser.parseString(c.param("giftList") == null ? "[]" : c.param("giftList")).getAsJsonArray();
        if (codes.size() == 0) throw new LocalBackend.Refusal(400, "请选择礼品");
        List<JsonObject> gifts = new ArrayList<>();
        long total = 0;
        List<JsonObject> securityCodes = new ArrayList<>();
        for (JsonElement code : codes) {
            String[] item = code.getAsString().split(",");
            gifts.add(old.giftOfBarcode(item[0]));
            total += points.apply(gifts.get(gifts.size() - 1));
            securityCodes.add(OldRedeemRoutes.securityCode(old, item[0], item.length > 1 ? item[1] : null));
        }
        long left = Long.parseLong(OldRoutes.text(member, "poiAvailableValue")) - total;
        if (left < 0) throw new LocalBackend.Refusal(113, "积分不足");
        member.addProperty("poiAvailableValue", String.valueOf(left));
        member.addProperty("points", String.valueOf(left));
        serial.addProperty("used", "1");
        JsonArray list = new JsonArray();
        for (int i = 0; i < gifts.size(); i++) {
            JsonObject gift = gifts.get(i);
            gift.addProperty("prizeUsed", gift.get("prizeUsed").getAsLong() + 1);
            gift.addProperty("prizeNotUsed", gift.get("prizeNotUsed").getAsLong() - 1);
            old.one("oldGiftBarcodes", "barCode", codes.get(i).getAsString().split(",")[0], 404, "").addProperty("serialNumber", c.param("serialNumber"));
            if (securityCodes.get(i) != null) securityCodes.get(i).addProperty("giftSerial", c.param("serialNumber"));
            JsonObject r = OldRoutes.field("giftName", OldRoutes.text(gift, "prizeName"));
            r.addProperty("redeemPoints", String.valueOf(points.apply(gift)));
            list.add(r);
        }
        JsonObject ledger = new JsonObject();
        for (String f : new String[]{"memberId", "memberName", "mobilePhone"}) ledger.add(f, member.get(f));
        ledger.addProperty("clerkId", OldRoutes.text(me, "memberId"));
        ledger.addProperty("points", String.valueOf(-total));
        ledger.addProperty("txnPoints", String.valueOf(-total));
        ledger.addProperty("comment", "积分兑换 " + c.param("serialNumber"));
        old.insert("points", ledger);
        JsonObject o = new JsonObject();
        o.add("redeemGiftList", list);
        o.addProperty("availablePoints", String.valueOf(left));
        return o;
    }

    /** A new member at the staff member's store, once the phone's SMS code (smsCodes) matches; the trade password is kept. */
    private JsonObject registerMember(LocalBackend.Call c) {
        JsonObject me = old.me(c);
        String phone = c.param("phoneNumber");
        JsonObject sent = old.one("smsCodes", "phone", phone, 105, "请先获取验证码");
        if (!OldRoutes.text(sent, "code").equals(c.param("verifyCode"))) throw new LocalBackend.Refusal(105, "验证码错误");
        if (!old.find("members", "mobilePhone", phone).isEmpty()) throw new LocalBackend.Refusal(114, "该手机号已注册会员");
        old.table("smsCodes").remove(sent);
        JsonObject m = old.newMember(me, phone);
        m.addProperty("memberName", c.param("fullName"));
        m.addProperty("gender", "2".equals(c.param("gender")) ? "F" : "M");
        JsonObject trade = OldRoutes.field("mobilePhone", phone);
        trade.addProperty("tradePassword", c.param("passWord"));
        old.table("tradePasswords").add(trade);
        return OldRoutes.ok();
    }

    /** Completes a member's profile: name, gender, birth month and address (the region names of the ids). */
    private JsonObject saveMember(LocalBackend.Call c) {
        old.me(c);
        JsonObject m = old.one("members", "mobilePhone", c.param("phoneNumber"), 110, "该手机号未注册会员");
        m.addProperty("memberName", c.param("fullName"));
        m.addProperty("gender", "2".equals(c.param("gender")) ? "F" : "M");
        m.addProperty("birthday", c.param("birthYear") + "-" + String.format("%02d", Integer.parseInt(c.param("birthMonth"))) + "-01");
        m.addProperty("provinceName", OldRoutes.text(old.area("provinceList", "provinceId", c.param("provinceID")), "provinceName"));
        m.addProperty("cityName", OldRoutes.text(old.area("cityList", "cityId", c.param("cityID")), "cityName"));
        m.addProperty("countyName", OldRoutes.text(old.area("countryList", "countyId", c.param("countyID")), "countyName"));
        m.addProperty("address", c.param("street"));
        return OldRoutes.ok();
    }
}
