/*
 * Runs a two-way message bridge between native code and a page that has LSJavascriptBridge.js
 * loaded. Native calls go through doSend, which stores any reply callback under a generated id and
 * sends a JSON message to the page's _handleMessageFromNative. The page signals through special
 * URLs, either intercepted or passed to callJava. A queue-message URL makes native fetch the
 * script's queue, and a return URL carries that data back to a callback stored under a name parsed
 * from the fetch command. Fetched messages are either replies matched by responseId or requests
 * routed to a handler by name. Messages created before the first onPageFinished are buffered and
 * sent then.
 */
package com.calrovia.android.health.service.lswebview.webview.jsbridge;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.calrovia.android.health.service.lswebview.LSWebViewManager;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 必须保证LSJavascriptBridge.js被执行
 */
public class JSBridgeEngine implements WebViewJavascriptBridge {

    public final static String toLoadJs = "LSJavascriptBridge.js";
    public final static String toLoadMigration = "migration.js";
    /**
     * Pending callbacks keyed by generated callback id or by the function name parsed from a fetch
     * command; an entry is removed once it is looked up for a reply.
     */
    Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    /**
     * Handlers registered on this engine; a handler of the same name in LSWebViewManager's shared
     * map takes precedence.
     */
    Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    BridgeHandler defaultHandler = new DefaultHandler();
    private static String bridgeinit;
    /**
     * 自动注入 LSJavascriptBridge.js 脚本的内容
     */
    private static String loadBridgeJs;
    private static String migration;
    /**
     * Non-null until the first onPageFinished; while non-null, queueMessage buffers here instead
     * of sending to the page.
     */
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Incremented for each callback registration so callback ids stay distinct within this engine.
     */
    private long uniqueId = 0;
    /**
     * Handles the JSON array returned by _fetchQueue; a parse failure or empty list drops the
     * whole batch.
     */
    private CallBackFunction flushMessageCallBackFunction = response -> {
        if (response == null) {
            return;
        }
        List<Message> messages;
        try {
            messages = Message.toArrayList(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (messages == null || messages.size() == 0) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            String responseId = message.getResponseId();
            // A responseId means the page is answering an earlier native call: the stored callback
            // runs once and the entry is removed even if no callback was found.
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = responseCallbacks.get(responseId);
                Object responseData = message.getResponseData();
                if (function != null) {
                    function.onCallBack(responseData);
                }
                responseCallbacks.remove(responseId);
            } else {
                final String callbackId = message.getCallbackId();
                CallBackFunction responseFunction;
                // When the page expects an answer, the handler's reply is wrapped as a message
                // whose responseId is the page's callbackId and queued back; otherwise replies are
                // discarded.
                if (!TextUtils.isEmpty(callbackId)) {
                    responseFunction = (data -> {
                        Message msg = new Message();
                        msg.setResponseId(callbackId);
                        msg.setResponseData(data);
                        queueMessage(msg);
                    });
                } else {
                    responseFunction = (data -> {
                    });
                }
                BridgeHandler handler;
                if (!TextUtils.isEmpty(message.getHandlerName())) {
                    // Lookup order is the shared manager map, then this engine's map; an unknown
                    // name is ignored and the page gets no reply.
                    handler = LSWebViewManager.getInstance().getBridgeHandlerMap().get(message.getHandlerName());
                    if (handler == null) {
                        handler = messageHandlers.get(message.getHandlerName());
                    }
                } else {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    Object data = message.getData();
                    // Handlers always receive a string; null data becomes an empty string.
                    String strData = "";
                    if (data != null) {
                        strData = data.toString();
                    }
                    handler.handler(message.getHandlerName(), strData, responseFunction);
                }
            }
        }
    };
    private LSWebView mLSWebView;

    public JSBridgeEngine(LSWebView webView) {
        this.mLSWebView = webView;
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        if (TextUtils.isEmpty(loadBridgeJs)) {
            // The script text is kept in a static field, so the asset is read once and shared by
            // every engine unless the read yields an empty string.
            loadBridgeJs = BridgeUtil.assetFile2Str(mLSWebView.getContext(), JSBridgeEngine.toLoadJs);
        }
        mLSWebView.getSettings();
        // Exposes callJava to page script under the name from getName.
        mLSWebView.addJavascriptInterface(this, getName());
        mLSWebView.loadUrl("javascript:" + JSBridgeEngine.loadBridgeJs);
    }

