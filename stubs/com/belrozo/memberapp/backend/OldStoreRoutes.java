// Stands in for the older version's servers, their staff registration, store change and store gifts:
// a new staff member registers with the SMS code, staff move to another store, the store's own gifts
// (looked up by barcode, edited while pending review). Registered by OldRoutes (same signed "service"
// entry, same tables).
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class OldStoreRoutes {
    private final OldRoutes old;

    OldStoreRoutes(OldRoutes old) {
        this.old = old;
    }

    void register(Map<String, LocalBackend.Handler> routes) {
        old.service(routes, "RetrieveUserInfo", c -> { List<JsonObject> rows = old.find("staff", "mobilePhone", c.param("phoneNumber")); // a new phone registers as a clerk
            if (!rows.isEmpty()) throw new LocalBackend.Refusal(120, "该手机号已在" + OldRoutes.text(rows.get(0), "orgName") + "注册，是否更换门店？");
            return OldRoutes.field("roleType", "3"); });
        old.service(routes, "ValidateRoleType", c -> { roleFor(c); return OldRoutes.ok(); });
        old.service(routes, "RegisterUser", this::register);
        old.service(routes, "RetrieveUserInfoToModifyStore", c -> { JsonObject staff = old.one("staff", "mobilePhone", c.param("phoneNumber"), 101, "用户不存在");
            JsonObject o = OldRoutes.field("storeNo", OldRoutes.text(staff, "orgNo")); o.addProperty("storeName", OldRoutes.text(staff, "orgName")); return o; });
        old.service(routes, "ModifyStore", c -> { JsonObject staff = old.one("staff", "mobilePhone", c.param("phoneNumber"), 101, "用户不存在");
            JsonObject store = old.one("stores", "orgNo", c.param("newStoreNo"), 404, "门店不存在");
            old.useCode(c);
            for (String f : new String[]{"orgId", "orgNo", "orgName"}) staff.add(f, store.get(f));
            return OldRoutes.field("accountStatus", "1"); });
        old.service(routes, "RetrieveStoreGiftDetail", c -> { JsonObject gift = storeGift(c, "barCode"), o = new JsonObject();
            for (String f : new String[]{"storeGiftNo", "barCode", "giftName", "points", "inventory", "status", "appUpShelfStatus"}) o.add(f, gift.get(f));
            return o; });
        old.service(routes, "SaveStoreGift", c -> { JsonObject gift = storeGift(c, "storeGiftNo");
            if (!"待审核".equals(OldRoutes.text(gift, "status"))) throw new LocalBackend.Refusal(115, "礼品已审核，不能修改");
            for (String f : new String[]{"barCode", "giftName", "points", "inventory"}) gift.addProperty(f, c.param(f));
            return OldRoutes.ok(); });
    }

    /** The staff role (oldRoles) a new phone joins the store in: a role type the old login knows, one store manager a store. */
    private JsonElement roleFor(LocalBackend.Call c) {
        if (!old.find("staff", "mobilePhone", c.param("phoneNumber")).isEmpty()) throw new LocalBackend.Refusal(114, "该手机号已注册");
        old.one("stores", "orgNo", c.param("storeNo"), 404, "门店不存在");
        JsonElement role = old.one("oldRoles", "roleType", c.param("roleType"), 116, "该角色不能在门店注册").get("role");
        for (JsonObject staff : old.find("staff", "orgNo", c.param("storeNo")))
            if ("2".equals(c.param("roleType")) && staff.getAsJsonArray("roles").contains(role)) throw new LocalBackend.Refusal(117, "该门店已有店长");
        return role;
    }

    /** A new staff row at the store, once the SMS code matches; it logs in with the password (MD5) it sent. */
    private JsonObject register(LocalBackend.Call c) {
        JsonArray roles = new JsonArray();
        roles.add(roleFor(c));
        old.useCode(c);
        JsonObject store = old.one("stores", "orgNo", c.param("storeNo"), 404, "门店不存在");
        JsonObject staff = old.insert("staff", OldRoutes.field("mobilePhone", c.param("phoneNumber")));
        staff.add("memberId", staff.get("id"));
        for (String f : new String[]{"orgId", "orgNo", "orgName"}) staff.add(f, store.get(f));
        staff.addProperty("memberName", c.param("fullName"));
        staff.add("roles", roles);
        staff.addProperty("status", "1");
        staff.addProperty("oldPassword", c.param("password"));
        return OldRoutes.field("accountStatus", "1"); // active: the screen logs the new staff member in
    }

    /** The caller's store's gift (oldStoreGifts) whose field has the call's value. */
    private JsonObject storeGift(LocalBackend.Call c, String field) {
        String store = OldRoutes.text(old.me(c), "orgNo");
        for (JsonObject gift : old.find("oldStoreGifts", field, c.param(field))) if (store.equals(OldRoutes.text(gift, "orgNo"))) return gift;
        throw new LocalBackend.Refusal(404, "未找到该门店礼品");
    }
}
