// Stands in for the older version's servers, their points services: the profile of a member not yet registered
// before the accrual, the points lottery's chances that accruals earn, and the store's redemption status.
// Registered by OldRoutes (same signed "service" entry, same tables).
package com.belrozo.memberapp.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class OldPointsRoutes {
    private final OldRoutes old;

    OldPointsRoutes(OldRoutes old) {
        this.old = old;
    }

    void register(Map<String, LocalBackend.Handler> routes) {
        old.service(routes, "SaveMemberInfoWithPoint", this::saveMemberWithPoint);
        old.service(routes, "QueryPointLotteryInfo", c -> OldRoutes.field("lotteryTime", String.valueOf(chances(old.me(c)))));
        old.service(routes, "UpdateStoreRedemptionStatus", c -> { JsonObject store = old.one("stores", "orgNo", OldRoutes.text(old.me(c), "orgNo"), 404, "门店不存在");
            if (!"1".equals(c.param("exchangeStatus")) && !"2".equals(c.param("exchangeStatus"))) throw new LocalBackend.Refusal(400, "兑换状态无效");
            store.addProperty("bhPointExchangeStatus", c.param("exchangeStatus")); return OldRoutes.ok(); });
    }

    /** The member of the phone with the name, gender (1 male, 2 female) and birth month: a new member of the staff's store, or an existing one's profile. */
    private JsonObject saveMemberWithPoint(LocalBackend.Call c) {
        JsonObject me = old.me(c);
        List<JsonObject> rows = old.find("members", "mobilePhone", c.param("phoneNumber"));
        JsonObject m = rows.isEmpty() ? old.newMember(me, c.param("phoneNumber")) : rows.get(0);
        m.addProperty("memberName", c.param("fullName"));
        m.addProperty("gender", "2".equals(c.param("gender")) ? "F" : "M");
        m.addProperty("birthday", c.param("birthYear") + "-" + String.format("%02d", Integer.parseInt(c.param("birthMonth"))) + "-01");
        return OldRoutes.ok();
    }

    /** The staff member's draws left in the points lottery (oldAccrualLotteries): one for each accrual they made since it began, less their draws in it (awardRecords). */
    private long chances(JsonObject me) {
        long left = 0;
        for (JsonObject lottery : old.table("oldAccrualLotteries")) {
            for (JsonObject p : old.find("points", "clerkId", OldRoutes.text(me, "memberId"))) {
                if (!OldRoutes.text(p, "points").startsWith("-") && OldRoutes.text(p, "createTime").compareTo(OldRoutes.text(lottery, "startTime")) >= 0) left++;
            }
            for (JsonObject draw : old.find("awardRecords", "memberId", OldRoutes.text(me, "memberId"))) {
                if (OldRoutes.text(draw, "activityId").equals(OldRoutes.text(lottery, "activityId"))) left--;
            }
        }
        return Math.max(0, left);
    }
}
