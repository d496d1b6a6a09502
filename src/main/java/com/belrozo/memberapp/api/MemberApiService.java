/*
 * Declares the Retrofit contract the member app uses to reach its backend, one method per HTTP
 * call, with Retrofit generating the implementation from the annotations. Arguments travel in one
 * of three ways: a caller-supplied @Url plus @Query values, a fixed relative path plus a
 * caller-built RequestBody, or a multipart part map for uploads. Every method returns an RxJava
 * Observable of ApiResult wrapping a type from the net.domian package. Several methods share the
 * path scrmv2/commonQueryService/commonQueryWithPower and differ only in a static query value, the
 * body the caller builds and the type the reply is decoded into.
 */
package com.belrozo.memberapp.api;

import com.belrozo.memberapp.domian.StoreSearchItem;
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
import com.belrozo.memberapp.net.domian.UsableCouponData;
import com.belrozo.memberapp.net.domian.UsableCouponData2;
import com.belrozo.memberapp.net.domian.UseCouponsRecordResult;
import com.belrozo.memberapp.net.domian.UserPermissonBody;
import com.belrozo.memberapp.net.domian.VerifyAuthFlag;
import com.belrozo.memberapp.net.domian.WaitClaimMember;

import app.typed.ApiResult;

import io.reactivex.Observable;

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

public interface MemberApiService extends ApiService {

    @POST
    Observable<ApiResult<BaseResponseWithList<GiveBackProductItem>>> queryGiveBackProducts(
            @Url String url,
            @Query("userName") String username,
            @Query("storeid") String storeId,
            @Query("giftname") String productName,
            @Query("createBegin") String createBegin,
            @Query("createEnd") String createEnd);

    /**
     * The reply is declared Void, so no payload is decoded. The parameter channel is sent under
     * the key channelId. Keys follow declaration order, so id="1" and user="u" give
     * id=1&user=u&behavior=…&channelId=…&articleId=….
     */
    @GET
    Observable<ApiResult<Void>> recordArticleBehavior(
            @Url String url,
            @Query("id") String id,
            @Query("user") String user,
            @Query("behavior") String behavior,
            @Query("channelId") String channel,
            @Query("articleId") String articleId);

    /**
     * Both int values are always written to the URL because primitives cannot be null, while a
     * null String is omitted. memberPhoneNo is sent as memberPhone and activityType as actType.
     */
    @POST
    Observable<ApiResult<CloudCall>> createCloudCall(
            @Url String url,
            @Query("memberId") String memberId,
            @Query("memberPhone") String memberPhoneNo,
            @Query("storeNo") String storeNo,
            @Query("clerkId") String clerkId,
            @Query("clerkPhone") String clerkPhone,
            @Query("contactType") int contactType,
            @Query("actType") int activityType);

    /**
     * Same shape as createCloudCall, but it takes a date string in place of an activity type.
     * storeNo is declared after clerkPhone, so the query keys appear in a different order than in
     * that method.
     */
    @POST
    Observable<ApiResult<CloudCall>> createCloudCallByDate(
            @Url String url,
            @Query("memberId") String memberId,
            @Query("memberPhone") String memberPhoneNo,
            @Query("clerkId") String clerkId,
            @Query("clerkPhone") String clerkPhone,
            @Query("storeNo") String storeNo,
            @Query("contactType") int contactType,
            @Query("date") String date);

    /**
     * The caller chooses both the address and an already-serialized body. The payload type of
     * BaseResponseWithObject is left unparameterized, so callers must cast or convert what it
     * holds.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject>> postByUrl(
            @Url String url,
            @Body RequestBody body);

    /**
     * The product lines travel as one JSON string in the prodInfos query value, not as a body, so
     * Retrofit URL-encodes it. A large order lengthens the URL itself.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<Object>>> createProductOrder(
            @Url String url,
            @Query("userName") String username,
            @Query("prodInfos") String prodInfoJson,
            @Query("receiverName") String receiverName,
            @Query("receiverPhone") String receiverPhoneNo,
            @Query("receiverAddr") String receiverAddr);

    /**
     * Decodes the reply directly into UserDetail, without the BaseResponse wrappers used by most
     * caller-addressed calls here.
     */
    @GET
    Observable<ApiResult<UserDetail>> getChannelContent(
            @Url String url,
            @Query("channel") String channel);

