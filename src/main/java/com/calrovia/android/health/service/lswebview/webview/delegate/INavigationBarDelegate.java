/*
 * Contract that a delegate implements to carry out navigation bar requests arriving from page
 * scripts: title, buttons, color, menu, line visibility, tint, padding, scroll behaviour, and
 * opening or closing a view controller. Each method receives values already parsed into plain
 * types or Js entities and returns a boolean. It extends BaseJsDelegate, so it can serve as the
 * delegate type of a bridge handler or of a javascript interface.
 */
package com.calrovia.android.health.service.lswebview.webview.delegate;

import androidx.annotation.ColorInt;

import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsButton;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsMenu;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsPushConfig;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsTitle;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsTransition;

import java.util.List;

/**
 * 处理导航条的interface
 */
public interface INavigationBarDelegate extends BaseJsDelegate{

    /**
     * 设置Title
     * @param title
     */
    boolean handlerSetTitle(JsTitle title);

    /**
     * 设置导航条按钮
     * @param buttonArray
     */
    boolean handlerSetNavigationBarButtons(List<JsButton> buttonArray);

    /**
     * 设置导航条颜色
     * @param color
     */
    boolean handlerSetNavigationBarColor(@ColorInt int color);

    /**
     * 设置退出当前ViewController
     */
    boolean handlerPopViewController();

    /**
     * 设置打开新ViewController
     * @param config
     */
    boolean handlerPushViewControllerDelegate(JsPushConfig config);

    /**
     * 底部提示线是否显示
     * @param hidden
     */
    boolean handlerSetBarLineHidden(boolean hidden);

    /**
     * 显示导航条菜单
     * @param menu
     */
     boolean handlerShowNavigationBarMenu(JsMenu menu);


    /**
     * Takes the new top padding of the web view as a float.
     */
    boolean handlerSetWebViewTopPadding(float newPadding);


    /**
     * Receives an event name given as a plain string.
     */
    boolean handlerRegisterWebViewEventDelegate(String event);

    /**
     * The dark flag picks between two tint color types for the bar.
     */
    boolean handlerSetNavigationBarTintColorType(boolean dark);

    /**
     * 导航条配置
     *
     * @param isScrolling
     */
    boolean handlerNavigationBarConfig(boolean isScrolling);

    /**
     * 导航条按钮事件执行过程
     *
     * @param buttonArray
     */
    boolean handlerNavigationBarTitleEvent(List<JsButton> buttonArray);

    /**
     * 导航条是否跟随滚动背景透明、移动等
     * @param data
     * @return
     */
    boolean handlerSetNavigationBarScrollingTransition(JsTransition data);

}
