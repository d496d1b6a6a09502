// Stands in for the app server's QR code activities (hasActivity: the caller's store's activities of each code asked,
// zzjf self credit and sysq trial, from qrCodeActs). Part of LocalBackend.
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class QrCodeActivityRoutes {
    private final LocalBackend b;

    QrCodeActivityRoutes(LocalBackend backend) {
        b = backend;
    }

    void register() {
        b.route("scrmv2/yygj/service/hasActivity", this::qrActs);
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
}
