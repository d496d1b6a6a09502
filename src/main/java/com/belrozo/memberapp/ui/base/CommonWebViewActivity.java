/*
 * Hosts H5 pages in an X5 WebView under a native title bar, and exposes a JavaScript bridge
 * through which pages reach native sharing, photo upload, QR scanning, media, navigation and user
 * info. Static launchers pack extras into an Intent. initData reads them, appends account
 * parameters to the URL and loads it, while the chrome and view clients drive the progress bar,
 * title, full-screen video, file choosing and link handling. Pages register callback names (for
 * back, the right button, share, upload and scan) that are kept in fields. They are later called
 * by loading javascript: URLs once results arrive from activity results, permission callbacks,
 * EventBus events or upload responses. Camera, album and web file-chooser flows share temp-file
 * and callback fields, so each pending chooser callback must be answered or cleared with null.
 */
package com.belrozo.memberapp.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.e.AppConstant;
import com.belrozo.memberapp.domian.FileInfo;
import com.belrozo.memberapp.model.CallbackEvent;
import com.belrozo.memberapp.model.MemberUpdateEvent;
import com.belrozo.memberapp.model.ShareEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.UploadResult;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.index.activity.DzpRecordActivity;
import com.belrozo.memberapp.ui.learning.fragment.LearingGuideFragment;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.ui.view.SharePopupWindow2;
import com.belrozo.memberapp.ui.view.X5WebView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.ImageCompressUtil;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.MusicPlayer;
import com.belrozo.memberapp.utils.PermissionUtils;
import com.belrozo.memberapp.utils.ScreenUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.StatusBarUtils2;
import com.belrozo.memberapp.utils.StorageFileUtils;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.typed.ApiResult;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 内嵌H5的Activity
 */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Name under which JsBridge is exposed to page scripts, so a page calls for example
     * MemberAppJs.setWebTitle(...).
     */
    private String jsInterfaceName = "MemberAppJs";

    /**
     * Views bound in initView; webView becomes null in onDestroy, which is why many callbacks
     * check it before use.
     */
    private X5WebView webView;
    private ProgressBar progressBar;
    private TextView failTextView;
    private ImageView toTopButton;

    /**
     * Current page title: set from the title extra, then overwritten by onReceivedTitle and
     * setWebTitle, and used as the share title in showShareDialog.
     */
    private String title;
    /**
     * URL exactly as passed in the intent, captured before initData appends parameters; share
     * popups fall back to it, so shared links lack those appended parameters.
     */
    private String originalUrl;
    /**
     * Article id and share content and image extras, used by share counting and the native share
     * popup.
     */
    private String articleId;
    private String content;
    private String imageUrl;
    /**
     * Set from the intent; together with an article URL it makes the right title button open the
     * share popup.
     */
    private boolean showShareDialog = false;
    /**
     * When neither a page-registered button nor sharing applies, this makes the right button show
     * the over text and finish the activity.
     */
    private boolean rightCloseEnabled = false;// 是否启用右边关闭字样

    //js回调
    private String shareCallbackJs;
    /**
     * backMode and backJs are set by JsBridge.setBack; only backMode "0" makes onBackPressed call
     * backJs instead of navigating.
     */
    private String backJs;
    private String backMode;
    /**
     * Function name registered by showNavRightButton; when non-empty it takes priority over
     * sharing and closing in onClick.
     */
    private String rightButtonJs;
    /**
     * Page function called with the uploaded file URL after uploadFeedbackPicture succeeds.
     */
    private String uploadCallbackJs;
    /**
     * Page function called by onEvent(CallbackEvent) with the event content; set together with
     * scanCodeType by the two scan bridge methods.
     */
    private String eventCallbackJs;
    private String scanCodeType;

    /**
     * Created in initView, released and nulled in onPause, and recreated on demand by playMusic.
     */
    private MusicPlayer musicPlayer;
    /**
     * URL or data URI handed over by saveWebImage and read by saveImageToAlbum, possibly only
     * after the storage permission prompt completes.
     */
    private String pendingImageUrl;
    /**
     * Created lazily by getHttpClient and used to look up stored user permissions.
     */
    private com.shizhefei.db.DBExecutor httpClient;

    /**
     * Permission sets checked before saving images and before camera, album and scan flows; the
     * matching request codes tell onPermissionsGranted and onPermissionsDenied which flow to
     * resume.
     */
    private final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private int storageRequestCode = 10001;
    private final String[] cameraStoragePermissions = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private int cameraRequestCode = 10002;

    /**
     * Intent extra keys read in initData; launchers put optional strings only when non-empty, so
     * an absent key reads back as null and boolean keys fall back to their defaults.
     */
    public static final String MEM_PHONE = "mem_phone";

    public static final String WEBVIEW_ARTICLE_ID = "article_id";

    public static final String WEBVIEW_IS_HTTPS = "is_https";
    /**
     * 跳转 文章ID类型标记，转发分享接口使用日志记录
     */
    public static final String WEBVIEW_IS_ARTICLE_ID = "isArticleId";
    /**
     * 跳转 webview的 title name
     */
    public static final String WEBVIEW_TITLE = "title";
    /**
     * 跳转 分享内容
     */
    public static final String WEBVIEW_CONTENT = "webview_content";
    /**
     * 跳转 url参数
     */
    public static final String WEBVIEW_URL = "url";
    /**
     * 跳转 是否显示分享按钮
     */
    public static final String WEBVIEW_SHOW_SHAREDIALOG = "webview_show_sharedialog";
    /**
     * 跳转 分享的图片url
     */
    public static final String WEBVIEW_IMAGE = "webview_image";

    public static final String WEBVIEW_JS = "js";//webview调用js方法的key

    /**
     * Defaults to true in initData; when false, userName, authenticationId, orgNo, phoneNumber and
     * memPhone are not appended, though the addParams2Url step still runs when an account exists.
     */
    public static final String WEBVIEW_ADD_URL_PARAMETER = "webview_add_url_parameter";// url是否需要拼加参数

    public static final String WEBVIEW_TITLE_RIGHT_CLOSE = "webview_title_right_close";// 右边是否需要显示关闭

    /**
     * uri参数跳转Intent参入的key
     */
    public static final String WEBVIEW_INTENT_PARAMETER_KEY = "webview_intent_parameter_key";

    /**
     * Read from WEBVIEW_IS_ARTICLE_ID; decides which argument slot carries the article id in
     * reportShareBehavior.
     */
    private boolean isArticleId;

    /**
     * Parses the legacy SDK string and sets the hardware-acceleration window flag from API 11 on;
     * any parse or window exception is swallowed so onCreate continues.
     */
    private void enableHardwareAcceleration() {
        try {
            int currentapiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
            if (currentapiVersion >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        enableHardwareAcceleration();
        // Gives the saved state to the share SDK so it can deliver an authorization result after
        // the activity is recreated; every listener callback is empty, so the outcome is ignored
        // here.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
            }

            @Override
            public void onStart(SHARE_MEDIA media) {
            }
        });
    }

    /**
     * Binds the title bar and page views; clicks on the title texts, the to-top button and the
     * failure text all route to onClick, which dispatches on view id.
     */
    @Override
    public void initView() {
        titleNameText.setText("");
        titleRightText.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        titleLeftText.setText(R.string.back);
        webView = (X5WebView) findRootViewById(R.id.common_webview);
        progressBar = (ProgressBar) findRootViewById(R.id.common_webview_pb);
        toTopButton = (ImageView) findRootViewById(R.id.common_webview_to_top_iv);
        failTextView = (TextView) findRootViewById(R.id.common_webview_fail_tv);
        toTopButton.setOnClickListener(this);
        failTextView.setOnClickListener(this);
        // The player created here is released in onPause; playMusic builds a new one when needed.
        musicPlayer = new MusicPlayer();
    }

    /**
     * url holds the address actually loaded, after initData appends parameters; onClick also tests
     * it to decide whether the right button shares.
     */
    private String url;
    private boolean isHttps;
    private boolean addUrlParameter = true;

    @Override
    public void initData() {
        // Without an intent, url stays empty and the parameter steps below are skipped, so an
        // empty URL is loaded.
        if (getIntent() != null) {
            url = getIntent().getStringExtra(WEBVIEW_URL);
            isHttps = getIntent().getBooleanExtra(WEBVIEW_IS_HTTPS, false);
            originalUrl = url;
            addUrlParameter = getIntent().getBooleanExtra(WEBVIEW_ADD_URL_PARAMETER, true);
            title = getIntent().getStringExtra(WEBVIEW_TITLE);
            if (!TextUtils.isEmpty(title)) {
                titleNameText.setText(title);
            }
            getIntent().getStringExtra(MEM_PHONE);
            articleId = getIntent().getStringExtra(WEBVIEW_ARTICLE_ID);
            isArticleId = getIntent().getBooleanExtra(WEBVIEW_IS_ARTICLE_ID, false);
            content = getIntent().getStringExtra(WEBVIEW_CONTENT);
            showShareDialog = getIntent().getBooleanExtra(WEBVIEW_SHOW_SHAREDIALOG, false);
            imageUrl = getIntent().getStringExtra(WEBVIEW_IMAGE);
            rightCloseEnabled = getIntent().getBooleanExtra(WEBVIEW_TITLE_RIGHT_CLOSE, false);
        } else {
            url = "";
        }
        // The server and page scripts see the default agent string followed by this fixed suffix.
        String orginalUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(orginalUserAgent + "byHealth");
        initWebView();
        // Right button label: article URLs or share-enabled launches get the forward text, article
        // URLs are also recolored, and otherwise rightCloseEnabled sets the over text, replacing
        // the forward text when both flags were passed for a non-article URL.
        if (UrlConfig.isArticleUrl(url) || showShareDialog) {
            titleRightText.setText("转发");
        }
        if (UrlConfig.isArticleUrl(url)) {
            titleRightText.setTextColor(getResources().getColor(R.color.red_yellow));
        } else if (rightCloseEnabled) {
            titleRightText.setText(R.string.over);
        }
        // addParams2Url runs only for signed-in accounts and before the fixed parameters below, so
        // the contains checks that follow see its output.
        if (!TextUtils.isEmpty(url) && account != null) {
            url = addParams2Url(url, true, false);
        }
        // Each parameter is skipped if its name already appears anywhere in the URL; mobilePhone
        // is empty without an account or number, so userName, phoneNumber and memPhone are then
        // appended with empty values.
        if (!TextUtils.isEmpty(url) && addUrlParameter) {
            String mobilePhone;
            if (account == null || TextUtils.isEmpty(account.getMobilePhone())) {
                mobilePhone = "";
            } else {
                mobilePhone = account.getMobilePhone();
            }
            if (url.contains("?")) {
                String urls = url.substring(url.lastIndexOf("/"));
                if (!urls.contains("?")) {
                    url += "?";
                }
            } else {
                url += "?";
            }
            if (!url.contains("userName")) {
                url += "&userName=" + mobilePhone;
            }
            // authenticationId and orgNo need a non-empty account value; they are left out rather
            // than appended empty.
            if (!url.contains("authenticationId") && (account != null && !TextUtils.isEmpty(account.getAuthToken()))) {
                url += "&authenticationId=" + account.getAuthToken();
            }
            if (!url.contains("orgNo") && (account != null && !TextUtils.isEmpty(account.getOrgNo()))) {
                url += "&orgNo=" + account.getOrgNo();
            }
            if (!url.contains("phoneNumber")) {
                url += "&phoneNumber=" + mobilePhone;
            }
            if (!url.contains("memPhone")) {
                url += "&memPhone=" + mobilePhone;
            }
            LogUtils.debug("mUrl", "mUrl:" + url);
        }
        // Loaded only after initWebView, so the clients, bridge and settings are in place for the
        // first page.
        webView.loadUrl(url);
        getTaskType();
    }


    /**
     * Configures the WebView once: JavaScript and DOM storage on, zoom off, wide viewport, file
     * access for the app but not from file URLs, no HTTP cache, then installs the clients, video
     * parameters, scroll listener, the JsBridge and a download handler.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // 打开页面时， 自适应屏幕
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);//是否显示缩放控件
        }
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // onDestroy deletes this same path, so the two strings must stay identical.
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath() + "/webviewCache";
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setAllowFileAccessFromFileURLs(false);//默认值false
        webSettings.setAllowUniversalAccessFromFileURLs(false);//默认值false
        //允许HTTPS页面中加载HTTP协议的图片（不允许时导致图片在HTTPS页面无法加载）
        webSettings.setMixedContentMode(1);
        webSettings.setMixedContentMode(0);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中cache
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync(); // sync cookies

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        // The extension may be null, in which case the video parameters are skipped and playback
        // uses the defaults.
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 != null) {
            Bundle data = new Bundle();
            //true表示标准全屏，false表示X5全屏
            data.putBoolean("standardFullScreen", true);
            //false：关闭小窗；true：开启小窗
            data.putBoolean("supportLiteWnd", false);
            //1：以页面内开始播放，2：以全屏开始播放
            data.putInt("DefaultVideoScreen", 1);
            ix5.invokeMiscMethod("setVideoParams", data);
        }
        //监听滑动距离，控制回到顶部按钮
        webView.setOnScrollChangeListener(scrollListener);
        //添加js接口
        webView.addJavascriptInterface(new JsBridge(), jsInterfaceName);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 移除Webview的危险接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Downloads are handed to FileUtils2 with the page-supplied URL, disposition and MIME
        // type; the user agent and length are not passed on.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                FileUtils2.startDownload(context, url, contentDisposition, mimetype);
            }
        });
    }

    /**
     * Chrome callbacks for progress, title, full-screen video and file choosing. The four chooser
     * entry points each store the page's callback, then either request camera and storage
     * permissions under cameraRequestCode, resumed by onPermissionsGranted, or open the photo
     * popup in web-chooser mode 2.
     */
    class ChromeClient extends WebChromeClient {

        public void requestFileChooser(ValueCallback<Uri> valueCallback) {
            uploadCallback = valueCallback;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(0);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_camera_and_storage),
                        cameraRequestCode, cameraStoragePermissions
                );
                return;
            }
            showPhotoPopup(2);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            exitCustomView();
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // At 100 the bar hides; any lower value shows it again, so each new navigation brings
            // it back.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String paramTitle) {
            // A title containing this phrase sets the to-top button to GONE, and the scroll
            // listener leaves GONE untouched, so scrolling no longer shows it.
            if (paramTitle.contains("大转盘")) {
                toTopButton.setVisibility(View.GONE);
            }
            // Stored so showShareDialog shares the page's own title rather than the launch title.
            title = paramTitle;
            titleNameText.setText(paramTitle);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            showCustomView(view, customViewCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The array callback is answered in onActivityResult under request 4, or with null by
            // clearPendingUploadCallbacks; returning true tells the WebView the app handles the
            // chooser.
            uploadUriCallback = filePathCallback;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(0);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_camera_and_storage),
                        cameraRequestCode, cameraStoragePermissions
                );
            } else {
                showPhotoPopup(2);
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            uploadCallback = valueCallback;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(0);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_camera_and_storage),
                        cameraRequestCode, cameraStoragePermissions
                );
                return;
            }
            showPhotoPopup(2);
        }

        public void requestAcceptFileChooser(ValueCallback callback, String s) {
            uploadCallback = callback;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(0);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_camera_and_storage),
                        cameraRequestCode, cameraStoragePermissions
                );
                return;
            }
            showPhotoPopup(2);
        }
    }

    /**
     * View client that toggles the failure text, schedules task checks after each page and routes
     * special links out of the WebView.
     */
    class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Hides the failure text at the start of every load.
            failTextView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (CommonWebViewActivity.this.webView != null) {
                if (CommonWebViewActivity.this.webView.canGoBack()) {
                    titleLeftText.setText(R.string.back);
                }
            }
            // Each finished page schedules a task check 10 seconds later unless scheduleTaskCheck
            // excludes that URL.
            scheduleTaskCheck(s);
        }

        @Override
        public void onReceivedSslError(WebView webview, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webview, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                ActivityNavigator.callPhone(context, url);
                return true;
            } else if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CommonWebViewActivity.this.webView.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Minimal launcher: the title extra is added only when non-empty, so initData keeps the blank
     * title until the page reports one.
     */
    public static void actionIntent(Context from, String url, String title) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        from.startActivity(intent);
    }

    /**
     * Adds share content and image and the share flag, which makes the right button open the share
     * popup.
     */
    public static void actionIntent(Context from, String url, String title, String content, String articleImg,
                                    boolean showDialog) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(WEBVIEW_CONTENT, content);
        }
        if (!TextUtils.isEmpty(articleImg)) {
            intent.putExtra(WEBVIEW_IMAGE, articleImg);
        }
        intent.putExtra(WEBVIEW_SHOW_SHAREDIALOG, showDialog);
        from.startActivity(intent);
    }

    /**
     * Article launcher: the article-id flag is stored only with a non-empty articleId, so without
     * one initData reads isArticleId as false; WEBVIEW_IS_HTTPS is always true here.
     */
    public static void actionIntent(Context from,
                                    String url,
                                    String imageUrl,
                                    String title,
                                    String content,
                                    String articleId,
                                    boolean isArticleId) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        if (!TextUtils.isEmpty(articleId)) {
            intent.putExtra(WEBVIEW_ARTICLE_ID, articleId);
        }
        if (!TextUtils.isEmpty(articleId)) {
            intent.putExtra(WEBVIEW_IS_ARTICLE_ID, isArticleId);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra(WEBVIEW_IMAGE, imageUrl);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(WEBVIEW_CONTENT, content);
        }
        intent.putExtra(WEBVIEW_IS_HTTPS, true);
        from.startActivity(intent);
    }

    public static void actionIntent(Context from, String url, String title, String phone) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        // The phone is stored under MEM_PHONE only when non-empty.
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(MEM_PHONE, phone);
        }
        from.startActivity(intent);
    }

    /**
     * https链接
     *
     * @param from
     * @param url
     * @param title
     * @param isHttps
     */
    public static void actionIntentHttpsParams(Context from, String url, String title, boolean isHttps, boolean addUrlParameter, boolean flagByClearTop) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_IS_HTTPS, isHttps);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        // Passing false here stops initData from appending the user parameters.
        intent.putExtra(WEBVIEW_ADD_URL_PARAMETER, addUrlParameter);
        // setFlags replaces any existing flags; with flagByClearTop, activities above an existing
        // instance in the task are cleared and a new task may be started.
        if(flagByClearTop){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * 不拼接任何参数的
     *
     * @param from
     * @param url
     * @param title
     * @param isShowCloseButton 是否显示右边的关闭
     */
    public static void actionNoUrlParameterIntent(Context from, String url, String title, boolean isShowCloseButton) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        // Always disables URL parameters; isShowCloseButton turns the right button into a close
        // button when the URL is not an article.
        intent.putExtra(WEBVIEW_ADD_URL_PARAMETER, false);
        intent.putExtra(WEBVIEW_TITLE_RIGHT_CLOSE, isShowCloseButton);
        from.startActivity(intent);
    }

    /**
     * 提供给推送跳转使用
     *
     * @param from
     * @param url
     */
    public static void actionPushToIntent(Context from, String url) {
        Intent intent = new Intent(from, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        // NEW_TASK allows starting from a non-activity context such as a push handler, and
        // CLEAR_TOP reuses an instance already in the task by clearing what sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_webview_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwards the resume to the WebView so its pages continue after a pause.
            webView.onResume();
        }
    }

    /**
     * Photo state shared by the popup, camera, album and web-chooser flows; tempPhotoFile is the
     * camera output or, for album crops, the crop output, and photoPath is the file to upload once
     * a result arrives.
     */
    private File tempPhotoFile = null;
    private String photoPath;
    /**
     * uploadCallback serves single-file choosers and uploadUriCallback serves onShowFileChooser;
     * each is answered once and then nulled.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadUriCallback;
    private PopupHelper photoPopup;

    /**
     * Set by uploadPhoto: crop when needCutImg is 1; width and height both 0 mean the picture is
     * uploaded as is, otherwise it is compressed to that size.
     */
    private boolean isCropUpload;
    private int cropWidth;
    private int cropHeight;
    /**
     * 1 for bridge uploads, 2 for the page's file chooser; pickAlbumImage and takePhoto turn it
     * into a request code.
     */
    private int photoSourceType;
    /**
     * True only after a camera result, so deleteTempPhotoFile never removes a picture picked from
     * the user's album.
     */
    private boolean isPhotoFromCamera;

    private UMShareListener umShareListener;

    /**
     * The name comes from FileUtils2 and the directory is created if missing; the file itself
     * stays empty until the camera or cropper writes it.
     */
    private void createTempPhotoFile() {
        File file = new File(StorageFileUtils.getOrCreateDir(ImageCompressUtil.saveDir), FileUtils2.createFileName());
        this.tempPhotoFile = file;
    }

    // 同时提供相册和相机的选择器
    private void openImageChooser() {
        // The album pick is the chooser's main intent and the camera is offered as an extra
        // option; both return under request code 4, where a missing result URI falls back to
        // tempPhotoFile.
        createTempPhotoFile();
        Intent pickIntent = new Intent("android.intent.action.PICK", null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // From Android N the camera output must be a content URI from the app's FileProvider,
        // since file URIs cannot be shared with other apps there.
        captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(this.tempPhotoFile)
                        : FileProvider.getUriForFile(AppApplication.getInstance(),
                        AppApplication.getAppContext().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, this.tempPhotoFile));
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        startActivityForResult(chooserIntent, 4);
    }

    private void showPhotoPopup(final int fromType) {
        // Shows the take-photo, album and cancel popup only while the activity can still update
        // its state; any previous popup is dismissed first, and the three buttons route to
        // onClick.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            KeyboardUtils.hideSoftInput(this);
            dismissPhotoPopup();
            // Recorded before showing so the chosen action knows which request code to use.
            this.photoSourceType = fromType;
            this.photoPopup = new PopupHelper(this, R.layout.alert_select_pic2);
            this.photoPopup.disableOutsideTouch();
            View view = this.photoPopup.getContentView();
            view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
            view.findViewById(R.id.btn_find_from_album).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            // Dismissal by any means clears photoPopup, which onBackPressed relies on to tell
            // whether a popup is open.
            this.photoPopup.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissPhotoPopup();
                }
            });
            this.photoPopup.showWithDim(titleNameText, 80, 0, 0);
        }
    }

    private void pickAlbumImage() {
        dismissPhotoPopup();
        Intent innerIntent = new Intent("android.intent.action.PICK", null);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // photoSourceType 1 starts request 2 for a bridge upload and 2 starts request 4 for the
        // web chooser; any other value starts nothing.
        if (1 == photoSourceType) {
            startActivityForResult(innerIntent, 2);
        } else if (2 == photoSourceType) {
            startActivityForResult(innerIntent, 4);
        }
    }

    private void takePhoto() {
        dismissPhotoPopup();

        // When the camera cannot be used, only a toast is shown and no capture is started.
        if (!PermissionUtils.isCameraCanUse()) {
            toastMsgShort("请到设置界面开启摄像头权限！");
            return;
        }
        createTempPhotoFile();
        Intent intentfromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
        // Same FileProvider rule as the chooser: a content URI from N on, a file URI before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentfromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AppApplication.getAppContext(),
                    AppApplication.getAppContext().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, this.tempPhotoFile));
        } else {
            intentfromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.tempPhotoFile));
        }
        // Camera results return as request 1 for bridge uploads or 4 for the web chooser.
        if (1 == photoSourceType) {
            startActivityForResult(intentfromCapture, 1);
        } else if (2 == photoSourceType) {
            startActivityForResult(intentfromCapture, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK sees every result first so its own callbacks complete whatever the request
        // code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // Non-OK results skip every case; for request 4 the check at the end still answers the
        // page's chooser with null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1, a camera photo for a bridge upload: with crop the photo goes to the
                // cropper with a new output file, otherwise it is uploaded as is or compressed to
                // cropWidth by cropHeight with the raw photo then deleted.
                case 1:
                    isPhotoFromCamera = true;
                    if (isCropUpload) {
                        File tempCutFile = new File(ImageCompressUtil.saveDir, FileUtils2.createFileName());
                        photoPath = tempCutFile.getAbsolutePath();
                        // Source dimensions are measured first so the cropper receives them
                        // together with the target size.
                        int[] widths = ImageLoader.getImageSize(tempPhotoFile.getAbsolutePath());
                        Uri desUri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            desUri = Uri.fromFile(tempPhotoFile);
                        } else {
                            desUri = FileProvider.getUriForFile(AppApplication.getAppContext(),
                                    AppApplication.getAppContext().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, tempPhotoFile);
                        }
                        ImageLoader.startPhotoCropWithSize(this, desUri,
                                Uri.fromFile(tempCutFile), widths, cropWidth, cropHeight);
                    } else {
                        // uploadPhoto(0, 0, 0, cb) uploads the camera file itself, while
                        // uploadPhoto(0, 800, 600, cb) uploads a compressed copy and deletes the
                        // camera file.
                        if (cropWidth == 0 && cropHeight == 0) {
                            photoPath = tempPhotoFile.getAbsolutePath();
                        } else {
                            photoPath = ImageCompressUtil.compressFileAndSave(tempPhotoFile.getAbsolutePath(),
                                    cropWidth, cropHeight);
                            deleteTempPhotoFile();
                        }
                        uploadFeedbackPicture(buildUploadFile(photoPath));
                    }
                    break;
                // Request 2, an album pick for a bridge upload: before N the returned URI is
                // rebuilt as a file URI from its real path; with crop the picked image goes to the
                // cropper, writing into a fresh temp file.
                case 2:
                    isPhotoFromCamera = false;
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.parse("file:///" + FileUtils2.getRealPathFromUri(context,
                                intent.getData()));
                    } else {
                        uri = intent.getData();
                    }
                    if (isCropUpload) {
                        createTempPhotoFile();
                        photoPath = tempPhotoFile.getAbsolutePath();
                        int[] widths = ImageLoader.getImageSize(FileUtils2.getRealPathFromUri(context, uri));
                        ImageLoader.startPhotoCropWithSize(this, uri, Uri.fromFile(tempPhotoFile),
                                widths, cropWidth, cropHeight);
                    } else {
                        // The album picture is only read; isPhotoFromCamera is false here, so it
                        // is never deleted.
                        if (cropWidth == 0 && cropHeight == 0) {
                            photoPath = FileUtils2.getRealPathFromUri(context, uri);
                        } else {
                            photoPath = ImageCompressUtil.compressFileAndSave(FileUtils2.getRealPathFromUri(context, uri), cropWidth, cropHeight);
                        }
                        uploadFeedbackPicture(buildUploadFile(photoPath));
                    }
                    break;
                // Uploads photoPath, which cases 1 and 2 set before starting the cropper; the
                // camera file is deleted only when the photo came from the camera, and exceptions
                // are printed without uploading.
                case 3:
                    try {
                        deleteTempPhotoFile();
                        uploadFeedbackPicture(buildUploadFile(photoPath));
                    } catch (Exception e) {
                        System.out.println(e.getStackTrace());
                    }
                    break;
                // Request 4 answers the page's file chooser: the result URI, or else the camera
                // temp file announced to the media scanner, is resolved to a real file and passed
                // as a file URI, and a successful answer returns early so the null answer below is
                // not sent.
                case 4:
                    Uri mFilePath3 = null;
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        mFilePath3 = intent.getData();
                    }
                    if (mFilePath3 == null && tempPhotoFile != null && tempPhotoFile.exists()) {
                        mFilePath3 = Uri.fromFile(tempPhotoFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mFilePath3));
                    }
                    if (mFilePath3 != null) {
                        String realPathFromUri = FileUtils2.getRealPathFromUri(this, mFilePath3);
                        if (!TextUtils.isEmpty(realPathFromUri)) {
                            File file = new File(realPathFromUri);
                            if (file.exists() && file.isFile()) {
                                Uri uri3 = Uri.fromFile(file);
                                // Lollipop and later deliver through the array callback from
                                // onShowFileChooser, older systems through the single-Uri
                                // callback.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (uploadUriCallback != null && uri3 != null) {
                                        uploadUriCallback.onReceiveValue(new Uri[]{uri3});
                                        uploadUriCallback = null;
                                        return;
                                    }
                                } else {
                                    if (uploadCallback != null && uri3 != null) {
                                        uploadCallback.onReceiveValue(uri3);
                                        uploadCallback = null;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
        // A request 4 reaching this point produced no usable file, so pending chooser callbacks
        // get null and the page can open its chooser again.
        if (requestCode == 4) {
            clearPendingUploadCallbacks();
        }
    }

    /**
     * Answers pending chooser callbacks with null and drops them; a second call does nothing more
     * since each field is nulled after use.
     */
    private void clearPendingUploadCallbacks() {
        if (uploadUriCallback != null) {
            uploadUriCallback.onReceiveValue(null);
            uploadUriCallback = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * Wraps a local path as the multipart field named file; localPath must be non-null, as new
     * File(null) throws.
     */
    private FileInfo buildUploadFile(String localPath) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFieldName("file");
        File file = new File(localPath);
        fileInfo.setFile(file);
        fileInfo.setFileName(file.getName());
        return fileInfo;
    }

    private void deleteTempPhotoFile() {
        if (isPhotoFromCamera && tempPhotoFile != null) {
            if (tempPhotoFile.exists()) {
                tempPhotoFile.delete();
            }
        }
    }

    /**
     * Skipped once the activity is destroyed or finishing, in which case photoPopup keeps its
     * value.
     */
    private void dismissPhotoPopup() {
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (photoPopup != null) {
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
                photoPopup = null;
            }
        }
    }

    /**
     * One of four video presets for the X5 extension, each a mix of the three keys explained in
     * initWebView: standard full screen, no small window, playback starting full screen (2).
     */
    private void disableX5FullscreenFunc() {
        if (webView != null && webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            LogUtils.debug("disableX5FullscreenFunc", "恢复webkit初始状态");
        }
    }

    /**
     * Small-window preset: X5 full screen, small window on, playback starting full screen.
     */
    private void enableLiteWndFunc() {
        if (webView != null && webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", true);
            data.putInt("DefaultVideoScreen", 2);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            LogUtils.debug("enableLiteWndFunc", "开启小窗模式");
        }
    }

    /**
     * In-page preset: X5 full screen, no small window, playback starting inside the page (1).
     */
    private void enablePageVideoFunc() {
        if (webView != null && webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            LogUtils.debug("enablePageVideoFunc", "页面内全屏播放模式");
        }
    }

    /**
     * X5 full-screen preset: X5 full screen, no small window, playback starting full screen.
     */
    private void enableX5FullscreenFunc() {
        if (webView != null && webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            LogUtils.debug("enableX5FullscreenFunc", "开启X5全屏播放模式");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_tv:
                onBackPressed();
                break;
            case R.id.title_right_tv:
                // Right button priority: a page-registered function first, then sharing for
                // article URLs or share-enabled launches, then closing; with none of these the tap
                // does nothing.
                if (!TextUtils.isEmpty(rightButtonJs)) {
                    webView.loadUrl("javascript:" + rightButtonJs + "()");
                } else if (UrlConfig.isArticleUrl(url) || showShareDialog) {
                    showShareDialog();
                } else if (rightCloseEnabled) {
                    finish();
                }
                break;
            case R.id.common_webview_to_top_iv:
                // Scrolls the page by script and hides the button until the scroll listener shows
                // it again.
                webView.loadUrl("javascript:window.scrollTo(0,0)");
                toTopButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.common_webview_fail_tv:
                // Reloads the page from the failure text; onPageStarted then hides the text.
                webView.reload();
                toTopButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_find_from_album:
                pickAlbumImage();
                break;
            case R.id.btn_cancel:
                clearPendingUploadCallbacks();//取消拍照和选择相册
                dismissPhotoPopup();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        //优先处理photoPopup
        if (this.photoPopup != null) {
            clearPendingUploadCallbacks();
            dismissPhotoPopup();
        } else if (!TextUtils.isEmpty(backMode) && backMode.equals("0")) {
            webView.loadUrl("javascript:" + backJs + "()");
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishToMainPage();
        }
    }

    /**
     * Shows the to-top button once the page has scrolled more than a tenth of the view height, so
     * for a 2000-pixel-tall view beyond 200 pixels; a GONE button is left untouched so pages that
     * hid it keep it hidden.
     */
    private X5WebView.OnScrollChangeListener scrollListener = new X5WebView.OnScrollChangeListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (toTopButton.getVisibility() != View.GONE) {
                if (webView != null && webView.getWebScrollY() > webView.getHeight() * 0.1f) {
                    toTopButton.setVisibility(View.VISIBLE);
                } else {
                    toTopButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Reloads the current page if the WebView still exists; it is null after onDestroy.
     */
    public void reloadH5() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Puts the page's full-screen video view over the whole window, forcing landscape and hiding
     * the status bar until exitCustomView reverses it.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        //已存在全屏视图时，直接隐藏新视图
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Full-screen video is forced to landscape unless already landscape; exitCustomView
        // switches back to portrait.
        if (!ScreenUtils.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Flattens the video view's descendants; with exactly 38 the entry at index 16, or with 35
        // the entry at index 13, is made invisible if it is an ImageView, and other layouts are
        // left unchanged.
        List<View> list = ViewUtils.getAllChildViews(view);
        if (list != null && list.size() == 38) {
            if (list.get(16) instanceof ImageView) {
                list.get(16).setVisibility(View.INVISIBLE);
            }
        } else if (list != null && list.size() == 35) {
            if (list.get(13) instanceof ImageView) {
                list.get(13).setVisibility(View.INVISIBLE);
            }
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FrameLayout(this);

        // A view can have only one parent, so it is detached before going into the container laid
        // over the decor view.
        if (view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
        customViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        decor.addView(customViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.customView = view;
        StatusBarUtils2.setStatusBarVisible(this, false);
        // Kept so exitCustomView can tell the WebView the custom view is gone.
        customViewCallback = callback;
    }

    /**
     * Non-null only while a full-screen video view is shown; checked on both entry and exit.
     */
    private View customView;
    private FrameLayout customViewContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    private void exitCustomView() {
        // Does nothing unless a custom view is showing, so repeated hide callbacks have no effect.
        if (customView == null) {
            return;
        }
        StatusBarUtils2.setStatusBarVisible(this, true);
        if (ScreenUtils.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // showCustomView sets customViewCallback together with customView, so it is non-null
        // whenever this point is reached.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Methods exposed to page scripts under jsInterfaceName. The WebView calls them on its own
     * background thread, so work that touches views or starts activities is posted with
     * runOnUiThread; replies go back by loading javascript: URLs that call the function name the
     * page supplied.
     */
    private class JsBridge {

        /**
         * 获取app版本信息
         *
         * @param js 回调方法
         */
        @JavascriptInterface
        public void getAPPVersion(final String js) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // Replies with one single-quoted string: the platform name, a comma, then
                        // AppConstant.SESSION_TOKEN.
                        String version = "Android," + AppConstant.SESSION_TOKEN;
                        webView.loadUrl("javascript:" + js + "('" + version + "')");
                    }
                }
            });
        }

        /**
         * 打开记录页面
         *
         * @param page 页面标识（暂未使用）
         */
        @JavascriptInterface
        public void goToPage(final int page) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, DzpRecordActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * 返回到主页面的指定TAB
         *
         * @param index     1顾客，2学习，3福利，4 我的，其他为首页
         * @param filterTag 加载福利时标签
         */
        @JavascriptInterface
        public void gotoHomePageTabIndex(final String index, final String filterTag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes every activity except the main one, maps the page's index to a tab
                    // id, then starts the main activity on that tab or switches its tab directly;
                    // any exception, including a non-numeric index, is caught and logged.
                    try {
                        AppApplication.getInstance().finishAllExcept(MainActivity.class);
                        MainActivity mainActivity = (MainActivity) AppApplication.getInstance()
                                .getActivity(MainActivity.class);
                        //index对应索引不对齐，重映射
                        int targetIndex = mapTabIndexToId(Integer.valueOf(index));
                        // When the main activity is not alive, it is started with the tab id in a
                        // bundle instead.
                        if (mainActivity == null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(MainActivity.Intent_changeTab, targetIndex);
                            ActivityNavigator.navigateTo(CommonWebViewActivity.this, MainActivity.class, bundle, "");
                            return;
                        }
                        // Compares the raw page index, not the mapped id, with the pager position;
                        // when the interaction tab is chosen again this way its visibility hook
                        // runs once more.
                        boolean isResetCurrentTab = Integer.valueOf(index) == mainActivity
                                .getViewPagerCurIndex();
                        mainActivity.setCurFragmentById(targetIndex);
                        // Only the interaction tab takes filterTag, passed to
                        // gotoFuLiTabScroll2Task.
                        if (targetIndex == R.id.btn_interaction) {
                            //设置FuliTab的标签
                            mainActivity.gotoFuLiTabScroll2Task(false, filterTag);
                            if (isResetCurrentTab) {
                                mainActivity.callFuLiTabGetUserVisibleHint();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error("CommonWebViewActivity", "gotoHomePageTabIndex 出错");
                    }
                }
            });
        }

        /**
         * 关闭当前WEBVIEW
         */
        @JavascriptInterface
        public void closeWebView() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishToMainPage();
                }
            });
        }

        /**
         * Chain-managed accounts have fewer tabs: 1 maps to learning, 2 to me and anything else to
         * home. Other accounts use 0 to 4 for home, customer, learning, interaction and me, so 3
         * gives btn_interaction and 7 falls back to btn_index.
         */
        private int mapTabIndexToId(int index) {
            if (Account.isChainManagement(account)) {
                switch (index) {
                    case 1:
                        return R.id.btn_learning;
                    case 2:
                        return R.id.btn_me;
                    default:
                        return R.id.btn_index;
                }
            } else {
                switch (index) {
                    case 0:
                        return R.id.btn_index;
                    case 1:
                        return R.id.btn_customer;
                    case 2:
                        return R.id.btn_learning;
                    case 3:
                        return R.id.btn_interaction;
                    case 4:
                        return R.id.btn_me;
                    default:
                        return R.id.btn_index;
                }
            }
        }

        /**
         * 原生弹出对话框
         *
         * @param msg 消息内容
         */
        @JavascriptInterface
        public void alert(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(msg);
                }
            });
        }

        /**
         * 右上角操作菜单
         *
         * @param buttonTitle 按钮标题
         * @param js          按钮触发后的执行方法
         */
        @JavascriptInterface
        public void showNavRightButton(final String buttonTitle, String js) {
            // The function name is stored even when the title is empty, so an existing button
            // keeps its text but runs the new function; the store happens on the bridge thread,
            // the view change on the UI thread.
            if (!TextUtils.isEmpty(buttonTitle)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleRightText.setText(buttonTitle);
                        titleRightText.setVisibility(View.VISIBLE);
                    }
                });
            }
            rightButtonJs = js;
        }

        /**
         * 隐藏右上角
         */
        @JavascriptInterface
        public void hiddenNavRightButton() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only hides the button; rightButtonJs stays set and still runs if the button
                    // is shown and tapped again.
                    titleRightText.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * H5界面控制原生返回操作
         *
         * @param mode 0：执行回调，其他：正常返回
         * @param js   H5回调的方法名
         */
        @JavascriptInterface
        public void setBack(String mode, String js) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty mode becomes empty, which onBackPressed treats as a normal
                    // back; only "0" routes back presses to backJs.
                    if (!TextUtils.isEmpty(mode)) {
                        backMode = mode;
                    } else {
                        backMode = "";
                    }
                    backJs = js;
                }
            });
        }

        /**
         * 打开指定的原生页面
         *
         * @param activity 页面类名
         */
        @JavascriptInterface
        public void openAppActivity(final String activity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only class names under this app's package are started: with package a.b,
                    // a.b.ui.Home passes while a.bc.Home fails because the prefix includes the
                    // trailing dot; other values are ignored without feedback.
                    if (activity == null || !activity.startsWith(getPackageName() + ".")) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(CommonWebViewActivity.this, activity));
                    startActivity(intent);
                }
            });
        }

        /**
         * 分享
         *
         * @param shareTitle 分享标题
         * @param shareText  分享内容
         * @param logUrl     logo图片地址
         * @param shareUrl   分享链接
         * @param js         回调方法
         */
        @JavascriptInterface
        public void share(String shareTitle, String shareText, String logUrl, String shareUrl, String js) {
            // Stores the callback for onEvent(ShareEvent), then shows the share popup at the
            // bottom if the activity is still usable; an empty shareUrl falls back to originalUrl.
            shareCallbackJs = js;
            final SharePopupWindow2 popup = new SharePopupWindow2(CommonWebViewActivity.this,
                    TextUtils.isEmpty(shareUrl) ? originalUrl : shareUrl, shareTitle, shareText, logUrl, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                        popup.showAtBottom(webView);
                    }
                }
            });
        }

        /**
         * 分享（带分享模式）
         *
         * @param shareTitle 分享标题
         * @param shareText  分享内容
         * @param logUrl     logo图片地址
         * @param shareUrl   分享链接
         * @param js         回调方法
         * @param sinaMode   分享模式
         */
        @JavascriptInterface
        public void share(String shareTitle, String shareText, String logUrl, String shareUrl, String js,
                          String sinaMode) {
            // Same flow as the five-argument share, with sinaMode passed through to the popup.
            shareCallbackJs = js;
            final SharePopupWindow2 popup = new SharePopupWindow2(CommonWebViewActivity.this,
                    TextUtils.isEmpty(shareUrl) ? originalUrl : shareUrl, shareTitle, shareText, logUrl, false, sinaMode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                        popup.showAtBottom(webView);
                    }
                }
            });
        }

        /**
         * 选择图片上传
         *
         * @param needCutImg  1为裁剪
         * @param cutWidth    裁剪宽度
         * @param cutHeight   裁剪高度
         * @param uploadCbJs  上传完成后的回调方法
         */
        @JavascriptInterface
        public void uploadPhoto(int needCutImg, int cutWidth, int cutHeight, String uploadCbJs) {
            // Crop settings and the callback name are saved before the popup because
            // onActivityResult reads them when the photo returns; mode 1 leads to request codes 1
            // and 2.
            isCropUpload = needCutImg == 1;
            cropWidth = cutWidth;
            cropHeight = cutHeight;
            uploadCallbackJs = uploadCbJs;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPhotoPopup(1);
                }
            });
        }

        /**
         * 发送短信
         *
         * @param phone 手机号
         * @param text  短信内容
         */
        @JavascriptInterface
        public void sendSmsToMobile(String phone, String text) {
            // Opens an SMS composer with the phone in an smsto URI; the text goes into both the
            // URI query and the sms_body extra, except when AppConstant.PHONE_NUMBER matches the
            // checked marker, where only the extra carries it.
            Uri uri;
            // 金立手机单独处理
            if (AppConstant.PHONE_NUMBER != null && AppConstant.PHONE_NUMBER.indexOf("gionee") != -1) {
                uri = Uri.parse("smsto:" + phone);
            } else {
                uri = Uri.parse("smsto:" + phone + "?body=" + text);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("sms_body", text);
            context.startActivity(intent);
        }

        /**
         * 关闭当前WEBVIEW，返回会员中心
         */
        @JavascriptInterface
        public void backToActivityMenu() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishToMainPage();
                }
            });
        }

        /**
         * 打开小程序
         *
         * @param appId       appid
         * @param packageName packageName
         */
        @JavascriptInterface
        public void openMiniProgram(final String appId, final String packageName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // openMiniProgram returns an error message or nothing; a non-empty message is
                    // shown in the native alert.
                    String msg = ActivityNavigator.openMiniProgram(null, appId, packageName);
                    if (!TextUtils.isEmpty(msg)) {
                        showAlertDialog(msg);
                    }
                }
            });
        }

        /**
         * 存图片到本地相册
         *
         * @param url 图片url
         */
        @JavascriptInterface
        public void saveWebImage(String url) {
            // Remembers the image first so the storage grant callback can resume with
            // saveImageToAlbum.
            pendingImageUrl = url;
            if (!EasyPermissions.hasPermissions(context, storagePermissions)) {
                showPermissionTips(1);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_storage),
                        storageRequestCode, storagePermissions
                );
            } else {
                saveImageToAlbum();
            }
        }

        /**
         * 震动
         */
        @JavascriptInterface
        public void mobileVibrate() {
            // Vibrates for 1000 ms, one second.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }

        /**
         * 获取用户手机设备信息
         *
         * @param js js回调方法
         */
        @JavascriptInterface
        public void getDeviceInfo(final String js) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Device info is serialized to JSON and passed as an object literal rather
                    // than a quoted string.
                    String deviceInfo = JsonUtils.toJson(PermissionUtils.getDeviceInfo());
                    if (webView != null) {
                        webView.loadUrl("javascript:" + js + "(" + deviceInfo + ")");
                    }
                }
            });
        }

        /**
         * 获取用户信息（在调用前需要调用校验登录方法）
         *
         * @param js js回调方法
         */
        @JavascriptInterface
        public void getUserInfo(final String js) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // checkLoginState starts re-login when there is no account, but the JSON is
                    // still built and sent afterwards.
                    checkLoginState();
                    String args = JsonUtils.buildStoreMemberJson(account, storeInfo);
                    if (webView != null) {
                        webView.loadUrl("javascript:" + js + "(" + args + ")");
                    }
                }
            });
        }

        /**
         * 扫一扫，H5回调js的方法名称
         *
         * @param js 回调方法名称
         */
        @JavascriptInterface
        public void scanQrBarCode(String codeType, final String js) {
            // Stores the callback and code type read later by startQrScan and
            // onEvent(CallbackEvent); after a permission prompt, scanQrRequestCode makes
            // onPermissionsGranted resume startQrScan.
            eventCallbackJs = js;
            scanCodeType = codeType;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(2);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_camera_and_storage),
                        scanQrRequestCode, cameraStoragePermissions
                );
            } else {
                startQrScan();
            }
        }

        @JavascriptInterface
        public void scanNewQrBarCode(String codeType, final String js) {
            // Same flow as scanQrBarCode but under scanRequestCode, resuming startNewQrScan, which
            // also sets CURRENT_PAGE_INPUT_CODE for the scan screen.
            eventCallbackJs = js;
            scanCodeType = codeType;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(2);
                EasyPermissions.requestPermissions(
                        CommonWebViewActivity.this,
                        CommonWebViewActivity.this.getString(R.string.need_permission_for_camera_and_storage),
                        scanRequestCode, cameraStoragePermissions
                );
            } else {
                startNewQrScan();
            }
        }

        /**
         * 调用原生播放器
         *
         * @param videoUrl 视频url
         */
        @JavascriptInterface
        public void playVideo(final String videoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty URLs and an unusable TBS player both end in a native alert; otherwise
                    // the TBS player opens the URL.
                    if (TextUtils.isEmpty(videoUrl)) {
                        showAlertDialog("地址不能为空");
                    } else {
                        boolean canUseTbs = TbsVideo.canUseTbsPlayer(CommonWebViewActivity.this);
                        if (canUseTbs) {
                            TbsVideo.openVideo(CommonWebViewActivity.this, videoUrl);
                        } else {
                            showAlertDialog("视频播放器初始化失败");
                        }
                    }
                }
            });
        }

        /**
         * 播放音频
         *
         * @param musicUrl 音频url
         * @param playTimes 播放模式
         */
        @JavascriptInterface
        public void playMusic(final String musicUrl, final String playTimes) {
            // Recreates the player after onPause released it; playTimes "1" loops, any other
            // non-empty value plays once, and an empty value keeps the current looping setting.
            if (musicPlayer == null) {
                musicPlayer = new MusicPlayer();
            }
            if (!TextUtils.isEmpty(playTimes)) {
                musicPlayer.setLooping(playTimes.equals("1"));
            }
            // Runs on a new thread: an idle player starts the URL, while a playing one is given
            // the new source and stopped rather than restarted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!musicPlayer.isPlaying()) {
                        musicPlayer.play(musicUrl);
                    } else {
                        musicPlayer.setSource(musicUrl);
                        musicPlayer.stop();
                    }
                }
            }).start();
        }

        /**
         * 恢复音频
         */
        @JavascriptInterface
        public void resumeMusic() {
            if (musicPlayer != null) {
                if (!musicPlayer.isPlaying()) {
                    musicPlayer.resume();
                }
            }
        }

        /**
         * 停止音频
         */
        @JavascriptInterface
        public void stopMusic() {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stop();
                }
            }
        }

        /**
         * 获取用户最新信息（在调用前需要调用校验登录方法）
         *
         * @param js js回调方法
         */
        @JavascriptInterface
        public void getNewUserInfo(final String js) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkLoginState();
                    // Like getUserInfo but builds the detailed user JSON, which also needs the
                    // context.
                    String args = JsonUtils.buildUserDetailJson(context, account, storeInfo);
                    if (webView != null) {
                        webView.loadUrl("javascript:" + js + "(" + args + ")");
                    }
                }
            });
        }

        /**
         * 获取用户模块权限
         *
         * @param typeNo 模块标识
         * @param js     js回调方法
         */
        @JavascriptInterface
        public void getUserPermission(final String typeNo, final String js) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A stored permission value of 2 means granted; a value of 1, for example,
                    // sends false and also shows the no-permission dialog.
                    boolean isGranted = UserPermission.getUserPermission(getHttpClient(), typeNo) == 2;
                    if (!isGranted) {
                        showWithoutPermission();
                    }
                    if (webView != null) {
                        webView.loadUrl("javascript:" + js + "(" + isGranted + ")");
                    }
                }
            });
        }

        /**
         * 网页返回，无法返回时关闭当前页面
         */
        @JavascriptInterface
        public void goBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the back key this ignores the photo popup and setBack, going straight
                    // to history or finishToMainPage.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishToMainPage();
                    }
                }
            });
        }

        /**
         * 设置标题
         *
         * @param webTitle 标题
         */
        @JavascriptInterface
        public void setWebTitle(final String webTitle) {
            // Empty titles are ignored; a set title also becomes the share title used by
            // showShareDialog.
            if (!TextUtils.isEmpty(webTitle)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title = webTitle;
                        titleNameText.setText(webTitle);
                    }
                });
            }
        }

        /**
         * 打开指定的原生页面并传参
         *
         * @param activity  页面类名
         * @param parameter 约定参数
         */
        @JavascriptInterface
        public void openAppActivity(final String activity, final String parameter) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same package check as the one-argument version; the parameter string travels
                    // under WEBVIEW_INTENT_PARAMETER_KEY.
                    if (activity == null || !activity.startsWith(getPackageName() + ".")) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(CommonWebViewActivity.this, activity));
                    intent.putExtra(WEBVIEW_INTENT_PARAMETER_KEY, parameter);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * With no account it clears the session, opens the login screen with a message and closes all
     * other activities; with an account it does nothing.
     */
    private void checkLoginState() {
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishAllExcept(LoginActivity.class);
        }
    }


    /**
     * From API 22 the cookie manager removes and flushes cookies directly; older systems wrap the
     * removal calls in the sync manager.
     */
    public static void clearCookies(Context context) {
        // clearSessionCookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * 清除WebView缓存
     */
    @WorkerThread
    public static void clearCache(final Context context) {
        // A WebView must be created on the main thread, so the work is posted to the main looper;
        // clearCache(true) also removes disk cache files, and the temporary view is never attached
        // to a window.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(context);
                webView.clearCache(true);
            }
        });
    }

    /**
     * If no main activity is alive and an account exists, the main activity is started first with
     * isUpdateUserInfo false; this screen finishes in every case.
     */
    private void finishToMainPage() {
        if (AppApplication.getInstance().getActivity(MainActivity.class) == null) {
            if (account != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUpdateUserInfo", false);
                ActivityNavigator.navigateTo(this, MainActivity.class, bundle, "");
            }
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
        // The account is saved under KEYACCOUNT, the same key the scan starters use for their
        // bundles.
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
    }

    /**
     * Created once and then reused for the permission lookups in getUserPermission.
     */
    private com.shizhefei.db.DBExecutor getHttpClient() {
        if (httpClient == null) {
            httpClient = com.shizhefei.db.DBExecutor.getInstance(getContext());
        }
        return httpClient;
    }

    private void saveImageToAlbum() {
        // Reads pendingImageUrl; an empty value only shows a toast.
        final String img64Str = pendingImageUrl;
        if (!TextUtils.isEmpty(img64Str)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                    loadingDialog.setMessage("正在保存");
                    // A data URI such as data:image/png;base64,... is decoded locally from the
                    // text after its first comma; any other string is fetched as a URL through the
                    // image loader, and the loading dialog stays until saveBitmapToAlbum or the
                    // failure callback dismisses it.
                    Pattern pattern_52_jpg = Pattern.compile("^data:image\\/\\w+;base64,[A-Za-z0-9+/=\\s]+");
                    if (!pattern_52_jpg.matcher(img64Str).matches()) {
                        ImageLoader.loadImageIntoTarget(CommonWebViewActivity.this, img64Str, new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                saveBitmapToAlbum(bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                toastMsgLong("保存失败");
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });
                    } else {
                        byte[] b = android.util.Base64.decode(img64Str.substring(img64Str.indexOf(',') + 1), android.util.Base64.DEFAULT);
                        // decodeByteArray returns null for bytes it cannot decode, which
                        // saveBitmapToAlbum reports as a failure.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                        saveBitmapToAlbum(bitmap);
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastMsgLong("图片链接为空");
                }
            });
        }
    }

    /**
     * Writes the bitmap on a background thread under a name like save<millis>.png, then returns to
     * the UI thread to close the dialog and report the result; a null bitmap fails at once on the
     * caller's thread.
     */
    private void saveBitmapToAlbum(final Bitmap bitmap) {
        if (bitmap != null) {
            new Thread() {
                public void run() {
                    final boolean saved = ImageLoader.saveBitmapToGallery(
                            CommonWebViewActivity.this, bitmap, "save" + System
                                    .currentTimeMillis() + ".png");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            if (saved) {
                                showCustomToast("保存成功");
                            } else {
                                showCustomToast("保存失败");
                            }
                        }
                    });
                }
            }.start();
        } else {
            toastMsgLong("保存失败");
            dismissLoadingDialog();
        }
    }

    /**
     * Permission request codes; all four must stay distinct because onPermissionsGranted and
     * onPermissionsDenied choose the flow to resume by code alone.
     */
    private int scanRequestCode = 10003;
    private int scanQrRequestCode = 10004;

    private void startNewQrScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Code type "1" selects scan mode 17 and anything else 8; the account is passed
                // along when one exists.
                bundle.putInt("scan_code", scanCodeType.equals("1") ? 17 : 8);
                bundle.putBoolean("CURRENT_PAGE_INPUT_CODE", true);
                if (account != null) {
                    bundle.putSerializable("KEYACCOUNT", account);
                }
                ActivityNavigator.navigateTo(context, ScanCodeActivity.class, bundle, "");
            }
        });
    }

    private void startQrScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Code type "1" selects scan mode 6 and anything else 8.
                bundle.putInt("scan_code", scanCodeType.equals("1") ? 6 : 8);
                if (account != null) {
                    bundle.putSerializable("KEYACCOUNT", account);
                }
                ActivityNavigator.navigateTo(context, ScanCodeActivity.class, bundle, "");
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions reports granted and denied subsets separately, so the camera-based
        // branches recheck the full set before resuming; storage resumes the pending image save,
        // camera opens the popup in mode 2, and the scan codes restart their scanners.
        if (requestCode == storageRequestCode) {
            removePermissionTips();
            saveImageToAlbum();
        } else if (requestCode == cameraRequestCode && EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
            removePermissionTips();
            showPhotoPopup(2);
        } else if (requestCode == scanRequestCode && EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
            removePermissionTips();
            startNewQrScan();
        } else if (requestCode == scanQrRequestCode && EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
            removePermissionTips();
            startQrScan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A camera or scan denial also answers any pending chooser callback with null so the page
        // is not left waiting.
        if (requestCode == storageRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_storage);
        } else if (requestCode == cameraRequestCode || requestCode == scanRequestCode || requestCode == scanQrRequestCode) {
            removePermissionTips();
            clearPendingUploadCallbacks();
            toastMsgShort(R.string.without_permission_for_camera_and_storage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    private void uploadFeedbackPicture(FileInfo fileInfo) {
        // Files over 5 * 1024 * 1024 = 5,242,880 bytes are rejected with a toast, so a
        // 6,000,000-byte photo never reaches the server.
        if (fileInfo.getFile().length() > 5 * 1024 * 1024) {
            toastMsgShort("图片大小必须小于或等于5MB");
            return;
        }
        // Uploads under the tag addFeedBackPic, which onDestroy unsubscribes; on success with a
        // non-empty file URL the page's upload function receives it as a double-quoted string, and
        // on failure the server message is shown.
        ApiRequests.uploadFile(fileInfo.getFile(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                final ApiResult result = (ApiResult) data;
                if (result.body() != null && !TextUtils.isEmpty(((UploadResult) result.body()).getFileUrl())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String fileUrl = "javascript:" + uploadCallbackJs + "(\"" + ((UploadResult) result.body()).getFileUrl() + "\")";
                            webView.loadUrl(fileUrl);
                        }
                    });
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                toastMsgLong(baseResponse.getMessage());
            }
        }, context), "addFeedBackPic");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallbackEvent cb) {
        // Runs on the main thread; JSONObject.quote turns the content into a JavaScript string
        // literal, so a"b becomes "a\"b", and a null content becomes the quoted text null.
        String fileUrl = "javascript:" + eventCallbackJs + "(" + JSONObject.quote(String.valueOf(cb.content)) + ")";
        webView.loadUrl(fileUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        // Ignored unless enabled; with an article id and an account the share is counted, and the
        // page callback receives the member name in single quotes, or an empty string without an
        // account.
        if (!event.enabled)
            return;
        LogUtils.error("ShareEvent", "ShareEvent-分享成功回调");
        if (!TextUtils.isEmpty(articleId) && account != null) {
            reportShareBehavior();
        }
        if (!TextUtils.isEmpty(shareCallbackJs)) {
            String fileUrl = "javascript:" + shareCallbackJs + "('" + (account != null ? account.getMemberName() : "") + "')";
            webView.loadUrl(fileUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // Pushes updated member data to the page's global UpdateMemberInfo function as a JSON
        // object.
        String memberJson = JsonUtils.toJson(event.getMemberInfo());
        if (webView != null) {
            webView.loadUrl("javascript:UpdateMemberInfo(" + memberJson + ")");
        }
    }

    /**
     * Last task-check runnable posted on the title view, kept so onDestroy can remove it.
     */
    private Runnable taskRunnable;

    @Override
    protected void onDestroy() {
        // Removes the pending task check first so it does not run against a destroyed screen.
        titleNameText.removeCallbacks(taskRunnable);
        if (webView != null) {
            // Blanks the page and detaches the clients and history before the WebView is removed
            // from its parent and destroyed; webView is then null, which the callbacks check.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeJavascriptInterface("mango");
            webView.clearHistory();
            ViewGroup v = (ViewGroup) webView.getParent();
            if (v != null) {
                v.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // Deletes the app-cache path configured in initWebView.
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath() + "/webviewCache";
        File file = new File(appCacheDir);
        if (file.exists()) {
            file.delete();
        }
        // Cancels share-counting and upload requests by their tags so their callbacks do not reach
        // this screen after destruction.
        SubscriptionRegistry.getInstance().unsubscribe("addBehaviorCount");
        SubscriptionRegistry.getInstance().unsubscribe("addFeedBackPic");
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    private void scheduleTaskCheck(final String url) {
        MainActivity mainActivity = (MainActivity) AppApplication.getInstance().getActivity(MainActivity.class);
        boolean isLearningWithTaskTime = Pattern.matches(".*/h5/article-.*", url) && mainActivity != null
                && mainActivity.getCurFragmentIndex() == LearingGuideFragment.TAB_INDEX;
        if (!isLearningWithTaskTime) {
            titleNameText.postDelayed(createTaskRunnable(url), 10000);
        }
    }

    private Runnable createTaskRunnable(final String url) {
        // The runnable is also stored in taskRunnable. When run, it walks taskTypeList in order
        // and triggers only the first task whose non-empty pattern matches the whole URL and that
        // SessionUtil still lists as pending; a null or empty list does nothing.
        return taskRunnable = new Runnable() {
            @Override
            public void run() {
                if (taskTypeList == null || taskTypeList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < taskTypeList.size(); i++) {
                    if (!TextUtils.isEmpty(taskTypeList.get(i).getPattern())
                            && Pattern.matches(taskTypeList.get(i).getPattern(), url)
                            && SessionUtil.hasPendingTask(taskTypeList.get(i).getType())) {
                        CommonWebViewActivity.this.triggerTask(account.getMemberId(), taskTypeList.get(i).getType());
                        return;
                    }
                }
            }
        };
    }

    private AlertDialogFragment alertDialogFragment;

    private void showAlertDialog(String msg) {
        // Replaces any open alert; "" + msg shows a null message as the text null, and
        // commitAllowingStateLoss lets the dialog be added even after state was saved.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (alertDialogFragment != null) {
                alertDialogFragment.dismissAllowingStateLoss();
                alertDialogFragment = null;
            }
            alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setText("" + msg);
            alertDialogFragment.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogFragment.dismissAllowingStateLoss();
                    alertDialogFragment = null;
                }
            });
            CommonWebViewActivity.this.getSupportFragmentManager().beginTransaction()
                    .add(alertDialogFragment, alertDialogFragment.getTag())
                    .commitAllowingStateLoss();
        }
    }

    //转发成功后，文章行为计数统计
    private void reportShareBehavior() {
        // isArticleId decides which slot carries the id: true sends null first and articleId
        // fourth, false the reverse; the member id is sent as a string and both callbacks ignore
        // the outcome.
        ApiRequests.addArticleBehaviorCount(isArticleId ? null : articleId, account.getMemberId() + "", "3", isArticleId ? articleId : null,
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                }), "addBehaviorCount");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released on every pause, so audio stops when the screen leaves the
        // foreground; playMusic creates a new one later.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }


    private SharePopupWindow2 sharePopupWindow;

    private synchronized void showShareDialog() {
        // Builds a fresh popup each time from originalUrl, the current title, content and
        // imageUrl, hides its message button and clears the field on dismissal; nothing is shown
        // if the WebView is gone or the activity cannot update its state.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
            if (webView == null) {
                return;
            }
            if (sharePopupWindow != null) {
                sharePopupWindow = null;
            }
            sharePopupWindow = new SharePopupWindow2(this,
                    originalUrl, title, content, imageUrl, false);
            sharePopupWindow.hideMsgButton();
            sharePopupWindow.showAtBottom(webView);
            sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sharePopupWindow = null;
                }
            });
        }
    }

}
