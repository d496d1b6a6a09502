/*
 * Builds every server and web-page URL the app uses from two base hosts, and a configured server
 * replaces both when the property is set. Bases go through host() on every call, so a property set
 * at runtime affects URLs built afterwards. Endpoint and page getters append a fixed path, often
 * with query parameters, to a base. url() rewrites an absolute URL so that it keeps its path but
 * takes its scheme and host from the server.
 */
package com.belrozo.memberapp.config;

import com.belrozo.memberapp.net.domian.Account;

/**
 * Base URLs of the servers and the web pages the app opens. Every base is read from one system
 * property, {@value #SERVER_PROPERTY} (for example "http://127.0.0.1:8080/"); when it is not set,
 * the app's own hosts are used. Every base ends with "/", since callers append paths to it.
 */
public class UrlConfig {

    /**
     * Name of the JVM system property read by host() and url().
     */
    public static final String SERVER_PROPERTY = "memberapp.server";
    private static final String API_HOST = "https://api.vendor.example/";
    private static final String WWW_HOST = "https://www.vendor.example/";

    /** The server set by {@value #SERVER_PROPERTY}, else the given host. */
    private static String host(String defaultHost) {
        // Read anew on each call; nothing is cached.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultHost;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /** A fixed absolute URL of the code, moved to the configured server when one is set. */
    public static String url(String fixedUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return fixedUrl;
        }
        int end = fixedUrl.indexOf('/', fixedUrl.indexOf("://") + 3);
        // host(null) cannot return null here, because the property was just found non-empty.
        return host(null) + (end < 0 ? "" : fixedUrl.substring(end + 1));
    }

    /**
     * Always "prod", whatever server is configured.
     */
    public static String getEnvironmentName() {
        return "prod";
    }

    /**
     * This getter and the other base getters down to getDevApiBaseUrl all return the same API
     * base.
     */
    public static String getYyjBaseUrl() {
        return host(API_HOST);
    }

    public static String getYygjBaseUrl() {
        return host(API_HOST);
    }

    public static String getGatewayBaseUrl() {
        return host(API_HOST);
    }

    public static String getMiniProgramBaseUrl() {
        return host(API_HOST);
    }

    public static String getMobileRootUrl() {
        return host(API_HOST);
    }

    public static String getMobileBaseUrl() {
        return host(API_HOST);
    }

    public static String getCloudCallHead() {
        return host(API_HOST);
    }

    public static String getMktBaseUrl() {
        return host(API_HOST);
    }

    public static String getPortalBaseUrl() {
        return host(API_HOST);
    }

    public static String getZbBaseUrl() {
        return host(API_HOST);
    }

    /** Base of relative image paths. */
    public static String getDevApiBaseUrl() {
        return host(API_HOST);
    }

    public static String getAuthAppBannerUrl() {
        // Endpoints here join a fixed path to the getYyjBaseUrl() base, so they move with the
        // configured server.
        return getYyjBaseUrl() + "app/banner/authAppBanner.byhealth";
    }

    public static String getProductByBarcodeUrl() {
        return getYyjBaseUrl() + "app/product/findProductByBarcode.byhealth";
    }

    public static String getReceiverInfoUrl() {
        return getYyjBaseUrl() + "app/address/submitReceiverInfo.byhealth";
    }

    public static String getWwwBaseUrl() {
        return host(WWW_HOST);
    }

    public static String getDownloadBaseUrl() {
        // Downloads sit under "download/" on the www base, and getAppDownloadUrl adds the page
        // name to that.
        return host(WWW_HOST) + "download/";
    }

    public static String getAppDownloadUrl() {
        return getDownloadBaseUrl() + "app.html";
    }

    /** Already holds a query: callers append "&name=value". */
    public static String getOauthUrlPrimary() {
        return host(WWW_HOST) + "h5/oauth?step=1";
    }

    /** Already holds a query: callers append "&name=value". */
    public static String getOauthUrlSecondary() {
        return host(WWW_HOST) + "h5/oauth?step=2";
    }

