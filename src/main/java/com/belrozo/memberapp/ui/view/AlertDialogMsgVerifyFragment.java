/*
 * Builds a phone-verification alert dialog that callers set up through chained setters before
 * showing it. onCreateView reads those stored settings once to inflate the layout, fill the title
 * and buttons, and wire listeners, then calls updateTipsView to restyle the tips area by infoType.
 * With infoType 1 the positive button first checks the phone number and the typed code, then asks
 * the server to verify the code, and runs the caller's positive listener only when the server
 * accepts it. The get-code button asks the server to send an SMS code and starts the button's
 * countdown when the send succeeds. Setters called after the view is created have no visible
 * effect.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ToastUtil2;

public class AlertDialogMsgVerifyFragment extends DialogFragment {
    /**
     * Selects the dialog mode: 1 validates an SMS code before running the positive listener, 2
     * shows the safe state, 3 to 5 show a warning state, and any other value keeps the layout's
     * own tips styling.
     */
    private int infoType;
    /**
     * Filled from setInfo's tips argument, and sent as the phone number in both SMS requests.
     */
    private String phoneNumber;
    private String infoMessage;
    private String infoSubTips;
    /**
     * Sent only with the verify request, never with the send-code request.
     */
    private String verifyExtra;

    /**
     * Both flags default to true and reach the dialog only in onCreateView.
     */
    protected boolean canceledOnTouchOutside = true;
    protected boolean dialogCancelable = true;
    private LayoutInflater inflater;
    private View contentView;
    private ViewGroup alertContainer;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView closeImage;

    private View codeLayout;
    private ImageView tipsIcon;
    private TextView tipsText;
    private TextView subTipsText;
    private View callLayout;
    private TextView callText;
    private EditText codeInput;
    private TimeButton getCodeButton;

    private String titleText;
    /**
     * Size in pixels; 0 or less keeps the layout's text size.
     */
    private int titleTextSize;
    /**
     * 0 means the layout's title colour is kept.
     */
    private int titleTextColor;
    private String positiveText;
    private String negativeText;
    /**
     * The resource ids are used only when the matching String text is empty and the id is above 0.
     */
    private int positiveTextRes;
    private int negativeTextRes;
    private int positiveBackgroundRes;

    private int layoutRes = R.layout.alert_msg_verify;
    private int titleTypeface = Typeface.NORMAL;

    private boolean btnFullWidth;
    private boolean btnVertical;
    /**
     * 0 means unset, and onCreateView replaces it with the dp_20 dimension.
     */
    private int horizontalPadding;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener closeListener;

    private DialogInterface.OnKeyListener onKeyListener;

    public AlertDialogMsgVerifyFragment() {
    }

    @SuppressLint("ValidFragment")
    public AlertDialogMsgVerifyFragment(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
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
        // Window features must be requested before the dialog gets its content, which
        // DialogFragment adds only after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(dialogCancelable);

        this.inflater = inflater;
        this.contentView = inflater.inflate(layoutRes, null);
        alertContainer = (ViewGroup) contentView.findViewById(R.id.rl_alert);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        positiveButton = (Button) contentView.findViewById(R.id.btn_positive);
        negativeButton = (Button) contentView.findViewById(R.id.btn_negative);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_close);

        codeLayout = contentView.findViewById(R.id.ll_code);
        codeInput = (EditText) contentView.findViewById(R.id.et_code);
        getCodeButton = (TimeButton) contentView.findViewById(R.id.btn_get_verify_code);
        // The countdown is not started here; startCountdown is called only after a successful send
        // in requestVerifyCode.
        getCodeButton.setStart(false);
        getCodeButton.setTextColorbefore(R.color.white);
        getCodeButton.setIdleText("发送验证码");
        getCodeButton.setSuffixText("秒后获取");

        tipsIcon = (ImageView) contentView.findViewById(R.id.iv_tips);
        tipsText = (TextView) contentView.findViewById(R.id.tv_tips);
        subTipsText = (TextView) contentView.findViewById(R.id.tv_sub_tips);
        callLayout = contentView.findViewById(R.id.ll_call);
        callText = (TextView) contentView.findViewById(R.id.tv_call);
        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on after the
        // underline is set.
        TextPaint tp = callText.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);

        if (horizontalPadding == 0)
            horizontalPadding = getResources().getDimensionPixelSize(R.dimen.dp_20);
        alertContainer.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Each title setting applies only when it was set to a non-default value, so an unset
        // field leaves the layout's own look.
        if (titleTextSize > 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        if (titleTextColor != 0)
            titleView.setTextColor(titleTextColor);
        titleView.setTypeface(Typeface.defaultFromStyle(titleTypeface));
        if (positiveBackgroundRes != 0) {
            positiveButton.setBackgroundResource(positiveBackgroundRes);
        }
        // Without a listener the positive button keeps its layout visibility and default text. A
        // String label takes priority over a resource id.
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else if (positiveTextRes > 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 1 the caller's listener is not called here. Example: with a phone
                    // set, the code "123" (length 3) only shows a toast, while "1234" goes to
                    // submitVerifyCode.
                    if (infoType == 1) {
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtil2.showToastText(getContext(), "缺少手机号码！");
                        } else if (codeInput.getText().length() < 4) {
                            ToastUtil2.showToastText(getContext(), "请输入有效验证码！");
                        } else {
                            submitVerifyCode();
                        }
                    } else {
                        positiveListener.onClick(v);
                    }
                }
            });
        }
        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            } else if (negativeTextRes > 0) {
                negativeButton.setText(negativeTextRes);
            }
            negativeButton.setVisibility(View.VISIBLE);
            // The negative listener is attached directly, so it runs in every mode without any
            // code check.
            negativeButton.setOnClickListener(negativeListener);
        }

        // One LayoutParams object, taken from the positive button and given weight 2, is assigned
        // to every button that has a listener, so those buttons share the same instance.
        if (btnFullWidth) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            layoutParams.weight = 2;
            if (positiveListener != null)
                positiveButton.setLayoutParams(layoutParams);
            if (negativeListener != null)
                negativeButton.setLayoutParams(layoutParams);
        }
        if (closeListener != null) {
            closeImage.setOnClickListener(closeListener);
        }
        if (onKeyListener != null) {
            getDialog().setOnKeyListener(onKeyListener);
        }
        // Vertical mode removes every child from the button row and adds back only the visible
        // buttons, stacked at full width. Its fixed backgrounds replace any positiveBackgroundRes.
        if (btnVertical) {
            LinearLayout btnContainer = (LinearLayout) contentView.findViewById(R.id.ll_btn);
            btnContainer.removeAllViews();

            btnContainer.setOrientation(LinearLayout.VERTICAL);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                positiveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                positiveButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_radius_50);
                btnContainer.addView(positiveButton);
            }
            if (negativeButton.getVisibility() == View.VISIBLE) {
                negativeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                negativeButton.setBackgroundResource(R.drawable.btn_orange_red_selector_with_boder_radius_50);
                negativeButton.setTextColor(getResources().getColor(R.color.red_yellow));
                btnContainer.addView(negativeButton);
            }
        }

        // When both buttons show, a spacer goes in at child index 1 of the positive button's
        // parent: 1 px wide and 10 dp tall when stacked, or 15 dp wide and 1 px tall side by side.
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            View v = new View(getActivity());
            v.setLayoutParams(btnVertical ?
                    new ViewGroup.LayoutParams(1, DensityUtils.dp2px(10.0F)) :
                    new ViewGroup.LayoutParams(DensityUtils.dp2px(15.0F), 1));
            ((LinearLayout) positiveButton.getParent()).addView(v, 1);
        }

        // Run last, after every view field is found, because it restyles and wires views from all
        // parts of the layout.
        updateTipsView();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Widens the window to the full screen width and keeps the height already in its
        // attributes.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    public AlertDialogMsgVerifyFragment setBtnFullWidth(boolean fullWidth) {
        this.btnFullWidth = fullWidth;
        return this;
    }

    public AlertDialogMsgVerifyFragment setBtnPositiveBackground(int res) {
        this.positiveBackgroundRes = res;
        return this;
    }

    public AlertDialogMsgVerifyFragment setBtnVertical() {
        this.btnVertical = true;
        return this;
    }

    /**
     * Changes only the fragment's own cancelable flag. dialogCancelable, which onCreateView
     * applies to the dialog itself, changes only through setDialogCancelable.
     */
    public AlertDialogMsgVerifyFragment setCancelableByUser(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public AlertDialogMsgVerifyFragment setCloseButtonListener(View.OnClickListener l) {
        this.closeListener = l;
        return this;
    }

    public AlertDialogMsgVerifyFragment setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        return this;
    }

    /**
     * tips becomes the phone number, message fills the tips line, subTips fills the secondary line
     * in modes 2 to 5, and extra goes into the verify request.
     */
    public AlertDialogMsgVerifyFragment setInfo(int type, String tips, String message, String subTips, String extra) {
        this.infoType = type;
        this.phoneNumber = tips;
        this.phoneNumber = tips;
        this.infoMessage = message;
        this.infoSubTips = subTips;
        this.verifyExtra = extra;
        return this;
    }

    public AlertDialogMsgVerifyFragment setNegativeButtonListener(String text, View.OnClickListener l) {
        this.negativeText = text;
        this.negativeListener = l;
        return this;
    }

    public AlertDialogMsgVerifyFragment setNegativeButtonListener(int textRes, View.OnClickListener l) {
        this.negativeTextRes = textRes;
        this.negativeListener = l;
        return this;
    }

    public AlertDialogMsgVerifyFragment setOnKeyListener(DialogInterface.OnKeyListener l) {
        this.onKeyListener = l;
        return this;
    }

    public AlertDialogMsgVerifyFragment setPaddingLeftAndRight(int padding) {
        this.horizontalPadding = padding;
        return this;
    }

    public AlertDialogMsgVerifyFragment setPositiveButtonListener(String text, View.OnClickListener l) {
        this.positiveText = text;
        this.positiveListener = l;
        return this;

    }

    public AlertDialogMsgVerifyFragment setPositiveButtonListener(int textRes, View.OnClickListener l) {
        this.positiveTextRes = textRes;
        this.positiveListener = l;
        return this;

    }

    public AlertDialogMsgVerifyFragment setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public AlertDialogMsgVerifyFragment setTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public AlertDialogMsgVerifyFragment setTitleTextSize(int size) {
        this.titleTextSize = size;
        return this;
    }

    public AlertDialogMsgVerifyFragment setTitleTypeface(int titleTypeface) {
        this.titleTypeface = titleTypeface;
        return this;
    }

    /**
     * 接口:校验短信验证码
     */
    private void submitVerifyCode() {
        // Sends the phone number, the typed code and verifyExtra with the fixed arguments 7 and
        // "2". On success the positive listener is called with a null View, so it must not rely on
        // its argument. On failure the server's message is shown as a toast.
        ApiRequests.verifySmsCode(
                7, phoneNumber, codeInput.getText().toString(), "2", verifyExtra,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (positiveListener != null)
                            positiveListener.onClick(null);
                    }

                    @Override
                    public void onFailure(BaseResponse t) {
                        ToastUtil2.showToastText(getContext(), t.getMessage());
                    }
                }, getContext()), "checkValidateCode");
    }

    /**
     * 获取短信验证码
     */
    private void requestVerifyCode() {
        // The countdown starts only after the server reports a successful send. On failure a toast
        // shows the server's message and the button stays clickable.
        ApiRequests.sendSmsCode(
                7, phoneNumber, 4,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        getCodeButton.startCountdown();
                    }

                    @Override
                    public void onFailure(BaseResponse t) {
                        ToastUtil2.showToastText(getContext(), t.getMessage());
                    }
                }, getContext()), "sendValidateCode");
    }

    /**
     * 根据类型刷新提示文案
     */
    private void updateTipsView() {
        // The main message is set in every mode. Only the styling and visibility below depend on
        // infoType.
        tipsText.setText(infoMessage);
        switch (infoType) {
            // Warning modes: red message, code entry hidden, secondary text shown. When the
            // secondary text holds the marker phrase, that phrase alone is wrapped in a font tag
            // and rendered with Html.fromHtml, so only those words take the accent colour.
            case 3:
            case 4:
            case 5:
                tipsText.setTextColor(Color.parseColor("#F93E3E"));
                codeLayout.setVisibility(View.GONE);
                subTipsText.setVisibility(View.VISIBLE);
                subTipsText.setText(infoSubTips);
                if (!TextUtils.isEmpty(infoSubTips) && infoSubTips.contains("立即激活")) {
                    subTipsText.setText(Html.fromHtml(infoSubTips.replace("立即激活", "<font color=#FE7E41>立即激活</font>")));
                }
                break;
            // Safe mode swaps in the safe icon, turns the message green, and hides both the code
            // entry and the call row.
            case 2:
                tipsIcon.setImageResource(R.mipmap.icon_safe);
                tipsText.setTextColor(Color.parseColor("#3ABC7C"));
                codeLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
                subTipsText.setVisibility(View.VISIBLE);
                subTipsText.setText(infoSubTips);
                break;
        }
        // Both listeners are attached in every mode. In modes that hide their rows they cannot be
        // reached.
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the kf_tel number filled in, so the user
                // still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.kf_tel))));
            }
        });
    }
}