    /**
     * A paged query. For pageNum=2 and itemCount=20, the URL ends with pageNum=2&itemCount=20,
     * after userName, startdate and enddate in declaration order.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<StoreAccountDetailsListItem>>> queryStoreAccountDetails(
            @Url String url,
            @Query("userName") String userName,
            @Query("startdate") String startDate,
            @Query("enddate") String endDate,
            @Query("pageNum") int pageNum,
            @Query("itemCount") int itemCount);

    /**
     * storeType is sent under storeSearchType. lsStoreId is omitted when null. Both paging ints
     * are always sent, so passing 0 sends 0 rather than leaving the key out.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<StoreSearchItem>>> searchStoreList(
            @Url String url,
            @Query("userName") String userName,
            @Query("keyword") String keyword,
            @Query("storeSearchType") int storeType,
            @Query("lsStoreId") String lsStoreId,
            @Query("pageNum") int pageNum,
            @Query("itemCount") int itemCount);

    /**
     * The payload is typed as plain Object, so callers must inspect or convert whatever structure
     * comes back.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<Object>>> queryUserInfo(
            @Url String url,
            @Query("userName") String username);

    /**
     * Only the user name is sent, and the result is read from the StoreAvailableAmountBody inside
     * the wrapper.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<StoreAvailableAmountBody>>> queryStoreAvailableAmount(
            @Url String url,
            @Query("userName") String userName);

    /**
     * Takes userName before storeNo. queryStoreByNo further down sends the same two keys in the
     * opposite order and returns the same StoreBody wrapper.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<StoreBody>>> queryStoreDetail(
            @Url String url,
            @Query("userName") String username,
            @Query("storeNo") String storeNo);

    /**
     * addrType and contactId go out under the lower-case keys addrtype and contactid. Either may
     * be null to drop it from the URL.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<MemberAddress>>> queryMemberAddresses(
            @Url String url,
            @Query("userName") String userName,
            @Query("addrtype") String addrType,
            @Query("contactid") String contactId);

    /**
     * The score is a String, so its textual form (for example "4" versus "4.0") is whatever the
     * caller passes. No user name accompanies it.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<String>>> submitArticleScore(
            @Url String url,
            @Query("desScore") String desScore,
            @Query("activityid") String activityId,
            @Query("contentid") String contentId);

    /**
     * The status key is PointRedeemStatus with a capital P, unlike the other keys here. The
     * payload is untyped Object.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<Object>>> updatePointRedeemStatus(
            @Url String url,
            @Query("userName") String userName,
            @Query("PointRedeemStatus") String pointRedeemStatus);

    /**
     * A filtered, paged search. Each String argument is dropped when null, so callers can narrow
     * by any subset of filters. The point range goes as lowPoints and hightPoints, spelled as they
     * stand. pageNum and itemCount are always present.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<StoreExchangeCar>>> queryStoreExchangeCars(
            @Url String url,
            @Query("userName") String userName,
            @Query("prodType") String prodType,
            @Query("userType") String userType,
            @Query("productName") String productName,
            @Query("categoryId") String categoryId,
            @Query("lowPoints") String lowPoints,
            @Query("hightPoints") String hightPoints,
            @Query("orderType") String orderType,
            @Query("seriesId") String seriesId,
            @Query("pageNum") int pageNum,
            @Query("itemCount") int itemCount);

    /**
     * A GET with no parameters and no paging. The whole reply is decoded into one RegionInfo.
     */
    @GET("scrmv2/addresslib/findAddrList")
    Observable<ApiResult<RegionInfo>> listRegions();

