/*
 * Builds and sends the app's HTTP requests. Each public static method turns its arguments into one
 * request: a full URL with arguments, a JSON body, a form body or a multipart file part. It asks
 * the ApiService held by the ApiClient singleton for an Observable of a typed ApiResult, then
 * hands that Observable, the caller's DisposableObserver and a tag to ApiClient.subscribe. No
 * state is kept between calls: every method fetches the service again through
 * ApiClient.getInstance(), so the methods can be called in any order. Many query methods share one
 * body shape: a viewName naming a server-side view, an optional memberId, a filterGroup of rules
 * (value, operate, field, type) joined by the group's operate, an orders array of orderKey and
 * rule, and pageNum and pageSize. Exceptions raised while the JSON is built are only printed, and
 * whatever was built before the failure is still sent.
 */
package com.belrozo.memberapp.api;

import android.text.TextUtils;

import com.belrozo.memberapp.api.client.ApiClient;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.domian.DetailGroup;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.domian.OrderGroup;
import com.belrozo.memberapp.domian.RecordGroup;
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

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.typed.ApiResult;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.net.domian.AppVersion;
import com.belrozo.memberapp.net.domian.AwardRecord;
import com.belrozo.memberapp.net.domian.CallRecordDate;
import com.belrozo.memberapp.net.domian.ClerkTaskInfo;
import com.belrozo.memberapp.net.domian.ClerkTbStatusInfo;
import com.belrozo.memberapp.net.domian.CollegeAdBody;
import com.belrozo.memberapp.net.domian.CouponWithGiftInfo;
import com.belrozo.memberapp.net.domian.DailyTaskInfo;
import com.belrozo.memberapp.net.domian.JumpLinkInfo;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.net.domian.MyMedalInfo;
import com.belrozo.memberapp.net.domian.OpenTalkItem;
import com.belrozo.memberapp.net.domian.PopupsInfo;
import com.belrozo.memberapp.net.domian.ProtocolLogResult;
import com.belrozo.memberapp.net.domian.ReBuyMemberInfo;
import com.belrozo.memberapp.net.domian.ReceiveInfo;
import com.belrozo.memberapp.net.domian.TaskTypeInfo;
import com.belrozo.memberapp.net.domian.TodaySignInRecordInfo;
import com.belrozo.memberapp.net.domian.UsableCouponData;
import com.belrozo.memberapp.net.domian.UserPermissonBody;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.AntifakecodeInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CallRecord;
import com.belrozo.memberapp.net.domian.DailyLotteryInfo;
import com.belrozo.memberapp.net.domian.FeedBackAdvice;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.net.domian.IntegralRecord;
import com.belrozo.memberapp.net.domian.InteractionAdvertisingInfo;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.net.domian.PosterUrl;
import com.belrozo.memberapp.net.domian.ReBuyDetailsInfo;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.ScanPointTips;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.net.domian.SignActInfo;
import com.belrozo.memberapp.net.domian.WaitClaimMember;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationInfo;
import com.belrozo.memberapp.net.domian.ChainStoreInfo;
import com.belrozo.memberapp.net.domian.DisplayGameActListInfo;
import com.belrozo.memberapp.net.domian.DisplayGameMyScoreListInfo;
import com.belrozo.memberapp.net.domian.DisplayGameScoreDetailsInfo;
import com.belrozo.memberapp.net.domian.ExchangeRecord;
import com.belrozo.memberapp.net.domian.InviteMatter;
import com.belrozo.memberapp.net.domian.LiveStatisticsInfo;
import com.belrozo.memberapp.net.domian.MemberTagInfo;
import com.belrozo.memberapp.net.domian.MyClientGroupInfo;
import com.belrozo.memberapp.net.domian.OpenTalkAct;
import com.belrozo.memberapp.net.domian.PopupInfo;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.ServiceStarInfo;
import com.belrozo.memberapp.net.domian.ServiceStarYearlyRankInfo;
import androidx.annotation.NonNull;
import com.belrozo.memberapp.net.domian.AccurateTouchUpContactNum;
import com.belrozo.memberapp.net.domian.CheckAntifakeCodeInfo;
import com.belrozo.memberapp.net.domian.DisplayGameDisplayListItem;
import com.belrozo.memberapp.net.domian.FindChanceInfo;
import com.belrozo.memberapp.net.domian.MemberActDetail;
import com.belrozo.memberapp.net.domian.MsgInfo;
import com.belrozo.memberapp.net.domian.NearestStoreInfo;
import com.belrozo.memberapp.net.domian.RedPackageNewInfo;
import com.belrozo.memberapp.net.domian.RegionInfo;
import com.belrozo.memberapp.net.domian.RepurchaseList;
import com.belrozo.memberapp.net.domian.SignActSignResult;
import com.belrozo.memberapp.net.domian.UploadResult;
import java.io.File;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.DisplayGameAllRankingInfo;
import com.belrozo.memberapp.net.domian.DisplayGameUploadCountInfo;
import com.belrozo.memberapp.net.domian.IntegralActItem;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.UploadWithThumbnailResult;
import com.belrozo.memberapp.net.domian.CareDetail;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.ExperienceDetail;
import com.belrozo.memberapp.net.domian.IntegralDetail;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.net.domian.StatisMemInfo;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.net.domian.AllSignInRecordInfo;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationRecord;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.ExchangeGiftOrders;
import com.belrozo.memberapp.net.domian.MemberBonusItem;
import com.belrozo.memberapp.net.domian.OpenTalkRankInfo;
import com.belrozo.memberapp.net.domian.PrizeInfo;
import com.belrozo.memberapp.net.domian.ScanGift;
import com.belrozo.memberapp.net.domian.UseCouponsRecordResult;
import com.belrozo.memberapp.net.domian.VerifyAuthFlag;
import java.util.List;
import com.belrozo.memberapp.net.domian.CommonRankingItem;
import com.belrozo.memberapp.net.domian.MatchRuleByFwInfo;
import com.belrozo.memberapp.net.domian.MemberActDetailCondition;
import com.belrozo.memberapp.net.domian.SignActSignDetails;
import com.belrozo.memberapp.net.domian.SmsTempInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields and is used only through its static methods. Optional long ids are usually left
 * out when they are -1 or less (tested as -1 < id), some only when 0 or less (tested as 0 < id).
 * Optional strings are left out when TextUtils.isEmpty reports null or empty. Keep the test a
 * neighbouring method uses when adding a parameter, because switching between -1 < id and 0 < id
 * decides whether an id of 0 is sent.
 */
public class ApiRequests {

