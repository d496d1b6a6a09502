/*
 * Static switchboard for which backend the app talks to. One private mode constant, now PROD, is
 * compared case-insensitively against the PROD, TEST and MOCK names. From that, each getter picks
 * a service, image, lottery, ESB, game-share or store address, a client id, certificate file and
 * password, an app secret, a WeChat app id, or a title resource. Every URL getter passes its
 * chosen string through UrlConfig.url before returning it. There is no instance state: curVersion
 * and FEATURE_PAGE_VERSION are the only non-final fields, and a few share links are fixed for all
 * modes.
 */
package com.belrozo.memberapp.common.config;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.config.UrlConfig;

public class AppConfig {

	/**
	 * Returned by getWeXinAppId only when the mode is neither PROD nor TEST.
	 */
	public static final String DEV_WEIXIN_APPID = "YOUR_DEV_WEIXIN_APPID";
	
	/**
	 * Fixed at false; none of the getters here consult it, so it does not affect which addresses
	 * are chosen.
	 */
	public static final boolean isDevelopMode = false;
	
	/**
	 * Public, static and not final, so it holds whatever the last writer stored; it starts at 0.
	 */
	public static int curVersion = 0;
	
	/**
	 * Also mutable static state, starting at 13; no getter in this class depends on it.
	 */
	public static int FEATURE_PAGE_VERSION = 13;
	
	/**
	 * ESB bases for each mode, chosen by getBaseESBRemoteUrl; the mock one is also the fallback of
	 * getStroeActivityUrl.
	 */
	private static final String TEST_REMOTE_ESB_PREFFIX_URL = "http://esb-test.vendor.example/ESBServer/";
	private static final String PROD_REMOTE_ESB_PREFFIX_URL = "http://esb.vendor.example/ESBServer/";
	private static final String MOCK_REMOTE_ESB_PREFFIX_URL = "http://10.0.0.89:8080/MemberAppMockService/mvc/";


	/**
	 * Mode names are matched with equalsIgnoreCase, so letter case in CONNECT_SERVER_MODE does not
	 * matter.
	 */
	public final static String CONNECT_PROD_MODE = "PROD";
    /**
     * The single switch that every mode-dependent getter reads; setting it to TEST or MOCK moves
     * all of them together.
     */
    private final static String CONNECT_SERVER_MODE = CONNECT_PROD_MODE;

	public final static String CONNECT_TEST_MODE = "TEST";
	public final static String CONNECT_MOCK_MODE = "MOCK";

	/**
	 * Each PROD_/TEST_/MOCK_ group below is one address in each environment, and a getter returns
	 * the one whose prefix matches the mode.
	 */
	private final static String PROD_REMOTE_PREFFIX_URL = "https://api.vendor.example/service";
	private final static String PROD_REMOTE_PREFFIX_IMAGE_URL = "http://api.vendor.example:8090/api/Image?attachmentId=";
    private final static String PROD_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL = "http://api.vendor.example:8090/raffle/live";
    private final static String PROD_REMOTE_PREFFIX_ACTIVITIES_LOTTERY_HTML_BASE_URL = "http://topic.vendor.example/20141113/AppLogin.html";
    private final static String PROD_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL = "http://api.vendor.example:8090/lotterywp/live";
	private final static String TEST_REMOTE_PREFFIX_URL = "https://api-test.vendor.example:8443/service";
	private final static String TEST_REMOTE_PREFFIX_IMAGE_URL = "http://api-test.vendor.example:8090/api/Image?attachmentId=";
    private final static String TEST_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL = "http://api.vendor.example:8090/raffle/test";
    private final static String TEST_REMOTE_PREFFIX_ACTIVITIES_LOTTERY_HTML_BASE_URL = "http://topic.vendor.example/20141113/AppLogin.html";
    private final static String TEST_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL = "http://api.vendor.example:8090/lotterywp/test";
    /**
     * Returned by getBaseRemoteUrl for any mode other than PROD or TEST.
     */
    private final static String MOCK_REMOTE_GET_PREFFIX_URL = "http://10.0.0.89:8080/MemberAppMockService/mvc/service";