    /**
     * 兼容旧的方式，新的方式，请参考 {@link #shouldOverrideUrlLoading(String)}
     */
    @JavascriptInterface
    public void callJava(String message) {
        Log.e("callJava", message);
        if (mLSWebView.getWebViewEngine() == null || mLSWebView.getWebViewEngine().getWebView() == null) {
            return;
        }
        // JavaScript interface calls arrive off the web view's thread, so handling is posted to
        // it.
        mLSWebView.getWebViewEngine().getWebView().post(() -> {
            shouldOverrideUrlLoading(message);
        });

    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        String decodedurl = null;
        try {
            // Decoding first lets percent-encoded bridge URLs match the prefixes below; false
            // means the URL is not a bridge URL.
            decodedurl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        if (decodedurl.startsWith("lsandroidapp://return/")) {//lsandroidapp返回数据并回调
            handlerReturnData(decodedurl);
            return true;
        } else if (decodedurl.toLowerCase().startsWith("lsandroidapp://__QUEUE_MESSAGE__".toLowerCase())) { // js通过发送QUEUE_MESSAGE去通知native，取出JS队列中的消息进行处理
            flushMessageQueue();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void callHandler(String handlerName, Object data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * 页面加载完成之后立即执行初始化可以做的事情
     */
    @Override
    public void onPageFinished(String url) {
        // The bridge script is injected on every finished page, not only the first.
        if (TextUtils.isEmpty(JSBridgeEngine.loadBridgeJs)) {
            JSBridgeEngine.loadBridgeJs = BridgeUtil.assetFile2Str(mLSWebView.getContext(), JSBridgeEngine.toLoadJs);
        }
        mLSWebView.loadUrl("javascript:" + JSBridgeEngine.loadBridgeJs);
        List<Message> startupMessages = getStartupMessage();
        if (startupMessages != null) {
            for (Message m : startupMessages) {
                dispatchMessage(m);
            }
            // Setting the buffer to null switches queueMessage to direct dispatch for the rest of
            // this engine's life; later page loads do not buffer again.
            setStartupMessage(null);
        }
    }


    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A null handler is ignored; a repeated name replaces the earlier handler.
            messageHandlers.put(handlerName, handler);
        }
    }


    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(Message m) {
        String messageJSON = m.toJson().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJSON = messageJSON.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJSON = messageJSON.replace("'", "\\'");
        String javascriptCommand =
                String.format("javascript:LSJavascriptBridge._handleMessageFromNative('%s');", messageJSON);
        // 必须在主线程中调用loadUrl
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.mLSWebView.loadUrl(javascriptCommand);
        } else {
            mLSWebView.post(() -> mLSWebView.loadUrl(javascriptCommand));
        }
    }

    //js消息队列中的消息取出来后会通过此处返回
    @SuppressLint("JavaScriptInterface")
    private void handlerReturnData(String url) {
        // The callback key is parsed from the return URL and must match the key loadUrl stored for
        // the fetch command; otherwise the data is dropped.
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
            responseCallbacks.remove(functionName);
            return;
        }
    }

    private void doSend(String handlerName, Object data, CallBackFunction callBack) {
        Message m = new Message();
        if (data != null) {
            m.setData(data);
        }
        if (callBack != null) {
            // Ids look like JAVA_CB_<counter>_<thread CPU time in ms>; the counter alone makes
            // them unique per engine.
            String callbackStr = String.format("JAVA_CB_%s", ++uniqueId + ("_" + SystemClock.currentThreadTimeMillis()));
            responseCallbacks.put(callbackStr, callBack);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    //从jsbridge取出js消息队列中的消息，交给flushMessageCallBackFunction处理
    private void flushMessageQueue() {
        String js = "javascript:LSJavascriptBridge._fetchQueue();";
        loadUrl(js, flushMessageCallBackFunction);
    }


    private void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        mLSWebView.loadUrl(jsUrl);
        // The key is the function name parsed from the command, which is what handlerReturnData
        // later parses from the return URL.
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    /*-------get/set------*/
    private List<Message> getStartupMessage() {
        return startupMessage;
    }

    private void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * Window name under which page script reaches callJava.
     */
    public String getName() {
        return "androidJSBridgeEngine";
    }
}