    /**
     * The three is-flags are Strings, not booleans, so the caller decides their text. A null flag
     * is omitted entirely rather than sent as false.
     */
    @GET("scrmv2/giftshop/localRedeemMemberVerify")
    Observable<ApiResult<MyMemberInfo>> verifyLocalRedeemMember(
            @Query("mobilePhone") String mobilePhone,
            @Query("isLoadBehavior") String isLoadBehavior,
            @Query("isLoadTag") String isLoadTag,
            @Query("isCheckStoreMember") String isCheckStoreMember,
            @Query("storeId") String storeId);

    /**
     * The conditions travel in the body. The caller builds the RequestBody, including its media
     * type, and the reply decodes into RedPackageNewInfo.
     */
    @POST("scrmv2/coupons/getCouponsByConditions")
    Observable<ApiResult<RedPackageNewInfo>> queryCouponsByConditions(@Body RequestBody body);

    /**
     * Each map entry becomes one part named by its key, carrying that RequestBody's content and
     * media type. Retrofit throws on a null map, key or value. OkHttp refuses to build a multipart
     * body with no parts, so an empty map also fails.
     */
    @Multipart
    @POST
    Observable<ApiResult<ResponseWithBody<UploadWithThumbnailResult>>> uploadFilesWithThumbnail(
            @Url String url,
            @PartMap() Map<String, RequestBody> params);

    /**
     * Posts a caller-built coupon body and returns untyped Object, like useMemberCoupon below.
     */
    @POST("scrmv2/coupons/checkCouponsMeetLimit")
    Observable<ApiResult<Object>> checkCouponsMeetLimit(@Body RequestBody body);

    /**
     * The payload is untyped Object, so nothing coupon-specific is decoded from the reply.
     */
    @POST("scrmv2/coupons/memberUseCoupon")
    Observable<ApiResult<Object>> useMemberCoupon(@Body RequestBody body);

    /**
     * Sends storeNo before userName, the reverse of queryStoreDetail, and decodes into the same
     * StoreBody wrapper.
     */
    @POST
    Observable<ApiResult<BaseResponseWithObject<StoreBody>>> queryStoreByNo(@Url String url,
                                                                    @Query("storeNo") String storeNo,
                                                                    @Query("userName") String userName);

    /**
     * A POST with no body and no parameters, so every call sends an identical request.
     */
    @POST("scrmv2/liteactivity/yygjapp/getBannerAndActivityList")
    Observable<ApiResult<InteractionAdvertisingInfo>> getInteracAdvertising();

    /**
     * A list query to a caller-chosen address, keyed only by userName.
     */
    @POST
    Observable<ApiResult<BaseResponseWithList<ProductTypeListItem>>> queryProductTypes(
            @Url String url,
            @Query("userName") String userName);

    /**
     * Returns a bare ArrayList of Product, with no BaseResponse wrapper and no paging.
     */
    @GET("scrmv2/product/findAllProducts")
    Observable<ApiResult<ArrayList<Product>>> findProducts();

    /**
     * Which ranking is returned depends only on what the caller serializes into the body. The
     * reply is a single ServiceStarInfo, whereas the two calls below return lists.
     */
    @POST("scrmv2/yygj/service/getMonthRankingByType")
    Observable<ApiResult<ServiceStarInfo>> queryServiceStarRankList(
            @Body RequestBody body
    );

    /**
     * Returns the same ServiceStarRankDetail list type as getHistoryRank just below.
     */
    @POST("scrmv2/yygj/service/getQuarterDetailRank")
    Observable<ApiResult<ArrayList<ServiceStarRankDetail>>> queryServiceStarRankDetail(
            @Body RequestBody body
    );
    // 历史排行榜
    @POST("scrmv2/yygj/service/getHistoryRank")
    Observable<ApiResult<ArrayList<ServiceStarRankDetail>>> getHistoryRank(
            @Body RequestBody body
    );

