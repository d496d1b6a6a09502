package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;


/**
 * Dialog that collects a refusal reason; it shows only the buttons that have listeners and passes
 * the typed text to the positive listener.
 */
public class AlertDialogRefuseApplyFragment extends DialogFragment {

    private LayoutInflater inflater;
    private View contentView;

    private Button positiveButton, negativeButton;

    /**
     * 点击对话框外部是否可取消
     */
    protected boolean cancelableOnTouchOutside = true;

    private String positiveText;
    private RefuseReasonListener positiveListener;
    private int positiveTextRes;

    private String negativeText;
    private View.OnClickListener negativeListener;
    private int negativeTextRes;

    private int positiveBackground;

    /**
     * 全部文字的显示位置，默认是居中效果
     */
    private int gravity = Gravity.CENTER;

    /************************* 控制dialog的内容参数begin *****************************/


    private int layoutRes = R.layout.alert_refuse_apply;

    /**
     * 点击对话框以外返回键管控
     */
    protected boolean cancelable = true;
    private EditText reasonInput;


    /************************** 控制dialog的内容参数end *****************************/

    public interface RefuseReasonListener {

        /**
         * Receives the raw input text, which may be empty; nothing here trims or validates it.
         */
        void onConfirm(String reason);
    }

    /**
     * Button只会显示有监听事件的
     */
    public AlertDialogRefuseApplyFragment() {
    }


    /**
     * Values passed here are lost on recreation, because the system uses the no-argument
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public AlertDialogRefuseApplyFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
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
        /** 去除title **/
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 变透明
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(cancelable);

        this.inflater = inflater;
        contentView = inflater.inflate(layoutRes, null);

        reasonInput = contentView.findViewById(R.id.edt_refuse_reason);
        // Lets a long reason scroll inside the input instead of growing the dialog.
        reasonInput.setMovementMethod(ScrollingMovementMethod.getInstance());

        positiveButton = contentView.findViewById(R.id.btn_positive);
        negativeButton = contentView.findViewById(R.id.btn_negative);

        // A value of 0 means none was set, so the layout's own background is kept.
        if (positiveBackground != 0) {
            positiveButton.setBackgroundResource(positiveBackground);
        }

        if (positiveListener != null) {
            // Literal text wins over the resource id; a resource id of 0 or less is ignored and
            // the layout's default label stays.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else if (positiveTextRes > 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read when the button is clicked, not when the view is built, so
                    // it is whatever the user has typed by then.
                    positiveListener.onConfirm(reasonInput.getText().toString());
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
            negativeButton.setOnClickListener(negativeListener);
        }


        // 判断是否有两个按钮
        if (positiveButton.getVisibility() == View.VISIBLE &&
                negativeButton.getVisibility() == View.VISIBLE) {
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
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 设置dialog的宽度为屏幕的宽度
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * 设置AlertDialogFragment的positive按钮監聽器
     *
     * @param text     按钮的文本
     * @param listener 监听器
     * @return
     */
    public AlertDialogRefuseApplyFragment setPositiveButtonListener(String text, RefuseReasonListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置AlertDialogFragment的negative 按钮監聽器
     *
     * @param text     按钮的文本
     * @param listener 监听器
     * @return
     */
    public AlertDialogRefuseApplyFragment setNegativeButtonListener(String text,
                                                             View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置AlertDialogFragment的positive按钮監聽器
     *
     * @param textResId 按钮的文本
     * @param listener  监听器
     * @return
     */
    public AlertDialogRefuseApplyFragment setPositiveButtonListener(int textResId, RefuseReasonListener listener) {
        this.positiveTextRes = textResId;
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置AlertDialogFragment的negative 按钮監聽器
     *
     * @param textResId 按钮的文本
     * @param listener  监听器
     * @return
     */
    public AlertDialogRefuseApplyFragment setNegativeButtonListener(int textResId,
                                                             View.OnClickListener listener) {
        this.negativeTextRes = textResId;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置dialog可取消的
     *
     * @param cancelable true表示dialog可取消的
     * @return
     */
    public AlertDialogRefuseApplyFragment setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    /**
     * 设置btnPositive背景色
     * @param positiveBackground
     * @return
     */
    public AlertDialogRefuseApplyFragment setBtnPositiveBackground(int positiveBackground) {
        // This is a drawable resource id; 0 leaves the layout's background.
        this.positiveBackground = positiveBackground;
        return this;
    }

    /**
     * 是否可以通过用户返回键取消
     *
     * @param cancelableByUser
     * @return
     */
    public AlertDialogRefuseApplyFragment setCancelableByUser(boolean cancelableByUser) {
        super.setCancelable(cancelableByUser);
        this.cancelable = cancelableByUser;
        return this;
    }

    /**
     * 设置全部文字的显示位置，默认是居中效果
     *
     * @param gravity
     * @return
     */
    public AlertDialogRefuseApplyFragment setGravity(int gravity) {
        // Stored only; nothing in this class applies it to the view.
        this.gravity = gravity;
        return this;
    }

}