    public static String getClerkShopUrl() {
        return host(WWW_HOST) + "h5/clerk-shop";
    }

    /** Callers append "#/?phone=...". */
    public static String getCouponCardUrl() {
        return host(WWW_HOST) + "h5/coupon-card";
    }

    public static String getDailyLotteryUrl() {
        return host(WWW_HOST) + "h5/daily-lottery";
    }

    public static String getCardUrl() {
        return host(WWW_HOST) + "h5/card";
    }

    public static String getPersonalInfoListUrl() {
        return host(WWW_HOST) + "h5/personal-info-list";
    }

    public static String getInviteMemberListUrl(int type) {
        // type is appended in decimal; for example, 2 ends the URL with "invite-members?type=2".
        return host(WWW_HOST) + "h5/invite-members?type=" + type;
    }

    public static String getShopPhoneUrl(String phone) {
        // Values are joined as given, with no URL encoding, and a null becomes the text "null".
        // The same holds for the other parameter getters below.
        return host(WWW_HOST) + "h5/shop?phone=" + phone;
    }

    public static String getUnfreezeUrl(String phone) {
        return host(WWW_HOST) + "h5/unfreeze?phone=" + phone;
    }

    public static String getProductDetailUrl(String productId) {
        return host(WWW_HOST) + "h5/product/" + productId;
    }

    public static String getFunctionCodeActivationUrl(String code) {
        return host(WWW_HOST) + "h5/function-code?code=" + code;
    }

    public static String getServiceChatUrl(Account account) {
        // account must not be null; its phone and then its auth token go into the query.
        return host(WWW_HOST) + "h5/service-chat?phone=" + account.getMobilePhone() + "&token=" + account.getAuthToken();
    }

    public static String getAchievementUrl(String token) {
        return host(WWW_HOST) + "h5/achievement?token=" + token;
    }

    public static String getGoodsManagementUrl(String token) {
        return host(WWW_HOST) + "h5/goods-management?token=" + token;
    }

    /** Callers append "?tabId=...". */
    public static String getLiveBroadcastUrl(String token) {
        // Here the token is a path segment, not a query value.
        return host(WWW_HOST) + "h5/live-broadcast/" + token;
    }

    public static String getLiveChartUrl(String token) {
        return host(WWW_HOST) + "h5/live-chart?token=" + token;
    }

    public static String getOrdersUrl(String token) {
        return host(WWW_HOST) + "h5/orders?token=" + token;
    }

    public static String getPointsUrl(String token) {
        return host(WWW_HOST) + "h5/points?token=" + token;
    }

    public static String getProductUrl(String token) {
        return host(WWW_HOST) + "h5/products?token=" + token;
    }

    public static String getSalesDataUrl(String token) {
        return host(WWW_HOST) + "h5/sales-data?token=" + token;
    }

    /** The phone is left out when null (the activity list of the whole store). */
    public static String getProgramActivityUrl(String token, String phone) {
        return host(WWW_HOST) + "h5/program-activity?token=" + token + (phone == null ? "" : "&phone=" + phone);
    }

    public static String getWelfareScanUrl(String token, String code) {
        return host(WWW_HOST) + "h5/welfare-scan?token=" + token + "&code=" + code;
    }

    public static String getGiftShopDetailUrl(String token, String type, String prizeId) {
        // The path holds type, then prize id, and the token is the only query value.
        return host(WWW_HOST) + "h5/gift-shop/" + type + "/" + prizeId + "?token=" + token;
    }

    public static String getImmediateDeliveryUrl(String orgId, String token) {
        return host(WWW_HOST) + "h5/immediate-delivery?orgId=" + orgId + "&token=" + token;
    }

    /** Article pages are opened as getWwwBaseUrl() + "h5/article-" + id. */
    public static boolean isArticleUrl(String url) {
        // Any host matches; only the path fragment is checked.
        return url != null && url.contains("/h5/article-");
    }
}