    /**
     * Client id, secret, certificate file name and password come as a PROD set and a TEST set;
     * anything but PROD, MOCK included, gets the TEST set.
     */
    public final static String PROD_CLIENT_ID = "YOUR_PROD_CLIENT_ID";
	private final static String PROD_APPSECRET = "YOUR_PROD_APPSECRET";
    public final static String PROD_CERTIFICATE_RESOURCE = "tcbjApp.pfx";
    public final static String PROD_CERT_PASSWORD = "YOUR_PROD_CERT_PASSWORD";

	public final static String TEST_CLIENT_ID = "YOUR_TEST_CLIENT_ID";
	private final static String TEST_APPSECRET = "YOUR_TEST_APPSECRET";
    public final static String TEST_CERTIFICATE_RESOURCE = "demo.pfx";
    public final static String TEST_CERT_PASSWORD = "YOUR_TEST_CERT_PASSWORD";

    /**
     * Fixed request parameters shared by every mode.
     */
    public final static String SERVICE_VERSION = "1";
	public final static String SERVICE_CATEGORY = "app.tcbj";
	public final static String DEFAULT_FORMAT = "json";

	/**
	 * Each game share link ends right after an '=', so the parameter value goes at the end of the
	 * returned string.
	 */
	private static final String TEST_GOLD_EGG_MY_SCORE_SHARE_URL = "http://game-test.vendor.example/game1/static/game/mark.jsp?clerkId=";
	private static final String PROD_GOLD_EGG_MY_SCORE_SHARE_URL = "http://game.vendor.example/game1/static/game/mark.jsp?clerkId=";

	private static final String TEST_GOLD_EGG_AWARD_LIST_SHARE_URL = "http://game-test.vendor.example/game1/static/game/roster.jsp?clerkId=";
	private static final String PROD_GOLD_EGG_AWARD_LIST_SHARE_URL = "http://game.vendor.example/game1/static/game/roster.jsp?clerkId=";

	private static final String TEST_GOLD_EGG_RANK_SHARE_URL = "http://game-test.vendor.example/game1/static/game/share-rank.jsp?level=";
	private static final String PROD_GOLD_EGG_RANK_SHARE_URL = "http://game.vendor.example/game1/static/game/share-rank.jsp?level=";

	// 门店活动专区使用的Url请求地址
	private static final String TEST_STORE_ACTIVITY_URL = "http://game-test.vendor.example/ams/app/";
	private static final String PROD_STORE_ACTIVITY_URL = "http://game.vendor.example/ams/app/";

	/**
	 * 正式及测试环境使用的微信AppID
	 */
	public final static String PROD_TEST_WEIXIN_APPID = "YOUR_WEIXIN_APPID";

	/**
	 * The MOCK game page sits behind a test that compares two different fixed names, so MOCK mode
	 * receives the mock lottery base instead.
	 */
	private static final String TEST_REMOTE_PREFFIX_ACTIVITIES_GOLD_EGG_HTML_BASE_URL = "http://game-test.vendor.example/game1/static/game/index.jsp";

	private static final String PROD_REMOTE_PREFFIX_ACTIVITIES_GOLD_EGG_HTML_BASE_URL = "http://game.vendor.example/game1/static/game/index.jsp";

	private static final String MOCK_REMOTE_PREFFIX_ACTIVITIES_GOLD_EGG_HTML_BASE_URL = "http://10.0.0.89:8080/MemberAppMockService/h5game/entry.html";

	/**
	 * These three share addresses have one value for all modes, so their getters ignore
	 * CONNECT_SERVER_MODE.
	 */
	private static final String MESSAGE_SHARE_BASE_URL = "http://203.0.113.10/MMP/Activity/ActivityMessageInfo.aspx?id=";
	private static final String LOTTERY_AWARD_SHARE_URL = "http://203.0.113.10/MMP/Activity/ClerkDrawResult.aspx";
	private static final String LOTTERY_AWARDWP_SHARE_URL = "http://203.0.113.10/MMP/Activity/ClerkAccruePointsDrawResult.aspx";
	/**
	 * Mock lottery base; several unrelated getters also return it bare, with no path appended, as
	 * their last resort.
	 */
	private final static String MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL = "http://10.0.0.89:8080/MemberAppMockService/lottery_2";
	private final static String MOCK_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL = "http://10.0.0.89:8080/MemberAppMockService/lotterywp";
	private final static String MOCK_REMOTE_PREFFIX_IMAGE_URL = "http://10.0.0.89:8080/MemberAppMockService/mvc/Image?attachmentId=";