    /**
     * Sends a caller-built body and declares an untyped Object reply.
     */
    @POST("scrmv2/yygj/service/updateProtocolLog")
    Observable<ApiResult<Object>> updateProtocolLog(@Body RequestBody body);

    /**
     * Uses the shared commonQueryWithPower path with no static query value, so the body alone
     * tells the server what to run. The reply is decoded as a StoreInfo list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<StoreInfo>>> queryStoreInfos(@Body RequestBody body);

    /**
     * One of three employee state calls (Cancel, Normal, Stop). Each posts a caller-built body and
     * returns untyped Object.
     */
    @POST("scrmv2/employee/setStateCancel")
    Observable<ApiResult<Object>> setEmployeeStateCancel(@Body RequestBody body);

    /**
     * Unlike the employee state calls, this reply decodes into BaseResponse.
     */
    @POST("scrmv2/employee/jobChangeBySelf")
    Observable<ApiResult<BaseResponse>> jobChangeBySelf(@Body RequestBody body);

    /**
     * Declares the same path, argument and result type as queryStoreInfos. Identical bodies
     * therefore produce identical requests and replies.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<StoreInfo>>> queryStoreList(@Body RequestBody body);

    /**
     * Decodes into CommResult, the same type used by verifyGiftAntifakecode and updateEmployeePwd.
     */
    @POST("scrmv2/giftshop/checkCoupon")
    Observable<ApiResult<CommResult>> checkCoupon(@Body RequestBody body);

    /**
     * The Normal member of the employee state trio, with the same body-in, Object-out shape.
     */
    @POST("scrmv2/employee/setStateNormal")
    Observable<ApiResult<Object>> setEmployeeStateNormal(@Body RequestBody body);

    /**
     * Wraps MemberActivity items in BaseResponseWithList, while getClerkActivities and
     * getMemberActivities return a bare list of the same type.
     */
    @POST("scrmv2/liteactivity/externalActivity/getActivityList")
    Observable<ApiResult<BaseResponseWithList<MemberActivity>>> getExternalActivityList(@Body RequestBody body);

    /**
     * Sends a single caller-built RequestBody rather than a part map, so the caller decides how
     * the picture is encoded.
     */
    @POST("scrmv2/yygj/service/uploadDisplayPicture")
    Observable<ApiResult<BaseResponse>> uploadDisplayPicture(@Body RequestBody body);

    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=4")
    Observable<ApiResult<ArrayList<AchChartInfo>>> queryAchChartType4(@Body RequestBody body);

    /**
     * Uses the shared path with no static value and decodes into a MemberActDetail list. The body
     * selects the query.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<MemberActDetail>>> queryMemberActDetails(@Body RequestBody body);

    /**
     * Shares the ExchangeGift list type with queryGiftShopPrizeList and
     * discountRedeemMemberVerify.
     */
    @POST("scrmv2/giftshop/queryDiscountRedeemPrizeList")
    Observable<ApiResult<ArrayList<ExchangeGift>>> queryDiscountRedeemPrizeList(@Body RequestBody body);

    /**
     * The filter for the articles is whatever the caller puts in the body. Results decode into a
     * list of LearningArticleDetail.
     */
    @POST("scrmv2/yygj/service/listArticle")
    Observable<ApiResult<ArrayList<LearningArticleDetail>>> listArticle(@Body RequestBody body);

    /**
     * The employee counterpart of sendConsumerPwd. Both post a body and return untyped Object.
     */
    @POST("scrmv2/auth/employee/sendPwd")
    Observable<ApiResult<Object>> sendEmployeePwd(@Body RequestBody body);

