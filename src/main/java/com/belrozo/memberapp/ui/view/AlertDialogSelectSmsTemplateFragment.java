/*
 * Shows SMS templates in a single list inside a dialog pinned to the bottom of the screen,
 * stretched to the full display width, with an optional button below the list. Callers chain
 * setData, setNegativeButtonListener and the cancel setters before showing it, because
 * onCreateView reads those fields only once to build the adapter and the button. After the user
 * picks a row, getSelectIndex reads the choice back from the adapter. A fragment rebuilt from
 * saved state dismisses itself as soon as it is created.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.adapter.SmsTemplateAdapter;

import java.util.ArrayList;

/**
 * 短信模板选择对话框
 */
public class AlertDialogSelectSmsTemplateFragment extends DialogFragment {
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Read once in onCreateView to build the adapter, so setData has to be called before the
     * dialog's view is created.
     */
    private ArrayList<AccurateTouchUpSmsTemplate> templates;
    private ListView listView;
    private SmsTemplateAdapter adapter;
    private Button negativeButton;

    /**
     * The layout's negative button is made visible and wired only when this is non-null;
     * negativeText replaces its label only when it is non-empty.
     */
    private View.OnClickListener negativeListener;

    private String negativeText;

    /**
     * 是否可以点击外面区域 dialog 消失，默认值 true
     */
    protected boolean canceledOnTouchOutside = true;
    /**
     * Applied to the dialog through Dialog.setCancelable in onCreateView; setDialogCancelable only
     * changes this field, so calling it once the view exists does not reach the shown dialog.
     */
    protected boolean cancelable = true;

    public AlertDialogSelectSmsTemplateFragment() {
    }

    /**
     * @param cancelableByUser false 只能通过代码 cancel()或dismiss()关闭，通过back键/进入后台等其他方式都无法关闭
     */
    public AlertDialogSelectSmsTemplateFragment setCancelableByUser(boolean cancelableByUser) {
        // Goes through DialogFragment.setCancelable, which is separate from the cancelable field
        // that onCreateView applies to the dialog itself.
        super.setCancelable(cancelableByUser);
        return this;
    }

    /**
     * The adapter exists only after onCreateView, so call this once the view has been built;
     * SmsTemplateAdapter tracks the selected position itself.
     */
    public int getSelectIndex(){
        return adapter.getSelectedPosition();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // 使dialog的背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity pins the dialog to the lower edge of the screen, and the transparent
        // background lets the inflated layout show its own shape.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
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
        // The no-title feature is requested before the dialog content is set (the fragment library
        // sets it once the view exists); requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.alert_select_sms_template, null);

        listView = rootView.findViewById(R.id.lv_client_group);
        adapter = new SmsTemplateAdapter(getActivity(), templates);
        listView.setAdapter(adapter);

        negativeButton = rootView.findViewById(R.id.btn_negative);
        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The width becomes the full display width in pixels and the height keeps the window's
        // current value; on a 1080-pixel-wide display the dialog spans all 1080 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (null != getDialog() && null != getDialog().getWindow())
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }


    public AlertDialogSelectSmsTemplateFragment setData(ArrayList<AccurateTouchUpSmsTemplate> data) {
        this.templates = data;
        return this;
    }


    public AlertDialogSelectSmsTemplateFragment setDialogCancelable(boolean dialogCancelable) {
        cancelable = dialogCancelable;
        return this;
    }


    public AlertDialogSelectSmsTemplateFragment setNegativeButtonListener(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * This flag is not restored when the fragment is rebuilt; onCreate dismisses such a rebuilt
     * instance anyway.
     */
    @SuppressLint("ValidFragment")
    public AlertDialogSelectSmsTemplateFragment(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
