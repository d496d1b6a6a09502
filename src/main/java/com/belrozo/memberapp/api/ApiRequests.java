package com.belrozo.memberapp.api;

import android.text.TextUtils;

import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.domian.UserDetail;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.CommonScanRule;
import com.belrozo.memberapp.net.domian.Consumer;
import com.belrozo.memberapp.net.domian.GiveBackProductItem;
import com.belrozo.memberapp.net.domian.LiveListInfo;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.OpenTalkFederationToken;
import com.belrozo.memberapp.net.domian.PosterImgs;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.ProductTypeListItem;
import com.belrozo.memberapp.net.domian.QRCodeAct;
import com.belrozo.memberapp.net.domian.RedPackageInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRule;
import com.belrozo.memberapp.net.domian.ShowBtnInfo;
import com.belrozo.memberapp.net.domian.SignInfo;
import com.belrozo.memberapp.net.domian.StoreAccountDetailsListItem;
import com.belrozo.memberapp.net.domian.StoreActivityResult;
import com.belrozo.memberapp.net.domian.StoreAvailableAmountBody;
import com.belrozo.memberapp.net.domian.StoreBody;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.TodayTbInfo;
import com.belrozo.memberapp.net.domian.UsableCouponData2;

import e.a.b0;
import e.a.z0.e_2;

import g.d0;
import g.x;

import app.typed.s;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one request, hand it to the shared ApiService and pass it to
 * ApiClient.subscribe with the caller's tag and callback. Nothing here waits for a result; the
 * callback gets the outcome. JSON bodies are sent as "application/json; charset=utf-8". Their keys
 * are fixed literals, so the JSONException catches only print a stack trace and the request still
 * goes out with whatever fields were already added.
 */
public class ApiRequests {