    /**
     * Posts a caller-built body and declares an untyped Object reply.
     */
    @POST("scrmv2/fucode/claimFuCodeMember")
    Observable<ApiResult<Object>> claimFuCodeMember(@Body RequestBody body);

    /**
     * The quarter counterpart of getRecordMonthRanking. Both decode into RepurchaseList.
     */
    @POST("scrmv2/yygj/service/getRecordQuarterRanking")
    Observable<ApiResult<RepurchaseList>> getRecordQuarterRanking(@Body RequestBody body);

    /**
     * Posts the edited order as a caller-built body, with an untyped Object reply.
     */
    @POST("scrmv2/gift/editOrder")
    Observable<ApiResult<Object>> editGiftOrder(@Body RequestBody body);

    /**
     * Returns an Account, while consumerLoginByPhonePwd returns a Consumer, so these two consumer
     * auth calls yield different types.
     */
    @POST("scrmv2/auth/consumer/register")
    Observable<ApiResult<Account>> registerConsumer(@Body RequestBody body);

    /**
     * Credentials travel in the body, not the URL, and the reply decodes into Consumer.
     */
    @POST("scrmv2/auth/consumer/loginByPhonePwd")
    Observable<ApiResult<Consumer>> consumerLoginByPhonePwd(@Body RequestBody body);

    /**
     * Returns the same ExchangeGift list type as the discount prize query above.
     */
    @POST("scrmv2/giftshop/queryGiftShopPrizeList")
    Observable<ApiResult<ArrayList<ExchangeGift>>> queryGiftShopPrizeList(@Body RequestBody body);

    /**
     * Decodes into BaseResponse and carries no other payload.
     */
    @POST("scrmv2/yygj/service/addLikeCount")
    Observable<ApiResult<BaseResponse>> addLikeCount(@Body RequestBody body);

    /**
     * Decodes into CommResult rather than the untyped Object used by sendEmployeePwd.
     */
    @POST("scrmv2/auth/employee/updatePwd")
    Observable<ApiResult<CommResult>> updateEmployeePwd(@Body RequestBody body);

    /**
     * The a1 value here is 4 followed by an underscore and a number, not the plain 4 of
     * queryAchChartType4. The server therefore receives a different a1 string, while the result
     * type stays AchChartInfo.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=4_1546850132958")
    Observable<ApiResult<ArrayList<AchChartInfo>>> queryAchChartType4Ext(@Body RequestBody body);

    /**
     * Checks a code sent in the body and decodes the verdict into CommResult.
     */
    @POST("scrmv2/giftshop/verifyGiftAntifakecode")
    Observable<ApiResult<CommResult>> verifyGiftAntifakecode(@Body RequestBody body);

    /**
     * The Stop member of the employee state trio.
     */
    @POST("scrmv2/employee/setStateStop")
    Observable<ApiResult<Object>> setEmployeeStateStop(@Body RequestBody body);

    /**
     * clerkId is a long, so it is always present in the URL as a decimal number.
     */
    @GET("scrmv2/yygj/service/clerk/activity")
    Observable<ApiResult<ArrayList<MemberActivity>>> getClerkActivities(@Query("clerkId") long clerkId);

    /**
     * Retrofit writes the boolean as the text true or false. Both values are primitives, so both
     * keys are always sent.
     */
    @GET("scrmv2/yygj/service/member/activity")
    Observable<ApiResult<ArrayList<MemberActivity>>> getMemberActivities(
            @Query("clerkId") long clerkId,
            @Query("isMiniApp") boolean isMiniApp);

    /**
     * The type-5 counterpart of queryHotSellCategoriesType5, with the extended a1 value. It has
     * the same HotSellCategory list result.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=5_1546848965600")
    Observable<ApiResult<ArrayList<HotSellCategory>>> queryHotSellCategoriesType5Ext(@Body RequestBody body);

    @Deprecated
    @GET
    Observable<ApiResult<AdvertisingInfo>> getAdvertising(
            @Url String url,
            @Query("page") int page,
            @Query("size") int size,
            @Query("sort") String sort);

    /**
     * The only value sent is a numeric memberId. The payload type is left unparameterized.
     */
    @GET
    Observable<ApiResult<BaseResponseWithObject>> getObjectByMemberId(
            @Url String url,
            @Query("memberId") long memberId);

