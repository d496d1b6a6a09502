/*
 * Declares, for Retrofit, one HTTP request per method, each returning an RxJava Observable of
 * ApiResult around the type the reply body is read into. Methods with a constant path resolve it
 * against the base address of the Retrofit instance that builds this interface. Methods taking an
 * @Url parameter get their whole address from the caller. Arguments go out either as query
 * parameters, named by the @Query key rather than by the Java parameter, or as a prebuilt request
 * body sent as given. Several methods post to the same commonQueryWithPower path and differ only
 * in the body sent and the type the reply is read into.
 */
package com.belrozo.memberapp.api;

import com.belrozo.memberapp.domian.DetailGroup;
import com.belrozo.memberapp.domian.OrderGroup;
import com.belrozo.memberapp.domian.RecordGroup;
import com.belrozo.memberapp.domian.StoreSearchItem;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.domian.UserDetail;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpContactNum;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.AllSignInRecordInfo;
import com.belrozo.memberapp.net.domian.AntifakecodeInfo;
import com.belrozo.memberapp.net.domian.AppVersion;
import com.belrozo.memberapp.net.domian.AwardRecord;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.CallRecord;
import com.belrozo.memberapp.net.domian.CallRecordDate;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationInfo;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationRecord;
import com.belrozo.memberapp.net.domian.CareDetail;
import com.belrozo.memberapp.net.domian.ChainStoreInfo;
import com.belrozo.memberapp.net.domian.CheckAntifakeCodeInfo;
import com.belrozo.memberapp.net.domian.ClerkInfo;
import com.belrozo.memberapp.net.domian.ClerkTaskInfo;
import com.belrozo.memberapp.net.domian.ClerkTbStatusInfo;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.CollegeAdBody;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.CommonRankingItem;
import com.belrozo.memberapp.net.domian.CommonScanRule;
import com.belrozo.memberapp.net.domian.Consumer;
import com.belrozo.memberapp.net.domian.CouponWithGiftInfo;
import com.belrozo.memberapp.net.domian.DailyLotteryInfo;
import com.belrozo.memberapp.net.domian.DailyTaskInfo;
import com.belrozo.memberapp.net.domian.DisplayGameActListInfo;
import com.belrozo.memberapp.net.domian.DisplayGameAllRankingInfo;
import com.belrozo.memberapp.net.domian.DisplayGameDisplayListItem;
import com.belrozo.memberapp.net.domian.DisplayGameMyScoreListInfo;
import com.belrozo.memberapp.net.domian.DisplayGameScoreDetailsInfo;
import com.belrozo.memberapp.net.domian.DisplayGameUploadCountInfo;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.ExchangeGiftOrders;
import com.belrozo.memberapp.net.domian.ExchangeRecord;
import com.belrozo.memberapp.net.domian.ExperienceDetail;
import com.belrozo.memberapp.net.domian.FeedBackAdvice;
import com.belrozo.memberapp.net.domian.FeedBackClassification;
import com.belrozo.memberapp.net.domian.FindChanceInfo;
import com.belrozo.memberapp.net.domian.GiveBackProductItem;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.net.domian.IntegralActItem;
import com.belrozo.memberapp.net.domian.IntegralDetail;
import com.belrozo.memberapp.net.domian.IntegralRecord;
import com.belrozo.memberapp.net.domian.InteractionAdvertisingInfo;
import com.belrozo.memberapp.net.domian.InviteMatter;
import com.belrozo.memberapp.net.domian.JumpLinkInfo;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.net.domian.LiveListInfo;
import com.belrozo.memberapp.net.domian.LiveStatisticsInfo;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.net.domian.LocalRedeemOrder;
import com.belrozo.memberapp.net.domian.MatchRuleByFwInfo;
import com.belrozo.memberapp.net.domian.MemberActDetail;
import com.belrozo.memberapp.net.domian.MemberActDetailCondition;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.MemberBonusItem;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.MemberTagInfo;
import com.belrozo.memberapp.net.domian.MsgInfo;
import com.belrozo.memberapp.net.domian.MyClientGroupInfo;
import com.belrozo.memberapp.net.domian.MyMedalInfo;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.NearestStoreInfo;
import com.belrozo.memberapp.net.domian.OpenTalkAct;
import com.belrozo.memberapp.net.domian.OpenTalkFederationToken;
import com.belrozo.memberapp.net.domian.OpenTalkItem;
import com.belrozo.memberapp.net.domian.OpenTalkRankInfo;
import com.belrozo.memberapp.net.domian.PopupInfo;
import com.belrozo.memberapp.net.domian.PopupsInfo;
import com.belrozo.memberapp.net.domian.PosterImgs;
import com.belrozo.memberapp.net.domian.PosterUrl;
import com.belrozo.memberapp.net.domian.PrizeInfo;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.net.domian.ProductTypeListItem;
import com.belrozo.memberapp.net.domian.ProtocolLogResult;
import com.belrozo.memberapp.net.domian.QRCodeAct;
import com.belrozo.memberapp.net.domian.ReBuyDetailsInfo;
import com.belrozo.memberapp.net.domian.ReBuyMemberInfo;
import com.belrozo.memberapp.net.domian.ReceiveInfo;
import com.belrozo.memberapp.net.domian.RedPackageInfo;
import com.belrozo.memberapp.net.domian.RedPackageNewInfo;
import com.belrozo.memberapp.net.domian.RegionInfo;
import com.belrozo.memberapp.net.domian.RepurchaseList;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.net.domian.ScanGift;
import com.belrozo.memberapp.net.domian.ScanPointTips;
import com.belrozo.memberapp.net.domian.SecurityCodeIntegral;
import com.belrozo.memberapp.net.domian.ServiceStarInfo;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.net.domian.ServiceStarRule;
import com.belrozo.memberapp.net.domian.ServiceStarYearlyRankInfo;
import com.belrozo.memberapp.net.domian.ShowBtnInfo;
import com.belrozo.memberapp.net.domian.SignActInfo;
import com.belrozo.memberapp.net.domian.SignActSignDetails;
import com.belrozo.memberapp.net.domian.SignActSignResult;
import com.belrozo.memberapp.net.domian.SignInfo;
import com.belrozo.memberapp.net.domian.SmsTempInfo;
import com.belrozo.memberapp.net.domian.StatisMemInfo;
import com.belrozo.memberapp.net.domian.StoreAccountDetailsListItem;
import com.belrozo.memberapp.net.domian.StoreActivityResult;
import com.belrozo.memberapp.net.domian.StoreAvailableAmountBody;
import com.belrozo.memberapp.net.domian.StoreBody;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.net.domian.TaskTypeInfo;
import com.belrozo.memberapp.net.domian.TodaySignInRecordInfo;
import com.belrozo.memberapp.net.domian.TodayTbInfo;
import com.belrozo.memberapp.net.domian.UploadResult;
import com.belrozo.memberapp.net.domian.UploadWithThumbnailResult;
import com.belrozo.memberapp.net.domian.UsableCouponData2;
import com.belrozo.memberapp.net.domian.UsableCouponData;
import com.belrozo.memberapp.net.domian.UseCouponsRecordResult;
import com.belrozo.memberapp.net.domian.UserPermissonBody;
import com.belrozo.memberapp.net.domian.VerifyAuthFlag;
import com.belrozo.memberapp.net.domian.WaitClaimMember;

