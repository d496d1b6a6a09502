/*
 * Receives navigation-bar calls from the page, forwards them to an INavigationBarDelegate, then
 * reports the outcome back to the page. registerHandler binds every name in FUNCTIONS to this
 * object. handler switches on the name, parses the JSON data either into an entity class or by
 * reading a single field, and calls the matching delegate method. The delegate's boolean result
 * picks a success or FAILURE reply, while parse errors get their own reply. clickButton runs the
 * other way, calling a page handler.
 */
package com.calrovia.android.health.service.lswebview.webview.handler;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.base.BaseLSBridgeJs;
import com.calrovia.android.health.service.lswebview.webview.delegate.INavigationBarDelegate;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsButton;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsMenu;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsPushConfig;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsTitle;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsTransition;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.CallBackFunction;

import java.util.List;

/** The page's calls about the navigation bar (title, buttons, colours...), handed to the screen. */
public class NavigationBarJsHandler extends BaseLSBridgeJs<INavigationBarDelegate> {
    public static final String SET_TITLE = "setTitle";
    public static final String SET_BUTTONS = "setNavigationBarButtons";
    public static final String SET_COLOR = "setNavigationBarColor";
    public static final String POP = "popViewController";
    public static final String PUSH = "pushViewController";
    public static final String SET_BAR_LINE_HIDDEN = "setBarLineHidden";
    public static final String SHOW_MENU = "showNavigationBarMenu";
    public static final String SET_TOP_PADDING = "setWebViewTopPadding";
    public static final String REGISTER_EVENT = "registerWebViewEventDelegate";
    public static final String SET_TINT_COLOR_TYPE = "setNavigationBarTintColorType";
    public static final String CONFIG = "navigationBarConfig";
    public static final String TITLE_EVENT = "navigationBarTitleEvent";
    public static final String SCROLLING_TRANSITION = "setNavigationBarScrollingTransition";
    /**
     * Registration walks this array while handler uses a switch, so a new name must be added in
     * both places; a name present only in the switch is never routed here, and one present only
     * here falls to the default branch.
     */
    private static final String[] FUNCTIONS = {SET_TITLE, SET_BUTTONS, SET_COLOR, POP, PUSH, SET_BAR_LINE_HIDDEN, SHOW_MENU,
            SET_TOP_PADDING, REGISTER_EVENT, SET_TINT_COLOR_TYPE, CONFIG, TITLE_EVENT, SCROLLING_TRANSITION};

    public NavigationBarJsHandler(LSWebView lsWebView, INavigationBarDelegate delegate) {
        super(lsWebView, delegate);
    }

    @Override
    public void registerHandler(LSWebView lsWebView) {
        for (String function : FUNCTIONS) {
            lsWebView.registerHandler(function, this);
        }
    }

    /** A click on a button the page set calls the page's handler of that button. */
    public void clickButton(JsButton button) {
        // The handler name comes from the button the page supplied earlier; no data is sent and no
        // answer is awaited.
        mLSWebView.callHandler(button.getCallbackHandlerName(), null, null);
    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBack) {
        INavigationBarDelegate delegate = getDelegate();
        // Set by every case that reaches the end of the switch; the delegate's result decides
        // between the success and FAILURE replies.
        boolean done;
        try {
            // A null handlerName makes this switch throw NullPointerException, which the catch
            // below turns into a parse-error reply.
            switch (handlerName) {
                case SET_TITLE: {
                    JsTitle title = JSON.parseObject(data, JsTitle.class);
                    if (isInvalidObj(title, callBack)) {
                        return;
                    }
                    done = delegate.handlerSetTitle(title);
                    break;
                }
                // Both names carry a JSON array of buttons, so they share parsing and the validity
                // check and differ only at the delegate call.
                case SET_BUTTONS:
                case TITLE_EVENT: {
                    List<JsButton> buttons = JSON.parseArray(data, JsButton.class);
                    if (isInvalidArray(buttons, callBack)) {
                        return;
                    }
                    done = SET_BUTTONS.equals(handlerName) ? delegate.handlerSetNavigationBarButtons(buttons) : delegate.handlerNavigationBarTitleEvent(buttons);
                    break;
                }
                case SET_COLOR:
                    // The color string goes through Color.parseColor, which takes forms such as
                    // "#FF0000" or "#80FF0000"; an unrecognised string throws
                    // IllegalArgumentException and ends in the parse-error reply.
                    done = delegate.handlerSetNavigationBarColor(Color.parseColor(JSONObject.parseObject(data).getString("color")));
                    break;
                case POP:
                    done = delegate.handlerPopViewController();
                    break;
                case PUSH:
                    // No validity check here; JsPushConfig.isInvalid returns false in all cases.
                    done = delegate.handlerPushViewControllerDelegate(JSON.parseObject(data, JsPushConfig.class));
                    break;
                case SET_BAR_LINE_HIDDEN:
                    // fastjson's getBooleanValue yields false when the key is absent, so a missing
                    // "hidden" is passed as false.
                    done = delegate.handlerSetBarLineHidden(JSONObject.parseObject(data).getBooleanValue("hidden"));
                    break;
                case SHOW_MENU: {
                    JsMenu menu = JSON.parseObject(data, JsMenu.class);
                    if (isInvalidObj(menu, callBack)) {
                        return;
                    }
                    done = delegate.handlerShowNavigationBarMenu(menu);
                    break;
                }
                case SET_TOP_PADDING:
                    // A missing "padding" is passed as 0.
                    done = delegate.handlerSetWebViewTopPadding(JSONObject.parseObject(data).getFloatValue("padding"));
                    break;
                case REGISTER_EVENT:
                    // A missing key passes null to the delegate.
                    done = delegate.handlerRegisterWebViewEventDelegate(JSONObject.parseObject(data).getString("callbackHandlerName"));
                    break;
                case SET_TINT_COLOR_TYPE:
                    // A missing "dark" here, or a missing "isScrolling" below, is passed as false.
                    done = delegate.handlerSetNavigationBarTintColorType(JSONObject.parseObject(data).getBooleanValue("dark"));
                    break;
                case CONFIG:
                    done = delegate.handlerNavigationBarConfig(JSONObject.parseObject(data).getBooleanValue("isScrolling"));
                    break;
                case SCROLLING_TRANSITION: {
                    JsTransition transition = JSON.parseObject(data, JsTransition.class);
                    if (isInvalidObj(transition, callBack)) {
                        return;
                    }
                    done = delegate.handlerSetNavigationBarScrollingTransition(transition);
                    break;
                }
                // Unknown names return with no reply at all, unlike CommonLogicJsHandler, which
                // answers success.
                default:
                    return;
            }
        } catch (RuntimeException e) {
            callBackParseError(callBack, data);
            return;
        }
        if (done) {
            callBackSucceed(callBack);
        } else {
            // Failure replies carry an empty message.
            callBackFunction(callBack, FAILURE, "");
        }
    }
}