    /**
     * A null query or sort is omitted. size is always sent.
     */
    @GET
    Observable<ApiResult<ArrayList<LearningTab>>> searchLearningTabs(
            @Url String url,
            @Query("query") String query,
            @Query("size") int size,
            @Query("sort") String sort);

    /**
     * Each visit answer is a separate String query value. phoneCall goes out as phonecall and
     * backShop as backshop. The reply wrapper has no payload type.
     */
    @POST
    Observable<ApiResult<ResponseWithBody>> submitVisitRecord(
            @Url String url,
            @Query("visitId") String visitId,
            @Query("phonecall") String phoneCall,
            @Query("eating") String eating,
            @Query("rebuy") String rebuy,
            @Query("backshop") String backShop,
            @Query("comment") String comment);

    /**
     * Declares the same path, static a1=myRedeemOrders, argument and MemberOrder result as
     * queryMemberOrders, so the two are interchangeable on the wire.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=myRedeemOrders")
    Observable<ApiResult<ArrayList<MemberOrder>>> queryMyRedeemOrders(@Body RequestBody body);

    /**
     * No parameters are passed, so nothing in this method identifies the employee being looked up.
     */
    @GET("scrmv2/employee/findEmployeeByJwt")
    Observable<ApiResult<Account>> findEmployeeByJwt();

