/*
 * Builds a configurable alert dialog. Callers chain setters that only store values in fields and
 * return the same instance, then show it. onCreateView inflates the layout and applies the stored
 * values to the views, choosing visibility, text sources and click handlers. Optional features add
 * a clickable keyword in the content, a countdown that locks the positive button, a vertical
 * button stack, and an SMS code section whose positive button calls the caller's listener only
 * after the server accepts the entered code. Because settings live only in fields, set them all
 * before the view is created; onStart sizes the window and onDestroyView stops the countdown.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ToastUtil2;

/**
 * 描述： 弹出提示框
 * 说明：可配置 标题、提示语、提示语2、备注、返回键、确定按钮、取消按钮、标题砍子、提示语对齐方式、
 * 提示语行间距、按钮方向、icon、取消外部点击......
 */
public class AlertDialogFragment2 extends DialogFragment {

    /**
     * Inflated in onCreateView; no setter in this class changes it, so every instance uses alert2.
     */
    private int layoutId = R.layout.alert2; // 布局

    /**
     * Zero keeps whatever image the layout defines.
     */
    private int iconRes; // icon
    private int iconVisibility = View.VISIBLE; // icon 可见度

    private String titleString; // 标题
    /**
     * Passed straight to setTextColor, so it holds a color value, not a resource id; zero leaves
     * the layout's color.
     */
    private int titleTextColor; //标题文字颜色
    /**
     * Pixels, applied with COMPLEX_UNIT_PX and only when positive.
     */
    private int titleTextSize; // 标题文字大小
    /**
     * A Typeface style constant, fed to Typeface.defaultFromStyle on every view creation.
     */
    private int titleTypeface = Typeface.NORMAL; // 标题 typeface

    /**
     * Kept as CharSequence so styled text from callers reaches the TextView intact.
     */
    private CharSequence contentCharSequence;
    /**
     * Shown only when non-empty; nothing in this class hides the view again, so otherwise the
     * layout's own visibility applies.
     */
    private CharSequence content2CharSequence;
    private int contentTextColor;
    private int content2TextColor;
    private int contentTextSize; // 提示文字大小、
    private int content2TextSize; // 提示文字2大小
    /**
     * spanStart is inclusive and spanEnd exclusive, both indexes into contentCharSequence, used
     * only when spanListener is set. Example: for "Read the terms", 9 and 14 mark "terms".
     */
    private int spanStart; // 关键字开始下标
    private int spanEnd; // 关键字结束下表
    private View.OnClickListener spanListener; // 关键字点击事件
    /**
     * When non-empty, this text is shown in its own view and contentText is hidden, so gravity,
     * color and line spacing settings for contentText do not reach it.
     */
    private String alignContentString; // 纯文字

    private String remarkString; // 备注文字（底部）

    /**
     * A non-null listener is what makes the positive button visible; in code-verification mode it
     * runs only after a successful server check and receives a null view.
     */
    private View.OnClickListener positiveListener; // 正按钮监听
    private String positiveString; // 正按钮文字
    /**
     * Used only when positiveString is empty, so a string label wins if both are set.
     */
    private int positiveRes;
    private int positiveBackgroundRes = 0;//正按钮背景

    private View.OnClickListener negativeListener; // 负按钮监听
    private String negativeString; // 负按钮文字
    private int negativeRes;

    /**
     * Read by the dialog in onCreateView; also settable through the boolean constructor.
     */
    private boolean cancelableOnTouchOutside = true; // 点击外部是否可以隐藏
    private boolean dialogCancelable = true; // 点击返回键（包括点击外部）是否可以隐藏

    /**
     * View references are looked up again on every onCreateView, so they point at the current view
     * tree only.
     */
    private ViewGroup rootLayout;
    private ViewGroup contentLayout;
    private ImageView iconView;
    private TextView titleText;
    private TextView remarkText;
    private TextView contentText;
    private TextView contentText2;
    private TextView alignContentText;
    /**
     * Applied to contentText only, not to alignContentText.
     */
    private int gravity = Gravity.CENTER; //提示语文字的 Gravity
    private DialogInterface.OnKeyListener keyListener;
    private LayoutInflater inflater;
    private View contentView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView closeButton;
    private View.OnClickListener closeListener;

    /**
     * Zero means "use the dp_20 dimension"; onCreateView writes that default back into this field.
     */
    private int paddingLeftRight;

    private boolean showValidateCode = false;
    private LinearLayout verifyCodeLayout;
    private EditText verifyCodeInput;
    private TimeButton verifyCodeButton;
    /**
     * Sent unchanged to both the send-code and verify-code requests.
     */
    private String validateCodeParam;

