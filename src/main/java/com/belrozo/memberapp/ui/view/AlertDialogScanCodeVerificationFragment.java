package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

/**************************************************************************
 * 功能描述：扫码提示框
 **************************************************************************/


public class AlertDialogScanCodeVerificationFragment extends DialogFragment {

    private LayoutInflater inflater;
    private View contentView;

    private int layoutRes = R.layout.alert_scan_code_verification;
    private Button positiveButton;
    private CheckBox checkBox;
    private VerificationCheckListener checkedListener;
    private VerificationConfirmListener confirmListener;
    private boolean cancelable = true;

    public AlertDialogScanCodeVerificationFragment() {
    }

    /**
     * Returns false before the view is created, when checkBox is still null.
     */
    public Boolean getCheckBoxStatus() {
        return checkBox != null ? checkBox.isChecked() : false;
    }

    /**
     * 点击对话框外部是否可取消
     */
    protected boolean cancelableOnTouchOutside = true;

    @SuppressLint("ValidFragment")
    public AlertDialogScanCodeVerificationFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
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

        /** 去除title **/
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 变透明
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);

        this.inflater = inflater;
        contentView = inflater.inflate(layoutRes, null);
        checkBox = contentView.findViewById(R.id.alert_scan_code_verification_ckb);
        positiveButton = contentView.findViewById(R.id.alert_scan_code_verification_btn);
        // If no listener is set, check changes are not reported; the state can still be read
        // through getCheckBoxStatus.
        if (checkedListener != null) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedListener.onCheckedChanged2(isChecked);
                }
            });
        }
        if (confirmListener != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.onConfirm();
                }
            });
        }
        // 按钮可见时在其后插入间隔
        if (positiveButton.getVisibility() == View.VISIBLE) {
            View view = new View(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(15.0F), 1));
            LinearLayout llBtn = (LinearLayout) positiveButton.getParent();
            llBtn.addView(view, 1);
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置dialog的宽度为屏幕的宽度
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    public AlertDialogScanCodeVerificationFragment setCancelableByUser(boolean cancelableByUser) {
        super.setCancelable(cancelableByUser);
        return this;
    }

    public AlertDialogScanCodeVerificationFragment setOnCheckedChangeListener(VerificationCheckListener listener) {
        this.checkedListener = listener;
        return this;
    }

    public AlertDialogScanCodeVerificationFragment setPositiveButtonListener(VerificationConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface VerificationConfirmListener {
        void onConfirm();
    }

    public interface VerificationCheckListener {
        /**
         * Called on every toggle, including when the user unchecks the box.
         */
        void onCheckedChanged2(boolean isChecked);
    }

}
