// Stands in for the older version's servers, their store activity redemptions: the point redemption with an
// activity (a gift item by barcode for a bought product's security code, or chosen gifts as an order) and the big
// and small health express (healthCarType B, S). oldActivityGifts holds each activity's gifts (activityCode P the
// point redemption, B and S the health express) at the activity's points, and the product whose security code a
// gift needs (the activity permissions are oldPermissions rows). Registered by OldRoutes (same signed "service"
// entry, same tables); the redemptions are OldRoutes' and OldShopRoutes' at the activity's points.
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class OldActivityRoutes {
    private static final String POINT = "P";
    private final OldRoutes old;
    private final OldShopRoutes shop;

    OldActivityRoutes(OldRoutes old) {
        this.old = old;
        this.shop = new OldShopRoutes(old);
    }

    void register(Map<String, LocalBackend.Handler> routes) {
        old.service(routes, "ValidatePhoneNumberWithActivity", c -> member(c, 120)); // 120: the app offers to register the member
        old.service(routes, "RetrieveMemInfoWithActivityHealthCar", c -> member(c, 110));
        routes.put("ValidateTradePasswordWithActivity", routes.get("ValidateTradePasswordWithOrder")); // the same check and member
        routes.put("ValidateTradePasswordWithActivityHealthCar", routes.get("ValidateTradePasswordWithOrder"));
        old.service(routes, "ValidateBarcodeWithActivity", c -> { old.me(c); price(POINT, old.giftOfBarcode(c.param("barCode"))); return OldRoutes.ok(); });
        old.service(routes, "ValidateBarcodeWithActivityHealthCar", c -> { old.me(c); price(c.param("healthCarType"), old.giftOfBarcode(c.param("barCode"))); return OldRoutes.ok(); });
        old.service(routes, "RedeemGiftWithActivity", c -> redeem(c, POINT));
        old.service(routes, "RedeemGiftWithActivityHealthCar", c -> redeem(c, c.param("healthCarType")));
        old.service(routes, "QueryGiftInfoWithActivityOrder", c -> shop.memberGifts(c, gift -> points(POINT, gift)));
        old.service(routes, "RedeemGiftWithActivityOrder", c -> old.redeemWithOrder(c, gift -> price(POINT, gift)));
    }

    /** A member in use may take part: an unknown phone is refused with the code given, a member not in use with 110. */
    private JsonObject member(LocalBackend.Call c, int unknown) {
        old.me(c);
        JsonObject m = old.one("members", "mobilePhone", c.param("phoneNumber"), unknown, "该手机号未注册会员");
        if (!"1".equals(OldRoutes.text(m, "status"))) throw new LocalBackend.Refusal(110, "该会员未启用，不能参加活动");
        return OldRoutes.ok();
    }

    /** The activity's row of the gift, or null. */
    private JsonObject offer(String activity, JsonObject gift) {
        for (JsonObject row : old.find("oldActivityGifts", "activityCode", activity)) if (OldRoutes.text(row, "prizeId").equals(OldRoutes.text(gift, "prizeId"))) return row;
        return null;
    }

    /** The gift's points in the activity; null when the activity does not offer it. */
    private Long points(String activity, JsonObject gift) {
        JsonObject row = offer(activity, gift);
        return row == null ? null : row.get("exchangePoints").getAsLong();
    }

    private long price(String activity, JsonObject gift) {
        Long points = points(activity, gift);
        if (points == null) throw new LocalBackend.Refusal(116, OldRoutes.text(gift, "prizeName") + " 不参加此活动");
        return points;
    }

    /** A gift item (giftBarcode) at the activity's points, for a bought product's security code (the activity's product, if it names one) not used in an activity before. */
    private JsonObject redeem(LocalBackend.Call c, String activity) {
        old.me(c);
        JsonObject code = old.one("oldSecurityCodes", "securityCode", c.param("securityCode"), 404, "防伪码不存在");
        if (code.has("activitySerial")) throw new LocalBackend.Refusal(117, "该防伪码已参加过活动");
        JsonObject gift = old.giftOfBarcode(c.param("giftBarcode"));
        price(activity, gift);
        String product = OldRoutes.text(offer(activity, gift), "productId");
        if (!product.isEmpty() && !product.equals(OldRoutes.text(code, "productId"))) throw new LocalBackend.Refusal(118, "该产品不参加此活动");
        c.in.addProperty("giftList", "[\"" + c.param("giftBarcode") + "\"]");
        JsonObject o = shop.redeemGift(c, g -> price(activity, g));
        code.addProperty("activitySerial", c.param("serialNumber"));
        JsonArray list = (JsonArray) o.remove("redeemGiftList");
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().add("exchangePoints", list.get(i).getAsJsonObject().remove("redeemPoints"));
        o.add("redeemGiftWithActivityList", list);
        return o;
    }
}