    private boolean btnFullWidth;//按钮是否占满全屏

    // 行间距
    private float lineSpacingAdd;//行间距增加值
    /**
     * Line spacing is applied only when the added value is positive and the multiplier is at least
     * 1.
     */
    private float lineSpacingMult;//行间距倍数

    /**
     * Pixel margins in left, top, right, bottom order; the array must hold at least four elements.
     */
    private int[] llContentMargins;//llContentMargins左上右下

    //正按钮是否自动倒计时
    private boolean countDownEnabled = false;
    /**
     * Seconds; the animator runs for this many seconds times 1000 milliseconds.
     */
    private int countDownDuration;//倒计时秒数
    /**
     * Held so onDestroyView can cancel it.
     */
    private com.nineoldandroids.animation.ValueAnimator countDownAnimator;
    private boolean btnVertical;//按钮是否上下排列

    /**
     * The fragment framework recreates fragments through this public no-argument constructor; such
     * recreated instances are then dismissed in onCreate.
     */
    public AlertDialogFragment2() {
        super();
    }
    /**
     * Lint's ValidFragment check flags non-default fragment constructors, because a recreated
     * instance comes through the no-argument constructor and loses this value.
     */
    @SuppressLint("ValidFragment")
    public AlertDialogFragment2(boolean cancelableOnTouchOutside) {
        super();
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 对话框无标题
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the inflated layout's own background and shape show
        // without the default frame.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These are applied each time the view is created, so setter changes made before show take
        // effect. setCancelableByUser sets dialogCancelable too.
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);// 点击外部是否可以隐藏
        getDialog().setCancelable(dialogCancelable); // 点击返回键（包括点击外部）是否可以隐藏

        this.inflater = inflater;
        // Inflated without a parent; the returned view becomes the dialog's content.
        contentView = inflater.inflate(layoutId, null);

