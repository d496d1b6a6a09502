/*
 * Builds and shows a configurable alert dialog whose chained setters only store values in fields.
 * onCreateView later reads every field once to inflate a fixed layout, fill the title, remark and
 * content texts, show the buttons whose listeners were given, and wire clickable text ranges. All
 * setters must therefore run before the view is created, and later calls change nothing on screen.
 * An optional countdown animator disables the positive button and appends the remaining seconds to
 * its label until the animation ends, and onDestroyView cancels it. onStart stretches the window
 * to the full display width, and onCreate dismisses any instance rebuilt from saved state.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

/**
 * Every setter returns this so calls can be chained before the dialog is shown; none of them
 * touches a view.
 */
public class AlertDialogActiveFuCodeDeclareFragment extends DialogFragment {

    private LayoutInflater inflater;
    private View rootView;
    private FrameLayout alertLayout;
    private ImageView iconView;
    private TextView contentView;
    private TextView remarksView;
    private TextView content2View;
    private TextView titleView;
    private TextView alignContentView;
    private Button positiveButton;
    private Button negativeButton;
    private CharSequence contentText;
    private CharSequence content2Text;
    private String remarkText;
    private String titleText;
    private String positiveText;
    private int positiveBackground;
    private String negativeText;
    private int contentTextColor;
    private DialogInterface.OnKeyListener keyListener;
    private int iconRes;
    private View.OnClickListener positiveListener;
    private int positiveTextRes;
    private View.OnClickListener negativeListener;
    /**
     * Fixed layout with no setter; every id looked up in onCreateView must exist in it, since the
     * results are used without null checks.
     */
    private int layoutRes = R.layout.alert_fucode_tips;
    private int negativeTextRes;
    private View.OnClickListener contentClickListener;
    private View.OnClickListener content2ClickListener;
    private View.OnClickListener negativeListener2;
    private ImageView negativeButton2Icon;
    /**
     * Character offsets of the clickable range in contentText, half-open as [start, end). They are
     * read only when contentClickListener is set, and must satisfy 0 <= start <= end <= text
     * length or setSpan throws IndexOutOfBoundsException.
     */
    private int contentSpanStart;
    private int contentSpanEnd;
    /**
     * Same half-open range for content2Text, read only when content2ClickListener is set.
     */
    private int content2SpanStart;
    private int content2SpanEnd;
    /**
     * Horizontal padding in pixels inside the alert layout; 0 means unset and is replaced by the
     * dp_50 dimension in onCreateView, so an explicit zero padding cannot be requested.
     */
    private int paddingLeftAndRight;
    private boolean verticalButtons;
    /**
     * Applied to both contentView and content2View, not to the title or the aligned text.
     */
    private int gravity = Gravity.CENTER;
    protected boolean dialogCancelable;
    /**
     * Countdown length in whole seconds; onCreateView multiplies it by 1000 for the animator's
     * duration in milliseconds.
     */
    private int countDownDuration;
    private boolean countDownEnabled;
    private int iconVisibility = View.VISIBLE;
    private CheckBox checkBox;
    /**
     * Both stay 0 unless setLineSpacing is called, and onCreateView applies them only when add > 0
     * and multiplier >= 1, so the default leaves the layout's spacing untouched.
     */
    private float lineSpacingMultiplier;
    private float lineSpacingAdd;
    private String alignContentText;
    /**
     * Title size in pixels; 0 or less keeps the layout's size.
     */
    private int titleTextSize;
    private int titleTypeface = Typeface.NORMAL;
    /**
     * Held so onDestroyView can cancel a countdown that is still running.
     */
    private com.nineoldandroids.animation.ValueAnimator countDownAnimator;

    /**
     * When non-empty, this text is shown in its own view and contentView is hidden, even if
     * setText was also called.
     */
    public AlertDialogActiveFuCodeDeclareFragment setAlignContentText(String alignContentText) {
        this.alignContentText = alignContentText;
        return this;
    }

    /**
     * Argument-free constructor the framework uses when it re-instantiates the fragment; the
     * defaults allow cancelling by the back key and by touching outside, with no countdown.
     */
    public AlertDialogActiveFuCodeDeclareFragment() {
        super();
        cancelableOnTouchOutside = true;
        dialogCancelable = true;
        countDownEnabled = false;
    }

