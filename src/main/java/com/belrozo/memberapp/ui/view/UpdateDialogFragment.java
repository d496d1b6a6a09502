/*
 * A dialog fragment for an update prompt with an optional icon, title, scrollable content and up
 * to two buttons, plus a progress bar and an updating section that callers reach through getters.
 * Callers configure it through chained setters that only store values. onCreateView inflates the
 * layout, applies what was stored, and shows a button only when a listener was given for it,
 * adding a spacer when both appear. onStart then stretches the window to the screen width. Methods
 * that touch views directly depend on onCreateView having run, because the view fields are
 * assigned only there.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

public class UpdateDialogFragment extends DialogFragment {

    /**
     * The framework recreates fragments through this constructor, so everything else starts from
     * its defaults.
     */
    public UpdateDialogFragment() {
    }

    private int layoutRes = R.layout.alert_update;
    private int iconRes;
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    private int negativeTextRes;
    private int positiveTextRes;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView iconView;
    private LayoutInflater inflater;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View rootView;
    private LinearLayout updatingLayout;

    /**
     * Read in onCreateView and handed to the dialog; true unless the boolean constructor was used.
     */
    protected boolean canceledOnTouchOutside = true;

    /**
     * Returns null until onCreateView has run; the same holds for the other view getters.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @SuppressLint("ValidFragment")
    public UpdateDialogFragment(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }


    public LinearLayout getUpdatingLayout() {
        return updatingLayout;
    }

    public Button getmBtnPositive() {
        return positiveButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view is added, and the
        // transparent window background leaves only the inflated layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //  点击外部dismiss
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);

        this.inflater = inflater;
        // Inflated without a parent and returned as the fragment's view; every lookup below must
        // find its id in layoutRes.
        rootView = inflater.inflate(layoutRes, null);
        titleView = ((TextView) rootView.findViewById(R.id.tv_title));
        iconView = ((ImageView) rootView.findViewById(R.id.iv_icon));
        contentView = ((TextView) rootView.findViewById(R.id.tv_content));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        updatingLayout = rootView.findViewById(R.id.ll_updating);
        progressBar = rootView.findViewById(R.id.rcProgressBar);
        positiveButton = ((Button) rootView.findViewById(R.id.btn_positive));
        negativeButton = ((Button) rootView.findViewById(R.id.btn_negative));

        // Each stored value is applied only when set; otherwise the layout's own icon or text
        // stays.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (positiveListener != null) {
            // A string set through the String overload wins over a resource id; if neither is set,
            // the button keeps the layout's text.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else if (positiveTextRes != 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            } else if (negativeTextRes != 0) {
                negativeButton.setText(negativeTextRes);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }

        // A spacer 15 dp wide and 1 px high goes in at index 1 of the positive button's parent,
        // which must be a LinearLayout for the cast.
        if ((positiveButton.getVisibility() == View.VISIBLE) && (negativeButton.getVisibility() == View.VISIBLE)) {
            View v = new View(getActivity());
            v.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(15F), 1));
            LinearLayout l = (LinearLayout) positiveButton.getParent();
            l.addView(v, 1);
        }

        return rootView;
    }

    /**
     * 重新设置宽高，这样才能尽可能多的显示内容
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        // Width is taken from the activity's default display, so the dialog spans the full screen
        // width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ViewGroup.LayoutParams params;
        if (getDialog() != null && getDialog().getWindow() != null) {
            params = getDialog().getWindow().getAttributes();
            // 宽度铺满屏幕，高度保持不变
            getDialog().getWindow().setLayout(metrics.widthPixels, params.height);
        }
    }

    /**
     * Acts on the live button, so it depends on onCreateView having run; before that
     * negativeButton is null.
     */
    public void setBtnNegativeEnable(boolean bool){
        negativeButton.setEnabled(bool);
    }

    public void setBtnNegativeText(String s){
        negativeButton.setText(s);
    }

    public void setBtnPositiveEnable(boolean bool){
        positiveButton.setEnabled(bool);
    }

    public void setBtnPositiveText(String s){
        positiveButton.setText(s);
    }

    /**
     * 是否允许点击返回键关闭对话框
     */
    public UpdateDialogFragment setCancelableByUser(boolean cancelable) {
        // Wraps DialogFragment.setCancelable so it can be chained; outside-touch dismissal is
        // governed separately by canceledOnTouchOutside.
        super.setCancelable(cancelable);
        return this;
    }

    public UpdateDialogFragment setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * @param text 需要显示的提示信息
     */
    public UpdateDialogFragment setText(String text) {
        this.content = text;
        return this;
    }

    public UpdateDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialogFragment setNegativeButtonListener(String text,
                                                          View.OnClickListener listener) {
        // Only stores the text and listener; they reach the button when onCreateView runs, so this
        // has to be called before the view is created.
        this.negativeText = text;
        this.negativeListener = listener;

        return this;
    }

    public UpdateDialogFragment setNegativeButtonListener(int textRes,
                                                          View.OnClickListener listener) {
        this.negativeTextRes = textRes;
        this.negativeListener = listener;

        return this;
    }

    /**
     * Updates both the stored values and the live button, for use while the dialog is showing;
     * visibility is left as onCreateView set it.
     */
    public void updateNegativeButtonListener(String text,
                                             View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        negativeButton.setText(text);
        negativeButton.setOnClickListener(negativeListener);
    }

    public UpdateDialogFragment setPositiveButtonListener(String text,
                                                          View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;

        return this;
    }

    public void updatePositiveButtonListener(String text,
                                             View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        positiveButton.setText(text);
        positiveButton.setOnClickListener(positiveListener);
    }

    public UpdateDialogFragment setPositiveButtonListener(int textRes,
                                                          View.OnClickListener listener) {
        // If a String text is also stored, onCreateView shows that instead of this resource.
        this.positiveTextRes = textRes;
        this.positiveListener = listener;

        return this;
    }
}