    /**
     * orgId and orgNo are both optional and dropped when null. page and limit are always sent.
     */
    @GET("scrmv2/employee/findEmployeeByOrg")
    Observable<ApiResult<ArrayList<ClerkInfo>>> findEmployeeByOrg(
            @Query("orgId") String orgId,
            @Query("orgNo") String orgNo,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * ids and memberPhones are single Strings, so a batch must already be joined into one value
     * each. Retrofit neither splits nor repeats them.
     */
    @POST
    Observable<ApiResult<ResponseWithBody>> batchContactMembers(
            @Url String url,
            @Query("ids") String ids,
            @Query("memberPhones") String memberPhones,
            @Query("clerkPhone") String clerkPhone,
            @Query("clerkId") String clerkId,
            @Query("storeNo") String storeNo);

    /**
     * A task-center call that decodes into BaseResponse, like takeAwardPrize below.
     */
    @POST("scrmv2/liteactivity/taskCenter/triggerEvent")
    Observable<ApiResult<BaseResponse>> triggerTaskEvent(@Body RequestBody body);

    /**
     * Posts the claim details in the body and decodes into BaseResponse.
     */
    @POST("scrmv2/liteactivity/taskCenter/takeAwardPrize")
    Observable<ApiResult<BaseResponse>> takeAwardPrize(@Body RequestBody body);

    /**
     * A parameterless GET returning one TodaySignInRecordInfo.
     */
    @GET("scrmv2/yygj/service/attendance/intradayClockLog")
    Observable<ApiResult<TodaySignInRecordInfo>> getIntradayClockLog();

    /**
     * Posts the role binding as a body, with an untyped Object reply.
     */
    @POST("scrmv2/employee/bindEmployeeRole")
    Observable<ApiResult<Object>> bindEmployeeRole(@Body RequestBody body);

    /**
     * id is the only query value. A null id leaves the URL with no query string at all.
     */
    @GET("scrmv2/yygj/mySpace/listHelp")
    Observable<ApiResult<ArrayList<FeedBackClassification>>> listHelp(@Query("id") String id);

    /**
     * A parameterless GET returning a list of TaskTypeInfo.
     */
    @GET("scrmv2/liteactivity/taskCenter/findEventTypes")
    Observable<ApiResult<ArrayList<TaskTypeInfo>>> findEventTypes();

    /**
     * The reply is declared Void, so no payload is decoded from it.
     */
    @POST("scrmv2/yygj/service/scanGift")
    Observable<ApiResult<Void>> scanGift(@Body RequestBody body);

    /**
     * A parameterless GET returning the list of SMS templates.
     */
    @GET("scrmv2/yygj/service/listSmsCustomTempt")
    Observable<ApiResult<ArrayList<AccurateTouchUpSmsTemplate>>> listSmsCustomTemplates();

    /**
     * Uses the static key ffe instead of a1, so no a1 value is sent. Results decode into the same
     * IntegralRecord list as queryIntegralRecordList.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?ffe=23123424234")
    Observable<ApiResult<ArrayList<IntegralRecord>>> queryIntegralRecordsByFfe(@Body RequestBody body);

    /**
     * A POST with no body or parameters, returning one PopupInfo. Clicks are reported separately
     * through clickPopup.
     */
    @POST("scrmv2/yygj/service/GetAllPopupContents")
    Observable<ApiResult<PopupInfo>> getAllPopupContents();

    /**
     * The consumer counterpart of sendEmployeePwd, with the same body-in, Object-out shape.
     */
    @POST("scrmv2/auth/consumer/sendPwd")
    Observable<ApiResult<Object>> sendConsumerPwd(@Body RequestBody body);

    /**
     * Unlike create and update, which post a body, deletion puts the id in the query string of a
     * POST that has no body.
     */
    @POST("scrmv2/deliveryaddress/deleteDeliveryAddressById")
    Observable<ApiResult<Object>> deleteDeliveryAddress(@Query("deliveryAddressId") String deliveryAddressId);

    /**
     * A parameterless POST returning one MyMedalInfo.
     */
    @POST("scrmv2/yygj/service/showUserMedals")
    Observable<ApiResult<MyMedalInfo>> showUserMedals();

    /**
     * Uses the shared path with no static value and decodes into a MemberActDetailCondition list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<MemberActDetailCondition>>> queryMemberActDetailConditions(@Body RequestBody body);

    /**
     * Sends the full address in the body, like createDeliveryAddress.
     */
    @POST("scrmv2/deliveryaddress/updateDeliveryAddress")
    Observable<ApiResult<Object>> updateDeliveryAddress(@Body RequestBody body);

    /**
     * Posts the confirmation details and decodes into BaseResponse.
     */
    @POST("scrmv2/actPrizeDetail/confirmLocalReceive")
    Observable<ApiResult<BaseResponse>> confirmLocalReceive(@Body RequestBody body);

    /**
     * The code to check goes in the body. The reply is untyped Object.
     */
    @POST("scrmv2/message/checkValidateCode")
    Observable<ApiResult<Object>> checkValidateCode(@Body RequestBody body);

    /**
     * Posts the member fields to update, with an untyped Object reply.
     */
    @POST("scrmv2/consumer/updateConsumerMember")
    Observable<ApiResult<Object>> updateConsumerMember(@Body RequestBody body);

    /**
     * Returns the rule text as one ServiceStarRule object.
     */
    @POST("scrmv2/yygj/service/getRecordRuleText")
    Observable<ApiResult<ServiceStarRule>> getRecordRuleText(@Body RequestBody body);

    /**
     * The month counterpart of getRecordQuarterRanking.
     */
    @POST("scrmv2/yygj/service/getRecordMonthRanking")
    Observable<ApiResult<RepurchaseList>> getRecordMonthRanking(@Body RequestBody body);

    /**
     * The static query is a1=5, so results decode into a HotSellCategory list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=5")
    Observable<ApiResult<ArrayList<HotSellCategory>>> queryHotSellCategoriesType5(@Body RequestBody body);

    /**
     * Posts the trigger details and decodes into BaseResponse.
     */
    @POST("scrmv2/liteactivity/combineTask/triggerActLotteryCombineTask")
    Observable<ApiResult<BaseResponse>> triggerActLotteryCombineTask(@Body RequestBody body);

    /**
     * Posts the new employee's data, with an untyped Object reply.
     */
    @POST("scrmv2/employee/createEmployee")
    Observable<ApiResult<Object>> createEmployee(@Body RequestBody body);

    /**
     * Produces the same request as queryMyRedeemOrders when given the same body.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=myRedeemOrders")
    Observable<ApiResult<ArrayList<MemberOrder>>> queryMemberOrders(@Body RequestBody body);

    /**
     * Returns the same StoreInfo list type as the commonQueryWithPower store queries, but from a
     * separate path.
     */
    @POST("scrmv2/organization/findOrganizationLikeNameOrNo")
    Observable<ApiResult<ArrayList<StoreInfo>>> findOrganizationLikeNameOrNo(@Body RequestBody body);

    /**
     * The static query a1=1 makes the results decode into an AchInfo list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=1")
    Observable<ApiResult<ArrayList<AchInfo>>> queryAchInfoType1(@Body RequestBody body);

    /**
     * The static query a1=3 makes the results decode into an AchChartInfo list.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=3")
    Observable<ApiResult<ArrayList<AchChartInfo>>> queryAchChartType3(@Body RequestBody body);

    /**
     * Posts the new address as a body, with an untyped Object reply.
     */
    @POST("scrmv2/deliveryaddress/createDeliveryAddress")
    Observable<ApiResult<Object>> createDeliveryAddress(@Body RequestBody body);

    /**
     * Same as queryAchInfoType1, except the static a1 value has an underscore and number appended.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=1_1546849631015")
    Observable<ApiResult<ArrayList<AchInfo>>> queryAchInfoType1Ext(@Body RequestBody body);

    /**
     * The static query a1=2 makes the results decode into the AchInfo list, as with a1=1.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower?a1=2")
    Observable<ApiResult<ArrayList<AchInfo>>> queryAchInfoType2(@Body RequestBody body);

    /**
     * Uses the shared path with no static value, so the body alone selects the integral records
     * returned.
     */
    @POST("scrmv2/commonQueryService/commonQueryWithPower")
    Observable<ApiResult<ArrayList<IntegralRecord>>> queryIntegralRecordList(@Body RequestBody body);

    /**
     * Decodes into ServiceStarInfo, the same type as queryServiceStarRankList, but from a
     * different path.
     */
    @POST("scrmv2/yygj/service/GetQuarterRanking")
    Observable<ApiResult<ServiceStarInfo>> getQuarterRanking(@Body RequestBody body);

    /**
     * Returns an ExchangeGift list rather than a member object.
     */
    @POST("scrmv2/giftshop/discountRedeemMemberVerify")
    Observable<ApiResult<ArrayList<ExchangeGift>>> discountRedeemMemberVerify(@Body RequestBody body);

    /**
     * Reports a popup interaction in the body and decodes into BaseResponse.
     */
    @POST("scrmv2/yygj/service/clickPopup")
    Observable<ApiResult<BaseResponse>> clickPopup(@Body RequestBody body);

    /**
     * Posts the location in the body, with an untyped Object reply.
     */
    @POST("scrmv2/yygj/service/orgLocation")
    Observable<ApiResult<Object>> submitOrgLocation(@Body RequestBody body);

    /**
     * Posts the address in the body and decodes into BaseResponse.
     */
    @POST("scrmv2/marketing/ranking/saveReceiveAddress")
    Observable<ApiResult<BaseResponse>> saveReceiveAddress(@Body RequestBody body);

    /**
     * Posts the impression in the body, with an untyped Object reply.
     */
    @POST("scrmv2/consumer/addImpression")
    Observable<ApiResult<Object>> addImpression(@Body RequestBody body);
}
