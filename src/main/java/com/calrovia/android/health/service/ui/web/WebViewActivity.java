/*
 * Hosts one web page in an LSWebView and lets that page drive the native screen around it.
 * initData builds the start URL from the intent extras plus user id, access token and language,
 * then loads it. The JS handlers attached in addBridgeJs call back into the handler* methods,
 * which set the toolbar title, buttons, colors, scroll transition, pull-to-refresh and close
 * behaviour. That page-set state is kept in fields, and setDefaultStyle clears it when a different
 * http(s) page finishes loading. File chooser requests are answered through one pending
 * ValueCallback, filled either from the photo popup or from onActivityResult.
 */
package com.calrovia.android.health.service.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.MimeTypeFilter;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.lswebview.LSWebViewManager;
import com.calrovia.android.health.service.lswebview.common.AndroidBug5497Workaround;
import com.calrovia.android.health.service.lswebview.selectorphotolibrary.Photo;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.LSWebViewClient;
import com.calrovia.android.health.service.lswebview.webview.base.BaseLSJavascriptInterface;
import com.calrovia.android.health.service.lswebview.webview.delegate.ICommonLogicDelegate;
import com.calrovia.android.health.service.lswebview.webview.delegate.INavigationBarDelegate;
import com.calrovia.android.health.service.lswebview.webview.handler.CommonLogicJsHandler;
import com.calrovia.android.health.service.lswebview.webview.handler.DefaultShareJsHandler;
import com.calrovia.android.health.service.lswebview.webview.handler.NavigationBarJsHandler;
import com.calrovia.android.health.service.lswebview.webview.handler.ThirdWebsiteJsHandler;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsButton;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsMenu;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsPushConfig;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsRefreshDataForSilentAuto;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsTitle;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsTransition;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsWebViewPullToRefreshData;
import com.calrovia.android.health.service.lswebview.webview.js.SkipViewJavaScript;
import com.calrovia.android.health.service.lswebview.webview.toolbar.WebViewToolbar;
import com.calrovia.android.health.service.utils.IntentUtil;
import com.calrovia.android.health.service.utils.StatusBarUtil;
import com.calrovia.android.health.service.utils.SysUtil;
import com.calrovia.android.health.service.utils.TrackColorUtil;
import com.calrovia.android.health.service.utils.UIUtil;
import com.calrovia.android.health.service.utils.dialog.DialogConfig;
import com.calrovia.android.health.service.utils.dialog.DialogUtil;
import com.calrovia.android.health.service.widget.PullRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own web client, navigation-bar and common-logic delegate, refresh listener and
 * long-click listener, so callbacks from the web view and the JS handlers all land on this one
 * instance and share its fields.
 */
