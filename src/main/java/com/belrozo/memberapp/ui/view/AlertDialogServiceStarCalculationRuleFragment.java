/*
 * Displays a dialog without a title bar that explains a service-star calculation rule through a
 * title, a rule body, a rank text and a single acknowledge button. Callers set the texts and the
 * button listener with the chaining setters before showing it. onCreateView reads those fields
 * once, shows each text only when it is non-empty and attaches the listener if one was given.
 * onStart then stretches the window to the display width. A fragment rebuilt from saved state
 * dismisses itself in onCreate.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;

/**
 * 服务星计算规则
 */
public class AlertDialogServiceStarCalculationRuleFragment extends DialogFragment {
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private TextView titleView;
    private View.OnClickListener positiveListener;
    private String title;
    private String positiveText;


    private String ruleContent;
    private String rankText;

    private TextView contentView;
    private TextView rankView;
    private Button gotItButton;
    /**
     * Inflated in onCreateView; the layout must contain the four view ids that are looked up
     * there.
     */
    private int layoutRes = R.layout.alert_service_star_calculation_rule;

    /**
     * 是否可以点击外面区域 dialog 消失，默认值 true
     */
    protected boolean canceledOnTouchOutside = true;
    /**
     * Applied through Dialog.setCancelable in onCreateView. Android uses this flag for back-key
     * cancelling, and when it is false it also blocks touch-outside cancelling, whatever
     * canceledOnTouchOutside says.
     */
    protected boolean cancelable = true;


    public AlertDialogServiceStarCalculationRuleFragment() {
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
        // Window features can only be requested before the fragment library installs the content
        // view, so the title bar is removed here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation style is written directly into the window attributes, so the window uses
        // it for its enter and exit animations.
        if (getDialog().getWindow().getAttributes() != null)
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        this.inflater = inflater;
        rootView = inflater.inflate(layoutRes, null);
        titleView = rootView.findViewById(R.id.tv_alert_calculation_rule);
        contentView = rootView.findViewById(R.id.tv_alert_calculation_rule_content);
        rankView = rootView.findViewById(R.id.tv_alert_calculation_rule_rank);
        gotItButton = rootView.findViewById(R.id.btn_alert_calculation_rule_got_it);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty title's space, so the views around it do
            // not shift; the rule and rank texts below follow the same pattern.
            titleView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(ruleContent)) {
            contentView.setText(ruleContent);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(rankText)) {
            rankView.setText(rankText);
            rankView.setVisibility(View.VISIBLE);
        } else {
            rankView.setVisibility(View.INVISIBLE);
        }




        // Without a listener the button keeps the layout's own visibility and label; with a
        // listener, a non-empty positiveText replaces the label.
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                gotItButton.setText(positiveText);
            }
            gotItButton.setVisibility(View.VISIBLE);
            gotItButton.setOnClickListener(positiveListener);
        }

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full display width in pixels and the window's existing height; a 720-pixel-wide display
        // gives a 720-pixel-wide dialog.
        if (null != getDialog() && null != getDialog().getWindow())
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }


    /**
     * @param cancelableByUser false 只能通过代码 cancel()或dismiss()关闭，通过back键/进入后台等其他方式都无法关闭
     */
    public AlertDialogServiceStarCalculationRuleFragment setCancelableByUser(boolean cancelableByUser) {
        super.setCancelable(cancelableByUser);
        return this;
    }


    /**
     * @param dialogCancelable 是否可以点击外部取消
     */
    public AlertDialogServiceStarCalculationRuleFragment setDialogCancelable(boolean dialogCancelable) {
        // Only stored here; it reaches the dialog in onCreateView. A false value turns off
        // back-key cancelling and touch-outside cancelling alike.
        cancelable = dialogCancelable;
        return this;
    }

    public AlertDialogServiceStarCalculationRuleFragment setPositiveButtonListener(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogServiceStarCalculationRuleFragment setRuleContentText(String text) {
        ruleContent = text;
        return this;
    }

    public AlertDialogServiceStarCalculationRuleFragment setRuleRankTextText(String text) {
        rankText = text;
        return this;
    }

    public AlertDialogServiceStarCalculationRuleFragment setTitle(String text) {
        title = text;
        return this;
    }


    /**
     * Leaves positiveText as it was, so any label set earlier through the two-argument overload
     * stays; if none was set, the layout's label is shown.
     */
    public AlertDialogServiceStarCalculationRuleFragment setPositiveButtonListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }


    @SuppressLint("ValidFragment")
    public AlertDialogServiceStarCalculationRuleFragment(Context context, boolean canceledOnTouchOutside) {
        // The values passed in are not restored when the fragment is rebuilt, and onCreate
        // dismisses such a rebuilt instance.
        this.context = context;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

}