    /**
     * Lint flags non-default fragment constructors because re-instantiation goes through the
     * argument-free one, so the flag passed here is not restored with the fragment.
     */
    @SuppressLint("ValidFragment")
    public AlertDialogActiveFuCodeDeclareFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        dialogCancelable = true;
        countDownEnabled = false;
    }

    /**
     * Read only in onCreateView, where it is passed to the dialog's setCanceledOnTouchOutside.
     */
    protected boolean cancelableOnTouchOutside;

    public AlertDialogActiveFuCodeDeclareFragment setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setRemarkText(String remarkText) {
        this.remarkText = remarkText;
        return this;
    }

    /**
     * Sets plain content, but any offsets and listener stored earlier by the four-argument
     * overload are kept and still applied.
     */
    public AlertDialogActiveFuCodeDeclareFragment setText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setText2(CharSequence contentText2) {
        this.content2Text = contentText2;
        return this;
    }

    /**
     * 0 is treated as unset, so Color.TRANSPARENT, whose value is 0, cannot be chosen here.
     */
    public AlertDialogActiveFuCodeDeclareFragment setmContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    /**
     * Example: the text "Read the terms" with spanStart 9 and spanEnd 14 makes "terms" clickable
     * and coloured, because the range is half-open over character indices.
     */
    public AlertDialogActiveFuCodeDeclareFragment setText(CharSequence contentText, int spanStart, int spanEnd, View.OnClickListener contentClickListener) {
        this.contentText = contentText;
        this.contentSpanStart = spanStart;
        this.contentSpanEnd = spanEnd;
        this.contentClickListener = contentClickListener;
        return this;
    }

    /**
     * Works like the four-argument setText but targets the second content view, which is hidden
     * whenever its text is empty.
     */
    public AlertDialogActiveFuCodeDeclareFragment setText2(CharSequence contentText2, int spanStart2, int spanEnd2, View.OnClickListener contentClickListener2) {
        this.content2Text = contentText2;
        this.content2SpanStart = spanStart2;
        this.content2SpanEnd = spanEnd2;
        this.content2ClickListener = contentClickListener2;
        return this;
    }

    /**
     * The button is shown only when the listener is non-null; a non-empty string here wins over a
     * resource id set through the int overload.
     */
    public AlertDialogActiveFuCodeDeclareFragment setPositiveButtonListener(String positiveText, View.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setNegativeButtonListener(String negativeText, View.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * Shows the extra image button only when the listener is non-null; it has no label.
     */
    public AlertDialogActiveFuCodeDeclareFragment setNegativeButtonListener2(View.OnClickListener negativeListener2) {
        this.negativeListener2 = negativeListener2;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * The resource label is used only when no non-empty string label was set through the String
     * overload.
     */
    public AlertDialogActiveFuCodeDeclareFragment setPositiveButtonListener(int positiveTextRes, View.OnClickListener positiveListener) {
        this.positiveTextRes = positiveTextRes;
        this.positiveListener = positiveListener;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setNegativeButtonListener(int negativeTextRes, View.OnClickListener negativeListener) {
        this.negativeTextRes = negativeTextRes;
        this.negativeListener = negativeListener;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

    /**
     * Sets the fragment's own cancelable flag, separate from dialogCancelable, which onCreateView
     * applies directly to the Dialog.
     */
    public AlertDialogActiveFuCodeDeclareFragment setCancelableByUser(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setPaddingLeftAndRight(int val) {
        this.paddingLeftAndRight = val;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setBtnPositiveBackground(int positiveBackground) {
        this.positiveBackground = positiveBackground;
        return this;
    }

    /**
     * There is no setter to turn this back off; stacked buttons get full width and fixed
     * backgrounds in onCreateView, replacing any setBtnPositiveBackground choice.
     */
    public AlertDialogActiveFuCodeDeclareFragment setBtnVertical() {
        this.verticalButtons = true;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Applied in onCreateView through Dialog.setCancelable, which controls whether the back key
     * dismisses the dialog.
     */
    public AlertDialogActiveFuCodeDeclareFragment setDialogCancelable(boolean dialogCancelable) {
        this.dialogCancelable = dialogCancelable;
        return this;
    }

    /**
     * The label shows seconds only when a positive text or resource was set; the button is
     * disabled while the animator runs either way.
     */
    public AlertDialogActiveFuCodeDeclareFragment setBtnPositiveCountDown(boolean countDownEnabled) {
        this.countDownEnabled = countDownEnabled;
        return this;
    }

    public AlertDialogActiveFuCodeDeclareFragment setBtnPositiveCountDownDuration(int countDownDuration) {
        this.countDownDuration = countDownDuration;
        return this;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it unchanged.
     */
    public AlertDialogActiveFuCodeDeclareFragment setIconVisibility(int iconVisibility) {
        this.iconVisibility = iconVisibility;
        return this;
    }

    /**
     * checkBox is assigned in onCreateView, so calling this before the view exists throws
     * NullPointerException.
     */
    public boolean getCheckBoxSelect() {
        return checkBox.isChecked();
    }

    /**
     * Note the argument order: the extra spacing comes first, as in TextView.setLineSpacing.
     */
    public AlertDialogActiveFuCodeDeclareFragment setLineSpacing(float lineSpacingAdd, float lineSpacingMultiplier) {
        this.lineSpacingAdd = lineSpacingAdd;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * The value is in pixels, because onCreateView passes it with TypedValue.COMPLEX_UNIT_PX.
     */
    public AlertDialogActiveFuCodeDeclareFragment setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    /**
     * Takes a Typeface style constant such as Typeface.BOLD, which onCreateView passes to
     * Typeface.defaultFromStyle.
     */
    public AlertDialogActiveFuCodeDeclareFragment setTitleTypeface(int typeface) {
        this.titleTypeface = typeface;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Window setup comes first because requestWindowFeature must run before the dialog gets
     * content, and DialogFragment adds that content only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(dialogCancelable);
        this.inflater = inflater;
        // Inflated without a parent, so the root's own layout params are dropped; the window size
        // is set later in onStart.
        rootView = inflater.inflate(layoutRes, null);
        alertLayout = rootView.findViewById(R.id.rl_alert);
        iconView = rootView.findViewById(R.id.iv_icon);
        contentView = rootView.findViewById(R.id.tv_content);
        // Scrolling lets long text move within the TextView's fixed bounds.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        content2View = rootView.findViewById(R.id.tv_content2);
        content2View.setMovementMethod(ScrollingMovementMethod.getInstance());
        alignContentView = rootView.findViewById(R.id.tv_align_content);
        alignContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleView = rootView.findViewById(R.id.tv_title);
        remarksView = rootView.findViewById(R.id.tv_remarks);
        positiveButton = rootView.findViewById(R.id.btn_positive);
        negativeButton = rootView.findViewById(R.id.btn_negative);
        negativeButton2Icon = rootView.findViewById(R.id.btn_negative2);
        checkBox = rootView.findViewById(R.id.rb_select);
        if (paddingLeftAndRight == 0) {
            paddingLeftAndRight = getResources().getDimensionPixelSize(R.dimen.dp_50);
        }
        alertLayout.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, 0);
        // A zero id keeps the image set in the layout.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconVisibility);
        // Null and empty strings both hide the title.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (titleTextSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        titleView.setTypeface(Typeface.defaultFromStyle(titleTypeface));
        if (!TextUtils.isEmpty(remarkText)) {
            remarksView.setText(remarkText);
            remarksView.setVisibility(View.VISIBLE);
        } else {
            remarksView.setVisibility(View.GONE);
        }
        // Without a listener the text is set as given; with one, the range is wrapped in a
        // clickable span plus a colour span over the same offsets.
        if (!TextUtils.isEmpty(contentText)) {
            if (contentClickListener == null) {
                contentView.setText(contentText);
            } else {
                SpannableString protocol = new SpannableString(contentText);
                protocol.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // Forwards a tap on the span to the caller's listener, passing the
                                // tapped TextView.
                                contentClickListener.onClick(view);
                            }
                        }, contentSpanStart, contentSpanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                protocol.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_yellow)), contentSpanStart, contentSpanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(protocol);
                // Replaces the scrolling method because ClickableSpan receives taps only under
                // LinkMovementMethod, which extends ScrollingMovementMethod and so still scrolls.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight stops the tapped range from flashing a selection
                // background.
                contentView.setHighlightColor(getResources().getColor(R.color.transparent));
            }
        } else {
            // The view keeps its place with no text; whether it shows is decided below by
            // alignContentText.
            contentView.setText("");
        }

        // Unlike the first content view, the second one is hidden outright when its text is empty.
        if (!TextUtils.isEmpty(content2Text)) {
            content2View.setVisibility(View.VISIBLE);
            if (content2ClickListener == null) {
                content2View.setText(content2Text);
            } else {
                SpannableString protocol = new SpannableString(content2Text);
                protocol.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                content2ClickListener.onClick(view);
                            }
                        }, content2SpanStart, content2SpanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                protocol.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_yellow)), content2SpanStart, content2SpanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                content2View.setText(protocol);
                content2View.setMovementMethod(LinkMovementMethod.getInstance());
                content2View.setHighlightColor(getResources().getColor(R.color.transparent));
            }
        } else {
            content2View.setVisibility(View.GONE);
        }

        // Applied to the first content view only.
        if (lineSpacingAdd > 0 && lineSpacingMultiplier >= 1) {
            contentView.setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
        }

        if (!TextUtils.isEmpty(alignContentText)) {
            alignContentView.setText(alignContentText);
            alignContentView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            alignContentView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        if (contentTextColor != 0) {
            contentView.setTextColor(contentTextColor);
        }
        contentView.setGravity(gravity);
        content2View.setGravity(gravity);
        // A zero id keeps the layout's background; vertical mode below overrides it.
        if (positiveBackground != 0) {
            positiveButton.setBackgroundResource(positiveBackground);
        }
        // This branch is the only place that changes the button's visibility, so without a
        // listener the layout's visibility stays. If neither label is set, the layout's text stays
        // too.
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else if (positiveTextRes != 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(positiveListener);
        }
        // Follows the same rules as the positive button.
        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            } else if (negativeTextRes != 0) {
                negativeButton.setText(negativeTextRes);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }
        if (negativeListener2 != null) {
            negativeButton2Icon.setVisibility(View.VISIBLE);
            negativeButton2Icon.setOnClickListener(negativeListener2);
        }
        // Set on the Dialog itself, where it sees key events such as back before the dialog
        // cancels.
        if (keyListener != null) {
            getDialog().setOnKeyListener(keyListener);
        }

        // Example: a duration of 5 gives a 5000 ms animation whose value falls linearly from 5 to
        // 0. A label "OK" then reads "OK（5S）" down to "OK（0S）" while the button stays disabled.
        if (countDownEnabled) {
            // 正向按钮倒计时：数值从时长递减到0
            com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{countDownDuration, 0});
            animator.setDuration((long) (countDownDuration * 1000));
            animator.setInterpolator(new LinearInterpolator());
            // 添加监听器
            animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                    // The animated value arrives as an Object and is unboxed to int.
                    int value = (int) animation.getAnimatedValue();
                    // Uses the same label precedence as the button setup; with neither label set,
                    // the text is left unchanged.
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

        // Empties the button row and re-adds only the visible buttons, stacked at full width, so
        // any other child of ll_btn is dropped. The positive button goes first, which keeps it at
        // index 0 for the spacer below.
        if (verticalButtons) {
            LinearLayout linearLayout = rootView.findViewById(R.id.ll_btn);
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                positiveButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                positiveButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_radius_50);
                linearLayout.addView(positiveButton);
            }
            if (negativeButton.getVisibility() == View.VISIBLE) {
                negativeButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                negativeButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_boder_radius_50);
                negativeButton.setTextColor(getResources().getColor(R.color.red_yellow));
                linearLayout.addView(negativeButton);
            }
        }
        // Inserts a spacer at index 1 of the positive button's parent, between the two buttons,
        // which assumes the positive button is that LinearLayout's first child. The spacer is 1 px
        // by 10 dp when stacked and 15 dp by 1 px side by side.
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            View view = new View(getActivity());
            ViewGroup.LayoutParams params;
            if (verticalButtons) {
                params = new ViewGroup.LayoutParams(1, DensityUtils.dp2px(10));
            } else {
                params = new ViewGroup.LayoutParams(DensityUtils.dp2px(15), 1);
            }
            view.setLayoutParams(params);
            LinearLayout parent = (LinearLayout) positiveButton.getParent();
            parent.addView(view, 1);
        }
        return rootView;
    }

    /**
     * Runs after super.onStart has shown the dialog's window, then sets its width to the full
     * display width while keeping the height already in the window attributes. The side padding
     * applied in onCreateView keeps the content off the screen edges.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView stops further updates to the button of a view that
        // is being torn down.
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
        super.onDestroyView();
    }
}