public class WebViewActivity extends AppCompatActivity implements LSWebViewClient,
        INavigationBarDelegate, ViewTreeObserver.OnGlobalLayoutListener, ICommonLogicDelegate
        , PullRefreshLayout.OnRefreshListener, View.OnLongClickListener {

    /**
     * Sent to the page's registered event handler as the string "1" when the user asks to close;
     * see finishPressed.
     */
    public static final int EVENT_TYPE_FINISH = 1;
    private static final String TAG = WebViewActivity.class.getName();
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CONTENT = "content";
    /**
     * Intent key for a boolean; when true the toolbar is hidden.
     */
    public static final String EXTRA_BAR = "notitlebar";
    /**
     * Static, so the value last read in initData is shared by all instances;
     * handlerNavigationBarConfig reads it when it hides the toolbar again.
     */
    public static Boolean noTitleBar = false;

    protected LSWebView webView;
    private View errorView;
    protected WebViewToolbar webViewToolbar;
    private FrameLayout content;
    private PullRefreshLayout webViewPullRefreshLayout;

    /**
     * Pending file chooser answer for the WebView; every path that answers it sets it back to
     * null, so the page gets one result per request.
     */
    private ValueCallback<Uri[]> mValueCallback;

    private NavigationBarJsHandler mNavigationBarJsHandler;
    private CommonLogicJsHandler commonLogicJsHandler;
    /**
     * Name of the JS handler the page registered through handlerRegisterWebViewEventDelegate;
     * while set, closing asks the page first.
     */
    private String mEventCallHandlerName;
    /**
     * Last URL loaded or navigated to; onReceivedError compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * Right toolbar buttons set by the page; index 0 drives the right slot and index 1 the second
     * right slot, both in setJsButtons and in the click listeners.
     */
    private List<JsButton> mJsButtons;
    /**
     * Title area buttons; each tap looks for the entry whose callback name matches one of the
     * three handler names below, ignoring case.
     */
    private List<JsButton> titleJsButtons;

    private final String titleMiddleClickHandler = "titleMiddleClickHandler";
    private final String titleLeftClickHandler = "titleLeftClickHandler";
    private final String titleRightClickHandler = "titleRightClickHandler";
    /**
     * Toolbar color last set by the page or by setDefaultStyle; a scroll transition starts from
     * it.
     */
    private int lastStartColor;

    private JsTransition mJsTransition;
    protected boolean isUseWebTitle = true;

    private ArrayList<BaseLSJavascriptInterface> mBaseLSJavascriptInterfaces = new ArrayList<>();
    private boolean isLoadFail = false;
    protected FrameLayout contentLayout;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private boolean lastIsDark = false;
    /**
     * True until the first http(s) page finishes, so that first page keeps the style set during
     * start-up.
     */
    private boolean isFirst = true;
    /**
     * When true, each different http(s) page clears the page-set toolbar style in onPageFinished.
     */
    private boolean mAutoResetToDefaultConfigWhenOpenLink = true;
    protected String title = "";
    private String lastUrl;
    /**
     * reload makes pull-to-refresh reload the page instead of only notifying it;
     * shouldRefreshAfterBack triggers a refresh on each resume.
     */
    private boolean reload, shouldRefreshAfterBack;
    /**
     * Set by a task posted in initView; onGlobalLayout ignores calls before that.
     */
    private boolean mLayoutComplete = false;
    /**
     * Blocks a second close while the first one waits for the page; finish clears it.
     */
    boolean finishLock = false;
    private Runnable mFinishRunnable = this::finish;

    /**
     * Whether the soft navigation bar was showing at the last check, so onGlobalLayout only reacts
     * to a change.
     */
    private boolean isHasSoftKeys = false;
    ViewGroup.MarginLayoutParams mContentLayoutParams;
    /**
     * Links the file picker started in onShowFileChooser to its result in onActivityResult.
     */
    private final int REQUEST_CODE_GET_LOCAL_FILE = 333;

    /**
     * Binds the toolbar and the area under it, applies a white background and the close icon, and
     * routes toolbar taps to the buttons the page has set.
     */
    private void initHeader() {
        webViewToolbar = findViewById(R.id.web_view_toolbar);
        contentLayout = findViewById(R.id.content_layout);

        setHeaderBackground(ContextCompat.getColor(this, R.color.scale_white));
        setHeaderLeftImage(R.mipmap.scale_btn_close_blank);

        webViewToolbar.setLeftListener(v -> onLeftClick());

        // The size checks make a tap do nothing when the page set fewer buttons than the slot
        // needs, e.g. one button and a tap on the second slot.
        webViewToolbar.setRightListener((v -> {
            if (mJsButtons != null && mJsButtons.size() >= 1) {
                mNavigationBarJsHandler.clickButton(mJsButtons.get(0));
            }
        }));

        webViewToolbar.setRight2Listener((v -> {
            if (mJsButtons != null && mJsButtons.size() >= 2) {
                mNavigationBarJsHandler.clickButton(mJsButtons.get(1));
            }
        }));

        // Only the first title button with a matching callback name is clicked; with no match, or
        // before the handler exists, the tap is ignored.
        webViewToolbar.setTitleClickListener((v -> {
            if (titleJsButtons != null && titleJsButtons.size() > 0 && mNavigationBarJsHandler != null) {
                for (JsButton jsButton : titleJsButtons) {
                    if (titleMiddleClickHandler.equalsIgnoreCase(jsButton.getCallbackHandlerName())) {
                        mNavigationBarJsHandler.clickButton(jsButton);
                        break;
                    }
                }
            }
        }));

        webViewToolbar.setTitleLeftImageClickListener((v -> {
            if (titleJsButtons != null && titleJsButtons.size() > 0 && mNavigationBarJsHandler != null) {
                for (JsButton jsButton : titleJsButtons) {
                    if (titleLeftClickHandler.equalsIgnoreCase(jsButton.getCallbackHandlerName())) {
                        mNavigationBarJsHandler.clickButton(jsButton);
                        break;
                    }
                }
            }
        }));

        webViewToolbar.setTitleRightImageClickListener((v -> {
            if (titleJsButtons != null && titleJsButtons.size() > 0 && mNavigationBarJsHandler != null) {
                for (JsButton jsButton : titleJsButtons) {
                    if (titleRightClickHandler.equalsIgnoreCase(jsButton.getCallbackHandlerName())) {
                        mNavigationBarJsHandler.clickButton(jsButton);
                        break;
                    }
                }
            }
        }));
    }

    /**
     * Order matters: the header must exist before setDefaultStyle touches the toolbar, and the web
     * view must be found before initWebView configures it.
     */
    private void initView() {
        initHeader();
        setDefaultStyle();
        // The AndroidBug5497Workaround helper is applied only below Android 6.0 and only when no
        // soft navigation bar shows.
        if (!isNavigationBarShow(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AndroidBug5497Workaround.assistActivity(this);
        }

        errorView = findViewById(R.id.error_view);
        final View reLoad = findViewById(R.id.tv_reload);
        reLoad.setOnClickListener(this::onNetworkErrorReload);

        webView = findViewById(R.id.ls_web_view);
        webView.setOnLongClickListener(this);
        webViewPullRefreshLayout = findViewById(R.id.webView_pull_refresh_layout);
        webViewPullRefreshLayout.setOnRefreshListener(this);

        // With a soft navigation bar the content area drops its bottom margin, and isHasSoftKeys
        // records that state for onGlobalLayout.
        if (isNavigationBarShow(this)) {
            isHasSoftKeys = true;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            params.bottomMargin = 0;
            contentLayout.setLayoutParams(params);
        }
        webViewPullRefreshLayout.setRefreshHeaderBackgroundColor(ContextCompat.getColor(this, R.color.scale_white));

        content = findViewById(android.R.id.content);
        // The posted task runs on a later turn of the message loop, after start-up, and only then
        // lets onGlobalLayout act.
        content.post(() -> mLayoutComplete = true);
        initWebView();
    }

    /**
     * The user agent is changed before the client and settings are set, and cookies are set before
     * the bridge handlers attach; loading starts later, in initData.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setWebViewUserAgent();
        webView.setLSWebViewClient(this);
        setWebSetting();
        setCookie();
        addBridgeJs();
        // 垂直滑动过度
        webView.getViewTreeObserver().addOnScrollChangedListener(this::setJsTransition);
    }

    /**
     * 底部导航栏是否显示
     *
     * @param activity 屏幕窗口
     * @return 导航栏是否显示
     */
    public static boolean isNavigationBarShow(AppCompatActivity activity) {
        // From API 17, compares the full display height with the height apps may use; e.g. a real
        // height of 2340 px and a usable height of 2214 px means a bar takes 126 px, giving true.
        // Only heights are compared, so a bar along the side of the screen is not counted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            // On older devices a soft bar is assumed when there is neither a permanent menu key
            // nor a hardware back key.
            boolean condition1 = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean condition2 = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(condition1 || condition2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private WebResourceResponse loadLocalWebRes(Context context, String url) {
        String type = "web";
        try {
            String filePath = type + Uri.parse(url).getPath();
            InputStream is = context.getAssets().open(filePath);
            WebResourceResponse response = new WebResourceResponse(parseMimeType(url), "utf-8",
                    is);
            return response;

        } catch (IOException e) {
            Log.d(TAG, "web res not found");
            return null;
        }
    }

    /**
     * Builds the launch intent; the URL is required, because initData finishes at once when it is
     * empty.
     */
    public static Intent makeIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url);
    }

    public static Intent makeIntent(Context context, String title, String url, String content) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_CONTENT, content);
    }

    /**
     * Launch intent without a title; passing true hides the toolbar.
     */
    public static Intent makeIntent(Context context, String url, Boolean noTitleBar) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_BAR, noTitleBar);
    }

    private void onLeftClick() {
        finishPressed();
    }

    /**
     * 识别url中的scheme，弹窗提醒用户是否跳转
     */
    private void openSchemeTips(final Uri uri) {
        // The dialog text names this app. Only on confirm is the URI handed to the system, and any
        // error from starting it, such as no app handling the scheme, is caught and logged.
        DialogUtil.getInstance().showNoTitleTwoBtnDialog(new DialogConfig.Builder(this)
                .setContent(getStringById(R.string.scale_webview_jump_tips, SysUtil.getAppName(this)))
                .setCancelBtn(getStringById(R.string.scale_common_cancel))
                .setConfirmBtn(getStringById(R.string.scale_common_submit))
                .setConfirmClickListener(view -> {
                    DialogUtil.getInstance().dismissDialog();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .build());
    }

    /**
     * Maps a URL to a mime type through its extension, e.g. "page/style.css" gives "css" and then
     * "text/css"; an unknown or missing extension gives null.
     */
    private String parseMimeType(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * WebView.enableSlowWholeDocumentDraw must run before any WebView is created, which is why
     * onCreate calls this before setContentView inflates the layout.
     */
    private void preSetContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns on DOM storage, database and geolocation, zoom and a wide viewport with overview mode.
     * From Android 5.0 mixed content is refused, so an https page cannot load http resources.
     */
    private void setWebSetting() {
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; see preSetContent.
        preSetContent();
        setContentView(R.layout.scale_activity_web_view);
        initView();
        // initData needs the web view and handlers that initView set up.
        initData();
    }

    @Override
    public boolean onLongClick(View v) {
        final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
        if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE) {
            hitTestResult.getType();
        }
        // Returning false leaves the long press to the WebView's own handling.
        return false;
    }

    private void showError(boolean show) {
        if (show) {
            showNetworkErrorView();
        } else {
            dismissNetworkErrorView();
        }
    }

    /**
     * from is passed on as the Photo type; onPhotoRequest uses 0 for the camera button and 1 for
     * the album button. A failure answers the page with an empty array, which the page reads as a
     * cancel.
     */
    private void showPhotoRequestView(int from) {
        new Photo.Builder()
                .setAppCompatActivity(this)
                .setType(from)
                .build()
                .request(new Photo.OnPhotoCallback() {
                    @Override
                    public void onPhotoRequestFail() {
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(new Uri[]{});
                            mValueCallback = null;
                        }
                    }

                    @Override
                    public void onPhotoRequestSuccess(Uri uri) {
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(new Uri[]{uri});
                            mValueCallback = null;
                        }
                        DialogUtil.getInstance().dismissPopupWindow();
                    }
                });
    }

    /**
     * The navigation and common-logic handlers are kept, because toolbar clicks and onShow and
     * onHideOrClose call them; the other two are only created against the web view. Subclasses may
     * override this to attach other handlers.
     */
    protected void addBridgeJs() {
        mNavigationBarJsHandler = new NavigationBarJsHandler(webView, this);
        new ThirdWebsiteJsHandler(webView, null);
        commonLogicJsHandler = new CommonLogicJsHandler(webView, this);
        new DefaultShareJsHandler(webView, this);
    }

    /**
     * Each interface is remembered so onDestroy can unbind it; null is ignored.
     */
    protected void addJavascriptInterface(BaseLSJavascriptInterface javascriptInterface) {
        if (javascriptInterface != null) {
            mBaseLSJavascriptInterfaces.add(javascriptInterface);
            javascriptInterface.bindWebView();
        }
    }

    public void dismissNetworkErrorView() {
        webViewPullRefreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Clears finishLock after finishing, so a later finishPressed is not blocked.
     */
    @Override
    public void finish() {
        super.finish();
        finishLock = false;
    }

    /**
     * Closes the page, first letting it react if it registered an event handler. The handler is
     * called with "1". Whichever comes first, the handler's callback or a 500 ms timer, finishes
     * the activity; the callback removes the timer before finishing. With no registered handler
     * the activity finishes at once. finishLock drops repeated presses while waiting.
     */
    public void finishPressed() {
        if (finishLock) {
            return;
        }
        finishLock = true;
        if (!TextUtils.isEmpty(mEventCallHandlerName)) {
            webView.postDelayed(mFinishRunnable, 500);
            webView.callHandler(mEventCallHandlerName, String.valueOf(EVENT_TYPE_FINISH), value -> {
                webView.removeCallbacks(mFinishRunnable);
                mFinishRunnable.run();
            });
        } else {
            finish();
        }
    }

    /**
     * Returns "" instead of throwing when the resource is missing or formatting fails.
     */
    public String getStringById(int id) {
        String result;
        try {
            result = getString(id);
        } catch (Exception exception) {
            result = "";
        }
        return result;
    }

    public String getStringById(int id, Object... arg) {
        String result;
        try {
            result = getString(id, arg);
        } catch (Exception exception) {
            result = "";
        }
        return result;
    }

    public LSWebView getWebView() {
        return webView;
    }

    @Override
    public void handleSetRefreshDataForSilentAuto(JsRefreshDataForSilentAuto refreshDataForSilentAuto) {

    }

    /**
     * isEnabled switches pull-to-refresh on or off; a getReload value of 1 makes a pull reload the
     * page, and any other value only calls onShow (see onRefresh).
     */
    @Override
    public void handleSetWebViewPullToRefresh(JsWebViewPullToRefreshData pullToRefreshData) {
        if (webViewPullRefreshLayout != null) {
            webViewPullRefreshLayout.setEnabled(pullToRefreshData.isEnabled());
        }
        reload = pullToRefreshData.getReload() == 1;
    }

    /**
     * Stores whether each newly opened page should reset the toolbar. When true it also resets
     * now, then hides the toolbar again if the intent asked for no title bar.
     */
    @Override
    public boolean handlerNavigationBarConfig(boolean autoResetDefaultStyleWhenPush) {
//        栈顶打开新页面时是否恢复通用配置
        mAutoResetToDefaultConfigWhenOpenLink = autoResetDefaultStyleWhenPush;
        if (mAutoResetToDefaultConfigWhenOpenLink) {
            setDefaultStyle();
            if (noTitleBar) {
                webViewToolbar.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public boolean handlerNavigationBarTitleEvent(List<JsButton> titleJsButtons) {
        this.titleJsButtons = titleJsButtons;
        return true;
    }

    @Override
    public boolean handlerShowNavigationBarMenu(JsMenu menu) {
        return true;
    }

    /**
     * The page asks to close; this finishes directly, without finishPressed or the page's event
     * handler.
     */
    @Override
    public boolean handlerPopViewController() {
        finish();
        return true;
    }

    /**
     * The flag makes onResume refresh this page each time the activity comes back.
     */
    @Override
    public boolean handlerPushViewControllerDelegate(JsPushConfig jsPushConfig) {
        if (jsPushConfig != null) {
            shouldRefreshAfterBack = jsPushConfig.isShouldRefreshWebViewControllerAfterBack();
        }
        return true;
    }

    /**
     * Returns false, unlike most handlers here.
     */
    @Override
    public boolean handlerRegisterWebViewEventDelegate(String callbackName) {
        mEventCallHandlerName = callbackName;
        return false;
    }

    @Override
    public boolean handlerSetBarLineHidden(boolean hide) {
        webViewToolbar.setBarLineHidden(hide);
        return true;
    }

    @Override
    public boolean handlerSetNavigationBarButtons(List<JsButton> headerButtons) {
        this.mJsButtons = headerButtons;
        setJsButtons();
        return true;
    }

    /**
     * The color also becomes lastStartColor, so a scroll transition set later starts from it.
     */
    @Override
    public boolean handlerSetNavigationBarColor(@ColorInt int color) {
        setHeaderBackground(color);
        webViewPullRefreshLayout.setRefreshHeaderBackgroundColor(color);
        lastStartColor = color;
        return true;
    }

    /**
     * The transition starts from the current bar color and is applied once right away, so the bar
     * matches the present scroll position before the next scroll event; null turns scroll coloring
     * off.
     */
    @Override
    public boolean handlerSetNavigationBarScrollingTransition(JsTransition transition) {
        this.mJsTransition = transition;
        if (mJsTransition != null) {
            mJsTransition.setStartColor(lastStartColor);
        }
        setJsTransition();
        return true;
    }

    /**
     * lastIsDark is the icon style used while a scroll transition is in its first half.
     */
    @Override
    public boolean handlerSetNavigationBarTintColorType(boolean isDarkType) {
        setStatusBarDarkIcon(isDarkType);
        lastIsDark = isDarkType;
        return false;
    }

    /**
     * Each part of the title goes to its own toolbar view.
     */
    @Override
    public boolean handlerSetTitle(JsTitle jsTitle) {
        webViewToolbar.setSubTitleTv(jsTitle.getSubTitle());
        webViewToolbar.setTitleTv(jsTitle.getTitle());
        webViewToolbar.setTitleLeftImage(jsTitle.getTitleLeftImage());
        webViewToolbar.setTitleRightImage(jsTitle.getTitleRightImage());
        return true;
    }

    /**
     * Values of 5000 or more in size are ignored but still reported as handled. Other values are
     * cast to int, dropping the fraction: 44.7 gives a 44 px top margin and -0.7 gives 0. Below
     * Android 4.4 nothing changes and false is returned.
     */
    @Override
    public boolean handlerSetWebViewTopPadding(float topPadding) {
        // 超出范围的值不处理
        if (Math.abs(topPadding) >= 5000) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            params.topMargin = (int) topPadding;
            contentLayout.setLayoutParams(params);
            return true;
        } else {
            return false;
        }
    }

    public void initData() {
        isUseWebTitle = false;
        String url = IntentUtil.getStringData(EXTRA_URL, getIntent(), "");
        if (LSWebViewManager.getInstance().isDebug()) {
            Uri uri = Uri.parse(url);
            // Chooses "&" when the URL already has query parameters and "?" otherwise.
            if (uri.getQueryParameterNames() != null && uri.getQueryParameterNames().size() > 0) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            url = url + "vconsole=1";
        }
        boolean isShowTitle = IntentUtil.getBoolean(EXTRA_BAR, getIntent(), false);
        // The no-title-bar extra goes into the static field, so later style resets can hide the
        // toolbar again.
        noTitleBar = isShowTitle;
        if (noTitleBar) {
            webViewToolbar.setVisibility(View.GONE);
        }

        String titleStr = IntentUtil.getStringData(EXTRA_TITLE, getIntent(), "");
        // An empty URL closes the activity before anything loads.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(titleStr)) {
            title = titleStr;
            isUseWebTitle = false;
            setHeaderTitle(titleStr);
        }
        isUseWebTitle = false;
        StringBuilder builder = new StringBuilder();
        // The debug step may already have added "?", so the joiner is chosen again here.
        if (url.contains("?")) {
            builder.append("&userId=").append(LSWebViewManager.getInstance().getUserId());
        } else {
            builder.append("?userId=").append(LSWebViewManager.getInstance().getUserId());
        }
        // The access token is added only when it is non-empty; user id and language are always
        // added.
        if (!TextUtils.isEmpty(LSWebViewManager.getInstance().getAccessToken())) {
            builder.append("&accessToken=").append(LSWebViewManager.getInstance().getAccessToken());
        }
        String language = Locale.getDefault().getLanguage();
        builder.append("&lang=").append(language);
        url = url + builder.toString();
        // Bound through addJavascriptInterface, so onDestroy unbinds it.
        addJavascriptInterface(new SkipViewJavaScript(this, webView));
        loadUrl(url);
    }

    /**
     * Cookies are set again before each load, and currentUrl is recorded so onReceivedError can
     * recognise failures of the main page.
     */
    protected void loadUrl(String url) {
        currentUrl = url;
        setCookie();
        webView.loadUrl(url);
    }


    /**
     * From Android 5.0 the result goes through FileChooserParams.parseResult, which gives null on
     * cancel. Below that, the single picked URI, or null, is wrapped in a one-element array. The
     * callback is cleared in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_GET_LOCAL_FILE) {
            if (mValueCallback != null) {
                // after API 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        mValueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // before API 21
                    try {
                        Uri[] uris = new Uri[]{resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null};
                        mValueCallback.onReceiveValue(uris);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mValueCallback = null;
            }
        }
    }

    /**
     * Steps back through web history first; only when there is no history does back close the page
     * through finishPressed.
     */
    @Override
    public void onBackPressed() {
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finishPressed();
            }
        } else {
            finishPressed();
        }
    }


    /**
     * Bridge interfaces are unbound before the web view is emptied and destroyed; errors are
     * caught so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try {
            for (BaseLSJavascriptInterface javascriptInterface : mBaseLSJavascriptInterfaces) {
                javascriptInterface.unbindWebView();
            }
            mBaseLSJavascriptInterfaces.clear();
            webView.setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.destroy();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Ignores layout passes before start-up is done and any pass where the soft bar state has not
     * changed. On a change it stores the new state and asks the content area to lay out again.
     */
    @Override
    public void onGlobalLayout() {
        if (!mLayoutComplete) {
            return;
        }
        boolean isNavShow = isNavigationBarShow(this);
        if (isNavShow == isHasSoftKeys) {
            return;
        }
        isHasSoftKeys = isNavShow;
        if (mContentLayoutParams == null) {
            mContentLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        }
        contentLayout.requestLayout();
    }

    /**
     * Tells the WebView that the full-screen view is gone, and drops the callback so it is used
     * only once.
     */
    @Override
    public void onHideCustomView() {
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    public void onHideOrClose() {
        commonLogicJsHandler.onHideOrClose();
    }

    /**
     * Clears the failure flag before reloading, so onPageFinished can hide the error view if the
     * retry works; pull-to-refresh also calls this when reload is set.
     */
    protected void onNetworkErrorReload(View v) {
        isLoadFail = false;
        showError(false);
        webView.reload();
    }

    /**
     * Stops the refresh spinner on each finish. For http and https pages after the first one, a
     * changed URL clears the page-set toolbar style, posted so it runs after this callback; e.g.
     * going from ".../a" to ".../b" resets, while reloading ".../a" does not. The error view stays
     * up while isLoadFail is set.
     */
    @Override
    public void onPageFinished(String url) {
        Log.e(TAG, "onPageFinished: " + url);
        setRefreshing(false);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            return;
        }
        // contains("http") also matches "https".
        if (scheme.toLowerCase().contains("http")) {
            if (!isFirst && mAutoResetToDefaultConfigWhenOpenLink) {
                if (lastUrl == null || !lastUrl.equalsIgnoreCase(url)) {
                    webView.post(this::setDefaultStyle);
                }
            }
            isFirst = false;
        }
        if (!isLoadFail) {
            showError(false);
        }
        lastUrl = url;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows the photo popup; cancelling or dismissing it answers the page with an empty array. The
     * camera and album buttons pass to showPhotoRequestView, which answers with the chosen URI.
     */
    public void onPhotoRequest() {
        DialogUtil.getInstance().showBottomPop(this, R.layout.scale_popup_photo_select);
        View photoView = DialogUtil.getInstance().getPopView();
        TextView tvTakePhoto = photoView.findViewById(R.id.tv_take_photo);
        TextView tvAlbum = photoView.findViewById(R.id.tv_album);
        TextView tvCancel = photoView.findViewById(R.id.tv_cancle);
        tvCancel.setOnClickListener((View v) -> {
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(new Uri[]{});
                mValueCallback = null;
            }
            DialogUtil.getInstance().dismissPopupWindow();
        });
        tvTakePhoto.setOnClickListener((View v) -> showPhotoRequestView(0));
        tvAlbum.setOnClickListener((View v) -> showPhotoRequestView(1));
        DialogUtil.getInstance().setOnDismissListener(() -> {
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(new Uri[]{});
                mValueCallback = null;
            }
        });
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Log.e(TAG, "webview onReceivedError: " + errorCode + " desc=" + description);
        if (!TextUtils.isEmpty(failingUrl) && !TextUtils.isEmpty(currentUrl) && failingUrl.contains(currentUrl)) {
            isLoadFail = true;
            showError(true);
            setRefreshing(false);
        }
    }

    /**
     * Titles that contain "http" are skipped, as they are URLs rather than page titles; other
     * titles are used only while isUseWebTitle is set.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (null != title && title.contains("http")) {
            return;
        }
        if (isUseWebTitle) {
            setHeaderTitle(title);
        }
    }

    /**
     * With reload set by the page, the whole page reloads; otherwise the page is told it is
     * showing again and the spinner stops at once.
     */
    @Override
    public void onRefresh() {
//        下拉刷新
        if (reload) {
            onNetworkErrorReload(webView);
        } else {
            onShow();
            setRefreshing(false);
        }
    }

    /**
     * If the last opened page asked for it, resuming refreshes: with pull-to-refresh enabled the
     * spinner is shown, otherwise onRefresh runs directly. onShow then always tells the page it is
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefreshAfterBack) {
            if (webViewPullRefreshLayout.isEnabled()) {
                setRefreshing(true);
            } else {
                onRefresh();
            }
        }
        onShow();
    }

    public void onShow() {
        commonLogicJsHandler.onShow();
    }

    /**
     * Keeps the callback only when it is a CustomViewCallback; onHideCustomView uses it.
     */
    @Override
    public void onShowCustomView(View view, Object callback) {
        if (callback != null && callback instanceof WebChromeClient.CustomViewCallback) {
            mCustomViewCallback = (WebChromeClient.CustomViewCallback) callback;
        }
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            String[] acceptTypes = new String[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                acceptTypes = fileChooserParams.getAcceptTypes();
            }
            mValueCallback = filePathCallback;
            if (MimeTypeFilter.matches(acceptTypes, "image/*") != null) {
                onPhotoRequest();
            } else {
                Intent i;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    i = fileChooserParams.createIntent();
                } else {
                    i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType("*/*");
                }
                startActivityForResult(i, REQUEST_CODE_GET_LOCAL_FILE);
            }
            return true;
        } catch (Exception exception) {
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(new Uri[]{});
                mValueCallback = null;
            }
            return false;
        }
    }

    @Override
    public boolean onConsoleMessage(String msg) {
        return false;
    }

    /**
     * The page is told it is hidden before the activity stops.
     */
    @Override
    protected void onStop() {
        onHideOrClose();
        super.onStop();
    }

    protected void setCookie() {
        LSWebViewManager.getInstance().setCookie(webView);
    }

    /**
     * Drops each style the page set (transition, buttons, title buttons, dark flag). It then
     * restores dark status bar icons, the toolbar's default look, the white start color and the
     * title from the intent, which is empty when none was passed.
     */
    public void setDefaultStyle() {
        mJsTransition = null;
        mJsButtons = null;
        titleJsButtons = null;
        lastIsDark = false;
        // 设置通用配置
        StatusBarUtil.setStatusBarDarkIcon(this, true);
        webViewToolbar.setDefaultConfig();
        lastStartColor = ContextCompat.getColor(this, R.color.scale_white);
        setHeaderTitle(title);
    }

    /**
     * Status bar, toolbar and content area get the same color, so the header reads as one block.
     */
    protected void setHeaderBackground(int color) {
        StatusBarUtil.setColor(this, color);
        webViewToolbar.setBackgroundColor(color);
        contentLayout.setBackgroundColor(color);
    }

    protected void setHeaderLeftImage(int imageId) {
        webViewToolbar.setLeftImageView(imageId);
    }

    public void setHeaderTitle(String titleStr) {
        webViewToolbar.setTitleTv(titleStr);
    }

    /**
     * The first button shows its title, plus its image when it has one; the second shows either
     * its image or its title. A slot without a button is cleared, e.g. a list of one clears the
     * second slot.
     */
    protected void setJsButtons() {

        if (mJsButtons == null || mJsButtons.isEmpty()) {
            webViewToolbar.setRightNull();
            webViewToolbar.setRight2Null();
            return;
        }
        JsButton jsButton = mJsButtons.get(0);
        if (jsButton == null) {
            webViewToolbar.setRightNull();
        } else if (TextUtils.isEmpty(jsButton.getImageUrl())) {
            webViewToolbar.setRightTextView(jsButton.getTitle());
        } else {
            webViewToolbar.setRightTextView(jsButton.getTitle());
            webViewToolbar.setRightImageView(jsButton.getImageUrl());
        }
        if (mJsButtons.size() >= 2) {
            jsButton = mJsButtons.get(1);
            if (jsButton == null) {
                webViewToolbar.setRight2Null();
            } else if (TextUtils.isEmpty(jsButton.getImageUrl())) {
                webViewToolbar.setRight2TextView(jsButton.getTitle());
            } else {
                webViewToolbar.setRight2ImageView(jsButton.getImageUrl());
            }
        } else {
            webViewToolbar.setRight2Null();
        }
    }


    /**
     * Runs on each scroll change and after a transition is set. The scroll distance is in dp and
     * is converted to px: 100 dp at density 3 gives 300 px. At scrollY 150 the ratio 0.5 is not
     * above 0.5, so icons follow lastIsDark; at 151 they follow the transition's dark flag. The
     * header and refresh header take the color TrackColorUtil returns for that position. Nothing
     * happens without a final color.
     */
    protected void setJsTransition() {
        if (mJsTransition != null && mJsTransition.getFinalColor() != null) {
            int finalColor = mJsTransition.getFinalColor().toColor();
            float distance = UIUtil.dipToPx(this, (float) mJsTransition.getScrollDistance());
            float locationOfTotalDistance = (float) webView.getViewScrollY();
            int currentColor = TrackColorUtil.getColorByDistance(mJsTransition.getStartColor(), finalColor,
                    distance, locationOfTotalDistance);
            if ((locationOfTotalDistance / distance) > 0.5f) {
                setStatusBarDarkIcon(mJsTransition.isDark());
            } else {
                setStatusBarDarkIcon(lastIsDark);
            }
            setHeaderBackground(currentColor);
            webViewPullRefreshLayout.setRefreshHeaderBackgroundColor(currentColor);
        }
    }

    protected void setRefreshing(boolean refreshing) {
        webViewPullRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Keeps the toolbar's icon style in step with the status bar icons.
     */
    public void setStatusBarDarkIcon(boolean darkIcon) {
        StatusBarUtil.setStatusBarDarkIcon(this, darkIcon);
        webViewToolbar.setStyle(darkIcon);
    }

    /**
     * Appends the manager's user agent to the WebView default, so the server sees both; a missing
     * default becomes an empty string.
     */
    public void setWebViewUserAgent() {
        if (webView.getSettings() == null) {
            return;
        }
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        if (TextUtils.isEmpty(defaultUserAgent)) {
            defaultUserAgent = "";
        }
        defaultUserAgent = defaultUserAgent + LSWebViewManager.getInstance().getUserAgent();
        Log.i(TAG, "ua = " + defaultUserAgent);
        webView.getSettings().setUserAgentString(defaultUserAgent);
    }

    /**
     * Each request first tries the bundled assets; see loadLocalWebRes.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(View view, String url) {
        return loadLocalWebRes(view.getContext(), url);
    }

    /**
     * Every non-empty URL becomes currentUrl, even a non-http one. An http or https scheme returns
     * false, so the WebView loads the URL. Any other scheme, e.g. "tel:", gets a confirm dialog
     * and returns true, so the WebView does not load it. A URL without a scheme returns false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        currentUrl = url;
        //统一处理URL中的scheme，如app或native
        Uri uri = Uri.parse(url);
        if (null == uri) {
            return false;
        }
        String scheme = uri.getScheme();
        if (null == scheme) {
            return false;
        }
        if (!scheme.toLowerCase().contains("http")) {
            //非http的scheme，弹窗提醒用户是否跳转
            openSchemeTips(uri);
            return true;
        }
        return false;
    }

    public void showNetworkErrorView() {
        // INVISIBLE rather than GONE keeps the refresh layout's space while the error view covers
        // it.
        webViewPullRefreshLayout.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }
}