    /**
     * 门店积分累计明细
     */
    public static void getStoreAccruePoints(String orgId, String storeCode, String cardId, int pageNo,
                                    int pageSize, DisposableObserver<ApiResult<BaseResponseWithList<StoreAccountDetailsListItem>>> callBack, String tag) {
        // The endpoint is a full URL made of UrlConfig.getYyjBaseUrl() and a fixed path, so
        // changing that base URL setting moves this call. orgId, storeCode, cardId, pageNo and
        // pageSize are passed on in exactly that order with no checks. Three of them are Strings,
        // so swapping them at a call site still compiles.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithList<StoreAccountDetailsListItem>>> observable =
                apiService.getStoreAccruePoints(
                        UrlConfig.getYyjBaseUrl()+"app/storedetails/storeAccruePoints.byhealth",
                        orgId, storeCode, cardId, pageNo, pageSize);
        // The method returns right after this call. Being void, it can report its result only
        // through callBack, and the tag travels with the observable into ApiClient.subscribe.
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取邮寄地址
     */
    public static void getVipPostAddressList(String accessToken, String org, String vipId, DisposableObserver<ApiResult<BaseResponseWithList<MemberAddress>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The access token is an ordinary argument of the service method, followed by org and
        // vipId. Nothing is added to headers here, so where the token ends up in the request
        // depends on how ApiService declares it.
        Observable<ApiResult<BaseResponseWithList<MemberAddress>>> observable =
                apiService.getVipPostAddressList(UrlConfig.getYyjBaseUrl()+"app/address/findVipPostAddrList.byhealth", accessToken, org, vipId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 门店信息查询
     */
    public static void getStoreInfo2(String storeKey, String orgId, DisposableObserver<ApiResult<BaseResponseWithObject<StoreBody>>> callBack, String tag) {
        // storeKey comes first in this method's parameters but goes to apiService.getStoreInfo
        // second, after orgId; keep that swap in step with the service signature.
        // getStoreInfo(String, String, ...) further down calls a different service overload that
        // takes no URL and returns StoreInfo rather than StoreBody.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<StoreBody>>> observable =
                apiService.getStoreInfo(UrlConfig.getYyjBaseUrl()+"app/store/getStoreInfo.byhealth", orgId, storeKey);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 查询门店兑换信息
     */
    public static void getStoreRedeemInfo(String orgId, String couponCode, DisposableObserver<ApiResult<BaseResponseWithObject<StoreBody>>> callBack, String tag) {
        // Uses the same full-URL pattern and the same StoreBody result type as getStoreInfo2, but
        // looks up redeem data by couponCode within orgId.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<StoreBody>>> observable =
                apiService.getStoreRedeemInfo(UrlConfig.getYyjBaseUrl()+"app/store/getStoreRedeemInfo.byhealth", orgId, couponCode);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 用户登录
     */
    public static void loginByPassword(String phone, String password,
                                   DisposableObserver<ApiResult<Account>> callBack, String tag) {
        // Builds a JSON body from phone, password and a fixed loginSource. Phone and password are
        // put without checks. With org.json, putting a null value removes the key, so a null
        // password leaves that key out instead of sending JSON null.
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            // loginByValidateCode sends the same fixed loginSource value, so both login paths
            // identify the same client to the server.
            json.put("loginSource", "APP_YYGJ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes a request body with a UTF-8 JSON media type. No URL is passed, so
        // the endpoint is whatever the ApiService method declares.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<Account>> observable = apiService.loginByPassword(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 根据商品code获取商品信息
     */
    public static void getProductByCode(String code, DisposableObserver<ApiResult<Product>> callBack, String tag) {
        // The product code goes straight to the service method as its only argument; no body or
        // URL is built here.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<Product>> observable = apiService.getProductByCode(code);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 根据验证码登录
     */
    public static void loginByValidateCode(String phone, String validateCode, DisposableObserver<ApiResult<Account>> callBack, String tag) {
        // Same body as loginByPassword except that validateCode takes the place of password. Both
        // return an Account, so callers can handle either login the same way.
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("validateCode", validateCode);
            json.put("loginSource", "APP_YYGJ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Observable<ApiResult<Account>> observable = apiService.loginByValidateCode(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 更新门店提现
     */
    public static void updateDraw(String orgId, String drawId, DisposableObserver<ApiResult<BaseResponseWithObject<Object>>> callBack, String tag) {
        // Acts on one withdrawal (drawId) within orgId, under the same base URL as checkDraw and
        // submitDrawings. The payload type is Object, so no typed data is read back from the
        // response.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<Object>>> observable =
                apiService.updateDraw(UrlConfig.getYyjBaseUrl() + "app/storedetails/updateDraw.byhealth", orgId, drawId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取当前登录用户的会员信息
     */
    public static void getMyMemberInfo(long accessToken, DisposableObserver<ApiResult<MyMemberInfo>> callBack, String tag) {
        // accessToken is a long here, while getUserDetail takes its token as a String; each is
        // forwarded as received.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<MyMemberInfo>> observable = apiService.getMyMemberInfo(accessToken);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 我的界面获取用户信息
     */
    public static void getUserDetail(String accessToken, DisposableObserver<ApiResult<UserDetail>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The whole URL comes from UrlConfig.getAuthAppBannerUrl() rather than a base plus a path,
        // so this request follows that one setting.
        Observable<ApiResult<UserDetail>> observable = apiService.getUserDetail(UrlConfig.getAuthAppBannerUrl(), accessToken);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 门店提现
     */
    public static void submitDrawings(String orgId, DisposableObserver<ApiResult<BaseResponseWithObject<Object>>> callBack, String tag) {
        // Asks for a withdrawal of the whole org with orgId as the only value. checkDraw reads the
        // available amount and updateDraw acts on a single drawId, all three under
        // UrlConfig.getYyjBaseUrl().
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<Object>>> observable =
                apiService.submitDrawings(UrlConfig.getYyjBaseUrl()+"app/storedetails/drawings.byhealth", orgId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 会员收件地址设置默认
     */
    public static void setDefaultDeliveryAddress(long memberId, String deliveryAddress, DisposableObserver<ApiResult<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // memberId goes in only when it is 0 or more, and the address id only when it is
            // non-empty. A call with -1 and an empty id therefore sends the empty JSON object {}.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
            // The parameter named deliveryAddress is sent under the key deliveryAddressId.
            if (!TextUtils.isEmpty(deliveryAddress)){
                json.put("deliveryAddressId", deliveryAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<Object>> observable = apiService.setDefaultDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 首页签到
     */
    public static void getSignInfo(long memberId, String pageKey, DisposableObserver<ApiResult<SignInfo>> callBack, String tag) {
        // Forwards memberId and pageKey as received. Unlike the JSON-building methods, a negative
        // memberId is not filtered out here.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<SignInfo>> observable = apiService.getSignInfo(memberId, pageKey);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 扫码获取产品
     */
    public static void getProductByScanCode(String scanCode, DisposableObserver<ApiResult<Product>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The URL comes whole from UrlConfig.getProductByBarcodeUrl(). A fixed channel argument
        // "app" follows the scanned code, so every scan made through this method carries the same
        // channel value.
        Observable<ApiResult<Product>> observable = apiService.getProductByScanCode(UrlConfig.getProductByBarcodeUrl(), scanCode, "app");
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 领取签到红包
     */
    public static void receiveSignRedPackage(long memberId, DisposableObserver<ApiResult<RedPackageInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // memberId is always put, including 0 and negative values. setDefaultDeliveryAddress,
            // by contrast, drops ids below 0.
            json.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<RedPackageInfo>> observable = apiService.receiveSignRedPackage(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取说规则
     */
    public static void getSayRule(DisposableObserver<ApiResult<BaseResponseWithObject<String>>> callBack, String tag) {
        // Takes no arguments. The URL is UrlConfig.getMiniProgramBaseUrl() plus a fixed path, the
        // same base used by getSayFederationToken, fetchOpenTalkItems, fetchSayList and saveSay.
        ApiService apiService =ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<String>>> observable =
                apiService.getSayRule(UrlConfig.getMiniProgramBaseUrl()+"mkt/say/app/getSayRule");
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 查询门店可提现金额
     */
    public static void checkDraw(String orgId, DisposableObserver<ApiResult<BaseResponseWithObject<StoreAvailableAmountBody>>> callBack, String tag) {
        // Reads the withdrawable amount of orgId into a StoreAvailableAmountBody, using the same
        // base URL as submitDrawings and updateDraw.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<StoreAvailableAmountBody>>> observable =
                apiService.checkDraw(UrlConfig.getYyjBaseUrl() + "app/storedetails/checkDraw.byhealth", orgId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取优惠卷列表
     */
    public static void getUsableCoupons(String memberNo, DisposableObserver<ApiResult<UsableCouponData2>> callBack, String tag) {
        ApiService apiService =ApiClient.getInstance().getApiService();
        // The service method called is queryCouponsCountByMemberIds, with memberNo as its single
        // argument. fetchUsableCoupons calls a different service method with a channel and returns
        // UsableCouponData rather than UsableCouponData2, so the two result types are not
        // interchangeable.
        Observable<ApiResult<UsableCouponData2>> observable = apiService.queryCouponsCountByMemberIds(memberNo);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 获取产品线列表
     */
    public static void getProductLineList(String orgId, DisposableObserver<ApiResult<BaseResponseWithList<ProductTypeListItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // Lists the product lines of orgId through the base-URL-plus-path pattern; nothing else is
        // sent.
        Observable<ApiResult<BaseResponseWithList<ProductTypeListItem>>> observable =
                apiService.getProductLineList(UrlConfig.getYyjBaseUrl()+"app/product/getProdLineList.byhealth", orgId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 门店奖励列表
     */
    public static void getStoreRewards(long memberId, DisposableObserver<ApiResult<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // memberId is the only field and is put when 0 or more; a negative id gives {}.
            // updateRewardStatus and updateSupermarketManagerPermission build the same body and
            // send it to other service methods.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<Object>> observable = apiService.getStoreRewards(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 会员领奖状态更新
     */
    public static void updateRewardStatus(long memberId, DisposableObserver<ApiResult<Object>> callBack, String tag) {
        // Builds exactly the same body as getStoreRewards; only the service method that receives
        // it differs.
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<Object>> observable = apiService.updateRewardStatus(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * 会员取消领奖接口
     */
    public static void cancelReward(String memberId, DisposableObserver<ApiResult<Object>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // The parameter named memberId is sent under the key phone, so callers must pass the
            // value that the phone key expects. An empty value gives {}.
            if (!TextUtils.isEmpty(memberId)){
                json.put("phone", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<Object>> observable = apiService.cancelReward(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //门店兑换车辆礼品查询接口
    public static void queryExchangeGiftList(String orgId, String storeCode, String giftId, String giftName,
                                      String code, String dateBegin, String dateEnd,
                                      String status, String type, int page, int limit,
                                      DisposableObserver<ApiResult<BaseResponseWithList<StoreExchangeCar>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // After the URL, eleven values go to queryGiftList by position: orgId, storeCode, giftId,
        // giftName, code, dateBegin, dateEnd, status, type, page, limit. Nine of them are Strings,
        // so a swap compiles silently; keep this order matched to the service declaration.
        Observable<ApiResult<BaseResponseWithList<StoreExchangeCar>>> observable =
                apiService.queryGiftList(UrlConfig.getYyjBaseUrl()+"app/gift/queryGiftList.byhealth", orgId, storeCode, giftId, giftName, code, dateBegin, dateEnd, status, type, page, limit);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取离我最近的门店
    public static void getNearestStores(String org, String param, int page, int limit,
                         DisposableObserver<ApiResult<ArrayList<StoreInfo>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        // orgId is the only optional key. param, page and limit are always put, though a null
        // param still drops its key because org.json removes keys put with null.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(org)) {
                json.put("orgId", org);
            }
            json.put("param", param);
            json.put("page", page);
            json.put("limit", limit);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // The result is a plain ArrayList of StoreInfo, not a BaseResponseWithList. The
        // getNearestStores overload that takes doubles calls another service method and returns
        // NearestStoreInfo items.
        Observable<ApiResult<ArrayList<StoreInfo>>> observable = apiService.getNearestStoreList(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //根据门店查询赠品
    public static void findStoreGiftList(String org, String storeCode, String code, String dateBegin,String dateEnd,
                         DisposableObserver<ApiResult<BaseResponseWithList<GiveBackProductItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // dateBegin and dateEnd are passed as received, with no time of day added.
        // getRedeemQueryList, by contrast, appends 23:59:59 to its end date.
        Observable<ApiResult<BaseResponseWithList<GiveBackProductItem>>> observable =
                apiService.findGiftList(UrlConfig.getYyjBaseUrl()+"app/store/findGiftList.byhealth", org, storeCode, code, dateBegin, dateEnd);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //注册获取新的身份ID
    public static void register(String phone, String password, String smsCode,
                         DisposableObserver<ApiResult<CommResult>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            json.put("validateCode", smsCode);
            // Besides phone, password and the SMS code (sent as validateCode), a fixed taskId is
            // sent as the string "7". sendSmsCode and verifySmsCode put taskId as an int, so the
            // JSON value types differ between these requests.
            json.put("taskId", "7");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Observable<ApiResult<CommResult>> observable = apiService.register(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //更新密码接口
    public static void updatePassword(String phone, String password,
                         DisposableObserver<ApiResult<Consumer>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // Either field may be left out when empty, and no SMS code is sent. updateEmployeePwd
            // is the variant that carries a validateCode.
            if (!TextUtils.isEmpty(phone)){
                json.put("phone", phone);
            }
            if (!TextUtils.isEmpty(password)){
                json.put("password", password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Observable<ApiResult<Consumer>> observable = apiService.updatePassword(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //修改员工登录密码（短信验证码）
    public static void updateEmployeePwd(String phone, String password, String smsCode,
                         DisposableObserver<ApiResult<CommResult>> callBack, String tag) {
        // phone, password and validateCode are put without checks, and the service is fetched
        // inline instead of through a local variable; the request is the same either way.
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", password);
            json.put("validateCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Observable<ApiResult<CommResult>> observable = ApiClient.getInstance().getApiService().updateEmployeePwd(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取预售的信息
    public static void getPresaleInfo(String org, DisposableObserver<ApiResult<StoreActivityResult>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(org)){
                json.put("org", org);
            }
            // channelType is the fixed number 1, matching the bodies of getMemberActivities,
            // takeRedPackage, checkAntifakeCode, reportCheckInLocation, placeExchangeOrder and
            // others. submitSecurityCode sends the same key as the string "1" instead.
            json.put("channelType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Observable<ApiResult<StoreActivityResult>> observable = apiService.getPresaleInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取发现里面的海报列表
    public static void getPosterList(String status, DisposableObserver<ApiResult<PosterImgs>> callBack, String tag) {
        // Forwards status as the only argument, in the same way getShowBtnInfo does for banner or
        // button data.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<PosterImgs>> observable = apiService.getPosterList(status);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //sayToken获取
    public static void getSayFederationToken(DisposableObserver<ApiResult<BaseResponseWithObject<OpenTalkFederationToken>>> callBack, String tag) {
        // No caller data is sent. The token comes back wrapped in BaseResponseWithObject, from the
        // mini-program base URL plus a fixed path.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<BaseResponseWithObject<OpenTalkFederationToken>>> observable =
                apiService.getFederationToken(UrlConfig.getMiniProgramBaseUrl()+"mkt/say/app/getFederationToken");
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //创建微码 1个码
    public static void createQRCode(long memberId, String pfCode, DisposableObserver<ApiResult<QRCodeAct>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {
            // memberId is sent under the key clerkId when it is 0 or more.
            if (-1 < memberId){
                json.put("clerkId", memberId);
            }

            // The single code is wrapped in a one-element JSON array, so a pfCode of "A1" is sent
            // as "code":["A1"]. An empty code leaves the key out and no array is built.
            if (!TextUtils.isEmpty(pfCode)) {

                JSONArray pfCodeArr = new JSONArray();
                pfCodeArr.put(pfCode);

                json.put("code", pfCodeArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        Observable<ApiResult<QRCodeAct>> observable = apiService.createQRCode(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //通过market code找直播信息
    public static void searchLiveInfo(String marketCode, DisposableObserver<ApiResult<LiveListInfo>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {

            // The request has two parts: body carries orgNo, taken from marketCode, and header
            // carries version, taken from UrlConfig.getEnvironmentName(). The result is shaped
            // {"body":{"orgNo":...},"header":{"version":...}}.
            JSONObject body = new JSONObject();
            body.put("orgNo", marketCode);
            json.put("body", body);

            JSONObject header = new JSONObject();
            header.put("version",  UrlConfig.getEnvironmentName());
            json.put("header", header);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody actBody  = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // The URL is UrlConfig.getZbBaseUrl() plus a fixed path; no other method in this class
        // uses that base.
        Observable<ApiResult<LiveListInfo>> observable =
                apiService.searchLiveInfo(UrlConfig.getZbBaseUrl() + "b2c/rest/streamingOnline/searchStreamingOnlineInfo.do"
                        , actBody);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取服务星级职称配置
    public static void getServiceStarRule(DisposableObserver<ApiResult<ServiceStarRule>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            // Sends the fixed body {"key":"android"}. fetchServiceStarRule builds the same body
            // and calls the same service method, so the two produce identical requests.
            json.put("key", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Observable<ApiResult<ServiceStarRule>> observable = apiService.getServiceStarRule(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取banner或者是按钮
    public static void getShowBtnInfo(String status, DisposableObserver<ApiResult<ShowBtnInfo>> callBack, String tag) {
        // Forwards status alone and reads a ShowBtnInfo back.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<ShowBtnInfo>> observable = apiService.getShowBtnInfo(status);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取考核今日数据
    public static void getTodayTbInfo(long memberId, DisposableObserver<ApiResult<ArrayList<TodayTbInfo>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {

            // The top-level memberId is put when it is 0 or more, but the member_id rule below is
            // added only when it is above 0. For memberId 0 the body has "memberId":0 and an empty
            // rules array, so no member rule reaches the view.
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
            json.put("viewName", "queryCLerkToday_tb");

            // One filter group whose rules are joined with and. Each rule names the compared
            // value, the comparison (operate), the column (field) and the value type.
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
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
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        Observable<ApiResult<ArrayList<TodayTbInfo>>> observable = apiService.getTodayTbInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //会员租户注册
    public static void tenantRegister(long memberId, DisposableObserver<ApiResult<BaseResponseWithObject>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // Registers the member through UrlConfig.getYyjBaseUrl() plus a fixed path, passing
        // memberId with no range check. The raw BaseResponseWithObject type declares no payload
        // type.
        Observable<ApiResult<BaseResponseWithObject>> observable =
                apiService.tenantRegister(UrlConfig.getYyjBaseUrl() + "healthService/leScanApi/tenantRegister", memberId);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //更新超市经理权限
    public static void updateSupermarketManagerPermission(long memberId, DisposableObserver<ApiResult<Object>> callBack, String tag) {
        // Same memberId-only body as getStoreRewards: memberId is put when 0 or more, otherwise {}
        // is sent.
        ApiService apiService = ApiClient.getInstance().getApiService();
        JSONObject json = new JSONObject();
        try {
            if (-1 < memberId){
                json.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Observable<ApiResult<Object>> observable = apiService.updateSupermarketManagerPermission(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取搜索条件里面的门店
    public static void searchStore(String orgVal, String searchVal, int pageNo, String longitude,
                                    int itemSize, int distance, DisposableObserver<ApiResult<BaseResponseWithList<com.belrozo.memberapp.domian.StoreSearchItem>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();
        // After the URL, six values go by position: orgVal, searchVal, pageNo, longitude,
        // itemSize, distance. longitude is a String and the numbers are ints, so only the two
        // leading Strings can be swapped without a compile error.
        Observable<ApiResult<BaseResponseWithList<com.belrozo.memberapp.domian.StoreSearchItem>>> observable =
                apiService.searchStore(UrlConfig.getYyjBaseUrl()+"app/store/searchStore.byhealth",
                        orgVal, searchVal, pageNo, longitude, itemSize, distance);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取账户信息
    public static void getAccount(DisposableObserver<ApiResult<Account>> callBack, String tag) {
        // No arguments. fetchAccount calls another getAccount overload on the service, one that
        // takes personnelId and needMemberTag.
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ApiResult<Account>> observable = apiService.getAccount();
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    //获取系统扫码规则
    public static void getCommonScanRules(DisposableObserver<ApiResult<ArrayList<CommonScanRule>>> callBack, String tag) {
        ApiService apiService = ApiClient.getInstance().getApiService();

        JSONObject json = new JSONObject();
        try {
            // The sysRule view is asked for pageNum 1 with pageSize 10. Callers cannot request
            // another page or size through this method.
            json.put("viewName", "sysRule");
            json.put("pageNum", 1);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        Observable<ApiResult<ArrayList<CommonScanRule>>> observable = apiService.getCommonScanRules(body);
        ApiClient.getInstance().subscribe(tag, observable, callBack);
    }

    /**
     * couponsId is put with no range check, so 0 and negative ids are sent too. The response is
     * read as one CouponWithGiftInfo.
     */
    public static void fetchCouponWithGift(long couponsId, DisposableObserver<ApiResult<CouponWithGiftInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("couponsId", couponsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<CouponWithGiftInfo>> observable = ApiClient.getInstance().getApiService().getCouponWithGift(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchLearningTabs(long memberId, DisposableObserver<ApiResult<ArrayList<LearningTab>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is added only when above 0, a stricter test than the -1 < id used in most
            // other methods. moduleType is a fixed value naming the tab module.
            if (memberId > 0) jsonObject.put("memberId", memberId);
            jsonObject.put("moduleType", "app_article_topic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<LearningTab>>> observable = ApiClient.getInstance().getApiService().getLearningTabs(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * No request data; the service method returns the task type list.
     */
    public static void fetchTaskTypes(DisposableObserver<ApiResult<ArrayList<TaskTypeInfo>>> callback, String tag) {
        Observable<ApiResult<ArrayList<TaskTypeInfo>>> observable = ApiClient.getInstance().getApiService().getTaskTypes();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void submitStorePointsRedeem(String memberId, String pointsRedeemId, String address, String area,
                                               String cellphone,
                                               DisposableObserver<ApiResult<BaseResponseWithObject<Object>>> callback,
                                               String tag) {

        // The base here is UrlConfig.getYygjBaseUrl(), not the Yyj base used by the other store
        // calls above. The five Strings go by position as memberId, pointsRedeemId, address, area,
        // cellphone, so any swap among them compiles silently.
        Observable<ApiResult<BaseResponseWithObject<Object>>> observable = ApiClient.getInstance().getApiService().storePointsRedeem(UrlConfig.getYygjBaseUrl() + "app/pointsredeem/storePointsRedeem.byhealth", memberId, pointsRedeemId, address, area, cellphone);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * clerkId, page and limit are put without checks. getCallRecords(long, ...) further down calls
     * a different service overload with only an id and returns CallRecord items rather than
     * CallRecordDate groups.
     */
    public static void fetchCallRecords(long clerkId, int page, int limit, DisposableObserver<ApiResult<ArrayList<CallRecordDate>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<CallRecordDate>>> observable = ApiClient.getInstance().getApiService().getCallRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Builds the same {"key":"android"} body as getServiceStarRule and calls the same service
     * method; the two produce identical requests.
     */
    public static void fetchServiceStarRule(DisposableObserver<ApiResult<ServiceStarRule>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ServiceStarRule>> observable = ApiClient.getInstance().getApiService().getServiceStarRule(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Passes one fixed string argument to the permission service; there is no caller input.
     */
    public static void fetchUserPermission(DisposableObserver<ApiResult<UserPermissonBody>> callback, String tag) {
        Observable<ApiResult<UserPermissonBody>> observable = ApiClient.getInstance().getApiService().getUserPermission("yygj");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Passes the fixed platform name Android to the version service, so the version returned is
     * the one kept for that platform.
     */
    public static void fetchAppVersion(DisposableObserver<ApiResult<AppVersion>> callback, String tag) {
        Observable<ApiResult<AppVersion>> observable = ApiClient.getInstance().getApiService().getAppVersion("Android");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * This no-argument overload calls getMyMedal. fetchMyMedal(int, ...) calls getMyMedalInfo with
     * a dataType body, so the two overloads reach different service methods.
     */
    public static void fetchMyMedal(DisposableObserver<ApiResult<MyMedalInfo>> callback, String tag) {
        Observable<ApiResult<MyMedalInfo>> observable = ApiClient.getInstance().getApiService().getMyMedal();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void createMember(String memberName, String nickName, String mobilePhone, String telephone,
                                    String gender, String birthday, String role, String validateCode,
                                    String password, String orgId, String orgNo,
                                    DisposableObserver<ApiResult<Account>> callback, String tag) {
        // Every field is optional and added only when non-empty, so a call with only a phone and a
        // code sends just those two keys plus sourceFrom.
        JSONObject jsonObject = new JSONObject();
        JSONArray rolesArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(memberName))
                jsonObject.put("memberName", memberName);

            if (!TextUtils.isEmpty(nickName))
                jsonObject.put("nickName", nickName);

            if (!TextUtils.isEmpty(mobilePhone))
                jsonObject.put("mobilePhone", mobilePhone);

            if (!TextUtils.isEmpty(telephone))
                jsonObject.put("telephone", telephone);

            if (!TextUtils.isEmpty(gender))
                jsonObject.put("gender", gender);

            if (!TextUtils.isEmpty(birthday))
                jsonObject.put("birthday", birthday);

            // A single role becomes a one-element roles array holding a string: role "2" is sent
            // as "roles":["2"]. updateMemberInfo(long, ...) and updateMemberProfile put the role
            // as a number inside the array instead.
            if (!TextUtils.isEmpty(role)) {
                rolesArray.put(role);
                jsonObject.put("roles",rolesArray);
            }

            if (!TextUtils.isEmpty(password))
                jsonObject.put("password", password);

            if (!TextUtils.isEmpty(validateCode))
                jsonObject.put("validateCode", validateCode);
            if (!TextUtils.isEmpty(orgId))
                jsonObject.put("orgId", orgId);
            if (!TextUtils.isEmpty(orgNo)) {
                jsonObject.put("orgNo", orgNo);
            }
            // sourceFrom is always set to this fixed label. updateMemberInfo(String, ...) sends a
            // different fixed label under the same key.
            jsonObject.put("sourceFrom", "营养管家");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Account>> observable = ApiClient.getInstance().getApiService().createMember(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * clerkId, type, page and limit are put without checks. getAccurateTouchUpContactNum sends the
     * same clerkId and type pair to fetch a count.
     */
    public static void fetchAccurateTouchUpMembers(long clerkId, int type,
                                                   int page, int limit,
                                                   DisposableObserver<ApiResult<ArrayList<AccurateTouchUpMember>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<AccurateTouchUpMember>>> observable = ApiClient.getInstance().getApiService().getAccurateTouchUpMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Lists the products of one org by orgNo. getProductList takes no org and calls another
     * service method.
     */
    public static void fetchProducts(String orgNo, DisposableObserver<ApiResult<ArrayList<Product>>> callback, String tag) {
        Observable<ApiResult<ArrayList<Product>>> observable = ApiClient.getInstance().getApiService().getProducts(orgNo);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * No filter is sent. fetchSmsTemplatesByType passes a type to a separate service method.
     */
    public static void fetchSmsTemplates(DisposableObserver<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> callback, String tag) {
        Observable<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> observable = ApiClient.getInstance().getApiService().getSmsTemplates();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchReBuyMembers(long clerkId, DisposableObserver<ApiResult<ArrayList<ReBuyMemberInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "yygj_fugou_sum_sc");
            // Uses a params object instead of a filterGroup: the view receives member_id, taken
            // from clerkId. getReBuyDetails sends the same shape under its own view name.
            JSONObject paramObj = new JSONObject();
            paramObj.put("member_id", clerkId);
            jsonObject.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<ReBuyMemberInfo>>> observable = ApiClient.getInstance().getApiService().getReBuyMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * No arguments; returns the record of today's sign-in.
     */
    public static void fetchTodaySignInRecord(DisposableObserver<ApiResult<TodaySignInRecordInfo>> callback, String tag) {
        Observable<ApiResult<TodaySignInRecordInfo>> observable = ApiClient.getInstance().getApiService().getTodaySignInRecord();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Passes a channel value. getUsableCoupons calls a different service method with a member
     * number and a different result type.
     */
    public static void fetchUsableCoupons(String channel, DisposableObserver<ApiResult<UsableCouponData>> callback, String tag) {
        Observable<ApiResult<UsableCouponData>> observable = ApiClient.getInstance().getApiService().getUsableCoupons(channel);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void sendPhoneCode(String phone, DisposableObserver<ApiResult<Object>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the phone is sent, and only when non-empty. sendSmsCode can also carry a taskId
            // and a code length.
            if (!TextUtils.isEmpty(phone))
                jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().sendPhoneCode(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Passes memberId to the service as received. fetchMemberActivitiesByFlag adds a boolean, and
     * getMemberActivities builds a JSON body of store, clerk and filter values instead.
     */
    public static void fetchMemberActivities(long memberId, DisposableObserver<ApiResult<ArrayList<MemberActivity>>> callback, String tag) {
        Observable<ApiResult<ArrayList<MemberActivity>>> observable = ApiClient.getInstance().getApiService().getMemberActivities(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchCollegeAd(DisposableObserver<ApiResult<CollegeAdBody>> callback, String tag) {
        // The whole URL, query string included, is built here on UrlConfig.getGatewayBaseUrl().
        // The channel and position values are part of the literal, so reading another slot means
        // changing this string.
        Observable<ApiResult<CollegeAdBody>> observable = ApiClient.getInstance().getApiService().getCollegeAd(UrlConfig.getGatewayBaseUrl() + "mf/portalv2/api/findByPositionAndChannel?channel=APP&position=3");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void submitProtocolLog(long userId, String name, DisposableObserver<ApiResult<ProtocolLogResult>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId is added only when above 0. name is put without checks, and apply carries a
            // fixed application label.
            if (userId > 0)
                jsonObject.put("userId", userId);
            jsonObject.put("name", name);
            // updateProtocolLog builds this same body for a different service method.
            // submitAgreement adds isAgree and puts userId without the above-0 test.
            jsonObject.put("apply", "YYGJ_APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ProtocolLogResult>> observable = ApiClient.getInstance().getApiService().saveProtocolLog(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * memberId is forwarded without any range check.
     */
    public static void fetchMemberOrder(long memberId, DisposableObserver<ApiResult<MemberOrder>> callback, String tag) {
        Observable<ApiResult<MemberOrder>> observable = ApiClient.getInstance().getApiService().getMemberOrder(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * All five values are Strings passed by position (pageSize, memberId, appId, communityId,
     * buddyId), so keep the order in step with the service method. The result type is shared with
     * getMyMemberInfo and searchMemberInfo.
     */
    public static void queryMyMemberInfo(String pageSize, String memberId,
                                         String appId, String communityId,
                                         String buddyId, DisposableObserver<ApiResult<MyMemberInfo>> callback, String tag) {
        Observable<ApiResult<MyMemberInfo>> observable = ApiClient.getInstance().getApiService().queryMyMemberInfo(pageSize, memberId, appId, communityId, buddyId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchAwardRecords(long memberId, int activityId, int page, int limit, DisposableObserver<ApiResult<ArrayList<AwardRecord>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId and activityId are each added when 0 or more, while page and limit are put
            // unconditionally. For memberId -1 and activityId 3 the body is
            // {"activityId":3,"page":...,"limit":...}.
            if (-1 < memberId)
                jsonObject.put("memberId", memberId);
            if (-1 < activityId)
                jsonObject.put("activityId", activityId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<AwardRecord>>> observable = ApiClient.getInstance().getApiService().getAwardRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Five Strings go by position (imei, phone, cardNumber, recommondCustomerId, roleInvitecodes),
     * as received and with no emptiness checks.
     */
    public static void searchMemberInfo(String imei, String phone,
                                        String cardNumber, String recommondCustomerId,
                                        String roleInvitecodes, DisposableObserver<ApiResult<MyMemberInfo>> callback, String tag) {
        Observable<ApiResult<MyMemberInfo>> observable =
                ApiClient.getInstance().getApiService().searchMemberInfo(imei, phone, cardNumber,
                        recommondCustomerId, roleInvitecodes);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * No arguments; returns the clerk's task information.
     */
    public static void fetchClerkTask(DisposableObserver<ApiResult<ClerkTaskInfo>> callback, String tag) {
        Observable<ApiResult<ClerkTaskInfo>> observable = ApiClient.getInstance().getApiService().getClerkTask();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchClerkTbStatus(long memberId, DisposableObserver<ApiResult<ClerkTbStatusInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "query_clerk_quarter_clean_point");
            // single is set to true, as in getScanPointTips and queryMemberStatistics. Each of the
            // three declares a single object rather than a list as its result.
            jsonObject.put("single", true);
            JSONObject filterGroup = new JSONObject();
            JSONArray rulesArray = new JSONArray();
            // The rule on ei.member_id is added only for ids above 0. For 0 or a negative id the
            // rules array is empty.
            if (0 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "ei.member_id");
                rule.put("type", "int");
                rulesArray.put(rule);
            }

            filterGroup.put("rules", rulesArray);
            filterGroup.put("operate", "and");
            jsonObject.put("filterGroup", filterGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ClerkTbStatusInfo>> observable = ApiClient.getInstance().getApiService().getClerkTbStatus(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void reportAppError(long memberId, String errMsg, DisposableObserver<ApiResult<BaseResponseWithObject>> callback, String tag) {
        // Sent as a form-encoded body, not JSON. memberId becomes its decimal text with no range
        // check (-1 is sent as "-1"), system is fixed and errMsg is the caller's message.
        FormBody formBody = new FormBody.Builder()
                .add("memberId", String.valueOf(memberId))
                .add("system", "android")
                .add("errMsg", errMsg)
                .build();
        // The endpoint is UrlConfig.getYygjBaseUrl() plus a fixed path, the same base used by
        // submitStorePointsRedeem and the cloud-call result methods.
        Observable<ApiResult<BaseResponseWithObject>> observable =
                ApiClient.getInstance().getApiService()
                        .reportAppError(UrlConfig.getYygjBaseUrl() + "healthService/leScanApi/appErrorLog", formBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The parameter memberId is sent under the key clerkId, together with a fixed taskCode naming
     * the task group.
     */
    public static void fetchDailyTasks(long memberId, DisposableObserver<ApiResult<ArrayList<DailyTaskInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", memberId);
            jsonObject.put("taskCode", "app_interact");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<DailyTaskInfo>>> observable = ApiClient.getInstance().getApiService().getDailyTasks(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * A single code is sent; with org.json a null code leaves the key out, giving {}.
     */
    public static void fetchJumpLink(String code, DisposableObserver<ApiResult<JumpLinkInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<JumpLinkInfo>> observable = ApiClient.getInstance().getApiService().getJumpLink(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchOpenTalkItems(String actno, DisposableObserver<ApiResult<BaseResponseWithList<OpenTalkItem>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // actno is parsed into a long. This try catches Exception rather than only
            // JSONException, so a non-numeric actno such as "12a" raises NumberFormatException,
            // which is printed, and the body goes out as {} instead of the call failing.
            if (!TextUtils.isEmpty(actno))
                jsonObject.put("activityid", Long.parseLong(actno));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The posted URL is the mini-program base plus a fixed path, and the parsed activity id
        // travels in the JSON body.
        Observable<ApiResult<BaseResponseWithList<OpenTalkItem>>> observable =
                ApiClient.getInstance().getApiService()
                        .getOpenTalkItems(UrlConfig.getMiniProgramBaseUrl() + "mkt/say/app/getSayContentByActno", body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Lists a member's addresses by id. getVipPostAddressList reaches postal addresses through a
     * token, an org and a full URL instead.
     */
    public static void fetchMemberAddresses(long memberId, DisposableObserver<ApiResult<ArrayList<MemberAddress>>> callback, String tag) {
        Observable<ApiResult<ArrayList<MemberAddress>>> observable =
                ApiClient.getInstance().getApiService()
                        .getMemberAddresses(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * channel is fixed at 0, the value that queryPopup(long), dismissPopup and clickPopup also
     * send.
     */
    public static void fetchPopups(DisposableObserver<ApiResult<PopupsInfo>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<PopupsInfo>> observable = ApiClient.getInstance().getApiService().getPopups(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Forwards the template type as the only argument; fetchSmsTemplates is the unfiltered
     * variant.
     */
    public static void fetchSmsTemplatesByType(int type, DisposableObserver<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> callback, String tag) {
        Observable<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> observable = ApiClient.getInstance().getApiService().getSmsTemplatesByType(type);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * clerkId is put without checks, and date only when non-empty. The date text is sent exactly
     * as the caller formats it.
     */
    public static void fetchAccurateTouchUpMembersByDate(long clerkId, String date,
                                                         DisposableObserver<ApiResult<ArrayList<AccurateTouchUpMember>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            if (!TextUtils.isEmpty(date))
                jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<AccurateTouchUpMember>>> observable = ApiClient.getInstance().getApiService().getAccurateTouchUpMembersByDate(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * memberId and item go to the service by position; nothing is checked here.
     */
    public static void fetchReceiveInfo(long memberId, String item, DisposableObserver<ApiResult<ReceiveInfo>> callback, String tag) {
        Observable<ApiResult<ReceiveInfo>> observable =
                ApiClient.getInstance().getApiService()
                        .getReceiveInfo(memberId, item);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    public static void fetchDealerMonthlyTotal(long memberId, String orgNo, DisposableObserver<ApiResult<ArrayList<AchChartInfo>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId)
                jsonObject.put("memberId", memberId);
            jsonObject.put("viewName", "query6MonthDealerTotal");

            JSONObject params = new JSONObject();
            JSONArray rulesArray = new JSONArray();
            // A non-empty orgNo adds one equality rule on org_id, typed String. Unlike most groups
            // in this class, this filterGroup carries no operate key.
            if (!TextUtils.isEmpty(orgNo)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", orgNo);
                rule1.put("operate", "equal");
                rule1.put("field", "org_id");
                rule1.put("type", "String");
                rulesArray.put(rule1);
            }

            params.put("rules", rulesArray);
            jsonObject.put("filterGroup", params);

            // Rows are ordered by first_day_of_month, with the rule sent as the string "0",
            // whereas many other methods send rule as a number.
            JSONObject orderObj = new JSONObject();
            orderObj.put("orderKey", "first_day_of_month");
            orderObj.put("rule", "0");
            JSONArray ordersObj1 = new JSONArray();
            ordersObj1.put(orderObj);
            jsonObject.put("orders", ordersObj1);

            // Paging is fixed at pageSize 10 and pageNum 0, so callers cannot page through this
            // method.
            jsonObject.put("pageSize", 10);
            jsonObject.put("pageNum", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<AchChartInfo>>> observable = ApiClient.getInstance().getApiService().getDealerMonthlyTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Passes memberId and the boolean flag by position to a separate service method from
     * fetchMemberActivities.
     */
    public static void fetchMemberActivitiesByFlag(long memberId, boolean flag, DisposableObserver<ApiResult<ArrayList<MemberActivity>>> callback, String tag) {
        Observable<ApiResult<ArrayList<MemberActivity>>> observable = ApiClient.getInstance().getApiService().getMemberActivitiesByFlag(memberId, flag);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*产品热销类目*/
    public static void getMonthDealerHotSellProducts(long memberId, String orgId, String firstDayOfMonth, int rule,
                                                     DisposableObserver<ApiResult<ArrayList<HotSellCategory>>> callback, String tag) {
        // memberId is put at the top level when 0 or more, next to the fixed view name.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryMonthDealerProductTotal");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            // org_id and first_day_of_month rules are each added only when their text is
            // non-empty, so with both empty the view gets an empty rules array.
            if (!TextUtils.isEmpty(orgId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", orgId);
                rule1.put("operate", "equal");
                rule1.put("field", "org_id");
                rule1.put("type", "String");
                rules.put(rule1);
            }
            if (!TextUtils.isEmpty(firstDayOfMonth)) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", firstDayOfMonth);
                rule2.put("operate", "equal");
                rule2.put("field", "first_day_of_month");
                rule2.put("type", "String");
                rules.put(rule2);
            }

            groups.put("rules", rules);
            jsonObject.put("filterGroup", groups);

            // The ordering entry (orderKey total_points with the caller's rule) is sent under the
            // key roles. getMonthStoreHotSellProducts, getMonthStoreAchievements and
            // queryMonthlyDealerTotal use the same key.
            JSONArray orderRules = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "total_points");
            roles.put("rule", rule);
            orderRules.put(roles);
            jsonObject.put("roles", orderRules);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<HotSellCategory>>> observable = ApiClient.getInstance().getApiService()
                .getMonthDealerHotSellProducts(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*本地兑礼品*/
    public static void getLocalRedeemGifts(long memberId, String keyword, int pageIndex, int pageSize,
                                                     DisposableObserver<ApiResult<ArrayList<LocalRedeemGift>>> callback, String tag) {
        // memberId is put when 0 or more, alongside the fixed gift dictionary view.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryGiftDict");
            JSONObject groupObj = new JSONObject();
            JSONArray rulesArr = new JSONArray();
            // Three rules are always present: status equal 1 and mem_local_redeem equal 1, both
            // typed Int, and tcbj_product_type equal GIFT, which carries no type key.
            JSONObject rule1 = new JSONObject();
            rule1.put("field", "status");
            rule1.put("value", 1);
            rule1.put("operate", "equal");
            rule1.put("type", "Int");
            rulesArr.put(rule1);

            JSONObject rule2 = new JSONObject();
            rule2.put("field", "mem_local_redeem");
            rule2.put("operate", "equal");
            rule2.put("value", 1);
            rule2.put("type", "Int");
            rulesArr.put(rule2);

            JSONObject rule3 = new JSONObject();
            rule3.put("field", "tcbj_product_type");
            rule3.put("operate", "equal");
            rule3.put("value", "GIFT");
            rulesArr.put(rule3);

            // A non-empty keyword adds a like rule on name. Because the group's operate is and, a
            // gift must then match the keyword as well as the three fixed rules.
            if (!TextUtils.isEmpty(keyword)) {
                JSONObject rule4 = new JSONObject();
                rule4.put("field", "name");
                rule4.put("operate", "like");
                rule4.put("value", keyword);
                rulesArr.put(rule4);
            }

            groupObj.put("rules", rulesArr);
            groupObj.put("operate", "and");
            jsonObject.put("filterGroup", groupObj);

            // pageIndex and pageSize are sent as pageNum and pageSize without any offset.
            jsonObject.put("pageNum", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<LocalRedeemGift>>> observable = ApiClient.getInstance().getApiService()
                .getLocalRedeemGifts(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*积分记录*/
    public static void getPointsRecords(long memberId, int pageIndex, int pageSize,
                                        DisposableObserver<ApiResult<ArrayList<IntegralRecord>>> callback, String tag) {
        // memberId is put when 0 or more, next to the offline points history view.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryPoiHistoryDetail_offline");
            JSONObject groupObj = new JSONObject();
            JSONObject poigroup = new JSONObject();
            JSONArray groupupsArr = new JSONArray();
            JSONArray rulesArr = new JSONArray();
            // The single rule requires poi_type equal 0, typed Int.
            JSONObject rules = new JSONObject();
            rules.put("value", 0);
            rules.put("operate", "equal");
            rules.put("field", "poi_type");
            rules.put("type", "Int");
            rulesArr.put(rules);
            poigroup.put("rules", rulesArr);
            poigroup.put("operate", "and");
            groupupsArr.put(poigroup);
            groupObj.put("groups", groupupsArr);
            groupObj.put("operate", "and");

            // The filterGroup sent is poigroup: that one rule joined with and.
            jsonObject.put("filterGroup", poigroup);

            // Rows are ordered by create_time with the numeric rule 1, and totalCount true asks
            // for a total along with the page.
            JSONArray orderRules = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "create_time");
            roles.put("rule", 1);
            orderRules.put(roles);
            jsonObject.put("orders", orderRules);

            jsonObject.put("pageNum", pageIndex);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("totalCount", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<IntegralRecord>>> observable = ApiClient.getInstance().getApiService()
                .getPointsRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*终端顾客信息*/
    public static void getConsumerInfo(String phoneNo, DisposableObserver<ApiResult<Consumer>> callback, String tag) {
        // Looks up one consumer by phone number; the string is passed as received.
        Observable<ApiResult<Consumer>> observable = ApiClient.getInstance().getApiService().getConsumerInfo(phoneNo);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*修改个人信息*/
    public static void updateMemberInfo(String memberName, String nickName, String mobilePhone, String gender,
                                        String birthday, String regionProvinceId, String regionCityId, String regionCountyId,
                                        String address, DisposableObserver<ApiResult<Account>> callback, String tag) {
        // Each profile field is optional and sent only when non-empty. A call with only a nickName
        // sends {"nickName":...,"sourceFrom":...}, leaving every other field unset in the request.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(memberName)) {
                jsonObject.put("memberName", memberName);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObject.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            if (!TextUtils.isEmpty(gender)) {
                jsonObject.put("gender", gender);
            }
            if (!TextUtils.isEmpty(birthday)) {
                jsonObject.put("birthday", birthday);
            }
            if (!TextUtils.isEmpty(regionProvinceId)) {
                jsonObject.put("regionProvinceId", regionProvinceId);
            }
            if (!TextUtils.isEmpty(regionCityId)) {
                jsonObject.put("regionCityId", regionCityId);
            }
            if (!TextUtils.isEmpty(regionCountyId)) {
                jsonObject.put("regionCountyId", regionCountyId);
            }
            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("address", address);
            }
            // sourceFrom is always this fixed label, which differs from the one createMember
            // sends.
            jsonObject.put("sourceFrom", "终端门店APP");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Account>> observable = ApiClient.getInstance().getApiService()
                .updateMemberInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*修改商铺地址*/
    public static void updateStoreLocation(String orgId, String provinceId, String cityId, String countyId, String detail,
                                           String longitude, String latitude, String managerPhone, String postCode,
                                           DisposableObserver<ApiResult<Object>> callback, String tag) {
        // Every field is optional. longitude and latitude are sent as the strings received, not
        // converted to numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orgId)) {
                jsonObject.put("orgId", orgId);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                jsonObject.put("provinceId", provinceId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                jsonObject.put("cityId", cityId);
            }
            if (!TextUtils.isEmpty(countyId)) {
                jsonObject.put("countyId", countyId);
            }
            // The parameter detail is sent under the key address.
            if (!TextUtils.isEmpty(detail)) {
                jsonObject.put("address", detail);
            }
            if (!TextUtils.isEmpty(longitude)) {
                jsonObject.put("longitude", longitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                jsonObject.put("latitude", latitude);
            }
            if (!TextUtils.isEmpty(managerPhone)) {
                jsonObject.put("managerPhone", managerPhone);
            }
            if (!TextUtils.isEmpty(postCode)) {
                jsonObject.put("postCode", postCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService()
                .updateStoreLocation(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*获取海报链接*/
    public static void getPosterUrl(String memberId, String phone, String shopCode, DisposableObserver<ApiResult<PosterUrl>> callback,
                                    String tag) {
        // Argument-to-key mapping: memberId is sent as actType, phone as clerkPhone and shopCode
        // as storeNo, each only when non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(memberId)) {
                jsonObject.put("actType", memberId);
            }
            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("clerkPhone", phone);
            }
            if (!TextUtils.isEmpty(shopCode)) {
                jsonObject.put("storeNo", shopCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<PosterUrl>> observable = ApiClient.getInstance().getApiService()
                .getPosterUrl(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*终端顾客电话反馈*/
    public static void updateCloudCallContact(String Id, String type, String remark, String contactTime,
                                              String visitTime, DisposableObserver<ApiResult<ResponseWithBody>> callback,
                                              String tag) {
        // The URL is UrlConfig.getYygjBaseUrl() plus a fixed path. The five Strings go by position
        // (Id, type, remark, contactTime, visitTime), so a swap among them compiles silently.
        Observable<ApiResult<ResponseWithBody>> observable = ApiClient.getInstance().getApiService()
                .updateCloudCallContact(UrlConfig.getYygjBaseUrl() + "app/cloudcallring/updateContact", Id,type,remark,contactTime,visitTime);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*云通话记录*/
    public static void getCallRecords(long memberId,
                                      DisposableObserver<ApiResult<ArrayList<CallRecord>>> callback, String tag) {
        // Passes memberId to a getCallRecords overload that takes no body; fetchCallRecords is the
        // paged variant.
        Observable<ApiResult<ArrayList<CallRecord>>> observable = ApiClient.getInstance().getApiService().getCallRecords(memberId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*查询防伪码信息*/
    public static void queryAntifakeCode(String code,
                                      DisposableObserver<ApiResult<AntifakecodeInfo>> callback, String tag) {
        // Passes the anti-fake code as received and reads back one AntifakecodeInfo.
        Observable<ApiResult<AntifakecodeInfo>> observable = ApiClient.getInstance().getApiService().queryAntifakeCode(code);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*扫码活动提示*/
    public static void getScanPointTips( DisposableObserver<ApiResult<ScanPointTips>> callback, String tag) {
        // Asks the hint view for a single object (single true), with no filter and no paging.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "member_point_code_hint");
            jsonObject.put("single", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ScanPointTips>> observable = ApiClient.getInstance().getApiService().getScanPointTips(
                body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*每日签到活动信息*/
    public static void getSignActivity(DisposableObserver<ApiResult<SignActInfo>> callback, String tag) {
        // No arguments. The URL is UrlConfig.getYyjBaseUrl() plus a fixed path to the sign-in
        // activity.
        Observable<ApiResult<SignActInfo>> observable = ApiClient.getInstance().getApiService()
                .getSignActivity(UrlConfig.getYyjBaseUrl() + "scrmv2/liteactivity/sign/getAppSignActivity");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*提交活动记录*/
    public static void submitActivityAction(long memberId, String phone,
                                      DisposableObserver<ApiResult<BaseResponse>> callback, String tag) {
        // memberId is sent under detailId and phone under actType, both without checks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("detailId", memberId);
            jsonObject.put("actType", phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<BaseResponse>> observable = ApiClient.getInstance().getApiService().submitActivityAction(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*复购详情*/
    public static void getReBuyDetails( long memberId,
                                                    DisposableObserver<ApiResult<ArrayList<ReBuyDetailsInfo>>> callback, String tag) {
        // Same params shape as fetchReBuyMembers (member_id inside params) but under the detail
        // view, returning ReBuyDetailsInfo rows.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("viewName", "yygj_fugou_detail_sc");
            JSONObject params = new JSONObject();
            params.put("member_id", memberId);
            jsonObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<ReBuyDetailsInfo>>> observable = ApiClient.getInstance().getApiService()
                .getReBuyDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*提交服务协议同意*/
    public static void submitAgreement(long userId, String name,
                                                    DisposableObserver<ApiResult<Object>> callback, String tag) {
        // userId is put without checks, unlike submitProtocolLog, which drops ids of 0 or less.
        // The fixed isAgree value 1 is what sets this body apart from that method's.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("name", name);
            jsonObject.put("apply", "YYGJ_APP");
            jsonObject.put("isAgree", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().submitAgreement(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*提交任务跳转内容*/
    public static void submitTaskJump(long clerkId, String content,
                                      DisposableObserver<ApiResult<BaseResponse>> callback, String tag) {
        // clerkId and the jump content are both put without checks; a null content drops only its
        // own key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clerkId", clerkId);
            jsonObject.put("taskJumpContent", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<BaseResponse>> observable = ApiClient.getInstance().getApiService().submitTaskJump(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*互动广告信息*/
    public static void getInteractionAdvertising( DisposableObserver<ApiResult<InteractionAdvertisingInfo>> callback, String tag) {
        // No arguments; returns one InteractionAdvertisingInfo.
        Observable<ApiResult<InteractionAdvertisingInfo>> observable = ApiClient.getInstance().getApiService().getInteractionAdvertising();
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*我的-意见反馈*/
    public static void getFeedbackAdvice(int pageIndex, int pageSize, String keyword,
                                         DisposableObserver<ApiResult<ArrayList<FeedBackAdvice>>> callback, String tag) {
        // pageIndex, pageSize and keyword go to the service by position; the keyword is not
        // checked here.
        Observable<ApiResult<ArrayList<FeedBackAdvice>>> observable = ApiClient.getInstance().getApiService()
                .getFeedbackAdvice(pageIndex, pageSize, keyword);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*搜索学习模块*/
    public static void searchLearningModules(String searchKey,int type,String orderBy,DisposableObserver callback,String tag){
        // The URL is UrlConfig.getMobileRootUrl() plus a fixed path. searchKey, type and orderBy
        // follow it by position, and the observer is accepted without a type argument.
        Observable<ApiResult<ArrayList<LearningTab>>> observable = ApiClient.getInstance().getApiService()
                .searchLearningModules(UrlConfig.getMobileRootUrl()+"mf/portalv2/api/_search/modules",searchKey,type,orderBy);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*学习专区中的文章*/
    public static void getLearningArticles(int moduleId, int page, int limit,
                                     DisposableObserver<ApiResult<ArrayList<LearningArticleDetail>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // moduleId is added only when above 0, so 0 asks for articles without a module filter.
            // page and limit are put unconditionally.
            if (moduleId > 0) {
                jsonObject.put("moduleId", moduleId);
            }
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<LearningArticleDetail>>> observable = ApiClient.getInstance().getApiService()
                .getLearningArticles(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*服务之星排行榜*/
    public static void getServiceStarRank(long memberId, String quarter,
                                          DisposableObserver<ApiResult<ArrayList<ServiceStarRankDetail>>> callback, String tag) {
        // memberId and quarter are both put without checks; the quarter text is sent in whatever
        // form the caller gives.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("quarter", quarter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<ServiceStarRankDetail>>> observable = ApiClient.getInstance().getApiService()
                .getServiceStarRank(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*签到- 每日抽奖*/
    public static void getDailyLottery(long memberId,
                                         DisposableObserver<ApiResult<DailyLotteryInfo>> callback, String tag) {
        // Passes memberId and a fixed version-like string as the second argument, so every call
        // asks for the same lottery version.
        Observable<ApiResult<DailyLotteryInfo>> observable = ApiClient.getInstance().getApiService().getDailyLottery(memberId,"2.0.0");
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*门店本月消耗积分统计*/
    public static void getMonthStoreHotSellProducts(long memberId, String storeId, String firstDayOfMonth, int rule,
                                                     DisposableObserver<ApiResult<ArrayList<HotSellCategory>>> callback, String tag) {
        // Mirrors getMonthDealerHotSellProducts with store_id in place of org_id and a store view
        // name. The ordering again goes under the key roles, with orderKey total_points.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryMonthStoreProductTotal");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(storeId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", storeId);
                rule1.put("operate", "equal");
                rule1.put("field", "store_id");
                rule1.put("type", "String");
                rules.put(rule1);
            }
            if (!TextUtils.isEmpty(firstDayOfMonth)) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", firstDayOfMonth);
                rule2.put("operate", "equal");
                rule2.put("field", "first_day_of_month");
                rule2.put("type", "String");
                rules.put(rule2);
            }

            groups.put("rules", rules);
            jsonObject.put("filterGroup", groups);

            JSONArray orderRules = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "total_points");
            roles.put("rule", rule);
            orderRules.put(roles);
            jsonObject.put("roles", orderRules);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<HotSellCategory>>> observable = ApiClient.getInstance().getApiService()
                .getMonthStoreHotSellProducts(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*本月消耗及排名*/
    public static void getMonthStoreAchievements(long memberId, String storeId, String firstDayOfMonth, int rule,
                                                 int pageIndex, int pageSize,
                                                 DisposableObserver<ApiResult<ArrayList<AchInfo>>> callback, String tag) {
        // Same rules as getMonthStoreHotSellProducts against the store total view, with paging
        // added.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "queryMonthStoreTotal");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(storeId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", storeId);
                rule1.put("operate", "equal");
                rule1.put("field", "store_id");
                rule1.put("type", "String");
                rules.put(rule1);
            }
            if (!TextUtils.isEmpty(firstDayOfMonth)) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", firstDayOfMonth);
                rule2.put("operate", "equal");
                rule2.put("field", "first_day_of_month");
                rule2.put("type", "String");
                rules.put(rule2);
            }
            groups.put("rules", rules);
            jsonObject.put("filterGroup", groups);

            JSONArray orgRoles = new JSONArray();
            JSONObject roles = new JSONObject();
            roles.put("orderKey", "total_points");
            roles.put("rule", rule);
            orgRoles.put(roles);
            jsonObject.put("roles", orgRoles);

            // pageIndex and pageSize are sent as pageNum and pageSize, unchanged.
            jsonObject.put("pageNum", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<AchInfo>>> observable = ApiClient.getInstance().getApiService()
                .getMonthStoreAchievements(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*是否有待领用会员*/
    public static void getWaitClaimMembers(long memberId, String storeId, DisposableObserver<ApiResult<ArrayList<WaitClaimMember>>> callback,
                                           String tag) {
        // memberId is put when 0 or more, next to the fixed claim-count view.
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) {
                jsonObject.put("memberId", memberId);
            }
            jsonObject.put("viewName", "query_claimMember_counts");

            JSONObject groups = new JSONObject();
            JSONArray rules = new JSONArray();

            // store_id is the only possible rule, typed string in lower case. With no storeId the
            // and group is sent with an empty rules array.
            if (!TextUtils.isEmpty(storeId)) {
                JSONObject rule1 = new JSONObject();
                rule1.put("value", storeId);
                rule1.put("operate", "equal");
                rule1.put("field", "store_id");
                rule1.put("type", "string");
                rules.put(rule1);
            }

            groups.put("rules", rules);
            groups.put("operate", "and");
            jsonObject.put("filterGroup", groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<WaitClaimMember>>> observable = ApiClient.getInstance().getApiService()
                .getWaitClaimMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /*获取商铺信息*/
    public static void getStoreInfo(String storeId, String regionId,
                                    DisposableObserver<ApiResult<StoreInfo>> callback, String tag) {
        // storeId and regionId go straight to a service overload that takes no URL. Compare
        // getStoreInfo2, which uses a full URL and returns StoreBody.
        Observable<ApiResult<StoreInfo>> observable = ApiClient.getInstance().getApiService().getStoreInfo(storeId,regionId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 弹窗信息
     */
    public static void queryPopup(DisposableObserver<ApiResult<PopupInfo>> subscriber, String dontFilterRxTag) {
        // No-argument form that reads the current popup. queryPopup(long, ...) posts a popup id
        // body to a different service method.
        Observable<ApiResult<PopupInfo>> observable = ApiClient.getInstance().getApiService().getPopupInfo();
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询店员
     *
     * @param orgId
     * @param storeId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryClerks(String orgId, String storeId, int pageNum, int pageSize,
                                   DisposableObserver<ApiResult<ArrayList<com.belrozo.memberapp.net.domian.ClerkInfo>>> subscriber, String dontFilterRxTag) {
        // orgId, storeId, pageNum and pageSize go to the service by position.
        Observable<ApiResult<ArrayList<com.belrozo.memberapp.net.domian.ClerkInfo>>> observable = ApiClient.getInstance().getApiService().queryClerks(orgId, storeId, pageNum, pageSize);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询核销信息
     *
     * @param code     扫码码
     * @param storeNo  门店编号
     * @param storeName  门店名称
     * @param subscriber
     * @param tag
     */
    public static void fetchCancellationInfo(String code, String storeNo,
                                                      String storeName, DisposableObserver<ApiResult<CancellationAfterVerificationInfo>> subscriber, String tag) {
        // code, storeNo and storeName are each optional. queryVerifyCodeInfo looks a code up
        // through a view with paging instead.
        JSONObject requestBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(code))
                requestBody.put("code", code);
            if (!TextUtils.isEmpty(storeNo))
                requestBody.put("storeNo", storeNo);
            if (!TextUtils.isEmpty(storeName))
                requestBody.put("storeName", storeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<CancellationAfterVerificationInfo>> observable = ApiClient.getInstance().getApiService().getCancellationAfterVerificationInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, subscriber);
    }

    /**
     * 查询设备所有绑定帐号
     *
     * @param remoteToken
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryAccounts(String remoteToken, int functionId, String version, boolean showSetHeader, int pageNum, int pageSize,
                                            DisposableObserver<ApiResult<ArrayList<Account>>> subscriber, String dontFilterRxTag) {
        // Six values go by position, among them a version string and a boolean showSetHeader; none
        // are checked here.
        Observable<ApiResult<ArrayList<Account>>> observable = ApiClient.getInstance().getApiService().queryAccounts(remoteToken, functionId, version, showSetHeader, pageNum, pageSize);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * Passes personnelId and needMemberTag to a getAccount overload that differs from the
     * no-argument one used by getAccount above.
     */
    public static void fetchAccount(long personnelId, boolean needMemberTag,
                                    DisposableObserver<ApiResult<Account>> subscriber, String dontFilterRxTag) {
        Observable<ApiResult<Account>> observable = ApiClient.getInstance().getApiService().getAccount(personnelId, needMemberTag);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * Passes memberId as received and reads back one MemberTagInfo.
     */
    public static void fetchMemberTag(long memberId, DisposableObserver<ApiResult<MemberTagInfo>> subscriber, String dontFilterRxTag) {
        Observable<ApiResult<MemberTagInfo>> observable = ApiClient.getInstance().getApiService().getMemberTagInfo(memberId);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 兑换记录
     * @param memberId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryExchangeRecords(long memberId, int pageNum,
                                            int pageSize, DisposableObserver<ApiResult<ArrayList<ExchangeRecord>>> subscriber,
                                            String dontFilterRxTag) {

        // memberId is put when 0 or more, next to the view of the user's redeem order items.
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }
            requestBody.put("viewName", "queryMyRedeemOrderItems");

            JSONObject filterGroupJsonObject = new JSONObject();
            JSONArray rules = new JSONArray();

            // One fixed rule leaves out orders whose order_state is CANCEL, using the operate
            // notequal.
            JSONObject ruleJsonObject1 = new JSONObject();

            ruleJsonObject1.put("field", "order_state");
            ruleJsonObject1.put("operate", "notequal");
            ruleJsonObject1.put("value", "CANCEL");
            ruleJsonObject1.put("type", "String");
            rules.put(ruleJsonObject1);

            filterGroupJsonObject.put("rules", rules);
            filterGroupJsonObject.put("operate", "and");
            requestBody.put("filterGroup", filterGroupJsonObject);

            // Rows are ordered by create_time with numeric rule 1; pageNum and pageSize follow
            // unchanged.
            JSONArray orderKeys = new JSONArray();
            JSONObject orders = new JSONObject();
            orders.put("orderKey", "create_time");
            orders.put("rule", 1);
            orderKeys.put(orders);
            requestBody.put("orders", orderKeys);

            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<ExchangeRecord>>> observable = ApiClient.getInstance().getApiService().queryExchangeRecords(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void sendSmsCode(int taskId, String phone, int smsLength, DisposableObserver<ApiResult<Object>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            // Each part is optional: taskId only above 0, phone only when non-empty, length only
            // above 0. sendSmsCode(0, "", 0, ...) therefore sends {}.
            if(0 < taskId) {
                requestBody.put("taskId", taskId);
            }
            if(!TextUtils.isEmpty(phone)) {
                requestBody.put("phone", phone);
            }
            if(0 < smsLength) {
                requestBody.put("length", smsLength);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().sendSmsCode(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询我的勋章
     *
     * @param dataType
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchMyMedal(int dataType, DisposableObserver<ApiResult<MyMedalInfo>> subscriber, String dontFilterRxTag) {
        // The dataType is put without checks, and the request goes to getMyMedalInfo, not
        // getMyMedal.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("dataType", dataType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<MyMedalInfo>> observable = ApiClient.getInstance().getApiService().getMyMedalInfo(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 查询门店列表
     * @param memberId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryChainStores(long memberId, int pageNum, int pageSize,
                       DisposableObserver<ApiResult<ArrayList<ChainStoreInfo>>> subscriber, String dontFilterRxTag) {
        // Uses the queryStores view with totalCount true and paging, and sends no filterGroup.
        // Which stores come back depends on the memberId, which is added when 0 or more.
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }
            requestBody.put("viewName", "queryStores");
            requestBody.put("totalCount", true);
            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<ChainStoreInfo>>> observable = ApiClient.getInstance().getApiService().queryChainStores(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }


    /**
     * 门店查询帐号
     *
     * @param orgNo
     * @param orgId
     * @param pageNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryAccountsByStore(String orgNo, String orgId, int pageNum, int pageSize,
                                              DisposableObserver<ApiResult<ArrayList<Account>>> subscriber, String dontFilterRxTag) {
        // orgNo, orgId, pageNum and pageSize go to the service by position.
        Observable<ApiResult<ArrayList<Account>>> observable = ApiClient.getInstance().getApiService().queryAccountsByStore(orgNo, orgId, pageNum, pageSize);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);

    }

    /**
     * 验证sms码
     *
     * @param taskId
     * @param phone
     * @param validateCode
     * @param validateCodeInputFrom
     * @param limitRecordId
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void verifySmsCode(int taskId, String phone, String validateCode, String validateCodeInputFrom, String limitRecordId,
                                     DisposableObserver<ApiResult<Object>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            // taskId is put even when it is 0, unlike sendSmsCode, which drops it at 0 or below.
            // The other four fields are optional.
            requestBody.put("taskId", taskId);
            if(!TextUtils.isEmpty(phone)) {
                requestBody.put("phone", phone);
            }
            if(!TextUtils.isEmpty(validateCode)) {
                requestBody.put("validateCode", validateCode);
            }
            if(!TextUtils.isEmpty(validateCodeInputFrom)) {
                requestBody.put("validateCodeInputFrom", validateCodeInputFrom);
            }
            if(!TextUtils.isEmpty(limitRecordId)) {
                requestBody.put("limitRecordId", limitRecordId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().verifySmsCode(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 获取反馈分类列表
     *
     * @param type
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchFeedbackClassifications(String type, DisposableObserver<ApiResult<ArrayList<com.belrozo.memberapp.net.domian.FeedBackClassification>>> subscriber, String dontFilterRxTag) {
        // Forwards the classification type as the only argument.
        Observable<ApiResult<ArrayList<com.belrozo.memberapp.net.domian.FeedBackClassification>>> observable = ApiClient.getInstance().getApiService().getFeedBackClassifications(type);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 说说列表
     *
     * @param beginNum
     * @param pageSize
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchSayList(int beginNum, int pageSize, DisposableObserver<ApiResult<BaseResponseWithList<OpenTalkAct>>> subscriber, String dontFilterRxTag) {
        // beginNum and pageSize are posted as JSON to the mini-program base URL plus a fixed path;
        // the list comes back wrapped in BaseResponseWithList.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("beginNum", beginNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<BaseResponseWithList<OpenTalkAct>>> observable = ApiClient.getInstance().getApiService().getSayList(UrlConfig.getMiniProgramBaseUrl() + "mkt/say/app/getSayList", body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }



    /**
     * 更新会员信息
     * @param memberId
     * @param memberPhone
     * @param memberName
     * @param orgNo
     * @param orgId
     * @param orgName
     * @param headImg
     * @param gender
     * @param birthday
     * @param role
     * @param mClientListener
     * @param dontFilterRxTag
     */
    public static void updateMemberInfo(long memberId, String memberPhone, String memberName, String orgNo, String orgId, String orgName,
                                        String headImg, String gender, String birthday, int role, DisposableObserver<ApiResult<BaseResponse>> mClientListener,
                                        String dontFilterRxTag) {
        // Every field is optional and added only when set; memberId is added when 0 or more.
        JSONObject requestBodyJsonObject = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBodyJsonObject.put("memberId", memberId);
            }
            if(!TextUtils.isEmpty(memberPhone)) {
                requestBodyJsonObject.put("memberPhone", memberPhone);
            }
            if(!TextUtils.isEmpty(memberName)) {
                requestBodyJsonObject.put("memberName", memberName);
            }
            // headImg is sent under the lower-case key headimg.
            if(!TextUtils.isEmpty(headImg)) {
                requestBodyJsonObject.put("headimg", headImg);
            }
            if(!TextUtils.isEmpty(birthday)) {
                requestBodyJsonObject.put("birthday", birthday);
            }
            if(!TextUtils.isEmpty(orgNo)) {
                requestBodyJsonObject.put("orgNo", orgNo);
            }
            if(!TextUtils.isEmpty(orgId)) {
                requestBodyJsonObject.put("orgId", orgId);
            }
            if(!TextUtils.isEmpty(orgName)) {
                requestBodyJsonObject.put("orgName", orgName);
            }
            if(!TextUtils.isEmpty(gender)) {
                requestBodyJsonObject.put("gender", gender);
            }
            // role is put only when above 0, as a number inside a one-element array.
            // updateMemberProfile accepts 0 as a role because it tests -1 < roleType instead.
            if(0 < role) {
                JSONArray rolesJsonArray = new JSONArray();
                rolesJsonArray.put(role);
                requestBodyJsonObject.put("roles", rolesJsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyJsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().updateEmployee(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, mClientListener);
    }

    /**
     * 添加说说
     * @param content
     * @param brands
     * @param suppliers
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void saveSay(String content, String brands, String suppliers, DisposableObserver<ApiResult<BaseResponseWithObject<String>>> subscriber, String dontFilterRxTag) {
        // content, brands and suppliers go to the service by position after the mini-program save
        // URL; the reply is a BaseResponseWithObject holding a String.
        Observable<ApiResult<BaseResponseWithObject<String>>> observable = ApiClient.getInstance().getApiService().saveSay(
                UrlConfig.getMiniProgramBaseUrl() + "mkt/say/app/save",
                content, brands, suppliers
        );
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }



    /**
     * The top-level memberId is put only when 0 or more.
     */
    public static void queryLiveStatistics(long memberId, String orgId, int pageNum, int pageSize, DisposableObserver<ApiResult<ArrayList<LiveStatisticsInfo>>> subscriber, String dontFilterRxTag) {

        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }
            requestBody.put("viewName", "yygj_live_room_clerk_statistics");
            // params carries org_id and member_id without checks, so memberId -1 is still sent
            // there even though the top-level key was skipped. A null orgId drops only its own
            // key.
            JSONObject paramsJsonObject = new JSONObject();
            paramsJsonObject.put("org_id", orgId);
            paramsJsonObject.put("member_id", memberId);
            requestBody.put("params", paramsJsonObject);

            requestBody.put("pageNum", pageNum);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<LiveStatisticsInfo>>> observable = ApiClient.getInstance().getApiService().queryLiveStatistics(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 提交防伪码相关数据
     * @param mobilePhone
     * @param antiFsalCode
     * @param preCheckFraudcode
     * @param storeId
     * @param clerkId
     * @param listener
     * @param dontFilterRxTag
     */
    public static void submitSecurityCode(String mobilePhone, String antiFsalCode,
                                          String preCheckFraudcode, String storeId, long clerkId,
                                          DisposableObserver<ApiResult<SecurityCodeIntegral>> listener, String dontFilterRxTag) {
        // mobilePhone and the anti-fake code (sent as antifakecode) are put without checks.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobilePhone", mobilePhone);
            requestBody.put("antifakecode", antiFsalCode);
            // preCheckFraudcode is sent as barcode when non-empty; storeId and clerkId, the latter
            // from 0 up, are optional too.
            if(!TextUtils.isEmpty(preCheckFraudcode)) {
                requestBody.put("barcode", preCheckFraudcode);
            }
            if(!TextUtils.isEmpty(storeId)) {
                requestBody.put("storeId", storeId);
            }
            if(-1 < clerkId) {
                requestBody.put("clerkId", clerkId);
            }
            // channelType is the string "1" here, while other bodies send the number 1. The fixed
            // comment label is the same text takeRedPackage sends as takeSource.
            requestBody.put("channelType", "1");
            requestBody.put("comment", "店员协助会员积分");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<SecurityCodeIntegral>> observable = ApiClient.getInstance().getApiService().submitSecurityCode(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, listener);
    }

    /**
     * 服务之星年度排行榜
     *
     * @param pageNum
     * @param itemCount
     * @param mClientListener
     * @param dontFilterRxTag
     */
    public static void queryServiceStarYearlyRank(int pageNum, int itemCount, DisposableObserver<ApiResult<ServiceStarYearlyRankInfo>> mClientListener, String dontFilterRxTag) {
        // Sends pageNum and itemCount only, with no dataType, unlike queryServiceStars.
        JSONObject requestBodyJsonObject = new JSONObject();
        try {
            requestBodyJsonObject.put("pageNum", pageNum);
            requestBodyJsonObject.put("itemCount", itemCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyJsonObject.toString());
        Observable<ApiResult<ServiceStarYearlyRankInfo>> observable = ApiClient.getInstance().getApiService().queryServiceStarYearlyRank(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, mClientListener);
    }


    /**
     * 查询服务之星排行榜
     * @param dataType
     * @param pageNum
     * @param itemCount
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryServiceStars(int dataType, int pageNum, int itemCount, DisposableObserver<ApiResult<ServiceStarInfo>> subscriber, String dontFilterRxTag) {
        // Sends the same three keys as getServiceStarRankList, but to a different service method
        // that returns one ServiceStarInfo.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("dataType", dataType);
            requestBody.put("pageNum", pageNum);
            requestBody.put("itemCount", itemCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ServiceStarInfo>> observable = ApiClient.getInstance().getApiService().queryServiceStars(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 我的积分
     *
     * @param memberId
     * @param cardId
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void queryMyGameScores(long memberId, int cardId, DisposableObserver<ApiResult<ArrayList<DisplayGameMyScoreListInfo>>> subscriber, String dontFilterRxTag) {

        // memberId is put at the top level when 0 or more.
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }

            requestBody.put("viewName", "display_personal_scroe");
            JSONObject filterGroupJsonObject = new JSONObject();
            JSONArray rules = new JSONArray();
            // The member_id rule repeats memberId when it is 0 or more, and cardId is matched
            // against activity_id when 0 or more. For memberId 5 and cardId -1 the group has one
            // rule, on member_id.
            if(-1 < memberId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", memberId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "member_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            if(-1 < cardId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", cardId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "activity_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            filterGroupJsonObject.put("rules", rules);
            filterGroupJsonObject.put("operate", "and");
            requestBody.put("filterGroup", filterGroupJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<DisplayGameMyScoreListInfo>>> observable = ApiClient.getInstance().getApiService().queryMyGameScores(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 获取邀请内容
     *
     * @param clerkId
     * @param type
     * @param consumerId
     * @param date
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void fetchInviteMatter(long clerkId, int type, long consumerId, String date, DisposableObserver<ApiResult<InviteMatter>> subscriber, String dontFilterRxTag) {
        // clerkId is optional from 0 up; type and consumerId are put without checks, and date only
        // when non-empty.
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < clerkId) {
                requestBody.put("clerkId", clerkId);
            }
            requestBody.put("type", type);
            requestBody.put("consumerId", consumerId);
            if(!TextUtils.isEmpty(date)) {
                requestBody.put("date", date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<InviteMatter>> observable = ApiClient.getInstance().getApiService().getInviteMatter(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * memberId is put when 0 or more, next to the six-month store total view.
     */
    public static void queryMonthlyStoreTotals(long memberId, long clerkId, String storeId, DisposableObserver<ApiResult<ArrayList<AchChartInfo>>> subscriber, String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();

        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }

            requestBody.put("viewName", "query6MonthStoreTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // The clerk_id rule is added only for clerkId above 0, with the numeric id typed
            // String. store_id is added when non-empty, and the group carries no operate key.
            if(0 < clerkId) {
                JSONObject ruleObject = new JSONObject();
                ruleObject.put("value", clerkId);
                ruleObject.put("operate", "equal");
                ruleObject.put("field", "clerk_id");
                ruleObject.put("type", "String");
                rules.put(ruleObject);
            }

            if(!TextUtils.isEmpty(storeId)) {
                JSONObject ruleObject1 = new JSONObject();
                ruleObject1.put("value", storeId);
                ruleObject1.put("operate", "equal");
                ruleObject1.put("field", "store_id");
                ruleObject1.put("type", "String");
                rules.put(ruleObject1);
            }

            filterGroup.put("rules", rules);
            requestBody.put("filterGroup", filterGroup);

            // Rows are ordered by first_day_of_month with rule "0" as text, and no paging keys are
            // sent, so the page size is left to the server.
            JSONObject order = new JSONObject();
            order.put("orderKey", "first_day_of_month");
            order.put("rule", "0");
            JSONArray orders = new JSONArray();
            orders.put(order);
            requestBody.put("orders", orders);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<AchChartInfo>>> observable = ApiClient.getInstance().getApiService().queryMonthlyStoreTotals(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    /**
     * 游戏入口列表
     *
     * @param listener
     * @param dontFilterRxTag
     */
    public static void queryGameActivities(DisposableObserver<ApiResult<ArrayList<DisplayGameActListInfo>>> listener, String dontFilterRxTag) {
        // Only the viewName is sent, with no member, filter or paging.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("viewName", "display_activity_list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<DisplayGameActListInfo>>> observable = ApiClient.getInstance().getApiService().queryGameActivities(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, listener);
    }


    /**
     * 积分详情
     *
     * @param memberId
     * @param activityId
     * @param pageNum
     * @param itemCount
     * @param listener
     * @param dontFilterRxTag
     */
    public static void queryGameScoreDetails(long memberId, int activityId, int pageNum, int itemCount, DisposableObserver<ApiResult<ArrayList<DisplayGameScoreDetailsInfo>>> listener, String dontFilterRxTag) {
        // Same two rules as queryMyGameScores (member_id and activity_id, each from 0 up), but
        // against the score detail view.
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < memberId) {
                requestBody.put("memberId", memberId);
            }

            requestBody.put("viewName", "display_personal_scroe_detail");

            JSONObject filterGroupJsonObject = new JSONObject();
            JSONArray rules = new JSONArray();
            if(-1 < memberId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", memberId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "member_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            if(-1 < activityId) {
                JSONObject ruleJsonObject1 = new JSONObject();
                ruleJsonObject1.put("value", activityId);
                ruleJsonObject1.put("operate", "equal");
                ruleJsonObject1.put("field", "activity_id");
                ruleJsonObject1.put("type", "Int");
                rules.put(ruleJsonObject1);
            }

            filterGroupJsonObject.put("rules", rules);
            filterGroupJsonObject.put("operate", "and");
            requestBody.put("filterGroup", filterGroupJsonObject);

            requestBody.put("pageNum", pageNum);
            // itemCount is sent under the key pageSize.
            requestBody.put("pageSize", itemCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<DisplayGameScoreDetailsInfo>>> observable = ApiClient.getInstance().getApiService().queryGameScoreDetails(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, listener);
    }

    /**
     * 回访结果
     *
     * @param clientId
     * @param clerkId
     * @param activeStu
     * @param consultReg
     * @param comboStu
     * @param feedback
     * @param subscriber
     * @param dontFilterRxTag
     */
    public static void saveCallResults(String clientId, String clerkId, String activeStu, String consultReg,
                                       String comboStu, String feedback,
                                       DisposableObserver<ApiResult<ResponseWithBody>> subscriber,
                                       String dontFilterRxTag) {
        // The URL is UrlConfig.getYygjBaseUrl() plus a fixed path. Six Strings go by position
        // (clientId, clerkId, activeStu, consultReg, comboStu, feedback), so a swap compiles
        // silently.
        Observable<ApiResult<ResponseWithBody>> observable = ApiClient.getInstance().getApiService().saveCallResults(
                UrlConfig.getYygjBaseUrl() + "app/cloudcallring/saveCallResults",
                clientId, clerkId, activeStu, consultReg, comboStu, feedback
        );
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void queryClientGroups(String viewName, long clerkId, String storeId, DisposableObserver<ApiResult<ArrayList<MyClientGroupInfo>>> subscriber,
                                                            String dontFilterRxTag) {
        JSONObject requestBody = new JSONObject();
        try {
            if(-1 < clerkId) {
                // The parameter clerkId is sent under the key memberId when 0 or more.
                requestBody.put("memberId", clerkId);
            }
            // An empty viewName falls back to queryMyMemberGroup, so callers may pass null or ""
            // for the default view.
            if(!TextUtils.isEmpty(viewName)) {
                requestBody.put("viewName", viewName);
            }
            else {
                requestBody.put("viewName", "queryMyMemberGroup");
            }

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(storeId)) {
                JSONObject ruleObject = new JSONObject();
                ruleObject.put("value", storeId);
                ruleObject.put("operate", "equal");
                ruleObject.put("field", "store_id");
                ruleObject.put("type", "String");
                rules.put(ruleObject);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            requestBody.put("filterGroup", filterGroup);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        Observable<ApiResult<ArrayList<MyClientGroupInfo>>> observable = ApiClient.getInstance().getApiService().queryClientGroups(body);
        ApiClient.getInstance().subscribe(dontFilterRxTag, observable, subscriber);
    }

    public static void getDisplayPersonalLogList(final long memberId, final int activityId,
                         final int pageNum, final int pageSize,
                         DisposableObserver<ApiResult<ArrayList<DisplayGameDisplayListItem>>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            if (-1 < memberId) jsonBody.put("memberId", memberId);
            jsonBody.put("viewName", "display_personal_log_list");

            // params carries display_picture_activity_id and member_id without checks, so -1
            // values are still sent there.
            JSONObject params = new JSONObject();
            params.put("display_picture_activity_id", activityId);
            params.put("member_id", memberId);
            jsonBody.put("params", params);

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // The rules use the dpl-prefixed columns and are added only for values of 0 or more,
            // so for memberId -1 only the activity rule remains.
            if (-1 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "dpl.member_id");
                rule.put("type", "Int");
                rules.put(rule);
            }

            if (-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "dpl.display_picture_activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonBody.put("filterGroup", filterGroup);

            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<DisplayGameDisplayListItem>>> observable = ApiClient.getInstance().getApiService().getDisplayPersonalLogList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * clerkId and type are put without checks; fetchAccurateTouchUpMembers sends the same pair for
     * the member list itself.
     */
    public static void getAccurateTouchUpContactNum(final long clerkId,final int type, DisposableObserver<ApiResult<AccurateTouchUpContactNum>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("clerkId", clerkId);
            jsonBody.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<AccurateTouchUpContactNum>> observable = ApiClient.getInstance().getApiService().getAccurateTouchUpContactNum(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void requestByOrgId(@NonNull String orgId, DisposableObserver<ApiResult<Object>> _onDataListener, String tag) {
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().requestByOrgId(orgId);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * No arguments; fetchProducts is the org-scoped variant.
     */
    public static void getProductList(DisposableObserver<ApiResult<ArrayList<Product>>> _onDataListener, String tag) {
        Observable<ApiResult<ArrayList<Product>>> observable = ApiClient.getInstance().getApiService().getProductList();
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Sends actId with the fixed channel value 1.
     */
    public static void signActSign(final int actId, DisposableObserver<ApiResult<SignActSignResult>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("actId", actId);
            jsonBody.put("channel", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<SignActSignResult>> observable = ApiClient.getInstance().getApiService().signActSign(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * memberId is put when 0 or more, next to the redeem query view.
     */
    public static void getRedeemQueryList(final long memberId, final String orgId, final String beginDate, final String endDate,
                                       final int pageNum, final int pageSize, DisposableObserver<ApiResult<ArrayList<MemberActDetail>>> _onDataListener, String tag) {

        JSONObject jsonBody = new JSONObject();
        try {
            if (-1 < memberId) jsonBody.put("memberId", memberId);
            jsonBody.put("viewName", "app_dw_redeem_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // beginDate is compared as given against create_time with greaterorequal, with no time
            // of day added.
            if (!TextUtils.isEmpty(beginDate)) {
                JSONObject beginrule = new JSONObject();
                beginrule.put("value", beginDate);
                beginrule.put("operate", "greaterorequal");
                beginrule.put("field", "create_time");
                beginrule.put("type", "String");
                rules.put(beginrule);
            }

            // endDate gets " 23:59:59" appended, so an end date D with lessorequal includes every
            // row created on D up to its last second.
            if (!TextUtils.isEmpty(endDate)) {
                JSONObject endrule = new JSONObject();
                endrule.put("value", endDate + " 23:59:59");
                endrule.put("operate", "lessorequal");
                endrule.put("field", "create_time");
                endrule.put("type", "String");
                rules.put(endrule);
            }

            // The argument orgId is compared for equality against the member_phone column.
            if (!TextUtils.isEmpty(orgId)) {
                JSONObject orgIdRule = new JSONObject();
                orgIdRule.put("field", "member_phone");
                orgIdRule.put("value", orgId);
                orgIdRule.put("operate", "equal");
                orgIdRule.put("type", "String");
                rules.put(orgIdRule);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonBody.put("filterGroup", filterGroup);

            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<MemberActDetail>>> observable = ApiClient.getInstance().getApiService().getRedeemQueryList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * No arguments; returns one RegionInfo.
     */
    public static void getRegionInfo(DisposableObserver<ApiResult<RegionInfo>> _onDataListener, String tag) {
        Observable<ApiResult<RegionInfo>> observable = ApiClient.getInstance().getApiService().getRegionInfo();
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void getMemberActivities(final String storeNo, final String clerkPhone,final String memberPhone, final int noReadonly, final String subholdingNo,
                                               final String activityCode,final int channelType,final boolean isMemberSide,DisposableObserver<ApiResult<BaseResponseWithList<MemberActivity>>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // storeNo and clerkPhone are put without checks; memberPhone only when non-empty.
            jsonBody.put("storeNo", storeNo);
            jsonBody.put("clerkPhone", clerkPhone);
            if (!TextUtils.isEmpty(memberPhone)) {
                jsonBody.put("memberPhone", memberPhone);
            }
            // subholdingNo is sent under the key type.
            if (!TextUtils.isEmpty(subholdingNo)) {
                jsonBody.put("type", subholdingNo);
            }
            // The top-level channelType is fixed at 1 whatever the channelType parameter holds;
            // that parameter goes out separately below as innerActType.
            jsonBody.put("channelType", 1);

            // The channelType parameter is sent as innerActType only when non-zero, so 0 means no
            // inner type.
            if (channelType != 0) {
                jsonBody.put("innerActType", channelType);
            }
            // noReadonly is sent as limit when above 0, and activityCode below is sent as actType.
            if (noReadonly > 0) {
                jsonBody.put("limit", noReadonly);
            }
            if (!TextUtils.isEmpty(activityCode)) {
                jsonBody.put("actType", activityCode);
            }
            // isMemberSide true adds env with the fixed value Consumer; false leaves env out.
            if (isMemberSide) {
                jsonBody.put("env", "Consumer");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<BaseResponseWithList<MemberActivity>>> observable = ApiClient.getInstance().getApiService().getMemberActivities(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * memberId and eventType are put without checks.
     */
    public static void reportMemberEvent(final long memberId, final int eventType, DisposableObserver<ApiResult<BaseResponse>> _onDataListener, String tag) {

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberId", memberId);
            jsonBody.put("eventType", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<BaseResponse>> observable = ApiClient.getInstance().getApiService().reportMemberEvent(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void findChance(final SecurityCodeIntegral securityCodeIntegral, DisposableObserver<ApiResult<FindChanceInfo>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            // securityCodeIntegral must not be null, since its getters are called directly.
            // memberId, antifakecode and errCode are read from it and sent as memberId, chanceFrom
            // and pointReturnCode.
            jsonBody.put("memberId", securityCodeIntegral.getMemberId());
            jsonBody.put("chanceFrom", securityCodeIntegral.getAntifakecode());
            jsonBody.put("pointReturnCode", securityCodeIntegral.getErrCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<FindChanceInfo>> observable = ApiClient.getInstance().getApiService().findChance(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void takeRedPackage(final long memberId, final String brandId, final String productId,
                                                   final String orgId, DisposableObserver<ApiResult<RedPackageNewInfo>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberId", memberId);
            // brandId is sent under the key brand.
            jsonBody.put("brand", brandId);
            jsonBody.put("channelType", 1);
            jsonBody.put("takeSource", "店员协助会员积分");
            if (!TextUtils.isEmpty(productId)) {
                jsonBody.put("productId", productId);
            }
            // orgId is put without checks, while productId above is optional. takeSource is the
            // fixed label also sent by submitSecurityCode as its comment.
            jsonBody.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<RedPackageNewInfo>> observable = ApiClient.getInstance().getApiService().takeRedPackage(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * pageNum and itemCount are put without checks.
     */
    public static void getServiceStarInfo(final int pageNum, final int itemCount, DisposableObserver<ApiResult<ServiceStarInfo>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", itemCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ServiceStarInfo>> observable = ApiClient.getInstance().getApiService().getServiceStarInfo(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void getLearningArticles(final int channelId, final String moduleIds, final int pageNum,
                                                                final int itemCount, final String sort,
                                                                DisposableObserver<ApiResult<ArrayList<LearningArticleDetail>>> _onDataListener, String tag) {
        // on_shelf is the constant 0 placed in the query's onShelf condition, so every query built
        // here carries onShelf==0.
        final int on_shelf = 0;

        // The query travels in the URL, not in a body. For channelId 5 and moduleIds "12", the
        // part after the base URL and fixed path reads
        // ?query=channel.id==5;moduleIds=='*,12,*';onShelf==0.
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getYyjBaseUrl());
        builder.append("mf/portalv2/api/article-releases/query");
        builder.append("?");
        builder.append("query");
        builder.append("=");
        builder.append("channel.id==");
        builder.append(channelId);
        builder.append(";");
        builder.append("moduleIds=='*,");
        builder.append(moduleIds);
        builder.append(",*'");
        builder.append(";");
        builder.append("onShelf==");
        builder.append(on_shelf);

        // pageNum, itemCount and sort are passed as separate arguments next to the built URL.
        Observable<ApiResult<ArrayList<LearningArticleDetail>>> observable = ApiClient.getInstance().getApiService().getLearningArticles(builder.toString(), pageNum, itemCount, sort);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * type is sent as dataType and pageSize as itemCount.
     */
    public static void getServiceStarRankList(final int type, final int pageNum, final int pageSize, DisposableObserver<ApiResult<ArrayList<ServiceStarRankDetail>>> _onDataListener, String tag) {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("dataType", type);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<ServiceStarRankDetail>>> observable = ApiClient.getInstance().getApiService().getServiceStarRankList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void uploadFile(final File file, DisposableObserver<ApiResult<UploadResult>> _onDataListener, String tag) {
        RequestBody body2 = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // The file's content goes in one multipart part named file, carrying the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body2);
        // The upload URL is UrlConfig.getMobileBaseUrl() plus a fixed path.
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getMobileBaseUrl());
        builder.append("mf/commonservice/api/upload");

        Observable<ApiResult<UploadResult>> observable = ApiClient.getInstance().getApiService().uploadFile(builder.toString(), part);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void submitAdvice(final String contentAdvice, final String contentUrl, Account account,
                                                StoreInfo storeInfo, DisposableObserver<ApiResult> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(contentAdvice)) {
                jsonObject.put("advice", contentAdvice);
            }
            // storeInfo and account may be null: each getter is called only after its null check,
            // and each key is left out when its value is empty.
            if(storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgNo())){
                jsonObject.put("storeNo", storeInfo.getOrgNo());
            }
            if(storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgId())){
                jsonObject.put("storeId", storeInfo.getOrgId());
            }
            if(storeInfo != null && !TextUtils.isEmpty(storeInfo.getOrgName())){
                jsonObject.put("storeName", storeInfo.getOrgName());
            }
            if(account != null && !TextUtils.isEmpty(account.getMobilePhone())){
                jsonObject.put("mobile", account.getMobilePhone());
            }
            if (!TextUtils.isEmpty(contentUrl)) {
                jsonObject.put("adviceUrl", contentUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().submitAdvice(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void getMessageList(final String messageTag, final String orgNo, final String mobilePhone, final int page, final int limit,
                                             DisposableObserver<ApiResult<ArrayList<MsgInfo>>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orgNo)) {
                jsonObject.put("orgNo", orgNo);
            }
            if (!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            // messageTag is sent under the key tag. page and limit are put unconditionally.
            if (!TextUtils.isEmpty(messageTag)) {
                jsonObject.put("tag", messageTag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<MsgInfo>>> observable = ApiClient.getInstance().getApiService().getMessageList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void receiveGift(final long couponCode, final String mobilePhone, final String antifakecode, DisposableObserver<ApiResult<CommResult>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The long couponCode is sent as giftId without checks; phone and anti-fake code are
            // optional.
            jsonObject.put("giftId", couponCode);
            if (!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            if (!TextUtils.isEmpty(antifakecode)) {
                jsonObject.put("antifakecode", antifakecode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<CommResult>> observable = ApiClient.getInstance().getApiService().receiveGift(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * memberId is put when 0 or more, next to the monthly clerk total view.
     */
    public static void getMonthClerkTotal(final long memberId, final String brand, final long clerkId,
                                                                         final String organizeId, final String month,
                                                                         final int orderRule,
                                                                         final int pageNum, final int pageSize, DisposableObserver<ApiResult<ArrayList<AchInfo>>> _onDataListener,
                                                                         String tag) {

        JSONObject jsonObject = new JSONObject();

        try {
            if (-1 < memberId) jsonObject.put("memberId", memberId);
            jsonObject.put("viewName", "queryMonthClerkTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (!TextUtils.isEmpty(brand)) {
                JSONObject rule = new JSONObject();
                rule.put("value", brand);
                rule.put("operate", "equal");
                // The brand string is the value of this rule, matched against the brand field.
                rule.put("field", "brand");
                rule.put("type", "String");
                rules.put(rule);
            }
            // The rule on a.clerk_id, typed int, is added only for clerkId above 0.
            if (0 < clerkId) {
                JSONObject rule = new JSONObject();
                rule.put("value", clerkId);
                rule.put("operate", "equal");
                rule.put("field", "a.clerk_id");
                rule.put("type", "int");
                rules.put(rule);
            }
            // organizeId is matched against store_id, and month below against first_day_of_month.
            if (!TextUtils.isEmpty(organizeId)) {
                JSONObject rule = new JSONObject();
                rule.put("value", organizeId);
                rule.put("operate", "equal");
                rule.put("field", "store_id");
                rule.put("type", "String");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(month)) {
                JSONObject rule = new JSONObject();
                rule.put("value", month);
                rule.put("operate", "equal");
                rule.put("field", "first_day_of_month");
                rule.put("type", "String");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonObject.put("filterGroup", filterGroup);

            // Two ordering entries share the caller's rule: total_points first, then
            // total_points_redeem, in that array order.
            JSONArray ordersArray = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "total_points");
            order.put("rule", orderRule);
            ordersArray.put(order); // 累计积分

            JSONObject order2 = new JSONObject();
            order2.put("orderKey", "total_points_redeem");
            order2.put("rule", orderRule);
            ordersArray.put(order2); // 累计兑换积分

            jsonObject.put("orders", ordersArray);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<AchInfo>>> observable = ApiClient.getInstance().getApiService().getMonthClerkTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void logBannerClick(final String userId, final String refId, final String clickedUrl,
                                                                       final String bannerUrl, final String clickedTitle,
                                                                       final String module, DisposableObserver<ApiResult<Object>> _onDataListener, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getGatewayBaseUrl());
        builder.append("mf/portalv2/api/banner-logs");
        // Besides the caller's six values, a fixed 1 is passed after userId and a fixed channel
        // "APP" before module. The URL is UrlConfig.getGatewayBaseUrl() plus a fixed path.
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().logBannerClick(builder.toString(), userId, 1, refId, clickedUrl, bannerUrl, clickedTitle, "APP", module);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * Same body as queryRepurchaseList (optional queryDate, pageNum, and pageSize sent as
     * itemCount); the two call different service methods with the same RepurchaseList result.
     */
    public static void getRepurchaseList(final String startTime, final int pageNum, final int pageSize, DisposableObserver<ApiResult<RepurchaseList>> _onDataListener,
                         String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(startTime))
                jsonObject.put("queryDate", startTime);

            jsonObject.put("pageNum", pageNum);
            jsonObject.put("itemCount", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<RepurchaseList>> observable = ApiClient.getInstance().getApiService().getRepurchaseList(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void getNearestStores(final double longitude, final double latitude,
                         DisposableObserver<ApiResult<ArrayList<NearestStoreInfo>>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put rejects NaN and infinite doubles with a JSONException. If longitude
            // is NaN the catch prints it, and {} goes out without latitude either.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<NearestStoreInfo>>> observable = ApiClient.getInstance().getApiService().getNearestStores(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    public static void checkAntifakeCode(final long memberId, final String secCode, DisposableObserver<ApiResult<CheckAntifakeCodeInfo>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The long named memberId is sent as couponsId, with secCode as antifakeCode and the
            // fixed channelType 1.
            jsonObject.put("couponsId", memberId);
            jsonObject.put("antifakeCode", secCode);
            jsonObject.put("channelType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<CheckAntifakeCodeInfo>> observable = ApiClient.getInstance().getApiService().checkAntifakeCode(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    /**
     * The observer parameter uses a wildcard, so an observer declared with a subtype of the
     * ApiResult list type is also accepted.
     */
    public static void searchChainStores(final long memberId, final String searchKey, final int pageNum,
                                         final int pageSize, DisposableObserver<? extends ApiResult<ArrayList<StoreInfo>>> _onDataListener, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (-1 < memberId) jsonObject.put("memberId", memberId);
            jsonObject.put("viewName", "query_chain_by_orgname");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // A non-empty searchKey adds a like rule on org_name, typed string; with no key the
            // group is sent with empty rules.
            if (!TextUtils.isEmpty(searchKey)) {
                JSONObject rule = new JSONObject();
                rule.put("value", searchKey);
                rule.put("operate", "like");
                rule.put("field", "org_name");
                rule.put("type", "string");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            jsonObject.put("filterGroup", filterGroup);

            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<StoreInfo>>> observable = ApiClient.getInstance().getApiService().searchChainStores(body);
        ApiClient.getInstance().subscribe(tag, observable, _onDataListener);
    }

    //修改会员信息
    public static void updateMemberProfile (long memberId,
                                                    String memberPhone,
                                                    String memberName,
                                                    String orgNo,
                                                    String orgId,
                                                    String orgName,
                                                    String headimg,
                                                    String gender,
                                                    String birthday,
                                                    int roleType,
                                                    DisposableObserver<ApiResult<Object>> callback,
                                                    String tag) {
        // Same keys as updateMemberInfo(long, ...): memberId from 0 up, each string only when
        // non-empty, and headimg in lower case.
        JSONObject data = new JSONObject();
        try {
            if (-1 < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(memberPhone)) data.put("memberPhone", memberPhone);
            if (!TextUtils.isEmpty(memberName)) data.put("memberName", memberName);
            if (!TextUtils.isEmpty(headimg)) data.put("headimg", headimg);
            if (!TextUtils.isEmpty(birthday)) data.put("birthday", birthday);
            if(!TextUtils.isEmpty(orgNo)) data.put("orgNo",orgNo);
            if (!TextUtils.isEmpty(orgId)) data.put("orgId", orgId);
            if (!TextUtils.isEmpty(orgName)) data.put("orgName", orgName);
            if (!TextUtils.isEmpty(gender)) data.put("gender", gender);
            // roleType is added from 0 upward, so roleType 0 is sent as "roles":[0].
            // updateMemberInfo(long, ...) requires a role above 0.
            if (-1 < roleType) {
                JSONArray roles = new JSONArray();
                roles.put(roleType);
                data.put("roles", roles);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, data.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().updateMemberProfile(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询奖品明细
    public static void queryPrizeDetails(long memberId, String startTime , String endTime , String actName ,String  prizeName, int pageNum, int pageSize,
                                         DisposableObserver<ApiResult<ArrayList<MemberActDetail>>> callback,
                                         String tag){
        // memberId is put when 0 or more, next to the prize detail view.
        JSONObject param = new JSONObject();
        try{
            if (-1L <memberId) param.put("memberId",memberId);
            param.put("viewName","app_dw_act_prize_detail_query");
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (!TextUtils.isEmpty(startTime)) {
                JSONObject filter = new JSONObject();
                filter.put("value", startTime );
                filter.put("operate", "greaterorequal");
                filter.put("field", "e.create_time");
                filter.put("type", "String");
                rules.put(filter);
            }
            // endTime gets " 23:59:59" appended, so the whole end day is covered. startTime is
            // compared as given.
            if (!TextUtils.isEmpty(endTime)) {
                JSONObject filter = new JSONObject();
                filter.put("value",endTime + " 23:59:59");
                filter.put("operate", "lessorequal");
                filter.put("field", "e.create_time");
                filter.put("type", "String");
                rules.put(filter);
            }
            // prizeName is an equality rule on e.prize_name.
            if (!TextUtils.isEmpty(prizeName)) {
                JSONObject filter = new JSONObject();
                filter.put("field", "e.prize_name");
                filter.put("value",prizeName);
                filter.put("operate","equal");
                filter.put("type","String");
                rules.put(filter);
            }
            filterGroup.put("rules",rules);
            filterGroup.put("operate","and");
            param.put("filterGroup",filterGroup);
            // actName, when given, goes into a params object rather than a rule.
            if (!TextUtils.isEmpty(actName)) {
                JSONObject params = new JSONObject();
                params.put("actName",actName);
                param.put("params",params);
            }
            // Rows are ordered by e.create_time with rule "2" as text.
            JSONObject order = new JSONObject();
            order.put("orderKey","e.create_time");
            order.put("rule","2");
            JSONArray orders = new JSONArray();
            orders.put(order);
            param.put("orders",orders);
            param.put("pageNum",pageNum);
            param.put("pageSize",pageSize);
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type ,param.toString());
        Observable<ApiResult<ArrayList<MemberActDetail>>> observable = ApiClient.getInstance().getApiService().queryPrizeDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //导购查找
    public static void searchMembers(long memberId,
                                     String memberName,
                                     String orgNo,
                                     int roleType,
                                     DisposableObserver<ApiResult<Object>> callback,
                                     String tag) {
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(memberName)) data.put("memberName", memberName);
            if (!TextUtils.isEmpty(orgNo)) data.put("orgNo", orgNo);
            // roleType is put without checks, memberId from 0 up, and the two strings only when
            // non-empty.
            data.put("roleType", roleType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, data.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().searchMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //增加用户收货地址
    public static void addDeliveryAddress(long memberId,
                                          String provinceId,
                                          String cityId,
                                          String countyId,
                                          String street,
                                          String consignee,
                                          String phone,
                                          String postCode,
                                          String isDefault,
                                          DisposableObserver<ApiResult<Object>> callback,
                                          String tag) {
        // Every field is optional. isDefault is a String and is sent as the text given, not as a
        // boolean.
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(provinceId)) data.put("provinceId", provinceId);
            if (!TextUtils.isEmpty(cityId)) data.put("cityId", cityId);
            if (!TextUtils.isEmpty(countyId)) data.put("countyId", countyId);
            if (!TextUtils.isEmpty(street)) data.put("street", street);
            if (!TextUtils.isEmpty(consignee)) data.put("consignee", consignee);
            if (!TextUtils.isEmpty(phone)) data.put("phone", phone);
            if (!TextUtils.isEmpty(postCode)) data.put("postCode", postCode);
            if (!TextUtils.isEmpty(isDefault)) data.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, data.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().addDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //保存用户收货地址
    public static void saveDeliveryAddress(long memberId,
                                           String deliveryAddressId,
                                           String provinceId,
                                           String cityId,
                                           String countyId,
                                           String street,
                                           String consignee,
                                           String phone,
                                           String postCode,
                                           String isDefault,
                                           DisposableObserver<ApiResult<Object>> callback,
                                           String tag) {
        // Same fields as addDeliveryAddress plus deliveryAddressId, which names the stored address
        // this save applies to.
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) data.put("memberId", memberId);
            if (!TextUtils.isEmpty(deliveryAddressId)) data.put("deliveryAddressId", deliveryAddressId);
            if (!TextUtils.isEmpty(provinceId)) data.put("provinceId", provinceId);
            if (!TextUtils.isEmpty(cityId)) data.put("cityId", cityId);
            if (!TextUtils.isEmpty(countyId)) data.put("countyId", countyId);
            if (!TextUtils.isEmpty(street)) data.put("street", street);
            if (!TextUtils.isEmpty(consignee)) data.put("consignee", consignee);
            if (!TextUtils.isEmpty(phone)) data.put("phone", phone);
            if (!TextUtils.isEmpty(postCode)) data.put("postCode", postCode);
            if (!TextUtils.isEmpty(isDefault)) data.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, data.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().saveDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //修改会员的地址
    public static void editDeliveryAddress (String id, String provinceId, String cityId, String countyId, String street, String consignee, String phone,
                                                     DisposableObserver<ApiResult<BaseResponse>> callback,
                                                     String tag){
        JSONObject param = new JSONObject();
        try{

            // id, provinceId, cityId and countyId are parsed to numbers. Only JSONException is
            // caught, so a null or non-numeric value throws NumberFormatException out of this
            // method and no request is sent.
            param.put("id",Long.valueOf(id));
            param.put("provinceId",Integer.valueOf(provinceId));
            param.put("cityId",Integer.valueOf(cityId));
            param.put("countyId",Integer.valueOf(countyId));
            param.put("street",street);
            // consignee is sent as receiverName and phone as receiverPhone, matching the keys
            // submitAwardAddress uses.
            param.put("receiverName",consignee);
            param.put("receiverPhone",phone);
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type ,param.toString());
        Observable<ApiResult<BaseResponse>> observable = ApiClient.getInstance().getApiService().editDeliveryAddress(body);
        ApiClient.getInstance().subscribe(tag ,observable ,callback);
    }

    //查询广告
    public static void queryAdvertising(int position, int page, int limit,
                                        DisposableObserver<ApiResult<ArrayList<AdvertisingInfo>>> callback,
                                        String tag){
        // position, page and limit are put without checks.
        JSONObject param = new JSONObject();
        try{
           param.put("position",position);
           param.put("page",page);
           param.put("limit",limit);
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type ,param.toString());
        Observable<ApiResult<ArrayList<AdvertisingInfo>>> observable = ApiClient.getInstance().getApiService().queryAdvertising(body);
        ApiClient.getInstance().subscribe(tag ,observable ,callback);
    }

    //查询积分活动列表
    public static void queryActivityList(String districtId, String storeId,
                                                DisposableObserver<ApiResult<ArrayList<IntegralActItem>>> callback,
                                                String tag){
        JSONObject param = new JSONObject();
        try{
            param.put("viewName","query_activity_list_new_v2");
            // Paging is fixed at pageNum 0 and pageSize 0.
            param.put("pageNum",0);
            param.put("pageSize",0);
            // district_id and store_id go inside params and are left out only when null, since
            // org.json drops null values.
            JSONObject params = new JSONObject();
            params.put("district_id",districtId);
            params.put("store_id",storeId);
            param.put("params",params);
        }catch (JSONException e){
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type ,param.toString());
        Observable<ApiResult<ArrayList<IntegralActItem>>> observable = ApiClient.getInstance().getApiService().queryActivityList(body);
        ApiClient.getInstance().subscribe(tag ,observable ,callback);
    }

    //查询门店近期业绩
    public static void queryRecentStoreTotals(long memberId, long clerkId, String storeId,
                                              DisposableObserver<ApiResult<ArrayList<AchChartInfo>>> callback,
                                              String tag) {
        // memberId is put when 0 or more, next to the recent store total view.
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) {
                data.put("memberId", memberId);
            }
            data.put("viewName", "queryRecentStoreTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // Same clerk_id (above 0, typed String) and store_id rules as queryMonthlyStoreTotals,
            // with no operate key on the group.
            if (0 < clerkId) {
                JSONObject filter = new JSONObject();
                filter.put("value", clerkId);
                filter.put("operate", "equal");
                filter.put("field", "clerk_id");
                filter.put("type", "String");
                rules.put(filter);
            }
            if (!TextUtils.isEmpty(storeId)) {
                JSONObject filter = new JSONObject();
                filter.put("value", storeId);
                filter.put("operate", "equal");
                filter.put("field", "store_id");
                filter.put("type", "String");
                rules.put(filter);
            }
            filterGroup.put("rules", rules);
            data.put("filterGroup", filterGroup);

            // Rows are ordered by day with rule "0" as text, and no paging keys are sent.
            JSONObject order = new JSONObject();
            order.put("orderKey", "day");
            order.put("rule", "0");
            JSONArray orders = new JSONArray();
            orders.put(order);
            data.put("orders", orders);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, data.toString());
        Observable<ApiResult<ArrayList<AchChartInfo>>> observable = ApiClient.getInstance().getApiService().queryRecentStoreTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询经销商月度积分排行
    public static void queryMonthlyDealerTotal(long memberId, String orgNo, String orgName, String monthStart, int rule, int pageNum , int pageSize,
                                              DisposableObserver<ApiResult<ArrayList<AchInfo>>> callback,
                                              String tag) {
        // memberId is put when 0 or more, next to the monthly dealer total view.
        JSONObject data = new JSONObject();
        try {
            if (-1L < memberId) {
                data.put("memberId", memberId);
            }
            data.put("viewName", "queryMonthDealerTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // orgNo is matched for equality on org_id.
            if (!TextUtils.isEmpty(orgNo)) {
                JSONObject filter = new JSONObject();
                filter.put("value", orgNo);
                filter.put("operate", "equal");
                filter.put("field", "org_id");
                filter.put("type", "String");
                rules.put(filter);
            }
            // A typed distributor name narrows the rows to the names containing it.
            if (!TextUtils.isEmpty(orgName)) {
                JSONObject filter = new JSONObject();
                filter.put("value", orgName);
                filter.put("operate", "like");
                filter.put("field", "org_name");
                filter.put("type", "String");
                rules.put(filter);
            }
            // monthStart is matched for equality on first_day_of_month, so it must be in the same
            // text form the view stores.
            if (!TextUtils.isEmpty(monthStart)) {
                JSONObject filter = new JSONObject();
                filter.put("value", monthStart);
                filter.put("operate", "equal");
                filter.put("field", "first_day_of_month");
                filter.put("type", "String");
                rules.put(filter);
            }
            filterGroup.put("rules", rules);
            data.put("filterGroup", filterGroup);

            // The ordering entry goes under the key roles, as in getMonthDealerHotSellProducts,
            // followed by pageNum and pageSize.
            JSONArray roles = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "total_points");
            order.put("rule", rule);
            roles.put(order);
            data.put("roles", roles);

            data.put("pageNum" ,pageNum);
            data.put("pageSize" ,pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, data.toString());
        Observable<ApiResult<ArrayList<AchInfo>>> observable = ApiClient.getInstance().getApiService().queryMonthDealerTotal(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //上报签到位置
    public static void reportCheckInLocation(long memberId,String orgId,String locationLp,String locationLt,String locationAddress,
                                        DisposableObserver<ApiResult<Object>> callback,
                                        String tag) {
        JSONObject param = new JSONObject();
        try {
            if (-1 < memberId) param.put("memberId", memberId);
            param.put("orgId",orgId);
            // longitude and latitude are sent as the strings received. channelType is fixed at 1
            // and locationAddress is optional; orgId is put without checks.
            param.put("longitude",locationLp);
            param.put("latitude",locationLt);
            param.put("channelType",1);
            if(!TextUtils.isEmpty(locationAddress))param.put("locationAddress" ,locationAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().reportLocation(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Builds the same body as dismissPopup and clickPopup (channel 0 and popupId) but sends it to
     * the queryPopup service method.
     */
    public static void queryPopup(long popupId ,
                                  DisposableObserver<ApiResult<BaseResponse>> callback,
                                  String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("channel",0);
            param.put("popupId" ,popupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toString());
        Observable<ApiResult<BaseResponse>> observable = ApiClient.getInstance().getApiService().queryPopup(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //上传一张图片,同时生成一张缩略图
    public static void uploadImageThumbnail(File dataFile, DisposableObserver<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> callback,
                                            String tag) {
        MediaType type = MediaType.parse("application/otcet-stream");
        RequestBody body = RequestBody.create(type, dataFile);
        // The image goes in one multipart part named file, carrying the file's own name.
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", dataFile.getName(), body);
        // The address is a fixed absolute URL passed through UrlConfig.url, so its host is set in
        // code rather than from a base-URL setting.
        String url=UrlConfig.url("http://upload.example/azureUpload/microsoftImage/sczx/image/uploadImgThumbnail");
        Observable<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> observable =
                ApiClient.getInstance().getApiService().uploadImageThumbnail(url,image);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询展示活动上传次数
    public static void queryDisplayUploadCount(long memberId, int activityId,
                                           DisposableObserver<ApiResult<ArrayList<DisplayGameUploadCountInfo>>> callback,
                                           String tag) {
        // memberId is put at the top level when 0 or more, next to the upload limit view.
        JSONObject param = new JSONObject();
        try {
            if (-1 < memberId) param.put("memberId", memberId);
            param.put("viewName", "display_upload_limit");
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // member_id and display_picture_activity_id rules are each added from 0 up and joined
            // with and.
            if (-1 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "member_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            if (-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "display_picture_activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toString());
        Observable<ApiResult<ArrayList<DisplayGameUploadCountInfo>>> observable = ApiClient.getInstance().getApiService().queryDisplayUploadLimit(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询展示活动中我的排名
    public static void queryDisplayGameRanking2(long memberId, int activityId, int pageNum, int pageSize,
                                              DisposableObserver<ApiResult<ArrayList<DisplayGameAllRankingInfo>>> callback,
                                              String tag) {
        // Uses the display_my_rank view with member_id and activity_id rules plus paging.
        // queryDisplayGameRanking uses display_rank_all with only the activity rule.
        JSONObject param = new JSONObject();
        try {
            if (-1 < memberId) param.put("memberId", memberId);
            param.put("viewName", "display_my_rank");
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            if (-1 < memberId) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberId);
                rule.put("operate", "equal");
                rule.put("field", "member_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            if (-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }
            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);
            param.put("pageNum",pageNum);
            param.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toString());
        Observable<ApiResult<ArrayList<DisplayGameAllRankingInfo>>> observable = ApiClient.getInstance().getApiService().queryDisplayMyRank(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    //查询我的会员
    public static void queryMyMembers(MemberQueryParams memberQueryParams,
                                             int pageNum, int pageSize,
                                             DisposableObserver<ApiResult<ArrayList<MyMemberInfo>>> callback,
                                             String tag) {
        JSONObject param = new JSONObject();
        try {
            // memberQueryParams must not be null, since its getters are called directly.
            if (-1L < memberQueryParams.getMemberId()) param.put("memberId", memberQueryParams.getMemberId());
            param.put("viewName", memberQueryParams.getViewName());
            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // The start date gets " 00:00:00" and the end date " 23:59:59", so a range from D1 to
            // D2 on b.last_point_time covers both days in full.
            if (!TextUtils.isEmpty(memberQueryParams.getStartTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberQueryParams.getStartTime() + " 00:00:00");
                rule.put("operate", "greaterorequal");
                rule.put("field", "b.last_point_time");
                rule.put("type", "String");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(memberQueryParams.getEndTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberQueryParams.getEndTime() + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "b.last_point_time");
                rule.put("type", "String");
                rules.put(rule);
            }
            // Point bounds are sent as the text from the params object but typed Int, and compared
            // on c.poi_available_value.
            if (!TextUtils.isEmpty(memberQueryParams.getMinPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberQueryParams.getMinPoint());
                rule.put("operate", "greaterorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                rules.put(rule);
            }
            if (!TextUtils.isEmpty(memberQueryParams.getMaxPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", memberQueryParams.getMaxPoint());
                rule.put("operate", "lessorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                rules.put(rule);
            }
            // store_id is added when non-empty, typed string in lower case.
            if (!TextUtils.isEmpty(memberQueryParams.getStoreId())) {
                JSONObject filter = new JSONObject();
                filter.put("value", memberQueryParams.getStoreId());
                filter.put("operate", "equal");
                filter.put("field", "store_id");
                filter.put("type", "string");
                rules.put(filter);
            }
            filterGroup.put("rules", rules);
            param.put("filterGroup", filterGroup);

            // getViewName() must not be null here, because equals is called on it. The
            // claim-member list view gets no orders entry; every other view is ordered by
            // f.create_time with rule 1.
            if (!memberQueryParams.getViewName().equals("query_claimMember_list")) {
                JSONArray orders = new JSONArray();
                JSONObject order = new JSONObject();
                order.put("orderKey", "f.create_time");
                order.put("rule", 1);
                orders.put(order);
                param.put("orders", orders);
            }

            param.put("pageNum",pageNum);
            param.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toString());
        Observable<ApiResult<ArrayList<MyMemberInfo>>> observable = ApiClient.getInstance().getApiService().queryMyMembers(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * All six fields are put without checks; a null String drops only its own key.
     */
    public static void submitVerifyResult(long id, long verifyMemberId, String verifyMemberPhone, String verifyMemberName,
                         String verifyMemo, int status, final DisposableObserver<ApiResult<CommResult>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("verifyMemberId", verifyMemberId);
            params.put("verifyMemberPhone", verifyMemberPhone);
            params.put("verifyMemberName", verifyMemberName);
            params.put("verifyMemo", verifyMemo);
            params.put("status", status);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<CommResult>> observable = ApiClient.getInstance().getApiService().submitVerifyResult(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    public static void submitRedeemOrder(String orderHeaderNo, String storeNo, String refMobileNo, String actCode, String actId,
                         String redeemType, String provinceId, String cityId, String countyId, String receiverName,
                         String receiverAddr, String receiverPhone, String receiverComment, String socialNo, String storeHouseCode,
                         String srcOrderHeaderNo, long orderMemberId, List<LocalRedeemGift> gifts,
                         final DisposableObserver<ApiResult<Object>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orderHeaderNo))
                params.put("orderHeaderNo", orderHeaderNo);
            if (!TextUtils.isEmpty(storeNo))
                params.put("storeNo", storeNo);
            if (!TextUtils.isEmpty(refMobileNo))
                params.put("refMobileNo", refMobileNo);
            if (!TextUtils.isEmpty(actCode))
                params.put("actCode", actCode);
            if (!TextUtils.isEmpty(actId))
                params.put("actId", actId);
            if (!TextUtils.isEmpty(redeemType))
                params.put("redeemType", redeemType);

            if (!TextUtils.isEmpty(provinceId))
                params.put("provinceId", provinceId);
            if (!TextUtils.isEmpty(cityId))
                params.put("cityId", cityId);
            if (!TextUtils.isEmpty(countyId))
                params.put("countyId", countyId);

            if (!TextUtils.isEmpty(receiverName))
                params.put("receiverName", receiverName);
            if (!TextUtils.isEmpty(receiverAddr))
                params.put("receiverAddr", receiverAddr);
            if (!TextUtils.isEmpty(receiverPhone))
                params.put("receiverPhone", receiverPhone);
            // receiverComment is sent under the plural key receiverComments.
            if (!TextUtils.isEmpty(receiverComment))
                params.put("receiverComments", receiverComment);
            if (!TextUtils.isEmpty(socialNo))
                params.put("socialNo", socialNo);
            if (!TextUtils.isEmpty(storeHouseCode))
                params.put("storeHouseCode", storeHouseCode);

            // srcOrderHeaderNo is sent under the key sourceOrderNo.
            if (!TextUtils.isEmpty(srcOrderHeaderNo))
                params.put("sourceOrderNo", srcOrderHeaderNo);
            // A new order's member and its gifts, one of each given, under the names of an order's
            // items (a resubmitted order passes 0 and null and sends neither).
            if (0 < orderMemberId)
                params.put("orderMemberId", orderMemberId);
            // Each gift becomes its own item with quantity 1, so the same gift listed three times
            // gives three items rather than one item of quantity 3. A null or empty list leaves
            // orderItems out.
            if (gifts != null && gifts.size() > 0) {
                JSONArray items = new JSONArray();
                for (LocalRedeemGift gift : gifts) {
                    JSONObject item = new JSONObject();
                    item.put("giftId", gift.getGiftId());
                    item.put("giftName", gift.getName());
                    item.put("redeemPoints", gift.getMemExchangePoints());
                    item.put("quantity", 1);
                    items.put(item);
                }
                params.put("orderItems", items);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().submitRedeemOrder(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * The URL is UrlConfig.getCloudCallHead() plus a fixed path. param is a String here, whereas
     * cloudCall passes an int param to another path.
     */
    public static void newCloudCall(String callStaffPhone, String calledStaffPhone, String customerId, String customerCode, String owningAsesInfoId, int type, String param, final DisposableObserver<ApiResult<CloudCall>> listener, String tag) {

        Observable<ApiResult<CloudCall>> observable = ApiClient.getInstance().getApiService().newCloudCall(UrlConfig.getCloudCallHead() + "app/cloudcallring/newRongLianCloudCall", callStaffPhone, calledStaffPhone, customerId, customerCode, owningAsesInfoId, type, param);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * Same positional arguments as newCloudCall except that param is an int, sent to the other
     * cloud-call path under the same head URL.
     */
    public static void cloudCall(String callStaffPhone, String calledStaffPhone, String customerId, String customerCode, String owningAsesInfoId, int type, int param, final DisposableObserver<ApiResult<CloudCall>> listener, String tag) {

        Observable<ApiResult<CloudCall>> observable = ApiClient.getInstance().getApiService().cloudCall(UrlConfig.getCloudCallHead() + "app/cloudcallring/rongLianCloudCall", callStaffPhone, calledStaffPhone, customerId, customerCode, owningAsesInfoId, type, param);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * clerkId is optional from 0 up. startTime and endTime are sent as startDate and endDate with
     * no time of day appended.
     */
    public static void queryCareDetails(long clerkId, String startTime, String endTime, String consumerMobile, String careType,
                         String orgNo, String orgId, boolean isChainManager, boolean isPostChildOrgId,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<CareDetail>>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            if (-1 < clerkId)
                params.put("clerkId", clerkId);

            if (!TextUtils.isEmpty(startTime))
                params.put("startDate", startTime);

            if (!TextUtils.isEmpty(endTime))
                params.put("endDate", endTime);

            if (!TextUtils.isEmpty(consumerMobile))
                params.put("consumerPhone", consumerMobile);

            // careType is put without an emptiness check, so an empty string is sent as "" while
            // null drops the key.
            params.put("careType", careType);

            if (!TextUtils.isEmpty(orgNo)) {
                params.put("orgNo", orgNo);
            }

            if (!TextUtils.isEmpty(orgId)) {
                params.put("orgId", orgId);
            }

            // isChainManager and isPostChildOrgId are put unconditionally, and pageNum and
            // pageSize go out as page and limit.
            params.put("isChainManager", isChainManager);
            params.put("isPostChildOrgId", isPostChildOrgId);

            params.put("page", pageNum);
            params.put("limit", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<CareDetail>>> observable = ApiClient.getInstance().getApiService().queryCareDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * Same org, phone, boolean and date keys as queryCareDetails. projectIds is optional text,
     * sent as received.
     */
    public static void queryExperienceDetails(String orgId, String orgNo, String consumerMobile, boolean isChainManager,
                         boolean isPostChildOrgId, String startTime, String endTime, String projectIds,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<ExperienceDetail>>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orgId)) {
                params.put("orgId", orgId);
            }

            if (!TextUtils.isEmpty(orgNo)) {
                params.put("orgNo", orgNo);
            }

            if (!TextUtils.isEmpty(consumerMobile))
                params.put("consumerPhone", consumerMobile);

            params.put("isChainManager", isChainManager);
            params.put("isPostChildOrgId", isPostChildOrgId);

            if (!TextUtils.isEmpty(startTime))
                params.put("startDate", startTime);

            if (!TextUtils.isEmpty(endTime))
                params.put("endDate", endTime);

            if (!TextUtils.isEmpty(projectIds)) {
                params.put("projectIds", projectIds);
            }

            params.put("page", pageNum);
            params.put("limit", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<ExperienceDetail>>> observable = ApiClient.getInstance().getApiService().queryExperienceDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * memberId is put when 0 or more, next to the integral query view.
     */
    public static void queryIntegralRecords(long memberId, long childMemberId, String consumerMobile, String startTime, String endTime,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<IntegralRecord>>> listener, String tag){

        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }

            params.put("viewName","app_pg_integral_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // consumerMobile is matched on b.mobile_phone. Start and end dates below get "
            // 00:00:00" and " 23:59:59" to cover whole days on poi.create_time.
            if (!TextUtils.isEmpty(consumerMobile)) {
                JSONObject member = new JSONObject();
                member.put("value",consumerMobile);
                member.put("operate", "equal");
                member.put("field", "b.mobile_phone");
                member.put("type", "String");

                rules.put(member);
            }

            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                start.put("value",startTime+" 00:00:00");
                start.put("operate", "greaterorequal");
                start.put("field", "poi.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject end = new JSONObject();
                end.put("value",endTime+" 23:59:59");
                end.put("operate", "lessorequal");
                end.put("field", "poi.create_time");
                end.put("type", "String");
                rules.put(end);
            }

            // childMemberId above 0 adds an equality rule on poi.member_id, typed int.
            if (0<childMemberId) {
                JSONObject child = new JSONObject();
                child.put("value",childMemberId);
                child.put("operate", "equal");
                child.put("field", "poi.member_id");
                child.put("type", "int");
                rules.put(child);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "poi.create_time");
            order.put("rule", "2");

            JSONArray orders = new JSONArray();
            orders.put(order);

            params.put("orders", orders);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<IntegralRecord>>> observable = ApiClient.getInstance().getApiService().queryIntegralRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * memberId is put when 0 or more, next to the integral detail view.
     */
    public static void queryIntegralDetail(long memberId, String mobile, String startTime, String endTime, int excludedStatus, String storeNo,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<IntegralDetail>>> listener, String tag) {

        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }

            params.put("viewName","queryIntegralDetail");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(mobile)) {
                JSONObject member = new JSONObject();
                member.put("value",mobile);
                member.put("operate", "equal");
                member.put("field", "b.mobile_phone");
                member.put("type", "String");

                rules.put(member);
            }

            {
                // The start rule is added without an emptiness check, so startTime must be given;
                // a null startTime is concatenated as the text "null 00:00:00".
                JSONObject start = new JSONObject();
                start.put("value",startTime+" 00:00:00");
                start.put("operate", "greaterorequal");
                start.put("field", "create_time");
                start.put("type", "String");
                rules.put(start);
            }

            {
                // The end rule is likewise unconditional, so endTime must be given too.
                JSONObject end = new JSONObject();
                end.put("value",endTime+" 23:59:59");
                end.put("operate", "lessorequal");
                end.put("field", "create_time");
                end.put("type", "String");
                rules.put(end);
            }

            // Records with the given status are left out
            {
                // excludedStatus is put in every call, so this notequal rule cannot be switched
                // off by the caller.
                JSONObject end = new JSONObject();
                end.put("value",excludedStatus);
                end.put("operate", "notequal");
                end.put("field", "status");
                end.put("type", "Int");
                rules.put(end);
            }

            // storeNo, when given, is matched against the store_id column.
            if (!TextUtils.isEmpty(storeNo)) {
                JSONObject store = new JSONObject();
                store.put("value",storeNo);
                store.put("operate", "equal");
                store.put("field", "store_id");
                store.put("type", "String");
                rules.put(store);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "create_time");
            order.put("rule", "2");

            JSONArray orders = new JSONArray();
            orders.put(order);

            params.put("orders", orders);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<IntegralDetail>>> observable = ApiClient.getInstance().getApiService().queryIntegralDetail(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * memberId is put when 0 or more, next to the store integral view.
     */
    public static void queryStoreIntegralRecords(long memberId, String startTime, String endTime, boolean onlyMyself,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<IntegralRecord>>> listener,  String tag){
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }

            params.put("viewName","app_dw_integral_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                start.put("value",startTime+" 00:00:00");
                start.put("operate", "greaterorequal");
                start.put("field", "poi.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject end = new JSONObject();
                end.put("value",endTime+" 23:59:59");
                end.put("operate", "lessorequal");
                end.put("field", "poi.create_time");
                end.put("type", "String");
                rules.put(end);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONObject order = new JSONObject();
            order.put("orderKey", "poi.create_time");
            order.put("rule", "2");

            JSONArray orders = new JSONArray();
            orders.put(order);

            params.put("orders", orders);

            // onlyMyself travels inside params rather than as a rule.
            JSONObject paramItem = new JSONObject();
            paramItem.put("onlyMyself",onlyMyself);
            params.put("params", paramItem);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<IntegralRecord>>> observable = ApiClient.getInstance().getApiService().queryStoreIntegralRecords(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * memberId is put when 0 or more, next to the redeem order view.
     */
    public static void queryRedeemOrders(long memberId, String mobile, String startTime, String endTime, String orderId,
                         String orderState, String channelType, int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<MemberOrder>>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }
            params.put("viewName", "queryRedeemOrders");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(mobile)) {
                JSONObject member = new JSONObject();
                member.put("field", "bm1.mobile_phone");
                member.put("value", mobile);
                member.put("operate", "equal");
                member.put("type", "String");

                rules.put(member);
            }

            {
                // The rule mem_type equal MEMBER is added in every call. It and the rules after it
                // carry no type key.
                JSONObject member = new JSONObject();
                member.put("field", "mem_type");
                member.put("operate", "equal");
                member.put("value", "MEMBER");

                rules.put(member);
            }

            // orderId is matched on order_no.
            if (!TextUtils.isEmpty(orderId)) {
                JSONObject member = new JSONObject();
                member.put("field", "order_no");
                member.put("operate", "equal");
                member.put("value", orderId);

                rules.put(member);
            }


            // startTime and endTime are compared as given on create_time, with no time of day
            // added.
            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                start.put("field", "create_time");
                start.put("operate", "greaterorequal");
                start.put("value", startTime);

                rules.put(start);
            }

            if (!TextUtils.isEmpty(endTime)) {
                JSONObject end = new JSONObject();
                end.put("field", "create_time");
                end.put("operate", "lessorequal");
                end.put("value", endTime);

                rules.put(end);
            }

            if (!TextUtils.isEmpty(orderState)) {
                JSONObject order = new JSONObject();
                order.put("field", "order_state");
                order.put("operate", "equal");
                order.put("value", orderState);

                rules.put(order);
            }

            if (!TextUtils.isEmpty(channelType)) {
                JSONObject channel = new JSONObject();
                channel.put("field", "channel_type");
                channel.put("operate", "equal");
                channel.put("value", channelType);

                rules.put(channel);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<MemberOrder>>> observable = ApiClient.getInstance().getApiService().queryRedeemOrders(body);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * The store's orders (orgId), narrowed by order number, state, source (STORE, CLERK) and the days from startTime to
     * endTime (yyyy-MM-dd); an empty value is no condition. The rows come back under records.
     */
    public static void queryStoreOrders(String orgId, String orderNo, String orderState, String orderSource, String startTime, String endTime,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<RecordGroup>> listener, String tag) {
        // All keys are put without checks; with org.json, a null value leaves its key out.
        JSONObject params = new JSONObject();
        try {
            params.put("orgId", orgId);
            params.put("orderNo", orderNo);
            params.put("orderState", orderState);
            params.put("orderSource", orderSource);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        Observable<ApiResult<RecordGroup>> observable = ApiClient.getInstance().getApiService().queryStoreOrders(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /** The clerk's tombi orders (memberId), narrowed as queryStoreOrders narrows; the rows come back under items. */
    public static void queryTombiOrders(long memberId, String orderNo, String orderState, String startTime, String endTime,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<OrderGroup>> listener, String tag) {
        // memberId is put without a range check; the other keys behave as in queryStoreOrders.
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", memberId);
            params.put("orderNo", orderNo);
            params.put("orderState", orderState);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        Observable<ApiResult<OrderGroup>> observable = ApiClient.getInstance().getApiService().queryTombiOrders(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /** One order by its number; type 1 is a store order, 2 a tombi order. */
    public static void queryOrderDetails(String orderNo, int type, final DisposableObserver<ApiResult<MemberOrder>> listener, String tag) {
        // The body comes from orderBody, which signOrder and cancelOrder share.
        Observable<ApiResult<MemberOrder>> observable = ApiClient.getInstance().getApiService().queryOrderDetails(orderBody(orderNo, type));
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /** Signs for a sent order (type as in queryOrderDetails). */
    public static void signOrder(String orderNo, int type, final DisposableObserver<ApiResult<Object>> listener, String tag) {
        // Same orderNo and type body as queryOrderDetails, sent to the sign service method.
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().signOrder(orderBody(orderNo, type));
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /** Cancels a submitted order (type as in queryOrderDetails). */
    public static void cancelOrder(String orderNo, int type, final DisposableObserver<ApiResult<Object>> listener, String tag) {
        // Same orderNo and type body as queryOrderDetails, sent to the cancel service method.
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().cancelOrder(orderBody(orderNo, type));
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * Builds {orderNo, type} as a UTF-8 JSON request body. The three order actions above differ
     * only in which service method receives it.
     */
    private static RequestBody orderBody(String orderNo, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
    }

    /**
     * memberId is put when 0 or more, next to the redeem record view.
     */
    public static void queryRedeemRecords(long memberId, String mobile, String orderType, String startTime, String endTime,
                         int pageNum, int pageSize, final DisposableObserver<ApiResult<ArrayList<MemberOrder>>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }
            params.put("viewName", "app_pg_redeem_query");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            {
                // The rule mem_type equal MEMBER, typed String, is added in every call.
                JSONObject member = new JSONObject();
                member.put("value", "MEMBER");
                member.put("operate", "equal");
                member.put("type", "String");
                member.put("field", "mem_type");

                rules.put(member);
            }

            if (!TextUtils.isEmpty(startTime)) {
                JSONObject start = new JSONObject();
                start.put("value",startTime);
                start.put("operate", "greaterorequal");
                start.put("field", "h.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            // Only the end date gets " 23:59:59" appended; the start date is compared as given on
            // h.create_time.
            if (!TextUtils.isEmpty(endTime)) {
                JSONObject start = new JSONObject();
                start.put("value",endTime+" 23:59:59");
                start.put("operate", "lessorequal");
                start.put("field", "h.create_time");
                start.put("type", "String");
                rules.put(start);
            }

            // "NORMAL" orders are everything but discount activities
            if (!TextUtils.isEmpty(orderType)) {
                JSONObject order = new JSONObject();
                order.put("value", "DISCOUNT");
                // Any non-empty orderType other than NORMAL, not only the text DISCOUNT, selects
                // discount rows only.
                if (orderType.equals("NORMAL")) {
                    order.put("operate", "notequal");
                } else {
                    order.put("operate", "equal");
                }
                order.put("field", "act.activity_type");
                order.put("type", "String");

                rules.put(order);
            }

            if (!TextUtils.isEmpty(mobile)) {
                JSONObject order = new JSONObject();
                order.put("field", "bm1.mobile_phone");
                order.put("value", mobile);
                order.put("operate", "equal");
                order.put("type", "String");

                rules.put(order);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            JSONArray orders = new JSONArray();
            JSONObject order = new JSONObject();
            // Rows are ordered by h.create_time with the numeric rule 2.
            order.put("orderKey", "h.create_time");
            order.put("rule", 2);

            orders.put(order);

            params.put("orders", orders);

            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<ArrayList<MemberOrder>>> observable = ApiClient.getInstance().getApiService().queryRedeemRecords(body);

        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * The caller's JSON text is sent unparsed as the body, so the caller owns its shape and
     * validity.
     */
    public static void postRawJson(String json, final DisposableObserver<ApiResult<Object>> listener, String tag) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().postRawJson(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * memberId is sent as orderMemberId and storeNo as storeId; refMemberId is added from 0 up.
     */
    public static void queryLocalRedeemOrders(long memberId, String storeNo, long refMemberId, String[] barcodes, String antifakecode,
                         final DisposableObserver<ApiResult<ArrayList<LocalRedeemOrder>>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if (-1 < memberId)
                params.put("orderMemberId", memberId);

            if (!TextUtils.isEmpty(storeNo))
                params.put("storeId", storeNo);

            if (-1 < refMemberId)
                params.put("refMemberId", refMemberId);

            // Each barcode becomes an element of inputBarcodes in array order. A null or empty
            // array leaves the key out.
            if (barcodes != null && barcodes.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < barcodes.length; i++) {
                    jsonArray.put(barcodes[i]);
                }

                params.put("inputBarcodes", jsonArray);
            }

            if(!TextUtils.isEmpty(antifakecode))
                params.put("antifakecode", antifakecode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        Observable<ApiResult<ArrayList<LocalRedeemOrder>>> observable = ApiClient.getInstance().getApiService().queryLocalRedeemOrders(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * memberId is put when 0 or more, next to the member total view, with an optional equality
     * rule on o.org_id.
     */
    public static void queryMemberStatistics(long memberId, long clerkId, String orgId, String startDay, String endDay,
                         final DisposableObserver<ApiResult<StatisMemInfo>> listener, String tag) {
        JSONObject params = new JSONObject();
        try {
            if(-1<memberId){
                params.put("memberId", memberId);
            }
            params.put("viewName", "queryMyMemberTotal");

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if (!TextUtils.isEmpty(orgId)) {
                JSONObject org = new JSONObject();
                org.put("value", orgId);
                org.put("operate", "equal");
                org.put("field", "o.org_id");
                org.put("type", "String");
                rules.put(org);
            }

            // startDay and endDay bound the day column inclusively, as given, with no time of day
            // added.
            if (!TextUtils.isEmpty(startDay)) {
                JSONObject start = new JSONObject();
                start.put("value", startDay);
                start.put("operate", "greaterorequal");
                start.put("field", "day");
                start.put("type", "String");
                rules.put(start);
            }

            if (!TextUtils.isEmpty(endDay)) {
                JSONObject end = new JSONObject();
                end.put("value", endDay);
                end.put("operate", "lessorequal");
                end.put("field", "day");
                end.put("type", "String");
                rules.put(end);
            }

            // The clerk_id rule, typed String, is added only for clerkId above 0.
            if (0<clerkId) {
                JSONObject clerk = new JSONObject();
                clerk.put("value", clerkId);
                clerk.put("operate", "equal");
                clerk.put("field", "clerk_id");
                clerk.put("type", "String");
                rules.put(clerk);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            params.put("filterGroup", filterGroup);

            // single true asks for one object, matching the StatisMemInfo result type.
            params.put("single", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        Observable<ApiResult<StatisMemInfo>> observable = ApiClient.getInstance().getApiService().queryMemberStatistics(body);
        ApiClient.getInstance().subscribe(tag, observable, listener);
    }

    /**
     * 查询可兑换礼品列表
     * @param clerkId 店员id
     * @param activityId 活动id
     * @param storeId 商家id
     * @param mobilePhone 会员手机号
     * @param password 密码
     * @param redeemType 兑换类型
     * @param loginSourceType 端类型
     * @param callback API回调
     * @param tag 标记
     */
    public static void queryExchangeGifts(long clerkId, long activityId, String storeId, String mobilePhone, String password,String redeemType, String loginSourceType,
                                          DisposableObserver<ApiResult<ArrayList<ExchangeGift>>> callback, String tag){
        // clerkId is added only when above 0. The other text fields are optional.
        JSONObject jsonObject = new JSONObject();
        try {
            if(clerkId > 0L) {
                jsonObject.put("clerkId", clerkId);
            }
            // activityId is put without checks, including 0. This body goes to the same service
            // method as queryExchangeGifts(String, int, int, int, int, ...), which sends a
            // different body shape.
            jsonObject.put("activityId", activityId);
            if(!TextUtils.isEmpty(storeId)) {
                jsonObject.put("storeId", storeId);
            }
            if(!TextUtils.isEmpty(mobilePhone)) {
                jsonObject.put("mobilePhone", mobilePhone);
            }
            if (!TextUtils.isEmpty(password)){
                jsonObject.put("password", password);
            }
            if (!TextUtils.isEmpty(redeemType)) {
                jsonObject.put("redeemType", redeemType);
            }
            if (!TextUtils.isEmpty(loginSourceType)) {
                jsonObject.put("loginSourceType", loginSourceType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        Observable<ApiResult<ArrayList<ExchangeGift>>> obj = ApiClient.getInstance().getApiService().queryExchangeGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     * 获取可兑换的礼品信息
     * @param activityId 活动ID
     * @param storeId 店铺ID
     * @param orderMemberId 下单会员ID
     * @param redeemType 兑换类型
     * @param pointSort 积分排序
     * @param callback API回调
     * @param tag 额外的标记
     */
    public static void queryRedeemableGifts(long activityId, String storeId, String orderMemberId, String redeemType, String pointSort,
                                     DisposableObserver<ApiResult<ArrayList<ExchangeGift>>> callback, String tag) {
        // activityId is put without checks; storeId, orderMemberId, redeemType and pointSort are
        // each optional.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("activityId", activityId);
            if(!TextUtils.isEmpty(storeId)) {
                jsonBody.put("storeId", storeId);
            }
            if(!TextUtils.isEmpty(orderMemberId)) {
                jsonBody.put("orderMemberId", orderMemberId);
            }
            if (!TextUtils.isEmpty(redeemType)) {
                jsonBody.put("redeemType", redeemType);
            }
            if (!TextUtils.isEmpty(pointSort)) {
                jsonBody.put("pointSort", pointSort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());

        Observable<ApiResult<ArrayList<ExchangeGift>>> obj = ApiClient.getInstance().getApiService().queryRedeemableGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     * 提交礼品兑换订单
     * @param memType 会员类型
     * @param loginId 下单会员id
     * @param storeId 店铺ID
     * @param refMemberId 被兑换人
     * @param actId 活动ID
     * @param redeemType 兑换类型
     * @param provinceId 省份id
     * @param cityId 城市id
     * @param countyId 县区id
     * @param street 街道地址
     * @param giftInfo 兑换商品信息
     * @param antifakeCode 防伪码
     * @param callback API回调
     * @param tag 额外的标记
     */
    public static void placeExchangeOrder(String memType, long loginId, String storeId, long refMemberId, long actId,String redeemType,
                                          String provinceId, String cityId, String countyId, String street, String receiverName,
                                          String receiverAddr, String receiverPhone,String receiverComments,List<ExchangeGift> giftInfo,
                                          String antifakeCode,
                                          DisposableObserver<ApiResult<ArrayList<ExchangeGiftOrders>>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(memType)) {
                jsonBody.put("memType", memType);
            }
            // orderMemberId (from loginId), refMemberId and actId are put without checks, and
            // channelType is fixed at 1.
            jsonBody.put("orderMemberId", loginId);
            if(!TextUtils.isEmpty(storeId)) {
                jsonBody.put("storeId", storeId);
            }
            jsonBody.put("refMemberId", refMemberId);
            jsonBody.put("actId", actId);
            jsonBody.put("channelType", 1);
            if (!TextUtils.isEmpty(redeemType)) {
                jsonBody.put("redeemType", redeemType);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                jsonBody.put("provinceId", provinceId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                jsonBody.put("cityId", cityId);
            }
            if (!TextUtils.isEmpty(countyId)) {
                jsonBody.put("countyId", countyId);
            }
            if (!TextUtils.isEmpty(street)) {
                jsonBody.put("street", street);
            }
            if (!TextUtils.isEmpty(receiverName)){
                jsonBody.put("receiverName", receiverName);
            }
            if (!TextUtils.isEmpty(receiverAddr)){
                jsonBody.put("receiverAddr", receiverAddr);
            }
            if (!TextUtils.isEmpty(receiverPhone)){
                jsonBody.put("receiverPhone", receiverPhone);
            }
            if (!TextUtils.isEmpty(receiverComments)) {
                jsonBody.put("receiverComments", receiverComments);
            }
            // Each gift becomes one item with quantity 1, holding its prizeId.
            if (giftInfo != null && giftInfo.size() > 0){
                JSONArray orders = new JSONArray();
                for (int a = 0; a < giftInfo.size(); a++){
                    JSONObject order = new JSONObject();
                    order.put("prizeId", giftInfo.get(a).getPrizeId());
                    order.put("quantity", 1);
                    // A non-empty antifakeCode is repeated on every item, so every gift in the
                    // order carries the same code.
                    if (!TextUtils.isEmpty(antifakeCode)){
                        order.put("antifakecode", antifakeCode);
                    }
                    orders.put(order);
                }
                jsonBody.put("orderItems", orders);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());

        Observable<ApiResult<ArrayList<ExchangeGiftOrders>>> obj = ApiClient.getInstance().getApiService().placeExchangeOrder(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     *  请求复购提醒列表
     *
     * @param queryDate 查询日期
     * @param pageNum 页号
     * @param itemCount 每页条数
     * @param callback API回调
     * @param tag 额外的标记
     */
    public static void queryRepurchaseList(String queryDate, int pageNum, int itemCount,
                                           DisposableObserver<ApiResult<RepurchaseList>> callback,
                                           String tag){
        // Same body as getRepurchaseList: queryDate when non-empty, pageNum, and itemCount.
        JSONObject jsonBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(queryDate)) {
                jsonBody.put("queryDate", queryDate);
            }
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", itemCount);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());

        Observable<ApiResult<RepurchaseList>> obj = ApiClient.getInstance().getApiService().queryRepurchaseList(requestBody);
        ApiClient.getInstance().subscribe(tag, obj, callback);
    }

    /**
     * 核销记录
     *
     * @param memberId 会员ID，同时作为店员ID过滤
     * @param pageNum 页号
     * @param pageSize 页的大小
     * @param callback 回调
     * @param tag 标记
     */
    public static void queryClerkVerifyRecords(long memberId, int pageNum, int pageSize,
                                                           DisposableObserver<ApiResult<ArrayList<CancellationAfterVerificationRecord>>> callback, String tag) {
        // memberId is put at the top level when 0 or more.
        JSONObject jsonBody = new JSONObject();
        try {
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }
            jsonBody.put("viewName", "queryClerkVerifyRecord");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // The r.clerk_id rule is added in every call with memberId as its value, even when
            // memberId is -1 and the top-level key was skipped.
            JSONObject rule = new JSONObject();

            rule.put("field", "r.clerk_id");
            rule.put("operate", "equal");
            rule.put("value", memberId);
            rule.put("type", "Int");
            rules.put(rule);

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            jsonBody.put("filterGroup", filterGroup);

            jsonBody.put("totalCount", true);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<CancellationAfterVerificationRecord>>> observable = ApiClient.getInstance().getApiService().queryClerkVerifyRecords(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 根据核销码查询核销信息
     *
     * @param memberId 会员ID
     * @param verifyCode 核销码
     * @param pageNum 页号
     * @param pageSize 页的大小
     * @param callback 回调
     * @param tag 标记
     */
    public static void queryVerifyCodeInfo(long memberId, String verifyCode ,int pageNum, int pageSize,
                                           DisposableObserver<ApiResult<ArrayList<CancellationAfterVerificationInfo>>> callback, String tag) {
        // memberId is put at the top level when 0 or more.
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }

            jsonBody.put("viewName", "queryVerifyCodeInfo");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();
            // The c.ticket_no rule is added in every call; a null verifyCode drops the rule's
            // value key but keeps the rule.
            JSONObject rule = new JSONObject();

            rule.put("field", "c.ticket_no");
            rule.put("operate", "equal");
            rule.put("value", verifyCode);
            rule.put("type", "String");
            rules.put(rule);

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            jsonBody.put("filterGroup", filterGroup);

            jsonBody.put("totalCount", true);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<CancellationAfterVerificationInfo>>> observable = ApiClient.getInstance().getApiService().queryVerifyCodeInfo(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 发送会员核销验证码
     * @param memberPhone   会员手机号
     * @param fwcode        防伪码
     * @param member        店员ID
     * @param callback      回调
     * @param tag           标记
     */
    public static void sendMemberVerificationCode(String memberPhone, String fwcode, long member,
                                                  DisposableObserver<ApiResult<Void>> callback, String tag) {
        // memberPhone is put without checks and fwcode only when non-empty. The long named member
        // is sent as clerkId from 0 up.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberPhone", memberPhone);

            if(!TextUtils.isEmpty(fwcode)){
                jsonBody.put("fwcode", fwcode);
            }
            if(-1L < member){
                jsonBody.put("clerkId", member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<Void>> observable = ApiClient.getInstance().getApiService().sendMemberVerificationCode(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 获取扫码赠礼记录列表
     * @param beginDate         开始日期
     * @param endDate           结束日期
     * @param clerkPhone        扫码人账号
     * @param mobilephone       被赠送人账号
     * @param pageNum           页号
     * @param itemCount         每页条数
     * @param callback          回调
     * @param tag               标记
     */
    public static void queryScanGifts(String beginDate, String endDate, String clerkPhone, String mobilephone,
                                      int pageNum, int itemCount,
                                      DisposableObserver<ApiResult<ArrayList<ScanGift>>> callback, String tag){
        // beginDate and endDate are put without checks, and the member's number goes under the
        // lower-case key mobilephone.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("beginDate", beginDate);
            jsonBody.put("endDate", endDate);

            if(!TextUtils.isEmpty(clerkPhone)) {
                jsonBody.put("clerkPhone", clerkPhone);
            }

            if(!TextUtils.isEmpty(mobilephone)) {
                jsonBody.put("mobilephone", mobilephone);
            }

            jsonBody.put("pageNum", pageNum);
            jsonBody.put("itemCount", itemCount);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<ScanGift>>> observable = ApiClient.getInstance().getApiService().queryScanGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 获取排行榜
     * @param pageNum           页号
     * @param pageSize          页的大小
     * @param queryKey          查询键
     * @param callback          回调
     * @param tag               标记
     */
    public static void querySayRank(int pageNum, int pageSize,String queryKey,
                                      DisposableObserver<ApiResult<BaseResponseWithObject<OpenTalkRankInfo>>> callback, String tag){
        // The base here is UrlConfig.getMktBaseUrl(), not the mini-program base the other say
        // methods use. pageNum, pageSize and queryKey follow by position.
        Observable<ApiResult<BaseResponseWithObject<OpenTalkRankInfo>>> observable =
                ApiClient.getInstance().getApiService().getSayRank(UrlConfig.getMktBaseUrl()+"mkt/say/app/getSayRank",pageNum,pageSize,queryKey);

        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

        /**
     * 查询核销码验证标记
     * @param aType             验证码类型
     * @param callback          回调
     * @param tag               标记
     */
    public static void queryVerifyAuthFlag(String bonusCode, int aType,String imei,
                                           DisposableObserver<ApiResult<VerifyAuthFlag>> callback, String tag){
        // bonusCode, aType and imei go to the service by position as received.
        Observable<ApiResult<VerifyAuthFlag>> observable = ApiClient.getInstance().getApiService().queryVerifyAuthFlag(bonusCode,aType,imei);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Key mapping: tickId becomes takeRecordId, activity becomes redeemLimitId, clerkId becomes
     * memberId (above 0) and orgId becomes storeId.
     */
    public static void submitTakeRecord(String tickId, String activity, long clerkId, String orgId,
                                        DisposableObserver<ApiResult<CommResult>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(tickId)) {
                jsonBody.put("takeRecordId", tickId);
            }
            if(!TextUtils.isEmpty(activity)) {
                jsonBody.put("redeemLimitId", activity);
            }
            if(0L < clerkId) {
                jsonBody.put("memberId", clerkId);
            }
            if(!TextUtils.isEmpty(orgId)) {
                jsonBody.put("storeId", orgId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<CommResult>> observable = ApiClient.getInstance().getApiService().submitTakeRecord(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 使用兑换券使用以及赠送记录
     *
     * @param tickId 领取记录ID
     * @param activity 券ID
     * @param clerkId 店员ID
     * @param orgId 店铺ID
     * @param orgName 店铺名称
     * @param clerkPhone 店员手机号
     * @param clerkName 店员姓名
     * @param antiNo 防伪码
     * @param memberPhone 会员手机号
     * @param callback 回调
     * @param tag 标记
     */
    public static void submitCouponUse(String tickId, String activity, long clerkId, String orgId, String orgName, String clerkPhone,
                                        String clerkName,String antiNo, String memberPhone, DisposableObserver<ApiResult<UseCouponsRecordResult>> callback, String tag){

        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(tickId)) {
                // tickId and activity are parsed with Long.valueOf. This try catches Exception, so
                // a non-numeric tickId stops the build there and the body goes out with none of
                // the later fields.
                jsonBody.put("takeRecordId", Long.valueOf(tickId));
            }

            if(!TextUtils.isEmpty(activity)) {
                jsonBody.put("couponsId", Long.valueOf(activity));
            }

            if(0L < clerkId) {
                jsonBody.put("clerkId", clerkId);
            }

            // channelType is fixed at 1 between the optional ids and the store and clerk details.
            jsonBody.put("channelType",1);

            if(!TextUtils.isEmpty(orgId)) {
                jsonBody.put("storeId", orgId);
            }

            if(!TextUtils.isEmpty(orgName)) {
                jsonBody.put("orgName", orgName);
            }

            if(!TextUtils.isEmpty(clerkPhone)) {
                jsonBody.put("clerkPhone", clerkPhone);
            }

            if(!TextUtils.isEmpty(clerkName)) {
                jsonBody.put("clerkName", clerkName);
            }

            if(!TextUtils.isEmpty(antiNo)) {
                jsonBody.put("antifakecode", antiNo);
            }

            if(!TextUtils.isEmpty(memberPhone)) {
                jsonBody.put("memberPhone", memberPhone);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<UseCouponsRecordResult>> observable = ApiClient.getInstance().getApiService().useCoupons(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

        /**
         * 查询店员会员信息
         * @param auth              店铺ID
         * @param userId            店员ID
         * @param memberId          会员ID
         */
    public static void queryClerkMemberInfo(String auth,long userId,long memberId,
                                            DisposableObserver<ApiResult<Object>> callback, String tag){

        // The argument auth is sent as storeId; userId goes out as clerkId and memberId as
        // memberId, each only when above 0.
        JSONObject jsonBody = new JSONObject();
        try {
            if(!TextUtils.isEmpty(auth)) {
                jsonBody.put("storeId", auth);
            }

            if(0L < userId) {
                jsonBody.put("clerkId", userId);
            }

            if(0L < memberId) {
                jsonBody.put("memberId", memberId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().queryClerkMemberInfo(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * memberId is put when 0 or more, next to the coupon view.
     */
    public static void queryMemberCoupons(long memberId, String beginDate, String endDate, String mobilePhone, int pageNum, int pageSize,
                                       DisposableObserver<ApiResult<ArrayList<MemberBonusItem>>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }

            jsonBody.put("viewName", "jkt_queryCoupons");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            // The begin date gets " 00:00:00" and the end date " 23:59:59" on create_date, so both
            // bounding days are covered in full.
            if(!TextUtils.isEmpty(beginDate)) {
                JSONObject rule = new JSONObject();
                rule.put("value", beginDate + " 00:00:00");
                rule.put("operate", "greaterorequal");
                rule.put("field", "create_date");
                rule.put("type", "String");
                rules.put(rule);
            }

            if(!TextUtils.isEmpty(endDate)) {
                JSONObject rule = new JSONObject();
                rule.put("value", endDate + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "create_date");
                rule.put("type", "String");
                rules.put(rule);
            }

            if(!TextUtils.isEmpty(mobilePhone)) {
                JSONObject rule = new JSONObject();
                rule.put("value", mobilePhone);
                rule.put("operate", "equal");
                rule.put("field", "bm.mobile_phone");
                rule.put("type", "String");
                rules.put(rule);
            }

            filterGroup.put("rules", rules);
            jsonBody.put("filterGroup", filterGroup);

            // Rows are ordered by create_date with rule 1. The filterGroup above carries no
            // operate key.
            JSONArray orders = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("orderKey", "create_date");
            order.put("rule", 1);

            orders.put(order);
            jsonBody.put("orders", orders);
            jsonBody.put("pageNum", pageNum);
            jsonBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<MemberBonusItem>>> observable = ApiClient.getInstance().getApiService().queryMemberCoupons(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);

    }

    /**
     * 增加文章的行为统计
     * @param actId             文章标识
     * @param memberId          会员ID
     * @param clkId             店员ID
     * @param orgId             店铺ID
     * @param callback          回调
     * @param tag               标记
     */
    public static void addArticleBehaviorCount(String actId, String memberId, String clkId, String orgId,
                                               ProgressSubscriber<ApiResult<Void>> callback,  String tag){
        // Takes a ProgressSubscriber rather than a plain DisposableObserver. A fixed "2" is passed
        // between clkId and orgId, and the URL is UrlConfig.getPortalBaseUrl() plus a fixed path.
        Observable<ApiResult<Void>> observable =
                ApiClient.getInstance().getApiService().addArticleBehaviorCount(UrlConfig.getPortalBaseUrl()+"mf/portalv2/api/article-releases/addBehaviorCount",actId,memberId,clkId,"2",orgId);
        ApiClient.getInstance().subscribe(tag,observable,callback);
    }

    /**
     * A NaN or infinite coordinate makes put throw; the catch prints it and the body goes out
     * without the remaining fields. One NearestStoreInfo comes back, not a list.
     */
    public static void queryNearestStore(double longitude, double latitude,DisposableObserver<ApiResult<NearestStoreInfo>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<NearestStoreInfo>> observable = ApiClient.getInstance().getApiService().queryNearestStore(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * clockType, orgId, longitude and latitude are put in that order without checks. A NaN
     * coordinate stops the build at that key.
     */
    public static void submitClockIn(int clockType, String orgId, double longitude, double latitude,
                                     DisposableObserver<ApiResult<Object>> callback, String tag){
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("clockType", clockType);
            jsonBody.put("orgId", orgId);
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().clockIn(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * pageNum and pageSize are sent as page and limit.
     */
    public static void querySignInRecords(int pageNum, int pageSize,
                                         DisposableObserver<ApiResult<AllSignInRecordInfo>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            jsonBody.put("page", pageNum);
            jsonBody.put("limit", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<AllSignInRecordInfo>> observable = ApiClient.getInstance().getApiService().querySignInRecords(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);

    }

    /**
     * memberId is put without checks, and the String couponId goes under couponsId.
     */
    public static void redeemCouponIntegrals(long memberId, String couponId, List<Long> integralIds,
                                               DisposableObserver<ApiResult<Object>> callback, String tag) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberId", memberId);
            jsonBody.put("couponsId", couponId);

            // Integral ids go into the array in list order; a null or empty list leaves the key
            // out.
            if(null != integralIds && 0 < integralIds.size()) {
                JSONArray jsonArray = new JSONArray();
                for(Long item : integralIds){
                    jsonArray.put(item);
                }

                jsonBody.put("integralIds", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().redeemCouponIntegrals(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 赠礼券使用以及赠送记录
     * @param phone 会员手机号
     * @param takeRecordId 领取记录ID
     * @param couponsId 券ID
     * @param clerkId 店员ID
     * @param storeId 店铺ID
     * @param orgName 店铺名称
     * @param clerkPhone 店员手机号
     * @param clerkName 店员姓名
     * @param integralIds 积分ID列表
     * @param prizes 赠送的奖品
     * @param callback 回调
     * @param tag 标记
     */
    public static void sendPrizes(String phone, String takeRecordId, String couponsId, long clerkId, String storeId, String orgName, String clerkPhone,
                       String clerkName, List<Long> integralIds, List<PrizeInfo> prizes, DisposableObserver<ApiResult<Object>> callback, String tag){
        // Every scalar field is put without checks, including clerkId and the fixed channelType 1.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberPhone", phone);
            jsonBody.put("takeRecordId", takeRecordId);
            jsonBody.put("couponsId", couponsId);
            jsonBody.put("clerkId", clerkId);
            jsonBody.put("channelType",1);
            jsonBody.put("storeId", storeId);
            jsonBody.put("orgName", orgName);
            jsonBody.put("clerkPhone", clerkPhone);
            jsonBody.put("clerkName", clerkName);

            if(null != integralIds && 0 < integralIds.size()) {
                JSONArray jsonArray = new JSONArray();
                for(Long item : integralIds){
                    jsonArray.put(item);
                }

                jsonBody.put("integralIds", jsonArray);
            }

            // Each prize becomes an object of prizeId and antifakecode; a null or empty list
            // leaves sendPrizeInfo out.
            if(null != prizes && 0 < prizes.size()) {
                JSONArray jsonArray = new JSONArray();
                for(PrizeInfo item : prizes){
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("prizeId",item.getPrizeId());
                    itemObject.put("antifakecode",item.getAntifakecode());
                    jsonArray.put(itemObject);
                }

                jsonBody.put("sendPrizeInfo", jsonArray);
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().sendPrizes(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * 获取活动全部排行榜信息
     * @param memberId 会员ID
     * @param activityId 活动id
     * @param page 页
     * @param limit 一页数量
     */
    public static void queryDisplayGameRanking(long memberId, int activityId, int page, int limit,
                                               DisposableObserver<ApiResult<ArrayList<DisplayGameAllRankingInfo>>> callback, String tag) {
        // memberId is put when 0 or more. Only an activity_id rule (from 0 up) filters the
        // display_rank_all view.
        JSONObject jsonBody = new JSONObject();
        try {
            // 请求参数
            if(-1L < memberId){
                jsonBody.put("memberId", memberId);
            }

            jsonBody.put("viewName", "display_rank_all");   // 查询视图

            JSONObject filterGroup = new JSONObject();
            JSONArray rules = new JSONArray();

            if(-1 < activityId) {
                JSONObject rule = new JSONObject();
                rule.put("value", activityId);
                rule.put("operate", "equal");
                rule.put("field", "activity_id");
                rule.put("type", "Int");
                rules.put(rule);
            }

            filterGroup.put("rules", rules);
            filterGroup.put("operate", "and");

            jsonBody.put("filterGroup", filterGroup);
            jsonBody.put("pageNum", page);
            jsonBody.put("pageSize", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<DisplayGameAllRankingInfo>>> observable = ApiClient.getInstance().getApiService().queryDisplayGameRanking(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Wraps a string as a text/plain request body, used for the non-file parts of
     * uploadThumbnailImages.
     */
    private static RequestBody plainTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 上传图片并生成缩略图
     *
     * @param imageList 要上传的图片文件
     */
    public static void uploadThumbnailImages(List<File> imageList, String phone, String name, DisposableObserver<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> observer, String tag) {
        // imageList must not be null, since it is iterated directly. Each image becomes one map
        // entry.
        Map<String, RequestBody> bodyMap = new HashMap<>();
        for (File image : imageList) {
            RequestBody file = RequestBody.create(MediaType.parse("application/otcet-stream"), image);
            // The key carries the part name file followed by a filename clause holding the image's
            // name. Two images with the same file name give the same key, so the later one
            // replaces the earlier and only one of them is sent.
            bodyMap.put("file\"; filename=\"" + image.getName(), file);
        }
        // phone and name are added as text/plain parts next to the images.
        bodyMap.put("phone", plainTextBody(phone));
        bodyMap.put("name", plainTextBody(name));

        // This upload goes to a fixed absolute URL instead of the configured root used by the
        // other requests; only the UrlConfig server setting moves it.
        Observable<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> result = ApiClient.getInstance().getApiService()
                .uploadThumbnailImages(UrlConfig.url("https://gl.upload-host.example/azureUpload/microsoftImage/sczx/image/uploadImgThumbnailEx"), bodyMap);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 发布陈列日志
     *
     * @param images 图片地址列表
     * @param minImages 缩略图地址列表
     */
    public static void publishDisplayPost(int diaplayPostActivityId, String content, List<String> images, List<String> minImages, DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // The activity id and content are put without checks.
        JSONObject param = new JSONObject();
        try {
            param.put("displayPictureActivityId", diaplayPostActivityId);
            param.put("content", content);
            // Image and thumbnail address lists are each sent as arrays in list order, and each is
            // left out when null or empty. Nothing here pairs an image with its thumbnail by
            // index.
            if (images != null && images.size() > 0) {
                JSONArray array = new JSONArray();
                for (String image : images) {
                    array.put(image);
                }
                param.put("images", array);
            }

            if (minImages != null && minImages.size() > 0) {
                JSONArray array = new JSONArray();
                for (String image : minImages) {
                    array.put(image);
                }
                param.put("minImages", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().submitDisplayPost(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 终端执行日志列表；
     *
     * @param memberId 用户ID
     * @param queryName 搜索名称
     * @param diaplayPictureActivityId 活动ID
     */
    public static void getDisplayLogList(long memberId, int diaplayPictureActivityId, String queryName, int pageNum, int pageSize,
                                         DisposableObserver<ApiResult<ArrayList<DisplayGameDisplayListItem>>> observer, String tag) {
        // memberId is put at the top level when 0 or more, next to the all-logs view.
        JSONObject param = new JSONObject();
        try {
            if (-1L < memberId) {
                param.put("memberId", memberId);
            }
            param.put("viewName", "display_all_log_list");
            // params carries the activity id and member_id without checks, so -1 still reaches it.
            JSONObject paramObject = new JSONObject();
            paramObject.put("display_picture_activity_id", diaplayPictureActivityId);
            paramObject.put("member_id", memberId);
            param.put("params", paramObject);
            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            // A non-empty queryName adds five like rules, on member name, content, region name,
            // p2name and org name.
            if (!TextUtils.isEmpty(queryName)) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryName);
                rule.put("operate", "like");
                rule.put("field", "bm.member_name");
                rule.put("type", "String");
                ruleArray.put(rule);

                JSONObject rule2 = new JSONObject();
                rule2.put("value", queryName);
                rule2.put("operate", "like");
                rule2.put("field", "bm.content");
                rule2.put("type", "String");
                ruleArray.put(rule2);

                JSONObject rule3 = new JSONObject();
                rule3.put("value", queryName);
                rule3.put("operate", "like");
                rule3.put("field", "o.region_name");
                rule3.put("type", "String");
                ruleArray.put(rule3);

                JSONObject rule4 = new JSONObject();
                rule4.put("value", queryName);
                rule4.put("operate", "like");
                rule4.put("field", "o.p2name");
                rule4.put("type", "String");
                ruleArray.put(rule4);

                JSONObject rule5 = new JSONObject();
                rule5.put("value", queryName);
                rule5.put("operate", "like");
                rule5.put("field", "o.org_name");
                rule5.put("type", "String");
                ruleArray.put(rule5);
            }

            filterGroup.put("rules", ruleArray);
            // The group's operate is or, so a row matching any one of the five fields is enough;
            // with no queryName the rules array is empty.
            filterGroup.put("operate", "or");
            param.put("filterGroup", filterGroup);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<DisplayGameDisplayListItem>>> result = ApiClient.getInstance().getApiService().queryDisplayLogList(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }
    
    /**
     * 删除日志
     * @param postId 日志ID
     */
    public static void deleteById(int postId, DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // Sends the post id under the key id.
        JSONObject param = new JSONObject();
        try {
            param.put("id", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().deleteDisplayPost(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 点赞
     * @param postId 日志ID
     */
    public static void addLikeCount(long memberId, int postId, DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // memberId and the post id (as id) are put without checks.
        JSONObject param = new JSONObject();
        try {
            param.put("memberId", memberId);
            param.put("id", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().addLikeCount(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 弹框消息记录；
     *
     * @param id 弹窗ID
     */
    public static void dismissPopup(long id, DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // Same body as clickPopup and queryPopup(long), channel 0 and popupId, sent to the dismiss
        // service method.
        JSONObject param = new JSONObject();
        try {
            param.put("channel", 0);
            param.put("popupId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().dismissPopup(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 排行榜查询
     * @param viewName 查询视图名
     * @param clerkId 柜员ID，非必填
     */
    public static void queryCommonRanking(String viewName, long memberId, long clerkId, int pageNum, int pageSize,
                                          DisposableObserver<ApiResult<ArrayList<CommonRankingItem>>> observer, String tag) {
        // memberId is put when 0 or more, and the caller supplies the view name.
        JSONObject param = new JSONObject();
        try {
            if (-1L < memberId) {
                param.put("memberId", memberId);
            }

            param.put("viewName", viewName);
            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            // The clerk_id rule, typed string, is added only for clerkId above 0.
            if (0 < clerkId) {
                JSONObject rule2 = new JSONObject();
                rule2.put("value", clerkId);
                rule2.put("operate", "equal");
                rule2.put("field", "clerk_id");
                rule2.put("type", "string");
                ruleArray.put(rule2);
            }

            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<CommonRankingItem>>> result = ApiClient.getInstance().getApiService().queryCommonRanking(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 门店签到活动详情；
     *
     * @param actId         签到活动id
     * @param storeId       门店id
     */
    public static void getSignDetails(int actId, String storeId, DisposableObserver<ApiResult<SignActSignDetails>> observer, String tag) {
        // actId is sent in camel case and storeId under the snake-case key store_id.
        JSONObject param = new JSONObject();
        try {
            param.put("actId", actId);
            param.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<SignActSignDetails>> result = ApiClient.getInstance().getApiService().getSignDetails(requestBody);

        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 会员管理
     * @param queryParams 查询条件
     * @param orderType 排序标记：1，按积分倒序、按等级倒序；2，按最近积分时间倒序；其他不排序
     * @param isQueryTotal 是否查询总数
     * @param pageNum 页码
     * @param pageSize 页大小
     */
    public static void queryMembers(MemberQueryParams queryParams, int orderType, boolean isQueryTotal, int pageNum, int pageSize,
                                    DisposableObserver<ApiResult<ArrayList<MyMemberInfo>>> observer, String tag) {
        // memberId is put when 0 or more, and the view name comes from queryParams, which must not
        // be null.
        JSONObject param = new JSONObject();
        try {
            if (-1L < queryParams.getMemberId()) {
                param.put("memberId", queryParams.getMemberId());
            }
            param.put("viewName", queryParams.getViewName());

            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            // The phone is matched on b.mobile_phone. Dates below get " 00:00:00" and " 23:59:59"
            // on e.last_point_time.
            if (!TextUtils.isEmpty(queryParams.getPhone())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getPhone());
                rule.put("operate", "equal");
                rule.put("field", "b.mobile_phone");
                rule.put("type", "String");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getStartTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getStartTime() + " 00:00:00");
                rule.put("operate", "greaterorequal");
                rule.put("field", "e.last_point_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getEndTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getEndTime() + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "e.last_point_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }

            if (!TextUtils.isEmpty(queryParams.getMinPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMinPoint());
                rule.put("operate", "greaterorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getMaxPoint())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMaxPoint());
                rule.put("operate", "lessorequal");
                rule.put("field", "c.poi_available_value");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }

            // Bounds on the number of point events are compared on e.point_total_times, typed Int.
            if (!TextUtils.isEmpty(queryParams.getMinPointTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMinPointTime());
                rule.put("operate", "greaterorequal");
                rule.put("field", "e.point_total_times");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(queryParams.getMaxPointTime())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getMaxPointTime());
                rule.put("operate", "lessorequal");
                rule.put("field", "e.point_total_times");
                rule.put("type", "Int");
                ruleArray.put(rule);
            }

            if (!TextUtils.isEmpty(queryParams.getStoreId())) {
                JSONObject rule = new JSONObject();
                rule.put("value", queryParams.getStoreId());
                rule.put("operate", "equal");
                rule.put("field", "store_id");
                rule.put("type", "string");
                ruleArray.put(rule);
            }

            // For orderType 1, the order keys are SQL-style expressions that use 0 for missing
            // points and missing levels, so rows without them sort as 0.
            if (1 == orderType) {

                JSONObject orderDetail = new JSONObject();
                orderDetail.put("orderKey", "COALESCE(c.poi_available_value, 0)");
                orderDetail.put("rule", "1");

                JSONObject orderDetail3 = new JSONObject();
                orderDetail3.put("orderKey", "COALESCE(c.member_level_id, 0)");
                orderDetail3.put("rule", "1");

                JSONArray ordersArray = new JSONArray();
                ordersArray.put(orderDetail);
                ordersArray.put(orderDetail3);
                param.put("orders", ordersArray);


            } else if (2 == orderType) {
                // For orderType 2, a single entry orders by e.last_point_time; any other orderType
                // sends no orders key.
                JSONObject orderDetail = new JSONObject();
                orderDetail.put("orderKey", "e.last_point_time");
                orderDetail.put("rule", "1");
                JSONArray ordersArray = new JSONArray();
                ordersArray.put(orderDetail);
                param.put("orders", ordersArray);
            }


            filterGroup.put("rules", ruleArray);
            param.put("filterGroup", filterGroup);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
            // totalCount takes its value from isQueryTotal.
            param.put("totalCount", isQueryTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<MyMemberInfo>>> result = ApiClient.getInstance().getApiService().queryMembers(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }


    /**
     * 获取短信模板
     * @param activity 活动信息
     */
    public static void sendActivitySms(String clerkName, String clerkPhone, MemberActivity activity,
                                       DisposableObserver<ApiResult<SmsTempInfo>> observer, String tag) {
        // activity must not be null, since its menu name, menu path, end time and inner type are
        // read directly.
        JSONObject param = new JSONObject();
        try {
            param.put("clerkName", clerkName);
            param.put("clerkPhone", clerkPhone);
            param.put("actMenuName", activity.getActMenuName());
            param.put("actMenuPath", activity.getActMenuPath());
            param.put("actEndTime", activity.getActEndTime());
            param.put("innerActType", activity.getInnerActType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<SmsTempInfo>> result = ApiClient.getInstance().getApiService().sendActivitySms(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 查询周边门店
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static void queryNewStores(String orgNo, int pageNum, int pageSize, String longitude, String latitude,
                                      DisposableObserver<ApiResult<ArrayList<StoreInfo>>> observer, String tag) {
        // Uses the app store view; orgNo, when given, adds an equality rule on o.org_no.
        JSONObject param = new JSONObject();
        try {
            param.put("viewName", "app_query_store");

            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();

            if (!TextUtils.isEmpty(orgNo)) {
                JSONObject rule = new JSONObject();
                rule.put("value", orgNo);
                rule.put("operate", "equal");
                rule.put("field", "o.org_no");
                rule.put("type", "String");
                ruleArray.put(rule);
            }

            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);

            // params carries onlyNewStore true in every call, and the coordinates are added as
            // strings when non-empty.
            JSONObject params = new JSONObject();
            params.put("onlyNewStore", true);
            if (!TextUtils.isEmpty(longitude)) {
                params.put("longitude", longitude); // 经度
            }
            if (!TextUtils.isEmpty(latitude)) {
                params.put("latitude", latitude); // 纬度
            }
            param.put("params", params);

            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<StoreInfo>>> result = ApiClient.getInstance().getApiService().queryNewStores(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    public static void setMemberOrg(long memberId, String orgId,
                                     DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // memberId and orgId are put without checks.
        JSONObject param = new JSONObject();
        try {
            param.put("memberId", memberId);
            param.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().setMemberOrg(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 获取表头相关活动
     *
     * @param orgNo    用户门店id
     * @param moduleId 模块ID
     */
    public static void getRelatedAdvertising(String clerkPhone, String orgNo, int moduleId,
                                             DisposableObserver<ApiResult<ArrayList<AdvertisingInfo>>> observer, String tag) {
        // The URL is UrlConfig.getMobileRootUrl() plus a fixed path. orgNo, moduleId and
        // clerkPhone are put without checks.
        JSONObject param = new JSONObject();
        try {
            param.put("orgNo", orgNo);
            param.put("moduleId", moduleId);
            param.put("clerkPhone", clerkPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<AdvertisingInfo>>> result = ApiClient.getInstance().getApiService().getRelatedAdvertising(UrlConfig.getMobileRootUrl() + "mf/portalv2/api/article/relatedActivity", requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 查询积分兑换商品
     *
     * @param storeId 门店编码
     * @param startPoint 积分开始位置，小于0时不传
     * @param endPoint 积分结束位置，小于0时不传
     * @param page 页码
     * @param size 每页展示数量
     */
    public static void queryExchangeGifts(String storeId, int startPoint, int endPoint, int page, int size,
                                          DisposableObserver<ApiResult<ArrayList<ExchangeGift>>> observer, String tag) {
        // Calls the same service method as queryExchangeGifts(long, ...) but with a different body
        // shape: page, size and orderBy in place of clerk and member fields.
        JSONObject param = new JSONObject();
        try {
            param.put("activityId", 1); // 固定写1
            param.put("prizeGroupId", 1); // 固定写1
            param.put("channelType", 1); // 固定写1
            param.put("storeId", storeId);
            // Both point bounds use 0 <= value, so 0 is a valid bound.
            if (0 <= startPoint) {
                param.put("startPoint", startPoint);
            }
            if (0 <= endPoint) {
                param.put("endPoint", endPoint);
            }
            param.put("page", page);
            param.put("size", size);
            // orderBy is a fixed sort text sent as is.
            param.put("orderBy", "s.prize_used desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<ExchangeGift>>> result = ApiClient.getInstance().getApiService().queryExchangeGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 提交收件人地址
     *
     * @param awardRecordId 中奖记录id
     * @param provinceId  收件人地址ID(省份)
     * @param cityId 收件人地址ID(城市)
     * @param countyId 收件人地址ID(区县)
     * @param street 收件人地址(街道)
     * @param receiverName 收件人姓名
     * @param receiverPhone 收件人电话
     */
    public static void submitAwardAddress(String awardRecordId, String provinceId, String cityId, String countyId, String street, String receiverName, String receiverPhone,
                                          DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // The four ids are parsed to numbers. Only JSONException is caught, so a null or
        // non-numeric value throws NumberFormatException out of this method before any request is
        // built.
        JSONObject param = new JSONObject();
        try {
            param.put("awardRecordId", Long.valueOf(awardRecordId));
            param.put("provinceId", Integer.valueOf(provinceId));
            param.put("cityId", Integer.valueOf(cityId));
            param.put("countyId", Integer.valueOf(countyId));
            param.put("street", street);
            param.put("receiverName", receiverName);
            param.put("receiverPhone", receiverPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().submitAwardAddress(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 活动奖励明细
     *
     * @param memberId 用户ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public static void queryActPrizeDetails(long memberId, String startTime, String endTime,
                                            DisposableObserver<ApiResult<ArrayList<MemberActDetailCondition>>> observer, String tag) {
        // memberId is put when 0 or more. Only the end date gets " 23:59:59" appended.
        JSONObject param = new JSONObject();
        try {
            if (-1L < memberId) {
                param.put("memberId", memberId);
            }
            param.put("viewName", "app_dw_act_prize_detail_query_condition");

            JSONObject filterGroup = new JSONObject();
            JSONArray ruleArray = new JSONArray();
            if (!TextUtils.isEmpty(startTime)) {
                JSONObject rule = new JSONObject();
                rule.put("value", startTime);
                rule.put("operate", "greaterorequal");
                rule.put("field", "e.create_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }
            if (!TextUtils.isEmpty(endTime)) {
                JSONObject rule = new JSONObject();
                rule.put("value", endTime + " 23:59:59");
                rule.put("operate", "lessorequal");
                rule.put("field", "e.create_time");
                rule.put("type", "String");
                ruleArray.put(rule);
            }

            filterGroup.put("rules", ruleArray);
            filterGroup.put("operate", "and");
            param.put("filterGroup", filterGroup);

            JSONObject orderDetail = new JSONObject();
            orderDetail.put("orderKey", "e.create_time");
            orderDetail.put("rule", "2");
            JSONArray ordersArray = new JSONArray();
            ordersArray.put(orderDetail);
            param.put("orders", ordersArray);

            // Fixed paging, page 1 with size 999, fetches the condition rows in one call with no
            // caller control.
            param.put("pageNum", 1);
            param.put("pageSize", 999);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<ArrayList<MemberActDetailCondition>>> result = ApiClient.getInstance().getApiService().queryActPrizeDetails(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 收货地址提交
     *
     * @param detailId 明细id
     * @param addressFields 依次为：姓名、电话、省、市、区、收货地址、验证码
     */
    public static void submitAddressDetail(long detailId, ArrayList<String> addressFields,
                                           DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // addressFields must hold at least seven entries, in the order the javadoc gives. Fewer
        // throws IndexOutOfBoundsException out of the method, since only JSONException is caught.
        JSONObject param = new JSONObject();
        try {
            param.put("detailId", detailId);

            // Index 5 is sent as receiverSimpleAddress and index 6 as validateCode. The URL comes
            // whole from UrlConfig.getReceiverInfoUrl().
            param.put("name", addressFields.get(0));
            param.put("phone", addressFields.get(1));
            param.put("provinceId", addressFields.get(2));
            param.put("cityId", addressFields.get(3));
            param.put("countyId", addressFields.get(4));
            param.put("receiverSimpleAddress", addressFields.get(5));
            param.put("validateCode", addressFields.get(6));
            param.put("application", "YYGJ_APP");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().submitAddressDetail(UrlConfig.getReceiverInfoUrl(), requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * 查询优惠券状态
     * @param antifakeCode 防伪码
     * @param memberId 会员ID
     */
    public static void queryCouponStatus(String antifakeCode, long memberId, DisposableObserver<ApiResult<MatchRuleByFwInfo>> observer, String tag) {
        // groupCode is fixed. antifakeCode is optional, and memberId is added only when above 0.
        JSONObject param = new JSONObject();
        try {
            param.put("groupCode", "sys_coupon_status");
            if (!TextUtils.isEmpty(antifakeCode)) {
                param.put("antifakeCode", antifakeCode);
            }
            if (0 < memberId) {
                param.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<MatchRuleByFwInfo>> result = ApiClient.getInstance().getApiService().queryCouponStatus(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }


    /**
     * Tells the server the popup was clicked (the counterpart of dismissPopup).
     */
    public static void clickPopup(long id, DisposableObserver<ApiResult<BaseResponse>> observer, String tag) {
        // Same body as dismissPopup, sent to the click service method.
        JSONObject param = new JSONObject();
        try {
            param.put("channel", 0);
            param.put("popupId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        Observable<ApiResult<BaseResponse>> result = ApiClient.getInstance().getApiService().clickPopup(requestBody);
        ApiClient.getInstance().subscribe(tag, result, observer);
    }

    /**
     * Records that the user agreed to the protocol named name (submitProtocolLog reads the record).
     */
    public static void updateProtocolLog(long userId, String name, DisposableObserver<ApiResult<Object>> callback, String tag) {
        // Same body as submitProtocolLog: userId above 0, name, and the fixed apply label.
        JSONObject jsonObject = new JSONObject();
        try {
            if (userId > 0)
                jsonObject.put("userId", userId);
            jsonObject.put("name", name);
            jsonObject.put("apply", "YYGJ_APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().updateProtocolLog(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Sends the member (consumer) a password by SMS.
     */
    public static void sendConsumerPwd(String phone, DisposableObserver<ApiResult<Object>> callback, String tag) {
        // The phone is put without checks; a null phone gives {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().sendConsumerPwd(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Passes the address id to the service directly, without building a body.
     */
    public static void deleteDeliveryAddress(String deliveryAddressId, DisposableObserver<ApiResult<Object>> callback, String tag) {
        Observable<ApiResult<Object>> observable = ApiClient.getInstance().getApiService().deleteDeliveryAddress(deliveryAddressId);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * Disables the clerk's account.
     */
    public static void setEmployeeStateStop(long memberId, DisposableObserver<ApiResult<Object>> callback, String tag) {
        // The body comes from memberIdBody, shared with setEmployeeStateNormal.
        ApiClient.getInstance().subscribe(tag, ApiClient.getInstance().getApiService().setEmployeeStateStop(memberIdBody(memberId)), callback);
    }

    /**
     * Enables the clerk's account again.
     */
    public static void setEmployeeStateNormal(long memberId, DisposableObserver<ApiResult<Object>> callback, String tag) {
        // Same memberIdBody as setEmployeeStateStop; only the service method differs.
        ApiClient.getInstance().subscribe(tag, ApiClient.getInstance().getApiService().setEmployeeStateNormal(memberIdBody(memberId)), callback);
    }

    /**
     * memberId is put without a range check and wrapped as a UTF-8 JSON request body.
     */
    private static RequestBody memberIdBody(long memberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

    /**
     * Checks the anti-fake code of the product a member redeems the gift with.
     */
    public static void verifyGiftAntifakecode(long giftId, String memberPhone, String antifakecode, DisposableObserver<ApiResult<CommResult>> callback, String tag) {
        // giftId, memberPhone and antifakecode are put without checks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("giftId", giftId);
            jsonObject.put("memberPhone", memberPhone);
            jsonObject.put("antifakecode", antifakecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<CommResult>> observable = ApiClient.getInstance().getApiService().verifyGiftAntifakecode(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /**
     * The stores under the org whose name or number contains keyword.
     */
    public static void findOrganizationLikeNameOrNo(String orgId, String keyword, int pageNum, int pageSize,
                                                    DisposableObserver<? extends ApiResult<ArrayList<StoreInfo>>> callback, String tag) {
        // orgId, keyword and the paging values are put without checks; a null keyword drops its
        // key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("keyword", keyword);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<StoreInfo>>> observable = ApiClient.getInstance().getApiService().findOrganizationLikeNameOrNo(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /** 汤币商品: the goods whose name contains keyword, by points from the lowest when pointSort is set. */
    public static void queryTombiGoods(String keyword, boolean pointSort, int pageNum, String pageSize,
                                       DisposableObserver<ApiResult<ArrayList<TombiExchangeCar>>> callback, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyword", keyword);
            // pointSort is sent as the number 1 or 0, not as a JSON boolean. pageSize is a String
            // parameter and goes out as text, while pageNum is a number.
            jsonObject.put("pointSort", pointSort ? 1 : 0);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<ArrayList<TombiExchangeCar>>> observable = ApiClient.getInstance().getApiService().queryTombiGoods(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /** 汤币兑换订单: the car's goods (ordersJson, a CodeList) for the clerk's coins, sent to the receiver. */
    public static void submitTombiOrder(long memberId, String consignee, String phone, String address, String ordersJson,
                                        DisposableObserver<ApiResult<BaseResponse>> callback, String tag) {
        // memberId, consignee, phone and address are put without checks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("consignee", consignee);
            jsonObject.put("phone", phone);
            jsonObject.put("address", address);
            // ordersJson is parsed and nested under orders as an object. Text that does not parse
            // as a JSON object throws JSONException, which is printed, and the body goes out with
            // only the four fields put before it.
            jsonObject.put("orders", new JSONObject(ordersJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<BaseResponse>> observable = ApiClient.getInstance().getApiService().submitTombiOrder(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /** 汤币收支明细: the clerk's coin credits and spendings, newest first; the rows come back under items. */
    public static void queryTombiPaymentDetails(long memberId, int pageNum, int pageSize,
                                                DisposableObserver<ApiResult<DetailGroup>> callback, String tag) {
        // memberId and the paging values are put without checks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ApiResult<DetailGroup>> observable = ApiClient.getInstance().getApiService().queryTombiPaymentDetails(body);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }

    /** 扫码赠礼记录 of one anti-fake code (the gift list's request, by securityCode). */
    public static void queryScanGift(String securityCode, DisposableObserver<ApiResult<ArrayList<ScanGift>>> callback, String tag) {
        // Sends only securityCode to the same service method as queryScanGifts, so the reply uses
        // the ScanGift list shape.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("securityCode", securityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        Observable<ApiResult<ArrayList<ScanGift>>> observable = ApiClient.getInstance().getApiService().queryScanGifts(requestBody);
        ApiClient.getInstance().subscribe(tag, observable, callback);
    }
}