import app.typed.ApiResult;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The service methods ApiRequests calls, under the names it calls them by. Where MemberApiService
 * declared the same request under another name, that declaration was moved here and renamed;
 * MemberApiService extends this interface with the rest.
 */
public interface ApiService {

    /**
     * The caller supplies the full address, and every value travels in the query string of a POST
     * with no body. pageNo and pageSize are ints, so they are always sent, even as 0.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<StoreAccountDetailsListItem>>> getStoreAccruePoints(
            @Url String url,
            @Query("orgId") String orgId,
            @Query("storeCode") String storeCode,
            @Query("cardId") String cardId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * The access token goes into the query string, so it becomes part of the requested address.
     * The organization key here is org, not orgId.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<MemberAddress>>> getVipPostAddressList(
            @Url String url,
            @Query("accessToken") String accessToken,
            @Query("org") String org,
            @Query("vipId") String vipId);

    /**
     * Shares its name with the constant-path getStoreInfo further down. Java picks this overload
     * for three String arguments, and it reads a BaseResponseWithObject wrapper rather than a bare
     * StoreInfo.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<StoreBody>>> getStoreInfo(
            @Url String url,
            @Query("orgId") String orgId,
            @Query("storeKey") String storeKey);

    /**
     * Looks the store up by couponCode but reads the same StoreBody wrapper as getStoreInfo does
     * with a storeKey.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<StoreBody>>> getStoreRedeemInfo(
            @Url String url,
            @Query("orgId") String orgId,
            @Query("couponCode") String couponCode);

    /**
     * The caller builds the body; this declaration sets only the path and that the reply is read
     * as an Account.
     */
    @POST("scrmv2/auth/employee/loginByPhonePwd")
    Observable<ApiResult<Account>> loginByPassword(
            @Body RequestBody body);

    /**
     * The argument goes out under the productId key.
     */
    @GET("scrmv2/product/findProductByProductId")
    Observable<ApiResult<Product>> getProductByCode(
            @Query("productId") String productId);

    /**
     * Same reply type as loginByPassword; only the path and the body the caller builds differ.
     */
    @POST("scrmv2/auth/employee/loginByPhoneValidateCode")
    Observable<ApiResult<Account>> loginByValidateCode(
            @Body RequestBody body);

    /**
     * Names the draw by drawId in the query. The payload is typed as Object, so callers get no
     * field access without a cast.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<Object>>> updateDraw(
            @Url String url,
            @Query("orgId") String orgId,
            @Query("drawId") String drawId);

    /**
     * memberId is a long here and always sent; queryMyMemberInfo, which reads the same
     * MyMemberInfo, takes it as a String among other keys.
     */
    @GET("scrmv2/consumer/getConsumerBehaviorByMemberId")
    Observable<ApiResult<MyMemberInfo>> getMyMemberInfo(
            @Query("memberId") long memberId);

    /**
     * A GET whose token travels in the query string of the address the caller supplies.
     */
    @GET
    Observable<ApiResult<UserDetail>> getUserDetail(
            @Url String url,
            @Query("accessToken") String accessToken);

    /**
     * Sends only orgId, with no draw id, unlike updateDraw.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<Object>>> submitDrawings(
            @Url String url,
            @Query("orgId") String orgId);

    /**
     * The caller's body decides which address becomes the default; the reply is read as Object.
     */
    @POST("scrmv2/deliveryaddress/setDefault")
    Observable<ApiResult<Object>> setDefaultDeliveryAddress(
            @Body RequestBody body);

    /**
     * A POST with no body: memberId (a long, always sent) and orgId both go in the query string.
     */
    @POST("scrmv2/yygj/learningcircle/signIn")
    Observable<ApiResult<SignInfo>> getSignInfo(
            @Query("memberId") long memberId,
            @Query("orgId") String orgId);

    /**
     * Unlike getProductByCode, this takes its address from the caller and sends barcode plus
     * channel.
     */
    @GET
    Observable<ApiResult<Product>> getProductByScanCode(
            @Url String url,
            @Query("barcode") String barcode,
            @Query("channel") String channel);

    /**
     * Posts the caller's body and reads RedPackageInfo; takeRedPackage reads RedPackageNewInfo
     * from a different path.
     */
    @POST("scrmv2/liteactivity/ymyhb/getRedPackageData")
    Observable<ApiResult<RedPackageInfo>> receiveSignRedPackage(
            @Body RequestBody queryParams);

    /**
     * Takes nothing but the address, and the payload is a plain String.
     */
    @GET
    Observable<ApiResult<BaseResponseWithObject<String>>> getSayRule(
            @Url String url);

    /**
     * Reads a StoreAvailableAmountBody inside the wrapper, keyed only by orgId.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<StoreAvailableAmountBody>>> checkDraw(
            @Url String url,
            @Query("orgId") String orgId);

    /**
     * All ids travel in the single memberIds string, joined however the caller chooses.
     */
    @GET("scrmv2/coupons/queryCouponsCountByMemberIds")
    Observable<ApiResult<UsableCouponData2>> queryCouponsCountByMemberIds(
            @Query("memberIds") String memberIds);

    @POST
    Observable<ApiResult<BaseResponseWithList<ProductTypeListItem>>> getProductLineList(
            @Url String url,
            @Query("orgId") String orgId);

    /**
     * This and the next two reward calls each post a caller-built body and read the reply as
     * Object, which leaves its shape to the caller.
     */
    @POST("scrmv2/yygj/service/getStoreRewards")
    Observable<ApiResult<Object>> getStoreRewards(@Body RequestBody body);

    @POST("scrmv2/yygj/service/updateRewardStatus")
    Observable<ApiResult<Object>> updateRewardStatus(@Body RequestBody body);

    @POST("scrmv2/yygj/service/cancelReward")
    Observable<ApiResult<Object>> cancelReward(@Body RequestBody body);

    /**
     * Of the eleven query values, nine are Strings, and each is left out of the query when null,
     * so a filter can be skipped by passing null. page and limit are ints and always sent.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<StoreExchangeCar>>> queryGiftList(
            @Url String url,
            @Query("orgId") String orgId,
            @Query("storeCode") String storeCode,
            @Query("giftId") String giftId,
            @Query("giftName") String giftName,
            @Query("code") String code,
            @Query("dateBegin") String dateBegin,
            @Query("dateEnd") String dateEnd,
            @Query("status") String status,
            @Query("type") String type,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * Reads a bare ArrayList of StoreInfo rather than a wrapper; getNearestStores reads
     * NearestStoreInfo from an attendance path instead.
     */
    @POST("scrmv2/yygj/service/getNearestStoreList")
    Observable<ApiResult<ArrayList<StoreInfo>>> getNearestStoreList(@Body RequestBody body);

    /**
     * Uses the same filter keys as queryGiftList, but with org in place of orgId, and without
     * paging, giftId, giftName, status or type.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<GiveBackProductItem>>> findGiftList(
            @Url String url,
            @Query("org") String org,
            @Query("storeCode") String storeCode,
            @Query("code") String code,
            @Query("dateBegin") String dateBegin,
            @Query("dateEnd") String dateEnd);

    /**
     * Reads a CommResult, the reply type shared with receiveGift, submitVerifyResult and
     * submitTakeRecord.
     */
    @POST("scrmv2/auth/employee/register")
    Observable<ApiResult<CommResult>> register(
            @Body RequestBody body);