        rootLayout = (ViewGroup) contentView.findViewById(R.id.rl_alert);
        contentLayout = (ViewGroup) contentView.findViewById(R.id.ll_content);
        iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        contentText2 = (TextView) contentView.findViewById(R.id.tv_content2);
        // Lets long plain content scroll inside the TextView's height; the span branch below
        // replaces this movement method.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        alignContentText = contentView.findViewById(R.id.tv_align_content);
        alignContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        remarkText = (TextView) contentView.findViewById(R.id.tv_remarks);
        positiveButton = (Button) contentView.findViewById(R.id.btn_positive);
        negativeButton = (Button) contentView.findViewById(R.id.btn_negative);
        closeButton = contentView.findViewById(R.id.iv_close);
        // Hidden by default and made visible only when closeListener is set further down.
        closeButton.setVisibility(View.GONE);
        if (showValidateCode) {
            //验证码相关布局
            verifyCodeLayout = contentView.findViewById(R.id.ll_verify_code);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            verifyCodeInput = contentView.findViewById(R.id.et_verify_code);
            verifyCodeButton = contentView.findViewById(R.id.btn_get_verify_code);
            verifyCodeButton.setStart(false);
            // Records the label defined in the layout as the button's idle text before any
            // countdown starts.
            verifyCodeButton.setIdleText(verifyCodeButton.getText().toString());
            verifyCodeButton.setUnderline(true);
            verifyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送验证码
                    requestVerifyCode();
                }
            });
        }

        // 设置padding
        if (paddingLeftRight == 0) {
            // Saved back into the field, so later view recreations reuse the same padding without
            // reading the resource again.
            paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.dp_20);
        }
        // Only horizontal padding is configurable; top and bottom are forced to zero.
        rootLayout.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconVisibility);

        // 标题
        if (!TextUtils.isEmpty(titleString)) {
            titleText.setText(titleString);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (titleTextSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if(titleTextColor!=0){
            titleText.setTextColor(titleTextColor);
        }
        // Always applied, so with no setter call the title is reset to Typeface.NORMAL.
        titleText.setTypeface(Typeface.defaultFromStyle(titleTypeface));

        // 备注
        if (!TextUtils.isEmpty(remarkString)) {
            remarkText.setText(remarkString);
            remarkText.setVisibility(View.VISIBLE);
        } else {
            remarkText.setVisibility(View.GONE);
        }

        // 弹框的文字显示
        if (contentTextSize > 0) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }
        if (content2TextSize > 0) {
            contentText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, content2TextSize);
        }

        // 弹框的文字显示（带关键字）
        if (!TextUtils.isEmpty(contentCharSequence)) {
            if (spanListener == null) {
                contentText.setText(contentCharSequence);
            } else {
                // Wrapping the content in a SpannableString allows spans on text that may have
                // been plain or already styled.
                SpannableString spannableString = new SpannableString(contentCharSequence);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Forwards the tap to the caller's listener, passing the TextView that was
                        // tapped.
                        spanListener.onClick(view);
                    }
                };
                // Spannable.setSpan throws IndexOutOfBoundsException if the indexes fall outside
                // the text or start exceeds end, so callers must pass a range that fits the
                // content.
                spannableString.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_yellow)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
                //设置touch屏幕时点击地方文字的背景颜色为透明，不然点击后有背景颜色
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                contentText.setHighlightColor(getResources().getColor(R.color.transparent));
            }
        } else {
            // Clears any placeholder text the layout may hold, so empty content shows as blank.
            contentText.setText("");
        }
        if (!TextUtils.isEmpty(content2CharSequence)) {
            contentText2.setText(content2CharSequence);
            contentText2.setVisibility(View.VISIBLE);
        }
        // Example: setLineSpacing(4f, 1.0f) is applied, while setLineSpacing(0f, 1.2f) is ignored
        // because the added value must be positive.
        if (lineSpacingAdd > 0 && lineSpacingMult >= 1.0f) {
            contentText.setLineSpacing(lineSpacingAdd, lineSpacingMult);
        }

        // 提示语对齐方式
        if (!TextUtils.isEmpty(alignContentString)) {
            alignContentText.setText(alignContentString);
            alignContentText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
        } else {
            alignContentText.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
        }
        // 文字颜色
        if (contentTextColor != 0) {
            contentText.setTextColor(contentTextColor);
        }
        if (content2TextColor != 0) {
            contentText2.setTextColor(content2TextColor);
        }

        // 自定义llContentMargins
        if (llContentMargins != null) {
            // Assumes ll_content's layout params are MarginLayoutParams; the margins are changed
            // in place before the view is attached.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            params.setMargins(llContentMargins[0], llContentMargins[1], llContentMargins[2], llContentMargins[3]);
        }

        contentText.setGravity(gravity);

        if (positiveBackgroundRes != 0) {
            positiveButton.setBackgroundResource(positiveBackgroundRes);
        }

        // 正按钮
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveString)) {
                positiveButton.setText(positiveString);
            } else if (positiveRes != 0) {
                positiveButton.setText(positiveRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            if (!showValidateCode) {
                positiveButton.setOnClickListener(positiveListener);
            } else {
                // In verification mode the button checks the typed code first; the caller's
                // listener runs from checkVerifyCode only on success.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkVerifyCode(verifyCodeInput.getText().toString());
                    }
                });
            }
        }

        // 负按钮
        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeString)) {
                negativeButton.setText(negativeString);
            } else if (negativeRes != 0) {
                negativeButton.setText(negativeRes);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }
        // One LayoutParams object taken from the positive button, with weight 2, is assigned to
        // each button that has a listener, so both share the same params instance.
        if (btnFullWidth) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
            params.weight = 2;
            if (positiveListener != null) {
                positiveButton.setLayoutParams(params);
            }
            if (negativeListener != null) {
                negativeButton.setLayoutParams(params);
            }
        }

        // 关闭对话框
        if (closeListener!=null){
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(closeListener);
        }

        if (keyListener != null) {
            getDialog().setOnKeyListener(keyListener);
        }
        //正按钮是否自动倒计时
        if (countDownEnabled) {
            // Counts from countDownDuration down to 0. Example: 5 seconds gives a 5000 ms linear
            // run with values 5, 4, ... 0, labelling the button like "OK（3S）".
            com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{countDownDuration, 0});
            animator.setDuration(countDownDuration * 1000);
            animator.setInterpolator(new LinearInterpolator());
            // 按钮文字后显示剩余秒数
            animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                    // ofInt animators yield Integer values, so the cast unboxes the remaining
                    // seconds.
                    int progress = (int) animation.getAnimatedValue();
                    // The label is rewritten only when a string or resource label was supplied;
                    // otherwise the layout's text stays as it is.
                    if (!TextUtils.isEmpty(positiveString)) {
                        positiveButton.setText(positiveString + "（" + progress + "S）");
                    } else if (positiveRes != 0) {
                        positiveButton.setText(getString(positiveRes) + "（" + progress + "S）");
                    }
                }
            });
            // 动画回调中切换正按钮是否可点
            animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationStart(animation);
                    // The positive button stays disabled from the start of the countdown and is
                    // enabled again only in onAnimationEnd.
                    positiveButton.setEnabled(false);
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationCancel(animation);
                    positiveButton.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                    positiveButton.setEnabled(true);
                }
            });
            animator.start();
            // Stored only after start so onDestroyView can stop it; a later view creation replaces
            // the reference with a new animator.
            countDownAnimator = animator;
        }
        if(btnVertical){
            // removeAllViews detaches both buttons, so ll_btn must be their parent or addView
            // below would throw. Only visible buttons are added back, positive first.
            LinearLayout linearLayout  = contentView.findViewById(R.id.ll_btn);
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                positiveButton.setLayoutParams(pp);
                // Replaces any background set through setBtnPositiveBackground.
                positiveButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_radius_50);
                linearLayout.addView(positiveButton);
            }
            if (negativeButton.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                negativeButton.setLayoutParams(np);
                negativeButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_boder_radius_50);
                negativeButton.setTextColor(getResources().getColor(R.color.red_yellow));
                linearLayout.addView(negativeButton);
            }
        }
        //两个按钮间加间隔
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            // The spacer goes at index 1, after the first child of the buttons' parent. Horizontal
            // rows get a 15 dp wide, 1 px tall gap; vertical stacks get a 1 px wide, 10 dp tall
            // gap.
            View verticalDividerView = new View(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    btnVertical?1:DensityUtils.dp2px(15.0F), btnVertical?DensityUtils.dp2px(10.0F):1);
            verticalDividerView.setLayoutParams(params);
            ((LinearLayout)positiveButton.getParent()).addView(verticalDividerView, 1);
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // The update and end listeners point at views of the tree being destroyed; cancelling and
        // clearing stops them from running after it is gone.
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        // The window's width is set to the full display width, while its height keeps the value
        // already in the window attributes.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getDialog() returns null for a DialogFragment that has no dialog, so the layout change
        // is skipped in that case.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * 对齐方式显示
     */
    public AlertDialogFragment2 setAlignContentText(String alignContentString) {
        this.alignContentString = alignContentString;
        return this;
    }

    public AlertDialogFragment2 setBtnFullWidth(boolean btnFullWidth) {
        this.btnFullWidth = btnFullWidth;
        return this;
    }

    /**
     * 设置正按钮背景
     */
    public AlertDialogFragment2 setBtnPositiveBackground(int resId) {
        positiveBackgroundRes = resId;
        return this;
    }

    /**
     * Takes effect only together with a positive duration from setBtnPositiveCountDownDuration;
     * with zero the animator runs for zero milliseconds.
     */
    public AlertDialogFragment2 setBtnPositiveCountDown(boolean b) {
        this.countDownEnabled = b;
        return this;
    }
    public AlertDialogFragment2 setBtnPositiveCountDownDuration(int second) {
        this.countDownDuration = second;
        return this;
    }

    public AlertDialogFragment2 setBtnVertical() {
        this.btnVertical = true;
        return this;
    }

    /**
     * This changes DialogFragment's own cancelable flag and dialogCancelable, which onCreateView
     * applies to the dialog after DialogFragment has.
     */
    public AlertDialogFragment2 setCancelableByUser(boolean cancelable) {
        super.setCancelable(cancelable);
        this.dialogCancelable = cancelable;
        return this;
    }

    public AlertDialogFragment2 setCloseButtonListener(View.OnClickListener positiveButtonListener){
        this.closeListener = positiveButtonListener;
        return this;
    }

    public AlertDialogFragment2 setContentText2Size(int px) {
        this.content2TextSize = px;
        return this;
    }

    public AlertDialogFragment2 setContentTextSize(int px) {
        this.contentTextSize = px;
        return this;
    }

    /**
     * Changes only the value applied to the Dialog in onCreateView, not DialogFragment's own
     * cancelable flag as setCancelableByUser does.
     */
    public AlertDialogFragment2 setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        return this;
    }

    public AlertDialogFragment2 setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AlertDialogFragment2 setIcon(int resId) {
        this.iconRes = resId;
        return this;
    }

    public AlertDialogFragment2 setIconVisibility(int visibility) {
        this.iconVisibility = visibility;
        return this;
    }

    /**
     * Both values are stored as given; onCreateView decides whether they apply.
     */
    public AlertDialogFragment2 setLineSpacing(float add, float mult) {
        this.lineSpacingAdd = add;
        this.lineSpacingMult = mult;
        return this;
    }

    /**
     * The caller's array is stored as is, so changes the caller makes to it before onCreateView
     * still show up.
     */
    public AlertDialogFragment2 setLlContentMargin(int[] contentMargins) {
        this.llContentMargins = contentMargins;
        return this;
    }

    public AlertDialogFragment2 setNegativeButtonListener(String string, View.OnClickListener negativeButtonListener) {
        this.negativeString = string;
        this.negativeListener = negativeButtonListener;
        return this;
    }

    /**
     * Label from a string resource; a string label set by the other overload takes priority.
     */
    public AlertDialogFragment2 setNegativeButtonListener(int resId, View.OnClickListener negativeButtonListener) {
        this.negativeRes = resId;
        this.negativeListener = negativeButtonListener;
        return this;
    }

    /**
     * 设置返回键响应
     */
    public AlertDialogFragment2 setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

    public AlertDialogFragment2 setPaddingLeftAndRight(int paddingLeftAndRight) {
        this.paddingLeftRight = paddingLeftAndRight;
        return this;
    }

    /**
     * Replaces the listener from any earlier positive-button setter; if both label forms are set,
     * the string wins.
     */
    public AlertDialogFragment2 setPositiveButtonListener(String string, View.OnClickListener positiveButtonListener) {
        this.positiveString = string;
        this.positiveListener = positiveButtonListener;
        return this;
    }

    public AlertDialogFragment2 setPositiveButtonListener(int resId, View.OnClickListener positiveButtonListener) {
        this.positiveRes = resId;
        this.positiveListener = positiveButtonListener;
        return this;
    }

    public AlertDialogFragment2 setRemarkText(String remarks) {
        this.remarkString = remarks;
        return this;
    }

    public AlertDialogFragment2 setText(CharSequence content) {
        this.contentCharSequence = content;
        return this;
    }

    public AlertDialogFragment2 setText2(CharSequence content2) {
        this.content2CharSequence = content2;
        return this;
    }

    public AlertDialogFragment2 setTitleText(String title) {
        this.titleString = title;
        return this;
    }

    /**
     * 设置标题颜色
     */
    public AlertDialogFragment2 setTitleTextColor(int resId){
        this.titleTextColor = resId;
        return this;
    }

    public AlertDialogFragment2 setTitleTextSize(int px) {
        this.titleTextSize = px;
        return this;
    }

    public AlertDialogFragment2 setTitleTypeface(int typeface) {
        this.titleTypeface = typeface;
        return this;
    }

    /**
     * set text2 color
     */
    public AlertDialogFragment2 setmContentText2Color(int color2) {
        this.content2TextColor = color2;
        return this;
    }

    /**
     * set text color
     */
    public AlertDialogFragment2 setmContentTextColor(int color){
        this.contentTextColor = color;
        return this;
    }

    /**
     * 显示验证码输入框
     */
    public AlertDialogFragment2 showValideCode(String validateCodeParam){
        this.showValidateCode = true;
        this.validateCodeParam = validateCodeParam;
        return this;
    }

    /**
     * Sets the content together with a clickable, red_yellow keyword range; see spanStart and
     * spanEnd for the index rules.
     */
    public AlertDialogFragment2 setText(CharSequence content, int spanStart, int spanEnd, View.OnClickListener spanListener) {
        this.contentCharSequence = content;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.spanListener = spanListener;
        return this;
    }

    /**
     * On success it starts the code button's countdown; on failure it shows the server's message
     * as a toast. Nothing is sent until the user taps the button.
     */
    private void requestVerifyCode() {
        ProgressSubscriber subscriber = new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object responseBean) {
                verifyCodeButton.startCountdown();
            }

            @Override
            public void onFailure(BaseResponse baseResponseObjectBaseResponse) {
                ToastUtil2.showToastText(getContext(), baseResponseObjectBaseResponse.getMessage());
            }
        }, getContext());
        ApiRequests.sendSmsCode(7, validateCodeParam, 4, subscriber, "sendValidateCode");

    }

    private void checkVerifyCode(String validateCode) {
        // An empty code never reaches the server; the user gets a prompt toast instead.
        if (TextUtils.isEmpty(validateCode)) {
            //提示输入验证码
            ToastUtil2.showToastText(getContext(), getString(R.string.tips_empty_valideCode));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object responseBean) {
                //校验成功
                if (positiveListener != null) {
                    // The listener gets a null view here, so listeners used in verification mode
                    // must not touch their view argument.
                    positiveListener.onClick(null);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponseObjectBaseResponse) {
                ToastUtil2.showToastText(getContext(), baseResponseObjectBaseResponse.getMessage());
            }
        }, getContext());
        // Uses the same validateCodeParam as requestVerifyCode, pairing the typed code with the
        // earlier send request.
        ApiRequests.verifySmsCode(7, validateCodeParam, validateCode, null, null, subscriber, "checkValidateCode");
    }
}
