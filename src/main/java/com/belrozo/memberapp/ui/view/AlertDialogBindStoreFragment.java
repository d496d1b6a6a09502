/*
 * Shows a simpler alert dialog with a title, one content text, and positive and negative buttons.
 * Chained setters only store fields, and onCreateView reads them once to inflate a fixed layout,
 * so every setter must run before the view is created. Buttons appear only when their listener is
 * set and are hidden otherwise, and when both show, a spacer is inserted between them. An optional
 * countdown disables the positive button and appends the remaining seconds to its label until the
 * animation ends, and onDestroyView cancels it. onStart stretches the window to the full display
 * width, and onCreate dismisses any instance rebuilt from saved state.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

public class AlertDialogBindStoreFragment extends DialogFragment {
    private LayoutInflater inflater;
    private View rootView;
    private TextView contentView;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private CharSequence contentText;
    private String titleText;
    private String positiveText;
    private int positiveBackground;
    private String negativeText;
    private int contentTextColor;
    private int positiveTextRes;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Fixed layout with no setter; the ids looked up in onCreateView must exist in it, since the
     * results are used without null checks.
     */
    private int layoutRes = R.layout.alert_bind_store;
    private int negativeTextRes;
    private View.OnClickListener textClickListener;
    /**
     * Countdown length in whole seconds, multiplied by 1000 for the animator's duration in
     * milliseconds.
     */
    private int countDownDuration;
    private boolean countDownEnabled;
    /**
     * Held so onDestroyView can cancel a countdown that is still running.
     */
    private com.nineoldandroids.animation.ValueAnimator countDownAnimator;


    /**
     * Argument-free constructor used when the framework re-instantiates the fragment; the defaults
     * allow cancelling by the back key and by touching outside, with no countdown.
     */
    public AlertDialogBindStoreFragment() {
        super();
        cancelableOnTouchOutside = true;
        dialogCancelable = true;
        countDownEnabled = false;
    }

    /**
     * Lint flags this because re-instantiation uses the argument-free constructor, so the flag
     * passed here is not restored.
     */
    @SuppressLint("ValidFragment")
    public AlertDialogBindStoreFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        dialogCancelable = true;
        countDownEnabled = false;

    }

    /**
     * Both flags are read only in onCreateView and passed to the Dialog.
     */
    protected boolean cancelableOnTouchOutside;
    protected boolean dialogCancelable;

    public AlertDialogBindStoreFragment setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public AlertDialogBindStoreFragment setText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    /**
     * 0 means unset, so Color.TRANSPARENT, whose value is 0, cannot be chosen.
     */
    public AlertDialogBindStoreFragment setmContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    /**
     * A non-empty string here wins over a resource id from the int overload.
     */
    public AlertDialogBindStoreFragment setPositiveButtonListener(String positiveText, View.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialogBindStoreFragment setNegativeButtonListener(String negativeText, View.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * The resource label is used only when no non-empty string label was set.
     */
    public AlertDialogBindStoreFragment setPositiveButtonListener(int positiveTextRes, View.OnClickListener positiveListener) {
        this.positiveTextRes = positiveTextRes;
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialogBindStoreFragment setNegativeButtonListener(int negativeTextRes, View.OnClickListener negativeListener) {
        this.negativeTextRes = negativeTextRes;
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * Sets the fragment's own cancelable flag, separate from dialogCancelable, which onCreateView
     * applies to the Dialog.
     */
    public AlertDialogBindStoreFragment setCancelableByUser(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBindStoreFragment setBtnPositiveBackground(int positiveBackground) {
        this.positiveBackground = positiveBackground;
        return this;
    }

    public AlertDialogBindStoreFragment setDialogCancelable(boolean dialogCancelable) {
        this.dialogCancelable = dialogCancelable;
        return this;
    }

    /**
     * The label shows seconds only when a positive text or resource was set; the button is
     * disabled while the animator runs either way.
     */
    public AlertDialogBindStoreFragment setBtnPositiveCountDown(boolean countDownEnabled) {
        this.countDownEnabled = countDownEnabled;
        return this;
    }

    public AlertDialogBindStoreFragment setBtnPositiveCountDownDuration(int countDownDuration) {
        this.countDownDuration = countDownDuration;
        return this;
    }

    /**
     * Makes the whole content view clickable, not a range of its text.
     */
    public AlertDialogBindStoreFragment setTextClickListener(View.OnClickListener textClickListener) {
        this.textClickListener = textClickListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup comes first because requestWindowFeature must run before the dialog gets
        // content, which DialogFragment adds after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(dialogCancelable);
        this.inflater = inflater;
        // Inflated without a parent, so the root's layout params are dropped; onStart sizes the
        // window instead.
        rootView = inflater.inflate(layoutRes, null);
        contentView = rootView.findViewById(R.id.tv_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleView = rootView.findViewById(R.id.tv_title);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // An empty text leaves whatever the layout puts in the view, and the view is never hidden.
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (contentTextColor != 0) {
            contentView.setTextColor(contentTextColor);
        }
        if (positiveBackground != 0) {
            positiveButton.setBackgroundResource(positiveBackground);
        }
        // A plain view click listener, so a tap anywhere on the text calls it.
        if (textClickListener != null) {
            contentView.setOnClickListener(textClickListener);
        }
        // Hiding a button that has no listener is what makes the visibility check below reflect
        // which listeners were set.
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else if (positiveTextRes != 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(positiveListener);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            } else if (negativeTextRes != 0) {
                negativeButton.setText(negativeTextRes);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        // Inserted at index 1 of the positive button's parent, which assumes the positive button
        // is that LinearLayout's first child; the spacer is 15 dp wide and 1 px tall.
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            View view = new View(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(15), 1);
            view.setLayoutParams(params);
            LinearLayout parent = (LinearLayout) positiveButton.getParent();
            parent.addView(view, 1);
        }

        // Example: a duration of 3 gives a 3000 ms animation whose value falls linearly from 3 to
        // 0, so a label "OK" reads "OK（3S）" down to "OK（0S）". The countdown runs even when the
        // positive button was hidden for lack of a listener.
        if (countDownEnabled) {
            // 正向按钮倒计时：数值从时长递减到0
            com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{countDownDuration, 0});
            animator.setDuration((long) (countDownDuration * 1000));
            animator.setInterpolator(new LinearInterpolator());
            // 添加监听器
            animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                    // Unboxed from the animator's Object value.
                    int value = (int) animation.getAnimatedValue();
                    // With neither label set, the text is left unchanged.
                    if (!TextUtils.isEmpty(positiveText)) {
                        positiveButton.setText(positiveText + "（" + value + "S）");
                    } else if (positiveTextRes != 0) {
                        positiveButton.setText(getString(positiveTextRes) + "（" + value + "S）");
                    }
                }
            });
            animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    super.onAnimationStart(animator);
                    // Disabled for the whole countdown so the positive action cannot fire early.
                    positiveButton.setEnabled(false);
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
                    super.onAnimationCancel(animator);
                    // A cancelled countdown leaves the button disabled here.
                    positiveButton.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                    super.onAnimationEnd(animator);
                    // Re-enabled only when the animation reaches its end.
                    positiveButton.setEnabled(true);
                }
            });
            // 启动动画
            animator.start();
            // Kept so onDestroyView can stop it, since its listeners hold references to
            // positiveButton.
            countDownAnimator = animator;
        }
        return rootView;
    }

    @Override
    public void onStart() {
        // After super.onStart shows the window, its width is set to the full display width while
        // its current height is kept.
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView so no further updates reach the button of a view
        // being torn down.
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
        super.onDestroyView();
    }
}
