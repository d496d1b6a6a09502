package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.scan.encode.QrCodeEncoder;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

import com.google.zxing.WriterException;


/**
 * Dialog showing a QR code built from qrCodeContent, labelled by type; every setter must be called
 * before the dialog is shown, because onCreateView reads the fields only once.
 */
public class AlertDialogQrCodeFragment extends DialogFragment {



    /**
     * Type values for setData; any value other than TYPE_QRCODE_HB gets the second label, but only
     * TYPE_QRCODE_TICKET shows the ticket text.
     */
    public static final int TYPE_QRCODE_HB = 0;
    public static final int TYPE_QRCODE_TICKET = 1;

    private int type  = TYPE_QRCODE_HB;
    private String qrCodeContent;

    private LayoutInflater inflater;
    private View contentView;

    private ImageView closeButton;
    /**
     * 点击对话框外部是否可取消
     */
    protected boolean cancelableOnTouchOutside = true;

    private String negativeText;
    private View.OnClickListener negativeListener;

    protected boolean cancelable = true;


    public AlertDialogQrCodeFragment() {
    }

    /**
     * Values passed here are not restored if the system recreates the fragment, because it is
     * rebuilt through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public AlertDialogQrCodeFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 变透明
        getDialog().getWindow().setGravity(Gravity.CENTER);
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
        // The window feature has to be requested before the content view is installed (the
        // fragment library does that once the view exists); requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除title
        // Both flags are applied from fields here, so changing them after the view exists has no
        // effect.
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(cancelable);

        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.alert_qrcode, null);

        closeButton = contentView.findViewById(R.id.btn_negative);

        // On empty or null content the image view keeps whatever the layout gives it; an encoding
        // failure is only logged and leaves it the same way.
        if (!TextUtils.isEmpty(qrCodeContent)) {
            ImageView qrCode = contentView.findViewById(R.id.iv_qrcode);
            try {
                // The size is given in dp and converted to pixels, so the code stays the same
                // physical size on every screen density.
                Bitmap bitmap = QrCodeEncoder.encodeWithLogo(qrCodeContent, DensityUtils.dpToPx(120.0F), DensityUtils.dpToPx(120.0F), null);
                qrCode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        TextView tvType = contentView.findViewById(R.id.tv_type);
        tvType.setText(type == TYPE_QRCODE_HB ? "红包二维码" : "券码二维码");
        if (type == TYPE_QRCODE_TICKET) {
            TextView tvTicket = contentView.findViewById(R.id.tv_ticket);
            tvTicket.setVisibility(View.VISIBLE);
            // The ticket line is made visible even when the content is empty; it then keeps the
            // layout's default text.
            if (!TextUtils.isEmpty(qrCodeContent)) {
                tvTicket.setText(String.format(getContext().getResources().getString(R.string.ticket_string), qrCodeContent));
            }
        }

        // The close button is shown only when a listener was set; negativeText is never applied to
        // it.
        if (negativeListener != null) {
            TextUtils.isEmpty(negativeText);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(negativeListener);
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
     * 传入数据
     *
     * @param qrCodeContent 二维码的内容
     * @return
     */
    public AlertDialogQrCodeFragment setData(int type, String qrCodeContent) {
        // The type is not validated; it only selects between the two labels and the ticket line.
        this.type = type;
        this.qrCodeContent = qrCodeContent;
        return this;
    }

    /**
     * 设置dialog可取消的
     *
     * @param cancelable true表示dialog可取消的
     * @return
     */
    public AlertDialogQrCodeFragment setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    /**
     * 设置AlertDialogFragment的negative 按钮監聽器
     *
     * @param text     按钮的文本
     * @param listener 监听器
     * @return
     */
    public AlertDialogQrCodeFragment setNegativeButtonListener(String text,
                                                                 View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }



    /**
     * 是否可以通过用户返回键取消
     *
     * @param cancelableByUser
     * @return
     */
    public AlertDialogQrCodeFragment setCancelableByUser(boolean cancelableByUser) {
        // This sets the fragment's own cancelable flag, which is separate from the cancelable
        // field applied in onCreateView.
        super.setCancelable(cancelableByUser);
        return this;
    }

}
