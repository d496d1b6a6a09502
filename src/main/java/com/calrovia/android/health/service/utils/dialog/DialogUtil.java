package com.calrovia.android.health.service.utils.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovia.android.health.service.R;

/**
 * Holds at most one dialog and one popup at a time; each new show of a dialog first dismisses the
 * previous one.
 */
public class DialogUtil {

    /**
     * common dialogs
     */
    private Dialog dialog;
    /**
     * The View object when using showBottomPop method
     */
    private View view;
    private PopupWindow mPopupWindow = null;
    public static DialogUtil dialogUtil;

    /**
     * Lazy, unsynchronized singleton, intended for calls from the UI thread only.
     */
    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Showing can fail once the host window is gone; the failure is logged and the reference
        // is still kept.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * dismiss commonly used dialog
     */
    public void dismissDialog() {
        dismissProcessDialog();
    }


    /**
     * close the popup window
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Cleared only when the popup was showing; a popup that was dismissed elsewhere keeps
            // its reference until it is replaced.
            mPopupWindow = null;
        }
    }

    /**
     * Dismisses the current dialog and clears it
     */
    public void dismissProcessDialog() {
        if (dialog != null) {
            boolean isDialogShowing = false;
            if (dialog.isShowing()) {
                // Dismiss normally only while the hosting activity is not finishing
                if (dialog.getContext() instanceof AppCompatActivity) {
                    if (!((AppCompatActivity) (dialog.getContext())).isFinishing()) {
                        dialog.dismiss();
                        isDialogShowing = true;
                    }
                }
            }
            // Reached when the dialog was not showing, its context is not an AppCompatActivity, or
            // that activity is finishing; the dismiss is wrapped because the window may already be
            // detached.
            if (!isDialogShowing) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Always cleared, even when dismissal threw, so the next show starts with no previous
        // dialog held.
        dialog = null;
    }

    /**
     * obtain current dialog
     *
     * @return Dialog
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Returns the view inflated by showBottomPop.
     *
     * @return View
     */
    public View getPopView() {
        return view;
    }

    /**
     * Has no effect until showBottomPop has created a popup, so it must be called after it.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Displays a popup window at the bottom of the activity
     *
     * @param layoutID Resource ID
     */
    public void showBottomPop(AppCompatActivity activity, int layoutID) {
        view = LayoutInflater.from(activity).inflate(layoutID, null);
        // The inflated layout must contain a LinearLayout with id layout_pic, or this cast or the
        // animation call fails.
        LinearLayout lay = (LinearLayout) view.findViewById(R.id.layout_pic);
        Animation animation =
                AnimationUtils.loadAnimation(activity, R.anim.scale_push_bottom_in);
        lay.startAnimation(animation);
        // Full-screen and focusable, so it takes touches and back presses while open.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background lets outside touches and the back key dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);
        View content = activity.getWindow().findViewById(android.R.id.content);
        mPopupWindow.showAtLocation(content, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a two-button dialog without a title
     *
     * @param showConfig dialog configuration
     */
    public void showNoTitleTwoBtnDialog(DialogConfig showConfig) {
        // Replaces any current dialog so two never stack.
        dismissDialog();
        dialog = DialogUtilImp.getInstance().showNoTitleTwoBtnDialog(showConfig);
        showDialog(dialog);
    }


    /**
     * Shows a two-button dialog with a title
     *
     * @param showConfig dialog configuration
     */
    public void showTitleTwoBtnDialog(DialogConfig showConfig) {
        dismissDialog();
        dialog = DialogUtilImp.getInstance().showTitleTwoBtnDialog(showConfig);
        showDialog(dialog);
    }


}