	/**
	 * True with the current setting, because the mode constant equals the PROD name.
	 */
	public static boolean isProdMode() {
		return CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE);
	}

    // 主服务地址
	public static String getBaseRemoteUrl() {
		// The first test picks PROD and the second TEST; the third compares the fixed PROD and
		// MOCK names, which never match, so every other mode, e.g. MOCK, gets the final mock
		// address.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_URL
						  : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_GET_PREFFIX_URL
      : MOCK_REMOTE_GET_PREFFIX_URL);
  }

  // 图片主地址
    public static String getBaseImageRemoteUrl() {
		// Same three-way choice as getBaseRemoteUrl; the result ends with an attachmentId key
		// ready for an id.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_IMAGE_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_IMAGE_URL
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_IMAGE_URL
								: MOCK_REMOTE_PREFFIX_IMAGE_URL);
  }

    //抽奖活动
    /**
     * 获取抽奖页面Url地址
     */
    public static String getLotteryHtmlRemoteBaseUrl() {
        // PROD and TEST append /index.html to their base, while the final fallback returns the
        // bare mock base; with PROD the result is the PROD raffle base plus /index.html.
        return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL + "/index.html"
                : CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL + "/index.html"
                : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL + "/index.html"
                : MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
    }

    /**
     * 获取抽奖Url活动专用地址
     */
    public static String getActivitiesLotteryHtmlRemoteBaseUrl() {
        // Only the first test depends on the mode, and the other two compare fixed names and fail,
        // so PROD gets the topic page and every other mode gets the mock lottery base.
        return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_ACTIVITIES_LOTTERY_HTML_BASE_URL
                : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_TEST_MODE) ? PROD_REMOTE_PREFFIX_ACTIVITIES_LOTTERY_HTML_BASE_URL
                : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? PROD_REMOTE_PREFFIX_ACTIVITIES_LOTTERY_HTML_BASE_URL
                : MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
    }

    public static String getImageLotteryAwardUrl() {
        // Appends the .jpg award image path to the same bases used by getLotteryHtmlRemoteBaseUrl,
        // and the fallback returns the bare mock lottery base.
        return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL + "/img/img_lottery_award.jpg"
                : CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL + "/img/img_lottery_award.jpg"
                : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL + "/img/img_lottery_award.jpg"
                : MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
    }

    /**
     * 获取积分抽奖页面Url地址
     */
    public static String getLotterywpHtmlRemoteBaseUrl() {
        // Points-lottery counterpart of getLotteryHtmlRemoteBaseUrl; its fallback is the plain
        // mock lottery base, not the points one.
        return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/index.html"
                : CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/index.html"
                : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/index.html"
                : MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
    }

    public static String getImageLotteryAwardwpUrl() {
        // Uses a .png award image under the points-lottery bases, where getImageLotteryAwardUrl
        // uses .jpg.
        return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/img/img_lottery_award.png"
                : CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/img/img_lottery_award.png"
                : CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/img/img_lottery_award.png"
                : MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
    }

	// ESB地址
	public static String getBaseESBRemoteUrl() {
		// Same selection pattern over the ESB bases; any mode other than PROD or TEST gets the
		// mock ESB address.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_ESB_PREFFIX_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_ESB_PREFFIX_URL
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_ESB_PREFFIX_URL
								: MOCK_REMOTE_ESB_PREFFIX_URL);
	}

	public static String getActivitiesGoldEggHtmlRemoteBaseUrl() {
		// Even with MOCK the third test fails, so the fallback returns the mock lottery base.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_ACTIVITIES_GOLD_EGG_HTML_BASE_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_ACTIVITIES_GOLD_EGG_HTML_BASE_URL
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_ACTIVITIES_GOLD_EGG_HTML_BASE_URL
								: MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
	}

	public static String getImageGoldEggUrl() {
		// Its expression matches getImageLotteryAwardwpUrl exactly, so both return the same
		// address in every mode.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/img/img_lottery_award.png"
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/img/img_lottery_award.png"
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? MOCK_REMOTE_PREFFIX_LOTTERYWP_HTML_BASE_URL + "/img/img_lottery_award.png"
								: MOCK_REMOTE_PREFFIX_LOTTERY_HTML_BASE_URL);
	}

	public static String getGoldEggMyScoreShareUrl() {
		// Only PROD gets the production link; TEST and every other mode get the test link, since
		// both later branches return it too.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_GOLD_EGG_MY_SCORE_SHARE_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_GOLD_EGG_MY_SCORE_SHARE_URL
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? TEST_GOLD_EGG_MY_SCORE_SHARE_URL
								: TEST_GOLD_EGG_MY_SCORE_SHARE_URL);
	}

	public static String getGoldEggAwardListShareUrl() {
		// Same rule: production link for PROD, test link otherwise.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_GOLD_EGG_AWARD_LIST_SHARE_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_GOLD_EGG_AWARD_LIST_SHARE_URL
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? TEST_GOLD_EGG_AWARD_LIST_SHARE_URL
								: TEST_GOLD_EGG_AWARD_LIST_SHARE_URL);
	}

	public static String getGoldEggRankShareUrl() {
		// Same rule, and the returned string ends with a level key awaiting its value.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_GOLD_EGG_RANK_SHARE_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_GOLD_EGG_RANK_SHARE_URL
						: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_MOCK_MODE) ? TEST_GOLD_EGG_RANK_SHARE_URL
								: TEST_GOLD_EGG_RANK_SHARE_URL);
	}

	public static String getClientId() {
		// MOCK is not told apart here, so anything but PROD gets the TEST client id.
		return isProdMode() ? PROD_CLIENT_ID : TEST_CLIENT_ID;
	}

	/**
	 * Password and certificate file name both switch on isProdMode, which keeps them from the same
	 * set.
	 */
	public static String getCertPassword() {
		return isProdMode() ? PROD_CERT_PASSWORD : TEST_CERT_PASSWORD;
	}

    public static String getCertificateResource() {
		return isProdMode() ? PROD_CERTIFICATE_RESOURCE : TEST_CERTIFICATE_RESOURCE;
    }

	/**
	 * 获取微信AppID
	 */
	public static String getWeXinAppId() {
		// PROD and TEST share one WeChat app id, and only other modes get the development id.
		return isProdMode() ? PROD_TEST_WEIXIN_APPID
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_TEST_WEIXIN_APPID : DEV_WEIXIN_APPID;
	}

	/**
	 * 获取应用标题资源
	 */
	public static int getAppTitleResId() {
		// Returns a string resource id, not text; any mode but PROD uses the test title.
		return isProdMode() ? R.string.app_name : R.string.app_name_test;
	}

	/**
	 * 获取消息详情页面分享BaseUrl
	 */
	public static String getMessageDetailShareBaseUrl() {
		// Fixed address ending at an id key, so a message id goes right after it.
		return UrlConfig.url(MESSAGE_SHARE_BASE_URL);
	}

	/**
	 * 获取抽奖结果详情页面分享BaseUrl
	 */
	public static String getLotteryAwardShareUrl() {
		return UrlConfig.url(LOTTERY_AWARD_SHARE_URL);
	}

	/**
	 * 获取积分抽奖结果详情页面分享BaseUrl
	 */
	public static String getLotteryAwardwpShareUrl() {
		return UrlConfig.url(LOTTERY_AWARDWP_SHARE_URL);
	}

	/**
	 * 获取AppSecret
	 */
	public static String getAppSecret() {
		// Not passed through UrlConfig.url; PROD gets the production secret, and both remaining
		// branches return the test secret.
		return CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_APPSECRET
				: CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_TEST_MODE) ? TEST_APPSECRET : TEST_APPSECRET;
	}

	/**
	 * 获取门店活动专区的URL
	 */
	public static String getStroeActivityUrl() {
		// Only a two-way choice: PROD and TEST get their store pages, and any other mode gets the
		// mock ESB base.
		return UrlConfig.url(CONNECT_PROD_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? PROD_STORE_ACTIVITY_URL
				: CONNECT_TEST_MODE.equalsIgnoreCase(CONNECT_SERVER_MODE) ? TEST_STORE_ACTIVITY_URL
						: MOCK_REMOTE_ESB_PREFFIX_URL);
	}

}