    /**
     * The reply is read as a Consumer, not as a bare status.
     */
    @POST("scrmv2/yygj/service/updatePassword")
    Observable<ApiResult<Consumer>> updatePassword(@Body RequestBody body);

    @POST("scrmv2/redeemactivity/findStoreActivityByOrgAndChannelType")
    Observable<ApiResult<StoreActivityResult>> getPresaleInfo(
            @Body RequestBody body);

    /**
     * A GET by article id that reads PosterImgs, whereas getPosterUrl posts a body to a poster
     * path.
     */
    @GET("scrmv2/yygj/service/queryArticleById")
    Observable<ApiResult<PosterImgs>> getPosterList(
            @Query("id") String id);

    /**
     * Only the address is given, and the token comes back inside BaseResponseWithObject.
     */
    @GET
    Observable<ApiResult<BaseResponseWithObject<OpenTalkFederationToken>>> getFederationToken(
            @Url String url);

    @POST("scrmv2/yygj/service/hasActivity")
    Observable<ApiResult<QRCodeAct>> createQRCode(
            @Body RequestBody body);

    /**
     * Combines an address the caller supplies with a body the caller builds.
     */
    @POST
    Observable<ApiResult<LiveListInfo>> searchLiveInfo(
            @Url String url,
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/getRuleText")
    Observable<ApiResult<ServiceStarRule>> getServiceStarRule(
            @Body RequestBody body);

    /**
     * Keyed by orgNo rather than orgId.
     */
    @GET("scrmv2/yygj/service/showbutton")
    Observable<ApiResult<ShowBtnInfo>> getShowBtnInfo(
            @Query("orgNo") String orgNo);

    /**
     * The first of several methods on the commonQueryWithPower path. The body selects the query,
     * and the declared type decides how the reply is read, here as a list of TodayTbInfo.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<TodayTbInfo>>> getTodayTbInfo(
            @Body RequestBody body);

    /**
     * Declared with the raw BaseResponseWithObject, so its payload has no static type. memberId is
     * a long sent in the query string.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject>> tenantRegister(
            @Url String url,
            @Query("memberId") long memberId);

    @POST("scrmv2/yygj/service/updateSupermarketManagerPermission")
    Observable<ApiResult<Object>> updateSupermarketManagerPermission(@Body RequestBody body);

    /**
     * Names StoreSearchItem by its full class name, the same class the import brings in. orgVal,
     * searchVal and longitude are Strings, left out when null, while pageNo, itemSize and distance
     * are ints and always sent.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<com.belrozo.memberapp.domian.StoreSearchItem>>> searchStore(
            @Url String url,
            @Query("orgVal") String orgVal,
            @Query("searchVal") String searchVal,
            @Query("pageNo") int pageNo,
            @Query("longitude") String longitude,
            @Query("itemSize") int itemSize,
            @Query("distance") int distance);

    /**
     * Takes no arguments. The getAccount overload further down takes a memberId and a flag and
     * uses a different path.
     */
    @GET("scrmv2/yygj/service/getAccount")
    Observable<ApiResult<Account>> getAccount();

    /**
     * Another commonQueryWithPower call, with the reply read as a list of CommonScanRule.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<CommonScanRule>>> getCommonScanRules(
            @Body RequestBody body);

    @POST("scrmv2/coupons/getCouponsSendEntityInfo")
    Observable<ApiResult<CouponWithGiftInfo>> getCouponWithGift(
            @Body RequestBody body);

    /**
     * Posts a body, whereas searchLearningModules reads the same LearningTab list by GET from an
     * address the caller supplies.
     */
    @POST("scrmv2/yygj/service/listModuleByType")
    Observable<ApiResult<ArrayList<LearningTab>>> getLearningTabs(
            @Body RequestBody body);

    @GET("scrmv2/yygj/service/getTaskTypes")
    Observable<ApiResult<ArrayList<TaskTypeInfo>>> getTaskTypes();

    /**
     * Every value, including the address and phone, goes in the query string of a POST, so each
     * one appears URL-encoded in the request address and is left out when null.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<Object>>> storePointsRedeem(
            @Url String url,
            @Query("memberId") String memberId,
            @Query("pointsRedeemId") String pointsRedeemId,
            @Query("address") String address,
            @Query("area") String area,
            @Query("cellphone") String cellphone);

    /**
     * Overloaded. This version posts a body and reads CallRecordDate items, while the
     * getCallRecords taking a long memberId reads CallRecord items by GET.
     */
    @POST("scrmv2/yygj/service/listContacted")
    Observable<ApiResult<ArrayList<CallRecordDate>>> getCallRecords(
            @Body RequestBody body);

    /**
     * Keyed only by systemId.
     */
    @GET("scrmv2/auth/permission/getUserFunctionPermissions")
    Observable<ApiResult<UserPermissonBody>> getUserPermission(
            @Query("systemId") String systemId);

    @GET("scrmv2/yygj/mySpace/getVersion")
    Observable<ApiResult<AppVersion>> getAppVersion(
            @Query("terminal") String terminal);

    /**
     * Takes no arguments and reads MyMedalInfo; getMyMedalInfo reads the same type by posting a
     * body to another path.
     */
    @GET("scrmv2/yygj/service/getMyMedal")
    Observable<ApiResult<MyMedalInfo>> getMyMedal();

    /**
     * Reads the created record back as an Account.
     */
    @POST("scrmv2/yygj/service/createMember")
    Observable<ApiResult<Account>> createMember(@Body RequestBody body);

    /**
     * getAccurateTouchUpMembersByDate reads the same element type from a different path.
     */
    @POST("scrmv2/yygj/service/jzcd")
    Observable<ApiResult<ArrayList<AccurateTouchUpMember>>> getAccurateTouchUpMembers(
            @Body RequestBody body);

    /**
     * Reads a list for one barcode, where getProductByScanCode reads a single Product.
     */
    @GET("scrmv2/product/findProductListByBarcode")
    Observable<ApiResult<ArrayList<Product>>> getProducts(
            @Query("barcode") String barcode);

    /**
     * Takes no arguments; getSmsTemplatesByType filters by an int templateId on a separate path.
     */
    @GET("scrmv2/yygj/service/getSmsTemplates")
    Observable<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> getSmsTemplates();

    /**
     * Another commonQueryWithPower call, read as ReBuyMemberInfo items; getReBuyDetails shares the
     * path and reads ReBuyDetailsInfo.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<ReBuyMemberInfo>>> getReBuyMembers(
            @Body RequestBody body);

    @GET("scrmv2/yygj/service/getTodaySignInRecord")
    Observable<ApiResult<TodaySignInRecordInfo>> getTodaySignInRecord();

    /**
     * Looks coupons up by phone, whereas queryCouponsCountByMemberIds works from member ids and
     * reads UsableCouponData2.
     */
    @GET("scrmv2/coupons/queryUsableCoupons")
    Observable<ApiResult<UsableCouponData>> getUsableCoupons(
            @Query("phone") String phone);

    @POST("scrmv2/yygj/service/sendPhoneCode")
    Observable<ApiResult<Object>> sendPhoneCode(@Body RequestBody body);

    /**
     * Overloaded. This GET takes a long memberId and reads a bare list, while the POST overload
     * further down takes a body and reads a BaseResponseWithList.
     */
    @GET("scrmv2/yygj/service/getMemberActivities")
    Observable<ApiResult<ArrayList<MemberActivity>>> getMemberActivities(@Query("memberId") long memberId);

    @GET
    Observable<ApiResult<CollegeAdBody>> getCollegeAd(
            @Url String url);

    @POST("scrmv2/yygj/service/queryProtocolLog")
    Observable<ApiResult<ProtocolLogResult>> saveProtocolLog(
            @Body RequestBody body);

    /**
     * orderId is a long, so it is always sent.
     */
    @GET("scrmv2/awardactivity/getLotteryOrderById")
    Observable<ApiResult<MemberOrder>> getMemberOrder(
            @Query("orderId") long orderId);

    /**
     * All five keys are Strings and each is left out when null, pageSize included, although other
     * methods send pageSize as an int.
     */
    @GET("scrmv2/yygj/service/queryMyMemberInfo")
    Observable<ApiResult<MyMemberInfo>> queryMyMemberInfo(
            @Query("pageSize") String pageSize,
            @Query("memberId") String memberId,
            @Query("appId") String appId,
            @Query("communityId") String communityId,
            @Query("buddyId") String buddyId);

    @POST("scrmv2/awardactivity/listAwardRecord")
    Observable<ApiResult<ArrayList<AwardRecord>>> getAwardRecords(
            @Body RequestBody body);

    /**
     * The three flag keys are Strings, so the caller chooses their exact text, and any that is
     * null is left out.
     */
    @GET("scrmv2/consumer/findConsumerMemberByPhone")
    Observable<ApiResult<MyMemberInfo>> searchMemberInfo(
            @Query("mobilePhone") String mobilePhone,
            @Query("isLoadBehavior") String isLoadBehavior,
            @Query("isLoadTag") String isLoadTag,
            @Query("isCheckStoreMember") String isCheckStoreMember,
            @Query("storeId") String storeId);

    /**
     * Takes no parameters and sends nothing beyond the path.
     */
    @GET("scrmv2/yygj/service/getClerkTask")
    Observable<ApiResult<ClerkTaskInfo>> getClerkTask(
            );

    /**
     * A commonQueryWithPower call read as a single ClerkTbStatusInfo rather than as a list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ClerkTbStatusInfo>> getClerkTbStatus(
            @Body RequestBody body);

    /**
     * The only method here that takes a FormBody, so the report goes form-encoded to the caller's
     * address; the reply uses the raw BaseResponseWithObject.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject>> reportAppError(
            @Url String url,
            @Body FormBody body);

    @POST("scrmv2/liteactivity/task/getClerkAvailableTaskListV2")
    Observable<ApiResult<ArrayList<DailyTaskInfo>>> getDailyTasks(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/getJumpLink")
    Observable<ApiResult<JumpLinkInfo>> getJumpLink(
            @Body RequestBody body);

    /**
     * Takes both the address and the body from the caller, and reads the reply through a list
     * wrapper.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<OpenTalkItem>>> getOpenTalkItems(
            @Url String url,
            @Body RequestBody body);

    /**
     * Keyed by a long memberId, whereas getVipPostAddressList reads MemberAddress items through a
     * wrapper using a token, org and vipId.
     */
    @GET("scrmv2/deliveryaddress/findDeliveryAddressListByMemberId")
    Observable<ApiResult<ArrayList<MemberAddress>>> getMemberAddresses(
            @Query("memberId") long memberId);

    /**
     * Posts a body, whereas getPopupInfo reads a single PopupInfo with no arguments.
     */
    @POST("scrmv2/yygj/service/getPopups")
    Observable<ApiResult<PopupsInfo>> getPopups(
            @Body RequestBody body);

    /**
     * templateId is an int and always sent; the path ends in getSmsTemplate, singular, not the
     * getSmsTemplates used above.
     */
    @GET("scrmv2/yygj/service/getSmsTemplate")
    Observable<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> getSmsTemplatesByType(
            @Query("templateId") int templateId);

    @POST("scrmv2/yygj/service/contactedOfDay")
    Observable<ApiResult<ArrayList<AccurateTouchUpMember>>> getAccurateTouchUpMembersByDate(
            @Body RequestBody body);

    /**
     * detailId is a long and always sent, while actType is left out when null.
     */
    @GET("scrmv2/actPrizeDetail/getReceiveInfo")
    Observable<ApiResult<ReceiveInfo>> getReceiveInfo(
            @Query("detailId") long detailId,
            @Query("actType") String actType);

    /**
     * Reads AchChartInfo items, the same element type as queryMonthlyStoreTotals and
     * queryRecentStoreTotal.
     */
    @POST("scrmv2/yygj/service/getDealerMonthlyTotal")
    Observable<ApiResult<ArrayList<AchChartInfo>>> getDealerMonthlyTotal(@Body RequestBody body);

    /**
     * isMiniApp is a boolean, sent as true or false on every call.
     */
    @GET("scrmv2/yygj/service/member/activity")
    Observable<ApiResult<ArrayList<MemberActivity>>> getMemberActivitiesByFlag(
            @Query("clerkId") long clerkId,
            @Query("isMiniApp") boolean isMiniApp);

    /**
     * getMonthStoreHotSellProducts reads the same HotSellCategory list from a store-level path.
     */
    @POST("scrmv2/yygj/service/getMonthDealerHotSellProducts")
    Observable<ApiResult<ArrayList<HotSellCategory>>> getMonthDealerHotSellProducts(@Body RequestBody body);

    /**
     * The a1 value is part of the constant path and is sent as written on every call; the caller's
     * body supplies the rest of the query.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=queryLocalRedeemGift")
    Observable<ApiResult<ArrayList<LocalRedeemGift>>> getLocalRedeemGifts(
            @Body RequestBody queryParams);

    /**
     * queryIntegralRecords and queryStoreIntegralRecords read the same IntegralRecord type from
     * other paths.
     */
    @POST("scrmv2/yygj/service/getPointsRecords")
    Observable<ApiResult<ArrayList<IntegralRecord>>> getPointsRecords(@Body RequestBody body);

    /**
     * memberId is a String here, unlike the long taken by getMyMemberInfo.
     */
    @GET("scrmv2/consumer/findConsumerMemberById")
    Observable<ApiResult<Consumer>> getConsumerInfo(
            @Query("memberId") String memberId);

    /**
     * Reads the updated record back as an Account.
     */
    @POST("scrmv2/yygj/service/updateMemberInfo")
    Observable<ApiResult<Account>> updateMemberInfo(@Body RequestBody body);

    @POST("scrmv2/organization/updateOrganizationAddress")
    Observable<ApiResult<Object>> updateStoreLocation(
            @Body RequestBody body);

    @POST("scrmv2/poster/createPoster")
    Observable<ApiResult<PosterUrl>> getPosterUrl(
            @Body RequestBody body);

    /**
     * The key is Id with a capital I. The reply uses the raw ResponseWithBody, so it carries no
     * typed payload.
     */
    @POST
    Observable<ApiResult<ResponseWithBody>> updateCloudCallContact(
            @Url String url,
            @Query("Id") String Id,
            @Query("type") String type,
            @Query("remark") String remark,
            @Query("contactTime") String contactTime,
            @Query("visitTime") String visitTime);

    /**
     * The getCallRecords overload chosen by a long argument; it is a GET read as CallRecord items.
     */
    @GET("scrmv2/yygj/service/findMemberCalls")
    Observable<ApiResult<ArrayList<CallRecord>>> getCallRecords(
            @Query("memberId") long memberId);

    /**
     * A GET by code, whereas checkAntifakeCode and submitSecurityCode post bodies to other paths.
     */
    @GET("scrmv2/antifakecode/getAntifakecodeInfoForMG")
    Observable<ApiResult<AntifakecodeInfo>> queryAntifakeCode(
            @Query("antifakecode") String antifakecode);

    /**
     * A commonQueryWithPower call read as one ScanPointTips object.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ScanPointTips>> getScanPointTips(
            @Body RequestBody body);

    @GET
    Observable<ApiResult<SignActInfo>> getSignActivity(
            @Url String url);

    /**
     * Reads BaseResponse, the plain status shape several submit calls share.
     */
    @POST("scrmv2/yygj/service/submitActivityAction")
    Observable<ApiResult<BaseResponse>> submitActivityAction(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<ReBuyDetailsInfo>>> getReBuyDetails(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/submitAgreement")
    Observable<ApiResult<Object>> submitAgreement(@Body RequestBody body);

    @POST("scrmv2/yygj/service/submitTaskJump")
    Observable<ApiResult<BaseResponse>> submitTaskJump(@Body RequestBody body);

    @GET("scrmv2/yygj/service/getInteractionAdvertising")
    Observable<ApiResult<InteractionAdvertisingInfo>> getInteractionAdvertising();

    /**
     * page and limit are ints and always sent, while phone is left out when null.
     */
    @GET("scrmv2/yygj/mySpace/listAdvice")
    Observable<ApiResult<ArrayList<FeedBackAdvice>>> getFeedbackAdvice(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("phone") String phone);

    /**
     * A GET on an address the caller supplies. type is an int, always sent, while searchKey and
     * orderBy are Strings.
     */
    @GET
    Observable<ApiResult<ArrayList<LearningTab>>> searchLearningModules(
            @Url String url,
            @Query("searchKey") String searchKey,
            @Query("type") int type,
            @Query("orderBy") String orderBy);

    /**
     * This overload posts a body to a constant path; the annotated overload below takes an address
     * and paging values instead.
     */
    @POST("scrmv2/yygj/service/getLearningArticles")
    Observable<ApiResult<ArrayList<LearningArticleDetail>>> getLearningArticles(@Body RequestBody body);

    /**
     * getServiceStarRankList reads the same type from a separate path.
     */
    @POST("scrmv2/yygj/service/getServiceStarRank")
    Observable<ApiResult<ArrayList<ServiceStarRankDetail>>> getServiceStarRank(@Body RequestBody body);

    /**
     * clerkId is a long, and version is sent as the caller gives it.
     */
    @GET("scrmv2/liteactivity/combineTask/getActLotteryCombineTaskDetail")
    Observable<ApiResult<DailyLotteryInfo>> getDailyLottery(
            @Query("clerkId") long clerkId,
            @Query("version") String version);

    @POST("scrmv2/yygj/service/getMonthStoreHotSellProducts")
    Observable<ApiResult<ArrayList<HotSellCategory>>> getMonthStoreHotSellProducts(@Body RequestBody body);

    /**
     * getMonthClerkTotal and queryMonthDealerTotal read the same AchInfo list from clerk and
     * dealer paths.
     */
    @POST("scrmv2/yygj/service/getMonthStoreAchievements")
    Observable<ApiResult<ArrayList<AchInfo>>> getMonthStoreAchievements(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<WaitClaimMember>>> getWaitClaimMembers(
            @Body RequestBody body);

    /**
     * The overload chosen by two String arguments. The Java parameter storeId is sent as orgId and
     * storeNo as orgNo, and either may be null to leave that key out.
     */
    @GET("scrmv2/organization/findOrganizationByIdOrNo")
    Observable<ApiResult<StoreInfo>> getStoreInfo(
            @Query("orgId") String storeId,
            @Query("orgNo") String storeNo);

    @GET("scrmv2/yygj/service/getPopupInfo")
    Observable<ApiResult<PopupInfo>> getPopupInfo();

    /**
     * Names ClerkInfo by its full class name, the same class the import brings in. pageNum and
     * pageSize are ints and always sent.
     */
    @GET("scrmv2/yygj/service/queryClerks")
    Observable<ApiResult<ArrayList<com.belrozo.memberapp.net.domian.ClerkInfo>>> queryClerks(
            @Query("orgId") String orgId,
            @Query("storeId") String storeId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /**
     * queryVerifyCodeInfo reads a list of the same type from commonQueryWithPower.
     */
    @POST("scrmv2/gift/verifyGiftCode")
    Observable<ApiResult<CancellationAfterVerificationInfo>> getCancellationAfterVerificationInfo(
            @Body RequestBody body);

    /**
     * type, isChainManager, page and limit are primitives and always sent, so only orgId and param
     * can be left out, by passing null.
     */
    @GET("scrmv2/yygj/employee/findEmployeeInOrg")
    Observable<ApiResult<ArrayList<Account>>> queryAccounts(
            @Query("orgId") String orgId,
            @Query("type") int type,
            @Query("param") String param,
            @Query("isChainManager") boolean isChainManager,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * The getAccount overload chosen by these arguments. memberId and the flag are both
     * primitives, so both are always sent.
     */
    @GET("scrmv2/employee/findEmployeeById")
    Observable<ApiResult<Account>> getAccount(
            @Query("memberId") long memberId,
            @Query("isLoadOrgEmployeeNum") boolean isLoadOrgEmployeeNum);

    /**
     * consumerId is a long and always sent.
     */
    @GET("scrmv2/consumer/findConsumerImpression")
    Observable<ApiResult<MemberTagInfo>> getMemberTagInfo(
            @Query("consumerId") long consumerId);

    /**
     * The a1 value written into the path is sent on every call, and the caller's body completes
     * the query.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=myRedeemOrders_1548158498013")
    Observable<ApiResult<ArrayList<ExchangeRecord>>> queryExchangeRecords(
            @Body RequestBody queryParams);

    @POST("scrmv2/message/sendValidateCode")
    Observable<ApiResult<Object>> sendSmsCode(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/getUserMedals")
    Observable<ApiResult<MyMedalInfo>> getMyMedalInfo(
            @Body RequestBody body);

    /**
     * Another commonQueryWithPower call with an a1 value built into the path, read as
     * ChainStoreInfo items.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=7_1546927830138")
    Observable<ApiResult<ArrayList<ChainStoreInfo>>> queryChainStores(
            @Body RequestBody body);

    /**
     * Reads Account items like queryAccounts, but from another path and without type or
     * isChainManager; page and limit are ints.
     */
    @GET("scrmv2/employee/listApplyLog")
    Observable<ApiResult<ArrayList<Account>>> queryAccountsByStore(
            @Query("orgId") String orgId,
            @Query("param") String param,
            @Query("page") int page,
            @Query("limit") int limit);

    @POST("scrmv2/yygj/service/verifySmsCode")
    Observable<ApiResult<Object>> verifySmsCode(@Body RequestBody body);

    /**
     * type is a String here, so it is left out when null.
     */
    @GET("scrmv2/yygj/service/getFeedBackClassifications")
    Observable<ApiResult<ArrayList<com.belrozo.memberapp.net.domian.FeedBackClassification>>> getFeedBackClassifications(@Query("type") String type);

    @POST
    Observable<ApiResult<BaseResponseWithList<OpenTalkAct>>> getSayList(
            @Url String url,
            @Body RequestBody body);

    @POST("scrmv2/employee/updateEmployee")
    Observable<ApiResult<Object>> updateEmployee(
            @Body RequestBody body);

    /**
     * content, brands and suppliers go URL-encoded into the query string of a POST, and each is
     * left out when null.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<String>>> saveSay(
            @Url String url,
            @Query("content") String content,
            @Query("brands") String brands,
            @Query("suppliers") String suppliers);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<LiveStatisticsInfo>>> queryLiveStatistics(
            @Body RequestBody body);

    @POST("scrmv2/antifakecode/antifakecodeIntegral")
    Observable<ApiResult<SecurityCodeIntegral>> submitSecurityCode(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/getYearRanking")
    Observable<ApiResult<ServiceStarYearlyRankInfo>> queryServiceStarYearlyRank(
            @Body RequestBody body);

    /**
     * getServiceStarInfo reads the same ServiceStarInfo from another path.
     */
    @POST("scrmv2/yygj/service/queryServiceStars")
    Observable<ApiResult<ServiceStarInfo>> queryServiceStars(@Body RequestBody body);

    /**
     * Display game queries like this one use commonQueryWithPower and differ only in the body and
     * the declared reply type.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameMyScoreListInfo>>> queryMyGameScores(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/inviteItem")
    Observable<ApiResult<InviteMatter>> getInviteMatter(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/queryMonthlyStoreTotals")
    Observable<ApiResult<ArrayList<AchChartInfo>>> queryMonthlyStoreTotals(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameActListInfo>>> queryGameActivities(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameScoreDetailsInfo>>> queryGameScoreDetails(
            @Body RequestBody body);

    /**
     * Six String keys in the query string of a POST; any null value leaves its key out.
     */
    @POST
    Observable<ApiResult<ResponseWithBody>> saveCallResults(
            @Url String url,
            @Query("clientId") String clientId,
            @Query("clerkId") String clerkId,
            @Query("activeStu") String activeStu,
            @Query("consultReg") String consultReg,
            @Query("comboStu") String comboStu,
            @Query("feedback") String feedback);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<MyClientGroupInfo>>> queryClientGroups(
            @Body RequestBody body);

    /**
     * queryDisplayLogList reads the same DisplayGameDisplayListItem type from the same path, so
     * only the body tells the two apart.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameDisplayListItem>>> getDisplayPersonalLogList(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/getContactNum")
    Observable<ApiResult<AccurateTouchUpContactNum>> getAccurateTouchUpContactNum(
            @Body RequestBody body);

    /**
     * A GET keyed only by orgId, with the reply read as Object.
     */
    @GET("scrmv2/yygj/service/requestByOrgId")
    Observable<ApiResult<Object>> requestByOrgId(@Query("orgId") String orgId);

    @GET("scrmv2/yygj/service/getProductList")
    Observable<ApiResult<ArrayList<Product>>> getProductList();

    @POST("scrmv2/liteactivity/sign/saveTaskSign")
    Observable<ApiResult<SignActSignResult>> signActSign(
            @Body RequestBody body);

    /**
     * queryPrizeDetails reads the same MemberActDetail list from another path.
     */
    @POST("scrmv2/yygj/service/getRedeemQueryList")
    Observable<ApiResult<ArrayList<MemberActDetail>>> getRedeemQueryList(@Body RequestBody body);

    @GET("scrmv2/yygj/service/getRegionInfo")
    Observable<ApiResult<RegionInfo>> getRegionInfo();

    /**
     * The POST overload of getMemberActivities, picked when a RequestBody is passed; its reply is
     * wrapped in BaseResponseWithList.
     */
    @POST("scrmv2/yygj/service/getMemberActivities")
    Observable<ApiResult<BaseResponseWithList<MemberActivity>>> getMemberActivities(@Body RequestBody body);

    @POST("scrmv2/yygj/service/reportMemberEvent")
    Observable<ApiResult<BaseResponse>> reportMemberEvent(@Body RequestBody body);

    @POST("scrmv2/liteactivity/ymyhb/findChance")
    Observable<ApiResult<FindChanceInfo>> findChance(
            @Body RequestBody queryParams);

    @POST("scrmv2/yygj/service/takeRedPackage")
    Observable<ApiResult<RedPackageNewInfo>> takeRedPackage(@Body RequestBody body);

    @POST("scrmv2/yygj/service/getServiceStarInfo")
    Observable<ApiResult<ServiceStarInfo>> getServiceStarInfo(@Body RequestBody body);

    /**
     * Marked deprecated. This GET overload is picked for the four-argument call with a caller
     * address, page, size and sort.
     */
    @Deprecated
    @GET
    Observable<ApiResult<ArrayList<LearningArticleDetail>>> getLearningArticles(
            @Url String url,
            @Query("page") int page,
            @Query("size") int size,
            @Query("sort") String sort);

    @POST("scrmv2/yygj/service/getServiceStarRankList")
    Observable<ApiResult<ArrayList<ServiceStarRankDetail>>> getServiceStarRankList(@Body RequestBody body);

    /**
     * A multipart POST with one part, which the caller builds with its own name and content; the
     * address also comes from the caller.
     */
    @Multipart
    @POST
    Observable<ApiResult<UploadResult>> uploadFile(
            @Url String url,
            @Part MultipartBody.Part file);

    @POST("scrmv2/yygj/mySpace/postAdvice")
    Observable<ApiResult<Object>> submitAdvice(
            @Body RequestBody body);

    @POST("scrmv2/yygj/msgPush/list")
    Observable<ApiResult<ArrayList<MsgInfo>>> getMessageList(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/receiveGift")
    Observable<ApiResult<CommResult>> receiveGift(@Body RequestBody body);

    @POST("scrmv2/yygj/service/getMonthClerkTotal")
    Observable<ApiResult<ArrayList<AchInfo>>> getMonthClerkTotal(@Body RequestBody body);

    /**
     * The Java parameter phoneNo is sent under userPhone. bannerType is an int and always sent,
     * while the String values are left out when null.
     */
    @POST
    Observable<ApiResult<Object>> logBannerClick(
            @Url String url,
            @Query("bannerId") String bannerId,
            @Query("bannerType") int bannerType,
            @Query("userPhone") String phoneNo,
            @Query("name") String name,
            @Query("storeNo") String storeNo,
            @Query("storeName") String storeName,
            @Query("source") String source,
            @Query("operation") String operation);

    /**
     * queryRepurchaseList reads the same RepurchaseList from a different path.
     */
    @POST("scrmv2/yygj/service/getRepurchaseList")
    Observable<ApiResult<RepurchaseList>> getRepurchaseList(@Body RequestBody body);

    @POST("scrmv2/yygj/service/attendance/getNearStoreList")
    Observable<ApiResult<ArrayList<NearestStoreInfo>>> getNearestStores(
            @Body RequestBody body);

    @POST("scrmv2/coupons/checkAntifakeCodeInfo")
    Observable<ApiResult<CheckAntifakeCodeInfo>> checkAntifakeCode(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/searchChainStores")
    Observable<ApiResult<ArrayList<StoreInfo>>> searchChainStores(@Body RequestBody body);

    @POST("scrmv2/yygj/service/updateMemberProfile")
    Observable<ApiResult<Object>> updateMemberProfile(@Body RequestBody body);

    @POST("scrmv2/yygj/service/queryPrizeDetails")
    Observable<ApiResult<ArrayList<MemberActDetail>>> queryPrizeDetails(@Body RequestBody body);

    @POST("scrmv2/yygj/service/searchMembers")
    Observable<ApiResult<Object>> searchMembers(@Body RequestBody body);

    /**
     * addDeliveryAddress and saveDeliveryAddress read Object, while editDeliveryAddress reads
     * BaseResponse.
     */
    @POST("scrmv2/yygj/service/addDeliveryAddress")
    Observable<ApiResult<Object>> addDeliveryAddress(@Body RequestBody body);

    @POST("scrmv2/yygj/service/saveDeliveryAddress")
    Observable<ApiResult<Object>> saveDeliveryAddress(@Body RequestBody body);

    @POST("scrmv2/yygj/service/editDeliveryAddress")
    Observable<ApiResult<BaseResponse>> editDeliveryAddress(@Body RequestBody body);

    /**
     * getRelatedAdvertising reads the same AdvertisingInfo list, but from an address the caller
     * supplies.
     */
    @POST("scrmv2/yygj/service/listBanner")
    Observable<ApiResult<ArrayList<AdvertisingInfo>>> queryAdvertising(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<IntegralActItem>>> queryActivityList(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/queryRecentStoreTotal")
    Observable<ApiResult<ArrayList<AchChartInfo>>> queryRecentStoreTotal(@Body RequestBody body);

    @POST("scrmv2/yygj/service/queryMonthDealerTotal")
    Observable<ApiResult<ArrayList<AchInfo>>> queryMonthDealerTotal(@Body RequestBody body);

    @POST("scrmv2/yygj/service/reportLocation")
    Observable<ApiResult<Object>> reportLocation(@Body RequestBody body);

    /**
     * Reads a BaseResponse; dismissPopup posts to the closePopup path and reads the same type.
     */
    @POST("scrmv2/yygj/service/queryPopup")
    Observable<ApiResult<BaseResponse>> queryPopup(@Body RequestBody body);

    /**
     * A single-part upload like uploadFile, but read as UploadWithThumbnailResult inside
     * ResponseWithBody; uploadThumbnailImages sends several parts instead.
     */
    @Multipart
    @POST
    Observable<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> uploadImageThumbnail(
            @Url String url,
            @Part MultipartBody.Part file);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameUploadCountInfo>>> queryDisplayUploadLimit(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameAllRankingInfo>>> queryDisplayMyRank(
            @Body RequestBody body);

    /**
     * The a1 value in the path is constant and goes out on every call alongside the caller's body.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=7")
    Observable<ApiResult<ArrayList<MyMemberInfo>>> queryMyMembers(
            @Body RequestBody body);

    @POST("scrmv2/employee/verifyApplyLog")
    Observable<ApiResult<CommResult>> submitVerifyResult(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/submitRedeemOrder")
    Observable<ApiResult<Object>> submitRedeemOrder(@Body RequestBody body);

    /**
     * Uses the same keys as cloudCall below, but param is a String here, left out when null. type
     * is an int in both and always sent.
     */
    @POST
    Observable<ApiResult<CloudCall>> newCloudCall(
            @Url String url,
            @Query("callStaffPhone") String callStaffPhone,
            @Query("calledStaffPhone") String calledStaffPhone,
            @Query("customerId") String customerId,
            @Query("customerCode") String customerCode,
            @Query("owningAsesInfoId") String owningAsesInfoId,
            @Query("type") int type,
            @Query("param") String param);

    /**
     * param is an int here, so it is always sent.
     */
    @POST
    Observable<ApiResult<CloudCall>> cloudCall(
            @Url String url,
            @Query("callStaffPhone") String callStaffPhone,
            @Query("calledStaffPhone") String calledStaffPhone,
            @Query("customerId") String customerId,
            @Query("customerCode") String customerCode,
            @Query("owningAsesInfoId") String owningAsesInfoId,
            @Query("type") int type,
            @Query("param") int param);

    @POST("scrmv2/yygj/service/listCareDetail")
    Observable<ApiResult<ArrayList<CareDetail>>> queryCareDetails(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/listExperienceDetail")
    Observable<ApiResult<ArrayList<ExperienceDetail>>> queryExperienceDetails(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<IntegralRecord>>> queryIntegralRecords(
            @Body RequestBody body);

    /**
     * The a1 value is written into the path, and the reply is read as IntegralDetail items.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=6")
    Observable<ApiResult<ArrayList<IntegralDetail>>> queryIntegralDetail(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/queryStoreIntegralRecords")
    Observable<ApiResult<ArrayList<IntegralRecord>>> queryStoreIntegralRecords(@Body RequestBody body);

    @POST("scrmv2/yygj/service/queryRedeemOrders")
    Observable<ApiResult<ArrayList<MemberOrder>>> queryRedeemOrders(@Body RequestBody body);

    @POST("scrmv2/yygj/service/queryRedeemRecords")
    Observable<ApiResult<ArrayList<MemberOrder>>> queryRedeemRecords(@Body RequestBody body);

    /**
     * Reads one RecordGroup from the domian package rather than a list.
     */
    @POST("scrmv2/yygj/service/queryStoreOrders")
    Observable<ApiResult<RecordGroup>> queryStoreOrders(@Body RequestBody body);

    /**
     * Reads one OrderGroup; tombi goods, orders and payment details each use their own path.
     */
    @POST("scrmv2/yygj/service/queryTombiOrders")
    Observable<ApiResult<OrderGroup>> queryTombiOrders(@Body RequestBody body);

    @POST("scrmv2/yygj/service/queryOrderDetails")
    Observable<ApiResult<MemberOrder>> queryOrderDetails(@Body RequestBody body);

    @POST("scrmv2/yygj/service/signOrder")
    Observable<ApiResult<Object>> signOrder(@Body RequestBody body);

    @POST("scrmv2/yygj/service/cancelOrder")
    Observable<ApiResult<Object>> cancelOrder(@Body RequestBody body);

    /**
     * Posts whatever body the caller builds to the addImpression path, with the reply read as
     * Object.
     */
    @POST("scrmv2/consumer/addImpression")
    Observable<ApiResult<Object>> postRawJson(@Body RequestBody body);

    /**
     * Posts to the createLocalRedeemOrder path and reads a list of LocalRedeemOrder.
     */
    @POST("scrmv2/giftshop/createLocalRedeemOrder")
    Observable<ApiResult<ArrayList<LocalRedeemOrder>>> queryLocalRedeemOrders(
            @Body RequestBody body);

    /**
     * The a1 value is written into the path, and the reply is read as one StatisMemInfo object,
     * not as a list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=7_1548208070655")
    Observable<ApiResult<StatisMemInfo>> queryMemberStatistics(
            @Body RequestBody body);

    /**
     * queryRedeemableGifts reads the same ExchangeGift list from another path.
     */
    @POST("scrmv2/yygj/service/queryExchangeGifts")
    Observable<ApiResult<ArrayList<ExchangeGift>>> queryExchangeGifts(@Body RequestBody body);

    @POST("scrmv2/yygj/service/queryRedeemableGifts")
    Observable<ApiResult<ArrayList<ExchangeGift>>> queryRedeemableGifts(@Body RequestBody body);

    /**
     * The path carries a constant a query value, and the reply is a list of ExchangeGiftOrders.
     */
    @POST("scrmv2/giftshop/createRedeemOrder?a=1")
    Observable<ApiResult<ArrayList<ExchangeGiftOrders>>> placeExchangeOrder(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/queryRepurchaseList")
    Observable<ApiResult<RepurchaseList>> queryRepurchaseList(@Body RequestBody body);

    /**
     * queryClerkVerifyRecords and queryVerifyCodeInfo differ in their a1 value and in the reply
     * type they read.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=queryVerifyCodeInfo_1559178484603")
    Observable<ApiResult<ArrayList<CancellationAfterVerificationRecord>>> queryClerkVerifyRecords(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=queryVerifyCodeInfo")
    Observable<ApiResult<ArrayList<CancellationAfterVerificationInfo>>> queryVerifyCodeInfo(
            @Body RequestBody body);

    /**
     * Declared with Void, so no payload is read from the reply.
     */
    @POST("scrmv2/yygj/service/sendMemberVerificationCode")
    Observable<ApiResult<Void>> sendMemberVerificationCode(@Body RequestBody body);

    @POST("scrmv2/yygj/service/getScanGiftList")
    Observable<ApiResult<ArrayList<ScanGift>>> queryScanGifts(
            @Body RequestBody body);

    /**
     * The Java names differ from the keys sent: pageNum goes as currentPage, itemCount as
     * showCount and activityId as activityid.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<OpenTalkRankInfo>>> getSayRank(
            @Url String url,
            @Query("currentPage") int pageNum,
            @Query("showCount") int itemCount,
            @Query("activityid") String activityId);

    /**
     * scene is an int and always sent, while phone and actId are left out when null.
     */
    @GET("scrmv2/giftshop/authFlag")
    Observable<ApiResult<VerifyAuthFlag>> queryVerifyAuthFlag(
            @Query("phone") String phone,
            @Query("scene") int scene,
            @Query("actId") String actId);

    @POST("scrmv2/yygj/service/submitTakeRecord")
    Observable<ApiResult<CommResult>> submitTakeRecord(@Body RequestBody body);

    @POST("scrmv2/coupons/createMemberUseCouponsRecord")
    Observable<ApiResult<UseCouponsRecordResult>> useCoupons(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/queryClerkMemberInfo")
    Observable<ApiResult<Object>> queryClerkMemberInfo(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<MemberBonusItem>>> queryMemberCoupons(
            @Body RequestBody body);

    /**
     * A GET on the caller's address, read as Void. All five keys are Strings, and each is left out
     * when null.
     */
    @GET
    Observable<ApiResult<Void>> addArticleBehaviorCount(
            @Url String url,
            @Query("actId") String actId,
            @Query("memberId") String memberId,
            @Query("clkId") String clkId,
            @Query("p4") String p4,
            @Query("orgId") String orgId);

    /**
     * Reads one NearestStoreInfo, whereas getNearestStores reads a list of them from a sibling
     * attendance path.
     */
    @POST("scrmv2/yygj/service/attendance/getNearStoreDistance")
    Observable<ApiResult<NearestStoreInfo>> queryNearestStore(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/attendance/clockIn")
    Observable<ApiResult<Object>> clockIn(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/attendance/allClockLog")
    Observable<ApiResult<AllSignInRecordInfo>> querySignInRecords(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/redeemCouponIntegrals")
    Observable<ApiResult<Object>> redeemCouponIntegrals(@Body RequestBody body);

    @POST("scrmv2/yygj/service/sendPrizes")
    Observable<ApiResult<Object>> sendPrizes(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameAllRankingInfo>>> queryDisplayGameRanking(
            @Body RequestBody body);

    /**
     * Each map entry becomes one part named by its key, so several images can travel in a single
     * request.
     */
    @Multipart
    @POST
    Observable<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> uploadThumbnailImages(
            @Url String url,
            @PartMap Map<String, RequestBody> params);

    /**
     * deleteDisplayPost posts to its own path and reads the same BaseResponse.
     */
    @POST("scrmv2/yygj/service/submitDisplayPost")
    Observable<ApiResult<BaseResponse>> submitDisplayPost(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<DisplayGameDisplayListItem>>> queryDisplayLogList(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/deleteDisplayPost")
    Observable<ApiResult<BaseResponse>> deleteDisplayPost(@Body RequestBody body);

    @POST("scrmv2/yygj/service/closePopup")
    Observable<ApiResult<BaseResponse>> dismissPopup(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<CommonRankingItem>>> queryCommonRanking(
            @Body RequestBody body);

    @POST("scrmv2/liteactivity/sign/initUserMsgYygj")
    Observable<ApiResult<SignActSignDetails>> getSignDetails(
            @Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=7")
    Observable<ApiResult<ArrayList<MyMemberInfo>>> queryMembers(
            @Body RequestBody body);

    /**
     * Posts to the getRepurchaseSmsContent path and reads the reply as SmsTempInfo.
     */
    @POST("scrmv2/message/getRepurchaseSmsContent")
    Observable<ApiResult<SmsTempInfo>> sendActivitySms(
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/queryNewStores")
    Observable<ApiResult<ArrayList<StoreInfo>>> queryNewStores(@Body RequestBody body);

    @POST("scrmv2/yygj/service/setMemberOrg")
    Observable<ApiResult<BaseResponse>> setMemberOrg(@Body RequestBody body);

    @POST
    Observable<ApiResult<ArrayList<AdvertisingInfo>>> getRelatedAdvertising(
            @Url String url,
            @Body RequestBody body);

    @POST("scrmv2/yygj/service/submitAwardAddress")
    Observable<ApiResult<BaseResponse>> submitAwardAddress(@Body RequestBody body);

    @POST("scrmv2/actPrizeDetail/query")
    Observable<ApiResult<ArrayList<MemberActDetailCondition>>> queryActPrizeDetails(
            @Body RequestBody body);

    /**
     * Takes both the address and the body from the caller, with the reply read as BaseResponse.
     */
    @POST
    Observable<ApiResult<BaseResponse>> submitAddressDetail(
            @Url String url,
            @Body RequestBody body);

    /**
     * Posts to the getMatchRuleByGroupCode path and reads MatchRuleByFwInfo.
     */
    @POST("scrmv2/liteactivity/rule/getMatchRuleByGroupCode")
    Observable<ApiResult<MatchRuleByFwInfo>> queryCouponStatus(
            @Body RequestBody body);

    /**
     * Reads TombiExchangeCar items, a domian package type like DetailGroup and OrderGroup.
     */
    @POST("scrmv2/yygj/service/getTombiGoods")
    Observable<ApiResult<ArrayList<TombiExchangeCar>>> queryTombiGoods(@Body RequestBody body);

    @POST("scrmv2/yygj/service/submitTombiOrder")
    Observable<ApiResult<BaseResponse>> submitTombiOrder(@Body RequestBody body);

    /**
     * Reads one DetailGroup rather than a list.
     */
    @POST("scrmv2/yygj/service/getTombiPaymentDetails")
    Observable<ApiResult<DetailGroup>> queryTombiPaymentDetails(@Body RequestBody body);
}