    /**
     * 门店积分累计明细
     */
    public static void getStoreAccruePoints(String orgId, String storeCode, String cardId, int pageNo,
                                    int pageSize, e_2<s<BaseResponseWithList<StoreAccountDetailsListItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The full URL is built for each call, so a change to the YYJ base URL takes effect on the
        // next request. pageNo and pageSize are passed through without any checks.
        b0<s<BaseResponseWithList<StoreAccountDetailsListItem>>> observable =
                apiService.getStoreAccruePoints(
                        UrlConfig.getYyjBaseUrl()+"app/storedetails/storeAccruePoints.byhealth",
                        orgId, storeCode, cardId, pageNo, pageSize);
        // The tag groups this request with the caller's other subscriptions in ApiClient.
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取邮寄地址
     */
    public static void getVipPostAddressList(String accessToken, String org, String vipId, e_2<s<BaseResponseWithList<MemberAddress>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithList<MemberAddress>>> observable =
                apiService.getVipPostAddressList(UrlConfig.getYyjBaseUrl()+"app/address/findVipPostAddrList.byhealth", accessToken, org, vipId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 门店信息查询
     */
    public static void getStoreInfo(String storeKey, String orgId, e_2<s<BaseResponseWithObject<StoreBody>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<StoreBody>>> observable =
                apiService.getStoreInfo(UrlConfig.getYyjBaseUrl()+"app/store/getStoreInfo.byhealth", orgId, storeKey);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 查询门店兑换信息
     */
    public static void getStoreRedeemInfo(String orgId, String couponCode, e_2<s<BaseResponseWithObject<StoreBody>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<StoreBody>>> observable =
                apiService.getStoreRedeemInfo(UrlConfig.getYyjBaseUrl()+"app/store/getStoreRedeemInfo.byhealth", orgId, couponCode);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 用户登录
     */
    public static void loginByPassword(String phone, String password,
                                   e_2<s<Account>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            // loginSource is a fixed literal that tags this login as coming from this app. The
            // password login and the code login both send the same value.
            json.put("loginSource", "APP_YYGJ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is serialized only after all puts have run. A put that failed leaves its field
        // out of the body.
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<Account>> observable = apiService.loginByPassword(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 根据商品code获取商品信息
     */
    public static void getProductByCode(String code, e_2<s<Product>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The URL is not built here, so the endpoint comes from the ApiService declaration.
        b0<s<Product>> observable = apiService.getProductByCode(code);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 根据验证码登录
     */
    public static void loginByValidateCode(String phone, String validateCode, e_2<s<Account>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("validateCode", validateCode);
            // This must match the loginSource value in loginByPassword, so that both login paths
            // are identified the same way.
            json.put("loginSource", "APP_YYGJ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"),
                json.toString());
        b0<s<Account>> observable = apiService.loginByValidateCode(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 更新门店提现
     */
    public static void updateDraw(String orgId, String drawId, e_2<s<BaseResponseWithObject<Object>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<Object>>> observable =
                apiService.updateDraw(UrlConfig.getYyjBaseUrl() + "app/storedetails/updateDraw.byhealth", orgId, drawId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取当前登录用户的会员信息
     */
    public static void getMyMemberInfo(long accessToken, e_2<s<MyMemberInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<MyMemberInfo>> observable = apiService.getMyMemberInfo(accessToken);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 我的界面获取用户信息
     */
    public static void getUserDetail(String accessToken, e_2<s<UserDetail>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The full URL comes from UrlConfig.getAuthAppBannerUrl(); only the token is passed here.
        b0<s<UserDetail>> observable = apiService.getUserDetail(UrlConfig.getAuthAppBannerUrl(), accessToken);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 门店提现
     */
    public static void submitDrawings(String orgId, e_2<s<BaseResponseWithObject<Object>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<Object>>> observable =
                apiService.submitDrawings(UrlConfig.getYyjBaseUrl()+"app/storedetails/drawings.byhealth", orgId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 会员收件地址设置默认
     */
    public static void setDefaultDeliveryAddress(long memberId, String deliveryAddress, e_2<s<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // A negative memberId leaves the key out, while 0 is sent. The address id goes under
            // "deliveryAddressId". If both inputs are skipped, the request body is {}.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
            if (!TextUtils.isEmpty(deliveryAddress)){
                json.put("deliveryAddressId", deliveryAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<Object>> observable = apiService.setDefaultDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 首页签到
     */
    public static void getSignInfo(long memberId, String pageKey, e_2<s<SignInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<SignInfo>> observable = apiService.getSignInfo(memberId, pageKey);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 扫码获取产品
     */
    public static void getProductByScanCode(String scanCode, e_2<s<Product>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The literal "app" is always passed as the last argument. The URL comes from UrlConfig
        // rather than the YYJ base path.
        b0<s<Product>> observable = apiService.getProductByScanCode(UrlConfig.getProductByBarcodeUrl(), scanCode, "app");
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 领取签到红包
     */
    public static void receiveSignRedPackage(long memberId, e_2<s<RedPackageInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<RedPackageInfo>> observable = apiService.receiveSignRedPackage(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取说规则
     */
    public static void getSayRule(e_2<s<BaseResponseWithObject<String>>> callBack, String tag) {
        ApiService apiService =ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<String>>> observable =
                apiService.getSayRule(UrlConfig.getMiniProgramBaseUrl()+"mkt/say/app/getSayRule");
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 查询门店可提现金额
     */
    public static void checkDraw(String orgId, e_2<s<BaseResponseWithObject<StoreAvailableAmountBody>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<StoreAvailableAmountBody>>> observable =
                apiService.checkDraw(UrlConfig.getYyjBaseUrl() + "app/storedetails/checkDraw.byhealth", orgId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取优惠卷列表
     */
    public static void getUsableCoupons(String memberNo, e_2<s<UsableCouponData2>> callBack, String tag) {
        ApiService apiService =ApiClient.getInstance().getApiService();
        b0<s<UsableCouponData2>> observable = apiService.getUsableCoupons(memberNo);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取产品线列表
     */
    public static void getProductLineList(String orgId, e_2<s<BaseResponseWithList<ProductTypeListItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithList<ProductTypeListItem>>> observable =
                apiService.getProductLineList(UrlConfig.getYyjBaseUrl()+"app/product/getProdLineList.byhealth", orgId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 门店奖励列表
     */
    public static void getStoreRewards(long memberId, e_2<s<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // With a negative memberId, the request is sent with an empty body {}.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<Object>> observable = apiService.getStoreRewards(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 会员领奖状态更新
     */
    public static void updateRewardStatus(long memberId, e_2<s<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // With a negative memberId, the request is sent with an empty body {}.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<Object>> observable = apiService.updateRewardStatus(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 会员取消领奖接口
     */
    public static void cancelReward(String memberId, e_2<s<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(memberId)){
                // The value of memberId goes out under the key "phone". A null or empty value
                // sends an empty JSON object {}.
                json.put("phone", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<Object>> observable = apiService.cancelReward(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //门店兑换车辆礼品查询接口
    public static void queryExchangeGiftList(String orgId, String storeCode, String giftId, String giftName,
                                      String code, String dateBegin, String dateEnd,
                                      String status, String type, int page, int limit,
                                      e_2<s<BaseResponseWithList<StoreExchangeCar>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithList<StoreExchangeCar>>> observable =
                apiService.queryGiftList(UrlConfig.getYyjBaseUrl()+"app/gift/queryGiftList.byhealth", orgId, storeCode, giftId, giftName, code, dateBegin, dateEnd, status, type, page, limit);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取离我最近的门店
    public static void getNearestStores(String org, String param, int page, int limit,
                         e_2<s<ArrayList<StoreInfo>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(org)) {
                json.put("orgId", org);
            }
            // param, page and limit are always put. Android's JSONObject.put with a null value
            // removes the key, so a null param is not sent at all. orgId is left out when it is
            // null or empty.
            json.put("param", param);
            json.put("page", page);
            json.put("limit", limit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());

        b0<s<ArrayList<StoreInfo>>> observable = apiService.getNearestStores(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //根据门店查询赠品
    public static void findStoreGiftList(String org, String storeCode, String code, String dateBegin,String dateEnd,
                         e_2<s<BaseResponseWithList<GiveBackProductItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithList<GiveBackProductItem>>> observable =
                apiService.findGiftList(UrlConfig.getYyjBaseUrl()+"app/store/findGiftList.byhealth", org, storeCode, code, dateBegin, dateEnd);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //注册获取新的身份ID
    public static void register(String phone, String password, String smsCode,
                         e_2<s<CommResult>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            json.put("validateCode", smsCode);
            // taskId is a fixed literal sent on every registration. The SMS code goes under
            // "validateCode", the same key the code-login request uses.
            json.put("taskId", "7");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"),
                json.toString());
        b0<s<CommResult>> observable = apiService.register(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //更新密码接口
    public static void updatePassword(String phone, String password,
                         e_2<s<Consumer>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // Each field is added only when it is non-empty. If both are empty, the request body
            // is {}.
            if (!TextUtils.isEmpty(phone)){
                json.put("phone", phone);
            }
            if (!TextUtils.isEmpty(password)){
                json.put("password", password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"),
                json.toString());
        b0<s<Consumer>> observable = apiService.updatePassword(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取预售的信息
    public static void getPresaleInfo(String org, e_2<s<StoreActivityResult>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(org)){
                json.put("org", org);
            }
            // channelType is always 1 for this call. "org" is left out when it is null or empty.
            json.put("channelType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"),
                json.toString());
        b0<s<StoreActivityResult>> observable = apiService.getPresaleInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取发现里面的海报列表
    public static void getPosterList(String status, e_2<s<PosterImgs>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<PosterImgs>> observable = apiService.getPosterList(status);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //sayToken获取
    public static void getSayFederationToken(e_2<s<BaseResponseWithObject<OpenTalkFederationToken>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject<OpenTalkFederationToken>>> observable =
                apiService.getFederationToken(UrlConfig.getMiniProgramBaseUrl()+"mkt/say/app/getFederationToken");
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //创建微码 1个码
    public static void createQRCode(long memberId, String pfCode, e_2<s<QRCodeAct>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {
            if (-1 < memberId){
                // The member id is sent under the key "clerkId". Negative ids are left out, and 0
                // is still sent.
                json.put("clerkId", memberId);
            }

            // A null or empty pfCode leaves out the "code" key completely rather than sending an
            // empty array.
            if (!TextUtils.isEmpty(pfCode)) {

                JSONArray pfCodeArr = new JSONArray();
                pfCodeArr.put(pfCode);

                // The single code is wrapped in a one-element array, for example "code":["X"]. The
                // field is a list even though this helper creates one code per call.
                json.put("code", pfCodeArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());

        b0<s<QRCodeAct>> observable = apiService.createQRCode(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //通过market code找直播信息
    public static void searchLiveInfo(String marketCode, e_2<s<LiveListInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {

            // This endpoint expects an envelope: {"body":{"orgNo":...},"header":{"version":...}}.
            // The market code goes inside "body", not at the top level.
            JSONObject body = new JSONObject();
            body.put("orgNo", marketCode);
            json.put("body", body);

            JSONObject header = new JSONObject();
            // The header "version" carries the current environment name from UrlConfig, so the
            // same call behaves differently per environment.
            header.put("version",  UrlConfig.getEnvironmentName());
            json.put("header", header);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is named actBody so it does not clash with the JSONObject "body" used for the inner
        // envelope above.
        d0 actBody  = d0.a(x.b("application/json; charset=utf-8"), json.toString());

        b0<s<LiveListInfo>> observable =
                apiService.searchLiveInfo(UrlConfig.getZbBaseUrl() + "b2c/rest/streamingOnline/searchStreamingOnlineInfo.do"
                        , actBody);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取服务星级职称配置
    public static void getServiceStarRule(e_2<s<ServiceStarRule>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // The fixed key "android" selects the configuration the server returns for this
            // platform.
            json.put("key", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"),
                json.toString());
        b0<s<ServiceStarRule>> observable = apiService.getServiceStarRule(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取banner或者是按钮
    public static void getShowBtnInfo(String status, e_2<s<ShowBtnInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<ShowBtnInfo>> observable = apiService.getShowBtnInfo(status);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取考核今日数据
    public static void getTodayTbInfo(long memberId, e_2<s<ArrayList<TodayTbInfo>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {

            // The bound is -1 < memberId, so 0 is sent and only negative ids are left out.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
            // The view name and the filter-group layout below are literals the server matches on;
            // keep their spelling exactly, including the case.
            json.put("viewName", "queryCLerkToday_tb");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // This check is stricter than the memberId check above. With memberId 0, "memberId":0
            // is still sent, but no member_id rule is added. The filter then goes out as
            // {"rules":[],"operate":"and"}. With memberId -1, neither is sent. Keep the two checks
            // apart when changing the bounds.
            if (0 < memberId) {
                JSONObject object2 = new JSONObject();
                object2.put("value", memberId);
                object2.put("operate", "equal");
                object2.put("field", "member_id");
                object2.put("type", "int");
                rules.put(object2);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            json.put("filterGroup", filterGroup);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());

        b0<s<ArrayList<TodayTbInfo>>> observable = apiService.getTodayTbInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //会员租户注册
    public static void tenantRegister(long memberId, e_2<s<BaseResponseWithObject>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithObject>> observable =
                apiService.tenantRegister(UrlConfig.getYyjBaseUrl() + "healthService/leScanApi/tenantRegister", memberId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //更新超市经理权限
    public static void updateSupermarketManagerPermission(long memberId, e_2<s<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // With a negative memberId, the request is sent with an empty body {}.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());
        b0<s<Object>> observable = apiService.updateSupermarketManagerPermission(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取搜索条件里面的门店
    public static void searchStore(String orgVal, String searchVal, int pageNo, String longitude,
                                    int itemSize, int distance, e_2<s<BaseResponseWithList<com.belrozo.memberapp.domian.StoreSearchItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        b0<s<BaseResponseWithList<com.belrozo.memberapp.domian.StoreSearchItem>>> observable =
                apiService.searchStore(UrlConfig.getYyjBaseUrl()+"app/store/searchStore.byhealth",
                        orgVal, searchVal, pageNo, longitude, itemSize, distance);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取账户信息
    public static void getAccount(e_2<s<Account>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // There are no arguments; the request relies on whatever the ApiService declaration and
        // ApiClient attach.
        b0<s<Account>> observable = apiService.getAccount();
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取系统扫码规则
    public static void getCommonScanRules(e_2<s<ArrayList<CommonScanRule>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {
            json.put("viewName", "sysRule");
            // Only the first page of 10 rules is requested. Any rules beyond the tenth are never
            // fetched by this call.
            json.put("pageNum", 1);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        d0 body = d0.a(x.b("application/json; charset=utf-8"), json.toString());

        b0<s<ArrayList<CommonScanRule>>> observable = apiService.getCommonScanRules(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }
}
