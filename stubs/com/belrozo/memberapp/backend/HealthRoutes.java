// Stands in for the health-device platform the health module (com.calrovia.android.health.service) talks to:
// its remote config (common/ls/config.json), clock, tenant login, devices (register, bind, unbind, sync),
// device settings, products, user details and the measurement uploads. Part of LocalBackend (its tables:
// healthTenants, healthUsers, healthDevices, healthBindings, healthSettings, healthProducts,
// healthMeasurements, seeded from backend-data.json). Replies are the module's envelope {code, msg, data};
// a refusal is {code: status, msg}. Signed calls (api_sign) are checked against the tenant's appSecret.
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class HealthRoutes {
    private static final String D = "device-rest/api/device/";
    private final LocalBackend b;

    HealthRoutes(LocalBackend backend) {
        b = backend;
    }

    void register() {
        b.open("common/ls/config.json", this::config);
        b.open("sessions-rest/getSystemTime", envelope(c -> new JsonPrimitive(System.currentTimeMillis())));
        b.open("api/sessions/v1.0/associatedBusiness/loginTenant", envelope(this::login));
        b.open(D + "v1.0/syncDownload", envelope(this::sync));
        b.open(D + "v1.0/applyDeviceId", envelope(this::applyDeviceId));
        b.open(D + "bind/v1.0/bindByDeviceId", envelope(this::bind));
        b.open(D + "unbind/v1.0/unbind", envelope(this::unbind));
        b.open(D + "v1.0/uploadSettings", envelope(this::uploadSettings));
        b.open("device-rest/api/product/v1.0/list", envelope(c -> field("list", array(b.table("healthProducts")))));
        b.open("api/user/v1.0/userInfo/updateUserDetail", envelope(this::updateUser));
        b.open("weight-rest/weight/syncToServer bloodpressure_service/bp/add_bp_record sport_service/step/upload/uploadBindStep "
                + "sport_service/sport/sport/syncRunCaloriesToServer sport_service/sport/sport/uploadRunRecord sleep_service/upload/bracelet "
                + "heartrate_service/heartrate/syncHeartRateToServer heartrate_service/heartrate/syncSportHeartRateAnalysisToServer", envelope(this::measurements));
    }

    /** The module's envelope around a route's data; a refusal becomes its code and msg. */
    private LocalBackend.Handler envelope(LocalBackend.Handler route) {
        return c -> {
            JsonObject o = new JsonObject();
            try {
                Object data = route.handle(c);
                o.addProperty("code", 200);
                o.addProperty("msg", "success");
                o.add("data", (JsonElement) data);
            } catch (LocalBackend.Refusal r) {
                o.addProperty("code", r.status);
                o.addProperty("msg", r.getMessage());
            }
            return o;
        };
    }

    /** Each tenant's API domain (this server) and H5 module versions, keyed by tn. */
    private Object config(LocalBackend.Call c) {
        JsonObject o = new JsonObject();
        String api = b.baseUrl.substring(0, b.baseUrl.length() - 1);
        for (JsonObject t : b.table("healthTenants")) {
            JsonObject tenant = field("modules", t.get("modules"));
            tenant.addProperty("onlineApi", api);
            tenant.addProperty("betaApi", api);
            o.add(LocalBackend.text(t, "tn"), tenant);
        }
        return o;
    }

    /** The tenant of the call's api_appKey, once its api_sign (MD5 of appKey, timestamp, version, secret) checks. */
    private JsonObject signed(LocalBackend.Call c) throws Exception {
        JsonObject tenant = one("healthTenants", "appKey", c.param("api_appKey"));
        if (tenant == null) throw new LocalBackend.Refusal(401, "unknown appKey");
        String text = c.param("api_appKey") + c.param("api_timestamp") + c.param("api_version") + LocalBackend.text(tenant, "appSecret");
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        if (!sign.equals(c.param("api_sign"))) throw new LocalBackend.Refusal(401, "sign error");
        return tenant;
    }

    /** The host app's user (associatedId) on the tenant: found or made, with a new access token. */
    private Object login(LocalBackend.Call c) throws Exception {
        String appKey = LocalBackend.text(signed(c), "appKey");
        JsonObject user = null;
        for (JsonObject u : b.table("healthUsers")) {
            if (LocalBackend.text(u, "appKey").equals(appKey) && LocalBackend.text(u, "associatedId").equals(c.param("associatedId"))) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("appKey", appKey);
            user.addProperty("associatedId", c.param("associatedId"));
            b.insert("healthUsers", user);
            user.add("userId", user.get("id"));
        }
        user.addProperty("accessToken", java.util.UUID.randomUUID().toString().replace("-", ""));
        JsonObject o = field("userId", new JsonPrimitive(LocalBackend.text(user, "userId")));
        o.add("accessToken", user.get("accessToken"));
        o.addProperty("needInfo", !user.has("name"));
        return o;
    }

    /** The caller's user row (the call's userId); an unknown user is refused. */
    private JsonObject user(LocalBackend.Call c) {
        JsonObject user = one("healthUsers", "userId", c.param("userId"));
        if (user == null) throw new LocalBackend.Refusal(401, "unknown userId " + c.param("userId"));
        return user;
    }

    /** The user's bound devices, and their settings changed after ts; maxTs is the newest change. */
    private Object sync(LocalBackend.Call c) {
        String userId = LocalBackend.text(user(c), "userId");
        long ts = Long.parseLong(c.param("ts")), maxTs = ts;
        JsonArray devices = new JsonArray(), settings = new JsonArray();
        for (JsonObject bind : b.table("healthBindings")) {
            if (!LocalBackend.text(bind, "userId").equals(userId)) continue;
            devices.add(one("healthDevices", "id", LocalBackend.text(bind, "deviceId")));
            for (JsonObject s : b.table("healthSettings")) {
                long updated = s.get("updated").getAsLong();
                if (LocalBackend.text(s, "deviceId").equals(LocalBackend.text(bind, "deviceId")) && updated > ts) {
                    settings.add(s);
                    maxTs = Math.max(maxTs, updated);
                }
            }
        }
        JsonObject o = field("devices", devices);
        o.add("deviceSettings", settings);
        o.addProperty("maxTs", maxTs);
        return o;
    }

    /** Registers a device that has no id yet (by its mac, without colons), its product type from its model. */
    private Object applyDeviceId(LocalBackend.Call c) {
        String mac = c.param("mac") == null ? "" : c.param("mac").replace(":", "").toUpperCase();
        if (mac.isEmpty()) throw new LocalBackend.Refusal(400, "mac is required");
        JsonObject device = one("healthDevices", "mac", mac);
        if (device == null) {
            device = new JsonObject();
            for (String f : new String[]{"sn", "model", "softwareVersion"}) device.addProperty(f, c.param(f));
            device.addProperty("mac", mac);
            JsonObject product = one("healthProducts", "model", c.param("model"));
            if (product != null) {
                device.add("productTypeCode", product.get("productTypeCode"));
                device.add("name", product.get("name"));
            }
            b.insert("healthDevices", device);
            device.addProperty("id", LocalBackend.text(device, "id"));
        }
        JsonObject o = field("deviceId", device.get("id"));
        o.addProperty("mac", mac);
        return o;
    }

    /** Binds the device to the user (again is fine; bound to another user is refused); answers the device and its settings. */
    private Object bind(LocalBackend.Call c) throws Exception {
        signed(c);
        String userId = LocalBackend.text(user(c), "userId");
        JsonObject device = one("healthDevices", "id", c.param("deviceId"));
        if (device == null) throw new LocalBackend.Refusal(404, "unknown device " + c.param("deviceId"));
        JsonObject bind = one("healthBindings", "deviceId", c.param("deviceId"));
        if (bind != null && !LocalBackend.text(bind, "userId").equals(userId)) throw new LocalBackend.Refusal(403, "device is bound to another user");
        if (bind == null) {
            bind = new JsonObject();
            bind.addProperty("deviceId", c.param("deviceId"));
            bind.addProperty("userId", userId);
            b.insert("healthBindings", bind);
        }
        JsonObject info = new JsonObject();
        info.add("deviceId", device.get("id"));
        info.addProperty("mac", LocalBackend.text(device, "mac").replaceAll("(..)(?!$)", "$1:"));
        info.add("deviceName", device.get("name"));
        for (String f : new String[]{"sn", "softwareVersion", "hardwareVersion", "imgUrl"}) info.add(f, device.get(f));
        info.add("modelNumber", device.get("model"));
        JsonObject o = field("device", info);
        JsonArray settings = new JsonArray();
        for (JsonObject s : b.table("healthSettings")) if (LocalBackend.text(s, "deviceId").equals(c.param("deviceId"))) settings.add(s);
        o.add("deviceSettings", settings);
        return o;
    }

    private Object unbind(LocalBackend.Call c) throws Exception {
        signed(c);
        String userId = LocalBackend.text(user(c), "userId");
        if (!b.table("healthBindings").removeIf(r -> LocalBackend.text(r, "deviceId").equals(c.param("deviceId")) && LocalBackend.text(r, "userId").equals(userId)))
            throw new LocalBackend.Refusal(404, "device " + c.param("deviceId") + " is not bound");
        return null;
    }

    /** Keeps each setting of the user's devices, one per device and settingClass (the newer one wins). */
    private Object uploadSettings(LocalBackend.Call c) {
        String userId = LocalBackend.text(user(c), "userId");
        for (JsonElement e : c.in.getAsJsonArray("deviceSettings")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject bind = one("healthBindings", "deviceId", LocalBackend.text(s, "deviceId"));
            if (bind == null || !LocalBackend.text(bind, "userId").equals(userId))
                throw new LocalBackend.Refusal(403, "device " + LocalBackend.text(s, "deviceId") + " is not bound to the user");
            JsonObject old = null;
            for (JsonObject r : b.table("healthSettings")) {
                if (LocalBackend.text(r, "deviceId").equals(LocalBackend.text(s, "deviceId"))
                        && LocalBackend.text(r, "settingClass").equals(LocalBackend.text(s, "settingClass"))) old = r;
            }
            if (old == null) {
                b.insert("healthSettings", s.deepCopy());
            } else if (old.get("updated").getAsLong() <= s.get("updated").getAsLong()) {
                old.add("content", s.get("content"));
                old.add("updated", s.get("updated"));
            }
        }
        return null;
    }

    private Object updateUser(LocalBackend.Call c) throws Exception {
        String appKey = LocalBackend.text(signed(c), "appKey");
        for (JsonObject u : b.table("healthUsers")) {
            if (!LocalBackend.text(u, "appKey").equals(appKey) || !LocalBackend.text(u, "associatedId").equals(c.param("associatedId"))) continue;
            for (String f : new String[]{"name", "headImg", "sex", "birthday", "height", "waist"}) if (c.in.has(f)) u.add(f, c.in.get(f));
            return null;
        }
        throw new LocalBackend.Refusal(404, "unknown associatedId " + c.param("associatedId"));
    }

    /** Keeps each record of the upload (a list in the body, or the body itself) with its kind and the user. */
    private Object measurements(LocalBackend.Call c) {
        List<JsonObject> records = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> e : c.in.entrySet()) {
            if (e.getValue().isJsonArray()) for (JsonElement r : e.getValue().getAsJsonArray()) records.add(r.getAsJsonObject().deepCopy());
        }
        if (records.isEmpty()) records.add(c.in.deepCopy());
        for (JsonObject r : records) {
            if (!r.has("userId")) r.add("userId", c.in.get("userId"));
            LocalBackend.Call owner = new LocalBackend.Call(c.path);
            owner.in.add("userId", r.get("userId"));
            user(owner);
            r.addProperty("kind", c.path);
            r.remove("id");
            b.insert("healthMeasurements", r);
        }
        return null;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r);
        return out;
    }

    private JsonObject one(String table, String field, String value) {
        for (JsonObject r : b.table(table)) if (LocalBackend.text(r, field).equals(value)) return r;
        return null;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }
}
