// Stands in for the older version's servers (common/config/AppConfig): the signed "service" entry, which
// dispatches on the form field m, and the ESB paths. Part of LocalBackend (same tables, same seed file).
// A service call must carry a known client id c and its signature d (SHA1withRSA, hex, over the other
// non-empty fields sorted as k=v&k=v, as com.priviro ClientSigner makes it), checked with the client's
// certificate from the oldClients table. Replies are HTTP 200 with CommonResult's code ("00" = done) and
// message; a given but unknown authToken answers code 401.
package com.belrozo.memberapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class OldRoutes {
    private final Map<String, List<JsonObject>> tables;
    /** authToken -> the staff row it was given to. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final java.util.Set<String> accessTokens = new java.util.HashSet<>();
    private final Random random = new Random();

    OldRoutes(Map<String, List<JsonObject>> tables) {
        this.tables = tables;
    }

    /** Puts the service handlers (by m) and the ESB handlers (by path) into the old routes. */
    void register(Map<String, LocalBackend.Handler> routes) {
        service(routes, "Login", this::login);
        service(routes, "Logout", c -> { tokens.remove(c.s("authToken")); return ok(); });
        service(routes, "RetrieveStoreInfo", this::storeInfo);
        service(routes, "RetrievePermission", this::permission);
        service(routes, "UploadClientVersion", c -> { insert("oldClientVersions", c.in.deepCopy()); return ok(); });
        service(routes, "RetrieveVerifyCode", this::sendCode);
        service(routes, "ChangePassword", this::changePassword);
        service(routes, "RetrieveClerkList", this::clerks);
        service(routes, "QueryStorePointsCollectionInfo", c -> pointsToCollect(me(c)));
        service(routes, "CollectStorePoints", this::collect);
        service(routes, "ValidateTradePasswordWithOrder", this::validateTradePassword);
        service(routes, "RetrieveTradePassword", this::resetTradePassword);
        service(routes, "QueryMessageList", this::messages);
        esb(routes, "sysApi/appAuthenticate", this::appAuthenticate);
        esb(routes, "nfappApi/retrieveSignStatus", c -> field("status", signs(c.s("phoneNumber"), today()).isEmpty() ? "N" : "Y"));
        esb(routes, "nfappApi/submitSignData", this::sign);
        esb(routes, "nfappApi/querySignRecords", this::signRecords);
        esb(routes, "nfappApi/querySignSummary", this::signSummary);
    }

    /** A signed service: checks the client's signature and the token, turns a refusal into its code. */
    private void service(Map<String, LocalBackend.Handler> routes, String m, LocalBackend.Handler h) {
        routes.put(m, c -> {
            try {
                verify(c);
                if (c.s("authToken") != null && !tokens.containsKey(c.s("authToken"))) throw new LocalBackend.Refusal(401, "登录已失效，请重新登录");
                JsonObject o = (JsonObject) h.handle(c);
                if (!o.has("code")) o.addProperty("code", "00");
                return o;
            } catch (LocalBackend.Refusal r) {
                JsonObject o = new JsonObject();
                o.addProperty("code", String.valueOf(r.status));
                o.addProperty("message", r.getMessage());
                return o;
            }
        });
    }

    /** An ESB path (under ESBServer/): an app's access_token from appAuthenticate; the reply's returnObject, with errorCode and code. */
    private void esb(Map<String, LocalBackend.Handler> routes, String path, LocalBackend.Handler h) {
        routes.put("ESBServer/" + path, c -> {
            JsonObject o = new JsonObject();
            try {
                if (!path.startsWith("sysApi/") && !accessTokens.contains(c.s("access_token"))) throw new LocalBackend.Refusal(401, "access_token 无效");
                o.add("returnObject", (JsonElement) h.handle(c));
                o.addProperty("errorCode", "00");
            } catch (LocalBackend.Refusal r) {
                o.addProperty("errorCode", String.valueOf(r.status));
                o.addProperty("errorMessage", r.getMessage());
                o.addProperty("message", r.getMessage());
            }
            o.add("code", o.get("errorCode"));
            return o;
        });
    }

    private void verify(LocalBackend.Call c) throws Exception {
        JsonObject client = one("oldClients", "clientId", c.s("c"), 403, "未知的客户端");
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : c.in.entrySet()) {
            if (!e.getKey().equals("d") && !e.getValue().getAsString().isEmpty()) fields.put(e.getKey(), e.getValue().getAsString());
        }
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) message.append(message.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.getDecoder().decode(text(client, "cert")))));
        sig.update(message.toString().getBytes(StandardCharsets.UTF_8));
        String d = c.s("d");
        if (d == null || !d.matches("([0-9a-fA-F]{2})+") || !sig.verify(java.util.HexFormat.of().parseHex(d)))
            throw new LocalBackend.Refusal(403, "签名错误");
    }

    // ---- the services -------------------------------------------------------------------------

    /** Staff log in with the phone and the MD5 of the password (a changed one is kept as oldPassword). */
    private JsonObject login(LocalBackend.Call c) throws Exception {
        JsonObject staff = one("staff", "mobilePhone", c.s("phoneNumber"), 101, "用户不存在");
        String md5 = staff.has("oldPassword") ? text(staff, "oldPassword") : md5(text(staff, "password"));
        if (!md5.equals(c.s("password"))) throw new LocalBackend.Refusal(102, "密码错误");
        if ("3".equals(text(staff, "status"))) throw new LocalBackend.Refusal(403, "账号已注销");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, staff);
        JsonObject o = new JsonObject();
        o.addProperty("authToken", token);
        o.addProperty("fullName", text(staff, "memberName"));
        o.addProperty("phoneNumber", text(staff, "mobilePhone"));
        o.addProperty("roleType", roleType(staff));
        o.addProperty("storeNo", text(staff, "orgNo"));
        o.addProperty("storeName", text(staff, "orgName"));
        return o;
    }

    private JsonObject storeInfo(LocalBackend.Call c) {
        JsonObject store = one("stores", "orgNo", c.s("storeNo"), 404, "门店不存在");
        JsonObject o = new JsonObject();
        String[][] names = {{"storeNo", "orgNo"}, {"storeName", "orgName"}, {"address", "address"}, {"provinceName", "provinceName"},
                {"cityName", "cityName"}, {"countyName", "districtName"}, {"latitude", "latitude"}, {"longitude", "longitude"}};
        for (String[] n : names) o.addProperty(n[0], text(store, n[1]));
        return o;
    }

    /** The role codes the caller's role type is granted (oldPermissions), as a flat role list. */
    private JsonObject permission(LocalBackend.Call c) {
        String roleType = roleType(me(c));
        JsonArray roles = new JsonArray();
        for (JsonObject row : table("oldPermissions")) {
            if (!text(row, "roleType").equals(roleType)) continue;
            JsonObject role = new JsonObject();
            role.addProperty("roleCode", text(row, "roleCode"));
            role.add("secondaryRoleList", new JsonArray());
            roles.add(role);
        }
        JsonObject o = new JsonObject();
        o.add("roleList", roles);
        return o;
    }

    /** Keeps a new 4-digit code for the phone (an SMS cannot be sent; it is printed). */
    private JsonObject sendCode(LocalBackend.Call c) {
        String phone = c.s("phoneNumber");
        if (phone == null) throw new LocalBackend.Refusal(400, "请输入手机号");
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", String.format("%04d", random.nextInt(10000)));
        table("smsCodes").removeIf(r -> phone.equals(text(r, "phone")));
        insert("smsCodes", row);
        System.out.println("LocalBackend: SMS code for " + phone + ": " + text(row, "code"));
        return ok();
    }

    private JsonObject changePassword(LocalBackend.Call c) {
        JsonObject staff = one("staff", "mobilePhone", c.s("phoneNumber"), 101, "用户不存在");
        JsonObject sent = one("smsCodes", "phone", c.s("phoneNumber"), 103, "验证码错误");
        if (!text(sent, "code").equals(c.s("verifyCode"))) throw new LocalBackend.Refusal(103, "验证码错误");
        table("smsCodes").remove(sent);
        staff.addProperty("oldPassword", c.s("newPassword"));
        return ok();
    }

    /** The clerks (role type 3) of the caller's store. */
    private JsonObject clerks(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonArray list = new JsonArray();
        for (JsonObject staff : table("staff")) {
            if (!text(staff, "orgNo").equals(text(me, "orgNo")) || !roleType(staff).equals("3")) continue;
            JsonObject clerk = new JsonObject();
            clerk.addProperty("fullName", text(staff, "memberName"));
            clerk.addProperty("phoneNumber", text(staff, "mobilePhone"));
            clerk.addProperty("jobTitle", text(staff, "jobTitle"));
            list.add(clerk);
        }
        JsonObject o = new JsonObject();
        o.add("clerkList", list);
        return o;
    }

    /** The points the store's product scans and gift returns earned and has not yet collected. */
    private JsonObject pointsToCollect(JsonObject me) {
        JsonObject row = one("oldStorePoints", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        JsonObject o = new JsonObject();
        o.addProperty("productPoints", text(row, "productPoints"));
        o.addProperty("giftPoints", text(row, "giftPoints"));
        return o;
    }

    /** Moves the uncollected points into the store's available points; nothing to collect is refused. */
    private JsonObject collect(LocalBackend.Call c) {
        JsonObject me = me(c);
        JsonObject row = one("oldStorePoints", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        long points = Long.parseLong(text(row, "productPoints")) + Long.parseLong(text(row, "giftPoints"));
        if (points == 0) throw new LocalBackend.Refusal(400, "没有可领取的积分");
        JsonObject store = one("stores", "orgNo", text(me, "orgNo"), 404, "门店不存在");
        store.addProperty("bhAvailablePoint", String.valueOf(Long.parseLong(text(store, "bhAvailablePoint")) + points));
        row.addProperty("productPoints", "0");
        row.addProperty("giftPoints", "0");
        return ok();
    }

    /** The member's trade password (MD5) opens an order redemption: the member's name and points. */
    private JsonObject validateTradePassword(LocalBackend.Call c) {
        me(c);
        JsonObject member = one("members", "mobilePhone", c.s("phoneNumber"), 404, "会员不存在");
        JsonObject trade = one("tradePasswords", "mobilePhone", c.s("phoneNumber"), 104, "会员未设置交易密码");
        if (!md5(text(trade, "tradePassword")).equals(c.s("password"))) throw new LocalBackend.Refusal(105, "交易密码错误");
        JsonObject o = new JsonObject();
        o.addProperty("phoneNumber", text(member, "mobilePhone"));
        o.addProperty("memberName", text(member, "memberName"));
        o.addProperty("availablePoints", Long.parseLong(text(member, "poiAvailableValue")));
        return o;
    }

    /** Gives the member a new 6-digit trade password, sent by SMS (printed here). */
    private JsonObject resetTradePassword(LocalBackend.Call c) {
        me(c);
        JsonObject member = one("members", "mobilePhone", c.s("phoneNumber"), 404, "会员不存在");
        List<JsonObject> rows = find("tradePasswords", "mobilePhone", text(member, "mobilePhone"));
        JsonObject trade = rows.isEmpty() ? insert("tradePasswords", new JsonObject()) : rows.get(0);
        trade.addProperty("mobilePhone", text(member, "mobilePhone"));
        trade.addProperty("tradePassword", String.format("%06d", random.nextInt(1000000)));
        System.out.println("LocalBackend: SMS trade password for " + text(member, "mobilePhone") + ": " + text(trade, "tradePassword"));
        return ok();
    }

    /** Ten messages a page (pageIndex from 1), newest first. */
    private JsonObject messages(LocalBackend.Call c) {
        me(c);
        List<JsonObject> all = new ArrayList<>(table("messages"));
        all.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        int page = c.s("pageIndex") == null ? 1 : Integer.parseInt(c.s("pageIndex"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            JsonObject m = new JsonObject();
            m.addProperty("messageId", text(all.get(i), "id"));
            m.addProperty("messageName", text(all.get(i), "title"));
            m.addProperty("publishDate", text(all.get(i), "createTime").substring(0, 10));
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("messageList", list);
        o.addProperty("pageIndex", page);
        o.addProperty("resultCount", all.size());
        return o;
    }

    /** A known ESB app (oldEsbApps) gets an access_token good for two hours. */
    private JsonObject appAuthenticate(LocalBackend.Call c) {
        JsonObject app = one("oldEsbApps", "appId", c.s("appId"), 403, "应用未注册");
        if (!text(app, "appSecret").equals(c.s("appSecret"))) throw new LocalBackend.Refusal(403, "应用密钥错误");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.add(token);
        JsonObject o = field("access_token", token);
        o.addProperty("expiredTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000)));
        return o;
    }

    /** The clerk's sign-ins whose date starts with the day or month given. */
    private List<JsonObject> signs(String phone, String when) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : find("oldSigns", "phoneNumber", phone)) if (text(row, "createTime").startsWith(when)) rows.add(row);
        return rows;
    }

    /** One sign-in a day, kept with the clerk's store and the place. */
    private JsonObject sign(LocalBackend.Call c) {
        one("staff", "mobilePhone", c.s("phoneNumber"), 404, "店员不存在");
        if (!signs(c.s("phoneNumber"), today()).isEmpty()) throw new LocalBackend.Refusal(400, "今天已签到");
        JsonObject row = new JsonObject();
        for (String f : new String[]{"phoneNumber", "clerkName", "storeNo", "storeName", "location"}) row.addProperty(f, c.s(f) == null ? "" : c.s(f));
        insert("oldSigns", row);
        return new JsonObject();
    }

    /** The clerk's sign-ins of the month (dateYM yyyy-MM), and the month's days so far without one. */
    private JsonObject signRecords(LocalBackend.Call c) {
        JsonObject staff = one("staff", "mobilePhone", c.s("phoneNumber"), 404, "店员不存在");
        String month = c.s("dateYM");
        List<JsonObject> rows = signs(c.s("phoneNumber"), month);
        java.time.YearMonth ym = java.time.YearMonth.parse(month);
        int days = ym.equals(java.time.YearMonth.now()) ? java.time.LocalDate.now().getDayOfMonth() : ym.isAfter(java.time.YearMonth.now()) ? 0 : ym.lengthOfMonth();
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject r = field("signDate", text(row, "createTime"));
            r.addProperty("signLocation", text(row, "location"));
            r.addProperty("signStatus", "Y");
            list.add(r);
        }
        JsonObject o = field("signRecordTimes", String.valueOf(rows.size()));
        o.addProperty("notSignResultsTimes", String.valueOf(Math.max(0, days - rows.size())));
        o.add("signRecordsList", list);
        o.addProperty("storeName", text(staff, "orgName"));
        o.addProperty("clerkName", text(staff, "memberName"));
        return o;
    }

    /** Sign-ins of the month per staff member of the store (or the one phone), ten a page. */
    private JsonObject signSummary(LocalBackend.Call c) {
        JsonArray list = new JsonArray();
        int page = c.s("pageIndex") == null || c.s("pageIndex").isEmpty() ? 1 : Integer.parseInt(c.s("pageIndex")), count = 0;
        for (JsonObject staff : table("staff")) {
            if (!text(staff, "orgNo").equals(c.s("storeNo")) || c.s("phoneNumber") != null && !c.s("phoneNumber").isEmpty() && !c.s("phoneNumber").equals(text(staff, "mobilePhone"))) continue;
            if (count++ / 10 + 1 != page) continue;
            JsonObject r = field("clerkName", text(staff, "memberName"));
            r.addProperty("phoneNumber", text(staff, "mobilePhone"));
            r.addProperty("storeName", text(staff, "orgName"));
            r.addProperty("times", String.valueOf(signs(text(staff, "mobilePhone"), c.s("dateYM")).size()));
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCount", count);
        o.add("storeSignRecordsList", list);
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The staff row of the call's authToken; none is refused with 401. */
    private JsonObject me(LocalBackend.Call c) {
        JsonObject staff = tokens.get(c.s("authToken"));
        if (staff == null) throw new LocalBackend.Refusal(401, "请先登录");
        return staff;
    }

    /** The old role type (1 chain, 2 manager, 3 clerk) of the staff row's first role, by oldRoles. */
    private String roleType(JsonObject staff) {
        String role = staff.has("roles") && staff.getAsJsonArray("roles").size() > 0 ? staff.getAsJsonArray("roles").get(0).getAsString() : "";
        return text(one("oldRoles", "role", role, 403, "无权使用"), "roleType");
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) if (value != null && value.equals(text(row, field))) rows.add(row);
        return rows;
    }

    private JsonObject one(String table, String field, String value, int code, String refusal) {
        List<JsonObject> rows = find(table, field, value);
        if (rows.isEmpty()) throw new LocalBackend.Refusal(code, refusal);
        return rows.get(0);
    }

    private JsonObject insert(String table, JsonObject row) {
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        table(table).add(row);
        return row;
    }

    private static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject field(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject ok() {
        return new JsonObject();
    }
}
