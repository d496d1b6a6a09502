/*
 * Builds a full-width, wrap-height popup from a layout and shows it over an activity, optionally
 * dimming that activity's window. A pre-show listener runs before each show. The internal dismiss
 * handler restores full window opacity, then forwards to the caller's dismiss listener. dismiss
 * drops the popup, so it must be the last call on a helper.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belrozo.memberapp.R;

import java.lang.ref.WeakReference;

/**
 * Popup构建帮助类。
 */

public class PopupHelper {

    /**
     * A weak reference, so the helper does not keep the activity alive; setWindowAlpha reads it
     * again on every call.
     */
    private final WeakReference<Activity> activityRef;
    private PopupWindow popupWindow;

    private OnPreShowListener preShowListener;
    private PopupWindow.OnDismissListener dismissListener;


    public PopupHelper(Activity activity, int layoutId) {
        activityRef = new WeakReference<>(activity);
        View contentView = View.inflate(activityRef.get(), layoutId, null);
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background, outside-touchable and focusable all set, a tap outside the popup or
        // the back key dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the soft keyboard appear for input fields inside the popup.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including after show without dimming, where restoring 1
                // changes nothing.
                setWindowAlpha(1f);
                if (null != dismissListener) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * The gravity and the rawX and rawY offsets are applied together, as
     * PopupWindow.showAtLocation does.
     */
    public void show(View relativeView, int horizontalGravity, int rawX, int rawY) {
        if (null != preShowListener) {
            preShowListener.onPreShow();
        }
        popupWindow.showAtLocation(relativeView, horizontalGravity, rawX, rawY);
    }

    public PopupWindow.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public OnPreShowListener getPreShowListener() {
        return preShowListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 使弹出时不可以取消
     */
    public void disableOutsideTouch() {
        // Takes effect the next time the popup is shown, so call it before showing to get a popup
        // that ignores outside taps and the back key.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
    }

    public void showWithDim(View relativeView, int horizontalGravity, int rawX, int rawY) {
        if (null != preShowListener) {
            preShowListener.onPreShow();
        }
        // Dims the window before showing; only the dismiss handler sets the opacity back to 1.
        setWindowAlpha(0.4f);
        popupWindow.showAtLocation(relativeView, horizontalGravity, rawX, rawY);
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha 透明度
     */
    private void setWindowAlpha(float alpha) {
        // Edits the window's attributes and passes them back through setAttributes, which is the
        // call that applies the new alpha.
        WindowManager.LayoutParams params = activityRef.get().getWindow()
                .getAttributes();
        params.alpha = alpha;
        activityRef.get().getWindow().setAttributes(params);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Every other method reads popupWindow, so the helper must not be used after this call.
        popupWindow = null;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setPreShowListener(OnPreShowListener preShowListener) {
        this.preShowListener = preShowListener;
    }

    public interface OnPreShowListener {
        void onPreShow();
    }
}
