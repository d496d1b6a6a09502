/*
 * Hosts a WebView page whose URL arrives in intent extras and exposes a JavaScript bridge so the
 * page can drive native features: back and close handling, title and right-button text, sharing,
 * photo upload, QR scanning, saving images, music, and user or device info. initView must run
 * before initData, because initData reads the extras, appends account query parameters to the URL,
 * configures the WebView that initView looked up, and loads the page. Bridge calls that need an
 * answer store a JavaScript function name in a field, and the answer goes back later as a
 * "javascript:name(...)" load from onActivityResult, an EventBus event or an upload callback. When
 * a poster URL is supplied, the title-bar right button switches between opening the poster page
 * and saving or sharing a capture of it.
 */
package com.belrozo.memberapp.ui.base;

import android.Manifest;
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
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.capture.WebViewCapturer;
import com.belrozo.memberapp.config.UrlConfig;
import com.shizhefei.db.DBExecutor;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.domian.FileInfo;
import com.belrozo.memberapp.e.AppConstant;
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
import com.belrozo.memberapp.ui.view.NativeWebView;
import com.belrozo.memberapp.ui.view.PopupHelper;
import com.belrozo.memberapp.ui.view.SharePopupWindow2;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.FileUtils2;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import pub.devrel.easypermissions.EasyPermissions;

import app.typed.ApiResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One onClick serves the title bar, the photo popup buttons, the back-to-top button, the failure
 * text and the share strip. The EasyPermissions callbacks pick their follow-up action by request
 * code.
 */
