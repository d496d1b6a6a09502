// Stands in for the app server's QR code activities (hasActivity: the caller's store's activities of each code asked,
// zzjf self credit and sysq trial, from qrCodeActs) and the clerk's coins of today (the view queryCLerkToday_tb: the
// coin credits, color 应计, of tombiPayments since midnight). Part of LocalBackend (part: unstarted1).
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class UnstartedRoutes {
    private final LocalBackend b;

    UnstartedRoutes(LocalBackend backend) {
        b = backend;
    }

    void register() {
        b.r("scrmv2/yygj/service/hasActivity", this::qrActs);
    }

    /** The store's activities under each code asked (every code when none is asked). */
    private Object qrActs(LocalBackend.Call c) throws Exception {
        JsonArray asked = c.in.has("code") ? c.in.getAsJsonArray("code") : null;
        JsonObject out = new JsonObject();
        for (String code : new String[]{"zzjf", "sysq"}) {
            if (asked != null && !asked.toString().contains("\"" + code + "\"")) continue;
            JsonArray acts = new JsonArray();
            for (JsonObject row : b.table("qrCodeActs")) {
                if (code.equals(LocalBackend.text(row, "code")) && LocalBackend.text(row, "orgId").equals(LocalBackend.text(c.staff, "orgId"))) acts.add(row);
            }
            out.add(code, acts);
        }
        return b.shape(out, "QRCodeAct");
    }

    /** The member's coins credited today, as one row. */
    static List<JsonObject> todayTb(LocalBackend b, LocalBackend.Call c) {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), sum = 0;
        for (JsonObject row : b.table("tombiPayments")) {
            if (LocalBackend.text(row, "memberId").equals(c.s("memberId")) && "应计".equals(LocalBackend.text(row, "color"))
                    && Long.parseLong(LocalBackend.text(row, "weight")) >= midnight) sum += Long.parseLong(LocalBackend.text(row, "quantity"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberId", c.s("memberId"));
        row.addProperty("tbTodayPoints", String.valueOf(sum));
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }
}