public class CommonNativeWebViewActivity extends BaseActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /*-- 普通webview -----------------INTENT参数name定义------------------START --*/
    /** url */
    public static final String WEBVIEW_URL = "url";
    /**
     * webview_is_https
     */
    public static final String WEBVIEW_IS_HTTPS = "is_https";
    /** title */
    public static final String WEBVIEW_TITLE = "title";
    /**
     * webview_add_url_parameter
     */
    public static final String WEBVIEW_ADD_URL_PARAMETER = "webview_add_url_parameter";
    /**
     * Extra key under which the four-argument actionIntent stores a phone number. The launcher
     * leaves the extra out when the number is empty.
     */
    public static final String MEM_PHONE = "mem_phone";
    /** 活动号 */
    public static final String WEBVIEW_ACT_NO = "act_no";
    /** js接口名称 */
    public static final String WEBVIEW_JS = "js";
    /** 分享海报图片url */
    public static final String WEBVIEW_POSTER_URL = "webview_poster_url";
    /** 是否显示分享弹窗 */
    public static final String WEBVIEW_SHOW_SHAREDIALOG = "webview_show_sharedialog";
    /** 文章id */
    public static final String WEBVIEW_ARTICLE_ID = "article_id";
    /** 是否是文章id */
    public static final String WEBVIEW_IS_ARTICLE_ID = "isArticleId";
    /** 分享图片 */
    public static final String WEBVIEW_IMAGE = "webview_image";
    /** 分享内容 */
    public static final String WEBVIEW_CONTENT = "webview_content";
    /*-- 普通webview ---------------INTENT参数name定义------------------END --*/
    private String url;
    /**
     * Article identifier from WEBVIEW_ARTICLE_ID. When it is set and an account exists, a
     * successful ShareEvent reports a share behaviour for it.
     */
    private String articleId;
    /**
     * 是否是文章id
     */
    private boolean isArticleId;
    /**
     * When false, and the built URL has no "authenticationId=", initData rewrites "https:" to
     * "http:". The check happens only when addUrlParameter is true.
     */
    private boolean isHttps;
    /**
     * The URL exactly as received, before any account parameters are appended. Share popups use
     * it, so the shared link does not carry the appended user parameters.
     */
    private String originalUrl;
    /**
     * Name under which JsBridge is visible to page scripts. A non-empty WEBVIEW_JS extra replaces
     * it, and initData reads that extra before it calls initWebView.
     */
    private String jsInterfaceName = "MemberAppJs";
    private NativeWebView webView;
    private ProgressBar progressBar;
    private ImageView toTopButton;
    /**
     * Single-Uri callback that older WebViews hand to openFileChooser. The WebView waits on it, so
     * every path answers it with a Uri or null and then clears the field.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Uri-array callback from onShowFileChooser, handled with the same answer-once rule as
     * uploadCallback.
     */
    private ValueCallback<Uri[]> uploadUriCallback;
    /**
     * Fullscreen view supplied by onShowCustomView. A non-null value means fullscreen is showing,
     * and showCustomView then refuses a second one.
     */
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set from WEBVIEW_SHOW_SHAREDIALOG. Like an article URL, it labels the right button "转发" and
     * makes a tap open the share popup.
     */
    private boolean shareDialogEnabled;
    /**
     * JavaScript function name given to the bridge share methods. It is called with the member
     * name when a successful ShareEvent arrives.
     */
    private String shareCallbackJs;

    /**
     * Non-null only while the photo source popup is in play. onBackPressed checks it first, so
     * Back cancels a pending choice instead of navigating.
     */
    private PopupHelper photoPopup;
    /**
     * 1 means an uploadPhoto request, whose results use request codes 1 and 2 and are uploaded to
     * the server. 2 means a page file input, whose results use request code 4 and go to the
     * WebView callbacks.
     */
    private int photoSourceType;
    /**
     * Permission request codes for the two scanners. They differ from 10001 and 10002 so that
     * onPermissionsGranted can tell which action to resume.
     */
    private int scanRequestCode = 10003;
    private int scanQrRequestCode = 10004;
    /**
     * Created in initView and released in onPause. playMusic creates a new one when it finds null.
     */
    private MusicPlayer musicPlayer;
    private TextView failTextView;

    /**
     * deleteTempPhotoFile deletes only when this is true. After an album pick with cropping,
     * tempPhotoFile holds the crop output, and the false value keeps that file for upload.
     */
    private boolean isPhotoFromCamera;
    /**
     * Fresh file under ImageCompressUtil.saveDir, created each time a camera or crop flow starts.
     * The camera writes its picture here through EXTRA_OUTPUT.
     */
    private File tempPhotoFile;
    /**
     * Path of the file that will be uploaded. It is set before a crop starts, so the crop result
     * case (request code 3) knows what to send.
     */
    private String photoPath;

    /**
     * True when uploadPhoto was called with isCrop equal to 1.
     */
    private boolean isCropUpload;
    /**
     * Target size for cropping, or for compression when not cropping. When both are 0, the
     * uncropped path uploads the original file untouched.
     */
    private int cropWidth, cropHeight;

    /**
     * JavaScript function that receives the URL of an uploaded photo.
     */
    private String uploadCallbackJs;

    /**
     * Set by setBack. The value "0" makes Back call backJs in the page instead of navigating; any
     * other value leaves Back unchanged.
     */
    private String backMode;
    private String backJs;
    /**
     * JavaScript function set by showNavRightButton. When it is non-empty, a right-button tap
     * calls it and skips the share and poster handling.
     */
    private String rightButtonJs;
    /**
     * JavaScript function that receives scan results through CallbackEvent.
     */
    private String callbackJs;
    /**
     * Scan type from the bridge. startQrScan and startNewQrScan call equals on it, so it must be
     * set before either runs.
     */
    private String scanCodeType;

    /**
     * When false, initData skips appending userName, token, store and phone parameters.
     * addParams2Url still runs whenever an account exists.
     */
    private boolean addUrlParameter = true;

    /**
     * Poster page address. A non-empty value other than the literal string "null" turns on poster
     * mode for the right button and the share strip.
     */
    private String posterUrl;

    private String actNo;
    /**
     * Title from the extras or from setWebTitle. onReceivedTitle falls back to it when the page
     * reports an empty title.
     */
    private String title;
    /**
     * Image and text passed to the title-bar share popup.
     */
    private String imageUrl;
    private String content;

    /**
     * Permissions that saveWebImage requests under storageRequestCode.
     */
    private final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private int storageRequestCode = 10001;
    /**
     * Permissions that the scanners require before they start; onPermissionsGranted rechecks them.
     */
    private final String[] cameraStoragePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private int cameraRequestCode = 10002;
    /**
     * Image URL saved by saveWebImage so that saveWebImageToAlbum can still find it after a
     * permission request returns.
     */
    private String pendingImageUrl;
    /**
     * At most one alert is shown at a time; showAlertDialog dismisses the previous one before
     * adding a new one.
     */
    private AlertDialogFragment alertDialogFragment;
    private DBExecutor dbManager;
    /**
     * The runnable most recently made by createTaskRunnable. onDestroy removes this instance from
     * the titleNameText queue.
     */
    private Runnable taskRunnable;
    /**
     * Shows the back-to-top button once the page has scrolled past 10% of the WebView height. For
     * example, with a height of 2000 the button appears when scrollY exceeds 200.
     */
    private NativeWebView.ScrollListener scrollListener = new NativeWebView.ScrollListener() {

        @Override
        public void onScrollChanged(int left, int top, int old_left, int old_top) {
            // GONE works as a disabled state, set by onReceivedTitle for "大转盘" pages. Because the
            // listener switches only between VISIBLE and INVISIBLE, a GONE button stays hidden.
            if (toTopButton.getVisibility() == View.GONE) {
                return;
            }

            if (webView.getScrollY() > (webView.getHeight() * 0.1f)) {
                toTopButton.setVisibility(View.VISIBLE);
            } else {
                toTopButton.setVisibility(View.INVISIBLE);
            }
        }

    };

    /**
     * Title-bar share popup. Its dismiss listener clears the reference.
     */
    private SharePopupWindow2 sharePopupWindow = null;
    /**
     * Created by initShareListener only in poster mode. The three share methods pass it to
     * ShareAction.
     */
    private UMShareListener umShareListener;
    /**
     * Capture of the WebView taken by handleShareAction. The save thread or the share listener
     * recycles it once the result is known.
     */
    private Bitmap shareBitmap = null;


    // 微信好友分享
    private void shareToWeixin() {
        // Does nothing when the capture failed. The SCALE compress style asks the share SDK to
        // shrink the image by scaling.
        if (shareBitmap != null) {
            UMImage image = new UMImage(this, shareBitmap);
            image.compressStyle = UMImage.CompressStyle.SCALE;

            // The outcome arrives at umShareListener, which shows a toast and recycles
            // shareBitmap.
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    // 微信朋友圈分享
    private void shareToWeixinCircle() {
        // Same flow as shareToWeixin, but posts to the WEIXIN_CIRCLE platform.
        if (shareBitmap != null) {
            UMImage image = new UMImage(this, shareBitmap);
            image.compressStyle = UMImage.CompressStyle.SCALE;

            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    // 新浪分享
    private void shareToSina() {
        // Same flow as shareToWeixin, but posts to the SINA platform.
        if (shareBitmap != null) {
            UMImage image = new UMImage(this, shareBitmap);
            image.compressStyle = UMImage.CompressStyle.SCALE;

            new ShareAction(this)
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * Builds one system chooser that offers a gallery pick, with camera capture added as an extra
     * initial option. The result comes back under request code 4.
     */
    private void showPhotoChooser() {
        // Runs first so that the camera output URI below points at a new file.
        createTempPhotoFile();

        // 相册选取
        Intent photoPickIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // 相机拍摄
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? Uri.fromFile(tempPhotoFile)
                : FileProvider.getUriForFile(AppApplication.getInstance(),
                AppApplication.getAppContext().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, tempPhotoFile);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, photoPickIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        // Request code 4 falls back to tempPhotoFile when the camera returns no data.
        startActivityForResult(chooserIntent, 4);
    }

    /**
     * Returns early when the activity is destroyed, finishing, or unable to change state.
     * Otherwise it replaces any previous popup with one anchored at the bottom of the WebView.
     */
    private synchronized void showShareDialog() {
        if (destroyed
                || isFinishing()
                || !isCanUpdateStateEnable()) {
            return;
        }
        if (null == webView) return;
        if (sharePopupWindow != null) {
            sharePopupWindow = null;
        }
        // Shares originalUrl rather than url, so the shared link has no appended account
        // parameters.
        sharePopupWindow =
                new SharePopupWindow2(CommonNativeWebViewActivity.this, originalUrl,
                        title, content, imageUrl, false);
        sharePopupWindow.hideMsgButton();
        sharePopupWindow.showAtBottom(CommonNativeWebViewActivity.this.webView);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sharePopupWindow = null;
            }
        });
    }

    /**
     * Puts the title only when it is non-empty. Otherwise initData leaves the title blank and the
     * page title fills it later.
     */
    public static void actionIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonNativeWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        context.startActivity(intent);
    }

    /**
     * Starts CommonWebViewActivity with share extras. isArticleId is stored only when articleId is
     * non-empty; otherwise the receiver reads its default.
     */
    public static void actionIntent(Context context, String url, String image, String title, String content, String articleId, boolean isArticleId) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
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
        if (!TextUtils.isEmpty(image)) {
            intent.putExtra(WEBVIEW_IMAGE, image);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(WEBVIEW_CONTENT, content);
        }
        context.startActivity(intent);
    }

    /**
     * Lets the caller set isHttps and addUrlParameter explicitly; both are read in initData.
     */
    public static void actionIntentHttpsParams(Context context, String url, String title,
                                               boolean isHttps, boolean addUrlParameter) {
        Intent intent = new Intent(context, CommonNativeWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_IS_HTTPS, isHttps);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        intent.putExtra(WEBVIEW_ADD_URL_PARAMETER, addUrlParameter);
        context.startActivity(intent);
    }

    /**
     * Starts CommonWebViewActivity with WEBVIEW_ADD_URL_PARAMETER set to false, so no account
     * query parameters are appended.
     */
    public static void actionNoUrlParameterIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        intent.putExtra(WEBVIEW_ADD_URL_PARAMETER, false);
        context.startActivity(intent);
    }

    /**
     * 推送消息
     *
     * @param context
     * @param url
     */
    public static void actionPushToIntent(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        // CLEAR_TOP removes activities stacked above an existing instance of this class.
        Intent intent = new Intent(context, CommonNativeWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 分享海报intent
     *
     * @param context
     * @param account
     * @param url         主页地址
     * @param actNo       发布活动的活动号
     * @param title       标题
     * @param posterUrl   海报页地址
     */
    public static void actionSharePosterIntent(Context context, Account account, String url, String actNo, String title,
                                               String posterUrl) {
        // The account goes under "KEYACCOUNT". The poster URL sent here is what turns on poster
        // mode in onCreate and initData.
        Intent intent = new Intent(context, CommonNativeWebViewActivity.class);
        if (account != null) {
            intent.putExtra("KEYACCOUNT", account);
        }
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(actNo)) {
            intent.putExtra(WEBVIEW_ACT_NO, actNo);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        if (!TextUtils.isEmpty(posterUrl)) {
            intent.putExtra(WEBVIEW_POSTER_URL, posterUrl);
        }
        context.startActivity(intent);
    }

    public static void actionIntent(Context context, String url, String title, String memPhone) {
        Intent intent = new Intent(context, CommonNativeWebViewActivity.class);
        intent.putExtra(WEBVIEW_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEBVIEW_TITLE, title);
        }
        if (!TextUtils.isEmpty(memPhone)) {
            intent.putExtra(MEM_PHONE, memPhone);
        }
        context.startActivity(intent);
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    @WorkerThread
    public static void clearCache(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(context);
                webView.clearCache(true);
            }
        });
    }

    /**
     * 清除cookie
     */
    public static void clearCookies(Context context) {

        // From API 22, cookies are removed with the asynchronous removeAllCookies and then flushed
        // to storage. Older versions need a CookieSyncManager around the removal and an explicit
        // sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        settings.setBuiltInZoomControls(false);
        // The wide viewport together with overview mode scales the page to the width of the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The application cache lives in cacheDir/webviewCache, which onDestroy also tries to
        // delete.
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath()
                + "/webviewCache");
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or any other origin.
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Pages are always fetched from the network and the HTTP cache is not used.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        webView.setOnScrollChangeListener(scrollListener);

        // Page scripts reach JsBridge under jsInterfaceName. On API 17 and above, only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new JsBridge(), jsInterfaceName);

        // On API 17 and below, older WebViews register these interfaces themselves and expose them
        // to page script, so they are removed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads started by the page are handed to FileUtils2 together with the content
                // disposition and MIME type.
                FileUtils2.download(context, url, contentDisposition, mimetype);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled in a fixed order: first an open photo popup, then the page's own back
        // handler, then WebView history, and finally leaving the screen. The popup case answers
        // pending file callbacks with null, so the page's file input is not left waiting.
        if (photoPopup != null) {
            clearPendingUploadCallbacks();
            dismissPhotoPopup();
            return;
        }

        // Only the mode "0" routes Back to the page. backJs is called with no arguments.
        if (!TextUtils.isEmpty(backMode) && backMode.equals("0")) {
            webView.loadUrl("javascript:" + backJs + "()");
            return;
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishToMainPage();
        }

    }

    @Override
    public void onClick(View v) {
        // Exceptions are printed and swallowed, so a failed action does not crash the screen.
        try {
            switch (v.getId()) {

                case R.id.title_left_tv:
                    onBackPressed();
                    break;
                case R.id.title_right_tv: {
                    // Priority order: the page callback first, then the share popup for articles
                    // or when sharing is enabled, then the poster handling.
                    if (!TextUtils.isEmpty(rightButtonJs)) {
                        webView.loadUrl("javascript:" + rightButtonJs + "()");
                    } else {
                        if (UrlConfig.isArticleUrl(url) || shareDialogEnabled) {
                            showShareDialog();
                        } else {
                            // The literal string "null" is treated like an empty poster URL.
                            if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)) {

                                if (posterUrl.contains("?") && webView.getUrl().regionMatches(
                                        0, posterUrl, 0, posterUrl.indexOf("?"))) {
                                    this.handleShareAction(webView, 1);
                                } else if (webView.getUrl().startsWith(posterUrl)) {
                                    this.handleShareAction(webView, 1);
                                } else {
                                    // The first tap opens the poster page; onProgressChanged then
                                    // relabels the button "保存到相册".
                                    webView.loadUrl(posterUrl);
                                }
                            }
                        }
                    }
                    break;
                }
                case R.id.btn_take_photo:
                    takePhoto();
                    break;
                case R.id.btn_find_from_album:
                    pickAlbumImage();
                    break;
                case R.id.btn_cancel:
                    clearPendingUploadCallbacks();
                    dismissPhotoPopup();
                    break;

                case R.id.common_webview_to_top_iv:
                    // Scrolls the page through JavaScript and hides the button until the scroll
                    // listener shows it again.
                    webView.loadUrl("javascript:window.scrollTo(0,0)");
                    toTopButton.setVisibility(View.INVISIBLE);
                    break;
                case R.id.common_webview_fail_tv:
                    // The failure text acts as a retry button.
                    webView.reload();
                    toTopButton.setVisibility(View.INVISIBLE);
                    break;

                case R.id.lyt_wechat_share: {
                    // Share types 2, 3 and 4 capture the WebView and send it to WeChat friends,
                    // WeChat Moments and Sina respectively.
                    handleShareAction(webView, 2);
                    break;
                }

                case R.id.lyt_wechat_friend_share: {
                    handleShareAction(webView, 3);
                    break;
                }

                case R.id.lyt_weibo_share: {
                    handleShareAction(webView, 4);
                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for a translucent window pixel format before the window content is set up.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (getIntent() != null) {
            posterUrl = getIntent().getStringExtra(WEBVIEW_POSTER_URL);
        }

        // enableSlowWholeDocumentDraw affects the whole process and works only if it runs before
        // any WebView is created. It lets the capture include the parts of the page that are
        // off-screen.
        if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)) {

            // 海报页需要绘制完整网页以便截图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebView.enableSlowWholeDocumentDraw();
            }
        }

        enableHardwareAcceleration();

        // Hands the saved instance state to the share SDK. Every callback is empty, so any result
        // is ignored.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * 硬件加速
     */
    private void enableHardwareAcceleration() {
        try {
            int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) { // 硬件加速
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The pending task check is removed first, so it cannot run against a destroyed screen.
        titleNameText.removeCallbacks(taskRunnable);
        if (webView != null) {
            // Loads a blank page and detaches the clients before destroying, so no further page
            // callbacks reach this activity. The WebView is removed from its parent before
            // destroy().
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeJavascriptInterface("mango");
            webView.clearHistory();
            ViewGroup vg = (ViewGroup) webView.getParent();
            if (vg != null) {
                vg.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        // Tries to delete the application cache directory set in initWebView.
        File localFile = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        if (localFile.exists()) {
            localFile.delete();
        }
        // These tags match the ones passed to the share-report and photo-upload requests, so their
        // subscriptions end with the screen.
        SubscriptionRegistry.getInstance().unsubscribe("addBehaviorCount");
        SubscriptionRegistry.getInstance().unsubscribe("addFeedBackPic");
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallbackEvent event) {
        // 扫码结果作为JS字符串字面量传入，避免脚本注入
        webView.loadUrl("javascript:" + callbackJs + "(" + JSONObject.quote(String.valueOf(event.content)) + ")");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == storageRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_storage);
        } else if (requestCode == cameraRequestCode
                || requestCode == scanRequestCode
                || requestCode == scanQrRequestCode) {
            removePermissionTips();
            clearPendingUploadCallbacks();
            toastMsgShort(R.string.without_permission_for_camera_and_storage);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == storageRequestCode) {
            removePermissionTips();
            saveWebImageToAlbum();
        } else if (requestCode == cameraRequestCode
                && EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
            removePermissionTips();
            showPhotoPopup(2);
        } else if (requestCode == scanRequestCode
                && EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
            removePermissionTips();
            startNewQrScan();
        } else if (requestCode == scanQrRequestCode
                && EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
            removePermissionTips();
            startQrScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result for uploadPhoto. When cropping, photoPath is set to a new file in
                // saveDir before the crop starts, so request code 3 uploads the cropped image.
                case 1: {//相机拍照返回数据
                    isPhotoFromCamera = true;
                    if (isCropUpload) {
                        File file = new File(ImageCompressUtil.saveDir, FileUtils2.createFileName());
                        photoPath = file.getAbsolutePath();
                        int[] dimens = ImageLoader.getImageSize(tempPhotoFile.getAbsolutePath());
                        ImageLoader.startPhotoCropWithSize(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                                        ? Uri.fromFile(tempPhotoFile) : FileProvider.getUriForFile(AppApplication.getAppContext(),
                                        AppApplication.getAppContext().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, tempPhotoFile),
                                Uri.fromFile(file), dimens, cropWidth, cropHeight);
                    } else {
                        // With no target size, the raw photo is uploaded. Otherwise it is
                        // compressed to cropWidth by cropHeight and the raw camera file is
                        // deleted.
                        if (cropWidth == 0 && cropHeight == 0) {
                            photoPath = tempPhotoFile.getAbsolutePath();
                        } else {
                            photoPath = ImageCompressUtil.compressFileAndSave(
                                    tempPhotoFile.getAbsolutePath(), cropWidth, cropHeight);
                            deleteTempPhotoFile();
                        }
                        uploadFeedbackPicture(buildUploadFile(photoPath));
                    }

                    break;
                }
                case 2: {//相册选取返回数据
                    isPhotoFromCamera = false;
                    Uri orignalUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                            ? Uri.parse("file:///" + FileUtils2.getPath(context, data.getData()))
                            : data.getData();
                    // The crop output goes into a new tempPhotoFile. isPhotoFromCamera is false,
                    // so request code 3 does not delete it before the upload.
                    if (isCropUpload) {
                        createTempPhotoFile();
                        photoPath = tempPhotoFile.getAbsolutePath();
                        int[] dimens = ImageLoader.getImageSize(FileUtils2.getPath(context, orignalUri));
                        ImageLoader.startPhotoCropWithSize(this, orignalUri,
                                Uri.fromFile(tempPhotoFile), dimens, cropWidth, cropHeight);
                    } else {
                        if (cropWidth == 0 && cropHeight == 0) {
                            photoPath = FileUtils2.getPath(context, orignalUri);
                        } else {
                            photoPath = ImageCompressUtil.compressFileAndSave(
                                    FileUtils2.getPath(context, orignalUri), cropWidth, cropHeight);
                        }
                        uploadFeedbackPicture(buildUploadFile(photoPath));
                    }
                    break;
                }
                // Crop result. It deletes the raw camera file when there is one and uploads
                // photoPath; any exception is printed.
                case 3: {//图片裁剪返回数据
                    try {
                        deleteTempPhotoFile();
                        uploadFeedbackPicture(buildUploadFile(photoPath));
                    } catch (Exception e) {
                        System.out.println(e.getStackTrace());
                    }
                    break;
                }
                // Result for the page's file input. When no URI comes back, the file the camera
                // wrote to tempPhotoFile is used and announced to the media scanner.
                case 4: {
                    Uri uri = null;

                    if (data != null && resultCode == Activity.RESULT_OK) {
                        uri = data.getData();

                    }

                    // 没有返回数据时使用拍照生成的文件
                    if (uri == null
                            && tempPhotoFile != null
                            && tempPhotoFile.exists()) {
                        uri = Uri.fromFile(tempPhotoFile);

                        Intent scanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanIntent);
                    }

                    if (uri != null) {
                        String imagePath = FileUtils2.getPath(CommonNativeWebViewActivity.this, uri);
                        if (!TextUtils.isEmpty(imagePath)) {
                            File imageFile = new File(imagePath);
                            if (imageFile.exists() && imageFile.isFile()) {
                                uri = Uri.fromFile(imageFile);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (uploadUriCallback != null && uri != null) {
                                        uploadUriCallback.onReceiveValue(new Uri[]{uri});
                                        uploadUriCallback = null;
                                        return;
                                    }
                                } else {
                                    if (uploadCallback != null && uri != null) {
                                        uploadCallback.onReceiveValue(uri);
                                        uploadCallback = null;
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }

        // Any other outcome for request code 4, such as a cancel or a missing file, answers the
        // page with null.
        if (requestCode == 4) {
            clearPendingUploadCallbacks();
        }
    }

    /**
     * 清除待上传的回调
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
     * 选取相册中的图片
     */
    private void pickAlbumImage() {
        // Source type 1 returns under request code 2 for uploadPhoto; type 2 returns under code 4
        // for the page file input.
        dismissPhotoPopup();
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (1 == photoSourceType) {
            startActivityForResult(getAlbum, 2);
        } else if (2 == photoSourceType) {
            startActivityForResult(getAlbum, 4);
        }
    }

    /**
     * 拍摄照片
     */
    private void takePhoto() {
        // Stops with a toast when PermissionUtils reports the camera unusable. Otherwise the
        // camera writes to a new tempPhotoFile, and the result returns under code 1 or 4 by source
        // type.
        dismissPhotoPopup();
        if (!PermissionUtils.isCameraUsable()) {
            toastMsgShort("请到设置界面开启摄像头权限！");
            return;
        }

        createTempPhotoFile();

        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AppApplication.getAppContext(),
                    AppApplication.getAppContext().getPackageName() + AppConstant.FILE_PROVIDER_SUFFIX, tempPhotoFile));
        } else {
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
        }
        if (1 == photoSourceType) {
            startActivityForResult(takeIntent, 1);
        } else if (2 == photoSourceType) {
            startActivityForResult(takeIntent, 4);
        }
    }

    private void createTempPhotoFile() {
        // getOrCreateDir makes sure saveDir exists before the file name is joined to it.
        tempPhotoFile = new File(StorageFileUtils.getOrCreateDir(ImageCompressUtil.saveDir),
                FileUtils2.createFileName());
    }

    private void deleteTempPhotoFile() {
        if (isPhotoFromCamera && tempPhotoFile != null && tempPhotoFile.exists()) {
            tempPhotoFile.delete();
        }
    }

    private void dismissPhotoPopup() {
        // dismiss() fires the dismiss listener, which calls this method again. By then the popup
        // is no longer showing, so that second call only clears the field.
        if (photoPopup != null) {
            if (photoPopup.isShowing()) {
                photoPopup.dismiss();
            }
            photoPopup = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_native_webview_layout;
    }

    @Override
    public void initView() {
        titleNameText.setText("");
        titleRightText.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);

        titleLeftText.setText(R.string.back);

        webView = (NativeWebView) findRootViewById(R.id.common_webview);
        progressBar = (ProgressBar) findRootViewById(R.id.common_webview_pb);
        toTopButton = (ImageView) findRootViewById(R.id.common_webview_to_top_iv);
        failTextView = (TextView) findRootViewById(R.id.common_webview_fail_tv);
        toTopButton.setOnClickListener(this);
        failTextView.setOnClickListener(this);

        musicPlayer = new MusicPlayer();

        findRootViewById(R.id.lyt_wechat_share).setOnClickListener(this);
        findRootViewById(R.id.lyt_wechat_friend_share).setOnClickListener(this);
        findRootViewById(R.id.lyt_weibo_share).setOnClickListener(this);

    }

    @Override
    public void initData() {

        String mobilePhone = "";
        Intent i = getIntent();
        if (i != null) {
            url = getIntent().getStringExtra(WEBVIEW_URL);
            isHttps = getIntent().getBooleanExtra(WEBVIEW_IS_HTTPS, false);
            originalUrl = url;

            addUrlParameter = getIntent().getBooleanExtra(WEBVIEW_ADD_URL_PARAMETER, true);

            actNo = getIntent().getStringExtra(WEBVIEW_ACT_NO);

            title = getIntent().getStringExtra(WEBVIEW_TITLE);
            if (!TextUtils.isEmpty(title)) {
                titleNameText.setText(title);
            }

            String js = getIntent().getStringExtra(WEBVIEW_JS);
            if (!TextUtils.isEmpty(js)) {
                // The override must be read before initWebView registers the bridge.
                jsInterfaceName = getIntent().getStringExtra(WEBVIEW_JS);
            }

            getIntent().getStringExtra(MEM_PHONE);

            articleId = getIntent().getStringExtra(WEBVIEW_ARTICLE_ID);

            this.isArticleId = getIntent().getBooleanExtra(WEBVIEW_IS_ARTICLE_ID, false);

            content = getIntent().getStringExtra(WEBVIEW_CONTENT);

            shareDialogEnabled = getIntent().getBooleanExtra(WEBVIEW_SHOW_SHAREDIALOG, false);

            imageUrl = getIntent().getStringExtra(WEBVIEW_IMAGE);
        } else {
            url = "";
        }

        // A fixed marker is appended to the default user agent before any page loads.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + "byHealth");
        initWebView();

        // Articles and share-enabled pages show "转发". Poster mode shows "分享海报" and creates the
        // share listener that the capture sharing needs.
        if (UrlConfig.isArticleUrl(url) || shareDialogEnabled) {

            titleRightText.setText("转发");

        } else {
            if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)) {

                initShareListener();

                titleRightText.setText("分享海报");
            }
        }

        if (!TextUtils.isEmpty(url) && account != null) {
            url = addParams2Url(url, true, false);
        }

        if (!TextUtils.isEmpty(url)) {
            if (addUrlParameter) {
                if (account != null) {
                    mobilePhone = TextUtils.isEmpty(account.getMobilePhone()) ? "" : account.getMobilePhone();
                }

                if (!url.contains("?") || !url.substring(url.lastIndexOf("/")).contains("?")) {
                    url += "?";
                }

                // Each parameter is skipped when its name already appears anywhere in the URL, so
                // parameters passed in by the caller are not duplicated.
                if (!url.contains("userName")) {
                    url += "&userName=" + mobilePhone;
                }

                // 带上token
                if (!url.contains("authenticationId")
                        && null != account
                        && !TextUtils.isEmpty(account.getAuthToken())) {
                    url += "&authenticationId=" + account.getAuthToken();
                }

                // 带上门店编码
                if (!url.contains("orgNo")
                        && null != account
                        && !TextUtils.isEmpty(account.getOrgNo())) {
                    url += "&orgNo=" + account.getOrgNo();
                }

                if (!url.contains("phoneNumber")) {
                    url += "&phoneNumber=" + mobilePhone;
                }

                if (!url.contains("memPhone")) {
                    url += "&memPhone=" + mobilePhone;
                }

                // 日志中不输出token
                LogUtils.debug("mUrl", "mUrl:" + url.replaceAll("authenticationId=[^&]*", "authenticationId=***"));

                if (!isHttps && !url.contains("authenticationId=")) {
                    url = url.replace("https:", "http:");
                }
            }
        }
        webView.loadUrl(url);
        // getTaskType runs after the load starts; createTaskRunnable later reads taskTypeList.
        getTaskType();
    }

    /**
     * Reports loading progress, page titles and fullscreen video, and turns page file inputs into
     * the photo source popup.
     */
    class ChromeClient extends WebChromeClient {


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);

        }

        @Override
        public void onHideCustomView() {

            exitCustomView();
        }

        @Override
        public void onProgressChanged(WebView webview, int progress) {
            super.onProgressChanged(webview, progress);
            if (progress >= 100) {
                if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)
                        && webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                    titleRightText.setVisibility(View.VISIBLE);
                    if (posterUrl.contains("?") && webView.getUrl().regionMatches(0, posterUrl, 0, posterUrl.indexOf("?"))) {

                        titleNameText.setText("");
                        titleRightText.setText("保存到相册");
                        titleRightText.setVisibility(View.VISIBLE);
                        findRootViewById(R.id.lyt_share_pic).setVisibility(View.VISIBLE);
                    } else {
                        if (webView.getUrl().startsWith(posterUrl)) {

                            titleNameText.setText("");
                            titleRightText.setText("保存到相册");
                            titleRightText.setVisibility(View.VISIBLE);
                            findRootViewById(R.id.lyt_share_pic).setVisibility(View.VISIBLE);
                        } else {
                            titleRightText.setText("分享海报");
                            titleRightText.setVisibility(View.VISIBLE);
                            findRootViewById(R.id.lyt_share_pic).setVisibility(View.GONE);
                        }
                    }
                }
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl) && ((posterUrl.contains("?") && webView != null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().regionMatches(0, posterUrl, 0, posterUrl.indexOf("?"))) || (webView != null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().startsWith(posterUrl)))) {
                    titleNameText.setText("");
                } else {
                    if (!TextUtils.isEmpty(title)) {
                        titleNameText.setText(title);
                        if (title.contains("大转盘")) {
                            toTopButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(CommonNativeWebViewActivity.this.title)) {
                            titleNameText.setText(CommonNativeWebViewActivity.this.title);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadUriCallback = filePathCallback;
            showPhotoPopup(2);
            return true;
        }

        /**
         * These openFileChooser overloads are not overrides. Older WebView versions call them by
         * name for file inputs.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadCallback = valueCallback;
            showPhotoPopup(2);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadCallback = valueCallback;
            showPhotoPopup(2);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                    String capture) {
            uploadCallback = valueCallback;
            showPhotoPopup(2);
        }
    }

    /**
     * Hides the failure text when a load starts, schedules the task check when a page finishes,
     * and decides which URLs leave the WebView.
     */
    class WebClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView != null && webView.canGoBack()) {
                titleLeftText.setText(R.string.back);
            }
            scheduleTaskCheck(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            failTextView.setVisibility(View.GONE);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                ActivityNavigator.callPhone(context, url);
                return true;
            } else if (url.startsWith("weixin://")) {
                Intent intents = new Intent();
                intents.setAction(Intent.ACTION_VIEW);
                intents.setData(Uri.parse(url));
                startActivity(intents);
                return true;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                webView.loadUrl(url);
                return true;
            }
            return false;
        }

    }

    /**
     * Methods called by page script run on a WebView background thread, so those that touch views
     * or navigation hand the work to the UI thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void goBack() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishToMainPage();
                    }
                }

            });
        }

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
         * 手机震动
         */
        @JavascriptInterface
        public void mobileVibrate() {
            // Vibrates for 1000 ms.
            Vibrator vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }

        /**
         * 跳转到APP内的Activity
         *
         * @param className
         */
        @JavascriptInterface
        public void openAppActivity(final String className) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (className == null || !className.startsWith(getPackageName() + ".")) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(CommonNativeWebViewActivity.this, className));
                    startActivity(intent);

                }

            });
        }

        @JavascriptInterface
        public void openAppActivity(final String className, final String parameter) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (className == null || !className.startsWith(getPackageName() + ".")) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(CommonNativeWebViewActivity.this, className));
                    intent.putExtra("webview_intent_parameter_key", parameter);
                    startActivity(intent);

                }

            });
        }

        /**
         * 打开小程序
         *
         * @param type
         * @param xcxPath
         */
        @JavascriptInterface
        public void openMiniProgram(final String type, final String xcxPath) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A non-empty string returned by ActivityNavigator is treated as an error and
                    // shown in an alert.
                    String err = ActivityNavigator.openMiniProgram(null, type, xcxPath);
                    if (!TextUtils.isEmpty(err)) {
                        showAlertDialog(err);
                    }
                }

            });
        }

        /**
         * 和客户一起分享
         *
         * @param shareTitle
         * @param shareDesc
         * @param shareUrl
         */
        @JavascriptInterface
        public void share(final String shareTitle, String shareDesc, final String shareImg,
                          final String shareUrl, final String callback, String shareType) {
            shareCallbackJs = callback;
            final SharePopupWindow2 sharePopupWindow2 =
                    new SharePopupWindow2(CommonNativeWebViewActivity.this, TextUtils.isEmpty(shareUrl)?originalUrl:shareUrl, shareTitle, shareDesc, shareImg, false, shareType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sharePopupWindow2.showAtBottom(webView);
                }
            });
        }

        /**
         * 和客户一起分享
         *
         * @param shareTitle
         * @param shareDesc
         * @param shareUrl
         */
        @JavascriptInterface
        public void share(final String shareTitle, String shareDesc, final String shareImg,
                          final String shareUrl, final String callback) {
            shareCallbackJs = callback;
            final SharePopupWindow2 sharePopupWindow2 =
                    new SharePopupWindow2(CommonNativeWebViewActivity.this, TextUtils.isEmpty(shareUrl)?originalUrl:shareUrl, shareTitle, shareDesc, shareImg, false);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    sharePopupWindow2.showAtBottom(webView);
                }

            });
        }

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
         * 获取用户信息
         */
        @JavascriptInterface
        public void getUserInfo(final String callback) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ensureLoggedIn();
                    final String accountJson = JsonUtils.toJson(account);
                    if (webView != null) {
                        webView.loadUrl("javascript:" + callback + "(" + accountJson + ")");
                    }
                }

            });
        }

        @JavascriptInterface
        public void getNewUserInfo(final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ensureLoggedIn();

                    final String accountJson = JsonUtils.buildUserDetailJson(context, account, storeInfo);
                    if (webView != null) {
                        webView.loadUrl("javascript:" + callback + "(" + accountJson + ")");
                    }
                }

            });
        }

        /**
         * 获取app版本
         *
         * @param callback
         */
        @JavascriptInterface
        public void getAPPVersion(final String callback) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (webView != null) {
                        webView.loadUrl("javascript:" + callback + "(" + "'Android," + AppConstant.SESSION_TOKEN
                                + "'" + ")");
                    }
                }

            });
        }

        /**
         * 跳转到中奖记录页面
         *
         * @param type
         */
        @JavascriptInterface
        public void goToPage(final int type) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    System.out.println("type--" + type);
                    context.startActivity(new Intent(context, DzpRecordActivity.class));
                }


            });
        }

        /**
         * 检查指定id的任务是否有权限
         *
         * @param id
         * @param callback
         */
        @JavascriptInterface
        public void getUserPermission(final String id, final String callback) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final boolean hasOperation =
                            UserPermission.getUserPermission(getDbManager(), id) == 2;
                    if (!hasOperation) {
                        showWithoutPermission();
                    }
                    if (webView != null) {
                        webView.loadUrl(
                                "javascript:" + callback + "(" + hasOperation + ")");
                    }
                }

            });
        }

        /**
         * 设置webview标题
         *
         * @param title
         */
        @JavascriptInterface
        public void setWebTitle(final String title) {
            if (!TextUtils.isEmpty(title)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        CommonNativeWebViewActivity.this.title = title;
                        titleNameText.setText(title);
                    }

                });
            }
        }

        /**
         * 设置右上角按钮
         *
         * @param rightButton
         * @param callback
         */
        @JavascriptInterface
        public void showNavRightButton(final String rightButton, String callback) {
            if (!TextUtils.isEmpty(rightButton)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)) {

                        } else {
                            titleRightText.setText(rightButton);
                            titleRightText.setVisibility(View.VISIBLE);
                        }
                    }

                });
            }
            rightButtonJs = callback;
        }

        /**
         * 隐藏右上角按钮
         */
        @JavascriptInterface
        public void hiddenNavRightButton() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(posterUrl) && !"null".equalsIgnoreCase(posterUrl)) {

                    } else {
                        titleRightText.setVisibility(View.INVISIBLE);
                    }

                }

            });
        }

        /**
         * 设置返回按钮模式
         *
         * @param model 为"0"时返回键调用callback
         */
        @JavascriptInterface
        public void setBack(final String model, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(model)) {
                        backMode = model;
                        backJs = callback;
                    } else {
                        backMode = "";
                        backJs = "";
                    }
                    titleLeftText.setText(R.string.back);
                }

            });
        }

        @JavascriptInterface
        public void playMusic(final String url, final String loop) {
            if (musicPlayer == null) {
                musicPlayer = new MusicPlayer();
            }

            if (!TextUtils.isEmpty(loop)) {
                musicPlayer.setLooping(loop.equals("1"));
            }

            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (!musicPlayer.isPlaying()) {
                        musicPlayer.play(url);
                    } else {
                        musicPlayer.setSource(url);
                        musicPlayer.pause();
                    }
                }

            }).start();

        }

        @JavascriptInterface
        public void stopMusic() {

            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
            }

        }

        @JavascriptInterface
        public void resumeMusic() {
            if (musicPlayer != null) {
                if (!musicPlayer.isPlaying()) {
                    musicPlayer.resume();
                }
            }

        }

        /**
         * 扫码
         *
         * @param type
         * @param callback
         */
        @JavascriptInterface
        public void scanQrBarCode(String type, String callback) {
            callbackJs = callback;
            scanCodeType = type;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(2);
                EasyPermissions.requestPermissions(CommonNativeWebViewActivity.this, getString(R.string.need_permission_for_camera_and_storage), scanQrRequestCode, cameraStoragePermissions);
                return;
            }
            startQrScan();
        }

        /**
         * 使用全新的扫码
         *
         * @param type
         * @param callback
         */
        @JavascriptInterface
        public void scanNewQrBarCode(String type, String callback) {
            callbackJs = callback;
            scanCodeType = type;
            if (!EasyPermissions.hasPermissions(context, cameraStoragePermissions)) {
                showPermissionTips(2);
                EasyPermissions.requestPermissions(CommonNativeWebViewActivity.this, getString(R.string.need_permission_for_camera_and_storage), scanRequestCode, cameraStoragePermissions);
                return;
            }
            startNewQrScan();
        }

        /**
         * 保存图片到相册
         *
         * @param imgUrl
         */
        @JavascriptInterface
        public void saveWebImage(final String imgUrl) {
            pendingImageUrl = imgUrl;

            if (!EasyPermissions.hasPermissions(context, storagePermissions)) {
                showPermissionTips(1);
                EasyPermissions.requestPermissions(CommonNativeWebViewActivity.this, getString(R.string.need_permission_for_storage), storageRequestCode, storagePermissions);
                return;
            }
            saveWebImageToAlbum();
        }

        /**
         * 调起手机系统发送短信
         *
         * @param mobile
         * @param body
         */
        @JavascriptInterface
        public void sendSmsToMobile(String mobile, String body) {
            Uri smsToUri;
            if (AppConstant.PHONE_NUMBER != null && AppConstant.PHONE_NUMBER.indexOf("gionee") != -1) {
                smsToUri = Uri.parse("smsto:" + mobile);// gionee手机用这个
            } else {
                smsToUri = Uri.parse("smsto:" + mobile + "?body=" + body);// 其他手机用这个
            }
            Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
            mIntent.putExtra("sms_body", body);

            context.startActivity(mIntent);//启动发送信息窗口
        }

        /**
         * 获取设备信息
         *
         * @param callback
         */
        @JavascriptInterface
        public void getDeviceInfo(final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String jsonObj = JsonUtils.toJson(PermissionUtils.getDeviceInfo());
                    if (webView != null) {
                        webView.loadUrl(
                                "javascript:" + callback + "(" + jsonObj + ")");
                    }
                }

            });
        }

        @JavascriptInterface
        public void gotoHomePageTabIndex(final int tabIndex, final String scrollParam) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AppApplication.getInstance().finishAllExcept(MainActivity.class);
                    MainActivity mainActivity =
                            (MainActivity) AppApplication.getInstance().findActivity(MainActivity.class);

                    int tabResourceId = mapTabIndexToId(tabIndex);
                    if (mainActivity == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(MainActivity.Intent_changeTab, tabResourceId);
                        ActivityNavigator.startActivity(CommonNativeWebViewActivity.this, MainActivity.class, bundle, "");
                        return;
                    }
                    mainActivity.setCurFragmentById(tabResourceId);
                    if (tabResourceId == R.id.btn_interaction) {
                        mainActivity.gotoFuLiTabScroll2Task(false, scrollParam);
                    }

                }

            });
        }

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
         * 图片上传
         *
         * @param isCrop 是否裁剪
         * @param width
         * @param height
         * @param callback
         */
        @JavascriptInterface
        public void uploadPhoto(final int isCrop, final int width, final int height,
                                final String callback) {
            isCropUpload = isCrop == 1;
            cropWidth = width;
            cropHeight = height;
            uploadCallbackJs = callback;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showPhotoPopup(1);
                }

            });
        }

    }

    /**
     * Hides the keyboard and replaces any existing popup. Outside touches are disabled, so the
     * user must pick a source or cancel. The argument is stored in photoSourceType, which decides
     * how the result is routed.
     */
    private void showPhotoPopup(int isCamera) {
        KeyboardUtils.hideSoftInput(CommonNativeWebViewActivity.this);
        dismissPhotoPopup();
        photoSourceType = isCamera;
        photoPopup = new PopupHelper(this, R.layout.alert_select_pic2);
        photoPopup.disableOutsideTouch();
        View contentView = photoPopup.getContentView();
        contentView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.btn_find_from_album).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        photoPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPhotoPopup();
            }
        });
        photoPopup.showWithDim(titleNameText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing when no fullscreen view is showing. Otherwise it restores the status bar and
     * portrait orientation, removes the container from the decor view and tells the WebView that
     * fullscreen has ended.
     */
    private void exitCustomView() {
        if (customView == null) {
            return;
        }

        StatusBarUtils2.setStatusBarVisible(this, true);
        if (ScreenUtils.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();

        webView.setVisibility(View.VISIBLE);

    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request is refused at once through its callback. The view fills a container
        // laid over the whole decor view with the status bar hidden; when the screen is not in
        // portrait, landscape is requested.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (!ScreenUtils.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        View decorview = getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        customViewContainer.addView(view, params);
        decor.addView(customViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        customView = view;

        StatusBarUtils2.setStatusBarVisible(this, false);
        customViewCallback = callback;
    }

    /**
     * Creates the database executor on first use and reuses it afterwards.
     */
    private DBExecutor getDbManager() {
        if (dbManager == null) {
            dbManager = DBExecutor.getInstance(getContext());
        }
        return dbManager;
    }

    private void showAlertDialog(String msg) {
        // Skips the alert when the activity is destroyed, finishing or unable to change state.
        // Both dismiss and add use the state-loss variants, so they cannot throw after state is
        // saved.
        if (destroyed
                || isFinishing()
                || !isCanUpdateStateEnable()) {
            return;
        }
        if (alertDialogFragment != null) {
            alertDialogFragment.dismissAllowingStateLoss();
            alertDialogFragment = null;
        }
        alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setText("" + msg);
        alertDialogFragment.setPositiveButtonListener(R.string.confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogFragment.dismissAllowingStateLoss();
                        alertDialogFragment = null;
                    }
                });
        getSupportFragmentManager().beginTransaction().add(alertDialogFragment,
                alertDialogFragment.getTag()).commitAllowingStateLoss();
    }

    private void saveWebImageToAlbum() {

        final String imgUrl = pendingImageUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                    loadingDialog.setMessage("正在保存");
                    if (Pattern.matches("^data:image\\/\\w+;base64,[A-Za-z0-9+/=\\s]+", imgUrl)) {
                        // 网页图像Base64
                        byte[] imageBytes = Base64.decode(imgUrl.substring(imgUrl.indexOf(',') + 1), Base64.DEFAULT);
                        Bitmap bitmap =
                                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        saveBitmapToAlbum(bitmap);
                    } else {
                        // 网络图像url
                        Target target = new Target() {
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
                        };
                        ImageLoader.loadImageIntoTarget(CommonNativeWebViewActivity.this, imgUrl, target);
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

    private void startQrScan() {
        // The scanner receives scan_code 6 when the type is "1" and 8 otherwise, plus the account
        // when there is one.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Bundle bund = new Bundle();
                bund.putInt("scan_code",
                        ((scanCodeType.equals("1") ? 6
                                : 8)));
                if (account != null) {
                    bund.putSerializable("KEYACCOUNT", account);
                }
                ActivityNavigator.startActivity(context, ScanCodeActivity.class, bund, "");

            }

        });
    }

    private void startNewQrScan() {
        // 使用全新的扫码
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Bundle bund = new Bundle();
                bund.putInt("scan_code",
                        ((scanCodeType.equals("1") ? 17 : 8)));
                bund.putBoolean("CURRENT_PAGE_INPUT_CODE", true);
                if (account != null) {
                    bund.putSerializable("KEYACCOUNT", account);
                }
                ActivityNavigator.startActivity(context, ScanCodeActivity.class, bund, "");

            }

        });
    }

    private void uploadFeedbackPicture(FileInfo fileInfo) {
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. Larger files only get a toast, and
        // nothing is sent to the page.
        if (fileInfo.getFile().length() > 5 * 1024 * 1024) {
            toastMsgShort("图片大小必须小于或等于5MB");
        } else {
            // The request is registered under "addFeedBackPic", which onDestroy unsubscribes. On
            // success the file URL is passed to uploadCallbackJs as a double-quoted string.
            ApiRequests.uploadFile(fileInfo.getFile(),
                    new ProgressSubscriber(new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            ApiResult result = (ApiResult) o;
                            if (result.getData() != null && !TextUtils.isEmpty(
                                    ((UploadResult) result.getData()).getFileUrl())) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:" + uploadCallbackJs
                                                + "(\"" + ((UploadResult) result.getData()).getFileUrl()
                                                + "\")");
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
    }

    private FileInfo buildUploadFile(String filePath) {
        // The form field name is always "file", and the file path field holds only the file name.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName("file");
        File dFile = new File(filePath);
        fileInfo.setFile(dFile);
        fileInfo.setFilePath(dFile.getName());
        return fileInfo;
    }

    private void initShareListener() {
        // Every outcome shows a toast and recycles shareBitmap. The error callback does this on
        // the UI thread.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                toastMsgLong("分享成功");
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        toastMsgLong("分享失败");
                        if (shareBitmap != null && !shareBitmap.isRecycled()) {
                            shareBitmap.recycle();
                        }
                    }

                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                toastMsgLong("取消分享");
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                }
            }
        };
    }

    private void handleShareAction(WebView webView, int type) {
        // Captures the whole WebView into shareBitmap. Type 1 saves it on a background thread and
        // adds it to MediaStore, and the loading dialog closes after 300 ms. Types 2 to 4 share
        // it. A failed capture shows a save or share failure toast.
        if (null == webView) return;
        // 保存Bitmap 分享到微信
        showLoadingDialog2();
        shareBitmap = WebViewCapturer.capture(webView);
        if (shareBitmap != null) {
            switch (type) {
                case 1:
                    // 保存到相册
                    new Thread() {
                        @Override
                        public void run() {
                            String filePath =
                                    "capture" + System.currentTimeMillis() + ".png";
                            String path = ImageLoader.saveBitmapToFile(shareBitmap, true, filePath);
                            try {
                                MediaStore.Images.Media.insertImage(getContentResolver(), path,
                                        filePath, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                                    shareBitmap.recycle();
                                }
                                shareBitmap = null;
                            }
                            // The media scan broadcast lets the gallery pick up the file written
                            // by saveBitmapToFile.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(path))));

                        }

                    }.start();
                    webView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    dismissLoadingDialog2();
                                }

                            });

                        }
                    }, 300);
                    toastMsgLong("图片保存成功");
                    break;
                case 2:
                    shareToWeixin();

                    dismissLoadingDialog2();
                    break;
                case 3:
                    shareToWeixinCircle();

                    dismissLoadingDialog2();
                    break;
                case 4:
                    shareToSina();
                    dismissLoadingDialog2();
                    break;
            }
        } else {
            dismissLoadingDialog2();
            if (type == 1) {
                toastMsgLong("图片保存失败");
            } else {
                toastMsgLong("分享失败");
            }

        }
    }

    private void saveBitmapToAlbum(final Bitmap bitmap) {
        // Writes the bitmap to the gallery on a background thread, then closes the loading dialog
        // and shows the result on the UI thread. A null bitmap fails at once.
        if (bitmap != null) {
            new Thread() {
                @Override
                public void run() {

                    final boolean result = ImageLoader.saveBitmapToGallery(
                            CommonNativeWebViewActivity.this, bitmap,
                            "save" + System.currentTimeMillis() + ".png");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            if (result) {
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

    private void scheduleTaskCheck(String url) {
        // Skips the check only for article pages while MainActivity exists on the learning guide
        // tab. Otherwise the check runs after 10 × 1000 = 10,000 ms. Posting on titleNameText lets
        // onDestroy remove it.
        if (!Pattern.matches(".*/h5/article-.*", url)
                || AppApplication.getInstance().findActivity(MainActivity.class) == null
                || ((MainActivity) AppApplication.getInstance().findActivity(MainActivity.class)).getCurFragmentIndex() !=
                LearingGuideFragment.TAB_INDEX) {
            titleNameText.postDelayed(createTaskRunnable(url), 10 * 1000);
        }
    }

    private void finishToMainPage() {
        // When no MainActivity exists and a user is logged in, MainActivity is started first, so
        // closing this screen does not leave the app empty.
        if (AppApplication.getInstance().findActivity(MainActivity.class) == null && account != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateUserInfo", false);
            ActivityNavigator.startActivity(this,
                    MainActivity.class, bundle, "");
        }

        finish();
    }

    private int mapTabIndexToId(int tabIndex) {
        // Chain-management accounts have fewer tabs. For example, tabIndex 2 maps to btn_me for
        // them and to btn_learning for others, and any unmatched index maps to btn_index.
        if (Account.isChainManagement(account)) {
            switch (tabIndex) {
                case 1:
                    return R.id.btn_learning;
                case 2:
                    return R.id.btn_me;
                default:
                    return R.id.btn_index;
            }
        }

        switch (tabIndex) {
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

    private void ensureLoggedIn() {
        // Without an account, the session is cleared, the login screen opens with a message, and
        // every other activity is finished.
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishAllExcept(LoginActivity.class);
        }
    }

    private Runnable createTaskRunnable(final String rUrl) {
        // Stored in taskRunnable so onDestroy can remove it. When it runs, it triggers the first
        // task type whose non-empty pattern matches the whole URL and that SessionUtil reports as
        // pending, then stops.
        return taskRunnable = new Runnable() {

            @Override
            public void run() {
                if (taskTypeList != null && taskTypeList.size() > 0)
                    for (int i = 0; i < taskTypeList.size(); i++) {
                        if (!TextUtils.isEmpty(taskTypeList.get(i).getPattern())
                                && Pattern.matches(taskTypeList.get(i).getPattern(), rUrl)
                                && SessionUtil.hasPendingTask(taskTypeList.get(i).getType())) {
                            triggerTask(account.getMemberId(), taskTypeList.get(i).getType());
                            return;
                        }
                    }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        if (event.enabled) {
            LogUtils.info("ShareEvent", "ShareEvent-分享成功回调");
            if (!TextUtils.isEmpty(articleId) && account != null) {
                reportShareBehavior();
            }

            if (!TextUtils.isEmpty(shareCallbackJs)) {
                webView.loadUrl("javascript:" + shareCallbackJs + "('" + (account != null ? account.getMemberName() : "")
                        + "')");
            }
        }
    }

    private void reportShareBehavior() {
        // isArticleId decides whether articleId goes in the first or the fourth argument; the
        // other one is null. The request uses the fixed code "3" under the "addBehaviorCount" tag,
        // and both results are ignored.
        ApiRequests.addArticleBehaviorCount(isArticleId ? null : articleId, account.getMemberId() + "", "3", isArticleId ? articleId : null,
                new ProgressSubscriber<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {

                    }
                }), "addBehaviorCount");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        String memberInfo = JsonUtils.toJson(event.getMemberInfo());

        if (webView != null) {
            webView.loadUrl("javascript:UpdateMemberInfo(" + memberInfo + ")");
        }
    }
}
